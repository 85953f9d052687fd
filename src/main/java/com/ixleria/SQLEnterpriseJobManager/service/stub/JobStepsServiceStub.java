/*
 * Implements JobStepsService from StubDataSource for databases, step types, run-as lists and path
 * checks. Command parsing and the run-as list by type are answered in this class.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.CheckPathResult;
import com.ixleria.SQLEnterpriseJobManager.domain.ParseResult;
import com.ixleria.SQLEnterpriseJobManager.domain.StepSubSystem;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.JobStepsService;

import java.util.ArrayList;
import java.util.List;

public class JobStepsServiceStub implements JobStepsService {
	
	@Override
	public List<String> getDatabases(List<String> instanceId) throws ServiceException {
		return StubDataSource.getDatabaseNames(instanceId);
	}

	@Override
	public List<StepSubSystem> getStepTypes(Integer instanceId) throws ServiceException {
		// The instance id is not passed on, so the step types do not depend on which instance is
		// asked.
		return StubDataSource.getStepTypes();
	}
	
	@Override
	public List<String> getStepRunAsList(Integer instanceId) throws ServiceException {
		return StubDataSource.getStepRunAsList();
	}
	
	@Override
	public ParseResult getParseCommand(Integer instanceId, String command) throws ServiceException {
		// Both paths build ParseResult(true), so every command gets the same result; a null
		// command is included, since equals on the literal returns false instead of throwing.
		if("command test".equals(command)) {
			return new ParseResult(true);
		}
		return new ParseResult(true);
	}
	
	@Override
	public CheckPathResult checkPath(Integer instanceId, String path) throws ServiceException {
		return StubDataSource.checkPath(instanceId, path);
	}

	@Override
	public List<String> getStepRunAsListByType(Integer instanceId, String Type) throws ServiceException {
		// A fresh empty list for any instance and type.
		List<String> getStepRunAsListByType = new ArrayList<String>();
		return getStepRunAsListByType;
	}

}
