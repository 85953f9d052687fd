/*
 * Carries one user's preferences for one product as a Jackson-mapped object, sent to the server
 * both to request and to update values. Unknown JSON properties are ignored when it is read back.
 */
package com.ixleria.SQLEnterpriseJobManager.facade;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ixleria.common.rest.KeyValue;

import java.util.List;

/**
 * All of the user preferences for a specific application.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPreference {

	@JsonProperty("ProductID")
	private int productID;

	@JsonProperty("UserID")
	private int userID;

	/**
	 * Serialized under the JSON name KeyValueList. The constructor stores the caller's list
	 * reference directly, without copying it.
	 */
	@JsonProperty("KeyValueList")
	private List<KeyValue> preferences;

	public UserPreference(int productID, int userID, List<KeyValue> preferences) {
		this.productID = productID;
		this.userID = userID;
		this.preferences = preferences;
	}

	public int getProductID() {
		return productID;
	}

	public void setProductID(int productID) {
		this.productID = productID;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public List<KeyValue> getPreferences() {
		return preferences;
	}

	public void setPreferences(List<KeyValue> preferences) {
		this.preferences = preferences;
	}

}
