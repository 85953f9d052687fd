/*
 * Static helpers that turn a filled JasperPrint, or a list of beans, into bytes and hand them to
 * ZK's Filedownload under the report name plus an extension. PDF and CSV use JasperReports'
 * exporters on the filled print. XML ignores the print and builds a DOM document from the data,
 * reading each column's property from each record through bean utilities. Every file is built
 * whole in a ByteArrayOutputStream before the download starts, so a failure partway through sends
 * nothing.
 */
package com.ixleria.SQLEnterpriseJobManager.report;

import ar.com.fdvs.dj.domain.entities.columns.AbstractColumn;
import ar.com.fdvs.dj.domain.entities.columns.PropertyColumn;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;

import org.apache.commons.beanutils.PropertyUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.zkoss.zul.Filedownload;

/**
 * Turns a filled report, or a report's data, into a file and hands it to the browser as a
 * download named after the report.
 */
public final class ReportExporter {

    /**
     * Not instantiable; only the static methods are used.
     */
    private ReportExporter() {
    }

    public static void generatePDF(JasperPrint jasperPrint, String reportName) throws JRException, IOException {
        // The whole PDF is built in memory first; reportName "jobs" downloads as jobs.pdf.
        byte[] pdf = JasperExportManager.exportReportToPdf(jasperPrint);
        Filedownload.save(pdf, "application/pdf", reportName + ".pdf");
    }

    public static void generateCSVReport(JasperPrint jasperPrint, String reportName) throws JRException, IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JRCsvExporter exporter = new JRCsvExporter();
        exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
        // UTF-8 is set explicitly so non-ASCII text keeps its characters whatever the server's
        // default charset is.
        exporter.setExporterOutput(new SimpleWriterExporterOutput(out, StandardCharsets.UTF_8.name()));
        // exportReport fills the buffer, and toByteArray is read only after it returns.
        exporter.exportReport();
        Filedownload.save(out.toByteArray(), "text/csv", reportName + ".csv");
    }

    /**
     * Writes the master records with the values of the master columns. A record's details
     * (detailAttribute, a collection) are written with the detail columns when the record's
     * detailShownAttribute and detailLoadedAttribute properties are both true, as the printed
     * report shows them.
     */
    public static <M> void generateXMLReport(String reportName, String title, String subTitle, List<M> data,
            LinkedList<AbstractColumn> masterColumns, LinkedList<AbstractColumn> detailColumns,
            String detailAttribute, String detailShownAttribute, String detailLoadedAttribute)
            throws JRException, IOException, TransformerException, ParserConfigurationException {

        // A fresh, empty DOM document on each call, so nothing is shared between exports.
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element report = document.createElement("report");
        document.appendChild(report);
        // A null title or subtitle still produces its element with empty text, so the layout is
        // always title, subTitle, then records.
        appendText(document, report, "title", title);
        appendText(document, report, "subTitle", subTitle);

        Element records = document.createElement("records");
        report.appendChild(records);
        // A null list gives an empty records element rather than failing.
        if (data != null) {
            for (M master : data) {
                Element record = document.createElement("record");
                records.appendChild(record);
                // Master fields come first in each record, followed by the optional details
                // element.
                appendFields(document, record, master, masterColumns);

                // No detail attribute means no details at all; a null shown or loaded attribute
                // name counts as true through isTrue. E.g. an AlertRule with detailShown true but
                // detailLoaded false writes no details.
                if (detailAttribute != null && isTrue(master, detailShownAttribute)
                        && isTrue(master, detailLoadedAttribute)) {
                    Object details = readProperty(master, detailAttribute);
                    // A null or non-collection value is skipped, so that record gets no details
                    // element.
                    if (details instanceof Collection) {
                        Element detailsElement = document.createElement("details");
                        record.appendChild(detailsElement);
                        for (Object detail : (Collection<?>) details) {
                            Element detailElement = document.createElement("detail");
                            detailsElement.appendChild(detailElement);
                            appendFields(document, detailElement, detail, detailColumns);
                        }
                    }
                }
            }
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The default identity transformer copies the DOM out unchanged; only the encoding and
        // indentation are set.
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, StandardCharsets.UTF_8.name());
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(document), new StreamResult(out));
        Filedownload.save(out.toByteArray(), "text/xml", reportName + ".xml");
    }

    private static void appendFields(Document document, Element parent, Object bean, List<AbstractColumn> columns) {
        // A null column list writes no fields.
        if (columns == null) {
            return;
        }
        for (AbstractColumn column : columns) {
            // Only property columns name a bean property to read; other column kinds are skipped.
            if (!(column instanceof PropertyColumn)) {
                continue;
            }
            // The property path is both what is read and the field's name attribute; e.g. property
            // "name" holding "Failed jobs" gives a field with name attribute "name" and text
            // "Failed jobs".
            String property = ((PropertyColumn) column).getColumnProperty().getProperty();
            Element field = appendText(document, parent, "field", asText(readProperty(bean, property)));
            field.setAttribute("name", property);
            // When the column has no title, the title attribute is left out rather than written
            // empty.
            if (column.getTitle() != null) {
                field.setAttribute("title", column.getTitle());
            }
        }
    }

    private static Element appendText(Document document, Element parent, String name, String text) {
        Element element = document.createElement(name);
        // Null text becomes an empty element, never the string "null".
        element.setTextContent(text == null ? "" : text);
        parent.appendChild(element);
        return element;
    }

    /**
     * A flag that is not named counts as set.
     */
    private static boolean isTrue(Object bean, String property) {
        // A null property name gives true; otherwise only Boolean.TRUE counts, so null, false or
        // an unreadable property give false.
        return property == null || Boolean.TRUE.equals(readProperty(bean, property));
    }

    /**
     * Reads a bean property, or a map entry when the record is a map. A missing property gives
     * null.
     */
    private static Object readProperty(Object bean, String property) {
        // A null bean or name returns null before any reflection.
        if (bean == null || property == null) {
            return null;
        }
        try {
            // PropertyUtils follows nested paths such as "a.b" and reads map entries when the bean
            // is a Map.
            return PropertyUtils.getProperty(bean, property);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            return null;
        }
    }

    private static String asText(Object value) {
        // String.valueOf uses toString, so Integer 3 gives "3"; null gives an empty string,
        // matching appendText.
        return value == null ? "" : String.valueOf(value);
    }
}
