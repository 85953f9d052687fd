/*
 * A single boxed flag, so a missing answer leaves success null rather than false.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Answer to adding a job: whether it succeeded.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class JobResponse {
    private Boolean success;
}
