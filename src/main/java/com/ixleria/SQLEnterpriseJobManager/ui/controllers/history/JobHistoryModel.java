/*
 * Acts as the ZK MVVM view model behind the job history list. It holds the rows, the column ids
 * taken from JobHistoryComposer's column enum, and two commands that leave the page. init links
 * this model and its composer in both directions. Rows are then supplied through setRecords, which
 * asks ZK to refresh every bound property. Clicking a job or an instance URL-encodes the clicked
 * value and redirects to the overlap or instance page.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.history;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import org.apache.log4j.Logger;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.MouseEvent;

@Data
@EqualsAndHashCode
public class JobHistoryModel {
    protected final static Logger log = Logger.getLogger(JobHistoryModel.class);
    @Getter @Setter
    List<?> records;
    @Getter @Setter
    private JobHistoryComposer composer;
    @Getter @Setter
    private String runStatusColumnId = JobHistoryComposer.JobHistoryListColumns.RUN_STATUS.getColumnId();
    @Getter @Setter
    private String runColumnId = JobHistoryComposer.JobHistoryListColumns.RUN.getColumnId();
    @Getter @Setter
    private String runDurationColumnId = JobHistoryComposer.JobHistoryListColumns.RUN_DURATION.getColumnId();
    @Getter @Setter
    private String instanceNameColumnId = JobHistoryComposer.JobHistoryListColumns.INSTANCE_NAME.getColumnId();
    @Getter @Setter
    private String jobNameColumnId = JobHistoryComposer.JobHistoryListColumns.JOB_NAME.getColumnId();
    @Getter @Setter
    private String maximumRunTimeColumnId = JobHistoryComposer.JobHistoryListColumns.MAXIMUMRUNTIME.getColumnId();
    @Getter @Setter
    private String averageRunTimeColumnId = JobHistoryComposer.JobHistoryListColumns.AVERAGERUNTIME.getColumnId();
    @Getter @Setter
    private String messageColumnId = JobHistoryComposer.JobHistoryListColumns.MESSAGE.getColumnId();
    /**
     * Static, so one value is shared by every model instance in every session. viewJobsDetails is
     * the only code here that sets it, and nothing here resets it.
     */
    public static boolean flag = false;

    @Init
    public void init(@BindingParam("composer") JobHistoryComposer composer) {
        this.composer = composer;
        // Gives the composer a back-reference to this model.
        composer.setModel(this);
        // Starts with an empty list so bindings see a non-null collection before any data is set.
        records = new ArrayList<>();

    }

    public List<?> getRecords() {
        return this.records;
    }

    public void setRecords(List<?> records) {
        this.records = records;
        // The "*" property name tells ZK to re-evaluate every binding on this bean, not just
        // records.
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    /**
     * Redirects to the overlap page for the clicked job and its run date.
     *
     * @param jobName The name of the job that was clicked.
     * @param date    Date of current job
     * @param event   clickEvent
     */
    @Command("viewJobsDetails")
    public void viewJobsDetails(@BindingParam("jobName") String jobName, @BindingParam("date") String date,
                                @ContextParam(ContextType.TRIGGER_EVENT) MouseEvent event) {
        JobHistoryModel.flag = true;
        try {
            // Encoding keeps spaces, ampersands and non-ASCII characters from breaking the query
            // string, e.g. "Nightly Backup" becomes "Nightly+Backup".
            jobName = URLEncoder.encode(jobName, "UTF-8");
            date = URLEncoder.encode(date, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run. If it did, the redirect below would still happen after the error box is
            // shown.
            WebUtil.showErrorBox(ex.getCause(), "Sjm.Labels.exception-unsupported-ncoding-exception");
        }
        // The URL is relative, so it resolves against the current page's path.
        Executions.getCurrent().sendRedirect("job-overlap?jobName=" + jobName + "&date=" + date);
    }

    @Command("viewInstanceDetails")
    public void viewInstanceDetails(@BindingParam("instanceName") String instanceName, @ContextParam(ContextType.TRIGGER_EVENT)
    MouseEvent event) {
        try {
            instanceName = URLEncoder.encode(instanceName, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            WebUtil.showErrorBox(ex.getCause(), "Sjm.Labels.exception-unsupported-ncoding-exception");
        }
        // Same relative redirect to the instance page, carrying only the encoded instance name.
        Executions.getCurrent().sendRedirect("instance-view?instanceName=" + instanceName);
    }

    /**
     * The equals method that Lombok generates calls canEqual, so any JobHistoryModel, subclasses
     * included, can be compared as equal.
     */
    public boolean canEqual(Object other) {
        return other instanceof JobHistoryModel;
    }
}
