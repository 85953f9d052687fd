/*
 * Validation helpers for ZK form components, each building a WrongValueException bound to the
 * offending component with a localized message from ELFunctions. A check reports its failure in
 * one of three ways. It throws the exception at once, appends it to a caller-supplied error list
 * so several failures can be gathered before reporting, or returns it inside a Guava Optional that
 * is absent when the value passes. Spinner checks compare the component's current value with a
 * min/max range. Date checks read Date values from Datebox or Timebox components and pass them to
 * compareDates, which reduces them to long numbers through ScheduleHelper and tests them with a
 * BasicComparator. Every method is static and no state is shared.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import com.google.common.base.Optional;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlert;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertSeverity;
import com.ixleria.SQLEnterpriseJobManager.helpers.ScheduleHelper;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import lombok.NonNull;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDateTime;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zul.Datebox;
import org.zkoss.zul.Doublespinner;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.Timebox;

public final class SjmValidatorUtils {


    /**
     * Relation that compareDates requires of the first value against the second; the check fails
     * when the relation does not hold.
     */
    public enum BasicComparator {

        EQUALS,
        DIFFERENT,
        GREATER_THAN,
        LESS_THAN,
        GREATER_THAN_OR_EQUALS_TO,
        LESS_THAN_OR_EQUALS_TO

    }

    /**
     * Selects which part of a Date compareDates compares, and whether checkDateAndTime reads a
     * Datebox (DATE, DATE_TIME) or a Timebox (TIME).
     */
    public enum DateTimeSegment {

        DATE,
        TIME,
        DATE_TIME
    }

    /**
     * Fail-fast variant: the first null value stops validation by throwing.
     */
    public static void checkNull(@NonNull final Component component, final Object property, final String propertyName) {
        if (property == null) {
            throw new WrongValueException(component,
                    ELFunctions.getLabelWithParams("Sjm.Constraint.no-null", propertyName));
        }
    }

    /**
     * Collecting variant: nothing is thrown, so the caller can run further checks and report every
     * error in the list together.
     */
    public static void checkNull(@NonNull final Component component, final Object property, final String propertyName,
                                 @NonNull final LinkedList<WrongValueException> errors) {
        if (property == null) {
            errors.add(new WrongValueException(component,
                    ELFunctions.getLabelWithParams("Sjm.Constraint.no-null", propertyName)));
        }
    }

    public static void checkEmpty(@NonNull final Component component, final String property, final String propertyName) {
        // Whitespace-only input such as "  " fails just like null.
        if (property == null || StringUtils.isBlank(property)) {
            throw new WrongValueException(component,
                    ELFunctions.getLabelWithParams("Sjm.Constraint.no-empty", propertyName));
        }
    }

    public static void checkEmpty(@NonNull final Component component, final String property, final String propertyName,
                                  @NonNull final LinkedList<WrongValueException> errors) {
        if (property == null || StringUtils.isBlank(property)) {
            errors.add(new WrongValueException(component,
                    ELFunctions.getLabelWithParams("Sjm.Constraint.no-empty", propertyName)));
        }
    }

    /**
     * Checks if property is not null, not blank.
     *
     * @param component    the component
     * @param property     the value
     * @param propertyName the property name
     * @return the optional
     */
    public static Optional<WrongValueException> checkEmptyProperty(@NonNull final Component component,
                                                                   final String property,
                                                                   @NonNull final String propertyName) {

        // Stays null when the value passes, so the returned Optional is absent.
        WrongValueException wrongValueException = null;
        if (property == null || StringUtils.isBlank(property)) {
            wrongValueException = new WrongValueException(component,
                    ELFunctions.getLabelWithParams("Sjm.Constraint.no-empty", propertyName));

        }
        return Optional.fromNullable(wrongValueException);
    }

    public static void checkNumber(@NonNull final Component component, final String property,
                                   @NonNull final LinkedList<WrongValueException> errors) {
        // Only digits are accepted after trimming: " 42 " passes, while "-3" and "1.5" fail
        // because a sign or decimal point is not a digit. The raw, untrimmed value is put into the
        // message.
        if (property == null || !StringUtils.isNumeric(StringUtils.trimToEmpty(property))) {
            errors.add(new WrongValueException(component,
                    ELFunctions.getLabelWithParams("Sjm.Constraint.invalid-number-format", property)));
        }
    }

    public static void checkNumber(@NonNull final Component component, final String property) {
        if (property == null || !StringUtils.isNumeric(StringUtils.trimToEmpty(property))) {
            throw new WrongValueException(component,
                    ELFunctions.getLabelWithParams("Sjm.Constraint.invalid-number-format", property));
        }
    }

    /**
     * Optional variant of checkNumber with the same rule; the result is absent when the value
     * passes.
     */
    public static Optional<WrongValueException> checkNumberProperty(@NonNull final Component component,
                                                                    final String property) {

        WrongValueException wrongValueException = null;

        if (property == null || !StringUtils.isNumeric(StringUtils.trimToEmpty(property))) {
            wrongValueException = new WrongValueException(component,
                    ELFunctions.getLabelWithParams("Sjm.Constraint.invalid-number-format", property));
        }

        return Optional.fromNullable(wrongValueException);
    }

    public static void checkSeverity(@NonNull final Component component, @NonNull final String databaseName,
                                     @NonNull final RemoteJobAlertSeverity alertSeverity,
                                     @NonNull final List<RemoteJobAlert> remoteJobAlerts,
                                     @NonNull final LinkedList<WrongValueException> errors) {


        // At most one error is added per call, because the loop breaks at the first alert that
        // matches both the database and the severity.
        for (RemoteJobAlert remoteJobAlert : remoteJobAlerts) {

            String alertName = remoteJobAlert.getName();
            String dbName = remoteJobAlert.getDatabaseName();

            // An alert with no database name is treated as applying to all databases, so it only
            // matches when databaseName equals that same localized label.
            if (dbName == null || StringUtils.equals(dbName, "")) {
                dbName = ELFunctions.getLabel("Sjm.Labels.job-wizard-alerts-all-data-bases");
            }

            Integer severity = remoteJobAlert.getSeverity();

            if (StringUtils.equals(dbName, databaseName) && (severity == alertSeverity.getKey())) {

                errors.add(new WrongValueException(component,
                        ELFunctions.getMessageWithParams("Sjm.Constraint.invalid-severity", alertName, dbName)));
                break;
            }
        }
    }

    public static void checkMaxMinValueForSpinner(@NonNull final Component component, final double max,
                                                  final double min,
                                                  @NonNull final List<WrongValueException> errors) {
        // A component that is neither a Spinner nor a Doublespinner keeps this 0 and is
        // range-checked as 0.
        double value = 0;

        // An empty spinner counts as below the range.
        if (component instanceof Spinner) {
            value = ((Spinner) component).getValue() == null ? min - 1 : ((Spinner) component).getValue();
        } else if (component instanceof Doublespinner) {
            value = ((Doublespinner) component).getValue() == null ? min - 1 : ((Doublespinner) component).getValue();
        }

        // Example: with min 1 and max 59, an empty spinner becomes 0 and fails. The message shows
        // min and max truncated to int, so a min of 0.5 is displayed as 0.
        if (value < min || value > max) {
            errors.add(new WrongValueException(component,
                    String.format(ELFunctions.getLabel("Sjm.Messages.schedule-validation-spinner-min-max-values"),
                            Double.valueOf(min).intValue(),
                            Double.valueOf(max).intValue())));
        }
    }


    /**
     * Throwing variant of the list-based check, with the same null and range handling.
     */
    public static void checkMaxMinValueForSpinner(@NonNull final Component component, final double max,
                                                  final double min) throws WrongValueException {
        double value = 0;

        // An empty spinner counts as below the range.
        if (component instanceof Spinner) {
            value = ((Spinner) component).getValue() == null ? min - 1 : ((Spinner) component).getValue();
        } else if (component instanceof Doublespinner) {
            value = ((Doublespinner) component).getValue() == null ? min - 1 : ((Doublespinner) component).getValue();
        }

        if (value < min || value > max) {

            throw new WrongValueException(component,
                    String.format(ELFunctions.getLabel("Sjm.Messages.schedule-validation-spinner-min-max-values"),
                            Double.valueOf(min)
                                    .intValue(),
                            Double.valueOf(max)
                                    .intValue()));
        }
    }

    /**
     * Returns true when the value lies within [min, max] and false otherwise. No exception is
     * created and no message is built.
     */
    public static Boolean checkMaxMinValueForSpinnerIxleria(@NonNull final Component component, final double max,
                                                          final double min) throws WrongValueException {
        double value = 0;
        // Starts true and turns false only for an out-of-range value, so true here means the value
        // is in range.
        Boolean isNotValid = true;

        if (component instanceof Spinner) {
            value = ((Spinner) component).getValue();
        } else if (component instanceof Doublespinner) {
            value = ((Doublespinner) component).getValue();
        }

        if (value < min || value > max) {

            isNotValid = false;
        }
        return isNotValid;
    }

    /**
     * Both components must be Datebox for DATE and DATE_TIME and Timebox for TIME, otherwise the
     * cast fails. The error is attached to secondCmp.
     */
    public static void checkDateAndTime(@NonNull final Component firstCmp,
                                        @NonNull final Component secondCmp,
                                        final BasicComparator comparator,
                                        @NonNull final String message,
                                        @NonNull final DateTimeSegment target,
                                        @NonNull final LinkedList<WrongValueException> errors) {

        // The segment decides the cast, so components of the wrong type for the segment fail with
        // a ClassCastException here.
        Date firstDate = null;
        if (DateTimeSegment.DATE == target || DateTimeSegment.DATE_TIME == target) {
            firstDate = ((Datebox) firstCmp).getValue();
        } else if (DateTimeSegment.TIME == target) {
            firstDate = ((Timebox) firstCmp).getValue();
        }

        Date secondDate = null;
        if (DateTimeSegment.DATE == target || DateTimeSegment.DATE_TIME == target) {
            secondDate = ((Datebox) secondCmp).getValue();
        } else if (DateTimeSegment.TIME == target) {
            secondDate = ((Timebox) secondCmp).getValue();
        }

        // firstCmp supplies the first operand, so GREATER_THAN requires the first component's
        // value to be later than the second's.
        compareDates(secondCmp, comparator, message, target, errors, firstDate, secondDate);
    }

    public static void checkDateAndTimeWithToday(@NonNull final Component firstCmp,
                                                 final BasicComparator comparator,
                                                 @NonNull final String message,
                                                 @NonNull final DateTimeSegment target,
                                                 @NonNull final LinkedList<WrongValueException> errors) {

        Date firstDate = null;
        if (DateTimeSegment.DATE == target || DateTimeSegment.DATE_TIME == target) {
            firstDate = ((Datebox) firstCmp).getValue();
        } else if (DateTimeSegment.TIME == target) {
            firstDate = ((Timebox) firstCmp).getValue();
        }

        // The current local date and time becomes the second operand; LESS_THAN therefore requires
        // the component's value to lie before now.
        Date secondDate = new LocalDateTime().toDate();

        // Unlike checkDateAndTime, the error is attached to the only component that was checked.
        compareDates(firstCmp, comparator, message, target, errors, firstDate, secondDate);
    }

    /**
     * Public so that callers holding plain Date values can run the same comparison. One exception
     * carrying message verbatim is appended when the relation fails.
     */
    public static void compareDates(final Component targetComponent, final BasicComparator comparator,
                                    final String message, final DateTimeSegment target,
                                    final LinkedList<WrongValueException> errors, final Date firstDate,
                                    final Date secondDate) {

        boolean success = false;

        long firstSegment = 0;
        long secondSegment = 0;

        if (target == DateTimeSegment.DATE) {
            firstSegment = ScheduleHelper.getDateSQLManagerFormat(firstDate);
            secondSegment = ScheduleHelper.getDateSQLManagerFormat(secondDate);
        } else if (target == DateTimeSegment.TIME) {
            firstSegment = ScheduleHelper.getTimeSQLManagerFormat(firstDate);
            secondSegment = ScheduleHelper.getTimeSQLManagerFormat(secondDate);
        } else if (target == DateTimeSegment.DATE_TIME) {
            // The date value is scaled by 1000000 and the time (HHmmss, at most 235959) is added,
            // so ordering is by date first and then by time.
            firstSegment = ((long) ScheduleHelper.getDateSQLManagerFormat(firstDate) * 1000000L) +
                    ScheduleHelper.getTimeSQLManagerFormat(firstDate);
            secondSegment = ((long) ScheduleHelper.getDateSQLManagerFormat(secondDate) * 1000000L) +
                    ScheduleHelper.getTimeSQLManagerFormat(secondDate);
        }

        switch (comparator) {
            case EQUALS:
                success = firstSegment == secondSegment;
                break;
            case DIFFERENT:
                success = firstSegment != secondSegment;
                break;
            case GREATER_THAN:
                success = firstSegment > secondSegment;
                break;
            case LESS_THAN:
                success = firstSegment < secondSegment;
                break;
            case GREATER_THAN_OR_EQUALS_TO:
                success = firstSegment >= secondSegment;
                break;
            case LESS_THAN_OR_EQUALS_TO:
                success = firstSegment <= secondSegment;
                break;
            // Reached by none of the six declared constants; any other value would be handled like
            // EQUALS.
            default:
                success = firstSegment == secondSegment;
        }

        if (!success) {
            // The message text is used as given, without a label lookup.
            errors.add(new WrongValueException(targetComponent, message));
        }
    }

    private SjmValidatorUtils() {
        // Non instantiable class
    }
}
