/*
 * Declares ten report kinds: income, plus services, absences, bonuses and payments grouped by
 * employee, customer or month.
 */
package com.telnofen.companyadministrator.enumeration;

public enum ReportItem {
	
	INCOME, SERVICES_BY_EMPLOYEE,SERVICES_BY_CUSTOMER,SERVICES_BY_MONTH,ABSENCES_BY_EMPLOYEE,ABSENCES_BY_MONTH,
	BONUS_BY_EMPLOYEE,BONUS_BY_MONTH,PAYMENTS_BY_EMPLOYEE,PAYMENTS_BY_MONTH;

}
