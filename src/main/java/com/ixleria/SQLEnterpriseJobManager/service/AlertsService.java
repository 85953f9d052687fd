package com.ixleria.SQLEnterpriseJobManager.service;

import com.ixleria.SQLEnterpriseJobManager.domain.Alert;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.ItemActionResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import java.util.List;

/**
 * Contract class for any service related to {@link com.ixleria.SQLEnterpriseJobManager.domain.AlertRule} entities.
 */
public interface AlertsService {

    /**
     * Service name for this contract. Any code that looks it up must use this exact string.
     */
    static final String SERVICE = "AlertsService";

    /**
     * Obtains a list containing a summary of all existing rules.
     * Wrapped in a custom class for serialization: {@link com.ixleria.SQLEnterpriseJobManager.domain.AlertRule}.
     *
     * @return a list instance with all the found entities.
     * @throws ServiceException is thrown when an error occurs getting existing rules.
     */
    List<AlertRule> getAlertRulesSummary() throws ServiceException;

    /**
     * Separate overload of the no-argument summary. The flag is passed through as isContainJobs.
     */
    List<AlertRule> getAlertRulesSummary(boolean isContainJobs) throws ServiceException;

    /**
     * Obtains a list containing a summary of filtered rules.
     * Wrapped in a custom class for serialization: {@link com.ixleria.SQLEnterpriseJobManager.domain.AlertRule}.
     *
     * @param ruleName rule's name to filter by.
     * @param ruleDescription rule's class to filter by.
     * @param ruleEnabled rule's enabled to filter by.
     * @return a list instance with all the found entities.
     * @throws ServiceException is thrown when an error occurs getting existing rules.
     */
    List<AlertRule> getAlertRulesSummary(String ruleName, String ruleDescription, boolean ruleEnabled) throws ServiceException;

    /**
     * Obtains a specific page of alert rules from all the existing ones.
     *
     * @param pageNumber     The page number to retrieve.
     * @param itemsPerPage   The total number of rules in a page.
     * @param sortExpression The sort expression to apply to the field.
     * @param sortAscending  Sort ascending if true, sort descending if false.
     *
     * @return a pagination wrapper object with the requested alert rules list.
     * @throws ServiceException is thrown when an error occurs getting existing rules.
     */
    PaginationWrapper<AlertRule> getAlertRules(int pageNumber, int itemsPerPage, String sortExpression, boolean sortAscending) throws ServiceException;

    /**
     * Obtains a list of all the existing alert rules. Consider using advanced pagination instead of this if possible.
     *
     * @return a pagination wrapper object with all existing alert rules list.
     * @throws ServiceException is thrown when an error occurs getting existing rules.
     */
    PaginationWrapper<AlertRule> getAlertRules() throws ServiceException;

    /**
     * Obtains a specific page of filtered alert rules.
     *
     * @param pageNumber     The page number to retrieve.
     * @param itemsPerPage   The total number of rules in a page.
     * @param filters        A list of filters to apply.
     * @param sortExpression The sort expression to apply to the field.
     * @param sortAscending  Sort ascending if true, sort descending if false.
     *
     * @return a pagination wrapper object with the requested alert rules list.
     * @throws ServiceException is thrown when an error occurs getting existing rules.
     */
    PaginationWrapper<AlertRule> getFilteredAlertRules(int pageNumber, int itemsPerPage, List<FilterProperty> filters, String sortExpression, boolean sortAscending)
    throws ServiceException;

    /**
     * Obtains the alerts for an alert rule.
     *
     * @param alertRuleId  The desired alert rule's ID to retrieve alerts from.
     *
     * @return a pagination wrapper object with all existing alerts inside the requested alert rule.
     * @throws ServiceException is thrown when an error occurs getting existing rules.
     */
    PaginationWrapper<Alert> getActiveAlertsByRule(int alertRuleId) throws ServiceException;

    /**
     * Obtains a specific page of alerts for an alert rule.
     *
     * @param alertRuleId  The desired alert rule's ID to retrieve alerts from.
     * @param pageNumber     The page number to retrieve.
     *
     * @return a pagination wrapper object with the requested alerts list.
     * @throws ServiceException is thrown when an error occurs getting existing rules.
     */
    PaginationWrapper<Alert> getActiveAlertsByRule(int alertRuleId, int pageNumber) throws ServiceException;

    /**
     * Obtains a specific page of alerts for an alert rule.
     *
     * @param alertRuleId  The desired alert rule's ID to retrieve alerts from.
     * @param pageNumber     The page number to retrieve.
     * @param itemsPerPage The total number of items in a page.
     *
     * @return a pagination wrapper object with the requested alerts list.
     * @throws ServiceException is thrown when an error occurs getting existing rules.
     */
    PaginationWrapper<Alert> getActiveAlertsByRule(int alertRuleId, int pageNumber, int itemsPerPage) throws ServiceException;


    /**
     * Obtains a list of all filters that can be applied to find rules.
     *
     * @return a list of all filters available.
     * @throws ServiceException is thrown when an error occurs getting the filters.
     */
    List<FilterProperty> getAlertRuleFilters() throws ServiceException;

    /**
     * Deletes an alert rule by it's ID returning the removed item if success.
     *
     * @param alertRuleId id of the {@link AlertRule} to delete.
     * @return the removed {@link AlertRule} instance.
     * @throws ServiceException is thrown when an error occurs deleting the alert rule.
     */
    ItemActionResponse<AlertRule> deleteAlertRule(Integer alertRuleId) throws ServiceException;

    /**
     * Deletes a list of alert rules returning the removed items if success.
     *
     * @param alertRules the list of {@link AlertRule} to remove.
     *
     * @return the removed {@link AlertRule} instances.
     * @throws ServiceException is thrown when an error occurs deleting rules.
     */
    List<ItemActionResponse<AlertRule>> deleteAlertRuleList(List<AlertRule> alertRules) throws ServiceException;

    /**
     * Disables an alert rule by it's ID returning the disabled item if success.
     *
     * @param alertRuleId id of the {@link AlertRule} to disable.
     * @return the disabled {@link AlertRule} instance.
     * @throws ServiceException is thrown when an error occurs disabling the alert rule.
     */
    ItemActionResponse<AlertRule> disableAlertRule(Integer alertRuleId) throws ServiceException;

    /**
     * Disables a list of alert rules returning the disabled items if success.
     *
     * @param alertRules the list of {@link AlertRule} to disable.
     *
     * @return the disabled {@link AlertRule} instances.
     * @throws ServiceException is thrown when an error occurs disabling rules.
     */
    List<ItemActionResponse<AlertRule>> disableAlertRuleList(List<AlertRule> alertRules) throws ServiceException;

    /**
     * Enables an alert rule by it's ID returning the enabled item if success.
     *
     * @param alertRuleId id of the {@link AlertRule} to enable.
     * @return the enabled {@link AlertRule} instance.
     * @throws ServiceException is thrown when an error occurs enabling the alert rule.
     */
    ItemActionResponse<AlertRule> enableAlertRule(Integer alertRuleId) throws ServiceException;

    /**
     * Dismisses an alert rule by it's ID returning the dismissed item if success.
     *
     * @param alertRuleId id of the {@link AlertRule} to dismiss.
     * @return the dismissed {@link AlertRule} instance.
     * @throws ServiceException is thrown when an error occurs dismissing the rule.
     */
    ItemActionResponse<AlertRule> dismissAlertRule(Integer alertRuleId) throws ServiceException;

    /**
     * Refreshes an alert rule by it's ID returning the refreshed item if success.
     *
     * @param alertRuleId id of the {@link AlertRule} to refresh.
     * @return a refreshed {@link AlertRule} instance.
     * @throws ServiceException is thrown when an error occurs refreshing the rule.
     */
    ItemActionResponse<AlertRule> refreshAlertRule(Integer alertRuleId) throws ServiceException;

    /**
     * Enables a list of alert rules returning the enabled items if success.
     *
     * @param rules the list of {@link AlertRule} to enable.
     *
     * @return the enabled {@link AlertRule} instances.
     * @throws ServiceException is thrown when an error occurs enabling rules.
     */
    List<ItemActionResponse<AlertRule>> enableAlertRuleList(List<AlertRule> rules) throws ServiceException;

    /**
     * Refreshes a list of alert rules returning the refreshed items if success.
     *
     * @param alertRules     the list of {@link AlertRule} to refresh.
     *
     * @return the refreshed {@link AlertRule} instances.
     * @throws ServiceException is thrown when an error occurs refreshing rules.
     */
    List<AlertRule> refreshAlertRuleList(List<AlertRule> alertRules) throws ServiceException;

    /**
     * Gets an alert rule by it's ID if exists.
     *
     * @param alertRuleId     the ID of the {@link AlertRule} to retrieve.
     *
     * @return the requested {@link AlertRule} instance.
     * @throws ServiceException is thrown when an error occurs getting the rule.
     */
    AlertRule getAlertRule(Integer alertRuleId) throws ServiceException;

    /**
     * Creates an alert rule returning the created item if success.
     *
     * @param alertRule the alert rule to create.
     * @return the new {@link AlertRule} instance.
     * @throws ServiceException is thrown when an error occurs creating the rule.
     */
    AlertRule createAlertRule(AlertRule alertRule) throws ServiceException;

    /**
     * Updates an alert rule returning the updated item if success.
     *
     * @param alertRule the alert rule to update.
     * @return the updated {@link AlertRule} instance.
     * @throws ServiceException is thrown when an error occurs updating the rule.
     */
    AlertRule updateAlertRule(AlertRule alertRule) throws ServiceException;

    /**
     * Obtains a list of available configurations for a specific alert rule type.
     *
     * @param alertType the type of the {@link AlertType} to get available configuration fields.
     * @return a list of {@link FilterProperty} with the available fields.
     * @throws ServiceException is thrown when an error occurs getting available configurations.
     */
    List<FilterProperty> getAvaiableAlertRuleConfiguration(AlertType alertType) throws ServiceException;

    /**
     * Obtains a list of configurations of a specific alert rule ID.
     *
     * @param alertRuleId the ID of the {@link AlertRule}.
     * @return a list of {@link AlertConfiguration} with the configurations saved.
     * @throws ServiceException is thrown when an error occurs getting the configurations.
     */
    List<AlertConfiguration> getAlertRuleConfiguration(Integer alertRuleId) throws ServiceException;

    /**
     * Both the alert ID and the rule type are boxed Integers, so null can reach an implementation.
     * Nothing is returned, so failure shows only as a ServiceException. Calls passing Integer
     * arguments to the int-based getActiveAlertsByRule overloads unbox them, and a null there
     * throws NullPointerException before the call.
     */
    void doDismissAlert(Integer alertId, Integer alertRuleType) throws ServiceException;

    /**
     * Obtains a page of alerts for an alert rule.
     *
     * @param alertRuleId      The desired alert rule's ID to retrieve alerts from.
     * @param page             The page number to retrieve.
     * @param itemsPerPage     The total number of items in a page.
     * @param sortExpresion    Field to sort by.
     *
     * @return a pagination wrapper object with the requested alerts of the alert rule.
     * @throws ServiceException is thrown when an error occurs getting the alerts.
     */
    public PaginationWrapper<Alert> getActiveAlertsByRule(Integer alertRuleId, int page, int itemsPerPage, String sortExpresion) throws ServiceException;

    /**
     * Obtains a page of alerts for an instance.
     *
     * @param instanceId       The desired instance ID to retrieve alerts from.
     * @param page             The page number to retrieve.
     * @param itemsPerPage     The total number of items in a page.
     * @param sortExpresion    Field to sort by.
     *
     * @return a pagination wrapper object with the requested alerts of the instance.
     * @throws ServiceException is thrown when an error occurs getting the alerts.
     */
    public PaginationWrapper<Alert> getActiveAlertsByRuleForInstance(Integer instanceId, int page, int itemsPerPage, String sortExpresion) throws ServiceException;
}
