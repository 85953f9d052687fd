/*
 * Lists the compatibility levels a task can be set up for, each with a numeric key and a label
 * key. Jackson writes a level as its key through getId and reads it back through fromValue.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;
import lombok.Getter;

/**
 * Enum class used for compatibility options
 * Example: Configure for windows server xp
 */
public enum TaskCompatibility {

    /**
     * AT has key 0 and an empty label key. The keys from 0 to 5 follow declaration order.
     */
    AT(0,""),
    V1(1,"Sjm.Labels.task-scheduler-configure-for-windows-server-xp"),
    V2(2,"Sjm.Labels.task-scheduler-configure-for-windows-vista"),
    V2_1(3,"Sjm.Labels.task-scheduler-configure-for-windows-seven"),
    V2_2(4,"Sjm.Labels.task-scheduler-configure-for-windows-eight"),
    V2_3(5, "Sjm.Labels.task-scheduler-configure-for-windows-ten");

    @Getter
    private int key;
    @Getter
    private String i18nKey;

    /**
     * The int argument becomes key and the string argument, named key, becomes i18nKey.
     */
    private TaskCompatibility(int i,String key){
        this.key = i;
        this.i18nKey = key;

    }

    @JsonValue
    public int getId() {
        return key;
    }

    @JsonCreator
    public static Optional<TaskCompatibility> fromValue(int configureID) {
        TaskCompatibility configureFor = null;
        for (TaskCompatibility c : values()) {
            if (c.getId() == configureID) {
                configureFor = c;
                break;
            }
        }
        return Optional.fromNullable(configureFor);
    }
}
