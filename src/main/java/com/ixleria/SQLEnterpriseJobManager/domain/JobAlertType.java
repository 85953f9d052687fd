/*
 * Two int fields with Lombok accessors; both are 0 until set.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A job alert type as the service lists it; both the id and the name are numbers.
 */
@Data
@NoArgsConstructor
public class JobAlertType {
    private int id;
    private int name;
}
