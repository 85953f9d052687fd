/*
 * Hands out one shared instance of each service class, building it lazily through the matching
 * ServiceFactory create method and caching it in a field of the single enum constant INSTANCE.
 * Callers get a service here once and then call its methods directly, so this class holds no
 * business logic of its own. Each cached field stays null until its getter first runs, and reset()
 * sets every field back to null so that the next getter call asks ServiceFactory again. Most
 * getters and reset() are synchronized on INSTANCE, so their null checks and assignments cannot
 * interleave with one another.
 */
package com.ixleria.SQLEnterpriseJobManager.facade;

import com.ixleria.SQLEnterpriseJobManager.factory.ServiceFactory;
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
 * <p>Represents the ServiceFacade bean, Business delegate to access all service classes</p>
 * <p>Only given access to methods to instantiate services, 
 * once instances of services are created then directly call methods for their respective service classes</p>
 *
 */
public enum ServiceFacade {

    /** The single instance of the ServiceFacade enum. */
    INSTANCE;

	/**
	 * Cached service instances, one per field, where null means not yet created or cleared by
	 * reset(). Because the enum has a single constant, these fields are shared by every caller
	 * that goes through INSTANCE.
	 */
	JobsService jobsService;
	JobChainsService jobChainService;	
	LoginService loginService;
	LicensingService licensingService;
	AlertsService alertService;
	InstancesService instanceService;
	SummaryService summaryService;
	PreferencesService preferencesService;
    JobStepsService jobStepsService;
    JobSchedulesService jobSchedulesService;
    JobHistoryService jobHistoryService;
    StatusService statusService;
    RemoteJobScheduleService remoteJobScheduleService;
	RemoteJobChainScheduleService remoteJobChainScheduleService;
    RemoteJobAlertService remoteJobAlertService;
    RemoteJobOperatorService remoteJobOperatorService;
    NotificationService notificationService;
    UsersService usersService;
    CollectorRequestsService collectorRequestsService;
	/**
	 * Backs getJobChainsService; reset() clears it along with the other fields.
	 */
	JobChainsService jobChainsService;
	TaskSchedulerService taskSchedulerService;
    TaskHistoryService taskHistoryService;
    TaskSchedulesService taskSchedulesService;
	JobTrendService jobTrendService;
	JobOverlapService jobOverlapService;
	JobPerformanceService jobPerformanceService;
	FilterViewService filterViewService;
	LogHistoryRecordService logHistoryRecordService;
	
	
	/**
	 * Lazy creation: the first call finds jobsService null and stores what
	 * ServiceFactory.createJobsService() returns, and later calls return that same object until
	 * reset(). If the factory throws, the field stays null and the exception propagates, so the
	 * next call tries again; if the factory returns null, every call invokes it anew.
	 */
	public synchronized  JobsService getJobsService(){
		if(jobsService == null) {
			jobsService = ServiceFactory.createJobsService();
		}
		return jobsService;
	}

	/**
	 * Reads and fills jobChainsService, the field with the plural name, so this is the field that
	 * holds the cached job chains service.
	 */
	public synchronized  JobChainsService getJobChainsService(){
		if(jobChainsService == null) {
			jobChainsService = ServiceFactory.createJobChainsService();
		}
		return jobChainsService;
	}

    /**
     * Gets the shared JobsService, creating it on first use.
     * @return the cached <code>JobsService</code> instance
     */
    public synchronized  JobsService getActualJobsService() {
        // Shares the jobsService field with getJobsService, so both getters return the same cached
        // instance no matter which one runs first.
        if(jobsService == null) {
            jobsService = ServiceFactory.createJobsService();
        }
        return jobsService;
    }
	
	/**
	 * Same create-once-then-reuse pattern as getJobsService, holding the result in
	 * licensingService.
	 */
	public synchronized LicensingService getLicensingService() {
		if(licensingService == null) {
			licensingService = ServiceFactory.createLicensingService();
		}
		return licensingService;
	}

	/**
	 * Login service is cached like the others, so it survives until reset() rather than being
	 * rebuilt on each call.
	 */
	public synchronized LoginService getLoginService() {
		if(loginService == null) {
			loginService = ServiceFactory.createLoginService();
		}
		return loginService;
	}
	
	/**
	 * Cached in alertService, whose name differs from the getter's; keep the two in step when
	 * editing reset().
	 */
	public synchronized  AlertsService getAlertsService(){
		if(alertService == null) {
			alertService = ServiceFactory.createAlertsService();
		}
		return alertService;
	}
	
	/**
	 * Cached in instanceService, singular, following the same lazy pattern.
	 */
	public synchronized  InstancesService getInstancesService(){
		if(instanceService == null) {
			instanceService = ServiceFactory.createInstancesService();
		}
		return instanceService;
	}
	
	public synchronized  SummaryService getSummaryService(){
		if(summaryService == null) {
			summaryService = ServiceFactory.createSummaryService();
		}
		return summaryService;
	}

	/**
	 * Creates the preferences service on first use and returns the cached one afterwards.
	 */
	public synchronized PreferencesService getPreferencesService() {
		if (preferencesService == null) {
			preferencesService = ServiceFactory.createPreferencesService();
		}
		return preferencesService;
	}
	
	public synchronized  JobStepsService getJobStepsService(){
		if(jobStepsService == null) {
			jobStepsService = ServiceFactory.createJobStepsService();
		}
		return jobStepsService;
	}

	/**
	 * Clears every cached service, so the next call to each getter builds a fresh instance of the
	 * class the configuration now selects.
	 */
	public synchronized void reset() {
		// Each assignment drops one cached service, and a field missing from this list would keep
		// its old instance across a reset. Because reset() holds the same INSTANCE lock as the
		// synchronized getters, none of those getters can observe a partly cleared set of fields.
		jobsService = null;
		jobChainService = null;
		loginService = null;
		licensingService = null;
		alertService = null;
		instanceService = null;
		summaryService = null;
		preferencesService = null;
		jobStepsService = null;
		jobSchedulesService = null;
		jobHistoryService = null;
		statusService = null;
		remoteJobScheduleService = null;
		remoteJobChainScheduleService = null;
		remoteJobAlertService = null;
		remoteJobOperatorService = null;
		notificationService = null;
		usersService = null;
		collectorRequestsService = null;
		jobChainsService = null;
		taskSchedulerService = null;
		taskHistoryService = null;
		taskSchedulesService = null;
		jobPerformanceService = null;
		jobOverlapService = null;
		filterViewService = null;
		logHistoryRecordService = null;
		jobTrendService = null;
	}
	
    /**
     * Lazily creates and caches the job schedules service under the INSTANCE lock.
     */
    public synchronized JobSchedulesService getJobSchedulesService() {
        if (jobSchedulesService == null) {
            jobSchedulesService = ServiceFactory.createJobSchedulesService();
        }
        return jobSchedulesService;
    }
    
    /**
     * Lazily creates and caches the job history service under the INSTANCE lock.
     */
    public synchronized JobHistoryService getJobHistoryService() {
        if (jobHistoryService == null) {
            jobHistoryService = ServiceFactory.createJobHistoryService();
        }
        return jobHistoryService;
    }
    
    /**
     * Lazily creates and caches the status service under the INSTANCE lock.
     */
    public synchronized StatusService getStatusService() {
        if (statusService == null) {
            statusService = ServiceFactory.createStatusService();
        }
        return statusService;
    }
    
    /**
     * Shares jobStepsService with getJobStepsService but calls createJobStepService instead of
     * createJobStepsService. Whichever getter runs first fills the field, and the other then
     * returns that object without calling its own factory method.
     */
    public synchronized JobStepsService getJobStepService() {
        if (jobStepsService == null) {
            jobStepsService = ServiceFactory.createJobStepService();
        }
        return jobStepsService;
    }

    /**
     * This getter and the other remote-service getters carry no synchronized modifier, so they do
     * not take the INSTANCE lock that reset() and the synchronized getters hold.
     */
    public RemoteJobScheduleService getRemoteJobScheduleService() {
        if (remoteJobScheduleService == null) {
            remoteJobScheduleService = ServiceFactory.createRemoteJobScheduleService();
        }
        return remoteJobScheduleService;
    }
    
    /**
     * Creates the remote job alert service on first use and caches it in remoteJobAlertService.
     */
    public RemoteJobAlertService getRemoteJobAlertService() {
        if (remoteJobAlertService == null) {
            remoteJobAlertService = ServiceFactory.createRemoteJobAlertService();
        }
        return remoteJobAlertService;
    }

    /**
     * Creates the remote job operator service on first use and caches it in
     * remoteJobOperatorService.
     */
    public RemoteJobOperatorService getRemoteJobOperatorService() {
        if (remoteJobOperatorService == null) {
            remoteJobOperatorService = ServiceFactory.createRemoteJobOperatorService();
        }
        return remoteJobOperatorService;
    }
    
    /**
     * Lazily creates and caches the notification service under the INSTANCE lock.
     */
    public synchronized NotificationService getNotificationService() {
        if(notificationService == null) {
            notificationService = ServiceFactory.createNotificationService();
        }
        return notificationService;
    }
    
    public synchronized UsersService getUsersService(){
        if(usersService == null) {
            usersService = ServiceFactory.createUsersService();
        }
        return usersService;
    }

	/**
	 * Lazily creates and caches the collector requests service, which reset() also clears.
	 */
	public synchronized CollectorRequestsService getCollectorRequestsService(){
		if(collectorRequestsService == null) {
			collectorRequestsService = ServiceFactory.createCollectorRequestsService();
		}
		return collectorRequestsService;
	}
	
	/**
	 * Lazily creates and caches the task scheduler service under the INSTANCE lock.
	 */
	public synchronized TaskSchedulerService getTaskSchedulerService() {
		if (taskSchedulerService == null) {
			taskSchedulerService = ServiceFactory.createTaskSchedulerService();
		}
		return taskSchedulerService;
	}
	
	public synchronized TaskHistoryService getTaskHistoryService(){
		if(taskHistoryService == null){
			taskHistoryService=ServiceFactory.createTaskHistoryService();
		}
		return taskHistoryService;
	}
	
	public synchronized TaskSchedulesService getTaskSchedulesService(){
		if(taskSchedulesService == null){
			taskSchedulesService=ServiceFactory.createTaskSchedulesService();
		}
		return taskSchedulesService;
	}
	
	/**
	 * Like the other remote getters, this one takes no lock while it checks and fills
	 * remoteJobChainScheduleService.
	 */
	public RemoteJobChainScheduleService getRemoteJobChainScheduleService() {
		if (remoteJobChainScheduleService == null) {
			remoteJobChainScheduleService = ServiceFactory.createRemoteJobChainScheduleService();
		}
		return remoteJobChainScheduleService;
	}
	
	/**
	 * Lazily creates and caches the job trend service under the INSTANCE lock.
	 */
	public synchronized JobTrendService getJobTrendService() {
		if(jobTrendService == null){
			jobTrendService = ServiceFactory.createJobTrendService();
		}
		return jobTrendService;
	}
	
	public synchronized JobOverlapService getJobOverlapService(){
		if(jobOverlapService == null){
			jobOverlapService = ServiceFactory.createJobOverlapService();
		}
		return jobOverlapService;
	}
	
	/**
	 * Lazily creates and caches the job performance service under the INSTANCE lock.
	 */
	public synchronized  JobPerformanceService getJobPerformanceService(){
		if(jobPerformanceService == null) {
			jobPerformanceService= ServiceFactory.createJobPerformanceService();
		}
		return jobPerformanceService;
	}

	public synchronized FilterViewService getFilterViewService(){
		if(filterViewService == null){
			filterViewService = ServiceFactory.createFilterViewService();
		}
		return filterViewService;
	}
	
	/**
	 * Lazily creates and caches the log history record service, the last of the cached services
	 * that reset() clears.
	 */
	public synchronized LogHistoryRecordService getLogHistoryRecordService(){
		if(logHistoryRecordService == null) {
			logHistoryRecordService = ServiceFactory.createLogHistoryRecordService();
		}
		return logHistoryRecordService;
	}
}
