/*
 * Offers an export menu for a list of instances and turns the chosen entry into a report. The
 * list-aware performAction stores the instances, view and subtitle in fields, builds a popup with
 * one Menuitem per format, attaches the popup to the hosting dialog and opens it at the trigger.
 * Each Menuitem carries a format code as its value and has the same kind of click listener. That
 * listener builds a fresh InstanceListViewReport from the stored fields and dispatches on the
 * clicked item's code. The single-argument performAction does nothing, so the popup path is the
 * one that exports.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.BaseInstanceView;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.InstanceListItem;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.InstanceListViewReport;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.io.IOException;
import java.util.List;

import net.sf.jasperreports.engine.JRException;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;

public class ExportReportAction extends BaseInstanceAction {
	private static final String INSTANCES_REPORT_NAME = "Instances";
	private static final String INSTANCES_REPORT_TYPE_PDF = "PDF";
	private static final String INSTANCES_REPORT_TYPE_XLS = "XLS";
	private static final String INSTANCES_REPORT_TYPE_XML = "XML";
	private static final String INSTANCES_REPORT_TYPE_CSV = "CSV";

	/**
	 * Set by performAction and read later by the click listener, so a click exports whatever list
	 * the most recent performAction stored.
	 */
	private List<InstanceListItem> listInstances;
	private BaseInstanceView instanceView;
	private String subTitlePart;

	public void performAction(List<InstanceListItem> listInstans, BaseInstanceView view, String subTitlePart, Component actionTrigger, Component hostingDialog,
			String popupLocationString) {
		this.listInstances = listInstans;
		this.instanceView = view;
		this.subTitlePart = subTitlePart;

		Menupopup reportsMenupopup = new Menupopup();

		reportsMenupopup.getChildren().add(getReportMenuitem("Labels.export-as-pdf", INSTANCES_REPORT_TYPE_PDF));
		reportsMenupopup.getChildren().add(getReportMenuitem("Sjm.Labels.export-as-scv", INSTANCES_REPORT_TYPE_CSV));
		reportsMenupopup.getChildren().add(getReportMenuitem("Labels.export-as-xml", INSTANCES_REPORT_TYPE_XML));
		// The popup is added to the hosting dialog so it has a parent on the page before open
		// positions it relative to actionTrigger.
		hostingDialog.getChildren().add(reportsMenupopup);
		reportsMenupopup.open(actionTrigger, popupLocationString);

	}

	@Override
	public void performAction(List<Instance> instances) {
		// Empty as will not be needed
	}

	@Override
	public String getTitleI18NKey() {
		return "Labels.export";
	}

	@Override
	public ActionType getActionType() {
		return ActionType.SingleOrMultiInstanceAction;
	}

	@Override
	public boolean opensPopupmenu() {
		return true;
	}

	private Menuitem getReportMenuitem(String labelKey, String value) {
		Menuitem	menuitem = new Menuitem(ELFunctions.getLabel(labelKey));

		menuitem.setValue(value);
		// Each item gets its own listener instance, but they all behave the same; the format is
		// taken from the clicked item's value, not from this call.
		menuitem.addEventListener(Events.ON_CLICK, getMenuitemOnClickEventListener());
		return menuitem;
	}

	private EventListener<Event> getMenuitemOnClickEventListener() {
		return new EventListener<Event>() {
			@Override
			public void onEvent(Event event) throws Exception {
				// The report is built before the target is checked, so its data map is filled even
				// when the event carries no Menuitem.
				InstanceListViewReport report = makeInstanceViewReport();
				try {
					if (event != null && event.getTarget() != null && event.getTarget() instanceof Menuitem) {
						Menuitem menuitem = (Menuitem) event.getTarget();
						
						// A value that matches none of the cases falls through the switch and
						// generates nothing.
						switch ((String) menuitem.getValue()) {
						case INSTANCES_REPORT_TYPE_PDF:
							report.generatePDF();
							break;
						case INSTANCES_REPORT_TYPE_XLS:
							report.generateXLSReport();
							break;
						case INSTANCES_REPORT_TYPE_XML:
							report.generateXMLReport();
							break;
						case INSTANCES_REPORT_TYPE_CSV:
							report.generateCSVReport();
							break;
						}
					}
				} catch (JRException | IOException ex) {
					// Only JRException and IOException are caught here; both are logged and shown
					// in an error box under the same label key.
					LOG.error(ex, "Labels.failed-to-export-report");
					WebUtil.showErrorBox(ex, "Labels.failed-to-export-report");
				}
			}
		};
	}

	private InstanceListViewReport makeInstanceViewReport() {

		String subTitle = subTitlePart;
		// The title is read from the view at click time, while the subtitle is the part stored by
		// performAction and the report name is the fixed "Instances" constant.
		InstanceListViewReport report = new InstanceListViewReport(
				instanceView.getTitle(),
				subTitle,
				INSTANCES_REPORT_NAME);

		// Fills the report's data from the stored list and view; the generate methods above rely
		// on this having run.
		report.setDataMapForListInstance(listInstances,instanceView);	
		return report;
	}

}
