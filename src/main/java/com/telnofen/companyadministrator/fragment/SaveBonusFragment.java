/*
 * Shows a form to enter or edit one employee bonus: an amount, a date picked from a dialog, a
 * justification and an employee chosen in a spinner. onCreateView wires every control, then loads
 * the bonus held by MainActivity when its id is above zero, or otherwise starts from a new Bonus.
 * The entity field is shared between the spinner listener, which sets the employee id, and the
 * save handler, which fills the rest, validates amount, date and employee in that order, and hands
 * it to BonusService. dtBonus is the date that save uses, mirrored in the label as day/month/year
 * text that the date button parses back. A banner ad under the form is destroyed along with the
 * view.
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
import com.telnofen.companyadministrator.model.Bonus;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.service.BonusService;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;
import com.telnofen.companyadministrator.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

public class SaveBonusFragment extends Fragment {

    /**
     * Ad unit for the banner created in onCreateView.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    private EditText txtBonusValue;
    private EditText txtJustification;
    private TextView txtBonusDate;
    /**
     * Date written on save. It starts at today and is replaced by fillDetail, the picker or the
     * clean action. The date button reads the label instead, so the label and this field are
     * changed together.
     */
    private Date dtBonus;
    /**
     * Built by the date button, then kept; PickDate hides it through this field.
     */
    private DatePickerDialog dialog = null;
    /**
     * Label tokens for day, month and year, held as strings until parsed for the dialog.
     */
    private String initialDate;
    private String initialMonth;
    private String initialYear;
    private Button cmdSave;
    private Button cmdClean;
    private Button cmdBack;
    private AdView adView;
    /**
     * Bonus being edited. It gets its employee id from the spinner listener and its other fields
     * from save. The clean action replaces it with a new Bonus.
     */
    private Bonus entity;
    private MainActivity activity;
    Spinner spEmployee;
    Context context;
    ArrayAdapter<Employee> employeeAdapter;
    Employee employee = new Employee();

    private BonusService service;
    private EmployeeService employeeService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_save_bonus, container, false);

        this.txtBonusValue = (EditText) rootView.findViewById(R.id.txtBonusValue);
        this.txtBonusDate = (TextView) rootView.findViewById(R.id.txtDtBonus);
        this.txtJustification = (EditText) rootView.findViewById(R.id.txtJustification);

        this.context = getActivity();
        this.activity = (MainActivity) getActivity();
        this.service = new BonusService(context);
        this.employeeService = new EmployeeService(context);

        // The date setup must run before fillDetail so a loaded date overwrites today, and
        // configureEmployee must run before it so the adapter and spinner exist for the search.
        configureDateBonus(rootView);
        configureEmployee(rootView);
        configureBackAction(rootView);
        configureSaveAction(rootView);
        configureCleanAction(rootView);

        // Only a bonus with a positive id is loaded as existing; in every other case a new Bonus
        // is used.
        if (activity.getBonus() != null && activity.getBonus().getId() > 0) {
            this.entity = activity.getBonus();
            fillDetail();
        } else {
            this.entity = new Bonus();
        }

        // Create the adView.
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        // The banner goes into the viewPropaganda container and is released in onDestroyView.
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
        layout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        return rootView;
    }

    private void fillDetail() {

        // Picks the first row whose employee id matches the stored one; with no match, the current
        // row stays selected.
        for (int i = 0; i < employeeAdapter.getCount(); i++) {
            if (entity.getEmployee() == employeeAdapter.getItem(i).getId()) {
                spEmployee.setSelection(i);
                break;
            }
        }

        this.txtBonusValue.setText(String.valueOf(entity.getBonusValue()));
        // dtBonus is overwritten too, so a later save keeps the stored date unless the picker
        // changes it.
        dtBonus = entity.getDtBonus();
        this.txtBonusDate.setText(DateUtil.parseDate2String(entity.getDtBonus()));
        this.txtJustification.setText(entity.getJustification());
    }

    private void configureEmployee(View view) {
        spEmployee = (Spinner) view.findViewById(R.id.spEmployee);

        // Rows come from EmployeeService.listSpinner and are labelled by each Employee's toString,
        // as ArrayAdapter does.
        employeeAdapter =
                new ArrayAdapter<Employee>(context, android.R.layout.simple_spinner_item, employeeService.listSpinner());

        employeeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spEmployee.setAdapter(employeeAdapter);

        spEmployee.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The id is copied only when a row is present; a null row leaves the previous
                // employee id on entity.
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
                // Starts over on a new Bonus so the next save does not reuse the edited one; the
                // date goes back to today and the spinner to its first row.
                entity = new Bonus();
                txtBonusValue.setText("");
                txtJustification.setText("");
                dtBonus = DateUtil.getDataAtual();
                spEmployee.setSelection(0);
                txtBonusDate.setText(DateUtil.parseDate2String(dtBonus));
            }
        });
    }

    private void configureSaveAction(View rootView) {
        this.cmdSave = (Button) rootView.findViewById(R.id.cmdSave);

        this.cmdSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String bonusValue = txtBonusValue.getText().toString();
                String justification = txtJustification.getText().toString();

                // Blank text keeps 0.0, so blank, zero and negative amounts are all refused by the
                // first check. Example: "10" becomes 10.0 and passes; "0" parses but fails.
                Double bonusDouble = 0.0;

                if (bonusValue != null && !bonusValue.trim().equals("")) {
                    try {
                        bonusDouble = Double.parseDouble(bonusValue);
                    } catch (NumberFormatException e) {
                        // Text that is no number, such as a lone ".", stays 0.0 and is refused below.
                    }
                }

                // Amount, then date, then employee: only the first failing check shows its
                // message, and the save is skipped. An employee id of 0 means none chosen.
                if (bonusDouble <= 0) {
                    CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblFillBonusValue), context);
                } else if (dtBonus == null) {
                    CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblFillDtBonus), context);
                } else if (entity.getEmployee() == 0) {
                    CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblFillEmployee), context);
                } else {

                    // The month value is DateUtil.getCompetencia of the chosen date. The same
                    // entity receives all four fields, so a repeated save without clean passes the
                    // same object again.
                    entity.setBonusMonth(DateUtil.getCompetencia(dtBonus));
                    entity.setBonusValue(bonusDouble);
                    entity.setDtBonus(dtBonus);
                    entity.setJustification(justification);

                    service.save(entity);

                    CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblSuccessfullySaved), context);

                    // Closes the soft keyboard for the window of each of the three views once the
                    // save succeeds.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(txtBonusValue.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(txtJustification.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(txtBonusDate.getWindowToken(), 0);
                }
            }
        });
    }

    private void configureDateBonus(View view) {

        Button cmdSelectDate = (Button) view.findViewById(R.id.cmdSelectDate);
        dtBonus = DateUtil.getDataAtual();

        txtBonusDate.setText(DateUtil.parseDate2String(this.dtBonus));

        cmdSelectDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The label, in day/month/year form, seeds the picker and must hold three
                // slash-separated numbers, or nextToken or parseInt throws. Example: tokens 3, 12
                // and a year give day 3 and month index 11, since DatePickerDialog months start at
                // 0.
                String preExistingDate = txtBonusDate.getText().toString();
                if (preExistingDate != null && !preExistingDate.equals("")) {
                    StringTokenizer st = new StringTokenizer(preExistingDate, "/");
                    initialDate = st.nextToken();
                    initialMonth = st.nextToken();
                    initialYear = st.nextToken();

                    // This branch builds a new dialog on every click, replacing any earlier one.
                    dialog =
                            new DatePickerDialog(v.getContext(), new PickDate(), Integer.parseInt(initialYear),
                                    Integer.parseInt(initialMonth) - 1, Integer.parseInt(initialDate));

                    dialog.updateDate(Integer.parseInt(initialYear), Integer.parseInt(initialMonth) - 1, Integer.parseInt(initialDate));
                } else {

                    // Calendar already uses zero-based months, as DatePickerDialog does, so the
                    // values pass straight through.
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
     * Takes the chosen date from the dialog and stores it in the label and in dtBonus, converting
     * the zero-based month to 1-based for both.
     */
    private class PickDate implements DatePickerDialog.OnDateSetListener {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            view.updateDate(year, monthOfYear, dayOfMonth);
            // Written without zero padding, so day 9 with month index 0 gives "9/1/" plus the
            // year, which the date button splits on "/".
            txtBonusDate.setText(new StringBuilder().append(dayOfMonth).append("/").append(monthOfYear + 1).append("/").append(year));

            dtBonus = DateUtil.getDate(dayOfMonth, monthOfYear + 1, year);

            dialog.hide();
        }
    }

    /** Releases the banner with the view that shows it. */
    @Override
    public void onDestroyView() {
        // onCreateView always creates adView, so it exists here; it is released before the
        // superclass removes the view.
        adView.destroy();
        super.onDestroyView();
    }
}
