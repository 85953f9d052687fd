/*
 * Paged, sortable and filterable job list for the job chain designer, built from a ZUL macro and
 * backed by the jobs service. Sort, filter, page and page-size actions each lead to processData,
 * which fetches one page using the stored offset, page size, filters and sort column. It then
 * refreshes the total label and paginator, rebuilds the row items and rebinds the listbox model.
 * The model and column bindings reach the listbox only after setAnnotateDataBinder supplies a
 * binder, so rows appear only after that call.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.CustomBindingListModelList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.JobException;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.JobListItem;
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

public class JobList extends BaseList {
  private static final long serialVersionUID = 1L;
  
  private static final String USER_PREFERENCE_KEY_CAN_NAVIGATE = "job-list-can-navigate";
  
  @Override
  protected String getUserPreferenceKey() {
    return USER_PREFERENCE_KEY_CAN_NAVIGATE;
  }
  
  private boolean isDataReady = false;
  
  @Wire
  private Listbox jobListbox;

  @Wire
  private Image actionIconImage;
  
  /**
   * Used to build the count label, e.g. 42 jobs gives "42 Total Jobs".
   */
  private final String TOTAL_TEXT = " Total ";
  
  @Wire
  private Label lbl;
  
  @Wire
  private Spinner pageSizeSpinner;
  
  @Wire
  private Paginal paginal;
  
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
    return new EventListener<Event>() {

      @Override
      public void onEvent(Event event) throws Exception {
        Listheader lh = (Listheader) event.getTarget();
        SortEvent sortEvent = (SortEvent) event;
        // Each sortable header carries a JobListColumns value as its "columnId" attribute, and
        // columnIds maps it to the service's sort column, e.g. JOB_NAME becomes "name".
        JobListColumns column = (JobListColumns) lh.getAttribute("columnId");
        String columnId = columnIds.get(column);
        loadSortedPageData(columnId, sortEvent.isAscending());
      }
    };
  }

  @Override
  protected void loadPageData(int offset, int limit) {
    // The offset and limit arguments are ignored; processData recomputes the offset from the
    // active page and currentPageSize.
    processData();
  }

  @Override
  protected void loadSortedPageData(String columnId, boolean ascending) {
    // The sort state is stored so that later page and filter reloads keep the same order.
    currentSortedColumn = columnId;
    isCurrentSortAsc = ascending;
    processData();
  }

  @Override
  public void loadFilteredPageData(List<FilterProperty> filters) {
    currentFilters = filters;
    // Jumps back to the first page, because a filtered result may have fewer pages than the
    // current page index.
    paginal.setActivePage(0);
    processData();
  }

  
  public AnnotateDataBinder getAnnotateDataBinder() {
    return dataBinder;
  }

  public void setAnnotateDataBinder(AnnotateDataBinder annotateDataBinder) {
    this.dataBinder = annotateDataBinder;

    // Update all the columns so the binding for the template is ready
    updateColumns();

    // Always update (to force jobs model even without columns defined)
    updateJobsModel();

    // The component is now ready
    loadComponent();
  }

  public enum JobListColumns {
    JOB_NAME
  };
  
  /**
   * The map is static and shared by all instances; each constructor refills it with the same
   * entry.
   */
  private static HashMap<JobListColumns, String> columnIds = new HashMap<JobListColumns, String>();

  private void initColumnIds() {
    columnIds.put(JobListColumns.JOB_NAME, "name");
  }

  public int getPageSize() {
    return paginal.getPageSize();
  }

  public void setPageSize(Integer pageSize) {
    // A null size keeps the current one; otherwise the new value becomes the current size. The
    // paginator, spinner and saved user preference are then all updated to match.
    if(pageSize == null) {
      pageSize = currentPageSize;
    }else {
      currentPageSize = pageSize;
    }
        
    paginal.setPageSize(pageSize);
    pageSizeSpinner.setValue(pageSize);
    
    //set the page size of the current user
    SessionUtil.setCurrentUserPreference("sql-job-manager-job-chain-designer-view-list-page-size-key", pageSize.toString());

    loadComponent();
  }

  public Listheader getSortedHeader() {
    Listhead listhead = jobListbox.getListhead();
    for (Component c : WebUtil.getChildrenByClass(listhead, Listheader.class)) {
      Listheader hdr = (Listheader) c;
      // Returns the first header whose sort direction is not "natural", or null when no column is
      // sorted.
      if (!hdr.getSortDirection().equals("natural")) {
        return hdr;
      }
    }
    return null;
  }

  /* Columns list */
  private List<JobListColumns> columns = new ArrayList<JobListColumns>();

  public List<JobListColumns> getColumns() {
    return columns;
  }

  public void setColumns(List<JobListColumns> columns) {
    // Null becomes an empty list, so the contains check in updateJobNameColumnBindings always has
    // a list to test.
    if (columns == null) {
      this.columns = new ArrayList<JobListColumns>();
    } else {
      this.columns = columns;
    }
  }
  
  private boolean showNameAsLink = true;
  public boolean isShowNameAsLink() {
    return showNameAsLink;
  }
  
  private List<Job> jobs = new ArrayList<Job>();
  
  public List<Job> getJobs() {
    return jobs;
  }

  private void processData(){
    PaginationWrapper<Job> jobPage = new PaginationWrapper<Job>();
    // The offset is the zero-based active page times the page size, e.g. page 2 with size 100
    // gives offset 200.
    int offset = paginal.getActivePage() * this.currentPageSize;
    
    // The busy mask goes on the component three levels up; on a service error it is cleared and
    // the list keeps its previous rows.
    Clients.showBusy(getParent().getParent().getParent(), ELFunctions.getLabel("Sjm.Labels.loading"));
    try {
      jobPage = ServiceFacade.INSTANCE.getJobsService().getFilteredJobPage(offset, this.currentPageSize, currentFilters, currentSortedColumn, isCurrentSortAsc);
    } catch (ServiceException e) {
      e.printStackTrace();
      Clients.clearBusy(getParent().getParent().getParent());
      return;
    }
    
    //append total text
    lbl.setValue(jobPage.getTotalCount() + TOTAL_TEXT + "Jobs");
    paginal.setTotalSize(jobPage.getTotalCount());
    paginal.setPageSize(currentPageSize);
    
    // The metadata is stored before the summary refresh event fires.
    this.currentSummaryMetadata = jobPage.getMetadata();
    
    //update total/summary information
    WebUtil.triggerJobSummaryRefreshEvent();
    
    //clean up jobs list
    clear();
    this.jobs = jobPage.getPage();
    
    this.jobListItems = new ArrayList<JobListItem>();
    for(Job job:jobPage.getPage()) {
      JobListItem jobListItem = null;
      try {
        jobListItem = new JobListItem(job);
      } catch (JobException e) {
        e.printStackTrace();
      }
      jobListItems.add(jobListItem);
    }
    
    //Update the binding model of jobs list
    updateJobsModel();
    
    //scroll into top
    Clients.scrollIntoView(this.getListbox().getItemAtIndex(0));
  }
  
  public String getEmptyMessage() {
    return jobListbox.getEmptyMessage();
  }

  public void setEmptyMessage(String emptyMessage) {
    jobListbox.setEmptyMessage(emptyMessage);
    loadComponent();
  }

  /* jobs list */
  private List<JobListItem> jobListItems = new ArrayList<JobListItem>();

  public List<JobListItem> getJobListItems() {
    // Reads from the model, which updateJobsModel rebuilds around jobListItems.
    return jobListItemsModel.getInnerList();
  }

  private ListModelList<JobListItem> jobListItemsModel = new CustomBindingListModelList<JobListItem>(new ArrayList<JobListItem>(), false);

  public JobList() {
    // The page size comes from the user's saved preference, which setPageSize writes, with "100"
    // as the default.
    this.currentPageSize = SessionUtil.getIntegerUserPreference("sql-job-manager-job-chain-designer-view-list-page-size-key", "100");
   
    // load macro
    this.setMacroURI("jobchains/job-list.zul");
    // compose loads the macro and wires the @Wire fields, so every step below depends on it having
    // run first.
    this.compose();
    
    // initialize column ids
    this.initColumnIds();

    // Clicks on these tags inside a row do not select the row.
    jobListbox.setNonselectableTags("<div><tr><td><a><img>");
        
    //setup pagination
    pageSizeSpinner.setSelectionRange(1, 1000);
    pageSizeSpinner.setStep(1);
    addPagingListeners();
  }
  
  public void clear() {
    // clear Lists and update model
    jobListItems.clear();
    jobs.clear();
    updateJobsModel();

    loadComponent();
  }
    
  public void addActionIconImageOnClickEventListener(EventListener<Event> eventListener) {
    this.actionIconImage.addEventListener("onClick", eventListener);
  }

  public void updateColumns() {
    updateJobNameColumnBindings();

    loadComponent();
  }

  private void updateJobsModel() {
    // The model is always rebuilt, but it is attached to the listbox and rendered only once a
    // binder exists.
    jobListItemsModel = new CustomBindingListModelList<JobListItem>(jobListItems, false);
    
    // Only when bindings are ready, set the model
    if (dataBinder != null) {
      jobListbox.setModel(jobListItemsModel);
      jobListbox.renderAll();
    }

    isDataReady = true;
  }

  private void updateJobNameColumnBindings() {
    // Only when bindings are ready, set the model
    if (dataBinder != null) {
      // Exposes the job name column id and whether that column is in columns, for use by the row
      // template.
      dataBinder.bindBean("jobNameColumnId", JobListColumns.JOB_NAME);
      dataBinder.bindBean("showJobNameColumn", columns.contains(JobListColumns.JOB_NAME));
    }
  }

  @Listen("onAfterRender = #jobListbox")
  public void doOnAfterRender() {
    int size = jobListbox.getItems().size();
    // Passes the rendered row count to the client-side helper so it can wait for the list to
    // finish loading.
    Clients.evalJavaScript("Utils.waitForListToLoad('jobListbox', " + size + ");");
  }
    
  @Listen("onOK = #pageSizeSpinner; onChange = #pageSizeSpinner")
  public void applyPageSizeForSpinner() {
    Integer newPageSize = pageSizeSpinner.getValue();
    // An empty spinner gives null, so the current page size is kept; the active page is then
    // reloaded with the resulting size.
    setPageSize(newPageSize);
    int offset = paginal.getActivePage() * currentPageSize;
    loadPageData(offset, currentPageSize);
  }
}
