/*
 * Hosts the main screen: a navigation drawer that swaps fragments in the R.id.content container,
 * with the dictionary fragment as the home screen. The field fragment records which fragment is
 * showing. onCreateOptionsMenu reads it to add the history menu, and onBackPressed reads it to
 * choose between going back to the dictionary and leaving. onCreate must bind the views before
 * anything uses toolbar, navigationView or drawerLayout. It then shows the dictionary, loads an
 * interstitial ad and, for non-premium users, starts the upgrade flow, whose purchase callback
 * rebuilds the dictionary screen.
 */
package com.alrito.kamusku;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.InterstitialAd;
import com.zenvavio.kamusku.Constants;
import com.zenvavio.kamusku.database.DatabaseHelper;
import com.zenvavio.kamusku.fragment.AboutFragment;
import com.zenvavio.kamusku.fragment.BookmarkListFragment;
import com.zenvavio.kamusku.fragment.DictionaryFragment;
import com.zenvavio.kamusku.fragment.HistoryListFragment;
import com.zenvavio.kamusku.fragment.OtherAppsFragment;
import com.zenvavio.kamusku.util.AppUtils;
import com.zenvavio.kbbi.R;
import com.zenvavio.lib.adutils.AdmobInterstitialAdWrapper;
import com.zenvavio.lib.adutils.PremiumUtil;
import com.zenvavio.lib.adutils.UpgradePremiumWrapper;
import com.zenvavio.lib.adutils.listener.UpgradePremiumListener;

import io.fabric.sdk.android.Fabric;

public class DictionaryPage extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate through the binder class and stay
     * null before that call. They are package-visible because the binder assigns them directly.
     */
    @Bind(R.id.toolbar_main)
    Toolbar toolbar;
    @Bind(R.id.nav_view)
    NavigationView navigationView;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Shared instance from DatabaseHelper.getInstance; setupDb runs on it before the layout is
     * inflated and before the first fragment is added.
     */
    protected DatabaseHelper dbHelper;
    private AdmobInterstitialAdWrapper admobInterstitialAdWrapper;
    private UpgradePremiumWrapper upgradePremiumWrapper;

    /**
     * Tag given to the dictionary fragment in setFirstFragment and used by onPurchased to find
     * that fragment again.
     */
    public final String TAG_DICTIONARY = "DICTIONARY_FRAGMENT";
    /**
     * Fragment currently shown in the content container, replaced on each navigation choice and
     * read by the menu and back handling. setFirstFragment in onCreate overwrites this initial
     * instance before it is ever added.
     */
    private Fragment fragment = DictionaryFragment.newInstance();
    private InterstitialAd interstitialAd;

    /**
     * After a purchase, removes the dictionary fragment found by its tag, if one is there,
     * refreshes the options menu and adds a fresh dictionary fragment through setFirstFragment, so
     * the home screen is rebuilt.
     */
    private UpgradePremiumListener upgradePremiumListener = new UpgradePremiumListener() {
        @Override
        public void onPurchased() {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_DICTIONARY);
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
            supportInvalidateOptionsMenu();
            invalidateOptionsMenu();
            setFirstFragment();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dbHelper = DatabaseHelper.getInstance(this);
        dbHelper.setupDb();
        setContentView(R.layout.activity_dictionary);
        // Binding must come before setSupportActionBar, the drawer toggle and setFirstFragment,
        // because all of them use the bound views.
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());

        // The status bar colour is set to transparent only on API levels above 21.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar title text is hidden; setFirstFragment and the navigation handler
            // write screen names to the toolbar instead.
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Links the toolbar's drawer button to the drawer. Both opening and closing rebuild the
        // options menu, and opening also hides the soft keyboard.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
                AppUtils.hideKeyboard(DictionaryPage.this);
            }
        };

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState makes the toggle icon match the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list shows the drawer menu icons in their own colours instead of a uniform
        // tint.
        navigationView.setItemIconTintList(null);

        setFirstFragment();

        admobInterstitialAdWrapper = new AdmobInterstitialAdWrapper(this, Constants.INTERSTITIAL_AD_UNIT_ID);
        admobInterstitialAdWrapper.init();

        upgradePremiumWrapper = new UpgradePremiumWrapper(this, upgradePremiumListener);
        // Only non-premium users get the upgrade flow initialised and the reminder shown. The
        // wrapper is always created, because onActivityResult forwards to it unconditionally.
        if (!PremiumUtil.isPremium(this)) {
            upgradePremiumWrapper.init();
            upgradePremiumWrapper.showUpgradeReminder();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first stops repeated invalidations from stacking duplicate items. The history
        // screen gets its extra items appended after the main menu.
        menu.clear();
        getMenuInflater().inflate(R.menu.main_menu, menu);

        if (fragment != null && fragment.getClass().equals(HistoryListFragment.class)) {
            getMenuInflater().inflate(R.menu.history_activity_menu, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case R.id.menuitem_rate_app:
                // Opens the app's store page through a market URI with an ACTION_VIEW intent, where
                // an app handles it.
                Uri uri = Uri.parse("market://details?id=com.zenvavio.kbbi");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("market", "no app opens " + uri);
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Dictionary goes through setFirstFragment with its own transaction. Every other item sets
        // the toolbar title, a new fragment and a short tag; for example, history gives tag
        // "history". Any fragment already held under that tag is then removed before replace adds
        // the new one in the same transaction.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        String tag = "";

        int id = item.getItemId();
        if (id == R.id.nav_dictionary) {
            setFirstFragment();
        } else {
            if (id == R.id.nav_bookmarks) {
                toolbar.setTitle(getString(R.string.bookmarks));
                fragment = BookmarkListFragment.newInstance();
                tag = "bookmark";
            }

            if (id == R.id.nav_history) {
                toolbar.setTitle(getString(R.string.history));
                fragment = HistoryListFragment.newInstance();
                tag = "history";
            }

            if (id == R.id.nav_apps) {
                toolbar.setTitle(getString(R.string.zenvavio_apps));
                fragment = OtherAppsFragment.newInstance();
                tag = "apps";
            }

            if (id == R.id.nav_about) {
                toolbar.setTitle(getString(R.string.about_zenvavio));
                fragment = AboutFragment.newInstance();
                tag = "about";
            }

            if (fragment != null) {
                Fragment oldFrag = fragmentManager.findFragmentByTag(tag);
                if (oldFrag != null) ft.remove(oldFrag);

                ft.replace(R.id.content, fragment, tag);
                ft.commit();
            }
        }

        // Rebuilds the menu so onCreateOptionsMenu sees the new fragment and adds the history
        // items only while history is showing. The drawer then closes, and returning true marks
        // the item as selected.
        supportInvalidateOptionsMenu();

        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Makes a new dictionary fragment the current one, checks its drawer item, restores the
     * app-name title and swaps it into the container under TAG_DICTIONARY. Called from onCreate,
     * the drawer, the back key and the purchase callback.
     */
    public void setFirstFragment() {
        fragment = DictionaryFragment.newInstance();

        navigationView.setCheckedItem(R.id.nav_dictionary);
        toolbar.setTitle(R.string.app_name);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment, TAG_DICTIONARY).commit();
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise, from any screen but the dictionary it goes
        // back to the dictionary and shows an interstitial, and from the dictionary it leaves.
        // Example: on Bookmarks, one back shows the dictionary plus an ad, and a second back
        // finishes the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            String className = fragment.getClass().getName();
            if (!className.equals(DictionaryFragment.class.getName())) {
                setFirstFragment();
                admobInterstitialAdWrapper.show();
            } else {
                super.onBackPressed();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are also passed to the upgrade wrapper so it can handle responses from the
        // purchase flow.
        super.onActivityResult(requestCode, resultCode, data);
        upgradePremiumWrapper.onActivityResult(requestCode, resultCode, data);
    }
}
