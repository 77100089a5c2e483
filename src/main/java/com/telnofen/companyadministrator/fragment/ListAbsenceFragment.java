/*
 * Lists absences and shows a count; the rows are either a search result held by MainActivity or
 * every record from AbsenceService. Tapping a row opens the detail screen, and New seeds
 * MainActivity with an empty Absence before opening the save screen. Share and Report both build a
 * PDF of the current list through the report utility. Share sends it through a chooser and Report
 * opens it in a PDF viewer; both refuse with a message when the list is empty. fillList consumes
 * the search state on MainActivity, so the next creation of this view shows the full list.
 */
package com.telnofen.companyadministrator.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.companyadministrator.R;
import com.telnofen.companyadministrator.activity.MainActivity;
import com.telnofen.companyadministrator.adapter.ListAbsenceAdapter;
import com.telnofen.companyadministrator.model.Absence;
import com.telnofen.companyadministrator.service.AbsenceService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListAbsenceFragment extends Fragment {
	/**
	 * Host activity; holds the search flag, the search results, the selected absence and all
	 * navigation.
	 */
	MainActivity mainActivity;
	TextView txtTotal;
	/**
	 * Rows currently on screen; also the data given to the PDF generator, so shared and opened
	 * reports match what is shown.
	 */
	private List<Absence> listEntity;
	private AbsenceService absenceService;
	private ListView listView;
	private Button cmdNew;
	private Button cmdShare;
	private Button cmdReport;
	
	/** Ausência selecionada na lista. */
	private Absence absence;
	
	/** Construtor. */
	public ListAbsenceFragment() { }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The activity is cast before inflation because AbsenceService, the adapter and every
		// listener need it.
		mainActivity = (MainActivity) getActivity();
		
		View rootView = inflater.inflate(R.layout.fragment_list_absence, container, false);
		
		txtTotal = (TextView) rootView.findViewById(R.id.txtTotal);
		absenceService = new AbsenceService(mainActivity);
		listView = (ListView) rootView.findViewById(R.id.list);
		// The buttons read listEntity only when clicked, by which time fillList below has set it.
		configureNewAction(rootView);
		configureShareAction(rootView);
		configureReportAction(rootView);
		
		fillList();
		
		//Cria a propaganda para a página.
		 adView = new AdView(this.getActivity());
	        adView.setAdSize(AdSize.BANNER);
	        adView.setAdUnitId(AD_UNIT_ID);
	        LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.viewPropaganda);
	        layout.addView(adView);
	        AdRequest adRequest = new AdRequest.Builder().build();             
	        adView.loadAd(adRequest);	
	        
		return rootView;
	}
	
	
	private void configureNewAction(View rootView){
		cmdNew = (Button) rootView.findViewById(R.id.cmdNew);
		cmdNew.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// A fresh Absence replaces the selection, so the save screen starts blank instead
				// of showing the last absence chosen.
				mainActivity.setAbsence(new Absence());
				mainActivity.callSaveAbsenceScreen(Boolean.TRUE);
			}
		});
	}
	
	
	private void configureShareAction(View rootView){
		cmdShare = (Button) rootView.findViewById(R.id.cmdShare);
		cmdShare.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// A null or empty list gives the lblNoRecords message and no PDF is built.
				if (listEntity != null && listEntity.size() > 0) {
	
					Intent share = new Intent(Intent.ACTION_SEND);
					
					share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.lblServiceReport));
					// The application/pdf type limits the chooser to apps that accept PDF
					// attachments.
					share.setType("application/pdf");
					// The PDF is rebuilt on every click; a null Uri means generation failed and a
					// message was already shown, so no chooser opens.
					Uri uri = obterUriRelatorio();
					if (uri != null) {
						share.putExtra(Intent.EXTRA_STREAM, uri);
						startActivity(Intent.createChooser(share, getResources().getString(R.string.lblShareAbsenceList)));
					}
				}else{
					CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblNoRecords), mainActivity);
				}
			}
		});
	}
	
	private void configureReportAction(View view){
		cmdReport = (Button) view.findViewById(R.id.cmdReport);
		cmdReport.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				if (listEntity != null && listEntity.size() > 0) {
					// The report path uses the same non-empty check as share, so an empty list
					// never reaches the PDF generator.
					gerarRelatorio();
				}else{
					CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblNoRecords), mainActivity);
				}
			}
		});
	}
	
	
	private void fillList(){
		// Search results are used only when a search ran and returned at least one row; a search
		// that found nothing falls back to the full list from AbsenceService.
		if (mainActivity.isSearchExecute() && mainActivity.getListAbsence() != null && mainActivity.getListAbsence().size() > 0) {
			listEntity = mainActivity.getListAbsence();
		}else{
			listEntity = absenceService.list();
		}
		
		if (listEntity != null && listEntity.size() > 0) {
			// Example: 3 rows show the lblQuantity text followed by " 3"; a null or empty list
			// shows it followed by " 0".
			txtTotal.setText(getResources().getString(R.string.lblQuantity) + " " + listEntity.size());
		}else{
			txtTotal.setText(getResources().getString(R.string.lblQuantity) + " 0");
		}
		ListAbsenceAdapter adapter = new ListAbsenceAdapter(mainActivity, R.layout.row_item_list_absence, listEntity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			/** Ao selecionar uma ausência da lista. */
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped item comes from the adapter built on listEntity; it is stored both
				// here and on MainActivity before the detail screen opens.
				absence = (Absence) parent.getItemAtPosition(position);
				mainActivity.setAbsence(absence);
				mainActivity.callDetailAbsenceScreen(Boolean.TRUE);
			}			
		});		
		// The search flag and list are reset after use, so coming back to this screen later shows
		// all absences rather than the old search.
		mainActivity.setSearchExecute(Boolean.FALSE);
		mainActivity.setListAbsence(new ArrayList<>());
	}
	
	
	/*Share .. */
	private String gerarPDF(){
		// Returns the path of a PDF built from listEntity, or null on any exception, which is
		// logged; both callers treat null as failure.
		String caminhoCompleto = null;
		try {
			
			caminhoCompleto = CompanyAdministratorUtil.getReportPdfUtil(mainActivity).generateFileAbsenceList(listEntity);
			
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		}
		return caminhoCompleto;
	}
	
	/*Share ... */
	private Uri obterUriRelatorio(){
		// Turns the generated path into a file Uri for the share intent; on a null path it shows
		// lblCheckReader and returns null.
		Uri resultadoUri = null;
		try {
			String caminhoCompleto = gerarPDF();
			if (caminhoCompleto == null) {
				CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblCheckReader), mainActivity);
			} else {
				File arquivo = new File(caminhoCompleto);
				resultadoUri = Uri.fromFile(arquivo);
			}
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		}
		return resultadoUri;
	}
	
	
	// Gerar relatorio.
	private void gerarRelatorio() {
		// Builds the PDF and opens it with ACTION_VIEW. When no app can show a PDF, the inner
		// catch shows lblCheckReader and logs the ActivityNotFoundException; any other error only
		// reaches the log.
		try {
			String caminhoCompleto = gerarPDF();
			if (caminhoCompleto == null) {
				CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblCheckReader), mainActivity);
			} else {
				File arquivo = new File(caminhoCompleto);
				Intent intentTarget;
				try {
					intentTarget = new Intent();
					intentTarget.setAction(Intent.ACTION_VIEW);
					Uri uri = Uri.fromFile(arquivo);
					intentTarget.setDataAndType(uri, "application/pdf");
					// FLAG_ACTIVITY_CLEAR_TOP is set on the viewer intent before it is started.
					intentTarget.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentTarget);
				} catch (ActivityNotFoundException ne) {
					CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblCheckReader), mainActivity);
					Log.e("Company Manager Free", ne.getMessage(), ne);
				}
			}
			
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		}
	}
	
	
	// Propagandas
	/** Propagandas AdMob */
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private AdView adView;
	
	/** Releases the banner with the view that shows it. */
	@Override
	public void onDestroyView() {
		// adView is assigned in onCreateView, so this relies on that method having completed
		// before the view is destroyed.
		adView.destroy();
		super.onDestroyView();
	}
}
