package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.telnofen.companyadministrator.fragment.DetailOccupationFragment;
import com.telnofen.companyadministrator.fragment.ListOccupationFragment;
import com.telnofen.companyadministrator.fragment.SaveOccupationFragment;
import com.telnofen.companyadministrator.model.Company;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.Occupation;
import com.telnofen.companyadministrator.service.CompanyService;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.service.OccupationService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OccupationScreensTest extends ScreenTest {

	private String quantity(int n) {
		return string(R.string.lblQuantity) + " " + n;
	}

	private String row(int position) {
		ListView list = view(R.id.list);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txtName)).getText().toString();
	}

	/** Taps Save and checks it showed exactly one message, the given one. */
	private void save(int message) {
		int shown = ShadowToast.shownToastCount();
		click(R.id.cmdSave);
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertEquals(string(message), toast());
	}

	@Test
	public void eachRequiredFieldLeftEmptyShowsItsOwnMessage() {
		click(R.id.cmdOccupations);
		click(R.id.cmdNew);
		save(R.string.lblFillName);
		type(R.id.txtSalary, "1500");
		save(R.string.lblFillName);
		type(R.id.txtName, "   ");
		save(R.string.lblFillName);
		type(R.id.txtName, "Clerk");
		type(R.id.txtSalary, "");
		save(R.string.lblFillSalary);
		assertEquals(0, new OccupationService(activity).list().size());

		// The same messages on an edit, and nothing of the refused edit is stored.
		type(R.id.txtSalary, "1500");
		save(R.string.lblSuccessfullySaved);
		click(R.id.cmdBack);
		clickRow(0);
		click(R.id.cmdUpdate);
		type(R.id.txtSalary, "");
		save(R.string.lblFillSalary);
		type(R.id.txtSalary, "1800");
		type(R.id.txtName, "");
		save(R.string.lblFillName);
		Occupation stored = new OccupationService(activity).list().get(0);
		assertEquals("Clerk", stored.getName());
		assertEquals(1500, stored.getSalary(), 0);
	}

	@Test
	public void anOccupationIsSavedListedShownUpdatedAndRemoved() {
		click(R.id.cmdOccupations);
		assertTrue(screen() instanceof ListOccupationFragment);
		assertEquals(quantity(0), text(R.id.txtTotal));
		assertEquals(0, rows());

		click(R.id.cmdNew);
		assertTrue(screen() instanceof SaveOccupationFragment);
		type(R.id.txtName, "Clerk");
		type(R.id.txtSalary, "1500");
		type(R.id.txtObservation, "Front desk");
		save(R.string.lblSuccessfullySaved);

		click(R.id.cmdBack);
		assertTrue(screen() instanceof ListOccupationFragment);
		assertEquals(quantity(1), text(R.id.txtTotal));
		assertEquals("Clerk", row(0));
		clickRow(0);
		assertTrue(screen() instanceof DetailOccupationFragment);
		assertEquals("Clerk", text(R.id.txtName));
		assertEquals("1500.0", text(R.id.txtSalary));
		assertEquals("Front desk", text(R.id.txtObservation));

		click(R.id.cmdUpdate);
		assertTrue(screen() instanceof SaveOccupationFragment);
		assertEquals("Clerk", text(R.id.txtName));
		assertEquals("1500.0", text(R.id.txtSalary));
		assertEquals("Front desk", text(R.id.txtObservation));
		type(R.id.txtName, "Senior clerk");
		type(R.id.txtSalary, "1800.5");
		save(R.string.lblSuccessfullySaved);
		click(R.id.cmdBack);
		assertEquals(quantity(1), text(R.id.txtTotal));
		assertEquals("Senior clerk", row(0));
		clickRow(0);
		assertEquals("Senior clerk", text(R.id.txtName));
		assertEquals("1800.5", text(R.id.txtSalary));

		click(R.id.cmdRemove);
		answer(false);
		assertTrue(screen() instanceof DetailOccupationFragment);
		assertEquals(1, new OccupationService(activity).list().size());

		click(R.id.cmdRemove);
		answer(true);
		assertEquals(string(R.string.lblSuccessfullyRemoved), toast());
		assertTrue(screen() instanceof ListOccupationFragment);
		assertEquals(quantity(0), text(R.id.txtTotal));
		assertEquals(0, rows());
		assertEquals(0, new OccupationService(activity).list().size());
	}

	@Test
	public void anOccupationWithAnEmployeeIsNotRemoved() {
		Occupation occupation = new Occupation();
		occupation.setName("Clerk");
		occupation.setSalary(1000);
		new OccupationService(activity).save(occupation);
		Company company = new Company();
		company.setName("Acme");
		new CompanyService(activity).save(company);
		Employee employee = new Employee();
		employee.setName("Bob");
		employee.setGender(1);
		employee.setCompany((int) company.getId());
		employee.setOccupation((int) occupation.getId());
		new EmployeeService(activity).save(employee);

		click(R.id.cmdOccupations);
		clickRow(0);
		click(R.id.cmdRemove);
		answer(true);
		assertEquals(string(R.string.lblExclusionIsNotPossible), toast());
		assertTrue(screen() instanceof DetailOccupationFragment);
		click(R.id.cmdBack);
		assertEquals(quantity(1), text(R.id.txtTotal));
		assertEquals("Clerk", row(0));
	}
}
