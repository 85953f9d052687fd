/*
 * Provides the base for a modal dialog that chooses which values of one filter type are active.
 * The selected values show in one grid, and values matching a search prefix show in a second grid.
 * The constructor reads the filter type and owning FilterComposer from the execution arguments,
 * then restores the saved selection from per-session settings keyed by page plus filter type.
 * After that, the subclass's setSearchBoxDataSource supplies the suggestion names. Checkbox clicks
 * move names between the two grids while keeping currentFilters and valuesSuggested in step.
 * Saving stores the selection back in the session and pushes it into the composer's matching
 * FilterProperty.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.WidgetModels;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter.FilterModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;
import com.ixleria.ccl.IxleriaGrid;
import com.ixleria.ccl.IxleriaSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Logger;
import org.zkoss.bind.BindUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Button;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Window;

public abstract class AddFilterDialogTemplate extends SelectorComposer<Window> {

    static final long serialVersionUID = 1L;
    protected static final Logger log = Logger.getLogger(FilterModel.class);

    private ListModelList<FilterOption> currentInFilters;
    private ListModelList<FilterOption> notInFilters;
    private ArrayList<String> currentFilters;
    private ArrayList<String> valuesSuggested;
    private EJMUserSessionSettings ejmSettings;
    private FilterComposer filterComposer;

    public ListModelList<FilterOption> getCurrentInFilters() {
        if (currentInFilters == null)
            currentInFilters = new ListModelList<FilterOption>();

        return currentInFilters;
    }

    public void setCurrentInFilters(ListModelList<FilterOption> currentInFilters) {
        this.currentInFilters = currentInFilters;
    }

    public ListModelList<FilterOption> getNotInFilters() {
        if (notInFilters == null)
            notInFilters = new ListModelList<FilterOption>();

        return notInFilters;
    }

    public void setNotInFilters(ListModelList<FilterOption> notInFilters) {
        this.notInFilters = notInFilters;
    }

    public ArrayList<String> getCurrentFilters() {
        if (currentFilters == null) {
            currentFilters = new ArrayList<>();
        }
        return currentFilters;
    }

    public void setCurrentFilters(ArrayList<String> currentFilters) {
        this.currentFilters = currentFilters;
    }

    public ArrayList<String> getValuesSuggested() {

        if (valuesSuggested == null)
            valuesSuggested = new ArrayList<>();

        return valuesSuggested;
    }

    public void setValuesSuggested(ArrayList<String> valuesSuggested) {
        this.valuesSuggested = valuesSuggested;
    }

    /**
     * Re-reads the session attribute on every call and creates and stores a fresh settings object
     * only when none exists, so all dialogs in one session share the same instance.
     */
    public EJMUserSessionSettings getEjmSettings() {
        ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent().getAttribute("ejmUserSessionSettings");

        if (ejmSettings == null)
            setEjmSettings();
        return ejmSettings;
    }

    public void setEjmSettings() {
        this.ejmSettings = new EJMUserSessionSettings();
        Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
    }

    public FilterComposer getFilterComposer() {
        return filterComposer;
    }

    public void setFilterComposer(FilterComposer filterComposer) {
        this.filterComposer = filterComposer;
    }

    //region FilterType
    private FilterType filterType;

    public FilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }
    //endregion

    public AddFilterDialogTemplate() {
        // The composer must be set before innitCurrentInFilter runs, because that method reads
        // filterComposer.currentPage to build the settings key.
        setFilterType((FilterType) Executions.getCurrent().getArg().get("filterType"));
        setFilterComposer((FilterComposer) Executions.getCurrent().getArg().get("composer"));
        innitCurrentInFilter();
        setSearchBoxDataSource();
    }

    //region Components
    @Wire
    protected Button btnCloseDialog;
    @Wire
    protected Button btnSaveDialog;
    @Wire
    protected Button btnSearchDialog;
    @Wire
    protected IxleriaGrid currentInFilterGrid;
    @Wire
    protected IxleriaGrid notInFilterGrid;
    @Wire
    protected IxleriaSearch searchBox;
    //endregion

    protected AnnotateDataBinder binder;

    /**
     * Orders options by display text using String.compareTo, which is case-sensitive, so "Zeta"
     * sorts before "alpha".
     */
    protected Comparator<FilterOption> optionComparator = new Comparator<FilterOption>() {
        @Override
        public int compare(FilterOption fp1, FilterOption fp2) {

            return fp1.getDisplay().compareTo(fp2.getDisplay());
        }
    };

    //region Overrides

    @Override
    public void doAfterCompose(Window component) throws Exception {
        super.doAfterCompose(component);
        currentInFilterGrid.setModel(getCurrentInFilters());
        notInFilterGrid.setModel(getNotInFilters());
        searchBox.setModel(getValuesSuggested());
        btnCloseDialog.setFocus(true);
    }
    //endregion

    //region Events Implementations
    @Listen("onClick = #btnCloseDialog")
    public void closeWindow() {
        ((Window) this.getSelf()).detach();
    }

    @Listen("onClick = #btnSearchDialog")
    public void SearchDialog() {

        updateNotInFilterGrid();
    }

    @Listen("onSearch = #searchBox")
    public void onAutoCompeteNamesSearchBox(Event event) {
        updateNotInFilterGrid();
    }

    @Listen("onAfterRender = #currentInFilterGrid")
    public void onAfterRenderCurrentGrid(Event event) {

        // Hooks every rendered checkbox with class ckb-current-filter to onClickCkbInFilter. This
        // runs after each render of the grid.
        Iterable<Component> checkboxes = event.getTarget().queryAll(".ckb-current-filter");

        for (Component ckb : checkboxes) {

            ckb.addEventListener("onClick", new EventListener() {
                @Override
                public void onEvent(Event event) throws Exception {
                    onClickCkbInFilter(event);
                }
            });
        }
    }

    private void onClickCkbInFilter(Event event) {

        Checkbox ckbChecked = (Checkbox) event.getTarget();
        String name = ckbChecked.getValue().toString();

        // Matching is by display text against the checkbox value. Only the first match is handled.
        for (FilterOption filterOption : currentInFilters) {

            if (name.equals(filterOption.getDisplay())) {

                currentFilters.remove(name);
                currentInFilters.remove(filterOption);
                // The removed name goes back into the sorted suggestions but not into
                // notInFilters, so it reappears in the lower grid only after the next search.
                valuesSuggested.add(name);
                Collections.sort(valuesSuggested);
                searchBox.setModel(valuesSuggested);
                currentInFilterGrid.setModel(currentInFilters);
                // Leaving the loop right after removing is required, because iterating further
                // over a list changed inside a for-each loop would throw
                // ConcurrentModificationException.
                break;
            }
        }
    }

    @Listen("onAfterRender = #notInFilterGrid")
    public void onAfterRenderMoreGrid(Event event) {

        Iterable<Component> checkboxes = event.getTarget().queryAll(".ckb-more-filter");

        for (Component ckb : checkboxes) {

            ckb.addEventListener("onClick", new EventListener() {
                @Override
                public void onEvent(Event event) throws Exception {
                    onClickCkbNotInFilter(event);
                }
            });
        }
    }

    /**
     * Moves an unselected option into the selection. It adds the name to currentFilters, keeps
     * both current lists sorted, and drops the name from notInFilters and from the suggestions, so
     * a later search will not offer it again.
     */
    private void onClickCkbNotInFilter(Event event) {

        Checkbox ckbChecked = (Checkbox) event.getTarget();
        String name = ckbChecked.getValue().toString();

        for (FilterOption filterOption : notInFilters) {

            if (name.equals(filterOption.getDisplay())) {

                currentFilters.add(name);
                Collections.sort(currentFilters);
                currentInFilters.add(filterOption);
                currentInFilters.sort(optionComparator, true);
                notInFilters.remove(filterOption);
                valuesSuggested.remove(name);
                searchBox.setModel(valuesSuggested);
                currentInFilterGrid.setModel(currentInFilters);
                notInFilterGrid.setModel(notInFilters);
                break;
            }
        }
    }

    @Listen("onClick = #btnSaveDialog")
    public void saveFilters() {

        // Stores the selection under the same page-plus-filter-type key that innitCurrentInFilter
        // reads, so reopening the dialog restores it. An empty selection is stored too.
        ejmSettings.addDynamicFilters(filterComposer.currentPage.concat(getFilterType().toString()), currentInFilters);

        for (FilterProperty fp : filterComposer.getFilters()) {

            // Only the first FilterProperty whose property matches this dialog's filter type is
            // updated. The dialog closes whether or not a match is found.
            if (fp.getProperty() == this.filterType) {
                if (currentInFilters.size() != 0) {

                    fp.setValues(this.currentInFilters);

                } else {
                    // With nothing selected, the property's values are rebuilt by the composer's
                    // initializer for that type. Types with no case are left unchanged.
                    switch (filterType) {

                        case Name:
                        case JobName:
                            filterComposer.initDynamicFilterJoNames(this.ejmSettings, fp);
                            break;
                        case Instance:
                            filterComposer.initDynamicFilterInstanceNames(this.ejmSettings, fp);
                            break;
                        case UserName:
                            filterComposer.initDynamicFilterUpdatedBy(this.ejmSettings, fp);
                            break;
                        case JobChainName:
                        case JobchainName:
                            filterComposer.initDynamicFilterJobChain(this.ejmSettings, fp);
                            break;
                        case TaskName:
                            filterComposer.initDynamicFilterTaskName(this.ejmSettings, fp);
                            break;
                        case serverName:
                        case ServerName: {
                            filterComposer.initDynamicFilterServerName(this.ejmSettings, fp, 5);
                            break;
                        }
                        default:
                            break;
                    }
                }
                // Notifies binders on every property of fp, then asks the composer to refresh its
                // own bindings.
                BindUtils.postNotifyChange(null, null, fp, "*");
                filterComposer.fireNotifyChanges();
                break;
            }
        }
        ((Window) this.getSelf()).detach();
    }

    //endregion

    //region Tools

    public void innitCurrentInFilter() {

        // When saved options exist, their display names are appended to currentFilters and the
        // options are wrapped in a new list model. Otherwise the selection starts empty.
        List<FilterOption> filterOptions = getEjmSettings().getDynamicFilters(filterComposer.currentPage.concat(getFilterType().toString()));

        if (filterOptions != null) {
            ArrayList<String> currentFilters = getCurrentFilters();
            for (FilterOption option : filterOptions) {
                currentFilters.add(option.getDisplay());
            }
            setCurrentFilters(currentFilters);
            setCurrentInFilters(new ListModelList<FilterOption>(filterOptions));
        } else {
            setCurrentInFilters(new ListModelList<FilterOption>());
        }
    }

    /**
     * Rebuilds the lower grid from the suggestion names that begin with the search text. The match
     * is case-sensitive and uses the untrimmed text, so " Al" matches nothing while "Al" matches
     * "Alpha" and "Alps". Blank or whitespace-only text yields an empty grid. Each option gets the
     * name as its key and display, with value "false".
     */
    public void updateNotInFilterGrid() {


        List<FilterOption> filterOptionList = new ArrayList<>();

        String keyValue = searchBox.getValue();

        for (String name : valuesSuggested) {

            // Add only names that start with the searched keyword
            if (keyValue.trim().length() > 0) {

                if (name.startsWith(keyValue)) {
                    FilterOption option = new FilterOption();
                    option.setKey(name);
                    option.setValue("false");
                    option.setDisplay(name);
                    filterOptionList.add(option);
                }
            }
        }

        setNotInFilters(new ListModelList<>(filterOptionList));
        notInFilterGrid.setModel(getNotInFilters());
    }

    //endregion

    public abstract void setSearchBoxDataSource();
}
