/*
 * Builds request paths for logging in, managing users and managing role assignments on the core
 * services, then sends them through RestClient's inherited get, post, put and delete and returns
 * the response's result object. Each path comes from a RestMethods template whose brace
 * placeholders are filled by String.replace. {applicationId} is always the SQL_JOB_MANAGER product
 * code. Most methods catch RestException and rethrow it through getRestException with a message
 * key. The services base URL is cached in a static field shared by all instances;
 * refreshServiceBaseUrl clears and reloads it.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest.client;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixleria.SQLEnterpriseJobManager.common.Products;
import com.ixleria.SQLEnterpriseJobManager.domain.ApplicationRole;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteApplicationUser;
import com.ixleria.SQLEnterpriseJobManager.domain.RemoteUser;
import com.ixleria.SQLEnterpriseJobManager.domain.RolesUser;
import com.ixleria.SQLEnterpriseJobManager.domain.UserInfo;
import com.ixleria.SQLEnterpriseJobManager.facade.UserPreference;
import com.ixleria.SQLEnterpriseJobManager.service.rest.CoreConfiguration;
import com.ixleria.SQLEnterpriseJobManager.service.rest.CoreRestClient;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestClient;
import com.ixleria.SQLEnterpriseJobManager.utils.SjmSecurityUtils;
import com.ixleria.common.rest.KeyValue;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestException;
import com.ixleria.common.rest.RestResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.NonNull;

import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.log4j.Logger;

/**
 * The CoreRestClientWrapper class provides a set of methods used for users.
 */
public class CoreRestClientWrapper extends RestClient {

    protected static final Logger log = Logger.getLogger(CoreRestClient.class);

    /**
     * Shared cache for the base URL across every instance; null or empty means it has not been
     * loaded yet.
     */
    protected static String serviceBaseUrl = null;

    /**
     * Get the API Base URL for the Ixleria Core Services.
     * This method will call CoreConfiguration to get the services URL.
     * The second time this method is called it will return the previous value used. To get a new value you should call refreshServiceBaseUrl
     * @return a String representing the Services Base URL
     * @exception RestException if an error occurs
     */
    public String getServiceBaseUrl() throws RestException {
        try {
            // An empty value is treated like null, so a blank configuration value is fetched again
            // on each call instead of being cached.
            if (serviceBaseUrl == null || serviceBaseUrl.isEmpty()) {
                // get core services base url from the core configuration
                serviceBaseUrl = CoreConfiguration.getIxleriaCoreServicesBaseUrl();
            }
            return serviceBaseUrl;
        } catch (Exception exception) {
            // Catches any Exception, including runtime ones, so callers only ever see a
            // RestException from this method.
            throw getRestException("Messages.exception-occurred-getting-sqlelements-servicebaseurl", exception);
        }
    }


    /**
     * Refresh the API Base URL for the Ixleria Core Services. This just force a refresh of the serviceBaseUrl
     * @exception RestException if an error occurrs
     */
    public void refreshServiceBaseUrl() throws RestException {
        // Clearing the field first makes getServiceBaseUrl fetch again; if that fetch throws, the
        // field stays null and the next call retries.
        serviceBaseUrl = null;
        getServiceBaseUrl();
    }


    /**
     * Path templates for the core services calls; none holds a host. String.replace swaps every
     * occurrence of a placeholder, and a placeholder left unreplaced stays in the path as literal
     * text.
     */
    private enum RestMethods {
        //Get info from other repositories
        GET_BASIC_lOGIN("/login/basic/{applicationId}/{tokenFlag}"),
        GET_BASIC_LOGIN_BY_NAME("/sso/{applicationId}/{domain}/{userName}/{secretKey}"),
        GET_All_USERS("/Applications/{applicationId}/Users"),
        POST_USER("/Users"),
        DELETE_USER("/Users/{UserName}"),
        GET_ROLES_USERS("/Applications/{applicationId}/Users/{UserId}"),
        GET_APPLICATION_ROLES("/Applications/{applicationId}/Roles"),
        POST_ASSIGN_USER_ROLE("/Applications/{applicationId}/Users/{UserId}/Roles"),
        DELETE_USER_ROLE("/Applications/{applicationId}/Users/{UserId}/Roles"),
        /**
         * The only template with a query string; updateUser URL-encodes email and newName, while
         * UserId and isActive go in as plain String.valueOf text.
         */
        PUT_UPDATE_USER("/Users/{UserId}?isactive={isActive}&email={email}&newname={newName}");


        private String methodName;

        /**
         * Runs while the enum class is initialised, so a null template would make loading
         * RestMethods fail rather than a later call.
         */
        private RestMethods(@NonNull String methodName) {
            if (methodName == null) {
                throw new NullPointerException("methodName");
            }
            this.methodName = methodName;
        }

        public String getMethodName() {
            return methodName;
        }
    }

    /**
     * Basic login: the user name and password travel as HTTP credentials rather than in the path,
     * and tokenFlag is fixed to "1".
     */
    public UserInfo getUserBasic(String userName, String password) throws RestException
    {
        try {
            String url = new String(RestMethods.GET_BASIC_lOGIN.getMethodName());
            url = url.replace("{applicationId}", String.valueOf(Products.SQL_JOB_MANAGER.getProductCode()));
            url = url.replace("{tokenFlag}", "1");

            Credentials creds = new UsernamePasswordCredentials(userName, password);
            // The anonymous TypeReference subclass keeps the generic type at runtime so Jackson
            // can deserialise the body into UserInfo.
            RestResponse<UserInfo> restResponse = get(url, new TypeReference<UserInfo>() {
            },creds);
            return restResponse.getResultObject();
        } catch (RestException restException) {
            // Only RestException is wrapped; any other exception from building the request reaches
            // the caller unchanged.
            throw getRestException("Sjm.Messages.exception-occurred-getting-user", restException);
        }

    }

    /**
     * Login by name with no password: the path carries the domain, the bare user name and the
     * token signing key passed through SjmSecurityUtils.encryptBase64.
     */
    public UserInfo getUserBasicByName(String userName) throws RestException
    {
        try {
            // Reading the key or encrypting it can throw IOException, which is wrapped by the
            // catch below.
            String tokenSigningKey = CoreConfiguration.getTokenSigningKey();
            String secretKey = SjmSecurityUtils.encryptBase64(tokenSigningKey);

            // The pattern matches a single backslash, so "CORP\jdoe" splits into "CORP" and
            // "jdoe". A name without a backslash leaves no userData[1], and the resulting
            // ArrayIndexOutOfBoundsException is wrapped into a RestException below. Any text after a second
            // backslash is dropped.
            String[] userData = userName.split("\\\\");

            String url = new String(RestMethods.GET_BASIC_LOGIN_BY_NAME.getMethodName());
            url = url.replace("{applicationId}", String.valueOf(Products.SQL_JOB_MANAGER.getProductCode()));
            url = url.replace("{domain}", userData[0]);
            url = url.replace("{userName}", userData[1]);
            // The encrypted key is URL-encoded so characters such as '/', '+' or '=' cannot split
            // or change the path segment; domain and userName are inserted without encoding.
            url = url.replace("{secretKey}", java.net.URLEncoder.encode(secretKey, java.nio.charset.StandardCharsets.UTF_8));
            RestResponse<UserInfo> restResponse = get(url, new TypeReference<UserInfo>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-user", restException);
        } catch (IOException ioException){
            throw getRestException("Sjm.Messages.exception-occurred-getting-user", ioException);
        } catch (ArrayIndexOutOfBoundsException indexException){
            throw getRestException("Sjm.Messages.exception-occurred-getting-user", indexException);
        }
    }

    /**
     * Get the list of SQL Enterprise Jobmanager Users.
     * @return list of user account objects
     * @exception RestException if an error occurs
     */
    public List<RemoteApplicationUser> getUsers() throws RestException {
        try {
            String url = new String(RestMethods.GET_All_USERS.getMethodName());
            url = url.replace("{applicationId}", String.valueOf(Products.SQL_JOB_MANAGER.getProductCode()));

            RestResponse<List<RemoteApplicationUser>> restResponse = get(url, new TypeReference<List<RemoteApplicationUser>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-users", restException);
        }
    }

    /**
     * Sends remoteUser as the POST body and returns the user the server sends back, not the
     * argument.
     */
    public RemoteUser addUser(RemoteUser remoteUser) throws RestException
    {
        try {
            String url = new String(RestMethods.POST_USER.getMethodName());
            RestResponse<RemoteUser> restResponse = post(url, remoteUser, new TypeReference<RemoteUser>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-adding-user", restException);
        }
    }

    public void updateUser(RemoteUser remoteUser) throws RestException
    {
        try {
            String url = new String(RestMethods.PUT_UPDATE_USER.getMethodName());
            url = url.replace("{UserId}", String.valueOf(remoteUser.getId()));
            url = url.replace("{isActive}", String.valueOf(remoteUser.getIsActive()));
            url = url.replace("{email}", java.net.URLEncoder.encode(String.valueOf(remoteUser.getEmailAddress()), java.nio.charset.StandardCharsets.UTF_8));
            // Backslashes become '/' before encoding, so "CORP\jdoe" is sent as "CORP%2Fjdoe".
            String name = remoteUser.getName().replace('\\','/');
            url = url.replace("{newName}", java.net.URLEncoder.encode(name, java.nio.charset.StandardCharsets.UTF_8));
            // A RemoteUser response type is given, but the result is discarded.
            put(url, new TypeReference<RemoteUser>() {
            });
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-udpating-user", restException);
        }
    }

    /**
     * Sends a single key/value pair through a fresh CoreRestClient to "/UserPreferenceUpdate"
     * rather than through this class's own put. There is no try block, so a RestException from
     * that client reaches the caller unwrapped.
     */
    public void updateUserPreference(int productID, int userID, String key, String value) throws RestException
    {
            UserPreference updatePreference = new UserPreference(productID, userID, Arrays.asList(new KeyValue(key, value)));
            CoreRestClient client = new CoreRestClient();
            client.put("/UserPreferenceUpdate", updatePreference);

    }

    /**
     * The name's backslash is replaced by '|' before encoding, so "CORP\j doe" becomes "CORP|j
     * doe", then "CORP%7Cj+doe" from URLEncoder, then "CORP%7Cj%20doe".
     */
    public void removeUser(RemoteUser user) throws RestException
    {
        try {
            String name = user.getName().replace("\\", "|");
            String url = new String(RestMethods.DELETE_USER.getMethodName());
            // URLEncoder does form encoding and turns spaces into '+', which a path would read as
            // a literal plus sign, so it is rewritten as %20.
            url = url.replace("{UserName}", java.net.URLEncoder.encode(name, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20"));

            delete(url);
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-removing-user", restException);
        }
    }

    /**
     * Get the SQL Enterprise Jobmanager Roles assigned to a user.
     * @return the user with its Roles
     * @exception RestException if an error occurs
     */
    public RolesUser getRolesByUser(RemoteUser user) throws RestException {
        try {
            String url = new String(RestMethods.GET_ROLES_USERS.getMethodName());
            // getId() must be non-null; toString on a null id throws NullPointerException, which
            // the RestException catch does not cover.
            url = url.replace("{UserId}",user.getId().toString());
            url = url.replace("{applicationId}", String.valueOf(Products.SQL_JOB_MANAGER.getProductCode()));

            RestResponse<RolesUser> restResponse = get(url, new TypeReference<RolesUser>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-roles-by-user", restException);
        }
    }

    public List<ApplicationRole> getRoles() throws  RestException{

        try {
            String url = new String(RestMethods.GET_APPLICATION_ROLES.getMethodName());
            url = url.replace("{applicationId}", String.valueOf(Products.SQL_JOB_MANAGER.getProductCode()));

            RestResponse<List<ApplicationRole>> restResponse = get(url, new TypeReference<List<ApplicationRole>>() {
            });
            return restResponse.getResultObject();
        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-getting-roles", restException);
        }
    }

    /**
     * Sends a DELETE with a body: a one-element list holding the role. It returns the user's roles
     * as the server reports them afterwards.
     */
    public RolesUser removeRole(RemoteUser user, ApplicationRole role) throws RestException
    {
        try {
            String url = new String(RestMethods.DELETE_USER_ROLE.getMethodName());
            url = url.replace("{UserId}", user.getId().toString());
            url = url.replace("{applicationId}", String.valueOf(Products.SQL_JOB_MANAGER.getProductCode()));

            RestResponse<RolesUser> restResponse = delete(url,  new ArrayList(Arrays.asList(role)), new TypeReference<RolesUser>() {
            });
            return restResponse.getResultObject();

        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-to-remove-user", restException);
        }
    }

    /**
     * Uses the same path as removeRole; only the HTTP verb differs. The role is posted as a
     * one-element list.
     */
    public RolesUser assignRole(RemoteUser user, ApplicationRole role) throws RestException
    {
        try {
            String url = new String(RestMethods.POST_ASSIGN_USER_ROLE.getMethodName());
            url = url.replace("{UserId}", user.getId().toString());
            url = url.replace("{applicationId}", String.valueOf(Products.SQL_JOB_MANAGER.getProductCode()));

            RestResponse<RolesUser> restResponse = post(url,  new ArrayList(Arrays.asList(role)), new TypeReference<RolesUser>() {
            });
            return restResponse.getResultObject();

        } catch (RestException restException) {
            throw getRestException("Sjm.Messages.exception-occurred-to-assign-role-user", restException);
        }
    }

}
