/*
 * Lists the stored Service records with a count label and wires three buttons: one opens the save
 * screen with a new Service, one writes the shown list to a PDF and offers it to a share chooser,
 * and one writes the same PDF and opens it in a viewer. onCreateView does the setup in order: it
 * binds views, creates the ServiceService, registers the button listeners, fills the list, then
 * adds and loads a banner ad. The rows come either from a search result held by MainActivity or
 * from ServiceService.list(), and the activity's search state is then reset. Both PDF paths go
 * through gerarPDF, which reads the listEntity field that fillList set.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.companyadministrator.R;
import com.telnofen.companyadministrator.activity.MainActivity;
import com.telnofen.companyadministrator.adapter.ListServiceAdapter;
import com.telnofen.companyadministrator.model.Service;
import com.telnofen.companyadministrator.service.ServiceService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListServiceFragment extends Fragment {

	/**
	 * Host activity, cast in onCreateView; it holds the shared selected Service, the search flag
	 * and result, and the navigation used by the listeners.
	 */
	MainActivity mainActivity;

	TextView txtTotal;
	private ListView listView;

	private Button cmdNew;
	private Button cmdShare;
	private Button cmdReport;

	private Service service;
	/**
	 * Rows currently shown, set by fillList and read by the share and report buttons, so the PDF
	 * matches the screen; may be null if the service returns null.
	 */
	private List<Service> listEntity;

	private ServiceService serviceService;

	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"; 
	private AdView adView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The cast requires the host to be MainActivity; any other host throws ClassCastException
		// here.
		mainActivity = (MainActivity) getActivity();
		
		View rootView = inflater.inflate(R.layout.fragment_list_service, container, false);
		
		txtTotal = (TextView) rootView.findViewById(R.id.txtTotal);
		serviceService = new ServiceService(mainActivity);
		listView = (ListView) rootView.findViewById(R.id.list);
		
		configureNewAction(rootView);
		configureShareAction(rootView);
		configureReportAction(rootView);
		
		// fillList uses txtTotal, listView and serviceService, so it must run after they are
		// assigned above.
		fillList();
		
		// The banner is created in code and added to the viewPropaganda container before loadAd
		// requests its content.
		this.adView = new AdView(this.getActivity());
		this.adView.setAdSize(AdSize.BANNER);
		this.adView.setAdUnitId(AD_UNIT_ID);

		LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
		layout.addView(this.adView);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		this.adView.loadAd(adRequest);
		
		return rootView;
	}
	
	private void configureNewAction(View rootView) {
		
		cmdNew = (Button) rootView.findViewById(R.id.cmdNew);
		
		cmdNew.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// A fresh Service replaces any previously selected one, so the save screen starts
				// blank instead of editing the last record.
				mainActivity.setService(new Service());
				
				mainActivity.callSaveServiceScreen(Boolean.TRUE);
			}
		});
	}
	
	private void configureShareAction(View rootView) {
		cmdShare = (Button) rootView.findViewById(R.id.cmdShare);
		
		cmdShare.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// With a null or empty list there is nothing to render, so the no-records message
				// is shown instead.
				if (listEntity != null && listEntity.size() > 0) {
				
					Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
					sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.lblServiceReport));
					sendIntent.setType("application/pdf");
					Uri uri = obterUriRelatorio();
					// A null URI means the PDF was not produced; obterUriRelatorio has already
					// shown a message, so the chooser is skipped.
					if(uri != null){
						sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
						startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.lblShareServiceList)));
					}
				} else {
					CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblNoRecords), mainActivity);
				}
			}
		});
	}
	
	private void configureReportAction(View rootView) {
		
		cmdReport = (Button) rootView.findViewById(R.id.cmdReport);
		
		cmdReport.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				if (listEntity != null && listEntity.size() > 0) {
					
					gerarRelatorio();
					
				} else {
					CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblNoRecords), mainActivity);
				}
			}
		});
	}

	private void fillList() {

		// The search result is used only when the flag is set and the result has rows; a search
		// with 0 results falls back to the full list.
		if(mainActivity.isSearchExecute() && mainActivity.getListService() != null && mainActivity.getListService().size() > 0) {
			listEntity = mainActivity.getListService();
		} else {
			listEntity = serviceService.list();
		}

		// The label shows the row count, e.g. quantity 3 for three rows, and a literal 0 for a
		// null or empty list.
		if (listEntity != null && listEntity.size() > 0) {
			txtTotal.setText(getResources().getString(R.string.lblQuantity) + " " + listEntity.size());
		} else {
			txtTotal.setText(getResources().getString(R.string.lblQuantity) + " 0");
		}

		ListServiceAdapter adapter = new ListServiceAdapter(mainActivity, R.layout.row_item_list_service, listEntity);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ListView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> listView, View view,
					int position, long id) {
				// The clicked Service comes from the adapter by position and is put on the
				// activity before the detail screen opens.
				service = (Service) listView.getItemAtPosition(position);

				mainActivity.setService(service);

				mainActivity.callDetailServiceScreen(Boolean.TRUE);
			}
		});
		
		// Clearing the flag and the stored result makes the next fillList without a new search
		// load the full list.
		mainActivity.setSearchExecute(false);
		mainActivity.setListService(new ArrayList<>());
	}

	private void gerarRelatorio() {
		// A null path and a missing PDF viewer both end in the lblCheckReader message; any other
		// exception is only logged.
		try {

			String path = gerarPDF();
			if (path == null) {
				CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblCheckReader), mainActivity);
			} else {

				File file = new File(path);

				try {

					Intent target = new Intent();
					target.setAction(Intent.ACTION_VIEW);

					Uri uri = Uri.fromFile(file);
					target.setDataAndType(uri, "application/pdf");

					target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					startActivity(target);

				} catch (ActivityNotFoundException ne) {
					CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblCheckReader), mainActivity);
					Log.e("Company Manager Free", ne.getMessage(), ne);
				}
			}

		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		}
	}
	
	/**
	 * Metodo que gera o relatorio em pdf a partir da lista exibida.
	 */
	private String gerarPDF() {

		// Stays null when the report utility throws; the exception is logged, not rethrown, and
		// callers treat null as failure.
		String nomeArquivo = null;

		try {
			
			nomeArquivo = CompanyAdministratorUtil.getReportPdfUtil(mainActivity).generateFileServiceList(listEntity);

		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		}

		return nomeArquivo;
	}
	
	/**
	 * Metodo que obtem a URI do arquivo PDF que sera compartilhado
	 * @return URI
	 */
	private Uri obterUriRelatorio() {
		
		Uri uri = null;
		
		try {
			// Each share click writes the PDF again from listEntity; on a null path the message is
			// shown and null is returned.
			String path = gerarPDF();
			if (path == null) {
				CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblCheckReader), mainActivity);
			} else {

				File file = new File(path);
				uri = Uri.fromFile(file);
			}
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		}
		
		return uri;
	}

	/** Releases the banner with the view that shows it. */
	@Override
	public void onDestroyView() {
		// onCreateView builds a new AdView each time, so each view teardown releases the one it
		// made.
		this.adView.destroy();
		super.onDestroyView();
	}
}
