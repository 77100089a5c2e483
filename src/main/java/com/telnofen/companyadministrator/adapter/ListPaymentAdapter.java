/*
 * Turns a list of Payment records into list rows. getView reuses or inflates a row, then shows the
 * employee's name, the payment date formatted by DateUtil, and the payment's salary value. The
 * name is resolved from the record's employee id through an EmployeeService built once in the
 * constructor.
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
import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.model.Payment;
import com.telnofen.companyadministrator.service.EmployeeService;
import com.telnofen.companyadministrator.util.DateUtil;

import java.util.List;

@SuppressLint("NewApi")
public class ListPaymentAdapter extends ArrayAdapter<Payment> {
	Context 		mContext;
	int 			layoutResourceId;
	List<Payment> 	data = null;
	EmployeeService	employeeService;
	
	/**
	 * The context must be an Activity, because getView casts it to reach the layout inflater. The
	 * data list is shared by reference with ArrayAdapter.
	 */
	public ListPaymentAdapter(Context mContext, int layoutResourceId,
			List<Payment> data) {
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
		
		Payment objectItem = data.get(position);

		TextView 	txtEmployee = (TextView) row.findViewById(R.id.txtEmployee);
		TextView 	txtDtPayment = (TextView) row.findViewById(R.id.txtDtPayment);
		// The value field uses the txtSalary view id and is filled from getSalary.
		TextView 	txtPaymentValue = (TextView) row.findViewById(R.id.txtSalary);

		// One lookup runs for every row drawn, and its result is dereferenced directly, so each
		// payment's employee id must match a stored employee.
		Employee employee = employeeService.getEmployeeById(objectItem.getEmployee());
		
		txtEmployee.setText(employee.getName());
		txtDtPayment.setText(DateUtil.parseDate2String(objectItem.getDtPayment()));
		txtPaymentValue.setText(String.valueOf(objectItem.getSalary()));
		 
		return row;
	}
}
