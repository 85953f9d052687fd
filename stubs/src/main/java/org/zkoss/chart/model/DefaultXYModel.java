// Stand-in for the ZK Charts class org.zkoss.chart.model.DefaultXYModel (commercial add-on, not served by any registry): only the members this project calls.
package org.zkoss.chart.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DefaultXYModel implements XYModel, Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<Comparable<?>, List<Number[]>> values = new LinkedHashMap<>();
	private boolean autoSort = true;

	@Override
	public void setAutoSort(boolean autoSort) {
		this.autoSort = autoSort;
	}

	@Override
	public void addValue(Comparable<?> series, Number x, Number y) {
		// ZK's DefaultXYModel notifies listeners on each add; this stub keeps none and notifies
		// nobody.
		List<Number[]> pairs = values.computeIfAbsent(series, k -> new ArrayList<>());
		pairs.add(new Number[] { x, y });
		if (autoSort) {
			pairs.sort(Comparator.comparingDouble(p -> p[0] == null ? Double.NaN : p[0].doubleValue()));
		}
	}
}
