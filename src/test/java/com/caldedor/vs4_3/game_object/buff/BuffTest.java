/*
 * Checks that a blood buff returns a unit's radius and ch_x_radius to their starting values when
 * it ends, even when added again partway. Two runs, each on a new unit: the second add at tick 500
 * and at tick 880.
 */
package com.caldedor.vs4_3.game_object.buff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.caldedor.vs4_3.game_object.Field;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuffTest {
    @Test
    public void aBloodBuffExtendedWhileGrownOrShrinkingEndsAtTheOriginalSize() {
        Field f = new Field();
        // Extended once it has grown, and once it has begun to shrink back.
        for (int extendAt : new int[] {500, 880}) {
            GObject unit = f.put(ObjectFactory.GOBJ_SOL100, 800, 1, -1);
            // Sizes are saved before the buff and compared within 0.001 once it has ended.
            float radius = unit.radius, chX = unit.ch_x_radius;
            BuffFactory.addBuff(unit, BuffFactory.BUFF_BLOOD, 0, 0, 1);
            for (int i = 0; i < extendAt; i++) f.tick();
            // A second add while the first still runs must return null.
            assertNull(BuffFactory.addBuff(unit, BuffFactory.BUFF_BLOOD, 0, 0, 1));
            // Up to 2000 ticks for the buff to run out; the assertFalse after the loop fails if it
            // is still on.
            for (int i = 0; i < 2000 && Buff.hasBuff(unit, BuffFactory.BUFF_BLOOD); i++) f.tick();
            assertFalse(Buff.hasBuff(unit, BuffFactory.BUFF_BLOOD));
            assertEquals("extended at " + extendAt, radius, unit.radius, 0.001f);
            assertEquals("extended at " + extendAt, chX, unit.ch_x_radius, 0.001f);
            f.r.objectController.removeObj(unit);
        }
    }
}
