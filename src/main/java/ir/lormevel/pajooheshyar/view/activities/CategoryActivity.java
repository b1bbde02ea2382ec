package ir.lormevel.pajooheshyar.view.activities;

import android.support.v7.app.AppCompatActivity;

public class CategoryActivity extends AppCompatActivity {
}
