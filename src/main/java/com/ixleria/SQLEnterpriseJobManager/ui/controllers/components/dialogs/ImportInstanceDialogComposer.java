/*
 * Composer for a modal dialog that imports SQL Server instance names from an uploaded CSV file and
 * registers them in bulk. launch builds the page and opens it as a modal; doAfterCompose stores
 * the composer on the window so create can get it back. An upload is size-checked, then each
 * non-blank cell becomes a selected row in importInstanceListModel, which is bound to the grid.
 * The checkboxes enable or disable Import, and Import sends every selected name with fixed default
 * settings to the instances service, then closes.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs;

import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstances;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.instances.InstanceGeneralViewModel.SelectedEntry;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.instances.InstanceMaintenanceModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.SjmCsvReader;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.IxleriaTextbox;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import lombok.NonNull;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.util.media.Media;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.UploadEvent;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zkplus.databind.BindingListModelList;
import org.zkoss.zul.Button;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Column;
import org.zkoss.zul.Grid;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Window;

import util.NonLocalizedByteSizeFormatter;

public class ImportInstanceDialogComposer extends ModalDialogComposer {
    private static final Logger log = LoggerFactory.getLogger(ImportInstanceDialogComposer.class);
    /**
     * 1024 * 1024 * 5 = 5,242,880 bytes; larger uploads are refused before any parsing.
     */
    private static int LIMIT_BYTES = 1024 * 1024 * 5; // 5 Mb
    private static final String CSV = ".csv";

    private static final long serialVersionUID = 1L;
    private static final String ZUL_URL = "components/dialogs/import-instance-dialog.zul";
    /**
     * Window attribute linking the page to its composer; create reads it right after the
     * components are built.
     */
    private static final String COMPOSER_OBJECT_KEY = "composer-object-import-instance-dialog-composer";
    private AnnotateDataBinder annotateDataBinder = null;
    /**
     * Holds one entry per distinct name from the last uploaded file; an empty model lets the
     * dialog close without confirmation.
     */
    private ListModelList<SelectedEntry> importInstanceListModel = new BindingListModelList(new ArrayList(), false);
    @Wire
    private Button uploadBtn;
    @Wire
    private IxleriaTextbox tooltipLabel;
    @Wire
    private Grid importInstanceGrid;
    @Wire
    private Button importBtn;
    @Wire
    private Column instanceNameColumn;

    @Override
    public void doAfterCompose(Window window) throws Exception {
        super.doAfterCompose(window);
        window.setAttribute(COMPOSER_OBJECT_KEY, this);
        annotateDataBinder = new AnnotateDataBinder(window);
        annotateDataBinder.loadAll();
    }

    @Listen("onClick = #closeBtn")
    public void onClickCloseButton(Event evt) {
        // Closes at once when nothing has been loaded, otherwise only after the user confirms the
        // warning.
        if (importInstanceListModel.isEmpty() || WebUtil.showConfirmationBoxWithWarning("Messages.Main.are-you-sure-you-want-to-cancel-instance-import",
                "Labels.warning")) {
            ((Window) getSelf()).detach();
        }
    }

    @Listen("onClick = #importBtn")
    public void onClickExportButton(Event evt) {
        // The window detaches even when registration fails; the error box from registerInstances
        // is shown first.
        registerInstances();
        ((Window) getSelf()).detach();
    }

    @Listen("onUpload = #uploadBtn")
    public void onUpload(UploadEvent evt) {
        Media media = evt.getMedia();
        try {
            int fileSizeBytes;
            // Binary media is sized by the bytes available on its stream; text media by the length
            // of its String encoded with the platform default charset.
            if (media.isBinary()) {
                fileSizeBytes = media.getStreamData().available();
            } else {
                fileSizeBytes = media.getStringData().getBytes().length;
            }
            if (fileSizeBytes > LIMIT_BYTES) {
                // The error text carries both the limit and the actual size, each formatted by
                // NonLocalizedByteSizeFormatter.
                Exception exception = new Exception(ELFunctions.getLabelWithParams("Labels.max-csv-file-upload-size", NonLocalizedByteSizeFormatter.getFriendlyString(Integer.valueOf(LIMIT_BYTES)), NonLocalizedByteSizeFormatter.getFriendlyString(Integer.valueOf(fileSizeBytes))));
                WebUtil.showErrorBox(exception, "Sjm.Messages.exception-occurred-occurred-while-uploading-csv-file");
            } else {
                processUploadEvent(media);
            }
        } catch (IOException ioException) {
            log.error(ioException.getMessage());
            WebUtil.showErrorBox(ioException.getCause(), "Sjm.Messages.exception-occurred-occurred-while-uploading-csv-file");
        }
    }

    /**
     * Keeps Import enabled whenever at least one row in the model is selected, and disables it
     * when the scan finds none.
     */
    @Listen("onClick = #instanceNameCheckbox")
    public void onClickInstanceNameCheckboxn(Event evt) {
        if(((Checkbox)evt.getTarget()).isChecked()){
            importBtn.setDisabled(false);
        }
        for(SelectedEntry entry: importInstanceListModel){
            if(entry.isSelected()){
                importBtn.setDisabled(false);
                return;
            }
        }
        importBtn.setDisabled(true);
    }

    /**
     * Collects the names of selected rows in model order. Every instance gets empty credentials,
     * owner, location and comments, the scheduled and grooming values TimeUtil gives for 6 minutes
     * and 30 days, monitoring and task-data retention off, and the schedule from a new
     * InstanceMaintenanceModel.
     */
    private void registerInstances(){
        BulkInstances bulkInstances = new BulkInstances();
        List<String> instanceNames = new LinkedList<String>();
        for(SelectedEntry entry: importInstanceListModel){
            if(entry.isSelected()){
                instanceNames.add(entry.getName());
            }
        }
        bulkInstances.setInstanceNames(instanceNames);
        bulkInstances.setInstanceCredentials(new InstanceCredentials());
        bulkInstances.setOwner("");
        bulkInstances.setLocation("");
        bulkInstances.setComments("");
        bulkInstances.setScheduledSeconds(TimeUtil.convertMinutesToSeconds(6).longValue());
        bulkInstances.setGroomingSeconds(TimeUtil.convertDaysToSeconds(30).longValue());
        bulkInstances.setMonitoredTask(false);
        bulkInstances.setKeepTaskData(false);
        InstanceMaintenanceModel instanceMaintenanceModel = new InstanceMaintenanceModel(true);
        bulkInstances.setMaintenanceMode(instanceMaintenanceModel.setupSchedule());
        try {
            ServiceFacade.INSTANCE.getInstancesService().addBulkInstances(bulkInstances);
        } catch (ServiceException serviceException) {
            // The error box shows the cause of the exception's cause, with its localized message
            // as the title key.
            WebUtil.showErrorBox((serviceException.getCause()).getCause(),serviceException.getLocalizedMessage());
        }
    }

    /**
     * Only names ending in ".csv" are read, and the comparison is case sensitive, so "list.CSV"
     * goes to the invalid-format branch; a null name fails the same way.
     */
    private void processUploadEvent(@NonNull Media media) {

        if (media == null) {
            throw new NullPointerException("media");
        } else if (media != null && StringUtils.endsWith(media.getName(), CSV)) {
            // A new upload replaces the rows from any earlier file instead of adding to them.
            importInstanceListModel.clear();
            tooltipLabel.setValue(media.getName());
            SjmCsvReader reader = new SjmCsvReader((media.isBinary()) ? new InputStreamReader(media.getStreamData()) : media.getReaderData());
            try {
                List<String[]> fileContent = reader.readAll();
                if (fileContent != null) {
                    for (String[] tmp : fileContent) {
                        // Every cell of every row counts as an instance name, so a row "a,b" gives
                        // two entries; blank cells and names already in the model, as judged by
                        // contains, are skipped.
                        for (String singleContent : Arrays.asList(tmp)) {
                            SelectedEntry tmpEntry = new SelectedEntry(singleContent, true);
                            if ((!singleContent.trim().isEmpty()) && (!importInstanceListModel.contains(tmpEntry))) {
                                importInstanceListModel.add(new SelectedEntry(singleContent, true));
                            }
                        }
                    }
                } else {
                    // With no content the method returns before the grid is shown; the finally
                    // block still closes the reader.
                    WebUtil.showErrorBox("Labels.error", "Messages.failed-to-read-file");
                    return;
                }
            } catch (IOException e) {
                // After a read error the method goes on and shows the grid with any rows added
                // before the failure.
                WebUtil.showErrorBox(e, "Messages.failed-to-read-file");
            } finally {
                try {
                    reader.close();
                } catch (IOException e) {
                    log.error("Messages.failed-to-close-file", e);
                }
            }
            importInstanceGrid.setVisible(true);
            // Import stays disabled and the name column hidden when the file held no usable names.
            if (!importInstanceListModel.isEmpty()) {
                importBtn.setDisabled(false);
                instanceNameColumn.setVisible(true);
            }
            // The model is rebound and only the grid reloaded, so the grid shows the new rows
            // without reloading the whole window.
            annotateDataBinder.bindBean("importInstanceListModel", importInstanceListModel);
            annotateDataBinder.loadComponent(importInstanceGrid);
        } else {
            WebUtil.showErrorBox(new Exception(ELFunctions.getLabel("Sjm.Messages.not-csv-file")),
                    "Messages.invalid-file-format");
        }
    }

    private void doModal() {
        ((Window) getSelf()).doModal();
    }

    /**
     * The static entry point: builds the dialog from ZUL_URL, then shows it modally.
     */
    public static void launch() {
        ImportInstanceDialogComposer importInstanceDialogComposer = create();
        importInstanceDialogComposer.doModal();
    }

    private static ImportInstanceDialogComposer create() {
        final Component component = Executions.createComponents(ZUL_URL, null, null);
        // The cast relies on doAfterCompose having stored this composer under COMPOSER_OBJECT_KEY
        // on the root component that createComponents returns.
        return (ImportInstanceDialogComposer) component.getAttribute(COMPOSER_OBJECT_KEY);
    }

}
