/*
 * Holds, as an enum singleton, a registry from service ID strings to a pair of implementation
 * classes, one stub and one REST, plus a per-service flag choosing between them. The constructor
 * registers every service with the flag off and copies the secret key from CoreConfiguration once.
 * enableStubMode and enableRealMode flip every flag and the global isStubMode together, then call
 * ServiceFacade.INSTANCE.reset(). getServiceConfig is the lookup, returning the entry for an exact
 * ID or null.
 */
package com.ixleria.SQLEnterpriseJobManager.facade;

import com.ixleria.SQLEnterpriseJobManager.service.rest.CoreConfiguration;
import com.ixleria.SQLEnterpriseJobManager.service.rest.AlertServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.CollectorRequestsServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.FilterViewServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.InstancesServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.JobAlertsServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.JobChainsServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.JobHistoryServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.JobOverlapServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.JobPerformanceServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.JobSchedulesServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.JobStepsServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.JobTrendServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.JobsServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.LicensingServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.LogRecordHistoryServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.LoginServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.NotificationServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.PreferencesServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RemoteJobAlertServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RemoteJobOperatorServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RemoteJobScheduleServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.StatusServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.SummaryServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.TaskHistoryServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.TaskSchedulerServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.TaskSchedulesServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.rest.UsersServiceRest;
import com.ixleria.SQLEnterpriseJobManager.service.stub.AlertsServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.CollectorRequestsServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.FilterViewServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.InstancesServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.JobAlertsServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.JobChainsServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.JobHistoryServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.JobOverlapServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.JobPerformanceServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.JobSchedulesServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.JobStepsServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.JobTrendServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.JobsServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.LicensingServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.LogHistoryRecordServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.LoginServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.NotificationServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.PreferencesServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.RemoteJobAlertServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.RemoteJobOperatorServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.RemoteJobScheduleServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.StatusServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.SummaryServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.TaskHistoryServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.TaskSchedulerServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.TaskSchedulesServiceStub;
import com.ixleria.SQLEnterpriseJobManager.service.stub.UsersServiceStub;

import java.util.HashMap;
import java.util.Map;

import lombok.NonNull;

public enum ConfigurationFacade {
	
	/**
	 * Sole instance; the JVM builds it, running the private constructor below, the first time
	 * ConfigurationFacade is used.
	 */
	INSTANCE;

	/**
	 * Global mode mirror; it stays in step with the per-service flags only while they are changed
	 * through enableStubMode and enableRealMode, not through ServiceConfig.setStub.
	 */
	boolean isStubMode = false;
	
	/**
	 * Pairs a stub class with a real class for one service; stub is the only mutable part, so both
	 * class choices are fixed once registered.
	 */
	public class ServiceConfig {
		final Class<?> stubClass;
		final Class<?> actualClass;
		boolean stub;
		public ServiceConfig(Class<?> stubClass, @NonNull Class<?> actualClass, boolean stub) {
			this.stubClass = stubClass;
			this.actualClass = actualClass;
			this.stub = stub;
		}
		public Class<?> getStubClass() {
			return stubClass;
		}
		public Class<?> getActualClass() {
			return actualClass;
		}
		public boolean isStub() {
			return stub;
		}
		/**
		 * Changes only this entry and leaves isStubMode untouched, so switching one service alone
		 * puts the global flag out of step with the registry.
		 */
		public void setStub(boolean stub) {
			this.stub = stub;
		}
	}
	
	/**
	 * Keyed by service ID; HashMap iteration order is unspecified, so the enable methods visit
	 * entries in no fixed order, which does not matter since each entry gets the same value.
	 */
	Map<String, ServiceConfig> stubsMap = new HashMap<String, ConfigurationFacade.ServiceConfig>();
	
	/**
	 * Copied once during construction; getSecretKey returns this copy rather than asking
	 * CoreConfiguration again.
	 */
	String secretKey;
	
	/**
	 * Runs during enum class initialization, so an exception thrown here, for example by
	 * CoreConfiguration.getSecretKey, surfaces as ExceptionInInitializerError and leaves
	 * ConfigurationFacade unusable.
	 */
	private ConfigurationFacade() {
		// Each of the 27 entries starts with stub false, matching isStubMode's initial false; a
		// new service needs its own line here or getServiceConfig returns null for it.
		this.stubsMap.put("AlertsService", new ServiceConfig(AlertsServiceStub.class, AlertServiceRest.class, false));
		this.stubsMap.put("InstancesService", new ServiceConfig(InstancesServiceStub.class, InstancesServiceRest.class, false));
		this.stubsMap.put("JobAlertsService", new ServiceConfig(JobAlertsServiceStub.class, JobAlertsServiceRest.class, false));
		this.stubsMap.put("JobSchedulesService", new ServiceConfig(JobSchedulesServiceStub.class, JobSchedulesServiceRest.class, false));
		// Keys do not always follow the class names: JobService maps to the Jobs classes,
		// JobChainService to JobChains, SaveFilterViewService to FilterView, and
		// LogHistoryRecordService pairs LogHistoryRecordServiceStub with
		// LogRecordHistoryServiceRest, so callers must use these exact keys.
		this.stubsMap.put("JobService", new ServiceConfig(JobsServiceStub.class, JobsServiceRest.class, false));
		this.stubsMap.put("JobStepsService", new ServiceConfig(JobStepsServiceStub.class, JobStepsServiceRest.class, false));
		this.stubsMap.put("LicensingService", new ServiceConfig(LicensingServiceStub.class, LicensingServiceRest.class, false));
		this.stubsMap.put("LoginService", new ServiceConfig(LoginServiceStub.class, LoginServiceRest.class, false));
		this.stubsMap.put("PreferencesService", new ServiceConfig(PreferencesServiceStub.class, PreferencesServiceRest.class, false));
		this.stubsMap.put("SummaryService", new ServiceConfig(SummaryServiceStub.class, SummaryServiceRest.class, false));
		this.stubsMap.put("JobHistoryService", new ServiceConfig(JobHistoryServiceStub.class, JobHistoryServiceRest.class, false));
		this.stubsMap.put("TaskSchedulerService", new ServiceConfig(TaskSchedulerServiceStub.class, TaskSchedulerServiceRest.class, false));
		this.stubsMap.put("TaskHistoryService", new ServiceConfig(TaskHistoryServiceStub.class, TaskHistoryServiceRest.class, false));
		this.stubsMap.put("StatusService", new ServiceConfig(StatusServiceStub.class, StatusServiceRest.class, false));
		this.stubsMap.put("RemoteJobScheduleService", new ServiceConfig(RemoteJobScheduleServiceStub.class, RemoteJobScheduleServiceRest.class, false));
		this.stubsMap.put("RemoteJobAlertService", new ServiceConfig(RemoteJobAlertServiceStub.class, RemoteJobAlertServiceRest.class, false));
		this.stubsMap.put("RemoteJobOperatorService", new ServiceConfig(RemoteJobOperatorServiceStub.class, RemoteJobOperatorServiceRest.class, false));
		this.stubsMap.put("NotificationService", new ServiceConfig(NotificationServiceStub.class, NotificationServiceRest.class, false));
		this.stubsMap.put("UsersService", new ServiceConfig(UsersServiceStub.class, UsersServiceRest.class, false));
		this.stubsMap.put("CollectorRequestsService", new ServiceConfig(CollectorRequestsServiceStub.class, CollectorRequestsServiceRest.class, false));
		this.stubsMap.put("TaskSchedulesService", new ServiceConfig(TaskSchedulesServiceStub.class, TaskSchedulesServiceRest.class, false));
		this.stubsMap.put("JobChainService", new ServiceConfig(JobChainsServiceStub.class, JobChainsServiceRest.class, false));
		this.stubsMap.put("JobTrendService", new ServiceConfig(JobTrendServiceStub.class, JobTrendServiceRest.class, false));
		this.stubsMap.put("JobOverlapService", new ServiceConfig(JobOverlapServiceStub.class, JobOverlapServiceRest.class, false));
		this.stubsMap.put("JobPerformanceService", new ServiceConfig(JobPerformanceServiceStub.class, JobPerformanceServiceRest.class, false));
		this.stubsMap.put("SaveFilterViewService", new ServiceConfig(FilterViewServiceStub.class, FilterViewServiceRest.class, false));
		this.stubsMap.put("LogHistoryRecordService", new ServiceConfig(LogHistoryRecordServiceStub.class,LogRecordHistoryServiceRest.class, false));
		this.secretKey = CoreConfiguration.getSecretKey();
	}
	
	/**
	 * Returns only this field, which starts false; enableStubMode and enableRealMode update it.
	 */
	public boolean isStubMode() {
		return isStubMode;
	}
	
	public String getSecretKey() {
		return this.secretKey;
	}
	
	/**
	 * Sets every entry's flag, then isStubMode, and only then resets ServiceFacade, so the reset
	 * runs after the whole registry is already in stub mode.
	 */
	public void enableStubMode() {
		for(ServiceConfig sc: this.stubsMap.values()) {
			sc.setStub(true);
		}
		this.isStubMode = true;
		ServiceFacade.INSTANCE.reset();
	}

	/**
	 * Mirror of enableStubMode in the same order: every entry back to its REST class, global flag
	 * cleared, then the same reset.
	 */
	public void enableRealMode() {
		for(ServiceConfig sc: this.stubsMap.values()) {
			sc.setStub(false);
		}
		this.isStubMode = false;
		ServiceFacade.INSTANCE.reset();
	}

	public ConfigurationFacade.ServiceConfig getServiceConfig(@NonNull String serviceID) {
		return this.stubsMap.get(serviceID);
	}
}
