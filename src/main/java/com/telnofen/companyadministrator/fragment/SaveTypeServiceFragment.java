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
import com.telnofen.companyadministrator.model.TypeService;
import com.telnofen.companyadministrator.service.TypeServiceService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;

/**
 * Fragment para cadastro e edição de um Tipo de Serviço.
 */
public class SaveTypeServiceFragment extends Fragment {
	
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	
	Context context;
	/**
	 * Variável contendo a atividade MainActivity onde o fragmento foi estanciado
	 */
	private MainActivity activity;
	private AdView adView;
	private TypeServiceService service;
	
	/**
	 * Botão para voltar para a última tela chamada
	 */
	private Button cmdBack;
	/**
	 * Botão para limpar todos os campos da classe
	 */
	private Button cmdClean;
	/**
	 * Botão para salvar o tipo de serviço
	 */
	private Button cmdSave;
	/**
	 * Caixa de texto para informar o nome do Tipo de Serviço
	 */
	private EditText txtName;
	/**
	 * Caixa de texto para informar observações do Tipo de Serviço
	 */
	private EditText txtObservation;
	
	/**
	 * This is the TypeService being edited; the clean button replaces it with a new one.
	 */
	private TypeService entity;	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView =  inflater.inflate(R.layout.fragment_save_type_service, container, false);
		
		txtName = (EditText) rootView.findViewById(R.id.txtName);
		txtObservation = (EditText) rootView.findViewById(R.id.txtObservation);
		
		context = getActivity();
		activity = (MainActivity) getActivity();
		service = new TypeServiceService(context);
		
		configureBackAction(rootView);
		configureSaveAction(rootView);
		configureCleanAction(rootView);
		
		// Edit mode applies only when the activity holds a type with a positive id. fillDetail
		// touches only the text fields, so it does not depend on the configure calls.
		if(activity.getTypeService() != null && activity.getTypeService().getId() > 0) {
			entity = activity.getTypeService();
			fillDetail();	
		} else {
			entity = new TypeService();
		}
		
		adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        LinearLayout linear = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
        linear.addView(adView);
        
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
		
		return rootView;
	}
	
	private void fillDetail() {
		txtName.setText(entity.getName());
		txtObservation.setText(entity.getObservation());
	}
	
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
	
	private void configureCleanAction(View rootView) {
		/* Instanciando o botão da view XML */
		cmdClean = (Button) rootView.findViewById(R.id.cmdClean);
		
		cmdClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new TypeService drops the loaded one, so the next save works on a fresh
				// entity.
				entity = new TypeService();				
				txtName.setText("");
				txtObservation.setText("");
			}
		});
	}
	
	private void configureSaveAction(View rootView) {
		/* Instanciando o botão da view XML */
		cmdSave = (Button) rootView.findViewById(R.id.cmdSave);
		
		//Evento para salvar o tipo de serviço
		cmdSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = txtName.getText().toString();
				String observation = txtObservation.getText().toString();
				// Name and observation are copied into entity before the check, so a rejected save
				// still leaves the typed text in entity. Only an empty or whitespace-only name is
				// rejected. An accepted name is stored untrimmed.
				entity.setName(name);
				entity.setObservation(observation);
				if(name != null && !name.trim().equals("")) {
					service.save(entity);		
					CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblSuccessfullySaved), context);
					//Oculta o Teclado Virtual
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden only after a successful save. A rejected name leaves
					// the fields ready for editing.
					imm.hideSoftInputFromWindow(txtName.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(txtObservation.getWindowToken(), 0);
				}else {
					CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblFillName), context);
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
