package com.telnofen.companyadministrator.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.telnofen.companyadministrator.R;
import com.telnofen.companyadministrator.model.TypeService;

import java.util.List;

/**
 * Shows one type service per row: its name, which is what TypeService.toString gives, in txtName.
 */
public class ListTypeServiceAdapter extends ArrayAdapter<TypeService> {
	
	public ListTypeServiceAdapter(Context mContext, int layoutResourceId, List<TypeService> data ) 
	{
		super(mContext, layoutResourceId, R.id.txtName, data);
	}
}
