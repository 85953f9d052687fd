/*
 * View row for the alert rule list. The constructor checks the AlertRule, copies the shown fields
 * from it, and works out from the current user's subscriptions whether the user follows the rule.
 * The DisplayValue methods then turn those fields into localized text through ELFunctions labels.
 * Lombok's @Data supplies getters, setters, equals, hashCode and toString over all fields.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.SeverityType;
import com.ixleria.SQLEnterpriseJobManager.domain.Subscription;
import com.ixleria.SQLEnterpriseJobManager.exception.AlertRuleException;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import java.util.List;

import lombok.Data;
import org.apache.commons.lang.StringUtils;

/**
 * Domain wrapper class of {@link AlertRule} to be displayed on the view.
 */
@Data
public class AlertRuleListItem {

    /**
     * Alert rule identifier, also the value of the list row.
     */
    private Integer id;

    private String name;

    private String description;

    private SeverityType severityType;

    private AlertType alertType;

    /**
     * Copied from the rule's isEnabled and read by enabledDisplayValue.
     */
    private Boolean enabled;

    /**
     * Whether the current user has a subscription for this rule.
     */
    private Boolean subscribed = false;

    /**
     * Show the associated action image.
     */
    private String actionIconUrl = ELFunctions.getImageURL("gray-gear", "small");

    /**
     * Constructs a new item from the given {@link AlertRule} and the subscriptions of the current user.
     *
     * @throws AlertRuleException if the alert rule, its id or its name is missing
     */
    public AlertRuleListItem(AlertRule alertRule, List<Subscription> subscriptions) throws AlertRuleException {
        // A row needs an id for its value and a name for display, so a rule missing either is
        // rejected with the message key below rather than shown.
        if (alertRule == null || alertRule.getId() == null || alertRule.getName() == null) {
            throw new AlertRuleException("Sjm.Labels.sqljobmanager-service-returned-invalid-alert-rule");
        }
        this.id = alertRule.getId();
        this.name = alertRule.getName();
        this.description = alertRule.getDescription();
        this.severityType = alertRule.getSeverityType();
        this.alertType = alertRule.getAlertType();
        this.enabled = alertRule.isEnabled();

        // A subscription belongs to this rule when it carries the rule's id. Subscriptions without
        // a rule id stand for the "all critical alerts" subscription and match no rule here.
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                // Compared with equals because both are Integer objects, and == would compare
                // references outside the small cached range.
                if (subscription.getAlertRuleId() != null && subscription.getAlertRuleId().equals(this.id)) {
                    this.subscribed = true;
                    // The first match is enough; further subscriptions for the same rule change
                    // nothing.
                    break;
                }
            }
        }
    }

    public String enabledDisplayValue() {
        // Shows the yes or no label according to the enabled flag copied from the rule.
        return enabled ? ELFunctions.getLabel("Labels.UI.yes") : ELFunctions.getLabel("Labels.UI.no");
    }

    public String subscriptionDisplayValue() {
        // subscribed starts false and the constructor only ever sets it to true.
        return subscribed ? ELFunctions.getLabel("Labels.UI.yes") : ELFunctions.getLabel("Labels.UI.no");
    }

    public String severityTypeDisplayValue() {
        // A missing severity shows the n/a label. Otherwise the localized name gets its first
        // letter upper-cased, so "critical" becomes "Critical".
        return severityType == null ? ELFunctions.getLabel("Labels.n-a")
                : StringUtils.capitalize(ELFunctions.getLabel(severityType.getI18nKey()));
    }

    public String alertTypeDisplayValue() {
        // Same rule as for severity, applied to the alert type's i18n key.
        return alertType == null ? ELFunctions.getLabel("Labels.n-a")
                : StringUtils.capitalize(ELFunctions.getLabel(alertType.getI18nKey()));
    }
}
