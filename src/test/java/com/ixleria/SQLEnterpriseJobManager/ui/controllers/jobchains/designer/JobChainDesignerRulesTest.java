/*
 * Builds a job chain from an array of links and lays it out with JobChainDesignerHelper. The tests
 * check node levels, hit testing and drop targets. They then open JobChainRelationsDialogComposer
 * for a node and check which predecessors it offers and preselects. The ZK code reached here reads
 * the current Session and Execution, so the tests install proxies for both. The session answers
 * every getAttribute with "0", and the execution answers getArg with the dialog's arguments. Both
 * are cleared after each test so no thread-bound state carries over.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainDetail;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelationCondition;
import com.ixleria.SQLEnterpriseJobManager.domain.JobRunDetails;
import com.ixleria.SQLEnterpriseJobManager.domain.JobStatus;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.JobChainRelationsDialogComposer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.components.dialogs.jobchains.JobChainRelationItem;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.sys.ExecutionsCtrl;
import org.zkoss.zk.ui.sys.SessionsCtrl;

/**
 * The rules the job chain designer draws and links a chain by: a node sits one level below its
 * deepest predecessor, a drop outside every node goes to the last node, and the link dialog offers
 * as predecessors only nodes that do not follow the node, so that no link can close a cycle.
 */
class JobChainDesignerRulesTest {

    /**
     * These are indexes into JobChainRelationCondition.values(), so they depend on the enum's
     * declaration order; FAILURE is expected at 1.
     */
    private static final int SUCCESS = 0;
    private static final int FAILURE = 1;

    @BeforeEach
    void session() {
        // JobNode reads the client's time zone offset from the session.
        SessionsCtrl.setCurrent((Session) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Session.class },
                (proxy, method, args) -> method.getName().equals("getAttribute") ? "0" : null));
    }

    @AfterEach
    void noSession() {
        SessionsCtrl.setCurrent((Session) null);
        ExecutionsCtrl.setCurrent(null);
    }

    @Test
    void nodesSitBelowTheirDeepestPredecessorAndOutsideDropsGoToTheLastNode() throws Exception {
        // 1 -> 2 -> 3 and 1 -> 3: node 3 is two levels down, not one.
        JobChainDesignerHelper helper = chain(new int[][] { { 1, 2, SUCCESS }, { 2, 3, SUCCESS }, { 1, 3, FAILURE } });
        Map<Integer, JobNode> nodes = helper.getJobNodeIdJobNodeMap();
        assertEquals(0, nodes.get(1).getLevel());
        assertEquals(1, nodes.get(2).getLevel());
        assertEquals(2, nodes.get(3).getLevel());
        // Node 3 sits at level 2, so y = MARGIN + 2 * LEVEL_HEIGHT: each level adds one
        // LEVEL_HEIGHT below the top margin.
        assertEquals(JobChainDesignerHelper.MARGIN + 2 * JobChainDesignerHelper.LEVEL_HEIGHT, nodes.get(3).getY());

        JobNode root = nodes.get(1);
        // A point 10 units inside the root's corner hits the root, while (5, 5) must lie outside
        // every node.
        assertSame(root, helper.getJobAtLocation(root.getX() + 10, root.getY() + 10));
        assertNull(helper.getJobAtLocation(5, 5));
        // The same outside point resolves to node 3, the last node, as the drop parent.
        assertSame(nodes.get(3), helper.getParentJob(5, 5));
        // The link from the root's predecessor-less relation is not drawn.
        assertEquals(3, helper.getJobChainRelationLinkJSONArray().size());
    }

    @Test
    void linkDialogOffersNoNodeThatFollowsTheNode() throws Exception {
        // 1 -> 2 -> 3 -> 4 and 2 -> 5 on failure.
        JobChainDesignerHelper helper = chain(new int[][] { { 1, 2, SUCCESS }, { 2, 3, SUCCESS }, { 3, 4, SUCCESS }, { 2, 5, FAILURE } });

        JobChainRelationsDialogComposer ofNode2 = dialog(helper, 2);
        // Nodes 3, 4 and 5 follow node 2, and node 2 itself is excluded. That leaves only 1, which
        // is also preselected as node 2's existing predecessor.
        assertEquals(List.of(1), nodeIds(ofNode2.getJobChainRelationItems()));
        assertEquals(List.of(1), nodeIds(ofNode2.getSelectedJobChainRelationItems()));

        JobChainRelationsDialogComposer ofNode5 = dialog(helper, 5);
        // Nothing follows node 5, so every other node is offered. Only its existing link from 2 is
        // selected.
        assertEquals(List.of(1, 2, 3, 4), nodeIds(ofNode5.getJobChainRelationItems()));
        JobChainRelationItem followed = ofNode5.getSelectedJobChainRelationItems().get(0);
        assertEquals(2, followed.getJobNode().getJobNodeId());
        assertEquals(JobChainRelationCondition.FAILURE, followed.getJobChainRelationCondition());
        // Relation ids are 100 for the root, then 101 to 104 in array order, so the fourth link, 2
        // -> 5, is 104.
        assertEquals(104, followed.getRelationId());
    }

    /**
     * The designer of a chain rooted at the job of node 1, each node i placing job i, with the
     * links {predecessor node, successor node, condition}; the root relation's id is 100, the
     * links' 101, 102, ... in turn.
     */
    private static JobChainDesignerHelper chain(int[][] links) throws Exception {
        JobChain jobChain = new JobChain();
        jobChain.setId(1);
        jobChain.setRootJobID(1);
        List<JobChainRelation> relations = new ArrayList<>();
        // Predecessor 0 marks the root relation, which leaves node 1 without a predecessor.
        relations.add(relation(100, 0, 1, SUCCESS));
        List<Job> jobs = new ArrayList<>();
        jobs.add(job(1));
        for (int[] link : links) {
            // relations.size() before the add gives the next id: 101 for the first link, 102 for
            // the second.
            relations.add(relation(100 + relations.size(), link[0], link[1], link[2]));
            // A job is added only the first time its node appears as a successor, so 2 -> 3 and 1
            // -> 3 give one job 3. Every predecessor in the links must therefore be 1 or an
            // earlier successor, or no job exists for it.
            if (jobs.stream().noneMatch(job -> job.getId() == link[1])) {
                jobs.add(job(link[1]));
            }
        }
        JobChainDetail detail = new JobChainDetail();
        detail.setJobs(jobs);
        detail.setJobChainRelations(relations);
        JobChainDesignerHelper helper = new JobChainDesignerHelper();
        helper.prepareDesigner(jobChain, detail);
        return helper;
    }

    private static JobChainRelation relation(int id, int predecessor, int successor, int condition) {
        JobChainRelation relation = new JobChainRelation();
        relation.setRelationId(id);
        relation.setPredecessorNodeId(predecessor);
        relation.setPredecessorJobId(predecessor);
        relation.setSuccessorNodeId(successor);
        relation.setSuccessorJobId(successor);
        relation.setCondition(JobChainRelationCondition.values()[condition]);
        return relation;
    }

    private static Job job(int id) {
        Job job = new Job();
        job.setId(id);
        job.setName("job " + id);
        job.setStatus(JobStatus.IDLE);
        job.setJobRunDetails(new JobRunDetails());
        return job;
    }

    /** The link dialog of the node, as the designer opens it. */
    private static JobChainRelationsDialogComposer dialog(JobChainDesignerHelper helper, int nodeId) throws Exception {
        Map<String, Object> args = new HashMap<>();
        // These keys must match the names the composer looks up among its arguments.
        args.put("SELECTED_JOB_NODE", helper.getJobNodeById(nodeId));
        args.put("SELECTED_ALL_JOB_NODE", helper.getClonedJobNodes());
        args.put("EXISTING_JOB_RELATIONS", helper.getClonedJobChainRelationLinkMap());
        args.put("jobChainDesignerHelper", helper);
        // Installed on each call, so each dialog sees its own node's arguments; a later call
        // replaces the one before.
        ExecutionsCtrl.setCurrent((Execution) Proxy.newProxyInstance(JobChainDesignerRulesTest.class.getClassLoader(),
                new Class<?>[] { Execution.class }, (proxy, method, methodArgs) -> method.getName().equals("getArg") ? args : null));
        return new JobChainRelationsDialogComposer();
    }

    private static List<Integer> nodeIds(List<JobChainRelationItem> items) {
        // Sorted so the assertions do not depend on the order in which the dialog lists its items.
        return items.stream().map(item -> item.getJobNode().getJobNodeId()).sorted().collect(Collectors.toList());
    }
}
