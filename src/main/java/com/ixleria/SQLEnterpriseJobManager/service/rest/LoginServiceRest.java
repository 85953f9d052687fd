/*
 * Signs users in and reports the server version through RestClientFacade.INSTANCE. The two login
 * overloads differ in what the facade is asked: with a password it calls getUser, and with a name
 * alone it calls getUserByName.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.UserInfo;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.LoginService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestException;

public class LoginServiceRest implements LoginService {


    public UserInfo login(String userName, String password) throws ServiceException {
        return RestClientFacade.INSTANCE.getUser(userName, password);
    }

    public UserInfo login(String userName) throws ServiceException {
        return RestClientFacade.INSTANCE.getUserByName(userName);
    }

    /**
     * Declares RestException rather than the ServiceException thrown by the login methods.
     */
    @Override
    public String getVersion() throws RestException {
        return RestClientFacade.INSTANCE.getVersion();
    }

}
