/*
 * Runs a flame tied to its caster's skill. move counts life down from 45 and ends it early unless
 * the caster is in status 3 with skill 2, then holds it while casting continues. While life is 31
 * to 40, attack damages targets in a box shifted forward and catches one overlapping type 43
 * missile, which the next move turns into three shards. draw picks a sprite frame from life.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects.HeroDK;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class DarkFire extends GMissile {

    /**
     * Half the drawn sprite size, set to two tile widths; the attack box is scaled from it.
     */
    float fire_x_radius;
    /**
     * Targets whose damage call returned 1; any later contact with them returns 4 without damage.
     */
    public ArrayList<GObject> attacked = new ArrayList<>();
    /**
     * Set by attack and used up by the next move.
     */
    GMissile hit_m; // 맞은 미사일
    int attack_tick = 0;
    int fire_ani = 0;

    public DarkFire() {
        super();
        is_pearcing = true;
        life = 45;
    }

    @Override
    public void init() {
        super.init();

        bitmap_idx = parent.bitmap_idx;
        fire_x_radius = mRenderer.mTileWidth * 2.0f;
    }

    @Override
    public boolean move() {
        if (hit_m != null) {
            // Angles for dir 1, mirrored to 180 minus each angle (195 wrapped to -165) for dir -1,
            // so the fan opens forward.
            int[] ddx = new int[] {75, 30, -15};
            int[] ddx_rev = new int[] {105, 150, -165};
            for (int shard=0 ; shard<3 ; shard++) {
                GMissile m = MissileFactory.addMissile(4, hit_m.x, hit_m.y, hit_m.z, 3f, 2, parent);
                if (dir == 1) {
                    m.setAngle(ddx[shard]);
                } else {
                    m.setAngle(ddx_rev[shard]);
                }

                m.bitmap_idx = HeroDK.BITMAP_IDX_H_DK;
                m.base_idx_in_bitmap = 108;
                m.remove_idx = 124;
            }
            SoundManager.sound(16, 3);
            // Cleared so each caught missile yields shards only once.
            hit_m = null;
        }

        // Trace: life falls from 45 to 40 over five calls, and the caster must stay in the skill
        // the whole time. After that, while skill2_time is within 30 of skill2_cool_time, the drop
        // to 39 is undone, so life rests at 40. Once that check fails, life counts 39 down to 0.
        if (--life <= 39) {
            if (parent != null && parent.status == 3 && parent.status_skill == 2
                    && parent.skill2_time >= parent.skill2_cool_time - 30) {
                //life 연장
                life ++;
            }
        } else {
            // 시전자가 없거나 스킬 사용 중이 아닌 경우
            if (parent == null || !(parent.status == 3 && parent.status_skill == 2)) {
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
            // Example: with a tile width of 10, fire_x_radius is 20, the box is 30 by 15
            // half-size, and its centre moves 10 forward and 2.5 down.
            ch_x_radius = fire_x_radius * 1.5f;
            ch_y_radius = ch_x_radius / 2;
            x += dir * (ch_x_radius - fire_x_radius);
            y -= fire_x_radius * 0.25f / 2;
            super.attack();

            // The scan uses the same shifted box, with y + z as this flame's vertical centre and
            // the other missile's radius scaling its vertical extent.
            for (GMissile m : mRenderer.objectController.missiles) {
                if (m.type == 43) {
                    float mch_y = y + z;
                    if ((m.x + m.ch_x_radius >= x - ch_x_radius) && (m.x - m.ch_x_radius <= x + ch_x_radius)
                            && (m.y + m.z + m.radius + m.ch_y_radius * m.radius >= mch_y - ch_y_radius)
                            && (m.y + m.z + m.radius - m.ch_y_radius * m.radius <= mch_y + ch_y_radius)
                    ) {
                        m.remove_ani = 0;
                        m.removing = true;
                        hit_m = m;

                        break;
                    }
                }
            }

            // Must exactly undo the shift above, or the flame would creep forward on every active
            // frame.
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

        // A result of 1 records the target, stuns it for 120 and adds effect 8. A result of 2 only
        // sets alpha2. Results 3 and 4 make no sound.
        int result = DmgCalculator.giveDamage(parent, obj, dmg_f, fixed_dmg, dir, 31, dmg_eff_opt);
        if (result == 1) {
            attacked.add(obj);
            StunManager.setStun(parent, obj, 1, 0,0, parent.dir, 120);
            GObjEffFactory.addGObjEffect(obj, 8, dir, 0, 0);
        }

        if (result == 2) {
            obj.alpha2 = 1004;
        }

        if (result != 4 && result != 3) {
            SoundManager.sound(10, 3);
        }

        return result;
    }

    @Override
    public void draw(float[] mX, Drawer bd) {
        // Square of half-size fire_x_radius centred on (x, y + z), with top above bottom; dir -1
        // swaps left and right to mirror the sprite.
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

        // Above life 40 frame 0 is shown, then flicker while active, then 8, 16, 24 and finally 18
        // from life 8 down. Every index is offset by 32.
        if (life > 40) {
            draw_idx = 0;
        } else if (life > 30) {
            // fire_ani advances only here: draws 1 to 5 give 2, draws 6 to 11 give 10, draws 12 to
            // 17 give 2 again.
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

        // Frames 0 and 18 use drawBitmap; the others use drawBitmapF.
        if (draw_idx == 0 || draw_idx == 18) {
            bd.drawBitmap(rect, alpha, mX, RiGraphicTools.sp_Image, bitmap_idx, draw_idx + 32, 1, 0);
        } else {
            bd.drawBitmapF(rect, alpha, mX, RiGraphicTools.sp_Image, bitmap_idx, draw_idx + 32, 1, 0);
        }
    }
}
