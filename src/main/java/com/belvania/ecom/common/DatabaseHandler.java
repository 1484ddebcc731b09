/*
 * Stores text values in a single-column table of the local SQLite database "GRACE" and reads one
 * back. Member_history inserts a value, isMem_His returns the first stored value or "0" when the
 * table is empty, and resetTables deletes every row. Each call opens the database and closes it
 * before returning, so no connection is held between calls.
 */
package com.belvania.ecom.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

    // Table Name
    private static final String DATABASE_TABLE_MEMBER = "grace_member";

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "GRACE";

    //Constructor
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE column makes a second insert of an equal value fail; SQLiteDatabase.insert
        // reports this by returning -1 instead of throwing, so Member_history then leaves the
        // existing row as it is.
        String CREATE_MEMEBER_TABLE = " CREATE TABLE " + DATABASE_TABLE_MEMBER
                + "(member TEXT UNIQUE )";
        db.execSQL(CREATE_MEMEBER_TABLE);
    }

    // Adding new Member_history
    public void Member_history(String member) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("member", member);
        // Inserting Row
        db.insert(DATABASE_TABLE_MEMBER, null, values);
        db.close(); // Closing database connection
    }

    // Getting single Member_history
    public String isMem_His() {

        // Returns "0" when no member is stored
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        String is_pin_val;
        cursor = db.rawQuery("SELECT member FROM " + DATABASE_TABLE_MEMBER , null);
        cursor.moveToFirst();
        // moveToFirst alone does not prove that a row exists, so the count check guards getString.
        // When several distinct values are stored, the query has no ORDER BY, so which one comes
        // first is not fixed.
        if (cursor.getCount() > 0) {
            is_pin_val = cursor.getString(0);
        } else {
            is_pin_val = "0";
        }

        db.close();
        cursor.close();
        return is_pin_val;
    }

    // Delete Member;
    public void resetTables() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(DATABASE_TABLE_MEMBER, null, null);
        db.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Dropping the table discards the stored values, so after a version rise isMem_His returns
        // "0" until Member_history runs again.
        if (i1 > i) {
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_MEMBER);
            onCreate(db);
        }
    }

}
