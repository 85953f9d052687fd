/*
 * Master-detail export for task history: WindowsTask rows form the master level and their
 * TaskHistoryRecord events form the detail level. A row gets detail lines only when its history
 * has been loaded and the user has expanded it in the table. Every master record passed in must be
 * a TaskHistoryDisplayRecord, because the expanded state is read from that subtype.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskhistory;

import com.ixleria.SQLEnterpriseJobManager.domain.TaskHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.report.MasterDetailBaseReport;

import java.io.IOException;
import java.util.List;

import net.sf.jasperreports.engine.JRException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskHistoryMasterDetailReport extends MasterDetailBaseReport<WindowsTask, TaskHistoryRecord> {
    private static final Logger log = LoggerFactory.getLogger(com.ixleria.SQLEnterpriseJobManager.ui.controllers.taskhistory.TaskHistoryMasterDetailReport.class);

    public TaskHistoryMasterDetailReport(String reportTitle, String reportSubTitle, String reportName) {
        super(reportTitle, reportSubTitle, reportName);
    }

    @Override
    protected String getMessageWhenNoData() {
        return "Sjm.Labels.no-records-found";
    }

    @Override
    protected boolean hasDetails(WindowsTask masterRecord) {
        // The short-circuit test checks isDetailLoaded first, so the cast runs only for loaded
        // rows. A loaded row of another WindowsTask type would throw ClassCastException.
        return masterRecord.isDetailLoaded() && ((TaskHistoryDisplayRecord)masterRecord).isDetailShown();
    }

    @Override
    protected List<TaskHistoryRecord> getDetails(WindowsTask masterRecord) {
        // Unchecked cast: the history list is assumed to hold TaskHistoryRecord elements. A wrong
        // element type surfaces only when the report reads the elements.
        return (List<TaskHistoryRecord>) masterRecord.getHistory();
    }


    @Override
    public void generateXLSReport() throws JRException, IOException {

    }
}
