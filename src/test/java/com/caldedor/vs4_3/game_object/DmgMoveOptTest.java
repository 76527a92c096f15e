/*
 * Checks DmgMoveOpt, the push a hit gives a unit. setIfBigger must keep the larger of competing
 * pushes, and a push from giveDamage must carry the unit away from the hitter for ani_max ticks
 * and then be cleared. JUnit makes a new instance per test, so each test gets its own Field with
 * an enemy unit at x 800 facing left.
 */
package com.caldedor.vs4_3.game_object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DmgMoveOptTest {
    final Field f = new Field();
    final GObject unit = f.put(ObjectFactory.GOBJ_SOL100, 800, 1, -1);

    @Test
    public void setIfBiggerKeepsTheStrongerPush() {
        DmgMoveOpt strong = new DmgMoveOpt(24, 1, unit);
        // Order 12, 24, 11: the 24 replaces the 12, and the later 11 must not replace it, or
        // assertSame fails.
        DmgMoveOpt.setIfBigger(unit, new DmgMoveOpt(12, 1, unit));
        DmgMoveOpt.setIfBigger(unit, strong);
        DmgMoveOpt.setIfBigger(unit, new DmgMoveOpt(11, 1, unit));
        assertSame(strong, unit.dmg_move_opt);
    }

    @Test
    public void aPushedUnitSlidesTheWayOfTheHitAndStopsAtAniMax() {
        // The hitter stands at 700 facing right, left of the unit, so the push must take the unit
        // to a larger x.
        GObject hitter = f.put(ObjectFactory.GOBJ_SOL100, 700, 0, 1);
        DmgCalculator.giveDamage(hitter, unit, 0.1f, 0, 1, 14, 0);
        // With the hitter gone, the ticks run the unit alone.
        f.r.objectController.removeObj(hitter);
        DmgMoveOpt push = unit.dmg_move_opt;
        float x0 = unit.x;
        for (int i = 0; i < push.ani_max; i++) f.tick();
        assertEquals(push.ani_max, push.ani);
        assertTrue(unit.x > x0);
        float x1 = unit.x;
        // One tick past ani_max ends the push: dmg_move_opt is cleared and x must not change at
        // all.
        f.tick();
        assertNull(unit.dmg_move_opt);
        assertEquals(x1, unit.x, 0);
    }
}
