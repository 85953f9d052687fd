/*
 * Exception that keeps its cause in a field as well as in the normal cause chain, so
 * getHttpReturnCode can pull an HTTP status out of a RestException nested inside another
 * RestException.
 */
package com.ixleria.SQLEnterpriseJobManager.exception;

import com.ixleria.SQLEnterpriseJobManager.service.rest.RestException;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceException extends Exception {
	
	private static final Logger log = LoggerFactory.getLogger(ServiceException.class);
	
	private static final long serialVersionUID = 1L;
	
	private static final String NOT_YET_IMPLEMENTED = "NOT YET IMPLEMENTED!";
	
	private Exception internalException;
	
	/**
	 * Only this constructor records internalException; after the message-only constructor it stays
	 * null, and getHttpReturnCode then fails inside its try and returns 0.
	 */
	public ServiceException(String msg,
			Exception internalException) {
		super(msg, internalException);
		this.internalException = internalException;
	}
	
	public ServiceException(String msg) {
		super(msg);
	}
	
	public static ServiceException notImplemented() {
		return new ServiceException(NOT_YET_IMPLEMENTED);
	}
	
	/**
	 * Expects internalException to be a RestException whose cause is also a RestException, whose
	 * first vararg is an Object[] holding an Integer at index 0; any other shape (null, empty
	 * varargs, wrong types) throws inside the try, is logged, and 0 is returned.
	 */
	public Integer getHttpReturnCode() {
		Integer code = 0;
		try {
			RestException re = (RestException)this.internalException;
			Serializable[] arguments = ((RestException)re.getCause()).getVarArgs();
			// only the first argument carries the HTTP status code
			for(Serializable arg: arguments) {
				code = (Integer)((Object[])arg)[0];
				break;
			}
		}
		catch(Exception e) {
			log.error(e.getLocalizedMessage());
		}
		return code;
	}
}
