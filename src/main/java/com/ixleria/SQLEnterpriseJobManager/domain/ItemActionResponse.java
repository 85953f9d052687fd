/*
 * Generic wrapper pairing an item of any type with a success flag and an integer error code;
 * Lombok supplies accessors, equals and hashCode.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.beans.ConstructorProperties;

@Data
@NoArgsConstructor
public class ItemActionResponse<T> {
    private T item;
    private boolean success;
    private int errorCode;

    @ConstructorProperties({"item", "success", "errorCode"})
    public ItemActionResponse(T item, boolean success, int errorCode) {
        this.item = item;
        this.success = success;
        this.errorCode = errorCode;
    }

    // Used by the generated equals
    public boolean canEqual(Object other) {
        // The check ignores T, so responses with different item types can still be equal.
        return other instanceof ItemActionResponse;
    }
}
