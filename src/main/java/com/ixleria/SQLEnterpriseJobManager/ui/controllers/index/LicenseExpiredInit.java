/*
 * Page initiator that applies the current user's preferred session timeout to the ZK session and
 * then redirects to the license-expired path. The timeout value comes from ServiceFacade's
 * preferences service for SessionUtil's current user.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.index;

import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;

import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.util.GenericInitiator;

/**
 * <code>LicenseExpiredInit</code> sets up the session timeout and redirects to the license expired page
 */

public class LicenseExpiredInit extends GenericInitiator {
    protected static final Logger log = Logger.getLogger(LicenseExpiredInit.class);

    @Override
    public void doInit(Page page, Map<String, Object> args) throws Exception {
        log.debug(" LicenseExpiredInit.class - doInit - Enter");
        Execution exec = Executions.getCurrent();
        log.debug(" LicenseExpiredInit.class - Value of exec : "+ exec);
        // Any failure while reading or applying the timeout is only logged. The redirect below
        // therefore happens whatever the outcome of this block.
        try {
            SessionUtil.setupTimeout(
                    exec.getSession(),
                    ServiceFacade.INSTANCE.getPreferencesService().getTimeOut(SessionUtil.getCurrentUser())
            );
        } catch (Exception ex) {
            log.error("Error while configuring session timeout", ex);
        }
        Executions.sendRedirect("license-expired");
        log.debug(" LicenseExpiredInit.class - doInit - Exit");
    }
}
