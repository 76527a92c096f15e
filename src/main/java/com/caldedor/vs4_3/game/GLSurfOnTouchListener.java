/*
 * Turns touches on the game view into calls on the renderer's game UI manager. A first-finger
 * press runs the touch checks and remembers the pressed button and point, and later move events
 * drag that button. The fields keep this state between events, so moves only act after a press has
 * set down_bt.
 */
package com.caldedor.vs4_3.game;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.game_ui.GameUIBt;

public class GLSurfOnTouchListener implements View.OnTouchListener {

    GLRenderer mRenderer;

    /**
     * Id from checkTouch at the last press, or -1 when nothing can be dragged; it is also forced
     * to -1 while the button lock setting is on.
     */
    int down_bt = -1;
    float down_x, down_y;
    final float move_start_distance = 20;
    boolean start_drag = false;

    public void init(Context context, GLRenderer renderer) {
        mRenderer = renderer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // 멀티터치에 대한 고려
        int action = event.getAction()&MotionEvent.ACTION_MASK;
        int pointer_id = event.getPointerId((event.getAction()&MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT);

        // A second finger going down is consumed and ignored, so it neither presses nor moves a
        // button.
        if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() > 1) {
            return true;
        }

        if (action == MotionEvent.ACTION_DOWN) {
            // Y is given as view height minus touch y, so the UI manager gets coordinates measured
            // up from the bottom edge.
            int pressed = mRenderer.gameUiManager.doTouch(event.getX(), view.getHeight()-event.getY(), view.getWidth(), view.getHeight());

            if (GlobalValues.user_set_bt_auto_move != 0 && pressed != 0) {
                GameUIBt bt = mRenderer.gameUiManager.checkTouchForBt(event.getX(), view.getHeight()-event.getY(), view.getWidth(), view.getHeight());
                if (bt != null) {
                    mRenderer.gameUiManager.tryToAutoMove(event.getX(), view.getHeight()-event.getY(), view.getWidth(), view.getHeight(), bt);
                }
            }

            if (GlobalValues.user_set_bt_lock == 0) {
                down_bt = mRenderer.gameUiManager.checkTouch(event.getX(), view.getHeight()-event.getY(), view.getWidth(), view.getHeight());
                down_x = event.getX();
                down_y = event.getY();

                start_drag = false;
            } else {
                down_bt = -1;
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            if (down_bt != -1) {
                // Example: a press at (100,100) and a move to (115,116) give d of about 21.9,
                // above 20, so dragging starts and tryToMove gets (15,16). The anchor then becomes
                // (115,116), so later calls get only the step since the last event, and start_drag
                // stays on until the next press.
                float d = (float) Math.sqrt((event.getX() - down_x) * (event.getX() - down_x) + (event.getY() - down_y) * (event.getY() - down_y));
                if (d > move_start_distance) {
                    start_drag = true;
                }
                if (start_drag) {
                    mRenderer.gameUiManager.tryToMove(down_bt, event.getX() - down_x, event.getY() - down_y);
                    down_x = event.getX();
                    down_y = event.getY();
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
        }

        return true;
    }
}
