/*
 * Returning axe that flies like Axe, but once it turns back it holds life at max_life - 41 so its
 * age no longer changes. It also switches disappear_when_out on, and while a parent exists it ends
 * when within five unit widths of that parent. Because life is frozen during the return,
 * back_ticks takes over the 12-frame reset of the attacked list.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects.Sol252;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class Axe3 extends GMissile {

    public ArrayList<GObject> attacked = new ArrayList<GObject>();
    boolean start_back = false;
    float back_px;
    int org_dir;
    int back_ticks;

    public Axe3() {
        bitmap_idx = Sol252.BITMAP_IDX_S_252;
        base_idx_in_bitmap = 43;
        bitmap_idx_max = 1;
        draw_scale_type = 1;
        radius = 1f;
        ch_x_radius = 0.5f;
        ch_y_radius = 0.5f;
        is_pearcing = true;
        dmg_make_move_opt = 12;
        disappear_when_out = false;
    }

    @Override
    public void setRect() {
        rect.left = x - radius;
        rect.right = x + radius;
        if (dir == -1) {
            float temp = rect.left;
            rect.left = rect.right;
            rect.right = temp;
        }
        rect.top = y + z + radius;
        rect.bottom = y + z - radius;
    }

    @Override
    public int doWithObj(GObject obj) {
        if (attacked.contains(obj)) return 4;
        int r = super.doWithObj(obj);
        if (r == 1 || r == 3) attacked.add(obj);
        if (r != 4 && r != 3) SoundManager.sound(10, 3);
        return r;
    }

    @Override
    public void init() {
        super.init();
        org_dir = dir;
    }

    @Override
    public boolean move() {
        boolean r = super.move();
        angle += 10;

        if (max_life - life > 40 && !start_back) {
            start_back = true;
            // back_px mirrors the outgoing speed. px then steps by 1 toward it each frame and is
            // clamped there, and dir flips once px changes sign.
            back_px = -px;
            disappear_when_out = true;
        }
        if (start_back) {
            if (
                    (px > back_px && org_dir == 1)
                            || (px < back_px && org_dir == -1)) {
                px -= org_dir * 1;
                if ((px < back_px && org_dir == 1)
                        || (px > back_px && org_dir == -1)) px = back_px;
                if (org_dir > 0 && px < 0) dir = -1 * org_dir;
                if (org_dir < 0 && px > 0) dir = -1 * org_dir;
            }
            // keep the axe alive while it returns
            life = max_life - 41;
        }
        // Before the turn, the attacked list is cleared when life is a multiple of 12. After the
        // turn, back_ticks counts return frames from 1, so the 12th, 24th and later return frames
        // clear it.
        if ((start_back ? ++back_ticks : life) % 12 == 0) attacked.clear();
        if (parent != null) {
            if (start_back) {
                // This check runs only after the turn, so an axe launched right next to its parent
                // is not ended at once.
                if (Math.abs(parent.x - x) < mRenderer.mUnitWidth * 5) return true;
            }
        }
        return r;
    }
}
