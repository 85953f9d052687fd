/*
 * Maps the numeric logon types of the task scheduler to enum constants, written to JSON as the key
 * and read back through fromValue.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

/**
 * Possible Task scheduler log on type.
 */
public enum TaskLogonType {

    /**
     * Keys run from 0 to 6 in declaration order, so each key equals its ordinal.
     */
    NONE(0), PASSWORD(1), S4U(2), INTERACTIVETOKEN(3), GROUP(4), SERVICEACCOUNT(5), INTERACTIVETOKENORPASSWORD(6);

    private int key;

    TaskLogonType(int key) {
        this.key = key;
    }

    /**
     * Any key outside 0 to 6, such as -1 or 7, gives an absent Optional instead of throwing.
     */
    @JsonCreator
    public static Optional<TaskLogonType> fromValue(int key) {
        TaskLogonType logonType = null;
        for (TaskLogonType taskLogonType : values()) {
            if (taskLogonType.getKey() == key) {
                logonType = taskLogonType;
                break;
            }
        }
        return Optional.fromNullable(logonType);
    }

    @JsonValue
    public int getId() {
        return key;
    }

    public int getKey() {
        return key;
    }
}
