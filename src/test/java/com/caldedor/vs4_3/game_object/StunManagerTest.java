package com.caldedor.vs4_3.game_object;

import static org.junit.Assert.assertEquals;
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
                assertTrue(StunManager.setStun(null, unit, GObject.STATUS_STUN_UP, opt, level, 1, 0));
                float top = 0, launchEnd = -1;
                int i = 0;
                do {
                    f.tick();
                    top = Math.max(top, unit.z);
                    if (launchEnd < 0 && unit.status_stun == GObject.STATUS_STUN_DOWN) launchEnd = unit.z;
                } while (unit.status == GObject.STATUS_STUN && ++i < 500);
                String launch = "opt " + opt + " level " + level;
                assertTrue(launch, top > 0);
                assertEquals(launch, 0, launchEnd, 0.01f);
                assertEquals(launch, 0, unit.z, 0);
                assertTrue(launch, i < 500);
                f.r.objectController.removeObj(unit);
            }
        }
    }
}
