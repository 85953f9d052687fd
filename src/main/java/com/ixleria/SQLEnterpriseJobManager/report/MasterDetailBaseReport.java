/*
 * Builds a DynamicJasper report from a list of master records, with details from the abstract
 * hasDetails/getDetails. The master columns, and the detail columns when any master has details,
 * must be set before buildReport is called. buildReport splits the masters into chunks, each
 * ending at a master that has details, and adds each chunk as a master subreport followed by its
 * detail subreport. It stores every chunk's rows in params, under the same key given to the
 * subreport. getJasperPrint compiles and fills once and caches the result for the PDF and CSV
 * exports. The XML export skips Jasper and hands the raw master list and column lists to
 * ReportExporter.
 */
package com.ixleria.SQLEnterpriseJobManager.report;

import ar.com.fdvs.dj.core.DynamicJasperHelper;
import ar.com.fdvs.dj.core.layout.ClassicLayoutManager;
import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.Style;
import ar.com.fdvs.dj.domain.builders.DynamicReportBuilder;
import ar.com.fdvs.dj.domain.builders.FastReportBuilder;
import ar.com.fdvs.dj.domain.constants.Border;
import ar.com.fdvs.dj.domain.constants.Font;
import ar.com.fdvs.dj.domain.constants.HorizontalAlign;
import ar.com.fdvs.dj.domain.constants.ImageScaleMode;
import ar.com.fdvs.dj.domain.constants.Transparency;
import ar.com.fdvs.dj.domain.constants.VerticalAlign;
import ar.com.fdvs.dj.domain.entities.columns.AbstractColumn;

import com.ixleria.SQLEnterpriseJobManager.resourse.GetResource;

import java.awt.Color;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

import org.joda.time.DateTimeZone;

/**
 * 
 * Masters/Details based report.
 * 
 */
public abstract class MasterDetailBaseReport<M, D> implements IxleriaReport {

	protected JasperPrint jasperPrint;
	protected JasperReport jasperReport;
	/**
	 * Shared between buildReport, which adds one collection per subreport, and the fill step,
	 * which also gets the pagination flag. It is never cleared.
	 */
	protected Map params = new HashMap();
	protected DynamicReport dynamicReport; 
	/**
	 * Used only for the master subreports. The detail subreports use their own local margin of 50.
	 */
	Integer margin = new Integer(30); 
										
	/**
	 * Never reset, so a second buildReport call on the same instance would append its subreports
	 * after the first call's.
	 */
	protected DynamicReportBuilder reportTemplate = new DynamicReportBuilder();
	protected String reportName;
	public static final String IXLERIA_LOGO_PATH = "ixleria-logo.png";
	protected static final String SQL_JOB_MANAGER_LOGO_PATH = "sqlenterprisejobmanager-logo.png";
	
	public static final String ONLY_ALPHANUMERIC_REGEX = "[^a-zA-Z0-9]+";
	public static final String IS_NUMBER_REGEX = "-?\\d+(\\.\\d+)?";
	/**
	 * Cache of the filled print. Once set, later getJasperPrint calls return it unchanged,
	 * whatever their arguments.
	 */
	protected JasperPrint generatedPrint = null;
	protected String reportTitle;
	protected String reportSubTitle;
	protected Style headerStyle = new Style();
	protected Style columnStyle = new Style();
	protected Style whiteStyle = new Style();
	
	LinkedList<AbstractColumn> masterColumns;
	LinkedList<AbstractColumn> detailColumns;
	/**
	 * Read during field initialization, before the constructor body switches the default zone to
	 * UTC.
	 */
	DateTimeZone localZone = DateTimeZone.getDefault();
	List<M> masterData; 

	/**
	 * These three names are only passed on to the XML export.
	 */
	private String detailAttribute;
	private String detailShownAttribute;
	private String detailLoadedAttribute;

	public MasterDetailBaseReport(String reportTitle, String reportSubTitle, String reportName) {
		super();

		this.reportName = reportName;
		this.reportTitle = reportTitle;
		this.reportSubTitle = reportSubTitle;

		// Title Style
		Style titleStyle = new Style();
		titleStyle.setBorderTop(new Border(Border.BORDER_WIDTH_NONE,
				Border.BORDER_STYLE_SOLID));
		titleStyle.setFont(Font.VERDANA_BIG_BOLD);
		titleStyle.setBackgroundColor(Color.DARK_GRAY);
		titleStyle.setTextColor(Color.WHITE);
		titleStyle.setTransparency(Transparency.OPAQUE);
		
		Style oddRowStyle = new Style(); 
		oddRowStyle.setBorder(Border.NO_BORDER()); 
		oddRowStyle.setBackgroundColor(Color.LIGHT_GRAY); 
		oddRowStyle.setTransparency(Transparency.OPAQUE); 
		reportTemplate 
		.setTitleStyle(titleStyle) 
		.setTitle(reportTitle) 
		.setSubtitle(reportSubTitle) 
		.setLeftMargin(10) 
		.setRightMargin(10) 
		.setTopMargin(20) 
		.setBottomMargin(20) 
		.setTitleHeight(0) 
		.setUseFullPageWidth(true) 
		.setDetailHeight(new Integer(15)) 
		.setWhenNoDataAllSectionNoDetail();
		 
		// A banner is added only when its image resource is found, so a missing logo leaves that
		// side blank and does not fail.
		if(GetResource.getResourceURL("ixleria-logo.png")!=null){ 
		reportTemplate.addImageBanner( 
		GetResource.getResourceURL("ixleria-logo.png").toString(), 
		new Integer(58), 
		new Integer(14), 
		(byte) 0, 
		ImageScaleMode.REAL_SIZE); 
		} 
		if(GetResource.getResourceURL("sqlenterprisejobmanager-logo.png")!=null){ 
		reportTemplate.addImageBanner(GetResource.getResourceURL("sqlenterprisejobmanager-logo.png").toString(),
		new Integer(212), 
		new Integer(14), 
		(byte) 1, 
		ImageScaleMode.REAL_SIZE); 
		}
		// Setup Header Style
		headerStyle.setFont(Font.VERDANA_MEDIUM);
		headerStyle.setBorder(Border.NO_BORDER());
		headerStyle.setBorderBottom(Border.THIN());
		headerStyle.setHorizontalAlign(HorizontalAlign.LEFT);
		headerStyle.setVerticalAlign(VerticalAlign.JUSTIFIED);
		headerStyle.setTextColor(Color.BLACK);
		headerStyle.setTransparency(Transparency.OPAQUE);
		headerStyle.setBackgroundColor(Color.LIGHT_GRAY);

		// Setup Column Style(detail)
		columnStyle.setVerticalAlign(VerticalAlign.MIDDLE);
		columnStyle.setHorizontalAlign(HorizontalAlign.LEFT);
		columnStyle.setFont(Font.VERDANA_SMALL);
		columnStyle.setTextColor(Color.BLACK);
		columnStyle.setBorder(Border.NO_BORDER());
		columnStyle.setBorderBottom(Border.NO_BORDER());
		columnStyle.setBackgroundColor(Color.WHITE);
		columnStyle.setTransparency(Transparency.OPAQUE);
		
		// Setup White Style (to show single headers)
		whiteStyle.setBorder(Border.NO_BORDER());
		whiteStyle.setBackgroundColor(Color.WHITE);

		// Creation date is printed in the local zone, then the default zone is switched to UTC
		TimeZone.setDefault(TimeZone.getTimeZone(localZone.getID()));
		String pattern = "yyyy/MM/dd HH:mm";
		DateFormat dateFormat = new SimpleDateFormat(pattern);
		reportTemplate.addAutoText(dateFormat.format(new Date()),
				(byte) 0, (byte) 3);
		// This changes the JVM-wide default, so any code that uses the default zone afterwards
		// sees UTC.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		// Adds the page number
		reportTemplate.addAutoText((byte) 1,
				(byte) 0, (byte) 2);
		
		reportTemplate.setAllowDetailSplit(false);
	}

	protected String getMessageWhenNoData() {
		return "Labels.no-results-found";
	}

	
	/**
	 * Gets the build master/detail report.
	 * 
	 * @param masterData
	 * @return the report
	 */
	public DynamicReport buildReport(List<M> masterData)	throws Exception {
		// Kept for getData and the XML export, which read the list as given.
		this.masterData = masterData;
		List<M> masterRecords = new ArrayList<M>();

		int totalDetailRecords = 0;
		int totalMasterRecords = 0;
		// Masters [A, B, C] where only B has details give: A and B go into "totalMasterRecords1",
		// B's details go into "totalDetailRecords1", then C alone goes into "totalMasterRecords2".
		// An empty list adds no subreport.
		for (M masterRecord : masterData) {
			masterRecords.add(masterRecord);

			// Both counters rise together here, so detail chunk n always follows master chunk n.
			if (hasDetails(masterRecord)) {
				totalDetailRecords++;
				totalMasterRecords++;

				// Copies are stored, so resetting masterRecords below does not empty a collection
				// already placed in params.
				params.put("totalDetailRecords" + totalDetailRecords,
						new ArrayList(getDetails(masterRecord)));
				params.put("totalMasterRecords" + totalMasterRecords,
						new ArrayList(masterRecords));

				addMasterReport(reportTemplate, totalMasterRecords);
				addDetailReport(reportTemplate, totalDetailRecords);
				masterRecords = new ArrayList<M>();
			}
		}
		// Masters after the last one with details still get a master subreport, with no detail
		// subreport after it.
		if (masterRecords.size() > 0) {
			totalMasterRecords++;
			params.put("totalMasterRecords" + totalMasterRecords, new ArrayList(
					masterRecords));
			addMasterReport(reportTemplate, totalMasterRecords);
		}

		dynamicReport = reportTemplate.build();

		return dynamicReport;
	}

	/**
	 * Gets the JasperPrint
	 * 
	 * @return JasperPrint
	 */
	@Override
	public JasperPrint getJasperPrint(List<LinkedHashMap<String, Object>> data, boolean ignorePaging) throws JRException {
		
		if (generatedPrint != null) {
			return generatedPrint;
		}
		
		// dynamicReport is set only by buildReport, so that must run before the first call here.
		jasperReport = DynamicJasperHelper.generateJasperReport(
				dynamicReport, new ClassicLayoutManager(), params);
		if (ignorePaging) {
			// Set after compiling but before filling, and left in the shared params, so the first
			// call's choice holds for every later call.
			params.put("IS_IGNORE_PAGINATION", Boolean.TRUE);
		}
		generatedPrint = JasperFillManager.fillReport(jasperReport, params);
		
		return generatedPrint;
	}

	protected abstract boolean hasDetails(M masterRecord);
	protected abstract List<D> getDetails(M masterRecord);


	

	private void setupColumns(LinkedList<AbstractColumn> columns, DynamicReportBuilder reportTemplate) {

		// The same column objects are added to every subreport built from this list.
		for (AbstractColumn column : columns) {

			reportTemplate.addColumn(column);
		}
	}

	
	private void addDetailReport(DynamicReportBuilder reportTemplate, int totalDetailRecords) throws Exception {
		// The key string must match the one buildReport used in params, or the subreport gets no
		// rows.
		reportTemplate.addConcatenatedReport(createSubreportDetailRecords(),
				new ClassicLayoutManager(), "totalDetailRecords"
						+ totalDetailRecords, 0, 0, false);

	}

	private void addMasterReport(DynamicReportBuilder reportTemplate,
			int totalMasterRecords) throws Exception {

		reportTemplate.addConcatenatedReport(
				createSubreportMasterRecords(true), new ClassicLayoutManager(),
				"totalMasterRecords" + totalMasterRecords, 0, 0, false);
	}
	
	
	private DynamicReport createSubreportMasterRecords(boolean printConlumns) throws Exception {
		// Header height 0 hides the column headers. Odd rows get a thin border and a very light
		// grey (230, 230, 230) background for banding.
		FastReportBuilder rb = new FastReportBuilder();
		
		setupColumns(getMasterColumns(), rb);
		
		Style oddRowStyle = new Style();
		oddRowStyle.setBorder(Border.THIN());
		Color veryLightGrey = new Color(230,230,230);
		oddRowStyle.setBackgroundColor(veryLightGrey);
		oddRowStyle.setTransparency(Transparency.OPAQUE);
		
		rb.setLeftMargin(margin).setRightMargin(margin).setTopMargin(margin)
				.setBottomMargin(margin).setMargins(0, 0, 50, 0)
				.setHeaderHeight(0).setUseFullPageWidth(true).setPrintBackgroundOnOddRows(true);
		rb.setOddRowBackgroundStyle(oddRowStyle);
		DynamicReport dr = rb.build();
		return dr;

	}

	private DynamicReport createSubreportDetailRecords() throws Exception {

		FastReportBuilder rb = new FastReportBuilder();
		
		setupColumns(getDetailColumns(), rb);

		// This local margin hides the field of the same name. The left margin of 150 (50 × 3)
		// indents details under their masters, and the detail height is 10, against 15 in the main
		// report.
		Integer margin = 50;
		rb.setDetailHeight(new Integer(10)).setRightMargin(0).setLeftMargin(margin*3)
				.setTopMargin(margin).setBottomMargin(margin)
				.setMargins(0, 20, 0, 0).setHeaderHeight(0)
				.setUseFullPageWidth(true);

		DynamicReport dr = rb.build();
		return dr;

	}

	@Override
	public void generatePDF() throws JRException, IOException {
		// The empty list plays no part in the print. The print is cached, so the PDF and CSV
		// exports share one fill with pagination kept, unless an earlier call asked to ignore it.
		ReportExporter.generatePDF(getJasperPrint(new ArrayList<LinkedHashMap<String,Object>>(), false), reportName);
	}

	
	@Override
	public void generateCSVReport() throws JRException, IOException {
		ReportExporter.generateCSVReport(getJasperPrint(new ArrayList<LinkedHashMap<String,Object>>(), false), reportName);
	}

	@Override
	public void generateXMLReport() throws JRException, IOException,
			TransformerException, ParserConfigurationException {
		// Works from getData and the column lists rather than the Jasper print, so it shows
		// nothing until buildReport has run.
		ReportExporter.generateXMLReport(reportName, reportTitle, reportSubTitle, getData(), getMasterColumns(), getDetailColumns(), getDetailAttribute(), getDetailShownAttribute(), getDetailLoadedAttribute());
	}


	public List<M> getData() {
		return masterData;
	}


	public Style getHeaderStyle() {
		return headerStyle;
	}


	public Style getColumnStyle() {
		return columnStyle;
	}

	public Style getWhiteStyle() {
		return whiteStyle;
	}

	public LinkedList<AbstractColumn> getMasterColumns() {
		return masterColumns;
	}


	public void setMasterColumns(LinkedList<AbstractColumn> masterColumns) {
		this.masterColumns = masterColumns;
	}


	public LinkedList<AbstractColumn> getDetailColumns() {
		return detailColumns;
	}


	public void setDetailColumns(LinkedList<AbstractColumn> detailColumns) {
		this.detailColumns = detailColumns;
	}


	public String getDetailAttribute() {
		return detailAttribute;
	}


	public void setDetailAttribute(String detailAttribute) {
		this.detailAttribute = detailAttribute;
	}


	public String getDetailShownAttribute() {
		return detailShownAttribute;
	}


	public void setDetailShownAttribute(String detailShownAttribute) {
		this.detailShownAttribute = detailShownAttribute;
	}


	public String getDetailLoadedAttribute() {
		return detailLoadedAttribute;
	}


	public void setDetailLoadedAttribute(String detailLoadedAttribute) {
		this.detailLoadedAttribute = detailLoadedAttribute;
	}

}
