/*
 * Shows Bonus records in a ListView with a count line, sends the user to MainActivity's detail or
 * save screen, and turns the shown rows into a PDF. Report opens that PDF in a viewer and Share
 * offers it through a share chooser. onCreateView wires the buttons, then fillList loads
 * listEntity, which every button handler reads, and finally a banner ad is attached. A search
 * result held by MainActivity is shown only once, because fillList clears the activity's search
 * flag and list right after choosing its data. Each Report or Share click builds the PDF afresh
 * through gerarPDF.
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
import com.telnofen.companyadministrator.adapter.ListBonusAdapter;
import com.telnofen.companyadministrator.model.Bonus;
import com.telnofen.companyadministrator.service.BonusService;
import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListBonusFragment extends Fragment {

	/**
	 * Host activity, cast in onCreateView; it holds the current Bonus and the search state and
	 * switches screens, so hosting by any other activity throws ClassCastException.
	 */
	MainActivity mainActivity;
	private ListView listView;
	private Button cmdNew, cmdShare, cmdReport;
	TextView txtTotal;

	private Bonus bonus;
	private BonusService bonusService;
	/**
	 * Rows on screen, assigned only by fillList; it may be null if the service returns null, so
	 * both button handlers check for null and empty before building a PDF from it.
	 */
	private List<Bonus> listEntity;

	// AdMob
	private AdView adView;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	/**
	 * Order matters here: txtTotal, bonusService and listView must be assigned before fillList()
	 * runs, because it uses all three. The button listeners read listEntity only when
	 * clicked, so wiring them before the list is filled is fine.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mainActivity = (MainActivity) getActivity();
		View rootView = inflater.inflate(R.layout.fragment_list_bonus,
				container, false);

		txtTotal = (TextView) rootView.findViewById(R.id.txtTotal);

		//Initialize service
		bonusService = new BonusService(mainActivity);

		listView = (ListView) rootView.findViewById(R.id.list);

		//Button action
		configureNewAction(rootView);
		configureShareAction(rootView);
		configureReportAction(rootView);

		//Fill list
		fillList();

		/**
		 * Instantiate AdMob
		 */

		adView = new AdView (this.getActivity());
		adView.setAdSize(AdSize.BANNER);
		// Size and unit id must both be set before loadAd is called; the banner is built in code
		// and placed into the viewPropaganda container.
		adView.setAdUnitId(AD_UNIT_ID);
		LinearLayout layout = (LinearLayout) rootView
				.findViewById(R.id.viewPropaganda);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		return rootView;
	}

	private void configureNewAction(View rootView){

		cmdNew = (Button) rootView.findViewById(R.id.cmdNew);

		cmdNew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Call save screen method
				mainActivity.setBonus(new Bonus());
				// A fresh Bonus is stored first so the save screen starts from an empty record
				// rather than the one last tapped in the list.
				mainActivity.callSaveBonusScreen(Boolean.TRUE);
			}
		});

	}

	private void configureShareAction(View rootView){

		cmdShare = (Button) rootView.findViewById(R.id.cmdShare);

		cmdShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Null and empty lists are handled the same way: the no-records message is shown
				// and no PDF is generated.
				if ((listEntity != null) && (listEntity.size() > 0)){

					//Create the share intent and start the share activity
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent
							.putExtra(Intent.EXTRA_SUBJECT,
									getResources().getString(R.string.lblServiceReport));

					shareIntent.setType("application/pdf");

					// Generates a new PDF on each click; a null Uri means generation failed and
					// the message was already shown, so the chooser is skipped.
					Uri uri = obterUriRelatorio();
					if (uri != null){
						shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

						startActivity(Intent.createChooser(shareIntent,
								getResources().getString(
										R.string.lblShareBonusList)));
					}

				}else {
					CompanyAdministratorUtil.showMessage(
							getResources().getString(R.string.lblNoRecords), mainActivity);
				}
			}
		});

	}

	private void configureReportAction(View rootView){
		cmdReport = (Button) rootView.findViewById(R.id.cmdReport);

		cmdReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if ((listEntity != null) && (listEntity.size() > 0)){
					gerarRelatorio();
				}else {
					CompanyAdministratorUtil.showMessage(
							getResources().getString(R.string.lblNoRecords), mainActivity);
				}

			}
		});
	}

	/**
	 * The search list is used only when the flag is set and that list is non-empty, so an empty
	 * search falls back to the full list. For example, the flag set with 3 results shows 3 rows,
	 * but the flag set with 0 results shows everything from bonusService.list(). A new adapter and
	 * item listener are bound on every call.
	 */
	private void fillList (){

		//Use the search result if there is one, otherwise get the list from the service
		if ((mainActivity.isSearchExecute()) && (mainActivity.getListBonus() != null && (mainActivity.getListBonus().size() > 0))){
			listEntity = mainActivity.getListBonus();
		}else {
			listEntity = bonusService.list();
		}

		//Texto de total do total da lista
		if ((listEntity != null) && (listEntity.size() > 0)){
			// The size is appended after the label and a space, so 4 rows show the label then "
			// 4"; null and empty lists both show 0.
			txtTotal.setText(getResources().getString(R.string.lblQuantity) + " " + listEntity.size());
		}else {
			txtTotal.setText(getResources().getString(R.string.lblQuantity) + " 0");
		}

		//Create the adapter which will fill the list on the screen
		ListBonusAdapter adapter = new ListBonusAdapter(mainActivity, R.layout.row_item_list_bonus, listEntity);

		//Insert the adapter into the ListView component on the screen
		listView.setAdapter(adapter);

		//Handle onClickListener on list listView
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				//Keep the object selected on the list
				bonus = (Bonus) parent.getItemAtPosition(position);

				//Call detail screen method
				mainActivity.setBonus(bonus);
				// The tapped row's object becomes the activity's current Bonus before the switch,
				// which is how the detail screen learns which record to show.
				mainActivity.callDetailBonusScreen(Boolean.TRUE);

			}
		});

		//Reset the search state
		mainActivity.setSearchExecute(Boolean.FALSE);
		// Clearing both here makes the search one-shot: when this view is created again, the full
		// list is loaded from the service.
		mainActivity.setListBonus(new ArrayList<>());
	}

	/**
	 * Opens the generated PDF in an app that handles application/pdf. A null file name and a
	 * missing viewer show the same check-reader message; any other exception is only logged, so
	 * the click then has no visible effect.
	 */
	private void gerarRelatorio() {
		try {
			String nomeArquivo = gerarPDF();

			if (nomeArquivo == null) {
				CompanyAdministratorUtil.showMessage(
						getResources().getString(R.string.lblCheckReader),
						mainActivity);
			} else {
				File file = new File(nomeArquivo);

				try {
					Intent target = new Intent();
					target.setAction(Intent.ACTION_VIEW);
					Uri uri = Uri.fromFile(file);
					target.setDataAndType(uri, "application/pdf");
					target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					startActivity(target);

				} catch (ActivityNotFoundException noapplink) {
					CompanyAdministratorUtil.showMessage(
							getResources().getString(R.string.lblCheckReader),
							mainActivity);
					Log.e("Company Manager Free", noapplink.getMessage(),
							noapplink);
				}
			}

		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		}
	}

	/**
	 * Passes the current listEntity to the report utility and returns the file path it produces;
	 * any exception is logged and becomes a null return, which both callers treat as failure.
	 */
	private String gerarPDF() {
		String fileNome = null;
		try {
			fileNome = CompanyAdministratorUtil
					.getReportPdfUtil(mainActivity).generateFileBonusList(listEntity);
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		}
		return fileNome;
	}

	/**
	 * Same generation as gerarPDF, but the path is wrapped in a file Uri for the share stream; on
	 * failure the check-reader message is shown and null is returned.
	 */
	private Uri obterUriRelatorio() {
		Uri resultadoUri = null;
		try {
			String nomeArquivo = gerarPDF();
			if (nomeArquivo == null) {
				CompanyAdministratorUtil.showMessage(getResources().getString(R.string.lblCheckReader), mainActivity);
			}else {
				File file = new File(nomeArquivo);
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
		// Depends on onCreateView having assigned adView for this view.
		adView.destroy();
		super.onDestroyView();
	}
}
