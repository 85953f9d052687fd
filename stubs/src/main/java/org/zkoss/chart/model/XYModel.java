// Stand-in for the ZK Charts interface org.zkoss.chart.model.XYModel (commercial add-on, not served by any registry): only the members this project calls.
package org.zkoss.chart.model;

/**
 * (x, y) pairs keyed by series.
 */
public interface XYModel {

	/** When on, each series keeps its pairs sorted by x; when off, they stay in insertion order. */
	void setAutoSort(boolean autoSort);

	void addValue(Comparable<?> series, Number x, Number y);
}
