/*
 * Drives the absence screens through ScreenTest's helpers. The first row of the manage-employee
 * menu opens a list that already holds one stored absence. A new absence is taken through each
 * validation message and saved, and the stored absence is then opened, edited and removed, with
 * AbsenceService reading it back.
 */
package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnofen.companyadministrator.fragment.DetailAbsenceFragment;
import com.telnofen.companyadministrator.fragment.ListAbsenceFragment;
import com.telnofen.companyadministrator.model.Absence;
import com.telnofen.companyadministrator.service.AbsenceService;

import org.junit.Test;

public class AbsenceScreensTest extends ScreenTest {

	@Test
	public void anAbsenceIsSavedListedShownEditedKeepingItsDateAndRemoved() {
		Absence old = absence(employee("Ann", company("Acme"), occupation("Clerk")), 202503, 30);
		AbsenceService service = new AbsenceService(activity);

		click(R.id.cmdManageEmployee);
		clickRow(0);
		assertTrue(screen() instanceof ListAbsenceFragment);
		assertEquals(quantity(1), text(R.id.txtTotal));

		click(R.id.cmdNew);
		// The value is checked before the employee, and a lone "." is refused like an empty field.
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblFillAbsenceValue), toast());
		type(R.id.txtAbsenceValue, ".");
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblFillAbsenceValue), toast());
		type(R.id.txtAbsenceValue, "50");
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblFillEmployee), toast());
		// Saving without a pick was refused, so index 0 is not an employee; index 1 is Ann, the
		// one stored employee.
		pick(R.id.spEmployee, 1);
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblSuccessfullySaved), toast());

		click(R.id.cmdBack);
		assertEquals(quantity(2), text(R.id.txtTotal));
		// The new absence is listed above the stored one, and 50 is shown as the double 50.0.
		assertEquals("Ann", rowText(0, R.id.txtEmployee));
		assertEquals("50.0", rowText(0, R.id.txtAbsenseValue));
		clickRow(1);
		assertTrue(screen() instanceof DetailAbsenceFragment);
		assertEquals("Ann", text(R.id.txtEmployee));
		assertEquals("10/03/2025", text(R.id.txtAbsenceDate));

		click(R.id.cmdUpdate);
		type(R.id.txtAbsenceValue, "35");
		click(R.id.cmdSave);
		// Only the value was typed, so the stored date (MARCH_10_2025) and the month key 202503
		// must come back unchanged.
		Absence stored = service.getAbsenceById(old.getId());
		assertEquals(MARCH_10_2025, stored.getDtAbsence());
		assertEquals(202503, stored.getAbsenceMonth());

		click(R.id.cmdBack);
		clickRow(1);
		assertEquals("35.0", text(R.id.txtAbsenceValue));
		assertEquals("10/03/2025", text(R.id.txtAbsenceDate));
		click(R.id.cmdRemove);
		answer(true);
		assertEquals(string(R.string.lblSuccessfullyRemoved), toast());
		assertTrue(screen() instanceof ListAbsenceFragment);
		assertEquals(1, rows());
	}
}
