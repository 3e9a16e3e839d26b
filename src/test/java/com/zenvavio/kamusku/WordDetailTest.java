/*
 * Opens the word detail screen on entries of the real dictionary database and checks its toolbar
 * actions: copying, speaking and bookmarking. openDetail is shared with DictionaryTest and passes
 * the word and its raw result as the lists do; each test then clicks a menu item and inspects the
 * clipboard, the text-to-speech shadow, the latest dialog or the bookmark store.
 */
package com.zenvavio.kamusku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.Toolbar;

import com.zenvavio.kamusku.database.DatabaseHelper;
import com.zenvavio.kamusku.database.DictionaryItemDao;
import com.zenvavio.kamusku.model.DictionaryItem;
import com.zenvavio.kamusku.service.BookmarkService;
import com.zenvavio.kbbi.R;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class WordDetailTest extends AppTestCase {

    /** Opens the detail of a word of the dictionary as the lists open it. */
    static WordDetailActivity openDetail(String word) {
        Context app = RuntimeEnvironment.getApplication();
        // setupDb must run before the DAO reads the entry.
        DatabaseHelper.getInstance(app).setupDb();
        DictionaryItem item = new DictionaryItemDao(DatabaseHelper.getInstance(app).getReadableDatabase()).getByWord(word);
        Intent intent = new Intent(app, WordDetailActivity.class);
        intent.putExtra("word", item.getWord());
        intent.putExtra("result", item.getResultStr());
        WordDetailActivity detail = Robolectric.buildActivity(WordDetailActivity.class, intent).setup().get();
        // settle() lets any background work the screen starts finish and its posts reach the main
        // thread before the caller checks the screen.
        settle();
        return detail;
    }

    private static int bookmarkIcon(WordDetailActivity detail) {
        Toolbar toolbar = (Toolbar) detail.findViewById(R.id.toolbar_detail);
        // Returns the drawable resource the bookmark item's icon was made from, which tells the
        // two bookmark states apart.
        return shadowOf(toolbar.getMenu().findItem(R.id.bookmark_menu).getIcon()).getCreatedFromResId();
    }

    @Test
    public void copyPutsTheWordAndItsMeaningOnTheClipboard() {
        WordDetailActivity detail = openDetail("mau");

        shadowOf(detail).clickMenuItem(R.id.copy_menu);

        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the word, two spaces and the raw result with its ex tags, not the
        // formatted text.
        assertEquals("mau  kkb. 1. ingin; suka <ex>saya mau pulang</ex> 2. akan <ex>hari mau hujan</ex>",
                clipboard.getText().toString());
        assertEquals("Word has been copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speakSaysTheWordInIndonesianAndOffersGoogleTtsWhereItIsMissing() {
        WordDetailActivity detail = openDetail("makan");
        // The engine the activity created does not report readiness by itself here, so the test
        // delivers SUCCESS to its listener before speaking.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        settle();

        shadowOf(detail).clickMenuItem(R.id.speak_word_menu);

        assertEquals("makan", shadowOf(tts).getLastSpokenText());
        // Speech uses the Indonesian locale.
        assertEquals(new Locale("id"), shadowOf(tts).getCurrentLanguage());
        // No com.google.android.tts engine is registered in this test, so the screen offers to
        // install it; accepting starts the store page through the application.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(detail.getString(R.string.install_google_tts), shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.google.android.tts", store.getDataString());
    }

    @Test
    public void speakOffersNothingWhereGoogleTtsIsInstalled() {
        // Registering a service of com.google.android.tts for the TTS service intent makes the
        // package manager report that engine as present.
        ResolveInfo engine = new ResolveInfo();
        engine.serviceInfo = new ServiceInfo();
        engine.serviceInfo.packageName = "com.google.android.tts";
        engine.serviceInfo.name = "GoogleTtsService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), engine);
        WordDetailActivity detail = openDetail("makan");

        shadowOf(detail).clickMenuItem(R.id.speak_word_menu);

        assertEquals("makan", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // With that engine found, no install dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void bookmarkAddsAndRemovesTheWordAndTheIconShowsIt() {
        WordDetailActivity detail = openDetail("rumah");
        // BookmarkService reads the same bookmark store the screen writes.
        BookmarkService bookmarks = new BookmarkService(detail);
        assertEquals(R.drawable.ic_action_bookmark, bookmarkIcon(detail));

        // Each click toggles the bookmark; settle() lets the write finish before the store and the
        // icon are checked.
        shadowOf(detail).clickMenuItem(R.id.bookmark_menu);
        settle();
        assertTrue(bookmarks.isWordBookmarked("rumah"));
        assertEquals(R.drawable.ic_action_bookmarked, bookmarkIcon(detail));

        // A second screen for the same word reads the saved bookmark and starts with the filled
        // icon.
        WordDetailActivity reopened = openDetail("rumah");
        assertEquals(R.drawable.ic_action_bookmarked, bookmarkIcon(reopened));

        // Clicking on the first screen again removes the bookmark and restores the empty icon.
        shadowOf(detail).clickMenuItem(R.id.bookmark_menu);
        settle();
        assertFalse(bookmarks.isWordBookmarked("rumah"));
        assertEquals(R.drawable.ic_action_bookmark, bookmarkIcon(detail));
    }
}
