/*
 * Drives the menu's search option from start to end. It first stores employees and customers
 * through their services and adds one more employee through the save screen. It then checks which
 * screens offer search, which rows a search leaves in the list and that reopening a list shows
 * every row again. The private helpers build the menu again for each check, type the term into the
 * latest dialog and return the list's labels sorted, so the assertions don't depend on row order.
 */
package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.telnofen.companyadministrator.model.Company;
import com.telnofen.companyadministrator.model.Customer;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.Occupation;
import com.telnofen.companyadministrator.service.CustomerService;
import com.telnofen.companyadministrator.service.EmployeeService;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SearchTest extends ScreenTest {

	/** The activity's options menu as it stands on the current screen. */
	private RoboMenu menu() {
		// The menu is created and then prepared, so item visibility reflects the screen shown now
		// rather than an earlier one.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	private void search(String name) {
		RoboMenu menu = menu();
		// Item 0 is the search entry, and asserting it is visible makes the test fail here, not at
		// the dialog lookup, on a screen without search.
		assertTrue(menu.getItem(0).isVisible());
		activity.onOptionsItemSelected(menu.getItem(0));
		// The selection opens this dialog, and its view is cast to EditText, so the dialog's
		// content must be a single text field.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		answer(true);
	}

	private List<String> names() {
		ListView list = view(R.id.list);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(list.getAdapter().getItem(i).toString());
		}
		// Sorting makes the comparison independent of adapter order, e.g. "Bobby", "Bob Stone"
		// becomes ["Bob Stone", "Bobby"].
		Collections.sort(names);
		return names;
	}

	/** Fills the five columns the search matches on, as the save screens do. */
	private void fill(Employee e, String name) {
		e.setName(name);
		e.setEmail(name.toLowerCase() + "@x.org");
		e.setAddress("Main St");
		e.setCity("Porto");
		e.setState("PT");
	}

	@Test
	public void searchShowsOnlyTheMatchingEmployeesOrCustomersOnce() {
		Company company = company("Acme");
		Occupation occupation = occupation("Clerk");
		for (String name : new String[] {"Bob Stone", "Carl"}) {
			Employee e = employee(name, company, occupation);
			fill(e, name);
			new EmployeeService(activity).save(e);
		}
		for (String name : new String[] {"Ann", "Zed"}) {
			Customer c = customer(name);
			c.setEmail("");
			c.setAddress("");
			c.setCity("");
			c.setState("");
			new CustomerService(activity).save(c);
		}

		// The start screen and the companies list both hide the search entry.
		assertFalse(menu().getItem(0).isVisible());
		click(R.id.cmdCompanies);
		assertFalse(menu().getItem(0).isVisible());
		activity.onBackPressed();

		// An employee saved through the screen with only its required fields.
		click(R.id.cmdEmployees);
		click(R.id.cmdNew);
		type(R.id.txtName, "Bobby");
		pick(R.id.spOccupation, 1);
		pick(R.id.spCompany, 1);
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblSuccessfullySaved), toast());
		click(R.id.cmdBack);
		// Three rows: the two employees saved through the service plus "Bobby".
		assertEquals(3, rows());

		// "Bob" matches "Bob Stone" and "Bobby" but not "Carl", and the total shows the filtered
		// count of 2, not 3.
		search("Bob");
		assertEquals(Arrays.asList("Bob Stone", "Bobby"), names());
		assertEquals(quantity(2), text(R.id.txtTotal));

		// Leaving and reopening the list shows all three rows again, so the filter is not kept.
		activity.onBackPressed();
		click(R.id.cmdEmployees);
		assertEquals(3, rows());

		activity.onBackPressed();
		click(R.id.cmdCustomers);
		// On the customers list "Ze" leaves only "Zed", not "Ann".
		search("Ze");
		assertEquals(Arrays.asList("Zed"), names());
	}
}
