/*
 * Designer list view that shows only job chains: job list updates do nothing and no actions are
 * offered. updateJobChainList resets the chain list and loads its first page. It then limits the
 * list to the name column with sorting enabled and sets the message shown when no chains are
 * found.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.JobChainException;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.JobException;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.BaseAction;

import java.util.ArrayList;
import java.util.List;

public class JobChainListView extends BaseListView
{

	public static final String KEY = "managed";
	protected static final boolean DEFAULT_SORT_ASCENDING = true;

	@Override
	public String getKey()
	{
		return KEY;
	}

	@Override
	protected String getTitleI18NKey()
	{
		return "Sjm.Labels.monitored-jobs";
	}

	@Override
	protected String getTitleWithParameterI18NKey()
	{
		return "Labels.managed-param";
	}

	@Override
	public void updateJobList() throws JobException
	{
		// don't update Job List
	}

	@Override
	public List<BaseAction> getAllActions()
	{
		// don't include any actions
		return new ArrayList<BaseAction>();
	}

	/**
	 * Columns are set before updateColumns, so the name column binding reflects the new list.
	 * Nothing happens when no chain list is set.
	 */
	@Override
	public void updateJobChainList() throws JobChainException
	{
		if (jobChainList != null)
		{
			jobChainList.clear();
			jobChainList.loadInitialPageData();
			jobChainList.getColumns().clear();
			jobChainList.getColumns().add(JobChainList.JobChainListColumns.JOB_CHAIN_NAME);
			jobChainList.addSortingListeners();
			jobChainList.updateColumns();
			jobChainList.setEmptyMessage(ELFunctions.getLabel("Sjm.Labels.no-managed-jobs-found"));
		}
	}


}
