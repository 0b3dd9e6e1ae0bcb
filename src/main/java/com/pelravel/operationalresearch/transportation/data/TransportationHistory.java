/*
 * Stores solved transportation problems in one SQLite table of seven columns: an autoincrement id,
 * then six text columns for type, method, matrix, answer, solution type and datetime.
 * addOrUpdateRecord finds an existing row with the same matrix, type and method and updates it, or
 * inserts a new one otherwise. Reads return either TransportationProblem objects or string maps
 * keyed by column name for the list adapter. The add, update and delete methods close the database
 * after writing, while the read methods close only their cursor.
 */
package com.pelravel.operationalresearch.transportation.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelravel.operationalresearch.transportation.model.TransportationProblem;
import com.pelravel.operationalresearch.util.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TransportationHistory extends SQLiteOpenHelper {
    /**
     * onUpgrade only reruns the CREATE TABLE IF NOT EXISTS, so moving to a new version keeps the
     * existing table and its rows as they are.
     */
    private static final int database_VERSION = 2;
    private static final String database_NAME = "OperationalResearchTransportationDatabase";

    private static final String table_name = "TransportationProblems";
    private static final String field_ID = "id";
    private static final String field_PROBLEMTYPE = "problemtype";
    private static final String field_METHODTYPE = "methodtype";
    private static final String field_MATRIX = "matrix";
    private static final String field_ANSWER = "answer";
    private static final String field_SOLTYPE = "solutiontype";
    private static final String field_DATETIME = "datetime";
    /**
     * The order here fixes the cursor indices used by every reader: 0 id, 1 type, 2 method, 3
     * matrix, 4 answer, 5 solution type, 6 datetime. Reordering it would shift all getString(n)
     * calls.
     */
    private static final String[] COLUMNS = {
            field_ID,
            field_PROBLEMTYPE,
            field_METHODTYPE,
            field_MATRIX,
            field_ANSWER,
            field_SOLTYPE,
            field_DATETIME
    };

    public TransportationHistory(Context context){
        super(context,database_NAME,null,database_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_HISTORY_TABLE = "CREATE TABLE IF NOT EXISTS " +
                table_name +
                " ( "+
                field_ID +
                " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                field_PROBLEMTYPE +
                " TEXT,"+
                field_METHODTYPE +
                " TEXT,"+
                field_MATRIX +
                " TEXT,"+
                field_ANSWER +
                " TEXT,"+
                field_SOLTYPE +
                " TEXT,"+
                field_DATETIME +
                " TEXT)";
        db.execSQL(CREATE_HISTORY_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Because the create statement uses IF NOT EXISTS, this does nothing when the table
        // already exists; no columns are added or changed.
        onCreate(sqLiteDatabase);
    }
    /**
     * No id is put, so SQLite assigns the next autoincrement value.
     */
    public void addRecord(TransportationProblem problem) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(field_PROBLEMTYPE, problem.getType());
        values.put(field_METHODTYPE, problem.getMethod());
        values.put(field_MATRIX, problem.getMatrix());
        values.put(field_ANSWER, problem.getAnswer());
        values.put(field_SOLTYPE,problem.getSolution_type());
        values.put(field_DATETIME, problem.getDatetime());

        db.insert(table_name, null, values);
        db.close();
    }

    public void addOrUpdateRecord(TransportationProblem problem){
        addOrUpdateRecord(problem.getType(),problem.getMethod(), problem.getMatrix(),problem.getAnswer(),problem.getSolution_type(),problem.getDatetime());
    }

    /**
     * Candidate rows are found by exact matrix text, then filtered in Java by type and method. If
     * several rows match, each match overwrites id and sol_type_earlier, so the last one visited
     * is the row updated.
     */
    public void addOrUpdateRecord(String problem_type,String method_type,String matrix,String answer,String sol_type,String datetime) {
        boolean exist = false;
        int id = 0;
        String sol_type_earlier= "calculate";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =
                db.query(table_name,
                        COLUMNS,
                        " matrix = ?",
                        new String[]{matrix},
                        null,
                        null,
                        null,
                        null);

        if (cursor.moveToFirst()){
            do{
                // Index 1 is the problem type and index 2 the method, following the order of
                // COLUMNS.
                if (cursor.getString(1).equals(problem_type) && cursor.getString(2).equals(method_type)) {
                    id = Integer.parseInt(cursor.getString(0));
                    sol_type_earlier = cursor.getString(5);
                    exist = true;
                }

            }
            while (cursor.moveToNext());
        }
        cursor.close();

        TransportationProblem problem = new TransportationProblem();
        problem.setType(problem_type);
        problem.setMethod(method_type);
        problem.setMatrix(matrix);
        problem.setAnswer(answer);
        problem.setDatetime(datetime);
        // Example: a stored row marked "solution" that is saved again with sol_type "calculate"
        // keeps "solution"; a stored "calculate" row takes whatever sol_type is passed.
        if (exist){
            problem.setId(id);

            // once a solution has been viewed it stays viewable
            if (!sol_type_earlier.equals("calculate")){
                problem.setSolution_type("solution");
            }
            else {
                problem.setSolution_type(sol_type);
            }
            // An update stamps the current time in year-first form, replacing the datetime
            // argument. Only inserts keep the datetime that was passed in.
            problem.setDatetime(new SimpleDateFormat(Constant.DATETIME_FORMAT, Locale.US).format(Calendar.getInstance().getTime()));
            // updateRecord rewrites every column of the matched row, so the passed answer replaces
            // the stored one.
            updateRecord(id,problem);
        }
        else{
            problem.setSolution_type(sol_type);
            addRecord(problem);
        }
    }

    /**
     * Expects the id to exist; when no row matches, moveToFirst fails and reading column 0 throws.
     */
    public TransportationProblem readRecord(int id){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor =
                db.query(table_name,
                        COLUMNS,
                        " id = ?",
                        new String[]{String.valueOf(id)},
                        null,
                        null,
                        null,
                        null);
        if (cursor != null)
            cursor.moveToFirst();

        TransportationProblem problem = new TransportationProblem();
        problem.setId(Integer.parseInt(cursor.getString(0)));
        problem.setType(cursor.getString(1));
        problem.setMethod(cursor.getString(2));
        problem.setMatrix(cursor.getString(3));
        problem.setAnswer(cursor.getString(4));
        problem.setSolution_type(cursor.getString(5));
        problem.setDatetime(cursor.getString(6));

        cursor.close();
        return problem;
    }

    /**
     * A key of "type" sorts by problem type and any other key by datetime; any order other than
     * "Ascending" sorts descending. For example, ("type", "Ascending") gives "problemtype asc".
     * Datetime is a TEXT column, so it sorts as text.
     */
    public List<com.pelravel.operationalresearch.transportation.model.TransportationProblem> getAllRecords(String key, String order){
        List<com.pelravel.operationalresearch.transportation.model.TransportationProblem> list = new ArrayList<>();

        String order_by = "";
        switch (key){
            case "type":
                order_by += field_PROBLEMTYPE;
                break;
            case "datetime":
                order_by += field_DATETIME;
                break;
            default:
                order_by += field_DATETIME;
        }
        switch (order){
            case "Ascending":
                order_by += " asc";
                break;
            case "Descending":
                order_by +=  " desc";
                break;
            default:
                order_by += " desc";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor =
                db.query(table_name,
                        COLUMNS,
                        null,
                        null,
                        null,
                        null,
                        order_by,
                        null);
        if (cursor.moveToFirst()){
            do{
                com.pelravel.operationalresearch.transportation.model.TransportationProblem problem = new TransportationProblem();
                problem.setId(Integer.parseInt(cursor.getString(0)));
                problem.setType(cursor.getString(1));
                problem.setMethod(cursor.getString(2));
                problem.setMatrix(cursor.getString(3));
                problem.setAnswer(cursor.getString(4));
                problem.setSolution_type(cursor.getString(5));
                problem.setDatetime(cursor.getString(6));
                list.add(problem);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * key is used as the column name as given, and order_by starts with a space, so ("datetime",
     * "Ascending") produces "datetime asc"; any other sort value gives descending.
     */
    public ArrayList<HashMap> getAllRecordsHashmap(String key, String sort) {
        ArrayList<HashMap> list = new ArrayList<>();
        String order_by = "";
        switch (sort){
            case "Ascending":
                order_by += " asc";
                break;
            case "Descending":
                order_by +=  " desc";
                break;
            default:
                order_by += " desc";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor =
                db.query(table_name,
                        COLUMNS,
                        null,
                        null,
                        null,
                        null,
                        key+order_by,
                        null);
        if (cursor.moveToFirst()){
            do{
                // Every value, including the id, is stored as a string under the same names the
                // adapter's field constants use.
                HashMap<String,String> problem = new HashMap<>();
                problem.put("id", cursor.getString(0));
                problem.put("problemtype", cursor.getString(1));
                problem.put("methodtype", cursor.getString(2));
                problem.put("matrix", cursor.getString(3));
                problem.put("answer", cursor.getString(4));
                problem.put("solutiontype", cursor.getString(5));
                problem.put("datetime", cursor.getString(6));
                list.add(problem);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Returns only rows whose problem type equals type exactly, ordered by the column named in
     * sort_by, in the same map format as getAllRecordsHashmap.
     */
    public ArrayList<HashMap> getRecordsByType(String type,String sort_by, String sort){
        ArrayList<HashMap> list = new ArrayList<>();

        String order_by = "";
        switch (sort){
            case "Ascending":
                order_by += " asc";
                break;
            case "Descending":
                order_by +=  " desc";
                break;
            default:
                order_by += " desc";
        }
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor =
                db.query(table_name,
                        COLUMNS,
                        " problemtype = ?",
                        new String[]{type},
                        null,
                        null,
                        sort_by+order_by,
                        null);

        if (cursor.moveToFirst()){
            do{
                HashMap<String,String> problem = new HashMap<>();
                problem.put("id", cursor.getString(0));
                problem.put("problemtype", cursor.getString(1));
                problem.put("methodtype", cursor.getString(2));
                problem.put("matrix", cursor.getString(3));
                problem.put("answer", cursor.getString(4));
                problem.put("solutiontype", cursor.getString(5));
                problem.put("datetime", cursor.getString(6));
                list.add(problem);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Counts by stepping through every row of a full select; an empty table gives 0.
     */
    public int countRecords() {
        SQLiteDatabase db = this.getWritableDatabase();
        String count_records_query = "SELECT  * FROM " + table_name;
        Cursor cursor = db.rawQuery(count_records_query, null);
        int count = 0;
        if (cursor.moveToFirst())
            do{count++;}
            while (cursor.moveToNext());

        cursor.close();
        return count;
    }
    /**
     * Overwrites all six data columns with the problem's values and returns the number of rows
     * changed, which is 0 when no row has that id.
     */
    public int updateRecord(int id, TransportationProblem problem) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(field_ID, id);
        values.put(field_PROBLEMTYPE, problem.getType());
        values.put(field_METHODTYPE, problem.getMethod());
        values.put(field_MATRIX, problem.getMatrix());
        values.put(field_ANSWER, problem.getAnswer());
        values.put(field_SOLTYPE,problem.getSolution_type());
        values.put(field_DATETIME, problem.getDatetime());

        int i = db.update(
                table_name,
                values,
                field_ID + " = ?",
                new String[]{String.valueOf(id)});

        db.close();

        return i;
    }

    /**
     * Same update as above, but takes the column values as separate strings instead of a
     * TransportationProblem.
     */
    public int updateRecord(int id, String problem_type,String method_type, String matrix, String answer,String sol_type, String datetime) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(field_ID, id);
        values.put(field_PROBLEMTYPE, problem_type);
        values.put(field_METHODTYPE, method_type);
        values.put(field_MATRIX, matrix);
        values.put(field_ANSWER, answer);
        values.put(field_SOLTYPE,sol_type);
        values.put(field_DATETIME, datetime);

        int i = db.update(
                table_name,
                values,
                field_ID + " = ?",
                new String[]{String.valueOf(id)});

        db.close();
        return i;
    }

    /**
     * Reads the current row first so that every other column, the datetime included, is written
     * back unchanged while the solution type becomes "solution". An id with no row throws inside
     * readRecord.
     */
    public int updateRecordFromCalToViewType(int id){
        SQLiteDatabase db = this.getWritableDatabase();
        TransportationProblem problem = readRecord(id);
        ContentValues values = new ContentValues();
        values.put(field_ID, id);
        values.put(field_PROBLEMTYPE, problem.getType());
        values.put(field_METHODTYPE, problem.getMethod());
        values.put(field_MATRIX, problem.getMatrix());
        values.put(field_ANSWER, problem.getAnswer());
        values.put(field_SOLTYPE,"solution");
        values.put(field_DATETIME, problem.getDatetime());

        int i = db.update(
                table_name,
                values,
                field_ID + " = ?",
                new String[]{String.valueOf(id)});

        db.close();
        return i;
    }
    /**
     * Deleting an id that has no row changes nothing.
     */
    public void deleteRecord(int id){
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(table_name,
                field_ID +" = ?",
                new String[]{ String.valueOf(id) });

        db.close();
    }

    public int deleteAllRecord(){
        SQLiteDatabase db = this.getWritableDatabase();
        // A where clause of "1" matches every row, and SQLiteDatabase.delete then returns the
        // number of rows removed.
        int affected = db.delete(table_name,"1",null);
        db.close();
        return affected;
    }
}
