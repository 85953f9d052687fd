/*
 * Tests FilterProperty.clear and clearOption for Like, Equals and Range sections. Each test builds
 * a section with the filter helper and checks the options it holds afterwards.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** How a filter section is cleared, as a whole or one option, for each kind of operator. */
class FilterPropertyTest {

    /**
     * The options are copied into an ArrayList because clearing removes entries, and a List.of
     * list rejects that.
     */
    private static FilterProperty filter(FilterOperator operator, FilterOption... options) {
        return new FilterProperty(FilterType.Instance, operator, new ArrayList<>(List.of(options)));
    }

    @Test
    void clearingEmptiesLikeResetsChecksAndPutsARangeBackToItsBounds() {
        FilterProperty like = filter(FilterOperator.Like, new FilterOption("prod", "true", "prod"));
        // A Like section is emptied whatever the argument is.
        like.clear("false");
        assertTrue(like.getValues().isEmpty());

        FilterProperty checks = filter(FilterOperator.Equals, new FilterOption("a", "true", "a"), new FilterOption("b", null, "b"));
        // Every Equals option gets the argument as its value, even "b", which started with null.
        checks.clear("false");
        assertEquals(List.of("false", "false"), checks.getValues().stream().map(FilterOption::getValue).toList());

        // A changed range holds its bounds in value and the chosen range in key and display.
        FilterProperty range = filter(FilterOperator.Range, new FilterOption("3", "0", "3"), new FilterOption("7", "20", "7"));
        // Each changed option moves its value (the bound) into key and display and gets a null
        // value: ("3","0","3") becomes ("0",null,"0").
        range.clear(null);
        assertEquals(new FilterOption("0", null, "0"), range.getValues().get(0));
        assertEquals(new FilterOption("20", null, "20"), range.getValues().get(1));
    }

    @Test
    void aRangeNeverChangedOrHalfSetStaysAsItIs() {
        FilterProperty untouched = filter(FilterOperator.Range, new FilterOption("0", null, "0"), new FilterOption("20", null, "20"));
        // Neither option holds a bound, so the "false" argument never reaches a range's value.
        untouched.clear("false");
        assertEquals(new FilterOption("20", null, "20"), untouched.getValues().get(1));

        FilterProperty half = filter(FilterOperator.Range, new FilterOption("3", "0", "3"), new FilterOption("20", null, "20"));
        // Only the first option holds a bound, and the range is left exactly as it was; it is
        // restored only when both options hold one.
        half.clear(null);
        assertEquals(new FilterOption("3", "0", "3"), half.getValues().get(0));
    }

    @Test
    void clearingOneOptionRemovesAFreeTextValueButOnlyUnticksACheck() {
        FilterOption typed = new FilterOption("prod", "true", "prod");
        FilterProperty like = filter(FilterOperator.Like, typed, new FilterOption("dev", "true", "dev"));
        // On a Like section, clearOption removes the option itself, leaving only "dev".
        like.clearOption(typed, "false");
        assertEquals(List.of("dev"), like.getValues().stream().map(FilterOption::getKey).toList());

        FilterOption ticked = new FilterOption("a", "true", "a");
        FilterProperty checks = filter(FilterOperator.Equals, ticked);
        // On an Equals section the option stays and only its value becomes the argument.
        checks.clearOption(ticked, "false");
        assertEquals(List.of(new FilterOption("a", "false", "a")), checks.getValues());
    }
}
