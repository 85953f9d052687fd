/*
 * Reads and writes per-user product preferences through SQLJobManagerRestClient. Lookups send the
 * wanted keys with empty values inside a UserPreference and turn the returned key/value pairs into
 * a map, while updates send a single key/value pair.
 */
package com.ixleria.SQLEnterpriseJobManager.facade;

import com.ixleria.SQLEnterpriseJobManager.service.rest.client.SQLJobManagerRestClient;
import com.ixleria.common.rest.KeyValue;
import com.ixleria.SQLEnterpriseJobManager.service.rest.RestException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserPreferenceFacade {
	
	/**
	 * Wraps the one key in a one-element set and reads it back from the map. The result is null
	 * when the server's reply does not include that key.
	 */
	public static String getPreference(int productID, int userID, String key) throws RestException {
		Map<String,String> returnedMap = getPreferenceByList(productID, userID, 
				new HashSet<String>(Arrays.asList(key)));
		return returnedMap.get(key);
	}
	
	/**
	 * Each requested key is sent with an empty value, which serves only as a placeholder. An empty
	 * set sends an empty list, and if the reply repeats a key, the later value replaces the
	 * earlier one in the map.
	 */
	public static Map<String,String> getPreferenceByList(int productID, int userID, Set<String> prefList) throws RestException {
		List<KeyValue> retrieveList = new ArrayList<KeyValue>();
		
		for (String tmp : prefList) {
			retrieveList.add(new KeyValue(tmp, ""));
		}
		
		UserPreference userPreferences =  new UserPreference(productID, userID, retrieveList);
		
		SQLJobManagerRestClient sqlJMclient = new SQLJobManagerRestClient();
		
		List<KeyValue> preferencesList = sqlJMclient.getUserPreferences(userPreferences);
		
		Map<String,String> preferenceMap = new HashMap<String, String>();
		for (KeyValue tmp : preferencesList) {
			preferenceMap.put(tmp.getKey(), tmp.getValue());
		}
		return preferenceMap;
	}
	
	/**
	 * Builds a one-entry list so that only this key is updated on the server.
	 */
	public static void updateUserPreference(int productID, int userID, String key, String value) throws RestException {
		
		UserPreference updatePreference = new UserPreference(productID, userID,
			Arrays.asList(new KeyValue(key,value)));
		
		SQLJobManagerRestClient sqlJMclient = new SQLJobManagerRestClient();
		
		sqlJMclient.updatePreference(updatePreference);
	}

}
