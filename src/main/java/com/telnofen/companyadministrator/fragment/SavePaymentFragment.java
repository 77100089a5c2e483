/*
 * Drives a form for creating or editing a payment, with an employee spinner, a salary field and a
 * date chosen in a dialog, plus a banner ad. The form's state lives in the fields entity,
 * dtPayment and employee. The spinner listener and the save button write into entity, and the date
 * dialog writes dtPayment and the date text. onCreateView wires every control first and then, if
 * MainActivity holds a stored payment, copies it into the controls. Saving checks salary, then
 * date, then employee, before handing entity to PaymentService.
 */
package com.telnofen.companyadministrator.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.companyadministrator.R;
import com.telnofen.companyadministrator.activity.MainActivity;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.Occupation;
import com.telnofen.companyadministrator.model.Payment;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.service.OccupationService;
import com.telnofen.companyadministrator.service.PaymentService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;
import com.telnofen.companyadministrator.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class SavePaymentFragment extends Fragment {

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Built by the select-date button and read again by PickDate, which hides it once a date is
     * set.
     */
    private DatePickerDialog dialog = null;
    private EditText txtSalary;
    private Button cmdSave;
    private Button cmdClean;
    private TextView txtPaymentDate;
    /**
     * The payment the form edits: the activity's payment in edit mode, otherwise a new Payment.
     * The spinner sets its employee, save fills the rest, and clean replaces it.
     */
    private Payment entity;
    private Button cmdBack;
    private MainActivity activity;
    private PaymentService service;
    Context context;

    Spinner spEmployee;
    /**
     * Last employee picked in the spinner; only used inside the selection listener.
     */
    Employee employee = new Employee();
    private EmployeeService employeeService;
    private OccupationService occupationService;
    ArrayAdapter<Employee> employeeAdapter;
    /**
     * Day, month and year text split from the shown date, kept only to build the date dialog.
     */
    private String initialYear;
    private String initialMonth;
    private String initialDate;
    /**
     * Date that save stores; every place that sets it also writes matching text into
     * txtPaymentDate.
     */
    private Date dtPayment;
    private AdView adView;

    public SavePaymentFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_save_payment, container, false);
        txtSalary = (EditText) rootView.findViewById(R.id.txtSalary);
        txtPaymentDate = (TextView) rootView.findViewById(R.id.txtDtSalary);
        context = getActivity();
        activity = ((MainActivity) getActivity());
        service = new PaymentService(context);
        employeeService = new EmployeeService(context);
        occupationService = new OccupationService(context);
        // The configure calls must run before fillDetail, which reads employeeAdapter and
        // spEmployee, and both are only set in configureEmployee.
        configureDatePayment(rootView);
        configureEmployee(rootView);
        configureBackAction(rootView);
        configureSaveAction(rootView);
        configureCleanAction(rootView);
        // Edit mode needs a payment from the activity with an id above 0; a payment with id 0 or
        // less opens a blank form.
        if (activity.getPayment() != null && activity.getPayment().getId() > 0) {
            entity = activity.getPayment();
            fillDetail();
        } else {
            entity = new Payment();
        }

        /* Trecho para o controle do Ad*/
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        /* Fim do trecho para o controle do Ad*/
        return rootView;
    }

    /**
     * Loads the stored payment into the controls. The spinner moves to the first entry whose id
     * equals the payment's employee id, for example index 2 if that entry's id is 7. If no entry
     * matches, the selection stays where it was. The salary and date come straight from the
     * entity.
     */
    private void fillDetail() {
        for (int i = 0; i < employeeAdapter.getCount(); i++) {
            if (entity.getEmployee() == employeeAdapter.getItem(i).getId()) {
                spEmployee.setSelection(i);
                break;
            }
        }
        txtSalary.setText(String.valueOf(entity.getSalary()));
        dtPayment = entity.getDtPayment();
        txtPaymentDate.setText(DateUtil.parseDate2String(this.entity.getDtPayment()));
    }

    private void configureEmployee(final View view) {
        spEmployee = (Spinner) view.findViewById(R.id.spEmployee);
        // Spinner Drop down elements
        List<Employee> list = employeeService.listSpinner();
        // Creating adapter for spinner
        employeeAdapter = new ArrayAdapter<Employee>(context, android.R.layout.simple_spinner_item, list);
        // Drop down layout style - list view with radio button
        employeeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spEmployee.setAdapter(employeeAdapter);
        spEmployee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                // Runs on each new selection, including the one made by fillDetail or the clean
                // button.
                employee = (Employee) parent.getSelectedItem();
                if (employee != null) {
                    // The payment's own employee, selected when a stored payment opens, keeps its
                    // stored salary.
                    boolean otherEmployee = entity.getEmployee() != employee.getId();
                    entity.setEmployee(employee.getId());

                    // When another employee with an occupation id above 0 is picked, the salary
                    // field is prefilled with that occupation's salary. The user can still
                    // overwrite it before saving.
                    if (otherEmployee && employee != null && employee.getOccupation() != null && employee.getOccupation() > 0) {
                        // Assumes the service finds an occupation for that id; its salary replaces
                        // whatever the field held.
                        Occupation occupation = occupationService.getOccupationById(employee.getOccupation());
                        txtSalary.setText(String.valueOf(occupation.getSalary()));
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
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

    /**
     * Replaces entity, so later saves use a new Payment object rather than the loaded one. It also
     * empties the salary, resets the date to the current one and moves the spinner back to its
     * first entry.
     */
    private void configureCleanAction(final View rootView) {
        cmdClean = (Button) rootView.findViewById(R.id.cmdClean);
        cmdClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entity = new Payment();
                txtSalary.setText("");
                dtPayment = DateUtil.getDataAtual();
                spEmployee.setSelection(0);
                txtPaymentDate.setText(DateUtil.parseDate2String(dtPayment));
            }
        });
    }

    /**
     * On a valid form, entity is filled and saved, and the keyboard is hidden. Otherwise one
     * message is shown for the first failed check, in the order salary, date, employee.
     */
    private void configureSaveAction(final View rootView) {
        cmdSave = (Button) rootView.findViewById(R.id.cmdSave);
        cmdSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String salaryText = txtSalary.getText().toString();
                Double salary = Double.valueOf(0);
                // Empty or blank text skips parsing and keeps salary at 0.
                if (salaryText != null && !salaryText.trim().equals("")) {
                    try {
                        salary = Double.parseDouble(salaryText);
                    } catch (NumberFormatException e) {
                        // Text that is no number, such as a lone ".", stays 0 and is refused below.
                    }
                }

                // Zero and negative amounts, such as "-5", are refused like a missing salary.
                if (salary <= 0) {
                    CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblFillSalary), context);
                } else if (dtPayment == null) {
                    CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblFillDtPayment), context);
                } else if (entity.getEmployee() == 0) {
                    CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblFillEmployee), context);
                } else {
                    // The payment month is derived from the chosen date, so it always agrees with
                    // dtPayment.
                    entity.setPaymentMonth(DateUtil.getCompetencia(dtPayment));
                    entity.setSalary(salary);
                    entity.setDtPayment(dtPayment);

                    service.save(entity);
                    CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblSuccessfullySaved), context);
                    // Hides the keyboard from both inputs so the confirmation message stays
                    // visible.
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(txtSalary.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(txtPaymentDate.getWindowToken(), 0);
                }
            }
        });

    }

    /**
     * Sets the current date as the default, so a save without opening the dialog still has a date.
     * The button then opens a picker that starts at the date shown.
     */
    private void configureDatePayment(View view) {
        Button cmdSelectDate = (Button) view.findViewById(R.id.cmdSelectDate);
        dtPayment = DateUtil.getDataAtual();
        txtPaymentDate.setText(DateUtil.parseDate2String(dtPayment));
        cmdSelectDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String preExistingDate = txtPaymentDate.getText().toString();
                // The shown text must hold three slash-separated numbers, day first, as written
                // here and by PickDate. The picker counts months from 0, so a month of 3 in the
                // text becomes index 2.
                if (preExistingDate != null && !preExistingDate.equals("")) {
                    StringTokenizer st = new StringTokenizer(preExistingDate, "/");
                    initialDate = st.nextToken();
                    initialMonth = st.nextToken();
                    initialYear = st.nextToken();
                    dialog = new DatePickerDialog(v.getContext(), new PickDate(), Integer.parseInt(initialYear),
                            Integer.parseInt(initialMonth) - 1, Integer.parseInt(initialDate));

                    dialog.updateDate(Integer.parseInt(initialYear), Integer.parseInt(initialMonth) - 1,
                            Integer.parseInt(initialDate));
                } else {
                    // With no text, the picker starts at today. An existing dialog is reused and
                    // only moved to that date.
                    Calendar dtTxt = Calendar.getInstance();
                    dtTxt.setTime(DateUtil.getDataAtual());
                    if (dialog == null) {
                        dialog = new DatePickerDialog(v.getContext(), new PickDate(), dtTxt.get(Calendar.YEAR), dtTxt.get(Calendar.MONTH), dtTxt.get(Calendar.DAY_OF_MONTH));
                    }
                    dialog.updateDate(dtTxt.get(Calendar.YEAR), dtTxt.get(Calendar.MONTH), dtTxt.get(Calendar.DAY_OF_MONTH));
                }
                dialog.show();
            }
        });

    }

    /**
     * Handles the date set in the dialog.
     */
    private class PickDate implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            view.updateDate(year, monthOfYear, dayOfMonth);
            // monthOfYear is 0-based, so 1 is added. The text keeps the day/month/year order that
            // the select-date button parses back.
            txtPaymentDate.setText(new StringBuilder(String.valueOf(dayOfMonth)).append("/").append(monthOfYear + 1)
                    .append("/").append(year).toString());
            // The stored date is built from the same three numbers as the text, so the two stay in
            // step.
            dtPayment = DateUtil.getDate(dayOfMonth, monthOfYear + 1, year);
            dialog.hide();
        }
    }

    /** Releases the banner with the view that shows it. */
    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }
}
