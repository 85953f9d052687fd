/*
 * Runs as a ZK page initiator and sends the browser to another page based on WebUtil's
 * compatibility check.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.index;

import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.Map;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.util.GenericInitiator;

/**
 * Redirects compatible browsers to the index page and all others to the login page
 */
public class IndexInit extends GenericInitiator {

    protected static final Logger LOG = LoggerFactory.getLogger(IndexInit.class);

    @Override
    public void doInit(Page page, Map<String, Object> map) throws Exception {
        // A compatible browser goes to index.zul and every other browser goes to login/login.zul.
        if (WebUtil.isCompatibleBrowser()) {
            Executions.sendRedirect("index.zul");
        } else {
            Executions.sendRedirect("login/login.zul");
        }

    }
}
