/*
 * Checks that each play button on the main screen starts the right screen and sets the shared
 * GlobalValues fields for it. The opens helper taps a button and reads the activity Robolectric
 * records as started. A second test shows that PvP buttons refuse to start without a selected
 * hero, while quick match still starts a co-op game.
 */
package com.caldedor.vs4_3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.caldedor.vs4_3.AppHost;
import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs PLY-1..5: each play button opens its screen with the game values it sets. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest extends JobHost {

    static void opens(MainActivity a, int button, Class<?> screen, int gameType) {
        // is_replay is set first so that the final assertion proves the button itself cleared it.
        GlobalValues.is_replay = true;
        AppHost.tap(a, button);
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees only
        // the screen started by this tap.
        assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(gameType, GlobalValues.selected_game_type);
        assertFalse(GlobalValues.is_replay);
    }

    @Test
    public void eachPlayButtonOpensItsScreen() throws Exception {
        MainActivity a = AppHost.launchMain("Player");
        // The player owns heroes 2 and 3 and picks the second face in the hero picker, which the
        // PvP buttons need.
        ownHeroes(a, 2, 3);
        AppHost.tap(a, R.id.bt_select_hero);
        face(a, 1).performClick();
        AppHost.tap(a, R.id.hero_popup_select);

        opens(a, R.id.bt_single_play, StageActivity.class, 1);
        assertFalse(GlobalValues.multi_play);
        AppHost.tap(a, R.id.bt_multi_play);
        assertTrue(AppHost.shown(a, R.id.main_multigame_select_popup));
        // Quick match with a hero selected opens the lobby with game type 0 and pvp type 0.
        opens(a, R.id.bt_any_multi_play, MatchActivity.class, 0);
        assertEquals(0, GlobalValues.pvp_type);
        opens(a, R.id.bt_1vs1_pvp_play, MatchActivity.class, 2);
        assertEquals(1, GlobalValues.pvp_type);
        opens(a, R.id.bt_2vs2_pvp_play, MatchActivity.class, 2);
        assertEquals(2, GlobalValues.pvp_type);
        // The stage is set to 3 beforehand so that the check below proves the co-op button resets
        // it to 0.
        GlobalValues.selected_stage = 3;
        opens(a, R.id.bt_any_pve_play, GameActivity.class, 1);
        assertTrue(GlobalValues.multi_play);
        assertEquals(0, GlobalValues.selected_stage);
    }

    @Test
    public void pvpNeedsASelectedHeroWhileQuickMatchFallsBackToCoOp() throws Exception {
        MainActivity a = AppHost.launchMain("Unready");
        ownHeroes(a, 2, 3);
        AppHost.tap(a, R.id.bt_multi_play);
        // With no hero selected, both PvP buttons show the guide toast and start no screen.
        for (int bt : new int[]{R.id.bt_1vs1_pvp_play, R.id.bt_2vs2_pvp_play}) {
            AppHost.tap(a, bt);
            assertEquals(a.getString(R.string.ui_guide_first_select_hero), AppHost.latestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        // Quick match without a hero goes straight to the game screen as co-op, game type 1 with
        // multi_play set.
        opens(a, R.id.bt_any_multi_play, GameActivity.class, 1);
        assertTrue(GlobalValues.multi_play);
    }
}
