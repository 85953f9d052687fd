/*
 * Carries one configurable alert filter: a property, its value, a display type, an operator and an
 * action, plus an enabled flag, with Lombok-generated accessors.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AlertConfiguration {

    protected int id;
    protected String property;
    protected FilterType display;
    protected String value;
    protected boolean enabled;
    protected FilterOperator filterOperator;
    protected FilterAction filterAction;
}
