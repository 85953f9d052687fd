/*
 * Binds an application id to its list of claims; the JsonProperty names map the capitalised JSON
 * keys ApplicationId and Claims onto these fields.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ApplicationClaim
{
    @JsonProperty("ApplicationId")
    private int applicationId;

    @JsonProperty("Claims")
    private ArrayList<Claim> claims;

}
