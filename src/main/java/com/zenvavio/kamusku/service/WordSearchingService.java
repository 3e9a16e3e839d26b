/*
 * Looks up a word off the main thread and reports the matches to a listener on the main thread.
 * Each searchWord call starts a new thread that queries DictionaryItemDao and posts the result
 * list through a Handler on the main looper.
 */
package com.zenvavio.kamusku.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenvavio.kamusku.database.DatabaseHelper;
import com.zenvavio.kamusku.database.DictionaryItemDao;
import com.zenvavio.kamusku.model.DictionaryItem;

import java.util.List;

public class WordSearchingService {
	public interface WordSearchingResultListener {
		void onResult(String searchedWord, List<DictionaryItem> resultItems);
	}
	
	private Context context;
	private WordSearchingResultListener wordSearchingResultListener;
	
	public WordSearchingService(Context context, WordSearchingResultListener wordSearchingResultListener) {
		this.context = context;
		this.wordSearchingResultListener = wordSearchingResultListener;
	}
	
	/**
	 * Overlapping calls run on separate threads and may finish in any order, so onResult also
	 * receives the searched word to let the listener tell results apart.
	 */
	public void searchWord(final String word) {
		new Thread() {
			@Override
			public void run() {
				SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();

				
				DictionaryItemDao dao = new DictionaryItemDao(db);
				final List<DictionaryItem> result = dao.searchTranslation(word);
				Log.d("kbbi", "Result size " + result.size());
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						wordSearchingResultListener.onResult(word, result);
					}
				});
			}
		}.start();
	}
}
