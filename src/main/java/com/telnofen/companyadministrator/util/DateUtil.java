package com.telnofen.companyadministrator.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates as the database stores them (yyyy-MM-dd, which sorts in date order), as the screens show
 * them (dd/MM/yyyy) and as the year-month key (yyyyMM) of the *_month columns.
 */
public class DateUtil {

	private static final String STORED = "yyyy-MM-dd";
	private static final String SHOWN = "dd/MM/yyyy";

	public static String format(Date date) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(STORED).format(date);
	}

	public static Date parseString2Date(String text) {
		if (text == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(STORED).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String parseDate2String(Date date) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(SHOWN).format(date);
	}

	public static Date getDataAtual() {
		return new Date();
	}

	/**
	 * The month runs from 1 to 12.
	 */
	public static Date getDate(int day, int month, int year) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, day);
		return calendar.getTime();
	}

	public static int getCompetencia(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH) + 1;
	}
}
