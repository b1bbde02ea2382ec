/*
 * Lets the user add a row to the pajoohesh table from a form with a title field and twenty color
 * swatches. onCreate opens one writable SQLite handle into sql and then attaches every listener,
 * so the handle exists before any tap can reach it. Each swatch listener puts the check drawable
 * on its own view, clears the other nineteen, and stores the text of its matching color resource
 * in strColor, which keeps the visible check and the stored color in step. The add handler
 * validates both inputs, inserts one row through sql and replaces the whole task with
 * MainActivity. The back button only finishes, and onDestroy closes the handle.
 */
package ir.lormevel.pajooheshyar.view.activities;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
 * Its fields are assigned in onCreate and then read by the click listeners and onDestroy, so
 * nothing in this class is usable before onCreate has run.
 */
public class AddPajooheshActivity extends AppCompatActivity {
    /**
     * Title input; the add handler reads its text twice, once for the emptiness check and once for
     * the value it inserts.
     */
    EditText edtTitle;
    /**
     * Twenty palette swatches, with btnBack declared in the same ImageView list. A swatch's image
     * is only ever set to either the check drawable or a transparent color, and which one it shows
     * is the on-screen record of the current choice.
     */
    ImageView
            color1, color2, color3, color4, color5,
            color6, color7, color8, color9, color10,
            color11, color12, color13, color14, color15,
            color16, color17, color18, color19, color20, btnBack;

    /**
     * Starts validation and the insert; its listener is attached last in onCreate.
     */
    Button btnAdd;
    /**
     * The chosen color as the text of a color resource. It starts empty, and the add handler
     * treats empty as no color chosen, so a title alone cannot be saved. Once a swatch is tapped
     * this class never empties it again; later taps only overwrite it.
     */
    String strColor = "";

    /**
     * Carries the database name db.sqlite and version 1 to the helper; in this class only onCreate
     * reads it.
     */
    Config config;

    /**
     * Opened once in onCreate and reused by the save handler. onDestroy closes it.
     */
    SQLiteDatabase sql;

    /**
     * Runs before onCreate, so by the time the layout is inflated the activity's base context is
     * already the Calligraphy wrapper.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapping has to happen here rather than in onCreate, because a ContextWrapper
        // accepts its base context only once, and that happens before any window or view exists.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Sets up the window, the layout direction, the database handle and all listeners. The order
     * matters: setContentView must come before the findViewById calls, and sql is assigned before
     * any listener is attached, so no click can see it unset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout that holds edtTitle, btnBack, btnAdd and color1 to color20; each
        // findViewById below depends on it.
        setContentView(R.layout.activity_add_pajoohesh);
        Window window = getWindow();
        // Clearing the translucent-status flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
        // the window paint the status bar itself, which is what gives setStatusBarColor a visible
        // effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21; on older devices the bar keeps its default
        // color, and the two flag calls are the only window changes made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // ContextCompat.getColor resolves colorPrimaryDark to a packed int on every API level.
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        // Sets the resources' layout direction from the fa locale, which is right-to-left,
        // whatever the device language. updateConfiguration then writes the changed Configuration
        // back to this activity's Resources.
        Configuration configuration = getResources().getConfiguration();
        configuration.setLayoutDirection(new Locale("fa"));
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        // Describes the database file db.sqlite at version 1, tied to this activity's context.
        config = new Config("db.sqlite", 1, AddPajooheshActivity.this);
        // A new helper is built on each onCreate, so each instance of this activity gets its own
        // handle in sql.
        DatabaseHelper helper = new DatabaseHelper(config);
        // If createDatabase throws IOException, the stack trace is printed and onCreate still goes
        // on to getWritableDatabase rather than stopping.
        try {
            helper.createDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The add listener uses this handle and onDestroy closes it; no other code in this class
        // opens a database.
        sql = helper.getWritableDatabase();

        // findViewById returns null if called before setContentView, which is why these lookups
        // come after it.
        edtTitle = findViewById(R.id.edtTitle);
        btnBack = findViewById(R.id.btnBack);
        btnAdd = findViewById(R.id.btnAdd);
        // Fields color1 to color20 are bound to the ids with the same number. The listeners depend
        // on this one-to-one match, because the listener on colorN stores R.color.colorN.
        color1 = findViewById(R.id.color1);
        color2 = findViewById(R.id.color2);
        color3 = findViewById(R.id.color3);
        color4 = findViewById(R.id.color4);
        color5 = findViewById(R.id.color5);
        color6 = findViewById(R.id.color6);
        color7 = findViewById(R.id.color7);
        color8 = findViewById(R.id.color8);
        color9 = findViewById(R.id.color9);
        color10 = findViewById(R.id.color10);
        color11 = findViewById(R.id.color11);
        color12 = findViewById(R.id.color12);
        color13 = findViewById(R.id.color13);
        color14 = findViewById(R.id.color14);
        color15 = findViewById(R.id.color15);
        color16 = findViewById(R.id.color16);
        color17 = findViewById(R.id.color17);
        color18 = findViewById(R.id.color18);
        color19 = findViewById(R.id.color19);
        color20 = findViewById(R.id.color20);



        // Each of the twenty listeners below repeats the same three steps for its own swatch:
        // check the tapped view, set the nineteen others to transparent, then store the matching
        // color text. Only the order of the clearing calls differs between them, and that has no
        // effect, because all the calls run in one main-thread callback and nothing is drawn
        // partway through.
        color1.setOnClickListener(new View.OnClickListener() {
            // getString is passed an R.color id, which Android lint reports as the wrong resource
            // type; the annotation silences that report for this method only.
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
                // Example: tapping color1 after color5 moves the check from color5 to color1 and
                // replaces the color5 text in strColor with the color1 text.
                color1.setImageResource(R.drawable.ic_done_black_24dp);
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
                // getString on a color resource returns that color's value as text. That text, not
                // the int id, is what the add handler writes to the background column.
                strColor = getResources().getString(R.color.color1);
            }
        });
        // Same pattern for color2, with color1 cleared in the slot where color2 would otherwise
        // be.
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
                // Tapping color2 twice in a row leaves the check and strColor as they were, since
                // both writes repeat the same values.
                strColor = getResources().getString(R.color.color2);
            }
        });
        // Handler for color3; clearing color2 before color1 makes no visible difference.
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
                // The value is overwritten, never appended: after color3 and then color9 are
                // tapped, strColor holds only the color9 text.
                strColor = getResources().getString(R.color.color3);
            }
        });
        // Handler for color4; color1 is cleared third, and the result is still that color4 is the
        // only checked swatch.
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
                // If no other swatch is tapped after this one, this is the value the add handler
                // writes to background.
                strColor = getResources().getString(R.color.color4);
            }
        });
        // Handler for color5. Adding a twenty-first swatch would need a new field, a new handler
        // and one more transparent call in each of the twenty existing handlers; without that last
        // step the new check mark would not be cleared when another swatch is tapped.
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
                // The R.color resource read here has to match the swatch index, or the stored
                // color and the checked view would disagree.
                strColor = getResources().getString(R.color.color5);
            }
        });
        // Handler for color6. It runs entirely on the main thread, so the add handler never reads
        // strColor partway through these updates.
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
                // strColor names color6 until another swatch is tapped.
                strColor = getResources().getString(R.color.color6);
            }
        });
        // Handler for color7: the tapped view gets ic_done_black_24dp, and color1 takes the sixth
        // clearing slot.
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
                // Worked case: tap color7, type a title and tap add; the inserted background is
                // the color7 resource text.
                strColor = getResources().getString(R.color.color7);
            }
        });
        // Handler for color8. The tap is matched to a swatch by the field the listener is attached
        // to; the view argument is not read.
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
                // Reading the resource at tap time, rather than once in onCreate, means it
                // resolves against the current resources configuration.
                strColor = getResources().getString(R.color.color8);
            }
        });
        // Handler for color9. Tapping it again after another swatch puts the check back, because
        // each handler resets all the other swatches.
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
                // Only the last tapped swatch counts; earlier choices leave no trace in strColor.
                strColor = getResources().getString(R.color.color9);
            }
        });
        // Handler for color10; its clearing calls run color2 to color9, then color1, then color11
        // to color20.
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
                // After this assignment the condition strColor.length() > 0 in the add handler
                // holds.
                strColor = getResources().getString(R.color.color10);
            }
        });
        // Handler for color11; the same clear-then-store pattern, with color1 in the tenth
        // clearing slot.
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
                // strColor switches to the color11 text whatever swatch was chosen before.
                strColor = getResources().getString(R.color.color11);
            }
        });
        // Handler for color12. The check drawable goes on first, but because the clearing calls
        // skip color12, that image is not overwritten later in the handler.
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
                // Example: tapping color12 and then color12 again stores the same color12 text
                // both times.
                strColor = getResources().getString(R.color.color12);
            }
        });
        // Handler for color13, with color1 cleared in the twelfth slot.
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
                // The stored text becomes the color13 value and replaces the previous choice.
                strColor = getResources().getString(R.color.color13);
            }
        });
        // Handler for color14; the visible result is the same as for the others: one check mark,
        // on color14.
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
                // From here until the next swatch tap, a save writes the color14 value.
                strColor = getResources().getString(R.color.color14);
            }
        });
        // Handler for color15. None of these handlers touches edtTitle, so picking a color never
        // changes the typed title.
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
                // The title and the color are kept separately: strColor changes here, while the
                // title field stays as it was.
                strColor = getResources().getString(R.color.color15);
            }
        });
        // Handler for color16, clearing color1 in the fifteenth slot.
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
                // Tapping color16 after color2, for example, leaves the color16 text in strColor
                // and only color16 checked.
                strColor = getResources().getString(R.color.color16);
            }
        });
        // Handler for color17; the order of the clearing calls is irrelevant to the outcome.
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
                // Only this line changes data that the save path reads; everything above it is
                // visual.
                strColor = getResources().getString(R.color.color17);
            }
        });
        // Handler for color18, with color1 cleared in the seventeenth slot.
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
                // strColor now holds the color18 value.
                strColor = getResources().getString(R.color.color18);

            }
        });
        // Handler for color19; color1 is cleared in the eighteenth slot, just before color20.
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
                // Assignment is last, so strColor changes only after the swatch images have been
                // updated.
                strColor = getResources().getString(R.color.color19);
            }
        });
        // Handler for color20, the last swatch; it clears color2 to color19 and then color1.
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
                // After this, the add handler writes the color20 text if a title is present.
                strColor = getResources().getString(R.color.color20);
            }
        });
        // Validates the form, inserts one row and leaves for MainActivity. It reads edtTitle and
        // strColor at tap time, so the swatch tapped last is the one saved.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap before the screen is gone saves nothing more.
                if (isFinishing()) {
                    return;
                }
                // Both values must be non-empty. A title with no swatch tapped, or a swatch with
                // an empty title, goes to the toast branch. Only the length is checked, so a title
                // made of a single space passes. Example: the title Notes with color4 tapped gives
                // length 5 and a non-empty strColor, so the insert runs.
                if (edtTitle.getText().toString().length() > 0 && strColor.length() > 0) {
                    // Holds exactly two columns, title and background.
                    ContentValues values = new ContentValues();
                    values.put("title", edtTitle.getText().toString());
                    values.put("background", strColor);
                    // The null nullColumnHack matters only for an empty ContentValues, and that
                    // cannot occur here because both columns are always put.
                    sql.insert("pajoohesh", null, values);
                    // NEW_TASK together with CLEAR_TASK removes every activity in the current
                    // task, this one included, and starts MainActivity as the new root, so Back
                    // from there does not lead back to this form. The pagerFirst extra is an int
                    // with the value 1.
                    startActivity(new Intent(AddPajooheshActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("pagerFirst", 1));
                    // finish marks this instance as finishing right away, and its teardown then
                    // reaches onDestroy.
                    finish();
                } else {
                    // Nothing is written and the form stays open with its current title and
                    // swatch, so the user can fill in the missing field and tap again.
                    Toast.makeText(AddPajooheshActivity.this, "\u0646\u0648\u0634\u062a\u0646 \u0639\u0646\u0648\u0627\u0646 \u0648 \u0627\u0646\u062a\u062e\u0627\u0628 \u0631\u0646\u06af \u0627\u0644\u0632\u0627\u0645\u06cc\u0633\u062a", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Back leaves without saving or touching the database.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whatever was typed or chosen is dropped with the activity, since the title and
                // strColor live only in this instance.
                finish();
            }
        });


    }

    /**
     * Runs once when the activity is torn down: after finish from either button, or when the
     * system destroys it.
     */
    @Override
    protected void onDestroy() {
        // The handle opened in onCreate is closed here, whichever way the screen is left.
        sql.close();
        // The handle is closed before the superclass teardown runs.
        super.onDestroy();
    }
}
