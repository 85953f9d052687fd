/*
 * Localized exception for job schedule list failures; each constructor passes the message key, the
 * Serializable message arguments or the cause straight to LocalizedException.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.list;

import java.io.Serializable;

import util.LocalizedException;

public class JobScheduleException extends LocalizedException {

	static final long serialVersionUID = 1L;

	public JobScheduleException() {
        super();
    }

    public JobScheduleException(String msgKey) {
        super(msgKey);
    }

    public JobScheduleException(String msgKey, Serializable... varargs) {
        super(msgKey, varargs);
    }

    public JobScheduleException(Throwable throwable) {
        super(throwable);
    }

    public JobScheduleException(Throwable throwable, String msgKey) {
        super(throwable, msgKey);
    }
}
