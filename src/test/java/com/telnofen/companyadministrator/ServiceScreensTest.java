/*
 * Takes a service through its screens. One service is stored directly with a value of 200. A
 * second is entered through the save screen, which must refuse each missing or invalid field in
 * turn with its own message before it saves. The stored service is then opened from the list and
 * edited without touching its date, which checks that an edit keeps the stored date and month. It
 * is then removed after confirmation.
 */
package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.DatePicker;
import android.widget.Spinner;

import com.telnofen.companyadministrator.fragment.DetailServiceFragment;
import com.telnofen.companyadministrator.fragment.ListServiceFragment;
import com.telnofen.companyadministrator.model.Company;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.Occupation;
import com.telnofen.companyadministrator.model.Service;
import com.telnofen.companyadministrator.service.ServiceService;

import org.junit.Test;

public class ServiceScreensTest extends ScreenTest {

	@Test
	public void aServiceIsCheckedSavedListedShownEditedKeepingItsDateAndRemoved() {
		Company acme = company("Acme");
		company("Beta");
		Occupation clerk = occupation("Clerk");
		employee("Ann", acme, clerk);
		Employee bob = employee("Bob", acme, clerk);
		// The last argument is the service month that is read back unchanged after the edit.
		Service old = service(bob, customer("Carl"), typeService("Repair"), 202503);
		old.setServiceValue(200);
		ServiceService service = new ServiceService(activity);
		service.save(old);

		click(R.id.cmdServices);
		assertTrue(screen() instanceof ListServiceFragment);
		assertEquals(quantity(1), text(R.id.txtTotal));
		assertEquals("Repair", rowText(0, R.id.txtTypeService));
		assertEquals("Carl", rowText(0, R.id.txtCustomer));

		click(R.id.cmdNew);
		// The empty form reports the company first, and each later step fills one field per save,
		// so the messages come in order: company, employee, type, customer, value, discount.
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblFillCompany), toast());
		pick(R.id.spCompany, 1);
		// Choosing the first company fills the employee spinner with that company's employees,
		// "Ann" first.
		assertEquals("Ann", selected(R.id.spEmployee));
		pick(R.id.spCompany, 2);
		// "Beta" has no employees, so the spinner is empty and the next save reports the missing
		// employee.
		assertEquals(0, ((Spinner) view(R.id.spEmployee)).getCount());
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblFillEmployee), toast());
		// Going back to "Acme" refills the employee spinner, so saving moves on to the type of
		// service.
		pick(R.id.spCompany, 1);
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblFillTypeService), toast());
		pick(R.id.spTypeService, 1);
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblFillCustomer), toast());
		pick(R.id.spCustomer, 1);
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblFillServiceValue), toast());
		// A lone "." is refused with the same message as an empty value.
		type(R.id.txtServiceValue, ".");
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblFillServiceValue), toast());
		type(R.id.txtServiceValue, "100");
		// A discount of 120 on a value of 100 is refused, but 100 is accepted below, so only a
		// discount greater than the value fails.
		type(R.id.txtDiscount, "120");
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblTheDiscountShouldBeLess), toast());
		type(R.id.txtDiscount, "100");
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblSuccessfullySaved), toast());

		click(R.id.cmdBack);
		assertEquals(quantity(2), text(R.id.txtTotal));
		// Row 1 holds the service stored at the start, as its employee "Bob" shows.
		clickRow(1);
		assertTrue(screen() instanceof DetailServiceFragment);
		assertEquals("Acme", text(R.id.txtCompany));
		assertEquals("Bob", text(R.id.txtEmployee));
		assertEquals("Repair", text(R.id.txtTypeService));
		assertEquals("Carl", text(R.id.txtCustomer));
		assertEquals("10/03/2025", text(R.id.txtDtService));

		click(R.id.cmdUpdate);
		assertEquals("10/03/2025", text(R.id.txtDtService));
		DatePicker picker = openDatePicker().getDatePicker();
		// DatePicker months are zero-based, so 10 March 2025 reads "2025-2-10".
		assertEquals("2025-2-10", picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth());
		type(R.id.txtObservation, "Late");
		click(R.id.cmdSave);
		// Reading back by id shows the edit kept MARCH_10_2025 and month 202503.
		Service stored = service.getServiceById(old.getId());
		assertEquals(MARCH_10_2025, stored.getDtService());
		assertEquals(202503, stored.getServiceMonth());

		click(R.id.cmdBack);
		clickRow(1);
		assertEquals("Late", text(R.id.txtObservation));
		assertEquals("Bob", text(R.id.txtEmployee));
		// After confirmation the list keeps one row, the service saved through the form.
		click(R.id.cmdRemove);
		answer(true);
		assertEquals(string(R.string.lblSuccessfullyRemoved), toast());
		assertTrue(screen() instanceof ListServiceFragment);
		assertEquals(1, rows());
	}
}
