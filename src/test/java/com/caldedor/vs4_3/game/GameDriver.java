package com.caldedor.vs4_3.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.activity.GameActivity;
import com.caldedor.vs4_3.game_ui.GameUIBt;
import com.caldedor.vs4_3.game_ui.GameUIManager;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The device's part in a game under Robolectric, where GLSurfaceView's GL thread never gets a
 * surface: after GameActivity.startGame has run (500 ms after onCreate) and R.id.game_layout is
 * laid out, it calls the renderer's onSurfaceCreated, onSurfaceChanged and then onDrawFrame once a
 * frame, all on the test's (main) thread, running the main looper 25 ms on between frames so the
 * UI work the game posts, and the network's answers that have come, run. GL calls do nothing.
 * start(intent), then frame(), frames(n), until(done, maxFrames); press(button) and highlighted()
 * for the game's own on-screen buttons (views are tapped as usual).
 */
public class GameDriver {
    public final GameActivity activity;
    public final GLRenderer r;
    final View surface;

    GameDriver(GameActivity activity) {
        this.activity = activity;
        this.r = activity.glSurfaceView.mRenderer;
        this.surface = activity.glSurfaceView;
    }

    /**
     * Starts the GameActivity the intent names, as the device does, waits (running the main
     * looper in step with real time, with the network answering) until the game has started
     * (500 ms after onCreate, or once PVE matchmaking has ended), then plays the surface's
     * callbacks and one frame.
     */
    public static GameDriver start(Intent intent) {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        for (int ms = 0; activity.glSurfaceView == null; ms += 20) {
            if (ms > 30000) throw new AssertionError("the game did not start");
            idle(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle(0);
        View layout = activity.findViewById(R.id.game_layout);
        GameDriver d = new GameDriver(activity);
        d.r.onSurfaceCreated(null, null);
        d.r.onSurfaceChanged(null, layout.getWidth(), layout.getHeight());
        d.frame();
        return d;
    }

    /**
     * One frame through the renderer's own onDrawFrame. The frame timer is set as if the frame's
     * 25 ms had passed, so onDrawFrame does not sleep them away; the main looper runs them instead.
     */
    public void frame() {
        r.mLastTime = System.currentTimeMillis() - 25;
        r.onDrawFrame(null);
        idle(25);
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    /** Plays frames until done holds; fails after maxFrames. */
    public void until(BooleanSupplier done, int maxFrames) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == maxFrames) throw new AssertionError("not reached in " + maxFrames + " frames");
            frame();
        }
    }

    /**
     * Taps the centre of the hero's on-screen button of the skill (GameUIBt.BT_*, laid out by
     * GameUIManager.buildUI and placed by its last draw) as a finger does; false if there is none.
     */
    public boolean press(int skill) {
        for (GameUIBt bt : buttons()) {
            if (bt.skill != skill) continue;
            RectF at = (RectF) get(GameUIBt.class, "rect", bt);
            float x = at.centerX() / r.mScreenWidth * surface.getWidth();
            float y = surface.getHeight() - at.centerY() / r.mScreenHeight * surface.getHeight();
            touch(MotionEvent.ACTION_DOWN, x, y);
            touch(MotionEvent.ACTION_UP, x, y);
            return true;
        }
        return false;
    }

    /** The skill of the button a tutorial highlights for the player to press, or -1. */
    public int highlighted() {
        for (GameUIBt bt : buttons()) if (bt.tuto_highlight) return bt.skill;
        return -1;
    }

    @SuppressWarnings("unchecked")
    List<GameUIBt> buttons() {
        return (List<GameUIBt>) get(GameUIManager.class, "bts", r.gameUiManager);
    }

    static Object get(Class<?> c, String field, Object o) {
        try {
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        surface.dispatchTouchEvent(e);
        e.recycle();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
