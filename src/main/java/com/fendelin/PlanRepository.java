/*
 * Reads and writes cached plans in PlanTable through a PlanDatabaseHelper. Query and delete
 * methods use the database field, so callers call open() first and close() afterwards. insertPlans
 * opens and closes on its own. Every row read goes through cursorToPlan, which maps columns by
 * position into a PlanItem. getPlansJson turns those items into JSON objects with the keys
 * PlanAdapter shows.
 */
package com.fendelin;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanRepository {
	private PlanDatabaseHelper dbHelper;
	private SQLiteDatabase database;

	/**
	 * Indexes follow the table's creation order, so getTitle returns plan_type, getIconRes amount,
	 * getOperatorId validity and getOperatorCode description. Later methods rely on this mapping.
	 */
	private PlanItem cursorToPlan(Cursor cursor) {
		PlanItem plan = new PlanItem();
		plan.setId(cursor.getInt(0));
		plan.setLabel(cursor.getString(1));
		plan.setValue(cursor.getString(2));
		plan.setExtra(cursor.getString(3));
		plan.setDetail(cursor.getString(4));
		plan.setTitle(cursor.getString(5));
		plan.setIconRes(cursor.getInt(6));
		plan.setOperatorId(cursor.getString(7));
		plan.setOperatorCode(cursor.getString(8));
		plan.setOperatorName(cursor.getString(9));
		plan.setPosition(cursor.getInt(10));
		return plan;
	}

	public PlanRepository(Context context) {
		dbHelper = new PlanDatabaseHelper(context);
	}

	/**
	 * Returns one entry per distinct plan_type, sorted, through grouping and ordering on that
	 * column. A non-zero type keeps only types containing "2" or "3": for types "2G", "3G" and
	 * "Topup" it gives "2G" and "3G". Needs open() first.
	 */
	public ArrayList<String> getPlanTypes(String operatorId, String circleId,int type) {
		ArrayList<String> types = new ArrayList<String>();
		Cursor cursor;
		if(type==0){
		cursor = database.query("PlanTable", null,
				"operator_id = ? AND "
						+ "circle_id = ?",
				new String[] { String.valueOf(operatorId), String.valueOf(circleId) }, "plan_type",
				null, "plan_type");
		} else {
			cursor = database.query("PlanTable", null,
					"operator_id = ? AND "
							+ "circle_id = ? AND ("
							+ "plan_type Like '%2%' OR plan_type Like '%3%')",
							new String[] { String.valueOf(operatorId), String.valueOf(circleId) },
							"plan_type", null, "plan_type");
			
		}
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop does
		// not run and the list stays empty.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			PlanItem item = cursorToPlan(cursor);
			types.add(item.getTitle());
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return types;

	}

	/**
	 * Returns shown plans (show_flag = 1) as JSON objects with keys description, validity, amount
	 * and plantype. A null or empty ptype with type 0 lists all types ordered by amount, then
	 * type. A non-zero type keeps types containing "2" or "3". Any other ptype must match
	 * plan_type exactly. Needs open() first.
	 */
	public JSONArray getPlansJson(String operatorId, String circleId,
			String ptype,int type) {
		ArrayList<WeakHashMap<String, String>> plans = new ArrayList<WeakHashMap<String, String>>();
		Cursor cursor;

		if (ptype == null || ptype.equalsIgnoreCase(""))
		
			if(type==0){
			cursor = database.query("PlanTable", null,
					"operator_id = ? AND "
							+ "circle_id = ? AND " + "show_flag" + " = 1 ",
							new String[] { String.valueOf(operatorId), String.valueOf(circleId) },
							null, null, "amount ASC, plan_type ASC");}
			else{
			cursor = database.query("PlanTable", null,
					"operator_id = ? AND "
							+ "circle_id = ? AND " + "show_flag" + " = 1 "+" AND (" + "plan_type Like '%2%' OR plan_type Like '%3%')",
					new String[] { String.valueOf(operatorId), String.valueOf(circleId) },
					null, null, "amount");
			}
		else{
		cursor = database.query("PlanTable", null,
				"operator_id" + " = ? AND " + "circle_id"
						+ " = ? AND " + "plan_type" + " = ? AND "
						+ "show_flag" + " = 1 ",
				new String[] { String.valueOf(operatorId), String.valueOf(circleId), ptype },
				null, null, "amount");
		}
		JSONArray array = new JSONArray();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			PlanItem item = cursorToPlan(cursor);
			WeakHashMap<String, String> map = new WeakHashMap<String, String>();
			map.put("description", item.getOperatorCode());
			map.put("validity", item.getOperatorId());
			// amount is read as an int, so a stored 199 becomes "199".
			map.put("amount", "" + item.getIconRes());
			map.put("plantype", item.getTitle());
			plans.add(map);
			array.put(new JSONObject(map));
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return array;
	}

	public void open() {
		// Replaces the handle each time; close() closes it through the helper.
		database = dbHelper.getWritableDatabase();
	}

		/**
		 * Parses {"data": {type: [plan, ...]}} and inserts one row per plan, all inside a single
		 * transaction that is kept only when every plan is inserted; a failure is thrown on. Column 1
		 * stays unbound, so p_id is assigned automatically.
		 */
		public void insertPlans(String responseBody, long time, String operatorId,
			String operatorName, String circleId, String circleName) {
		SQLiteStatement stmt = null;
		try {
			 // The database is opened here and closed in finally, so it is not left open for a
			 // caller after this returns.
			 open();
			 stmt = database.compileStatement(
					 
					 "INSERT INTO " +
					 PlanDatabaseHelper.TABLE_NAME+" VALUES (?,?,?,?,?,?,?,?,?,?,?);");

			// The transaction starts after compiling, so a compile failure leaves no transaction
			// for finally to end.
			database.beginTransaction(); // Set the transaction
			JSONObject jobj = new JSONObject(responseBody);
			jobj = jobj.getJSONObject("data");
			@SuppressWarnings("unchecked")
			Iterator<String> it = jobj.keys();
			while (it.hasNext()) {
				String key = it.next();

				JSONArray jarr = jobj.getJSONArray(key);
				for (int i = 0; i < jarr.length(); i++) {
					JSONObject plan = jarr.getJSONObject(i);

					// Positions 2 to 11 follow the column order in PlanDatabaseHelper.
					stmt.bindString(2, operatorId);
					stmt.bindString(3, operatorName);
					stmt.bindString(4, circleId);
					stmt.bindString(5, circleName);
					stmt.bindString(6, key);
					// plan_amt is bound as text into the integer amount column; SQLite integer
					// affinity stores numeric text such as "199" as the number 199.
					stmt.bindString(7, plan.getString("plan_amt"));
					stmt.bindString(8, plan.getString("plan_validity"));
					stmt.bindString(9, plan.getString("plan_desc"));
					// time is stored as its decimal text.
					stmt.bindString(10, String.valueOf(time));
					// A show_flag that is not numeric throws here; the catch below stops the loop,
					// and the rows inserted so far are rolled back in finally.
					stmt.bindLong(11,
							Integer.parseInt(plan.getString("show_flag")));
					stmt.execute();
					// Clearing keeps no value carried into the next row; every position is rebound
					// anyway.
					stmt.clearBindings();
				}

			}
			database.setTransactionSuccessful();
		} catch (JSONException ex) {

			Log.d("Er ", "row inserted   " + ex.getMessage());
			// Every failure is logged and rethrown unchecked, after finally has rolled back and
			// closed.
			throw new RuntimeException(ex);

		} catch (SQLException ex) {

			Log.d("Er ", "row inserted   " + ex.getMessage());
			throw new RuntimeException(ex);

		} catch (Exception ex) {

			Log.d("Er ", "row inserted   " + ex.getMessage());
			throw new RuntimeException(ex);

		} finally {
			// Ends the transaction when one began, then closes the statement and the database.
			if (database != null && database.inTransaction()) {
				database.endTransaction();
			}
			if (stmt != null) {
				stmt.close();
			}
			 close();

		}
	}

	
	/**
	 * Removes every row for the operator and circle in one statement, whatever the plan_type or
	 * show_flag. Needs open() first.
	 */
	public void deletePlans(String operatorId, String circleId) {
		database.delete(
				PlanDatabaseHelper.TABLE_NAME,
				"operator_id = ? AND " + "circle_id = ?",
				new String[] { String.valueOf(operatorId), String.valueOf(circleId) });
	}

	/**
	 * Returns full PlanItem rows for the operator and circle ordered by plan_type, including rows
	 * whose show_flag is not 1. Needs open() first.
	 */
	public List<PlanItem> getPlans(String operatorId, String circleId) {

		List<PlanItem> plans = new ArrayList<PlanItem>();
		Cursor cursor = database.query(PlanDatabaseHelper.TABLE_NAME, null,
				"operator_id = ? AND " + "circle_id = ?",
				new String[] { String.valueOf(operatorId), String.valueOf(circleId) },
				null, null, "plan_type ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			PlanItem item = cursorToPlan(cursor);
			plans.add(item);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return plans;
	}

	public void close() {
		// This closes the database handed out by open(), so the field must be reopened before any
		// further query.
		dbHelper.close();
		// releaseMemory returns the number of bytes SQLite freed, and that count is printed.
		System.out.println("Released " + SQLiteDatabase.releaseMemory());
	}
}
