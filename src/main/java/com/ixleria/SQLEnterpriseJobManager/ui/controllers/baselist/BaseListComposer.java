/*
 * Base ZK selector composer for list pages, adding an export menu, a refresh link and
 * version-change handling around a BaseList that a subclass supplies. After composing, it
 * subscribes to an application-wide event queue named after the subclass's version resource; a
 * posted event enables the refresh link. Clicking the link copies the upcoming version into the
 * current version map, calls doRefresh and disables the link again. Each export menu item carries
 * a report type value that picks which generator runs on a fresh report from makeViewReport.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.baselist;

import com.ixleria.SQLEnterpriseJobManager.report.IxleriaReport;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.instances.actions.BaseInstanceAction;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.version.LocalVersionInfo;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.version.VersionInfoResource;

import java.io.IOException;
import java.util.List;

import net.sf.jasperreports.engine.JRException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.A;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;

/***
 * Extended SelectorComposer for all listview instances
 * 
 */
public abstract class BaseListComposer extends SelectorComposer<Component>{
	private static final Logger log = LoggerFactory.getLogger(BaseListComposer.class);
	private static final long serialVersionUID = 1L;
    /**
     * An i18n logger, used with message keys when an export fails.
     */
    protected static final mazz.i18n.Logger LOG = mazz.i18n.LoggerFactory.getLogger(BaseInstanceAction.class);
    
    /**
     * These strings are stored as Menuitem values and matched in the export switch; only PDF, CSV
     * and XML items are added to the menu.
     */
    private static final String REPORT_TYPE_PDF = "PDF";
    private static final String REPORT_TYPE_XLS = "XLS";
    private static final String REPORT_TYPE_XML = "XML";
    private static final String REPORT_TYPE_CSV = "CSV";
	
	@Wire
	protected Div actionLinksDiv;
	
	/**
	 * Shared by addRefreshButton, the version queue listener and onRefresh; both listeners skip it
	 * while it is null.
	 */
	protected A refreshLink;
	
	/**
	 * Returns a new separator label on every call, because a ZK component can have only one
	 * parent.
	 */
	protected Label getSeparatorLabel(){
        Label separatorLabel = new Label("|");
        separatorLabel.setSclass("H5 padding-lr-12");
        return separatorLabel;
    }
	
	protected abstract BaseList getList();
    
    protected abstract String getReportName();
    
    protected abstract String getSubTitle();
    
    protected abstract void updateListHeader();   
    
    protected abstract <T extends IxleriaReport>T makeViewReport(); 
    protected abstract VersionInfoResource getVersionInfoResource();
    
    @Override
    public void doAfterCompose(Component component) throws Exception {
    	super.doAfterCompose(component);
    	
    	// Application scope shares the queue across sessions, and the true flag creates it on
    	// first lookup, so subscribing does not need a publisher to exist yet.
    	EventQueues.lookup("new-version-available_" + getVersionInfoResource(), EventQueues.APPLICATION, true)
    	.subscribe(new EventListener() {
			@Override
			public void onEvent(Event evt){
				logVersionNumbers();
				log.debug("NEW VERSION, RESOURCE = " + getVersionInfoResource());
				if(refreshLink != null)
					refreshLink.setDisabled(false);
			}
		});
    }
    
    /***
     * Add popup items to report list
     */
    protected void addExportMenupopup() {
        Button actionLink = getExportLink();
        
        Menupopup reportsMenupopup = new Menupopup();
        reportsMenupopup.setId("exportMenupopup");
        
        reportsMenupopup.getChildren().add(getReportMenuitem("Labels.export-as-pdf", REPORT_TYPE_PDF));
        reportsMenupopup.getChildren().add(getReportMenuitem("Sjm.Labels.export-as-scv", REPORT_TYPE_CSV));
        reportsMenupopup.getChildren().add(getReportMenuitem("Labels.export-as-xml", REPORT_TYPE_XML));
        
        // Refers to the popup by the id set above and opens it just below the button's start edge.
        actionLink.setPopup("exportMenupopup, position=after_start");
        
        List<Component> children = actionLinksDiv.getChildren();
        children.add(actionLink);
        children.add(reportsMenupopup);
    }
    
    private Button getExportLink() {
    	Button actionLink = new Button();

        actionLink.setLabel("Export");
        actionLink.applyProperties();
        actionLink.setZclass("ixleria-button-primary");
        actionLink.setStyle("margin-right: 0 !important");
        
        return actionLink;
    }
    
    protected A addRefreshButton(){
    	// An existing link is only re-added and disabled, so its click listener and icon are not
    	// attached a second time.
    	if(refreshLink != null){
    		actionLinksDiv.getChildren().add(refreshLink);
    		refreshLink.setDisabled(true);
    		return refreshLink;
    	}	
    	if( refreshLink == null){
    		refreshLink = new A();
    	}
    	Image img = new Image(ELFunctions.getSVGImageURL("refresh-icon"));
    	img.setSclass("refreshIconClass");
    	img.setStyle("cursor: pointer");
    	refreshLink.addEventListener("onClick", onRefresh());
    	refreshLink.getChildren().add(img);
    	
		actionLinksDiv.getChildren().add(refreshLink);
		// The link starts disabled and is enabled only when a new-version event arrives.
		refreshLink.setDisabled(true);
    	return refreshLink;
	}
     
    private EventListener<Event> getMenuitemOnClickEventListener() {
        return new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                // A new report is built on every click, before the event target is checked.
                IxleriaReport report = makeViewReport();
                try {
                    if (event != null && event.getTarget() != null && event.getTarget() instanceof Menuitem) {
                        Menuitem menuitem = (Menuitem) event.getTarget();
                        
                        // An unknown value reaches the default case and generates nothing.
                        switch (menuitem.getValue()) {
                        	case REPORT_TYPE_PDF:
                        		report.generatePDF();
                        		break;
                        		
                            case REPORT_TYPE_XLS:
                                report.generateXLSReport();
                                break;
                                
                            case REPORT_TYPE_XML:
                            	report.generateXMLReport();
                            	break;
                            	
                            case REPORT_TYPE_CSV:
                                report.generateCSVReport();
                                break;

                            default:
                                break;
                        }
                    }
                } catch (JRException | IOException ex) {
                    LOG.error(ex, "Labels.failed-to-export-report");
                    WebUtil.showErrorBox(ex, "Labels.failed-to-export-report");
                }
            }
        };
    }
    
    private Menuitem getReportMenuitem(String labelKey, String value) {
        Menuitem menuitem = new Menuitem(ELFunctions.getLabel(labelKey));
        menuitem.setValue(value);
        menuitem.addEventListener("onClick", getMenuitemOnClickEventListener());
        
        return menuitem;
    }
	
    /**
     * Lets subclasses attach an event whose only effect is rebuilding the list header through
     * updateListHeader.
     */
    protected EventListener<Event> getUpdateSummaryEventListener() {
        return new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                updateListHeader();
            }
        };
    }
    
    protected EventListener onRefresh(){
		return new EventListener(){
			@Override
			public void onEvent(Event evt){
				// The upcoming version becomes the current one before doRefresh runs; for example,
				// current 4 and upcoming 5 leaves current at 5.
				Long newVersion = logVersionNumbers();
				LocalVersionInfo.INSTANCE.getCurrentVersionInfoMap().put(getVersionInfoResource(), newVersion);
				doRefresh();
				if(refreshLink != null){
					refreshLink.setDisabled(true);
				}
			}	
		};
	}
	
    protected abstract void refreshWidget();
	
    protected abstract void doRefresh();

	/**
	 * Reads the upcoming version for this composer's resource, logs it at debug level beside the
	 * current one, and returns it.
	 */
	private Long logVersionNumbers() {
		Long newVersion = LocalVersionInfo.INSTANCE.getUpcomingVersionInfoMap().get(getVersionInfoResource());
		log.debug("RESOURCE = " + getVersionInfoResource() + 
				", CURRENT VERSION = " + LocalVersionInfo.INSTANCE.getCurrentVersionInfoMap().get(getVersionInfoResource()) +
				", NEW VERSION = " + newVersion);
		return newVersion;
	}

    
}
