/*
 * Models a link from a predecessor job node to a successor job node and serializes it to JSON as
 * start and end coordinates. Both nodes must be set before toJSONString is called, because the
 * coordinates are read from their positions.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.controllers.jobchains.designer;

import com.ixleria.SQLEnterpriseJobManager.domain.JobChainRelationCondition;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

import org.zkoss.json.JSONAware;
import org.zkoss.json.JSONObject;

@Data
public class JobChainRelationLink implements JSONAware, Cloneable {
  private JobNode predecessorJobNode;
  private JobNode successorJobNode;
  private int id;
  private JobChainRelationCondition jobChainRelationCondition;

  @Override
  public String toJSONString() {
    Map<String, Object> map = getMsonMap();
    return JSONObject.toJSONString(map);
  }

  private Map<String, Object> getMsonMap() {
    Map<String, Object> jsonMap = new HashMap<String, Object>();
    
    // The start point is offset 75 right and 150 down from the predecessor's x,y, and the end
    // point is offset 75 right of the successor's x,y. For example, nodes at (100,40) and
    // (300,400) give start (175,190) and end (375,400).
    int startX = this.predecessorJobNode.getX() + 75;
    int startY = this.predecessorJobNode.getY() + 150;
    
    int endX = this.successorJobNode.getX() + 75;
    int endY = this.successorJobNode.getY();
    
    jsonMap.put("startX", startX);
    jsonMap.put("startY", startY);
    jsonMap.put("endX", endX);
    jsonMap.put("endY", endY);
    return jsonMap;
  }

  public boolean canEqual(Object other) {
    return other instanceof JobChainRelationLink;
  }

  @Override
  protected Object clone() throws CloneNotSupportedException {
    // Object.clone is shallow, so a clone shares the same job nodes and condition objects.
    return super.clone();
  }
}
