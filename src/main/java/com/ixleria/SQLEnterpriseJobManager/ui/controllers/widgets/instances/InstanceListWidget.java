package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.instances;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.exception.InstanceException;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.CustomBindingListModelList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.InstanceList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.InstanceListItem;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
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
import org.zkoss.zkplus.databind.BindingListModelList;
import org.zkoss.zul.A;
import org.zkoss.zul.Image;
import org.zkoss.zul.Intbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.ext.Paginal;

/**
 * This is a widget used to display instances of the {@link Instance} type. This widget can display
 * a list of instances, or a single instance in the list. It also provides a number of events
 * meaningful to the instances it displays.
 * 
 */
public class InstanceListWidget extends BaseList {
    private static final Logger log = LoggerFactory.getLogger(InstanceListWidget.class);

    private static final long serialVersionUID = 1L;

    private static final String INSTANCES_LIST_ZUL = "widgets/instances/instance-list.zul";
    private static final String ACTION_ICON_SINGLE = "gray-gear";
    private static final String ACTION_ICON_BULK = "gray-gear-bulk";
    private static final String USER_PREFERENCE_KEY_CAN_NAVIGATE = "instance-list-widget-can-navigate";

    private ListModelList<InstanceListItem> instanceListItemsModel =
            new BindingListModelList<InstanceListItem>(new ArrayList<InstanceListItem>(), false);

    private List<InstanceListItem> instanceListItems = new ArrayList<InstanceListItem>();
    private List<InstanceList.InstanceListColumns> columns =
            new ArrayList<InstanceList.InstanceListColumns>();
    protected Boolean selectAllEnabled = false;
    private boolean showNameAsLink = true;
    private List<Instance> instances = new ArrayList<Instance>();

    private HashMap<InstanceList.InstanceListColumns, String> columnIds =
            new HashMap<InstanceList.InstanceListColumns, String>();

    @Wire
    private Listbox instanceListbox;
    @Wire
    private Listheader agentActionsListHeader;
    @Wire
    private Listcell agentActionsListCell;
    @Wire
    private Image actionIconImage;

    @Wire
    private Intbox pageSizeIntbox;
    @Wire
    private A applyPageSizeLink;
    @Wire
    private Paginal paginal;

    /**
     * The default constructor that initializes the widget according to the specified configuration
     * using a zul macro file.
     */
    public InstanceListWidget() {
        // Read before compose() so that a stored per-user page size is known before the paging
        // listeners are added. If no preference is stored, the page size is 10.
        currentPageSize =
                SessionUtil.getIntegerUserPreference("sql-job-manager-instance-widget-list-items-per-page-key", "10");
        setMacroURI(INSTANCES_LIST_ZUL);
        compose();

        initColumnIds();

        // Clicks on these tags, such as the name link and the action image, do not change the row
        // selection.
        instanceListbox.setNonselectableTags("<div><tr><td><a><img>");

        addPagingListeners();
    }

    /**
     * Initialise the column Ids for the widget.
     */
    protected void initColumnIds() {
        columnIds.put(InstanceList.InstanceListColumns.NAME, "name");
        columnIds.put(InstanceList.InstanceListColumns.STATUS, "status");
        columnIds.put(InstanceList.InstanceListColumns.NUMBER_OF_JOBS, "numberjobs");
        columnIds.put(InstanceList.InstanceListColumns.NUMBER_OF_JOBS_FAILURE, "numberjobsfailure");
        columnIds.put(InstanceList.InstanceListColumns.AGENT_STATUS, "agentstatus");
    }

    /**
     * Returns the {@link AnnotateDataBinder} bound to the listbox that displays the list of
     * instances managed by this widget.
     * 
     * @return The DataBinder tied to the listbox that displays the instances being managed.
     */
    public AnnotateDataBinder getAnnotateDataBinder() {
        return dataBinder;
    }

    /**
     * Sets the data binder for this listbox including its instance view model set.
     * 
     * @param annotateDataBinder DataBinder for this listbox including its instance view model.
     */
    public void setAnnotateDataBinder(AnnotateDataBinder annotateDataBinder) {
        // Every binding update skips its work while dataBinder is null. Setting the binder is
        // therefore what first pushes the column flags and the model to the listbox.
        dataBinder = annotateDataBinder;

        updateColumns();
        updateInstancesModel();
        loadComponent();
    }

    public int getPageSize() {
        return paginal.getPageSize();
    }

    /**
     * Sets the page size for the list box and updates the User Preference setting for this option
     */
    public void setPageSize(Integer pageSize) {
        // A null size, for example an empty Intbox, keeps the current size. In every case the size
        // is written back to the Intbox and saved as the user preference.
        if (pageSize == null) {
            pageSize = currentPageSize;
        } else {
            currentPageSize = pageSize;
        }
        paginal.setPageSize(pageSize);
        pageSizeIntbox.setValue(pageSize);
        SessionUtil.setCurrentUserPreference("sql-job-manager-instance-widget-list-items-per-page-key",
                pageSize.toString());
        loadComponent();
    }

    /**
     * Returns the column header that is being used to sort the widget list
     * 
     * @return the column header that is being used to sort the widget list
     */
    public Listheader getSortedHeader() {
        // Returns the first header whose sort direction is not "natural", or null if the list is
        // unsorted.
        final Listhead listhead = instanceListbox.getListhead();
        for (Component component : WebUtil.getChildrenByClass(listhead, Listheader.class)) {
            final Listheader hdr = (Listheader) component;
            if (!hdr.getSortDirection().equals("natural")) {
                return hdr;
            }
        }
        return null;
    }

    /**
     * Returns whether or not the instances in the listbox can be checked.
     * 
     * @return Whether or not instances can be checked.
     */
    public boolean getCheckmark() {
        return instanceListbox.isCheckmark();
    }

    /**
     * Sets the checkmark for this listbox adding a checkmark column to it.
     * 
     * @param checkmark whether or not the listbox should have a checkmark column
     */
    public void setCheckmark(boolean checkmark) {
        instanceListbox.setCheckmark(checkmark);
        updateCheckmarkColumnBindings();
        loadComponent();
    }

    /**
     * Returns whether or not the instance listbox supports multiple selection of the options.
     * 
     * @return whether or not the instance listbox supports multiple selection of the options
     */
    public boolean getMultiple() {
        return instanceListbox.isMultiple();
    }

    /**
     * Changes the selection behavior of the options in the listbox to allow multiple selection.
     * 
     * @param multiple whether or not at the listbox should allow multiple selection
     */
    public void setMultiple(boolean multiple) {
        instanceListbox.setMultiple(multiple);
        // The model's selection mode is kept in step with the listbox, so that multi-selection is
        // honoured in both.
        instanceListItemsModel.setMultiple(multiple);
        loadComponent();
    }

    /**
     * Returns whether or not the list box has the SelectAll checkbox enabled in the header.
     * 
     * @return whether the SelectAll header checkbox should be enabled
     */
    public Boolean isSelectAllEnabled() {
        return selectAllEnabled;
    }

    /**
     * Toggles the availability of the SelectAll checkbox in the list box header.
     * 
     * @param selectAllEnabled whether the SelectAll checkbox should be enabled or not
     */
    public void setSelectAllEnabled(Boolean selectAllEnabled) {
        // A null argument is stored as false, so selectAllEnabled is never null after this setter.
        if (selectAllEnabled != null) {
            this.selectAllEnabled = selectAllEnabled;
        } else {
            this.selectAllEnabled = false;
        }
        updateSelectAllBindings();
        loadComponent();
    }

    /**
     * Returns the columns that this widget is currently displaying.
     * 
     * @return All visible columns that are part of this widget.
     */
    public List<InstanceList.InstanceListColumns> getColumns() {
        return columns;
    }

    /**
     * Sets the columns that this widget should currently be displaying.
     * 
     * @param columns All columns that should be displayed.
     */
    public void setColumns(List<InstanceList.InstanceListColumns> columns) {
        // A null argument becomes an empty list, which hides every optional column. The column
        // bindings are not refreshed here; updateColumns() has to be called for the change to
        // show.
        if (columns == null) {
            this.columns = new ArrayList<InstanceList.InstanceListColumns>();
        } else {
            this.columns = columns;
        }

    }

    /**
     * This property specifies whether the instance name column cell in this widget displays its
     * value as a link to click on.
     * 
     * @return Whether the instance name column is displayed as a link.
     */
    public boolean isShowNameAsLink() {
        return showNameAsLink;
    }

    /**
     * Returns the list of instances currently being displayed by this widget.
     * 
     * @return All instances viewable in this widget.
     */
    public List<Instance> getInstances() {
        return instances;
    }

    public String getEmptyMessage() {
        return instanceListbox.getEmptyMessage();
    }

    public void setEmptyMessage(String emptyMessage) {
        instanceListbox.setEmptyMessage(emptyMessage);
        loadComponent();
    }

    public int getSelectedCount() {
        return instanceListbox.getSelectedCount();
    }

    public List<InstanceListItem> getInstanceListItems() {
        return instanceListItemsModel.getInnerList();
    }

    public List<Instance> getSelectedInstances() {
        return getGenericSelectedInstances(Instance.class);
    }

    /**
     * Returns a list with currently selected id for this component
     * 
     * @return List of the selected Ids.
     */
    public List<Integer> getSelectedInstanceIds() {
        return getGenericSelectedInstances(Integer.class);
    }

    public List<String> getSelectedInstanceNames() {
        return getGenericSelectedInstances(String.class);
    }

    public void clear() {
        instanceListItems.clear();
        instances.clear();
        updateInstancesModel();
        loadComponent();
    }

    /**
     * Adds the specified event listener for the onSelect event originating from this component and
     * descendants.
     * 
     * @param eventListener event listener to add
     */
    public void addOnSelectEventListener(EventListener<Event> eventListener) {
        instanceListbox.addEventListener("onSelect", eventListener);
    }

    /**
     * Adds the specified event listener for the onClick event of the action icon image.
     * 
     * @param eventListener event listener to add
     */
    public void addActionIconImageOnClickEventListener(EventListener<Event> eventListener) {
        actionIconImage.addEventListener("onClick", eventListener);
    }

    /**
     * A linear scan over the selected ids, with each id unboxed for the comparison.
     */
    public boolean isInstanceSelected(int instanceId) {
        for (Integer id : getSelectedInstanceIds()) {
            if (instanceId == id) {
                return true;
            }
        }
        return false;
    }

    public void updateColumns() {
        updateSelectAllBindings();
        // Calls every column binding and reloads the component once at the end.
        updateCheckmarkColumnBindings();
        updateStatusIconColumnBindings();
        updateNameColumnBindings();
        updateActionMenuColumnBindings();
        updateStatusColumnBindings();
        updateAgentStatusColumnBindings();
        updateNumberOfJobsColumnBindings();
        updateNumberOfJobsFailureColumnBindings();
        loadComponent();
    }

    private void updateInstancesModel() {
        // A new model is built each time around the current item list. The listbox receives it
        // only once a binder exists.
        instanceListItemsModel = new CustomBindingListModelList<InstanceListItem>(instanceListItems, false);
        instanceListItemsModel.setMultiple(getMultiple());
        if (null != dataBinder) {
            instanceListbox.setModel(instanceListItemsModel);
            instanceListbox.renderAll();
        }
        // The checkmark column is shown only when there is at least one row. Note that
        // setCheckmark also reloads the binder.
        setCheckmark(!instanceListItems.isEmpty());
    }

    protected void updateCheckmarkColumnBindings() {
        if (null != dataBinder) {
            dataBinder.bindBean("showCheckmarkColumn", getCheckmark());
        }
    }

    protected void updateSelectAllBindings() {
        if (null != dataBinder) {
            dataBinder.bindBean("selectAllEnabled", selectAllEnabled);
        }
    }

    protected void updateStatusIconColumnBindings() {
        if (null != dataBinder) {
            dataBinder.bindBean("showStatusIconColumn",
                    columns.contains(InstanceList.InstanceListColumns.STATUS_ICON));
        }
    }

    protected void updateNameColumnBindings() {
        if (null != dataBinder) {
            dataBinder.bindBean("instanceNameColumnId", InstanceList.InstanceListColumns.NAME);
            dataBinder.bindBean("showNameColumn", columns.contains(InstanceList.InstanceListColumns.NAME));
        }
    }

    protected void updateActionMenuColumnBindings() {
        if (null != dataBinder) {
            dataBinder.bindBean("showActionMenuColumn", shouldActionMenuBeDisplayed());
        }
    }

    /**
     * Always true, so the action menu column is always bound as visible.
     */
    private Object shouldActionMenuBeDisplayed() {
        return true;
    }

    protected void updateStatusColumnBindings() {
        if (null != dataBinder) {
            dataBinder.bindBean("instanceStatusColumnId", InstanceList.InstanceListColumns.STATUS);
            dataBinder.bindBean("showStatusColumn", columns.contains(InstanceList.InstanceListColumns.STATUS));
        }
    }

    protected void updateAgentStatusColumnBindings() {
        if (null != dataBinder) {
            dataBinder.bindBean("agentStatusColumnId", InstanceList.InstanceListColumns.AGENT_STATUS);
            dataBinder.bindBean("showAgentStatusColumn",
                    columns.contains(InstanceList.InstanceListColumns.AGENT_STATUS));
        }
    }

    protected void updateNumberOfJobsColumnBindings() {
        if (null != dataBinder) {
            dataBinder.bindBean("instanceNumberOfJobsColumnId",
                    InstanceList.InstanceListColumns.NUMBER_OF_JOBS);
            dataBinder.bindBean("showNumberOfJobsColumn",
                    columns.contains(InstanceList.InstanceListColumns.NUMBER_OF_JOBS));
        }
    }

    protected void updateNumberOfJobsFailureColumnBindings() {
        if (null != dataBinder) {
            dataBinder.bindBean("instanceNumberOfJobsWithFailuresColumnId",
                    InstanceList.InstanceListColumns.NUMBER_OF_JOBS_FAILURE);
            dataBinder.bindBean("showNumberOfJobsFailureColumn",
                    columns.contains(InstanceList.InstanceListColumns.NUMBER_OF_JOBS_FAILURE));
        }
    }

    /**
     * Gets currently selected instances for this component based on the object type in the
     * parameter
     * 
     * @param returnType the object type to return list
     * @return List of the selected objects for this component.
     */
    protected <T> List<T> getGenericSelectedInstances(Class<T> returnType) {
        // Each list item's value is the instance id as an Integer. Ids are returned as they are,
        // while names and Instance objects are looked up by that id in the current page. Selected
        // ids with no match are skipped. Any other return type gives an empty list.
        List<T> selectedInstances = new ArrayList<T>();
        for (Listitem listItem : instanceListbox.getSelectedItems()) {
            Integer instanceId = (Integer) listItem.getValue();
            if (returnType == Integer.class) {
                selectedInstances.add(returnType.cast(instanceId));
            } else if (returnType == String.class) {
                for (InstanceListItem li : instanceListItems) {
                    if (li.getId() == instanceId) {
                        selectedInstances.add(returnType.cast(li.getName()));
                        break;
                    }
                }
            } else if (returnType == Instance.class) {
                for (Instance ivi : instances) {
                    if (ivi.getId().equals(instanceId)) {
                        selectedInstances.add(returnType.cast(ivi));
                        break;
                    }
                }
            }
        }
        return selectedInstances;
    }

    /**
     * Applies new page size specified by the integer value of the {@link Intbox} component
     */
    @Listen("onOK = #pageSizeIntbox; onClick = a#applyPageSizeLink")
    public void applyPageSizeLinkOnOK() {
        // The offset is computed from the page that is active after the resize, but loadPageData
        // recomputes it anyway.
        Integer newPageSize = pageSizeIntbox.getValue();
        setPageSize(newPageSize);
        int offset = paginal.getActivePage() * currentPageSize;
        loadPageData(offset, currentPageSize);
    }

    /**
     * Updates the action icon of every row: selected rows use the bulk icon when more than one row
     * is selected, all other rows use the single icon.
     */
    @Listen("onSelect = #instanceListbox")
    public void onSelectInstanceListbox() {
        // The bulk icon applies only when two or more rows are selected, so a single selected row
        // keeps the single icon.
        boolean multipleInstancesSelected = instanceListbox.getSelectedCount() > 1;
        for (Listitem listitem : instanceListbox.getItems()) {
            InstanceListItem instanceListItem = (InstanceListItem) WebUtil.getRowBindingByComponent(listitem);
            // Rows without a bound InstanceListItem are left unchanged.
            if (null != instanceListItem) {
                boolean useBulkIcon = false;
                if (listitem.isSelected() && multipleInstancesSelected) {
                    useBulkIcon = true;
                }
                instanceListItem.setActionIconUrl(ELFunctions.getImageURL(useBulkIcon ? ACTION_ICON_BULK : ACTION_ICON_SINGLE,
                        "small"));
                if (null != dataBinder) {
                    dataBinder.loadComponent(listitem);
                }
            }
        }
    }

    @Override
    public Listbox getListbox() {
        return instanceListbox;
    }

    @Override
    public Paginal getPaginal() {
        return paginal;
    }

    @Override
    protected EventListener<Event> getOnSortEventListener() {

        return new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                Listheader lh = (Listheader) event.getTarget();
                SortEvent sortEvent = (SortEvent) event;
                // Each header carries its enum column in the "columnId" attribute. columnIds turns
                // that into the key sent to the service. A column with no entry in columnIds
                // produces a null key.
                final InstanceList.InstanceListColumns column =
                        (InstanceList.InstanceListColumns) lh.getAttribute("columnId");
                final String columnId = columnIds.get(column);
                loadSortedPageData(columnId, sortEvent.isAscending());
            }
        };
    }

    @Override
    protected void loadPageData(int offset, int limit) {
        // The offset and limit arguments are not used. processData works them out again from the
        // paginal's active page and currentPageSize.
        processData();
    }

    @Override
    protected void loadSortedPageData(String columnId, boolean ascending) {
        // The sort column and direction are kept in fields so that later page and filter loads
        // reuse them.
        currentSortedColumn = columnId;
        isCurrentSortAsc = ascending;
        processData();
    }

    @Override
    public void loadFilteredPageData(List<FilterProperty> filters) {
        currentFilters = filters;
        // Returns to the first page so that a filter which matches fewer rows does not leave the
        // active page past the end of the results.
        paginal.setActivePage(0);
        processData();
    }

    /**
     * Loads the current page of instances from the service and refreshes the list.
     */
    private void processData() {
        // Fetches the active page with the stored page size, filters and sort, then rebuilds the
        // rows. If the service throws, the empty wrapper created here is used instead, so the
        // paging totals and the list still get refreshed.
        PaginationWrapper<Instance> instancePage = new PaginationWrapper<Instance>();
        // The active page index starts at zero, so page 3 with a page size of 25 starts at offset
        // 75.
        int offset = paginal.getActivePage() * currentPageSize;

        try {
            instancePage =
                    ServiceFacade.INSTANCE.getInstancesService().getFilteredInstancePage(offset,
                            currentPageSize, currentFilters, currentSortedColumn, isCurrentSortAsc);
        } catch (ServiceException serviceException) {
            log.debug(serviceException.getMessage());
            serviceException.printStackTrace();
        }
        // The total count drives how many pages the paginal offers. The page size is applied again
        // so the paginal matches the size used for the request.
        paginal.setTotalSize(instancePage.getTotalCount());
        paginal.setPageSize(currentPageSize);
        currentSummaryMetadata = instancePage.getMetadata();
        WebUtil.triggerInstanceSummaryRefreshEvent();

        // This runs before the fields are reassigned so that the previous rows are emptied and
        // re-rendered first. The new page then gets a fresh list rather than being added to the
        // old one.
        clear();
        instances = instancePage.getPage();
        instanceListItems = new ArrayList<InstanceListItem>();

        // One row is built per instance on the page, in the order the service returned them.
        for (Instance instance : instancePage.getPage()) {
            InstanceListItem instanceListItem = null;

            try {
                instanceListItem = new InstanceListItem(instance);
                instanceListItems.add(instanceListItem);
            } catch (InstanceException e) {
                e.printStackTrace();
            }
        }

        updateInstancesModel();
        // Scrolls back to the first row after every reload.
        Clients.scrollIntoView(getListbox().getItemAtIndex(0));
    }

    public Map<String, String> getSummary() {
        return currentSummaryMetadata;
    }

    public void setReadOnly() {
        // Removes the action column header and cell from the page. Nothing in this class adds them
        // back.
        agentActionsListHeader.detach();
        agentActionsListCell.detach();
    }

    @Override
    protected String getUserPreferenceKey() {
        return USER_PREFERENCE_KEY_CAN_NAVIGATE;
    }

    public void onCellClickedWithData(ForwardEvent event) throws Exception {
        // The instance name is read from the clicked Label.
        String instanceName = ((Label) event.getOrigin().getTarget()).getValue();
        try {
            // The name is URL-encoded so that characters such as spaces or a backslash survive in
            // the query string. UTF-8 is always supported on the Java platform. If encoding did
            // fail, an error box is shown and the redirect still goes ahead with the unencoded
            // name.
            instanceName = URLEncoder.encode(instanceName, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            WebUtil.showErrorBox(ex.getMessage(), new Object[]{"Sjm.Labels.exception-unsupported-ncoding-exception"});
        }
        Executions.getCurrent().sendRedirect("instance-view?instanceName=" + instanceName);
    }

    public HashMap<InstanceList.InstanceListColumns, String> getColumnIds() {
        return columnIds;
    }

    public Listbox getInstanceListbox() {
        return instanceListbox;
    }
}
