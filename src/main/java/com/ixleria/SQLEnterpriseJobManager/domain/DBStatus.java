/*
 * Tracks a record's processing state as integer keys 0 to 4, from NONE through NEW, UPDATED,
 * PICKED and DELETED. Jackson serializes each state as the bare key.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Optional;

public enum DBStatus {

    NONE(0),

    NEW(1),

    UPDATED(2),

    PICKED (3),

    DELETED (4);

    private int key;

    DBStatus(int key) {
        this.key = key;
    }
    @JsonValue
    public int getId() {
        return key;
    }

    public static Optional<DBStatus> fromValue(int key){
        DBStatus dbStatus = null;
        for(DBStatus dbSt: DBStatus.values())
        {
            if(dbSt.getId()==key)
            {
                dbStatus=dbSt;
                break;
            }
        }
        return Optional.fromNullable(dbStatus);
    }
    public int getKey() {
        return key;
    }

}
