package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains;

import java.io.Serializable;

import util.LocalizedException;

/**
 * Exception that have a human readable message key to be presented to the user
 */
public class JobChainException extends LocalizedException {

	/**
	 * A fixed value keeps serialized forms compatible as long as the fields stay unchanged.
	 */
	static final long serialVersionUID = 1L;

	/**
	 * Constructs a new {@link JobChainException}
	 */
	public JobChainException() {
		super();
	}

	/**
	 * Constructs a new {@link JobChainException} with a human readable message
	 * 
	 * @param msgKey
	 *            message key to get the human readable message to be presented to the user
	 */
	public JobChainException(String msgKey) {
		// This is a message key that is resolved to user text later, not literal text.
		super(msgKey);
	}

	/**
	 * Constructs a new {@link JobChainException} with a human readable message and format parameters
	 * 
	 * @param msgKey
	 *            message key to get the human readable message to be presented to the user
	 * @param msgParams
	 *            parameters to the message
	 */
	public JobChainException(String msgKey, Serializable... msgParams) {
		// Parameters are Serializable so the exception stays serializable with them attached.
		super(msgKey, msgParams);
	}

	/**
	 * Constructs a new {@link JobChainException}
	 * 
	 * @param t
	 *            root exception
	 */
	public JobChainException(Throwable t) {
		super(t);
	}

	/**
	 * Constructs a new {@link JobChainException} with a human readable message
	 * 
	 * @param t
	 *            root exception
	 * @param msgKey
	 *            message key to get the human readable message to be presented to the user
	 */
	public JobChainException(Throwable t, String msgKey) {
		super(t, msgKey);
	}

}
