/*
 * Five ways a filter compares values, coded 0 to 4 and exchanged as JSON by that int alone, with
 * no label key.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum FilterOperator {
    Equals(0),
    Like(1),
    Range(2),
    radio(3),
    DateRange(4)
    ;
    private int value;

    FilterOperator(int value) {
        this.value = value;
    }
    @JsonValue
    public int getId() {
        return this.value;
    }

    @JsonCreator
    public static FilterOperator fromValue(int filterOperatorId) {
        for (FilterOperator c : FilterOperator.values()) {
            if (c.getId() == filterOperatorId) {
                return c;
            }
        }
        throw new IllegalArgumentException("Invalid filter operator: " + filterOperatorId);
    }

    /**
     * Same number as getId.
     */
    public int getValue(){
        return value;
    }
}
