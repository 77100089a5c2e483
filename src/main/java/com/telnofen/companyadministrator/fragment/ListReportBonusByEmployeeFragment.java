/*
 * Shows the bonuses recorded for one employee picked from a spinner, and can export that list as a
 * PDF to open or share. onCreateView wires the spinner and three buttons, loads an initial list,
 * and adds a banner ad at the bottom. The spinner only updates the employee field; the list
 * reloads when Search is pressed, which replaces listEntity and refills the adapter. Share and
 * Report both read listEntity, refuse to act when it is null or empty, and build a new PDF from it
 * through gerarPDF on every press.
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
import com.telnofen.companyadministrator.adapter.ListBonusAdapter;
import com.telnofen.companyadministrator.model.Bonus;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.service.BonusService;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListReportBonusByEmployeeFragment extends Fragment {

    private ListView listView;
    /**
     * Latest query result, shared by the search, share and report handlers; after any search it is
     * non-null, because a null result is replaced with an empty list.
     */
    private List<Bonus> listEntity;
    private Button cmdSearch;
    private Button cmdShare;
    private Button cmdReport;

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private AdView adView;

    ListBonusAdapter adapter;
    ArrayAdapter<Employee> employeeAdapter;
    Bonus bonus;
    /**
     * Employee currently chosen in the spinner; Search and the initial load both query by its id.
     */
    private Employee employee;
    MainActivity mainActivity;
    private BonusService bonusService;
    Spinner spEmployee;
    private EmployeeService employeeService;
    Context context;

    public ListReportBonusByEmployeeFragment() {
        // fillList reads employee.getId() inside onCreateView, so the field needs an object before
        // the spinner reports any selection.
        employee = new Employee();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host must be a MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) getActivity();
        View rootView = inflater.inflate(R.layout.fragment_list_report_bonus_by_employee, container, false);

        // context must be set here, because configureEmployee uses it to build the spinner
        // adapter.
        context = getActivity();
        bonusService = new BonusService(mainActivity);
        employeeService = new EmployeeService(context);

        listView = (ListView) rootView.findViewById(R.id.list);

        // The button listeners use adapter, which only fillList creates; this order still works
        // because the listeners run only on later clicks, after fillList has run.
        configureEmployee(rootView);
        configureSearchAction(rootView);
        configureShareAction(rootView);
        configureReportAction(rootView);
        fillList();

        // Create an ad.
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);

        // Add the AdView to the view hierarchy.
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
        layout.addView(adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad.
        adView.loadAd(adRequest);
        return rootView;
    }

    private void configureSearchAction(View rootView) {
        cmdSearch = (Button) rootView.findViewById(R.id.cmdSearch);
        cmdSearch.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Empties the visible rows before the new result is added back one item at a time.
                adapter.clear();
                adapter.clear();

                // The query runs with whatever employee the spinner last reported, not with the
                // list's previous contents.
                listEntity = bonusService.listByEmployee(employee.getId());
                // A null or empty result leaves the adapter empty; the null case becomes an empty
                // list so that later size checks see zero records.
                if (listEntity == null || listEntity.size() <= 0) {
                    if (listEntity == null) {
                        listEntity = new ArrayList<Bonus>();
                    }
                } else {
                    for (Bonus item : listEntity) {
                        adapter.add(item);
                    }
                }

                // Redraws the list once, after all items have been added.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void configureEmployee(View view) {
        spEmployee = (Spinner) view.findViewById(R.id.spEmployee);
        // Entries come from employeeService.listSpinner(); ArrayAdapter shows each Employee
        // through its toString().
        employeeAdapter = new ArrayAdapter<Employee>(context, android.R.layout.simple_spinner_item, employeeService.listSpinner());
        employeeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEmployee.setAdapter(employeeAdapter);
        spEmployee.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only records the choice; the list is not reloaded until Search is pressed.
                employee = (Employee) parent.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void configureShareAction(View rootView) {
        cmdShare = (Button) rootView.findViewById(R.id.cmdShare);
        cmdShare.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // With no records, a message is shown and no PDF is generated.
                if (listEntity != null && listEntity.size() > 0) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);

                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.lblShopReport));

                    sharingIntent.setType("application/pdf");

                    // Each press builds a new PDF; when that fails, obterUriRelatorio has already
                    // shown a message and returns null, so no chooser opens.
                    Uri uri = obterUriRelatorio();
                    if (uri != null) {
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        // Wraps the send intent in a chooser titled with lblShareBonusList, so the
                        // user picks the target app.
                        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.lblShareBonusList)));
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
                // Same guard as Share: a report is produced only when the last result has at least
                // one bonus.
                if (listEntity != null && listEntity.size() > 0) {
                    gerarRelatorio();
                } else {
                    CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblNoRecords), mainActivity);
                }
            }
        });
    }

    private void fillList() {
        // Initial load, using the employee object set in the constructor.
        listEntity = bonusService.listByEmployee(employee.getId());
        // The adapter starts out with the same list that listEntity refers to.
        adapter = new ListBonusAdapter(mainActivity, R.layout.row_item_list_bonus, listEntity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped bonus in the bonus field.
                bonus = (Bonus) parent.getItemAtPosition(position);
            }
        });
    }

    private void gerarRelatorio() {
        try {
            // A null path means gerarPDF caught an exception; the user sees the lblCheckReader
            // message instead.
            String pdfPath = gerarPDF();

            if (pdfPath == null) {
                CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblCheckReader), mainActivity);
            } else {
                File file = new File(pdfPath);
                try {
                    Intent pdfIntent = new Intent();
                    pdfIntent.setAction(android.content.Intent.ACTION_VIEW);

                    Uri fileUri = Uri.fromFile(file);
                    pdfIntent.setDataAndType(fileUri, "application/pdf");
                    // Asks the system to open a PDF viewer on the generated file through
                    // ACTION_VIEW.
                    pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {
                    CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblCheckReader), mainActivity);

                    Log.e("Company Manager Free", e.getMessage(), e);
                }
            }
        } catch (Exception e) {
            Log.e("Company Manager Free", e.getMessage(), e);
        }
    }

    private String gerarPDF() {
        String path = null;
        try {
            // Writes listEntity to a PDF and returns its path; any exception is logged and yields
            // null, which both callers treat as failure.
            path = CompanyAdministratorUtil.getReportPdfUtil(mainActivity).generateFileBonusList(listEntity);
        } catch (Exception e) {
            Log.e("Company Manager Free", e.getMessage(), e);
        }
        return path;
    }

    private Uri obterUriRelatorio() {
        Uri resultadoUri = null;
        try {
            String pdfPath = gerarPDF();

            if (pdfPath == null) {
                CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblCheckReader), mainActivity);
            } else {
                File file = new File(pdfPath);

                // Turns the generated path into a file URI for EXTRA_STREAM; stays null when
                // generation failed or threw.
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
