package com.ixleria.SQLEnterpriseJobManager.facade;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixleria.SQLEnterpriseJobManager.service.rest.CoreRestClient;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestException;
import com.ixleria.common.rest.RestResponse;
import com.ixleria.core.user.ApplicationUser;
import com.ixleria.core.user.AuthenticatedUser;
import com.ixleria.core.user.CreateApplicationUser;
import com.ixleria.core.user.CreateUser;
import com.ixleria.core.user.User;
import com.ixleria.core.user.Users;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;

/**
 * Contains methods related to manipulating users.
 *
 */
public class UserFacade {
	
	public static String DEFAULT_ROLE = "roleAnonymous";
	
	/**
	 * Get the authenticated user using basic authentication
	 *
	 * @return An instance of AuthenticatedUser representing the authenticated user.
	 * @throws RestException If authentication fails
	 */
	public static AuthenticatedUser authenticateUser(String principal, String credential) throws RestException {
	    CoreRestClient coreClient = new CoreRestClient();
	    // The supplied principal and credential are sent with this request only.
	    Credentials creds = new UsernamePasswordCredentials(principal, credential);

	    RestResponse<AuthenticatedUser> response = coreClient.get("/authenticate/basic",
	    		new TypeReference<AuthenticatedUser>() {}, creds);
	    AuthenticatedUser result = response.getResultObject();
	    // Unlike TagFacade, these messages are literal text rather than label keys.
	    if (response.getHttpReturnCode() != 200) {
	        throw new RestException("Server returned " + response.getHttpReturnCode(), new Serializable[0]);
	    }
	    if (result == null) {
	        throw new RestException("Server did not receive a valid response object", new Serializable[0]);
	    }
	    return result;
	}
	
	/**
	 * Retrieve list of user represented by instance of Users.
	 * @return An instance of Users.
	 *
	 * @throws RestException RestException
	 */
	public static Users getUsers() throws RestException {
	
	CoreRestClient coreClient = new CoreRestClient();
	RestResponse<Users> response = coreClient.get("/Users", new TypeReference<Users>(){});
	Users result = response.getResultObject();
	if (response.getHttpReturnCode() != 200) {
	  throw new RestException("Server returned " + response.getHttpReturnCode(), new Serializable[0]);
	}
	if (result == null) {
	  throw new RestException("Server did not receive a valid response object",new Serializable[0]);
	}
	return result;
	}
	
	/**
	 * Creates a user from the given user's name and e-mail, then adds it
	 * to the specified application with the given roles.
	 *
	 * @return An instance of ApplicationUser representing the newly created application user.
	 *
	 * @throws RestException RestException
	 */
	public static ApplicationUser createUser(User user, int appId, String[] roles) throws RestException {
		
		CreateUser createUser = new CreateUser();
		createUser.setUsername(user.getUsername());
		createUser.setEmail(user.getEmail());
		// The type is fixed to "U" for every user created here.
		createUser.setType("U");
		
		CoreRestClient coreClient = new CoreRestClient();
		// These are two separate server calls. If adding to the application throws, the user
		// created here already exists and nothing in this method removes it.
		User newUser = coreClient.createUser(createUser);

		CreateApplicationUser createAppUser = new CreateApplicationUser(newUser.getId());
		List<String> createRoles = createAppUser.getRoles();
		// Roles are appended in array order to the request's role list. A null array throws before
		// the second server call, after the user has been created.
		for (String role : roles) {
			createRoles.add(role);
		}
		ApplicationUser appUser = coreClient.addUserToApplication(appId, createAppUser);
		return appUser;
	}
	
	/**
	 * Updates user
	 *
	 * @param user User model
	 */
	public static void updateUser(User user) throws RestException {
		CoreRestClient coreClient = new CoreRestClient();
		coreClient.updateUser(user);
	}
	
	/**
	 * Deletes users
	 *
	 * @param usersForDelete Users to delete
	 */
	public static void deleteUsers(List<User> usersForDelete) throws RestException {
		// Only the ids are sent, so an empty input list sends an empty id list.
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (User user : usersForDelete) {
			ids.add(user.getId());
		}
		CoreRestClient coreClient = new CoreRestClient();
		coreClient.deleteUsers(ids);
	}
}
