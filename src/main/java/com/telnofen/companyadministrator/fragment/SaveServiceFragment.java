/*
 * Builds the form that creates or edits a Service record. Four spinners, filled from their data
 * services, pick the company, employee, type of service and customer. Text fields take the value,
 * discount and notes, and a date picker sets the service date. Each spinner listener writes the
 * chosen id straight into the shared entity, while value, discount, date and notes are copied into
 * it only when Save passes its checks. onCreateView wires every widget first and only then loads a
 * held service, so the adapters exist when fillDetail searches them; choosing a company rebuilds
 * the employee adapter so the employee list follows the chosen company.
 */
package com.telnofen.companyadministrator.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.companyadministrator.R;
import com.telnofen.companyadministrator.activity.MainActivity;
import com.telnofen.companyadministrator.model.Company;
import com.telnofen.companyadministrator.model.Customer;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.Service;
import com.telnofen.companyadministrator.model.TypeService;
import com.telnofen.companyadministrator.service.CompanyService;
import com.telnofen.companyadministrator.service.CustomerService;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.service.ServiceService;
import com.telnofen.companyadministrator.service.TypeServiceService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;
import com.telnofen.companyadministrator.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Fragment para cadastro e edição de um Serviço.
 */
public class SaveServiceFragment extends Fragment {
	
	/**
	 * Ad unit id given to the banner that onCreateView builds.
	 */
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	
	/**
	 * Hosting activity as a Context, used to build the services and adapters and to show messages.
	 */
	Context context;
	/**
	 * Variável contendo a atividade MainActivity onde o fragmento foi estanciado
	 */
	private MainActivity activity;
	
	/**
	 * Banner created on every onCreateView and destroyed in onDestroyView, so each view gets its
	 * own banner.
	 */
	private AdView adView;
	/**
	 * Data services built from the activity in onCreateView; service stores the entity on Save,
	 * and the others supply the spinner lists.
	 */
	private ServiceService service;
	private CompanyService companyService;
	private EmployeeService employeeService;
	private TypeServiceService typeServiceService;
	private CustomerService customerService;
	
	/**
	 * Botão para voltar para a última tela chamada
	 */
	private Button cmdBack;
	/**
	 * Botão para limpar todos os campos da classe
	 */
	private Button cmdClean;
	/**
	 * Botão para salvar o serviço
	 */
	private Button cmdSave;
	/**
	 * Caixa de texto para informar o valor do serviço
	 */
	private EditText txtServiceValue;
	/**
	 * Caixa de texto para informar o valor do desconto
	 */
	private EditText txtDiscount;
	/**
	 * Caixa de texto para informar data do serviço
	 */
	private TextView txtDtService;
	
	/**
	 * Copied into the entity as the observation only on a successful Save; an empty field is
	 * stored as an empty string.
	 */
	private EditText txtObservation;
	
	/**
	 * Combo data = spinner de data
	 */
	private DatePickerDialog dialog = null;
	/**
	 * variável para guardar o ano selecionado no combo data
	 */
	private String initialYear;
	/**
	 * variável para guardar o mês selecionado no combo data
	 */
	private String initialMonth;
	/**
	 * variável para guardar o dia selecionado no combo data
	 */
	private String initialDate;
	
	/**
	 * Variável do tipo data para informar a data do serviço
	 */
	private Date dtService;
	
	/**
	 * Spinners are looked up in the configure methods; fillDetail and the Clean button move them
	 * by position, and their listeners copy the selected item's id into entity.
	 */
	Spinner spCompany;
	Spinner spTypeService;
	Spinner spEmployee;
	Spinner spCustomer;
	
	/**
	 * Starts as a fresh Company so configureEmployee can read an id before any company is chosen;
	 * afterwards it holds whatever the company spinner last reported.
	 */
	Company company = new Company();
	Employee employee = new Employee();
	TypeService typeService;
	Customer customer;
	
	/**
	 * Record being edited or created. The spinner listeners and Save write into it, and Clean
	 * replaces it with a new object, so later writes go to that one.
	 */
	private Service entity;
	
	/**
	 * Adapters over the loaded lists; fillDetail scans them by position to match stored ids, and
	 * employeeAdapter is replaced each time a company is chosen.
	 */
	ArrayAdapter<Company> companyAdapter;
	ArrayAdapter<Employee> employeeAdapter;
	ArrayAdapter<TypeService> typeServiceAdapter;
	ArrayAdapter<Customer> customerAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView =  inflater.inflate(R.layout.fragment_save_service, container, false);
		
		txtServiceValue = (EditText) rootView.findViewById(R.id.txtServiceValue);
		txtDiscount = (EditText) rootView.findViewById(R.id.txtDiscount);
		//Guarda a instancia do TextView da tela
		txtDtService = (TextView) rootView.findViewById(R.id.txtDtService);
		txtObservation = (EditText) rootView.findViewById(R.id.txtObservation);
		
		context = getActivity();
		activity = (MainActivity) getActivity();
		service = new ServiceService(context);
		companyService = new CompanyService(context);
		employeeService = new EmployeeService(context);
		typeServiceService = new TypeServiceService(context);
		customerService = new CustomerService(context);
		
		//Seta a data atual no txt da data
		configureDateService(rootView);
		// The adapters are created here, before the branch below, because fillDetail needs them to
		// find the positions of the stored ids.
		configureCompany(rootView);
		configureEmployee(rootView);
		configureTypeService(rootView);
		configureCustomer(rootView);
		configureBackAction(rootView);
		configureSaveAction(rootView);
		configureCleanAction(rootView);
		
		// Only a held service with a positive id is loaded; a missing one or one with id 0 or
		// below starts an empty form with a new Service.
		if(activity.getService() != null && activity.getService().getId() > 0) {
			entity = activity.getService();
			fillDetail();	
		} else {
			entity = new Service();
		}
		
		// The banner is built in code and appended to the viewPropaganda container, then an ad
		// request is sent at once.
		adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        LinearLayout linear = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
        linear.addView(adView);
        
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
		
		return rootView;
	}
	
	/**
	 * Copies the loaded entity into the form. Each spinner loop stops at the first adapter item
	 * whose id matches and leaves the spinner unchanged when none does. The employee is not set
	 * here: when the company listener runs it rebuilds the employee list and reselects the
	 * entity's employee by its saved id.
	 */
	private void fillDetail() {
		//seta o tipo de serviço na combo de tipo de serviço
		for(int i=0; i<typeServiceAdapter.getCount(); i++) {
			if(entity.getTypeService() == typeServiceAdapter.getItem(i).getId()) {
				spTypeService.setSelection(i);
				break;
			}
		}
		
		//seta o cliente na combo de cliente
		for(int i=0; i<customerAdapter.getCount(); i++) {
			if(entity.getCustomer() == customerAdapter.getItem(i).getId()) {
				spCustomer.setSelection(i);
				break;
			}
		}
		
		//seta a empresa na combo de empresa
		for(int i=0; i<companyAdapter.getCount(); i++) {
			if(entity.getCompany() == companyAdapter.getItem(i).getId()) {
				spCompany.setSelection(i);
				break;
			}
		}
		
		txtServiceValue.setText(String.valueOf(entity.getServiceValue()));
		txtDiscount.setText(String.valueOf(entity.getDiscount()));
		// dtService must be set with the text, because Save checks and stores the field, not the
		// displayed text.
		dtService = entity.getDtService();
		txtDtService.setText(DateUtil.parseDate2String(entity.getDtService()));
		txtObservation.setText(entity.getObservation());
	}
	
	/**
	 * Fills the company spinner from companyService.listSpinner(); its listener is where the
	 * employee adapter is replaced after the first build.
	 */
	private void configureCompany(View view) {
		spCompany = (Spinner) view.findViewById(R.id.spCompany);	
		companyAdapter = new ArrayAdapter<Company>(context,	android.R.layout.simple_spinner_item, companyService.listSpinner());
		companyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCompany.setAdapter(companyAdapter);
		spCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Changing the company rebuilds the employee list for that company. The service's
				// employee is selected again when the new list has it; otherwise the first
				// employee is taken, and none when the company has no employees.
				company = (Company) parent.getSelectedItem();
				// A null selection leaves the entity's company as it was.
				if(company != null) {
					entity.setCompany(company.getId());
				}
				//guarda a posição selecionada do funcionário
			    int backupPosition = 0;
				// The employee id is saved and then cleared, so an employee from the previous
				// company does not stay in the entity unless the rebuilt list selects one again.
				long backupEmployee = entity.getEmployee();
				entity.setEmployee(0);
				employeeAdapter = new ArrayAdapter<Employee>
				(context, android.R.layout.simple_spinner_item, employeeService.listByCompany(company.getId()));
				employeeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spEmployee.setAdapter(employeeAdapter);
				// There is no break, so the last matching index wins; for example, a saved id 7 in
				// a list with ids 3, 7, 9 gives position 1, and an id that is not found keeps
				// position 0.
				for(int i=0; i<employeeAdapter.getCount(); i++) {
					if(employeeAdapter.getItem(i).getId() == backupEmployee) {
						backupPosition = i;
					}
				}
				spEmployee.setSelection(backupPosition);
				employeeAdapter.notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}
	
	/**
	 * Type-of-service spinner; its listener copies the chosen item's id into the entity, and a
	 * null selection leaves the stored id unchanged.
	 */
	private void configureTypeService(View view) {
		spTypeService = (Spinner) view.findViewById(R.id.spTypeService);	
		typeServiceAdapter = new ArrayAdapter<TypeService>(context,	android.R.layout.simple_spinner_item, typeServiceService.listSpinner());
		typeServiceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spTypeService.setAdapter(typeServiceAdapter);
		spTypeService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				typeService = (TypeService) parent.getSelectedItem();
				if(typeService != null) {
					entity.setTypeService(typeService.getId());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}
	
	/**
	 * Customer spinner, following the same pattern: the selected customer's id goes into the
	 * entity's customer.
	 */
	private void configureCustomer(View view) {
		spCustomer = (Spinner) view.findViewById(R.id.spCustomer);	
		customerAdapter = new ArrayAdapter<Customer>(context,	android.R.layout.simple_spinner_item, customerService.listSpinner());
		customerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCustomer.setAdapter(customerAdapter);
		spCustomer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				customer = (Customer) parent.getSelectedItem();
				if(customer != null) {
					entity.setCustomer(customer.getId());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}
	
	/**
	 * The first employee list comes from the starting company field. The company listener later
	 * swaps in new adapters, but this listener stays because it is attached to the spinner, not to
	 * the adapter.
	 */
	private void configureEmployee(View view) {
		spEmployee = (Spinner) view.findViewById(R.id.spEmployee);	
		employeeAdapter = new ArrayAdapter<Employee>
		(context,	android.R.layout.simple_spinner_item, employeeService.listSpinnerByCompany(company.getId()));
		employeeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spEmployee.setAdapter(employeeAdapter);
		spEmployee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				employee = (Employee) parent.getSelectedItem();
				if(employee != null) {
					entity.setEmployee(employee.getId());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}
	
	/**
	 * Back only calls activity.backScreen(); anything typed and not saved stays out of the
	 * entity's stored copy.
	 */
	private void configureBackAction(View rootView) {
		/* Instanciando o botão da view XML */
		cmdBack = (Button) rootView.findViewById(R.id.cmdBack);
		
		cmdBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.backScreen();
			}
		});
	}
	
	/**
	 * Clean empties the text fields, resets the date to today and moves each spinner to its first
	 * item. Since the listeners write into whichever entity is current, any selection they report
	 * afterwards lands in the new Service.
	 */
	private void configureCleanAction(View rootView) {
		/* Instanciando o botão da view XML */
		cmdClean = (Button) rootView.findViewById(R.id.cmdClean);
		
		cmdClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				entity = new Service();
				txtServiceValue.setText("");
				txtDiscount.setText("");
				txtObservation.setText("");
				dtService = DateUtil.getDataAtual();
				spCompany.setSelection(0);
				spEmployee.setSelection(0);
				spTypeService.setSelection(0);
				spCustomer.setSelection(0);
				txtDtService.setText(DateUtil.parseDate2String(dtService));
			}
		});
	}
	
	private void configureSaveAction(View rootView) {
		/* Instanciando o botão da view XML */
		cmdSave = (Button) rootView.findViewById(R.id.cmdSave);
		
		//Evento para salvar o serviço
		cmdSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String serviceValue = txtServiceValue.getText().toString();
				String discount = txtDiscount.getText().toString();
				String observation = txtObservation.getText().toString();
				
				// Empty or blank fields count as 0, and so does text that is no number, such as a
				// lone ".".
				Double dvlServiceValue = 0d;
				Double dvlDiscount = 0d;
				
				if(serviceValue != null && !serviceValue.trim().equals("")) {
					try {
						dvlServiceValue = Double.parseDouble(serviceValue);
					} catch (NumberFormatException e) {
					}
				}
				
				if(discount != null && !discount.trim().equals("")) {
					try {
						dvlDiscount = Double.parseDouble(discount);
					} catch (NumberFormatException e) {
					}
				}
				
				// Checks run in this order and only the first failing one is reported. For
				// example, value 100 with discount 120 passes every check up to the last and shows
				// lblTheDiscountShouldBeLess, while a discount equal to the value is accepted.
				if(entity.getCompany() == 0) {
					CompanyAdministratorUtil.showMessage(getResources().
							getString(R.string.lblFillCompany), context);
				}else if(entity.getEmployee() == 0) {
					CompanyAdministratorUtil.showMessage(getResources().
							getString(R.string.lblFillEmployee), context);
				}else if(entity.getTypeService() == 0) {
					CompanyAdministratorUtil.showMessage(getResources().
							getString(R.string.lblFillTypeService), context);
				}else if(entity.getCustomer() == 0) {
					CompanyAdministratorUtil.showMessage(getResources().
							getString(R.string.lblFillCustomer), context);
				}else if(dvlServiceValue <= 0) {
					CompanyAdministratorUtil.showMessage(getResources().
							getString(R.string.lblFillServiceValue), context);
				}else if(dtService == null) {
					CompanyAdministratorUtil.showMessage(getResources().
							getString(R.string.lblFillDtService), context);
				}else if(dvlServiceValue < dvlDiscount) {
					CompanyAdministratorUtil.showMessage(getResources().
							getString(R.string.lblTheDiscountShouldBeLess), context);
				}else {
					// The competence month and the stored date both come from dtService at this
					// moment, so they describe the same day.
					entity.setServiceMonth(DateUtil.getCompetencia(dtService));
					entity.setServiceValue(dvlServiceValue);
					entity.setDiscount(dvlDiscount);
					entity.setDtService(dtService);
					entity.setObservation(observation);					
					// After saving, the form and the entity stay as they are, so later edits keep
					// going into the same object.
					service.save(entity);
					
					CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblSuccessfullySaved), context);
					//Oculta o Teclado Virtual
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden only after a successful save, not when a check fails.
					imm.hideSoftInputFromWindow(txtServiceValue.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(txtObservation.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(txtDtService.getWindowToken(), 0);
				}
			}
		});
	}
	
	/**
	 * Sets today's date as the initial value and text. The button opens a DatePickerDialog preset
	 * from the text in txtDtService, so the picker opens on the date already shown, including one
	 * loaded by fillDetail.
	 */
	private void configureDateService(View view) {
		Button cmdSelectDate = (Button) view.findViewById(R.id.cmdSelectDate);
		txtDtService = (TextView) view.findViewById(R.id.txtDtService);
		
		//Seta na Variável dtService.
		this.dtService = DateUtil.getDataAtual();
		//Seta na Caixa de texto txtDtService a data atual do sistema
		txtDtService.setText(DateUtil.parseDate2String(this.dtService));
		
		cmdSelectDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String preExistingDate;
				preExistingDate= txtDtService.getText().toString();
				// Empty text falls back to today, and the dialog is created once and reused across
				// clicks in this branch.
				if (preExistingDate == null || preExistingDate.equals("")) {
					//Recebe um novo objeto Calendar.
					Calendar dtTxt = Calendar.getInstance();
					//Informa a data atual no Calendar.
					dtTxt.setTime(DateUtil.getDataAtual());
					
					if (dialog == null) {
		                dialog = new DatePickerDialog(v.getContext(), new PickDate(), dtTxt.get(Calendar.YEAR), dtTxt.get(Calendar.MONTH), dtTxt.get(Calendar.DAY_OF_MONTH));
		            }
					dialog.updateDate(dtTxt.get(Calendar.YEAR), dtTxt.get(Calendar.MONTH), dtTxt.get(Calendar.DAY_OF_MONTH));
					
				} else {
					// The text is split on "/" and read as day, month and year, the order PickDate
					// writes. The month token is made zero-based for the picker; for example,
					// month text 3 becomes picker month 2.
					StringTokenizer st = new StringTokenizer(preExistingDate, "/");
					initialDate = st.nextToken();
					initialMonth = st.nextToken();
					initialYear = st.nextToken();
					dialog = new DatePickerDialog(v.getContext(), new PickDate(),
							Integer.parseInt(initialYear),
							Integer.parseInt(initialMonth) - 1,
							Integer.parseInt(initialDate));
					dialog.updateDate(Integer.parseInt(initialYear), Integer
							.parseInt(initialMonth) - 1, Integer
							.parseInt(initialDate));
				}
				dialog.show();
			}
		});
	}

	/**
	 * Class PickDate: visualizar a data selecionada pelo usuário no campo texto.
	 */
	private class PickDate implements DatePickerDialog.OnDateSetListener {
		/**
		 * Writes the picked date both as text and into dtService. The picker's month is
		 * zero-based, so it is shifted by one; for example, picker month 0 is written and passed
		 * to DateUtil.getDate as 1.
		 */
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
						
			view.updateDate(year, monthOfYear, dayOfMonth);
			txtDtService.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/"
					+ year);
			dtService = DateUtil.getDate(dayOfMonth, (monthOfYear + 1), year);

			//fecha o PickDate
			dialog.hide();
		}
	}

	/** Releases the banner with the view that shows it. */
	@Override
	public void onDestroyView() {
		adView.destroy();
		super.onDestroyView();
	}
}
