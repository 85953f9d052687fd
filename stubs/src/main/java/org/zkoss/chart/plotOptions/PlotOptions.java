// Stand-in for the ZK Charts chart-wide plot options, reached through org.zkoss.chart.Charts.getPlotOptions() (commercial add-on, not served by any registry): only the members this project calls.
package org.zkoss.chart.plotOptions;

import java.io.Serializable;

public class PlotOptions implements Serializable {

	private static final long serialVersionUID = 1L;

	private final SeriesPlotOptions series = new SeriesPlotOptions();

	/** Options that apply to every series of the chart. */
	public SeriesPlotOptions getSeries() {
		return series;
	}
}
