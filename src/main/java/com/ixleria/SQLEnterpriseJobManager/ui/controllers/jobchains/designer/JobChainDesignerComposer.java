/*
 * Runs the job chain designer page. On compose it reads the chain id from the user session
 * settings, loads the chain and its detail through ServiceFacade into a JobChainDesignerHelper,
 * and subscribes to an application-wide refresh queue. Every redraw calls the browser function
 * addedJob with escaped JSON for the nodes and relation links plus the canvas size. Drop,
 * double-click and click listeners are added unless the session is read-only. A drop adds a job or
 * a nested chain under the node at the drop point; a double-click opens the chain wizard for the
 * root node or the relation dialog for other nodes. Both handlers first query the chain status and
 * refuse while it is EXECUTING, and their hit tests add the scroll offsets recorded by
 * onScroll$designerDiv.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer;

import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainDetail;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelationCondition;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteJob;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.JobChainAddJobOptionDialogComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.IxleriaTabbedWizard;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.JobChainGeneralModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.wizards.jobchains.JobChainWizardComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.JobChainListItem;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.JobException;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.JobListItem;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import mazz.i18n.Logger;
import mazz.i18n.LoggerFactory;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.DropEvent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.EventQueue;
import org.zkoss.zk.ui.event.EventQueues;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.ForwardEvent;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zk.ui.util.GenericForwardComposer;
import org.zkoss.zul.Div;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Window;

/**
 * Composer attached to the designer Div. Its state is kept per page instance and shared by all the
 * listener methods below: the loaded chain, the helper, the scroll offsets and the last status.
 */
@SuppressWarnings("serial")
public class JobChainDesignerComposer extends GenericForwardComposer<Div> {

    //region Serial Version & Wired Components

    private static final long serialVersionUID = 1L;
    @Wire private Listbox jobListbox;
    /**
     * Drawing area. It receives the drop, double-click and click listeners, and its mouse
     * coordinates plus the stored scroll offsets give canvas positions.
     */
    @Wire private Div designerDiv;

    //endregion

    private JobChainDesignerHelper jobChainDesignerHelper;
    /**
     * Chain currently shown, set by prepare(). The drop and double-click handlers read its id,
     * instance id, name and root job id, so a successful prepare() must come before those handlers
     * run.
     */
    private JobChain jobChain;
    /**
     * Filled by registerViewModel(); a repeated id replaces the earlier entry, as HashMap.put
     * does.
     */
    private Map<String, Object> viewModels = new HashMap<>();

    //region Constants

    private static final String COMPOSER_OBJECT_KEY = "composer-object-job-chain-designer-composer";
    /**
     * Page created for the root-node edit wizard; it must contain a component with the id
     * jobChainWizard, which is cast to IxleriaTabbedWizard.
     */
    private static final String EDIT_ZUL = "components/wizards/jobchains/job-chain-wizard.zul";

    //endregion

    private int designerDivLeft = 0;
    /**
     * Together with designerDivLeft, holds the designer's last scroll offset in pixels, as sent by
     * onScroll$designerDiv. Both start at 0, so hit tests before any scroll use the raw mouse
     * coordinates.
     */
    private int designerDivTop = 0;
    /**
     * Last fetched chain status, kept in a field. If a status query fails, the previous value
     * stays, starting from UNKNOWN, so the EXECUTING guard blocks only when the last successful
     * query returned EXECUTING.
     */
    JobChainStatus status = JobChainStatus.UNKNOWN;

    protected static final Logger LOG = LoggerFactory.getLogger(JobChainDesignerComposer.class);

    @Override
    public void doAfterCompose(@NonNull final Div div) throws Exception {
        if (div == null) {
            throw new NullPointerException("div");
        }

        super.doAfterCompose(div);

        // Makes this composer retrievable from the Div's attributes under COMPOSER_OBJECT_KEY.
        div.setAttribute(COMPOSER_OBJECT_KEY, this);
        // Read-only sessions get no drop, double-click or click listeners, so the designer only
        // displays the chain for them.
        if (!SessionUtil.isReadOnly()) {
            designerDiv.addEventListener(Events.ON_DROP, getDropEventListener());
            designerDiv.addEventListener(Events.ON_DOUBLE_CLICK, getDoubleClickEventListener());
            designerDiv.addEventListener(Events.ON_CLICK, getOnClickEventListener());
        }
        // prepare designer
        jobChainDesignerHelper = new JobChainDesignerHelper();
        // The chain to show comes from the user session settings. A missing value shows an error
        // and redirects to the chain list, and a non-numeric value makes parseInt throw
        // NumberFormatException.
        String jobChainId = SessionUtil.getUserSessionSettings().getUserData("jobChainId");
        if (jobChainId != null) {
           prepare(Integer.parseInt(jobChainId));
        }
        else{
            WebUtil.showErrorBox("Sjm.Labels.error-connected-instances-empty");
            // No return follows the redirect call, so the refresh subscription below is still
            // made.
            Executions.sendRedirect("job-chains.zul");
        }

        /*
        Refresh designer on events from the designer refresh queue
         */
        final EventQueue<Event> eq = EventQueues.lookup("job-chain-designer-refresh-event-queue", EventQueues.APPLICATION, true);
        // The queue is looked up with application scope and created if absent. Any event published
        // to it triggers a redraw of this designer.
        eq.subscribe(getUpdateJobChainDesignerListener());
    }

     /*
    Event Listener for refreshing the designer
     */
private EventListener<Event> getUpdateJobChainDesignerListener() {
        // The redraw resends the helper's current state without reloading from the service, so it
        // shows whatever the helper last prepared or was changed to.
        return new EventListener<Event>() {

            @Override
            public void onEvent(Event event) throws Exception {
                // addedJob receives four single-quoted string arguments: escaped node JSON,
                // escaped relation link JSON, canvas width and canvas height. The same call is
                // repeated after each change below.
                Clients.evalJavaScript("addedJob('" + escapeJavaScriptString(jobChainDesignerHelper.getJobNodesJSONArray().toJSONString())
                        + "', '"
                        + escapeJavaScriptString(jobChainDesignerHelper.getJobChainRelationLinkJSONArray().toJSONString())
                        + "', '"
                        + jobChainDesignerHelper.getCanvasWidth()
                        + "', '"
                        + jobChainDesignerHelper.getCanvasHeight()
                        + "')");
            }
        };
    }

/**
 * Loads the chain and its detail, then rebuilds the helper from them. On a ServiceException or
 * JobException it only shows an error box, and jobChain and the helper keep their earlier values;
 * jobChain is still null if this happens on the first load.
 */
private void prepare(int jobChainId){
    try {
        jobChain = ServiceFacade.INSTANCE.getJobChainsService().getJobChain(jobChainId);
        JobChainDetail jobChainDetail = ServiceFacade.INSTANCE.getJobChainsService().getJobChainDetailById(jobChainId);
        jobChainDesignerHelper.prepareDesigner(jobChain, jobChainDetail);

    } catch (ServiceException serviceException) {
        WebUtil.showErrorBox(serviceException.getCause(), serviceException.getMessage());
    }catch (JobException jobException) {
        WebUtil.showErrorBox(jobException.getCause(), jobException.getMessage());
    }

}
   private EventListener<Event> getDropEventListener() {
        return new EventListener<Event>() {

            @Override
            public void onEvent(Event event) throws Exception {
                // ON_DROP events registered on designerDiv arrive as DropEvent, which is why this
                // cast is made.
                doOnDrop((DropEvent) event);
            }
        };
    }

    private EventListener<Event> getDoubleClickEventListener() {
        return new EventListener<Event>() {

            @Override
            public void onEvent(Event event) throws Exception {
                doOnDoubleClick(event);
            }
        };
    }

    /**
     * Wraps doMouseOver in a listener, built the same way as the other listener factories here.
     */
    private EventListener<Event> getOnMouseOverEventListener() {
        return new EventListener<Event>() {

            @Override
            public void onEvent(Event event) throws Exception {
                doMouseOver(event);
            }

        };
    }

    private EventListener<Event> getOnClickEventListener() {
        return new EventListener<Event>() {

            @Override
            public void onEvent(Event event) throws Exception {
                doOnClick(event);
            }

        };
    }

    private void doMouseOver(Event event) throws Exception {
        // Mouse coordinates are relative to the visible area, and adding the scroll offset gives
        // canvas coordinates. For example, a pointer at x=120 with designerDivLeft=300 is tested
        // at x=420.
        JobNode selectedJobNode = jobChainDesignerHelper.getJobAtLocation(((MouseEvent) event).getX() + designerDivLeft,
                ((MouseEvent) event).getY() + designerDivTop);
        if (selectedJobNode != null) {
            // The tooltip is set when a node is hit, but nothing here clears it again.
            designerDiv.setTooltiptext("Double click to edit properties");
        }
    }

    private void doOnDoubleClick(Event event) throws Exception {
        try
        {
            // A failed status query is only printed. status then keeps its previous value, so
            // editing proceeds unless an earlier query returned EXECUTING.
            status = ServiceFacade.INSTANCE.getJobChainsService().getJobChainStatus(jobChain.getId());}
        catch(ServiceException e)
        {
            e.printStackTrace();
        }
        if (status == JobChainStatus.EXECUTING)
        {
            WebUtil.showWarning("Sjm.Labels.cannot-edit-job-chain-message", "Sjm.Labels.cannot-edit-job-chain");
        }
            else {
            JobNode selectedJobNode = jobChainDesignerHelper.getJobAtLocation(((MouseEvent) event).getX() + designerDivLeft,
                    ((MouseEvent) event).getY() + designerDivTop);
            if (selectedJobNode != null) {
                final int level = selectedJobNode.getLevel();

                // Level 0 is the root node. It opens the chain wizard instead of the relation
                // dialog.
                if (level == 0) {
                    JobChain completeJobChain = null;
                    // root node opens the wizard for editing the job chain
                    try {
                        // The complete chain is fetched before any window is created, so a service
                        // failure shows an error box and returns without opening anything.
                        completeJobChain = ServiceFacade.INSTANCE.getJobChainsService().getCompleteJobChain(jobChain.getId());
                    } catch (ServiceException serviceException) {
                        WebUtil.showErrorBox(serviceException.getCause(), serviceException.getMessage());
                        return;
                    }

                    // If a component with the id jobChainWizardWindow already exists on the
                    // desktop, the method returns without a message and no second wizard is
                    // opened.
                    if (WebUtil.getComponentById(Executions.getCurrent().getDesktop(), "jobChainWizardWindow") != null) {
                        return;
                    }

                    final Window window = (Window) Executions.createComponents(EDIT_ZUL, null, null);

                    final IxleriaTabbedWizard tabbedWizard = (IxleriaTabbedWizard) window.getFellow("jobChainWizard");
                    // Before the window is shown, the wizard's composer is set to edit mode and
                    // filled from completeJobChain. The GENERAL model is taken from the model map
                    // before setModels runs, then also set to edit mode and refreshed.
                    JobChainWizardComposer jobChainWizardComposer = (JobChainWizardComposer) tabbedWizard.getComposer();
                    jobChainWizardComposer.setEdit(true);

                    JobChainGeneralModel jobChainGeneralModel = (JobChainGeneralModel) jobChainWizardComposer.getModels().get("GENERAL");
                    jobChainWizardComposer.setModels(completeJobChain);
                    jobChainGeneralModel.setEdit(true);
                    jobChainGeneralModel.updateJobList();
                    jobChainGeneralModel.updateModelUi();

                    window.doModal();

                    // After doModal returns, the chain is reloaded by the id in the session
                    // settings and redrawn, so saved wizard edits appear. A missing id sends the
                    // user back to the chain list.
                    String jobChainId = SessionUtil.getUserSessionSettings().getUserData("jobChainId");
                    if (jobChainId != null) {
                        prepare(Integer.parseInt(jobChainId));
                        Clients.evalJavaScript("addedJob('" + escapeJavaScriptString(jobChainDesignerHelper.getJobNodesJSONArray().toJSONString())
                                + "', '"
                                + escapeJavaScriptString(jobChainDesignerHelper.getJobChainRelationLinkJSONArray().toJSONString())
                                + "', '"
                                + jobChainDesignerHelper.getCanvasWidth()
                                + "', '"
                                + jobChainDesignerHelper.getCanvasHeight()
                                + "')");
                    }
                    else{
                        WebUtil.showErrorBox("Sjm.Labels.error-connected-instances-empty");
                        Executions.sendRedirect("job-chains.zul");
                    }

                } else if (selectedJobNode != null) {
                    // Dialog parameters are the clicked node, cloned copies of all nodes and of
                    // the relation link map, and the live helper itself.
                    HashMap<String, Object> params = new HashMap<>();

                    params.put("SELECTED_JOB_NODE", selectedJobNode);
                    params.put("SELECTED_ALL_JOB_NODE", jobChainDesignerHelper.getClonedJobNodes());
                    params.put("EXISTING_JOB_RELATIONS", jobChainDesignerHelper.getClonedJobChainRelationLinkMap());
                    params.put("jobChainDesignerHelper", jobChainDesignerHelper);
                    final Window window = (Window) Executions.createComponents("components/dialogs/job-chain-relation-dialog.zul", null, params);
                    window.doModal();
                    // This redraw uses the helper's current state without calling the service, so
                    // only changes the dialog made through the helper it was given show up.
                    Clients.evalJavaScript("addedJob('" + escapeJavaScriptString(jobChainDesignerHelper.getJobNodesJSONArray().toJSONString())
                            + "', '"
                            + escapeJavaScriptString(jobChainDesignerHelper.getJobChainRelationLinkJSONArray().toJSONString())
                            + "', '"
                            + jobChainDesignerHelper.getCanvasWidth()
                            + "', '"
                            + jobChainDesignerHelper.getCanvasHeight()
                            + "')");
                }


            }
        }
    }

    private void doOnClick(Event event) {
        // Opens the browser context menu at the raw click position; unlike the hit tests, no
        // scroll offset is added.
        Clients.evalJavaScript("showContextMenu('" + ((MouseEvent) event).getX() + "', '" + ((MouseEvent) event).getY()
                + "')");
    }

    private static String escapeJavaScriptString(String value) {
        if (value == null) {
            return "";
        }
        // Sixteen extra characters of capacity leave room for a few escapes before the builder has
        // to grow.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // this method is called by the design div to send its scroll bar offset
    @Listen("onScroll = #mainWin")
    public void onScroll$designerDiv(Event event) {
        // The scroll event is forwarded, so its data comes from the origin event: element 0 is the
        // left offset and element 1 the top offset, each cast to Integer.
        Object[] data = (Object[]) ((ForwardEvent) event).getOrigin().getData();
        designerDivLeft = (Integer) data[0];
        designerDivTop = (Integer) data[1];
    }

    public void registerViewModel(String id, Object model) {
        viewModels.put(id, model);
    }

    /**
     * A dropped job list item becomes a successor of the node under the drop point. Any other item
     * is treated as a job chain list item and nested under that node.
     */
    public void doOnDrop(final DropEvent dropEvent) {
        try {
            status = ServiceFacade.INSTANCE.getJobChainsService().getJobChainStatus(jobChain.getId());
        }
        catch(ServiceException e)
        {
            e.printStackTrace();
        }
        // Same guard as the double-click handler, but this warning passes three label keys.
        if (status == JobChainStatus.EXECUTING)
        {
            WebUtil.showWarning("Sjm.Labels.cannot-insert-this-job", "Sjm.Labels.cannot-edit-job-chain-message", "Sjm.Labels.cannot-edit-job-chain");
        }
        else {
            RemoteJob remoteJob = null;
            RemoteJob returnJob = null;
            // The dragged component sits inside a Listitem. A JobListItem value takes the job
            // branch; any other value falls to the branch that casts it to JobChainListItem.
            Listitem draggedListitem = ((Listitem) dropEvent.getDragged().getParent());
            if (draggedListitem.getValue() instanceof JobListItem) {
                JobListItem droppedJobListItem = (JobListItem) draggedListitem.getValue();
                int instanceId = droppedJobListItem.getInstanceId();
                String jobName = droppedJobListItem.getName();
                try {
                    // On failure, the error box names the job and the chain, and the drop is
                    // abandoned.
                    remoteJob = ServiceFacade.INSTANCE.getJobsService().getRemoteJob(instanceId, jobName);
                } catch (ServiceException serviceException) {
                    WebUtil.showErrorBox("Sjm.Labels.cannot-insert-this-job", jobName, jobChain.getName() );
                    return;
                }
                // A job with schedules goes through the add-job option dialog, with the list
                // item's instance id and id copied onto the remote job first. A null result adds
                // nothing. A result with a different id is loaded by instance and name and
                // replaces droppedJobListItem, so the relation uses that job's id and name. If
                // loading it fails, only an error box appears and the original list item stays.
                if (remoteJob.getRemoteSchedules().size() > 0) {
                    remoteJob.setInstanceId(droppedJobListItem.getInstanceId());
                    int id = droppedJobListItem.getId();
                    remoteJob.setId(id);
                    returnJob = JobChainAddJobOptionDialogComposer.launch(remoteJob);
                    if (returnJob != null && returnJob.getId() != id) {
                        try {
                            Job createdJob = ServiceFacade.INSTANCE.getJobsService().getJob(returnJob.getInstanceId(), returnJob.getName());
                            droppedJobListItem = new JobListItem(createdJob);
                        } catch (ServiceException serviceException) {
                            WebUtil.showErrorBox(serviceException.getCause(), serviceException.getMessage());
                        } catch (JobException jobException) {
                            WebUtil.showErrorBox(jobException.getCause(), jobException.getMessage());
                        }
                    }
                } else {
                    // A job without schedules is added directly, with no dialog.
                    returnJob = remoteJob;
                }
                if (returnJob != null) {
                    // get parent job
                    JobNode parentJobNode = jobChainDesignerHelper.getParentJob(dropEvent.getX() + designerDivLeft,
                            dropEvent.getY() + designerDivTop);

                    // Builds one SUCCESS relation from the node under the drop point (scroll
                    // offset added) to the dropped job. Its level is the parent's level plus one,
                    // so dropping on a level-2 node gives level 3. The coordinates are fixed at
                    // 35,35, and the relation id and successor node id at 0.
                    List<JobChainRelation> jobChainRelations = new ArrayList<JobChainRelation>();
                    JobChainRelation jobChainRelation = new JobChainRelation();
                    jobChainRelation.setCondition(JobChainRelationCondition.SUCCESS);
                    jobChainRelation.setInstanceId(jobChain.getInstanceId());
                    jobChainRelation.setPredecessorJobId(parentJobNode.getJobId());
                    jobChainRelation.setPredecessorNodeId(parentJobNode.getJobNodeId());
                    jobChainRelation.setSuccessorJobId(droppedJobListItem.getId());
                    jobChainRelation.setJobChainId(jobChain.getId());
                    jobChainRelation.setLevel(parentJobNode.getLevel() + 1);
                    jobChainRelation.setRootJobId(jobChain.getRootJobID());
                    // The relation's job id mirrors its successor job id.
                    jobChainRelation.setJobId(jobChainRelation.getSuccessorJobId());
                    jobChainRelation.setJobName(droppedJobListItem.getName());
                    jobChainRelation.setXCoordinate(35);
                    jobChainRelation.setYCoordinate(35);
                    jobChainRelation.setRelationId(0);
                    jobChainRelation.setSuccessorNodeId(0);
                    jobChainRelations.add(jobChainRelation);

                    try {
                        // After the add, the detail is reloaded and the helper is rebuilt from it
                        // before the redraw, so the browser shows the service's state rather than
                        // a local insertion.
                        ServiceFacade.INSTANCE.getJobChainsService().addJobToJobChain(jobChain.getId(), jobChainRelations);
                        JobChainDetail jobChainDetail = ServiceFacade.INSTANCE.getJobChainsService().getJobChainDetailById(jobChain.getId());
                        jobChainDesignerHelper.prepareDesigner(jobChain, jobChainDetail);

                        Clients.evalJavaScript("addedJob('" + escapeJavaScriptString(jobChainDesignerHelper.getJobNodesJSONArray().toJSONString())
                                + "', '"
                                + escapeJavaScriptString(jobChainDesignerHelper.getJobChainRelationLinkJSONArray().toJSONString())
                                + "', '"
                                + jobChainDesignerHelper.getCanvasWidth()
                                + "', '"
                                + jobChainDesignerHelper.getCanvasHeight()
                                + "')");
                    } catch (ServiceException serviceException) {
                        WebUtil.showErrorBox(serviceException.getCause(), serviceException.getMessage());
                    } catch (JobException jobException) {
                        WebUtil.showErrorBox(jobException.getCause(), jobException.getMessage());
                    }
                }
            } else {
                JobChainListItem droppedJobChainListItem = (JobChainListItem) draggedListitem.getValue();
                int selectedJobChainId = droppedJobChainListItem.getId();
                // The option dialog returns the id of the chain to nest; 0 or less means nothing
                // is added.
                int resultJobChainId = JobChainAddJobOptionDialogComposer.launch(selectedJobChainId);
                if (resultJobChainId > 0) {
                    JobNode parentJobNode = jobChainDesignerHelper.getParentJob(dropEvent.getX() + designerDivLeft, dropEvent.getY() + designerDivTop); // get parent job
                    JobChainRelation jobChainRelation = new JobChainRelation();
                    jobChainRelation.setCondition(JobChainRelationCondition.SUCCESS);
                    jobChainRelation.setInstanceId(jobChain.getInstanceId());
                    // A nested-chain relation carries no job: its predecessor, successor and job
                    // ids are 0, its name is empty and its level is 0. It links the parent node id
                    // to resultJobChainId, while addJobChainToJobChain receives the host chain's
                    // id.
                    jobChainRelation.setPredecessorJobId(0);
                    jobChainRelation.setPredecessorNodeId(parentJobNode.getJobNodeId());
                    jobChainRelation.setSuccessorJobId(0);
                    jobChainRelation.setJobChainId(resultJobChainId);
                    jobChainRelation.setLevel(0);
                    jobChainRelation.setRootJobId(jobChain.getRootJobID());
                    jobChainRelation.setJobId(0);
                    jobChainRelation.setJobName("");
                    jobChainRelation.setXCoordinate(35);
                    jobChainRelation.setYCoordinate(35);
                    jobChainRelation.setRelationId(0);
                    jobChainRelation.setSuccessorNodeId(0);

                    try {
                        ServiceFacade.INSTANCE.getJobChainsService().addJobChainToJobChain(jobChain.getId(), jobChainRelation);
                        JobChainDetail jobChainDetail = ServiceFacade.INSTANCE.getJobChainsService().getJobChainDetailById(jobChain.getId());
                        jobChainDesignerHelper.prepareDesigner(jobChain, jobChainDetail);

                        Clients.evalJavaScript("addedJob('" + escapeJavaScriptString(jobChainDesignerHelper.getJobNodesJSONArray().toJSONString())
                                + "', '"
                                + escapeJavaScriptString(jobChainDesignerHelper.getJobChainRelationLinkJSONArray().toJSONString())
                                + "', '"
                                + jobChainDesignerHelper.getCanvasWidth()
                                + "', '"
                                + jobChainDesignerHelper.getCanvasHeight()
                                + "')");
                    } catch (ServiceException serviceException) {
                        WebUtil.showErrorBox(serviceException.getCause(), serviceException.getMessage());
                    } catch (JobException jobException) {
                        WebUtil.showErrorBox(jobException.getCause(), jobException.getMessage());
                    }
                }
            }
        }
    }

    @Listen("onClick = #viewJobChain")
    public void viewJobChain() {
        // Clicking viewJobChain leaves the designer for the job-chains page.
        Executions.sendRedirect("job-chains");
    }



}
