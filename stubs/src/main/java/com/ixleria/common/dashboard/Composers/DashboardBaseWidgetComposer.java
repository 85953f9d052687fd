// Stand-in for the maker's framework class com.ixleria.common.dashboard.Composers.DashboardBaseWidgetComposer (not served by any registry): only the members this project calls.
package com.ixleria.common.dashboard.Composers;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixleria.common.rest.CoreRestClient;
import com.ixleria.common.rest.RestResponse;
import com.ixleria.dashboard.ui.widget.DashboardWidget;
import com.ixleria.dashboard.ui.widget.DashboardWidgetConfig;
import com.ixleria.server.web.DashboardUtils;

import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.select.SelectorComposer;

/**
 * Base of a dashboard widget composer. It takes the configuration and view id from the widget, applies the settings
 * saved for it, and loads the widget's data: a GET of {@link #getDataURI()} through the core REST client, read as
 * {@link #getModelType()} and handed to {@link #setWidgetData(Object)} (null when the call fails or does not answer
 * 200). Loading goes through a desktop event queue named {@link #getEventName()}, so the data arrives after the
 * subclass has finished composing, in the same request.
 */
@SuppressWarnings("serial")
public abstract class DashboardBaseWidgetComposer extends SelectorComposer<DashboardWidget> {

	private static final Logger LOG = Logger.getLogger(DashboardBaseWidgetComposer.class);

	protected DashboardWidgetConfig config;
	protected int viewId;
	protected Component comp;

	@Override
	public void doAfterCompose(DashboardWidget widget) throws Exception {
		super.doAfterCompose(widget);
		comp = widget;
		config = widget.getConfig();
		viewId = widget.getViewId();
		Map<String, String> saved = DashboardUtils.getWidgetSettings(viewId, config.getId());
		if (saved != null) {
			config.getSettingsMap().putAll(saved);
		}
		queue().subscribe(new EventListener<Event>() {
			@Override
			public void onEvent(Event event) {
				setWidgetData(fetchWidgetData());
			}
		});
		loadWidgetData();
	}

	/** Fetches the data again and hands it to {@link #setWidgetData(Object)}. */
	public void loadWidgetData() {
		queue().publish(new Event(getEventName()));
	}

	private EventQueue<Event> queue() {
		return EventQueues.lookup(getEventName(), EventQueues.DESKTOP, true);
	}

	private Object fetchWidgetData() {
		String uri = getDataURI();
		try {
			RestResponse<?> response = CoreRestClient.getInstance().getProductData(uri, getModelType());
			if (response != null && response.getHttpReturnCode() == 200) {
				return response.getResultObject();
			}
			LOG.error("Widget data request " + uri + " answered "
					+ (response == null ? "nothing" : String.valueOf(response.getHttpReturnCode())));
		} catch (Exception e) {
			LOG.error("Widget data request " + uri + " failed", e);
		}
		return null;
	}

	/** Full URL of the widget's data: the product's REST URL, the configured data URI and any query. */
	public abstract String getDataURI();

	/** Name of the event queue that carries this widget's loads; unique per widget on the desktop. */
	public abstract String getEventName();

	/** Type the JSON answer is read as. */
	public abstract TypeReference<?> getModelType();

	/** Receives the data read, or null when it could not be fetched. */
	public abstract void setWidgetData(Object data);
}
