/*
 * Turns a list of Bonus records into list rows. getView reuses a recycled row or inflates a new
 * one from the given layout. It shows the employee's name, the bonus date formatted by DateUtil,
 * and the bonus value. The name is found by passing the record's employee id to the
 * EmployeeService that the constructor creates.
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
import com.telnofen.companyadministrator.model.Bonus;
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.util.DateUtil;

import java.util.List;

@SuppressLint("NewApi")
public class ListBonusAdapter extends ArrayAdapter<Bonus> {
	Context 		mContext;
	int 			layoutResourceId;
	List<Bonus> 	data = null;
	EmployeeService	employeeService;
	
	/**
	 * The context must be an Activity, because getView casts it to obtain the layout inflater. The
	 * data list is the same reference handed to ArrayAdapter.
	 */
	public ListBonusAdapter(Context mContext, int layoutResourceId,
			List<Bonus> data) {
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
		
		Bonus objectItem = data.get(position);

		TextView 	txtEmployee = (TextView) row.findViewById(R.id.txtEmployee);
		TextView 	txtDtBonus = (TextView) row.findViewById(R.id.txtDtBonus);
		TextView 	txtBonusValue = (TextView) row.findViewById(R.id.txtBonusValue);

		// The lookup runs again each time a row is drawn, and its result is used without a null
		// check, so every bonus must point at an existing employee.
		Employee employee = employeeService.getEmployeeById(objectItem.getEmployee());
		
		txtEmployee.setText(employee.getName());
		txtDtBonus.setText(DateUtil.parseDate2String(objectItem.getDtBonus()));
		txtBonusValue.setText(String.valueOf(objectItem.getBonusValue()));
		 
		return row;
	}
}
