/*
 * Presents one company held by the hosting MainActivity: name, email, phone, address, city and
 * state, plus a banner ad. onCreateView binds the text views, creates CompanyService, reads the
 * company from the activity, fills the fields and wires back, update and remove buttons. Back and
 * update hand control to the activity. Remove asks for confirmation, then deletes through
 * CompanyService. A successful delete goes to the company list. When the service throws
 * EntityWithRecordsException, the user sees a message and stays on this screen. The banner made in
 * onCreateView is released in onDestroyView.
 */
package com.telnofen.companyadministrator.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.companyadministrator.R;
import com.telnofen.companyadministrator.activity.MainActivity;
import com.telnofen.companyadministrator.exception.EntityWithRecordsException;
import com.telnofen.companyadministrator.model.Company;
import com.telnofen.companyadministrator.service.CompanyService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;

public class DetailCompanyFragment extends Fragment {
	
	/**
	 * Hosting activity, the same object as context, cast to reach getCompany and the screen calls.
	 */
	private MainActivity activity;
	private TextView txtName;
	private TextView txtEmail;
	private TextView txtPhone;
	private TextView txtAddress;
	private TextView txtCity;
	private TextView txtState;
	private Button cmdBack;
	private Button cmdUpdate;
	private Button cmdRemove;
	Context context;
	/**
	 * Company on display; taken from the activity each time onCreateView runs.
	 */
	private Company entity;
	private CompanyService service;
	private AdView adView;
	
	/**
	 * Ad unit identifier set on the banner built in onCreateView.
	 */
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_detail_company, container, false);
		
		txtName = (TextView)rootView.findViewById(R.id.txtName);
		txtEmail = (TextView)rootView.findViewById(R.id.txtEmail);
		txtPhone = (TextView)rootView.findViewById(R.id.txtPhone);
		txtAddress = (TextView)rootView.findViewById(R.id.txtAddress);		
		txtCity = (TextView)rootView.findViewById(R.id.txtCity);
		txtState = (TextView)rootView.findViewById(R.id.txtState);
		
		// The service needs the activity as its context, so it is built once the view is created.
		context = getActivity();
		activity = (MainActivity)getActivity();
		service = new CompanyService(context);
		
		entity = activity.getCompany();
		
		// Runs only after entity is set, because it reads it.
		fillDetail();
		
		configureBackAction(rootView);
		configureUpdateAction(rootView);
		configureRemoveAction(rootView);
		
		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		
		LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.viewPropaganda);
		// The banner is added to the viewPropaganda container and kept in a field for
		// onDestroyView.
		layout.addView(adView);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		return rootView;
		
	}
	
	private void fillDetail(){
		
		// Copies the company's six fields straight into their text views, with no lookup or
		// formatting.
		txtName.setText(entity.getName());
		txtEmail.setText(entity.getEmail());
		txtPhone.setText(entity.getPhone());
		txtAddress.setText(entity.getAddress());
		txtCity.setText(entity.getCity());
		txtState.setText(entity.getState());
		
	}
	
	private void configureBackAction(View rootView){
		
		cmdBack = (Button)rootView.findViewById(R.id.cmdBack);
		
		cmdBack.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				activity.backScreen();				
			}
		});	
		
	}
	
	private void configureUpdateAction(View rootView){
		
		cmdUpdate = (Button)rootView.findViewById(R.id.cmdUpdate);
		
		cmdUpdate.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Editing is delegated to the activity's company save screen.
				activity.callSaveCompanyScreen(Boolean.TRUE);
			}
		});	
		
	}
	
	private void configureRemoveAction(View rootView){
		
		// Deletion waits for the Yes button of a confirmation dialog; No only dismisses it.
		cmdRemove = (Button)rootView.findViewById(R.id.cmdRemove);
		
		cmdRemove.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				// Confirmação
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
				// Setting Dialog Title
				alertDialog.setTitle(getResources().getString(R.string.lblConfirmRemove));				
				// Setting Dialog Message
				alertDialog.setMessage(getResources().getString(R.string.lblDoYouWantRemove));				
				// Setting Positive "Yes" Button
				alertDialog.setPositiveButton(getResources().getString(R.string.lblYes),	new DialogInterface.OnClickListener() {							
						public void onClick(DialogInterface dialog,int which) {
							try{
								// Can throw EntityWithRecordsException. The message and list
								// navigation below run only if the removal completes.
								service.remove(entity);
							    CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblSuccessfullyRemoved),context);
							    activity.callListCompanyScreen(Boolean.TRUE);
							}catch(EntityWithRecordsException ex){
								 // Removal was refused, so the user is told it is not possible and
								 // the detail screen stays open.
								 CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblExclusionIsNotPossible),context);
							}
						}
				});				
				// Setting Negative "NO" Button
				alertDialog.setNegativeButton(getResources().getString(R.string.lblNo),new DialogInterface.OnClickListener() {							
						public void onClick(DialogInterface dialog,int which) {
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
		// Destroyed before the superclass call while its view still exists; this depends on
		// onCreateView having set adView.
		adView.destroy();
		super.onDestroyView();
	}
}
