/*
 * Serves the alert details dialog. The constructor reads the alert rule and instance passed as
 * execution arguments, and after composition the composer stores itself on the window so nested
 * views can call back into it. Those views register models by id, fetch available filters and
 * saved configurations for a rule through the alerts service, and compare alert type ids to decide
 * what to show. The close link or button detaches the window.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs;

import com.ixleria.SQLEnterpriseJobManager.domain.AlertConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.alert.InstanceDisplay;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Window;

public class AlertDetailsComposer extends ModalDialogComposer {
	
	private static final Logger log =  LoggerFactory.getLogger(AlertDetailsComposer.class);
	private static final long serialVersionUID = 1173431963751322257L;
	private static final String COMPOSER_OBJECT_KEY = "composer-object-alert-details-dialog-composer";
	@Wire private Button closeCancelButton;
	private Map<String, Object> viewModels = new HashMap<>();
	private Map<String, Object> params = new HashMap<>();
	public int alertType; 
	public int instanceAlertType = AlertType.INSTANCE.getId();
	public int jobAlertType = AlertType.JOB.getId();
	
	public AlertDetailsComposer(){
		// the dialog arguments come from the current execution
		params = (Map<String, Object>) Executions.getCurrent().getArg();
		// The arguments must hold an AlertRule under ALERT_RULE_KEY with a non-null alert type.
		// Its id is kept so views can compare it with the instance and job type ids.
		alertType = ((AlertRule)params.get("ALERT_RULE_KEY")).getAlertType().getId();
	}

	@Override
	public void doAfterCompose(@NonNull Window window) throws Exception {
		if(window == null)
			throw new NullPointerException("window");
		
		super.doAfterCompose(window);
		
		// Stored under a fixed key so child components can find this composer through the window
		// attribute.
		window.setAttribute(COMPOSER_OBJECT_KEY, this);
	}

	public void registerViewModel(String id, Object model) {
		this.viewModels.put(id, model);
	}
	
	/**
	 * Returns an empty list when the rule has no alert type. If the service call throws, an error
	 * box is shown and the empty list is returned instead.
	 */
	public List<FilterProperty> getAvailableFilters(AlertRule model) {
		List<FilterProperty> filters = new ArrayList<>();
		AlertType alertType = model.getAlertType();
		if(alertType == null)
			return filters;
		
		try {
			filters = ServiceFacade.INSTANCE.getAlertsService().getAvaiableAlertRuleConfiguration(alertType);
			log.debug(filters.toString());
		} catch (Exception ex){
			WebUtil.showErrorBox("Sjm.Labels.exception-retrieving-alert-rule-configuration");}
			
		return filters;
	}
		
	public List<AlertConfiguration> getConfigurations(AlertRule alertRule){
		List<AlertConfiguration> configs = new ArrayList<>();		
		try {
			configs = ServiceFacade.INSTANCE.getAlertsService().getAlertRuleConfiguration(alertRule.getId());
		} catch (ServiceException e) {
			e.printStackTrace();}
		return configs;
	}
	
	public AlertType getAlertRuleType(){
		// Reads the rule from the registered view models rather than the dialog arguments, so a
		// model must first be registered under ALERT_RULE_KEY.
		return ((AlertRule) this.viewModels.get("ALERT_RULE_KEY")).getAlertType();
	}
	
	public InstanceDisplay getInstanceDisplay(){
		Instance instance = (Instance) params.get("INSTANCE_KEY");
		InstanceDisplay instanceDisplay = new InstanceDisplay(instance);
		return instanceDisplay;
	}
	
		
	@Override
	@Listen("onClick = a#closeLink; onClick = #closeButton")
	public void closeWindow(){
		((Window) getSelf()).detach();
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public int getAlertType() {
		return alertType;
	}

	public int getInstanceAlertType() {
		return instanceAlertType;
	}

	public int getJobAlertType() {
		return jobAlertType;
	}
}
