/*
 * Interface for the application's users. It covers listing and searching users, adding, updating
 * and removing them, and reading and changing their roles. It also covers their alert
 * subscriptions. Subscriptions come in two forms: one takes RemoteUser and Subscription objects,
 * and one takes a numeric user id with an alert rule id or a list of AlertRule objects. Critical
 * alerts have their own subscribe, unsubscribe and status calls.
 */
package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.ApplicationRole;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteApplicationUser;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteUser;
import com.ixleria.SQLEnterpriseJobManager.domain.RolesUser;
import com.ixleria.SQLEnterpriseJobManager.domain.Subscription;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.List;

/**
 * Contract for the application's users, their roles and their alert subscriptions.
 */
public interface UsersService {

    /**
     * Service name for this contract. Any code that looks it up must use this exact string.
     */
    static final String SERVICE = "UsersService";

    /**
     * Returns RemoteApplicationUser entries, while the single-user methods below take and return
     * RemoteUser.
     */
    List<RemoteApplicationUser> getUsers() throws ServiceException;

    void updateUser(RemoteUser user) throws ServiceException;

    /**
     * Returns a RemoteUser rather than void, so callers get back an object for the added user.
     */
    RemoteUser addUser(RemoteUser user) throws ServiceException;

    void removeUser(RemoteUser user) throws ServiceException;

    /**
     * The user's roles come wrapped in a RolesUser. removeRole and assignRole also return a
     * RolesUser for the user.
     */
    RolesUser getRolesByUser(RemoteUser user) throws ServiceException;

    List<ApplicationRole> getRoles() throws ServiceException;

    RolesUser removeRole(RemoteUser user, ApplicationRole role) throws ServiceException;

    RolesUser assignRole(RemoteUser user, ApplicationRole role) throws ServiceException;

    Subscription subscribe(RemoteUser user, Subscription subscription) throws ServiceException;

    /**
     * The user's subscriptions to critical alerts.
     */
    PaginationWrapper<Subscription> getUserSubscriptionToCritical(RemoteUser user) throws ServiceException;

    /**
     * A page of the user's subscriptions to the given alert rules.
     */
    PaginationWrapper<Subscription> getSubscriptionsByUser(Integer userId, List<AlertRule> alertRules, int offset, int limit)
            throws ServiceException;

    void unSubscribe(RemoteUser user, Subscription subscription) throws ServiceException;

    /**
     * Returns a list, so one name may match several users or none.
     */
    List<RemoteUser> getUserbyName(String name) throws ServiceException;

    /**
     * Unlike getSubscriptionsByUser, this call takes no rule list and no offset or limit.
     */
    PaginationWrapper<Subscription> getAllSubscriptionsByUser(Integer userId) throws ServiceException;

    /**
     * Subscribes one user to one rule by id. The list forms below take AlertRule objects for
     * several rules in one call.
     */
    Subscription subscribeToAlert(int userId, Integer alertRuleId) throws ServiceException;

    void unsubscribeToAlert(int userId, Integer alertRuleId) throws ServiceException;

    void subscribeToAlerts(int userId, List<AlertRule> alertRules) throws ServiceException;

    void unsubscribeToAlerts(int userId, List<AlertRule> alertRules) throws ServiceException;

    /**
     * The critical-alert subscription is handled by user id alone;
     * isUserSubscribedToCriticalAlerts reports whether it is in place.
     */
    Subscription subscribeToCritical(int userId) throws ServiceException;

    void unsubscribeToCritical(int userId) throws ServiceException;

    boolean isUserSubscribedToCriticalAlerts(int userId) throws ServiceException;
}
