/*
 * Loads one pajoohesh row, picked by the catID intent extra, into a form where its title can be
 * edited and its background chosen from twenty swatches. From there the user can write the changes
 * back, delete the row, or leave without saving. onCreate opens a writable handle in sql, reads
 * title and background through a short-lived cursor, and checks the swatch whose literal matches
 * the stored background. The swatch listeners and the save button share strColor: each tap
 * overwrites it, and only the save button copies it into the table. Save and delete both restart
 * MainActivity in a cleared task and finish this screen, and onDestroy closes the shared handle.
 */
package ir.lormevel.pajooheshyar.view.activities;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.iaraby.db.helper.Config;
import com.iaraby.db.helper.DatabaseHelper;

import ir.lormevel.pajooheshyar.R;

import java.io.IOException;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Screen state is kept in fields so the anonymous click listeners built in onCreate can still read
 * and change it after onCreate has returned.
 */
public class EditPajooheshActivity extends AppCompatActivity {
    /**
     * Twenty swatch views; swatch N is found by R.id.colorN and, when tapped, takes its value from
     * R.color.colorN. The check icon on one of them is the only visual sign of the current choice,
     * and at most one carries it at a time.
     */
    ImageView btnBack, btnRemove, color1, color2, color3, color4, color5, color6
            , color7, color8, color9, color10, color11, color12, color13, color14
            , color15, color16, color17, color18, color19, color20;
    /**
     * Holds the title. Its text at the moment of saving is what gets written, and an empty text
     * blocks the save.
     */
    EditText edtTitle;
    /**
     * Writes edits to the existing row through an update; it never inserts a new row.
     */
    Button btnAdd;

    /**
     * Current background choice. onCreate replaces this default with the stored value before any
     * listener can run. So if no swatch is tapped, the save writes back exactly what was read,
     * even when that value matches none of the twenty literals.
     */
    String strColor = "#ffffff";
    /**
     * Id of the row being edited; it stays 0 until onCreate reads the intent extra. It is joined
     * into the WHERE clause of the read, the update and both deletes, so all of them act on the
     * same id.
     */
    int catID = 0;
    /**
     * Used only for the single read in onCreate and closed right after it.
     */
    Cursor cursor;
    /**
     * Opened in onCreate, used later by the save and remove listeners, and closed in onDestroy.
     * The listeners need it to still be open when they are tapped.
     */
    SQLiteDatabase sql;
    /**
     * Holds the settings passed to DatabaseHelper in onCreate.
     */
    Config config;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its font injection reach the views this
        // activity inflates. It has to happen here, before setContentView in onCreate inflates the
        // layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, or every lookup
        // returns null.
        setContentView(R.layout.activity_edit_pajoohesh);

        Window window = getWindow();
        // The translucent flag is cleared and the draw-system-bar-backgrounds flag is added so
        // that the color set just below is painted as the status bar background.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // Forces right-to-left layout direction by giving the configuration the direction of the
        // Persian locale. Only the direction is changed, not the locale used to pick string
        // resources, and the change is made on the shared Resources object of this context.
        Configuration conf = this.getResources()
                .getConfiguration();
        conf.setLayoutDirection(new Locale("fa"));
        getResources().updateConfiguration(conf,
                getResources().getDisplayMetrics());

        // The database file name and version go into one Config, which the helper below uses.
        config = new Config("db.sqlite", 1, this);
        DatabaseHelper database = new DatabaseHelper(config);
        try {
            // If createDatabase throws IOException, the stack trace is printed and execution still
            // goes on to getWritableDatabase.
            database.createDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // This one writable handle serves the read here and every later update and delete.
        sql = database.getWritableDatabase();

        // Each id must exist in activity_edit_pajoohesh. Otherwise the field stays null and the
        // setText or setOnClickListener call on it further down throws.
        edtTitle = (EditText) findViewById(R.id.edtTitle);
        btnBack = (ImageView) findViewById(R.id.btnBack);
        btnRemove = (ImageView) findViewById(R.id.btnRemove);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        color1 = (ImageView) findViewById(R.id.color1);
        color2 = (ImageView) findViewById(R.id.color2);
        color3 = (ImageView) findViewById(R.id.color3);
        color4 = (ImageView) findViewById(R.id.color4);
        color5 = (ImageView) findViewById(R.id.color5);
        color6 = (ImageView) findViewById(R.id.color6);
        color7 = (ImageView) findViewById(R.id.color7);
        color8 = (ImageView) findViewById(R.id.color8);
        color9 = (ImageView) findViewById(R.id.color9);
        color10 = (ImageView) findViewById(R.id.color10);
        color11 = (ImageView) findViewById(R.id.color11);
        color12 = (ImageView) findViewById(R.id.color12);
        color13 = (ImageView) findViewById(R.id.color13);
        color14 = (ImageView) findViewById(R.id.color14);
        color15 = (ImageView) findViewById(R.id.color15);
        color16 = (ImageView) findViewById(R.id.color16);
        color17 = (ImageView) findViewById(R.id.color17);
        color18 = (ImageView) findViewById(R.id.color18);
        color19 = (ImageView) findViewById(R.id.color19);
        color20 = (ImageView) findViewById(R.id.color20);

        Intent intent = getIntent();
        // A missing extra yields 0, and the query below then looks for id 0.
        catID = intent.getIntExtra("catID", 0);

        // The int is joined straight into the statement; for example catID 5 gives "select title,
        // background from pajoohesh where id =5". The column order here fixes the indexes read
        // below: 0 is title and 1 is background.
        cursor = sql.rawQuery("select title, background from pajoohesh where id ="+catID,null);
        // The caller must pass the id of an existing row. The result of moveToFirst is not
        // checked, and both columns are read at once.
        cursor.moveToFirst();

        // Fills the form with the stored title, so saving without typing keeps it.
        edtTitle.setText(cursor.getString(0));

        // The stored text becomes the current choice. It is the receiver of equalsIgnoreCase in
        // the chain below, so the background column must not be null for this row.
        strColor=cursor.getString(1);
        // Both values have been copied out, so the cursor can be closed before the listeners are
        // set up.
        cursor.close();

        // mark the swatch matching the stored background color
        if (strColor.equalsIgnoreCase("#ff88c440")){
            // Branches are tried in swatch order and at most one runs. For example, a stored
            // "#FF88C440" passes this first test despite its case, checks color1 and skips the
            // other nineteen. A value that matches no literal leaves every swatch without a check.
            color1.setImageResource(R.drawable.ic_done_black_24dp);
        }else if (strColor.equalsIgnoreCase("#ffccdd1e")){
            // Each later branch runs only when every earlier literal failed, so two swatches can
            // never both be checked from the stored value.
            color2.setImageResource(R.drawable.ic_done_black_24dp);
        }else if (strColor.equalsIgnoreCase("#ffffec16")){
            color3.setImageResource(R.drawable.ic_done_black_24dp);
        }else if (strColor.equalsIgnoreCase("#ffffc100")){
            color4.setImageResource(R.drawable.ic_done_black_24dp);
        }else if (strColor.equalsIgnoreCase("#ffff9800")){
            color5.setImageResource(R.drawable.ic_done_black_24dp);
        }else if (strColor.equalsIgnoreCase("#fff6402c")){
            color6.setImageResource(R.drawable.ic_done_black_24dp);
        }else if (strColor.equalsIgnoreCase("#ffeb1460")){
            color7.setImageResource(R.drawable.ic_done_black_24dp);
        }else if (strColor.equalsIgnoreCase("#ff9c1ab1")){
            color8.setImageResource(R.drawable.ic_done_black_24dp);
        }else if (strColor.equalsIgnoreCase("#ff6633b9")){
            color9.setImageResource(R.drawable.ic_done_black_24dp);
        }else if (strColor.equalsIgnoreCase("#ff3d4db7")){
            color10.setImageResource(R.drawable.ic_done_black_24dp);
        }else if (strColor.equalsIgnoreCase("#ff0a0a0a")){
            color11.setImageResource(R.drawable.ic_done_black_24dp);
        }else if (strColor.equalsIgnoreCase("#ff5e7c8b")){
            color12.setImageResource(R.drawable.ic_done_black_24dp);
        }else if (strColor.equalsIgnoreCase("#ff9d9d9d")){
            color13.setImageResource(R.drawable.ic_done_black_24dp);
        }else if (strColor.equalsIgnoreCase("#ff7a5547")){
            color14.setImageResource(R.drawable.ic_done_black_24dp);
        }else if (strColor.equalsIgnoreCase("#ffff5505")){
            color15.setImageResource(R.drawable.ic_done_black_24dp);
        }else if (strColor.equalsIgnoreCase("#ff46af4a")){
            color16.setImageResource(R.drawable.ic_done_black_24dp);
        }else if (strColor.equalsIgnoreCase("#ff009687")){
            color17.setImageResource(R.drawable.ic_done_black_24dp);
        }else if (strColor.equalsIgnoreCase("#ff00bbd5")){
            color18.setImageResource(R.drawable.ic_done_black_24dp);
        }else if (strColor.equalsIgnoreCase("#ff00a6f6")){
            color19.setImageResource(R.drawable.ic_done_black_24dp);
        }else if (strColor.equalsIgnoreCase("#ff1093f5")){
            // This is the last literal and no else follows, so there is no fallback check when
            // nothing matched.
            color20.setImageResource(R.drawable.ic_done_black_24dp);
        }

        // Every swatch listener follows one pattern: show the check on the tapped view, set the
        // other nineteen to transparent, then load that swatch's color resource as text into
        // strColor. Nothing reaches the database here; the choice lives only in strColor until
        // btnAdd is pressed.
        color1.setOnClickListener(new View.OnClickListener() {
            // Silences the lint check that flags a color resource id passed to getString. The call
            // below reads the color as a string, and that string form is what goes into the
            // background column.
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                // The order of these calls does not matter, because the tapped view is not in the
                // cleared list. Clearing all nineteen others is what keeps a single check, since
                // the initial check from the stored value may be on any swatch.
                color1.setImageResource(R.drawable.ic_done_black_24dp);
                // Setting android.R.color.transparent as the image blanks the check icon on that
                // view.
                color2.setImageResource(android.R.color.transparent);
                color3.setImageResource(android.R.color.transparent);
                color4.setImageResource(android.R.color.transparent);
                color5.setImageResource(android.R.color.transparent);
                color6.setImageResource(android.R.color.transparent);
                color7.setImageResource(android.R.color.transparent);
                color8.setImageResource(android.R.color.transparent);
                color9.setImageResource(android.R.color.transparent);
                color10.setImageResource(android.R.color.transparent);
                color11.setImageResource(android.R.color.transparent);
                color12.setImageResource(android.R.color.transparent);
                color13.setImageResource(android.R.color.transparent);
                color14.setImageResource(android.R.color.transparent);
                color15.setImageResource(android.R.color.transparent);
                color16.setImageResource(android.R.color.transparent);
                color17.setImageResource(android.R.color.transparent);
                color18.setImageResource(android.R.color.transparent);
                color19.setImageResource(android.R.color.transparent);
                color20.setImageResource(android.R.color.transparent);

                // getString on the color resource returns the color as text. btnAdd writes that
                // text to background, and the matching chain compares it on the next visit to this
                // screen.
                strColor = getResources().getString(R.color.color1);
            }
        });
        // Swatch 2 uses the same pattern. color1 sits in its cleared list where color2 sat in the
        // first listener, so every swatch except the tapped one is reset.
        color2.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                color2.setImageResource(R.drawable.ic_done_black_24dp);
                color1.setImageResource(android.R.color.transparent);
                color3.setImageResource(android.R.color.transparent);
                color4.setImageResource(android.R.color.transparent);
                color5.setImageResource(android.R.color.transparent);
                color6.setImageResource(android.R.color.transparent);
                color7.setImageResource(android.R.color.transparent);
                color8.setImageResource(android.R.color.transparent);
                color9.setImageResource(android.R.color.transparent);
                color10.setImageResource(android.R.color.transparent);
                color11.setImageResource(android.R.color.transparent);
                color12.setImageResource(android.R.color.transparent);
                color13.setImageResource(android.R.color.transparent);
                color14.setImageResource(android.R.color.transparent);
                color15.setImageResource(android.R.color.transparent);
                color16.setImageResource(android.R.color.transparent);
                color17.setImageResource(android.R.color.transparent);
                color18.setImageResource(android.R.color.transparent);
                color19.setImageResource(android.R.color.transparent);
                color20.setImageResource(android.R.color.transparent);

                // This replaces any earlier value, whether it came from the database read or from
                // a previous tap.
                strColor = getResources().getString(R.color.color2);
            }
        });
        // Swatch 3. For example, if the stored value checked color12 on entry, tapping here clears
        // color12 and only color3 keeps the check.
        color3.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                color3.setImageResource(R.drawable.ic_done_black_24dp);
                color2.setImageResource(android.R.color.transparent);
                color1.setImageResource(android.R.color.transparent);
                color4.setImageResource(android.R.color.transparent);
                color5.setImageResource(android.R.color.transparent);
                color6.setImageResource(android.R.color.transparent);
                color7.setImageResource(android.R.color.transparent);
                color8.setImageResource(android.R.color.transparent);
                color9.setImageResource(android.R.color.transparent);
                color10.setImageResource(android.R.color.transparent);
                color11.setImageResource(android.R.color.transparent);
                color12.setImageResource(android.R.color.transparent);
                color13.setImageResource(android.R.color.transparent);
                color14.setImageResource(android.R.color.transparent);
                color15.setImageResource(android.R.color.transparent);
                color16.setImageResource(android.R.color.transparent);
                color17.setImageResource(android.R.color.transparent);
                color18.setImageResource(android.R.color.transparent);
                color19.setImageResource(android.R.color.transparent);
                color20.setImageResource(android.R.color.transparent);

                // After this tap, a save writes the text of R.color.color3, not the value read in
                // onCreate.
                strColor = getResources().getString(R.color.color3);
            }
        });
        // Swatch 4. The value taken from R.color.color4 overwrites strColor whatever it held
        // before.
        color4.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                color4.setImageResource(R.drawable.ic_done_black_24dp);
                color2.setImageResource(android.R.color.transparent);
                color3.setImageResource(android.R.color.transparent);
                color1.setImageResource(android.R.color.transparent);
                color5.setImageResource(android.R.color.transparent);
                color6.setImageResource(android.R.color.transparent);
                color7.setImageResource(android.R.color.transparent);
                color8.setImageResource(android.R.color.transparent);
                color9.setImageResource(android.R.color.transparent);
                color10.setImageResource(android.R.color.transparent);
                color11.setImageResource(android.R.color.transparent);
                color12.setImageResource(android.R.color.transparent);
                color13.setImageResource(android.R.color.transparent);
                color14.setImageResource(android.R.color.transparent);
                color15.setImageResource(android.R.color.transparent);
                color16.setImageResource(android.R.color.transparent);
                color17.setImageResource(android.R.color.transparent);
                color18.setImageResource(android.R.color.transparent);
                color19.setImageResource(android.R.color.transparent);
                color20.setImageResource(android.R.color.transparent);

                strColor = getResources().getString(R.color.color4);
            }
        });
        // Swatch 5. Tapping the swatch that is already checked sets the same icon and the same
        // value again; a second tap does not turn the choice off.
        color5.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                color5.setImageResource(R.drawable.ic_done_black_24dp);
                color2.setImageResource(android.R.color.transparent);
                color3.setImageResource(android.R.color.transparent);
                color4.setImageResource(android.R.color.transparent);
                color1.setImageResource(android.R.color.transparent);
                color6.setImageResource(android.R.color.transparent);
                color7.setImageResource(android.R.color.transparent);
                color8.setImageResource(android.R.color.transparent);
                color9.setImageResource(android.R.color.transparent);
                color10.setImageResource(android.R.color.transparent);
                color11.setImageResource(android.R.color.transparent);
                color12.setImageResource(android.R.color.transparent);
                color13.setImageResource(android.R.color.transparent);
                color14.setImageResource(android.R.color.transparent);
                color15.setImageResource(android.R.color.transparent);
                color16.setImageResource(android.R.color.transparent);
                color17.setImageResource(android.R.color.transparent);
                color18.setImageResource(android.R.color.transparent);
                color19.setImageResource(android.R.color.transparent);
                color20.setImageResource(android.R.color.transparent);

                strColor = getResources().getString(R.color.color5);
            }
        });
        // Swatch 6. The cleared list is written out in full here, so adding a swatch means
        // changing the field list, the lookups, the matching chain and all twenty listeners
        // together.
        color6.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                color6.setImageResource(R.drawable.ic_done_black_24dp);
                color2.setImageResource(android.R.color.transparent);
                color3.setImageResource(android.R.color.transparent);
                color4.setImageResource(android.R.color.transparent);
                color5.setImageResource(android.R.color.transparent);
                color1.setImageResource(android.R.color.transparent);
                color7.setImageResource(android.R.color.transparent);
                color8.setImageResource(android.R.color.transparent);
                color9.setImageResource(android.R.color.transparent);
                color10.setImageResource(android.R.color.transparent);
                color11.setImageResource(android.R.color.transparent);
                color12.setImageResource(android.R.color.transparent);
                color13.setImageResource(android.R.color.transparent);
                color14.setImageResource(android.R.color.transparent);
                color15.setImageResource(android.R.color.transparent);
                color16.setImageResource(android.R.color.transparent);
                color17.setImageResource(android.R.color.transparent);
                color18.setImageResource(android.R.color.transparent);
                color19.setImageResource(android.R.color.transparent);
                color20.setImageResource(android.R.color.transparent);

                strColor = getResources().getString(R.color.color6);
            }
        });
        // Swatch 7. For example, tapping swatch 3 and then swatch 7 leaves only color7 checked and
        // strColor holding the text of R.color.color7; the earlier tap leaves nothing behind.
        color7.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                color7.setImageResource(R.drawable.ic_done_black_24dp);
                color2.setImageResource(android.R.color.transparent);
                color3.setImageResource(android.R.color.transparent);
                color4.setImageResource(android.R.color.transparent);
                color5.setImageResource(android.R.color.transparent);
                color6.setImageResource(android.R.color.transparent);
                color1.setImageResource(android.R.color.transparent);
                color8.setImageResource(android.R.color.transparent);
                color9.setImageResource(android.R.color.transparent);
                color10.setImageResource(android.R.color.transparent);
                color11.setImageResource(android.R.color.transparent);
                color12.setImageResource(android.R.color.transparent);
                color13.setImageResource(android.R.color.transparent);
                color14.setImageResource(android.R.color.transparent);
                color15.setImageResource(android.R.color.transparent);
                color16.setImageResource(android.R.color.transparent);
                color17.setImageResource(android.R.color.transparent);
                color18.setImageResource(android.R.color.transparent);
                color19.setImageResource(android.R.color.transparent);
                color20.setImageResource(android.R.color.transparent);

                strColor = getResources().getString(R.color.color7);
            }
        });
        // Swatch 8. It has the same clearing and the same single assignment, with its value from
        // R.color.color8.
        color8.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                color8.setImageResource(R.drawable.ic_done_black_24dp);
                color2.setImageResource(android.R.color.transparent);
                color3.setImageResource(android.R.color.transparent);
                color4.setImageResource(android.R.color.transparent);
                color5.setImageResource(android.R.color.transparent);
                color6.setImageResource(android.R.color.transparent);
                color7.setImageResource(android.R.color.transparent);
                color1.setImageResource(android.R.color.transparent);
                color9.setImageResource(android.R.color.transparent);
                color10.setImageResource(android.R.color.transparent);
                color11.setImageResource(android.R.color.transparent);
                color12.setImageResource(android.R.color.transparent);
                color13.setImageResource(android.R.color.transparent);
                color14.setImageResource(android.R.color.transparent);
                color15.setImageResource(android.R.color.transparent);
                color16.setImageResource(android.R.color.transparent);
                color17.setImageResource(android.R.color.transparent);
                color18.setImageResource(android.R.color.transparent);
                color19.setImageResource(android.R.color.transparent);
                color20.setImageResource(android.R.color.transparent);

                strColor = getResources().getString(R.color.color8);
            }
        });
        // Swatch 9. Like the others, it only changes views and strColor, so leaving with btnBack
        // after tapping it changes nothing stored.
        color9.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                color9.setImageResource(R.drawable.ic_done_black_24dp);
                color2.setImageResource(android.R.color.transparent);
                color3.setImageResource(android.R.color.transparent);
                color4.setImageResource(android.R.color.transparent);
                color5.setImageResource(android.R.color.transparent);
                color6.setImageResource(android.R.color.transparent);
                color7.setImageResource(android.R.color.transparent);
                color8.setImageResource(android.R.color.transparent);
                color1.setImageResource(android.R.color.transparent);
                color10.setImageResource(android.R.color.transparent);
                color11.setImageResource(android.R.color.transparent);
                color12.setImageResource(android.R.color.transparent);
                color13.setImageResource(android.R.color.transparent);
                color14.setImageResource(android.R.color.transparent);
                color15.setImageResource(android.R.color.transparent);
                color16.setImageResource(android.R.color.transparent);
                color17.setImageResource(android.R.color.transparent);
                color18.setImageResource(android.R.color.transparent);
                color19.setImageResource(android.R.color.transparent);
                color20.setImageResource(android.R.color.transparent);

                strColor = getResources().getString(R.color.color9);
            }
        });
        // Swatch 10. Its cleared list runs color2 to color9, then color1 in place of color10, then
        // color11 to color20.
        color10.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                color10.setImageResource(R.drawable.ic_done_black_24dp);
                color2.setImageResource(android.R.color.transparent);
                color3.setImageResource(android.R.color.transparent);
                color4.setImageResource(android.R.color.transparent);
                color5.setImageResource(android.R.color.transparent);
                color6.setImageResource(android.R.color.transparent);
                color7.setImageResource(android.R.color.transparent);
                color8.setImageResource(android.R.color.transparent);
                color9.setImageResource(android.R.color.transparent);
                color1.setImageResource(android.R.color.transparent);
                color11.setImageResource(android.R.color.transparent);
                color12.setImageResource(android.R.color.transparent);
                color13.setImageResource(android.R.color.transparent);
                color14.setImageResource(android.R.color.transparent);
                color15.setImageResource(android.R.color.transparent);
                color16.setImageResource(android.R.color.transparent);
                color17.setImageResource(android.R.color.transparent);
                color18.setImageResource(android.R.color.transparent);
                color19.setImageResource(android.R.color.transparent);
                color20.setImageResource(android.R.color.transparent);

                strColor = getResources().getString(R.color.color10);
            }
        });
        // Swatch 11. The value it stores is whatever text the resource gives back, and the
        // matching chain tests that text case-insensitively on the next visit.
        color11.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                color11.setImageResource(R.drawable.ic_done_black_24dp);
                color2.setImageResource(android.R.color.transparent);
                color3.setImageResource(android.R.color.transparent);
                color4.setImageResource(android.R.color.transparent);
                color5.setImageResource(android.R.color.transparent);
                color6.setImageResource(android.R.color.transparent);
                color7.setImageResource(android.R.color.transparent);
                color8.setImageResource(android.R.color.transparent);
                color9.setImageResource(android.R.color.transparent);
                color10.setImageResource(android.R.color.transparent);
                color1.setImageResource(android.R.color.transparent);
                color12.setImageResource(android.R.color.transparent);
                color13.setImageResource(android.R.color.transparent);
                color14.setImageResource(android.R.color.transparent);
                color15.setImageResource(android.R.color.transparent);
                color16.setImageResource(android.R.color.transparent);
                color17.setImageResource(android.R.color.transparent);
                color18.setImageResource(android.R.color.transparent);
                color19.setImageResource(android.R.color.transparent);
                color20.setImageResource(android.R.color.transparent);

                strColor = getResources().getString(R.color.color11);
            }
        });
        // Swatch 12. The check moves here from whichever swatch had it, including one checked from
        // the stored value in onCreate.
        color12.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                color12.setImageResource(R.drawable.ic_done_black_24dp);
                color2.setImageResource(android.R.color.transparent);
                color3.setImageResource(android.R.color.transparent);
                color4.setImageResource(android.R.color.transparent);
                color5.setImageResource(android.R.color.transparent);
                color6.setImageResource(android.R.color.transparent);
                color7.setImageResource(android.R.color.transparent);
                color8.setImageResource(android.R.color.transparent);
                color9.setImageResource(android.R.color.transparent);
                color10.setImageResource(android.R.color.transparent);
                color11.setImageResource(android.R.color.transparent);
                color1.setImageResource(android.R.color.transparent);
                color13.setImageResource(android.R.color.transparent);
                color14.setImageResource(android.R.color.transparent);
                color15.setImageResource(android.R.color.transparent);
                color16.setImageResource(android.R.color.transparent);
                color17.setImageResource(android.R.color.transparent);
                color18.setImageResource(android.R.color.transparent);
                color19.setImageResource(android.R.color.transparent);
                color20.setImageResource(android.R.color.transparent);

                strColor = getResources().getString(R.color.color12);
            }
        });
        // Swatch 13. It follows the same pattern, and the cleared list again has color1 in its own
        // index slot.
        color13.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                color13.setImageResource(R.drawable.ic_done_black_24dp);
                color2.setImageResource(android.R.color.transparent);
                color3.setImageResource(android.R.color.transparent);
                color4.setImageResource(android.R.color.transparent);
                color5.setImageResource(android.R.color.transparent);
                color6.setImageResource(android.R.color.transparent);
                color7.setImageResource(android.R.color.transparent);
                color8.setImageResource(android.R.color.transparent);
                color9.setImageResource(android.R.color.transparent);
                color10.setImageResource(android.R.color.transparent);
                color11.setImageResource(android.R.color.transparent);
                color12.setImageResource(android.R.color.transparent);
                color1.setImageResource(android.R.color.transparent);
                color14.setImageResource(android.R.color.transparent);
                color15.setImageResource(android.R.color.transparent);
                color16.setImageResource(android.R.color.transparent);
                color17.setImageResource(android.R.color.transparent);
                color18.setImageResource(android.R.color.transparent);
                color19.setImageResource(android.R.color.transparent);
                color20.setImageResource(android.R.color.transparent);

                strColor = getResources().getString(R.color.color13);
            }
        });
        // Swatch 14. Any number of taps before saving leaves just the last one in strColor.
        color14.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                color14.setImageResource(R.drawable.ic_done_black_24dp);
                color2.setImageResource(android.R.color.transparent);
                color3.setImageResource(android.R.color.transparent);
                color4.setImageResource(android.R.color.transparent);
                color5.setImageResource(android.R.color.transparent);
                color6.setImageResource(android.R.color.transparent);
                color7.setImageResource(android.R.color.transparent);
                color8.setImageResource(android.R.color.transparent);
                color9.setImageResource(android.R.color.transparent);
                color10.setImageResource(android.R.color.transparent);
                color11.setImageResource(android.R.color.transparent);
                color12.setImageResource(android.R.color.transparent);
                color13.setImageResource(android.R.color.transparent);
                color1.setImageResource(android.R.color.transparent);
                color15.setImageResource(android.R.color.transparent);
                color16.setImageResource(android.R.color.transparent);
                color17.setImageResource(android.R.color.transparent);
                color18.setImageResource(android.R.color.transparent);
                color19.setImageResource(android.R.color.transparent);
                color20.setImageResource(android.R.color.transparent);

                strColor = getResources().getString(R.color.color14);
            }
        });
        // Swatch 15. It touches no database state; the shared sql handle is not used in any swatch
        // listener.
        color15.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                color15.setImageResource(R.drawable.ic_done_black_24dp);
                color2.setImageResource(android.R.color.transparent);
                color3.setImageResource(android.R.color.transparent);
                color4.setImageResource(android.R.color.transparent);
                color5.setImageResource(android.R.color.transparent);
                color6.setImageResource(android.R.color.transparent);
                color7.setImageResource(android.R.color.transparent);
                color8.setImageResource(android.R.color.transparent);
                color9.setImageResource(android.R.color.transparent);
                color10.setImageResource(android.R.color.transparent);
                color11.setImageResource(android.R.color.transparent);
                color12.setImageResource(android.R.color.transparent);
                color13.setImageResource(android.R.color.transparent);
                color14.setImageResource(android.R.color.transparent);
                color1.setImageResource(android.R.color.transparent);
                color16.setImageResource(android.R.color.transparent);
                color17.setImageResource(android.R.color.transparent);
                color18.setImageResource(android.R.color.transparent);
                color19.setImageResource(android.R.color.transparent);
                color20.setImageResource(android.R.color.transparent);

                strColor = getResources().getString(R.color.color15);
            }
        });
        // Swatch 16. It follows the same pattern, with its value taken from R.color.color16.
        color16.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                color16.setImageResource(R.drawable.ic_done_black_24dp);
                color2.setImageResource(android.R.color.transparent);
                color3.setImageResource(android.R.color.transparent);
                color4.setImageResource(android.R.color.transparent);
                color5.setImageResource(android.R.color.transparent);
                color6.setImageResource(android.R.color.transparent);
                color7.setImageResource(android.R.color.transparent);
                color8.setImageResource(android.R.color.transparent);
                color9.setImageResource(android.R.color.transparent);
                color10.setImageResource(android.R.color.transparent);
                color11.setImageResource(android.R.color.transparent);
                color12.setImageResource(android.R.color.transparent);
                color13.setImageResource(android.R.color.transparent);
                color14.setImageResource(android.R.color.transparent);
                color15.setImageResource(android.R.color.transparent);
                color1.setImageResource(android.R.color.transparent);
                color17.setImageResource(android.R.color.transparent);
                color18.setImageResource(android.R.color.transparent);
                color19.setImageResource(android.R.color.transparent);
                color20.setImageResource(android.R.color.transparent);

                strColor = getResources().getString(R.color.color16);
            }
        });
        // Swatch 17. Its cleared list covers color1 to color16 and then color18 to color20.
        color17.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                color17.setImageResource(R.drawable.ic_done_black_24dp);
                color2.setImageResource(android.R.color.transparent);
                color3.setImageResource(android.R.color.transparent);
                color4.setImageResource(android.R.color.transparent);
                color5.setImageResource(android.R.color.transparent);
                color6.setImageResource(android.R.color.transparent);
                color7.setImageResource(android.R.color.transparent);
                color8.setImageResource(android.R.color.transparent);
                color9.setImageResource(android.R.color.transparent);
                color10.setImageResource(android.R.color.transparent);
                color11.setImageResource(android.R.color.transparent);
                color12.setImageResource(android.R.color.transparent);
                color13.setImageResource(android.R.color.transparent);
                color14.setImageResource(android.R.color.transparent);
                color15.setImageResource(android.R.color.transparent);
                color16.setImageResource(android.R.color.transparent);
                color1.setImageResource(android.R.color.transparent);
                color18.setImageResource(android.R.color.transparent);
                color19.setImageResource(android.R.color.transparent);
                color20.setImageResource(android.R.color.transparent);

                strColor = getResources().getString(R.color.color17);
            }
        });
        // Swatch 18. The check icon and strColor are both set in this one handler, so they stay in
        // step for every tap.
        color18.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                color18.setImageResource(R.drawable.ic_done_black_24dp);
                color2.setImageResource(android.R.color.transparent);
                color3.setImageResource(android.R.color.transparent);
                color4.setImageResource(android.R.color.transparent);
                color5.setImageResource(android.R.color.transparent);
                color6.setImageResource(android.R.color.transparent);
                color7.setImageResource(android.R.color.transparent);
                color8.setImageResource(android.R.color.transparent);
                color9.setImageResource(android.R.color.transparent);
                color10.setImageResource(android.R.color.transparent);
                color11.setImageResource(android.R.color.transparent);
                color12.setImageResource(android.R.color.transparent);
                color13.setImageResource(android.R.color.transparent);
                color14.setImageResource(android.R.color.transparent);
                color15.setImageResource(android.R.color.transparent);
                color16.setImageResource(android.R.color.transparent);
                color17.setImageResource(android.R.color.transparent);
                color1.setImageResource(android.R.color.transparent);
                color19.setImageResource(android.R.color.transparent);
                color20.setImageResource(android.R.color.transparent);

                strColor = getResources().getString(R.color.color18);
            }
        });
        // Swatch 19. It follows the same pattern, and only color19 is absent from its cleared
        // list.
        color19.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                color19.setImageResource(R.drawable.ic_done_black_24dp);
                color2.setImageResource(android.R.color.transparent);
                color3.setImageResource(android.R.color.transparent);
                color4.setImageResource(android.R.color.transparent);
                color5.setImageResource(android.R.color.transparent);
                color6.setImageResource(android.R.color.transparent);
                color7.setImageResource(android.R.color.transparent);
                color8.setImageResource(android.R.color.transparent);
                color9.setImageResource(android.R.color.transparent);
                color10.setImageResource(android.R.color.transparent);
                color11.setImageResource(android.R.color.transparent);
                color12.setImageResource(android.R.color.transparent);
                color13.setImageResource(android.R.color.transparent);
                color14.setImageResource(android.R.color.transparent);
                color15.setImageResource(android.R.color.transparent);
                color16.setImageResource(android.R.color.transparent);
                color17.setImageResource(android.R.color.transparent);
                color18.setImageResource(android.R.color.transparent);
                color1.setImageResource(android.R.color.transparent);
                color20.setImageResource(android.R.color.transparent);

                strColor = getResources().getString(R.color.color19);
            }
        });
        // Swatch 20, the last listener. After it, btnAdd is the only code that reads strColor.
        color20.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                color20.setImageResource(R.drawable.ic_done_black_24dp);
                color2.setImageResource(android.R.color.transparent);
                color3.setImageResource(android.R.color.transparent);
                color4.setImageResource(android.R.color.transparent);
                color5.setImageResource(android.R.color.transparent);
                color6.setImageResource(android.R.color.transparent);
                color7.setImageResource(android.R.color.transparent);
                color8.setImageResource(android.R.color.transparent);
                color9.setImageResource(android.R.color.transparent);
                color10.setImageResource(android.R.color.transparent);
                color11.setImageResource(android.R.color.transparent);
                color12.setImageResource(android.R.color.transparent);
                color13.setImageResource(android.R.color.transparent);
                color14.setImageResource(android.R.color.transparent);
                color15.setImageResource(android.R.color.transparent);
                color16.setImageResource(android.R.color.transparent);
                color17.setImageResource(android.R.color.transparent);
                color18.setImageResource(android.R.color.transparent);
                color19.setImageResource(android.R.color.transparent);
                color1.setImageResource(android.R.color.transparent);

                // A save right after this tap writes the text of R.color.color20 into background.
                strColor = getResources().getString(R.color.color20);
            }
        });

        // Saving needs a non-empty title. The length test counts every character, so a title made
        // only of spaces still passes and is stored as typed.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtTitle.getText().toString().length()>0){
                    // Both columns are written on every save, even if only one changed. The
                    // background is either the value read in onCreate or the last swatch tapped.
                    ContentValues values = new ContentValues();
                    values.put("title", edtTitle.getText().toString());
                    values.put("background", strColor);
                    // Only rows whose id equals catID are changed. If that row no longer exists,
                    // no row changes and the screen still moves on.
                    sql.update("pajoohesh", values,"id ="+ catID, null);
                    // NEW_TASK together with CLEAR_TASK removes every activity in the current
                    // task, so MainActivity starts as the new root and Back cannot return here.
                    // The pagerFirst extra of 1 is handed to MainActivity.
                    startActivity(new Intent(EditPajooheshActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("pagerFirst",1));
                    // Ends this instance, which leads to onDestroy and the closing of sql.
                    finish();
                }else {
                    // When the title is empty, a long toast appears and neither the table nor the
                    // screen changes.
                    Toast.makeText(EditPajooheshActivity.this, "عنوان نمیتواند خالی باشد", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Leaves without writing anything. A typed title or a tapped swatch is dropped, because
        // only btnAdd copies them into the table.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This returns to whatever screen is below in the task, with the stored row
                // unchanged.
                finish();
            }
        });
       // The delete runs as soon as the button is tapped; there is no confirmation step.
       btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row itself goes first, then every relation2 row whose category_id equals
                // catID. These are two separate statements with no transaction around them, and
                // both use the same catID.
                sql.delete("pajoohesh", "id ="+ catID, null);
                sql.delete("relation2", "category_id ="+ catID, null);
                // This is the same cleared-task restart as after saving, so Back from MainActivity
                // cannot reopen the deleted row.
                startActivity(new Intent(EditPajooheshActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("pagerFirst",1));
                // Ends this instance after the restart is requested, so onDestroy closes the
                // handle the deletes used.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The handle opened in onCreate is closed here, whichever way the screen is left.
        sql.close();
        super.onDestroy();
    }
}
