/*
 * Runs a one-tab wizard that adds or edits a single job schedule inside a parent job wizard. The
 * "GENERAL SCHEDULE" tab model builds the schedule. saveData then either appends it to the
 * parent's "SCHEDULE LIST" or replaces the original there, depending on currentMode, which the
 * caller must set to "New" or "Edit" beforehand. For an edit, setCurrentRemoteJobSchedule must
 * also be called first so that saveData can find the entry to replace. After placing the schedule,
 * saveData asks the service for a readable description for the job's instance, refreshes the list
 * UI and closes the window.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.schedules;

import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobSchedule;
import com.ixleria.SQLEnterpriseJobManager.domain.ScheduleType;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.WizardConfig;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.JobWizardComposer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.zul.ListModelList;

@AfterCompose(superclass = true)
public class ScheduleWizardComposer extends IxleriaWizardComposer{

    protected static final Logger log = Logger.getLogger(ScheduleWizardComposer.class);

//	UI Members
    private static final long serialVersionUID = 1L;
    private static final String GENERAL_ZUL = "components/wizards/jobs/schedules/schedule-wizard-general.zul";

    /**
     * These two values are the only modes saveData acts on; any other value, including the initial
     * empty string, means the schedule is neither added nor replaced.
     */
    static final String ADD_MODE = "New";
    static final String EDIT_MODE = "Edit";

    String currentMode = "";

    private String mainClassName = "job-schedule-popup";
    private List< ScheduleType > scheduleTypes;

    //used for locate this schedule when user are editing then in the save function
    private RemoteJobSchedule currentRemoteJobSchedule;

    public ScheduleWizardComposer(){

        super.setShowTipsOne(true);
    }

    public List< WizardConfig > getAvailableWizardConfigList(){

        // The title defaults to the add-job label and switches to the edit label when the parent
        // job wizard's title starts with "EDIT" in any letter case, so "Edit Job" gives the edit
        // title.
        String mainTitle = ELFunctions.getLabel( "Sjm.wizard-title.add-job" ).concat( " - Schedule" );

        if( JobWizardComposer.getTitlePanelWizard().toUpperCase().startsWith( "EDIT" ) ){
            mainTitle = ELFunctions.getLabel( "Sjm.wizard-title.edit-job" ).concat( " - Schedule" );
        }
        WizardConfig tabGeneral = new WizardConfig( "SCHEDULE", GENERAL_ZUL,
                Arrays.asList( "Specify the SQL Server jobs you want to register with SQL Job Manager for monitoring. \n"
                        + "Separate multiple instances with a semicolon.\n"
                        + "Use the Browse button to get a list of instance names discovered by the SQL Job Manager service." ),
                "", mainTitle );

        List< WizardConfig > tabsList = new ArrayList<>();
        tabsList.add( tabGeneral );

        return tabsList;
    }

    @Override
    public void doAfterCompose( IxleriaTabbedWizard comp ) throws Exception{

        super.doAfterCompose( comp );
        comp.getWizardPanel().setWidth("720px");
    }

    public String getDescription( RemoteJobSchedule remoteJobSchedule , List< Integer > instanceIds){
        RemoteJobSchedule remoteSchedule;
        try{
            // The service returns a copy of the schedule whose description is worded for the given
            // instances; any exception here, including a null result reaching the getDescription
            // call below, makes the method return an empty string.
            remoteSchedule = ServiceFacade.INSTANCE.getRemoteJobScheduleService().getDescriptionForRemoteJobSchedule( remoteJobSchedule, instanceIds );
            if(remoteSchedule != null){
                String description= remoteSchedule.getDescription();
                // Every "0:" not preceded by a digit becomes "12:", so "at 0:30" reads "at 12:30"
                // while "10:00" and "20:00" are left alone.
                int indexOf0 = description.indexOf( "0:" );
                // The indexOf test only skips the regex when no "0:" occurs at all; for "at 10:00"
                // the replace still runs but changes nothing.
                if(indexOf0 != -1){
                    description = description.replaceAll( "(?<!\\d)0:", "12:" );
                    remoteSchedule.setDescription(description);
                }
            }
            return remoteSchedule.getDescription();
        }catch( Exception ex ){
        }
        return "";
    }

    public ListModelList< ScheduleType > getScheduleTypes(){
        try{
            // A new list is fetched on every call, and a failing service yields an empty list, so
            // the bound UI shows no types instead of an error.
            return new ListModelList<>( ServiceFacade.INSTANCE.getJobSchedulesService()
                    .getJobScheduleTypes() );
        }catch( Exception ex ){

            return new ListModelList<>( new ArrayList<>() );
        }

    }

    public void setCurrentRemoteJobSchedule( RemoteJobSchedule currentRemoteJobSchedule ){
        log.debug(" ScheduleWizardComposer.class - setCurrentRemoteJobSchedule() - Entering");
        // The schedule is kept here so that saveData can find its position in the list, and it is
        // also pushed to the general tab model so its fields can be shown.
        this.currentRemoteJobSchedule = currentRemoteJobSchedule;

        ScheduleGeneralModel scheduleGeneral = ( ScheduleGeneralModel )( ScheduleGeneralModel )getModels().get( "GENERAL SCHEDULE" );
        scheduleGeneral.setCurrentRemoteJobSchedule( currentRemoteJobSchedule );
    }

    public void setScheduleTypes( List< ScheduleType > scheduleTypes ){
        this.scheduleTypes = scheduleTypes;
    }

    public void onFinish(){

        // Finishing only runs validation; the schedule is stored by saveData.
        validate();
    }

    public void validate(){

        // Base wizard checks run before the schedule-specific checks of the general tab model.
        super.validate();

        ScheduleGeneralModel scheduleGeneral = ( ScheduleGeneralModel )( ScheduleGeneralModel )getModels().get( "GENERAL SCHEDULE" );
        scheduleGeneral.validate();

    }

    @Override
    public void saveData() {
        super.saveData();
        log.debug(" ScheduleWizardComposer.class - saveData() - Entering");

        // The list being changed belongs to the parent composer, not to this wizard.
        ScheduleListModel scheduleListModel = ( ScheduleListModel )( ScheduleListModel )getFatherComposer().getModels()
                .get( "SCHEDULE LIST" );

        ScheduleGeneralModel scheduleGeneral = ( ScheduleGeneralModel )( ScheduleGeneralModel )getModels()
                .get( "GENERAL SCHEDULE" );
        log.debug(" ScheduleWizardComposer.class - saveData() - Calling scheduleGeneral.setupSchedule()");
        // If setupSchedule returns null, the list is left as it is but is still refreshed, and the
        // window still closes.
        RemoteJobSchedule remoteJobSchedule = scheduleGeneral.setupSchedule();
        log.debug(" ScheduleWizardComposer.class - saveData() - Called scheduleGeneral.setupSchedule()");

        log.debug(" ScheduleWizardComposer.class - saveData() - Value of remoteJobSchedule : " + remoteJobSchedule);

        List< Integer > instanceIds = new ArrayList<>();

        // The job's instance comes from the job wizard's "GENERAL" model; if no instance is
        // chosen, an empty id list is passed when the description is requested.
        JobGeneralModel jobGeneralModelTab = ( JobGeneralModel )scheduleListModel.getComposer().getModels().get( "GENERAL" );
        Instance instance = jobGeneralModelTab.getInstance();

        if( instance != null ){
            instanceIds.add( instance.getId() );
        }

        if( remoteJobSchedule != null ){

            List< RemoteJobSchedule > scheduleList = scheduleListModel.getSchedulesList();
            log.debug(" ScheduleWizardComposer.class - saveData() - Value of scheduleList : " + scheduleList);

            if( currentMode.equals( ADD_MODE ) ){
                log.debug(" ScheduleWizardComposer.class - saveData() - Inside ADD_MODE");
                remoteJobSchedule.setStatus( DBStatus.NEW );
                scheduleListModel.getSchedulesList().add( remoteJobSchedule );
            }else if (currentMode.equals( EDIT_MODE ))  {
                log.debug(" ScheduleWizardComposer.class -  saveData() -Inside EDIT_MODE");

                remoteJobSchedule.setStatus( DBStatus.UPDATED );
                // The original schedule must still be in the list: indexOf relies on
                // RemoteJobSchedule equality, and a missing entry gives -1, which set rejects with
                // an exception.
                int index = scheduleList.indexOf(getCurrentRemoteJobSchedule());
                scheduleListModel.getSchedulesList().set( index, remoteJobSchedule );
            }

            log.debug( currentMode + " Schedule: " + remoteJobSchedule.toString() );
            // The description is set after the schedule has been stored, on the same object the
            // list now holds, so the list entry gets the new text.
            remoteJobSchedule.setDescription( getDescription( remoteJobSchedule, instanceIds ) );
        }

        scheduleListModel.updateModelUi();
        closeWindow();

        log.debug(" ScheduleWizardComposer.class - saveData() - Exiting");
    }

    public void selectTab( IxleriaAbstractTabViewModel model ){
        super.selectTab( model );
    }

    public String getCurrentMode(){
        return currentMode;
    }

    public void setCurrentMode( String currentMode ){
        this.currentMode = currentMode;
    }

    public String getMainClassName(){
        return mainClassName;
    }

    public RemoteJobSchedule getCurrentRemoteJobSchedule(){
        return currentRemoteJobSchedule;
    }

}
