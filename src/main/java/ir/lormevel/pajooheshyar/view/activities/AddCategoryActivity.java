/*
 * Lets the user create a category by typing a title and picking one of twenty color swatches, then
 * stores both as one row in the "category" table of a local SQLite database. onCreate styles the
 * window, forces a right-to-left layout, opens one writable database handle, finds the views and
 * gives every swatch its own click listener. Each swatch listener marks its own swatch with a
 * check image, clears the other nineteen and writes that swatch's color text into strColor, which
 * is the state the swatches share with the add button. The add button inserts only when the title
 * and strColor are both non-empty, then finishes the screen. onDestroy closes the handle that
 * onCreate opened.
 */
package ir.lormevel.pajooheshyar.view.activities;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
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
 * Screen for adding one category. Each instance builds its own database handle and starts with no
 * color chosen, so no selection carries over from an earlier visit to this screen.
 */
public class AddCategoryActivity extends AppCompatActivity {

    /**
     * Source of the category title. Its text is read twice when the add button is tapped: once for
     * the emptiness check and once for the stored value.
     */
    EditText edtTitle;
    ImageView btnBack;
    /**
     * Runs the guarded insert. The back image only finishes the screen and saves nothing.
     */
    Button btnAdd;
    /**
     * Built in onCreate from the file name "db.sqlite", the number 1 and this activity. In this
     * class it is only passed to the DatabaseHelper constructor.
     */
    Config config;
    /**
     * Shared by the add listener and onDestroy. It is assigned once in onCreate and never
     * reassigned, so the insert and the close act on the same handle.
     */
    SQLiteDatabase sql;
    /**
     * The twenty swatches, color1 to color20. At most one shows the check image at a time, because
     * each listener sets its own image and clears all nineteen others. Before the first tap none
     * is checked.
     */
    ImageView color1;
    ImageView color2;
    ImageView color3;
    ImageView color4;
    ImageView color5;
    ImageView color6;
    ImageView color7;
    ImageView color8;
    ImageView color9;
    ImageView color10;
    ImageView color11;
    ImageView color12;
    ImageView color13;
    ImageView color14;
    ImageView color15;
    ImageView color16;
    ImageView color17;
    ImageView color18;
    ImageView color19;
    ImageView color20;
    /**
     * Text of the chosen swatch's color resource. It starts empty, and the add button reads an
     * empty value as "no color chosen". Each swatch tap overwrites it, so only the last tap before
     * adding counts.
     */
    String strColor = "";

    /**
     * attachBaseContext runs before onCreate. Wrapping the base context here puts the Calligraphy
     * wrapper in place before setContentView inflates the layout.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The order of steps matters. The layout must be set before any findViewById call. sql must be
     * assigned before a listener can use it, and that holds because click listeners only fire
     * after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_category);

        // Clearing the translucent status flag and asking the window to draw system bar
        // backgrounds are both needed for the status bar color set below to appear.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21. Older devices skip this one call and keep
        // their default status bar, while the rest of onCreate runs the same.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        // force rtl
        Configuration configuration = getResources().getConfiguration();
        // The layout direction is taken from the "fa" locale, which makes it right-to-left
        // whatever the device language is. Only the direction is set on the configuration object,
        // not its locale.
        configuration.setLayoutDirection(new Locale("fa"));
        // Writing the changed configuration back to the resources applies the right-to-left
        // direction to views inflated from these resources.
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        // db
        config = new Config("db.sqlite", 1, AddCategoryActivity.this);
        // The helper is a local variable. Once the writable handle has been taken below, only the
        // sql field keeps the database reachable for the rest of the screen's life.
        DatabaseHelper db = new DatabaseHelper(config);
        // createDatabase is called before the handle is opened, so getWritableDatabase runs after
        // whatever createDatabase has done.
        try {
            db.createDatabase();
        } catch (IOException e) {
            // An IOException here is only printed. onCreate still goes on to open the handle and
            // build the screen.
            e.printStackTrace();
        }
        // One writable handle is opened for the screen's lifetime. The add button uses it, and
        // onDestroy closes it.
        sql = db.getWritableDatabase();

        // Each of these ids must exist in activity_add_category. A missing one leaves its field
        // null, and the setOnClickListener call on it below then throws.
        edtTitle = (EditText) findViewById(R.id.edtTitle);
        btnBack = (ImageView) findViewById(R.id.btnBack);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        // All twenty swatches must be found before any listener runs, because every swatch
        // listener sets the image on all twenty fields.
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

        // Every swatch listener follows this pattern: check its own swatch, clear the other
        // nineteen, then store its own color text. For example, tapping color1 while color5 is
        // chosen clears color5, checks color1 and replaces strColor with color1's text.
        color1.setOnClickListener(new View.OnClickListener() {
            // getString is given a color id rather than a string id. This annotation turns off the
            // lint check that would flag that mismatch. The same annotation appears on all twenty
            // swatch listeners.
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
                // The check image marks the current choice. It is the only visible sign of which
                // color strColor holds.
                color1.setImageResource(R.drawable.ic_done_black_24dp);
                // Setting the transparent resource removes any earlier check. This is what stops
                // two swatches from being marked after the user taps a second one.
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

                // Reads the color resource as text. That text, not the resource id, is what the
                // add button later stores in the background column.
                strColor = getResources().getString(R.color.color1);
            }
        });

        // color2 follows the same steps. Tapping it again while it is already chosen sets the same
        // check image and writes the same text, so repeated taps change nothing.
        color2.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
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

                // This replaces any earlier choice. The add listener reads strColor only at the
                // moment it is tapped, so the latest swatch wins.
                strColor = getResources().getString(R.color.color2);
            }
        });

        // color3 clears the other swatches in a different order than color1's listener does. All
        // nineteen are still cleared before the listener returns, so the end state is the same.
        color3.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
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

                // From here strColor holds color3's text, and the color half of the add button's
                // check passes.
                strColor = getResources().getString(R.color.color3);
            }
        });

        // color4: the choice lives only in the field and the images. Nothing reaches the database
        // until the add button is tapped.
        color4.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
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

        // color5: the listener runs on the UI thread, so the image changes and the new strColor
        // value are complete before any add tap is handled.
        color5.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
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

        // color6 uses the same check-and-clear steps. A new swatch would need a field, a
        // findViewById call, its own listener, and a clearing line added to each of the other
        // listeners.
        color6.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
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

        // color7: worked case. With color3 chosen, tapping color7 clears color3, checks color7 and
        // changes strColor from color3's text to color7's text.
        color7.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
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

        // color8 uses the same pattern. Its listener refers to all twenty fields, so each of them
        // must already be assigned above.
        color8.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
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

        // color9: the stored value comes from the color9 color resource. Changing that resource
        // changes what new categories store from this swatch.
        color9.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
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

        // color10 follows the same steps. Rows inserted earlier keep the text they were saved
        // with, even if the resource later changes.
        color10.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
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

        // color11 uses the same pattern. Its clearing list skips only color11 itself, so all
        // nineteen others end up transparent.
        color11.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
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

        // color12 follows the same steps. The choice is not kept across a configuration change
        // that recreates the activity, because strColor starts empty again in the new instance.
        color12.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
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

        // color13: same check-and-clear steps, then strColor takes color13's text.
        color13.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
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

        // color14 follows the same pattern. Tapping it after an add attempt that failed the check
        // keeps the typed title and only changes the color.
        color14.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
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

        // color15: same steps as the other swatches, with the check image set on color15.
        color15.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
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

        // color16 follows the same pattern. A tap on any other swatch afterwards clears this one's
        // check the same way.
        color16.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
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

        // color17: same check-and-clear steps, then strColor takes color17's text.
        color17.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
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

        // color18 uses the same pattern, and its clearing list covers color1 to color17, color19
        // and color20.
        color18.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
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

        // color19: same steps, setting the check on color19 and storing its color text.
        color19.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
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

        // color20 is the last swatch. Its clearing list ends with color1, and it stores color20's
        // text like the others.
        color20.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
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

                strColor = getResources().getString(R.color.color20);
            }
        });

        // Checks the input, inserts one row, then leaves the screen. If the check fails, the
        // screen stays open with the typed title and the chosen swatch unchanged.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap before the screen is gone saves nothing more.
                if (isFinishing()) {
                    return;
                }
                // Both tests only check length. A title made only of spaces passes, and strColor
                // is non-empty only after some swatch has been tapped. For example, the title
                // "Math" with no swatch tapped gives lengths 4 and 0, so the toast is shown
                // instead.
                if(edtTitle.getText().toString().length() > 0 && strColor.length() > 0){
                    // The keys must match the column names title and background in the category
                    // table.
                    ContentValues row = new ContentValues();
                    // The title is stored exactly as typed, with no trimming.
                    row.put("title", edtTitle.getText().toString());
                    row.put("background", strColor);
                    // SQLiteDatabase.insert returns the new row id, or -1 on error. The value is
                    // not read here, so finish runs either way.
                    sql.insert("category", null, row);
                    // Finishing here returns to the previous screen.
                    finish();
                }else{
                    // A fixed Persian message shown when the title or the color is missing.
                    // Nothing is cleared, so the user can fill in the missing part and tap again.
                    Toast.makeText(AddCategoryActivity.this, "نوشتن عنوان و انتخاب رنگ الزامیست", Toast.LENGTH_LONG).show();
                }
            }
        });

        // onclick
        btnBack.setOnClickListener(new View.OnClickListener() {
            // Leaves the screen without inserting anything. The typed title and the chosen swatch
            // are lost with the activity.
            @Override
            public void onClick(View view) {
                // Closing this screen this way also leads to onDestroy, which closes the database
                // handle.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The handle opened in onCreate is closed here, whichever way the screen is left.
        sql.close();
        // The handle is closed before the superclass teardown runs.
        super.onDestroy();
    }
}
