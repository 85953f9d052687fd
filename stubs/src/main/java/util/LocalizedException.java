// Stand-in for the outside class util.LocalizedException (not served by any registry): only the members this project calls.
package util;

import com.ixleria.i18n.I18NUtil;

import java.io.Serializable;

/**
 * A checked exception whose message is an i18n key with Serializable arguments.
 * getMessage() returns the key; getLocalizedMessage() resolves it through I18NUtil.
 */
public class LocalizedException extends Exception {

    private static final long serialVersionUID = 1L;

    private final Serializable[] varArgs;

    public LocalizedException() {
        super();
        this.varArgs = new Serializable[0];
    }

    public LocalizedException(String msgKey) {
        super(msgKey);
        this.varArgs = new Serializable[0];
    }

    public LocalizedException(String msgKey, Serializable... varargs) {
        super(msgKey);
        this.varArgs = varargs == null ? new Serializable[0] : varargs;
    }

    public LocalizedException(Throwable t) {
        super(t);
        this.varArgs = new Serializable[0];
    }

    public LocalizedException(Throwable t, String msgKey) {
        super(msgKey, t);
        this.varArgs = new Serializable[0];
    }

    public LocalizedException(Throwable t, String msgKey, Serializable... varargs) {
        super(msgKey, t);
        this.varArgs = varargs == null ? new Serializable[0] : varargs;
    }

    public Serializable[] getVarArgs() {
        return varArgs;
    }

    /**
     * Callers often hand an Object[] to the Serializable... parameter, which arrives as one
     * element; its contents are then the format arguments.
     */
    @Override
    public String getLocalizedMessage() {
        String key = getMessage();
        if (key == null) {
            return null;
        }
        Object[] args = varArgs;
        if (varArgs.length == 1 && varArgs[0] instanceof Object[]) {
            args = (Object[]) varArgs[0];
        }
        return I18NUtil.getLocalizedMessage(key, args);
    }
}
