/*
 * Handles the client-info event of the main application component: each time it arrives it sets
 * the session timeout from the current user's preference, records the browser time zone and its
 * offset from the server in the session, and then fires the refresh event for whichever tab the
 * session settings mark as active. A failure while setting the timeout shows an error box, but the
 * time zone and refresh steps still run afterwards. doAfterCompose only logs and defers to the
 * base class.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.basepage;

import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.EJMUserSessionSettings;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.event.ClientInfoEvent;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zkplus.databind.AnnotateDataBinder;

public class MainComposer extends SelectorComposer<Component> {

    private static final Logger log = LoggerFactory.getLogger(MainComposer.class);
    private AnnotateDataBinder binder = null;
    private static final long serialVersionUID = 1L;

    @Override
    public void doAfterCompose(Component comp) throws Exception {
        log.debug("SQLEJM - MainComposer.java  - doAfterCompose");
        super.doAfterCompose(comp);
    }

    @Listen("onClientInfo = #sejmApp")
    public void doOnClientInfo(ClientInfoEvent event) {
        try {
            log.debug("SQLEJM - MainComposer.java  - doOnClientInfo");
            log.debug("SQLEJM - MainComposer.java  - doOnClientInfo - Calling Executions.getCurrent()");
            Execution exec = Executions.getCurrent();
            log.debug("SQLEJM - MainComposer.java  - doOnClientInfo - Called Executions.getCurrent()");
            log.debug("SQLEJM - MainComposer.java  - doOnClientInfo - Calling SessionUtil.setupTimeout()");
            // The timeout preference is looked up on every client-info event, so a changed
            // preference applies the next time the client sends its info.
            SessionUtil.setupTimeout(exec.getSession(),
                    ServiceFacade.INSTANCE.getPreferencesService().getTimeOut(SessionUtil.getCurrentUser()));
            log.debug("SQLEJM - MainComposer.java  - doOnClientInfo - Called SessionUtil.setupTimeout()");
        } catch (Exception ex) {
            log.error("Error while configuring session timeout", ex);
            WebUtil.showErrorBox(ex.getCause(), ex.getLocalizedMessage());
        }

        // We are storing the timezone in ejm settings
        EJMUserSessionSettings ejmSettings = (EJMUserSessionSettings) Sessions.getCurrent()
                .getAttribute("ejmUserSessionSettings");
        // The settings object is created lazily and stored under the same attribute, so later
        // events update the existing object instead of replacing it.
        if (ejmSettings == null) {
            ejmSettings = new EJMUserSessionSettings();
            Sessions.getCurrent().setAttribute("ejmUserSessionSettings", ejmSettings);
        }
        ejmSettings.setTimeZone(event.getTimeZone());
        // The client's offset from this server's zone in milliseconds, which the schedule editors
        // and time displays read (and add to server times) as "ixleria-web-console-tz-offset".
        long now = System.currentTimeMillis();
        // Using each zone's offset at the current instant accounts for daylight saving: a client
        // at UTC+2 with the server on UTC stores "7200000", and a client at UTC-5 with the server
        // at UTC+1 stores "-21600000".
        Sessions.getCurrent().setAttribute("ixleria-web-console-tz-offset",
                String.valueOf(event.getTimeZone().getOffset(now) - java.util.TimeZone.getDefault().getOffset(now)));

        log.debug("Value of : " + SessionUtil.getUserSessionSettings().getActiveItem());
        // Only the active tab's refresh event is fired; any value not listed falls to the default
        // branch and fires nothing.
        switch (SessionUtil.getUserSessionSettings().getActiveItem()) {
            case "JOBS_TAB":
                WebUtil.triggerJobRefreshEvent();
                break;
            case "JOB_HISTORY_TAB":
                WebUtil.triggerJobHistoryRefreshEvent();
                break;
            case "TASK_HISTORY_TAB":
                WebUtil.triggerTaskHistoryRefreshEvent();
                break;
            case "TASK_SCHEDULER_TAB":
                WebUtil.triggerTaskSchedulerRefreshEvent();
                break;
            case "JOB_CHAINS_TAB":
                WebUtil.triggerJobChainRefreshEvent();
                break;
            // This tab gets two refresh events, the job list designer first and then the chain
            // designer.
            case "JOB_CHAINS_DESIGNER_TAB":
                WebUtil.triggerJobListDesignerRefreshEvent();
                WebUtil.triggerJobChainDesignerRefreshEvent();
                break;
            case "JOB_TREND_TAB":
                WebUtil.triggerJobTrendRefreshEvent();
                break;
            default:
                break;
        }
    }
}
