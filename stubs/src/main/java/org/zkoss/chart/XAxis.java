// Stand-in for the ZK Charts class org.zkoss.chart.XAxis (commercial add-on, not served by any registry): only the members this project calls.
package org.zkoss.chart;

public class XAxis extends Axis {

	private static final long serialVersionUID = 1L;

	private String type;

	public String getType() {
		return type;
	}

	/** "datetime" shows x values as UTC epoch milliseconds; anything else as plain numbers or categories. */
	public void setType(String type) {
		this.type = type;
	}

	public boolean isDatetime() {
		return "datetime".equals(type);
	}
}
