/*
 * Raises a word's last character by one when it is at most 'z', as "abc" to "abd", which sorts
 * after every word starting with "abc".
 */
package com.zenvavio.kamusku.util;

public class WordUtils {

    public static String extractWordEndBoundary(String word) {
        int lastCharInt = word.charAt(word.length() - 1);
        if(lastCharInt <= 'z') {

            lastCharInt += 1;
            Character lastChar = (char) lastCharInt;

            StringBuffer buff = new StringBuffer(word);

            buff.replace(word.length() - 1, word.length(), lastChar.toString());
            word = buff.toString();

        }
        return word;
    }

}
