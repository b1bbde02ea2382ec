package ir.lormevel.pajooheshyar.presenter.filemanager;

import android.support.v7.app.AppCompatActivity;

public class BackupExplorer extends AppCompatActivity {
}
