/*
 * Maps one row of the kata_bookmark table: _id is the primary key, and word is the bookmarked
 * word, which getWord also exposes through BookmarkedWord.
 */
package com.zenvavio.kamusku.model;

import com.zenvavio.lib.genericdao.annotation.Column;
import com.zenvavio.lib.genericdao.annotation.Table;

@Table("kata_bookmark")
public class KataBookmark implements BookmarkedWord {

	@Column(name = "_id", primaryKey = true)
	private long id;
	@Column(name = "word")
	private String word;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}
}
