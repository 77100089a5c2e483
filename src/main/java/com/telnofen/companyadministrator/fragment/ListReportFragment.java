/*
 * Shows a menu of report types, one row for each ReportItem constant in declaration order, and
 * opens the matching report screen through MainActivity when a row is tapped. A banner ad is added
 * below the list. Building the list also calls mainActivity.setSearchExecute(false) every time the
 * view is created.
 */
package com.telnofen.companyadministrator.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.companyadministrator.R;
import com.telnofen.companyadministrator.activity.MainActivity;
import com.telnofen.companyadministrator.adapter.ListReportAdapter;
import com.telnofen.companyadministrator.enumeration.ReportItem;

import java.util.Arrays;

public class ListReportFragment extends Fragment {

    private ListView listView;

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private AdView adView;

    /**
     * Set in onCreateView before fillList, which uses it both to build the adapter and to handle
     * taps.
     */
    MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Fails with ClassCastException unless the host activity is a MainActivity.
        mainActivity = (MainActivity) getActivity();
        View rootView = inflater.inflate(R.layout.fragment_list_report, container, false);

        listView = (ListView) rootView.findViewById(R.id.list);

        // Must run after listView is found, because fillList attaches the adapter and the click
        // listener to it.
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

    private void fillList() {
        // Arrays.asList keeps the declaration order of ReportItem.values(), so rows appear in the
        // order the enum declares.
        ListReportAdapter adapter = new ListReportAdapter(mainActivity, R.layout.row_item_list_report, Arrays.asList(ReportItem.values()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows hold ReportItem constants, so the tapped row can be cast straight back to
                // the enum.
                ReportItem reportItem = (ReportItem) parent.getItemAtPosition(position);

                // Each check compares against a different enum constant, so at most one screen
                // call runs per tap; a constant with no matching check does nothing.
                if (reportItem.equals(ReportItem.INCOME)) {
                    // Every navigation call passes true to its MainActivity screen method.
                    mainActivity.callListReportIncomeScreen(true);
                }

                if (reportItem.equals(ReportItem.SERVICES_BY_EMPLOYEE)) {
                    mainActivity.callListReportServicesByEmployeeScreen(true);
                }

                if (reportItem.equals(ReportItem.SERVICES_BY_CUSTOMER)) {
                    mainActivity.callListReportServicesByCustomerScreen(true);
                }

                if (reportItem.equals(ReportItem.SERVICES_BY_MONTH)) {
                    mainActivity.callListReportServicesByMonthScreen(true);
                }

                if (reportItem.equals(ReportItem.ABSENCES_BY_EMPLOYEE)) {
                    mainActivity.callListReportAbsencesByEmployeeScreen(true);
                }

                if (reportItem.equals(ReportItem.ABSENCES_BY_MONTH)) {
                    mainActivity.callListReportAbsencesByMonthScreen(true);
                }

                if (reportItem.equals(ReportItem.BONUS_BY_EMPLOYEE)) {
                    mainActivity.callListReportBonusByEmployeeScreen(true);
                }

                if (reportItem.equals(ReportItem.BONUS_BY_MONTH)) {
                    mainActivity.callListReportBonusByMonthScreen(true);
                }

                if (reportItem.equals(ReportItem.PAYMENTS_BY_EMPLOYEE)) {
                    mainActivity.callListReportPaymentByEmployeeScreen(true);
                }

                if (reportItem.equals(ReportItem.PAYMENTS_BY_MONTH)) {
                    mainActivity.callListReportPaymentByMonthScreen(true);
                }
            }
        });

        // Runs once per view creation, after the click listener is attached, whether or not a row
        // is ever tapped.
        mainActivity.setSearchExecute(false);
    }

    /** Releases the banner with the view that shows it. */
    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }
}
