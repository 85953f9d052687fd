/*
 * Holds one job step's settings as a mutable bean that Jackson can fill from JSON, skipping
 * properties it does not recognise. Lombok's @Data builds the accessors, equals and hashCode, but
 * leaves alone the methods written here, so the two retry getters and toString below replace the
 * generated ones.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Data
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties( ignoreUnknown = true )
public class RemoteStep {

    @Getter
    @Setter
    private int id;

    @Getter
    @Setter
    private String name;

    @Getter
    @Setter
    private String subSystem;

    @Getter
    @Setter
    private String command;

    @Getter
    @Setter
    private String additionalParameters;

    @Getter
    @Setter
    private Integer cmdExecSuccessCode;

    @Getter
    @Setter
    private ActionConfiguration onSuccessAction;

    @Getter
    @Setter
    private ActionConfiguration onFailAction;

    @Getter
    @Setter
    private ServerConfiguration server;


    private Integer retryAttempts;


    private Integer retryInterval;

    @Getter
    @Setter
    private Integer osRunPriority;

    @Getter
    @Setter
    private String outputFileName;

    @Getter
    @Setter
    private Integer flags;

    @Getter
    @Setter
    private String proxy;


    @Getter
    @Setter
    private String stepDetails;


    @Getter
    @Setter
    private DBStatus status;


    /**
     * A step whose retry count was never set reports 0 instead of null, so callers can unbox the
     * result without a null check.
     */
    public Integer getRetryAttempts() {
        return retryAttempts != null ? retryAttempts : 0;
    }

    /**
     * Same null-to-0 default as getRetryAttempts, applied to the retry interval.
     */
    public Integer getRetryInterval() {
        return retryInterval != null ? retryInterval : 0;
    }

    /**
     * Gives a short label such as "3:Backup" from the id and name only, instead of Lombok's dump
     * of every field.
     */
    @Override
    public String toString() {
        return  getId() + ":" + getName();
    }
}
