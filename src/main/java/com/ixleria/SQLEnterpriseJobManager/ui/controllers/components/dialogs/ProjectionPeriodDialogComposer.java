/*
 * Edits the schedule projection period, a number stored by the notification service under the key
 * ScheduleProjection. On compose it focuses the spinner and loads the stored value into it. Apply
 * writes the spinner value back as a string and closes the window, while close leaves without
 * saving.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs;

import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;

import java.util.List;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.Window;

/**
 * Class: ProjectionPeriodDialogComposer
 */
public class ProjectionPeriodDialogComposer extends ModalDialogComposer {

    //////////////////////////////////////////////////////////////////////////////////
    //   Domain
    //////////////////////////////////////////////////////////////////////////////////

    public static final String ZUL_URL = "components/dialogs/projection-period-dialog.zul";

    private static final long serialVersionUID = 1L;
    private static final Logger logger = LoggerFactory.getLogger(ProjectionPeriodDialogComposer.class);
    private static final String KEY = "ScheduleProjection";

    //////////////////////////////////////////////////////////////////////////////////
    //   UI Wiring
    //////////////////////////////////////////////////////////////////////////////////

    @Wire Spinner projectionPeriod;
    
    protected AnnotateDataBinder dataBinder;
	/**
	 * Default shown when nothing usable is stored; it also keeps the last value that was loaded
	 * successfully.
	 */
	public int record = 45;
    
    /**
     * The doAfterCompose() method is called after the window is composed (after the XML file and all of the
     * components within it are loaded).  We can initialize anything here that we need before the window is displayed.
     *
     * @param comp  current Window component
     *
     * @throws Exception from the parent composer.
     */

    @Override
    public void doAfterCompose(Window comp) throws Exception
    {
        super.doAfterCompose(comp);
        projectionPeriod.focus();
        loadData();
    }
    
    public void loadData()
    { 
    	try
    	{
    		List<String> days = ServiceFacade.INSTANCE.getNotificationService().getScheduleProjection(KEY);
    		// Only the first list entry is used, so ["30"] sets 30, while a null or empty list
    		// leaves record unchanged, which is 45 on the first load.
    		if (days != null && days.size()> 0)
    			record = Integer.parseInt(days.get(0));    		
    	}
    	catch(ServiceException se)
    	{
    		logger.error("Get value: " + se);
    	}
    	catch(NumberFormatException nfe)
    	{
    		// A non-numeric entry such as "abc" is logged, and the spinner falls back to the
    		// current record.
    		logger.error("Get value: " + nfe);
    	}
    	
    	projectionPeriod.setValue(record);
    }

    @Listen("onClick = #applyButton")
    public void applyEventHandler() {

    	String value = String.valueOf(projectionPeriod.getValue());
    	try
    	{
    		// A save failure is only logged; the dialog closes either way and shows no error
    		// message.
    		ServiceFacade.INSTANCE.getNotificationService().setScheduleProjection(KEY, value);
    	}
    	catch(ServiceException se)
    	{
    		logger.error("Set value: " + se.getMessage());
    	}
        ((Window) getSelf()).detach();
    }

    @Listen("onClick = #closeButton")
    public void closeButtonEventHandler() {
        ((Window) getSelf()).detach();
    }

}
