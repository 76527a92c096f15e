/*
 * Timed spell object with a 90-frame life that never moves. It shows a rising pillar for the first
 * 30 frames and a base animation after that, and on one frame it summons a unit for its parent.
 * move only counts life down and ends the object at zero. attack and draw key everything off that
 * counter, so the exact checks for 60 and 34 each fire once. setRect enlarges the hit box when the
 * pillar phase ends, and draw calls it before picking a frame.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_map.GameObjPut;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectFactory;
import com.caldedor.vs4_3.game_object.objects.Sol256;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Bujuk1 extends GMissile {

    public Bujuk1() {
        radius = .5f;
        remove_ani_max = 0;
        life = 90;
    }

    @Override
    public boolean move() {
        life--;
        if (life == 0) {
            // Returning true at zero ends the object, so life does not go below zero here.
            return true;
        }
        return false;
    }

    @Override
    public void attack() {
        if (life == 60) {
            SoundManager.sound(16, 2);
        }
        if (life == 34) {
            // No unit is summoned without a parent. The new object of kind opt takes the parent's
            // team, lines and owner, starts with exp 0 and is not a hero. It is powered up before
            // it is added to the game.
            if (parent != null) {
                GObject m = ObjectFactory.makeObj(opt, x, y, z,
                        parent.team, dir, 0, 0, false, mRenderer);
                m.base_line = parent.base_line;
                m.org_line = parent.org_line;

                m.dir = dir;

                m.exp = 0;
                m.parent = parent;

                m.is_hero = false;
                GameObjPut.powerUp(m, false);
                mRenderer.objectController.addGObjectInGame(m);
            }
        }
    }

    @Override
    public void setRect() {
        // The box half-size is radius (0.5) during the pillar phase and doubles to 1.0 from life
        // 60 down.
        if (life > 60) {
            rect.left = x - radius;
            rect.right = x + radius;
            rect.top = y + z + radius;
            rect.bottom = y + z - radius;
        } else {
            rect.left = x - radius * 2f;
            rect.right = x + radius * 2f;
            rect.top = y + z + 2 * radius;
            rect.bottom = y + z - 2 * radius;
        }
    }

    @Override
    public void draw(float[] mTmpMatrix2, Drawer drawer) {
        setRect();
        int part_bit = EffectFactory.ETC_BITMAP;
        int ani_idx = 28;
        draw_scale_type = 2;
        if (life > 60) {
            // 기둥
            part_bit = Sol256.BITMAP_IDX_S_256;
            // Pillar frames 26 to 31 change every 5 ticks: life 90 to 86 shows 26, and 65 to 61
            // shows 31.
            if (life > 85) {
                ani_idx = 26;
            } else if (life > 80) {
                ani_idx = 27;
            } else if (life > 75) {
                ani_idx = 28;
            } else if (life > 70) {
                ani_idx = 29;
            } else if (life > 65) {
                ani_idx = 30;
            } else {
                ani_idx = 31;
            }
            draw_scale_type = 1;
        } else {
            // 기둥의 하단부
            part_bit = EffectFactory.ETC_BITMAP;
            // Base frames 192 to 200 advance about every 6 or 7 ticks; life 50 falls in the
            // above-48 band and shows 193.
            if (life > 54) {
                ani_idx = 192;
            } else if (life > 48) {
                ani_idx = 193;
            } else if (life > 41) {
                ani_idx = 194;
            } else if (life > 34) {
                ani_idx = 195;
            } else if (life > 28) {
                ani_idx = 196;
            } else if (life > 21) {
                ani_idx = 197;
            } else if (life > 14) {
                ani_idx = 198;
            } else if (life > 7) {
                ani_idx = 199;
            } else {
                ani_idx = 200;
            }
            draw_scale_type = 2;
        }
        drawer.drawBitmap(rect, alpha, mTmpMatrix2, RiGraphicTools.sp_Image,
                part_bit, ani_idx, draw_scale_type, angle);
    }
}
