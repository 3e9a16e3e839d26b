/*
 * Reads entries from the datakata dictionary table of a database handed in by the caller. It
 * offers an exact lookup by keyword and a range search that returns up to 250 entries. Query
 * strings come from DictionaryQueryBuilder, and each row becomes a DictionaryItem holding the
 * keyword and the raw artikata blob.
 */
package com.zenvavio.kamusku.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenvavio.kamusku.model.DictionaryItem;
import com.zenvavio.kamusku.util.WordUtils;

import java.util.ArrayList;
import java.util.List;

public class DictionaryItemDao {
    private SQLiteDatabase db;

    public DictionaryItemDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Returns the first row whose katakunci equals word, or null when nothing matches; the cursor
     * is closed on both branches.
     */
    public DictionaryItem getByWord(String word) {  
        String sqlQuery = DictionaryQueryBuilder.generateSingleWordQuery();

        Cursor c = db.rawQuery(sqlQuery, new String[] { word });

        DictionaryItem dictionaryItem = null;

        if (c.moveToNext()) {
            dictionaryItem = new DictionaryItem();
            dictionaryItem.setWord(c.getString(c.getColumnIndex("katakunci")));
            dictionaryItem.setResult(c.getBlob(c.getColumnIndex("artikata")));
            c.close();
        } else {
            c.close();
        }
        return dictionaryItem;
    }

    public List<DictionaryItem> searchTranslation(String word) {
        List<DictionaryItem> dictionaryItemList;

        // Empty input yields an empty, mutable list and skips the query entirely.
        if (word.equals("")) {
            dictionaryItemList = new ArrayList<DictionaryItem>();
        } else {
            String sqlQuery = DictionaryQueryBuilder.generateQuery();

            // The two arguments fill katakunci >= ? and katakunci < ?. The search therefore covers
            // every keyword that sorts from word up to, but not including, the boundary computed
            // by WordUtils.
            Cursor c = db.rawQuery(sqlQuery, new String[] { word,
                    WordUtils.extractWordEndBoundary(word) });

            // The initial capacity matches the query's LIMIT of 250, so the list never has to
            // grow.
            dictionaryItemList = new ArrayList<DictionaryItem>(250);

            while (c.moveToNext()) {
                // Columns are read by position: 1 is katakunci and 2 is artikata, following the
                // column order fixed in DictionaryQueryBuilder.
                DictionaryItem dictionaryItem = new DictionaryItem(c.getString(1), c.getBlob(2));
                dictionaryItemList.add(dictionaryItem);
            }
            c.close();
        }

        return dictionaryItemList;
    }
}
