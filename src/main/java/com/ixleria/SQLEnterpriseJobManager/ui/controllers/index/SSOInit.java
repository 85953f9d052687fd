/*
 * Page initiator that always redirects to the SSO negotiation page, adding the j_negotiate_check
 * query flag.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.index;

import java.util.Map;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.util.GenericInitiator;

/**
 * Redirects to the SSO negotiation page
 */
public class SSOInit extends GenericInitiator {

    @Override
    public void doInit(Page page, Map<String, Object> map) throws Exception {
        Executions.sendRedirect("/sso/negotiate.zul?j_negotiate_check");
    }

}
