package ir.lormevel.pajooheshyar.presenter.filemanager;

import android.os.Bundle;
import android.view.View;

import ir.lormevel.pajooheshyar.R;

import java.io.File;

/**
 * The same browser for MainActivity's restore dialog: a tap on a file returns RESULT_OK with that
 * file's path in the extra "path"; a folder cannot be chosen.
 */
public class RestoreExplorer extends BackupExplorer {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btnSelect).setVisibility(View.GONE);
    }

    @Override
    protected void onFileClicked(File file) {
        returnPath(file);
    }
}
