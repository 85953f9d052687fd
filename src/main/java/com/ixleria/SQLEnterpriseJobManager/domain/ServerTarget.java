/*
 * Pairs the servers text with a DBStatus; the all-args constructor takes them in that order.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A target server of a multi-server job, with the change to make to it.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ServerTarget {
    private String servers;
    private DBStatus status;
}
