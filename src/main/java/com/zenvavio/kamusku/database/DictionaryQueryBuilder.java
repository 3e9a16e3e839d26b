/*
 * Builds DISTINCT queries on the datakata table, selecting _id, katakunci and artikata.
 */
package com.zenvavio.kamusku.database;

import android.database.sqlite.SQLiteQueryBuilder;

public class DictionaryQueryBuilder {

    /**
     * The first placeholder is the inclusive lower bound and the second the exclusive upper bound;
     * the result is capped at 250 rows.
     */
    public static String generateQuery() {
        return SQLiteQueryBuilder.buildQueryString(
                true, "datakata", new String[] { "_id",
                        "katakunci", "artikata" }, "katakunci >= ? and katakunci < ?", null, null, null,
                "250");
    }

    public static String generateSingleWordQuery() {
        // Has one placeholder for an exact keyword match and no row limit.
        return SQLiteQueryBuilder.buildQueryString(
                true, "datakata", new String[] { "_id",
                        "katakunci", "artikata" }, "katakunci = ? ", null, null, null,
                null);
    }
}
