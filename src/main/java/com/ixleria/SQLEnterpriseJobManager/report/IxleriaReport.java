/*
 * Contract for a report: fill it from row maps, then export it in one of four formats. The
 * generate methods take no arguments, so an implementation must already hold what it exports.
 */
package com.ixleria.SQLEnterpriseJobManager.report;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * A report that can be filled and exported as PDF, XLS, CSV or XML.
 */
public interface IxleriaReport {

    /**
     * Fills the report; data holds one map of column values per row. With ignorePaging the whole
     * report goes on one page.
     */
    JasperPrint getJasperPrint(List<LinkedHashMap<String, Object>> data, boolean ignorePaging) throws JRException;

    void generatePDF() throws JRException, IOException;

    void generateXLSReport() throws JRException, IOException;

    void generateCSVReport() throws JRException, IOException;

    /**
     * Only the XML export also declares the XML transformer and parser exceptions.
     */
    void generateXMLReport() throws JRException, IOException, TransformerException, ParserConfigurationException;
}
