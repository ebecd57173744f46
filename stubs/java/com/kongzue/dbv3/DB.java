// Replaces Kongzue DBv3's com.kongzue.dbv3.DB, written from the app's callers, on SQLite: every row of every
// table is kept as JSON in one SQLite table, with the table name and the row as bound parameters.
package com.kongzue.dbv3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dbv3.data.DBData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DB {
    private static SQLiteDatabase database;
    private final String table;
    private boolean allowDuplicate = true;

    private DB(String table) { this.table = table; }

    /** The third argument (the library's own switch) has no use here. */
    public static void init(Context context, String name, boolean flag) {
        database = context.openOrCreateDatabase(name + ".db", Context.MODE_PRIVATE, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS rows (tableName TEXT NOT NULL, data TEXT NOT NULL)");
    }

    public static DB getTable(String table) { return new DB(table); }

    public DB setAllowDuplicate(boolean allowDuplicate) {
        this.allowDuplicate = allowDuplicate;
        return this;
    }

    public List<DBData> find() {
        List<DBData> result = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT data FROM rows WHERE tableName = ? ORDER BY rowid", new String[]{table})) {
            while (cursor.moveToNext()) {
                Map<String, Object> values = new Gson().fromJson(cursor.getString(0), new TypeToken<Map<String, Object>>() {}.getType());
                DBData data = new DBData();
                data.values.putAll(values);
                result.add(data);
            }
        }
        return result;
    }

    public boolean add(DBData data) {
        String json = new Gson().toJson(data.values);
        if (!allowDuplicate) {
            try (Cursor cursor = database.rawQuery("SELECT 1 FROM rows WHERE tableName = ? AND data = ?", new String[]{table, json})) {
                if (cursor.moveToFirst()) return false;
            }
        }
        database.execSQL("INSERT INTO rows (tableName, data) VALUES (?, ?)", new Object[]{table, json});
        return true;
    }

    public void deleteTable() {
        database.execSQL("DELETE FROM rows WHERE tableName = ?", new Object[]{table});
    }
}
