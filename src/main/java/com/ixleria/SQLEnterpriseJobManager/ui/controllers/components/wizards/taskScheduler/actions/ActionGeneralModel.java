/*
 * Holds the form of the general tab of the task action wizard, with one group of fields per action
 * type (program, email, message), of which only the selected type's group is used. init builds the
 * list of offered types, and afterCompose then makes the composer select this tab.
 * setCurrentTaskAction switches the model into edit mode, which setupAction later reads to decide
 * whether the ids are kept. validate checks only the selected type's required fields, collects
 * failures in the inherited errors list and always hands that list to the container in an
 * onValidationComplete event.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.taskScheduler.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.TaskAction;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskActionType;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;

/**
 * View model for the general tab of the action wizard. setupAction builds a TaskAction from the
 * form, and setCurrentTaskAction fills the form from a stored one.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@AfterCompose(superclass = true)
public class ActionGeneralModel extends IxleriaAbstractTabViewModel {
    protected static final Logger log = Logger.getLogger(ActionGeneralModel.class);
    public static final String MODEL_ID = "GENERALACTION";

    /**
     * Field names put into the no-empty constraint message, shown to the user as written here.
     */
    private static final String PROGRAM = "Program/script";
    private static final String FROM = "From";
    private static final String TO = "To";
    private static final String SMTP_SERVER = "SMTP server";
    private static final String TITLE = "Title";
    private static final String MESSAGE = "Message";

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Override
    public void updateModelUi() {
        // "*" notifies every property, because the whole form changes together.
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    /**
     * Set only by setCurrentTaskAction and never cleared in this class, so once an action has been
     * loaded every later setupAction copies its ids.
     */
    private boolean edit;
    private TaskAction currentTaskAction;
    private List<TaskActionType> actionTypes;
    /**
     * Decides which field group setupAction copies and validate checks; a new action starts as a
     * program to run.
     */
    private TaskActionType selectedActionType = TaskActionType.START_A_PROGRAM;
    private String progScriptToStart;
    private String arguments;
    private String startIn;
    private String emailFrom;
    private String emailTo;
    private String emailSubject;
    private String emailText;
    private String attachmentLocation;
    private String smtpServer;
    private String title;
    private String message;

    /**
     * The wired textboxes are the components that validation errors point at, one per required
     * field.
     */
    @Wire
    private Textbox programTextbox;
    @Wire
    private Textbox fromTextbox;
    @Wire
    private Textbox toTextbox;
    @Wire
    private Textbox smtpServerTextbox;
    @Wire
    private Textbox titleTextbox;
    @Wire
    private Textbox messageTextbox;
    @Wire
    Vlayout generalActionTab;

    @Override
    public Component getCurrentTab() {
        return generalActionTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        this.generalActionTab = (Vlayout) currentTab;
    }

    @Init
    public void init(@BindingParam("composer") ActionWizardComposer composer) {
        // The composer is stored here so that afterCompose can ask it to select this tab.
        this.setComposer(composer);
        // Custom handler actions can be shown but not created, so they are not offered.
        actionTypes = new ArrayList<>();
        for (TaskActionType actionType : TaskActionType.values()) {
            // Example: if TaskActionType has four values including CUSTOM_HANDLER, the list offers
            // three, in declaration order.
            if (actionType != TaskActionType.CUSTOM_HANDLER) {
                actionTypes.add(actionType);
            }
        }
    }

    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        super.afterCompose(view);
        composer.selectTab(this);
    }

    @Override
    public void addChildModel(IxleriaAbstractTabViewModel model) {
    }

    /**
     * Loads a stored action into the form, for editing.
     */
    public void setCurrentTaskAction(TaskAction currentAction) {
        this.edit = true;
        this.currentTaskAction = currentAction;
        // An unknown type falls back to starting a program, the only type that is not deprecated.
        this.selectedActionType = currentAction.getActionType() == null ? TaskActionType.START_A_PROGRAM
                : TaskActionType.fromValue(currentAction.getActionType()).or(TaskActionType.START_A_PROGRAM);
        // The fields of every action type are copied, not only those of the selected type.
        this.progScriptToStart = currentAction.getProgScriptToStart();
        this.arguments = currentAction.getArguments();
        this.startIn = currentAction.getStartIn();
        this.emailFrom = currentAction.getEmailFrom();
        this.emailTo = currentAction.getEmailTo();
        this.emailSubject = currentAction.getEmailSubject();
        this.emailText = currentAction.getEmailText();
        this.attachmentLocation = currentAction.getAttachmentLocation();
        this.smtpServer = currentAction.getSmtpServer();
        this.title = currentAction.getTitle();
        this.message = currentAction.getMessage();
        // Without this notification the bound form would keep showing the previous values.
        updateModelUi();
    }

    /**
     * Builds a new action from the form. An edited action keeps the ids of the one it replaces;
     * a new one gets id 0, which marks it as not stored yet.
     */
    public TaskAction setupAction() {
        TaskAction taskAction = new TaskAction();
        if (edit && currentTaskAction != null) {
            taskAction.setActionID(currentTaskAction.getActionID());
            taskAction.setTaskID(currentTaskAction.getTaskID());
            // The persisted flag is carried over together with the ids, so the built action stands
            // for the stored one.
            taskAction.setPersisted(currentTaskAction.isPersisted());
        } else {
            taskAction.setActionID(0);
            taskAction.setTaskID(0);
        }
        // The type is stored as its key, which setCurrentTaskAction turns back into a type with
        // fromValue.
        taskAction.setActionType(selectedActionType.getKey());
        // Only the selected type's group is copied; for SHOW_MESSAGE only title and message are
        // set, even if the form still holds email or program values.
        switch (selectedActionType) {
            case SEND_A_EMAIL:
                taskAction.setEmailFrom(emailFrom);
                taskAction.setEmailTo(emailTo);
                taskAction.setEmailSubject(emailSubject);
                taskAction.setEmailText(emailText);
                taskAction.setAttachmentLocation(attachmentLocation);
                taskAction.setSmtpServer(smtpServer);
                break;
            case SHOW_MESSAGE:
                taskAction.setTitle(title);
                taskAction.setMessage(message);
                break;
            // Covers START_A_PROGRAM and every type other than email and message.
            default:
                taskAction.setProgScriptToStart(progScriptToStart);
                taskAction.setArguments(arguments);
                taskAction.setStartIn(startIn);
                break;
        }
        return taskAction;
    }

    @Override
    public void validate() {
        super.resetValidation();
        try {
            switch (selectedActionType) {
                case SEND_A_EMAIL:
                    // Email needs from, to and SMTP server; subject, text and attachment may stay
                    // empty.
                    checkNotEmpty(fromTextbox, emailFrom, FROM);
                    checkNotEmpty(toTextbox, emailTo, TO);
                    checkNotEmpty(smtpServerTextbox, smtpServer, SMTP_SERVER);
                    break;
                case SHOW_MESSAGE:
                    checkNotEmpty(titleTextbox, title, TITLE);
                    checkNotEmpty(messageTextbox, message, MESSAGE);
                    break;
                default:
                    checkNotEmpty(programTextbox, progScriptToStart, PROGRAM);
                    break;
            }
        } catch (WrongValuesException wrongValuesException) {
            errors.addAll(Arrays.asList(wrongValuesException.getWrongValueExceptions()));
        } catch (WrongValueException wrongValueException) {
            errors.add(wrongValueException);
        } finally {
            // The wizard has this single tab, so a clean result leads straight to saveData.
            Events.sendEvent("onValidationComplete", super.getContainer(), errors);
        }
    }

    private void checkNotEmpty(Component component, String value, String fieldName) {
        // Blank means null, empty or whitespace only, so a value of three spaces fails the check
        // just as null does.
        if (StringUtils.isBlank(value)) {
            errors.add(new WrongValueException(component, ELFunctions.getMessageWithParams("Sjm.Constraint.no-empty", fieldName)));
        }
    }
}
