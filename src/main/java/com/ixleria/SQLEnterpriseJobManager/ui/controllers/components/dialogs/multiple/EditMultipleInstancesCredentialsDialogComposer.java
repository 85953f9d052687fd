/*
 * Shows a modal dialog for editing the SQL and WMI credentials of one or more instances at once,
 * then saves the edits to all of them through the instances service. The static launch method
 * looks up the selected instances and prefills a credential kind only when every instance has the
 * same value for it. It then builds the dialog from its ZUL page and hands it the names, ids and
 * credentials. Because doAfterCompose stores the composer on its window, create can read it back,
 * and each credential setter needs that composed window. Save validates the SQL editor, sends one
 * bulk update keyed by instance names, triggers an instance refresh and closes the window; the
 * cancel paths only close it.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.multiple;

import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.WMICredentials;
import com.ixleria.SQLEnterpriseJobManager.exception.InstanceException;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.EditInstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.EditWMICredentials;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.ModalDialogComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Button;
import org.zkoss.zul.Window;

public class EditMultipleInstancesCredentialsDialogComposer extends ModalDialogComposer {

    private static final Logger log = LoggerFactory.getLogger(EditMultipleInstancesCredentialsDialogComposer.class);

    private static final long serialVersionUID = 1L;

    private static final String ZUL_URL = "components/dialogs/multiple/edit-multiple-instances-credentials-dialog.zul";

    /**
     * Window attribute name under which doAfterCompose stores this composer and create reads it
     * back; both uses must share this key, or create gets null.
     */
    private static final String COMPOSER_OBJECT_KEY = "composer-object-edit-multiple-instances-credentials-dialog-composer";

    @Wire
    private EditInstanceCredentials editInstanceCredentials;

    @Wire
    private EditWMICredentials editwmiCredentials;

    @Wire
    private Button saveButton;

    private InstanceCredentials instanceCredentials = new InstanceCredentials();

    private WMICredentials wmiCredentials = new WMICredentials();

    /**
     * Passed to both editors and sent in the bulk update, so the save is addressed by these names;
     * the ids are only stored.
     */
    private List<String> instanceNames = new ArrayList<>();

    private List<Integer> instanceIds = new ArrayList<>();

    private AnnotateDataBinder annotateDataBinder = null;

    @Override
    public void doAfterCompose(@NonNull final Window window) throws Exception {
        super.doAfterCompose(window);

        window.setAttribute(COMPOSER_OBJECT_KEY,this);

        // The binder is created only here, after super has wired the editors. Every credential and
        // name setter gives this binder to an editor and calls loadAll, so calling a setter before
        // composition would hit the null initial value.
        annotateDataBinder = new AnnotateDataBinder(window);
    }

    public static void launch(@NonNull final List<Integer> instanceIds, @NonNull final List<String> instanceNames) throws InstanceException {
        try {
            InstanceCredentials instanceCredentials = new InstanceCredentials();

            WMICredentials wmiCredentials = new WMICredentials();

            // An empty id list opens no dialog and makes no service call.
            if(!instanceIds.isEmpty()) {
                // The first instance supplies the starting values, and every instance, itself
                // included, is compared against them. For example, take ids 3, 7 and 9, where 9
                // has a different SQL login but all three share one WMI account: the dialog opens
                // with blank SQL credentials and the shared WMI ones.
                Instance instance = ServiceFacade.INSTANCE.getInstancesService().getInstance(instanceIds.get(0));

                if(instanceIds.size() == 1) { // If only one instance is being used to edit credentials
                    instanceCredentials = instance.getInstanceCredentials();

                    wmiCredentials = instance.getWmiInstanceCredentials();
                } else {
                    instanceCredentials = instance.getInstanceCredentials();

                    wmiCredentials = instance.getWmiInstanceCredentials();

                    for(Integer instanceId : instanceIds) {
                        InstanceCredentials compareCredentials = ServiceFacade.INSTANCE.getInstancesService().getInstance(instanceId).getInstanceCredentials();

                        WMICredentials wmiCompareCredentials = ServiceFacade.INSTANCE.getInstancesService().getInstance(instanceId).getWmiInstanceCredentials();

                        // Each kind is blanked on its own first mismatch, so the other kind is
                        // still compared with every instance.
                        if(!instanceCredentials.equals(compareCredentials)) {
                            instanceCredentials = new InstanceCredentials();
                        }
                        if(!wmiCredentials.equals(wmiCompareCredentials)) {
                            wmiCredentials = new WMICredentials();
                        }
                    }
                }

                // Names are set before credentials because each editor is initialized with the
                // current name list together with its credentials.
                final EditMultipleInstancesCredentialsDialogComposer editMultipleInstancesCredentialsDialogComposer = create();
                editMultipleInstancesCredentialsDialogComposer.setInstanceNames(instanceNames);
                editMultipleInstancesCredentialsDialogComposer.setInstanceIds(instanceIds);
                editMultipleInstancesCredentialsDialogComposer.setInstanceCredentials(instanceCredentials);
                editMultipleInstancesCredentialsDialogComposer.setWMICredentials(wmiCredentials);
                editMultipleInstancesCredentialsDialogComposer.doModal();
            }
        }
        catch(ServiceException serviceException) {
            // The message key is logged and the error is rethrown as InstanceException, so the
            // caller sees the failure and no dialog is shown.
            log.error("Sjm.Messages.exception-occurred-getting-a-sqljobmanager-instance");
            throw new InstanceException(serviceException);
        }
    }

    private static EditMultipleInstancesCredentialsDialogComposer create() {
        final Component component = Executions.createComponents(ZUL_URL, null, null);

        return (EditMultipleInstancesCredentialsDialogComposer) component.getAttribute(COMPOSER_OBJECT_KEY);
    }

    private void doModal() {
        ((Window) getSelf()).doModal();
    }

    /**
     * Rebinds the SQL credential editor to the current names and credentials, then reloads every
     * binding so the fields show the new values.
     */
    private void updateEditInstanceCredentials() {
        editInstanceCredentials.initializeComponent(instanceNames, instanceCredentials, annotateDataBinder);
        annotateDataBinder.loadAll();
    }

    private void updateEditwmiCredentials() {
        editwmiCredentials.initializeComponent(instanceNames, wmiCredentials, annotateDataBinder);
        annotateDataBinder.loadAll();
    }

    /**
     * Reads what the user entered in both editors, not the credentials loaded at launch, and
     * applies it to all named instances in one service call. A ServiceException is logged and
     * shown in an error box instead of being thrown, so the save handler still goes on to refresh
     * and close the dialog.
     */
    private void updateCredentialsFromInstances() {
        try {
            final BulkInstanceCredentials bulkInstanceCredentials = new BulkInstanceCredentials();
            bulkInstanceCredentials.setInstanceNames(getInstanceNames());
            bulkInstanceCredentials.setInstanceCredentials(editInstanceCredentials.getInstanceCredentials());
            bulkInstanceCredentials.setWmiCredentials(editwmiCredentials.getWMICredentials());

            ServiceFacade.INSTANCE.getInstancesService().updateBulkInstanceCredentials(bulkInstanceCredentials);
        } catch (ServiceException serviceException) {
            log.error("Labels.failed-to-update-instance");
            WebUtil.showErrorBox(serviceException.getCause(), serviceException.getLocalizedMessage());
        }
    }

    public void setInstanceCredentials(@NonNull final InstanceCredentials instanceCredentials) {
        this.instanceCredentials = instanceCredentials;

        updateEditInstanceCredentials();
    }

    public void setWMICredentials(@NonNull final WMICredentials wmiCredentials) {
        this.wmiCredentials = wmiCredentials;

        updateEditwmiCredentials();
    }

    /**
     * Also reloads the SQL editor with whatever credentials are held at that moment; launch then
     * calls setInstanceCredentials, which loads the editor again with the real ones.
     */
    public void setInstanceNames(@NonNull final List<String> instanceNames) {
        this.instanceNames = instanceNames;

        updateEditInstanceCredentials();
    }

    @Listen("onClick = #saveButton")
    public void saveEventHandler() {
        // Only the SQL credential editor adds errors here. If any exist, throwing
        // WrongValuesException lets ZK mark each field and stops the save before anything is sent.
        List<WrongValueException> errors = new LinkedList<>();

        editInstanceCredentials.validateInstanceCredentials(errors);

        if (!errors.isEmpty()) {
            throw new WrongValuesException(errors.toArray(new WrongValueException[errors.size()]));
        }

        Clients.clearBusy();

        updateCredentialsFromInstances();

        // Fires after the update so that other views reload the instances; only then is the window
        // removed.
        WebUtil.triggerInstanceRefreshEvent();

        ((Window) getSelf()).detach();
    }

    @Listen("onClick = #cancelButton")
    public void closeEventHandler() {
        ((Window) getSelf()).detach();
    }

    /**
     * ZK sends onCancel when Escape is pressed; each listed target just closes the dialog without
     * saving.
     */
    @Listen("onCancel = #editInstanceCredentials, #saveButton, #cancelButton, #closeLink, #editInstanceCredentialsDialogWindow")
    public void onCancel() {
        closeEventHandler();
    }

    public InstanceCredentials getInstanceCredentials() {
        return instanceCredentials;
    }

    public WMICredentials getWmiCredentials() {
        return wmiCredentials;
    }

    public List<String> getInstanceNames() {
        return instanceNames;
    }

    public List<Integer> getInstanceIds() {
        return instanceIds;
    }

    public void setInstanceIds(List<Integer> instanceIds) {
        this.instanceIds = instanceIds;
    }
}
