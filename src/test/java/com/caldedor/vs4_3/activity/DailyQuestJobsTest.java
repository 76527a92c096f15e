/*
 * Drives the daily-quest popup of the main screen from start to finish. Each test seeds the server
 * with a chosen quest list through questsOf, which reconnects so the client loads that list and
 * then opens the popup. The test then reads rows, taps claim or go buttons, and compares the
 * header with the server's user record, read back through AppHost.serverUser and serverQuests.
 * Quests are nine-number arrays, so the assertions read index 4 for progress and index 8 for the
 * claimed flag. The go tests also check the GlobalValues fields a screen leaves set, and the next
 * started intent that Robolectric records.
 */
package com.caldedor.vs4_3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caldedor.vs4_3.AppHost;
import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyQuestJobsTest {

    /**
     * Starts the app with today's quests held by the server, each [type, opt1, opt2, opt3,
     * progress, max, reward type, reward, claimed (0 no, 2 yes)], and the heroes given, and opens
     * the quest popup.
     */
    static MainActivity questsOf(String items, int... heroes) throws Exception {
        // Reuses BagJobsTest's launch, so the client is already running with a user id before the
        // server posts below use it.
        MainActivity a = BagJobsTest.launch();
        String uid = LocalDataManager.getUserID(a);
        // Each hero goes as a ten-number array whose first entry is the type and whose other nine
        // are zero; here the array is sent inside a string field.
        for (int h : heroes) AppHost.post("user_hero/update", "{\"user_id\":\"" + uid + "\",\"hero\":\"[" + h + ",0,0,0,0,0,0,0,0,0]\"}");
        // The app has made and sent the day's first quests; these replace them, a minute older.
        AppHost.waitFor(() -> serverQuests(a) != null, 5000);
        // eat starts at 0, the value claimAllTakesEveryFinishedQuest expects to find unchanged
        // after claiming; items stays a JSON string, the form serverQuests parses back.
        JSONObject quest = new JSONObject().put("created_at", System.currentTimeMillis() / 1000 - 60).put("eat", 0).put("item", items);
        // The whole quest object is sent as a string field in the update body.
        AppHost.post("user/update_quest", new JSONObject().put("user_id", uid).put("quest", quest.toString()).toString());
        // Reconnecting makes the client fetch the user again, so the popup opened next shows these
        // quests and not the ones it made itself.
        BagJobsTest.reconnect(a);
        AppHost.tap(a, R.id.main_right_bt_daily_quest);
        return a;
    }

    static View row(MainActivity a, int pos) {
        // Row pos of the quest list; the tests take row 0 to be the first array passed to
        // questsOf.
        return AppHost.row(a, R.id.daily_quest_list, pos);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The server's quests: [type, ..., progress, max, reward type, reward, claimed] each, or null. */
    static JSONArray serverQuests(MainActivity a) {
        try {
            // game_data comes back as a JSON string, and its quest object holds item as another
            // string, so there are two nested parses.
            JSONObject quest = new JSONObject(AppHost.serverUser().getString("game_data")).optJSONObject("quest");
            // Null while the client has not yet stored any quest, which is the state questsOf
            // waits past.
            return quest == null ? null : new JSONArray(quest.getString("item"));
        } catch (Exception e) {
            // Parse errors become assertion failures, so this helper throws no checked exception
            // and can sit inside a waitFor lambda.
            throw new AssertionError(e);
        }
    }

    @Test
    public void theQuestsShowTheirProgressAndRewards() throws Exception {
        // Only the second quest has progress equal to its max (1 of 1); the first is 5 of 20 and
        // the third 0 of 1, so the completed count reads 1.
        MainActivity a = questsOf("[[1,-1,0,0,5,20,1,20,0],[6,0,0,0,1,1,1,20,0],[7,0,0,0,0,1,1,20,0]]");
        assertTrue(AppHost.shown(a, R.id.main_daily_quest_popup));
        assertEquals("1", AppHost.text(a, R.id.complete_quest_cnt));
        View first = row(a, 0);
        assertEquals(a.getString(R.string.quest_t1), text(first, R.id.quest_title));
        assertEquals("5", text(first, R.id.complete_cnt));
        assertEquals("20", text(first, R.id.complete_max_cnt));
        assertEquals("20", text(first, R.id.quest_reward_text));
        // An unfinished quest shows the go button instead of a claim button.
        assertTrue(first.findViewById(R.id.quest_go_bt).isShown());
        View done = row(a, 1);
        assertEquals(a.getString(R.string.quest_t6), text(done, R.id.quest_title));
        assertTrue(done.findViewById(R.id.quest_done).isShown());
        assertTrue(done.findViewById(R.id.main_daily_quest_popup_claim).isShown());
        assertFalse(AppHost.text(a, R.id.remain_time_val).isEmpty());
        AppHost.tap(a, R.id.main_daily_quest_popup_close);
        assertFalse(AppHost.shown(a, R.id.main_daily_quest_popup));
    }

    @Test
    public void claimingAQuestGivesItsGems() throws Exception {
        // Both rewards are type 1 worth 20, and only the second is finished (1 of 1), so claiming
        // it takes the header bosuk from 0 to 20.
        MainActivity a = questsOf("[[1,-1,0,0,5,20,1,20,0],[6,0,0,0,1,1,1,20,0]]");
        row(a, 1).findViewById(R.id.main_daily_quest_popup_claim).performClick();
        // Gives the claim request time to reach the server and the row time to redraw.
        AppHost.idle(200);
        assertEquals("20", AppHost.text(a, R.id.main_header_user_bosuk_val));
        assertTrue(row(a, 1).findViewById(R.id.reward_eat_line).isShown());
        assertFalse(row(a, 1).findViewById(R.id.main_daily_quest_popup_claim).isShown());
        assertEquals(20, AppHost.serverUser().getInt("bosuk"));
        // Index 8 is the claimed flag, and 2 marks it taken.
        assertEquals(2, serverQuests(a).getJSONArray(1).getInt(8));
    }

    @Test
    public void claimAllTakesEveryFinishedQuest() throws Exception {
        // Quests two and three are finished at 20 each while the first is 5 of 20, so claim all
        // adds 40 (0 + 20 + 20) and leaves the first one open.
        MainActivity a = questsOf("[[1,-1,0,0,5,20,1,20,0],[6,0,0,0,1,1,1,20,0],[7,0,0,0,1,1,1,20,0]]");
        AppHost.tap(a, R.id.main_daily_quest_popup_claim_all);
        AppHost.idle(200);
        assertEquals("40", AppHost.text(a, R.id.main_header_user_bosuk_val));
        // With nothing left to claim, the claim-all button hides.
        assertFalse(AppHost.shown(a, R.id.main_daily_quest_popup_claim_all));
        assertTrue(row(a, 2).findViewById(R.id.reward_eat_line).isShown());
        assertEquals(40, AppHost.serverUser().getInt("bosuk"));
        // The first quest is not done, so the all-quest bonus is not taken with them.
        assertEquals(0, new JSONObject(AppHost.serverUser().getString("game_data")).getJSONObject("quest").getInt("eat"));
    }

    @Test
    public void allQuestsDoneGiveTheBonus() throws Exception {
        // Both quests were claimed before (flag 2), so the count reads 2 and only the top bonus
        // claim remains; the 50 shown after it comes from the bonus alone.
        MainActivity a = questsOf("[[6,0,0,0,1,1,1,20,2],[7,0,0,0,1,1,1,20,2]]");
        assertEquals("2", AppHost.text(a, R.id.complete_quest_cnt));
        assertTrue(AppHost.shown(a, R.id.all_quest_check));
        AppHost.tap(a, R.id.main_daily_quest_popup_claim_top);
        AppHost.idle(200);
        assertEquals("50", AppHost.text(a, R.id.main_header_user_bosuk_val));
        assertTrue(AppHost.shown(a, R.id.all_reward_eat_line));
        assertFalse(AppHost.shown(a, R.id.main_daily_quest_popup_claim_top));
        assertEquals(50, AppHost.serverUser().getInt("bosuk"));
    }

    static Intent go(MainActivity a, int pos) {
        // Opens the popup only when it is not showing, so go can be called several times in one
        // test, whatever state the last go left.
        if (!AppHost.shown(a, R.id.main_daily_quest_popup)) AppHost.tap(a, R.id.main_right_bt_daily_quest);
        row(a, pos).findViewById(R.id.quest_go_bt).performClick();
        // A short idle lets the click's posted work run before the started intent is read.
        AppHost.idle(20);
        // Null when the go opened no activity, as for the store or a refused quest.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void eachGoOpensItsQuestsScreen() throws Exception {
        // Quest types 1, 4, 6, 7 and 8 in that order; the type-4 quest names 3 as its first
        // option, and hero 3 is given so that its go has a hero to select.
        MainActivity a = questsOf("[[1,-1,0,0,0,20,1,20,0],[4,3,0,0,0,1,1,20,0],[6,0,0,0,0,1,1,20,0],[7,0,0,0,0,1,1,20,0],[8,0,0,0,0,1,1,20,0]]", 3);
        assertEquals(StageActivity.class.getName(), go(a, 0).getComponent().getClassName());
        // The stage go leaves game type 1 and single play set.
        assertEquals(1, GlobalValues.selected_game_type);
        assertFalse(GlobalValues.multi_play);
        // Play with a hero: that hero becomes the selected one.
        assertEquals(StageActivity.class.getName(), go(a, 1).getComponent().getClassName());
        assertEquals(3, GlobalValues.selected_hero);
        // Buy an item: the store opens over the quests.
        assertNull(go(a, 2));
        assertTrue(AppHost.shown(a, R.id.main_store_popup));
        // The store is closed so that the next go taps the quest list and not the store on top of
        // it.
        AppHost.tap(a, R.id.main_store_popup_close);
        // Win a duel: the 1vs1 match.
        assertEquals(MatchActivity.class.getName(), go(a, 3).getComponent().getClassName());
        assertEquals(2, GlobalValues.selected_game_type);
        assertEquals(1, GlobalValues.pvp_type);
        // Play co-op: a game with a partner from the first stage.
        assertEquals(GameActivity.class.getName(), go(a, 4).getComponent().getClassName());
        assertTrue(GlobalValues.multi_play);
        assertEquals(0, GlobalValues.selected_chapter);
    }

    @Test
    public void anItemBoughtThroughTheStoreGoCompletesTheQuest() throws Exception {
        MainActivity a = questsOf("[[6,0,0,0,0,1,1,20,0]]");
        // Supplies the 300 that the purchase noted below costs.
        AppHost.give(a, 0, 300);
        go(a, 0);
        // Switches the store to its equipment tab before buying.
        AppHost.tap(a, R.id.main_store_popup_equip_sel);
        StoreJobsTest.buyEquipment(a, 24); // Thief's Dagger, 300 gold
        // Confirms the purchase in the are-you-sure popup.
        AppHost.tap(a, R.id.main_sure_popup_yes);
        AppHost.idle(300);
        AppHost.tap(a, R.id.main_store_popup_close);
        assertTrue(row(a, 0).findViewById(R.id.main_daily_quest_popup_claim).isShown());
        // Progress (index 4) reached the max of 1 on the server as well as on screen.
        assertEquals(1, serverQuests(a).getJSONArray(0).getInt(4));
    }

    @Test
    public void theAdQuestsGoShowsAnAdAndCountsIt() throws Exception {
        // A type-9 quest's go shows an ad instead of opening a screen; the idle below gives the
        // ad's result time to be counted.
        MainActivity a = questsOf("[[9,0,0,0,0,1,1,20,0]]");
        row(a, 0).findViewById(R.id.quest_go_bt).performClick();
        AppHost.idle(300);
        assertTrue(row(a, 0).findViewById(R.id.main_daily_quest_popup_claim).isShown());
        assertEquals(1, serverQuests(a).getJSONArray(0).getInt(4));
    }

    @Test
    public void aDuelWithoutAHeroIsRefused() throws Exception {
        // No hero is passed to questsOf here, so neither the duel quest nor the quest for hero 3
        // has a hero to play with.
        MainActivity a = questsOf("[[7,0,0,0,0,1,1,20,0],[4,3,0,0,0,1,1,20,0]]");
        assertNull(go(a, 0));
        assertEquals(a.getString(R.string.ui_guide_need_a_hero), AppHost.latestToast());
        // Nor does a quest for a hero not owned lead anywhere.
        assertNull(go(a, 1));
        // The popup stays open after both refusals.
        assertTrue(AppHost.shown(a, R.id.main_daily_quest_popup));
    }
}
