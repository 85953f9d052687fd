/*
 * Carries one instance's result as read from JSON, skipping unknown keys; restFault holds a
 * RestFault alongside the code and message.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixleria.common.rest.RestFault;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Outcome of a connection test, registration or agent action on one instance. Error code 0 with
 * an empty message means success; the defaults say so, because callers read the message without
 * a null check.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstanceConnectionStatus {
    private String instanceName;
    /**
     * Lombok's all-args constructor sets every field and can pass a null message; only the no-args
     * path gets these defaults.
     */
    private int errorCode = 0;
    private String errorMsg = "";
    private RestFault restFault;
}
