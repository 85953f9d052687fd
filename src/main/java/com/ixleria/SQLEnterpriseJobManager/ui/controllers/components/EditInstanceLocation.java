/*
 * Provides a ZK widget for choosing or typing an instance location in a combobox prefilled with
 * the existing locations from the instances service. The constructor loads that list before
 * composing the ZUL; if the service throws, it logs the error at debug level and continues with an
 * empty list. initializeComponent binds the model and records the location to preselect, which the
 * onInitRenderLater handler applies once the items exist. getLocationName returns the combobox
 * text, so a location that is not in the list can still be returned.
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

public class EditInstanceLocation extends HtmlMacroComponent
{
	private static final Logger log = LoggerFactory
	        .getLogger(EditInstanceLocation.class);
	
    private static final String ZUL_URL = "components/edit-instance-location.zul";
    
    private static final long serialVersionUID = 1L;

    @Wire
    @Getter
	private Combobox locationCombobox;

    @Wire
    private Vbox macroContainerVBoxIl;
    
    private ListModelList<String> locationModel;

    private String locationName;

    private AnnotateDataBinder annotateDataBinder;
	
    public EditInstanceLocation()
    {
    	List<String> locations = new ArrayList<String>();
    	
        try
        {
            locations = ServiceFacade.INSTANCE.getInstancesService()
                    .getAllLocations();
        }
        catch (final ServiceException serviceException)
        {
            // An error occurred reading the list of locations.
            // Continue loading the window with an empty list of list model.
            EditInstanceLocation.log.debug(serviceException.getMessage());
        }
        
        // Built before compose() so the model is ready when initializeComponent binds it under the
        // name locationModel.
        this.locationModel = new BindingListModelList<String>(locations, false);
                
        setMacroURI(ZUL_URL);
        compose();
    }

    public void initializeComponent(@NonNull AnnotateDataBinder annotateDataBinder,
                                    @NonNull String locationName)
    {
        this.annotateDataBinder = annotateDataBinder;
        this.locationName = locationName;
        this.annotateDataBinder.bindBean("locationModel", this.locationModel);
        
        this.locationCombobox.setFocus(true);
    }
    
    @Listen("onInitRenderLater = #locationCombobox")
    public void onInitRenderLaterLocationCombobox(final Event evt)
    {
    	int selectedIndex = -1;
    	
    	// A null or empty name skips the lookup; a name that is not in the list also leaves the
    	// combobox with no selection and shows no error.
    	if (this.locationName != null && !this.locationName.isEmpty())
    	{
			this.locationModel.contains(this.locationName);
			selectedIndex = this.locationModel.indexOf(this.locationName);
    	}            
    	
        if (selectedIndex != -1)
        {
        	this.locationCombobox.setSelectedIndex(selectedIndex);
        }
    }
    
    public void setReadonly(boolean readOnly)
    {
    	this.locationCombobox.setDisabled(readOnly);
    }
    
    public String getLocationName()
    {
    	// Takes the typed text instead of the selected item and trims it, so " East " becomes
    	// "East" and a new location can be entered freely.
    	this.locationName = this.locationCombobox.getValue().trim();
    	return this.locationName;
    }

    public String getWidth()
    {
        return this.macroContainerVBoxIl.getWidth();
    }

    public void setWidth(@NonNull String width)
    {
        this.macroContainerVBoxIl.setWidth(width);
    }
}
