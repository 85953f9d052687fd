/*
 * Job-specific exception that passes an optional message key, serializable parameters and a cause
 * straight to the matching LocalizedException constructors.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs;

import java.io.Serializable;

import util.LocalizedException;

public class JobException extends LocalizedException {
	static final long serialVersionUID = 1L;
	
	public JobException() {
		super();
	}

	public JobException(String msgKey) {
		super(msgKey);
	}

	public JobException(String msgKey, Serializable... params) {
		super(msgKey, params);
	}

	public JobException(Throwable t) {
		super(t);
	}

	public JobException(Throwable t, String msgKey) {
		super(t, msgKey);
	}
}
