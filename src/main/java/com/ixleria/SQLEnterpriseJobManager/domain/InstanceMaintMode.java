/*
 * Carries an instance's id and name with its list of maintenance-mode time entries for JSON
 * binding. Unknown properties are ignored, and the generated all-arguments constructor takes the
 * list, the id and the name in that order.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"maintModeTime", "instanceID", "instanceName"})))
@NoArgsConstructor
@ToString
@EqualsAndHashCode
public class InstanceMaintMode {

    @Getter
    @Setter
    private List<MaintModeTime> maintModeTime;

    @Getter
    @Setter
    private Integer instanceID;

    @Getter
    @Setter
    private String instanceName;
}
