/*
 * Shows the intro layout and wires btnStart to start MainActivity and then finish. Because it
 * finishes, the help page does not stay under the main screen on the back stack.
 */
package ir.lormevel.pajooheshyar.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import ir.lormevel.pajooheshyar.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The help page, opened from the drawer (which finishes MainActivity); its button opens the main
 * screen again.
 */
public class IntroActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy before the layout is inflated, as the other
        // screens do.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
