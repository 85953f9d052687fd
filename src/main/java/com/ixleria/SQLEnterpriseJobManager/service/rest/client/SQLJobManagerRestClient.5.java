package com.ixleria.SQLEnterpriseJobManager.service.rest.client;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixleria.SQLEnterpriseJobManager.domain.CollectNowRequestModel;
import com.ixleria.SQLEnterpriseJobManager.domain.EmailNotificationConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobAction;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteUser;
import com.ixleria.SQLEnterpriseJobManager.domain.ServerTarget;
import com.ixleria.SQLEnterpriseJobManager.domain.Subscription;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.VersionInfo;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.helpers.ScheduleHelper;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestClient;
import com.ixleria.common.rest.RestException;
import com.ixleria.common.rest.RestResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import lombok.NonNull;

/**
 * Client for the job manager REST service. Each call copies a RestMethods path template, fills its
 * {placeholder} tokens with String.replace, then issues get, post, put or delete through
 * RestClient. Most methods rewrap a RestException with getRestException and a message key; a few
 * rethrow it unchanged.
 */
public class SQLJobManagerRestClient extends RestClient {
    public List<ServerTarget> getServerTargets(Integer instanceId) throws RestException {
        try {
            String methodPath = new String(RestMethods.GET_SERVER_TARGETS.getMethodName());

            // A null instanceId throws NullPointerException from toString. That exception is not a
            // RestException, so it is not wrapped.
            methodPath = methodPath.replace("{instanceId}", instanceId.toString());

            RestResponse<List<ServerTarget>> serverTargetsRestResponse = get(methodPath, new TypeReference<List<ServerTarget>>() {
            });

            return serverTargetsRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Labels.exception-occurred-getting-server-targets", xs);
        }
    }

    public EmailNotificationConfiguration getEmailNotificationConfiguration() throws RestException {
        try {
            String methodPath = new String(RestMethods.NOTIFICATION_CONFIGURATION_RESOURCE.getMethodName());

            RestResponse<EmailNotificationConfiguration> emailNotificationConfigurationRestResponse = get(methodPath, new TypeReference<EmailNotificationConfiguration>() {
            });

            return emailNotificationConfigurationRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Labels.exception-when-getting-notification-configuration", xs);
        }
    }

    public void setEmailNotificationConfiguration(EmailNotificationConfiguration configuration) throws RestException {
        try {
            String methodPath = new String(RestMethods.NOTIFICATION_CONFIGURATION_RESOURCE.getMethodName());

            put(methodPath, configuration);
        } catch (RestException xs) {
            throw getRestException("Sjm.Labels.exception-when-setting-notification-configuration", xs);
        }
    }

    public void testEmailNotificationConfiguration(EmailNotificationConfiguration configuration) throws RestException {
        try {
            String methodPath = new String(RestMethods.TEST_NOTIFICATION_CONFIGURATION.getMethodName());

            put(methodPath, configuration);
        } catch (RestException xs) {
            // A failed test reports the same message key as a failed save.
            throw getRestException("Sjm.Labels.exception-when-setting-notification-configuration", xs);
        }
    }

    public RemoteJobOperator getOperator(Integer operatorId, Integer instanceId) throws RestException {
        try {
            String methodPath = new String(RestMethods.OPERATORS_RESOURCE.getMethodName());
            // The operator id segment is appended before the replacements run. If it were appended
            // afterwards, the literal "{operatorId}" would stay in the path.
            methodPath = methodPath + "/{operatorId}";
            methodPath = methodPath.replace("{instanceId}", instanceId.toString());
            methodPath = methodPath.replace("{operatorId}", operatorId.toString());

            RestResponse<RemoteJobOperator> operatorRestResponse = get(methodPath, new TypeReference<RemoteJobOperator>() {
            });

            return operatorRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Labels.exception-when-getting-operators", xs);
        }
    }

    public Subscription subscribe(RemoteUser remoteUser, Subscription subscription) throws RestException {
        try {
            String methodPath = new String(RestMethods.POST_SUBSCRIPTION.getMethodName());
            // A null user id throws NullPointerException before any request is sent.
            methodPath = methodPath.replace("{userId}", remoteUser.getId().toString());
            RestResponse<Subscription> subscriptionRestResponse = post(methodPath, subscription, new TypeReference<Subscription>() {
            });

            return subscriptionRestResponse.getResultObject();
        } catch (RestException xs) {
            // Failures use the "Sjm.Message" key prefix rather than "Sjm.Messages".
            throw getRestException("Sjm.Message.exception-ocurred-to-subscribe_user", xs);
        }
    }

    public PaginationWrapper<Subscription> getUserSubscription(List<FilterProperty> filterProperty) throws RestException {
        // Defaults to the first page of 10 rows.
        return getUserSubscription(0, 10, filterProperty);
    }

    public PaginationWrapper<Subscription> getUserSubscription(int offset, int limit, List<FilterProperty> filterProperty)
            throws RestException {
        try {
            String methodPath = new String(RestMethods.GET_SUBSCRIPTION.getMethodName());
            methodPath = methodPath.replace("{offset}", String.valueOf(offset));
            methodPath = methodPath.replace("{limit}", String.valueOf(limit));

            // The filter list is sent as a POST body even though this call only reads data.
            RestResponse<PaginationWrapper<Subscription>> subscriptionPaginationWrapperRestResponse = post(methodPath, filterProperty, new TypeReference<PaginationWrapper<Subscription>>() {
            });
            return subscriptionPaginationWrapperRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Message.exception-ocurred-to-subscribe_user", xs);
        }
    }

    public void unSubscribe(RemoteUser remoteUser, Subscription subscription) throws RestException {
        try {
            String methodPath = new String(RestMethods.DELETE_SUBSCRIPTION.getMethodName());
            methodPath = methodPath.replace("{subscriptionId}", subscription.getId().toString());
            methodPath = methodPath.replace("{userId}", remoteUser.getId().toString());

            delete(methodPath);
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-to-remove-subscription", xs);
        }
    }

    public void removeBulkInstances(@NonNull List<Integer> instanceIds) throws RestException {

        // A null list fails here with the parameter name before any request is made. An empty list
        // is still sent.
        if (instanceIds == null) {
            throw new NullPointerException("instanceIds");
        }

        try {
            String methodPath = new String(RestMethods.DELETE_BULK_INSTANCES.getMethodName());

            // Removal is a PUT carrying the id list as its body, not a DELETE.
            put(methodPath, instanceIds);
        } catch (RestException xs) {
            throw getRestException("Sjm.Labels.exception-removing-instances", xs);
        }
    }

    public VersionInfo getVersionInfo() throws RestException {
        try {
            String methodPath = new String(RestMethods.COLLECTOR_VERSION_INFO_RESOURCE.getMethodName());

            RestResponse<VersionInfo> versionInfoRestResponse = get(methodPath, new TypeReference<VersionInfo>() {
            });

            return versionInfoRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Labels.exception-occurred-when-getting-latest-version-info", xs);
        }
    }

    public List<CollectNowRequestModel> doCollectNow(List<CollectNowRequestModel> models) throws RestException {
        try {
            String methodPath = new String(RestMethods.COLLECTOR_COLLECT_NOW_REQUEST_RESOURCE.getMethodName());

            RestResponse<List<CollectNowRequestModel>> collectNowRequestActivityRestResponse = post(methodPath, models, new TypeReference<List<CollectNowRequestModel>>() {
            });

            return collectNowRequestActivityRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Labels.exception-occurred-when-doing-a-collection-now", xs);
        }
    }

    public void doDimissAlert(int alertId, int ruleId) throws RestException {
        try {
            String methodPath = new String(RestMethods.ALERTS_DISMISS.getMethodName());

            methodPath = methodPath.replace("{alertId}", String.valueOf(alertId));
            methodPath = methodPath.replace("{ruleId}", String.valueOf(ruleId));

            // Both ids travel in the path, and the PUT has no body.
            put(methodPath);
        } catch (RestException xs) {
            throw getRestException("Sjm.Labels.exception-dismissing-alert", xs);
        }
    }

    public void updateSubscriptions(int userId, List<Subscription> subscriptions) throws RestException {
        try {
            // This is the same path template subscribe uses. Here the whole list is sent with PUT,
            // while subscribe sends one subscription with POST.
            String methodPath = new String(RestMethods.POST_SUBSCRIPTION.getMethodName());

            methodPath = methodPath.replace("{userId}", String.valueOf(userId));

            put(methodPath, subscriptions);
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-subscribing-to-the-specified-alert-rule", xs);
        }
    }

    public PaginationWrapper<WindowsTask> getTaskHistory(
            String sortProperty,
            Integer offset, Integer limit,
            List<FilterProperty> filterProperties,
            boolean ascending) throws RestException {
        try {
            String methodPath = "";
            // Integer.toString unboxes offset, so a null offset throws NullPointerException before
            // any request. A null limit fails the same way in the comparison below.
            String startResultsParam = Integer.toString(offset);
            // 0 and -1 both mean "no limit"
            String maxResultsParam = (limit == 0 || limit == -1) ? "" : Integer.toString(limit);

            // A null or empty sortProperty selects the unsorted template, and ascending is then
            // ignored.
            if (sortProperty != null && !sortProperty.isEmpty()) {
                if (ascending) {
                    methodPath = new String(RestMethods.GET_ASC_TASK_HISTORY_PAGE.getMethodName());
                } else {
                    methodPath = new String(RestMethods.GET_DSC_TASK_HISTORY_PAGE.getMethodName());
                }
                methodPath = methodPath.replace("{sortProperty}", sortProperty);
            } else {
                methodPath = new String(RestMethods.GET_TASK_HISTORY_PAGE.getMethodName());
            }

            methodPath = methodPath.replace("{offset}", startResultsParam);
            methodPath = methodPath.replace("{limit}", maxResultsParam);

            RestResponse<PaginationWrapper<WindowsTask>> serverTargetsRestResponse =
                    post(methodPath, filterProperties, new TypeReference<PaginationWrapper<WindowsTask>>() {
                    });

            return serverTargetsRestResponse.getResultObject();
        } catch (RestException xs) {
            // Errors here reach the caller as they are, with no message key added.
            throw xs;
        }
    }

    public List<FilterProperty> getTaskHistoryFilters() throws RestException {
        try {
            String methodPath = RestMethods.GET_TASK_HISTORY_FILTERS.getMethodName();

            RestResponse<List<FilterProperty>> serverTargetsRestResponse =
                    get(methodPath, new TypeReference<List<FilterProperty>>() {
                    });

            return serverTargetsRestResponse.getResultObject();
        } catch (RestException xs) {
            // Errors here reach the caller as they are, with no message key added.
            throw xs;
        }
    }

    public List<TaskHistoryRecord> getTaskHistoryEvents(int taskID) throws RestException {
        try {
            String methodPath = RestMethods.GET_TASK_HISTORY_BY_ID.getMethodName();

            // taskID is an int, so the path always gets a number.
            methodPath = methodPath.replace("{taskID}", String.valueOf(taskID));

            RestResponse<List<TaskHistoryRecord>> serverTargetsRestResponse =
                    get(methodPath, new TypeReference<List<TaskHistoryRecord>>() {
                    });

            return serverTargetsRestResponse.getResultObject();
        } catch (RestException xs) {
            // Errors here reach the caller as they are, with no message key added.
            throw xs;
        }
    }

    public TaskSummary getTaskSummary() throws RestException {
        try {
            String methodPath = new String(RestMethods.GET_TASK_SSUMMARY.getMethodName());

            RestResponse<TaskSummary> taskSummaryResponse = get(methodPath, new TypeReference<TaskSummary>() {
            });

            return taskSummaryResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-task-summary.", xs);
        }
    }

    public PaginationWrapper<WindowsTask> getFilteredTaskSchedulerPage(
            int offset,
            int limit,
            List<FilterProperty> filters,
            String sortProperty,
            boolean ascending) throws RestException {
        try {
            String methodPath = "";
            String offsetParam = Integer.toString(offset);
            String limitParam = Integer.toString(limit);

            // Only null selects the unsorted template here. An empty string takes the sorted
            // branch with an empty sort segment, unlike getTaskHistory, which treats empty the
            // same as null.
            if (sortProperty == null) {
                methodPath = RestMethods.GET_TASK_SCHEDULER_PAGE.getMethodName();
            } else {
                if (ascending) {
                    methodPath = new String(RestMethods.GET_ASC_TASK_SCHEDULER_PAGE.getMethodName());
                } else {
                    methodPath = new String(RestMethods.GET_DSC_TASK_SCHEDULER_PAGE.getMethodName());
                }
                // Each whitespace character becomes '+', so "Next Run Time" is sent as
                // "Next+Run+Time" and two spaces become "++". getTaskHistory and
                // getTaskScheduleEvents insert the sort name unchanged.
                sortProperty = sortProperty.replaceAll("\\s", "+");
                methodPath = methodPath.replace("{sortProperty}", sortProperty);
            }

            methodPath = methodPath.replace("{offset}", offsetParam);
            methodPath = methodPath.replace("{limit}", limitParam);

            // This variant posts the filters, whereas getTaskSchedulerPage uses a plain GET with
            // no filters.
            RestResponse<PaginationWrapper<WindowsTask>> taskPageRestResponse = post(methodPath, filters, new TypeReference<PaginationWrapper<WindowsTask>>() {
            });

            return taskPageRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-task-page", xs);
        }
    }

    public PaginationWrapper<WindowsTask> getTaskSchedulerPage(int offset, int limit) throws RestException {
        try {
            String methodPath = new String(RestMethods.GET_TASK_SCHEDULER_PAGE.getMethodName());
            String offsetParam = Integer.toString(offset);
            String limitParam = Integer.toString(limit);

            methodPath = methodPath.replace("{offset}", offsetParam);
            methodPath = methodPath.replace("{limit}", limitParam);

            RestResponse<PaginationWrapper<WindowsTask>> taskPageRestResponse = get(methodPath, new TypeReference<PaginationWrapper<WindowsTask>>() {
            });

            return taskPageRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-task-page", xs);
        }
    }

    public void stopTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList) throws RestException {

        // A null list throws NullPointerException naming the parameter. An empty list still causes
        // a PUT with an empty body.
        if (taskSchedulerList == null) {
            throw new NullPointerException("taskSchedulerList");
        }

        try {
            String methodPath = new String(RestMethods.STOP_TASK_SCHEDULER_SET.getMethodName());

            put(methodPath, taskSchedulerList);
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-stopping-the-specified-set-of-tasks.", xs);
        }
    }

    public void startTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList) throws RestException {

        if (taskSchedulerList == null) {
            throw new NullPointerException("taskSchedulerList");
        }

        try {
            String methodPath = new String(RestMethods.START_TASK_SCHEDULER_SET.getMethodName());

            put(methodPath, taskSchedulerList);
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-starting-the-specified-set-of-tasks.", xs);
        }
    }

    public List<WindowsTask> refreshTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList) throws RestException {

        if (taskSchedulerList == null) {
            throw new NullPointerException("taskSchedulerList");
        }

        try {
            String methodPath = new String(RestMethods.REFRESH_TASK_SCHEDULER_SET.getMethodName());

            // Returns the task list as the server sends it back after the refresh.
            RestResponse<List<WindowsTask>> windowsTaskRestResponse = put(methodPath, taskSchedulerList, new TypeReference<List<WindowsTask>>() {
            });

            return windowsTaskRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-refreshing-the-specified-set-of-tasks.", xs);
        }
    }

    public void enableTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList) throws RestException {

        if (taskSchedulerList == null) {
            throw new NullPointerException("taskSchedulerList");
        }

        try {
            String methodPath = new String(RestMethods.ENABLE_TASK_SCHEDULER_SET.getMethodName());

            put(methodPath, taskSchedulerList);
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-enabling-the-specified-set-of-tasks.", xs);
        }
    }

    public void disableTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList) throws RestException {

        if (taskSchedulerList == null) {
            throw new NullPointerException("taskSchedulerList");
        }

        try {
            String methodPath = new String(RestMethods.DISABLE_TASK_SCHEDULER_SET.getMethodName());

            put(methodPath, taskSchedulerList);

        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-disabling-the-specified-set-of-tasks.", xs);
        }
    }

    public void deleteTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList) throws RestException {

        if (taskSchedulerList == null) {
            throw new NullPointerException("taskSchedulerList");
        }

        try {
            String methodPath = new String(RestMethods.DELETE_TASK_SCHEDULER_SET.getMethodName());

            // A bulk delete is a PUT with the task list as its body, while deleteTaskScheduler
            // issues a DELETE by id.
            put(methodPath, taskSchedulerList);
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-deleting-the-specified-set-of-tasks.", xs);
        }
    }

    public void enableTaskScheduler(int taskSchedulerId, boolean enable) throws RestException {

        try {
            String methodPath = new String(RestMethods.ENABLE_TASK_SCHEDULER.getMethodName());
            String taskSchedulerIdParam = Integer.toString(taskSchedulerId);

            methodPath = methodPath.replace("{taskId}", taskSchedulerIdParam);

            // The body is a JobAction holding one map with "Key" set to "enable" and "Value" set
            // to "true" or "false". The same endpoint therefore both enables and disables.
            HashMap<String, String> keyValue = new HashMap<>();
            keyValue.put("Key", "enable");
            keyValue.put("Value", Boolean.toString(enable));
            List<HashMap<String, String>> actions = new ArrayList<>();
            actions.add(keyValue);
            JobAction jobAction = new JobAction(actions);
            put(methodPath, jobAction);
        } catch (RestException xs) {
            // The message key follows the requested direction, so a failed disable reports a
            // disabling error.
            throw getRestException(enable ?
                    "Sjm.Messages.exception-occurred-when-enabling-the-specified-task." :
                    "Sjm.Messages.exception-occurred-when-disabling-the-specified-task.", xs);
        }
    }

    public WindowsTask getTaskScheduler(int taskSchedulerId) throws RestException {
        try {
            String methodPath = new String(RestMethods.GET_TASK_SCHEDULER_BY_ID.getMethodName());
            String taskIdParam = Integer.toString(taskSchedulerId);

            methodPath = methodPath.replace("{taskId}", taskIdParam);

            RestResponse<WindowsTask> taskRestResponse = get(methodPath, new TypeReference<WindowsTask>() {
            });

            return taskRestResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-task-page", xs);
        }
    }

    public void excuteTaskScheduler(int taskSchedulerId, boolean execute) throws RestException {

        try {
            String methodPath = new String(RestMethods.EXECUTE_TASK_SCHEDULER.getMethodName());
            String taskSchedulerIdParam = Integer.toString(taskSchedulerId);

            methodPath = methodPath.replace("{taskId}", taskSchedulerIdParam);
            // The execute action uses the same Key/Value shape. true starts the task and false
            // stops it, as the message keys show.
            HashMap<String, String> keyValue = new HashMap<>();
            keyValue.put("Key", "execute");
            keyValue.put("Value", Boolean.toString(execute));
            List<HashMap<String, String>> actions = new ArrayList<>();
            actions.add(keyValue);
            JobAction jobAction = new JobAction(actions);

            put(methodPath, jobAction);
        } catch (RestException xs) {
            throw getRestException(execute ?
                    "Sjm.Messages.exception-occurred-when-starting-the-specified-task." :
                    "Sjm.Messages.exception-occurred-when-stopping-the-specified-task.", xs);
        }
    }

    public void deleteTaskScheduler(int taskSchedulerId) throws RestException {

        try {
            String methodPath = new String(RestMethods.DELETE_TASK_SCHEDULER.getMethodName());
            String taskSchedulerIdParam = Integer.toString(taskSchedulerId);

            methodPath = methodPath.replace("{taskId}", taskSchedulerIdParam);

            delete(methodPath);
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-deleting-the-specified-task.", xs);
        }
    }

    public TaskResponse addTask(WindowsTask newTask) throws RestException {
        try {
            String methodPath = new String(RestMethods.POST_ADD_TASK.getMethodName());

            RestResponse<TaskResponse> taskResponse = post(methodPath, newTask, new TypeReference<TaskResponse>() {
            });

            return taskResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Labels.exception-occurred-adding-task", xs);
        }
    }

    public void updateTask(WindowsTask remoteTask) throws RestException {
        try {
            String methodPath = RestMethods.PUT_UPDATE_TASK.getMethodName();

            put(methodPath, remoteTask);
        } catch (RestException xs) {
            // Errors here reach the caller as they are, with no message key added.
            throw xs;
        }
    }

    public WindowsTask getTask(WindowsTask task) throws RestException {
        try {
            String methodPath = new String(RestMethods.GET_TASK_BY_ID.getMethodName());

            // The task is looked up by POSTing the whole task object. The result is the server's
            // copy, not the argument.
            RestResponse<WindowsTask> restResponse = post(methodPath, task, new TypeReference<WindowsTask>() {
            });

            return restResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-when-getting-the-specified-task-page", xs);
        }
    }

    public PaginationWrapper<TaskScheduleItem> getTaskScheduleEvents(
            Date startDateTime,
            Date endDateTime,
            Integer offset,
            Integer limit,
            String sortColumn,
            boolean sortAscending,
            List<FilterProperty> filters) throws RestException {

        try {
            // This template is used only when sortColumn is null or empty. Otherwise it is
            // replaced by the ascending or descending variant, which also carries {sortProperty}.
            String methodPath = new String(RestMethods.GET_TASK_SCHEDULE_EVENTS.getMethodName());

            if (sortColumn != null && !sortColumn.isEmpty()) {
                if (sortAscending) {
                    methodPath = new String(RestMethods.GET_ASC_TASK_SCHEDULE_EVENTS.getMethodName());
                } else {
                    methodPath = new String(RestMethods.GET_DSC_TASK_SCHEDULE_EVENTS.getMethodName());
                }

                methodPath = methodPath.replace("{sortProperty}", sortColumn);
            }

            // Both dates go through ScheduleHelper.convertToUTC0 before they are substituted into
            // the path.
            String startParam = ScheduleHelper.convertToUTC0(startDateTime);
            String endParam = ScheduleHelper.convertToUTC0(endDateTime);

            methodPath = methodPath.replace("{start}", startParam);
            methodPath = methodPath.replace("{end}", endParam);
            methodPath = methodPath.replace("{offset}", String.valueOf(offset));
            // A negative limit becomes an empty segment, but 0 is sent as "0", unlike
            // getTaskHistory where 0 also means no limit. A null limit throws NullPointerException
            // on unboxing. A null offset is different: String.valueOf picks the Object overload
            // and writes the text "null" into the path.
            methodPath = methodPath.replace("{limit}", (limit < 0) ? "" : String.valueOf(limit));

            // filters are sent as a POST body; without them a plain GET is used
            RestResponse<PaginationWrapper<TaskScheduleItem>> restResponse = null;
            if (filters != null && !filters.isEmpty()) {
                restResponse = post(methodPath, filters, new TypeReference<PaginationWrapper<TaskScheduleItem>>() {
                });
            } else {
                restResponse = get(methodPath, new TypeReference<PaginationWrapper<TaskScheduleItem>>() {
                });
            }

            return restResponse.getResultObject();
        } catch (RestException xs) {
            throw getRestException("Sjm.Messages.exception-occurred-occurred-getting-task-schedule-events", xs);
        }
    }
}
