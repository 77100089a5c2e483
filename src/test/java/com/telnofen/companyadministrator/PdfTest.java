/*
 * Checks the PDF report and share buttons, with external storage marked as mounted before each
 * test. A report writes a named file and starts a viewer for it, and share starts a chooser around
 * a send of that same file. An empty list gives a message and starts nothing.
 */
package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

public class PdfTest extends ScreenTest {

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Checks that the intent opens an existing, freshly written PDF, and returns it. */
	private File assertViewsPdf(Intent intent, String name) {
		// The latest toast goes into the failure message, so a missing viewer shows what the
		// screen said instead.
		assertNotNull("no viewer started; message: " + toast(), intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/pdf", intent.getType());
		assertEquals("file", intent.getData().getScheme());
		// The file URI's path is read as a local file, so its name and size can be checked on
		// disk.
		File file = new File(intent.getData().getPath());
		assertEquals(name, file.getName());
		assertTrue(file.length() > 0);
		return file;
	}

	private Intent started() {
		// Each call takes the next started intent off Robolectric's queue, so successive calls
		// read intents in start order and return null once none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void reportOpensAndShareOffersTheListPdfAndAnEmptyListHasNone() {
		company("Acme");
		// Deleting any earlier file makes the length check prove this run wrote it.
		new File(Environment.getExternalStorageDirectory(), "companyList.pdf").delete();

		click(R.id.cmdCompanies);
		click(R.id.cmdReport);
		File pdf = assertViewsPdf(started(), "companyList.pdf");

		click(R.id.cmdShare);
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(pdf), send.getParcelableExtra(Intent.EXTRA_STREAM));

		activity.onBackPressed();
		click(R.id.cmdOccupations);
		click(R.id.cmdReport);
		// No occupations are stored, so report shows the no-records message and the share tap
		// below starts nothing.
		assertEquals(string(R.string.lblNoRecords), toast());
		click(R.id.cmdShare);
		assertNull(started());
	}

	@Test
	public void theIncomeReportWritesAndOpensTheIncomePdf() {
		payment(employee("Bob", company("Acme"), occupation("Clerk")), 202612, 1000);

		click(R.id.cmdReports);
		clickRow(0);
		pick(R.id.spEmployee, 1);
		click(R.id.cmdSearch);
		click(R.id.cmdReport);

		assertViewsPdf(started(), "incomeList.pdf");
		// No message was shown on the way to the report.
		assertNull(toast());
	}

	@Test
	public void theServiceListIsSharedUnderItsOwnTitle() {
		service(employee("Bob", company("Acme"), occupation("Clerk")), customer("Carl"), typeService("Repair"), 202503);

		click(R.id.cmdServices);
		click(R.id.cmdShare);
		// Only the chooser's title is checked, against the share-service label.
		assertEquals(string(R.string.lblShareServiceList), started().getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
	}
}
