/*
 * Lombok data holder with a count of schedule items per status; boxed Integer fields stay null
 * when unset rather than zero.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class JobScheduleSummary {
    protected Integer running;
    protected Integer failed;
    protected Integer completed;
    protected Integer canceled;
    protected Integer scheduled;
    protected Integer retried;
}
