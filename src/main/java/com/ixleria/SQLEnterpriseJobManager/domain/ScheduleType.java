/*
 * An id and name pair with Lombok accessors, equality and both constructors.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A kind of schedule offered for jobs and job chains.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ScheduleType {
    private int id;
    private String name;
}
