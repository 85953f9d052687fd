package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.UserInfo;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestException;

/**
 * A service that provides the functionality for log in.
 */
public interface LoginService {

    /**
     * Name constant for this service. Both login overloads take Strings, so the argument count
     * alone picks the user/password form or the domain form. getVersion throws RestException, not
     * ServiceException.
     */
    public static final String SERVICE = "LoginService";

    /**
     * Logs a user in a logged user.
     *
     * @param userName The user's username.
     * @param password The user's password.
     *
     * @return The current logged user.  NULL if the user/password is invalid
     *
     * @throws ServiceException ProgramErrorException
     */
    public UserInfo login(String userName, String password) throws ServiceException;

    /**
     * Logs a domain windows  user on the system with windows credentials
     * @param domainUserName
     * @return
     * @throws ServiceException
     */
    public UserInfo login(String domainUserName) throws ServiceException;

    /**
     * @return Get the current version of the REST Server.
     *
     * @throws RestException
     */
    public String getVersion() throws RestException;
}
