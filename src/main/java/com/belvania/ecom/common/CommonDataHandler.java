package com.belvania.ecom.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Session data shared by every screen, in database GRACE_COMMON: the device unique id, the common
 * data JSON, the chosen branch JSON, and the monthly-list and cart counts. Each reader returns "0"
 * when nothing is stored. Names and version come from Constants.
 */
public class CommonDataHandler extends SQLiteOpenHelper {

    //Constructor
    public CommonDataHandler(Context context) {
        super(context, Constants.DATABASE_NAME_C, null, Constants.DATABASE_VERSION_C);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Constants.DATABASE_TABLE_C + "(common TEXT)");
        db.execSQL("CREATE TABLE " + Constants.DATABASE_TABLE_U + "(unique_id TEXT)");
        db.execSQL("CREATE TABLE " + Constants.DATABASE_TABLE_BRANCH + "(branch TEXT)");
        db.execSQL("CREATE TABLE " + Constants.DATABASE_CART_MONTH + "(monthly_cnt TEXT, cart_cnt TEXT)");
    }

    // Storing the unique id; it replaces any id stored before
    public void unique_id(String unique_id) {
        replace(Constants.DATABASE_TABLE_U, "unique_id", unique_id);
    }

    // Storing the common data JSON; it replaces the data stored before
    public void common_data(String common) {
        replace(Constants.DATABASE_TABLE_C, "common", common);
    }

    // Storing the chosen branch JSON (callers run resetTables_branch first)
    public void branch_id(String branch) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("branch", branch);
        db.insert(Constants.DATABASE_TABLE_BRANCH, null, values);
        db.close();
    }

    // Storing the monthly-list and cart counts (callers run resetCount first)
    public void cart_month_count(String monthly_cnt, String cart_cnt) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("monthly_cnt", monthly_cnt);
        values.put("cart_cnt", cart_cnt);
        db.insert(Constants.DATABASE_CART_MONTH, null, values);
        db.close();
    }

    // Updating one count column ("monthly_cnt" or "cart_cnt") of the stored counts
    public void update_cart_count(String column, String value) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(column, value);
        db.update(Constants.DATABASE_CART_MONTH, values, null, null);
        db.close();
    }

    // Getting the unique id, "0" when none
    public String isUnique() {
        return first(Constants.DATABASE_TABLE_U, "unique_id");
    }

    // Getting the common data JSON, "0" when none
    public String isCommon() {
        return first(Constants.DATABASE_TABLE_C, "common");
    }

    // Getting the branch JSON, "0" when no location is chosen
    public String isBranch() {
        return first(Constants.DATABASE_TABLE_BRANCH, "branch");
    }

    // Getting the cart count, "0" when none
    public String isCartCount() {
        return first(Constants.DATABASE_CART_MONTH, "cart_cnt");
    }

    // Delete branch
    public void resetTables_branch() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(Constants.DATABASE_TABLE_BRANCH, null, null);
        db.close();
    }

    // Delete counts
    public void resetCount() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(Constants.DATABASE_CART_MONTH, null, null);
        db.close();
    }

    private void replace(String table, String column, String value) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(table, null, null);
        ContentValues values = new ContentValues();
        values.put(column, value);
        db.insert(table, null, values);
        db.close();
    }

    private String first(String table, String column) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + column + " FROM " + table, null);
        String value;
        if (cursor.moveToFirst()) {
            value = cursor.getString(0);
        } else {
            value = "0";
        }
        cursor.close();
        db.close();
        return value;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Any version increase drops the tables, so the stored session data is lost.
        if (i1 > i) {
            db.execSQL("DROP TABLE IF EXISTS " + Constants.DATABASE_TABLE_C);
            db.execSQL("DROP TABLE IF EXISTS " + Constants.DATABASE_TABLE_U);
            db.execSQL("DROP TABLE IF EXISTS " + Constants.DATABASE_TABLE_BRANCH);
            db.execSQL("DROP TABLE IF EXISTS " + Constants.DATABASE_CART_MONTH);
            onCreate(db);
        }
    }

}
