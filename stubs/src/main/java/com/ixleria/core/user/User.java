// Stand-in for the maker's framework class com.ixleria.core.user.User (not served by any registry): only the members this project calls.
package com.ixleria.core.user;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

import org.springframework.security.GrantedAuthority;
import org.springframework.security.userdetails.UserDetails;

/**
 * The logged-in core-services user: the Spring Security principal, kept in the session. It carries
 * the service token sent with REST calls and the roles the authentication provider granted.
 * Read from JSON with the core service's PascalCase names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements UserDetails {

    private static final long serialVersionUID = 1L;

    private static final String ROLE_ADMIN = "ROLE_ADMIN";
    private static final String ROLE_GUEST = "ROLE_GUEST";

    @JsonProperty("Id")
    private int id;

    @JsonProperty("Username")
    @JsonAlias({ "UserName", "Name" })
    private String username;

    @JsonProperty("Email")
    @JsonAlias("EmailAddress")
    private String email;

    /** The Windows account, "DOMAIN\name". */
    @JsonProperty("Account")
    private String account;

    /** A user is active unless the service says otherwise. */
    @JsonProperty("IsActive")
    @JsonAlias({ "Enabled", "IsEnabled" })
    private boolean enabled = true;

    @JsonProperty("IsCoreAdmin")
    @JsonAlias("CoreAdmin")
    private boolean coreAdmin;

    @JsonIgnore
    private String serviceToken;

    @JsonIgnore
    private GrantedAuthority[] grantedAuthorities = new GrantedAuthority[0];

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /** The account, or the user name when no account was given (login names have the same "DOMAIN\name" form). */
    public String getAccount() {
        return account != null ? account : username;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isCoreAdmin() {
        return coreAdmin;
    }

    public void setCoreAdmin(boolean coreAdmin) {
        this.coreAdmin = coreAdmin;
    }

    /** Admin of the product: the provider granted ROLE_ADMIN for the product the user logged in to. */
    public boolean isProductAdmin(String productName, String instanceName) {
        return hasAuthority(ROLE_ADMIN);
    }

    /** Guest (read-only) of the product: the provider granted ROLE_GUEST. */
    public boolean isProductGuest(String productName, String instanceName) {
        return hasAuthority(ROLE_GUEST);
    }

    private boolean hasAuthority(String role) {
        for (GrantedAuthority authority : grantedAuthorities) {
            if (authority != null && role.equals(authority.getAuthority())) {
                return true;
            }
        }
        return false;
    }

    @JsonIgnore
    public String getServiceToken() {
        return serviceToken;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public void setGrantedAuthorities(GrantedAuthority[] grantedAuthorities) {
        this.grantedAuthorities = grantedAuthorities == null ? new GrantedAuthority[0] : grantedAuthorities;
    }

    @Override
    @JsonIgnore
    public GrantedAuthority[] getAuthorities() {
        return grantedAuthorities;
    }

    /** The password is checked by the login service and never kept. */
    @Override
    @JsonIgnore
    public String getPassword() {
        return null;
    }

    @Override
    @JsonIgnore
    public boolean isAccountNonExpired() {
        return true;
    }

    @Override
    @JsonIgnore
    public boolean isAccountNonLocked() {
        return true;
    }

    @Override
    @JsonIgnore
    public boolean isCredentialsNonExpired() {
        return true;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof User)) {
            return false;
        }
        User that = (User) other;
        return id == that.id && Objects.equals(username, that.username);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, username);
    }

    @Override
    public String toString() {
        return "User[id=" + id + ", username=" + username + ", enabled=" + enabled + ", coreAdmin=" + coreAdmin + "]";
    }
}
