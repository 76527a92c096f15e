package com.caldedor.vs4_3.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that tells a second tap from a first one. Subclasses call onClick2 at the start
 * of onClick: it returns true for a tap that follows the previous one within DOUBLE_CLICK_MS, after
 * calling onDoubleClick, and false otherwise, so that the single-tap handling runs.
 */
public abstract class DoubleClickListener implements View.OnClickListener {
    static final long DOUBLE_CLICK_MS = 300;
    long last_click_time = -DOUBLE_CLICK_MS;

    public boolean onClick2(View v) {
        long now = SystemClock.uptimeMillis();
        boolean is_double = now - last_click_time < DOUBLE_CLICK_MS;
        // A double tap ends the pair, so a third tap starts a new one.
        last_click_time = is_double ? -DOUBLE_CLICK_MS : now;
        if (is_double) onDoubleClick();
        return is_double;
    }

    public abstract void onDoubleClick();
}
