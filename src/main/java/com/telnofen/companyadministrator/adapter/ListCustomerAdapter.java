package com.telnofen.companyadministrator.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telnofen.companyadministrator.R;
import com.telnofen.companyadministrator.model.Customer;

import java.util.List;

/**
 * Shows one customer per row: its name.
 */
public class ListCustomerAdapter extends ArrayAdapter<Customer> {
	Context 				mContext;
	int 					layoutResourceId;
	List<Customer> 			data = null;
	
	public ListCustomerAdapter(Context mContext, int layoutResourceId, List<Customer> data ) 
	{
		super(mContext, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.data = data;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View row = convertView; 
	
		if (row==null)
		{
			LayoutInflater inflater=((Activity)mContext).getLayoutInflater();
			row=inflater.inflate(layoutResourceId, parent, false);
		}
		
		TextView txtName = (TextView) row.findViewById(R.id.txtName);
		txtName.setText(data.get(position).getName());
		
		return row;
	}
}
