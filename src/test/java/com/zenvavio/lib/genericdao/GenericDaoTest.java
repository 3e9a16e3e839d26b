/*
 * Exercises GenericDao on KataBookmark rows in the bookmark database: save, get, list, delete and
 * deleteAll run in one sequence, each step relying on the rows the previous one left.
 */
package com.zenvavio.lib.genericdao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.zenvavio.kamusku.AppTestCase;
import com.zenvavio.kamusku.database.BookmarkDatabaseHelper;
import com.zenvavio.kamusku.model.KataBookmark;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GenericDaoTest extends AppTestCase {

    private static KataBookmark bookmark(long id, String word) {
        KataBookmark bookmark = new KataBookmark();
        bookmark.setId(id);
        bookmark.setWord(word);
        return bookmark;
    }

    @Test
    public void saveInsertsNewModelsAndUpdatesSavedOnesThenGetListDeleteAndDeleteAll() throws DatabaseException {
        SQLiteDatabase db = BookmarkDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        GenericDao<KataBookmark> dao = new GenericDao<KataBookmark>(db, KataBookmark.class);

        // An id of 0 marks a new model, so these three inserts receive ids 1, 2 and 3; saving id 2
        // then updates that row, replacing "buku" with "bunga" instead of adding a fourth.
        dao.save(bookmark(0, "rumah"));
        dao.save(bookmark(0, "buku"));
        dao.save(bookmark(0, "ikan"));
        dao.save(bookmark(2, "bunga"));

        // The list comes back in id order: 1 rumah, 2 bunga, 3 ikan.
        List<KataBookmark> saved = dao.list();
        assertEquals(3, saved.size());
        assertEquals(1, saved.get(0).getId());
        assertEquals("rumah", saved.get(0).getWord());
        assertEquals("bunga", saved.get(1).getWord());
        assertEquals(3, saved.get(2).getId());
        assertEquals("bunga", dao.get(2).getWord());
        // get returns null for an id with no row.
        assertNull(dao.get(9));

        // delete removes the row with the given model's id, leaving two.
        dao.delete(saved.get(0));
        assertNull(dao.get(1));
        assertEquals(2, dao.list().size());

        dao.deleteAll();
        assertTrue(dao.list().isEmpty());
    }
}
