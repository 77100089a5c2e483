/*
 * Covers the type-of-service screens: the required name, the full cycle from list through new,
 * detail, edit and removal, and a removal that is refused. Each test starts from the menu button
 * and moves between the list, detail and save fragments by clicking. It checks both what the
 * screens show and what TypeServiceService lists, so a screen that reports success without storing
 * anything would fail.
 */
package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnofen.companyadministrator.fragment.DetailTypeServiceFragment;
import com.telnofen.companyadministrator.fragment.ListTypeServiceFragment;
import com.telnofen.companyadministrator.fragment.SaveTypeServiceFragment;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.TypeService;
import com.telnofen.companyadministrator.service.TypeServiceService;

import org.junit.Test;

public class TypeServiceScreensTest extends ScreenTest {

	@Test
	public void theNameLeftEmptyShowsItsMessage() {
		click(R.id.cmdTypesOfService);
		click(R.id.cmdNew);
		// Saving with no name, and then with a name of only spaces, gives the name message, so a
		// blank name counts as empty.
		save(R.string.lblFillName);
		// A filled observation does not let a save pass without a name.
		type(R.id.txtObservation, "Any");
		type(R.id.txtName, "  ");
		save(R.string.lblFillName);
		// Neither refused save stored a row.
		assertEquals(0, new TypeServiceService(activity).list().size());

		// The same on an edit, and the refused edit stores nothing.
		type(R.id.txtName, "Repair");
		save(R.string.lblSuccessfullySaved);
		click(R.id.cmdBack);
		clickRow(0);
		click(R.id.cmdUpdate);
		type(R.id.txtName, "");
		save(R.string.lblFillName);
		// The refused edit leaves the stored name as "Repair".
		assertEquals("Repair", new TypeServiceService(activity).list().get(0).getName());
	}

	@Test
	public void aTypeOfServiceIsSavedListedShownUpdatedAndRemoved() {
		click(R.id.cmdTypesOfService);
		assertTrue(screen() instanceof ListTypeServiceFragment);
		assertEquals(quantity(0), text(R.id.txtTotal));
		assertEquals(0, rows());

		click(R.id.cmdNew);
		assertTrue(screen() instanceof SaveTypeServiceFragment);
		type(R.id.txtName, "Repair");
		type(R.id.txtObservation, "On site");
		save(R.string.lblSuccessfullySaved);

		click(R.id.cmdBack);
		assertTrue(screen() instanceof ListTypeServiceFragment);
		assertEquals(quantity(1), text(R.id.txtTotal));
		assertEquals("Repair", row(0));
		clickRow(0);
		assertTrue(screen() instanceof DetailTypeServiceFragment);
		assertEquals("Repair", text(R.id.txtName));
		assertEquals("On site", text(R.id.txtObservation));

		click(R.id.cmdUpdate);
		assertTrue(screen() instanceof SaveTypeServiceFragment);
		// The edit form opens filled with the stored values.
		assertEquals("Repair", text(R.id.txtName));
		assertEquals("On site", text(R.id.txtObservation));
		type(R.id.txtName, "Installation");
		type(R.id.txtObservation, "In the shop");
		save(R.string.lblSuccessfullySaved);
		click(R.id.cmdBack);
		// The total stays at 1, so an update replaces the row rather than adding one.
		assertEquals(quantity(1), text(R.id.txtTotal));
		assertEquals("Installation", row(0));
		clickRow(0);
		assertEquals("Installation", text(R.id.txtName));
		assertEquals("In the shop", text(R.id.txtObservation));

		click(R.id.cmdRemove);
		// Declining the confirmation keeps the detail screen and the stored row.
		answer(false);
		assertTrue(screen() instanceof DetailTypeServiceFragment);
		assertEquals(1, new TypeServiceService(activity).list().size());

		click(R.id.cmdRemove);
		answer(true);
		assertEquals(string(R.string.lblSuccessfullyRemoved), toast());
		assertTrue(screen() instanceof ListTypeServiceFragment);
		assertEquals(quantity(0), text(R.id.txtTotal));
		assertEquals(0, rows());
		assertEquals(0, new TypeServiceService(activity).list().size());
	}

	@Test
	public void aTypeOfServiceWithAServiceIsNotRemoved() {
		TypeService repair = typeService("Repair");
		Employee bob = employee("Bob", company("Acme"), occupation("Clerk"));
		// A service that uses "Repair" is what blocks its removal below.
		service(bob, customer("Ann"), repair, 202612);

		click(R.id.cmdTypesOfService);
		clickRow(0);
		click(R.id.cmdRemove);
		answer(true);
		// Even after confirming, removal is refused with its message, the detail screen stays and
		// the list still shows "Repair".
		assertEquals(string(R.string.lblExclusionIsNotPossible), toast());
		assertTrue(screen() instanceof DetailTypeServiceFragment);
		click(R.id.cmdBack);
		assertEquals(quantity(1), text(R.id.txtTotal));
		assertEquals("Repair", row(0));
	}
}
