/*
 * Lists payments for one employee under a banner ad and lets the user reload them, open them as a
 * PDF report or share that PDF. onCreateView builds the services and wires the employee spinner
 * and the three buttons. It then fills the list for the initial employee object, so adapter and
 * listEntity are set before any click. The spinner only stores the chosen employee, and the search
 * button uses that field to requery and refill the adapter. The report and share buttons pass the
 * current listEntity to the report utility's payment PDF, and both show a no-records message when
 * it is null or empty.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.telnofen.companyadministrator.adapter.ListPaymentAdapter;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.Payment;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.service.PaymentService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListReportPaymentByEmployeeFragment extends Fragment {

	private EmployeeService employeeService;

	private PaymentService paymentService;

	private Button cmdShare;

	private Button cmdReport;

	private Button cmdSearch;

	private ListView listView;

	/**
	 * Built once in fillList and then refilled in place on each search, so it has to exist before
	 * the search button is used.
	 */
	ListPaymentAdapter adapter;

	ArrayAdapter<Employee> employeeAdapter;

	/**
	 * Latest query result read by the report and share buttons; the search handler swaps a null
	 * result for an empty list, so those buttons then report no records.
	 */
	private List<Payment> listEntity;

	Context context;

	Payment payment;

	Spinner spEmployee;

	/**
	 * A fresh Employee lets fillList call getId() before any spinner selection arrives; the
	 * spinner's listener later replaces it.
	 */
	private Employee employee = new Employee();

	MainActivity mainActivity;

	/** Chave publisher do Propaganda. */
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	/** View que contem a propaganda a ser exibida. */
	private AdView adView;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mainActivity = (MainActivity) getActivity();

		View rootView = inflater.inflate(
				R.layout.fragment_list_report_payment_by_employee, container, false);

		context = getActivity();

		paymentService = new PaymentService(mainActivity);

		// configureEmployee and fillList both query these services, so they are created first.
		employeeService = new EmployeeService(context);

		// Found before fillList, which sets the adapter on it.
		listView = (ListView) rootView.findViewById(R.id.list);

		configureEmployee(rootView);

		configureSearchAction(rootView);

		configureShareAction(rootView);

		configureReportAction(rootView);

		// Populates the list for the starting employee object; the search listener set above reads
		// adapter only when clicked, after this has created it.
		fillList();

		// The banner is created in code, placed in the viewPropaganda container and then loaded.
		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);

		LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		return rootView;
	}

	private void configureSearchAction(View rootView) {

		cmdSearch = (Button) rootView.findViewById(R.id.cmdSearch);

		cmdSearch.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				adapter.clear();
				adapter.clear();

				// Uses the employee most recently stored by the spinner; changing the selection
				// does not reload by itself.
				listEntity = paymentService
						.listByEmployee(employee.getId());
				// Null is replaced by an empty list so later size checks count zero records; an
				// empty result adds nothing, leaving the view cleared.
				if (listEntity == null || listEntity.size() <= 0) {
					if (listEntity == null)
						listEntity = new ArrayList<>();
				} else {
					for (Payment item : listEntity) {
						adapter.add(item);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void configureEmployee(View view) {

		spEmployee = (Spinner) view.findViewById(R.id.spEmployee);

		// Items come from employeeService.listSpinner(), and ArrayAdapter's default view shows
		// each Employee's toString.
		employeeAdapter = new ArrayAdapter<Employee>(context,
				android.R.layout.simple_spinner_item,
				employeeService.listSpinner());
		employeeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spEmployee.setAdapter(employeeAdapter);

		spEmployee.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				employee = (Employee) parent.getSelectedItem();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void configureShareAction(View rootView) {
		cmdShare = (Button) rootView.findViewById(R.id.cmdShare);
		cmdShare.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// A new PDF is generated from listEntity on every share click; a null or empty
				// list sends nothing.
				if (listEntity != null && listEntity.size() > 0) {

					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_SUBJECT,
							getResources().getString(R.string.lblShopReport));
					intent.setType("application/pdf");

					Uri uriRelatorio = obterUriRelatorio();

					// A null URI means generation failed and obterUriRelatorio already showed the
					// check-reader message, so no chooser is started.
					if (uriRelatorio != null) {
						intent.putExtra(Intent.EXTRA_STREAM, uriRelatorio);
						startActivity(Intent.createChooser(intent,
								getResources().getString(
										R.string.lblSharePaymentList)));
					}
				} else {

					CompanyAdministratorUtil.showMessage(getResources()
							.getString(R.string.lblNoRecords), mainActivity);
				}
			}
		});
	}

	private void configureReportAction(View rootView) {
		cmdReport = (Button) rootView.findViewById(R.id.cmdReport);

		cmdReport.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (listEntity != null && listEntity.size() > 0) {

					gerarRelatorio();
				} else {

					CompanyAdministratorUtil.showMessage(getResources()
							.getString(R.string.lblNoRecords), mainActivity);
				}
			}
		});
	}

	private void fillList() {

		listEntity = paymentService.listByEmployee(employee.getId());

		// The adapter is built over whatever list the service returned; a row tap only records
		// that item in payment.
		adapter = new ListPaymentAdapter(mainActivity,
				R.layout.row_item_list_payment, listEntity);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View componentView,
					int position, long id) {
				payment = (Payment) parent.getItemAtPosition(position);
			}
		});
	}

	/**
	 * Generates the PDF and opens it with an app that handles application/pdf; both a null path
	 * and a missing viewer show the check-reader message, and other exceptions are only logged.
	 */
	private void gerarRelatorio() {

		try {
			String pdfFilePath = gerarPDF();

			if (pdfFilePath == null) {

				CompanyAdministratorUtil.showMessage(getResources().getString(
						R.string.lblCheckReader), mainActivity);
			} else {
				File pdfFile = new File(pdfFilePath);
				try {
					Intent openPdfIntent = new Intent();
					openPdfIntent.setAction(Intent.ACTION_VIEW);
					Uri uri = Uri.fromFile(pdfFile);
					openPdfIntent.setDataAndType(uri, "application/pdf");
					openPdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(openPdfIntent);
				} catch (ActivityNotFoundException ne) {

					CompanyAdministratorUtil.showMessage(getResources()
							.getString(R.string.lblCheckReader), mainActivity);

					Log.e("Company Manager Free", ne.getMessage(), ne);

				}
			}
		} catch (Exception e) {

			Log.e("Company Manager Free", e.getMessage(), e);

		}
	}

	/**
	 * Any exception from the PDF utility is logged and turned into a null return, which callers
	 * treat as failure.
	 */
	private String gerarPDF() {
		String pdfFilePath = null;
		try {
			pdfFilePath = CompanyAdministratorUtil.getReportPdfUtil(mainActivity)
					.generateFilePaymentList(listEntity);
		} catch (Exception e) {

			Log.e("Company Manager Free", e.getMessage(), e);
		}
		return pdfFilePath;
	}

	/**
	 * Generates the PDF like gerarRelatorio but returns its file URI for sharing; null signals
	 * failure after the message has been shown.
	 */
	private Uri obterUriRelatorio() {
		Uri resultadoUri = null;
		try {
			String pdfFilePath = gerarPDF();

			if (pdfFilePath == null) {
				CompanyAdministratorUtil.showMessage(getResources().getString(
						R.string.lblCheckReader), mainActivity);
			} else {
				File pdfFile = new File(pdfFilePath);
				resultadoUri = Uri.fromFile(pdfFile);
			}
		} catch (Exception e) {

			Log.e("Company Manager Free", e.getMessage(), e);
		}

		return resultadoUri;
	}

	/** Releases the banner with the view that shows it. */
	@Override
	public void onDestroyView() {
		// Assumes onCreateView ran, since adView is assigned only there.
		adView.destroy();
		super.onDestroyView();
	}
}
