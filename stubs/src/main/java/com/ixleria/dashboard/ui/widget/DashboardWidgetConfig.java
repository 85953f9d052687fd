// Stand-in for the configuration of a dashboard widget of the maker's dashboard framework (not served by any registry), reached through DashboardBaseWidgetComposer.config: only the members this project calls.
package com.ixleria.dashboard.ui.widget;

import com.ixleria.cwf.model.Product;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/**
 * What one widget on a dashboard view shows: its id and name, the product it reads from, the data URI (appended to
 * the product's REST URL) and its user settings.
 */
@Data
public class DashboardWidgetConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private Product product;
	private String dataURI;
	private Map<String, String> settingsMap = new HashMap<>();
}
