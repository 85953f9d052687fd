/*
 * Lets the user set the AlwaysSendMail notification setting with a checkbox. On composition it
 * reads the stored value through the notification service and checks the box to match. Apply
 * writes the checkbox state back as the text true or false and closes the dialog, while Close
 * detaches it without saving.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs;

import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;

import java.util.List;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Window;

public class ConfigureAlertMailsSettingsDialogue extends ModalDialogComposer {
    public static final String ZUL_URL = "components/dialogs/configure-alert-mails-settings-dialog.zul";
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LoggerFactory.getLogger(ConfigureAlertMailsSettingsDialogue.class);
    private static final String KEY = "AlwaysSendMail";
    @Wire Checkbox alwaysSendMailCheckBox;
    public boolean isAlwaysSendMail = false;

    @Override
	public void doAfterCompose(Window comp) throws Exception {
    	super.doAfterCompose(comp);

		alwaysSendMailCheckBox.focus();
		loadData();
				
	}

	public void loadData() {
    	try {
    		List<String> alwaysSendMailProperty = ServiceFacade.INSTANCE.getNotificationService().getScheduleProjection(KEY);
			// Only a non-empty first entry is parsed. Any text other than true, ignoring case,
			// gives false, and an absent value keeps the default of false.
			if (alwaysSendMailProperty != null && alwaysSendMailProperty.size() > 0 && alwaysSendMailProperty.get(0) != null && !alwaysSendMailProperty.get(0).equals("")) {
				isAlwaysSendMail = Boolean.parseBoolean(alwaysSendMailProperty.get(0));		
			}
    	} catch (ServiceException se) {
    		logger.error("Get value: " + se);
			isAlwaysSendMail = false;
    	}
    	alwaysSendMailCheckBox.setChecked(isAlwaysSendMail);
    }

    @Listen("onClick = #applyButton")
	public void applyEventHandler() {
		String value = String.valueOf(alwaysSendMailCheckBox.isChecked());
		try {
			// If saving fails, the error is only logged, and the dialog still closes.
			ServiceFacade.INSTANCE.getNotificationService().setScheduleProjection(KEY, value);
		} catch (ServiceException se) {
    		logger.error("Set value: " + se.getMessage());
    	}
		
	    ((Window) getSelf()).detach();
	}
    
    @Listen("onClick = #closeButton")
    public void closeButtonEventHandler() {
    	((Window) getSelf()).detach();
    }
}
