/*
 * Defines the schema of the app's SQLite file as ten create-table scripts, built in the
 * constructor and run when the file is first created. SQLiteOpenHelper calls onCreate when no
 * database exists yet and onUpgrade when the version passed in is higher than the stored one, so
 * the scripts run on the first open. Every table has an autoincrement _id. Links such as
 * id_employee are plain columns, and no foreign keys are declared.
 */
package com.telnofen.companyadministrator.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteHelper extends SQLiteOpenHelper {
	
	/**
	 * RepositorioUtil builds a new helper on every open, so these strings are rebuilt each time,
	 * but only onCreate executes them.
	 */
	private final String scriptSQLCreateEmployee;
    private final String scriptSQLCreateCompany;
    private final String scriptSQLCreateTypeService;
    private final String scriptSQLCreateOccupation;
    private final String scriptSQLCreateService;
    private final String scriptSQLCreateCustomer;
    private final String scriptSQLCreateAbsence;
    private final String scriptSQLCreateBonus;
    private final String scriptSQLCreatePayment;
    private final String scriptSQLCreateMonth;

	/**
	 * Construtor de acesso ao DATABASE
	 * 
	 * @param _context ,
	 *            nomeBanco , versaoBanco
	 */
	public SQLiteHelper(Context _context, String nomeBanco, int versaoBanco) {
		// The version decides which callback runs: onCreate for a new file, none when it equals
		// the stored version, and onUpgrade when it is higher. The null factory gives the default
		// cursor.
		super(_context, nomeBanco, null, versaoBanco);
		
		// datetime is not an SQLite storage class. The declared type gives the column NUMERIC
		// affinity, so text that does not read as a number is kept as text.
		scriptSQLCreateEmployee = 
				"create table employee("+

                        "_id integer primary key autoincrement,"+

                        "name text not null," +
                        "dt_born datetime null," +
                        "cs_gender integer null ," +
                        "email text  null, " +
                        "phone text null, " +
                        "cel_phone text null,"+
                        "\taddress text null,"+
                        "\tcity text null,"+
                        "\tstate text null, " +
                        "zip_code text null, " +
                        "id_firm integer null, " +
                        "dt_include datetime null," +
                        "id_occupation intenger null,"+
                        "id_company intenger null" +

                        ");";

        // Has the same contact columns as employee, without id_occupation and id_company.
        scriptSQLCreateCompany =
                "create table company("+

                        "_id integer primary key autoincrement,"+
                        "name text not null," +
                        "dt_born datetime null," +
                        "cs_gender integer null ," +
                        "email text  null, " +
                        "phone text null, " +
                        "cel_phone text null,"+
                        "\taddress text null,"+
                        "\tcity text null,"+
                        "\tstate text null, " +
                        "zip_code text null, " +
                        "id_firm integer null, " +
                        "dt_include datetime null" +

                        ");";

        // Only name is required; observation may be left null.
        scriptSQLCreateTypeService =
                "create table type_service("+

                        "_id integer primary key autoincrement,"+
                        "name text not null," +
                        "observation text null" +

                        ");";

        // The columns match the keys OccupationRepository writes. Because name is not null,
        // inserting an Occupation with a null name makes insertOrThrow throw, and the repository
        // then returns 0.
        scriptSQLCreateOccupation =
                "create table occupation("+

                        "_id integer primary key autoincrement,"+
                        "name text not null," +
                        "salary numeric null,"+
                        "observation text null" +


                        ");";

        // id_type_service is the only link that must be present; every other link may be null.
        scriptSQLCreateService =
                "create table service("+

                        "_id integer primary key autoincrement,"+
                        "id_company integer null," +
                        "id_customer integer null," +
                        "id_employee integer null, " +
                        "id_type_service integer not null, " +
                        "dt_service datetime null, " +
                        "service_value numeric null, "+
                        "discount numeric null, "+
                        "observation text null," +
                        "service_month integer" +

                        ");";

        // Has the same person columns as employee, without the firm, occupation and company links.
        scriptSQLCreateCustomer =
                "create table customer("+

                        "_id integer primary key autoincrement,"+

                        "name text not null," +
                        "dt_born datetime null," +
                        "cs_gender integer null ," +
                        "email text  null, " +
                        "phone text null, " +
                        "cel_phone text null,"+
                        "\taddress text null,"+
                        "\tcity text null,"+
                        "\tstate text null, " +
                        "zip_code text null, " +
                        "dt_include datetime null" +

                        ");";

        // absence and bonus follow the shape of payment: an employee id, a date, a numeric value
        // and an integer month column.
        scriptSQLCreateAbsence =
                "create table absence("+

                        "_id integer primary key autoincrement,"+
                        "id_employee integer null, " +
                        "dt_absence datetime null, " +
                        "absence_value numeric null," +
                        "absence_month integer null ," +
                        "justification text null" +

                        ");";

        scriptSQLCreateBonus =
                "create table bonus("+

                        "_id integer primary key autoincrement,"+
                        "id_employee integer null, " +
                        "dt_bonus datetime null, " +
                        "bonus_value numeric null," +
                        "bonus_month integer null ," +
                        "justification text null" +

                        ");";

        // The columns match the keys PaymentRepository writes. salary is numeric, so a value may
        // be stored as integer or real, and getDouble reads either.
        scriptSQLCreatePayment =
                "create table payment("+

                        "_id integer primary key autoincrement,"+
                        "id_employee integer null, " +
                        "dt_payment datetime null,"+
                        "salary numeric null,"+
                        "payment_month integer null" +

                        ");";

        // Holds one integer per row next to _id.
        scriptSQLCreateMonth =
                "create table month("+

                        "_id integer primary key autoincrement,"+
                        "month integer null" +

                        ");";
	}


	/**
	 * Método de criação do banco de dados.
	 * 
	 * @param db
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		Log.i("Company Manager Free", "Criando Banco com SQL");
		
		// All statements share one try. If one throws, the error is logged and thrown on, so the
		// creation is rolled back, no version is recorded and onCreate runs again on the next open.
		try {

			// No table declares a foreign key, so the order of these statements carries no
			// dependency between them.
			db.execSQL(scriptSQLCreateEmployee);
            db.execSQL(scriptSQLCreateCompany);
            db.execSQL(scriptSQLCreateTypeService);
            db.execSQL(scriptSQLCreateOccupation);
            db.execSQL(scriptSQLCreateCustomer);
            db.execSQL(scriptSQLCreateService);
            db.execSQL(scriptSQLCreateAbsence);
            db.execSQL(scriptSQLCreateBonus);
            db.execSQL(scriptSQLCreatePayment);
            db.execSQL(scriptSQLCreateMonth);

		} catch (Exception e) {
			Log.e("Company Manager Free", e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * Método de upgrade do banco.
	 * 
	 * @param db , oldVersion , newVersion
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
