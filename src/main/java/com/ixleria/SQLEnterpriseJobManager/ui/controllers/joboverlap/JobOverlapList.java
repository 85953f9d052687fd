/*
 * Shows a paged, sortable and filterable table of job overlap events as a ZK component built on
 * BaseList. Paging, sorting and filtering all end in processData, which stores nothing of its own
 * about the query: it reads the job name and time window from static fields of
 * JobOverlapListComposer, fetches one page from the overlap service, and refreshes the total
 * label, the paginal, the summary boxes and the listbox model. Which columns are shown comes from
 * the columns list, which is published through data-binder beans. setAnnotateDataBinder must run
 * before rows can appear, because updateJobOverlapsModel only attaches the model to the listbox
 * once dataBinder is set.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.joboverlap;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.JobOverlap;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.serializers.JobScheduleDateSerializer;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.CustomBindingListModelList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.JobException;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.joda.time.MutableDateTime;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.SortEvent;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Timebox;
import org.zkoss.zul.ext.Paginal;

public class JobOverlapList extends BaseList {

	protected static final Logger log = Logger.getLogger(JobOverlapList.class);
	/**
	 * Field initializers run before the constructor body. The session must therefore already hold
	 * the timezone offset attribute when the component is created; if it is missing, calling
	 * toString on the null value makes construction fail.
	 */
	Session session = Sessions.getCurrent();
	Integer clientOffset = Integer
			.parseInt(session.getAttribute("ixleria-web-console-tz-offset")
					.toString());

	private static final long serialVersionUID = 1L;

	private static final String USER_PREFERENCE_KEY_CAN_NAVIGATE = "job-overlap-list-can-navigate";

	/**
	 * Holds the number of items on the current page only, as text, for the read-only
	 * totalNumbersOfJobs box. It is not the total across all pages.
	 */
	public String totalOverlapJobs = null;

	private boolean isDataReady = false;

	@Wire
	private Listbox jobOverlapListbox;

	private final String TOTAL_TEXT = " Total ";

	@Wire
	private Label lbl;

	@Wire
	private Spinner pageSizeSpinner;

	@Wire
	private Paginal paginal;

	@Wire
	private Timebox totalConflictTimeBox;

	@Wire
	private Textbox totalNumbersOfJobs;

	/**
	 * Page size that processData passes to the service. It is set only through loadPageData.
	 */
	private Integer limit;
	private String jobName = null;

	@JsonSerialize(using = JobScheduleDateSerializer.class)
	private Date startTime;

	@JsonSerialize(using = JobScheduleDateSerializer.class)
	private Date endTime;

	/**
	 * Sum in seconds of getConflictTime over the rows of the current page. processData resets it
	 * to zero on every load.
	 */
	public Integer totalConflictTime = 0;

	@Override
	protected Listbox getListbox() {
		return jobOverlapListbox;
	}

	@Override
	protected Paginal getPaginal() {
		return paginal;
	}

	@Override
	protected EventListener<Event> getOnSortEventListener() {
		return new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				// The header carries its enum column as the "columnId" attribute. columnIds turns
				// that enum into the field name the service sorts by; for example,
				// OVERLAP_JOB_NAME becomes "overlapJobName".
				Listheader lh = (Listheader) event.getTarget();
				SortEvent sortEvent = (SortEvent) event;
				JobOverlapListColumns column = (JobOverlapListColumns) lh
						.getAttribute("columnId");
				String columnId = columnIds.get(column);
				loadSortedPageData(columnId, sortEvent.isAscending());
			}
		};
	}

	@Override
	protected void loadPageData(int offset, int limit) {
		// The offset argument is not used here: processData works out its own offset from the
		// paginal's active page and currentPageSize.
		this.limit = limit;
		processData();
	}

	@Override
	protected void loadSortedPageData(String columnId, boolean ascending) {
		currentSortedColumn = columnId;
		isCurrentSortAsc = ascending;
		processData();
	}

	@Override
	public void loadFilteredPageData(List<FilterProperty> filters) {
		currentFilters = filters;
		// Jumps back to the first page, since the old page index may lie beyond the end of the
		// smaller filtered result.
		paginal.setActivePage(0);
		processData();
	}

	public AnnotateDataBinder getAnnotateDataBinder() {
		return dataBinder;
	}

	public void setAnnotateDataBinder(AnnotateDataBinder annotateDataBinder) {
		// The binder must be stored before these calls. Each column binding and the model
		// attachment skip their work while dataBinder is null.
		dataBinder = annotateDataBinder;
		updateColumns();
		updateJobOverlapsModel();
		loadComponent();
	}

	public static enum JobOverlapListColumns {
		INSTANCE_NAME, TARGET_JOB_START_TIME, TARGET_JOB_END_TIME, TARGET_JOB_DURATION, OVERLAP_JOB_NAME, OVERLAP_JOB_START_TIME, OVERLAP_JOB_END_TIME, OVERLAP_JOB_DURATION, TOTAL_CONFLICT_TIME
	}

	/**
	 * The map is static and is refilled by every constructor through initColumnIds. Because the
	 * same keys map to the same values each time, refilling it changes nothing.
	 */
	private static HashMap<JobOverlapListColumns, String> columnIds = new HashMap<JobOverlapListColumns, String>();

	private void initColumnIds() {
		columnIds.put(JobOverlapListColumns.INSTANCE_NAME, "instanceName");
		columnIds.put(JobOverlapListColumns.TARGET_JOB_START_TIME,
				"targetJobStartTime");
		columnIds.put(JobOverlapListColumns.TARGET_JOB_END_TIME,
				"targetJobEndTime");
		columnIds.put(JobOverlapListColumns.TARGET_JOB_DURATION,
				"targetJobDuration");
		columnIds.put(JobOverlapListColumns.OVERLAP_JOB_NAME, "overlapJobName");
		columnIds.put(JobOverlapListColumns.OVERLAP_JOB_START_TIME,
				"overlapJobStartTime");
		columnIds.put(JobOverlapListColumns.OVERLAP_JOB_END_TIME,
				"overlapJobEndTime");
		columnIds.put(JobOverlapListColumns.OVERLAP_JOB_DURATION,
				"overlapJobDuration");
		columnIds.put(JobOverlapListColumns.TOTAL_CONFLICT_TIME,
				"totalConflictTime");
	}

	public int getPageSize() {
		return paginal.getPageSize();
	}

	public void setPageSize(Integer pageSize) {
		// A null value keeps the last page size. Any other value becomes the new currentPageSize,
		// is shown in the spinner, and is saved under the same preference key that the constructor
		// reads.
		if (pageSize == null) {
			pageSize = currentPageSize;
		} else {
			currentPageSize = pageSize;
		}

		paginal.setPageSize(pageSize);
		pageSizeSpinner.setValue(pageSize);
		SessionUtil.setCurrentUserPreference(
				"sql-job-manager-job-overlap-view-list-page-size-key", pageSize.toString());
		loadComponent();
	}

	public Listheader getSortedHeader() {
		Listhead listhead = jobOverlapListbox.getListhead();
		// Returns the first header whose sort direction is not "natural", meaning the column
		// currently sorted. It returns null when no column is sorted.
		for (Component c : WebUtil.getChildrenByClass(listhead,
				Listheader.class)) {
			Listheader hdr = (Listheader) c;
			if (!hdr.getSortDirection().equals("natural")) {
				return hdr;
			}
		}
		return null;
	}

	public boolean getMultiple() {
		return jobOverlapListbox.isMultiple();
	}

	public void setMultiple(boolean multiple) {
		jobOverlapListbox.setMultiple(multiple);
		jobOverlapListItemsModel.setMultiple(multiple);
		loadComponent();
	}

	protected Boolean selectAllEnabled = false;

	public Boolean isSelectAllEnabled() {
		return selectAllEnabled;
	}

	private List<JobOverlapListColumns> columns = new ArrayList<JobOverlapListColumns>();

	public List<JobOverlapListColumns> getColumns() {
		return columns;
	}

	public void setColumns(List<JobOverlapListColumns> columns) {
		// A null argument is replaced by an empty list, so contains checks in the column bindings
		// never meet null and simply hide every column.
		if (columns == null)
			this.columns = new ArrayList<JobOverlapListColumns>();
		else
			this.columns = columns;
	}

	private boolean showNameAsLink = true;

	public boolean isShowNameAsLink() {
		return showNameAsLink;
	}

	private List<JobOverlap> jobsOverlap = new ArrayList<JobOverlap>();

	public List<JobOverlap> getJobsOverlap() {
		return jobsOverlap;
	}

	// Loads the current page of overlaps and computes the total conflict time

	public void processData() {
		// Job name, start time and end time are static fields of the composer, so they must be set
		// before any page load.
		jobName = JobOverlapListComposer.jobName;
		PaginationWrapper<JobOverlap> jobOverlapPage = new PaginationWrapper<JobOverlap>();
		// The offset is zero-based. For example, page 2 with 100 rows per page gives offset 200.
		int offset = paginal.getActivePage() * currentPageSize;
		try {
			jobOverlapPage = ServiceFacade.INSTANCE.getJobOverlapService()
					.getJobOverlapPage(jobName,
							JobOverlapListComposer.startTime,
							JobOverlapListComposer.endTime, offset, limit,
							currentFilters, currentSortedColumn,
							isCurrentSortAsc);
		} catch (ServiceException e) {
			// If the service call fails, the method returns before any label, paging or model
			// update, so the screen keeps the previous page.
			e.printStackTrace();
			return;
		}
		lbl.setValue(jobOverlapPage.getTotalCount() + TOTAL_TEXT
				+ " Overlap Events");

		paginal.setTotalSize(jobOverlapPage.getTotalCount());
		paginal.setPageSize(currentPageSize);

		// Stored for getSummary, which reads the "Job.Failed" and "Job.Scheduled" entries from it.
		currentSummaryMetadata = jobOverlapPage.getMetadata();

		this.jobsOverlap = jobOverlapPage.getPage();
		jobOverlapListItems = new ArrayList<JobOverlapListItem>();
		totalConflictTime = 0;
		int i = 0;

		for (JobOverlap jobsOverlap : jobOverlapPage.getPage()) {
			JobOverlapListItem jobOverlapListItem = null;
			try {
				// If building an item throws JobException, a null entry is still added, so the
				// list keeps one slot per overlap and each index i stays matched to its row.
				jobOverlapListItem = new JobOverlapListItem(jobsOverlap, i++);
			} catch (JobException e) {
				e.printStackTrace();
			}
			jobOverlapListItems.add(jobOverlapListItem);
			// Only the rows of the current page are summed. For example, conflict times of 90 and
			// 30 seconds give 120, shown as 00:02:00.
			totalConflictTime = totalConflictTime
					+ jobsOverlap.getConflictTime();
		}

		totalOverlapJobs = jobOverlapListItems.size() + "";
		// The box shows the summed seconds as a time of day on today's date, using
		// convertedIntegerToDate.
		totalConflictTimeBox.setValue(convertedIntegerToDate(new Date(),
				totalConflictTime));
		totalConflictTimeBox.setReadonly(true);
		totalConflictTimeBox.setButtonVisible(false);

		totalNumbersOfJobs.setValue(totalOverlapJobs);
		totalNumbersOfJobs.setReadonly(true);

		// The refresh event is fired before the model is rebuilt, so listeners run while the
		// listbox still holds the previous model.
		WebUtil.triggerJobOverlapRefreshEvent();
		updateJobOverlapsModel();
	}

	public String getEmptyMessage() {
		return jobOverlapListbox.getEmptyMessage();
	}

	public void setEmptyMessage(String emptyMessage) {
		jobOverlapListbox.setEmptyMessage(emptyMessage);
		loadComponent();
	}

	public int getSelectedCount() {
		return jobOverlapListbox.getSelectedCount();
	}

	private List<JobOverlapListItem> jobOverlapListItems = new ArrayList<JobOverlapListItem>();

	public List<JobOverlapListItem> getJobOverlapListItems() {
		// Reads from the model, not from the jobOverlapListItems field, so callers see whatever
		// the last updateJobOverlapsModel call attached.
		return jobOverlapListItemsModel.getInnerList();
	}

	private ListModelList<JobOverlapListItem> jobOverlapListItemsModel = new CustomBindingListModelList<JobOverlapListItem>(
			new ArrayList<JobOverlapListItem>(), false);

	public JobOverlapList() {
		// The page size falls back to 100 when the user has no saved preference.
		currentPageSize = SessionUtil.getIntegerUserPreference(
				"sql-job-manager-job-overlap-view-list-page-size-key",
				"100");

		setMacroURI("joboverlap/job-overlap-list.zul");

		// The wired components are used right after this call, so it must stay ahead of the
		// listbox and spinner setup below.
		compose();
		initColumnIds();

		jobOverlapListbox
				.setNonselectableTags("<div><tr><td><a><img>");
		// Keeps the spinner between 1 and 1000 in steps of one.
		pageSizeSpinner.setSelectionRange(1, 1000);
		pageSizeSpinner.setStep(1);

		addPagingListeners();
	}

	public void updateColumns() {
		updateSelectAllBindings();
		updateInstanceNameColumnBindings();
		updateTargetJobStartTimeColumnBindings();
		updateTargetJobEndTimeColumnBindings();
		updateTargetJobDurationColumnBindings();
		updateOverlapJobNameColumnBindings();
		updateOverlapJobStartTimeColumnBindings();
		updateOverlapJobEndTimeColumnBindings();
		updateOverlapJobDurationColumnBindings();
		updateTotalConflictTimeColumnBindings();

		loadComponent();
	}

	private void updateJobOverlapsModel() {
		// A new model wraps the freshly built items on every load. The listbox only receives it
		// once a binder exists, but isDataReady becomes true either way.
		jobOverlapListItemsModel = new CustomBindingListModelList<JobOverlapListItem>(
				jobOverlapListItems, false);

		if (dataBinder != null) {
			jobOverlapListbox.setModel(jobOverlapListItemsModel);
			jobOverlapListbox.renderAll();
		}
		isDataReady = true;
	}

	private void updateSelectAllBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("selectAllEnabled", selectAllEnabled);
		}
	}

	private void updateInstanceNameColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("instanceNameColumnId",
					JobOverlapListColumns.INSTANCE_NAME);
			dataBinder.bindBean("showInstanceNameColumn",
					columns.contains(JobOverlapListColumns.INSTANCE_NAME));
		}
	}

	private void updateTargetJobStartTimeColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("targetJobStartTimeColumnId",
					JobOverlapListColumns.TARGET_JOB_START_TIME);
			// The bean name here starts with a lowercase "t", unlike the other show beans, so the
			// page must refer to this exact spelling.
			dataBinder.bindBean("showtargetJobStartTimeColumn",
					columns.contains(JobOverlapListColumns.TARGET_JOB_START_TIME));
		}
	}

	private void updateTargetJobEndTimeColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("targetJobEndTimeColumnId",
					JobOverlapListColumns.TARGET_JOB_END_TIME);
			dataBinder.bindBean("showTargetJobEndTimeColumn",
					columns.contains(JobOverlapListColumns.TARGET_JOB_END_TIME));
		}
	}

	private void updateTargetJobDurationColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("targetJobDurationColumnId",
					JobOverlapListColumns.TARGET_JOB_DURATION);
			dataBinder.bindBean("showTargetJobDurationColumn",
					columns.contains(JobOverlapListColumns.TARGET_JOB_DURATION));
		}
	}

	private void updateOverlapJobNameColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("overlapJobNameColumnId",
					JobOverlapListColumns.OVERLAP_JOB_NAME);
			dataBinder.bindBean("showOverlapJobNameColumn",
					columns.contains(JobOverlapListColumns.OVERLAP_JOB_NAME));
		}
	}

	private void updateOverlapJobStartTimeColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("overlapJobStartTimeColumnId",
					JobOverlapListColumns.OVERLAP_JOB_START_TIME);
			dataBinder.bindBean("showOverlapJobStartTimeColumn",
					columns.contains(JobOverlapListColumns.OVERLAP_JOB_START_TIME));
		}
	}

	private void updateOverlapJobEndTimeColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("overlapJobEndTimeColumnId",
					JobOverlapListColumns.OVERLAP_JOB_END_TIME);
			dataBinder.bindBean("showOverlapJobEndTimeColumn",
					columns.contains(JobOverlapListColumns.OVERLAP_JOB_END_TIME));
		}
	}

	private void updateOverlapJobDurationColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("overlapJobDurationColumnId",
					JobOverlapListColumns.OVERLAP_JOB_DURATION);
			dataBinder.bindBean("showOverlapJobDurationColumn",
					columns.contains(JobOverlapListColumns.OVERLAP_JOB_DURATION));
		}
	}

	
	private void updateTotalConflictTimeColumnBindings() {
		if (dataBinder != null) {
			dataBinder.bindBean("totalConflictTimeColumnId",
					JobOverlapListColumns.TOTAL_CONFLICT_TIME);
			dataBinder.bindBean("showTotalConflictTimeColumn",
					columns.contains(JobOverlapListColumns.TOTAL_CONFLICT_TIME));
		}
	}

	
	/**
	 * True once any model has been built, even one with no rows.
	 */
	private boolean shouldActionMenuBeDisplayed() {
		return isDataReady;
	}

	/**
	 * <b>doOnAfterRender()</b>
	 * Adjusts the list height on the client and waits there until the
	 * rendered rows are loaded.
	 */
	@Listen("onAfterRender = #jobOverlapListbox")
	public void doOnAfterRender() {
		// The listbox must have a listfoot with at least one child; that child's client UUID is
		// what customHeight receives.
		Clients.evalJavaScript("customHeight('"
				+ jobOverlapListbox.getListfoot().getFirstChild().getUuid()
				+ "')");
		// The rendered row count tells the client script how many rows to wait for.
		int size = jobOverlapListbox.getItems().size();
		Clients.evalJavaScript("Utils.waitForListToLoad('jobOverlapListbox', "
				+ size + ");");
	}

	@Listen("onOK = #pageSizeSpinner; onChange = #pageSizeSpinner")
	public void applyPageSizeForSpinner() {
		// setPageSize runs first so that currentPageSize already holds the spinner value when the
		// page is reloaded.
		Integer newPageSize = pageSizeSpinner.getValue();
		setPageSize(newPageSize);
		int offset = paginal.getActivePage() * currentPageSize;
		loadPageData(offset, currentPageSize);
	}

	public String getSummary() {
		Integer total = 0;
		Integer failed = 0;
		Integer scheduled = 0;

		// Both metadata keys must be present. If either is missing, total stays 0 and the plain
		// viewer label is returned.
		if (currentSummaryMetadata != null
				&& currentSummaryMetadata.get("Job.Failed") != null
				&& currentSummaryMetadata.get("Job.Scheduled") != null) {
			// The total comes from the paginal, which processData set to the service's total
			// count.
			total = paginal.getTotalSize();
			failed = Integer.parseInt(currentSummaryMetadata.get("Job.Failed"));
			scheduled = Integer.parseInt(currentSummaryMetadata
					.get("Job.Scheduled"));
		}
		if (total == 0) {
			return ELFunctions
					.getUpperCaseLabel("Sjm.Labels.job-overlap-viewer");
		} else {
			return ELFunctions.getLabelWithParams("Sjm.Labels.jobs-summary",
					total, failed, scheduled);
		}
	}

	@Override
	protected String getUserPreferenceKey() {
		return USER_PREFERENCE_KEY_CAN_NAVIGATE;
	}
	
	/**
	 * 	<b>|convertedIntegerToDate| method</b>
	 * common conversion from Integer to Date </br> 
	 * we'll convert long duration(eg: 19000/sec) to hh:mm:ss format
	 */
	public Date convertedIntegerToDate(Date duration,
			Integer conflictTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(duration);
		float conflictTimeInSeconds = 0;
		float conflictTimeInMinutes = 0;
		float conflictTimeInHours = 0;

		// The value is treated as whole seconds. For example, 3725 seconds gives 62.08 minutes and
		// 5 seconds, then 1.03 hours and 2.08 minutes, and the casts below turn that into
		// 01:02:05.
		conflictTimeInSeconds = conflictTime;

		// Below 60 seconds, minutes and hours stay zero; below 3600 seconds, hours stay zero.
		if (conflictTimeInSeconds >= 60) {
			conflictTimeInMinutes = conflictTimeInSeconds / 60;
			conflictTimeInSeconds = conflictTimeInSeconds % 60;

			if (conflictTimeInMinutes >= 60) {
				conflictTimeInHours = conflictTimeInMinutes / 60;
				conflictTimeInMinutes = conflictTimeInMinutes % 60;
			}
		}

		// Only the time fields change; the date comes from the first argument.
		// Calendar.getInstance is lenient by default, so 25 hours moves the date forward one day
		// and shows 01.
		calendar.set(Calendar.HOUR_OF_DAY, (int) conflictTimeInHours);
		calendar.set(Calendar.MINUTE, (int) conflictTimeInMinutes);
		calendar.set(Calendar.SECOND, (int) conflictTimeInSeconds);

		return calendar.getTime();
	}
	
	/* common conversion from int to MutableDateTime */
	public static MutableDateTime getStartDateTime(
			MutableDateTime mutableDateTime, Integer conflictTime) {
		// Changes the given object in place and returns that same instance; for example, 3725
		// gives 01:02:05 on its date. Joda rejects values outside the seconds of a single day.
		mutableDateTime.setSecondOfDay(conflictTime);
		return mutableDateTime;
		}

	/* common conversion from int to MutableDateTime */
	public static MutableDateTime getEndDateTime(
			MutableDateTime mutableDateTime, Integer conflictTime) {
		// Works the same way as getStartDateTime: it changes the argument in place and returns it.
		mutableDateTime.setSecondOfDay(conflictTime);
		return mutableDateTime;
	}
}
