/*
 * A homing missile that can release more missiles of its own type and bursts on touching the
 * ground. move() spends opt by spawning a missile every third frame and advances by (px, pz). It
 * takes a target from the parent or the nearest object, turns at most 4 degrees per frame toward
 * it, and faces the sprite along the heading. doWithObj() picks the knockback side from the
 * heading and stuns on result 1. draw() cycles frames spaced 16 indices apart.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class YudoMissile extends GMissile {


    public YudoMissile() {

        radius = 0.7f;
        ch_x_radius = 0.7f;
        ch_y_radius = 0.7f;
        // move() relies on 300 being the starting life, so no missile is spawned on the first
        // frame.
        life = 300;
        bitmap_idx_max=2;
        base_idx_in_bitmap=166;
    }

    @Override
    public int doWithObj(GObject obj) {
        // Heading rule: px = 0 and pz = -2 give -90, which becomes 270. That is not below 270, so
        // temp_dir is 1.
        int degree = (int) Math.toDegrees((float) Math.atan2(pz,px));
        if(degree<0) degree+=360;
        int temp_dir;
        if(degree>90&&degree<270){
            temp_dir=-1;
        }else{
            temp_dir=1;
        }
        int res = DmgCalculator.giveDamage(parent, obj, dmg_f, 0, temp_dir, 0,0);

        if(res==1) {
            // The stun pushes toward temp_dir with stun time 90.
            StunManager.setStun(parent, obj, 5, 2,
                    0, temp_dir, 90);
        }
        if(res!=4&&res!=3) {
            SoundManager.sound(10, 2);
        }
        return res;
    }


    @Override
    public boolean move() {
        if(opt > 0){
            // With opt 3 and life starting at 300, spawns happen at life 297, 294 and 291, because
            // life drops by 1 after this check in each move().
            if(life%3==0&&life!=300) {
                // Each new missile starts at bx, by, bz with option 0 and the same parent.
                MissileFactory.addMissile(type, bx, by, bz, dmg_f, 0 , parent);
                opt--;
            }
        }
        if(life<16){
            // Fades over the last 15 frames: life 15 gives alpha 2 and life 1 gives 16.
            alpha=16-life+1;
        }else{
            alpha=1;
        }
        if(!removing) {
            x += px;
            z += pz;

            if (target == null) {
                if (parent != null) {
                    if (parent.target != null) {
                        target = parent.target;
                    } else {
                        // With no parent target, the nearest object for the parent's team is used.
                        // With a null parent, the missile flies straight.
                        target = mRenderer.objectController.findTargetNearestFrom(x, y, z, parent.team);
                    }
                }
            }
            if (target != null) {
                // A target with status 6 is dropped and looked up again on the next frame.
                if (target.status == 6) {
                    target = null;
                }

            }
            if (target != null) {
                float to_set_radian = (float) Math.atan2(pz, px);

                float dx = target.x - x;
                // The missile aims at the target's y+z+radius, compared with its own y+z.
                float dy = (target.y + target.z + target.radius) - (this.y + this.z);

                float to_chase_radian = (float) Math.atan2(dy, dx);

                int to_set_degree = (int) Math.toDegrees(to_set_radian);
                int to_chase_degree = (int) Math.toDegrees(to_chase_radian);

                if (to_set_degree < 0) {
                    to_set_degree += 360;
                }
                if (to_chase_degree < 0) {
                    to_chase_degree += 360;
                }
                // turn at most 4 degrees per frame toward the target
                int del=to_chase_degree-to_set_degree;
                // Gaps over 4 degrees are wrapped into 0..359 and turned the shorter way. For
                // example, heading 90 and target 180 give del 90, and since 90 < 270 the new
                // heading is 94.
                if (Math.abs(del) > 4) {
                        if(del<0)del+=360;
                        if(del<360-del){

                            to_chase_degree = to_set_degree + 4;
                        }else{
                            to_chase_degree = to_set_degree -4;
                        }
                }
                px = (float) Math.cos(Math.toRadians(to_chase_degree)) * spd;
                pz = (float) Math.sin(Math.toRadians(to_chase_degree)) * spd;
                // The sprite angle follows the flight heading.
                this.angle=to_chase_degree;

            }
        }


        // A ground hit counts as a miss through atkFail.
        if (z <= 0&&!removing) {
            removing = true;
            remove_ani = remove_ani_max;
            DmgCalculator.atkFail(parent);
        }
        // Removal ends the missile on the same frame, with a sound and effect 6 at its position.
        if (removing) {
            SoundManager.sound(15, 3);
            EffectFactory.addEff(6, x, y, z,1, parent);
            return true;
        }
        life--;
        if (life == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void draw(float[] mvpMatrix, Drawer drawer) {
        setRect();
        ani++;
        // The frame advances every ani_max draws and wraps after bitmap_idx_max, so with 2 frames
        // it alternates between indices 166 and 182.
        if (ani == ani_max) {
            ani = 0;
            bitmap_idx_plus++;
            if (bitmap_idx_plus == bitmap_idx_max) {
                bitmap_idx_plus = 0;
            }
        }
        rect.offset(dx * dir * mRenderer.mUnitWidth, dy * mRenderer.mUnitWidth);
        if (removing) {
            if (remove_ani_max > 0) {
                base_idx_in_bitmap = remove_idx;
                // During removal the frame rises from 0 toward remove_ani_cnt - 1 as remove_ani
                // counts down. For example, with max 20 and cnt 4, remove_ani 20 gives (1 -
                // 19/20)·4 = 0.2, which becomes 0. remove_ani 1 gives 4, which is clamped to 3.
                bitmap_idx_plus = (int) ((1 - ((float) remove_ani - 1)
                        / remove_ani_max) * remove_ani_cnt);
                if (bitmap_idx_plus >= remove_ani_cnt) {
                    bitmap_idx_plus = remove_ani_cnt - 1;
                }
            }
        }

        // Frame index is base plus bitmap_idx_plus times 16.
        drawer.drawBitmap(rect, alpha, mvpMatrix, RiGraphicTools.sp_Image,
                bitmap_idx, base_idx_in_bitmap + bitmap_idx_plus * 16,
                draw_scale_type,angle);
    }
}
