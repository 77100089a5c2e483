/*
 * A plain carrier with no logic: whoever builds it fills the month key and the three totals, which
 * are doubles like the amounts they sum.
 */
package com.telnofen.companyadministrator.to;

import java.io.Serializable;

/**
 * One month of an employee's income: the sums of salary, bonus and absences of that year-month.
 */
public class Income implements Serializable {

	private static final long serialVersionUID = 3172645539183641720L;

	/**
	 * Key computed as year * 100 + month, so March 2025 is 202503, the same form the tests store
	 * in the *_month columns.
	 */
	private int yearMonth;
	private double sumSalary;
	private double sumBonus;
	private double sumAbsence;

	public int getYearMonth() {
		return yearMonth;
	}
	public void setYearMonth(int yearMonth) {
		this.yearMonth = yearMonth;
	}
	public double getSumSalary() {
		return sumSalary;
	}
	public void setSumSalary(double sumSalary) {
		this.sumSalary = sumSalary;
	}
	public double getSumBonus() {
		return sumBonus;
	}
	public void setSumBonus(double sumBonus) {
		this.sumBonus = sumBonus;
	}
	public double getSumAbsence() {
		return sumAbsence;
	}
	public void setSumAbsence(double sumAbsence) {
		this.sumAbsence = sumAbsence;
	}

}
