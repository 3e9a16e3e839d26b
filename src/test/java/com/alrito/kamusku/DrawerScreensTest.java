/*
 * Robolectric tests of the drawer screens of DictionaryPage. Each test drives the page through one
 * ActivityController. open sets the page up, picks a drawer item with performIdentifierAction and
 * settles; word reads a row's word through the adapter. The tests check each screen's title and
 * content, how bookmarks reload, and history order and clearing. They also check that leaving
 * screens mid-read is harmless, the other-apps grids and their launches, the about screen's rate
 * item, and the order of steps the back button takes.
 */
package com.alrito.kamusku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvavio.kamusku.AppTestCase;
import com.zenvavio.kamusku.WordDetailActivity;
import com.zenvavio.kamusku.database.BookmarkDatabaseHelper;
import com.zenvavio.kamusku.fragment.DictionaryFragment;
import com.zenvavio.kamusku.model.DictionaryItem;
import com.zenvavio.kamusku.service.BookmarkService;
import com.zenvavio.kamusku.service.HistoryService;
import com.zenvavio.kbbi.R;
import com.zenvavio.lib.adutils.AdmobInterstitialAdWrapper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DrawerScreensTest extends AppTestCase {

    /**
     * Built but not set up when the field is created, so a test can seed data through
     * controller.get() before open creates the page.
     */
    private ActivityController<DictionaryPage> controller = Robolectric.buildActivity(DictionaryPage.class);
    private DictionaryPage page;

    private DictionaryPage open(int navItemId) {
        page = controller.setup().get();
        page.navigationView.getMenu().performIdentifierAction(navItemId, 0);
        settle();
        return page;
    }

    /**
     * Reads the adapter's item rather than a row view, so no rows need to be laid out.
     */
    private static String word(ListView list, int position) {
        return ((DictionaryItem) list.getAdapter().getItem(position)).getWord();
    }

    @Test
    public void bookmarksShowTheNoBookmarkTextThenTheBookmarkedWordsReadAgainOnReturn() {
        open(R.id.nav_bookmarks);
        ListView list = (ListView) page.findViewById(R.id.listview_bookmark);
        assertEquals("Penanda", page.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.textview_no_bookmark).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // The bookmark is added while the screen is showing; the list sees it only after the
        // pause, stop, restart, start, resume cycle below.
        new BookmarkService(page).addToBookmarks("ikan");
        controller.pause().stop().restart().start().resume();
        settle();

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.textview_no_bookmark).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("ikan", word(list, 0));
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("ikan", detail.getStringExtra("word"));
    }

    @Test
    public void historyListsLookedUpWordsNewestFirstAndItsMenuItemClearsIt() {
        // History is seeded through the activity before setup, so the first read on open already
        // sees both words.
        HistoryService history = new HistoryService(controller.get());
        history.addHistory("air");
        history.addHistory("guru");
        open(R.id.nav_history);

        ListView list = (ListView) page.findViewById(R.id.listview_history);
        assertEquals(2, list.getAdapter().getCount());
        // guru was added last and comes first, which shows the newest-first order.
        assertEquals("guru", word(list, 0));
        assertEquals("air", word(list, 1));
        // The clear item is present only while history shows; the last assertion checks it is gone
        // after returning to the dictionary.
        assertNotNull(page.toolbar.getMenu().findItem(R.id.menuitem_clear_history));
        shadowOf(list).performItemClick(1);
        assertEquals("air", shadowOf(page).getNextStartedActivity().getStringExtra("word"));

        // The clear and its refresh run on worker threads, so the empty adapter is visible only
        // after settle.
        shadowOf(page).clickMenuItem(R.id.menuitem_clear_history);
        settle();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(history.fetchHistory().isEmpty());

        page.navigationView.getMenu().performIdentifierAction(R.id.nav_dictionary, 0);
        settle();
        assertNull(page.toolbar.getMenu().findItem(R.id.menuitem_clear_history));
    }

    @Test
    public void leavingBookmarksAndHistoryBeforeTheyAreReadCrashesNothing() {
        page = controller.setup().get();
        BookmarkDatabaseHelper bookmarkDatabase = BookmarkDatabaseHelper.getInstance(page);
        // Holding the helper's lock keeps each screen's read waiting until the screen is gone.
        synchronized (bookmarkDatabase) {
            // Bookmarks, history and about are opened in turn while reads are held, so the first
            // two screens are replaced before their data arrives.
            int[] screens = {R.id.nav_bookmarks, R.id.nav_history, R.id.nav_about};
            for (int screen : screens) {
                page.navigationView.getMenu().performIdentifierAction(screen, 0);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // The held reads finish here, after their screens are gone, and must complete without a
        // crash.
        settle();

        // About was opened last, so its title is the one left in the toolbar.
        assertEquals("Tentang", page.toolbar.getTitle().toString());
    }

    @Test
    public void otherAppsShowsTwoGridsAndOpensAnAppOrItsStorePage() {
        open(R.id.nav_apps);
        GridView muslimApps = (GridView) page.findViewById(R.id.muslim_apps_gridview);
        GridView otherApps = (GridView) page.findViewById(R.id.other_apps_gridview);
        // The fixed entry counts are eight in the first grid and four in the second.
        assertEquals(8, muslimApps.getAdapter().getCount());
        assertEquals(4, otherApps.getAdapter().getCount());
        View first = muslimApps.getAdapter().getView(0, null, muslimApps);
        assertEquals("Jadwal Sholat", ((TextView) first.findViewById(R.id.app_name_textview)).getText().toString());
        ImageView icon = (ImageView) first.findViewById(R.id.app_icon_imageview);
        // The icon arrives asynchronously, so the test waits up to twenty rounds of settle plus
        // 100 ms of looper time for a drawable.
        for (int i = 0; i < 20 && icon.getDrawable() == null; i++) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("Picasso shows the icon", icon.getDrawable());

        shadowOf(muslimApps).performItemClick(0);
        // The first entry opens its store page, while entry 3 of the other grid starts
        // DictionaryPage itself, so an entry is either launched directly or shown in the store.
        assertEquals("market://details?id=com.zenvavio.prayertime", shadowOf(page).getNextStartedActivity().getDataString());

        shadowOf(otherApps).performItemClick(3);
        Intent launch = shadowOf(page).getNextStartedActivity();
        assertEquals(DictionaryPage.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void aboutOpensAndRateOpensTheAppsStorePage() {
        open(R.id.nav_about);
        assertEquals("Tentang", page.toolbar.getTitle().toString());
        assertEquals(page.getString(R.string.about_text),
                ((TextView) page.findViewById(R.id.textview_about)).getText().toString());

        // The rate item sends ACTION_VIEW with the store link for this app's package.
        shadowOf(page).clickMenuItem(R.id.menuitem_rate_app);
        Intent rate = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.zenvavio.kbbi", rate.getDataString());
    }

    @Test
    public void backClosesTheDrawerThenReturnsToTheDictionaryWithAnInterstitialThenLeaves() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(controller.get());
        // The counter starts at 3; after the second back press the assertion expects 4, one more
        // recorded interstitial.
        preferences.edit().putLong(AdmobInterstitialAdWrapper.INTERSTITIAL_COUNTER, 3).commit();
        open(R.id.nav_bookmarks);
        // The drawer opens without animation but closes with one, so the loop below advances the
        // looper and computeScroll ten times until it is shut.
        page.drawerLayout.openDrawer(GravityCompat.START, false);
        // The first back press only closes the drawer; the bookmarks list must still be showing.
        page.onBackPressed();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            page.drawerLayout.computeScroll();
        }
        assertFalse(page.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertNotNull(page.findViewById(R.id.listview_bookmark));

        // Back from a screen other than the dictionary returns to the dictionary instead of
        // leaving, and counts an interstitial on the way.
        page.onBackPressed();
        settle();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.content) instanceof DictionaryFragment);
        assertEquals("Kamus Bahasa Indonesia", page.toolbar.getTitle().toString());
        assertFalse(page.isFinishing());
        assertEquals("the interstitial was shown", 4, preferences.getLong(AdmobInterstitialAdWrapper.INTERSTITIAL_COUNTER, 0));

        // From the dictionary, back finishes the activity.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
