/*
 * Read-only view of one instance record: numeric id and rank, name, first- and last-seen dates,
 * owner, location and comments.
 */
package com.ixleria.SQLEnterpriseJobManager.facade;

import java.util.Date;

public interface CoreInstance {
  
  int getId();
  
  String getName();
  
  int getRank();
  
  Date getUtcFirstSeen();
  
  Date getUtcLastSeen();
  
  String getOwner();
  
  String getLocation();
  
  String getComments();
}
