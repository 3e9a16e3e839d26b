/*
 * Reads search-history rows through GenericDao and converts up to HISTORY_LIST_SIZE of them into
 * dictionary entries. It walks the rows from the last one in list order back toward the first,
 * using a dictionary database supplied by the caller.
 */
package com.zenvavio.kamusku.database;

import android.database.sqlite.SQLiteDatabase;

import com.zenvavio.kamusku.model.DictionaryItem;
import com.zenvavio.kamusku.model.KataHistory;
import com.zenvavio.lib.genericdao.DatabaseException;
import com.zenvavio.lib.genericdao.GenericDao;

import java.util.ArrayList;
import java.util.List;

public class KataHistoryDao extends GenericDao<KataHistory>{
    /**
     * This caps how many history rows are visited, and it also sets the result list's initial
     * capacity.
     */
    private static final int HISTORY_LIST_SIZE = 100;

	public KataHistoryDao(SQLiteDatabase db ){
		super(db, KataHistory.class);
	}

    public List<DictionaryItem> listAsTranslationResult(SQLiteDatabase db) throws DatabaseException {
        List<KataHistory> kataHistoryList = list();
        List<DictionaryItem> dictionaryItemList = new ArrayList<DictionaryItem>(HISTORY_LIST_SIZE);

        DictionaryItemDao dictionaryItemDao = new DictionaryItemDao(db);

        // Walks backwards and visits at most HISTORY_LIST_SIZE rows. For example, with 150 rows
        // the lower bound is 150 - 1 - 100 = 49, so i runs from 149 down to 50, which is 100 rows;
        // with fewer than 100 rows every row is visited.
        for (int i = kataHistoryList.size() - 1; i >= 0 && i > kataHistoryList.size() - 1 - HISTORY_LIST_SIZE; i--) {
            KataHistory kataHistory = kataHistoryList.get(i);
            DictionaryItem dictionaryItem = dictionaryItemDao.getByWord(kataHistory.getWord());
            // Words with no dictionary entry are skipped, so the result can hold fewer items than
            // the number of rows visited.
            if ( dictionaryItem != null ) {
                dictionaryItemList.add(dictionaryItem);
            }
        }

        return dictionaryItemList;
    }
}
