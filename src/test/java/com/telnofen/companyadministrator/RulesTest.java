package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Environment;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.telnofen.companyadministrator.exception.EntityWithRecordsException;
import com.telnofen.companyadministrator.model.*;
import com.telnofen.companyadministrator.service.*;
import com.telnofen.companyadministrator.to.Income;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;
import com.telnofen.companyadministrator.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The rules of the data layer, through the real services and repositories on the real schema.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	Context context = RuntimeEnvironment.getApplication();
	EmployeeService employeeService = new EmployeeService(context);

	Company company(String name) {
		Company company = new Company();
		company.setName(name);
		new CompanyService(context).save(company);
		return company;
	}

	Occupation occupation(String name) {
		Occupation occupation = new Occupation();
		occupation.setName(name);
		occupation.setSalary(1000);
		new OccupationService(context).save(occupation);
		return occupation;
	}

	Employee employee(String name, Company company, Occupation occupation) {
		Employee employee = new Employee();
		employee.setName(name);
		employee.setGender(1);
		employee.setCompany((int) company.getId());
		employee.setOccupation((int) occupation.getId());
		employeeService.save(employee);
		return employee;
	}

	Service service(Employee employee, int month) {
		TypeService typeService = new TypeService();
		typeService.setName("Repair");
		new TypeServiceService(context).save(typeService);
		Customer customer = new Customer();
		customer.setName("Ann");
		new CustomerService(context).save(customer);
		Service service = new Service();
		service.setTypeService(typeService.getId());
		service.setCustomer(customer.getId());
		service.setEmployee(employee.getId());
		service.setCompany(employee.getCompany());
		service.setServiceValue(50);
		service.setDtService(DateUtil.getDate(10, month % 100, month / 100));
		service.setServiceMonth(month);
		new ServiceService(context).save(service);
		return service;
	}

	void payment(Employee employee, int month, double salary) {
		Payment payment = new Payment();
		payment.setEmployee(employee.getId());
		payment.setSalary(salary);
		payment.setPaymentMonth(month);
		new PaymentService(context).save(payment);
	}

	void bonus(Employee employee, int month, double value) {
		Bonus bonus = new Bonus();
		bonus.setEmployee(employee.getId());
		bonus.setBonusValue(value);
		bonus.setBonusMonth(month);
		new BonusService(context).save(bonus);
	}

	void absence(Employee employee, int month, double value) {
		Absence absence = new Absence();
		absence.setEmployee(employee.getId());
		absence.setAbsenceValue(value);
		absence.setAbsenceMonth(month);
		new AbsenceService(context).save(absence);
	}

	interface Removal {
		void run() throws EntityWithRecordsException;
	}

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
		final Service service = service(employee, 202612);
		final TypeService typeService = new TypeServiceService(context).getTypeServiceById(service.getTypeService());
		final Customer customer = new CustomerService(context).getCustomerById(service.getCustomer());

		assertRefused(() -> new CompanyService(context).remove(company));
		assertRefused(() -> new OccupationService(context).remove(occupation));
		assertRefused(() -> new TypeServiceService(context).remove(typeService));
		assertRefused(() -> new CustomerService(context).remove(customer));
		assertNotNull(new CompanyService(context).getCompanyById(company.getId()));
		assertNotNull(new OccupationService(context).getOccupationById(occupation.getId()));
		assertNotNull(new TypeServiceService(context).getTypeServiceById(typeService.getId()));
		assertNotNull(new CustomerService(context).getCustomerById(customer.getId()));

		// Each of the four kinds of record alone keeps an employee.
		final Employee withService = employee;
		final Employee withAbsence = employee("Carl", company, occupation);
		absence(withAbsence, 202612, 10);
		final Employee withBonus = employee("Dina", company, occupation);
		bonus(withBonus, 202612, 10);
		final Employee withPayment = employee("Eve", company, occupation);
		payment(withPayment, 202612, 10);
		for (final Employee each : Arrays.asList(withService, withAbsence, withBonus, withPayment)) {
			assertRefused(() -> employeeService.remove(each));
			assertNotNull(each.getName(), employeeService.getEmployeeById(each.getId()));
		}
	}

	@Test
	public void anEmployeeReadBackKeepsItsCompanyAndOccupation() {
		Company company = company("Acme");
		company("Other");
		Occupation occupation = occupation("Clerk");
		Employee employee = employee("Bob", new CompanyService(context).list().get(1), occupation);

		Employee read = employeeService.getEmployeeById(employee.getId());

		assertEquals(Integer.valueOf((int) new CompanyService(context).list().get(1).getId()), read.getCompany());
		assertEquals(Integer.valueOf((int) occupation.getId()), read.getOccupation());
		assertEquals(1, employeeService.listByCompany(read.getCompany()).size());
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
		payment(other, 202612, 999);

		List<Income> incomes = new PaymentService(context).listIncomesByEmployee(employee.getId());

		assertEquals(2, incomes.size());
		Income december = incomes.get(0);
		Income november = incomes.get(1);
		assertEquals(202612, december.getYearMonth());
		assertEquals(1100, december.getSumSalary(), 0);
		assertEquals(0, december.getSumBonus(), 0);
		assertEquals(202611, november.getYearMonth());
		assertEquals(1000, november.getSumSalary(), 0);
		assertEquals(250, november.getSumBonus(), 0);
		assertEquals(30, november.getSumAbsence(), 0);
	}

	@Test
	public void servicesByMonthFindAServiceThroughTheMonthSpinner() {
		Service service = service(employee("Bob", company("Acme"), occupation("Clerk")), 202605);

		List<Month> months = new MonthService(context).listSpinner();

		assertEquals("Select", months.get(0).toString());
		assertEquals("05/2026", months.get(1).toString());
		List<Service> found = new ServiceService(context).listByMonth(months.get(1).getMonth());
		assertEquals(1, found.size());
		assertEquals(service.getId(), found.get(0).getId());
		assertEquals(DateUtil.getDate(10, 5, 2026), found.get(0).getDtService());
	}

	@Test
	public void aPdfReportIsWrittenWithTheRecordsNames() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Employee bob = employee("Bob Stone", company("Acme"), occupation("Clerk"));
		Employee ann = employee("Ann Field", company("Beta"), occupation("Cook"));

		String path = CompanyAdministratorUtil.getReportPdfUtil(context)
				.generateFileEmployeeList(Arrays.asList(bob, ann));

		String text = PdfTextExtractor.getTextFromPage(new PdfReader(path), 1);
		assertTrue(text, text.contains("1. Bob Stone") && text.contains("2. Ann Field"));
		assertTrue(text, text.contains("P\u00e1gina 1 de 1"));
	}
}
