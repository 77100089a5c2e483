/*
 * Keeps employee rows in the SQLite table "employee" and converts between Employee objects and
 * ContentValues or Cursor rows. Besides the customer-like fields, each row carries an occupation
 * id and a company id. The list methods filter and order by those ids, by name or by inclusion
 * date. Each database method gets the database from RepositorioUtil.dataBase and calls
 * RepositorioUtil.closeDbLocal in a finally block. Database errors are logged, not thrown, so
 * callers receive 0, an empty list or null instead. All reads go through fillLocalCursor.
 */
package com.telnofen.companyadministrator.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telnofen.companyadministrator.model.Employee;
import com.telnofen.companyadministrator.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class EmployeeRepository {

	public static final String NOME_TABELA = "employee";
	/**
	 * Overwritten at the start of each operation, so it carries nothing from one call to the next
	 * that any method depends on.
	 */
	protected SQLiteDatabase db;
	private Context context;

	public EmployeeRepository(Context context) {
		this.context = context;
	}

	public void insert(Employee entity){
		ContentValues values = new ContentValues();

		values.put("name",entity.getName());
		// Occupation and company go in as ids; listByOccupation and listByCompany filter on these
		// columns, and fillLocalCursor reads them back as ints at positions 12 and 13.
		values.put("id_occupation",entity.getOccupation());
		values.put("id_company",entity.getCompany());
		values.put("cs_gender",entity.getGender());
		values.put("dt_born",DateUtil.format(entity.getDtBorn()));
		values.put("email",entity.getEmail());
		values.put("phone",entity.getPhone());
		values.put("cel_phone",entity.getCelPhone());
		values.put("address",entity.getAddress());
		values.put("city",entity.getCity());
		values.put("state",entity.getState());
		values.put("zip_code",entity.getZipCode());
		// dt_include is written only on insert, from the current date; update omits it, so the
		// original inclusion date is preserved.
		values.put("dt_include",DateUtil.format(DateUtil.getDataAtual()));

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
			// On failure insertOrThrow throws rather than returning -1, so the catch runs and the
			// method returns 0.
			id = db.insertOrThrow(NOME_TABELA, "", initialValues);

			Log.i("Company Manager Free","Registro inserido com sucesso. Id: "+id);

		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(),e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}

		return id;
	}

	public void update(Employee entity){
		ContentValues values = new ContentValues();

		values.put("name",entity.getName());
		values.put("id_occupation",entity.getOccupation());
		values.put("id_company",entity.getCompany());
		values.put("cs_gender",entity.getGender());
		values.put("dt_born",DateUtil.format(entity.getDtBorn()));
		values.put("email",entity.getEmail());
		values.put("phone",entity.getPhone());
		values.put("cel_phone",entity.getCelPhone());
		values.put("address",entity.getAddress());
		values.put("city",entity.getCity());
		values.put("state",entity.getState());
		values.put("zip_code",entity.getZipCode());

		// The update targets the row whose _id equals this id; with no such row nothing changes
		// and the logged count is 0.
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
			// A null Long becomes the text "null" here, which matches no _id, so the delete
			// removes nothing.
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

	public void save(Employee entity){
		// An id of 0 means not yet stored; a failed insert also leaves 0, so the next save
		// attempts another insert.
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
			// Counts the rows of an unfiltered distinct query; when the query fails, 0 is
			// returned.
			c = db.query(true, NOME_TABELA, Employee.columns, null, null, null, null,null,null);
			resultado = c.getCount();
			c.close();
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(),e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}
		return resultado;
	}

	public List<Employee> list() {
		Cursor c = null;
		List<Employee> retorno = new ArrayList<>();

		try {
			db = RepositorioUtil.dataBase(context);
			c = db.query(true, NOME_TABELA, Employee.columns, null, null, null, null,"name ASC",null);
			if (c.getCount() > 0) {
				c.moveToFirst();

				// A row that fails to convert is logged and skipped by the inner try, and
				// moveToNext sits outside it, so the loop still advances.
				while (c.isAfterLast() == false) {
					try {
						Employee entity = fillLocalCursor(c);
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

	public List<Employee> listByCompany(long codigoEmpresa) {
		Cursor c = null;
		List<Employee> retorno = new ArrayList<>();

		try {
			db = RepositorioUtil.dataBase(context);
			// The company id is written straight into the where clause, so only rows whose
			// id_company equals it are returned, sorted by name; an id with no employees gives an
			// empty list.
			c = db.query(true, NOME_TABELA, Employee.columns, "id_company="+codigoEmpresa, null, null, null,"name ASC",null);
			if (c.getCount() > 0) {
				c.moveToFirst();

				while (c.isAfterLast() == false) {
					try {
						Employee entity = fillLocalCursor(c);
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

	public List<Employee> listByOccupation(long idOccupation) {
		Cursor c = null;
		List<Employee> retorno = new ArrayList<>();

		try {
			db = RepositorioUtil.dataBase(context);
			// Same pattern as listByCompany, but the filter is on id_occupation.
			c = db.query(true, NOME_TABELA, Employee.columns, "id_occupation="+idOccupation, null, null, null,"name ASC",null);
			if (c.getCount() > 0) {
				c.moveToFirst();

				while (c.isAfterLast() == false) {
					try {
						Employee entity = fillLocalCursor(c);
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

	public List<Employee> list(int length) {
		Cursor c = null;
		List<Employee> retorno = new ArrayList<Employee>();

		try {
			db = RepositorioUtil.dataBase(context);
			// At most length rows come back, newest first by the stored dt_include text; the limit
			// goes to SQLite as a string.
			c = db.query(true, NOME_TABELA, Employee.columns, null, null, null, null,"dt_include DESC",String.valueOf(length));
			if (c.getCount() > 0) {
				c.moveToFirst();

				while (c.isAfterLast() == false) {
					try {
						Employee entity = fillLocalCursor(c);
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

	
	public Employee findByCode(long codigo) {
		Cursor c = null;
		Employee entity = null;

		try {
			db = RepositorioUtil.dataBase(context);
			// Converts only the first matching row; with no match, or when an error is caught, the
			// result is null.
			c = db.query(true, NOME_TABELA, Employee.columns, "_id="+codigo, null, null, null,null,null);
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

	public List<Employee> search(String name, String email, String address, String city, String state) {
		Cursor c = null;
		List<Employee> retorno = new ArrayList<>();

		try {
			db = RepositorioUtil.dataBase(context);

			String where = "name like ? and "+
                    "address like ? and "+
                    "email like ? and "+
                    "city like ? and "+
                    "state like ?";
			// Each value becomes %value%, so an empty string matches any non-null value and a null
			// argument turns into the text "null". The array order must follow the where clause
			// (name, address, email, city, state), not the parameter order. All conditions are
			// joined with and, so a NULL in any of the five columns excludes the row.
			String[] whereArgs = {"%"+name+"%", "%"+address+"%", "%"+email+"%", "%"+city+"%", "%"+state+"%"};

			c = db.query(true, NOME_TABELA, Employee.columns, where, whereArgs, null, null, null, null);

			if (c.getCount() > 0) {
				c.moveToFirst();

				while (c.isAfterLast() == false) {
					try {
						Employee entity = fillLocalCursor(c);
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

	/**
	 * Reads by position, so Employee.columns must keep this order: 0 id, 1 name, 2 birth date, 3
	 * gender, 4 email, 5 phone, 6 cel phone, 7 address, 8 city, 9 state, 10 zip code, 11 inclusion
	 * date, 12 occupation, 13 company.
	 */
	private Employee fillLocalCursor(Cursor c) {
		Employee entity = new Employee();

		entity.setId(c.getLong(0));
		entity.setName(c.getString(1));
		entity.setDtBorn(DateUtil.parseString2Date(c.getString(2)));
		entity.setGender(c.getInt(3));
		entity.setEmail(c.getString(4));
		entity.setPhone(c.getString(5));
		entity.setCelPhone(c.getString(6));
		entity.setAddress(c.getString(7));
		entity.setCity(c.getString(8));
		entity.setState(c.getString(9));
		entity.setZipCode(c.getString(10));
		entity.setDtInclude(DateUtil.parseString2Date(c.getString(11)));
		// Occupation and company are read as ints, while their ids come from the same entity
		// getters used on insert and update.
		entity.setOccupation(c.getInt(12));
		entity.setCompany(c.getInt(13));

		return entity;
	}
}
