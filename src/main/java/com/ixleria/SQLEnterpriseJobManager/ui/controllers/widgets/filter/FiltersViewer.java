/*
 * Renders the currently active filters as a row of removable chips inside a ZUL macro template.
 * updateFilters takes the full list of filter properties and picks the active ones into a map
 * keyed by property and option joined by a tab. It then reconciles that map with the
 * enabledFilters state and redraws one chip per entry. Clicking a chip's remove icon drops the
 * chip, tells the FilterActionsHandler which property and option were deleted, and removes the
 * entry from enabledFilters. The "filtered by" label is shown only while enabledFilters is not
 * empty.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.filter;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.ConvertTool;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.FilterUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

import org.zkoss.zk.ui.HtmlMacroComponent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Label;
import org.zkoss.zul.Span;

public class FiltersViewer extends HtmlMacroComponent
{
    private static final long serialVersionUID = 1L;

    private static final String X_GRAY_10X10 = "x-gray-10x10";

    private FilterActionsHandler filterHandler;

    @Wire
    private Label filteredByLabel;

    @Wire
    private Span filterTypeImage;

    @Wire
    private Label filterValueLabel;

    @Wire
    private Span filterRemoveImage;

    private static final String ZUL_URL = "widgets/filtersviewer/filters-viewer.zul";
    /**
     * Active filters keyed by "property<TAB>option"; a LinkedHashMap keeps insertion order, so
     * chips keep their place across redraws.
     */
    private Map<String, FilterData> enabledFilters;

    public FiltersViewer()
    {
        super();
        setMacroURI(ZUL_URL);
        this.enabledFilters = new LinkedHashMap<String, FilterData>();
    }

    @Override
    public void afterCompose()
    {
        super.afterCompose();
    }

    public synchronized void updateFilters(List<FilterProperty> filters)
    {
        // Walks the template's component tree to the Hlayout that holds the chips, so this depends
        // on the structure of filters-viewer.zul; its children are cleared because every entry is
        // drawn again below.
        Hlayout parent = (Hlayout) getFirstChild().getNextSibling().getFirstChild();
        if (parent.getChildren() != null)
        {
            parent.getChildren().clear();
        }

        Map<String, FilterData> newFilters = new LinkedHashMap<String, FilterData>();
        //Get all filter that is enabled
        for (FilterProperty fp : filters)
        {
            // A range filter becomes one chip whose option is the rendered range text; any other
            // operator adds one chip per option whose value is "true", ignoring case.
            if (fp.getFilterOperator() == FilterOperator.Range)
            {
                FilterType filterType = fp.getProperty();
                if(fp.getValues().size() == 0){
                    continue;
                }else{
                    //skipping range filters that have no effective values
                    FilterOption min = fp.getValues().get(0);
                    // A non-empty range filter must hold at least two values: index 0 is read as
                    // the minimum and index 1 as the maximum.
                    FilterOption max = fp.getValues().get(1);
                    if ((min.getDisplay() != null &&
                            max.getDisplay() != null &&
                            min.getDisplay().equals(min.getValue()) &&
                            max.getDisplay().equals(max.getValue())) ||
                            (min.getValue() == null && max.getValue() == null) ||
                            ("false".equals(min.getValue()) && "false".equals(max.getValue()))
                            ){
                        continue;
                    }
                }
                String property = filterType.name();
                String option = getDisplayRangeData(fp);
                String iconUrl = filterType.getIconUrl();
                String display = getDisplayRangeData(fp);
                FilterData filterData = new FilterData(property, option, display, iconUrl);
                // The key embeds the range text, so changing either bound yields a new key, and
                // the old chip is dropped during the reconciliation below.
                newFilters.put(String.format("%s\t%s", fp.getProperty(), option), filterData);
            }else{
                for (FilterOption fo : fp.getValues())
                {
                    if (fo.getValue() != null && fo.getValue().equalsIgnoreCase(Boolean.TRUE.toString()))
                    {
                        newFilters.put(String.format("%s\t%s", fp.getProperty(), fo.getKey()), getFilterData(fp.getProperty(), fo));
                    }
                }
            }
        }

        // Remove filters that are no longer enabled.
        List<String> keysToDelete = new ArrayList<String>();
        // Reconciling instead of replacing keeps existing entries with their original FilterData
        // and position, and appends only new keys; for example, enabled A,B with new B,C leaves
        // B,C in that order.
        for (String key : enabledFilters.keySet())
        {
            if (!newFilters.containsKey(key))
            {
                keysToDelete.add(key);
            }
        }

        for (String key : keysToDelete)
        {
            enabledFilters.remove(key);
        }

        // Add new filters.
        for (String key : newFilters.keySet())
        {
            if (!enabledFilters.containsKey(key))
            {
                enabledFilters.put(key, newFilters.get(key));
            }
        }

        // Show filters.
        for (Map.Entry<String, FilterData> entry : enabledFilters.entrySet())
        {
            addFilterView(parent, entry.getValue());
        }

        toogleDisplayFilterViewerLabel();
    }

    /**
     * Builds the range text from the display strings of the first two values. For RunDuration they
     * are read as whole seconds and multiplied by 1000 before TimeUtil formats them as
     * milliseconds. Equal bounds collapse to one value: "5" and "5" gives "5", while "5" and "10"
     * gives "5 - 10".
     */
    private String getDisplayRangeData(FilterProperty fp)
    {
        String min = fp.getValues().get(0).getDisplay();
        String max = fp.getValues().get(1).getDisplay();
        if (fp.getProperty() == FilterType.RunDuration)
        {
            Integer minInt = ConvertTool.toInteger(min);
            Integer maxInt = ConvertTool.toInteger(max);
            min = TimeUtil.convertMilisecondsToHHMMSS(minInt * 1000);
            max = TimeUtil.convertMilisecondsToHHMMSS(maxInt * 1000);
        }
        if(min.equals(max)){
            return min;
        }
        else{
            return min + " - " + max;
        }
    }

    /**
     * Picks the chip label: localized text wins over the Na handling, which wins over the raw
     * display. The option key, not the label, is stored so that a deletion can name the option.
     */
    private FilterData getFilterData(FilterType filterType, FilterOption filterOption)
    {
        String label;

        if (filterType.isLocalized())
        {
            label = FilterUtil.getLocalizedFilterValue(filterType, filterOption);
        }
        else if (filterType.isNaApplicable())
        {
            label = FilterUtil.getNaFilterValueIfApplies(filterOption.getDisplay());
        }
        else
        {
            label = filterOption.getDisplay();
        }

        return new FilterData(filterType.name(), filterOption.getKey(), label, filterType.getIconUrl());
    }

    /**
     * Each chip is a Div holding an empty Span, the label, and a clickable Span that acts as the
     * remove icon.
     */
    private void addFilterView(final Hlayout parent, final FilterData data)
    {
        Div frame = new Div();
        Span sp1 = new Span();
        Label lb = new Label();
        Span sp2 = new Span();

        frame.setSclass("alert-filter-item");
        frame.setStyle("padding-left: 7px");
        lb.setSclass("visual-filter-item-label");
        lb.setValue(data.getDisplay());
        sp2.setSclass("hand-on-mouseover x-gray-10");
        sp2.addEventListener("onClick", new EventListener<Event>()
        {

            @Override
            public void onEvent(Event event) throws Exception
            {

                // The click target is the remove Span, so its parent is the chip's Div.
                parent.getChildren().remove(event.getTarget().getParent());

                // Without a handler only the chip disappears; the entry stays in enabledFilters
                // and is drawn again on the next updateFilters.
                if (getFilterHandler() != null)
                {
                    getFilterHandler().onFilterDeleted(data.getProperty(), data.getOption());
                    removeEnabledFilter(data.getProperty(), data.getOption());
                }
            }
        });

        frame.getChildren().add(sp1);
        frame.getChildren().add(lb);
        frame.getChildren().add(sp2);
        
        parent.getChildren().add(frame);
    }

    public FilterActionsHandler getFilterHandler()
    {
        return filterHandler;
    }

    public void setFilterHandler(FilterActionsHandler filterHandler)
    {
        this.filterHandler = filterHandler;
    }

    private void removeEnabledFilter(String property, String option)
    {
        // Rebuilds the same tab-separated key that updateFilters uses, then refreshes the label's
        // visibility.
        this.enabledFilters.remove(String.format("%s\t%s", property, option));
        toogleDisplayFilterViewerLabel();
    }

    private void toogleDisplayFilterViewerLabel()
    {
        this.filteredByLabel.setVisible(this.enabledFilters.size() > 0);
    }
    @Data
    private class FilterData
    {
        String property;
        String option;
        String iconUrl;
        String display;

        public FilterData(String property, String option, String display, String iconUrl)
        {
            this.property = property;
            this.option = option;
            this.display = display;
            this.iconUrl = iconUrl;
        }
    }
}
