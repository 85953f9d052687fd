/*
 * ZK MVVM view model that binds a dialog view to a single job: @Init stores the composer passed as
 * the "composer" binding parameter, registers itself under "JOB_KEY", and builds its model by
 * wrapping the Job the composer holds under that same key in its params. @AfterCompose then wires
 * the finished view's components into this object. The three lists start empty and nothing here
 * fills them.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.alert;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.AlertDetailsComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.JobException;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.JobListItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.select.Selectors;

@Data
public class JobViewModel {
    private final static Logger log = LoggerFactory.getLogger(JobViewModel.class);

    protected JobListItem model;
    protected AlertDetailsComposer composer;
    protected List<AlertConfiguration> configs = new ArrayList<>();
    protected List<FilterProperty> filters = new ArrayList<>();

    protected List<AlertConfigurationDisplay> configurations = new ArrayList<>();

    @Init
    public void init(@BindingParam(value = "composer")AlertDetailsComposer composer) {
        this.setComposer(composer);
        composer.registerViewModel("JOB_KEY", this);

        //prepare model
        try {
            // The params entry must be a Job, or the cast throws ClassCastException.
            this.setModel(new JobListItem((Job)composer.getParams().get("JOB_KEY")));
        } catch (JobException e) {
            // A JobException is only printed, so model keeps its previous value.
            e.printStackTrace();
        }

        // toString() runs whatever the log level, so model must be non-null by this point.
        log.debug(model.toString());
    }

    @AfterCompose
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        Selectors.wireComponents(view, this, false);
    }
}
