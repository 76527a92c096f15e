/*
 * Runs a flame tied to the caster's skill 1. move counts life down from 45 and holds it while the
 * skill timer allows. While life is 31 to 40, attack damages targets in a box shifted forward.
 * doWithObj hits each target once, stuns it for stun_time_ani and varies the effect by opt. draw
 * picks a sprite frame from life.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class DragonFire extends GMissile {

    /**
     * Half the drawn size, 1.5 tile widths; the attack box is scaled from it.
     */
    float fire_x_radius;
    /**
     * Filled only on a result of 1, so those targets get 4 afterwards.
     */
    public ArrayList<GObject> attacked = new ArrayList<>();
    int attack_tick = 0;
    int fire_ani = 0;
    /**
     * Stun length passed to StunManager, 120 unless changed after construction.
     */
    public int stun_time_ani;

    public DragonFire() {
        super();
        is_pearcing = true;
        life = 45;

        stun_time_ani = 120;
    }

    @Override
    public void init() {
        super.init();

        bitmap_idx = parent.bitmap_idx;
        fire_x_radius = mRenderer.mTileWidth * 1.5f;
    }


    @Override
    public boolean move() {
        // Life falls from 45 to 40 over five calls, and the caster must stay in status 3 with
        // skill 1. Afterwards the drop is undone while skill1_time is within 180 of
        // skill1_cool_time, so life rests at 40. Then it counts down to 0.
        if (--life <= 39) {
            if (parent != null && parent.status == 3 && parent.status_skill == 1
            && parent.skill1_time >= parent.skill1_cool_time - 60 - 120) {
                //life 연장
                life ++;
            }
        } else {
            // 시전자가 없거나 스킬 사용 중이 아닌 경우
            if (parent == null || !(parent.status == 3 && parent.status_skill == 1)) {
                return true;
            }
        }

        if (life == 0) {
            return true;
        }

        return false;
    }

    @Override
    public void attack() {
        if (life > 40) {

            return;
        } else if (life > 30) {
            // Example: with a tile width of 10, fire_x_radius is 15, the box is 22.5 by 14.625
            // half-size, and the centre moves 7.5 forward and 1.875 down.
            ch_x_radius = fire_x_radius * 1.5f;
            ch_y_radius = ch_x_radius * 0.65f;
            x += dir * (ch_x_radius - fire_x_radius);
            y -= fire_x_radius * 0.25f / 2;
            super.attack();
            // Restores the position exactly; without this the flame would creep forward each
            // active frame.
            x -= dir * (ch_x_radius - fire_x_radius);
            y += fire_x_radius * 0.25f / 2;
            attack_tick++;
            return;
        }
    }

    @Override
    public int doWithObj(GObject obj) {
        if (attacked.contains(obj)) {
            return 4;
        }

        int result = DmgCalculator.giveDamage(parent, obj, dmg_f, fixed_dmg, dir, 31, dmg_eff_opt);
        if (result == 1) {
            attacked.add(obj);
            StunManager.setStun(parent, obj, 1, 0,0, parent.dir, stun_time_ani);
            // opt 0 and 1 add effect 3, opt 2 adds effect 6 and opt 3 adds effect 7. Opt 1 also
            // adds buff 9 sized from the target's atk, e.g. atk 37 gives 74. Any other opt still
            // records and stuns the target but adds no effect.
            if (opt == 0) {
                GObjEffFactory.addGObjEffect(obj, 3, dir, 0, 0);
            } else if (opt == 1) {
                GObjEffFactory.addGObjEffect(obj, 3, dir, 0, 0);
                BuffFactory.addBuff(obj, 9,0,(int) (obj.atk * 2.0f), 1);
            } else if (opt == 2) {
                GObjEffFactory.addGObjEffect(obj, 6, dir, 0, 0);
            } else if (opt == 3) {
                GObjEffFactory.addGObjEffect(obj, 7, dir, 0, 0);
            }
        }

        // Any other opt leaves alpha2 untouched.
        if (result == 2) {
            if (opt == 0) {
                obj.alpha2 = 1002;
            } else if (opt == 1) {
                obj.alpha2 = 1005;
            } else if (opt == 2) {
                obj.alpha2 = 1006;
            } else if (opt == 3) {
                obj.alpha2 = 1007;
            }
        }

        if (result != 4 && result != 3) {
            SoundManager.sound(10, 3);
        }

        return result;
    }

    @Override
    public void draw(float[] mX, Drawer bd) {
        // Square of half-size fire_x_radius around (x, y + z); dir -1 swaps left and right to
        // mirror it.
        rect.left = x - fire_x_radius;
        rect.right = x + fire_x_radius;
        if (dir == -1) {
            float tmp = rect.left;
            rect.left = rect.right;
            rect.right = tmp;
        }
        rect.top = y + z + fire_x_radius;
        rect.bottom = y + z - fire_x_radius;

        int draw_idx = 0;

        // Frame 0 above life 40; 2 and 10 alternate every six draws from 31 to 40; then 8, 16, 24,
        // and 18 at life 8 or less. Each index is offset by 32.
        if (life > 40) {
            draw_idx = 0;
        } else if (life > 30) {
            if (++fire_ani / 6 % 2 == 1) {
                draw_idx = 10;
            } else {
                draw_idx = 2;
            }
        } else {
            if (life > 24) {
                draw_idx = 8;
            } else if (life > 16) {
                draw_idx = 16;
            } else if (life > 8) {
                draw_idx = 24;
            } else {
                draw_idx = 18;
            }
        }

        if (draw_idx == 0 || draw_idx == 18) {
            bd.drawBitmap(rect, alpha, mX, RiGraphicTools.sp_Image, bitmap_idx, draw_idx + 32, 1, 0);
        } else {
            bd.drawBitmapF(rect, alpha, mX, RiGraphicTools.sp_Image, bitmap_idx, draw_idx + 32, 1, 0);
        }
    }
}
