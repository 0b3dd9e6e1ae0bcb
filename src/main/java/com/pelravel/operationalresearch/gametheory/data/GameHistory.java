package com.pelravel.operationalresearch.gametheory.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelravel.operationalresearch.gametheory.model.GameProblem;
import com.pelravel.operationalresearch.util.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * SQLite store for game problems in one table. Rows get an autoincrement id. Matrix text serves as
 * the lookup key when saving a result.
 */
public class GameHistory extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int database_VERSION = 2;

    // Database Name
    private static final String database_NAME = "OperationalResearchGameTheoryDatabase";

    // Table name
    private static final String table_name = "GameTheoryProblems";

    // Table Columns names
    private static final String field_ID = "id";
    private static final String field_MATRIX = "matrix";
    private static final String field_ANSWER = "answer";
    private static final String field_SOLTYPE = "solutiontype";
    private static final String field_DATETIME = "datetime";


    /**
     * This order fixes the cursor indices used below: 0 id, 1 matrix, 2 answer, 3 solution type, 4
     * datetime.
     */
    private static final String[] COLUMNS = {field_ID, field_MATRIX, field_ANSWER, field_SOLTYPE, field_DATETIME};

    public GameHistory(Context context) {
        super(context, database_NAME, null, database_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call this again without failing, and it keeps existing
        // rows.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE IF NOT EXISTS " + table_name + " ( "
                + field_ID+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + field_MATRIX + " TEXT,"
                + field_ANSWER + " TEXT,"
                + field_SOLTYPE + " TEXT,"
                + field_DATETIME + " TEXT" + ")";

        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Create tables again
        onCreate(db);
    }

    /**
     * CRUD operations (create "add", read "get", update, delete) record + get all records + delete all records
     */

    // Adding new record
    public void addRecord(GameProblem problem) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        // The id is left out so SQLite assigns the next one.
        values.put(field_MATRIX, problem.getMatrix());
        values.put(field_ANSWER, problem.getAnswer());
        values.put(field_SOLTYPE, problem.getSolution_type());
        values.put(field_DATETIME, problem.getDatetime());

        // 3. insert
        db.insert(table_name, // table
                null, // nullColumnHack
                values); // key/value -> keys = column names/ values = column values

        // 4. close
        db.close();
    }

    public void addOrUpdateRecord(GameProblem problem){
        addOrUpdateRecord(problem.getMatrix(), problem.getAnswer(), problem.getSolution_type(), problem.getDatetime());
    }

    /**
     * Matches rows by exact matrix text and uses only the first one found. A match is updated in
     * place; otherwise a new row is inserted.
     */
    public void addOrUpdateRecord(String matrix, String answer, String sol_type, String datetime) {
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();

        // 2. build query
        Cursor cursor =
                db.query(table_name, // a. table
                        COLUMNS, // b. column names
                        field_MATRIX + " = ?", // c. selections
                        new String[]{matrix}, // d. selections args
                        null, // e. group by
                        null, // f. having
                        null, // g. order by
                        null); // h. limit

        // 3. if we got results get the first one
        boolean isFound=false;
        int id=0;
        String solType= "calculate";
        if (cursor.moveToFirst()){
            // Index 0 is the id and index 3 is the solution type, as laid out in COLUMNS.
            id = Integer.parseInt(cursor.getString(0));
            solType = cursor.getString(3);
            isFound=true;
        }
        cursor.close();

        GameProblem problem = new GameProblem();
        problem.setMatrix(matrix);
        problem.setAnswer(answer);
        problem.setDatetime(datetime);
        if(isFound){
            problem.setId(id);
            // a solution already viewed stays viewed
            if(solType.equals("calculate")){
                problem.setSolution_type(sol_type);
            } else {
                problem.setSolution_type("solution");
            }
            // On update the caller's datetime is replaced by the current time in year-first
            // form, which sorts in time order. Inserts keep the caller's value.
            problem.setDatetime(new SimpleDateFormat(Constant.DATETIME_FORMAT, Locale.US).format(Calendar.getInstance().getTime()));
            updateRecord(id, problem);
        } else {
            problem.setSolution_type(sol_type);
            addRecord(problem);
        }
    }

    // Get GameProblem
    public GameProblem readRecord(int id) {

        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();

        // 2. build query
        Cursor cursor =
                db.query(table_name, // a. table
                        COLUMNS, // b. column names
                        field_ID + " = ?", // c. selections
                        new String[]{String.valueOf(id)}, // d. selections args
                        null, // e. group by
                        null, // f. having
                        null, // g. order by
                        null); // h. limit

        // 3. if we got results get the first one
        if (cursor != null)
            cursor.moveToFirst();


        // 4. build GameProblem object
        GameProblem problem = new GameProblem();
        // The id must exist. With no match, moveToFirst fails and getString throws
        // CursorIndexOutOfBoundsException.
        problem.setId(Integer.parseInt(cursor.getString(0)));
        problem.setMatrix(cursor.getString(1));
        problem.setAnswer(cursor.getString(2));
        problem.setSolution_type(cursor.getString(3));
        problem.setDatetime(cursor.getString(4));

        // 5. return GameProblem
        cursor.close();
        return problem;
    }

    // Get All GameProblem
    public List<GameProblem> getAllRecords(String sortfield, String order) {
        List<GameProblem> problems = new ArrayList<>();

        //modify sorting field
        switch (sortfield){
            case  field_DATETIME: sortfield= field_DATETIME;
                break;
            default: sortfield= field_DATETIME;
        }

        //modify sorting order
        switch (order){
            case  "Ascending": order= " asc";
                break;
            case  "Descending": order= " desc";
                break;
            default: order= " desc";
        }

        // 1. build the order by clause
        String ORDER_BY = sortfield + order;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(table_name, // a. table
                COLUMNS, // b. column names
                null, // c. selections
                null, // d. selections args
                null, // e. group by
                null, // f. having
                ORDER_BY, // g. order by
                null); // h. limit


        // 3. go over each row, build GameProblem and add it to list
        if (cursor.moveToFirst()) {
            do {
                GameProblem problem = new GameProblem();
                problem.setId(Integer.parseInt(cursor.getString(0)));
                problem.setMatrix(cursor.getString(1));
                problem.setAnswer(cursor.getString(2));
                problem.setSolution_type(cursor.getString(3));
                problem.setDatetime(cursor.getString(4));

                // Add GameProblem to problems
                problems.add(problem);
            } while (cursor.moveToNext());
        }

        // return problems
        cursor.close();
        return problems;
    }

    // Get All GameProblem
    public ArrayList<HashMap> getAllRecordsHashmap(String sortfield, String order) {

        //define an array list for return records
        ArrayList<HashMap> problems = new ArrayList<>();

        //modify sorting field
        switch (sortfield){
            case  field_DATETIME: sortfield= field_DATETIME;
                break;
            default: sortfield= field_DATETIME;
        }

        //modify sorting order
        switch (order){
            case  "Ascending": order= " asc";
                break;
            case  "Descending": order= " desc";
                break;
            default: order= " desc";
        }

        // 1. build the order by clause
        String ORDER_BY = " "+ sortfield + order;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(table_name, // a. table
                COLUMNS, // b. column names
                null, // c. selections
                null, // d. selections args
                null, // e. group by
                null, // f. having
                ORDER_BY, // g. order by
                null); // h. limit


        // 3. go over each row, build GameProblem map and add it to list
        if (cursor.moveToFirst()) {
            do {
                // 4. build GameProblem map
                HashMap<String, String> recordValues = new HashMap<>();
                // All values stay strings, including the id. The adapter parses the id back to an
                // int.
                recordValues.put(field_ID, cursor.getString(0));
                recordValues.put(field_MATRIX, cursor.getString(1));
                recordValues.put(field_ANSWER, cursor.getString(2));
                recordValues.put(field_SOLTYPE, cursor.getString(3));
                recordValues.put(field_DATETIME, cursor.getString(4));

                // Add GameProblem map to problems
                problems.add(recordValues);
            } while (cursor.moveToNext());
        }

        // 5. return records
        cursor.close();
        return problems;
    }

    /**
     * Counts by stepping through every row. An empty table gives 0.
     */
    public int countRecords(){
        String query = "SELECT  * FROM " + table_name;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor= db.rawQuery(query, null);

        //to get the number rows from db
        int count=0;
        if (cursor.moveToFirst()) {
            do {count++;} while (cursor.moveToNext());
        }
        cursor.close();
        return count;
    }

    // Updating single record
    public int updateRecord(int id, GameProblem problem) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        // The id is written back with its own value, so the key does not change. The call returns
        // the number of rows changed, 0 if the id is absent.
        values.put(field_ID, id);
        values.put(field_MATRIX, problem.getMatrix());
        values.put(field_ANSWER, problem.getAnswer());
        values.put(field_SOLTYPE, problem.getSolution_type());
        values.put(field_DATETIME, problem.getDatetime());


        // 3. updating row
        int i = db.update(table_name, //table
                values, // column/value
                field_ID + " = ?", // selections
                new String[]{String.valueOf(id)}); //selection args

        // 4. close
        db.close();

        return i;

    }


    public int updateRecord(int id, String matrix_version, String answerAssignmentMatrixType,
                            String matrix, String answer, String sol_type, String dateTime) {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put(field_ID, id);
        values.put(field_MATRIX, matrix);
        values.put(field_ANSWER, answer);
        values.put(field_SOLTYPE, sol_type);
        values.put(field_DATETIME, dateTime);


        // 3. updating row
        int i = db.update(table_name, //table
                values, // column/value
                field_ID + " = ?", // selections
                new String[]{String.valueOf(id)}); //selection args

        // 4. close
        db.close();

        // Returns the number of rows changed, 0 if no row has this id.
        return i;

    }

    /**
     * Marks a record's steps as viewed by rewriting its row with type "solution" and all other
     * columns unchanged. The id must exist, because readRecord throws otherwise.
     */
    public int updateRecordFromCalToViewType(int id){

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        GameProblem record= readRecord(id);

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put(field_ID, id);
        values.put(field_MATRIX, record.getMatrix());
        values.put(field_ANSWER, record.getAnswer());
        values.put(field_SOLTYPE, "solution");
        values.put(field_DATETIME, record.getDatetime());


        // 3. updating row
        int i = db.update(table_name, //table
                values, // column/value
                field_ID + " = ?", // selections
                new String[]{String.valueOf(id)}); //selection args

        // 4. close
        db.close();

        return i;

    }

    // Deleting single GameProblem
    public void deleteRecord(int id) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. delete
        db.delete(table_name,
                field_ID + " = ?",
                new String[]{String.valueOf(id)});

        // 3. close
        db.close();

    }

    public int deleteAllRecord() {
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // A where clause of "1" deletes every row and makes delete return the number removed.
        int i = db.delete(table_name,"1",null);
        db.close();
        return i;
    }
}
