// Stand-in for the ZK Charts class org.zkoss.chart.Series (commercial add-on, not served by any registry): only the members this project calls.
package org.zkoss.chart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.zkoss.chart.plotOptions.SeriesPlotOptions;

/**
 * A named list of points. Once added to a chart, changes made through its methods redraw that chart.
 */
public class Series implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private final List<Point> data = new ArrayList<>();
	private SeriesPlotOptions plotOptions;
	private Tooltip tooltip;
	private String color;
	private boolean visible = true;
	private String stack;
	private Number lineWidth;
	private Charts chart;

	public Series() {
	}

	public Series(String name) {
		this.name = name;
	}

	public Series(String name, Point... points) {
		this.name = name;
		data.addAll(Arrays.asList(points));
	}

	void setChart(Charts chart) {
		this.chart = chart;
	}

	private void changed() {
		if (chart != null) {
			chart.invalidate();
		}
	}

	public void addPoint(Point point) {
		data.add(point);
		changed();
	}

	/** The live list of points; callers may add to it. */
	public List<Point> getData() {
		changed();
		return data;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		changed();
	}

	public SeriesPlotOptions getPlotOptions() {
		return plotOptions;
	}

	public void setPlotOptions(SeriesPlotOptions plotOptions) {
		this.plotOptions = plotOptions;
		changed();
	}

	/** Created on first use, so a format can be set on it directly. */
	public Tooltip getTooltip() {
		if (tooltip == null) {
			tooltip = new Tooltip();
		}
		changed();
		return tooltip;
	}

	public void setTooltip(Tooltip tooltip) {
		this.tooltip = tooltip;
		changed();
	}

	/** The points, for drawing; unlike getData() this does not mark the chart for redrawing. */
	List<Point> points() {
		return data;
	}

	Tooltip peekTooltip() {
		return tooltip;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
		changed();
	}

	public boolean isVisible() {
		return visible;
	}

	public void hide() {
		visible = false;
		changed();
	}

	public void show() {
		visible = true;
		changed();
	}

	public String getStack() {
		return stack;
	}

	public void setStack(String stack) {
		this.stack = stack;
		changed();
	}

	public Number getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(Number lineWidth) {
		this.lineWidth = lineWidth;
		changed();
	}
}
