package com.telnofen.companyadministrator.model;

import android.provider.BaseColumns;

import java.io.Serializable;

public class Month implements Serializable {

	private static final long serialVersionUID = 5475270654777870840L;

	private long id;
	private int month;

	/**
	 * The repository reads a cursor queried with this array by index, so the order is fixed.
	 */
	public final static String[] columns = {
		Columns.ID,
		Columns.MONTH
	};

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}

	@Override
	public String toString() {
		// month holds the year-month key yyyyMM; the placeholder (0) of the spinners reads "Select".
		if (month == 0) {
			return "Select";
		}
		return String.format("%02d/%d", month % 100, month / 100);
	}

	public static final class Columns implements BaseColumns {
		private Columns(){}

		public static final String ID = _ID;
		public static final String MONTH = "month";
	}

}
