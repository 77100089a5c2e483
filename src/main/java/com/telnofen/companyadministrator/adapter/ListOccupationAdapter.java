package com.telnofen.companyadministrator.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.telnofen.companyadministrator.R;
import com.telnofen.companyadministrator.model.Occupation;

import java.util.List;

/**
 * Shows one occupation per row: its name, which is what Occupation.toString gives, in txtName.
 */
public class ListOccupationAdapter extends ArrayAdapter<Occupation> {
	
	public ListOccupationAdapter(Context mContext, int layoutResourceId, List<Occupation> data ) 
	{
		super(mContext, layoutResourceId, R.id.txtName, data);
	}
}
