/*
 * Lists the choices for starting a task while an instance of it is already running, each tied to a
 * numeric id and a label key. Jackson writes a policy as its bare id and reads it back through
 * fromValue.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

/**
 * Possible Task scheduler policies for starting a task while an instance of it is already running.
 */
public enum TaskInstancesPolicy {

    RUN(0, "Sjm.Labels.task-scheduler-setting-instance-policy-run"),
    POLICY_QUEUE(1, "Sjm.Labels.task-scheduler-setting-instance-policy-queue"),
    NOT_START(2, "Sjm.Labels.task-scheduler-setting-instance-policy-do-not-start"),
    POLICY_STOP(3, "Sjm.Labels.task-scheduler-setting-instance-policy-stop");

    private int key;
    private String i18nKey;

    TaskInstancesPolicy(int value, String i18nKey) {
        this.key = value;
        this.i18nKey = i18nKey;
    }

    /**
     * The enum serializes as its integer key, so RUN is written as 0, not as its name; getKey
     * returns the same value.
     */
    @JsonValue
    public int getId() {
        return this.key;
    }

    /**
     * Does a linear scan over the values and stops at the first matching id. An unknown id gives
     * an absent Optional instead of an exception, so fromValue(4) is absent and fromValue(2) is
     * NOT_START.
     */
    @JsonCreator
    public static Optional<TaskInstancesPolicy> fromValue(int configureID) {
        TaskInstancesPolicy instancesPolicy = null;
        for (TaskInstancesPolicy c : TaskInstancesPolicy.values()) {
            if ((c.getId()) == configureID) {
                instancesPolicy = c;
                break;
            }
        }
        return Optional.fromNullable(instancesPolicy);
    }

    public int getKey() {
        return key;
    }

    public String getI18nKey() {
        return i18nKey;
    }
}
