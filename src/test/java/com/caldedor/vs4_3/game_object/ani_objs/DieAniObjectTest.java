/*
 * Kills an enemy unit with one giveDamage hit and ticks a Field until the unit leaves
 * objectController.objs, recording the last ani frame seen while its ani_obj is a DieAniObject.
 * The death must play through frame size - 1 before removal, and the hitter must stay.
 */
package com.caldedor.vs4_3.game_object.ani_objs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.Field;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DieAniObjectTest {
    @Test
    public void aKilledUnitPlaysItsDeathToTheLastFrameAndLeavesTheField() {
        Field f = new Field();
        GObject hitter = f.put(ObjectFactory.GOBJ_SOL100, 700, 0, 1);
        GObject unit = f.put(ObjectFactory.GOBJ_SOL100, 800, 1, -1);
        DmgCalculator.giveDamage(hitter, unit, 1, 0, 1, 33, 0);
        int last = -1;
        // 300 ticks bound the wait; the loop stops as soon as the unit is gone.
        for (int i = 0; i < 300 && f.r.objectController.objs.contains(unit); i++) {
            f.tick();
            if (f.r.objectController.objs.contains(unit) && unit.ani_obj instanceof DieAniObject) last = unit.ani;
        }
        assertFalse(f.r.objectController.objs.contains(unit));
        // A fresh DieAniObject for the same unit gives the frame count; the last frame seen must
        // be its final index.
        assertEquals(new DieAniObject(unit).size - 1, last);
        assertTrue(f.r.objectController.objs.contains(hitter));
    }
}
