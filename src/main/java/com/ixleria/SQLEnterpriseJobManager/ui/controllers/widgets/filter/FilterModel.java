/*
 * Backs a filter panel as a ZK MVVM view model: it handles user commands on the FilterProperty
 * list held by a FilterComposer (clear, apply, custom, range and date-range filters), changes
 * option values, then asks the composer to fire change notifications. After each change it
 * recomputes which per-filter clear links, the clear-all link and the button containers are
 * visible by querying CSS classes from the component root. An option counts as inactive when its
 * value is null or "false". init must run before any command, since every command reads the
 * composer, and range moves arrive as JSON through a global command that ends by refreshing all
 * clear links.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.FilterUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.IxleriaGroupbox;
import com.ixleria.ccl.datetimepicker.DateTimePicker;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;
import org.apache.log4j.Logger;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.GlobalCommand;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.A;
import org.zkoss.zul.Caption;
import org.zkoss.zul.Div;
import org.zkoss.zul.Groupbox;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

public class FilterModel {

    protected static final Logger log = Logger.getLogger(FilterModel.class);

    private FilterComposer composer;


    /**
     * Single map handed as the argument to every dialog; init puts the composer in it, and each
     * dialog command adds its own keys to the same instance, so keys written by an earlier dialog
     * stay in it.
     */
    private Map componentsArg;

    public Map getComponentsArg() {
        return componentsArg;
    }

    public void setComponentsArg(Map componentsArg) {
        this.componentsArg = componentsArg;
    }

    public List<FilterProperty> getFilters() {
        return composer.getFilters();
    }

    /**
     * Called by the binder with the owning composer; every other command depends on the composer
     * set here.
     */
    @Init
    public void init(@BindingParam("composer") FilterComposer composer) {
        this.composer = composer;
        Map<String, FilterComposer> componentsArg = new HashMap<>();
        componentsArg.put("composer", this.composer);
        setComponentsArg(componentsArg);
    }

    @Command
    public void onClearFilterCreate(@BindingParam("filter") FilterProperty filter, @BindingParam("target") Component target) {
        updateFilterLinkDisplayStatus(filter, target);
    }


    /**
     * Resets the filter's option values to "false", hides the clicked clear link and re-evaluates
     * the clear-all link. Range filters also need the slider reset, because the slider keeps its
     * own position apart from the option values.
     */
    @Command
    public void clearFilter(@BindingParam("filter") FilterProperty fp, @BindingParam("target") Component target) {
        fp.clear("false");
        target.setVisible(false);
        BindUtils.postNotifyChange(null, null, fp, "*");
        updateClearAllLinkStatus(target);
        composer.fireNotifyChanges();
        if (fp.getFilterOperator() == FilterOperator.Range) {
            composer.triggerResetRangeSlider(fp);
        }
        visibleFilterButtonContainer(target);
    }

    /**
     * Clears any custom filter first, so a custom filter and regular filters are not active
     * together.
     */
    @Command
    public void notifyFiltersChanged(@BindingParam("filter") FilterProperty filter, @BindingParam("target") Component target) {
        composer.cleanCustomFilter();
        // Marking the first option "true" stops updateFilterLinkDisplayStatus from resetting the
        // pickers to their defaults, so the dates the user just picked are kept.
        if (filter.getFilterOperator() == FilterOperator.DateRange) {
            filter.getValues().get(0).setValue("true");
        }
        updateFilterLinkDisplayStatus(filter, target);
        composer.fireNotifyChanges();
    }

    /**
     * Picking a custom filter wipes all other filters, refreshes each filter's link and collapses
     * every non-custom groupbox before the chosen option is switched on. Groupboxes are found by
     * the class ".ixleria-cwf-groupbox." plus the lower-cased property name under the
     * "innerFilters" component.
     */
    @Command
    public void notifyCustomFiltersChanged(@BindingParam("filter") FilterProperty filter,
                                           @BindingParam("filterOption") FilterOption filterOption,
                                           @BindingParam("target") Component target) {
        composer.cleanAllFilters();
        Component innerFilters = WebUtil.getComponentById(target.getDesktop(), "innerFilters");
        for (FilterProperty fp : getFilters()) {
            BindUtils.postNotifyChange(null, null, fp, "*");
            updateFilterLinkDisplayStatus(fp, target);
            if (fp.getProperty() != FilterType.Custom) {
                Groupbox groupbox = (Groupbox) innerFilters.query(".ixleria-cwf-groupbox." + fp.getProperty().toString().toLowerCase());
                if (groupbox != null) {
                    groupbox.setOpen(false);
                }
            }
        }
        filterOption.setValue("true");
        BindUtils.postNotifyChange(null, null, filter, "*");
        updateFilterLinkDisplayStatus(filter, target);
        composer.fireNotifyChanges();
    }

    /**
     * The option is removed from the local list only after the service delete returns; if the
     * delete throws, an error box is shown and the list is left as it was.
     */
    @Command
    public void deleteCustomFilterItem(@BindingParam("filter") FilterProperty filter, @BindingParam("filterOption") FilterOption filterOption) {
        try {
            ServiceFacade.INSTANCE.getFilterViewService().deleteFilters(filterOption.getDisplay(), filter.getInnerProperty());
            filter.getValues().remove(filterOption);
            BindUtils.postNotifyChange(null, null, filter, "*");
        } catch (Exception exception) {
            WebUtil.showErrorBox(exception.getCause(), exception.getLocalizedMessage());
        }
    }

    /**
     * Closes the popup before recomputing links, then notifies the composer.
     */
    @Command
    public void notifyFiltersChangedPopup(@BindingParam("filter") FilterProperty filter, @BindingParam("target") Popup target) {
        target.close();
        updateFilterLinkDisplayStatus(filter, target);
        composer.fireNotifyChanges();
    }


    /**
     * Unlike notifyCustomFiltersChanged, this collapses the groupbox of every filter, the custom
     * one included, and then hides both the clear-all and the apply-now links.
     */
    @Command
    public void clearAllFilters(@ContextParam(ContextType.VIEW) Component view) {
        composer.cleanAllFilters();
        for (FilterProperty filter : getFilters()) {
            BindUtils.postNotifyChange(null, null, filter, "*");
            Component innerFilters = WebUtil.getComponentById(view.getDesktop(), "innerFilters");
            updateFilterLinkDisplayStatus(filter, innerFilters);
            Groupbox groupbox = (Groupbox) innerFilters.query(".ixleria-cwf-groupbox." + filter.getProperty().toString().toLowerCase());
            if (groupbox != null) {
                groupbox.setOpen(false);
            }
        }
        composer.fireNotifyChanges();
        composer.setVisibleOfClearAllLink(false);
        composer.setVisibleOfApplyNowLink(false);
    }


    /**
     * Opens the groupbox only when the filter with the same property has an active option, checked
     * by passing a one-element list to FilterUtil.getActiveFilters. If no filter matches, the
     * groupbox stays closed.
     */
    @Command
    public void initGroupbox(@BindingParam("target") IxleriaGroupbox groupbox, @BindingParam("node") FilterProperty filter) {

        boolean isAnyActiveFilter = false;

        for (FilterProperty fp : getFilters()) {
            if (fp.getProperty() == filter.getProperty()) {
                List<FilterProperty> activeFilters = new ArrayList<>();
                activeFilters.add(fp);
                isAnyActiveFilter = FilterUtil.getActiveFilters(activeFilters).size() > 0;
                break;
            }
        }

        Caption caption = groupbox.getCaption();
        caption.setSclass(isAnyActiveFilter ? "open-true" : "open-false");
        groupbox.setOpen(isAnyActiveFilter);

        if (isAnyActiveFilter) {
            // The caption's first child must be a Div; its close class is swapped for the open
            // class so the arrow styling matches the open state.
            Div div = (Div) caption.getFirstChild();
            String sclass = div.getSclass();
            sclass = sclass.replaceAll("ixleria-groupbox-close", "ixleria-groupbox-open");
            div.setSclass(sclass);
        }
    }

    @Command
    public void updateGroupbox(@BindingParam("target") Groupbox groupbox) {
        groupbox.getCaption().setSclass(groupbox.isOpen() ? "open-true" : "open-false");
    }

    /**
     * The textbox is always emptied, even when the input is ignored. Empty input and
     * case-insensitive duplicates of an existing key add nothing; for example, with key "Nightly"
     * present, an input of " nightly " is dropped.
     */
    @Command
    public void addCustomFilter(@BindingParam("filter") FilterProperty filter, @BindingParam("input") Textbox input) {
        String value = input.getValue().trim();
        input.setValue("");

        if (value.isEmpty()) return;

        for (FilterOption option : filter.getValues()) {
            if (option.getKey().toLowerCase().equals(value.toLowerCase())) return;
        }

        // A new option uses the trimmed text as both key and display and starts active with value
        // "true".
        filter.getValues().add(new FilterOption(value, "true", value));
        composer.updateFilter(filter);
        composer.fireNotifyChanges();
    }

    @Command
    public void removeCustomFilter(@BindingParam("filter") FilterProperty filter, @BindingParam("option") FilterOption option) {
        composer.removeFilter(filter, option);
        composer.fireNotifyChanges();
    }

    /**
     * The option's display holds the edited text and its key holds the committed text. If they
     * match ignoring case, the display reverts to the key (key "Backup", display "backup" gives
     * display "Backup"). If the edit is empty, or it matches another option's key, the option is
     * cleared. Otherwise the key takes the new text.
     */
    @Command
    public void updateCustomFilter(@BindingParam("filter") FilterProperty filter,
                                   @BindingParam("option") FilterOption option,
                                   @BindingParam("applyCtrl") A applyCtrl) {
        String value = option.getDisplay().trim();
        boolean isNew = true;

        if (!option.getKey().toLowerCase().equals(value.toLowerCase())) {

            if (!value.isEmpty()) {

                // The option being edited can't match itself here, because its own key already
                // differs from the value ignoring case.
                for (FilterOption op : filter.getValues()) {
                    if (op.getKey().toLowerCase().equals(value.toLowerCase())) {
                        isNew = false;
                        break;
                    }
                }

                if (isNew) {
                    option.setKey(option.getDisplay());
                } else {
                    filter.clearOption(option, "false");
                }

                composer.fireNotifyChanges();

            } else {
                filter.clearOption(option, "false");
                composer.fireNotifyChanges();
            }

        } else {
            option.setDisplay(option.getKey());
        }

        composer.updateFilter(filter);
        applyCtrl.setVisible(false);
    }

    /**
     * Discards the edit by copying the key back into the display.
     */
    @Command
    public void cancelUpdateCustomFilter(@BindingParam("filter") FilterProperty filter,
                                         @BindingParam("option") FilterOption option,
                                         @BindingParam("applyCtrl") A applyCtrl) {
        option.setDisplay(option.getKey());
        composer.updateFilter(filter);
        applyCtrl.setVisible(false);
    }

    @Command
    public void clearTextbox(@BindingParam("input") Textbox input) {
        input.setValue("");
    }

    @Command
    public void updateCustomFilterControls(@BindingParam("option") FilterOption option,
                                           @BindingParam("applyCtrl") A applyCtrl) {
        applyCtrl.setVisible(true);
    }

    /**
     * The comparison is case-sensitive, so changing only the case shows the apply link, while
     * updateCustomFilter treats that edit as unchanged.
     */
    @Command
    public void checkFilterOptionStatus(@BindingParam("option") FilterOption option,
                                        @BindingParam("applyCtrl") A applyCtrl) {
        applyCtrl.setVisible(!option.getDisplay().equals(option.getKey()));
    }

    /**
     * The view's first child is used only to reach the component root for the class queries.
     */
    @GlobalCommand
    public void updateClearFilterLinks(@ContextParam(ContextType.VIEW) Component view) {
        Component target = view.getFirstChild();

        for (FilterProperty filterProperty : getFilters()) {
            updateFilterLinkDisplayStatus(filterProperty, target);
        }
    }

    /**
     * Expects JSON with a "filterType" text node and a "range" array of at least two entries,
     * lower bound first. filterType is matched against the lower-cased property name after
     * stripping the quotes that toString keeps on text nodes.
     */
    @GlobalCommand
    public void onRangeChanged(@BindingParam("stringJSON") String stringJSON) {

        ObjectMapper mapper = new ObjectMapper();
        JsonFactory factory = mapper.getFactory();

        JsonParser jp = null;
        JsonNode data = null;
        try {
            jp = factory.createParser(stringJSON);
            data = mapper.readTree(jp);
        } catch (IOException e) {
            e.printStackTrace();
        }

        JsonNode filterType = data.get("filterType");
        JsonNode range = data.get("range");

        for (FilterProperty filter : getFilters()) {
            if (filter.getProperty().toString().toLowerCase()
                    .equals(filterType.toString().replaceAll("\"", ""))) {
                List<FilterOption> options = filter.getValues();
                // On the first move of an inactive bound, its value takes the old key, so the
                // value keeps the starting bound. Keys and displays then take the new range as
                // JSON text. For example, with starting bound "0" and a new lower bound of 5, the
                // value is "0" and the display is "5", which isAnyFilterAppliedInSection reports
                // as applied until the slider goes back to 0.
                if (options.get(0).getValue() == null || "false".equals(options.get(0).getValue())) {
                    options.get(0).setValue(options.get(0).getKey());
                }
                if (options.get(1).getValue() == null || "false".equals(options.get(1).getValue())) {
                    options.get(1).setValue(options.get(1).getKey());
                }
                options.get(0).setDisplay(range.get(0).toString());
                options.get(1).setDisplay(range.get(1).toString());
                options.get(0).setKey(range.get(0).toString());
                options.get(1).setKey(range.get(1).toString());
                composer.updateFilter(filter);
                composer.fireNotifyChanges();
                break;
            }
        }

        // Posted even when no filter matched, so every clear link is recomputed.
        BindUtils.postGlobalCommand(null, null, "updateClearFilterLinks", null);
    }

    @Command
    public void showDynamicJobNameDialog(@BindingParam("filterType") FilterType filterType) {
        // A dialog whose id is already on the desktop means one is open, so no second one is
        // created.
        if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "dynamicJobNameDialog") != null) {
            return;
        }
        // The filter type is written into the shared componentsArg map, which already holds the
        // composer, and the map is passed as the dialog's argument.
        Map arg = getComponentsArg();
        arg.put("filterType", filterType);
        Window window = (Window) Executions.createComponents(DynamicJobNameDialog.ZUL_URL, null, arg);
        window.doHighlighted();
    }

    @Command
    public void showDynamicInstanceNamesDialog(@BindingParam("filterType") FilterType filterType) {
        if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "dynamicInstanceNameDialog") != null) {
            return;
        }
        Map arg = getComponentsArg();
        arg.put("filterType", filterType);
        Window window = (Window) Executions.createComponents(DynamicInstanceNameDialog.ZUL_URL, null, arg);
        window.doHighlighted();
    }

    @Command
    public void showDynamicUpdatedByDialog(@BindingParam("filterType") FilterType filterType) {
        if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "dynamicUpdatedByDialog") != null) {
            return;
        }
        Map arg = getComponentsArg();
        arg.put("filterType", filterType);
        Window window = (Window) Executions.createComponents(DynamicUpdatedByDialog.ZUL_URL, null, arg);
        window.doHighlighted();
    }

    @Command
    public void showDynamicJobChainDialog(@BindingParam("filterType") FilterType filterType) {
        if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "dynamicJobChainDialog") != null) {
            return;
        }
        Map arg = getComponentsArg();
        arg.put("filterType", filterType);
        Window window = (Window) Executions.createComponents(DynamicJobChainDialog.ZUL_URL, null, arg);
        window.doHighlighted();
    }

    @Command
    public void showDynamicTaskDialog(@BindingParam("filterType") FilterType filterType) {
        if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "dynamicTaskNameDialog") != null) {
            return;
        }
        Map arg = getComponentsArg();
        arg.put("filterType", filterType);
        Window window = (Window) Executions.createComponents(DynamicTaskNameDialog.ZUL_URL, null, arg);
        window.doHighlighted();
    }

    @Command
    public void showDynamicServerNameDialog(@BindingParam("filterType") FilterType filterType) {
        if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "dynamicServerNameDialog") != null) {
            return;
        }
        Map arg = getComponentsArg();
        arg.put("filterType", filterType);
        Window window = (Window) Executions.createComponents(DynamicServerNameDialog.ZUL_URL, null, arg);
        window.doHighlighted();
    }

    /**
     * Same single-instance check as the other dialogs, but it passes the filter property and the
     * name of the custom filter item being edited.
     */
    @Command
    public void showCustomFilterDialog(@BindingParam("filterProperty") FilterProperty filterProperty,
                                       @BindingParam("filterName") String filterName) {
        if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "customFilerDialog") != null) {
            return;
        }
        Map arg = getComponentsArg();
        arg.put("filterProperty", filterProperty);
        arg.put("currentCustomFilterItemName", filterName);
        Window window = (Window) Executions.createComponents(CustomFilterDialog.ZUL_URL, null, arg);
        window.doHighlighted();
    }

    /**
     * The operator is tested before the type flags, so, for example, a localized filter with the
     * Like operator still gets likeFilterGroupTpl.
     */
    public String getTemplateName(FilterProperty filterProperty) {
        FilterType filterType = filterProperty.getProperty();
        FilterOperator filterOperator = filterProperty.getFilterOperator();
        if (filterOperator == FilterOperator.Like) {
            return "likeFilterGroupTpl";
        } else if (filterOperator == FilterOperator.Range) {
            return "rangeFilterGroupTpl";
        } else if (filterOperator == FilterOperator.radio) {
            return "customFilterGroupTpl";
        } else if (filterOperator == FilterOperator.DateRange) {
            return "dateRangeFilterGroupTpl";
        } else if (filterType.isLocalized()) {
            return "localizedFilterGroupTpl";
        } else if (filterType.isNaApplicable()) {
            return "naAppliedFilterGroupTpl";
        } else {
            return "defaultFilterGroupTpl";
        }
    }

    public String getLocalizedFilterValue(FilterType filterType, FilterOption option) {
        return FilterUtil.getLocalizedFilterValue(filterType, option);
    }

    public String getNaFilterValueIfApplies(String filterValue) {
        return FilterUtil.getNaFilterValueIfApplies(filterValue);
    }

    /**
     * For Range filters the value holds the starting bound, set in onRangeChanged, and the display
     * holds the current bound. An option counts as applied only when its value is neither boolean
     * text and differs from the display. For other operators, any non-null value other than
     * "false" counts.
     */
    private boolean isAnyFilterAppliedInSection(FilterProperty filter) {
        for (FilterOption value : filter.getValues()) {
            if (filter.getFilterOperator() == FilterOperator.Range) {
                if (value.getValue() != null && !"false".equals(value.getValue()) && !"true".equals(value.getValue()) &&
                        !value.getValue().equals(value.getDisplay())) {
                    return true;
                }
            } else {
                if (value.getValue() != null && !"false".equals(value.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows or hides the filter's ".link.clear-filter.<property>" link, whose class is the
     * lower-cased property name. For DateRange filters it first syncs the two pickers with the
     * first option.
     */
    private void updateFilterLinkDisplayStatus(FilterProperty filter, Component target) {

        String className = filter.getProperty().toString().toLowerCase();

        if (filter.getFilterOperator() == FilterOperator.DateRange) {

            // The pickers are looked up by the ids fromdate and todate inside
            // ".date-range.<property>"; the option's value must not be null here.
            DateTimePicker fromText = (DateTimePicker) target.getRoot().query(".date-range." + className).query("#fromdate");
            DateTimePicker toText = (DateTimePicker) target.getRoot().query(".date-range." + className).query("#todate");
            FilterOption option = filter.getValues().get(0);

            Date startDate = composer.getDefaultFromDate().get(className);
            Date endDate = new Date();

            // An empty picker or an inactive option resets the range to the composer's default
            // start date for this property and the current time.
            if (fromText.getValue() == null || option.getValue().equals("false")) {
                fromText.setValue(startDate);
            }

            if (toText.getValue() == null || option.getValue().equals("false")) {
                toText.setValue(endDate);
            }
            DateFormat df = new SimpleDateFormat(fromText.getFormat());
            Date from = fromText.getValue();
            Date to = toText.getValue();

            // A range equal to the defaults, compared by day, counts as no filter. Otherwise the
            // key joins both dates with "|" and the display joins them with " - ", both in the
            // picker's own format.
            if (DateUtils.isSameDay(from, startDate) && DateUtils.isSameDay(to, endDate)) {
                option.setValue("false");
            } else {
                option.setKey(df.format(from) + "|" + df.format(to));
                option.setDisplay(df.format(from) + " - " + df.format(to));
                option.setValue("true");
            }

        }

        boolean isFilterApplied = isAnyFilterAppliedInSection(filter);

        Component element = target.getRoot().query(".link.clear-filter." + className);
        element.setVisible(isFilterApplied);

        // An applied filter shows clear-all directly; only an unapplied one needs the full scan of
        // every filter's link.
        if (isFilterApplied) {
            composer.setVisibleOfClearAllLink(true);
        } else {
            updateClearAllLinkStatus(target);
        }

        visibleFilterButtonContainer(element);
    }

    /**
     * Shows clear-all when any filter's clear link is visible and hides it only when none is;
     * every filter needs a clear link in the tree, because each one is queried.
     */
    private void updateClearAllLinkStatus(Component target) {

        for (FilterProperty filterProperty : getFilters()) {
            String className = filterProperty.getProperty().toString().toLowerCase();
            if (target.getRoot().query(".link.clear-filter." + className).isVisible()) {
                composer.setVisibleOfClearAllLink(true);
                return;
            }
        }

        composer.setVisibleOfClearAllLink(false);
    }

    /**
     * Acts only when the element's parent is one of the three listed button containers; under any
     * other parent it leaves visibility unchanged.
     */
    private void visibleFilterButtonContainer(Component element) {

        ArrayList<String> filterButtonContainers = new ArrayList<String>();
        filterButtonContainers.add("localizedFilterButtonContainer");
        filterButtonContainers.add("defaultFilterButtonContainer");
        filterButtonContainers.add("naFilterButtonContainer");

        if (filterButtonContainers.contains(element.getParent().getId())) {

            // Hide the button container when none of its links is visible
            boolean hiddenParentEle = true;

            for (Component ele : element.getParent().queryAll(".link")) {
                if (ele.isVisible()) {
                    hiddenParentEle = false;
                    break;
                }
            }

            element.getParent().setVisible(!hiddenParentEle);
        }
    }

}
