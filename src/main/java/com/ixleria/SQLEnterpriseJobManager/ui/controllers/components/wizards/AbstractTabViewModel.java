/*
 * Base class for the view models behind wizard tabs, which validate in a chain and let the last
 * tab trigger the save. Setting the composer registers the model with it. After compose, the model
 * wires its components, takes the binder from the view's "binder" attribute and listens for three
 * validation events on its first child. validate posts the validateData command, which is empty in
 * this class. When onValidationComplete arrives, any errors lead to the failed path, which marks
 * the composer invalid, selects this tab and shows the messages; otherwise the next model
 * validates, or the composer saves when there is no next model.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import lombok.Data;
import lombok.NonNull;

import org.zkoss.bind.AnnotateBinder;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.NotifyChange;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.Selectors;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Include;
import org.zkoss.zul.Tab;

/**
 * Abstract Tab View Model implementation.
 */
@Data
public abstract class AbstractTabViewModel {

    protected WizardComposer composer;

    private Map<String, AbstractTabViewModel> models;

    protected AnnotateBinder binder;

    private int index;

    private boolean readMode;

    /**
     * Next tab in the validation chain. A null value makes this model the last one, and its
     * success calls composer.saveData.
     */
    protected AbstractTabViewModel nextViewModel;

    /**
     * First child of the view; the three validation events are both listened for and sent on this
     * component.
     */
    @Wire(":first-child")
    private Component container;

    private Tab tab;

    /**
     * Errors stay here until resetValidation. hasErrors only checks the size, so a single leftover
     * entry sends the next validation down the failed path.
     */
    protected LinkedList<WrongValueException> errors = new LinkedList<>();

    public AbstractTabViewModel() {
        this.models = new HashMap<>();
    }

    public abstract String getModelId();

    public abstract void updateModelUi();

    public WizardComposer getComposer() {
        return composer;
    }

    /**
     * Replaces the Lombok setter so that every assignment also registers this model with the
     * composer.
     */
    public void setComposer(@NonNull final WizardComposer composer) {
        this.composer = composer;
        composer.registerModel(this);
    }

    @AfterCompose
    public void afterCompose(@ContextParam(ContextType.VIEW) final Component view) {
        Selectors.wireComponents(view, this, false);
        setBinder((AnnotateBinder) view.getAttribute("binder"));
        setupListeners(onValidationFailed(), onValidationComplete(), onValidationSuccess());
    }

    public void setupListeners(@NonNull final EventListener<Event> validationFailed, @NonNull final EventListener<Event> validationComplete, @NonNull final EventListener<Event> validationSuccess) {
        getContainer().addEventListener("onValidationFailed", validationFailed);
        getContainer().addEventListener("onValidationSuccess", validationSuccess);
        getContainer().addEventListener("onValidationComplete", validationComplete);
    }

    protected EventListener<Event> onValidationComplete() {
        return new EventListener<Event>() {
            @Override
            public void onEvent(final Event evt) {
                if (hasErrors()) {
                    Events.sendEvent("onValidationFailed", getContainer(), null);
                } else {
                    Events.sendEvent("onValidationSuccess", getContainer(), null);
                }
            }
        };
    }

    public EventListener<Event> onValidationSuccess() {
        return new EventListener<Event>() {
            @Override
            public void onEvent(final Event evt) {
                if (hasNextViewModel()) {
                    // The next tab is validated only while the composer is still valid; once any
                    // tab has failed and set it to false, the chain stops here.
                    if (composer.isValid()) {
                        getNextViewModel().validate();
                    }
                } else {
                    composer.saveData();

                }
            }
        };
    }

    public EventListener<Event> onValidationFailed() {
        return new EventListener<Event>() {
            @Override
            public void onEvent(Event event) {
                composer.setValid(false);
                activate();
                displayWrongValuesException();
            }
        };
    }

    public void addChildModel(@NonNull final AbstractTabViewModel model) {
        // A second model with the same id replaces the first one in the map.
        models.put(model.getModelId(), model);
    }

    public Map<String, AbstractTabViewModel> getChildrenModels() {
        return models;
    }

    public void setChildrenModels(@NonNull final Map<String, AbstractTabViewModel> models) {
        this.models = models;
    }

    /**
     * Does nothing here, but NotifyChange("*") still makes the binder reload every property after
     * the command runs.
     */
    @Command
    @NotifyChange("*")
    public void validateData() {
    }

    /**
     * The marks are cleared before the list is emptied, because clearWrongValuesException finds
     * the components through the list.
     */
    public void resetValidation() {
        clearWrongValuesException();
        errors.clear();
    }

    public void validate() {
        getBinder().postCommand("validateData", null);
    }

    @Command
    public void activate() {
        composer.setSelectedTab(getIndex());
    }

    public boolean hasErrors() {
        return this.errors.size() > 0;
    }

    public void addWrongValueException(@NonNull final WrongValueException wrongValueException) {
        errors.add(wrongValueException);
    }

    public void displayWrongValuesException() {
        Clients.clearBusy();

        for (WrongValueException error : errors) {
            Component cmp = error.getComponent();
            // Hidden components get no message, but their errors still count in hasErrors.
            if (cmp.isVisible()) {
                Clients.wrongValue(cmp, error.getMessage());
            }
        }
    }

    private void clearWrongValuesException() {
        for (WrongValueException error : errors) {
            Component cmp = error.getComponent();
            if (cmp.isVisible()) {
                Clients.clearWrongValue(cmp);
            }
        }
    }

    public boolean hasNextViewModel() {
        return nextViewModel != null;
    }

    /**
     * Finds another tab's Include through the composer, then looks up a component by id in its ID
     * space. ZK's getFellow throws ComponentNotFoundException when the id is absent.
     */
    protected Component getFellowFrom(String tabName, String fellowName) {

        Include tabInclude = composer.getTabByName(tabName);

        Component component = tabInclude.getFellow(fellowName);

        return component;
    }
}
