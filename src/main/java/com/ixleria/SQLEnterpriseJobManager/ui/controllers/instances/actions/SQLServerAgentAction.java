/*
 * Shows a popup menu with start, stop and restart entries for the SQL Server Agent of one instance
 * and runs the chosen command. The four-argument performAction builds the three Menuitems and
 * disables the ones that do not fit the instance's current agent status. It then attaches one
 * click listener to each item, adds the popup to the parent and opens it at the trigger. Each
 * listener calls the matching instances-service method with the instance id, shows an error box if
 * the returned status is not a clean success, and then fires the instance refresh event. The
 * single-argument performAction does nothing.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceConnectionStatus;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import lombok.NonNull;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;

public class SQLServerAgentAction extends BaseInstanceAction {
	/**
	 * Resolved once when the class is initialized, so these labels stay in the language active at
	 * that moment; they are stored only as the Menuitems' values.
	 */
	private static final String START_SQL_SERVER_AGENT = ELFunctions.getLabel("Sjm.Labels.start-sql-server-agent");
	private static final String STOP_SQL_SERVER_AGENT  = ELFunctions.getLabel("Sjm.Labels.stop-sql-server-agent");
	private static final String RESTART_SQL_SERVER_AGENT = ELFunctions.getLabel("Sjm.Labels.restart-sql-server-agent");

	public SQLServerAgentAction() {
		super();
	}
	
	public SQLServerAgentAction(boolean disabled) {
		super(disabled);
	}
	
	public void performAction(@NonNull List<Instance> instances, @NonNull Component actionTrigger, @NonNull Component parent, @NonNull String popupLocationString) {
		Menupopup agentStatus = new Menupopup();
		final Menuitem startSqlServerAgent = createMenuitem("Sjm.Labels.start-sql-server-agent", START_SQL_SERVER_AGENT);
		final Menuitem stopSqlServerAgent = createMenuitem("Sjm.Labels.stop-sql-server-agent", STOP_SQL_SERVER_AGENT);
		final Menuitem restartSqlServerAgent = createMenuitem("Sjm.Labels.restart-sql-server-agent", RESTART_SQL_SERVER_AGENT);
		// Only the first instance is used, so the list must not be empty; the menu state and all
		// three listeners act on this one instance.
		final Instance instance = instances.get(0);
		
		// RUNNING disables only start, leaving stop and restart enabled; STOPPED leaves only start
		// enabled; any other status disables all three entries.
		switch (instance.getAgentStatus()) {
	        case RUNNING:
	            startSqlServerAgent.setDisabled(true);
	            break;
	        case STOPPED:
	        	stopSqlServerAgent.setDisabled(true);
	        	restartSqlServerAgent.setDisabled(true);
	            break;
	        default:
	        	startSqlServerAgent.setDisabled(true);
	        	stopSqlServerAgent.setDisabled(true);
	        	restartSqlServerAgent.setDisabled(true);
		}		
		
		// The listener captures the final instance, so a click targets the instance chosen when
		// the menu was built, even if the list changes later.
		startSqlServerAgent.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
			
			@Override
			public void onEvent(Event event) throws Exception {
				// There is no catch here: a ServiceException thrown by the service leaves onEvent,
				// and the refresh event below is not fired.
				InstanceConnectionStatus instanceConnectionStatus = ServiceFacade.INSTANCE.getInstancesService().startAgent(instance.getId());
	            int errorCode = instanceConnectionStatus.getErrorCode();
	            String message = instanceConnectionStatus.getErrorMsg();
	            // Success means code 0 with an empty message, and isEmpty is evaluated only for
	            // code 0; every other result, code 3 included, goes to an error box here, unlike
	            // the info box that StartAgentAction and RestartAgentAction show for code 3.
	            if(!(errorCode == 0 && message.isEmpty()))
	            {
	                WebUtil.showErrorBox(new ServiceException(message), "Sjm.Messages.exception-occurred-starting-sql-server-agent");
	            }
	            WebUtil.triggerInstanceRefreshEvent();
			}
		});
		
		stopSqlServerAgent.addEventListener(Events.ON_CLICK, new EventListener<Event>() {

			@Override
			public void onEvent(Event event) throws Exception {
				// Same flow as the start listener, but the stop call's failure is shown under the
				// stopping message key.
				InstanceConnectionStatus instanceConnectionStatus = ServiceFacade.INSTANCE.getInstancesService().stopAgent(instance.getId());
				int errorCode =  instanceConnectionStatus.getErrorCode();
				String message = instanceConnectionStatus.getErrorMsg();
				if(!(errorCode == 0 && message.isEmpty()))
				{
			         WebUtil.showErrorBox(new ServiceException(message), "Sjm.Messages.exception-occurred-stopping-sql-server-agent");
				}
				WebUtil.triggerInstanceRefreshEvent();
			}
		});
		
		restartSqlServerAgent.addEventListener(Events.ON_CLICK, new EventListener<Event>() {

			@Override
			public void onEvent(Event event) throws Exception {
				// Same flow again, using the restart call and the restarting message key.
				InstanceConnectionStatus instanceConnectionStatus = ServiceFacade.INSTANCE.getInstancesService().restartAgent(instance.getId());
				int errorCode = instanceConnectionStatus.getErrorCode();
				String message = instanceConnectionStatus.getErrorMsg();
	            if(!(errorCode == 0 && message.isEmpty()))
	            {
	                WebUtil.showErrorBox(new ServiceException(message), "Sjm.Messages.exception-occurred-restarting-sql-server-agent");
	            }
	            WebUtil.triggerInstanceRefreshEvent();
			}
		});
		
		agentStatus.getChildren().add(startSqlServerAgent);
		agentStatus.getChildren().add(stopSqlServerAgent);
        agentStatus.getChildren().add(restartSqlServerAgent);
        // Attaching the popup to parent gives it a place on the page before open positions it at
        // actionTrigger.
        parent.getChildren().add(agentStatus);
		agentStatus.open(actionTrigger, popupLocationString);
	}
		
	private Menuitem createMenuitem(String labelKey, String value) {
		// The label key is looked up again here for the visible text; the value is the constant
		// resolved at class initialization.
		Menuitem menuitem = new Menuitem(ELFunctions.getLabel(labelKey));
		menuitem.setValue(value);
		return menuitem;
	}
	
	@Override
	public void performAction(List<Instance> instances) {
		//Implementation not required for this class.
	}

	@Override
	public String getTitleI18NKey() {
		return "Sjm.Labels.instance-sql-server-agent";
	}

	@Override
	public boolean opensPopupmenu() {
		return true;
	}

	@Override
	public ActionType getActionType() {
		return ActionType.SingleOrMultiInstanceAction;
	}
}
