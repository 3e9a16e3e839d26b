/*
 * Records, clears and lists looked-up words through KataHistoryDao, storing them in the same
 * database that BookmarkDatabaseHelper opens for bookmarks. Writes run in transactions that are
 * ended in finally blocks, so a DatabaseException rolls them back. clearAllHistory swallows that
 * exception silently, and the other methods log it.
 */
package com.zenvavio.kamusku.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenvavio.kamusku.database.BookmarkDatabaseHelper;
import com.zenvavio.kamusku.database.DatabaseHelper;
import com.zenvavio.kamusku.database.KataHistoryDao;
import com.zenvavio.kamusku.model.DictionaryItem;
import com.zenvavio.kamusku.model.KataHistory;
import com.zenvavio.lib.genericdao.DatabaseException;

import java.util.ArrayList;
import java.util.List;

public class HistoryService {

	private Context context;
	
	public HistoryService(Context context){
		this.context = context;
	}
	
	/**
	 * Removes every history row in one transaction; a failure leaves the table unchanged.
	 */
	public void clearAllHistory() {
		SQLiteDatabase db = BookmarkDatabaseHelper.getInstance(context).getWritableDatabase();
		KataHistoryDao kataHistoryDao = new KataHistoryDao(db);
		
		db.beginTransaction();
		try {
			kataHistoryDao.deleteAll();
			db.setTransactionSuccessful();
		} catch (DatabaseException e) {
			//TODO: Show Alert dialog?
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Saves one KataHistory row for each call.
	 */
	public void addHistory(String word){
		KataHistory kataHistory = new KataHistory();
		kataHistory.setWord(word);

		SQLiteDatabase db = BookmarkDatabaseHelper.getInstance(context).getWritableDatabase();
		
		db.beginTransaction();
		try {
			KataHistoryDao kataHistoryDao = new KataHistoryDao(db);
			kataHistoryDao.save(kataHistory);
			db.setTransactionSuccessful();
		} catch (DatabaseException e) {
			//TODO: Show Alert dialog?
			Log.e("kbbi", "Error addEngHistory");
		} finally {
			db.endTransaction();
		}

	}
	
	/**
	 * Reads history from the bookmark database and resolves it against the dictionary database
	 * through the DAO; on DatabaseException it logs and returns an empty list.
	 */
	public List<DictionaryItem> fetchHistory(){
		List<DictionaryItem> histories;
		SQLiteDatabase dbHistory = BookmarkDatabaseHelper.getInstance(context).getReadableDatabase();
		SQLiteDatabase dbDict = DatabaseHelper.getInstance(context).getReadableDatabase();

		KataHistoryDao kataHistoryDao = new KataHistoryDao(dbHistory);
		try {
			histories = kataHistoryDao.listAsTranslationResult(dbDict);
		} catch (DatabaseException dbe) {
			Log.e("kbbi", "Error fetch history " + dbe.getMessage());
			histories = new ArrayList<DictionaryItem>();
		}
		
		return histories;
	}
}
