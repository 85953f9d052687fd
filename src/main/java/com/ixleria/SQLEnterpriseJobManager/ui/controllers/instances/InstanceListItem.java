/*
 * Wraps a domain Instance as a display row for the instance list, copying its fields into
 * formatted strings that screens and reports read through getters. A constructor copies the fields
 * once through setup. Status, agent status and the status icon are instead read again from the
 * wrapped instance on each getter call. Lombok supplies the no-arg constructor, the all-args
 * constructor and every getter or setter that is not written out here.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances;

import com.ixleria.SQLEnterpriseJobManager.domain.AgentStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceStatus;
import com.ixleria.SQLEnterpriseJobManager.exception.InstanceException;
import com.ixleria.SQLEnterpriseJobManager.helpers.InstanceHelper;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.common.Utility;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok does not generate a getter where this class declares one, so getStatus, getAgentStatus,
 * getStatusIconUrl and getActionIconUrl below replace the generated versions. The
 * ConstructorProperties names follow the field order, which is the all-args parameter order.
 */
@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"id", "name", "status", "statusText", "numberJobs", "numberJobsFailure", "numberJobsStr", "numberJobsFailureStr", "version", "edition", "owner", "location", "comments", "sqlServer", "agentStatus", "managed", "accountType", "userName", "instance", "actionIconUrl", "statusIconUrl"})))
@NoArgsConstructor
public class InstanceListItem {

	private Integer id;
	private String name;
	private String status;
	private String statusText;
	private Integer numberJobs;
	private Integer numberJobsFailure;
	private String numberJobsStr;
	private String numberJobsFailureStr;
	private String version;
	private String edition;
	private String owner;
	private String location;
	private String comments;
	private String sqlServer;
	private String agentStatus;
	private Boolean managed;
	private String accountType;
	private String userName;
	// Public so that report code can read the wrapped domain object directly, as result.instance.
	public Instance instance;

	// The field initializer runs for every constructor, including the no-arg one, so each item
	// starts with the gray gear icon.
	private String actionIconUrl = ELFunctions.getImageURL("gray-gear", "small");
	private String statusIconUrl;

	/**
	 * Constructor of InstanceListItem
	 * @throws InstanceException if the instance, its id or its name is missing
	 */
	public InstanceListItem(Instance inst) throws InstanceException {
		// Rejects a null instance, id or name before setup dereferences the instance.
		if(inst==null || inst.getId()==null || inst.getName()==null) {
			throw new InstanceException("Sjm.Labels.sqljobmanager-service-returned-invalid-instance");
		} else {
			setup(inst);
		}
	}

	// Changes the status on the passed Instance itself, and does no null check, before copying it.
	public InstanceListItem(Instance instance, InstanceStatus status) throws InstanceException {
		instance.setStatus(status);
		setup(instance);
	}

	// Needs non-null instance credentials with an account type, since both are dereferenced
	// without checks.
	private void setup(Instance instance) {
		this.instance = instance;
		setId(instance.getId());
		setName(instance.getName());
		setStatusText(InstanceHelper.getFormattedInstancePropertyString(instance.getStatusText()));
		setVersion(InstanceHelper.getFormattedInstancePropertyString(instance.getVersion()));
		setEdition(InstanceHelper.getFormattedInstancePropertyString(instance.getEdition()));
		
		// The Integer field keeps null while the string field gets the localized n-a label, so for
		// example null jobs gives numberJobs null and numberJobsStr the label.
		String numberJobs = instance.getNumberJobs()==null ? Utility.getMessage("Labels.n-a") : String.valueOf(instance.getNumberJobs());
		setNumberJobs(instance.getNumberJobs());
		setNumberJobsStr(numberJobs); 
		
		String numberJobsFailure = instance.getNumberJobsFailure()==null ? Utility.getMessage("Labels.n-a") : String.valueOf(instance.getNumberJobsFailure());
		setNumberJobsFailure(instance.getNumberJobsFailure());
		setNumberJobsFailureStr(numberJobsFailure);
		// Must come after setVersion, because it copies the already formatted version string.
		setSqlServer(getVersion());
		setOwner(InstanceHelper.getFormattedInstancePropertyString(instance.getOwner()));
		setLocation(InstanceHelper.getFormattedInstancePropertyString(instance.getLocation()));
		setAccountType(ELFunctions.getLabel(instance.getInstanceCredentials().getAccountType().getI18nKey()));
		setUserName(instance.getInstanceCredentials().getLogin());
		// The returned URL is discarded here; getStatusIconUrl computes it again on each call.
		generateStatusIconUrl();
	}

	// Builds a localized label from the instance's current agent status on each call, and fails if
	// no agent status is set.
	public String getAgentStatus() {
		AgentStatus agentStatusValue = instance.getAgentStatus();
		return ELFunctions.getLabel(agentStatusValue.getI18nKey());
	}

	// Reads the status from the wrapped instance rather than the status field, so a status set on
	// the instance later shows up here.
	public String getStatus() {
		InstanceStatus instanceStatus = instance.getStatus();
		return ELFunctions.getLabel(instanceStatus.getI18nKey());
	}

	public String getStatusIconUrl() {
		 
		return generateStatusIconUrl();
	}

	public String generateStatusIconUrl() {
		String statusIconUrl = ELFunctions.getImageURL(instance.getStatus().getImageSrc(), "small");
		return statusIconUrl;
	}

	public String getActionIconUrl() {
		return actionIconUrl;
	}

	public void setActionIconUrl(String url) {
		actionIconUrl=url;
	}
}
