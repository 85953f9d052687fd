package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule;

import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;

import org.apache.log4j.Logger;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;

public class ScheduleLongOperation {

	private static final Logger LOG = Logger.getLogger(ScheduleLongOperation.class);

	String queueName;

	public ScheduleLongOperation(String queueName) {
		this.queueName = queueName;
	}

	public void startLongOperation(ScheduleWorker worker) {
		// The nanoTime suffix gives every call its own queue, so overlapping operations never
		// share listeners.
		final String workingQueueName = "schedule-long-operation" + System.nanoTime();

		if (EventQueues.exists(workingQueueName)) {
			return;
		}
		EventQueue<Event> eq = EventQueues.lookup(workingQueueName);
		// The signed-in user's context goes with the work, whose REST calls carry its token.
		final SecurityContext context = SecurityContextHolder.getContext();

		// The first listener runs doProcess asynchronously, off the UI thread. The second runs
		// afterwards with UI access to apply results, then drops the one-off queue.
		eq.subscribe(new EventListener<Event>() {
			@Override
			public void onEvent(Event event) {
				SecurityContextHolder.setContext(context);
				try {
					worker.doProcess();
				} catch (RuntimeException e) {
					// Kept like a service error, so that the callback shows it and clears the busy mark.
					LOG.error("Cannot load the schedule", e);
					worker.setException(new ServiceException(e.getMessage(), e));
				} finally {
					SecurityContextHolder.clearContext();
				}
			}
		}, new EventListener<Event>() {
			@Override
			public void onEvent(Event event) {
				worker.process();
				EventQueues.remove(workingQueueName);

			}
		});

		//it must be the case the workin queue could also have been stopped
		if (EventQueues.exists(workingQueueName)) {
			eq.publish(new Event("trigger"));
		}
	}

}
