/*
 * Looks up remote job operators in StubDataSource: either one by id within an instance, or all
 * operators for a list of instance ids given as strings.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobOperator;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.RemoteJobOperatorService;

import java.util.List;

public class RemoteJobOperatorServiceStub implements RemoteJobOperatorService {

    @Override
    public RemoteJobOperator getOperator(Integer id, Integer instanceId) throws ServiceException {
        return StubDataSource.getOperator(id, instanceId);
    }

    @Override
    public List<RemoteJobOperator> getOperators(List<String> instanceIDs) throws ServiceException {
        return StubDataSource.getOperators(instanceIDs);
    }
}
