/*
 * Piercing, spinning axe that flies out, then after life falls more than 40 below max_life steers
 * its horizontal speed px back the other way. It reports done once x comes back past bx on the
 * launch side. init must run after dir is set, because org_dir keeps dir as it was at that moment
 * while dir itself flips on the return. The attacked list stops repeat hits on the same target
 * until it is cleared every 12 life values.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects.Sol252;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class Axe extends GMissile {

    public ArrayList<GObject> attacked = new ArrayList<GObject>();
    boolean start_back = false;
    float back_px;
    int org_dir;

    public Axe() {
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
        // Left and right are swapped when facing -1, so the rect is flipped horizontally.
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
        // Targets already hit return 4 before the shared handler runs.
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
            // back_px mirrors the outgoing speed, so px 3 gets the target -3. px then drops by 1
            // per frame and is clamped at back_px, and dir flips once px changes sign.
            back_px = -px;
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
        }
        // With org_dir 1 the axe reports done when x <= bx; with org_dir -1 it reports done when x
        // >= bx.
        if ((org_dir == 1 && x <= bx) || (org_dir == -1 && x >= bx))
            r = true;

        // Clearing the list at multiples of 12 lets a target still inside the axe be hit again.
        if (life % 12 == 0) attacked.clear();
        return r;
    }
}
