/*
 * Keeps the job chain designer's in-memory graph. prepareDesigner turns a chain's jobs and
 * relations into JobNode objects keyed by node id and JobChainRelationLink objects keyed by
 * relation id, then calls refreshUI to lay the graph out. Layout makes two passes from the root
 * node: computeLevel gives each node its deepest distance from the root, and computePosition walks
 * the tree again to assign x and y and to grow the canvas size. The UI then reads the two maps as
 * JSON arrays, hit-tests canvas points against node boxes, and looks up the link between a given
 * parent and child.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer;

import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChain;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainDetail;
import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelation;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.JobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.zkoss.json.JSONArray;

/**
 * A helper class to facilitate the operations of the job chain designer
 */
public class JobChainDesignerHelper
{
	/**
	 * Each node is drawn as a 150 by 150 box, and both getJobAtLocation and the canvas size checks
	 * use these sizes.
	 */
	public static final int JOB_NODE_WIDTH = 150;
	public static final int JOB_NODE_HEIGHT = 150;
	public static final int MARGIN = 35;
	/**
	 * Vertical step between levels: a child sits 185 below its parent, so a node at level n has y
	 * = 35 + 185 * n.
	 */
	public static final int LEVEL_HEIGHT = 185;

	/**
	 * The canvas starts at 600 by 600 and computePosition only ever enlarges it; nothing here
	 * shrinks it back between layouts.
	 */
	private int canvasWidth = 600;
	private int canvasHeight = 600;


	private Map<Integer, JobChainRelationLink> jobChainRelationLinks = new HashMap<Integer, JobChainRelationLink>();
	private Map<Integer, JobNode> jobNodeIdJobNodeMap = new HashMap<Integer, JobNode>();
	/**
	 * Node id of the chain's root, set in prepareDesigner from the relation that has no
	 * predecessor job; refreshUI starts both layout passes from it.
	 */
	private Integer rootJobNodeId;
	private JobChain jobChain;

	/**
	 * Places the children of jobNode one level below it, left to right, and recurses into each
	 * one. It returns the rightmost x reached, so the caller can start its next child after this
	 * subtree. Example: a root at (35,35) with two leaf children puts the first child at (35,220)
	 * and moves currentX to 220, then puts the second at (220,220) and moves currentX to 405. It
	 * returns 405, and the canvas needs at least 555 by 370.
	 */
	private int computePosition(JobNode jobNode)
	{
		int currentX = jobNode.getX();
		int currentY = jobNode.getY() + LEVEL_HEIGHT;

		JobNode childNode;
		int maximumX = currentX;

		childNode = null;

		List<Integer> childIds = jobNode.getSuccessorJobNodeIds();

		if (childIds != null)
		{
			boolean setPositionForThisChild = false;

			for (int i = 0; i < childIds.size(); i++)
			{
				setPositionForThisChild = false;
				childNode = jobNodeIdJobNodeMap.get(childIds.get(i));
				// Only children exactly one level deeper are handled here, so a node reached by
				// paths of different lengths is placed under a parent on its deepest path.
				if (childNode.getLevel() == (jobNode.getLevel() + 1))
				{
					// After resetNodeLevelAndLocation an x of 0 means not yet placed, so a child
					// shared by several parents keeps the spot given by the first one.
					if (childNode.getX() == 0)
					{
						childNode.setX(currentX);
						childNode.setY(currentY);
						setPositionForThisChild = true;
					}

					if (jobNode.getSuccessorJobNodeIds() != null)
					{
						maximumX = computePosition(childNode);
					}

					// If the child's subtree reached further right, the next sibling starts there;
					// otherwise the cursor steps right only when this child was just placed.
					if (currentX < maximumX)
					{
						currentX = maximumX;
					}
					else if (setPositionForThisChild)
					{
						currentX += LEVEL_HEIGHT;
					}
				}
			}
		}

		// Grows the canvas so that this node's rightmost x and the row below it still fit a full
		// node box.
		int minimumCanvasWidthRequired = currentX + JOB_NODE_WIDTH;
		int minimumCanvasHeightRequired = currentY + JOB_NODE_HEIGHT;

		if (canvasWidth < minimumCanvasWidthRequired)
		{
			canvasWidth = minimumCanvasWidthRequired;
		}
		if (canvasHeight < minimumCanvasHeightRequired)
		{
			canvasHeight = minimumCanvasHeightRequired;
		}

		return currentX;
	}

	/**
	 * Returns the node under the point. When the point hits no node it returns the node with the
	 * highest id, and it returns null only when there are no nodes.
	 */
	public JobNode getParentJob(int x, int y)
	{
		JobNode parentJob = getJobAtLocation(x, y);

		if ((parentJob == null) && (jobNodeIdJobNodeMap.size() > 0))
		{
			List<Integer> jobNodeKeys = new ArrayList<Integer>(jobNodeIdJobNodeMap.keySet());
			Collections.sort(jobNodeKeys);
			parentJob = jobNodeIdJobNodeMap.get(jobNodeKeys.get(jobNodeKeys.size() - 1));
		}
		return parentJob;
	}

	/**
	 * Hit test against each node's box with the edges included; returns the first match in map
	 * iteration order, or null.
	 */
	public JobNode getJobAtLocation(int x, int y)
	{
		JobNode targetJobNode = null;
		JobNode jobNode;

		for (Iterator<Integer> i = jobNodeIdJobNodeMap.keySet().iterator(); i.hasNext(); )
		{
			jobNode = jobNodeIdJobNodeMap.get(i.next());
			if ((x >= jobNode.getX()) &&
					(y >= jobNode.getY()) &&
					(x <= jobNode.getX() + JOB_NODE_WIDTH) &&
					(y <= jobNode.getY() + JOB_NODE_HEIGHT))
			{
				targetJobNode = jobNode;
				break;
			}
		}
		return targetJobNode;
	}

	public JobNode getJobNodeById(Integer jobNodeId)
	{
		return jobNodeIdJobNodeMap.get(jobNodeId);
	}

	/**
	 * Stores the link under its id and replaces any link already held with that id.
	 */
	public void addJobChainRelationLink(JobChainRelationLink jobChainRelationLink)
	{
		if (jobChainRelationLink.getId() == 0)
			;

		jobChainRelationLinks.put(jobChainRelationLink.getId(), jobChainRelationLink);
	}

	/**
	 * Returns the removed link, or null if no link had that id.
	 */
	public JobChainRelationLink removeJobChainRelationLinkById(Integer jobChainRelationLinkId)
	{
		JobChainRelationLink jobChainRelationLink = jobChainRelationLinks.remove(jobChainRelationLinkId);
		return jobChainRelationLink;
	}

	/**
	 * Rebuilds the layout. It clears all levels and positions, then pins the root at level 0 at
	 * (MARGIN, MARGIN). Levels are computed before positions because computePosition depends on
	 * them. Requires rootJobNodeId to map to a node in the map.
	 */
	public void refreshUI()
	{
		/* reset node level and location */
		resetNodeLevelAndLocation();

		/* get root job */
		JobNode rootJobNode = jobNodeIdJobNodeMap.get(rootJobNodeId);

		/* force root job to be at level 0 */
		rootJobNode.setLevel(0);

		/* position root job on canvas */
		rootJobNode.setX(MARGIN);
		rootJobNode.setY(MARGIN);

		computeLevel(rootJobNode);
		computePosition(rootJobNode);

	}

	/**
	 * Level -1 and position (0,0) mark every node as unvisited for the two layout passes.
	 */
	private void resetNodeLevelAndLocation()
	{
		JobNode jobNode;

		for (Iterator<Integer> i = jobNodeIdJobNodeMap.keySet().iterator(); i.hasNext(); )
		{
			jobNode = jobNodeIdJobNodeMap.get(i.next());
			jobNode.setLevel(-1);
			jobNode.setX(0);
			jobNode.setY(0);
		}
	}

	/**
	 * Depth-first pass that raises a child's level to one more than its parent's unless it is
	 * already deeper, so each node ends at its longest path from the root. Example: with root to A
	 * to C and root to C, C ends at level 2 whichever edge is seen first.
	 */
	public void computeLevel(JobNode jobNode)
	{
		JobNode childNode;
		List<Integer> childIds = jobNode.getSuccessorJobNodeIds();

		if (childIds != null)
		{
			for (Iterator<Integer> i = childIds.iterator(); i.hasNext(); )
			{
				childNode = jobNodeIdJobNodeMap.get(i.next());

				if (childNode.getLevel() <= jobNode.getLevel())
				{
					childNode.setLevel(jobNode.getLevel() + 1);
				}

				// Recurses even when the level was unchanged, so every path below this node is
				// walked again.
				computeLevel(childNode);
			}
		}
	}

	/**
	 * Returns the first link whose predecessor and successor node ids match the two given nodes,
	 * or null when none matches.
	 */
	public JobChainRelationLink findJobChainRelationLink(JobNode parentNode, JobNode childNode)
	{
		JobChainRelationLink returnValue = null;
		Iterator<Integer> jobChainRelationLinkIds = jobChainRelationLinks.keySet().iterator();
		JobChainRelationLink jobChainRelationLink = null;

		while (jobChainRelationLinkIds.hasNext())
		{
			jobChainRelationLink = jobChainRelationLinks.get(jobChainRelationLinkIds.next());
			if (jobChainRelationLink.getSuccessorJobNode().getJobNodeId() == childNode.getJobNodeId() &&
					jobChainRelationLink.getPredecessorJobNode().getJobNodeId() == parentNode.getJobNodeId())
			{
				returnValue = jobChainRelationLink;
				break;
			}
		}

		return returnValue;
	}

	public JSONArray getJobNodesJSONArray()
	{
		JSONArray jobNodesJSONArray = new JSONArray();
		for (Iterator<Integer> i = jobNodeIdJobNodeMap.keySet().iterator(); i.hasNext(); )
		{
			jobNodesJSONArray.add(jobNodeIdJobNodeMap.get(i.next()));
		}
		return jobNodesJSONArray;
	}

	public JSONArray getJobChainRelationLinkJSONArray()
	{
		JSONArray jobChainRelationLinkJSONArray = new JSONArray();
		JobChainRelationLink jobChainRelationLink;

		for (Iterator<Integer> i = jobChainRelationLinks.keySet().iterator(); i.hasNext(); )
		{
			jobChainRelationLink = jobChainRelationLinks.get(i.next());
			// Relations with no predecessor job produce links with a null predecessor node, and
			// these are left out of the array.
			if (jobChainRelationLink.getPredecessorJobNode() != null)
			{
				jobChainRelationLinkJSONArray.add(jobChainRelationLink);
			}
		}
		return jobChainRelationLinkJSONArray;
	}

	/**
	 * Returns a new list that holds the same node objects as the map, in map iteration order.
	 */
	public List<JobNode> getClonedJobNodes() throws Exception
	{
		List<JobNode> clonedJobNodes = new ArrayList<JobNode>();
		for (Iterator<Integer> i = jobNodeIdJobNodeMap.keySet().iterator(); i.hasNext(); )
		{
			clonedJobNodes.add(jobNodeIdJobNodeMap.get(i.next()));
		}
		return clonedJobNodes;
	}

	/**
	 * Returns a new map keyed by link id that holds the same link objects as this helper.
	 */
	public Map<Integer, JobChainRelationLink> getClonedJobChainRelationLinkMap()
	{
		Map<Integer, JobChainRelationLink> clonedJobChainRelationLinkMap = new HashMap<Integer, JobChainRelationLink>();
		JobChainRelationLink jobChainRelationLink;
		for (Iterator<Integer> i = jobChainRelationLinks.keySet().iterator(); i.hasNext(); )
		{
			jobChainRelationLink = jobChainRelationLinks.get(i.next());
			clonedJobChainRelationLinkMap.put(jobChainRelationLink.getId(), jobChainRelationLink);
		}
		return clonedJobChainRelationLinkMap;
	}

	/**
	 * Rebuilds both maps from the chain detail and then lays them out. For each relation it gets
	 * or creates the successor node, and it creates the predecessor node only when the predecessor
	 * job id is not 0. It records the edge on both nodes and stores a link under the relation id,
	 * so a later relation with the same id replaces the earlier link.
	 */
	public void prepareDesigner(JobChain jobChain, JobChainDetail jobChainDetail) throws JobException
	{
		this.jobChain = jobChain;

		jobNodeIdJobNodeMap.clear();
		jobChainRelationLinks.clear();

		JobNode predecessorJobNode;
		JobNode successorJobNode;
		// Lookup from job id to job, so nodes can be built from the job ids carried by relations.
		Map<Integer, Job> jobIdMap = new HashMap<Integer, Job>();

		List<Job> jobs = jobChainDetail.getJobs();

		for (Job job : jobs)
		{
			jobIdMap.put(job.getId(), job);
		}

		List<JobChainRelation> jobChainRelations = jobChainDetail.getJobChainRelations();

		for (JobChainRelation jobChainRelation : jobChainRelations)
		{
			predecessorJobNode = jobNodeIdJobNodeMap.get(jobChainRelation.getPredecessorNodeId());
			successorJobNode = jobNodeIdJobNodeMap.get(jobChainRelation.getSuccessorNodeId());

			if (successorJobNode == null)
			{
				successorJobNode = new JobNode(jobIdMap.get(jobChainRelation.getSuccessorJobId()));
				successorJobNode.setJobNodeId(jobChainRelation.getSuccessorNodeId());
			}
			jobNodeIdJobNodeMap.put(successorJobNode.getJobNodeId(), successorJobNode);

			// A relation with no predecessor job whose successor is the chain's root job marks the
			// root node; a null node id falls back to 1.
			if ((jobChainRelation.getPredecessorJobId() == 0) && jobChain.getRootJobID().equals(jobChainRelation.getSuccessorJobId()))
			{
				rootJobNodeId = jobChainRelation.getSuccessorNodeId();
				if (rootJobNodeId == null)
				{
					rootJobNodeId = 1;
				}
			}

			if (predecessorJobNode == null && jobChainRelation.getPredecessorJobId() != 0)
			{
				predecessorJobNode = new JobNode(jobIdMap.get(jobChainRelation.getPredecessorJobId()));
				predecessorJobNode.setJobNodeId(jobChainRelation.getPredecessorNodeId());
				jobNodeIdJobNodeMap.put(predecessorJobNode.getJobNodeId(), predecessorJobNode);
			}

			JobChainRelationLink jobChainRelationLink = new JobChainRelationLink();

			jobChainRelationLink.setId(jobChainRelation.getRelationId());
			jobChainRelationLink.setJobChainRelationCondition(jobChainRelation.getCondition());
			jobChainRelationLink.setPredecessorJobNode(predecessorJobNode);
			jobChainRelationLink.setSuccessorJobNode(successorJobNode);

			// Relations without a predecessor node add no edge, so the root keeps no predecessor
			// ids.
			if (predecessorJobNode != null)
			{
				successorJobNode.addPredecessorJobNodeId(predecessorJobNode.getJobNodeId());
				predecessorJobNode.addSuccessorJobNodeId(successorJobNode.getJobNodeId());
			}

			jobChainRelationLinks.put(jobChainRelationLink.getId(), jobChainRelationLink);

		}
		// Layout runs only after all relations are read, so every edge is known when levels are
		// computed.
		refreshUI();
	}

	public int getCanvasWidth()
	{
		return canvasWidth;
	}

	public int getCanvasHeight()
	{
		return canvasHeight;
	}

	public Map<Integer, JobNode> getJobNodeIdJobNodeMap()
	{
		return jobNodeIdJobNodeMap;
	}

	public JobChain getJobChain()
	{
		return jobChain;
	}
}
