package com.obnoro.latest.telegram_group_link_latest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: opens the home screen, and stays under it so that Home1Activity's double back can
 * come back here with EXIT=true, which ends the app.
 */
public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            // Without this return, the exit path would start the home screen again instead of
            // ending.
            return;
        }

        Intent i = new Intent(SplashScreenActivity.this, Home1Activity.class);
        startActivity(i);
    }
}
