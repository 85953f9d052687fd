/*
 * Gives each job chain action level a fixed integer id from 0 to 5. Jackson writes the level as
 * that id through getId and reads it back through fromValue. toString returns a readable sentence
 * for every level except NEVER.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum ChainActionLevel {
    NEVER(0),
    ON_SUCCEEDS(1),
    ON_FAILURE(2),
    ON_JOB_FAILURE(3),
    ON_JOB_SKIPPED(4),
    ON_JOBS_RUNNING_PARALLEL(5);

    public static final String WHEN_JOB_CHAIN_SUCCEEDS_STR = "When the job chain succeeds";
    public static final String WHEN_JOB_CHAIN_FAILS_STR = "When the job chain fails";
    public static final String WHEN_JOB_FAILS_STR = "When one or more jobs within a job chain are failed";
    public static final String WHEN_JOB_SKIPPED_STR = "When one or more jobs within a job chain are skipped";
    public static final String WHEN_JOBS_RUNNING_PARALLEL_STR = "When given number of jobs are running at same time within job chain";

    private int value;

    ChainActionLevel(int value) {
        this.value = value;
    }

    /**
     * Jackson writes a level as this bare integer, so ON_FAILURE becomes 2 in JSON.
     */
    @JsonValue
    public int getId() {
        return value;
    }

    /**
     * Scans all six constants in order. Unlike the other lookups in this package, it throws
     * IllegalArgumentException for an unknown id such as 6 instead of returning an absent value.
     */
    @JsonCreator
    public static ChainActionLevel fromValue(int actionId) {
        for (ChainActionLevel c : ChainActionLevel.values()) {
            if (c.getId() == actionId) {
                return c;
            }
        }
        throw new IllegalArgumentException("Invalid step Action: " + actionId);
    }

    /**
     * Switches on the numeric id rather than the constant, so NEVER (0) falls to the default
     * branch and yields an empty string.
     */
    public String toString() {
        switch (value) {
            case 1:
                return WHEN_JOB_CHAIN_SUCCEEDS_STR;
            case 2:
                return WHEN_JOB_CHAIN_FAILS_STR;
            case 3:
                return WHEN_JOB_FAILS_STR;
            case 4:
                return WHEN_JOB_SKIPPED_STR;
            case 5:
                return WHEN_JOBS_RUNNING_PARALLEL_STR;
            default:
                return "";
        }
    }

    public int getValue() {
        return value;
    }

}
