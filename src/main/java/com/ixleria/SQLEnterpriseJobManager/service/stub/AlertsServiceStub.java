/*
 * Implements AlertsService with no server, passing almost every call to static methods on
 * StubDataSource. Sort, attribute and filter arguments are accepted but ignored, so each summary
 * or page overload differs only in offset and limit. Enable, disable and update change the
 * AlertRule objects StubDataSource returns in place rather than copies. createAlertRule appends to
 * the list StubDataSource returns. getAvaiableAlertRuleConfiguration builds fixed filter
 * definitions per alert type without consulting StubDataSource.
 */
package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.ActionInItem;
import com.ixleria.SQLEnterpriseJobManager.domain.Alert;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.ItemAction;
import com.ixleria.SQLEnterpriseJobManager.domain.ItemActionResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.service.AlertsService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AlertsServiceStub implements AlertsService 
{
	@Override
	public List<AlertRule> getAlertRulesSummary() throws ServiceException 
	{
		// All three summary overloads return the same StubDataSource list.
		return StubDataSource.getAlertRules();
	}

	@Override
	public List<AlertRule> getAlertRulesSummary(boolean asc) throws ServiceException 
	{
		// asc is ignored; no sorting happens here.
		return StubDataSource.getAlertRules();
	}

	@Override
	public List<AlertRule> getAlertRulesSummary(String instanceJobName, String type, boolean asc) throws ServiceException 
	{
		// instanceJobName, type and asc are ignored.
		return StubDataSource.getAlertRules();
	}

	@Override
	public PaginationWrapper<Alert> getActiveAlertsByRule(int ruleId) throws ServiceException 
	{
		// ruleId is ignored. The count is 1 to 50: Math.random() is in [0,1), times 50 gives
		// [0,50), the int cast gives 0..49, and +1 gives 1..50.
		int totalAlerts = 50;
		return StubDataSource.getAlerts((int)(Math.random()*totalAlerts)+1);
	}

	@Override
	public PaginationWrapper<Alert> getActiveAlertsByRule(int ruleId, int limit) throws ServiceException 
	{
		// Same as the three-argument overload starting at offset 0.
		return StubDataSource.getAlertsByOffsetAndLimit(ruleId, 0, limit);
	}

	@Override
	public PaginationWrapper<Alert> getActiveAlertsByRule(int ruleId, int offset, int limit) throws ServiceException 
	{
		return StubDataSource.getAlertsByOffsetAndLimit(ruleId, offset, limit);
	}

	@Override
	public PaginationWrapper<AlertRule> getAlertRules(int offset, int limit, String attr, boolean asc) throws ServiceException 
	{
		// attr and asc are ignored; only offset and limit reach StubDataSource.
		return StubDataSource.getAlertRulesPage(offset, limit);
	}

	@Override
	public PaginationWrapper<AlertRule> getAlertRules() throws ServiceException 
	{
		// Defaults of offset 0, limit 100, "name" ascending; the overload above only uses the
		// first two.
		return getAlertRules(0,100,"name",true);
	}

	@Override
	public PaginationWrapper<AlertRule> getFilteredAlertRules(int offset, int limit, List<FilterProperty> filters,
			String attr, boolean asc) throws ServiceException 
	{
		// filters, attr and asc are ignored, so this returns the same page as getAlertRules.
		return StubDataSource.getAlertRulesPage(offset, limit);
	}

	@Override
	public List<FilterProperty> getAlertRuleFilters() throws ServiceException 
	{
		return StubDataSource.getAlertRulesFilters();
	}

	@Override
	public ItemActionResponse<AlertRule> deleteAlertRule(Integer alertRuleId) throws ServiceException 
	{
		// The deleted rule is wrapped with the fixed arguments true and 0, as with every action
		// response built in this class.
		return new ItemActionResponse<AlertRule>(StubDataSource.deleteAlertRule(alertRuleId), true, 0);
	}

	@Override
	public List<ItemActionResponse<AlertRule>> deleteAlertRuleList(List<AlertRule> alertRules) throws ServiceException 
	{
		// One response per input rule, in input order; an empty input gives an empty list.
		List<ItemActionResponse<AlertRule>> response = new LinkedList<ItemActionResponse<AlertRule>>();
		for(AlertRule ar : alertRules){
			response.add(new ItemActionResponse<AlertRule>(StubDataSource.deleteAlertRule(ar.getId()), true, 0));
		}
		return response;
	}

	@Override
	public ItemActionResponse<AlertRule> disableAlertRule(Integer alertRuleId) throws ServiceException 
	{
		// Changes the stored rule itself, so later reads of the same object see enabled as false.
		AlertRule rule = StubDataSource.getAlertRule(alertRuleId);
		rule.setEnabled(false);
		return new ItemActionResponse<AlertRule>(rule, true, 0);
	}

	@Override
	public List<ItemActionResponse<AlertRule>> disableAlertRuleList(List<AlertRule> alertRules)	throws ServiceException 
	{
		List<ItemActionResponse<AlertRule>> response = new LinkedList<ItemActionResponse<AlertRule>>();
		AlertRule rule;
		for(AlertRule ar : alertRules){
		 // Each rule is looked up again by id; only the id of the passed-in object is used.
		 rule = StubDataSource.getAlertRule(ar.getId());
			rule.setEnabled(false);
			response.add(new ItemActionResponse<AlertRule>(rule, true, 0));
		}
		return response;
	}

	@Override
	public ItemActionResponse<AlertRule> enableAlertRule(Integer alertRuleId) throws ServiceException 
	{
		AlertRule rule = StubDataSource.getAlertRule(alertRuleId);
		rule.setEnabled(true);
		return new ItemActionResponse<AlertRule>(rule, true, 0);
	}

	@Override
	public List<ItemActionResponse<AlertRule>> enableAlertRuleList(	List<AlertRule> alertRules) throws ServiceException 
	{
		List<ItemActionResponse<AlertRule>> response = new LinkedList<ItemActionResponse<AlertRule>>();
		AlertRule rule;
		for(AlertRule ar : alertRules){
		 rule = StubDataSource.getAlertRule(ar.getId());
			rule.setEnabled(true);
			response.add(new ItemActionResponse<AlertRule>(rule, true, 0));
		}
		return response;
	}

	@Override
	public List<AlertRule> refreshAlertRuleList(List<AlertRule> alertRules) throws ServiceException 
	{
		List<AlertRule> response = new LinkedList<AlertRule>();
		for(AlertRule ar : alertRules){
		 // Re-reads each rule by id, unboxing the Integer id; a null id throws
		 // NullPointerException.
		 response.add(StubDataSource.getAlertRule(ar.getId().intValue()));
		}
		return response;
	}

	@Override
	public AlertRule getAlertRule(Integer alertRuleId) throws ServiceException 
	{
		return StubDataSource.getAlertRule(alertRuleId);
	}

	@Override
	public AlertRule createAlertRule(AlertRule alertRule) throws ServiceException 
	{
		// The new id is the list size plus one, so with 3 rules stored the new rule gets id 4.
		List<AlertRule> rules = StubDataSource.getAlertRules();
		alertRule.setId(rules.size()+1);
		rules.add(alertRule);
		return alertRule;
	}

	@Override
	public AlertRule updateAlertRule(AlertRule alertRule) throws ServiceException 
	{
		// Copies six fields onto the stored rule and returns that stored instance. The id is not
		// copied, and other fields of the argument are dropped.
		AlertRule storedRule = StubDataSource.getAlertRule(alertRule.getId());
		storedRule.setName(alertRule.getName());
		storedRule.setDescription(alertRule.getDescription());
		storedRule.setAlertType(alertRule.getAlertType());
		storedRule.setEnabled(alertRule.isEnabled());
		storedRule.setSeverityType(alertRule.getSeverityType());
		storedRule.setConfigurations(alertRule.getConfigurations());
		return storedRule;
	}

	@Override
	public List<FilterProperty> getAvaiableAlertRuleConfiguration(AlertType type) throws ServiceException 
	{
		List<FilterProperty> filters = new ArrayList<FilterProperty>();
		// Switching on a null type throws NullPointerException. An AlertType not listed among the
		// cases gives an empty list.
		switch (type) 
		{
		case JOB:
			// Each property uses the Like operator with an empty option list.
			filters.add(new FilterProperty(FilterType.Name, FilterOperator.Like, new ArrayList<FilterOption>()));
			filters.add(new FilterProperty(FilterType.Category, FilterOperator.Like, new ArrayList<FilterOption>()));
			filters.add(new FilterProperty(FilterType.Instance, FilterOperator.Like, new ArrayList<FilterOption>()));
			filters.add(new FilterProperty(FilterType.RunDuration, FilterOperator.Like, new ArrayList<FilterOption>()));
			filters.add(new FilterProperty(FilterType.JobStatus, FilterOperator.Like, new ArrayList<FilterOption>()));
			break;
		case INSTANCE:
			filters.add(new FilterProperty(FilterType.Instance, FilterOperator.Like, new ArrayList<FilterOption>()));
			filters.add(new FilterProperty(FilterType.AgentStatus, FilterOperator.Like, new ArrayList<FilterOption>()));
			filters.add(new FilterProperty(FilterType.InstanceStatus, FilterOperator.Like, new ArrayList<FilterOption>()));
			break;
		case TASK:
			filters.add(new FilterProperty(FilterType.TaskLevel, FilterOperator.Like, new ArrayList<FilterOption>()));
			filters.add(new FilterProperty(FilterType.Name, FilterOperator.Like, new ArrayList<FilterOption>()));
			filters.add(new FilterProperty(FilterType.serverName, FilterOperator.Like, new ArrayList<FilterOption>()));
			filters.add(new FilterProperty(FilterType.Author, FilterOperator.Like, new ArrayList<FilterOption>()));
			// TASK adds two further properties with three fixed options each, keyed "0", "1" and
			// "2".
			List<FilterOption> actionTypes = new ArrayList<FilterOption>();
			actionTypes.add(new FilterOption("0","","Type1"));
			actionTypes.add(new FilterOption("1","Type 1","Type2"));
			actionTypes.add(new FilterOption("2","Type 2","Type3"));
			filters.add(new FilterProperty(FilterType.ActionType, FilterOperator.Like, actionTypes));
			List<FilterOption> actions = new ArrayList<FilterOption>();
			actions.add(new FilterOption("0","","Action1"));
			actions.add(new FilterOption("1","Action 1","Action2"));
			actions.add(new FilterOption("2","Action 2","Action3"));
			filters.add(new FilterProperty(FilterType.TaskActionType, FilterOperator.Like, actions));
			break;
		}
		return filters;
	}

	@Override
	public List<AlertConfiguration> getAlertRuleConfiguration(Integer ruleId) throws ServiceException 
	{
		return StubDataSource.getAlertRuleConfiguration(ruleId);
	}

	@Override
	public void doDismissAlert(Integer alertId, Integer ruleId) throws ServiceException 
	{
	    StubDataSource.doDismissAlert(alertId, ruleId);
	}

	@Override
	public ItemActionResponse<AlertRule> dismissAlertRule(Integer alertRuleId) throws ServiceException 
	{
		// The rule id is passed to StubDataSource together with a new ActionInItem for
		// ItemAction.DISMISS.
		return StubDataSource.dismissAlertRule(alertRuleId, new ActionInItem(ItemAction.DISMISS));
	}

	@Override
	public ItemActionResponse<AlertRule> refreshAlertRule(Integer alertRuleId) throws ServiceException 
	{
		// The rule id is passed to StubDataSource together with a new ActionInItem for
		// ItemAction.REFRESH.
		return StubDataSource.refreshAlertRule(alertRuleId, new ActionInItem(ItemAction.REFRESH));
	}

	@Override
	public PaginationWrapper<Alert> getActiveAlertsByRule(Integer ruleId, int offset, int limit, String jobName) throws ServiceException 
	{
		return StubDataSource.getActiveAlertsByRule(ruleId, offset, limit, jobName);
	}

	@Override
	public PaginationWrapper<Alert> getActiveAlertsByRuleForInstance(	Integer ruleId, int offset, int limit, String instanceName) throws ServiceException 
	{
		return StubDataSource.getActiveAlertsByRuleForInstance(ruleId, offset, limit, instanceName);
	}
}
