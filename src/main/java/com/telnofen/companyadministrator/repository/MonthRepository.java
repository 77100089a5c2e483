/*
 * Keeps rows of the SQLite table "month", each holding an id and one integer month value, and maps
 * them to and from Month objects. Each database method gets the database from
 * RepositorioUtil.dataBase and calls RepositorioUtil.closeDbLocal in a finally block. Failures are
 * logged and turned into 0, an empty list or null. Rows can be looked up by _id or by month value,
 * and lists come back sorted by month descending.
 */
package com.telnofen.companyadministrator.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telnofen.companyadministrator.model.Month;

import java.util.ArrayList;
import java.util.List;

public class MonthRepository {

	public static final String NOME_TABELA = "month";
	protected SQLiteDatabase db;
	private Context context;

	public MonthRepository(Context context) {
		this.context = context;
	}

	public void insert(Month entity){
		ContentValues values = new ContentValues();

		// The month integer is the only stored field besides the generated _id.
		values.put("month",entity.getMonth());

		Log.i("Company Manager Free","Informando dados para inserção na tabela.");

		// The entity takes whatever id comes back: the new row id, or 0 if SQLite rejects the row
		// or an exception was caught.
		long id = insert(values);
		entity.setId(id);
	}

	public long insert(ContentValues initialValues) {
		long id = 0;

		try {
			db = RepositorioUtil.dataBase(context);
			// insertOrThrow throws on failure instead of returning -1, so the catch leaves id at
			// 0.
			id = db.insertOrThrow(NOME_TABELA, "", initialValues);

			Log.i("Company Manager Free","Registro inserido com sucesso. Id: "+id);

		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(),e);
		} finally {
			RepositorioUtil.closeDbLocal();

		}

		return id;
	}

	public void update(Month entity){
		ContentValues values = new ContentValues();

		values.put("month",entity.getMonth());

		// Updates only the row with this _id; when none exists, db.update returns 0 and that count
		// is logged.
		String codigo = String.valueOf(entity.getId());

		Log.i("Company Manager Free","Informando dados para atualização.Codigo: "+codigo);

		String where = "_id=?";
		String[] campos = new String[1];
		campos[0]  = codigo;

		update(values, where, campos);
	}

	public void update(ContentValues values, String where ,String[] whereArgs ){
		try {
			db = RepositorioUtil.dataBase(context);
			int resultado = db.update(NOME_TABELA, values, where,whereArgs);

			Log.i("Company Manager Free","Registro atualizado com sucesso.");
			Log.i("Company Manager Free","Atualizou ["+resultado+"] registros");

		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(),e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}
	}

	public void delete(Long codigoLocal){
		try {
			db = RepositorioUtil.dataBase(context);
			// A null Long turns into the text "null", which matches no _id, so no row is deleted.
			String codigo = String.valueOf(codigoLocal);

			String where = "_id=?";
			String[] campos = new String[1];
			campos[0]  = codigo;

			db.delete(NOME_TABELA,where,campos);
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(),e);
		} finally {
			RepositorioUtil.closeDbLocal();

		}
	}

	public void save(Month entity){
		// Id 0 is taken to mean unsaved, and a failed insert leaves 0 too, so saving again tries
		// another insert.
		if(entity.getId() != 0){
			this.update(entity);
		}else{
			this.insert(entity);
		}
	}

	public int recordsQuantity(){
		int resultado = 0;
		Cursor c = null;

		try {
			db = RepositorioUtil.dataBase(context);
			// The result is the row count of an unfiltered distinct query, or 0 if the query
			// fails.
			c = db.query(true, NOME_TABELA, Month.columns, null, null, null, null,null,null);
			resultado = c.getCount();
			c.close();
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(),e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}
		return resultado;
	}

	public List<Month> list() {
		Cursor c = null;
		List<Month> retorno = new ArrayList<Month>();

		try {
			db = RepositorioUtil.dataBase(context);
			// Sorted by the month column descending; the inner try logs and skips a row that fails
			// to convert, and the loop continues.
			c = db.query(true, NOME_TABELA, Month.columns, null, null, null, null, "month desc",null);
			if (c.getCount() > 0) {
				c.moveToFirst();

				while (c.isAfterLast() == false) {
					try {

						Month entity = fillLocalCursor(c);
						retorno.add(entity);

					} catch (Exception e) {
						Log.e("Company Manager Free", e.getMessage(), e);
					}
					c.moveToNext();
				}
			}
			c.close();
		} catch (Exception e1) {
			Log.e("Company Manager Free", e1.getMessage(),e1);
		} finally {
			RepositorioUtil.closeDbLocal();

		}

		return retorno;
	}

	public List<Month> list(int length) {
		Cursor c = null;
		List<Month> retorno = new ArrayList<Month>();

		try {
			db = RepositorioUtil.dataBase(context);
			// Same ordering as list(), cut to at most length rows, so for example length 3 yields
			// the three highest month values.
			c = db.query(true, NOME_TABELA, Month.columns, null, null, null, null, "month desc",String.valueOf(length));
			if (c.getCount() > 0) {
				c.moveToFirst();

				while (c.isAfterLast() == false) {
					try {

						Month entity = fillLocalCursor(c);
						retorno.add(entity);

					} catch (Exception e) {
						Log.e("Company Manager Free", e.getMessage(), e);
					}
					c.moveToNext();
				}
			}
			c.close();
		} catch (Exception e1) {
			Log.e("Company Manager Free", e1.getMessage(),e1);
		} finally {
			RepositorioUtil.closeDbLocal();

		}

		return retorno;
	}

	
	public Month findByMonth(int month) {
		Cursor c = null;
		Month entity = null;

		try {
			db = RepositorioUtil.dataBase(context);
			// Matches on the month value rather than _id; if several rows share it, only the first
			// returned is converted, and null means no match or an error.
			c = db.query(true, NOME_TABELA, Month.columns, "month="+month, null, null, null,null,null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				
				entity = fillLocalCursor(c);
			}
			c.close();
		} catch (Exception e1) {
			Log.e("Company Manager Free", e1.getMessage(),e1);
		} finally {
			RepositorioUtil.closeDbLocal();
		}
		return entity;
	}

	public Month findByCode(long codigo) {
		Cursor c = null;
		Month entity = null;

		try {
			db = RepositorioUtil.dataBase(context);
			// Only the first row with this _id is converted; null is returned when none exists or
			// an error is caught.
			c = db.query(true, NOME_TABELA, Month.columns, "_id="+codigo, null, null, null,null,null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				
				entity = fillLocalCursor(c);
			}
			c.close();
		} catch (Exception e1) {
			Log.e("Company Manager Free", e1.getMessage(),e1);
		} finally {
			RepositorioUtil.closeDbLocal();

		}
		return entity;
	}
	

	private Month fillLocalCursor(Cursor c) {
		Month entity = new Month();

		// Reads by position, so Month.columns must list the id first and the month value second.
		entity.setId(c.getLong(0));
		entity.setMonth(c.getInt(1));

		return entity;
	}
}
