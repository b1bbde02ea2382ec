/*
 * Robolectric tests that drive the note screens against a real SQLite database: each test seeds
 * rows with SQL, opens MainActivity, AddNoteActivity, NoteActivity or ReadModeActivity, clicks
 * their views, and then checks both the screen and the rows the activities wrote. Before each test
 * the database file is removed and reopened through DatabaseHelper, and AsyncTask work runs
 * inline, so the only delayed work left is what is posted to the main looper, which idle()
 * flushes. The helpers open a note by id, tick the first row of a choice dialog, run single-value
 * queries and read which activity was started next.
 */
package ir.lormevel.pajooheshyar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.iaraby.db.helper.Config;
import com.iaraby.db.helper.DatabaseHelper;

import ir.lormevel.pajooheshyar.view.activities.AddNoteActivity;
import ir.lormevel.pajooheshyar.view.activities.MainActivity;
import ir.lormevel.pajooheshyar.view.activities.NoteActivity;
import ir.lormevel.pajooheshyar.view.activities.ReadModeActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoteTest {

    /**
     * Toast text the note screen shows when it refuses a save; the tests compare the latest toast
     * against it after each attempt that must fail.
     */
    private static final String NEED_ALL = "عنوان، متن و موضوعات نمیتواند خالی باشد.";
    private SQLiteDatabase sql;

    @Before
    public void emptyDatabase() throws Exception {
        // Deletes any db.sqlite left in the app's databases folder, so createDatabase below starts
        // over and no test sees rows another test wrote.
        new File(Environment.getDataDirectory(), "data/ir.lormevel.pajooheshyar/databases/db.sqlite").delete();
        // Runs AsyncTask work at once on the calling thread, so anything loaded or saved in the
        // background is in place when the test reads the database or idles the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DatabaseHelper helper = new DatabaseHelper(new Config("db.sqlite", 1, RuntimeEnvironment.getApplication()));
        helper.createDatabase();
        sql = helper.getWritableDatabase();
    }

    /** The three tables MainActivity's fragment makes on its first start. */
    private void createTables() {
        // Category, content and relation are used without being created here, so they come with
        // the database the helper opens; only tests that touch attachments, researches or
        // relation2 call this.
        sql.execSQL("CREATE TABLE attachment (id INTEGER UNIQUE NOT NULL PRIMARY KEY AUTOINCREMENT, filename TEXT, address TEXT, type INTEGER, content_id INTEGER);");
        sql.execSQL("CREATE TABLE pajoohesh (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, title TEXT NOT NULL, background TEXT);");
        sql.execSQL("CREATE TABLE relation2 (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, content_id INTEGER NOT NULL, category_id INTEGER NOT NULL);");
    }

    /**
     * Both arguments are pasted into the SQL as given, so where must be a full condition, for
     * example "content_id=1 and category_id=1".
     */
    private int count(String table, String where) {
        Cursor c = sql.rawQuery("select count(*) from " + table + " where " + where, null);
        c.moveToFirst();
        return c.getInt(0);
    }

    /**
     * Gives null when nothing matches; the date check relies on this, because a new note whose
     * title or comment is not empty yields null instead of the date.
     */
    private String one(String query) {
        Cursor c = sql.rawQuery(query, null);
        return c.moveToFirst() ? c.getString(0) : null;
    }

    /**
     * Runs every task queued on the main looper, so checks made after a click see the work the
     * activities posted in response.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Uses the "textID" key that AddNoteActivity also puts on the intent it starts; setup() takes
     * the activity through create, start and resume.
     */
    private NoteActivity openNote(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteActivity.class).putExtra("textID", id);
        return Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
    }

    /** Opens the categories or researches dialog with the given button and ticks its first row. */
    private void chooseFirst(NoteActivity note, int button) {
        // The dialog's table must hold at least one row, or getChildAt(0) is null and the test
        // fails; idling first lets whatever the button posts run before the latest dialog is
        // fetched.
        note.findViewById(button).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lstCatList);
        list.getChildAt(0).findViewById(R.id.checkBox1).performClick();
        dialog.findViewById(R.id.txtOk).performClick();
    }

    private static String started(android.app.Activity activity) {
        // Robolectric removes the intent from its queue here, so a second call sees the next
        // started activity or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void addNoteNeedsACategoryThenOpensADatedNote() {
        // The category is inserted only after the first click, so the button checks for categories
        // when it is clicked, not when the activity starts.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Drops whatever MainActivity started while setting up, so the null check below sees only
        // what the click started.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.fab_note).performClick();
        assertEquals("ابتدا باید یک موضوع اضافه کنید.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        sql.execSQL("insert into category (title, background) values ('cat', '#88c440')");
        main.findViewById(R.id.fab_note).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        // Building AddNoteActivity creates the note with no further input, opens it in
        // NoteActivity and finishes itself.
        AddNoteActivity adder = Robolectric.buildActivity(AddNoteActivity.class, add).setup().get();
        Intent open = shadowOf(adder).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), open.getComponent().getClassName());
        int id = open.getIntExtra("textID", 0);
        // The date is formatted with Locale.US digits as year/month/day and must match today's
        // date.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date()),
                one("select date from content where id=" + id + " and title='' and comment=''"));
        assertTrue(adder.isFinishing());
    }

    @Test
    public void editedNoteIsSavedOnlyWithTitleTextAndCategory() {
        // The note has no relation row, so it opens with no category.
        createTables();
        sql.execSQL("insert into category (title, background) values ('cat', '#88c440')");
        sql.execSQL("insert into content (title, comment, date) values ('old', 'old text', '2020/01/01')");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clearNextStartedActivities();
        idle();
        RecyclerView notes = main.findViewById(R.id.recyclerview);
        notes.getChildAt(0).findViewById(R.id.llClick).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        NoteActivity note = Robolectric.buildActivity(NoteActivity.class, open).setup().get();
        EditText title = note.findViewById(R.id.edtTitle);
        EditText text = note.findViewById(R.id.edtNote);
        assertEquals("old", title.getText().toString());

        // a note without a category shows none and cannot be saved
        assertEquals("", ((TextView) note.findViewById(R.id.txtCategory)).getText().toString());
        title.setText("new");
        text.setText("new text");
        note.onBackPressed();
        idle();
        assertEquals(NEED_ALL, ShadowToast.getTextOfLatestToast());

        // The relation row exists right after the dialog's OK, before any save.
        chooseFirst(note, R.id.addCategory);
        assertEquals(1, count("relation", "content_id=1 and category_id=1"));
        title.setText("");
        // Without this reset the next check would pass on the earlier toast even if no new one
        // appeared.
        ShadowToast.reset();
        note.findViewById(R.id.btnBack).performClick();
        idle();
        assertEquals(NEED_ALL, ShadowToast.getTextOfLatestToast());
        assertEquals("old", one("select title from content where id=1"));

        title.setText("new");
        // With title, text and a category present, leaving the note saves both fields, returns to
        // MainActivity and finishes.
        note.onBackPressed();
        idle();
        assertEquals("new", one("select title from content where id=1"));
        assertEquals("new text", one("select comment from content where id=1"));
        assertEquals(MainActivity.class.getName(), started(note));
        assertTrue(note.isFinishing());
    }

    @Test
    public void researchesDialogWritesRelation2AndDeleteRemovesEverything() {
        // The note already has a category link and an attachment, so deleting it must clear rows
        // in four tables.
        createTables();
        sql.execSQL("insert into pajoohesh (title, background) values ('p', '#88c440')");
        sql.execSQL("insert into content (title, comment, date) values ('t', 'c', '2020/01/01')");
        sql.execSQL("insert into relation (content_id, category_id) values (1, 1)");
        sql.execSQL("insert into attachment (filename, address, type, content_id) values ('', 'A', 1, 1)");
        NoteActivity note = openNote(1);

        chooseFirst(note, R.id.addPajoohesh);
        assertEquals(1, count("relation2", "content_id=1 and category_id=1"));
        // The research title is shown with one space on each side.
        assertEquals(" p ", ((TextView) note.findViewById(R.id.txtPajoohesh)).getText().toString());

        note.findViewById(R.id.btnRemove).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnCansel).performClick();
        assertEquals(1, count("content", "id=1"));

        note.findViewById(R.id.btnRemove).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        // The four counts are summed, so any single leftover row fails the check.
        assertEquals(0, count("content", "id=1") + count("relation", "content_id=1")
                + count("relation2", "content_id=1") + count("attachment", "content_id=1"));
        assertEquals(MainActivity.class.getName(), started(note));
    }

    @Test
    public void linkIsAttachedOpenedAndRemoved() {
        createTables();
        sql.execSQL("insert into category (title, background) values ('cat', '#88c440')");
        sql.execSQL("insert into content (title, comment, date) values ('t', 'c', '2020/01/01')");
        sql.execSQL("insert into relation (content_id, category_id) values (1, 1)");
        NoteActivity note = openNote(1);

        note.findViewById(R.id.addAttach).performClick();
        note.findViewById(R.id.addLink).performClick();
        String link = "https://www.example.com/Watch?v=Xy7Qk2";
        ((EditText) note.findViewById(R.id.textLink)).setText(link);
        // The attachment row is written with type 1 as soon as the link is saved, before the note
        // itself is saved.
        note.findViewById(R.id.saveLink).performClick();
        assertEquals(link, one("select address from attachment where content_id=1 and type=1"));
        idle();
        assertEquals(link, ((TextView) ((RecyclerView) note.findViewById(R.id.lstAttach)).getChildAt(0)
                .findViewById(R.id.txtLink)).getText().toString());

        note = openNote(1); // the link as queryContent loads it
        idle();
        RecyclerView attach = note.findViewById(R.id.lstAttach);
        assertEquals(1, attach.getAdapter().getItemCount());
        View row = attach.getChildAt(0);
        assertEquals(link, ((TextView) row.findViewById(R.id.txtLink)).getText().toString());
        // Tapping the link sends an ACTION_VIEW intent whose data is the stored address.
        row.findViewById(R.id.txtLink).performClick();
        Intent view = shadowOf(note).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());

        row.findViewById(R.id.imgRemove).performClick();
        row.findViewById(R.id.imgRemove).performClick(); // a second tap while the row goes away
        // The second tap on the same row must neither fail nor remove another item.
        assertEquals(0, attach.getAdapter().getItemCount());
        note.onBackPressed();
        idle();
        // The attachment row is checked only after leaving the note, so it must be gone once the
        // note is saved.
        assertEquals(0, count("attachment", "content_id=1"));
    }

    @Test
    public void typedTextIsUndoneAndRedone() {
        createTables();
        sql.execSQL("insert into content (title, comment, date) values ('t', 'one', '2020/01/01')");
        NoteActivity note = openNote(1);
        EditText text = note.findViewById(R.id.edtNote);
        View undo = note.findViewById(R.id.btnUndo);
        View redo = note.findViewById(R.id.btnRedo);
        assertFalse(undo.isEnabled());
        assertFalse(redo.isEnabled());

        // A single append is one undo step: one undo returns exactly to the loaded text.
        text.append(" two");
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());

        undo.performClick();
        assertEquals("one", text.getText().toString());
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());

        // Redo reapplies that step and disables itself because nothing further is left to redo.
        redo.performClick();
        assertEquals("one two", text.getText().toString());
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
    }

    @Test
    public void readButtonShowsTheText() {
        createTables();
        sql.execSQL("insert into content (title, comment, date) values ('t', 'some text', '2020/01/01')");
        NoteActivity note = openNote(1);
        note.findViewById(R.id.btnRead).performClick();
        Intent read = shadowOf(note).getNextStartedActivity();
        assertEquals(ReadModeActivity.class.getName(), read.getComponent().getClassName());
        ReadModeActivity reader = Robolectric.buildActivity(ReadModeActivity.class, read).setup().get();
        // ReadModeActivity shows the note's comment column unchanged.
        assertEquals("some text", ((TextView) reader.findViewById(R.id.txtRead)).getText().toString());
    }
}
