/*
 * Declares three constants, ABSENCES, BONUS and PAYMENTS, with no state or behaviour.
 */
package com.telnofen.companyadministrator.enumeration;

public enum ManageEmployeeItem {
	
	ABSENCES, BONUS,PAYMENTS;

}
