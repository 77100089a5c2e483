/*
 * Opens the app's database file through a new SQLiteHelper on every call and keeps the last handle
 * in a static field.
 */
package com.telnofen.companyadministrator.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telnofen.companyadministrator.util.CompanyAdministratorUtil;

public class RepositorioUtil {

	/**
	 * closeDbLocal closes only this most recent handle.
	 */
	private static SQLiteDatabase db;
	 
	public static void closeDbLocal() {
		if (db != null)
			db.close();
	}
	
	public static SQLiteDatabase dataBase(Context _context){
		
		SQLiteHelper dbHelper = new SQLiteHelper(
				_context, 
				"company_manager.db", 
				CompanyAdministratorUtil.DATABASE_VERSION);
		db = dbHelper.getWritableDatabase();
		return db;
	}
	
}
