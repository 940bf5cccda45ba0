/*
 * Creates and opens the SQLite file that holds cached plans, with one table, PlanTable. The create
 * statement is assembled once in the constructor and run by onCreate only when the database is
 * first created. Version changes leave the existing table untouched.
 */
package com.fendelin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlanDatabaseHelper extends SQLiteOpenHelper {

	public static final String TABLE_NAME = "PlanTable";

	private static final String DATABASE_NAME = "plandatabase.db";
	/**
	 * Raising this number triggers onUpgrade, which changes nothing, so a schema edit below
	 * reaches only freshly created databases.
	 */
	private static final int DATABASE_VERSION = 3;

	// Database creation sql statement
	private final String createSql;

	public PlanDatabaseHelper(final Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Column order is positional for PlanRepository: insertPlans binds 11 placeholders in this
		// order and cursorToPlan reads indexes 0 to 10. p_id is 1 and show_flag is 11, so adding
		// or moving a column shifts both.
		String dbcreate = "CREATE TABLE ";
		dbcreate = dbcreate + TABLE_NAME;
		dbcreate = dbcreate + " ( ";
		dbcreate = dbcreate + "p_id integer primary key autoincrement";
		dbcreate = dbcreate + ", ";
		dbcreate = dbcreate + "operator_id text";
		dbcreate = dbcreate + ", ";
		dbcreate = dbcreate + "operator_name text";
		dbcreate = dbcreate + ", ";
		dbcreate = dbcreate + "circle_id text";
		dbcreate = dbcreate + ", ";
		dbcreate = dbcreate + "circle_name text";
		dbcreate = dbcreate + ", ";
		dbcreate = dbcreate + "plan_type text";
		dbcreate = dbcreate + ", ";
		dbcreate = dbcreate + "amount integer";
		dbcreate = dbcreate + ", ";
		dbcreate = dbcreate + "validity text";
		dbcreate = dbcreate + ", ";
		dbcreate = dbcreate + "description text";
		dbcreate = dbcreate + ", ";
		dbcreate = dbcreate + "time text";
		dbcreate = dbcreate + ", ";
		dbcreate = dbcreate + "show_flag integer";
		dbcreate = dbcreate + " );";

		createSql = dbcreate;

	};

	@Override
	public void onCreate(final SQLiteDatabase database) {
		// SQLiteOpenHelper calls this only when the database file has no table yet, on the first
		// getWritableDatabase.
		database.execSQL(createSql);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// do nothing
	}

};
