package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;

import com.telnofen.companyadministrator.model.Company;
import com.telnofen.companyadministrator.model.Customer;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.Occupation;
import com.telnofen.companyadministrator.model.TypeService;

import org.junit.Test;

public class ReportScreensTest extends ScreenTest {

	static final int NOV = 202611, DEC = 202612;

	/** Bob and Carl, customers Ann and Zed; every kind has three records over November and December. */
	void seed() {
		Company company = company("Acme");
		Occupation occupation = occupation("Clerk");
		TypeService type = typeService("Repair");
		Employee bob = employee("Bob", company, occupation);
		Employee carl = employee("Carl", company, occupation);
		Customer ann = customer("Ann");
		Customer zed = customer("Zed");

		service(bob, ann, type, NOV);
		service(bob, ann, type, DEC);
		service(carl, zed, type, DEC);
		absence(bob, NOV, 30);
		absence(carl, DEC, 10);
		absence(carl, DEC, 5);
		bonus(bob, NOV, 200);
		bonus(bob, NOV, 50);
		bonus(carl, DEC, 20);
		payment(bob, NOV, 1000);
		payment(bob, DEC, 1100);
		payment(carl, DEC, 999);
	}

	@Test
	public void eachReportShowsOnlyTheRowsOfThePickedEmployeeCustomerOrMonth() {
		seed();
		click(R.id.cmdReports);
		assertEquals(10, rows());

		// Spinners: position 1 = Bob / Ann / December, 2 = Carl / Zed / November.
		int[][] reports = {
				// menu row, spinner, position, rows
				{0, R.id.spEmployee, 1, 2}, // income: Bob's two months
				{1, R.id.spEmployee, 2, 1}, // services of Carl
				{2, R.id.spCustomer, 1, 2}, // services for Ann
				{3, R.id.spMonth, 2, 1}, // services in November
				{4, R.id.spEmployee, 1, 1}, // absences of Bob
				{5, R.id.spMonth, 1, 2}, // absences in December
				{6, R.id.spEmployee, 1, 2}, // bonuses of Bob
				{7, R.id.spMonth, 1, 1}, // bonuses in December
				{8, R.id.spEmployee, 2, 1}, // payments of Carl
				{9, R.id.spMonth, 2, 1}}; // payments in November
		for (int[] report : reports) {
			clickRow(report[0]);
			assertEquals("report " + report[0] + " before a search", 0, rows());
			pick(report[1], report[2]);
			click(R.id.cmdSearch);
			assertEquals("report " + report[0], report[3], rows());
			back();
		}

		// Income of Bob, newest month first: income = salary + bonus - absences.
		clickRow(0);
		pick(R.id.spEmployee, 1);
		click(R.id.cmdSearch);
		String[][] expected = {
				{"12/2026", "1100.0", "0.0", "0.0", "1100.0"},
				{"11/2026", "1000.0", "250.0", "30.0", "1220.0"}};
		int[] columns = {R.id.txtMonth, R.id.txtSumSalary, R.id.txtSumBonus, R.id.txtSumAbsence, R.id.txtIncome};
		for (int row = 0; row < expected.length; row++) {
			for (int c = 0; c < columns.length; c++) {
				assertEquals(expected[row][c], rowText(row, columns[c]));
			}
		}
	}
}
