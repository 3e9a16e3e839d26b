/*
 * Holds one dictionary entry: a headword and its translation, kept either as raw bytes or as a
 * string. getResultStr rebuilds the string from the bytes whenever bytes are present, so bytes
 * take precedence over a string set earlier. generateAsListEntry turns the translation markup into
 * a one-line list label with the headword in bold. generateFormattedResult hands the stored string
 * to FormattedTranslationGenerator.
 */
package com.zenvavio.kamusku.model;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.zenvavio.kamusku.util.FormattedTranslationGenerator;

import java.io.Serializable;

public class DictionaryItem implements Serializable{

	private String word;
	private byte[] result;
	private String resultStr;

	public DictionaryItem() {
	}

	public DictionaryItem(String word, byte[] result) {
		this.word = word;
		this.result = result;
	}

	public DictionaryItem(String word, String string) {
		this.word = word;
		this.resultStr = string;
	}

	public String getWord() {
		return this.word;
	}

	public byte[] getResult() {
		return this.result;
	}

	public void setResult(byte[] result) {
		this.result = result;
	}

	/**
	 * Decodes result with the platform default charset on every call and overwrites resultStr, so
	 * a value given to setResultStr is returned only while result is null.
	 */
	public String getResultStr() {
		if (result != null) {
			resultStr = new String(result);
		}
		return resultStr;
	}
	
	public void setResultStr(String resultStr) {
		this.resultStr = resultStr;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public static int adder;
	public static int adder2;
	private void decryptResult() {
		try
		{
			byte[] bWord= word.getBytes("UTF-8");
			int value,value3;
			for (int i=0; i< result.length; i++)
			{
				value= result[i];
				if (value< 0) value+= 256;
				value3 = bWord[bWord.length - 1 - (i % bWord.length)];
				
				if (value3< 0) value3+= 256;
				value-= value3;
				value -= adder;
				value -= adder2;
				if (value< 0) value+= 256;
				result[i]= (byte)value;
			}
			resultStr = new String(result);
		}
		catch(Exception e)
		{

		}
	}

	@Override
	public String toString() {
		return word + " " + getResultStr();
	}
	
	public String generateFormattedResult(){
		FormattedTranslationGenerator formattedTranslationGenerator = new FormattedTranslationGenerator();
		return formattedTranslationGenerator.format(resultStr);
	}
	
	/**
	 * Builds the headword, two spaces and the translation as a Spannable. Every tag goes into the
	 * tag buffer and is never copied out, and text between ex or mn tags is dropped; Html.fromHtml
	 * then decodes entities in what remains. For example 'a <b>x</b><ex>y</ex> z' becomes 'a x z'.
	 * Text after a '<' that has no closing '>' is lost.
	 */
	public Spannable generateAsListEntry() {
		SpannableStringBuilder strBuilder = new SpannableStringBuilder();
		strBuilder.append(getWord());
		strBuilder.append("  ");
		
		String result = getResultStr();
		StringBuilder processedResultStrBuilder = new StringBuilder();
		StringBuilder htmlTagStrBuilder = null;
		boolean insideExTag = false;
		boolean insideMnTag = false;
		boolean insideHtmlTag = false;
		
	    for (int i=0; i<result.length(); i++) {
	    	if (result.charAt(i) == '<') { // mulai tag html
				htmlTagStrBuilder = new StringBuilder();
				htmlTagStrBuilder.append('<');
				insideHtmlTag = true;
			} else if (insideHtmlTag) { // di dalam tag html
				htmlTagStrBuilder.append(result.charAt(i));
				if (result.charAt(i) == '>') { // selesai sudah tag html-nya
					insideHtmlTag = false;
					// Tags are matched exactly, so <EX> or an ex tag with attributes does not
					// switch the filter.
					if (htmlTagStrBuilder.toString().equals("<ex>")) {
						insideExTag = true;
					} else if (htmlTagStrBuilder.toString().equals("</ex>")) {
						insideExTag = false;
					} else if (htmlTagStrBuilder.toString().equals("<mn>")) {
						insideMnTag = true;
					} else if (htmlTagStrBuilder.toString().equals("</mn>")) {
						insideMnTag = false;
					}
				}
			} else if (insideExTag || insideMnTag) { // ga perlu display isi tag ini
				continue;
			} else { // masuk disini kalo ini bukan html tag dan juga bukan tag di dalam tag ex dan mn
				processedResultStrBuilder.append(result.charAt(i));
			}
	    }
	    
	    strBuilder.append(Html.fromHtml(processedResultStrBuilder.toString()));
		
		StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
		// Offsets 0 to the word length cover exactly the headword, because it was appended first.
		strBuilder.setSpan(styleSpan, 0, getWord().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		return strBuilder;
	}

}
