/*
 * Drives a modal dialog for editing the email notification settings and sending a test message.
 * After composing, LoadDialog copies the stored configuration from the notification service into
 * the fields and keeps it in oldConfiguration. OK runs IsValid, ReadValuesFromDialog and IsDirty
 * before storing the new configuration, and the Test button builds a configuration the same way to
 * send a test message. The result reaches the opener through the RETURN_VALUE_SUCCESS attribute on
 * the window, set just before it detaches.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs;

import com.ixleria.SQLEnterpriseJobManager.domain.EmailNotificationConfiguration;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ConfigurationFacade;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.service.rest.EncryptionHelper;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.server.EmailHelper;

import java.util.Arrays;

import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Intbox;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

public class EmailConfigurationDialogComposer extends ModalDialogComposer {
    public static final String ZUL_URL = "components/dialogs/email-configuration-dialog.zul";
    private static final long serialVersionUID = 1L;

    @Wire
    protected Textbox textSenderName;
    @Wire
    protected Textbox textReplyTo;
    @Wire
    protected Textbox textFooter;
    @Wire
    protected Textbox textServerName;
    @Wire
    protected Intbox intServerPort;
    @Wire
    protected Checkbox checkboxUseSSL;

    @Wire
    protected Checkbox checkboxUseAuthentication;
    @Wire
    protected Textbox textUserName;
    @Wire
    protected Textbox textPassword;
    @Wire
    protected Textbox textRecipient;

    @Wire
    protected Button okButton;
    @Wire
    protected Button cancelButton;
    @Wire
    protected Button testButton;


    /**
     * Placeholder put in the password box when a user name is stored, so the stored encrypted
     * password is never put in the field; ReadValuesFromDialog treats an unchanged placeholder as
     * "keep the stored password".
     */
    private String fakePassword = "     ";
    /**
     * Configuration read by LoadDialog; ReadValuesFromDialog takes the encrypted password from it
     * and IsDirty compares against it, so LoadDialog must have succeeded before either runs.
     */
    private EmailNotificationConfiguration oldConfiguration;

    /**
     * Attribute key on the dialog window: true after a successful OK, false after Cancel or the
     * close link, read by whoever opened the dialog.
     */
    public static final String RETURN_VALUE_SUCCESS = "email-configuration-dialog-return-value-success";

    @Override
    public void doAfterCompose(Window comp) throws Exception {
        super.doAfterCompose(comp);

        // Fields are filled before focus is set; if loading fails the window is already detached.
        LoadDialog();
        textSenderName.setFocus(true);
    }

    @Listen("onClick = #cancelButton")
    public void cancelEventHandler() {
        ((Window) getSelf()).setAttribute(RETURN_VALUE_SUCCESS, false);
        ((Window) getSelf()).detach();
    }

    /**
     * When SaveValues returns false the window stays open, so the user can correct the fields
     * after the error box.
     */
    @Listen("onClick = #okButton")
    public void okEventHandler() {
        boolean success = SaveValues();
        if (success) {
            ((Window) getSelf()).setAttribute(RETURN_VALUE_SUCCESS, true);
            ((Window) getSelf()).detach();
        }
    }

    @Override
    @Listen("onClick = a#closeLink")
    public void closeWindow() {
        ((Window) getSelf()).setAttribute(RETURN_VALUE_SUCCESS, false);
        ((Window) getSelf()).detach();
    }

    @Listen("onClick = #testButton")
    public void testEventHandler() {
        SendTestEmail();
    }

    /**
     * Fills every field from the notification service's current configuration, and detaches the
     * window after showing an error if reading it throws.
     */
    public void LoadDialog() {

        try {
            oldConfiguration = ServiceFacade.INSTANCE.getNotificationService().getEmailNotificationConfiguration();

            textSenderName.setValue(oldConfiguration.getFromAddr());
            textReplyTo.setValue(oldConfiguration.getReplyToAddr());
            textFooter.setValue(oldConfiguration.getFooter());
            // A stored server name of "none" is shown as an empty field; oldConfiguration is
            // changed too, so later comparisons see "" rather than "none".
            if (oldConfiguration.getSmtpServerName().equals("none")) {
                oldConfiguration.setSmtpServerName("");
            }
            textServerName.setValue(oldConfiguration.getSmtpServerName());
            intServerPort.setValue(oldConfiguration.getSmtpServerPort());
            checkboxUseSSL.setChecked(oldConfiguration.isUseSsl());

            // An empty stored user name means authentication is off: the checkbox is cleared and
            // both credential fields are emptied.
            if (oldConfiguration.getUserName().isEmpty()) {
                checkboxUseAuthentication.setChecked(false);
                textUserName.setValue("");
                textPassword.setValue("");
            } else {
                checkboxUseAuthentication.setChecked(true);
                textUserName.setValue(oldConfiguration.getUserName());
                textPassword.setValue(fakePassword);
            }
        } catch (ServiceException serviceException) {
            WebUtil.showErrorBox(serviceException.getCause(), "Errors.failed-to-load-email-configuration");
            ((Window) getSelf()).detach();
        } catch (Exception exception) {
            WebUtil.showErrorBox(exception.getCause(), "Errors.failed-to-load-email-configuration");
            ((Window) getSelf()).detach();
        }
    }

    /**
     * Returns true when the configuration was stored or nothing needed storing, false when
     * validation or the service call failed; an exception thrown while encrypting the password in
     * ReadValuesFromDialog is not caught here.
     */
    public boolean SaveValues() {

        // Assume the caller is not interested in distinguishing between dialog closed due to error or
        // IsValid failure.
        boolean saved = false;

        if (IsValid()) {
            EmailNotificationConfiguration newConfiguration = ReadValuesFromDialog();
            // When IsDirty returns false the service is not called, yet the result is still
            // success so the dialog closes.
            if (IsDirty(newConfiguration)) {
                try {
                    // Save the new configuration
                    ServiceFacade.INSTANCE.getNotificationService().setEmailNotificationConfiguration(newConfiguration);
                    saved = true;
                } catch (ServiceException serviceException) {
                    // There was an error trying to save the configuration so warn the user of the problemand return false
                    WebUtil.showErrorBox(serviceException.getCause(), "Errors.failed-to-save-email-configuration");
                } catch (Exception exception) {
                    // There was an error trying to save the configuration so warn the user of the problemand return false
                    WebUtil.showErrorBox(exception.getCause(), "Errors.failed-to-save-email-configuration");
                }
            } else {
                // No change so we don't need to save anything.
                saved = true;
            }
        }
        // Let the caller know whether the configuration was saved
        return saved;
    }

    /**
     * Sends a test message using the values now in the dialog, which need not be saved yet, to the
     * address in textRecipient. Returns false only when reading the fields or sending throws; a
     * failed IsValid or recipient check shows a message box and still returns true.
     */
    public boolean SendTestEmail() {

        if (IsValid()) {
            try {
                EmailNotificationConfiguration configuration = ReadValuesFromDialog();

                // The recipient is checked here rather than in IsValid, so OK never requires it.
                if (textRecipient.getValue().trim().isEmpty()) {
                    WebUtil.showMessageListErrorBox(Arrays.asList(
                            "Messages.please-correct-your-email-settings",
                            "Messages.email-no-recipient"
                    ), "Messages.invalid-email-settings");
                    textRecipient.setFocus(true);
                } else if(!textRecipient.getValue().trim().isEmpty() && !EmailHelper.isValidEmailAddress(textRecipient.getValue())){
                    WebUtil.showMessageListErrorBox(Arrays.asList(
                            "Messages.please-correct-your-email-settings",
                            "Messages.email-invalid-recipient"
                    ), "Messages.invalid-email-settings");
                    textRecipient.setFocus(true);
                } else {
                    // The recipient is set only on this throwaway configuration, never on one that
                    // SaveValues stores.
                    configuration.setToList(textRecipient.getValue());
                    ServiceFacade.INSTANCE.getNotificationService().sendTestEmail(configuration);

                    WebUtil.showSuccessBox("Labels.test-email-sent");
                }

            } catch (ServiceException serviceException) {
                WebUtil.showErrorBox(serviceException.getCause(), "Messages.Unable.to.send.test.email");
                return false;
            } catch (Exception exception) {
                // There was an error trying to send the test email so warn the user of the problem and return false
                WebUtil.showErrorBox(exception.getCause(), "Messages.Unable.to.send.test.email");
                return false;
            }
        }
        return true;
    }


    /**
     * Builds a new configuration from the fields with text trimmed. With authentication off, user
     * name and encrypted password are both ""; with it on, the password is encrypted unless it
     * still equals the placeholder.
     */
    public EmailNotificationConfiguration ReadValuesFromDialog() {

        EmailNotificationConfiguration emailConfiguration = new EmailNotificationConfiguration();

        emailConfiguration.setFromAddr(textSenderName.getValue().trim());
        emailConfiguration.setReplyToAddr(textReplyTo.getValue().trim());
        emailConfiguration.setFooter(textFooter.getValue().trim());

        emailConfiguration.setSmtpServerName(textServerName.getValue().trim());
        emailConfiguration.setSmtpServerPort(intServerPort.getValue());
        emailConfiguration.setUseSsl(checkboxUseSSL.isChecked());

        if (checkboxUseAuthentication.isChecked()) {
            emailConfiguration.setUserName(textUserName.getValue().trim());

            // Example: the dialog opened with a stored user and the password box was not touched,
            // so it still holds the five-space placeholder and the old encrypted value is copied
            // unchanged.
            if (textPassword.getValue().equals(fakePassword)) {
                // leave the password alone
                emailConfiguration.setEncryptedPassword(oldConfiguration.getEncryptedPassword());
            } else {
                emailConfiguration.setEncryptedPassword(EncryptPassword(textPassword.getValue()));
            }
        } else {
            emailConfiguration.setUserName("");
            emailConfiguration.setEncryptedPassword("");
        }

        return emailConfiguration;
    }


    /**
     * Encrypts with the secret key from ConfigurationFacade; a null or empty input is returned as
     * given, and any failure is rethrown as IllegalStateException.
     */
    private String EncryptPassword(String plainTextPassword) {

        String pwd = plainTextPassword;
        if (plainTextPassword != null && !plainTextPassword.isEmpty()) {
            try {
                pwd = EncryptionHelper.quickEncrypt(plainTextPassword, ConfigurationFacade.INSTANCE.getSecretKey());
            } catch (Exception e) {
                throw new IllegalStateException("Unable to encrypt password", e);
            }
        }

        return pwd;
    }


    public boolean IsDirty(EmailNotificationConfiguration newConfiguration) {
        return (
                (newConfiguration.getFromAddr() != oldConfiguration.getFromAddr()) ||
                        (newConfiguration.getReplyToAddr() != oldConfiguration.getReplyToAddr()) ||
                        (newConfiguration.getFooter() != oldConfiguration.getFooter()) ||
                        (newConfiguration.getSmtpServerName() != oldConfiguration.getSmtpServerName()) ||
                        (newConfiguration.getSmtpServerPort() != oldConfiguration.getSmtpServerPort()) ||
                        (newConfiguration.isUseSsl() != oldConfiguration.isUseSsl()) ||
                        (newConfiguration.getUserName() != oldConfiguration.getUserName()) ||
                        (newConfiguration.getEncryptedPassword() != oldConfiguration.getEncryptedPassword())
        );
    }


    /**
     * Checks the fields in a fixed order and stops at the first failure: sender missing, then
     * sender not a valid address, reply-to missing or not a valid address list, server name empty
     * or "none". Only then, if authentication is on, user name and password. One message box names
     * that failure and focus moves to its field.
     */
    public boolean IsValid() {
        boolean isValid = true;
        String errMsgKey = "";
        Textbox textbox = null;

        if (textSenderName.getValue().trim().isEmpty()) {
            isValid = false;
            errMsgKey = "Messages.email-no-sender-name";
            textbox = textSenderName;
        } else if (!textSenderName.getValue().trim().isEmpty() && !EmailHelper.isValidEmailAddress(textSenderName.getValue())) {
            isValid = false;
            errMsgKey = "Messages.email-invalid-sender-name";
            textbox = textSenderName;
        } else if (textReplyTo.getValue().trim().isEmpty()) {
            isValid = false;
            errMsgKey = "Messages.email-no-reply-to";
            textbox = textReplyTo;
        } else if (!textReplyTo.getValue().trim().isEmpty() && !EmailHelper.IsValidEmailAddressList(textReplyTo.getValue())) {
            isValid = false;
            errMsgKey = "Messages.email-invalid-reply-to";
            textbox = textReplyTo;
        } else if (textServerName.getValue().trim().isEmpty() || textServerName.getValue().equals("none")) {
            isValid = false;
            errMsgKey = "Messages.email-no-server-name";
            textbox = textServerName;
        }

        if (isValid && checkboxUseAuthentication.isChecked()) {
            if (textUserName.getValue().trim().isEmpty()) {
                isValid = false;
                errMsgKey = "Messages.email-no-username";
                textbox = textUserName;
            } else if (textPassword.getValue().isEmpty()) {
                isValid = false;
                errMsgKey = "Messages.email-no-password";
                textbox = textPassword;
            }
        }

        // errMsgKey and textbox are only set together with isValid = false, so here they always
        // hold the first failure.
        if (!isValid) {
            WebUtil.showMessageListErrorBox(Arrays.asList(
                    "Messages.please-correct-your-email-settings",
                    errMsgKey
            ), "Messages.invalid-email-settings");

            if (textbox != null) {
                textbox.setFocus(true);
            }
        }

        return isValid;
    }

}
