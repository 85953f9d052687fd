/*
 * Polls the collector service once a minute on a java.util.Timer and publishes an application-wide
 * ZK event for each resource whose version changed. install, called inside a ZK execution, enables
 * server push and starts the timer; each tick runs getVersionInfo on the timer thread, which
 * activates the root component's desktop first. Version snapshots are kept in LocalVersionInfo.
 */
package com.ixleria.SQLEnterpriseJobManager.version;

import com.ixleria.SQLEnterpriseJobManager.domain.VersionInfo;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.version.LocalVersionInfo;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.DesktopUnavailableException;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.util.Composer;

public enum VersionUtil {
	INSTANCE;

	private static final Logger log = LoggerFactory.getLogger(VersionUtil.class);

	private Timer timer;

	private Component rootComponent;

	private Composer composer;

	private VersionUtil() {
	}

	/**
	 * Must be set before the first tick, because the timer thread has no current execution and
	 * getVersionInfo activates this component's desktop.
	 */
	public VersionUtil setRootComponent(Component root) {
		this.rootComponent = root;
		return this;
	}

	/**
	 * Creates a task that refreshes the version info.
	 * 
	 * @return the refresh task
	 */
	public TimerTask updateVersionInfo() {
		return new TimerTask() {

			@Override
			public void run() {
				getVersionInfo();
			}
		};
	}

	/**
	 * Fetches the latest version info and publishes an event for every resource whose version changed.
	 */
	public void getVersionInfo() {

		Desktop activatedDesktop = null;
		try {
			// Code already in a ZK execution skips activation; only a desktop activated here is
			// recorded, so the finally block deactivates nothing it did not activate.
			if (Executions.getCurrent() == null) {
				Desktop desktop = getRootComponent().getDesktop();
				Executions.activate(desktop);
				activatedDesktop = desktop;
			}

			VersionInfo versionInfo = ServiceFacade.INSTANCE.getCollectorRequestsService().getVersionInfo();

			LocalVersionInfo.INSTANCE.setUpcomingVersionInfo(versionInfo);
			// On the first poll current is seeded with the fetched value, so the comparison below
			// finds no change and nothing is published.
			if (LocalVersionInfo.INSTANCE.getCurrentVersionInfo() == null)
				LocalVersionInfo.INSTANCE.setCurrentVersionInfo(versionInfo);

			if (isNewVersionAvailable(LocalVersionInfo.INSTANCE.getCurrentVersionInfo(),
					LocalVersionInfo.INSTANCE.getUpcomingVersionInfo())) {

				for (VersionInfoResource entry : VersionInfoResource.values()) {
					Long current = LocalVersionInfo.INSTANCE.getCurrentVersionInfoMap().get(entry);
					Long upcoming = LocalVersionInfo.INSTANCE.getUpcomingVersionInfoMap().get(entry);

					if (!Objects.equals(current, upcoming)) {
						// The queue name uses the constant's name, for example
						// new-version-available_JOBS, not its eventQueueName; lookup with true
						// creates the queue if absent.
						EventQueue eventQueue = EventQueues.lookup("new-version-available_" + entry, EventQueues.APPLICATION, true);
						if (eventQueue != null)
							eventQueue.publish(new Event("on-new-verion", null));
					}
				}

			}

			log.debug(versionInfo.toString());
		} catch (ServiceException | DesktopUnavailableException | InterruptedException e) {
			e.printStackTrace();
		} finally {
			if (activatedDesktop != null)
				Executions.deactivate(activatedDesktop);
		}

	}

	public boolean isNewVersionAvailable(VersionInfo current, VersionInfo upcoming) {
		boolean res = false;
		// Only alerts, instances, job history and jobs are compared, so a change confined to
		// another resource publishes nothing.
		res = (current.getAlerts() != upcoming.getAlerts() || current.getInstances() != upcoming.getInstances()
				|| current.getJobHistory() != upcoming.getJobHistory() || current.getJobs() != upcoming.getJobs());

		return res;
	}

	/**
	 * Start every minute
	 */
	public void startTimer() {

		// Requires a current execution, so this must be called from a ZK request or event thread;
		// Executions.getCurrent() is null elsewhere.
		Desktop desktop = Executions.getCurrent().getDesktop();
		if (desktop.isServerPushEnabled() && timer != null) {
			log.debug("Timer for checking VersionInfo already started.");
		} else {

			desktop.enableServerPush(true);
			if (timer != null)
				timer.cancel();
			// Delay 0 runs the first check at once, then every 60,000 ms.
			timer = new Timer();
			// every minute
			timer.schedule(updateVersionInfo(), 0, 1 * 60 * 1000);
		}
	}

	public VersionInfo getCurrentVersionInfo() {
		return LocalVersionInfo.INSTANCE.getCurrentVersionInfo();
	}

	public VersionInfo getUpcomingVersionInfo() {
		return LocalVersionInfo.INSTANCE.getUpcomingVersionInfo();
	}

	public void setCurrentVersionInfo(VersionInfo versionInfo) {
		LocalVersionInfo.INSTANCE.setCurrentVersionInfo(versionInfo);
	}

	public void setUpcomingVersionInfo(VersionInfo versionInfo) {
		LocalVersionInfo.INSTANCE.setUpcomingVersionInfo(versionInfo);
	}

	public VersionUtil install(@NonNull Composer jobListComposer) {
		this.composer = jobListComposer;
		startTimer();
		return this;
	}

	public Component getRootComponent() {
		return rootComponent;
	}

	public Composer getComposer() {
		return composer;
	}

	public void setComposer(Composer composer) {
		this.composer = composer;
	}

}
