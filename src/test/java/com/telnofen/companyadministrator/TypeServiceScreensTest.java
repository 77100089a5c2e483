package com.telnofen.companyadministrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.telnofen.companyadministrator.fragment.DetailTypeServiceFragment;
import com.telnofen.companyadministrator.fragment.ListTypeServiceFragment;
import com.telnofen.companyadministrator.fragment.SaveTypeServiceFragment;
import com.telnofen.companyadministrator.model.Company;
import com.telnofen.companyadministrator.model.Customer;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.Occupation;
import com.telnofen.companyadministrator.model.Service;
import com.telnofen.companyadministrator.model.TypeService;
import com.telnofen.companyadministrator.service.CompanyService;
import com.telnofen.companyadministrator.service.CustomerService;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.service.OccupationService;
import com.telnofen.companyadministrator.service.ServiceService;
import com.telnofen.companyadministrator.service.TypeServiceService;
import com.telnofen.companyadministrator.util.DateUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TypeServiceScreensTest extends ScreenTest {

	private String quantity(int n) {
		return string(R.string.lblQuantity) + " " + n;
	}

	private String row(int position) {
		ListView list = view(R.id.list);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txtName)).getText().toString();
	}

	/** Taps Save and checks it showed exactly one message, the given one. */
	private void save(int message) {
		int shown = ShadowToast.shownToastCount();
		click(R.id.cmdSave);
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertEquals(string(message), toast());
	}

	@Test
	public void theNameLeftEmptyShowsItsMessage() {
		click(R.id.cmdTypesOfService);
		click(R.id.cmdNew);
		save(R.string.lblFillName);
		type(R.id.txtObservation, "Any");
		type(R.id.txtName, "  ");
		save(R.string.lblFillName);
		assertEquals(0, new TypeServiceService(activity).list().size());

		// The same on an edit, and the refused edit stores nothing.
		type(R.id.txtName, "Repair");
		save(R.string.lblSuccessfullySaved);
		click(R.id.cmdBack);
		clickRow(0);
		click(R.id.cmdUpdate);
		type(R.id.txtName, "");
		save(R.string.lblFillName);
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
		assertEquals("Repair", text(R.id.txtName));
		assertEquals("On site", text(R.id.txtObservation));
		type(R.id.txtName, "Installation");
		type(R.id.txtObservation, "In the shop");
		save(R.string.lblSuccessfullySaved);
		click(R.id.cmdBack);
		assertEquals(quantity(1), text(R.id.txtTotal));
		assertEquals("Installation", row(0));
		clickRow(0);
		assertEquals("Installation", text(R.id.txtName));
		assertEquals("In the shop", text(R.id.txtObservation));

		click(R.id.cmdRemove);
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
		TypeService typeService = new TypeService();
		typeService.setName("Repair");
		new TypeServiceService(activity).save(typeService);
		Company company = new Company();
		company.setName("Acme");
		new CompanyService(activity).save(company);
		Occupation occupation = new Occupation();
		occupation.setName("Clerk");
		new OccupationService(activity).save(occupation);
		Employee employee = new Employee();
		employee.setName("Bob");
		employee.setGender(1);
		employee.setCompany((int) company.getId());
		employee.setOccupation((int) occupation.getId());
		new EmployeeService(activity).save(employee);
		Customer customer = new Customer();
		customer.setName("Ann");
		customer.setGender(2);
		new CustomerService(activity).save(customer);
		Service service = new Service();
		service.setTypeService(typeService.getId());
		service.setCustomer(customer.getId());
		service.setEmployee(employee.getId());
		service.setCompany(company.getId());
		service.setServiceValue(50);
		service.setDtService(DateUtil.getDate(10, 12, 2026));
		service.setServiceMonth(202612);
		new ServiceService(activity).save(service);

		click(R.id.cmdTypesOfService);
		clickRow(0);
		click(R.id.cmdRemove);
		answer(true);
		assertEquals(string(R.string.lblExclusionIsNotPossible), toast());
		assertTrue(screen() instanceof DetailTypeServiceFragment);
		click(R.id.cmdBack);
		assertEquals(quantity(1), text(R.id.txtTotal));
		assertEquals("Repair", row(0));
	}
}
