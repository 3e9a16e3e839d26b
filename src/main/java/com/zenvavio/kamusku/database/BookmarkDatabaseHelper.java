/*
 * Opens the local "Bookmark" SQLite database at version 1. On first creation it defines two
 * tables, kata_bookmark and kata_history, each with an autoincrement id and a word column. Callers
 * share one helper through getInstance.
 */
package com.zenvavio.kamusku.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BookmarkDatabaseHelper extends SQLiteOpenHelper {
    private static BookmarkDatabaseHelper instance;
    private static final String DB_NAME = "Bookmark";
    private static final int DB_VERSION = 1;

    public static BookmarkDatabaseHelper getInstance(Context context) {
        // The helper is created on the first call only; every later call returns it, whatever
        // context is passed.
        if (instance == null) {
            instance = new BookmarkDatabaseHelper(context);
        }
        return instance;
    }

    public BookmarkDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet. Neither word column is unique, so the
     * same word can be stored in several rows.
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE kata_bookmark (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "word text);");
        db.execSQL("CREATE TABLE kata_history (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "word text);");
    }

    /**
     * Reached only when the stored version is below DB_VERSION, which cannot occur while
     * DB_VERSION stays 1.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // DO Nothing
    }
}
