/*
 * All fields are boxed, so alertRuleId or severity can stay null when the subscription uses the
 * other one.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A user's subscription to the alerts of one alert rule (alertRuleId) or to every alert of one
 * severity. status says what to do with it when it is sent.
 */
@Data
@NoArgsConstructor
public class Subscription {
    private Integer id;
    private Integer userId;
    private Integer alertRuleId;
    private Integer severity;
    private DBStatus status;
}
