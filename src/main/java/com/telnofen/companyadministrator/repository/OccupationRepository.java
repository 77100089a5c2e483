package com.telnofen.companyadministrator.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telnofen.companyadministrator.model.Occupation;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes rows of the occupation table. Every method opens the database through
 * RepositorioUtil and closes it in finally, so no handle stays open after a call.
 */
public class OccupationRepository{

	private Context context;

	public static final String NOME_TABELA = "occupation";
	
	protected SQLiteDatabase db;
	
	public OccupationRepository(Context context) {
		this.context = context;
	}

	/**
	 * Metodo que e responsavel por inserir um dado no banco.
	 * 
	 * @param occupation
	 * 
	 * */
	public void insert(Occupation occupation) {
		
		ContentValues initialValues = new ContentValues();
		initialValues.put("name", occupation.getName());
		initialValues.put("salary", occupation.getSalary());
		initialValues.put("observation", occupation.getObservation());
		
		Log.i("Company Manager Free", "Informando dados para inserção na tabela.");

		// The new row id is copied back so a later save() takes the update path. If an exception
		// is caught, the id stays 0; a row that SQLite rejects throws, so it stays 0 as well.
		long id = insert(initialValues);
		
		occupation.setId(id);
	}
	
	/**
	 * Metodo que e responsavel por inserir um dado no banco.
	 * 
	 * @param initialValues
	 * 
	 * */
	public long insert(ContentValues initialValues){
		
		// Returned unchanged when opening or inserting throws. The exception is only logged, never
		// rethrown.
		long result = 0;
		try {
			db = RepositorioUtil.dataBase(this.context);
			result = db.insertOrThrow(NOME_TABELA, "", initialValues);
			Log.i("Company Manager Free", "Registro inserido com sucesso. Id: " + result);
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}
		
		return result;
	}
	
	/**
	 * Metodo que e responsavel por atualizar um dado no banco.
	 * 
	 * @param occupation
	 * 
	 * */
	public void update(Occupation occupation) {
		
		ContentValues initialValues = new ContentValues();
		initialValues.put("name", occupation.getName());
		initialValues.put("salary", occupation.getSalary());
		initialValues.put("observation", occupation.getObservation());
		
		// The id goes in as a bound argument of "_id=?" rather than being joined into the SQL
		// text.
		String codigoLocal = String.valueOf(occupation.getId());
		
		Log.i("Company Manager Free", "Informando dados para atualização. Codigo: " + codigoLocal);

		String where = "_id=?";
		String[] params = new String[] { codigoLocal };
		
		// An id that is in no row matches nothing, and only "Atualizou [0] registros" is logged.
		update(initialValues, where, params);
	}

	/**
	 * Metodo que e responsavel por atualizar um dado no banco.
	 * 
	 * @param initialValues , where , params
	 * 
	 * 
	 * */
	public void update(ContentValues initialValues, String where, String[] params) {
		// Errors are logged and swallowed, so callers get no signal that the update failed.
		try {
			db = RepositorioUtil.dataBase(this.context);
			int i = db.update(NOME_TABELA, initialValues, where, params);
			Log.i("Company Manager Free", "Registro atualizado com sucesso.");
			Log.i("Company Manager Free", "Atualizou [" + i + "] registros");
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}
	}

	/**
	 * Metodo que e responsavel por apagar o dado no banco
	 * 
	 * @param codigoLocal
	 * 
	 * 
	 * */
	public void delete(Long codigoLocal) {
		try {
			db = RepositorioUtil.dataBase(this.context);
			// A null codigoLocal becomes the text "null", which matches no _id, so nothing is
			// deleted.
			String codigoSolic = String.valueOf(codigoLocal);

			String where = "_id=?";
			String[] args = new String[] { codigoSolic };
			db.delete(NOME_TABELA, where, args);
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		} finally {
			RepositorioUtil.closeDbLocal();
		}
	}
	
	/**
	 * Metodo que e responsavel por salvar ou atualizar uma operacao.
	 * 
	 * @param occupation
	 * 
	 * */
	public void save(Occupation occupation) {
		// Id 0 marks an entity never stored, because autoincrement _id values start at 1.
		if (occupation.getId() != 0) {
			update(occupation);
		} else {
			insert(occupation);
		}
	}
	
	/**
	 * Metodo que retorna a quantidade de registros
	 * 
	 * */
	public int recordsQuantity() {
		int quantity = 0;
		Cursor c = null;
		// The count is the cursor size, so both an empty table and a failed query give 0.
		try {
			db = RepositorioUtil.dataBase(this.context);
			c = db.query(true, NOME_TABELA, Occupation.columns, null, null, null, null, null, null);
			quantity = c.getCount();
			c.close();
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		} finally {
            RepositorioUtil.closeDbLocal();
		}
		return quantity;
	}
	
	/**
	 * Metodo que busca todos os registros da tabela occupation.
	 * 
	 * @return lista de Occupation
	 * 
	 * 
	 * */
    public List<Occupation> list() {
		
		Occupation entity;
		Cursor c = null;
		List<Occupation> retorno = new ArrayList<Occupation>();
		try {
			db = RepositorioUtil.dataBase(this.context);
			// Rows come back sorted by name. A row that fails to map is logged and skipped, so the
			// list can be shorter than the table.
			c = db.query(true, NOME_TABELA, Occupation.columns, null, null, null, null, "name ASC", null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					try {
						entity = fillLocalCursor(c);
						retorno.add(entity);
					} catch (Exception e) {
						Log.e("Company Manager Free", e.getMessage(), e);
					}
					c.moveToNext();
				}
			}
			c.close();
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		} finally {
            RepositorioUtil.closeDbLocal();
		}
		return retorno;
	}

    /**
     * Same as list(), but capped by SQL LIMIT. For example, quantity 5 gives the first five names
     * alphabetically, and 0 gives an empty list. SQLite treats a negative limit as no limit.
     */
    public List<Occupation> list(int quantity) {

        Occupation entity;
        Cursor c = null;
        List<Occupation> retorno = new ArrayList<Occupation>();
        try {
            db = RepositorioUtil.dataBase(this.context);
            c = db.query(true, NOME_TABELA, Occupation.columns, null, null, null, null, "name ASC", String.valueOf(quantity));
            if (c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    try {
                        entity = fillLocalCursor(c);
                        retorno.add(entity);
                    } catch (Exception e) {
                        Log.e("Company Manager Free", e.getMessage(), e);
                    }
                    c.moveToNext();
                }
            }
            c.close();
        } catch (Exception e) {
            Log.e("Company Manager Free", e.getMessage(), e);
        } finally {
            RepositorioUtil.closeDbLocal();
        }
        return retorno;
    }

	/**
	 * Metodo que faz a pesquisa de acordo com o parametro passado.
	 * 
	 * @param id
	 * 
	 * 
	 * */
    public Occupation findByCode(long id) {
		
		// Stays null when no row has this id or when the query fails.
		Occupation entity = null;
		
		Cursor c = null;
		
		try {
			db = RepositorioUtil.dataBase(this.context);
			c = db.query(true, NOME_TABELA, Occupation.columns,
		    	"_id=" + id, null, null, null, null, null);
			if (c.getCount() > 0){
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
	
	/**
	 * Metodo que preenche uma entidade com a linha atual do cursor
	 * 
	 * @param c
	 * 
	 * 
	 * */
    private Occupation fillLocalCursor(Cursor c) {
		
		// Columns are read by position, so Occupation.columns must list _id, name, salary,
		// observation in that order.
		Occupation entity = new Occupation();
		
		entity.setId(c.getLong(0));
		entity.setName(c.getString(1));
		entity.setSalary(c.getDouble(2));
		entity.setObservation(c.getString(3));
		
		return entity;
	}
	
}
