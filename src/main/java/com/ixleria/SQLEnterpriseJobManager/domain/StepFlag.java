/*
 * Lists output and logging options for a step. Each option is 0 or a distinct power of two, and
 * fromValue maps an exact number back to a single constant.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum StepFlag {
    OVEWRIDE_OUTPUT_FILE(0),
    APPEND_OUTPUT_FILE(2),
    WRITE_TSQL_JOB_STEP_OUTPUT_TO_STEP_HISTORY(4),
    WRITE_LOG_TO_TABLE_OVEWRIDE(8),
    WRITE_LOG_TO_TABLE_APPEND(16),
    WRITE_ALL_OUTPUT_TO_JOB_HISTORY(32);

    private int value;

    private StepFlag(int value) {
        this.value = value;
    }

    @JsonValue
    public int getId() {
        return value;
    }

    /**
     * Compares for an exact match, so a combined value such as 6 (2 plus 4) matches no constant
     * and returns absent. A value of 0 returns OVEWRIDE_OUTPUT_FILE.
     */
    @JsonCreator
    public static com.google.common.base.Optional<StepFlag> fromValue(int agentStatusId) {
        StepFlag agentStatus = null;
        for (StepFlag c: StepFlag.values()) {
            if (c.getId() == agentStatusId) {
                agentStatus = c;
                break;
            }
        }
        return Optional.fromNullable(agentStatus);
    }

    public int getValue() {
        return value;
    }
}
