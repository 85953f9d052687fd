/*
 * Provides the REST-backed job alert service, whose only operation throws the exception built by
 * ServiceException.notImplemented() instead of returning alert types.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.JobAlertType;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.JobAlertsService;

import java.util.List;

public class JobAlertsServiceRest implements JobAlertsService {

	@Override
	public List<JobAlertType> getJobAlertTypes() throws ServiceException {
		throw ServiceException.notImplemented();
	}

}
