/*
 * Carries job chain totals. Jackson skips unknown JSON properties when reading it, and any int
 * field missing from the input stays 0.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class JobChainSummary {
    private int total;
    private int failed;
    private int disabledJobChain;
}
