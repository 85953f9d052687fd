/*
 * A primitive flag, so an object built empty reads as not parsed until success is set.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Answer to parsing a step's command: whether it parsed.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ParseResult {
    private boolean success;
}
