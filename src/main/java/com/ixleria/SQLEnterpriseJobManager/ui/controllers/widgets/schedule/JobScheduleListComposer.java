/*
 * Drives a list of scheduled jobs for a time window passed in as execution arguments.
 * doAfterCompose parses the time zone, start and end, subscribes to an application-wide refresh
 * queue, wires the data binder and selection listener, then calls refreshWidget. refreshWidget
 * loads rows through currentView and rebuilds the action links, whose set depends on how many rows
 * are selected. Clicking a link runs its action on the selected jobs. closeWindow unsubscribes
 * from the queue before detaching, so a closed list no longer reacts to refreshes.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule;

import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist.BaseListComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.BaseAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.actions.OpenEditWizardAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.list.BaseJobScheduleListView;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.list.JobScheduleException;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.list.JobScheduleList;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.list.JobScheduleListView;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.widgets.schedule.list.JobScheduleListViewReport;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.A;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;

public class JobScheduleListComposer extends BaseListComposer {
	
	private static final Logger log = LoggerFactory.getLogger(JobScheduleListComposer.class);
	
	private static final long serialVersionUID = 1L;
	
	public static final String INSTANCES_URL = "instances.zul";
	public static final String URL_VIEW_PARAMETER_NAME = "filter";
	protected static final String JOBS_REPORT_NAME = "Jobs";
	private static final String INSTANCE_ACTION_ATTRIBUTE = "instance-action";
	
	private static final VersionInfoResource VERSION_INFO_RESOURCE = VersionInfoResource.JOBS;
	
	@Wire protected JobScheduleList jobScheduleList;
	
	@Wire private Label filteredByLabel;
	@Wire private Label titleLabel;
	@Wire private Div viewButtonsDiv;
	@Wire private Label errorLabel;
	
	@Wire private Menupopup actionsMenupopup;
	@Wire private Menuitem bulkActionHeaderMenuitem;
	@Wire private Menuitem createPDFMenuitem;
	@Wire private Menuitem createXLSMenuitem;
	@Wire private Menuitem createXMLMenuitem;
	
	@Wire private Div currentlySelectedFiltersComponentDiv;
	
	@Wire
	private Button jobWizardButton;
	/**
	 * Re-entry guard for action clicks: true while an action runs, so a second click in that time
	 * is ignored.
	 */
	private Boolean inOnClickEvent = false;
	private AnnotateDataBinder binder = null;
	/**
	 * Set to a JobScheduleListView in doAfterCompose; it supplies the title, loads the rows and
	 * lists the actions offered for each selection count.
	 */
	private BaseJobScheduleListView currentView;
	private EventListener<Event> updateJobListListener;
	
	/**
	 * Replaced in doAfterCompose by the execution's argument map, which must hold timezone,
	 * startTime and endTime.
	 */
	Map<?, ?> params = new HashMap<>();
	private String timeZoneId;
	private Date startTime,endTime;
	
	@Override
	protected JobScheduleList getList() {
		return jobScheduleList;
	}

	@Override
	protected String getReportName() {
		// makeViewReport passes JOBS_REPORT_NAME itself instead of using this value.
		return null;
	}
	
	@Override
	public void doAfterCompose(Component component) throws Exception {
		super.doAfterCompose(component);
		
		params = Executions
			    .getCurrent()
			    .getArg();
		
		// A missing timezone argument makes toString throw NullPointerException.
		timeZoneId = params.get("timezone").toString();
		
		// Expects six comma-separated integers: year, zero-based month, day, hour, minute, second.
		// Fewer fields throw ArrayIndexOutOfBoundsException; non-numeric ones throw
		// NumberFormatException.
		String st[] = params.get("startTime").toString().split(",");
		
		String et[] = params.get("endTime").toString().split(",");
		
		// The +1 turns the zero-based month into Joda's 1–12 range, so a month field of 0 becomes
		// January. An unknown zone ID makes DateTimeZone.forID throw IllegalArgumentException.
		DateTime _startTime = new DateTime( Integer.parseInt(st[0]), Integer.parseInt(st[1])+1, Integer.parseInt(st[2]),Integer.parseInt(st[3]), Integer.parseInt(st[4]), Integer.parseInt(st[5]), DateTimeZone.forID(timeZoneId));
		
		DateTime _endTime = new DateTime( Integer.parseInt(et[0]), Integer.parseInt(et[1])+1, Integer.parseInt(et[2]), Integer.parseInt(et[3]), Integer.parseInt(et[4]), Integer.parseInt(et[5]), DateTimeZone.forID(timeZoneId));
		
		// Dates hold only the instant, so the zone travels separately in timeZoneId to
		// loadJobGrid.
		startTime = _startTime.toDate();
		endTime = _endTime.toDate();

		
		/**
		 * Setup event queue to receive job schedule list refresh events
		 */
		EventQueue<Event> eq = EventQueues.lookup("job-schedule-list-refresh-event-queue", "application", 
	             true);

		/*
		 * update
		 */
		updateJobListListener = getUpdateJobListListener();
		// The listener is kept in a field so closeWindow can unsubscribe the same instance. The
		// queue has application scope and the lookup above creates it if absent.
		eq.subscribe(updateJobListListener);
		

		/**
		 * Current view
		 */
		currentView = new JobScheduleListView(); // default view
		
		/**
		 * Data binder for the job list
		 */
		binder = new AnnotateDataBinder(component);
		// The list needs the binder before the first refreshWidget, because loadJobGrid binds and
		// loads through it.
		jobScheduleList.setAnnotateDataBinder(binder);
		/**
		 * Handler for select event
		 */
		jobScheduleList.addOnSelectEventListener(getJobListOnSelectEventListener());
		
		// Runs last, after the times, view, binder and listeners are all set.
		refreshWidget();

	}
	
	/**
	 * Selection changes alter which actions apply, so the links are rebuilt on each select.
	 */
	private EventListener<Event> getJobListOnSelectEventListener() {
		return new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				updateActionLinks();
			}
			
		};
	}
	
	private EventListener<Event> getUpdateJobListListener() {
		return new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				refreshWidget();
			}
			
		};
	}

	/**
	 * On JobScheduleException the list is emptied with a blank empty-message, so only errorLabel
	 * shows. The action links are rebuilt in both outcomes.
	 */
	@Override
	protected void refreshWidget() {
		try {
			loadViewSelection();
			loadJobGrid();
			errorLabel.setVisible(false);
		} catch (JobScheduleException e) {
			jobScheduleList.setEmptyMessage("");
			jobScheduleList.clear(); //clear out the list
			errorLabel.setVisible(true);
		}
		updateActionLinks();
	}
	
	/**
	 * Order matters: bind the title, attach the list to the view, load rows for the window, set
	 * the header from the list summary, then loadAll pushes bound values to the page.
	 * TimeZone.getTimeZone falls back to GMT for an unknown ID.
	 */
	private void loadJobGrid() throws JobScheduleException {
		TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);

		binder.bindBean("viewTitle", currentView.getTitle());
		currentView.setJobList(jobScheduleList);
		currentView.updateJobList(startTime, endTime, timeZone);
		updateListHeader();
		binder.loadAll();
	}
	
	@Override
	protected void updateListHeader() {
		titleLabel.setValue(jobScheduleList.getSummary());
	}

	private void loadViewSelection() {
		JobScheduleListView managedView = new JobScheduleListView();
		List<BaseJobScheduleListView> views = new ArrayList<BaseJobScheduleListView>();
		views.add(managedView);
		
		viewButtonsDiv.getChildren().clear();
	}
	
	/**
	 * Adds a link and a separator for each action, then drops the trailing separator. For example,
	 * 3 actions give 5 children and an empty list leaves the div empty. It clears the div first,
	 * so it must run before addActionMenupopup.
	 */
	private void addActionLinks(List<BaseAction> actions) {
		actionLinksDiv.getChildren().clear();
		for (BaseAction action : actions) {
			if (shouldActionBeAdded(action)) {
				actionLinksDiv.getChildren().add(getActionLink(action, "", action.opensPopupmenu()));
				actionLinksDiv.getChildren().add(getSeparatorLabel());
			}
		}
		if (!actionLinksDiv.getChildren().isEmpty()) {
			actionLinksDiv.getChildren().remove(actionLinksDiv.getChildren().size()-1);
		}
	}
	
	/**
	 * A null action gets explicitTitle, no click listener and no action attribute.
	 * updateStatusActionLink then does nothing for it. A dropdown link gets an arrow image after
	 * its label.
	 */
	private A getActionLink(BaseAction action, String explicitTitle, boolean isDropdownLink) {
		A actionLink = new A();
		actionLink.setSclass("action-link");
		Label actionLabel = new Label();
		actionLabel.setSclass("action-link");
		if (action != null) {
			actionLink.setAttribute(INSTANCE_ACTION_ATTRIBUTE, action);
			actionLink.addEventListener(Events.ON_CLICK, getActionLinkOnClickEventListener());
			actionLabel.setValue(action.getTitle());
		} else {
			actionLabel.setValue(explicitTitle);
		}
		actionLink.getChildren().add(actionLabel);
		if (isDropdownLink) {
			Image dropdownImage = new Image(ELFunctions.getImageURLWithoutSize("combobox-arrow"));
			dropdownImage.setClass("padding-lr-4");
			actionLink.getChildren().add(dropdownImage);
		}
		updateStatusActionLink(action, actionLink);
		return actionLink;
	}
	
	private void updateStatusActionLink(BaseAction action, A actionLink) {
		if (action instanceof OpenEditWizardAction) {
			// The edit wizard is enabled only when exactly one row is selected.
			actionLink.setDisabled(jobScheduleList.getSelectedCount() != 1);
		}
	}
	
	private boolean shouldActionBeAdded(BaseAction action) {
		// Returns true for every action, so each action passed in is shown.
		boolean addAction = true;
		return addAction;
	}
	
	/**
	 * Does nothing for an empty list, so no separator is added. Otherwise it appends a separator,
	 * a "more actions" dropdown link and the popup, which the link finds by its id.
	 */
	private void addActionMenupopup(List<BaseAction> actions) {
		if (!actions.isEmpty()) {
			Menupopup moreActionsMenupopup = new Menupopup();
			moreActionsMenupopup.setId("moreActionsMenupopup");
			for (BaseAction action : actions) {
				if (shouldActionBeAdded(action)) {
					Menuitem menuItem = new Menuitem(action.getTitle());
					menuItem.setAttribute(INSTANCE_ACTION_ATTRIBUTE, action);
					menuItem.addEventListener(Events.ON_CLICK, getActionLinkOnClickEventListener());
					moreActionsMenupopup.getChildren().add(menuItem);
					} // end shouldActionBeAdded(action)
			} // end for (BaseAction action : actions)
			A actionLink = getActionLink(null, ELFunctions.getLabel("Labels.more-actions"), true);
			actionLink.setPopup("moreActionsMenupopup, position=end_before"); //$NON-NLS-1$
			actionLinksDiv.getChildren().add(getSeparatorLabel());
			actionLinksDiv.getChildren().add(actionLink);
			actionLinksDiv.getChildren().add(moreActionsMenupopup);
		}
	}
	
	/**
	 * Selecting 0, 1 or more rows picks the matching primary and secondary action sets; the export
	 * menu is added in every case.
	 */
	private void updateActionLinks() {
		actionLinksDiv.getChildren().clear();
		int numRowsSelected = jobScheduleList.getSelectedCount();
		if (numRowsSelected == 0) {
			addActionLinks(currentView.getPrimarySelectionIndependentJobActions());
			addActionMenupopup(currentView.getSecondarySelectionIndependentJobActions());
		} else if (numRowsSelected == 1) {
			addActionLinks(currentView.getPrimarySingleJobActions());
			addActionMenupopup(currentView.getSecondarySingleJobActions());
		} else if (numRowsSelected > 1) {
			addActionLinks(currentView.getPrimaryMultiJobActions());
			addActionMenupopup(currentView.getSecondaryMultiJobActions());
		}
		addExportMenupopup();
	}
	
	/**
	 * Listener for action link row
	 */
	private EventListener<Event> getActionLinkOnClickEventListener() {
		return new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				if (inOnClickEvent) {
					return; // do nothing
				}
				// The finally block resets the guard even on the early returns or an exception, so
				// later clicks are not blocked.
				inOnClickEvent = true;
				try {					
					if (event == null || event.getTarget() == null) {
						// bad parameter
						return;
					}
					if (event.getTarget().getAttribute(INSTANCE_ACTION_ATTRIBUTE) == null) {
						return; // not a link with a command
					}
					BaseAction action = null;					
					Object jobActionAttribute = event.getTarget().getAttribute(INSTANCE_ACTION_ATTRIBUTE);	
					// An attribute of any other type leaves action null, and the click does
					// nothing.
					if (jobActionAttribute instanceof BaseAction) {
						action =  (BaseAction)jobActionAttribute;
					}

					if (action != null) {
						action.performAction(jobScheduleList.getSelectedJobs());
					}
				} finally {
					inOnClickEvent = false;
				}
			}
		};
	}
	
	@Override
	protected JobScheduleListViewReport makeViewReport() {
		// The subtitle is the header summary, so the report matches what the page shows.
		String subTitle = getSubTitle();
		JobScheduleListViewReport report = new JobScheduleListViewReport(
				currentView.getTitle(), subTitle, JOBS_REPORT_NAME);
		report.setDataMapForJobList(jobScheduleList.getJobListItems(), currentView);
		return report;
	}

	@Override
	protected VersionInfoResource getVersionInfoResource() {
		return VERSION_INFO_RESOURCE;
	}
	
	@Override
	protected void doRefresh() {
		// Delegates to WebUtil.triggerJobRefreshEvent instead of reloading this list directly.
		WebUtil.triggerJobRefreshEvent();
	}

	@Listen("onClick = a#closeLink; onClick = button#closeButton; onClose = #jobScheduleListModal")
	public void closeWindow(){
		// Passing false looks the queue up without creating it, which is why eq may be null.
		EventQueue<Event> eq = EventQueues.lookup("job-schedule-list-refresh-event-queue", "application",
				false);
		if (eq != null && updateJobListListener != null) {
			// Without this, the detached composer would keep receiving application-wide refresh
			// events.
			eq.unsubscribe(updateJobListListener);
		}
		this.getSelf().detach();
	}

	@Override
	protected String getSubTitle() {
		// Reuses the summary text that updateListHeader last wrote into titleLabel.
		return titleLabel.getValue();
	}
}
