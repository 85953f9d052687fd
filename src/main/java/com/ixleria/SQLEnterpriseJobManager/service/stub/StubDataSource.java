package com.ixleria.SQLEnterpriseJobManager.service.stub;

import com.ixleria.SQLEnterpriseJobManager.domain.ActionInItem;
import com.ixleria.SQLEnterpriseJobManager.domain.AgentStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.Alert;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertAction;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertRule;
import com.ixleria.SQLEnterpriseJobManager.domain.AlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkEditJob;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkInstances;
import com.ixleria.SQLEnterpriseJobManager.domain.BulkSQLInstanceAdd;
import com.ixleria.SQLEnterpriseJobManager.domain.CheckPathResult;
import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.Duration;
import com.ixleria.SQLEnterpriseJobManager.domain.EmailNotificationConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterOption;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterProperty;
import com.ixleria.SQLEnterpriseJobManager.domain.FilterType;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceConnectionStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceCredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceMaintMode;
import com.ixleria.SQLEnterpriseJobManager.domain.InstanceStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.ItemActionResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobAlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainDetail;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelationCondition;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRunDetails;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.JobHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.JobOnMultipleInstances;
import com.ixleria.SQLEnterpriseJobManager.domain.JobOverlap;
import com.ixleria.SQLEnterpriseJobManager.domain.JobOverlapViewer;
import com.ixleria.SQLEnterpriseJobManager.domain.JobPerformance;
import com.ixleria.SQLEnterpriseJobManager.domain.JobPerformanceDataPoint;
import com.ixleria.SQLEnterpriseJobManager.domain.JobPerformanceRunOutcome;
import com.ixleria.SQLEnterpriseJobManager.domain.JobResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.JobRunDetails;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleItemStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.JobScheduleSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.JobStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.JobStepRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.JobSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.JobTrend;
import com.ixleria.SQLEnterpriseJobManager.domain.JobTrendDataPoint;
import com.ixleria.SQLEnterpriseJobManager.domain.JobTrendType;
import com.ixleria.SQLEnterpriseJobManager.domain.LogHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.MaintModeTime;
import com.ixleria.SQLEnterpriseJobManager.domain.MaintenanceMode;
import com.ixleria.SQLEnterpriseJobManager.domain.Owner;
import com.ixleria.SQLEnterpriseJobManager.domain.PaginationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.PerformanceObject;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertSeverity;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertType;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobSchedule;
import com.ixleria.SQLEnterpriseJobManager.domain.RunOutcome;
import com.ixleria.SQLEnterpriseJobManager.domain.RunOutcomeChain;
import com.ixleria.SQLEnterpriseJobManager.domain.Schedule;
import com.ixleria.SQLEnterpriseJobManager.domain.ScheduleType;
import com.ixleria.SQLEnterpriseJobManager.domain.ServerTarget;
import com.ixleria.SQLEnterpriseJobManager.domain.SeverityType;
import com.ixleria.SQLEnterpriseJobManager.domain.StepSubSystem;
import com.ixleria.SQLEnterpriseJobManager.domain.Subscription;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskCompatibility;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskCondition;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskHistoryRecord;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskInstancesPolicy;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskLevel;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskLogonType;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskResponse;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskScheduleItem;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskScheduleSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskSecurity;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskSetting;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.TaskSummary;
import com.ixleria.SQLEnterpriseJobManager.domain.UpdateJobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.domain.WMICredentials;
import com.ixleria.SQLEnterpriseJobManager.domain.WindowsTask;
import com.ixleria.common.rest.JSONHelper;
import com.ixleria.common.rest.RestFault;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import lombok.NonNull;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.joda.time.DateTime;

/**
 * Stub data source that generates fake data for the current web service methods
 */
public class StubDataSource
{
	/**
	 * Logger
	 */
	@SuppressWarnings("unused")
	protected static final Logger log = Logger.getLogger(StubDataSource.class);

	/**
	 * Dummy instances ID -> Instance
	 */
	private static Map<Integer, Instance> instancesById = new HashMap<>();

	/**
	 * Dummy instances Name -> Instance
	 */
	private static Map<String, Instance> instancesByName = new HashMap<>();

	/**
	 * WMI namespace guidance by instance id.
	 */
	private static Map<Integer, String> wmiNamespaceByInstanceId = new HashMap<>();

	/**
	 * Performance objects of instances guidance by instanceId
	 */
	private static Map<Integer, Map<String, PerformanceObject>> performanceObjectByInstanceId = new HashMap<>();

	/**
	 * List of dummy jobs
	 */
	private static List<Job> jobs = new ArrayList<Job>();

	/**
	 * List of dummy instances
	 */
	private static List<Instance> instances;
	
	/**
	 * List of dummy jobchain
	 */
	private static List<JobChain> jobChains=new ArrayList<JobChain>();
	
	/**
	 * List of dummy instances
	 */
	private static List<Instance> instancesList;

	/**
	 * Alerts
	 */
	private static List<Alert> alertsList;

	/**
	 * Alert rules
	 */
	private static List<AlertRule> alertRulesList;
	
	/**
	 * Alert types
	 */
	private static List<RemoteJobAlertType> alertTypes;
	
	/**
	 * Database names by instance
	 */
	private static Map<Integer, List<String>> databaseNames;
	
	/**
	 * Alert Severities
	 */
	private static List<RemoteJobAlertSeverity> alertSeverities;
	
	/** Stub email notification configuration. */
	private static EmailNotificationConfiguration emailNotificationConfiguration;
        
	/**
	 * Dummy task scheduler
	 */
	private static List<WindowsTask> taskSchedulers = new ArrayList<WindowsTask>();
	
	/**
	 * jobs overlap
	 */
	private static List<JobOverlap> jobsOverlap;
	
	/**
	 * job performance
	 */
	private static List<JobPerformance> jobPerformanceList;
	
	/**
	 * log history records
	 */
	private static List<LogHistoryRecord> logRecords;
	
	/**
	 * The collections that the initialize methods fill in place are created first: alertTypes,
	 * alertSeverities, databaseNames and jobsOverlap. Moving these assignments below the calls
	 * would leave those methods writing into null fields while the class loads.
	 */
	static
	{
		// Initialize alert types
		alertTypes =  new LinkedList<RemoteJobAlertType>();
		// initialize jobOverlap
		jobsOverlap = new ArrayList<JobOverlap>();
		
		//initialize logHistoryRecord
		logRecords = new ArrayList<LogHistoryRecord>();
		
		// Initialize alerts severities
		alertSeverities = new LinkedList<RemoteJobAlertSeverity>();
		// Initialize databases per instances
		databaseNames = new HashMap<>();
		// Initializing email notification configuration
		emailNotificationConfiguration = new EmailNotificationConfiguration();
		// Initialize stub data
		initializeInstances();
        
		// Must run after initializeInstances, because getJobsForDate picks each job's instance at
		// random from instancesById. With that map still empty, the random bound would be negative
		// and Random.nextInt would throw IllegalArgumentException inside the static initializer.
		initializeJobs();
		
		initializeJobChains();
        
		initializeAlertRules();
		
		initializeAlertTypes();
		
		initializeAlertSeverities();
	
		initializeDataBaseNames();
		
		initializeTaskScheduler();
                
		intializeJobOverlap();
	}

	/**
	 * Initializes dummy instances
	 */
	private static void initializeInstances()
	{
		// initialize dummy instances

		instancesById.put(1,
				new Instance(1, "SQLHOSTSQLHOSTSQLHOSTSQLHOSTSQLHOSTSQLHOST\\Instance-001", InstanceStatus.ONLINE, "Online - Agent is online", 5, 2,
						"SQL Server Enterprise Edition (64 bit) 2008 (11.0.10)", "Enterprise Edition (64 bit)",
						AgentStatus.RUNNING, null, null, null,
						new InstanceCredentials(InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT,
								"admin", "admin"),
						new WMICredentials(WMICredentials.AccountTypes.SQL_JOB_MANAGER_SERVICE_ACCOUNT,
								"admin", "admin"),
						360L,
						86400L, true, new MaintenanceMode(), true, true, true));

		// From here on, instances use the shorter constructor without WMI credentials or
		// maintenance mode.
		instancesById.put(2,
				new Instance(2, "SQLHOST\\Instance-002", InstanceStatus.ONLINE, "Online - Agent is online", 5, 2, "SQL Server 2012",
						"Enterprise Edition (64 bit)", AgentStatus.RUNNING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));
		instancesById.put(3,
				new Instance(3, "SQLHOST\\Instance-003", InstanceStatus.ONLINE, "Online - Agent is offline", 5, 2, "SQL Server 2008",
						"Enterprise Edition (64 bit)", AgentStatus.STOPPED,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));
		instancesById.put(4,
				new Instance(4, "SQLHOST\\Instance-004", InstanceStatus.ONLINE, "Online - Agent is offline", 5, 2, "SQL Server 2012",
						"Enterprise Edition (64 bit)", AgentStatus.STOPPED,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));

		// Instances 5 to 8 are in CONNECTION_FAILURE and pass null where the online instances pass
		// 5 and 2.
		instancesById.put(5,
				new Instance(5, "SQLHOST\\Instance-005", InstanceStatus.CONNECTION_FAILURE, "Offline", null, null, "SQL Server 2008",
						"Enterprise Edition (64 bit)", AgentStatus.STOPPED,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));
		instancesById.put(6,
				new Instance(6, "SQLHOST\\Instance-006", InstanceStatus.CONNECTION_FAILURE, "Offline", null, null, "SQL Server 2012",
						"Enterprise Edition (64 bit)", AgentStatus.STOPPED,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));

		instancesById.put(7,
				new Instance(7, "SQLHOST\\Instance-007", InstanceStatus.CONNECTION_FAILURE,
						"Authentication failed", null, null, "SQL Server 2008", "Enterprise Edition (64 bit)", AgentStatus.STOPPED,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));
		instancesById.put(8,
				new Instance(8, "SQLHOST\\Instance-008", InstanceStatus.CONNECTION_FAILURE, "Authentication failed", null, null,
						"SQL Server 2012", "Enterprise Edition (64 bit)", AgentStatus.STOPPED,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));

		instancesById.put(9,
				new Instance(9, "SQLHOST\\Instance-009", InstanceStatus.ONLINE, "Online - Agent is online", 5, 2, "SQL Server 2008",
						"Enterprise Edition (64 bit)", AgentStatus.RUNNING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));
		instancesById.put(10,
				new Instance(10, "SQLHOST\\Instance-010", InstanceStatus.ONLINE, "Online - Agent is online", 5, 2, "SQL Server 2012",
						"Enterprise Edition (64 bit)", AgentStatus.RUNNING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));
		instancesById.put(11,
				new Instance(11, "SQLHOST\\Instance-011", InstanceStatus.ONLINE, "Online - Agent is online", 5, 2, "SQL Server 2008",
						"Enterprise Edition (64 bit)", AgentStatus.RUNNING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));
		instancesById.put(12,
				new Instance(12, "SQLHOST\\Instance-012", InstanceStatus.ONLINE, "Online - Agent is online", 5, 2, "SQL Server 2012",
						"Enterprise Edition (64 bit)", AgentStatus.RUNNING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));
		instancesById.put(13,
				new Instance(13, "SQLHOST\\Instance-013", InstanceStatus.ONLINE, "Online - Agent is online", 5,2, "SQL Server 2008",
						"Enterprise Edition (64 bit)", AgentStatus.RUNNING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));
		instancesById.put(14,
				new Instance(14, "SQLHOST\\Instance-014", InstanceStatus.ONLINE, "Online - Agent is online", 5, 2,
						"SQL Server 2012",
						"Enterprise Edition (64 bit)", AgentStatus.RUNNING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));

		instancesById.put(15,
				new Instance(15, "SQLHOST\\Instance-015", InstanceStatus.ONLINE, "Online - Agent is online", 5, 2,
						"SQL Server 2008",
						"Enterprise Edition (64 bit)", AgentStatus.RUNNING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));

		instancesById.put(16,
				new Instance(16, "SQLHOST\\Instance-016", InstanceStatus.ONLINE, "Online - Agent is online", 5, 2, "SQL Server 2012",
						"Enterprise Edition (64 bit)", AgentStatus.RUNNING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));
		instancesById.put(17,
				new Instance(17, "SQLHOST\\Instance-017", InstanceStatus.ONLINE, "Online - Agent is online", 5, 2, "SQL Server 2008",
						"Enterprise Edition (64 bit)", AgentStatus.RUNNING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));

		instancesById.put(18,
				new Instance(18, "SQLHOST\\Instance-018", InstanceStatus.ONLINE, "Online - Agent is online", 5, 2, "SQL Server 2012",
						"Enterprise Edition (64 bit)", AgentStatus.RUNNING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));
		instancesById.put(19,
				new Instance(19, "SQLHOST\\Instance-019", InstanceStatus.ONLINE, "Online - Agent is online", 5, 2, "SQL Server 2008",
						"Enterprise Edition (64 bit)", AgentStatus.RUNNING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));

		instancesById.put(20,
				new Instance(20, "SQLHOST\\Instance-020", InstanceStatus.ONLINE, "Online - Agent is online", 5, 2, "SQL Server 2012",
						"Enterprise Edition (64 bit)", AgentStatus.RUNNING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));
		// Instance 21 is the only one with an agent in STOPPING.
		instancesById.put(21,
				new Instance(21, "SQLHOST\\Instance-021", InstanceStatus.ONLINE, "Online - Agent is online", 5, 2, "SQL Server 2008",
						"Enterprise Edition (64 bit)", AgentStatus.STOPPING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));

		instancesById.put(22,
				new Instance(22, "SQLHOST\\Instance-022", InstanceStatus.ONLINE, "Online - Agent is online", 5, 2,
						"SQL Server 2012",
						"Enterprise Edition (64 bit)", AgentStatus.RUNNING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));
		// Instances 23 to 30 cover GENERAL_ERROR, VERSION_NOT_SUPPORTED and UNKNOWN while keeping
		// the online message text.
		instancesById.put(23,
				new Instance(23, "SQLHOST\\Instance-023", InstanceStatus.GENERAL_ERROR, "Online - Agent is online", 5, 2,
						"SQL Server 2008",
						"Enterprise Edition (64 bit)", AgentStatus.STARTING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));

		instancesById.put(24,
				new Instance(24, "SQLHOST\\Instance-024", InstanceStatus.GENERAL_ERROR, "Online - Agent is online", 5, 2,
						"SQL Server 2012",
						"Enterprise Edition (64 bit)", AgentStatus.RUNNING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));

		instancesById.put(25,
				new Instance(25, "SQLHOST\\Instance-025", InstanceStatus.VERSION_NOT_SUPPORTED, "Online - Agent is online", 5, 2, "SQL Server 2008",
						"Enterprise Edition (64 bit)", AgentStatus.RUNNING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));

		instancesById.put(26,
				new Instance(26, "SQLHOST\\Instance-026", InstanceStatus.VERSION_NOT_SUPPORTED, "Online - Agent is online", 5, 2, "SQL Server 2012",
						"Enterprise Edition (64 bit)", AgentStatus.RUNNING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));

		instancesById.put(27,
				new Instance(27, "SQLHOST\\Instance-027", InstanceStatus.VERSION_NOT_SUPPORTED, "Online - Agent is online", 5, 2, "SQL Server 2008",
						"Enterprise Edition (64 bit)", AgentStatus.STARTING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));
		instancesById.put(28,
				new Instance(28, "SQLHOST\\Instance-028", InstanceStatus.UNKNOWN, "Online - Agent is online", 5, 2, "SQL Server 2012",
						"Enterprise Edition (64 bit)", AgentStatus.RUNNING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));

		instancesById.put(29,
				new Instance(29, "SQLHOST\\Instance-029", InstanceStatus.UNKNOWN, "Online - Agent is online", 5, 2, "SQL Server 2008",
						"Enterprise Edition (64 bit)", AgentStatus.RUNNING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));
		
		instancesById.put(30,
				new Instance(30, "SQLHOST\\Instance-030", InstanceStatus.GENERAL_ERROR, "Online - Agent is online", 5, 2, "SQL Server 2012",
						"Enterprise Edition (64 bit)", AgentStatus.RUNNING,
						new InstanceCredentials(
								InstanceCredentials.AccountType.SQL_JOB_MANAGER_SERVICE_ACCOUNT, "admin", "admin"),
						360L, 86400L, true, null, false));


		// Initialize name -> instance map
		for (Instance instance : instancesById.values())
		{
			// The name map holds the same Instance objects as the id map, so setters called on an
			// instance from either map are seen through both.
			instancesByName.put(instance.getName(), instance);
		}

		for (Instance instance : instancesById.values())
		{
			// Embeds getVersion() as is. A version text X maps to
			// \\.\root\Microsoft\SqlServer\ServerEvents\X, because each backslash is doubled in
			// the Java literal.
			wmiNamespaceByInstanceId.put(instance.getId(),
					String.format("\\\\.\\root\\Microsoft\\SqlServer\\ServerEvents\\%s", instance.getVersion()));
		}

		for (Instance instance : instancesById.values())
		{
			// Each instance gets its own map of 33 performance objects, so state changed on one
			// instance's objects does not appear on another's.
			initializePerformanceObjects(instance.getId());
		}

	}
        
        private static void intializeJobOverlap(){
            // One overlap entry whose overlap side and target side are each a single job with id
            // 1, both ending now with a run duration of 10.
            int i =1;
            List<JobOverlapViewer> job = new ArrayList<JobOverlapViewer>();
            JobOverlapViewer jobOverlapViewer = new JobOverlapViewer();
            jobOverlapViewer.setAverageRuntime(0.0);
            jobOverlapViewer.setDetailLoaded(false);
            jobOverlapViewer.setEndTime(new Date());
            jobOverlapViewer.setInstanceName("Instance 1");
            jobOverlapViewer.setJob_Id(i);
            jobOverlapViewer.setJobName("OverlapJob "+i+"");
            jobOverlapViewer.setMaxDuration(10);
            jobOverlapViewer.setJobId(i);
            jobOverlapViewer.setMessage("OK");
            jobOverlapViewer.setRun(new Date());
            jobOverlapViewer.setRunDuration(10);
            jobOverlapViewer.setRunStatus(RunOutcome.SUCCEEDED);
            job.add(jobOverlapViewer);
            
            List<JobOverlapViewer> job1 = new ArrayList<JobOverlapViewer>();
            JobOverlapViewer jobOverlapViewer1 = new JobOverlapViewer();
            jobOverlapViewer1.setAverageRuntime(0.0);
            jobOverlapViewer1.setDetailLoaded(false);
            jobOverlapViewer1.setEndTime(new Date());
            jobOverlapViewer1.setInstanceName("Instance 1");
            jobOverlapViewer1.setJob_Id(i);
            jobOverlapViewer1.setJobName("TargetJob "+i+"");
            jobOverlapViewer1.setMaxDuration(10);
            jobOverlapViewer1.setJobId(i);
            jobOverlapViewer1.setMessage("OK");
            jobOverlapViewer1.setRun(new Date());
            jobOverlapViewer1.setRunDuration(10);
            jobOverlapViewer1.setRunStatus(RunOutcome.SUCCEEDED);
            job1.add(jobOverlapViewer1);
            
            JobOverlap jobStpOverlap = new JobOverlap();
            jobStpOverlap.setTargetJob(job1);
            
            jobStpOverlap.setOverlapJob(job);
            jobStpOverlap.setConflictTime(1);
            jobsOverlap.add(jobStpOverlap);
        }

	/**
	 * Generates fake performance objects for an instance
	 * 
	 * @param instanceId Instance Id
	 */
	private static void initializePerformanceObjects(int instanceId)
	{
		// A HashMap keeps no insertion order, so getPerformanceObjectNames returns the objects in
		// no fixed sequence.
		Map<String, PerformanceObject> performanceObjects = new HashMap<>();
		PerformanceObject transactions = new PerformanceObject();
		PerformanceObject brokerStatistics = new PerformanceObject();
		PerformanceObject cursorManagerTotal = new PerformanceObject();
		PerformanceObject catalogMetadata = new PerformanceObject();
		PerformanceObject planCache = new PerformanceObject();
		PerformanceObject bufferNode = new PerformanceObject();
		PerformanceObject generalStatistics = new PerformanceObject();
		PerformanceObject memoryManager = new PerformanceObject();
		PerformanceObject databases = new PerformanceObject();
		PerformanceObject queryExecution = new PerformanceObject();
		PerformanceObject memoryBrokerClerks = new PerformanceObject();
		PerformanceObject availabilityReplica = new PerformanceObject();
		PerformanceObject resourcePoolStats = new PerformanceObject();
		PerformanceObject brokerToStatistics = new PerformanceObject();
		PerformanceObject clr = new PerformanceObject();
		PerformanceObject latches = new PerformanceObject();
		PerformanceObject sqlErrors = new PerformanceObject();
		PerformanceObject execStatistics = new PerformanceObject();
		PerformanceObject workloadGroupStats = new PerformanceObject();
		PerformanceObject memoryNode = new PerformanceObject();
		PerformanceObject cursorManagerByType = new PerformanceObject();
		PerformanceObject databaseReplica = new PerformanceObject();
		PerformanceObject deprecatedFeatures = new PerformanceObject();
		PerformanceObject bufferManager = new PerformanceObject();
		PerformanceObject brokerDbmTransport = new PerformanceObject();
		PerformanceObject waitStatistics = new PerformanceObject();
		PerformanceObject batchRespStatistics = new PerformanceObject();
		PerformanceObject accessMethods = new PerformanceObject();
		PerformanceObject locks = new PerformanceObject();
		PerformanceObject fileTable = new PerformanceObject();
		PerformanceObject brokerActivation = new PerformanceObject();
		PerformanceObject sqlStatistics = new PerformanceObject();
		PerformanceObject userSettable = new PerformanceObject();
		// Performance objects initialization.

		performanceObjects.put("Transactions", transactions);
		performanceObjects.put("Broker Statistics", brokerStatistics);
		performanceObjects.put("Cursor Manager Total", cursorManagerTotal);
		performanceObjects.put("Catalog Metadata", catalogMetadata);
		performanceObjects.put("Plan Cache", planCache);
		performanceObjects.put("Buffer Node", bufferNode);
		performanceObjects.put("General Statistics", generalStatistics);
		performanceObjects.put("Memory Manager", memoryManager);
		performanceObjects.put("Databases", databases);
		performanceObjects.put("Query Execution", queryExecution);
		performanceObjects.put("Memory Broker Clerks", memoryBrokerClerks);
		performanceObjects.put("Availability Replica", availabilityReplica);
		performanceObjects.put("Resource Pool Stats", resourcePoolStats);
		performanceObjects.put("Broker TO Statistics", brokerToStatistics);
		performanceObjects.put("CLR", clr);
		performanceObjects.put("Latches", latches);
		performanceObjects.put("SQL Errors", sqlErrors);
		performanceObjects.put("Exec Statistics", execStatistics);
		performanceObjects.put("Workload Group Stats", workloadGroupStats);
		performanceObjects.put("Memory Node", memoryNode);
		performanceObjects.put("Cursor Manager by Type", cursorManagerByType);
		performanceObjects.put("Database Replica", databaseReplica);
		performanceObjects.put("Deprecated Features", deprecatedFeatures);
		performanceObjects.put("Buffer Manager", bufferManager);
		performanceObjects.put("Broker/DBM Transport", brokerDbmTransport);
		performanceObjects.put("Wait Statistics", waitStatistics);
		performanceObjects.put("Batch Resp Statistics", batchRespStatistics);
		performanceObjects.put("Access Methods", accessMethods);
		performanceObjects.put("Locks", locks);
		performanceObjects.put("FileTable", fileTable);
		performanceObjects.put("Broker Activation", brokerActivation);
		performanceObjects.put("SQL Statistics", sqlStatistics);
		performanceObjects.put("User Settable", userSettable);
		// Each object is named after its key.
		for (Map.Entry<String, PerformanceObject> entry : performanceObjects.entrySet())
			entry.getValue().setName(new PerformanceObject.PerformanceObjectName(entry.getKey(), entry.getKey()));
		performanceObjectByInstanceId.put(instanceId, performanceObjects);
	}

	/**
	 * Initialize a collection with fake database names.
	 */
	private static void initializeDataBaseNames()
	{
		List<String> dbs = null;
		// Keys 0 to 29, each mapped to its own list of six names.
		for (int index = 0; index < 30; index++)
		{
			dbs = new LinkedList<>();
			// Each name carries the key as a suffix, so key 3 yields "master3", "model3", "msdb3"
			// and so on.
			dbs.add(String.format("master%d", index));
			dbs.add(String.format("model%d", index));
			dbs.add(String.format("msdb%d", index));
			dbs.add(String.format("tempdb%d", index));
			dbs.add(String.format("IxleriaCoreRepository%d", index));
			dbs.add(String.format("IxleriaEnterpriseJobManagerRepository%d", index));
			databaseNames.put(index, dbs);
		}
	}

	/**
	 * Initializes dummy jobs
	 */
	private static void initializeJobs()
	{

		// Today at 05:00:00 local time, set through the deprecated Date setters. Milliseconds are
		// kept from the current time.
		Date startDate = new Date();
		startDate.setHours(5);
		startDate.setMinutes(0);
		startDate.setSeconds(0);
		// Offset 1 and limit 527 give job ids 1 to 527.
		jobs = getJobsForDate(startDate, 1, 527);
	}
	
	/**
	 * Initializes dummy job chains
	 */
	private static void initializeJobChains()
	{

		Date startDate = new Date();
		startDate.setHours(5);
		startDate.setMinutes(0);
		startDate.setSeconds(0);
		// Offset 1 and limit 527 give job chain ids 1 to 527.
		jobChains = getJobChainsForDate(startDate, 1, 527);
	}

	/**
	 * Initializes dummy Task Scheduler
	 */
	private static void initializeTaskScheduler()
	{

		Date startDate = new Date();
		startDate.setHours(5);
		startDate.setMinutes(0);
		startDate.setSeconds(0);
		// Five tasks with ids 1 to 5. Their condition, setting and security objects all carry task
		// id 1.
		taskSchedulers = getTaskSchedulerForDate(startDate, 1, 5);
	}

	/**
	 * Initialize dummy alert rules
	 */
	private static void initializeAlertRules()
	{
		int totalAlertRules = 10;
		int totalAlerts = 50;
		int totalAlertTypes = 4;
		// This local shadows the static alertSeverities list for the rest of the method.
		int alertSeverities = 4;
		alertRulesList = new ArrayList<AlertRule>();
		for (int i = 1; i <= totalAlertRules; i++)
		{
			// Active alert counts fall in 10 to 59, and the severity and type indexes fall in 0 to
			// 3. Those indexes must stay valid inputs for SeverityType.fromValue and
			// AlertType.fromValue.
			alertRulesList.add(new AlertRule(i, (int)(Math.random() * totalAlerts) + 10,
					"Description " + i, true, "Alert Rule" + i,
					SeverityType.fromValue((int)(Math.random() * alertSeverities)),
					AlertType.fromValue((int)(Math.random() * totalAlertTypes)), new ArrayList<>(),
					AlertAction.NONE, new ArrayList<>(), false, false));
		}
	}

	/**
	 * Initialize dummy alert types
	 */
	private static void initializeAlertTypes()
	{
		// Adds every RemoteJobAlertType constant in declaration order. The list must already
		// exist, which is why the static block creates it first.
		CollectionUtils.addAll(alertTypes, RemoteJobAlertType.values());
	}
	
	/**
	 * Initialize dummy alert severity types
	 */
	private static void initializeAlertSeverities()
	{
		// Adds every RemoteJobAlertSeverity constant in declaration order into the list the static
		// block created.
		CollectionUtils.addAll(alertSeverities, RemoteJobAlertSeverity.values());
		
	}

	/**
	 * Generates fake jobs for a date
	 * 
	 * @param startDate
	 *            Target date
	 * @param offset
	 *            Offset from the target date's start
	 * @param limit
	 *            Limit from the target date's start
	 * @return The list of dummy jobs for the target date, offset and limit
	 */
	private static List<Job> getJobsForDate(Date startDate, int offset, int limit)
	{
		Random ran = new Random();
		List<Job> jobs = new ArrayList<Job>();
		for (int i = offset; i < offset + limit; i++)
		{
			List<Schedule> schedules = new ArrayList<Schedule>();
			// All schedules and run details built in one call hold the same startDate object. A
			// caller that later mutates that Date changes every job generated from it.
			schedules.add(new Schedule(1, "Schedule1", "sheduleType1", startDate));
			// Draws an id from 1 to size - 1, so 1 to 29 with the 30 stub instances. This relies
			// on the ids being contiguous from 1. With fewer than two instances, nextInt gets a
			// bound of zero or less and throws.
			Instance currInstance = instancesById.get(ran.nextInt(instancesById.size() - 1) + 1);
			// Job run details.
			JobRunDetails jobRunDetails = new JobRunDetails(startDate, null, 5000, randomEnum(RunOutcome.class));
			Integer instanceId = currInstance.getId();
			List<JobHistoryRecord> history = new ArrayList<>();
			history.add(new JobHistoryRecord("INSTANCE_" + i,  // Instance name.
					"JOB_" + i,                               // Job name.
					i,                                        // Job Id.
					"MSG_" + i,                               // Message.
					randomEnum(RunOutcome.class),             // Run outcome.
					10,                                       // Step id.
					new Date(),                               // Run date and time.
					null, // Operator email.
					new ArrayList<>(),                            // Notification list.
					false,                                    // Pending.
					0, // Executing duration in seconds.
					0.0, // Average executing duration.
					0)); 
			Job newJob = new Job(i,                                          // Id
					"Job name " + i,                                         // Name
					instanceId,                                              // Instance id
					ran.nextBoolean(),                                       // Enabled
					1,                                                       // Last run now
					currInstance.getName(),                                  // Instance name
					randomEnum(JobStatus.class),                             // Status
					ran.nextBoolean(),                                       // Schedule enabled
					jobRunDetails,                                           // Job run details
					"Category" + i,                                          // Category
					schedules,                                               // List of schedules
					history,                                                 // List of job histories
					1,                                                       // JobTab
					"Administrator",                                         // Owner
					false);
			jobs.add(newJob);
		}
		return jobs;
	}
	
	/**
	 * Generates fake task schedulers for a date
	 * 
	 * @param startDate
	 *            Target date
	 * @param offset
	 *            First task id
	 * @param limit
	 *            Number of tasks to generate
	 * @return The list of dummy task schedulers
	 */
	private static List<WindowsTask> getTaskSchedulerForDate(Date startDate, int offset, int limit)
	{
		Random ran = new Random();
		List<WindowsTask> taskSchedulers = new ArrayList<WindowsTask>();
		for (int i = offset; i < offset + limit; i++)
		{
			WindowsTask newTaskScheduler = new WindowsTask(i,                                          // Id
											"instance_" + i,                                           // Instance name
											0,                                           // Instance id
											"server_"+i,                                               // Server Name
											"task_" + i,                                           // Task name
											"task_path_"+i,                                               // Task Path
											"desc_"+i,                                                  // Description
											null,         // Recommendation list
											randomEnum(TaskStatus.class),                           // Status
											"info",                               // Information
											randomEnum(TaskLevel.class),                               // Task Level
											true,                               // Is Active
											true,                               // Is Enabled
											new Date(),                               // Last Run Time                                                 
											new Date(),                             // Next Run Time                                  
											null,                                                 // Recommendation History
											false,                                                 // Is test task
											new ArrayList(),                                        // Trigger list
											new ArrayList(),                                        // Action list
											getTaskCondition(),
											getTasksSetting(),
											getTasksSecurity(),
											null,	// Server Instance List
											new ArrayList(),	// Event Log Alerts
											false);													// Pending
			taskSchedulers.add(newTaskScheduler);
		}
		return taskSchedulers;
	}
	
	private static TaskCondition getTaskCondition()
	{
		TaskCondition condition = new TaskCondition();
		condition.setNetworkCondition("");
		condition.setRestartIdleResume(false);
		condition.setRunOnAcPower(false);
		condition.setRunOnlyIfNetworkAvailable(false);
		condition.setStartTaskOnComputerIdleTime(null);
		condition.setStopOnBattery(false);
		condition.setStopOnCeaseIdle(false);
		condition.setTaskID(1);
		condition.setWaitForIdleTime(null);
		condition.setWakeComputerToRun(false);
		return condition;
	}
	
	private static TaskSetting getTasksSetting()
	{
		TaskSetting taskSetting = new TaskSetting();
		taskSetting.setAllowOnDemandRun(false);
		taskSetting.setCompatibility(TaskCompatibility.V1);
		taskSetting.setDeleteItAfter(null);
		taskSetting.setForceStop(false);
		taskSetting.setIfFailsRestartInTime(null);
		taskSetting.setReRunIfScheduledMissed(false);
		taskSetting.setRestartAttempts(1);
		taskSetting.setStopIfTaskRunMore(null);
		taskSetting.setTaskID(1);
		taskSetting.setTaskInstancesPolicy(TaskInstancesPolicy.NOT_START);
		return taskSetting;
	}
	
	private static TaskSecurity getTasksSecurity()
	{
		TaskSecurity taskSecurity = new TaskSecurity();
		taskSecurity.setRunHighPrivileges(4);
		taskSecurity.setTaskID(1);
		taskSecurity.setTaskLogonType(TaskLogonType.NONE);
		taskSecurity.setUserAccount("");
		return taskSecurity;
	}
	

	/**
	 * Generates fake job chains for a date
	 * 
	 * @param startDate
	 *            Target date
	 * @param offset
	 *            First job chain id
	 * @param limit
	 *            Number of job chains to generate
	 * @return The list of dummy job chains
	 */
	private static List<JobChain> getJobChainsForDate(Date startDate, int offset, int limit)
	{
		Random ran = new Random();
		List<JobChain> jobChains = new ArrayList<JobChain>();
		for (int i = offset; i < offset + limit; i++)
		{
			// Job run details.
			JobChainRunDetails jobChainRunDetails =  new JobChainRunDetails(startDate, null, 5000, randomEnum(RunOutcomeChain.class));
			JobChain newChainJob = new JobChain(i, i,
					"ABC " +i,
					true,
					randomEnum(JobChainStatus.class),
					ran.nextBoolean(),
					jobChainRunDetails,
					ran.nextInt(10),
					ran.nextInt(10),
					i,
					"Insatnce Name"+i, null, null, null,i);
			jobChains.add(newChainJob);
		}
		return jobChains;
	}
	
	/**
	 * Generates fake paginated dummy jobs
	 * 
	 * @param startDate
	 *            Target date
	 * @param offset
	 *            Offset from the target date's start
	 * @param limit
	 *            Limit from the target date's start
	 * @return The list of dummy jobs for the target date, offset and limit
	 */
	public static PaginationWrapper<Job> getScheduledJobsForTime(Date startDate, int offset, int limit)
	{
		PaginationWrapper<Job> jobsPagWrapper = new PaginationWrapper<Job>();
		List<Job> jobs = new ArrayList<Job>();
		int totalCount = 0;
		// Only hours 5, 10, 14 and 17 produce jobs, and each reports its own total. Hour 5 reports
		// 5000, hour 14 reports 3000, hour 10 reports the number of jobs actually built and hour
		// 17 reports the requested limit. Any other hour returns an empty page with a total of 0.
		// Minutes are not checked, so 05:45 still matches hour 5.
		switch (startDate.getHours())
		{
			case 5:
				// Cloned so that the generated jobs, which keep a reference to the date, do not
				// share the caller's mutable Date.
				jobs.addAll(getJobsForDate((Date)startDate.clone(), offset, limit));
				totalCount = 5000;
				break;
			case 10:
				jobs.addAll(getJobsForDate((Date)startDate.clone(), offset, limit));
				totalCount = jobs.size();
				break;
			case 14:
				jobs.addAll(getJobsForDate((Date)startDate.clone(), offset, limit));
				totalCount =  3000;
				break;
			case 17:
				jobs.addAll(getJobsForDate((Date)startDate.clone(), offset, limit));
				totalCount = limit;
				break;
			default:
				break;
		}
		jobsPagWrapper.setPage(jobs);
		jobsPagWrapper.setTotalCount(totalCount);
		return jobsPagWrapper;
	}

	/**
	 * Gets an offset - limit page of dummy jobs
	 * 
	 * @param offset
	 *            Offset from the list of jobs
	 * @param limit
	 *            Limit from the list of jobs
	 * @return Pagination wrapper with the target load of dummy jobs
	 */
	public static PaginationWrapper<Job> getJobPage(int offset, int limit)
	{
		int i = 1;
		List<Job> jobPage = new ArrayList<Job>();
		for (Job job : jobs)
		{
			// Positions are 1-based; offset is the number of jobs skipped and limit the page size.
			// Offset 0 with limit 10 yields the first ten jobs, offset 10 the next ten.
			if (i > offset && i - offset <= limit)
			{
				jobPage.add(job);
			}
			i++;
		}
		// The total is the size of the whole list, not of the page, so a pager can work out the
		// page count.
		return new PaginationWrapper<Job>(jobPage, jobs.size(), null);
	}

	/**
	 * Gets a sorted offset - limit page of dummy jobs
	 * 
	 * @param offset
	 *            Offset from the list of jobs
	 * @param limit
	 *            Limit from the list of jobs
	 * @param attr
	 *            Attribute for which the list will be sorted
	 * @param asc
	 *            Whether the sorting is ascending or not
	 * @return Pagination wrapper with the target load of dummy jobs sorted
	 */
	public static PaginationWrapper<Job> getSortedJobPage(int offset, int limit, String attr, boolean asc)
	{
		// The current order is inferred from whether job id 1 is first. That holds only while the
		// list is in generated order or exactly reversed. An empty list makes get(0) throw.
		boolean isCurrentSortAsc = jobs.get(0).getId() == 1;
		if ("name".equals(attr) && isCurrentSortAsc != asc)
		{
			// Pages a reversed copy, so the shared list keeps its order. Any attr other than
			// "name" leaves the order untouched.
			List<Job> reversed = new ArrayList<Job>(jobs);
			Collections.reverse(reversed);
			int from = Math.min(offset, reversed.size());
			int to = from + Math.min(limit, reversed.size() - from);
			return new PaginationWrapper<Job>(new ArrayList<Job>(reversed.subList(from, to)), reversed.size(), null);
		}
		return getJobPage(offset, limit);
	}

	/**
	 * Gets a list of dummy alerts
	 * 
	 * @param totalAlerts
	 *            Number of dummy alerts to generate
	 * @return Pagination wrapper with the loaded list of dummy alerts
	 */
	public static PaginationWrapper<Alert> getAlerts(int totalAlerts)
	{
		// The type is drawn once per call, so every alert in the returned list shares the same
		// type, a value from 0 to 3.
		int alertType = (int)(Math.random() * 4);
		alertsList = new ArrayList<Alert>();
		for (int i = 1; i <= totalAlerts; i++)
		{
			alertsList.add(new Alert(i, false, alertType, "Alert " + i + ", Target " + alertType, 0,
					"Target Parent", true, "", SeverityType.CRITICAL));
		}
		return new PaginationWrapper<Alert>(alertsList, totalAlerts, null);
	}
	
	/**
	 * Gets a page of dummy active alerts of an alert rule
	 * 
	 * @param ruleId
	 *            Alert rule id
	 * @param offset
	 *            Offset from the list of alerts
	 * @param limit
	 *            Limit from the list of alerts
	 * @return Pagination wrapper with the loaded list of dummy alerts
	 */
	public static PaginationWrapper<Alert> getAlertsByOffsetAndLimit(int ruleId, int offset, int limit)
	{
		// ruleId must match a rule currently in alertRulesList, which holds ids 1 to 10 as
		// generated. For any other id getAlertRule returns null.
		AlertRule alertRule = getAlertRule(ruleId);
		int totalAlerts = alertRule.getActiveAlertsCount();
		// getAlerts rebuilds the static alertsList on each call, so this page holds fresh Alert
		// objects rather than the rule's own alerts.
		List<Alert> alerts = getAlerts(totalAlerts).getPage();
		// Clamps the end to the list size. With 30 alerts, offset 20 and limit 25 give toIndex 30
		// and a page of 10. An offset larger than the list size still makes subList throw.
		int toIndex = limit + offset > alerts.size() ? alerts.size() : limit + offset;
		// subList returns a view backed by the freshly built list, not an independent copy.
		List<Alert> page = alerts.subList(offset, toIndex);
		return new PaginationWrapper<Alert>(page, alerts.size(), null);
	}

	/**
	 * Gets a page of dummy alert rules
	 * 
	 * @return List of dummy alert rules
	 */
	public static List<AlertRule> getAlertRules()
	{
		// Answers the held rules, so earlier changes such as a rule disabled by dismissAlertRule
		// stay visible. Only a missing or emptied list is built again, as getAlertRule does.
		if (alertRulesList != null && !alertRulesList.isEmpty())
		{
			return alertRulesList;
		}
		int totalAlertRules = 10;
		int totalAlerts = 50;
		int totalAlertTypes = 4;
		// This local shadows the static alertSeverities list for the rest of the method.
		int alertSeverities = 4;
		alertRulesList = new ArrayList<AlertRule>();
		for (int i = 1; i <= totalAlertRules; i++)
		{
			alertRulesList.add(new AlertRule(i, (int)(Math.random() * totalAlerts) + 10,
					"Description " + i, true, "Alert Rule" + i,
					SeverityType.fromValue((int)(Math.random() * alertSeverities)),
					AlertType.fromValue((int)(Math.random() * totalAlertTypes)), new ArrayList<>(),
					AlertAction.NONE, new ArrayList<>(), false, false));
		}
		return alertRulesList;
	}

	/**
	 * Gets an offset - limit page of dummy alert rules
	 * 
	 * @param offset
	 *            Offset from the list of alert rules
	 * @param limit
	 *            Limit from the list of alert rules
	 * @return Pagination wrapper with the target load of dummy alert rules
	 */
	public static PaginationWrapper<AlertRule> getAlertRulesPage(int offset, int limit)
	{
		int i = 1;
		List<AlertRule> alertPage = new ArrayList<AlertRule>();
		for (AlertRule alert : alertRulesList)
		{
			// Same rule as getJobPage: skips offset items, then takes at most limit.
			if (i > offset && i - offset <= limit)
			{
				alertPage.add(alert);
			}
			i++;
		}
		return new PaginationWrapper<AlertRule>(alertPage, alertRulesList.size(), null);
	}

	/**
	 * Gets an alert rule based on its id
	 * 
	 * @param ruleId
	 *            Alert rule id
	 * @return Alert rule according to the given alert rule id
	 */
	public static AlertRule getAlertRule(int ruleId)
	{
		// Regenerates the rules when the list is missing or empty, for example after every rule
		// has been deleted.
		if (alertRulesList == null || alertRulesList.size() == 0)
		{
			alertRulesList = getAlertRules();
		}
		AlertRule alertRule = null;
		for (AlertRule ar : alertRulesList)
		{
			if (ar.getId() == ruleId)
			{
				alertRule = ar;
				break;
			}
		}
		return alertRule;
	}

	/**
	 * Deletes an alert rule based on its id
	 * 
	 * @param ruleId
	 *            Alert rule id
	 * @return Alert rule that has been deleted according to the given alert rule
	 *         id
	 */
	public static AlertRule deleteAlertRule(int ruleId)
	{
		if (alertRulesList == null || alertRulesList.size() == 0)
		{
			alertRulesList = getAlertRules();
		}
		AlertRule alertRule = null;
		int index = 0;
		for (AlertRule ar : alertRulesList)
		{
			if (ar.getId() == ruleId)
			{
				alertRule = ar;
				break;
			}
			index++;
		}
		// Removes by the position recorded during the loop, after iteration has ended, so the list
		// is not changed while its for-each iterator is active.
		alertRulesList.remove(index);
		return alertRule;
	}

	/**
	 * Gets all dummy instances (up to 30)
	 * 
	 * @return All dummy instance list
	 */
	public static PaginationWrapper<Instance> getAllInstances()
	{
		PaginationWrapper<Instance> allInstances = new PaginationWrapper<Instance>(
				new LinkedList<Instance>(instancesById.values()), instancesById.size(), null);
		return allInstances;
	}

	/**
	 * Gets offset - limit dummy instance page (up to 30)
	 * 
	 * @param offSet
	 *            Offset from the instance list
	 * @param pageSize
	 *            Limit from the instance list
	 * @return Offset - limit page from the dummy instance list
	 */
	public static PaginationWrapper<Instance> getAllInstances(int offSet, int pageSize)
	{
		List<Instance> instancesList = new LinkedList<Instance>();
		int limit = offSet + pageSize;
		// The end is capped at 30, the number of stub instances. Offset 20 with pageSize 25 yields
		// subList(20, 30). An offset above 30 still makes subList throw.
		instancesList.addAll(getAllInstances().getPage().subList(offSet, limit > 30 ? 30 : limit));
		// The total is fixed at 30 to match the stub instance count, not computed from the map.
		return new PaginationWrapper<Instance>(instancesList, 30, null);
	}

	/**
	 * Gets jobs filter options
	 * 
	 * @return Filter options for jobs
	 */
	public static List<FilterProperty> getJobsFilters()
	{
		List<FilterProperty> filters = new ArrayList<FilterProperty>();
		List<FilterOption> tags = new ArrayList<FilterOption>();
		// Tag options 0 to 14.
		for (int i = 0; i < 15; i++)
		{
			tags.add(new FilterOption(i + "", "", "Tag " + i));
		}
		List<FilterOption> owners = new ArrayList<FilterOption>();
		owners.add(new FilterOption("0", "", "Not Specified"));
		owners.add(new FilterOption("1", "User 1", "Not Specified"));
		owners.add(new FilterOption("2", "User 2", "Not Specified"));
		List<FilterOption> jobNames = new ArrayList<FilterOption>();
		List<FilterOption> range = new ArrayList<FilterOption>();
		// Range options 3 and 27, the same pair used by the job chain and performance filters.
		range.add(new FilterOption("3", null, "3"));
		range.add(new FilterOption("27", null, "27"));
		filters.add(new FilterProperty(FilterType.Tag, FilterOperator.Equals, tags));
		filters.add(new FilterProperty(FilterType.Owner, FilterOperator.Equals, owners));
		filters.add(new FilterProperty(FilterType.Name, FilterOperator.Like, jobNames));
		filters.add(new FilterProperty(FilterType.RunDuration, FilterOperator.Range, range));
		return filters;
	}
	
	/**
	 * Gets job filter options
	 *
	 * @return Filter options for jobs
	 */
	public static List<FilterProperty> getShortJobsFilters() {
		List<FilterProperty> filters = new ArrayList<FilterProperty>();
		List<FilterOption> jobNames = new ArrayList<FilterOption>();
		filters.add(new FilterProperty(FilterType.Name, FilterOperator.Like, jobNames));
		return filters;
	}
	
	/**
	 * Gets task filters options
	 * 
	 * @return Filter options for Tasks
	 */
	public static List<FilterProperty> getTaskFilters()
	{
		List<FilterProperty> filters = new ArrayList<FilterProperty>();
		List<FilterOption> tags = new ArrayList<FilterOption>();
		List<FilterOption> taskName = new ArrayList<FilterOption>();
		List<FilterOption> status = new ArrayList<FilterOption>();
		for (int i = 0; i < 5; i++)
		{
			status.add(new FilterOption(i + "", "", "status " + i));
		}
		List<FilterOption> range = new ArrayList<FilterOption>();
		range.add(new FilterOption("0", "Yes", "Yes"));
		range.add(new FilterOption("1", "No", "No"));
		filters.add(new FilterProperty(FilterType.serverName, FilterOperator.Like, tags));
		filters.add(new FilterProperty(FilterType.TaskName, FilterOperator.Like, taskName));
		filters.add(new FilterProperty(FilterType.Tag, FilterOperator.Equals, status));
		filters.add(new FilterProperty(FilterType.Tag, FilterOperator.Equals, range));
		return filters;
	}
	
	/**
	 * Gets Log filters options
	 * 
	 * @return Filter options for Logs
	 */
	public static List<FilterProperty> getLogFilters()
	{
		List<FilterProperty> filters = new ArrayList<FilterProperty>();
		List<FilterOption> logType = new ArrayList<FilterOption>();
		List<FilterOption> logSqlServer = new ArrayList<FilterOption>();
		List<FilterOption> logUser = new ArrayList<FilterOption>();
		logType.add(new FilterOption("0", "", "Added"));
		logType.add(new FilterOption("1", "User 1", "Modify"));
		logType.add(new FilterOption("2", "User 2", "Delete"));
		List<FilterOption> range = new ArrayList<FilterOption>();
		range.add(new FilterOption("0", "Yes", "Yes"));
		range.add(new FilterOption("1", "No", "No"));
		filters.add(new FilterProperty(FilterType.LogType, FilterOperator.Like, logType));
		filters.add(new FilterProperty(FilterType.LogSqlServer, FilterOperator.Like, logSqlServer));
		filters.add(new FilterProperty(FilterType.LogUser, FilterOperator.Equals, logUser));
		return filters;
	}
	
	/**
	 * Gets job chain filter options
	 *
	 * @return Filter options for job chains
	 */
	public static List<FilterProperty> getJobChainFilters() {
		List<FilterProperty> filters = new ArrayList<FilterProperty>();
		List<FilterOption> jobNames = new ArrayList<FilterOption>();
		List<FilterOption> range = new ArrayList<FilterOption>();
		range.add(new FilterOption("3", null, "3"));
		range.add(new FilterOption("27", null, "27"));
		List<FilterOption> jobChainName = new ArrayList<FilterOption>();
		List<FilterOption> instanceName = new ArrayList<FilterOption>();
		List<FilterOption> status = new ArrayList<FilterOption>();
		status.add(new FilterOption("0", "", "Running"));
		status.add(new FilterOption("1", "User 1", "Failed"));
		status.add(new FilterOption("2", "User 2", "Stopping"));
		status.add(new FilterOption("3", "User 3", "Stopped"));
		List<FilterOption> enabled = new ArrayList<FilterOption>();
		enabled.add(new FilterOption("0", "", "Yes"));
		enabled.add(new FilterOption("1", "User 1", "No"));
		filters.add(new FilterProperty(FilterType.JobChainName, FilterOperator.Like, jobChainName));
		filters.add(new FilterProperty(FilterType.JobChainStatus, FilterOperator.Equals, status));
		filters.add(new FilterProperty(FilterType.JobName, FilterOperator.Like, jobNames));
		filters.add(new FilterProperty(FilterType.Instance, FilterOperator.Like, instanceName));
		filters.add(new FilterProperty(FilterType.Tag, FilterOperator.Equals, enabled));
		filters.add(new FilterProperty(FilterType.RunDuration, FilterOperator.Range, range));
		return filters;
	}

	/**
	 * Gets Instance by Id
	 * 
	 * @param instanceId
	 *            Instance ID
	 * @return Instance
	 */
	public static Instance getInstance(int instanceId)
	{
		return instancesById.get(instanceId);
	}

	/**
	 * Gets Instance by name
	 * 
	 * @param instanceName
	 *            Instance Name
	 * @return Instance
	 */
	private static Instance getInstance(String instanceName)
	{
		return instancesByName.get(instanceName);
	}

	/**
	 * Updates an instance
	 * 
	 * @param instance
	 *            Instance to be updated
	 */
	public static void updateInstance(Instance instance)
	{
		// Only the id map is written. instancesByName keeps whatever object it already held for
		// that name, so name lookups do not see the replacement.
		instancesById.put(instance.getId(), instance);
	}

	/**
	 * Update instance list by input parameters.
	 *
	 * @param bulkSQLInstanceAdd
	 *            Bulk SQL instances.
	 */
	public static void updateInstancesList(BulkSQLInstanceAdd bulkSQLInstanceAdd)
	{
		// Nothing to do in the stub.
	}

	/**
	 * Update instance credentials for instances.
	 *
	 * @param bulkInstanceCredentials
	 *            Instance credentials for instances.
	 */
	public static void updateBulkInstanceCredentials(@NonNull BulkInstanceCredentials bulkInstanceCredentials)
	{
		List<String> instanceNames = bulkInstanceCredentials.getInstanceNames();
		InstanceCredentials instanceCredentials = bulkInstanceCredentials.getInstanceCredentials();
		Instance instance;
		for (String instanceName : instanceNames)
		{
			instance = getInstance(instanceName);
			// Every named instance receives the same InstanceCredentials object, so a later change
			// to that object shows on all of them. Each name must exist in instancesByName,
			// otherwise getInstance returns null.
			instance.setInstanceCredentials(instanceCredentials);
		}
	}

	/**
	 * Test bulk instances credentials.
	 *
	 * @param bulkInstanceCredentials
	 *            Instances credentials.
	 * @return List of connection status for performed test.
	 */
	public static List<InstanceConnectionStatus> testBulkInstanceCredentials(
			@NonNull BulkInstanceCredentials bulkInstanceCredentials)
	{
		List<InstanceConnectionStatus> instanceConnectionStatus = new LinkedList<>();
		List<String> instanceNames = bulkInstanceCredentials.getInstanceNames();
		InstanceConnectionStatus connectionStatus;
		for (String instanceName : instanceNames)
		{
			// Every tested instance is reported as failing with code 500 and "Authentication
			// failed", whatever credentials were supplied.
			connectionStatus = new InstanceConnectionStatus(instanceName,
					500, "Authentication failed", new RestFault());
			instanceConnectionStatus.add(connectionStatus);
		}
		return instanceConnectionStatus;
	}

	/**
	 * Test bulk instances associated with other parameters.
	 *
	 * @param bulkInstances
	 *            Bulk instances.
	 * @return List of test results.
	 */
	public static List<InstanceConnectionStatus> testAddBulkInstances(@NonNull BulkInstances bulkInstances)
	{
		try
		{
			// The request is echoed to standard output. A serialization failure is only printed
			// and does not stop the test results from being returned.
			System.out.println(JSONHelper.serializeToJson(bulkInstances));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		List<InstanceConnectionStatus> instanceConnectionStatus = new LinkedList<>();
		List<String> instancesNames = bulkInstances.getInstanceNames();
		for (String instanceName : instancesNames)
		{
			// Every instance is reported as reachable.
			instanceConnectionStatus.add(new InstanceConnectionStatus(instanceName, 0, "",
					null));
		}
		return instanceConnectionStatus;
	}

	/**
	 * Gets list of owners.
	 *
	 * @return Owners list.
	 */
	public static List<String> getAllOwners()
	{
		// The set drops duplicate owners and null owners are skipped. The order of the returned
		// list is unspecified.
		Set<String> owners = new HashSet<>();
		for (Instance instance : instancesById.values())
		{
			String owner = instance.getOwner();
			if (owner != null)
			{
				owners.add(owner);
			}
		}
		return new LinkedList<String>(owners);
	}

	/**
	 * Gets list of locations.
	 *
	 * @return Locations list.
	 */
	public static List<String> getAllLocations()
	{
		// The set drops duplicate locations and null locations are skipped. The order of the
		// returned list is unspecified.
		Set<String> locations = new HashSet<>();
		for (Instance instance : instancesById.values())
		{
			String location = instance.getLocation();
			if (location != null)
			{
				locations.add(location);
			}
		}
		return new LinkedList<String>(locations);
	}

	/**
	 * Gets list of categories.
	 *
	 * @return Categories list.
	 */
	public static List<String> getJobCategories(List<String>instaneIds)
	{
		List<String> categories = new ArrayList<String>();
		categories.add("uncategorized Local");
		categories.add("Data Collector");
		categories.add("Database Engine Tuning Advisor");
		categories.add("DAtabase Maintenance");
		categories.add("Full-Text");
		categories.add("Jobs from MSX");
		categories.add("Log Shipping");
		categories.add("REPL-Alert Response");
		categories.add("REPL-Checkup");
		categories.add("REPL-Distribution");
		categories.add("REPL-Distribution Cleanup");
		categories.add("REPL-History Cleanup");
		categories.add("REPL-LogReader");
		categories.add("REPL-Merge");
		categories.add("REPL-QuereReader");
		categories.add("REPL-Snapshot");
		categories.add("REPL-Subscription Cleanup");
		return categories;
	}

	/**
	 * Add new job.
	 *
	 * @param newJob
	 *            New Job.
	 * @return Job response.
	 */
	public static JobResponse addJob(@NonNull RemoteJob newJob)
	{
		return new JobResponse(true);
	}

	public static JobResponse addMultiInstanceJob(JobOnMultipleInstances multiInstanceJob){
		return new JobResponse(true);
	}
	/**
	 * Deletes a job from an instance
	 * 
	 * @param jobId
	 *            Job ID
	 * @param instanceId
	 *            Instance ID
	 */
	public static void deleteJob(int instanceId, int jobId)
	{
		// Nothing to do in the stub.
	}

	/**
	 * Deletes a job chain from an instance
	 * 
	 * @param jobId
	 *            Job ID
	 * @param instanceId
	 *            Instance ID
	 */
	public static void deleteJobChain(int instanceId, int jobId)
	{
		// Nothing to do in the stub.
	}

	/**
	 * Disables a job
	 * 
	 * @param instanceId
	 *            Instance ID
	 * @param jobId
	 *            Job ID
	 */
	public static void disableJob(int instanceId, int jobId)
	{
		Job job = getJob(jobId,instanceId);
		job.setEnabled(false);
	}
	
	public static ItemActionResponse<AlertRule> dismissAlertRule(int alertRuleId, ActionInItem action)
	{
		ItemActionResponse<AlertRule> alerts = new ItemActionResponse<AlertRule>();
		AlertRule alert = getAlertRule(alertRuleId);
		alert.setEnabled(false);
		alerts.setItem(alert);
		alerts.setSuccess(true);
		alerts.setErrorCode(0);
		return alerts;
	}
	
	public static ItemActionResponse<AlertRule> refreshAlertRule(Integer alertRuleId, ActionInItem action)
	{
		ItemActionResponse<AlertRule> alerts = new ItemActionResponse<AlertRule>();
		AlertRule alert = getAlertRule(alertRuleId);
		alerts.setItem(alert);
		return alerts;
	}

	/**
	 * Disables an alert of an alert rule
	 *
	 * @param alertId
	 *            Alert id
	 * @param ruleId
	 *            Alert rule id
	 */
	public static void doDismissAlert(Integer alertId, Integer ruleId)
	{
		AlertRule alertRule = getAlertRule(ruleId);
		List<Alert> alerts = alertRule.getAlerts();
		for (int i = 0; i < alerts.size(); i++)
		{
			Alert alert = alerts.get(i);
			if (alert.getId() == alertId.intValue())
			{
				alert.setEnabled(false);
			}
		}
	}

	/**
	 * Disables a job chain
	 * 
	 * @param jobChainId
	 *            Job chain ID
	 */
	public static void disableJobChain(int jobChainId)
	{
		JobChain jobChain = getJobChain(jobChainId);
		jobChain.setEnabled(false);
	}
	
	/**
	 * Edit Job
	 * 
	 * @param jobId
	 *            Job ID
	 */
	public static void editJob(int jobId)
	{
		// Nothing to do in the stub.
	}

	/**
	 * Enables a job
	 * 
	 * @param instanceId
	 *            Instance ID
	 * @param jobId
	 *            Job ID
	 */
	public static void enableJob(int instanceId, int jobId)
	{
		Job job = getJob(jobId,instanceId);
		job.setEnabled(true);
	}

	/**
	 * Enables a job chain
	 *
	 * @param jobChainId
	 *            Job Chain ID
	 */
	public static void enableJobChain(int instanceId, int jobChainId)
	{
		JobChain jobChain = getJobChain(jobChainId);
		jobChain.setEnabled(true);
	}

	/**
	 * Finds a job by jobId
	 * 
	 * @param jobId
	 *            Job ID
	 * @return Job with the provided Job ID or null if the target job can not be
	 *         found
	 */
	public static Job getJob(int jobId, int instanceId)
	{
		// Matches on jobId only and returns the first hit; instanceId is not compared. The
		// argument order is job id first, the reverse of the (instanceId, jobId) order that the
		// calling methods take.
		for (Job job : jobs)
		{
			if (job.getId() == jobId)
			{
				return job;
			}
		}
		return null;
	}

	/**
	 * Finds a job chain by Job Chain ID
	 *
	 * @param jobChainId
	 *            Job Chain ID
	 * @return JobChain with the provided Job Chain ID or null if the target job chain can not be found
	 */
	public static JobChain getJobChain(int jobChainId)
	{
		for (JobChain jobChain : jobChains)
		{
			if (jobChain.getId() == jobChainId)
			{
				return jobChain;
			}
		}
		return null;
	}
	
	/**
	 * Executes an enabled job that is not executing
	 * 
	 * @param instanceId
	 *            Instance ID
	 * @param jobId
	 *            Job ID
	 */
	public static void startJob(int instanceId, int jobId)
	{
		Job job = getJob(jobId,instanceId);
		// Only the status changes. A job that is already EXECUTING is left as it is, and any other
		// status becomes IDLE.
		if (job.getStatus() != JobStatus.EXECUTING)
		{
			job.setStatus(JobStatus.IDLE);
		}
	}

	/**
	 * Executes an enabled job chain that is not executing
	 *
	 * @param instanceId
	 *            Instance ID
	 * @param jobChainId
	 *            Job Chain ID
	 */
	public static void startJobChain(int instanceId, int jobChainId)
	{
		JobChain jobChain = getJobChain(jobChainId);
		// A chain that is already EXECUTING is left as it is; any other status becomes IDLE.
		if (jobChain.getStatus() != JobChainStatus.EXECUTING)
		{
			jobChain.setStatus(JobChainStatus.IDLE);
		}
	}

	/**
	 * Stops an executing job
	 *
	 * @param instanceId
	 *            Instance Id
	 * @param jobId
	 *            Job ID
	 */
	public static void stopJob(int instanceId, int jobId)
	{
		Job job = getJob(jobId,instanceId);
		// Only an EXECUTING job changes, and it becomes IDLE; other statuses are left as they are.
		if (job.getStatus() == JobStatus.EXECUTING)
		{
			job.setStatus(JobStatus.IDLE);
		}
	}

	/**
	 * Stops an executing job chain
	 *
	 * @param instanceId
	 *            Instance Id
	 * @param jobChainId
	 *            Job Chain ID
	 */
	public static void stopJobChain(int instanceId, int jobChainId)
	{
		JobChain jobChain = getJobChain(jobChainId);
		// Only an EXECUTING chain changes, and it becomes IDLE.
		if (jobChain.getStatus() == JobChainStatus.EXECUTING)
		{
			jobChain.setStatus(JobChainStatus.IDLE);
		}
	}

	/**
	 * Delete a list of jobs.
	 *
	 * @param jobList
	 *            List of jobs.
	 */
	public static void deleteJobList(@NonNull List<Job> jobList)
	{
		// Nothing to do in the stub.
	}

	/**
	 * Delete a list of jobChain.
	 *
	 * @param jobChainList
	 *            List of jobChain.
	 */
	public static void deleteJobChainList(@NonNull List<JobChain> jobChainList)
	{
		// Nothing to do in the stub.
	}

	/**
	 * Disable a list of jobs.
	 *
	 * @param jobList
	 *            List of jobs.
	 */
	public static void disableJobList(@NonNull List<Job> jobList)
	{
		// Each job is looked up by id in the stub list, so a passed Job is changed only if it is
		// that same stored object.
		for (Job job : jobList)
		{
			disableJob(job.getInstanceId(), job.getId());
		}
	}

	/**
	 * Enable a list of jobs.
	 *
	 * @param jobList
	 *            List of jobs.
	 */
	public static void enableJobList(@NonNull List<Job> jobList)
	{
		for (Job job : jobList)
		{
			enableJob(job.getInstanceId(), job.getId());
		}
	}

	/**
	 * Disable a list of jobs chains.
	 *
	 * @param jobChainList
	 *            List of jobchains.
	 */
	public static void disableJobChainList(@NonNull List<JobChain> jobChainList)
	{
		for (JobChain jobChain : jobChainList)
		{
			disableJobChain(jobChain.getId());
		}
	}

	/**
	 * Enable a list of jobs chains.
	 *
	 * @param jobChainList
	 *            List of jobschains.
	 */
	public static void enableJobChainList(@NonNull List<JobChain> jobChainList)
	{
		for (JobChain jobChain : jobChainList)
		{
			enableJobChain(jobChain.getInstanceId(), jobChain.getId());
		}
	}

	/**
	 * Refresh a list of jobs.
	 *
	 * @param jobList
	 *            List of jobs.
	 * @return List of jobs filled with updated information from persistence
	 *         storage.
	 */
	public static List<Job> refreshJobList(@NonNull List<Job> jobList)
	{
		List<Job> jobs = new ArrayList<Job>();
		for (Job job : jobList)
		{
			// Size and order follow the input. An entry is null when its id is not in the stub
			// list.
			jobs.add(getJob(job.getId(), job.getInstanceId()));
		}
		return jobs;
	}

	/**
	 * Refresh a list of jobChains.
	 *
	 * @param jobChainList
	 *            List of jobsChains.
	 * @return List of jobsChains filled with updated information from persistence
	 *         storage.
	 */
	public static List<JobChain> refreshJobChainList(@NonNull List<JobChain> jobChainList)
	{
		List<JobChain> jobChains = new ArrayList<JobChain>();
		for (JobChain jobChain : jobChainList)
		{
			// Size and order follow the input. An entry is null when its id is not in the stub
			// list.
			jobChains.add(getJobChain(jobChain.getId()));
		}
		return jobChains;
	}

	/**
	 * Start a list of jobs.
	 *
	 * @param jobList
	 *            List of jobs.
	 */
	public static void startJobList(@NonNull List<Job> jobList)
	{
		for (Job job : jobList)
		{
			startJob(job.getInstanceId(), job.getId());
		}
	}

	/**
	 * Start a list of jobchains.
	 *
	 * @param jobChainList
	 *            List of jobchains.
	 */
	public static void startJobChainList(@NonNull List<JobChain> jobChainList)
	{
		for (JobChain jobChain : jobChainList)
		{
			startJobChain(jobChain.getInstanceId(), jobChain.getId());
		}
	}

	/**
	 * Stop a list of jobs.
	 *
	 * @param jobList
	 *            List of jobs.
	 */
	public static void stopJobList(@NonNull List<Job> jobList)
	{
		for (Job job : jobList)
		{
			stopJob(job.getInstanceId(), job.getId());
		}
	}

	/**
	 * Stop a list of jobchains.
	 *
	 * @param jobChainList
	 *            List of jobchains.
	 */
	public static void stopJobChainList(@NonNull List<JobChain> jobChainList)
	{
		for (JobChain jobChain : jobChainList)
		{
			stopJobChain(jobChain.getInstanceId(), jobChain.getId());
		}
	}

	public static JobSummary getJobSummary()
	{
		return new JobSummary(3, 100, 10, 12);
	}

	public static List<StepSubSystem> getStepTypes()
	{
		List<StepSubSystem> stepTypes = new ArrayList<>();
		stepTypes.add(new StepSubSystem("ActiveScripting", "ActiveX Script"));
		stepTypes.add(new StepSubSystem("CmdExec", "Command-Line Subsystem"));
		stepTypes.add(new StepSubSystem("PowerShell", "PowerShell"));
		stepTypes.add(new StepSubSystem("Distribution", "Replication Distributor"));
		stepTypes.add(new StepSubSystem("Merge", "Replication Merge"));
		stepTypes.add(new StepSubSystem("QueueReader", "Replication Queue Reader"));
		stepTypes.add(new StepSubSystem("Snapshot", "Replication Snapshot"));
		stepTypes.add(new StepSubSystem("LogReader", "Replication Transaction-Log Reader"));
		stepTypes.add(new StepSubSystem("TSQL", "Transact.SQL script(T-SQL)"));
		return stepTypes;
	}

	public static List<String> getRunAs()
	{
		List<String> stepTypes = new ArrayList<>();
		stepTypes.add("SQL Server Agent Service Account");
		return stepTypes;
	}

	public static List<String> getStepRunAsList()
	{
		List<String> stepRunAsList = new ArrayList<>();
		stepRunAsList.add("SQL Server Agent Service Account");
		return stepRunAsList;
	}

	/**
	 * Gets current date period using the given hour as its time
	 *
	 * @param hour
	 *            Hour in the format HH:mm
	 * @return Date with the given time
	 */
	public static Date getCurrentDate(@NonNull String hour)
	{
		// A new SimpleDateFormat is created per call because instances of that class must not be
		// shared between threads.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		String date = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		try
		{
			// Combines today's date with the given time, so "14:30" becomes today at 14:30 local
			// time. The parser is lenient, so "25:00" rolls over to 01:00 the next day. Text that
			// cannot be parsed is printed and null is returned.
			return dateFormatter.parse(date + " " + hour);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static <T extends Enum<?>> T randomEnum(Class<T> clazz)
	{
		Random random = new Random();
		// An enum with no constants would give nextInt a bound of 0 and throw. A new Random is
		// created on every call.
		int x = random.nextInt(clazz.getEnumConstants().length);
		return clazz.getEnumConstants()[x];
	}

	/**
	 * Gets available schedule types
	 *
	 * @return List of schedule types
	 */
	public static List<ScheduleType> getJobScheduleTypes()
	{
		List<ScheduleType> scheduleTypes = new ArrayList<>();
		scheduleTypes.add(new ScheduleType(1, "Recurring"));
		scheduleTypes.add(new ScheduleType(2, "Start automatically when SQL Server Agent starts"));
		scheduleTypes.add(new ScheduleType(3, "Recurring"));
		scheduleTypes.add(new ScheduleType(4, "On time"));
		return scheduleTypes;
	}

	/**
	 * Gets available job alert types
	 *
	 * @return List of job alert types
	 */
	public static List<JobAlertType> getJobAlertTypes()
	{
		List<JobAlertType> jobAlertList = new ArrayList<>();
		JobAlertType jobAlertType = new JobAlertType();
		jobAlertType.setId(1);
		jobAlertType.setName(1);
		jobAlertList.add(jobAlertType);
		return jobAlertList;
	}
	
	/**
	 * Gets instance filter options
	 *
	 * @return Filter options for instances
	 */
	public static List<FilterProperty> getInstanceFilters() {
		List<FilterProperty> filters = new ArrayList<FilterProperty>();
		List<FilterOption> owners = new ArrayList<FilterOption>();
		owners.add(new FilterOption("0", "", "Not Specified"));
		owners.add(new FilterOption("1", "User 1", "Not Specified"));
		owners.add(new FilterOption("2", "User 2", "Not Specified"));
		List<FilterOption> locations = new ArrayList<FilterOption>();
		locations.add(new FilterOption("0", "", "Not Specified"));
		locations.add(new FilterOption("1", "Location 1", "Not Specified"));
		locations.add(new FilterOption("2", "Location 2", "Not Specified"));
		filters.add(new FilterProperty(FilterType.Owner, FilterOperator.Equals, owners));
		filters.add(new FilterProperty(FilterType.Location, FilterOperator.Equals, locations));
		return filters;
	}

	public static PaginationWrapper<Instance> getFilteredInstancePage(int offset, int limit, List<FilterProperty> filters, String attr, boolean asc) {
		// Filters and sort arguments are ignored; the page is cut like getAllInstances(offset,
		// limit).
		return getAllInstances(offset, limit);
	}
	
	/**
	 * Gets paginated dummy job histories
	 *
	 * @param offset
	 *            Offset
	 * @param limit
	 *            Number of job histories to generate
	 * @return The list of dummy job histories
	 */
	public static PaginationWrapper<JobHistoryRecord> getJobHistories(String sort, Integer offset, Integer limit,
			List<FilterProperty> filterProperties, Date startDate, Date endDate) {
		// Ignores sort, offset, filters and both dates. Builds limit records and always reports a
		// total of 100. A null limit fails when it is unboxed to int.
		return new PaginationWrapper<JobHistoryRecord>(getDummyJobHistoryRecord(limit), 100, null);
	}
	
	/**
	 * Generates dummy job histories
	 *
	 * @param count
	 *            Target job history size
	 * @return List of dummy job histories
	 */
	private static List<JobHistoryRecord> getDummyJobHistoryRecord(int count) {
		List<JobHistoryRecord> records = new ArrayList<JobHistoryRecord>();
		for (int i = 0; i < count; i++) {
			records.add(new JobHistoryRecord("INSTANCE_" + System.currentTimeMillis(), // Instance name.
					"JOB_" + i,                     // Job name.
					i,                              // Job Id.
					"MSG_" + i,                     // Message.
					randomEnum(RunOutcome.class),   // Run outcome.
                    10,                             // Step id.
                    new Date(),                     // Run date and time.
                    null,       // Operator email.
                    new ArrayList<>(),                  // Notification list.
                    false,                          // Pending.
            		0,              // Executing duration in seconds.
            		0.0,          // Average executing duration.
					0));        
			try
			{
				// The 10 ms pause makes each record's millisecond-based instance name and run date
				// differ. It also means 100 records take about a second. An interrupt is printed
				// and generation goes on; catching the exception clears the thread's interrupt
				// status.
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		return records;
	}

	/**
	 * Gets job history filter options
	 *
	 * @return Filter options for job histories
	 */
	public static List<FilterProperty> getJobHistoriesFilters() {
		List<FilterProperty> filters = new ArrayList<FilterProperty>();
		List<FilterOption> tags = new ArrayList<FilterOption>();
		for (int i = 0; i < 15; i++) {
			tags.add(new FilterOption(i + "", "", "Instance " + i));
		}
		List<FilterOption> owners = new ArrayList<FilterOption>();
		owners.add(new FilterOption("0", "", "Not Specified"));
		owners.add(new FilterOption("1", "User 1", "Not Specified"));
		owners.add(new FilterOption("2", "User 2", "Not Specified"));
		filters.add(new FilterProperty(FilterType.Instance, FilterOperator.Equals, tags));
		filters.add(new FilterProperty(FilterType.Owner, FilterOperator.Equals, owners));
		return filters;
	}

	/**
	 * Gets a dummy job history step list
	 *
	 * @param jobHistoryId
	 *            Job history identifier
	 * @return Dummy job history step list
	 */
	public static List<JobStepRecord> getJobHistorySteps(int jobHistoryId) {
		// Seeded with the current time, so calls within the same millisecond get the same step
		// count. Outcomes come from randomEnum's own Random and still vary.
		Random rnd = new Random(System.currentTimeMillis());
		List<JobStepRecord> steps = new ArrayList<JobStepRecord>();
		// The bound is redrawn on every pass, so the loop stops at the first draw that is not
		// greater than i. The first check always passes, so there is at least one step and at most
		// ten.
		for(int i = 0; i < rnd.nextInt(10) + 1; i++){
			steps.add(new JobStepRecord("STEP_" + i, 
										"MSG_" + i,                     // Message.
										randomEnum(RunOutcome.class),	// Run outcome.
										new Date(),                     // Run date and time.
										i + 1));        				// Step index.
		}
		return steps;
	}

	/**
	 * Gets Job history summary
	 *
	 * @return Dummy dashboard summary
	 */
	public static JobSummary getJobHistorySummary() {
		return new JobSummary(15, 30, 5, 10);
	}

	/**
	 * Gets paginated dummy job schedule events
	 *
	 * @param startDateTime
	 *            Minimum schedule threshold
	 * @param endDateTime
	 *            Maximum schedule threshold
	 * @param offset
	 *            Offset
	 * @param limit
	 *            Limit
	 * @return List of job schedule events up to the max allowed paging
	 */
	public static PaginationWrapper<JobScheduleItem> getJobScheduleEvents(Date startDateTime, Date endDateTime,
			Integer offset, Integer limit, List<FilterProperty> filters) {
		// Ignores the end date, paging and filters. Always returns three events at startDateTime
		// and reports a total of 100.
		return new PaginationWrapper<JobScheduleItem>(getDummyJobScheduleEvents(startDateTime, 3), 100, null);
	}
	
	/**
	 * Generates dummy job schedule events
	 * 
	 * @param size
	 *            Job schedule event list size
	 * @return List of job schedule events
	 */
	private static List<JobScheduleItem> getDummyJobScheduleEvents(Date startDate, Integer size) {
		List<JobScheduleItem> records = new ArrayList<JobScheduleItem>();
		Random random = new Random();
		for (int i = 0; i < size; i++) {
			// Each item's start is its own copy of startDate, but the schedule date field holds
			// the caller's object itself. Durations are 0, 900, 1800 or 2700.
			records.add(new JobScheduleItem(i, 
											1,
					                        "INSTANCE_1", 							// Instance name.
					                        "JOB_" + i, 							// Job name.
					                        randomEnum(JobScheduleItemStatus.class),// Status.
					                        new Date(startDate.getTime()), 			// Start date.
					                        null, 									// End date.
					                        random.nextInt(4) * 900, 				// Duration.
					                        4, 										// UTC time zone id.
					                        "SA Western Standard Time", 			// UTC time zone name.
					                        startDate,								// Schedule date
					                        0.0, 									// Average run duration.
					                        0,										// Successful runs
					                        0,										// Failed runs
					                        0,										// Completed runs
					                        0,										// Running jobs
					                        0,										// Canceled
					                        0,										// Retried
					                        0,										// Scheduled
					                        "job")); 								// Type
			try {
				// 10 ms per event, so three events cost about 30 ms per call.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return records;
	}

	/**
	 * Executes a remote SQL Agent service
	 *
	 * @param instanceId
	 *            Instance id
	 * @return Instance connection status
	 */
	public static InstanceConnectionStatus startAgent(int instanceId) {
		// instanceId must be a stub instance id, otherwise getInstance returns null.
		Instance instance = getInstance(instanceId);
		instance.setAgentStatus(AgentStatus.RUNNING);
		
		InstanceConnectionStatus con = new InstanceConnectionStatus();
		return con;
	}
	
	/**
	 * Stops a remote SQL Agent service
	 *
	 * @param instanceId
	 *            Instance id
	 * @return Instance connection status
	 */
	public static InstanceConnectionStatus stopAgent(int instanceId) {
		Instance instance = getInstance(instanceId);
		instance.setAgentStatus(AgentStatus.STOPPED);
		
		InstanceConnectionStatus con = new InstanceConnectionStatus();
		return con;
	}
	
	/**
	 * Restarts a remote SQL Agent service
	 *
	 * @param instanceId
	 *            Instance id
	 * @return Instance connection status
	 */
	public static InstanceConnectionStatus restartAgent(int instanceId) {
		stopAgent(instanceId);
		// Stop then start, so the instance always ends up RUNNING. The returned status object is
		// empty.
		startAgent(instanceId);
		
		InstanceConnectionStatus con = new InstanceConnectionStatus();
		return con;
	}
	
	/**
	 * Gets a list of owners
	 *
	 * @param count
	 *            Number of owners (unused)
	 * @return List of owners
	 */
	public static List<Owner> getOwners(int count) {
		List<Owner> owners = new ArrayList<Owner>();
		owners.add(new Owner(null, "TEST\\User One", null));
		owners.add(new Owner(null, "TEST\\User Two", null));
		owners.add(new Owner(null, "TEST\\User Three", null));
		return owners;
	}
	
	/**
	 * Gets job schedule filter options
	 *
	 * @return Filter options for job schedule
	 */
	public static List<FilterProperty> getJobScheduleFilters()
	{
		List<FilterProperty> filters = new ArrayList<FilterProperty>();
		List<FilterOption> status = new ArrayList<FilterOption>();
		for(JobScheduleItemStatus jobScheduleItemStatus: JobScheduleItemStatus.values()){
			// The status id is used for all three fields of each option.
			status.add(new FilterOption(String.valueOf(jobScheduleItemStatus.getId()), 
										String.valueOf(jobScheduleItemStatus.getId()), 
										String.valueOf(jobScheduleItemStatus.getId())));
		}
		List<FilterOption> instances = new ArrayList<FilterOption>();
		instances.add(new FilterOption("0", "Instance 1", "Instance 1"));
		instances.add(new FilterOption("1", "Instance 2", "Instance 2"));
		instances.add(new FilterOption("2", "Instance 3", "Instance 3"));
		List<FilterOption> jobs = new ArrayList<FilterOption>();
		jobs.add(new FilterOption("0", "Job 1", "Job 1"));
		jobs.add(new FilterOption("1", "Job 2", "Job 2"));
		jobs.add(new FilterOption("2", "Job 3", "Job 3"));
		filters.add(new FilterProperty(FilterType.ScheduleStatus, FilterOperator.Equals, status));
		filters.add(new FilterProperty(FilterType.Instance, FilterOperator.Equals, instances));
		filters.add(new FilterProperty(FilterType.Name, FilterOperator.Equals, jobs));
		return filters;
	}
	
	/**
	 * Gets dummy job schedule summary
	 *
	 * @return Dummy dashboard summary
	 */
	public static JobScheduleSummary getJobScheduleSummary(List<FilterProperty> filters) {
		Random random = new Random();
		// Each count falls in the range 10 to 34.
		int failed = random.nextInt(25) + 10;
		int running = random.nextInt(25) + 10;
		int scheduled = random.nextInt(25) + 10;
		int completed = random.nextInt(25) + 10;
		int canceled = random.nextInt(25) + 10;
		int retried = random.nextInt(25) + 10;
		return new JobScheduleSummary(failed, running, scheduled, completed, canceled, retried);
	}

	/**
	 * Update job schedule
	 * @param jobSchedule Job schedule to update
	 */
	public static void updateJobSchedule(JobScheduleItem jobSchedule) {
		// Nothing to do in the stub.
	}
//Return List of non managed instances
	public static List<String> getNonManageInstances() 
	{
		List<String> instanceList = new ArrayList<String>();
		// 500 names, NewInstance-1 through NewInstance-500.
		for(int i=1; i<=500; i++)
		{
			instanceList.add("SQLHOST\\NewInstance-"+i);	
		}
		return instanceList;
	}

	public static List<FilterProperty> getAlertRulesFilters() 
	{
		List<FilterProperty> filters = new ArrayList<FilterProperty>();
		List<FilterOption> severities = new ArrayList<FilterOption>();
		List<FilterOption> enabled = new ArrayList<FilterOption>();
		List<FilterOption> types = new ArrayList<FilterOption>();
		enabled.add(new FilterOption("0", "", "True"));
		enabled.add(new FilterOption("1", "", "False"));
		severities.add(new FilterOption("0", "", SeverityType.OK.toString()));
		severities.add(new FilterOption("1", "", SeverityType.INFORMATIONAL.toString()));
		severities.add(new FilterOption("2", "", SeverityType.WARNING.toString()));
		severities.add(new FilterOption("3", "", SeverityType.CRITICAL.toString()));
		types.add(new FilterOption("0", "", AlertType.JOB.toString()));
		types.add(new FilterOption("1", "", AlertType.INSTANCE.toString()));
		types.add(new FilterOption("2", "", AlertType.AGENT.toString()));
		types.add(new FilterOption("3", "", AlertType.CUSTOM.toString()));
		types.add(new FilterOption("4", "", AlertType.TASK.toString()));
		filters.add(new FilterProperty(FilterType.Enabled, FilterOperator.Equals, enabled));
		filters.add(new FilterProperty(FilterType.SeverityType, FilterOperator.Equals, severities));
		filters.add(new FilterProperty(FilterType.AlertType, FilterOperator.Equals, types));
		
		return filters;
	}
	
	/**
	 * Gets calendar schedule for a complete day
	 * 
	 * @param date
	 *            Current date
	 * @param offset
	 *            Offset
	 * @param limit
	 *            Limit
	 * @param filters
	 *            Schedule filters
	 * @return List of pagination wrapper of Job Schedule Item for a complete
	 *         day
	 */
	public static List<PaginationWrapper<JobScheduleItem>> getJobScheduleDay(Date date, int offset, int limit,
			List<FilterProperty> filters) {
		List<PaginationWrapper<JobScheduleItem>> schedule = new ArrayList<PaginationWrapper<JobScheduleItem>>();
		// One hour in milliseconds: 1000 × 60 × 60 = 3,600,000.
		int hourMillis = 1000 * 60 * 60;
		Date begin = (Date) date.clone();
		Date end = new Date(begin.getTime() + hourMillis);
		// Builds 24 consecutive one-hour windows starting at date, each yielding three events, so
		// one day gives 72 items. One window's end Date is reused as the next begin; none of them
		// is mutated afterwards.
		for (int i = 0; i < 24; i++) {
			schedule.add(getJobScheduleEvents(begin, end, 0, 25, null));
			begin = end;
			end = new Date(begin.getTime() + hourMillis);
		}
		return schedule;
	}

	/**
	 * Gets calendar schedule for a complete week
	 * 
	 * @param date
	 *            Current date
	 * @param offset
	 *            Offset
	 * @param limit
	 *            Limit
	 * @param filters
	 *            Schedule filters
	 * @return List of pagination wrapper of Job Schedule Item for a complete
	 *         week
	 */
	public static List<List<PaginationWrapper<JobScheduleItem>>> getJobScheduleWeek(Date date, int offset, int limit,
			List<FilterProperty> filters) {
		List<List<PaginationWrapper<JobScheduleItem>>> schedule = new ArrayList<List<PaginationWrapper<JobScheduleItem>>>();
		Date begin = (Date) date.clone();
		// 86,400,000 ms per day, well inside the int range.
		int dayMillis = 1000 * 60 * 60 * 24;
		for (int i = 0; i < 7; i++) {
			// Each day adds its day list, so a week returns 7 entries, each a list of 24 hourly
			// pages.
			List<PaginationWrapper<JobScheduleItem>> scheduleDay = getJobScheduleDay(begin, offset, limit, null);
			schedule.add(scheduleDay);
			begin = new Date(begin.getTime() + dayMillis);
		}
		return schedule;
	}

	public static PaginationWrapper<RemoteJobSchedule> getRemoteJobSchedulesForInstances(int offset, int limit,
			Integer instanceId) {
		List<RemoteJobSchedule> schedulesList = new ArrayList<RemoteJobSchedule>();

		// Produces 0 to 19 schedules, each with a job count of 0 to 19. Paging and instanceId are
		// ignored, and the reported total equals the number of schedules built.
		int totalSchedules = (int)(Math.random() * 20);
		for (int i = 0; i < totalSchedules; i++) {
			RemoteJobSchedule temp = new RemoteJobSchedule(i, "Schedule" + i, "Type1");
			temp.setDescription("Test " + i);
			temp.setJobCount((int)(Math.random() * 20));
			temp.setPersisted(true);
			temp.setEnabled(true);

			schedulesList.add(temp);
		}

		return new PaginationWrapper<>(schedulesList, totalSchedules, null);
	}

	public static PaginationWrapper<Job> getJobsInSchedule(int scheduleId) {
		return getJobPage(0, 10);
	}

	/**
	 * Get list of alert types.
	 *
	 * @return A list of alert types.
	 */
	public static List<RemoteJobAlertType> getAlertTypes()
	{
		// Returns the live shared list, so a caller that modifies it changes what every later
		// caller receives.
		return alertTypes;
	}
	
	/**
	 * Get list of alert severities.
	 *
	 * @return A list of alert severities.
	 */
	public static List<RemoteJobAlertSeverity> getAlertSeverities()
	{
		// Returns the live shared list, so a caller that modifies it changes what every later
		// caller receives.
		return alertSeverities;
	}
	
	/**
	 * Get a collection of stubbed database names for the given instances.
	 *
	 * @param instanceIds
	 *            List of Instance IDs.
	 * @return A list of stubbed database names.
	 */
	public static List<String> getDatabaseNames(List<String> instanceIds)
	{
		List<String> databaseNamesList = new LinkedList<>();
		for (String instanceId : instanceIds)
		{
			// Keys run from 0 to 29 as built by initializeDataBaseNames. Ids without an entry are
			// skipped, and a non-numeric id makes Integer.valueOf throw NumberFormatException.
			List<String> names = databaseNames.get(Integer.valueOf(instanceId));
			if (names != null)
			{
				CollectionUtils.addAll(databaseNamesList, names.iterator());
			}
		}
		return databaseNamesList;
	}
	
	/**
	 * Gets the WMI namespace associated to a instance.
	 *
	 * @param instanceId
	 *            Instance id.
	 * @return WMI namespace string.
	 */
	public static String getWmiNamespace(int instanceId)
	{
		return wmiNamespaceByInstanceId.get(instanceId);
	}
	
	/**
	 * Gets the performance object names available for a instance.
	 *
	 * @param instanceId
	 *            Instance id.
	 * @return Collection of performance object names.
	 */
	public static List<PerformanceObject.PerformanceObjectName> getPerformanceObjectNames(int instanceId)
	{
		List<PerformanceObject.PerformanceObjectName> performanceObjectNames = new LinkedList<>();
		// instanceId must be one of the stub instance ids. For any other id, get returns null and
		// the loop throws NullPointerException.
		for (PerformanceObject performanceObject : performanceObjectByInstanceId.get(instanceId).values())
		{
			performanceObjectNames.add(performanceObject.getName());
		}
		return performanceObjectNames;
	}

	/**
	 * Gets the performance object data for the given instance guidance by it's name.
	 *
	 * @param instanceId
	 *            Instance id.
	 * @param objectName
	 *            Performance object name.
	 * @return Performance object data.
	 */
	public static PerformanceObject getPerformanceObject(int instanceId, @NonNull String objectName)
	{
		if (objectName == null)
		{
			throw new NullPointerException("objectName");
		}
		// The key is the exact, case-sensitive display string registered in
		// initializePerformanceObjects, such as "Broker/DBM Transport". An unknown name returns
		// null, and an unknown instanceId throws NullPointerException.
		return performanceObjectByInstanceId.get(instanceId).get(objectName);
	}
	
	public static RemoteJobSchedule getDescriptionForRemoteJobSchedule(RemoteJobSchedule remoteJobSchedule,
			List<Integer> instanceIds) {
		remoteJobSchedule.setDescription("Description generated id=" + (int)(Math.random() * 1000));

		return remoteJobSchedule;
	}

	public static List<JobScheduleItem> getJobEvents(Date start, Date end, int limit, int slot, List<FilterProperty> filters) {
		DateTime targetStart = new DateTime(start);
		DateTime targetEnd = new DateTime(end);
		List<JobScheduleItem> events = new LinkedList<JobScheduleItem>();
		// Runs once per started day. Start 00:00 and end 12:00 on the same day still give one full
		// day of 24 hours, and an end not after start gives an empty list.
		for(DateTime ini=targetStart; ini.isBefore(targetEnd); ini = ini.plusDays(1)) 
		{
			for(int i=0; i<24; i++) 
			{
				DateTime auxDate = ini.plusHours(i);
				// Slots are 15 minutes apart, so slot 4 covers one hour and larger values spill
				// into the next hour. One day with slot 4 and limit 3 gives 24 × 4 × 3 = 288
				// events, and with the 10 ms pause per event that takes about 2.9 seconds.
				for(int j=0; j<slot;j++) 
				{
					Date date = auxDate.plusMinutes(j * 15).toDate();
					List<JobScheduleItem> aux = getDummyJobScheduleEvents(date, limit);
					for (JobScheduleItem item : aux) 
					{
						events.add(item);
					}
				}
			}
		}
		return events;
	}

	public static List<JobScheduleSummary> getJobSummaries(Date start, Date end, List<FilterProperty> filters) {
		DateTime targetStart = new DateTime(start);
		DateTime targetEnd = new DateTime(end);
		List<JobScheduleSummary> events = new LinkedList<JobScheduleSummary>();
		// One randomized summary per started day, using the same day rule as getJobEvents.
		for(DateTime ini = targetStart; ini.isBefore(targetEnd); ini = ini.plusDays(1))
		{
			events.add(getJobScheduleSummary(null));
		}
		return events;
	}
	
	/**
	 * Gets email notification configuration.
	 *
	 * @return Email notification configuration.
	 */
	public static EmailNotificationConfiguration getEmailNotificationConfiguration()
	{
		// Returns the single shared configuration object; changes made by one caller are seen by
		// all.
		return emailNotificationConfiguration;
	}

	/**
	 * Delete instances in bulk form.
	 *
	 * @param instanceIds
	 *            Instances identifiers.
	 */
	public static void removeBulkInstances(List<Integer> instanceIds)
	{
		// Iterates a copy, since removing from the list being iterated throws.
		for (Integer instanceId : new ArrayList<Integer>(instanceIds))
		{
			instanceIds.remove(instanceId);
		}
	}
	
	/**
	 * Gets an offset - limit page of dummy job chains
	 *
	 * @param offset
	 *            Offset from the list of jobs
	 * @param limit
	 *            Limit from the list of jobs
	 * @return Pagination wrapper with the target load of dummy job chains
	 */
	public static PaginationWrapper<JobChain> getJobChainPage(int offset, int limit) {
		int i = 1;
		List<JobChain> jobChainPage = new ArrayList<JobChain>();
		for (JobChain jobChain : jobChains) {
			// Same rule as getJobPage: skips offset items, then takes at most limit.
			if (i > offset && i - offset <= limit) {
				jobChainPage.add(jobChain);
			}
			i++;
		}
		return new PaginationWrapper<JobChain>(jobChainPage, jobChains.size(), null);
	}	
	
	/**
	 * Gets an offset - limit page of dummy task scheduler
	 *
	 * @param offset
	 *            Offset from the list of jobs
	 * @param limit
	 *            Limit from the list of jobs
	 * @return Pagination wrapper with the target load of dummy task scheduler
	 */
	public static PaginationWrapper<WindowsTask> getTaskSchedulerPage(int offset, int limit) {
		int i = 1;
		List<WindowsTask> taskSchedulerPage = new ArrayList<WindowsTask>();
		for (WindowsTask taskScheduler : taskSchedulers) {
			// Same rule as getJobPage: skips offset items, then takes at most limit.
			if (i > offset && i - offset <= limit) {
				taskSchedulerPage.add(taskScheduler);
			}
			i++;
		}
		return new PaginationWrapper<WindowsTask>(taskSchedulerPage, taskSchedulers.size(), null);
	}

	/**
	 * Gets paginated dummy task histories
	 *
	 * @param offset
	 *            Offset
	 * @param limit
	 *            Number of task histories to generate
	 * @return The list of dummy task histories
	 */
	public static PaginationWrapper<WindowsTask> getTaskHistories(String sort, Integer offset, Integer limit,
			List<FilterProperty> filterProperties) {
		// Builds limit task records and always reports a total of 100. A null limit fails when it
		// is unboxed.
		return new PaginationWrapper<WindowsTask>(getDummyTaskHistoryRecord(limit), 100, null);
	}

	public static PaginationWrapper<LogHistoryRecord> getLogHistoris(String sort, Integer offset, Integer limit,
			List<FilterProperty> filterProperties)
	{
		// Builds limit log records, at most the 100 it always reports as the total. A null limit
		// fails when it is unboxed.
		return new PaginationWrapper<LogHistoryRecord>(getDummyLogHistoryRecord(Math.min(limit, 100)), 100, null);
	}
	
	/**
	 * Generates dummy task histories
	 *
	 * @param count
	 *            Target task history size
	 * @return List of dummy task histories
	 */
	private static List<WindowsTask> getDummyTaskHistoryRecord(int count) {
		List<WindowsTask> records = new ArrayList<WindowsTask>();
		for (int i = 0; i < count; i++) {
			records.add(new WindowsTask(i,               // Id
	                "instance_" + i,            // InstanceName
	                0,              			// Instance id
	                "server_"+i,                // Server Name
	                "task_" + i,                // Task name
	                "task_path_"+i,             // Task Path
	                "desc_"+i,                  // Description
	                null,          				// Recommendation list
	                randomEnum(TaskStatus.class),// Status
	                "info",                     // Information
	                randomEnum(TaskLevel.class),// Task Level
	                true,                       // Is Active
	                true,                       // Is Enabled
	                new Date(),                 // Last Run Time                                                 
	                new Date(),                 // Next Run Time                                  
	                null,                       // Recommendation History
	                false,                      // Is test task
	                new ArrayList(),            // Trigger list
	                new ArrayList(),            // Action list
					getTaskCondition(),
					getTasksSetting(),
					getTasksSecurity(),
					null,						// Server Instance List
					new ArrayList(),			// Event Log Alerts
					false));					// Pending
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		return records;
	}

	/**
	 * Generates dummy log histories
	 *
	 * @param count
	 *            Target log history size
	 * @return List of dummy log histories
	 */
	private static List<LogHistoryRecord> getDummyLogHistoryRecord(int count)
	{
		List<LogHistoryRecord> records = new ArrayList<LogHistoryRecord>();
		for (int i = 0; i < count; i++) {
			records.add(new LogHistoryRecord(i,
	                new Date(),            // Date
	                null,              			// opctag
	                "log_user",                // User
	                "logSqlServer",                // SQLServer
	                null,                // Description
	                new ArrayList<>(),          				// RecommendationHistory
	                null,                     // DataComment
	                new ArrayList<>(),            // Recommendations list
	                false));					// Pending
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		return records;
	}
	
	/**
	 * Gets task histories filter options
	 * 
	 * @return Filter options for Task Histories
	 */
	public static List<FilterProperty> getTaskHistoriesFilters()
	{
		List<FilterProperty> filters = new ArrayList<FilterProperty>();
		List<FilterOption> status = new ArrayList<FilterOption>();
		status.add(new FilterOption("0", "Status1", "Not Specified"));
		status.add(new FilterOption("1", "Status2", "Not Specified"));
		status.add(new FilterOption("2", "Status3", "Not Specified"));
		List<FilterOption> tags = new ArrayList<FilterOption>();
		List<FilterOption> tasks = new ArrayList<FilterOption>();
		filters.add(new FilterProperty(FilterType.Tag, FilterOperator.Equals, status));
		filters.add(new FilterProperty(FilterType.serverName, FilterOperator.Like, tags));
		filters.add(new FilterProperty(FilterType.TaskName, FilterOperator.Like, tasks));
		return filters;
	}
	
	/**
	 * Gets a dummy task history event list
	 *
	 * @param taskID
	 *            Task identifier
	 * @return Dummy task history event list
	 */
	public static List<TaskHistoryRecord> getTaskHistoryEvents(int taskID) 
	{
		Random rnd = new Random(System.currentTimeMillis());
		List<TaskHistoryRecord> events = new ArrayList<TaskHistoryRecord>();
		// The bound is redrawn on every pass, as in getJobHistorySteps, giving 1 to 10 events.
		// Calls within the same millisecond share the seed and therefore the count.
		for(int i = 0; i < rnd.nextInt(10) + 1; i++){
			events.add(new TaskHistoryRecord(i, 
										i,
										"info",							 // Information.
										i,							 // Event ID.
										"Category_" + i,			// Category
										"opcode_" + i,                     // OpCode.
										new Date(),                 // Date.
										"correlation_" + i,			// Correlation ID.
										"server_" + i));			// Server Name
		}
		return events;
	}

	/**
	 * Gets Task history summary
	 *
	 * @return Dummy dashboard summary
	 */
	public static TaskSummary getTaskSummary()
	{
		return new TaskSummary(15, 30, 5, 10, 15);
	}
	
	/**
	 * Deletes a TaskScheduler from an instance
	 * 
	 * @param taskSchedulerId
	 *            Task Scheduler ID
	 */
	public static void deleteTaskScheduler(int taskSchedulerId)
	{
		// Nothing to do in the stub.
	}

	/**
	 * Disables a task scheduler
	 * 
	 * @param taskSchedulerId
	 *            Task Scheduler ID
	 */
	public static void disableTaskScheduler(int taskSchedulerId)
	{
		WindowsTask taskScheduler = getTaskScheduler(taskSchedulerId);
		taskScheduler.setEnabled(false);
	}
	
	/**
	 * Finds a task scheduler by Task Scheduler ID
	 * 
	 * @param taskSchedulerId
	 *            Task Scheduler ID
	 * @return Task Scheduler with the provided Task Scheduler ID or null if the target Task can not be
	 *         found
	 */
	public static WindowsTask getTaskScheduler(int taskSchedulerId)
	{
		// Linear search returning the first task with that id, or null when none matches.
		for (WindowsTask taskScheduler : taskSchedulers)
		{
			if (taskScheduler.getTaskID() == taskSchedulerId)
			{
				return taskScheduler;
			}
		}
		return null;
	}
	
	/**
	 * Finds a task scheduler by the ID of the given task
	 * 
	 * @param windowsTask
	 *            Task whose ID is looked up
	 * @return Task Scheduler with the same Task ID or null if the target Task can not be
	 *         found
	 */
	public static WindowsTask getTask(WindowsTask windowsTask)
	{
		for (WindowsTask task : taskSchedulers)
		{
			if (task.getTaskID() == windowsTask.getTaskID())
			{
				return task;
			}
		}
		return null;
	}
	
	/**
	 * Enables a task scheduler
	 * 
	 * @param taskSchedulerId
	 *            Task Scheduler Id
	 */
	public static void enableTaskScheduler(int taskSchedulerId)
	{
		WindowsTask taskScheduler = getTaskScheduler(taskSchedulerId);
		taskScheduler.setEnabled(true);
	}
	
	/**
	 * Executes an enabled task scheduler that is not executing
	 * 
	 * @param taskSchedulerId
	 *            Task Scheduler ID
	 */
	public static void startTaskScheduler(int taskSchedulerId)
	{
		WindowsTask taskScheduler = getTaskScheduler(taskSchedulerId);
		// A task that is not RUNNING is set to READY; a RUNNING task is left as it is.
		if (taskScheduler.getStatus() != TaskStatus.RUNNING)
		{
			taskScheduler.setStatus(TaskStatus.READY);
		}
	}
	
	/**
	 * Stops a running task scheduler
	 *
	 * @param taskSchedulerId
	 *            Task Scheduler ID
	 */
	public static void stopTaskScheduler(int taskSchedulerId)
	{
		WindowsTask taskScheduler = getTaskScheduler(taskSchedulerId);
		// Only a RUNNING task changes, and it becomes READY.
		if (taskScheduler.getStatus() == TaskStatus.RUNNING)
		{
			taskScheduler.setStatus(TaskStatus.READY);
		}
	}
	
	/**
	 * Delete a list of Tasks.
	 *
	 * @param taskSchedulerList
	 *            List of task.
	 */
	public static void deleteTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList)
	{
		// Nothing to do in the stub.
	}
	
	/**
	 * Disable a list of Tasks.
	 *
	 * @param taskSchedulerList
	 *            List of tasks.
	 */
	public static void disableTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList)
	{
		for (WindowsTask taskScheduler : taskSchedulerList)
		{
			disableTaskScheduler(taskScheduler.getTaskID());
		}
	}	
	
	/**
	 * Enable a list of Tasks.
	 *
	 * @param taskSchedulerList
	 *            List of tasks.
	 */
	public static void enableTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList)
	{
		for (WindowsTask taskScheduler : taskSchedulerList)
		{
			enableTaskScheduler(taskScheduler.getTaskID());
		}
	}
	
	/**
	 * Refresh a list of tasks.
	 *
	 * @param taskSchedulerList
	 *            List of tasks
	 * @return List of tasks filled with updated information from persistence
	 *         storage.
	 */
	public static List<WindowsTask> refreshTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList)
	{
		List<WindowsTask> taskSchedulers = new ArrayList<WindowsTask>();
		for (WindowsTask taskScheduler : taskSchedulerList)
		{
			// Size and order follow the input. An entry is null when its task id is not in the
			// stub list.
			taskSchedulers.add(getTaskScheduler(taskScheduler.getTaskID()));
		}
		return taskSchedulers;
	}

	public static PaginationWrapper<Subscription> getSubscriptionsByUser(Integer remoteUserId,
			List<AlertRule> alertRules, int offset, int limit) {
		// Builds limit empty subscriptions with a fixed total of 10. User id, rules and offset are
		// ignored.
		return new PaginationWrapper<Subscription>(getDummySubscriptionsByUser(limit), 10, null);
	}
	
	
	/**
	 * Generates dummy subscriptions
	 *
	 * @param count
	 *            Target subscription list size
	 * @return List of dummy subscriptions
	 */
	private static List<Subscription> getDummySubscriptionsByUser(int count) {
		List<Subscription> records = new ArrayList<Subscription>();
		for (int i = 0; i < count; i++) {
			records.add(new Subscription());        
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		return records;
	}
	
	/**
	 * Start a list of tasks.
	 *
	 * @param taskSchedulerList
	 *            List of tasks.
	 */
	public static void startTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList)
	{
		for (WindowsTask taskScheduler : taskSchedulerList)
		{
			startTaskScheduler(taskScheduler.getTaskID());
		}
	}

	/**
	 * Stop a list of tasks.
	 *
	 * @param taskSchedulerList
	 *            List of tasks.
	 */
	public static void stopTaskSchedulerList(@NonNull List<WindowsTask> taskSchedulerList)
	{
		for (WindowsTask taskScheduler : taskSchedulerList)
		{
			stopTaskScheduler(taskScheduler.getTaskID());
		}
	}
	
	/**
	 * Add new task.
	 *
	 * @param newTask
	 *            New Task.
	 * @return Task response.
	 */
	public static TaskResponse addTask(@NonNull WindowsTask newTask)
	{
		return new TaskResponse(true);
	}
	
	/**
	 * Gets paginated dummy task schedule events
	 *
	 * @param startDateTime
	 *            Minimum schedule threshold
	 * @param endDateTime
	 *            Maximum schedule threshold
	 * @param offset
	 *            Offset
	 * @param limit
	 *            Limit
	 * @return List of task schedule events up to the max allowed paging
	 */
	public static PaginationWrapper<TaskScheduleItem> getTaskScheduleEvents(Date startDateTime, Date endDateTime,
			Integer offset, Integer limit, List<FilterProperty> filters) {
		// Always three events with a reported total of 8. Paging, the end date and filters are
		// ignored.
		return new PaginationWrapper<TaskScheduleItem>(getDummyTaskScheduleEvents(startDateTime, 3), 8, null);
	}

	/**
	 * Generates dummy task schedule events
	 *
	 * @param size
	 *            task schedule event list size
	 * @return List of task schedule events
	 */
	private static List<TaskScheduleItem> getDummyTaskScheduleEvents(Date startDate, Integer size) {
		List<TaskScheduleItem> records = new ArrayList<TaskScheduleItem>();
		Random random = new Random();
		for (int i = 0; i < size; i++) {
			TaskScheduleItem record = new TaskScheduleItem("SERVER" + i,                              // Server Name
											"TASK_" + i,                               // Task Name.
											TaskStatus.DISABLED);                               // Status.
			record.setStartTime(new Date(startDate.getTime()));
			record.setObjectTypeSchedule("task");
			record.setAverageRuntime(0.0);
			records.add(record);
			
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return records;
	}
	
	/**
	 * Gets task schedule filter options
	 *
	 * @return Filter options for task schedule
	 */
	public static List<FilterProperty> getTaskScheduleFilters()
	{
		List<FilterProperty> filters = new ArrayList<FilterProperty>();
		List<FilterOption> status = new ArrayList<FilterOption>();
		// Task schedules reuse the job schedule statuses
		for(JobScheduleItemStatus taskScheduleItemStatus: JobScheduleItemStatus.values()){
			status.add(new FilterOption(String.valueOf(taskScheduleItemStatus.getId()), 
										String.valueOf(taskScheduleItemStatus.getId()), 
										String.valueOf(taskScheduleItemStatus.getId())));
		}
		List<FilterOption> instances = new ArrayList<FilterOption>();
		instances.add(new FilterOption("0", "Instance 1", "Instance 1"));
		instances.add(new FilterOption("1", "Instance 2", "Instance 2"));
		instances.add(new FilterOption("2", "Instance 3", "Instance 3"));
		List<FilterOption> tasks = new ArrayList<FilterOption>();
		tasks.add(new FilterOption("0", "Task 1", "Task 1"));
		tasks.add(new FilterOption("1", "Task 2", "Task 2"));
		tasks.add(new FilterOption("2", "Task 3", "Task 3"));
		filters.add(new FilterProperty(FilterType.ScheduleStatus, FilterOperator.Equals, status));
		filters.add(new FilterProperty(FilterType.Instance, FilterOperator.Equals, instances));
		filters.add(new FilterProperty(FilterType.Name, FilterOperator.Equals, tasks));
		return filters;
	}
	
	public static List<TaskScheduleItem> getTaskScheduleEvents(Date start, Date end, int limit, int slot, List<FilterProperty> filters) {
		DateTime targetStart = new DateTime(start);
		DateTime targetEnd = new DateTime(end);
		List<TaskScheduleItem> events = new LinkedList<TaskScheduleItem>();
		// Runs once per started day, with the same day and 15-minute slot rules as getJobEvents.
		for(DateTime ini=targetStart; ini.isBefore(targetEnd); ini = ini.plusDays(1)) 
		{
			for(int i=0; i<24; i++) 
			{
				DateTime auxDate = ini.plusHours(i);
				for(int j=0; j<slot;j++) 
				{
					Date date = auxDate.plusMinutes(j * 15).toDate();
					List<TaskScheduleItem> aux = getDummyTaskScheduleEvents(date, limit);
					for (TaskScheduleItem item : aux) 
					{
						events.add(item);
					}
				}
			}
		}
		return events;
	}
	
	public static List<TaskScheduleSummary> getTaskScheduleSummaries(Date start, Date end, List<FilterProperty> filters) {
		DateTime targetStart = new DateTime(start);
		DateTime targetEnd = new DateTime(end);
		List<TaskScheduleSummary> events = new LinkedList<TaskScheduleSummary>();
		for(DateTime ini = targetStart; ini.isBefore(targetEnd); ini = ini.plusDays(1))
		{
			events.add(getTaskScheduleSummary(null));
		}
		return events;
	}
	
	/**
	 * Gets dummy task schedule summary
	 *
	 * @return Dummy dashboard summary
	 */
	public static TaskScheduleSummary getTaskScheduleSummary(List<FilterProperty> filters) {
		Random random = new Random();
		// Each count falls in the range 10 to 34.
		int failed = random.nextInt(25) + 10;
		int running = random.nextInt(25) + 10;
		int scheduled = random.nextInt(25) + 10;
		int completed = random.nextInt(25) + 10;
		int canceled = random.nextInt(25) + 10;
		int retried = random.nextInt(25) + 10;
		TaskScheduleSummary summary = new TaskScheduleSummary();
		summary.setCanceled(canceled);
		summary.setCompleted(completed);
		summary.setFailed(failed);
		summary.setRetried(retried);
		summary.setRunning(running);
		summary.setScheduled(scheduled);
		return summary;
	}
	
	/**
	 * Collects a page of dummy job chains without returning it
	 */
	public static void updateJobChain() {
		int i = 1;
		List<JobChain> jobChainPage = new ArrayList<JobChain>();
		for (JobChain jobChain : jobChains) {
			if (i >= 10 && i <= 100) {
				jobChainPage.add(jobChain);
			}
			i++;
		}
	}
	
	/**
	 * Gets a page of dummy jobs
	 *
	 * @return page of dummy jobs
	 */
	public static PaginationWrapper<Job> getAllJobs() {
		int i = 1;
		List<Job> jobPage = new ArrayList<Job>();
		for (Job job : jobs) {
			// Positions 10 to 100 inclusive, counted from 1, select 91 of the 527 generated jobs.
			// The total is the size of the full list.
			if (i >= 10 && i <= 100) {
				jobPage.add(job);
			}
			i++;
		}
		return new PaginationWrapper<Job>(jobPage, jobs.size(), null);
	}
	
	/**
	 * Gets a page of dummy jobs
	 *
	 * @return list of dummy jobs
	 */
	public static List<Job> getJobList() {
		int i = 1;
		List<Job> jobPage = new ArrayList<Job>();
		for (Job job : jobs) {
			// Positions 10 to 100 inclusive, counted from 1, select 91 jobs. The list comes back
			// without a total.
			if (i >= 10 && i <= 100) {
				jobPage.add(job);
			}
			i++;
		}
		return jobPage;
	}
	
	/**
	 * Gets Job Chain summary.
	 *
	 * @return Job Chain summary
	 */
	public static JobChainSummary getJobChainSummary() {
		return new JobChainSummary(100, 3, 3);
	}

	/**
	 * Gets paginated dummy job's trend for highest failure %
	 *
	 * @param sort
	 *            Job Trend sort
	 * @param offset
	 *            Offset
	 * @param limit
	 *            Limit
	 * @param filterProperties
	 *            List of filter properties
	 * @return List of job's highest failure trend
	 */
	public static PaginationWrapper<JobTrend> getJobTrendFailure(String sort, Integer offset, Integer limit,
			List<FilterProperty> filterProperties) {
		// Total fixed at 10 whatever the limit. Every record describes job id 1 with three data
		// points.
		return new PaginationWrapper<JobTrend>(getDummyJobTrendFailure(limit), 10, null);
	}

	/**
	 * Gets paginated dummy job's trend for most frequently executing
	 *
	 * @param sort
	 *            Job Trend sort
	 * @param offset
	 *            Offset
	 * @param limit
	 *            Limit
	 * @param filterProperties
	 *            List of filter properties
	 * @return List of job's most frequent trend
	 */
	public static PaginationWrapper<JobTrend> getJobTrendMostFrequent(String sort, Integer offset, Integer limit,
			List<FilterProperty> filterProperties) {
		return new PaginationWrapper<JobTrend>(getDummyJobTrendMostFrequent(limit), 10, null);
	}

	/**
	 * Gets paginated dummy job's trend for longest run
	 *
	 * @param sort Job Trend sort
	 * @param offset
	 *            Offset
	 * @param limit
	 *            Limit
	 * @param filterProperties
	 *            List of filter properties
	 * @return List of job's longest run trend
	 */
	public static PaginationWrapper<JobTrend> getJobTrendLongestRun(String sort, Integer offset, Integer limit,
			List<FilterProperty> filterProperties) {
		return new PaginationWrapper<JobTrend>(getDummyJobTrendLongestRun(limit), 10, null);
	}

	/**
	 * Gets paginated dummy job's trend for increased in highest percentage
	 * @param sort
	 *            Job Trend sort
	 * @param offset
	 *            Offset
	 * @param limit
	 *            Limit
	 * @param filterProperties
	 *            List of filter properties
	 * @return List of job's trend increased in highest percentage
	 */
	public static PaginationWrapper<JobTrend> getJobTrendIncreasedInHighestPercentage(String sort, Integer offset,
			Integer limit, List<FilterProperty> filterProperties) {
		return new PaginationWrapper<JobTrend>(getDummyJobTrendIncreasedInHighestPercentage(limit), 10, null);
	}

	/**
	 * Gets job trend filter options
	 *
	 * @return Filter options for job trends
	 */
	public static List<FilterProperty> getJobTrendsFilters() {
		List<FilterProperty> filters = new ArrayList<FilterProperty>();
		List<FilterOption> tags = new ArrayList<FilterOption>();
		for (int i = 0; i < 15; i++) {
			tags.add(new FilterOption(i + "", "", "Instance " + i));
		}
		List<FilterOption> owners = new ArrayList<FilterOption>();
		owners.add(new FilterOption("0", "", "Not Specified"));
		owners.add(new FilterOption("1", "User 1", "Not Specified"));
		owners.add(new FilterOption("2", "User 2", "Not Specified"));
		filters.add(new FilterProperty(FilterType.Instance, FilterOperator.Equals, tags));
		filters.add(new FilterProperty(FilterType.Owner, FilterOperator.Equals, owners));
		return filters;
	}

	/**
	 * Gets job Details for highest failure %
	 *
	 * @param jobId
	 *            Job Id
	 * @param instanceId
	 *            Instance Id
	 * @param duration
	 *            Duration
	 * @param startDate
	 *            Start Date
	 * @param trendType
	 *            Trend Type
	 * @return List of job's highest failure trend
	 */
	public static List<JobHistoryRecord> getJobTrendDetails(int jobId, int instanceId, Duration duration,
			Date startDate, JobTrendType trendType) {
		Random rnd = new Random(System.currentTimeMillis());
		List<JobHistoryRecord> details = new ArrayList<JobHistoryRecord>();
		JobHistoryRecord jobHistoryDetails = null;

		// The bound is redrawn on every pass, so there are 1 to 10 records. All of them are
		// identical apart from being separate objects.
		for (int i = 0; i < rnd.nextInt(10) + 1; i++) {
			jobHistoryDetails =  new JobHistoryRecord();
			jobHistoryDetails.setInstanceName("instance 1");
			jobHistoryDetails.setJobId(1);
			jobHistoryDetails.setJobName("Job 1");
			jobHistoryDetails.setRunDuration(100);
			jobHistoryDetails.setMessage("The job is failed");
			
			details.add(jobHistoryDetails);
		}
		return details;
	}
	
	/**
	 * Generates dummy job for highest failure % 
	 * @param count
	 *            Target job size
	 * @return List of job most failures
	 */
	private static List<JobTrend> getDummyJobTrendFailure(int count) {
		List<JobTrend> records = new ArrayList<JobTrend>();
		JobTrend jobTrendFailure = null;
		for (int i = 0; i < count; i++) {
			jobTrendFailure = new JobTrend();
			jobTrendFailure.setInstanceName("Test 1");
			jobTrendFailure.setJobId(1);
			jobTrendFailure.setJobTrendId(1);
			jobTrendFailure.setJobName("Job 1");
			jobTrendFailure.setCategory("category 1");
			jobTrendFailure.setMinimumDuration(4L);
			jobTrendFailure.setMaximumDuration(4l);
			jobTrendFailure.setAverageDuration(4.0);
			jobTrendFailure.setTrendDuration(1.0);
			jobTrendFailure.setHighestPercent(5.0);
			jobTrendFailure.setLastRun(new Date());
			jobTrendFailure.setExecutionCount(10);
			jobTrendFailure.setTotalCount(2);
			jobTrendFailure.setDetailsCache(new ArrayList<>());
			jobTrendFailure.setDetailRetriever(null);
			jobTrendFailure.setTrendPercent(20.0);
			jobTrendFailure.setJobTrendDataPointList(getJobTrendDataPointLists());
			
			records.add(jobTrendFailure);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return records;
	}

	private static List<JobTrendDataPoint> getJobTrendDataPointLists() {
		List<JobTrendDataPoint> dataPointLists = new ArrayList<JobTrendDataPoint>();
		// Three points, each keyed at about the current time with value 2.
		for (int i = 0; i < 3; i++) 
		{
			JobTrendDataPoint jobTrendDataPoint = new JobTrendDataPoint();
			jobTrendDataPoint.setJobDurationForJob(1.0);
			jobTrendDataPoint.setKey(new Date());
			jobTrendDataPoint.setValue(2);
			
			dataPointLists.add(jobTrendDataPoint);
		}
		return dataPointLists;
	}

	/**
	 * Generates dummy job for most frequent
	 * @param count
	 *            Target job size
	 * @return List of job's most frequent
	 */
	private static List<JobTrend> getDummyJobTrendMostFrequent(int count) {
		List<JobTrend> records = new ArrayList<JobTrend>();
		JobTrend jobTrendMostFrequent = null;
		
		for (int i = 0; i < count; i++) 
		{
			jobTrendMostFrequent = new JobTrend();
			jobTrendMostFrequent.setInstanceName("Test 1");
			jobTrendMostFrequent.setJobId(1);
			jobTrendMostFrequent.setJobTrendId(1);
			jobTrendMostFrequent.setJobName("Job 1");
			jobTrendMostFrequent.setCategory("category 1");
			jobTrendMostFrequent.setMinimumDuration(4L);
			jobTrendMostFrequent.setMaximumDuration(4l);
			jobTrendMostFrequent.setAverageDuration(4.0);
			jobTrendMostFrequent.setTrendDuration(1.0);
			jobTrendMostFrequent.setHighestPercent(5.0);
			jobTrendMostFrequent.setLastRun(new Date());
			jobTrendMostFrequent.setExecutionCount(10);
			jobTrendMostFrequent.setTrendFrequency(10);
			jobTrendMostFrequent.setTotalCount(2);
			jobTrendMostFrequent.setDetailRetriever(null);
			jobTrendMostFrequent.setTrendPercent(10.0);
			jobTrendMostFrequent.setDetailsCache(new ArrayList<>());
			jobTrendMostFrequent.setJobTrendDataPointList(getJobTrendDataPointLists());
			jobTrendMostFrequent.setJobTrendForecastDataPointList(getJobTrendDataPointLists());
			
			records.add(jobTrendMostFrequent);
			try 
			{
				Thread.sleep(10);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
		return records;
	}

	/**
	 * Generates dummy job for longest run
	 * @param count
	 *            Target job size
	 * @return List of job's longest run
	 */
	private static List<JobTrend> getDummyJobTrendLongestRun(int count) {
		List<JobTrend> records = new ArrayList<JobTrend>();
		JobTrend jobTrendLongestRun = null;
		
		for (int i = 0; i < count; i++) 
		{
			jobTrendLongestRun = new JobTrend();
			jobTrendLongestRun.setInstanceName("Test 1");
			jobTrendLongestRun.setJobId(1);
			jobTrendLongestRun.setJobTrendId(1);
			jobTrendLongestRun.setJobName("Job 1");
			jobTrendLongestRun.setCategory("category 1");
			jobTrendLongestRun.setMinimumDuration(4L);
			jobTrendLongestRun.setMaximumDuration(4l);
			jobTrendLongestRun.setAverageDuration(4.0);
			jobTrendLongestRun.setTrendDuration(1.0);
			jobTrendLongestRun.setHighestPercent(5.0);
			jobTrendLongestRun.setLastRun(null);
			jobTrendLongestRun.setExecutionCount(10);
			jobTrendLongestRun.setTotalCount(5);
			jobTrendLongestRun.setTrendPercent(10.0);
			jobTrendLongestRun.setDetailRetriever(null);
			jobTrendLongestRun.setDetailsCache(new ArrayList<>());
			jobTrendLongestRun.setJobTrendDataPointList(getJobTrendDataPointLists());
			jobTrendLongestRun.setJobTrendForecastDataPointList(getJobTrendDataPointLists());
			
			records.add(jobTrendLongestRun);
			try 
			{
				Thread.sleep(10);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
		return records;
	}

	/**
	 * Generates dummy job's trend for increased in highest percentage
	 * @param count
	 *            Target job size
	 * @return List of job's trend increased in highest percentage
	 */
	private static List<JobTrend> getDummyJobTrendIncreasedInHighestPercentage(int count) {
		List<JobTrend> records = new ArrayList<JobTrend>();
		JobTrend jobTrendIncreasedInHighestPercentage = null;
		
		for (int i = 0; i < count; i++) 
		{
			jobTrendIncreasedInHighestPercentage = new JobTrend();
			jobTrendIncreasedInHighestPercentage.setInstanceName("Test 1");
			jobTrendIncreasedInHighestPercentage.setJobId(1);
			jobTrendIncreasedInHighestPercentage.setJobTrendId(1);
			jobTrendIncreasedInHighestPercentage.setJobName("Job 1");
			jobTrendIncreasedInHighestPercentage.setCategory("category 1");
			jobTrendIncreasedInHighestPercentage.setMinimumDuration(4L);
			jobTrendIncreasedInHighestPercentage.setMaximumDuration(4l);
			jobTrendIncreasedInHighestPercentage.setAverageDuration(4.0);
			jobTrendIncreasedInHighestPercentage.setTrendDuration(1.0);
			jobTrendIncreasedInHighestPercentage.setHighestPercent(5.0);
			jobTrendIncreasedInHighestPercentage.setLastRun(null);
			jobTrendIncreasedInHighestPercentage.setExecutionCount(10);
			jobTrendIncreasedInHighestPercentage.setTotalCount(4);
			jobTrendIncreasedInHighestPercentage.setTrendPercent(10.0);
			jobTrendIncreasedInHighestPercentage.setDetailRetriever(null);
			jobTrendIncreasedInHighestPercentage.setDetailsCache(new ArrayList<>());
			jobTrendIncreasedInHighestPercentage.setJobTrendDataPointList(getJobTrendDataPointLists());
			jobTrendIncreasedInHighestPercentage.setJobTrendForecastDataPointList(getJobTrendDataPointLists());
			
			records.add(jobTrendIncreasedInHighestPercentage);
			try 
			{
				Thread.sleep(10);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
		return records;
	}
	
	/**
	 * Gets available job notification types
	 *
	 * @param jobs
	 * 			  Job List
	 * @return List of operators
	 */
	public static List<String> getAlertNotificationOperators(@NonNull List<Job> jobs)
	{
		List<String> job = new ArrayList<>();
		
		job.add("Netsend");
		job.add("Email");
		
		return job;
	}
	
	/**
	 * Gets available job chain status.
	 */
	public static JobChainStatus getJobChainStatus(){
		// Always EXECUTING.
		JobChainStatus status = JobChainStatus.EXECUTING;
		return status;
	}
	
	/**
	 * Gets instance job data for job overlap screen.
	 *
	 * @param jobId
	 * 			  Job ID
	 * @return	Empty list of instances
	 */
	public static List<Instance> getInstances(Integer jobId) {
			// Always an empty list, whatever the job id.
			List<Instance> instances = new ArrayList<Instance>();
			return instances;
	}

	public static JobChain getCompleteJobChain(Integer jobChainId) {
		return null;
	}
	
	/**
	 * Gets Job Performance filter options
	 * 
	 * @return Filter options for Job Performance
	 */
	public static List<FilterProperty> getJobPerformanceFilters(){
		List<FilterProperty> filters = new ArrayList<FilterProperty>();
		List<FilterOption> tags = new ArrayList<FilterOption>();
		for (int i = 0; i < 15; i++) {
			tags.add(new FilterOption(i + "", "", "SERVER NAME " + i));
		}
		List<FilterOption> taskName = new ArrayList<FilterOption>();
		taskName.add(new FilterOption("0", "", "Not Specified"));
		taskName.add(new FilterOption("1", "Task Name 1", "Not Specified"));
		taskName.add(new FilterOption("2", "Task Name 2", "Not Specified"));
		List<FilterOption> jobNames = new ArrayList<FilterOption>();
		List<FilterOption> range = new ArrayList<FilterOption>();
		range.add(new FilterOption("3", null, "3"));
		range.add(new FilterOption("27", null, "27"));
		filters.add(new FilterProperty(FilterType.serverName, FilterOperator.Equals, tags));
		filters.add(new FilterProperty(FilterType.TaskName, FilterOperator.Equals, taskName));
		filters.add(new FilterProperty(FilterType.Category, FilterOperator.Like, jobNames));
		filters.add(new FilterProperty(FilterType.Enabled, FilterOperator.Range, range));
		return filters;
	}
	
	/** Delete action by action id.
	 * @param actionID
	 * 
	 */
	public static void deleteAction(Integer actionID){
		// Nothing to do in the stub.
	}
	
	/** Delete trigger by trigger id.
	 * @param triggerID
	 */
	public static void deleteTrigger(Integer triggerID){
		// Nothing to do in the stub.
	}
	
	/**
	 * Looks up the given instances by name.
	 *
	 * @param bulkInstances
	 * 				Bulk instances
	 */
	public static void updateInstances(@NonNull BulkInstances bulkInstances){
		if (bulkInstances == null)
		{
			throw new NullPointerException("bulkInstances");
		}
		List<String> instanceNames = bulkInstances.getInstanceNames();
		Instance instance;
		for (String instanceName : instanceNames)
		{
			instance = getInstance(instanceName);
		}
	}
	
	/**
	 * Update a multi instance job on a single instance.
	 *
	 * @param jobId
	 * 				Job ID
	 * @param remoteJob
	 * 				Remote job
	 */
	public static void updateMultiInstanceJobOnSingleInstance(Integer jobId,RemoteJob remoteJob){
		// Nothing to do in the stub.
		
	}
	
	/**
	 * Update a multi instance job on multiple instances.
	 *
	 * @param multiInstanceJob
	 * 				Multi Instance JOB
	 */
	public static void updateMultiInstanceJobOnMultipleInstances(JobOnMultipleInstances multiInstanceJob){
		// Nothing to do in the stub.
	}
	
	/**
	 * Generates job overlap list.
	 *
	 * @param filter
	 * 		  JobName, StartTime, EndTime, offset, limit
	 * @return Pagination job overlap  packet
	 */
	public static PaginationWrapper<JobOverlap> getJobOverlapPage(String jobName,
			Date startTime, Date endTime, int offset, int limit, List<FilterProperty> filters, String currentSortedColumn, boolean isCurrentSortAsc)
	{
		List<JobOverlap> jobPage = new ArrayList<JobOverlap>();
		// Copies the references into a new list so callers can change the page without altering
		// jobsOverlap. All arguments are ignored.
		for(JobOverlap job: jobsOverlap){
			jobPage.add(job);
		}
		return new PaginationWrapper<JobOverlap>(jobPage, jobsOverlap.size(), null);
	}
	
	/**
	 * Gets Job Overlap filter options
	 * 
	 * @return Filter options for Job Overlap
	 */
	public static List<FilterProperty> getJobOverlapFilters(String jobName,
			Date startTime, Date endTime)
	{
		List<FilterProperty> filters = new ArrayList<FilterProperty>();
		List<FilterOption> tags = new ArrayList<FilterOption>();
		for (int i = 0; i < 5; i++) {
			tags.add(new FilterOption(i + "", "", "Instance Name " + i));
		}
		List<FilterOption> jobNamelist = new ArrayList<FilterOption>();
		jobNamelist.add(new FilterOption("0", "", "Job Name 0"));
		jobNamelist.add(new FilterOption("1", "", "Job Name 1"));
		jobNamelist.add(new FilterOption("2", "", "Job Name 2"));
		List<FilterOption> range = new ArrayList<FilterOption>();
		range.add(new FilterOption("0", null, "0"));
		range.add(new FilterOption("30", null, "30"));
		// The set calls overwrite both range options, so the returned pair is ("0", null, "3") and
		// ("30", null, "27").
		range.set(0, new FilterOption("0", null, "3"));
		range.set(1, new FilterOption("30", null, "27"));
		filters.add(new FilterProperty(FilterType.Instance, FilterOperator.Equals, tags));
		filters.add(new FilterProperty(FilterType.JobName, FilterOperator.Equals, jobNamelist));
		filters.add(new FilterProperty(FilterType.RunDuration, FilterOperator.Range, range));
		return filters;
	}
	
	/**
	 * Generates dummy job performance.
	 *
	 * @param startDateTime
	 * 			  Start Date Time
	 * @param endDateTime
	 *                EndDateTime
	 * @param filterProperties
	 * 				filterProperties
	 * @return Pagination job performance packet
	 */
	public static PaginationWrapper<JobPerformance> getJobPerformanceData(Date startDateTime, Date endDateTime, List<FilterProperty> filterProperties) {
		List<JobPerformanceDataPoint> jobPerformanceDataPoints = new ArrayList<JobPerformanceDataPoint>();
		// Replaces the static jobPerformanceList on every call. The page always holds these two
		// entries while the total is reported as 10, and all arguments are ignored.
		jobPerformanceList = new ArrayList<JobPerformance>();
		JobPerformance jobPerformance = new JobPerformance();
		Long start = new Date().getTime();
		// Five windows of 180,000 ms (3 minutes), each followed by a 3-minute gap. With now = t
		// the windows are t to t+3m, t+6m to t+9m, t+12m to t+15m, t+18m to t+21m and t+24m to
		// t+27m.
		Long end = start + 180000;
		// Midpoint by long division, e.g. a start of 0 and an end of 180,000 give 90,000.
		Long mid = (start + end) / 2;
		JobPerformanceDataPoint jobs = new JobPerformanceDataPoint();
		jobs.setStartPoint(new Date(start));
		jobs.setEndPoint(new Date(end));
		jobs.setMidPoint(new Date(mid));
		jobs.setValue(20.0);
		jobs.setRunOutcome(JobPerformanceRunOutcome.FAILED);
		jobPerformanceDataPoints.add(0, jobs);
		jobs = new JobPerformanceDataPoint();
		start = end + 180000;
		end = start + 180000;
		mid = (start + end) / 2;
		jobs.setStartPoint(new Date(start));
		jobs.setEndPoint(new Date(end));
		jobs.setMidPoint(new Date(mid));
		jobs.setValue(10.0);
		jobs.setRunOutcome(JobPerformanceRunOutcome.CANCELED);
		jobPerformanceDataPoints.add(1, jobs);
		jobs = new JobPerformanceDataPoint();
		start = end + 180000;
		end = start + 180000;
		mid = (start + end) / 2;
		jobs.setStartPoint(new Date(start));
		jobs.setEndPoint(new Date(end));
		jobs.setMidPoint(new Date(mid));
		jobs.setValue(30.0);
		jobs.setRunOutcome(JobPerformanceRunOutcome.DEFAULT);
		jobPerformanceDataPoints.add(2, jobs);
		jobs = new JobPerformanceDataPoint();
		start = end + 180000;
		end = start + 180000;
		mid = (start + end) / 2;
		jobs.setStartPoint(new Date(start));
		jobs.setEndPoint(new Date(end));
		jobs.setMidPoint(new Date(mid));
		jobs.setValue(5.0);
		jobs.setRunOutcome(JobPerformanceRunOutcome.RUNNING);
		jobPerformanceDataPoints.add(3, jobs);
		jobs = new JobPerformanceDataPoint();
		start = end + 180000;
		end = start + 180000;
		mid = (start + end) / 2;
		jobs.setStartPoint(new Date(start));
		jobs.setEndPoint(new Date(end));
		jobs.setMidPoint(new Date(mid));
		jobs.setValue(20.0);
		jobs.setRunOutcome(JobPerformanceRunOutcome.SCHEDULED);
		jobPerformanceDataPoints.add(4, jobs);
		jobPerformance.setJobPerformanceDataPointList(jobPerformanceDataPoints);
		jobPerformance.setInstanceId(2);
		jobPerformance.setJobId(1);
		jobPerformance.setJobName("Job 1");
		jobPerformance.setMaximumCPUCycles((long) 1000);
		jobPerformance.setMinimumCPUCycles((long) 300);
		jobPerformance.setAverageCPUCycles(650.0);
		jobPerformance.setAverageDuration(20.0);
		jobPerformance.setMaximumDuration(40);
		jobPerformance.setStatus("FAILED");
		jobPerformanceList.add(0, jobPerformance);
		jobPerformanceDataPoints = new ArrayList<JobPerformanceDataPoint>();
		jobPerformance = new JobPerformance();
		// The second series starts 216,000 ms (3.6 minutes) before now, with 108,000 ms windows
		// and 15,000 ms gaps. It runs from t-216s to t-108s, then from t-93s to t+15s, and so on.
		start = new Date().getTime() - 216000;
		end = start + 108000;
		mid = (start + end) / 2;
		jobs = new JobPerformanceDataPoint();
		jobs.setStartPoint(new Date(start));
		jobs.setEndPoint(new Date(end));
		jobs.setMidPoint(new Date(mid));
		jobs.setValue(20.0);
		jobs.setRunOutcome(JobPerformanceRunOutcome.FAILED);
		jobPerformanceDataPoints.add(0, jobs);
		jobs = new JobPerformanceDataPoint();
		start = end + 15000;
		end = start + 108000;
		mid = (start + end) / 2;
		jobs.setStartPoint(new Date(start));
		jobs.setEndPoint(new Date(end));
		jobs.setMidPoint(new Date(mid));
		jobs.setValue(10.0);
		jobs.setRunOutcome(JobPerformanceRunOutcome.CANCELED);
		jobPerformanceDataPoints.add(1, jobs);
		jobs = new JobPerformanceDataPoint();
		start = end + 15000;
		end = start + 108000;
		mid = (start + end) / 2;
		jobs.setStartPoint(new Date(start));
		jobs.setEndPoint(new Date(end));
		jobs.setMidPoint(new Date(mid));
		jobs.setValue(30.0);
		jobs.setRunOutcome(JobPerformanceRunOutcome.DEFAULT);
		jobPerformanceDataPoints.add(2, jobs);
		jobs = new JobPerformanceDataPoint();
		start = end + 15000;
		end = start + 108000;
		mid = (start + end) / 2;
		jobs.setStartPoint(new Date(start));
		jobs.setEndPoint(new Date(end));
		jobs.setMidPoint(new Date(mid));
		jobs.setValue(5.0);
		jobs.setRunOutcome(JobPerformanceRunOutcome.RUNNING);
		jobPerformanceDataPoints.add(3, jobs);
		jobs = new JobPerformanceDataPoint();
		start = end + 15000;
		end = start + 108000;
		mid = (start + end) / 2;
		jobs.setStartPoint(new Date(start));
		jobs.setEndPoint(new Date(end));
		jobs.setMidPoint(new Date(mid));
		jobs.setValue(20.0);
		jobs.setRunOutcome(JobPerformanceRunOutcome.SCHEDULED);
		jobPerformanceDataPoints.add(4, jobs);
		jobPerformance.setJobPerformanceDataPointList(jobPerformanceDataPoints);
		jobPerformance.setInstanceId(2);
		jobPerformance.setJobId(2);
		jobPerformance.setJobName("Job 2");
		jobPerformance.setMaximumCPUCycles((long) 1000);
		jobPerformance.setMinimumCPUCycles((long) 300);
		jobPerformance.setAverageCPUCycles(650.0);
		jobPerformance.setAverageDuration(20.0);
		jobPerformance.setMaximumDuration(40);
		jobPerformance.setStatus("CANCELLED");
		jobPerformanceList.add(1, jobPerformance);
		
		return new PaginationWrapper<JobPerformance>(jobPerformanceList, 10, null);
	}

	/** Save filters by name and Job Performance.
	 * @param filterName
	 * @param supportedFor
	 * @param filters
	 */
	public static void saveFilters(String filterName, String supportedFor, List<FilterProperty> filters){
		// Nothing to do in the stub.
	}
	
	/** Get filters from name and Job Performance.
	 * @param supportedFor
	 */
	public static List<String> getFilters(String supportedFor){
		List<String> filters = new ArrayList<String>();
		filters.add(0,"Status filter");
		filters.add(1,"Instance filter");
		filters.add(2,"Job filter");
		filters.add(3,"Category filter");
		filters.add(4,"Run Duration filter");
		
		return filters;
	}
	
	/** Delete filters from name and Job Performance.
	 * @param supportedFor
	 */
	public static void deleteFilters(String filterName, String supportedFor){
		// Nothing to do in the stub.
	}
	
	/** Get filter values from name and Job Performance.
	 * @param filterName
	 * @param supportedFor
	 */
	public static List<FilterProperty> getFilterValues(String filterName, String supportedFor)
	{
		List<FilterProperty> filters = new ArrayList<FilterProperty>();
		return filters;
	}

	public static void executeJobOnParticularStep(int instanceId, int jobId, String stepName) {
		Job job = getJob(jobId, instanceId);
		// The step name is not used. This behaves exactly like startJob.
		if (job.getStatus() != JobStatus.EXECUTING)
		{
			job.setStatus(JobStatus.IDLE);
		}
	}
	
	/**
	 * Generates a dummy job.
	 *
	 * @param instanceId
	 * 			  Instance ID
	 * @param jobName
	 *                job Name
	 * @return Job
	 */
	public static Job getJob(Integer instanceId, String jobName) {
		Job job = null; 
		// Always the same placeholder job on instance 1; both arguments are ignored.
		job = new Job();
		job.setInstanceId(1);
		job.setName("Job_01");
		return job;
	}
	
	/**
	 * Edit job remotely .
	 * @param job
	 * 				JOB
	 */
	public static void updateJob(RemoteJob job){
		RemoteJob job1 = job;
	}
	
	/**
	 * Bulk Edit job remotely.
	 *
	 * @param bulEditJob
	 * 				BulkEditJob
	 */
	public static void bulkEditJob(BulkEditJob bulEditJob){
		BulkEditJob b = bulEditJob; 
	}
	
	/**
	 * Get Author Name .
	 *
	 * @param task
	 * 			  Task
	 * @return Author name
	 */
	public static String getAuthorName(WindowsTask task) {
		return "Author_Name_1";
	}

	/**
	 * Get List of Logs from Window Event Viewer.
	 *
	 * @param serverName
	 *                serverName
	 * @return List of Logs
	 */
	public static List<String> getLogs(String serverName) {
		List<String> list = new ArrayList<String>();
		list.add("Log-1");
		list.add("Log-2");
		list.add("Log-3");
		return list;
	}

	/**
	 * Get List of Sources for perticular Log.
	 *
	 * @param log
	 *                Log Name
	 * @return List of Sources
	 */
	public static List<String> getSources(String log, String serverName) {
		List<String> list = new ArrayList<String>();
		list.add("Source-1");
		list.add("Source-2");
		list.add("Source-3");
		return list;
	}
	
	/**
	 * Get Maintenance Mode Duration
	 *  @param instanceMaintMode
	 *                InstanceMaintMode
	* @return InstanceMaintMode
	 */
	public static InstanceMaintMode getMaintModeDuration(InstanceMaintMode instanceMaintMode) {
		// A new object copying only the id and name from the request, plus one maintenance window
		// whose start and end are both the current time.
		InstanceMaintMode maintMode = new InstanceMaintMode();
		maintMode.setInstanceID(instanceMaintMode.getInstanceID());
		maintMode.setInstanceName(instanceMaintMode.getInstanceName());
		maintMode.setMaintModeTime(getInstanceMaintModes());
		return maintMode;
	}
	
	/**
	 * Get dummy maintenance mode times
	 * @return List of maintenance mode times
	*/
	private static List<MaintModeTime> getInstanceMaintModes() 
	{
		List<MaintModeTime> maintModeTimes = new ArrayList<>();
		MaintModeTime maintModeTime = new MaintModeTime();
		Calendar calendar = Calendar.getInstance();
		calendar.get(Calendar.AM_PM);
		maintModeTime.setStartDateTime(calendar.getTime());
		maintModeTime.setEndDateTime(new Date());
		maintModeTimes.add(maintModeTime);
		return maintModeTimes;
	}
	
	/**
	 * Get Configuration according to alert type (threshold)
	 *
	 * @param ruleId
	 *                alertRuleId
	 * @return List<AlertConfiguration>
	 */
	public static List<AlertConfiguration> getAlertRuleConfiguration(Integer ruleId){
		AlertRule alertRule = getAlertRule(ruleId);
		// ruleId must name an existing rule; otherwise getAlertRule returns null.
		List<AlertConfiguration> config = alertRule.getConfigurations();
		return config;
	}
	
	/**
	 * Gets active alerts by rule
	 *
	 * @param ruleId
	 * 			  Alert rule id
	 * @param jobName
	 *                job Name
	 * @return Page of alerts
	 */
	public static PaginationWrapper<Alert> getActiveAlertsByRule(Integer ruleId, int offset, int limit, String jobName)
	{
		AlertRule alertRule = getAlertRule(ruleId);
		int totalAlerts = alertRule.getActiveAlertsCount();
		List<Alert> alerts = getAlerts(totalAlerts).getPage();
		// Same clamping as getAlertsByOffsetAndLimit; jobName is ignored.
		int toIndex = limit + offset > alerts.size() ? alerts.size() : limit + offset;
		List<Alert> page = alerts.subList(offset, toIndex);
		return new PaginationWrapper<Alert>(page, alerts.size(), null);
	}
	
	/**
	 * Gets active alerts by rule for instance
	 *
	 * @param ruleId
	 * 			  Alert rule id
	 * @param instanceName
	 *                Instance name
	 * @return Page of alerts
	 */
	public static PaginationWrapper<Alert> getActiveAlertsByRuleForInstance(Integer ruleId, int offset, int limit, String instanceName)
	{
		AlertRule alertRule = getAlertRule(ruleId);
		int totalAlerts = alertRule.getActiveAlertsCount();
		List<Alert> alerts = getAlerts(totalAlerts).getPage();
		// Same clamping as getAlertsByOffsetAndLimit; instanceName is ignored.
		int toIndex = limit + offset > alerts.size() ? alerts.size() : limit + offset;
		List<Alert> page = alerts.subList(offset, toIndex);
		return new PaginationWrapper<Alert>(page, alerts.size(), null);
	}
	
	/**
	 * Add job chain
	 *
	 * @param jobChain
	 * 			  JobChain
	 * @return JobChain
	 */
	public static JobChain addJobChain(JobChain jobChain)
	{
		return jobChain;
	}
	
	/**
	 * Add Jobs to job chain
	 * @param jobChainId
	 * @param jobRelations
	 * @return List<JobChainRelation>
	 */
	public static List<JobChainRelation> addJobToJobChain(Integer jobChainId, List<JobChainRelation> jobRelations)
	{
		List<JobChainRelation> jobChainRelation = new ArrayList<JobChainRelation>();  
		JobChainRelation jobChainRelations = new JobChainRelation();
		jobChainRelations.setCondition(JobChainRelationCondition.SUCCESS);
		jobChainRelations.setInstanceId(1);
		jobChainRelations.setJobChainId(1);
		jobChainRelations.setJobId(1);
		jobChainRelations.setJobName("jobName 1");
		jobChainRelations.setJobRunDetails(null);
		jobChainRelations.setLevel(1);
		jobChainRelations.setPredecessorJobId(2);
		jobChainRelations.setRelationId(1);
		jobChainRelations.setPredecessorNodeId(1);
		jobChainRelations.setRootJobId(0);
		jobChainRelations.setSuccessorJobId(2);
		jobChainRelations.setSuccessorNodeId(2);
		jobChainRelations.setXCoordinate(35);
		jobChainRelations.setYCoordinate(35);
		jobChainRelation.add(jobChainRelations);
		return jobChainRelation;
	}
	
	/**
	 * Get job chain details by id
	 * @param jobChainId
	 * @return JobChainDetail
	 */
	public static JobChainDetail getJobChainDetailById(Integer jobChainId)
	{
		JobChain jobChain = getJobChain(jobChainId);
		JobChainDetail jobChainDetail = new JobChainDetail();
		List<JobChainRelation> jobChainRelation = new ArrayList<JobChainRelation>();  
		JobChainRelation jobChainRelations = new JobChainRelation();
		jobChainRelations.setCondition(JobChainRelationCondition.SUCCESS);
		jobChainRelations.setInstanceId(1);
		jobChainRelations.setJobChainId(1);
		jobChainRelations.setJobId(1);
		jobChainRelations.setJobName("jobName 1");
		jobChainRelations.setJobRunDetails(null);
		jobChainRelations.setLevel(1);
		jobChainRelations.setPredecessorJobId(2);
		jobChainRelations.setRelationId(1);
		jobChainRelations.setPredecessorNodeId(1);
		jobChainRelations.setRootJobId(0);
		jobChainRelations.setSuccessorJobId(2);
		jobChainRelations.setSuccessorNodeId(2);
		jobChainRelations.setXCoordinate(35);
		jobChainRelations.setYCoordinate(35);
		jobChainRelation.add(jobChainRelations);
		jobChainDetail.setJobChainRelations(jobChainRelation);
		Integer instanceId = 1;
		Job nJob =new Job(1,                                         // Id
				"Job name "+1,                                       // Name
				instanceId,                                          // Instance id
				true,                                    // Enabled
				1,                                                   // Last run now
				"Instance 1",                                        // Instance name
				randomEnum(JobStatus.class),                         // Status
				true,                                                // Schedule enabled
				null,                                                // Job run details
				"Category1",                                         // Category
				null,           // List of schedules
				null,                                                // List of job histories
				1,                                                   // JobTab
				"Administrator",                                     // Owner
				false);
		// A copy of the jobs with the added job, so the shared jobs list does not grow. The
		// relation above names jobs 1 and 2, which the designer looks up in this list.
		List<Job> chainJobs = new ArrayList<Job>(jobs);
		chainJobs.add(nJob);
		jobChainDetail.setJobs(chainJobs);
		return jobChainDetail;
	}
	
	/**
	 * Update Jobs of a job chain
	 * @param jobChainID
	 * @param updateRelation
	 * @return List<JobChainRelation>
	 */
	public static List<JobChainRelation> updateJobToJobChain(Integer jobChainID, UpdateJobChainRelation updateRelation)
	{
		List<JobChainRelation> jobChainRelation = new ArrayList<JobChainRelation>();  
		JobChainRelation jobChainRelations = new JobChainRelation();
		jobChainRelations.setCondition(JobChainRelationCondition.SUCCESS);
		jobChainRelations.setInstanceId(1);
		jobChainRelations.setJobChainId(1);
		jobChainRelations.setJobId(1);
		jobChainRelations.setJobName("jobName 1");
		jobChainRelations.setJobRunDetails(null);
		jobChainRelations.setLevel(1);
		jobChainRelations.setPredecessorJobId(2);
		jobChainRelations.setRelationId(1);
		jobChainRelations.setPredecessorNodeId(1);
		jobChainRelations.setRootJobId(0);
		jobChainRelations.setSuccessorJobId(2);
		jobChainRelations.setSuccessorNodeId(2);
		jobChainRelations.setXCoordinate(35);
		jobChainRelations.setYCoordinate(35);
		jobChainRelation.add(jobChainRelations);
		return jobChainRelation;	
	}
	
	/**
	 * Get Server Targets by Instance Id
	 * @param instanceId
	 * @return List<ServerTarget>
	 */
	public static List<ServerTarget> getServerTargets(Integer instanceId)
	{
		List<ServerTarget> serverTarget = new ArrayList<ServerTarget>();
		ServerTarget server = new ServerTarget();
		server.setServers("ABC");
		server.setStatus(DBStatus.NONE);
		serverTarget.add(server);
		return serverTarget;
	}
	
	/**
	 * Check job exist
	 * @param instanceId
	 * @param jobId
	 * @return Boolean
	 */
	public static Boolean checkJob(Integer instanceId, Integer jobId)
	{
		return true;
	}

	/**
	 * Gets operators by instances
	 * @param  instanceIDs
	 *            Instance ID
	 * @return Operator list
	 */
	public static List<RemoteJobOperator> getOperators(List<String> instanceIDs)
	{
		List<RemoteJobOperator> jobOperators = new ArrayList<RemoteJobOperator>(); 
		
		// Three operators, each a separate object with id 1; the instance ids are ignored.
		for(int i=0; i<3; i++){
			jobOperators.add(getOperator(1,1));
		}
		
		return jobOperators;
	}
	
	/** Check if Path is binded to an instance.
	 * @param path
	 * 		path to check
	 * @param instanceId
	 * 		instance Id
	 * @return CheckPathResult
	 * 
	 */
	public static CheckPathResult checkPath(Integer instanceId, String path){
		CheckPathResult checkPathResult = new CheckPathResult();
		checkPathResult.setFileExist(false);
		checkPathResult.setFileIsDirectory(false);
		checkPathResult.setParentDirectoryExist(false);
		
		return checkPathResult;
	}
	
	/**
	 * Get operator by instance Id
	 *
	 * @param id
	 * @param instanceId 
	 * @return JobOperator
	 */
	public static RemoteJobOperator getOperator(Integer id, Integer instanceId)
	{
		RemoteJobOperator jobOperator = new RemoteJobOperator(); 
		jobOperator.setEmailAddress("operator@mail.example");
		jobOperator.setEnabled(false);
		jobOperator.setId(1);
		jobOperator.setName("new1");
		jobOperator.setNetsendAddress("address");
		jobOperator.setNewName("newName1");
		jobOperator.setPagerAddress("pageAddress");
		jobOperator.setPagerDays(1);
		jobOperator.setPersisted(false);
		jobOperator.setSaturdayPagerEndTime(1);
		jobOperator.setSaturdayPagerEndTimeDate(new Date());
		jobOperator.setSaturdayPagerStartTime(1);
		jobOperator.setSaturdayPagerStartTimeDate(new Date());
		jobOperator.setStatus(DBStatus.NEW);
		jobOperator.setSundayPagerEndTime(1);
		jobOperator.setSundayPagerEndTimeDate(new Date());
		jobOperator.setWeekdayPagerStartTime(1);
		jobOperator.setWeekdayPagerEndTimeDate(new Date());
		jobOperator.setWeekdayPagerStartTime(1);
		jobOperator.setWeekdayPagerStartTimeDate(new Date());
		
		return jobOperator;	
	}
	
	/**
	 * Get Jobs schedule by id
	 *
	 * @param instanceId
	 *            Instance ID
	 * @param rootJobId
	 *            rootJobId
	 * @return List of schedule
	 */
	public static PaginationWrapper<RemoteJobSchedule> getSchedulesForJobById(
			Integer instanceId, 
			Integer rootJobId)
	{
		List<RemoteJobSchedule> schedulesList = new ArrayList<RemoteJobSchedule>();

		// Produces 0 to 19 schedules, each with a job count of 0 to 19. Both ids are ignored.
		int totalSchedules = (int)(Math.random() * 20);
		for (int i = 0; i < totalSchedules; i++) {
			RemoteJobSchedule temp = new RemoteJobSchedule(i, "Schedule" + i, "Type1");
			temp.setDescription("Test " + i);
			temp.setJobCount((int)(Math.random() * 20));
			temp.setPersisted(true);
			temp.setEnabled(true);

			schedulesList.add(temp);
		}
		return new PaginationWrapper<>(schedulesList, totalSchedules, null);
	}

	/**
	 * Gets the 10th to 100th dummy instances
	 * 
	 * @return List of dummy instances
	 */
	public static List<Instance> getInstanceList()
	{
		int i = 1;
		List<Instance> instancePage = new ArrayList<Instance>();
		for (Instance instance : getAllInstances().getPage())
		{
			if (i >= 10 && i <= 100)
			{
				instancePage.add(instance);
			}
			i++;
		}
		return instancePage;
	}

	
	/**
	 * Finds a log history record with the same log id
	 * 
	 * @param logs
	 *            Log history record to look up
	 * @return Matching log history record or null if none is found
	 */
	public static LogHistoryRecord getLogs(LogHistoryRecord logs)
	{
		for (LogHistoryRecord log : logRecords)
		{
			if (log.getLogId() == logs.getLogId())
			{
				return log;
			}
		}
		return null;
	}
}
