/*
 * Checks the employee-management submenu reached from the main menu. It lists three rows, labelled
 * absences, bonuses and payments in that order, and each row opens its own list fragment. Back
 * returns first to the submenu and then to the visible main menu.
 */
package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telnofen.companyadministrator.fragment.ListAbsenceFragment;
import com.telnofen.companyadministrator.fragment.ListBonusFragment;
import com.telnofen.companyadministrator.fragment.ListManageEmployeeFragment;
import com.telnofen.companyadministrator.fragment.ListPaymentFragment;

import org.junit.Test;

public class ManageEmployeeScreensTest extends ScreenTest {

	@Test
	public void theMenuListsAbsencesBonusesAndPaymentsAndEachRowOpensItsList() {
		click(R.id.cmdManageEmployee);
		assertTrue(screen() instanceof ListManageEmployeeFragment);
		assertEquals(3, rows());
		// The two arrays are parallel: index i pairs row i's expected label with the fragment
		// class its tap must open, so reordering one needs the same change in the other.
		int[] labels = {R.string.lblAbsences, R.string.lblBonus, R.string.lblPayments};
		Class<?>[] lists = {ListAbsenceFragment.class, ListBonusFragment.class, ListPaymentFragment.class};
		for (int i = 0; i < 3; i++) {
			assertEquals(string(labels[i]), rowText(i, R.id.txtName));
			clickRow(i);
			assertTrue(lists[i].isInstance(screen()));
			back();
			assertTrue(screen() instanceof ListManageEmployeeFragment);
		}
		back();
		assertEquals(View.VISIBLE, view(R.id.mainMenu).getVisibility());
	}
}
