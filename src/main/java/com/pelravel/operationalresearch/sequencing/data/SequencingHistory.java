/*
 * Stores solved sequencing problems in one SQLite table through Android's SQLiteOpenHelper, with
 * one row per problem holding its matrix text, answer, solution type and datetime. The insert,
 * update and delete methods open the writable database and close it when they finish, while the
 * query methods close only their cursors. addOrUpdateRecord looks up a row by its matrix string
 * and then passes the work to updateRecord or addRecord, so a matrix saved again through it reuses
 * its row and gets the current time. The readers turn each row back into a SequencingProblem or a
 * HashMap by column position.
 */
package com.pelravel.operationalresearch.sequencing.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelravel.operationalresearch.sequencing.model.SequencingProblem;
import com.pelravel.operationalresearch.util.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SequencingHistory extends SQLiteOpenHelper {

    // If you change the database schema, you must increment the database version.
    private static final int database_VERSION = 1;
    /**
     * Database file name; together with the version it is passed to the SQLiteOpenHelper
     * constructor.
     */
    private static final String database_NAME = "OperationalResearchSequencingDatabase";

    private static final String table_name = "SequencingProblems";
    private static final String field_ID = "id";
    private static final String field_MATRIX = "matrix";
    private static final String field_ANSWER = "answer";
    private static final String field_SOLTYPE = "solutiontype";
    private static final String field_DATETIME = "datetime";
    /**
     * The order here fixes the cursor indexes 0 to 4 (id, matrix, answer, solution type, datetime)
     * that every reader below relies on.
     */
    private static final String[] COLUMNS = { field_ID,
            field_MATRIX, field_ANSWER, field_SOLTYPE, field_DATETIME };

    /**
     * The database is not opened here; SQLiteOpenHelper opens it on the first getReadableDatabase
     * or getWritableDatabase call and runs onCreate if the file is new.
     */
    public SequencingHistory(Context context) {
        super(context, database_NAME, null, database_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The id is assigned by SQLite on insert; every other column is stored as text, including
        // the datetime.
        String CREATE_SequencingProblem_TABLE = "CREATE TABLE IF NOT EXISTS "
                + table_name + " ( " +
                field_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                field_MATRIX + " TEXT," +
                field_ANSWER + " TEXT," +
                field_SOLTYPE + " TEXT," +
                field_DATETIME +" TEXT)";
        sqLiteDatabase.execSQL(CREATE_SequencingProblem_TABLE);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reruns the CREATE TABLE IF NOT EXISTS statement, which leaves an existing table and its
        // rows untouched.
        onCreate(db);
    }

    /**
     * Inserts a new row without an id, so SQLite gives it the next autoincrement id; nothing
     * checks for an existing row with the same matrix.
     */
    public void addRecord(SequencingProblem problem) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(field_MATRIX, problem.getMatrixString());
        values.put(field_ANSWER, problem.getAnswer());
        values.put(field_SOLTYPE,problem.getSolution_type());
        values.put(field_DATETIME, problem.getDatetime()); // get datetime
        db.insert(table_name, null, values);
        db.close();
    }

    /**
     * Unpacks the problem's fields and defers to the string overload, which decides between insert
     * and update.
     */
    public void addOrUpdateRecord(SequencingProblem p){
        addOrUpdateRecord(p.getMatrixString(),p.getAnswer(),p.getSolution_type(),p.getDatetime());
    }
    /**
     * Saves a problem, reusing the existing row when one with an equal matrix string is already
     * stored.
     */
    public void addOrUpdateRecord(String matrix, String answer,String sol_type,String datetime){

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(table_name, // a. table
                COLUMNS, // b. column names
                field_MATRIX+ " = ?", // c. selections
                new String[] { matrix }, // d. selections args
                null, // e. group by
                null, // f. having
                null, // g. order by
                null); //h. limit
        // These defaults stand only when no row matches; the id of 0 is then never used.
        boolean problemExists = false;
        int id =0;
        String col_solution_type ="calculate";
        // Only the first matching row is read; its id and stored solution type decide the update
        // below.
        if (cursor.moveToFirst()) {
            id = Integer.parseInt(cursor.getString(0));
            col_solution_type = cursor.getString(3);
            problemExists=true;
        }
        cursor.close();
        SequencingProblem p = new SequencingProblem();
        p.setMatrix(matrix);
        p.setAnswer(answer);
        p.setDatetime(datetime);

        // The stored type wins over the new one unless it is "calculate": stored "calculate" with
        // new "solution" becomes "solution", while stored "solution" with new "calculate" stays
        // "solution".
        if(problemExists){
            p.setId(id);
            //add or update :
            if(col_solution_type.equals("calculate")) {
                //if it is record of calculate type update if possible
                p.setSolution_type(sol_type);
            } else {
                // It is record of solution type
                p.setSolution_type("solution");
            }
            //update datetime with current time to update latest history
            Date currentTime = Calendar.getInstance().getTime();
            // The column is TEXT, so the time is written year first: ordering by datetime then
            // follows time.
            p.setDatetime(new SimpleDateFormat(Constant.DATETIME_FORMAT, Locale.US).format(currentTime));
            // Overwrites the matched row by id; the datetime passed in by the caller is replaced
            // by the current time.
            updateRecord(id,p);
        }else {
            // A new problem keeps the caller's datetime and solution type.
            p.setSolution_type(sol_type);
            addRecord(p);
        }
    }

    /**
     * Loads one row by primary key into a new SequencingProblem.
     */
    public SequencingProblem readRecord(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        //Using query
        Cursor cursor = db.query(table_name, // a. table
                COLUMNS, // b. column names
                "id = ?", // c. selections
                new String[] { String.valueOf(id) }, // d. selections args
                null, // e. group by
                null, // f. having
                null, // g. order by
                null); //h. limit
        // Precondition: a row with this id exists, since the columns are read straight after
        // moving to the first row.
        if (cursor != null)
            cursor.moveToFirst();
        SequencingProblem result = new SequencingProblem();
        result.setId(Integer.parseInt(cursor.getString(0)));
        result.setMatrix(cursor.getString(1));
        result.setAnswer(cursor.getString(2));
        result.setSolution_type(cursor.getString(3));
        result.setDatetime(cursor.getString(4));
        cursor.close();
        return result;
    }

    /**
     * Returns every row as a SequencingProblem in datetime order; only asc_desc changes the
     * result.
     */
    public List<SequencingProblem> getAllRecords(String order_column, String asc_desc) {
        List<SequencingProblem> records = new ArrayList<SequencingProblem>();
        // records are always sorted by datetime
        String sort_by = field_DATETIME;
        switch (order_column){
            case "id":
                break;
            case "datetime":
                break;
        }
        // "Ascending" gives "datetime asc"; "Descending" and any other value give "datetime desc".
        switch (asc_desc){
            case "Ascending":
                sort_by += " asc";
                break;
            case "Descending":
                sort_by += " desc";
                break;
            default:
                sort_by += " desc";
        }
        // With no selection, the query returns all rows in the built order.
        Cursor cur = this.getWritableDatabase().query(table_name,COLUMNS,null,null,null,null,sort_by);


        if (cur.moveToFirst()) {
            do {
                SequencingProblem record = new SequencingProblem();
                record.setId(Integer.parseInt(cur.getString(0)));
                record.setMatrix(cur.getString(1));
                record.setAnswer(cur.getString(2));
                record.setSolution_type(cur.getString(3));
                record.setDatetime(cur.getString(4));
                // Add record to records
                records.add(record);
            } while (cur.moveToNext());
        }

        cur.close();
        return records;
    }


    /**
     * Returns every row as a map keyed by column name, ordered by order_column when it names a
     * column and by datetime otherwise.
     */
    public ArrayList<HashMap> getAllRecordsHashmap(String order_column, String asc_desc){
        ArrayList<HashMap> recordsmap = new ArrayList<>();

        // Holds only the direction; the column name is put in front of it in the query call.
        String sort_by = "";
        switch (order_column){
            case "id":
                break;
            case "datetime":
                break;
        }
        // only known columns may be used in the order by clause
        if (!Arrays.asList(COLUMNS).contains(order_column)) {
            order_column = field_DATETIME;
        }
        switch (asc_desc){
            case "Ascending":
                sort_by += " asc";
                break;
            case "Descending":
                sort_by += " desc";
                break;
            default:
                sort_by += " desc";
        }
        // For example, order_column "id" with "Ascending" sorts by "id asc", while an unknown
        // column with any direction other than "Ascending" sorts by "datetime desc".
        Cursor cur = this.getWritableDatabase().query(table_name,COLUMNS,null,null,null,null,order_column + sort_by);
        if(cur.moveToFirst()){
            do{
                // The keys match the column names, and all values, the id included, are kept as
                // strings.
                HashMap rec = new HashMap();
                rec.put("id",cur.getString(0));
                rec.put("matrix",cur.getString(1));
                rec.put("answer",cur.getString(2));
                rec.put("solutiontype",cur.getString(3));
                rec.put("datetime",cur.getString(4));

                recordsmap.add(rec);
            }while (cur.moveToNext());
        }
        cur.close();
        return recordsmap;
    }

    /**
     * Counts rows by stepping through a cursor over the whole table; an empty table gives 0.
     */
    public int countRecords() {
        String query_string = "SELECT  * FROM " + table_name;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery(query_string, null);
        int counter=0;
        if (cur.moveToFirst()) {
            do {
                counter++;
            } while (cur.moveToNext());
        }
        cur.close();
        return counter;

    }

    /**
     * Rewrites every column of the row with this id from the record and returns the number of rows
     * changed, which is 0 when no row has that id.
     */
    public int updateRecord(int id, SequencingProblem record) {
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put(field_ID, id);
        values.put(field_MATRIX, record.getMatrixString());
        values.put(field_ANSWER, record.getAnswer());
        values.put(field_SOLTYPE,record.getSolution_type());
        values.put(field_DATETIME, record.getDatetime()); // get datetime

        // 3. updating row
        int rec_affected = db.update(table_name, values,
                field_ID + " = ?",
                new String[] { String.valueOf(id) });

        // 4. close
        db.close();
        return rec_affected;
    }
    /**
     * Rewrites the row with this id using the updated matrix and answer, the given solution type
     * and datetime; returns the number of rows changed.
     */
    public int updateRecord(int id,String matrix_original,String ans_original,String matrix_updated,String ans_updated,String solutiontype,String datetime) {
        SQLiteDatabase db = this.getWritableDatabase();
        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put(field_ID, id);
        values.put(field_MATRIX, matrix_updated);
        values.put(field_ANSWER, ans_updated);
        values.put(field_SOLTYPE,solutiontype);
        values.put(field_DATETIME, datetime); // get datetime

        // 3. updating row
        int rec_affected = db.update(table_name, values,
                field_ID + " = ?",
                new String[] { String.valueOf(id) });

        // 4. close
        db.close();
        return rec_affected;
    }


    /**
     * Marks a stored problem as "solution" type while keeping its matrix, answer and datetime as
     * read by readRecord.
     */
    public int updateRecordFromCalToViewType(int id){
        SQLiteDatabase db = this.getWritableDatabase();
        SequencingProblem record= readRecord(id);
        ContentValues values = new ContentValues();
        values.put(field_ID, id);
        values.put(field_MATRIX, record.getMatrixString());
        values.put(field_ANSWER, record.getAnswer());
        values.put(field_SOLTYPE,"solution");
        values.put(field_DATETIME, record.getDatetime());
        // 3. updating row
        int rec_affected = db.update(table_name, values,
                field_ID + " = ?",
                new String[] { String.valueOf(id) });
        // 4. close
        db.close();
        return rec_affected;
    }

    /**
     * Removes the row with this id; an id that is not present changes nothing.
     */
    public void deleteRecord(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        //deleting record
        db.delete(table_name, field_ID + " = ?",
                new String[] { String.valueOf(id) });

        db.close();

    }

    /**
     * The condition "1" is true for every row, so the table is emptied and the number of deleted
     * rows returned.
     */
    public int deleteAllRecord() {
        SQLiteDatabase db = this.getWritableDatabase();
        //deleting all records
        int rec_affected = db.delete(table_name,"1", null);
        db.close();
        return rec_affected;
    }

}
