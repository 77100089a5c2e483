/*
 * Walks the payment screens, reached as the third row of the employee-management submenu. It
 * covers the new-payment form's messages, the salary filled in from the picked employee, list and
 * detail, an edit that keeps the stored date and month, and removal.
 */
package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnofen.companyadministrator.fragment.DetailPaymentFragment;
import com.telnofen.companyadministrator.fragment.ListPaymentFragment;
import com.telnofen.companyadministrator.model.Payment;
import com.telnofen.companyadministrator.service.PaymentService;

import org.junit.Test;

public class PaymentScreensTest extends ScreenTest {

	@Test
	public void aPaymentIsPrefilledSavedListedShownEditedKeepingItsDateAndRemoved() {
		// Ann's occupation pays 1000 through the occupation helper; the seeded payment of 800 is
		// dated the 10th of March 2025.
		Payment old = payment(employee("Ann", company("Acme"), occupation("Clerk")), 202503, 800);
		PaymentService service = new PaymentService(activity);

		click(R.id.cmdManageEmployee);
		clickRow(2);
		assertTrue(screen() instanceof ListPaymentFragment);
		assertEquals(quantity(1), text(R.id.txtTotal));

		click(R.id.cmdNew);
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblFillSalary), toast());
		type(R.id.txtSalary, ".");
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblFillSalary), toast());
		// With a valid salary the next check is the employee, so the messages come in the order
		// salary, then employee.
		type(R.id.txtSalary, "900");
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblFillEmployee), toast());
		// Picking the employee replaces the typed 900 with 1000.0, the salary of Ann's occupation.
		pick(R.id.spEmployee, 1);
		assertEquals("1000.0", text(R.id.txtSalary));
		click(R.id.cmdSave);
		assertEquals(string(R.string.lblSuccessfullySaved), toast());

		click(R.id.cmdBack);
		assertEquals(quantity(2), text(R.id.txtTotal));
		assertEquals("Ann", rowText(0, R.id.txtEmployee));
		assertEquals("1000.0", rowText(0, R.id.txtSalary));
		// Row 1 is the seeded March payment; the new one sits at row 0.
		clickRow(1);
		assertTrue(screen() instanceof DetailPaymentFragment);
		assertEquals("Ann", text(R.id.txtEmployee));
		assertEquals("10/03/2025", text(R.id.txtPaymentDate));

		click(R.id.cmdUpdate);
		assertEquals("800.0", text(R.id.txtSalary));
		type(R.id.txtSalary, "850");
		click(R.id.cmdSave);
		// Read back by id: editing the salary left the payment date and month as seeded.
		Payment stored = service.getPaymentById(old.getId());
		assertEquals(MARCH_10_2025, stored.getDtPayment());
		assertEquals(202503, stored.getPaymentMonth());

		click(R.id.cmdBack);
		clickRow(1);
		assertEquals("850.0", text(R.id.txtSalary));
		assertEquals("10/03/2025", text(R.id.txtPaymentDate));
		click(R.id.cmdRemove);
		answer(true);
		assertEquals(string(R.string.lblSuccessfullyRemoved), toast());
		assertTrue(screen() instanceof ListPaymentFragment);
		// Only the payment added in this test remains.
		assertEquals(1, rows());
	}
}
