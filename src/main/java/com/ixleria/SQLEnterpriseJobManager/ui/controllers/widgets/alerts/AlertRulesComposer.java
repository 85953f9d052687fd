/*
 * Drives a ZK dashboard widget that lists alert rule summaries and keeps its data-bound grid,
 * counters, sort state and open/closed state in step with user clicks and application-wide events.
 * doAfterCompose reads optional instanceName or jobName request parameters to scope the list,
 * subscribes to two application-scope event queues, creates the data binder and then calls
 * refreshWidget, which fetches rules from ServiceFacade and pushes derived values through loadAll.
 * The binder must exist and alertRulesList must be filled before loadAll, getTotalAlerts or
 * getHighestSeverity run. Export clicks build a fresh DynamicJasper master/detail report from the
 * current list each time.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.alerts;

import ar.com.fdvs.dj.domain.Style;
import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.constants.Border;
import ar.com.fdvs.dj.domain.constants.Font;
import ar.com.fdvs.dj.domain.constants.HorizontalAlign;
import ar.com.fdvs.dj.domain.constants.Transparency;
import ar.com.fdvs.dj.domain.constants.VerticalAlign;
import ar.com.fdvs.dj.domain.entities.columns.AbstractColumn;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.SeverityType;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.report.IxleriaReport;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.version.LocalVersionInfo;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.DialogUtils;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;

import java.awt.Color;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import net.sf.jasperreports.engine.JRException;

import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.A;
import org.zkoss.zul.Column;
import org.zkoss.zul.Div;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Label;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;
import org.zkoss.zul.Panel;

public class AlertRulesComposer extends SelectorComposer<Div>
{
    /**
     * Two loggers coexist: log (SLF4J) serves the version-refresh and export-menu paths, while LOG
     * (Log4j) serves the rest of the widget.
     */
    private static final org.slf4j.Logger log = LoggerFactory.getLogger(AlertRulesComposer.class);

    // logger
    static final long serialVersionUID = 1L;
    protected final static Logger LOG = Logger.getLogger(AlertRulesComposer.class);
    
    private static final String           REPORT_NAME               = "Alerts";
    /**
     * Each report type string is both stored as a Menuitem value and used as a switch case label
     * in the menu listener, so the value chosen in the popup selects the generate call directly.
     */
    private static final String           REPORT_TYPE_PDF           = "PDF";
    private static final String REPORT_TYPE_XLS = "XLS";
    private static final String REPORT_TYPE_XML = "XML";
    private static final String REPORT_TYPE_CSV = "CSV";
    
    //flag to keep track of alerts widget expand state
    private boolean isOpen = true;

    //flag to keep track of sort of severity columns
    private boolean severityAsc = false;
    
    @Wire
    private Grid alertRulesGrid;

    /**
     * Stays null until refreshWidget first gets a result from the alerts service; getTotalAlerts,
     * getHighestSeverity and loadAll all dereference it, so they depend on that call having run.
     */
    private List<AlertRule> alertRulesList = null;
    /**
     * Written as a side effect of getTotalAlerts rather than maintained on its own.
     */
    private int totalAlerts = 0;
    private String instanceName = null;
    private String jobName;
    private String sortBySeverityLabel = "Sort by Severity";
    /**
     * Captured in doAfterCompose as the grid's first declared column and used only by
     * sortBySeverity.
     */
    private Column severityColumn = null;

    @Wire
    private Panel alertsWidget;
    
    @Wire
    private A addInstanceWizard;
    @Wire
    private A addJobChainWizard;
    @Wire
    private A addJobWizard;
    @Wire
    private A addTaskWizard;

    /**
     * Not wired from markup: it is created only by addRefreshButton on the unscoped view, so on
     * instance or job pages it stays null, hence the null checks before use.
     */
    protected A refreshLink;

    @Wire
    protected Label totalAlertsLabel;

    @Override
    public void doAfterCompose(Div comp) throws Exception
    {
        super.doAfterCompose(comp);
        
        // Both parameters come from the request query string; refreshWidget gives instanceName
        // precedence over jobName, and when both are absent or empty the widget shows every alert
        // rule.
        instanceName = Executions.getCurrent().getParameter("instanceName");
        jobName = Executions.getCurrent().getParameter("jobName");
        LOG.info("Alerts Component initialized");

        // The queue name is suffixed with the ALERTS resource and lives in application scope
        // (created if missing), so any session publishing a new version reaches this widget. The
        // listener does not reload; it only logs the versions and enables the refresh link so the
        // user chooses when to pull new data.
        EventQueues.lookup("new-version-available_" + getVersionInfoResource(), "application", true)
                .subscribe(new EventListener(){
                    @Override
                    public void onEvent(Event evt){
                        logVersionNumbers();

                        log.debug("NEW VERSION, RESOURCE = " + getVersionInfoResource());

                        if (refreshLink != null) {
                            refreshLink.setDisabled(false);
                        }
                    }
                });
        
        // Unlike the version queue, an event here reloads the list immediately through
        // refreshWidget.
        EventQueue<Event> q = EventQueues.lookup("alert-properties-refresh-event-queue", "application", true);
        
        if (q!=null)
        {
            q.subscribe(new EventListener<Event>()
            {
                @Override
                public void onEvent(Event evt) throws Exception
                {
                    refreshWidget();
                }
            } );
        }

        // Re-applies the hide/show anchor label from the isOpen flag whenever the root component
        // is opened or closed.
        comp.addEventListener("onOpen", new EventListener<Event>(){
            @Override
            public void onEvent(Event event) {
                updateHideShowRecommendationsAnchorLabel();
            }
        });
        comp.addEventListener("onClose", new EventListener<Event>(){
            @Override
            public void onEvent(Event event) {
                updateHideShowRecommendationsAnchorLabel();
            }
        });

        // Requires the grid markup to declare at least one column; that first column is treated as
        // the severity column.
        severityColumn = (Column)alertRulesGrid.getColumns().getChildren().get(0);

        // The binder must be created here, before refreshWidget, because loadAll binds beans on
        // it.
        binder = new AnnotateDataBinder(comp);
        binder.loadAll();
        
        // The export popup and refresh link appear only on the unscoped view, that is, when both
        // parameters are null or empty.
        if ((instanceName == null || "".equals(instanceName)) && (jobName == null || "".equals(jobName)) )
        {
            addExportMenupopup();
            addRefreshButton();
        }
        refreshWidget();
    }

    /**
     * In read-only sessions the four add-wizard links are hidden; otherwise nothing changes.
     */
    private void hideOptions()
    {
        if (SessionUtil.isReadOnly())
        {
            addInstanceWizard.setVisible(false);
            addJobWizard.setVisible(false);
            addTaskWizard.setVisible(false);
            addJobChainWizard.setVisible(false);
        }
    }
    
    /**
     * Refreshes the widget.
     */
    public void refreshWidget()
    {
        try
        {
            // Scope choice: instance first, then job, otherwise all rules; severityAsc is passed
            // so the service returns the list in the current severity order.
            if (instanceName != null && !"".equals(instanceName))
            {
                alertRulesList = ServiceFacade.INSTANCE.getAlertsService().getAlertRulesSummary(
                        instanceName,
                        "INSTANCE",
                        severityAsc);
            }
            else if (jobName != null && !"".equals(jobName))
            {
                alertRulesList = ServiceFacade.INSTANCE.getAlertsService().getAlertRulesSummary(
                        jobName,
                        "JOB",
                        severityAsc);
            }
            else
            {
                alertRulesList = ServiceFacade.INSTANCE.getAlertsService().getAlertRulesSummary(
                        severityAsc);
            }

            LOG.debug("Alerts returned = " + alertRulesList);

            // loadAll recomputes the bound values from the new list and invalidate forces the
            // panel to re-render. Any failure is only logged, leaving the previous list and
            // bindings in place.
            loadAll();
            
            alertsWidget.invalidate();
        }
        catch (Exception ex)
        {
            LOG.error(
                    "Cannot show alerts",
                    ex);
        }
    }

    /**
     * Title clicks are only logged.
     */
    @Listen("onClick = .alerts-widget-title")
    public void onClickPanelTitle(Event evt)
    {
        LOG.debug("Click on TITLE from " + evt.getTarget().getParent());
    }

    @Listen("onClick = #exportAlerts")
    public void onClickExportAlertRules(Event evt)
    {
        LOG.debug("Export called");

        try {
            // This button always exports PDF; failures are printed to the console rather than
            // shown to the user.
            this.makeViewReport().generatePDF();
        } catch (JRException | IOException e) {
            e.printStackTrace();
        }
    }

    @Listen("onClick = #hideShowRecommendations")
    public void onClickHideShowRecommendations(Event evt)
    {        
        LOG.debug("Click on " + hideShowRecommendationsAnchor);
        togglePanel();
    }

    /**
     * Reads the panel's real state first so the flag resyncs even if the panel was opened or
     * closed elsewhere. Example: panel open, isOpen becomes true, setOpen(false) collapses it,
     * isOpen becomes false and the anchor reads the show-alerts label.
     */
    public void togglePanel(){
        isOpen = alertsWidget.isOpen();
        alertsWidget.setOpen(!isOpen);
        isOpen = !isOpen;
        updateHideShowRecommendationsAnchorLabel();
    }

    /**
     * The label offers the opposite action: hide while open, show while closed, resolved through
     * ELFunctions label keys.
     */
    public void updateHideShowRecommendationsAnchorLabel() {
        hideShowRecommendationsAnchor.setLabel( isOpen ? ELFunctions.getLabel("Sjm.Labels.hide-alerts") : ELFunctions.getLabel("Sjm.Labels.show-alerts"));
    }

    /**
     * Reloads the list from the service without touching the version maps, unlike the refresh
     * link's listener.
     */
    @Listen("onClick = #refreshRecommendations")
    public void onClickRefreshRecommendations(Event evt)
    {
        LOG.debug("Click on " + evt.getTarget());
        refreshWidget();
    }

    /**
     * Declared after its first use but wired by the selector like the other fields; its label is
     * kept in sync with isOpen.
     */
    @Wire("#hideShowRecommendations")
    private A hideShowRecommendationsAnchor;
    protected AnnotateDataBinder binder;

    /**
     * Sums active alert counts over all rules, for example 2, 0 and 3 give 5, and an empty list
     * gives 0; the result is also cached in totalAlerts.
     */
    public int getTotalAlerts(){
        int total = 0;
        for(AlertRule ar : alertRulesList){
            total += ar.getActiveAlertsCount();
        }
        return totalAlerts = total;
    }

    private int highestSeverity;
    /**
     * Starts at OK and keeps whichever constant compares greater in SeverityType's declaration
     * order, stopping the scan as soon as CRITICAL is reached. An empty list yields OK's id; the
     * id is cached in highestSeverity.
     */
    public int getHighestSeverity(){
        SeverityType max = SeverityType.OK;

        for(AlertRule ar : alertRulesList) {
            max = max.compareTo(ar.getSeverityType()) > 0 ? max : ar.getSeverityType();
            if(max == SeverityType.CRITICAL) {
                break;
            }
        }
        return highestSeverity = max.getId();
    }

    @Wire("#sortBySeverity")
    private A sortBySeverity;
    @Wire("#showAllAlerts")
    private A showAllAlerts;

    @Listen("onClick = #sortBySeverity")
    public void applySortBySeverity(Event evt){
        // Flipping the flag and reloading lets the service apply the new order; the grid column
        // itself is not re-sorted here.
        severityAsc = !severityAsc;
        refreshWidget();
    }

    @Listen("onClick = #showAllAlerts")
    public void expandAllAlerts(Event evt)
    {
        String label = "";
        // A non-null class other than all-alerts-expand switches to the expanded style; a null
        // class or an already expanded grid falls to the collapsed style, capped at 375px high
        // with vertical scrolling. The clicked component's text is then set to the opposite action
        // and the binder reloads.
        if(alertRulesGrid.getSclass() != null && !alertRulesGrid.getSclass().equalsIgnoreCase("all-alerts-expand")) {
            alertRulesGrid.setSclass("all-alerts-expand");
            alertRulesGrid.setStyle("padding-bottom: 0");
            label = "Collapse All Alerts";
        }
        else {
            alertRulesGrid.setSclass("all-alerts-collapse");
            alertRulesGrid.setStyle("max-height: 375px; overflow-y: auto; overflow-x: hidden;");
            label = "Expand All Alerts";
        }
        ((Label)evt.getTarget()).setValue(label);
        binder.loadAll();
    }

    /**
     * Sorts the severity column in the direction held by severityAsc and swaps the link's CSS
     * class so ascending and descending are visually distinct.
     */
    public void sortBySeverity(boolean asc) {
        severityColumn.sort(severityAsc);
        if (severityAsc) {
            sortBySeverity.setClass("sort-by-severity-ascending");
        }
        else {
           sortBySeverity.setClass("sort-by-severity-descending");
        }
    }

    /**
     * Rebinds from the list already in memory without calling the service, then reapplies the
     * current severity sort to the grid.
     */
    public void updateAlertRule(AlertRule alertRule)
    {
        loadAll();
        sortBySeverity(severityAsc);
    }

    /**
     * Both derived values are recomputed from alertRulesList before binding. showTotalAlerts is
     * true only above six rules (seven gives true, six gives false), and showAlertsGrid needs at
     * least one rule; binder.loadAll then pushes all five values to the components.
     */
    private void loadAll(){
        binder.bindBean("highestSeverity", this.getHighestSeverity());
        binder.bindBean("alertRulesList", this.alertRulesList);
        binder.bindBean("totalAlerts", this.getTotalAlerts());
        binder.bindBean("showTotalAlerts", this.alertRulesList.size() > 6);
        binder.bindBean("showAlertsGrid", this.alertRulesList.size() > 0);
        binder.loadAll();
    }
    
    /**
     * Create the report viewer.
     * @return Created instance of the Report Viewer.
     */
    protected AlertsMasterDetailReport makeViewReport() {
        // The subtitle copies whatever total text the label currently shows, so the report
        // reflects the on-screen count.
        String subTitle = totalAlertsLabel.getValue();
        AlertsMasterDetailReport view = new AlertsMasterDetailReport(REPORT_NAME, subTitle, "Alerts");

        try {
            view.getHeaderStyle();
            view.getColumnStyle();
            view.getWhiteStyle();

            setupMasterReportColumns(view);
            setupDetailReportColumns(view);

            // buildReport runs last, after both column sets and the detail attribute names are in
            // place, using the current alertRulesList. Any failure is only printed, and the view
            // is still returned.
            view.setDetailAttribute("alerts");
            view.setDetailLoadedAttribute("detailLoaded");
            view.setDetailShownAttribute("detailShown");
            view.buildReport(alertRulesList);
        } catch (Exception e) {
            e.printStackTrace();
        }
         
        return view;
    }

    /**
     * setup the Detail report columns.
     */
    protected void setupDetailReportColumns(AlertsMasterDetailReport report) {
        Style columnStyle = report.getColumnStyle();
        Style whiteStyle = report.getWhiteStyle();

        Style headerStyle = new Style();
        headerStyle.setFont(Font.VERDANA_MEDIUM);

        headerStyle.setBorder(Border.NO_BORDER());
        headerStyle.setBorderBottom(Border.THIN());
        headerStyle.setHorizontalAlign(HorizontalAlign.LEFT);
        headerStyle.setVerticalAlign(VerticalAlign.JUSTIFIED);
        headerStyle.setTextColor(Color.BLACK);
        headerStyle.setTransparency(Transparency.OPAQUE);
        headerStyle.setBackgroundColor(Color.LIGHT_GRAY);

        // The detail rows get a blank 30-wide column with a white header followed by a 150-wide
        // alertName column, matching the master layout of a 30-wide severity column then a
        // 150-wide description.
        AbstractColumn descriptionColumn = ColumnBuilder.getNew()
                .setColumnProperty("alertName", String.class.getName())
                .setStyle(columnStyle)
                .setTitle("Alerts")
                .setWidth(new Integer(150))
                .build();
        AbstractColumn emptyStringColumn = ColumnBuilder.getNew()
                .setColumnProperty("emptyString", String.class.getName())
                .setTitle("")
                .setWidth(new Integer(30))
                .setHeaderStyle(whiteStyle)
                .build();
        LinkedList<AbstractColumn> detailColumns = new LinkedList<>();
        detailColumns.add(emptyStringColumn);
        detailColumns.add(descriptionColumn);

        report.setDetailColumns(detailColumns);
    }

    /**
     * setup the Master report columns.
     */
    protected void setupMasterReportColumns(AlertsMasterDetailReport report) {
        Style columnStyle = report.getColumnStyle();
        Style headerStyle = report.getHeaderStyle();

        LinkedList<AbstractColumn> masterColumns = new LinkedList<>();
        AbstractColumn descriptionColumn = ColumnBuilder.getNew()
                .setColumnProperty("summary", String.class.getName())
                .setStyle(columnStyle)
                .setTitle("Description")
                .setWidth(new Integer(150))
                .setHeaderStyle(headerStyle)
                .build();
        AbstractColumn severityColumn = ColumnBuilder.getNew()
                .setColumnProperty("severityType", SeverityType.class.getName())
                .setTitle("Severity")
                .setStyle(columnStyle)
                .setWidth(new Integer(30))
                .setHeaderStyle(headerStyle)
                .build();

        // Insertion order sets column order: severity first, then description.
        masterColumns.add(severityColumn);
        masterColumns.add(descriptionColumn);

        report.setMasterColumns(masterColumns);
    }

    /**
     * Add menu popup with different export options.
     */
    protected void addExportMenupopup()
    {
        // export link
        A actionLink = getExportLink();

        // menu popup
        Menupopup reportsMenupopup = new Menupopup();

        // export location
        String popupLocationString = "end_before";

        // add menu items
        reportsMenupopup.getChildren().add(getReportMenuitem("Labels.export-as-pdf", REPORT_TYPE_PDF));
        // Label keys are passed as they stand; each item carries its report type as its value.
        reportsMenupopup.getChildren().add(getReportMenuitem("Sjm.Labels.export-as-scv", REPORT_TYPE_CSV));
        reportsMenupopup.getChildren().add(getReportMenuitem("Labels.export-as-xml", REPORT_TYPE_XML));

        // open popup
        reportsMenupopup.open(actionLink, popupLocationString);
        
        // add popup
        actionLink.setPopup(reportsMenupopup);
    }

    /**
     * Create the export link.
     * @return created A object
     */
    private A getExportLink()
    {
        // Returns a new, unattached link each call; its popup is attached by addExportMenupopup.
        A actionLink = new A();
        actionLink.setSclass("action-link");
        actionLink.setLabel("Export");
        actionLink.setSclass("ixleria-button-primary exportButtonClass");
        return actionLink;
    }

    /**
     * Create the menu item for the selected report type.
     * @param labelKey menu item label key
     * @param value report type
     * @return created menu item.
     */
    private Menuitem getReportMenuitem(String labelKey, String value)
    {
        // The visible text is resolved from the label key, while the value holds the report type
        // string that the click listener switches on.
        Menuitem menuitem = new Menuitem(ELFunctions.getLabel(labelKey));
        menuitem.setValue(value);
        menuitem.addEventListener(Events.ON_CLICK, getMenuitemOnClickEventListener());
        return menuitem;
    }

    /**
     * Create the separator label.
     * @return separator label.
     */
    protected Label getSeparatorLabel()
    {
        Label separatorLabel = new Label("|");
        separatorLabel.setSclass("H5"+" "+"padding-lr-12");
        return separatorLabel;
    }

    /**
     * Create on click event listener for the menu items.
     * @return event listener.
     */
    private EventListener<Event> getMenuitemOnClickEventListener()
    {
        // Each menu item gets its own listener instance. The report is rebuilt at click time so it
        // uses the current list and total label; a target that is not a Menuitem, or an unmatched
        // value, generates nothing. Jasper or IO errors are logged and shown in an error box.
        return new EventListener<Event>()
        {
            @Override
            public void onEvent(Event event) throws Exception
            {
                // get the viewer
                IxleriaReport report = makeViewReport();

                try
                {
                    // generate report
                    if (event != null && event.getTarget() != null && event.getTarget() instanceof Menuitem)
                    {
                        Menuitem menuitem = (Menuitem)event.getTarget();

                        switch (menuitem.getValue())
                        {
                            case REPORT_TYPE_PDF:
                                report.generatePDF();
                                break;
                            case REPORT_TYPE_XLS:
                                report.generateXLSReport();
                                break;
                            case REPORT_TYPE_XML:
                                report.generateXMLReport();
                                break;
                            case REPORT_TYPE_CSV:
                                report.generateCSVReport();
                                break;
                        }
                    }
                }
                catch (JRException | IOException ex)
                {
                    log.error("Labels.failed-to-export-report");
                    WebUtil.showErrorBox(ex, "Labels.failed-to-export-report", new Object[0]);
                }
            }
        };
    }

    /**
     * Each wizard link only delegates to the matching DialogUtils opener.
     */
    @Listen("onClick = #addInstanceWizard")
    public void onAddInstanceWizard(Event e) {
        DialogUtils.openAddInstanceWizard();
    }
    
    @Listen("onClick = #addJobWizard")
    public void onAddJobWizard(Event e) {
        DialogUtils.openAddJobWizard();
    }

    @Listen("onClick = #addJobChainWizard")
    public void onAddJobChainWizard(Event e) throws ServiceException {
        DialogUtils.openAddJobChainWizard();
    }

    @Listen("onClick = #addTaskWizard")
    public void onAddTaskWizard(Event e) {
        DialogUtils.openAddTaskWizard();
    }

    /**
     * A second call only disables the existing link. The first call builds the link with a refresh
     * label child and the onRefresh listener, and leaves it disabled until the new-version queue
     * enables it.
     */
    protected A addRefreshButton() {

        if (refreshLink != null) {
            refreshLink.setDisabled(true);
            return refreshLink;
        }

        if (refreshLink == null) {
            refreshLink =  new A();
        }
        refreshLink.setSclass("action-link");

        Label actionLabel = new Label();
        actionLabel.setSclass("action-link");

        refreshLink.addEventListener(Events.ON_CLICK, onRefresh());
        actionLabel.setValue(ELFunctions.getLabel("Labels.refresh"));
        refreshLink.getChildren().add(actionLabel);

        refreshLink.setDisabled(true);

        return refreshLink;
    }

    protected EventListener onRefresh() {

        return new EventListener() {

            @Override
            public void onEvent(Event evt){
                // The upcoming version is recorded as the current one before reloading, so the
                // same version event is not offered again; the link is then disabled until the
                // next new-version event.
                Long newVersion = logVersionNumbers();

                LocalVersionInfo.INSTANCE.getCurrentVersionInfoMap().put(getVersionInfoResource(), newVersion);

                refreshWidget();

                if (refreshLink != null) {
                    refreshLink.setDisabled(true);
                }
            }
        };
    }

    /**
     * Looks up the upcoming version for the ALERTS resource, logs it next to the current one, and
     * returns it for onRefresh to store.
     */
    private Long logVersionNumbers(){
        Long newVersion = LocalVersionInfo.INSTANCE.getUpcomingVersionInfoMap().get(getVersionInfoResource());
        log.debug("RESOURCE = " + getVersionInfoResource() + ", CURRENT VERSION = " + LocalVersionInfo.INSTANCE.getCurrentVersionInfoMap().get(getVersionInfoResource()) + ", NEW VERSION = " + newVersion);
        return newVersion;
    }

    /**
     * This fixed resource keys both the version queue name and the version maps entries that this
     * widget reads and writes.
     */
    private VersionInfoResource getVersionInfoResource() {
        return VersionInfoResource.ALERTS;
    }
}
