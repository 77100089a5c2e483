/*
 * Holds one payment record: employee id, payment date, salary, a bonus value, an absence value and
 * an integer month key. Columns and the columns projection cover only id, employee, date, salary
 * and month. A query built from columns therefore yields neither bonus nor absence amounts, and
 * those two fields are filled only through their setters.
 */
package com.telnofen.companyadministrator.model;

import android.provider.BaseColumns;

import java.io.Serializable;
import java.util.Date;

public class Payment implements Serializable {

	private static final long serialVersionUID = 7837971128004286273L;
	
	private long id;
	private long employee;
	private Date dtPayment;
	private double salary;
	/**
	 * No Columns constant exists for bonusValue or absenceValue, so nothing in this class ties
	 * either of them to a table column.
	 */
	private double bonusValue;
	private double absenceValue;
	private int paymentMonth;
	
	/**
	 * There are five names, in the order id, employee, date, salary, month, so a positional read
	 * of index 4 gets the month.
	 */
	public final static String[] columns = {
		Columns.ID,
		Columns.EMPLOYEE,
		Columns.DT_PAYMENT,
		Columns.SALARY,
		Columns.PAYMENT_MONTH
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
	public Date getDtPayment() {
		return dtPayment;
	}
	public void setDtPayment(Date dtPayment) {
		this.dtPayment = dtPayment;
	}
	public double getSalary() {
		return salary;
	}
	public void setSalary(double salary) {
		this.salary = salary;
	}
	public double getBonusValue() {
		return bonusValue;
	}
	public void setBonusValue(double bonusValue) {
		this.bonusValue = bonusValue;
	}
	public double getAbsenceValue() {
		return absenceValue;
	}
	public void setAbsenceValue(double absenceValue) {
		this.absenceValue = absenceValue;
	}
	public int getPaymentMonth() {
		return paymentMonth;
	}
	public void setPaymentMonth(int paymentMonth) {
		this.paymentMonth = paymentMonth;
	}
	
	public static final class Columns implements BaseColumns {
		private Columns(){}

		public static final String ID = _ID;
		public static final String EMPLOYEE = "id_employee";
		public static final String DT_PAYMENT = "dt_payment";
		public static final String SALARY = "salary";
		public static final String PAYMENT_MONTH = "payment_month";
	}

}
