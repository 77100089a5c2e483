/*
 * Shows a form for creating or editing one Company, backed by the company held by MainActivity.
 * onCreateView binds the text fields and wires the back, save and clean buttons. It then either
 * loads the activity's company into the form or starts a blank Company, and finally attaches a
 * banner ad. The entity field is the object the save button writes the form values into before
 * passing it to CompanyService, and the clean button swaps it for a new Company. The banner
 * created in onCreateView is destroyed in onDestroyView.
 */
package com.telnofen.companyadministrator.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.companyadministrator.R;
import com.telnofen.companyadministrator.activity.MainActivity;
import com.telnofen.companyadministrator.model.Company;
import com.telnofen.companyadministrator.service.CompanyService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;

public class SaveCompanyFragment extends Fragment {
	
	//VIEW COMPONENTS
    private EditText txtName;
    private EditText txtEmail;
    private EditText txtPhone;
    private EditText txtAddress;
    private EditText txtCity;
    private EditText txtState;
    private Button cmdSave;
    private Button cmdClean;
    private Button cmdBack;
    /**
     * Created and loaded in onCreateView rather than declared in the layout, which is why
     * onDestroyView has to destroy it.
     */
    private AdView adView;
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    
    
    Context context;		
    private MainActivity activity;
    /**
     * Object the form edits: the activity's company when one is set, otherwise a new Company;
     * replaced by a fresh one on clean.
     */
    private Company entity;		
    private CompanyService service;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {       
    	
        View rootView = inflater.inflate(R.layout.fragment_save_company, container, false);
        
        //Inicialize view components
        txtName = (EditText) rootView.findViewById(R.id.txtName);
        txtEmail = (EditText) rootView.findViewById(R.id.txtEmail);
        txtPhone = (EditText) rootView.findViewById(R.id.txtPhone);
        txtAddress = (EditText) rootView.findViewById(R.id.txtAddress);
        txtCity = (EditText) rootView.findViewById(R.id.txtCity);
        txtState = (EditText) rootView.findViewById(R.id.txtState);
        // The host activity serves as context for CompanyService and for the messages shown by the
        // save button.
        context = getActivity();
        
    	// The cast requires the fragment to be hosted by MainActivity, since getCompany and
    	// backScreen are called on it.
    	activity = (MainActivity) getActivity();
    	service = new CompanyService(context);
    	
        //Configure all actions
        configureBackAction(rootView);
        configureSaveAction(rootView);
        configureCleanAction(rootView);
        
    	// A company set on the activity puts the form in edit mode: that same object is filled
    	// into the fields and receives the edited values through its setters on save.
    	if (activity.getCompany() != null) {
    		entity = activity.getCompany();
    		fillDetail();
    	} else {
    		entity = new Company();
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
    
    /**
     * Copies the entity's six fields into the text boxes; it relies on the fields being bound and
     * entity being set before it runs.
     */
    private void fillDetail() {
    	txtName.setText(entity.getName());
    	txtEmail.setText(entity.getEmail());
    	txtPhone.setText(entity.getPhone());
    	txtAddress.setText(entity.getAddress());
    	txtCity.setText(entity.getCity());
    	txtState.setText(entity.getState());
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
            	// A new Company replaces the loaded one, so a later save writes into a blank
            	// object instead of the one held by the activity.
            	entity = new Company();
            	txtName.setText("");
            	txtEmail.setText("");
            	txtPhone.setText("");
            	txtAddress.setText("");
            	txtCity.setText("");
            	txtState.setText("");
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
            	String address = txtAddress.getText().toString();
            	String city = txtCity.getText().toString();
            	String state = txtState.getText().toString();
            	
            	// Values are copied into entity before the name check, so a rejected save still
            	// leaves the typed text on the entity.
            	entity.setName(name);
            	entity.setPhone(phone);
            	entity.setAddress(address);
            	entity.setCity(city);
            	entity.setState(state);
            	entity.setEmail(email);
            	
            	// The name is the only required field; an empty or whitespace-only name, such as
            	// three spaces, shows a message and skips saving.
            	if (name == null || name.trim().equals("")) {
					CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblFillName),context);
				}else {
					service.save(entity);					
					CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblSuccessfullySaved),context);
					// The keyboard is hidden only after a successful save, using the name field's
					// window token.
					InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(txtName.getWindowToken(), 0); 
				}    	
            }
        });
    }    

    /** Releases the banner with the view that shows it. */
    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }
}
