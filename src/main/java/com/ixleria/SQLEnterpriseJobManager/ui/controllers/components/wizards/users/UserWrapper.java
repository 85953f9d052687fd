/*
 * Wraps a remote application user so a user-management wizard can read and edit its name, email,
 * type, active flag and first role as flat properties that write through to the wrapped objects.
 * One constructor loads the timeout and first subscription from the service facade, and the other
 * takes them ready-made. Both then format the timeout into an hours:minutes label. Service
 * failures are logged and shown in an error box instead of being thrown.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.users;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.ApplicationRole;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteApplicationUser;
import com.ixleria.SQLEnterpriseJobManager.domain.Subscription;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.i18n.I18NLocalUtil;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.core.user.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

import org.apache.log4j.Logger;

/**
 * Lombok generates equals, hashCode and toString from the fields, and it skips any getter or
 * setter already written by hand below.
 */
@Data
public class UserWrapper {

    private static final String N_A = "N/A";
    private RemoteApplicationUser applicationUser;
    /**
     * Held in seconds, as the label arithmetic shows. The value -1 displays as N/A and -2 displays
     * as 00:30.
     */
    private int timeOut;
    private String userTimeOut;
    private Subscription userSubscription;
    private static final Logger log = Logger.getLogger(UserWrapper.class);


    public UserWrapper(RemoteApplicationUser user) {
        this.applicationUser = user;

        try {
            User userAux = new User();
            // The preferences lookup gets a fresh User that carries only the id.
            userAux.setId(this.applicationUser.getUser().getId());

            timeOut = ServiceFacade.INSTANCE.getPreferencesService().getTimeOut(userAux);
            updateTimeOutLabel();


            PaginationWrapper<Subscription> paginationWrapper = ServiceFacade.INSTANCE.getUsersService().getUserSubscriptionToCritical(user.getUser());

            // Only the first returned subscription is kept. A null or empty page leaves
            // userSubscription null, so getSubscriptionCheck returns false.
            if(paginationWrapper.getPage()!=null && !paginationWrapper.getPage().isEmpty())
                setUserSubscription(paginationWrapper.getPage().get(0));
        } catch (ServiceException e) {
            // The exception is swallowed, so the wrapper still exists. If the failure comes before
            // updateTimeOutLabel, timeOut stays 0 and the label stays null.
            log.error(e);
            WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
        } catch (Exception e) {
            log.error(e);
            WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
        }

    }

    public void deleteAllSubscriptionsRelated(boolean critical, boolean warning, boolean info, boolean ok) {
        PaginationWrapper<Subscription> subscriptions = null;
        try {
            subscriptions = ServiceFacade.INSTANCE.getUsersService().
                    getAllSubscriptionsByUser(this.applicationUser.getUser().getId());
            // A null page means there is nothing to unsubscribe.
            if (subscriptions.getPage() == null) {
                return;
            }

            List<FilterOption> options = SubscriptionsModel.getFilterOptions(critical, warning, info, ok);
            List<FilterProperty> properties = SubscriptionsModel.getFilterProperties(options);
            // Only one page of up to 100 alert rules is requested. Subscriptions to rules outside
            // that page are left in place.
            PaginationWrapper<AlertRule> alertPagination = ServiceFacade.INSTANCE.getAlertsService().
                    getFilteredAlertRules(0, 100, properties, "Id", true);

            // Rule ids become map keys, so each subscription is checked with one lookup.
            Map<Integer, AlertRule> alertsMap = new HashMap<Integer, AlertRule>();

            for (AlertRule value : alertPagination.getPage()) {
                alertsMap.put(value.getId(), value);
            }

            for (Subscription subscription : subscriptions.getPage()) {
                if (alertsMap.containsKey(subscription.getAlertRuleId())) {
                    ServiceFacade.INSTANCE.getUsersService().unSubscribe(applicationUser.getUser(), subscription);
                }
            }
        } catch (Exception e) {
            log.error(e);
            WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
        }
    }

    private void updateTimeOutLabel() {
        if (timeOut == -1) {
            this.userTimeOut = N_A;
        } else {
            if (timeOut == -2)
                this.userTimeOut = String.format("%d%d:%d%d", 0, 0, 3, 0);
            else
                this.userTimeOut = String.format("%d%d:%d%d", ((timeOut / 3600) / 10), ((timeOut / 3600) % 10), (((timeOut / 60) % 60) / 10), (((timeOut / 60) % 60) % 10));
        }
    }

    /**
     * Makes no service calls, so it cannot show an error box.
     */
    public UserWrapper(RemoteApplicationUser user, int timeOut, Subscription subscription){
        this.applicationUser = user;
        this.timeOut = timeOut;
        this.userSubscription = subscription;
        updateTimeOutLabel();
    }

    public boolean getSubscriptionCheck(){
        return userSubscription!=null ? true: false;
    }

    public ApplicationRole getRole(){
        // Returns the first role, or null when the list is null or empty.
        return applicationUser.getRoles()!=null && !applicationUser.getRoles().isEmpty()? applicationUser.getRoles().get(0):null;
    }

    public void setRole(ApplicationRole role){
        // Replaces the whole role list with a single-element list.
        applicationUser.setRoles(new ArrayList<ApplicationRole>(Arrays.asList(role)));
    }

    public String getName(){
        return applicationUser.getUser().getName();
    }

    public String getType(){
        return applicationUser.getUser().getType();
    }

    public Integer getId(){
        return applicationUser.getUser().getId();
    }

    public String getEmailAddress(){
        return applicationUser.getUser().getEmailAddress();
    }

    public String getRoleName(){
        // Unlike getRole, this assumes at least one role exists.
        return applicationUser.getRoles().get(0).getI18NName();
    }

    public void setName(String name){
        applicationUser.getUser().setName(name);
    }

    public void setEmailAddress(String emailAddress){
        // The same value goes to both email fields of the user.
        applicationUser.getUser().setEmail(emailAddress);
        applicationUser.getUser().setEmailAddress(emailAddress);
    }

    public void setType(String type){
        applicationUser.getUser().setType(type);
    }

    public Boolean getIsActive(){
        return applicationUser.getUser().getIsActive();
    }

    public void setIsActive(Boolean isActive){
        applicationUser.getUser().setIsActive(isActive);
    }

    public void setTimeOut(int timeOut){
        this.timeOut = timeOut;
        // Recomputes the label so it matches the new timeout.
        updateTimeOutLabel();
    }

    public String getSubscriptionStatus(){
        // The yes or no text comes from the message bundle for the session's selected locale.
        if(getSubscriptionCheck())
            return I18NLocalUtil.getLocalizedMessage(SessionUtil.getSelectedLocale(), "Sjm.Labels.user-subscribe-status-yes");
        else
            return I18NLocalUtil.getLocalizedMessage(SessionUtil.getSelectedLocale(), "Sjm.Labels.user-subscribe-status-no");
    }

    /**
     * Accepts any UserWrapper, including subclasses, as comparable in the Lombok-generated equals.
     */
    public boolean canEqual(Object other){
        return other instanceof UserWrapper;
    }
}
