/*
 * Reusable ZK list component that shows one server-side page of alert rules together with the
 * current user's subscriptions, and reports the selection in several forms. Page, sort and filter
 * loads all end in processData. It reads the active page, page size, filters and sort kept in
 * BaseList fields, fetches the page and the subscriptions, updates the total label and the
 * paginator, then rebuilds the row items and the list model. Display settings reach the page
 * through an AnnotateDataBinder. Every binding method does nothing until setAnnotateDataBinder
 * supplies a binder, and that setter then pushes all of them. Edits to getColumns() take effect
 * only after updateColumns().
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.alerts.rules;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.Subscription;
import com.ixleria.SQLEnterpriseJobManager.exception.AlertRuleException;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.CustomBindingListModelList;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.SortEvent;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.ext.Paginal;

public class AlertRuleList extends BaseList {

	private static final long serialVersionUID = 1L;

	/**
	 * Icon style names passed to ELFunctions.getImageURL. The bulk icon marks rows that are
	 * selected while more than one row is selected; the single icon is used for every other row.
	 */
	private static final String ACTION_ICON_SINGLE = "gray-gear";
	private static final String ACTION_ICON_BULK = "gray-gear-bulk";
	private static final String USER_PREFERENCE_KEY_CAN_NAVIGATE = "alert-rule-list-can-navigate";
	
	@Wire
	private Listbox alertRuleListbox;
	
	@Wire
	private Image actionIconImage;
	
	/**
	 * Joined with the total count in processData, giving labels such as "42 Total Alert Rules".
	 */
	private final String TOTAL_TEXT = " Total ";
	
	@Wire
	private Label lbl;
	
	@Wire
	private Spinner pageSizeSpinner;
	
	@Wire
	private Paginal paginal;
	
	private boolean showDisplayLayout = true;
	
	/**
	 * The value is stored even when there is no binder yet; setAnnotateDataBinder calls this
	 * setter again once a binder exists, so the value is bound then.
	 */
	public void setShowDisplayLayout(boolean b){
		showDisplayLayout = b;
		if (dataBinder != null) 
			dataBinder.bindBean("showDisplayLayout", showDisplayLayout);
	}
	
	@Override
	protected Listbox getListbox() {
		return alertRuleListbox;
	}

	@Override
	protected Paginal getPaginal() {
		return paginal;
	}

	public enum AlertRuleListColumns {
		NAME, DESCRIPTION, SEVERITY_TYPE, ENABLED, ALERT_TYPE, SUBSCRIBED
	}
	
	/**
	 * Maps each column to the sort key sent to the alerts service. The map is static and shared by
	 * all instances, and each constructor refills it with the same values.
	 */
	static private HashMap<AlertRuleListColumns, String> columnIds = new HashMap<AlertRuleListColumns, String>();
	protected Boolean selectAllEnabled = false;
	/**
	 * The list is kept by reference, so callers may edit it in place. Visibility flags change only
	 * on the next updateColumns().
	 */
	private List<AlertRuleListColumns> columns = new ArrayList<AlertRuleListColumns>();
	private boolean showNameAsLink = true;
	/**
	 * Set by processData from the users service; AlertRuleListView reads it to choose between the
	 * subscribe and unsubscribe actions.
	 */
	private boolean subscribedToCritical;
	private List<AlertRule> alertRules = new ArrayList<AlertRule>();
	private List<Subscription> subscriptions = new ArrayList<Subscription>();
	private List<AlertRuleListItem> alertRuleListItems = new ArrayList<AlertRuleListItem>();
	/**
	 * updateAlertRulesModel replaces this instance rather than updating it on every reload, so the
	 * binder is re-bound to each new instance.
	 */
	private ListModelList<AlertRuleListItem> alertRuleListItemsModel = new CustomBindingListModelList<AlertRuleListItem>(new ArrayList<AlertRuleListItem>(), false);

	/*
	 * These are the column ids used to sort. The model of the list has to support the attributes used as identifiers.
	 */
	private void initColumnIds() {
		columnIds.put(AlertRuleListColumns.NAME, "name");
		columnIds.put(AlertRuleListColumns.DESCRIPTION, "description");
		columnIds.put(AlertRuleListColumns.ENABLED, "enabled");
		columnIds.put(AlertRuleListColumns.SEVERITY_TYPE, "severityType");
		columnIds.put(AlertRuleListColumns.ALERT_TYPE, "alertType");
		columnIds.put(AlertRuleListColumns.SUBSCRIBED, "subscribed");
	}
	
	public int getPageSize() {
		return paginal.getPageSize();
	}
	
	/**
	 * A null size, such as an empty spinner, keeps currentPageSize. The chosen size is saved as
	 * the user preference the constructor reads back, then pushed to the paginator and the
	 * spinner. No new data is fetched here; applyPageSizeForSpinner does that afterwards.
	 */
	public void setPageSize(Integer pageSize) {
		if (pageSize == null) {
			pageSize = currentPageSize;
		}
		else {
			currentPageSize = pageSize;
		}
		paginal.setPageSize(pageSize);
		pageSizeSpinner.setValue(pageSize);
		SessionUtil.setCurrentUserPreference("sql-job-manager-alert-rule-view-list-page-size-key", pageSize.toString());
		loadComponent();
	}
	
	/**
	 * Returns the first header whose sort direction is not "natural" (that is, ascending or
	 * descending), or null when no column is sorted.
	 */
	public Listheader getSortedHeader() {
		Listhead listhead = this.alertRuleListbox.getListhead();
		for (Component c : WebUtil.getChildrenByClass(listhead,
				Listheader.class)) {
			Listheader hdr = (Listheader) c;
			if (!hdr.getSortDirection().equals("natural")) {
				return hdr;
			}
		}
		return null;
	}
	
	public boolean getCheckmark(){
		return alertRuleListbox.isCheckmark();
	}
	
	/**
	 * Only refreshes the checkmark binding and the component. updateAlertRulesModel calls this on
	 * every reload with true only when there is at least one row, so a value set here is
	 * overwritten on the next load.
	 */
	public void setCheckmark(boolean checkmark){
		alertRuleListbox.setCheckmark(checkmark);
		updateCheckmarkColumnBindings();
		loadComponent();
	}
	
	public boolean getMultiple(){
		return alertRuleListbox.isMultiple();
	}
	
	/**
	 * The flag is set on both the listbox and the current model. updateAlertRulesModel copies the
	 * listbox flag into each new model.
	 */
	public void setMultiple(boolean multiple){
		alertRuleListbox.setMultiple(multiple);
		alertRuleListItemsModel.setMultiple(multiple);
		loadComponent();
	}
	
	public Boolean isSelectAllEnabled(){
		return selectAllEnabled;
	}
	
	/**
	 * A null value is treated as false.
	 */
	public void setSelectAllEnabled(Boolean selectAllEnabled){
		if (selectAllEnabled != null) {
			this.selectAllEnabled = selectAllEnabled;
		} else {
			this.selectAllEnabled = false;
		}
		updateSelectAllBindings();
		loadComponent();
	}
	
	public List<AlertRuleListColumns> getColumns() {
		return columns;
	}
	
	/**
	 * A null list becomes an empty one, which hides every optional column at the next
	 * updateColumns().
	 */
	public void setColumns(List<AlertRuleListColumns> columns) {
		if (columns == null) {
			this.columns = new ArrayList<AlertRuleListColumns>();
		} else {
			this.columns = columns;
		}
	}
	
	public boolean isShowNameAsLink() {
		return showNameAsLink;
	}

	public boolean isSubscribedToCritical() {
		return subscribedToCritical;
	}

	public List<AlertRule> getAlertRules() {
		return alertRules;
	}
	
	public List<Subscription> getSubscriptions() {
		return subscriptions;
	}
	
	/**
	 * Offset is the zero-based active page times the page size; for example, page 2 with size 100
	 * starts at row 200. Subscriptions are requested for the current user, passing the rules just
	 * fetched and the page size.
	 */
	private void processData() {
		PaginationWrapper<AlertRule> alertRulePage = new PaginationWrapper<AlertRule>();
		PaginationWrapper<Subscription> subscriptionsPage = new PaginationWrapper<Subscription>();
		int offset = paginal.getActivePage() * currentPageSize;
		try {
			alertRulePage = 
					ServiceFacade.INSTANCE.getAlertsService().getFilteredAlertRules(
							offset, currentPageSize, currentFilters,
							currentSortedColumn, isCurrentSortAsc);
			
			subscriptionsPage = ServiceFacade.INSTANCE.getUsersService()
					.getSubscriptionsByUser(SessionUtil.getCurrentUser().getId(), alertRulePage.getPage(), 0, currentPageSize);
			
			subscribedToCritical = ServiceFacade.INSTANCE.getUsersService()
					.isUserSubscribedToCriticalAlerts(SessionUtil.getCurrentUser().getId());
			
		} catch (ServiceException e) {
			// On a ServiceException the list is left as it was.
			e.printStackTrace();
			return;
		}
		
		// The count is the size of the whole filtered result, not of this page, so the paginator
		// can work out the number of pages.
		lbl.setValue(alertRulePage.getTotalCount() + TOTAL_TEXT
								+ "Alert Rules");
		paginal.setTotalSize(alertRulePage.getTotalCount());
		paginal.setPageSize(currentPageSize);
		// Metadata is stored for getSummary before the summary refresh event fires, so anything
		// reacting to that event sees this load's values.
		currentSummaryMetadata = alertRulePage.getMetadata();

		WebUtil.triggerAlertRuleSummaryRefreshEvent();
		
		// clear() empties the previous lists and binds an empty model before the new page is
		// assigned.
		clear();
		alertRules = alertRulePage.getPage();
		alertRuleListItems = new ArrayList<AlertRuleListItem>();
		subscriptions = subscriptionsPage.getPage();
		
		// One row item per rule, each built from the rule and the whole subscription page. If the
		// item constructor throws AlertRuleException, the trace is printed and the loop moves on
		// to the next rule.
		for (AlertRule alertRule : alertRulePage.getPage()) {
			AlertRuleListItem alertRuleListItem = null;
			try {
				alertRuleListItem = new AlertRuleListItem(alertRule, subscriptionsPage.getPage());
			} catch (AlertRuleException e) {
				e.printStackTrace();
			}
			alertRuleListItems.add(alertRuleListItem);
		}
		updateAlertRulesModel();
	}
	
	/**
	 * Offset and limit are ignored; processData recomputes both from the paginator and
	 * currentPageSize.
	 */
	@Override
	protected void loadPageData(int offset, int limit) {
		processData();
	}

	/**
	 * The active page is kept and only the sort changes, so a re-sort stays on the same page
	 * number.
	 */
	@Override
	protected void loadSortedPageData(String columnId, boolean ascending) {
		this.currentSortedColumn = columnId;
		this.isCurrentSortAsc = ascending;

		processData();
	}

	/**
	 * Resets to the first page because the old page index may lie beyond the end of the filtered
	 * result.
	 */
	@Override
	public void loadFilteredPageData(List<FilterProperty> filters) {
		this.currentFilters = filters;
		paginal.setActivePage(0);

		processData();
	}
	
	public AnnotateDataBinder getAnnotateDataBinder() {
		return dataBinder;
	}

	/**
	 * Every binding method skips its work while dataBinder is null, so this replays
	 * showDisplayLayout, the column flags and the row model once a binder exists.
	 */
	public void setAnnotateDataBinder(AnnotateDataBinder annotateDataBinder) {
		this.dataBinder = annotateDataBinder;
		this.setShowDisplayLayout(showDisplayLayout);
		updateColumns();
		updateAlertRulesModel();
		loadComponent();
	}
	
	@Override
	protected EventListener<Event> getOnSortEventListener() {
		// The header's "columnId" attribute holds an AlertRuleListColumns value, which columnIds
		// maps to the service sort key. A header without that attribute gives a null key, because
		// HashMap.get(null) returns null.
		return new EventListener<Event>() {
			public void onEvent(final Event event) throws Exception {
				Listheader lh = (Listheader) event.getTarget();
				SortEvent sortEvent = (SortEvent) event;
				AlertRuleListColumns column = (AlertRuleListColumns) lh.getAttribute("columnId");
				String columnId = columnIds.get(column);
				loadSortedPageData(columnId, sortEvent.isAscending());
			}
		};
	}
	
	public String getEmptyMessage() {
		return alertRuleListbox.getEmptyMessage();
	}
	
	public void setEmptyMessage(String emptyMessage) {
		alertRuleListbox.setEmptyMessage(emptyMessage);
		loadComponent();
	}
	
	public int getSelectedCount() {
		return this.alertRuleListbox.getSelectedCount();
	}
	
	public List<AlertRuleListItem> getAlertRuleListItems() {
		return alertRuleListItemsModel.getInnerList();
	}
	
	public AlertRuleList() {
		
		// Page size comes from the user preference and defaults to 100. compose() must run before
		// the listbox and spinner are touched, because the wired fields are set only once the
		// macro is composed.
		currentPageSize = SessionUtil.getIntegerUserPreference("sql-job-manager-alert-rule-view-list-page-size-key", "100");
		
		setMacroURI("alerts/rule-list.zul");
		compose();
		initColumnIds();
		 
		// Clicks on links, images and the listed layout tags inside a row leave the selection
		// unchanged.
		alertRuleListbox.setNonselectableTags("<div><tr><td><a><img>");
		
		// set spinner properties
		pageSizeSpinner.setSelectionRange(1, 1000);
		pageSizeSpinner.setStep(1);
		
		// add listeners
		addPagingListeners();
	}
	
	/**
	 * All four selection getters share getGenericSelectedAlertRules, which matches the selected
	 * rows' values only against the rows loaded for the current page.
	 */
	public List<AlertRule> getSelectedAlertRules() {
		return getGenericSelectedAlertRules(AlertRule.class);
	}
	
	public List<AlertRuleListItem> getSelectedAlertRulesListItem() {
		return getGenericSelectedAlertRules(AlertRuleListItem.class);
	}
	
	public List<Integer> getSelectedAlertRuleIds() {
		return getGenericSelectedAlertRules(Integer.class);
	}
	
	public List<String> getSelectedAlertRuleNames() {
		return getGenericSelectedAlertRules(String.class);
	}
	
	/**
	 * Clears the lists in place, then binds a new empty model. With no rows left,
	 * updateAlertRulesModel also turns the checkmark off.
	 */
	public void clear() {
		alertRuleListItems.clear();
		alertRules.clear();
		updateAlertRulesModel();
		loadComponent();
	}
	
	public void addOnSelectEventListener(EventListener<Event> eventListener) {
		alertRuleListbox.addEventListener(Events.ON_SELECT, eventListener);
	}
	
	public void addActionIconImageOnClickEventListener(EventListener<Event> eventListener) {
		actionIconImage.addEventListener(Events.ON_CLICK, eventListener);
	}
	
	public boolean isAlertRuleSelected(int alertRuleId) {
		for (Integer id : getSelectedAlertRuleIds()) {
			if (alertRuleId == id.intValue()) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Pushes every binding in turn and then reloads once. Call it after editing getColumns() in
	 * place.
	 */
	public void updateColumns() {
		updateSelectAllBindings();
		updateCheckmarkColumnBindings();
		updateNameColumnBindings();
		updateDescriptionColumnBindings();
		updateSeverityTypeColumnBindings();
		updateEnabledColumnBindings();
		updateSubscribedColumnBindings();
		updateAlertTypeColumnBindings();
		updateActionMenuColumnBindings();
		loadComponent();
	}
	
	/* ------------------ START - PRIVATE BINDING METHODS ----------------- */
		
	@SuppressWarnings("unused")
	private void updateAlertRulesModel() {
		// A new model is built from alertRuleListItems on each call. It takes the listbox's
		// multiple setting because that flag is not carried over from the old model.
		alertRuleListItemsModel = new CustomBindingListModelList<AlertRuleListItem>(alertRuleListItems, false);
		alertRuleListItemsModel.setMultiple(getMultiple());
		if (dataBinder != null) {dataBinder.bindBean("alertRuleListItemsModel", alertRuleListItemsModel);}
		// The checkmark column is shown only when there is at least one row; for example, an empty
		// filter result hides it.
		setCheckmark(!alertRuleListItems.isEmpty());
	}
	
	@SuppressWarnings("unused")
	private void updateCheckmarkColumnBindings(){
		if (dataBinder != null) {dataBinder.bindBean("showCheckmarkColumn", getCheckmark());}
	}
	
	@SuppressWarnings("unused")
	private void updateSelectAllBindings(){
		if (dataBinder != null) {dataBinder.bindBean("selectAllEnabled", selectAllEnabled);}
	}
	
	/**
	 * Each column binding passes its enum constant as the column id, plus a flag that is true only
	 * when getColumns() contains that constant.
	 */
	@SuppressWarnings("unused")
	private void updateNameColumnBindings(){
		if (dataBinder != null) {
			dataBinder.bindBean("nameColumnId", AlertRuleListColumns.NAME);
			dataBinder.bindBean("showNameColumn", columns.contains(AlertRuleListColumns.NAME));
		}
	}
	
	@SuppressWarnings("unused")
	private void updateDescriptionColumnBindings(){
		if (dataBinder != null) {
			dataBinder.bindBean("descriptionColumnId", AlertRuleListColumns.DESCRIPTION);
			dataBinder.bindBean("showDescriptionColumn", columns.contains(AlertRuleListColumns.DESCRIPTION));
		}
	}
	
	@SuppressWarnings("unused")
	private void updateEnabledColumnBindings(){
		if (dataBinder != null) {
			dataBinder.bindBean("enabledColumnId", AlertRuleListColumns.ENABLED);
			dataBinder.bindBean("showEnabledColumn", columns.contains(AlertRuleListColumns.ENABLED));
		}
	}
	
	@SuppressWarnings("unused")
	private void updateSubscribedColumnBindings(){
		if (dataBinder != null) {
			dataBinder.bindBean("subscribedColumnId", AlertRuleListColumns.SUBSCRIBED);
			dataBinder.bindBean("showSubscribedColumn", columns.contains(AlertRuleListColumns.SUBSCRIBED));
		}
	}
	
	@SuppressWarnings("unused")
	private void updateSeverityTypeColumnBindings(){
		if (dataBinder != null) {
			dataBinder.bindBean("severityTypeColumnId", AlertRuleListColumns.SEVERITY_TYPE);
			dataBinder.bindBean("showSeverityTypeColumn", columns.contains(AlertRuleListColumns.SEVERITY_TYPE));
		}
	}
	
	@SuppressWarnings("unused")
	private void updateAlertTypeColumnBindings(){
		if (dataBinder != null) {
			dataBinder.bindBean("alertTypeColumnId", AlertRuleListColumns.ALERT_TYPE);
			dataBinder.bindBean("showAlertTypeColumn", columns.contains(AlertRuleListColumns.ALERT_TYPE));
		}
	}
	
	@SuppressWarnings("unused")
	private void updateActionMenuColumnBindings(){
		// shouldActionMenuBeDisplayed always returns true, so the action menu column is always
		// bound as shown.
		if (dataBinder != null) {dataBinder.bindBean("showActionMenuColumn", shouldActionMenuBeDisplayed());}
	}
	
	private boolean shouldActionMenuBeDisplayed(){
		return true;
	}
	
	/* ------------------ END - PRIVATE BINDING METHODS ------------------- */
	
	private <T> List<T> getGenericSelectedAlertRules(Class<T> returnType) {
		// Each selected Listitem's value is read as an Integer rule id. For Integer the ids are
		// returned as they are. For String, AlertRule and AlertRuleListItem, the first entry with
		// that id on the current page is used, and ids not found there are skipped; with ids 3 and
		// 7 selected but only rule 3 loaded, getSelectedAlertRuleNames returns one name. Any other
		// type yields an empty list.
		List<T> selectedAlertRules = new ArrayList<T>();
		
		for (Listitem listItem : alertRuleListbox.getSelectedItems()) {
			Integer alertRuleId = (Integer) listItem.getValue();
			
			if (returnType == Integer.class) {
				selectedAlertRules.add(returnType.cast(alertRuleId));
			} else if (returnType == String.class) {
				// use alert rule list items to get alert rule name
				for (AlertRuleListItem li : alertRuleListItems) {
					// Objects.equals compares the ids without throwing when either of them is
					// null.
					if (Objects.equals(li.getId(), alertRuleId)) {
						selectedAlertRules.add(returnType.cast(li.getName()));
						break;
					}
				}
			} else if (returnType == AlertRule.class) {
				for (AlertRule ar : alertRules) {
					if (ar.getId().equals(alertRuleId)) {
						selectedAlertRules.add(returnType.cast(ar));
						break;
					}	
				}
			} else if (returnType == AlertRuleListItem.class) {
				for (AlertRuleListItem ar : alertRuleListItems) {
					if (ar.getId().equals(alertRuleId)) {
						selectedAlertRules.add(returnType.cast(ar));
						break;
					}	
				}
			}
		}
		
		return selectedAlertRules;
	}
	
	@Listen("onOK = #pageSizeSpinner; onChange = #pageSizeSpinner")
	public void applyPageSizeForSpinner() {
		// Runs on Enter or on a change in the spinner. The offset computed here is not used by
		// loadPageData, which works it out again from the active page.
		Integer newPageSize = pageSizeSpinner.getValue();
		setPageSize(newPageSize);
		int offset = paginal.getActivePage() * currentPageSize;
		loadPageData(offset, currentPageSize);
	}
	
	@Listen("onSelect = #alertRuleListbox")
	public void onSelectAlertRuleListbox() {
		
		// Rows that are selected while more than one row is selected get the bulk icon, and all
		// others get the single icon. With 2 of 5 rows selected, those 2 show bulk and 3 show
		// single; once only one row is selected, every row goes back to single. Rows without a
		// binding are skipped, and each changed row is reloaded on its own so its new icon URL
		// shows.
		boolean multipleAlertRulesSelected = alertRuleListbox.getSelectedCount() > 1;
		
		for (Listitem listitem : alertRuleListbox.getItems()) {
			AlertRuleListItem listItem = (AlertRuleListItem) WebUtil.getRowBindingByComponent(listitem);
			
			if (listItem != null) {
				boolean useBulkIcon = false;
				if (listitem.isSelected() && multipleAlertRulesSelected) {
					useBulkIcon = true;
				}
				
				listItem.setActionIconUrl(ELFunctions.getImageURL((useBulkIcon ? ACTION_ICON_BULK : ACTION_ICON_SINGLE), "small"));
				
				if (dataBinder != null) {
					dataBinder.loadComponent(listitem);
				}
			}
		}
	}
	
	public String getSummary() {

		// The total is taken from the paginator only when the stored metadata contains
		// "Rule.Enabled". Otherwise, or when the total is 0, the summary is empty. With 40 rules
		// and "Rule.Enabled" of "25", the label key receives 40 and 25.
		Integer total = 0;
		Integer enabled= 0;
		
		if (currentSummaryMetadata != null && currentSummaryMetadata.get("Rule.Enabled") != null) {
			total = paginal.getTotalSize();
			enabled = Integer.parseInt(currentSummaryMetadata.get("Rule.Enabled"));
		}
		
		if (total == 0) {
			return "";
		}
		
		return ELFunctions.getLabelWithParams("Sjm.Labels.alert-rule-summary", total, enabled);
	}
	
	@Override
	protected String getUserPreferenceKey() {
		return USER_PREFERENCE_KEY_CAN_NAVIGATE;
	}

	public boolean isShowDisplayLayout() {
		return showDisplayLayout;
	}

				
}
