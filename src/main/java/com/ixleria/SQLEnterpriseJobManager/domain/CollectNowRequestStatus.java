/*
 * Lists collect-now request outcomes with integer keys 0 to 3. Jackson writes each outcome as its
 * key, and getId and getKey return the same number.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonValue;

public enum CollectNowRequestStatus {

    SUCCESS (0),
    ALREADY_REQUEST (1),
    INVALID (2),
    UNKNOW (3);

    private int key;

    CollectNowRequestStatus(int key) {
        this.key = key;
    }
    @JsonValue
    public int getId() {
        return key;
    }
    public int getKey() {
        return key;
    }
}
