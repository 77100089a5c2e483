/*
 * Shows a form for creating or editing an employee and saves it through EmployeeService.
 * onCreateView binds the text fields, sets up the birth-date button and the gender, occupation and
 * company spinners, and then picks the record to work on. That record is the activity's employee
 * when its id is above zero, and a new Employee otherwise. The spinner listeners and the date
 * picker write straight into the shared entity and dtBorn fields, while text fields reach entity
 * only when Save is pressed. Save checks name, birth date, gender, occupation and company in that
 * order before storing, and Clean starts a new blank record.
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
import com.telnofen.companyadministrator.enumeration.Gender;
import com.telnofen.companyadministrator.model.Company;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.Occupation;
import com.telnofen.companyadministrator.service.CompanyService;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.service.OccupationService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;
import com.telnofen.companyadministrator.util.DateUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * All form state lives in instance fields, so every handler below reads and writes the same entity
 * that Save hands to the service.
 */
public class SaveEmployeeFragment extends Fragment {

	
	/**
	 * The configure calls must run before the edit check, because fillDetail reads txtBorn and the
	 * three spinner adapters that they create. The banner is built last and added to the
	 * viewPropaganda layout.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_save_employee, container,false);
		
		txtName = (EditText) rootView.findViewById(R.id.txtName);
		txtEmail = (EditText) rootView.findViewById(R.id.txtEmail);
		txtPhone = (EditText) rootView.findViewById(R.id.txtPhone);
		txtCelPhone = (EditText) rootView.findViewById(R.id.txtCelPhone);
		txtAddress = (EditText) rootView.findViewById(R.id.txtAddress);
		txtCity = (EditText) rootView.findViewById(R.id.txtCity);
		txtState = (EditText) rootView.findViewById(R.id.txtState);
		txtZipCode = (EditText) rootView.findViewById(R.id.txtZipCode);

		context = this.getActivity();
		// The host is cast to MainActivity, which supplies the record to edit and the back
		// navigation.
		this.activity = (MainActivity)this.getActivity();
        service = new EmployeeService(this.context);
        occupationService = new OccupationService(this.context);
        companyService = new CompanyService(this.context);
		configureBorn(rootView);
        configureGender(rootView);
        configureOccupation(rootView);
        configureCompany(rootView);
        configureBackAction(rootView);
        configureSaveAction(rootView);
        configureCleanAction(rootView);

        // A missing employee, or one whose id is zero or less, means a new record is started
        // instead of a loaded one.
        if(activity.getEmployee() != null && activity.getEmployee().getId() > 0){
        	entity = activity.getEmployee();
        	fillDetail();
        }else{
        	entity = new Employee();
        }
        
		adView = new AdView(this.getActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		return rootView;
	}

	/**
	 * Copies the loaded employee into the form. Each spinner moves to the first item whose code or
	 * id equals the stored value. With stored occupation 5 and adapter ids [1, 5, 9], position 1
	 * is selected; if nothing matches, the spinner keeps its current item.
	 */
	private void fillDetail() {
		txtName.setText(entity.getName());
		// dtBorn is set along with the label, because Save stores dtBorn and never reads the label
		// text.
		dtBorn = entity.getDtBorn();
		txtBorn.setText(DateUtil.parseDate2String(entity.getDtBorn()));
		for(int i = 0; i < genderAdapter.getCount(); i++){
			if(entity.getGender() ==  genderAdapter.getItem(i).getCode()){
				spGender.setSelection(i);
				break;
			}
		}
		for(int i = 0; i < occupationAdapter.getCount(); i++){
			if(entity.getOccupation() ==  occupationAdapter.getItem(i).getId()){
				spOccupation.setSelection(i);
				break;
			}
		}
		for(int i = 0; i < companyAdapter.getCount(); i++){
			if(entity.getCompany()  ==  companyAdapter.getItem(i).getId()){
				spCompany.setSelection(i);
				break;
			}
		}
		txtEmail.setText(entity.getEmail());
		txtPhone.setText(entity.getPhone());
		txtCelPhone.setText(entity.getCelPhone());
		txtAddress.setText(entity.getAddress());
		txtCity.setText(entity.getCity());
		txtState.setText(entity.getState());
		txtZipCode.setText(entity.getZipCode());
	}

	/**
	 * Back goes through activity.backScreen and leaves the form unsaved.
	 */
	private void configureBackAction(View rootView) {
		cmdBack = (Button) rootView.findViewById(R.id.cmdBack);
		
		cmdBack.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {
				activity.backScreen();
            }
          }); 
		
	}

	private void configureCleanAction(View rootView) {
		cmdClean = (Button) rootView.findViewById(R.id.cmdClean);
		
		cmdClean.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {

				// A fresh Employee replaces the one being edited, so the next Save starts from a
				// new object rather than the loaded record.
				entity = new Employee();
				txtName.setText("");
				spGender.setSelection(0);
				spOccupation.setSelection(0);
				spCompany.setSelection(0);
				// The gender code is written directly instead of being left to the spinner
				// listener, which does not fire when position 0 was already selected.
				entity.setGender(Gender.MALE.getCode());
				// The birth date goes back to today in both dtBorn and the label, matching the
				// start state from configureBorn.
				dtBorn = DateUtil.getDataAtual();
				txtBorn.setText(DateUtil.parseDate2String(dtBorn));
				txtEmail.setText("");
				txtPhone.setText("");
				txtCelPhone.setText("");
				txtAddress.setText("");
				txtCity.setText("");
				txtState.setText("");
				txtZipCode.setText("");
            }
          }); 
		
	}

	private void configureSaveAction(View rootView) {
		cmdSave = (Button) rootView.findViewById(R.id.cmdSave);
		
		cmdSave.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {
				
				// Every text field is copied into entity before any check, so a failed check still
				// leaves the typed values on the object.
				String name = txtName.getText().toString();
				String email = txtEmail.getText().toString();
				String phone = txtPhone.getText().toString();
				String celPhone = txtCelPhone.getText().toString();
				String address = txtAddress.getText().toString();
				String city = txtCity.getText().toString();
				String state = txtState.getText().toString();
				String zipCode = txtZipCode.getText().toString();
				entity.setName(name);
				entity.setPhone(phone);
				entity.setCelPhone(celPhone);
				entity.setAddress(address);
				entity.setCity(city);
				entity.setState(state);
				entity.setZipCode(zipCode);
				entity.setEmail(email);
				entity.setDtBorn(dtBorn);
				
				// Only the first failing check is reported, in this order: name, then birth date,
				// gender, occupation and company. For the last three, null or 0 counts as not
				// chosen. A name made only of spaces counts as empty.
				if(name != null && !name.trim().equals("")){
					
					if(dtBorn == null){

						CompanyAdministratorUtil.showMessage(
									getResources().getString(R.string.lblFillBornDate), context);
					}else if ( entity.getGender() == null || entity.getGender() == 0) {

						CompanyAdministratorUtil.showMessage(
									getResources().getString(R.string.lblFillGender), context);
					}else if ( entity.getOccupation() == null || entity.getOccupation() == 0) {

							CompanyAdministratorUtil.showMessage(
										getResources().getString(R.string.lblFillOccupation), context);
					}else if ( entity.getCompany() == null || entity.getCompany() == 0) {

							CompanyAdministratorUtil.showMessage(
										getResources().getString(R.string.lblFillCompany), context);
					}else {
						// Reached only when every check passes. entity is not replaced afterwards,
						// so pressing Save again hands the same object to the service again.
						service.save(entity);
						CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblSuccessfullySaved), context);
						// The soft keyboard is dismissed using the name field's and the birth
						// label's window tokens.
						InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(txtName.getWindowToken(), 0);
						imm.hideSoftInputFromWindow(txtBorn.getWindowToken(), 0);
						}
				}else {
					
					CompanyAdministratorUtil.showMessage(
								getResources().getString(R.string.lblFillName), context);
				}
            }
          });
	}

	/**
	 * Starts dtBorn and its label at today's date, and wires the date button to open a picker at
	 * whatever date the label shows.
	 */
	private void configureBorn(View view) {
		
	    Button cmdSelectDate = (Button) view.findViewById(R.id.cmdSelectDate);
	    txtBorn = (TextView)view.findViewById(R.id.txtBorn);
	    dtBorn = DateUtil.getDataAtual();
	    txtBorn.setText(DateUtil.parseDate2String(dtBorn));

	    cmdSelectDate.setOnClickListener(new View.OnClickListener() {

	    	@Override
	    	public void onClick(final View v) {
	    	
	    		final String preExistingDate = txtBorn.getText().toString();
	    	
	    		// With an empty label the picker opens at today. The dialog is created only if
	    		// none exists yet and is then moved to today's date.
	    		if (preExistingDate == null || preExistingDate.equals("")) {
	    		
	    			final Calendar dtTxt = Calendar.getInstance();
	    			dtTxt.setTime(DateUtil.getDataAtual());

	    			if (dialog == null){
	    				dialog = new DatePickerDialog(v.getContext(), new PickDate(), dtTxt.get(Calendar.YEAR), dtTxt.get(Calendar.MONTH), dtTxt.get(Calendar.DAY_OF_MONTH));
	    			}
	    			
	    			dialog.updateDate(dtTxt.get(Calendar.YEAR), dtTxt.get(Calendar.MONTH), dtTxt.get(Calendar.DAY_OF_MONTH));
	    		
	    		} else {
	    		
	    			// The label is read as day/month/year split on slashes, the form PickDate
	    			// writes. The month is lowered by one because DatePickerDialog counts months
	    			// from 0, so "7/3/1990" opens at year 1990, month index 2, day 7. A new dialog
	    			// is built each time this branch runs.
	    			final StringTokenizer st = new StringTokenizer(preExistingDate, "/");
	    		
	    			initialDate = st.nextToken();
	    			initialMonth = st.nextToken();
	    			initialYear = st.nextToken();

	    			dialog = new DatePickerDialog(v.getContext(), new PickDate(), Integer.parseInt(initialYear), Integer.parseInt(initialMonth)-1, Integer.parseInt(initialDate));
	    			dialog.updateDate(Integer.parseInt(initialYear), Integer.parseInt(initialMonth)-1, Integer.parseInt(initialDate));
	    		}
	    		dialog.show();
	    	}
	    });
	}

    /**
     * Lists Gender.values() in declaration order, and stores the code of each selected item into
     * entity.
     */
    private void configureGender (View v) {

    	spGender = (Spinner)v.findViewById(R.id.spGender);

	    genderAdapter = new ArrayAdapter<Gender>(this.context, android.R.layout.simple_spinner_item, Arrays.asList(Gender.values()));
	    genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	    spGender.setAdapter(genderAdapter);

	    spGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	        @Override
	        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	        	
	        	// gender keeps the last selected item, and only its code reaches entity.
	        	gender = ((Gender)parent.getSelectedItem());
	        	if(gender != null){
					
	        		entity.setGender(gender.getCode());
				}
	        }

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}            
	    });
    }
    
    /**
     * Fills the spinner from occupationService.listSpinner(). Each selection stores the item's id
     * into entity through an (int) cast, which keeps only the low 32 bits of the id.
     */
    private void configureOccupation (View v) {

    	spOccupation = (Spinner)v.findViewById(R.id.spOccupation);

    	occupationAdapter = new ArrayAdapter<Occupation>(this.context, android.R.layout.simple_spinner_item, occupationService.listSpinner());
	    occupationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	    spOccupation.setAdapter(occupationAdapter);
	    spOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	        @Override
	        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	        	occupation = ((Occupation)parent.getSelectedItem());
				
	        	if(occupation != null){
					
	        		entity.setOccupation((int)occupation.getId());
				}
	        }

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}            
	    });
    }

    /**
     * Same flow as the occupation spinner, using companyService.listSpinner() and
     * entity.setCompany.
     */
    private void configureCompany (View v) {

    	spCompany = (Spinner)v.findViewById(R.id.spCompany);

    	companyAdapter = new ArrayAdapter<Company>(this.context, android.R.layout.simple_spinner_item, companyService.listSpinner());
	    companyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	    spCompany.setAdapter(companyAdapter);

	    spCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	        @Override
	        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	        	company = ((Company)parent.getSelectedItem());
				
	        	if(company != null){
					
	        		entity.setCompany((int)company.getId());
				}
	        }

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}            
	    });
    }
    
    /**
     * Receives the picked date, updates the label and dtBorn together, then hides the dialog.
     */
    private class PickDate implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
               view.updateDate(year, monthOfYear, dayOfMonth);
               // monthOfYear is zero-based, so picking 7 March 1990 arrives as month 2 and is
               // written as "7/3/1990". That is the form the date button's tokenizer reads back.
               txtBorn.setText(new StringBuilder().append(dayOfMonth).append("/").append(monthOfYear+1).append("/").append(year));
               // DateUtil.getDate is given the one-based month, the same number shown in the
               // label.
               dtBorn = DateUtil.getDate(dayOfMonth, monthOfYear+1, year);
               dialog.hide();
        }
    }
    
	/**
	 * The record shown in the form. onCreateView and Clean assign it, the spinner listeners and
	 * Save write into it, and Save passes it to the service.
	 */
	private Employee entity;
    private EmployeeService service;
	private OccupationService occupationService;
	private CompanyService companyService;
    Context context;
    private Button cmdClean;
    private EditText txtName;
    private TextView txtBorn;
	/**
	 * The birth date Save stores. It is updated together with the txtBorn label by configureBorn,
	 * fillDetail, Clean and PickDate.
	 */
	private Date dtBorn;
	private EditText txtEmail;
    private EditText txtPhone;
    private EditText txtCelPhone;
    private EditText txtAddress;
    private EditText txtCity;
    private EditText txtState;
    private EditText txtZipCode;
	private Button cmdBack;
	private Button cmdSave;
	private MainActivity activity;
    /**
     * The picker dialog. The empty-label path reuses it, the parsed-label path replaces it, and
     * PickDate hides it.
     */
    private DatePickerDialog dialog = null;
    /**
     * Day, month and year text last split from the birth label.
     */
    private String initialDate, initialMonth, initialYear;
    Spinner spGender, spOccupation, spCompany;
	ArrayAdapter<Gender> genderAdapter;
	ArrayAdapter<Occupation> occupationAdapter;
	ArrayAdapter<Company> companyAdapter;
	/**
	 * The last items chosen in the three spinners, kept after their ids or codes have been copied
	 * into entity.
	 */
	private Gender gender;
	private Occupation occupation;
	private Company company;
	private AdView adView;
	/**
	 * Ad unit that the banner built in onCreateView loads.
	 */
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	/** Releases the banner with the view that shows it. */
	@Override
	public void onDestroyView() {
		adView.destroy();
		super.onDestroyView();
	}
}
