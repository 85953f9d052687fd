package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards;

import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.IxleriaWizardStepBaseComposer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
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
import org.zkoss.zk.ui.Components;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.Selectors;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.A;
import org.zkoss.zul.Label;
import org.zkoss.zul.Vlayout;

/**
 * Base class for every tab into wizard
 */
@Data
public abstract class IxleriaAbstractTabViewModel extends IxleriaWizardStepBaseComposer{
  protected IxleriaWizardComposer composer;
  private Map<String,IxleriaAbstractTabViewModel> models;
  protected AnnotateBinder binder;
  private int index;
  private boolean readMode;
  private IxleriaTabbedWizard ixleriaTabbedWizard;

  /**
   * The next view model (tab) in the workflow
   */
  protected IxleriaAbstractTabViewModel nextViewModel;

  /**
  * This tab Component
  */
  @Wire(":first-child")
  private Component container;

  /**
   * Validation errors of this tab
   */
  protected LinkedList<WrongValueException> errors = new LinkedList<>();

  /**
   * Model previously registered in the composer under the same model id
   */
  private IxleriaAbstractTabViewModel existModel;

  /**
   * Has to define a unique model id for the tab
   * @return
   */
  abstract public String getModelId();

  /**
   * This method is called just before when the user navigates from (Next or Back) this tab, so this is the best place to
   * capture and commit to this instance data entered by the user.
   */
  public abstract void updateModelUi();

  /**
   * The current Tab component
   * @return
   */
  public abstract Component getCurrentTab();

  /**
   * Set the current Tab component
   * @param currentTab
   */
  public abstract void setCurrentTab(Component currentTab);

  /**
   * Creates a new tab with model instance
   */
  public IxleriaAbstractTabViewModel() {
    models = new HashMap<>();
  }

  /**
   * The Ui wizard containing
   * @return
   */
  public IxleriaWizardComposer getComposer() {
    return composer;
  }

  public IxleriaAbstractTabViewModel getExistModel() {
    return existModel;
  }

  public void setExistModel(IxleriaAbstractTabViewModel existModel) {
    this.existModel = existModel;
  }

  public void setComposer(@NonNull IxleriaWizardComposer composer) {
    this.composer = composer;
    IxleriaTabbedWizard ixleriaTabbedWizard = (IxleriaTabbedWizard) composer.getWindow().getFirstChild();
    setIxleriaTabbedWizard(ixleriaTabbedWizard);
    // This lookup runs before registerModel(this), so existModel holds whatever the composer had
    // under this id before this instance registered.
    IxleriaAbstractTabViewModel model = composer.getModels().get(getModelId());
    setExistModel(model);
    composer.registerModel(this);
  }

  /**
   * Called after UI for current tab is created
   * @param view
   */
  @AfterCompose
  public void afterCompose(@ContextParam(ContextType.VIEW) Component view){
    // Wiring must come first: setupListeners reads the container injected by
    // @Wire(":first-child"), which is null until then.
    Selectors.wireComponents(view, this, false);
    setBinder((AnnotateBinder) view.getAttribute("binder"));
    setupListeners(onValidationFailed(), onValidationComplete(), onValidationSuccess());
    // ixleriaTabbedWizard must already be set by setComposer. Positions are the step number minus
    // one, e.g. step 1 shows help position 0.
    updateHelpText(ixleriaTabbedWizard.getStepNumber()-1);

    // Read-only mode is applied to the whole wizard window, not only this tab.
    if (SessionUtil.isReadOnly()){
      composer.setViewInReadOnlyMode(composer.getWindow());
    }
  }

  /**
   * Updates the help panel with the tips and help link for the given position
   * @param position
   */
  public void updateHelpText(int position) {
    Desktop desktop = Executions.getCurrent().getDesktop();
    List<String> tips = this.composer.getHelpByPosition(position);
    Vlayout helpText = (Vlayout) WebUtil.getComponentById(desktop, "helpText");
    if (helpText != null) {
      // Old tips are removed so those of a previous position do not pile up.
      Components.removeAllChildren(helpText);
    }

    String helpUrl = this.composer.getHelpURLByPosition(position);
    A helpLink = (A) WebUtil.getComponentById(desktop, "helpLink");
    A secondaryHelpLink = (A) WebUtil.getComponentById(desktop, "secondaryHelpLink");
    // An empty tab URL falls back to the main help URL for both links. helpUrl must not be null,
    // or equals throws.
    if(helpUrl.equals("")){
      if(helpLink != null){
        helpLink.setHref(this.composer.getMainHelpURL());
      }
      if(secondaryHelpLink != null){
        secondaryHelpLink.setHref(this.composer.getMainHelpURL());
      }
    }else {
      if (helpLink != null) {
        helpLink.setHref(helpUrl);
      }
      if (secondaryHelpLink != null) {
        secondaryHelpLink.setHref(helpUrl);
      }
    }
    for(String tip : tips) {
      Label lbl = new Label(tip);
      if (helpText != null) {
        helpText.appendChild(lbl);
      }
    }
  }

  /**
   * Create listeners for the zul events after validationComplete;failed;success
   * @param validationFailed
   * @param validationComplete
   * @param validationSuccess
   */
  public void setupListeners(@NonNull EventListener<Event> validationFailed, @NonNull EventListener<Event> validationComplete, @NonNull EventListener<Event> validationSuccess){
    // All three events are sent to this same container, so the listeners chain on one component.
    getContainer().addEventListener("onValidationFailed", validationFailed);
    getContainer().addEventListener("onValidationSuccess", validationSuccess);
    getContainer().addEventListener("onValidationComplete", validationComplete);
  }

  /**
   * Handle validation complete event after one or multiple views have calls so validate()
   * @return
   */
  protected EventListener<Event> onValidationComplete(){
    return new EventListener<Event>() {
      @Override
      public void onEvent(Event evt) {
        // The outcome depends only on the errors list that validateData filled.
        if(hasErrors()){
          Events.sendEvent("onValidationFailed", getContainer(), null);
        } else {
          Events.sendEvent("onValidationSuccess", getContainer(), null);
        }
      }
    };
  }

  /**
   * Event listener after  a validationSuccess event is triggered
   * @return
   */
  public EventListener<Event> onValidationSuccess(){
    return new EventListener<Event>() {
      @Override
      public void onEvent(Event evt) {
        // A clean tab passes validation on to the next tab only while the composer reports valid.
        // The last tab in the chain saves instead, so data is saved only after every tab
        // validated, and only when the wizard is on its last step (not on a Next click).
        if(hasNextViewModel()){
          if(composer.isValid()){
            getNextViewModel().validate();
          }
        }else if(ixleriaTabbedWizard != null && ixleriaTabbedWizard.isLastStep()){
          composer.saveData();
        }
      }
    };
  }

  /**
   *  Event listener after a validationFailed event is triggered
   * @return
   */
  public EventListener<Event> onValidationFailed(){
    return new EventListener<Event>() {
      @Override
      public void onEvent(Event evt) {
        displayWrongValuesException();
      }
    };
  }

  /**
   * Add children tab model
   * @param model
   */
  public void addChildModel(@NonNull IxleriaAbstractTabViewModel model) {
    // A child with an id already present replaces the earlier one.
    models.put(model.getModelId(), model);
  }

  /**
   * Gets children tabs models
   * @return
   */
  public Map<String,IxleriaAbstractTabViewModel> getChildrenModels() {
    return models;
  }

  /**
   * Sets the children models
   * @param models
   */
  public void setChildrenModels(@NonNull Map<String,IxleriaAbstractTabViewModel> models) {
    this.models = models;
  }

  /**
   * Gets errors
   * @return
   */
  public LinkedList<WrongValueException> getErrors() {
    return errors;
  }

  /**
   * Validation command for the current tab, to be implemented by subclasses
   */
  @Command
  @NotifyChange("*")
  public void validateData(){
  }

  /**
   * Resets validation
   */
  public void resetValidation() {
    // Displayed messages are cleared before the list is emptied, since clearing needs the
    // components held by the errors.
    clearWrongValuesException();
    errors.clear();
  }

  /**
   * Validates current Tab
   */
  public void validate(){
    getBinder().postCommand("validateData", null);
  }

  /**
   * Tells if there are wrong values in this tab. this is true if there is at least one error
   * @return
   */
  public boolean hasErrors() {
    return errors.size() > 0;
  }

  /**
   * Adds wrong value exception to the errors of this tab
   * @param wrongValueException
   */
  public void addWrongValueException(@NonNull WrongValueException wrongValueException) {
    errors.add(wrongValueException);
  }

  /**
   * Displays the wrong values of visible components to the user
   */
  public void displayWrongValuesException() {
    // The busy overlay is removed first. Errors on hidden components are not shown, yet they still
    // count in hasErrors.
    Clients.clearBusy();
    for(WrongValueException error : errors) {
      Component cmp = error.getComponent();
      if(cmp.isVisible()) {
        Clients.wrongValue(cmp, error.getMessage());
      }
    }
  }

  /**
   * Removes all wrong values displayed to the user
   */
  private void clearWrongValuesException() {
    for(WrongValueException error : errors) {
      Component cmp = error.getComponent();
      if(cmp.isVisible()) {
        Clients.clearWrongValue(cmp);
      }
    }
  }

  /**
   * Tell to the composer if the current view has a next model
   * @return true if there is a next model
   */
  public boolean hasNextViewModel() {
    return nextViewModel !=null;
  }

  /**
   * Hook for button click event ("next" or "back")
   */
  public void onClickNext(Event event) throws Exception {
    validate();
    // Errors are not reset here; entries left from an earlier round also block moving on until
    // resetValidation runs.
    if(errors.size()==0){
      gotoNextStep();
    }else{
      displayWrongValuesException();
    }
  }

  /**
   * Going back runs no validation.
   */
  @Override
  public void onClickBack(Event event) throws Exception {
    super.onClickBack(event);
  }

}
