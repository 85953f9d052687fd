/*
 * Lists what a job does after a step ends, with codes 1 to 4 used as the JSON form. toString gives
 * the user-facing text for the first three actions.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum StepAction {
    QUIT_WITH_SUCCESS(1),
    QUIT_WITH_FAILURE(2),
    GO_TO_NEXT_STEP(3),
    GO_TO_STEP(4);

    public static final String GO_TO_NEXT_STEP_STR= "Go to next step";
    public static final String QUIT_WITH_FAILURE_STR= "Quit the job reporting failure";
    public static final String QUIT_WITH_SUCCESS_STR= "Quit the job reporting success";

    private int value;

    private StepAction(int value) {
        this.value = value;
    }

    @JsonValue
    public int getId() {
        return value;
    }

    /**
     * Only codes 1 to 4 are valid. Code 0 or 5 throws IllegalArgumentException.
     */
    @JsonCreator
    public static StepAction fromValue(int stepActionId) {
        for (StepAction c: StepAction.values()) {
            if (c.getId() == stepActionId) {
                return c;
            }
        }
        throw new IllegalArgumentException("Invalid step Action: " + stepActionId);
    }

    /**
     * Switches on the numeric code, not the constant. GO_TO_STEP yields an empty string because
     * its text is not fixed here, so callers must supply their own wording for it.
     */
    public String toString() {
        switch (value) {
            case 1:
                return QUIT_WITH_SUCCESS_STR;
            case 2:
               return QUIT_WITH_FAILURE_STR;
            case 3:
                return GO_TO_NEXT_STEP_STR;
            case 4:
                return "";
            default:
                return "";
        }
    }

    public int getValue() {
        return value;
    }
}
