// Stand-in for the ZK Charts class org.zkoss.chart.Point (commercial add-on, not served by any registry): only the members this project calls.
package org.zkoss.chart;

/**
 * One data point. Extra attributes can be read by tooltip formats as {point.<name>.<field>}.
 */
public class Point extends ExtraAttrHolder {

	private static final long serialVersionUID = 1L;

	private Number x;
	private Number y;
	private boolean visible = true;

	public Point() {
	}

	public Point(Number x, Number y) {
		this.x = x;
		this.y = y;
	}

	public Number getX() {
		return x;
	}

	public Number getY() {
		return y;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
