package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum AlertType
{
    /**
     * The codes are the JSON form and the lookup key for fromValue, so they must stay unique.
     */
    JOB(0,"Sjm.Labels.alert-type-job"),
    INSTANCE ( 1, "Sjm.Labels.alert-type-instance"),
    AGENT(2,   "Sjm.Labels.alert-type-agent"),
    CUSTOM(3,  "Sjm.Labels.alert-type-custom"),
    TASK(4,    "Sjm.Labels.alert-type-task") ;

    private int value;
    private String i18nKey;

    /* Private constructor, can't be called from outside */
    private AlertType(int value, String i18nKey)
    {
        this.value = value;
        this.i18nKey = i18nKey;
    }

    /* Return the integer associated to the AlertType; used as its JSON value */
    @JsonValue
    public int getId()
    {
        return value;
    }

    /* Factory method to obtain the AlertType from its integer value */
    @JsonCreator
    public static AlertType fromValue(int severity)
    {
        for (AlertType c : AlertType.values())
        {
            if (c.getId() == severity)
            {
                return c;
            }
        }

        // Unlike the Optional lookups in the other enums, an unknown code throws, so JSON with
        // such a code fails to deserialize.
        throw new IllegalArgumentException("Invalid Alert Type code: " + severity);
    }

    public String getI18nKey()
    {
        return i18nKey;
    }
}
