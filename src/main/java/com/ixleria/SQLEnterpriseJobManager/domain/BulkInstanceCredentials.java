/*
 * Pairs one set of instance credentials and one set of WMI credentials with a list of instance
 * names, using Lombok-generated accessors and constructors.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class BulkInstanceCredentials {
    private List<String> instanceNames;
    private InstanceCredentials instanceCredentials;
    private WMICredentials wmiCredentials;
}
