package com.ixleria.SQLEnterpriseJobManager.service.rest.client;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixleria.SQLEnterpriseJobManager.domain.ActionInItem;
import com.ixleria.SQLEnterpriseJobManager.domain.ActionInItems;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.CheckPathResult;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceMaintMode;
import com.ixleria.SQLEnterpriseJobManager.domain.ItemActionResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.LicenseDetails;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.ParseResult;
import com.ixleria.SQLEnterpriseJobManager.domain.PerformanceObject;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertSeverity;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobSchedule;
import com.ixleria.SQLEnterpriseJobManager.helpers.ScheduleHelper;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestClient;
import com.ixleria.common.rest.RestException;
import com.ixleria.common.rest.RestResponse;
import java.util.Date;
import java.util.List;

import lombok.NonNull;

import org.apache.log4j.Logger;

/**
 * REST client for job, alert rule, schedule and license endpoints. Each call takes a RestMethods
 * template, fills its {placeholders} with String.replace, which is literal and replaces every
 * occurrence, and sends the request. A placeholder absent from the template leaves the URL
 * unchanged. Most calls rethrow what getRestException builds from a message key and the cause.
 */
public class SQLJobManagerRestClient extends RestClient {

    protected static final Logger log = Logger.getLogger(SQLJobManagerRestClient.class);

    public List<String> getStepRunAsList(Integer instanceId) throws RestException {
        try {
            String url = new String(RestMethods.GET_STEP_RUN_AS_LIST.getMethodName());
            // A null instanceId throws NullPointerException here, before any request.
            url = url.replace("{instanceId}", instanceId.toString());
            RestResponse<List<String>> restResponse = get(url, new TypeReference<List<String>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.error.getting.step-run-as-list", restException);
        }
    }

    public ParseResult getParseCommand(Integer instanceId, String command) throws RestException {
        try {
            String url = new String(RestMethods.POST_PARSE_COMMAND.getMethodName());
            url = url.replace("{instanceId}", instanceId.toString());
            RestResponse<ParseResult> restResponse = post(url, command, new TypeReference<ParseResult>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            // Unlike most calls here, the original exception is logged and rethrown as is, without
            // a message key.
            log.warn("Exception Message", restException);
            throw restException;
        }
    }

    public PaginationWrapper<AlertRule> getAlertRules(int offset, int limit, String attr, boolean asc) throws RestException {
        try {
            String url = new String(RestMethods.GET_ALERT_RULES.getMethodName());
            String offsetParam = Integer.toString(offset);
            String limitParam = Integer.toString(limit);
            String property;
            // Direction is carried in the sort key itself. Ascending sends the attribute as is,
            // and descending prefixes a minus, so "name" with asc false becomes "-name". Unlike
            // the filtered variant, a null attr is not defaulted here, and whitespace in it is not
            // substituted.
            if (asc) {
                property = attr;
            } else {
                property = String.format("-%s", attr);
            }
            url = url.replace("{offset}", offsetParam);
            url = url.replace("{limit}", limitParam);
            url = url.replace("{sortProperty}", property);
            RestResponse<PaginationWrapper<AlertRule>> restResponse = get(url, new TypeReference<PaginationWrapper<AlertRule>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-alert-rule-page", restException);
        }
    }

    public PaginationWrapper<AlertRule> getFilteredAlertRules(int offset, int limit, List<FilterProperty> filters, String attr, boolean asc) throws RestException {
        try {
            String url = new String(RestMethods.GET_ALERT_RULES.getMethodName());
            String offsetParam = Integer.toString(offset);
            String limitParam = Integer.toString(limit);
            String property;
            // An absent or empty sort attribute falls back to "name". A blank key therefore sorts
            // by name, ascending when asc is true or "-name" otherwise.
            if ((attr == null) || (attr.isEmpty())) {
                attr = "name";
            }
            if (asc) {
                property = attr;
            } else {
                property = String.format("-%s", attr);
            }
            // Every whitespace character in the sort key becomes "+", one for one, so a descending
            // "last run" is sent as "-last+run" and two spaces become "++". No other character is
            // substituted.
            property = property.replaceAll("\\s", "+");
            url = url.replace("{offset}", offsetParam);
            url = url.replace("{limit}", limitParam);
            url = url.replace("{sortProperty}", property);
            RestResponse<PaginationWrapper<AlertRule>> restResponse = post(url, filters, new TypeReference<PaginationWrapper<AlertRule>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-alert-rule-page", restException);
        }
    }

    public List<FilterProperty> getAlertRuleFilters() throws RestException {
        try {
            String url = RestMethods.GET_ALERT_RULES_FILTERS.getMethodName();
            RestResponse<List<FilterProperty>> restResponse = get(url, new TypeReference<List<FilterProperty>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            // Failures propagate unchanged rather than through getRestException.
            throw restException;
        }
    }

    public List<String> getNonManagedInstances() throws RestException {
        try {
            String url = new String(RestMethods.GET_NON_MANAGED_INSTANCES.getMethodName());
            RestResponse<List<String>> restResponse = get(url, new TypeReference<List<String>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-getting-non-managed-instances", restException);
        }
    }

    public CheckPathResult getCheckPath(Integer instanceId, String path) throws RestException {
        try {
            String url = new String(RestMethods.GET_CHECK_PATH.getMethodName());
            // Whitespace in the path is replaced by "+" before substitution, and other characters
            // go into the URL as given. A null path throws NullPointerException here.
            path = path.replaceAll("\\s", "+");
            url = url.replace("{instanceId}", instanceId.toString());
            url = url.replace("{path}", path);
            RestResponse<CheckPathResult> restResponse = get(url, new TypeReference<CheckPathResult>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-getting-check-path", restException);
        }
    }

    /**
     * One PUT applies the action to several rules. The response holds one ItemActionResponse per
     * item.
     */
    public List<ItemActionResponse<AlertRule>> executeActionInAlertRules(ActionInItems action) throws RestException {
        try {
            String url = new String(RestMethods.ALERT_RULES_EXECUTE_ACTION.getMethodName());
            RestResponse<List<ItemActionResponse<AlertRule>>> restResponse = put(url, action, new TypeReference<List<ItemActionResponse<AlertRule>>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-executing-actions-alert-rules", restException);
        }
    }

    public ItemActionResponse<AlertRule> executeActionInAlertRule(Integer alertRuleId, ActionInItem action) throws RestException {
        try {
            String url = new String(RestMethods.ALERT_RULE_EXECUTE_ACTION.getMethodName());
            // The single-rule variant puts the rule id in the path and the action in the body.
            url = url.replace("{ruleId}", alertRuleId.toString());
            RestResponse<ItemActionResponse<AlertRule>> restResponse = put(url, action, new TypeReference<ItemActionResponse<AlertRule>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-executing-actions-alert-rules", restException);
        }
    }

    public AlertRule getAlertRule(Integer alertRuleId) throws RestException {
        try {
            String url = new String(RestMethods.ALERT_RULE_RESOURCE.getMethodName());
            url = url.replace("{ruleId}", alertRuleId.toString());
            RestResponse<AlertRule> restResponse = get(url, new TypeReference<AlertRule>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-retrieving-alert-rules", restException);
        }
    }

    public AlertRule createAlertRule(AlertRule alertRule) throws RestException {
        try {
            String url = new String(RestMethods.ALERT_RULES_RESOURCE.getMethodName());
            RestResponse<AlertRule> restResponse = post(url, alertRule, new TypeReference<AlertRule>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-creating-alert-rule", restException);
        }
    }

    public AlertRule updateAlertRule(AlertRule alertRule) throws RestException {
        try {
            String url = new String(RestMethods.ALERT_RULE_RESOURCE.getMethodName());
            // The target URL is taken from the rule's own id. A rule without an id throws
            // NullPointerException before anything is sent.
            url = url.replace("{ruleId}", alertRule.getId().toString());
            RestResponse<AlertRule> restResponse = put(url, alertRule, new TypeReference<AlertRule>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-executing-updating-alert-rule", restException);
        }
    }

    public List<FilterProperty> getAvaiableAlertRuleConfiguration(AlertType type) throws RestException {
        try {
            String url = new String(RestMethods.GET_ALERT_RULES_CONFIGURATION.getMethodName());
            String queryType = "";
            // Switching on a null enum throws NullPointerException before any request is made. A
            // constant other than JOB, INSTANCE or TASK leaves queryType empty, so {type} is
            // replaced by an empty string.
            switch (type) {
                case JOB:
                    queryType = "job";
                    break;
                case INSTANCE:
                    queryType = "instance";
                    break;
                case TASK:
                    queryType = "task";
                    break;
                default:
                    break;
            }
            queryType = queryType.replaceAll("\\s", "+");
            url = url.replace("{type}", queryType);
            RestResponse<List<FilterProperty>> restResponse = get(url, new TypeReference<List<FilterProperty>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-retrieving-alert-rule-configuration", restException);
        }
    }

    public List<AlertConfiguration> getAlertRuleConfiguration(Integer ruleId) throws RestException {
        try {
            String url = new String(RestMethods.GET_ALERT_RULE_CONFIGURATION.getMethodName());
            url = url.replace("{id}", ruleId.toString());
            RestResponse<List<AlertConfiguration>> restResponse = get(url, new TypeReference<List<AlertConfiguration>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-retrieving-alert-rule-configuration", restException);
        }
    }

    public List<RemoteJobAlertType> getAlertTypes() throws RestException {
        try {
            String url = new String(RestMethods.GET_JOB_ALERT_TYPES.getMethodName());
            RestResponse<List<RemoteJobAlertType>> restResponse = get(url, new TypeReference<List<RemoteJobAlertType>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-when-getting-alert-types", restException);
        }
    }

    public List<RemoteJobAlertSeverity> getAlertSeverities() throws RestException {
        try {
            String url = new String(RestMethods.GET_JOB_ALERT_SEVERITIES.getMethodName());
            RestResponse<List<RemoteJobAlertSeverity>> restResponse = get(url, new TypeReference<List<RemoteJobAlertSeverity>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-when-getting-alert-Severities", restException);
        }
    }

    public String getWmiNamespace(int instanceId) throws RestException {
        try {
            String url = new String(RestMethods.GET_JOB_ALERT_WMI_NAMESPACE.getMethodName());
            url = url.replace("{instanceId}", String.valueOf(instanceId));
            RestResponse<String> restResponse = get(url, new TypeReference<String>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-when-getting-wmi-namespace", restException);
        }
    }

    public PaginationWrapper<RemoteJobSchedule> getRemoteJobSchedulesForInstances(int offset, int limit, Integer instanceId) throws RestException {
        try {
            String url = new String(RestMethods.REMOTE_JOB_SCHEDULES_RESOURCE.getMethodName());
            url = url.replace("{instanceId}", String.valueOf(instanceId));
            // Only {instanceId} is filled. The offset and limit arguments take no part in the URL.
            RestResponse<List<RemoteJobSchedule>> restResponse = get(url, new TypeReference<List<RemoteJobSchedule>>() {
            });
            List<RemoteJobSchedule> schedules = restResponse.getResultObject();
            // The whole list is wrapped as one page, with the total set to the number of schedules
            // returned. The list is read directly for its size, so the response must carry a list.
            return new PaginationWrapper<>(schedules, schedules.size(), null);
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-retrieving-remote-job-schedules", restException);
        }
    }

    public List<String> getStepRunAsListByType(Integer instanceId, String type) throws RestException {
        try {
            String url = new String(RestMethods.GET_STEP_RUN_AS_LIST_BY_TYPE.getMethodName());
            // Whitespace in the step type becomes "+". A null type throws NullPointerException
            // before the request.
            type = type.replaceAll("\\s", "+");
            url = url.replace("{instanceId}", instanceId.toString());
            url = url.replace("{stepType}", type);
            RestResponse<List<String>> restResponse = get(url, new TypeReference<List<String>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.error.getting.step-run-as-list", restException);
        }
    }

    public RemoteJobSchedule getDescriptionForRemoteJobSchedule(RemoteJobSchedule remoteJobSchedule, List<Integer> instanceIds) throws RestException {
        try {
            // "/description" is appended to the template before substitution, so the {instanceId}
            // inside the base path is still filled in.
            String url = new String(RestMethods.REMOTE_JOB_SCHEDULES_RESOURCE.getMethodName() + "/description");
            // Only the first instance id is used. An empty list throws IndexOutOfBoundsException,
            // and a null first element fails on unboxing to int.
            int instanceId = instanceIds.get(0);
            url = url.replace("{instanceId}", String.valueOf(instanceId));
            RestResponse<RemoteJobSchedule> restResponse = post(url, remoteJobSchedule, new TypeReference<RemoteJobSchedule>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-when-getting-schedule-description", restException);
        }
    }

    public RemoteJob getRemoteJob(Integer instanceId, String jobName) throws RestException {
        try {
            String url = new String(RestMethods.GET_REMOTE_JOB_BY_NAME.getMethodName());
            url = url.replace("{instanceId}", instanceId.toString());
            // The job name travels as the POST body rather than in the path, so it gets no
            // whitespace substitution.
            RestResponse<RemoteJob> restResponse = post(url, jobName, new TypeReference<RemoteJob>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-job", restException);
        }
    }

    public Job getJob(Integer instanceId, String jobName) throws RestException {
        try {
            String url = new String(RestMethods.GET_JOB_BY_NAME.getMethodName());
            url = url.replace("{instanceId}", instanceId.toString());
            // As in getRemoteJob, the name is the request body, and only the instance id is placed
            // in the URL.
            RestResponse<Job> restResponse = post(url, jobName, new TypeReference<Job>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-job", restException);
        }
    }

    public void updateJob(RemoteJob remoteJob) throws RestException {
        try {
            String url = RestMethods.PUT_UPDATE_REMOTEJOB_BY_NAME.getMethodName();
            url = url.replace("{instanceId}", remoteJob.getInstanceId().toString());
            // No response body is read. Failures are rethrown unchanged, without a message key.
            put(url, remoteJob);
        } catch (RestException restException) {
            throw restException;
        }
    }

    public void updateJobChain(JobChain jobChain) throws RestException {
        try {
            String url = RestMethods.PUT_UPDATE_JOBCHAIN_BY_NAME.getMethodName();
            // No placeholder is filled, so the chain is identified only by what the body carries.
            put(url, jobChain);
        } catch (RestException restException) {
            throw restException;
        }
    }

    public List<PerformanceObject.PerformanceObjectName> getPerformanceObjectNames(int instanceId) throws RestException {
        try {
            String url = new String(RestMethods.GET_JOB_ALERT_PERFORMANCE_OBJECT_NAMES.getMethodName());
            url = url.replace("{instanceId}", String.valueOf(instanceId));
            RestResponse<List<PerformanceObject.PerformanceObjectName>> restResponse = get(url, new TypeReference<List<PerformanceObject.PerformanceObjectName>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-when-getting-performance-object-names", restException);
        }
    }

    public PerformanceObject getPerformanceObject(int instanceId, @NonNull String objectName) throws RestException {
        // The explicit check fails with a NullPointerException whose message is "objectName",
        // before any URL is built or any request is sent.
        if (objectName == null) {
            throw new NullPointerException("objectName");
        }
        try {
            String url = new String(RestMethods.GET_JOB_ALERT_PERFORMANCE_OBJECT.getMethodName());
            // Whitespace in the object name is turned into "+" so the name fits in the path, for
            // example "Memory Manager" becomes "Memory+Manager".
            String objectNameWithoutSpaces = objectName.replaceAll("\\s", "+");
            url = url.replace("{instanceId}", String.valueOf(instanceId));
            url = url.replace("{objectName}", objectNameWithoutSpaces);
            RestResponse<PerformanceObject> restResponse = get(url, new TypeReference<PerformanceObject>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-when-getting-performance-object", restException);
        }
    }

    public List<RemoteJobOperator> getOperators(List<String> instanceIDs) throws RestException {
        try {
            String url = new String(RestMethods.OPERATORS_RESOURCE.getMethodName());
            // The instance ids are sent as strings in the POST body, and the operators for them
            // are returned.
            RestResponse<List<RemoteJobOperator>> restResponse = post(url, instanceIDs, new TypeReference<List<RemoteJobOperator>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-when-getting-operators", restException);
        }
    }

    public List<JobScheduleSummary> getSummaries(Date start, Date end, List<FilterProperty> filters) throws RestException {
        try {
            String url = new String(RestMethods.GET_SCHEDULE_SUMMARY_EVENTS.getMethodName());
            // Both bounds are formatted by ScheduleHelper.convertToUTC0 before they are placed in
            // the path, so the caller's Date values, not their local rendering, define the range.
            String startParam = ScheduleHelper.convertToUTC0(start);
            String endParam = ScheduleHelper.convertToUTC0(end);
            url = url.replace("{start}", startParam);
            url = url.replace("{end}", endParam);
            RestResponse<List<JobScheduleSummary>> restResponse;
            // With a non-empty filter list, the filters go as a POST body. A null or empty list
            // sends a plain GET to the same URL, so both shapes must be served at this path.
            if ((filters != null) && (!filters.isEmpty())) {
                restResponse = post(url, filters, new TypeReference<List<JobScheduleSummary>>() {
                });
            } else {
                restResponse = get(url, new TypeReference<List<JobScheduleSummary>>() {
                });
            }
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-ocurred-geeting-job-schedule-day", restException);
        }
    }

    public void updateJobSchedule(JobScheduleItem jobSchedule) throws RestException {
        try {
            String url = new String(RestMethods.PUT_JOB_SCHEDULE.getMethodName());
            // Both path ids come from the schedule item itself, the instance id and the remote
            // schedule id. The item is then sent as the body.
            url = url.replace("{instanceId}", Integer.toString(jobSchedule.getInstanceId()));
            url = url.replace("{jobScheduleId}", Integer.toString(jobSchedule.getRemoteId()));
            put(url, jobSchedule);
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-occurred-while-updating-job-schedule", restException);
        }
    }

    public InstanceMaintMode getMaintModeDuration(InstanceMaintMode instanceMaintMode) throws RestException {
        try {
            String url = new String(RestMethods.POST_MAINT_MODE.getMethodName());
            // The server's InstanceMaintMode is returned, not the object passed in.
            RestResponse<InstanceMaintMode> restResponse = post(url, instanceMaintMode, new TypeReference<InstanceMaintMode>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-occurred-while-maintenance-mode", restException);
        }
    }

    public List<JobScheduleItem> getEvents(Date start, Date end, int limit, int slot, List<FilterProperty> filters) throws RestException {
        try {
            String url = new String(RestMethods.GET_SCHEDULE_EVENTS.getMethodName());
            String startParam = ScheduleHelper.convertToUTC0(start);
            String endParam = ScheduleHelper.convertToUTC0(end);
            url = url.replace("{start}", startParam);
            url = url.replace("{end}", endParam);
            url = url.replace("{limit}", String.valueOf(limit));
            url = url.replace("{slot}", String.valueOf(slot));
            RestResponse<List<JobScheduleItem>> restResponse;
            // As in getSummaries, a non-empty filter list switches the request from GET to POST on
            // the same URL with the filters as body.
            if ((filters != null) && (!filters.isEmpty())) {
                restResponse = post(url, filters, new TypeReference<List<JobScheduleItem>>() {
                });
            } else {
                restResponse = get(url, new TypeReference<List<JobScheduleItem>>() {
                });
            }
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Labels.exception-ocurred-geeting-job-schedule-day", restException);
        }
    }

    public LicenseDetails getLicenseDetails() throws RestException {
        // There is no try block, so a RestException reaches the caller without a message key.
        String url = new String(RestMethods.GET_LICENSE_DETAILS.getMethodName());
        RestResponse<LicenseDetails> restResponse = get(url, new TypeReference<LicenseDetails>() {
        });
        return restResponse.getResultObject();
    }

    public LicenseDetails setLicense(String key) throws RestException {
        String url = new String(RestMethods.SET_LICENSE.getMethodName());
        // Whitespace in the key becomes "+" before it is placed in the path. The PUT carries no
        // body, and a null key throws NullPointerException. Failures are not translated.
        key = key.replaceAll("\\s", "+");
        url = url.replace("{licenseKey}", key);
        RestResponse<LicenseDetails> restResponse = put(url, new TypeReference<LicenseDetails>() {
        });
        return restResponse.getResultObject();
    }
}
