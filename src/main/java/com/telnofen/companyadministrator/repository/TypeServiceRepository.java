/*
 * Stores and reads service-type rows, each with a name and an observation, in the SQLite table
 * named by NOME_TABELA. Each public method gets a handle from RepositorioUtil.dataBase, runs one
 * statement, and calls RepositorioUtil.closeDbLocal in finally, logging and swallowing any
 * exception. save chooses update or insert by the entity id. list, list(int) and findByCode
 * rebuild TypeService objects through fillLocalCursor.
 */
package com.telnofen.companyadministrator.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.telnofen.companyadministrator.model.TypeService;

import java.util.ArrayList;
import java.util.List;

public class TypeServiceRepository {

	//Nome da tabela
	public static final String NOME_TABELA = "type_service";
	private Context context;
	/**
	 * Reassigned from RepositorioUtil.dataBase at the start of every method, so no method depends
	 * on a handle left by an earlier call.
	 */
	protected SQLiteDatabase db;
	
	public TypeServiceRepository(Context context) {
		this.context=context;
	}
	
	//Inserir type_service.
	public void insert(TypeService entity){
		// Only name and observation are written; the row id that insertOrThrow returns is copied
		// back into the entity.
		ContentValues values = new ContentValues();
		
		values.put("name", entity.getName());
		values.put("observation", entity.getObservation());
		
		Log.i("Company Manager Free", "Informando dados para inserção na tabela.");
		long id = this.insert(values);
		// Receives 0 if the insert threw, as it does when SQLite refuses the row.
		entity.setId(id);
	}

	//Inserir um novo type
	public long insert(ContentValues values) {
		long id=0;
		try {
			db = RepositorioUtil.dataBase(context);
			// insertOrThrow throws rather than returning -1 on failure, so id stays 0 whenever the
			// catch runs.
			id = db.insertOrThrow(NOME_TABELA, "", values);
			Log.i("Company Manager Free", "Registro inserido com sucesso. Id: "+id);
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		} finally{
			RepositorioUtil.closeDbLocal();
		}
		return id;
	}

	//Atualizar type.
	public void update(TypeService entity) {
		ContentValues values = new ContentValues();
		
		values.put("name", entity.getName());
		values.put("observation", entity.getObservation());
		
		// The update targets the row whose _id equals the entity id; a missing row gives a logged
		// count of 0 and no error.
		String _id = String.valueOf(entity.getId());
		
		Log.i("Company Manager Free", "Informando dados para atualização.Codigo: "+_id);
		
		String where = BaseColumns._ID + "=?";
		String[] whereArgs = { _id };
	
		this.update(values, where, whereArgs);
	}
	
	//Atualizar type.
	public void update(ContentValues values, String where, String[] whereArgs) {
		
		try {
			db = RepositorioUtil.dataBase(context);
			int count = db.update(NOME_TABELA, values, where, whereArgs);
			Log.i("Company Manager Free", "Registro atualizado com sucesso.");
			Log.i("Company Manager Free", "Atualizou [" + count + "] registros");
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		} finally{
			RepositorioUtil.closeDbLocal();
		}
	}
	
	//Deletar type.
	public void delete(Long codigoLocal){
		try {
			db = RepositorioUtil.dataBase(context);
			// A null codigoLocal is turned into the text "null" by String.valueOf(Object) instead
			// of throwing.
			String _id = String.valueOf(codigoLocal);
			
			String where = BaseColumns._ID + "=?";
			String[] whereArgs = { _id };

			db.delete(NOME_TABELA, where, whereArgs);
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		} finally{
			RepositorioUtil.closeDbLocal();
		}
		
	}
	
	//Salvar type
	public void save(TypeService entity){
		// A nonzero id means the row already exists; because a failed insert keeps the id at 0, a
		// later save tries the insert again.
		if(entity.getId() != 0){
			this.update(entity);
		}else{
			this.insert(entity);
		}
	}
	
	//Quantidade de registros.
	public int recordsQuantity() {
		int count = 0;

		try {
			db = RepositorioUtil.dataBase(context);
			// The count comes from loading the full distinct result into a cursor; it stays 0 if
			// the query fails.
			Cursor c = db.query(true, NOME_TABELA, TypeService.columns, null, null, null, null, null, null);
			count = c.getCount();
			c.close();
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}
		return count;
	}

	//Localizar todos os dados da tabela.
	public List<TypeService> list() {
		List<TypeService> retorno = new ArrayList<TypeService>();

		try {
			db = RepositorioUtil.dataBase(context);
			// Ordered by name ascending under SQLite's default binary text comparison, so
			// uppercase names sort before lowercase ones; rows that fail to map are logged and
			// skipped.
			Cursor c = db.query(true, NOME_TABELA, TypeService.columns, null, null, null, null, "name ASC", null);

			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					try {
						TypeService entity = fillLocalCursor(c);
						retorno.add(entity);
					} catch (Exception e) {
						Log.e("Company Manager Free", e.getMessage(), e);
					}

				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}
		return retorno;
	}

	// Localizar os tipos em ordem de nome, limitado pela quantidade.
	public List<TypeService> list(int quantidade) {
		List<TypeService> retorno = new ArrayList<TypeService>();

		try {
			db = RepositorioUtil.dataBase(context);
			// The limit is quantidade as text, so list(3) returns the first three rows in name
			// order.
			Cursor c = db.query(true, NOME_TABELA, TypeService.columns, null, null, null, null, "name ASC", String.valueOf(quantidade));

			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					try {
						TypeService entity = fillLocalCursor(c);

						retorno.add(entity);

					} catch (Exception e) {
						Log.e("Company Manager Free", e.getMessage(), e);
					}

				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}
		return retorno;
	}

	//Localizar registro por ID.
	public TypeService findByCode(long id) {
		TypeService entity = null;

		try {
			db = RepositorioUtil.dataBase(context);
			// Returns null when no row has this _id or when the query throws.
			Cursor c = db.query(true, NOME_TABELA, TypeService.columns, "_id="+id, null, null, null, null, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				
				entity = fillLocalCursor(c);
			}
			c.close();
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}

		return entity;
	}

	//Preencher type pelo cursor.
	private TypeService fillLocalCursor(Cursor c) {
		TypeService entity = new TypeService();
		
		// Positional reads assume TypeService.columns lists id, name and observation in exactly
		// this order.
		entity.setId(c.getLong(0));
		entity.setName(c.getString(1));
		entity.setObservation(c.getString(2));
	
		return entity;

	}
	
}
