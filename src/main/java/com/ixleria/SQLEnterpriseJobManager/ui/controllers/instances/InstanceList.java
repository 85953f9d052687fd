package com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances;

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
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.ext.Paginal;

public class InstanceList extends BaseList {

    private static final Logger log = LoggerFactory.getLogger(InstanceList.class);
    private static final long serialVersionUID = 1L;

    private static final String INSTANCES_LIST_ZUL = "instances/instance-list.zul";
    private static final String ACTION_ICON_SINGLE = "gray-gear";
    private static final String ACTION_ICON_BULK = "gray-gear-bulk";
    private static final String USER_PREFERENCE_KEY_CAN_NAVIGATE = "instance-list-can-navigate";

    //******** MODEL ********
    /**
     * Contains the list items that are displayed within the view.
     */
    private ListModelList<InstanceListItem> instanceListItemsModel = new BindingListModelList<>(new ArrayList<>(), false);

    /**
     * Contains the instance information that will be shown in the list.
     */
    private List<InstanceListItem> instanceListItems = new ArrayList<>();

    /**
     * Specifies what columns will be displayed.
     */
    private List<InstanceListColumns> columns = new ArrayList<>();

    /**
     * Enables the Select All checkbox and functionality.
     */
    @SuppressWarnings("WeakerAccess")
    protected Boolean selectAllEnabled = false;

    /**
     * Specifies if the instance name will be displayed as a link.
     */
    private boolean showNameAsLink = true;

    /**
     * List with the instances displayed in the grid
     */
    private List<Instance> instances = new ArrayList<>();

    /**
     * Map that holds column keys and their sort column ids.
     */
    private HashMap<InstanceListColumns, String> columnIds = new HashMap<>();

    //******** VIEW ********
    @Wire
    private Listbox instanceListbox;
    @Wire
    private Image actionIconImage;

    private final String TOTAL_TEXT = " Total ";

    //******** CONTROLLERS ********
    @Wire
    private Label lbl;
    @Wire
    private Spinner pageSizeSpinner;
    @Wire
    private Paginal paginal;

    // Enumerates list columns
    public enum InstanceListColumns {
        STATUS_ICON,
        NAME,
        ACTION_MENU,
        STATUS,
        AGENT_STATUS,
        VERSION,
        OWNER,
        LOCATION,
        NUMBER_OF_JOBS,
        NUMBER_OF_JOBS_FAILURE,
        ACCOUNT_TYPE,
        USER_NAME,
        EDITION
    }

    public InstanceList() {
        // The page size is read before compose() so the stored preference, or 100 when none is
        // set, is known before the paging listeners are added.
        currentPageSize = SessionUtil.getIntegerUserPreference(
                "sql-job-manager-instance-list-items-per-page-key",
                "100");
        setMacroURI(INSTANCES_LIST_ZUL);
        // compose() wires the @Wire fields; the listbox and spinner calls below depend on it
        // having run first.
        compose();
        initColumnIds();
        // Clicks on these tags do not toggle row selection, so links, icons and cell content can
        // be clicked without selecting the row.
        instanceListbox.setNonselectableTags("<div><tr><td><a><img>");
        pageSizeSpinner.setSelectionRange(1, 1000); // pageSize range
        pageSizeSpinner.setStep(1); // Spin step
        pageSizeSpinner.setValue(currentPageSize);
        addPagingListeners();
    }

    /**
     * Initializes the columnIds map, mapping column keys to their sort column ids.
     */
    protected void initColumnIds() {
        // Keys map a column to the sort id sent to the instances service; only sortable columns
        // are listed.
        columnIds.put(InstanceListColumns.NAME, "name");
        columnIds.put(InstanceListColumns.STATUS, "status");
        columnIds.put(InstanceListColumns.AGENT_STATUS, "agentstatus");
        columnIds.put(InstanceListColumns.NUMBER_OF_JOBS, "numberjobs");
        columnIds.put(InstanceListColumns.NUMBER_OF_JOBS_FAILURE, "numberjobsfailure");
        columnIds.put(InstanceListColumns.OWNER, "owner");
        columnIds.put(InstanceListColumns.LOCATION, "location");
        columnIds.put(InstanceListColumns.VERSION, "version");
        columnIds.put(InstanceListColumns.EDITION, "edition");
    }

    /**
     * Returns the AnnotateDataBinder associated to the view zul.
     *
     * @return The AnnotateDataBinder
     */
    @SuppressWarnings("WeakerAccess")
    public AnnotateDataBinder getAnnotateDataBinder() {
        return dataBinder;
    }

    /**
     * Sets the AnnotateDataBinder in order to bind the values of the components.
     *
     * @param annotateDataBinder The AnnotateDataBinder instance
     */
    public void setAnnotateDataBinder(AnnotateDataBinder annotateDataBinder) {
        // The binder must be stored first: every update method below is a no-op while dataBinder
        // is null.
        dataBinder = annotateDataBinder;
        updateColumns();
        updateInstancesModel();
        loadComponent();
    }

    /**
     * Returns the page size.
     */
    public int getPageSize() {
        return paginal.getPageSize();
    }

    /**
     * Sets the page size and loads component.
     */
    public void setPageSize(Integer pageSize) {
        //if pageSize is null, keep current pageSize
        if (pageSize == null) {
            pageSize = currentPageSize;
        }
        else {
            currentPageSize = pageSize;
        }
        paginal.setPageSize(pageSize);
        pageSizeSpinner.setValue(pageSize);
        // Same key the constructor reads, so the size survives into the next list created in this
        // session.
        SessionUtil.setCurrentUserPreference(
                "sql-job-manager-instance-list-items-per-page-key", pageSize.toString());

        loadComponent();
    }

    /**
     * Gets the header that is used to sort
     *
     * @return The header of the current sort or null if none are sorted
     */
    public Listheader getSortedHeader() {
        Listhead listhead = instanceListbox.getListhead();
        for (Component component : WebUtil.getChildrenByClass(listhead, Listheader.class)) {
            Listheader hdr = (Listheader) component;
            // Returns the first header whose direction is not "natural"; only one sorted header is
            // expected.
            if (!hdr.getSortDirection().equals("natural")) return hdr;
        }
        return null;
    }

    public boolean getCheckmark() {
        return instanceListbox.isCheckmark();
    }

    /**
     * Sets the list in checkmark mode
     *
     * @param checkmark truth value to set list in
     */
    public void setCheckmark(boolean checkmark) {
        instanceListbox.setCheckmark(checkmark);
        updateCheckmarkColumnBindings();
        loadComponent();
    }

    public boolean getMultiple() {
        return instanceListbox.isMultiple();
    }

    /**
     * Sets the list in multiple selection mode
     *
     * @param multiple truth value to set list to multiple selection mode
     */
    public void setMultiple(boolean multiple) {
        instanceListbox.setMultiple(multiple);
        instanceListItemsModel.setMultiple(multiple);
        loadComponent();
    }

    /**
     * Is the select all checkbox in header enabled
     *
     * @return true or false
     */
    public Boolean isSelectAllEnabled() {
        return selectAllEnabled;
    }

    /**
     * Sets the select all checkbox in header to be enabled
     *
     * @param selectAllEnabled enable or disable the select all checkbox
     */
    public void setSelectAllEnabled(Boolean selectAllEnabled) {
        // A null value is stored as false, so selectAllEnabled never holds null after this setter.
        if (selectAllEnabled != null) {
            this.selectAllEnabled = selectAllEnabled;
        }
        else {
            this.selectAllEnabled = false;
        }
        updateSelectAllBindings();
        loadComponent();
    }

    public List<InstanceListColumns> getColumns() {
        return columns;
    }

    /**
     * Sets which columns will be displayed within the list.
     *
     * @param columns The columns to be displayed.
     */
    public void setColumns(List<InstanceListColumns> columns) {
        // A null list becomes empty, hiding every column whose visibility depends on columns. The
        // new list is bound only on the next updateColumns call.
        if (columns == null) {
            this.columns = new ArrayList<>();
        }
        else {
            this.columns = columns;
        }
    }

    public boolean isShowNameAsLink() {
        return showNameAsLink;
    }

    /**
     * Returns the list of instances used in the grid/tree.
     */
    public List<Instance> getInstances() {
        return instances;
    }

    /**
     * Gets the instanceListbox empty message
     *
     * @return String The instanceListbox emptyMessage or null
     */
    public String getEmptyMessage() {
        return instanceListbox.getEmptyMessage();
    }

    /**
     * Sets the instanceListbox empty message
     *
     * @param emptyMessage The empty text message of the list
     */
    public void setEmptyMessage(String emptyMessage) {
        instanceListbox.setEmptyMessage(emptyMessage);
        loadComponent();
    }

    /**
     * Returns the number of selected list items.
     *
     * @return Integer with the number of selected items
     */
    public int getSelectedCount() {
        return instanceListbox.getSelectedCount();
    }

    /**
     * Returns the list of instance list items for the instance list.
     */
    public List<InstanceListItem> getInstanceListItems() {
        // Returns the list wrapped by the current model, which is replaced whenever the model is
        // rebuilt.
        return instanceListItemsModel.getInnerList();
    }

    /**
     * Returns the list of the selected instances.
     */
    public List<Instance> getSelectedInstances() {
        return getGenericSelectedInstances(Instance.class);
    }

    /**
     * Returns the list of the selected instance IDs.
     */
    public List<Integer> getSelectedInstanceIds() {
        return getGenericSelectedInstances(Integer.class);
    }

    /**
     * Returns the list of the selected instance names.
     */
    public List<String> getSelectedInstanceNames() {
        return getGenericSelectedInstances(String.class);
    }

    /**
     * Clears the instances stored in the model.
     */
    public void clear() {
        instanceListItems.clear();
        instances.clear();
        updateInstancesModel();
        loadComponent();
    }

    /**
     * Adds a handler to the 'onSelect' event of the instance list.
     *
     * @param eventListener The instanceListbox's event listener
     */
    @SuppressWarnings("WeakerAccess")
    public void addOnSelectEventListener(EventListener<Event> eventListener) {
        instanceListbox.addEventListener("onSelect", eventListener);
    }

    /**
     * Adds a handler to the 'onClick' event of the actionIconImage
     *
     * @param eventListener The actionIconImage's event listener
     */
    public void addActionIconImageOnClickEventListener(EventListener<Event> eventListener) {
        actionIconImage.addEventListener("onClick", eventListener);
    }

    /**
     * Verifies the selected states of the instance list items, by the selected status of the
     * instance list item with the specified instance ID.
     *
     * @param instanceId The ID of the instance to be checked
     */
    public boolean isInstanceSelected(int instanceId) {
        // The Integer ID is unboxed for the comparison with the int parameter.
        for (Integer id : getSelectedInstanceIds()) {
            if (instanceId == id) {
                return true;
            }
        }
        return false;
    }

    //******** BINDING COLUMN METHODS ********

    /**
     * Update and reload all columns
     */
    public void updateColumns() {
        // Select-all and checkmark state are bound first, then one flag per column; loadComponent
        // runs once at the end so all bindings are refreshed together.
        updateSelectAllBindings();
        updateCheckmarkColumnBindings();
        updateStatusIconColumnBindings();
        updateNameColumnBindings();
        updateActionMenuColumnBindings();
        updateStatusColumnBindings();
        updateAgentStatusColumnBindings();
        updateVersionColumnBindings();
        updateEditionColumnBindings();
        updateOwnerColumnBindings();
        updateLocationColumnBindings();
        updateNumberOfJobsColumnBindings();
        updateNumberOfJobsFailureColumnBindings();
        loadComponent();
    }

    /**
     * Updates the instance list model.
     */
    private void updateInstancesModel() {
        // A new model wraps the current list instead of updating the old one, so the listbox must
        // be handed this model again. The multiple-selection mode is carried over from the
        // listbox.
        instanceListItemsModel = new CustomBindingListModelList<>(instanceListItems, false);
        instanceListItemsModel.setMultiple(getMultiple());
        // Before a binder is set, only the model field is replaced; the listbox receives it once
        // setAnnotateDataBinder runs.
        if (dataBinder != null) {
            instanceListbox.setModel(instanceListItemsModel);
            instanceListbox.renderAll();
        }

        // The checkmark column appears only when there are rows, so an empty list shows no
        // selection boxes. setCheckmark also reloads the binder.
        setCheckmark(!instanceListItems.isEmpty());
    }

    /**
     * Update the column bindings
     */
    @SuppressWarnings("WeakerAccess")
    protected void updateCheckmarkColumnBindings() {
        if (dataBinder != null) dataBinder.bindBean("showCheckmarkColumn", getCheckmark());
    }

    /**
     * Update the column bindings
     */
    @SuppressWarnings("WeakerAccess")
    protected void updateSelectAllBindings() {
        if (dataBinder != null) dataBinder.bindBean("selectAllEnabled", this.selectAllEnabled);
    }

    /**
     * Update the column bindings
     */
    @SuppressWarnings("WeakerAccess")
    protected void updateStatusIconColumnBindings() {
        // The status icon column has no sort id binding; only its visibility depends on columns.
        if (dataBinder != null) dataBinder.bindBean("showStatusIconColumn", columns.contains(InstanceListColumns.STATUS_ICON));
    }

    /**
     * Update the column bindings
     */
    @SuppressWarnings("WeakerAccess")
    protected void updateNameColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("instanceNameColumnId", InstanceListColumns.NAME);
            dataBinder.bindBean("showNameColumn", columns.contains(InstanceListColumns.NAME));
        }
    }


    /**
     * Update the column bindings
     */
    @SuppressWarnings("WeakerAccess")
    protected void updateActionMenuColumnBindings() {
        if (dataBinder != null) dataBinder.bindBean("showActionMenuColumn", shouldActionMenuBeDisplayed());
    }

    /**
     * Indicates whenever the action menu should be displayed.
     *
     * @return True if the menu should be displayed, false otherwise
     */
    private Object shouldActionMenuBeDisplayed() {
        // The action menu column is always shown, whatever the columns list holds.
        return true;
    }

    /**
     * Update the column bindings
     */
    @SuppressWarnings("WeakerAccess")
    protected void updateStatusColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("instanceStatusColumnId", InstanceListColumns.STATUS);
            dataBinder.bindBean("showStatusColumn", columns.contains(InstanceListColumns.STATUS));
        }
    }

    /**
     * Update the column bindings
     */
    @SuppressWarnings("WeakerAccess")
    protected void updateAgentStatusColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("agentStatusColumnId", InstanceListColumns.AGENT_STATUS);
            dataBinder.bindBean("showAgentStatusColumn", columns.contains(InstanceListColumns.AGENT_STATUS));
        }
    }

    /**
     * Update the column bindings
     */
    @SuppressWarnings("WeakerAccess")
    protected void updateVersionColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("instanceVersionColumnId", InstanceListColumns.VERSION);
            dataBinder.bindBean("showVersionColumn", columns.contains(InstanceListColumns.VERSION));
        }
    }

    /**
     * Update the column bindings
     */
    @SuppressWarnings("WeakerAccess")
    protected void updateEditionColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("instanceEditionColumnId", InstanceListColumns.EDITION);
            dataBinder.bindBean("showEditionColumn", columns.contains(InstanceListColumns.EDITION));
        }
    }

    /**
     * Update the column bindings
     */
    @SuppressWarnings("WeakerAccess")
    protected void updateNumberOfJobsColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("instanceNumberOfJobsColumnId", InstanceListColumns.NUMBER_OF_JOBS);
            dataBinder.bindBean("showNumberOfJobsColumn", columns.contains(InstanceListColumns.NUMBER_OF_JOBS));
        }
    }

    /**
     * Update the column bindings
     */
    @SuppressWarnings("WeakerAccess")
    protected void updateNumberOfJobsFailureColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("instanceNumberOfJobsWithFailuresColumnId", InstanceListColumns.NUMBER_OF_JOBS_FAILURE);
            dataBinder.bindBean("showNumberOfJobsFailureColumn", columns.contains(InstanceListColumns.NUMBER_OF_JOBS_FAILURE));
        }
    }

    /**
     * Update the column bindings
     */
    @SuppressWarnings("WeakerAccess")
    protected void updateOwnerColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("instanceOwnerColumnId", InstanceListColumns.OWNER);
            dataBinder.bindBean("showOwnerColumn", columns.contains(InstanceListColumns.OWNER));
        }
    }

    /**
     * Update the column bindings
     */
    @SuppressWarnings("WeakerAccess")
    protected void updateLocationColumnBindings() {
        if (dataBinder != null) {
            dataBinder.bindBean("instanceLocationColumnId", InstanceListColumns.LOCATION);
            dataBinder.bindBean("showLocationColumn", columns.contains(InstanceListColumns.LOCATION));
        }
    }

    /**
     * Returns the IDs, names or instances of the selected rows, according to the specified return type T.
     */
    protected <T> List<T> getGenericSelectedInstances(Class<T> returnType) {
        List<T> selectedInstances = new ArrayList<>();
        for (Listitem listItem : instanceListbox.getSelectedItems()) {
            // Each list item's value is the instance ID. Names and Instance objects are looked up
            // by that ID in the current page's lists; IDs with no match are skipped, so the result
            // can be shorter than the selection.
            Integer instanceId = (Integer)listItem.getValue();
            // Any return type other than Integer, String or Instance yields an empty list.
            if (returnType == Integer.class) {
                selectedInstances.add(returnType.cast(instanceId));
            }
            else if (returnType == String.class) {
                for (InstanceListItem li : instanceListItems) {
                    if (li.getId() == instanceId) {
                        selectedInstances.add(returnType.cast(li.getName()));
                        break;
                    }
                }
            }
            else if (returnType == Instance.class) {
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
     * Apply the Page Size value when the pageSizeSpinner OK button is clicked
     */
    @Listen("onOK = #pageSizeSpinner; onChange = #pageSizeSpinner")
    public void applyPageSizeForSpinner() {
        // setPageSize stores the spinner value before the reload, so processData fetches with the
        // new size.
        Integer newPageSize = pageSizeSpinner.getValue();
        setPageSize(newPageSize);
        int offset = paginal.getActivePage() * currentPageSize;

        loadPageData(offset, currentPageSize);
    }

    /**
     * Defines the source of the action icon displayed within the list rows.
     * The source is defined according to the number of selected rows.
     */
    @Listen("onSelect = #instanceListbox")
    public void onSelectInstanceListbox() {
        // The bulk icon appears only on selected rows, and only when more than one row is
        // selected. With 1 of 5 rows selected, all 5 show the single icon; with 3 selected, those
        // 3 show the bulk icon and the other 2 the single one.
        boolean multipleInstancesSelected = instanceListbox.getSelectedCount() > 1;

        // Updates the information within the rows
        for (Listitem listitem : instanceListbox.getItems()) {
            InstanceListItem instanceListItem = (InstanceListItem) WebUtil.getRowBindingByComponent(listitem);

            if (instanceListItem != null) {
                boolean useBulkIcon = false;

                if (listitem.isSelected() && multipleInstancesSelected) {
                    useBulkIcon = true;
                }

                instanceListItem.setActionIconUrl(ELFunctions.getImageURL(useBulkIcon ? ACTION_ICON_BULK : ACTION_ICON_SINGLE, "small"));

                if (dataBinder != null) {
                    // Each row is reloaded so its new icon URL reaches the view.
                    dataBinder.loadComponent(listitem);
                }
            }
        }
    }

    //******** PAGINATION METHODS ********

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
                // Headers carry an InstanceListColumns value under "columnId"; it is mapped to the
                // service's sort id. Columns absent from columnIds, such as STATUS_ICON,
                // ACTION_MENU, ACCOUNT_TYPE and USER_NAME, yield a null sort id.
                InstanceListColumns column = (InstanceListColumns) lh.getAttribute("columnId");
                String columnId = columnIds.get(column);

                loadSortedPageData(columnId, sortEvent.isAscending());
            }
        };
    }

    @Override
    protected void loadPageData(int offset, int limit) {
        processData();
    }

    @Override
    protected void loadSortedPageData(String columnId, boolean ascending) {
        currentSortedColumn = columnId;
        isCurrentSortAsc = ascending;
        processData();
    }

    @Override
    public void loadFilteredPageData(List<FilterProperty> filters) {
        currentFilters = filters;
        // Going back to page 0 makes the next fetch start at offset 0 of the filtered result,
        // which may have fewer pages than the current one.
        paginal.setActivePage(0); //update the pagination links back to first page
        processData();
    }

    /**
     * Loads instance data into instance list
     *
     */
    private void processData() {
        // Offset is zero-based page index times page size, e.g. active page 2 with 100 rows per
        // page requests rows from offset 200. The page index is read from the paginal, so sort and
        // filter changes reuse the current page unless a caller resets it first.
        PaginationWrapper<Instance> instancePage = new PaginationWrapper<>();
        int offset = paginal.getActivePage() * currentPageSize;
        // On ServiceException only a log entry and stack trace are produced, and the empty wrapper
        // created above is used for the label, totals and rows below.
        try {
            instancePage = ServiceFacade.INSTANCE.getInstancesService().getFilteredInstancePage(offset, currentPageSize, currentFilters, currentSortedColumn, isCurrentSortAsc);
        } catch (ServiceException serviceException) {
            log.debug(serviceException.getMessage());
            serviceException.printStackTrace();
        }
        // Produces text such as "42 Total Instances"; TOTAL_TEXT supplies the surrounding spaces.
        lbl.setValue(instancePage.getTotalCount() + TOTAL_TEXT + "Instances");
        paginal.setTotalSize(instancePage.getTotalCount());
        paginal.setPageSize(currentPageSize);
        // The metadata is stored before the refresh event is fired, so getSummary() already
        // returns the new values.
        currentSummaryMetadata = instancePage.getMetadata();
        WebUtil.triggerInstanceSummaryRefreshEvent();

        // clear() empties the lists of the previous page in place; fresh lists are then assigned,
        // so references handed out earlier by getInstances() keep pointing at the emptied lists.
        clear();
        instances = instancePage.getPage();
        instanceListItems = new ArrayList<>();
        for (Instance instance : instancePage.getPage()) {
            InstanceListItem instanceListItem = null;
            try {
                instanceListItem = new InstanceListItem(instance);
                instanceListItems.add(instanceListItem);
            } catch (InstanceException e) {
                e.printStackTrace();
            }
        }

        // The model is rebuilt from the new list, and the checkmark column is switched on only
        // when the page has rows.
        updateInstancesModel();
        // Brings the first row into view so a new page, sort or filter always starts at the top of
        // the list.
        Clients.scrollIntoView(getListbox().getItemAtIndex(0));
    }

    public Map<String, String> getSummary() {
        return currentSummaryMetadata;
    }

    @Override
    protected String getUserPreferenceKey() {
        return USER_PREFERENCE_KEY_CAN_NAVIGATE;
    }

    public void onCellClickedWithData(ForwardEvent event) {
        String instanceName = ((Label)event.getOrigin().getTarget()).getValue();

        try {
            // The name is URL-encoded for the query string, e.g. a space becomes "+". If encoding
            // fails, an error box is shown and the redirect still proceeds with the unencoded
            // name.
            instanceName = URLEncoder.encode(instanceName, "UTF-8");
        }catch (UnsupportedEncodingException ex){
            WebUtil.showErrorBox (ex.getMessage(), new Object[]{"Sjm.Labels.exception-unsupported-ncoding-exception"});
        }
        Executions.getCurrent().sendRedirect("instance-view?instanceName=" + instanceName);
    }
    public HashMap<InstanceListColumns, String> getColumnIds() {
        return columnIds;
    }

    public Listbox getInstanceListbox() {
        return instanceListbox;
    }
}
