/*
 * Builds a minimal wizard step from test subclasses: a composer that only counts saveData calls, a
 * wizard whose last-step answer is a field, and a step whose validate only sets a flag. Each test
 * runs the listener returned by onValidationSuccess with a null event. It then checks whether the
 * listener saved or passed validation on to the next view model.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.zkoss.zk.ui.Component;

/**
 * A wizard step that validates cleanly passes on to the next step's validation, and saves the
 * wizard's data only on the last step: Next on the instance wizard's first step must not register
 * the instances.
 */
class InstanceWizardSaveTest {

    /**
     * Offers no wizard configs and counts saves instead of storing anything, so a test can read
     * saves to see whether the listener saved.
     */
    static class CountingComposer extends IxleriaWizardComposer {
        private static final long serialVersionUID = 1L;
        int saves;

        @Override
        public List<WizardConfig> getAvailableWizardConfigList() {
            return new ArrayList<>();
        }

        @Override
        public void saveData() {
            saves++;
        }
    }

    /**
     * isLastStep answers from last, so a test chooses the branch without a real tab layout.
     */
    static class Wizard extends IxleriaTabbedWizard {
        private static final long serialVersionUID = 1L;
        boolean last;

        @Override
        public boolean isLastStep() {
            return last;
        }
    }

    /**
     * The tab methods do nothing and getCurrentTab answers null. validate only records that it was
     * reached.
     */
    static class Step extends IxleriaAbstractTabViewModel {
        private static final long serialVersionUID = 1L;
        boolean validated;

        @Override
        public String getModelId() {
            return "STEP";
        }

        @Override
        public void updateModelUi() {
        }

        @Override
        public Component getCurrentTab() {
            return null;
        }

        @Override
        public void setCurrentTab(Component currentTab) {
        }

        @Override
        public void validate() {
            validated = true;
        }
    }

    private static Step step(CountingComposer composer, boolean lastStep) {
        Step step = new Step();
        step.composer = composer;
        Wizard wizard = new Wizard();
        wizard.last = lastStep;
        step.setIxleriaTabbedWizard(wizard);
        return step;
    }

    @Test
    void cleanStepBeforeTheLastDoesNotSave() throws Exception {
        CountingComposer composer = new CountingComposer();

        // The event is null, so these paths must not read it.
        step(composer, false).onValidationSuccess().onEvent(null);

        assertEquals(0, composer.saves);
    }

    @Test
    void cleanStepOnTheLastSaves() throws Exception {
        CountingComposer composer = new CountingComposer();

        step(composer, true).onValidationSuccess().onEvent(null);

        assertEquals(1, composer.saves);
    }

    @Test
    void cleanStepWithANextStepValidatesThatOneInstead() throws Exception {
        CountingComposer composer = new CountingComposer();
        // Both steps are last steps. A save here would therefore mean the first step saved instead
        // of handing over to the next.
        Step first = step(composer, true);
        Step next = step(composer, true);
        first.setNextViewModel(next);

        first.onValidationSuccess().onEvent(null);

        assertTrue(next.validated);
        assertEquals(0, composer.saves);
    }
}
