/*
 * Calls checkDateAndTime on two date boxes one hour apart, first with the end before the start and
 * then with it after. It counts the errors the call appends to the shared list.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.LinkedList;

import org.junit.jupiter.api.Test;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zul.Datebox;

/** How two date boxes compare when their dates and times are checked together. */
class SjmValidatorUtilsTest {

    @Test
    void dateAndTimeTogetherCompareTheValuesOfBothBoxes() {
        LinkedList<WrongValueException> errors = new LinkedList<>();
        Date start = new Date(2_000_000_000_000L);
        Datebox startBox = new Datebox(start);
        // The end is 3,600,000 ms (one hour) before the start, so start ≤ end fails and one error
        // is added.
        Datebox endBox = new Datebox(new Date(start.getTime() - 3_600_000L));

        SjmValidatorUtils.checkDateAndTime(startBox, endBox, SjmValidatorUtils.BasicComparator.LESS_THAN_OR_EQUALS_TO,
                "start after end", SjmValidatorUtils.DateTimeSegment.DATE_TIME, errors);
        assertEquals(1, errors.size());

        // Errors are appended to the passed list, so it is cleared before the second check.
        errors.clear();
        // The end is now one hour after the start, so start ≤ end holds and nothing is appended.
        endBox.setValue(new Date(start.getTime() + 3_600_000L));
        SjmValidatorUtils.checkDateAndTime(startBox, endBox, SjmValidatorUtils.BasicComparator.LESS_THAN_OR_EQUALS_TO,
                "start after end", SjmValidatorUtils.DateTimeSegment.DATE_TIME, errors);
        assertEquals(0, errors.size());
    }
}
