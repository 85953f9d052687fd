/*
 * Controls a panel that lists the active alerts of one alert rule in a paged grid, with links to
 * refresh the rule, dismiss all its alerts, and show or hide details. After wiring, doAfterCompose
 * reads the rule from the component's alertRule attribute, hands it and itself to a
 * JobDetailAlertRowRenderer, and loads the first page. Every reload goes through
 * refreshAlertsGrid, which fetches one page starting at offsetItems, filtered by job name when one
 * is set, and pushes the list and paging values into the data binder. The renderer calls
 * removeAlert after a single dismiss, so the row disappears without a refetch.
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

import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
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

public class JobDetailsAlertsComposer extends SelectorComposer<Component> {

    private static final org.slf4j.Logger log = LoggerFactory.getLogger(JobDetailsAlertsComposer.class);

    protected static final Logger LOG = Logger.getLogger(AlertsComposer.class);
    private static final long serialVersionUID = 1L;

    protected AnnotateDataBinder binder = null;

    private AlertRule alertRule;

    /**
     * Current page of alerts bound to the grid; replaced on every fetch and edited in place by
     * removeAlert.
     */
    public ListModelList<Alert> alertsList = new ListModelList<Alert>(new ArrayList<Alert>(), false);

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



    /**
     * Zero-based page as delivered by the paging event; offsetItems is derived from it by
     * updateOffsetItems.
     */
    private int currentPage;
    private int totalPages;
    private int pageSize = 10;
    private int totalItems;
    private int offsetItems;
    /**
     * Changed only by togglePanel; the open and close listeners read it but do not change it.
     */
    private boolean isOpen = false;

    private String instanceName = null;
    /**
     * When non-null, narrows the alert query to this job name.
     */
    private String jobName = null;

    @Override
    public void doAfterCompose(Component comp) throws Exception {
        // Must run first: it wires the annotated fields that hideOptions and the paging listener
        // below use.
        super.doAfterCompose(comp);

        hideOptions();

        instanceName = Executions.getCurrent().getParameter("instanceName");
        jobName = Executions.getCurrent().getParameter("jobName");

        // Without a request parameter, the static job name held by the calendar composer is used,
        // which may itself be null.
        if(jobName == null)
            jobName=JobsCalendarComposer.jobName1;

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

         /*allow paging*/
        this.alertsGridPaginal.addEventListener("onPaging", new EventListener<Event>() {
            public void onEvent(Event event) {
                PagingEvent pe = (PagingEvent) event;
                setCurrentPage(pe.getActivePage());
                // The offset follows the page: page 2 with size 10 starts at item 20.
                updateOffsetItems();

                LOG.debug("Current Page: " + currentPage);
                LOG.debug("Refresh Page: offsetItems=" + getOffsetItems() + ", limit=" + getPageSize());

                refreshAlertsGrid();
            }
        });

        // The rule must be set as an attribute on this component before composing; the renderer,
        // the label toggle and every query dereference it.
        alertRule = (AlertRule)getSelf().getAttribute("alertRule");

        JobDetailAlertRowRenderer arr = new JobDetailAlertRowRenderer();
        arr.setAlertRule(alertRule);
        arr.setComposer(this);
        this.alertsGrid.setRowRenderer(arr);

        // Created before the first refresh because refreshAlertsGrid and updatePaging bind through
        // it.
        binder = new AnnotateDataBinder(comp);

        refreshAlertsGrid();

    }

    private void hideOptions() {
        if (SessionUtil.isReadOnly()) {
            refreshAlerts.setVisible(false);
        }
    }

    protected void updateShowHideDetailsAnchorLabel() {
        alertRule.setDetailShown(isOpen);
        showHideDetailsAnchor.setLabel(isOpen ? "Hide Details" : "Show Details");
    }



    /**
     * Fetches one page and the total count; on any exception the page is empty and the total is 0.
     * A successful page is also stored on the rule, which is then marked as detail-loaded.
     */
    public ListModelList<Alert> getAlerts(int offset, int limit) {

        List<Alert> alerts = new ArrayList<Alert>();
        int totalAlerts = 0;
        try {
            PaginationWrapper<Alert> alertsPageWrapper;

            // A null jobName selects the rule-only query; any non-null name, even an empty one,
            // uses the name-filtered query.
            if(jobName == null && !("".equals(jobName)))
             alertsPageWrapper = ServiceFacade.INSTANCE.getAlertsService().getActiveAlertsByRule(alertRule.getId().intValue(), offset, limit);

            else
            {
                alertsPageWrapper = ServiceFacade.INSTANCE.getAlertsService().getActiveAlertsByRule(alertRule.getId(), offset, limit, jobName);
            }

            alerts = alertsPageWrapper.getPage();
            totalAlerts = alertsPageWrapper.getTotalCount();
            LOG.debug("Alerts returned == " + alerts + ", Total Alerts:" + totalAlerts );
            alertRule.setAlerts(alerts);

            alertRule.setDetailLoaded(true);

        } catch (Exception ex) {
            LOG.error("Cannot show alerts",ex);
        }

        setTotalItems(totalAlerts);
        // Also replaces the alertsList field, so removeAlert works on this latest page.
        return alertsList = new ListModelList<Alert>(alerts, true);
    }

    /**
     * Asks the service to refresh the rule. Only on success is the clicked link disabled with the
     * collecting label, the grid reloaded and a success box shown; a ServiceException is logged
     * and leaves the link active.
     */
    @Listen("onClick = .refresh-alerts")
    public void onClickRefreshAnchor(Event evt) {

        LOG.debug("Click on REFRESH button from " + evt.getTarget().getParent());

        boolean success = false;

        try {
            Integer alertRuleId = alertRule.getId();
            ItemActionResponse<AlertRule> iar = ServiceFacade.INSTANCE.getAlertsService().refreshAlertRule(alertRuleId);
            success = iar.isSuccess();
        } catch (ServiceException x) {
            log.error("Sjm.Messages.exception-occurred-when-enabling-the-specified-alert-rule");
        }

        if (success) {

            A refreshAnchor = (A)evt.getTarget();

            refreshAnchor.setLabel(ELFunctions.getLabel("Sjm.Labels.collecting"));
            refreshAnchor.setDisabled(true);
            refreshAlertsGrid();

            WebUtil.showSuccessBox("Sjm.Messages.successfully-refreshed-alerts");
        }
    }

    /**
     * Dismisses every alert of the rule after confirmation. On success it signals the rule summary
     * and the dashboard to refresh, but it does not reload this grid itself.
     */
    @Listen("onClick = .dismiss-alerts")
    public void onClickDismissAlertsAnchor(Event evt) {
        LOG.debug("Click on DISMISS anchor for " + evt.getTarget().getParent());
        if (!WebUtil.showMessageBoxWithUserPreference("Sjm.Labels.dismiss-alert-warnings","Sjm.Labels.dismiss-alert-title", getUserPreferenceKey()))
        {
            return;
        }

        boolean success = false;

        try {
            Integer alertRuleId = alertRule.getId();
            ItemActionResponse<AlertRule> iar = ServiceFacade.INSTANCE.getAlertsService().dismissAlertRule(alertRuleId);
            success = iar.isSuccess();
        } catch (ServiceException x) {
            log.error("Sjm.Messages.exception-occurred-when-enabling-the-specified-alert-rule");
        }

        if (success) {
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

        // Inverts the panel's current state and records the new state in isOpen before the label
        // is updated.
        isOpen = !alertRulePanel.isOpen();
        alertRulePanel.setOpen(isOpen);

        updateShowHideDetailsAnchorLabel();
    }

    /**
     * Order matters: getAlerts sets totalItems, which updatePaging binds, before the grid list is
     * rebound and loaded.
     */
    public void refreshAlertsGrid() {
        this.alertsList = getAlerts(getOffsetItems(), getPageSize());
        updatePaging();
        this.binder.bindBean("alertsList", this.alertsList);
        this.binder.loadAll();
    }


    public void updatePaging() {
        this.binder.bindBean("pageSize",    getPageSize());
        this.binder.bindBean("totalItems",  getTotalItems());
        this.binder.bindBean("currentPage", getCurrentPage());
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
        int res = getCurrentPage() * getPageSize();
        setOffsetItems(res);
    }

    /**
     * Removes the row locally and lowers the rule's active count by one. totalItems is not changed
     * and nothing is refetched, so the pager keeps the old total until the next refresh.
     */
    public void removeAlert(Alert alert) {
        alertsList.remove(alert);
        alertRule.setActiveAlertsCount(alertRule.getActiveAlertsCount() - 1);

        WebUtil.triggerDashboardAlertsRefreshEvent();
        this.binder.bindBean("alertsList", this.alertsList);
        this.binder.loadAll();
    }
}
