/*
 * Stores and reads service rows in the SQLite table named by NOME_TABELA for the Service model.
 * Each public method gets a database handle from RepositorioUtil.dataBase, runs one statement, and
 * calls RepositorioUtil.closeDbLocal in a finally block, so no handle is kept open between calls.
 * Exceptions are logged and swallowed, not thrown: readers return whatever they collected, an
 * empty list, a count of 0 or null. Writes usually go through save, which picks update or insert
 * by the entity id. The list and find methods turn cursor rows back into Service objects through
 * fillLocalCursor.
 */
package com.telnofen.companyadministrator.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.telnofen.companyadministrator.model.Service;
import com.telnofen.companyadministrator.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceRepository {

	//Nome da tabela
	public static final String NOME_TABELA = "service";
	private Context context;
	/**
	 * Holds the handle from the latest RepositorioUtil.dataBase call; every method reassigns it
	 * before use, so none relies on state left by another call.
	 */
	protected SQLiteDatabase db;
	
	public ServiceRepository(Context context) {
		this.context=context;
	}
	
	//Inserir service.
	public void insert(Service entity){
		// Column names here must match the table schema and the ones used in update; dt_service is
		// stored as the text DateUtil.format returns, and fillLocalCursor reads it back with
		// DateUtil.parseString2Date.
		ContentValues values = new ContentValues();
		
		values.put("id_company", entity.getCompany());
		values.put("id_customer", entity.getCustomer());
		values.put("id_employee", entity.getEmployee());
		values.put("id_type_service", entity.getTypeService());
		values.put("dt_service", DateUtil.format(entity.getDtService()));
		values.put("service_value", entity.getServiceValue());
		values.put("discount", entity.getDiscount());
		values.put("observation", entity.getObservation());
		values.put("service_month", entity.getServiceMonth());
		Log.i("Company Manager Free", "Informando dados para inserção na tabela.");
		long id = this.insert(values);
		// Receives 0 if the insert threw, as it does when SQLite rejects the row.
		entity.setId(id);
	}

	//Inserir um novo servico
	public long insert(ContentValues values) {
		long id=0;
		try {
			db = RepositorioUtil.dataBase(context);
			// insertOrThrow throws on a constraint or SQL error instead of returning -1, so the
			// catch below is the only failure path and id keeps its initial 0.
			id = db.insertOrThrow(NOME_TABELA, "", values);
			Log.i("Company Manager Free", "Registro inserido com sucesso. Id: "+id);
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		} finally{
			RepositorioUtil.closeDbLocal();
		}
		return id;
	}

	//Atualizar servico.
	public void update(Service entity) {
		ContentValues values = new ContentValues();
		
		values.put("id_company", entity.getCompany());
		values.put("id_customer", entity.getCustomer());
		values.put("id_employee", entity.getEmployee());
		values.put("id_type_service", entity.getTypeService());
		values.put("dt_service", DateUtil.format(entity.getDtService()));
		values.put("service_value", entity.getServiceValue());
		values.put("discount", entity.getDiscount());
		values.put("observation", entity.getObservation());
		values.put("service_month", entity.getServiceMonth());
		
		// The row is matched by the entity id bound as the "?" argument; an id with no matching
		// row updates nothing, and only the logged count shows it.
		String _id = String.valueOf(entity.getId());
		
		Log.i("Company Manager Free", "Informando dados para atualização.Codigo: "+_id);
		
		String where = BaseColumns._ID + "=?";
		String[] whereArgs = { _id };
	
		this.update(values, where, whereArgs);
	}
	
	//Atualizar servico.
	public void update(ContentValues values, String where, String[] whereArgs) {
		
		try {
			db = RepositorioUtil.dataBase(context);
			int count = db.update(NOME_TABELA, values, where, whereArgs);
			Log.i("Company Manager Free", "Registro atualizado com sucesso.");
			// The success message above is logged even when count is 0, so this count line is the
			// one that tells whether a row matched.
			Log.i("Company Manager Free", "Atualizou [" + count + "] registros");
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		} finally{
			RepositorioUtil.closeDbLocal();
		}
	}
	
	//Deletar servico.
	public void delete(Long codigoLocal){
		try {
			db = RepositorioUtil.dataBase(context);
			// A null codigoLocal becomes the text "null" here through String.valueOf(Object)
			// rather than throwing.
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
	
	//Salvar servico
	public void save(Service entity){
		// An id of 0 marks an entity that was never stored; a failed insert leaves the id at 0, so
		// saving the same entity again retries the insert. Example: a new Service with id 0 is
		// inserted and gets, say, id 7; the next save sends an update for _id=7.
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
			// Counts by loading the whole distinct result into a cursor and reading getCount, so
			// every row is walked; on error the count stays 0.
			Cursor c = db.query(true, NOME_TABELA, Service.columns, null, null, null, null, null, null);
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
	public List<Service> list() {
		List<Service> retorno = new ArrayList<Service>();

		try {
			db = RepositorioUtil.dataBase(context);
			// Rows come back ordered by the stored dt_service value, highest first; the inner try
			// logs and skips a row that fails to map, so the remaining rows are still returned.
			Cursor c = db.query(true, NOME_TABELA, Service.columns, null, null, null, null, "dt_service DESC", null);

			// moveToFirst is only called when rows exist, since the do-while body would otherwise
			// map a row before any move was checked.
			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					try {
						Service entity = fillLocalCursor(c);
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

	// Localizar os servicos mais recentes, limitado pela quantidade.
	public List<Service> list(int quantidade) {
		List<Service> retorno = new ArrayList<Service>();

		try {
			db = RepositorioUtil.dataBase(context);
			// The limit is the decimal text of quantidade, so 5 returns at most the five rows with
			// the highest dt_service and 0 returns an empty list.
			Cursor c = db.query(true, NOME_TABELA, Service.columns, null, null, null, null, "dt_service DESC", String.valueOf(quantidade));

			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					try {
						Service entity = fillLocalCursor(c);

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

	// Localizar os servicos de um funcionario.
	public List<Service> listByEmployee(long employee) {
		List<Service> retorno = new ArrayList<Service>();

		try {
			db = RepositorioUtil.dataBase(context);
			// The filter is built by concatenating the numeric id into the clause, e.g. employee 3
			// gives "id_employee=3"; ordering and mapping match list().
			Cursor c = db.query(true, NOME_TABELA, Service.columns, "id_employee="+employee, null, null, null, "dt_service DESC", null);

			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					try {
						Service entity = fillLocalCursor(c);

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
	
	// Localizar os servicos de um cliente.
	public List<Service> listByCustomer(long customer) {
		List<Service> retorno = new ArrayList<Service>();

		try {
			db = RepositorioUtil.dataBase(context);
			// Same pattern as listByEmployee on id_customer; a customer with no services gives an
			// empty list.
			Cursor c = db.query(true, NOME_TABELA, Service.columns, "id_customer="+customer, null, null, null, "dt_service DESC", null);

			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					try {
						Service entity = fillLocalCursor(c);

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
	
	// Localizar os servicos de um mes.
	public List<Service> listByMonth(int month) {
		List<Service> retorno = new ArrayList<Service>();

		try {
			db = RepositorioUtil.dataBase(context);
			// Matches the service_month value that insert and update copy from getServiceMonth,
			// e.g. month 4 gives "service_month=4".
			Cursor c = db.query(true, NOME_TABELA, Service.columns, "service_month="+month, null, null, null, "dt_service DESC", null);

			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					try {
						Service entity = fillLocalCursor(c);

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
	
	// Localizar os servicos de um tipo de servico.
	public List<Service> listByTypeService(long typeService) {
		List<Service> retorno = new ArrayList<Service>();

		try {
			db = RepositorioUtil.dataBase(context);
			// Same pattern on id_type_service, ordered by dt_service descending.
			Cursor c = db.query(true, NOME_TABELA, Service.columns, "id_type_service="+typeService, null, null, null, "dt_service DESC", null);

			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					try {
						Service entity = fillLocalCursor(c);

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
	public Service findByCode(long id) {
		Service entity = null;

		try {
			db = RepositorioUtil.dataBase(context);
			// Returns null when no row has this _id or the query fails; if several rows matched,
			// only the first would be mapped.
			Cursor c = db.query(true, NOME_TABELA, Service.columns, "_id="+id, null, null, null, null, null);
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

	//Preencher servico pelo cursor.
	private Service fillLocalCursor(Cursor c) {
		Service entity = new Service();
		
		// Reads by position, so Service.columns must list id, company, customer, employee, type
		// service, dt_service, value, discount, observation and month in this order; any
		// reordering shifts every field.
		entity.setId(c.getLong(0));
		entity.setCompany(c.getInt(1));
		entity.setCustomer(c.getInt(2));
		entity.setEmployee(c.getInt(3));
		entity.setTypeService(c.getInt(4));
		// If parsing throws, the list methods log and skip this row, while findByCode falls to its
		// outer catch and returns null.
		entity.setDtService(DateUtil.parseString2Date(c.getString(5)));
		entity.setServiceValue(c.getDouble(6));
		entity.setDiscount(c.getDouble(7));
		entity.setObservation(c.getString(8));
		entity.setServiceMonth(c.getInt(9));
	
		return entity;

	}
	
}
