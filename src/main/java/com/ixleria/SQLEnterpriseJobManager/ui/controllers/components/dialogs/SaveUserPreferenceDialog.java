/*
 * Message box with a checkbox that stores a per-user boolean preference when the box is closed
 * with Yes or OK. doAfterCompose reads the preference key from the creation arguments. It loads
 * the stored value, falling back to "false", to set the checkbox's starting state, and binds that
 * state and the message for the page. A click on the checkbox marks the preference for saving only
 * when a key is present. Yes or OK then record the answer on the window, write the checkbox state
 * and detach.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs;

import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;

import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Window;

public class SaveUserPreferenceDialog extends CustomMessageBoxComposer {
    private static final long serialVersionUID = -813178735321027915L;
    public static final String URL = "components/dialogs/saveUserPreferenceDialog.zul";
    public static final String PREF_KEY = "preferenceKey";
    
    @Wire protected Hlayout showSavePreference;
    @Wire protected Checkbox resetPreference;    
    protected String preferenceKey;
    protected boolean savePreference = false;
    
    @Override
    public void doAfterCompose(Window comp) throws Exception {
        super.doAfterCompose(comp);
        Execution execution = Executions.getCurrent();
        String isChecked="false";
        // A missing or non-String argument leaves preferenceKey null, and that null is passed on
        // to the preference lookup as it is.
        Object object = execution.getArg().get(PREF_KEY);
        if (object != null && object instanceof String) {
            preferenceKey = (String)object;
        }       
        isChecked = SessionUtil.getUserPreference(preferenceKey,String.valueOf(false) );
        // parseBoolean yields true only for "true" in any case; any other stored text shows the
        // box unchecked.
        binder.bindBean("defaultChecked", Boolean.parseBoolean(isChecked));
        binder.bindBean("msgDialog", getMsgDialog());
        binder.loadAll();
    }

    @Listen("onClick = #resetPreference")
    public void resetPreference() {
        if (preferenceKey != null && !preferenceKey.isEmpty()) {
            // Any click arms saving, even one that toggles the box back; the state at close time
            // is what gets written.
            savePreference = true;
        }    	
    }
    
    private void saveUserPreference () {        
    	// If the checkbox was never clicked, or no key was given, closing writes nothing.
    	if (!savePreference) {
    	    return;    		
    	}
        SessionUtil.setCurrentUserPreference(preferenceKey, Boolean.toString(resetPreference.isChecked()));  
    }
    
    @Listen("onClick = #yesButton")
    @Override
    public void onClickYesButton(Event evt) {
        ((Window) getSelf()).setAttribute("userResponse", UserResponse.YES);
        // The answer is put on the window as userResponse before the preference is written and the
        // window is detached.
        saveUserPreference();
        ((Window) getSelf()).detach();
    }
    
    @Listen("onClick = #okButton")
    @Override
    public void onClickOkButton(Event evt) {
        ((Window) getSelf()).setAttribute("userResponse", UserResponse.OK);
        saveUserPreference();
        ((Window) getSelf()).detach();
    }    
}
