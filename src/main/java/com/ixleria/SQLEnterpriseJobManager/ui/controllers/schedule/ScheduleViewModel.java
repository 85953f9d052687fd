/*
 * Fills a ZK list model with the time zones from the shared TimeZoneList once, when the binder
 * initialises it, so views can bind a time zone picker to it.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.schedule;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeZoneList;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeZoneList.TimeZoneWithDisplayNames;

import lombok.Data;

import org.zkoss.bind.annotation.Init;
import org.zkoss.zul.ListModelList;

@Data
public class ScheduleViewModel {

	private ListModelList<TimeZoneWithDisplayNames> timeZones;

	@Init
	public void init() {
		timeZones = new ListModelList<TimeZoneWithDisplayNames>(TimeZoneList.getInstance().getTimeZones());
	}

}
