/*
 * ZK composer for a message box. doAfterCompose reads the creation arguments of the current
 * execution and fills in the message text, title and icon. It shows only the buttons whose
 * responses were requested. The four click listeners all go through respond, and the opener reads
 * the answer back from the window attribute once the window is gone. Subclasses reach the wired
 * components and the binder through protected fields.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs;

import com.ixleria.cwf.ui.dialogs.CustomMessageBox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;
import org.zkoss.zul.Window;

/**
 * Message box opened from {@link #URL} (or a page of a subclass) with the arguments below. It shows
 * the messages, the title, the icon and one button per requested {@link UserResponse}. A click
 * stores the chosen response in the window attribute {@link #USER_RESPONSE} and closes the window;
 * closing it otherwise leaves the attribute unset.
 */
public class CustomMessageBoxComposer extends SelectorComposer<Window> implements CustomMessageBox {
    private static final long serialVersionUID = 1L;

    public static final String URL = "components/dialogs/custom-message-box.zul";

    /** Argument: the message lines, a List of String (a single String is taken as one line). */
    public static final String ARG_MESSAGES = "messages";
    /** Argument: the window title; none keeps the page's title. */
    public static final String ARG_TITLE = "title";
    /** Argument: the icon, one of the Messagebox icon constants; null or none shows no icon. */
    public static final String ARG_ICON = "icon";
    /** Argument: the buttons to offer, a List of UserResponse; none offers OK only. */
    public static final String ARG_RESPONSES = "responses";
    /** Window attribute holding the UserResponse clicked. */
    public static final String USER_RESPONSE = "userResponse";

    @Wire protected Label msgLabel;
    @Wire protected Div msgIcon;
    @Wire protected Button yesButton;
    @Wire protected Button noButton;
    @Wire protected Button okButton;
    @Wire protected Button cancelButton;

    /** Binder of the page's @{...} expressions; the message is bound as "msgDialog". */
    protected AnnotateDataBinder binder;

    /**
     * Empty until doAfterCompose fills it from the messages argument.
     */
    private String msgDialog = "";
    /**
     * Responses requested by the opener, in argument order. They are used only to decide which
     * buttons are visible.
     */
    private final List<UserResponse> responses = new ArrayList<>();

    @Override
    public void doAfterCompose(Window comp) throws Exception {
        super.doAfterCompose(comp);
        // getArg gives the argument map supplied when the page was created, so these keys must
        // match the ARG_ constants.
        Map<?, ?> args = Executions.getCurrent().getArg();

        Object messages = args.get(ARG_MESSAGES);
        if (messages instanceof Collection) {
            List<String> lines = new ArrayList<>();
            for (Object line : (Collection<?>) messages) {
                // Each element goes through String.valueOf, so a null line shows as the text
                // "null" rather than failing.
                lines.add(String.valueOf(line));
            }
            // ["Saved", "Restart needed"] becomes "Saved\nRestart needed"; an empty collection
            // gives an empty message.
            msgDialog = String.join("\n", lines);
        } else if (messages != null) {
            // Any other non-null value is used, through toString, as a single line. With no
            // argument the message stays empty.
            msgDialog = messages.toString();
        }

        Object title = args.get(ARG_TITLE);
        if (title != null) {
            comp.setTitle(title.toString());
        }

        Object icon = args.get(ARG_ICON);
        // The icon div is optional on the page; when it is absent, the icon argument is ignored.
        if (msgIcon != null) {
            // The icon value becomes the div's CSS class, and the div is hidden when no icon was
            // given.
            msgIcon.setSclass(icon != null ? icon.toString() : null);
            msgIcon.setVisible(icon != null);
        }

        Object requested = args.get(ARG_RESPONSES);
        if (requested instanceof Collection) {
            for (Object response : (Collection<?>) requested) {
                // Elements that are not UserResponse values are skipped without error.
                if (response instanceof UserResponse) {
                    responses.add((UserResponse) response);
                }
            }
        }
        // Falls back to OK, so at least the OK button is shown when nothing usable was requested.
        if (responses.isEmpty()) {
            responses.add(UserResponse.OK);
        }
        // These calls must come after the default OK is added, since visibility depends on the
        // final response list. Duplicates in the list still show one button.
        showButton(yesButton, UserResponse.YES);
        showButton(noButton, UserResponse.NO);
        showButton(okButton, UserResponse.OK);
        showButton(cancelButton, UserResponse.CANCEL);

        if (msgLabel != null) {
            // The text is set directly as well as through the binder, so it appears whether or not
            // the page binds it.
            msgLabel.setValue(msgDialog);
        }
        binder = new AnnotateDataBinder(comp);
        // Binding runs last, once msgDialog holds its final value, and registers it under that
        // name for the page's expressions.
        binder.bindBean("msgDialog", msgDialog);
    }

    private void showButton(Button button, UserResponse response) {
        if (button != null) {
            button.setVisible(responses.contains(response));
        }
    }

    /**
     * The message lines joined by line breaks.
     */
    public String getMsgDialog() {
        return msgDialog;
    }

    @Listen("onClick = #yesButton")
    public void onClickYesButton(Event evt) {
        respond(UserResponse.YES);
    }

    @Listen("onClick = #noButton")
    public void onClickNoButton(Event evt) {
        respond(UserResponse.NO);
    }

    @Listen("onClick = #okButton")
    public void onClickOkButton(Event evt) {
        respond(UserResponse.OK);
    }

    @Listen("onClick = #cancelButton")
    public void onClickCancelButton(Event evt) {
        respond(UserResponse.CANCEL);
    }

    /**
     * Stores the response on the window and closes it.
     */
    protected void respond(UserResponse response) {
        // The attribute is set before detaching, so the opener can still read it from the window
        // after it closes.
        getSelf().setAttribute(USER_RESPONSE, response);
        // Detaching removes the window from the page, which ends the dialog.
        getSelf().detach();
    }
}
