// Stand-in for the ZK Charts class org.zkoss.chart.YAxis (commercial add-on, not served by any registry): only the members this project calls.
package org.zkoss.chart;

public class YAxis extends Axis {

	private static final long serialVersionUID = 1L;
}
