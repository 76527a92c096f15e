/*
 * Drops a seed sprite to the ground, waits there, then grows it in place and finally reports back
 * to its parent. move() speeds up the fall until z reaches 0. It then counts trans_ani for 20
 * frames and trans_ani2 for 90 more. setRect() and draw() read trans_ani2 to enlarge the sprite
 * and switch its image. The seed takes part in no collision checks.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.objects.Sol204;
import com.caldedor.vs4_3.game_object.objects.Sol314;

public class Seed extends GMissile {
    /**
     * Fall-speed cap in unit widths. pz grows by 0.1 unit per frame, so it reaches the cap of 2
     * after 20 frames.
     */
    int gravity_max = 2;
    int trans_ani = 0;
    int trans_ani2 = 0;

    public Seed() {
        base_idx_in_bitmap = 80;
        bitmap_idx_max = 1;
        draw_scale_type = 3;
        radius = 0.2f;
        ch_x_radius = 0;
        ch_y_radius = 0;
        remove_ani_max = 0;
        px = 0;
        pz = 0;
    }

    @Override
    public boolean move() {

        if(pz<mRenderer.mUnitWidth*gravity_max){
            pz+=mRenderer.mUnitWidth*0.1f;
            if (pz > mRenderer.mUnitWidth*gravity_max) {
                pz =mRenderer.mUnitWidth*gravity_max;
            }
        }
        // z drops by the growing pz, so the fall speeds up each frame until the cap is reached.
        z -= pz;

         // Clamping z to exactly 0 is what lets the z == 0 test below start the grounded phase.
         if (z < 0) {
            z = 0;
            pz = 0;
        }

        // once landed, wait, then grow until the seed is complete
        if (z == 0) {
            if (trans_ani < 20) {
                trans_ani++;
            } else if (trans_ani2 < 90) {
                trans_ani2++;
            } else {
                // This cast requires the parent to be a Sol314.
                if(parent!=null){
                    ((Sol314) parent).setSeedComplete(this);
                }
                // Returning true ends the seed after about 110 grounded frames: 20 of waiting and
                // 90 of growth.
                return true;
            }
        }

        return false;
    }

    @Override
    public void setRect() {

        rect.left = x - radius - trans_ani2;
        rect.right = x + radius + trans_ani2;
        if (dir == -1&&angle==0) {
            float temp = rect.left;
            rect.left = rect.right;
            rect.right = temp;
        }
        // top is set above bottom, so y grows upward here.
        rect.top = (y + z) + radius + trans_ani2;
        rect.bottom = (y + z) - radius - trans_ani2;
        // Shifting up by trans_ani2 keeps the bottom at y+z-radius while the top rises by
        // 2·trans_ani2. For example, at trans_ani2 = 30 the box is 60 wider and 60 taller, growing
        // from its base.
        rect.offset(0, trans_ani2);
    }



    @Override
    public void draw(float[] mvpMatrix, Drawer drawer) {
        setRect();
        ani++;
        rect.offset(dx * dir * mRenderer.mUnitWidth, dy * mRenderer.mUnitWidth);
        // Once growth starts, the Sol204 image replaces the seed frame.
        if (trans_ani2 > 0) {
            drawer.drawBitmap(rect, alpha, mvpMatrix, RiGraphicTools.sp_Image,
                    Sol204.BITMAP_IDX_S_204, 0, 1, angle);
        } else {
            drawer.drawBitmap(rect, alpha, mvpMatrix, RiGraphicTools.sp_Image,
                    bitmap_idx, base_idx_in_bitmap + bitmap_idx_plus,
                    draw_scale_type, angle);
        }
    }

    @Override
    public boolean checkChungDol() {
        // Returning false keeps the seed out of hit checks.
        return false;
    }

}
