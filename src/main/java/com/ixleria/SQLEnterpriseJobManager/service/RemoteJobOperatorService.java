package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobOperator;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.List;

/**
 * Interface for Remote job operator service class.
 */
public interface RemoteJobOperatorService {

    /**
     * Name constant for this service. getOperators takes instance ids as Strings, but getOperator
     * takes Integer ids.
     */
    public static final String SERVICE = "RemoteJobOperatorService";

    /**
     * Returns the list of operator names to be used in various interfaces.
     *
     * @return
     * @throws ServiceException
     */
    public List<RemoteJobOperator> getOperators(List<String> instanceIds) throws ServiceException;


    /**
     * Return a single operator based upon the operator id.
     *
     * @param operatorId
     * @return
     * @throws ServiceException
     */
    public RemoteJobOperator getOperator(Integer selectedInstanceId, Integer operatorId) throws ServiceException;
}
