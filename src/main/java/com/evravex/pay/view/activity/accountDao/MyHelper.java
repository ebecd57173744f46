/*
 * Creates the account SQLite file with one table when it is first opened. The version stays 1 and
 * onUpgrade makes no change.
 */
package com.evravex.pay.view.activity.accountDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of remembered login accounts that AccountDao reads and writes.
 */
public class MyHelper extends SQLiteOpenHelper {

    public MyHelper(Context context) {
        super(context, "account.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The columns match HistoryInfo (phone, name and a numeric time), plus an auto-increment
        // row id.
        db.execSQL("CREATE TABLE " + AccountDao.TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, phone TEXT, name TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
