/*
 * Picks a documentation URL for the current page or for an open dialog, falling back to a default
 * URL. Pages are matched on the last segment of the desktop's request path. Dialogs are matched on
 * whether a component with a mapped id exists on the current desktop.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import java.util.HashMap;
import java.util.Map;

import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;

public class Help {

	private static final String DEFAULT_HELP_URL = "http://docs.example/display/dashboard";
	
	/**
	 * Keyed by file name only, so pages with the same file name in different folders share a URL.
	 */
	private static Map<String, String> PAGES_HELP_MAP = new HashMap<String, String>();
	/**
	 * Keyed by component id; two dialog ids may map to the same URL.
	 */
	private static Map<String, String> DIALOGS_HELP_MAP = new HashMap<String, String>();
	
	static {		
		PAGES_HELP_MAP.put("dashboard.zul", "http://docs.example/x/mYGs");
		PAGES_HELP_MAP.put("schedule.zul", "http://docs.example/x/ooGs");
		PAGES_HELP_MAP.put("jobs.zul", "http://docs.example/x/qYGs");
		PAGES_HELP_MAP.put("job-history.zul", "http://docs.example/x/s4Gs");
		PAGES_HELP_MAP.put("instances.zul", "http://docs.example/x/rYGs");
		PAGES_HELP_MAP.put("administration.zul", "http://docs.example/x/hoGs");
		PAGES_HELP_MAP.put("alert-rules.zul", "http://docs.example/x/OgG-/");
		
		DIALOGS_HELP_MAP.put("editMultipleInstancesDialog", "http://docs.example/x/soGs");
		DIALOGS_HELP_MAP.put("editInstanceDialogWindow", "http://docs.example/x/soGs");
		DIALOGS_HELP_MAP.put("instanceWizardWindow", "http://docs.example/x/0YGs");
		DIALOGS_HELP_MAP.put("importInstanceDialog", "http://docs.example/x/joGs");
		DIALOGS_HELP_MAP.put("manageInstancesDialog", "http://docs.example/x/BACEAQ");
		DIALOGS_HELP_MAP.put("manageLicenseDialog", "http://docs.example/x/mIGs");
		DIALOGS_HELP_MAP.put("emailConfigurationDialog", "http://docs.example/x/j4Gs");
		DIALOGS_HELP_MAP.put("alertDetailsDialog", "http://docs.example/x/BACEAQ");
		DIALOGS_HELP_MAP.put("scheduleWizardWindow", "http://docs.example/x/W4Os");
	}

	
	public static String getPageHelpUrl() {
		String page = Executions.getCurrent().getDesktop().getRequestPath();
		
		if (page == null) {
			page = "";
		}
		// Keeps the text after the last slash; e.g. /app/jobs.zul gives jobs.zul, and a null path
		// gives the default URL.
		int lastSlash = page.lastIndexOf("/");			
		page = (lastSlash > -1 ? page.substring(lastSlash + 1) : page);		
		String helpUrl = PAGES_HELP_MAP.get(page);
		
		return (helpUrl != null ? helpUrl : DEFAULT_HELP_URL);
	}
	
	public static String getDialogHelpUrl() {
		Desktop desktop = Executions.getCurrent().getDesktop();
		// Without a desktop, the default URL is returned.
		if (desktop != null) {
			// HashMap iteration order is unspecified, so when several mapped dialogs are open at
			// once, which URL wins is not fixed.
			for (Map.Entry<String, String> entry : DIALOGS_HELP_MAP.entrySet()) {
				if (WebUtil.getComponentById(desktop, entry.getKey()) != null) {
					return entry.getValue();
				}
			}
		}
		return DEFAULT_HELP_URL;
	}

}
