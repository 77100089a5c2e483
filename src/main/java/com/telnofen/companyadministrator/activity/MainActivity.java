/*
 * Runs the whole app inside one activity. The main menu buttons and the fragments call a
 * callXScreen method, which records the matching Screen value and swaps a new fragment into the
 * container. The activity also holds state that the fragments share. One screen stores the chosen
 * record or a fetched list through the setters, and the next screen reads it back through the
 * getters. Back walks a fixed hierarchy based on the Screen value instead of the fragment back
 * stack. The options menu offers a name search only on the employee and customer lists; it stores
 * the results in listEmployee or listCustomer and then reopens that list.
 */
package com.telnofen.companyadministrator.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.telnofen.companyadministrator.R;
import com.telnofen.companyadministrator.enumeration.Screen;
import com.telnofen.companyadministrator.fragment.DetailAbsenceFragment;
import com.telnofen.companyadministrator.fragment.DetailBonusFragment;
import com.telnofen.companyadministrator.fragment.DetailCompanyFragment;
import com.telnofen.companyadministrator.fragment.DetailCustomerFragment;
import com.telnofen.companyadministrator.fragment.DetailEmployeeFragment;
import com.telnofen.companyadministrator.fragment.DetailOccupationFragment;
import com.telnofen.companyadministrator.fragment.DetailPaymentFragment;
import com.telnofen.companyadministrator.fragment.DetailServiceFragment;
import com.telnofen.companyadministrator.fragment.DetailTypeServiceFragment;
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
import com.telnofen.companyadministrator.model.Absence;
import com.telnofen.companyadministrator.model.Bonus;
import com.telnofen.companyadministrator.model.Company;
import com.telnofen.companyadministrator.model.Customer;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.Occupation;
import com.telnofen.companyadministrator.model.Payment;
import com.telnofen.companyadministrator.model.Service;
import com.telnofen.companyadministrator.model.TypeService;
import com.telnofen.companyadministrator.service.CustomerService;
import com.telnofen.companyadministrator.service.EmployeeService;

import java.util.List;

/**
 * The app's one activity. It shows the main menu, swaps the screens' fragments in and out by
 * Screen, keeps the record each screen hands to the next and the state of a search, and goes one
 * level up on Back.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * This value drives backScreen, the visibility of the search item and which list search fills.
	 * Only showScreen and callMainScreen write it. Each new activity instance starts at MAIN.
	 */
	private Screen screen = Screen.MAIN;

	/**
	 * Hand-off slots, one record of each kind. A fragment stores the record the user picked, and
	 * the next screen's fragment reads it through the getter. Each slot keeps its last value until
	 * it is set again, because no screen change in this class clears it.
	 */
	private Employee employee;
	private Company company;
	private Occupation occupation;
	private TypeService typeService;
	private Customer customer;
	private Service service;
	private Absence absence;
	private Bonus bonus;
	private Payment payment;

	/**
	 * Within this class only search writes this flag, only to true, and always just before it
	 * reopens the list screen. Setting it back to false is left to callers of setSearchExecute.
	 */
	private boolean searchExecute;
	/**
	 * search fills listEmployee and listCustomer with the matching records. The other lists change
	 * only through their setters. Each field holds the reference last stored and is null until
	 * something stores one.
	 */
	private List<Employee> listEmployee;
	private List<Customer> listCustomer;
	private List<Occupation> listOccupation;
	private List<TypeService> listTypeService;
	private List<Service> listService;
	private List<Absence> listAbsence;
	private List<Bonus> listBonus;
	private List<Payment> listPayment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before the findViewById calls below, which would otherwise find
		// no view and fail on setOnClickListener.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Each main menu button opens its list with the fade animation. The menu view stays in the
		// layout throughout: showScreen hides it and callMainScreen shows it again.
		findViewById(R.id.cmdEmployees).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				callListEmployeeScreen(true);
			}
		});
		findViewById(R.id.cmdCompanies).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				callListCompanyScreen(true);
			}
		});
		findViewById(R.id.cmdOccupations).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				callListOccupationScreen(true);
			}
		});
		findViewById(R.id.cmdTypesOfService).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				callListTypeServiceScreen(true);
			}
		});
		findViewById(R.id.cmdCustomers).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				callListCustomerScreen(true);
			}
		});
		findViewById(R.id.cmdServices).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				callListServiceScreen(true);
			}
		});
		findViewById(R.id.cmdManageEmployee).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				callListManageEmployeeScreen(true);
			}
		});
		findViewById(R.id.cmdReports).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				callListReportScreen(true);
			}
		});
	}

	/**
	 * Records the screen and shows a new instance of its fragment over the main menu, faded in
	 * when animate is set.
	 */
	private void showScreen(Screen pScreen, Fragment fragment, boolean animate) {
		// screen is set before invalidateOptionsMenu so that onPrepareOptionsMenu, and any later
		// Back press, see the new screen.
		screen = pScreen;
		// The menu is hidden, not removed, because callMainScreen makes this same view visible
		// again.
		findViewById(R.id.mainMenu).setVisibility(View.GONE);
		// replace drops whatever fragment is in the container, so only one screen fragment exists
		// at a time. Nothing goes on the back stack, which is why Back is routed through
		// backScreen.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (animate) {
			transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		// commit schedules the transaction instead of running it at once, so the new fragment's
		// views are created after the current event finishes.
		transaction.replace(R.id.container, fragment).commit();
		// Makes onPrepareOptionsMenu run again so the search item matches the new screen.
		invalidateOptionsMenu();
	}

	/**
	 * Unlike showScreen, this removes the fragment instead of replacing it. The container is left
	 * empty and the main menu view becomes the visible screen.
	 */
	private void callMainScreen() {
		screen = Screen.MAIN;
		// The container can be empty, for example when Back is pressed on a screen already showing
		// the main menu, hence the null check before remove.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().remove(fragment).commit();
		}
		findViewById(R.id.mainMenu).setVisibility(View.VISIBLE);
		invalidateOptionsMenu();
	}

	/**
	 * Each call method builds a fresh fragment, so a screen never reuses the views or fields of an
	 * earlier visit; anything that must carry over goes through the activity's hand-off fields.
	 * The animate flag is passed on unchanged, and every call shown passes true.
	 */
	public void callListEmployeeScreen(boolean animate) {
		showScreen(Screen.LIST_EMPLOYEE, new ListEmployeeFragment(), animate);
	}

	public void callSaveEmployeeScreen(boolean animate) {
		showScreen(Screen.SAVE_EMPLOYEE, new SaveEmployeeFragment(), animate);
	}

	public void callDetailEmployeeScreen(boolean animate) {
		showScreen(Screen.DETAIL_EMPLOYEE, new DetailEmployeeFragment(), animate);
	}

	public void callListCompanyScreen(boolean animate) {
		showScreen(Screen.LIST_COMPANY, new ListCompanyFragment(), animate);
	}

	public void callSaveCompanyScreen(boolean animate) {
		showScreen(Screen.SAVE_COMPANY, new SaveCompanyFragment(), animate);
	}

	public void callDetailCompanyScreen(boolean animate) {
		showScreen(Screen.DETAIL_COMPANY, new DetailCompanyFragment(), animate);
	}

	public void callListOccupationScreen(boolean animate) {
		showScreen(Screen.LIST_OCCUPATION, new ListOccupationFragment(), animate);
	}

	public void callSaveOccupationScreen(boolean animate) {
		showScreen(Screen.SAVE_OCCUPATION, new SaveOccupationFragment(), animate);
	}

	public void callDetailOccupationScreen(boolean animate) {
		showScreen(Screen.DETAIL_OCCUPATION, new DetailOccupationFragment(), animate);
	}

	public void callListTypeServiceScreen(boolean animate) {
		showScreen(Screen.LIST_TYPE_SERVICE, new ListTypeServiceFragment(), animate);
	}

	public void callSaveTypeServiceScreen(boolean animate) {
		showScreen(Screen.SAVE_TYPE_SERVICE, new SaveTypeServiceFragment(), animate);
	}

	public void callDetailTypeServiceScreen(boolean animate) {
		showScreen(Screen.DETAIL_TYPE_SERVICE, new DetailTypeServiceFragment(), animate);
	}

	public void callListCustomerScreen(boolean animate) {
		showScreen(Screen.LIST_CUSTOMER, new ListCustomerFragment(), animate);
	}

	public void callSaveCustomerScreen(boolean animate) {
		showScreen(Screen.SAVE_CUSTOMER, new SaveCustomerFragment(), animate);
	}

	public void callDetailCustomerScreen(boolean animate) {
		showScreen(Screen.DETAIL_CUSTOMER, new DetailCustomerFragment(), animate);
	}

	public void callListServiceScreen(boolean animate) {
		showScreen(Screen.LIST_SERVICE, new ListServiceFragment(), animate);
	}

	public void callSaveServiceScreen(boolean animate) {
		showScreen(Screen.SAVE_SERVICE, new SaveServiceFragment(), animate);
	}

	public void callDetailServiceScreen(boolean animate) {
		showScreen(Screen.DETAIL_SERVICE, new DetailServiceFragment(), animate);
	}

	public void callListAbsenceScreen(boolean animate) {
		showScreen(Screen.LIST_ABSENCE, new ListAbsenceFragment(), animate);
	}

	public void callSaveAbsenceScreen(boolean animate) {
		showScreen(Screen.SAVE_ABSENCE, new SaveAbsenceFragment(), animate);
	}

	public void callDetailAbsenceScreen(boolean animate) {
		showScreen(Screen.DETAIL_ABSENCE, new DetailAbsenceFragment(), animate);
	}

	public void callListBonusScreen(boolean animate) {
		showScreen(Screen.LIST_BONUS, new ListBonusFragment(), animate);
	}

	public void callSaveBonusScreen(boolean animate) {
		showScreen(Screen.SAVE_BONUS, new SaveBonusFragment(), animate);
	}

	public void callDetailBonusScreen(boolean animate) {
		showScreen(Screen.DETAIL_BONUS, new DetailBonusFragment(), animate);
	}

	public void callListPaymentScreen(boolean animate) {
		showScreen(Screen.LIST_PAYMENT, new ListPaymentFragment(), animate);
	}

	public void callSavePaymentScreen(boolean animate) {
		showScreen(Screen.SAVE_PAYMENT, new SavePaymentFragment(), animate);
	}

	public void callDetailPaymentScreen(boolean animate) {
		showScreen(Screen.DETAIL_PAYMENT, new DetailPaymentFragment(), animate);
	}

	/**
	 * Menu for the absence, bonus and payment lists; backScreen sends those three lists back here.
	 */
	public void callListManageEmployeeScreen(boolean animate) {
		showScreen(Screen.LIST_MANAGE_EMPLOYEE, new ListManageEmployeeFragment(), animate);
	}

	/**
	 * Report menu. Back from each of the ten report screens below returns to it.
	 */
	public void callListReportScreen(boolean animate) {
		showScreen(Screen.LIST_REPORT, new ListReportFragment(), animate);
	}

	/**
	 * Report screens use Screen names that differ from their method names, such as LIST_INCOME for
	 * the income report. backScreen lists these same values, so a new report needs a case there as
	 * well, or Back from it drops to the main menu.
	 */
	public void callListReportIncomeScreen(boolean animate) {
		showScreen(Screen.LIST_INCOME, new ListReportIncomeFragment(), animate);
	}

	public void callListReportServicesByEmployeeScreen(boolean animate) {
		showScreen(Screen.LIST_SERVICES_BY_EMPLOYEE, new ListReportServiceByEmployeeFragment(), animate);
	}

	public void callListReportServicesByCustomerScreen(boolean animate) {
		showScreen(Screen.LIST_SERVICES_BY_CUSTOMER, new ListReportServiceByCustomerFragment(), animate);
	}

	public void callListReportServicesByMonthScreen(boolean animate) {
		showScreen(Screen.LIST_SERVICES_BY_MONTH, new ListReportServiceByMonthFragment(), animate);
	}

	public void callListReportAbsencesByEmployeeScreen(boolean animate) {
		showScreen(Screen.LIST_ABSENCES_BY_EMPLOYEE, new ListReportAbsenceByEmployeeFragment(), animate);
	}

	public void callListReportAbsencesByMonthScreen(boolean animate) {
		showScreen(Screen.LIST_ABSENCES_BY_MONTH, new ListReportAbsenceByMonthFragment(), animate);
	}

	public void callListReportBonusByEmployeeScreen(boolean animate) {
		showScreen(Screen.LIST_BONUS_BY_EMPLOYEE, new ListReportBonusByEmployeeFragment(), animate);
	}

	public void callListReportBonusByMonthScreen(boolean animate) {
		showScreen(Screen.LIST_BONUS_BY_MONTH, new ListReportBonusByMonthFragment(), animate);
	}

	public void callListReportPaymentByEmployeeScreen(boolean animate) {
		showScreen(Screen.LIST_PAYMENTS_BY_EMPLOYEE, new ListReportPaymentByEmployeeFragment(), animate);
	}

	public void callListReportPaymentByMonthScreen(boolean animate) {
		showScreen(Screen.LIST_PAYMENTS_BY_MONTH, new ListReportPaymentByMonthFragment(), animate);
	}

	/**
	 * Goes one level up: a save or detail screen to its list, a list to its menu, a report to the
	 * report menu, a menu to the main screen, and the main screen out of the app.
	 */
	public void backScreen() {
		// Worked path from a bonus detail: DETAIL_BONUS opens LIST_BONUS. The next Back opens
		// LIST_MANAGE_EMPLOYEE, which falls to default and shows the main menu. Back on MAIN then
		// finishes the activity.
		switch (screen) {
		case SAVE_EMPLOYEE:
		case DETAIL_EMPLOYEE:
			callListEmployeeScreen(true);
			break;
		case SAVE_COMPANY:
		case DETAIL_COMPANY:
			callListCompanyScreen(true);
			break;
		case SAVE_OCCUPATION:
		case DETAIL_OCCUPATION:
			callListOccupationScreen(true);
			break;
		case SAVE_TYPE_SERVICE:
		case DETAIL_TYPE_SERVICE:
			callListTypeServiceScreen(true);
			break;
		case SAVE_CUSTOMER:
		case DETAIL_CUSTOMER:
			callListCustomerScreen(true);
			break;
		case SAVE_SERVICE:
		case DETAIL_SERVICE:
			callListServiceScreen(true);
			break;
		case SAVE_ABSENCE:
		case DETAIL_ABSENCE:
			callListAbsenceScreen(true);
			break;
		case SAVE_BONUS:
		case DETAIL_BONUS:
			callListBonusScreen(true);
			break;
		case SAVE_PAYMENT:
		case DETAIL_PAYMENT:
			callListPaymentScreen(true);
			break;
		// The absence, bonus and payment lists are reached from the manage employee menu, not the
		// main menu, so Back returns them there.
		case LIST_ABSENCE:
		case LIST_BONUS:
		case LIST_PAYMENT:
			callListManageEmployeeScreen(true);
			break;
		case LIST_INCOME:
		case LIST_SERVICES_BY_EMPLOYEE:
		case LIST_SERVICES_BY_CUSTOMER:
		case LIST_SERVICES_BY_MONTH:
		case LIST_ABSENCES_BY_EMPLOYEE:
		case LIST_ABSENCES_BY_MONTH:
		case LIST_BONUS_BY_EMPLOYEE:
		case LIST_BONUS_BY_MONTH:
		case LIST_PAYMENTS_BY_EMPLOYEE:
		case LIST_PAYMENTS_BY_MONTH:
			callListReportScreen(true);
			break;
		// Back leaves the app only from the main menu.
		case MAIN:
			finish();
			break;
		// Every value not named above lands here. That includes the lists opened by the main menu
		// buttons, such as LIST_EMPLOYEE, LIST_MANAGE_EMPLOYEE and LIST_REPORT.
		default:
			callMainScreen();
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the system never finishes the activity or pops
		// fragments on its own. backScreen decides every step and finishes only from MAIN.
		backScreen();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The single item sits at index 0, which onPrepareOptionsMenu relies on. Adding an item
		// before it would make the visibility rule apply to the wrong one.
		menu.add(R.string.lblSearch);
		return true;
	}

	/**
	 * Search is offered on the employee and customer lists only.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// This runs again on every invalidateOptionsMenu from showScreen and callMainScreen, so
		// the item follows each screen change.
		menu.getItem(0).setVisible(screen == Screen.LIST_EMPLOYEE || screen == Screen.LIST_CUSTOMER);
		return true;
	}

	/**
	 * Asks for a name and shows the list of the records whose name holds it; the other criteria
	 * are left empty, so they match any value.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The selected item is not checked because the menu holds only the search item. The
		// EditText is final so the dialog listener can read its text when the button is pressed.
		final EditText txtName = new EditText(this);
		new AlertDialog.Builder(this)
				.setTitle(R.string.lblSearch)
				.setView(txtName)
				.setPositiveButton(R.string.lblSearch, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Runs only when the positive button is pressed; dismissing the dialog
						// leaves the list as it was. search reads screen at that moment, not when
						// the dialog opened.
						search(txtName.getText().toString());
					}
				})
				.show();
		return true;
	}

	/**
	 * The else branch covers every screen other than LIST_EMPLOYEE. The item is visible only on
	 * the two lists, so that branch is reached from LIST_CUSTOMER.
	 */
	private void search(String name) {
		if (screen == Screen.LIST_EMPLOYEE) {
			Employee criteria = new Employee();
			criteria.setName(name);
			criteria.setEmail("");
			criteria.setAddress("");
			criteria.setCity("");
			criteria.setState("");
			// A new EmployeeService is built for each search, with the activity as its context.
			// The returned list replaces whatever listEmployee held.
			setListEmployee(new EmployeeService(this).search(criteria));
			// The flag and the list are stored before the list screen is opened, so the new
			// fragment can read both as soon as it is created.
			setSearchExecute(true);
			// The list is reopened even though it is already showing, which replaces its fragment
			// with a new one that reads the stored results.
			callListEmployeeScreen(true);
		} else {
			Customer criteria = new Customer();
			criteria.setName(name);
			criteria.setEmail("");
			criteria.setAddress("");
			criteria.setCity("");
			criteria.setState("");
			// Same steps as the employee branch, with CustomerService and listCustomer.
			setListCustomer(new CustomerService(this).search(criteria));
			setSearchExecute(true);
			callListCustomerScreen(true);
		}
	}

	/**
	 * Fragments reach the hand-off records and lists through these accessors. They store and
	 * return references as given, with no copy or null check.
	 */
	public Employee getEmployee() {
		return employee;
	}
	public void setEmployee(Employee employee) {
		this.employee = employee;
	}
	public Company getCompany() {
		return company;
	}
	public void setCompany(Company company) {
		this.company = company;
	}
	public Occupation getOccupation() {
		return occupation;
	}
	public void setOccupation(Occupation occupation) {
		this.occupation = occupation;
	}
	public TypeService getTypeService() {
		return typeService;
	}
	public void setTypeService(TypeService typeService) {
		this.typeService = typeService;
	}
	public Customer getCustomer() {
		return customer;
	}
	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
	public Service getService() {
		return service;
	}
	public void setService(Service service) {
		this.service = service;
	}
	public Absence getAbsence() {
		return absence;
	}
	public void setAbsence(Absence absence) {
		this.absence = absence;
	}
	public Bonus getBonus() {
		return bonus;
	}
	public void setBonus(Bonus bonus) {
		this.bonus = bonus;
	}
	public Payment getPayment() {
		return payment;
	}
	public void setPayment(Payment payment) {
		this.payment = payment;
	}
	public boolean isSearchExecute() {
		return searchExecute;
	}
	public void setSearchExecute(boolean searchExecute) {
		this.searchExecute = searchExecute;
	}
	public List<Employee> getListEmployee() {
		return listEmployee;
	}
	public void setListEmployee(List<Employee> listEmployee) {
		this.listEmployee = listEmployee;
	}
	public List<Customer> getListCustomer() {
		return listCustomer;
	}
	public void setListCustomer(List<Customer> listCustomer) {
		this.listCustomer = listCustomer;
	}
	public List<Occupation> getListOccupation() {
		return listOccupation;
	}
	public void setListOccupation(List<Occupation> listOccupation) {
		this.listOccupation = listOccupation;
	}
	public List<TypeService> getListTypeService() {
		return listTypeService;
	}
	public void setListTypeService(List<TypeService> listTypeService) {
		this.listTypeService = listTypeService;
	}
	public List<Service> getListService() {
		return listService;
	}
	public void setListService(List<Service> listService) {
		this.listService = listService;
	}
	public List<Absence> getListAbsence() {
		return listAbsence;
	}
	public void setListAbsence(List<Absence> listAbsence) {
		this.listAbsence = listAbsence;
	}
	public List<Bonus> getListBonus() {
		return listBonus;
	}
	public void setListBonus(List<Bonus> listBonus) {
		this.listBonus = listBonus;
	}
	public List<Payment> getListPayment() {
		return listPayment;
	}
	public void setListPayment(List<Payment> listPayment) {
		this.listPayment = listPayment;
	}
}
