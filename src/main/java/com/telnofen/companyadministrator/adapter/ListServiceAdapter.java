/*
 * Turns a list of Service records into list rows. For each position getView reuses or inflates a
 * row and resolves the record's type-service id and customer id into objects. It does this through
 * a TypeServiceService and a CustomerService, both created once in the constructor. The row then
 * shows the type name, the customer name, the service value, and the service date formatted by
 * DateUtil.
 */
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
import com.telnofen.companyadministrator.model.Service;
import com.telnofen.companyadministrator.model.TypeService;
import com.telnofen.companyadministrator.service.CustomerService;
import com.telnofen.companyadministrator.service.TypeServiceService;
import com.telnofen.companyadministrator.util.DateUtil;

import java.util.List;

public class ListServiceAdapter extends ArrayAdapter<Service> {
	Context 				mContext;
	int 					layoutResourceId;
	List<Service> 			data = null;
	TypeServiceService		typeServiceService;
	CustomerService			customerService;
	
	/**
	 * The context must be an Activity, because getView casts it to get the layout inflater. The
	 * list passed in backs both ArrayAdapter and the data field.
	 */
	public ListServiceAdapter(Context mContext, int layoutResourceId, List<Service> data ) 
	{
		super(mContext, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.data = data;
		this.typeServiceService = new TypeServiceService(mContext);
		this.customerService	= new CustomerService(mContext);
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
		
		Service service = data.get(position);
		
		// These are two lookups for every row drawn. Both results are dereferenced below with no
		// null check, so each service must reference an existing type and customer.
		TypeService typeService = typeServiceService.getTypeServiceById(service.getTypeService());
		Customer	customer	= customerService.getCustomerById(service.getCustomer());
		
		TextView txtTypeService	= (TextView) row.findViewById(R.id.txtTypeService);
		TextView txtCustomer	= (TextView) row.findViewById(R.id.txtCustomer);
		TextView txtValue		= (TextView) row.findViewById(R.id.txtValue);
		TextView txtDate		= (TextView) row.findViewById(R.id.txtDate);
	
		txtTypeService.setText(typeService.getName());
		txtCustomer.setText(customer.getName());
		// The value is shown through String.valueOf with no number formatting.
		txtValue.setText(String.valueOf(service.getServiceValue()));
		txtDate.setText(DateUtil.parseDate2String(service.getDtService()));

		
		return row;
	}
}
