/*
 * Reads the backend mode once at context start and switches the shared ConfigurationFacade to stub
 * or real services.
 */
package com.ixleria.SQLEnterpriseJobManager.facade;

import com.ixleria.SQLEnterpriseJobManager.service.rest.CoreConfiguration;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Chooses the back end once, when the web application starts and before any request: the
 * project's stub services when the backend.mode setting is "stub", else the REST services.
 */
public class BackendModeListener implements ServletContextListener {

	@Override
	public void contextInitialized(ServletContextEvent event) {
		// The constant is on the left of equals, so a null mode takes the REST branch instead of
		// throwing.
		if (CoreConfiguration.BACKEND_MODE_STUB.equals(CoreConfiguration.getBackendMode())) {
			ConfigurationFacade.INSTANCE.enableStubMode();
		} else {
			ConfigurationFacade.INSTANCE.enableRealMode();
		}
	}

	/**
	 * Does nothing at shutdown.
	 */
	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}
}
