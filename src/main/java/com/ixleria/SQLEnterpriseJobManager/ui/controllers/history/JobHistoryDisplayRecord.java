/*
 * Wraps a job history record in an object whose extra getters turn its raw fields into display
 * strings for the history list and its exports. The constructor copies the wanted fields from the
 * domain record. The getters localize the run status, format durations and shift the run time by
 * the browser time-zone offset kept in the ZK session. The detailShown flag is read by
 * JobHistoryMasterDetailReport.hasDetails to decide whether step rows are printed.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.history;

import com.ixleria.SQLEnterpriseJobManager.domain.JobHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zul.ListModelList;

@SuppressWarnings("unused")
public class JobHistoryDisplayRecord extends JobHistoryRecord {
    protected final static Logger log = Logger.getLogger(JobHistoryDisplayRecord.class);

    private boolean detailShown = false;
    /**
     * These field initializers run before the constructor body. An instance must therefore be
     * built on a ZK request thread whose session already holds the offset attribute as an integer
     * string, or construction throws.
     */
    Session session = Sessions.getCurrent();
    int clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());

    /**
     * Only the listed fields are copied, so a field added to JobHistoryRecord must also be added
     * here to reach the display getters.
     */
    public JobHistoryDisplayRecord(JobHistoryRecord record) {
        this.instanceName = record.getInstanceName();
        this.jobName = record.getJobName();
        this.jobId = record.getJobId();
        this.message = record.getMessage();
        this.runStatus = record.getRunStatus();
        this.runDuration = record.getRunDuration();
        this.run = record.getRun();
        this.stepRetriever = record.getStepRetriever();
        this.maxDuration = record.getMaxDuration();
        this.averageRuntime = record.getAverageRuntime();
        this.job_Id = record.getJob_Id();
    }

    public String getRunStatusDisplayValue() {

        return StringUtils.capitalize(ELFunctions.getLabel(runStatus.getI18nKey()));
    }

    public String getStatusIcon() {
        return ELFunctions.getImageURL(runStatus.getIcon(), "small");
    }

    public String getRunDurationDisplayValue() {
        // runDuration is taken as seconds and scaled to milliseconds before formatting, e.g. 90
        // becomes 90000.
        return TimeUtil.convertMilisecondsToHHMMSS(runDuration.intValue() * 1000);
    }

    public String getRunDisplayValue() {
        return TimeUtil.convertToStringForTimeZone(run, clientOffset);

    }

    public String getMaxDurationDisplayValue() {
        // Uses the raw number, e.g. a maxDuration of 120 yields "120 secs".
        return String.valueOf(maxDuration).concat(" secs");
    }

    public String getAverageRuntimeDisplayValue() {
        return String.valueOf(averageRuntime).concat(" secs");
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public ListModelList<List<?>> getStepModelList() {
        // Wraps the steps in a ZK list model so a nested listbox can bind to them.
        return new ListModelList(getSteps());
    }

    public boolean isDetailShown() {
        return detailShown;
    }

    public void setDetailShown(boolean detailShown) {
        this.detailShown = detailShown;
    }
}
