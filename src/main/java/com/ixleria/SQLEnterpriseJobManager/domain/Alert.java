/*
 * Holds one alert's state and target, with Lombok generating accessors and constructors;
 * getAlertName builds a display name from the target and its parent.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Alert {

    private int id;
    private boolean cleared;
    private int targetId;
    private String targetName;
    private int targetParentId;
    private String targetParentName;
    private boolean enabled;

    @JsonIgnore
    private String emptyString = "";

    private SeverityType severityType;

    public String getAlertName() {

        String alertName = getTargetName();
        // A null or empty parent leaves the bare target name; parent DB with target Backup gives
        // [DB] Backup.
        if ( targetParentName != null && !targetParentName.isEmpty() )
            alertName = "["+targetParentName+"] " + alertName;

        return alertName;
    }
}
