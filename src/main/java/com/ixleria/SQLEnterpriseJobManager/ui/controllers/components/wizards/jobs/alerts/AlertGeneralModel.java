/*
 * Backs the general tab of the alert wizard as a ZK MVVM view model, holding the form state for
 * three alert kinds: SQL Server event, SQL Server performance condition, and WMI event. The
 * combobox models are loaded lazily from the remote job alert service through ServiceFacade, and
 * the database, object-name and WMI namespace loaders stay inert until setInstanceList has
 * supplied the target instances. setAlertType shows one of three wired divs, so it needs the view
 * to be composed first. setupRemoteJobAlert copies the form into a RemoteJobAlert and
 * editRemoteJobAlert fills the form from one; validate reports field errors to the wizard
 * container through an onValidationComplete event.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.alerts;

import com.google.common.base.Optional;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.PerformanceObject;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlert;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertIfCounter;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertSeverity;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertType;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.SjmValidatorUtils;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import lombok.NonNull;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Div;
import org.zkoss.zul.ListModel;
import org.zkoss.zul.ListModelArray;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;

/**
 * With superclass set to true, ZK also considers the parent's after-compose handling; because
 * afterCompose is overridden below, Java dispatch runs the override, which calls super before
 * selecting this tab.
 */
@AfterCompose(superclass = true)
public class AlertGeneralModel extends IxleriaAbstractTabViewModel {

    /**
     * Receives only debug-level messages from ServiceExceptions that the lazy loaders and
     * setObjectName catch and swallow.
     */
    private static final org.slf4j.Logger log = LoggerFactory.getLogger(AlertGeneralModel.class);
    protected static final  Logger LOG = Logger.getLogger(AlertGeneralModel.class);

    /**
     * Field labels passed to SjmValidatorUtils, which uses them when building the text of
     * validation messages.
     */
    private static final String OBJECT = "Object";
    private static final String ALERT_NAME = "Alert Name";
    private static final String ERROR_NUMBER = "Error number";
    private static final String VALUE = "Value";
    private static final String WMI_NAMESPACE = "WMI namespace";
    private static final String WMI_QUERY = "WMI query";

    /**
     * Written as message id or severity to mean "not used"; editRemoteJobAlert reads a zero
     * message id as meaning the alert is in severity mode.
     */
    private static final int ZERO = 0;

    public final static String MODEL_ID = "GENERAL_ALERT";

    /**
     * Initial error number, so the textbox already holds a number if the user switches from
     * severity to error number.
     */
    private static final String DEFAULT_ERROR_NUMBER = "1";

    private String alertName;
    private boolean enabled;

    /**
     * Instances the alert targets: every id in it feeds the database list, but only the first
     * element is used for the WMI namespace and the performance objects.
     */
    private List<Instance> instanceList;

    private RemoteJobAlertType alertType;
    private ListModel<RemoteJobAlertType> alertTypes;

    private String databaseName;
    private ListModel<String> databaseNames;

    /**
     * errorNumberEnabled and alertSeverityEnabled are kept as opposites by their setters, so an
     * event alert is keyed either by error number or by severity.
     */
    private boolean errorNumberEnabled;
    private String errorNumber;

    private boolean alertSeverityEnabled;
    private RemoteJobAlertSeverity alertSeverity;
    private ListModel<RemoteJobAlertSeverity> alertSeverities;

    private boolean raisedAlertEnabled;
    private String messageText;

    /**
     * The chosen performance object decides the contents of counters and instances, which
     * setObjectName replaces each time it is called.
     */
    private PerformanceObject.PerformanceObjectName objectName;
    private ListModel<PerformanceObject.PerformanceObjectName> objectNames;

    private PerformanceObject.PerformanceCounter counter;
    private ListModel<PerformanceObject.PerformanceCounter> counters;

    private PerformanceObject.PerformanceInstance instance;
    private ListModel<PerformanceObject.PerformanceInstance> instances;

    private RemoteJobAlertIfCounter alertIfCounter;
    private ListModel<RemoteJobAlertIfCounter> alertIfCounters;

    private String value;

    private String wmiNamespace;
    private String wmiQuery;

    /**
     * Wired textboxes and comboboxes act as the targets of WrongValueExceptions in validate, so
     * each error message appears next to its field.
     */
    @Wire private Textbox alertNameTextbox;
    @Wire private Textbox errorNumberTextbox;
    @Wire private Combobox alertSeverityCombobox;
    @Wire private Textbox valueTextbox;
    @Wire private Combobox objectNameCombobox;
    @Wire private Textbox wmiNamespaceTextbox;
    @Wire private Textbox wmiQueryTextbox;

    /**
     * Exactly one of these three sections is shown at a time, driven by setAlertType.
     */
    @Wire private Div sqlServerEventAlert;
    @Wire private Div sqlServerPerformanceConditionAlert;
    @Wire private Div wmiEventAlert;

    @Wire private Combobox databseComboBox;
    private static final String DATABASE = "database";
    /**
     * Root layout of this tab, handed to the wizard through getCurrentTab and setCurrentTab.
     */
    @Wire
    Vlayout alertGeneralTab;

    @Override
    public Component getCurrentTab() {
        return alertGeneralTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {this.alertGeneralTab = (Vlayout) currentTab;}

    /**
     * Sets the form defaults when ZK creates the view model; the database starts at the localized
     * "all databases" label, which setupRemoteJobAlert turns into an empty database name.
     */
    @Init
    public void init(@BindingParam("composer") AlertWizardComposer composer){

        super.setComposer(composer);

        alertName = "";
        enabled = true;

        alertType = RemoteJobAlertType.SQL_SERVER_EVENT_ALERT;

        databaseName = ELFunctions.getLabel("Sjm.Labels.job-wizard-alerts-all-data-bases") ;

        errorNumberEnabled = false;
        errorNumber = DEFAULT_ERROR_NUMBER;

        alertSeverityEnabled = true;
        alertSeverity = RemoteJobAlertSeverity.MISCELLANEOUS_SYSTEM_INFORMATION;

        raisedAlertEnabled = false;
        messageText = "";

        alertIfCounter = RemoteJobAlertIfCounter.FAILS_BELOW;

        value = "0";

    }

    /**
     * Runs the superclass composition, which presumably wires the fields, and then asks the wizard
     * composer to select this tab.
     */
    @Override
    public void afterCompose(@NonNull Component view) {

        super.afterCompose(view);
        composer.selectTab(this);

    }

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    /**
     * The "*" property name tells the binder that every property of this model changed, so all
     * bound components read their values again.
     */
    @Override
    public void updateModelUi() {
        BindUtils.postNotifyChange(null,null,this,"*");
    }

    @Override
    public void addChildModel(IxleriaAbstractTabViewModel model) {

        //Do nothing, this tab has no sub tabs

    }

    /**
     * Loaded once and cached; if the service throws, the message is logged, null is returned, and
     * the field stays null so the next call tries again.
     */
    public ListModel<RemoteJobAlertType> getAlertTypes() {

        if(alertTypes == null){
            try {
                alertTypes = new ListModelList<>(ServiceFacade.INSTANCE.getRemoteJobAlertService().getAlertTypes());
            } catch (ServiceException serviceException) {
                log.debug(serviceException.getMessage());
            }
        }

        return alertTypes;
    }

    /**
     * Any type other than the two SQL Server types shows the WMI section; the wired divs must
     * exist, so a call made before composition fails on a null div.
     */
    public void setAlertType(@NonNull final RemoteJobAlertType alertType){

        switch (alertType){
            case SQL_SERVER_EVENT_ALERT:
                sqlServerEventAlert.setVisible(true);
                sqlServerPerformanceConditionAlert.setVisible(false);
                wmiEventAlert.setVisible(false);
                break;
            case SQL_SERVER_PERFORMANCE_CONDITION_ALERT:
                sqlServerPerformanceConditionAlert.setVisible(true);
                sqlServerEventAlert.setVisible(false);
                wmiEventAlert.setVisible(false);
                break;
            default:
                wmiEventAlert.setVisible(true);
                sqlServerEventAlert.setVisible(false);
                sqlServerPerformanceConditionAlert.setVisible(false);
                break;
        }

        this.alertType = alertType;
    }

    /**
     * Returns null until setInstanceList has run; afterwards the result is cached, so a later
     * change of instances is not reflected unless setDatabaseNames(null) clears the cache.
     */
    public ListModel<String> getDatabaseNames() {

        if(databaseNames == null && instanceList != null){

            // The service takes instance ids as strings; for example, instances with ids 3 and 7
            // give ["3", "7"].
            List<String> instanceId = new LinkedList<String>();

            for(int i = 0; i < instanceList.size(); i++){

                Instance instance = instanceList.get(i);
                instanceId.add(instance.getId().toString());

            }

            List<String> databaseNameList = new LinkedList<String>();
            // The "all databases" label is always the first entry, so the list is never empty even
            // when the service fails.
            databaseNameList.add(ELFunctions.getLabel("Sjm.Labels.job-wizard-alerts-all-data-bases"));
            List<String> dataBaseNamesByInstanceIds;
            try{
                dataBaseNamesByInstanceIds = ServiceFacade.INSTANCE.getRemoteJobAlertService().getDatabaseNames(instanceId);
            }catch(ServiceException serviceException){
                log.debug(serviceException.getMessage());
                // On failure the user sees an error box, and the model still gets built with just
                // the label entry, so no retry happens.
                WebUtil.showErrorBox(serviceException, "Sjm.Labels.error.getting.databases");

                dataBaseNamesByInstanceIds = new LinkedList<String>();
            }

            CollectionUtils.addAll(databaseNameList, dataBaseNamesByInstanceIds.iterator());

            databaseNames = new ListModelArray(databaseNameList);

        }

        return databaseNames;

    }

    /**
     * Same lazy, retry-on-null caching as getAlertTypes.
     */
    public ListModel<RemoteJobAlertSeverity> getAlertSeverities() {

        if(alertSeverities == null){
            try {
                alertSeverities = new ListModelArray(ServiceFacade.INSTANCE.getRemoteJobAlertService().getAlertSeverities());
            } catch (ServiceException serviceException) {
                log.debug(serviceException.getMessage());
            }
        }

        return alertSeverities;
    }

    /**
     * Needs a non-empty instanceList and asks only the first instance; on failure an empty string
     * is cached, so the service is not called again.
     */
    public String getWmiNamespace() {

        if(wmiNamespace == null && instanceList != null){

            Instance instance = instanceList.get(0);

            try {
                wmiNamespace = ServiceFacade.INSTANCE.getRemoteJobAlertService().getWmiNamespace(instance.getId());
            } catch (ServiceException serviceException) {
                log.debug(serviceException.getMessage());
                WebUtil.showErrorBox(serviceException, "Sjm.Labels.exception-when-getting-wmi-namespace");

                wmiNamespace = "";
            }

        }

        return wmiNamespace;
    }

    /**
     * Loads the performance object for the chosen key name on the first instance, replaces the
     * counter and instance models, and notifies those two properties so their comboboxes refresh;
     * on a service failure the previous lists remain, and the object name is stored in every case.
     */
    public void setObjectName(@NonNull final PerformanceObject.PerformanceObjectName objectName) {

        if(instanceList != null){

            Instance instance = instanceList.get(0);

            try {
                PerformanceObject performanceObject = ServiceFacade.INSTANCE.getRemoteJobAlertService()
                        .getPerformanceObject(instance.getId(), objectName.getKeyName());

                List<PerformanceObject.PerformanceCounter> performanceCounters = performanceObject.getPerformanceCounters();
                List<PerformanceObject.PerformanceInstance> performanceInstances = performanceObject.getPerformanceInstances();

                counters = new ListModelArray(performanceCounters);
                instances = new ListModelArray(performanceInstances);

                // Notification is needed here because the counters and instances fields are
                // replaced directly, not through their bound setters.
                BindUtils.postNotifyChange(null, null, this, "counters");
                BindUtils.postNotifyChange(null, null, this, "instances");

            } catch (ServiceException serviceException) {
                log.debug(serviceException.getMessage());
            }

        }

        this.objectName = objectName;
    }

    /**
     * Lazily loads object names from the first instance; a failure caches an empty model, so the
     * lookup in getPerformanceObjectName then finds nothing.
     */
    public ListModel<PerformanceObject.PerformanceObjectName> getObjectNames() {

        if(objectNames == null && instanceList != null){

            Instance instance = instanceList.get(0);

            List<PerformanceObject.PerformanceObjectName> performanceObjectNames;

            try {
                performanceObjectNames = ServiceFacade.INSTANCE.getRemoteJobAlertService().getPerformanceObjectNames(instance.getId());
            } catch (ServiceException serviceException) {
                log.debug(serviceException.getMessage());
                WebUtil.showErrorBox(serviceException, "Sjm.Labels.exception-when-getting-performance-object-names");

                performanceObjectNames = new ArrayList<PerformanceObject.PerformanceObjectName>();
            }

            objectNames = new ListModelArray(performanceObjectNames);
        }

        return objectNames;
    }

    public ListModel<RemoteJobAlertIfCounter> getAlertIfCounters() {

        if(alertIfCounters == null){

            // Every RemoteJobAlertIfCounter constant, in declaration order; this list needs no
            // service call.
            List<RemoteJobAlertIfCounter> remoteJobAlertIfCounters = Arrays.asList(RemoteJobAlertIfCounter.values());
            alertIfCounters = new ListModelArray<>(remoteJobAlertIfCounters);

        }

        return alertIfCounters;
    }

    /**
     * Copies the given instances into a list this model owns, reusing the same list object on
     * later calls; it does not reset the cached database names, object names or WMI namespace.
     */
    public void setInstanceList(@NonNull final List<Instance> instance) {

        if(this.instanceList == null){
            instanceList = new LinkedList<Instance>();
            CollectionUtils.addAll(instanceList,instance.iterator());
        }
        else{
            instanceList.clear();
            CollectionUtils.addAll(instanceList,instance.iterator());
        }

    }

    /**
     * Switching error-number mode on turns severity mode off, and the counterpart property is
     * notified so its bound component updates.
     */
    public void setErrorNumberEnabled(boolean errorNumberEnabled) {

        this.errorNumberEnabled = errorNumberEnabled;
        this.alertSeverityEnabled = !errorNumberEnabled;

        BindUtils.postNotifyChange(null, null,this,"alertSeverityEnabled");
    }

    /**
     * Mirror of setErrorNumberEnabled: severity mode and error-number mode always take opposite
     * values after either setter runs.
     */
    public void setAlertSeverityEnabled(boolean alertSeverityEnabled) {

        this.alertSeverityEnabled = alertSeverityEnabled;
        this.errorNumberEnabled = !alertSeverityEnabled;

        BindUtils.postNotifyChange(null, null,this,"errorNumberEnabled");
    }

    /**
     * Writes the form into the alert and clears the fields that do not apply to the chosen type,
     * using null or ZERO; it expects validate to have passed, because the error number is parsed
     * without a guard.
     */
    public void setupRemoteJobAlert(@NonNull final RemoteJobAlert remoteJobAlert){

        remoteJobAlert.setNewName(StringUtils.trimToEmpty(alertName));
        remoteJobAlert.setEnabled(enabled ? 1 : 0);
        remoteJobAlert.setType(alertType);


        switch (alertType){
            case SQL_SERVER_EVENT_ALERT:

                // The localized "all databases" label is stored as an empty database name; any
                // other selection is stored as is.
                if(!databaseName.equalsIgnoreCase(ELFunctions.getLabel("Sjm.Labels.job-wizard-alerts-all-data-bases"))){
                    remoteJobAlert.setDatabaseName(databaseName);
                }
                else{
                    remoteJobAlert.setDatabaseName("");
                }

                if(errorNumberEnabled){
                    // Integer.parseInt throws NumberFormatException for non-numeric text, which is
                    // why validate checks the number first; if neither mode is enabled, the
                    // message id and severity are left as they are.
                    remoteJobAlert.setMessageId(Integer.parseInt(StringUtils.trimToEmpty(errorNumber)));
                    remoteJobAlert.setSeverity(ZERO);
                }
                else if(alertSeverityEnabled){
                    remoteJobAlert.setSeverity(this.alertSeverity.getKey());
                    remoteJobAlert.setMessageId(ZERO);
                }

                if(raisedAlertEnabled){
                    remoteJobAlert.setEventDescriptionKeyword(messageText);
                }
                else{
                    remoteJobAlert.setEventDescriptionKeyword("");
                }

                remoteJobAlert.setPerformanceCondition(null);
                remoteJobAlert.setWmiNamespace(null);
                remoteJobAlert.setWmiQuery(null);
                break;
            case SQL_SERVER_PERFORMANCE_CONDITION_ALERT:

                remoteJobAlert.setMessageId(ZERO);
                remoteJobAlert.setSeverity(ZERO);
                remoteJobAlert.setDatabaseName(null);
                remoteJobAlert.setEventDescriptionKeyword(null);
                remoteJobAlert.setWmiNamespace(null);
                remoteJobAlert.setWmiQuery(null);

                StringBuilder lPerformanceCondition = new StringBuilder();

                // Builds object|counter|instance, with a null part written as an empty string so
                // the field positions stay fixed.
                lPerformanceCondition.append(String.format("%s|%s|%s", objectName != null ? objectName.getDisplayName() : "",
                                                                      counter != null ? counter.getPerformanceCounterName() : "",
                                                                      instance != null ?instance.getInstanceName(): ""));

                // Appends the operator and trimmed value; for example, object "Memory", counter
                // "Pages", no instance, FAILS_BELOW and value " 10 " give "Memory|Pages||<|10",
                // and any comparison other than the two named ones is written as ">".
                switch (alertIfCounter){

                    case FAILS_BELOW:
                        lPerformanceCondition.append(String.format("|%s|%s", "<", StringUtils.trimToEmpty(value)));
                        break;
                    case BECOMES_EQUAL_TO:
                        lPerformanceCondition.append(String.format("|%s|%s", "=", StringUtils.trimToEmpty(value))) ;
                        break;
                    default:
                        lPerformanceCondition.append(String.format("|%s|%s", ">", StringUtils.trimToEmpty(value)));
                        break;

                }

                remoteJobAlert.setPerformanceCondition(lPerformanceCondition.toString());
                break;
            default:

                // A WMI alert keeps only the namespace and query, and every SQL Server field is
                // cleared.
                remoteJobAlert.setMessageId(ZERO);
                remoteJobAlert.setSeverity(ZERO);
                remoteJobAlert.setDatabaseName(null);
                remoteJobAlert.setEventDescriptionKeyword(null);
                remoteJobAlert.setPerformanceCondition(null);
                remoteJobAlert.setWmiNamespace(wmiNamespace);
                remoteJobAlert.setWmiQuery(wmiQuery);
                break;
        }

    }

    /**
     * Fills the form from an existing alert through the setters, so setAlertType also switches the
     * visible section; this reverses setupRemoteJobAlert.
     */
    public void editRemoteJobAlert(@NonNull final RemoteJobAlert remoteJobAlert){

        setAlertName(remoteJobAlert.getNewName());
        setEnabled(remoteJobAlert.getEnabled() == 1 ? true : false );
        setAlertType(remoteJobAlert.getType());

        switch(remoteJobAlert.getType()){
            case SQL_SERVER_EVENT_ALERT:

                // A null, empty or "all databases" name shows as the label, matching how
                // setupRemoteJobAlert stores that choice.
                if(remoteJobAlert.getDatabaseName() == null || remoteJobAlert.getDatabaseName().isEmpty() ||
                        remoteJobAlert.getDatabaseName().equalsIgnoreCase(ELFunctions.getLabel("Sjm.Labels.job-wizard-alerts-all-data-bases"))){
                    setDatabaseName(ELFunctions.getLabel("Sjm.Labels.job-wizard-alerts-all-data-bases"));
                }
                else{
                    setDatabaseName(remoteJobAlert.getDatabaseName());
                }

                // A zero message id means severity mode; a non-zero severity is mapped back
                // through fromValue, whose Guava Optional.get throws IllegalStateException when no
                // constant matches.
                if(remoteJobAlert.getMessageId() == ZERO){
                    setErrorNumberEnabled(false);

                    if(remoteJobAlert.getSeverity() == ZERO){
                        setAlertSeverityEnabled(false);
                    }
                    else{
                        setAlertSeverityEnabled(true);
                        setAlertSeverity(RemoteJobAlertSeverity.fromValue(remoteJobAlert.getSeverity()).get());
                    }
                }
                else{
                    setErrorNumberEnabled(true);
                    setErrorNumber(remoteJobAlert.getMessageId().toString());
                }

                if(remoteJobAlert.getEventDescriptionKeyword() == null){
                    setRaisedAlertEnabled(false);
                }
                else{
                    setRaisedAlertEnabled(true);
                    setMessageText(remoteJobAlert.getEventDescriptionKeyword());
                }

                break;
            case SQL_SERVER_PERFORMANCE_CONDITION_ALERT:

                String performanceCondition = remoteJobAlert.getPerformanceCondition();
                // Keeping all tokens leaves empty parts in place, so "Memory|Pages||<|10" splits
                // into five entries with an empty instance at index 2; the indexes used below
                // assume exactly that layout.
                String [] performanceConditionArray = StringUtils.splitByWholeSeparatorPreserveAllTokens(performanceCondition, String.valueOf('|'));

                if(performanceConditionArray.length <= ZERO){
                    log.debug("Invalid performance condition");
                    break;
                }

                // The object is matched by display name among the loaded object names, and get()
                // throws if none matches; setObjectName then reloads the counter and instance
                // lists for it.
                PerformanceObject.PerformanceObjectName objectName = getPerformanceObjectName(performanceConditionArray[0]).get();
                setObjectName(objectName);

                PerformanceObject.PerformanceCounter counter = new PerformanceObject.PerformanceCounter(performanceConditionArray[1]);
                setCounter(counter);

                PerformanceObject.PerformanceInstance instance = new PerformanceObject.PerformanceInstance(performanceConditionArray[2]);
                setInstance(instance);

                // The stored operator text, such as "<", is mapped back to its
                // RemoteJobAlertIfCounter constant, and get() throws if it does not map.
                setAlertIfCounter(RemoteJobAlertIfCounter.fromValue(performanceConditionArray[3]).get());

                setValue(performanceConditionArray[4]);

                break;
            default:

                // WMI fields are copied straight across, so the cached namespace is replaced by
                // the alert's own value.
                setWmiNamespace(remoteJobAlert.getWmiNamespace());
                setWmiQuery(remoteJobAlert.getWmiQuery());

                break;
        }

    }

    /**
     * Returns the object name with the specified display name
     *
     * @param displayName The name of the object name to search for
     * @return The desired object name
     */
    private Optional<PerformanceObject.PerformanceObjectName> getPerformanceObjectName(@NonNull final String displayName) {

        // Does a case-insensitive linear scan of getObjectNames, which may trigger the lazy load,
        // and keeps the first match; the result is absent when the model is null or nothing
        // matches.
        PerformanceObject.PerformanceObjectName performanceObjectName = null;

        if(getObjectNames() != null){

            PerformanceObject.PerformanceObjectName objectName = null;

            for(int index = 0; index < getObjectNames().getSize(); index++){

                objectName = getObjectNames().getElementAt(index);

                if(displayName.equalsIgnoreCase(objectName.getDisplayName())){
                    performanceObjectName = objectName;
                    break;
                }
            }

        }

        return Optional.fromNullable(performanceObjectName);

    }


    @Override
    public void validate() {

        // Clears errors from earlier runs before collecting new ones into the inherited errors
        // list.
        super.resetValidation();

        // Looks up the wizard component by the id "alertWizard" on the current desktop and uses
        // its composer to reach the alert list model registered under "ALERT LIST".
        IxleriaTabbedWizard ixleriaTabbedWizard = (IxleriaTabbedWizard) WebUtil.getComponentById(Executions.getCurrent().getDesktop(),"alertWizard");

        composer = ixleriaTabbedWizard.getComposer();

        AlertWizardComposer alertWizardComposer = ((AlertWizardComposer) composer);

        final AlertListModel alertListModel = (AlertListModel) composer.getFatherComposer().getModels().get("ALERT LIST");

        final boolean edit = alertWizardComposer.isEdit();

        List<RemoteJobAlert> remoteJobAlerts = new LinkedList<RemoteJobAlert>();
        // Copies the existing alerts so that the edited alert can be removed below without
        // changing the list model.
        CollectionUtils.addAll(remoteJobAlerts, alertListModel.getRemoteJobAlerts().iterator());

        // The database combobox must hold a value; its error is added directly rather than through
        // the validators.
        if(databseComboBox.getValue() == null | databseComboBox.getValue().isEmpty()){
            errors.add(new WrongValueException(databseComboBox, ELFunctions.getMessageWithParams("Sjm.Constraint.database-cannot-be-empty", DATABASE)));

        }

        // In edit mode the alert being edited is dropped from the comparison list, so the severity
        // check does not compare the alert with its own stored version.
        if(edit){
            remoteJobAlerts.remove(alertListModel.getRemoteJobAlert());
        }

        try{

            SjmValidatorUtils.checkEmpty(alertNameTextbox, alertNameTextbox.getValue(),ALERT_NAME, errors);

            if(alertType != null){
                switch (alertType){

                    case SQL_SERVER_EVENT_ALERT:

                        if(errorNumberEnabled){

                            // A blank error number is reported as empty; otherwise the text must
                            // pass the number check.
                            if(StringUtils.isBlank(errorNumber)){
                                SjmValidatorUtils.checkEmpty(errorNumberTextbox, errorNumber, ERROR_NUMBER, errors);
                            }
                            else{
                                SjmValidatorUtils.checkNumber(errorNumberTextbox, errorNumber, errors);
                            }

                        }
                        else if(alertSeverityEnabled){
                            // The severity validator receives the selected database, the severity
                            // and the other alerts.
                            SjmValidatorUtils.checkSeverity(alertSeverityCombobox, databaseName, alertSeverity, remoteJobAlerts, errors);
                        }

                        break;
                    case SQL_SERVER_PERFORMANCE_CONDITION_ALERT:

                        SjmValidatorUtils.checkNull(objectNameCombobox, objectName, OBJECT, errors);
                        SjmValidatorUtils.checkEmpty(valueTextbox, value, VALUE, errors);
                        break;
                    default:

                        SjmValidatorUtils.checkEmpty(wmiNamespaceTextbox,wmiNamespace, WMI_NAMESPACE, errors);
                        SjmValidatorUtils.checkEmpty(wmiQueryTextbox, wmiQuery, WMI_QUERY, errors);
                        break;
                }
            }


        }catch(WrongValuesException wrongValuesException){
            errors.addAll(Arrays.asList(wrongValuesException.getWrongValueExceptions()));
        }catch(WrongValueException wrongValueException){
            errors.add(wrongValueException);
        }finally {
            // The event is sent from finally, so the container always receives the error list,
            // even when an exception other than the two caught ones occurs.
            Events.sendEvent("onValidationComplete", super.getContainer(), errors);
        }

    }

    /*
     * Getters and Setters
     * */

    public String getAlertName() { return alertName;}

    public void setAlertName(String alertName) {this.alertName = alertName;}

    public boolean isEnabled() {return enabled;}

    public void setEnabled(boolean enabled) {this.enabled = enabled;}

    public RemoteJobAlertType getAlertType() {return alertType;}

    public void setAlertTypes(ListModel<RemoteJobAlertType> alertTypes) {this.alertTypes = alertTypes;}

    public String getDatabaseName() {return databaseName;}

    /**
     * Also set by editRemoteJobAlert, where the "all databases" label stands in for an empty
     * stored name.
     */
    public void setDatabaseName(String databaseName) {this.databaseName = databaseName;}

    /**
     * Setting this to null makes the next getDatabaseNames call rebuild the list from the current
     * instances.
     */
    public void setDatabaseNames(ListModel<String> databaseNames) {this.databaseNames = databaseNames;}

    public boolean isErrorNumberEnabled() {return errorNumberEnabled;}

    public String getErrorNumber() {return errorNumber;}

    /**
     * Held as text, and parsed only in setupRemoteJobAlert.
     */
    public void setErrorNumber(String errorNumber) {this.errorNumber = errorNumber;}

    public boolean isAlertSeverityEnabled() {return alertSeverityEnabled;}

    public RemoteJobAlertSeverity getAlertSeverity() {return alertSeverity;}

    public void setAlertSeverity(RemoteJobAlertSeverity alertSeverity) {this.alertSeverity = alertSeverity;}

    public void setAlertSeverities(ListModel<RemoteJobAlertSeverity> alertSeverities) {this.alertSeverities = alertSeverities;}

    public boolean isRaisedAlertEnabled() {return raisedAlertEnabled;}

    public void setRaisedAlertEnabled(boolean raisedAlertEnabled) {this.raisedAlertEnabled = raisedAlertEnabled;}

    public String getMessageText() {return messageText;}

    public void setMessageText(String messageText) {this.messageText = messageText;}

    public PerformanceObject.PerformanceObjectName getObjectName() {return objectName;}

    /**
     * Setting this to null makes the next getObjectNames call reload the names from the first
     * instance.
     */
    public void setObjectNames(ListModel<PerformanceObject.PerformanceObjectName> objectNames) {this.objectNames = objectNames;}

    public PerformanceObject.PerformanceCounter getCounter() {return counter;}

    public void setCounter(PerformanceObject.PerformanceCounter counter) {this.counter = counter;}

    public ListModel<PerformanceObject.PerformanceCounter> getCounters() { return counters;}

    public void setCounters(ListModel<PerformanceObject.PerformanceCounter> counters) {this.counters = counters;}

    public PerformanceObject.PerformanceInstance getInstance() {return instance;}

    public void setInstance(PerformanceObject.PerformanceInstance instance) {this.instance = instance;}

    public ListModel<PerformanceObject.PerformanceInstance> getInstances() {return instances;}

    public void setInstances(ListModel<PerformanceObject.PerformanceInstance> instances) {this.instances = instances;}

    public RemoteJobAlertIfCounter getAlertIfCounter() {return alertIfCounter;}

    public void setAlertIfCounter(RemoteJobAlertIfCounter alertIfCounter) {this.alertIfCounter = alertIfCounter;}

    public void setAlertIfCounters(ListModel<RemoteJobAlertIfCounter> alertIfCounters) {this.alertIfCounters = alertIfCounters;}

    public String getValue() {return value;}

    /**
     * Kept as text, and trimmed only when written into the performance condition.
     */
    public void setValue(String value) {this.value = value;}

    /**
     * Replaces whatever getWmiNamespace had cached, so a value set here is never overwritten by
     * the service lookup.
     */
    public void setWmiNamespace(String wmiNamespace) {this.wmiNamespace = wmiNamespace;}

    public String getWmiQuery() {return wmiQuery;}

    public void setWmiQuery(String wmiQuery) {this.wmiQuery = wmiQuery;}

}
