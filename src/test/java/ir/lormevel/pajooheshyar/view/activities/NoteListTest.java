/*
 * Checks what MainActivity's two tabs list from rows that fillDatabase writes before each test:
 * three notes spread over two categories and one research. The first test reads the unfiltered
 * notes tab, covering its order and the stripes, text and date of one row, and then the researches
 * tab. The second starts MainActivity with catID and catType extras and expects the notes tab to
 * show only the notes linked to that category or research. titles joins a list's row titles with
 * commas, so each expectation is a single string comparison.
 */
package ir.lormevel.pajooheshyar.view.activities;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.lormevel.pajooheshyar.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteListTest {
    /**
     * Row ids returned by insert, kept so the filter test can pass them as catID extras.
     */
    private long category1, category2, research;

    @Before
    public void fillDatabase() {
        File file = new File(Environment.getDataDirectory(), "data/ir.lormevel.pajooheshyar/databases/db.sqlite");
        file.delete();
        // the first start copies the bundled database and adds attachment, pajoohesh and relation2
        Robolectric.buildActivity(MainActivity.class).setup();
        // Opened only after that first start, which creates the file and the tables used below.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        category1 = insert(db, "category", "title", "first", "background", "#ff88c440");
        category2 = insert(db, "category", "title", "second", "background", "#fff6402c");
        research = insert(db, "pajoohesh", "title", "study", "background", "#ff1093f5");
        long note1 = insert(db, "content", "title", "one", "comment", "text one", "date", "1403/01/01");
        long note2 = insert(db, "content", "title", "two", "comment", "text two", "date", "1403/01/02");
        long note3 = insert(db, "content", "title", "three", "comment", "text three", "date", "1403/01/03");
        // note1 is in category1 only, note2 is in both categories, and note3 is in category2 and
        // linked to the research; the stripes and filters checked below follow from these links.
        link(db, "relation", note1, category1);
        link(db, "relation", note2, category1);
        link(db, "relation", note2, category2);
        link(db, "relation", note3, category2);
        link(db, "relation2", note3, research);
        db.close();
    }

    /**
     * pairs alternates column and value, so ("title","first","background","#ff88c440") fills two
     * columns; an odd count throws at pairs[i + 1]. Returns the new row id, or -1 when the insert
     * fails.
     */
    private static long insert(SQLiteDatabase db, String table, String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return db.insert(table, null, values);
    }

    private static void link(SQLiteDatabase db, String table, long note, long category) {
        ContentValues values = new ContentValues();
        values.put("content_id", note);
        values.put("category_id", category);
        db.insert(table, null, values);
    }

    private static RecyclerView list(MainActivity main, int section) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("section_number") == section) {
                return fragment.getView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError("no tab " + section);
    }

    private static String titles(RecyclerView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition is null for a row that is not laid out, so every
            // row must be on screen.
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.note_title);
            titles.append(i == 0 ? "" : ",").append(title.getText());
        }
        return titles.toString();
    }

    private static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void listsNotesNewestFirstWithTheirCategoryStripesAndTheResearches() {
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView notes = list(main, 1);
        // Expected order follows descending date: three (01/03), two (01/02), one (01/01).
        assertEquals("three,two,one", titles(notes));
        View two = notes.findViewHolderForAdapterPosition(1).itemView;
        LinearLayout stripes = two.findViewById(R.id.category_colors);
        // Note two belongs to both categories, so its row carries two colour stripes.
        assertEquals(2, stripes.getChildCount());
        assertEquals("text two", ((TextView) two.findViewById(R.id.note_text)).getText().toString());
        assertEquals("1403/01/02", ((TextView) two.findViewById(R.id.note_date)).getText().toString());
        assertEquals("study", titles(list(main, 2)));
    }

    @Test
    public void filtersNotesByCategoryOrResearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The same intent is reused, so the second start's putExtra calls overwrite catID and
        // catType. Category1 holds notes one and two, while the research holds only three; catType
        // 0 means a category and 1 a research, as these expectations show.
        assertEquals("two,one", titles(list(start(intent.putExtra("catID", (int) category1).putExtra("catType", 0)), 1)));
        assertEquals("three", titles(list(start(intent.putExtra("catID", (int) research).putExtra("catType", 1)), 1)));
    }
}
