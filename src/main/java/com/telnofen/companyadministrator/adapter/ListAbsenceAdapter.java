/*
 * Turns a list of Absence records into list rows. getView reuses a recycled row or inflates a new
 * one, then fills three text fields. They hold the employee's name, the absence date formatted by
 * DateUtil, and the numeric absence value. The name comes from looking up the record's employee id
 * through the EmployeeService created in the constructor.
 */
package com.telnofen.companyadministrator.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telnofen.companyadministrator.R;
import com.telnofen.companyadministrator.model.Absence;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.util.DateUtil;

import java.util.List;

@SuppressLint("NewApi")
public class ListAbsenceAdapter extends ArrayAdapter<Absence> {
	Context 		mContext;
	int 			layoutResourceId;
	List<Absence> 	data = null;
	EmployeeService	employeeService;
	
	/**
	 * The context must be an Activity, because getView casts it to reach the layout inflater. The
	 * same list reference goes to ArrayAdapter and to the data field, so positions in both always
	 * match.
	 */
	public ListAbsenceAdapter(Context mContext, int layoutResourceId,
			List<Absence> data) {
		super(mContext, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.employeeService = new EmployeeService(mContext);
		this.data = data;
	}
	
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
	
		if (row == null) {
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
		}
		
		Absence objectItem = data.get(position);

		TextView 	txtEmployee = (TextView) row.findViewById(R.id.txtEmployee);
		TextView 	txtDtAbsence = (TextView) row.findViewById(R.id.txtDtAbsense);
		TextView 	txtAbsenceValue = (TextView) row.findViewById(R.id.txtAbsenseValue);

		// This is one service lookup for every row drawn, and the result is read with no null
		// check, so the record's employee id must resolve to an employee.
		Employee employee = employeeService.getEmployeeById(objectItem.getEmployee());
		
		txtEmployee.setText(employee.getName());
		txtDtAbsence.setText(DateUtil.parseDate2String(objectItem.getDtAbsence()));
		txtAbsenceValue.setText(String.valueOf(objectItem.getAbsenceValue()));
		 
		return row;
	}
}
