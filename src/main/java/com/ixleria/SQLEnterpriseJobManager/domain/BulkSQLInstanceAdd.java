/*
 * Groups a list of instance names with one location, comments, owner, and two Long second counts,
 * with Lombok accessors.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.util.List;

import lombok.Data;

@Data
public class BulkSQLInstanceAdd {
    protected List<String> instanceNames;
    protected String location;
    protected String comments;
    protected String owner;
    protected Long scheduledSeconds;
    protected Long groomingSeconds;
}
