/*
 * isGoogleTtsAvailable returns true when the engine named by GOOGLE_TTS_PACKAGE is the default
 * engine of the given TextToSpeech, or when it appears among that instance's installed engines;
 * the default is checked first. redirectToGoogleTtsPlayStore opens that package's store page as a
 * new task, so it works from a context that is not an activity. When no app handles the market
 * link, it logs the failure instead of throwing.
 */
package com.zenvavio.lib.tts;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.util.Log;

public class TextToSpeechUtils {

    public static final String GOOGLE_TTS_PACKAGE = "com.google.android.tts";

    public static boolean isGoogleTtsAvailable(TextToSpeech textToSpeech) {
        if (GOOGLE_TTS_PACKAGE.equals(textToSpeech.getDefaultEngine())) {
            return true;
        }
        for (TextToSpeech.EngineInfo engine : textToSpeech.getEngines()) {
            if (GOOGLE_TTS_PACKAGE.equals(engine.name)) {
                return true;
            }
        }
        return false;
    }

    public static void redirectToGoogleTtsPlayStore(Context context) {
        Uri uri = Uri.parse("market://details?id=" + GOOGLE_TTS_PACKAGE);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TextToSpeechWrapper.TAG, "no app opens " + uri);
        }
    }
}
