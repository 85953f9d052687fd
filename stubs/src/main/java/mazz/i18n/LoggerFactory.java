// Stand-in for the outside class mazz.i18n.LoggerFactory (not served by any registry): only the members this project calls.
package mazz.i18n;

/** Hands out i18n loggers backed by log4j. */
public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(org.apache.log4j.Logger.getLogger(clazz));
    }
}
