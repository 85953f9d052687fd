/*
 * Runs the administration page's menu links in ZK: each click handler opens one dialog, wizard or
 * page for users, subscriptions, alert mail settings, license, email settings, alert rules,
 * instances, projection period or audit logs. Before creating a dialog or wizard, most handlers
 * look up a known component id on the current desktop and only create the ZUL page when nothing is
 * found, so repeated clicks do not stack copies. The audit-log link depends on call order:
 * doAfterCompose reads the enabled flag from the log history service and labels the link, and
 * manageAuditLogs later flips that cached flag and reloads the page.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.administration;

import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.administration.actions.AddUserWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.administration.actions.ManageSubscriptionsWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.ImportInstanceDialogComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.manageinstances.ManageInstanceListDialogComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import lombok.NonNull;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.A;
import org.zkoss.zul.Div;
import org.zkoss.zul.Window;

public class AdministrationViewComposer extends SelectorComposer<Div> {

    private static final long serialVersionUID = 1L;
    private static final String INSTANCE_WIZARD_ZUL_URL = "components/wizards/instances/instance-wizard.zul";
    private static final String MANAGE_LICENSE_DIALOG = "manageLicenseDialog";
    private static final String EMAIL_CONFIGURATION_DIALOG = "emailConfigurationDialog";
    private static final String INSTANCE_WIZARD_WINDOW = "instanceWizardWindow";
    private static final String IMPORT_INSTANCE_DIALOG = "importInstanceDialog";
    private static final String MANAGE_INSTANCES_DIALOG = "manageInstancesDialog";
    private static final String PROJECTION_PERIOD_DIALOG = "projectionPeriodDialog";
    private static final String CONFIGURE_ALERT_MAIL_SETTINGS_DIALOG = "configureAlertMailsSettingsDialog";
    /**
     * Wired by field name to the component with id "auditLogs", which is also the link that
     * manageAuditLogs listens on.
     */
    @Wire
    private A auditLogs;
    private String auditLogStatus;
    /**
     * Holds the service's audit-log state as read during doAfterCompose; manageAuditLogs uses it
     * to decide which way to flip the setting.
     */
    private boolean auditLogEnabled = false;

    @Override
    public void doAfterCompose(@NonNull Div div) throws Exception {
        // Rejects a null root with a NullPointerException naming the parameter, before any wiring
        // is attempted.
        if (div == null) {
            throw new NullPointerException("div");
        } else {
            // Must run before the label is set, because this call wires auditLogs; labelling it
            // earlier would hit a null field.
            super.doAfterCompose(div);

            // The label names the action a click will take, so an enabled log shows "Disable Audit
            // Logs".
            auditLogEnabled = ServiceFacade.INSTANCE.getLogHistoryRecordService().getAuditLogEnabled();
            if (auditLogEnabled) {
                auditLogs.setLabel("Disable Audit Logs");
            } else {
                auditLogs.setLabel("Enable Audit Logs");
            }
        }
    }

    @Listen("onClick = #manageUsersLink")
    public void addSqlServerMenuitemOnClick(Event event) {
        // The constructor opens the wizard itself, so the created object is not kept and
        // performAction is never called.
        new AddUserWizardAction();
    }

    @Listen("onClick = #manageSubscriptionsLink")
    public void manageSubscription(Event event) {
        new ManageSubscriptionsWizardAction();
    }

    @Listen("onClick = #configureAlertMailsSettingLink")
    public void configureAlertMailsSetting(Event event) {
    	Desktop currentDesktop = Executions.getCurrent().getDesktop();
        // The duplicate guard only works if the dialog built from the ZUL page below is findable
        // under this id.
        Component alertMailsSetting = WebUtil.getComponentById(currentDesktop, CONFIGURE_ALERT_MAIL_SETTINGS_DIALOG);
        if (alertMailsSetting == null) {
         Window window = (Window) Executions.createComponents(
                    "components/dialogs/configure-alert-mails-settings-dialog.zul", null, null);
            // Shown highlighted rather than modal, so the rest of the page stays usable while it
            // is open.
            window.doHighlighted();
        }
    }
    
    @Listen("onClick = #manageLicenseLink")
    public void onClickManageLicenseLink() {
        Desktop currentDesktop = Executions.getCurrent().getDesktop();
        Component manageLicenseDialogComponent = WebUtil.getComponentById(currentDesktop, MANAGE_LICENSE_DIALOG);
        if (manageLicenseDialogComponent == null) {
            Window window = (Window) Executions.createComponents(
                    "components/dialogs/manage-license-dialog.zul", null, null);
            window.doHighlighted();
        }
    }

    @Listen("onClick = #configureEmailSettingsLink")
    public void showEmailSettings() {
        Desktop currentDesktop = Executions.getCurrent().getDesktop();

        Component emailConfigurationComponent = WebUtil.getComponentById(currentDesktop, EMAIL_CONFIGURATION_DIALOG);
        // if the dialog is already open, don't do anything
        if (emailConfigurationComponent != null) {
            return;
        }
        // Reached only when no email configuration dialog was found, which keeps at most one such
        // dialog created by this handler.
        Window window = (Window) Executions.createComponents(
                "components/dialogs/email-configuration-dialog.zul", null, null);
        window.doHighlighted();
    }

    @Listen("onClick = #manageAlertRulesLink")
    public void manageAlertRulesLink() {
        // Relative redirect that navigates the browser away from the administration page.
        Executions.sendRedirect("alert-rules");
    }

    @Listen("onClick = #addInstanceLink")
    public void addInstances() {
        Desktop activeDesktop = Executions.getCurrent().getDesktop();
        Component providerWizardComp = WebUtil.getComponentById(activeDesktop, INSTANCE_WIZARD_WINDOW);
        if (providerWizardComp == null) {
            Window window = (Window) Executions.createComponents(INSTANCE_WIZARD_ZUL_URL, null, null);
            // Unlike the settings dialogs, the instance wizard is modal and blocks the page until
            // it closes.
            window.doModal();
        }
    }

    @Listen("onClick = #importSqlServerLink")
    public void importSqlServerLink() {
        Desktop activeDesktop = Executions.getCurrent().getDesktop();
        Component importInstanceDialog = WebUtil.getComponentById(activeDesktop, IMPORT_INSTANCE_DIALOG);
        if (importInstanceDialog == null) {
            // Creating and showing the dialog is left to the composer's static launch method; this
            // method only guards against a second copy.
            ImportInstanceDialogComposer.launch();
        }
    }

    @Listen("onClick = #manageSqlServerInstancesLink")
    public void manageSqlServerInstances() {
        Desktop activeDesktop = Executions.getCurrent().getDesktop();
        Component manageInstanceDialog = WebUtil.getComponentById(activeDesktop, MANAGE_INSTANCES_DIALOG);
        if (manageInstanceDialog == null) {
            ManageInstanceListDialogComposer.launch();
        }
    }
    
    @Listen("onClick = #configureProjectionPeriod")
    public void configureProjectionPeriod() {
        Desktop activeDesktop = Executions.getCurrent().getDesktop();
        Component activeWizardComponent = WebUtil.getComponentById(activeDesktop, PROJECTION_PERIOD_DIALOG);

        if (activeWizardComponent == null) {

            Window window = (Window) Executions.createComponents("components/dialogs/projection-period-dialog.zul",
                    null, null);
            window.doHighlighted();
        }
    }
    
    @Listen("onClick = #auditLogs")
    public void manageAuditLogs() {
    	// The flag is the new state to store, as text: when logs are enabled it becomes "false",
    	// when disabled it stays "true".
    	String flag = "true";
    	
    	if(auditLogEnabled) {
    		flag = "false";
    	}
		try {
			ServiceFacade.INSTANCE.getLogHistoryRecordService().updateLogConfig(flag);
			// Redirecting to an empty URI requests the current page again, so doAfterCompose
			// re-reads the stored state and relabels the link; this only happens after the update
			// returns normally.
			Executions.sendRedirect("");
		} catch (ServiceException e) {
			// On a service failure the page is not reloaded, so the link label and auditLogEnabled
			// keep their old values.
			e.printStackTrace();
		}
    }
    

    public String getAuditLogStatus() {
        return auditLogStatus;
    }
    public void setAuditLogStatus(String auditLogStatus) {
        this.auditLogStatus = auditLogStatus;
    }

}
