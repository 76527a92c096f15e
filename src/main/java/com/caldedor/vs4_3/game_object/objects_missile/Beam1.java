/*
 * Beam that lasts 12 life values and deals damage only while life equals 11. A flat beam (pz 0) is
 * checked as one box reaching one beam width ahead. A slanted beam, whose px and pz come from
 * setAngleFor, is swept in 20 segments. setAngleFor also shortens the beam where it would pass
 * below the parent's floor line and queues two floor impact effects, which attack adds once. draw
 * renders three stacked strips that fade as life runs out.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class Beam1 extends GMissile {
    public ArrayList<GObject> attacked = new ArrayList<GObject>();
    float width;
    float height;
    boolean tak_set = false;
    float floor_tak_x = -1;
    float floor_tak_y = -1;

    public Beam1() {
        is_pearcing = true;
        // move lowers life by one each call and ends the beam at 0. The value 12 also appears in
        // attack's check and in draw's fade.
        life = 12;
    }

    @Override
    public void init() {
        super.init();
        // The beam is 8 tile widths long and 0.4 tile widths tall.
        width = mRenderer.mTileWidth * 8;
        height = mRenderer.mTileWidth * 0.4f;
        spd = 1f;
        // px defaults to the facing direction and pz to flat; setAngleFor may replace both.
        px = dir * 1;
        pz = 0;
    }

    @Override
    public boolean move() {
        life--;
        return life == 0;
    }


    @Override
    public void attack() {
        // Running on this single life value means the beam deals its damage in one frame only.
        if (life == 12 - 1) {
            if (pz == 0) {
                ch_x_radius = width / 2;
                ch_y_radius = height / 2;
                // x is moved half a width forward so that a box of half-width ch_x_radius around x
                // spans from the original x to one full beam width ahead. x is then restored so
                // drawing is unaffected.
                x += dir * ch_x_radius;
                super.attack();
                x -= dir * ch_x_radius;
            } else {
                super.attack();
            }
            // The impact effects are added once, and clearing tak_set keeps them from repeating.
            if (tak_set) {
                EffectFactory.addEff(20, floor_tak_x, floor_tak_y, 1f * -mRenderer.mUnitWidth, 0.4f, parent);
                EffectFactory.addEff(0, floor_tak_x, floor_tak_y, 0f, 0.75f, parent);
                tak_set = false;
            }
        }
    }

    @Override
    public boolean checkChungDol() {
        if (pz == 0) {
            boolean chung_dol = false;
            // In the flat case the vertical search range is four times ch_y_radius.
            for (GObject obj : mRenderer.objectController.getAllInRange(x, ch_x_radius, y + z, ch_y_radius * 4, parent.team)) {
                if (obj.avoid) continue;
                // A result of 4 skips the target, and it does not count toward a hit.
                if (doWithObj(obj) == 4) continue;
                chung_dol = true;
            }
            if (chung_dol) {
                DmgCalculator.atkSuccess(parent);
                done_hit = true;
            }
        } else {
            // This rebuilds the same rect as draw and setAngleFor: it starts 10 unit widths ahead,
            // ends one beam width ahead, and is one twelfth of the height tall.
            rect.left = x + dir * mRenderer.mUnitWidth * 10;
            rect.right = x + dir * width;
            if (dir == -1) {
                float temp = rect.left;
                rect.left = rect.right;
                rect.right = temp;
            }
            rect.top = y + z + height / 4;
            rect.bottom = rect.top - height / 4 / 3;

            int max_count = 20;
            float dist_x = Math.abs(rect.width());
            rect.offset((px - dir * 1) * (dist_x / 2), (pz) * (dist_x / 2));
            // The sweep covers width along (px, pz) in 20 equal steps. With width 80, px 0.8 and
            // pz -0.6, each step is 4 across and -2.4 down.
            float total_x = width * px;
            float total_y = width * (pz);
            float plus_x = total_x / max_count;
            float plus_y = total_y / max_count;
            float range_x = plus_x;
            float range_y = plus_y;
            // Negative steps, from a leftward or downward beam, also fall below one tile here, so
            // each sampled box is at least one tile in both directions.
            if (range_x < mRenderer.mTileWidth * 1) range_x = mRenderer.mTileWidth * 1;
            if (range_y < mRenderer.mTileWidth * 1) range_y = mRenderer.mTileWidth * 1;
            float chx = x;
            float chy = y + z;
            boolean chung_dol = false;
            // sweep along the slanted beam in max_count segments
            do {
                // Each query is centred on the middle of the current segment.
                for (GObject obj : mRenderer.objectController.getAllInRange(chx + plus_x / 2, range_x / 2, chy + plus_y / 2, range_y / 2, parent.team)) {
                    if (obj.avoid) continue;
                    if (doWithObj(obj) == 4) continue;
                    chung_dol = true;
                }
                chx += plus_x;
                chy += plus_y;
            } while (--max_count != 0);

            if (chung_dol) {
                DmgCalculator.atkSuccess(parent);
                done_hit = true;
            } else {
                // Only the slanted path reports atkFail when nothing is hit; the flat path does
                // not.
                DmgCalculator.atkFail(parent);
            }
        }
        return false;
    }

    @Override
    public int doWithObj(GObject obj) {
        // Only targets that took damage with result 1 are recorded. The list is never cleared, so
        // each of those is damaged at most once.
        if (attacked.contains(obj)) return 4;
        // Damage goes straight to DmgCalculator.giveDamage with 31 as its sixth argument,
        // bypassing the shared GMissile handling.
        int r = DmgCalculator.giveDamage(parent, obj, dmg_f, fixed_dmg, dir, 31, dmg_eff_opt);
        if (r == 1) {
            attacked.add(obj);
            GObjEffFactory.addGObjEffect(obj, 3, dir, 0, 0);
        }
        if (r == 2) {
            obj.alpha2 = 1002;
        }
        if (r != 4 && r != 3) SoundManager.sound(10, 3);
        return r;
    }

    @Override
    public void setAngleFor(GObject obj) {
        super.setAngleFor(obj);
        rect.left = x + dir * mRenderer.mUnitWidth * 10;
        rect.right = x + dir * width;
        if (dir == -1) {
            float temp = rect.left;
            rect.left = rect.right;
            rect.right = temp;
        }
        rect.top = y + z + height / 4;
        rect.bottom = rect.top - height / 4 / 3;
        float dist_x = Math.abs(rect.width());
        rect.offset((px - dir * 1) * (dist_x / 2), (pz) * (dist_x / 2));


        if (parent != null) {
            float floor_y = parent.mRenderer.map.line_y[parent.org_line] - mRenderer.mUnitWidth * 5;

            float xz_cha = -1;
            // floor_y lies 5 unit widths below the parent's line. If the beam end y + z + pz *
            // dist_x falls below it, width becomes the drop to the floor divided by |pz|. For
            // example, y + z 100, floor_y 40 and pz -0.5 give width 120.
            if (y + z + pz * dist_x < floor_y) {
                xz_cha = y + z - floor_y;
            }
            if (xz_cha != -1) {
                width = Math.abs(xz_cha / pz);
                if (dir == 1) {
                    floor_tak_x = x + dir * mRenderer.mUnitWidth * 10 + px * width;
                } else {
                    floor_tak_x = x + dir * mRenderer.mUnitWidth * 10 + px * width;
                }
                // tak_set tells the next attack call to add the impact effects at floor_tak_x,
                // floor_tak_y.
                floor_tak_y = floor_y;
                tak_set = true;
            }
        }
    }

    @Override
    public void draw(float[] matrix, Drawer d) {
        rect.left = x + dir * mRenderer.mUnitWidth * 10;
        rect.right = x + dir * width;
        if (dir == -1) {
            float temp = rect.left;
            rect.left = rect.right;
            rect.right = temp;
        }
        rect.top = y + z + height / 4;
        rect.bottom = rect.top - height / 4 / 3;

        // Alpha fades linearly with life, so life 6 gives 0.5.
        float rgb1[] = {1, 0, 0, (life / 12f) * 1};
        float rgb2[] = {1, 1, 0, (life / 12f) * 1};

        float dist_x = Math.abs(rect.width());
        rect.offset((px - dir * 1) * (dist_x / 2), (pz) * (dist_x / 2));


        // Three strips, each height / 12 tall, are stacked downward: red, yellow, red.
        d.drawRect(rect, rgb1, matrix, RiGraphicTools.sp_SolidColor, angle, true, true, 0);
        rect.top = rect.top - height / 4 / 3;
        rect.bottom = rect.top - height / 4 / 3;

        d.drawRect(rect, rgb2, matrix, RiGraphicTools.sp_SolidColor, angle, true, true, 0);

        rect.top = rect.top - height / 4 / 3;
        rect.bottom = rect.top - height / 4 / 3;
        d.drawRect(rect, rgb1, matrix, RiGraphicTools.sp_SolidColor, angle, true, true, 0);
    }
}
