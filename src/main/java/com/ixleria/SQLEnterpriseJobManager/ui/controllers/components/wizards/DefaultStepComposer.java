/*
 * Drives one wizard step on top of the shared step base. Next posts the "ixleriaWizardNextTab"
 * global command, carrying the click event, before it advances. Back and submit defer to the base,
 * and cancel calls cancel with a null argument.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards;

import com.ixleria.ccl.IxleriaWizardStepBaseComposer;

import java.util.HashMap;
import java.util.Map;

import org.zkoss.bind.BindUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;

public class DefaultStepComposer extends IxleriaWizardStepBaseComposer {

    private static final long serialVersionUID = 1L;

    @Override
    public void doAfterCompose(Component comp) throws Exception {
        super.doAfterCompose(comp);
    }

    public void onClickNext(Event event) throws Exception  {
		Map<String, Object> args = new HashMap<String, Object>();
		// prepare the event object. Get the event object and set the
		// variable name to send
		args.put("event", event);
		// A null queue name and scope send the command on the binder's default queue.
		BindUtils.postGlobalCommand(null, null, "ixleriaWizardNextTab", args);
		gotoNextStep();
	}
    

    @Override
    public void onClickBack(Event event) throws Exception {
        super.onClickBack(event);
    }

     @Override
    public void onClickSubmit(Event event) throws Exception {
        super.onClickSubmit(event);
        
     }
    
    public void onClickCancel(Event event) throws Exception {
        cancel(null);       
    }

}
