/*
 * Drives StunManager on a Field tick by tick. The first test launches a unit with STATUS_STUN_UP
 * for each of three options and five levels, follows it until its status leaves STATUS_STUN, and
 * checks that it rose, was at ground height when the stun turned to STATUS_STUN_DOWN, ended at z 0
 * and got up within 500 ticks. The second checks that a boss type refuses the stun and reacts on
 * the next tick.
 */
package com.caldedor.vs4_3.game_object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StunManagerTest {
    @Test
    public void everyLaunchComesBackDownToTheGroundAndTheUnitGetsUp() {
        Field f = new Field();
        for (int opt = 0; opt < 3; opt++) {
            for (int level = 0; level < 5; level++) {
                GObject unit = f.put(ObjectFactory.GOBJ_SOL100, 800, 1, -1);
                // true means the launch was taken; the attacker is null because nobody hits.
                assertTrue(StunManager.setStun(null, unit, GObject.STATUS_STUN_UP, opt, level, 1, 0));
                float top = 0, launchEnd = -1;
                int i = 0;
                do {
                    f.tick();
                    top = Math.max(top, unit.z);
                    // launchEnd records z only at the first tick in STATUS_STUN_DOWN; while it
                    // stays -1 the launch never came down, which the check on launchEnd then
                    // fails.
                    if (launchEnd < 0 && unit.status_stun == GObject.STATUS_STUN_DOWN) launchEnd = unit.z;
                } while (unit.status == GObject.STATUS_STUN && ++i < 500);
                String launch = "opt " + opt + " level " + level;
                assertTrue(launch, top > 0);
                assertEquals(launch, 0, launchEnd, 0.01f);
                assertEquals(launch, 0, unit.z, 0);
                assertTrue(launch, i < 500);
                // Each combination gets a new unit; removing the old one keeps one unit on the
                // field.
                f.r.objectController.removeObj(unit);
            }
        }
    }

    @Test
    public void aStunTheBossTurnsIntoAShakeStillFacesItsAttacker() {
        Field f = new Field();
        GObject attacker = f.put(ObjectFactory.GOBJ_SOL100, 700, 0, 1);
        GObject boss = f.put(ObjectFactory.GOBJ_SOL371, 800, 1, 1);
        // The boss takes the stun as its own short shake and faces back towards the attacker.
        assertFalse(StunManager.setStun(attacker, boss, GObject.STATUS_STUN_UP, 0, 0, attacker.dir, 60));
        // One tick lets the boss act on the refused stun; after it status_stun is STATUS_STUN_STOP
        // and dir is the attacker's negated.
        f.tick();
        assertEquals(GObject.STATUS_STUN_STOP, boss.status_stun);
        assertEquals(-attacker.dir, boss.dir);
    }
}
