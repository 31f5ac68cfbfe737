/*
 * Shows a full-screen crash screen whose two text buttons restart or close the app through
 * CustomActivityOnCrash, using the configuration the library put into the intent that launched
 * this screen.
 */
package com.melbedex.dine.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.melbedex.dine.R;

public class ApplicationCrashActivity extends AppCompatActivity {

    private TextView mButtonRestart, mButtonClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen window flag is set before setContentView, so the layout is first drawn
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_application_crash);
        // The views must be found before the listeners below are attached, or both button fields
        // would still be null.
        findViews();
        // The config is read once and captured by both listeners; if the intent carries none, it
        // is null and both buttons do nothing.
        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        mButtonRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (config != null) {
                    CustomActivityOnCrash.restartApplication(ApplicationCrashActivity.this, config);
                }
            }
        });
        mButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (config != null) {
                    CustomActivityOnCrash.closeApplication(ApplicationCrashActivity.this, config);
                }
            }
        });
    }

    private void findViews() {
        mButtonRestart = findViewById(R.id.button_crash_restart_app);
        mButtonClose = findViewById(R.id.button_crash_close_app);
    }
}
