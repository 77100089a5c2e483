/*
 * Stores and reads bonus rows in the SQLite table bonus for an Android context. Writes turn a
 * Bonus into ContentValues and pass through the insert and update overloads that take
 * ContentValues. The listing, summing and lookup methods query Bonus.columns and map each cursor
 * row with fillLocalCursor. Each method that touches the database gets a handle from
 * RepositorioUtil.dataBase into the db field and calls RepositorioUtil.closeDbLocal in its finally
 * block. Exceptions from the database work are logged, not rethrown, so callers receive 0, an
 * empty list or null instead of an error.
 */
package com.telnofen.companyadministrator.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telnofen.companyadministrator.model.Bonus;
import com.telnofen.companyadministrator.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class BonusRepository {

    public static final String NOME_TABELA = "bonus";

    private Context context;
    /**
     * Reassigned at the start of every database method and used only inside that call, since each
     * such method calls closeDbLocal before it returns.
     */
    protected SQLiteDatabase db;

    //Construtor
    public BonusRepository(Context context) {
        this.context = context;
    }

    //INSERT------------------------------------------------------------------------------------------------------------------
    public void insert(Bonus entity) {
        ContentValues values = new ContentValues();
        values.put("id_employee", entity.getEmployee());
        // The date is stored as the text DateUtil.format produces, and fillLocalCursor reads it
        // back with DateUtil.parseString2Date, so the two must stay in step.
        values.put("dt_bonus", DateUtil.format(entity.getDtBonus()));
        values.put("bonus_value", entity.getBonusValue());
        values.put("bonus_month", entity.getBonusMonth());
        values.put("justification", entity.getJustification());

        Log.i("Company Manager Free", "Informando dados para inserção na tabela.");
        long codigoLocal = insert(values);

        // Writing the row id back lets a later save() on this same object take the update path.
        entity.setId(codigoLocal);
    }

    /**
     * Returns the new row id. A row that SQLite rejects throws, and this method returns 0 when an
     * exception is caught, so callers get no exception either way.
     */
    public long insert(ContentValues values) {
        long id = 0;
        try {
            db = RepositorioUtil.dataBase(context);
            // The empty string is the null-column hack, which the Android API only consults when
            // values is empty.
            id = db.insertOrThrow(NOME_TABELA, "", values);
            Log.i("Company Manager Free", "Registro inserido com sucesso. Id: " + id);
        } catch (Exception e) {
            Log.e("Company Manager Free", e.getMessage(), e);
        } finally {
            // Runs on success and on failure, so the database is handed back even when
            // insertOrThrow throws.
            RepositorioUtil.closeDbLocal();
        }

        return id;
    }

    //UPDATE------------------------------------------------------------------------------------------------------------------
    public void update(Bonus entity) {
        ContentValues values = new ContentValues();
        values.put("id_employee", entity.getEmployee());
        values.put("dt_bonus", DateUtil.format(entity.getDtBonus()));
        values.put("bonus_value", entity.getBonusValue());
        values.put("bonus_month", entity.getBonusMonth());
        values.put("justification", entity.getJustification());

        String codigoLocal = String.valueOf(entity.getId());

        Log.i("Company Manager Free", "Informando dados para atualização." + "Codigo: " + codigoLocal);
        String where = "_id=?";
        // The id is bound as a ? argument rather than written into the where text.
        String[] whereArgs = new String[]{codigoLocal};

        update(values, where, whereArgs);
    }

    /**
     * Applies values to every row that matches where and whereArgs; update(Bonus) calls it with an
     * _id filter, and errors are logged, not thrown.
     */
    public void update(ContentValues values, String where, String[] whereArgs) {

        try {
            db = RepositorioUtil.dataBase(context);
            // count is the number of changed rows; it is 0 when no row matches, and the success
            // message below is logged in that case too.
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

            // The number of deleted rows is not read, so deleting an id that does not exist ends
            // without any sign.
            db.delete(NOME_TABELA, where, whereArgs);

        } catch (Exception e) {
            Log.e("Company Manager Free", e.getMessage(), e);
        } finally {
            RepositorioUtil.closeDbLocal();
        }
    }

    /**
     * An id of 0 means the entity has never been stored, also after a rejected insert. Any other
     * value goes to update.
     */
    public void save(Bonus entity) {
        if (entity.getId() != 0) {
            update(entity);
        } else {
            insert(entity);
        }
    }

    /**
     * Counts by fetching the whole distinct result over Bonus.columns and reading its size; an
     * error leaves the result at 0.
     */
    public int recordsQuantity() {
        int count = 0;
        try {
            db = RepositorioUtil.dataBase(context);
            Cursor c = db.query(true, NOME_TABELA, Bonus.columns, null, null, null, null, null, null);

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
    public List<Bonus> list() {
        List<Bonus> retorno = new ArrayList<Bonus>();

        try {
            db = RepositorioUtil.dataBase(context);
            // Rows come back ordered by dt_bonus descending.
            Cursor c = db.query(true, NOME_TABELA, Bonus.columns, null, null, null, null, "dt_bonus DESC", null);

            // An empty cursor skips the loop, so no rows gives an empty list, not null.
            if (c.getCount() > 0) {
                c.moveToFirst();

                while (!c.isAfterLast()) {

                    // A row that fails to map is logged and skipped, so the list can be shorter
                    // than the cursor count.
                    try {

                        Bonus entity = fillLocalCursor(c);
                        retorno.add(entity);
                    } catch (Exception e) {
                        Log.e("Company Manager Free", e.getMessage(), e);
                    }
                    // Kept outside the inner try so a failing row still moves the cursor on;
                    // without that the loop would revisit the same row forever.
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
    public double bonusByMonthAndEmployee(int month, long employee) {
        double retorno = 0;

        try {
            db = RepositorioUtil.dataBase(context);
            // Both filters must hold, so only that employee's bonuses for that month are summed;
            // for example rows of 100.0 and 50.5 give 150.5, and no matching row gives 0. The two
            // numbers are written straight into the where text.
            Cursor c = db.query(true, NOME_TABELA, Bonus.columns, "bonus_month=" + month + " and id_employee=" + employee, null, null, null, null, null);

            if (c.getCount() > 0) {
                c.moveToFirst();

                while (!c.isAfterLast()) {

                    try {

                        Bonus entity = fillLocalCursor(c);
                        // A row that throws while mapping adds nothing to the sum.
                        retorno += entity.getBonusValue();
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
    public double bonusByEmployee(long employee) {
        double retorno = 0;

        try {
            db = RepositorioUtil.dataBase(context);
            // Totals every bonus of the employee across all months; no rows gives 0.
            Cursor c = db.query(true, NOME_TABELA, Bonus.columns, "id_employee=" + employee, null, null, null, null, null);

            if (c.getCount() > 0) {
                c.moveToFirst();

                while (!c.isAfterLast()) {

                    try {

                        Bonus entity = fillLocalCursor(c);
                        retorno += entity.getBonusValue();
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
    public List<Bonus> list(int quantidade) {
        List<Bonus> retorno = new ArrayList<Bonus>();

        try {
            db = RepositorioUtil.dataBase(context);
            // quantidade becomes the LIMIT text; with 5 the call returns at most the five rows
            // with the highest dt_bonus.
            Cursor c = db.query(true, NOME_TABELA, Bonus.columns, null, null, null, null, "dt_bonus DESC", String.valueOf(quantidade));

            if (c.getCount() > 0) {
                c.moveToFirst();

                while (!c.isAfterLast()) {

                    try {

                        Bonus entity = fillLocalCursor(c);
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
    public List<Bonus> listByEmployee(long employee) {
        List<Bonus> retorno = new ArrayList<Bonus>();

        try {
            db = RepositorioUtil.dataBase(context);
            // No order is given, so rows arrive in whatever order SQLite returns them.
            Cursor c = db.query(true, NOME_TABELA, Bonus.columns, "id_employee=" + employee, null, null, null, null, null);

            if (c.getCount() > 0) {
                c.moveToFirst();

                while (!c.isAfterLast()) {

                    try {

                        Bonus entity = fillLocalCursor(c);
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
    public List<Bonus> listByMonth(int month) {
        List<Bonus> retorno = new ArrayList<Bonus>();

        try {
            db = RepositorioUtil.dataBase(context);
            // Filters by month number alone, across all employees.
            Cursor c = db.query(true, NOME_TABELA, Bonus.columns, "bonus_month=" + month, null, null, null, null, null);

            if (c.getCount() > 0) {
                c.moveToFirst();

                while (!c.isAfterLast()) {

                    try {

                        Bonus entity = fillLocalCursor(c);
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
    public Bonus findByCode(long _id) {
        Bonus entity = null;

        try {
            db = RepositorioUtil.dataBase(context);
            // Only the first matching row is read; null comes back both when no row has this id
            // and when the query fails.
            Cursor c = db.query(true, NOME_TABELA, Bonus.columns, "_id=" + _id, null, null, null, null, null);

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

    //PreenderCursor------------------------------------------------------------------------
    private Bonus fillLocalCursor(Cursor c) {
        // Reads by position, so Bonus.columns must list id, employee, date, value, month and
        // justification in exactly the order of indexes 0 to 5; a different order would put values
        // into the wrong fields.
        Bonus entity = new Bonus();
        entity.setId(c.getLong(0));
        entity.setEmployee(c.getLong(1));
        // The text stored by insert or update is turned back into a date here.
        entity.setDtBonus(DateUtil.parseString2Date(c.getString(2)));
        entity.setBonusValue(c.getDouble(3));
        entity.setBonusMonth(c.getInt(4));
        entity.setJustification(c.getString(5));
        return entity;
    }
}
