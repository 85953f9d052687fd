/*
 * Holds one claim as type, resource and right strings, which Jackson maps to the capitalized JSON
 * names ClaimType, Resource and Right.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Claim {
    @JsonProperty("ClaimType")
    private String claimType;
    @JsonProperty("Resource")
    private String resource;
    @JsonProperty("Right")
    private String right;
}
