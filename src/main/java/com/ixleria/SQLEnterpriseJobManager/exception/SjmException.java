/*
 * Plain exception carrying a message and, optionally, a cause, with nothing added beyond
 * Exception.
 */
package com.ixleria.SQLEnterpriseJobManager.exception;

public class SjmException extends Exception {

	private static final long serialVersionUID = 1L;

	public SjmException(String message) {
		super(message);
	}
	
	public SjmException(String message, Throwable innerException) {
		super(message, innerException);
	}
}
