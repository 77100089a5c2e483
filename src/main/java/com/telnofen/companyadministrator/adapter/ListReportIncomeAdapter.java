/*
 * Shows one row per Income summary, striping rows with two background colors. Each row gets the
 * three sums (salary, bonus, absence), a net income derived from them, and a month label. The
 * month label comes from wrapping the summary's year-month in a Month object and using its
 * toString. The colors are resolved once in the constructor, and getView picks one by position.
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
import com.telnofen.companyadministrator.model.Month;
import com.telnofen.companyadministrator.to.Income;

import java.util.List;

public class ListReportIncomeAdapter extends ArrayAdapter<Income> {
	Context 		mContext;
	int 			layoutResourceId;
	List<Income> 	data = null;
	/**
	 * This holds resolved color values, not resource ids. The constructor overwrites it with
	 * exactly two entries, and getView indexes it modulo its length.
	 */
	private int[] 	colors = new int[2];
	
	public ListReportIncomeAdapter(Context mContext, int layoutResourceId,
			List<Income> data) {
		super(mContext, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.data = data;
		// The colors are looked up here, once per adapter, so getView does no resource lookups for
		// the background. Index 0 is used for even positions and index 1 for odd ones.
		this.colors = new int[]{mContext.getResources().getColor(R.color.cinza_claro), mContext.getResources().getColor(R.color.amarelo_claro)} ;
	}
	
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View row = convertView; 
		
		if (row==null)
		{
			LayoutInflater inflater=((Activity)mContext).getLayoutInflater();
			row=inflater.inflate(layoutResourceId, parent, false);
		}
		// alternate row background by position, also for recycled rows
		int colorPos = position % colors.length;
		// For example, position 3 gives 3 % 2 = 1, which selects the second color. Setting the
		// color on every call also replaces the color a recycled row had before.
		row.setBackgroundColor(colors[colorPos]);
		
		Income income = data.get(position);

		TextView 	txtIncome = (TextView) row.findViewById(R.id.txtIncome);
		TextView 	txtSumAbsence = (TextView) row.findViewById(R.id.txtSumAbsence);
		TextView 	txtSumBonus = (TextView) row.findViewById(R.id.txtSumBonus);
		TextView 	txtSumSalary = (TextView) row.findViewById(R.id.txtSumSalary);
		TextView	txtMonth	=(TextView) row.findViewById(R.id.txtMonth);
		
		// Net income is salary plus bonus minus absence. For example, a salary of 1000, a bonus of
		// 200 and an absence of 50 shows 1150.
		txtIncome.setText(String.valueOf(income.getSumSalary() + income.getSumBonus() - income.getSumAbsence() ));
		txtSumAbsence.setText(String.valueOf(income.getSumAbsence()));
		txtSumBonus.setText(String.valueOf(income.getSumBonus()));
		txtSumSalary.setText(String.valueOf(income.getSumSalary()));
		// A fresh Month is built for each row, and only its toString output is used as the label.
		Month month = new Month();
		month.setMonth(income.getYearMonth());
		
		txtMonth.setText(month.toString());
		 
		return row;
	}
}
