/*
 * Backs the conditions tab of the task scheduler wizard as a ZK MVVM view model, moving data
 * between a TaskCondition and the option values the page binds to. init builds the two interval
 * lists for the combos. afterCompose refreshes every binding and asks the composer to select this
 * tab. setModel copies an existing condition into the fields and refreshes again. Boolean options
 * are held as the strings "true" or "false", and each combo selection is an entry from its
 * interval list. setupCondition reads these fields, plus three wired checkboxes, into a new
 * TaskCondition, so the checkboxes must be wired before it runs.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler;

import com.ixleria.SQLEnterpriseJobManager.domain.TaskCondition;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.log4j.Logger;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Vlayout;

/**
 * Lombok generates equals and hashCode from this class's own fields only, skipping the superclass,
 * and also generates toString; superclass=true makes ZK look for after-compose methods in the
 * superclass as well.
 */
@AfterCompose(superclass=true)
@EqualsAndHashCode(callSuper = false)
@ToString
public class TaskSchedulerConditionModel extends IxleriaAbstractTabViewModel {
	
	protected static final Logger log = Logger.getLogger(TaskSchedulerConditionModel.class);
	/**
	 * Returned by getModelId as this tab's identifier.
	 */
	public static final String MODEL_ID= "CONDITION LIST";
	
	
	//Checkbox components
	@Wire	
	private Checkbox startTaskIdleCheckBox;
	/**
	 * Like the other two wired checkboxes, setupCondition reads this one directly, using its
	 * checked and disabled state rather than only the bound string.
	 */
	@Wire
	private Checkbox stopTaskIdleCheckBox;
	@Wire
	private Checkbox restartIdleStateCheckBox;
	
	//Fields and objects:
	private 
	TaskCondition taskCondition;
	/**
	 * Copied from the condition in setModel; setupCondition writes it back only when edit is true
	 * and uses 0 otherwise.
	 */
	private
	Integer taskID; 
	//Boolean variable that control if edit or add.
	private 
	Boolean edit = false;
	
	/**
	 * Option flags are kept as text. setupCondition treats exactly "false" as false and any other
	 * value, including "null", as true. The defaults turn on stop-on-idle-end and both power
	 * options.
	 */
	private
	String startNetwork = "false";
	private
	String startTaskIdle = "false";
	private
	String stopTaskIdle = "true";
	private
	String restartIdleState = "false";
	private
	String startPower = "true";
	private
	String stopPower = "true";
	private
	String wakeRunTask = "false";
	
	// Task start time interval.
	private Map.Entry<Integer,String> startTaskTimeInterval = new  AbstractMap.SimpleEntry<Integer,String>(10,"10 minutes");
	/**
	 * The default selections are the same entry objects that init places into the lists, so the
	 * combos open with them selected; keys are minutes, as the labels show (60 is "1 hour").
	 */
	private Map.Entry<Integer,String> waitTaskTimeInterval = new  AbstractMap.SimpleEntry<Integer,String>(60,"1 hour");
	/**
	 * The combo choices are built in init, and both lists are null until init runs.
	 */
	private List<Map.Entry<Integer,String>> startEveryTimeIntervalList;		
	private List<Map.Entry<Integer,String>> waitTaskTimeIntervalList;
	 
	/**
	 * Wired layout that getCurrentTab returns as this wizard tab.
	 */
	@Wire
	Vlayout  conditionTab;
	
	public TaskCondition getTaskCondition() {
		return taskCondition;
	}

	@Override
	public Component getCurrentTab() {
		return conditionTab;
	}

	@Override
	public void setCurrentTab(Component currentTab) {
		// The cast means any component other than a Vlayout throws ClassCastException.
		this.conditionTab= (Vlayout) currentTab;
	}
	
	@Override
	public void afterCompose(@ContextParam(ContextType.VIEW)Component view){
		// The superclass runs first, then every binding is refreshed, and only then is this tab
		// selected through the composer that init stored.
		super.afterCompose(view);
		updateModelUi();
		this.composer.selectTab(this);
	}

	@Init
	public void init(@BindingParam("composer")TaskSchedulerWizardComposer composer){
		// The composer must be stored here because afterCompose calls selectTab on it.
		setComposer(composer);
		
		startEveryTimeIntervalList =  new ArrayList<Map.Entry<Integer,String>>();
		waitTaskTimeIntervalList =  new ArrayList<Map.Entry<Integer,String>>();
		
		startEveryTimeIntervalList.add( new  AbstractMap.SimpleEntry<Integer,String>(1,"1 minute"));
		startEveryTimeIntervalList.add( new  AbstractMap.SimpleEntry<Integer,String>(5,"5 minutes"));
		// Adds the default object itself rather than an equal copy, keeping the list in key order
		// with 10 minutes third.
		startEveryTimeIntervalList.add(startTaskTimeInterval);
		startEveryTimeIntervalList.add( new  AbstractMap.SimpleEntry<Integer,String>(15,"15 minutes"));
		startEveryTimeIntervalList.add( new  AbstractMap.SimpleEntry<Integer,String>(30,"30 minutes"));
		startEveryTimeIntervalList.add( new  AbstractMap.SimpleEntry<Integer,String>(60,"1 hour"));
	
		// Creates the list for the wait time combo.
		waitTaskTimeIntervalList.add( new  AbstractMap.SimpleEntry<Integer,String>(0,"Do not wait"));
	    waitTaskTimeIntervalList.add( new  AbstractMap.SimpleEntry<Integer,String>(1,"1 minute"));
	    waitTaskTimeIntervalList.add( new  AbstractMap.SimpleEntry<Integer,String>(5,"5 minutes"));
	    waitTaskTimeIntervalList.add( new  AbstractMap.SimpleEntry<Integer,String>(10,"10 minutes"));
	    waitTaskTimeIntervalList.add( new  AbstractMap.SimpleEntry<Integer,String>(15,"15 minutes"));
	    waitTaskTimeIntervalList.add( new  AbstractMap.SimpleEntry<Integer,String>(30,"30 minutes"));
	    waitTaskTimeIntervalList.add( waitTaskTimeInterval);
	    waitTaskTimeIntervalList.add( new  AbstractMap.SimpleEntry<Integer,String>(120,"2 hours"));
	
	}

	public void setModel(TaskCondition remoteTasksCondition) {
		 
		// Edit mode makes setupCondition keep the loaded task id instead of writing 0.
		edit = true;
		this.taskCondition= remoteTasksCondition;
				
		// If the value of Start task if computer has been set.
		if(remoteTasksCondition.getStartTaskOnComputerIdleTime() != null ){
			//Checks the interval that has been set.
			int time = Integer.parseInt(remoteTasksCondition.getStartTaskOnComputerIdleTime());
					
			// If the value is 0 just check the combo for the value and does not select the checkbox.
			if(time == 0){
				// A stored 0 leaves the start checkbox unchecked. The start list has no 0 key, so
				// the search below finds nothing and the previous selection stays.
				startTaskIdle = "false";
				int parseIntCombo = Integer.parseInt(remoteTasksCondition.getStartTaskOnComputerIdleTime());
				
				// Checks the value for the combo and selects the current value.
				for (int i = 0; i < startEveryTimeIntervalList.size(); i++) {
					// The Integer key unboxes for ==, so keys compare as numbers; a value with no
					// matching key leaves the selection unchanged.
					if(startEveryTimeIntervalList.get(i).getKey() == parseIntCombo){
						startTaskTimeInterval = startEveryTimeIntervalList.get(i);
						break;	
					}
				}
			}else{	
					// This checks the checkbox and selects the value in the combo.
					startTaskIdle = "true";
					// For example, a stored "15" sets the flag to "true" and selects the fourth
					// entry, 15 minutes; a non-numeric string makes parseInt throw
					// NumberFormatException.
					int parseIntCombo = Integer.parseInt(remoteTasksCondition.getStartTaskOnComputerIdleTime());
					for (int i = 0; i < startEveryTimeIntervalList.size(); i++) {
						if(startEveryTimeIntervalList.get(i).getKey() == parseIntCombo){
							startTaskTimeInterval = startEveryTimeIntervalList.get(i);
							break;	
						}
					}
			}
		}
		
		// The wait time is matched whether or not the start box ends up checked; for example,
		// "120" selects the last entry, 2 hours.
		if(remoteTasksCondition.getWaitForIdleTime()!=null){
			int parseIntCombo = Integer.parseInt(remoteTasksCondition.getWaitForIdleTime());
			for (int i = 0; i < waitTaskTimeIntervalList.size(); i++) {
				if(waitTaskTimeIntervalList.get(i).getKey() == parseIntCombo){
					waitTaskTimeInterval = waitTaskTimeIntervalList.get(i);
					break;
				}
			}
		}
		
		taskID = remoteTasksCondition.getTaskID();
        // String concatenation turns each value into "true" or "false", or "null" if the getter
        // returns null.
        stopTaskIdle =  remoteTasksCondition.getStopOnCeaseIdle() + "";
        restartIdleState = remoteTasksCondition.getRestartIdleResume() + "";
        startPower = remoteTasksCondition.getRunOnAcPower() + "";
        stopPower = remoteTasksCondition.getStopOnBattery() + "";
        wakeRunTask = remoteTasksCondition.getWakeComputerToRun() + "";
        // Reads through taskCondition, which is the same object assigned at the top of this
        // method.
        startNetwork = (taskCondition.getRunOnlyIfNetworkAvailable())? "true":"false" ;
		// Notifies all properties so the page shows the loaded values.
		updateModelUi();
	}

	@Override
	public String getModelId() {
		return MODEL_ID;
	}

	@Override
	public void updateModelUi() {
		// Null queue name and scope use the binder's defaults, and "*" marks every property of
		// this view model as changed.
		BindUtils.postNotifyChange(null, null,this, "*");
	}

	@Override
	public void validate() {
	}
	
	public TaskCondition setupCondition(){
		
		// Always builds a new condition, so the object passed to setModel is not modified and
		// getTaskCondition then returns this new one.
		this.taskCondition = new TaskCondition(); 
		if(!edit){
			taskCondition.setTaskID(0);
		}else{
			taskCondition.setTaskID(taskID);
		}
		
		//Checks if the checkbox for task idle has been check.
		
		if(!startTaskIdleCheckBox.isChecked()){
			// An unchecked start box stores both times as 0 and overwrites the selections, so a
			// chosen wait of 60 is also saved as "0".
			startTaskTimeInterval = new AbstractMap.SimpleEntry<Integer,String>(0,"");
			waitTaskTimeInterval = new AbstractMap.SimpleEntry<Integer,String>(0, "");
		}
			
		// Keys are written as strings; for example, the 10 minutes entry becomes "10".
		taskCondition.setStartTaskOnComputerIdleTime(startTaskTimeInterval.getKey() + "");
		taskCondition.setWaitForIdleTime(waitTaskTimeInterval.getKey() + "");
		
		 // Only a box that is both unchecked and disabled forces its flag off; an enabled box
		 // keeps whatever value binding left in the string.
		 if(!stopTaskIdleCheckBox.isChecked() && stopTaskIdleCheckBox.isDisabled()) {
	            stopTaskIdle = "false";
	        }
	        if(!restartIdleStateCheckBox.isChecked() && restartIdleStateCheckBox.isDisabled()) {
	            restartIdleState = "false";
	        }

	        // Any value other than exactly "false" gives true.
	        taskCondition.setStopOnCeaseIdle(("false".equals(stopTaskIdle)) ? false : true);
	        taskCondition.setRestartIdleResume(("false".equals(restartIdleState)) ? false : true);
	        taskCondition.setRunOnAcPower(("false".equals(startPower)) ? false : true);
	        taskCondition.setStopOnBattery(("false".equals(stopPower)) ? false : true);
	        taskCondition.setWakeComputerToRun(("false".equals(wakeRunTask)) ? false : true);
	        taskCondition.setRunOnlyIfNetworkAvailable(("false".equals(startNetwork)) ? false : true);
	        
		return this.taskCondition;
	}

	/**
	 * The getters and setters below expose the fields to ZK data binding by property name.
	 */
	public Checkbox getStartTaskIdleCheckBox() {
		return startTaskIdleCheckBox;
	}

	public Checkbox getStopTaskIdleCheckBox() {
		return stopTaskIdleCheckBox;
	}

	public Checkbox getRestartIdleStateCheckBox() {
		return restartIdleStateCheckBox;
	}

	public Integer getTaskID() {
		return taskID;
	}

	

	public Boolean getEdit() {
		return edit;
	}

	public String getStartNetwork() {
		return startNetwork;
	}

	public String getStartTaskIdle() {
		return startTaskIdle;
	}

	public String getStopTaskIdle() {
		return stopTaskIdle;
	}

	public String getRestartIdleState() {
		return restartIdleState;
	}

	public String getStartPower() {
		return startPower;
	}

	public String getStopPower() {
		return stopPower;
	}

	public String getWakeRunTask() {
		return wakeRunTask;
	}

	/**
	 * After setupCondition runs with the start box unchecked, this and the wait getter return (0,
	 * "") entries that belong to neither list.
	 */
	public Map.Entry<Integer, String> getStartTaskTimeInterval() {
		return startTaskTimeInterval;
	}

	public Map.Entry<Integer, String> getWaitTaskTimeInterval() {
		return waitTaskTimeInterval;
	}

	public List<Map.Entry<Integer, String>> getWaitTaskTimeIntervalList() {
		return waitTaskTimeIntervalList;
	}

	public Vlayout getConditionTab() {
		return conditionTab;
	}

	public void setStartTaskIdleCheckBox(Checkbox startTaskIdleCheckBox) {
		this.startTaskIdleCheckBox = startTaskIdleCheckBox;
	}

	public void setStopTaskIdleCheckBox(Checkbox stopTaskIdleCheckBox) {
		this.stopTaskIdleCheckBox = stopTaskIdleCheckBox;
	}

	public void setRestartIdleStateCheckBox(Checkbox restartIdleStateCheckBox) {
		this.restartIdleStateCheckBox = restartIdleStateCheckBox;
	}

	public void setTaskCondition(TaskCondition taskCondition) {
		this.taskCondition = taskCondition;
	}

	public void setTaskID(Integer taskID) {
		this.taskID = taskID;
	}

	public void setEdit(Boolean edit) {
		this.edit = edit;
	}

	public void setStartNetwork(String startNetwork) {
		this.startNetwork = startNetwork;
	}

	public void setStartTaskIdle(String startTaskIdle) {
		this.startTaskIdle = startTaskIdle;
	}

	public void setStopTaskIdle(String stopTaskIdle) {
		this.stopTaskIdle = stopTaskIdle;
	}

	public void setRestartIdleState(String restartIdleState) {
		this.restartIdleState = restartIdleState;
	}

	public void setStartPower(String startPower) {
		this.startPower = startPower;
	}

	public void setStopPower(String stopPower) {
		this.stopPower = stopPower;
	}

	public void setWakeRunTask(String wakeRunTask) {
		this.wakeRunTask = wakeRunTask;
	}

	public void setStartTaskTimeInterval(
			Map.Entry<Integer, String> startTaskTimeInterval) {
		this.startTaskTimeInterval = startTaskTimeInterval;
	}

	public void setWaitTaskTimeInterval(
			Map.Entry<Integer, String> waitTaskTimeInterval) {
		this.waitTaskTimeInterval = waitTaskTimeInterval;
	}

	public void setWaitTaskTimeIntervalList(
			List<Map.Entry<Integer, String>> waitTaskTimeIntervalList) {
		this.waitTaskTimeIntervalList = waitTaskTimeIntervalList;
	}

	public void setConditionTab(Vlayout conditionTab) {
		this.conditionTab = conditionTab;
	}

	/**
	 * Returns the list built in init, not a copy, so changes made through it alter the combo
	 * choices.
	 */
	public List<Map.Entry<Integer, String>> getStartEveryTimeIntervalList() {
		return startEveryTimeIntervalList;
	}

	public void setStartEveryTimeIntervalList(
			List<Map.Entry<Integer, String>> startEveryTimeIntervalList) {
		this.startEveryTimeIntervalList = startEveryTimeIntervalList;
	}
	
}
