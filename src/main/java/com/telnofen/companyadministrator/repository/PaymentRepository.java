/*
 * Stores Payment objects as rows of the payment table and reads them back: one by id, as lists
 * filtered by employee or month, or as sums of salary. Each public method opens the database
 * through RepositorioUtil.dataBase, runs one statement and closes it in finally, so no connection
 * is left open after a call returns. Errors are logged and swallowed, so callers get 0, an empty
 * list or null instead of an exception. Dates are written as text from DateUtil.format and read
 * back through DateUtil.parseString2Date, and save chooses insert or update by whether the id is
 * still 0.
 */
package com.telnofen.companyadministrator.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telnofen.companyadministrator.model.Payment;
import com.telnofen.companyadministrator.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class PaymentRepository{

	/**
	 * Handed to RepositorioUtil.dataBase on every call, which builds a new helper from it each
	 * time.
	 */
	private Context context;

	public static final String NOME_TABELA = "payment";
	
	/**
	 * Set on each call to the handle RepositorioUtil.dataBase returns, and that handle is closed
	 * through RepositorioUtil.closeDbLocal before the call returns.
	 */
	protected SQLiteDatabase db;
	
	public PaymentRepository(Context context) {
		this.context = context;
	}

	/**
	 * Metodo que e responsavel por inserir um dado no banco.
	 * 
	 * @param payment
	 * 
	 * */
	public void insert(Payment payment) {
		
		// The keys must match the column names in the payment create script. _id is left out so
		// that SQLite assigns it.
		ContentValues initialValues = new ContentValues();
		initialValues.put("id_employee", payment.getEmployee());
		// The date is stored as text, and list() sorts on that text, so its order is the order of
		// the strings that DateUtil.format produces.
		initialValues.put("dt_payment", DateUtil.format(payment.getDtPayment()));
		initialValues.put("salary", payment.getSalary());
		// listByMonth and paymentByMonthAndEmployee compare this integer for exact equality.
		initialValues.put("payment_month", payment.getPaymentMonth());
		
		Log.i("Company Manager Free", "Informando dados para inserção na tabela.");

		// The new id is copied back so save() later updates instead of inserting again. It stays 0
		// if an exception was caught, a row that SQLite rejects among them.
		long id = insert(initialValues);
		
		payment.setId(id);
	}
	
	/**
	 * Metodo que e responsavel por inserir um dado no banco.
	 * 
	 * @param initialValues
	 * 
	 * */
	public long insert(ContentValues initialValues){
		
		long result = 0;
		try {
			db = RepositorioUtil.dataBase(this.context);
			// insertOrThrow returns the new row id, and autoincrement ids start at 1, so a result
			// of 0 can only mean the catch ran. The "" column name only takes effect when
			// initialValues is empty.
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
	 * @param payment
	 * 
	 * */
	public void update(Payment payment) {
		
		// These are the same four columns insert writes, so an update replaces every column of the
		// row except _id.
		ContentValues initialValues = new ContentValues();
		initialValues.put("id_employee", payment.getEmployee());
		initialValues.put("dt_payment", DateUtil.format(payment.getDtPayment()));
		initialValues.put("salary", payment.getSalary());
        initialValues.put("payment_month", payment.getPaymentMonth());
		
		// With id 0 the filter becomes _id=0, which no autoincrement row has, so nothing changes.
		// save() avoids this case by inserting instead.
		String codigoLocal = String.valueOf(payment.getId());
		
		Log.i("Company Manager Free", "Informando dados para atualização.Codigo: " + codigoLocal);

		String where = "_id=?";
		String[] params = new String[] { codigoLocal };
		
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
		try {
			db = RepositorioUtil.dataBase(this.context);
			// i is the number of rows changed: 1 when the id exists and 0 when it does not. The 0
			// case raises no error and still logs the success message.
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
			// String.valueOf turns a null codigoLocal into the text "null". That matches no _id,
			// so the call deletes nothing.
			String codigoSolic = String.valueOf(codigoLocal);

			String where = "_id=?";
			String[] args = new String[] { codigoSolic };
			// A missing id is not an error here; the delete simply affects 0 rows.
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
	 * @param payment
	 * 
	 * */
	public void save(Payment payment) {
		// Autoincrement ids start at 1, so 0 marks a Payment that is not stored yet. A failed
		// insert leaves the id at 0, so a later save tries to insert again.
		if (payment.getId() != 0) {
			update(payment);
		} else {
			insert(payment);
		}
	}
	
	/**
	 * Metodo que retorna a quantidade de registros
	 * 
	 * */
	public int recordsQuantity() {
		int quantity = 0;
		Cursor c = null;
		try {
			db = RepositorioUtil.dataBase(this.context);
			// The count is taken by loading every row. distinct drops nothing as long as the id
			// column is among Payment.columns, as fillLocalCursor expects at index 0, because the
			// id makes every row different.
			c = db.query(true, NOME_TABELA, Payment.columns, null, null, null, null, null, null);
			quantity = c.getCount();
			c.close();
		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
		} finally {
            RepositorioUtil.closeDbLocal();
		}
		// Returns 0 both for an empty table and for a query that failed.
		return quantity;
	}

    /**
     * Metodo que retorna a soma dos pagamentos de um empregado no mes
     *
     * */
    public double paymentByMonthAndEmployee(int month, long idEmployee) {
        double value = 0;
        Cursor c = null;
        try {
            db = RepositorioUtil.dataBase(this.context);
            // Both values are numbers, so the clause reads like "payment_month=202503 and
            // id_employee=7".
            String cmd = "payment_month=" + month + " and id_employee=" + idEmployee;
            // A row counts only when both its month and its employee match exactly.
            c = db.query(true, NOME_TABELA, Payment.columns, cmd, null, null, null, null, null);
            if (c.getCount() > 0 ){
                c.moveToFirst();
                // Adds up the salary of each matching row: rows of 1500.0 and 250.5 give 1750.5. A
                // row that fillLocalCursor cannot read is logged and left out of the sum, and the
                // loop goes on to the next row.
                while (!c.isAfterLast()) {
                    try {
                        Payment entity = fillLocalCursor(c);
                        value += entity.getSalary();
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
        // Returns 0 when no row matched and also when the query failed, and the caller cannot tell
        // these two apart.
        return value;
    }

	/**
	 * Metodo que busca os pagamentos de um empregado.
	 * 
	 * @return lista de Payment
	 * 
	 * 
	 * */
    public List<Payment> listByEmployee(long idEmployee) {
		
		Payment entity;
		Cursor c = null;
		List<Payment> retorno = new ArrayList<Payment>();
		try {
			db = RepositorioUtil.dataBase(this.context);
			String cmd = "id_employee=" + idEmployee;
			// No order is given, so the rows come back in whatever order SQLite returns them.
			c = db.query(true, NOME_TABELA, Payment.columns, cmd, null, null, null, null, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					try {
						entity = fillLocalCursor(c);
						// A row that fails to convert is skipped, so the list can be shorter than
						// the number of matching rows.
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
		// Returns an empty list, not null, when nothing matches or the query fails.
		return retorno;
	}

    /**
     * Metodo que busca os pagamentos de um mes.
     *
     * @return lista de Payment
     *
     *
     * */
    public List<Payment> listByMonth(int month) {

        Payment entity;
        Cursor c = null;
        List<Payment> retorno = new ArrayList<Payment>();
        try {
            db = RepositorioUtil.dataBase(this.context);
            String cmd = "payment_month=" + month;
            // Returns the payments of every employee for that month, in no set order.
            c = db.query(true, NOME_TABELA, Payment.columns, cmd, null, null, null, null, null);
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
     * Metodo que retorna a soma de todos os pagamentos de um empregado
     *
     * @param idEmployee
     *
     * */
    public double paymentByEmployee(long idEmployee) {
        double value = 0;
        Cursor c = null;
        try {
            db = RepositorioUtil.dataBase(this.context);
            String cmd = "id_employee=" + idEmployee;
            // Uses the same filter as listByEmployee, so the sum covers every month for that
            // employee.
            c = db.query(true, NOME_TABELA, Payment.columns, cmd, null, null, null, null, null);
            if (c.getCount() > 0 ){
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    try {
                        Payment entity = fillLocalCursor(c);
                        value += entity.getSalary();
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
        return value;
    }

    /**
     * Metodo que busca todos os registros da tabela payment.
     *
     * @return lista de Payment
     *
     *
     * */
    public List<Payment> list() {

        Payment entity;
        Cursor c = null;
        List<Payment> retorno = new ArrayList<Payment>();
        try {
            db = RepositorioUtil.dataBase(this.context);
            // Sorts newest first by the stored date text, with no limit on the number of rows.
            c = db.query(true, NOME_TABELA, Payment.columns, null, null, null, null, "dt_payment DESC", null);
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

    public List<Payment> list(int quantity) {

        Payment entity;
        Cursor c = null;
        List<Payment> retorno = new ArrayList<Payment>();
        try {
            db = RepositorioUtil.dataBase(this.context);
            // quantity becomes the LIMIT. A value of 5 returns at most the five rows with the
            // highest dt_payment text, 0 returns none, and a negative value sets no limit in
            // SQLite.
            c = db.query(true, NOME_TABELA, Payment.columns, null, null, null, null, "dt_payment DESC", String.valueOf(quantity));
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
    public Payment findByCode(long id) {
		
		Payment entity = null;
		
		Cursor c = null;
		
		try {
			db = RepositorioUtil.dataBase(this.context);
			// The id is a long, so the clause reads like _id=12. Because _id is the primary key,
			// it matches at most one row.
			c = db.query(true, NOME_TABELA, Payment.columns,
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
		
		// Returns null when no row has that id and also when the query failed.
		return entity;
	}
	
	/**
	 * Metodo que preenche uma entidade com a linha atual do cursor
	 * 
	 * @param c
	 * 
	 * 
	 * */
    private Payment fillLocalCursor(Cursor c) {
		
		Payment entity = new Payment();
		
		// Reads columns by position, so Payment.columns must list the id, employee id, date text,
		// salary and month at indices 0 to 4, in that order.
		entity.setId(c.getLong(0));
		entity.setEmployee(c.getLong(1));
		// Index 2 holds the text that insert and update wrote through DateUtil.format.
		entity.setDtPayment(DateUtil.parseString2Date(c.getString(2)));
		entity.setSalary(c.getDouble(3));
        // This is the integer that listByMonth matches against.
        entity.setPaymentMonth(c.getInt(4));
		
		return entity;
	}
	
}
