package com.talbenia.beardstyles.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talbenia.beardstyles.module.StyleItem;

import java.util.ArrayList;

/**
 * The style database: one table per style list (Hair, Beard, Glass, Hat, Mooch, Tatoo, Turben),
 * each row an asset name with its lock flag. The splash screen seeds the tables; the editor's
 * lists read them and the unlock dialog writes them.
 */
public class AssetLoader extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "StyleData.db";
    private static final String[] TABLES = {"Hair", "Beard", "Glass", "Hat", "Mooch", "Tatoo", "Turben"};

    public AssetLoader(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table + " (Id INTEGER PRIMARY KEY AUTOINCREMENT, DirName TEXT, LockFlag TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The number of rows in Hair, the first table seeded: zero until the first launch has seeded.
     */
    public int getRowCount() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM Hair", null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * The rows of the given table in Id order.
     */
    public ArrayList<StyleItem> loadItems(String table) {
        ArrayList<StyleItem> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT Id, DirName, LockFlag FROM " + table + " ORDER BY Id", null);
        try {
            while (cursor.moveToNext()) {
                items.add(new StyleItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /**
     * Sets LockFlag "0" on the rows of the given table with these Ids.
     */
    public void saveUnlocked(String table, String... ids) {
        ContentValues values = new ContentValues();
        values.put("LockFlag", "0");
        SQLiteDatabase db = getWritableDatabase();
        for (String id : ids) {
            db.update(table, values, "Id = ?", new String[]{id});
        }
    }
}
