/*
 * Stores and reads absence records in the SQLite table "absence". Each database operation fetches
 * a database through RepositorioUtil.dataBase into the shared db field, runs one statement and
 * calls RepositorioUtil.closeDbLocal in a finally block, so calls need no set-up beyond
 * construction with a Context. Writes map Absence fields to ContentValues, passing the date
 * through DateUtil.format. Reads select Absence.columns and rebuild entities by column position in
 * fillLocalCursor. Failures are logged and swallowed, so callers get 0, an empty list, 0.0 or null
 * instead of an exception.
 */
package com.telnofen.companyadministrator.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telnofen.companyadministrator.model.Absence;
import com.telnofen.companyadministrator.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class AbsenceRepository {
	
	public final static String NOME_TABELA = "absence";
	/**
	 * Overwritten at the start of each operation and left pointing at the last database obtained;
	 * every method assigns it before reading it.
	 */
	protected SQLiteDatabase db;
	private Context context;
	
	public AbsenceRepository(Context context){
		this.context = context;
	}
	
	public void insert(Absence entity){
		// No id is put here; the entity receives its id afterwards from the value that
		// insert(ContentValues) returns.
		ContentValues valores = new ContentValues();
		
		valores.put(Absence.Columns.EMPLOYEE, entity.getEmployee());
		valores.put(Absence.Columns.DT_ABSENCE, DateUtil.format(entity.getDtAbsence()));
		valores.put(Absence.Columns.ABSENCE_VALUE, entity.getAbsenceValue());
		valores.put(Absence.Columns.ABSENCE_MONTH, entity.getAbsenceMonth());
		valores.put(Absence.Columns.JUSTIFICATION, entity.getJustification());

		Log.i("Company Manager Free", "Informando dados para inserção na tabela.");
		// The id becomes whatever insert returns: the new rowid, or 0 when SQLite rejects the row
		// or an exception is thrown.
		long codigoLocal = insert(valores);
		entity.setId(codigoLocal);
	}
	/**
	 * Can be called directly with any ContentValues whose keys are Absence.Columns names;
	 * closeDbLocal runs in finally whether or not insertOrThrow succeeds.
	 */
	public long insert(ContentValues valores){
		long i = 0;
		
		try
		{
			db = RepositorioUtil.dataBase(context);
			
			// Insere o registro na tabela
			i =	db.insertOrThrow(NOME_TABELA, "", valores);
			
			Log.i("Company Manager Free", "Registro inserido com sucesso. Id: " + i);
			
		} catch(Exception e) { 
			
			Log.e("Company Manager Free", e.getMessage(), e);
			
		} finally {
			RepositorioUtil.closeDbLocal();
		}
		
		return i;
	}
	
	public void update(Absence entity) {
		// Uses the same field mapping as insert; the id goes into the where clause instead of the
		// values.
		ContentValues valores = new ContentValues();
		
		valores.put(Absence.Columns.EMPLOYEE, entity.getEmployee());
		valores.put(Absence.Columns.DT_ABSENCE, DateUtil.format(entity.getDtAbsence()));
		valores.put(Absence.Columns.ABSENCE_VALUE, entity.getAbsenceValue());
		valores.put(Absence.Columns.ABSENCE_MONTH, entity.getAbsenceMonth());
		valores.put(Absence.Columns.JUSTIFICATION, entity.getJustification());
		
		String codigo = String.valueOf(entity.getId());
		
		Log.i("Company Manager Free", "Informando dados para atualização.Codigo: " + codigo);
		
		// The id is bound as a ? argument; for example, id 7 gives "_id=?" with {"7"}, which
		// targets only that row.
		String where = Absence.Columns.ID + "=?";
		String[] whereArgs = new String[] {codigo};
		
		update(valores, where, whereArgs);
	}
	public void update(ContentValues valores, String where, String[] whereArgs) {
		
		try {
			
			db = RepositorioUtil.dataBase(context);
			
			// count is 0 when no row has the id; it is only logged, so update(Absence) gives the
			// caller no sign of a missing row.
			int count = db.update(NOME_TABELA,
						valores, 
						where, 
						whereArgs);
	
			Log.i("Company Manager Free", "Registro atualizado com sucesso.");
			Log.i("Company Manager Free", "Atualizou ["+ count +"] registros");
			
		} catch(Exception e) { 
			
			Log.e("Company Manager Free", e.getMessage(), e);
			
		} finally {
			RepositorioUtil.closeDbLocal();
		}
	}
	
	public void delete(Long codigoLocal) {
		
		try {
			
			db = RepositorioUtil.dataBase(context);
			
			// A null codigoLocal reaches String.valueOf(Object) and becomes the text "null", which
			// is then bound as the id; the number of deleted rows is not returned.
			String codigo = String.valueOf(codigoLocal);
	
			String where = Absence.Columns.ID + "=?";
			String[] whereArgs = new String[] {codigo};
		
			db.delete(NOME_TABELA,
						where,
						whereArgs);
			
		} catch(Exception e) { 
			
			Log.e("Company Manager Free", e.getMessage(), e);
			
		} finally {
			RepositorioUtil.closeDbLocal();
		}
		
	}

	/**
	 * An id of 0 means not yet stored: a new Absence goes to insert, which sets its id, so a
	 * second save of the same object updates that row. If the insert failed, the id stays 0 and
	 * the next save inserts again.
	 */
	public void save(Absence entity) {
		if(entity.getId() != 0) {
			update(entity);
		} else {
			insert(entity);
		}
	}
	/**
	 * Counts rows by opening a cursor over every row of the projection and taking getCount; it
	 * returns 0 when the query fails.
	 */
	public int recordsQuantity() {
		
		int registros = 0;
		
		try {
			
			db = RepositorioUtil.dataBase(context);
	
			Cursor c = db.query(true, 
					NOME_TABELA, 
					Absence.columns, 
					null,
					null, 
					null, 
					null, 
					null, 
					null);
	
			registros = c.getCount();
			c.close();
			
		} catch(Exception e) { 
			
			Log.e("Company Manager Free", e.getMessage(), e);
			
		} finally {
			RepositorioUtil.closeDbLocal();
		}
		
		return registros;
	}
	public List<Absence> list(){
		List<Absence> retorno = new ArrayList<>();
		
		try {
			db = RepositorioUtil.dataBase(context);

			// Sorted newest first on dt_absence as stored, that is, the values written by
			// DateUtil.format; the sort compares those stored values, not Date objects.
			Cursor c = db.query(true, 
					NOME_TABELA, 
					Absence.columns, 
					null,
					null, 
					null, 
					null, 
					Absence.Columns.DT_ABSENCE + " DESC", 
					null);

			// Without this check the do-while would run fillLocalCursor once on an empty cursor.
			if (c.getCount() > 0) {
				c.moveToFirst();
				do { // Percorre os registros 
					
					// A row that fails to convert is logged and skipped, and the loop goes on with
					// the next row, so the list may hold fewer entries than the cursor has rows.
					try { // Efetua o parse dos registros
						
						Absence entity = fillLocalCursor(c);
						
						retorno.add(entity);
				
					} catch (Exception e) {
						Log.e("Company Manager Free", e.getMessage(), e);
					}
					
				} 
				while(c.moveToNext());
			}
			
			c.close();
			
		} catch(Exception e) { 
			
			Log.e("Company Manager Free", e.getMessage(), e);
			
		} finally {
			RepositorioUtil.closeDbLocal();
		}
		
		return retorno;
	}
	/**
	 * Works like list() with quantidade as the SQL LIMIT: 5 gives the five rows with the highest
	 * dt_absence, 0 gives none, and a negative value sets no limit in SQLite.
	 */
	public List<Absence> list(int quantidade){
		List<Absence> retorno = new ArrayList<>();
		
		try {
			db = RepositorioUtil.dataBase(context);

			Cursor c = db.query(true, 
					NOME_TABELA, 
					Absence.columns, 
					null,
					null, 
					null, 
					null, 
					Absence.Columns.DT_ABSENCE + " DESC", 
					String.valueOf(quantidade));

			if (c.getCount() > 0) {
				c.moveToFirst();
				do { // Percorre os registros 
					
					try { // Efetua o parse dos registros
						
						Absence entity = fillLocalCursor(c);
						
						retorno.add(entity);
				
					} catch (Exception e) {
						Log.e("Company Manager Free", e.getMessage(), e);
					}
					
				} 
				while(c.moveToNext());
			}
			
			c.close();
			
		} catch(Exception e) { 
			
			Log.e("Company Manager Free", e.getMessage(), e);
			
		} finally {
			RepositorioUtil.closeDbLocal();
		}
		
		return retorno;
	}
	/**
	 * The employee id is appended to the selection as digits rather than bound. No sort order is
	 * given, so the list follows whatever order SQLite returns.
	 */
	public List<Absence> listByEmployee(long employee){
		List<Absence> retorno = new ArrayList<>();
		
		try {
			db = RepositorioUtil.dataBase(context);

			Cursor c = db.query(true, 
					NOME_TABELA, 
					Absence.columns, 
					Absence.Columns.EMPLOYEE + "=" + employee,
					null, 
					null, 
					null, 
					null, 
					null);

			if (c.getCount() > 0) {
				c.moveToFirst();
				do { // Percorre os registros 
					
					try { // Efetua o parse dos registros
						
						Absence entity = fillLocalCursor(c);
						
						retorno.add(entity);
				
					} catch (Exception e) {
						Log.e("Company Manager Free", e.getMessage(), e);
					}
					
				} 
				while(c.moveToNext());
			}
			
			c.close();
			
		} catch(Exception e) { 
			
			Log.e("Company Manager Free", e.getMessage(), e);
			
		} finally {
			RepositorioUtil.closeDbLocal();
		}
		
		return retorno;
	}
	/**
	 * Rows are filtered on absence_month alone, the yyyyMM key of DateUtil.getCompetencia, so
	 * only the absences of that month of that year are returned.
	 */
	public List<Absence> listByMonth(int month){
		List<Absence> retorno = new ArrayList<>();
		
		try {
			db = RepositorioUtil.dataBase(context);

			Cursor c = db.query(true, 
					NOME_TABELA, 
					Absence.columns, 
					Absence.Columns.ABSENCE_MONTH + "=" + month,
					null, 
					null, 
					null, 
					null, 
					null);

			if (c.getCount() > 0) {
				c.moveToFirst();
				do { // Percorre os registros 
					
					try { // Efetua o parse dos registros
						
						Absence entity = fillLocalCursor(c);
						
						retorno.add(entity);
				
					} catch (Exception e) {
						Log.e("Company Manager Free", e.getMessage(), e);
					}
					
				} 
				while(c.moveToNext());
			}
			
			c.close();
			
		} catch(Exception e) { 
			
			Log.e("Company Manager Free", e.getMessage(), e);
			
		} finally {
			RepositorioUtil.closeDbLocal();
		}
		
		return retorno;
	}
	/**
	 * Sums absence_value over the rows for one month key and one employee; for example, rows of
	 * 50.0 and 25.5 give 75.5, and no rows give 0.0. A row that fails to convert adds nothing.
	 */
	public double absenceByMonthAndEmployee(int month, long employee) {
		
		double retorno = 0.0;
		
		try {
			db = RepositorioUtil.dataBase(context);

			Cursor c = db.query(true, 
					NOME_TABELA, 
					Absence.columns, 
					Absence.Columns.ABSENCE_MONTH + "=" + month + " and " + Absence.Columns.EMPLOYEE + "=" + employee,
					null, 
					null, 
					null, 
					null, 
					null);

			if (c.getCount() > 0) {
				c.moveToFirst();
				do { // Percorre os registros 
					
					try { // Efetua o parse dos registros
						
						Absence entity = fillLocalCursor(c);
						
						retorno += entity.getAbsenceValue();
				
					} catch (Exception e) {
						Log.e("Company Manager Free", e.getMessage(), e);
					}
					
				} 
				while(c.moveToNext());
			}
			
			c.close();
			
		} catch(Exception e) { 
			
			Log.e("Company Manager Free", e.getMessage(), e);
			
		} finally {
			RepositorioUtil.closeDbLocal();
		}
		
		return retorno;
		
	}
	/**
	 * Computes the same sum over every month for the employee; with 50.0 in one month and 25.5 in
	 * another it returns 75.5.
	 */
	public double absenceByEmployee(long employee) {
		
		double retorno = 0.0;
		
		try {
			db = RepositorioUtil.dataBase(context);

			Cursor c = db.query(true, 
					NOME_TABELA, 
					Absence.columns, 
					Absence.Columns.EMPLOYEE + "=" + employee,
					null, 
					null, 
					null, 
					null, 
					null);

			if (c.getCount() > 0) {
				c.moveToFirst();
				do { // Percorre os registros 
					
					try { // Efetua o parse dos registros
						
						Absence entity = fillLocalCursor(c);
						
						retorno += entity.getAbsenceValue();
				
					} catch (Exception e) {
						Log.e("Company Manager Free", e.getMessage(), e);
					}
					
				} 
				while(c.moveToNext());
			}
			
			c.close();
			
		} catch(Exception e) { 
			
			Log.e("Company Manager Free", e.getMessage(), e);
			
		} finally {
			RepositorioUtil.closeDbLocal();
		}
		
		return retorno;
		
	}
	
	/**
	 * Returns null when no row has the id or the query fails, so callers must check the result
	 * before use; with several matches only the first is read.
	 */
	public Absence findByCode(long id) {
		Absence entity = null;
		
		try {
			
			db = RepositorioUtil.dataBase(context);
			
			Cursor c = db.query(true, 
					NOME_TABELA, 
					Absence.columns, 
					Absence.Columns.ID + "=" + id,
					null, 
					null, 
					null, 
					null, 
					null);
			
			if (c.getCount() > 0) { 
				c.moveToFirst();
				
				entity = fillLocalCursor(c);
			}
			
			c.close();
			
		} catch(Exception e) { 
			
			Log.e("Company Manager Free", e.getMessage(), e);
			
		} finally {
			RepositorioUtil.closeDbLocal();
		}
		
		return entity;
		
	}

	/**
	 * Reads by index, so it depends on Absence.columns keeping the order id, employee, date,
	 * value, month, justification; the date text is turned back into a Date by
	 * DateUtil.parseString2Date.
	 */
	private Absence fillLocalCursor(Cursor c) {
		Absence entity = new Absence();
		
		entity.setId(c.getLong(0));
		entity.setEmployee(c.getLong(1));
		entity.setDtAbsence(DateUtil.parseString2Date(c.getString(2)));
		entity.setAbsenceValue(c.getDouble(3));
		entity.setAbsenceMonth(c.getInt(4));
		entity.setJustification(c.getString(5));
		
		return entity;
	}
	
}
