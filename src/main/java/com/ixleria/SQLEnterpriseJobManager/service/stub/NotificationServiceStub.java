/*
 * Keeps the email notification settings on the object StubDataSource returns, instead of sending
 * them to a remote service. The setter and the test-mail method both copy the incoming
 * configuration onto that object field by field.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.EmailNotificationConfiguration;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.NotificationService;

import java.util.List;

public class NotificationServiceStub implements NotificationService {
    @Override
    public EmailNotificationConfiguration getEmailNotificationConfiguration() throws ServiceException {
        return StubDataSource.getEmailNotificationConfiguration();
    }

    @Override
    public void setEmailNotificationConfiguration(EmailNotificationConfiguration configuration) throws ServiceException {
        // Writes onto the object from StubDataSource rather than replacing it. A later
        // getEmailNotificationConfiguration sees the new values only if StubDataSource returns the
        // same instance each time.
        EmailNotificationConfiguration config = StubDataSource.getEmailNotificationConfiguration();

        // Ten fields are copied. A field added to EmailNotificationConfiguration is carried over
        // only if a line is added both here and in sendTestEmail. configuration must not be null,
        // or the first getter throws NullPointerException.
        config.setCcList(configuration.getCcList());
        config.setEncryptedPassword(configuration.getEncryptedPassword());
        config.setFooter(configuration.getFooter());
        config.setFromAddr(configuration.getFromAddr());
        config.setReplyToAddr(configuration.getReplyToAddr());
        config.setSmtpServerName(configuration.getSmtpServerName());
        config.setSmtpServerPort(configuration.getSmtpServerPort());
        config.setToList(configuration.getToList());
        config.setUserName(configuration.getUserName());
        config.setUseSsl(configuration.isUseSsl());
    }

    @Override
    public void sendTestEmail(EmailNotificationConfiguration configuration) throws ServiceException {
        // Sends no mail. It applies the same ten field copies as
        // setEmailNotificationConfiguration, so testing a configuration also stores it in the
        // stub.
        EmailNotificationConfiguration config = StubDataSource.getEmailNotificationConfiguration();

        config.setCcList(configuration.getCcList());
        config.setEncryptedPassword(configuration.getEncryptedPassword());
        config.setFooter(configuration.getFooter());
        config.setFromAddr(configuration.getFromAddr());
        config.setReplyToAddr(configuration.getReplyToAddr());
        config.setSmtpServerName(configuration.getSmtpServerName());
        config.setSmtpServerPort(configuration.getSmtpServerPort());
        config.setToList(configuration.getToList());
        config.setUserName(configuration.getUserName());
        config.setUseSsl(configuration.isUseSsl());
    }

    @Override
    public List<String> getScheduleProjection(String projectionType) throws ServiceException {
        //TODO Implement for real
        return null;
    }

    @Override
    public void setScheduleProjection(String type, String value) throws ServiceException {
    //TODO Implement for real
    }
}
