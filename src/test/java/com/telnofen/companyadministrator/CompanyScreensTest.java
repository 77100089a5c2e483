/*
 * Takes a company through its screens from an empty list. A save without a name is refused and a
 * save with a name and a city succeeds. The detail shows the city, an update renames the company,
 * and a confirmed removal empties the list again.
 */
package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnofen.companyadministrator.fragment.DetailCompanyFragment;
import com.telnofen.companyadministrator.fragment.ListCompanyFragment;
import com.telnofen.companyadministrator.fragment.SaveCompanyFragment;

import org.junit.Test;

public class CompanyScreensTest extends ScreenTest {

	@Test
	public void aCompanyIsSavedListedShownUpdatedAndRemoved() {
		click(R.id.cmdCompanies);
		assertTrue(screen() instanceof ListCompanyFragment);
		// Nothing is stored yet, so the total reads quantity(0).
		assertEquals(quantity(0), text(R.id.txtTotal));

		click(R.id.cmdNew);
		assertTrue(screen() instanceof SaveCompanyFragment);
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblFillName), toast());
		type(R.id.txtName, "Acme");
		type(R.id.txtCity, "Porto");
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblSuccessfullySaved), toast());

		click(R.id.cmdBack);
		assertEquals(quantity(1), text(R.id.txtTotal));
		clickRow(0);
		assertTrue(screen() instanceof DetailCompanyFragment);
		assertEquals("Porto", text(R.id.txtCity));

		click(R.id.cmdUpdate);
		type(R.id.txtName, "Acme Ltd");
		click(R.id.cmdSave);
		click(R.id.cmdBack);
		// Still one row, so the update changed the stored company rather than adding a second one.
		assertEquals(1, rows());
		clickRow(0);
		assertEquals("Acme Ltd", text(R.id.txtName));

		click(R.id.cmdRemove);
		answer(true);
		assertEquals(string(R.string.lblSuccessfullyRemoved), toast());
		assertTrue(screen() instanceof ListCompanyFragment);
		assertEquals(0, rows());
	}
}
