/*
 * Links one RemoteJob to a list of instance ids held as strings. The fields are public and also
 * get Lombok accessors.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.util.List;

import lombok.Data;

@Data
public class JobOnMultipleInstances {
    public RemoteJob remoteJob;
    public List<String> instanceIds;
}
