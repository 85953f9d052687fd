// Stand-in for the maker's framework class com.ixleria.ccl.InvalidWizardStepException (not served by any registry): only the members this project calls.
package com.ixleria.ccl;

/**
 * Thrown by {@link IxleriaWizard#gotoStep(int)} for a step number outside 1..number of steps.
 */
public class InvalidWizardStepException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidWizardStepException(String message) {
        super(message);
    }
}
