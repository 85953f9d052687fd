// Stand-in for the maker's framework class com.ixleria.ccl.IxleriaWizardStepBaseComposer (not served by any registry): only the members this project calls.
package com.ixleria.ccl;

import java.io.Serializable;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.util.Composer;

/**
 * Controller of one wizard step: either applied to the step page's root (apply=...) or used as
 * the root's MVVM view model. The enclosing {@link IxleriaWizard} finds it on the composed step
 * page and sends it the clicks of its Back, Next, Submit and Cancel buttons; the default handlers
 * below move the wizard or call its submit and cancel listeners.
 */
public class IxleriaWizardStepBaseComposer implements Composer<Component>, Serializable {

    private static final long serialVersionUID = 1L;

    /** Set by the wizard once the step page is composed. */
    IxleriaWizard wizard;

    public IxleriaWizardStepBaseComposer() {
    }

    /**
     * Used when applied to the step page's root: stores this composer on the root, where the
     * wizard looks for it.
     */
    @Override
    public void doAfterCompose(Component comp) throws Exception {
        comp.setAttribute("$composer", this);
    }

    public void gotoNextStep() {
        if (wizard != null) {
            wizard.gotoNextStep();
        }
    }

    public void onClickNext(Event event) throws Exception {
        gotoNextStep();
    }

    public void onClickBack(Event event) throws Exception {
        if (wizard != null) {
            wizard.gotoPreviousStep();
        }
    }

    public void onClickSubmit(Event event) throws Exception {
        if (wizard != null) {
            wizard.submit(event);
        }
    }

    public void onClickCancel(Event event) throws Exception {
        cancel(event);
    }

    /**
     * Hands the event (which may be null) to the wizard's cancel listener.
     */
    public void cancel(Event event) {
        if (wizard != null) {
            wizard.cancel(event);
        }
    }
}
