/*
 * Abstract base for job list views. Subclasses supply the job reload, the i18n keys for the
 * titles, a key and the full action list. This class turns those keys into display text, holds the
 * entry count used in the numbered title, and gives default action groupings.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.BaseAction;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListView {
	private Integer totalNumberOfEntries;
	protected JobList jobList;//NOTE: do not access directly, use getter/setter pair


	public abstract void updateJobList() throws JobException;

	protected abstract String getTitleI18NKey();

	protected abstract String getTitleWithParameterI18NKey();

	public abstract String getKey();

	public abstract List<BaseAction> getAllActions();

	public String getTitle() {
		return ELFunctions.getLabel(getTitleI18NKey());
	}

	public Integer getTotalNumberOfEntries() {
		return totalNumberOfEntries;
	}

	public void setTotalNumberOfEntries(Integer totalNumberOfEntries) {
		this.totalNumberOfEntries = totalNumberOfEntries;
	}

	public JobList getJobList() {
		return jobList;
	}

	public void setJobList(JobList jobList) throws JobException {
		this.jobList = jobList;
	}
	

	public String getTitleWithNumberOfEntries() {
		// A null or negative count shows the n/a message, so 42 gives "42" and -1 gives the n/a
		// text, which becomes the single title parameter.
		String numberOfEntriesDisplayValue = totalNumberOfEntries != null && totalNumberOfEntries >= 0
				? totalNumberOfEntries.toString() : ELFunctions.getMessage("Labels.n-a");

				return getTitleWithParameter(numberOfEntriesDisplayValue);
	}

	public String getTitleWithParameter(String parameter) {
		return ELFunctions.getMessageWithParams(getTitleWithParameterI18NKey() , parameter);
	}

	/**
	 * Uses a fixed label key rather than the subclass title key, so every view shares this title
	 * format.
	 */
	public String getTitleWithSizes(Object... parameters)  {
		return ELFunctions.getLabelWithParams("Labels.instance-list-title-with-sizes" , parameters);
	}

	public String getTitleWithoutDatabases(Object... parameters)  {
		return ELFunctions.getLabelWithParams("Labels.instance-list-title-without-databases" , parameters);
	}

	/**
	 * By default every action is primary for single, multi and selection-independent use, and each
	 * secondary group is a new empty list; overriding these is how a view moves actions into a
	 * secondary group.
	 */
	public List<BaseAction> getPrimarySingleJobActions() {
 		return getAllActions();
	}

	public List<BaseAction> getSecondarySingleJobActions() {
 		return new ArrayList<>();
	}

	public List<BaseAction> getPrimaryMultiJobActions() {
 		return getAllActions();
	}

	public List<BaseAction> getSecondaryMultiJobActions() {
 		return new ArrayList<>();
    }
	

	public List<BaseAction> getPrimarySelectionIndependentJobActions() {
		return getAllActions();
	}

	public List<BaseAction> getSecondarySelectionIndependentJobActions() {
 		return new ArrayList<>();
	}
}
