package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs;

import com.ixleria.SQLEnterpriseJobManager.domain.BulkSQLInstanceAdd;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.TimeUnit;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.EditCollectionInterval;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.EditInstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.EditInstanceLocation;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.EditInstanceOwner;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.InstanceUtils;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.SjmValidatorUtils;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebConstants;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Button;
import org.zkoss.zul.Label;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

public class  EditInstanceDialogComposer extends ModalDialogComposer
{
    private static final Logger log =
            LoggerFactory.getLogger(EditInstanceDialogComposer.class);

    /**
     * The version of the serialized class
     */
    private static final long serialVersionUID = 1L;

    /**
     * The relative URL of the zul file for this composer
     */
    private static final String ZUL_URL =  "components/dialogs/edit-instance-properties-dialog.zul";

    /**
     * The key used to store an object of this class in the attributes of the dialog's window.
     */
    private static final String COMPOSER_OBJECT_KEY = "composer-object-edit-instance-dialog-composer";

    /**
     * The label that displays the SQL Server instance's name. This is a wired object.
     */
    @Wire
    private Label instanceNameLabel;

    /**
     * The instance of EditInstanceOwner, used in this class for getting access to the public methods of this
     * instance in order to initializes its components. This is a wired object.
     */
    @Wire
    private EditInstanceOwner editInstanceOwner;

    /**
     * The instance of EditInstanceLocation, used in this class for getting access to the public methods of this
     * instance in order to initializes its components. This is a wired object.
     */
    @Wire
    private EditInstanceLocation editInstanceLocation;

    /**
     * The comments textbox, where the user can enter comments related to the SQL Server instance being edited.
     */
    @Wire
    private Textbox commentsTextBox;

    /**
     * The instance of EditInstanceCredentials, used in this class for getting access to the public methods of this
     * instance in order to initialize its components. This is a wired object.
     */
    @Wire
    private EditInstanceCredentials editInstanceCredentials;

    /**
     * The instance of EditCollectionInterval, used in this class to get access to the public methods of this object
     * in order to initialize its components. This is a wired object for the zul.
     */
    @Wire
    private EditCollectionInterval editCollectionInterval;

    /**
     * The spinner where the user specifies the grooming period.
     */
    @Wire
    private Spinner groomingSpinner;

    /**
     * Button to test the credentials
     */
    @Wire
    private Button testCredentialsButton;

    /**
     * The button that when pressed validates and saves the changes made by the user to the SQL Server instance's
     * settings.
     */
    @Wire
    private Button saveButton;

    /**
     * The button that closes the dialog and cancels the changes the user made to the instance's properties by discarding
     * them.
     */
    @Wire
    private Button closeCancelButton;

    /**
     * The binder for the components of the zul file.
     */
    private AnnotateDataBinder annotateDataBinder;

    /**
     * The id of the instance that is being edited.
     */
    private int instanceId;
    private List<Instance> instancesList;
    private static List<Instance> selectedInstances;

    @Override
    public void doAfterCompose(@NonNull final Window window) throws Exception
    {
        // Explicit check alongside @NonNull, so a null window fails before super.doAfterCompose
        // runs.
        if (window == null)
            throw new NullPointerException("window");

        super.doAfterCompose(window);

        // Read-only sessions can still open and close the dialog, but every control is disabled
        // and Save is hidden.
        if (SessionUtil.isReadOnly()) {
            this.setViewInReadOnlyMode(window);
        }

        // create reads the composer back from this attribute as soon as createComponents returns,
        // so it has to be set during composition.
        window.setAttribute(EditInstanceDialogComposer.COMPOSER_OBJECT_KEY, this);
        // Built after super.doAfterCompose so the wired children exist. updateComponents hands
        // this binder to each sub-component and finally calls loadAll on it.
        this.annotateDataBinder = new AnnotateDataBinder(window);
    }

    /**
     * Disables controls for read-only access
     */
    private void setViewInReadOnlyMode(final Component comp) {
        WebUtil.disableChildrenFrom(comp, true);
        /* set controls for read-only */
        this.saveButton.setVisible(false);
        // Re-enabled after the blanket disable above and relabelled Close, so the dialog keeps a
        // way out.
        this.closeCancelButton.setDisabled(false);
        this.closeCancelButton.setLabel(ELFunctions.getLabel("Sjm.Messages.close"));
    }

    /**
     * Launches the dialog by initializing its components and showing it modally.
     */
    public static void launch(List<Instance> selectedInstancesList)
    {
        // selectedInstances is static, so it holds whichever list was last passed to launch. The
        // single-instance save reads its first entry.
        selectedInstances = selectedInstancesList;
        // Exactly one selection opens the full editor including credentials. Any other count takes
        // the merged path.
        if(selectedInstancesList.size()==1) {
            try {

                final Instance instance =
                        ServiceFacade.INSTANCE.getInstancesService().getInstance(selectedInstancesList.get(0).getId());
                final String instanceName = instance.getName();
                final String ownerName = instance.getOwner();
                final String locationName = instance.getLocation();
                final String comments = instance.getComments();
                final InstanceCredentials instanceCredentials = instance.getInstanceCredentials();
                final Long scheduledSeconds = instance.getScheduledSeconds();
                final Long groomingSeconds = instance.getGroomingSeconds();
                // Both stored periods are checked before any conversion or dialog creation, so an
                // out-of-range value shows an error box and no dialog opens.
                if (scheduledSeconds == null || scheduledSeconds < WebConstants.MINIMUM_SCHEDULED_SECONDS) {
                    EditInstanceDialogComposer.log.error(ELFunctions.getLabel("Sjm.Messages.exception-occurred-getting-scheduled-seconds"));
                    WebUtil.showErrorBox("Sjm.Messages.exception-occurred-getting-scheduled-seconds");
                    return;
                }

                final Integer scheduledMinutes = TimeUtil.convertSecondsToMinutes(scheduledSeconds.intValue());

                if (groomingSeconds == null || groomingSeconds < WebConstants.MINIMUM_GROOMING_SECONDS) {
                    EditInstanceDialogComposer.log.error(ELFunctions.getLabel("Sjm.Messages.exception-occurred-getting-grooming-seconds"));
                    WebUtil.showErrorBox("Sjm.Messages.exception-occurred-getting-grooming-seconds");
                    return;
                }

                final Integer groomingDays = TimeUtil.convertSecondsToDays(groomingSeconds.intValue());

                // create returns the composer that doAfterCompose stored on the window. Its id and
                // list are set before updateComponents and doModal run.
                final EditInstanceDialogComposer editInstanceDialogComposer = EditInstanceDialogComposer.create();
                editInstanceDialogComposer.setInstanceId(instance.getId());
                editInstanceDialogComposer.setInstancesList(selectedInstancesList);
                EditInstanceDialogComposer.updateComponents(
                        editInstanceDialogComposer,
                        instanceName,
                        ownerName == null ? "" : ownerName,
                        locationName == null ? "" : locationName,
                        comments == null ? "" : comments,
                        instanceCredentials,
                        scheduledMinutes,
                        groomingDays);
                editInstanceDialogComposer.doModal();
            } catch (ServiceException serviceException) {

                EditInstanceDialogComposer.log.error("Messages.exception-occurred-getting-instance");
                WebUtil.showErrorBox(serviceException, "Messages.exception-occurred-getting-instance");
            }
        }
        else
        {

            List<Instance> instances = new ArrayList<>();
            Instance instance = new Instance();
            // One Instance is appended per selected entry. If a fetch fails, the previously
            // fetched object is appended again (the blank Instance when the first fetch fails), so
            // the list length always matches the selection.
            for(int i=0;i<selectedInstancesList.size();i++) {
                try {

                    instance = ServiceFacade.INSTANCE.getInstancesService().getInstance(selectedInstancesList.get(i).getId());
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                instances.add(instance);
            }
            String instanceName="";
            String ownerName="";
            String locationName="";
            String comments="";

            Integer scheduledInMinutes=0;
            Integer scheduledMinutes = 0;
            Integer groomingInDays=0;
            Integer groomingDays=0;
            InstanceCredentials instanceCredentials = null;
            /* Values shared by all instances are kept, differing ones are cleared; the largest interval and
               grooming period are used */
            for(int i = 0;i<instances.size();i++)
            {
                // Owner, location and comments keep the first instance's value only while every
                // later instance has the same value. For example, owners "A", "A", "B" end as "",
                // and a null first owner becomes "" from the second instance on.
                if(i==0)
                {
                    ownerName = instances.get(i).getOwner();
                }
                else if(ownerName == null || !ownerName.equals(instances.get(i).getOwner()))
                {
                    ownerName= "";
                }
                if(i==0)
                {
                    locationName = instances.get(i).getLocation();
                }
                else if(locationName == null || !locationName.equals(instances.get(i).getLocation()))
                {
                    locationName= "";
                }
                if(i==0)
                {
                    comments = instances.get(i).getComments();
                }
                else if(comments == null || !comments.equals(instances.get(i).getComments()))
                {
                    comments= "";
                }
                if(i==0)
                {
                    instanceName = instances.get(i).getName();
                }
                else
                {
                    // Names are joined in selection order, e.g. "a , b , c". The joined string is
                    // shown in the label and passed to the credentials panel as a single name.
                    instanceName = instanceName + " , "+instances.get(i).getName();
                }
                // The largest interval wins: 5, 15 and 10 minutes give 15. Because the test is >=,
                // a tie takes the later value, which is the same number.
                scheduledMinutes = TimeUtil.convertSecondsToMinutes( instances.get(i).getScheduledSeconds().intValue() );
                if(i==0)
                {
                    scheduledInMinutes = scheduledMinutes;
                }
                else if(scheduledMinutes>=scheduledInMinutes)
                {
                    scheduledInMinutes = scheduledMinutes;
                }
                // Same rule for grooming: 30, 7 and 30 days give 30.
                groomingDays = TimeUtil.convertSecondsToDays(instances.get(i).getGroomingSeconds().intValue());
                if(i==0)
                {
                    groomingInDays = groomingDays;
                }
                else if(groomingDays>=groomingInDays)
                {
                    groomingInDays = groomingDays;
                }

                // Ends holding the last instance's credentials. It only has to satisfy the
                // non-null check in updateComponents, since the credentials panel is hidden below
                // and the bulk save does not send credentials.
                instanceCredentials = instances.get(i).getInstanceCredentials();
            }
            final EditInstanceDialogComposer editInstanceDialogComposer = EditInstanceDialogComposer.create();
            final EditInstanceCredentials editInstanceCredentials = editInstanceDialogComposer.getEditInstanceCredentials();
            // Credentials and their test are per instance, so both are hidden when several
            // instances are edited together.
            editInstanceCredentials.setVisible(false);
            final Button editInstanceButton = editInstanceDialogComposer.getTestCredentialsButton();
            editInstanceButton.setVisible(false);
            // The save handler branches on the size of this list, so it must be set before the
            // dialog is shown.
            editInstanceDialogComposer.setInstancesList(selectedInstancesList);
            EditInstanceDialogComposer.updateComponents(
                    editInstanceDialogComposer,
                    instanceName,
                    ownerName ==null?"":ownerName,
                    locationName == null ? "" :locationName,
                    comments == null ? "" : comments,
                    instanceCredentials,
                    scheduledInMinutes,
                    groomingInDays);
            editInstanceDialogComposer.doModal();
        }

    }

    /**
     * Creates an instance of diaglog using its zul file and then returns its EditInstanceDiaglogComposer object.
     */
    public static EditInstanceDialogComposer create()
    {
        /* Create the modal dialog */
        final Component component = Executions.createComponents( EditInstanceDialogComposer.ZUL_URL,
                null, null);

        /* Get the composer object for the modal dialog */
        return (EditInstanceDialogComposer)
                component.getAttribute(EditInstanceDialogComposer.COMPOSER_OBJECT_KEY);
    }

    /**
     * Initializes the UI components using their composers.
     */
    public static void updateComponents(
            @NonNull final EditInstanceDialogComposer editInstanceDialogComposer,
            @NonNull final String instanceName,
            @NonNull final String ownerName,
            @NonNull final String locationName,
            @NonNull final String comments,
            @NonNull final InstanceCredentials instanceCredentials,
            final long scheduledMinutes,
            final long groomingDays)
    {
        // Every argument must be non-null; callers replace null text with "" before calling.
        if (editInstanceDialogComposer == null)
            throw new NullPointerException("editInstanceDialogComposer");
        if(instanceName == null)
            throw new NullPointerException("instanceName");
        if(ownerName == null)
            throw new NullPointerException("ownerName");
        if(locationName == null)
            throw new NullPointerException("locationName");
        if(comments == null)
            throw new NullPointerException("comments");
        if(instanceCredentials == null)
            throw new NullPointerException("instanceCredentials");

        final AnnotateDataBinder annotateDataBinder = editInstanceDialogComposer.getAnnotateDataBinder();
        final Label instanceNameLabel = editInstanceDialogComposer.getInstanceNameLabel();
        final EditInstanceOwner editInstanceOwner = editInstanceDialogComposer.getEditInstanceOwner();
        final EditInstanceLocation editInstanceLocation = editInstanceDialogComposer.getEditInstanceLocation();
        final Textbox commentsTextBox = editInstanceDialogComposer.getCommentsTextBox();
        final EditInstanceCredentials editInstanceCredentials = editInstanceDialogComposer.getEditInstanceCredentials();
        final EditCollectionInterval editCollectionInterval = editInstanceDialogComposer.getEditCollectionInterval();
        final Spinner groomingSpinner = editInstanceDialogComposer.getGroomingSpinner();

        instanceNameLabel.setValue(instanceName);
        editInstanceOwner.initializeComponent(annotateDataBinder, ownerName);
        editInstanceLocation.initializeComponent(annotateDataBinder, locationName);
        commentsTextBox.setValue(comments);
        final List<String> instanceNames = new LinkedList<>();
        instanceNames.add(instanceName);
        editInstanceCredentials.initializeComponent(instanceNames, instanceCredentials, annotateDataBinder);
        // The panel's own test button is always hidden. In the single-instance dialog,
        // testCredentialsButton, which delegates to the panel, is used instead.
        editInstanceCredentials.getTestCredentialsButton().setVisible(false);
        editCollectionInterval.initializeComponent(annotateDataBinder, (int) scheduledMinutes,
                TimeUnit.MINUTES);
        groomingSpinner.setValue((int) groomingDays);
        // Runs last so the binder loads after every sub-component has been given its value.
        annotateDataBinder.loadAll();
    }

    /**
     * Shows the dialog modally.
     */
    public void doModal()
    {
        ((Window) this.getSelf()).doModal();
    }

    /**
     * Validates the states of the previously initialized components. If they are alright it tries to update the
     * instance's settings. If it succeeds then the diaglog disappears. On a failure a relevant error message is shown.
     * On the success of updating the instance, an event is triggered to signal the instances dashboard zul file to
     * update the instances list.
     */
    @Listen("onClick = #saveButton") public void saveEventHandler()
    {
        // Clears any busy indicator first, so a validation error thrown below does not leave the
        // page marked busy.
        Clients.clearBusy();
        /* Validate the properties */
        final List<WrongValueException> errors = new LinkedList<>();
        // Both validators run and their errors go into one list, whether either throws a
        // single WrongValueException or a WrongValuesException holding several.
        try {
            this.editCollectionInterval.validateCollectionInterval(errors);
            this.validateGrooming(errors);
        } catch (WrongValuesException wrongValuesException) {
            errors.addAll(Arrays.asList(wrongValuesException.getWrongValueExceptions()));
        } catch (WrongValueException wrongValueException) {
            errors.add(wrongValueException);
        } finally {
            // Throwing here reports all collected errors at once, each against its component.
            // When the list is empty, execution continues to the update.
            if (!errors.isEmpty()) {
                throw new WrongValuesException(errors.toArray(new WrongValueException[errors.size()]));
            }
        }
        if(instancesList.size() == 1) {

            /* Update the properties */
            Instance instance = new Instance();
            try {
                // Re-reads the stored instance using this dialog's instanceId field, then overwrites
                // only the edited fields, so any other stored settings keep their current values.
                instance = ServiceFacade.INSTANCE.getInstancesService().getInstance(this.instanceId);
            } catch (Exception ex) {

                EditInstanceDialogComposer.log.error("Messages.exception-occurred-getting-instance");
                WebUtil.showErrorBox(ex, "Messages.exception-occurred-getting-instance");

                // A failed re-read closes the dialog instead of saving a blank Instance.
                this.<Window>getSelf().detach();

                return;
            }
            instance.setOwner(this.editInstanceOwner.getOwnerName());
            instance.setLocation(this.editInstanceLocation.getLocationName());
            instance.setComments(this.commentsTextBox.getValue());
            instance.setInstanceCredentials(this.editInstanceCredentials.getInstanceCredentials());
            final Integer collectionInterval = this.editCollectionInterval.getCollectionInterval();
            final TimeUnit timeUnit = this.editCollectionInterval.getTimeUnit();
            final Integer scheduledSeconds =
                    InstanceUtils.calculateScheduledSeconds(collectionInterval, timeUnit).get();
            instance.setScheduledSeconds(scheduledSeconds.longValue());
            final Integer groomingDays = this.groomingSpinner.getValue();
            final Integer groomingSeconds = TimeUtil.convertDaysToSeconds(groomingDays);
            instance.setGroomingSeconds(groomingSeconds.longValue());
            try {
                ServiceFacade.INSTANCE.getInstancesService().updateInstance(instance);
                WebUtil.triggerInstanceRefreshEvent();
            } catch (ServiceException exception) {
                EditInstanceDialogComposer.log.error("Labels.failed-to-update-instance");
                WebUtil.showErrorBox(exception, "Labels.failed-to-update-instance");

                // On update failure the handler returns before detaching, so the dialog stays open
                // with the user's edits.
                return;
            }
        }
        else
        {
            BulkSQLInstanceAdd bulkSQLInstanceAdd = new BulkSQLInstanceAdd();
            List<String> instanceNames;
            try {
                instanceNames = new ArrayList<>();
            } catch (Exception ex) {

                EditInstanceDialogComposer.log.error("Messages.exception-occurred-getting-instance");
                WebUtil.showErrorBox(ex, "Messages.exception-occurred-getting-instance");

                this.<Window>getSelf().detach();

                return;
            }
            // The bulk update identifies instances by name, taken from the list given to launch
            // rather than from a fresh read.
            for(int i=0;i<instancesList.size();i++)
            {
                instanceNames.add(instancesList.get(i).getName());
            }
            bulkSQLInstanceAdd.setInstanceNames(instanceNames);
            bulkSQLInstanceAdd.setOwner(this.editInstanceOwner.getOwnerName());
            bulkSQLInstanceAdd.setLocation(this.editInstanceLocation.getLocationName());
            bulkSQLInstanceAdd.setComments(this.commentsTextBox.getValue());
            final Integer collectionInterval = this.editCollectionInterval.getCollectionInterval();
            final TimeUnit timeUnit = this.editCollectionInterval.getTimeUnit();
            final Integer scheduledSeconds =
                    InstanceUtils.calculateScheduledSeconds(collectionInterval, timeUnit).get();
            bulkSQLInstanceAdd.setScheduledSeconds(scheduledSeconds.longValue());
            final Integer groomingDays = this.groomingSpinner.getValue();
            final Integer groomingSeconds = TimeUtil.convertDaysToSeconds(groomingDays);
            bulkSQLInstanceAdd.setGroomingSeconds(groomingSeconds.longValue());
            try {
                ServiceFacade.INSTANCE.getInstancesService().updateInstancesList(bulkSQLInstanceAdd);
                WebUtil.triggerInstanceRefreshEvent();
            } catch (ServiceException exception) {
                EditInstanceDialogComposer.log.error("Labels.failed-to-update-instance");
                WebUtil.showErrorBox(exception, "Labels.failed-to-update-instance");

                return;
            }
        }
        // With autoCreate false the queue is only looked up, never created, so the event goes out
        // only if the application-wide queue already exists. Either path reaches this point only
        // after a successful update.
        final EventQueue<Event> eventQueue = EventQueues.<Event>lookup("instance-properties-refresh-event-queue",
                EventQueues.APPLICATION, false);

        if (eventQueue != null) {
            eventQueue.publish(new Event("instance-properties-refresh-event",null, null));
        }

        // Only successful saves get here. Every failure above has already returned, detaching
        // first only when the re-read failed.
        this.<Window>getSelf().detach();
    }

    /**
     * Validates the grooming period inputted by the user in the spinner.
     *
     * @param errors The list of errors where any errors in the form are stored
     */
    private void validateGrooming(@NonNull final List<WrongValueException> errors)
    {
        if (errors == null)
            throw new NullPointerException("errors");

        // Grooming must be 1 to 9999 days. At 86,400 seconds a day, 9999 days is 863,913,600
        // seconds, which still fits in an Integer.
        SjmValidatorUtils.checkMaxMinValueForSpinner(this.groomingSpinner, 9999.0, 1.0, errors);
    }

    /**
     * Delegates to EditInstanceCredentials#onClickTestCredentialsButton.
     */
    @Listen("onClick = #testCredentialsButton")
    public void onClickTestCredentialsButton(Event evt)
    {
        // The panel performs the test; this handler only forwards the click event.
        this.editInstanceCredentials.onClickTestCredentialsButton(evt);
    }

    /**
     * The event handler for the close cancel button.
     * The dialog is detached when this event is received.
     */
    @Listen("onClick = #closeCancelButton")
    public void closeEventHandler()
    {
        this.<Window>getSelf().detach();
    }

    /**
     * @return The instanceNameLabel field.
     */
    public Label getInstanceNameLabel() {
        return this.instanceNameLabel;
    }

    /**
     * @return The editInstanceOwner field.
     */
    public EditInstanceOwner getEditInstanceOwner() {
        return this.editInstanceOwner;
    }

    /**
     * @return The editInstanceLocation field.
     */
    public EditInstanceLocation getEditInstanceLocation() {
        return this.editInstanceLocation;
    }

    /**
     * @return The commentsTextbox field.
     */
    public Textbox getCommentsTextBox() {
        return this.commentsTextBox;
    }

    /**
     * @return The editInstanceCredentials field.
     */
    public EditInstanceCredentials getEditInstanceCredentials() {
        return this.editInstanceCredentials;
    }

    /**
     * @return The editCollectionInterval field.
     */
    public EditCollectionInterval getEditCollectionInterval() {
        return this.editCollectionInterval;
    }

    /**
     * @return The groomingSpinner field.
     */
    public Spinner getGroomingSpinner() {
        return this.groomingSpinner;
    }

    /**
     * @return The test credentials button field.
     */
    public Button getTestCredentialsButton() {
        return this.testCredentialsButton;
    }

    /**
     * @return The annotateDataBinder field.
     */
    public AnnotateDataBinder getAnnotateDataBinder() {
        return this.annotateDataBinder;
    }

    /**
     * @return The id of the Instance being edited
     */
    public int getInstanceId() {return this.instanceId;}

    /**
     * @param instanceId of the instance being edited
     */
    public void setInstanceId(int instanceId) {this.instanceId = instanceId;}

    public List<Instance> getInstancesList() {
        return instancesList;
    }

    public void setInstancesList(List<Instance> instancesList) {
        this.instancesList = instancesList;
    }

    public static List<Instance> getSelectedInstances() {
        return selectedInstances;
    }

    public static void setSelectedInstances(List<Instance> selectedInstances) {
        EditInstanceDialogComposer.selectedInstances = selectedInstances;
    }
}
