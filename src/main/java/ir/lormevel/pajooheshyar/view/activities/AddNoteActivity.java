package ir.lormevel.pajooheshyar.view.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.iaraby.db.helper.Config;
import com.iaraby.db.helper.DatabaseHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Starts a new note: inserts an empty content row dated today and opens NoteActivity on it, where
 * the note is written, tagged and saved.
 */
public class AddNoteActivity extends AppCompatActivity {

    /** The form of content.date, which the note list shows as it is. */
    static final String DATE_FORMAT = "yyyy/MM/dd";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Config config = new Config("db.sqlite", 1, this);
        DatabaseHelper dbHelper = new DatabaseHelper(config);
        try {
            dbHelper.createDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SQLiteDatabase sql = dbHelper.getWritableDatabase();

        ContentValues args = new ContentValues();
        args.put("title", "");
        args.put("comment", "");
        args.put("date", new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date()));
        long id = sql.insert("content", null, args);

        startActivity(new Intent(AddNoteActivity.this, NoteActivity.class)
                .putExtra("textID", (int) id));
        finish();
    }
}
