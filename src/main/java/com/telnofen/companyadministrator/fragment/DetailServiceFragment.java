/*
 * Shows one service record read-only and lets the user go back, open it for editing, or delete it.
 * onCreateView takes the record held by MainActivity and turns its company, type, customer and
 * employee ids into names through four lookup services. It then fills the text views, wires the
 * three buttons and adds a banner ad. MainActivity owns the selected record and every screen
 * change, so editing and removal hand control back to it. Removal first asks for confirmation in a
 * dialog and then opens the service list.
 */
package com.telnofen.companyadministrator.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class DetailServiceFragment extends Fragment {
	/**
	 * Record shown on this screen, read from MainActivity in onCreateView and passed unchanged to
	 * ServiceService.remove when deletion is confirmed.
	 */
	private Service entity;
	/**
	 * Host activity, kept so the dialog builder and the message helper can use it from inside the
	 * click listeners.
	 */
	Context context;
	private ServiceService service;
	private CompanyService companyService;
	private CustomerService customerService;
	private EmployeeService employeeService;
	private TypeServiceService typeServiceService;
	/**
	 * Same object as context, cast to MainActivity for its navigation methods and held selection;
	 * the cast throws ClassCastException if another activity hosts this fragment.
	 */
	private MainActivity activity;
	
	private TextView txtCompany;
	private TextView txtTypeService;
	private TextView txtCustomer;
	private TextView txtEmployee;
	private TextView txtServiceValue;
	private TextView txtDiscount;
	private TextView txtDtService;
	private TextView txtObservation;
	private Button cmdBack;
	private Button cmdUpdate;
	private Button cmdRemove;
	
	// Propagandas
	/** Propagandas AdMob */
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private AdView adView;
	
	/**
	 * Empty public constructor; the fragment takes its data from the host activity, not from
	 * arguments.
	 */
	public DetailServiceFragment(){
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_detail_service, container, false);
		
		txtCompany = (TextView) rootView.findViewById(R.id.txtCompany);
		txtTypeService = (TextView) rootView.findViewById(R.id.txtTypeService);
		txtCustomer = (TextView) rootView.findViewById(R.id.txtCustomer);
		txtEmployee = (TextView) rootView.findViewById(R.id.txtEmployee);
		txtServiceValue = (TextView) rootView.findViewById(R.id.txtServiceValue);
		txtDiscount = (TextView) rootView.findViewById(R.id.txtDiscount);
		txtDtService = (TextView) rootView.findViewById(R.id.txtDtService);
		txtObservation = (TextView) rootView.findViewById(R.id.txtObservation);
		
		// Context and services are created each time the view is built, so they are bound to the
		// activity that currently hosts the fragment.
		context = this.getActivity();
		activity = (MainActivity) getActivity();
		service = new ServiceService(context);
		companyService = new CompanyService(context);
		employeeService = new EmployeeService(context);
		typeServiceService = new TypeServiceService(context);
		customerService = new CustomerService(context);
		// The detail shows whatever record MainActivity holds at this moment; it must be set
		// before this screen opens, because fillDetail reads it straight away.
		entity = activity.getService();
		
		// Preenche detalhe
		fillDetail();
		// Each configure method looks up its own button in rootView, so they run after inflation
		// and take the view as a parameter.
		configureBackAction(rootView);
		configureUpdateAction(rootView);
		configureRemoveAction(rootView);
		
		//Cria a propaganda para a página.
		 adView = new AdView(this.getActivity());
	        // The banner is built in code and added to the viewPropaganda container, which the
	        // layout must declare as a LinearLayout or the cast fails.
	        adView.setAdSize(AdSize.BANNER);
	        adView.setAdUnitId(AD_UNIT_ID);
	        LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.viewPropaganda);
	        layout.addView(adView);
	        AdRequest adRequest = new AdRequest.Builder().build();             
	        // A default request with no targeting; loadAd returns at once and the banner fills in
	        // later, independently of the detail fields.
	        adView.loadAd(adRequest);	
		
		return rootView;
	}
	
	
	/**
	 * Resolves the four id fields of entity into their records and shows their names, plus value,
	 * discount, date and observation. Each lookup must find a record, since getName is called on
	 * every result with no null check.
	 */
	private void fillDetail() {
		TypeService typeService = typeServiceService.getTypeServiceById(entity.getTypeService());
		Company company = companyService.getCompanyById(entity.getCompany());
		Customer customer = customerService.getCustomerById(entity.getCustomer());
		Employee employee = employeeService.getEmployeeById(entity.getEmployee());
		txtCompany.setText(company.getName());
		txtTypeService.setText(typeService.getName());
		txtCustomer.setText(customer.getName());
		txtEmployee.setText(employee.getName());
		// Value and discount are turned into text with String.valueOf, so no currency or locale
		// formatting is applied.
		txtServiceValue.setText(String.valueOf(entity.getServiceValue()));
		txtDiscount.setText(String.valueOf(entity.getDiscount()));
		// The stored date is converted to display text by DateUtil.parseDate2String before it is
		// shown.
		txtDtService.setText(DateUtil.parseDate2String(entity.getDtService()));
		txtObservation.setText(entity.getObservation());
	}
	
	
	/**
	 * Back only delegates to MainActivity.backScreen and leaves the record untouched.
	 */
	private void configureBackAction(View rootView){
		cmdBack = (Button) rootView.findViewById(R.id.cmdBack);
		cmdBack.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Voltar para tela anterior.
				activity.backScreen();
			}
		});
	}
	
	
	private void configureUpdateAction(View rootView){
		cmdUpdate = (Button) rootView.findViewById(R.id.cmdUpdate);
		cmdUpdate.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Only Boolean.TRUE is passed, so the save screen works on the record MainActivity
				// already holds rather than on anything handed over here.
				activity.callSaveServiceScreen(Boolean.TRUE);
			}
		});
	}
	
	private void configureRemoveAction(View rootView){
		cmdRemove = (Button) rootView.findViewById(R.id.cmdRemove);
			cmdRemove.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View view) {
				// The dialog is built on the stored context; nothing is changed until the user
				// picks Yes or No.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		        // Setting Dialog Title
	            alertDialog.setTitle(getResources().getString(R.string.lblConfirmRemove));
	            // Setting Dialog Message
	            alertDialog.setMessage(getResources().getString(R.string.lblDoYouWantRemove));
	            // Setting Positive "YES" Button
	            alertDialog.setPositiveButton(getResources().getString(R.string.lblYes), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                	// Order matters: the record is removed first, then the success message is
	                	// shown, and only then is the list screen opened.
	                	service.remove(entity);
	                	CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblSuccessfullyRemoved), context);
	                	activity.callListServiceScreen(Boolean.TRUE);
	                } 
	        });	
	            // Setting Negative "NO" Button
	            alertDialog.setNegativeButton(getResources().getString(R.string.lblNo), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    // Cancel only closes the dialog; the record and the current screen stay as
	                    // they were.
	                    dialog.cancel();
	                }
	            });
	            // Showing Alert Message
	            alertDialog.show();
			}
		});
	}
	
	
	/** Releases the banner with the view that shows it. */
	@Override
	public void onDestroyView() {
		// adView is assigned near the end of onCreateView, so this relies on that method having
		// completed; the banner is destroyed before the parent tears down the view.
		adView.destroy();
		super.onDestroyView();
	}
}
