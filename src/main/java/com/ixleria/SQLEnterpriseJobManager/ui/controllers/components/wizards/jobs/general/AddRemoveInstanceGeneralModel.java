/*
 * Backs a two-list chooser tab in which the user moves database instances between an available
 * list and a selected list. After the view is composed it loads online instances from the instance
 * service, restores earlier picks from a comma-separated name string kept on the ZK desktop, and
 * binds both list models to their listboxes. Commands move the highlighted items, or all of them,
 * from one model to the other. Validation always reports success, and equals and hashCode compare
 * the same ten fields plus the superclass.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.general;

import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceStatus;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import lombok.Data;

import org.apache.log4j.Logger;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Vlayout;

/**
 * Lombok generates the getters and setters; the hand-written equals and hashCode below take the
 * place of the ones it would generate.
 */
@Data
@AfterCompose(superclass=true)
public class AddRemoveInstanceGeneralModel extends IxleriaAbstractTabViewModel
{
	protected static final Logger log = Logger.getLogger(AddRemoveInstanceGeneralModel.class);
	
	public static final String MODEL_ID = "ADD REMOVE INSTANCE GENERAL";
	
	//Components
	@Wire Button chooseBtn;
	@Wire Button chooseAllBtn;
	@Wire Button removeBtn;
	@Wire Button removeAllBtn;
	@Wire private Listbox instanceListBox;
	@Wire private Listbox selectedInstanceListBox;
	
	private ListModelList<Instance> instanceListDataModel = new ListModelList<Instance>();
	/**
	 * Holds every online instance that was loaded, while instanceListDataModel keeps only those
	 * not yet chosen.
	 */
	private List<Instance> availableInstances =  new ArrayList<Instance>();
	private ListModelList<Instance> selectedInstanceListDataModel = new ListModelList<Instance>();
	
	/**
	 * Kept on the desktop, so each user's wizard reads its own. It holds instance names separated
	 * by commas.
	 */
	private static final String SELECTED_INSTANCES = "AddRemoveInstanceGeneralModel.selectedInstances";

	/**
	 * Works only inside a ZK execution, because Executions.getCurrent() is null outside one;
	 * returns null when nothing has been stored.
	 */
	public static String getSelectedInstances() {
		return (String) Executions.getCurrent().getDesktop().getAttribute(SELECTED_INSTANCES);
	}

	public static void setSelectedInstances(String selectedInstances) {
		Executions.getCurrent().getDesktop().setAttribute(SELECTED_INSTANCES, selectedInstances);
	}
	
	/*
	 * UI Components
	 */
	@Wire 
	Vlayout generalActionTab;
	
	@Override
	public Component getCurrentTab() 
	{
		return generalActionTab;
	}

	@Override
	public void setCurrentTab(Component currentTab) 
	{
		// Throws ClassCastException when the given tab is not a Vlayout.
		generalActionTab = (Vlayout)currentTab;
	}

	@Override
	public String getModelId() 
	{
		return MODEL_ID;
	}

	@Override
	public void updateModelUi() 
	{
		// Null queue and scope with "*" tell the binder that every property of this model changed.
		BindUtils.postNotifyChange(null, null, this, "*");	
	}
	
	@Init
	public void init(@BindingParam("composer")	AddRemoveInstanceWizardComposer composer)
	{
		setComposer(composer);
	}	
	
	/**
	 * Once the components of the UI have been loaded, selects the current tab in the parent composer
	 */
	@Override
	public void afterCompose(@ContextParam(ContextType.VIEW) Component view) 
	{
		super.afterCompose(view);
		
		try {
			List<FilterOption> options = new ArrayList<>();
			FilterOption filterOption = new FilterOption(String.valueOf(InstanceStatus.ONLINE.getId()), "true", "true");
			options.add(filterOption);
			
			FilterProperty filterProperty = new FilterProperty(FilterType.InstanceStatus,FilterOperator.Equals,options);
			List<FilterProperty> properties = new ArrayList<FilterProperty>(Arrays.asList(filterProperty));
			// Page 0 with size Integer.MAX_VALUE fetches all online instances in one page, sorted
			// by Name.
			for (Instance instance : ServiceFacade.INSTANCE.getInstancesService().getFilteredInstancePage(0, Integer.MAX_VALUE,properties,"Name",true).getPage()){
				availableInstances.add(instance);
			}
		} catch (ServiceException e) {
			e.printStackTrace();
			WebUtil.showErrorBox(e.getCause(), "Sjm.Labels.error-connected-instances-empty");
		}
		for (int i = 0; i < availableInstances.size(); i++) {
			instanceListDataModel.add(availableInstances.get(i));
		}
		String selectedInstances = getSelectedInstances();
		// Null and the empty string both mean no earlier selection, so every online instance stays
		// in the available list.
		if(selectedInstances != null && !("").equals(selectedInstances)) {
			ArrayList<String> listOfInstanceName = new ArrayList<String>(); 
			// Names are not trimmed: " B" would not match an instance named "B".
			for (String returnVal : selectedInstances.split(",")) {
		        listOfInstanceName.add(returnVal);
		    }
			// Example: stored "A,B,X" with online instances A, B and C selects A and B; X is
			// dropped because it is not online, and a name listed twice is added twice.
			for (int i = 0; i < listOfInstanceName.size(); i++) {
				Instance instance = new Instance();
				instance.setName(listOfInstanceName.get(i));				
				// The first available instance with an equal name is taken and the search stops.
				for (int j = 0; j < availableInstances.size(); j++) {
					if(instance.getName().equals(availableInstances.get(j).getName())) {
						selectedInstanceListDataModel.add(availableInstances.get(j));
						break;
					}
				}
			}
			// Removes the chosen instances from the available side, leaving only C there in the
			// example above.
			instanceListDataModel.removeAll(selectedInstanceListDataModel);
		} 
		// Models are bound only after both lists are filled.
		selectedInstanceListBox.setModel(selectedInstanceListDataModel);
		instanceListBox.setModel(instanceListDataModel);

		
		composer.selectTab(this);
	}
	
	/*
	 * Event handling
	 */

	@Command("chooseItem")
	public void chooseItem() {
		// The selection is read once and used for both calls, so exactly the items added to the
		// other list are removed from this one.
		Set<Instance> set = instanceListDataModel.getSelection();
		selectedInstanceListDataModel.addAll(set);
		instanceListDataModel.removeAll(set);
	}

	@Command("unchooseItem")
	public void unchooseItem() {
		Set<Instance> set = selectedInstanceListDataModel.getSelection();
		instanceListDataModel.addAll(set);
		selectedInstanceListDataModel.removeAll(set);
	}

	@Command("chooseAllItem")
	public void chooseAllItem() {
		// Copies before clearing; clearing first would leave nothing to copy.
		selectedInstanceListDataModel.addAll(instanceListDataModel);
		instanceListDataModel.clear();
	
	}
	
	@Command("unchooseAll") 
	public void unchooseAll() {
		instanceListDataModel.addAll(selectedInstanceListDataModel);
		selectedInstanceListDataModel.clear();
	}

	@Override
	public void validate() 
	{
		resetValidation();
		
		
		
		// No checks run, so this always sends success, synchronously, with the error list just
		// reset.
		Events.sendEvent("onValidationSuccess", getContainer(), getErrors());
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == this)
		{
			return true;
		}
		if (!(o instanceof AddRemoveInstanceGeneralModel))
		{
			return false;
		}
		AddRemoveInstanceGeneralModel other = (AddRemoveInstanceGeneralModel)o;
		// canEqual lets a subclass decline equality, which keeps a.equals(b) and b.equals(a) in
		// agreement.
		if (!other.canEqual(this))
		{
			return false;
		}
		if (!super.equals(o))
		{
			return false;
		}
		if (!sameValue(getChooseBtn(), other.getChooseBtn()))
		{
			return false;
		}
		if (!sameValue(getChooseAllBtn(), other.getChooseAllBtn()))
		{
			return false;
		}
		if (!sameValue(getRemoveBtn(), other.getRemoveBtn()))
		{
			return false;
		}
		if (!sameValue(getRemoveAllBtn(), other.getRemoveAllBtn()))
		{
			return false;
		}
		if (!sameValue(getInstanceListBox(), other.getInstanceListBox()))
		{
			return false;
		}
		if (!sameValue(getSelectedInstanceListBox(), other.getSelectedInstanceListBox()))
		{
			return false;
		}
		if (!sameValue(getInstanceListDataModel(), other.getInstanceListDataModel()))
		{
			return false;
		}
		if (!sameValue(getAvailableInstances(), other.getAvailableInstances()))
		{
			return false;
		}
		if (!sameValue(getSelectedInstanceListDataModel(), other.getSelectedInstanceListDataModel()))
		{
			return false;
		}
		if (!sameValue(getGeneralActionTab(), other.getGeneralActionTab()))
		{
			return false;
		}
		return true;
	}

	private static boolean sameValue(Object first, Object second)
	{
		// Two nulls count as equal; null against non-null does not.
		return first == null ? second == null : first.equals(second);
	}

	@Override
	public boolean canEqual(Object other)
	{
		return other instanceof AddRemoveInstanceGeneralModel;
	}

	@Override
	public int hashCode()
	{
		// Example: with a super hash of 7 the first step gives 1*59+7=66, and each of the ten
		// fields then multiplies the running value by 59 and adds its own hash.
		final int prime = 59;
		int result = 1;
		result = result * prime + super.hashCode();
		result = result * prime + hashOf(getChooseBtn());
		result = result * prime + hashOf(getChooseAllBtn());
		result = result * prime + hashOf(getRemoveBtn());
		result = result * prime + hashOf(getRemoveAllBtn());
		result = result * prime + hashOf(getInstanceListBox());
		result = result * prime + hashOf(getSelectedInstanceListBox());
		result = result * prime + hashOf(getInstanceListDataModel());
		result = result * prime + hashOf(getAvailableInstances());
		result = result * prime + hashOf(getSelectedInstanceListDataModel());
		result = result * prime + hashOf(getGeneralActionTab());
		return result;
	}

	private static int hashOf(Object value)
	{
		// Null adds 0, matching sameValue treating two nulls as equal, so equal objects get equal
		// hashes.
		return value == null ? 0 : value.hashCode();
	}
	
}
