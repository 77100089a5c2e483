/*
 * Shows the manage-employee menu as a list with one row per ManageEmployeeItem value. A tap on a
 * row becomes a call on MainActivity, which swaps in the absence, bonus or payment list.
 */
package com.telnofen.companyadministrator.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnofen.companyadministrator.R;
import com.telnofen.companyadministrator.activity.MainActivity;
import com.telnofen.companyadministrator.adapter.ListManageEmployeeAdapter;
import com.telnofen.companyadministrator.enumeration.ManageEmployeeItem;

import java.util.Arrays;

/**
 * Menu of what can be managed for an employee. Tapping a row asks MainActivity to open that list.
 */
public class ListManageEmployeeFragment extends Fragment {

    private ListView listView;

    /**
     * Set in onCreateView from getActivity. The cast assumes MainActivity hosts this fragment and
     * throws ClassCastException under any other activity.
     */
    MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        // Reuses the report menu's layout and row layout, so both menus look alike.
        View rootView = inflater.inflate(R.layout.fragment_list_report, container, false);

        listView = (ListView) rootView.findViewById(R.id.list);

        fillList();

        return rootView;
    }

    private void fillList() {
        // Rows follow the declaration order of ManageEmployeeItem.
        ListManageEmployeeAdapter adapter = new ListManageEmployeeAdapter(mainActivity, R.layout.row_item_list_report, Arrays.asList(ManageEmployeeItem.values()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ManageEmployeeItem item = (ManageEmployeeItem) parent.getItemAtPosition(position);

                // The three checks are separate ifs. A value that matches none of them leaves the
                // current screen in place.
                if (item.equals(ManageEmployeeItem.ABSENCES)) {
                    mainActivity.callListAbsenceScreen(true);
                }

                if (item.equals(ManageEmployeeItem.BONUS)) {
                    mainActivity.callListBonusScreen(true);
                }

                if (item.equals(ManageEmployeeItem.PAYMENTS)) {
                    mainActivity.callListPaymentScreen(true);
                }
            }
        });
    }

}
