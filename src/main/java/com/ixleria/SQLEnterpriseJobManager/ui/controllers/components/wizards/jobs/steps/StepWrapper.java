/*
 * Holds one remote job step for the job wizard, along with wrappers for its success and failure
 * actions and its subsystem. Each action setter keeps the wrapper and also writes the wrapped
 * configuration into the held step, so the step and the step's own action settings stay in sync.
 * The step must therefore be set before either action setter is called. The text form is the
 * step's own, and equality and hashing cover all four fields.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.steps;

import com.ixleria.SQLEnterpriseJobManager.domain.ActionConfigurationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteStep;
import com.ixleria.SQLEnterpriseJobManager.domain.StepSubSystem;

public class StepWrapper {
    private RemoteStep step;
    private ActionConfigurationWrapper onSuccessAction;
    private ActionConfigurationWrapper onFailAction;
    private StepSubSystem subSystem;

    /**
     * Throws NullPointerException if setStep has not been called yet or if the argument is null,
     * because both are dereferenced.
     */
    public void setOnSuccessAction(ActionConfigurationWrapper onSuccessAction){
        this.onSuccessAction = onSuccessAction;
        this.step.setOnSuccessAction(onSuccessAction.getActionConfig());
    }

    /**
     * Same contract as the success setter, but it writes the step's failure action.
     */
    public void setOnFailAction(ActionConfigurationWrapper onFailAction){
        this.onFailAction = onFailAction;
        this.step.setOnFailAction(onFailAction.getActionConfig());
    }

    @Override
    public String toString(){
        // The displayed text comes only from the step, so a wrapper without a step cannot be
        // shown.
        return this.step.toString();
    }

    public RemoteStep getStep() {
        return step;
    }

    public ActionConfigurationWrapper getOnSuccessAction() {
        return onSuccessAction;
    }

    public ActionConfigurationWrapper getOnFailAction() {
        return onFailAction;
    }

    public StepSubSystem getSubSystem() {
        return subSystem;
    }

    public void setStep(RemoteStep step) {
        this.step = step;
    }

    public void setSubSystem(StepSubSystem subSystem) {
        this.subSystem = subSystem;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StepWrapper)) return false;
        final StepWrapper other = (StepWrapper) o;
        // Asking the other object as well keeps equality symmetric when a subclass narrows
        // canEqual.
        if (!other.canEqual((Object) this)) return false;
        final Object this$step = this.getStep();
        final Object other$step = other.getStep();
        if (this$step == null ? other$step != null : !this$step.equals(other$step)) return false;
        final Object this$onSuccessAction = this.getOnSuccessAction();
        final Object other$onSuccessAction = other.getOnSuccessAction();
        if (this$onSuccessAction == null ? other$onSuccessAction != null : !this$onSuccessAction.equals(other$onSuccessAction))
            return false;
        final Object this$onFailAction = this.getOnFailAction();
        final Object other$onFailAction = other.getOnFailAction();
        if (this$onFailAction == null ? other$onFailAction != null : !this$onFailAction.equals(other$onFailAction))
            return false;
        final Object this$subSystem = this.getSubSystem();
        final Object other$subSystem = other.getSubSystem();
        if (this$subSystem == null ? other$subSystem != null : !this$subSystem.equals(other$subSystem)) return false;
        return true;
    }

    public boolean canEqual(Object other) {
        return other instanceof StepWrapper;
    }

    @Override
    public int hashCode() {
        // Null fields add 0. With all four fields null, the result is 1·59⁴ = 12117361. Hashing
        // the same fields as equals keeps the two consistent.
        final int PRIME = 59;
        int result = 1;
        final Object $step = this.getStep();
        result = result * PRIME + ($step == null ? 0 : $step.hashCode());
        final Object $onSuccessAction = this.getOnSuccessAction();
        result = result * PRIME + ($onSuccessAction == null ? 0 : $onSuccessAction.hashCode());
        final Object $onFailAction = this.getOnFailAction();
        result = result * PRIME + ($onFailAction == null ? 0 : $onFailAction.hashCode());
        final Object $subSystem = this.getSubSystem();
        result = result * PRIME + ($subSystem == null ? 0 : $subSystem.hashCode());
        return result;
    }
}
