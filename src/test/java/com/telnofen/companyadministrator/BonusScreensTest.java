/*
 * Runs the same flow as the absence screens, for bonus. Row 1 of the manage-employee menu opens a
 * list holding one stored bonus. A new bonus goes through each validation message before it saves,
 * and the stored bonus is opened, edited and removed, with BonusService reading it back to confirm
 * the edit.
 */
package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnofen.companyadministrator.fragment.DetailBonusFragment;
import com.telnofen.companyadministrator.fragment.ListBonusFragment;
import com.telnofen.companyadministrator.model.Bonus;
import com.telnofen.companyadministrator.service.BonusService;

import org.junit.Test;

public class BonusScreensTest extends ScreenTest {

	@Test
	public void aBonusIsSavedListedShownEditedKeepingItsDateAndRemoved() {
		Bonus old = bonus(employee("Ann", company("Acme"), occupation("Clerk")), 202503, 30);
		BonusService service = new BonusService(activity);

		click(R.id.cmdManageEmployee);
		clickRow(1);
		assertTrue(screen() instanceof ListBonusFragment);
		assertEquals(quantity(1), text(R.id.txtTotal));

		click(R.id.cmdNew);
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblFillBonusValue), toast());
		// A lone "." is refused like an empty field, and the value is checked before the employee.
		type(R.id.txtBonusValue, ".");
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblFillBonusValue), toast());
		type(R.id.txtBonusValue, "50");
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblFillEmployee), toast());
		pick(R.id.spEmployee, 1);
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblSuccessfullySaved), toast());

		click(R.id.cmdBack);
		assertEquals(quantity(2), text(R.id.txtTotal));
		assertEquals("Ann", rowText(0, R.id.txtEmployee));
		// The new bonus is listed above the stored one, and 50 is shown as the double 50.0.
		assertEquals("50.0", rowText(0, R.id.txtBonusValue));
		clickRow(1);
		assertTrue(screen() instanceof DetailBonusFragment);
		assertEquals("Ann", text(R.id.txtEmployee));
		assertEquals("10/03/2025", text(R.id.txtBonusDate));

		click(R.id.cmdUpdate);
		type(R.id.txtBonusValue, "35");
		click(R.id.cmdSave);
		// Only the value changed, so the stored bonus keeps its date and its month key 202503.
		Bonus stored = service.getBonusById(old.getId());
		assertEquals(MARCH_10_2025, stored.getDtBonus());
		assertEquals(202503, stored.getBonusMonth());

		click(R.id.cmdBack);
		clickRow(1);
		assertEquals("35.0", text(R.id.txtBonusValue));
		assertEquals("10/03/2025", text(R.id.txtBonusDate));
		click(R.id.cmdRemove);
		answer(true);
		assertEquals(string(R.string.lblSuccessfullyRemoved), toast());
		assertTrue(screen() instanceof ListBonusFragment);
		assertEquals(1, rows());
	}
}
