/*
 * onCreate only reads the extras, sets the title and attaches an empty adapter. All database work
 * is in onResume, so the list is built on the first showing and rebuilt on every return to the
 * screen. The query joins content to pajoohesh through relation2 and uses the research's
 * background as the color of every row.
 */
package ir.lormevel.pajooheshyar.view.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.iaraby.db.helper.Config;
import com.iaraby.db.helper.DatabaseHelper;

import ir.lormevel.pajooheshyar.R;
import ir.lormevel.pajooheshyar.data.models.NoteList;
import ir.lormevel.pajooheshyar.presenter.adapters.NotePajooheshListAdapter;

import java.io.IOException;
import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The notes of one research (extras catID and catTitle), opened by a tap on a research row or by
 * its launcher shortcut (fromShortcut 1). The list is read again whenever the screen comes back
 * to the front, since NoteActivity opened from here only finishes after a save.
 */
public class PajooheshFishActivity extends AppCompatActivity {
    /**
     * If the extra is missing this stays 0, and the query then matches only a pajoohesh row whose
     * id is 0.
     */
    int catID = 0;
    /**
     * Only the value 1 changes what back does; any other value just finishes.
     */
    int fromShortcut = 0;
    NotePajooheshListAdapter notePajooheshListAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_list);

        catID = getIntent().getIntExtra("catID", 0);
        fromShortcut = getIntent().getIntExtra("fromShortcut", 0);
        ((TextView) findViewById(R.id.txtTitle)).setText(getIntent().getStringExtra("catTitle"));

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        notePajooheshListAdapter = new NotePajooheshListAdapter(this);
        recyclerView.setAdapter(notePajooheshListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DatabaseHelper helper = new DatabaseHelper(new Config("db.sqlite", 1, this));
        try {
            helper.createDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SQLiteDatabase sql = helper.getWritableDatabase();
        // Rows come newest first, ordered by content.id. The cursor indexes below map 0 to title,
        // 1 to comment, 3 to date and 5 to background, with 2 as the note id.
        Cursor cursor = sql.rawQuery("SELECT content.title, content.comment, content.id, content.date, content.app_name, pajoohesh.background FROM content inner join relation2 on content.id = relation2.content_id inner join pajoohesh on relation2.category_id = pajoohesh.id where pajoohesh.id = ? order by content.id desc", new String[]{String.valueOf(catID)});
        ArrayList<NoteList> arrayNote = new ArrayList<NoteList>();
        while (cursor.moveToNext()) {
            arrayNote.add(new NoteList(cursor.getString(0), cursor.getString(1), cursor.getString(3), cursor.getString(5), cursor.getInt(2)));
        }
        cursor.close();
        // The database is closed after the rows are copied, so the adapter never holds a live
        // cursor.
        sql.close();
        notePajooheshListAdapter.setTaskList(arrayNote);
    }

    @Override
    public void onBackPressed() {
        // When launched from a shortcut, MainActivity is started before finishing, so back leads
        // to the main screen. When opened from the list, finishing alone returns there.
        if (fromShortcut == 1) {
            startActivity(new Intent(PajooheshFishActivity.this, MainActivity.class));
        }
        finish();
    }
}
