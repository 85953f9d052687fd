// Part of the stand-in for ZK Charts (commercial add-on, not served by any registry): the members org.zkoss.chart.XAxis and YAxis share.
package org.zkoss.chart;

import java.io.Serializable;

/**
 * A null min, max or tick interval means "derive it from the data".
 */
public abstract class Axis implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private Number min;
	private Number max;
	private Number tickInterval;
	private final AxisLabels labels = new AxisLabels();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Number getMin() {
		return min;
	}

	public void setMin(Number min) {
		this.min = min;
	}

	public Number getMax() {
		return max;
	}

	public void setMax(Number max) {
		this.max = max;
	}

	public Number getTickInterval() {
		return tickInterval;
	}

	public void setTickInterval(Number tickInterval) {
		this.tickInterval = tickInterval;
	}

	/** Sets the shown range; a later setMin or setMax replaces either end. */
	public void setExtremes(Number min, Number max) {
		this.min = min;
		this.max = max;
	}

	public AxisLabels getLabels() {
		return labels;
	}
}
