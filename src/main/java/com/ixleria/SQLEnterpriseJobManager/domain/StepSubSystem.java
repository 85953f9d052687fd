/*
 * A key and value pair with Lombok accessors and constructors; equality compares both strings.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A job step type: key is the subsystem name SQL Server Agent uses (such as "TSQL" or "CmdExec"),
 * value the text shown for it.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class StepSubSystem {
    private String key;
    private String value;
}
