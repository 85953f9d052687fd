/*
 * Dashboard widget composer that shows counts of successful, failed and scheduled runs for the
 * last day, week and month. doAfterCompose creates the binder, binds the widget's settings map for
 * the page to use and hides both the grid and the error box. setWidgetData either shows an error
 * message when it gets null, or copies the nine counts from the first WidgetsScheduleOverview in
 * the list into their labels and then shows the grid. The three click handlers each build the same
 * schedule page path for this instance and hand it to a different view action class, one for
 * successful, one for failed and one for scheduled runs.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.WidgetComposers;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixleria.SQLEnterpriseJobManager.domain.WidgetsScheduleOverview;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.dashboard.ViewScheduleReportedFailedAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.dashboard.ViewScheduleReportedScheduledAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.dashboard.ViewScheduleReportedSuccessfulAction;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.common.dashboard.Composers.DashboardBaseWidgetComposer;
import com.ixleria.core.user.User;
import com.ixleria.cwf.model.Product;
import com.ixleria.dashboard.ui.widget.DashboardWidget;

import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;

@SuppressWarnings("serial")
/**
 * This widget is for showing overview of schedules
 * @see com.ixleria.common.dashboard.Composers.DashboardBaseWidgetComposer
 */
public class ScheduleOverviewComposer extends DashboardBaseWidgetComposer {

	/**
	 * The grid is wired by CSS selector instead of by id: it must carry the second class and sit
	 * inside a component carrying the first.
	 */
	@Wire(".top-x-resource-by-count-panel .top-x-instances-by-alerts-count")
	private Grid scheduleOverviewGrid;
	private List<WidgetsScheduleOverview> model;
	/**
	 * listModel wraps the same data, but the labels are filled from model directly.
	 */
	private ListModelList<WidgetsScheduleOverview> listModel;

	private AnnotateDataBinder binder;
	private User currentUser;
	private Product currentProduct;
	@Wire
	private Hbox errorContainer;
    @Wire
    private Label successfulRunsDay;
    @Wire
    private Label successfulRunsWeek;
    @Wire
    private Label successfulRunsMonth;
    @Wire
    private Label failedRunsDay;
    @Wire
    private Label failedRunsWeek;
    @Wire
    private Label failedRunsMonth;
    @Wire
    private Label scheduledRunsDay;
    @Wire
    private Label scheduledRunsWeek;
    @Wire
    private Label scheduledRunsMonth;

	@Override
	public void doAfterCompose(DashboardWidget widget) throws Exception {
		/**
		 * This method does some initialization for the widget e.g. setting data
		 * binder etc.
		 * 
		 * @see com.ixleria.common.dashboard.Composers.DashboardBaseWidgetComposer#doAfterCompose(com.ixleria.dashboard.ui.widget.DashboardWidget)
		 */
		super.doAfterCompose(widget);
		binder = new AnnotateDataBinder(getSelf());
		// Set through the class, so it is shared across widgets; the last widget to compose
		// decides its value.
		WebUtil.productForDashboard = config.getProduct();

		Map<String, String> setting = config.getSettingsMap();
		// The settings map is bound as "setting" so the page's annotations can read widget
		// settings, and loadAll applies it right away.
		binder.bindBean("setting", setting);
		binder.loadAll();

		// Nothing is shown until setWidgetData decides between the grid and the error box.
		scheduleOverviewGrid.setVisible(false);
		errorContainer.setVisible(false);
	}

	public String getDataURI() {
		return String.format("%s%s", config.getProduct().getRestUrl(), config.getDataURI());
	}

	public String getEventName() {
		return String.format("%d:%s", config.getId(), ScheduleOverviewComposer.class.getName());
	}

	public TypeReference<?> getModelType() {
		// Using a TypeReference for the list makes Jackson build WidgetsScheduleOverview elements
		// rather than generic maps.
		return new TypeReference<List<WidgetsScheduleOverview>>() {
		};
	}

	public void setWidgetData(Object obj) {

		// A null object is treated as a failed fetch, so only the error box with its message is
		// shown.
		if (obj == null) {
			String errorMessage = "Error while fetching data. Please check log for more details.";
			binder.bindBean("message", errorMessage);
			binder.loadAll();
			scheduleOverviewGrid.setVisible(false);
			errorContainer.setVisible(true);

		} else {

			// Only the first element is read, so the list must have at least one entry; an empty
			// list makes get(0) throw IndexOutOfBoundsException before the grid is shown.
			model = (List<WidgetsScheduleOverview>) obj;
			listModel = new ListModelList<WidgetsScheduleOverview>(model);

			// Appending "" turns each count into the label's text; for example, 12 becomes "12".
			successfulRunsDay.setValue(model.get(0).getSuccessfulRunsDay()+"");
			successfulRunsWeek.setValue(model.get(0).getSuccessfulRunsWeek()+"");
			successfulRunsMonth.setValue(model.get(0).getSuccessfulRunsMonth()+"");
			failedRunsDay.setValue(model.get(0).getFailedRunsDay()+"");
			failedRunsWeek.setValue(model.get(0).getFailedRunsWeek()+"");
			failedRunsMonth.setValue(model.get(0).getFailedRunsMonth()+"");
			scheduledRunsDay.setValue(model.get(0).getScheduledRunsDay()+"");
			scheduledRunsWeek.setValue(model.get(0).getScheduledRunsWeek()+"");
			scheduledRunsMonth.setValue(model.get(0).getScheduledRunsMonth()+"");
			
			// The grid is shown only after all nine labels are set, so it never appears
			// half-filled.
			scheduleOverviewGrid.setVisible(true);
			errorContainer.setVisible(false);

		}
	}
	 
	@Listen("onClick = label#viewSucessfulRuns")
	public void viewSucessfulRuns() 
	{
		String firstPart=config.getProduct().getRestUrl().toString();
		// With a REST URL of "/app/rest", split puts "app" at index 1, and with instance "inst"
		// the url below becomes "app/inst/schedule".
		firstPart=firstPart.split("/")[1];
		String url=firstPart+ "/" +config.getProduct().getInstanceName()+ "/" + "schedule";
		// The handlers build the same URL and differ only in the view action class that receives
		// it.
		ViewScheduleReportedSuccessfulAction viewAction = new ViewScheduleReportedSuccessfulAction();
	    viewAction.performAction(url);
	} 
	
	@Listen("onClick = label#viewFailedRuns")
	public void viewFailedRuns() 
	{
		String firstPart=config.getProduct().getRestUrl().toString();
		firstPart=firstPart.split("/")[1];
		String url=firstPart+ "/" +config.getProduct().getInstanceName()+ "/" + "schedule";
		// The failed-runs action gets the same schedule URL as the other two handlers.
		ViewScheduleReportedFailedAction viewAction = new ViewScheduleReportedFailedAction();
	    viewAction.performAction(url);
	}  
	 
	@Listen("onClick = label#viewScheduledRuns")
	public void viewScheduledRuns() 
	{
		String firstPart=config.getProduct().getRestUrl().toString();
		firstPart=firstPart.split("/")[1];
		String url=firstPart+ "/" +config.getProduct().getInstanceName()+ "/" + "schedule";
		// The scheduled-runs action gets the same schedule URL as the other two handlers.
		ViewScheduleReportedScheduledAction viewAction = new ViewScheduleReportedScheduledAction();
	    viewAction.performAction(url);
	}
}
