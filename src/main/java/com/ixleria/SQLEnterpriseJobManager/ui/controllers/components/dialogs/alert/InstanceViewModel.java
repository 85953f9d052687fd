/*
 * ZK MVVM view model that binds a dialog view to an instance display: @Init stores the composer
 * passed as the "composer" binding parameter, registers itself with it under "INSTANCE_KEY" and
 * reads its model from it, then @AfterCompose wires the finished view's components into this
 * object. The three lists start empty and nothing here fills them.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.alert;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.AlertDetailsComposer;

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
public class InstanceViewModel {
    private final static Logger log = LoggerFactory.getLogger(InstanceViewModel.class);

    protected InstanceDisplay model;
    protected AlertDetailsComposer composer;
    protected List<AlertConfiguration> configs = new ArrayList<>();
    protected List<FilterProperty> filters = new ArrayList<>();

    protected List<AlertConfigurationDisplay> configurations = new ArrayList<>();

    @Init
    public void init(@BindingParam(value = "composer")AlertDetailsComposer composer) {
        this.setComposer(composer);
        composer.registerViewModel("INSTANCE_KEY", this);

        this.setModel(composer.getInstanceDisplay());

        // model.toString() is evaluated before debug() checks the log level, so the composer must
        // return a non-null instance display.
        log.debug(model.toString());
    }

    @AfterCompose
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        Selectors.wireComponents(view, this, false);
    }
}
