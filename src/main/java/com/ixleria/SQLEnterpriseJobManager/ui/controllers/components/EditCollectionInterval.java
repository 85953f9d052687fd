/*
 * Provides a reusable ZK widget for editing a collection interval as a number in a spinner plus a
 * time unit chosen from a combobox offering MINUTES and DAYS. The constructor builds the unit
 * model and then composes the ZUL, which fills the wired fields. initializeComponent must be
 * called next to seed the spinner and unit and to bind the model. Combobox events keep timeUnit in
 * step with the selection. Both validation methods check the spinner against bounds that depend on
 * that unit.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components;

import com.ixleria.SQLEnterpriseJobManager.domain.TimeUnit;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.SjmValidatorUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.HtmlMacroComponent;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zkplus.databind.BindingListModelList;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Doublespinner;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.Vbox;

public class EditCollectionInterval extends HtmlMacroComponent
{
    private static final long serialVersionUID = 1L;

    private static final String ZUL_URL = "components/edit-collection-interval.zul";

    @Wire
    private Vbox macroContainerVBoxIcn;    

    @Wire
    @Getter
	private Spinner collectionIntervalSpinner;   
    @Getter
    @Setter
    private Integer collectionInterval;

    @Wire
    @Getter
    private Combobox timeUnitCombobox;
    
    
    /**
     * Built once in the constructor as MINUTES then DAYS, so index 0 is MINUTES and index 1 is
     * DAYS; the combobox handlers rely on these indexes.
     */
    private ListModelList<TimeUnit> timeUnitsModel;
	@Setter
    @Getter
    private TimeUnit timeUnit;
    
	private AnnotateDataBinder annotateDataBinder;

    public EditCollectionInterval()
    {
    	// Runs before compose() so the model already exists; compose() creates the ZUL children
    	// and fills the @Wire fields that every later method dereferences.
    	initializeTimeUnits();
        setMacroURI(ZUL_URL);
        compose();
    }

    /**
     * Call after construction; it seeds the spinner and the remembered unit and publishes
     * timeUnitsModel under that name so the ZUL binding expressions can reach it. The combobox
     * selection itself is applied later, by the onInitRenderLater handler.
     */
    public void initializeComponent(@NonNull AnnotateDataBinder annotateDataBinder,int collectionInterval,@NonNull TimeUnit timeUnit)
    {
        this.annotateDataBinder = annotateDataBinder;
        this.collectionInterval = collectionInterval;
        this.timeUnit = timeUnit;

        this.collectionIntervalSpinner.setValue(this.collectionInterval);
        this.annotateDataBinder.bindBean("timeUnitsModel", timeUnitsModel);    
        this.timeUnitCombobox.setFocus(true);
    }
    
    private void initializeTimeUnits()
    {
    	final List<TimeUnit> timeUnits = new LinkedList<TimeUnit>();
    	timeUnits.add(TimeUnit.MINUTES);
    	timeUnits.add(TimeUnit.DAYS);
    	
    	this.timeUnitsModel = new BindingListModelList<TimeUnit>(timeUnits,false);    	
    }

    /**
     * Reports through the errors list instead of throwing: a single or multiple exception from the
     * validator is folded into the same list. Bounds are 1 to 35790 for MINUTES and 1 to 24 for
     * every other unit; a null timeUnit makes the switch throw NullPointerException.
     */
    public void validateCollectionInterval(@NonNull final List< WrongValueException> errors)
    {
        try
        {
            switch (this.timeUnit)
            {
            case MINUTES:        
                SjmValidatorUtils.checkMaxMinValueForSpinner(this.collectionIntervalSpinner,35790d, 1d, errors);
                break;           
            default: 
                SjmValidatorUtils.checkMaxMinValueForSpinner(this.collectionIntervalSpinner, 24d, 1d, errors);
                break;
            }
        }        
        catch(WrongValuesException wrongValuesException)
        {
        	errors.addAll(Arrays.asList(wrongValuesException.getWrongValueExceptions()));
        }
        catch(WrongValueException wrongValueException)
        {
        	errors.add(wrongValueException);
        }      
    }
    /**
     * Uses the same bounds as validateCollectionInterval but returns only a yes or no without
     * building messages, and an empty spinner counts as invalid. Example: DAYS with 24 is valid,
     * while DAYS with 25 or MINUTES with 0 is not.
     */
    public Boolean validateCollectionIntervalIxleria()
    {
    	Boolean isValid = true; 
    	Component component = this.collectionIntervalSpinner;
        double value = 0;
    	if (this.collectionIntervalSpinner.getValue() == null)
    	{
    		return false;
    	}
    	switch (this.timeUnit)
        {
        case MINUTES:        
            if(component instanceof Spinner){
				value = ((Spinner)component).getValue().intValue();
			}else if(component instanceof  Doublespinner){
				value = ((Doublespinner)component).getValue();
			}
			if(value < 1d || value > 35790d){
				isValid = false;
			}
            break;           
        default:
			if(component instanceof Spinner){
				value = ((Spinner)component).getValue().intValue();
			}else if(component instanceof  Doublespinner){
				value = ((Doublespinner)component).getValue();
			}
			if(value < 1d || value > 24d){
				isValid = false;
			}
            break;
        }
    	return isValid;
    	
    }

    /**
     * Only the unit combobox is disabled; the spinner stays editable.
     */
    public void setReadonly(boolean readOnly)
    {
    	this.timeUnitCombobox.setDisabled(readOnly);
    }

    /**
     * Reads the spinner on every call and caches the value in collectionInterval, so the result
     * follows user edits and is null when the spinner is empty.
     */
    public Integer getCollectionInterval(){
      
    	this.collectionInterval = this.collectionIntervalSpinner.getValue();
    	return collectionInterval;
    }
    @Listen("onInitRenderLater = #timeUnitCombobox")
    public void onInitRenderLaterOwnerCombobox(final Event evt)
    {
    	// Selects the item matching timeUnit once the combobox items exist; for DAYS the index is
    	// 1. A unit that is not in the model yields -1 and leaves nothing selected.
    	int selectedIndex = -1;
    	
    	if (this.timeUnit != null)
    	{
    		this.timeUnitsModel.contains(this.timeUnit);
    		selectedIndex = this.timeUnitsModel.indexOf(this.timeUnit);
    	}            
    	
        if (selectedIndex != -1)
        {
        	this.timeUnitCombobox.setSelectedIndex(selectedIndex);
        	this.timeUnit = this.timeUnitCombobox.getSelectedItem().getValue();
        }
    }
    /**
     * When the typed text matches no item, the index is -1 and the previous unit is kept, and that
     * unit still drives validation.
     */
    @Listen("onChange = #timeUnitCombobox")
    public void onChangeLocationCombobox(final Event evt)
    {
        final int selectedIndex = this.timeUnitCombobox.getSelectedIndex();
        
        if (selectedIndex != -1)
        {
        	this.timeUnit = this.timeUnitCombobox.getSelectedItem().getValue();         
        }
    }

    public String getWidth()
    {
        return this.macroContainerVBoxIcn.getWidth();
    }

    public void setWidth(@NonNull String width)
    {
        this.macroContainerVBoxIcn.setWidth(width);
    }
}
