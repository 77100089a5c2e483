package com.telnofen.companyadministrator.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.telnofen.companyadministrator.R;
import com.telnofen.companyadministrator.model.Customer;

import java.util.List;

/**
 * Shows one customer per row: its name, which is what Customer.toString gives, in txtName.
 */
public class ListCustomerAdapter extends ArrayAdapter<Customer> {
	
	public ListCustomerAdapter(Context mContext, int layoutResourceId, List<Customer> data ) 
	{
		super(mContext, layoutResourceId, R.id.txtName, data);
	}
}
