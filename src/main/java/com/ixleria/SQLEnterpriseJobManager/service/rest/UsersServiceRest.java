/*
 * Manages users, roles and alert subscriptions by passing calls to the shared
 * RestClientFacade.INSTANCE. Plain user and role operations are delegated unchanged. Subscription
 * queries are built here as FilterProperty lists, a UserId filter plus either a Severity or an
 * AlertRuleId filter, and sent through getUserSubscription. The single-alert and critical
 * unsubscribe methods first look the subscription up with those queries and then unsubscribe the
 * first match. The batch methods build or mark Subscription objects and send them in one
 * updateSubscriptions call.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.ApplicationRole;
import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteApplicationUser;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteUser;
import com.ixleria.SQLEnterpriseJobManager.domain.RolesUser;
import com.ixleria.SQLEnterpriseJobManager.domain.SeverityType;
import com.ixleria.SQLEnterpriseJobManager.domain.Subscription;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.UsersService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UsersServiceRest implements UsersService {

    @Override
    public List<RemoteApplicationUser> getUsers() throws ServiceException {
        return RestClientFacade.INSTANCE.getUsers();
    }

    @Override
    public void updateUser(RemoteUser userEdited) throws ServiceException {
        RestClientFacade.INSTANCE.updateUser(userEdited);
    }

    @Override
    public RemoteUser addUser(RemoteUser userAdd) throws ServiceException {
        return RestClientFacade.INSTANCE.addUser(userAdd);
    }

    @Override
    public void removeUser(RemoteUser user) throws ServiceException {
        RestClientFacade.INSTANCE.removeUser(user);
    }

    @Override
    public RolesUser getRolesByUser(RemoteUser user) throws ServiceException {
        return RestClientFacade.INSTANCE.getRolesByUser(user);
    }

    @Override
    public List<ApplicationRole> getRoles() throws ServiceException {
        return RestClientFacade.INSTANCE.getRoles();
    }

    @Override
    public RolesUser removeRole(RemoteUser user, ApplicationRole role) throws ServiceException {
        return RestClientFacade.INSTANCE.removeRole(user, role);
    }

    @Override
    public RolesUser assignRole(RemoteUser user, ApplicationRole role) throws ServiceException {
        return RestClientFacade.INSTANCE.assignRole(user, role);
    }

    @Override
    public Subscription subscribe(RemoteUser remoteUser, Subscription subscription) throws ServiceException {
        return RestClientFacade.INSTANCE.subscribe(remoteUser, subscription);
    }

    @Override
    public PaginationWrapper<Subscription> getUserSubscriptionToCritical(RemoteUser remoteUser) throws ServiceException {
        FilterOption filterOptionSeverity = new FilterOption(String.valueOf(SeverityType.CRITICAL.getId()), "true", "true");
        // Copying Arrays.asList into an ArrayList gives the property a resizable value list.
        FilterProperty filterPropertySeverity = new FilterProperty(FilterType.Severity, FilterOperator.Equals, new ArrayList(Arrays.asList(filterOptionSeverity)));

        FilterOption filterOptionUser = new FilterOption(String.valueOf(remoteUser.getId()), "true", "true");
        FilterProperty filterPropertyUser = new FilterProperty(FilterType.UserId, FilterOperator.Equals, new ArrayList(Arrays.asList(filterOptionUser)));

        List<FilterProperty> filters = new ArrayList(Arrays.asList(filterPropertySeverity, filterPropertyUser));
        return RestClientFacade.INSTANCE.getUserSubscription(filters);
    }

    @Override
    public PaginationWrapper<Subscription> getSubscriptionsByUser(Integer remoteUserId, List<AlertRule> alertRules, int offset, int limit) throws ServiceException {

        FilterProperty filterPropertyAlerts = new FilterProperty();
        filterPropertyAlerts.setProperty(FilterType.AlertRuleId);
        filterPropertyAlerts.setFilterOperator(FilterOperator.Equals);

        List<FilterOption> alertFilterOptions = new ArrayList<>();
        for (AlertRule rule:alertRules) {
            FilterOption filterOptionAlert = new FilterOption(String.valueOf(rule.getId()), "", "");
            alertFilterOptions.add(filterOptionAlert);
        }
        filterPropertyAlerts.setValues(alertFilterOptions);

        FilterOption filterOptionUser = new FilterOption(String.valueOf(remoteUserId), "", "");
        FilterProperty filterPropertyUser = new FilterProperty(FilterType.UserId, FilterOperator.Equals, new ArrayList(Arrays.asList(filterOptionUser)));

        List<FilterProperty> filters = new ArrayList(Arrays.asList(filterPropertyAlerts, filterPropertyUser));
        return RestClientFacade.INSTANCE.getUserSubscription(offset, limit, filters);
    }

    @Override
    public void unSubscribe(RemoteUser remoteUser, Subscription subscription) throws ServiceException {
        RestClientFacade.INSTANCE.unSubscribe(remoteUser, subscription);
    }

    @Override
    public List<RemoteUser> getUserbyName(String name) throws ServiceException {
        return null;
    }

    @Override
    public PaginationWrapper<Subscription> getAllSubscriptionsByUser(Integer remoteUserId) throws ServiceException {
        FilterOption filterOptionUser = new FilterOption(String.valueOf(remoteUserId), "true", "true");
        FilterProperty filterPropertyUser = new FilterProperty(FilterType.UserId, FilterOperator.Equals, new ArrayList(Arrays.asList(filterOptionUser)));

        List<FilterProperty> filters = new ArrayList(Arrays.asList(filterPropertyUser));
        return RestClientFacade.INSTANCE.getUserSubscription(filters);
    }

    @Override
    public Subscription subscribeToAlert(int userId, Integer alertId) throws ServiceException
    {
        RemoteUser user = new RemoteUser();
        user.setId(userId);
        Subscription subscription = new Subscription();
        subscription.setAlertRuleId(alertId);
        subscription.setUserId(userId);
        subscription.setStatus(DBStatus.NEW);
        subscription.setId(0);

        return RestClientFacade.INSTANCE.subscribe(user, subscription);
    }

    @Override
    public void unsubscribeToAlert(int userId, Integer alertId) throws ServiceException
    {
        RemoteUser user = new RemoteUser();
        user.setId(userId);

        AlertRule rule = new AlertRule();
        rule.setId(alertId);

        PaginationWrapper<Subscription> subscriptionPage = getSubscriptionsByUser(userId, Arrays.asList(rule), 0, 1);
        if (subscriptionPage == null || subscriptionPage.getPage() == null || subscriptionPage.getPage().isEmpty())
            return;

        RestClientFacade.INSTANCE.unSubscribe(user, subscriptionPage.getPage().get(0));
    }

    @Override
    public void subscribeToAlerts(int userId, List<AlertRule> alertRules) throws ServiceException
    {
        List<Subscription> subscriptions = new ArrayList<>();
        for (AlertRule alertRule:alertRules)
        {
           Subscription subscription = new Subscription();
            subscription.setAlertRuleId(alertRule.getId());
            subscription.setUserId(userId);
            subscription.setStatus(DBStatus.NEW);
            subscription.setId(0);
            subscriptions.add(subscription);
        }

        RestClientFacade.INSTANCE.updateSubscriptions(userId, subscriptions);
    }

    @Override
    public void unsubscribeToAlerts(int userId, List<AlertRule> alertRules) throws ServiceException
    {
        List<Subscription> subscriptions = new ArrayList<>();
        PaginationWrapper<Subscription> storedSubscriptions = getSubscriptionsByUser(userId, alertRules, 0, alertRules.size());

        if (storedSubscriptions == null || storedSubscriptions.getPage() == null)
            return;

        for (Subscription subscription:storedSubscriptions.getPage())
        {
            subscription.setStatus(DBStatus.DELETED);
            subscriptions.add(subscription);
        }

        RestClientFacade.INSTANCE.updateSubscriptions(userId, subscriptions);
    }

    @Override
    public Subscription subscribeToCritical(int userId) throws ServiceException
    {
        RemoteUser user = new RemoteUser();
        user.setId(userId);
        Subscription subscription = new Subscription();
        subscription.setUserId(userId);
        subscription.setStatus(DBStatus.NEW);
        subscription.setId(0);
        subscription.setSeverity(SeverityType.CRITICAL.getId());

        return RestClientFacade.INSTANCE.subscribe(user,subscription);
    }

    @Override
    public void unsubscribeToCritical(int userId) throws ServiceException
    {
        RemoteUser user = new RemoteUser();
        user.setId(userId);

        PaginationWrapper<Subscription> subscriptionPage = getUserSubscriptionToCritical(user);
        if (subscriptionPage == null || subscriptionPage.getPage() == null || subscriptionPage.getPage().isEmpty())
            return;


        RestClientFacade.INSTANCE.unSubscribe(user, subscriptionPage.getPage().get(0));
    }

    @Override
    public boolean isUserSubscribedToCriticalAlerts(int userId) throws ServiceException
    {
        RemoteUser user = new RemoteUser();
        user.setId(userId);
        return getUserSubscriptionToCritical(user).getTotalCount() > 0;
    }
}
