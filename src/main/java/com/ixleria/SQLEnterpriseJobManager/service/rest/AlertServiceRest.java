/*
 * Implements AlertsService by delegating every call to the shared RestClientFacade. Read, create
 * and update calls pass their arguments straight through. Single-rule actions wrap an ItemAction
 * in an ActionInItem, and list actions collect rule ids into one ActionInItems. Both kinds go
 * through the two private executeAction overloads. The class holds no state but the client
 * reference, and it catches nothing, so every ServiceException from the client reaches the caller
 * unchanged.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.ixleria.SQLEnterpriseJobManager.domain.ActionInItem;
import com.ixleria.SQLEnterpriseJobManager.domain.ActionInItems;
import com.ixleria.SQLEnterpriseJobManager.domain.Alert;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.ItemAction;
import com.ixleria.SQLEnterpriseJobManager.domain.ItemActionResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.AlertsService;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.RestClientFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * Alert rules over REST. Reads and edits are forwarded to RestClientFacade; enable, disable,
 * delete, dismiss and refresh are sent as item actions, one rule at a time through the rule's own
 * action resource or several at once through the bulk action resource.
 */
public class AlertServiceRest implements AlertsService {

    /**
     * Limit value that asks the server for every active alert of a rule.
     */
    private static final int ALL_ALERTS = -1;

    /**
     * Taken from the facade's INSTANCE, so every instance of this class talks through the same
     * client.
     */
    private RestClientFacade client = RestClientFacade.INSTANCE;

    @Override
    public List<AlertRule> getAlertRulesSummary() throws ServiceException {
        return client.getAlertRulesSummary();
    }

    @Override
    public List<AlertRule> getAlertRulesSummary(boolean isContainJobs) throws ServiceException {
        return client.getAlertRulesSummary(isContainJobs);
    }

    @Override
    public List<AlertRule> getAlertRulesSummary(String ruleName, String ruleDescription, boolean ruleEnabled) throws ServiceException {
        return client.getAlertRulesSummary(ruleName, ruleDescription, ruleEnabled);
    }

    @Override
    public PaginationWrapper<AlertRule> getAlertRules(int offset, int limit, String sortExpression, boolean sortAscending)
            throws ServiceException {
        return client.getAlertRules(offset, limit, sortExpression, sortAscending);
    }

    /**
     * The first 100 rules sorted by name, as the stub serves them.
     */
    @Override
    public PaginationWrapper<AlertRule> getAlertRules() throws ServiceException {
        // Delegates to the four-argument overload with offset 0, limit 100 and the "name" column
        // ascending.
        return getAlertRules(0, 100, "name", true);
    }

    @Override
    public PaginationWrapper<AlertRule> getFilteredAlertRules(int offset, int limit, List<FilterProperty> filters, String sortExpression,
            boolean sortAscending) throws ServiceException {
        return client.getFilteredAlertRules(offset, limit, filters, sortExpression, sortAscending);
    }

    @Override
    public PaginationWrapper<Alert> getActiveAlertsByRule(int alertRuleId) throws ServiceException {
        // Offset 0 with ALL_ALERTS as the limit asks for the whole list in one page, with no
        // paging by the caller.
        return client.getAlertsByAlertRule(alertRuleId, 0, ALL_ALERTS);
    }

    /**
     * The second argument is used as a limit from offset 0, as the stub does.
     */
    @Override
    public PaginationWrapper<Alert> getActiveAlertsByRule(int alertRuleId, int limit) throws ServiceException {
        return client.getAlertsByAlertRule(alertRuleId, 0, limit);
    }

    @Override
    public PaginationWrapper<Alert> getActiveAlertsByRule(int alertRuleId, int offset, int limit) throws ServiceException {
        // The full form of the paging call: the offset and limit go to the client unchanged.
        return client.getAlertsByAlertRule(alertRuleId, offset, limit);
    }

    @Override
    public List<FilterProperty> getAlertRuleFilters() throws ServiceException {
        return client.getAlertRuleFilters();
    }

    @Override
    public ItemActionResponse<AlertRule> deleteAlertRule(Integer alertRuleId) throws ServiceException {
        // Single-rule actions go through the Integer overload of executeAction, which sends one
        // ActionInItem for the given id.
        return executeAction(alertRuleId, ItemAction.DELETE);
    }

    @Override
    public List<ItemActionResponse<AlertRule>> deleteAlertRuleList(List<AlertRule> alertRules) throws ServiceException {
        // List actions go through the List overload of executeAction: every rule's id goes out in
        // one request, and the client's list of responses is returned as it is.
        return executeAction(alertRules, ItemAction.DELETE);
    }

    @Override
    public ItemActionResponse<AlertRule> disableAlertRule(Integer alertRuleId) throws ServiceException {
        // Same path as delete; only the ItemAction differs.
        return executeAction(alertRuleId, ItemAction.DISABLE);
    }

    @Override
    public List<ItemActionResponse<AlertRule>> disableAlertRuleList(List<AlertRule> alertRules) throws ServiceException {
        return executeAction(alertRules, ItemAction.DISABLE);
    }

    @Override
    public ItemActionResponse<AlertRule> enableAlertRule(Integer alertRuleId) throws ServiceException {
        // Enabling one rule uses the single-id path, and enableAlertRuleList below uses the bulk
        // path.
        return executeAction(alertRuleId, ItemAction.ENABLE);
    }

    @Override
    public ItemActionResponse<AlertRule> dismissAlertRule(Integer alertRuleId) throws ServiceException {
        // Dismiss is sent as a rule action carrying only the rule id; no alert id is involved.
        return executeAction(alertRuleId, ItemAction.DISMISS);
    }

    @Override
    public ItemActionResponse<AlertRule> refreshAlertRule(Integer alertRuleId) throws ServiceException {
        // The refreshed rule comes back inside the ItemActionResponse.
        return executeAction(alertRuleId, ItemAction.REFRESH);
    }

    @Override
    public List<ItemActionResponse<AlertRule>> enableAlertRuleList(List<AlertRule> rules) throws ServiceException {
        return executeAction(rules, ItemAction.ENABLE);
    }

    /**
     * The refreshed rules are the items of the responses, in the order the server returns them.
     */
    @Override
    public List<AlertRule> refreshAlertRuleList(List<AlertRule> alertRules) throws ServiceException {
        List<AlertRule> refreshedRules = new ArrayList<AlertRule>();
        // A null response list yields an empty list rather than null, so callers can loop over the
        // result directly.
        List<ItemActionResponse<AlertRule>> responses = executeAction(alertRules, ItemAction.REFRESH);
        if (responses != null) {
            for (ItemActionResponse<AlertRule> response : responses) {
                // One entry is added per response, so an item the server left null is added as
                // null.
                refreshedRules.add(response.getItem());
            }
        }
        return refreshedRules;
    }

    @Override
    public AlertRule getAlertRule(Integer alertRuleId) throws ServiceException {
        // Returns the client's AlertRule object as it is; no copy or check is made here.
        return client.getAlertRule(alertRuleId);
    }

    @Override
    public AlertRule createAlertRule(AlertRule alertRule) throws ServiceException {
        return client.createAlertRule(alertRule);
    }

    @Override
    public AlertRule updateAlertRule(AlertRule alertRule) throws ServiceException {
        // Returns the rule the client gives back, so callers should use it rather than the object
        // they passed in.
        return client.updateAlertRule(alertRule);
    }

    @Override
    public List<FilterProperty> getAvaiableAlertRuleConfiguration(AlertType alertType) throws ServiceException {
        // Takes an AlertType and returns FilterProperty entries, the same type getAlertRuleFilters
        // returns.
        return client.getAvaiableAlertRuleConfiguration(alertType);
    }

    @Override
    public List<AlertConfiguration> getAlertRuleConfiguration(Integer alertRuleId) throws ServiceException {
        return client.getAlertRuleConfiguration(alertRuleId);
    }

    /**
     * The second argument is the id of the alert's rule, as the stub and the REST client use it.
     */
    @Override
    public void doDismissAlert(Integer alertId, Integer alertRuleId) throws ServiceException {
        client.doDismissAlert(alertId, alertRuleId);
    }

    @Override
    public PaginationWrapper<Alert> getActiveAlertsByRule(Integer alertRuleId, int offset, int limit, String jobName) throws ServiceException {
        // Adds a job name to the paged call and passes it on to the client.
        return client.getAlertsByAlertRule(alertRuleId, offset, limit, jobName);
    }

    @Override
    public PaginationWrapper<Alert> getActiveAlertsByRuleForInstance(Integer alertRuleId, int offset, int limit, String instanceName)
            throws ServiceException {
        // Like the job-name overload, but calls the client method that takes an instance name.
        return client.getActiveAlertsByRuleForInstance(alertRuleId, offset, limit, instanceName);
    }

    /**
     * Wraps the action in an ActionInItem for the one rule id. The id is passed on without a null
     * check.
     */
    private ItemActionResponse<AlertRule> executeAction(Integer alertRuleId, ItemAction action) throws ServiceException {
        return client.executeAlertRuleAction(alertRuleId, new ActionInItem(action));
    }

    private List<ItemActionResponse<AlertRule>> executeAction(List<AlertRule> alertRules, ItemAction action) throws ServiceException {
        // Ids are collected in list order, so a batch of three rules sends one request with three
        // ids.
        List<Integer> alertRuleIds = new ArrayList<Integer>();
        // A null list throws NullPointerException here. An empty list still sends a request with
        // no ids, and a rule with a null id adds null.
        for (AlertRule alertRule : alertRules) {
            alertRuleIds.add(alertRule.getId());
        }
        return client.executeAlertRulesAction(new ActionInItems(alertRuleIds, action));
    }
}
