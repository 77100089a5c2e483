/*
 * Holds one absence record as plain fields: the employee's id, the absence date, a numeric value,
 * an integer month key and a free-text justification. Columns names the matching table columns,
 * with ID taken from BaseColumns as "_id". The columns array fixes the order in which
 * AbsenceRepository selects those columns and then reads them back by position.
 */
package com.telnofen.companyadministrator.model;

import android.provider.BaseColumns;

import java.io.Serializable;
import java.util.Date;

public class Absence implements Serializable {

	private static final long serialVersionUID = -1685158365488328297L;
	
	private long id;
	private long employee;
	private String justification;
	private Date dtAbsence;
	private double absenceValue;
	private int absenceMonth;
	
	/**
	 * Order matters: AbsenceRepository.fillLocalCursor reads index 0 as the id through index 5 as
	 * the justification, so moving or inserting an entry here shifts every value read.
	 */
	public final static String[] columns = {
		Columns.ID,
		Columns.EMPLOYEE,
		Columns.DT_ABSENCE,
		Columns.ABSENCE_VALUE,
		Columns.ABSENCE_MONTH,
		Columns.JUSTIFICATION
	};
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}

	public long getEmployee() {
		return employee;
	}
	public void setEmployee(long employee) {
		this.employee = employee;
	}

	public String getJustification() {
		return justification;
	}
	public void setJustification(String justification) {
		this.justification = justification;
	}
	public Date getDtAbsence() {
		return dtAbsence;
	}
	public void setDtAbsence(Date dtAbsence) {
		this.dtAbsence = dtAbsence;
	}
	public double getAbsenceValue() {
		return absenceValue;
	}
	public void setAbsenceValue(double absenceValue) {
		this.absenceValue = absenceValue;
	}
	public int getAbsenceMonth() {
		return absenceMonth;
	}
	public void setAbsenceMonth(int absenceMonth) {
		this.absenceMonth = absenceMonth;
	}
	
	public static final class Columns implements BaseColumns {
		private Columns(){}

		public static final String ID = _ID;
		public static final String EMPLOYEE = "id_employee";
		public static final String JUSTIFICATION = "justification";
		public static final String DT_ABSENCE = "dt_absence";
		public static final String ABSENCE_VALUE = "absence_value";
		public static final String ABSENCE_MONTH = "absence_month";

	}

}
