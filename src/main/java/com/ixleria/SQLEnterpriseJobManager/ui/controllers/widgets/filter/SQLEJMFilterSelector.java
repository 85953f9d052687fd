/*
 * Hosts the filter selection panel as a ZUL macro and relays user actions to a
 * FilterActionsHandler and a FilterComposer; both must be set before the listeners fire.
 * autoUpdateEnabled tracks the auto-update checkbox, and while it is off, changes wait for the
 * apply-now link. The apply-now row is hidden whenever filters are pushed, which means calling
 * onFilterChanged on the handler with the list last given to setFilters. Range changes are
 * forwarded as a global bind command, while clearing and selecting filters are delegated to the
 * composer.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.ccl.IxleriaDropdownList;
import com.ixleria.ccl.datetimepicker.DateTimePicker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zkoss.bind.BindUtils;
import org.zkoss.zk.ui.HtmlMacroComponent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.Selectors;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.ConventionWires;
import org.zkoss.zul.A;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Vlayout;

public class SQLEJMFilterSelector extends HtmlMacroComponent
{
    private static final long serialVersionUID = 1L;

    private static final String ZUL_URL = "widgets/filterselector/filter-selector.zul";

    /**
     * Starts true, so filter changes apply at once until the checkbox is unchecked.
     */
    private boolean autoUpdateEnabled = true;

    @Wire
    public Vlayout jobTrendsFilterLayout;
    @Wire
    public IxleriaDropdownList jobTrendType;
    @Wire
    public IxleriaDropdownList durationList;
    @Wire
    public Vlayout jobHistoryFilterLayout;
    @Wire
    public Vlayout jobPerformanceFilterLayout;
    @Wire
    public DateTimePicker jobHistoryDateFilter;
    @Wire
    public DateTimePicker jobPerformanceDateFilter;
    @Wire
    private DateTimePicker jobPerformanceStartDateFilter;
    @Wire
    private DateTimePicker jobPerformanceEndDateFilter;
    @Wire
    public IxleriaDropdownList jobHistoryViewByFilter;
    @Wire
    private Checkbox autoUpdateCheckbox;
    @Wire
    private A updateFilterLink;
    @Wire
    private Hlayout applyChangesNowHlayout;
    @Wire
    private Div filterSection;

    private FilterActionsHandler actionsHandler;
    private List<FilterProperty> filters;
    private FilterComposer composer;

    @Wire
    private A clearAllLink;

    private Boolean flag = Boolean.FALSE;

    public SQLEJMFilterSelector()
    {
        super();
        setMacroURI(ZUL_URL);
    }

    @Override
    public void afterCompose()
    {
        super.afterCompose();
    }

    @Listen("onFulfill = #filterSection")
    public void doAfterFulfill()
    {
        // The filter section's content is created on fulfill, after the first wiring, so fellows
        // and @Listen handlers are wired again to reach the new components.
        ConventionWires.wireFellows(getSpaceOwner(), this);
        Selectors.wireEventListeners(this, this);
    }

    public FilterActionsHandler getActionsHandler()
    {
        return actionsHandler;
    }

    public void setActionsHandler(FilterActionsHandler actionsHandler)
    {
        this.actionsHandler = actionsHandler;
    }

    public List<FilterProperty> getFilters()
    {
        return filters;
    }

    public void setFilters(List<FilterProperty> filters)
    {
        this.filters = filters;
    }

    @Listen("onCheck = #autoUpdateCheckbox")
    public void onCheckAutoUpdateCheckBox()
    {
        this.autoUpdateEnabled = autoUpdateCheckbox.isChecked();
        // Only switching auto-update on pushes the current filters at once; switching it off
        // changes nothing here, and the apply-now row is shown through setVisibleOfApplyNowLink.
        if(autoUpdateEnabled){
            applyChangesNowHlayout.setVisible (!this.autoUpdateEnabled);
            getActionsHandler().onFilterChanged(getFilters());
        }
    }

    @Listen("onClick = #updateFilterLink")
    public void onClickUpdateFilterLink()
    {
        applyChangesNowHlayout.setVisible(false);
        getActionsHandler().onFilterChanged(getFilters());
    }

    @Listen("onRangeChanged = #innerFilters")
    public void onRangeChanged(Event event)
    {
        Map<String, Object> args = new HashMap<String, Object>();
        // The event data is passed as text under "stringJSON" to the global command, which is
        // posted with a null queue name and scope so the default queue is used.
        args.put("stringJSON", event.getData().toString());
        BindUtils.postGlobalCommand(null, null, "onRangeChanged", args);
    }

    public void setVisibleOfApplyNowLink(boolean status)
    {
        applyChangesNowHlayout.setVisible(status);
    }

    public FilterComposer getComposer() {
        return composer;
    }

    public void setComposer(FilterComposer composer) {
        this.composer = composer;
    }

    public boolean isAutoNotifyEnabled() {
        return autoUpdateEnabled;
    }

    public void notifyFilterOptionDeletion(String propertyName, String option) {
        this.composer.cleanFilter(propertyName, option);
    }

    public void selectFilters(List<FilterProperty> filters) {
        this.composer.selectFilters(filters);
    }


    public void onClickClearAllLink(Boolean bool)
    {
        // Stores the caller's value so it can be read later through getFlag.
        this.flag = bool;
        this.composer.cleanAllFilters();
        // The apply-now row stays visible only when auto-update is off, yet the cleared filters
        // are pushed to the handler in both modes.
        applyChangesNowHlayout.setVisible (!autoUpdateEnabled);
        getActionsHandler().onFilterChanged(getFilters());
    }

    public void setVisibleOfClearAllLink(boolean status)
    {
        clearAllLink.setVisible (status);
    }

    public Boolean getFlag()
    {
        return flag;
    }

    public void setFlag(Boolean flag)
    {
        this.flag = flag;
    }
}
