/*
 * Base for schedule commands. Each subclass runs its action on a schedule in a given time zone and
 * names an i18n key, from which getTitle looks up the label that is shown.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.schedule.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobSchedule;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * Base class for the commands available for a schedule
 *
 */
public abstract class BaseAction  {

	protected static final Logger LOG = Logger.getLogger(BaseAction.class);

	public abstract void performAction(RemoteJobSchedule schedule, TimeZone tz);

	public abstract String getTitleI18NKey();

	public String getTitle() {
		return ELFunctions.getLabel(getTitleI18NKey());
	}

	public boolean opensPopupmenu() {
		return false;
	}

	protected void handleError(Exception x, String messageKey) {
		// Only the message key goes to the log; the error box shows the exception's own message.
		BaseAction.LOG.error(messageKey);
		WebUtil.showErrorBox(x.getMessage(), new Object[]{"Labels.error"});
	}


}
