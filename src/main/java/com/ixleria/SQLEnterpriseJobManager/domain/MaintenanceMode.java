/*
 * Mutable data holder for maintenance-mode settings; Lombok generates accessors, equals, hashCode,
 * toString and both constructors, and Jackson skips unknown JSON properties when reading it.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class MaintenanceMode {

    private RemoteJobSchedule remoteSchedules;
    /**
     * Boxed types let each flag or value stay null when it is absent.
     */
    private Boolean disableAlert;
    private SeverityType severityType;
    private AlertType alertType;
    private HasMaintenance hasMaintenance;
    private Boolean canDisableNonMaintJob;
    private Boolean canStopMaintJob;
    private Float maintDuration;
    private Boolean noEndDateSelected;
}
