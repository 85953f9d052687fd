/*
 * Tests WMI credentials for a list of SQL Server instances, one name per service call, on a
 * background worker. Each status is pushed to a ZK component as an onReturnStatusUpdated event.
 * Callers set the WMI credentials before starting the thread and may call cancel from another
 * thread, which is seen through the shared atomic flag checked before each instance. A final
 * onProcessingDone event is scheduled only when the loop reaches the end of the list.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceConnectionStatus;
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
 * @description Instance WMI status thread is a UI worker thread used for retrieving the status of a SQL Server
 * instance's WMI configuration.
 * 
 */
public class InstanceWMIStatusThread extends UIWorkerThread
{
    private static final Logger log = LoggerFactory.getLogger(InstanceWMIStatusThread.class);
    protected WMICredentials wmiCredentials = new WMICredentials();
    protected LinkedList<String> instanceNames = new LinkedList<>();
    protected AtomicBoolean interrupted = new AtomicBoolean(false);
    protected Component component;

    public InstanceWMIStatusThread( @NonNull Component component, @NonNull List<String> instanceNames )
    {
        this.component = component;
        this.instanceNames.addAll(instanceNames);
    }


    public void cancel()
    {
        this.interrupted.set(true);
    }

    @Override
    public void run()
    {
        for (String instanceName : instanceNames) {
            if (interrupted.get()) {
                // Cancelling ends the run here with no onProcessingDone event.
                return;
            }
            BulkInstanceCredentials bulkInstanceCredentials = new BulkInstanceCredentials();
            bulkInstanceCredentials.setInstanceNames(Arrays.asList(instanceName));
            bulkInstanceCredentials.setWmiCredentials(this.wmiCredentials);
            // For account type key 0 the login and password are blanked on the same credentials
            // object just attached to the request and held in the field, so the blanking reaches
            // this call and stays for later ones.
            if (wmiCredentials.getAccountTypes().getKey() == 0) {
                wmiCredentials.setLogin("");
                wmiCredentials.setPassword("");
            }
            try {
                List<InstanceConnectionStatus> instanceConnectionStatus = ServiceFacade.INSTANCE.getInstancesService().testBulkInstanceCredentials(bulkInstanceCredentials);
                // Each request carries one name, so only a single-status answer is forwarded; a
                // missing desktop or any other answer stops the run with no event.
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
                    return;
                }
            }
            catch (ServiceException serviceException) {
                // Service failures are only logged at debug level; the UI gets no event for that
                // instance, and the loop moves on.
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

    public void setWmiCredentials( WMICredentials wmiCredentials )
    {
        this.wmiCredentials = wmiCredentials;
    }
}
