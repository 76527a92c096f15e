/*
 * Builds pickups from a type code. makeEat creates the subclass, fills position and renderer,
 * scales sizes, runs setP and setMovTarget, and returns null for a type with no class or when setP
 * leaves no frame. addEat adds a built pickup to the object controller's eats list only under set
 * game conditions.
 */
package com.caldedor.vs4_3.game_object.objects_eat;

import android.util.Log;

import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.game.GLRenderer;

public class EatFactory {
    public static final int GEAT_GOLD = 1;
    public static final int GEAT_MEAL = 2;
    public static final int GEAT_EQP = 3;
    public static final int GEAT_BOSUK = 4;

    public static final int GEAT_BUFF = 5;
    public static final int GEAT_RECALLBOSS = 6;

    public static int eqp_id = 0;


    /**
     * Order matters: mRenderer and sub_type are set before setP because subclass setP reads them
     * (Eqp looks up its item by sub_type and its name through mRenderer). setMovTarget runs last
     * because it reads renderer values.
     */
    public static GEat makeEat(final int type, final float _x, final float _y, final float _z, final int sub_type, final int p,final GLRenderer mRenderer,final boolean init) {
        GEat eat;
        if (type == 1) {
            eat = new Gold();
        }
        else if (type == 2) {
            eat = new Meal();
        }
        else if (type == 3) {
            // Each Eqp gets the next number from the static eqp_id counter, so the first one is 1.
            eat = new Eqp();
            ((Eqp)eat).__id = ++eqp_id;
        }
        else if (type == 4) {
            eat = null;
        } else if (type == 5) {
            eat = new EatBuff();
        } else if (type == 6) {
            eat = new RecallBoss();
        }
        else {
            eat = null;
        }
        if (eat != null) {
            eat.type = type;
            eat.x = _x;
            eat.y = _y;
            eat.z = _z;
            eat.mRenderer = mRenderer;
            // Without init, radius and ch_x/ch_y radii are given in tiles and multiplied by
            // mTileWidth. With init they stay as given, map_x keeps the x, and p_angle, px and pz
            // are zeroed after setP.
            if(!init) {
                eat.radius *= eat.mRenderer.mTileWidth;
                eat.ch_x_radius *= eat.mRenderer.mTileWidth;
                eat.ch_y_radius *= eat.mRenderer.mTileWidth;
            } else {
                eat.map_x = _x;
            }
            eat.sub_type = sub_type;
            eat.setP(p);
            // A base frame still 0 after setP means the kind was not set up, so the pickup is
            // dropped and null returned.
            if (eat.base_idx_in_bitmap == 0) {
                Log.d("kkk", "base_idx_in_bitmap = 0");
                return null;
            }
            if(init) {
                eat.p_angle = 0;
                eat.px = 0;
                eat.pz = 0;
            }
            eat.setMovTarget();
        }
        return eat;
    }

    public static void addEat(final int type, final float _x, final float _y, final float _z, final int sub_type, final int p, final GLRenderer renderer) {
        // Meal and buff pickups are added in any mode; other types only when online or in a
        // replay.
        if (GlobalValues.is_online || type == 2 || type == 5 || GlobalValues.is_replay) {
            final GEat eat = makeEat(type, _x, _y, _z, sub_type, p, renderer,false);
            if (eat != null) {
                renderer.objectController.eats.add(eat);
            }
        }
    }
}
