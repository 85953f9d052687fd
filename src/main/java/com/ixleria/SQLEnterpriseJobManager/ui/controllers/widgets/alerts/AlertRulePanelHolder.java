/*
 * Rebuilds its children from a ZUL page every time a rule is set, passing the rule as a creation
 * argument.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.alerts;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;

import java.util.Collections;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Div;

/**
 * Holds the panel of one alert rule in a row of the alerts widget, whose data binder gives each
 * row its rule (alertRule="@{rule}"). Every rule given creates the panel page (panelUri) inside
 * anew with the rule as its argument alertRule, which the page puts on the component its
 * composer (AlertsComposer or JobDetailsAlertsComposer) reads it from. The binder renders rows by
 * copying a template row, which would not compose the panel again; this does.
 */
public class AlertRulePanelHolder extends Div {

    private static final long serialVersionUID = 1L;

    private String panelUri;

    private AlertRule alertRule;

    public String getPanelUri() {
        return panelUri;
    }

    public void setPanelUri(String panelUri) {
        this.panelUri = panelUri;
    }

    public AlertRule getAlertRule() {
        return alertRule;
    }

    public void setAlertRule(AlertRule alertRule) {
        this.alertRule = alertRule;
        // Clearing first removes the previous rule's panel, so a reused row never shows two
        // panels, and a null rule leaves the holder empty.
        getChildren().clear();
        // panelUri must already be set when the rule arrives; a rule set first creates nothing
        // until it is set again.
        if (alertRule != null && panelUri != null) {
            Executions.createComponents(panelUri, this, Collections.singletonMap("alertRule", alertRule));
        }
    }
}
