/*
 * Supplies the designer's default view, which reloads the job list and the job-chain list, each
 * with a single name column, and sets their empty-grid text. The composer assigns the lists
 * through setJobList and setJobChainList and then calls both update methods on every refresh; a
 * list that was never assigned is skipped.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.JobChainException;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.JobException;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.BaseAction;

import java.util.ArrayList;
import java.util.List;

public class JobListView extends BaseListView {
	
	/** The Constant KEY. */
	public static final String KEY = "managed"; //$NON-NLS-1$
	
	/** The Constant DEFAULT_SORT_ASCENDING. */
	protected static final boolean DEFAULT_SORT_ASCENDING = true;
	
	/* (non-Javadoc)
	 * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer.BaseListView#getKey()
	 */
	@Override
	public String getKey() {
		// The composer uses this key as the last fallback when neither the URL nor stored user
		// data names a view.
		return KEY;
	}
	
	/* (non-Javadoc)
	 * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer.BaseListView#getTitleI18NKey()
	 */
	@Override
	protected String getTitleI18NKey() {
		return "Sjm.Labels.monitored-jobs";
	}
	
	/* (non-Javadoc)
	 * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer.BaseListView#getTitleWithParameterI18NKey()
	 */
	@Override
	protected String getTitleWithParameterI18NKey() {
		return "Labels.managed-param"; //$NON-NLS-1$
	}
	
	/* (non-Javadoc)
	 * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer.BaseListView#updateJobList()
	 */
	@Override
	public void updateJobList() throws JobException {
		// Runs only after the composer has attached the list; otherwise nothing happens.
		if(jobList != null) {
			jobList.clear();
			jobList.loadInitialPageData();
			// Clearing before adding keeps exactly one column however many refreshes run.
			jobList.getColumns().clear();
			jobList.getColumns().add(JobList.JobListColumns.JOB_NAME);
			jobList.addSortingListeners();
			jobList.updateColumns();
			jobList.setEmptyMessage(ELFunctions.getLabel("Sjm.Labels.no-managed-jobs-found")); //$NON-NLS-1$
		}
	}
	@Override
	public List<BaseAction> getAllActions() {
		// A new empty list on each call, so the designer offers no job actions.
		return new ArrayList<BaseAction>();
	}	
	
	/* (non-Javadoc)
	 * @see com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer.BaseListView#updateJobChainList()
	 */
	@Override
	public void updateJobChainList() throws JobChainException {
		if(jobChainList != null) {
			jobChainList.clear();
			jobChainList.loadInitialPageData();
			jobChainList.getColumns().clear();
			jobChainList.getColumns().add(JobChainList.JobChainListColumns.JOB_CHAIN_NAME);
			jobChainList.addSortingListeners();
			jobChainList.updateColumns();
			// The chain list reuses the job list's empty-grid label.
			jobChainList.setEmptyMessage(ELFunctions.getLabel("Sjm.Labels.no-managed-jobs-found")); //$NON-NLS-1$
		}
	}
}
