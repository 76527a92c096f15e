/*
 * Checks equipping through UIManager.doUIAction: with equip_to_hero and selected_eqp set, a hero
 * holding four items must get the picked one at the front, and its fourth item must end up in
 * objectController.eqps in place of the picked one.
 */
package com.caldedor.vs4_3.game_ui;

import static org.junit.Assert.assertEquals;

import com.caldedor.vs4_3.game_object.Field;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectFactory;
import com.caldedor.vs4_3.game_object.objects_eat.Eqp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UIManagerTest {

    @Test
    public void equippingAHeroThatWearsFourPutsTheNewOneFirstAndReturnsTheLast() {
        Field f = new Field();
        GObject hero = f.put(ObjectFactory.GOBJ_H_GY, 800, 0, 1);
        Eqp a = new Eqp(), b = new Eqp(), c = new Eqp(), d = new Eqp(), picked = new Eqp();
        hero.eqps.addAll(Arrays.asList(a, b, c, d));
        // The picked item starts in the controller's list and must leave it; afterwards only d is
        // there.
        f.r.objectController.eqps.add(picked);
        f.r.uiManager.equip_to_hero = hero;
        f.r.uiManager.selected_eqp = picked;
        f.r.uiManager.doUIAction();
        assertEquals(Arrays.asList(picked, a, b, c), hero.eqps);
        assertEquals(Arrays.asList(d), f.r.objectController.eqps);
    }
}
