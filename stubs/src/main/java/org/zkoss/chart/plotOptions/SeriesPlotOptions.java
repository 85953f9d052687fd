// Stand-in for the ZK Charts series plot options, reached through org.zkoss.chart.Charts.getPlotOptions().getSeries() (commercial add-on, not served by any registry): only the members this project calls.
package org.zkoss.chart.plotOptions;

import org.zkoss.chart.ExtraAttrHolder;

public class SeriesPlotOptions extends ExtraAttrHolder {

	private static final long serialVersionUID = 1L;

	private String stacking;

	public String getStacking() {
		return stacking;
	}

	/** "normal" stacks the series of a bar chart on one another; null draws them side by side. */
	public void setStacking(String stacking) {
		this.stacking = stacking;
	}
}
