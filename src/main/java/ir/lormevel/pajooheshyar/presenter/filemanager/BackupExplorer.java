/*
 * Lists one folder's entries in a ListView and moves through folders when one is tapped. The base
 * context is wrapped with Calligraphy. onCreate wires the select button and the row taps, then
 * shows the starting folder. show resets current, the path label and both row lists together.
 * Subclasses change what a choice does through the two protected hooks, onFileClicked and
 * returnPath.
 */
package ir.lormevel.pajooheshyar.presenter.filemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ir.lormevel.pajooheshyar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * A plain folder browser started for a result from MainActivity's backup dialog. It starts at the
 * external storage folder; ".." goes up, a tap on a folder enters it, and btnSelect returns
 * RESULT_OK with the current folder's path in the extra "path".
 */
public class BackupExplorer extends AppCompatActivity {
    File current;
    TextView txtPath;
    ListView lstFiles;
    /**
     * Kept parallel to the adapter's names, so row i of the list is files.get(i); the item click
     * relies on this.
     */
    final List<File> files = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explorer);
        txtPath = findViewById(R.id.txtPath);
        lstFiles = findViewById(R.id.lstFiles);
        findViewById(R.id.btnSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPath(current);
            }
        });
        lstFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file.isDirectory()) {
                    show(file);
                } else {
                    onFileClicked(file);
                }
            }
        });
        show(Environment.getExternalStorageDirectory());
    }

    void show(File folder) {
        current = folder;
        txtPath.setText(folder.getPath());
        files.clear();
        List<String> names = new ArrayList<>();
        // The root folder has no parent, so it gets no ".." row; in any other folder, row 0 is the
        // parent.
        if (folder.getParentFile() != null) {
            files.add(folder.getParentFile());
            names.add("..");
        }
        File[] list = folder.listFiles();
        // listFiles returns null when the folder cannot be read; then only the ".." row is shown.
        if (list != null) {
            // File sorts by path name, so folders and files are mixed together in name order
            // rather than grouped.
            Arrays.sort(list);
            for (File file : list) {
                files.add(file);
                // The trailing slash marks a folder; rows are matched by this exact text, e.g.
                // "backups/".
                names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
            }
        }
        lstFiles.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /** A file is only shown here: a backup is written into a folder. */
    protected void onFileClicked(File file) {
    }

    protected void returnPath(File file) {
        // From the select button, file is current, so a backup gets a folder path; RestoreExplorer
        // passes the tapped file instead.
        setResult(RESULT_OK, new Intent().putExtra("path", file.getPath()));
        finish();
    }
}
