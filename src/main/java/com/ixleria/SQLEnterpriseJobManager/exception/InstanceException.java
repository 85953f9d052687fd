/*
 * Thrown for instance errors; its two constructors hand either a message key or a wrapped cause to
 * LocalizedException unchanged.
 */
package com.ixleria.SQLEnterpriseJobManager.exception;

import util.LocalizedException;

/**
 * Localized exception for instance errors: a message key, or the failure that caused it.
 */
public class InstanceException extends LocalizedException {

    /**
     * Fixed serialization version for this exception type.
     */
    static final long serialVersionUID = 1L;

    public InstanceException(String msgKey) {
        super(msgKey);
    }

    public InstanceException(Throwable throwable) {
        super(throwable);
    }
}
