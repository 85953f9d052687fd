// Stand-in for the outside class mazz.i18n.Logger (not served by any registry): only the members this project calls.
package mazz.i18n;

import com.ixleria.i18n.I18NUtil;

import java.io.Serializable;

/**
 * A logger whose message is an i18n key, resolved with its arguments through I18NUtil and written
 * to log4j. Text that is no key is logged as it is.
 */
public class Logger implements Serializable {

    private static final long serialVersionUID = 1L;

    private final transient org.apache.log4j.Logger log;
    private final String name;

    Logger(org.apache.log4j.Logger log) {
        this.log = log;
        this.name = log.getName();
    }

    private org.apache.log4j.Logger log() {
        return log != null ? log : org.apache.log4j.Logger.getLogger(name);
    }

    public void debug(String msgKeyOrText, Object... args) {
        if (log().isDebugEnabled()) {
            log().debug(resolve(msgKeyOrText, args));
        }
    }

    public void error(String msgKeyOrText, Object... args) {
        log().error(resolve(msgKeyOrText, args));
    }

    public void error(Throwable t, String msgKeyOrText, Object... args) {
        log().error(resolve(msgKeyOrText, args), t);
    }

    private static String resolve(String msgKeyOrText, Object... args) {
        return I18NUtil.getLocalizedMessage(msgKeyOrText, args);
    }
}
