/*
 * Exports job history as a Jasper master-detail report with one master row per history record and
 * its job steps as detail rows. The base report calls hasDetails for each master and, when it
 * returns true, calls getDetails to fetch the rows printed under it.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.history;

import com.ixleria.SQLEnterpriseJobManager.domain.JobHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.JobStepRecord;
import com.ixleria.SQLEnterpriseJobManager.report.MasterDetailBaseReport;

import java.io.IOException;
import java.util.List;

import net.sf.jasperreports.engine.JRException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JobHistoryMasterDetailReport extends MasterDetailBaseReport<JobHistoryRecord, JobStepRecord> {

    private static final Logger log = LoggerFactory.getLogger(JobHistoryMasterDetailReport.class);

    public JobHistoryMasterDetailReport(String reportTitle, String reportSubTitle, String reportName) {
        super(reportTitle, reportSubTitle, reportName);
    }

    @Override
    protected String getMessageWhenNoData() {
        // Returns a label key, not literal text.
        return "Sjm.Labels.no-records-found";
    }

    @Override
    protected boolean hasDetails(JobHistoryRecord masterRecord) {
        // Steps print only when they were loaded and the row is marked as shown. The cast requires
        // every master record passed in to be a JobHistoryDisplayRecord, otherwise a
        // ClassCastException is thrown.
        return (masterRecord.isDetailLoaded() && ((JobHistoryDisplayRecord) masterRecord).isDetailShown());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<JobStepRecord> getDetails(JobHistoryRecord masterRecord) {
        // Unchecked cast; the step list is assumed to hold JobStepRecord elements.
        return (List<JobStepRecord>) masterRecord.getSteps();
    }

    @Override
    public void generateXLSReport() throws JRException, IOException {
        // XLS export is not supported for master-detail reports
    }
}
