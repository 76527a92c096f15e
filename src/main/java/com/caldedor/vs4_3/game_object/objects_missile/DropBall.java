/*
 * Drops a ball that waits, then falls with growing speed, and explodes when z reaches 0 or on
 * contact with an object. The explosion damages everything getAllInRange returns and spawns effect
 * 6. draw adds three debris sprites whose timing is driven by the gravity_ani counter that move
 * advances. Any object on another team in status 7 removes the ball without an explosion.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import android.graphics.RectF;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GEffect;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.Iterator;

public class DropBall extends GMissile {


    public DropBall() {
        super();

        bitmap_idx = EffectFactory.ETC2_BITMAP;
        base_idx_in_bitmap = 40;
        bitmap_idx_max = 1;
        draw_scale_type = 2;

        radius = 0.5f;
        ch_x_radius = 0.5f;
        ch_y_radius = 0.5f;

        remove_ani_max = 0;

        px = 0;
        pz = 0;
    }

    @Override
    public int doWithObj(GObject obj) {
        // Contact with any object triggers the area explosion; obj itself gets no separate
        // treatment.
        return explode();
    }

    int explode() {
        boolean hitted = false;
        SoundManager.sound(15, 4);
        // Search area is 2.4 times the hit radii around (x, y + z).
        Iterator<GObject> targets = mRenderer.objectController.getAllInRange(x, ch_x_radius * 2.4f, y + z, ch_y_radius * 2.4f, team).iterator();

        while (targets.hasNext()) {
            GObject obj = targets.next();

            // Push direction points away from the ball; a target at exactly x gets -1.
            int d = 1;
            if (obj.x > x) {
                d = 1;
            } else {
                d = -1;
            }

            // A result of 1 adds effect 3 and a 60 stun toward d. A result of 2 sets alpha2.
            int result_int = DmgCalculator.giveDamage(parent, obj, dmg_f, fixed_dmg, d, 31, 0);

            if (result_int == 1 || result_int == 2) {
                if (result_int == 1) {
                    if (obj.x > x) {
                        d = 1;
                    } else {
                        d = -1;
                    }
                    GObjEffFactory.addGObjEffect(obj, 3, d, 0, 0);
                    StunManager.setStun(parent, obj, 1, 0,0, d, 60);
                } else {
                    obj.alpha2 = 1002;
                }
            }

            // Any result other than 4 counts as a hit for the return value.
            if (result_int != 4) {
                hitted = true;
            }
        }

        GEffect eff = EffectFactory.addEff(6, x, y,z,2.0f, mRenderer);
        if (eff != null) {
            eff.mRenderer = mRenderer;
            eff.radius = mRenderer.mTileWidth * 2f;
        }

        // Returns 1 if any target gave a result other than 4, otherwise 4. The effect spawns in
        // both cases.
        if (hitted) {
            return 1;
        }

        return 4;
    }

    public RectF rect2 = new RectF();
    int[] small_dol_y = new int[]{0, 0, 0};
    int[] small_dol_a = new int[]{0, 0, 0};
    int[] small_dol_dx = new int[]{3, -3, 0};
    float init_do_y = 0;
    float gravity_ani = 0;
    @Override
    public void draw(float[] mX, Drawer bd) {
        super.draw(mX, bd);
        // While move has not yet advanced gravity_ani, each draw re-records the starting height
        // for the debris.
        if (gravity_ani == 0) {
            init_do_y = rect.centerY();
        }

        // Debris pieces start accelerating once gravity_ani passes 0, 4 and 8 in turn, each capped
        // at 10 per draw.
        if (gravity_ani > 0) {
            if (small_dol_a[0] < 10) {
                small_dol_a[0]++;
            }
        }

        if (gravity_ani > 4) {
            if (small_dol_a[1] < 10) {
                small_dol_a[1]++;
            }
        }

        if (gravity_ani > 8) {
            if (small_dol_a[2] < 10) {
                small_dol_a[2]++;
            }
        }

        for (int i=0 ; i<3 ; i++) {
            // Example for one piece: offsets run 1, 3, 6 … 55 by its tenth draw, then rise by 10.
            // The piece reaches 95 on the fourteenth draw and 105 on the fifteenth, where it stops
            // being drawn.
            small_dol_y[i] += small_dol_a[i];
            if (small_dol_y[i] > 0 && small_dol_y[i] < 100) {

                rect2.left = rect.centerX() - mRenderer.mUnitWidth * 2;
                rect2.right = rect.centerX() + mRenderer.mUnitWidth * 2;
                rect2.top = init_do_y + mRenderer.mUnitWidth * 2;
                rect2.bottom = init_do_y - mRenderer.mUnitWidth * 2;

                // Horizontal offsets are 3, -3 and 0 times three unit widths, which spreads the
                // pieces left, right and centre.
                rect2.offset(small_dol_dx[i] * mRenderer.mUnitWidth * 3, -small_dol_y[i]  * mRenderer.mUnitWidth);
                bd.drawBitmap(rect2, 1, mX, RiGraphicTools.sp_Image, EffectFactory.ETC_BITMAP, 68, 3, 0);
            }
        }
    }

    boolean gravity = true;
    float gravity_f = 0.4f;

    @Override
    public boolean move() {
        boolean result = super.move();

        // Checked after the base move; its result is discarded when returning true here.
        for (GObject obj : mRenderer.objectController.objs) {
            if (obj.team != -1 && obj.team != team) {
                if (obj.status == 7) {
                    return true;
                }
            }
        }

        if (gravity) {
            gravity_ani += 1;
            if (gravity_ani > 150) {
                gravity_ani = 150;
            }
            // Fall speed is (gravity_ani - 10) × 0.4 per call: 0.4 on call 11, 0.8 on call 12, up
            // to 56 once gravity_ani caps at 150.
            if (gravity_ani > 10) {
                z -= (1) * (gravity_ani - 10) * gravity_f;
            }
        }

        // Landing always explodes and removes the ball; explode's return value is unused here.
        if (z <= 0) {
            explode();
            return true;
        }
        return result;
    }
}
