/*
 * Shows a form for creating or editing one Customer, backed by the customer held by MainActivity.
 * onCreateView binds the text fields, then sets up the birth date picker and gender spinner before
 * the buttons. This order matters because fillDetail, run next when the activity holds a customer
 * with a positive id, writes into both. The birth date lives in dtBorn: it starts at today and is
 * replaced by the picker's callback, while the gender is written into entity by the spinner
 * listener. Save copies the fields and dtBorn into entity, checks name, date and gender, and only
 * then passes it to CustomerService; a banner ad is attached last and destroyed in onDestroyView.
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
import com.telnofen.companyadministrator.model.Customer;
import com.telnofen.companyadministrator.service.CustomerService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;
import com.telnofen.companyadministrator.util.DateUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

public class SaveCustomerFragment extends Fragment {
	/*########### VIEW COMPONENTS ###########
	 * View components that is part of the
	 * fragment layout defined in the xml
	 * file. 
	 */
    private EditText txtName;
    private EditText txtEmail;
    private EditText txtPhone;
    private EditText txtCelPhone;
    private EditText txtAddress;
    private EditText txtCity;
    private EditText txtState;
    private EditText txtZipCode;
    /**
     * Last gender picked in the spinner; what save checks is the code stored on entity, not this
     * field.
     */
    private Gender gender;
    private TextView txtBorn;
    private Button cmdSave;
    private Button cmdClean;
    private Button cmdBack;
    Spinner spGender;

    /**
     * Holds the Gender values shown by the spinner; fillDetail scans it to find the position
     * matching the entity's gender code.
     */
    ArrayAdapter<Gender> genderAdapter;
    
    /*########### ADS ##############
     * Used to show advertising into
     * fragment.
     */
    private AdView adView;
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    
    /*######## ENTITIES ###########
     * Used to convert from object to
     * relational banch of data and
     * to persist it.
     */
    Context context;		
    private MainActivity activity;
    private Customer entity;		
    private CustomerService service;
    
    /* DATA PICKER */
	private String initialDate;
	private String initialMonth;		
	private String initialYear;		
	/**
	 * Shared between the opening click and PickDate, which hides whichever dialog this field holds
	 * at that moment.
	 */
	private DatePickerDialog dialog = null;
    /**
     * Birth date that save copies into entity; it starts at today and changes only through
     * PickDate, fillDetail or clean.
     */
    private Date dtBorn;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {       
    	
        View rootView = inflater.inflate(R.layout.fragment_save_customer, container, false);
        
        // Inicialize view components con los TextBox
        txtName = (EditText) rootView.findViewById(R.id.txtName);
        txtEmail = (EditText) rootView.findViewById(R.id.txtEmail);
        txtPhone = (EditText) rootView.findViewById(R.id.txtPhone);
        txtCelPhone = (EditText) rootView.findViewById(R.id.txtCelPhone);
        txtAddress = (EditText) rootView.findViewById(R.id.txtAddress);
        txtCity = (EditText) rootView.findViewById(R.id.txtCity);
        txtState = (EditText) rootView.findViewById(R.id.txtState);
        txtZipCode = (EditText) rootView.findViewById(R.id.txtZipCode);
        // Must be set before configureGender, which builds the spinner adapter from this context.
        context = getActivity();
        
    	activity = (MainActivity) getActivity();
    	service = new CustomerService(context);
    	
        //Configure all actions
    	configureBorn(rootView);
        configureGender(rootView);
        configureBackAction(rootView);
        configureSaveAction(rootView);
        configureCleanAction(rootView);
        
    	// Only a customer with an id above zero is loaded for editing; a null customer, or one
    	// with id 0 or less, starts a new Customer instead.
    	if (activity.getCustomer() != null && activity.getCustomer().getId() > 0) {
    		entity = activity.getCustomer();
    		fillDetail();
    	} else {
    		entity = new Customer();
    	}
    	
    	adView = new AdView(getActivity());
    	adView.setAdSize(AdSize.BANNER);
    	adView.setAdUnitId(AD_UNIT_ID);
    	LinearLayout viewPropaganda = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
    	viewPropaganda.addView(adView);
    	AdRequest adRequest = new AdRequest.Builder().build();
    	adView.loadAd(adRequest);
    	
    	return rootView;
    }
    
    // Para Mostrar Datos del Registro
    private void fillDetail() {
    	txtName.setText(entity.getName());
    	// dtBorn is taken from the entity so that an unchanged date is saved back as it was
    	// loaded.
    	dtBorn = entity.getDtBorn();
    	txtBorn.setText(DateUtil.parseDate2String(entity.getDtBorn()));
		// Finds the spinner position whose Gender code equals the entity's; if none matches, the
		// spinner keeps its current selection.
		for(int i = 0; i < genderAdapter.getCount(); i++)
		{
			if(entity.getGender() == genderAdapter.getItem(i).getCode())
			{
				spGender.setSelection(i);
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
     * Configure back action
     * When back button is clicked the previous screen is shown.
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
    
    /**
     * Configure clean action
     * When clean button is clicked all fields are cleaned.
     */
    private void configureCleanAction(View rootView) {
        cmdClean = (Button) rootView.findViewById(R.id.cmdClean);     
        cmdClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                
            	// A fresh Customer replaces the loaded one, so a later save writes into a blank
            	// object instead of the activity's customer.
            	entity = new Customer();
            	txtName.setText("");
            	spGender.setSelection(0);
            	// The gender code is set directly because setSelection(0) fires no selection event
            	// when the spinner is already at position 0, which would leave the new entity
            	// without a gender.
            	entity.setGender(Gender.MALE.getCode());
            	// The birth date resets to today, as at start, rather than to empty, so the date
            	// check in save passes after a clean.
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
    
    /**
     * Configure save button action
     * Get the fields values, fill the entity and persist it.
     * After that shows a message informing that it was successfully saved.
     */
    private void configureSaveAction(View rootView) {
        cmdSave = (Button) rootView.findViewById(R.id.cmdSave);        
        cmdSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {     
                String name = txtName.getText().toString();
            	String email = txtEmail.getText().toString();
            	String phone = txtPhone.getText().toString();
            	String celPhone = txtCelPhone.getText().toString();
            	String address = txtAddress.getText().toString();
            	String city = txtCity.getText().toString();
            	String state = txtState.getText().toString();
            	String zipCode = txtZipCode.getText().toString();
            	
            	// All values, including dtBorn, go into entity before validation, so a rejected
            	// save still leaves them on the entity.
            	entity.setName(name);
            	entity.setPhone(phone);
            	entity.setCelPhone(celPhone);
            	entity.setAddress(address);
            	entity.setCity(city);
            	entity.setState(state);
            	entity.setZipCode(zipCode);
            	entity.setEmail(email);
            	entity.setDtBorn(dtBorn);
            	
            	// Checks run in the order name, birth date, gender; the first failure shows its
            	// message and nothing is saved. A gender code of null or 0 counts as missing.
            	if (name == null || name.trim().equals("")) {
					CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblFillName),context);
				} else if (dtBorn == null) {
					CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblFillBornDate),context);
				} else if (entity.getGender() == null || entity.getGender() == 0) {
					CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblFillGender),context);
				} else {
					service.save(entity);					
					CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblSuccessfullySaved),context);
					// The keyboard is hidden for both the name and birth date windows, and only
					// after a successful save.
					InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(txtName.getWindowToken(), 0); 
					imm.hideSoftInputFromWindow(txtBorn.getWindowToken(), 0);
				}    	
            }
        });
    }   
    
    /**
     * Configure born date 
     */
    private void configureBorn(View view){
		  Button cmdSelectDate = (Button) view.findViewById(R.id.cmdSelectDate);
		  txtBorn = (TextView) view.findViewById(R.id.txtBorn);
		  dtBorn = DateUtil.getDataAtual();
		  txtBorn.setText(DateUtil.parseDate2String(dtBorn));
		  
		  cmdSelectDate.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View v) {	
				   	// The text in txtBorn decides where the picker opens, so a date picked earlier
				   	// or loaded by fillDetail is shown again.
				   	String preExistingDate = txtBorn.getText().toString();

					if(preExistingDate != null && !preExistingDate.equals("")) {
						
						//Define a data de inicio do picker quando a data ja existe
						StringTokenizer st = new StringTokenizer(preExistingDate, "/");
						initialDate = st.nextToken();
						initialMonth = st.nextToken();
						initialYear = st.nextToken();
						// In this branch a new dialog is built on every open, replacing the one
						// held in the shared field.
						dialog = new DatePickerDialog(v.getContext(), new PickDate(), Integer.parseInt(initialYear), Integer.parseInt(initialMonth)-1, Integer.parseInt(initialDate));
						dialog.updateDate(Integer.parseInt(initialYear), Integer.parseInt(initialMonth)-1, Integer.parseInt(initialDate));
					} else {
						// Sin fecha previa: se usa la fecha actual
						Calendar dtTxt = Calendar.getInstance();
						dtTxt.setTime(DateUtil.getDataAtual());
						// This branch runs only when txtBorn is empty. Here the dialog is built
						// once and then reused, opening at today's date.
						if(dialog == null){
							dialog = new DatePickerDialog(v.getContext(), new PickDate(), dtTxt.get(Calendar.YEAR), dtTxt.get(Calendar.MONTH), dtTxt.get(Calendar.DAY_OF_MONTH));
						}
						
						dialog.updateDate(dtTxt.get(Calendar.YEAR), dtTxt.get(Calendar.MONTH), dtTxt.get(Calendar.DAY_OF_MONTH));
					}
					
					dialog.show();
			   }
		  });
	}
    
    /**
     * Configure gender for customer
     */
    private void configureGender(View view) {
    	spGender = (Spinner) view.findViewById(R.id.spGender);
		// Every Gender value is listed in declaration order, so spinner position i holds
		// Gender.values()[i].
		genderAdapter = new ArrayAdapter<Gender>(context, android.R.layout.simple_spinner_item, Arrays.asList(Gender.values())); 
		genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spGender.setAdapter(genderAdapter);
		// The listener writes into whichever entity is current when it fires, so after clean
		// replaces the entity it updates the new one.
		spGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				gender = (Gender) parent.getSelectedItem();
				if(gender != null) {
					entity.setGender(gender.getCode());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}

		});
	}
    
    /**
	 * Action when a date is selected
	 */
	private class PickDate implements DatePickerDialog.OnDateSetListener {
		/**
		 * monthOfYear is zero-based: picking 7 March 1990 gives 2, which is shown as "7/3/1990"
		 * and passed to DateUtil.getDate as month 3.
		 */
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			view.updateDate(year, monthOfYear, dayOfMonth);
			txtBorn.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);			
			dtBorn = DateUtil.getDate(dayOfMonth, monthOfYear+1, year);
			// Hides the dialog held in the shared field, which is the one opened last.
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
