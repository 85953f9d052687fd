package com.ixleria.SQLEnterpriseJobManager.facade;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixleria.SQLEnterpriseJobManager.instance.Instance;
import com.ixleria.SQLEnterpriseJobManager.instance.SelectedInstance;
import com.ixleria.SQLEnterpriseJobManager.service.rest.CoreRestClient;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestException;
import com.ixleria.common.rest.RestResponse;
import com.ixleria.core.tags.IntList;
import com.ixleria.core.tags.SetInstances;
import com.ixleria.core.tags.Tag;
import com.ixleria.core.tags.WeightedTag;

import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Provides access to the REST server for various tag-related capabilities.
 *
 */
public class TagFacade  {
	
	/**
	 * Constructs TagFacade.
	 */
	public TagFacade () {
		super();
	}
	
	/**
	 * Retrieves the weighted tags.
	 * @return list of tags
	 * @throws RestException exception
	 */
	public static List<WeightedTag> getTags() throws RestException{
		
		// A new client is built for each call, and TagFacade holds no client of its own.
		CoreRestClient coreClient = new CoreRestClient();
	 	RestResponse<ArrayList<WeightedTag>> response = coreClient.get("/Tags", new TypeReference<ArrayList<WeightedTag>>(){});
	 	List<WeightedTag> result = response.getResultObject();
	 	// The status is checked before the body, so any non-200 reply fails with its status code
	 	// even when a body was parsed. A 200 with no parsed body fails with the separate message
	 	// key below.
	 	if (response.getHttpReturnCode() != 200) {
	 		throw new RestException("Labels.server-returned-x", new Serializable[] {response.getHttpReturnCode()});
	 	}
	 	if (result == null) {
	 		throw new RestException("Labels.server-did-not-receive-valid-response-object",new Serializable[0]);
	 	}
	 	return result;
	}
	
	/**
	 * Retrieves list of weighted tags applied to the instance represented by the specified unique identifier.
	 * @param machineId the unique identifier for the instance.
	 * @return List of weighted tags applied to the instance represented by the specified unique identifier.
	 * @throws RestException exception
	 */
	public static List<WeightedTag> getInstanceTags(int machineId) throws RestException{
		
		CoreRestClient coreClient = new CoreRestClient();
	 	RestResponse<ArrayList<WeightedTag>> response = coreClient.get("/Applications/*/Instances/" + machineId + "/tags", new TypeReference<ArrayList<WeightedTag>>(){});
	 	List<WeightedTag> result = response.getResultObject();
	 	if (response.getHttpReturnCode() != 200) {
	 		throw new RestException("Labels.server-returned-x", new Serializable[] {response.getHttpReturnCode()});
	 	}
	 	if (result == null) {
	 		throw new RestException("Labels.server-did-not-receive-valid-response-object",new Serializable[0]);
	 	}
	 	return result;
	}
	
	/**
	 * Delete the specified tags.
	 *
	 * @param tags the list of tags to delete.
	 */
	@SuppressWarnings("unchecked")
	public static void deleteTags(List<Tag> tags) throws RestException {
		CoreRestClient coreClient = new CoreRestClient();
		// Deletion is sent as a PUT with method=delete, so the tag list travels as the request
		// body.
		RestResponse<Object> response = coreClient.put("/Tags?method=delete", tags, new TypeReference<Object>(){});
		// Only 200 counts as success, and the reply body is not read.
		if (response.getHttpReturnCode() != 200) {
			throw new RestException("Labels.server-returned-x", new Serializable[] {response.getHttpReturnCode()});
		}		
	}

	/**
	 * Add the specified tags.
	 *
	 * @param tags the list of tags to add.
	 */
	@SuppressWarnings("unchecked")
	public static void addTags(List<Tag> tags) throws RestException {
		CoreRestClient coreClient = new CoreRestClient();
		RestResponse<Object> response = coreClient.post("/Tags", tags, new TypeReference<Object>(){});
		if (response.getHttpReturnCode() != 200) {
			throw new RestException("Labels.server-returned-x", new Serializable[] {response.getHttpReturnCode()});
		}
	}
	
	/**
	 * Rename tag.
	 *
	 * @param from	the tag to rename.
	 * @param to	the new tag name.
	 */
	public static void renameTag(String from, String to) throws RestException {
		CoreRestClient coreClient = new CoreRestClient();
		RestResponse<Object> response = coreClient.put("/Tags/" + encodeUrlPart(from) + "?newname=" + encodeUrlPart(to), new TypeReference<Object>(){});
		if (response.getHttpReturnCode() != 200) {
			throw new RestException("Labels.server-returned-x", new Serializable[] {response.getHttpReturnCode()});
		}
	}
	
	/**
	 * Set tag instances using instance IDs.
	 * @param tag	tag applied to the instance
	 * @param ids	list identifying unique IDs of instances to which the specified tag will apply.
	 */
	public static void setTagInstances(String tag, IntList ids) throws RestException {
		// The request carries either ids or names, depending on which overload built it. The other
		// one is left unset.
		SetInstances data = new SetInstances();
		data.setIds(ids);
		setTagInstances(tag, data);
	}
	
	/**
	 * Set tag instances using instance names.
	 * @param tag	tag applied to the instance
	 * @param names	list identifying names of instances to which the specified tag will apply.
	 */
	public static void setTagInstances(String tag, ArrayList<String> names) throws RestException {
		SetInstances data = new SetInstances();
		data.setNames(names);
		setTagInstances(tag, data);
	}
	
	/**
	 * Both overloads end here. The tag goes into the path, e.g. tag Prod gives
	 * /Tags/Prod/Instances.
	 */
	public static void setTagInstances(String tag, SetInstances data) throws RestException {
		String url1 = "/Tags/" + encodeUrlPart(tag) + "/Instances";


		CoreRestClient coreClient = new CoreRestClient();
		RestResponse<Object> response = coreClient.put(url1, data, new TypeReference<Object>() {});
		if (response.getHttpReturnCode() != 200) {
			throw new RestException("Labels.server-returned-x", new Serializable[] {response.getHttpReturnCode()});
		}
	}
	
	/**
	 * Returns list of instances associated with a specific application.
	 *
	 * @param applicationId Application ID. Supply asterisk (*) for all applications.
	 * @param isManaged value sent as the ismanaged filter of the request.
	 *
	 * @return list of instances returned by the server
	 * @throws RestException exception
	 */
	public static List<Instance> getInstances(String applicationId, boolean isManaged) throws RestException {
		
		CoreRestClient coreClient = new CoreRestClient();
	 	// isManaged becomes the literal true or false in the ismanaged query parameter.
	 	RestResponse<ArrayList<Instance>> response = coreClient.get("/Applications/" + applicationId + "/Instances?ismanaged=" + (isManaged ? "true" : "false"), new TypeReference<ArrayList<Instance>>(){});
	 	List<Instance> result = response.getResultObject();
	 	if (response.getHttpReturnCode() != 200) {
	 		throw new RestException("Labels.server-returned-x", new Serializable[] {response.getHttpReturnCode()});
	 	}
	 	if (result == null) {
	 		throw new RestException("Labels.server-did-not-receive-valid-response-object",new Serializable[0]);
	 	}
	 	return result;
	}
	
	/**
	 * Returns all instances for a specific tag, including those not assigned to it.
	 * @param tag the tag to query
	 * @return list of selected instances
	 * @throws RestException exception
	 */
	public static List<SelectedInstance> getAllInstancesForTag(String tag) throws RestException {
		return getInstancesForTag(tag, true);
	}
	
	/**
	 * Returns list of selected instances assigned to a specific tag.
	 * @param tag	the tag to query
	 * @return 	list of selected instances assigned to the tag.
	 * @throws RestException exception
	 */
	public static List<SelectedInstance> getAssignedInstancesForTag(String tag) throws RestException {
		return getInstancesForTag(tag, false);
	}
	
	/**
	 * Returns the IDs of the instances assigned to a specific tag.
	 * @param tag	the tag to query
	 * @return 	list of instance IDs assigned to the tag.
	 * @throws RestException exception
	 */
	public static List<Integer> getAssignedInstanceIdsForTag(String tag) throws RestException {
		// Ids keep the order of the server's list. A tag with no assignments yields an empty list,
		// not an error.
		List<SelectedInstance> selectedInstances = getInstancesForTag(tag, false);
		List<Integer> instanceIds = new ArrayList<Integer>();
		for (SelectedInstance selectedInstance : selectedInstances) {
			instanceIds.add(selectedInstance.getId());
		}
		return instanceIds;
	}
	
	/**
	 * Returns list of selected instances for a specific tag.
	 * 
	 * @param tag the tag to query
	 * @param retrieve true: include all instances, false: only instances assigned to the tag
	 * @return a list of selected instances
	 * @throws RestException exception
	 */
	private static List<SelectedInstance> getInstancesForTag(String tag, boolean retrieve) throws RestException {
		CoreRestClient coreClient = new CoreRestClient();
	 	// retrieve is sent as includeall, so true asks for every instance and false asks only for
	 	// those assigned to the tag.
	 	RestResponse<ArrayList<SelectedInstance>> response = coreClient.get("/Tags/" + tag + "/Instances?includeall=" + String.valueOf(retrieve),
	 			new TypeReference<ArrayList<SelectedInstance>>(){});
	 	List<SelectedInstance> result = response.getResultObject();
	 	if (response.getHttpReturnCode() != 200) {
	 		throw new RestException("Labels.server-returned-x", new Serializable[] {response.getHttpReturnCode()});
	 	}
	 	if (result == null) {
	 		throw new RestException("Labels.server-did-not-receive-valid-response-object",new Serializable[0]);
	 	}
	 	return result;
	}
	
	/**
	 * Adds the specified tags to the instance represented by the specified unique identifier.
	 * @param machineId	Unique identifier for the instance
	 * @param tags		Tags to apply
	 * @throws RestException exception
	 */
	public static void addTagsToInstance(int machineId, List<Tag> tags) throws RestException {
		try {
			CoreRestClient coreClient = new CoreRestClient();
			coreClient.addTagsToInstance(machineId, tags);
		}
		catch (RestException x) {
			// Any client failure is rethrown as a RestException that carries this operation's
			// message key.
			throw new RestException(x, "Messages.exception-occurred-adding-tags-to-instance");
		}
	}
	
	/**
	 * Removes the specified tags from the instance represented by the specified unique identifier.
	 * @param machineId	Unique identifier for the instance
	 * @param tags		Tags to remove
	 * @throws RestException exception
	 */
	public static void removeTagsFromInstance(int machineId, List<Tag> tags) throws RestException {
		try {
			CoreRestClient coreClient = new CoreRestClient();
			coreClient.removeTagsFromInstance(machineId, tags);
		}
		catch (RestException x) {
			throw new RestException(x, "Messages.exception-occurred-removing-tags-from-instance");
		}
	}
	
	public static void setInstanceTagsFromStrings(int machineId, List<String> tagStrings) throws RestException {
		List<Tag> tagList = new ArrayList<Tag>();
		// Each string becomes one Tag exactly as given. An empty list passes an empty tag list on
		// to setInstanceTags.
		for (String tagString : tagStrings) {
			tagList.add(new Tag(tagString));
		}
		setInstanceTags(machineId, tagList);
	}
	
	/**
	 * Sets the specified tags for the instance represented by the specified unique identifier.
	 * @param machineId	Unique identifier for the instance
	 * @param tags		Tags to set
	 * @throws RestException exception
	 */
	public static void setInstanceTags(int machineId, List<Tag> tags) throws RestException {
		try {
			CoreRestClient coreClient = new CoreRestClient();
			coreClient.setInstanceTags(machineId, tags);
		}
		catch (RestException x) {
			throw new RestException(x, "Messages.exception-occurred-setting-tags-for-instance");
		}
	}
	
	public final static Comparator<String> TAG_NAME_COMPARATOR_ASC = new Comparator<String>() {
		@Override
		public int compare(String tn1, String tn2) {
			return compareName(tn1, tn2, true);
		}
	};
	
	public final static Comparator<String> TAG_NAME_COMPARATOR_DESC = new Comparator<String>() {
		@Override
		public int compare(String tn1, String tn2) {
			return compareName(tn1, tn2, false);
		}
	};
	
	private static String encodeUrlPart(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
	}
	
	/**
	 * Names compare case-insensitively, so Alpha and alpha count as equal, and if either name is
	 * null the pair also counts as equal. Descending negates the result, e.g. 3 becomes -3.
	 */
	private static int compareName(String tn1, String tn2, boolean asc) {
		int ret = 0;
		if (tn1 != null && tn2 != null) {
			ret = tn1.compareToIgnoreCase(tn2);
		}
		return ret * (asc ? 1 : -1);
	}
}
