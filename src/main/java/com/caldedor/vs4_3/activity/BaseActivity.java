/*
 * Base screen for the app's activities that hides the system navigation bar each time the activity
 * resumes. onWindowFocusChanged only defers to the superclass.
 */
package com.caldedor.vs4_3.activity;

import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUI();
    }

    public void hideSystemUI() {
        final WindowInsetsController insetsController;
        // WindowInsetsController exists only from API 30, so on older devices the controller stays
        // null and the bars are left as they are.
        if (Build.VERSION.SDK_INT >= 30) {
            insetsController = getWindow().getInsetsController();
        } else {
            insetsController = null;
        }
        if (insetsController != null) {
            // Hide the navigation bar.
            insetsController.hide(WindowInsets.Type.navigationBars());
        }
    }
}
