/*
 * Holds one scheduled Windows task for JSON exchange, with Lombok generating accessors, equals,
 * hashCode and toString, and unknown JSON properties ignored on read. Event history is fetched on
 * demand through an injected HistoryRetriever, and the last result is kept in historyCache.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.SQLEnterpriseJobManager.serializers.CustomDateSerializer;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class WindowsTask {

    protected Integer taskID;
    protected String instanceName;
    protected Integer createOrUpdate;
    protected String serverName;
    protected String authorName;
    protected String taskName;
    protected String taskPath;
    protected String taskDescription;
    protected TaskStatus status;
    protected String taskLevel;
    /**
     * Kept out of JSON, so only the taskLevel string is serialized for the level.
     */
    @JsonIgnore
    protected TaskLevel level;
    protected Boolean scheduled;
    protected Boolean enabled;
    protected Date nextRun;
    protected Date lastRun;
    protected String lastRunOutcome;
    protected Boolean hidden;
    protected List<TaskTrigger> taskTriggers;
    protected List<TaskAction> taskActions;
    protected TaskCondition taskCondition;
    protected TaskSetting taskSetting;
    protected TaskSecurity taskSecurity;
    protected HistoryRetriever historyRetriever;

    private List<?> historyCache = new ArrayList<>();
    private boolean detailLoaded = false;

    @JsonSerialize(using = CustomDateSerializer.class)
    public Date getNextRun() {
        return nextRun;
    }

    @JsonSerialize(using = CustomDateSerializer.class)
    public Date getLastRun() {
        return lastRun;
    }

    /**
     * Clears the cache before each call, so a missing retriever yields an empty list. With a
     * retriever set, taskID must be non-null, because unboxing it to int would throw.
     */
    public List<?> getHistory() {
        historyCache = new ArrayList<>();
        if (historyRetriever != null) {
            historyCache = historyRetriever.getEventsHistory(taskID);
        }
        return historyCache;
    }

    /**
     * True only when the last getHistory call returned events, so it stays false before any call.
     */
    public boolean isDetailLoaded() {
        return historyCache.size() > 0;
    }

    /**
     * Overrides Lombok's check, which its generated equals calls on the other object.
     */
    public boolean canEqual(Object other) {
        return other instanceof WindowsTask;
    }

    public interface HistoryRetriever {
        List<?> getEventsHistory(int taskId);
    }
}
