/*
 * Static wrappers that each build a new CoreRestClient per call, forward one request, and turn a
 * RestException into a CoreException so callers handle a single exception type.
 */
package com.ixleria.SQLEnterpriseJobManager.facade;

import com.ixleria.SQLEnterpriseJobManager.service.rest.CoreRestClient;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestException;
import com.ixleria.common.rest.ServiceStatusResponse;

public class CoreServiceFacade {
  
  public static void refreshServiceBaseUrl() throws CoreException {
    try {
      new CoreRestClient().refreshServiceBaseUrl();
    } catch (RestException x) {
      throw new CoreException(x);
    }
  }
  
  public static ServiceStatusResponse getServiceStatus() throws CoreException {
    try {
      return new CoreRestClient().getServiceStatus();
    } catch (RestException x) {
      throw new CoreException(x);
    }
  }
  
  public static String getVersion() throws CoreException {
    try {
      return new CoreRestClient().getVersion();
    } catch (RestException x) {
      throw new CoreException(x);
    }
  }
  
  /**
   * Unlike the other methods, catches any Exception, so runtime failures from getServiceBaseUrl
   * are wrapped in CoreException too.
   */
  public static String getServiceUrl() throws CoreException {
    try {
      return new CoreRestClient().getServiceBaseUrl();
    } catch (Exception x) {
      throw new CoreException(x);
    }
  }
  
}
