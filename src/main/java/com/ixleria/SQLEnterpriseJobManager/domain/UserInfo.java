/*
 * Holds a user payload read from JSON: application claims, header values and a user object. It
 * also derives the user's role from those claims when first asked for it.
 */
package com.ixleria.SQLEnterpriseJobManager.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ixleria.core.user.User;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserInfo{

    private static final String IDENTITY_CLAIMS_ROLE = "http://schemas.microsoft.com/ws/2008/06/identity/claims/role";

    @JsonProperty("ApplicationClaims")
    private ArrayList<ApplicationClaim> applicationClaims;

    @JsonProperty("HeaderSignature")
    private String HeaderSignature;

    @JsonProperty("AuthorizationHeader")
    private String authorizationHeader;

    @JsonProperty("User")
    private User user;

    /**
     * Kept out of JSON and cached by getRole; while it stays null, every call scans the claims
     * again.
     */
    @JsonIgnore
    private UserRole role;

    public UserRole getRole(){

        if (role == null) {

            for (ApplicationClaim aplicationClaim : applicationClaims) {

                for (Claim claim : aplicationClaim.getClaims())
                    if (claim.getClaimType().equals(IDENTITY_CLAIMS_ROLE)) {

                        // Upper-cases the resource so that "admin" maps to ADMIN, and valueOf
                        // throws IllegalArgumentException when no constant matches. The loops
                        // never stop early, so the last role claim found wins.
                        String roleNameStr = claim.getResource().toUpperCase();
                        this.role = UserRole.valueOf(roleNameStr);

                    }
            }
        }

        return this.role;

    }

}
