// Stand-in for the ZK Charts class org.zkoss.chart.Tooltip (commercial add-on, not served by any registry): only the members this project calls.
package org.zkoss.chart;

import java.io.Serializable;

/**
 * The point format may hold {point.x}, {point.y}, {point.key}, {series.name} and {point.<extra attribute>.<field>}.
 */
public class Tooltip implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pointFormat;

	public String getPointFormat() {
		return pointFormat;
	}

	public void setPointFormat(String pointFormat) {
		this.pointFormat = pointFormat;
	}
}
