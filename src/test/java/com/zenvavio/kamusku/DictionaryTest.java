/*
 * Drives the dictionary search screen through Robolectric and checks the word lookup code beneath
 * it. Each screen test builds a fresh DictionaryPage, types into the search box, and calls
 * settle() so the background search finishes and its result reaches the list before any assertion.
 * The other tests call the data layer directly: DictionaryItemDao after setupDb has built the
 * database, the translation formatter, and the splitter that cuts the built database back into its
 * asset parts.
 */
package com.zenvavio.kamusku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrito.kamusku.DictionaryPage;
import com.zenvavio.kamusku.database.DatabaseHelper;
import com.zenvavio.kamusku.database.DictionaryItemDao;
import com.zenvavio.kamusku.fragment.DictionaryFragment;
import com.zenvavio.kamusku.model.DictionaryItem;
import com.zenvavio.kamusku.service.HistoryService;
import com.zenvavio.kamusku.util.FormattedTranslationGenerator;
import com.zenvavio.kamusku.util.JavaSplitter;
import com.zenvavio.kamusku.util.WordUtils;
import com.zenvavio.kbbi.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DictionaryTest extends AppTestCase {

    /**
     * Set by typeInSearch so the later steps of a test can reach the page's views and fragments.
     */
    private DictionaryPage page;

    /**
     * Returns the result list only after settle(), since an earlier read could find the adapter
     * not yet filled by the background search.
     */
    private ListView typeInSearch(String text) {
        page = Robolectric.buildActivity(DictionaryPage.class).setup().get();
        ((EditText) page.findViewById(R.id.edittext_search)).setText(text);
        settle();
        return (ListView) page.findViewById(R.id.listview_result);
    }

    /**
     * Renders each adapter row with no view to reuse and keeps its text; a list with no adapter
     * yields no rows.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(((TextView) adapter.getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    @Test
    public void typingAPrefixListsItsEntriesInOrderAsBoldWordAndShortMeaning() {
        ListView list = typeInSearch("mat");

        List<String> rows = rows(list);
        assertEquals(3, rows.size());
        // Each row joins the word, two spaces and the meaning, with the examples cut out.
        assertTrue(rows.get(0).startsWith("mata  kb. 1. indra untuk melihat 2. bagian yang tajam"));
        assertFalse("examples are left out of the row", rows.get(0).contains("mata pisau"));
        assertTrue(rows.get(1).startsWith("matahari  "));
        assertTrue(rows.get(2).startsWith("mati  "));
        Spanned row = (Spanned) ((TextView) list.getAdapter().getView(0, null, list)).getText();
        // The bold span ends at 4, the length of "mata", so only the word is bold and the meaning
        // is not.
        StyleSpan bold = row.getSpans(0, row.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals(4, row.getSpanEnd(bold));

        // Measuring and laying out the window at an exact 480 by 800 makes the list create its
        // child views, which the next checks count and compare with the adapter's rows.
        View screen = page.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        View banner = page.findViewById(R.id.ad_frame);
        assertTrue(list.isShown() && list.getHeight() > 0 && banner.isShown());
        assertEquals(3, list.getChildCount());
        assertEquals(rows.get(0), ((TextView) list.getChildAt(0)).getText().toString());
        // The banner frame must sit under the list, not over it, and be 50 tall.
        assertTrue("banner below the list", banner.getTop() >= list.getBottom());
        assertEquals(50, banner.getHeight());

        ((EditText) page.findViewById(R.id.edittext_search)).setText("");
        // Clearing the box must empty the same list's adapter once the change has settled.
        settle();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aResultForTextThatHasSinceChangedIsNotShown() {
        ListView list = typeInSearch("mau");
        DictionaryFragment fragment = (DictionaryFragment) page.getSupportFragmentManager().findFragmentByTag(page.TAG_DICTIONARY);

        // A result for "ma" delivered after the box already holds "mau"; the fragment must drop it
        // because its query no longer matches the text, so the single "mau" row stays.
        List<DictionaryItem> stale = new ArrayList<DictionaryItem>();
        stale.add(new DictionaryItem("ma", "kb. lama".getBytes()));
        fragment.onResult("ma", stale);

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("mau", ((DictionaryItem) list.getAdapter().getItem(0)).getWord());
    }

    @Test
    public void tappingAResultOpensTheDetailAndRecordsTheWordInHistory() {
        ListView list = typeInSearch("makan");

        // Row 1 is the second match for "makan", the entry "makanan".
        shadowOf(list).performItemClick(1);

        // The detail receives the word and its raw result as the "word" and "result" extras.
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("makanan", detail.getStringExtra("word"));
        assertTrue(detail.getStringExtra("result").startsWith("kb. 1. segala sesuatu yang dapat dimakan"));
        // The history holds exactly one word because each test begins with a new app and new
        // databases.
        List<DictionaryItem> history = new HistoryService(page).fetchHistory();
        assertEquals(1, history.size());
        assertEquals("makanan", history.get(0).getWord());
    }

    @Test
    public void theDetailShowsTheFormattedMeaning() {
        WordDetailActivity detail = WordDetailTest.openDetail("makan");

        // The title carries a leading space before the word.
        assertEquals(" makan", detail.getTitle().toString());
        Spanned text = (Spanned) ((TextView) detail.findViewById(R.id.textview_detail)).getText();
        String shown = text.toString();
        // The word kind is spelled out on its own line and the senses are numbered, each after a
        // line break.
        assertTrue(shown, shown.startsWith("kata kerja intransitif\n"));
        assertTrue(shown, shown.contains("1. memasukkan makanan ke mulut"));
        assertTrue(shown, shown.contains("\n2. memerlukan; menghabiskan"));
        int example = shown.indexOf("adik sedang makan nasi");
        // The example text must lie under an italic span.
        StyleSpan italic = text.getSpans(example, example + 1, StyleSpan.class)[0];
        assertEquals(Typeface.ITALIC, italic.getStyle());
    }

    @Test
    public void prefixSearchIsBoundedByTheNextWord() {
        // The bound raises the last letter by one: "mat" gives "mau", and "maz" gives "ma{", as
        // "{" follows "z" in character order.
        assertEquals("mau", WordUtils.extractWordEndBoundary("mat"));
        assertEquals("ma{", WordUtils.extractWordEndBoundary("maz"));
        // setupDb must run before the DAO opens the database so the dictionary data is there.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).setupDb();
        DictionaryItemDao dao = new DictionaryItemDao(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase());

        // Fourteen entries start with "ma", "mau" matches one entry, and no word starts with "mb".
        assertEquals(14, dao.searchTranslation("ma").size());
        assertEquals(1, dao.searchTranslation("mau").size());
        assertEquals(0, dao.searchTranslation("mb").size());
        assertEquals("makam", dao.getByWord("makam").getWord());
    }

    @Test
    public void formattingSpellsOutWordKindsNumbersSensesAndExpandsLih() {
        FormattedTranslationGenerator generator = new FormattedTranslationGenerator();
        // System.out is swapped for a buffer to capture what main prints and is put back in
        // finally, so a failing main cannot leave output redirected for later tests.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            FormattedTranslationGenerator.main(new String[0]);
        } finally {
            System.setOut(out);
        }

        // The printed sample shows word kinds as h4 headings and numbered senses as items of an
        // ordered list.
        assertEquals("<h4>kata benda</h4> makan, nasi <h4>kata sifat</h4> "
                        + "<ol style=\"margin-left: 0; padding-left: 20px; margin-top: 0px; margin-bottom: 0px\"><li> tidur "
                        + "<br /></li><li> bobo</li></ol>",
                printed.toString().trim());
        // A "-kki." after numbered senses closes the open list before the new word kind heading.
        assertTrue(generator.format("kb. 1. satu 2. dua -kki. tiga").contains("dua </li></ol><h4>kata kerja intransitif</h4> tiga"));
        // "lih." is written out as "lihat".
        assertEquals("<h4>kata benda</h4> lihat kuburan", generator.format("kb. lih. kuburan"));
        // An example in ex tags moves to a new line, indented by four non-breaking spaces, in
        // italics.
        assertEquals("a <br />&nbsp;&nbsp;&nbsp;&nbsp;<i>b</i><br />", generator.format("a <ex>b</ex>"));
    }

    @Test
    public void splittingTheMergedDatabaseGivesBackTheAssetParts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DatabaseHelper.getInstance(app).setupDb();
        // The file setupDb built sits at the app's database path under DB_NAME.
        File merged = app.getDatabasePath(DatabaseHelper.DB_NAME);
        File dir = Files.createTempDirectory("parts").toFile();

        // Cutting it into 4 must give back each asset part byte for byte, and no fifth part may be
        // written.
        new JavaSplitter(merged.getPath(), 4, dir.getPath() + "/").split();

        for (int part = 1; part <= 4; part++) {
            InputStream asset = app.getAssets().open("kamus.db." + part);
            byte[] expected = new byte[asset.available()];
            asset.read(expected);
            assertArrayEquals(expected, Files.readAllBytes(new File(dir, "kamus.db." + part).toPath()));
        }
        assertFalse(new File(dir, "kamus.db.5").exists());
    }
}
