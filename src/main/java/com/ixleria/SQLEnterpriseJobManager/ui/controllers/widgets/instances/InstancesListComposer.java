/*
 * Shows the SQL Server instances in a paged ZK grid and keeps it in step with the pager, the saved
 * page-size preference and application-wide refresh events. doAfterCompose runs a fixed sequence:
 * it wires the components, drops the agent-action column for read-only sessions, gets the service,
 * loads the first page and installs per-column comparators. It then subscribes to a shared event
 * queue. Every redraw fetches a single page from the service, using an offset equal to the active
 * page times the page size. It then replaces the grid model and row renderer and updates the
 * pager's total.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.instances;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.service.InstancesService;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;

import lombok.NonNull;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Column;
import org.zkoss.zul.Columns;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Intbox;
import org.zkoss.zul.ListModel;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Panelchildren;
import org.zkoss.zul.event.PagingEvent;
import org.zkoss.zul.ext.Paginal;

public class InstancesListComposer
    extends SelectorComposer<Panelchildren> {

  private static final long serialVersionUID = 1L;

  /**
   * The Instance services.
   */
  protected InstancesService instanceService;

  @Wire
  protected Grid instancesGrid;

  @Wire
  protected Paginal gridPager;

  @Wire
  protected Intbox itemsPerPage;

  @Wire
  protected Column instanceStatusIcon;

  @Wire
  protected Column instanceName;

  @Wire
  protected Column instanceStatus;

  @Wire
  protected Column numberOfJobs;

  @Wire
  protected Column numberofJobsFailures;

  @Wire
  protected Column agentStatus;

  @Wire
  protected Column agentActions;

  @Override
  public void doAfterCompose(@NonNull Panelchildren panelchildren) throws Exception {
    // The superclass call wires the @Wire fields, so it must come first or every later step would
    // see null components.
    super.doAfterCompose(panelchildren);

    hideOptions();

    // Must be assigned before configurePagination, because that method already fetches the first
    // page through this service.
    instanceService = ServiceFacade.INSTANCE.getInstancesService();

    configurePagination();
    configureSorting();

    // subscribe for version tracking events
    EventQueue eq = EventQueues.lookup("new-version-available_" + VersionInfoResource.INSTANCES, "application", true);
    eq.subscribe(new EventListener() {
      public void onEvent(Event evt) {
        refreshWidget();
      }
    });
  }

  private void hideOptions() {
    if (SessionUtil.isReadOnly()) {
      // Only the header column is removed; the column stays for sessions that may run agent
      // actions.
      instancesGrid.getColumns().removeChild(agentActions);
    }
  }

  private void configurePagination() {
    // Handles Pagination of Instances Grid
    this.itemsPerPage.setValue(SessionUtil.getIntegerUserPreference(
        "sql-job-manager-instance-widget-list-items-per-page-key",
        "10"));
    // With no stored preference, the "10" default gives a page size of 10.
    int pageSize = itemsPerPage.intValue();

    this.gridPager.setPageSize(pageSize);

    // Loads the first page, offset 0, before any paging event has happened.
    redrawInstancesGrid(0, pageSize);

    this.gridPager.addEventListener("onPaging", new EventListener<Event>() {
      @Override
      public void onEvent(Event event) throws Exception {
        PagingEvent pe = (PagingEvent)event;
        int pageNumber = pe.getActivePage();
        int pageSize = gridPager.getPageSize();
        // The active page is zero-based, so page 2 with size 10 gives offset 20, that is rows 21
        // to 30.
        int offSet = pageNumber * pageSize;
        redrawInstancesGrid(offSet, pageSize);
      }
    });

  }

  private void redrawInstancesGrid(int offSet, int pageSize) {
    refreshInstancesGrid(offSet, pageSize);
  }

  private void refreshInstancesGrid(int offSet, int pageSize) {
    ListModel<Instance> listModel = getListModel(offSet, pageSize);
    instancesGrid.setModel(listModel);
    // The renderer is installed again on every redraw, together with the new model.
    instancesGrid.setRowRenderer(new InstancesListRowRenderer());
  }

  private ListModel<Instance> getListModel(int offSet, int pageSize) {
    ListModel<Instance> listModel = null;
    try {
      String orderedFieldName = "columnName";
      boolean reverseSort = true;
      // The service returns one page of instances along with the total count across all pages.
      PaginationWrapper<Instance> paginationWrapper = instanceService.getAllInstances(offSet, pageSize, orderedFieldName, reverseSort);
      listModel = new ListModelList<Instance>(paginationWrapper.getPage());
      instancesGrid.setPageSize(pageSize);
      // The total lets the pager work out its page count; for example, 45 instances at size 10
      // give 5 pages.
      this.gridPager.setTotalSize(paginationWrapper.getTotalCount());
    }
    catch (ServiceException e) {
      // a failed lookup leaves the model null
    }
    return listModel;
  }

  private void configureSorting() {
    Columns columns = instancesGrid.getColumns();
    columns.setMenupopup("auto");
    columns.setSizable(true);

    // Sorting with these comparators reorders the rows held in the current model, which is only
    // the page already fetched.
    instanceStatus.setSortAscending(new InstanceComparator(true, InstanceComparator.InstanceColumns.INSTANCE_STATUS));
    instanceStatus.setSortDescending(new InstanceComparator(false, InstanceComparator.InstanceColumns.INSTANCE_STATUS));

    instanceName.setSortAscending(new InstanceComparator(true, InstanceComparator.InstanceColumns.NAME));
    instanceName.setSortDescending(new InstanceComparator(false, InstanceComparator.InstanceColumns.NAME));

    numberOfJobs.setSortAscending(new InstanceComparator(true, InstanceComparator.InstanceColumns.NUMBER_JOBS));
    numberOfJobs.setSortDescending(new InstanceComparator(false, InstanceComparator.InstanceColumns.NUMBER_JOBS));

    numberofJobsFailures.setSortAscending(new InstanceComparator(true,
                                                                 InstanceComparator.InstanceColumns.NUMBER_JOBS_FAILURES));
    numberofJobsFailures.setSortDescending(new InstanceComparator(false,
                                                                  InstanceComparator.InstanceColumns.NUMBER_JOBS_FAILURES));

    agentStatus.setSortAscending(new InstanceComparator(true, InstanceComparator.InstanceColumns.AGENT_STATUS));
    agentStatus.setSortDescending(new InstanceComparator(false, InstanceComparator.InstanceColumns.AGENT_STATUS));
  }

  /**
   * Saves the new size as the user's preference, then redraws at the pager's unchanged active
   * page; for example, active page 3 with size 25 gives offset 75.
   */
  @Listen("onChange = #itemsPerPage; onOK = #itemsPerPage")
  public void onChangeItemsPerPage(Event event) {
    SessionUtil.setCurrentUserPreference("sql-job-manager-instance-widget-list-items-per-page-key",
                                         this.itemsPerPage.getValue().toString());
    int pageSize = itemsPerPage.intValue();
    gridPager.setPageSize(pageSize);
    int activePage = gridPager.getActivePage();
    int offSet = activePage * pageSize;
    redrawInstancesGrid(offSet, pageSize);
  }

  public int getPageSize() {
    return itemsPerPage.intValue();
  }

  /**
   * Updates the fixed page size of this list by updating the itemsPerPage intbox value.
   *
   * @param pageSize the new page size.
   */
  public void setPageSize(int pageSize) {
    // Only the intbox value changes here; the pager and grid pick it up on the next change event
    // or refresh.
    itemsPerPage.setValue(pageSize);
  }

  /**
   * Called from the version-event listener to reload the page the user is looking at.
   */
  protected void refreshWidget() {
    redrawInstancesGrid(getOffset(), getPageSize());
  }

  /**
   * Zero-based active page times the intbox page size.
   */
  protected int getOffset() {
    return gridPager.getActivePage() * getPageSize();
  }

}
