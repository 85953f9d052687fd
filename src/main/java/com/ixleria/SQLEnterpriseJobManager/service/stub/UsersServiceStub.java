/*
 * Implements UsersService with fixed results and no stored state. Lookups return new empty lists,
 * empty PaginationWrapper objects or freshly built default objects, whatever the arguments, and
 * isUserSubscribedToCriticalAlerts always answers true. Most update methods only reassign their
 * own parameters or locals, so nothing changes outside them. The two bulk alert methods are the
 * exception, because they append to the list the caller passes in. getSubscriptionsByUser is the
 * one method that delegates to StubDataSource.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.ApplicationRole;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteApplicationUser;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteUser;
import com.ixleria.SQLEnterpriseJobManager.domain.RolesUser;
import com.ixleria.SQLEnterpriseJobManager.domain.Subscription;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.UsersService;

import java.util.ArrayList;
import java.util.List;

public class UsersServiceStub implements UsersService {

	public List<RemoteApplicationUser> getUsers() throws ServiceException {
		List<RemoteApplicationUser> users = new ArrayList<>();
		return users;
	}

	public void updateUser(RemoteUser userEdited) throws ServiceException {
		// Copying the argument into a local variable has no effect outside the method, so the edit
		// is not kept anywhere.
		RemoteUser userEdit = userEdited;
	}

	public RemoteUser addUser(RemoteUser userAdd) throws ServiceException {
		// A new default RemoteUser is returned instead of userAdd, so values set on the input are
		// not echoed back to the caller.
		return new RemoteUser();
	}

	public void removeUser(RemoteUser user) throws ServiceException {
		RemoteUser u = user;
	}

	public RolesUser getRolesByUser(RemoteUser user) throws ServiceException {
		return new RolesUser();
	}

	public List<ApplicationRole> getRoles() throws ServiceException {
		List<ApplicationRole> roles = new ArrayList<>();
		return roles;
	}

	public RolesUser removeRole(RemoteUser user, ApplicationRole role) throws ServiceException {
		return new RolesUser();
	}

	public RolesUser assignRole(RemoteUser user, ApplicationRole role) throws ServiceException {
		return new RolesUser();
	}

	public Subscription subscribe(RemoteUser remoteUser, Subscription subscription) throws ServiceException {
		return new Subscription();
	}
	
	@Override
	public PaginationWrapper<Subscription> getUserSubscriptionToCritical(RemoteUser remoteUser)
			throws ServiceException {
		// An empty wrapper with default contents is returned for every user.
		return new PaginationWrapper<Subscription>();
	}
	
	@Override
	public void unSubscribe(RemoteUser userEdited, Subscription subscription) throws ServiceException {
		RemoteUser userEdit = userEdited;
		Subscription subs = subscription;
	}
	
	@Override
	public List<RemoteUser> getUserbyName(String name) throws ServiceException {
		List<RemoteUser> userbyName = new ArrayList<>();
		return userbyName;
	}

	public PaginationWrapper<Subscription> getAllSubscriptionsByUser(Integer remoteUserId) throws ServiceException {
		return new PaginationWrapper<Subscription>();
	}

	public PaginationWrapper<Subscription> getSubscriptionsByUser(Integer remoteUserId, List<AlertRule> alertRules, int offset, int limit)
			throws ServiceException {
		// This is the only method that uses StubDataSource; the user id, alert rules and paging
		// values are passed through unchanged.
		return StubDataSource.getSubscriptionsByUser(remoteUserId, alertRules, offset, limit);
	}

	public Subscription subscribeToAlert(int userId, Integer alertId) throws ServiceException {
		return new Subscription();
	}

	public void unsubscribeToAlert(int userId, Integer alertId) throws ServiceException {
		// Java passes these by value, so reassigning userId and alertId changes nothing for the
		// caller.
		userId = 10;
		alertId = 8;
	}

	public void subscribeToAlerts(int userId, List<AlertRule> alertRules) throws ServiceException {
		userId = 2;
		AlertRule alertrule = new AlertRule();
		// This is the one change a caller can see: each call adds one new default AlertRule to the
		// list it passed in. A list of two rules therefore holds three afterwards, and an
		// unmodifiable list makes add throw UnsupportedOperationException.
		alertRules.add(alertrule);
	}

	public void unsubscribeToAlerts(int userId, List<AlertRule> alertRules) throws ServiceException {
		userId = 2;
		AlertRule alertrule = new AlertRule();
		// Adds one default AlertRule to the caller's list, the same way as subscribeToAlerts.
		alertRules.add(alertrule);
	}

	public Subscription subscribeToCritical(int userId) throws ServiceException {
		return new Subscription();
	}
	
	public void unsubscribeToCritical(int userId) throws ServiceException {
		userId = 1;
	}

	public boolean isUserSubscribedToCriticalAlerts(int userId) throws ServiceException {
		// Returns true for every userId, so any caller always sees the user as subscribed.
		return true;
	}

}
