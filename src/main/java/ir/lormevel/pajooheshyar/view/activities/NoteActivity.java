/*
 * Edits one stored note, chosen by the "textID" extra, against a local SQLite database opened
 * through DatabaseHelper. onCreate opens the shared connection `sql`, finds the views and creates
 * the lists, then calls queryContent, which fills the title, the note text, the category and
 * pajoohesh lists and the attachments from one joined query. The category and pajoohesh dialogs,
 * and saving a link, write their rows at once. Leaving through btnBack or the back key runs
 * commitNote, which writes title and note text on a background thread and then closes the screen.
 * The lists and `sql` must exist before queryContent runs, and textUndoRedo before textAction.
 */
package ir.lormevel.pajooheshyar.view.activities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.iaraby.db.helper.Config;
import com.iaraby.db.helper.DatabaseHelper;

import ir.lormevel.pajooheshyar.App;
import ir.lormevel.pajooheshyar.R;
import ir.lormevel.pajooheshyar.data.models.AttachList;
import ir.lormevel.pajooheshyar.presenter.adapters.AttachListAdapter;
import ir.lormevel.pajooheshyar.presenter.adapters.CategoryListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * textAction, required by TextUndoRedo.TextChangeInfo, refreshes the undo and redo buttons;
 * onCreate hands this activity to TextUndoRedo as that callback.
 */
public class NoteActivity extends AppCompatActivity implements TextUndoRedo.TextChangeInfo {

    /**
     * edtNote holds the content.comment column, not content.content: queryContent reads column 2
     * into it and commitNoteFunc writes it back as "comment".
     */
    EditText edtTitle, edtNote, txtLink;
    ImageView btnBack, btnRemove, btnRead, addCategory, addPajoohesh, addAttach, addLink, addFile, saveLink, removeLink, btnUndo, btnRedo;

    SharedPreferences shp;

    //hasite Category
    CategoryModel[] modelCategory = null;
    /**
     * These show the chosen titles as coloured chips. An empty txtCategory blocks saving in
     * btnBack and onBackPressed, so a note needs at least one category to be left.
     */
    TextView txtCategory, txtPajoohesh;
    /**
     * 0 while the attach options are closed, 1 while open; addAttach toggles it, and saveLink and
     * removeLink set it back to 0.
     */
    int attachIcon = 0;

    /**
     * Parallel lists: index i of arrayCatId, arrayCatTitle and arraySelectedColor describe one
     * chosen category, and the same holds for the pajoohesh lists. arrayColor and
     * arrayPajooheshColor are instead indexed by dialog row.
     */
    ArrayList<String> arrayCatTitle, arrayPajooheshTitle;
    ArrayList<Integer> arrayCatId, arrayColor, arraySelectedColor, arrayPajooheshId, arrayPajooheshColor, arraySelectedPajooheshColor;

    /**
     * Shared by both dialogs; the Ok and Cancel handlers dismiss whichever dialog was built last.
     */
    AlertDialog alertDialog;
    AlertDialog.Builder alertDialogBuilder;

    int lastID = 0;
    /**
     * Id of the note row in the content table; 0 when the extra is missing. Every delete, update
     * and insert in this class is keyed by it.
     */
    int textID = 0;
    /**
     * When 0, a save reopens MainActivity with a cleared task; any other value just finishes back
     * to the caller.
     */
    int fromPage = 0;

    /**
     * Draws a coloured box only mTextHeight pixels tall, from the line top, behind the spanned
     * text, instead of filling the whole line height as a plain background span would.
     */
    public class BackgroundColorWithoutLineHeightSpan extends ReplacementSpan{
        private final int mColor;
        private final int mTextHeight;

        public BackgroundColorWithoutLineHeightSpan(final int color, final int textHeight){
            mColor = color;
            mTextHeight = textHeight;
        }

        @Override
        public int getSize(final Paint paint, final CharSequence text, final int start, final int end, final Paint.FontMetricsInt fm){
            // The span is as wide as its text; fm is left as it is, so the line height still comes
            // from the text.
            return Math.round(measureText(paint, text, start, end));
        }

        @Override
        public void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, final Paint paint){
            // The paint's colour is saved and restored around the box, so the text and any later
            // spans draw in their own colour.
            final int color = paint.getColor();
            // Example: x = 10, text width 40, mTextHeight 30 gives a box from (10, top) to (50,
            // top + 30).
            final RectF rect = new RectF(x, top, x + measureText(paint, text, start, end), top + mTextHeight);
            paint.setColor(mColor);
            canvas.drawRect(rect, paint);
            paint.setColor(color);
            canvas.drawText(text, start, end, x, y, paint);
        }

        private float measureText(final Paint paint, final CharSequence text, final int start, final int end){
            return paint.measureText(text, start, end);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);

        Window window = getWindow();
        // The translucent flag is cleared and the system-bar flag set so that setStatusBarColor
        // below takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        Configuration configuration = getResources().getConfiguration();
        // A Persian ("fa") locale gives a right-to-left layout direction, which is pushed into the
        // resources here before any view is found.
        Locale locale = new Locale("fa");
        configuration.setLayoutDirection(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        fromPage = getIntent().getIntExtra("fromPage", 0);

        //copy db to device
        config = new Config("db.sqlite", 1, this);
        // A failed createDatabase is only printed; the connection below is still opened.
        DatabaseHelper dbHelper = new DatabaseHelper(config);
        try {
            dbHelper.createDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // This one connection is used by every query in the class until editCat or editPajoohesh
        // replaces it, and it must be open before queryContent runs.
        sql = dbHelper.getWritableDatabase();

        edtTitle = (EditText) findViewById(R.id.edtTitle);
        edtNote = (EditText) findViewById(R.id.edtNote);
        txtLink = (EditText) findViewById(R.id.textLink);

        btnBack = (ImageView) findViewById(R.id.btnBack);
        btnRemove = (ImageView) findViewById(R.id.btnRemove);
        btnRead = (ImageView) findViewById(R.id.btnRead);
        addCategory = (ImageView) findViewById(R.id.addCategory);
        addPajoohesh = (ImageView) findViewById(R.id.addPajoohesh);
        addAttach = (ImageView) findViewById(R.id.addAttach);
        addLink = (ImageView) findViewById(R.id.addLink);
        addFile = (ImageView) findViewById(R.id.addFile);
        saveLink = (ImageView) findViewById(R.id.saveLink);
        removeLink = (ImageView) findViewById(R.id.removeLink);

        txtCategory = (TextView) findViewById(R.id.txtCategory);
        txtPajoohesh = (TextView) findViewById(R.id.txtPajoohesh);

        llLink = (LinearLayout) findViewById(R.id.llLink);

        lstAttach = (RecyclerView) findViewById(R.id.lstAttach);
        btnUndo = (ImageView) findViewById(R.id.btnUndo);
        btnRedo = (ImageView) findViewById(R.id.btnRedo);

        // These lists must exist before queryContent, which calls indexOf and add on them with no
        // null check.
        arrayCatId = new ArrayList<>();
        arrayCatTitle = new ArrayList<>();
        arraySelectedColor = new ArrayList<>();

        arrayPajooheshId = new ArrayList<>();
        arrayPajooheshTitle = new ArrayList<>();
        arraySelectedPajooheshColor = new ArrayList<>();

        arrayAttach = new ArrayList<>();
        address = new ArrayList<>();

        lstAttach.setLayoutManager(new LinearLayoutManager(NoteActivity.this));
        lstAttach.addItemDecoration(new DividerItemDecoration(NoteActivity.this, DividerItemDecoration.VERTICAL));
        // queryContent below binds this adapter to lstAttach for any stored attachments.
        attachListAdapter = new AttachListAdapter(NoteActivity.this);

        // Read before queryContent, which selects the note by this id.
        textID = getIntent().getIntExtra("textID", 0);
        arrayAttach = new ArrayList<>();

        // Needs the views, `sql`, the lists and the adapter above to be ready.
        queryContent();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category check reads the chip text, which is empty exactly when no category
                // is chosen.
                if (edtTitle.getText().toString().length() != 0 && edtNote.getText().toString().length() != 0 && txtCategory.getText().toString().length() != 0) {

                    // The write runs off the UI thread; onPostExecute then handles the navigation.
                    new commitNote().execute();

                } else {
                    Toast.makeText(NoteActivity.this, "عنوان، متن و موضوعات نمیتواند خالی باشد.", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(NoteActivity.this);

                LayoutInflater inflater = getLayoutInflater();
                View alertLayout = inflater.inflate(R.layout.dialog_remove, null);

                final Button btnSave = (Button) alertLayout.findViewById(R.id.btnSave);
                final Button btnCansel = (Button) alertLayout.findViewById(R.id.btnCansel);

                builder.setView(alertLayout);
                final AlertDialog alert = builder.create();

                alert.show();

                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The note row and all its category, pajoohesh and attachment rows are
                        // removed, so no link row is left pointing at a deleted note.
                        sql.delete("content", "id="+textID, null);
                        sql.delete("relation", "content_id="+textID, null);
                        sql.delete("relation2", "content_id="+textID, null);
                        sql.delete("attachment", "content_id="+textID, null);

                        // The task is cleared so no screen that still shows the deleted note stays
                        // on the back stack.
                        startActivity(new Intent(NoteActivity.this, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                        finish();
                    }
                });

                btnCansel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
            }
        });

        btnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read mode gets the text as it is now on screen, saved or not.
                startActivity(new Intent(NoteActivity.this, ReadModeActivity.class)
                        .putExtra("text", edtNote.getText().toString()));
            }
        });

        addCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editCat();
            }
        });

        //hasite pajoohesh
        addPajoohesh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPajoohesh();
            }
        });

        //toggle attach options
        addAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            // Opening shows only addLink, since addFile stays gone in both states. Either way the
            // link input is hidden.
            if (attachIcon==0) {

                addAttach.setImageResource(R.drawable.ic_add_circle_blue_24dp);

                addLink.setVisibility(View.VISIBLE);

               addFile.setVisibility(View.GONE);
                //hide linkText layout
                llLink.setVisibility(View.GONE);

                attachIcon=1;
            } else if (attachIcon==1) {

                addAttach.setImageResource(R.drawable.ic_add_circle_outline_black_24dp);

                addLink.setVisibility(View.GONE);
                addFile.setVisibility(View.GONE);
                //hide linkText layout
                llLink.setVisibility(View.GONE);

                attachIcon=0;
            }

            }
        });

        //show link input
        addLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // attachIcon stays 1 here, so the next addAttach click closes the options and
                // resets the icon.
                addLink.setVisibility(View.GONE);
                addFile.setVisibility(View.GONE);

                llLink.setVisibility(View.VISIBLE);
            }
        });

        lstAttach.setLayoutManager(new LinearLayoutManager(this));
        lstAttach.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // From here attachListAdapter is this new instance. lstAttach keeps the adapter bound in
        // queryContent until saveLink binds this one with the whole arrayAttach.
        attachListAdapter = new AttachListAdapter(this);

        saveLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field only shows a toast; nothing is stored.
                if (txtLink.getText().length()>0) {

                    addAttach.setImageResource(R.drawable.ic_add_circle_outline_black_24dp);

                    //hide linkText layout
                    llLink.setVisibility(View.GONE);
                    attachIcon=0;

                    // A link is stored as typed with an empty title and type 1, the same form
                    // queryContent produces when it loads attachments.
                    attachl = new AttachList("", txtLink.getText().toString(), 1);
                    // The new link is appended to the in-memory list, and the adapter is handed
                    // that same list and rebound so the row appears.
                    arrayAttach.add(attachl);

                    attachListAdapter.setTaskList(arrayAttach);
                    lstAttach.setAdapter(attachListAdapter);

                    //delete textLink
                    txtLink.setText("");

                    //add Link to database

                    if (arrayAttach.size()>0) {
                        // The size check always passes here, since a link was just added. All
                        // attachment rows of the note are rewritten from arrayAttach. Example: 2
                        // stored links plus a new one leads to 2 deletes and 3 inserts.
                        sql.delete("attachment", "content_id="+textID, null);
                        for (int i=0; i<arrayAttach.size(); i++) {
                            ContentValues args = new ContentValues();
                            args.put("content_id", textID);
                            args.put("filename", arrayAttach.get(i).getTitle());
                            args.put("address", arrayAttach.get(i).getPath());
                            args.put("type", arrayAttach.get(i).getType());
                            sql.insert("attachment", null, args);
                        }
                    }


                } else {
                    Toast.makeText(NoteActivity.this, "چیزی برای ذخیره نوشته نشده است.", Toast.LENGTH_LONG).show();
                }

            }
        });

        removeLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discards whatever was typed without storing anything.
                addAttach.setImageResource(R.drawable.ic_add_circle_outline_black_24dp);

                //hide linkText layout
                llLink.setVisibility(View.GONE);
                attachIcon=0;

                //delete textLink
                txtLink.setText("");
            }
        });

        // Tracks edits to edtNote. It is built after queryContent has put the loaded text in
        // place.
        textUndoRedo = new TextUndoRedo(edtNote, this);

        // Sets the first enabled state of the two buttons, before any edit.
        textAction();

        btnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textUndoRedo.exeUndo();
            }
        });

        btnRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textUndoRedo.exeRedo();
            }
        });

    }
    TextUndoRedo textUndoRedo;
    @Override
    public void textAction() {
        // Each button is enabled only while TextUndoRedo reports a step in that direction.
        btnUndo.setEnabled(textUndoRedo.canUndo());
        btnRedo.setEnabled(textUndoRedo.canRedo());
    }


    LinearLayout llLink;
    /**
     * Used only by queryContent; editCat and editPajoohesh use local cursors.
     */
    Cursor cursor;
    AttachList attachl;
    /**
     * Shared connection; editCat and editPajoohesh close it and assign a new one, which every
     * later call then uses.
     */
    SQLiteDatabase sql;
    /**
     * Attachments shown in lstAttach. saveLink and commitNoteFunc copy this list back into the
     * attachment table.
     */
    List<AttachList> arrayAttach;
    AttachListAdapter attachListAdapter;
    RecyclerView lstAttach;

    Config config;

    /**
     * Raw attachment addresses already loaded, used by queryContent to skip the repeated rows its
     * joins produce.
     */
    ArrayList<String> address;


    public void editCat() {

        // The colour lists are reset each time the dialog opens; the Ok handler refills
        // arraySelectedColor from arrayColor.
        arrayColor = new ArrayList<>();
        arraySelectedColor = new ArrayList<>();

        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.list_cat_dialog, null);

        ListView lstCatList = (ListView) view.findViewById(R.id.lstCatList);
        final TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        final TextView txtOk = (TextView) view.findViewById(R.id.txtOk);
        final TextView txtCansel = (TextView) view.findViewById(R.id.txtcansel);

        //copy db to device

        config = new Config("db.sqlite", 1, this);
        DatabaseHelper dbHelper = new DatabaseHelper(config);
        try {
            dbHelper.createDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The old connection is closed before the field points at the new one, so only one
        // connection stays open.
        sql.close();
        sql = dbHelper.getWritableDatabase();

        Cursor cursor = sql.rawQuery("select id, title, background from category", null);

        // One model per category row. i only steps while below count - 1, so with 3 rows it runs
        // 0→1→2 and stays at 2 after the last row.
        modelCategory = new CategoryModel[cursor.getCount()];

        int i = 0;

        int catValue;

        while (cursor.moveToNext()) {

            //list inside arrayCatId = print true checkbox, other false

            if (arrayCatId != null && arrayCatId.contains(cursor.getInt(0))) {
                catValue = 1;
            } else {
                catValue = 0;
            }

            modelCategory[i] = new CategoryModel(cursor.getString(1), cursor.getInt(0), catValue);
            // Stored at index i so arrayColor matches modelCategory row for row; parseColor throws
            // on text it cannot read.
            arrayColor.add(i, Color.parseColor(cursor.getString(2)));

            if (i < cursor.getCount() - 1) {
                i++;
            }
        }
        cursor.close();

        final CategoryListAdapter adapter = new CategoryListAdapter(this, modelCategory);
        lstCatList.setAdapter(adapter);

        alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        alertDialog = alertDialogBuilder.create();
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

                // A row is kept when getChecked gives 1, or gives 0 while the model was marked 1
                // on opening. Any other result drops it.
                int count = lstCatList.getCount();
                arrayCatId = new ArrayList<>();
                arrayCatTitle = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    int checked = adapter.getChecked(i);

                    if (checked == 1) {

                        arrayCatId.add(modelCategory[i].getId());
                        arrayCatTitle.add(modelCategory[i].getName());

                        arraySelectedColor.add(arrayColor.get(i));

                    } else if(checked == 0 && modelCategory[i].getValue() == 1) {
                        arrayCatId.add(modelCategory[i].getId());
                        arrayCatTitle.add(modelCategory[i].getName());

                        arraySelectedColor.add(arrayColor.get(i));
                    }
                }


                if (arrayCatTitle.isEmpty()) {
                    txtCategory.setText("");
                } else {

                    // One title gives " A ". Several give a leading space and each title followed
                    // by three spaces: "A", "B" gives " A   B   ".
                    String s = " ";

                    if (arrayCatTitle.size() == 1) {
                        s = " " + arrayCatTitle.get(0) + " ";
                    } else {
                        for (int i = 0; i < arrayCatTitle.size(); i++) {
                            s = s + arrayCatTitle.get(i) + "   ";
                        }
                    }

                    Spannable spannable = new SpannableString(s);

                    for (int i = 0; i < arrayCatTitle.size(); i++) {
                        try {
                            // The box covers one space on each side of the title. In " A   B   ",
                            // "A" at index 1 spans 0–3 and "B" at 5 spans 4–7. Box height comes
                            // from R.integer.catTitle. A bad range shows a toast and the loop goes
                            // on.
                            spannable.setSpan(new BackgroundColorWithoutLineHeightSpan(arraySelectedColor.get(i), getResources().getInteger(R.integer.catTitle)),
                                    s.indexOf(arrayCatTitle.get(i)) - 1, s.indexOf(arrayCatTitle.get(i)) + arrayCatTitle.get(i).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (IndexOutOfBoundsException e) {
                            Toast.makeText(NoteActivity.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    txtCategory.setText(spannable);
                }
                alertDialog.dismiss();

                //delete before content_id and commit them

                sql.delete("relation", "content_id="+textID, null);

                for (int i=0; i<arrayCatId.size(); i++) {

                    ContentValues args = new ContentValues();
                    args.put("content_id", textID);
                    args.put("category_id", arrayCatId.get(i));

                    sql.insert("relation", null, args);
                }
            }
        });
    }

    //hasite pajoohesh category
    public void editPajoohesh() {

        // editPajoohesh follows the same flow as editCat, but over the pajoohesh table and
        // relation2, using the pajoohesh lists. It reuses the modelCategory and alertDialog
        // fields.
        arrayPajooheshColor = new ArrayList<>();
        arraySelectedPajooheshColor = new ArrayList<>();

        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.list_pajoohesh_dialog, null);

        ListView lstCatList = (ListView) view.findViewById(R.id.lstCatList);
        final TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        final TextView txtOk = (TextView) view.findViewById(R.id.txtOk);
        final TextView txtCansel = (TextView) view.findViewById(R.id.txtcansel);

        //copy db to device

        config = new Config("db.sqlite", 1, this);
        DatabaseHelper dbHelper = new DatabaseHelper(config);
        try {
            dbHelper.createDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        sql.close();
        sql = dbHelper.getWritableDatabase();

        // Pajoohesh links are kept in relation2 under the column name category_id, as the insert
        // below shows.
        Cursor cursor = sql.rawQuery("select id, title, background from pajoohesh", null);

        modelCategory = new CategoryModel[cursor.getCount()];

        int i = 0;

        int catValue;

        while (cursor.moveToNext()) {

            //list inside arrayPajooheshId = print true checkbox, other false

            if (arrayPajooheshId != null && arrayPajooheshId.contains(cursor.getInt(0))) {
                catValue = 1;
            } else {
                catValue = 0;
            }

            modelCategory[i] = new CategoryModel(cursor.getString(1), cursor.getInt(0), catValue);
            arrayPajooheshColor.add(i, Color.parseColor(cursor.getString(2)));

            // Same guard as in editCat: i never passes the last slot of modelCategory.
            if (i < cursor.getCount() - 1) {
                i++;
            }
        }
        cursor.close();

        final CategoryListAdapter adapter = new CategoryListAdapter(this, modelCategory);
        lstCatList.setAdapter(adapter);

        alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);
        alertDialog = alertDialogBuilder.create();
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

                int count = lstCatList.getCount();
                arrayPajooheshId = new ArrayList<>();
                arrayPajooheshTitle = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    int checked = adapter.getChecked(i);

                    // The same keep rule as in editCat: checked 1, or 0 while marked 1 on opening.
                    if (checked == 1) {

                        arrayPajooheshId.add(modelCategory[i].getId());
                        arrayPajooheshTitle.add(modelCategory[i].getName());

                        arraySelectedPajooheshColor.add(arrayPajooheshColor.get(i));

                    } else if(checked == 0 && modelCategory[i].getValue() == 1) {
                        arrayPajooheshId.add(modelCategory[i].getId());
                        arrayPajooheshTitle.add(modelCategory[i].getName());

                        arraySelectedPajooheshColor.add(arrayPajooheshColor.get(i));
                    }
                }


                if (arrayPajooheshTitle.isEmpty()) {
                    txtPajoohesh.setText("");
                } else {

                    String s = " ";

                    // Same chip text layout as the category line, e.g. " A   B   " for two titles.
                    if (arrayPajooheshTitle.size() == 1) {
                        s = " " + arrayPajooheshTitle.get(0) + " ";
                    } else {
                        for (int i = 0; i < arrayPajooheshTitle.size(); i++) {
                            s = s + arrayPajooheshTitle.get(i) + "   ";
                        }
                    }

                    Spannable spannable = new SpannableString(s);

                    for (int i = 0; i < arrayPajooheshTitle.size(); i++) {
                        try {
                            spannable.setSpan(new BackgroundColorWithoutLineHeightSpan(arraySelectedPajooheshColor.get(i), getResources().getInteger(R.integer.catTitle)),
                                    s.indexOf(arrayPajooheshTitle.get(i)) - 1, s.indexOf(arrayPajooheshTitle.get(i)) + arrayPajooheshTitle.get(i).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (IndexOutOfBoundsException e) {
                            Toast.makeText(NoteActivity.this, R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    txtPajoohesh.setText(spannable);
                }
                alertDialog.dismiss();

                //delete before content_id and commit them

                sql.delete("relation2", "content_id="+textID, null);

                for (int i=0; i<arrayPajooheshId.size(); i++) {

                    ContentValues args = new ContentValues();
                    args.put("content_id", textID);
                    args.put("category_id", arrayPajooheshId.get(i));

                    sql.insert("relation2", null, args);
                }
            }
        });
    }

    //commit note

    public void commitNoteFunc() {
        // commitNoteFunc writes only title and note text; category and pajoohesh links were
        // already stored by the dialogs. It runs on commitNote's background thread over the shared
        // `sql`.
        ContentValues args = new ContentValues();
        args.put("title", edtTitle.getText().toString());
        args.put("comment", edtNote.getText().toString());
        sql.update("content", args, "id ="+textID, null);

        // Both branches delete the note's attachment rows first, so an empty arrayAttach leaves
        // none, and a full one is stored once per entry.
        if (arrayAttach.size()>0) {

            sql.delete("attachment", "content_id="+textID, null);

            for (int i=0; i<arrayAttach.size(); i++) {
                args = new ContentValues();
                args.put("content_id", textID);
                args.put("filename", arrayAttach.get(i).getTitle());
                args.put("address", arrayAttach.get(i).getPath());
                args.put("type", arrayAttach.get(i).getType());
                sql.insert("attachment", null, args);
            }

        } else {
            sql.delete("attachment", "content_id="+textID, null);
        }
    }

    @Override
    public void onBackPressed() {

        // Same check as btnBack. super.onBackPressed is not called, so with an empty field the
        // back key only shows the toast and the screen stays.
        if (edtTitle.getText().toString().length() != 0 && edtNote.getText().toString().length() != 0 && txtCategory.getText().toString().length() != 0) {

            new commitNote().execute();

        } else {
            Toast.makeText(this, "عنوان، متن و موضوعات نمیتواند خالی باشد.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The write runs in doInBackground; onPostExecute runs on the UI thread and may start an
     * activity and finish.
     */
    class commitNote extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            commitNoteFunc();
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (fromPage == 0) {
                // catID and catType come from default preferences, 0 when unset, and are passed to
                // MainActivity.
                shp = PreferenceManager.getDefaultSharedPreferences(App.getContext());

                startActivity(new Intent(NoteActivity.this, MainActivity.class)
                        .putExtra("catID", shp.getInt("catID", 0))
                        .putExtra("catType", shp.getInt("catType", 0))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }

            finish();
        }
    }

    public void queryContent() {
        // The left joins give one row per combination of category, pajoohesh and attachment. For
        // example, 2 categories, 3 pajoohesh and 1 attachment give 6 rows. A note with no links
        // still gives one row with nulls.
        cursor = sql.rawQuery("SELECT \n" +
                "content.title, content.content, content.comment, content.date, content.app_name, content.app_path, content.other, \n" +
                "category.id, category.background, category.title, \n"+
                "pajoohesh.id, pajoohesh.title, pajoohesh.background, attachment.address, attachment.type, attachment.filename\n" +
                "FROM \n" +
                "content \n" +
                "left join relation on content.id = relation.content_id \n" +
                "left join category on relation.category_id = category.id \n" +
                "left join relation2 on content.id = relation2.content_id \n" +
                "left join pajoohesh on relation2.category_id = pajoohesh.id\n" +
                "left join attachment on content.id = attachment.content_id\n" +
                "where\n content.id == "+ textID,null);

          // If textID matches no note, the loop never runs and every field stays empty.
          while (cursor.moveToNext()) {
              // Set again on every joined row with the same values; column 0 is the title and
              // column 2 the comment.
              edtTitle.setText(cursor.getString(0));
              edtNote.setText(cursor.getString(2));

              // A null id means the row had no category match. indexOf skips ids already added by
              // earlier join rows.
              if (!cursor.isNull(7) && arrayCatId.indexOf(cursor.getInt(7))<0) {
                  arrayCatId.add(cursor.getInt(7));
                  arrayCatTitle.add(cursor.getString(9));

                  try {
                      // A colour that parseColor cannot read is printed and not added.
                      arraySelectedColor.add(Color.parseColor(cursor.getString(8)));
                  } catch (Exception ex) {
                      ex.printStackTrace();
                  }

              }

              // A row without a pajoohesh match is skipped, and the try keeps a color parseColor
              // cannot read from stopping the load.
              try {
                  if (!cursor.isNull(10) && arrayPajooheshId.indexOf(cursor.getInt(10))<0) {
                      arrayPajooheshId.add(cursor.getInt(10));
                      arrayPajooheshTitle.add(cursor.getString(11));

                      arraySelectedPajooheshColor.add(Color.parseColor(cursor.getString(12)));
                  }
              } catch (Exception ex) {
                  ex.printStackTrace();
              }

              try {

                  // Attachments are de-duplicated by their raw address. The stored type and
                  // filename are not read: each entry is rebuilt with an empty title, the address
                  // as stored and type 1. A row without an attachment is skipped.
                  if (!cursor.isNull(13) && !address.contains(cursor.getString(13))) {
                      address.add(cursor.getString(13));
                      attachl = new AttachList("", cursor.getString(13), 1);
                      arrayAttach.add(attachl);
                      attachListAdapter.setTaskList(arrayAttach);
                      lstAttach.setAdapter(attachListAdapter);

                  }
              } catch (Exception ex) {
                  ex.printStackTrace();
              }

          }
          // The chips below are built once, from the de-duplicated lists, after all rows are read.
          cursor.close();
        //for category
          if (arrayCatTitle.isEmpty()) {
              txtCategory.setText("");
          } else {

              // Same layout as in editCat: " A " for one title, " A   B   " for two.
              String s = " ";

              if (arrayCatTitle.size() == 1) {
                  s = " " + arrayCatTitle.get(0) + " ";
              } else {
                  for (int i = 0; i < arrayCatTitle.size(); i++) {
                      s = s + arrayCatTitle.get(i) + "   ";
                  }
              }

              Spannable spannable = new SpannableString(s);

              for (int i = 0; i < arrayCatTitle.size(); i++) {
                  try {
                      // A range error here is only printed, not shown as a toast.
                      spannable.setSpan(new BackgroundColorWithoutLineHeightSpan(arraySelectedColor.get(i), getResources().getInteger(R.integer.catTitle)),
                              s.indexOf(arrayCatTitle.get(i)) - 1, s.indexOf(arrayCatTitle.get(i)) + arrayCatTitle.get(i).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                  } catch (IndexOutOfBoundsException e) {
                      e.printStackTrace();
                  }
              }

              txtCategory.setText(spannable);
          }

        //for pajoohesh category
        if (arrayPajooheshTitle.isEmpty()) {
            txtPajoohesh.setText("");
        } else {

            // The same chip layout for pajoohesh titles, built in t.
            String t = " ";

            if (arrayPajooheshTitle.size() == 1) {
                t = " " + arrayPajooheshTitle.get(0) + " ";
            } else {
                for (int i = 0; i < arrayPajooheshTitle.size(); i++) {
                    t = t + arrayPajooheshTitle.get(i) + "   ";
                }
            }

            Spannable spannable = new SpannableString(t);

            for (int i = 0; i < arrayPajooheshTitle.size(); i++) {
                try {
                    // Each box again spans the title plus one space on each side, sized by
                    // R.integer.catTitle.
                    spannable.setSpan(new BackgroundColorWithoutLineHeightSpan(arraySelectedPajooheshColor.get(i), getResources().getInteger(R.integer.catTitle)),
                            t.indexOf(arrayPajooheshTitle.get(i)) - 1, t.indexOf(arrayPajooheshTitle.get(i)) + arrayPajooheshTitle.get(i).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            txtPajoohesh.setText(spannable);
        }

    }
}
