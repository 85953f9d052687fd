/*
 * Drives a dashboard widget that lists instances ranked by alert count, with a settings popup for
 * how many rows to show. The widget base class is expected to fetch JSON from getDataURI, decode
 * it with getModelType and hand the result to setWidgetData, which either shows an error panel or
 * fills the listbox after scaling each row's severity against the largest alert count. Saving the
 * popup writes the "Limit" setting into the same map that getDataURI reads, persists it and
 * reloads the data. Clicking a row redirects to that instance's view page.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.WidgetComposers;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixleria.SQLEnterpriseJobManager.domain.WidgetsTopInstanceByAlertCount;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.common.dashboard.Composers.DashboardBaseWidgetComposer;
import com.ixleria.core.user.User;
import com.ixleria.cwf.model.Product;
import com.ixleria.dashboard.ui.widget.DashboardWidget;
import com.ixleria.server.web.DashboardUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.ForwardEvent;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Button;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Intbox;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Popup;

public class TopInstanceByAlertCountComposer extends DashboardBaseWidgetComposer {

    protected static final Logger log = Logger.getLogger(TopInstanceByAlertCountComposer.class);
    @Wire(".top-x-resource-by-count-panel .top-x-instances-by-alerts-count")
    private Listbox topxInstancesListBox;

    private List<WidgetsTopInstanceByAlertCount> model;
    private ListModelList<WidgetsTopInstanceByAlertCount> listModel;
    @Wire
    private Intbox limit;

    @Wire
    private Button save;

    @Wire
    private Hbox errorContainer;

    @Wire
    private Popup widgetSettings;
    @Wire
    private Combobox productListCombobox;

    private AnnotateDataBinder binder;
    private User currentUser;

    private Product currentProduct;

    /**
     * Binds the widget's settings map as "setting" so the popup fields show the stored values.
     * Both the list and the error panel stay hidden until setWidgetData is first called.
     */
    @Override
    public void doAfterCompose(DashboardWidget widget) throws Exception {
        super.doAfterCompose(widget);
        binder = new AnnotateDataBinder(getSelf());
        // This is a static field, so the product of the most recently composed widget is the one
        // visible to every other user of WebUtil.
        WebUtil.productForDashboard = config.getProduct();

        Map<String, String> setting = config.getSettingsMap();
        binder.bindBean("setting", setting);
        binder.loadAll();

        topxInstancesListBox.setVisible(false);

        errorContainer.setVisible(false);
    }

    @Listen("onClick=#settingsActionButton")
    public void openSettingsPopup(Event event) {
        widgetSettings.open(event.getTarget(), "start_after");
    }

    /**
     * The limit defaults to 10 and stays 10 when "Limit" is missing or not an integer; a bad value
     * is only logged. For example, a Limit of "5" yields the product REST URL, then the widget's
     * data URI, then "?limit=5".
     */
    public String getDataURI() {
        Map<String, String> setting = config.getSettingsMap();
        int limit = 10;
        if (setting != null && setting.containsKey("Limit")) {
            try {
                limit = Integer.parseInt(setting.get("Limit"));
            } catch (NumberFormatException e) {
                log.error(String.format("Unable to parse limit value for widget %s on viewId %d", config.getName(), viewId));
            }
        }
        return String.format("%s%s?limit=%d", config.getProduct().getRestUrl(), config.getDataURI(), limit);
    }

    /**
     * Combines the widget config id with this class name, for example "42:" followed by the fully
     * qualified class name, so each widget instance gets its own event name.
     */
    public String getEventName() {
        return String.format("%d:%s", config.getId(), TopInstanceByAlertCountComposer.class.getName());
    }

    /**
     * The anonymous subclass keeps the generic list type available at runtime, which matches the
     * cast in setWidgetData.
     */
    public TypeReference<?> getModelType() {
        return new TypeReference<List<WidgetsTopInstanceByAlertCount>>() {
        };
    }

    public void setWidgetData(Object widgetData) {
        // A null value means the fetch failed. The bound "message" text replaces the list in the
        // view.
        if (widgetData == null) {
            String errorMessage = "Error while fetching data. Please check log for more details.";
            binder.bindBean("message", errorMessage);
            binder.loadAll();

            topxInstancesListBox.setVisible(false);
            errorContainer.setVisible(true);
        } else {
            model = (List<WidgetsTopInstanceByAlertCount>) widgetData;
            listModel = new ListModelList<>(model);
            updateRelativeSeverity(listModel);
            topxInstancesListBox.setModel(listModel);
            topxInstancesListBox.setVisible(true);
            errorContainer.setVisible(false);
        }
    }

    /**
     * Scales every row's alert count to a percentage of the highest count. For counts 5, 10 and 2,
     * max is 10, giving 50, 100 and 20. When the list is empty or every count is 0, max stays 0
     * and no value is set, which avoids dividing by zero.
     */
    private void updateRelativeSeverity(ListModelList<WidgetsTopInstanceByAlertCount> list) {
        double max = 0.0;
        if (list != null && list.size() > 0) {
            for (WidgetsTopInstanceByAlertCount instance : list) {
                if (getUtilization(instance) != null) {
                    double tempVal = Double.parseDouble(getUtilization(instance));
                    if (tempVal > max) {
                        max = tempVal;
                    }
                }
            }
            if (max > 0) {
                for (WidgetsTopInstanceByAlertCount instance : list) {
                    instance.setRelativeSeverityValue(Double.parseDouble(getUtilization(instance)) * 100 / max);
                }
            }
        }
    }

    /**
     * Turns the alert count into a string by concatenation, so the result is never null and the
     * null check in updateRelativeSeverity always passes.
     */
    private String getUtilization(WidgetsTopInstanceByAlertCount instance) {
        String utilization = "" + instance.getAlertCount();
        return utilization;
    }

    @Listen("onClick=#save")
    public void onSave(Event event) {
        // An empty value or one above 10 is rejected and nothing is saved.
        if(limit.getValue()==null) {
            limit.focus();
            limit.setErrorMessage("Limit is required");
            return;
        }
        if(limit.getValue()>10) {
            //show error that limit should be max 10
            limit.focus();
            limit.setErrorMessage("Limit can't be more than 10");
            return;
        }
        // Mutates the live config map, so getDataURI picks up the new limit in the loadWidgetData
        // call that follows.
        Map<String, String> setting = config.getSettingsMap();
        setting.put("Limit", limit.getValue().toString());
        DashboardUtils.updateWidgetSettings(viewId, config.getId(), setting);
        widgetSettings.close();
        loadWidgetData();
    }

    @Listen("onClickSelectedInstance = #topxInstancesListBox")
    public void onClickSelectedInstance(ForwardEvent event) {
        WidgetsTopInstanceByAlertCount widgetsTopInstanceByAlertCount = (WidgetsTopInstanceByAlertCount) event.getData();
        String instanceName = widgetsTopInstanceByAlertCount.getInstanceName();
        try {
            // If encoding fails, an error box is shown and the raw, unencoded name is still used
            // in the redirect.
            instanceName = URLEncoder.encode(instanceName, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            WebUtil.showErrorBox(ex.getMessage(), new Object[]{"Sjm.Labels.exception-unsupported-ncoding-exception"});
        }
        String firstPart=config.getProduct().getRestUrl().toString();
        // Takes the second "/" segment of the REST URL. For "/sjm/rest", splitting gives "", "sjm"
        // and "rest", so "sjm" is kept.
        firstPart = firstPart.split("/")[1];

        String url = firstPart+"/"+config.getProduct().getInstanceName()+"/";

        Executions.getCurrent().sendRedirect(url + "instance-view?instanceName=" + instanceName);
    }
}
