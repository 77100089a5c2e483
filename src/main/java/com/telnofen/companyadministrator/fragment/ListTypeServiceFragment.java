/*
 * Lists the stored TypeService records with a count label and wires three buttons: one opens the
 * save screen with a new TypeService, one writes the shown list to a PDF and offers it to a share
 * chooser, and one writes the same PDF and opens it in a viewer. onCreateView runs in order:
 * binding views, creating the TypeServiceService, registering listeners, filling the list, then
 * adding and loading a banner ad. Rows come from a search result kept on MainActivity when one is
 * pending, otherwise from TypeServiceService.list(), and the activity's search state is reset
 * afterwards. Both PDF paths call gerarPDF, which renders the listEntity field that fillList set.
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
import com.telnofen.companyadministrator.adapter.ListTypeServiceAdapter;
import com.telnofen.companyadministrator.model.TypeService;
import com.telnofen.companyadministrator.service.TypeServiceService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListTypeServiceFragment extends Fragment {

	/**
	 * Host activity, cast in onCreateView; it keeps the selected TypeService, the search flag and
	 * result, and the screen navigation the listeners call.
	 */
	MainActivity mainActivity;

	TextView txtTotal;
	private ListView listView;

	private Button cmdNew;
	private Button cmdShare;
	private Button cmdReport;

	private TypeService typeService;
	/**
	 * Rows on screen, assigned by fillList and read by the share and report buttons so the PDF
	 * reflects the displayed list; may be null if the service returns null.
	 */
	private List<TypeService> listEntity;

	private TypeServiceService typeServiceService;

	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"; 
	private AdView adView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The cast requires the host to be MainActivity; another host throws ClassCastException.
		mainActivity = (MainActivity) getActivity();
		
		View rootView = inflater.inflate(R.layout.fragment_list_type_service, container, false);
		
		txtTotal = (TextView) rootView.findViewById(R.id.txtTotal);
		typeServiceService = new TypeServiceService(mainActivity);
		listView = (ListView) rootView.findViewById(R.id.list);
		
		configureNewAction(rootView);
		configureShareAction(rootView);
		configureReportAction(rootView);
		
		// fillList reads txtTotal, listView and typeServiceService, so it runs only after they are
		// assigned.
		fillList();
		
		// The banner is built in code, placed in the viewPropaganda container, then loadAd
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
				
				// A new TypeService replaces the previous selection, so the save screen opens
				// empty rather than on the last record.
				mainActivity.setTypeService(new TypeService());
				
				mainActivity.callSaveTypeServiceScreen(Boolean.TRUE);
			}
		});
	}
	
	private void configureShareAction(View rootView) {
		cmdShare = (Button) rootView.findViewById(R.id.cmdShare);
		
		cmdShare.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// A null or empty list yields no report; the no-records message is shown instead.
				if (listEntity != null && listEntity.size() > 0) {
				
					Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
					sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.lblTypeServiceReport));
					sendIntent.setType("application/pdf");
					Uri uri = obterUriRelatorio();
					// A null URI means no PDF was written; obterUriRelatorio already showed a
					// message, so no chooser opens.
					if(uri != null){
						sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
						startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.lblShareTypeServiceList)));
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

		// The pending search result wins only if the flag is set and it has rows; a search with 0
		// matches shows the full list instead.
		if(mainActivity.isSearchExecute() && mainActivity.getListTypeService() != null && mainActivity.getListTypeService().size() > 0) {
			listEntity = mainActivity.getListTypeService();
		} else {
			listEntity = typeServiceService.list();
		}

		// The label shows the row count, e.g. quantity 5 for five rows, and 0 for a null or empty
		// list.
		if (listEntity != null && listEntity.size() > 0) {
			txtTotal.setText(getResources().getString(R.string.lblQuantity) + " " + listEntity.size());
		} else {
			txtTotal.setText(getResources().getString(R.string.lblQuantity) + " 0");
		}

		ListTypeServiceAdapter adapter = new ListTypeServiceAdapter(mainActivity, R.layout.row_item_list_type_service, listEntity);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ListView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> listView, View view,
					int position, long id) {
				// The clicked TypeService is read from the adapter by position and set on the
				// activity before the detail screen opens.
				typeService = (TypeService) listView.getItemAtPosition(position);

				mainActivity.setTypeService(typeService);

				mainActivity.callDetailTypeServiceScreen(Boolean.TRUE);
			}
		});
		
		// Resetting the flag and result makes a later fillList without a new search load every
		// record.
		mainActivity.setSearchExecute(false);
		mainActivity.setListTypeService(new ArrayList<TypeService>());
	}

	private void gerarRelatorio() {
		// A null path and a missing PDF viewer both show the lblCheckReader message; any other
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

		// Remains null if the report utility throws; the exception is logged, not rethrown, and
		// callers read null as failure.
		String nomeArquivo = null;

		try {
			
			nomeArquivo = CompanyAdministratorUtil.getReportPdfUtil(mainActivity).generateFileTypeServiceList(listEntity);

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
			// The PDF is written again on each share click; a null path shows the message and
			// returns null to the share listener.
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
		// Each onCreateView makes a new AdView, so each view teardown releases the one it made.
		this.adView.destroy();
		super.onDestroyView();
	}
}
