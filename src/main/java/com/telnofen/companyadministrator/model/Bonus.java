/*
 * Holds one bonus record (employee id, bonus date, numeric value, integer month key and
 * justification text), set and read through plain accessors. Its Columns constants name the table
 * columns, with ID being the "_id" of BaseColumns, and columns lists them in one fixed order for
 * use as a query projection.
 */
package com.telnofen.companyadministrator.model;

import android.provider.BaseColumns;

import java.io.Serializable;
import java.util.Date;

public class Bonus implements Serializable {

	/**
	 * Identifies the serialized form; changing it makes previously serialized Bonus objects fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 545907513285622384L;
	
	private long id;
	private long employee;
	private Date dtBonus;
	private double bonusValue;
	private int bonusMonth;
	private String justification;
	
	/**
	 * Any reader that fetches values by position must follow this order: id, employee, date,
	 * value, month, justification.
	 */
	public final static String[] columns = {
		Columns.ID,
		Columns.EMPLOYEE,
		Columns.DT_BONUS,
		Columns.BONUS_VALUE,
		Columns.BONUS_MONTH,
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
	public Date getDtBonus() {
		return dtBonus;
	}
	public void setDtBonus(Date dtBonus) {
		this.dtBonus = dtBonus;
	}
	public double getBonusValue() {
		return bonusValue;
	}
	public void setBonusValue(double bonusValue) {
		this.bonusValue = bonusValue;
	}
	public int getBonusMonth() {
		return bonusMonth;
	}
	public void setBonusMonth(int bonusMonth) {
		this.bonusMonth = bonusMonth;
	}
	public String getJustification() {
		return justification;
	}
	public void setJustification(String justification) {
		this.justification = justification;
	}
	
	public static final class Columns implements BaseColumns {
		private Columns(){}

		public static final String ID = _ID;
	    public static final String EMPLOYEE = "id_employee";
	    public static final String DT_BONUS = "dt_bonus";
	    public static final String BONUS_VALUE = "bonus_value";
	    public static final String BONUS_MONTH = "bonus_month";
	    public static final String JUSTIFICATION = "justification";
	}

}
