package com.zenvavio.kamusku.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvavio.kamusku.util.JavaMerger;

import java.io.File;

/**
 * The dictionary database (table datakata). It ships in the assets as the numbered parts
 * kamus.db.1, kamus.db.2, ... that JavaSplitter made; setupDb joins them into the database path
 * before anything opens it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;
    public static final String DB_NAME = "kamus.db";
    private static final int DB_VERSION = 1;

    private Context context;

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    public void setupDb() {
        File dbFile = context.getDatabasePath(DB_NAME);
        if (!dbFile.exists()) {
            dbFile.getParentFile().mkdirs();
            new JavaMerger(context, DB_NAME, dbFile.getPath()).merge();
        }
    }

    public void onCreate(SQLiteDatabase db) {
        // The tables come with the database from the assets
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // DO Nothing
    }
}
