/*
 * Adds a "Selected" JSON flag to Instance. It keeps the same Jackson rules: unknown properties are
 * ignored and null values are omitted.
 */
package com.ixleria.SQLEnterpriseJobManager.instance;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SelectedInstance extends Instance{
	public SelectedInstance() {
		super();
	}
	private boolean selected;
	
	@JsonProperty("Selected")
	public boolean isSelected() {
		return selected;
	}
	@JsonProperty("Selected")
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
