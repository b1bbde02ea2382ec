/*
 * Robolectric tests for the research and category screens: the add and edit forms, the list of
 * notes in one research, and the category list. Each test gets a freshly created database, adds
 * the attachment, pajoohesh and relation2 tables by hand and seeds rows with SQL. Forms are
 * checked by filling them in, clicking, and comparing the whole table as text from rows(), while
 * the list tests lay out the RecyclerView and inspect its rows and the intents they start. addForm
 * and editForm hold the shared steps, and each runs once for research and once for category with
 * the matching table names.
 */
package ir.lormevel.pajooheshyar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iaraby.db.helper.Config;
import com.iaraby.db.helper.DatabaseHelper;

import ir.lormevel.pajooheshyar.view.activities.AddCategoryActivity;
import ir.lormevel.pajooheshyar.view.activities.AddPajooheshActivity;
import ir.lormevel.pajooheshyar.view.activities.CategoryActivity;
import ir.lormevel.pajooheshyar.view.activities.EditCategoryActivity;
import ir.lormevel.pajooheshyar.view.activities.EditPajooheshActivity;
import ir.lormevel.pajooheshyar.view.activities.MainActivity;
import ir.lormevel.pajooheshyar.view.activities.NoteActivity;
import ir.lormevel.pajooheshyar.view.activities.PajooheshFishActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResearchCategoryTest {
    private SQLiteDatabase db;

    @Before
    public void freshDatabase() throws Exception {
        new File(Environment.getDataDirectory(), "data/ir.lormevel.pajooheshyar/databases/db.sqlite").delete();
        DatabaseHelper helper = new DatabaseHelper(new Config("db.sqlite", 1, RuntimeEnvironment.getApplication()));
        helper.createDatabase();
        db = helper.getWritableDatabase();
        // Category, content and relation come with the opened database; only these three tables
        // are added here.
        db.execSQL("CREATE TABLE attachment (id INTEGER UNIQUE NOT NULL PRIMARY KEY AUTOINCREMENT, filename TEXT, address TEXT, type INTEGER, content_id INTEGER);");
        db.execSQL("CREATE TABLE pajoohesh (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, title TEXT NOT NULL, background TEXT);");
        db.execSQL("CREATE TABLE relation2 (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, content_id INTEGER NOT NULL, category_id INTEGER NOT NULL);");
    }

    @After
    public void closeDatabase() {
        db.close();
    }

    /**
     * Flattens a table ordered by id into one string, with columns joined by commas and each row
     * ended by ";", so one research row becomes "1,t1,#ff88c440;" and an empty table gives "". A
     * NULL column appears as "null".
     */
    private String rows(String table) {
        StringBuilder out = new StringBuilder();
        Cursor c = db.rawQuery("select * from " + table + " order by id", null);
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) {
                out.append(i == 0 ? "" : ",").append(c.getString(i));
            }
            out.append(";");
        }
        c.close();
        return out.toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void title(Activity a, String text) {
        ((EditText) a.findViewById(R.id.edtTitle)).setText(text);
    }

    /** Runs the add form's checks and returns the activity after a valid save. */
    private Activity addForm(Class<? extends Activity> form, String table) {
        Activity a = Robolectric.setupActivity(form);
        title(a, "t1");
        click(a, R.id.btnAdd);
        // A title without a colour is refused.
        assertEquals("نوشتن عنوان و انتخاب رنگ الزامیست", ShadowToast.getTextOfLatestToast());
        title(a, "");
        click(a, R.id.color1);
        // Clears the first toast so the next check proves a new refusal, this time for a colour
        // without a title.
        ShadowToast.reset();
        click(a, R.id.btnAdd);
        assertEquals("نوشتن عنوان و انتخاب رنگ الزامیست", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt stored a row.
        assertEquals("", rows(table));
        title(a, "t1");
        // Picking color3 and then color1 leaves only color1 marked; the swatch picked earlier is
        // set to the transparent colour, while swatches never picked have no drawable and checkOf
        // gives 0.
        click(a, R.id.color3);
        click(a, R.id.color1);
        assertEquals(R.drawable.ic_done_black_24dp, checkOf(a, R.id.color1));
        assertEquals(android.R.color.transparent, checkOf(a, R.id.color3));
        click(a, R.id.btnAdd);
        click(a, R.id.btnAdd); // a second tap before the screen is gone
        // The double tap still stores one row, and color1 is saved as #ff88c440.
        assertEquals("1,t1,#ff88c440;", rows(table));
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void addResearch() {
        Activity a = addForm(AddPajooheshActivity.class, "pajoohesh");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After a research is saved, the form opens MainActivity with pagerFirst set to 1.
        assertEquals(1, next.getIntExtra("pagerFirst", 0));
    }

    @Test
    public void addCategory() {
        // The category form goes through the same checks; what it opens next is not asserted.
        addForm(AddCategoryActivity.class, "category");
    }

    private static int checkOf(Activity a, int id) {
        ImageView swatch = a.findViewById(id);
        // Gives the resource id the swatch's drawable was created from, or 0 when the swatch has
        // no drawable.
        return swatch.getDrawable() == null ? 0 : shadowOf(swatch.getDrawable()).getCreatedFromResId();
    }

    /** Edits row 2 of table (stored colour color10), then removes it with its links. */
    private void editForm(Class<? extends Activity> form, String table, String links, Class<?> back) {
        db.execSQL("insert into " + table + " (title, background) values ('a', '#ff0a0a0a'), ('b', '#ff3d4db7')");
        // These link rows get ids 1 to 3, and rows 2 and 3 point at category 2, so removing row 2
        // must leave only the first.
        db.execSQL("insert into " + links + " (content_id, category_id) values (5, 1), (5, 2), (6, 2)");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), form).putExtra("catID", 2);
        Activity a = Robolectric.buildActivity(form, intent).setup().get();
        assertEquals("b", ((EditText) a.findViewById(R.id.edtTitle)).getText().toString());
        assertEquals(R.drawable.ic_done_black_24dp, checkOf(a, R.id.color10));
        assertEquals(0, checkOf(a, R.id.color11));
        title(a, "b2");
        click(a, R.id.color2);
        // color2 is stored as #ffccdd1e; the double tap still updates once and leaves row 1
        // untouched.
        click(a, R.id.btnAdd);
        click(a, R.id.btnAdd); // a second tap before the screen is gone
        assertEquals("1,a,#ff0a0a0a;2,b2,#ffccdd1e;", rows(table));
        assertEquals(back.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a = Robolectric.buildActivity(form, intent).setup().get();
        // Reopening with the same intent shows the saved colour marked, so the edit is read back
        // from the table.
        assertEquals(R.drawable.ic_done_black_24dp, checkOf(a, R.id.color2));
        // Removal asks for no confirmation and deletes the row together with every link row whose
        // category_id is 2.
        click(a, R.id.btnRemove);
        assertEquals("1,a,#ff0a0a0a;", rows(table));
        assertEquals("1,5,1;", rows(links));
        assertEquals(back.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void editResearch() {
        editForm(EditPajooheshActivity.class, "pajoohesh", "relation2", MainActivity.class);
    }

    @Test
    public void editCategory() {
        editForm(EditCategoryActivity.class, "category", "relation", CategoryActivity.class);
    }

    private static View row(Activity a, int position) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Measuring and laying out the list at 480 by 1600 pixels binds its view holders; before
        // layout, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    @Test
    public void researchNotes() {
        // Research 1 holds notes 1 and 3, and research 2 holds note 2.
        db.execSQL("insert into pajoohesh (title, background) values ('p1', '#ff88c440'), ('p2', '#ffccdd1e')");
        db.execSQL("insert into content (title, comment, date) values ('n1', 'x1', 'd1'), ('n2', 'x2', 'd2'), ('n3', 'x3', 'd3')");
        db.execSQL("insert into relation2 (content_id, category_id) values (1, 1), (2, 2), (3, 1)");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PajooheshFishActivity.class)
                .putExtra("catID", 1).putExtra("catTitle", "p1");
        ActivityController<PajooheshFishActivity> controller = Robolectric.buildActivity(PajooheshFishActivity.class, intent).setup();
        Activity a = controller.get();
        assertEquals("p1", ((TextView) a.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(2, count(a));
        View first = row(a, 0);
        // Here the note with the higher id comes first: n3 precedes n1.
        assertEquals("n3", ((TextView) first.findViewById(R.id.note_title)).getText().toString());
        assertEquals("n1", ((TextView) row(a, 1).findViewById(R.id.note_title)).getText().toString());
        first.findViewById(R.id.llClick).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), next.getComponent().getClassName());
        // The row opens NoteActivity with the note id and fromPage 1.
        assertEquals(3, next.getIntExtra("textID", 0));
        assertEquals(1, next.getIntExtra("fromPage", 0));

        // a note saved into this research meanwhile shows when the screen is back in front
        db.execSQL("insert into relation2 (content_id, category_id) values (2, 1)");
        controller.pause().resume();
        assertEquals(3, count(a));

        // Without fromShortcut, back only finishes and starts nothing.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Opened with fromShortcut 1, back goes to MainActivity instead.
        a = Robolectric.buildActivity(PajooheshFishActivity.class, intent.putExtra("fromShortcut", 1)).setup().get();
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryList() {
        db.execSQL("insert into category (title, background) values ('c1', '#ff88c440'), ('c2', '#ffccdd1e')");
        Activity a = Robolectric.setupActivity(CategoryActivity.class);
        assertEquals(2, count(a));
        View second = row(a, 1);
        assertEquals("c2", ((TextView) second.findViewById(R.id.note_title)).getText().toString());
        View stripe = ((ViewGroup) second.findViewById(R.id.category_colors)).getChildAt(0);
        // The stripe's first child is painted with the stored background, #ffccdd1e for c2.
        assertEquals(0xffccdd1e, ((ColorDrawable) stripe.getBackground()).getColor());

        // The tap passes catID 2 and catType 0 on the intent and also stores both in the default
        // shared preferences.
        second.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("catID", -1));
        assertEquals(0, next.getIntExtra("catType", -1));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals(2, prefs.getInt("catID", -1));
        assertEquals(0, prefs.getInt("catType", -1));

        // A long press opens the edit form with that row's id, here 1.
        row(a, 0).performLongClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(EditCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("catID", 0));

        a.onBackPressed();
        // Back from the category list returns to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
