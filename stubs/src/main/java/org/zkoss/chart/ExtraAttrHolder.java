// Part of the stand-in for ZK Charts (commercial add-on, not served by any registry): holds the extra attributes of a point or of plot options.
package org.zkoss.chart;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.zkoss.json.JSONAware;

public class ExtraAttrHolder implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, JSONAware> extraAttrs = new LinkedHashMap<>();

	public void addExtraAttr(String name, JSONAware value) {
		extraAttrs.put(name, value);
	}

	public void removeExtraAttr(String name) {
		extraAttrs.remove(name);
	}

	public JSONAware getExtraAttr(String name) {
		return extraAttrs.get(name);
	}
}
