/*
 * Calls the services and repositories directly, using ScreenTest only for its activity and its
 * record helpers. The tests cover removals refused while other records refer to a row, employee
 * read-back, company search by phone, monthly income sums, the month spinner and PDF text. Each
 * removal is passed as a lambda to assertRefused, which passes only when
 * EntityWithRecordsException is thrown.
 */
package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.telnofen.companyadministrator.exception.EntityWithRecordsException;
import com.telnofen.companyadministrator.model.Company;
import com.telnofen.companyadministrator.model.Customer;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.Month;
import com.telnofen.companyadministrator.model.Occupation;
import com.telnofen.companyadministrator.model.Payment;
import com.telnofen.companyadministrator.model.Service;
import com.telnofen.companyadministrator.model.TypeService;
import com.telnofen.companyadministrator.repository.CompanyRepository;
import com.telnofen.companyadministrator.service.CompanyService;
import com.telnofen.companyadministrator.service.CustomerService;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.service.MonthService;
import com.telnofen.companyadministrator.service.OccupationService;
import com.telnofen.companyadministrator.service.PaymentService;
import com.telnofen.companyadministrator.service.ServiceService;
import com.telnofen.companyadministrator.service.TypeServiceService;
import com.telnofen.companyadministrator.to.Income;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;
import com.telnofen.companyadministrator.util.DateUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The rules of the data layer, through the real services and repositories on the real schema.
 */
public class RulesTest extends ScreenTest {

	/**
	 * A removal that may throw the checked EntityWithRecordsException; Runnable.run cannot declare
	 * a checked exception, so the lambdas below use this interface.
	 */
	interface Removal {
		void run() throws EntityWithRecordsException;
	}

	/**
	 * Passes only if the removal throws EntityWithRecordsException; returning normally fails the
	 * test, and any other exception propagates as an error.
	 */
	static void assertRefused(Removal removal) {
		try {
			removal.run();
			fail("removal was not refused");
		} catch (EntityWithRecordsException expected) {
		}
	}

	@Test
	public void removalOfARecordWithRelatedRecordsIsRefusedAndKeepsTheRow() {
		final Company company = company("Acme");
		final Occupation occupation = occupation("Clerk");
		Employee employee = employee("Bob", company, occupation);
		final TypeService typeService = typeService("Repair");
		final Customer customer = customer("Ann");
		// This one service refers to the company, occupation, service type and customer at once,
		// so each of the four removals below has a related record.
		service(employee, customer, typeService, 202612);

		assertRefused(() -> new CompanyService(activity).remove(company));
		assertRefused(() -> new OccupationService(activity).remove(occupation));
		assertRefused(() -> new TypeServiceService(activity).remove(typeService));
		assertRefused(() -> new CustomerService(activity).remove(customer));
		// After each refusal the row is still found by its id.
		assertNotNull(new CompanyService(activity).getCompanyById(company.getId()));
		assertNotNull(new OccupationService(activity).getOccupationById(occupation.getId()));
		assertNotNull(new TypeServiceService(activity).getTypeServiceById(typeService.getId()));
		assertNotNull(new CustomerService(activity).getCustomerById(customer.getId()));

		// Each of the four kinds of record alone keeps an employee.
		final Employee withService = employee;
		// Each further employee has exactly one kind of record: Bob only the service, Carl an
		// absence, Dina a bonus, Eve a payment.
		final Employee withAbsence = employee("Carl", company, occupation);
		absence(withAbsence, 202612, 10);
		final Employee withBonus = employee("Dina", company, occupation);
		bonus(withBonus, 202612, 10);
		final Employee withPayment = employee("Eve", company, occupation);
		payment(withPayment, 202612, 10);
		// The loop variable is final so each lambda captures the employee of its own pass.
		for (final Employee each : Arrays.asList(withService, withAbsence, withBonus, withPayment)) {
			assertRefused(() -> new EmployeeService(activity).remove(each));
			// The employee's name is the assertion message, so a failure shows which kind of
			// record did not keep its employee.
			assertNotNull(each.getName(), new EmployeeService(activity).getEmployeeById(each.getId()));
		}
	}

	@Test
	public void anEmployeeReadBackKeepsItsCompanyAndOccupation() {
		company("Acme");
		company("Other");
		Occupation occupation = occupation("Clerk");
		// The employee gets the company at index 1 of the list rather than the first, so a read
		// that returned another company's id would not match.
		Employee employee = employee("Bob", new CompanyService(activity).list().get(1), occupation);

		Employee read = new EmployeeService(activity).getEmployeeById(employee.getId());

		// getCompany and getOccupation return Integer ids, so the expected ids are cast to int and
		// boxed before equals compares them.
		assertEquals(Integer.valueOf((int) new CompanyService(activity).list().get(1).getId()), read.getCompany());
		assertEquals(Integer.valueOf((int) occupation.getId()), read.getOccupation());
		// Listing by the read company id finds exactly this one employee.
		assertEquals(1, new EmployeeService(activity).listByCompany(read.getCompany()).size());
	}

	@Test
	public void companySearchFiltersThePhoneByThePhoneGiven() {
		Company acme = new Company();
		acme.setName("Acme");
		acme.setPhone("5551234");
		acme.setAddress("");
		acme.setCity("");
		acme.setState("");
		new CompanyService(activity).save(acme);

		// Of the six search arguments only the second and third, 555 and 999, are non-empty; the
		// one stored company, phone 5551234, is returned.
		assertEquals(1, new CompanyRepository(activity).search("", "555", "999", "", "", "").size());
	}

	@Test
	public void incomeByEmployeeSumsSalaryBonusAndAbsencesPerMonth() {
		Employee employee = employee("Bob", company("Acme"), occupation("Clerk"));
		Employee other = employee("Carl", company("Beta"), occupation("Cook"));
		payment(employee, 202611, 1000);
		bonus(employee, 202611, 200);
		bonus(employee, 202611, 50);
		absence(employee, 202611, 30);
		payment(employee, 202612, 1100);
		// Carl's December payment of 999 must not reach Bob's sums.
		payment(other, 202612, 999);

		// Incomes come back newest month first: December at index 0, November at 1.
		List<Income> incomes = new PaymentService(activity).listIncomesByEmployee(employee.getId());

		assertEquals(2, incomes.size());
		Income december = incomes.get(0);
		Income november = incomes.get(1);
		assertEquals(202612, december.getYearMonth());
		assertEquals(1100, december.getSumSalary(), 0);
		assertEquals(0, december.getSumBonus(), 0);
		assertEquals(202611, november.getYearMonth());
		assertEquals(1000, november.getSumSalary(), 0);
		// November sums the two bonuses, 200 + 50 = 250, and the absence of 30; December has no
		// bonus, so its bonus sum is 0.
		assertEquals(250, november.getSumBonus(), 0);
		assertEquals(30, november.getSumAbsence(), 0);
	}

	@Test
	public void servicesByMonthFindAServiceThroughTheMonthSpinner() {
		Service service = service(employee("Bob", company("Acme"), occupation("Clerk")), customer("Ann"),
				typeService("Repair"), 202605);

		List<Month> months = new MonthService(activity).listSpinner();

		// The spinner's first entry is the Select prompt, and the service month 202605 shows as
		// 05/2026 at position 1.
		assertEquals("Select", months.get(0).toString());
		assertEquals("05/2026", months.get(1).toString());
		// listByMonth takes the month value of the spinner entry, and the service it finds carries
		// the date the helper gave it, 10 May 2026.
		List<Service> found = new ServiceService(activity).listByMonth(months.get(1).getMonth());
		assertEquals(1, found.size());
		assertEquals(service.getId(), found.get(0).getId());
		assertEquals(DateUtil.getDate(10, 5, 2026), found.get(0).getDtService());
	}

	@Test
	public void aPdfReportIsWrittenWithTheRecordsNames() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Employee bob = employee("Bob Stone", company("Acme"), occupation("Clerk"));
		Employee ann = employee("Ann Field", company("Beta"), occupation("Cook"));

		// The returned path is the written file, whose first page is read back as text with iText.
		String path = CompanyAdministratorUtil.getReportPdfUtil(activity)
				.generateFileEmployeeList(Arrays.asList(bob, ann));

		String text = PdfTextExtractor.getTextFromPage(new PdfReader(path), 1);
		// Names are numbered in list order, Bob Stone first, and the page footer reads as page 1
		// of a single page.
		assertTrue(text, text.contains("1. Bob Stone") && text.contains("2. Ann Field"));
		assertTrue(text, text.contains("P\u00e1gina 1 de 1"));

		// A report that stops midway, at a payment whose employee is not found, gives no path.
		Payment orphan = new Payment();
		// Id 99 refers to no stored employee in this test.
		orphan.setEmployee(99);
		assertNull(CompanyAdministratorUtil.getReportPdfUtil(activity).generateFilePaymentList(Arrays.asList(orphan)));
	}
}
