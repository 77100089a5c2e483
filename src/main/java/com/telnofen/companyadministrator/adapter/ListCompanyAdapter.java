package com.telnofen.companyadministrator.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.telnofen.companyadministrator.R;
import com.telnofen.companyadministrator.model.Company;

import java.util.List;

/**
 * Shows one company per row: its name, which is what Company.toString gives, in txtName.
 */
public class ListCompanyAdapter extends ArrayAdapter<Company> {
	
	public ListCompanyAdapter(Context mContext, int layoutResourceId, List<Company> data ) 
	{
		super(mContext, layoutResourceId, R.id.txtName, data);
	}
}
