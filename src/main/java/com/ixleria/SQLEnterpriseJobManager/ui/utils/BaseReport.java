/*
 * Builds a one-table JasperReports report from rows a subclass supplies and exports it as PDF, CSV
 * or XML. The subclass hooks are getData and getColumns; addValidValueToMap turns raw values into
 * text and can register a column on the map getColumns returns, so that map must be one stored,
 * mutable instance. Every export calls getData before it reads getColumns, so columns registered
 * while rows are filled are in place. getJasperPrint passes the rows to buildReport, which lays
 * out title, logos, auto texts and one column per entry, then fills it. PDF and CSV hand the print
 * to ReportExporter, while XML is written straight from the rows and columns.
 */
package com.ixleria.SQLEnterpriseJobManager.ui.utils;

import ar.com.fdvs.dj.core.DynamicJasperHelper;
import ar.com.fdvs.dj.core.layout.ClassicLayoutManager;
import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.Style;
import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.builders.DynamicReportBuilder;
import ar.com.fdvs.dj.domain.constants.Border;
import ar.com.fdvs.dj.domain.constants.Font;
import ar.com.fdvs.dj.domain.constants.HorizontalAlign;
import ar.com.fdvs.dj.domain.constants.ImageScaleMode;
import ar.com.fdvs.dj.domain.constants.Transparency;
import ar.com.fdvs.dj.domain.constants.VerticalAlign;

import com.ixleria.SQLEnterpriseJobManager.report.IxleriaReport;
import com.ixleria.SQLEnterpriseJobManager.report.ReportExporter;
import com.ixleria.SQLEnterpriseJobManager.resourse.GetResource;
import com.ixleria.SQLEnterpriseJobManager.server.ELFunctions;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import lombok.Data;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.zkoss.zul.Filedownload;

/**
 * Flat list report, the one-table counterpart of MasterDetailBaseReport. A subclass fills rows
 * (column key to value, in column order) and the column properties with addValidValueToMap; the
 * report has one column per entry of getColumns(), in its order. A column whose values are
 * InputStreams is an image column.
 */
public abstract class BaseReport implements IxleriaReport {

    protected static final String IXLERIA_LOGO_PATH = "ixleria-logo.png";
    protected static final String SQL_JOB_MANAGER_LOGO_PATH = "sqlenterprisejobmanager-logo.png";

    protected String reportTitle;
    protected String reportSubTitle;
    protected String reportName;
    /**
     * Shared by every column header; getHeaderStyle lets a subclass adjust it before a report is
     * built.
     */
    protected Style headerStyle = new Style();
    /**
     * Only its font and text colour reach the cells, as buildReport gives each column its own
     * style; the whole style is used for the no-data text.
     */
    protected Style columnStyle = new Style();

    /**
     * Sets the shared header and column styles; subclasses can change them through the getters
     * before any export.
     */
    public BaseReport(String reportTitle, String reportSubTitle, String reportName) {
        this.reportTitle = reportTitle;
        this.reportSubTitle = reportSubTitle;
        this.reportName = reportName;

        headerStyle.setFont(Font.VERDANA_MEDIUM);
        headerStyle.setBorder(Border.NO_BORDER());
        headerStyle.setBorderBottom(Border.THIN());
        headerStyle.setHorizontalAlign(HorizontalAlign.LEFT);
        headerStyle.setVerticalAlign(VerticalAlign.JUSTIFIED);
        headerStyle.setTextColor(Color.BLACK);
        headerStyle.setTransparency(Transparency.OPAQUE);
        headerStyle.setBackgroundColor(Color.LIGHT_GRAY);

        columnStyle.setVerticalAlign(VerticalAlign.MIDDLE);
        columnStyle.setHorizontalAlign(HorizontalAlign.LEFT);
        columnStyle.setFont(Font.VERDANA_SMALL);
        columnStyle.setTextColor(Color.BLACK);
        columnStyle.setBorder(Border.NO_BORDER());
        columnStyle.setBackgroundColor(Color.WHITE);
        columnStyle.setTransparency(Transparency.OPAQUE);
    }

    /**
     * The rows, each a map of column key to value.
     */
    protected abstract List<LinkedHashMap<String, Object>> getData();

    /**
     * The columns by key, in report order.
     */
    protected abstract LinkedHashMap<String, ColumnProperties> getColumns();

    /**
     * Message key of the text printed when there are no rows.
     */
    protected String getMessageWhenNoData() {
        // Subclasses may return another key; buildReport resolves it through ELFunctions.
        return "Labels.no-results-found";
    }

    /**
     * Puts the value into the row under the column key, as text; a null value becomes an empty
     * text and a Boolean becomes yes or no. With addColumn the column is also registered, titled
     * with the label of i18nLabel.
     */
    protected void addValidValueToMap(Object value, String columnKey, String i18nLabel, LinkedHashMap<String, Object> row,
            boolean addColumn) {
        addValidValueToMap(value, columnKey, i18nLabel, row, addColumn, false);
    }

    /**
     * As the five-argument form; with showNotAvailable an empty value is written as the
     * not-available label instead of an empty text.
     */
    protected void addValidValueToMap(Object value, String columnKey, String i18nLabel, LinkedHashMap<String, Object> row,
            boolean addColumn, boolean showNotAvailable) {
        String text;
        if (value == null) {
            text = "";
        } else if (value instanceof Boolean) {
            text = ELFunctions.getLabel((Boolean) value ? "Labels.UI.yes" : "Labels.UI.no");
        } else {
            text = value.toString();
        }
        // Whitespace-only text counts as empty too, e.g. a value of "  " becomes the n/a label.
        if (showNotAvailable && text.trim().isEmpty()) {
            text = ELFunctions.getLabel("Labels.n-a");
        }
        // The row holds only Strings from here, so values meant for an image column must be put
        // into the row directly as InputStreams.
        row.put(columnKey, text);
        if (addColumn) {
            // Registering a key again replaces its ColumnProperties, resetting alignment and fixed
            // width to the defaults, while the key keeps its first place in the LinkedHashMap and
            // so its column position.
            getColumns().put(columnKey, new ColumnProperties(ELFunctions.getLabel(i18nLabel)));
        }
    }

    /**
     * Fills the report with the given rows. With ignorePaging the whole report is one page, as the
     * CSV export needs.
     */
    @Override
    public JasperPrint getJasperPrint(List<LinkedHashMap<String, Object>> data, boolean ignorePaging) throws JRException {
        Map<String, Object> params = new HashMap<String, Object>();
        if (ignorePaging) {
            params.put(JRParameter.IS_IGNORE_PAGINATION, Boolean.TRUE);
        }
        // The copy only retypes the list for JRMapCollectionDataSource, which takes maps of String
        // to any value; the row maps themselves are shared.
        List<Map<String, ?>> rows = new ArrayList<Map<String, ?>>(data);
        // buildReport also receives the rows, because it decides from their values which columns
        // hold images.
        return DynamicJasperHelper.generateJasperPrint(buildReport(data), new ClassicLayoutManager(), new JRMapCollectionDataSource(rows),
                params);
    }

    @Override
    public void generatePDF() throws JRException, IOException {
        // Paged print for the PDF; the file is named after reportName.
        ReportExporter.generatePDF(getJasperPrint(getData(), false), reportName);
    }

    @Override
    public void generateCSVReport() throws JRException, IOException {
        ReportExporter.generateCSVReport(getJasperPrint(getData(), true), reportName);
    }

    /**
     * No export menu offers XLS; as in the master/detail reports, nothing is exported.
     */
    @Override
    public void generateXLSReport() throws JRException, IOException {
    }

    /**
     * Downloads the rows as XML: a report element (name, title, subtitle) holding one row element per
     * row, with a column element (key, title, text) per text value. Image values are left out.
     */
    @Override
    public void generateXMLReport() throws JRException, IOException, TransformerException, ParserConfigurationException {
        // Built in memory with the JDK DOM and transformed to indented UTF-8 bytes, which are then
        // offered as a download.
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element report = document.createElement("report");
        report.setAttribute("name", nullToEmpty(reportName));
        report.setAttribute("title", nullToEmpty(reportTitle));
        report.setAttribute("subtitle", nullToEmpty(reportSubTitle));
        document.appendChild(report);
        for (LinkedHashMap<String, Object> data : getData()) {
            Element row = document.createElement("row");
            for (Map.Entry<String, ColumnProperties> column : getColumns().entrySet()) {
                Object value = data.get(column.getKey());
                // Image cells are skipped one by one, so a row may hold fewer column elements than
                // there are columns.
                if (value instanceof InputStream) {
                    continue;
                }
                Element cell = document.createElement("column");
                cell.setAttribute("key", column.getKey());
                cell.setAttribute("title", nullToEmpty(column.getValue().getTitle()));
                // A key missing from the row also yields an empty column element.
                cell.setTextContent(value == null ? "" : value.toString());
                row.appendChild(cell);
            }
            report.appendChild(row);
        }
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        transformer.transform(new DOMSource(document), new StreamResult(out));
        // The file name is reportName with .xml added, sent as text/xml.
        Filedownload.save(out.toByteArray(), "text/xml", reportName + ".xml");
    }

    public Style getHeaderStyle() {
        return headerStyle;
    }

    public Style getColumnStyle() {
        return columnStyle;
    }

    private DynamicReport buildReport(List<LinkedHashMap<String, Object>> data) {
        // Title and odd-row styles are made per build; the header and column styles are the shared
        // fields.
        Style titleStyle = new Style();
        titleStyle.setBorderTop(new Border(Border.BORDER_WIDTH_NONE, Border.BORDER_STYLE_SOLID));
        titleStyle.setFont(Font.VERDANA_BIG_BOLD);
        titleStyle.setBackgroundColor(Color.DARK_GRAY);
        titleStyle.setTextColor(Color.WHITE);
        titleStyle.setTransparency(Transparency.OPAQUE);

        Style oddRowStyle = new Style();
        oddRowStyle.setBorder(Border.NO_BORDER());
        oddRowStyle.setBackgroundColor(new Color(230, 230, 230));
        oddRowStyle.setTransparency(Transparency.OPAQUE);

        DynamicReportBuilder builder = new DynamicReportBuilder();
        // Detail rows are 15 high and never split across pages; odd rows get the light grey
        // background, and the no-data text is the label of getMessageWhenNoData.
        builder.setTitleStyle(titleStyle)
                .setTitle(reportTitle)
                .setSubtitle(reportSubTitle)
                .setLeftMargin(10)
                .setRightMargin(10)
                .setTopMargin(20)
                .setBottomMargin(20)
                .setUseFullPageWidth(true)
                .setDetailHeight(15)
                .setPrintBackgroundOnOddRows(true)
                .setOddRowBackgroundStyle(oddRowStyle)
                .setAllowDetailSplit(false)
                .setWhenNoData(ELFunctions.getLabel(getMessageWhenNoData()), columnStyle);

        // A logo is added only when its resource is found.
        if (GetResource.getResourceURL(IXLERIA_LOGO_PATH) != null) {
            // Banner sizes are width by height, 58 by 14 and 212 by 14, and the images are drawn
            // at real size.
            builder.addImageBanner(GetResource.getResourceURL(IXLERIA_LOGO_PATH).toString(), 58, 14, (byte) 0, ImageScaleMode.REAL_SIZE);
        }
        if (GetResource.getResourceURL(SQL_JOB_MANAGER_LOGO_PATH) != null) {
            builder.addImageBanner(GetResource.getResourceURL(SQL_JOB_MANAGER_LOGO_PATH).toString(), 212, 14, (byte) 1,
                    ImageScaleMode.REAL_SIZE);
        }
        // Creation date at the top left, page number at the bottom.
        builder.addAutoText(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date()), (byte) 0, (byte) 3);
        builder.addAutoText((byte) 1, (byte) 0, (byte) 2);

        for (Map.Entry<String, ColumnProperties> column : getColumns().entrySet()) {
            ColumnProperties properties = column.getValue();
            // Each column gets a new style with font and colour taken from columnStyle and
            // alignment from its ColumnProperties, so other settings of columnStyle, such as its
            // background, do not reach the cells.
            Style style = new Style();
            style.setFont(columnStyle.getFont());
            style.setTextColor(columnStyle.getTextColor());
            style.setVerticalAlign(VerticalAlign.MIDDLE);
            style.setHorizontalAlign(properties.getHorizontalAlign());
            style.setBorder(Border.NO_BORDER());
            ColumnBuilder columnBuilder = ColumnBuilder.getNew()
                    .setTitle(properties.getTitle())
                    .setFixedWidth(properties.isFixedWidth())
                    .setHeaderStyle(headerStyle)
                    .setStyle(style);
            // One InputStream in any row makes the whole column an image column.
            if (isImageColumn(column.getKey(), data)) {
                columnBuilder.setColumnProperty(column.getKey(), InputStream.class.getName())
                        .setColumnType(ColumnBuilder.COLUMN_TYPE_IMAGE)
                        .setImageScaleMode(ImageScaleMode.REAL_SIZE);
            } else {
                // Text columns are declared as String, the type addValidValueToMap stores.
                columnBuilder.setColumnProperty(column.getKey(), String.class.getName());
            }
            builder.addColumn(columnBuilder.build());
        }
        return builder.build();
    }

    /**
     * Scans every row until a match; no rows means no image columns, so with empty data every
     * column is text.
     */
    private static boolean isImageColumn(String columnKey, List<LinkedHashMap<String, Object>> data) {
        for (LinkedHashMap<String, Object> row : data) {
            if (row.get(columnKey) instanceof InputStream) {
                return true;
            }
        }
        return false;
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Title, alignment and width rule of one report column.
     */
    @Data
    public static class ColumnProperties {
        private String title;
        /**
         * Cells are left-aligned and columns sized freely unless a subclass changes these after
         * registering the column.
         */
        private HorizontalAlign horizontalAlign = HorizontalAlign.LEFT;
        private boolean fixedWidth;

        public ColumnProperties(String title) {
            this.title = title;
        }
    }
}
