/*
 * Lists the actions that can be applied to an item, each tied to a fixed integer that Jackson
 * writes through getId and reads back through fromValue, so JSON carries numbers instead of
 * constant names.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum ItemAction{
    ENABLE(0),
    DISABLE(1),
    DELETE(2),
    DISMISS(3),
    REFRESH(4);
    private int value;

    ItemAction(int value){
        this.value = value;
    }

    @JsonValue
    public int getId(){
        return value;
    }

    @JsonCreator
    public static ItemAction fromValue(int ItemActionId) {
        for (ItemAction c: ItemAction.values()) {
            if (c.getId() == ItemActionId) {
                return c;
            }
        }
        throw new IllegalArgumentException("Invalid Item Action: "+ItemActionId);
    }

    public int getValue() {
        return value;
    }
}
