package com.telnofen.companyadministrator;

import android.widget.ListView;
import android.widget.TextView;

import com.telnofen.companyadministrator.model.Company;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.Occupation;
import com.telnofen.companyadministrator.service.CompanyService;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.service.OccupationService;
import com.telnofen.companyadministrator.util.DateUtil;

import java.util.Date;

/**
 * Screen tests of the records kept for employees: prerequisites stored through the services, and
 * a row's text as the list shows it.
 */
public abstract class StaffScreenTest extends ScreenTest {

	/** A stored date in an earlier month than today's. */
	static final Date MARCH_10_2025 = DateUtil.getDate(10, 3, 2025);

	protected Company company(String name) {
		Company company = new Company();
		company.setName(name);
		new CompanyService(activity).save(company);
		return company;
	}

	/** An employee of the company, in an occupation paid 1000. */
	protected Employee employee(String name, Company company) {
		Occupation occupation = new Occupation();
		occupation.setName("Clerk");
		occupation.setSalary(1000);
		new OccupationService(activity).save(occupation);
		Employee employee = new Employee();
		employee.setName(name);
		employee.setGender(1);
		employee.setCompany((int) company.getId());
		employee.setOccupation((int) occupation.getId());
		new EmployeeService(activity).save(employee);
		return employee;
	}

	protected String rowText(int position, int id) {
		ListView list = view(R.id.list);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	protected void back() {
		activity.onBackPressed();
		idle();
	}
}
