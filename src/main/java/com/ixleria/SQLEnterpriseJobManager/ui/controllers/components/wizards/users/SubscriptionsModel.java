/*
 * A ZK view model for a wizard tab where a user picks alert rules to subscribe to from a paged
 * list filtered by severity. Each page change or command runs reloadList, which first folds the
 * current page's selection into alertsSelectedMap, then fetches the next page and rebuilds
 * rulesListModel and alertsMap. After that it applies the user's existing subscriptions and the
 * subscribe-to-all-critical flag and restores the selection. Selections are tracked by alert rule
 * id across pages in several maps. An email popup validates and saves the user's address, which a
 * one-time warning asks for when rules are picked without one.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.users;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteUser;
import com.ixleria.SQLEnterpriseJobManager.domain.SeverityType;
import com.ixleria.SQLEnterpriseJobManager.domain.Subscription;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.ResultsInstanceActionDialogComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.IxleriaGrid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.log4j.Logger;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.bind.annotation.NotifyChange;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Intbox;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.ext.Paginal;

/**
 * Lombok generates accessors for the fields, but it skips any setter written by hand, such as
 * setSubscribedToAllcritical below.
 */
@AfterCompose(superclass=true)
@Data
@ToString
@EqualsAndHashCode(callSuper=true)
public class SubscriptionsModel extends IxleriaAbstractTabViewModel 
{
    private static final Logger log = Logger.getLogger(SubscriptionsModel.class);

    public static final String MODEL_ID = "SUBSCRIPTIONS";
    
    /**
     * Set by setData; when it carries a critical subscription, the all-critical flag starts on and
     * critical deselections are recorded in criticalUnselected.
     */
    private SubscriptionWrapper subscriptionWrapper;
    
    private RemoteUser user;
    
    private String name;
    
    /**
     * Severity filter flags all start true, so every severity is listed; when all four are false,
     * reloadAlertsFromService produces an empty page without calling the service.
     */
    private boolean critical = true;
    
    private boolean warning = true;
    
    private boolean info = true;
    
    private boolean ok = true;
    
    private String userEmail;
    
    /**
     * Selection count after the last reload or setData; selectRule compares against it to tell
     * whether a rule was added rather than removed.
     */
    private int selectedSize = 0;
    
    private int countList = 1;
    
    @Wire
    private Popup emailPopup;
    
    @Wire private Textbox txtEmail;
    
    @Wire Vlayout subscriptionWizardTab;
    
    /**
     * Set once the missing-email warning has been shown, so it appears at most once per model
     * instance.
     */
    private boolean showedWarnning;

    /**
     * Critical rules the user deselected while having a critical subscription; selectAllCriticals
     * skips these so they are not selected again.
     */
    private Map<Integer, AlertRule> criticalUnselected = new HashMap<Integer, AlertRule>();
    
    /**
     * Holds only the rules of the visible page; multiple selection is enabled in the constructor.
     */
    ListModelList<AlertRule> rulesListModel = new ListModelList<AlertRule>();
    
    /**
     * The visible page's rules keyed by id, rebuilt on every fetch; it decides which selected
     * rules belong to the page being shown.
     */
    Map<Integer,AlertRule> alertsMap = new HashMap<Integer, AlertRule>();
    
    /**
     * alerts selected in the current page
     */
    public Map<Integer,AlertRule> newAlertsSelected = new HashMap<Integer, AlertRule>();
    
    /**
     * All alerts selected
     */
    public Map<Integer,AlertRule> alertsSelectedMap = new HashMap<Integer, AlertRule>();
    
    /**
     * alerts that were deselected and are not selected again yet
     */
    public Map<Integer,AlertRule> unselectedAux = new HashMap<Integer, AlertRule>();

    @Wire
    public IxleriaGrid subscriptionsList;
    
    /**
     * Comes from the stored user preference, defaulting to "6", and is both the fetch limit and
     * the multiplier for the page offset.
     */
    private int currentPageSize;
    
    private boolean subscribedToAllcritical;
    
    private boolean previousSubscribedToAllcritical;
    
    /**
     * Raised by the setter and consumed by selectAllCriticals, so switching the flag off clears
     * critical selections once, not on every reload.
     */
    private boolean changedSubscribedToAllcritical;
    
    public void setSubscribedToAllcritical(boolean value){
        changedSubscribedToAllcritical = true;
        subscribedToAllcritical = value;
    }
    
    @Wire Paginal gridPager;
    
    @Wire
    private Intbox pageSizeIntbox;
    
    @Wire
    private Button emailLink;
    
    PaginationWrapper<AlertRule> alertPagination;
    
    /**
     * Existing subscriptions whose rules have not yet appeared on a loaded page; entries leave the
     * list once applied.
     */
    private List<Subscription> oldSubscriptionsAux = new ArrayList<Subscription>();
    
    private Map<Integer,Subscription> oldSubscriptions = new HashMap<Integer, Subscription>();

    private Pattern pattern;
    
    private Matcher matcher;

    /**
     * True only while saveUserEmail runs; it switches validate to the email checks and stops the
     * container notification.
     */
    private boolean popupValidation;

    @Override
    public Component getCurrentTab() {
        return subscriptionWizardTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        subscriptionWizardTab = (Vlayout) currentTab;
    }
    
    /**
     * If reading the preference throws, the error is logged and shown, and currentPageSize stays
     * 0.
     */
    public SubscriptionsModel()
    {
        try
        {
            currentPageSize = SessionUtil.getIntegerUserPreference("sql-job-manager-manage-subscriptions-page-size-key", "6");
            rulesListModel.setMultiple(true);
            
        }
        catch (Exception e)
        {
            log.error(e);
            WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
        }
    }
    
    /**
     * Builds the severity filter and fetches one page of rules ordered by "name", then rebuilds
     * alertsMap from that page.
     */
    private void reloadAlertsFromService() throws ServiceException{
        
        List<FilterOption> options = getFilterOptions(critical,warning,info,ok);
        
        if(options.isEmpty()){
            this.alertPagination = new PaginationWrapper<AlertRule>();
            if(!alertsMap.isEmpty()) {
                alertsMap.clear();
            }
        }else{
            List<FilterProperty> property = getFilterProperties(options);
             
            int test = gridPager.getActivePage();
            
            // Example: active page 3 with page size 6 gives offset 18; if only 10 rules match, 18
            // >= 10, so the fetch below is repeated at offset 0.
            int offset = test*currentPageSize;
            
            // If the offset is at or past the new total count (for example after a filter
            // narrowed the result), the first page is fetched instead of an empty one.
            this.alertPagination = ServiceFacade.INSTANCE.getAlertsService().getFilteredAlertRules(offset, currentPageSize, property, "name", true);
            if (offset > 0 && offset >= this.alertPagination.getTotalCount())
            {
                offset = 0;
                this.alertPagination = ServiceFacade.INSTANCE.getAlertsService().getFilteredAlertRules(offset, currentPageSize, property, "name", true);
            }

            if(!alertsMap.isEmpty()) {
                alertsMap.clear();
            }
            fillMap(alertsMap,alertPagination.getPage());
        }
    }

    /**
     * Wraps the severity options in a single SeverityType Equals property, the form the alerts
     * service takes.
     */
    public static List<FilterProperty> getFilterProperties(List<FilterOption> options) {
        FilterProperty filterProperty = new FilterProperty(FilterType.SeverityType,FilterOperator.Equals,options);
        List<FilterProperty> properties = new ArrayList<FilterProperty>(Arrays.asList(filterProperty));
        return properties;
    }

    /**
     * Adds one option per enabled severity, keyed by the severity id as a string; all flags false
     * yields an empty list, which callers treat as nothing to show.
     */
    public static List<FilterOption> getFilterOptions(boolean critical, boolean warning, boolean info, boolean ok) {
        List<FilterOption> options = new ArrayList<FilterOption>();

        if(critical){
            FilterOption filterOption = new FilterOption(String.valueOf(SeverityType.CRITICAL.getId()),"true", "true");
            options.add(filterOption);
        }
        if(info){
            FilterOption filterOption = new FilterOption(String.valueOf(SeverityType.INFORMATIONAL.getId()),"true", "true");
            options.add(filterOption);
        }
        if(warning){
            FilterOption filterOption = new FilterOption(String.valueOf(SeverityType.WARNING.getId()),"true", "true");
            options.add(filterOption);
        }
        if(ok){
            FilterOption filterOption = new FilterOption(String.valueOf(SeverityType.OK.getId()),"true", "true");
            options.add(filterOption);
        }
        return options;
    }
    
    @Override
    public String getModelId()
    {
        return MODEL_ID;
    }

    /**
     * The paging listener is added before the first load so later page changes reload. The
     * wizard's second panel child is then hidden and the third stretched to full width, relying on
     * children at indexes 1 and 2.
     */
    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view)
    {
       super.afterCompose(view);
       this.addPagingListeners();
       loadPageData();
       composer.selectTab(this);

       Div div = (Div) getIxleriaTabbedWizard().getWizardPanel().getPanelchildren().getFirstChild().getChildren().get(1);
       div.setStyle("display:none");
       Div divContent = (Div) getIxleriaTabbedWizard().getWizardPanel().getPanelchildren().getFirstChild().getChildren().get(2);
       divContent.setStyle("width: 100% !important; left: 0 !important");
       WebUtil.overrideSpinnerGrid(this.subscriptionsList, rulesListModel.size());
    }

    @Init
    public void init(@BindingParam("composer") SubscriptionsWizardComposer composer) {
       // Keeps the composer passed as a binding parameter; afterCompose later calls selectTab on
       // it.
       setComposer(composer);
    }

    @Override
    public void addChildModel(IxleriaAbstractTabViewModel model) {
    }

    /**
     * The "*" wildcard refreshes every bound property of this model.
     */
    @Override
    public void updateModelUi() {
       BindUtils.postNotifyChange(null, null, this, "*");
    }
    
    /**
     * Expects a wrapper with an application user, which it reads without null checks. A critical
     * subscription turns the flag on through the setter, marking it changed, and selectedSize then
     * records the baseline selection count.
     */
    public void setData(SubscriptionWrapper subscriptionWrapper) 
    {
        setSubscriptionWrapper(subscriptionWrapper);
        setUser(subscriptionWrapper.getApplicationUser().getUser());
        setUserEmail(getUser().getEmailAddress());
        
        if(subscriptionWrapper.getCriticalSubscription() != null)  {
            setSubscribedToAllcritical(true);
        }
        selectAllCriticals();
        updateModelUi();
        selectedSize = rulesListModel.getSelection().size();
    }
    
    /**
     * With the flag on, adds each critical rule on the current page unless the user deselected it;
     * critical rules on other pages are added as those pages load. With the flag just turned off,
     * removes critical rules from the selection on all pages.
     */
    private void selectAllCriticals() {
        if(subscribedToAllcritical) {
            for (AlertRule value : alertsMap.values()) {
                if(value.getSeverityType() == SeverityType.CRITICAL && !criticalUnselected.containsKey(value.getId())){
                    alertsSelectedMap.put(value.getId(), value);
                }
            }
        }
        else if(changedSubscribedToAllcritical) {
            clearCriticalSubscriptions();
            changedSubscribedToAllcritical = false;
        }
        reloadSelectedValues();
    }

    /**
     * Matches are gathered first and removed afterwards, because removing from the map while
     * iterating its values would throw ConcurrentModificationException.
     */
    private void clearCriticalSubscriptions() {
        List<AlertRule> criticalSubscriptions = new ArrayList<AlertRule>();
        for (AlertRule alertRule : alertsSelectedMap.values())
        {
            if(alertRule.getSeverityType() == SeverityType.CRITICAL) {
                criticalSubscriptions.add(alertRule);
            }
        }
        if(!criticalSubscriptions.isEmpty()) {
            for (AlertRule alertRule : criticalSubscriptions)
            {
               alertsSelectedMap.remove(alertRule.getId());
            }
        }
    }

    @Override
    public void validate() 
    {
        resetValidation();
        try
        {
            if(popupValidation && (userEmail == null || userEmail.isEmpty()))
            {
                errors.add(new WrongValueException(txtEmail, ELFunctions.getMessage("Sjm.Message.user-email-is-required")));
            }
            if(popupValidation && (userEmail != null && !userEmail.isEmpty())){
                pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
                matcher = pattern.matcher(userEmail);
                if(!matcher.matches()){
                    errors.add(new WrongValueException(txtEmail,ELFunctions.getMessage("Sjm.Labels.user-email-bad-format")));
                }
            }
        }
        catch(WrongValuesException exs)
        {
            // The return does not skip the finally block, so the container is still notified in
            // wizard mode.
            errors.addAll(Arrays.asList(exs.getWrongValueExceptions()));
            return;
        }
        catch(WrongValueException ex)
        {
            errors.add(ex);
            return;
        }
        finally
        {
            //The container is notified only when validating the wizard, not the email popup
            if(!popupValidation) {
                Events.sendEvent("onValidationComplete", this.getContainer(), this.getErrors());
            }
        }
    }
    
    /**
     * Updates the pager and the size box and stores the preference, but leaves currentPageSize
     * unchanged.
     */
    public void setPageSize(Integer newPageSize) {
        this.gridPager.setPageSize(newPageSize);
        pageSizeIntbox.setValue(newPageSize);
        SessionUtil.setCurrentUserPreference("sql-job-manager-manage-subscriptions-page-size-key", newPageSize.toString());
    }
    
    @Command("reloadRuleList")
    public void reloadRuleList(){
        this.reloadList();
    }
    
    /**
     * Shows the email warning only when the flag is on and the warning has not been shown;
     * reloadList then applies the flag through selectAllCriticals.
     */
    @Command("subscribeAllCriticalAlerts")
    public void subscribeAllCriticalAlerts() {
        if(!showedWarnning && subscribedToAllcritical ){
            showEmailConfigurationWarnning();
        }
        this.reloadList();
    }
    
    @Command("refreshPage")
    public void refreshPage() {
        this.setPageSize(currentPageSize);
        this.loadPageData();
    }
    
    @Command("cancelEmailSave")
    public void cancelEmailSave() {
        // Drops the edited value by restoring the address stored on the user object.
        userEmail = subscriptionWrapper.getApplicationUser().getUser().getEmailAddress();
        emailPopup.close();
    }
    
    @NotifyChange({"user"})
    @Command("saveUserEmail")
    public void saveUserEmail() {
        // Popup mode makes validate check the address and keeps the wizard container from being
        // notified.
        popupValidation = true;
        String oldUserEmail = subscriptionWrapper.getApplicationUser().getUser().getEmailAddress();
        try {
            validate();
            if (errors.size() >= 1) {
                Events.sendEvent("onValidationFailed", this.getContainer(), this.getErrors());
            }
            else {
                // Both email fields on the user are set before updateUser persists the user.
                subscriptionWrapper.getApplicationUser().getUser().setEmail(userEmail);
                subscriptionWrapper.getApplicationUser().getUser().setEmailAddress(userEmail);
                ServiceFacade.INSTANCE.getUsersService().updateUser(subscriptionWrapper.getApplicationUser().getUser());
                emailPopup.close();
                updateModelUi();
            }
        }
        catch (Exception e)
        {
            log.error(e);
            // On failure the old address is restored in the field and on the user object, so the
            // in-memory user keeps its last saved address.
            userEmail = oldUserEmail;
            subscriptionWrapper.getApplicationUser().getUser().setEmail(oldUserEmail);
            subscriptionWrapper.getApplicationUser().getUser().setEmailAddress(oldUserEmail);
            WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
        }
        // Reset after either outcome so later wizard validation runs in wizard mode.
        popupValidation = false;
    }

    @Command("selectRule")
    public void selectRule() {
        if(!showedWarnning){
            // A count above the baseline means a rule was added; removing rules never triggers the
            // warning.
            if(selectedSize < rulesListModel.getSelection().size()){
                showEmailConfigurationWarnning();
            }
        }
    }
    
    public void addPagingListeners()
    {
        // Each onPaging event runs loadPageData, which saves the leaving page's selection before
        // fetching the new page.
        gridPager.addEventListener("onPaging", this.getOnPagingEventListener());
    }
    
    private void loadPageData()
    {
        this.reloadList();
        this.updateModelUi();
    }
    
    /**
     * reload selected values from all pages
     */
    private void reloadSelectedValues()
    {
        // Pushes the selection gathered from all pages, not just the visible one, into the list
        // model.
        getRulesListModel().setSelection((Collection<AlertRule>) alertsSelectedMap.values());
    }
    
    protected EventListener< ? extends Event> getOnPagingEventListener()
    {
        return new EventListener<Event>()
        {
            @Override
            public void onEvent(Event event) throws Exception
            {
                loadPageData();
            }
        };
    }
    
    /**
     * Updates the information about selected alerts.
     */
    public void updateSelectedAlerts(){
        fillMap(newAlertsSelected,rulesListModel.getSelection());
        List<AlertRule> unselectedAlerts = new ArrayList<AlertRule>();
        for (AlertRule value : alertsSelectedMap.values()){
            //Collect alerts of the current page that are no longer selected
            if(alertsMap.containsKey(value.getId()) && !newAlertsSelected.containsKey(value.getId())){
                unselectedAlerts.add(value);
            }
        }
        if(!unselectedAlerts.isEmpty()){
            for (AlertRule value : unselectedAlerts){
                alertsSelectedMap.remove(value.getId());
                unselectedAux.put(value.getId(),value);
                // Recorded only for users with a critical subscription, so selectAllCriticals will
                // not re-select this rule.
                if(subscriptionWrapper != null && subscriptionWrapper.getCriticalSubscription() != null && value.getSeverityType() == SeverityType.CRITICAL){
                   criticalUnselected.put(value.getId(),value); 
                }
            }
        }
        
       //Add new alerts to selected list
        for (AlertRule value : newAlertsSelected.values()){
            if(!alertsSelectedMap.containsKey(value.getId())){
                alertsSelectedMap.put(value.getId(),value);
            }
        }
        
      //Drop alerts from unselectedAux that are selected again
        List<AlertRule> unselectedAuxList = new ArrayList<AlertRule>();
        for (AlertRule value : unselectedAux.values()){
            if(newAlertsSelected.containsKey(value.getId())){
                unselectedAuxList.add(value);
            }
        }
        for (AlertRule alertRule : unselectedAuxList)
        {
            unselectedAux.remove(alertRule.getId());
        }
        
    }
    
    /**
     * Set the subscriptions selected
     */
    public void setSubscriptionsSelected(List<Subscription> subscriptions) {
        // The subscriptions are queued for matching as their rules appear on loaded pages, and
        // loadSubscriptions indexes them by rule id.
        oldSubscriptionsAux.addAll(subscriptions);
        loadSubscriptions(subscriptions);
    }
    
    /**
     * Load the subscriptions information
     */
    private void loadSubscriptions(List<Subscription> subscriptions){
        oldSubscriptionsAux.addAll(subscriptions);
        for (Subscription subscription : subscriptions)
        {
            oldSubscriptions.put(subscription.getAlertRuleId(), subscription);
        }
        // Applies the subscriptions whose rules are on the current page; the rest wait for later
        // page loads.
        updateOldSubscriptions();
        if(!alertsSelectedMap.isEmpty()){
            rulesListModel.setSelection((Collection<AlertRule>) alertsSelectedMap.values());
        }
        updateModelUi();
    }
    
    /**
     * Moves old subscriptions whose alerts are on the current page into the selected alerts.
     */
    private void updateOldSubscriptions(){
        // Skipped while the list model is empty, so subscriptions stay queued until a page is
        // loaded.
        if(!rulesListModel.isEmpty()){
            List<Subscription> oldSubscriptionDeleted = new ArrayList<Subscription>();
            //Update selected Alerts with old subscriptions only if they are part of the current page.
            for (Subscription subscription : oldSubscriptionsAux)
            {
                if(alertsMap.containsKey(subscription.getAlertRuleId())){
                    alertsSelectedMap.put(subscription.getAlertRuleId(),alertsMap.get(subscription.getAlertRuleId()));
                    oldSubscriptionDeleted.add(subscription);
                }
            }
            if(!oldSubscriptionDeleted.isEmpty()){
                // Matched subscriptions are dropped so each is applied once, which keeps a later
                // deselection from being undone on the next reload.
                oldSubscriptionsAux.removeAll(oldSubscriptionDeleted);
            }
        }
    }

    /**
     * Fill the map with the alerts received.
     * @param alertsMap Map to be filled
     * @param alertsList Alerts list.
     */
    private void fillMap(Map<Integer,AlertRule> alertsMap, Collection<AlertRule> alertsList) {
        // Clearing first means the map holds exactly the given alerts; with duplicate ids, the
        // last one wins.
        alertsMap.clear();
        for (AlertRule alertRule : alertsList)
        {
            alertsMap.put(alertRule.getId(), alertRule);
        }
    }
    
    
    /**
     * Reloads the list, with the current page information.
     */
    private void reloadList(){
        // Steps run in a fixed order: save the leaving page's selection, fetch, refill the list,
        // apply queued subscriptions and the critical flag, then size the pager. A failure is
        // logged and shown, and the steps already done stay in effect.
        try
        {
            updateSelectedAlerts();
            reloadAlertsFromService();
            rulesListModel.clear();
            rulesListModel.addAll(alertPagination.getPage());
            updateOldSubscriptions();
            selectAllCriticals();
            gridPager.setTotalSize(alertPagination.getTotalCount());
            gridPager.setPageSize(currentPageSize);
            // Sets the new baseline that selectRule compares against.
            selectedSize = rulesListModel.getSelection().size();
        }
        catch (Exception e)
        {
            log.error(e);
            WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
        }
    }
    
    /**
     * Method to show the email required warning, if the email is not available
     */
    private void showEmailConfigurationWarnning(){
        // Relies on user being set by setData; it warns only when the user's stored address is
        // null or empty.
        if(!showedWarnning  && (user.getEmailAddress() == null || user.getEmailAddress().isEmpty())){
            ResultsInstanceActionDialogComposer.launch(ELFunctions.getLabel("Sjm.Message.user-email-is-required-warning"), ELFunctions.getLabel("Sjm.Message.user-email-is-required"));
            showedWarnning = true;
        }
    }
}
