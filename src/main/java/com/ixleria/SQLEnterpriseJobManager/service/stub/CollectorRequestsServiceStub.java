/*
 * Implements CollectorRequestsService with fixed answers and no collector. It reports a constant
 * version and answers every collect-now request with a single success.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.CollectNowRequestModel;
import com.ixleria.SQLEnterpriseJobManager.domain.CollectNowRequestStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.VersionInfo;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.CollectorRequestsService;

import java.util.Arrays;
import java.util.List;

public class CollectorRequestsServiceStub implements CollectorRequestsService 
{

	@Override
	public VersionInfo getVersionInfo() throws ServiceException 
	{
		// Twelve fixed long values; the same VersionInfo is returned on every call.
		return new VersionInfo(2L,122L,1L,119L,10L,5L,10L,0L,4L,0L,0L,0L);
	}

	@Override
	public List<CollectNowRequestModel> doCollectNow(List<CollectNowRequestModel> models) throws ServiceException 
	{
		// The input models are ignored; the fixed-size list always holds one model with id 1 and
		// status SUCCESS.
		return Arrays.asList(new CollectNowRequestModel(1, CollectNowRequestStatus.SUCCESS));
	}

}
