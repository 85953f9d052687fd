/*
 * Gathers the console's static UI helpers. Every box goes through label, which resolves keys, then
 * through showBox or showMessageBox. These choose between a blocking Messagebox, a custom box that
 * does not wait, and a log line, depending on whether a ZK execution and an event listener are
 * current. The component helpers walk the component tree depth-first. getCurrentProduct builds the
 * product from the REST URL setting and falls back to productForDashboard. Each trigger method
 * publishes one named event on an application-wide event queue, so listeners on every desktop of
 * the application receive it.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import com.ixleria.SQLEnterpriseJobManager.common.Products;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.service.rest.CoreConfiguration;
import com.ixleria.ccl.IxleriaGrid;
import com.ixleria.core.user.User;
import com.ixleria.cwf.model.Product;
import com.ixleria.cwf.ui.dialogs.CustomMessageBox;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContextHolder;
import org.zkoss.calendar.event.CalendarsEvent;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.ext.Disable;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zkplus.databind.DataBinder;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Window;

/**
 * Static helpers of the web console: message boxes, component look-ups, the current product and
 * the refresh events the list pages listen to.
 *
 * Message arguments are i18n keys; text that is not a key is shown as it is. The boxes that return
 * an answer wait for it, so they need ZK event threads; one asked for while a page is composed
 * (outside an event listener) can't wait, so it is shown with an OK button and the caller goes on
 * as if it were cancelled. A box asked for outside a ZK execution (a worker thread) is only logged.
 */
public final class WebUtil {

    private static final Logger log = Logger.getLogger(WebUtil.class);

    /**
     * Pages of the message boxes (CustomMessageBoxComposer.URL and SaveUserPreferenceDialog.URL, which
     * adds a "do not show again" row), and their creation arguments and result attribute, as
     * CustomMessageBoxComposer reads and writes them.
     */
    public static final String CUSTOM_MESSAGE_BOX_ZUL = "/components/dialogs/custom-message-box.zul";
    public static final String SAVE_USER_PREFERENCE_DIALOG_ZUL = "/components/dialogs/saveUserPreferenceDialog.zul";
    public static final String ARG_MESSAGES = "messages";
    public static final String ARG_TITLE = "title";
    public static final String ARG_ICON = "icon";
    public static final String ARG_RESPONSES = "responses";
    public static final String ARG_PREFERENCE_KEY = "preferenceKey";
    public static final String ATTR_USER_RESPONSE = "userResponse";

    /**
     * Style class that shows a loading spinner over a grid whose rows are not rendered yet.
     */
    public static final String SPINNER_SCLASS = "grid-spinner";

    /**
     * Title keys, resolved through label like the messages.
     */
    private static final String TITLE_ERROR = "Labels.error";
    private static final String TITLE_WARNING = "Labels.warning";
    private static final String TITLE_SUCCESS = "Messages.success";
    private static final String TITLE_INFORMATION = "Labels.information";

    /**
     * Notifications close by themselves after this many milliseconds, three seconds.
     */
    private static final int NOTIFICATION_MILLIS = 3000;

    /**
     * Product of the dashboard widget composed last. It stands in as the current product when no
     * REST URL is configured.
     */
    public static Product productForDashboard;

    private WebUtil() {
    }

    // ---------------------------------------------------------------- error boxes

    public static void showErrorBox(String messageKey) {
        // An unknown key is shown as written, because label falls back to the key itself.
        showBox(label(messageKey), label(TITLE_ERROR), Messagebox.OK, Messagebox.ERROR);
    }

    /**
     * An error box with the given title.
     */
    public static void showErrorBox(String message, String titleKey) {
        showBox(label(message), label(titleKey), Messagebox.OK, Messagebox.ERROR);
    }

    /**
     * An error box whose message takes the parameters as {0}, {1}, ...
     */
    public static void showErrorBox(String messageKey, Object... params) {
        // A single String argument after the key selects the two-String overload, which takes it
        // as a title key, not as {0}.
        showBox(label(messageKey, params), label(TITLE_ERROR), Messagebox.OK, Messagebox.ERROR);
    }

    /**
     * Shows the message, followed by the cause's own message when there is a cause.
     */
    public static void showErrorBox(Throwable cause, String messageKey) {
        // The explicit empty array picks the varargs overload; the two-argument call would select
        // this method again.
        showErrorBox(cause, messageKey, new Object[0]);
    }

    public static void showErrorBox(Throwable cause, String messageKey, Object... params) {
        String message = label(messageKey, params);
        if (cause != null) {
            // The cause and its stack trace are logged whether or not the box can be shown.
            log.error(message, cause);
            String detail = cause.getLocalizedMessage();
            // The cause's message is added on a new line, itself passed through label, unless it
            // is empty or equals the message, e.g. message "Save failed" and cause "timeout" give
            // "Save failed" then "timeout"; an empty message leaves the detail alone.
            if (detail != null && !detail.isEmpty() && !detail.equals(message)) {
                message = message.isEmpty() ? label(detail) : message + "\n" + label(detail);
            }
        }
        showBox(message, label(TITLE_ERROR), Messagebox.OK, Messagebox.ERROR);
    }

    /**
     * With stopsExecution the box is modal and the caller waits until it is closed, as
     * showSuccessBoxThatStopsExecution does; otherwise it is a notification and the caller goes on.
     */
    public static void showErrorBox(boolean stopsExecution, String messageKey) {
        if (stopsExecution) {
            showErrorBox(messageKey);
        } else {
            showNotification(label(messageKey), Clients.NOTIFICATION_TYPE_ERROR);
        }
    }

    /**
     * The messages, one a line.
     */
    public static void showMessageListErrorBox(List<String> messageKeys, String titleKey) {
        List<String> lines = new ArrayList<String>();
        for (String messageKey : messageKeys) {
            lines.add(label(messageKey));
        }
        // An empty list gives a box with an empty message.
        showBox(String.join("\n", lines), label(titleKey), Messagebox.OK, Messagebox.ERROR);
    }

    /**
     * The message is shown as given; an empty title gives the default error title.
     */
    public static void showErrorDialog(String message, String title) {
        // Unlike the other boxes the message is not looked up as a key; only the title is.
        showBox(message == null ? "" : message, title == null || title.isEmpty() ? label(TITLE_ERROR) : label(title), Messagebox.OK,
                Messagebox.ERROR);
    }

    // ---------------------------------------------------------------- other boxes

    public static void showWarning(String messageKey, String titleKey) {
        showBox(label(messageKey), label(titleKey), Messagebox.OK, Messagebox.EXCLAMATION);
    }

    /**
     * Two messages, one a line.
     */
    public static void showWarning(String messageKey, String detailKey, String titleKey) {
        // Both keys go through label and are joined by a line break.
        showBox(label(messageKey) + "\n" + label(detailKey), label(titleKey), Messagebox.OK, Messagebox.EXCLAMATION);
    }

    /**
     * Same box as showWarning.
     */
    public static void showWarningBoxCustom(String messageKey, String titleKey) {
        showWarning(messageKey, titleKey);
    }

    /**
     * A short notification; the caller does not wait for it.
     */
    public static void showSuccessBox(String messageKey) {
        showNotification(label(messageKey), Clients.NOTIFICATION_TYPE_INFO);
    }

    /**
     * A modal box; the caller waits until the user closes it.
     */
    public static void showSuccessBoxThatStopsExecution(String messageKey) {
        showBox(label(messageKey), label(TITLE_SUCCESS), Messagebox.OK, Messagebox.INFORMATION);
    }

    public static void showInformationBox(String messageKey) {
        showBox(label(messageKey), label(TITLE_INFORMATION), Messagebox.OK, Messagebox.INFORMATION);
    }

    // ---------------------------------------------------------------- questions

    /**
     * Asks a yes/no question; true when the user answers yes.
     */
    public static boolean showConfirmationBox(String messageKey, String titleKey) {
        // Outside an event listener showBox returns CANCEL, so the question reads as answered no.
        return showBox(label(messageKey), label(titleKey), Messagebox.YES | Messagebox.NO, Messagebox.QUESTION) == Messagebox.YES;
    }

    /**
     * Asks about the given items; the message may name their number as {0}.
     */
    public static boolean showConfirmationBox(String messageKey, String titleKey, Collection<?> items) {
        // A null collection counts as zero items.
        return showBox(label(messageKey, items == null ? 0 : items.size()), label(titleKey), Messagebox.YES | Messagebox.NO,
                Messagebox.QUESTION) == Messagebox.YES;
    }

    /**
     * Asks about a calendar drag: the dragged ghost stays on the calendar while the question is open
     * and is cleared once it is answered.
     */
    public static boolean showConfirmationBox(String messageKey, String titleKey, CalendarsEvent event) {
        // stopClearGhost keeps the dragged ghost visible while the box waits; finally clears it
        // even when the box throws.
        event.stopClearGhost();
        try {
            return showConfirmationBox(messageKey, titleKey);
        } finally {
            event.clearGhost();
        }
    }

    public static boolean showConfirmationBoxWithWarning(String messageKey, String titleKey) {
        // Like showConfirmationBox but with the warning icon.
        return showBox(label(messageKey), label(titleKey), Messagebox.YES | Messagebox.NO, Messagebox.EXCLAMATION) == Messagebox.YES;
    }

    /**
     * Asks a yes/no question whose message takes the given value as {0}.
     */
    public static boolean showConfirmationBoxCustom(String messageKey, String titleKey, String param) {
        // The value fills {0} as given; it is not looked up as a key.
        return showBox(label(messageKey, param), label(titleKey), Messagebox.YES | Messagebox.NO, Messagebox.QUESTION) == Messagebox.YES;
    }

    /**
     * Asks a yes/no question in the message box with a "do not show again" row whose state is kept
     * as the user preference preferenceKey. Once the user has ticked it, the question is no
     * longer shown and the answer is yes.
     */
    public static boolean showMessageBoxWithUserPreference(String messageKey, String titleKey, String preferenceKey) {
        // The preference is kept as text; a missing one defaults to false, and parseBoolean takes
        // only "true", in any case, as ticked.
        if (Boolean.parseBoolean(SessionUtil.getUserPreference(preferenceKey, String.valueOf(false)))) {
            return true;
        }
        Map<String, Object> args = new HashMap<String, Object>();
        args.put(ARG_PREFERENCE_KEY, preferenceKey);
        // The preference key travels in the creation arguments, and showSavePreference selects the
        // dialog page with the preference row.
        CustomMessageBox.UserResponse response = showMessageBox(true, Arrays.asList(label(messageKey)), label(titleKey), Messagebox.QUESTION,
                Arrays.asList(CustomMessageBox.UserResponse.YES, CustomMessageBox.UserResponse.NO), true, args);
        // A null response, from a box that could not wait, reads as no.
        return response == CustomMessageBox.UserResponse.YES || response == CustomMessageBox.UserResponse.OK;
    }

    /**
     * Opens a message box with the given lines, title, icon (a Messagebox icon) and buttons. A
     * modal box waits for the user and returns the button chosen, null when closed otherwise; a box
     * that is not modal returns null at once. showSavePreference opens the box with the "do not show
     * again" row.
     */
    public static CustomMessageBox.UserResponse showMessageBox(boolean modal, List<String> messages, String title, String icon,
            List<CustomMessageBox.UserResponse> buttons, boolean showSavePreference) {
        // A fresh map, as the private overload writes its own arguments into it.
        return showMessageBox(modal, messages, title, icon, buttons, showSavePreference, new HashMap<String, Object>());
    }

    private static CustomMessageBox.UserResponse showMessageBox(boolean modal, List<String> messages, String title, String icon,
            List<CustomMessageBox.UserResponse> buttons, boolean showSavePreference, Map<String, Object> args) {
        // Without a ZK execution no component can be created, so the box is only logged and no
        // answer is given.
        if (Executions.getCurrent() == null) {
            log.warn(title + ": " + messages);
            return null;
        }
        // These entries overwrite any caller argument of the same name.
        args.put(ARG_MESSAGES, messages);
        args.put(ARG_TITLE, title);
        args.put(ARG_ICON, icon);
        args.put(ARG_RESPONSES, buttons);
        // With a null parent the window becomes a root component of the current page.
        Window window = (Window) Executions.createComponents(showSavePreference ? SAVE_USER_PREFERENCE_DIALOG_ZUL : CUSTOM_MESSAGE_BOX_ZUL,
                null, args);
        // Only a modal request inside an event listener opens the window modally and reads the
        // answer; otherwise the window is highlighted and null returned at once.
        if (!modal || !Events.inEventListener()) {
            window.doHighlighted();
            return null;
        }
        window.doModal();
        return (CustomMessageBox.UserResponse) window.getAttribute(ATTR_USER_RESPONSE);
    }

    // ---------------------------------------------------------------- components

    /**
     * The first component of the desktop with the given id, whatever ID space it is in; null if
     * there is none.
     */
    public static Component getComponentById(Desktop desktop, String id) {
        // A null desktop or id gives null without a search.
        if (desktop == null || id == null) {
            return null;
        }
        // First each page's fellows, a look-up in the page's own ID space; then a depth-first walk
        // of all roots, which also reaches components inside nested ID spaces such as windows. A
        // fellow match wins over a deeper one.
        for (Page page : desktop.getPages()) {
            Component component = page.getFellowIfAny(id);
            if (component != null) {
                return component;
            }
        }
        for (Page page : desktop.getPages()) {
            for (Component root : page.getRoots()) {
                Component component = findById(root, id);
                if (component != null) {
                    return component;
                }
            }
        }
        return null;
    }

    /**
     * All descendants of the component that are of the given type, in document order.
     */
    public static <T> List<T> getChildrenByClass(Component parent, Class<T> type) {
        // Matches are collected in document order; the list is empty when none match.
        List<T> found = new ArrayList<T>();
        collectByClass(parent, type, found);
        return found;
    }

    /**
     * Disables or enables every descendant of the component that can be disabled.
     */
    public static void disableChildrenFrom(Component parent, boolean disabled) {
        // The parent itself is left unchanged, and the walk goes on below children that are not
        // Disable.
        for (Component child : parent.getChildren()) {
            if (child instanceof Disable) {
                ((Disable) child).setDisabled(disabled);
            }
            disableChildrenFrom(child, disabled);
        }
    }

    /**
     * The bean a data binder rendered into the list item, or the item's value when no binder did.
     */
    public static Object getRowBindingByComponent(Listitem listitem) {
        // A data binder stores the template map and variable name on items it renders; the bean
        // sits in the map under that name.
        Object templateMap = listitem.getAttribute(DataBinder.TEMPLATEMAP);
        Object varName = listitem.getAttribute(DataBinder.VARNAME);
        if (templateMap instanceof Map && varName != null) {
            return ((Map<?, ?>) templateMap).get(varName);
        }
        // Without binder data the item's own value is returned, which may be null.
        return listitem.getValue();
    }

    /**
     * Shows the loading spinner over the grid while it has rows to show and none is rendered yet,
     * and removes it once they are.
     */
    public static void overrideSpinnerGrid(IxleriaGrid grid, int itemCount) {
        if (grid == null) {
            return;
        }
        // Only the first row is checked: the grid counts as rendered once that row is loaded.
        boolean rendered = grid.getItemCount() > 0 && grid.getItemAtIndex(0).isLoaded();
        // E.g. itemCount 5 with no loaded row adds the spinner, while itemCount 0 removes it, so
        // an empty grid never spins.
        if (itemCount > 0 && !rendered) {
            grid.addSclass(SPINNER_SCLASS);
        } else {
            grid.removeSclass(SPINNER_SCLASS);
        }
    }

    // ---------------------------------------------------------------- product and session

    /**
     * The product this console serves, whose REST URL is the rest.url setting. It does not depend on
     * a ZK execution, so it also works while a login request is authenticated.
     */
    public static Product getCurrentProduct() {
        // The configured product is rebuilt on every call and wins over productForDashboard, which
        // is used only when no REST URL is set or the setting cannot be read.
        Product product = getConfiguredProduct();
        return product != null ? product : productForDashboard;
    }

    /**
     * The server-relative path of a page of the current product, e.g. "jobs" gives "/jobs".
     */
    public static String buildPathRelativeToCurrentProduct(String page) {
        // Any leading slash is kept, so "/jobs" stays "/jobs"; the product itself is not
        // consulted.
        return page.startsWith("/") ? page : "/" + page;
    }

    /**
     * True when the product is configured and the session holds an enabled, signed-in user.
     */
    public static boolean checkApplication() {
        // Without a product, no user check is made.
        if (getCurrentProduct() == null) {
            return false;
        }
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // All three are required: an authentication, a principal of the core User type, and the
        // session's logged-in flag.
        return authentication != null && authentication.getPrincipal() instanceof User && SessionUtil.isLoggedIn();
    }

    /**
     * False only for Internet Explorer before version 11, which ZK 9 does not support.
     */
    public static boolean isCompatibleBrowser() {
        Execution execution = Executions.getCurrent();
        // getBrowser yields the IE version, or null for other browsers; without an execution the
        // browser counts as compatible.
        Double ieVersion = execution == null ? null : execution.getBrowser("ie");
        return ieVersion == null || ieVersion >= 11;
    }

    // ---------------------------------------------------------------- refresh events

    public static void triggerAlertRuleRefreshEvent() {
        // Each trigger publishes one named event; listeners tell events apart by name, which is
        // why some triggers share a queue.
        publish(WebConstants.ALERT_RULE_PROPERTIES_REFRESH_EVENT_QUEUE, WebConstants.ALERT_RULE_PROPERTIES_REFRESH_EVENT);
    }

    public static void triggerAlertRuleSummaryRefreshEvent() {
        publish(WebConstants.ALERT_RULE_SUMMARY_REFRESH_EVENT_QUEUE, WebConstants.ALERT_RULE_SUMMARY_REFRESH_EVENT);
    }

    public static void triggerDashboardAlertsRefreshEvent() {
        publish(WebConstants.ALERTS_PROPERTIES_REFRESH_EVENT_QUEUE, WebConstants.ALERTS_PROPERTIES_REFRESH_EVENT);
    }

    public static void triggerInstanceRefreshEvent() {
        publish(WebConstants.INSTANCE_PROPERTIES_REFRESH_EVENT_QUEUE, WebConstants.INSTANCE_PROPERTIES_REFRESH_EVENT);
    }

    public static void triggerInstanceSummaryRefreshEvent() {
        publish(WebConstants.INSTANCE_SUMMARY_REFRESH_EVENT_QUEUE, WebConstants.INSTANCE_SUMMARY_REFRESH_EVENT);
    }

    public static void triggerJobRefreshEvent() {
        publish(WebConstants.JOB_LIST_REFRESH_EVENT_QUEUE, WebConstants.JOB_LIST_REFRESH_EVENT);
    }

    public static void triggerJobSummaryRefreshEvent() {
        publish(WebConstants.JOB_SUMMARY_REFRESH_EVENT_QUEUE, WebConstants.JOB_SUMMARY_REFRESH_EVENT);
    }

    public static void triggerJobChainRefreshEvent() {
        publish(WebConstants.JOB_CHAIN_LIST_REFRESH_EVENT_QUEUE, WebConstants.JOB_CHAIN_LIST_REFRESH_EVENT);
    }

    public static void triggerJobChainSummaryRefreshEvent() {
        publish(WebConstants.JOB_CHAIN_SUMMARY_REFRESH_EVENT_QUEUE, WebConstants.JOB_CHAIN_SUMMARY_REFRESH_EVENT);
    }

    public static void triggerJobChainDesignerRefreshEvent() {
        publish(WebConstants.JOB_CHAIN_DESIGNER_REFRESH_EVENT_QUEUE, WebConstants.JOB_CHAIN_DESINGER_REFRESH_EVENT);
    }

    /**
     * Refreshes the job list of the job chain designer.
     */
    public static void triggerJobListDesignerRefreshEvent() {
        publish(WebConstants.JOB_CHAIN_LIST_DESIGNER_REFRESH_EVENT_QUEUE, WebConstants.JOB_CHAIN_LIST_DESINGER_REFRESH_EVENT);
    }

    public static void triggerJobHistoryRefreshEvent() {
        publish(WebConstants.JOB_HISTORY_REFRESH_EVENT_QUEUE, WebConstants.JOB_HISTORY_REFRESH_EVENT);
    }

    /**
     * The job history widget listens on the job history queue.
     */
    public static void triggerJobHistoryWidgetRefreshEvent() {
        // Uses the job history queue with its own event name, so listeners can tell it from
        // triggerJobHistoryRefreshEvent.
        publish(WebConstants.JOB_HISTORY_REFRESH_EVENT_QUEUE, WebConstants.JOB_HISTORY_WIDGET_REFRESH_EVENT);
    }

    public static void triggerJobOverlapRefreshEvent() {
        publish(WebConstants.JOB_OVERLAP_REFRESH_EVENT_QUEUE, WebConstants.JOB_OVERLAP_REFRESH_EVENT);
    }

    public static void triggerJobPerformanceRefreshEvent() {
        publish(WebConstants.JOB_PERFORMANCE_REFRESH_EVENT_QUEUE, WebConstants.JOB_PERFORMANCE_REFRESH_EVENT);
    }

    public static void triggerJobTrendRefreshEvent() {
        publish(WebConstants.JOB_TREND_REFRESH_EVENT_QUEUE, WebConstants.JOB_TREND_REFRESH_EVENT);
    }

    public static void triggerTaskHistoryRefreshEvent() {
        publish(WebConstants.TASK_HISTORY_REFRESH_EVENT_QUEUE, WebConstants.TASK_HISTORY_REFRESH_EVENT);
    }

    /**
     * Refreshes the task list after a task action; the task list listens on the task scheduler
     * list queue.
     */
    public static void triggerTaskRefreshEvent() {
        // Shares its queue with triggerTaskSchedulerRefreshEvent and differs only in the event
        // name.
        publish(WebConstants.TASK_SCHEDULER_LIST_REFRESH_EVENT_QUEUE, WebConstants.TASK_LIST_REFRESH_EVENT);
    }

    public static void triggerTaskSchedulerRefreshEvent() {
        publish(WebConstants.TASK_SCHEDULER_LIST_REFRESH_EVENT_QUEUE, WebConstants.TASK_SCHEDULER_LIST_REFRESH_EVENT);
    }

    public static void triggerTaskSchedulerSummaryRefreshEvent() {
        publish(WebConstants.TASK_SCHEDULER_SUMMARY_REFRESH_EVENT_QUEUE, WebConstants.TASK_SCHEDULER_SUMMARY_REFRESH_EVENT);
    }

    // ---------------------------------------------------------------- internals

    private static void publish(String queueName, String eventName) {
        // The true argument creates the queue if no one has subscribed yet; APPLICATION scope
        // reaches every desktop of the application.
        EventQueues.lookup(queueName, EventQueues.APPLICATION, true).publish(new Event(eventName));
    }

    private static String label(String key, Object... params) {
        // A null key gives empty text, so a box never shows null.
        if (key == null) {
            return "";
        }
        // Parameters go through getLabelWithParams only when there are any, e.g. a key with one
        // param fills {0}.
        String text = (params == null || params.length == 0) ? ELFunctions.getLabel(key) : ELFunctions.getLabelWithParams(key, params);
        // A null label means no such key; the key itself is shown, which lets plain text pass
        // through.
        return text == null ? key : text;
    }

    /**
     * Shows a Messagebox and returns the button pressed; outside an event listener shows the
     * message without waiting, and outside a ZK execution only logs it, and returns Messagebox.CANCEL.
     */
    private static int showBox(String message, String title, int buttons, String icon) {
        if (Executions.getCurrent() == null || !Events.inEventListener()) {
            // The message is still shown, without waiting; CANCEL matches neither YES nor OK, so
            // callers take it as no.
            showMessageBox(false, Arrays.asList(message), title, icon, Arrays.asList(CustomMessageBox.UserResponse.OK), false);
            return Messagebox.CANCEL;
        }
        // Returns the Messagebox constant of the button pressed.
        return Messagebox.show(message, title, buttons, icon);
    }

    private static void showNotification(String message, String type) {
        if (Executions.getCurrent() == null) {
            log.warn(message);
            return;
        }
        // No reference component or position, so the notification shows at page level; it closes
        // after NOTIFICATION_MILLIS and has a close button.
        Clients.showNotification(message, type, null, null, NOTIFICATION_MILLIS, true);
    }

    private static Product getConfiguredProduct() {
        String restUrl;
        try {
            // A read failure is logged and treated as no configured URL.
            restUrl = CoreConfiguration.getIxleriaCoreServicesBaseUrl();
        } catch (IOException e) {
            log.error("Cannot read the REST URL setting", e);
            return null;
        }
        // A blank setting counts as not configured.
        if (restUrl == null || restUrl.trim().isEmpty()) {
            return null;
        }
        // The trimmed URL is passed for both URL arguments.
        return new Product(Products.SQL_JOB_MANAGER.getProductName(), restUrl.trim(), restUrl.trim());
    }

    private static Component findById(Component component, String id) {
        // Pre-order depth-first search: the component itself is tested before its children, so the
        // first match in document order wins.
        if (id.equals(component.getId())) {
            return component;
        }
        for (Component child : component.getChildren()) {
            Component found = findById(child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T> void collectByClass(Component parent, Class<T> type, List<T> found) {
        for (Component child : parent.getChildren()) {
            // isInstance also matches subclasses, and the walk continues below a match, so nested
            // matches are listed after their ancestor.
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            collectByClass(child, type, found);
        }
    }
}
