/*
 * Displays one employee from the hosting MainActivity as read-only text, including the names of
 * its occupation and company, with a banner ad below, and offers back, edit and remove actions.
 * onCreateView finds twelve text views, casts the host, creates the employee, occupation and
 * company services and reads the employee before filling the views. fillDetail resolves the stored
 * occupation and company ids into names by calling their services, so each view creation costs two
 * lookups. Screen changes go through MainActivity, and removal needs a Yes in a confirmation
 * dialog before EmployeeService.remove runs.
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
import com.telnofen.companyadministrator.enumeration.Gender;
import com.telnofen.companyadministrator.exception.EntityWithRecordsException;
import com.telnofen.companyadministrator.model.Company;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.Occupation;
import com.telnofen.companyadministrator.service.CompanyService;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.service.OccupationService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;
import com.telnofen.companyadministrator.util.DateUtil;

public class DetailEmployeeFragment extends Fragment {

    /**
     * The host, cast to MainActivity; it supplies the employee and performs every screen switch,
     * so any other host makes the cast in onCreateView throw ClassCastException.
     */
    private MainActivity activity;

    private EmployeeService service;
    /**
     * Used only by fillDetail, to turn the ids stored on the employee into display names.
     */
    private OccupationService occupationService;
    private CompanyService companyService;

    /**
     * Read once in onCreateView; the text views hold copies of its values, so later changes to
     * this object show only after the view is created again.
     */
    private Employee entity;

    private TextView txtName;
    private TextView txtEmail;
    private TextView txtPhone;
    private TextView txtCelPhone;
    private TextView txtAddress;
    private TextView txtCity;
    private TextView txtState;
    private TextView txtZipCode;
    private TextView txtBornDate;
    private TextView txtGender;
    private TextView txtOccupation;
    private TextView txtCompany;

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
        View rootView = inflater.inflate(R.layout.fragment_detail_employee, container, false);

        txtName = (TextView) rootView.findViewById(R.id.txtName);
        txtEmail = (TextView) rootView.findViewById(R.id.txtEmail);
        txtPhone = (TextView) rootView.findViewById(R.id.txtPhone);
        txtCelPhone = (TextView) rootView.findViewById(R.id.txtCelPhone);
        txtAddress = (TextView) rootView.findViewById(R.id.txtAddress);
        txtCity = (TextView) rootView.findViewById(R.id.txtCity);
        txtState = (TextView) rootView.findViewById(R.id.txtState);
        txtZipCode = (TextView) rootView.findViewById(R.id.txtZipCode);
        txtBornDate = (TextView) rootView.findViewById(R.id.txtBornDate);
        txtGender = (TextView) rootView.findViewById(R.id.txtGender);
        txtOccupation = (TextView) rootView.findViewById(R.id.txtOccupation);
        txtCompany = (TextView) rootView.findViewById(R.id.txtCompany);

        context = this.getActivity();
        activity = (MainActivity) this.getActivity();

        service = new EmployeeService(context);
        occupationService = new OccupationService(context);
        companyService = new CompanyService(context);

        // The employee must be read before fillDetail, which dereferences it for every field.
        entity = activity.getEmployee();
        // This has to run after all twelve view lookups and after the occupation and company
        // services are created, because it uses them.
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

        // A default request with no extra targeting; loading is asynchronous, so the view is
        // returned without waiting for the ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        return rootView;
    }
    private void fillDetail(){

        txtName.setText(entity.getName());
        // DateUtil turns the stored birth date into display text; the gender is a numeric code
        // that Gender.getByCode maps to an enum constant, whose toString is shown.
        txtBornDate.setText(DateUtil.parseDate2String(entity.getDtBorn()));
        txtGender.setText(Gender.getByCode(entity.getGender().intValue()).toString());

        txtEmail.setText(entity.getEmail());
        txtPhone.setText(entity.getPhone());
        txtCelPhone.setText(entity.getCelPhone());

        txtAddress.setText(entity.getAddress());
        txtCity.setText(entity.getCity());
        txtState.setText(entity.getState());
        txtZipCode.setText(entity.getZipCode());

        // getOccupation yields the id that getOccupationById expects, not an occupation object, so
        // the name is fetched from the service each time the view is built.
        Occupation occupation = occupationService.getOccupationById(entity.getOccupation());
        txtOccupation.setText(occupation.getName());

        // The company name is resolved the same way, from the id stored on the employee through
        // CompanyService.
        Company company = companyService.getCompanyById(entity.getCompany());
        txtCompany.setText(company.getName());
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
                // Opens the save screen through the activity with the flag true; nothing is
                // changed here, and the activity still holds the employee getEmployee returned.
                activity.callSaveEmployeeScreen(true);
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
                            // skipped: the employee is kept, the not-possible message appears and
                            // the screen stays on this view.
                            service.remove(entity);

                            CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblSuccessfullyRemoved),context);

                            // Only reached after a successful remove; the message is shown, then
                            // the employee list opens with the flag true.
                            activity.callListEmployeeScreen(true);

                        } catch (EntityWithRecordsException e) {

                            CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblExclusionIsNotPossible), context);
                        }

                    }
                });

                alertDialog.setNegativeButton(getResources().getString(R.string.lblNo), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // No only closes the dialog; the employee and the screen are left as they
                        // were.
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
