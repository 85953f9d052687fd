/*
 * Backs a dialog for editing one saved, named filter. The constructor reads its arguments from the
 * current ZK execution: the property whose options are the saved filter names, the name being
 * edited and the owning composer. It then builds the list of filter types the user may pick.
 * customFilters is loaded lazily from the filter view service and holds the editable rows, which
 * the bound commands add, delete and rewrite. saveFilter validates the name, regroups the rows by
 * type in the order of the composer's available filters, persists them and closes the window.
 * Suggestion lists for search boxes are fetched once per kind and cached in fields.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.ccl.IxleriaDropdownList;
import com.ixleria.ccl.IxleriaTextbox;
import com.ixleria.server.web.WebUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.GlobalCommand;
import org.zkoss.bind.annotation.Init;
import org.zkoss.bind.annotation.NotifyChange;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.SimpleListModel;
import org.zkoss.zul.Window;

public class CustomFilterDialog extends SelectorComposer<Window> {

	protected static final Logger log = Logger.getLogger(FilterModel.class);

	public static String ZUL_URL = "widgets/filterselector/custom-filter-dialog.zul";

	/**
	 * Available filters taken from the composer; each acts as the template for its type, giving
	 * the operator and default options copied into new or retyped rows.
	 */
	private  List<FilterProperty> filters;

	/**
	 * Property whose options list the saved filter names; an option whose value is "true" marks
	 * the selected name, and its inner property keys every load, save and delete call.
	 */
	private  FilterProperty filterProperty;

	private String selectedOption;

	/**
	 * Name of the saved filter being edited; when null or empty no rows are loaded, and an empty
	 * name means nothing is deleted on save.
	 */
	private String currentCustomFilterItemName;

	private FilterComposer filterComposer;

	/**
	 * Editable rows shown in the dialog; stays null until getCustomFilters first runs, so commands
	 * that touch it assume the binder has read it already.
	 */
	private List<FilterProperty> customFilters;

	private  List<FilterType> filterTypes;

	/**
	 * Each suggestion list below stays null until initOptionSearchBox first needs it; after that
	 * the cached list is reused, even if the fetch returned nothing.
	 */
	private List<String> jobNameValuesSuggested;

	private List<String> instanceValuesSuggested;

	private List<String> jobChainValuesSuggested;

	private List<String> serverNameValuesSuggested;

	private List<String> taskNameValuesSuggested;

	private List<String> usernameValuesSuggested;

	public List<FilterProperty> getFilters() 
	{
		return filters;
	}

	public void setFilters(List<FilterProperty> filters) 
	{
		this.filters = filters;
	}

	public FilterProperty getFilterProperty() 
	{
		return filterProperty;
	}

	public void setFilterProperty(FilterProperty filterProperty) 
	{
		this.filterProperty = filterProperty;
	}

	public String getSelectedOption() 
	{
		return selectedOption;
	}

	public void setSelectedOption(String selectedOption) 
	{
		this.selectedOption = selectedOption;
	}

	public String getCurrentCustomFilterItemName() {
		return currentCustomFilterItemName;
	}

	public void setCurrentCustomFilterItemName(String currentCustomFilterItemName) {
		this.currentCustomFilterItemName = currentCustomFilterItemName;
	}

	public FilterComposer getFilterComposer() 
	{
		return filterComposer;
	}

	public void setFilterComposer(FilterComposer filterComposer) 
	{
		this.filterComposer = filterComposer;
	}

	/**
	 * Loads rows on first call and caches the list, even an empty one, so later calls never reach
	 * the service again. Range rows keep all their options. Any other stored property is split
	 * into one row per option, each with value "true". For example, a stored type with options A
	 * and B becomes two rows holding A and B. Fresh FilterOption objects are built, so editing a
	 * row changes the new objects and not the ones the service returned.
	 */
	public  List<FilterProperty> getCustomFilters() 
	{
		if(customFilters == null)
		{
			customFilters = new ArrayList<FilterProperty>();

			// Loading needs both a saved name and an inner property; otherwise the dialog starts
			// with no rows.
			if(currentCustomFilterItemName != null && !currentCustomFilterItemName.isEmpty() && (filterProperty.getInnerProperty() != null && !filterProperty.getInnerProperty().isEmpty()))
			{
				try 
				{
					for(FilterProperty fp : ServiceFacade.INSTANCE.getFilterViewService().getFilterValues(currentCustomFilterItemName, filterProperty.getInnerProperty()))
					{
						if(fp.getFilterOperator() == FilterOperator.Range)
						{
							List<FilterOption> options = new ArrayList<FilterOption>();
							for(FilterOption op : fp.getValues())
							{
								FilterOption nOp = new FilterOption();
								nOp.setValue(op.getValue());
								nOp.setKey(op.getKey());
								nOp.setDisplay(op.getDisplay());
								options.add(nOp);
							}

							FilterProperty newFP = new FilterProperty(fp.getProperty(),fp.getFilterOperator(),options);
							customFilters.add(newFP);
						}
						else
							for(FilterOption op : fp.getValues())
							{
								List<FilterOption> options = new ArrayList<FilterOption>();
								FilterOption nOp = new FilterOption();

								nOp.setValue("true");
								nOp.setKey(op.getKey());
								nOp.setDisplay(op.getDisplay());
								options.add(nOp);
								FilterProperty newFP = new FilterProperty(fp.getProperty(),fp.getFilterOperator(),options);
								customFilters.add(newFP);
							}
					}
				} 
				catch (Exception exception) 
				{
					// customFilters is already assigned at this point, so rows added before the
					// failure stay and the load is not retried.
					WebUtil.showErrorBox("Sjm.Messages.exception-ocurred-schedule-timeout-error", "");
				}
			}
		}

		return customFilters;
	}

	public List<FilterType> getFilterTypes() {
		return filterTypes;
	}

	/**
	 * Rebuilds the types offered in the type dropdown from filters. DateRange types are never
	 * offered and Custom is never offered. A Range type is left out once some row already uses it,
	 * so each range appears in at most one row. When called from the constructor customFilters is
	 * still null, so every Range type is offered.
	 */
	public void setFilterTypes() 
	{
		List<FilterType> filterTypes = new ArrayList<FilterType>();

		for(FilterProperty fp : this.filters)
		{
			if(fp.getFilterOperator() == FilterOperator.DateRange)
				continue;

			if(fp.getFilterOperator() == FilterOperator.Range && this.customFilters != null && this.customFilters.size() > 0)
			{
				Boolean exists = false;
				for(FilterProperty cfp: customFilters)
					if(cfp.getProperty() == fp.getProperty())
					{
						exists = true;
						break;
					}

				if(!exists)
					filterTypes.add(fp.getProperty());

				continue;
			}

			// This rewrites the operator on the template object in filters itself, so rows later
			// copied from it get Equals.
			if(fp.getFilterOperator() == FilterOperator.Like)
				fp.setFilterOperator(FilterOperator.Equals);

			if(fp.getProperty() != FilterType.Custom)
				filterTypes.add(fp.getProperty());
		}

		this.filterTypes = filterTypes;
	}

	public List<String> getJobNameValuesSuggested() {
		return jobNameValuesSuggested;
	}

	public void setJobNameValuesSuggested(List<String> jobNameValuesSuggested) {
		this.jobNameValuesSuggested = jobNameValuesSuggested;
	}

	public List<String> getInstanceValuesSuggested() {
		return instanceValuesSuggested;
	}

	public void setInstanceValuesSuggested(List<String> instanceValuesSuggested) {
		this.instanceValuesSuggested = instanceValuesSuggested;
	}

	public List<String> getJobChainValuesSuggested() {
		return jobChainValuesSuggested;
	}

	public void setJobChainValuesSuggested(List<String> jobChainValuesSuggested) {
		this.jobChainValuesSuggested = jobChainValuesSuggested;
	}

	public List<String> getServerNameValuesSuggested() {
		return serverNameValuesSuggested;
	}

	public void setServerNameValuesSuggested(
			List<String> serverNameValuesSuggested) {
		this.serverNameValuesSuggested = serverNameValuesSuggested;
	}

	public List<String> getTaskNameValuesSuggested() {
		return taskNameValuesSuggested;
	}

	public void setTaskNameValuesSuggested(List<String> taskNameValuesSuggested) {
		this.taskNameValuesSuggested = taskNameValuesSuggested;
	}

	public List<String> getUsernameValuesSuggested() {
		return usernameValuesSuggested;
	}

	public void setUsernameValuesSuggested(List<String> usernameValuesSuggested) {
		this.usernameValuesSuggested = usernameValuesSuggested;
	}

	/**
	 * Must run inside an execution opened with the arguments "filterProperty",
	 * "currentCustomFilterItemName" and "composer". The composer must be set before filters, and
	 * filters before setFilterTypes, because each step reads the one before it.
	 */
	public CustomFilterDialog()
	{
		this.setFilterProperty((FilterProperty)Executions.getCurrent().getArg().get("filterProperty"));
		this.setCurrentCustomFilterItemName((String)Executions.getCurrent().getArg().get("currentCustomFilterItemName"));
		this.setFilterComposer((FilterComposer)Executions.getCurrent().getArg().get("composer"));
		this.setFilters(this.getFilterComposer().getAvailableFilters());
		this.setFilterTypes();

		// The first option whose value is "true", compared without case, gives the selected saved
		// name; if none matches, selectedOption stays null.
		for(FilterOption op : this.getFilterProperty().getValues())
			if("true".equalsIgnoreCase(op.getValue()))
			{
				this.setSelectedOption(op.getDisplay());
				break;
			}
	}

	@Init
	public void init() 
	{

	}

	@Override
	public void doAfterCompose(Window component) throws Exception 
	{
		super.doAfterCompose(component);
	}

	/**
	 * Picks the row template by operator: Range uses the range template, radio uses the custom
	 * template, and every other operator, including null, uses the default template.
	 */
	public String getTemplateName(FilterProperty filterProperty) 
	{
		FilterOperator filterOperator = filterProperty.getFilterOperator();

		if (filterOperator == FilterOperator.Range) 
			return "rangeFilterGroupTpl";
		else
			if (filterOperator == FilterOperator.radio) 
				return "customFilterGroupTpl";
			else
				return "defaultFilterGroupTpl";
	}

	/**
	 * Receives a JSON object with a "filterType" string and a two-element "range" array. The first
	 * row whose type, as toString in lower case, equals filterType after removing "-cus" and the
	 * quote marks gets its two options rewritten. For example, the text "name-cus" arrives from
	 * toString with its quotes and is reduced to name. The matched row must hold at least two
	 * options.
	 */
	@GlobalCommand
	public void onCusRangeChanged(@BindingParam("stringJSON") String stringJSON)
	{
		ObjectMapper mapper = new ObjectMapper();
		JsonFactory factory = mapper.getFactory();
		JsonParser jp = null;
		JsonNode data = null;
		try {
			jp = (JsonParser)factory.createParser(stringJSON);
			data = (JsonNode)mapper.readTree(jp);
		} catch (IOException e) {
			e.printStackTrace();
		}
		JsonNode filterType = data.get("filterType");
		JsonNode range = data.get("range");
		
		for(FilterProperty filter : customFilters)
		{
			if(!filter.getProperty().toString().toLowerCase().equals(filterType.toString().replaceAll("-cus", "").replaceAll("\"", "")))
				continue;
			
			List<FilterOption> options = filter.getValues();
			
			// Before the keys are replaced, a null or "false" value takes the option's old key, so
			// the value keeps the previous bound.
			if(options.get(0).getValue() == null || "false".equals(options.get(0).getValue()))
				options.get(0).setValue(options.get(0).getKey());
			if(options.get(1).getValue() == null || "false".equals(options.get(1).getValue()))
				options.get(1).setValue(options.get(1).getKey());
			
			// JsonNode.toString gives JSON text: a number stays as plain digits, while a string
			// keeps its surrounding quotes.
			options.get(0).setDisplay(range.get(0).toString());
			options.get(1).setDisplay(range.get(1).toString());
			options.get(0).setKey(range.get(0).toString());
			options.get(1).setKey(range.get(1).toString());
			break;
		}
	}

	/**
	 * Runs when a row's type is changed. It finds the template with the new type and resets the
	 * row's operator and values. Range copies all template options. Localized or NA-applicable
	 * types get one copy of the template's first option, marked "true", and keep their old values
	 * if the template has none. Other types get one blank option. The offered types are then
	 * rebuilt so that a range now in use drops out. If no template matches, nothing changes.
	 */
	@NotifyChange({"customFilters", "filterTypes"})
	@Command
	public void cbFilterTypeChange(@BindingParam("cb") IxleriaDropdownList cb, @BindingParam("currentFilterProperty") FilterProperty currentFilterProperty) 
	{
		for(FilterProperty fp : this.filters)
		{
			if(fp.getProperty() != currentFilterProperty.getProperty())
				continue;

			currentFilterProperty.setFilterOperator(fp.getFilterOperator());

			if(fp.getFilterOperator() == FilterOperator.Range)
			{
				List<FilterOption> options = new ArrayList<FilterOption>();
				for(FilterOption op : fp.getValues())
				{
					FilterOption nOp = new FilterOption();
					nOp.setValue(op.getValue());
					nOp.setKey(op.getKey());
					nOp.setDisplay(op.getDisplay());
					options.add(nOp);
				}

				currentFilterProperty.setValues(options);
			}	
			else
				if(fp.getProperty().isLocalized() || fp.getProperty().isNaApplicable())
				{
					if(!fp.getValues().isEmpty())
					{
						FilterOption op = fp.getValues().get(0);
						List<FilterOption> options = new ArrayList<FilterOption>();
						FilterOption nOp = new FilterOption();
						nOp.setValue("true");
						nOp.setKey(op.getKey());
						nOp.setDisplay(op.getDisplay());
						options.add(nOp);
						currentFilterProperty.setValues(options);
					}
				}	
				else
				{
					List<FilterOption> options = new ArrayList<FilterOption>();
					options.add(new FilterOption());
					currentFilterProperty.setValues(options);
				}	


			this.setFilterTypes();	

			break;
		}
	}

	/**
	 * For localized or NA-applicable types the chosen display is looked up among the template's
	 * options, and its key is copied with value "true"; if no display matches, the option is left
	 * as it was. For other types the typed text serves as both key and display.
	 */
	@Command
	public void cbOptionNameChange(@BindingParam("option") FilterOption option, @BindingParam("node") FilterProperty filterProperty) 
	{
		FilterType filterType = filterProperty.getProperty();

		FilterOperator filterOperator = filterProperty.getFilterOperator();

		if(filterType.isLocalized() || filterType.isNaApplicable())
		{
			for(FilterProperty fp: filters)
			{
				if(fp.getProperty() != filterType)
					continue;

				for(FilterOption fOption: fp.getValues())
				{
					if(!Objects.equals(fOption.getDisplay(), option.getDisplay()))
						continue;

					option.setKey(fOption.getKey());
					option.setValue("true");			
					break;
				}

				break;
			}
		}
		else
		{
			option.setValue("true");
			option.setKey(option.getDisplay());
		}
	}

	@Command
	public void closeWindow(@BindingParam("comp") Window x) 
	{
		x.detach();
	}

	@Command
	public void initOptionSearchBox(@BindingParam("target") IxleriaDropdownList combo, @BindingParam("type") FilterType filterType) 
	{
		// The placeholder is "Enter " followed by the localized label of the type.
		String placeHolder = "Enter " + ELFunctions.getLabel(filterType.getI18nKey());

		combo.setAutodrop(true);
		combo.setAutocomplete(true);
		switch (filterType) 
		{
		// Types that share a data source share one case and one cache, so for example Instance and
		// LogType both show instance names.
		case Name:
			if (jobNameValuesSuggested == null) 
				this.setJobNameValuesSuggested(searchBoxJobNameData());
			combo.setPlaceholder(placeHolder);
			combo.setModel(new SimpleListModel<String>(jobNameValuesSuggested));
			break;
		case Instance:
		case LogType:
			if (instanceValuesSuggested == null) 
				this.setInstanceValuesSuggested(searchBoxInstanceNameData());

			combo.setPlaceholder(placeHolder);
			combo.setModel(new SimpleListModel<String>(instanceValuesSuggested));
			break;
		case UserName:
		case LogUser:
			if (usernameValuesSuggested == null) 
				this.setUsernameValuesSuggested(searchBoxUsernameData());

			combo.setPlaceholder(placeHolder);
			combo.setModel(new SimpleListModel<String>(usernameValuesSuggested));
			break;
		case JobChainName:
		case JobchainName:
			if (jobChainValuesSuggested == null) this.setJobChainValuesSuggested(searchBoxJobChainData());
			combo.setPlaceholder(placeHolder);
			combo.setModel(new SimpleListModel<String>(jobChainValuesSuggested));
			break;
		case TaskName:
			if (taskNameValuesSuggested == null) this.setTaskNameValuesSuggested(searchBoxTaskNameData());

			combo.setPlaceholder(placeHolder);
			combo.setModel(new SimpleListModel<String>(taskNameValuesSuggested));
			break;
		case serverName:
		case ServerName:
		case LogSqlServer:
			if (serverNameValuesSuggested == null) this.setServerNameValuesSuggested(searchBoxServerNameData());

			combo.setPlaceholder(placeHolder);
			combo.setModel(new SimpleListModel<String>(serverNameValuesSuggested));
			break;
		// All other types get a read-only list of the template's option displays, with no
		// placeholder, and this list is rebuilt on every call rather than cached.
		default:
			combo.setReadonly(true);
			combo.setModel(new ListModelList<String>(localizedDataSuggested(filterType)));
			break;
		}
	}

	@NotifyChange("customFilters")
	@Command
	public void addFilterItem()
	{
		//Make a copy of the first filter item
		FilterProperty filter = filters.get(0);

		List<FilterOption> options = new ArrayList<FilterOption>();

		if(filter.getFilterOperator() == FilterOperator.Range)
			for(FilterOption op : filter.getValues())
			{
				FilterOption nOp = new FilterOption();
				nOp.setValue(op.getValue());
				nOp.setKey(op.getKey());
				nOp.setDisplay(op.getDisplay());
				options.add(nOp);
			}
		else 
			if(filter.getProperty().isLocalized() || filter.getProperty().isNaApplicable())
				if(!filter.getValues().isEmpty())
				{
					FilterOption op = filter.getValues().get(0);
					FilterOption nOp = new FilterOption();
					nOp.setValue("true");
					nOp.setKey(op.getKey());
					nOp.setDisplay(op.getDisplay());
					options.add(nOp);
				}
				else
					options.add(new FilterOption());
			else
				options.add(new FilterOption());

		FilterProperty fp = new FilterProperty(filter.getProperty(),filter.getFilterOperator(),options);
		customFilters.add(fp);
	}

	@NotifyChange("customFilters")
	@Command
	public void deleteItem(@BindingParam("node") FilterProperty fp) 
	{
		customFilters.remove(fp);
	}

	/**
	 * Suggests the names on the page returned by getAllJobs. On a ServiceException the failure is
	 * logged and an empty list is returned, which the caller then caches.
	 */
	public List<String> searchBoxJobNameData() 
	{
		List<String> valuesSuggested = new ArrayList<String>();

		try {
			PaginationWrapper<Job> jobPages = ServiceFacade.INSTANCE.getJobsService().getAllJobs();

			for(Job job : jobPages.getPage())
				valuesSuggested.add(job.getName());

		} catch (ServiceException e) {
			log.error(e);
		}

		return valuesSuggested;
	}

	public List<String> searchBoxInstanceNameData() 
	{
		List<String> valuesSuggested = new ArrayList<String>();

		try {
			PaginationWrapper<Instance> InstancePages = ServiceFacade.INSTANCE.getInstancesService().getAllInstances();

			for(Instance instance : InstancePages.getPage())
				valuesSuggested.add(instance.getName());

		} catch (ServiceException e) {
			log.error(e);
		}

		return valuesSuggested;
	}

	public List<String> searchBoxJobChainData() 
	{
		List<String> valuesSuggested = new ArrayList<String>();

		try {
			// Asks for page 0 with a 9999999 page size and no filters, sorted on "jobchain_name",
			// so that in practice all chains come back in one page.
			PaginationWrapper<JobChain> jobChainPages = 
					ServiceFacade.INSTANCE.getJobChainsService().getFilteredJobChainPage(0, 9999999, new ArrayList<>(), "jobchain_name", true);

			for(JobChain jobChain : jobChainPages.getPage())
				valuesSuggested.add(jobChain.getName());

		} catch (ServiceException e) {
			log.error(e);
		}

		return valuesSuggested;
	}

	/**
	 * Server names come from the composer with a 9999999 limit; no exception is caught here, so
	 * any failure reaches the command caller.
	 */
	public List<String> searchBoxServerNameData() 
	{
		List<String> valuesSuggested = new ArrayList<String>();
		FilterComposer filterComposer = getFilterComposer();

		for(String serverName : filterComposer.initDynamicFilterServerName(null, null, 9999999))
			valuesSuggested.add(serverName);

		return valuesSuggested;
	}

	public List<String> searchBoxTaskNameData() 
	{
		List<String> valuesSuggested = new ArrayList<String>();

		try {
			// Uses the same single oversized page approach as the job chain lookup, sorted on
			// "task_name".
			PaginationWrapper<WindowsTask> taskPage = ServiceFacade.INSTANCE.getTaskSchedulerService().getFilteredTaskSchedulerPage(0,9999999 , new ArrayList<>(), "task_name", true);
			for(WindowsTask task: taskPage.getPage())
				valuesSuggested.add(task.getTaskName());

		} catch (ServiceException e) {
			log.error(e);
		}

		return valuesSuggested;
	}

	public List<String> searchBoxUsernameData() 
	{
		List<String> valuesSuggested = new ArrayList<String>();
		FilterComposer filterComposer = this.getFilterComposer();
		for(String username : filterComposer.getUserNames())
			valuesSuggested.add(username);
		return valuesSuggested;

	}

	/**
	 * Returns the displays of the first filter in filters with the given type, in order, or an
	 * empty list if no filter has that type.
	 */
	public List<String> localizedDataSuggested(FilterType type) 
	{
		List<String> valuesSuggested = new ArrayList<String>();

		for(FilterProperty fp: filters)
		{
			if(fp.getProperty() != type)
				continue;

			for(FilterOption option : fp.getValues())
				valuesSuggested.add(option.getDisplay());

			break;
		}

		return valuesSuggested;
	}

	/**
	 * Checks run in order: blank name, the reserved "no filters" label, no rows, then a
	 * non-alphanumeric name, and the first failure stops the save. StringUtils.isAlphanumeric
	 * rejects spaces, so a name such as "my filter" shows the filter-names error and the dialog
	 * stays open.
	 */
	@Command
	public void saveFilter(@BindingParam("txtFilterName") IxleriaTextbox ixleriaTextbox,@BindingParam("comp") Window x) 
	{
		if(ixleriaTextbox.getValue().trim().isEmpty())
		{
			ixleriaTextbox.setErrorMessage(ELFunctions.getMessage("Sjm.Labels.filter-name"));
		}
		else
			if(ixleriaTextbox.getValue().trim().equalsIgnoreCase(ELFunctions.getLabel("Sjm.Labels.no-filters")))
				WebUtil.showErrorBox("Sjm.Labels.select-no-filters-name", "");
			else
				//no filters
				if(customFilters==null||customFilters.isEmpty())
				{
					com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil.showWarningBoxCustom("Sjm.Labels.one-filter", "Sjm.Labels.job-wizard-alerts-severities-information");
				}
				else
				{

					if(StringUtils.isAlphanumeric(ixleriaTextbox.getValue().trim()))
					{
						// Confirmation starts true only when no saved names exist. In the loop,
						// each non-matching option sets it true, so the loop ends either at a
						// clash, where the user is asked, or with true. For example, with saved
						// names A and B, editing A and typing "b" asks to override B, while typing
						// "a" does not ask.
						boolean confirmation = filterProperty.getValues().isEmpty();

						for(FilterOption op : filterProperty.getValues())
							if(ixleriaTextbox.getValue().trim().equalsIgnoreCase(op.getDisplay()) && !currentCustomFilterItemName.equalsIgnoreCase(ixleriaTextbox.getValue().trim()))
							{
								confirmation = com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil.showConfirmationBoxCustom("Sjm.Labels.filter-override-confirmation-details", "Sjm.Labels.filter-override-title", op.getDisplay()); 
								break;
							}
							else
								confirmation = true;

						if(confirmation)
						{
							List<FilterProperty> filterProperties = new ArrayList<FilterProperty>();
							List<FilterProperty> proceed = new ArrayList<FilterProperty>();

							// Groups rows by type in the order of filters. A Range group takes the
							// values list of each matching row, so the last such row wins. Other
							// groups append every option with a non-blank display. proceed stops a
							// row from being counted twice when filters holds the same type more
							// than once. Types that end up with no values are dropped.
							for(FilterProperty parentFilter: filters)
							{
								FilterType type = parentFilter.getProperty();

								// This local shadows the field only inside the loop; the code
								// after the loop uses the field again.
								FilterProperty filterProperty = new FilterProperty(type,parentFilter.getFilterOperator(),new ArrayList<FilterOption>());

								for(FilterProperty fp : customFilters)
								{
									if(proceed.contains(fp))
										continue;

									if(fp.getProperty() != type)
										continue;

									if(filterProperty.getFilterOperator() == FilterOperator.Range)
										filterProperty.setValues(fp.getValues());
									else
										for(FilterOption op: fp.getValues())
											if(op.getDisplay() != null && !op.getDisplay().trim().isEmpty())
												filterProperty.getValues().add(op);

									proceed.add(fp);
								}

								if(!filterProperty.getValues().isEmpty())
									filterProperties.add(filterProperty);
							}

							// If every group came out empty, nothing is saved, but the window
							// still closes below.
							if(!filterProperties.isEmpty())
								try 
								{
									// Renaming deletes the old entry first, and only when an
									// existing name is being edited and the new name differs from
									// it without regard to case.
									if(!currentCustomFilterItemName.isEmpty() && !currentCustomFilterItemName.equalsIgnoreCase(ixleriaTextbox.getValue().trim()))
										ServiceFacade.INSTANCE.getFilterViewService().deleteFilters(currentCustomFilterItemName, filterProperty.getInnerProperty());

									ServiceFacade.INSTANCE.getFilterViewService().saveFilters(ixleriaTextbox.getValue().trim(), filterProperty.getInnerProperty(), filterProperties);
									// Names are reloaded before the saved name's option is marked
									// "true", so the mark lands on the refreshed options.
									filterComposer.initCustomFilterNames(filterProperty);

									for(FilterOption option : filterProperty.getValues())
										if(ixleriaTextbox.getValue().trim().equalsIgnoreCase(option.getDisplay()))
										{
											option.setValue("true");
											break;
										}

									BindUtils.postNotifyChange(null, null, filterProperty, "*");
									// The global command and the composer notification let other
									// widgets redraw with the new selection.
									BindUtils.postGlobalCommand(null, null, "updateClearFilterLinks", null);

									filterComposer.fireNotifyChanges();

								}catch (Exception exception) {

									// On failure the error is shown and the trimmed name is
									// written back, but the window is still closed by the call
									// below.
									ixleriaTextbox.setText(ixleriaTextbox.getValue().trim());
									
									com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil.showErrorBox(exception.getCause(), exception.getLocalizedMessage());
								}

						}

						// Reached for every alphanumeric name, including when the user declines
						// the override, so the dialog closes without saving in that case.
						closeWindow(x);
					}
					else
						ixleriaTextbox.setErrorMessage(ELFunctions.getLabel("Sjm.Labels.filter-names"));
				}
	}
}
