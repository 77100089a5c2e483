/*
 * Displays one occupation from the hosting MainActivity, showing its name, salary and observation,
 * with a banner ad below, and offers back, edit and remove actions. onCreateView finds the three
 * text views, casts the host, creates an OccupationService and reads the occupation before
 * fillDetail copies its values into the views. Screen changes go through MainActivity, and removal
 * needs a Yes in a confirmation dialog before OccupationService.remove runs.
 */
package com.telnofen.companyadministrator.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.companyadministrator.R;
import com.telnofen.companyadministrator.activity.MainActivity;
import com.telnofen.companyadministrator.exception.EntityWithRecordsException;
import com.telnofen.companyadministrator.model.Occupation;
import com.telnofen.companyadministrator.service.OccupationService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;

public class DetailOccupationFragment extends Fragment {

    /**
     * The host, cast to MainActivity; it supplies the occupation and performs every screen switch,
     * so any other host makes the cast in onCreateView throw ClassCastException.
     */
    private MainActivity activity;

    private OccupationService service;

    /**
     * Read once in onCreateView; the text views hold copies of its values, so later changes show
     * only after the view is created again.
     */
    private Occupation entity;

    private TextView txtName;
    private TextView txtObservation;
    private TextView txtSalary;


    private Button cmdBack;
    private Button cmdUpdate;
    private Button cmdRemove;

    Context context;

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private AdView adView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_detail_occupation, container, false);

        txtName = (TextView) rootView.findViewById(R.id.txtName);

        txtObservation = (TextView) rootView.findViewById(R.id.txtObservation);
        txtSalary = (TextView) rootView.findViewById(R.id.txtSalary);

        context = this.getActivity();
        activity = (MainActivity) this.getActivity();
        service = new OccupationService(context);

        // The occupation must be read before fillDetail, which dereferences it.
        entity = activity.getOccupation();
        fillDetail();

        configureBackAction(rootView);
        configureUpdateAction(rootView);
        configureRemoveAction(rootView);

        // The banner is built in code and placed in the viewPropaganda container; the Mobile Ads
        // SDK needs size and ad unit set before loadAd is called.
        adView = new AdView(this.getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);

        layout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        return rootView;
    }

    private void fillDetail(){

        txtName.setText(entity.getName());
        // String.valueOf gives the plain Java text of the salary with no currency or locale
        // formatting; for a double of 1500 that is "1500.0".
        txtSalary.setText(String.valueOf(entity.getSalary()));

        txtObservation.setText(entity.getObservation());
    }

    private void configureBackAction(View rootView) {

        cmdBack = (Button) rootView.findViewById(R.id.cmdBack);

        cmdBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.backScreen();
            }
        });
    }
    private void configureUpdateAction(View rootView) {

        cmdUpdate = (Button) rootView.findViewById(R.id.cmdUpdate);

        cmdUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the save screen through the activity with the flag true; the activity
                // still holds the occupation getOccupation returned.
                activity.callSaveOccupationScreen(true);
            }
        });
    }
    private void configureRemoveAction(View rootView) {

        cmdRemove = (Button) rootView.findViewById(R.id.cmdRemove);

        cmdRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removal always asks first; the record is touched only if the user picks Yes.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                alertDialog.setTitle(getResources().getString(R.string.lblConfirmRemove));

                alertDialog.setMessage(getResources().getString(R.string.lblDoYouWantRemove));

                alertDialog.setPositiveButton(getResources().getString(R.string.lblYes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        try {

                            // If remove throws EntityWithRecordsException, the next two lines are
                            // skipped: the occupation is kept, the not-possible message appears
                            // and the screen stays on this view.
                            service.remove(entity);

                            CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblSuccessfullyRemoved),context);

                            activity.callListOccupationScreen(true);

                        } catch (EntityWithRecordsException e) {

                            CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblExclusionIsNotPossible), context);
                        }
                    }
                });

                alertDialog.setNegativeButton(getResources().getString(R.string.lblNo), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // No only closes the dialog; the occupation and the screen are left as
                        // they were.
                        dialog.cancel();
                    }
                });

                alertDialog.show();
            }
        });
    }

    /** Releases the banner with the view that shows it. */
    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }
}
