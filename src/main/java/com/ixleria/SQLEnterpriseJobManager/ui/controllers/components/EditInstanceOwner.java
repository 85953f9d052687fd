/*
 * Provides a ZK widget for choosing or typing an instance owner in a combobox prefilled with the
 * existing owners from the instances service. The constructor loads that list before composing the
 * ZUL; if the service throws, it logs the error at debug level and continues with an empty list.
 * initializeComponent binds the model under the name ownerModel and records the owner to
 * preselect, which is applied once the combobox items have rendered. The combobox handlers keep
 * ownerName in step with the selection, while getOwnerName finally takes the trimmed combobox
 * text.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components;

import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.HtmlMacroComponent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zkplus.databind.BindingListModelList;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Vbox;

public class EditInstanceOwner extends HtmlMacroComponent
{
	private static final Logger log = LoggerFactory
	        .getLogger(EditInstanceOwner.class);
	
    private static final String ZUL_URL = "components/edit-instance-owner.zul";
    
    private static final long serialVersionUID = 1L;

    @Wire
    @Getter
	private Combobox ownerCombobox;

    @Wire
    private Vbox macroContainerVBoxIo;
    
    private ListModelList<String> ownerModel;

    private String ownerName;

    private AnnotateDataBinder annotateDataBinder;
	
    public EditInstanceOwner()
    {
    	List<String> owners = new ArrayList<String>();
    	
        try
        {
            owners = ServiceFacade.INSTANCE.getInstancesService()
                    .getAllOwners();
        }
        catch (final ServiceException serviceException)
        {
            // An error occurred reading the list of owners.
            // Continue loading the window with an empty list of list model.
            EditInstanceOwner.log.debug(serviceException.getMessage());
        }
        
        // Built before compose() so the model is ready when initializeComponent binds it.
        this.ownerModel = new BindingListModelList<String>(owners, false);
                
        setMacroURI(ZUL_URL);
        compose();
    }

    public void initializeComponent(@NonNull AnnotateDataBinder annotateDataBinder,
                                    @NonNull String ownerName)
    {
        this.annotateDataBinder = annotateDataBinder;
        this.ownerName = ownerName;
        this.annotateDataBinder.bindBean("ownerModel", this.ownerModel);
        
        this.ownerCombobox.setFocus(true);
    }
    
    @Listen("onInitRenderLater = #ownerCombobox")
    public void onInitRenderLaterOwnerCombobox(final Event evt)
    {
    	int selectedIndex = -1;
    	
    	// A null or empty name skips the lookup and leaves the combobox unselected, as does a name
    	// missing from the list.
    	if (this.ownerName != null && !this.ownerName.isEmpty())
    	{
			this.ownerModel.contains(this.ownerName);
			selectedIndex = this.ownerModel.indexOf(this.ownerName);
    	}            
    	
        if (selectedIndex != -1)
        {
        	this.ownerCombobox.setSelectedIndex(selectedIndex);
        	this.ownerName = this.ownerCombobox.getSelectedItem().getValue();
        }
    }
    
    /**
     * Updates ownerName only when the text matches a list item; text that matches no item gives
     * index -1 and keeps the previous name until getOwnerName reads the text.
     */
    @Listen("onChange = #ownerCombobox")
    public void onChangeLocationCombobox(final Event evt)
    {
        final int selectedIndex = this.ownerCombobox.getSelectedIndex();
        
        if (selectedIndex != -1)
        {
        	this.ownerName = this.ownerCombobox.getSelectedItem().getValue();         
        }
    }
    
    public void setReadonly(boolean readOnly)
    {
    	this.ownerCombobox.setDisabled(readOnly);
    }
    
    /**
     * Overwrites ownerName with the trimmed typed text, so a new owner typed by the user is
     * returned even though it is not in ownerModel.
     */
    public String getOwnerName()
    {
    	this.ownerName = this.ownerCombobox.getValue().trim();
    	return this.ownerName;
    }
    
    public String getWidth()
    {
        return this.macroContainerVBoxIo.getWidth();
    }

    public void setWidth(@NonNull String width)
    {
        this.macroContainerVBoxIo.setWidth(width);
    }
}
