/*
 * Drives a paged, sortable and filterable grid of jobs inside a ZK macro component that is
 * composed from a zul page. Paging, sorting and filtering each update shared query state (page
 * size, sort column and direction, filters) and then call processData. processData fetches one
 * page from the jobs service, rebuilds the row items and swaps in a fresh list model. Column
 * visibility, checkmark and select-all flags reach the page as data-binder beans, so they only
 * take effect once setAnnotateDataBinder has supplied the binder. Selection is read back from
 * listbox items, whose values are job ids, and mapped to ids, names or jobs of the current page.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.CustomBindingListModelList;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.ForwardEvent;
import org.zkoss.zk.ui.event.SortEvent;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.ext.Paginal;

public class JobList extends BaseList {
    private static final long serialVersionUID = 1L;

    /**
     * Icon names resolved through ELFunctions.getImageURL in onSelectJobListbox; the bulk variant
     * marks rows that belong to a multi-row selection.
     */
    private static final String ACTION_ICON_SINGLE = "gray-gear";
    private static final String ACTION_ICON_BULK = "gray-gear-bulk";

    /**
     * Returned by getUserPreferenceKey so the base list can store its navigation preference under
     * a key specific to this list.
     */
    private static final String USER_PREFERENCE_KEY_CAN_NAVIGATE = "job-list-can-navigate";

    /**
     * Stays false until updateJobsModel first runs; it alone decides whether the action menu
     * column is shown.
     */
    private boolean isDataReady = false;

    @Wire
    private Listbox jobListbox;

    @Wire
    private Image actionIconImage;

    /**
     * Padding between the count and the word "Jobs" in the total label; 42 jobs yields "42 Total
     * Jobs".
     */
    private final String TOTAL_TEXT = " Total ";

    @Wire
    private Label lbl;

    @Wire
    private Spinner pageSizeSpinner;

    @Wire
    private Paginal paginal;

    @Wire
    private Hbox hbox;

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
		// Header clicks are turned into server-side sorts. The header's "columnId" attribute holds
		// a JobListColumns value, which columnIds maps to the field name the service sorts by. For
		// example, LAST_RUN ascending becomes loadSortedPageData("lastRun", true). A header
		// without the attribute gives a null key, and HashMap.get then returns a null column id.
		return new EventListener<Event>() {
			public void onEvent(Event event) throws Exception {
				final Listheader lh = (Listheader) event.getTarget();
				final SortEvent sortEvent = (SortEvent) event;
				final JobListColumns column = (JobListColumns) lh.getAttribute("columnId");
				final String columnId = columnIds.get(column);
				loadSortedPageData(columnId, sortEvent.isAscending());
			}
		};
	}
	
	/**
	 * The offset and limit arguments are ignored; processData derives both from the paginal's
	 * active page and currentPageSize.
	 */
	@Override
	protected void loadPageData(int offset, int limit) {				
		processData();
	}

	@Override
	protected void loadSortedPageData(String columnId, boolean ascending) {
		currentSortedColumn= columnId;
		isCurrentSortAsc= ascending;		
		processData();
	}

	@Override
	public void loadFilteredPageData(List<FilterProperty> filters) {
		currentFilters = filters;
		// Returns to the first page because the filtered total may have fewer pages than the
		// current active page index.
		paginal.setActivePage(0);
		processData();
	}
    
    public AnnotateDataBinder getAnnotateDataBinder() {
        return dataBinder;
    }

    /**
     * The order matters here. The binder must be stored first, because every binding helper and
     * updateJobsModel skip their binder work while dataBinder is null. Without the binder, the
     * model is never set on the listbox.
     */
    public void setAnnotateDataBinder(final AnnotateDataBinder annotateDataBinder) {
        dataBinder = annotateDataBinder;
        updateColumns();
        updateJobsModel();
        loadComponent();
    }

    public enum JobListColumns {
    	INSTANCE_NAME, JOB_NAME, ENABLED, STATUS, LAST_RUN_OUTCOME, LAST_RUN_DURATION, LAST_RUN, NEXT_RUN, CATEGORY, LAST_UPDATED_BY
    }

    /**
     * Static and shared by every instance; each constructor refills it with the same pairs, so the
     * contents stay identical.
     */
    private static HashMap<JobListColumns, String> columnIds= new HashMap<JobListColumns, String>();

    private void initColumnIds(){
    	columnIds.put(JobListColumns.INSTANCE_NAME, "instanceName");
    	columnIds.put(JobListColumns.JOB_NAME, "name");
    	columnIds.put(JobListColumns.ENABLED, "enabled");
    	columnIds.put(JobListColumns.STATUS, "status");
    	columnIds.put(JobListColumns.LAST_RUN_OUTCOME, "lastRunOutcome");
    	columnIds.put(JobListColumns.LAST_RUN_DURATION, "lastRunDuration");
    	columnIds.put(JobListColumns.LAST_RUN, "lastRun");
    	columnIds.put(JobListColumns.NEXT_RUN, "nextRun");
    	columnIds.put(JobListColumns.CATEGORY, "category");
    	columnIds.put(JobListColumns.LAST_UPDATED_BY, "lastUpdateBy");
    }
    
    public int getPageSize() {
		return paginal.getPageSize();
	}

	/**
	 * A null argument reapplies the last stored size instead of changing it. The size is pushed to
	 * the paginal and the spinner and saved as a user preference, which the constructor reads
	 * back. This method does not fetch data; applyPageSizeForSpinner reloads afterwards.
	 */
	public void setPageSize(Integer pageSize) {
		if(pageSize == null)
			pageSize = currentPageSize;
		else
			currentPageSize= pageSize;
		
		paginal.setPageSize(pageSize);
		pageSizeSpinner.setValue(pageSize);
		SessionUtil.setCurrentUserPreference("sql-job-manager-job-view-list-page-size-key", pageSize.toString());
		loadComponent();
	}
	
    /**
     * Returns the first header whose sort direction is not "natural", meaning the column currently
     * sorted, or null when no column is sorted.
     */
    public Listheader getSortedHeader() {
    	Listhead listhead= jobListbox.getListhead();
    	for (Component c: WebUtil.getChildrenByClass(listhead, Listheader.class)){
    		Listheader hdr= (Listheader) c;
    		if (!hdr.getSortDirection().equals("natural"))
    			return hdr;
    	}	
    	return  null;
    }

    
    public boolean getCheckmark() {
        return jobListbox.isCheckmark();
    }

    /**
     * Also republishes the showCheckmarkColumn bean so the page's checkmark column follows the
     * listbox setting.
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
        // Only the current model gets this flag directly; updateJobsModel copies the listbox
        // setting into each new model so it survives rebuilds.
        jobListItemsModel.setMultiple(multiple);
        loadComponent();
    }

    protected Boolean selectAllEnabled = false;

    public Boolean isSelectAllEnabled() {
        return selectAllEnabled;
    }

    /**
     * A null argument is treated as false before the bean is republished.
     */
    public void setSelectAllEnabled(final Boolean selectAllEnabled) {
        if (selectAllEnabled != null) {
            this.selectAllEnabled = selectAllEnabled;
        } else {
            this.selectAllEnabled = false;
        }
        updateSelectAllBindings();
        loadComponent();
    }

    private List<JobListColumns> columns = new ArrayList<>();

    public List<JobListColumns> getColumns() {
        return columns;
    }

    /**
     * A null argument becomes an empty list, which hides every optional column. This setter pushes
     * no bindings, so callers must follow it with updateColumns or setAnnotateDataBinder.
     */
    public void setColumns(final List<JobListColumns> columns) {
        if (columns == null) {
            this.columns = new ArrayList<>();
        } else {
            this.columns = columns;
        }
    }

    private boolean showNameAsLink = true;
  
    public boolean isShowNameAsLink() {
        return showNameAsLink;
    }
    
    private List<Job> jobs = new ArrayList<>();

    public List<Job> getJobs() {
        return jobs;
    }
    
    /**
     * Offset is the zero-based active page times the page size, so page index 2 with size 100
     * starts at row 200. The busy overlay is placed on the third ancestor, so this component must
     * be nested at least that deep.
     */
    private void processData() {
		PaginationWrapper<Job> jobPage = new PaginationWrapper<Job>();
		int offset= (paginal.getActivePage()) * currentPageSize;
		Clients.showBusy(this.getParent().getParent().getParent(), ELFunctions.getLabel("Sjm.Labels.loading"));
		try {
			jobPage= ServiceFacade.INSTANCE.getJobsService().getFilteredJobPage(offset, currentPageSize, currentFilters, currentSortedColumn, isCurrentSortAsc);
		} catch (ServiceException e) {
			e.printStackTrace();
			Clients.clearBusy(this.getParent().getParent().getParent());
			WebUtil.showErrorBox(e.getCause(), e.getMessage());
			return;
		}

		
		lbl.setValue(jobPage.getTotalCount()+ TOTAL_TEXT +"Jobs");
		paginal.setTotalSize(jobPage.getTotalCount());
		paginal.setPageSize(currentPageSize);
	    // Stored for getSummary; the refresh event that follows lets the summary view re-read it.
	    currentSummaryMetadata= jobPage.getMetadata();
	    WebUtil.triggerJobSummaryRefreshEvent(); 
		// clear empties the previous page's lists before the new page list replaces jobs.
		clear();
		jobs= jobPage.getPage();
		jobListItems= new ArrayList<>();
		
		// A job whose JobListItem constructor throws is skipped. jobListItems can therefore be
		// shorter than jobs, and name lookups will not find such a job.
		for (Job job : jobPage.getPage()) {
			JobListItem jobListItem= null;
			try {
				jobListItem = new JobListItem(job);
			} catch (JobException e) {
				e.printStackTrace();
				continue;
			}
			jobListItems.add(jobListItem);				
		}
		updateJobsModel();
		Clients.scrollIntoView(getListbox().getItemAtIndex(0));
	}
    
    public String getEmptyMessage() {
        return jobListbox.getEmptyMessage();
    }

    public void setEmptyMessage(String emptyMessage) {
        jobListbox.setEmptyMessage(emptyMessage);
        loadComponent();
    }

    public int getSelectedCount(){
    	return jobListbox.getSelectedCount();
    }

    /**
     * Row wrappers for the current page; updateJobsModel wraps this list in a new model each time
     * it runs.
     */
    private List<JobListItem> jobListItems = new ArrayList<>();

    public List<JobListItem> getJobListItems() {
        return jobListItemsModel.getInnerList();
    }

    private ListModelList<JobListItem> jobListItemsModel = new CustomBindingListModelList<JobListItem>(new ArrayList<JobListItem>(), false);

    /**
     * compose must run before any wired field is touched, because the listbox, spinner and paginal
     * are only set once the macro page is built. The page size comes from the user preference, or
     * 100 if none is stored. Clicks on the listed tags inside a row do not change the selection.
     * The spinner accepts sizes from 1 to 1000 in steps of 1.
     */
    public JobList() {
    	currentPageSize= SessionUtil.getIntegerUserPreference("sql-job-manager-job-view-list-page-size-key", "100");
        setMacroURI("jobs/job-list.zul");      
        compose();
        initColumnIds();
        jobListbox.setNonselectableTags("<div><tr><td><a><img>");
        pageSizeSpinner.setSelectionRange(1, 1000);
		pageSizeSpinner.setStep(1);
		pageSizeSpinner.setValue(currentPageSize);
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
     * Empties both backing lists in place, so any reference to the old jobs list also sees it
     * empty, then rebuilds the model.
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
     * Scans the selected ids one by one; the Integer is unboxed for comparison with the int
     * argument.
     */
    public boolean isJobSelected(final int jobId) {
    	for (Integer id : getSelectedJobIds()) {
            if (jobId == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Republishes every flag bean and column bean, then refreshes the page once through
     * loadComponent.
     */
    public void updateColumns() {
        updateSelectAllBindings();
        updateCheckmarkColumnBindings();
        updateInstanceNameColumnBindings();
        updateJobNameColumnBindings();
        updateEnabledColumnBindings();
        updateStatusColumnBindings();
        updateLastRunOutcomeColumnBindings();
        updateLastRunDurationColumnBindings();
        updateLastRunColumnBindings();
        updateNextRunColumnBindings();
        updateCategoryColumnBindings();
        updateActionMenuColumnBindings();
        updateLastUpdatedByColumnBindings();
        loadComponent();
    }

    /**
     * Builds a new model on every call instead of mutating the old one. The model is attached and
     * all rows rendered only when a binder exists. The checkmark column is turned on exactly when
     * there are rows, and the ready flag that shows the action menu is set.
     */
    private void updateJobsModel() {
        jobListItemsModel = new CustomBindingListModelList<JobListItem>(jobListItems, false);
        jobListItemsModel.setMultiple(getMultiple());
        if (dataBinder != null) {
            jobListbox.setModel(jobListItemsModel);
            jobListbox.renderAll();
        }
        setCheckmark(!jobListItems.isEmpty());
        isDataReady = true;
    }

    private void updateCheckmarkColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("showCheckmarkColumn", getCheckmark());
        }
    }

    private void updateSelectAllBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("selectAllEnabled", selectAllEnabled);
        }
    }

    /**
     * Like the other column helpers below, it publishes the column's enum id and whether columns
     * contains it; each one is a no-op while the binder is null.
     */
    private void updateInstanceNameColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("instanceNameColumnId", JobListColumns.INSTANCE_NAME);
            dataBinder.bindBean("showInstanceNameColumn", columns.contains(JobListColumns.INSTANCE_NAME));
        }
    }
    
    private void updateJobNameColumnBindings() {
    	 if (dataBinder != null) {
             dataBinder.bindBean("jobNameColumnId", JobListColumns.JOB_NAME);
             dataBinder.bindBean("showJobNameColumn", columns.contains(JobListColumns.JOB_NAME));
         }
    }
    
    private void updateEnabledColumnBindings() {
   	 	if (dataBinder != null) {
            dataBinder.bindBean("enabledColumnId", JobListColumns.ENABLED);
            dataBinder.bindBean("showEnabledColumn", columns.contains(JobListColumns.ENABLED));
        }
    }
    
    private void updateStatusColumnBindings() {
   	 	if (dataBinder != null) {
            dataBinder.bindBean("statusColumnId", JobListColumns.STATUS);
            dataBinder.bindBean("showStatusColumn", columns.contains(JobListColumns.STATUS));
        }
    }
    
    private void updateLastRunOutcomeColumnBindings() {
      	 if (dataBinder != null) {
               dataBinder.bindBean("lastRunOutcomeColumnId", JobListColumns.LAST_RUN_OUTCOME);
               dataBinder.bindBean("showLastRunOutcomeColumn", columns.contains(JobListColumns.LAST_RUN_OUTCOME));
           }
       }
    
    private void updateLastRunDurationColumnBindings() {
     	 if (dataBinder != null) {
              dataBinder.bindBean("lastRunDurationColumnId", JobListColumns.LAST_RUN_DURATION);
              dataBinder.bindBean("showLastRunDurationColumn", columns.contains(JobListColumns.LAST_RUN_DURATION));
          }
      }
    
    private void updateLastRunColumnBindings() {
     	 if (dataBinder != null) {
              dataBinder.bindBean("lastRunColumnId", JobListColumns.LAST_RUN);
              dataBinder.bindBean("showLastRunColumn", columns.contains(JobListColumns.LAST_RUN));
          }
      }
    
    private void updateNextRunColumnBindings() { 
    	if (dataBinder != null) {
             dataBinder.bindBean("nextRunColumnId", JobListColumns.NEXT_RUN);
             dataBinder.bindBean("showNextRunColumn", columns.contains(JobListColumns.NEXT_RUN));
         }
     }
    
    private void updateCategoryColumnBindings() {
    	if (dataBinder != null) {
             dataBinder.bindBean("categoryColumnId", JobListColumns.CATEGORY);
             dataBinder.bindBean("showCategoryColumn", columns.contains(JobListColumns.CATEGORY));
         }
     }

    /**
     * Unlike the other columns, its visibility follows isDataReady rather than membership in
     * columns.
     */
    private void updateActionMenuColumnBindings() { 
       	if (dataBinder != null) {
                dataBinder.bindBean("showActionMenuColumn", shouldActionMenuBeDisplayed());
            }
    }
    
    private void updateLastUpdatedByColumnBindings() {
       	if (dataBinder != null) {
            dataBinder.bindBean("lastUpdatedByColumnId", JobListColumns.LAST_UPDATED_BY);
            dataBinder.bindBean("showLastUpdatedByColumn", columns.contains(JobListColumns.LAST_UPDATED_BY));
            }
    }

    private boolean shouldActionMenuBeDisplayed() {
            return isDataReady; 
    }
  
    /**
     * Each selected item's value is taken as an Integer job id. For Integer the id is returned as
     * is. For String or Job, the id is matched against the current page's items or jobs, and ids
     * with no match are skipped. Any other type yields an empty list.
     */
    private <T> List<T> getGenericSelectedJobs(final Class<T> returnType) {
        List<T> selectedJobs = new ArrayList<T>();
        for (Listitem li : jobListbox.getSelectedItems()) {
            Integer jobId = (Integer) li.getValue();
            if (returnType == Integer.class) {
                selectedJobs.add(returnType.cast(jobId));
            } else if (returnType == String.class) {
                for (JobListItem ivi : jobListItems) {
                    if (ivi.getId() == jobId) {
                        selectedJobs.add(returnType.cast(ivi.getName()));
                        break;
                    }
                }
            } else if (returnType == Job.class) {
                for (Job ivi : jobs) {
                    if (ivi.getId().equals(jobId)) {
                        selectedJobs.add(returnType.cast(ivi));
                        break;
                    }
                }
            }
        }
        return selectedJobs;
    }

    @Listen("onAfterRender = #jobListbox")
    public void doOnAfterRender() {
        // Passes the rendered row count to the client script so it can wait until that many rows
        // are present.
        int size = jobListbox.getItems().size();
        Clients.evalJavaScript("Utils.waitForListToLoad('jobListbox', " + size + ");");
    }

    @Listen("onOK = #pageSizeSpinner; onChange = #pageSizeSpinner")
    public void applyPageSizeForSpinner() {
    	Integer newPageSize = pageSizeSpinner.getValue();
    	setPageSize(newPageSize);
    	// Reloads at the current active page using the page size that setPageSize just stored.
    	int offset= (paginal.getActivePage()) * (currentPageSize);
		loadPageData(offset, currentPageSize);
    }

    
    @Listen("onSelect = #jobListbox")
    public void onSelectJobListbox() {
        // Gives the bulk icon only to selected rows while more than one row is selected. With
        // three rows selected, those three show the bulk icon and the rest show the single icon.
        // With one row selected, every row shows the single icon.
        boolean multipleJobsSelected = jobListbox.getSelectedCount() > 1;
        for (Listitem listitem : jobListbox.getItems()) {
        	JobListItem listItem = (JobListItem)WebUtil.getRowBindingByComponent(listitem);
            if (listItem != null) {
                final boolean useBulkIcon = listitem.isSelected() && multipleJobsSelected;
                listItem.setActionIconUrl(ELFunctions.getImageURL(useBulkIcon ? ACTION_ICON_BULK : ACTION_ICON_SINGLE, "small"));
                if (dataBinder != null) {
                    dataBinder.loadComponent(listitem);
                }
            }
        }
    }
    
    /**
     * Counts appear only when the metadata holds both the failed and the scheduled entries. The
     * total is the paginal's total size, and a non-numeric entry makes Integer.parseInt throw
     * NumberFormatException. An empty string is returned when the total is 0 or either entry is
     * absent. For example, 120 jobs, 3 failed and 40 scheduled fill the label with 120, 3 and 40.
     */
    public String getSummary(){
    	Integer total = 0;
		Integer failed = 0;
	    Integer scheduled = 0;
		if (currentSummaryMetadata!=null && currentSummaryMetadata.get("Job.Failed") != null && currentSummaryMetadata.get("Job.Scheduled")!=null){
	    total = paginal.getTotalSize();
		failed= Integer.parseInt(currentSummaryMetadata.get("Job.Failed"));
		scheduled= Integer.parseInt(currentSummaryMetadata.get("Job.Scheduled"));
		}
		if (total == 0)
			return "";
		else
			return ELFunctions.getLabelWithParams("Sjm.Labels.monitored-jobs-summary", total, failed, scheduled);
	}

    @Override
    protected String getUserPreferenceKey() {
    	return USER_PREFERENCE_KEY_CAN_NAVIGATE;
    }
    /**
     * The clicked label's text is used as the job name. It is URL-encoded as UTF-8 so spaces and
     * symbols survive in the query string, and the encoder turns a space into "+".
     */
    public void onCellClickedWithData(ForwardEvent event) throws Exception {
		String jobName= ((Label)event.getOrigin().getTarget()).getValue();
		try {
  			jobName= URLEncoder.encode(jobName,"UTF-8");
  		} catch (UnsupportedEncodingException ex) {
  			WebUtil.showErrorBox(ex.getMessage(), "Sjm.Labels.exception-unsupported-ncoding-exception");
  		}
		Executions.getCurrent().sendRedirect("jobs-details-view?jobName="+ jobName);

	 }

	public void onCellClicked(ForwardEvent event) throws Exception {
		 String instanceName= ((Label)event.getOrigin().getTarget()).getValue();			
		 try {
	  			instanceName= URLEncoder.encode(instanceName,"UTF-8");
	  		} catch (UnsupportedEncodingException ex) {
	  			WebUtil.showErrorBox(ex.getMessage(), "Sjm.Labels.exception-unsupported-ncoding-exception");
	  		}
		 // The check runs after encoding, which leaves letters and hyphens unchanged, so
		 // "Multi-instance" still matches and that aggregate label does not redirect.
		 if (!"Multi-instance".equals(instanceName))
		 	Executions.getCurrent().sendRedirect("instance-view?instanceName="+ instanceName);
	
	 }
}
