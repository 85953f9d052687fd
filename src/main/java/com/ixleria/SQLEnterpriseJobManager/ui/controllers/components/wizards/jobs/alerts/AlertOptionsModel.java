package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.alerts;

import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlert;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.SjmValidatorUtils;

import java.util.Arrays;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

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
 * ViewModel of Alert Options
 * This will be shown when a Remote Alert is created or edited
 * in Alert Wizard
 */
@AfterCompose(superclass = true)
public class AlertOptionsModel extends IxleriaAbstractTabViewModel {

    /**
     * Default minimum of minutes
     */
    private static final int MINIMUM_MINUTES = 0;

    /**
     * Default maximum of minutes
     */
    private static final int MAXIMUM_MINUTES = 720;

    /**
     * Default minimum of seconds
     */
    private static final double MINIMUM_SECONDS = 0.0;

    /**
     * Default maximum of seconds
     */
    private static final double MAXIMUM_SECONDS = 59.0;

    /**
     * Default value for seconds
     */
    private static final int DEFAULT_SECONDS = 0;

    /**
     * Default value for minutes
     */
    private static final int DEFAULT_MINUTES = 0;

    /**
     * This model ID
     */
    public static final String MODEL_ID = "ALERT_OPTIONS";

    /**
     * Whether sends email or not
     */
    @Getter
    @Setter
    private boolean email;

    /**
     * Does a page
     */
    @Getter
    @Setter
    private boolean pager;

    /**
     * Does send message
     */
    @Getter
    @Setter
    private boolean netSend;

    /**
     * Message to be sent
     */
    @Getter
    @Setter
    private String additionalNotificationMessage;

    /**
     * Amount of minutes to delay response
     */
    @Getter
    @Setter
    private int minutes;

    /**
     * Amount of seconds to delay response
     */
    @Getter
    @Setter
    private int seconds;

    /**
     * Used for handling events on tabs
     */
    public boolean flag;

    /**
     * Spinner that mark the minutes of delay
     */
    @Wire
    private Spinner minutesSpinner;

    /**
     * Spinner that mark the seconds of delay
     */
    @Wire
    private Spinner secondsSpinner;

    /**
     * Container of the options
     */
    @Wire
    Vlayout alertOptionsTab;

    /**
     * The flag is read in validate to decide whether the container must be re-pointed.
     */
    public boolean getFlag() {
        return flag;
    }

    /**
     * This clears the flag to false.
     */
    public void setFlag() {
        this.flag = false;
    }

    public void changeFlag() { this.flag = true; }

    /**
     * Returns the father component
     * @return {@link org.zkoss.zk.ui.Component}
     */
    @Override
    public Component getCurrentTab() {
        return alertOptionsTab;
    }

    /**
     * Sets the father component
     * @param currentTab {@link org.zkoss.zk.ui.Component}
     */
    @Override
    public void setCurrentTab(Component currentTab) {
        this.alertOptionsTab = (Vlayout) currentTab;
    }

    /**
     * Initializes the model
     * @param composer  {@link AlertWizardComposer}
     */
    @Init
    public void init(@BindingParam("composer") AlertWizardComposer composer) {
        super.setComposer(composer);
    }

    /**
     * Initiates the actual data of this model
     * @param view componente data to be bound
     */
    @Override
    public void afterCompose(@NonNull Component view) {
        // The flag is set before the superclass compose runs, whenever a model already exists.
        if(getExistModel() != null) {
            changeFlag();
        }
        super.afterCompose(view);

        // All options are reset on every compose. editRemoteJobAlert must therefore run afterwards
        // for edited values to remain.
        this.email = false;
        this.pager = false;
        this.netSend = false;

        // Starts as an empty string, not null, so setupRemoteJobAlert never copies a null message
        // from a new wizard.
        this.additionalNotificationMessage = "";
        this.minutes = DEFAULT_MINUTES;
        this.seconds = DEFAULT_SECONDS;

        composer.selectTab(this);
    }

    /**
     * Returns this model ID
     * @return {@link String}
     */
    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    /**
     * Updates the UI
     */
    @Override
    public void updateModelUi() {
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    /**
     * add child model, but it does nothing
     * @param model {@link IxleriaAbstractTabViewModel}
     */
    @Override
    public void addChildModel(@NonNull IxleriaAbstractTabViewModel model) {

    }

    /**
     * Update {@link RemoteJobAlert} passed as parameter with data from this model
     * @param remoteJobAlert {@link RemoteJobAlert}
     */
    public void setupRemoteJobAlert(@NonNull RemoteJobAlert remoteJobAlert) {

        // Copies the six option values onto the alert without any validation. validate is the
        // place where the ranges are checked.
        remoteJobAlert.setEmail(email);
        remoteJobAlert.setPager(pager);
        remoteJobAlert.setNetSend(netSend);
        remoteJobAlert.setDelayMinutes(minutes);
        remoteJobAlert.setDelaySeconds(seconds);
        remoteJobAlert.setNotificationMessage(additionalNotificationMessage);
    }

    /**
     * Loads this model with the data of the remote job alert being edited
     * @param remoteJobAlert {@link RemoteJobAlert}
     */
    public void editRemoteJobAlert(@NonNull RemoteJobAlert remoteJobAlert){

            setEmail(remoteJobAlert.isEmail());
            setPager(remoteJobAlert.isPager());
            setNetSend(remoteJobAlert.isNetSend());
            setMinutes(remoteJobAlert.getDelayMinutes());
            setSeconds(remoteJobAlert.getDelaySeconds());
            setAdditionalNotificationMessage(remoteJobAlert.getNotificationMessage());
    }


    /**
     * Validates the alert options
     */
    @Override
    public void validate() {
        // Clears earlier errors so results from a previous run do not pile up.
        super.resetValidation();

        try {
            // Minutes must lie in 0..720, so the longest delay is 720 minutes plus 59 seconds.
            SjmValidatorUtils.checkMaxMinValueForSpinner(minutesSpinner, MAXIMUM_MINUTES, MINIMUM_MINUTES, errors);
            SjmValidatorUtils.checkMaxMinValueForSpinner(secondsSpinner, MAXIMUM_SECONDS, MINIMUM_SECONDS, errors);
        } catch (WrongValuesException wrongValuesException) {
            // An exception that holds several wrong values is unpacked into single errors.
            errors.addAll(Arrays.asList(wrongValuesException.getWrongValueExceptions()));
        } catch (WrongValueException wrongValueException) {
            errors.add(wrongValueException);
        } finally {
            // For the tab at index 2, when the flag is set, the container is re-pointed to the
            // current tab's parent before the event is sent.
            if(getFlag() && getIndex()==2){
                    //Work-around for component reference
                    setContainer( getCurrentTab().getParent() );
                }
        // Because this is in finally, the event is sent on every run, even when errors is empty.
        Events.sendEvent("onValidationComplete", super.getContainer(), errors);
        }
    }
}
