/*
 * Holds one job as a node of the job-chain designer: its display details, its layout position and
 * the ids of linked nodes. Either a JobListItem or a Job fills it through the matching update
 * overload, which every constructor calls. toJSONString turns it into labelled text fields for the
 * client, with dates shown in the client's time-zone offset. That offset is read from the current
 * ZK session when the object is created, so a node can only be built while a session exists that
 * holds the offset attribute.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer;

import com.ixleria.SQLEnterpriseJobManager.domain.Job;
import com.ixleria.SQLEnterpriseJobManager.domain.JobStatus;
import com.ixleria.SQLEnterpriseJobManager.domain.Owner;
import com.ixleria.SQLEnterpriseJobManager.domain.RunOutcome;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.JobException;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.JobListItem;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.apache.commons.lang.StringUtils;
import org.zkoss.json.JSONAware;
import org.zkoss.json.JSONObject;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;

/**
 * The type Job node.
 */
@Data
public class JobNode implements JSONAware, Cloneable{
  private int jobId;
  private int instanceId;
  private String name;
  private JobStatus status;
  private String instanceName;
  private Boolean enabled;
  /**
   * These defaults hold only until the constructor's update call overwrites them with whatever the
   * source job returns, which may be null.
   */
  private RunOutcome lastRunOutcome = RunOutcome.UNKNOWN;
  private long lastRunDuration = 0;
  private Date lastRun = new Date();
  private Date nextRun = new Date();
  private String category;
  private Owner owner;
  /**
   * Level and x/y come from the caller, not from the job; they place the node in the designer
   * layout.
   */
  private int level;
  private int x, y;

  private int jobNodeId;
  /**
   * Both id lists start null and are created by the first add call; the remove methods treat null
   * as empty.
   */
  private List<Integer> successorJobNodeIds;
  private List<Integer> predecessorJobNodeIds;

  /**
   * Field initializers run before each constructor body, so the session and offset are captured at
   * creation; parseInt throws NumberFormatException if the attribute is not an integer string.
   */
  Session session = Sessions.getCurrent();
  int clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());

  /**
   * Places the node at level 0 and position (0, 0).
   */
  public JobNode(JobListItem job) throws JobException{
    this.update(job, 0, 0, 0);
  }

  public JobNode(JobListItem job, int level, int x, int y) throws JobException{
    this.update(job, level, x, y);
  }

  public JobNode(Job job) throws JobException{
    this.update(job, 0, 0, 0);
  }

  public JobNode(Job job, int level, int x, int y) throws JobException{
    this.update(job, level, x, y);
  }

  /**
   * Update.
   *
   * @param job   the job
   * @param level the level
   * @param x     the x
   * @param y     the y
   * @throws JobException the job exception
   */
  public void update(JobListItem job, int level, int x, int y) throws JobException{
    // A missing job or job name is rejected with a JobException that carries a label key rather
    // than message text.
    if(job == null || job.getName() == null){
      throw new JobException("Sjm.Labels.sqljobmanager-service-returned-invalid-job");
    }
    // Every field, including the layout values, is overwritten, so calling update again replaces
    // the whole node.
    this.jobId = job.getId();
    this.instanceId = job.getInstanceId();
    this.name = job.getName();
    this.status = job.getStatus();
    this.instanceName = job.getInstanceName();
    this.enabled = job.getEnabled();
    this.lastRunOutcome = job.getLastRunOutcome();
    this.lastRunDuration = job.getLastRunDuration();
    this.lastRun = job.getLastRun();
    this.nextRun = job.getNextRun();
    this.category = job.getCategory();
    this.owner = job.getOwner();
    this.level = level;
    this.x = x;
    this.y = y;
  }

  /**
   * Update.
   *
   * @param job   the job
   * @param level the level
   * @param x     the x
   * @param y     the y
   * @throws JobException the job exception
   */
  public void update(Job job, int level, int x, int y) throws JobException{
    if(job == null || job.getName() == null){
      throw new JobException("Sjm.Labels.sqljobmanager-service-returned-invalid-job");
    }
    // Unlike the JobListItem overload, instanceId is not assigned here, and the run details are
    // read from the nested getJobRunDetails object.
    this.jobId = job.getId();
    this.name = job.getName();
    this.status = job.getStatus();
    this.instanceName = job.getInstanceName();
    this.enabled = job.getEnabled();
    this.lastRunOutcome = job.getJobRunDetails().getLastRunOutcome();
    this.lastRunDuration = job.getJobRunDetails().getLastRunDuration();
    this.lastRun = job.getJobRunDetails().getLastRun();
    this.nextRun = job.getJobRunDetails().getNextRun();
    this.category = job.getCategory();
    this.owner = job.getOwner();
    this.level = level;
    this.x = x;
    this.y = y;
  }


  /**
   * To json string string.
   *
   * @return the string
   */
  public String toJSONString() {

      // A HashMap is used, so key order in the output is not fixed; fields that are null are left
      // out of the map.
      Map<String, Object> jobNodeMap = new HashMap<>();
      jobNodeMap.put("jobId", jobId);

      if(name!=null){
        // Each backslash is doubled, e.g. a\b becomes a\\b.
        String jobName = name.toString().replace("\\", "\\\\");
        jobNodeMap.put("name",jobName);
      }
      if(category!=null){
        String jobCateogory = category.toString().replace("\\", "\\\\");
        jobNodeMap.put("category","Category- "+jobCateogory);
      }
      if(instanceName!=null){
        String jobInstanceName = instanceName.toString().replace("\\", "\\\\");
        jobNodeMap.put("instanceName","Instance- "+jobInstanceName);
      }
      jobNodeMap.put("level", level);
      if(owner!=null) {
        String jobOwner = owner.toString().replace("\\", "\\\\");
        jobNodeMap.put("owner", "Owner- " + jobOwner);
      }
      jobNodeMap.put("lastRun","LastRun- " + getDisplayValueFor(lastRun));
      jobNodeMap.put("duration",
          "Duration- "+TimeUtil.convertMilisecondsToHHMMSS((lastRunDuration * 1000)));
      // The status is shown as its localized label with the first letter capitalized.
      jobNodeMap.put("status","Status- " + StringUtils
          .capitalize(ELFunctions.getLabel(status.getI18nKey())));
      jobNodeMap.put("x", x);
      jobNodeMap.put("y", y);
      return JSONObject.toJSONString(jobNodeMap);
  }

  private String getDisplayValueFor(Date date){
    String displayValue = TimeUtil.convertToStringForTimeZone(date, clientOffset);
    // An empty formatted date is replaced by the localized not-available label.
    return displayValue.equals("") ? ELFunctions.getLabel("Labels.n-a") : displayValue;
  }

  /**
   * Add successor job node id.
   *
   * @param jobNodeId the job node id
   */
  public void addSuccessorJobNodeId(Integer jobNodeId){
    if(this.successorJobNodeIds == null){
      this.successorJobNodeIds = new ArrayList<>();
    }
    // Duplicates are not checked, so the same id can be added twice.
    this.successorJobNodeIds.add(jobNodeId);
  }

  /**
   * Remove successor job node id.
   *
   * @param jobNodeId the job node id
   */
  public void removeSuccessorJobNodeId(Integer jobNodeId){
    if(this.successorJobNodeIds == null){
      return;
    }

    // Only the first matching id is removed; returning right after the removal stops the loop from
    // iterating a list it has just changed.
    for(Integer childId : successorJobNodeIds){
      if(childId.equals(jobNodeId)){
        this.successorJobNodeIds.remove(childId);
        return;
      }
    }
  }

  /**
   * Add predecessor job node id.
   *
   * @param jobNodeId the job node id
   */
  public void addPredecessorJobNodeId(Integer jobNodeId){
    if(this.predecessorJobNodeIds == null){
      this.predecessorJobNodeIds = new ArrayList<>();
    }
    this.predecessorJobNodeIds.add(jobNodeId);
  }

  /**
   * Remove predecessor job node id.
   *
   * @param jobNodeId the job node id
   */
  public void removePredecessorJobNodeId(Integer jobNodeId){
    if(this.predecessorJobNodeIds == null){
      return;
    }

    // Same rule as for successors: only the first match is removed.
    for(Integer parentId : predecessorJobNodeIds){
      if(parentId.equals(jobNodeId)){
        this.predecessorJobNodeIds.remove(parentId);
        return;
      }
    }
  }

  @Override
  protected Object clone() throws CloneNotSupportedException {
    // Object.clone makes a shallow copy, so the id lists and Date objects are shared with the
    // copy.
    return super.clone();
  }

}
