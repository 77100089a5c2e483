/*
 * Checks that every list, save, detail and report screen has one parent screen. Each Back, whether
 * the screen's cmdBack button or the device Back, must land on that parent, and the last one at
 * the main menu closes the activity. A second test turns the device and expects the same screen,
 * the same record and the text already typed.
 */
package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telnofen.companyadministrator.fragment.DetailCompanyFragment;
import com.telnofen.companyadministrator.fragment.ListAbsenceFragment;
import com.telnofen.companyadministrator.fragment.ListBonusFragment;
import com.telnofen.companyadministrator.fragment.ListCompanyFragment;
import com.telnofen.companyadministrator.fragment.ListCustomerFragment;
import com.telnofen.companyadministrator.fragment.ListEmployeeFragment;
import com.telnofen.companyadministrator.fragment.ListManageEmployeeFragment;
import com.telnofen.companyadministrator.fragment.ListOccupationFragment;
import com.telnofen.companyadministrator.fragment.ListPaymentFragment;
import com.telnofen.companyadministrator.fragment.ListReportAbsenceByEmployeeFragment;
import com.telnofen.companyadministrator.fragment.ListReportAbsenceByMonthFragment;
import com.telnofen.companyadministrator.fragment.ListReportBonusByEmployeeFragment;
import com.telnofen.companyadministrator.fragment.ListReportBonusByMonthFragment;
import com.telnofen.companyadministrator.fragment.ListReportFragment;
import com.telnofen.companyadministrator.fragment.ListReportIncomeFragment;
import com.telnofen.companyadministrator.fragment.ListReportPaymentByEmployeeFragment;
import com.telnofen.companyadministrator.fragment.ListReportPaymentByMonthFragment;
import com.telnofen.companyadministrator.fragment.ListReportServiceByCustomerFragment;
import com.telnofen.companyadministrator.fragment.ListReportServiceByEmployeeFragment;
import com.telnofen.companyadministrator.fragment.ListReportServiceByMonthFragment;
import com.telnofen.companyadministrator.fragment.ListServiceFragment;
import com.telnofen.companyadministrator.fragment.ListTypeServiceFragment;
import com.telnofen.companyadministrator.fragment.SaveAbsenceFragment;
import com.telnofen.companyadministrator.fragment.SaveBonusFragment;
import com.telnofen.companyadministrator.fragment.SaveCompanyFragment;
import com.telnofen.companyadministrator.fragment.SaveCustomerFragment;
import com.telnofen.companyadministrator.fragment.SaveEmployeeFragment;
import com.telnofen.companyadministrator.fragment.SaveOccupationFragment;
import com.telnofen.companyadministrator.fragment.SavePaymentFragment;
import com.telnofen.companyadministrator.fragment.SaveServiceFragment;
import com.telnofen.companyadministrator.fragment.SaveTypeServiceFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BackTest extends ScreenTest {

	/**
	 * Compares classes with equals rather than instanceof, so a subclass or a related screen does
	 * not pass.
	 */
	private void assertScreen(Class<?> expected) {
		assertEquals(expected, screen().getClass());
	}

	private void assertMain() {
		// The main screen shows no fragment, so screen() gives null, and its menu must be visible
		// again.
		assertNull(screen());
		assertEquals(View.VISIBLE, view(R.id.mainMenu).getVisibility());
	}

	@Test
	public void backGoesOneLevelUpFromEveryKindOfScreenAndLeavesTheAppFromMain() {
		// One stored company gives the company list a row 0 to open.
		company("Acme");

		// A detail screen's Back button leads to its list.
		click(R.id.cmdCompanies);
		clickRow(0);
		assertScreen(DetailCompanyFragment.class);
		click(R.id.cmdBack);
		assertScreen(ListCompanyFragment.class);
		back();
		assertMain();

		// Save screen -> list (Back button and device Back) -> main menu.
		Object[][] mainLists = {
				{R.id.cmdEmployees, ListEmployeeFragment.class, SaveEmployeeFragment.class},
				{R.id.cmdCompanies, ListCompanyFragment.class, SaveCompanyFragment.class},
				{R.id.cmdOccupations, ListOccupationFragment.class, SaveOccupationFragment.class},
				{R.id.cmdTypesOfService, ListTypeServiceFragment.class, SaveTypeServiceFragment.class},
				{R.id.cmdCustomers, ListCustomerFragment.class, SaveCustomerFragment.class},
				{R.id.cmdServices, ListServiceFragment.class, SaveServiceFragment.class}};
		// Each row is {main-menu button, its list class, its save class}. A save screen is left
		// once by cmdBack and once by the device Back, and both must end on the list.
		for (Object[] row : mainLists) {
			click((Integer) row[0]);
			assertScreen((Class<?>) row[1]);
			click(R.id.cmdNew);
			assertScreen((Class<?>) row[2]);
			click(R.id.cmdBack);
			assertScreen((Class<?>) row[1]);
			click(R.id.cmdNew);
			back();
			assertScreen((Class<?>) row[1]);
			back();
			assertMain();
		}

		// Absences, bonus and payments: save -> list -> manage-employee menu -> main.
		click(R.id.cmdManageEmployee);
		Class<?>[][] manageLists = {
				{ListAbsenceFragment.class, SaveAbsenceFragment.class},
				{ListBonusFragment.class, SaveBonusFragment.class},
				{ListPaymentFragment.class, SavePaymentFragment.class}};
		// The manage-employee menu must list absences, bonus and payments as rows 0, 1 and 2. The
		// device Back from each of these lists returns to that menu, not to the main menu.
		for (int i = 0; i < manageLists.length; i++) {
			clickRow(i);
			assertScreen(manageLists[i][0]);
			click(R.id.cmdNew);
			assertScreen(manageLists[i][1]);
			click(R.id.cmdBack);
			assertScreen(manageLists[i][0]);
			back();
			assertScreen(ListManageEmployeeFragment.class);
		}
		back();
		assertMain();

		// Each report -> report menu -> main.
		click(R.id.cmdReports);
		Class<?>[] reports = {ListReportIncomeFragment.class, ListReportServiceByEmployeeFragment.class,
				ListReportServiceByCustomerFragment.class, ListReportServiceByMonthFragment.class,
				ListReportAbsenceByEmployeeFragment.class, ListReportAbsenceByMonthFragment.class,
				ListReportBonusByEmployeeFragment.class, ListReportBonusByMonthFragment.class,
				ListReportPaymentByEmployeeFragment.class, ListReportPaymentByMonthFragment.class};
		// The array follows the report menu's row order, with index i opening row i, so reordering
		// the menu makes these assertions fail.
		for (int i = 0; i < reports.length; i++) {
			clickRow(i);
			assertScreen(reports[i]);
			back();
			assertScreen(ListReportFragment.class);
		}
		back();
		assertMain();

		// At the main menu the activity is still running, and only the next device Back finishes
		// it.
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void turningTheDeviceKeepsTheScreenItsRecordAndWhatWasTyped() {
		company("Acme");
		click(R.id.cmdCompanies);
		clickRow(0);
		turnTheDevice();
		assertScreen(DetailCompanyFragment.class);
		assertEquals("Acme", text(R.id.txtName));
		click(R.id.cmdBack);
		assertScreen(ListCompanyFragment.class);
		back();
		assertMain();

		// A new employee form with an unsaved name checks that typed text survives the turn, not
		// only stored data.
		click(R.id.cmdEmployees);
		click(R.id.cmdNew);
		type(R.id.txtName, "Ana");
		turnTheDevice();
		assertScreen(SaveEmployeeFragment.class);
		assertEquals("Ana", text(R.id.txtName));
	}

	/** Turns the device as Android does: a landscape configuration handed to the running activity. */
	private void turnTheDevice() {
		// "+land" switches orientation on top of the current qualifiers. The activity returned by
		// configurationChange is kept because the later helpers must act on it.
		RuntimeEnvironment.setQualifiers("+land");
		activity = controller.configurationChange().get();
		idle();
	}
}
