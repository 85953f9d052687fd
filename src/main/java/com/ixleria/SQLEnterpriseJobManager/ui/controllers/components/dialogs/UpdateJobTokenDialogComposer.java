/*
 * Modal dialog that lets the user edit job token values and hands back the edited list. launch
 * passes the tokens in as the "JobTokens" creation argument. doAfterCompose copies them into a
 * bound list model and stores this composer on the window under "COMPOSER". When there are no
 * tokens, it also hides the token layout and the Save button. Save rebuilds tokens from the key
 * and value textboxes of each grid row, and Cancel sets the result to null. launch returns
 * whatever getTokens holds after doModal.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs;

import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobTokenModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zkplus.databind.BindingListModelList;
import org.zkoss.zul.Button;
import org.zkoss.zul.Grid;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Row;
import org.zkoss.zul.Rows;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;

public class UpdateJobTokenDialogComposer extends ModalDialogComposer {
    
    private static final Logger log = LoggerFactory.getLogger(UpdateJobTokenDialogComposer.class);

    public static final String MODEL_ID = "UPDATE_JOB_TOKEN";

    /**
     * Result read by launch: the caller's list at first, a new list after Save, or null after
     * Cancel.
     */
    private List<JobTokenModel> tokens;

    /*
     * Wired components
     */
    @Wire
    private Grid grdTokens;
    @Wire
    private Button saveButton;
    @Wire
    private Button cancelButton;

    private AnnotateDataBinder annotateDataBinder;

    @Wire
    private Vlayout layoutTokens;

    protected LinkedList<WrongValueException> errors = new LinkedList<WrongValueException>();

    public ListModelList<JobTokenModel> listTokens = new BindingListModelList<JobTokenModel>(new ArrayList<JobTokenModel>(), false);

    private boolean tokenNotAvailable;

    /**
     * Not read by any method here.
     */
    private static final String CLONE_JOB_NAME = "New Job Name";


    public static List<JobTokenModel> launch(List<JobTokenModel> jobTokens) {
        UpdateJobTokenDialogComposer updateJobTokenDialogComposer = create(jobTokens);
        updateJobTokenDialogComposer.doModel();

        return updateJobTokenDialogComposer.getTokens();
    }

    /**
     * Shows the dialog as a modal window
     */
    private void doModel() {
        ((Window) getSelf()).doModal();
    }

    /**
     * Creates the dialog with the given job tokens and returns its composer
     */
    private static UpdateJobTokenDialogComposer create(List<JobTokenModel> jobTokens) {
        // The key "JobTokens" must match the one doAfterCompose reads from the execution
        // arguments.
        Map <String, List<JobTokenModel>> tokenMap = new HashMap <String, List<JobTokenModel>>();
        tokenMap.put("JobTokens", jobTokens);

        Window window = (Window) Executions.createComponents("components/dialogs/update-job-token.zul", null, tokenMap);

        // Depends on doAfterCompose having stored this composer under "COMPOSER" during creation.
        return (UpdateJobTokenDialogComposer) window.getAttribute("COMPOSER");
    }

    @Override
    public void doAfterCompose(final Window window) throws Exception {
        super.doAfterCompose(window);

        window.setAttribute("COMPOSER", this);

        Execution execution = Executions.getCurrent();

        // Without the argument the model stays empty and tokens stays null, so the dialog shows no
        // tokens and no Save button.
        if (execution.getArg().get("JobTokens") != null) {
            @SuppressWarnings("unchecked")
            List<JobTokenModel> tokenList = (List<JobTokenModel>) execution.getArg().get("JobTokens");
            listTokens.addAll(tokenList);
            // tokens starts as the caller's own list, so unless Save or Cancel runs, launch
            // returns that input list.
            setTokens(tokenList);
        }

        annotateDataBinder = new AnnotateDataBinder(window);

        annotateDataBinder.bindBean("tokensModel", listTokens);

        // listTokens is set at construction, so in practice the flag is true only when the list is
        // empty.
        tokenNotAvailable = listTokens == null || listTokens.size() <= 0;

        annotateDataBinder.bindBean("tokenNotAvailable", tokenNotAvailable);

        layoutTokens.setVisible(!tokenNotAvailable);

        saveButton.setVisible(!tokenNotAvailable);

        annotateDataBinder.loadAll();
    }

    @Listen("onClick = #saveButton")
    public void onClickSave() {
        Rows rows = grdTokens.getRows();
        List<Component> comps = rows.getChildren();
        List<JobTokenModel> jobTokens = new ArrayList<JobTokenModel>();
        Textbox txtKey, txtValue;
        JobTokenModel token;
        for (Component comp : comps) {
            if (comp instanceof Row) {
                List<Component> row = comp.getChildren();
                // Depends on the page's row layout, with the key textbox as child 0 and the value
                // textbox as child 2; child 1 is not read. Any other layout raises a
                // ClassCastException or IndexOutOfBoundsException.
                txtKey = (Textbox) row.get(0);
                txtValue = (Textbox) row.get(2);

                token = new JobTokenModel();
                token.setToken(txtKey.getValue());
                token.setValue(txtValue.getValue());
                jobTokens.add(token);
            }
        }

        // With no rows in the grid, tokens keeps its earlier value instead of becoming an empty
        // list.
        if(jobTokens.size() > 0) {
            setTokens(jobTokens);
        }

        ((Window) getSelf()).detach();
    }

    @Listen("onClick = #cancelButton")
    public void closeEventHandler() {
        // A null result tells the launch caller that the user cancelled.
        setTokens(null);
        ((Window) getSelf()).detach();
    }

    /**
     * Returns true if the text contains any of the characters # % ^ ` { } ? &; for example "a?b"
     * gives true, while "abc" and "" give false. A null argument throws a NullPointerException.
     */
    public Boolean validate(String textBoxValue) {
        Boolean returnValue = false;
        for (int i = 0; i < textBoxValue.length(); i++) {
            if (textBoxValue.charAt(i) == '#' || textBoxValue.charAt(i) == '%' || textBoxValue.charAt(i) == '^' || textBoxValue.charAt(i) == '`' || textBoxValue.charAt(i) == '{' || textBoxValue.charAt(i) == '}' || textBoxValue.charAt(i) == '?' || textBoxValue.charAt(i) == '&') {
                returnValue = true;
                break;
            }
        }

        return returnValue;
    }

    public static String getMODEL_ID() {
        return MODEL_ID;
    }

    //region Getters and Setters
    public List<JobTokenModel> getTokens() {
        return tokens;
    }

    public void setTokens(List<JobTokenModel> tokens) {
        this.tokens = tokens;
    }

    public AnnotateDataBinder getAnnotateDataBinder() {
        return annotateDataBinder;
    }

    public boolean isTokenNotAvailable() {
        return tokenNotAvailable;
    }

    public void setTokenNotAvailable(boolean tokenNotAvailable) {
        this.tokenNotAvailable = tokenNotAvailable;
    }
    //endregion

}
