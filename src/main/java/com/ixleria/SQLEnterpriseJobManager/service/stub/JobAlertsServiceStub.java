/*
 * Implements JobAlertsService by returning the alert types held in StubDataSource, with no other
 * logic or state.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.JobAlertType;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.JobAlertsService;

import java.util.List;

public class JobAlertsServiceStub implements JobAlertsService {
	@Override
	public List<JobAlertType> getJobAlertTypes() throws ServiceException {
		return StubDataSource.getJobAlertTypes();
	}
}
