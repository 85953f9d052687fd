/*
 * Copies the step name, message, run status, run time and step id of a JobStepRecord into a
 * subclass. Its extra getters render the status as a capitalized localized label and the run time
 * shifted by an offset read from the ZK session.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.history;

import com.ixleria.SQLEnterpriseJobManager.domain.JobStepRecord;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;

/**
 * The display wrapper for <code>JobStepRecord</code>
 * @see JobStepRecord
 */
public class JobStepDisplayRecord extends JobStepRecord {
    Session session=Sessions.getCurrent();
    /**
     * Field initializers run before the constructor body, so the current session must already hold
     * this attribute with integer text. A missing attribute or non-numeric value makes
     * construction throw.
     */
    int clientOffset=Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());

    public String emptyString="";

    public JobStepDisplayRecord(JobStepRecord record) {
        this.stepName = record.getStepName();
        this.message = record.getMessage();
        this.runStatus = record.getRunStatus();
        this.run = record.getRun();
        this.stepId = record.getStepId();

    }

    public String getRunStatusDisplayValue() {
        return StringUtils.capitalize(ELFunctions.getLabel(runStatus.getI18nKey()));
    }

    public String getRunDisplayValue() {
        return TimeUtil.convertToStringForTimeZone(run, clientOffset);
    }

    public String getEmptyString() {
        return emptyString;
    }
}
