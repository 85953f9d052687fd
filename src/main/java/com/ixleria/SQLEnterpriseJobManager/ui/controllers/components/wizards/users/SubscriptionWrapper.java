/*
 * Holds one user together with that user's subscriptions, which are loaded through the users
 * service. The subscriptions are split into one "all critical" subscription and a list of the
 * rest. Both constructors store the user and load at once, and reloadSubscriptions can run again
 * to refresh. The getters for name, id and active state read through applicationUser. Only the
 * RemoteApplicationUser constructor sets that field.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.users;

import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteApplicationUser;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteUser;
import com.ixleria.SQLEnterpriseJobManager.domain.Subscription;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.core.user.User;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.apache.log4j.Logger;

@Data()
public class SubscriptionWrapper {

	private static final Logger log = Logger.getLogger(SubscriptionWrapper.class);

	/**
	 * Holds the last page that loaded. If a later load returns no page, this keeps its old value.
	 */
	private PaginationWrapper<Subscription> subscriptions;
	private List<Subscription> subscriptionsList = new ArrayList<Subscription>();
	private Subscription criticalSubscription;
	private Integer totalSubscriptionCount;
	/**
	 * Set from outside through updateAllCriticalRules. Counted only while criticalSubscription is
	 * set.
	 */
	private int allCriticalRulesCount = 0;
	private RemoteUser remoteUser;
	private RemoteApplicationUser applicationUser;

	public SubscriptionWrapper(RemoteApplicationUser user) {
		applicationUser = user;

		remoteUser = applicationUser.getUser();
		this.reloadSubscriptions();
	}

	public SubscriptionWrapper(RemoteUser user) {
		remoteUser = user;
		this.reloadSubscriptions();
	}

	public void reloadSubscriptions() {
	    try {
	        // Clears the earlier load first, so a reload keeps nothing left over from it.
	        criticalSubscription = null;
	        subscriptionsList.clear();
	        User userAux = new User();
	        userAux.setId(remoteUser.getId());
	        PaginationWrapper<Subscription> paginationWrapper = ServiceFacade.INSTANCE.getUsersService().getAllSubscriptionsByUser(userAux.getId());
	        // With no page, the method returns with the critical subscription and the list already
	        // cleared.
	        if(paginationWrapper.getPage() != null) {
	          setSubscriptions(paginationWrapper);
	        } else {
	          return;
	        }
	        //review how to fill correctly the critical and not critical subscriptions
	        boolean criticalFound = false;
	        for(Subscription subscription: paginationWrapper.getPage()) {
	          // Only the first subscription with a null or 0 rule id becomes critical. For rule
	          // ids [0, 5, null, 7], 0 is critical, and 5, null and 7 go to the list.
	          if(!criticalFound && (subscription.getAlertRuleId() == null || subscription.getAlertRuleId() == 0)) {
	            criticalSubscription = subscription;
	            criticalFound = true;
	          } else {
	            subscriptionsList.add(subscription);
	          }
	        }
	      } catch (ServiceException e) {
	        // Failures are logged and shown in an error box, not thrown. A constructor therefore
	        // still finishes, with empty data.
	        log.error(e);
	        WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
	      } catch (Exception e) {
	        log.error(e);
	        WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
	      }
	}

	public String getName() {
		return applicationUser.getUser().getName();
	}

	public Integer getId() {
		return applicationUser.getUser().getId();
	}

	public Integer getSubscriptionCount() {
		// Returns 0 before any page has loaded.
		return subscriptions == null ? 0 : subscriptions.getTotalCount();

	}

	public Boolean getIsActive() {
		return applicationUser.getUser().getIsActive();

	}

	public void updateAllCriticalRules(int allCriticalRulesCount) {
		this.allCriticalRulesCount = allCriticalRulesCount;
	}

	/**
	 * Recomputed on every call. For example, with a critical subscription, allCriticalRulesCount 4
	 * and a list of 3, the total is 7. Without a critical subscription it is 3.
	 */
	public Integer getTotalSubscriptionCount() {
		totalSubscriptionCount = 0;
		if (getCriticalSubscription() != null) {
			totalSubscriptionCount += allCriticalRulesCount;
		}
		totalSubscriptionCount += getSubscriptionsList().size();
		return totalSubscriptionCount;
	}

}
