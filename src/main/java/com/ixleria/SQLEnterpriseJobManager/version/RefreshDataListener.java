/*
 * Contract for UI controllers that set up event queues and handle refresh events.
 */
package com.ixleria.SQLEnterpriseJobManager.version;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;

public interface RefreshDataListener {

	void setupEventQueues();

	public Component getComponentTotriggerRefresh();

	public void onRefreshListener(Event event);
}
