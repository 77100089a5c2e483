package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnofen.companyadministrator.model.*;
import com.telnofen.companyadministrator.service.*;
import com.telnofen.companyadministrator.util.DateUtil;

import org.junit.Test;

public class ReportScreensTest extends ScreenTest {

	static final int NOV = 202611, DEC = 202612;

	Employee employee(String name, Company company, Occupation occupation) {
		Employee employee = new Employee();
		employee.setName(name);
		employee.setGender(1);
		employee.setCompany((int) company.getId());
		employee.setOccupation((int) occupation.getId());
		new EmployeeService(activity).save(employee);
		return employee;
	}

	Customer customer(String name) {
		Customer customer = new Customer();
		customer.setName(name);
		new CustomerService(activity).save(customer);
		return customer;
	}

	void service(Employee employee, Customer customer, TypeService type, int month) {
		Service service = new Service();
		service.setCompany(employee.getCompany());
		service.setEmployee(employee.getId());
		service.setCustomer(customer.getId());
		service.setTypeService(type.getId());
		service.setServiceValue(50);
		service.setDtService(DateUtil.getDate(10, month % 100, month / 100));
		service.setServiceMonth(month);
		new ServiceService(activity).save(service);
	}

	void absence(Employee employee, int month, double value) {
		Absence absence = new Absence();
		absence.setEmployee(employee.getId());
		absence.setAbsenceValue(value);
		absence.setDtAbsence(DateUtil.getDate(5, month % 100, month / 100));
		absence.setAbsenceMonth(month);
		new AbsenceService(activity).save(absence);
	}

	void bonus(Employee employee, int month, double value) {
		Bonus bonus = new Bonus();
		bonus.setEmployee(employee.getId());
		bonus.setBonusValue(value);
		bonus.setDtBonus(DateUtil.getDate(5, month % 100, month / 100));
		bonus.setBonusMonth(month);
		new BonusService(activity).save(bonus);
	}

	void payment(Employee employee, int month, double salary) {
		Payment payment = new Payment();
		payment.setEmployee(employee.getId());
		payment.setSalary(salary);
		payment.setDtPayment(DateUtil.getDate(28, month % 100, month / 100));
		payment.setPaymentMonth(month);
		new PaymentService(activity).save(payment);
	}

	/** Bob and Carl, customers Ann and Zed; every kind has three records over November and December. */
	void seed() {
		Company company = new Company();
		company.setName("Acme");
		new CompanyService(activity).save(company);
		Occupation occupation = new Occupation();
		occupation.setName("Clerk");
		occupation.setSalary(1000);
		new OccupationService(activity).save(occupation);
		TypeService type = new TypeService();
		type.setName("Repair");
		new TypeServiceService(activity).save(type);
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

	String cell(int row, int id) {
		ListView list = view(R.id.list);
		View rowView = list.getAdapter().getView(row, null, list);
		return ((TextView) rowView.findViewById(id)).getText().toString();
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
			activity.onBackPressed();
			idle();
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
				assertEquals(expected[row][c], cell(row, columns[c]));
			}
		}
	}
}
