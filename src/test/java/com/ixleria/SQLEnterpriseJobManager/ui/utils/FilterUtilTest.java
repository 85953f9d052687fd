/*
 * Checks FilterUtil's static helpers. getActiveFilters builds the filters in force from the
 * panel's filters without changing them, filterPropertyToStringForPrinting and getFilterDisplay
 * give the text shown for filters and options, and translateToExportableList prepares filter texts
 * for export.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Which filter options are in force, how options read in the panel, and how filters read when printed in exports. */
class FilterUtilTest {

    /**
     * The options go into a mutable ArrayList rather than the fixed List.of, so the code under
     * test could change the list, and the size check after getActiveFilters shows whether it did.
     */
    private static FilterProperty filter(FilterType type, FilterOperator operator, FilterOption... options) {
        return new FilterProperty(type, operator, new ArrayList<>(List.of(options)));
    }

    @Test
    void onlyOptionsSetAndNotFalseAreInForceAndSectionsWithoutAnyAreLeftOut() {
        // Values read from JSON are strings of their own, not the literal "false".
        FilterProperty instances = filter(FilterType.Instance, FilterOperator.Equals,
                new FilterOption("a", "true", "a"), new FilterOption("b", new String("false"), "b"), new FilterOption("c", null, "c"));
        // This section's only option has the value "false", so nothing in it is in force.
        FilterProperty owners = filter(FilterType.Owner, FilterOperator.Equals, new FilterOption("x", "false", "x"));
        List<FilterProperty> filters = List.of(instances, owners);

        List<FilterProperty> active = FilterUtil.getActiveFilters(filters);

        // Of the three Instance options only "a" is kept: "b" is dropped although its "false" is a
        // separate String object, so the value is compared by content, and "c" has no value at
        // all. The Owner section is left with no options and is dropped, leaving one property.
        assertEquals(1, active.size());
        assertEquals(FilterType.Instance, active.get(0).getProperty());
        assertEquals(List.of("a"), active.get(0).getValues().stream().map(FilterOption::getKey).toList());
        assertEquals(3, instances.getValues().size(), "the panel's own filters stay as they are");
    }

    @Test
    void printedFiltersShowARangeAsFromToAndOtherValuesByTheirLabels() {
        // The printed bounds are "3" and "7", the options' first and third arguments, not their
        // values "0" and "20"; the two are joined as "3 to 7" after the label of the filter type.
        FilterProperty range = filter(FilterType.NumberJobs, FilterOperator.Range,
                new FilterOption("3", "0", "3"), new FilterOption("7", "20", "7"));
        // An option with empty text prints as the Labels.n-a label, and the options are joined
        // with ", " in their given order.
        FilterProperty owners = filter(FilterType.Owner, FilterOperator.Equals,
                new FilterOption("", "true", ""), new FilterOption("bob", "true", "bob"));

        assertEquals(ELFunctions.getLabel("Sjm.Labels.instance-number-of-jobs") + ": 3 to 7",
                FilterUtil.filterPropertyToStringForPrinting(range));
        assertEquals(ELFunctions.getLabel("Sjm.Labels.owner") + ": " + ELFunctions.getLabel("Labels.n-a") + ", bob",
                FilterUtil.filterPropertyToStringForPrinting(owners));
    }

    @Test
    void jobChainStatusAndOutcomeOptionsShowTheirNames() {
        // The same option "1" reads "Idle" under JobChainStatus and "Succeeded" under
        // JobChainRunDetails, so the name shown depends on the filter type.
        assertEquals("Idle", FilterUtil.getFilterDisplay(FilterType.JobChainStatus, new FilterOption("1", "false", "1")));
        assertEquals("Succeeded", FilterUtil.getFilterDisplay(FilterType.JobChainRunDetails, new FilterOption("1", "false", "1")));
    }

    @Test
    void exportedFilterTextsDoubleBackslashesAndNameAnEmptyOne() {
        // In Java source the input "HOST\\INST" holds one backslash and the expected text holds
        // two; the empty input becomes the Labels.not-specified label.
        assertEquals(List.of("HOST\\\\INST", ELFunctions.getLabel("Labels.not-specified")),
                FilterUtil.translateToExportableList(List.of("HOST\\INST", "")));
    }
}
