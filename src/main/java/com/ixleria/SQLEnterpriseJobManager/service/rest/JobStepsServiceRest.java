/*
 * Supplies job step data — databases per instance, step types, run-as accounts, command parsing
 * and file path checks — by passing each call to the RestClientFacade kept in the client field.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.CheckPathResult;
import com.ixleria.SQLEnterpriseJobManager.domain.ParseResult;
import com.ixleria.SQLEnterpriseJobManager.domain.StepSubSystem;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.JobStepsService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.List;

public class JobStepsServiceRest implements JobStepsService {

    private RestClientFacade client = RestClientFacade.INSTANCE;

    /**
     * Accepts several instance names and returns a single list of database names from the facade.
     */
    public List<String> getDatabases(List<String> instancesNames) throws ServiceException {
        return client.getDatabases(instancesNames);
    }

    public List<StepSubSystem> getStepTypes(Integer step) throws ServiceException {
        return client.getStepTypes(step);
    }

    public List<String> getStepRunAsList(Integer step) throws ServiceException {
        return client.getStepRunAsList(step);
    }

    public ParseResult getParseCommand(Integer instanceId, String command) throws ServiceException {
        return client.getParseCommand(instanceId, command);
    }

    /**
     * Named checkPath here but calls the facade's getCheckPath; the result comes back as a
     * CheckPathResult.
     */
    public CheckPathResult checkPath(Integer instanceId, String fileName) throws ServiceException {
        return client.getCheckPath(instanceId, fileName);
    }

    /**
     * Narrows the run-as list by instance and step type, whereas getStepRunAsList takes only an
     * Integer step.
     */
    public List<String> getStepRunAsListByType(Integer instanceId, String stepType) throws ServiceException {
        return client.getStepRunAsListByType(instanceId, stepType);
    }

}
