/*
 * Converts between java.util.Date and an integer encoding that uses yyyyMMdd for dates and HHmmss
 * for times. It also formats instants as UTC text and time zone ids as labels. Both the encoding
 * and the decoding use the JVM default time zone, so a round trip keeps the wall-clock fields.
 */
package com.ixleria.SQLEnterpriseJobManager.helpers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ScheduleHelper {
	
	   public static final String DATE_PATTERN = "yyyyMMdd";
	   public static final String TIME_PATTERN = "HHmmss";
		
		public static Integer getDateSQLManagerFormat(Date date){
			Integer value = 0 ;
			DateFormat df = new SimpleDateFormat(DATE_PATTERN);
		    String output = df.format(date);
		    value = Integer.parseInt(output);
			return value;
		}
		
		public static Integer getTimeSQLManagerFormat(Date date){
			Integer value = 0 ;
			DateFormat df = new SimpleDateFormat( TIME_PATTERN);
		    String output = df.format(date);
		    // Early-morning times lose their leading zeros, e.g. 00:05:09 becomes 509, which the
		    // decoder below still splits correctly.
		    value = Integer.parseInt(output);
		    
			return value;
			
		}
	
		public static Date getDateTimeFromSQLManagerIntegers(Integer date, Integer time)
		{
			
			int year    = date / 10000;
			int month   = date%10000/100;
			int day     = date%100;
			
			// The time is split by integer division. For 509: hours = 509/10000 = 0, minutes =
			// 509/100%100 = 5, seconds = 9. Out-of-range fields make Joda throw, and a null
			// argument fails when unboxed.
			int hours   = time /10000;
			int minutes = time /100%100;
			int seconds = time%100;
			
			Date dt = new LocalDateTime(year,month,day,hours,minutes, seconds).toDate();
			
			return dt;
			
		}
		
		public static Date getDateTimeFromSQLManagerIntegers(Date date, Date time)
		{
			// Takes only the calendar day from the first Date and only the clock time from the
			// second.
			return getDateTimeFromSQLManagerIntegers(getDateSQLManagerFormat(date), getTimeSQLManagerFormat(time));
		}
		
		
		public static String convertToUTC0(Date date) {
			DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			DateTime dateTime = new DateTime(date);
			// withZone keeps the same instant and changes only the zone used for printing. The
			// output is therefore UTC with millisecond precision and a literal Z.
			DateTime converted = dateTime.withZone(DateTimeZone.UTC);
			return formatter.print(converted);
		}
		
		public static String convertToUTC0(DateTime dateTime) {
			DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			DateTime converted = dateTime.withZone(DateTimeZone.UTC);
			return formatter.print(converted);
		}
		
		public static String getFormattedTimeZone(String tzname)
		{
			TimeZone t = TimeZone.getTimeZone(tzname);
			
			// The raw offset leaves out daylight saving. For example, -12600 s gives hours -3 and
			// minutes abs(-1800/60) = 30, printing "(UTC-3:30) name". Unknown ids fall back to
			// GMT, giving +0:00.
			int offset = t.getRawOffset()/1000;
			
			int hours = offset / 3600;
			int minutes = Math.abs((offset % 3600) / 60);
			return String.format("(UTC%+d:%02d) %s", hours,minutes,tzname); 
		}
	}
