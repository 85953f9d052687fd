/*
 * Wraps the action list with Lombok accessors and constructors; the entries keep their list order,
 * and the list is null until set after the no-args constructor.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.util.HashMap;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Request body for an action on a job, job chain or task: a list of maps, each with a "Key" (such
 * as "enable", "execute" or "stepName") and its "Value".
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class JobAction {
    private List<HashMap<String, String>> actions;
}
