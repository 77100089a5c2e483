/*
 * Lists the services recorded for one month picked from a spinner, and can turn that list into a
 * PDF to open in a viewer or send through a share chooser. onCreateView sets up the month spinner
 * and the search, share and report buttons, fills the list once through fillList and attaches a
 * banner ad. The spinner only records the chosen Month, and the search button queries services by
 * that month and refills the adapter in place. Both report and share depend on listEntity holding
 * rows, and each press produces a fresh PDF through gerarPDF from the current listEntity.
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
import com.telnofen.companyadministrator.model.Month;
import com.telnofen.companyadministrator.model.Service;
import com.telnofen.companyadministrator.service.MonthService;
import com.telnofen.companyadministrator.service.ServiceService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListReportServiceByMonthFragment extends Fragment {

    /**
     * Ad unit for the banner; onCreateView sets it before the ad is loaded.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    private AdView adView;

    private Button cmdSearch;
    private Button cmdShare;
    private Button cmdReport;
    /**
     * Services from the latest month query, read by the report and share buttons, which both treat
     * null or empty as no records.
     */
    private List<Service> listEntity;

    /**
     * Begins as a blank Month so the first query has a value from getMonth before the spinner
     * reports any selection.
     */
    private Month month = new Month();

    private ServiceService serviceService;
    private MonthService monthService;
    ArrayAdapter<Month> monthAdapter;
    /**
     * Only fillList builds this adapter, and the search listener uses it, so fillList must have
     * run before a search.
     */
    ListServiceAdapter adapter;
    Context context;

    MainActivity mainActivity;

    private ListView listView;
    Service service;

    Spinner spMonth;

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {

        // Casting requires MainActivity as the host; another host makes this throw
        // ClassCastException.
        mainActivity = (MainActivity) getActivity();

        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(
                R.layout.fragment_list_report_service_by_month, container, false);

        context = getActivity();
        serviceService = new ServiceService(mainActivity);
        monthService = new MonthService(context);
        listView = (ListView) rootView.findViewById(R.id.list);

        // Listeners set up here act only on later clicks, while fillList runs before the view is
        // returned, so adapter is ready when search is first pressed.
        this.configureMonth(rootView);
        this.configureSearchAction(rootView);
        this.configureShareAction(rootView);
        this.configureReportAction(rootView);

        this.fillList();

        // The banner is created in code, given the standard banner size, placed in the
        // viewPropaganda container and then asked to load an ad.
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
        cmdSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing first means a month with no services shows an empty list instead of the
                // previous month's rows.
                adapter.clear();
                adapter.clear();

                // Queries with the getMonth value of the last chosen Month; for example, five
                // matching services yield five rows added in the loop.
                listEntity = serviceService.listByMonth(month.getMonth());

                if (listEntity != null && listEntity.size() > 0) {
                    for (Service service : listEntity) {
                        adapter.add(service);
                    }
                } else if (listEntity == null) {
                    // A null result becomes an empty list, so the rows stay empty and the report
                    // and share buttons fall back to the no-records message.
                    listEntity = new ArrayList<Service>();
                }
                // One redraw after all rows are added.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void configureMonth(View v) {
        spMonth = (Spinner) v.findViewById(R.id.spMonth);

        monthAdapter = new ArrayAdapter<Month>(context,android.R.layout.simple_spinner_item,
                monthService.listSpinner());
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMonth.setAdapter(monthAdapter);

        spMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Stores the choice only; the list changes when search is pressed.
                month = (Month) parent.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void configureShareAction(View rootView) {
        cmdShare = (Button) rootView.findViewById(R.id.cmdShare);
        cmdShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no loaded services nothing is generated and the no-records message is
                // shown.
                if (listEntity != null && listEntity.size() > 0) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.lblShopReport));
                    intent.setType("application/pdf");
                    // Builds the PDF at this point; when it returns null the check-reader message
                    // was already shown and no chooser is started.
                    Uri uriRelatorio = obterUriRelatorio();

                    if(uriRelatorio!=null) {

                        intent.putExtra(Intent.EXTRA_STREAM, uriRelatorio);
                        startActivity(Intent.createChooser(intent,
                                getResources().getString(R.string.lblShareServiceList)));
                    }
                }else{
                    CompanyAdministratorUtil.showMessage(
                        ListReportServiceByMonthFragment.this.getResources().getString(
                            R.string.lblNoRecords), mainActivity);
                }
            }
        });
    }

    private void configureReportAction(View rootView) {
        cmdReport = (Button) rootView.findViewById(R.id.cmdReport);
        cmdReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listEntity != null && listEntity.size() > 0) {
                    gerarRelatorio();
                }else{
                    CompanyAdministratorUtil.showMessage(
                        ListReportServiceByMonthFragment.this.getResources().getString(
                            R.string.lblNoRecords), mainActivity);
                }
            }
        });
    }

    private void fillList() {

        // Initial query using the month field as it stands now, which is the blank Month unless
        // the spinner has already reported a choice.
        listEntity = serviceService.listByMonth(month.getMonth());
        // This single adapter instance is reused by every search, which only swaps its rows.
        adapter = new ListServiceAdapter(
            mainActivity, R.layout.row_item_list_service, listEntity);

        listView.setAdapter(adapter);
        listView
        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                AdapterView<?> parent, View view, int position,
                long id) {

                service =
                    (Service) parent.getItemAtPosition(position);
            }
        });
    }

    /**
     * Método para abrir o relatório em PDF.
     */
    private void gerarRelatorio() {
        try {
            // A null path signals that the generator failed, so the check-reader message replaces
            // opening a viewer.
            String filePdf = gerarPDF();
            if (filePdf == null) {
                CompanyAdministratorUtil.showMessage(this.getResources().getString(R.string.lblCheckReader), mainActivity);
            } else {
                File file = new File(filePdf);
                try {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    // The PDF goes out as a file Uri tagged with the PDF MIME type so Android can
                    // route it to a PDF viewer.
                    Uri uri = Uri.fromFile(file);
                    intent.setDataAndType(uri, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (ActivityNotFoundException ne) {
                    // Shown when no app can view PDFs; the exception is also logged.
                    CompanyAdministratorUtil.showMessage(this.getResources().getString(R.string.lblCheckReader), mainActivity);
                    Log.e("Company Manager Free", ne.getMessage(), ne);
                }
            }
        } catch (Exception e) {
            // Other failures are logged only, with no message to the user.
            Log.e("Company Manager Free", e.getMessage(), e);
        }
    }

    /**
     * Método para gerar o relatório em PDF.
     */
    private String gerarPDF() {

        // Left null when generation throws; callers check for null to detect failure.
        String filePdf = null;

        try {
            // Writes the current listEntity to a PDF file and returns its path.
            filePdf = CompanyAdministratorUtil.getReportPdfUtil(mainActivity).generateFileServiceList(listEntity);
        } catch (Exception e) {
            Log.e("Company Manager Free", e.getMessage(), e);
        }
        return filePdf;
    }

    /**
     * Retorna a Uri do relatório.
     */
    private Uri obterUriRelatorio() {

        // Stays null if generation fails or the Uri cannot be built.
        Uri uriRelatorio = null;

        try {
            String filePdf = gerarPDF();
            if (filePdf == null) {
                CompanyAdministratorUtil.showMessage(this.getResources().getString(R.string.lblCheckReader), mainActivity);
            } else {
                File arquivo = new File(filePdf);
                uriRelatorio = Uri.fromFile(arquivo);
            }
        } catch (Exception e) {
            Log.e("Company Manager Free", e.getMessage(), e);
        }

        return uriRelatorio;
    }

    /** Releases the banner with the view that shows it. */
    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }
}
