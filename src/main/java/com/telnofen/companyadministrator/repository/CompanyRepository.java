/*
 * Stores and reads company rows in the SQLite table company. Write paths convert a Company to
 * ContentValues and go through the insert and update overloads that take ContentValues, while the
 * listing, lookup and search methods query Company.columns and map each row with fillLocalCursor.
 * Every method that touches the database takes its handle from RepositorioUtil.dataBase into the
 * db field and calls RepositorioUtil.closeDbLocal in a finally block. Caught exceptions are
 * logged, leaving 0, an empty list or null as the result. The include date is set only on insert,
 * which is what list(int) orders by.
 */
package com.telnofen.companyadministrator.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telnofen.companyadministrator.model.Company;
import com.telnofen.companyadministrator.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class CompanyRepository {

    public static final String NOME_TABELA = "company";

    private Context context;
    /**
     * Overwritten by each database method and used only for the length of that call.
     */
    protected SQLiteDatabase db;

    //Construtor
    public CompanyRepository(Context context) {
        this.context = context;
    }

    //INSERT------------------------------------------------------------------------------------------------------------------
    public void insert(Company entity) {
        ContentValues values = new ContentValues();
        values.put("name", entity.getName());
        values.put("email", entity.getEmail());
        values.put("phone", entity.getPhone());
        values.put("address", entity.getAddress());
        values.put("city", entity.getCity());
        values.put("state", entity.getState());
        // dt_include is written only here with the current date; update(Company) leaves it out, so
        // a row keeps the date of its first insert.
        values.put("dt_include", DateUtil.format(DateUtil.getDataAtual()));

        Log.i("Company Manager Free", "Informando dados para inserção na tabela.");
        long codigoLocal = insert(values);

        // Stores the generated id, or 0 on failure, so that save() can tell whether this row
        // already exists.
        entity.setId(codigoLocal);
    }

    /**
     * Returns the new row id. It returns 0 when SQLite rejects the row or an exception is
     * caught.
     */
    public long insert(ContentValues values) {
        long id = 0;
        try {
            db = RepositorioUtil.dataBase(context);
            // Because insert(Company) always puts dt_include, values is never empty on that path
            // and the empty null-column hack is not used.
            id = db.insertOrThrow(NOME_TABELA, "", values);
            Log.i("Company Manager Free", "Registro inserido com sucesso. Id: " + id);
        } catch (Exception e) {
            Log.e("Company Manager Free", e.getMessage(), e);
        } finally {
            RepositorioUtil.closeDbLocal();
        }

        return id;
    }

    //UPDATE------------------------------------------------------------------------------------------------------------------
    public void update(Company entity) {
        ContentValues values = new ContentValues();
        values.put("name", entity.getName());
        values.put("email", entity.getEmail());
        values.put("phone", entity.getPhone());
        values.put("address", entity.getAddress());
        values.put("city", entity.getCity());
        values.put("state", entity.getState());

        String codigoLocal = String.valueOf(entity.getId());

        Log.i("Company Manager Free", "Informando dados para atualização." + "Codigo: " + codigoLocal);
        String where = "_id=?";
        String[] whereArgs = new String[]{codigoLocal};

        // Changes only the row whose _id equals the entity id, bound as a ? argument; dt_include
        // is untouched.
        update(values, where, whereArgs);
    }

    /**
     * Applies values to every row matching where and whereArgs; failures are logged and the caller
     * is not told.
     */
    public void update(ContentValues values, String where, String[] whereArgs) {

        try {
            db = RepositorioUtil.dataBase(context);
            // count is 0 when no row matches, yet the success message below is logged anyway.
            int count = db.update(NOME_TABELA, values, where, whereArgs);

            Log.i("Company Manager Free", "Registro atualizado com sucesso.");
            Log.i("Company Manager Free", "Atualizou [" + count + "] registros");

        } catch (Exception e) {
            Log.e("Company Manager Free", e.getMessage(), e);
        } finally {
            RepositorioUtil.closeDbLocal();
        }
    }

    //DELETE-------------------------------------------------------------------------------------------------------
    public void delete(Long codigoLocal) {
        try {
            db = RepositorioUtil.dataBase(context);

            String id = String.valueOf(codigoLocal);

            String where = "_id=?";

            String[] whereArgs = {id};

            // The deleted-row count is not read, so an unknown id passes without notice.
            db.delete(NOME_TABELA, where, whereArgs);

        } catch (Exception e) {
            Log.e("Company Manager Free", e.getMessage(), e);
        } finally {
            RepositorioUtil.closeDbLocal();
        }
    }

    /**
     * An id of 0 goes to insert, which then sets the generated id; any other id goes to update
     * without checking that the row exists.
     */
    public void save(Company entity) {
        if (entity.getId() != 0) {
            update(entity);
        } else {
            insert(entity);
        }
    }

    public int recordsQuantity() {
        int count = 0;
        try {
            db = RepositorioUtil.dataBase(context);
            // The count is the size of the distinct result over Company.columns, or 0 after an
            // error.
            Cursor c = db.query(true, NOME_TABELA, Company.columns, null, null, null, null, null, null);

            count = c.getCount();
            c.close();

        } catch (Exception e) {
            Log.e("Company Manager Free", e.getMessage(), e);
        } finally {
            RepositorioUtil.closeDbLocal();
        }

        return count;
    }

    //Select-------------------------------------------------------------------------
    public List<Company> list() {
        List<Company> retorno = new ArrayList<Company>();

        try {
            db = RepositorioUtil.dataBase(context);
            // Alphabetical by name, unlike list(int), which orders by include date.
            Cursor c = db.query(true, NOME_TABELA, Company.columns, null, null, null, null, "name ASC", null);

            if (c.getCount() > 0) {
                c.moveToFirst();

                while (!c.isAfterLast()) {

                    try {

                        Company entity = fillLocalCursor(c);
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

    //Select-------------------------------------------------------------------------
    public List<Company> list(int quantidade) {
        List<Company> retorno = new ArrayList<Company>();

        try {
            db = RepositorioUtil.dataBase(context);
            // Newest first by dt_include with quantidade as LIMIT; with 3 this returns at most the
            // three rows with the latest include date.
            Cursor c = db.query(true, NOME_TABELA, Company.columns, null, null, null, null, "dt_include DESC", String.valueOf(quantidade));

            if (c.getCount() > 0) {
                c.moveToFirst();

                while (!c.isAfterLast()) {

                    try {

                        Company entity = fillLocalCursor(c);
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

    //Select Individual-------------------------------------------------------------------------
    public Company findByCode(long _id) {
        Company entity = null;

        try {
            db = RepositorioUtil.dataBase(context);
            Cursor c = db.query(true, NOME_TABELA, Company.columns, "_id=" + _id, null, null, null, null, null);

            // Only the first matching row is mapped; the result stays null when no row has the id
            // or the query fails.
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

    //Select-------------------------------------------------------------------------
    public List<Company> search(String name, String phone, String celPhone, String address, String city, String state) {
        List<Company> retorno = new ArrayList<Company>();

        try {
            db = RepositorioUtil.dataBase(context);
            // Each argument is wrapped in % wildcards and bound as a ? value, and all five
            // conditions must hold; for example city "por" matches "Porto", since SQLite LIKE
            // ignores ASCII case by default. An empty argument matches any non-null value, while a
            // row with NULL in any of these five columns never matches.
            Cursor c = db.query(true, NOME_TABELA, Company.columns, "name like ? and phone like ? and address like ? and city like ? and state like ?", new String[]{"%" + name + "%", "%" + phone + "%", "%" + address + "%", "%" + city + "%", "%" + state + "%"}, null, null, null, null);

            if (c.getCount() > 0) {
                c.moveToFirst();

                while (!c.isAfterLast()) {

                    try {

                        Company entity = fillLocalCursor(c);
                        retorno.add(entity);
                    } catch (Exception e) {
                        Log.e("Company Manager Free", e.getMessage(), e);
                    }
                    // Outside the inner try so a failing row still advances the cursor and the
                    // loop ends.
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

    //PreenderCursor------------------------------------------------------------------------
    private Company fillLocalCursor(Cursor c) {
        // Reads by position, so Company.columns must give id, name, email, phone, address, city,
        // state and include date as indexes 0 to 7 in this order.
        Company entity = new Company();
        entity.setId(c.getLong(0));
        entity.setName(c.getString(1));
        entity.setEmail(c.getString(2));
        entity.setPhone(c.getString(3));
        entity.setAddress(c.getString(4));
        entity.setCity(c.getString(5));
        entity.setState(c.getString(6));
        // dt_include is stored as text by DateUtil.format in insert and parsed back into a date
        // here.
        entity.setDtInclude(DateUtil.parseString2Date(c.getString(7)));
        return entity;
    }
}
