/*
 * Opens the job-chain wizard in edit mode for the first selected chain, unless the service reports
 * that chain as EXECUTING, in which case a warning appears instead. The complete chain is loaded
 * from the service and pushed into the wizard composer before the GENERAL model refreshes and the
 * window becomes modal. In a read-only session, the title key changes to the view label.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.actions;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainStatus;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.JobChainGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.JobChainWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.List;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Window;

public class OpenEditWizardAction extends BaseAction {


    @Override
    public void performAction(List<JobChain> jobChains) {
        // Starts as UNKNOWN, so a null or empty list, or a failed status lookup, falls through to
        // the non-executing branch.
        JobChainStatus status = JobChainStatus.UNKNOWN;
        try {
            if (jobChains != null && !jobChains.isEmpty()) {
                status = ServiceFacade.INSTANCE.getJobChainsService().getJobChainStatus(jobChains.get(0).getId());
            }
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // Only the first chain's status is checked here; any further selected chains are not used
        // anywhere in this method.
        if(status == JobChainStatus.EXECUTING){
            WebUtil.showWarning("Sjm.Labels.cannot-edit-job-chain-message", "Sjm.Labels.cannot-edit-job-chain");
        } else {
            if (jobChains != null && !jobChains.isEmpty()) {
                Window window;
                JobChain jobChain = null;
                try {
                    jobChain = ServiceFacade.INSTANCE.getJobChainsService().getCompleteJobChain(jobChains.get(0).getId());
                } catch (ServiceException serviceException) {
                    // If loading the complete chain fails, the error is shown and the method
                    // returns before any window exists, so the refresh event at the end is
                    // skipped.
                    WebUtil.showErrorBox(serviceException.getCause(), serviceException.getMessage());
                    return;
                }
                window = (Window) Executions.createComponents("components/wizards/jobchains/job-chain-wizard.zul", null, null);
                IxleriaTabbedWizard tabbedWizard = (IxleriaTabbedWizard) window.getFellow("jobChainWizard");
                JobChainWizardComposer jobChainWizardComposer = (JobChainWizardComposer) tabbedWizard.getComposer();
                // Edit mode is set on both the composer and the GENERAL model. setModels fills the
                // tabs from the loaded chain before updateJobList and updateModelUi run.
                jobChainWizardComposer.setEdit(true);
                JobChainGeneralModel jobChainGeneralModel = (JobChainGeneralModel) tabbedWizard.getComposer().getModels().get("GENERAL");
                jobChainWizardComposer.setModels(jobChain);
                jobChainGeneralModel.setEdit(true);
                jobChainGeneralModel.updateJobList();
                jobChainGeneralModel.updateModelUi();
                window.doModal();
            } else {
                WebUtil.showErrorBox("Sjm.Messages.exception-occurred-when-getting-the-job-chains");
            }

        }
        // Reached after the warning, the modal window or the empty-list error, but not after the
        // early return above.
        WebUtil.triggerJobChainRefreshEvent();
    }

    @Override
    public String getTitleI18NKey() {
        if(SessionUtil.isReadOnly()){
            return "Sjm.Labels.view-job-chain";
        }
        return "Sjm.Labels.edit-job-chain";
    }

    @Override
    public BaseAction.ActionType getActionType() {
        return BaseAction.ActionType.SingleOrMultiListItemAction;
    }
}
