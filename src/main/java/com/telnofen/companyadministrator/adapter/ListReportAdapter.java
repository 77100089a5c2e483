/*
 * Shows the list of available reports as single-line rows. getView reuses or inflates a row from
 * the given layout, then reads the ReportItem at that position. It writes that item's localized
 * label from resources into the row's text view as both text and tag. Ten report kinds are
 * handled: income, plus services, absences, bonus and payments, each split by employee, customer
 * or month as the enum names show.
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
import com.telnofen.companyadministrator.enumeration.ReportItem;

import java.util.List;

public class ListReportAdapter extends ArrayAdapter<ReportItem> {
	Context 					mContext;
	int 						layoutResourceId;
	List<ReportItem> 		data = null;
	
	/**
	 * The context must be an Activity, because getView casts it to obtain the layout inflater. The
	 * list passed in backs both ArrayAdapter and the data field.
	 */
	public ListReportAdapter(Context mContext, int layoutResourceId, List<ReportItem> data ) 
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
		
		ReportItem objectItem = data.get(position);

		// Every branch below writes into this one view, so the row layout must contain a txtName
		// TextView.
		TextView textViewItem = (TextView) row.findViewById(R.id.txtName);
		
		// These are ten independent if checks on enum constants, and at most one can match a given
		// item. If an item matches none, the text and tag stay as they were, which for a recycled
		// row means the previous report's label. A new ReportItem therefore needs its own branch
		// here and a matching string resource. In every branch the tag holds the same localized
		// string as the text, so code that reads the tag gets the label in the current language.
		if (objectItem.equals(ReportItem.INCOME)) {
			
			textViewItem.setText(mContext.getResources().getString(R.string.lblIncome));
			textViewItem.setTag(mContext.getResources().getString(R.string.lblIncome));
		}
		if (objectItem.equals(ReportItem.SERVICES_BY_EMPLOYEE)) {
			
			textViewItem.setText(mContext.getResources().getString(R.string.lblServicesByEmployee));
			textViewItem.setTag(mContext.getResources().getString(R.string.lblServicesByEmployee));
		}
		if (objectItem.equals(ReportItem.SERVICES_BY_CUSTOMER)) {
			
			textViewItem.setText(mContext.getResources().getString(R.string.lblServicesByCustomer));
			textViewItem.setTag(mContext.getResources().getString(R.string.lblServicesByCustomer));
		}
		if (objectItem.equals(ReportItem.SERVICES_BY_MONTH)) {
			
			textViewItem.setText(mContext.getResources().getString(R.string.lblServicesByMonth));
			textViewItem.setTag(mContext.getResources().getString(R.string.lblServicesByMonth));
		}
		if (objectItem.equals(ReportItem.ABSENCES_BY_EMPLOYEE)) {
			
			textViewItem.setText(mContext.getResources().getString(R.string.lblAbsencesByEmployee));
			textViewItem.setTag(mContext.getResources().getString(R.string.lblAbsencesByEmployee));
		}
		if (objectItem.equals(ReportItem.ABSENCES_BY_MONTH)) {
			
			textViewItem.setText(mContext.getResources().getString(R.string.lblAbsencesByMonth));
			textViewItem.setTag(mContext.getResources().getString(R.string.lblAbsencesByMonth));
		}
		if (objectItem.equals(ReportItem.BONUS_BY_EMPLOYEE)) {
			
			textViewItem.setText(mContext.getResources().getString(R.string.lblBonusByEmployee));
			textViewItem.setTag(mContext.getResources().getString(R.string.lblBonusByEmployee));
		}
		if (objectItem.equals(ReportItem.BONUS_BY_MONTH)) {
			
			textViewItem.setText(mContext.getResources().getString(R.string.lblBonusByMonth));
			textViewItem.setTag(mContext.getResources().getString(R.string.lblBonusByMonth));
		}
		if (objectItem.equals(ReportItem.PAYMENTS_BY_EMPLOYEE)) {
			
			textViewItem.setText(mContext.getResources().getString(R.string.lblPaymentsByEmployee));
			textViewItem.setTag(mContext.getResources().getString(R.string.lblPaymentsByEmployee));
		}
		if (objectItem.equals(ReportItem.PAYMENTS_BY_MONTH)) {
			
			textViewItem.setText(mContext.getResources().getString(R.string.lblPaymentsByMonth));
			textViewItem.setTag(mContext.getResources().getString(R.string.lblPaymentsByMonth));
		}
		return row;
	}
}
