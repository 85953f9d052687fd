/*
 * Backs the general tab of a ZK step wizard: it holds one job step's name, subsystem, command,
 * run-as account, database and language, and tells the page which widgets to show for the chosen
 * subsystem. The binder reads the getters. Each subsystem key selects a ten-flag map from
 * getShowingMap, and the run-as and database getters call updateListByType, which reloads both
 * lists through ServiceFacade only when the subsystem key changes. setInstance and setInstanceList
 * must be called before those lists are read, or they stay empty. setModels fills the fields from
 * an existing step, and validate collects field errors and reports them with an
 * onValidationComplete event.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs.steps;

import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.ParseResult;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteStep;
import com.ixleria.SQLEnterpriseJobManager.domain.StepSubSystem;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.ccl.IxleriaDropdownList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Longbox;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;

/**
 * superclass = true makes the binder also run the inherited after-compose handling, which is the
 * afterCompose override below.
 */
@AfterCompose(superclass = true)
public class StepGeneralModel extends IxleriaAbstractTabViewModel {
    /**
     * Label passed into the "no-empty" constraint message when the step name is blank.
     */
    private static final String STEP_NAME = "Step Name";
    private static final String DATABASE = "database";
    /**
     * Entry that updateRunAsList always puts at the head of the run-as list, so it becomes the
     * default that getRunAs returns.
     */
    public final static String SQL_SERVER_AGENT_SERVICE_ACCOUNT =  "SQL Server Agent Service Account";
    private final static String SERVER_BOX = "server box";
    private final static String RUN_AS_ADVANCED = "run as advanced";
    private final static String SHOW_LOGS = "show logs";
    private static final Logger log = Logger.getLogger( StepGeneralModel.class );
    /**
     * The string constants from here to CB_STEP_TYPE (except the STEP_TYPE ones) are keys of the
     * per-subsystem flag maps that the getShow getters read.
     */
    private static final String RADIO_LANGUAGE_OPTIONS = "radioLanguageOptions";
    /**
     * The STEP_TYPE constants are the StepSubSystem keys that the flag table, getStepTypeListKeys
     * and setModels switch on; T-SQL is also the default subsystem picked by getSubSystem.
     */
    public static final String STEP_TYPE_TRANSACT_SQL_SCRIPT_T_SQL = "TSQL";
    private static final String STEP_TYPE_REPLICATION_TRANSACTION_LOG_READER = "LogReader";
    private static final String STEP_TYPE_REPLICATION_SNAPSHOT = "Snapshot";
    public static final String STEP_TYPE_REPLICATION_QUEUE_READER = "QueueReader";
    private static final String STEP_TYPE_REPLICATION_MERGE = "Merge";
    private static final String STEP_TYPE_REPLICATION_DISTRIBUTOR = "Distribution";
    private static final String STEP_TYPE_POWER_SHELL = "PowerShell";
    private static final String STEP_TYPE_OPERATING_SYSTEM = "CmdExec";
    public static final String STEP_TYPE_ACTIVE_X_SCRIPT = "ActiveScripting";
    private final static String BTN_PARSE = "parseButton";
    private final static String INPUT_PROCESS_EXIT = "inputProcessExit";
    private final static String TEXT_COMMAND = "textCommand";
    private final static String BOX_LANGUAGES = "boxLanguages";
    private final static String CB_DATABASE = "cbDatabase";
    private final static String CB_RUN_AS = "cbRunAs";
    private final static String CB_STEP_TYPE = "cbStepType";

    /**
     * Returned by getModelId and used as this tab's model key.
     */
    public final static String MODEL_ID = "GENERAL STEP";

  private @Wire Textbox stepName;
  private @Wire Longbox cmdExecSuccessCodeIntBox;
  private @Wire IxleriaDropdownList cbDatabase;
  @Wire Vlayout generalStepTab;
  private String name;
  private StepSubSystem subSystem;
  private String runAs;
  /**
   * Flags of the current subsystem, keyed by the widget constants; null makes every getShow getter
   * return false.
   */
  private Map<String, Boolean> showingMapByStepType;
  private String database;
  private String language;
  private String languageOther;
  private String command;
  private Instance instance;
  private List<Instance> instanceList;
  /**
   * Key of the subsystem for which the lists were last loaded; the empty start value makes the
   * first updateListByType with a subsystem load them.
   */
  private String lastTypeSelected = "";
  private Long cmdExecSuccessCode;
  private boolean edit;

  private RemoteStep remoteStep;
  private ListModelList<StepSubSystem> stepTypes;
  /**
   * Id of the instance whose step types are cached in stepTypes; set before the fetch, so a failed
   * fetch is not retried until the instance changes.
   */
  private int lastInstanceId = 0;
  private ListModelList<String> runAsList;
  private List<String> databases;
  private ListModelList<String> databaseList;
  /**
   * Static, so every instance of this class shares the one lazily built key map.
   */
  private static Map<String, String> stepTypeListKeys;

  /**
   * A missing success code reads as 0 and is stored, so validate's range check and equals always
   * see a number.
   */
  public Long getCmdExecSuccessCode() {
    if (cmdExecSuccessCode == null){
      cmdExecSuccessCode = 0L;
    }
    return this.cmdExecSuccessCode;
  }

  public void setCmdExecSuccessCode(Long value) {
    cmdExecSuccessCode = value;
  }

  @Override
  public Component getCurrentTab() {
    return generalStepTab;
  }

  @Override
  public void setCurrentTab( Component currentTab ) {
    this.generalStepTab = ( Vlayout )currentTab;
  }

  @Init
  public void init( @BindingParam( "composer" ) StepWizardComposer composer ) {
    setComposer( ( StepWizardComposer )composer );
  }

  @Override
  public void afterCompose( @ContextParam( ContextType.VIEW ) Component view ) {
    // The inherited setup runs first, then the wizard is told to show this tab.
    super.afterCompose( view );
    composer.selectTab( this );
  }

  /**
   * When no database is set yet, the first loaded entry is adopted and stored, so the dropdown
   * starts on a real value; with no list loaded it stays null.
   */
  public String getDatabase() {
    if( database == null && databaseList != null && !databaseList.isEmpty() ) {
      this.database = this.databaseList.get( 0 );
    }
    return this.database;
  }

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Override
  public void addChildModel( IxleriaAbstractTabViewModel model ) {}

  @Override
  public void updateModelUi() {
    // Notifying "*" makes the binder re-read every property, and those reads can trigger
    // updateListByType and service calls.
    BindUtils.postNotifyChange( null, null, this, "*" );
  }

  @Command( "changeSubSystem" )
  public void changeSubSystem() {
    // getRunAsList runs updateListByType first, so the membership test is against the list for the
    // newly chosen subsystem.
    if( !getRunAsList().contains( getRunAs() ) )
      setRunAs( null );
    // The free-text language belongs to ActiveScripting steps only, so it is reset on every
    // subsystem change.
    languageOther = "";
    updateModelUi();
  }

  @Command( "parseCommand" )
  public void parseCommand() {
    Textbox commandText =
      ( Textbox )WebUtil.getComponentById( Executions.getCurrent().getDesktop(), "commandText" );
    try {
      // The selected instance's id picks the server that parses the text; the text colour then
      // shows the result, green for success and red for failure.
      ParseResult parseResult = ServiceFacade.INSTANCE.getJobStepService().getParseCommand( this.instance.getId(), commandText.getText() );
      if( parseResult.isSuccess() ) {
        commandText.setStyle( "color: green; resize:none;" );
        WebUtil.showSuccessBoxThatStopsExecution( "Sjm.Labels.success-command-parsed" );
      } else {
        commandText.setStyle( "color: red; resize:none;" );
        WebUtil.showErrorBox( "Sjm.Labels.error-command-parsed" );
      }
    } catch( Exception e ) {
      log.error( e.getMessage() );
      WebUtil.showErrorBox( e.getCause(), e.getLocalizedMessage() );
    }
    updateModelUi();
  }

  /**
   * This getter and the nine after it read one flag each from the current map; every map built by
   * getShowingMap holds all ten keys, so the result is null only when the key is missing.
   */
  public Boolean getShowParse() {
    if( showingMapByStepType != null ) {
      return showingMapByStepType.get( BTN_PARSE );
    } else {
      return false;
    }
  }

  public Boolean getShowLanguageOptions() {
    if( showingMapByStepType != null ) {
      return showingMapByStepType.get( RADIO_LANGUAGE_OPTIONS );
    } else {
      return false;
    }
  }

  public Boolean getShowInputProcessExit() {
    if( showingMapByStepType != null ) {
      return showingMapByStepType.get( INPUT_PROCESS_EXIT );
    } else {
      return false;
    }
  }

  public Boolean getShowTextCommand() {
    if( showingMapByStepType != null ) {
      return showingMapByStepType.get( TEXT_COMMAND );
    } else {
      return false;
    }
  }

  public Boolean getShowBoxLanguages() {
    if( showingMapByStepType != null ) {
      return showingMapByStepType.get( BOX_LANGUAGES );
    } else {
      return false;
    }
  }

  public Boolean getShowDatabase() {
    if( showingMapByStepType != null ) {
      return showingMapByStepType.get( CB_DATABASE );
    } else {
      return false;
    }
  }

  public Boolean getShowRunAs() {
    if( showingMapByStepType != null ) {
      return showingMapByStepType.get( CB_RUN_AS );
    } else {
      return false;
    }
  }

  public Boolean getShowStepType() {
    if( showingMapByStepType != null ) {
      return showingMapByStepType.get( CB_STEP_TYPE );
    } else {
      return false;
    }
  }

  public Boolean getShowLogs() {
    if( showingMapByStepType != null ) {
      return showingMapByStepType.get( SHOW_LOGS );
    } else {
      return false;
  }
  }

   public Boolean getShowServer() {
        if( showingMapByStepType != null ) {
            return showingMapByStepType.get( SERVER_BOX );
        } else {
            return false;
        }
    }

    public Boolean getShowRunAsAdvanced(){
        if( showingMapByStepType != null ){
            return showingMapByStepType.get( RUN_AS_ADVANCED );
        } else {
            return false;
        }
    }

  /**
   * An unknown subsystem key yields null from the table, which leaves every widget flag false.
   */
  public void updateShowingMap() {
    if( subSystem != null ) {
      showingMapByStepType = getShowingMap().get( subSystem.getKey() );
    } else {
      setDefaultShowingData();
    }
  }

  public void setDefaultShowingData() {
    // With no subsystem, the ActiveScripting flags are the fallback: run-as, language box, command
    // and language options visible.
    showingMapByStepType = getShowingMap().get( STEP_TYPE_ACTIVE_X_SCRIPT );
  }

  public ListModelList<StepSubSystem> getStepTypes() {
    // Step types are fetched once per instance id; reading this again for the same instance
    // returns the cached list, which is null until a fetch succeeds.
    if( instance != null && lastInstanceId != instance.getId() ) {
      List<StepSubSystem> stepsType = new ArrayList<>();
      lastInstanceId = instance.getId();
      try {
        stepsType = ServiceFacade.INSTANCE.getJobStepService().getStepTypes(instance.getId());
        stepTypes = new ListModelList<>(stepsType);
      } catch (ServiceException serviceException) {
        WebUtil.showErrorBox(serviceException.getCause(), serviceException.getLocalizedMessage());
      }
    }
    return stepTypes;
  }

  public ListModelList<String> getRunAsList() {
    // Lists are refreshed before they are returned, so a changed subsystem is reflected on the
    // next bind read; an empty list stands in for null so the dropdown always has a model.
    updateListByType();
    if( this.runAsList == null ) {
      this.runAsList = new ListModelList<String>();
    }
    return runAsList;
  }

  public ListModelList<String> getDatabaseList() {
    // Same refresh as getRunAsList; the database list is reloaded only when the subsystem key has
    // changed since the last load.
    updateListByType();
    if( databaseList == null ) {
      databaseList = new ListModelList<String>();
    }
    return databaseList;
  }

  public StepSubSystem getSubSystem() {
    // Defaults to the T-SQL entry of the loaded step types and stores it; if none has the T-SQL
    // key, or no types are loaded, it stays null.
    if( subSystem == null && stepTypes != null && !stepTypes.isEmpty() ) {
      for( StepSubSystem type : stepTypes ) {
        if( type.getKey().equals( STEP_TYPE_TRANSACT_SQL_SCRIPT_T_SQL ) ) {
          subSystem = type;
          break;
        }
      }
    }
    return subSystem;
  }

  public void setSubSystem( StepSubSystem subSystem ) {
    // A null subsystem restores the ActiveScripting flags as the default visibility.
    if( subSystem == null ) {
      setDefaultShowingData();
    } else {
      updateShowingMap();
    }
    this.subSystem = subSystem;
  }

  public String getRunAs() {
    // An unset run-as reads as the list's first entry (the agent service account after
    // updateRunAsList) without being stored, so setModels and changeSubSystem can still leave it
    // null.
    if( runAs == null && runAsList != null && !runAsList.isEmpty() ) {
      return runAsList.get( 0 );
    }
    return runAs;
  }

  public String getLanguage() {
    // VBScript is the default language and is stored on first read.
    if( this.language == null ) {
      this.language = "VBScript";
    }
    return this.language;
  }

  public String getCommandColumns() {
      // The command box is narrower when the parse button is shown beside it: 300px for T-SQL
      // steps, 372px otherwise.
      return getShowParse() ? "300px" : "372px";
  }

  @Override
  public void validate() {
    // Errors from a previous run are cleared so each validation reports only the current values.
    resetValidation();
    try {
      // The composer is re-read from the "stepWizard" component, and its parent's "STEP LIST"
      // model supplies the job's other steps for the duplicate-name check.
      IxleriaTabbedWizard ixleriaTabbedWizard =
              (IxleriaTabbedWizard) WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "stepWizard");
      composer = ixleriaTabbedWizard.getComposer();
      StepListModel stepListModel = (StepListModel) composer.getFatherComposer().getModels().get("STEP LIST");
      // The database is required only while its dropdown is visible, that is for T-SQL and
      // QueueReader steps.
      if( cbDatabase.isVisible() && ( cbDatabase.getValue() == null || cbDatabase.getValue().isEmpty() ) ) {
        errors.add( new WrongValueException( cbDatabase,
          ELFunctions.getMessageWithParams( "Sjm.Constraint.database-cannot-be-empty", DATABASE ) ) );
      }
      // A name that is null or only whitespace fails the no-empty constraint; otherwise the step
      // list is refreshed before names are compared.
      if( stepName.getValue() != null && !( stepName.getValue().trim().isEmpty() ) ) {
        stepListModel.updateSteps();
        // When editing, the step with the same id as remoteStep is skipped so a step never clashes
        // with its own name; a new step is compared against every step. Each matching step adds
        // one error.
        if( isEdit() ){
          for ( StepWrapper stepsAux : stepListModel.getStepsList() ) {
            if( (remoteStep.getId() !=  stepsAux.getStep().getId()) && stepsAux.getStep().getName().equals( getName() ) ){
              errors.add( new WrongValueException( stepName,
                      ELFunctions.getMessage( "Sjm.Labels.error-step-name-already-exist-for-the-job" ) ) );
            }
          }
        }  else {
          for ( StepWrapper stepsAux : stepListModel.getStepsList() ) {
            if( stepsAux.getStep().getName().equals( getName() ) ){
              errors.add( new WrongValueException( stepName,
                      ELFunctions.getMessage( "Sjm.Labels.error-step-name-already-exist-for-the-job" ) ) );
            }
          }
        }
      } else {
        errors.add( new WrongValueException( stepName,
          ELFunctions.getMessageWithParams( "Sjm.Constraint.no-empty", STEP_NAME ) ) );
      }
      // The success code must fit a non-negative int: 0 to 2147483647 passes, and -1 or 2147483648
      // adds the range error.
      if (this.getCmdExecSuccessCode() < 0 || this.getCmdExecSuccessCode() > 2147483647) {
        errors.add( new WrongValueException( cmdExecSuccessCodeIntBox,
                ELFunctions.getMessage( "Sjm.Labels.error-cmd-exec-success-code-not-in-range" ) ) );
      }
    } catch( WrongValuesException exs ) {
      errors.addAll( Arrays.asList( exs.getWrongValueExceptions() ) );
      return;
    } catch( WrongValueException ex ) {
      errors.add( ex );
      return;
    } finally {
      // Runs on every path, including the early returns, so the container always receives the
      // final error list.
      Events.sendEvent( "onValidationComplete", getContainer(), getErrors() );
    }
  }

  /**
   * Loads an existing step: name, command, subsystem, success code and proxy are copied, then
   * subsystem-specific fields are read from the step's server record.
   */
  public void setModels( StepWrapper jobStep ) {
    remoteStep = jobStep.getStep();
    setName( jobStep.getStep().getName() );
    setCommand( jobStep.getStep().getCommand() );
    setSubSystem( jobStep.getSubSystem() );
    // The success code is narrowed through intValue before being stored as a Long.
    setCmdExecSuccessCode( new Long( jobStep.getStep().getCmdExecSuccessCode().intValue() ) );
    // A null proxy leaves runAs unset, so getRunAs falls back to the first run-as entry.
    if( jobStep.getStep().getProxy() != null ) {
      setRunAs( jobStep.getStep().getProxy() );
    }
    if( jobStep.getSubSystem() != null ) {
      String subSystemKey = jobStep.getSubSystem().getKey();
      // An empty key skips the switch and loads no subsystem-specific field.
      if( subSystemKey.length() > 0 ) {
        switch( subSystemKey ) {
          // T-SQL steps keep their target database in the server record's database name.
          case STEP_TYPE_TRANSACT_SQL_SCRIPT_T_SQL:
            setDatabase( jobStep.getStep().getServer().getDataBaseName() );
            break;
          // For ActiveScripting the database name field carries the script language: VBScript or
          // JavaScript is selected directly, while any other value, say "PerlScript", selects
          // "Other" and goes into languageOther.
          case STEP_TYPE_ACTIVE_X_SCRIPT:
            if( jobStep.getStep().getServer().getDataBaseName().equals( "VBScript" ) ||
              jobStep.getStep().getServer().getDataBaseName().equals( "JavaScript" ) ) {
              setLanguage( jobStep.getStep().getServer().getDataBaseName() );
            } else {
              setLanguage("Other");
              setLanguageOther( jobStep.getStep().getServer().getDataBaseName() );
            }
            break;
          // QueueReader steps take the database and also the run-as account, read from the server
          // record's database user, which replaces any proxy set above.
          case STEP_TYPE_REPLICATION_QUEUE_READER:
            setDatabase( jobStep.getStep().getServer().getDataBaseName() );
            setRunAs( jobStep.getStep().getServer().getDataBaseUser() );
            break;
          default:
            break;
        }
      }
    }
  }

  /**
   * Builds, on first call, a map from each of the nine step-type keys to itself and returns that
   * same map afterwards.
   */
  public static Map<String, String> getStepTypeListKeys() {
    if( stepTypeListKeys == null ) {
      stepTypeListKeys = new HashMap<>();
      stepTypeListKeys.put( STEP_TYPE_ACTIVE_X_SCRIPT, STEP_TYPE_ACTIVE_X_SCRIPT );
      stepTypeListKeys.put( STEP_TYPE_OPERATING_SYSTEM, STEP_TYPE_OPERATING_SYSTEM );
      stepTypeListKeys.put( STEP_TYPE_POWER_SHELL, STEP_TYPE_POWER_SHELL );
      stepTypeListKeys.put( STEP_TYPE_REPLICATION_DISTRIBUTOR, STEP_TYPE_REPLICATION_DISTRIBUTOR );
      stepTypeListKeys.put( STEP_TYPE_REPLICATION_MERGE, STEP_TYPE_REPLICATION_MERGE );
      stepTypeListKeys.put( STEP_TYPE_REPLICATION_QUEUE_READER, STEP_TYPE_REPLICATION_QUEUE_READER );
      stepTypeListKeys.put( STEP_TYPE_REPLICATION_SNAPSHOT, STEP_TYPE_REPLICATION_SNAPSHOT );
      stepTypeListKeys.put( STEP_TYPE_REPLICATION_TRANSACTION_LOG_READER, STEP_TYPE_REPLICATION_TRANSACTION_LOG_READER );
      stepTypeListKeys.put( STEP_TYPE_TRANSACT_SQL_SCRIPT_T_SQL, STEP_TYPE_TRANSACT_SQL_SCRIPT_T_SQL );
    }
    return stepTypeListKeys;
  }

  // flags per step type: run as, languages, command, process exit, database, parse, language options, logs, server, run as advanced
    private Map<String, Map<String, Boolean>> getShowingMap(){
        // A new table is built on every call; for example the T-SQL row hides run-as and shows
        // command, database, parse, logs and run-as-advanced, while the ActiveScripting row shows
        // run-as, the language box, command and language options.
        Map<String, Map<String, Boolean>> mapShowingMapAux = new HashMap<>();
        mapShowingMapAux.put( STEP_TYPE_ACTIVE_X_SCRIPT,
                getShowingMap( true, true, true, false, false, false, true, false, false, false));
        mapShowingMapAux.put( STEP_TYPE_OPERATING_SYSTEM,
                getShowingMap( true, false, true, true, false, false, false, true, false, false) );
        mapShowingMapAux.put( STEP_TYPE_POWER_SHELL,
                getShowingMap( true, false, true, false, false, false, false, true, false, false) );
        mapShowingMapAux.put( STEP_TYPE_REPLICATION_DISTRIBUTOR,
                getShowingMap( true, false, true, false, false, false, false, false, false, false ) );
        mapShowingMapAux.put( STEP_TYPE_REPLICATION_MERGE,
                getShowingMap( true, false, true, false, false, false, false, false, false, false ) );
        mapShowingMapAux.put( STEP_TYPE_REPLICATION_QUEUE_READER,
                getShowingMap( true, false, true, false, true, false, false, false, true, false ) );
        mapShowingMapAux.put( STEP_TYPE_REPLICATION_SNAPSHOT,
                getShowingMap( true, false, true, false, false, false, false, false, false, false ) );
        mapShowingMapAux.put( STEP_TYPE_REPLICATION_TRANSACTION_LOG_READER,
                getShowingMap( true, false, true, false, false, false, false, false, false, false ) );
        mapShowingMapAux.put( STEP_TYPE_TRANSACT_SQL_SCRIPT_T_SQL,
                getShowingMap( false, false, true, false, true, true, false, true, false, true ) );
        return mapShowingMapAux;
    }

  public void updateListByType() {
    // Lists are reloaded only when the current subsystem key differs from the last loaded one;
    // getSubSystem here may first default the subsystem to T-SQL.
    if( getSubSystem() != null && getSubSystem().getKey().compareTo( lastTypeSelected ) != 0 ) {
      lastTypeSelected = subSystem.getKey();
      updateShowingMap();
      updateDatabases();
      updateRunAsList();
    } else {
      // With no subsystem change and no flags yet, the ActiveScripting defaults are applied so the
      // getShow getters have a map.
      if( showingMapByStepType == null ) {
        setDefaultShowingData();
      }
    }
  }

  public void updateDatabases() {
    // Loads only when the database dropdown is visible and an instance is selected.
    if( getShowDatabase() && this.instance != null && subSystem != null ) {
      try {
        List<String> instanceId = new LinkedList<>();
        // The ids of every instance in instanceList, not only the selected one, are sent to the
        // service, and the returned names replace the dropdown model.
        for (int i = 0; i < instanceList.size(); i++) {
          Instance instance = instanceList.get(i);
          instanceId.add(instance.getId().toString());
        }
        databases = ServiceFacade.INSTANCE.getJobStepService().getDatabases(instanceId);
        databaseList = new ListModelList<>(databases);
      } catch (Exception ex) {
        log.error(ex.getMessage());
      }
    }
  }

  public void updateRunAsList() {
    // Loads only when the run-as dropdown is visible and an instance is selected.
    if( getShowRunAs() && instance != null ) {
      List<String> runAsListAux =  new ArrayList<>();
      try {
        // The service returns the accounts available for this instance and subsystem; the agent
        // service account is then put first, so ["a","b"] becomes [service account, "a", "b"] and
        // an empty result becomes [service account].
        runAsListAux = ServiceFacade.INSTANCE.getJobStepService().getStepRunAsListByType( this.instance.getId(), this.subSystem.getKey() );
        if( runAsListAux.isEmpty() ) {
          runAsListAux.add(SQL_SERVER_AGENT_SERVICE_ACCOUNT);
        } else {
          runAsListAux.add(0, SQL_SERVER_AGENT_SERVICE_ACCOUNT);
        }
        this.runAsList = new ListModelList<>(runAsListAux);
      } catch (Exception ex) {
        log.error(ex.getMessage());
      }
    }
  }

    /**
     * Parameter order matches the flag list above getShowingMap(); the two are positional, so
     * swapping arguments there swaps which widgets appear.
     */
    private Map<String,Boolean> getShowingMap(Boolean runAs,Boolean languages,Boolean command,Boolean processExit,Boolean database,Boolean parse,Boolean languageOptions,Boolean showLogs,Boolean server,Boolean runAsAdvanced){
    Map<String, Boolean> showingMap = new HashMap<>();
    showingMap.put( CB_RUN_AS, runAs );
    showingMap.put( BOX_LANGUAGES, languages );
    showingMap.put( TEXT_COMMAND, command );
    showingMap.put( INPUT_PROCESS_EXIT, processExit );
    showingMap.put( CB_DATABASE, database );
    showingMap.put( RADIO_LANGUAGE_OPTIONS, languageOptions );
    showingMap.put( BTN_PARSE, parse );
        showingMap.put(SHOW_LOGS, showLogs);
        showingMap.put(SERVER_BOX, server);
        showingMap.put(RUN_AS_ADVANCED, runAsAdvanced);
    return showingMap;
  }

    public String getName() {
        return this.name;
    }

    public Map<String, Boolean> getShowingMapByStepType() {
        return this.showingMapByStepType;
    }

    public String getLanguageOther() {
        return this.languageOther;
    }

    public String getCommand() {
        return this.command;
    }

    public Instance getInstance() {
        return this.instance;
    }

    public List<Instance> getInstanceList() {
        return this.instanceList;
    }

    public String getLastTypeSelected() {
        return this.lastTypeSelected;
    }

    public boolean isEdit() {
        return this.edit;
    }

    public RemoteStep getRemoteStep() {
        return this.remoteStep;
    }

    public int getLastInstanceId() {
        return this.lastInstanceId;
    }

    public List<String> getDatabases() {
        return this.databases;
    }

    public Textbox getStepName() {
        return this.stepName;
    }

    public Longbox getCmdExecSuccessCodeIntBox() {
        return this.cmdExecSuccessCodeIntBox;
    }

    public IxleriaDropdownList getCbDatabase() {
        return this.cbDatabase;
    }

    public Vlayout getGeneralStepTab() {
        return this.generalStepTab;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRunAs(String runAs) {
        this.runAs = runAs;
    }

    public void setShowingMapByStepType(Map<String, Boolean> showingMapByStepType) {
        this.showingMapByStepType = showingMapByStepType;
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguageOther(String languageOther) {
        this.languageOther = languageOther;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setInstance(Instance instance) {
        this.instance = instance;
    }

    public void setInstanceList(List<Instance> instanceList) {
        this.instanceList = instanceList;
    }

    public void setLastTypeSelected(String lastTypeSelected) {
        this.lastTypeSelected = lastTypeSelected;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void setRemoteStep(RemoteStep remoteStep) {
        this.remoteStep = remoteStep;
    }

    public void setStepTypes(ListModelList<StepSubSystem> stepTypes) {
        this.stepTypes = stepTypes;
    }

    public void setLastInstanceId(int lastInstanceId) {
        this.lastInstanceId = lastInstanceId;
    }

    public void setRunAsList(ListModelList<String> runAsList) {
        this.runAsList = runAsList;
    }

    public void setDatabases(List<String> databases) {
        this.databases = databases;
    }

    public void setDatabaseList(ListModelList<String> databaseList) {
        this.databaseList = databaseList;
    }

    public void setStepName(Textbox stepName) {
        this.stepName = stepName;
    }

    public void setCmdExecSuccessCodeIntBox(Longbox cmdExecSuccessCodeIntBox) {
        this.cmdExecSuccessCodeIntBox = cmdExecSuccessCodeIntBox;
    }

    public void setCbDatabase(IxleriaDropdownList cbDatabase) {
        this.cbDatabase = cbDatabase;
    }

    public void setGeneralStepTab(Vlayout generalStepTab) {
        this.generalStepTab = generalStepTab;
    }

    /**
     * Builds its text through the getters, so printing can apply lazy defaults, fetch step types
     * and reload the run-as and database lists.
     */
    public String toString() {
        return "StepGeneralModel(name=" + this.getName() + ", subSystem=" + this.getSubSystem() + ", runAs=" + this.getRunAs() + ", showingMapByStepType=" + this.getShowingMapByStepType() + ", database=" + this.getDatabase() + ", language=" + this.getLanguage() + ", languageOther=" + this.getLanguageOther() + ", command=" + this.getCommand() + ", instance=" + this.getInstance() + ", instanceList=" + this.getInstanceList() + ", lastTypeSelected=" + this.getLastTypeSelected() + ", cmdExecSuccessCode=" + this.getCmdExecSuccessCode() + ", edit=" + this.isEdit() + ", remoteStep=" + this.getRemoteStep() + ", stepTypes=" + this.getStepTypes() + ", lastInstanceId=" + this.getLastInstanceId() + ", runAsList=" + this.getRunAsList() + ", databases=" + this.getDatabases() + ", databaseList=" + this.getDatabaseList() + ", stepName=" + this.getStepName() + ", cmdExecSuccessCodeIntBox=" + this.getCmdExecSuccessCodeIntBox() + ", cbDatabase=" + this.getCbDatabase() + ", generalStepTab=" + this.getGeneralStepTab() + ")";
    }

    /**
     * Compares the inherited state, then each field through its getter, so lazy defaults (success
     * code 0, language "VBScript", the first run-as entry) count as values and the list getters
     * may load data.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StepGeneralModel)) return false;
        StepGeneralModel other = (StepGeneralModel) o;
        // canEqual lets a subclass refuse equality with this class, keeping the comparison
        // symmetric.
        if (!other.canEqual((Object) this)) return false;
        if (!super.equals(o)) return false;
        Object this$name = this.getName();
        Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        Object this$subSystem = this.getSubSystem();
        Object other$subSystem = other.getSubSystem();
        if (this$subSystem == null ? other$subSystem != null : !this$subSystem.equals(other$subSystem)) return false;
        Object this$runAs = this.getRunAs();
        Object other$runAs = other.getRunAs();
        if (this$runAs == null ? other$runAs != null : !this$runAs.equals(other$runAs)) return false;
        Object this$showingMapByStepType = this.getShowingMapByStepType();
        Object other$showingMapByStepType = other.getShowingMapByStepType();
        if (this$showingMapByStepType == null ? other$showingMapByStepType != null : !this$showingMapByStepType.equals(other$showingMapByStepType))
            return false;
        Object this$database = this.getDatabase();
        Object other$database = other.getDatabase();
        if (this$database == null ? other$database != null : !this$database.equals(other$database)) return false;
        Object this$language = this.getLanguage();
        Object other$language = other.getLanguage();
        if (this$language == null ? other$language != null : !this$language.equals(other$language)) return false;
        Object this$languageOther = this.getLanguageOther();
        Object other$languageOther = other.getLanguageOther();
        if (this$languageOther == null ? other$languageOther != null : !this$languageOther.equals(other$languageOther))
            return false;
        Object this$command = this.getCommand();
        Object other$command = other.getCommand();
        if (this$command == null ? other$command != null : !this$command.equals(other$command)) return false;
        Object this$instance = this.getInstance();
        Object other$instance = other.getInstance();
        if (this$instance == null ? other$instance != null : !this$instance.equals(other$instance)) return false;
        Object this$instanceList = this.getInstanceList();
        Object other$instanceList = other.getInstanceList();
        if (this$instanceList == null ? other$instanceList != null : !this$instanceList.equals(other$instanceList))
            return false;
        Object this$lastTypeSelected = this.getLastTypeSelected();
        Object other$lastTypeSelected = other.getLastTypeSelected();
        if (this$lastTypeSelected == null ? other$lastTypeSelected != null : !this$lastTypeSelected.equals(other$lastTypeSelected))
            return false;
        Object this$cmdExecSuccessCode = this.getCmdExecSuccessCode();
        Object other$cmdExecSuccessCode = other.getCmdExecSuccessCode();
        if (this$cmdExecSuccessCode == null ? other$cmdExecSuccessCode != null : !this$cmdExecSuccessCode.equals(other$cmdExecSuccessCode))
            return false;
        if (this.isEdit() != other.isEdit()) return false;
        Object this$remoteStep = this.getRemoteStep();
        Object other$remoteStep = other.getRemoteStep();
        if (this$remoteStep == null ? other$remoteStep != null : !this$remoteStep.equals(other$remoteStep))
            return false;
        Object this$stepTypes = this.getStepTypes();
        Object other$stepTypes = other.getStepTypes();
        if (this$stepTypes == null ? other$stepTypes != null : !this$stepTypes.equals(other$stepTypes)) return false;
        if (this.getLastInstanceId() != other.getLastInstanceId()) return false;
        Object this$runAsList = this.getRunAsList();
        Object other$runAsList = other.getRunAsList();
        if (this$runAsList == null ? other$runAsList != null : !this$runAsList.equals(other$runAsList)) return false;
        Object this$databases = this.getDatabases();
        Object other$databases = other.getDatabases();
        if (this$databases == null ? other$databases != null : !this$databases.equals(other$databases)) return false;
        Object this$databaseList = this.getDatabaseList();
        Object other$databaseList = other.getDatabaseList();
        if (this$databaseList == null ? other$databaseList != null : !this$databaseList.equals(other$databaseList))
            return false;
        Object this$stepName = this.getStepName();
        Object other$stepName = other.getStepName();
        if (this$stepName == null ? other$stepName != null : !this$stepName.equals(other$stepName)) return false;
        Object this$cmdExecSuccessCodeIntBox = this.getCmdExecSuccessCodeIntBox();
        Object other$cmdExecSuccessCodeIntBox = other.getCmdExecSuccessCodeIntBox();
        if (this$cmdExecSuccessCodeIntBox == null ? other$cmdExecSuccessCodeIntBox != null : !this$cmdExecSuccessCodeIntBox.equals(other$cmdExecSuccessCodeIntBox))
            return false;
        Object this$cbDatabase = this.getCbDatabase();
        Object other$cbDatabase = other.getCbDatabase();
        if (this$cbDatabase == null ? other$cbDatabase != null : !this$cbDatabase.equals(other$cbDatabase))
            return false;
        Object this$generalStepTab = this.getGeneralStepTab();
        Object other$generalStepTab = other.getGeneralStepTab();
        if (this$generalStepTab == null ? other$generalStepTab != null : !this$generalStepTab.equals(other$generalStepTab))
            return false;
        return true;
    }

    @Override
    public boolean canEqual(Object other) {
        return other instanceof StepGeneralModel;
    }

    public int hashCode() {
        // Folds the inherited hash and each getter's value into the result with multiplier 59;
        // null fields add 0, and the edit flag adds 79 when true and 97 when false.
        int PRIME = 59;
        int result = 1;
        result = result * PRIME + super.hashCode();
        Object $name = this.getName();
        result = result * PRIME + ($name == null ? 0 : $name.hashCode());
        Object $subSystem = this.getSubSystem();
        result = result * PRIME + ($subSystem == null ? 0 : $subSystem.hashCode());
        Object $runAs = this.getRunAs();
        result = result * PRIME + ($runAs == null ? 0 : $runAs.hashCode());
        Object $showingMapByStepType = this.getShowingMapByStepType();
        result = result * PRIME + ($showingMapByStepType == null ? 0 : $showingMapByStepType.hashCode());
        Object $database = this.getDatabase();
        result = result * PRIME + ($database == null ? 0 : $database.hashCode());
        Object $language = this.getLanguage();
        result = result * PRIME + ($language == null ? 0 : $language.hashCode());
        Object $languageOther = this.getLanguageOther();
        result = result * PRIME + ($languageOther == null ? 0 : $languageOther.hashCode());
        Object $command = this.getCommand();
        result = result * PRIME + ($command == null ? 0 : $command.hashCode());
        Object $instance = this.getInstance();
        result = result * PRIME + ($instance == null ? 0 : $instance.hashCode());
        Object $instanceList = this.getInstanceList();
        result = result * PRIME + ($instanceList == null ? 0 : $instanceList.hashCode());
        Object $lastTypeSelected = this.getLastTypeSelected();
        result = result * PRIME + ($lastTypeSelected == null ? 0 : $lastTypeSelected.hashCode());
        Object $cmdExecSuccessCode = this.getCmdExecSuccessCode();
        result = result * PRIME + ($cmdExecSuccessCode == null ? 0 : $cmdExecSuccessCode.hashCode());
        result = result * PRIME + (this.isEdit() ? 79 : 97);
        Object $remoteStep = this.getRemoteStep();
        result = result * PRIME + ($remoteStep == null ? 0 : $remoteStep.hashCode());
        Object $stepTypes = this.getStepTypes();
        result = result * PRIME + ($stepTypes == null ? 0 : $stepTypes.hashCode());
        result = result * PRIME + this.getLastInstanceId();
        Object $runAsList = this.getRunAsList();
        result = result * PRIME + ($runAsList == null ? 0 : $runAsList.hashCode());
        Object $databases = this.getDatabases();
        result = result * PRIME + ($databases == null ? 0 : $databases.hashCode());
        Object $databaseList = this.getDatabaseList();
        result = result * PRIME + ($databaseList == null ? 0 : $databaseList.hashCode());
        Object $stepName = this.getStepName();
        result = result * PRIME + ($stepName == null ? 0 : $stepName.hashCode());
        Object $cmdExecSuccessCodeIntBox = this.getCmdExecSuccessCodeIntBox();
        result = result * PRIME + ($cmdExecSuccessCodeIntBox == null ? 0 : $cmdExecSuccessCodeIntBox.hashCode());
        Object $cbDatabase = this.getCbDatabase();
        result = result * PRIME + ($cbDatabase == null ? 0 : $cbDatabase.hashCode());
        Object $generalStepTab = this.getGeneralStepTab();
        result = result * PRIME + ($generalStepTab == null ? 0 : $generalStepTab.hashCode());
        return result;
    }

}
