/*
 * Four summary fields with Lombok accessors; id is a primitive, so an empty schedule has id 0
 * rather than null.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A schedule attached to a job, in summary form.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Schedule {
    private int id;
    private String name;
    private String scheduleType;
    private Date startDate;
}
