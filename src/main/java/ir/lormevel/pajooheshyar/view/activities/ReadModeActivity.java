/*
 * Puts the text extra into txtRead once, in onCreate. A missing extra gives null, and
 * setText(null) leaves the view empty.
 */
package ir.lormevel.pajooheshyar.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import ir.lormevel.pajooheshyar.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the note's text, given in the extra "text", read only and scrollable.
 */
public class ReadModeActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_mode);

        TextView txtRead = (TextView) findViewById(R.id.txtRead);
        txtRead.setText(getIntent().getStringExtra("text"));
    }
}
