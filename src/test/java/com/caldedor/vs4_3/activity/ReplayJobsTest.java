/*
 * Checks the main screen's replay browser and its help popup against a server whose replays the
 * tests write themselves. saveGame posts a finished game the way the client does at a game's end,
 * single or against the AI, titles it and returns its game_seq. openMine prepares a player with
 * two heroes and one replay, then opens the popup through showList, which taps a tab and waits
 * until loading ends. The static fields of MainActivityEventSetterReplay are reset before launch
 * so the popup opens on its first tab with no load marked as running.
 */
package com.caldedor.vs4_3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

/** The replay browser and the help popup of the main screen (REP-1..5). */
@RunWith(RobolectricTestRunner.class)
public class ReplayJobsTest {

    static String set(String name) {
        // The player set saved with each side of a game; only the name varies, so the list and
        // details show which side is which.
        return "{\"mark\":\"3\",\"pvp_win\":\"0\",\"good\":\"0\",\"bad\":\"0\",\"name\":\"" + name + "\",\"score\":\"0\",\"max_diff\":\"[0,0,0,0,0,0,0]\","
                + "\"status\":0,\"pvp_set\":{\"hero1\":2,\"recallboss_sel\":-1,\"eqps\":\"[]\",\"max_diff\":0}}";
    }

    /**
     * Saves a won stage 1 2-3 game of user (named name) as the client does at a game's end, against
     * the AI when ai, titles it title and returns its game_seq.
     */
    static int saveGame(String user, String name, boolean ai, String title) throws Exception {
        // A game against the AI adds a second side named Robot, which is why that replay's players
        // read "Star\nRobot".
        AppHost.post(ai ? "game/save_ai_game" : "game/save_single_game", "{\"user1\":\"" + user + "\",\"stage_id\":\"1_1_2\",\"user1_set\":" + set(name)
                + (ai ? ",\"user2\":\"AI\",\"user2_set\":" + set("Robot") + ",\"result_st_u2\":3" : "")
                + ",\"data\":\"{\\\"seed\\\":7,\\\"sync\\\":[]}\",\"result_st_u1\":3,\"item_score\":0,"
                + "\"start_time\":\"2024-05-01 12:00:00\",\"end_time\":\"2024-05-01 12:03:00\",\"sync_cnt\":0}");
        // The game_seq is taken from the first row of the view_opt 1 list, which is taken to be
        // the game just saved, before it gets its title.
        int seq = newest(1).getInt("game_seq");
        AppHost.post("game/set_replay_title", "{\"game_seq\":" + seq + ",\"title\":\"" + title + "\"}");
        return seq;
    }

    static JSONObject newest(int viewOpt) throws Exception {
        // Page 0 with an empty user and search, returning only the first row.
        return new JSONObject(AppHost.post("game/get_replay_list", "{\"user_id\":\"\",\"page\":0,\"view_opt\":" + viewOpt + ",\"search\":\"\"}"))
                .getJSONArray("result").getJSONObject(0);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the tab id of the open replay popup (none: opens it) and waits for its list. */
    static void showList(MainActivity a, int tab) {
        // The tab tap starts a load; the test idles, waits up to 5 seconds for getting_list to
        // clear, then idles briefly for the rows to draw.
        AppHost.tap(a, tab);
        AppHost.idle(600);
        AppHost.waitFor(() -> !MainActivityEventSetterReplay.getting_list, 5000);
        AppHost.idle(20);
    }

    /**
     * The main screen of a player with two heroes (the replay button shows from two on) and one
     * replay of their own (titled title), its popup open.
     */
    static MainActivity openMine(String name, String title) throws Exception {
        MainActivityEventSetterReplay.selected_tab = 0;
        MainActivityEventSetterReplay.getting_list = false;
        MainActivity a = EtcJobsTest.launch(name);
        for (int h = 2; h <= 3; h++)
            AppHost.post("user_hero/update", "{\"user_id\":\"" + GlobalValues.user_id + "\",\"hero\":\"[" + h + ",0,0,0,0,0,0,0,0,0]\"}");
        LocalDataManager.setUserHerosData("[[2,0,0,0,0,0,0,0,0,0],[3,0,0,0,0,0,0,0,0,0]]", a);
        MainActivityEventSetterProfile.setMainHeaderValues();
        saveGame(GlobalValues.user_id, name, false, title);
        showList(a, R.id.bt_replay);
        return a;
    }

    @Test
    public void browsingListsMineAllAndPopularReplays() throws Exception {
        MainActivity a = openMine("Replayer", "mine");
        ListView list = a.findViewById(R.id.main_replay_popup_list);
        // The own tab lists only the one replay this player saved.
        assertEquals(1, list.getCount());
        View row = AppHost.row(a, R.id.main_replay_popup_list, 0);
        assertEquals("mine", text(row, R.id.item_title));
        // A single game lists as SINGLE and a game against the AI as PVE.
        assertEquals("SINGLE", text(row, R.id.item_game_mode));
        assertEquals("Replayer", text(row, R.id.item_users));

        String other = AppHost.otherPlayer("Star");
        int seq = saveGame(other, "Star", true, "famous");
        showList(a, R.id.main_replay_popup_all_sel);
        row = AppHost.row(a, R.id.main_replay_popup_list, 0);
        assertEquals("famous", text(row, R.id.item_title));
        assertEquals("PVE", text(row, R.id.item_game_mode));
        assertEquals("Star\nRobot", text(row, R.id.item_users));

        // Thirty views put the other player's replay first on the popular tab.
        for (int k = 0; k < 30; k++) AppHost.post("game/set_view_replay", "{\"game_seq\":" + seq + "}");
        showList(a, R.id.main_replay_popup_popular_sel);
        assertEquals("famous", text(AppHost.row(a, R.id.main_replay_popup_list, 0), R.id.item_title));
    }

    @Test
    public void detailsShowTheGameAndItsPlayersProfiles() throws Exception {
        MainActivity a = openMine("Viewer", "x");
        String other = AppHost.otherPlayer("Winner");
        saveGame(other, "Winner", true, "their game");
        showList(a, R.id.main_replay_popup_all_sel);
        // Tapping a row opens its details; for another player's replay the title input stays
        // hidden, while for one's own it shows.
        AppHost.row(a, R.id.main_replay_popup_list, 0).performClick();
        AppHost.idle(20);
        assertTrue(AppHost.shown(a, R.id.main_replay_detail_popup));
        assertEquals("their game", AppHost.text(a, R.id.main_replay_detail_popup_title));
        assertEquals("PVE", AppHost.text(a, R.id.game_mode_val));
        assertEquals("Winner", AppHost.text(a, R.id.user1_name));
        assertEquals("Robot", AppHost.text(a, R.id.user2_name));
        assertTrue(AppHost.shown(a, R.id.user1_win));
        assertFalse(AppHost.shown(a, R.id.main_replay_detail_popup_input));

        // Tapping the first player's block opens that player's profile with their id.
        AppHost.tap(a, R.id.user1_lay);
        AppHost.waitFor(() -> "Winner".equals(AppHost.text(a, R.id.main_profile_popup_name)), 5000);
        assertEquals(other, AppHost.text(a, R.id.main_profile_popup_id));
    }

    @Test
    public void watchingAReplayStartsTheGameWithItsData() throws Exception {
        MainActivity a = openMine("Watcher", "watch me");
        // The game_seq is read from the loaded list before the row is opened, to compare with the
        // replay data the game receives.
        int seq = MainActivityEventSetterReplay.replay_list.getJSONObject(0).getInt("game_seq");
        AppHost.row(a, R.id.main_replay_popup_list, 0).performClick();
        AppHost.idle(20);
        // is_replay is a global flag, so it is cleared in finally even when an assertion fails,
        // keeping later tests out of replay mode.
        try {
            AppHost.tap(a, R.id.main_replay_detail_popup_replay);
            AppHost.waitFor(() -> GlobalValues.is_replay, 5000);
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(seq, GlobalValues.replay_data.getInt("game_seq"));
            assertEquals(1, GlobalValues.selected_game_type);
            assertEquals(2, GlobalValues.selected_stage);
            JSONArray mine = new JSONObject(AppHost.post("game/get_replay_list", "{\"user_id\":\"" + GlobalValues.user_id + "\",\"page\":0,\"view_opt\":0}")).getJSONArray("result");
            // Starting the replay counted one view on the server.
            assertEquals(1, mine.getJSONObject(0).getInt("replay_view_cnt"));
        } finally {
            GlobalValues.is_replay = false;
        }
    }

    @Test
    public void renamingMyReplayShowsTheNewTitle() throws Exception {
        MainActivity a = openMine("Namer", "old title");
        AppHost.row(a, R.id.main_replay_popup_list, 0).performClick();
        AppHost.idle(20);
        assertTrue(AppHost.shown(a, R.id.main_replay_detail_popup_input));
        EtcJobsTest.type(a, R.id.main_replay_detail_popup_title, "My best run");
        // After the rename the list reloads, so the test waits for that load before reading the
        // row's title.
        AppHost.idle(600);
        AppHost.waitFor(() -> !MainActivityEventSetterReplay.getting_list, 5000);
        AppHost.idle(20);
        assertEquals("My best run", text(AppHost.row(a, R.id.main_replay_popup_list, 0), R.id.item_title));
    }

    @Test
    public void aReplayTitleWithABadWordIsRefused() throws Exception {
        MainActivity a = openMine("Namer", "clean");
        AppHost.row(a, R.id.main_replay_popup_list, 0).performClick();
        AppHost.idle(20);
        EtcJobsTest.type(a, R.id.main_replay_detail_popup_title, "fuck");
        // The bad word is refused with a toast, and the old title stays both on screen and on the
        // server.
        assertEquals(a.getString(R.string.ui_guide_bad_word), AppHost.latestToast());
        assertEquals("clean", AppHost.text(a, R.id.main_replay_detail_popup_title));
        assertEquals("clean", newest(1).getString("replay_title"));
    }

    @Test
    public void helpListsEachTabsTopics() throws Exception {
        // The help tab is reset so the popup opens on its first tab, whose first row is the tuto2
        // text.
        MainActivityEventSetterReplay.selected_help_tab = 0;
        MainActivity a = EtcJobsTest.launch("Learner");
        AppHost.tap(a, R.id.bt_help);
        assertTrue(AppHost.shown(a, R.id.main_help_popup));
        assertEquals(a.getString(R.string.tuto2), ((TextView) AppHost.row(a, R.id.main_help_popup_list, 0)).getText().toString());
        AppHost.tap(a, R.id.main_help_popup_tip_sel);
        ListView list = a.findViewById(R.id.main_help_popup_list);
        // The tip tab lists every entry of GameActivity.gametip_rids, in the same order.
        assertEquals(GameActivity.gametip_rids.length, list.getCount());
        assertEquals(a.getString(GameActivity.gametip_rids[0]), ((TextView) AppHost.row(a, R.id.main_help_popup_list, 0)).getText().toString());
        AppHost.tap(a, R.id.main_help_popup_close);
        assertFalse(AppHost.shown(a, R.id.main_help_popup));
    }
}
