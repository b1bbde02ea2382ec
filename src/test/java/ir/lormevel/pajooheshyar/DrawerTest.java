/*
 * Robolectric tests that select MainActivity's drawer items and follow each one to its result: the
 * activity started, the dialog shown, the file written or the toast shown. Each test first deletes
 * the app's database file. The helpers select a drawer item, tap an explorer row by its text, and
 * run a file explorer through to its result before handing that back to the main screen. Backup,
 * restore and recovery are checked by comparing the database file's bytes with the copies. Where
 * the work finishes in an AsyncTask, the main looper is pumped until the activity finishes.
 */
package ir.lormevel.pajooheshyar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ir.lormevel.pajooheshyar.presenter.adapters.NoteListAdapter;
import ir.lormevel.pajooheshyar.presenter.filemanager.BackupExplorer;
import ir.lormevel.pajooheshyar.presenter.filemanager.RestoreExplorer;
import ir.lormevel.pajooheshyar.view.activities.About;
import ir.lormevel.pajooheshyar.view.activities.IntroActivity;
import ir.lormevel.pajooheshyar.view.activities.MainActivity;
import ir.lormevel.pajooheshyar.view.activities.SplashActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * This is where the app's database named db.sqlite sits under the data directory; the backups
     * are compared against it.
     */
    private final File db = new File(Environment.getDataDirectory(),
            "data/ir.lormevel.pajooheshyar/databases/db.sqlite");
    private final File sdcard = new File("/sdcard");
    /**
     * This is the automatic copy that back writes; the recovery test reads it and the cleanup
     * deletes it.
     */
    private final File copy = new File(sdcard, ".pajooheshyar");
    /**
     * Set only when the test itself created /sdcard, so the cleanup removes nothing that existed
     * before.
     */
    private boolean madeSdcard;

    @Before
    public void freshDatabase() {
        // delete returns false when there is no file, and the test goes on either way.
        db.delete();
    }

    @After
    public void removeSdcardCopy() {
        copy.delete();
        if (madeSdcard) {
            sdcard.delete();
        }
    }

    private static void select(MainActivity main, int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Calls the listener directly instead of tapping the drawer, so the drawer need not be
        // open.
        main.onNavigationItemSelected(nav.getMenu().findItem(id));
    }

    /** Taps the explorer's row named name. */
    private static void tap(BackupExplorer explorer, String name) {
        ListView list = explorer.findViewById(R.id.lstFiles);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are compared by their displayed names, so a folder has to be given with its
            // trailing slash.
            if (list.getAdapter().getItem(i).equals(name)) {
                // A null view is enough here, because the explorer's listener reads only the
                // position.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Opens the dialog's explorer, lets choose pick in it, and feeds its result back to main. */
    private static void choose(MainActivity main, Dialog dialog, Class<? extends BackupExplorer> type,
                               Chooser choose) {
        dialog.findViewById(R.id.btnPath).performClick();
        // The path button has to start the expected explorer for a result; that same intent is
        // then used to build the explorer.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), request.getComponent().getClassName());
        BackupExplorer explorer = Robolectric.buildActivity(type, request).setup().get();
        choose.pick(explorer);
        assertTrue(explorer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(explorer).getResultCode());
        // receiveResult delivers the explorer's result intent to main as the system would; the
        // callers then check that the dialog's path field was filled.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(explorer).getResultIntent());
    }

    interface Chooser {
        void pick(BackupExplorer explorer);
    }

    /** Runs the main looper until the activity finishes (an AsyncTask's onPostExecute) or 5 s pass. */
    private static void awaitPostExecute(Activity main) throws InterruptedException {
        // This runs at most 500 steps of 10 ms: each sleep gives the background thread time, and
        // idle runs any onPostExecute posted to the main looper.
        for (int i = 0; i < 500 && !main.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertRestarted(MainActivity main) {
        assertTrue(main.isFinishing());
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The restart has to carry loading set to 1; a missing extra would read as 0 and fail this
        // check.
        assertEquals(1, splash.getIntExtra("loading", 0));
    }

    @Test
    public void backupWritesNamedCopyIntoChosenFolder() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        File folder = new File(Environment.getExternalStorageDirectory(), "backups");
        // mkdirs returns false if the folder already exists, so a folder left over from an earlier
        // run fails the test here.
        assertTrue(folder.mkdirs());
        select(main, R.id.nav_backup);
        Dialog dialog = ShadowDialog.getLatestDialog();
        choose(main, dialog, BackupExplorer.class, explorer -> {
            tap(explorer, "backups/");
            // Tapping a folder enters it and shows its path before the select button returns that
            // folder.
            assertEquals(folder.getPath(), ((TextView) explorer.findViewById(R.id.txtPath)).getText().toString());
            explorer.findViewById(R.id.btnSelect).performClick();
        });
        assertEquals(folder.getPath(), ((EditText) dialog.findViewById(R.id.editPath)).getText().toString());
        ((EditText) dialog.findViewById(R.id.editFile)).setText("notes");
        dialog.findViewById(R.id.btnSave).performClick();

        // The backup must equal the database byte for byte, saved under the typed name with .fmak
        // appended.
        assertArrayEquals(Files.readAllBytes(db.toPath()), Files.readAllBytes(new File(folder, "notes.fmak").toPath()));
        assertEquals(main.getString(R.string.backup_result), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreReplacesDatabaseAndRestartsWithItsNotes() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        File backup = new File(Environment.getExternalStorageDirectory(), "old.fmak");
        // The backup starts as a copy of the current database, so it has the same tables; one note
        // is then added so the restored data can be told apart.
        Files.copy(db.toPath(), backup.toPath());
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues note = new ContentValues();
        note.put("title", "فیش بازیابی شده");
        note.put("comment", "متن");
        note.put("date", "1398/01/01");
        sql.insert("content", null, note);
        sql.close();

        select(main, R.id.nav_restore);
        Dialog dialog = ShadowDialog.getLatestDialog();
        choose(main, dialog, RestoreExplorer.class, explorer -> tap(explorer, "old.fmak"));
        assertEquals(backup.getPath(), ((EditText) dialog.findViewById(R.id.editPath)).getText().toString());
        dialog.findViewById(R.id.btnSave).performClick();
        awaitPostExecute(main);

        assertArrayEquals(Files.readAllBytes(backup.toPath()), Files.readAllBytes(db.toPath()));
        assertRestarted(main);
        // A new MainActivity stands in for the restart and has to read the restored file.
        MainActivity restarted = Robolectric.setupActivity(MainActivity.class);
        RecyclerView notes = restarted.findViewById(R.id.recyclerview);
        NoteListAdapter adapter = (NoteListAdapter) notes.getAdapter();
        // Exactly one row is expected, which assumes the freshly created database had no notes of
        // its own.
        assertEquals(1, adapter.getItemCount());
        assertEquals("فیش بازیابی شده", adapter.noteList.get(0).getTitle());
    }

    @Test
    public void restoreWithoutAFileShowsAnErrorAndKeepsTheApp() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        select(main, R.id.nav_restore);
        // Save is pressed without a file ever being chosen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).performClick();
        // This waits for the toast rather than for a finish, because this path must leave the
        // activity open.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(main.getString(R.string.unexpected_error), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backWritesAutomaticCopyAndRecoveryRestoresIt() throws Exception {
        // mkdir returns false when /sdcard already exists, and then the cleanup leaves it in
        // place.
        madeSdcard = sdcard.mkdir();
        // A copy left over from an earlier run would let the first recovery find a backup.
        copy.delete();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        select(main, R.id.nav_recovery);
        awaitPostExecute(main);
        assertEquals("هیچ فایل پشتیبانی ایجاد نشده است.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Back from the main screen writes the automatic copy, which is checked byte for byte
        // against the database.
        main.onBackPressed();
        byte[] saved = Files.readAllBytes(db.toPath());
        assertArrayEquals(saved, Files.readAllBytes(copy.toPath()));

        SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // A later change to the database, so that a recovery restoring the copy can be seen to
        // undo it.
        sql.execSQL("insert into content (title) values ('later')");
        sql.close();
        MainActivity next = Robolectric.setupActivity(MainActivity.class);
        select(next, R.id.nav_recovery);
        awaitPostExecute(next);
        assertArrayEquals(saved, Files.readAllBytes(db.toPath()));
        assertRestarted(next);
    }

    @Test
    public void backWithDrawerOpenOnlyClosesIt() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Clears the activities started so far, so the null check below sees only what back
        // starts.
        shadowOf(main).clearNextStartedActivities();
        main.onBackPressed();
        for (int i = 0; i < 50; i++) { // no drawing here, so the close animation is stepped by hand
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void helpOpensIntroWhoseButtonReturnsToMain() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        select(main, R.id.nav_help);
        // Help finishes the main screen, so IntroActivity's button has to start it again.
        assertTrue(main.isFinishing());
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), help.getComponent().getClassName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, help).setup().get();
        intro.findViewById(R.id.btnStart).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        select(main, R.id.nav_about);
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(About.class.getName(), about.getComponent().getClassName());
        About screen = Robolectric.buildActivity(About.class, about).setup().get();
        assertEquals("نسخه 1.0", ((TextView) screen.findViewById(R.id.txtVersion)).getText().toString());
    }

    @Test
    public void exitFinishesMain() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        select(main, R.id.nav_exit);
        // Exit only has to finish the main screen; no started activity is checked.
        assertTrue(main.isFinishing());
    }
}
