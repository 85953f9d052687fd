// Stand-in for the maker's dashboard widget component com.ixleria.dashboard.ui.widget.DashboardWidget (not served by any registry): the container a dashboard widget composer is applied to.
package com.ixleria.dashboard.ui.widget;

import org.zkoss.zul.Div;

/**
 * Holds the widget's configuration and the id of the dashboard view it sits on; its children are the widget's
 * content. The page that places the widget sets both before the composer runs, for example
 * {@code <div use="com.ixleria.dashboard.ui.widget.DashboardWidget" config="${cfg}" viewId="1" apply="...">}.
 */
public class DashboardWidget extends Div {

	private static final long serialVersionUID = 1L;

	private DashboardWidgetConfig config = new DashboardWidgetConfig();
	private int viewId;

	public DashboardWidgetConfig getConfig() {
		return config;
	}

	public void setConfig(DashboardWidgetConfig config) {
		this.config = config;
	}

	public int getViewId() {
		return viewId;
	}

	public void setViewId(int viewId) {
		this.viewId = viewId;
	}
}
