// Stand-in for the ZK Charts class org.zkoss.chart.model.DefaultCategoryModel (commercial add-on, not served by any registry): only the members this project calls.
package org.zkoss.chart.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultCategoryModel implements CategoryModel, Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<Comparable<?>, Map<Comparable<?>, Number>> values = new LinkedHashMap<>();
	private final Set<Comparable<?>> categories = new LinkedHashSet<>();

	@Override
	public void setValue(Comparable<?> series, Comparable<?> category, Number value) {
		// ZK's DefaultCategoryModel notifies listeners when a value is set; this stub keeps none
		// and notifies nobody.
		values.computeIfAbsent(series, k -> new LinkedHashMap<>()).put(category, value);
		categories.add(category);
	}

	@Override
	public List<Comparable<?>> getSeriesKeys() {
		return new ArrayList<>(values.keySet());
	}

	@Override
	public List<Comparable<?>> getCategories() {
		return new ArrayList<>(categories);
	}

	@Override
	public Number getValue(Comparable<?> series, Comparable<?> category) {
		Map<Comparable<?>, Number> row = values.get(series);
		return row == null ? null : row.get(category);
	}
}
