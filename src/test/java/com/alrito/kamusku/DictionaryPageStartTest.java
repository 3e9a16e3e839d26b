/*
 * Runs one full start of DictionaryPage and checks its visible results: the database file exists
 * at its database path, the toolbar shows the dictionary title, and the fragment under
 * TAG_DICTIONARY is a DictionaryFragment.
 */
package com.alrito.kamusku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvavio.kamusku.AppTestCase;
import com.zenvavio.kamusku.database.DatabaseHelper;
import com.zenvavio.kamusku.fragment.DictionaryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Starts the app as Android does: the README's start command runs this test. */
public class DictionaryPageStartTest extends AppTestCase {

    @Test
    public void startSetsUpTheDatabaseAndShowsTheDictionaryAsHome() {
        // setup() drives create, start and resume, so the assertions see the state after a
        // complete start.
        DictionaryPage page = Robolectric.buildActivity(DictionaryPage.class).setup().get();

        assertTrue(page.getDatabasePath(DatabaseHelper.DB_NAME).exists());
        assertEquals("Kamus Bahasa Indonesia", page.toolbar.getTitle().toString());
        assertTrue(page.getSupportFragmentManager().findFragmentByTag(page.TAG_DICTIONARY) instanceof DictionaryFragment);
    }
}
