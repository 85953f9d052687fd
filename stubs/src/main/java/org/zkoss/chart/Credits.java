// Stand-in for the ZK Charts credits options, reached through org.zkoss.chart.Charts.getCredits() (commercial add-on, not served by any registry): only the members this project calls.
package org.zkoss.chart;

import java.io.Serializable;

/**
 * The plain chart draws no credits line, so the flag is only kept.
 */
public class Credits implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean enabled = true;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
