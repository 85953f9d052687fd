/*
 * A ZK macro wizard component that loads its layout from a fixed ZUL macro URI. setSteps takes the
 * first step's header as the panel title and keeps it, and every forward or back move re-applies
 * that stored title.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards;

import com.ixleria.ccl.IxleriaWizard;
import com.ixleria.ccl.IxleriaWizardStep;

import java.util.List;

public class IxleriaTabbedWizard extends IxleriaWizard {

  private static final long serialVersionUID = 1L;
  private static final String ZUL_URL = "~./components/ixleria-wizard.zul";

  private List<WizardConfig> wizardConfigList;
  private IxleriaWizardComposer composer;
  private String wizardTitle;

  public IxleriaTabbedWizard() {
    setMacroURI(ZUL_URL);
  }

  @Override
  public void afterCompose() {
    super.afterCompose();
  }

  @Override
  public void setSteps(List<IxleriaWizardStep> steps) {
    super.setSteps(steps);
    // Only a non-empty list sets the title, so an empty list leaves the panel title and
    // wizardTitle unchanged.
    if(steps.size()>0){
      getWizardPanel().setTitle(steps.get(0).getHeader());
      this.wizardTitle = steps.get(0).getHeader();
    }
    // With exactly one step, " wizard-hidden-2nd" is appended to the existing style class, e.g.
    // "panel" becomes "panel wizard-hidden-2nd".
    if(steps.size()==1){
      String sClassOld = getWizardPanel().getSclass();
      getWizardPanel().setSclass(sClassOld + " wizard-hidden-2nd");
    }
  }

  @Override
  public void gotoPreviousStep() {
    super.gotoPreviousStep();
    // The title is null if setSteps never received a step.
    getWizardPanel().setTitle(this.wizardTitle);
  }

  @Override
  public void gotoNextStep() {
    super.gotoNextStep();
    getWizardPanel().setTitle(this.wizardTitle);
  }

  public List<WizardConfig> getWizardConfigList() {
    return wizardConfigList;
  }

  public void setWizardConfigList(List<WizardConfig> wizardConfigList) {
    this.wizardConfigList = wizardConfigList;
  }

  public IxleriaWizardComposer getComposer() {
    return composer;
  }

  public void setComposer(IxleriaWizardComposer composer) {
    this.composer = composer;
  }

  public String getWizardTitle() {
    return wizardTitle;
  }

  public void setWizardTitle(String wizardTitle) {
    this.wizardTitle = wizardTitle;
  }
}
