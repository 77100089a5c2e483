package com.telnofen.companyadministrator;

import com.telnofen.companyadministrator.util.DateUtil;

import java.util.Date;

/**
 * Screen tests of the records kept for employees, which start from a record of an earlier month.
 */
public abstract class StaffScreenTest extends ScreenTest {

	/** A stored date in an earlier month than today's: the date the helpers give month 202503. */
	static final Date MARCH_10_2025 = DateUtil.getDate(10, 3, 2025);
}
