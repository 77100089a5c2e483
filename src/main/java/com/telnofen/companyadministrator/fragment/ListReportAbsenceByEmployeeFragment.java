/*
 * Shows the absences of one employee picked from a spinner and turns the loaded list into a PDF,
 * which is either opened in a viewer or sent through a share chooser, with a banner ad below.
 * onCreateView wires every control. The spinner listener only records the chosen employee, and the
 * search button then reloads listEntity and the adapter. listEntity is the state shared by search,
 * report and share: the export buttons check it for rows and pass it to the PDF generator.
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
import com.telnofen.companyadministrator.adapter.ListAbsenceAdapter;
import com.telnofen.companyadministrator.model.Absence;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.service.AbsenceService;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListReportAbsenceByEmployeeFragment extends Fragment {

	private AdView adView;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	/**
	 * Absences from the last load. The report and share buttons test it for emptiness and export
	 * it, so it always reflects the most recent query.
	 */
	private List<Absence> listEntity;
	private ListView listView;
	private Button cmdReport;
	private Button cmdShare;
	MainActivity mainActivity;
	Context context;
	Absence absence;
	ListAbsenceAdapter adapter;
	private Button cmdSearch;
	private AbsenceService absenceService;
	private EmployeeService employeeService;
	/**
	 * Starts as a blank Employee so fillList can query before the spinner reports any selection.
	 * onItemSelected later replaces it with the picked item.
	 */
	private Employee employee = new Employee();
	Spinner spEmployee;
	ArrayAdapter<Employee> employeeAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainActivity = (MainActivity) getActivity();

		View rootView = inflater
				.inflate(
						R.layout.fragment_list_report_absence_by_employee,
						container, false);

		context = getActivity();
		// Both services are built before configureEmployee and fillList, which call them while
		// this method runs.
		absenceService = new AbsenceService(mainActivity);
		employeeService = new EmployeeService(context);

		// Must be found before fillList, which attaches the adapter to it.
		listView = (ListView) rootView.findViewById(R.id.list);
		configureEmployee(rootView);
		configureSearchAction(rootView);
		configureShareAction(rootView);
		configureReportAction(rootView);
		// Creates the adapter that the search click uses.
		fillList();

		// Propaganda
		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);

		LinearLayout layout = (LinearLayout) rootView
				.findViewById(R.id.viewPropaganda);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		return rootView;
	}

	private void configureSearchAction(View rootView) {
		// Search Action
		cmdSearch = (Button) rootView.findViewById(R.id.cmdSearch);
		cmdSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empties the adapter before reloading so rows from a previously searched employee
				// do not stay on screen.
				adapter.clear();

				adapter.clear();
				// Queries with the last employee chosen in the spinner. Choosing alone never
				// reloads the list; only this click does.
				listEntity = absenceService.listByEmployee(employee.getId());

				if (listEntity != null && listEntity.size() > 0) {
					for (Absence item : listEntity) {
						adapter.add(item);
					}
				} else if (listEntity == null) {
					listEntity = new ArrayList<Absence>();
				}

				// Redraws the list view with the rows just added.
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void configureEmployee(View view) {
		// Combo List Employees
		spEmployee = (Spinner) view.findViewById(R.id.spEmployee);

		employeeAdapter = new ArrayAdapter<Employee>(context,
				android.R.layout.simple_spinner_item,
				employeeService.listSpinner());

		employeeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spEmployee.setAdapter(employeeAdapter);
		spEmployee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				// Only stores the choice, and the visible list stays unchanged until search is
				// clicked. onNothingSelected leaves the previous employee in place.
				employee = (Employee) parent.getSelectedItem();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	private void configureShareAction(View rootView) {
		// Share PDF Action
		cmdShare = (Button) rootView.findViewById(R.id.cmdShare);
		cmdShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing needs at least one loaded absence. A null or empty list shows the
				// no-records message instead.
				if (listEntity != null && listEntity.size() > 0) {
					final Intent sharingIntent = new Intent(
							Intent.ACTION_SEND);
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources()
							.getString(R.string.lblShopReport));
					sharingIntent.setType("application/pdf");

					// Builds a fresh PDF from listEntity on every click. A null Uri means
					// generation failed and the user was already told, so no chooser opens.
					Uri uri = obterUriRelatorio();

					if (uri != null) {
						sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);

						startActivity(Intent.createChooser(sharingIntent,
								getResources().getString(
										R.string.lblShareAbsenceList)));
					}
				} else {
					CompanyAdministratorUtil.showMessage(getResources()
							.getString(R.string.lblNoRecords), mainActivity);
				}
			}
		});
	}

	private void configureReportAction(View rootView) {
		// Report PDF Action
		cmdReport = (Button) rootView.findViewById(R.id.cmdReport);
		cmdReport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the same emptiness rule as sharing, so a report is only built for one or
				// more absences.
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
		// Runs once at creation with the blank Employee's id. The adapter created here is the one
		// the search click later clears and refills.
		listEntity = absenceService.listByEmployee(employee.getId());
		adapter = new ListAbsenceAdapter(mainActivity,
				R.layout.row_item_list_absence, listEntity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				absence = (Absence) parent.getItemAtPosition(position);
			}
		});
	}

	/**
	 * Generates the PDF and asks another app to display it. A failed generation and a device with
	 * no PDF viewer both end in the same check-reader message.
	 */
	private void gerarRelatorio() {
		try {
			String filePath = gerarPDF();

			if (filePath == null) {
				CompanyAdministratorUtil.showMessage(getResources().getString(
						R.string.lblCheckReader), mainActivity);
			} else {
				File file = new File(filePath);

				try {
					Intent target = new Intent();
					target.setAction(Intent.ACTION_VIEW);

					Uri uri = Uri.fromFile(file);
					
					target.setDataAndType(uri, "application/pdf");

					target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					startActivity(target);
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
	 * Returns the generated file's path, or null when the generator throws. The exception is
	 * logged and swallowed, so callers only need the null check.
	 */
	private String gerarPDF() {
		String arquivoGerado = null;

		try {
			arquivoGerado = CompanyAdministratorUtil.getReportPdfUtil(mainActivity)
					.generateFileAbsenceList(listEntity);
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		}

		return arquivoGerado;
	}

	/**
	 * Performs the same generation as gerarRelatorio but returns a file Uri for the share intent.
	 * It returns null if the PDF could not be made.
	 */
	private Uri obterUriRelatorio() {
		Uri resultadoUri = null;

		try {
			String filePath = gerarPDF();

			if (filePath == null) {
				CompanyAdministratorUtil.showMessage(getResources().getString(
						R.string.lblCheckReader), mainActivity);
			} else {
				File file = new File(filePath);

				resultadoUri = Uri.fromFile(file);
			}
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		}

		return resultadoUri;
	}

	/** Releases the banner with the view that shows it. */
	@Override
	public void onDestroyView() {
		adView.destroy();
		super.onDestroyView();
	}
}
