/*
 * A ZK widget that shows one page of job schedule items for a time window, with total count,
 * page-size control, selection and links out to other pages. The constructor composes the macro,
 * reads the saved page size and wires the components. setAnnotateDataBinder then pushes column
 * flags and the row model into the binder. Each reload goes through processData, which asks the
 * job schedules service for a count and a page, turns each item into a JobScheduleListItem row and
 * rebuilds the model. Call setStartEndTime before a load so the query has its window, and set the
 * binder so the model reaches the listbox.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.list;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.CustomBindingListModelList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.schedule.ScheduleComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.A;
import org.zkoss.zul.Div;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.ext.Paginal;

/**
 * Supplies BaseList with its listbox, paginal and page loaders. All three loaders end in
 * processData.
 */
public class JobScheduleList extends BaseList {
    private static final long serialVersionUID = 1L;
    private static final String ACTION_ICON_SINGLE = "gray-gear";
    private static final String ACTION_ICON_BULK = "gray-gear-bulk";
    /**
     * getUserPreferenceKey returns this key.
     */
    private static final String USER_PREFERENCE_KEY_CAN_NAVIGATE = "job-schedule-can-navigate";

    private BaseJobScheduleListView baseJobScheduleListView;

    @Wire
    private Listbox jobListbox;

    @Wire
    private Image actionIconImage;

    @Wire
    private Spinner pageSizeSpinner;

    @Wire
    private A applyPageSizeLink;

    @Wire
    private Paginal paginal;

    /**
     * Raw result of the count query. Only the first element is read as the total, and null or
     * empty counts as 0.
     */
    private List<Integer> totalCount;

    /**
     * Becomes true on the first filtered load and is reset only through setCheckFilter.
     */
    private boolean checkFilter;
    @Wire
    private Label lbl;

    @Wire
    private Div showImgSortColumn;

    /**
     * Static, so every instance shares one map. Each constructor call refills it with the same
     * entries.
     */
    private static HashMap<JobScheduleListColumns, String> columnIds = new HashMap<JobScheduleListColumns, String>();

    /**
     * RUN_DATE_TIME and RUN_DURATION get no columnIds entry and no binding method, so listing them
     * in columns changes no binding.
     */
    public enum JobScheduleListColumns {
        LAST_RUN_OUTCOM, TYPE, JOB_NAME, INSTANCE_NAME, START_TIME_GMT,
        STATUS, RUN_DATE_TIME, RUN_DURATION, START_TIME_LOCAL, START_TIME_SERVER,
        MAX_RUNTIME, AVG_RUNTIME

    }

    protected Boolean selectAllEnabled = false;
    private List<JobScheduleListColumns> columns = new ArrayList<JobScheduleListColumns>();
    private boolean showNameAsLink = true;
    private List<JobScheduleItem> jobs = new ArrayList<JobScheduleItem>();
    private List<JobScheduleListItem> jobListItems = new ArrayList<JobScheduleListItem>();
    private Date startTime;
    private Date endTime;
    private TimeZone timeZone;

    /**
     * Starts empty. updateJobsModel replaces it on every load.
     */
    private ListModelList<JobScheduleListItem> jobListItemsModel =
            new CustomBindingListModelList<JobScheduleListItem>(new ArrayList<JobScheduleListItem>(), false);

    @Override
    protected Listbox getListbox() {
        return jobListbox;
    }

    @Override
    protected Paginal getPaginal() {
        return paginal;
    }

    @Override
    protected EventListener<Event> getOnSortEventListener() {
        return null;
    }

    /**
     * offset and limit are ignored. processData works out the page from the paginal's active page
     * and currentPageSize.
     */
    @Override
    protected void loadPageData(int offset, int limit) {
        processData();

    }

    /**
     * Stores the sort state in the BaseList fields before reloading the current page.
     */
    @Override
    protected void loadSortedPageData(String columnId, boolean ascending) {
        this.currentSortedColumn = columnId;
        this.isCurrentSortAsc = ascending;
        processData();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadFilteredPageData(List<FilterProperty> filters) {
        checkFilter = true;
        this.currentFilters = filters;
        paginal.setActivePage(0);
        processData();

    }

    public AnnotateDataBinder getAnnotateDataBinder() {
        return dataBinder;
    }

    /**
     * Until this is called, dataBinder is null and every bind step below is skipped. This call
     * makes the first full pass: column flags, row model, then a component reload.
     */
    public void setAnnotateDataBinder(AnnotateDataBinder annotateDataBinder) {
        this.dataBinder = annotateDataBinder;
        updateColumns();
        updateJobsModel();
        loadComponent();
    }

    /**
     * Maps the enum values to the string ids used for columns.
     */
    private void initColumnIds() {
        columnIds.put(JobScheduleListColumns.LAST_RUN_OUTCOM, "lastRunOutcom");
        columnIds.put(JobScheduleListColumns.STATUS, "status");
        columnIds.put(JobScheduleListColumns.TYPE, "type");
        columnIds.put(JobScheduleListColumns.JOB_NAME, "name");
        columnIds.put(JobScheduleListColumns.INSTANCE_NAME, "instanceName");
        columnIds.put(JobScheduleListColumns.START_TIME_GMT, "startTimeGMT");
        columnIds.put(JobScheduleListColumns.START_TIME_LOCAL, "startTimeLocal");
        columnIds.put(JobScheduleListColumns.START_TIME_SERVER, "startTimeServer");
        columnIds.put(JobScheduleListColumns.MAX_RUNTIME, "maxRuntime");
        columnIds.put(JobScheduleListColumns.AVG_RUNTIME, "avgRuntime");


    }

    public int getPageSize() {
        return paginal.getPageSize();
    }

    /**
     * A null value, such as an empty spinner, reapplies the current size, e.g. 100. Any other
     * value becomes the new current size. Both cases write the size back to the spinner and save
     * it under the key the constructor reads. Reloading the component does not fetch data again.
     */
    public void setPageSize(Integer pageSize) {
        if (pageSize == null) {
            pageSize = this.currentPageSize;
        } else {
            this.currentPageSize = pageSize;
        }

        paginal.setPageSize(pageSize);
        pageSizeSpinner.setValue(pageSize);

        SessionUtil.setCurrentUserPreference("sql-job-manager-job-schedule-list-page-size-key", pageSize.toString());

        loadComponent();
    }

    /**
     * Returns the first header whose sort direction is not "natural", or null if none is sorted.
     */
    public Listheader getSortedHeader() {
        Listhead listhead = jobListbox.getListhead();
        for (Component c : WebUtil.getChildrenByClass(listhead, Listheader.class)) {
            Listheader hdr = (Listheader) c;
            if (!hdr.getSortDirection().equals("natural")) {
                return hdr;
            }
        }

        return null;
    }

    public boolean getCheckmark() {
        return jobListbox.isCheckmark();
    }

    /**
     * updateJobsModel calls this with "rows exist", so the checkmark column shows only when the
     * page has rows.
     */
    public void setCheckmark(boolean checkmark) {
        jobListbox.setCheckmark(checkmark);
        updateCheckmarkColumnBindings();
        loadComponent();
    }

    public boolean getMultiple() {
        return jobListbox.isMultiple();
    }

    public void setMultiple(boolean multiple) {
        jobListbox.setMultiple(multiple);
        jobListItemsModel.setMultiple(multiple);
        loadComponent();
    }

    public Boolean isSelectAllEnabled() {
        return this.selectAllEnabled;
    }

    /**
     * A null argument counts as false.
     */
    public void setSelectAllEnabled(Boolean selectAllEnabled) {
        if (selectAllEnabled != null) {
            this.selectAllEnabled = selectAllEnabled;
        } else {
            this.selectAllEnabled = false;
        }

        updateSelectAllBindings();
        loadComponent();
    }

    public List<JobScheduleListColumns> getColumns() {
        return columns;
    }

    /**
     * Stores the caller's list as it is and refreshes no bindings. Call updateColumns afterwards
     * to show the change.
     */
    public void setColumns(List<JobScheduleListColumns> columns) {
        if (columns == null) {
            this.columns = new ArrayList<JobScheduleListColumns>();
        } else {
            this.columns = columns;
        }

    }

    public boolean isShowNameAsLink() {
        return showNameAsLink;
    }

    public List<JobScheduleItem> getJobs() {
        return jobs;
    }

    /**
     * Loads the active page from the service, updates the total label and pager, and rebuilds the
     * rows.
     */
    private void processData() {
        PaginationWrapper<JobScheduleItem> pageWrapper = new PaginationWrapper<JobScheduleItem>();
        List<JobScheduleItem> data = new ArrayList<>();
        // The service receives a 1-based page number, not a row offset. Active page 0 is sent as
        // 1.
        int offset = paginal.getActivePage() + 1;
        boolean check = false;
        // The check flag is true only when ScheduleComposer.range is 3. Both service calls receive
        // it.
        if (ScheduleComposer.range == 3) {
            check = true;
        }
        try {
            // The count and the page use the same window, filters and check flag, so the total
            // matches the rows being paged.
            totalCount = ServiceFacade.INSTANCE.getJobSchedulesService().getSchedulePagingCount(startTime, endTime, ScheduleComposer.getSelectedFilters(ScheduleComposer.currentVIewBy), check);


            data = ServiceFacade.INSTANCE.getJobSchedulesService().getSchedulePaging(startTime, endTime, currentPageSize, offset, ScheduleComposer.getSelectedFilters(ScheduleComposer.currentVIewBy), check);


        } catch (ServiceException e) {
            // If the count call throws, totalCount keeps whatever an earlier load stored. If the
            // page call throws, data stays an empty list.
            e.printStackTrace();
        }
        // A failed or empty answer is an empty page with no total.
        if (data == null) {
            data = new ArrayList<>();
        }
        pageWrapper.setPage(data);
        // For a count result of [250], the label reads "250 Total Jobs". With a page size of 100,
        // the pager then shows 3 pages.
        pageWrapper.setTotalCount(totalCount == null || totalCount.isEmpty() ? 0 : totalCount.get(0));
        lbl.setValue(pageWrapper.getTotalCount() + " " + "Total Jobs");
        paginal.setTotalSize(pageWrapper.getTotalCount());
        paginal.setPageSize(currentPageSize);


        // Tells the job summary to refresh after each load.
        WebUtil.triggerJobSummaryRefreshEvent();

        // clear() empties the previous jobs list in place and renders an empty model before the
        // new data is assigned.
        clear();
        this.jobs = data;

        jobListItems = new ArrayList<JobScheduleListItem>();

        // convert jobs to job table items and add to list data model
        for (JobScheduleItem job : pageWrapper.getPage()) {
            // An item that throws JobScheduleException is skipped. The page may then show fewer
            // rows than the service returned, while the total stays the same.
            try {
                JobScheduleListItem jobListItem = new JobScheduleListItem(job, timeZone);
                jobListItems.add(jobListItem);
            } catch (JobScheduleException e) {
                e.printStackTrace();
            }
        }
        updateJobsModel();
        // Scrolls to the first row so a new page starts at its top.
        if (getListbox().getItemCount() > 0) {
            Clients.scrollIntoView(getListbox().getItemAtIndex(0));
        }
    }

    public String getEmptyMessage() {
        return jobListbox.getEmptyMessage();
    }

    public void setEmptyMessage(String emptyMessage) {
        jobListbox.setEmptyMessage(emptyMessage);
        loadComponent();
    }

    public int getSelectedCount() {
        return jobListbox.getSelectedCount();
    }

    /**
     * After updateJobsModel, this inner list is jobListItems.
     */
    public List<JobScheduleListItem> getJobListItems() {
        return jobListItemsModel.getInnerList();
    }

    /**
     * The page size preference, defaulting to "100", is read before compose. compose must run
     * before any wired component is touched, and initColumnIds runs on every construction.
     */
    public JobScheduleList() {
        this.currentPageSize = SessionUtil.getIntegerUserPreference("sql-job-manager-job-schedule-list-page-size-key",
                "100");
        this.setMacroURI("widgets/schedule/job-schedule-list.zul");
        compose();
        initColumnIds();
        // Clicks on these tags, such as name links and icons, do not change the row selection.
        jobListbox.setNonselectableTags("<div><tr><td><a><img>");
        // The spinner accepts page sizes from 1 to 1000 in steps of 1.
        pageSizeSpinner.setSelectionRange(1, 1000);
        pageSizeSpinner.setStep(1);
        addPagingListeners();
    }

    public List<Job> getSelectedJobs() {
        return getGenericSelectedJobs(Job.class);
    }

    public List<Integer> getSelectedJobIds() {
        return getGenericSelectedJobs(Integer.class);
    }

    public List<String> getSelectedJobNames() {
        return getGenericSelectedJobs(String.class);
    }

    /**
     * Empties both row lists in place and rebinds the now-empty model.
     */
    public void clear() {
        jobListItems.clear();
        jobs.clear();
        updateJobsModel();
        loadComponent();
    }

    public void addOnSelectEventListener(EventListener<Event> eventListener) {
        jobListbox.addEventListener("onSelect", eventListener);
    }

    public void addActionIconImageOnClickEventListener(EventListener<Event> eventListener) {
        actionIconImage.addEventListener("onClick", eventListener);
    }

    /**
     * Unboxes each selected id and compares it to jobId. It returns false when nothing is
     * selected.
     */
    public boolean isJobSelected(int jobId) {
        for (Integer id : getSelectedJobIds()) {
            if (jobId == id) {
                return true;
            }
        }

        return false;
    }

    /**
     * Pushes each column's id and visibility flag into the binder, then reloads the component.
     */
    public void updateColumns() {
        updateLastRunOutcomColumnBindings();
        updateStatusColumnBindings();
        updateTypeColumnBindings();
        updateJobNameColumnBindings();
        updateInstanceNameColumnBindings();
        updateStartTimeGMTColumnBindings();
        updateStartTimeLocalColumnBindings();
        updateStartTimeServerColumnBindings();
        updateMaxRuntimeColumnBindings();
        updateAVGRuntimeColumnBindings();
        loadComponent();
    }

    /**
     * Wraps the current jobListItems in a fresh model that keeps the listbox's multiple-selection
     * setting. The model reaches the listbox only when a binder is set. The closing setCheckmark
     * always reloads the component.
     */
    private void updateJobsModel() {
        jobListItemsModel = new CustomBindingListModelList<JobScheduleListItem>(jobListItems, false);
        jobListItemsModel.setMultiple(getMultiple());
        if (dataBinder != null) {
            dataBinder.bindBean("jobListItemsModel", jobListItemsModel);
            jobListbox.setModel(jobListItemsModel);
            jobListbox.renderAll();
        }
        setCheckmark(!jobListItems.isEmpty());
    }

    private void updateCheckmarkColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("showCheckmarkColumn", getCheckmark());
        }
    }

    private void updateSelectAllBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("selectAllEnabled", this.selectAllEnabled);
        }
    }

    private void updateLastRunOutcomColumnBindings(){
        if(dataBinder != null){
            dataBinder.bindBean("lastRunOutcomColumnId", JobScheduleListColumns.LAST_RUN_OUTCOM);
            dataBinder.bindBean("showLastRunOutcomColumn", this.columns.contains(JobScheduleListColumns.LAST_RUN_OUTCOM));
        }

    }

    private void updateStatusColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("statusColumnId", JobScheduleListColumns.STATUS);
            dataBinder.bindBean("showStatusColumn", this.columns.contains(JobScheduleListColumns.STATUS));
        }
    }

    private void updateTypeColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("typeColumnId", JobScheduleListColumns.TYPE);
            dataBinder.bindBean("showTypeColumn", this.columns.contains(JobScheduleListColumns.TYPE));
        }
    }

    private void updateJobNameColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("jobNameColumnId", JobScheduleListColumns.JOB_NAME);
            dataBinder.bindBean("showJobNameColumn", this.columns.contains(JobScheduleListColumns.JOB_NAME));
        }
    }

    private void updateInstanceNameColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("instanceNameColumnId", JobScheduleListColumns.INSTANCE_NAME);
            dataBinder.bindBean("showInstanceNameColumn", this.columns.contains(JobScheduleListColumns.INSTANCE_NAME));
        }
    }

    private void updateStartTimeGMTColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("startTimeGMTColumnId", JobScheduleListColumns.START_TIME_GMT);
            dataBinder.bindBean("showStartTimeGMTColumn", this.columns.contains(JobScheduleListColumns.START_TIME_GMT));
        }
    }

    private void updateStartTimeLocalColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("startTimeLocalColumnId", JobScheduleListColumns.START_TIME_LOCAL);
            dataBinder.bindBean("showStartTimeLocalColumn", this.columns.contains(JobScheduleListColumns.START_TIME_LOCAL));
        }
    }

    private void updateStartTimeServerColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("startTimeServerColumnId", JobScheduleListColumns.START_TIME_SERVER);
            dataBinder.bindBean("showStartTimeServerColumn", this.columns.contains(JobScheduleListColumns.START_TIME_SERVER));
        }
    }

    private void updateMaxRuntimeColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("maxRuntimeColumnId", JobScheduleListColumns.MAX_RUNTIME);
            dataBinder.bindBean("showMaxRuntimeColumn", this.columns.contains(JobScheduleListColumns.MAX_RUNTIME));
        }
    }

    private void updateAVGRuntimeColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("avgRuntimeColumnId", JobScheduleListColumns.AVG_RUNTIME);
            dataBinder.bindBean("showAvgRuntimeColumn", this.columns.contains(JobScheduleListColumns.AVG_RUNTIME));
        }
    }

    /**
     * Each selected Listitem carries an Integer job id. Integer returns that id. String looks up
     * the row name by id in jobListItems. Job looks for a matching getRemoteId in jobs. An id with
     * no match is skipped, and any other type gives an empty list.
     */
    private <T> List<T> getGenericSelectedJobs(Class<T> returnType) {
        List<T> selectedJobs = new ArrayList<T>();
        for (Listitem listItem : jobListbox.getSelectedItems()) {
            Integer jobId = (Integer) listItem.getValue();
            if (returnType == Integer.class) {
                selectedJobs.add(returnType.cast(jobId));
            } else if (returnType == String.class) {
                for (JobScheduleListItem li : jobListItems) {
                    if (li.getId() == jobId.intValue()) {
                        selectedJobs.add(returnType.cast(li.getName()));
                        break;
                    }
                }
            } else if (returnType == Job.class) {
                for (JobScheduleItem ivi : jobs) {
                    if (jobId.equals(ivi.getRemoteId())) {
                        selectedJobs.add(returnType.cast(ivi));
                        break;
                    }
                }
            }
        }

        return selectedJobs;
    }

    /**
     * setPageSize stores the spinner value and saves it. The following loadPageData fetches the
     * active page again with the new size. The offset it receives is not used by processData.
     */
    @Listen("onOK = #pageSizeSpinner; onChange = #pageSizeSpinner")
    public void applyPageSizeLinkOnOK() {
        Integer newPageSize = pageSizeSpinner.getValue();
        setPageSize(newPageSize);
        int offset = paginal.getActivePage() * currentPageSize;
        loadPageData(offset, currentPageSize);
    }

    /**
     * Selected rows show the bulk gear icon when more than one row is selected. Every other row
     * shows the single gear. Each changed row is reloaded through the binder.
     */
    @Listen("onSelect = #jobListbox")
    public void onSelectJobListbox() {
        boolean multipleJobsSelected = jobListbox.getSelectedCount() > 1;

        for (Listitem listitem : jobListbox.getItems()) {
            JobScheduleListItem listItem = (JobScheduleListItem) WebUtil.getRowBindingByComponent(listitem);
            if (listItem != null) {
                boolean useBulkIcon = false;
                if (listitem.isSelected() && multipleJobsSelected) {
                    useBulkIcon = true;
                }
                listItem.setActionIconUrl(ELFunctions.getImageURL(useBulkIcon ? ACTION_ICON_BULK
                        : ACTION_ICON_SINGLE, "small"));
                if (dataBinder != null) {
                    dataBinder.loadComponent(listitem);
                }
            }
        }
    }

    /**
     * A total of 0 gives the plain upper-case title. Otherwise the summary shows the start and end
     * times formatted in the stored time zone.
     */
    public String getSummary() {
        Integer total = paginal.getTotalSize();
        if (total == 0) {
            return ELFunctions.getUpperCaseLabel("Sjm.Labels.monitored-job-schedules");
        }

        return ELFunctions.getLabelWithParams("Sjm.Labels.job-schedule-list-summary",
                JobScheduleListItem.getDisplayValueFor(startTime, timeZone), JobScheduleListItem.getDisplayValueFor(endTime, timeZone));
    }

    /**
     * Only stores the window and time zone. The next processData uses them, and a new
     * JobScheduleListItem gets the time zone.
     */
    public void setStartEndTime(Date startTime, Date endTime, TimeZone timeZone) {
        this.timeZone = timeZone;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    protected String getUserPreferenceKey() {
        return USER_PREFERENCE_KEY_CAN_NAVIGATE;
    }

    /**
     * After each render, every .link-schedule-page component in the listbox gets an onClick
     * listener that routes to onLabelClick.
     */
    @Listen("onAfterRender = #jobListbox")
    public void onAfterRenderCurrentGrid(Event event) {
        for (Component cb : event.getTarget().queryAll(".link-schedule-page")) {
            cb.addEventListener("onClick", new EventListener<Event>() {
                public void onEvent(Event event) throws Exception {
                    onLabelClick(event);
                }
            });
        }

    }

    /**
     * The label's text is the object name. Its "type" attribute picks the target page and filter
     * in redirectToPage.
     */
    @Listen("onClick = .item-link")
    public void onClickJobItem(Event event){
        Label label = (Label) event.getTarget();
        String objectName = label.getValue();
        String objectType = (String) label.getAttribute("type");
        redirectToPage(objectName, objectType);
    }

    /**
     * The label's context picks the page: "instance-name" goes to instances, "job" to jobs,
     * "jobChain" to job-chains, and anything else to task-scheduler.
     */
    private void onLabelClick(Event event) throws Exception {
        Label labelTag = (Label) event.getTarget();
        String valueOfLabel = labelTag.getValue();
        String contextOfLabel = labelTag.getContext();
        try {
            valueOfLabel = URLEncoder.encode(valueOfLabel, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            WebUtil.showInformationBox(ex.getMessage());
        }

        if (contextOfLabel.equals("instance-name")) {
            Executions.getCurrent().sendRedirect("instances");
        } else if (contextOfLabel.equals("job")) {
            Executions.getCurrent().sendRedirect("jobs");
        } else if (contextOfLabel.equals("jobChain")) {
            Executions.getCurrent().sendRedirect("job-chains");
        } else {
            Executions.getCurrent().sendRedirect("task-scheduler");
        }
    }

    /**
     * Replaces the field only. The model is not rebuilt until the next updateJobsModel.
     */
    public void setJobListItems(List<JobScheduleListItem> jobListItems) {
        this.jobListItems = jobListItems;
    }

    /**
     * Builds one Equals filter holding one option for the name, stores it in the session settings,
     * then redirects. For type "Job Chain" and name "Nightly", the filter is JobChainName Equals
     * [Nightly], stored under JOB_CHAINS_TAB, and the browser is sent to job-chains. Any type
     * other than "Job" or "Job Chain" is treated as a task.
     */
    public void redirectToPage(String objectName, String objectType){
        FilterOption objectNameFilteOpt = new FilterOption(objectName, "true", objectName);
        List<FilterOption> objectNameFilterOptionArr = new ArrayList<>();
        objectNameFilterOptionArr.add(objectNameFilteOpt);
        List<FilterProperty> newFilters = new ArrayList<FilterProperty>();
        FilterType filterType = null;
        if(objectType.equals("Job")){
            filterType = FilterType.Name;
        }else if(objectType.equals("Job Chain")){
            filterType = FilterType.JobChainName;
        }else{
            filterType = FilterType.TaskName;
        }
        FilterProperty fp = new FilterProperty(filterType, FilterOperator.Equals, objectNameFilterOptionArr);
        newFilters.add(fp);
        // The settings object is created and stored on first use, so the filters are still in the
        // session when the target page loads after the redirect.
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");

        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }

        if(objectType.equals("Job")) {
            ejmSettings.addSelectedFilters("JOB_FILTERS", newFilters);
            Executions.getCurrent().sendRedirect("jobs");
        }
		else if(objectType.equals("Job Chain")) {
			ejmSettings.addSelectedFilters("JOB_CHAINS_TAB", newFilters);
			Executions.getCurrent().sendRedirect("job-chains");
		}
        else {
			ejmSettings.addSelectedFilters("TASK_FILTERS", newFilters);
			Executions.getCurrent().sendRedirect("task-scheduler");
		}
    }


    /**
     * The count list as last returned by the service, or as set through setTotalCount.
     */
    public List<Integer> getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(List<Integer> totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isCheckFilter() {
        return checkFilter;
    }

    public void setCheckFilter(boolean checkFilter) {
        this.checkFilter = checkFilter;
    }
}
