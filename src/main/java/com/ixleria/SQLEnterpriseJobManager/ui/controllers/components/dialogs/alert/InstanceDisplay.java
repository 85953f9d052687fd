package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.alert;

import com.ixleria.SQLEnterpriseJobManager.domain.AgentStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceStatus;
import com.ixleria.SQLEnterpriseJobManager.helpers.InstanceHelper;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.common.Utility;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An Instance view model.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class InstanceDisplay extends Instance {
    /**
     * The instance number of jobs.
     */
    private String numberJobsStr;
    /**
     * The number of jobs with failures.
     */
    private String numberJobsFailureStr;
    /**
     * The action icon for the Instance.
     */
    private String actionIconUrl = ELFunctions.getImageURL("gray-gear", "small");

    /**
     * The SQL Server version for the Instance.
     */
    private String sqlServer = "";

    /**
     * Creates a new InstanceDisplay.
     * @param instance The Instance.
     */
    public InstanceDisplay(Instance instance){
        this.setup(instance);
    }


    /**
     * Sets up the InstanceDisplay.
     * @param instance The Instance model.
     */
    private void setup(Instance instance){
        this.setId(instance.getId());
        this.setName(instance.getName());
        this.setStatus(instance.getStatus());
        this.setStatusText(InstanceHelper.getFormattedInstancePropertyString(instance.getStatusText()));
        this.setVersion(InstanceHelper.getFormattedInstancePropertyString(instance.getVersion()));
        this.setEdition(InstanceHelper.getFormattedInstancePropertyString(instance.getEdition()));
        this.setAgentStatus(instance.getAgentStatus());
        // A null job count shows the localized n/a label. The raw count is still copied, so
        // getNumberJobs may return null.
        String jobsStr = instance.getNumberJobs() == null ? Utility.getMessage("Labels.n-a") : String.valueOf(instance.getNumberJobs()) ;
        this.setNumberJobs(instance.getNumberJobs());
        this.setNumberJobsStr(jobsStr);
        // Same rule as the job count: a null failure count shows n/a and the raw value is still
        // copied as null.
        String jobsFailureStr = instance.getNumberJobsFailure() == null ? Utility.getMessage("Labels.n-a") : String.valueOf(instance.getNumberJobsFailure()) ;
        this.setNumberJobsFailure(instance.getNumberJobsFailure());
        this.setNumberJobsFailureStr(jobsFailureStr);
        // Must follow setVersion, because it copies the already formatted version rather than the
        // raw one.
        this.setSqlServer(this.getVersion());
        this.setOwner(InstanceHelper.getFormattedInstancePropertyString(instance.getOwner()));
        this.setLocation(InstanceHelper.getFormattedInstancePropertyString(instance.getLocation()));

        // The URLs are not stored; both getters recompute them. These calls throw here if status
        // or agent status is null.
        this.generateStatusIconUrl();
        this.generateAgentStatusIconUrl();


    }

    /**
     * Gets the localized AgentStatus string.
     * @return The localized AgentStatus string.
     */
    public String getAgentStatusStr(){
        AgentStatus as = this.getAgentStatus();
        // A null agent status throws NullPointerException.
        return ELFunctions.getLabel(as.getI18nKey());
    }

    /**
     * Gets the agent status icon url.
     * @return The agent status icon url.
     */
    public String getAgentStatusIconUrl(){
       // Recomputed on each call, so it follows later changes to the agent status.
       return this.generateAgentStatusIconUrl();
    }

    /**
     * Gets the localized InstanceStatus string.
     * @return The localized InstanceStatus string.
     */
    public String getStatusStr(){
        InstanceStatus is = this.getStatus();
        return ELFunctions.getLabel(is.getI18nKey());
    }

    /**
     * Gets the instance status icon url.
     * @return The instance status icon url.
     */
    public String getStatusIconUrl(){
        return this.generateStatusIconUrl();
    }

    /**
     * Generates the status icon url.
     * @return The status icon url.
     */
    public String generateStatusIconUrl(){
        // Uses the small image named by the current status.
        String statusIconUrl = ELFunctions.getImageURL( this.getStatus().getImageSrc(), "small");
        return statusIconUrl;
    }

    /**
     * Generates the agent status icon url.
     * @return The agent status icon url.
     */
    public String generateAgentStatusIconUrl(){
        String agentStatusIconUrl = ELFunctions.getImageURL( this.getAgentStatus().getImageSrc(), "small");
        return agentStatusIconUrl;
    }
}
