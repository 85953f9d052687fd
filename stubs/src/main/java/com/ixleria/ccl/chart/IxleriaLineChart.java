// Stand-in for the maker's framework class com.ixleria.ccl.chart.IxleriaLineChart (not served by any registry): only the members this project calls.
package com.ixleria.ccl.chart;

import java.util.List;

import org.zkoss.chart.Charts;
import org.zkoss.chart.Series;

/**
 * A line chart whose x axis holds dates (millisecond time stamps).
 */
public class IxleriaLineChart extends Charts {

    private static final long serialVersionUID = 1L;

    /**
     * Makes the x axis a datetime axis and adds the series, whose points carry time stamps as x.
     */
    public void createLineChartWithDateTime(List<Series> seriesList) {
        getXAxis().setType("datetime");
        for (Series series : seriesList) {
            addSeries(series);
        }
    }
}
