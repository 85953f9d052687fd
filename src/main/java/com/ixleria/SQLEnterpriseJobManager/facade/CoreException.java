/*
 * Exception type with no behavior of its own: its five constructors hand their arguments unchanged
 * to LocalizedException; CoreServiceFacade uses the Throwable form to wrap REST failures.
 */
package com.ixleria.SQLEnterpriseJobManager.facade;

import java.io.Serializable;

import util.LocalizedException;

public class CoreException extends LocalizedException {
  
  static final long serialVersionUID = 1L;
  
  public CoreException() {
    super();
  }
  
  public CoreException(String msgKey) {
    super(msgKey);
  }
  
  public CoreException(String msgKey, Serializable... varargs) {
    super(msgKey, varargs);
  }
  
  public CoreException(Throwable throwable) {
    super(throwable);
  }
  
  public CoreException(Throwable throwable, String msgKey) {
    super(throwable, msgKey);
  }
  
}
