/*
 * Catalogue of filterable fields, each carrying singular and plural label keys, an icon token and
 * two flags, read through getters. Unlike the sibling int-coded enums it has no JSON id or lookup,
 * so Jackson falls back to its default and reads and writes constants by name, which makes a
 * rename visible in the JSON.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

public enum FilterType {
    /**
     * Several pairs carry identical arguments: Instance and InstanceName, Name and JobName,
     * ServerName and serverName, TaskAuthor and Author, JobchainName and JobChainName, so only the
     * constant itself tells them apart.
     */
    Instance("Sjm.Labels.instance","Sjm.Labels.instances", "name", false, false),
    Tag("Sjm.Labels.tag","Sjm.Labels.tags", "tag-icon", false, false),
    /**
     * isNaApplicable is true for only six constants: Location, Owner, Version, LogType, LogUser
     * and LogSqlServer; none of them is also localized.
     */
    Location("Sjm.Labels.location","Sjm.Labels.locations", "location-icon", false, true),
    Owner("Sjm.Labels.owner","Sjm.Labels.owners", "user-icon", false, true),
    UserId("Sjm.Labels.user-id","Sjm.Labels.user-ids", "user-icon", false, false),
    Version("Sjm.Labels.server-version","Sjm.Labels.server-versions", "version-icon", false, true),
    Name("Sjm.Labels.job-name","Sjm.Labels.job-names", "name", false, false),
    JobchainName("Sjm.Labels.job-chain","Sjm.Labels.job-chain", "name", false, false),
    /**
     * isLocalized is true for the enabled flags and the status, severity, alert type, outcome,
     * task action and run-detail filters, and false for the rest, such as names, tags and counts.
     */
    Enabled("Sjm.Labels.job-enabled", "Sjm.Labels.job-enabled", "version-icon", true, false),
    Category("Sjm.Labels.job-category","Sjm.Labels.job-categories", "category", false, false),
    AgentStatus("Sjm.Labels.agent-status","Sjm.Labels.agent-statuses", "status", true, false),
    InstanceStatus("Sjm.Labels.instance-status","Sjm.Labels.instance-statuses", "status", true, false),
    JobStatus("Sjm.Labels.job-status","Sjm.Labels.job-statuses", "status", true, false),
    RunStatus("Sjm.Labels.job-run-status","Sjm.Labels.job-run-statuses", "status", true, false),
    ScheduleStatus("Sjm.Labels.schedule-status","Sjm.Labels.schedule-statuses", "status", true, false),
    SeverityType("Sjm.Labels.severity-type","Sjm.Labels.severity-types", "version-icon", true, false),
    Severity("Sjm.Labels.severity","Sjm.Labels.severities", "version-icon", true, false),
    AlertType("Sjm.Labels.alert-type","Sjm.Labels.alert-types", "version-icon", true, false),
    NumberJobs("Sjm.Labels.instance-number-of-jobs","Sjm.Labels.instance-number-of-jobs", "version-icon", false, false),
    NumberJobsFailure("Sjm.Labels.instance-number-of-jobs-with-failures","Sjm.Labels.instance-number-of-jobs-with-failures", "version-icon", false, false),
    RunDuration("Sjm.Labels.job-run-duration","Sjm.Labels.job-run-duration", "duration", false, false),
    AlertRuleId("Sjm.Labels.alert-rule-id","Sjm.Labels.alert-rule-ids", "version-icon", false, false),
    LastRunOutcome("Sjm.Labels.job-run-outcome", "Sjm.Labels.job-last-run-outcomes", "status", true, false),
    TaskLastRunOutcome("Sjm.Labels.task-scheduler-last-run-outcome","Sjm.Labels.task-scheduler-last-run-outcome", "status", true, false),
    TaskStatus("Sjm.Labels.task-scheduler-status","Sjm.Labels.task-scheduler-status", "status", true, false),
    ServerName("Sjm.Labels.task-scheduler-server-name","Sjm.Labels.task-server-names", "name", false, false),
    TaskName("Sjm.Labels.task-scheduler-task-name","Sjm.Labels.task-names", "name", false, false),
    JobTask("Sjm.Labels.schedule-job-task","Sjm.Labels.schedule-job-task", "name", false, false),
    JobTaskName("Sjm.Labels.job-task-name","Sjm.Labels.job-names", "name", false, false),
    TaskLevel("Sjm.Labels.alert-task-level","Sjm.Labels.alert-task-level", "level", false, false),
    TaskAuthor("Sjm.Labels.alert-task-author","Sjm.Labels.alert-task-author", "author", false, false),
    /**
     * Differs from ServerName only by case; Java names and Jackson's default enum matching are
     * case-sensitive, so the two are separate constants.
     */
    serverName("Sjm.Labels.task-scheduler-server-name","Sjm.Labels.task-server-names", "name", false, false),
    Author("Sjm.Labels.alert-task-author","Sjm.Labels.alert-task-author", "author", false, false),
    TaskActionType("Sjm.Labels.alert-task-action","Sjm.Labels.alert-task-action", "action-type", true, false),
    InstanceServer("Sjm.Labels.server-instance","Sjm.Labels.server-instance", "name", false, false),
    ActionType("Sjm.Labels.alert-task-action-type","Sjm.Labels.alert-task-action-type", "action-type", false, false),
    JobName("Sjm.Labels.job-name","Sjm.Labels.job-names", "name", false, false),
    JobChainName("Sjm.Labels.job-chain","Sjm.Labels.job-chain", "name", false, false),
    JobChainStatus("Sjm.Labels.job-chain-status","Sjm.Labels.job-chain-status", "status", true, false),
    JobChainEnabled("Sjm.Labels.job-chain-enabled", "Sjm.Labels.job-chain-enabled", "version-icon", true, false),
    InstanceName("Sjm.Labels.instance","Sjm.Labels.instances", "name", false, false),
    /**
     * Shares its name with the Duration enum in this package, so outside this enum it is written
     * FilterType.Duration.
     */
    Duration("Sjm.Labels.job-chain-run-duration","Sjm.Labels.job-chain-run-duration", "duration", false, false),
    LastRunDuration("Sjm.Labels.job-trend-last-run-duration","Sjm.Labels.job-trend-last-run-duration", "duration", false, false),
    UserName("Sjm.Labels.last-updated-by","Sjm.Labels.last-updated-by", "name", false, false),
    JobChainRunDetails("Sjm.Labels.job-chain-outcome","Sjm.Labels.job-chain-outcome", "status", true, false),
    /**
     * RunTime and Custom pass phrases with spaces as their icon value, unlike the short tokens
     * elsewhere.
     */
    RunTime("Sjm.Labels.job-run-time", "Sjm.Labels.job-run-time", "Last Run Time", false, false),
    LogType("Sjm.Labels.log-type-filter", "Sjm.Labels.log-type-filter", "logtype", false, true),
    LogUser("Sjm.Labels.log-user-filter", "Sjm.Labels.log-user-filter", "loguser", false, true),
    LogSqlServer("Sjm.Labels.log-sql-server-filter", "Sjm.Labels.log-sql-server-filter", "server", false, true),
    LogDate("Sjm.Labels.log-date-filter", "Sjm.Labels.log-date-filter", "date", false, false),
    Custom("Sjm.Labels.custom-filter", "Sjm.Labels.custom-filter", "Custom Filter", false, false)
           ;

    /**
     * Both key fields are package-private, so other classes in this package can read or change
     * them directly on the shared constants.
     */
    String i18nKey;
    /**
     * Equal to i18nKey for many constants, such as Enabled and RunDuration.
     */
    String i18nPluralKey;
    /**
     * Holds a shared short token like name, status or version-icon rather than a URL.
     */
    private String iconUrl;
    private boolean isLocalized;
    private boolean isNaApplicable;

    /**
     * Arguments come as singular key, plural key, icon token, isLocalized, isNaApplicable;
     * swapping the two booleans still compiles.
     */
    FilterType(String i18nKey, String i18nPluralKey, String iconUrl, boolean isLocalized, boolean isNaApplicable) {
        this.i18nKey = i18nKey;
        this.i18nPluralKey = i18nPluralKey;
        this.iconUrl = iconUrl;
        this.isLocalized = isLocalized;
        this.isNaApplicable = isNaApplicable;
    }

    public String getI18nKey() {
        return i18nKey;
    }

    public String getI18nPluralKey() { return i18nPluralKey;  }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isLocalized() {
        return isLocalized;
    }

    public boolean isNaApplicable() {
        return isNaApplicable;
    }
}
