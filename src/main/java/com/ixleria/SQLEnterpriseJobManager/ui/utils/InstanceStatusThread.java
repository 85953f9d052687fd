/*
 * Tests connection credentials for a list of SQL Server instances, one instance at a time, on a
 * background worker and reports each result to a ZK component. The caller builds it with the
 * component and the names, may set instance and WMI credentials before starting it, and may call
 * cancel from another thread. The cancel request reaches the worker through the shared atomic
 * flag, which is checked before the next instance. Each status reaches the UI as an
 * onReturnStatusUpdated event, service failures become error boxes, and a final onProcessingDone
 * event marks a loop that ran through every name.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceConnectionStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.WMICredentials;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.common.UIWorkerThread;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;

/**
 * @description Instance status thread is a UI worker thread used for retrieving the status of a SQL Server instance.
 * 
 */
public class InstanceStatusThread extends UIWorkerThread
{
    private static final Logger log = LoggerFactory.getLogger(InstanceStatusThread.class);
    protected InstanceCredentials instanceCredentials = new InstanceCredentials();
    protected WMICredentials wMICredentials = new WMICredentials();
    protected LinkedList<String> instanceNames = new LinkedList<>();
    /**
     * Set by cancel and read by run before each instance; being atomic, a write from the UI thread
     * is seen by the worker.
     */
    protected AtomicBoolean interrupted = new AtomicBoolean(false);
    protected Component component;

    public InstanceStatusThread( @NonNull Component component, @NonNull List<String> instanceNames )
    {
        this.component = component;
        // The names are copied into this list, so later changes to the caller's list don't alter
        // the run.
        this.instanceNames.addAll(instanceNames);
    }


    public void cancel()
    {
        this.interrupted.set(true);
    }

    @Override
    public void run()
    {
        // Executions.schedule needs server push on the desktop to deliver events from this non-UI
        // thread.
        if (!component.getDesktop().isServerPushEnabled()) {
            component.getDesktop().enableServerPush(true);
        }
        for (String instanceName : instanceNames) {
            if (interrupted.get()) {
                // A cancelled run ends here without scheduling onProcessingDone.
                Executions.deactivate(component.getDesktop());
                return;
            }
            BulkInstanceCredentials bulkInstanceCredentials = new BulkInstanceCredentials();
            // Each request wraps a single name, so the service answer is expected to hold exactly
            // one status.
            bulkInstanceCredentials.setInstanceNames(Arrays.asList(instanceName));
            bulkInstanceCredentials.setInstanceCredentials(this.instanceCredentials);
            bulkInstanceCredentials.setWmiCredentials(this.wMICredentials);
            try {
                List<InstanceConnectionStatus> instanceConnectionStatus = ServiceFacade.INSTANCE.getInstancesService().testBulkInstanceCredentials(bulkInstanceCredentials);
                // If the desktop is gone or the answer isn't a single status, the whole run stops
                // and no onProcessingDone follows.
                if (component.getDesktop() != null && instanceConnectionStatus != null && instanceConnectionStatus.size() == 1) {
                    Executions.schedule(component.getDesktop(), new EventListener<Event>()
                    {
                        @Override
                        public void onEvent(Event event) throws Exception
                        {
                            Events.echoEvent(event);
                        }
                    }, new Event("onReturnStatusUpdated", component, instanceConnectionStatus.get(0)));
                }
                else {
                    Executions.deactivate(component.getDesktop());
                    return;
                }
            }
            catch (ServiceException serviceException) {
                // A failed test shows a connection-timeout error box for the cause, and the loop
                // goes on with the next name.
                Executions.schedule(component.getDesktop(), new EventListener<Event>()
                {
                    @Override
                    public void onEvent(Event event) throws Exception
                    {
                        WebUtil.showErrorBox(serviceException.getCause(), "Labels.connection-timeout");
                    }
                }, new Event("onServiceError", component, null));
                log.debug(serviceException.getMessage());
            }
        }
        Executions.schedule(component.getDesktop(), new EventListener<Event>()
        {
            @Override
            public void onEvent(Event event) throws Exception
            {
                Events.echoEvent(event);
            }
        }, new Event("onProcessingDone", component, null));
    }

    public void setInstanceCredentials( InstanceCredentials instanceCredentials )
    {
        this.instanceCredentials = instanceCredentials;
    }

    public void setWMICredentials( WMICredentials wMICredentials )
    {
        this.wMICredentials = wMICredentials;
    }
}
