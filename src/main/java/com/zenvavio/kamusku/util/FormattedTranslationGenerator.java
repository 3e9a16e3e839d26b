/*
 * Turns a dictionary entry's plain text into HTML: it splits on single spaces, rewrites tokens one
 * at a time, rejoins them and swaps the ex and mn markers for HTML. Part-of-speech abbreviations
 * become h4 headings, numbers counting up from 1 become an ordered list, and lih. becomes lihat.
 */
package com.zenvavio.kamusku.util;

import android.util.Log;

public class FormattedTranslationGenerator {

    /**
     * Parallel to expandedWordKinds: the abbreviation at index j is replaced by the text at the
     * same index, so both arrays must keep the same length and order.
     */
    private String[] wordKinds = {
            "kb.", "kkt.", "kki.", "kd.", "ks.", "kk.", "kg.", "kkb.", "kkj.", "ksamb.", "kseru."
    };

    private String[] expandedWordKinds = {
            "kata benda", "kata kerja transitif", "kata kerja intransitif", "kata depan", "kata sifat",
            "kata keterangan", "kata ganti", "kata kerja bantu", "kata kerja", "kata sambung","kata seru"
    };

    public String format(String original) {
        boolean onNumbering = false;

        String[] spaceSeparated = original.split(" ");//space separated for easier processing

        int i = 0;
        int currentNumber = 1;
        for(String item: spaceSeparated) {
            boolean isWordKindFound = false;
            for(int j=0;j< wordKinds.length;j++) {
                // Only whole tokens match, with or without a leading dash, so an abbreviation
                // followed by a comma stays unchanged.
                if(item.equals(wordKinds[j]) || item.equals("-" + wordKinds[j])) {
                    spaceSeparated[i] = "<h4>" + expandedWordKinds[j] + "</h4>";
                    isWordKindFound = true;
                    break;
                }
            }

            if(isWordKindFound && i!=0) {
                Log.d("kamusku", "BEFORE WORD KIND " + spaceSeparated[i - 1]);
            }


            // Inside a list only the next expected number, bare or with a dot, opens a new item;
            // for 1. tidur 2. bobo, 2. becomes the item break and bobo, as the last token, gets
            // the closing tags.
            if(onNumbering){
                if(item.equals(String.valueOf(currentNumber)) || item.equals(currentNumber + ".")) {
                    spaceSeparated[i] = "<br /></li><li>";
                    currentNumber++;
                } else  {
                    if(isWordKindFound) {
                        // A heading ends the list, so the closing tags go before the heading
                        // already in this slot.
                        spaceSeparated[i] = "</li></ol>" + spaceSeparated[i];
                        onNumbering = false;
                    } else if(i==spaceSeparated.length-1) {
                        spaceSeparated[i] = spaceSeparated[i]  + "</li></ol>";
                        onNumbering = false;
                    }
                }
            } else {
                // Lists start only at 1; other numbers outside a list stay as text.
                if(item.equals("1") || item.equals("1.")) {
                    onNumbering = true;
                    spaceSeparated[i] = "<ol style=\"margin-left: 0; padding-left: 20px; margin-top: 0px; margin-bottom: 0px\"><li>";
                    currentNumber = 2;
                }
            }


            if(item.equals("lih.")) {
                spaceSeparated[i] = "lihat";
            }

            i++;
        }

        // A list still open after the last token, which was one of its numbers, is closed here
        if(onNumbering) {
            spaceSeparated[spaceSeparated.length - 1] += "</li></ol>";
        }

        StringBuilder spaceConcated = new StringBuilder();
        for(i = 0;i< spaceSeparated.length;i++){
            spaceConcated.append(spaceSeparated[i]);
            spaceConcated.append(" ");
        }

        String formattedString = spaceConcated.toString().trim();


        formattedString = formattedString.replace("<ex>", "<br />&nbsp;&nbsp;&nbsp;&nbsp;<i>")
                .replace("</ex>", "</i><br />");

        formattedString =
        formattedString.replace("<mn>", "&nbsp;&nbsp;&nbsp;&nbsp;")
                .replace("</mn>", "");
        Log.d("kamusku", "Formatted " + formattedString);
        return formattedString;
    }


    public static void main(String[] args) {
        FormattedTranslationGenerator formattedTranslationGenerator = new FormattedTranslationGenerator();
        String result = formattedTranslationGenerator.format("kb. makan, nasi -ks. 1. tidur 2. bobo");

        System.out.println(result);
    }

}
