// Stand-in for the ZK Charts axis label options, reached through getLabels() of org.zkoss.chart.XAxis and YAxis (commercial add-on, not served by any registry): only the members this project calls.
package org.zkoss.chart;

import java.io.Serializable;

public class AxisLabels implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean enabled = true;
	private boolean useHTML;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** When on, category labels are written as HTML instead of escaped text. */
	public boolean isUseHTML() {
		return useHTML;
	}

	public void setUseHTML(boolean useHTML) {
		this.useHTML = useHTML;
	}
}
