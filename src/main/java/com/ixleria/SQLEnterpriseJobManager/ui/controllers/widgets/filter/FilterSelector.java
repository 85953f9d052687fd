/*
 * Provides a ZK macro component that renders the filter selector page and keeps the filter list,
 * actions handler and composer that outside code sets on it. The auto-update checkbox decides
 * whether changes go to the actions handler at once. Range events from the client's innerFilters
 * component are passed on as the onRangeChanged global command to FilterModel. Deletion and
 * selection requests are handed to the composer.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;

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

public class FilterSelector extends HtmlMacroComponent {

    private static final long serialVersionUID = 1L;

    private static final String ZUL_URL = "/com/ixleria/sqljobmanager/ui/widgets/filterselector/filter-selector.zul";

    /**
     * Starts true; callers read it through isAutoNotifyEnabled.
     */
    private boolean autoUpdateEnabled = true;

    @Wire
    private Checkbox autoUpdateCheckbox;
    @Wire
    private A updateFilterLink;
    @Wire
    private Hlayout applyChangesNowHlayout;
    @Wire
    private Div filterSection;
    @Wire
    private A clearAllLink;

    private FilterActionsHandler actionsHandler;
    private List<FilterProperty> filters;
    private FilterComposer composer;

    public FilterSelector() {
        setMacroURI(ZUL_URL);
    }

    @Override
    public void afterCompose() {
        super.afterCompose();
    }

    /**
     * Rewires fellows and listeners once filterSection's deferred content is fulfilled, so the
     * components it creates are also wired.
     */
    @Listen("onFulfill = #filterSection")
    public void doAfterFulfill() {
        ConventionWires.wireFellows(getSpaceOwner(), this);
        Selectors.wireEventListeners(this, this);
    }

    public FilterActionsHandler getActionsHandler() {
        return actionsHandler;
    }

    public void setActionsHandler(FilterActionsHandler actionsHandler) {
        this.actionsHandler = actionsHandler;
    }

    public List<FilterProperty> getFilters() {
        return filters;
    }

    public void setFilters(List<FilterProperty> filters) {
        this.filters = filters;
    }

    /**
     * Checking the box hides the apply-now layout and pushes the current filters to the handler at
     * once; unchecking only records the flag.
     */
    @Listen("onCheck = #autoUpdateCheckbox")
    public void onCheckAutoUpdateCheckBox() {
        this.autoUpdateEnabled = autoUpdateCheckbox.isChecked();
        if (this.autoUpdateEnabled) {
            applyChangesNowHlayout.setVisible(!this.autoUpdateEnabled);
            getActionsHandler().onFilterChanged(this.getFilters());
        }
    }

    @Listen("onClick = #updateFilterLink")
    public void onClickUpdateFilterLink() {
        this.applyChangesNowHlayout.setVisible(false);
        getActionsHandler().onFilterChanged(this.getFilters());
    }

    /**
     * Passes the event data on as the "stringJSON" argument; FilterModel.onRangeChanged parses it
     * as JSON.
     */
    @Listen("onRangeChanged = #innerFilters")
    public void onRangeChanged(Event event) {
        Map<String, Object> args = new HashMap<>();
        args.put("stringJSON", event.getData().toString());
        BindUtils.postGlobalCommand(null, null, "onRangeChanged", args);
    }

    public void setVisibleOfClearAllLink(boolean status) {
        this.clearAllLink.setVisible(status);
    }

    public void setVisibleOfApplyNowLink(boolean status) {
        this.applyChangesNowHlayout.setVisible(status);
    }

    public FilterComposer getComposer() {
        return composer;
    }

    public void setComposer(FilterComposer composer) {
        this.composer = composer;
    }

    public boolean isAutoNotifyEnabled() {
        return this.autoUpdateEnabled;
    }

    /**
     * Delegates to the composer, which must be set beforehand.
     */
    public void notifyFilterOptionDeletion(String propertyName, String option) {
        composer.cleanFilter(propertyName, option);
    }

    public void selectFilters(List<FilterProperty> filters) {
        composer.selectFilters(filters);
    }


}
