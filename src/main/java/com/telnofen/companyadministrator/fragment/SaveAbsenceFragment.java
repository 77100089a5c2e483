/*
 * Shows a form to enter or edit one employee absence: an amount, a date picked from a dialog, a
 * justification and an employee chosen in a spinner. onCreateView wires every control first, then
 * either loads the absence held by MainActivity into the form (when its id is above zero) or
 * starts from a new Absence. The entity field is shared: the spinner listener writes its employee
 * id, and the save handler fills the other fields, checks amount, date and employee in that order,
 * and passes it to AbsenceService. dtAbsence holds the date that save uses, while the label shows
 * it as day/month/year text that the date button parses back. A banner ad sits below the form and
 * is destroyed with the view.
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
import com.telnofen.companyadministrator.model.Absence;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.service.AbsenceService;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;
import com.telnofen.companyadministrator.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

public class SaveAbsenceFragment extends Fragment {

    /**
     * Ad unit that the banner built in onCreateView requests ads for.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    private EditText txtAbsenceValue;
    private EditText txtJustification;
    private TextView txtAbsenceDate;
    /**
     * Date stored on save. configureDateAbsence sets it to today, and fillDetail, the picker and
     * the clean action replace it. The date button reads the label text, not this field, so the
     * two are always updated together.
     */
    private Date dtAbsence;
    /**
     * Built by the date button and kept between clicks; PickDate hides it through this field.
     */
    private DatePickerDialog dialog = null;
    /**
     * Day, month and year tokens split from the label, kept as strings until parsed for the
     * dialog.
     */
    private String initialDate;
    private String initialMonth;
    private String initialYear;
    private Button cmdSave;
    private Button cmdClean;
    private Button cmdBack;
    private AdView adView;
    /**
     * Absence being edited. The spinner listener sets its employee id, and save fills the
     * remaining fields before passing it on. The clean action swaps in a fresh Absence.
     */
    private Absence entity;
    private MainActivity activity;
    Spinner spEmployee;
    Context context;
    ArrayAdapter<Employee> employeeAdapter;
    Employee employee = new Employee();

    private AbsenceService service;
    private EmployeeService employeeService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_save_absence, container, false);

        this.txtAbsenceValue = (EditText) rootView.findViewById(R.id.txtAbsenceValue);
        this.txtAbsenceDate = (TextView) rootView.findViewById(R.id.txtDtAbsence);
        this.txtJustification = (EditText) rootView.findViewById(R.id.txtJustification);

        this.context = getActivity();
        this.activity = (MainActivity) getActivity();
        this.service = new AbsenceService(context);
        this.employeeService = new EmployeeService(context);

        // Order matters: the date setup sets dtAbsence to today before fillDetail may overwrite
        // it, and configureEmployee must build the adapter and spinner before fillDetail searches
        // them.
        configureDateAbsence(rootView);
        configureEmployee(rootView);
        configureBackAction(rootView);
        configureSaveAction(rootView);
        configureCleanAction(rootView);

        // Only an absence with a positive id is loaded as existing; any other case starts a new
        // Absence.
        if (activity.getAbsence() != null && activity.getAbsence().getId() > 0) {
            this.entity = activity.getAbsence();
            fillDetail();
        } else {
            this.entity = new Absence();
        }

        // Create the adView.
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        // The banner is added to the layout's viewPropaganda container and released in
        // onDestroyView.
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
        layout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        return rootView;
    }

    private void fillDetail() {

        // Selects the first spinner row whose employee id equals the stored one; if no row
        // matches, the spinner keeps its current row.
        for (int i = 0; i < employeeAdapter.getCount(); i++) {
            if (entity.getEmployee() == employeeAdapter.getItem(i).getId()) {
                spEmployee.setSelection(i);
                break;
            }
        }

        this.txtAbsenceValue.setText(String.valueOf(entity.getAbsenceValue()));
        // dtAbsence is overwritten as well, so saving again keeps the stored date unless the
        // picker changes it.
        dtAbsence = entity.getDtAbsence();
        this.txtAbsenceDate.setText(DateUtil.parseDate2String(entity.getDtAbsence()));
        this.txtJustification.setText(entity.getJustification());
    }

    private void configureEmployee(View view) {
        spEmployee = (Spinner) view.findViewById(R.id.spEmployee);

        // Rows come from EmployeeService.listSpinner; ArrayAdapter shows each Employee through its
        // toString.
        employeeAdapter =
                new ArrayAdapter<Employee>(context, android.R.layout.simple_spinner_item, employeeService.listSpinner());

        employeeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spEmployee.setAdapter(employeeAdapter);

        spEmployee.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row through getSelectedItem; the id goes into entity only when an item
                // is present, so a null row leaves the earlier id in place.
                employee = (Employee) parent.getSelectedItem();
                if (employee != null) {
                    entity.setEmployee(employee.getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
    }

    private void configureBackAction(View rootView) {
        this.cmdBack = (Button) rootView.findViewById(R.id.cmdBack);

        this.cmdBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.backScreen();
            }
        });
    }

    private void configureCleanAction(View rootView) {
        this.cmdClean = (Button) rootView.findViewById(R.id.cmdClean);

        this.cmdClean.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Drops the edited absence so the next save works on a new Absence, then resets
                // the date to today and the spinner to its first row.
                entity = new Absence();
                txtAbsenceValue.setText("");
                txtJustification.setText("");
                dtAbsence = DateUtil.getDataAtual();
                spEmployee.setSelection(0);
                txtAbsenceDate.setText(DateUtil.parseDate2String(dtAbsence));
            }
        });
    }

    private void configureSaveAction(View rootView) {
        this.cmdSave = (Button) rootView.findViewById(R.id.cmdSave);

        this.cmdSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String absenceValue = txtAbsenceValue.getText().toString();
                String justification = txtJustification.getText().toString();

                // Stays 0.0 for blank text, so blank, zero and negative amounts all fail the first
                // check. Example: "1.5" parses to 1.5 and passes; "-2" parses but is refused.
                Double absenceDouble = 0.0;

                if (absenceValue != null && !absenceValue.trim().equals("")) {
                    try {
                        absenceDouble = Double.parseDouble(absenceValue);
                    } catch (NumberFormatException e) {
                        // Text that is no number, such as a lone ".", stays 0.0 and is refused below.
                    }
                }

                // Checks run in the order amount, date, employee; only the first failing one shows
                // its message, and nothing is saved. An employee id of 0 counts as none chosen.
                if (absenceDouble <= 0) {
                    CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblFillAbsenceValue), context);
                } else if (dtAbsence == null) {
                    CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblFillDtAbsence), context);
                } else if (entity.getEmployee() == 0) {
                    CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblFillEmployee), context);
                } else {

                    // The month value comes from DateUtil.getCompetencia of the chosen date. All
                    // four fields are set on the same entity, so saving again without clean passes
                    // the same object again.
                    entity.setAbsenceMonth(DateUtil.getCompetencia(dtAbsence));
                    entity.setAbsenceValue(absenceDouble);
                    entity.setDtAbsence(dtAbsence);
                    entity.setJustification(justification);

                    service.save(entity);

                    CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblSuccessfullySaved), context);

                    // After a successful save, the soft keyboard is closed for the window of each
                    // of the three views.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(txtAbsenceValue.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(txtJustification.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(txtAbsenceDate.getWindowToken(), 0);
                }
            }
        });
    }

    private void configureDateAbsence(View view) {

        Button cmdSelectDate = (Button) view.findViewById(R.id.cmdSelectDate);
        dtAbsence = DateUtil.getDataAtual();

        txtAbsenceDate.setText(DateUtil.parseDate2String(this.dtAbsence));

        cmdSelectDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Seeds the picker from the label in day/month/year form. The label must hold
                // three slash-separated numeric tokens, or nextToken or parseInt throws. Example:
                // tokens 15, 8 and a year give day 15 and month index 7, because DatePickerDialog
                // counts months from 0.
                String preExistingDate = txtAbsenceDate.getText().toString();
                if (preExistingDate != null && !preExistingDate.equals("")) {
                    StringTokenizer st = new StringTokenizer(preExistingDate, "/");
                    initialDate = st.nextToken();
                    initialMonth = st.nextToken();
                    initialYear = st.nextToken();

                    // Each click in this branch builds a new dialog that replaces any earlier one.
                    dialog =
                            new DatePickerDialog(v.getContext(), new PickDate(), Integer.parseInt(initialYear),
                                    Integer.parseInt(initialMonth) - 1, Integer.parseInt(initialDate));

                    dialog.updateDate(Integer.parseInt(initialYear), Integer.parseInt(initialMonth) - 1, Integer.parseInt(initialDate));
                } else {

                    // Calendar months are zero-based, as DatePickerDialog expects, so no shift is
                    // needed here.
                    Calendar dtTxt = Calendar.getInstance();
                    dtTxt.setTime(DateUtil.getDataAtual());

                    // Only reached when the label is empty. The dialog is created once, reused,
                    // and reset to today on each click.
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
     * Receives the chosen date from the dialog, writes it to the label and to dtAbsence, and
     * shifts the zero-based month to 1-based for both.
     */
    private class PickDate implements DatePickerDialog.OnDateSetListener {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            view.updateDate(year, monthOfYear, dayOfMonth);
            // No zero padding: day 5 with month index 2 becomes "5/3/" followed by the year, which
            // the date button's tokenizer reads back.
            txtAbsenceDate.setText(new StringBuilder().append(dayOfMonth).append("/").append(monthOfYear + 1).append("/").append(year));

            dtAbsence = DateUtil.getDate(dayOfMonth, monthOfYear + 1, year);

            dialog.hide();
        }
    }

    /** Releases the banner with the view that shows it. */
    @Override
    public void onDestroyView() {
        // onCreateView always creates adView, so it exists whenever a view does; it is released
        // before the superclass tears the view down.
        adView.destroy();
        super.onDestroyView();
    }
}
