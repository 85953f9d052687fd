/*
 * Fills in the alert-specific hooks of a generic master/detail report, with alert rules as master
 * rows and their alerts as detail rows. A rule contributes detail rows only when AlertsComposer
 * has both loaded its alerts and shown its details. When there are no records, the report falls
 * back to a label key.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.alerts;

import com.ixleria.SQLEnterpriseJobManager.domain.Alert;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.report.MasterDetailBaseReport;

import java.io.IOException;
import java.util.List;

import net.sf.jasperreports.engine.JRException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlertsMasterDetailReport extends MasterDetailBaseReport<AlertRule, Alert> {

    public AlertsMasterDetailReport(String reportTitle, String reportSubTitle, String reportName) {
        super(reportTitle, reportSubTitle, reportName);
    }

    private static final Logger log = LoggerFactory.getLogger(AlertsMasterDetailReport.class);

    @Override
    protected String getMessageWhenNoData() {
        return "Sjm.Labels.no-active-alerts";
    }

    @Override
    protected boolean hasDetails(AlertRule masterRecord) {
        // A rule whose alerts were never fetched yields no detail rows, even when its panel is
        // shown.
        return masterRecord.isDetailLoaded() && masterRecord.isDetailShown();
    }

    @Override
    protected List<Alert> getDetails(AlertRule masterRecord) {
        // Returns the page most recently stored by AlertsComposer.getAlerts, not a fresh query.
        return masterRecord.getAlerts();
    }

    @Override
    public void generateXLSReport() throws JRException, IOException {
    }
}
