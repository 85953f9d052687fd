/*
 * Flattens one indexed pair from a JobOverlap (the target run and the overlapping run at the same
 * position) into a display row with start and end dates, hh:mm:ss durations and total conflict
 * time. The constructor delegates to update, which can also be called again to refill the item.
 * The date display getters format the stored dates with a client offset read from the current ZK
 * session when the item is built, so items can only be created where a session holding that
 * attribute exists.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.joboverlap;

import com.ixleria.SQLEnterpriseJobManager.domain.JobOverlap;
import com.ixleria.SQLEnterpriseJobManager.domain.JobOverlapViewer;
import com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobs.JobException;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.TimeUtil;

import java.util.Date;

import lombok.Data;

import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;

@Data
public class JobOverlapListItem {

  //CHECKSTYLE:OFF
  private String instanceName;

  private Date targetJobStartTime;
  private Date targetJobEndTime;
  private String targetJobDuration;
  private String overlapJobName;
  private Date overlapJobStartTime;
  private Date overlapJobEndTime;
  private String overlapJobDuration;
  private String totalConflictTime;
  /**
   * Field initializers run before the constructor body, so the session and its offset attribute
   * must already exist; a missing attribute makes toString throw a NullPointerException and
   * construction fails.
   */
  Session session =  Sessions.getCurrent();
  int clientOffset = Integer.parseInt(session.getAttribute("ixleria-web-console-tz-offset").toString());

  //CHECKSTYLE:ON

  public JobOverlapListItem(JobOverlap jobOverlap, int position) throws JobException {
    update(jobOverlap, position);
  }

  public void update(JobOverlap jobOverlap, int position) throws JobException {
    // Only a null overlap or an empty overlap list is rejected here; position must still be a
    // valid index into both the target and the overlap lists or get throws.
    if (jobOverlap == null || jobOverlap.getOverlapJob().size() == 0) {
      throw new JobException("Sjm.Labels.sqljobmanager-service-returned-invalid-job");
    }

    // Target and overlap entries are read at the same position, so the two lists are treated as
    // parallel and each row pairs one target run with one overlapping run.
    instanceName = ((JobOverlapViewer) jobOverlap.getTargetJob().get(position)).getInstanceName();
    targetJobStartTime = ((JobOverlapViewer) jobOverlap.getTargetJob().get(position)).getRun();
    targetJobEndTime = ((JobOverlapViewer) jobOverlap.getTargetJob().get(position)).getEndTime();
    targetJobDuration = timeDuration(((JobOverlapViewer) jobOverlap.getTargetJob().get(position)).getRunDuration());
    overlapJobName = ((JobOverlapViewer) jobOverlap.getOverlapJob().get(position)).getJobName();
    overlapJobStartTime = ((JobOverlapViewer) jobOverlap.getOverlapJob().get(position)).getRun();
    overlapJobEndTime = ((JobOverlapViewer) jobOverlap.getOverlapJob().get(position)).getEndTime();
    overlapJobDuration = timeDuration(((JobOverlapViewer) jobOverlap.getOverlapJob().get(position)).getRunDuration());
    totalConflictTime = timeDuration(jobOverlap.getConflictTime());
  }

  /**
   * Hours are not capped, so for example 3725 seconds gives minutes 62 and seconds 5, then hours 1
   * and minutes 2, returning "01:02:05". A null duration fails on unboxing at the first
   * comparison.
   */
  private String timeDuration(Integer duration) {
    //The duration is in seconds.
    //Convert it to hrs:min:sec
    
    String returnVal = null;
    
    Integer hh = 0;
    Integer mm = 0;
    Integer ss = 0;
    ss = duration;

    if (ss >= 60) {
        mm = ss/ 60; 
        ss = ss % 60;
        
        if (mm >= 60) {
            hh = mm/ 60; 
            mm = mm % 60; 
        }
    }
    
    // Values below 10 get a leading zero; hours above 99 print in full, for example "120:00:00".
    returnVal = (hh > 9 ? hh : "0" + hh) + ":"
            + (mm > 9 ? mm : "0" + mm) + ":"
            + (ss > 9 ? ss : "0" + ss);
    return returnVal;
  }

    /**
     * The four display getters all format through TimeUtil using the same session offset captured
     * at construction.
     */
    public String getTargetJobStartTimeDisplayValue() {
      return TimeUtil.convertToStringForTimeZone(targetJobStartTime, clientOffset);
    }

    public String getTargetJobEndTimeDisplayValue() {
      return TimeUtil.convertToStringForTimeZone(targetJobEndTime, clientOffset);
    }

    public String getOverlapJobStartTimeDisplayValue() {
      return TimeUtil.convertToStringForTimeZone(overlapJobStartTime, clientOffset);
    }

    public String getOverlapJobEndTimeDisplayValue() {
      return TimeUtil.convertToStringForTimeZone(overlapJobEndTime, clientOffset);
    }  
}
