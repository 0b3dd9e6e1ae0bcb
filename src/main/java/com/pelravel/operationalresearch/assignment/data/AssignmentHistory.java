/*
 * Stores solved assignment problems in one SQLite table of text columns (type, matrix, answer,
 * solution type, date-time), and reads them back as model objects or as maps keyed by column name.
 * addOrUpdateRecord is the main write path. It looks up rows with the same matrix text, keeps the
 * last one whose type also matches, and then either rewrites that row through updateRecord or
 * inserts a new one through addRecord. The list readers build an ORDER BY clause from a sort key
 * and a direction. The insert, update and delete methods close the database handle when done,
 * while the readers close only their cursors.
 */
package com.pelravel.operationalresearch.assignment.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelravel.operationalresearch.assignment.model.AssignmentProblem;
import com.pelravel.operationalresearch.util.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AssignmentHistory extends SQLiteOpenHelper {
	/**
	 * onUpgrade only re-runs the IF NOT EXISTS create, so raising this number leaves an existing
	 * table's columns and rows as they are.
	 */
	private static final int database_VERSION = 1;
	private static final String database_NAME = "OperationalResearchAssignmentDatabase";
	private static final String table_name = "AssignmentProblems";

	// column names
	private static final String field_ID = "id";
	private static final String field_PROBLEMTYPE = "problemtype";
	private static final String field_MATRIX = "matrix";
	private static final String field_ANSWER = "answer";
	private static final String field_SOLTYPE = "solutiontype";
	private static final String field_DATETIME = "datetime";

	/**
	 * This order fixes the cursor indexes used throughout: 0 id, 1 type, 2 matrix, 3 answer, 4
	 * solution type, 5 date-time. Every getString(n) below depends on it.
	 */
	private static final String COLUMNS[] = { field_ID, field_PROBLEMTYPE,
			field_MATRIX, field_ANSWER, field_SOLTYPE, field_DATETIME };

	public AssignmentHistory(Context context) {
		super(context, database_NAME, null, database_VERSION);
	}

	public void onCreate(SQLiteDatabase db) {
		String CREATE_admin_TABLE = "CREATE TABLE IF NOT EXISTS " + table_name
				+ " ( " + field_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + field_PROBLEMTYPE
				+ " TEXT," + field_MATRIX + " TEXT," + field_ANSWER + " TEXT,"
				+ field_SOLTYPE + " TEXT," + field_DATETIME + " TEXT)";
		db.execSQL(CREATE_admin_TABLE);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Create tables if missing
		onCreate(db);
	}

	// Adding new record
	public void addRecord(AssignmentProblem problem) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(field_PROBLEMTYPE, problem.getType());
		values.put(field_MATRIX, problem.getMatrix());
		values.put(field_ANSWER, problem.getAnswer());
		values.put(field_SOLTYPE, problem.getSolution_type());
		values.put(field_DATETIME, problem.getDatetime());
		db.insert(table_name, null, values);
		db.close();
	}

	// Adding new record or updating an existing one
	public void addOrUpdateRecord(AssignmentProblem problem) {
		addOrUpdateRecord(problem.getType(), problem.getMatrix(),
				problem.getAnswer(), problem.getSolution_type(),
				problem.getDatetime());
	}

	// Adding new record or updating the one with the same type and matrix
	public void addOrUpdateRecord(String type, String matrix, String answer,
			String solution_type, String date_time) {
		boolean matrixContained = false;
		int id = 0;
		String solutionType = "calculate";
		// The matrix is matched exactly as text in SQL, and the type is then compared in the loop
		// below.
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(table_name, // a. table
				COLUMNS, // b. column names
				field_MATRIX + " = ?", // c. selections
				new String[] { matrix }, // d. selections args
				null, // e. group by
				null, // f. having
				null, // g. order by
				null); // h. limit

		if (cursor.moveToFirst()) {
			do {
				// If several rows share both matrix and type, the last one in cursor order decides
				// the id and stored solution type.
				if (cursor.getString(1).equals(type)) {
					id = Integer.parseInt(cursor.getString(0));
					matrixContained = true;
					solutionType = cursor.getString(4);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();

		AssignmentProblem problem = new AssignmentProblem();
		problem.setType(type);
		problem.setMatrix(matrix);
		problem.setAnswer(answer);
		problem.setDatetime(date_time);

		if (matrixContained) {
			problem.setId(id);
			// A stored "calculate" takes the caller's solution type, and any other stored value is
			// written back as "solution". For example, stored "solution" with a caller passing
			// "calculate" stays "solution", so a row never goes back to "calculate" through this
			// path.
			if (solutionType.equals("calculate")) {
				problem.setSolution_type(solution_type);
			} else {
				problem.setSolution_type("solution");
			}
			// On update the date_time argument is replaced by the current time as
			// year-first text, which sorts in time order.
			problem.setDatetime(new SimpleDateFormat(Constant.DATETIME_FORMAT, Locale.US).format(Calendar.getInstance().getTime()));
			// updateRecord closes the database after writing.
			updateRecord(id, problem);

		} else {
			problem.setSolution_type(solution_type);
			addRecord(problem);
		}
	}

	// finding a record
	public AssignmentProblem readRecord(int id) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(table_name, COLUMNS, // b. column names
				field_ID + " = ?", // c. selections
				new String[] { String.valueOf(id) }, // d. selections args
				null, // e. group by
				null, // f. having
				null, // g. order by
				null); // h. limit

		if (cursor != null)
			cursor.moveToFirst();
		AssignmentProblem problem = new AssignmentProblem();
		// The INTEGER id is read as a string and parsed back to int.
		problem.setId(Integer.parseInt(cursor.getString(0)));
		problem.setType(cursor.getString(1));
		problem.setMatrix(cursor.getString(2));
		problem.setAnswer(cursor.getString(3));
		problem.setSolution_type(cursor.getString(4));
		problem.setDatetime(cursor.getString(5));

		cursor.close();
		return problem;
	}

	public List<AssignmentProblem> getAllRecords(String sortBy, String sortType) {
		List<AssignmentProblem> problemList = new ArrayList<AssignmentProblem>();
		String order;

		// "type" sorts by problem type, and "datetime" or any other value sorts by the date-time
		// text.
		switch (sortBy) {
			case "type" :
				order = field_PROBLEMTYPE;
				break;
			case "datetime" :
			default :
				order = field_DATETIME;
				break;
		}

		// Only the exact string "Ascending" gives ascending order, and anything else gives
		// descending. For example, ("type", "Ascending") yields "problemtype asc".
		switch (sortType) {
			case "Ascending" :
				order = order + " asc";
				break;
			case "Descending" :
			default :
				order = order + " desc";
				break;
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(table_name, // a. table
				COLUMNS, // b. column names
				null, // c. selections
				null, // d. selections args
				null, // e. group by
				null, // f. having
				order, // g. order by
				null); // h. limit

		if (cursor.moveToFirst()) {
			do {
				AssignmentProblem problem = new AssignmentProblem();
				problem.setId(Integer.parseInt(cursor.getString(0)));
				problem.setType(cursor.getString(1));
				problem.setMatrix(cursor.getString(2));
				problem.setAnswer(cursor.getString(3));
				problem.setSolution_type(cursor.getString(4));
				problem.setDatetime(cursor.getString(5));

				problemList.add(problem);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return problemList;

	}

	/**
	 * Returns every row as a map from column name to its string value, in the requested order.
	 */
	public ArrayList<HashMap> getAllRecordsHashmap(String sortBy,
			String sortType) {
		ArrayList<HashMap> orderList = new ArrayList<HashMap>();
		String order;

		// sortBy goes into ORDER BY unchanged, so it must be an actual column name such as
		// "problemtype" or "datetime". Unlike getAllRecords, it is not mapped from "type".
		order = sortBy;

		switch (sortType) {
			case "Ascending" :
				order = order + " asc";
				break;
			case "Descending" :
			default :
				order = order + " desc";
				break;
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(table_name, // a. table
				COLUMNS, // b. column names
				null, // c. selections
				null, // d. selections args
				null, // e. group by
				null, // f. having
				order, // g. order by
				null); // h. limit

		if (cursor.moveToFirst()) {
			do {
				HashMap hashmap = new HashMap();
				hashmap.put(field_ID, cursor.getString(0));
				hashmap.put(field_PROBLEMTYPE, cursor.getString(1));
				hashmap.put(field_MATRIX, cursor.getString(2));
				hashmap.put(field_ANSWER, cursor.getString(3));
				hashmap.put(field_SOLTYPE, cursor.getString(4));
				hashmap.put(field_DATETIME, cursor.getString(5));
				orderList.add(hashmap);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return orderList;

	}

	/**
	 * Same as getAllRecordsHashmap, but keeps only rows whose problem type equals problemType
	 * exactly.
	 */
	public ArrayList<HashMap> getRecordsByType(String problemType,
			String sortBy, String sortType) {
		ArrayList<HashMap> orderList = new ArrayList<HashMap>();
		String order;

		order = sortBy;

		switch (sortType) {
			case "Ascending" :
				order = order + " asc";
				break;
			case "Descending" :
			default :
				order = order + " desc";
				break;
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(table_name, // a. table
				COLUMNS, // b. column names
				field_PROBLEMTYPE + " = ?", // c. selections
				new String[] { problemType }, // d. selections args
				null, // e. group by
				null, // f. having
				order, // g. order by
				null); // h. limit

		if (cursor.moveToFirst()) {
			do {
				HashMap hashmap = new HashMap();
				hashmap.put(field_ID, cursor.getString(0));
				hashmap.put(field_PROBLEMTYPE, cursor.getString(1));
				hashmap.put(field_MATRIX, cursor.getString(2));
				hashmap.put(field_ANSWER, cursor.getString(3));
				hashmap.put(field_SOLTYPE, cursor.getString(4));
				hashmap.put(field_DATETIME, cursor.getString(5));
				orderList.add(hashmap);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return orderList;
	}

	// Getting record count
	public int countRecords() {
		// Counts by stepping through every row of a full select. An empty table gives 0.
		String countQuery = "SELECT  * FROM " + table_name;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int i = 0;
		if (cursor.moveToFirst()) {
			do {
				i++;
			} while (cursor.moveToNext());
		}
		cursor.close();
		return i;
	}

	// updating a record
	public int updateRecord(int id, AssignmentProblem problem) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Writing the same id that is matched keeps the row's key unchanged. The method returns
		// the number of rows changed, which is 0 when no row has this id.
		values.put(field_ID, id);
		values.put(field_PROBLEMTYPE, problem.getType());
		values.put(field_MATRIX, problem.getMatrix());
		values.put(field_ANSWER, problem.getAnswer());
		values.put(field_SOLTYPE, problem.getSolution_type());
		values.put(field_DATETIME, problem.getDatetime());

		// updating row
		int i = db.update(table_name, // table
				values, // column/value
				field_ID + " = ?", // selections
				new String[] { String.valueOf(id) }); // selection arg

		db.close();
		return i;

	}

	// updating a record
	public int updateRecord(int id, String type, String matrix, String answer,
			String solution_type, String date_time) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(field_ID, id);
		values.put(field_PROBLEMTYPE, type);
		values.put(field_MATRIX, matrix);
		values.put(field_ANSWER, answer);
		values.put(field_SOLTYPE, solution_type);
		values.put(field_DATETIME, date_time);

		// updating row
		int i = db.update(table_name, // table
				values, // column/value
				field_ID + " = ?", // selections
				new String[] { String.valueOf(id) }); // selection arg

		db.close();
		return i;

	}

	// updating a record
	public int updateRecordFromCalToViewType(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		AssignmentProblem model = readRecord(id);
		ContentValues values = new ContentValues();
		values.put(field_ID, id);
		values.put(field_PROBLEMTYPE, model.getType());
		values.put(field_MATRIX, model.getMatrix());
		values.put(field_ANSWER, model.getAnswer());
		values.put(field_SOLTYPE, "solution");
		values.put(field_DATETIME, model.getDatetime());

		// updating row
		int i = db.update(table_name, // table
				values, // column/value
				field_ID + " = ?", // selections
				new String[] { String.valueOf(id) }); // selection arg

		db.close();
		return i;

	}

	// Deleting single record
	public void deleteRecord(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(table_name, field_ID + " = ?", new String[] { String.valueOf(id) });
		db.close();
	}

	// deleting all record
	public int deleteAllRecord() {
		SQLiteDatabase db = this.getWritableDatabase();
		// The where-clause "1" matches every row, so the returned count is the number of rows
		// removed.
		int affectedrow = db.delete(table_name, "1", null);
		db.close();
		return affectedrow;
	}
}
