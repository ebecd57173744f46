/*
 * Keeps one row per phone in the "account" SQLite table, opened through MyHelper, with a name and
 * a time. insert behaves as an upsert keyed on phone, delete removes rows by phone, and queryAll
 * reads every row back as HistoryInfo objects. Each method opens the writable database itself and
 * closes it before returning, so no connection stays open between calls.
 */
package com.evravex.pay.view.activity.accountDao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountDao {

    private MyHelper helper;
    public static final String TABLE_NAME = "account";
    /**
     * Scratch value used only by insert: reset to null on each call, then set to the stored phone
     * when a matching row exists.
     */
    private String phone;

    public AccountDao(Context context) {
        helper = new MyHelper(context);
    }

    public void insert(HistoryInfo info) {
        phone = null;
        SQLiteDatabase database = helper.getWritableDatabase();
        // Looks for a row that already has this phone; if several match, the last one read is
        // kept.
        Cursor cursor = database.query("account", new String[]{"phone"}, "phone= ?", new String[]{info.getPhone()}, null, null, null);
        while (cursor.moveToNext()){
            phone = cursor.getString(cursor.getColumnIndex("phone"));
        }
        cursor.close();
        ContentValues v = new ContentValues();
        v.put("phone", info.getPhone());
        v.put("name", info.getName());
        v.put("time", info.getTime());
        // A found phone turns the save into an update. Saving the same phone twice with a new time
        // replaces name and time instead of adding a second row.
        if (!TextUtils.isEmpty(phone)){
            database.update("account", v, "phone=?", new String[]{phone});
        }else {
            database.insert("account", null, v);
        }
        database.close();
    }

    public int delete(String phone) {
        SQLiteDatabase database = helper.getWritableDatabase();
        // Returns how many rows were removed, 0 when nothing matches.
        int delete = database.delete("account", "phone=?", new String[]{"" + phone});
        database.close();
        return delete;
    }

    //查询所有
    public List<HistoryInfo> queryAll() {
        SQLiteDatabase database = helper.getWritableDatabase();
        // No columns, selection or order are given, so every column of every row comes back in the
        // table's default order.
        Cursor cursor = database.query("account", null, null, null, null,  null,  null);
        List<HistoryInfo> list = new ArrayList<HistoryInfo>();
        while (cursor.moveToNext()) {
            HistoryInfo info = new HistoryInfo();
            info.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            info.setTime(cursor.getLong(cursor.getColumnIndex("time")));
            list.add(info);
        }
        database.close();
        cursor.close();
        return list;
    }
}
