/*
 * Shows a form for creating or editing an occupation with a name, salary and observation, and
 * saves it through OccupationService. onCreateView binds the fields and buttons and then chooses
 * the record. It edits the activity's occupation when that id is above zero, and starts a new
 * Occupation otherwise. After that it loads a banner ad. Save copies the form into the shared
 * entity and stores it only when the name is not blank and the salary parses as a number. Clean
 * swaps in a new Occupation and empties the fields.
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
import com.telnofen.companyadministrator.model.Occupation;
import com.telnofen.companyadministrator.service.OccupationService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;

public class SaveOccupationFragment extends Fragment {

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_save_occupation, container,false);

		txtName = (EditText) rootView.findViewById(R.id.txtName);
		txtObservation = (EditText) rootView.findViewById(R.id.txtObservation);
		txtSalary = (EditText) rootView.findViewById(R.id.txtSalary);

		context = this.getActivity();
		this.activity = (MainActivity)this.getActivity();
        service = new OccupationService(this.context);
        configureBackAction(rootView);
        configureSaveAction(rootView);
        configureCleanAction(rootView);

        // No occupation, or an id of zero or less, means a new record. Otherwise fillDetail shows
        // the loaded values.
        if(activity.getOccupation() != null && activity.getOccupation().getId() > 0){
        	entity = activity.getOccupation();
        	fillDetail();
        }else{
        	entity = new Occupation();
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

	private void fillDetail() {
		txtName.setText(entity.getName());
		// Salary is shown through String.valueOf, and Save later reads that text back with
		// Double.parseDouble.
		txtSalary.setText(String.valueOf(entity.getSalary()));
		txtObservation.setText(entity.getObservation());
	}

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
				// A fresh Occupation replaces the edited one, so the next Save does not start from
				// the loaded record.
				entity = new Occupation();
				txtName.setText("");
				txtSalary.setText("");
				txtObservation.setText("");
            }
          }); 
	}

	private void configureSaveAction(View rootView) {
		cmdSave = (Button) rootView.findViewById(R.id.cmdSave);
		cmdSave.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {
				String name = txtName.getText().toString();
				String salary = txtSalary.getText().toString();
				String observation = txtObservation.getText().toString();
				// Name and observation are copied before any check. Salary is set only after it
				// parses, so a refused salary leaves the entity's earlier salary in place.
				entity.setName(name);
				entity.setObservation(observation);				
				// The name is checked first and the salary second. Text that is empty after
				// trimming counts as missing, and only the first failure is shown.
				if(name != null && !name.trim().equals("")){
					if(salary != null && !salary.trim().equals("")){
						try {
							entity.setSalary(Double.parseDouble(salary));
						} catch (NumberFormatException e) {
							// Text that is no number, such as a lone ".", is refused like an empty salary.
							CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblFillSalary), context);
							return;
						}
						// Runs only after the salary has parsed. The keyboard is then dismissed
						// using all three fields' window tokens.
						service.save(entity);
						CompanyAdministratorUtil.showMessage(
								getResources().getString(R.string.lblSuccessfullySaved), context);
						InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(txtName.getWindowToken(), 0);
						imm.hideSoftInputFromWindow(txtSalary.getWindowToken(), 0);
						imm.hideSoftInputFromWindow(txtObservation.getWindowToken(), 0);
					}else {
						CompanyAdministratorUtil.showMessage(
								getResources().getString(R.string.lblFillSalary), context);
					}
				}else {
					CompanyAdministratorUtil.showMessage(
								getResources().getString(R.string.lblFillName), context);
				}
            }
          });
	}
	
	/**
	 * The record shown in the form. onCreateView and Clean assign it, and Save fills it and passes
	 * it to the service.
	 */
	private Occupation entity;
	Context context;
	private OccupationService service;
    private EditText txtName;
    private EditText txtSalary;
    private EditText txtObservation;
    private Button cmdClean;
	private MainActivity activity;
	private AdView adView;
	private Button cmdBack;
	private Button cmdSave;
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
