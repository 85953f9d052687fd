// Stand-in for the ZK Charts interface org.zkoss.chart.model.CategoryModel (commercial add-on, not served by any registry): only the members this project calls, plus the read side the stand-in chart uses.
package org.zkoss.chart.model;

import java.util.List;

/**
 * Values keyed by series and category. Series and categories keep the order in which they were first set.
 */
public interface CategoryModel {

	void setValue(Comparable<?> series, Comparable<?> category, Number value);

	List<Comparable<?>> getSeriesKeys();

	List<Comparable<?>> getCategories();

	/** Null when the series has no value for the category. */
	Number getValue(Comparable<?> series, Comparable<?> category);
}
