package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.manageinstances;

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
import com.ixleria.ccl.IxleriaGrid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.SortEvent;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zkplus.databind.BindingListModelList;
import org.zkoss.zul.A;
import org.zkoss.zul.Image;
import org.zkoss.zul.Intbox;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.ext.Paginal;

/**
 * The ManageInstanceList class handles instance list events and contains all the instance methods and instance list model.
 */
public class ManageInstanceList extends BaseList {
    private static final Logger log = LoggerFactory.getLogger(ManageInstanceList.class);
    private static final long serialVersionUID = 1L;
    private static final String ZUL_URL = "components/dialogs/manageinstances/manage-instance-list.zul";
    private static final String ACTION_ICON_SINGLE = "gray-gear";
    private static final String ACTION_ICON_BULK = "gray-gear-bulk";
    private static final String USER_PREFERENCE_KEY_CAN_NAVIGATE = "manage-instance-list-can-navigate";

    /**
     * This empty model is only a placeholder. updateInstancesModel replaces it every time the
     * items change.
     */
    private ListModelList<InstanceListItem> instanceListItemsModel = new BindingListModelList<InstanceListItem>(new ArrayList<InstanceListItem>(), false);
    /**
     * The model wraps this list directly. processData swaps in a new list, so the model must be
     * rebuilt after that swap.
     */
    private List<InstanceListItem> instanceListItems = new ArrayList<>();

    private List<InstanceList.InstanceListColumns> columns = new ArrayList<>();
    /**
     * The Select all enabled.
     */
    protected Boolean selectAllEnabled = false;

    private boolean showNameAsLink = true;

    private List<Instance> instances = new ArrayList<>();

    /**
     * Maps each column to the sort name passed to the instances service. A column with no entry,
     * such as ACTION_MENU, sorts by a null column name.
     */
    private HashMap<InstanceList.InstanceListColumns, String> columnIds = new HashMap<InstanceList.InstanceListColumns, String>();

    /**
     * The Instance listbox.
     */
    @Wire
    private Listbox instanceListbox;

    @Wire
    private Image actionIconImage;

    @Wire
    private Intbox pageSizeIntbox;

    @Wire
    private A applyPageSizeLink;

    @Wire
    private Paginal paginal;


    /**
     * Creates a ManageInstanceList, composes its macro and registers the paging listeners.
     */
    public ManageInstanceList() {

        // The page size is read from the user preference before the component is composed. It
        // defaults to 100, and setPageSize writes back to the same key.
        this.currentPageSize = SessionUtil.getIntegerUserPreference(
                "sql-job-manager-instance-list-items-per-page-key", "100");

        this.setMacroURI(ZUL_URL);
        // compose() fills the @Wire fields. The listbox and paginal calls below depend on this, so
        // it must come first.
        this.compose();
        this.initColumnIds();

        // Clicks on these tags inside a row do not change the selection, so links and icons in a
        // row work without selecting it.
        instanceListbox.setNonselectableTags("<div><tr><td><a><img>");

        // Registered only after compose(), once the paginal is wired.
        addPagingListeners();
    }

    /**
     * Inits Column ids.
     */
    protected void initColumnIds(){
        columnIds.put(InstanceList.InstanceListColumns.NAME, "name");
        columnIds.put(InstanceList.InstanceListColumns.ACCOUNT_TYPE, "authenticationType");
        columnIds.put(InstanceList.InstanceListColumns.USER_NAME, "userAccount");
    }

    public AnnotateDataBinder getAnnotateDataBinder() {
        return this.dataBinder;
    }

    /**
     * Every binding update below does nothing while dataBinder is null. The binder must therefore
     * be set before the columns are bound and the model is attached to the listbox.
     */
    public void setAnnotateDataBinder(AnnotateDataBinder annotateDataBinder) {
        this.dataBinder = annotateDataBinder;
        this.updateColumns();

        this.updateInstancesModel();

        this.loadComponent();
    }

    public int getPageSize() {
        return this.paginal.getPageSize();
    }

    /**
     * A null value, such as an empty page-size box, keeps the current size. A non-null value
     * replaces it. The value is not range-checked before it is applied and saved.
     */
    public void setPageSize(Integer pageSize) {
        // Fall back to the current page size when none is given
        if (pageSize == null) {
            pageSize = this.currentPageSize;
        } else {
            this.currentPageSize = pageSize;
        }
        this.paginal.setPageSize(pageSize);
        this.pageSizeIntbox.setValue(pageSize);
        SessionUtil.setCurrentUserPreference("sql-job-manager-instance-list-items-per-page-key", pageSize.toString());
        this.loadComponent();
    }

    /**
     * Returns the first header sorted ascending or descending, or null when no header is sorted.
     */
    public Listheader getSortedHeader(){
        Listhead listhead = this.instanceListbox.getListhead();
        for (Component component: WebUtil.getChildrenByClass(listhead, Listheader.class)){
            Listheader hdr = (Listheader) component;
            if (hdr.getSortDirection().equals("natural") == false){
                return hdr;
            }
        }
        return null;
    }

    /**
     * Gets checkmark column enabled.
     *
     * @return get checkmark column enabled
     */
    public boolean getCheckmark() {
        return this.instanceListbox.isCheckmark();
    }

    /**
     * Sets checkmark column enabled.
     *
     * @param checkmark the checkmark column enabled
     */
    public void setCheckmark(boolean checkmark) {
        this.instanceListbox.setCheckmark(checkmark);
        this.updateCheckmarkColumnBindings();
        this.loadComponent();
    }

    /**
     * Gets multi select enabled.
     *
     * @return the multi select enabled
     */
    public boolean getMultiple() {
        return this.instanceListbox.isMultiple();
    }

    /**
     * Enable or disable multi-select functionality.
     *
     * @param multiple the multi select enabled
     */
    public void setMultiple(boolean multiple) {
        this.instanceListbox.setMultiple(multiple);
        this.instanceListItemsModel.setMultiple(multiple);
        this.loadComponent();
    }

    /**
     * Gets select all enabled.
     *
     * @return the select all enabled
     */
    public Boolean isSelectAllEnabled() {
        return selectAllEnabled;
    }

    /**
     * Sets select all enabled.
     *
     * @param selectAllEnabled the select all enabled
     */
    public void setSelectAllEnabled(Boolean selectAllEnabled) {
        // Null is treated as false.
        if (selectAllEnabled != null) {
            this.selectAllEnabled = selectAllEnabled;
        } else {
            this.selectAllEnabled = false;
        }
        this.updateSelectAllBindings();
        this.loadComponent();
    }

    /**
     * Gets columns.
     *
     * @return the columns
     */
    public List<InstanceList.InstanceListColumns> getColumns() {
        return columns;
    }

    /**
     * Sets columns.
     *
     * @param columns the columns
     */
    public void setColumns(List<InstanceList.InstanceListColumns> columns) {
        // Null becomes an empty list so the contains() checks in the bindings keep working. The
        // bindings are not refreshed here; updateColumns applies them.
        if(columns == null) {
            this.columns = new ArrayList<>();
        } else {
            this.columns = columns;
        }
    }

    /**
     * Is show name as link boolean.
     *
     * @return the boolean
     */
    public boolean isShowNameAsLink() {
        return showNameAsLink;
    }

    /**
     * Gets instances.
     *
     * @return the instances
     */
    public List<Instance> getInstances() {
        return this.instances;
    }

    /**
     * Gets empty message.
     *
     * @return the empty message
     */
    public String getEmptyMessage() {
        return this.instanceListbox.getEmptyMessage();
    }

    /**
     * Sets empty message.
     *
     * @param emptyMessage the empty message
     */
    public void setEmptyMessage(String emptyMessage) {
        this.instanceListbox.setEmptyMessage(emptyMessage);
        this.loadComponent();
    }

    /**
     * Gets selected count.
     *
     * @return the selected count
     */
    public int getSelectedCount() {
        return this.instanceListbox.getSelectedCount();
    }

    /**
     * Gets instance list items.
     *
     * @return the instance list items
     */
    public List<InstanceListItem> getInstanceListItems() {
        // This is the model's backing list, so changes made to it show in the model.
        return this.instanceListItemsModel.getInnerList();
    }

     /**
     * Gets selected instances.
     *
     * @return the selected instances
     */
    public List<Instance> getSelectedInstances() {
        return this.<Instance>getGenericSelectedInstances(Instance.class);
    }

    /**
     * Gets selected instance ids.
     *
     * @return the selected instance ids
     */
    public List<Integer> getSelectedInstanceIds() {
        return this.<Integer>getGenericSelectedInstances(Integer.class);
    }

    /**
     * Gets selected instance names.
     *
     * @return the selected instance name
     */
    public List<String> getSelectedInstanceNames() {
        return this.<String>getGenericSelectedInstances(String.class);
    }

    /**
     * Clear.
     */
    public void clear() {
        // Both lists are emptied in place and then the model is rebuilt. processData relies on
        // this before it replaces the lists.
        this.instanceListItems.clear();
        this.instances.clear();
        this.updateInstancesModel();
        this.loadComponent();
    }

    /**
     * Add on select event listener.
     *
     * @param eventListener the event listener
     */
    public void addOnSelectEventListener(EventListener<Event> eventListener) {
        this.instanceListbox.addEventListener("onSelect", eventListener);
    }

    /**
     * Adds action on click listener.
     *
     * @param eventListener the event listener
     */
    public void addActionIconImageOnClickEventListener(EventListener<Event> eventListener) {
        this.actionIconImage.addEventListener("onClick", eventListener);
    }

    /**
     * Is instance selected.
     *
     * @param instanceId the instance id
     * @return the boolean
     */
    public boolean isInstanceSelected(int instanceId) {
        // Each id is unboxed and compared by value.
        for (Integer id : this.getSelectedInstanceIds()) {
            if (instanceId == id) {
                return true;
            }
        }

        return false;
    }

    /**
     * Update columns.
     */
    public void updateColumns() {
        this.updateSelectAllBindings();

        this.updateCheckmarkColumnBindings();

        this.updateNameColumnBindings();
        this.updateAccountTypeColumnBindings();
        this.updateUserNameColumnBindings();

        this.updateActionMenuColumnBindings();

        this.loadComponent();
    }

    private void updateInstancesModel() {
        // The new model wraps instanceListItems without copying it. The listbox's multi-select
        // flag is carried over so the selection mode survives the rebuild.
        this.instanceListItemsModel = new CustomBindingListModelList<InstanceListItem>(this.instanceListItems, false);
        this.instanceListItemsModel.setMultiple(this.getMultiple());

        if (this.dataBinder != null) {
            this.instanceListbox.setModel(this.instanceListItemsModel);
            // Renders every row at once, so getItems() and getSelectedItems() cover the whole page
            // and not only the visible rows.
            this.instanceListbox.renderAll();
        }

        // Show the checkmark column as necessary, i.e., if there are instances to show
        this.setCheckmark(!this.instanceListItems.isEmpty());
    }

    /**
     * Update checkmark column bindings.
     */
    protected void updateCheckmarkColumnBindings() {

        if (this.dataBinder != null) {
            this.dataBinder.bindBean("showCheckmarkColumn", this.getCheckmark());
        }
    }

    /**
     * Update select all bindings.
     */
    protected void updateSelectAllBindings() {

        if (this.dataBinder != null) {
            this.dataBinder.bindBean("selectAllEnabled", this.selectAllEnabled);
        }
    }

    /**
     * Update name column bindings.
     */
    protected void updateNameColumnBindings() {

        if (this.dataBinder != null) {
            this.dataBinder.bindBean("instanceNameColumnId", InstanceList.InstanceListColumns.NAME);
            this.dataBinder.bindBean("showNameColumn", columns.contains(InstanceList.InstanceListColumns.NAME));
        }
    }

    /**
     * Update account type column bindings.
     */
    protected void updateAccountTypeColumnBindings() {

        if (this.dataBinder != null) {
            this.dataBinder.bindBean("instanceAccountTypeColumnId", InstanceList.InstanceListColumns.ACCOUNT_TYPE);
            this.dataBinder.bindBean("showAccountTypeColumn", columns.contains(InstanceList.InstanceListColumns.ACCOUNT_TYPE));
        }
    }

    /**
     * Update user name column bindings.
     */
    protected void updateUserNameColumnBindings() {

        if (this.dataBinder != null) {
            this.dataBinder.bindBean("instanceUserNameColumnId", InstanceList.InstanceListColumns.USER_NAME);
            this.dataBinder.bindBean("showUserNameColumn", columns.contains(InstanceList.InstanceListColumns.USER_NAME));
        }
    }

    /**
     * Update action menu column bindings.
     */
    protected void updateActionMenuColumnBindings() {

        if (this.dataBinder != null) {
            this.dataBinder.bindBean("showActionMenuColumn", columns.contains(InstanceList.InstanceListColumns.ACTION_MENU));
        }
    }

    /**
     * Each Listitem's value holds the instance id. Ids with no matching item or instance are left
     * out. Any return type other than Integer, String or Instance gives an empty list.
     */
    protected <T> List<T> getGenericSelectedInstances(Class<T> returnType) {
        List<T> selectedInstances = new ArrayList<>();
        for (Listitem listItem : this.instanceListbox.getSelectedItems()) {
            // The value of each Listitem is the respective instance id, so we just grab that here
            Integer instanceId = (Integer)listItem.getValue();

            // Instance IDs
            if(returnType == Integer.class){
                selectedInstances.add(returnType.cast(instanceId));
            }
            // Instance names
            else if(returnType == String.class) {

                for (InstanceListItem li : this.instanceListItems) {
                    if (li.getId() == instanceId) {
                        selectedInstances.add(returnType.cast(li.getName()));
                        break;
                    }
                }

            }
            // Instances
            else if(returnType == Instance.class){

                for (Instance ivi : this.instances) {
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
     * Applies the page size entered after onOK or on click of the apply link,
     * then reloads the data of the active page.
     *
     */
    @Listen("onOK = #pageSizeIntbox; onClick = a#applyPageSizeLink")
    public void applyPageSizeLinkOnOK(){
        Integer newPageSize = this.pageSizeIntbox.getValue();
        this.setPageSize(newPageSize);

        // For example, active page 2 with a page size of 50 gives an offset of 100. loadPageData
        // ignores its arguments, however, and processData works the offset out again.
        int offset = this.paginal.getActivePage() * this.currentPageSize;
        this.loadPageData(offset, this.currentPageSize);
    }


    /**
     * On select instance listbox.
     */
    @Listen("onSelect = #instanceListbox")
    public void onSelectInstanceListbox() {
        // The bulk icon goes only on selected rows, and only when more than one row is selected.
        // With a single selection, every row shows the single gear.
        boolean multipleInstancesSelected = this.instanceListbox.getSelectedCount() > 1;

        // Update the action icon of the selected instance(s) to reflect whether the bulk actions menu will be available or not
        for (Listitem listitem : this.instanceListbox.getItems()) {
            InstanceListItem instanceListItem = (InstanceListItem) WebUtil.getRowBindingByComponent(listitem);
            if(instanceListItem != null) {

                boolean useBulkIcon = false;
                if (listitem.isSelected() && multipleInstancesSelected) {
                    useBulkIcon = true;
                }

                instanceListItem.setActionIconUrl(ELFunctions.getImageURL((
                        useBulkIcon ? ACTION_ICON_BULK : ACTION_ICON_SINGLE), "small"));

                if (this.dataBinder != null) {
                    // Only the changed row is reloaded, not the whole listbox.
                    this.dataBinder.loadComponent(listitem);
                }
            }
        }
    }

    @Override
    public Listbox getListbox() {
        return this.instanceListbox;
    }

    @Override
    public Paginal getPaginal() {
        return this.paginal;
    }

    @Override
    protected EventListener<Event> getOnSortEventListener(){
        return new EventListener<Event>() {
            public void onEvent(Event event) throws Exception {
                Listheader lh = (Listheader)event.getTarget();
                SortEvent sortEvent = (SortEvent)event;
                // The "columnId" attribute holds the column enum on each header. It is translated
                // through columnIds into the service's sort name.
                InstanceList.InstanceListColumns column = (InstanceList.InstanceListColumns)lh.getAttribute("columnId");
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
    protected void loadSortedPageData(String columnId, boolean ascending){
        this.currentSortedColumn = columnId;
        this.isCurrentSortAsc = ascending;
        processData();
    }

    /**
     * Applies filtering to instance list and resets paginator.
     * @param filters
     */
    @Override
    public void loadFilteredPageData(List<FilterProperty>filters){
        this.currentFilters = filters;
        // Goes back to the first page, because the filtered total may end before the current
        // offset.
        this.paginal.setActivePage(0);
        processData();
    }

    private void processData(){
        // Only the active page of instances is fetched, using the current filters and sorting
        PaginationWrapper<Instance> instancePage = new PaginationWrapper<>();
        // For example, active page 3 with a page size of 100 fetches entries 300 to 399.
        int offset = this.paginal.getActivePage() * this.currentPageSize;
        // On a ServiceException, instancePage keeps the wrapper built above, and the list is
        // filled from that.
        try {
            instancePage = ServiceFacade.INSTANCE.getInstancesService().getFilteredInstancePage(
                    offset, this.currentPageSize, this.currentFilters, this.currentSortedColumn, this.isCurrentSortAsc);
        } catch (ServiceException serviceException) {
            log.debug(serviceException.getMessage());
            serviceException.printStackTrace();
        }

        // The total count drives the number of pages. The page size is applied again so it matches
        // the size used for the fetch.
        this.paginal.setTotalSize(instancePage.getTotalCount());
        this.paginal.setPageSize(this.currentPageSize);
        this.currentSummaryMetadata = instancePage.getMetadata();
        // Fired after the metadata is replaced, so getSummary returns the new values.
        WebUtil.triggerInstanceSummaryRefreshEvent();

        // Clear the list from Wrapper
        this.clear();
        // The wrapper's page list is kept by reference, not copied.
        this.instances = instancePage.getPage();
        this.instanceListItems = new ArrayList<>();

        // Organize instances stored in wrapper into the list model
        for (Instance instance : instancePage.getPage()) {
            InstanceListItem instanceListItem
                    = null;
            try {
                instanceListItem = new InstanceListItem(instance);
            } catch (InstanceException e) {
                e.printStackTrace();
            }
            // If an item cannot be built, null is added so the list still has one entry per
            // instance. onSelectInstanceListbox skips rows with no binding.
            this.instanceListItems.add(instanceListItem);
        }

        // The model must be rebuilt because instanceListItems now refers to a new list.
        this.updateInstancesModel();
        // Scroll back to the first list item after the list items change
        Clients.scrollIntoView(this.getListbox().getItemAtIndex(0));
    }

    /**
     * Sum of data for the metadata summary.
     * @return Map containing each metric and its value.
     */
    public Map<String, String> getSummary(){
        return currentSummaryMetadata;
    }

    @Override
    protected String getUserPreferenceKey() { return USER_PREFERENCE_KEY_CAN_NAVIGATE; }

    /**
     * Applies spinner to items in list until listitems have actually rendered.
     * @param event
     */
    @Listen("onAfterRender = #instanceListbox")
    public void onAfterRenderCurrentGrid(Event event) {
        // The count is the number of items on the current page, not the total number of instances.
        WebUtil.overrideSpinnerGrid((IxleriaGrid) event.getTarget(), this.instanceListItems.size());
    }

    public HashMap<InstanceList.InstanceListColumns, String> getColumnIds() {
        return columnIds;
    }
    public Listbox getInstanceListbox() {
        return instanceListbox;
    }
}
