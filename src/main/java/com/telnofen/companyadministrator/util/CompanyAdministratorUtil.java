/*
 * Static helpers shared by the screens: a long toast, a check that external storage can be
 * written, and a factory for a ReportPdfUtil bound to a context.
 */
package com.telnofen.companyadministrator.util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

public class CompanyAdministratorUtil {

	public static final int DATABASE_VERSION = 1;

	public static void showMessage(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static boolean isExternalStorageWriteable() {
		// Only MEDIA_MOUNTED counts, so storage mounted read-only reports another state and gives
		// false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static ReportPdfUtil getReportPdfUtil(Context context) {
		return new ReportPdfUtil(context);
	}
}
