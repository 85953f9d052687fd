/*
 * Pairs an ActionConfiguration with either a display name or a target RemoteStep for listing. For
 * GO_TO_STEP, the step gives both the label and the step id written back into the config.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import lombok.Data;

/**
 * Wraps an ActionConfiguration together with a display name or the job step it jumps to.
 */
@Data
public class ActionConfigurationWrapper {

	private ActionConfiguration actionConfig;
	private String actionName;
  private RemoteStep jobStep;
  private int auxId;

  public ActionConfigurationWrapper(String actionName, ActionConfiguration actionConfig) {
		this.actionName = actionName;
		this.actionConfig = actionConfig;
	}

  public ActionConfigurationWrapper(RemoteStep jobStep, ActionConfiguration actionConfig) {
    this.jobStep = jobStep;
    this.actionConfig = actionConfig;
  }

	/**
	 * For GO_TO_STEP jobStep must be set; every other action shows actionName.
	 */
	public String toString() {
    if(this.actionConfig.getAction() != StepAction.GO_TO_STEP)
      return getActionName();

    return "Go to step: [" + this.getJobStep().getId() + "] " + this.getJobStep().getName();
	}

  public ActionConfiguration getActionConfig() {
    // Copies the target step's id into the wrapped config on each read, so step 4 in jobStep
    // yields stepId 4 in the returned config.
    if(this.actionConfig.getAction() == StepAction.GO_TO_STEP)
      this.actionConfig.setStepId(this.jobStep.getId());

    return actionConfig;
  }
}
