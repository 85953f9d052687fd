/*
 * Backs a modal ZK dialog in which the user picks the predecessors of one job node in a job chain
 * designer, sets the condition of each link, or deletes the node. The constructor reads the node,
 * all nodes, the existing links and the designer helper from the dialog arguments, then builds
 * candidate items and preselects the current predecessors. On save, the selection held by the
 * registered view model is compared with existing relation ids to find added and deleted links.
 * The node's level and adjacency lists are updated, the changes go to the job chains service, and
 * the designer is rebuilt from the service. The delete action removes the node's incoming links
 * and, recursively, the links to descendants that depend only on it.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChainDetail;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelationCondition;
import com.ixleria.SQLEnterpriseJobManager.domain.UpdateJobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.exception.ServiceException;
import com.ixleria.SQLEnterpriseJobManager.facade.ServiceFacade;
import com.ixleria.SQLEnterpriseJobManager.security.SessionUtil;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.jobchains.JobChainRelationItem;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.jobchains.JobChainRelationViewModel;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer.JobChainDesignerHelper;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer.JobChainRelationLink;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer.JobNode;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.JobException;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zkplus.databind.AnnotateDataBinder;
import org.zkoss.zul.Button;
import org.zkoss.zul.Window;

/**
 * Each instance is created for one opened dialog, so every field describes the single selected
 * node passed in the dialog arguments.
 */
public class JobChainRelationsDialogComposer extends ModalDialogComposer {

    private static final Logger log    = LoggerFactory.getLogger( JobChainRelationsDialogComposer.class );
    private static final long serialVersionUID = 1L;

    /**
     * Attribute name under which doAfterCompose stores this composer on the dialog window, so code
     * holding the window can reach it.
     */
    private static final String COMPOSER_OBJECT_KEY = "composer-object-job-chain-relation-dialog-composer";

    @Wire
    private Button saveButton;

    @Wire
    private Button closeCancelButton;
    
    //property bind of its databinder
    private AnnotateDataBinder annotateDataBinder;
 
    //view models
    private Map<String, Object> viewModels = new HashMap<>();

    // parameters
    private Map<String, Object> params = new HashMap<>();

    // data model
    private JobNode selectedJobNode = null;
    /**
     * All nodes of the chain, including the selected one; candidate predecessors are drawn from
     * this list.
     */
    private List<JobNode> jobNodes;
    /**
     * Existing links keyed by an integer; prepareModel only reads the values and matches them by
     * successor and predecessor node id.
     */
    private Map<Integer, JobChainRelationLink> jobChainRelationLinks;

    /**
     * One item per possible predecessor, each carrying a relation id (0 while no link exists yet)
     * and a condition.
     */
    private List<JobChainRelationItem> jobChainRelationItems;
    /**
     * Items whose node is already a predecessor of the selected node; they form the initial
     * selection.
     */
    private List<JobChainRelationItem> selectedJobChainRelationItems;

    /**
     * Rebuilt on every save: links created for newly selected items and links removed for
     * deselected ones; both stay null until the first save.
     */
    private List<JobChainRelationLink> addedRelationLinks;
    private List<JobChainRelationLink> deletedRelationLinks;

    /**
     * Passed in by the caller; used to look up nodes by id, find and remove links, read the
     * current chain and redraw the designer.
     */
    private JobChainDesignerHelper jobChainDesignerHelper;
    
    protected static final mazz.i18n.Logger LOG = mazz.i18n.LoggerFactory.getLogger(JobChainRelationsDialogComposer.class);

    /**
     * Must run inside a ZK execution, since the arguments come from Executions.getCurrent(). The
     * helper and the selected node have to be read before prepareModel, because it and isChild use
     * both.
     */
    public JobChainRelationsDialogComposer() {

        //obtaining the arguments passed to the popup
        params = (Map<String, Object>) Executions.getCurrent().getArg();
        selectedJobNode = (JobNode)params.get("SELECTED_JOB_NODE");
        jobNodes = (List) params.get("SELECTED_ALL_JOB_NODE");
        jobChainDesignerHelper = (JobChainDesignerHelper)params.get("jobChainDesignerHelper");
        jobChainRelationLinks = (Map<Integer, JobChainRelationLink>)params.get("EXISTING_JOB_RELATIONS");

        //preparing the list of predecessor candidates for the currently selected node
        prepareModel(jobNodes, jobChainRelationLinks);
    }
    
    /**
     * Builds the candidates in two passes. First, every node other than the selected one that
     * cannot be reached from it through successor links becomes an item with SUCCESS as its
     * default condition. Then each existing link ending at the selected node copies its id and
     * condition into its predecessor's item and adds that item to the selection.
     */
    private void prepareModel(List<JobNode> allJobNodes, Map<Integer, JobChainRelationLink> allExistingJobChainRelationLinks) {
        //preparing the list of predecessor candidates for the currently selected node
        jobChainRelationItems = new ArrayList<>();
        for (JobNode jobNode : allJobNodes) {
            if (jobNode.getJobNodeId() != selectedJobNode.getJobNodeId()) {
            	// Descendants are left out so that choosing one cannot close a cycle. Example:
            	// with links A→S and S→B→C, selecting S offers A, while B and C are excluded.
            	if(!isChild(selectedJobNode.getJobNodeId(), jobNode.getJobNodeId()))
            {
            	   JobChainRelationItem jobChainRelationItem = new JobChainRelationItem();
                   jobChainRelationItem.setJobNode(jobNode);
                   jobChainRelationItem.setJobChainRelationCondition(JobChainRelationCondition.SUCCESS);
                   jobChainRelationItems.add(jobChainRelationItem);
            }}}

        //set the preselected set of existing relations for the current node
        selectedJobChainRelationItems = new ArrayList<>();
        Iterator<Integer> existingJobChainRelationKeys = allExistingJobChainRelationLinks.keySet().iterator();
        while (existingJobChainRelationKeys.hasNext()) {
            JobChainRelationLink jobChainRelationLink = allExistingJobChainRelationLinks.get(existingJobChainRelationKeys.next());
            // Only links whose successor is the selected node are incoming; all other links are
            // skipped.
            if (jobChainRelationLink.getSuccessorJobNode().getJobNodeId() == selectedJobNode.getJobNodeId()) {
                for (JobChainRelationItem jobChainRelationItem : jobChainRelationItems) {
                    if (jobChainRelationItem.getJobNode().getJobNodeId() == jobChainRelationLink.getPredecessorJobNode().getJobNodeId()) {
                        jobChainRelationItem.setRelationId(jobChainRelationLink.getId());
                        jobChainRelationItem.setJobChainRelationCondition(jobChainRelationLink.getJobChainRelationCondition());
                        selectedJobChainRelationItems.add(jobChainRelationItem);
                        // Each node has at most one item, so the search stops at the first match;
                        // a link whose predecessor has no item is not preselected.
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Calls super first so the wired buttons exist before read-only mode uses them; the data
     * binder is created last, after the composer has been stored on the window.
     */
    public void doAfterCompose( @NonNull Window window ) throws Exception {
        if (window == null) {
             throw new NullPointerException("window");
        }

        super.doAfterCompose(window);

        // In read-only sessions the dialog only allows closing.
        if (SessionUtil.isReadOnly())
        {
           setViewInReadOnlyMode(window);
        }
        
        window.setAttribute(COMPOSER_OBJECT_KEY, this);
        annotateDataBinder = new AnnotateDataBinder(window);
    }

    /**
     * Disables every child of the window, then hides save and re-enables the cancel button under
     * the close label, so the dialog can still be dismissed.
     */
    private void setViewInReadOnlyMode(Component comp) {
       WebUtil.disableChildrenFrom(comp, true);
       this.saveButton.setVisible(false);
       this.closeCancelButton.setDisabled(false);
       this.closeCancelButton.setLabel(ELFunctions.getLabel("Sjm.Messages.close"));
    }
 
    /**
     * Save reads the model registered under JOB_CHAIN_RELATION_KEY, so that id must be registered
     * before the save button is clicked; registering the same id again replaces the earlier model.
     */
    public void registerViewModel(String id, Object model)
    {
       this.viewModels.put(id, model);
    }

    /**
     * Closing discards the selection; no service call is made.
     */
    @Listen("onClick = #closeCancelButton")
    public void closeEventHandler() {
        ((Window)getSelf()).detach();
    }

    /**
     * Derives changes by relation id. A selected item with id 0 is a new link, and a selected item
     * with a nonzero id is a kept link. An item in the full model with a nonzero id that is no
     * longer selected is a deleted link. Example: with existing ids 7 and 9 and a selection
     * holding item 9 plus a new item with id 0, one link is added, 9 is kept and 7 is deleted.
     */
    @Listen("onClick = #saveButton")
    public void saveEventHandler() {

        // Reset on each save so a repeated save does not resend earlier changes.
        addedRelationLinks = new ArrayList<>();
        deletedRelationLinks = new ArrayList<>();

        JobChainRelationViewModel model = (JobChainRelationViewModel)viewModels.get("JOB_CHAIN_RELATION_KEY");

        //currently selected relations, new and existing
        List<JobChainRelationItem> updatedSelectionOfJobChainRelationItems = model.getSelectedJobChainRelationItems();

        List<Integer> existingJobChainRelationItemsIdWhichAreNotDeleted = new ArrayList<>();
        for (JobChainRelationItem selectedJobChainRelationItem : updatedSelectionOfJobChainRelationItems) {

            if (selectedJobChainRelationItem.getRelationId() == 0) {

                JobChainRelationLink jobChainRelationLink = new JobChainRelationLink();
                jobChainRelationLink.setSuccessorJobNode(selectedJobNode);
                jobChainRelationLink.setPredecessorJobNode(selectedJobChainRelationItem.getJobNode());
                jobChainRelationLink.setJobChainRelationCondition(selectedJobChainRelationItem.getJobChainRelationCondition());
                addedRelationLinks.add(jobChainRelationLink);

                // Both sides' adjacency lists are updated so later cycle checks and deletions see
                // the new link.
                selectedJobNode.addPredecessorJobNodeId(selectedJobChainRelationItem.getJobNode().getJobNodeId());
                selectedJobChainRelationItem.getJobNode().addSuccessorJobNodeId(selectedJobNode.getJobNodeId());
            } else {
                existingJobChainRelationItemsIdWhichAreNotDeleted.add(selectedJobChainRelationItem.getRelationId());
            }
        }

        List<JobChainRelationItem> allJobChainRelationItemForSelectedNode = model.getModel();
        for (JobChainRelationItem jobChainRelationItem : allJobChainRelationItemForSelectedNode) {

            //list of relation to delete
            if (jobChainRelationItem.getRelationId() != 0 && !existingJobChainRelationItemsIdWhichAreNotDeleted.contains(jobChainRelationItem.getRelationId())) {
                // The helper removes the link from the designer and returns it; its predecessor
                // node is then used to undo the adjacency entries on both sides.
                JobChainRelationLink deletedJobChainRelationLink = jobChainDesignerHelper.removeJobChainRelationLinkById(jobChainRelationItem.getRelationId());
                
                deletedRelationLinks.add(deletedJobChainRelationLink);
                
                //remove the predecessor-successor relation
                deletedJobChainRelationLink.getPredecessorJobNode().removeSuccessorJobNodeId(selectedJobNode.getJobNodeId());
                selectedJobNode.removePredecessorJobNodeId(deletedJobChainRelationLink.getPredecessorJobNode().getJobNodeId());
            }
        }
     
        //update level of curently selected job node
        updateLevelOfSelectedNode(updatedSelectionOfJobChainRelationItems);
         
        //update job chain service with deleted and modified relations
        updateJobChainRelations(updatedSelectionOfJobChainRelationItems);
        
        // The designer is rebuilt from the service only after the update call, so it shows the
        // stored relations; the dialog then closes even if the service reported an error.
        updateDesigner();
        
        ((Window)getSelf()).detach();
    }
    
    /**
     * Reloads the chain detail by the current chain id and hands it to the helper to redraw.
     * Either exception is logged at debug with a message key and shown in an error box; if loading
     * fails, the designer is not redrawn.
     */
    public void updateDesigner()
    {
    	try {
			JobChainDetail jobChainDetail = ServiceFacade.INSTANCE.getJobChainsService().getJobChainDetailById(jobChainDesignerHelper.getJobChain().getId());
			jobChainDesignerHelper.prepareDesigner(jobChainDesignerHelper.getJobChain(), jobChainDetail);
		} catch (JobException jobException) {
			 log.debug("Sjm.Labels.exception-occurred-adding-job-chain");
			 WebUtil.showErrorBox(jobException.getCause(), jobException.getLocalizedMessage(), new Object[0]);
		} catch (ServiceException serviceException) {
			  log.debug("Sjm.Labels.exception-occurred-adding-job-chain");
			  WebUtil.showErrorBox(serviceException.getCause(), serviceException.getLocalizedMessage(), new Object[0]);
		}
    }
    
    /**
     * Sends one request with two lists. The deleted list comes from deletedRelationLinks; the
     * updated list holds the added links followed by every kept selected item. A kept link's
     * condition is therefore sent even when unchanged. Service errors are shown to the user and
     * not rethrown.
     */
    private void updateJobChainRelations(List<JobChainRelationItem> updatedSelectionOfJobChainRelationItems) {
        
        List<JobChainRelation> deletedJobChainRelations = new ArrayList<>();
        for (JobChainRelationLink jobChainRelationLink : deletedRelationLinks) {
            deletedJobChainRelations.add(createJobChainRelation(jobChainRelationLink));
        }
        
        List<JobChainRelation> updatedJobChainRelations = new ArrayList<>();
        
        //add new links
        for (JobChainRelationLink addedJobChainRelationLink : addedRelationLinks) {
            updatedJobChainRelations.add(createJobChainRelation(addedJobChainRelationLink));
        }
        
        for (JobChainRelationItem jobChainRelationItem : updatedSelectionOfJobChainRelationItems) {
            if (jobChainRelationItem.getRelationId() != 0){
                JobChainRelation jobChainRelation = createJobChainRelation(jobChainRelationItem);
                updatedJobChainRelations.add(jobChainRelation);
            }
        }
        
        UpdateJobChainRelation updateJobChainRelation = new UpdateJobChainRelation();
        updateJobChainRelation.setDeletedJobChainRelations(deletedJobChainRelations);
        updateJobChainRelation.setUpdatedJobChainRelations(updatedJobChainRelations);

        try {
            ServiceFacade.INSTANCE.getJobChainsService().updateJobToJobChain(jobChainDesignerHelper.getJobChain().getId(), updateJobChainRelation);
        } catch (ServiceException exception) {
            log.debug("Sjm.Labels.exception-occurred-adding-job-chain");
            WebUtil.showErrorBox(exception.getCause(), exception.getLocalizedMessage(), new Object[0]);
        }
    }

    /**
     * The item's node becomes the predecessor and the selected node the successor; coordinates,
     * level, job id and instance id all come from the selected node.
     */
    private JobChainRelation createJobChainRelation(JobChainRelationItem jobChainRelationItem) {
        JobChainRelation jobChainRelation = new JobChainRelation();

        jobChainRelation.setRelationId(jobChainRelationItem.getRelationId());
        jobChainRelation.setPredecessorJobId(jobChainRelationItem.getJobNode().getJobId());
        jobChainRelation.setPredecessorNodeId(jobChainRelationItem.getJobNode().getJobNodeId());
        jobChainRelation.setSuccessorJobId(selectedJobNode.getJobId());
        jobChainRelation.setSuccessorNodeId(selectedJobNode.getJobNodeId());
        jobChainRelation.setCondition(jobChainRelationItem.getJobChainRelationCondition());
        jobChainRelation.setXCoordinate(selectedJobNode.getX());
        jobChainRelation.setYCoordinate(selectedJobNode.getY());
        jobChainRelation.setLevel(selectedJobNode.getLevel());
        jobChainRelation.setJobId(selectedJobNode.getJobId());
        jobChainRelation.setInstanceId(selectedJobNode.getInstanceId());
        jobChainRelation.setRootJobId(jobChainDesignerHelper.getJobChain().getRootJobID());
        jobChainRelation.setJobChainId(jobChainDesignerHelper.getJobChain().getId());

        return jobChainRelation;
    }

    /**
     * Same mapping for a link, except that the successor and its position come from the link
     * itself, which lets deleteSelectedJobNode describe links below the selected node.
     */
    private JobChainRelation createJobChainRelation(JobChainRelationLink jobChainRelationLink) {
        JobChainRelation jobChainRelation = new JobChainRelation();

        jobChainRelation.setRelationId(jobChainRelationLink.getId());
        jobChainRelation.setPredecessorJobId(jobChainRelationLink.getPredecessorJobNode().getJobId());
        jobChainRelation.setPredecessorNodeId(jobChainRelationLink.getPredecessorJobNode().getJobNodeId());
        jobChainRelation.setSuccessorJobId(jobChainRelationLink.getSuccessorJobNode().getJobId());
        jobChainRelation.setSuccessorNodeId(jobChainRelationLink.getSuccessorJobNode().getJobNodeId());
        jobChainRelation.setCondition(jobChainRelationLink.getJobChainRelationCondition());

        jobChainRelation.setXCoordinate(jobChainRelationLink.getSuccessorJobNode().getX());
        jobChainRelation.setYCoordinate(jobChainRelationLink.getSuccessorJobNode().getY());

        jobChainRelation.setLevel(jobChainRelationLink.getSuccessorJobNode().getLevel());
        jobChainRelation.setJobId(jobChainRelationLink.getSuccessorJobNode().getJobId());
        jobChainRelation.setInstanceId(jobChainRelationLink.getSuccessorJobNode().getInstanceId());
        jobChainRelation.setRootJobId(jobChainDesignerHelper.getJobChain().getRootJobID());
        jobChainRelation.setJobChainId(jobChainDesignerHelper.getJobChain().getId());

        return jobChainRelation;
    }

    /**
     * Places the node one level below its deepest selected predecessor. Example: predecessors at
     * levels 2 and 4 give 5, and an empty selection gives 0. It runs before
     * updateJobChainRelations because every relation sent carries this level.
     */
    private void updateLevelOfSelectedNode(List<JobChainRelationItem> updatedSelectionOfJobChainRelationItems) {

        int currentLevel = 0;

        //the level is one below the deepest selected predecessor
        for (JobChainRelationItem jobChainRelationItem : updatedSelectionOfJobChainRelationItems) {
            if (currentLevel <= jobChainRelationItem.getJobNode().getLevel()) {
                currentLevel = jobChainRelationItem.getJobNode().getLevel() + 1;
            }
        }

        if (currentLevel != selectedJobNode.getLevel()) {
            selectedJobNode.setLevel(currentLevel);
        }
    }

    /**
     * Depth-first search over successor ids. It returns true when childJobNodeId is a direct
     * successor of parentJobNodeId or can be reached from one of those successors, and it stops at
     * the first branch that finds it. A node whose successor list is null ends its branch with
     * false.
     */
    private boolean isChild(Integer parentJobNodeId, Integer childJobNodeId) {

        boolean isChildOfSelectedNode = false;

        // The helper must resolve parentJobNodeId and every successor id reached during the
        // recursion.
        List<Integer> childJobNodeIds = jobChainDesignerHelper.getJobNodeById(parentJobNodeId).getSuccessorJobNodeIds();

        if(childJobNodeIds!= null)
        {
            if(!childJobNodeIds.contains(childJobNodeId)) {

                for (int i = 0; i < childJobNodeIds.size(); i++) {

                    isChildOfSelectedNode = isChild(childJobNodeIds.get(i), childJobNodeId);
                    if (isChildOfSelectedNode)
                        return isChildOfSelectedNode;
                }
            }
            else{
                isChildOfSelectedNode = true;
            }
        }

        return isChildOfSelectedNode;
    }

    /**
     * Asks for confirmation; nothing changes when the user declines, and the dialog closes either
     * way.
     */
    @Listen("onClick = #deleteButton")
    public void deleteEventHandler() {
               
        boolean deleteJobNode = WebUtil.showConfirmationBox( "Sjm.Messages.Main.are-you-sure-you-want-to-delete-node", "Labels.warning" );
        
        if(deleteJobNode) {
        	deleteSelectedJobNode();
        	updateDesigner();
        }
        
        ((Window)getSelf()).detach();
    }

    /**
     * Collects every relation to remove into one list and sends it as deleted relations in a
     * single update. Links to dependent descendants come first, then one link from each
     * predecessor into the selected node. In-memory nodes and links are not changed here;
     * updateDesigner reloads them afterwards.
     */
    public void deleteSelectedJobNode() {

        List<JobChainRelation> danglingJobChainRelations = new ArrayList<>();
        findDanglingChildrenOfSelectedJobNode(selectedJobNode, danglingJobChainRelations);

        List<Integer> parentIds = selectedJobNode.getPredecessorJobNodeIds();
        //delete its relation to parent
        if(parentIds != null) {
            for (Integer parent : parentIds) {
                // Each predecessor id is resolved to its node so the link into the selected node
                // can be found.
                JobNode parentJobNode = (JobNode) jobChainDesignerHelper.getJobNodeIdJobNodeMap().get(parent);
                JobChainRelationLink jobChainRelationLink = jobChainDesignerHelper.findJobChainRelationLink(parentJobNode, selectedJobNode);
                danglingJobChainRelations.add(createJobChainRelation(jobChainRelationLink));
            }
        }

        try {

            UpdateJobChainRelation updateJobChainRelation = new UpdateJobChainRelation();
            updateJobChainRelation.setDeletedJobChainRelations(danglingJobChainRelations);
            ServiceFacade.INSTANCE.getJobChainsService().updateJobToJobChain(jobChainDesignerHelper.getJobChain().getId(), updateJobChainRelation);
        } catch (ServiceException exception) {
            log.debug("Sjm.Labels.exception-occurred-adding-job-chain");
            WebUtil.showErrorBox(exception.getCause(), exception.getLocalizedMessage(), new Object[0]);
        }

    }

    /**
     * Walks down from a node. A child with exactly one predecessor depends only on this branch, so
     * its own descendants are visited first and then the link to it is added. A child with several
     * predecessors keeps its other parents, so only the link to it is added. Example: S→A, S→B,
     * X→B and A→C yield A→C, S→A and S→B, and B keeps X.
     */
    private void findDanglingChildrenOfSelectedJobNode(JobNode jobNode, List<JobChainRelation> danglingJobChainRelations) {
        List<Integer> childIds = jobNode.getSuccessorJobNodeIds();

        if (childIds != null) {
            for (Integer childId : childIds) {

                JobNode childJobNode = (JobNode) jobChainDesignerHelper.getJobNodeIdJobNodeMap().get(childId);
                if (childJobNode.getPredecessorJobNodeIds() != null && childJobNode.getPredecessorJobNodeIds().size() == 1) {
                    findDanglingChildrenOfSelectedJobNode(childJobNode, danglingJobChainRelations);
                    JobChainRelationLink jobChainRelationLink = jobChainDesignerHelper.findJobChainRelationLink(jobNode, childJobNode);
                    danglingJobChainRelations.add(createJobChainRelation(jobChainRelationLink));
                } else {
                    JobChainRelationLink jobChainRelationLink = jobChainDesignerHelper.findJobChainRelationLink(jobNode, childJobNode);
                    danglingJobChainRelations.add(createJobChainRelation(jobChainRelationLink));
                }
            }
        }
    }

     //getters and setters
    public AnnotateDataBinder getAnnotateDataBinder(){
        // Null until doAfterCompose has run.
        return annotateDataBinder;
    }

    public JobNode getSelectedJobNode() {
        return selectedJobNode;
    }

    public List<JobNode> getJobNodes() { return jobNodes; }

    /**
     * Replaces the list only; the candidate items built from the earlier list are not rebuilt.
     */
    public void setJobNodes(List<JobNode> jobNodes) {
        this.jobNodes = jobNodes;
    }

    public Map<Integer, JobChainRelationLink> getJobChainRelationLinks() {
        return jobChainRelationLinks;
    }

    /**
     * Replaces the map only; prepareModel is not run again, so the selection still reflects the
     * earlier links.
     */
    public void setJobChainRelationLinks(Map<Integer, JobChainRelationLink> jobChainRelationLinks) {
        this.jobChainRelationLinks = jobChainRelationLinks;
    }

    public List<JobChainRelationItem> getJobChainRelationItems() {
        return jobChainRelationItems;
    }

    public void setJobChainRelationItems(List<JobChainRelationItem> jobChainRelationItems) {
        this.jobChainRelationItems = jobChainRelationItems;
    }

    public List<JobChainRelationItem> getSelectedJobChainRelationItems() {
        return selectedJobChainRelationItems;
    }

    public void setSelectedJobChainRelationItems(List<JobChainRelationItem> selectedJobChainRelationItems) {
        this.selectedJobChainRelationItems = selectedJobChainRelationItems;
    }

    /**
     * Both return null until the first save, and each save replaces them.
     */
    public List<JobChainRelationLink> getAddedRelationLinks() { return addedRelationLinks; }
    public List<JobChainRelationLink> getDeletedRelationLinks() { return deletedRelationLinks; }
}
