/*
 * ZK MVVM view model for the general tab of the operator wizard. It holds the RemoteJobOperator
 * being edited and mirrors its pager-day bitmask into seven day flags. setRemoteJobOperator
 * decodes the mask into the flags and refreshes the bindings, while getRemoteJobOperator rebuilds
 * the mask from the checked boxes under notificationOptions each time it is read. validate checks
 * the start and end time pairs for the selected day groups, then the operator name, and reports
 * the collected errors to the container through an onValidationComplete event. In View mode every
 * control in the tab is disabled.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.alerts.operators;

import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobOperator;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.alerts.AlertResponseModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.alerts.AlertWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.SjmValidatorUtils;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.datetimepicker.DateTimePicker;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vbox;
import org.zkoss.zul.Vlayout;

/**
 * Lombok generates accessors except where explicit ones below replace them, and equality includes
 * the superclass state, paired with canEqual at the end.
 */
@AfterCompose(superclass = true)
@Data
@EqualsAndHashCode(callSuper = true)
public class OperatorGeneralModel extends IxleriaAbstractTabViewModel {

    private static final Logger log = LoggerFactory.getLogger(OperatorGeneralModel.class);

    public static final String MODEL_ID = "GENERAL OPERATOR";
    /**
     * Field name put into the no-empty constraint message when the name is blank.
     */
    private static final String OPERATOR_NAME = "Operator Name";

    @Wire private Vbox notificationOptions;
    @Wire private Textbox operatorNameTextBox;
    @Wire private Vlayout generalOperatorTab;

    /**
     * Day flags bound to the view; setPagerDays fills them from the operator's mask, and
     * validateControls uses them to choose which time pairs to check.
     */
    private boolean mondayChecked;
    private boolean tuesdayChecked;
    private boolean wednesdayChecked;
    private boolean thursdayChecked;
    private boolean fridayChecked;
    private boolean saturdayChecked;
    private boolean sundayChecked;
    private boolean workdayChecked;

    private RemoteJobOperator remoteJobOperator = new RemoteJobOperator();

    @Wire
    private DateTimePicker weekdayPagerStartTimebox;
    @Wire
    private DateTimePicker weekdayPagerEndTimebox;
    @Wire
    private DateTimePicker saturdayPagerStartTimebox;
    @Wire
    private DateTimePicker saturdayPagerEndTimebox;
    @Wire
    private DateTimePicker sundayPagerStartTimebox;
    @Wire
    private DateTimePicker sundayPagerEndTimebox;

    private int pagerDays = 0;

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Override
    public Component getCurrentTab() {
        return generalOperatorTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        this.generalOperatorTab = (Vlayout) currentTab;
    }

    @Init
    public void init(@BindingParam("composer") OperatorWizardComposer composer) {
        setComposer(composer);
    }

    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        super.afterCompose(view);
        // Runs after the superclass step so that generalOperatorTab is available before View mode
        // disables its children; the composer then selects this tab.
        checkEditMode();
        composer.selectTab(this);
    }

    private void checkEditMode() {
        if (((OperatorWizardComposer) composer).getCurrentMode().equalsIgnoreCase("View")){
            WebUtil.disableChildrenFrom(generalOperatorTab, true);
        }
    }

    @Override
    public void updateModelUi() {
        // A null queue and scope with the "*" property tell the binder that every property of this
        // model changed, so all bound controls reread it.
        BindUtils.postNotifyChange(null, null, this, "*");
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // View mode is applied again after the refresh.
        checkEditMode();
    }

    public RemoteJobOperator getRemoteJobOperator() {
        // The mask is recomputed from the checkboxes on every read, so the returned operator
        // reflects the current UI.
        remoteJobOperator.setPagerDays(getPagerDays());
        return remoteJobOperator;
    }

    private int getPagerDays() {
        int pagerDays = 0;

        List<Checkbox> days = WebUtil.getChildrenByClass(notificationOptions, Checkbox.class);
        for (Checkbox day : days) {
            // Each day checkbox value must parse as an integer flag. Values are ORed, so boxes
            // valued 1 and 64 give 65, and a non-numeric value throws NumberFormatException.
            if (day.isChecked()) pagerDays |= Integer.valueOf(day.getValue().toString());
        }

        return pagerDays;
    }

    // Bit 0 is Sunday, bit 6 is Saturday.
    private void setPagerDays(int pagerDays) {
        // The left operand is evaluated before index++ on the right, so each line tests one bit
        // and then advances. For 65 (binary 1000001) only Sunday and Saturday become true, and
        // bits above 6 are ignored.
        int index;
        index = 0;
        sundayChecked = (((1 << index) & pagerDays) == (1 << index++));
        mondayChecked = (((1 << index) & pagerDays) == (1 << index++));
        tuesdayChecked = (((1 << index) & pagerDays) == (1 << index++));
        wednesdayChecked = (((1 << index) & pagerDays) == (1 << index++));
        thursdayChecked = (((1 << index) & pagerDays) == (1 << index++));
        fridayChecked = (((1 << index) & pagerDays) == (1 << index++));
        saturdayChecked = (((1 << index) & pagerDays) == (1 << index));
    }

    public void setRemoteJobOperator(RemoteJobOperator remoteJobOperator) {
        this.remoteJobOperator = remoteJobOperator;
        // Flags are decoded before the refresh so the bindings show the new operator's days.
        setPagerDays(remoteJobOperator.getPagerDays());
        updateModelUi();
    }

    public boolean isWorkdayChecked() {
        // Any of Monday through Friday counts, which turns on the weekday time check in
        // validateControls.
        return mondayChecked || tuesdayChecked || wednesdayChecked || thursdayChecked || fridayChecked;
    }

    @Override
    public void validate() {
        // Clears earlier errors so each run reports only this pass's failures.
        super.resetValidation();
        AlertWizardComposer alertWizardComposer = (AlertWizardComposer) composer.getFatherComposer();
        // The alert response tab is fetched from the parent alert wizard by its key, to look up
        // existing notification names.
        AlertResponseModel alertResponseModel = (AlertResponseModel) alertWizardComposer.getModels().get("ALERT_RESPONSE");
        // Time errors are appended directly to errors, so they are reported together with any name
        // error.
        validateControls();
        try {

            if (StringUtils.isBlank(operatorNameTextBox.getValue())) {
                throw new WrongValueException(operatorNameTextBox, ELFunctions.getLabelWithParams("Sjm.Constraint.no-empty", OPERATOR_NAME));
            }
            // A name matching any existing notification is rejected. Since each check throws, at
            // most one name error is recorded per run.
            if (alertResponseModel.getRemoteJobAlertNotificationByName(operatorNameTextBox.getValue(), alertResponseModel.getAllNotifications()) != null) {
                throw new WrongValueException(operatorNameTextBox, "The specified '" + operatorNameTextBox.getValue() + "' already exists.");
            }

        } catch (WrongValueException wrongValueException) {
            getErrors().add(wrongValueException);
        } finally {
            // Sent whether or not anything failed, carrying the full and possibly empty list.
            Events.sendEvent("onValidationComplete", getContainer(), getErrors());
        }
    }

    private void validateControls() {
        // Each pair is checked only when its days are selected, requiring start less than or equal
        // to end on the time part alone.
        if (sundayChecked) {
            SjmValidatorUtils.checkDateAndTime(sundayPagerStartTimebox, sundayPagerEndTimebox, SjmValidatorUtils.BasicComparator.LESS_THAN_OR_EQUALS_TO, ELFunctions.getLabel("Sjm.Messages.operator-validation-pager-start-end-time"), SjmValidatorUtils.DateTimeSegment.TIME, errors);
        }
        if (saturdayChecked) {
            SjmValidatorUtils.checkDateAndTime(saturdayPagerStartTimebox, saturdayPagerEndTimebox, SjmValidatorUtils.BasicComparator.LESS_THAN_OR_EQUALS_TO, ELFunctions.getLabel("Sjm.Messages.operator-validation-pager-start-end-time"), SjmValidatorUtils.DateTimeSegment.TIME, errors);
        }
        if (isWorkdayChecked()) {
            SjmValidatorUtils.checkDateAndTime(weekdayPagerStartTimebox, weekdayPagerEndTimebox, SjmValidatorUtils.BasicComparator.LESS_THAN_OR_EQUALS_TO, ELFunctions.getLabel("Sjm.Messages.operator-validation-pager-start-end-time"), SjmValidatorUtils.DateTimeSegment.TIME, errors);

        }
    }

    @Override
    public boolean canEqual(Object other) {
        // Restricts Lombok's equality to this type and its subclasses.
        return other instanceof OperatorGeneralModel;
    }
}
