/*
 * Hands out service objects by mapping each typed factory method to a fixed service id and passing
 * that id to the generic createService. createService asks the ConfigurationFacade singleton for
 * the configuration of that id. Depending on whether the entry is flagged as a stub, it
 * instantiates either the stub class or the actual class through its no-argument constructor.
 * Every call builds a new instance, and nothing is cached here. Any Exception during lookup or
 * construction becomes a null return, so each typed method can return null.
 */
package com.ixleria.SQLEnterpriseJobManager.factory;

import com.ixleria.SQLEnterpriseJobManager.facade.ConfigurationFacade;
import com.ixleria.SQLEnterpriseJobManager.service.AlertsService;
import com.ixleria.SQLEnterpriseJobManager.service.CollectorRequestsService;
import com.ixleria.SQLEnterpriseJobManager.service.FilterViewService;
import com.ixleria.SQLEnterpriseJobManager.service.InstancesService;
import com.ixleria.SQLEnterpriseJobManager.service.JobChainsService;
import com.ixleria.SQLEnterpriseJobManager.service.JobHistoryService;
import com.ixleria.SQLEnterpriseJobManager.service.JobOverlapService;
import com.ixleria.SQLEnterpriseJobManager.service.JobPerformanceService;
import com.ixleria.SQLEnterpriseJobManager.service.JobSchedulesService;
import com.ixleria.SQLEnterpriseJobManager.service.JobStepsService;
import com.ixleria.SQLEnterpriseJobManager.service.JobTrendService;
import com.ixleria.SQLEnterpriseJobManager.service.JobsService;
import com.ixleria.SQLEnterpriseJobManager.service.LicensingService;
import com.ixleria.SQLEnterpriseJobManager.service.LogHistoryRecordService;
import com.ixleria.SQLEnterpriseJobManager.service.LoginService;
import com.ixleria.SQLEnterpriseJobManager.service.NotificationService;
import com.ixleria.SQLEnterpriseJobManager.service.PreferencesService;
import com.ixleria.SQLEnterpriseJobManager.service.RemoteJobAlertService;
import com.ixleria.SQLEnterpriseJobManager.service.RemoteJobChainScheduleService;
import com.ixleria.SQLEnterpriseJobManager.service.RemoteJobOperatorService;
import com.ixleria.SQLEnterpriseJobManager.service.RemoteJobScheduleService;
import com.ixleria.SQLEnterpriseJobManager.service.StatusService;
import com.ixleria.SQLEnterpriseJobManager.service.SummaryService;
import com.ixleria.SQLEnterpriseJobManager.service.TaskHistoryService;
import com.ixleria.SQLEnterpriseJobManager.service.TaskSchedulerService;
import com.ixleria.SQLEnterpriseJobManager.service.TaskSchedulesService;
import com.ixleria.SQLEnterpriseJobManager.service.UsersService;

/**
 * All members are static and the class holds no fields, so the implementation a caller gets
 * depends only on what the configuration reports at the time of the call.
 */
public class ServiceFactory {
	
    /**
     * The configuration key is "JobService", not the type's name, so the configuration entry must
     * use this exact id.
     */
    public static JobsService createJobsService() {
        return createService("JobService");
    }
    
    public static LoginService createLoginService() {
    	return createService("LoginService");
    }
    
    public static LicensingService createLicensingService() {
    	return createService("LicensingService");
    }
    
    public static AlertsService createAlertsService() {
        return createService("AlertsService");
    }
    
    public static InstancesService createInstancesService() {
        return createService("InstancesService");
    }
    
    public static SummaryService createSummaryService() {
    	return createService("SummaryService");
    }
    
    public static PreferencesService createPreferencesService() {
        return createService("PreferencesService");
    }
         
    public static JobStepsService createJobStepsService() {
    	return createService("JobStepsService");	
    }
    
    public static JobSchedulesService createJobSchedulesService() {
    	return createService("JobSchedulesService");
    }
    
    public static JobHistoryService createJobHistoryService() {
    	return createService("JobHistoryService");
    }
    public static StatusService createStatusService() {
        return createService("StatusService");
    }
    
    /**
     * Passes the same id as createJobStepsService, so both methods yield instances of the same
     * configured class.
     */
    public static JobStepsService createJobStepService() {
        return createService("JobStepsService");
    }
    
    public static RemoteJobScheduleService createRemoteJobScheduleService() {
        return createService("RemoteJobScheduleService");
    }
    
    public static RemoteJobAlertService createRemoteJobAlertService() {
        return createService("RemoteJobAlertService");
    }
    
    public static RemoteJobOperatorService createRemoteJobOperatorService() {
        return createService("RemoteJobOperatorService");
    }    
    
    public static NotificationService createNotificationService() {
    	return createService("NotificationService");
    } 
    
    /**
     * This is the generic entry point that the typed methods call, and T is inferred from the
     * caller's return type. Because of erasure the cast inside is unchecked. A configured class
     * that does not implement the expected interface is therefore not caught here. Instead it
     * raises ClassCastException in the typed caller when the result is returned, outside this try
     * block.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createService(String serviceId) {
        
        try {
            ConfigurationFacade.ServiceConfig sc =  ConfigurationFacade.INSTANCE.getServiceConfig(serviceId);
            // The stub flag is read on each call rather than stored in this class. newInstance
            // needs an accessible no-argument constructor; if it fails, the exception it throws
            // lands in the catch below.
            return (T)(sc.isStub() ? sc.getStubClass().newInstance() : sc.getActualClass().newInstance());
        } catch (Exception ex) {
            // The exception is neither rethrown nor recorded, so callers see only null and must
            // null-check the returned service before using it.
            return null;
        }
    }

	public static UsersService createUsersService() {
        return createService("UsersService");
 	}

	public static CollectorRequestsService createCollectorRequestsService() {
		return createService("CollectorRequestsService");
	}    
	
	public static TaskSchedulerService createTaskSchedulerService() {
		return createService("TaskSchedulerService");
	}
   
	public static TaskHistoryService createTaskHistoryService() {
		return createService("TaskHistoryService");
	}
	
    public static TaskSchedulesService createTaskSchedulesService() {
    	return createService("TaskSchedulesService");
    }
    
    public static JobChainsService createJobChainsService() {
    	// The key is "JobChainService", singular, unlike the JobChainsService type name.
    	return createService("JobChainService");
    }
    
    public static RemoteJobChainScheduleService createRemoteJobChainScheduleService() {
    	return createService("RemoteJobChainScheduleService");
    }
    
    public static JobTrendService createJobTrendService() {
    	return createService("JobTrendService");
    }
    
    public static JobOverlapService createJobOverlapService() {
    	return createService("JobOverlapService");	
    }
    
    public static JobPerformanceService createJobPerformanceService() {
    	return createService("JobPerformanceService");
    }
    
    public static FilterViewService createFilterViewService() {
        // The key is "SaveFilterViewService", which differs from the FilterViewService type name;
        // the configuration must use this id.
        return createService("SaveFilterViewService");
    }
    
    public static LogHistoryRecordService createLogHistoryRecordService() {
    	return createService("LogHistoryRecordService");
    }
}
