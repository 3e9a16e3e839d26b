/*
 * Rebuilds one file from numbered asset parts named base.1, base.2 and so on, as JavaSplitter
 * writes them, appending each in turn to destFile. Running out of parts ends the merge; any other
 * I/O failure, including failing to open destFile, deletes it and throws IllegalStateException.
 */
package com.zenvavio.kamusku.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class JavaMerger {

    private String inputFileBaseName;
    private String destFile;
    private Context context;

    public JavaMerger(Context context, String inputFileBaseName, String destFile) {
        this.inputFileBaseName = inputFileBaseName;
        this.destFile = destFile;
        this.context = context;
    }

    public void merge() {
        try {
            int fileCounter = 1;
            // Opening the destination truncates any earlier content before the first part is
            // copied.
            OutputStream out = new FileOutputStream(destFile);

            // Parts are read one after another until the next one isn't there
            try {
                while (true) {

                    // Transfer bytes from in to out
                    InputStream in = context.getAssets().open(inputFileBaseName + "." + fileCounter);
                    byte[] buf = new byte[1024];
                    int len = in.read(buf);
                    while (len > -1) {
                        out.write(buf, 0, len);
                        len = in.read(buf);
                    }

                    fileCounter++;
                    in.close();
                }
            } catch (FileNotFoundException e) {
                // Reaching here means opening the next part threw FileNotFoundException, the only
                // normal exit from the loop; if base.1 is missing, destFile is left empty.
                out.close();
            }

        } catch (IOException e) {
            Log.e("Kamus", e.getMessage());
            // A part-made file would pass for the whole one at the next start
            new File(destFile).delete();
            throw new IllegalStateException("Could not write " + destFile, e);
        }


    }

}
