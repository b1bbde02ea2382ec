/*
 * Edits one existing row of the category table. It loads the row's title and background string,
 * lets the user pick one of twenty color swatches, and then either writes the changes back or
 * deletes the row. onCreate opens a writable SQLite handle, reads the row whose id came in the
 * launching Intent, marks the swatch whose literal matches the stored string, and wires every
 * click handler. The handlers share three fields: swatch clicks overwrite strColor, the save
 * button writes edtTitle and strColor to the row for catID, and the remove button deletes that row
 * and its relation entries. Save and remove both start CategoryActivity as the root of a cleared
 * task and finish this screen, and onDestroy closes the handle.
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
 * The Activity has no helper methods. All behaviour is set up inside onCreate as anonymous
 * listeners, so the fields below are the only state those listeners share.
 */
public class EditCategoryActivity extends AppCompatActivity {

    /**
     * Twenty swatch views, color1 through color20, plus the back and remove buttons, which are
     * ImageViews rather than Buttons. A swatch shows it is selected by holding the
     * ic_done_black_24dp drawable. Each click handler gives every other swatch
     * android.R.color.transparent, so exactly one check is visible after any swatch click.
     */
    ImageView color1, color2, color3, color4, color5, color6, color7, color8, color9, color10, color11, color12,
            color13, color14, color15, color16, color17, color18, color19, color20, btnBack, btnRemove;

    Button btnAdd;
    EditText edtTitle;
    /**
     * Used only for the single lookup in onCreate, and closed there right after its two columns
     * are copied out.
     */
    Cursor cursor;
    /**
     * Writable handle opened in onCreate and closed in onDestroy. The save and remove handlers run
     * their statements on it, so it stays open for as long as those buttons can be clicked.
     */
    SQLiteDatabase sql;
    /**
     * Carries the database name and version handed to DatabaseHelper. It is kept as a field but
     * read only inside onCreate.
     */
    Config config;

    /**
     * Background string of the category being edited. The initial value is replaced in onCreate by
     * the value read from the row, then by each swatch click. The save button writes whatever it
     * holds at that moment, so saving without touching a swatch writes the loaded value back
     * unchanged.
     */
    String strColor = "#ffffff";
    /**
     * Primary key of the row being edited, taken from the Intent extra catID. It is concatenated
     * into every where clause; for example, 7 gives the clause id =7. When the extra is absent,
     * getIntExtra returns the default 0 and the clause becomes id =0.
     */
    int catID = 0;

    /**
     * Runs before onCreate, so wrapping the base context here lets Calligraphy apply its font
     * handling to the views that setContentView inflates later.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain edtTitle, btnBack, btnRemove, btnAdd and color1 through color20,
        // because each is looked up below and used without a null check.
        setContentView(R.layout.activity_edit_pajoohesh);

        // Clearing the translucent status flag and asking the window to draw system bar
        // backgrounds are what let setStatusBarColor take effect. The color call itself is limited
        // to Lollipop and newer, where that method exists.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // Sets the layout direction from a Persian locale, which is right-to-left, then pushes the
        // changed configuration back into the resources so later layout and resource lookups use
        // it.
        Configuration configuration = getResources().getConfiguration();
        configuration.setLayoutDirection(new Locale("fa"));
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        // Names the database file db.sqlite with version 1, and passes this Activity as the
        // context the helper works with.
        config = new Config("db.sqlite", 1, this);
        DatabaseHelper dbh = new DatabaseHelper(config);

        // createDatabase must be called before a handle is requested. An IOException from it is
        // only printed to the log, and execution carries on.
        try {
            dbh.createDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This line is reached even when createDatabase threw, because the catch block does not
        // return. The one handle serves the read below and the later update and deletes.
        sql = dbh.getWritableDatabase();


        // Views are looked up only after setContentView, since before inflation these ids would
        // resolve to nothing.
        edtTitle = (EditText) findViewById(R.id.edtTitle);
        btnBack = (ImageView) findViewById(R.id.btnBack);
        btnRemove = (ImageView) findViewById(R.id.btnRemove);

        btnAdd = (Button) findViewById(R.id.btnAdd);

        // The swatch numbers here must line up in three places: the literal checked for each
        // swatch in the chain below, and the R.color.colorN resource its click handler stores.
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

        // Must run before the query below, which reads the row with this id.
        catID = getIntent().getIntExtra("catID", 0);

        // Selects title first and background second, because the getString calls below read them
        // by position 0 and 1.
        cursor = sql.rawQuery("select title, background from category where id =" + catID, null);
        // The result of moveToFirst is not checked, so the reads below rely on a row existing for
        // catID.
        cursor.moveToFirst();

        // The stored title goes into the text field for editing, and the stored background becomes
        // the starting selection held in strColor.
        edtTitle.setText(cursor.getString(0));
        strColor = cursor.getString(1);
        // Closing here releases the cursor at once, since only the two copied values are needed
        // from now on.
        cursor.close();


        // Marks the swatch whose literal equals the stored string, ignoring case, so #FF88C440 and
        // #ff88c440 both check color1. The chain stops at the first match and marks at most one
        // swatch. A stored value that matches none of the twenty, such as the field's initial
        // #ffffff, leaves every swatch unmarked while strColor keeps that value. The literals are
        // in eight-digit alpha-first form, so a six-digit form of the same color would match no
        // branch.
        if (strColor.equalsIgnoreCase("#ff88c440")) {
            color1.setImageResource(R.drawable.ic_done_black_24dp);
        } else if (strColor.equalsIgnoreCase("#ffccdd1e")) {
            color2.setImageResource(R.drawable.ic_done_black_24dp);
        } else if (strColor.equalsIgnoreCase("#ffffec16")) {
            color3.setImageResource(R.drawable.ic_done_black_24dp);
        } else if (strColor.equalsIgnoreCase("#ffffc100")) {
            color4.setImageResource(R.drawable.ic_done_black_24dp);
        } else if (strColor.equalsIgnoreCase("#ffff9800")) {
            color5.setImageResource(R.drawable.ic_done_black_24dp);
        } else if (strColor.equalsIgnoreCase("#fff6402c")) {
            color6.setImageResource(R.drawable.ic_done_black_24dp);
        } else if (strColor.equalsIgnoreCase("#ffeb1460")) {
            color7.setImageResource(R.drawable.ic_done_black_24dp);
        } else if (strColor.equalsIgnoreCase("#ff9c1ab1")) {
            color8.setImageResource(R.drawable.ic_done_black_24dp);
        } else if (strColor.equalsIgnoreCase("#ff6633b9")) {
            color9.setImageResource(R.drawable.ic_done_black_24dp);
        } else if (strColor.equalsIgnoreCase("#ff3d4db7")) {
            color10.setImageResource(R.drawable.ic_done_black_24dp);
        } else if (strColor.equalsIgnoreCase("#ff0a0a0a")) {
            color11.setImageResource(R.drawable.ic_done_black_24dp);
        } else if (strColor.equalsIgnoreCase("#ff5e7c8b")) {
            color12.setImageResource(R.drawable.ic_done_black_24dp);
        } else if (strColor.equalsIgnoreCase("#ff9d9d9d")) {
            color13.setImageResource(R.drawable.ic_done_black_24dp);
        } else if (strColor.equalsIgnoreCase("#ff7a5547")) {
            color14.setImageResource(R.drawable.ic_done_black_24dp);
        } else if (strColor.equalsIgnoreCase("#ffff5505")) {
            color15.setImageResource(R.drawable.ic_done_black_24dp);
        } else if (strColor.equalsIgnoreCase("#ff46af4a")) {
            color16.setImageResource(R.drawable.ic_done_black_24dp);
        } else if (strColor.equalsIgnoreCase("#ff009687")) {
            color17.setImageResource(R.drawable.ic_done_black_24dp);
        } else if (strColor.equalsIgnoreCase("#ff00bbd5")) {
            color18.setImageResource(R.drawable.ic_done_black_24dp);
        } else if (strColor.equalsIgnoreCase("#ff00a6f6")) {
            color19.setImageResource(R.drawable.ic_done_black_24dp);
        } else if (strColor.equalsIgnoreCase("#ff1093f5")) {
            color20.setImageResource(R.drawable.ic_done_black_24dp);
        }


        // Pattern shared by all twenty swatch handlers: put the check drawable on the clicked
        // swatch, set transparent on the other nineteen, then store the string of the matching
        // color resource in strColor. Nothing is written to the database here. The choice reaches
        // the row only when the save button is pressed, and any later click simply overwrites
        // strColor.
        color1.setOnClickListener(new View.OnClickListener() {
            // getString is called with a color resource id, which the ResourceType lint check
            // flags, and the annotation silences that check. For a color resource, Android returns
            // the resource's value as text, and that text is what the save button stores in the
            // background column.
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                color1.setImageResource(R.drawable.ic_done_black_24dp);
                // Setting the transparent color as the image replaces any check drawable on these
                // swatches, which is how the previous selection loses its mark.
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
                // On reopening, this swatch is checked only if the stored text equals the first
                // literal of the chain in onCreate.
                strColor = getResources().getString(R.color.color1);

            }
        });

        // color2 follows the same steps and stores R.color.color2. The order in which the other
        // swatches are cleared does not matter, because all nineteen are transparent before the
        // handler returns.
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
                strColor = getResources().getString(R.color.color2);
            }
        });

        // color3 checks itself, clears the rest and stores R.color.color3. Each handler lists
        // exactly the nineteen swatches other than its own, so a handler that is edited must keep
        // its own swatch as the check and every other one in the transparent list.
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
                strColor = getResources().getString(R.color.color3);
            }
        });

        // color4 stores R.color.color4. The check and the transparent image are both set by
        // resource id each time, so clicking the already checked swatch again changes nothing
        // visible and rewrites the same string.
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
        // color5 stores R.color.color5. The fifth branch of the onCreate chain is the one that
        // checks this swatch when the screen is opened again.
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
        // color6 stores R.color.color6. The value is fetched through getResources at click time,
        // not cached, so it comes from the resources of the current configuration.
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
        // color7 stores R.color.color7. After any handler like this one runs, strColor is the only
        // record of the choice, so leaving by the back button before saving discards it.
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
        // color8 stores R.color.color8. The handlers never read strColor, they only overwrite it,
        // so the last swatch clicked before saving decides what is written.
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
        // color9 stores R.color.color9. No swatch handler touches edtTitle, so changing the color
        // keeps whatever title has been typed.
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
        // color10 stores R.color.color10. Like every handler here, it refers to its swatch through
        // the field rather than through the View argument, which none of the twenty handlers use.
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

        // color11 stores R.color.color11. This swatch starts the second group of ten fields, and
        // its reopening match is the eleventh branch of the onCreate chain.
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

        // color12 stores R.color.color12. Clearing color1 comes in the slot where the handler's
        // own number would otherwise appear, a swap every handler makes.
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
        // color13 stores R.color.color13. Since the selection exists only in memory until saved,
        // clicking swatches has no effect on other screens that read the category table.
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
        // color14 stores R.color.color14. The annotation above the method is needed here too,
        // because each handler calls getString on a color id.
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
        // color15 stores R.color.color15. If this resource's value is changed, the fifteenth
        // literal in onCreate must change with it, or saved rows stop showing their check on
        // reopening.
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

        // color16 stores R.color.color16. Like the others, the handler runs on the main thread and
        // finishes with strColor assigned last, after all images are set.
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
        // color17 stores R.color.color17. A single click always leaves this swatch as the one
        // checked, whatever the onCreate chain marked before.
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
        // color18 stores R.color.color18. Its reopening match is the eighteenth branch in
        // onCreate.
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
        // color19 stores R.color.color19. Its clear list ends with color1 and color20, covering
        // every swatch except itself.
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
        // color20 stores R.color.color20, the last entry of the palette. Its clear list runs
        // color2 through color19 and then color1, giving nineteen swatches in total.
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
                strColor = getResources().getString(R.color.color20);

            }
        });

        // Saves the edits to the existing row instead of inserting a new one. Both columns are
        // written on every save, even if only one of them changed.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an empty title is refused, and a title made only of spaces has length above
                // zero, so it is saved as typed. On refusal, a long Toast shows the fixed message
                // and the screen stays open with strColor unchanged.
                if (edtTitle.getText().toString().length() > 0) {
                    // The keys must match the column names title and background that the query in
                    // onCreate reads.
                    ContentValues cv = new ContentValues();
                    cv.put("title", edtTitle.getText().toString());
                    cv.put("background", strColor);


                    // With catID 7, the where clause becomes id =7, so only that row is changed.
                    sql.update("category", cv, "id =" + catID, null);
                    // FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_CLEAR_TASK clears the
                    // existing activities of the task and starts CategoryActivity as its new root,
                    // created only after the update has run. The extra pagerFirst with value 1 is
                    // passed along for CategoryActivity to read.
                    startActivity(new Intent(EditCategoryActivity.this, CategoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("pagerFirst", 1));
                    // finish is still called explicitly, so this screen is closed together with
                    // the rest of the cleared task.
                    finish();
                } else {
                    Toast.makeText(EditCategoryActivity.this, "عنوان نمیتواند خالی باشد", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Back leaves without writing anything, so title edits and swatch choices held only in
        // edtTitle and strColor are dropped.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Deletes the category as soon as the button is clicked, with no confirmation step in
        // between.
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The category row goes first, then every row of relation whose category_id equals
                // catID, so no relation entry is left pointing at the removed id. The two deletes
                // are separate calls on the same handle.
                sql.delete("category", "id =" + catID, null);
                sql.delete("relation", "category_id =" + catID, null);
                // Same restart as the save path, so both actions leave the user on a newly created
                // CategoryActivity with pagerFirst set to 1.
                startActivity(new Intent(EditCategoryActivity.this, CategoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("pagerFirst", 1));
                finish();
            }
        });
    }

    /**
     * Every listener above reads sql, so the handle is kept open for the whole life of the
     * activity and released only here, before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        // The handle opened in onCreate is closed here, whichever way the screen is left.
        sql.close();
        super.onDestroy();
    }
}
