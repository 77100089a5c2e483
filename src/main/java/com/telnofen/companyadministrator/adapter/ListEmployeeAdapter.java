package com.telnofen.companyadministrator.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.telnofen.companyadministrator.R;
import com.telnofen.companyadministrator.model.Employee;

import java.util.List;

/**
 * Shows one employee per row: its name, which is what Employee.toString gives, in txtName.
 */
public class ListEmployeeAdapter extends ArrayAdapter<Employee> {
	
	public ListEmployeeAdapter(Context mContext, int layoutResourceId, List<Employee> data ) 
	{
		super(mContext, layoutResourceId, R.id.txtName, data);
	}
}
