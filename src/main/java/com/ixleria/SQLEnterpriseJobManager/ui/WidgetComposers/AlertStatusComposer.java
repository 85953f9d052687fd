/*
 * Dashboard widget composer that shows the overall alert status of one product instance.
 * doAfterCompose must run first: it creates the data binder, hides both the main and error boxes
 * and gives the last-seen label an id unique to the instance. getDataURI, getEventName and
 * getModelType describe where the widget's data comes from, which event carries it and that it is
 * read as a WidgetsAlertStatus. setWidgetData then shows either the status, with an icon chosen by
 * the most severe non-zero alert count, or an error message when it gets null. Clicking the total
 * alerts area redirects to the instance's index page.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.WidgetComposers;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixleria.SQLEnterpriseJobManager.domain.WidgetsAlertStatus;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.common.dashboard.Composers.DashboardBaseWidgetComposer;
import com.ixleria.core.user.User;
import com.ixleria.cwf.model.Product;
import com.ixleria.dashboard.ui.widget.DashboardWidget;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;

@SuppressWarnings("serial")
/**
 * This widget is for showing overall Alert status 
 * @see com.ixleria.common.dashboard.Composers.DashboardBaseWidgetComposer
 */
public class AlertStatusComposer extends DashboardBaseWidgetComposer {

	protected final static Logger log=Logger.getLogger(AlertStatusComposer.class);
	
	@Wire private Image alertIcon;

	private AnnotateDataBinder binder;
	private User currentUser;
	private Product currentProduct;
	
	/**
	 * Per-instance id for the last-seen label, so the client script can find the right label when
	 * several of these widgets share a page.
	 */
	private String labelId;

	@Wire private Hbox mainContainer;
	@Wire private Hbox errorContainer;
	@Wire private Hbox totalAlertsBox;

	@Wire private Label lastSeenLabel;

	private String url = null;
	private WidgetsAlertStatus widgetsAlertStatus;

	@Override
	public void doAfterCompose(DashboardWidget widget) throws Exception {
		/**
		 * This method does some initialization for the widget e.g. setting data
		 * binder etc.
		 * 
		 * @see com.ixleria.common.dashboard.Composers.DashboardBaseWidgetComposer#doAfterCompose(com.ixleria.dashboard.ui.widget.DashboardWidget)
		 */
		super.doAfterCompose(widget);
		currentUser = SessionUtil.getCurrentUser();
		currentProduct = config.getProduct();
		String instanceName = config.getProduct().getInstanceName();
		binder = new AnnotateDataBinder(getSelf());
		// This is set through the class, so it is shared by every widget, and the product of the
		// most recently composed widget is the one left there.
		WebUtil.productForDashboard = config.getProduct();
		
		// Both boxes stay hidden until setWidgetData shows exactly one of them.
		mainContainer.setVisible(false);
		errorContainer.setVisible(false);
		
		// For an instance named "prod" the id becomes "lastSeenLabelprod", which setWidgetData
		// later passes to setLastSeen.
		labelId = "lastSeenLabel" + instanceName;
		lastSeenLabel.setId(labelId);

	}

	public String getDataURI() {
		// The two parts are joined with nothing between them, so any "/" separator must already
		// end the REST URL or begin the data URI.
		return String.format("%s%s", config.getProduct().getRestUrl(), config.getDataURI());
		
	}

	public String getEventName() {
		// Keyed by widget config id and class name. For example, id 7 gives
		// "7:com.ixleria.SQLEnterpriseJobManager.ui.WidgetComposers.AlertStatusComposer", so each
		// widget gets its own event.
		return String.format("%d:%s", config.getId(), AlertStatusComposer.class.getName());
	}

	public TypeReference<?> getModelType() {
		// The anonymous subclass keeps the generic type at runtime, which is how Jackson knows to
		// build a WidgetsAlertStatus.
		return new TypeReference<WidgetsAlertStatus>() {
		};
	}

	public void setWidgetData(Object obj) {
		try {
			if (obj != null) {
				mainContainer.setVisible(true);
				errorContainer.setVisible(false);
				widgetsAlertStatus = (WidgetsAlertStatus) obj;
				// Checks go from most to least severe, and the first count above zero picks the
				// icon. With 0 critical, 3 warning and 5 ok alerts the warning icon is used. If
				// every count is zero, no alertIcon bean is bound in this call.
				if (widgetsAlertStatus.getTotalCriticalAlerts()>0) {
					binder.bindBean("alertIcon", ELFunctions.getImageURLForDashboard("alert-big"));
				} else if (widgetsAlertStatus.getTotalWarningAlerts()>0) {
					binder.bindBean("alertIcon", ELFunctions.getImageURLForDashboard("widgets-warning32x32"));
				} else if (widgetsAlertStatus.getTotalInformationalAlerts()>0) {
					binder.bindBean("alertIcon", ELFunctions.getImageURLForDashboard("widget-informational-32x32"));
				} else if (widgetsAlertStatus.getTotalOkAlerts()>0) {
					binder.bindBean("alertIcon", ELFunctions.getImageURLForDashboard("widget-ok-32x32"));
				}
				binder.bindBean("status", widgetsAlertStatus);
				// The component is redrawn and loadAll pushes the newly bound beans into the page
				// before the script runs.
				comp.invalidate();

				binder.loadAll();
				// setLastSeen runs in the browser only after the data is loaded, and it receives
				// the per-instance label id.
				Clients.evalJavaScript("setLastSeen('" + labelId + "')");
				

			} else {
				// A null object is treated as a failed fetch: the message is bound, the previous
				// status is cleared and only the error box is shown.
				binder.bindBean("message",
						"Error while fetching data. Please check log for more details.");
				widgetsAlertStatus = null;
				mainContainer.setVisible(false);
				errorContainer.setVisible(true);
				binder.loadAll();
			}

		} catch (Exception e) {
		}

	}
	
	/**
	 * navigate to appropriate page on clicking widget
	 */
	@Listen("onClick = #totalAlertsDiv")
	public void totalAlerts() {
		String firstPart=config.getProduct().getRestUrl().toString();
		// For a REST URL of "/app/rest", split gives ["", "app", "rest"], so index 1 is "app" when
		// the URL starts with a slash.
		firstPart=firstPart.split("/")[1];
		// Continuing the example with instance "inst", url becomes "app/inst/" and the redirect
		// goes to "app/inst/index".
		url=firstPart+ "/" +config.getProduct().getInstanceName()+ "/";
		 Executions.sendRedirect(url+"index");
	}
	
	/** @return : returns the label id*/
	public String getLabelId() {
		return labelId;
	}

	/** @param labelId : the label id to be set */
	public void setLabelId(String labelId) {
		this.labelId = labelId;
	}

}
