/*
 * Shows the fixed set of employee-management entries as single-line rows. getView reuses or
 * inflates a row, then maps the ManageEmployeeItem at that position to a localized label from
 * resources. It writes that label as both the row's text and its tag. The items handled are
 * absences, bonus and payments.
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
import com.telnofen.companyadministrator.enumeration.ManageEmployeeItem;

import java.util.List;

public class ListManageEmployeeAdapter extends ArrayAdapter<ManageEmployeeItem> {
	Context 						mContext;
	int 							layoutResourceId;
	List<ManageEmployeeItem> 		data = null;
	
	/**
	 * The context must be an Activity, since getView casts it to get the layout inflater.
	 */
	public ListManageEmployeeAdapter(Context mContext, int layoutResourceId, List<ManageEmployeeItem> data ) 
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
		
		ManageEmployeeItem objectItem = data.get(position);

		TextView textViewItem = (TextView) row.findViewById(R.id.txtName);
		
		// The checks are separate ifs on enum values, and at most one can match. An item outside
		// these three sets nothing, so a recycled row would keep its previous label. Each tag
		// holds the same localized string as the visible text.
		if (objectItem.equals(ManageEmployeeItem.ABSENCES)) {
			
			textViewItem.setText(mContext.getResources().getString(R.string.lblAbsences));
			textViewItem.setTag(mContext.getResources().getString(R.string.lblAbsences));
		}
		if (objectItem.equals(ManageEmployeeItem.BONUS)) {
			
			textViewItem.setText(mContext.getResources().getString(R.string.lblBonus));
			textViewItem.setTag(mContext.getResources().getString(R.string.lblBonus));
		}
		if (objectItem.equals(ManageEmployeeItem.PAYMENTS)) {
			
			textViewItem.setText(mContext.getResources().getString(R.string.lblPayments));
			textViewItem.setTag(mContext.getResources().getString(R.string.lblPayments));
		}
		return row;
	}
}
