/*
 * Wraps a platform TextToSpeech engine. It first tries the engine named by
 * TextToSpeechUtils.GOOGLE_TTS_PACKAGE and falls back to the device default if that engine reports
 * an init error. init() must be called before speak(). Each init callback does its work on a new
 * thread that locks the wrapper. Those threads therefore replace or clear the shared textToSpeech
 * field only after the synchronized init() has finished storing the first engine. speak() also
 * counts calls in the default shared preferences and periodically offers a dialog for installing
 * the preferred engine.
 */
package com.zenvavio.lib.tts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.zenvavio.kbbi.R;

import java.util.Locale;

public class TextToSpeechWrapper {

    public static final String TAG = "kamusku.ttswrapper";

    /**
     * Volatile because the background init threads write this field while speak, setLanguage and
     * isReady read it on the caller's thread.
     */
    protected volatile TextToSpeech textToSpeech;
    protected Context context;
    /**
     * Preference key holding the number of speak() calls. It lives in the default
     * SharedPreferences, so the count survives restarts.
     */
    public static final String SPEAK_COUNTER = "SPEAK_COUNTER";

    /**
     * Callback for the first engine. On ERROR it swaps in a default engine that reports to the
     * second listener; otherwise it sets US English on the current engine.
     */
    private TextToSpeech.OnInitListener googleTtsInitListener = new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(final int status) {
            new Thread(){
                @Override
                public void run() {
                    // Runs once init has stored the engine that called back, so the fallback set here stays
                    synchronized (TextToSpeechWrapper.this) {
                        if(status == TextToSpeech.ERROR){
                            textToSpeech = new TextToSpeech(context, defaultTtsInitListener);
                        } else {
                            textToSpeech.setLanguage(Locale.US);
                            Log.d(TAG, "USE GOOGLE TTS");
                        }
                    }
                }
            }.start();
        }
    };


    /**
     * Callback for the fallback engine. On ERROR it clears the field, which makes isReady() false
     * and setLanguage() a no-op.
     */
    private TextToSpeech.OnInitListener defaultTtsInitListener = new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(final int status) {
            new Thread() {
                @Override
                public void run() {
                    synchronized (TextToSpeechWrapper.this) {
                        if (status == TextToSpeech.ERROR) {
                            textToSpeech = null;
                        } else {
                            textToSpeech.setLanguage(Locale.US);
                            Log.d(TAG, "USE DEFAULT TTS");
                        }
                    }
                }
            }.start();
        }
    };

    /**
     * The context is used to create the engines, to read the preferences and to build the
     * AlertDialog, so it must be able to show a dialog.
     */
    public TextToSpeechWrapper(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that the callback threads, which lock the same object, cannot act before
     * this assignment completes.
     */
    public synchronized void init(){
        this.textToSpeech = new TextToSpeech(context, this.googleTtsInitListener, TextToSpeechUtils.GOOGLE_TTS_PACKAGE);
    }

    public void setLanguage(Locale locale){
        if(textToSpeech != null){
            textToSpeech.setLanguage(locale);
        }
    }

    public void destroy(){
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }

    /**
     * QUEUE_FLUSH drops anything still being spoken or queued. API 21 and later use the overload
     * that takes a Bundle and an utterance id; older versions use the one that takes a HashMap.
     * Null is passed in both cases.
     */
    public void speak(String words){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            textToSpeech.speak(words, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            textToSpeech.speak(words, TextToSpeech.QUEUE_FLUSH, null);
        }

        recommendGoogleTts();
    }

    /**
     * The counter is checked before it is increased, and it starts at 0. So the 1st call shows the
     * dialog, calls 2 to 10 read 1 to 9 and skip it, and the 11th call reads 10 and shows it
     * again. The dialog appears only while TextToSpeechUtils.isGoogleTtsAvailable returns false,
     * but the counter grows on every call.
     */
    private void recommendGoogleTts(){
        if(!TextToSpeechUtils.isGoogleTtsAvailable(textToSpeech) && getSpeakCounter() % 10 == 0){
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
                    .setMessage(R.string.install_google_tts)
                    .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TextToSpeechUtils.redirectToGoogleTtsPlayStore(context);
                        }
                    })
                    .setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });


            final AlertDialog dialog = dialogBuilder.create();
            dialog.show();
        }
        increaseSpeakCounter();
    }

    private int getSpeakCounter(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt(SPEAK_COUNTER, 0);
    }

    private void increaseSpeakCounter(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so the next getSpeakCounter call sees the new value.
        sharedPreferences.edit().putInt(SPEAK_COUNTER, getSpeakCounter() + 1).apply();
    }

    /**
     * True whenever an engine object is held. This includes the time between init() and its
     * callback, so it does not show that initialisation has finished.
     */
    public boolean isReady(){
        return textToSpeech != null;
    }
}
