// Stand-in for the maker's framework class com.ixleria.ccl.IxleriaWizard (not served by any registry): only the members this project calls.
package com.ixleria.ccl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.HtmlMacroComponent;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.SerializableEventListener;
import org.zkoss.zul.A;
import org.zkoss.zul.Button;
import org.zkoss.zul.Idspace;
import org.zkoss.zul.Label;
import org.zkoss.zul.Panel;

/**
 * A step wizard: a closable Panel with a step strip, a help side bar, a content area and the
 * buttons Back, Next, Submit and Cancel. Subclasses set the macro URI of a template holding those
 * parts (see web/components/ixleria-wizard.zul).
 *
 * <p>Each step's ZUL page is composed the first time the step is shown, in its own ID space inside
 * the content area, and kept (hidden) when another step shows, so the state of its controller
 * survives navigation. {@link #getStepNumber()} already names the new step while its page is
 * composed. The buttons call the current step's {@link IxleriaWizardStepBaseComposer} (found on
 * the composed page as its view model or applied composer), or move the wizard directly when the
 * page has none. The help side bar shows again what a step's page put there when it was composed. Back is disabled on the first step, Next and Submit only enabled as a wizard
 * would: Next before the last step, Submit on the last one.
 */
public class IxleriaWizard extends HtmlMacroComponent {

    private static final long serialVersionUID = 1L;

    private final List<IxleriaWizardStep> steps = new ArrayList<>();
    private final List<Idspace> stepContainers = new ArrayList<>();
    private final List<Label> stepLabels = new ArrayList<>();
    private final List<IxleriaWizardStepBaseComposer> stepComposers = new ArrayList<>();
    private final List<HelpState> stepHelp = new ArrayList<>();
    private int stepNumber;

    private Panel wizardPanel;
    private Component stepStrip;
    private Component content;
    private Button backButton;
    private Button nextButton;
    private Button submitButton;
    private Button cancelButton;

    private EventListener<Event> onCancelListener;
    private EventListener<Event> onSubmitListener;

    public IxleriaWizard() {
    }

    @Override
    public void afterCompose() {
        super.afterCompose();
        if (wizardPanel != null) {
            return;
        }
        wizardPanel = (Panel) getFellow("wizardPanel");
        stepStrip = getFellow("wizardSteps");
        content = getFellow("wizardContent");
        // Kept as references: some wizards rename these buttons after composing.
        backButton = (Button) getFellow("Back");
        nextButton = (Button) getFellow("Next");
        submitButton = (Button) getFellow("Submit");
        cancelButton = (Button) getFellow("Cancel");
        backButton.addEventListener(Events.ON_CLICK, new ButtonListener("Back"));
        nextButton.addEventListener(Events.ON_CLICK, new ButtonListener("Next"));
        submitButton.addEventListener(Events.ON_CLICK, new ButtonListener("Submit"));
        cancelButton.addEventListener(Events.ON_CLICK, new ButtonListener("Cancel"));
        updateButtons();
    }

    public Panel getWizardPanel() {
        if (wizardPanel == null) {
            afterCompose();
        }
        return wizardPanel;
    }

    /**
     * Replaces the steps and shows the first one.
     */
    public void setSteps(List<IxleriaWizardStep> steps) {
        getWizardPanel();
        this.steps.clear();
        this.steps.addAll(steps);
        stepContainers.clear();
        stepLabels.clear();
        stepComposers.clear();
        stepHelp.clear();
        stepNumber = 0;
        content.getChildren().clear();
        stepStrip.getChildren().clear();
        for (IxleriaWizardStep step : steps) {
            Idspace container = new Idspace();
            container.setSclass("ixleria-wizard-step-content");
            container.setVisible(false);
            content.appendChild(container);
            stepContainers.add(container);
            Label label = new Label(step.getTabName());
            label.setSclass("ixleria-wizard-step");
            stepStrip.appendChild(label);
            stepLabels.add(label);
            stepComposers.add(null);
            stepHelp.add(null);
        }
        if (!steps.isEmpty()) {
            showStep(1);
        } else {
            updateButtons();
        }
    }

    public void gotoNextStep() {
        if (stepNumber < steps.size()) {
            showStep(stepNumber + 1);
        }
    }

    public void gotoPreviousStep() {
        if (stepNumber > 1) {
            showStep(stepNumber - 1);
        }
    }

    public void gotoStep(int stepNumber) throws InvalidWizardStepException {
        if (stepNumber < 1 || stepNumber > steps.size()) {
            throw new InvalidWizardStepException("No wizard step " + stepNumber + ": there are " + steps.size() + " steps");
        }
        showStep(stepNumber);
    }

    /**
     * The current step, counted from 1; 0 before any step is set.
     */
    public int getStepNumber() {
        return stepNumber;
    }

    public boolean isLastStep() {
        return stepNumber > 0 && stepNumber == steps.size();
    }

    public void setOnCancelListener(EventListener<Event> onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setOnSubmitListener(EventListener<Event> onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    void submit(Event cause) {
        fire(onSubmitListener, "onSubmit", cause);
    }

    void cancel(Event cause) {
        fire(onCancelListener, "onCancel", cause);
    }

    private void fire(EventListener<Event> listener, String name, Event cause) {
        if (listener == null) {
            return;
        }
        try {
            listener.onEvent(new Event(name, this, cause));
        } catch (Exception e) {
            throw UiException.Aide.wrap(e);
        }
    }

    private void showStep(int number) {
        stepNumber = number;
        for (int i = 0; i < stepContainers.size(); i++) {
            stepContainers.get(i).setVisible(i == number - 1);
            stepLabels.get(i).setSclass(i == number - 1 ? "ixleria-wizard-step ixleria-wizard-step-current" : "ixleria-wizard-step");
        }
        Idspace container = stepContainers.get(number - 1);
        if (container.getChildren().isEmpty()) {
            Executions.createComponents(pageUri(steps.get(number - 1).getZulUri()), container, null);
            IxleriaWizardStepBaseComposer composer = findStepComposer(container);
            if (composer != null) {
                composer.wizard = this;
            }
            stepComposers.set(number - 1, composer);
            // The step page fills the help side bar while it is composed; that content is shown
            // again whenever the step is shown again.
            stepHelp.set(number - 1, new HelpState(this));
        } else {
            stepHelp.get(number - 1).restore(this);
        }
        updateButtons();
    }

    /**
     * Step pages are named from the web application's root ("components/x.zul"), whatever page
     * the wizard sits in.
     */
    private static String pageUri(String uri) {
        return uri.startsWith("/") || uri.startsWith("~") ? uri : "/" + uri;
    }

    private static IxleriaWizardStepBaseComposer findStepComposer(Component comp) {
        for (Object value : comp.getAttributes().values()) {
            if (value instanceof IxleriaWizardStepBaseComposer) {
                return (IxleriaWizardStepBaseComposer) value;
            }
        }
        for (Component child : comp.getChildren()) {
            IxleriaWizardStepBaseComposer found = findStepComposer(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void updateButtons() {
        if (backButton == null) {
            return;
        }
        backButton.setDisabled(stepNumber <= 1);
        nextButton.setDisabled(isLastStep() || steps.isEmpty());
        submitButton.setDisabled(!isLastStep());
    }

    private IxleriaWizardStepBaseComposer currentStepComposer() {
        return stepNumber > 0 ? stepComposers.get(stepNumber - 1) : null;
    }

    /** The tips and help links of the help side bar. */
    private static class HelpState implements Serializable {

        private static final long serialVersionUID = 1L;

        private final List<String> tips = new ArrayList<>();
        private final String helpHref;
        private final String secondaryHelpHref;

        HelpState(IxleriaWizard wizard) {
            for (Component tip : wizard.getFellow("helpText").getChildren()) {
                if (tip instanceof Label) {
                    tips.add(((Label) tip).getValue());
                }
            }
            helpHref = ((A) wizard.getFellow("helpLink")).getHref();
            secondaryHelpHref = ((A) wizard.getFellow("secondaryHelpLink")).getHref();
        }

        void restore(IxleriaWizard wizard) {
            Component helpText = wizard.getFellow("helpText");
            helpText.getChildren().clear();
            for (String tip : tips) {
                helpText.appendChild(new Label(tip));
            }
            ((A) wizard.getFellow("helpLink")).setHref(helpHref);
            ((A) wizard.getFellow("secondaryHelpLink")).setHref(secondaryHelpHref);
        }
    }

    /** Sends a button click to the current step's composer, or acts directly without one. */
    private class ButtonListener implements SerializableEventListener<Event> {

        private static final long serialVersionUID = 1L;

        private final String button;

        ButtonListener(String button) {
            this.button = button;
        }

        @Override
        public void onEvent(Event event) throws Exception {
            IxleriaWizardStepBaseComposer step = currentStepComposer();
            switch (button) {
            case "Back":
                if (step != null) {
                    step.onClickBack(event);
                } else {
                    gotoPreviousStep();
                }
                break;
            case "Next":
                if (step != null) {
                    step.onClickNext(event);
                } else {
                    gotoNextStep();
                }
                break;
            case "Submit":
                if (step != null) {
                    step.onClickSubmit(event);
                } else {
                    submit(event);
                }
                break;
            default:
                if (step != null) {
                    step.onClickCancel(event);
                } else {
                    cancel(event);
                }
                break;
            }
        }
    }
}
