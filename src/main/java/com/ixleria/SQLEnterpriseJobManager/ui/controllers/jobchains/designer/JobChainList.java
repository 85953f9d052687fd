/*
 * Paged, sortable and filterable list of job chains shown in the designer. Sorting, filtering and
 * paging changes all go through processData. It asks the job chains service for one page using the
 * active page, the stored page size, the filters and the sort column, then rebuilds the list items
 * and the listbox model. The model is attached to the listbox only once a data binder is set, so
 * setAnnotateDataBinder is what first makes rows and column bindings appear. The page size is kept
 * as a user preference and restored in the constructor.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.CustomBindingListModelList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.JobChainException;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.JobChainListItem;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.SortEvent;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.ext.Paginal;

public class JobChainList extends BaseList
{
	private static final long serialVersionUID = 1L;

	private static final String USER_PREFERENCE_KEY_CAN_NAVIGATE = "job-list-can-navigate";

	private boolean isDataReady = false;


	@Override
	protected Listbox getListbox()
	{
		return jobChainListbox;
	}

	@Override
	protected Paginal getPaginal()
	{
		return paginal;
	}

	/**
	 * Each header carries its JobChainListColumns value as the columnId attribute, which is mapped
	 * to the service's sort field, so JOB_CHAIN_NAME sorts by name.
	 */
	@Override
	protected EventListener<Event> getOnSortEventListener()
	{
		return new EventListener<Event>()
		{
			@Override
			public void onEvent(org.zkoss.zk.ui.event.Event event) throws Exception
			{
				Listheader lh = (Listheader) event.getTarget();
				SortEvent sortEvent = (SortEvent) event;
				JobChainListColumns column = (JobChainListColumns) lh.getAttribute("columnId");
				String columnId = columnIds.get(column);

				loadSortedPageData(columnId, sortEvent.isAscending());
			}
		};
	}

	/**
	 * The offset and limit arguments are not used, because processData works them out from the
	 * paginal's active page and currentPageSize.
	 */
	@Override
	protected void loadPageData(int offset, int limit)
	{
		processData();
	}

	@Override
	protected void loadSortedPageData(String columnId, boolean ascending)
	{
		currentSortedColumn = columnId;
		isCurrentSortAsc = ascending;
		processData();
	}

	/**
	 * New filters restart at the first page, so the old page index can't point past the filtered
	 * results.
	 */
	@Override
	public void loadFilteredPageData(List<FilterProperty> filters)
	{
		currentFilters = filters;
		paginal.setActivePage(0);
		processData();
	}


	@Wire
	private Listbox jobChainListbox;

	@Wire
	private Image actionIconImage;
	private final String TOTAL_TEXT = " Total ";

	@Wire
	private Label lbl;

	@Wire
	private Spinner pageSizeSpinner;

	@Wire
	private Paginal paginal;

	public AnnotateDataBinder getAnnotateDataBinder()
	{
		return dataBinder;
	}

	/**
	 * Setting the binder is what lets the column bindings and the listbox model take effect, since
	 * both are skipped while it is null.
	 */
	public void setAnnotateDataBinder(AnnotateDataBinder annotateDataBinder)
	{
		dataBinder = annotateDataBinder;
		updateColumns();
		updateChainJobsModel();
		loadComponent();
	}

	public enum JobChainListColumns
	{
		JOB_CHAIN_NAME
	}

	/**
	 * Shared by every instance, and each constructor call puts the same entry into it again.
	 */
	private static HashMap<JobChainListColumns, String> columnIds = new HashMap<JobChainListColumns, String>();

	private void initColumnIds()
	{
		columnIds.put(JobChainListColumns.JOB_CHAIN_NAME, "name");
	}


	public int getPageSize()
	{
		return paginal.getPageSize();
	}

	/**
	 * A null size keeps the current one; any other value becomes the current size. The size is
	 * applied to the paginal and the spinner and saved as a user preference before the component
	 * reloads.
	 */
	public void setPageSize(Integer pageSize)
	{
		if (pageSize == null)
		{
			pageSize = currentPageSize;
		}
		else
		{
			currentPageSize = pageSize;
		}


		paginal.setPageSize(pageSize);
		pageSizeSpinner.setValue(pageSize);

		SessionUtil.setCurrentUserPreference("sql-job-manager-job-chain-designer-view-list-page-size-key", pageSize.toString());

		loadComponent();
	}

	/**
	 * Returns the first header sorted in either direction, or null when every header is in natural
	 * order.
	 */
	public Listheader getSortedHeader()
	{
		Listheader hdr;
		Listhead listhead = jobChainListbox.getListhead();
		for (Component c : WebUtil.getChildrenByClass(listhead, Listheader.class))
		{
			hdr = (Listheader) c;
			if (!hdr.getSortDirection().equals("natural"))
			{
				return hdr;
			}
		}

		return null;
	}

	private List<JobChainListColumns> columns = new ArrayList<JobChainListColumns>();

	public List<JobChainListColumns> getColumns()
	{
		return columns;
	}

	/**
	 * A null list becomes an empty one, so later calls on columns never see null.
	 */
	public void setColumns(List<JobChainListColumns> columns)
	{
		if (columns == null)
		{
			this.columns = new ArrayList<JobChainListColumns>();
		}
		else
		{
			this.columns = columns;
		}
	}

	private boolean showNameAsLink = true;

	public boolean isShowNameAsLink()
	{
		return showNameAsLink;
	}

	private List<JobChain> jobChains = new ArrayList<JobChain>();

	public List<JobChain> getJobChains()
	{
		return jobChains;
	}

	/**
	 * Offset example: active page 2 with a page size of 100 requests rows 200 to 299.
	 */
	private void processData()
	{
		PaginationWrapper<JobChain> jobChainPage = new PaginationWrapper<JobChain>();
		int offset = paginal.getActivePage() * currentPageSize;

		// The busy overlay goes on the component three levels up. If the service call fails, the
		// overlay is cleared and the list keeps its previous items.
		Clients.showBusy(getParent().getParent().getParent(), ELFunctions.getLabel("Sjm.Labels.loading"));

		try
		{
			jobChainPage = ServiceFacade.INSTANCE.getJobChainsService().getFilteredJobChainPage(offset, currentPageSize, currentFilters, currentSortedColumn, isCurrentSortAsc);
		}
		catch (ServiceException e)
		{
			e.printStackTrace();
			Clients.clearBusy(getParent().getParent().getParent());
			return;
		}


		// The total count drives both the label and the paginal, so the page links match the
		// filtered total.
		lbl.setValue(jobChainPage.getTotalCount() + TOTAL_TEXT + "Jobs");
		paginal.setTotalSize(jobChainPage.getTotalCount());
		paginal.setPageSize(currentPageSize);

		currentSummaryMetadata = jobChainPage.getMetadata();

		WebUtil.triggerJobSummaryRefreshEvent();

		// clear old items
		clear();

		// jobChains keeps the raw page, and jobChainListItems holds one item per chain in the same
		// order.
		jobChains = jobChainPage.getPage();
		jobChainListItems = new ArrayList<JobChainListItem>();

		for (JobChain jobChain : jobChainPage.getPage())
		{
			JobChainListItem jobChainListItem = null;
			try
			{
				jobChainListItem = new JobChainListItem(jobChain);
			}
			catch (JobChainException e)
			{
				e.printStackTrace();
			}
			jobChainListItems.add(jobChainListItem);
		}
		updateChainJobsModel();
		Clients.scrollIntoView(getListbox().getItemAtIndex(0));

	}

	public String getEmptyMessage()
	{
		return jobChainListbox.getEmptyMessage();
	}

	public void setEmptyMessage(String emptyMessage)
	{
		jobChainListbox.setEmptyMessage(emptyMessage);
		loadComponent();
	}

	private List<JobChainListItem> jobChainListItems = new ArrayList<JobChainListItem>();

	public List<JobChainListItem> getJobChainListItems()
	{
		return jobChainListItemsModel.getInnerList();
	}

	private ListModelList<JobChainListItem> jobChainListItemsModel = new CustomBindingListModelList<JobChainListItem>(new ArrayList<JobChainListItem>(), false);

	/**
	 * Page size comes from the user preference and defaults to 100; the wired listbox, spinner and
	 * paginal are only touched after compose().
	 */
	public JobChainList()
	{
		currentPageSize = SessionUtil.getIntegerUserPreference("sql-job-manager-job-chain-designer-view-list-page-size-key", "100");
		setMacroURI("jobchains/job-chains-list.zul");
		compose();

		initColumnIds();

		jobChainListbox.setNonselectableTags("<div><tr><td><a><img>");
		// The spinner accepts page sizes from 1 to 1000 in steps of 1.
		pageSizeSpinner.setSelectionRange(1, 1000);
		pageSizeSpinner.setStep(1);

		addPagingListeners();
	}

	/**
	 * Empties both lists and pushes the empty model to the listbox.
	 */
	public void clear()
	{
		jobChainListItems.clear();
		jobChains.clear();
		updateChainJobsModel();
		loadComponent();
	}

	public void addActionIconImageOnClickEventListener(EventListener<Event> eventListener)
	{
		actionIconImage.addEventListener("onClick", eventListener);
	}

	public void updateColumns()
	{
		updateJobChainNameColumnBindings();
		loadComponent();
	}

	/**
	 * Builds a fresh model over the current items each time. Without a binder the model is kept
	 * but not shown, and the data is marked ready either way.
	 */
	private void updateChainJobsModel()
	{
		jobChainListItemsModel = new CustomBindingListModelList<JobChainListItem>(jobChainListItems, false);
		if (dataBinder != null)
		{
			jobChainListbox.setModel(jobChainListItemsModel);
			jobChainListbox.renderAll();
		}
		isDataReady = true;
	}

	private void updateJobChainNameColumnBindings()
	{
		// nothing to bind until the data binder has been set
		if (dataBinder == null)
			return;

		// Exposes to the binder the name column id and whether JOB_CHAIN_NAME is among the
		// selected columns.
		dataBinder.bindBean("jobChainNameColumnId", JobChainListColumns.JOB_CHAIN_NAME);
		dataBinder.bindBean("showJobChainNameColumn", columns.contains(JobChainListColumns.JOB_CHAIN_NAME));
	}

	/**
	 * After each render, passes the number of rendered items to the client script that waits for
	 * the list to load.
	 */
	@Listen("onAfterRender = #jobChainListbox")
	public void doOnAfterRender()
	{
		int size = jobChainListbox.getItems().size();
		Clients.evalJavaScript("Utils.waitForListToLoad('jobChainListbox', " + size + ");");
	}

	/**
	 * Spinner edits go through setPageSize, which saves the size, and then the current page is
	 * fetched again at that size.
	 */
	@Listen("onOK = #pageSizeSpinner; onChange = #pageSizeSpinner")
	public void applyPageSizeForSpinner()
	{
		Integer newPageSize = pageSizeSpinner.getValue();
		setPageSize(newPageSize);

		int offset = paginal.getActivePage() * currentPageSize;
		loadPageData(offset, currentPageSize);
	}

	@Override
	protected String getUserPreferenceKey()
	{
		return USER_PREFERENCE_KEY_CAN_NAVIGATE;
	}

}
