/*
 * Robolectric tests of ads and premium status around DictionaryPage. Helpers fake the operator
 * name, bind a stub billing service in place of the store's, and start the page, then settle and
 * let two seconds of main-looper time pass. Tests cover the interstitial counter, the banner, the
 * one-time carrier-billing reminder, purchases delivered through onActivityResult with request
 * code 2344, and an owned purchase reported at start. They also cover the exit interstitial's
 * usage and period limits, and how operator names and the stored status map to billing and
 * premium.
 */
package com.alrito.kamusku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdView;
import com.zenvavio.kamusku.AppTestCase;
import com.zenvavio.kamusku.Constants;
import com.zenvavio.kamusku.fragment.DictionaryFragment;
import com.zenvavio.kbbi.R;
import com.zenvavio.lib.adutils.AdmobInterstitialAdWrapper;
import com.zenvavio.lib.adutils.InterstitialAds;
import com.zenvavio.lib.adutils.NetworkOperatorUtil;
import com.zenvavio.lib.adutils.PremiumUtil;
import com.zenvavio.lib.adutils.listener.StandardUpgradePremiumListener;
import com.zenvavio.lib.adutils.model.NetworkOperator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AdsAndPremiumTest extends AppTestCase {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The tests write the interstitial counter, the premium status and the exit interstitial's
     * last-shown time here to set up each case.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Makes the app's bind to the billing intent for the store package connect to the given stub;
     * tests pass either a bare Stub or one that overrides getPurchases.
     */
    private void handBillingServiceToTheApp(IInAppBillingService.Stub store) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        bind.setPackage("com.android.vending");
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "InAppBillingService"), store);
    }

    /**
     * Sets the operator name that the TelephonyManager shadow reports; the carrier-billing checks
     * below change their answer with this name.
     */
    private void setOperator(String name) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName(name);
    }

    private static FrameLayout adFrame(DictionaryPage page) {
        return (FrameLayout) page.findViewById(R.id.ad_frame);
    }

    /**
     * setup() creates, starts and resumes a fresh page; the settle and the two seconds of looper
     * time let work posted during start run before any assertion.
     */
    private static DictionaryPage start() {
        DictionaryPage page = Robolectric.buildActivity(DictionaryPage.class).setup().get();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return page;
    }

    @Test
    public void interstitialShowsAtTheThirdAndEveryFifthTimeAndNeverForPremiumUsers() {
        ArrayList<Integer> shown = new ArrayList<Integer>();
        // Each round builds and initialises a new wrapper, so the count has to carry over between
        // instances; starting from empty preferences, only rounds 3, 5 and 10 of 0 to 11 show.
        for (int time = 0; time < 12; time++) {
            AdmobInterstitialAdWrapper wrapper = new AdmobInterstitialAdWrapper(app, Constants.INTERSTITIAL_AD_UNIT_ID);
            wrapper.init();
            if (wrapper.show()) {
                shown.add(time);
            }
        }
        assertEquals(Arrays.asList(3, 5, 10), shown);

        // Even with the counter set to 15, the stored status 2231, which the last test shows
        // counts as premium, keeps show returning false.
        preferences.edit().putLong(AdmobInterstitialAdWrapper.INTERSTITIAL_COUNTER, 15)
                .putInt(app.getString(R.string.remove_ads_status_pref_key), 2231).commit();
        AdmobInterstitialAdWrapper wrapper = new AdmobInterstitialAdWrapper(app, Constants.INTERSTITIAL_AD_UNIT_ID);
        wrapper.init();
        assertFalse(wrapper.show());
    }

    @Test
    public void theDictionaryScreenHasALoadedBannerForUsersWhoAreNotPremium() {
        DictionaryPage page = start();

        FrameLayout frame = adFrame(page);
        // After start, the frame is visible with two children: a first child that is GONE, and an
        // AdView.
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(2, frame.getChildCount());
        assertEquals(View.GONE, frame.getChildAt(0).getVisibility());
        assertTrue(frame.getChildAt(1) instanceof AdView);
    }

    @Test
    public void afterSixStartsOnACarrierBillingNetworkTheReminderShowsOnceAndTheStoreAnswersUnpaid() {
        // The operator and the billing stub are both set before the first start, so every start
        // sees a carrier-billing network.
        setOperator("Telkomsel");
        handBillingServiceToTheApp(new IInAppBillingService.Stub());
        // Five starts pass without any dialog; the reminder belongs to the sixth.
        for (int start = 1; start <= 5; start++) {
            start();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }

        DictionaryPage page = start();
        AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = (TextView) reminder.findViewById(R.id.reminderMessageTextView);
        assertTrue(message.getText().toString().startsWith("Gunakan pulsa Telkomsel Anda"));

        // Accepting the reminder goes to the stub store; its answer produces the failure toast,
        // premium stays off and the banner keeps its two children.
        reminder.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Unable to continue. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(PremiumUtil.isPremium(page));
        assertEquals(2, adFrame(page).getChildCount());

        // Clearing the shadow's record means any dialog from a seventh start would be seen; none
        // appears, so the reminder shows only once.
        ShadowAlertDialog.reset();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aPurchaseOfTheAppsSkuStoresPremiumRebuildsTheDictionaryWithoutBannerAndThanks() {
        DictionaryPage page = start();
        // Kept so the test can prove that the purchase installs a new dictionary fragment rather
        // than reusing this one.
        Fragment before = page.getSupportFragmentManager().findFragmentByTag(page.TAG_DICTIONARY);

        // A purchase result for another product id leaves premium off; only remove_ads counts.
        page.onActivityResult(2344, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"other_item\"}"));
        assertFalse(PremiumUtil.isPremium(page));

        page.onActivityResult(2344, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"remove_ads\"}"));
        settle();

        assertTrue(PremiumUtil.isPremium(page));
        // After the purchase, the fragment tagged TAG_DICTIONARY is a new instance, and the ad
        // frame is hidden with no children, unlike the two a non-premium start leaves.
        assertNotSame(before, page.getSupportFragmentManager().findFragmentByTag(page.TAG_DICTIONARY));
        assertEquals(View.GONE, adFrame(page).getVisibility());
        assertEquals(0, adFrame(page).getChildCount());
        assertEquals(page.getString(R.string.transaction_success_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPurchaseWhileTheBookmarksShowBringsBackTheDictionary() {
        DictionaryPage page = start();
        // Switching to bookmarks first means the purchase must replace that screen with the
        // dictionary.
        page.navigationView.getMenu().performIdentifierAction(R.id.nav_bookmarks, 0);
        settle();

        page.onActivityResult(2344, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"remove_ads\"}"));
        settle();

        assertTrue(PremiumUtil.isPremium(page));
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.content) instanceof DictionaryFragment);
    }

    @Test
    public void anOwnedPurchaseThatTheStoreReportsAtStartMakesThePremiumUser() {
        // Adding remove_ads to the owned items the store reports makes the user premium from the
        // start-up query alone, with no purchase flow.
        handBillingServiceToTheApp(new IInAppBillingService.Stub() {
            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                // Builds on the base Stub's bundle, so the list under INAPP_PURCHASE_ITEM_LIST
                // must already exist there for add to work.
                Bundle owned = super.getPurchases(apiVersion, packageName, type, continuationToken);
                owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").add("remove_ads");
                return owned;
            }
        });

        DictionaryPage page = start();

        assertTrue(PremiumUtil.isPremium(page));
        assertEquals(0, adFrame(page).getChildCount());
    }

    @Test
    public void appBrainInterstitialShowsOnExitOnceUsageAndPeriodAreReached() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Period 2 and minimum usage 3; each build counts as one use, so the first two exits
        // record no show time.
        InterstitialAds.Builder builder = new InterstitialAds.Builder().setContext(caller).setPeriod(2).setMinimumUsageCount(3);
        for (int use = 1; use <= 2; use++) {
            InterstitialAds ads = builder.build();
            ads.init();
            ads.showOnExit();
            assertFalse(preferences.contains("appbrain_last"));
        }

        // The third use reaches the usage minimum and stores a show time greater than zero.
        InterstitialAds third = builder.build();
        third.init();
        third.showOnExit();
        long shownAt = preferences.getLong("appbrain_last", 0);
        assertTrue(shownAt > 0);

        long day = Duration.ofDays(1).toMillis();
        // One day back is still inside the two-day period, so nothing shows and the stored time
        // stays exactly as written.
        preferences.edit().putLong("appbrain_last", shownAt - day).commit();
        InterstitialAds nextDay = builder.build();
        nextDay.init();
        nextDay.showOnExit();
        assertEquals(shownAt - day, preferences.getLong("appbrain_last", 0));

        // Two days back meets the period, so the ad shows again and the key gets a time no earlier
        // than the first show.
        preferences.edit().putLong("appbrain_last", shownAt - 2 * day).commit();
        InterstitialAds twoDaysOn = builder.build();
        twoDaysOn.init();
        twoDaysOn.showOnExit();
        assertTrue(preferences.getLong("appbrain_last", 0) >= shownAt);
    }

    @Test
    public void standardUpgradePremiumListenerHidesTheAdFrame() {
        ActionBarActivity activity = Robolectric.buildActivity(ActionBarActivity.class).setup().get();
        View adFrame = new FrameLayout(activity);

        // onPurchased alone hides the view handed to the listener, with no billing involved.
        new StandardUpgradePremiumListener(activity, adFrame).onPurchased();

        assertEquals(View.GONE, adFrame.getVisibility());
    }

    @Test
    public void carrierBillingAndItsMessageFollowTheOperatorAndPremiumFollowsTheStoredStatus() {
        // Each pair is a raw operator name and the spelling the reminder uses; the upper-case and
        // lower-case raw names are still recognised, and the message uses its own spelling.
        String[][] operators = {{"Telkomsel", "Telkomsel"}, {"INDOSAT", "Indosat"}, {"xl", "XL"}};
        for (String[] name : operators) {
            setOperator(name[0]);
            NetworkOperator operator = new NetworkOperator(app);
            assertTrue(name[0], operator.isHasCarrierBilling());
            assertTrue(operator.getReminderMessage().startsWith("Gunakan pulsa " + name[1] + " Anda"));
        }
        // After the loop the operator is the last raw name in operators, for which
        // isIndosatNetwork is false; it becomes true only once the lower-case name is set.
        assertFalse(NetworkOperatorUtil.isIndosatNetwork(app));
        setOperator("indosat");
        assertTrue(NetworkOperatorUtil.isIndosatNetwork(app));
        // A name outside the list gets no carrier billing and an empty reminder message.
        setOperator("Tri");
        assertFalse(new NetworkOperator(app).isHasCarrierBilling());
        assertEquals("", new NetworkOperator(app).getReminderMessage());

        // With no stored status, the user is not premium. Status 7 makes both isNotPremium and
        // isPremium false, so they are not simple opposites; only 2231 makes isPremium true.
        assertTrue(PremiumUtil.isNotPremium(app));
        assertFalse(PremiumUtil.isPremium(app));
        String key = app.getString(R.string.remove_ads_status_pref_key);
        preferences.edit().putInt(key, 7).commit();
        assertFalse(PremiumUtil.isNotPremium(app));
        assertFalse(PremiumUtil.isPremium(app));
        preferences.edit().putInt(key, 2231).commit();
        assertTrue(PremiumUtil.isPremium(app));
    }
}
