/*
 * Displays one payment from the hosting MainActivity, showing its date, amount and the name of the
 * employee it belongs to, with a banner ad below, and offers back, edit and remove actions.
 * onCreateView finds the three text views, casts the host, creates the payment and employee
 * services and reads the payment before fillDetail runs. fillDetail resolves the stored employee
 * id into a name through EmployeeService. Screen changes go through MainActivity, and removal
 * needs a Yes in a confirmation dialog.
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
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.Payment;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.service.PaymentService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;
import com.telnofen.companyadministrator.util.DateUtil;

public class DetailPaymentFragment extends Fragment {

    /**
     * The host, cast to MainActivity; it supplies the payment and performs every screen switch, so
     * any other host makes the cast in onCreateView throw ClassCastException.
     */
    private MainActivity activity;

    private PaymentService service;
    /**
     * Used only by fillDetail, to turn the employee id stored on the payment into a name.
     */
    private EmployeeService employeeService;

    /**
     * Read once in onCreateView; the text views hold copies of its values, so later changes show
     * only after the view is created again.
     */
    private Payment entity;

    private TextView txtPaymentDate;
    private TextView txtSalary;
    private TextView txtEmployee;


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
        View rootView = inflater.inflate(R.layout.fragment_detail_payment, container, false);

        txtPaymentDate = (TextView) rootView.findViewById(R.id.txtPaymentDate);

        txtSalary = (TextView) rootView.findViewById(R.id.txtSalary);
        txtEmployee = (TextView) rootView.findViewById(R.id.txtEmployee);

        context = this.getActivity();
        activity = (MainActivity) this.getActivity();

        service = new PaymentService(context);
        employeeService = new EmployeeService(context);

        // The payment and both services must exist before fillDetail, which uses all of them.
        entity = activity.getPayment();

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

        // getEmployee yields the id that getEmployeeById expects, so the employee name is fetched
        // from the service each time the view is built.
        Employee employee = employeeService.getEmployeeById(entity.getEmployee());

        txtEmployee.setText(employee.getName());
        // String.valueOf gives the plain Java text of the amount with no currency or locale
        // formatting; for a double of 1500 that is "1500.0".
        txtSalary.setText(String.valueOf(entity.getSalary()));
        txtPaymentDate.setText(DateUtil.parseDate2String(entity.getDtPayment()));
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
                // still holds the payment getPayment returned.
                activity.callSavePaymentScreen(true);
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

                        // Unlike the other detail screens, this handler catches nothing: when
                        // remove returns, the success message is shown and the payment list opens
                        // with the flag true.
                        service.remove(entity);

                        CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblSuccessfullyRemoved),context);

                        activity.callListPaymentScreen(true);
                    }
                });

                alertDialog.setNegativeButton(getResources().getString(R.string.lblNo), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // No only closes the dialog; the payment and the screen are left as they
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
