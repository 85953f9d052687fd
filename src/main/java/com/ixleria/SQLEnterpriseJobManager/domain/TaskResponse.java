/*
 * A single boxed flag, so success stays null until the answer sets it either way.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Answer to adding or editing a task: whether it succeeded.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class TaskResponse {
    private Boolean success;
}
