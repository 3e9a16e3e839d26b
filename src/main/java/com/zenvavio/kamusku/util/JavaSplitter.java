/*
 * Cuts a file into parts named after it with suffixes .1, .2 and so on in destDir, starting a new
 * part once the current one has grown past sizePerFileInKb times 1000 bytes. The main method runs
 * one split with fixed paths, and extractWordEndBoundary matches the one in WordUtils.
 */
package com.zenvavio.kamusku.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class JavaSplitter {

    private String filePath;
    private int sizePerFileInKb;
    private String destDir;

    public static void main(String[] args) {
        JavaSplitter splitter = new JavaSplitter("/Users/someuser/Projects/KamusDB/kamus.zip",800,"/Users/someuser/Projects/KamusDB/");
        splitter.split();
    }

    /**
     * Raises the last character by one when it is at most 'z', so "abc" gives "abd"; an empty word
     * throws.
     */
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

    public JavaSplitter(String filePath, int sizePerFileInKb, String destDir) {
        this.filePath = filePath;
        this.sizePerFileInKb = sizePerFileInKb;
        this.destDir = destDir;
    }

    public void split() {
        try {
            File inputFile = new File(filePath);
            InputStream in = new FileInputStream(inputFile);

            // destDir is joined without a separator, so it must end with one.
            String outputPrefix = destDir + inputFile.getName();

            OutputStream out = new FileOutputStream(outputPrefix + ".1");

            byte buf[] = new byte[1024];
            int len = in.read(buf);

            // With 800 KB this is 800000 bytes; the size test runs before each write, so with full
            // 1024-byte reads a part ends after 782 buffers, 800768 bytes.
            int sizePerFile = sizePerFileInKb * 1000;
            int count = 0;

            int fileCounter = 1;
            while (len > -1) {
                if(count > sizePerFile) {
                    out.close();
                    fileCounter++;
                    count = 0;
                    out = new FileOutputStream(outputPrefix + "." + fileCounter);

                }
                out.write(buf, 0, len);
                count += len;
                len = in.read(buf);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
