/*
 * Presents the payment list inside MainActivity with a total, a banner ad and buttons for a new
 * payment, a PDF report and sharing that report. Rows come either from a non-empty, flagged search
 * result held by the activity or from PaymentService, and they are kept in listEntity for the
 * report paths. gerarPDF builds the file, gerarRelatorio opens it in a viewer, and
 * obterUriRelatorio turns it into a URI that the share intent attaches. The fragment and the
 * activity share the current payment, the search flag and the search list, and fillList consumes
 * and resets the search state.
 */
package com.telnofen.companyadministrator.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnofen.companyadministrator.R;
import com.telnofen.companyadministrator.activity.MainActivity;
import com.telnofen.companyadministrator.adapter.ListPaymentAdapter;
import com.telnofen.companyadministrator.model.Payment;
import com.telnofen.companyadministrator.service.PaymentService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListPaymentFragment extends Fragment {
	
	/**
	 * Assigned by casting the host activity, so this fragment works only inside MainActivity; the
	 * cast throws ClassCastException otherwise.
	 */
	MainActivity mainActivity;
	
	TextView txtTotal;
	private Button cmdShare, cmdNew, cmdReport;
	
	private AdView adView;
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	
	/**
	 * The payments on screen and the input to report generation; both report buttons refuse to act
	 * when it is null or empty.
	 */
	private List<Payment> listEntity;
	private Payment payment;
	private PaymentService paymentService;
	
	private ListView listView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		mainActivity = (MainActivity) getActivity();
		View rootView = inflater.inflate(R.layout.fragment_list_payment, container, false);
		
		txtTotal = (TextView) rootView.findViewById(R.id.txtTotal);
		
		paymentService = new PaymentService(mainActivity);
		
		listView = (ListView) rootView.findViewById(R.id.list);
		
		// Listeners are attached before the rows load; they read listEntity only when clicked.
		configureNewAction(rootView);
		
		configureShareAction(rootView);
		
		configureReportAction(rootView);
		
		fillList();
		
        // The banner goes into viewPropaganda after the list is built; onDestroyView calls destroy
        // on this same instance.
        adView = new AdView(this.getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.viewPropaganda);
        layout.addView(adView);
        
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
        
		return rootView;
	}
	
	private void configureNewAction(View rootView) {
		cmdNew = (Button) rootView.findViewById(R.id.cmdNew);
		cmdNew.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A blank Payment is stored on the activity first so it is in place when the save
				// screen is requested.
				mainActivity.setPayment(new Payment());
				mainActivity.callSavePaymentScreen(true);
			}
		});
	}
	
		private void configureShareAction(View rootView) {
			cmdShare = (Button) rootView.findViewById(R.id.cmdShare);
			cmdShare.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Rows must exist before a PDF is made; an empty result leads to lblNoRecords.
					if (listEntity != null && listEntity.size() > 0) {
					
						Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
						// The subject uses the lblServiceReport string resource.
						sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,getResources().getString(R.string.lblServiceReport));
						sharingIntent.setType("application/pdf");
						
						// Every share regenerates the PDF; a null URI means the failure was
						// already shown or logged, so nothing is launched.
						Uri uriRelatorio = obterUriRelatorio();
						
						if( uriRelatorio != null){
							sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM,uriRelatorio);
							startActivity(Intent.createChooser(sharingIntent,getResources().getString(R.string.lblSharePaymentList)));
						}
					
					} else {
						CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblNoRecords), mainActivity);
					}
					
				}
			});
		}
	
	private void configureReportAction(View rootView) {
		cmdReport = (Button) rootView.findViewById(R.id.cmdReport);
		cmdReport.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (listEntity != null && listEntity.size() > 0) {
					
					gerarRelatorio();
				} else {
					CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblNoRecords), mainActivity);
				}
				
			}
		});
	}
	
	private void fillList() {
		
		// Search results are used only when the flag is on and the list is non-empty; e.g. a
		// search finding 2 payments shows 2, while one finding 0 shows all payments from the
		// service.
		if (mainActivity.isSearchExecute() && mainActivity.getListPayment() != null && mainActivity.getListPayment().size() > 0) {
			listEntity = mainActivity.getListPayment();
		} else {
			listEntity = paymentService.list();
		}
		
		// The total is the label followed by a space and the size; a null list is shown as " 0"
		// rather than read.
		if (listEntity != null && listEntity.size() > 0) {
			txtTotal.setText(getResources().getString(R.string.lblQuantity) + " " + listEntity.size());
		} else {
			txtTotal.setText(getResources().getString(R.string.lblQuantity) + " 0");
		}
		
		ListPaymentAdapter adapter = new ListPaymentAdapter(mainActivity, R.layout.row_item_list_payment, listEntity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				
				// The tapped payment from the adapter is stored and set on the activity ahead of
				// the detail screen request.
				payment = (Payment) a.getItemAtPosition(position);
				mainActivity.setPayment(payment);
				
				mainActivity.callDetailPaymentScreen(true);
			}
		});
		
		// Search state is reset after use, so the next fill loads all payments unless a new search
		// sets it again.
		mainActivity.setSearchExecute(false);
		mainActivity.setListPayment(new ArrayList<>());
	}
	
	private void gerarRelatorio() {
		
		try {
			
			String reportPath = gerarPDF();
			
			// A null path from gerarPDF leads to lblCheckReader.
			if (reportPath == null) {
				CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblCheckReader), mainActivity);
			} else {
				
				File file = new File(reportPath);
				
				try {
					Intent target = new Intent();
					target.setAction(Intent.ACTION_VIEW);
					Uri uri = Uri.fromFile(file);
					target.setDataAndType(uri, "application/pdf");
					// Replaces all existing flags on the intent with FLAG_ACTIVITY_CLEAR_TOP.
					target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(target);
				} catch (ActivityNotFoundException ne) {
					CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblCheckReader), mainActivity);
					Log.e("Company Manager Free", ne.getMessage(), ne);
				}
			}
			
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		}
	}
	
	private String gerarPDF() {
		String reportPath = null;
		try {
			
			// Generator exceptions are swallowed after logging and leave the null path as the
			// failure result.
			reportPath = CompanyAdministratorUtil.getReportPdfUtil(mainActivity).generateFilePaymentList(listEntity);
			
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		}
		
		return reportPath;
	}
	
	private Uri obterUriRelatorio() {
		
		// The caller treats a null result as no file to share.
		Uri resultadoUri = null;
		try {
			
			String reportPath = gerarPDF();
			
			if (reportPath == null) {
				CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblCheckReader), mainActivity);
			} else {
				File file = new File(reportPath);
				resultadoUri = Uri.fromFile(file);
			}
			
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		}
		
		return resultadoUri;
		
	}
	
	/** Releases the banner with the view that shows it. */
	@Override
	public void onDestroyView() {
		// Released before the superclass call; adView exists only after onCreateView.
		adView.destroy();
		super.onDestroyView();
	}
}
