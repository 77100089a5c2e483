/*
 * Drives the occupation screens through ScreenTest: the save form's messages, a full cycle of
 * create, list, detail, update and remove, and a removal refused because an employee holds the
 * occupation. Each test starts from a fresh activity and checks both the fragment shown and the
 * rows read back through OccupationService.
 */
package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnofen.companyadministrator.fragment.DetailOccupationFragment;
import com.telnofen.companyadministrator.fragment.ListOccupationFragment;
import com.telnofen.companyadministrator.fragment.SaveOccupationFragment;
import com.telnofen.companyadministrator.model.Occupation;
import com.telnofen.companyadministrator.service.OccupationService;

import org.junit.Test;

public class OccupationScreensTest extends ScreenTest {

	@Test
	public void eachRequiredFieldLeftEmptyShowsItsOwnMessage() {
		click(R.id.cmdOccupations);
		click(R.id.cmdNew);
		// With both fields empty the name message comes first; the next two saves show that a
		// salary alone, or a name of blanks only, still fails on the name.
		save(R.string.lblFillName);
		type(R.id.txtSalary, "1500");
		save(R.string.lblFillName);
		type(R.id.txtName, "   ");
		save(R.string.lblFillName);
		type(R.id.txtName, "Clerk");
		type(R.id.txtSalary, "");
		save(R.string.lblFillSalary);
		// A lone dot is refused with the salary message, just as an empty field is.
		type(R.id.txtSalary, ".");
		save(R.string.lblFillSalary);
		// None of the five refused saves stored a row.
		assertEquals(0, new OccupationService(activity).list().size());

		// The same messages on an edit, and nothing of the refused edit is stored.
		type(R.id.txtSalary, "1500");
		// The form still holds the name Clerk, so this save succeeds and gives the stored row that
		// the edit below works on.
		save(R.string.lblSuccessfullySaved);
		click(R.id.cmdBack);
		clickRow(0);
		click(R.id.cmdUpdate);
		type(R.id.txtSalary, "");
		save(R.string.lblFillSalary);
		type(R.id.txtSalary, "1800");
		type(R.id.txtName, "");
		save(R.string.lblFillName);
		// Both refused edits left the row as first saved: name Clerk, salary 1500.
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
		// The salary is shown as a double's text, so 1500 typed reads back as 1500.0.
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
		// Answering no to the confirmation keeps the detail screen and the stored row.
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
		// The records are stored through the services before any tap, so the list already holds
		// Clerk at row 0.
		Occupation clerk = occupation("Clerk");
		employee("Bob", company("Acme"), clerk);

		click(R.id.cmdOccupations);
		clickRow(0);
		click(R.id.cmdRemove);
		// Confirming removal of an occupation that an employee refers to shows the refusal message
		// and stays on the detail screen; back on the list the count is still one.
		answer(true);
		assertEquals(string(R.string.lblExclusionIsNotPossible), toast());
		assertTrue(screen() instanceof DetailOccupationFragment);
		click(R.id.cmdBack);
		assertEquals(quantity(1), text(R.id.txtTotal));
		assertEquals("Clerk", row(0));
	}
}
