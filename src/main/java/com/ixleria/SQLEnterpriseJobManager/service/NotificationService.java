package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.EmailNotificationConfiguration;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.List;

/**
 * The interface for the Notification Service
 */
public interface NotificationService {
    /**
     * Name constant for this service. It holds two get/set pairs: email configuration, and
     * schedule projection keyed by schedule name. getScheduleProjection returns a list of Strings,
     * while setScheduleProjection takes a single String.
     */
    public static final String SERVICE = "NotificationService";

    /**
     * Get Email Notification Configuration
     *
     * @return A new EmailNotificationConfiguration Object
     *
     * @throws ServiceException ProgramError
     */
    public EmailNotificationConfiguration getEmailNotificationConfiguration() throws ServiceException;

    /**
     * Set Email Notification Configuration
     *
     * @param emailNotificationConfiguration Email Notification Configuration Object
     *
     * @throws ServiceException ProgramError
     */
    public void setEmailNotificationConfiguration(EmailNotificationConfiguration emailNotificationConfiguration)
            throws ServiceException;

    /**
     * Send Email Notification Configuration Test
     *
     * @param emailNotificationConfiguration Email Notification Configuration Object
     *
     * @throws ServiceException ProgramError
     */
    public void sendTestEmail(EmailNotificationConfiguration emailNotificationConfiguration) throws ServiceException;

    /**
     * Get the Cron String of Schedule name for email notification.
     * @param scheduleName
     * @return List of schedule projection strings
     * @throws ServiceException
     */
    public List<String> getScheduleProjection(String scheduleName) throws ServiceException;

    /**
     * Update Schedule Projection for email notification.
     * @param scheduleName
     * @param CronString
     * @throws ServiceException
     */
    public void setScheduleProjection(String scheduleName, String CronString)throws ServiceException;


}
