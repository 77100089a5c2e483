/*
 * Exercises the employee screens against companies and occupations stored before each test. The
 * tests cover the order in which the save screen reports a missing field, the edit of a stored
 * employee without a birth date, a full round trip through list, detail, update and removal, and a
 * refused removal of an employee with a payment. An employee keeps its occupation and company as
 * integer ids, which the tests compare with the stored entities' ids and the detail screen turns
 * back into names.
 */
package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.telnofen.companyadministrator.fragment.DetailEmployeeFragment;
import com.telnofen.companyadministrator.fragment.ListEmployeeFragment;
import com.telnofen.companyadministrator.fragment.SaveEmployeeFragment;
import com.telnofen.companyadministrator.model.Company;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.Occupation;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.util.DateUtil;

import org.junit.Before;
import org.junit.Test;

import java.util.Date;

public class EmployeeScreensTest extends ScreenTest {

	/**
	 * Kept so the tests can pick these by name and compare their ids with what an employee stores.
	 */
	Company acme, beta;
	Occupation clerk, cook;

	/**
	 * The companies and occupations the employee's spinners offer; Driver comes first so that
	 * Cook's id is no company's id, and a mixed-up lookup shows.
	 */
	@Before
	public void storeCompaniesAndOccupations() {
		acme = company("Acme");
		beta = company("Beta");
		occupation("Driver");
		clerk = occupation("Clerk");
		cook = occupation("Cook");
	}

	@Test
	public void eachRequiredFieldLeftEmptyShowsItsOwnMessage() {
		click(R.id.cmdEmployees);
		click(R.id.cmdNew);
		// Both spinners open on the "Select" placeholder, which counts as no choice.
		assertEquals("Select", selected(R.id.spOccupation));
		assertEquals("Select", selected(R.id.spCompany));
		save(R.string.lblFillName);
		type(R.id.txtName, "Bob");
		// The checks run name, then occupation, then company.
		save(R.string.lblFillOccupation);
		pick(R.id.spOccupation, "Cook");
		save(R.string.lblFillCompany);
		// Occupation back on Select while Beta is chosen still reports the occupation, so that
		// check comes first whichever spinner is filled.
		pick(R.id.spOccupation, "Select");
		pick(R.id.spCompany, "Beta");
		save(R.string.lblFillOccupation);
		// The birth date starts as today and the gender spinner holds only Male and Female, one
		// of them chosen, so a new employee can leave neither empty.
		assertEquals(DateUtil.parseDate2String(new Date()), text(R.id.txtBorn));
		assertEquals(2, ((Spinner) view(R.id.spGender)).getCount());
		assertEquals("Male", selected(R.id.spGender));
		assertEquals(0, new EmployeeService(activity).list().size());

		// An edit is refused the same way, and an employee stored without a birth date is refused
		// until one is picked; nothing of a refused edit is stored.
		employee("Carl", acme, clerk);
		click(R.id.cmdBack);
		clickRow(0);
		assertEquals("", text(R.id.txtBornDate));
		click(R.id.cmdUpdate);
		assertEquals("", text(R.id.txtBorn));
		save(R.string.lblFillBornDate);
		pickDate(7, 3, 1990);
		type(R.id.txtName, "");
		save(R.string.lblFillName);
		type(R.id.txtName, "Carl");
		pick(R.id.spOccupation, "Select");
		save(R.string.lblFillOccupation);
		pick(R.id.spOccupation, "Cook");
		pick(R.id.spCompany, "Select");
		save(R.string.lblFillCompany);
		// After four refused saves the stored Carl is unchanged: he still has no birth date and
		// still has Clerk's id, even though Cook was already picked.
		Employee stored = new EmployeeService(activity).list().get(0);
		assertEquals(null, stored.getDtBorn());
		// The stored occupation is an Integer, so the long id is narrowed to int before comparing.
		assertEquals(Integer.valueOf((int) clerk.getId()), stored.getOccupation());
		pick(R.id.spCompany, "Beta");
		save(R.string.lblSuccessfullySaved);
		stored = new EmployeeService(activity).list().get(0);
		// The one successful save stores every pending change together: the date, Cook and Beta.
		assertEquals(DateUtil.getDate(7, 3, 1990), stored.getDtBorn());
		assertEquals(Integer.valueOf((int) cook.getId()), stored.getOccupation());
		assertEquals(Integer.valueOf((int) beta.getId()), stored.getCompany());
	}

	@Test
	public void anEmployeeIsSavedListedShownUpdatedAndRemoved() {
		click(R.id.cmdEmployees);
		assertTrue(screen() instanceof ListEmployeeFragment);
		assertEquals(quantity(0), text(R.id.txtTotal));
		assertEquals(0, rows());

		click(R.id.cmdNew);
		assertTrue(screen() instanceof SaveEmployeeFragment);
		type(R.id.txtName, "Dina");
		pickDate(7, 3, 1990);
		pick(R.id.spGender, "Female");
		pick(R.id.spOccupation, "Cook");
		pick(R.id.spCompany, "Beta");
		type(R.id.txtEmail, "dina@example.com");
		type(R.id.txtPhone, "2222");
		type(R.id.txtCelPhone, "9999");
		type(R.id.txtAddress, "Main St 1");
		type(R.id.txtCity, "Porto");
		type(R.id.txtState, "PT");
		type(R.id.txtZipCode, "4000");
		save(R.string.lblSuccessfullySaved);

		click(R.id.cmdBack);
		assertTrue(screen() instanceof ListEmployeeFragment);
		assertEquals(quantity(1), text(R.id.txtTotal));
		assertEquals("Dina", row(0));
		clickRow(0);
		assertTrue(screen() instanceof DetailEmployeeFragment);
		assertEquals("Dina", text(R.id.txtName));
		assertEquals("07/03/1990", text(R.id.txtBornDate));
		assertEquals("Female", text(R.id.txtGender));
		// The detail turns the stored ids back into the occupation and company names.
		assertEquals("Cook", text(R.id.txtOccupation));
		assertEquals("Beta", text(R.id.txtCompany));
		assertEquals("dina@example.com", text(R.id.txtEmail));
		assertEquals("2222", text(R.id.txtPhone));
		assertEquals("9999", text(R.id.txtCelPhone));
		assertEquals("Main St 1", text(R.id.txtAddress));
		assertEquals("Porto", text(R.id.txtCity));
		assertEquals("PT", text(R.id.txtState));
		assertEquals("4000", text(R.id.txtZipCode));

		click(R.id.cmdUpdate);
		assertTrue(screen() instanceof SaveEmployeeFragment);
		assertEquals("Dina", text(R.id.txtName));
		assertEquals("07/03/1990", text(R.id.txtBorn));
		assertEquals("Female", selected(R.id.spGender));
		assertEquals("Cook", selected(R.id.spOccupation));
		assertEquals("Beta", selected(R.id.spCompany));
		assertEquals("Porto", text(R.id.txtCity));
		type(R.id.txtName, "Dina Ray");
		// Both spinners change on the update, which checks that the new ids replace the old ones.
		pick(R.id.spOccupation, "Clerk");
		pick(R.id.spCompany, "Acme");
		save(R.string.lblSuccessfullySaved);
		click(R.id.cmdBack);
		assertEquals(quantity(1), text(R.id.txtTotal));
		assertEquals("Dina Ray", row(0));
		clickRow(0);
		assertEquals("Dina Ray", text(R.id.txtName));
		assertEquals("07/03/1990", text(R.id.txtBornDate));
		assertEquals("Female", text(R.id.txtGender));
		assertEquals("Clerk", text(R.id.txtOccupation));
		assertEquals("Acme", text(R.id.txtCompany));

		click(R.id.cmdRemove);
		// A declined confirmation leaves the employee stored.
		answer(false);
		assertTrue(screen() instanceof DetailEmployeeFragment);
		assertEquals(1, new EmployeeService(activity).list().size());

		click(R.id.cmdRemove);
		answer(true);
		assertEquals(string(R.string.lblSuccessfullyRemoved), toast());
		assertTrue(screen() instanceof ListEmployeeFragment);
		assertEquals(quantity(0), text(R.id.txtTotal));
		assertEquals(0, rows());
		assertEquals(0, new EmployeeService(activity).list().size());
	}

	@Test
	public void anEmployeeWithAPaymentIsNotRemoved() {
		// Bob gets a birth date and is saved again so he is complete, and only the payment stops
		// his removal.
		Employee employee = employee("Bob", acme, clerk);
		employee.setDtBorn(DateUtil.getDate(7, 3, 1990));
		new EmployeeService(activity).save(employee);
		payment(employee, 202612, 1000);

		click(R.id.cmdEmployees);
		clickRow(0);
		click(R.id.cmdRemove);
		answer(true);
		assertEquals(string(R.string.lblExclusionIsNotPossible), toast());
		assertTrue(screen() instanceof DetailEmployeeFragment);
		click(R.id.cmdBack);
		assertEquals(quantity(1), text(R.id.txtTotal));
		assertEquals("Bob", row(0));
	}
}
