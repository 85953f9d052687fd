/*
 * Three plain strings with Lombok accessors, equality and constructors; the all-args constructor
 * takes key, value and display in that order.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One value of a filter: key is what the service matches on, value holds the option's state or
 * bound ("true"/"false" for check options) and display is the text shown for it.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class FilterOption {
    private String key;
    private String value;
    private String display;
}
