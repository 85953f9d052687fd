/*
 * Backs the options tab of the alert wizard. It holds which notification channels are on (email,
 * pager, net send), an additional message, and a delay split into minutes and seconds. ZK binding
 * reads and writes these fields through the getters and setters, and afterCompose resets them to
 * defaults and selects the tab. setupRemoteJobChainAlert copies the held values onto a
 * RemoteJobAlert. validate checks the two spinners against their ranges and reports the collected
 * errors to the container.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.alerts;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChainAlert;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlert;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.SjmValidatorUtils;

import java.util.Arrays;

import lombok.NonNull;

import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.Vlayout;

/**
 * With superclass = true the binder also looks for after-compose handling in the superclass, and
 * the override below runs after wiring.
 */
@AfterCompose(superclass = true)
public class AlertOptionsModel extends IxleriaAbstractTabViewModel {
    // constants
    private static final int MINIMUM_MINUTES = 0;
    /**
     * validate allows 0 to 720 minutes. It checks the spinner's value, not the minutes field.
     */
    private static final int MAXIMUM_MINUTES = 720;
    /**
     * Seconds bounds are doubles, 0 to 59, and are passed as such to the spinner check.
     */
    private static final double MINIMUM_SECONDS = 0;
    private static final double MAXIMUM_SECONDS = 59;
    private static final int DEFAULT_SECONDS = 0;
    private static final int DEFAULT_MINUTES = 0;
    public static final String MODEL_ID = "ALERT_OPTIONS";

    // properties

    private boolean email;

    private boolean pager;

    private boolean netSend;

    private String additionalNotificationMessage;

    /**
     * Minutes and seconds are kept apart, never combined; setupRemoteJobChainAlert copies them as
     * delay minutes and delay seconds.
     */
    private int minutes;

    private int seconds;

    // Component-related attributes
    @Wire
    private Spinner minutesSpinner;

    @Wire
    private Spinner secondsSpinner;

    /**
     * Root layout of this tab, returned by getCurrentTab and replaced by setCurrentTab.
     */
    @Wire
    Vlayout generalTab;

    /*
     * (non-Javadoc)
     *
     * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.
     * IxleriaAbstractTabViewModel#getCurrentTab()
     */
    @Override
    public Component getCurrentTab() {
        return this.generalTab;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.
     * IxleriaAbstractTabViewModel#setCurrentTab(org.zkoss.zk.ui.Component)
     */
    @Override
    public void setCurrentTab(Component currentTab) {
        this.generalTab = (Vlayout) currentTab;
    }

    @Init
    public void init(@BindingParam("composer") AlertWizardComposer composer) {
        // The composer must be set here, because afterCompose calls selectTab on it.
        super.setComposer(composer);
    }

    @Override
    public void afterCompose(@NonNull Component view) {
        super.afterCompose(view);
        // Runs after wiring, so values set on this model before then are overwritten; the delay
        // starts at 0 minutes 0 seconds.
        email = false;
        pager = false;
        netSend = false;
        additionalNotificationMessage = "";
        minutes = DEFAULT_MINUTES;
        seconds = DEFAULT_SECONDS;
        composer.selectTab(this);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.
     * IxleriaAbstractTabViewModel#getModelId()
     */
    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.
     * IxleriaAbstractTabViewModel#updateModelUi()
     */
    @Override
    public void updateModelUi() {
        // Makes the binder reload all properties, for example after fields were set in code.
        BindUtils.postNotifyChange(null, null, this, "*");

    }

    /*
     * (non-Javadoc)
     *
     * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.
     * IxleriaAbstractTabViewModel#addChildModel(com.ixleria.
     * SQLEnterpriseJobManager .ui.controllers.components.wizards.
     * IxleriaAbstractTabViewModel)
     */
    @Override
    public void addChildModel(@NonNull IxleriaAbstractTabViewModel model) {

    }

    /**
     * Overwrites the alert's six notification and delay values with the ones held here; nothing is
     * validated at this point.
     */
    public void setupRemoteJobChainAlert(@NonNull final RemoteJobAlert remoteJobAlert) {
        remoteJobAlert.setEmail(email);
        remoteJobAlert.setPager(pager);
        remoteJobAlert.setNetSend(netSend);
        remoteJobAlert.setDelayMinutes(minutes);
        remoteJobAlert.setDelaySeconds(seconds);
        remoteJobAlert.setNotificationMessage(additionalNotificationMessage);
    }

    public void editJobChainAlert(@NonNull JobChainAlert jobChainAlert) {

    }

    /*
     * (non-Javadoc)
     *
     * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.
     * IxleriaAbstractTabViewModel#validate()
     */
    @Override
    public void validate() {
        // Clears earlier errors first, so each run reports only its own.
        super.resetValidation();
        // A failing check may throw instead of only adding to errors. A thrown
        // WrongValuesException contributes all its values and a WrongValueException contributes
        // one. If the minutes check throws, the seconds check is skipped.
        try {
            // check minutes
            SjmValidatorUtils.checkMaxMinValueForSpinner(minutesSpinner, MAXIMUM_MINUTES, MINIMUM_MINUTES, super.errors);
            // check seconds
            SjmValidatorUtils.checkMaxMinValueForSpinner(secondsSpinner, MAXIMUM_SECONDS, MINIMUM_SECONDS, errors);
        } catch (WrongValuesException e) {
            super.errors.addAll(Arrays.asList(e.getWrongValueExceptions()));
        } catch (WrongValueException wve) {
            super.errors.add(wve);
        } finally {
            // Sent in finally, so the container always gets the event with the gathered errors,
            // whether empty or not, even when a check threw.
            Events.sendEvent("onValidationComplete", super.getContainer(), super.errors);
        }
    }

    public boolean isEmail() {
        return email;
    }

    public void setEmail(boolean email) {
        this.email = email;
    }

    public boolean isPager() {
        return pager;
    }

    public void setPager(boolean pager) {
        this.pager = pager;
    }

    public boolean isNetSend() {
        return netSend;
    }

    public void setNetSend(boolean netSend) {
        this.netSend = netSend;
    }

    public String getAdditionalNotificationMessage() {
        return additionalNotificationMessage;
    }

    public void setAdditionalNotificationMessage(String additionalNotificationMessage) {
        this.additionalNotificationMessage = additionalNotificationMessage;
    }

    public int getMinutes() {
        return minutes;
    }

    /**
     * Stores the value without a range check; only validate checks the spinners.
     */
    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    /**
     * Stores the value without a range check; values outside 0 to 59 are caught only by the
     * seconds spinner check in validate.
     */
    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

}
