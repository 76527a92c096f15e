package com.caldedor.vs4_3.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.caldedor.vs4_3.AppHost;
import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.activity.MainActivity;
import com.caldedor.vs4_3.activity.MainActivityEventSetterProfile;
import com.caldedor.vs4_3.activity.ResultActivity;
import com.caldedor.vs4_3.activity.StageActivity;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItemManager;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.UserHeroData;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_eat.Eqp;
import com.caldedor.vs4_3.game_object.objects_eat.ItemDropper;
import com.caldedor.vs4_3.game_ui.GameUIBt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs G-1, G-2, G-6 and G-9: campaign stages offline and online, the hero trial, in-game controls. */
@RunWith(RobolectricTestRunner.class)
public class CampaignGameTest {
    // The offline tests point the client at a closed port; the setting is put back afterwards.
    final String serverUrl = System.getProperty("vs4_3.server_url");

    @After
    public void putBackTheSettings() {
        if (serverUrl != null) System.setProperty("vs4_3.server_url", serverUrl);
        else System.clearProperty("vs4_3.server_url");
    }

    /** Single play, the chapter's stage 1 in the picker, and the game it starts. */
    public static GameDriver startStage(MainActivity main, int chapter) {
        AppHost.tap(main, R.id.bt_single_play);
        StageActivity picker = Robolectric.buildActivity(StageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((LinearLayout) picker.findViewById(R.id.stage_chapter_lay)).getChildAt(chapter).performClick();
        AppHost.tap(picker, R.id.stage_info1);
        return GameDriver.start(shadowOf(picker).getNextStartedActivity());
    }

    /**
     * One frame of a player's choices: presses what a tutorial highlights, learns the first skill
     * offered and, if fighting, presses the skill buttons every 20 frames. True once the result
     * popup shows.
     */
    public static boolean playerTurn(GameDriver d, boolean fight) {
        if (d.highlighted() != -1) d.press(d.highlighted());
        if (AppHost.shown(d.activity, R.id.skill_popup)) {
            d.frames(8);
            d.activity.findViewById(R.id.sk1_lay).performClick();
        }
        if (fight && d.r.progress % 20 == 0) {
            for (int skill = GameUIBt.BT_SK1; skill <= GameUIBt.BT_SK3; skill++) d.press(skill);
        }
        return AppHost.shown(d.activity, R.id.game_result_popup);
    }

    /** Plays frames as a player does until the result popup shows. */
    public static void playToTheEnd(GameDriver d, boolean fight) {
        d.until(() -> playerTurn(d, fight), 5000);
    }

    /**
     * n weapons (item 1) drop where the hero stands, as an enemy's literal drop option makes them
     * drop (the test plays the dice), and the player dashes onto each: the hero picks them up into
     * the game's bag.
     */
    public static List<Eqp> pickUpDrops(GameDriver d, int n) {
        GObject hero = d.r.gameUiManager.user_ctl_hero;
        d.until(() -> hero.status != GObject.STATUS_WAIT, 200);
        GObject enemy = d.r.objectController.objs.stream().filter(o -> o.team == 1).findFirst().get();
        List<Eqp> drops = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            ItemDropper.tryAddEat(hero.x, hero.y, 0, 1, d.r, enemy);
            drops.add((Eqp) d.r.objectController.eats.get(d.r.objectController.eats.size() - 1));
        }
        d.until(() -> {
            playerTurn(d, false);
            Eqp next = drops.stream().filter(e -> !e.eaten).findFirst().orElse(null);
            if (next != null && next.x > hero.x + 48) d.press(GameUIBt.BT_SK_FD);
            else if (next != null && next.x < hero.x - 48) d.press(GameUIBt.BT_SK_BD);
            return d.r.objectController.eqps.containsAll(drops);
        }, 600);
        d.frames(4);
        return drops;
    }

    /** Taps the result popup's OK and follows the player to the result screen. */
    public static ResultActivity toResult(GameDriver d) {
        AppHost.tap(d.activity, R.id.game_result_popup_bt_ok);
        Intent next = shadowOf(d.activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ResultActivity.class, next).setup().get();
    }

    static MainActivity launchOffline() throws Exception {
        System.setProperty("vs4_3.server_url", "http://127.0.0.1:1/");
        LocalDataManager.setUserName("Tester", RuntimeEnvironment.getApplication());
        // A new install's bag is empty (the bag is only loaded by a connect).
        InvenItemManager.getInvenItemManager().items.clear();
        MainActivity main = (MainActivity) AppHost.launch();
        assertFalse(GlobalValues.is_online);
        return main;
    }

    @Test
    public void anOfflineStageIsWonOverItsScenesAndTheClearIsKeptLocally() throws Exception {
        MainActivity main = launchOffline();
        GameDriver d = startStage(main, 0);
        GObject enemy = d.r.objectController.objs.stream().filter(o -> o.team == 1).findFirst().get();
        // The hero's hits (DmgCalculator) lower the enemy's health.
        d.until(() -> enemy.health < enemy.getRealHealthMax(), 300);
        playToTheEnd(d, true);
        assertEquals(1, d.r.map.scene_idx);
        assertEquals(main.getString(R.string.ui_match_result_win), AppHost.text(d.activity, R.id.game_result_popup_title));

        ResultActivity result = toResult(d);
        assertEquals(main.getString(R.string.ui_match_result_win), AppHost.text(result, R.id.result_title));
        assertEquals("6", AppHost.text(result, R.id.score_kill_val));
        assertTrue(LocalDataManager.getStageClear(0, 0, 0, result));
        assertTrue(LocalDataManager.getOfflineStageClear(0, 0, 0, result));
        AppHost.tap(result, R.id.bt_ok);
        assertTrue(result.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void anOfflineStageIsLostWhenTheHeroDies() throws Exception {
        MainActivity main = launchOffline();
        GameDriver d = startStage(main, 0);
        playToTheEnd(d, false);
        assertEquals(GObject.STATUS_DIE, d.r.gameUiManager.user_ctl_hero.status);
        assertEquals(main.getString(R.string.ui_match_result_lose), AppHost.text(d.activity, R.id.game_result_popup_title));
        assertTrue(AppHost.shown(d.activity, R.id.game_result_popup_bt_revive));

        ResultActivity result = toResult(d);
        assertEquals(main.getString(R.string.ui_match_result_lose), AppHost.text(result, R.id.result_title));
        assertFalse(LocalDataManager.getStageClear(0, 0, 0, result));
    }

    @Test
    public void anOnlineStageWithTheAIMatchSettingOnIsPlayedBesideAnAIPartnerAndItsRewardsReachTheServer() throws Exception {
        // A returning player (not the first play) who has turned the AI-match setting on.
        LocalDataManager.setFirstRun(false, RuntimeEnvironment.getApplication());
        LocalDataManager.setAIMatchSetVal(true, RuntimeEnvironment.getApplication());
        MainActivity main = AppHost.launchMain("Tester");
        // No partner joins the PVE room: matchmaking falls back to an AI partner.
        GameDriver d = startStage(main, 0);
        assertTrue(GlobalValues.ai_game);
        assertTrue(d.r.objectController.objs.stream().anyMatch(o -> o.is_ai_hero && o.team == 0));
        // G-9: the player's talk line shows as a bubble over the player's own hero.
        AppHost.tap(d.activity, R.id.bt_talk);
        AppHost.tap(d.activity, R.id.talk_select_popup_t2);
        assertEquals(main.getString(R.string.ui_talk_goodluck), d.r.talkView.talks.get(d.r.gameUiManager.user_ctl_hero).say);
        playToTheEnd(d, true);

        ResultActivity result = toResult(d);
        assertEquals(main.getString(R.string.ui_match_result_win), AppHost.text(result, R.id.result_title));
        String gold = AppHost.text(result, R.id.score_gold_val);
        AppHost.waitFor(() -> "2".equals(AppHost.text(main, R.id.main_header_user_score_val)), 5000);
        assertEquals(gold, AppHost.text(main, R.id.main_header_user_gold_val));
        JSONObject user = AppHost.serverUser();
        assertEquals(2, user.getInt("score"));
        assertEquals(Integer.parseInt(gold), user.getInt("gold"));
        assertEquals(1, new JSONArray(user.getString("stage_clear")).getJSONArray(0).getInt(0));
        JSONArray replays = new JSONObject(AppHost.post("game/get_replay_list", "{\"user_id\":\"" + GlobalValues.user_id + "\",\"page\":0,\"view_opt\":0,\"search\":\"\"}")).getJSONArray("result");
        assertEquals("AI", replays.getJSONObject(0).getString("user2"));
    }

    @Test
    public void theHeroTrialFromTheHeroPopupPlaysTheTrialMapAndGoesBackToTheMainScreen() throws Exception {
        // A player past the first stages (the first-play skill lesson is done) who owns hero 10.
        LocalDataManager.setForceSkillSelectTuto(false, RuntimeEnvironment.getApplication());
        MainActivity main = AppHost.launchMain("Tester");
        AppHost.post("user_hero/update", "{\"user_id\":\"" + GlobalValues.user_id + "\",\"hero\":[10,0,0,0,0,0,0,0,0,0]}");
        UserHeroData owned = new UserHeroData();
        owned.type = 10;
        LocalDataManager.setUserHeroData(owned, main);
        MainActivityEventSetterProfile.setMainHeaderValues();

        AppHost.tap(main, R.id.bt_select_hero);
        AppHost.row(main, R.id.hero_faces_list, 1).findViewById(R.id.main_hero_select_popup_list_item8).performClick();
        AppHost.tap(main, R.id.hero_popup_combo1);
        GameDriver d = GameDriver.start(shadowOf(main).getNextStartedActivity());
        assertEquals(4, GlobalValues.selected_game_type);
        // tuto_map2's second hero slot is the trial's rival, on the other team.
        GObject rival = d.r.objectController.getObject(12);
        assertEquals(1, rival.team);
        // The lesson's bubble says what its TutoData entry names.
        d.until(() -> d.r.talkView.hasTalk(rival), 100);
        assertEquals(main.getString(R.string.ui_defence), d.r.talkView.talks.get(rival).say);

        playToTheEnd(d, false);
        AppHost.tap(d.activity, R.id.game_result_popup_bt_ok);
        assertTrue(d.activity.isFinishing());
        assertNull(shadowOf(d.activity).getNextStartedActivity());
    }

    @Test
    public void theControlsMoveTheHeroUseItsSkillsAnItemAndAFoundWeaponItRevivesOnceAndQuittingIsALoss() throws Exception {
        // A player who has finished a game before (the game shows its pause button), with a
        // consumable kept in an eat slot (selected 2, a stack of two).
        LocalDataManager.setNoUI(false, RuntimeEnvironment.getApplication());
        MainActivity main = AppHost.launchMain("Tester");
        InvenItemManager.getInvenItemManager().addItem(600, 0, 0, 0, 0, 0, 2, 1, 2, null, null, 0, 0, main, true);
        GameDriver d = startStage(main, 1);
        GObject hero = d.r.gameUiManager.user_ctl_hero;
        d.until(() -> hero.status != GObject.STATUS_WAIT, 200);

        float x = hero.x;
        d.press(GameUIBt.BT_SK_FD);
        d.until(() -> hero.x > x + 48, 20);
        float x2 = hero.x;
        d.until(() -> d.press(GameUIBt.BT_SK_BD) && hero.x < x2 - 48, 60);
        d.until(() -> d.press(GameUIBt.BT_SK_JU) && hero.z > 0, 60);
        d.until(() -> d.press(GameUIBt.BT_SK_DE) && hero.status == GObject.STATUS_DEF, 100);
        d.until(() -> d.press(GameUIBt.BT_SK_DE) && hero.status != GObject.STATUS_DEF, 100);

        // A found weapon, equipped from the game's bag slot.
        Eqp drop = pickUpDrops(d, 1).get(0);
        AppHost.tap(d.activity, R.id.game_inven_slot1);
        AppHost.tap(d.activity, R.id.eqp_popup_hero1_lay);
        d.until(() -> hero.eqps.contains(drop), 4);
        assertTrue(d.r.objectController.eqps.isEmpty());

        // The skill point buys the first skill in the popup; its button then starts it.
        d.press(GameUIBt.BT_SK_PLUS);
        d.until(() -> AppHost.shown(d.activity, R.id.skill_popup), 8);
        d.frames(8);
        AppHost.tap(d.activity, R.id.sk1_lay);
        d.until(() -> hero.can_skill1, 4);
        d.until(() -> d.press(GameUIBt.BT_SK1) && hero.status == GObject.STATUS_SKILL, 300);

        // Once hurt, the eat slot's item heals the hero.
        d.until(() -> hero.health < hero.getRealHealthMax(), 1000);
        float hp = hero.health;
        Eqp meal = d.r.objectController.eat_eqps.get(0);
        d.press(GameUIBt.BT_EAT_IT1);
        d.until(() -> meal.ii.selected == 3, 4);
        assertTrue(hero.health > hp);

        playToTheEnd(d, false);
        assertEquals(main.getString(R.string.ui_match_result_lose), AppHost.text(d.activity, R.id.game_result_popup_title));
        // The revive offer plays an ad (the stand-in grants the reward) and brings the hero back.
        AppHost.tap(d.activity, R.id.game_result_popup_bt_revive);
        assertFalse(AppHost.shown(d.activity, R.id.game_result_popup));
        d.until(() -> d.r.objectController.getUserHero(-1, false) != null, 8);
        assertTrue(d.r.objectController.getUserHero(-1, false).health > 0);

        // Pause, then leave: the game ends as a loss.
        AppHost.tap(d.activity, R.id.bt_pause);
        d.frames(4);
        assertEquals(GLRenderer.GAME_STATUS_STOP_BY_MENU, d.r.getStatus());
        AppHost.tap(d.activity, R.id.game_popup_end);
        AppHost.tap(d.activity, R.id.main_sure_popup_yes);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, shadowOf(d.activity).getNextStartedActivity()).setup().get();
        assertEquals(main.getString(R.string.ui_match_result_lose), AppHost.text(result, R.id.result_title));
    }
}
