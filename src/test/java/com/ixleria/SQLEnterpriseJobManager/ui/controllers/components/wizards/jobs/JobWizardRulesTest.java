/*
 * Tests the job wizard's domain and model rules without a server or UI. Notification methods on
 * RemoteJobAlertNotification are bit flags, and their sum decides the DBStatus. Schedules keep a
 * NEW or DELETED status once they have it. A go-to-step action follows its step's id.
 * JobTargetsModel compares the selected servers with the old targets to mark each one.
 * JobNotificationsModel writes only complete notifications into a NotifyConfiguration.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleria.SQLEnterpriseJobManager.domain.ActionConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.ActionConfigurationWrapper;
import com.ixleria.SQLEnterpriseJobManager.domain.ActionLevel;
import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.NotifyConfiguration;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobAlertNotification;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobOperator;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJobSchedule;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteStep;
import com.ixleria.SQLEnterpriseJobManager.domain.ServerTarget;
import com.ixleria.SQLEnterpriseJobManager.domain.StepAction;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.zkoss.zul.ListModelList;

/**
 * The rules the job wizard saves a job by: which operators an alert notifies and how, what becomes
 * of schedules and multi-server targets, where a step's "go to step" points, and which
 * notifications a job keeps.
 */
class JobWizardRulesTest {

    @Test
    void alertNotificationMethodsAreBitsAndTheirChangeMarksTheStatus() {
        RemoteJobOperator operator = new RemoteJobOperator();
        operator.setName("ops");
        // The true argument makes this the saved case, so a change shows as UPDATED. The unsaved
        // notification below stays NEW instead.
        RemoteJobAlertNotification saved = new RemoteJobAlertNotification(operator, 0, true);
        saved.setEmail(true);
        saved.setNetsend(true);
        // Email and net send together give 5 and pager alone gives 2, so each method is its own
        // bit and the value is their sum.
        assertEquals(5, saved.getNotificationMethod());
        assertEquals(DBStatus.UPDATED, saved.getStatus());
        saved.setEmail(false);
        saved.setNetsend(false);
        assertEquals(0, saved.getNotificationMethod());
        // Clearing every method on a saved notification marks it DELETED rather than UPDATED.
        assertEquals(DBStatus.DELETED, saved.getStatus());

        RemoteJobAlertNotification unsaved = new RemoteJobAlertNotification(operator, 0, false);
        unsaved.setPager(true);
        assertEquals(2, unsaved.getNotificationMethod());
        assertEquals(DBStatus.NEW, unsaved.getStatus());
    }

    @Test
    void aNewScheduleStaysNewAndARemovedOneStaysRemoved() {
        RemoteJobSchedule added = new RemoteJobSchedule();
        added.setStatus(DBStatus.DELETED);
        // A schedule built without arguments is NEW and stays NEW even when set to DELETED.
        assertEquals(DBStatus.NEW, added.getStatus());

        RemoteJobSchedule held = new RemoteJobSchedule(8, "Nightly", "4");
        held.setStatus(DBStatus.DELETED);
        held.setStatus(DBStatus.UPDATED);
        // Once a held schedule is DELETED, a later UPDATED does not bring it back.
        assertEquals(DBStatus.DELETED, held.getStatus());
    }

    @Test
    void goToStepFollowsItsStepWhenTheStepsAreRenumbered() {
        RemoteStep step = new RemoteStep();
        step.setId(3);
        step.setName("load");
        // The action is built with step id 3. The wrapper must read the id from the step, not keep
        // the 3.
        ActionConfigurationWrapper goTo = new ActionConfigurationWrapper(step, new ActionConfiguration(StepAction.GO_TO_STEP, 3));

        step.setId(2);

        assertEquals(2, goTo.getActionConfig().getStepId());
        // toString shows the step's current id in brackets, followed by its name.
        assertEquals("Go to step: [2] load", goTo.toString());
    }

    @Test
    void multiServerTargetsAreMarkedAddedKeptOrRemovedAndALocalJobDropsThemAll() {
        ServerTarget a = new ServerTarget("A", null);
        ServerTarget b = new ServerTarget("B", null);
        ServerTarget c = new ServerTarget("C", null);
        // Only B and C are offered and selected. A was a target before and is no longer in the
        // list.
        ListModelList<ServerTarget> servers = new ListModelList<>(List.of(b, c));
        servers.setMultiple(true);
        servers.setSelection(Set.of(b, c));
        JobTargetsModel targets = new JobTargetsModel();
        targets.setServers(servers);
        // The old targets are new objects, so they must be matched to the selection by server
        // name, not by object identity.
        targets.setOldServerTargets(List.of(new ServerTarget("A", null), new ServerTarget("B", null)));
        targets.setTargetOption(JobTargetsModel.TARGET_OPTION_MULTI_SERVER);

        List<ServerTarget> saved = targets.getServerTargets();

        // A is old but not selected, so it comes back DELETED. B is in both and stays NONE. C is
        // only selected, so it becomes NEW.
        assertEquals(DBStatus.DELETED, saved.stream().filter(t -> t.getServers().equals("A")).findFirst().get().getStatus());
        assertEquals(DBStatus.NONE, b.getStatus());
        assertEquals(DBStatus.NEW, c.getStatus());

        // When an existing job is edited, switching to local drops every old target and adds the
        // local server as a new one.
        targets.setEdit(true);
        targets.setOldServerTargets(List.of(a));
        targets.setLocalServerTarget("SQL1");
        targets.setTargetOption(JobTargetsModel.TARGET_OPTION_LOCAL);
        List<ServerTarget> local = targets.getServerTargets();
        // The deleted old targets come first and the new local target after them.
        assertEquals(DBStatus.DELETED, local.get(0).getStatus());
        assertEquals("SQL1", local.get(1).getServers());
        assertEquals(DBStatus.NEW, local.get(1).getStatus());
    }

    @Test
    void aNotificationIsKeptOnlyWhenCheckedWithAnOperator() {
        RemoteJobOperator operator = new RemoteJobOperator();
        operator.setName("ops");
        JobNotificationsModel notifications = new JobNotificationsModel();
        notifications.setEmail(true);
        notifications.setPage(true);
        notifications.setNotifyPageOperator(operator);
        notifications.setNotifyLevelPage(ActionLevel.ALWAYS);
        NotifyConfiguration configuration = new NotifyConfiguration();

        notifications.setupNotifyConfiguration(configuration);

        // Email is checked but has no operator, so it is dropped: the name is empty and the level
        // falls to ON_FAILURE. Pager is checked with an operator, so it keeps its ALWAYS.
        assertEquals("", configuration.getNotifyEmailOperatorName());
        assertEquals(ActionLevel.ON_FAILURE, configuration.getNotifyLevelEmail());
        assertEquals("ops", configuration.getNotifyPageOperatorName());
        assertEquals(ActionLevel.ALWAYS, configuration.getNotifyLevelPage());
        // Event log and delete were never set, so both come out as NEVER.
        assertEquals(ActionLevel.NEVER, configuration.getNotifyLevelEventlog());
        assertEquals(ActionLevel.NEVER, configuration.getNotifyLevelDelete());
    }
}
