/*
 * Shows the active alerts of one alert rule in a paged ZK grid and handles the refresh, dismiss
 * and show/hide actions for that rule's panel. doAfterCompose reads the instance and job filters
 * from the request, wires the paging and open/close listeners, installs the row renderer with the
 * rule taken from the component attribute "alertRule", and loads the first page. Every reload goes
 * through refreshAlertsGrid, which fetches a page via getAlerts and then pushes the list and
 * paging values into the data binder. The binder is created in doAfterCompose, so
 * refreshAlertsGrid, updatePaging and removeAlert depend on that call having run.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.alerts;

import com.ixleria.SQLEnterpriseJobManager.domain.Alert;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.ItemActionResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.JobsCalendarComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.A;
import org.zkoss.zul.Grid;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Paging;
import org.zkoss.zul.Panel;
import org.zkoss.zul.event.PagingEvent;

public class AlertsComposer extends SelectorComposer<Component> {
	
	protected static final Logger LOG = Logger.getLogger(AlertsComposer.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until doAfterCompose creates it, so any binder use before composition would fail.
	 */
	protected AnnotateDataBinder binder = null;
	
    private AlertRule alertRule;
    /**
     * Holds the page currently shown; getAlerts replaces it with a new model on every fetch.
     */
    public ListModelList<Alert>	alertsList = new ListModelList<Alert>(
			new ArrayList<Alert>(), false);
    
    @Wire(".alerts-grid")
    private Grid alertsGrid;
    
    @Wire(".alerts-grid-paginal")
    private Paging alertsGridPaginal;
    
    @Wire(".alert-rule-panel")
    private Panel alertRulePanel;
    
    @Wire(".show-hide-details")
    private A showHideDetailsAnchor;
    
    @Wire(".refresh-alerts")
    private A refreshAlerts;
    
    private int currentPage;
	private int totalPages;
	private int pageSize = 10;
	private int totalItems;
	/**
	 * Row offset sent to the service, derived by updateOffsetItems from currentPage and pageSize.
	 */
	private int offsetItems;
    
    /**
     * Changed only by togglePanel; it drives both the anchor label and the rule's detailShown
     * flag.
     */
    private boolean isOpen = false;
	private String instanceName = null;
	private String jobName = null;
    
	@Override
	public void doAfterCompose(Component comp) throws Exception {
		super.doAfterCompose(comp);

		// Runs after super.doAfterCompose, so the wired refreshAlerts anchor is already set.
		hideOptions();

		HttpServletRequest instanceNameReq = (HttpServletRequest)Executions.getCurrent().getNativeRequest();
		instanceName = instanceNameReq.getParameter("instanceName");
		// With no instanceName request parameter, the instance filter comes from
		// JobsCalendarComposer.instanceName1.
		if (instanceName == null)
			instanceName = JobsCalendarComposer.instanceName1;
		
		jobName = Executions.getCurrent().getParameter("jobName");
		
		// The label is computed from the isOpen field, not from the panel itself, so it reflects
		// the last togglePanel call.
		comp.addEventListener("onOpen", new EventListener<Event>() {
			@Override
			public void onEvent(Event event) {
				updateShowHideDetailsAnchorLabel();
			}
		});
        
		comp.addEventListener("onClose", new EventListener<Event>() {
        	@Override
			public void onEvent(Event event) {
        		updateShowHideDetailsAnchorLabel();
        	}
        });
		
		alertsGridPaginal.addEventListener("onPaging", new EventListener<Event>() {
			@Override
			public void onEvent(Event event) {
				final PagingEvent pe = (PagingEvent) event;
				// The offset must be recomputed before refreshAlertsGrid, because the fetch reads
				// offsetItems.
				AlertsComposer.this.setCurrentPage(pe.getActivePage());
				AlertsComposer.this.updateOffsetItems();
				LOG.debug("Current Page: " + currentPage);
				LOG.debug("Refresh Page: offsetItems="+getOffsetItems() + ", limit="+getPageSize());
				refreshAlertsGrid();
			}
		});
        
        // The component must carry an "alertRule" attribute before composition, since the renderer
        // and every service call use this rule.
        alertRule = (AlertRule) getSelf().getAttribute("alertRule");
        AlertRowRenderer arr = new AlertRowRenderer();
        arr.setAlertRule(alertRule);
        arr.setComposer(this);        
        alertsGrid.setRowRenderer(arr);

		// Created before the first refreshAlertsGrid, which binds into it.
		binder = new AnnotateDataBinder(comp);

        refreshAlertsGrid();
	}

	private void hideOptions() {

		if ( SessionUtil.isReadOnly() ) {

			refreshAlerts.setVisible(false);
		}
	}

	protected void updateShowHideDetailsAnchorLabel() {
    	// AlertsMasterDetailReport.hasDetails reads this flag to decide whether the rule's alerts
    	// are printed.
    	alertRule.setDetailShown(isOpen);
    	showHideDetailsAnchor.setLabel(isOpen ? "Hide Details" : "Show Details");
    }
	
	/**
	 * Picks the query by priority: a non-empty jobName wins, then a non-empty instanceName, and
	 * otherwise all active alerts of the rule. On any exception it logs the error, leaves the
	 * rule's stored alerts untouched, and returns an empty model with a total of 0.
	 */
	public ListModelList<Alert>	getAlerts(int offset, int limit) {
		List<Alert> alerts = new ArrayList<Alert>();
		int totalAlerts = 0;			
		
		try {

			PaginationWrapper<Alert> alertsPageWrapper;
			
			if (jobName != null && !"".equals(jobName))
			{
				alertsPageWrapper = ServiceFacade.INSTANCE.getAlertsService().getActiveAlertsByRule(alertRule.getId(), offset, limit, jobName);
			}
			else
			{
				if (instanceName == null || "".equals(instanceName))
				{
					alertsPageWrapper = ServiceFacade.INSTANCE.getAlertsService().getActiveAlertsByRule(alertRule.getId(), offset, limit);
				}
				else
				{
					alertsPageWrapper = ServiceFacade.INSTANCE.getAlertsService().getActiveAlertsByRuleForInstance(alertRule.getId(), offset, limit, instanceName);					                	
				}
			}
			
			alerts = alertsPageWrapper.getPage();
			totalAlerts = alertsPageWrapper.getTotalCount();			
			LOG.debug("Alerts returned == " + alerts + ", Total Alerts:" + totalAlerts);
			
			alertRule.setAlerts(alerts);
			// Marks the rule as having fetched details, the other flag the report checks.
			alertRule.setDetailLoaded(true);
		} catch (Exception ex) {
			LOG.error("Cannot show alerts", ex);
		}
		
		// This is reached even after a failure, in which case the pager gets 0 items.
		this.setTotalItems(totalAlerts);		

		return alertsList = new ListModelList<Alert>(alerts, true);
	}
	
	@Listen("onClick = .refresh-alerts")
    public void onClickRefreshAnchor(Event evt) {
    	LOG.debug("Click on REFRESH button from " + evt.getTarget().getParent());

		// A ServiceException is swallowed and leaves success false, so the screen does not change.
		boolean success = false;
		try {
			Integer alertRuleId = alertRule.getId();
			ItemActionResponse<AlertRule> iar = ServiceFacade.INSTANCE.getAlertsService().refreshAlertRule(alertRuleId);
			success = iar.isSuccess();			
		} catch (ServiceException e) {}
		
    	if (success) {
    		A refreshAnchor = (A) evt.getTarget();
    		// The anchor is relabelled and disabled, and nothing in this class re-enables it.
    		refreshAnchor.setLabel(ELFunctions.getLabel("Sjm.Labels.collecting"));
    		refreshAnchor.setDisabled(true);
    		refreshAlertsGrid();
    		WebUtil.showSuccessBox("Sjm.Messages.successfully-refreshed-alerts");
    	}
	}

	@Listen("onClick = .dismiss-alerts")
    public void onClickDismissAlertsAnchor(Event evt) {
    	LOG.debug("Click on DISMISS anchor for " + evt.getTarget().getParent());

		// Passes the fixed key from getUserPreferenceKey; a false result returns before any
		// service call.
		if (! WebUtil.showMessageBoxWithUserPreference("Sjm.Labels.dismiss-alert-warnings", "Sjm.Labels.dismiss-alert-title", getUserPreferenceKey())) {
			return;
		}

		boolean success = false;
		try {
			Integer alertRuleId = alertRule.getId();
			ItemActionResponse<AlertRule> iar = ServiceFacade.INSTANCE.getAlertsService().dismissAlertRule(alertRuleId);
			success = iar.isSuccess();
		} catch (ServiceException e) {}

		if (success) {
			// After a dismiss, refresh events are raised for the summary and the dashboard rather
			// than reloading this grid.
			WebUtil.triggerAlertRuleSummaryRefreshEvent();
			WebUtil.triggerDashboardAlertsRefreshEvent();
		}
	}

	private String getUserPreferenceKey() {
		return "sql-sjm-dashboard-alert-rule-dismiss-key";
	}

    @Listen("onClick = .alert-rule-name")
    public void onClickTitleAnchor(Event evt) {
    	LOG.debug("Click on TITLE from " + alertRulePanel);
    	togglePanel();
    }
    
    @Listen("onClick = .show-hide-details")
    public void onClickShowHideDetailsAnchor(Event evt) {
    	LOG.debug("Click on " + evt.getTarget());
    	togglePanel();    	
    }
  
	public void togglePanel() {
		// Reads the real panel state first, so the flip stays correct even if the panel was opened
		// some other way.
		isOpen = alertRulePanel.isOpen();
    	alertRulePanel.setOpen(!isOpen);
    	isOpen = ! isOpen;
		updateShowHideDetailsAnchorLabel();
	}
	
	public void refreshAlertsGrid() {
		// getAlerts sets totalItems as a side effect, so it must run before updatePaging binds
		// that value.
		alertsList = getAlerts(getOffsetItems(), getPageSize());		
		updatePaging();
		binder.bindBean("alertsList", alertsList);
		binder.loadAll();
	}
	
	public void updatePaging() {
		binder.bindBean("pageSize", this.getPageSize());
		binder.bindBean("totalItems", this.getTotalItems());
		binder.bindBean("currentPage", this.getCurrentPage());
		// Only the paging component is reloaded here; refreshAlertsGrid reloads everything
		// afterwards.
		binder.loadComponent(alertsGridPaginal);
	}
	

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalItems() {
		return totalItems;
	}

	public void setTotalItems(int totalItems) {
		this.totalItems = totalItems;
	}
	
	public int getOffsetItems() {
		return offsetItems;
	}

	public void setOffsetItems(int offsetItems) {
		this.offsetItems = offsetItems;
	}
	
	private void updateOffsetItems() {
		// For example, active page 2 with pageSize 10 gives offset 20.
		int res = getCurrentPage() * getPageSize();
		setOffsetItems(res);
	}

    public void removeAlert(Alert alert) {
        // Changes only the local model and the rule's active count; no service call happens here.
        alertsList.remove(alert);
        alertRule.setActiveAlertsCount(alertRule.getActiveAlertsCount()-1);
        WebUtil.triggerDashboardAlertsRefreshEvent();
        binder.bindBean("alertsList", alertsList);
		binder.loadAll();
    }
}
