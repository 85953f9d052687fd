// Stand-in for the ZK Charts component org.zkoss.chart.Charts (commercial add-on, not served by any registry): only the members this project calls.
package org.zkoss.chart;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.zkoss.chart.model.CategoryModel;
import org.zkoss.chart.plotOptions.LinePlotOptions;
import org.zkoss.chart.plotOptions.PlotOptions;
import org.zkoss.json.JSONAware;
import org.zkoss.json.JSONValue;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.sys.ContentRenderer;

/**
 * A chart drawn on the server in its plainest form: a line chart becomes a small inline SVG, a bar or column
 * chart an HTML table of stacked bars. Nothing runs in the browser beyond showing the markup.
 * <p>
 * Series come from the category model (model series k fills chart series k, one value per category) and from
 * series added with {@link #addSeries(Series)}. Setting a model drops the series held so far. The markup is
 * rebuilt whenever the component is rendered, and every change made through the chart, its series or the
 * objects its getters return marks it for rendering.
 * <p>
 * The browser shows it with the plain ZK html widget, which needs no component definition of its own. It is not a
 * XulElement, because {@link #getTooltip()} returns the chart's tooltip options. In a ZUL page:
 * {@code <html use="org.zkoss.chart.Charts" type="bar"/>}; the type is "line" by default.
 */
public class Charts extends HtmlBasedComponent {

	private static final long serialVersionUID = 1L;

	private static final String[] PALETTE = { "#1f77b4", "#ff7f0e", "#2ca02c", "#d62728", "#9467bd", "#8c564b",
			"#e377c2", "#7f7f7f", "#bcbd22", "#17becf" };
	private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^{}]+)\\}");
	private static final long HOUR = 3600000L;
	private static final long DAY = 24 * HOUR;
	private static final long[] TIME_STEPS = { 1000L, 5000L, 15000L, 60000L, 300000L, 900000L, 1800000L, HOUR,
			2 * HOUR, 3 * HOUR, 6 * HOUR, 12 * HOUR, DAY, 2 * DAY, 7 * DAY, 14 * DAY, 30 * DAY, 91 * DAY, 365 * DAY };
	private static final int MAX_TICKS = 60;

	private String type = "line";
	private String title;
	private CategoryModel model;
	private final List<Series> series = new ArrayList<>();
	private final XAxis xAxis = new XAxis();
	private final YAxis yAxis = new YAxis();
	private final Tooltip tooltip = new Tooltip();
	private final Legend legend = new Legend();
	private final Credits credits = new Credits();
	private final PlotOptions plotOptions = new PlotOptions();
	private Integer widthPx;
	private Integer heightPx;

	public String getType() {
		return type;
	}

	/** "line" (the default) or "bar"/"column" for stacked or grouped bars. */
	public void setType(String type) {
		this.type = type;
		invalidate();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		invalidate();
	}

	public CategoryModel getModel() {
		return model;
	}

	public void setModel(CategoryModel model) {
		this.model = model;
		for (Series s : series) {
			s.setChart(null);
		}
		series.clear();
		invalidate();
	}

	public void addSeries(Series s) {
		s.setChart(this);
		series.add(s);
		invalidate();
	}

	/** The first series. */
	public Series getSeries() {
		return getSeries(0);
	}

	/** The series at the index; series up to it are created when the chart holds fewer. */
	public Series getSeries(int index) {
		while (series.size() <= index) {
			Series s = new Series();
			List<Comparable<?>> keys = modelSeriesKeys();
			if (series.size() < keys.size()) {
				s.setName(String.valueOf(keys.get(series.size())));
			}
			addSeries(s);
		}
		invalidate();
		return series.get(index);
	}

	public int getSeriesSize() {
		return Math.max(series.size(), modelSeriesKeys().size());
	}

	public XAxis getXAxis() {
		invalidate();
		return xAxis;
	}

	public YAxis getYAxis() {
		invalidate();
		return yAxis;
	}

	/** The tooltip of every series that has no point format of its own. */
	public Tooltip getTooltip() {
		invalidate();
		return tooltip;
	}

	public Legend getLegend() {
		invalidate();
		return legend;
	}

	public Credits getCredits() {
		invalidate();
		return credits;
	}

	public PlotOptions getPlotOptions() {
		invalidate();
		return plotOptions;
	}

	/** Width of the drawing in pixels. */
	public void setWidth(int width) {
		this.widthPx = width;
		invalidate();
	}

	/** Height of the drawing in pixels. */
	public void setHeight(int height) {
		this.heightPx = height;
		invalidate();
	}

	@Override
	public String getWidgetClass() {
		return "zul.wgt.Html";
	}

	@Override
	protected void renderProperties(ContentRenderer renderer) throws IOException {
		super.renderProperties(renderer);
		render(renderer, "content", getContent());
	}

	/** The chart markup, built from the current state. */
	public String getContent() {
		List<Comparable<?>> categories = model == null ? new ArrayList<>() : model.getCategories();
		List<Resolved> all = resolve(categories);
		StringBuilder sb = new StringBuilder();
		sb.append("<div class=\"z-charts\" style=\"width:").append(widthPx == null ? "100%" : widthPx + "px")
				.append(";font:12px sans-serif\">");
		if (title != null && !title.isEmpty()) {
			sb.append("<div class=\"z-charts-title\" style=\"text-align:center;font-weight:bold;font-size:14px;padding:4px\">")
					.append(esc(title)).append("</div>");
		}
		// Both "bar" and "column" are drawn here as horizontal bars, unlike Highcharts, which ZK
		// Charts wraps and where a column chart stands upright. Every other type, such as "area"
		// or "pie", falls back to the line drawing.
		if ("bar".equals(type) || "column".equals(type)) {
			drawBars(sb, all, categories);
		} else {
			drawLines(sb, all, categories);
		}
		if (legend.isEnabled()) {
			drawLegend(sb, all);
		}
		sb.append("</div>");
		return sb.toString();
	}

	// ---------------------------------------------------------------- data

	/** One plotted value: x is the category index for model data. */
	private static final class Pt {
		final double x;
		final double y;
		final String key;
		final Point point;

		Pt(double x, double y, String key, Point point) {
			this.x = x;
			this.y = y;
			this.key = key;
			this.point = point;
		}
	}

	private static final class Resolved {
		String name;
		String color;
		boolean visible = true;
		Series series;
		final List<Pt> points = new ArrayList<>();
		/** Value per category index, for bar charts. */
		Double[] byCategory;
	}

	private List<Comparable<?>> modelSeriesKeys() {
		return model == null ? new ArrayList<>() : model.getSeriesKeys();
	}

	private List<Resolved> resolve(List<Comparable<?>> categories) {
		List<Comparable<?>> keys = modelSeriesKeys();
		int size = Math.max(series.size(), keys.size());
		List<Resolved> all = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			Series s = i < series.size() ? series.get(i) : null;
			Resolved r = new Resolved();
			r.series = s;
			r.name = s != null && s.getName() != null ? s.getName() : i < keys.size() ? String.valueOf(keys.get(i)) : "";
			r.color = s != null && s.getColor() != null ? s.getColor() : PALETTE[i % PALETTE.length];
			r.visible = s == null || s.isVisible();
			if (i < keys.size()) {
				r.byCategory = new Double[categories.size()];
				for (int c = 0; c < categories.size(); c++) {
					Number v = model.getValue(keys.get(i), categories.get(c));
					if (v != null && Double.isFinite(v.doubleValue())) {
						r.byCategory[c] = v.doubleValue();
						r.points.add(new Pt(c, v.doubleValue(), String.valueOf(categories.get(c)), null));
					}
				}
			} else if (s != null) {
				List<Point> data = s.points();
				for (int j = 0; j < data.size(); j++) {
					Point p = data.get(j);
					// As a chart library does, a point without a finite value is left out.
					if (p == null || !p.isVisible() || p.getY() == null || !Double.isFinite(p.getY().doubleValue())) {
						continue;
					}
					double x = p.getX() != null ? p.getX().doubleValue() : j;
					r.points.add(new Pt(x, p.getY().doubleValue(), null, p));
				}
			}
			all.add(r);
		}
		return all;
	}

	// ---------------------------------------------------------------- line chart (SVG)

	private void drawLines(StringBuilder sb, List<Resolved> all, List<Comparable<?>> categories) {
		int w = widthPx != null && widthPx > 100 ? widthPx : 800;
		int h = heightPx != null && heightPx > 100 ? heightPx : 400;
		boolean categoryAxis = !categories.isEmpty();
		boolean datetime = xAxis.isDatetime() && !categoryAxis;
		int left = 60 + (hasText(yAxis.getTitle()) ? 20 : 0);
		int right = 20;
		int top = 10;
		int bottom = 30 + (hasText(xAxis.getTitle()) ? 20 : 0);
		int pw = w - left - right;
		int ph = h - top - bottom;

		double dxMin = Double.POSITIVE_INFINITY, dxMax = Double.NEGATIVE_INFINITY;
		double dyMin = Double.POSITIVE_INFINITY, dyMax = Double.NEGATIVE_INFINITY;
		for (Resolved r : all) {
			if (!r.visible) {
				continue;
			}
			for (Pt p : r.points) {
				dxMin = Math.min(dxMin, p.x);
				dxMax = Math.max(dxMax, p.x);
				dyMin = Math.min(dyMin, p.y);
				dyMax = Math.max(dyMax, p.y);
			}
		}
		boolean noData = dxMin > dxMax;

		double xMin, xMax;
		if (categoryAxis) {
			xMin = -0.5;
			xMax = categories.size() - 0.5;
		} else {
			xMin = xAxis.getMin() != null ? xAxis.getMin().doubleValue() : noData ? 0 : dxMin;
			xMax = xAxis.getMax() != null ? xAxis.getMax().doubleValue() : noData ? 1 : dxMax;
		}
		if (xMax <= xMin) {
			double pad = datetime ? HOUR : 1;
			xMin -= pad;
			xMax += pad;
		}

		double yMin = yAxis.getMin() != null ? yAxis.getMin().doubleValue() : noData ? 0 : Math.min(0, dyMin);
		double yMax = yAxis.getMax() != null ? yAxis.getMax().doubleValue() : noData ? 1 : dyMax;
		if (yMax <= yMin) {
			yMax = yMin + 1;
		}
		double yStep = yAxis.getTickInterval() != null && yAxis.getTickInterval().doubleValue() > 0
				? yAxis.getTickInterval().doubleValue() : niceStep((yMax - yMin) / 5);
		while ((yMax - yMin) / yStep > MAX_TICKS) {
			yStep *= 2;
		}
		if (yAxis.getMin() == null) {
			yMin = Math.floor(yMin / yStep) * yStep;
		}
		if (yAxis.getMax() == null) {
			yMax = Math.ceil(yMax / yStep) * yStep;
			if (yMax <= yMin) {
				yMax = yMin + yStep;
			}
		}

		Scale sx = new Scale(xMin, xMax, left, left + pw);
		Scale sy = new Scale(yMin, yMax, top + ph, top);

		sb.append("<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 ").append(w).append(' ').append(h)
				.append("\" style=\"width:100%;height:auto;display:block\">");
		sb.append("<rect x=\"").append(left).append("\" y=\"").append(top).append("\" width=\"").append(pw)
				.append("\" height=\"").append(ph).append("\" fill=\"none\" stroke=\"#ccc\"/>");

		// y grid and labels
		for (double v = yMin; v <= yMax + yStep / 1000; v += yStep) {
			double y = sy.at(v);
			line(sb, left, y, left + pw, y, "#e6e6e6");
			if (yAxis.getLabels().isEnabled()) {
				text(sb, left - 6, y + 4, "end", num(v), 0);
			}
		}
		// x ticks and labels
		if (categoryAxis) {
			int every = Math.max(1, (int) Math.ceil(categories.size() / 30.0));
			for (int c = 0; c < categories.size(); c += every) {
				double x = sx.at(c);
				line(sb, x, top + ph, x, top + ph + 5, "#999");
				if (xAxis.getLabels().isEnabled()) {
					text(sb, x, top + ph + 18, "middle", plain(String.valueOf(categories.get(c))), 0);
				}
			}
		} else {
			double xStep = xAxis.getTickInterval() != null && xAxis.getTickInterval().doubleValue() > 0
					? xAxis.getTickInterval().doubleValue()
					: datetime ? timeStep((xMax - xMin) / 8) : niceStep((xMax - xMin) / 8);
			while ((xMax - xMin) / xStep > MAX_TICKS) {
				xStep *= 2;
			}
			for (double v = Math.ceil(xMin / xStep) * xStep; v <= xMax; v += xStep) {
				double x = sx.at(v);
				line(sb, x, top + ph, x, top + ph + 5, "#999");
				if (xAxis.getLabels().isEnabled()) {
					text(sb, x, top + ph + 18, "middle", datetime ? date((long) v, xStep) : num(v), 0);
				}
			}
		}
		if (hasText(xAxis.getTitle())) {
			text(sb, left + pw / 2.0, h - 6, "middle", plain(xAxis.getTitle()), 0);
		}
		if (hasText(yAxis.getTitle())) {
			text(sb, 14, top + ph / 2.0, "middle", plain(yAxis.getTitle()), -90);
		}

		// series
		sb.append("<g>");
		for (Resolved r : all) {
			if (!r.visible || r.points.isEmpty()) {
				continue;
			}
			String dash = "";
			if (r.series != null && r.series.getPlotOptions() instanceof LinePlotOptions) {
				String style = ((LinePlotOptions) r.series.getPlotOptions()).getDashStyle();
				if (style != null) {
					String s = style.toLowerCase(Locale.ROOT);
					// Highcharts has dash styles such as "ShortDash", "Dot" and "DashDot". Here
					// any name containing "dot" (so "DashDot" too) gives one dotted pattern, any
					// other name containing "dash" gives one dashed pattern, and the rest give a
					// solid line.
					dash = s.contains("dot") ? "2,4" : s.contains("dash") ? "8,4" : "";
				}
			}
			double width = r.series != null && r.series.getLineWidth() != null ? r.series.getLineWidth().doubleValue() : 2;
			sb.append("<polyline fill=\"none\" stroke=\"").append(esc(r.color)).append("\" stroke-width=\"")
					.append(num(width)).append('"');
			if (!dash.isEmpty()) {
				sb.append(" stroke-dasharray=\"").append(dash).append('"');
			}
			sb.append(" points=\"");
			// Each kept point is joined to the one before it, so a point left out above is bridged
			// by the line; Highcharts, with connectNulls off by default, leaves a gap there.
			for (Pt p : r.points) {
				sb.append(fmt(sx.at(p.x))).append(',').append(fmt(sy.at(p.y))).append(' ');
			}
			sb.append("\"/>");
			for (Pt p : r.points) {
				sb.append("<circle cx=\"").append(fmt(sx.at(p.x))).append("\" cy=\"").append(fmt(sy.at(p.y)))
						.append("\" r=\"3\" fill=\"").append(esc(r.color)).append("\"><title>")
						.append(esc(tooltipText(r, p, datetime))).append("</title></circle>");
			}
		}
		sb.append("</g></svg>");
	}

	// ---------------------------------------------------------------- bar chart (HTML table)

	private void drawBars(StringBuilder sb, List<Resolved> all, List<Comparable<?>> categories) {
		int rows = categories.size();
		if (rows == 0) {
			for (Resolved r : all) {
				rows = Math.max(rows, r.points.size());
			}
		}
		// Only the stacking "normal" is honoured. "percent", which Highcharts scales to 100 per
		// category, is drawn here as grouped bars.
		boolean stacked = "normal".equals(plotOptions.getSeries().getStacking());
		// value per series and row
		Double[][] values = new Double[all.size()][rows];
		String[] labels = new String[rows];
		for (int i = 0; i < all.size(); i++) {
			Resolved r = all.get(i);
			for (int c = 0; c < rows; c++) {
				if (r.byCategory != null) {
					values[i][c] = c < r.byCategory.length ? r.byCategory[c] : null;
				} else if (c < r.points.size()) {
					values[i][c] = r.points.get(c).y;
					if (labels[c] == null) {
						labels[c] = xAxis.isDatetime() ? date((long) r.points.get(c).x, DAY)
								: num(r.points.get(c).x);
					}
				}
			}
		}
		for (int c = 0; c < categories.size(); c++) {
			labels[c] = String.valueOf(categories.get(c));
		}

		double dataMax = 0;
		for (int c = 0; c < rows; c++) {
			double sum = 0;
			for (int i = 0; i < all.size(); i++) {
				if (all.get(i).visible && values[i][c] != null) {
					sum = stacked ? sum + values[i][c] : Math.max(sum, values[i][c]);
				}
			}
			dataMax = Math.max(dataMax, sum);
		}
		double vMin = yAxis.getMin() != null ? yAxis.getMin().doubleValue() : 0;
		double vMax = yAxis.getMax() != null ? yAxis.getMax().doubleValue() : dataMax;
		if (vMax <= vMin) {
			vMax = vMin + 1;
		}
		Scale sv = new Scale(vMin, vMax, 0, 100);

		int rowHeight = heightPx != null ? Math.max(14, (heightPx - 40) / Math.max(rows, 1)) : 24;
		int barHeight = Math.max(8, rowHeight * 7 / 10);
		boolean htmlLabels = xAxis.getLabels().isUseHTML();

		sb.append("<table class=\"z-charts-bars\" style=\"width:100%;border-collapse:collapse\">");
		if (hasText(xAxis.getTitle())) {
			sb.append("<tr><th style=\"text-align:right;padding:0 6px;white-space:nowrap\">").append(esc(xAxis.getTitle()))
					.append("</th><th></th></tr>");
		}
		for (int c = 0; c < rows; c++) {
			sb.append("<tr style=\"height:").append(rowHeight).append("px\">");
			sb.append("<td style=\"text-align:right;padding:0 6px;white-space:nowrap\">");
			if (xAxis.getLabels().isEnabled() && labels[c] != null) {
				sb.append(htmlLabels ? labels[c] : esc(labels[c]));
			}
			sb.append("</td><td style=\"width:100%;border-left:1px solid #999\"><div style=\"position:relative;height:")
					.append(barHeight).append("px\">");
			List<Integer> shown = new ArrayList<>();
			for (int i = 0; i < all.size(); i++) {
				if (all.get(i).visible && values[i][c] != null) {
					shown.add(i);
				}
			}
			double cumulative = vMin;
			// Stacked: the first series ends farthest from the axis, so series are laid from the last one.
			for (int k = shown.size() - 1; k >= 0; k--) {
				int i = shown.get(k);
				Resolved r = all.get(i);
				double v = values[i][c];
				double from = stacked ? cumulative : vMin;
				double to = from + v;
				cumulative = to;
				double x0 = clamp(sv.at(from));
				double x1 = clamp(sv.at(to));
				String topCss = stacked ? "top:0;bottom:0" : "top:" + fmt(100.0 * k / shown.size()) + "%;height:"
						+ fmt(100.0 / shown.size()) + "%";
				sb.append("<div style=\"position:absolute;").append(topCss).append(";left:").append(fmt(x0))
						.append("%;width:").append(fmt(Math.max(0, x1 - x0))).append("%;background:")
						.append(esc(r.color)).append('"');
				Pt p = r.byCategory != null ? new Pt(c, v, labels[c], null)
						: c < r.points.size() ? r.points.get(c) : new Pt(c, v, labels[c], null);
				String tip = tooltipText(r, p, xAxis.isDatetime());
				if (!tip.isEmpty()) {
					sb.append(" title=\"").append(esc(tip)).append('"');
				}
				sb.append("></div>");
			}
			sb.append("</div></td></tr>");
		}
		if (yAxis.getLabels().isEnabled()) {
			double step = yAxis.getTickInterval() != null && yAxis.getTickInterval().doubleValue() > 0
					? yAxis.getTickInterval().doubleValue() : niceStep((vMax - vMin) / 5);
			while ((vMax - vMin) / step > MAX_TICKS) {
				step *= 2;
			}
			sb.append("<tr><td></td><td><div style=\"position:relative;height:16px\">");
			for (double v = Math.ceil(vMin / step) * step; v <= vMax; v += step) {
				sb.append("<span style=\"position:absolute;left:").append(fmt(sv.at(v)))
						.append("%;transform:translateX(-50%)\">").append(esc(num(v))).append("</span>");
			}
			sb.append("</div></td></tr>");
		}
		if (hasText(yAxis.getTitle())) {
			sb.append("<tr><td></td><td style=\"text-align:center\">").append(esc(yAxis.getTitle())).append("</td></tr>");
		}
		sb.append("</table>");
	}

	// ---------------------------------------------------------------- legend

	private void drawLegend(StringBuilder sb, List<Resolved> all) {
		StringBuilder items = new StringBuilder();
		for (Resolved r : all) {
			if (r.name == null || r.name.isEmpty()) {
				continue;
			}
			items.append("<span style=\"display:inline-block;margin:0 8px;").append(r.visible ? "" : "opacity:0.4;")
					.append("\"><span style=\"display:inline-block;width:10px;height:10px;margin-right:4px;background:")
					.append(esc(r.color)).append("\"></span>").append(esc(r.name)).append("</span>");
		}
		if (items.length() > 0) {
			sb.append("<div class=\"z-charts-legend\" style=\"text-align:center;padding:4px\">").append(items)
					.append("</div>");
		}
	}

	// ---------------------------------------------------------------- tooltips

	private String tooltipText(Resolved r, Pt p, boolean datetime) {
		String format = null;
		if (r.series != null && r.series.peekTooltip() != null) {
			format = r.series.peekTooltip().getPointFormat();
		}
		if (format == null) {
			format = tooltip.getPointFormat();
		}
		if (format == null) {
			format = "{series.name}: {point.y}";
		}
		Matcher m = PLACEHOLDER.matcher(format);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(out, Matcher.quoteReplacement(placeholder(m.group(1).trim(), r, p, datetime)));
		}
		m.appendTail(out);
		// Highcharts shows tooltips as HTML. Here every tag except a line break is stripped,
		// because the text goes into an SVG title or an HTML title attribute.
		return plain(out.toString());
	}

	private String placeholder(String key, Resolved r, Pt p, boolean datetime) {
		int colon = key.indexOf(':');
		// Highcharts applies the part after a colon as a number or date format, as in
		// {point.y:.2f}. This stub drops it, so the value keeps the default form from num or date.
		if (colon >= 0) {
			key = key.substring(0, colon);
		}
		switch (key) {
		case "series.name":
			return r.name;
		case "point.y":
			return num(p.y);
		case "point.x":
			return datetime ? date((long) p.x, 0) : num(p.x);
		case "point.key":
		case "point.category":
			return p.key != null ? p.key : datetime ? date((long) p.x, 0) : num(p.x);
		default:
			// Only the keys above and custom point attributes are filled. Others that Highcharts
			// fills, such as {point.percentage} or {series.color}, become empty here.
			if (!key.startsWith("point.") || p.point == null) {
				return "";
			}
			String[] path = key.substring("point.".length()).split("\\.");
			JSONAware attr = p.point.getExtraAttr(path[0]);
			if (attr == null) {
				return "";
			}
			Object value = JSONValue.parse(attr.toJSONString());
			for (int i = 1; i < path.length && value != null; i++) {
				value = value instanceof Map ? ((Map<?, ?>) value).get(path[i]) : null;
			}
			return value == null ? "" : value.toString();
		}
	}

	// ---------------------------------------------------------------- helpers

	private static final class Scale {
		final double d0, d1, r0, r1;

		Scale(double d0, double d1, double r0, double r1) {
			this.d0 = d0;
			this.d1 = d1;
			this.r0 = r0;
			this.r1 = r1;
		}

		double at(double v) {
			return r0 + (v - d0) * (r1 - r0) / (d1 - d0);
		}
	}

	private static double clamp(double percent) {
		return Math.max(0, Math.min(100, percent));
	}

	private static double niceStep(double rough) {
		if (!(rough > 0) || Double.isInfinite(rough)) {
			return 1;
		}
		double magnitude = Math.pow(10, Math.floor(Math.log10(rough)));
		double f = rough / magnitude;
		return (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * magnitude;
	}

	private static double timeStep(double rough) {
		for (long step : TIME_STEPS) {
			if (step >= rough) {
				return step;
			}
		}
		return TIME_STEPS[TIME_STEPS.length - 1];
	}

	/** Datetime values are epoch milliseconds shown in UTC; the tick step picks the detail. */
	private static String date(long millis, double step) {
		String pattern = step == 0 ? "yyyy-MM-dd HH:mm" : step < 60000 ? "HH:mm:ss" : step < DAY ? "HH:mm"
				: step < 28 * DAY ? "dd MMM" : "MMM yyyy";
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new Date(millis));
	}

	private static String num(double v) {
		if (Math.abs(v - Math.rint(v)) < 1e-9 && Math.abs(v) < 1e15) {
			return Long.toString(Math.round(v));
		}
		String s = String.format(Locale.ROOT, "%.2f", v);
		return s.contains(".") ? s.replaceAll("0+$", "").replaceAll("\\.$", "") : s;
	}

	private static String fmt(double v) {
		return String.format(Locale.ROOT, "%.1f", v);
	}

	private static boolean hasText(String s) {
		return s != null && !s.trim().isEmpty();
	}

	private static void line(StringBuilder sb, double x1, double y1, double x2, double y2, String color) {
		sb.append("<line x1=\"").append(fmt(x1)).append("\" y1=\"").append(fmt(y1)).append("\" x2=\"").append(fmt(x2))
				.append("\" y2=\"").append(fmt(y2)).append("\" stroke=\"").append(color).append("\"/>");
	}

	private static void text(StringBuilder sb, double x, double y, String anchor, String text, int rotate) {
		sb.append("<text x=\"").append(fmt(x)).append("\" y=\"").append(fmt(y)).append("\" text-anchor=\"")
				.append(anchor).append("\" font-size=\"11\" fill=\"#333\"");
		if (rotate != 0) {
			sb.append(" transform=\"rotate(").append(rotate).append(' ').append(fmt(x)).append(' ').append(fmt(y))
					.append(")\"");
		}
		sb.append('>').append(esc(text)).append("</text>");
	}

	/** Markup to plain text: line breaks kept, other tags dropped, basic entities decoded. */
	private static String plain(String html) {
		if (html == null) {
			return "";
		}
		return html.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "").replace("&lt;", "<")
				.replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
	}

	private static String esc(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}
}
