/*
 * Counts of failed, running, scheduled and total jobs, held as boxed Integers so a count that was
 * never set stays null rather than zero.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"failed","total","running","scheduled"})))
public class JobSummary {
    private Integer failed;
    private Integer total;
    private Integer running;
    private Integer scheduled;
}
