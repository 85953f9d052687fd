/*
 * Backs a job history widget through ZK data binding: on init it receives the widget composer,
 * registers itself with that composer and starts with an empty record list. Rows then arrive
 * through setRecords. The column id fields reuse the ids of JobHistoryComposer's list columns, so
 * the widget and the full list share the same columns.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.history;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Init;

@Data
public class JobHistoryWidgetModel {

    List<?> records;
    private JobHistoryWidgetComposer composer;
    private String runStatusColumnId = JobHistoryComposer.JobHistoryListColumns.RUN_STATUS.getColumnId();
    private String runColumnId = JobHistoryComposer.JobHistoryListColumns.RUN.getColumnId();
    private String runDurationColumnId = JobHistoryComposer.JobHistoryListColumns.RUN_DURATION.getColumnId();
    private String instanceNameColumnId = JobHistoryComposer.JobHistoryListColumns.INSTANCE_NAME.getColumnId();
    private String jobNameColumnId = JobHistoryComposer.JobHistoryListColumns.JOB_NAME.getColumnId();
    private String messageColumnId = JobHistoryComposer.JobHistoryListColumns.MESSAGE.getColumnId();

    @Init
    public void init(@BindingParam("composer")JobHistoryWidgetComposer composer) {
        this.composer = composer;
        this.composer.setModel(this);
        records = new ArrayList<>();
    }

    public List<?> getRecords() {
        return records;
    }

    public void setRecords(List<?> records) {
        this.records = records;
        // The "*" property name makes the binder reload every property of this model, not only
        // records, so the view redraws after each replacement.
        BindUtils.postNotifyChange(null, null, this, "*");
    }

}
