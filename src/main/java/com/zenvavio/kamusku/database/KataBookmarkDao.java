/*
 * Reads bookmarked words through the GenericDao base, which maps rows to KataBookmark for the
 * database given at construction. Lookups load the whole bookmark list and filter it in memory.
 * listAsTranslationResult turns each bookmarked word into its dictionary entry by querying the
 * database passed to it.
 */
package com.zenvavio.kamusku.database;

import android.database.sqlite.SQLiteDatabase;

import com.zenvavio.kamusku.model.DictionaryItem;
import com.zenvavio.kamusku.model.KataBookmark;
import com.zenvavio.lib.genericdao.DatabaseException;
import com.zenvavio.lib.genericdao.GenericDao;

import java.util.ArrayList;
import java.util.List;

public class KataBookmarkDao extends GenericDao<KataBookmark>{
	
	public KataBookmarkDao(SQLiteDatabase db ){
		super(db, KataBookmark.class);
	}
	
	@Override
	public List<KataBookmark> list() throws DatabaseException {
		return super.list();
	}

	/**
	 * Scans every stored bookmark in list order and returns the first one whose word is equal, or
	 * null when the word is not bookmarked.
	 */
	public KataBookmark getByWord(String word) throws DatabaseException {
		KataBookmark bookmark = null;
		List<KataBookmark> katas = super.list();
		for(KataBookmark kataBMark : katas) {
			if(kataBMark.getWord().equals(word)) {
				bookmark = kataBMark;
				break;
			}
		}
		return bookmark;
	}

	/**
	 * The db argument is used only for dictionary lookups, not for reading bookmark rows.
	 * Bookmarks whose word has no dictionary entry are dropped, so the result can be shorter than
	 * the bookmark list; order follows super.list().
	 */
	public List<DictionaryItem> listAsTranslationResult(SQLiteDatabase db) throws DatabaseException {
		List<KataBookmark> kataBookmarkList = super.list();
		List<DictionaryItem> dictionaryItemList = new ArrayList<DictionaryItem>();

		DictionaryItemDao dictionaryItemDao = new DictionaryItemDao(db);

		for (KataBookmark kataBookmark : kataBookmarkList) {
			DictionaryItem dictionaryItem = dictionaryItemDao.getByWord(kataBookmark.getWord());

			if (dictionaryItem != null) {
				dictionaryItemList.add(dictionaryItem);
			}
		}

		return dictionaryItemList;
	}
}
