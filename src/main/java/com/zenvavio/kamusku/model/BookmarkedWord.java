/*
 * Contract for objects that expose a bookmarked word through getWord.
 */
package com.zenvavio.kamusku.model;

public interface BookmarkedWord {

	String getWord();
}
