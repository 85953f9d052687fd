/*
 * Reads, saves and tests email notification settings and handles schedule projection values, each
 * by one call to RestClientFacade.INSTANCE. sendTestEmail passes its own configuration argument to
 * the facade's testEmailNotificationConfiguration rather than reading a saved one here.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.EmailNotificationConfiguration;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.NotificationService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.List;

public class NotificationServiceRest implements NotificationService {

    @Override
    public EmailNotificationConfiguration getEmailNotificationConfiguration() throws ServiceException {
        return RestClientFacade.INSTANCE.getEmailNotificationConfiguration();
    }

    @Override
    public void setEmailNotificationConfiguration(EmailNotificationConfiguration emailNotificationConfiguration) throws ServiceException {
        RestClientFacade.INSTANCE.setEmailNotificationConfiguration(emailNotificationConfiguration);
    }

    @Override
    public void sendTestEmail(EmailNotificationConfiguration emailNotificationConfiguration) throws ServiceException {
        RestClientFacade.INSTANCE.testEmailNotificationConfiguration(emailNotificationConfiguration);
    }

    /**
     * Reads projection values for one operator as strings. setScheduleProjection sends a message
     * and a delay, both as strings, with no parsing here.
     */
    @Override
    public List<String> getScheduleProjection(String operator) throws ServiceException {
        return RestClientFacade.INSTANCE.getScheduleProjection(operator);
    }

    @Override
    public void setScheduleProjection(String mess, String delay) throws ServiceException {
        RestClientFacade.INSTANCE.setScheduleProjection(mess, delay);
    }
}
