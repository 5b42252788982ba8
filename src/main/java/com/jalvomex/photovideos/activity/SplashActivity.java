/*
 * Launcher screen that opens MainActivity at once and closes itself.
 */
package com.jalvomex.photovideos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: opens the home screen and closes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing here drops the splash from the back stack, so Back on the home screen does not
        // come back to it.
        finish();
    }
}
