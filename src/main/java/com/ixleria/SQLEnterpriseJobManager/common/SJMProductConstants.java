/*
 * Holds fixed sample values for a product, a server instance, its alerts and a security role as
 * interface constants that implementing or importing classes read directly. Strings, numbers and
 * the flag are compile-time constants; only the Date fields are built at run time, once, when the
 * interface is first initialized.
 */
package com.ixleria.SQLEnterpriseJobManager.common;

import java.util.Date;

public interface SJMProductConstants {
    String SAMPLE_PRODUCT_VERSION    = "1.0.0.0";
    String SAMPLE_PRODUCT_NAME       = "SampleProduct";

    String SYNC_INSTANCES_NAME       = "Ixleria-Server-1";
    String SYNC_INSTANCES_VERSION    = "1.0.0.0";
    /**
     * Both timestamps capture the moment the interface was initialized, so they keep that same
     * value for the life of the loaded class instead of following the current time.
     */
    Date SYNC_INSTANCES_UTC_FIRST_SEEN = new Date();
    Date SYNC_INSTANCES_UTC_LAST_SEEN  = new Date();
    String SYNC_INSTANCES_EDITION    = "edition 1";
    String SYNC_INSTANCES_OWNER      = "owner";
    String SYNC_INSTANCES_LOCATION   = "sample location";
    String SYNC_INSTANCES_COMMENTS   = "sample comment";
    boolean SYNC_INSTANCES_IS_REGISTERED = true;


    long SYNC_ALERTS_PRODUCT_ID = 1;
    String SYNC_ALERTS_ALERT_CATEGORY = "Category 1";
    String SYNC_ALERTS_METRIC =  "Sample metric";
    String SYNC_ALERTS_VALUE = "Sample value";
    String SYNC_ALERTS_SEVERITY = "level 1";
    Date SYNC_ALERTS_START_TIME = new Date();
    Date SYNC_ALERTS_LAST_ACTIVE_TIME = new Date();
    String SYNC_ALERTS_INSTANCE =  "Instance 1";
    String SYNC_ALERTS_DATABASE = "Database 1";
    String SYNC_ALERTS_TABLE = "Table 1";
    String SYNC_ALERTS_SUMMARY = "Sample summary";

     
    long SYNC_SECURITY_ROLE_ID = 11;
   
}
