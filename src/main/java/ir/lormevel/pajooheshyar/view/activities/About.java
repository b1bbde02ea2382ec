/*
 * Shows this app's version name in txtVersion through the about_version format string. The version
 * is read from the package manager's info for the app's own package name.
 */
package ir.lormevel.pajooheshyar.view.activities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import ir.lormevel.pajooheshyar.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/** The app's name and version. */
public class About extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView txtVersion = findViewById(R.id.txtVersion);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            txtVersion.setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
