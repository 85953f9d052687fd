/*
 * View model for the job trends page. On init it links itself with the list composer, fills the
 * trend type and duration choices, and sets default selections. The composer passes result rows in
 * through setRecords, which tells the binder that every property changed so the page redraws. Two
 * commands turn a clicked job or instance name into a redirect to that item's detail page.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobtrends;

import com.ixleria.SQLEnterpriseJobManager.domain.Duration;
import com.ixleria.SQLEnterpriseJobManager.domain.JobTrendType;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zul.ListModelList;

@Data
public class JobTrendModel{

    /**
     * Rows for the trend list, typed as List<?> so any row type the composer sets is accepted.
     */
    List<?> records;

    private JobTrendListComposer jobTrendListComposer;
    /**
     * Column ids are read from the composer's column enum, so the page binds to the same ids the
     * composer uses.
     */
    private String jobNameColumnId = JobTrendListComposer.JobTrendListColumns.JOB_NAME.getColumnId();
    private String instanceNameColumnId = JobTrendListComposer.JobTrendListColumns.INSTANCE_NAME.getColumnId();
    private String categoryColumnId = JobTrendListComposer.JobTrendListColumns.CATEGORY.getColumnId();
    private String maximumRunDurationColumnId = JobTrendListComposer.JobTrendListColumns.MAXIMUM_RUN_DURATION.getColumnId();
    private String minimumRunDurationColumnId = JobTrendListComposer.JobTrendListColumns.MINIMUM_RUN_DURATION.getColumnId();
    private String averageRunDurationColumnId = JobTrendListComposer.JobTrendListColumns.AVERAGE_RUN_DURATION.getColumnId();
    private String lastRunDateColumnId = JobTrendListComposer.JobTrendListColumns.LAST_RUN_DATE.getColumnId();
    private String lastRunDurationColumnId = JobTrendListComposer.JobTrendListColumns.LAST_RUN_DURATION.getColumnId();
    private String countColumnId = JobTrendListComposer.JobTrendListColumns.COUNT.getColumnId();
    private String failureCountColumnId = JobTrendListComposer.JobTrendListColumns.FAILURE_COUNT.getColumnId();
    private String trendPercentColumnId = JobTrendListComposer.JobTrendListColumns.TREND_PERCENTAGE.getColumnId();
    private String trendDurationColumnId = JobTrendListComposer.JobTrendListColumns.TREND_DURATION.getColumnId();
    private String trendFrequencyColumnId = JobTrendListComposer.JobTrendListColumns.TREND_FREQUENCY.getColumnId();

    /**
     * Choices offered by the trend type and duration selectors, kept as ZK list models so the page
     * can bind to them directly.
     */
    private ListModelList<JobTrendType> jobTrendTypeList;
    private JobTrendType selectedJobTrendType;
    private List<Duration> durationList;
    private Duration selectedDuration;

    @Init
    public void init(@BindingParam("composer")JobTrendListComposer jobTrendListComposer){
        this.jobTrendListComposer = jobTrendListComposer;
        // The composer receives this model before records and the lists exist, so it must not read
        // them during setModel.
        this.jobTrendListComposer.setModel(this);
        records = new ArrayList<>();
        jobTrendTypeList = new ListModelList<>();
        durationList = new ListModelList<>();
        // The lists are filled before the defaults are set, so DAY and TOP_FAILURE are already
        // members of the lists they select from.
        populateLists();
        selectedDuration = Duration.DAY;
        selectedJobTrendType = JobTrendType.TOP_FAILURE;
    }

    /**
     * Adds every enum constant in declaration order, and the selectors show them in that order.
     */
    private void populateLists(){
        for (JobTrendType jobTrendType: JobTrendType.values()){
            jobTrendTypeList.add(jobTrendType);
        }

        for (Duration duration: Duration.values()){
            durationList.add(duration);
        }
    }

    public List<?> getRecords(){
        return records;
    }

    public void setRecords(List<?> records){
        this.records = records;
        // A null queue and scope with "*" tells the binder that every property of this model
        // changed, so all bound parts of the page refresh, not only the rows.
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    @Command("viewJobsDetails")
    public void viewJobsDetails(@BindingParam("jobName")String jobName, @ContextParam(ContextType.TRIGGER_EVENT) MouseEvent event) {
        try {
            // Encoding keeps the name whole as a query value; for example "Nightly Backup" becomes
            // "Nightly+Backup".
            jobName = URLEncoder.encode(jobName, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            WebUtil.showErrorBox(ex.getMessage(), "Sjm.Labels.exception-unsupported-ncoding-exception");
        }
        // The redirect target is a relative path, so it resolves against the current page's
        // location.
        Executions.getCurrent().sendRedirect("jobs-details-view?jobName=" + jobName);
    }

    @Command("viewInstanceDetails")
    public void viewInstanceDetails(@BindingParam("instanceName")String instanceName, @ContextParam(ContextType.TRIGGER_EVENT) MouseEvent event) {
        try {
            // Same encoding as in viewJobsDetails, applied to the instance name.
            instanceName = URLEncoder.encode(instanceName, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            WebUtil.showErrorBox(ex.getMessage(), "Sjm.Labels.exception-unsupported-ncoding-exception");
        }
        Executions.getCurrent().sendRedirect("instance-view?instanceName=" + instanceName);
    }
}
