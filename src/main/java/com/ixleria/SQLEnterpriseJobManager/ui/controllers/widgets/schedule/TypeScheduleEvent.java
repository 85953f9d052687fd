package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule;

/**
 * The span a calendar shows: DAY and WEEK load individual events, MONTH loads summaries.
 */
public enum TypeScheduleEvent {

    DAY,
    WEEK,
    MONTH
}
