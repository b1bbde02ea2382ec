/*
 * Builds the app's main screen: a two-page pager (notes, then researches), a speed-dial button for
 * creating items, and a navigation drawer for backup, restore, recovery and other screens.
 * onCreate reads the catID, catType and pagerFirst extras into static fields before the pager is
 * built, and each PlaceholderFragment reads those fields later when it picks its notes query. The
 * fragments open the db.sqlite database through DatabaseHelper, list rows in RecyclerViews, and
 * attach swipe controllers whose buttons open dialogs that rewrite the relation and relation2 link
 * tables. Backup, restore and recovery all copy the raw database file with
 * FileChannel.transferFrom. Back-press writes a hidden copy under /sdcard that recovery copies
 * back, and restore and recovery restart the app through SplashActivity.
 */
package ir.lormevel.pajooheshyar.view.activities;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.drawable.Icon;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.iaraby.db.helper.Config;
import com.iaraby.db.helper.DatabaseHelper;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import ir.lormevel.pajooheshyar.App;
import ir.lormevel.pajooheshyar.R;
import ir.lormevel.pajooheshyar.data.models.CatList;
import ir.lormevel.pajooheshyar.data.models.NoteList;
import ir.lormevel.pajooheshyar.presenter.adapters.CatListAdapter;
import ir.lormevel.pajooheshyar.presenter.adapters.CategoryListAdapter;
import ir.lormevel.pajooheshyar.presenter.adapters.NoteListAdapter;
import ir.lormevel.pajooheshyar.presenter.filemanager.BackupExplorer;
import ir.lormevel.pajooheshyar.presenter.filemanager.RestoreExplorer;
import ir.lormevel.pajooheshyar.view.activities.views.CustomViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity registers itself with the NavigationView in onCreate, so drawer clicks arrive in
 * onNavigationItemSelected below.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Index of the page to select when the pager is first set up: 0 is the notes page and 1 is the
     * researches page, taken from the pagerFirst extra.
     */
    public static int pagerFirst;
    /**
     * Id of the category or research whose notes the first page lists; any value of 0 or less
     * makes the notes page list every note. It is static so fragments can read it without a
     * reference to the activity.
     */
    public static int parentID;
    /**
     * Chooses which link table parentID refers to: 0 means a category through relation, and 1
     * means a research through relation2. With a positive parentID, any other value falls through
     * to the all-notes query.
     */
    public static int parentType;
    CustomViewPager mViewPager;
    /**
     * These are fields rather than dialog locals because onActivityResult writes the picked path
     * into EditPath and commitRestore reads it later. Each dialog reassigns EditPath, so a result
     * always lands in the most recently opened dialog, and EditPath stays null until a backup or
     * restore dialog has been shown.
     */
    private EditText EditPath, EditFile;
    /**
     * Outcome of commitRecovery, set on its background thread and read in onPostExecute: 0 means
     * there is no hidden backup file, 1 means it was copied, 2 means the copy threw.
     */
    int fileexist = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here lets Calligraphy apply its fonts to every view this activity inflates; it
        // must happen before any layout is set.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Each extra defaults to 0, so a plain launch shows every note on the first page. The
        // values must be stored before the pager below creates its fragments, because the
        // fragments read them in onCreateView.
        parentID = getIntent().getIntExtra("catID", 0);
        parentType = getIntent().getIntExtra("catType", 0);
        pagerFirst = getIntent().getIntExtra("pagerFirst", 0);
        // onBackPressed relaunches this activity with EXIT set to true. finish() only schedules
        // the close, so the rest of onCreate still runs for that instance.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The status bar colour only takes effect once the translucent flag is cleared and the
        // bar-background flag is set, so those two calls come before the colour.
        Window window = getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window.setStatusBarColor exists only from API 21, which is why the call is guarded.
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // The permission request is asynchronous: setup continues at once and does not wait for
        // the user's answer.
        checkPermission();

        Configuration configuration = getResources().getConfiguration();
        // Giving the configuration the layout direction of the "fa" locale makes the layout
        // right-to-left. This is applied before the pager, tabs and drawer are laid out.
        configuration.setLayoutDirection(new Locale("fa"));
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        // Create the adapter that will return a fragment for each of the two
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The page is selected before setupWithViewPager, so the tab strip starts on the same tab
        // as the pager.
        mViewPager.setCurrentItem(pagerFirst);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        final SpeedDialView speedDialView = (SpeedDialView) findViewById(R.id.fab);
        // Replacing the dial's CoordinatorLayout behavior makes it react to snackbars and
        // scrolling views; requestLayout applies the new params.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) speedDialView.getLayoutParams();
        params.setBehavior(new SpeedDialView.ScrollingViewSnackbarBehavior());
        speedDialView.requestLayout();
        // The ids passed to each Builder are the same ids the listener's switch below matches on.
        speedDialView.addActionItem(
                new SpeedDialActionItem.Builder(R.id.fab_pajoohesh, R.drawable.ic_pajoohesh)
                        .setLabel("پژوهش جدید")
                        .setFabBackgroundColor(0xFF434343)
                        .create());
        speedDialView.addActionItem(
                new SpeedDialActionItem.Builder(R.id.fab_cat, R.drawable.ic_category)
                        .setLabel("موضوع جدید")
                        .setFabBackgroundColor(0xFF434343)
                        .create());
        speedDialView.addActionItem(
                new SpeedDialActionItem.Builder(R.id.fab_note, R.drawable.ic_note)
                        .setLabel("فیش جدید")
                        .setFabBackgroundColor(0xFF434343)
                        .create());
        speedDialView.setOnActionSelectedListener(new SpeedDialView.OnActionSelectedListener() {
            @Override
            public boolean onActionSelected(SpeedDialActionItem actionItem) {
                // Every branch returns false, which lets the speed dial close its menu after the
                // action runs.
                switch (actionItem.getId()) {
                    case R.id.fab_pajoohesh:
                        startActivity(new Intent(MainActivity.this, AddPajooheshActivity.class));
                        return false;
                    case R.id.fab_cat:
                        startActivity(new Intent(MainActivity.this, AddCategoryActivity.class));
                        return false;
                    case R.id.fab_note:
                        // A new note requires at least one category, so the category table is
                        // counted first. Zero rows shows a long toast and no screen opens;
                        // otherwise AddNoteActivity starts. An IOException from createDatabase is
                        // only printed, and getWritableDatabase still runs.
                        final Config config = new Config("db.sqlite",1,MainActivity.this);
                        DatabaseHelper database_helper = new DatabaseHelper(config);
                        SQLiteDatabase sql;
                        try {
                            database_helper.createDatabase();
                        } catch(IOException e){
                            e.printStackTrace();

                        }
                        sql = database_helper.getWritableDatabase();
                        Cursor cursor = sql.rawQuery("select * from category", null);
                        if(cursor.getCount() == 0){
                            Toast.makeText(MainActivity.this, "ابتدا باید یک موضوع اضافه کنید.",Toast.LENGTH_LONG).show();

                        }else{
                        startActivity(new Intent(MainActivity.this, AddNoteActivity.class));

                        }
                        // The cursor and database are closed on both paths, because each tap opens
                        // a new helper.
                        cursor.close();
                        sql.close();
                        return false;
                    default:
                        break;
                }
                return false;
            }
        });
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle's own hamburger icon is turned off and ic_menu is used instead, so the toggle
        // no longer opens the drawer by itself. The click listener below opens it at START, which
        // is the right edge in this right-to-left layout.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.ic_menu);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        // If the drawer is open, a back press only closes it; the activity stays as it is.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // In this branch the activity finishes first. Then the live database is copied to a
            // hidden file, the activity is relaunched with EXIT, and the stored catID and catType
            // preferences are reset.
            super.onBackPressed();
            File path = Environment.getDataDirectory();
            // getDataDirectory() plus this relative path points at the app's own
            // databases/db.sqlite file, which is the same path backup, restore and recovery use.
            File backupDBPath = new File(path,"/data/ir.lormevel.pajooheshyar/databases/db.sqlite");
            final String backupFolder = "/sdcard/";

            String fileName = "/.pajooheshyar";

            // new File("/sdcard/", "/.pajooheshyar") resolves to /sdcard/.pajooheshyar, the same
            // file commitRecovery later reads back.
            File backupDB = new File(backupFolder, fileName);

            FileChannel sourceChannel;
            try {
                sourceChannel = new FileInputStream(backupDBPath).getChannel();
                FileChannel destinationChannel = new FileOutputStream(backupDB).getChannel();
                // FileOutputStream truncates the target, and transferFrom copies size() bytes
                // starting at position 0, so the hidden file ends up as a full copy of the
                // database. An IOException is only printed, and the exit steps below still run.
                destinationChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
                sourceChannel.close();
                destinationChannel.close();
            }catch(IOException e){
                e.printStackTrace();
            }
            // FLAG_ACTIVITY_CLEAR_TOP with the EXIT extra sends an intent that makes the receiving
            // MainActivity finish in its onCreate.
            Intent intent = new Intent(MainActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXIT", true);
            startActivity(intent);
            // Both stored values are reset to 0 in the default preferences. commit() writes
            // synchronously, so they are saved before the process can go away.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(App.getContext());
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("catID",0);
            editor.putInt("catType",0);
            editor.commit();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // btnPath opens BackupExplorer with request code 1, and onActivityResult puts the chosen
        // folder into EditPath. btnSave then copies the database into that folder as
        // <EditFile>.fmak.
        if (id == R.id.nav_backup) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater= this.getLayoutInflater();
            final View alertLayout= inflater.inflate (R.layout.dialog_backup, null);
            EditPath = alertLayout.findViewById(R.id.editPath);
            EditFile = alertLayout.findViewById(R.id.editFile);
            final Button btnPath = alertLayout.findViewById(R.id.btnPath);
            Button btnSave = alertLayout.findViewById(R.id.btnSave);
            Button btnCansel = alertLayout.findViewById(R.id.btnCansel);

            builder.setView(alertLayout);
            final AlertDialog alert = builder.create();
            alert.show();

            btnPath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MainActivity.this, BackupExplorer.class);
                    startActivityForResult(i,1);
                }
            });
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File path = Environment.getDataDirectory();
                    // Example: EditFile "notes" and EditPath "/sdcard/Backup" give the target
                    // /sdcard/Backup/notes.fmak; an existing file with that name is overwritten.
                    String fileName = EditFile.getText().toString() + ".fmak";
                    File backupDBPath = new File(path,"/data/ir.lormevel.pajooheshyar/databases/db.sqlite");

                    File folder = new File(EditPath.getText().toString());

                    File backupDB = new File(folder, fileName);

                    FileChannel sourceChannel;
                    try {
                        sourceChannel = new FileInputStream(backupDBPath).getChannel();
                        FileChannel destinationChannel = new FileOutputStream(backupDB).getChannel();
                        destinationChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
                        sourceChannel.close();
                        destinationChannel.close();
                        // The success toast is shown only when both channels were opened and the
                        // copy finished. The dialog is dismissed after either outcome.
                        Toast.makeText(MainActivity.this, R.string.backup_result, Toast.LENGTH_LONG).show();
                    }catch(IOException e){
                        e.printStackTrace();
                        Toast.makeText(MainActivity.this, R.string.unexpected_error, Toast.LENGTH_LONG).show();
                    }
                    alert.dismiss();
                }
            });
            btnCansel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    alert.dismiss();
                }
            });
        } else if (id == R.id.nav_restore) {
            // Here EditPath must hold a full path to the backup file. btnSave hands the copy to
            // commitRestore so the file I/O runs off the UI thread.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater= this.getLayoutInflater();

            final View alertLayout = inflater.inflate(R.layout.dialog_restore, null);
            builder.setView(alertLayout);
            final AlertDialog alert = builder.create();
            alert.show();
            EditPath = alertLayout.findViewById(R.id.editPath);
            Button btnPath = alertLayout.findViewById(R.id.btnPath);
            Button btnSave = alertLayout.findViewById(R.id.btnSave);
            Button btnCansel = alertLayout.findViewById(R.id.btnCansel);

            btnPath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MainActivity.this, RestoreExplorer.class);
                    // This uses the same request code 1 as the backup picker; onActivityResult
                    // does not tell the two apart and writes to whichever EditPath is current.
                    startActivityForResult(i,1);
                }
            });

            btnCansel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new commitRestore().execute();
                }
            });

        } else if (id == R.id.nav_recovery) {
            // Recovery copies /sdcard/.pajooheshyar back over the live database, in the
            // background.
            new commitRecovery().execute();
        } else if (id == R.id.nav_exit) {
            finish();
        } else if (id == R.id.nav_category) {
            // The category and help items finish this activity after starting the new screen,
            // while the about screen is opened on top of it.
            startActivity(new Intent(MainActivity.this, CategoryActivity.class));
            finish();
        } else if (id == R.id.nav_help) {
            startActivity(new Intent(MainActivity.this, IntroActivity.class));
            finish();
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(MainActivity.this, About.class));
        }

        // The drawer is closed for every item, and returning true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 1 is used: its "path" extra fills the EditPath of
        // the last dialog opened. A cancelled pick leaves the field unchanged.
        if (requestCode == 1) {
            if(resultCode == RESULT_OK){
                EditPath.setText(data.getStringExtra("path"));
            }
        }
    }

    /**
     * The method collects only the permissions not yet granted and asks for all of them in a
     * single request with code 12. When the list is empty, no request is made.
     */
    public void checkPermission(){
        int    permissionCheckwrite = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int    permissionInternet = ContextCompat.checkSelfPermission(this, android.Manifest.permission.INTERNET);
        int    permissionWifi = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_NETWORK_STATE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionCheckwrite != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionInternet != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.INTERNET);
        }
        if (permissionWifi != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 12);
        }
    }

    /**
     * Each instance is one pager page. Section 1 lists notes filtered by the static parentID and
     * parentType, and any other section lists every research. The sql, cursor and config fields
     * set in onCreateView are reassigned by the edit dialogs below.
     */
    public static class PlaceholderFragment extends Fragment{
        View rootView;
        CatList catl;
        NoteList notel;
        List<CatList> arrayCat;
        List<NoteList> arrayNote;
        ArrayList<String> arrayText;
        ArrayList<String> arrayDate;
        ArrayList<String> arrayColor;
        ArrayList<String> arrayTitle;
        ArrayList<String> arrayCatTitle;
        ArrayList<Integer> arrayCatId;
        ArrayList<Integer> arrayPajooheshId;
        NoteListAdapter noteListAdapter;
        CatListAdapter catListAdapter;
        /**
         * Only one of the two controllers is created, depending on the section: swipeController on
         * the notes page and swipeListPajooheshController on the researches page. Both stay null
         * when that page's query returns no rows.
         */
        SwipeController swipeController = null;
        SwipeListPajooheshController swipeListPajooheshController = null;
        RecyclerView recyclerView;
        Cursor cursor, cursor1;
        Config config;
        SQLiteDatabase sql;
        /**
         * This array is shared by editFishCat and its OK handler, which maps each list position
         * back to a note id.
         */
        CategoryModel[] modelCategory;

        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The section number is stored in the argument Bundle rather than a field, so it survives
         * when the FragmentManager recreates the fragment.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);

            return fragment;
        }


        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            config = new Config("db.sqlite",1,getActivity());
            DatabaseHelper database_helper = new DatabaseHelper(config);
            try {
                database_helper.createDatabase();
            } catch(IOException e){
                e.printStackTrace();

            }
            sql = database_helper.getWritableDatabase();



            // If sqlite_master has no attachment table, the attachment, pajoohesh and relation2
            // tables are created. A SQLException is only printed and stops the remaining CREATE
            // statements in that try block.
            cursor = sql.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'attachment'", null);
            cursor.moveToFirst();
            if (cursor!= null){
                if(cursor.getCount() == 0){
                    try {
                        sql.execSQL("CREATE TABLE attachment (id INTEGER UNIQUE NOT NULL PRIMARY KEY AUTOINCREMENT, filename TEXT, address TEXT, type INTEGER, content_id INTEGER);");
                        sql.execSQL("CREATE TABLE pajoohesh (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, title TEXT NOT NULL, background TEXT);");
                        sql.execSQL("CREATE TABLE relation2 (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, content_id INTEGER NOT NULL, category_id INTEGER NOT NULL);");
                    }catch(SQLException e){
                        e.printStackTrace();
                    }
                }
            }
            cursor.close();
            // This repeats the same check. After the first block has created the table, the count
            // here is 1 and nothing runs.
            cursor = sql.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'attachment'", null);
            cursor.moveToFirst();
            if (cursor!= null){
                if(cursor.getCount() == 0){
                    try {
                        sql.execSQL("CREATE TABLE attachment (id INTEGER UNIQUE NOT NULL PRIMARY KEY AUTOINCREMENT, filename TEXT, address TEXT, type INTEGER, content_id INTEGER);");
                        sql.execSQL("CREATE TABLE pajoohesh (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, title TEXT NOT NULL, background TEXT);");
                        sql.execSQL("CREATE TABLE relation2 (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, content_id INTEGER NOT NULL, category_id INTEGER NOT NULL);");
                    }catch(SQLException e){
                        e.printStackTrace();
                    }
                }
            }
            cursor.close();
            // If the argument is absent, the section defaults to 1, which is the notes page.
            int sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER,1);
            if(sectionNumber == 1){
                rootView = inflater.inflate(R.layout.fragment_main_note, container, false);
                try {
                    // Query columns by index are 0 title, 1 comment, 2 id, 3 date, 4 app_name, 5
                    // background, and every branch sorts newest id first. The all-notes branch
                    // uses LEFT OUTER JOINs, so notes without a category still appear with a null
                    // background.
                    if(parentID > 0 && parentType == 0){
                        cursor = sql.rawQuery("SELECT content.title, content.comment, content.id, content.date, content.app_name, category.background FROM content inner join relation on content.id = relation.content_id inner join category on relation.category_id = category.id where category.id =" + parentID + " order by content.id desc", null);

                    }else if(parentID > 0 && parentType == 1){
                        cursor = sql.rawQuery("SELECT content.title, content.comment, content.id, content.date, content.app_name, pajoohesh.background FROM content inner join relation2 on content.id = relation2.content_id inner join pajoohesh on relation2.category_id = pajoohesh.id where pajoohesh.id =" + parentID + " order by content.id desc", null);

                    }else{
                        cursor = sql.rawQuery("SELECT content.title, content.comment, content.id, content.date, content.app_name, category.background FROM content LEFT OUTER JOIN relation on content.id = relation.content_id LEFT OUTER JOIN category on relation.category_id = category.id  order by content.id desc", null);

                    }
                }catch(NullPointerException | IndexOutOfBoundsException e){
                    Toast.makeText(getActivity(), R.string.unexpected_error, Toast.LENGTH_SHORT).show();

                }
                recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
                arrayNote = new ArrayList<NoteList>();
                ArrayList<Integer> arrayId = new ArrayList<Integer>();
                arrayColor = new ArrayList<String>();
                arrayTitle = new ArrayList<String>();
                arrayText = new ArrayList<String>();
                arrayDate = new ArrayList<String>();
                // When the query returns no rows, no adapter or swipe controller is set and the
                // list stays empty.
                if(cursor.getCount() != 0){
                    while(cursor.moveToNext()){
                        // a note linked to several categories appears once per category; merge their colors
                        int i = arrayId.indexOf(cursor.getInt(2));
                        // Example: note 7 has two rows with backgrounds "#f00" and "#0f0". The
                        // first row adds "#f00" at a new index, and the second finds that index
                        // and turns it into "#f00,#0f0". A null background on a note's first row
                        // is stored as the fixed "#00000000" string.
                        if(i>=0){
                            arrayColor.set(i, arrayColor.get(i) + "," + cursor.getString(5));
                        }else {
                            if(cursor.getString(5) == null){
                                arrayColor.add("#00000000");
                            }else {
                                arrayColor.add(cursor.getString(5));
                            }
                            arrayId.add(cursor.getInt(2));
                            arrayTitle.add(cursor.getString(0));
                            arrayText.add(cursor.getString(1));
                            arrayDate.add(cursor.getString(3));
                        }
                    }
                    // arrayTitle, arrayText, arrayDate, arrayColor and arrayId are filled in step,
                    // so index j refers to the same note in all of them.
                    for (int j = 0; j < arrayTitle.size(); j++) {
                        notel = new NoteList(arrayTitle.get(j), arrayText.get(j), arrayDate.get(j), arrayColor.get(j), arrayId.get(j));
                        arrayNote.add(notel);
                    }
                    noteListAdapter = new NoteListAdapter(getActivity());
                    noteListAdapter.setTaskList(arrayNote);
                    recyclerView.setAdapter(noteListAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                    recyclerView.setHasFixedSize(true);
                    // A right swipe opens editCat and a left swipe opens editPajoohesh, both for
                    // the id of the note at the swiped adapter position.
                    swipeController = new SwipeController(new SwipeControllerActions() {
                        @Override
                        public void onRightClicked(int position) {
                            editCat(noteListAdapter.noteList.get(position).getId());
                        }

                        @Override
                        public void onLeftClicked(int position) {
                            editPajoohesh(noteListAdapter.noteList.get(position).getId());
                        }
                    });
                    // This must run after swipeController is assigned, because setupRecyclerView
                    // attaches that controller.
                    setupRecyclerView();
                }
            }else {
                rootView = inflater.inflate(R.layout.fragment_main_note, container, false);
                try {
                    // Columns are 0 title, 1 background, 2 id. Each research gets a one-colour
                    // list, and the trailing 1 passed to CatList marks the item as a research.
                    cursor = sql.rawQuery("SELECT title, background, id FROM pajoohesh", null);

                }catch(NullPointerException | IndexOutOfBoundsException e){
                    Toast.makeText(getActivity(), R.string.unexpected_error, Toast.LENGTH_SHORT).show();

                }
                recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                arrayCat = new ArrayList<CatList>();

                if(cursor.getCount() != 0){
                    while(cursor.moveToNext()){
                        ArrayList<String> arrayPajooheshColor = new ArrayList<String>();
                        arrayPajooheshColor.add(cursor.getString(1));

                        catl = new CatList(cursor.getString(0), arrayPajooheshColor, cursor.getInt(2), 1);
                        arrayCat.add(catl);
                    }
                    catListAdapter = new CatListAdapter(getActivity());
                    catListAdapter.setTaskList(arrayCat);
                    recyclerView.setAdapter(catListAdapter);
                    // A right swipe adds a launcher shortcut for the research, and a left swipe
                    // opens editFishCat to choose the notes that belong to it.
                    swipeListPajooheshController = new SwipeListPajooheshController(new SwipeControllerActions() {
                        @Override
                        public void onRightClicked(int position) {
                            addShortcut(catListAdapter.catList.get(position).getTitle(), catListAdapter.catList.get(position).getCatID());
                        }

                        @Override
                        public void onLeftClicked(int position) {
                            editFishCat(catListAdapter.catList.get(position).getCatID());
                        }
                    });
                    ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeListPajooheshController);
                    itemTouchhelper.attachToRecyclerView(recyclerView);
                    // The swipe buttons have no views of their own. This decoration lets the
                    // controller paint them on every RecyclerView draw pass.
                    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                            swipeListPajooheshController.onDraw(c);
                        }
                    });
                }
            }
            // This closes whichever cursor was assigned last; the database stays open in the sql
            // field for the swipe dialogs.
            cursor.close();
            return rootView;
        }


        /**
         * The ItemTouchHelper routes swipes to swipeController, and the decoration asks it to draw
         * its buttons each frame.
         */
        private void setupRecyclerView() {

            ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeController);
            itemTouchhelper.attachToRecyclerView(recyclerView);

            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    swipeController.onDraw(c);
                }
            });
        }

        /**
         * ShortcutManager exists only from API 25 (N_MR1), hence the version check.
         * setDynamicShortcuts replaces every dynamic shortcut with this single one, so only the
         * most recent research keeps a shortcut. Because the label is also used as the shortcut
         * id, two researches with the same title share one id.
         */
        private void addShortcut(String shortLabel, int catID) {
            // Publishes a launcher shortcut that opens the notes of the given research
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {

                final ShortcutManager shortcutManager = getActivity().getSystemService(ShortcutManager.class);
                Intent shortcutIntent = new Intent(getActivity(), PajooheshFishActivity.class);
                shortcutIntent.putExtra("catTitle", shortLabel);
                shortcutIntent.putExtra("catID", catID);
                shortcutIntent.putExtra("fromShortcut", 1);
                // A shortcut intent must carry an action for ShortcutInfo to accept it, so
                // ACTION_VIEW is set.
                shortcutIntent.setAction(Intent.ACTION_VIEW);

                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(getActivity(), shortLabel)
                        .setShortLabel(shortLabel)
                        .setLongLabel(shortLabel)
                        .setIcon(Icon.createWithResource(getActivity(), R.mipmap.ic_launcher))
                        .setIntent(shortcutIntent)
                        .build();

                shortcutManager.setDynamicShortcuts(Collections.singletonList(shortcutInfo));
                Toast.makeText(getActivity(), "میانبر در صفحه ی اصلی ایجاد شد", Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(getActivity(), "نسخه اندروید شما از این قابلیت پشتیبانی نمیکند", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Lets the user choose which notes belong to research id. The list shows every note,
         * pre-marked when relation2 already links it, and OK rewrites all relation2 rows for this
         * research to match the selection.
         */
        public void editFishCat(final int id){
            LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.list_cat_dialog,null);
            final ListView lstCatList = (ListView)view.findViewById(R.id.lstCatList);
            final TextView title = (TextView)view.findViewById(R.id.txtTitle);
            title.setText("لیست فیش ها");
            final TextView txtOk = (TextView)view.findViewById(R.id.txtOk);
            final TextView txtCansel = (TextView)view.findViewById(R.id.txtcansel);

            config = new Config("db.sqlite",1,getActivity());
            DatabaseHelper database_helper = new DatabaseHelper(config);
            try {
                database_helper.createDatabase();
            } catch(IOException e){
                e.printStackTrace();

            }
            sql = database_helper.getWritableDatabase();

            // GROUP BY content.id gives one row per note even when it is linked to several
            // researches; the category_id column is not read afterwards.
            Cursor cursor = sql.rawQuery("SELECT content.title, content.id, relation2.category_id FROM content LEFT OUTER JOIN relation2 on content.id = relation2.content_id group by content.id order by content.id desc", null);
            // This second query collects the ids of notes already linked to this research; their
            // rows get value 1 below.
            Cursor cursor1 = sql.rawQuery("SELECT content.id FROM content INNER JOIN relation2 on content.id = relation2.content_id where relation2.category_id = " + id + " group by content.id", null);

            ArrayList<Integer> arrayCatEx = new ArrayList<Integer>();
            while(cursor1.moveToNext()){
                arrayCatEx.add(cursor1.getInt(0));
            }
            int count = 0;
                // The array is sized to the row count. The counter advances after every row except
                // the last, so rows fill slots 0..n-1. For example, 3 rows fill slots 0, 1 and 2,
                // and the counter stops at 2. With no rows, the array has length 0.
                modelCategory = new CategoryModel[cursor.getCount()];
            while(cursor.moveToNext()){
                int value = arrayCatEx.contains(cursor.getInt(1)) ? 1 : 0;
                modelCategory[count] = new CategoryModel(cursor.getString(0), cursor.getInt(1), value);
                if(count < cursor.getCount()-1){
                    count++;
                }
            }
            final CategoryListAdapter categoryListAdapter = new CategoryListAdapter(getActivity(), modelCategory);
            lstCatList.setAdapter(categoryListAdapter);

            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());

            builder.setView(view);
            final android.support.v7.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
            txtCansel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection rule: an item is kept when the adapter reports 1, or when it
                    // reports 0 and the item was linked when the dialog opened (value 1). Any
                    // other combination drops the item.
                    int itemCount = lstCatList.getCount();
                    arrayCatId = new ArrayList<Integer>();
                    arrayCatTitle = new ArrayList<String>();
                    int checked;
                    for (int i = 0; i < itemCount; i++) {
                        checked = categoryListAdapter.getChecked(i);
                        if (checked == 1) {
                            arrayCatId.add(modelCategory[i].getId());
                            arrayCatTitle.add(modelCategory[i].getName());
                        }else if(checked == 0 && modelCategory[i].getValue() == 1) {
                            arrayCatId.add(modelCategory[i].getId());
                            arrayCatTitle.add(modelCategory[i].getName());
                        }
                    }
                    alertDialog.dismiss();
                    // Both branches first delete every relation2 row for this research, and the
                    // non-empty branch then inserts one row per kept note. The table ends up
                    // matching the selection, and an empty selection unlinks all notes.
                    if(arrayCatId.size() > 0) {
                        sql.delete("relation2", "category_id=" + id, null);
                        for(int i = 0; i < arrayCatId.size(); i++){
                            ContentValues cv = new ContentValues();

                            cv.put("category_id", id);
                            cv.put("content_id", arrayCatId.get(i));

                            sql.insert("relation2", null, cv);
                        }
                    }else{
                        sql.delete("relation2", "category_id=" + id, null);
                    }

                }
            });
        }

        /**
         * Edits which categories the note textID belongs to, through the relation table. The first
         * query finds the categories currently linked, the second lists every category, and OK
         * replaces the note's links with the selection.
         */
        public void editCat(final int textID){

            LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.list_cat_dialog,null);
            final ListView lstCatList = (ListView)view.findViewById(R.id.lstCatList);
            final TextView title = (TextView)view.findViewById(R.id.txtTitle);
            final TextView txtOk = (TextView)view.findViewById(R.id.txtOk);
            final TextView txtCansel = (TextView)view.findViewById(R.id.txtcansel);
            Config config;
            final SQLiteDatabase sql;
            config = new Config("db.sqlite",1,getActivity());
            DatabaseHelper database_helper = new DatabaseHelper(config);
            try {
                database_helper.createDatabase();
            } catch(IOException e){
                e.printStackTrace();

            }
            sql = database_helper.getWritableDatabase();

            // This reassigns the fragment's cursor field, the same field onCreateView used for its
            // list query.
            cursor = sql.rawQuery("SELECT category.id FROM content inner join relation on content.id = relation.content_id inner join category on relation.category_id = category.id where content.id =" + textID + " order by content.id desc", null);
            arrayCatId = new ArrayList<Integer>();
            if(cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    arrayCatId.add(cursor.getInt(0));
                }
            }
            Cursor cursor1 = sql.rawQuery("select id, title, background from category", null);
            int i = 0;
            // The slot-filling rule is the same as in editFishCat: one slot per category row, and
            // the index never passes the last slot.
            final CategoryModel[] modelCategory = new CategoryModel[cursor1.getCount()];
            while(cursor1.moveToNext()){
                int value = arrayCatId != null && arrayCatId.contains(cursor1.getInt(0)) ? 1 : 0;
                modelCategory[i] = new CategoryModel(cursor1.getString(1), cursor1.getInt(0),  value);
                if(i < cursor1.getCount()-1){
                    i++;
                }
            }
            final CategoryListAdapter categoryListAdapter = new CategoryListAdapter(getActivity(), modelCategory);
            lstCatList.setAdapter(categoryListAdapter);

            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());

            builder.setView(view);
            final android.support.v7.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
            txtCansel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemCount = lstCatList.getCount();
                    arrayCatId = new ArrayList<Integer>();
                    ArrayList<String> arrayCatTitle = new ArrayList<String>();
                    int checked;
                    for (int i = 0; i < itemCount; i++) {
                        checked = categoryListAdapter.getChecked(i);
                        if (checked == 1) {
                            arrayCatId.add(modelCategory[i].getId());
                            arrayCatTitle.add(modelCategory[i].getName());
                        }else if(checked == 0 && modelCategory[i].getValue() == 1) {
                            arrayCatId.add(modelCategory[i].getId());
                            arrayCatTitle.add(modelCategory[i].getName());
                        }
                    }
                    alertDialog.dismiss();
                    // All of the note's relation rows are deleted before the kept categories are
                    // inserted again, so an empty selection leaves the note with no category.
                    sql.delete("relation", "content_id=" + textID, null);
                    for(int i = 0; i < arrayCatId.size(); i++){
                        ContentValues cv = new ContentValues();

                        cv.put("content_id", textID);
                        cv.put("category_id", arrayCatId.get(i));

                        sql.insert("relation", null, cv);
                    }

                }
            });
        }
        /**
         * Works like editCat but on relation2 and the pajoohesh list. Unlike editFishCat, which
         * rewrites relation2 rows by category_id for one research, this method rewrites them by
         * content_id for one note.
         */
        public void editPajoohesh(final int textID){

            LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.list_pajoohesh_dialog,null);
            final ListView lstCatList = (ListView)view.findViewById(R.id.lstCatList);
            final TextView title = (TextView)view.findViewById(R.id.txtTitle);
            final TextView txtOk = (TextView)view.findViewById(R.id.txtOk);
            final TextView txtCansel = (TextView)view.findViewById(R.id.txtcansel);
            config = new Config("db.sqlite",1,getActivity());
            DatabaseHelper database_helper = new DatabaseHelper(config);
            try {
                database_helper.createDatabase();
            } catch(IOException e){
                e.printStackTrace();

            }
            sql = database_helper.getWritableDatabase();

            cursor= sql.rawQuery("SELECT pajoohesh.id FROM content inner join relation2 on content.id = relation2.content_id inner join pajoohesh on relation2.category_id = pajoohesh.id where content.id =" + textID + " order by content.id desc", null);
            arrayPajooheshId = new ArrayList<Integer>();
            if(cursor.getCount() > 0){
                while(cursor.moveToNext()){
                    arrayPajooheshId.add(cursor.getInt(0));
                }
            }
            Cursor cursor1 = sql.rawQuery("select id, title, background from pajoohesh", null);
            int i = 0;
            // Each research gets value 1 when its id is among those linked to the note, and that
            // pre-marks its row in the dialog.
            final CategoryModel[] modelCategory = new CategoryModel[cursor1.getCount()];
            while(cursor1.moveToNext()){
                int value = arrayPajooheshId != null && arrayPajooheshId.contains(cursor1.getInt(0)) ? 1 : 0;
                modelCategory[i] = new CategoryModel(cursor1.getString(1), cursor1.getInt(0), value);
                if(i < cursor1.getCount()-1){
                    i++;
                }
            }
            final CategoryListAdapter categoryListAdapter = new CategoryListAdapter(getActivity(),modelCategory);
            lstCatList.setAdapter(categoryListAdapter);

            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());

            builder.setView(view);
            final android.support.v7.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
            txtCansel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemCount = lstCatList.getCount();
                    arrayPajooheshId = new ArrayList<Integer>();
                    int checked;
                    for (int i = 0; i < itemCount; i++) {
                        checked = categoryListAdapter.getChecked(i);
                        if (checked == 1) {
                            arrayPajooheshId.add(modelCategory[i].getId());
                        }else if(checked == 0 && modelCategory[i].getValue() == 1) {
                            arrayPajooheshId.add(modelCategory[i].getId());
                        }
                    }
                    alertDialog.dismiss();
                    // The note's relation2 rows are cleared and then rebuilt from
                    // arrayPajooheshId, which holds the ids of the kept researches.
                    sql.delete("relation2","content_id=" + textID, null);
                    for(int i = 0; i < arrayPajooheshId.size(); i++){
                        ContentValues cv = new ContentValues();

                        cv.put("content_id", textID);
                        cv.put("category_id", arrayPajooheshId.get(i));

                        sql.insert("relation2", null, cv);
                    }

                }
            });
        }
    }

    /**
     * Adding 1 to the position maps page 0 to section 1 (notes) and page 1 to section 2
     * (researches). Titles exist only for those two positions; any other position gets null.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // The fixed count of 2 must match the two titles handled in getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "فیش";
                case 1:
                    return "پژوهش";
            }
            return null;
        }
    }
    /**
     * Copies /sdcard/.pajooheshyar back over the live database on a background thread, then
     * restarts the app on success or shows a toast otherwise.
     */
    class commitRecovery extends AsyncTask<Void,Void,Void> {
        @Override
        protected Void doInBackground(Void... params) {

            // The flag is reset at the start of each run, so a missing file reports 0 even after
            // an earlier attempt set 1 or 2.
            fileexist = 0;
            File path = Environment.getDataDirectory();
            File backupDBPath = new File(path,"/data/ir.lormevel.pajooheshyar/databases/db.sqlite");
            final String backupFolder = "/sdcard";

            String fileName = "/.pajooheshyar";
            File currentDB = new File(backupFolder + fileName);

             FileChannel sourceChannel;
            if (currentDB.exists()) {
                fileexist = 1;
                try {
                    sourceChannel = new FileInputStream(currentDB).getChannel();
                    FileChannel destinationChannel = new FileOutputStream(backupDBPath).getChannel();
                    destinationChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
                    sourceChannel.close();
                    destinationChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The flag was set to 1 before the copy, so a failure must overwrite it with 2
                    // for onPostExecute to show the error toast.
                    fileexist = 2;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // After a successful copy, this activity is finished and SplashActivity starts with
            // loading set to 1 in a fresh task (NEW_TASK plus CLEAR_TASK), which removes any other
            // screens of the task.
            if (fileexist == 1) {
               finish();
                startActivity(new Intent(MainActivity.this, SplashActivity.class).putExtra("loading", 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

            }else if (fileexist == 2) {
                Toast.makeText(MainActivity.this, R.string.unexpected_error, Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(MainActivity.this, "هیچ فایل پشتیبانی ایجاد نشده است.", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Copies the file named in EditPath over the live database. restored stays false unless the
     * copy completes without an IOException.
     */
    class commitRestore extends AsyncTask<Void,Void,Void>{
        boolean restored;

        @Override
        protected Void doInBackground(Void... params) {
            // Example: "/sdcard/Backup/notes.fmak" (25 chars) splits to a last part "notes.fmak"
            // (10 chars). The folder end index is 25 - 10 - 1 = 14, giving "/sdcard/Backup". When
            // the path has no slash, Math.max clamps that index to 0 and the folder becomes an
            // empty string.
            String[] pathName = EditPath.getText().toString().split("/");
            final String fileName;
            File path = Environment.getDataDirectory();
            fileName = pathName[pathName.length - 1];
            File backupDB = new File(path,"/data/ir.lormevel.pajooheshyar/databases/db.sqlite");
            String backupFolder = EditPath.getText().toString().substring(0, Math.max(0, EditPath.getText().toString().length() - pathName[pathName.length - 1].length() - 1));

            File currentDB = new File(backupFolder, fileName);

            FileChannel sourceChannel;
            try {
                sourceChannel = new FileInputStream(currentDB).getChannel();
                FileChannel destinationChannel = new FileOutputStream(backupDB).getChannel();
                destinationChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
                sourceChannel.close();
                destinationChannel.close();
                restored = true;
            }catch(IOException e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // On failure, the user sees an error toast and the current screen stays. On success,
            // the app restarts exactly as after a recovery.
            if (!restored) {
                Toast.makeText(MainActivity.this, R.string.unexpected_error, Toast.LENGTH_LONG).show();
                return;
            }
            finish();
            startActivity(new Intent(MainActivity.this, SplashActivity.class).putExtra("loading", 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));


        }
    }
}
