/*
 * Shows one service type's name and observation and lets the user go back, edit it or delete it.
 * The record comes from MainActivity, which also handles every screen change. Removal is confirmed
 * in a dialog and is refused with a message when TypeServiceService.remove throws
 * EntityWithRecordsException. A banner ad is added below the detail and destroyed together with
 * the view.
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
import com.telnofen.companyadministrator.exception.EntityWithRecordsException;
import com.telnofen.companyadministrator.model.TypeService;
import com.telnofen.companyadministrator.service.TypeServiceService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;

public class DetailTypeServiceFragment extends Fragment {
	/**
	 * Type being shown, read from MainActivity in onCreateView; it is also the object handed to
	 * remove on confirmation.
	 */
	private TypeService entity;
	Context context;
	/**
	 * Storage service for types, created from the activity context each time the view is built.
	 */
	private TypeServiceService service;
	private MainActivity activity;
	
	private TextView txtName;
	private TextView txtObservation;
	private Button cmdBack;
	private Button cmdUpdate;
	private Button cmdRemove;
	
	// Propagandas
	/** Propagandas AdMob */
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private AdView adView;
	
	public DetailTypeServiceFragment(){
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_detail_type_service, container, false);
		
		txtName = (TextView) rootView.findViewById(R.id.txtName);
		txtObservation = (TextView) rootView.findViewById(R.id.txtObservation);
		
		context = this.getActivity();
		// The host must be MainActivity; the cast throws ClassCastException otherwise, before any
		// field is filled.
		activity = (MainActivity) getActivity();
		service = new TypeServiceService(context);
		// The activity must hold a type before this screen opens, since fillDetail reads entity
		// immediately after this line.
		entity = activity.getTypeService();
		
		// Preenche detalhe
		fillDetail();
		configureBackAction(rootView);
		configureUpdateAction(rootView);
		configureRemoveAction(rootView);
		
		//Cria a propaganda para a página.
		 adView = new AdView(this.getActivity());
	        // Banner set up in code: fixed BANNER size, added to the viewPropaganda LinearLayout,
	        // then loaded with a default request.
	        adView.setAdSize(AdSize.BANNER);
	        adView.setAdUnitId(AD_UNIT_ID);
	        LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.viewPropaganda);
	        layout.addView(adView);
	        AdRequest adRequest = new AdRequest.Builder().build();             
	        adView.loadAd(adRequest);	
		
		return rootView;
	}
	
	
	/**
	 * Only two plain fields are shown; unlike the service detail there are no id lookups, so no
	 * other service is needed.
	 */
	private void fillDetail() {
		txtName.setText(entity.getName());
		txtObservation.setText(entity.getObservation());
	}
	
	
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
				// Edit passes only Boolean.TRUE, so the save screen works on the type MainActivity
				// already holds.
				activity.callSaveTypeServiceScreen(Boolean.TRUE);
			}
		});
	}
	
	private void configureRemoveAction(View rootView){
		cmdRemove = (Button) rootView.findViewById(R.id.cmdRemove);
			cmdRemove.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		        // Setting Dialog Title
	            alertDialog.setTitle(getResources().getString(R.string.lblConfirmRemove));
	            // Setting Dialog Message
	            alertDialog.setMessage(getResources().getString(R.string.lblDoYouWantRemove));
	            // Setting Positive "YES" Button
	            alertDialog.setPositiveButton(getResources().getString(R.string.lblYes), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                	// If remove throws EntityWithRecordsException, neither the success message
	                	// nor the jump to the list runs, and the user stays on this detail screen.
	                	try {
		                	service.remove(entity);
		                	CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblSuccessfullyRemoved), context);
		                	activity.callListTypeServiceScreen(Boolean.TRUE);
	                	} catch (EntityWithRecordsException e) {
	                		// The refusal is reported only as a message; it is not logged and
	                		// entity is left as it was, so the user can still go back or edit.
	                		CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblExclusionIsNotPossible), context);
						}
	                } 
	        });	
	            // Setting Negative "NO" Button
	            alertDialog.setNegativeButton(getResources().getString(R.string.lblNo), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    // No just closes the dialog without touching the record.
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
		// Frees the banner created in onCreateView before the parent fragment destroys its view.
		adView.destroy();
		super.onDestroyView();
	}
}
