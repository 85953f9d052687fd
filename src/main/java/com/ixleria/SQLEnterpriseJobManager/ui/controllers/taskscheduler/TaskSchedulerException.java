/*
 * A task scheduler error carrying a localized message key; each constructor passes its key,
 * parameters or cause straight to LocalizedException.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskscheduler;

import java.io.Serializable;

import util.LocalizedException;

public class TaskSchedulerException extends LocalizedException {

	static final long serialVersionUID = 1L;

	public TaskSchedulerException() {
		super();
	}

	public TaskSchedulerException(final String msgKey) {
		super(msgKey);
	}

	public TaskSchedulerException(final String msgKey, final Serializable... params) {
		super(msgKey, params);
	}

	public TaskSchedulerException(final Throwable throwable) {
		super(throwable);
	}

	public TaskSchedulerException(final Throwable cause, final String msgKey) {
		super(cause, msgKey);
	}

}
