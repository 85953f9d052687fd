package com.ixleria.SQLEnterpriseJobManager.service.rest;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixleria.SQLEnterpriseJobManager.service.rest.client.SQLJobManagerRestClient;
import com.ixleria.SQLEnterpriseJobManager.ui.utils.WebUtil;
import com.ixleria.SQLEnterpriseJobManager.utils.URIUtil;
import com.ixleria.common.UIWorkerThread;
import com.ixleria.common.Utility;
import com.ixleria.common.rest.ICSTokenCredentials;
import com.ixleria.common.rest.JSONHelper;
import com.ixleria.common.rest.RestFault;
import com.ixleria.common.rest.RestResponse;
import com.ixleria.core.user.User;
import com.ixleria.cwf.model.Product;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Scanner;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.log4j.Logger;
import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;

/**
 * Base class for REST calls. get, post, put and delete build their URL from the current product's
 * REST URL and send it through the shared CoreRestClient. executeRequest instead uses the base URL
 * that subclasses supply through getServiceBaseUrl.
 */
public abstract class RestClient {

	protected final static Logger log = Logger.getLogger(RestClient.class);
	/**
	 * One static CoreRestClient instance is shared by every subclass and every thread.
	 */
	private static com.ixleria.common.rest.CoreRestClient restClient = com.ixleria.common.rest.CoreRestClient.getInstance();

	public abstract String getServiceBaseUrl() throws com.ixleria.SQLEnterpriseJobManager.service.rest.RestException;

	public abstract void refreshServiceBaseUrl() throws com.ixleria.SQLEnterpriseJobManager.service.rest.RestException;

	/* 
	 * Builds the full url from the rest url of the current product and the given method call url.
	 */

	private String buildUrl (String methodCallUrl) throws com.ixleria.SQLEnterpriseJobManager.service.rest.RestException{

		// The product is looked up on every call, so each request follows whichever product is
		// current at that moment.
		Product currentProduct = WebUtil.getCurrentProduct();

		log.debug("Inside buildUrl , Value of methodCallUrl : " + methodCallUrl); 
		log.debug("Inside buildUrl , Value of getRestUrl : " + (currentProduct != null ? currentProduct.getRestUrl() : null));

		// A null product fails before any request is sent, and that RestException reaches the
		// caller directly.
		if (currentProduct == null) {
			log.error(String.format("ERROR: Rest Call to %s failed as Current Product is null", methodCallUrl));

			throw new com.ixleria.SQLEnterpriseJobManager.service.rest.RestException("Current Product is null");
		}

		// Plain concatenation with no separator added. Callers' paths have already been
		// URL-encoded, so a path "jobs/1" arrives here as "jobs%2F1" and is appended to the REST
		// URL exactly like that.
		return currentProduct.getRestUrl() + methodCallUrl;
	}
	
	public Credentials getUserToken() {
		
		// The token comes from the security context of the calling thread. A UIWorkerThread's own
		// context is used only when the holder returns none.
		SecurityContext context = SecurityContextHolder.getContext();
		if (context == null)
		{
			Thread currentThread = Thread.currentThread();
			if (currentThread instanceof UIWorkerThread) 
			{
				context = ((UIWorkerThread)currentThread).getSecurityContext();
			}
		}
		if (context != null)
		{
			Authentication authentication = context.getAuthentication();
			if (authentication != null) 
			{
				Object principal = authentication.getPrincipal();
				if (principal instanceof User)
				{
					// Only a User principal yields credentials. Any other principal, a missing
					// authentication, or a missing context gives null.
					return new ICSTokenCredentials(((User)principal).getServiceToken());
				}
			} 
		}
		
		return null;
	}
	
	/**
	 * Always null here. Because the method is static, the call in executeRequest binds to this
	 * version, and a static method of the same name in a subclass is never used.
	 */
	public static Credentials getServiceToken() {
		return null;
	}

	/**
	 * This is an internal helper method for executing a HTTP GET request.
	 * 
	 * @param methodCallUrl
	 *            The remainder if the url of a given resource, such as "clusters/" or "clusters/{0}"
	 * @param responseObjectTypeReference
	 *            A type for the deserialize command to define the return object type for the
	 *            JSON to be deserialized to. If null then the return contents are not deserialized.
	 * @param <T>
	 *            A generic type to set to the type of the class which the returned JSON should be deserialized to.
	 * @return A Logic based RestResponse object with the return code and a POJO of the deserialized object (if any).
	 * @throws RestException
	 */
	public <T> RestResponse<T> get(String methodCallUrl, TypeReference<T> responseObjectTypeReference)
			throws com.ixleria.SQLEnterpriseJobManager.service.rest.RestException {
	    // The whole path is encoded, including "/" and "?". For example, "jobs/1 a+b" becomes
	    // "jobs%2F1+a%2Bb" and then "jobs%2F1+a+b". After the "+" restore, a space and a literal
	    // plus both reach the server as "+".
	    try{
            methodCallUrl = URLEncoder.encode(methodCallUrl, "UTF-8");
            // Keep plus signs unescaped
            methodCallUrl = methodCallUrl.replaceAll("%2B", "+");
        } catch (UnsupportedEncodingException ex){
            // Every JVM supports UTF-8, so this branch does not run in practice. If it did, the
            // request would continue with the unencoded path.
            WebUtil.showErrorBox(ex.getMessage(), new Object[]{"Sjm.Labels.exception-unsupported-ncoding-exception"});
        }
		log.debug("Jordan - RestClient - get 2 - Value of SQLJobManagerRestClient.isServiceAvailable : "+SQLJobManagerRestClient.isServiceAvailable);
		// While the service is flagged unavailable, no request is made. The caller receives a
		// synthetic status 400 with a null body instead of an exception.
		if(!SQLJobManagerRestClient.isServiceAvailable){
			log.debug("Jordan - RestClient - get 2 - Inside If before return");
			return new RestResponse<T>(400, null, "");
		}
		// Encoding has to happen before buildUrl, so that only the method path is escaped and the
		// product's REST URL stays intact.
		methodCallUrl = buildUrl(methodCallUrl);
		log.debug("Inside Get with 2 params , Value of methodCallUrl : " + methodCallUrl);
		return restClient.getProductData(methodCallUrl, responseObjectTypeReference);
	}

	/**
	 * This is an internal helper method for executing a HTTP GET request.
	 * 
	 * @param methodCallUrl
	 *            The remainder if the url of a given resource, such as "clusters/" or "clusters/{0}"
	 * @param responseObjectTypeReference
	 *            A type for the deserialize command to define the return object type for the
	 *            JSON to be deserialized to. If null then the return contents are not deserialized.
	 * @param credentials
	 *            Sent with the request in place of the user's token, as the login's user name and password.
	 * @param <T>
	 *            A generic type to set to the type of the class which the returned JSON should be deserialized to.
	 * @return A Logic based RestResponse object with the return code and a POJO of the deserialized object (if any).
	 * @throws RestException
	 */
	public <T> RestResponse<T> get(String methodCallUrl, TypeReference<T> responseObjectTypeReference,
			Credentials credentials) throws com.ixleria.SQLEnterpriseJobManager.service.rest.RestException {
	    // This overload never checks isServiceAvailable, so it still goes to the network while the
	    // two-argument get returns the synthetic 400.
	    try{
            methodCallUrl = URLEncoder.encode(methodCallUrl, "UTF-8");
            // Keep plus signs unescaped
            methodCallUrl = methodCallUrl.replaceAll("%2B", "+");
        } catch (UnsupportedEncodingException ex) {
            WebUtil.showErrorBox(ex.getMessage(), new Object[]{"Sjm.Labels.exception-unsupported-ncoding-exception"});
        }
		methodCallUrl = buildUrl(methodCallUrl);
		log.debug("Inside Get with 3 params, Value of methodCallUrl : " + methodCallUrl);
		return restClient.getProductData(methodCallUrl, responseObjectTypeReference, credentials);
	}

	/**
	 * This is an internal helper method for executing a HTTP POST request.
	 * 
	 * @param methodCallUrl
	 *            The remainder if the url of a given resource, such as "clusters/" or "clusters/{0}"
	 * @param <T>
	 *            A generic type to set to the type of the class which the returned JSON should be deserialized to.
	 * @return A Logic based RestResponse object with the return code and a POJO of the deserialized object (if any).
	 * @throws RestException
	 */
	public <T> RestResponse<T> post(String methodCallUrl) throws com.ixleria.SQLEnterpriseJobManager.service.rest.RestException {
		// With a null body and a null type reference, nothing is sent and the response is not
		// deserialized.
		return post(methodCallUrl, null, null);
	}

	/**
	 * This is an internal helper method for executing a HTTP POST request.
	 * 
	 * @param methodCallUrl
	 *            The remainder if the url of a given resource, such as "clusters/" or "clusters/{0}"
	 * @param requestObject
	 *            A generic object that is serialized to JSON and sent as the the body of the post operation.
	 * @param responseObjectTypeReference
	 *            A type for the deserialize command to define the return object type for the
	 *            JSON to be deserialized to. If null then the return contents are not deserialized.
	 * @param <T>
	 *            A generic type to set to the type of the class which the returned JSON should be deserialized to.
	 * @return A Logic based RestResponse object with the return code and a POJO of the deserialized object (if any).
	 * @throws RestException
	 */
	public <T> RestResponse<T> post(String methodCallUrl, Object requestObject,
			TypeReference<T> responseObjectTypeReference) throws com.ixleria.SQLEnterpriseJobManager.service.rest.RestException {
        try{
            methodCallUrl = URLEncoder.encode(methodCallUrl, "UTF-8");
            // Keep plus signs unescaped
            methodCallUrl = methodCallUrl.replaceAll("%2B", "+");
        } catch (UnsupportedEncodingException ex) {
            WebUtil.showErrorBox(ex.getMessage(), new Object[]{"Sjm.Labels.exception-unsupported-ncoding-exception"});
        }
		log.debug("Jordan - RestClient - post - Value of SQLJobManagerRestClient.isServiceAvailable : "+SQLJobManagerRestClient.isServiceAvailable);
		// The same availability short-circuit as the two-argument get: a 400 with a null body and
		// no network call.
		if(!SQLJobManagerRestClient.isServiceAvailable)
			return new RestResponse<T>(400, null, "");
		methodCallUrl = buildUrl(methodCallUrl);
		log.debug("Inside post , Value of methodCallUrl : " + methodCallUrl);
		return restClient.postProductData(methodCallUrl, requestObject, responseObjectTypeReference);
	}

	/**
	 * This is an internal helper method for executing a HTTP PUT request.
	 * 
	 * @param methodCallUrl
	 *            The remainder if the url of a given resource, such as "clusters/" or "clusters/{0}"
	 * @param <T>
	 *            A generic type to set to the type of the class which the returned JSON should be deserialized to.
	 * @return A Logic based RestResponse object with the return code and a POJO of the deserialized object (if any).
	 * @throws RestException
	 */
	public <T> RestResponse<T> put(String methodCallUrl) throws com.ixleria.SQLEnterpriseJobManager.service.rest.RestException {
		// Sends no body and asks for no deserialized result.
		return put(methodCallUrl, null);
	}

	/**
	 * This is an internal helper method for executing a HTTP PUT request.
	 * 
	 * @param methodCallUrl
	 *            The remainder if the url of a given resource, such as "clusters/" or "clusters/{0}"
	 * @param requestObject
	 *            A generic object that is serialized to JSON and sent as the the body of the put operation.
	 * @param <T>
	 *            A generic type to set to the type of the class which the returned JSON should be deserialized to.
	 * @return A Logic based RestResponse object with the return code and a POJO of the deserialized object (if any).
	 * @throws RestException
	 */
	public <T> RestResponse<T> put(String methodCallUrl, Object requestObject)
			throws com.ixleria.SQLEnterpriseJobManager.service.rest.RestException {
		// Adds a null type reference, so the response body is not deserialized.
		return put(methodCallUrl, requestObject, null);
	}

	/**
	 * This is an internal helper method for executing a HTTP PUT request.
	 * 
	 * @param methodCallUrl
	 *            The remainder if the url of a given resource, such as "clusters/" or "clusters/{0}"
	 * @param requestObject
	 *            A generic object that is serialized to JSON and sent as the the body of the put operation.
	 * @param responseObjectTypeReference
	 *            A type for the deserialize command to define the return object type for the
	 *            JSON to be deserialized to. If null then the return contents are not deserialized.
	 * @param <T>
	 *            A generic type to set to the type of the class which the returned JSON should be deserialized to.
	 * @return A Logic based RestResponse object with the return code and a POJO of the deserialized object (if any).
	 * @throws RestException
	 */
	public <T> RestResponse<T> put(String methodCallUrl, Object requestObject,
			TypeReference<T> responseObjectTypeReference) throws com.ixleria.SQLEnterpriseJobManager.service.rest.RestException {
        // PUT performs no isServiceAvailable check and is sent even while GET and POST are
        // short-circuited.
        try{
            methodCallUrl = URLEncoder.encode(methodCallUrl, "UTF-8");
            // Keep plus signs unescaped
            methodCallUrl = methodCallUrl.replaceAll("%2B", "+");
        } catch (UnsupportedEncodingException ex) {
            WebUtil.showErrorBox(ex.getMessage(), new Object[]{"Sjm.Labels.exception-unsupported-ncoding-exception"});
        }
		methodCallUrl = buildUrl(methodCallUrl);
		log.debug("Inside Put , Value of methodCallUrl : " + methodCallUrl);
		return restClient.putProductData(methodCallUrl, requestObject, responseObjectTypeReference);
	}

	/**
	 * This is an internal helper method for executing a HTTP DELETE request.
	 * 
	 * @param methodCallUrl
	 *            The remainder if the url of a given resource, such as "clusters/" or "clusters/{0}"
	 * @param <T>
	 *            A generic type to set to the type of the class which the returned JSON should be deserialized to.
	 * @return A Logic based RestResponse object with the return code and a POJO of the deserialized object (if any).
	 * @throws RestException
	 */
	public <T> RestResponse<T> delete(String methodCallUrl) throws com.ixleria.SQLEnterpriseJobManager.service.rest.RestException {
		// Sends no body and asks for no deserialized result.
		return delete(methodCallUrl, null);
	}

	/**
	 * This is an internal helper method for executing a HTTP DELETE request.
	 * 
	 * @param methodCallUrl
	 *            The remainder if the url of a given resource, such as "clusters/" or "clusters/{0}"
	 * @param requestObject
	 *            A generic object that is serialized to JSON and sent as the the body of the delete operation.
	 * @param <T>
	 *            A generic type to set to the type of the class which the returned JSON should be deserialized to.
	 * @return A Logic based RestResponse object with the return code and a POJO of the deserialized object (if any).
	 * @throws RestException
	 */
	public <T> RestResponse<T> delete(String methodCallUrl, Object requestObject)
			throws com.ixleria.SQLEnterpriseJobManager.service.rest.RestException {
		// Adds a null type reference, so the response body is not deserialized.
		return delete(methodCallUrl, requestObject, null);
	}

	/**
	 * This is an internal helper method for executing a HTTP DELETE request.
	 * 
	 * @param methodCallUrl
	 *            The remainder if the url of a given resource, such as "clusters/" or "clusters/{0}"
	 * @param requestObject
	 *            A generic object that is serialized to JSON and sent as the the body of the delete operation.
	 * @param responseObjectTypeReference
	 *            A type for the deserialize command to define the return object type for the
	 *            JSON to be deserialized to. If null then the return contents are not deserialized.
	 * @param <T>
	 *            A generic type to set to the type of the class which the returned JSON should be deserialized to.
	 * @return A Logic based RestResponse object with the return code and a POJO of the deserialized object (if any).
	 * @throws RestException
	 */
	public <T> RestResponse<T> delete(String methodCallUrl, Object requestObject,
			TypeReference<T> responseObjectTypeReference) throws com.ixleria.SQLEnterpriseJobManager.service.rest.RestException {
        // DELETE, like PUT, performs no isServiceAvailable check.
        try{
            methodCallUrl = URLEncoder.encode(methodCallUrl, "UTF-8");
            // Keep plus signs unescaped
            methodCallUrl = methodCallUrl.replaceAll("%2B", "+");
        } catch (UnsupportedEncodingException ex){
            WebUtil.showErrorBox(ex.getMessage(), new Object[]{"Sjm.Labels.exception-unsupported-ncoding-exception"});
        }
		methodCallUrl = buildUrl(methodCallUrl);
		log.debug("Inside Delete , Value of methodCallUrl : " + methodCallUrl);
		return restClient.deleteProductData(methodCallUrl, requestObject, responseObjectTypeReference);
	}


	/**
	 * The main helper method used to call all rest methods. This method executes any type of request method, adds
	 * credentials, and sets any body content. The requestBody and responseObjectTypeReference are optional depending on
	 * the kind http request method used and if the called rest method should return data. If there is an issue parsing
	 * the results or a problem communicating with the rest service then the RestException is used to capture what went
	 * wrong with the request.
	 * 
	 * @param httpRequest
	 *            The http request method to will be executed. For example an HttpPost or HttPut object.
	 * @param methodCallUrl
	 *            The remainder if the url of a given resource, such as "clusters/" or "clusters/{0}"
	 * @param requestObject
	 *            A generic object that is serialized to JSON and sent as the the body of the post operation.
	 * @param responseObjectTypeReference
	 *            A type for the deserialize command to define the return object type for the
	 *            JSON to be deserialized to. If null then the return contents are not deserialized.
	 * @param credentials
	 *            User credentials to provide authentication for the rest request.
	 * @param <T>
	 *            A generic type to set to the type of the class which the returned JSON should be deserialized to.
	 * @return A Logic based RestResponse object with the return code and a POJO of the deserialized object (if any).
	 */
	private <T> RestResponse<T> executeRequest(HttpRequestBase httpRequest, String methodCallUrl, Object requestObject,
			TypeReference<T> responseObjectTypeReference, Credentials credentials)
			throws com.ixleria.SQLEnterpriseJobManager.service.rest.RestException {
		try {
			// A fresh client is created for each request, so credentials registered on its
			// provider below apply only to this request.
			DefaultHttpClient httpclient = new DefaultHttpClient();
			
					// The path is query-encoded and then appended to the subclass base URL, not to
					// the current product's REST URL that buildUrl uses.
					String encodedMethodCallUrl = URIUtil.encodeQuery(methodCallUrl);
			
			URI uri = new URI(this.getServiceBaseUrl() + encodedMethodCallUrl);
			httpRequest.setURI(uri);
			log.debug(uri);

			// Lookup order: explicit credentials first, then the user token from the security
			// context, then getServiceToken, which is null in this class. The request can
			// therefore be sent without credentials.
			if (credentials == null) {
				credentials = getUserToken();
				
				if (credentials == null) {
					credentials = getServiceToken();
				}
			}
			if (credentials != null) {
				if (credentials instanceof ICSTokenCredentials) {
					// Only the token's length is logged, never its value.
					String token = ((ICSTokenCredentials)credentials).getToken();
					if (token == null || token.isEmpty())
						log.debug("Token was empty");
					else {
						log.debug("Token length = " + token.length());
					}
					// The raw token is sent as the Authorization header only when
					// CoreConfiguration enables REST authentication. Otherwise an ICS token is not
					// sent at all.
					if (CoreConfiguration.getAuthenticationForRest())
					    httpRequest.addHeader(new BasicHeader("Authorization", ((ICSTokenCredentials) credentials).getToken()));
				} else {
					// Any other credential type is registered on the client, scoped to the host
					// and port of the request URI.
					URI getUri = httpRequest.getURI();
					AuthScope scope = new AuthScope(getUri.getHost(), getUri.getPort());
					httpclient.getCredentialsProvider().setCredentials(scope, credentials);
				}
			}

			// A body is attached only when the request type can carry an entity and requestObject
			// is non-null. In every other case requestObject is ignored.
			if (httpRequest instanceof HttpEntityEnclosingRequestBase && requestObject != null) {
				httpRequest.addHeader(new BasicHeader("Content-Type", "application/json"));
				String jsonString = JSONHelper.serializeToJson(requestObject);
				log.debug(jsonString);
				// The JSON is encoded explicitly as UTF-8 rather than with the entity's default
				// charset.
				StringEntity jsonStringEntity = new StringEntity(jsonString, "UTF-8");
				((HttpEntityEnclosingRequestBase) httpRequest).setEntity(jsonStringEntity);
			}

			HttpResponse response = httpclient.execute(httpRequest);

			int httpReturnCode = response.getStatusLine().getStatusCode();
			log.debug("Status code:   " + httpReturnCode);

			// This check must run before the success codes, because 404 is also in that set. A 404
			// counts as a normal response only when its body reads as a RestFault.
			if (isServiceDown(httpReturnCode, response)) {
				throw getRestException("Messages.requested-service-not-available", httpReturnCode);
			}

			else if (httpReturnCode == HttpStatus.SC_OK || httpReturnCode == HttpStatus.SC_CONFLICT
					|| httpReturnCode == HttpStatus.SC_NOT_FOUND || httpReturnCode == HttpStatus.SC_CREATED) {
				T returnObject = null;
				if (responseObjectTypeReference != null)
					returnObject = (T) JSONHelper.deserializeFromJson(response.getEntity().getContent(),
							responseObjectTypeReference);

				return new RestResponse<T>(httpReturnCode, returnObject);
			} else if (httpReturnCode == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
				// On a 500, the body is read as a RestFault. The RestFault overload of
				// getRestException throws on its own, so the throw statement on that call is never
				// reached.
				RestFault restFault = (RestFault) JSONHelper.deserializeFromJson(
						response.getEntity().getContent(), new TypeReference<RestFault>() {
						});
				throw getRestException("Sjm.Messages.returned-internal-server-error", restFault, new Object[0]);
			} 
			
			else if (httpReturnCode == HttpStatus.SC_REQUEST_TOO_LONG) {
				// Headers and only the first token of the body are logged before the exception is
				// thrown.
				logHeadersAndContentFromResponse(response);
				throw getRestException("Sjm.Messages.rest-api-request-entity-too-large", httpReturnCode);
						
			}
			
			else {
				logHeadersAndContentFromResponse(response);
				throw getRestException("Messages.rest-api-returned-with-unexpected-return-code", httpReturnCode);
			}
		} catch (com.ixleria.SQLEnterpriseJobManager.service.rest.RestException | IOException | URISyntaxException x) {
			// Every failure inside the try is rewrapped here with the request URI as an argument
			// and the original exception as its cause. That includes the RestExceptions thrown
			// above for 413, 500 and unexpected codes.
			throw getRestException("Messages.exception-occurred-during-rest-api-call", x, httpRequest.getURI());
		}
	}

	/**
	 * Helper method to log the headers and content for the response into the default logger for
	 * the rest client. This should only be used only when the method could not be called successfully.
	 * 
	 * @param response
	 *            HTTP response object that contains the headers and return content.
	 */
	private void logHeadersAndContentFromResponse(HttpResponse response) throws IOException {
		// Only header values are logged, not header names.
		for (Header header : response.getAllHeaders())
			log.debug("Headers:   " + header.getValue());

		if (response.getEntity() != null && response.getEntity().getContent() != null)
			log.debug("Content:   " + convertStreamToString(response.getEntity().getContent()));
	}

	/**
	 * Helper method to convert an InputStream into a String
	 * 
	 * @param is
	 *            InputStream to be converted into data.
	 */
	static String convertStreamToString(InputStream is) {
		// Scanner splits on whitespace by default, so only the first token is returned. A body
		// "Bad request body" yields "Bad", and an empty stream yields "". Closing the Scanner also
		// closes the stream.
		Scanner s = new Scanner(is);
		try {
			return s.hasNext() ? s.next() : "";
		} finally {
			s.close();
		}
	}

	/**
	 * Method to determine if the returned data from the rest call or the returned http code determine if the service is
	 * not active or available.
	 * 
	 * @param httpReturnCode
	 *            The return code contained in the response form the http request call.
	 * @param response
	 *            HttpResponse object that is used to determine if the resource is returned.
	 */
	private boolean isServiceDown(int httpReturnCode, HttpResponse response) {
		// A 404 whose body cannot be read as a RestFault is treated as no service
		// being available to process the request.
		if (httpReturnCode == 404) {
			// Only an IOException marks the service as down. A body that parses keeps the 404 a
			// normal response, and any status other than 404 always returns false.
			try {
				JSONHelper.deserializeFromJson(response.getEntity().getContent(),
						new TypeReference<RestFault>() {
						});
			} catch (IOException x) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Builds the Logic based RestException to be thrown when a requested http operation cannot be performed
	 * successfully.
	 * 
	 * @param i18NString
	 *            The i18n string that can be looked up in the resource bundles to add more information to the exception
	 *            why it was thrown.
	 * @param x
	 *            The causing http request exception, typically an RestException or HttpException.
	 * @param args
	 *            Generic object array used to populate dynamic arguments in the i18NString
	 * @return The created and initialized Logic based RestException.
	 */
	protected com.ixleria.SQLEnterpriseJobManager.service.rest.RestException getRestException(String i18NString, Exception x, Object... args) {

		// The message key is logged with its arguments. The cause's message and stack are logged
		// when a cause exists, otherwise x's own. The returned exception wraps x itself, and the
		// caller must throw it.
		log.error(Utility.getMessage(i18NString, args));

		Throwable cause = x.getCause();
		if (cause != null) {
			log.error(cause.getMessage());
			log.error(Utility.getStackTrace(cause));
		} else {
			log.error(x.getMessage());
			log.error(Utility.getStackTrace(x));
		}

		return new com.ixleria.SQLEnterpriseJobManager.service.rest.RestException(x, i18NString, args);
	}

	/**
	 * Builds the Logic based RestException for a received REST fault and throws it.
	 * 
	 * @param i18NString
	 *            The i18n string that can be looked up in the resource bundles to add more information to the exception
	 *            why it was thrown.
	 * @param restFault
	 *            The received REST fault caused when the http request was executed ungracefully.
	 * @param args
	 *            Generic object array used to populate dynamic arguments in the i18NString
	 * @throws RestException
	 *            Always, the created and initialized Logic based RestException.
	 */
	protected com.ixleria.SQLEnterpriseJobManager.service.rest.RestException getRestException(String i18NString, RestFault restFault,
			Object... args) throws com.ixleria.SQLEnterpriseJobManager.service.rest.RestException {

		// Despite the return type, this overload always throws, so callers may write "throw" in
		// front of the call just to satisfy the compiler.
		log.error(Utility.getMessage(i18NString, args));

		// Log the current call stack alongside the received fault.
		Throwable throwable = new Throwable();
		throwable.setStackTrace(Thread.currentThread().getStackTrace());
		log.error(Utility.getStackTrace(throwable));

		// Fault details are logged only when a fault was deserialized. A null fault still leads to
		// the throw below.
		if (restFault != null)
			log.error(Utility.getMessage("Sjm.Messages.exception-was-returned-by", new Object[0]) + "\r\n"
					+ restFault.getMessage() + "\r\n" + restFault.getSource() + "\r\n" + restFault.getStackTrace());

		throw new com.ixleria.SQLEnterpriseJobManager.service.rest.RestException(i18NString, restFault, args);
	}

	/**
	 * Builds the Logic based RestException to be thrown when a requested http operation cannot be performed
	 * successfully.
	 * 
	 * @param i18NString
	 *            The i18n string that can be looked up in the resource bundles to add more information to the exception
	 *            why it was thrown.
	 * @param args
	 *            Generic object array used to populate dynamic arguments in the i18NString
	 * @return The created and initialized Logic based RestException.
	 */
	protected com.ixleria.SQLEnterpriseJobManager.service.rest.RestException getRestException(String i18NString, Object... args)
			throws com.ixleria.SQLEnterpriseJobManager.service.rest.RestException {

		// Logs only the resolved message, with no stack trace, and returns the exception without
		// throwing it.
		log.error(Utility.getMessage(i18NString, args));

		return new com.ixleria.SQLEnterpriseJobManager.service.rest.RestException(i18NString, args);
	}
}
