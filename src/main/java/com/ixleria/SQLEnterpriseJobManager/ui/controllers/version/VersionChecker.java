/*
 * Polls for version changes from a ZK macro component: after composition a timer calls the
 * listener built by onTimer every 60 seconds. Each tick fetches VersionInfo from the collector
 * requests service and stores it as the upcoming snapshot in LocalVersionInfo, and on the first
 * tick also as the current one. It then compares the two snapshots resource by resource and
 * publishes an application-scope event for each resource whose value differs. LocalVersionInfo is
 * an enum singleton, so these snapshots are shared by every instance of this component.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.version;

import com.ixleria.SQLEnterpriseJobManager.domain.VersionInfo;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.exception.SjmException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.zk.ui.DesktopUnavailableException;
import org.zkoss.zk.ui.HtmlMacroComponent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Timer;

public class VersionChecker extends HtmlMacroComponent {
    
    private static final Logger log = LoggerFactory.getLogger(VersionChecker.class);
    private static final String ZUL_URL = "components/version-checker.zul";
    @Wire(".version-checker-timer")
    Timer timer;
    @Wire(".version-checker-refresh-btn")
    Button refreshButton;
    private boolean refreshButtonVisible = true;
    /**
     * Timer delay in milliseconds, so 60000 means one minute between checks.
     */
    int delay = Integer.valueOf(60000);

    public VersionChecker() {
        setMacroURI(ZUL_URL);

    }

    @Override
    @AfterCompose
    public void afterCompose() {
        // Must run first, because super.afterCompose builds the children from ZUL_URL and wires
        // the timer field that setupTimer then uses.
        super.afterCompose();

        setupTimer();
    }

    private void setupTimer() {
        timer.setDelay(delay);
        timer.addEventListener("onTimer", onTimer());
        timer.start();
    }

    /**
     * Check if new version available on timer event
     *
     * @return the listener that compares the current and upcoming version info
     *
     */
    public EventListener onTimer() {
        return new EventListener() {
            @Override
            public void onEvent(Event event) throws SjmException {
                try {
                    WebUtil.checkApplication();
                    VersionInfo versionInfo = ServiceFacade.INSTANCE.getCollectorRequestsService().getVersionInfo();

                    LocalVersionInfo.INSTANCE.setUpcomingVersionInfo(versionInfo);

                    // Set only when nothing is stored yet, so the first tick compares a snapshot
                    // with itself and publishes nothing; this listener never replaces it
                    // afterwards.
                    if(LocalVersionInfo.INSTANCE.getCurrentVersionInfo() == null) {
                        LocalVersionInfo.INSTANCE.setCurrentVersionInfo(versionInfo);
                    }

                    for(VersionInfoResource entry : VersionInfoResource.values()){
                        long current = LocalVersionInfo.INSTANCE.getCurrentVersionInfoMap().get(entry);
                        long upcoming = LocalVersionInfo.INSTANCE.getUpcomingVersionInfoMap().get(entry);
                        log.debug(entry + ": " + current + ", " + upcoming);
                        if( current !=  upcoming ) {
                            //publish event
                            EventQueue eventQueue = EventQueues.lookup("new-version-available_"+ entry, EventQueues.APPLICATION, true);
                            if (eventQueue != null) {
                                eventQueue.publish(new Event("on-new-verion", null));
                                log.debug("on-new-verion");
                            }
                        }
                    }
                    log.debug(versionInfo.toString());
                } catch (ServiceException | DesktopUnavailableException e) {
                    // A failed fetch or an unavailable desktop ends only this tick; nothing is
                    // published, and the snapshots stored on earlier ticks stay as they were.
                    e.printStackTrace();
                }
            }
        };
    }
}
