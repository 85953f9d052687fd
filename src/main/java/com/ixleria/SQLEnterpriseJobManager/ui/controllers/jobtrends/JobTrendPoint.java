/*
 * Holds one job trend chart point and serialises it to a JSON object for the client, with a
 * display label added to each text field.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobtrends;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.zkoss.json.JSONAware;
import org.zkoss.json.JSONObject;

@Data
@AllArgsConstructor
public class JobTrendPoint implements JSONAware{

    private String jobName;
    private String instanceName;
    private Double jobDuration;
    private Integer runFrequency;
    private String result;

    @Override
    public String toJSONString() {
        Map<String, Object> map = new HashMap<>();
        // Null text fields are left out of the JSON; a job named Backup gives "name":"Name-
        // Backup".
        if(this.jobName!=null) {
            map.put("name", "Name- " + this.jobName.toString());
        }
        if(this.instanceName!=null) {
            map.put("instanceName", "Instance- " + this.instanceName.toString());
        }
        // Duration and frequency are always written, the duration after roundOff, so these two
        // keys are present even when their values are null.
        map.put("jobDuration", JobTrendDisplayRecord.roundOff(this.jobDuration));
        map.put("runFrequency", this.runFrequency);
        if(this.result!=null) {
            map.put("result", "Result- " + this.result.toString());
        }
        return JSONObject.toJSONString(map);
    }
}
