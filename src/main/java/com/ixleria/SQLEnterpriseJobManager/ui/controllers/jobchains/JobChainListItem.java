/*
 * Holds one job chain row for the list UI. update copies the identity, status, flags, counts and
 * optional run details from a JobChain, and the display methods turn those values into localized
 * strings. When a chain carries no run details, the run fields keep an UNKNOWN outcome, a zero
 * duration and the current time. Date columns are formatted with the client offset read from the
 * ZK session when the item is built. Lombok @Data supplies accessors, equals and hashCode, and the
 * getXDisplayValue methods expose the display strings as bean properties.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.Owner;
import com.ixleria.SQLEnterpriseJobManager.domain.RunOutcomeChain;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;

import java.util.Date;

import lombok.Data;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;

@Data
public class JobChainListItem {
    private int id;
    private String name;
    private JobChainStatus status;
    private Boolean scheduled;
    private Boolean enabled;
    private RunOutcomeChain lastRunOutcome = RunOutcomeChain.UNKNOWN;
    private long lastRunDuration = 0;
    private Date lastRun = new Date();
    private Date nextRun = new Date();
    private Integer jobCount;
    private Integer instanceCount;

    /**
     * The session and offset are read in field initializers, which run before the constructor
     * body, so clientOffset is already set when update runs. A current ZK session holding a
     * numeric "ixleria-web-console-tz-offset" attribute is required; a missing attribute throws on
     * toString.
     */
    Session session = Sessions.getCurrent();
    int clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());

    private String actionIconUrl = ELFunctions.getImageURL("gray-gear", "small");

    private Owner owner;
    
    /**
     * Throws JobChainException when update rejects the chain, so no item exists for an invalid
     * chain.
     */
    public JobChainListItem(JobChain jobChain) throws JobChainException {
        update(jobChain);
    }

    /**
     * this() runs update first, so the given status replaces the status update copied from the
     * chain.
     */
    public JobChainListItem(JobChain jobChain, JobChainStatus status) throws JobChainException {
        this(jobChain);
        this.status = status;
    }

    public void update(JobChain jobChain) throws JobChainException {
        // Only the chain, its id and its name are required; status, flags and counts may be null
        // and are copied as they are.
        if (jobChain == null || jobChain.getId() == null || jobChain.getName() == null) {
            throw new JobChainException("Sjm.Labels.sqljobmanager-service-returned-invalid-job-chain");
        }

        id = jobChain.getId();
        name = jobChain.getName();
        status = jobChain.getStatus();
        enabled = jobChain.getEnabled();
        scheduled = jobChain.getScheduled();
        instanceCount = jobChain.getInstanceCount();
        jobCount = jobChain.getJobCount();

        // With no run details, the four run fields are left untouched. On construction they keep
        // their defaults, and on a later update they keep the values from the earlier chain.
        if (jobChain.getJobChainRunDetails()!= null) {
        	lastRunOutcome = jobChain.getJobChainRunDetails().getLastRunOutcome();
        	lastRunDuration = jobChain.getJobChainRunDetails().getLastRunDuration();
        	lastRun = jobChain.getJobChainRunDetails().getLastRun();
        	nextRun = jobChain.getJobChainRunDetails().getNextRun();
        }
    }

    public String enabledDisplayValue() {
        // Unboxes enabled, so it must be set before this is called; the yes or no label is chosen
        // from its value.
        return enabled.booleanValue() ? ELFunctions.getLabel("Labels.UI.yes") : ELFunctions.getLabel("Labels.UI.no");
    }

    public String lastRunDurationDisplayValue() {
        // lastRunDuration is treated as seconds and scaled to milliseconds for the formatter, so
        // 90 becomes 90000.
        return TimeUtil.convertMilisecondsToHHMMSS(lastRunDuration * 1000);
    }

    public String getLastRunDurationDisplayValue() {
        return lastRunDurationDisplayValue();
    }

    public String statusDisplayValue() {
        // Looks up the localized label for the status key and upper-cases only its first
        // character; status must be non-null.
        return StringUtils.capitalize(ELFunctions.getLabel(status.getI18nKey()));
    }

    public String getStatusDisplayValue() {
        return statusDisplayValue();
    }

    public String lastRunOutcomeDisplayValue() {
        return StringUtils.capitalize(ELFunctions.getLabel(lastRunOutcome.getI18nKey()));
    }

    public String getLastRunOutcomeDisplayValue() {
        return lastRunOutcomeDisplayValue();
    }
    
    public String lastRunDisplayValue() {
        return getDisplayValueFor(lastRun);
    }

    public String nextRunDisplayValue() {
        return getDisplayValueFor(nextRun);
    }

    public Integer jobCount() {
        return getJobCount();
    }

    public Integer instanceCount() {
        return getInstanceCount();
    }

    public Boolean scheduled() {
        return getScheduled();
    }

    private String getDisplayValueFor(Date date) {
        String stringDate = TimeUtil.convertToStringForTimeZone(date, clientOffset);
        // The formatter's empty result is replaced by the n/a label, so a blank cell never reaches
        // the UI.
        return stringDate.equals("") ? ELFunctions.getLabel("Labels.n-a") : stringDate;
    }

    /**
     * Lombok's generated equals asks the other object's canEqual, so any JobChainListItem
     * instance, including a subclass, counts as comparable.
     */
    public boolean canEqual(Object other) {
        return other instanceof JobChainListItem;
    }
}
