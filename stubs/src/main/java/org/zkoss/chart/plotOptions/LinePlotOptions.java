// Stand-in for the ZK Charts class org.zkoss.chart.plotOptions.LinePlotOptions (commercial add-on, not served by any registry): only the members this project calls.
package org.zkoss.chart.plotOptions;

public class LinePlotOptions extends SeriesPlotOptions {

	private static final long serialVersionUID = 1L;

	private String dashStyle;

	public String getDashStyle() {
		return dashStyle;
	}

	/** For example "shortdot"; null or "solid" draws a plain line. */
	public void setDashStyle(String dashStyle) {
		this.dashStyle = dashStyle;
	}
}
