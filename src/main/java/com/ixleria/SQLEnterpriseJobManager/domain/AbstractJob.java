/*
 * Holds the job fields both job kinds share. Lombok generates getters, setters, equals, hashCode
 * and toString over all seven fields, plus an empty constructor and an all-args one.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Fields shared by Job and RemoteJob. They are protected so the subclasses can set them directly;
 * the all-args constructor takes them in declaration order.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public abstract class AbstractJob {

    /**
     * Boxed types, so each field starts null in an object built with the no-args constructor.
     */
    protected Integer id;
    protected String name;
    protected Integer instanceId;
    protected Boolean enabled;
    protected Integer categoryId;
    protected Integer updatedByUserId;
    protected String updatedByUserName;
}
