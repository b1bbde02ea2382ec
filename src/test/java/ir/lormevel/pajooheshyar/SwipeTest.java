/*
 * Drives the swipe buttons on the rows of MainActivity's two lists and checks their effects in the
 * app's SQLite file. setUp deletes the database so a first MainActivity build recreates it, then
 * writes one category, one note and one research directly into it. Each test then builds a fresh
 * MainActivity that shows those rows. swipeAndTap drags the first row sideways and taps the button
 * it uncovers, which opens a dialog that checkFirstAndOk answers, or publishes a shortcut. count
 * reads the outcome back through a separate read-only connection.
 */
package ir.lormevel.pajooheshyar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import ir.lormevel.pajooheshyar.view.activities.MainActivity;
import ir.lormevel.pajooheshyar.view.activities.PajooheshFishActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SwipeTest {
    private File db;

    @Before
    public void setUp() {
        db = new File(Environment.getDataDirectory(), "data/ir.lormevel.pajooheshyar/databases/db.sqlite");
        // delete just returns false when the file is absent, so the first run needs no check.
        db.delete();
        // the first opening copies the database and creates pajoohesh and relation2
        Robolectric.buildActivity(MainActivity.class).setup();
        // Opened only after that first build, since the file and the pajoohesh table exist only
        // then; the queries in the tests expect these three rows to have id 1.
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        sql.execSQL("INSERT INTO category (title, background) VALUES ('c1', '#88c440')");
        sql.execSQL("INSERT INTO content (title, comment, date) VALUES ('n1', 'text', '1400/01/01')");
        sql.execSQL("INSERT INTO pajoohesh (title, background) VALUES ('p1', '#ccdd1e')");
        sql.close();
    }

    private RecyclerView list(MainActivity main, int section) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Finds the tab fragment by its section_number argument: the tests pass 1 for the
            // notes list and 2 for the researches list. The fragment's root view itself is taken
            // as the RecyclerView.
            if (f.getArguments().getInt("section_number") == section) {
                return (RecyclerView) f.getView();
            }
        }
        throw new AssertionError("no section " + section);
    }

    private void touch(RecyclerView rv, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state; obtain takes the event from a
        // pool, so it is recycled once dispatched.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        rv.dispatchTouchEvent(e);
        e.recycle();
        // Robolectric draws no frames, and ItemTouchHelper moves the row while the list draws
        rv.draw(new Canvas(Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888)));
        // Advancing the paused main looper by 20 ms after each event runs posted work and
        // animations, so time passes between moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Swipes the first row by dx, then taps the middle of the button it uncovered. */
    private void swipeAndTap(RecyclerView rv, float dx) {
        View row = rv.getChildAt(0);
        // Starts at the row's centre, and the ten moves step by dx/10: for dx -300 they reach
        // x-30, x-60, up to x-300, a gradual drag rather than one jump.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        touch(rv, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touch(rv, MotionEvent.ACTION_MOVE, x + dx * i / 10, y);
        }
        touch(rv, MotionEvent.ACTION_UP, x + dx, y);
        // One second lets the release animation settle, leaving the row at the resting offset that
        // keeps its button exposed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float w = Math.abs(row.getTranslationX());
        // The row's leftover translation is the width of the uncovered button: a right swipe
        // exposes it at the left edge, a left swipe at the right edge, and bx is its centre. For
        // example, translation -200 on a row whose right is 1080 gives bx 980.
        float bx = dx > 0 ? row.getLeft() + w / 2 : row.getRight() - w / 2;
        touch(rv, MotionEvent.ACTION_DOWN, bx, y);
        touch(rv, MotionEvent.ACTION_UP, bx, y);
        // The tap must also have closed the swipe, putting the row back at translation 0.
        assertEquals(0f, row.getTranslationX(), 0f);
    }

    /** Ticks the first entry of the dialog just opened and presses its OK. */
    private void checkFirstAndOk() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idling lets the dialog's ListView lay out its rows before any child is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView listView = dialog.findViewById(R.id.lstCatList);
        // getChildAt counts laid-out rows, so this ticks the first visible entry.
        listView.getChildAt(0).findViewById(R.id.checkBox1).performClick();
        dialog.findViewById(R.id.txtOk).performClick();
    }

    private int count(String sql) {
        // A new connection sees what the app has written by now.
        SQLiteDatabase db1 = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db1.rawQuery(sql, null);
        // count(*) always yields exactly one row, so moveToFirst needs no check.
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        db1.close();
        return n;
    }

    @Test
    public void noteRowButtonsEditCategoriesAndResearches() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = list(main, 1);
        // The test expects the left swipe on a note to save a chosen category in relation, and the
        // right swipe below to save a research in relation2.
        swipeAndTap(rv, -300);
        checkFirstAndOk();
        assertEquals(1, count("SELECT count(*) FROM relation WHERE content_id = 1 AND category_id = 1"));
        swipeAndTap(rv, 300);
        checkFirstAndOk();
        assertEquals(1, count("SELECT count(*) FROM relation2 WHERE content_id = 1 AND category_id = 1"));
    }

    @Test
    public void researchRowButtonsAddShortcutAndPickNotes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = list(main, 2);
        swipeAndTap(rv, -300);
        // On a research row the left swipe is expected to publish one dynamic shortcut, not a
        // dialog. Its intent reopens PajooheshFishActivity for research 1, titled p1, with
        // fromShortcut 1.
        List<ShortcutInfo> shortcuts = main.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(1, shortcuts.size());
        Intent intent = shortcuts.get(0).getIntent();
        assertEquals(PajooheshFishActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("catID", 0));
        assertEquals("p1", intent.getStringExtra("catTitle"));
        assertEquals(1, intent.getIntExtra("fromShortcut", 0));
        swipeAndTap(rv, 300);
        checkFirstAndOk();
        assertEquals(1, count("SELECT count(*) FROM relation2 WHERE content_id = 1 AND category_id = 1"));
    }

    @Test
    public void notesDialogSavesOnlyItsOwnTicks() {
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Seven more notes, ids 2 to 8, make the dialog's list long enough to scroll.
        for (int i = 2; i <= 8; i++) {
            sql.execSQL("INSERT INTO content (title, comment, date) VALUES ('n" + i + "', 'text', '1400/01/01')");
        }
        sql.close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = list(main, 2);
        // an earlier dialog ticks the last note, n1, and is cancelled
        swipeAndTap(rv, 300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView listView = dialog.findViewById(R.id.lstCatList);
        // setSelection scrolls position 7 into view. After idle lays the rows out, its child index
        // is 7 minus the first visible position; for example, first visible 3 gives child 4.
        listView.setSelection(7);
        shadowOf(Looper.getMainLooper()).idle();
        listView.getChildAt(7 - listView.getFirstVisiblePosition()).findViewById(R.id.checkBox1).performClick();
        dialog.findViewById(R.id.txtcansel).performClick();
        // the next one, whose list doesn't reach n1, ticks only the first note, n8
        swipeAndTap(rv, 300);
        checkFirstAndOk();
        // relation2 holds exactly one link for research 1, and it is note 8, so the tick from the
        // cancelled dialog was not saved.
        assertEquals(1, count("SELECT count(*) FROM relation2 WHERE category_id = 1"));
        assertEquals(1, count("SELECT count(*) FROM relation2 WHERE content_id = 8 AND category_id = 1"));
    }
}
