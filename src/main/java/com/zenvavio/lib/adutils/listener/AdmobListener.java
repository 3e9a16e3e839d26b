/*
 * Ad listener for an AdMob banner that hides its placeholder text once an ad loads. When loading
 * fails, it scans /etc/hosts for any line containing "admob". If no line matches, the ad frame is
 * hidden on the main thread; a match only logs and leaves the frame visible.
 */
package com.zenvavio.lib.adutils.listener;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class AdmobListener extends AdListener {

    private static final String TAG = "AdUtil::AdListener";
    protected TextView placeholder;
    protected FrameLayout adFrame;

    public AdmobListener(FrameLayout adFrame, TextView placeholder){
        this.adFrame = adFrame;
        this.placeholder = placeholder;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The placeholder is optional, and a null one is skipped.
        if (this.placeholder != null) this.placeholder.setVisibility(View.GONE);
        Log.d(TAG, "AD RECEIVED");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);

        boolean isAdmobPresent=false;

        try {
            //ad blockers seems to be adding adblocker domains to host file
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream ("/etc/hosts")));

            String line="";
            // Stops at the first line containing "admob"; a file without one is read to the end.
            while ( (line =reader.readLine() ) != null) {
                if (line.contains("admob")) {
                    isAdmobPresent=true; // know its admob, can stop loop
                    break;
                }
            }
            reader.close();

        }catch (Exception ex) {
            // Any read error, such as a missing or unreadable hosts file, counts as no match, so
            // the frame is hidden.
            isAdmobPresent=false;
        }

        if(isAdmobPresent){
            Log.d(TAG, "THERE IS AD BLOCKER");
        }else{
            Log.d(TAG, "NO AD BLOCKER DETECTED");
        }

        if(!isAdmobPresent){
            // The visibility change is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adFrame.setVisibility(View.GONE);
                }
            });
        }
    }
}
