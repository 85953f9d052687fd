/*
 * Exception type with no state or behavior of its own: each of its five constructors passes its
 * arguments unchanged to the matching LocalizedException constructor, which handles message keys
 * and varargs.
 */
package com.ixleria.SQLEnterpriseJobManager.exception;

import java.io.Serializable;

import util.LocalizedException;

public class AlertRuleException extends LocalizedException {
  
  static final long serialVersionUID = 1L;
  
  public AlertRuleException() {
    super();
  }
  
  public AlertRuleException(String msgKey) {
    super(msgKey);
  }
  
  public AlertRuleException(String msgKey, Serializable... varargs) {
    super(msgKey, varargs);
  }
  
  public AlertRuleException(Throwable throwable) {
    super(throwable);
  }
  
  public AlertRuleException(Throwable throwable, String msgKey) {
    super(throwable, msgKey);
  }
  
}
