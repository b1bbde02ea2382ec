/*
 * Reads every category once in onCreate and hands the result to a vertical RecyclerView with
 * dividers. Each category's single background color goes into a one-item list, because CatList
 * takes its colors as a list. The database is opened, read and closed before the adapter is set,
 * so the adapter holds only the copied models.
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
import ir.lormevel.pajooheshyar.data.models.CatList;
import ir.lormevel.pajooheshyar.presenter.adapters.CatListAdapter;

import java.io.IOException;
import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lists the rows of the category table as catType 0 rows of CatListAdapter: a tap filters
 * MainActivity's notes by that category, a long press opens EditCategoryActivity.
 */
public class CategoryActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_list);

        ((TextView) findViewById(R.id.txtTitle)).setText(R.string.nav_category);

        DatabaseHelper helper = new DatabaseHelper(new Config("db.sqlite", 1, this));
        try {
            // createDatabase runs before every open; an IOException is only logged, and the open
            // below goes ahead anyway.
            helper.createDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SQLiteDatabase sql = helper.getWritableDatabase();
        // The indexes read below depend on this column order: 0 is id, 1 is title, 2 is
        // background.
        Cursor cursor = sql.rawQuery("select id, title, background from category", null);
        ArrayList<CatList> arrayCat = new ArrayList<CatList>();
        while (cursor.moveToNext()) {
            ArrayList<String> arrayColor = new ArrayList<String>();
            arrayColor.add(cursor.getString(2));
            arrayCat.add(new CatList(cursor.getString(1), arrayColor, cursor.getInt(0), 0));
        }
        cursor.close();
        // Closing here leaves arrayCat intact, because every value was copied out of the cursor
        // first.
        sql.close();

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        CatListAdapter catListAdapter = new CatListAdapter(this);
        catListAdapter.setTaskList(arrayCat);
        recyclerView.setAdapter(catListAdapter);
    }

    /**
     * MainActivity finished itself when it opened this screen, so back opens it again.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(CategoryActivity.this, MainActivity.class));
        finish();
    }
}
