/*
 * Backs a ZK filter selector. It builds the list of filter properties, fills each property's
 * selectable options from back-end services, and keeps the component, its data bindings and the
 * browser-side range sliders in step as filters are set, selected or cleared. Construction runs
 * setFilters on the subclass's getAvailableFilters list. setFilters dispatches to the
 * initDynamicFilter methods, which cache option lists in the ZK session's settings object under
 * currentPage followed by the property's string. doAfterCompose then hands that same list, and
 * this composer, to the component. The addMoreFilter methods merge selections saved in the session
 * back into job, job chain and task option lists, while clearing and selecting post binding
 * notifications and either call the component's actions handler or reveal its apply-now link.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.LogHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteApplicationUser;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;
import org.apache.log4j.Logger;
import org.zkoss.bind.BindUtils;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.util.Clients;

public abstract class FilterComposer extends SelectorComposer<SQLEJMFilterSelector>
{
    /**
     * The prefix of each session cache key. Each subclass sets it in getAvailableFilters, which
     * the constructor runs before it reads the key.
     */
    public String currentPage = "";
	/**
	 * Shared with subclasses; within this class only getUserNames writes to it, and the other
	 * failures go to printStackTrace.
	 */
	protected static final Logger log = Logger.getLogger(FilterComposer.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Holds the default start date of each date-range filter, keyed by the lowercased property
	 * string and filled by setFilters. It is initialized before the constructor body runs, so
	 * setFilters can write to it when the constructor calls it.
	 */
	private Map<String, Date> defaultFromDate = new HashMap<>();
	/**
	 * Assigned only at the end of setFilters, after every property has had its options filled.
	 */
	private List<FilterProperty>	filters;
	public FilterComposer()
	{
		// setFilters reads the current ZK session, so construction depends on one being available.
		setFilters(getAvailableFilters());
		
	}
	/**
	 * Called from this class's constructor, before the subclass's own field initializers have run,
	 * so an override can rely only on state it sets itself or on fields of this class.
	 */
	public abstract List<FilterProperty> getAvailableFilters();
	@Override
	public void doAfterCompose(SQLEJMFilterSelector comp) throws Exception
	{
		// super wires the composer first; only then is the component given the filter list and
		// this composer as a back reference.
		super.doAfterCompose(comp);
		comp.setFilters(getFilters());
		comp.setComposer(this);
	}
	public void setFilters(List<FilterProperty> filters)
	{
		// One settings object per session, stored under "ejmUserSessionSettings" on first use, so
		// every init method below reads and writes the same option cache.
		EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings)Sessions.getCurrent().getAttribute("ejmUserSessionSettings");
		if(ejmSettings == null){
			ejmSettings = new EJMUserSessionSettings();
			Sessions.getCurrent().setAttribute("ejmUserSessionSettings",ejmSettings);
		}
		for(FilterProperty fp: filters){
			// Each branch fills fp's options, and every branch but Custom also sets the Equals
			// operator. Property types without a case keep the options and operator they came
			// with. ServerName passes a limit of 5, which yields at most four names (see
			// initDynamicFilterServerName).
			switch(fp.getProperty()){
				case Name:
				case JobName:
					initDynamicFilterJoNames(ejmSettings, fp);
					break;
				case LogSqlServer:
					initDynamicFilterLogserver(ejmSettings, fp);
					break;
				case Instance:
					initDynamicFilterInstanceNames(ejmSettings, fp);
					break;
				case UserName:
				case LogUser:
					initDynamicFilterUpdatedBy(ejmSettings, fp);    // "Updated by" initialization
					break;
				case JobchainName:
				case JobChainName:
					initDynamicFilterJobChain(ejmSettings, fp);
					break;
				case TaskName:
					initDynamicFilterTaskName(ejmSettings, fp);
					break;
				case ServerName :
				case serverName :
					initDynamicFilterServerName(ejmSettings, fp, 5);
					break;
				case LogType:
						initDynamicFilterLogTypes(ejmSettings, fp);
						break;
				case Custom:
					initCustomFilterNames(fp);
					break;
			}
			// Runs after the switch for any property whose operator is DateRange, so the date
			// default applies whatever the option source.
			if(fp.getFilterOperator() == FilterOperator.DateRange) {
				// The default start is ninety days before now. It is kept when there are no saved
				// values or the saved start cannot be parsed.
				Date fromDate = DateUtils.addDays(new Date(), -90);
				if ( ( fp.getValues() != null ) && ( fp.getSize() > 0) ) { // if fp contains saved values
					// A saved range is the first option's key, split on '|' with limit -1 so empty
					// parts are kept. For a key of the form start|end, key[0] is the start in
					// MM/dd/yyyy; a key with no '|' gives the whole key as key[0].
					String[] key = fp.getValues().get(0).getKey().split("\\|", -1);
					try {
						// Locale.ENGLISH makes parsing independent of the server's default locale,
						// and a ParseException leaves the ninety-day default in place.
						fromDate = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).parse(key[0]);
					} catch (ParseException ignore) { }
				} else { // filter was not edited before so we set default value
					// An unedited range gets one placeholder option with an empty key and display
					// and the value "false", so the property holds one option before the user
					// picks a range.
					List<FilterOption> filterOptions= new ArrayList<FilterOption>();
					FilterOption filterOption = new FilterOption();
					filterOption.setKey("");
					filterOption.setValue("false");
					filterOption.setDisplay("");
					filterOptions.add(filterOption);
					fp.setValues(filterOptions);
				}
				// Keyed by the lowercased property string, which is the same text
				// triggerResetRangeSlider passes to the browser slider.
				defaultFromDate.put(fp.getProperty().toString().toLowerCase(), fromDate);
			}
		}
		this.filters = filters;
	}
	public List<FilterProperty> getFilters()
	{
		return this.filters;
	}
	
	/**
	 * Matches by enum name(), so propertyName must be the exact constant name. The outer loop does
	 * not stop at the first match.
	 */
	public void cleanFilter(String propertyName, String option) {
		for (FilterProperty fp : filters) {
			if (fp.getProperty().name().equals(propertyName)){
				// Range filters have no per-option removal: the slider is reset, all values are
				// cleared, bindings are notified and the apply-now link is hidden. Other filters
				// remove only the first option whose key equals option, and no match leaves the
				// property unchanged.
				if (fp.getFilterOperator() == FilterOperator.Range) {
					triggerResetRangeSlider(fp);
					fp.clear(null);
					updateFilter(fp);	
					setVisibleOfApplyNowLink(false);
				} else {
					for(FilterOption op : fp.getValues()) {
						if (op.getKey().equals(option)){
							removeFilter(fp,op);
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Only the first Custom property is cleared, with "false" as the reset value, and its bindings
	 * are refreshed.
	 */
	public void cleanCustomFilter() {
		for (FilterProperty fp : filters) {
			if (fp.getProperty() == FilterType.Custom) {
				fp.clear("false");
				updateFilter(fp);
				break;
			}
		}
	}
	/**
	 * Passes "false" as the cleared value to clearOption, then refreshes the property's bindings
	 * and the clear-filter links.
	 */
	public void removeFilter(FilterProperty filterProperty, FilterOption option){
		filterProperty.clearOption(option, "false");
		updateFilter(filterProperty);
	}

	public void updateFilter(FilterProperty fp)
	{
		// "*" notifies every bound property of fp. The global command follows every
		// single-property change made through this method.
		BindUtils.postNotifyChange(null, null, fp, "*");
		BindUtils.postGlobalCommand(null, null, "updateClearFilterLinks", null);
	}

	/**
	 * With auto-notify on, the actions handler receives the whole filter list at once. Otherwise
	 * only the apply-now link is shown and the handler is not called.
	 */
	public void fireNotifyChanges()
	{
		if (getSelf().isAutoNotifyEnabled())
		{
			((SQLEJMFilterSelector) getSelf()).getActionsHandler().onFilterChanged(this.filters);
		}
		else
		{
			((SQLEJMFilterSelector) getSelf()).setVisibleOfApplyNowLink(true);
		}
	}
	
	/**
	 * Resets every property in place: Range properties reset their slider and clear with null, and
	 * the others clear with "false". Unlike cleanFilter, it posts no binding notifications and
	 * does not call the actions handler, so any view refresh is left to the caller.
	 */
	public void cleanAllFilters(){
		for(FilterProperty fp : this.filters) {
			if (fp.getFilterOperator() == FilterOperator.Range) {
					triggerResetRangeSlider(fp);
					fp.clear(null);
			} else {
				fp.clear("false");
			}
		}
	}
	/**
	 * Applies a saved selection onto the current properties, matching them by property type.
	 * Selected properties with no counterpart are skipped.
	 */
	public void selectFilters(List<FilterProperty> selectedFilters) {
		if (selectedFilters == null) { return; }
		for (FilterProperty selectedProperty : selectedFilters) {
			for (FilterProperty currentProperty : filters) {
				if (selectedProperty.getProperty().equals(currentProperty.getProperty())) {
					// Range and Like properties take over the selected option list. Like options
					// first get their key as their display text.
					if (selectedProperty.getFilterOperator() == FilterOperator.Range) {
						currentProperty.setValues(selectedProperty.getValues());
					}
					else if (selectedProperty.getFilterOperator()==FilterOperator.Like){
						for (FilterOption op : selectedProperty.getValues()){
							op.setDisplay(op.getKey());
						}
						currentProperty.setValues(selectedProperty.getValues());
					}
					else {
						// Other operators keep the current option list and mark "true" each option
						// whose key equals a selected key. Options outside the selection keep
						// their present value, and selected keys absent from the list are dropped.
						for (FilterOption selectedOption : selectedProperty.getValues()) {
							for (FilterOption currentOption : currentProperty.getValues()) {
								if (currentOption.getKey().equals(selectedOption.getKey())) {
									currentOption.setValue(Boolean.TRUE.toString());
								}
							}
						}

					}
					// Each matched property is refreshed here. The actions handler is then called
					// once with the full list, even when nothing matched.
					BindUtils.postNotifyChange(null, null, currentProperty, "*");
				}
			}
		}
		((SQLEJMFilterSelector) getSelf()).getActionsHandler().onFilterChanged(filters);
	}
	
	public void setVisibleOfClearAllLink(boolean status)
	{
		((SQLEJMFilterSelector) getSelf()).setVisibleOfClearAllLink(status);
	}
	
	public void setVisibleOfApplyNowLink(boolean status)
	{
		((SQLEJMFilterSelector) getSelf()).setVisibleOfApplyNowLink(status);
	}
	
	public void triggerResetRangeSlider(FilterProperty fp) {
		// Runs UISlider.resetRangeComp in the browser with the lowercased property string, the
		// same key that getDefaultFromDate uses.
		String ft = fp.getProperty().toString().toLowerCase();
		Clients.evalJavaScript("UISlider.resetRangeComp('"+ft+"')");
	}
	
	
	/**
	 * Returns the distinct host names of online instances that have a monitored task. When fp is
	 * not null, it also sets them as fp's options with operator Equals and caches them under
	 * currentPage plus the property string. With fp null, only the names are produced and
	 * ejmSettings is not touched.
	 */
	public ArrayList<String> initDynamicFilterServerName(EJMUserSessionSettings ejmSettings, FilterProperty fp, Integer limit){
		ArrayList<String> serverNames = new ArrayList<String>();
		List<FilterOption> filterOptions = new ArrayList<FilterOption>();		
		if (fp != null){
			ejmSettings.getDynamicFilters(currentPage.concat(fp.getProperty().toString()));
		}			
		if(filterOptions == null || filterOptions.size() ==0){
			filterOptions = new ArrayList<FilterOption>();	
			String serverName;
			try {
				int index = 0;
				int i=1;
				List<Instance> allInstances =ServiceFacade.INSTANCE.getInstancesService().getAllInstances().getPage();
				for (Instance instance : allInstances) {
					if (instance.getStatus() == InstanceStatus.ONLINE 
							&& instance.getMonitoredTask() != null && instance.getMonitoredTask() == true){
						serverName = instance.getName();
						index = 0;
						// The host part is everything before the first backslash, so HOST\SQL01
						// becomes HOST. A name with no backslash, or one starting with it (index
						// 0), is kept whole.
						index = serverName.indexOf("\\");
						if (index > 0){
							serverName = serverName.substring(0, index);
						}
						// Names that repeat after trimming, such as two instances on one host, are
						// added once. i counts the names added, starting at 1.
						if(!serverNames.contains(serverName)){
							if (fp != null){
								FilterOption filterOption = new FilterOption();
								filterOption.setKey(serverName);
								filterOption.setValue("false");
								filterOption.setDisplay(serverName);
								filterOptions.add(filterOption);
							}
							serverNames.add(serverName);
							i++;
						}
					}
					// Checked after every instance but changed only when a name is added. With
					// limit 5, i reaches 5 after the fourth distinct name, so at most four names
					// are returned.
					if (i == limit){
						break;
					}
					
				}				
				if (fp != null)
					ejmSettings.addDynamicFilters(currentPage.concat(fp.getProperty().toString()), filterOptions);
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		}
		if (fp != null){
			fp.setValues(filterOptions);
			fp.setFilterOperator(FilterOperator.Equals);
		}
		return serverNames;
	}
	
	
	/**
	 * Reuses the cached list for currentPage plus the property string when it is non-empty.
	 * Otherwise it builds one from getSortedJobPage(0, 5, "name", true) and caches it. On the
	 * JOB_FILTERS page the saved job-name selection is merged in on both paths, so a fresh build
	 * caches the merged list.
	 */
	public void initDynamicFilterJoNames(EJMUserSessionSettings ejmSettings, FilterProperty fp){
		List<FilterOption> filterOptions = ejmSettings.getDynamicFilters(currentPage.concat(fp.getProperty().toString()));
		if(filterOptions == null || filterOptions.size() ==0){
			filterOptions = new ArrayList<FilterOption>();
			try {							
				PaginationWrapper<Job> jobs = ServiceFacade.INSTANCE.getJobsService().getSortedJobPage(0, 5, "name", true);
				for(Job job:jobs.getPage()){
					FilterOption filterOption = new FilterOption();
					filterOption.setKey(job.getName());
					filterOption.setValue("false");
					filterOption.setDisplay(job.getName());
					filterOptions.add(filterOption);
				}
				if(currentPage.equals("JOB_FILTERS"))
					addMoreFilterJobName(filterOptions,ejmSettings,fp);
				ejmSettings.addDynamicFilters(currentPage.concat(fp.getProperty().toString()), filterOptions);
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		}
		else if(currentPage.equals("JOB_FILTERS")){
			addMoreFilterJobName(filterOptions,ejmSettings,fp);
		}
		fp.setFilterOperator(FilterOperator.Equals);
		fp.setValues(filterOptions);
	}
	

	/**
	 * Always rebuilds the list from the records of getSortedLogPage(0, 10000, "logType", false),
	 * replacing the cached list read first. An option is skipped when the list already contains
	 * one equal to it by FilterOption's equals. On LOG_FILTERS, addMoreFilterJobName merges the
	 * selection saved under JOB_FILTERS for the same property.
	 */
	public void initDynamicFilterLogTypes(EJMUserSessionSettings ejmSettings, FilterProperty fp){
		List<FilterOption> filterOptions = ejmSettings.getDynamicFilters(currentPage.concat(fp.getProperty().toString()));
		
		
			filterOptions = new ArrayList<FilterOption>();
			try {							
				PaginationWrapper<LogHistoryRecord> logs = ServiceFacade.INSTANCE.getLogHistoryRecordService().getSortedLogPage(0, 10000, "logType", false);
				for(LogHistoryRecord log:logs.getPage()){
					FilterOption filterOption = new FilterOption(); 
					filterOption.setKey(log.getLogType());
					filterOption.setValue("false");
					filterOption.setDisplay(log.getLogType());
					if (!filterOptions.contains(filterOption))
						{filterOptions.add(filterOption);}
				}
				if(currentPage.equals("LOG_FILTERS"))
					addMoreFilterJobName(filterOptions,ejmSettings,fp);
				ejmSettings.addDynamicFilters(currentPage.concat(fp.getProperty().toString()), filterOptions);
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		fp.setFilterOperator(FilterOperator.Equals);
		fp.setValues(filterOptions);
		
		
	}
	
	/**
	 * Same flow as initDynamicFilterLogTypes, built from each record's logSqlServer value.
	 */
	public void initDynamicFilterLogserver(EJMUserSessionSettings ejmSettings, FilterProperty fp){
		List<FilterOption> filterOptions = ejmSettings.getDynamicFilters(currentPage.concat(fp.getProperty().toString()));
			filterOptions = new ArrayList<FilterOption>();
			try {							
				PaginationWrapper<LogHistoryRecord> logs = ServiceFacade.INSTANCE.getLogHistoryRecordService().getSortedLogPage(0, 10000, "logSqlServer", false);
				for(LogHistoryRecord log:logs.getPage()){
					FilterOption filterOption = new FilterOption(); 
					filterOption.setKey(log.getLogSqlServer());
					filterOption.setValue("false");
					filterOption.setDisplay(log.getLogSqlServer());
					if (!filterOptions.contains(filterOption))
					{filterOptions.add(filterOption);}
				}
				if(currentPage.equals("LOG_FILTERS"))
					addMoreFilterJobName(filterOptions,ejmSettings,fp);
				ejmSettings.addDynamicFilters(currentPage.concat(fp.getProperty().toString()), filterOptions);
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		fp.setFilterOperator(FilterOperator.Equals);
		fp.setValues(filterOptions);
		
		
	}
	
	
	/**
	 * Reuses a non-empty cached list, or builds one from the instance page requested with an empty
	 * filter list sorted on name and caches it. Unlike the job, job chain and task variants, no
	 * saved selection is merged.
	 */
	public void initDynamicFilterInstanceNames(EJMUserSessionSettings ejmSettings, FilterProperty fp){		
		List<FilterOption> filterOptions = ejmSettings.getDynamicFilters(currentPage.concat(fp.getProperty().toString()));
		if(filterOptions == null || filterOptions.size() == 0){
			filterOptions = new ArrayList<FilterOption>();
			try {
				PaginationWrapper<Instance> instances = ServiceFacade.INSTANCE.getInstancesService().getFilteredInstancePage(0,5,new ArrayList<>(), "name", true);
				for(Instance instance:instances.getPage()){
					FilterOption filterOption = new FilterOption();
					filterOption.setKey(instance.getName());
					filterOption.setValue("false");
					filterOption.setDisplay(instance.getName());
					filterOptions.add(filterOption);
				}
				ejmSettings.addDynamicFilters(currentPage.concat(fp.getProperty().toString()), filterOptions);
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		}			
		fp.setValues(filterOptions);
		fp.setFilterOperator(FilterOperator.Equals);
	}
	
		
	/**
	 * A saved selection under JOB_CHAINS_TAB is merged only when a non-empty cached list is
	 * reused, not on a fresh build from getFilteredJobChainPage.
	 */
	public void initDynamicFilterJobChain(EJMUserSessionSettings ejmSettings, FilterProperty fp){		
		List<FilterOption> filterOptions = ejmSettings.getDynamicFilters(currentPage.concat(fp.getProperty().toString()));		
		if(filterOptions == null || filterOptions.size() ==0){
			filterOptions = new ArrayList<FilterOption>();
			try {
				PaginationWrapper<JobChain> jobChainPage = ServiceFacade.INSTANCE.getJobChainsService().getFilteredJobChainPage(0,5,new ArrayList<>(), "jobchain_name", true);
				for(JobChain jobChain:jobChainPage.getPage()){
					FilterOption filterOption = new FilterOption();
					filterOption.setKey(jobChain.getName());
					filterOption.setValue("false");
					filterOption.setDisplay(jobChain.getName());
					filterOptions.add(filterOption);
				}
				ejmSettings.addDynamicFilters(currentPage.concat(fp.getProperty().toString()), filterOptions);
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		}
		else{
		addMoreFilterJobChainName(filterOptions,ejmSettings,fp);
		}
		fp.setValues(filterOptions);
		fp.setFilterOperator(FilterOperator.Equals);
	}	
	
	/**
	 * Same flow as initDynamicFilterJobChain, with task names from getFilteredTaskSchedulerPage
	 * and the saved selection read under TASK_FILTERS.
	 */
	public void initDynamicFilterTaskName(EJMUserSessionSettings ejmSettings, FilterProperty fp){		
		List<FilterOption> filterOptions = ejmSettings.getDynamicFilters(currentPage.concat(fp.getProperty().toString()));		
		if(filterOptions == null || filterOptions.size() == 0){
			filterOptions = new ArrayList<FilterOption>();
			try {
				PaginationWrapper<WindowsTask> taskPage = ServiceFacade.INSTANCE.getTaskSchedulerService().getFilteredTaskSchedulerPage(0, 5, new ArrayList<>(), "task_name", true); 
				for(WindowsTask task:taskPage.getPage()){
					FilterOption filterOption = new FilterOption();
					filterOption.setKey(task.getTaskName());
					filterOption.setValue("false");
					filterOption.setDisplay(task.getTaskName());
					filterOptions.add(filterOption);
				}
				ejmSettings.addDynamicFilters(currentPage.concat(fp.getProperty().toString()), filterOptions);
			} catch (ServiceException se) {
				se.printStackTrace();
			}
		}
		else{
		addMoreFilterTaskName(filterOptions,ejmSettings,fp);
		}
		fp.setValues(filterOptions);
		fp.setFilterOperator(FilterOperator.Equals);
		
	}

	/**
	 * Builds options from getUserNames, capped at four: i starts at 1, and the pre-increment
	 * reaches 5 right after the fourth option is added. An empty result is cached too, but an
	 * empty list counts as a miss, so the next call asks again.
	 */
	public void initDynamicFilterUpdatedBy(EJMUserSessionSettings ejmSettings, FilterProperty fp) {		
		List<FilterOption> filterOptions = ejmSettings.getDynamicFilters(currentPage.concat(fp.getProperty().toString()));		
		if(filterOptions == null || filterOptions.size() == 0){
			ArrayList<String> userNames = getUserNames();
			filterOptions = new ArrayList<FilterOption>();			
			int i=1;
			for(String userName:userNames){
				FilterOption filterOption = new FilterOption();
				filterOption.setKey(userName);
				filterOption.setValue("false");
				filterOption.setDisplay(userName);
				filterOptions.add(filterOption);
				if (++i == 5)
					break;
			}
			ejmSettings.addDynamicFilters(currentPage.concat(fp.getProperty().toString()), filterOptions);
		}						
		fp.setValues(filterOptions);
		fp.setFilterOperator(FilterOperator.Equals);
	}
	
	public ArrayList<String> getUserNames(){
		ArrayList<String> userNames = new ArrayList<String>();
		try {
			// Through the selected back end, so the stub mode lists its own users too.
			for (RemoteApplicationUser user : ServiceFacade.INSTANCE.getUsersService().getUsers()) {
				// Account names are de-duplicated and kept in first-seen order. On a ServiceException
				// the names gathered so far are returned.
				if (!userNames.contains(user.getUser().getName())){
					userNames.add(user.getUser().getName());
				}
			}
		}catch (ServiceException se) {
			log.error(se);
		}		
		return userNames;
	}
	
	/**
	 * Lists the saved custom filter names for fp's inner property. The list is not cached in the
	 * session, and the operator is left as it was. Any exception shows an error dialog with the
	 * Sjm.Labels.saved.filters message and an empty second argument, and fp's options stay
	 * unchanged.
	 */
	public void initCustomFilterNames(FilterProperty fp) {
		try {
			List<String> customFilterNames = ServiceFacade.INSTANCE.getFilterViewService().getFilters(fp.getInnerProperty());
			List<FilterOption> filterOptions =  new ArrayList<FilterOption>();
			for(String customFilterName:customFilterNames){
				FilterOption filterOption = new FilterOption();
				filterOption.setKey(customFilterName);
				filterOption.setValue("false");
				filterOption.setDisplay(customFilterName);
				filterOptions.add(filterOption);
			}
			fp.setValues(filterOptions);
		} catch (Exception exception) {
			String empty = "";
			WebUtil.showErrorDialog(ELFunctions.getMessage("Sjm.Labels.saved.filters"), empty);
		}
	}

	/**
	 * Merges the selection saved in the session under "JOB_FILTERS" into filterOptions in place,
	 * so callers keep using their own list object.
	 */
	public void addMoreFilterJobName(List<FilterOption> filterOptions, EJMUserSessionSettings ejmSettings, FilterProperty fp){
		try {				
			List<FilterProperty> getSelectedFilters = ejmSettings.getSelectedFilters("JOB_FILTERS");

			if (getSelectedFilters != null && getSelectedFilters.size() > 0 ) {
				for (FilterProperty filterProperty : getSelectedFilters) {
					if (fp.getProperty() == filterProperty.getProperty()) {
						List<String> listString = new ArrayList<String>();
						for(FilterOption fpTemp:filterOptions){
							listString.add(fpTemp.getKey());
						}
						// Only the first saved option counts. Its key is added when missing, so a
						// selected name outside the loaded page stays visible.
						FilterOption filterOptionTemp = filterProperty.getValues().get(0);
						if(!listString.contains(filterOptionTemp.getKey()))
							listString.add(filterOptionTemp.getKey());
						// Sorted ignoring case: current keys [beta, Alpha] plus a saved gamma give
						// [Alpha, beta, gamma], with gamma marked "true".
						sortListString(listString);
						// The list is rebuilt rather than edited, so only the saved key ends up
						// "true"; any other option that was "true" comes back as "false".
						filterOptions.clear();
						for (String objectName:listString){
							FilterOption filterOption = new FilterOption();
							filterOption.setKey(objectName);
							if(objectName.equals(filterOptionTemp.getKey())){
								filterOption.setValue("true");								
							}
							else {
								filterOption.setValue("false");
							}
							filterOption.setDisplay(objectName);
							filterOptions.add(filterOption);
						}						
					}	
				}			
			}
		}catch(Exception ce){
			// Any failure, including a saved property whose value list is empty (get(0) throws),
			// is printed. filterOptions is left as far as the rebuild got.
			ce.printStackTrace();
		}
	}

	
	/**
	 * Same merge as addMoreFilterJobName, reading the selection saved under "JOB_CHAINS_TAB".
	 */
	public void addMoreFilterJobChainName(List<FilterOption> filterOptions, EJMUserSessionSettings ejmSettings, FilterProperty fp){
		try{
		List<FilterProperty> getSelectedFilters = ejmSettings.getSelectedFilters("JOB_CHAINS_TAB");
			
		if(getSelectedFilters != null && getSelectedFilters.size() >0){
			for(FilterProperty filterProperty:getSelectedFilters){
				if(fp.getProperty()==filterProperty.getProperty()){
				List<String> listString = new ArrayList<String>();
					for(FilterOption fpTemp:filterOptions){
						listString.add(fpTemp.getKey());
					}
					FilterOption filterOptionTemp = filterProperty.getValues().get(0);
					if(!listString.contains(filterOptionTemp.getKey()))
						listString.add(filterOptionTemp.getKey());
					sortListString(listString);
					filterOptions.clear();
					for (String objectName:listString){
						FilterOption filterOption = new FilterOption();
						filterOption.setKey(objectName);
						if(objectName.equals(filterOptionTemp.getKey())){
							filterOption.setValue("true");
						}
						else {
							filterOption.setValue("false");
						}
						filterOption.setDisplay(objectName);
						filterOptions.add(filterOption);
					}
				}
			}
		}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Same merge as addMoreFilterJobName, reading the selection saved under "TASK_FILTERS".
	 */
	public void addMoreFilterTaskName(List<FilterOption> filterOptions,EJMUserSessionSettings ejmSettings, FilterProperty fp){
		try{
		List<FilterProperty> getSelectedFilters = ejmSettings.getSelectedFilters("TASK_FILTERS");
		if(getSelectedFilters != null && getSelectedFilters.size() >0){
			for(FilterProperty filterProperty:getSelectedFilters){
				if(fp.getProperty()==filterProperty.getProperty()){
					List<String> listString = new ArrayList<String>();
					for(FilterOption fpTemp:filterOptions){
						listString.add(fpTemp.getKey());
					}
					FilterOption filterOptionTemp = filterProperty.getValues().get(0);
					if(!listString.contains(filterOptionTemp.getKey()))
						listString.add(filterOptionTemp.getKey());					
					sortListString(listString);
					filterOptions.clear();
					for (String objectName:listString){
						FilterOption filterOption = new FilterOption();
						filterOption.setKey(objectName);
						if(objectName.equals(filterOptionTemp.getKey())){
							filterOption.setValue("true");								
						}
						else {
							filterOption.setValue("false");
						}
						filterOption.setDisplay(objectName);
						filterOptions.add(filterOption);
					}						
				}	
			}			
		}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Sorts in place, ignoring case. Collections.sort is stable, so keys that differ only in case
	 * keep their relative order.
	 */
	public void sortListString(List<String> listString) {
		Collections.sort(listString, new Comparator<String>(){
	        public int compare(String s1, String s2) {
	            return s1.compareToIgnoreCase(s2);
	        }
	    });
	}
	
	/**
	 * Returns the field itself, so callers see and change the same map that setFilters fills. Its
	 * keys are lowercased property strings.
	 */
	public Map<String, Date> getDefaultFromDate() {
		return defaultFromDate;
	}
}
