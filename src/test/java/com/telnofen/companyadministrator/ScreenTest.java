package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telnofen.companyadministrator.activity.MainActivity;
import com.telnofen.companyadministrator.enumeration.Gender;
import com.telnofen.companyadministrator.model.Absence;
import com.telnofen.companyadministrator.model.Bonus;
import com.telnofen.companyadministrator.model.Company;
import com.telnofen.companyadministrator.model.Customer;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.Occupation;
import com.telnofen.companyadministrator.model.Payment;
import com.telnofen.companyadministrator.model.Service;
import com.telnofen.companyadministrator.model.TypeService;
import com.telnofen.companyadministrator.service.AbsenceService;
import com.telnofen.companyadministrator.service.BonusService;
import com.telnofen.companyadministrator.service.CompanyService;
import com.telnofen.companyadministrator.service.CustomerService;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.service.OccupationService;
import com.telnofen.companyadministrator.service.PaymentService;
import com.telnofen.companyadministrator.service.ServiceService;
import com.telnofen.companyadministrator.service.TypeServiceService;
import com.telnofen.companyadministrator.util.DateUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

/**
 * Drives the real MainActivity the way a user does: taps, typing, spinner picks and dialogs; and
 * stores the records a test starts from through the services.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

	/** A stored date in an earlier month than today's: the date the helpers give month 202503. */
	static final Date MARCH_10_2025 = DateUtil.getDate(10, 3, 2025);

	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startApp() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** Runs what the tap posted, and lets the screens lay out. */
	protected void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T view(int id) {
		return (T) activity.findViewById(id);
	}

	protected void click(int id) {
		view(id).performClick();
		idle();
	}

	protected void type(int id, String text) {
		((TextView) view(id)).setText(text);
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** The total line of a list that holds n records. */
	protected String quantity(int n) {
		return string(R.string.lblQuantity) + " " + n;
	}

	protected int rows() {
		return ((ListView) view(R.id.list)).getAdapter().getCount();
	}

	protected void clickRow(int position) {
		ListView list = view(R.id.list);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		idle();
	}

	/** The name column of a list row. */
	protected String row(int position) {
		return rowText(position, R.id.txtName);
	}

	/** The text of one view of a list row, as the list shows it. */
	protected String rowText(int position, int id) {
		ListView list = view(R.id.list);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** Taps Save and checks it showed exactly one message, the given one. */
	protected void save(int message) {
		int shown = ShadowToast.shownToastCount();
		click(R.id.cmdSave);
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertEquals(string(message), toast());
	}

	protected void pick(int spinnerId, int position) {
		((Spinner) view(spinnerId)).setSelection(position);
		idle();
	}

	/** Picks the spinner entry shown as the given text. */
	protected void pick(int spinnerId, String shown) {
		Spinner spinner = view(spinnerId);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().equals(shown)) {
				pick(spinnerId, i);
				return;
			}
		}
		throw new AssertionError(shown + " is not offered");
	}

	protected String selected(int spinnerId) {
		return ((Spinner) view(spinnerId)).getSelectedItem().toString();
	}

	protected DatePickerDialog openDatePicker() {
		click(R.id.cmdSelectDate);
		return (DatePickerDialog) ShadowDialog.getLatestDialog();
	}

	/** Picks the date in its picker; the month runs from 1 to 12. */
	protected void pickDate(int day, int month, int year) {
		DatePickerDialog dialog = openDatePicker();
		dialog.updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The device's Back. */
	protected void back() {
		activity.onBackPressed();
		idle();
	}

	/** Answers the latest yes/no dialog. */
	protected void answer(boolean yes) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog())
				.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected String string(int id) {
		return activity.getString(id);
	}

	protected Fragment screen() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	protected Company company(String name) {
		Company company = new Company();
		company.setName(name);
		new CompanyService(activity).save(company);
		return company;
	}

	/** An occupation paid 1000. */
	protected Occupation occupation(String name) {
		Occupation occupation = new Occupation();
		occupation.setName(name);
		occupation.setSalary(1000);
		new OccupationService(activity).save(occupation);
		return occupation;
	}

	/** A male employee, without a birth date. */
	protected Employee employee(String name, Company company, Occupation occupation) {
		Employee employee = new Employee();
		employee.setName(name);
		employee.setGender(Gender.MALE.getCode());
		employee.setCompany((int) company.getId());
		employee.setOccupation((int) occupation.getId());
		new EmployeeService(activity).save(employee);
		return employee;
	}

	/** A customer with only a name: no gender, no birth date. */
	protected Customer customer(String name) {
		Customer customer = new Customer();
		customer.setName(name);
		new CustomerService(activity).save(customer);
		return customer;
	}

	protected TypeService typeService(String name) {
		TypeService typeService = new TypeService();
		typeService.setName(name);
		new TypeServiceService(activity).save(typeService);
		return typeService;
	}

	/** The 10th of a yyyyMM month: the date of the records below. */
	private static Date tenth(int month) {
		return DateUtil.getDate(10, month % 100, month / 100);
	}

	/** A service worth 50 for the employee's company, done on the 10th of the yyyyMM month. */
	protected Service service(Employee employee, Customer customer, TypeService typeService, int month) {
		Service service = new Service();
		service.setCompany(employee.getCompany());
		service.setEmployee(employee.getId());
		service.setCustomer(customer.getId());
		service.setTypeService(typeService.getId());
		service.setServiceValue(50);
		service.setDtService(tenth(month));
		service.setServiceMonth(month);
		new ServiceService(activity).save(service);
		return service;
	}

	/** An absence on the 10th of the yyyyMM month. */
	protected Absence absence(Employee employee, int month, double value) {
		Absence absence = new Absence();
		absence.setEmployee(employee.getId());
		absence.setAbsenceValue(value);
		absence.setDtAbsence(tenth(month));
		absence.setAbsenceMonth(month);
		new AbsenceService(activity).save(absence);
		return absence;
	}

	/** A bonus on the 10th of the yyyyMM month. */
	protected Bonus bonus(Employee employee, int month, double value) {
		Bonus bonus = new Bonus();
		bonus.setEmployee(employee.getId());
		bonus.setBonusValue(value);
		bonus.setDtBonus(tenth(month));
		bonus.setBonusMonth(month);
		new BonusService(activity).save(bonus);
		return bonus;
	}

	/** A payment on the 10th of the yyyyMM month. */
	protected Payment payment(Employee employee, int month, double salary) {
		Payment payment = new Payment();
		payment.setEmployee(employee.getId());
		payment.setSalary(salary);
		payment.setDtPayment(tenth(month));
		payment.setPaymentMonth(month);
		new PaymentService(activity).save(payment);
		return payment;
	}
}
