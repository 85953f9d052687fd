package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestException;
import com.ixleria.common.rest.RestResponse;
import com.ixleria.common.rest.ServiceStatusResponse;
import com.ixleria.core.tags.Tag;
import com.ixleria.core.user.ApplicationUser;
import com.ixleria.core.user.CreateApplicationUser;
import com.ixleria.core.user.CreateUser;
import com.ixleria.core.user.User;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Client for the core services REST API. The base URL is kept in a static field, so every instance
 * shares the same resolved URL.
 */
public class CoreRestClient extends RestClient {

   protected static final Logger log = Logger.getLogger(CoreRestClient.class);
 
   /**
    * Shared cache of the base URL. Null or empty means not yet resolved. Clearing it affects all
    * instances of the class.
    */
   protected static String serviceBaseUrl;


   @Override
   public String getServiceBaseUrl() throws RestException {
      try {
         // Resolved lazily on first use. An empty string counts the same as null, so a blank value
         // makes the next call look it up again.
         if ((CoreRestClient.serviceBaseUrl == null) || CoreRestClient.serviceBaseUrl.isEmpty()) {
            CoreRestClient.serviceBaseUrl = CoreConfiguration.getIxleriaCoreServicesBaseUrl();

            // If configuration also gives null or empty, this throws instead of returning. The
            // cache stays unset, so a later call retries the lookup.
            if ((CoreRestClient.serviceBaseUrl == null) || CoreRestClient.serviceBaseUrl.isEmpty()) {
               throw getRestException("Messages.unable-to-get-core-services-url");
            }
         }
         return CoreRestClient.serviceBaseUrl;
      } catch (IOException iox) {
         // An IOException from reading the configuration is wrapped as a RestException with a
         // message key.
         throw getRestException("Messages.exception-occurred-getting-core-services-url", iox);
      }
   }

   @Override
   public void refreshServiceBaseUrl() throws RestException {
      // Clearing first forces a fresh lookup. If that lookup fails, the cache stays null and the
      // exception reaches the caller.
      CoreRestClient.serviceBaseUrl = null;
      this.getServiceBaseUrl();
   }

   /**
    * Returns the result object of GET /Version. A RestException is rethrown with a message key.
    */
   public String getVersion() throws RestException {
      try {
         RestResponse<String> restResponse = this.get("/Version", 
            new TypeReference<String>() {} );
         return restResponse.getResultObject();
      }
      catch (RestException x) {
         throw getRestException("Messages.exception-occurred-getting-core-services-version", x);
      }
   }

   public List<RestCoreInstance> getInstances() throws RestException {
      try {
         RestResponse<ArrayList<RestCoreInstance>> restResponse = 
            this.get("/Instances", 
               new TypeReference<ArrayList<RestCoreInstance>>() {} );
         return restResponse.getResultObject();
      }
      catch (RestException x) {
         throw getRestException("Messages.exception-occurred-getting-all-core-services-instances", x);
      }
   }

   /**
    * This method gets a list of applications from core services
    * @return a list of applications
    * @throws RestException
    */
   public List<CoreApplication> getApplications() throws RestException {
      try {
         RestResponse<ArrayList<CoreApplication>> restResponse = 
            this.get("/Applications", 
               new TypeReference<ArrayList<CoreApplication>>() {} );
         return restResponse.getResultObject();
      }
      catch (RestException x) {
         throw getRestException("Messages.exception-occurred-getting-all-core-services-applications", x);
      }
   }
   
   /**
    * This method gets instances for a specified application
    * @param applicationId the application to get the instances for
    * @return and array list of instances that belong to the application
    * @throws RestException
    */
   public List<RestCoreInstance> getManagedInstancesForApplication(int applicationId) throws RestException {
      // Only instances with ismanaged=true are requested.
      try {
         RestResponse<ArrayList<RestCoreInstance>> restResponse = 
            this.get("/Applications/" + Integer.toString(applicationId) + "/Instances?ismanaged=true" , 
               new TypeReference<ArrayList<RestCoreInstance>>() {} );
         return restResponse.getResultObject();
      }
      catch (RestException x) {
         throw getRestException("Messages.exception-occurred-getting-all-core-services-application-instances", x);
      }
   }


    /**
     * This method gets non-managed instances for a specified application
     * @param applicationId the application to get the instances for
     * @return and array list of instances that don't belong to the application
     * @throws RestException
     */
    public List<RestCoreInstance> getNonManagedInstancesForApplication(int applicationId) throws RestException {
        try {
            // Same path as the managed query, but with ismanaged=false.
            RestResponse<ArrayList<RestCoreInstance>> restResponse =
                    this.get("/Applications/" + Integer.toString(applicationId) + "/Instances?ismanaged=false" ,
                            new TypeReference<ArrayList<RestCoreInstance>>() {});
            return restResponse.getResultObject();
        } catch (RestException x) {
            throw getRestException("Messages.exception-occurred-getting-all-core-services-application-instances", x);
        }
    }


   /**
    * Set the email address for the specified user.
    *
    * @param userId the user to change
    * @param address the new email address
    *
    * @throws RestException
    */
   public void setUserEmailAddress(final int userId, final String address) throws RestException {
      try {
         put("/Users/" + userId + "?isactive=&email=" + encodeQueryValue(address));
      } catch (RestException x) {
         throw getRestException("Exception setting user email address", x);
      }
   }

   /**
    * Throws unless the status is exactly 200 and a result object came back. The result is read
    * before the status is checked.
    */
   public User createUser(CreateUser user) throws RestException {
      RestResponse<User> response = this.post("/Users", user,
              new TypeReference<User>() {} );
      User result = response.getResultObject();
      // Any other status, including 201 or 204, is treated as a failure.
      if (response.getHttpReturnCode() != HttpURLConnection.HTTP_OK)
         throw new RestException("Server returned " + response.getHttpReturnCode());
      if (result == null)
         throw new RestException("Server did not receive a valid response object");
      return result;
   }

   /**
    * This method updates a user.
    *
    * @param user The user to update
    *
    * @throws RestException
    */
   public void updateUser(final User user) throws RestException {
      final String email;
      // A null email is sent as an empty value, because encodeQueryValue would otherwise send the
      // text "null".
      if (user.getEmail() == null)
         email = "";
      else
         email = user.getEmail();

      // isEnabled() is written as "true" or "false". Username and email are both URL-encoded.
      final RestResponse<Object> response = put("/Users/" + user.getId() + "?isactive=" + user.isEnabled() + "&newname=" + encodeQueryValue(user.getUsername()) + "&email=" + encodeQueryValue(email));
      if (response.getHttpReturnCode() != HttpURLConnection.HTTP_OK)
         throw new RestException("Server returned " + response.getHttpReturnCode());
   }

   /**
    * String.valueOf turns null into the literal "null", so callers must replace null themselves.
    * Every JVM supports UTF-8, so the catch only wraps the checked exception.
    */
   private static String encodeQueryValue(final String value) {
      try {
         return URLEncoder.encode(String.valueOf(value), "UTF-8");
      } catch (UnsupportedEncodingException e) {
         throw new IllegalStateException(e);
      }
   }

   /**
    * Same checks as createUser: status 200 and a non-null result, otherwise RestException.
    */
   public ApplicationUser addUserToApplication(
           int applicationId,
           CreateApplicationUser createRequest) throws RestException {
      RestResponse<ApplicationUser> response = this.post(
              "/Applications/" + applicationId + "/Users",
              createRequest,
              new TypeReference<ApplicationUser>() {} );
      ApplicationUser result = response.getResultObject();
      if (response.getHttpReturnCode() != HttpURLConnection.HTTP_OK)
         throw new RestException("Server returned " + response.getHttpReturnCode());
      if (result == null)
         throw new RestException("Server did not receive a valid response object");
      return result;
   }

   /**
    * Deletion is sent as a PUT with method=delete, and the ids travel in the request body.
    */
   public void deleteUsers(List<Integer> userIds) throws RestException {
      RestResponse<Object> response = this.put("/Users?method=delete", userIds);
      if (response.getHttpReturnCode() != HttpURLConnection.HTTP_OK)
         throw new RestException("Server returned " + response.getHttpReturnCode());
   }
   
   /**
    * This method adds tags to a specified instance
    * @param instanceId the instance id to add the tags to
    * @param tags the list of tags to add to the instance
    * @throws RestException 
    */
   public void addTagsToInstance(final int instanceId, List<Tag> tags) throws RestException {
      // The response is not inspected. Only an exception thrown by put reaches the caller.
      // action=ADD adds to the instance's tags.
      this.put("/Instances/" + instanceId + "/Tags?action=ADD", tags);
   }

   /**
    *  This method sets tags for an instance
    *  @param instanceId The instance to set tags for
    *  @param tags a list of the tags to set
    * @throws RestException
    */
   public void setInstanceTags(final int instanceId, final List<Tag> tags) throws RestException {
      // No action parameter here, unlike the ADD and DELETE variants.
      this.put("/Instances/" + instanceId + "/Tags", tags);
   }

   /**
    * This method removes tags to a specified instance
    * @param instanceId the instance id to remove the tags from
    * @param tags the list of tags to remove from the instance
    * @throws RestException 
    */   
   public void removeTagsFromInstance(final int instanceId, List<Tag> tags) throws RestException {
      // action=DELETE removes the listed tags. As with ADD, the response is ignored.
      this.put("/Instances/" + instanceId + "/Tags?action=DELETE", tags);
   }   
   
   /**
    * Get the status from the core service
    * @return the service status
    * @throws RestException
    */
   public ServiceStatusResponse getServiceStatus() throws RestException {
      // Returns the result object of GET /Status. A RestException is rethrown with a message key.
      try {
         RestResponse<ServiceStatusResponse> restResponse =
                 this.get("/Status",
               new TypeReference<ServiceStatusResponse>() {} );
         return restResponse.getResultObject();
      }
      catch (RestException x) {
         throw getRestException("Messages.exception-occurred-getting-core-services-service-status", x);
      }
   }

}
