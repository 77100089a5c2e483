/*
 * Lists the services recorded for the customer chosen in a spinner and can export that list as a
 * PDF to view or share. onCreateView connects the spinner and the Search, Share and Report
 * buttons, performs an initial load with the default customer, then adds a banner ad. listEntity
 * is the state shared by all handlers: Search overwrites it, while Report and Share require it to
 * be non-empty and pass it to the PDF generator. Each Report or Share press writes a fresh PDF,
 * and the banner is destroyed in onDestroyView.
 */
package com.telnofen.companyadministrator.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.companyadministrator.R;
import com.telnofen.companyadministrator.activity.MainActivity;
import com.telnofen.companyadministrator.adapter.ListServiceAdapter;
import com.telnofen.companyadministrator.model.Customer;
import com.telnofen.companyadministrator.model.Service;
import com.telnofen.companyadministrator.service.CustomerService;
import com.telnofen.companyadministrator.service.ServiceService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListReportServiceByCustomerFragment extends Fragment {

	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	private AdView adView;

	private Button cmdSearch;
	private Button cmdReport;
	private Button cmdShare;

	private ServiceService serviceService;
	private CustomerService customerService;

	ListServiceAdapter adapter;
	Spinner spCustomer;
	ArrayAdapter<Customer> customerAdapter;

	/**
	 * A placeholder Customer so the initial fillList can call getId() before any spinner
	 * selection; the spinner listener overwrites it.
	 */
	private Customer customer = new Customer();

	/**
	 * Services from the last load; Search replaces it, and Report and Share do nothing but show
	 * lblNoRecords while it is null or empty.
	 */
	private List<Service> listEntity;

	Context context;
	MainActivity mainActivity;
	Service service;

	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Throws ClassCastException unless the host activity is MainActivity.
		mainActivity = (MainActivity) getActivity();

		View rootView = inflater.inflate(
				R.layout.fragment_list_report_service_by_customer, container,
				false);

		context = getActivity();

		serviceService = new ServiceService(mainActivity);
		customerService = new CustomerService(context);

		this.listView = ((ListView) rootView.findViewById(R.id.list));

		this.configureCustomer(rootView);
		this.configureSearchAction(rootView);
		this.configureShareAction(rootView);
		this.configureReportAction(rootView);

		// Creates the adapter used later by the Search handler, which only touches it when
		// clicked.
		fillList();

		// Banner ad added programmatically to viewPropaganda and freed in onDestroyView.
		this.adView = new AdView(this.getActivity());
		this.adView.setAdSize(AdSize.BANNER);
		this.adView.setAdUnitId(AD_UNIT_ID);
		LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
		layout.addView(this.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		return rootView;
	}

	private void configureSearchAction(View rootView) {
		this.cmdSearch = (Button) rootView.findViewById(R.id.cmdSearch);
		this.cmdSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				adapter.clear();

				adapter.clear();

				// Uses the id of the customer the spinner last stored; changing the selection does
				// not query until Search is pressed.
				listEntity = serviceService.listByCustomer(customer.getId());

				if (listEntity != null && listEntity.size() > 0) {
					for (Service item : listEntity) {
						adapter.add(item);
					}
				} else {
					// Keeps listEntity non-null after an empty search, so the Report and Share
					// checks fall through to the no-records message.
					if (listEntity == null) {
						listEntity = new ArrayList<Service>();
					}
				}

				// Refreshes the ListView from the adapter's current items.
				adapter.notifyDataSetChanged();
			}
		});

	}

	private void configureCustomer(View view) {

		spCustomer = (Spinner) view.findViewById(R.id.spCustomer);
		customerAdapter = new ArrayAdapter<Customer>(context,
				android.R.layout.simple_spinner_item,
				customerService.listSpinner());
		customerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCustomer.setAdapter(customerAdapter);

		spCustomer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The items are the Customer objects returned by customerService.listSpinner();
				// the choice is only remembered here.
				customer = (Customer) parent.getSelectedItem();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private void configureShareAction(View rootView) {
		this.cmdShare = (Button) rootView.findViewById(R.id.cmdShare);
		this.cmdShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listEntity != null && listEntity.size() > 0) {

					Intent share = new Intent(Intent.ACTION_SEND);
					share.putExtra(Intent.EXTRA_SUBJECT,
							getResources().getString(R.string.lblShopReport));
					share.setType("application/pdf");

					// Regenerates the PDF; when this is null the reader message has already been
					// shown and the share is skipped.
					Uri uri = obterUriRelatorio();

					if (uri != null) {
						share.putExtra(Intent.EXTRA_STREAM, uri);
						startActivity(Intent.createChooser(share, getResources().getString(R.string.lblShareServiceList)));
					}

				} else {
					CompanyAdministratorUtil.showMessage(
							getResources().getString(R.string.lblNoRecords),
							mainActivity);

				}
			}
		});
	}

	private void configureReportAction(View rootView) {
		this.cmdReport = (Button) rootView.findViewById(R.id.cmdReport);
		this.cmdReport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listEntity != null && listEntity.size() > 0) {
					gerarRelatorio();
				} else {
					CompanyAdministratorUtil.showMessage(
							getResources().getString(R.string.lblNoRecords),
							mainActivity);

				}
			}
		});
	}

	/**
	 * Loads services for the current customer into a new adapter on the ListView and remembers the
	 * tapped row in the service field.
	 */
	private void fillList() {

		listEntity = serviceService.listByCustomer(customer.getId());
		adapter = new ListServiceAdapter(mainActivity,
				R.layout.row_item_list_service, listEntity);

		this.listView.setAdapter(adapter);

		this.listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						service = (Service) parent.getItemAtPosition(position);

					}

				});

	}

	/**
	 * Writes the PDF and launches a viewer with ACTION_VIEW; a null path or a missing PDF viewer
	 * shows lblCheckReader, and other exceptions are logged only.
	 */
	private void gerarRelatorio() {

		try {
			String pdfFile = gerarPDF();
			if (pdfFile == null) {
				CompanyAdministratorUtil.showMessage(
						getResources().getString(R.string.lblCheckReader),
						this.mainActivity);
			} else {

				File file = new File(pdfFile);

				try {

					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					Uri uri = Uri.fromFile(file);
					intent.setDataAndType(uri, "application/pdf");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

				} catch (ActivityNotFoundException ne) {
					CompanyAdministratorUtil.showMessage(
							getResources().getString(R.string.lblCheckReader),
							this.mainActivity);
					Log.e("Company Manager Free", ne
							.getMessage(), ne);

				}

			}
		} catch (Exception ex) {
			Log.e("Company Manager Free", ex
					.getMessage(), ex);
		}

	}

	/**
	 * Passes listEntity to the report utility's service-list generator; returns the path, or null
	 * after logging if it threw.
	 */
	private String gerarPDF() {
		String nomeArquivo = null;

		try {

			nomeArquivo = CompanyAdministratorUtil.getReportPdfUtil(
					this.mainActivity).generateFileServiceList(
					listEntity);

		} catch (Exception ex) {
			Log.e("Company Manager Free", ex.getMessage(),
					ex);

		}

		return nomeArquivo;

	}

	/**
	 * Produces a file Uri for the share intent from a newly generated PDF, or null (after showing
	 * lblCheckReader or logging) when generation fails.
	 */
	private Uri obterUriRelatorio() {
		Uri resultadoUri = null;

		try {
			String pdfFile = gerarPDF();

			if (pdfFile == null) {
				CompanyAdministratorUtil.showMessage(
						getResources().getString(R.string.lblCheckReader),
						this.mainActivity);
			} else {

				File file = new File(pdfFile);

				resultadoUri = Uri.fromFile(file);
			}
		} catch (Exception ex) {
			Log.e("Company Manager Free", ex.getMessage(),
					ex);
		}

		return resultadoUri;

	}

	/** Releases the banner with the view that shows it. */
	@Override
	public void onDestroyView() {
		// Release the ad first, while its containing view still exists.
		this.adView.destroy();
		super.onDestroyView();
	}
}
