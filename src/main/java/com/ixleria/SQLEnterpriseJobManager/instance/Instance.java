/*
 * Carries only an instance id, which the getter and setter map to the PascalCase "Id" key;
 * NON_NULL drops null properties on write, though the int id is never null.
 */
package com.ixleria.SQLEnterpriseJobManager.instance;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An instance as the core service lists it for an application. Unknown JSON properties are
 * skipped on read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Instance {
	/**
	 * Primitive, so JSON without Id leaves it 0.
	 */
	private int id;

	public Instance() {
		super();
	}

	@JsonProperty("Id")
	public int getId() {
		return id;
	}

	@JsonProperty("Id")
	public void setId(int id) {
		this.id = id;
	}
}
