// Stand-in for the ZK Charts class org.zkoss.chart.Legend (commercial add-on, not served by any registry): only the members this project calls.
package org.zkoss.chart;

import java.io.Serializable;

public class Legend implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean enabled = true;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
