/*
 * Builds a smart banner inside a given FrameLayout: it shows the frame, can add a LOADING AD
 * placeholder of banner height, adds an AdView with an AdmobListener, and starts loading a request
 * carrying test devices. setupAdIfNotSmallScreen finds the frame by id and does this only off
 * small screens. PremiumUtil compares stored values with the status constants.
 */
package com.zenvavio.lib.adutils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenvavio.lib.adutils.listener.AdmobListener;

public class AdUtil {

    public static final String TAG = "AdUtil::";
    public static final String PREFIX = "AdUtil" + "::";


    /**
     * Stored under the remove-ads preference key; PremiumUtil treats a missing value as not
     * purchased.
     */
    public static final int PREMIUM_PURCHASED_STATUS = 2231;
    public static final int PREMIUM_NOT_PURCHASED_STATUS = 1159;
    public static final int REMOVE_ADS_REQUEST_CODE = 2344;

    /**
     * Shorthand that keeps the placeholder and adds no test devices beyond the fixed list.
     */
    public static AdView setupAd(Context context, String adUnitId, FrameLayout adFrame) {
        return setupAd(context, adUnitId, adFrame, true);
    }

    public static AdView setupAd(Context context, String adUnitId, FrameLayout adFrame, boolean usePlaceholder, String... testDevices) {

        // Below Gingerbread nothing is added and null is returned, so callers must handle a null
        // AdView.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return null;
        }

        adFrame.setVisibility(View.VISIBLE);


        float scale = context.getResources().getDisplayMetrics().density;
        boolean isLargeScreen = (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE;
        boolean isXLargeScreen = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE : false;

        float multiplier = isLargeScreen || isXLargeScreen ? 1.5f : 1.0f;
        // Height is 50 dp in pixels, rounded, then scaled by 1.5 on large or extra-large screens:
        // at density 2.0 that is 100.5 cut to 100 px, and at density 1.5 on a large screen 75.5
        // times 1.5, cut to 113 px.
        int height = (int) ((50.0f * scale + 0.5f) * multiplier);

        TextView loadAdTextView = null;

        // The placeholder is added first, so the AdView added later sits above it in the
        // FrameLayout.
        if(usePlaceholder) {
            loadAdTextView = new TextView(context);
            loadAdTextView.setText("LOADING AD");
            loadAdTextView.setTextColor(context.getResources().getColor(android.R.color.black));
            loadAdTextView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            loadAdTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            FrameLayout.LayoutParams loadAdTextLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, height);
            adFrame.addView(loadAdTextView, loadAdTextLayoutParams);

        }

        AdView adView = new AdView(context);

        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.SMART_BANNER);
        // The listener gets the frame and the placeholder, which is null when usePlaceholder is
        // false.
        adView.setAdListener(new AdmobListener(adFrame, loadAdTextView)
        );
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );

        adFrame.addView(adView, lp);

        // The fixed test device ids are always added; any passed in are appended after them.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder()
                .addTestDevice("19F86461B3C642883EBE578A6EC05ABE")
                .addTestDevice("D656DD16E3618C2CAD54145D77A608B7")
                .addTestDevice("AFE288FC9005AC8BD9013F53F47EB281")
                .addTestDevice("B6A60DC5893D8F4A2C2342D2C600DB8D")
                .addTestDevice("97A4C83B5086E5039D82AC9AA471B02F")
                .addTestDevice("99156DBC07D9B193F2A1C198D43B92BB")
                .addTestDevice("7B6728B5464FE6A90DEF51CF7FDE70AF")
                .addTestDevice("DC9C6715D88C548C04262156B2C820A1")
                .addTestDevice("17EC63AB13F6843E0FA93101B5DBA06D")
                .addTestDevice("C2F92C6868B921FC6F4B95C1107E0BF8")
                .addTestDevice("CAE3372416653877C1ED44FEBD73A785")
                .addTestDevice("B92C9B6CCAE9E67794C8C89980DFBD9D")
                .addTestDevice("DB5E4EAEBEA94CAB0A483680F6797A9C");

        // Varargs give an empty array when none are passed, so null only comes from an explicit
        // null.
        if(testDevices != null) {
            for (int i = 0; i< testDevices.length;i++)
                adRequestBuilder.addTestDevice(testDevices[i]);
        }

        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);

        return adView;
    }

    /**
     * Returns null on small screens without making the frame visible; the view under adFrameId
     * must be a FrameLayout or the cast throws.
     */
    public static AdView setupAdIfNotSmallScreen(Activity activity, int adFrameId, String adUnitId, String... testDevices) {
        FrameLayout adFrame = (FrameLayout) activity.findViewById(adFrameId);
        boolean isSmallScreen = (activity.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_SMALL;
        return !isSmallScreen ? AdUtil.setupAd(activity, adUnitId, adFrame, true, testDevices) : null;
    }


}
