/*
 * Holds a localized error together with the message, source and stack-trace text reported by a
 * remote REST call. The localized key and arguments go to LocalizedException. The three REST
 * fields are either copied from a RestFault or set later through the setters. Static helpers walk
 * a cause chain to reach the innermost throwable or the first non-empty REST message.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.common.rest.RestFault;

import java.io.Serializable;

import util.LocalizedException;

public class RestException extends LocalizedException {

    private static final long serialVersionUID = 1L;
    /**
     * Each of the three REST fields stays null unless the RestFault constructor or a setter fills
     * it; the other constructors leave them null.
     */
    protected String restApiMessage = null;
    protected String restApiSource = null;
    protected String restApiStackTrace = null;

    public String getRestApiMessage() {
        return restApiMessage;
    }

    public void setRestApiMessage(String restApiMessage) {
        this.restApiMessage = restApiMessage;
    }

    public String getRestApiSource() {
        return restApiSource;
    }

    public void setRestApiSource(String restApiSource) {
        this.restApiSource = restApiSource;
    }

    public String getRestApiStackTrace() {
        return restApiStackTrace;
    }

    public void setRestApiStackTrace(String restApiStackTrace) {
        this.restApiStackTrace = restApiStackTrace;
    }

    public RestException()
    {
    }

    public RestException(String msgKey, RestFault restFault, Serializable... varargs) {
        super(msgKey, varargs);
        this.restApiMessage = restFault.getMessage();
        this.restApiSource = restFault.getSource();
        this.restApiStackTrace = restFault.getStackTrace();
    }

    public RestException(String msgKey, Serializable... varargs) {
        super(msgKey, varargs);
    }

    public RestException(Throwable t, String msgKey) {
        super(t, msgKey);
    }

    public RestException(Throwable t, String msgKey, Serializable... varargs) {
        super(t, msgKey, varargs);
    }

    public RestException(Throwable t) {
        super(t);
    }

    /**
     * Follows getCause() until it returns null and returns the last throwable reached, so an
     * exception with no cause returns itself.
     */
    public static Throwable getRootException(Throwable x) {
        Throwable ex = x;

        while (ex.getCause() != null) {
            ex = ex.getCause();
        }

        return ex;
    }

    /**
     * Starts only from the direct cause of ex and steps down while each cause is a RestException,
     * taking the first non-empty REST message; at most five RestExceptions are examined. Example:
     * ex caused by A (empty message) caused by B ("Timeout") yields "Timeout". If nothing is
     * found, including when the direct cause is not a RestException, ex.getMessage() is returned.
     */
    public static String getRootRestAPIMessage(Exception ex)
    {
        RestException restEx = null;
        String msg = "";
        int depth = 0;

        if (ex.getCause() instanceof RestException) {
            restEx = (RestException) (ex.getCause());
        }
        while (restEx != null && depth < 5 && msg.equals("")) {

            String restApiMsg = restEx.getRestApiMessage();
            if (restApiMsg != null && !restEx.getRestApiMessage().equals("")) {
                msg = restEx.getRestApiMessage();
            } else if (restEx.getCause() instanceof RestException) {
                restEx = (RestException) (restEx.getCause());
            } else {
                restEx = null;
            }
            depth++;
        }

        if (msg.equals(""))
            msg = ex.getMessage();
        return msg;
    }

    /**
     * Reads the code two causes down: the cause's cause must be a RestException whose first vararg
     * is an Object array holding an Integer at index 0. Any failed cast, missing element or null
     * along that path leaves the result at 0.
     */
    public Integer getHttpReturnCode() {

        Integer code = 0;
        try {

            if (this.getCause() instanceof RestException) {
                for (Serializable arg : ((RestException) (((RestException) this.getCause()).getCause())).getVarArgs()) {
                    code = (Integer) (((Object[]) arg)[0]);
                    break;
                }
            }
        } catch (Exception e) {
            // just set the return code to 0 if an exception happens
        }
        return code;
    }

}
