/*
 * Start and end of a maintenance window, exchanged as JSON through Jackson with Lombok-generated
 * accessors and constructors.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.SQLEnterpriseJobManager.serializers.CustomDateSerializer;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class MaintModeTime {

    /**
     * Both dates are written with CustomDateSerializer rather than Jackson's default date output.
     */
    @JsonSerialize(using = CustomDateSerializer.class)
    private Date startDateTime;

    @JsonSerialize(using = CustomDateSerializer.class)
    private Date endDateTime;
}
