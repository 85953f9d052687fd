/*
 * Lists the chain alert actions with integer ids 0 to 2, which Jackson reads and writes as plain
 * numbers.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum ChainAlertAction {


    NONE(0),
    START_AGENT(1),
    START_JOB(2);

    private int value;

    ChainAlertAction(int value) {
        this.value = value;
    }

    @JsonValue
    public int getId() {
        return value;
    }

    /**
     * Returns Guava's absent Optional instead of throwing when no constant has the id, so callers
     * must check isPresent. For example, 3 yields absent.
     */
    @JsonCreator
    public static Optional<ChainAlertAction> fromValue(int alertActionId) {
        ChainAlertAction alertAction = null;
        for (ChainAlertAction c : ChainAlertAction.values()) {
            if (c.getId() == alertActionId) {
                alertAction = c;
                break;
            }
        }
        return Optional.fromNullable(alertAction);
    }

    public int getValue() {
        return value;
    }


}
