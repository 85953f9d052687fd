/*
 * Adds the shared options to the bulk add request; equals and hashCode include the parent's
 * fields, so two requests differ if either part differs.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Registration request for several instances sharing the same settings, credentials and
 * maintenance mode.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class BulkInstances extends BulkSQLInstanceAdd {
    /**
     * Boxed, so an option left unset stays null rather than false.
     */
    private Boolean keepTaskData;
    private Boolean monitoredTask;
    private InstanceCredentials instanceCredentials;
    private WMICredentials wmiCredentials;
    private MaintenanceMode maintenanceMode;
}
