/*
 * Exercises the customer screens. The first test covers the save screen's validation messages,
 * including the birth date a stored customer may lack. The second makes a full round trip through
 * list, detail, update and removal, with the date picker opening at the stored date. The third
 * shows that a customer a service refers to is not removed. Records are written straight through
 * CustomerService and checked both on screen and in the database.
 */
package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.widget.Spinner;

import com.telnofen.companyadministrator.enumeration.Gender;
import com.telnofen.companyadministrator.fragment.DetailCustomerFragment;
import com.telnofen.companyadministrator.fragment.ListCustomerFragment;
import com.telnofen.companyadministrator.fragment.SaveCustomerFragment;
import com.telnofen.companyadministrator.model.Customer;
import com.telnofen.companyadministrator.service.CustomerService;
import com.telnofen.companyadministrator.util.DateUtil;

import org.junit.Test;

import java.util.Date;

public class CustomerScreensTest extends ScreenTest {

	@Test
	public void eachRequiredFieldLeftEmptyShowsItsOwnMessage() {
		click(R.id.cmdCustomers);
		click(R.id.cmdNew);
		type(R.id.txtCity, "Porto");
		save(R.string.lblFillName);
		// A name of spaces only is refused just like an empty name.
		type(R.id.txtName, "  ");
		save(R.string.lblFillName);
		// The birth date starts as today and the gender spinner holds only Male and Female, one
		// of them chosen, so a new customer can leave neither empty.
		assertEquals(DateUtil.parseDate2String(new Date()), text(R.id.txtBorn));
		assertEquals(2, ((Spinner) view(R.id.spGender)).getCount());
		assertEquals("Male", selected(R.id.spGender));
		// Neither refused save stored anything.
		assertEquals(0, new CustomerService(activity).list().size());

		// A customer stored without a birth date is shown with none, and its edit is refused
		// until one is picked.
		Customer noDate = customer("Ann");
		// The gender is set before saving, so the birth date is the only thing the stored customer
		// lacks.
		noDate.setGender(Gender.FEMALE.getCode());
		new CustomerService(activity).save(noDate);
		click(R.id.cmdBack);
		clickRow(0);
		assertEquals("", text(R.id.txtBornDate));
		click(R.id.cmdUpdate);
		assertEquals("", text(R.id.txtBorn));
		// With the date field empty, this save is stopped by the birth-date check.
		save(R.string.lblFillBornDate);
		pickDate(5, 3, 1990);
		// Clearing the name after a date is picked shows the name check also runs on an edit, and
		// the stored name stays Ann because a refused save writes nothing.
		type(R.id.txtName, "");
		save(R.string.lblFillName);
		assertEquals("Ann", new CustomerService(activity).list().get(0).getName());
		type(R.id.txtName, "Ann");
		save(R.string.lblSuccessfullySaved);
		// getDate takes the month as 1 to 12, so (5, 3, 1990) is 5 March 1990, the date that was
		// picked.
		assertEquals(DateUtil.getDate(5, 3, 1990), new CustomerService(activity).list().get(0).getDtBorn());
	}

	@Test
	public void aCustomerIsSavedListedShownUpdatedAndRemoved() {
		click(R.id.cmdCustomers);
		assertTrue(screen() instanceof ListCustomerFragment);
		assertEquals(quantity(0), text(R.id.txtTotal));
		assertEquals(0, rows());

		click(R.id.cmdNew);
		assertTrue(screen() instanceof SaveCustomerFragment);
		type(R.id.txtName, "Ann");
		pickDate(5, 3, 1990);
		// Right after a pick the field shows the day and month unpadded; once the customer is
		// stored and reloaded, the same date reads 05/03/1990.
		assertEquals("5/3/1990", text(R.id.txtBorn));
		// Spinner index 1 is Female, as the detail screen shows later.
		pick(R.id.spGender, 1);
		type(R.id.txtEmail, "ann@example.com");
		type(R.id.txtPhone, "2222");
		type(R.id.txtCelPhone, "9999");
		type(R.id.txtAddress, "Main St 1");
		type(R.id.txtCity, "Porto");
		type(R.id.txtState, "PT");
		type(R.id.txtZipCode, "4000");
		save(R.string.lblSuccessfullySaved);

		click(R.id.cmdBack);
		assertTrue(screen() instanceof ListCustomerFragment);
		assertEquals(quantity(1), text(R.id.txtTotal));
		assertEquals("Ann", row(0));
		clickRow(0);
		assertTrue(screen() instanceof DetailCustomerFragment);
		assertEquals("Ann", text(R.id.txtName));
		assertEquals("05/03/1990", text(R.id.txtBornDate));
		assertEquals("Female", text(R.id.txtGender));
		assertEquals("ann@example.com", text(R.id.txtEmail));
		assertEquals("2222", text(R.id.txtPhone));
		assertEquals("9999", text(R.id.txtCelPhone));
		assertEquals("Main St 1", text(R.id.txtAddress));
		assertEquals("Porto", text(R.id.txtCity));
		assertEquals("PT", text(R.id.txtState));
		assertEquals("4000", text(R.id.txtZipCode));

		click(R.id.cmdUpdate);
		assertTrue(screen() instanceof SaveCustomerFragment);
		assertEquals("Ann", text(R.id.txtName));
		assertEquals("05/03/1990", text(R.id.txtBorn));
		assertEquals("Female", selected(R.id.spGender));
		assertEquals("Porto", text(R.id.txtCity));
		type(R.id.txtName, "Ann Lee");
		type(R.id.txtCity, "Braga");
		save(R.string.lblSuccessfullySaved);
		click(R.id.cmdBack);
		assertEquals(quantity(1), text(R.id.txtTotal));
		assertEquals("Ann Lee", row(0));
		clickRow(0);
		assertEquals("Ann Lee", text(R.id.txtName));
		assertEquals("Braga", text(R.id.txtCity));
		assertEquals("05/03/1990", text(R.id.txtBornDate));
		assertEquals("Female", text(R.id.txtGender));

		// The picker opens at the stored date; a new date and gender replace it.
		click(R.id.cmdUpdate);
		// DatePicker counts months from 0, so the stored March reads as 2.
		DatePickerDialog shown = openDatePicker();
		assertEquals(1990, shown.getDatePicker().getYear());
		assertEquals(2, shown.getDatePicker().getMonth());
		assertEquals(5, shown.getDatePicker().getDayOfMonth());
		shown.cancel();
		pickDate(20, 11, 1985);
		pick(R.id.spGender, 0);
		save(R.string.lblSuccessfullySaved);
		click(R.id.cmdBack);
		clickRow(0);
		assertEquals("20/11/1985", text(R.id.txtBornDate));
		assertEquals("Male", text(R.id.txtGender));

		click(R.id.cmdRemove);
		// Declining the confirmation leaves both the screen and the record as they were.
		answer(false);
		assertTrue(screen() instanceof DetailCustomerFragment);
		assertEquals(1, new CustomerService(activity).list().size());

		click(R.id.cmdRemove);
		answer(true);
		assertEquals(string(R.string.lblSuccessfullyRemoved), toast());
		assertTrue(screen() instanceof ListCustomerFragment);
		assertEquals(quantity(0), text(R.id.txtTotal));
		assertEquals(0, rows());
		assertEquals(0, new CustomerService(activity).list().size());
	}

	@Test
	public void aCustomerWithAServiceIsNotRemoved() {
		// Ann is given a gender and a birth date so she is a complete customer, and the only thing
		// blocking her removal is the service that refers to her.
		Customer ann = customer("Ann");
		ann.setGender(Gender.FEMALE.getCode());
		ann.setDtBorn(DateUtil.getDate(5, 3, 1990));
		new CustomerService(activity).save(ann);
		service(employee("Bob", company("Acme"), occupation("Clerk")), ann, typeService("Repair"), 202612);

		click(R.id.cmdCustomers);
		clickRow(0);
		click(R.id.cmdRemove);
		answer(true);
		// After the refusal the user stays on the detail screen, and the list still holds Ann.
		assertEquals(string(R.string.lblExclusionIsNotPossible), toast());
		assertTrue(screen() instanceof DetailCustomerFragment);
		click(R.id.cmdBack);
		assertEquals(quantity(1), text(R.id.txtTotal));
		assertEquals("Ann", row(0));
	}
}
