/*
 * Registers the shared preferences file named by PREFS with Android's backup system, so the
 * platform's SharedPreferencesBackupHelper saves and restores it under PREFS_BACKUP_KEY.
 */
package com.telnofen.companyadministrator.activity;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class MyBackupAgent extends BackupAgentHelper
{
	static final String PREFS = "myprefs";
	static final String PREFS_BACKUP_KEY = "myprefs";

	@Override
	public void onCreate()
	{
		SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, PREFS);
		addHelper(PREFS_BACKUP_KEY, helper);
	}
}
