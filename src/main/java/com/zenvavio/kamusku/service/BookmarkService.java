/*
 * Adds, removes, checks and lists bookmarked words stored through KataBookmarkDao in the database
 * opened by BookmarkDatabaseHelper. Each method gets the helper singleton with the stored context
 * and builds a fresh DAO on the database it opens. Database errors are absorbed: writes roll back,
 * the check answers false, and the listing returns an empty list.
 */
package com.zenvavio.kamusku.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenvavio.kamusku.database.BookmarkDatabaseHelper;
import com.zenvavio.kamusku.database.DatabaseHelper;
import com.zenvavio.kamusku.database.KataBookmarkDao;
import com.zenvavio.kamusku.model.DictionaryItem;
import com.zenvavio.kamusku.model.KataBookmark;
import com.zenvavio.lib.genericdao.DatabaseException;

import java.util.ArrayList;
import java.util.List;

public class BookmarkService {
	private static final String TAG = BookmarkService.class.getName();
	private Context context;
	
	public BookmarkService(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Saves the word inside a transaction. On DatabaseException setTransactionSuccessful is
	 * skipped, so endTransaction rolls the insert back and the caller gets no signal.
	 */
	public void addToBookmarks(String word)
	{
		BookmarkDatabaseHelper bookmarkDatabaseHelper = BookmarkDatabaseHelper.getInstance(context);
		SQLiteDatabase db = bookmarkDatabaseHelper.getWritableDatabase();
		
		db.beginTransaction();
		
		try {
			KataBookmarkDao kataBookmarkDao = new KataBookmarkDao(db);
			KataBookmark bookmarkedWord = new KataBookmark();
			bookmarkedWord.setWord(word);
			kataBookmarkDao.save(bookmarkedWord);
			db.setTransactionSuccessful();
		} catch (DatabaseException e) {
			// TODO gimana enaknya handle error
			// nampilkan ke user? atau logging
		}
		db.endTransaction();
	}
	
	/**
	 * Hapus word dari bookmarks
	 */
	public void removeFromBookmarks(String word)
	{
		BookmarkDatabaseHelper bookmarkDatabaseHelper = BookmarkDatabaseHelper.getInstance(context);
		SQLiteDatabase db = bookmarkDatabaseHelper.getWritableDatabase();
		
		db.beginTransaction();
		
		try {
			KataBookmarkDao kataBookmarkDao = new KataBookmarkDao(db);
			// A word that is not bookmarked is a no-op that still commits; errors are logged and
			// rolled back.
			KataBookmark bookmarkedWord = kataBookmarkDao.getByWord(word);
			
			if (bookmarkedWord != null) {
				kataBookmarkDao.delete(bookmarkedWord);
			}
			db.setTransactionSuccessful();
		} catch (DatabaseException dbe) {
			Log.e(TAG, dbe.getMessage());
		}
		db.endTransaction();
	}
	
	/**
	 * True only when getByWord finds a row; a lookup error is reported as not bookmarked.
	 */
	public boolean isWordBookmarked(String word){
		BookmarkDatabaseHelper bookmarkDatabaseHelper = BookmarkDatabaseHelper.getInstance(context);
		SQLiteDatabase db = bookmarkDatabaseHelper.getWritableDatabase();
		KataBookmarkDao kataBookmarkDao = new KataBookmarkDao(db);

		boolean isBookmarked;
		try {
			if (kataBookmarkDao.getByWord(word) != null) {
				isBookmarked = true;
			} else {
				isBookmarked = false;
			}
		} catch (DatabaseException dbe) {
			isBookmarked = false;
		}
		db.close();
		
		return isBookmarked;
	}
	
	/**
	 * Passes the dictionary database to the DAO along with the bookmark database, so it can return
	 * bookmarks as DictionaryItem entries; on DatabaseException an empty list is returned instead
	 * of an exception.
	 */
	public List<DictionaryItem> fetchBookmarks(){
		List<DictionaryItem> bookmarks;
		SQLiteDatabase dbBookmark = BookmarkDatabaseHelper.getInstance(context).getReadableDatabase();
		SQLiteDatabase dbDict = DatabaseHelper.getInstance(context).getReadableDatabase();

		KataBookmarkDao kataBookmarkDao = new KataBookmarkDao(dbBookmark);
		try {
			bookmarks = kataBookmarkDao.listAsTranslationResult(dbDict);
		} catch (DatabaseException e) {
			bookmarks = new ArrayList<DictionaryItem>();
		}
		
		return bookmarks;
	}
}
