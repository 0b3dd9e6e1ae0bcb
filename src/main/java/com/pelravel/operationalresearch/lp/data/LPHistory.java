/*
 * Stores solved linear programming problems in one SQLite table and reads them back, either as
 * LPProblem objects or as maps keyed by column name for list adapters. Writes go through addRecord
 * and updateRecord. addOrUpdateRecord chooses between them by looking for a row with the same
 * matrix string and type, so a problem solved again updates its row instead of adding another. The
 * solution type moves only from "calculate" to "solution", through addOrUpdateRecord and
 * updateRecordFromCalToViewType. Every reader maps columns by index, so all of them rely on the
 * order of COLUMNS.
 */
package com.pelravel.operationalresearch.lp.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelravel.operationalresearch.lp.model.LPProblem;
import com.pelravel.operationalresearch.util.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Database store of solved Linear  programing problems
 */

public class LPHistory extends SQLiteOpenHelper {
	/**
	 * Raising this runs onUpgrade, which only reruns the IF NOT EXISTS create, so an existing
	 * table keeps its rows and columns unchanged.
	 */
	private static final int database_VERSION = 2;
	private static final String database_NAME = "OperationalResearchLPDatabase";
	private static final String table_name = "LPProblems";

	private static final String field_ID = "id";
	private static final String field_PROBLEMTYPE = "problemtype";
	private static final String field_MATRIX = "matrix";
	private static final String field_ANSWER = "answer";
	private static final String field_SOLTYPE = "solutiontype";
	private static final String field_DATETIME = "datetime";

	/**
	 * Order matters: each reader fetches values by position from a query using this array, 0 being
	 * id and 5 being datetime.
	 */
	private static final String[] COLUMNS = {field_ID, field_PROBLEMTYPE, field_MATRIX, field_ANSWER, field_SOLTYPE, field_DATETIME};

	public LPHistory(Context context) {
		super(context, database_NAME, null, database_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is the only generated value. Every other column is TEXT, so ordering by datetime
		// compares strings.
		String CREATE_SERVICEINFO_TABLE = "CREATE TABLE IF NOT EXISTS " + table_name + " ( "
				+ field_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ field_PROBLEMTYPE + " TEXT,"
				+ field_MATRIX + " TEXT,"
				+ field_ANSWER + " TEXT,"
				+ field_SOLTYPE + " TEXT,"
				+ field_DATETIME + " TEXT" + ")";
		db.execSQL(CREATE_SERVICEINFO_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	// Add new record
	public void addRecord(LPProblem lpProblem) {
		// The id is left out so SQLite assigns the next AUTOINCREMENT value.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(field_PROBLEMTYPE, lpProblem.getType());
		values.put(field_MATRIX, lpProblem.getMatrix());
		values.put(field_ANSWER, lpProblem.getAnswer());
		values.put(field_SOLTYPE, lpProblem.getSolution_type());
		values.put(field_DATETIME, lpProblem.getDatetime());

		db.insert(table_name, null, values);
		db.close();
	}

	// Add new record if it doesn't exist else replace
	public void addOrUpdateRecord(LPProblem lpProblem) {
		addOrUpdateRecord(lpProblem.getType(), lpProblem.getMatrix(),
				lpProblem.getAnswer(), lpProblem.getSolution_type(), lpProblem.getDatetime());
	}

	// Add new record if it doesn't exist else replace
	public void addOrUpdateRecord(String type, String matrix, String answer, String solution_type, String datetime) {
		SQLiteDatabase db = this.getReadableDatabase();
		// Only the exact matrix string is matched in SQL, and the type is compared in Java below.
		Cursor cursor = db.query(table_name, /*Table*/
				COLUMNS, /*Column*/
				"matrix = ?", /*Selection*/
				new String[]{matrix}, /*Selections args*/
				null, /* groupBy */
				null, /* having */
				null, /* orderBy */
				null); /* limit */

		boolean isNew = true;
		int id = 0;
		String old_solution_type = "calculate";

		// If several rows share the matrix and type, the loop has no break, so the last one
		// returned wins. With no match, isNew stays true and old_solution_type keeps its default.
		if (cursor.moveToFirst()) {/* advance to record 0 */
			do {
				if (cursor.getString(1).equals(type)) {/*Column 1 = problem type*/
					id = Integer.parseInt(cursor.getString(0));/*Column 0 = id*/
					old_solution_type = cursor.getString(4);/*Column 4 = sol type*/
					isNew = false;
				}
			} while (cursor.moveToNext()); /* assert: move to first succeeded*/
		}
		cursor.close();

		LPProblem lpProblem = new LPProblem();
		lpProblem.setType(type);
		lpProblem.setMatrix(matrix);
		lpProblem.setAnswer(answer);
		lpProblem.setDatetime(datetime);

		if (isNew) {
			lpProblem.setSolution_type(solution_type);
			addRecord(lpProblem);
		} else {
			lpProblem.setId(id);
			// The solution type only moves forward: a stored "calculate" takes the caller's value,
			// while a stored "solution" is kept. For example, a stored "solution" with a new call
			// passing "calculate" stays "solution".
			if (old_solution_type.equals("calculate")) {
				lpProblem.setSolution_type(solution_type);
			} else {
				lpProblem.setSolution_type("solution");
			}
			// On update, the caller's datetime is replaced by the current time in year-first
			// form. A new record keeps the caller's datetime.
			String currentTime = new SimpleDateFormat(Constant.DATETIME_FORMAT, Locale.US).format(Calendar.getInstance().getTime());
			lpProblem.setDatetime(currentTime);

			// The whole row under the found id is rewritten with the values set here.
			updateRecord(id, lpProblem);
		}
	}

	// Get record using id
	public LPProblem readRecord(int id) {
		// The id must exist. With no match, moveToFirst leaves the cursor before the first row and
		// the getString calls below throw.
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(table_name, /*Table*/
				COLUMNS, /*Column*/
				"id = ?", /*Selection*/
				new String[]{String.valueOf(id)}, /*Selections args*/
				null, /* groupBy */
				null, /* having */
				null, /* orderBy */
				null); /* limit */

		if (cursor != null) {
			cursor.moveToFirst(); /* advance to record 0 */
		}

		LPProblem lpProblem = new LPProblem();
		lpProblem.setId(Integer.parseInt(cursor.getString(0)));
		lpProblem.setType(cursor.getString(1));
		lpProblem.setMatrix(cursor.getString(2));
		lpProblem.setAnswer(cursor.getString(3));
		lpProblem.setSolution_type(cursor.getString(4));
		lpProblem.setDatetime(cursor.getString(5));
		cursor.close();
		return lpProblem;
	}

	// Get all Records ordered by "type" or "datetime" (default) and sorted
	// "Ascending" or "Descending" (default)
	public List<LPProblem> getAllRecords(String orderby, String sort) {
		List<LPProblem> lpProblemList = new ArrayList<LPProblem>();

		String orderString = null;
		// Only "type" and "datetime" are known; any other orderby falls back to datetime. Any sort
		// other than "Ascending" gives descending. For example, ("type", "Ascending") gives
		// "problemtype asc", and ("name", "") gives "datetime desc".
		switch (orderby) {
			case "type": {
				orderString = field_PROBLEMTYPE;
				break;
			}
			case "datetime": {
				orderString = field_DATETIME;
				break;
			}
			default: {
				orderString = field_DATETIME;
			}
		}

		switch (sort) {
			case "Ascending": {
				orderString += " asc";
				break;
			}
			case "Descending": {
				orderString += " desc";
				break;
			}
			default: {
				orderString += " desc";
				break;
			}
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(table_name, /*Table*/
				COLUMNS, /*Get all columns*/
				null, /*Selection*/
				null, /*Selections args*/
				null, /* groupBy */
				null, /* having */
				orderString, /* orderBy */
				null); /* limit */

		// An empty table makes moveToFirst false, so an empty list is returned.
		if (cursor.moveToFirst()) { /* advance to record 0 */
			do {/* assert: move to first succeeded*/
				LPProblem lpProblem = new LPProblem();
				lpProblem.setId(Integer.parseInt(cursor.getString(0)));
				lpProblem.setType(cursor.getString(1));
				lpProblem.setMatrix(cursor.getString(2));
				lpProblem.setAnswer(cursor.getString(3));
				lpProblem.setSolution_type(cursor.getString(4));
				lpProblem.setDatetime(cursor.getString(5));
				lpProblemList.add(lpProblem);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return lpProblemList;
	}


	// Get all Records ordered by the given column and sorted
	// "Ascending" or "Descending" (default)
	public ArrayList<HashMap> getAllRecordsHashmap(String orderby, String sort) {
		ArrayList<HashMap> lpProblemList = new ArrayList<HashMap>();

		String orderString = null;
		// Unlike getAllRecords, an unknown orderby is passed through as the column name, so the
		// caller must pass a real column. For example, ("answer", "Ascending") gives "answer asc".
		switch (orderby) {
			case "type": {
				orderString = field_PROBLEMTYPE;
				break;
			}
			case "datetime": {
				orderString = orderby;
				break;
			}
			default: {
				orderString = orderby;
			}
		}

		switch (sort) {
			case "Ascending": {
				orderString += " asc";
				break;
			}
			case "Descending": {
				orderString += " desc";
				break;
			}
			default: {
				orderString += " desc";
				break;
			}
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(table_name, /*Table*/
				COLUMNS, /*Get all columns*/
				null, /*Selection*/
				null, /*Selections args*/
				null, /* groupBy */
				null, /* having */
				orderString, /* orderBy */
				null); /* limit */

		if (cursor.moveToFirst()) { /* advance to record 0 */
			do {
				/* assert: move to first succeeded*/
				HashMap resultp = new HashMap();
				// Every value, the id included, is stored as a String under the same keys
				// LPListViewAdapter reads.
				resultp.put(field_ID, cursor.getString(0));
				resultp.put(field_PROBLEMTYPE, cursor.getString(1));
				resultp.put(field_MATRIX, cursor.getString(2));
				resultp.put(field_ANSWER, cursor.getString(3));
				resultp.put(field_SOLTYPE, cursor.getString(4));
				resultp.put(field_DATETIME, cursor.getString(5));
				lpProblemList.add(resultp);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return lpProblemList;
	}

	public ArrayList<HashMap> getRecordsByType(String problemTypeStr, String orderby, String sort) {
		ArrayList<HashMap> lpProblemList = new ArrayList<HashMap>();
		// orderby is used unchanged as the ORDER BY column, with the same sort rule as above.
		String orderString = orderby;
		switch (sort) {
			case "Ascending": {
				orderString += " asc";
				break;
			}
			case "Descending": {
				orderString += " desc";
				break;
			}
			default: {
				orderString += " desc";
				break;
			}
		}

		SQLiteDatabase db = this.getWritableDatabase();
		// Only rows whose problemtype equals problemTypeStr exactly are returned, and no match
		// gives an empty list.
		Cursor cursor = db.query(table_name, /*Table*/
				COLUMNS, /*Get all columns*/
				"problemtype = ?", /*Selection*/
				new String[]{problemTypeStr}, /*Selections args*/
				null, /* groupBy */
				null, /* having */
				orderString, /* orderBy */
				null); /* limit */

		if (cursor.moveToFirst()) { /* advance to record 0 */
			do {
				/* assert: move to first succeeded*/
				HashMap resultp = new HashMap();
				resultp.put(field_ID, cursor.getString(0));
				resultp.put(field_PROBLEMTYPE, cursor.getString(1));
				resultp.put(field_MATRIX, cursor.getString(2));
				resultp.put(field_ANSWER, cursor.getString(3));
				resultp.put(field_SOLTYPE, cursor.getString(4));
				resultp.put(field_DATETIME, cursor.getString(5));
				lpProblemList.add(resultp);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return lpProblemList;
	}

	/*Count total rows*/
	public int countRecords() {
		// Counts by stepping through every row of a full select, so an empty table gives 0.
		int count = 0;
		String countQuery = "SELECT  * FROM " + table_name;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		if (cursor.moveToFirst()) {
			do {
				count++;
			} while (cursor.moveToNext());
		}
		cursor.close();
		return count;
	}

	public int updateRecord(int id, LPProblem lpProblem) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// The id is written back unchanged, so the key stays the same.
		values.put(field_ID, id);
		values.put(field_PROBLEMTYPE, lpProblem.getType());
		values.put(field_MATRIX, lpProblem.getMatrix());
		values.put(field_ANSWER, lpProblem.getAnswer());
		values.put(field_SOLTYPE, lpProblem.getSolution_type());
		values.put(field_DATETIME, lpProblem.getDatetime());

		// Returns the number of rows changed: 1 when the id exists, 0 otherwise.
		int i = db.update(table_name, /* table */
				values, /* column/value */
				field_ID + " = ?", /* selections */
				new String[]{String.valueOf(id)}); /* selection args */

		db.close();
		return i;
	}

	public int updateRecord(int id, String type, String matrix, String answer,
	                        String solution_type, String datetime) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(field_ID, id);
		values.put(field_PROBLEMTYPE, type);
		values.put(field_MATRIX, matrix);
		values.put(field_ANSWER, answer);
		values.put(field_SOLTYPE, solution_type);
		values.put(field_DATETIME, datetime);

		int i = db.update(table_name, /* table */
				values, /* column/value */
				field_ID + " = ?", /* selections */
				new String[]{String.valueOf(id)}); /* selection args */

		db.close();
		return i;
	}

	public int updateRecordFromCalToViewType(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// readRecord needs the id to exist. Every column is copied from it except solutiontype,
		// which becomes "solution".
		LPProblem lpProblem = readRecord(id);

		ContentValues values = new ContentValues();
		values.put(field_ID, id);
		values.put(field_PROBLEMTYPE, lpProblem.getType());
		values.put(field_MATRIX, lpProblem.getMatrix());
		values.put(field_ANSWER, lpProblem.getAnswer());
		values.put(field_SOLTYPE, "solution");
		values.put(field_DATETIME, lpProblem.getDatetime());

		// Returns the number of rows changed by the rewrite.
		int i = db.update(table_name, /* table */
				values, /* column/value */
				field_ID + " = ?", /* selections */
				new String[]{String.valueOf(id)}); /* selection args */

		db.close();
		return i;
	}

	// Deleting single record
	public void deleteRecord(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// An id with no row deletes nothing.
		db.delete(table_name, /* table*/
				field_ID + " = ?", /* selections */
				new String[]{String.valueOf(id)}); /*selection args */

		db.close();
	}


	// Deleting whole table
	public int deleteAllRecord() {
		SQLiteDatabase db = this.getWritableDatabase();

		// The where clause "1" is true for every row, so every row is removed and the number
		// removed is returned.
		int i = db.delete(table_name, /* table*/
				"1", /* selections */
				null); /*selection args */

		db.close();
		return i;
	}

}
