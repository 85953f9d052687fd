/*
 * Abstract base for list views that hold a job overlap list and an entry count and build localized
 * titles through ELFunctions. Subclasses supply the two title message keys and refresh the list in
 * updateJobOverlapList. The count stored by setTotalNumberOfEntries feeds the title made by
 * getTitleWithNumberOfEntries.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.joboverlap;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.JobException;

public abstract class BaseListView 
{
	/**
	 * Nullable; null or a negative value is shown as not available in the title.
	 */
	private Integer totalNumberOfEntries;
	protected JobOverlapList jobOverlapList;
	
	protected abstract String getTitleWithParameterI18NKey();
	
	protected abstract String getTitleI18NKey();
	
	public abstract void updateJobOverlapList() throws JobException;
	
	public abstract String getKey();
	
	public Integer getTotalNumberOfEntries() 
	{
		return totalNumberOfEntries;
	}
	
	public void setTotalNumberOfEntries(final Integer totalNumberOfEntries) 
	{
		this.totalNumberOfEntries = totalNumberOfEntries;
	}
	
	public JobOverlapList getJobOverlapList() 
	{
		return jobOverlapList;
	}

	public void setJobOverlapList(final JobOverlapList jobOverlap)
			throws JobException 
	{
		this.jobOverlapList = jobOverlap;
	}
	
	public String getTitle() 
	{
		return ELFunctions.getLabel(getTitleI18NKey());
	}

	public String getTitleWithNumberOfEntries() 
	{
		// For example, 12 gives the parameter "12", while null or -1 gives the "Labels.n-a"
		// message text.
		String numberOfEntries = (null != totalNumberOfEntries && totalNumberOfEntries >= 0) ? totalNumberOfEntries.toString() : ELFunctions.getMessage("Labels.n-a");
		return this.getTitleWithParameter(numberOfEntries);
	}

	public String getTitleWithParameter(String numberOfEntries) 
	{
		return ELFunctions.getMessageWithParams(this.getTitleWithParameterI18NKey(), numberOfEntries);
	}

	/**
	 * Both size titles use fixed label keys for every subclass; args fill that label's parameters
	 * in order.
	 */
	public String getTitleWithSizes(Object... args) 
	{
		return ELFunctions.getLabelWithParams("Labels.instance-list-title-with-sizes", args);
	}

	public String getTitleWithoutDatabases(Object... args) 
	{
		return ELFunctions.getLabelWithParams("Labels.instance-list-title-without-databases", args);
	}	
}
