/*
 * Displays a single bonus chosen in the hosting MainActivity: employee name, value, date and
 * justification, with a banner ad below. onCreateView gathers the text views, creates BonusService
 * and EmployeeService, takes the bonus from the activity, fills the fields, and then attaches
 * back, update and remove handlers. Navigation is left to the activity. Removal is confirmed in a
 * dialog, performed by BonusService and followed by the bonus list screen. The AdView is built in
 * onCreateView and destroyed in onDestroyView.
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
import com.telnofen.companyadministrator.model.Bonus;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.service.BonusService;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;
import com.telnofen.companyadministrator.util.DateUtil;

public class DetailBonusFragment extends Fragment {
	
	/**
	 * Hosting activity; the same instance as context, typed to reach getBonus and the screen
	 * calls.
	 */
	private MainActivity activity;
	private TextView txtBonusDate;
	private TextView txtBonusValue;
	private TextView txtEmployee;
	private TextView txtJustification;
	private Button cmdBack;
	private Button cmdUpdate;
	private Button cmdRemove;
	Context context;
	/**
	 * Bonus on display; read again from the activity whenever the view is created.
	 */
	private Bonus entity;
	private BonusService service;
	/**
	 * Needed only to resolve the bonus's employee to a displayable name.
	 */
	private EmployeeService employeeService;
	private AdView adView;
	
	/**
	 * Ad unit identifier passed to the AdView in onCreateView.
	 */
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_detail_bonus, container, false);
		
		txtBonusDate = (TextView)rootView.findViewById(R.id.txtBonusDate);
		txtBonusValue = (TextView)rootView.findViewById(R.id.txtBonusValue);
		txtJustification = (TextView)rootView.findViewById(R.id.txtJustification);
		txtEmployee = (TextView)rootView.findViewById(R.id.txtEmployee);
		
		context = getActivity();
		activity = (MainActivity)getActivity();
		service = new BonusService(context);
		employeeService = new EmployeeService(context);
		
		// Set before fillDetail, which reads the bonus and its employee reference.
		entity = activity.getBonus();
		
		fillDetail();
		
		configureBackAction(rootView);
		configureUpdateAction(rootView);
		configureRemoveAction(rootView);
		
		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		
		LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.viewPropaganda);
		// The banner is placed in the viewPropaganda container; the field reference lets
		// onDestroyView release it.
		layout.addView(adView);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		return rootView;
		
	}
	
	private void fillDetail(){
		
		// Looks the employee up from the bonus's reference, so the screen shows the name.
		Employee employee = employeeService.getEmployeeById(entity.getEmployee());
		txtEmployee.setText(employee.getName());
		txtBonusValue.setText(String.valueOf(entity.getBonusValue()));
		// The stored date is formatted for display by DateUtil.
		txtBonusDate.setText(DateUtil.parseDate2String(entity.getDtBonus()));
		txtJustification.setText(entity.getJustification());
		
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
				// The activity opens its bonus save screen; no editing happens here.
				activity.callSaveBonusScreen(Boolean.TRUE);
			}
		});	
		
	}
	
	/**
	 * The remove button opens a Yes/No dialog; only Yes deletes.
	 */
	private void configureRemoveAction(View rootView){
		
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
							// On Yes the bonus is deleted, a success message is shown and the
							// bonus list replaces this screen.
							service.remove(entity);
						    CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblSuccessfullyRemoved),context);
						    activity.callListBonusScreen(Boolean.TRUE);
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
		// Called before super.onDestroyView so the banner is released together with its view;
		// adView must have been created in onCreateView.
		adView.destroy();
		super.onDestroyView();
	}
}
