/*
 * Lists actions an alert can trigger, each tied to a numeric code that Jackson uses as the JSON
 * form via getId and maps back via fromValue.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum AlertAction
{
    NONE(0),
    START_AGENT(1),
    START_JOB(2),
    START_TASK(3);
 
    private int value;

    private AlertAction(int value)
    {
        this.value = value;
    }

    @JsonValue
    public int getId()
    {
        return value;
    }

    /**
     * Returns the first constant with a matching code, so 2 gives START_JOB and an unknown code
     * gives an absent Optional.
     */
    @JsonCreator
    public static Optional<AlertAction> fromValue(int alertActionId)
    {
        AlertAction alertAction = null;
        for (AlertAction c : AlertAction.values())
        {
            if (c.getId() == alertActionId)
            {
                alertAction = c;
                break;
            }
        }
        return Optional.fromNullable(alertAction);
    }

    public int getValue()
    {
        return value;
    }
}
