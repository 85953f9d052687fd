/*
 * View model for a job wizard's targets tab. It lets the user keep a job on the local server or
 * run it on server targets fetched for the instance chosen on the "GENERAL" tab. It reads that
 * instance from the composer's "GENERAL" model and keeps the fetched target list until the
 * instance id changes. When a job is edited, setModel preselects the job's stored targets by
 * matching server strings. getServerTargets turns the current choice into targets tagged NEW,
 * DELETED or NONE against those stored targets.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobs;

import com.ixleria.SQLEnterpriseJobManager.domain.DBStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.Instance;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;
import com.ixleria.SQLEnterpriseJobManager.domain.ServerTarget;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaAbstractTabViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;

import org.zkoss.bind.BindUtils;
import org.zkoss.bind.annotation.AfterCompose;
import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.ContextParam;
import org.zkoss.bind.annotation.ContextType;
import org.zkoss.bind.annotation.Init;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.WrongValuesException;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Radio;
import org.zkoss.zul.Vlayout;

/**
 * Lombok generates accessors only where none is written, so the hand-written getters below run on
 * every binding read and can trigger loads.
 */
@AfterCompose(superclass = true)
@Data
@EqualsAndHashCode(callSuper = true)
public class JobTargetsModel extends IxleriaAbstractTabViewModel {

    public static final String TARGET_OPTION_LOCAL = "local";
    public static final String TARGET_OPTION_MULTI_SERVER = "multi-server";
    public static final String MODEL_ID = "TARGETS";
    private String targetOption;
    private ListModelList<ServerTarget> servers;
    private boolean multiserver;
    private Instance instance;
    /**
     * Id of the instance whose targets are held in servers. It is set only when the service
     * returns a non-null list, so a null result makes the next read query again.
     */
    private int lastInstanceId;
    private boolean edit;
    /**
     * Targets stored with the job being edited, taken in setModel. They are the baseline that
     * getServerTargets compares the new choice against.
     */
    private List<ServerTarget> oldServerTargets;
    private String localServerTarget;
    /**
     * Maps each target's server string to its target object, rebuilt by loadAuxMap. Matching goes
     * by this string, not by object identity.
     */
    private Map<String, ServerTarget> auxMap;
    @Wire
    Radio multiserverRadio;
    @Wire
    Vlayout targetsTab;

    @Override
    public void afterCompose(@ContextParam(ContextType.VIEW) Component view) {
        super.afterCompose(view);
        // Runs after the parent's afterCompose, then asks the composer to make this tab the
        // current one.
        this.composer.selectTab(JobTargetsModel.this);
    }

    @Override
    public Component getCurrentTab() {
        return this.targetsTab;
    }

    @Override
    public void setCurrentTab(Component currentTab) {
        this.targetsTab = (Vlayout) currentTab;
    }

    @Init
    public void init(@BindingParam("composer") JobWizardComposer composer) {
        this.setComposer(composer);
    }

    @Override
    public String getModelId() {
        return MODEL_ID;
    }

    @Override
    public void addChildModel(@NonNull IxleriaAbstractTabViewModel model) {
        // This tab has no child models; the method only rejects null.
        if (model == null) {
            throw new NullPointerException("model");
        }
    }

    @Override
    public void updateModelUi() {
        // Notifies every property, so bound getters run again and pick up a changed instance or
        // target list.
        BindUtils.postNotifyChange(null, null, this, "*");
    }

    @Command("checkServer")
    public void checkServer() {
        JobGeneralModel jobGeneralModel = (JobGeneralModel) this.composer.getModels().get("GENERAL");
        // Passes the chosen option so the general tab reloads categories that suit local or
        // multi-server jobs.
        jobGeneralModel.reloadCategoryByServerType(this.targetOption, true);
    }

    public String getTargetOption() {
        // Defaults to local the first time it is read.
        if (targetOption == null) {
            targetOption = TARGET_OPTION_LOCAL;
        }
        return this.targetOption;
    }

    public ListModelList<ServerTarget> getServers() {
        // Reload the target servers only when the selected instance has changed
        if (this.instance != null && this.lastInstanceId != this.instance.getId()) {
            // For example, with instance id 5 and lastInstanceId 3 the list is fetched again and
            // lastInstanceId becomes 5, so later reads reuse it. servers is replaced before the
            // call, so a failed call leaves an empty list.
            try {
                this.servers = new ListModelList<ServerTarget>();
                final List<ServerTarget> targets = ServiceFacade.INSTANCE.getJobsService().getServerTargets(this.instance.getId());
                if (targets != null) {
                    this.servers.addAll(targets);
                    this.servers.setMultiple(true);
                    lastInstanceId = instance.getId();
                }
                // Without targets the job cannot be multi-server, so the general model removes
                // jobs from its multi-server category.
                if (targets == null || targets.isEmpty()) {
                    JobGeneralModel jobGeneralModel = (JobGeneralModel) this.composer.getModels().get("GENERAL");
                    jobGeneralModel.deleteJobsFromMsxCategory();
                    
                }
            } catch (ServiceException e) {
                e.printStackTrace();
                // The error is shown to the user, and the method still returns the empty list
                // created above.
                WebUtil.showErrorBox(e.getCause(), e.getLocalizedMessage());
            }
        }
        return this.servers;
    }

    public boolean getMultiserver() {
        // True when at least one target exists. getServers may fetch the list here.
        if (getServers() != null && getServers().size() > 0) {
            multiserver = true;
        } else {
            multiserver = false;
        }
        return this.multiserver;
    }

    public Instance getInstance() {
        final JobGeneralModel jobGeneralModel = (JobGeneralModel) this.composer.getModels().get("GENERAL");
        // Adopts the general tab's instance when none is held yet or when the ids differ. If the
        // general tab has no instance, the held one is kept.
        if ((instance == null && jobGeneralModel.getInstance() != null)
                || (jobGeneralModel.getInstance() != null && instance.getId() != jobGeneralModel.getInstance().getId())) {
            instance = jobGeneralModel.getInstance();
        }
        return this.instance;
    }

    private void loadAuxMap(Collection<ServerTarget> servers) {
        // The map object is reused. When two targets share a server string, the later one wins.
        if (auxMap != null) {
            auxMap.clear();
        } else {
            auxMap = new HashMap<String, ServerTarget>();
        }
        for (ServerTarget serverTarget : servers) {
            auxMap.put(serverTarget.getServers(), serverTarget);
        }
    }

    @Override
    public void validate() {
        this.resetValidation();
        try {
            // Reads the field directly. Only a multi-server choice needs a selection.
            if (this.targetOption.equals(TARGET_OPTION_MULTI_SERVER)) {
                if ((this.getServers().getSelection() == null || this.getServers().getSelection().isEmpty())) {
                    this.errors.add(new WrongValueException(this.multiserverRadio,
                            ELFunctions.getMessage("Sjm.Labels.error-server-target-cannot-be-empty")));
                }
            }
        } catch (WrongValuesException exs) {
            this.errors.addAll(Arrays.asList(exs.getWrongValueExceptions()));
        } catch (WrongValueException ex) {
            this.errors.add(ex);
        } finally {
            // saveData runs only when no errors were collected, including errors from the caught
            // exceptions.
            if (this.errors.size() > 0)
                this.displayWrongValuesException();
            else {
                composer.saveData();
            }
        }
    }

    public void setModel(@NonNull final RemoteJob remoteJob) {
        if (remoteJob == null) {
            throw new NullPointerException("remoteJob");
        }
        // Marks edit mode, which getServerTargets uses to decide whether old targets must be
        // deleted.
        this.edit = true;
        this.localServerTarget = remoteJob.getLocalServertarget();

        // Stored targets are matched to freshly loaded ones by server string. Stored targets that
        // this instance no longer offers stay unselected.
        if (remoteJob.getServerTarget() != null && remoteJob.getServerTarget().size() > 0 && this.getInstance() != null) {
            this.oldServerTargets = remoteJob.getServerTarget();
            this.targetOption = TARGET_OPTION_MULTI_SERVER;
            final Set<ServerTarget> selection = new HashSet<>();
            this.loadAuxMap(this.getServers());
            for (ServerTarget remoteTarget : remoteJob.getServerTarget()) {
                if (auxMap.containsKey(remoteTarget.getServers())) {
                    selection.add(auxMap.get(remoteTarget.getServers()));
                }
            }
            this.getServers().setSelection(selection);
            this.getServers().setMultiple(true);
            this.updateModelUi();
        } else {
            // A job with no stored targets, or no instance, opens as local.
            this.targetOption = TARGET_OPTION_LOCAL;
            if (getServers() == null || getServers().isEmpty()) {
                JobGeneralModel jobGeneralModel = (JobGeneralModel) this.composer.getModels().get("GENERAL");
                jobGeneralModel.deleteJobsFromMsxCategory();
                
            }
        }
    }

    /**
     * Local choice: when editing a job that had targets, all old targets are marked DELETED and a
     * NEW local target is added. Otherwise it returns null.
     */
    public List<ServerTarget> getServerTargets() {
        List<ServerTarget> servertargetsResult;
        if (this.targetOption.equals(TARGET_OPTION_LOCAL)) {
            if (this.edit && this.oldServerTargets != null && this.oldServerTargets.size() > 0) {
                servertargetsResult = new ArrayList<ServerTarget>();
                servertargetsResult.addAll(oldServerTargets);
                for (ServerTarget oldServer : servertargetsResult) {
                    oldServer.setStatus(DBStatus.DELETED);
                }
                servertargetsResult.add(new ServerTarget(localServerTarget, DBStatus.NEW));
            } else
                servertargetsResult = null;
        } else {
            servertargetsResult = new ArrayList<ServerTarget>();
            // Every selected target starts as NEW. The loop below downgrades those already stored
            // to NONE.
            for (final ServerTarget serverTarget : this.getServers().getSelection())
                serverTarget.setStatus(DBStatus.NEW);
            if (this.getServers().getSelection() != null && this.getServers().getSelection().size() > 0)
                this.loadAuxMap(this.getServers().getSelection());

            // For example, with old targets {A, B} and selection {B, C}: A is marked DELETED and
            // added, B becomes NONE, and C stays NEW. The result is A followed by the selection B
            // and C.
            if (oldServerTargets != null && oldServerTargets.size() > 0) {
                for (ServerTarget serverTarget : oldServerTargets) {
                    if (!auxMap.containsKey(serverTarget.getServers())) {
                        serverTarget.setStatus(DBStatus.DELETED);
                        servertargetsResult.add(serverTarget);
                    } else {
                        auxMap.get(serverTarget.getServers()).setStatus(DBStatus.NONE);
                    }
                }
            } else {
                // Editing a job that had only a local target: that local target is marked DELETED
                // because the job now moves to server targets.
                if (isEdit())
                    servertargetsResult.add(new ServerTarget(localServerTarget, DBStatus.DELETED));
            }
            servertargetsResult.addAll(this.getServers().getSelection());
            // Refreshes the multiserver flag from the current target list.
            this.getMultiserver();
        }

        return servertargetsResult;
    }

}
