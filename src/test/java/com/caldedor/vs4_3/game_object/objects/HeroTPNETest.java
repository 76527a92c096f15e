/*
 * Tests two hero skills with ObjectController.moveAll as the only tick, no draw pass and no UI
 * screens. HeroTP's skill 2 must grab a nearby foe, hold it, and throw it for damage; HeroNE's
 * skill 1 must make it take no damage while mujuk_ani runs and leave no no-damage buff once the
 * skill is over. setUp builds a renderer with only the managers these skills reach.
 */
package com.caldedor.vs4_3.game_object.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game_map.GameMap;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectController;
import com.caldedor.vs4_3.game_object.ObjectFactory;
import com.caldedor.vs4_3.game_object.buff.Buff;
import com.caldedor.vs4_3.game_ui.GameUIManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the game's per-frame object logic (ObjectController.moveAll) on a bare field with no
 * holes, as a campaign game (type 1) does.
 */
@RunWith(RobolectricTestRunner.class)
public class HeroTPNETest {
    GLRenderer r;

    @Before
    public void setUp() {
        GlobalValues.selected_game_type = 1;
        r = new GLRenderer(RuntimeEnvironment.getApplication(), 0);
        r.objectController = new ObjectController();
        r.map = new GameMap();
        r.gameUiManager = new GameUIManager(r);
        r.mTileWidth = 96;
        r.mUnitWidth = 4;
        // Screen width and the right edge ex are both 1836; tile and unit widths match Field's.
        r.mScreenWidth = r.ex = 1836;
    }

    GObject put(int type, float x, int team) {
        // Team 0 faces right (dir 1) and team 1 faces left, so the two sides face each other, all
        // at y 0.
        GObject o = ObjectFactory.makeObj(type, x, 0, 0, team, team == 0 ? 1 : -1, 0, 0, false, r);
        r.objectController.addGObjectInGame(o);
        o.skill_point = 0; // no automatic skill pick, which needs the game's UI
        return o;
    }

    /**
     * Logic only: no drawAll, and unlike Field.tick it does not advance r.progress.
     */
    void tick(int frames) {
        for (int i = 0; i < frames; i++) r.objectController.moveAll(r);
    }

    @Test
    public void judoGrabHoldsTheEnemyThenThrowsIt() {
        HeroTP tp = (HeroTP) put(ObjectFactory.GOBJ_H_TP, 600, 0);
        // The foe is 80 to the right, close enough that three ticks find it as grab_target.
        GObject foe = put(ObjectFactory.GOBJ_SOL158, 680, 1);
        float hp = foe.health;
        // can_skill2 with click_data 1 starts skill 2 without the UI.
        tp.can_skill2 = true;
        tp.click_data = 1;
        tick(3);
        assertSame(foe, tp.grab_target);
        assertEquals(GObject.STATUS_STUN_GRAB, foe.status_stun);
        assertTrue(foe.drawByStunParent);
        // 40 more ticks take the hold through to the throw: the foe is in STATUS_STUN_THROW, the
        // grab is released and its health has dropped.
        tick(40);
        assertEquals(GObject.STATUS_STUN_THROW, foe.status_stun);
        assertNull(tp.grab_target);
        assertTrue(foe.health < hp);
    }

    @Test
    public void flameChargeLeavesNEUntouchableWhileMujukAniRuns() {
        HeroNE ne = (HeroNE) put(ObjectFactory.GOBJ_H_NE, 100, 0);
        // The foe is far away; it is used only as the source of damage given directly.
        GObject foe = put(ObjectFactory.GOBJ_SOL158, 1700, 1);
        ne.can_skill1 = true;
        ne.click_data = 0;
        tick(2);
        assertTrue(ne.mujuk_ani > 0);
        float hp = ne.health;
        // 5 damage must leave health unchanged while mujuk_ani > 0.
        DmgCalculator.giveDamage(foe, ne, 5f, 0, -1, 0, 0);
        assertEquals(hp, ne.health, 0f);
        // skill1_end_time more ticks let the skill finish; then mujuk_ani is 0 and no no-damage
        // buff remains.
        tick(ne.skill1_end_time);
        assertEquals(0, ne.mujuk_ani);
        assertFalse(Buff.hasNoDmgBuff(ne));
    }
}
