/*
 * Drives the main screen under Robolectric to check profiles, friends, blocks and heroes: the
 * player's own record and renaming, another player's profile opened from the score ranking, rating
 * that player and friending or blocking them, the cap of twenty friends, and the hero picker's
 * browsing, buying, trial and boss medals. Each test launches the main activity for a new player
 * name and acts through taps and editor actions. It waits on visible views or on the server's
 * answers, then checks both the screen and what the server holds, read back through server and
 * profile. openFromRank is the shared way into another player's profile.
 */
package com.caldedor.vs4_3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.caldedor.vs4_3.AppHost;
import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.MetaInfoManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs PRO-1..12 and BOS-1: profiles, friends and blocks, heroes and their boss medals. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends JobHost {

    /** Opens the other player's profile from the score ranking, as a player taps it. */
    static void openFromRank(MainActivity a, String name) {
        MainActivityEventSetterEtc.getting_rank = false; // an earlier test may have ended before its ranking answered
        MainActivityEventSetterEtc.selected_rank_type = 0; // or left another tab chosen
        // The two static fields are reset first, so the tap always opens the score tab and starts
        // a fresh ranking request.
        AppHost.tap(a, R.id.main_right_bt_rank);
        // The idle lets the ranking list fill before rowWith looks for the row showing name, which
        // is then clicked like a player's tap.
        AppHost.idle(800);
        rowWith(a, R.id.main_rank_popup_right_list, name).performClick();
        // The loading view hides only after the profile answer has arrived, so callers can read
        // the popup's fields as soon as this returns; the 5 second limit bounds a lost answer.
        AppHost.waitFor(() -> !AppHost.shown(a, R.id.profile_loading), 5000);
        AppHost.idle(100);
    }

    @Test
    public void ownProfileShowsTheServersRecord() throws Exception {
        // The name given to launchMain is the one the server record and the popup must show.
        MainActivity a = AppHost.launchMain("Owner");
        AppHost.tap(a, R.id.main_left_bt_profile);
        AppHost.waitFor(() -> !AppHost.shown(a, R.id.profile_loading), 5000);
        assertEquals("Owner", AppHost.text(a, R.id.main_profile_popup_name));
        assertEquals(GlobalValues.user_id, AppHost.text(a, R.id.main_profile_popup_id));
        // Only one's own profile shows the name editor, and its footer stays hidden, unlike
        // another player's profile where the friend and block buttons show.
        assertTrue(AppHost.shown(a, R.id.main_profile_edit_name));
        assertFalse(AppHost.shown(a, R.id.main_profile_popup_content_footer));
    }

    @Test
    public void aNewNameReachesTheServerAndTheHeader() throws Exception {
        MainActivity a = AppHost.launchMain("Before");
        // The header name opens the same profile popup as the left profile button, so renaming can
        // start from either.
        AppHost.tap(a, R.id.main_header_user_name);
        AppHost.waitFor(() -> !AppHost.shown(a, R.id.profile_loading), 5000);
        EditText name = a.findViewById(R.id.main_profile_popup_name);
        // The padding checks trimming: "  After " must reach both the header and the server record
        // as "After".
        name.setText("  After ");
        // The name is submitted by the keyboard's done action, with no button tap.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHost.waitFor(() -> "After".equals(AppHost.text(a, R.id.main_header_user_name)), 5000);
        assertEquals("After", profile(GlobalValues.user_id).getString("name"));
    }

    @Test
    public void aBadOrEmptyNameRestoresTheOldOne() throws Exception {
        MainActivity a = AppHost.launchMain("Keeper");
        AppHost.tap(a, R.id.main_left_bt_profile);
        AppHost.waitFor(() -> !AppHost.shown(a, R.id.profile_loading), 5000);
        EditText name = a.findViewById(R.id.main_profile_popup_name);
        // Both a word the filter rejects and a name of blanks take the same path: the old name
        // comes back in the field and the bad word toast shows.
        for (String bad : new String[]{"xfuckx", "  "}) {
            name.setText(bad);
            name.onEditorAction(EditorInfo.IME_ACTION_DONE);
            AppHost.idle(200);
            assertEquals("Keeper", name.getText().toString());
            assertEquals(a.getString(R.string.ui_guide_bad_word), AppHost.latestToast());
        }
        // Neither attempt reached the server, which still holds the launch name.
        assertEquals("Keeper", profile(GlobalValues.user_id).getString("name"));
    }

    @Test
    public void anotherPlayersProfileOpensFromTheRanking() throws Exception {
        MainActivity a = AppHost.launchMain("Looker");
        // otherPlayer returns the id that the popup's id field must show for that player.
        String other = AppHost.otherPlayer("Ranked");
        openFromRank(a, "Ranked");
        assertEquals("Ranked", AppHost.text(a, R.id.main_profile_popup_name));
        assertEquals(other, AppHost.text(a, R.id.main_profile_popup_id));
        // Another player's name can't be edited, while the friend and block buttons are offered.
        assertFalse(AppHost.shown(a, R.id.main_profile_edit_name));
        assertTrue(AppHost.shown(a, R.id.bt_friend_add_player_lay));
        assertTrue(AppHost.shown(a, R.id.bt_block_add_player_lay));
    }

    @Test
    public void ratingAPlayerGoodThenBadIsStored() throws Exception {
        MainActivity a = AppHost.launchMain("Rater");
        String other = AppHost.otherPlayer("Rated");
        openFromRank(a, "Rated");
        // One request body keyed by the rater's and the rated player's ids serves both reads of
        // the stored rating.
        String rating = "{\"src_user_id\":\"" + GlobalValues.user_id + "\",\"tgt_user_id\":\"" + other + "\"}";
        AppHost.tap(a, R.id.bt_good_player_lay);
        // The highlight follows the server's answers (the rating, then the profile and rating read again).
        AppHost.waitFor(() -> shadowOf(a.findViewById(R.id.bt_good_player_lay_back).getBackground()).getCreatedFromResId() == R.drawable.rect_purple, 5000);
        // After a good rating the stored value is 0 and the rated player's good count is 1.
        assertEquals(0, server("match/get_good_or_bad", rating).getJSONArray("result").getJSONObject(0).getInt("good_or_bad"));
        assertEquals(1, profile(other).getInt("good"));
        AppHost.tap(a, R.id.bt_bad_player_lay);
        // Waiting for the good button to turn gray confirms that the switch to bad has been
        // answered before the checks run.
        AppHost.waitFor(() -> shadowOf(a.findViewById(R.id.bt_good_player_lay_back).getBackground()).getCreatedFromResId() == R.drawable.rect_gray, 5000);
        assertEquals(R.drawable.rect_purple, shadowOf(a.findViewById(R.id.bt_bad_player_lay_back).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.rect_gray, shadowOf(a.findViewById(R.id.bt_good_player_lay_back).getBackground()).getCreatedFromResId());
        // The first stored rating row now reads 1, and the bad count is 1.
        assertEquals(1, server("match/get_good_or_bad", rating).getJSONArray("result").getJSONObject(0).getInt("good_or_bad"));
        assertEquals(1, profile(other).getInt("bad"));
    }

    @Test
    public void aFriendAddedFromARankRowIsListedAndCanBeRemoved() throws Exception {
        MainActivity a = AppHost.launchMain("Friendly");
        String other = AppHost.otherPlayer("Pal");
        openFromRank(a, "Pal");
        AppHost.tap(a, R.id.bt_friend_add_player_lay);
        // An alpha of 0.5 on the add button marks an answered add, so the test waits on it rather
        // than a fixed idle.
        AppHost.waitFor(() -> a.findViewById(R.id.bt_friend_add_player_lay).getAlpha() == 0.5f, 5000);
        String me = "{\"user_id\":\"" + GlobalValues.user_id + "\"}";
        assertEquals(other, server("chat/get_friend", me).getJSONArray("result").getJSONObject(0).getString("user_id"));

        AppHost.tap(a, R.id.main_profile_popup_close);
        // The profile is reopened from the friend list, where the cancel button removes the
        // friend.
        openFriendProfile(a, "Pal");
        AppHost.tap(a, R.id.bt_cancel_player_lay);
        AppHost.idle(300);
        // Removing closes the profile popup, empties the server's friend list and leaves the
        // on-screen friend list with no rows.
        assertFalse(AppHost.shown(a, R.id.main_profile_popup));
        assertEquals(0, server("chat/get_friend", me).getJSONArray("result").length());
        assertEquals(0, ((ListView) a.findViewById(R.id.friend_popup_list)).getAdapter().getCount());
    }

    @Test
    public void aPlayerBlockedFromARankRowIsListedAndCanBeUnblocked() throws Exception {
        MainActivity a = AppHost.launchMain("Blocker");
        String other = AppHost.otherPlayer("Pest");
        openFromRank(a, "Pest");
        AppHost.tap(a, R.id.bt_block_add_player_lay);
        AppHost.waitFor(() -> a.findViewById(R.id.bt_block_add_player_lay).getAlpha() == 0.5f, 5000);
        String me = "{\"user_id\":\"" + GlobalValues.user_id + "\"}";
        assertEquals(other, server("chat/get_block", me).getJSONArray("result").getJSONObject(0).getString("user_id"));

        AppHost.tap(a, R.id.main_profile_popup_close);
        // The block list is reached through the community screen, and its row for Pest opens the
        // profile whose cancel button lifts the block.
        AppHost.tap(a, R.id.main_left_bt_community);
        AppHost.tap(a, R.id.bt_block_list);
        AppHost.idle(300);
        rowWith(a, R.id.block_popup_list, "Pest").performClick();
        AppHost.waitFor(() -> !AppHost.shown(a, R.id.profile_loading), 5000);
        AppHost.tap(a, R.id.bt_cancel_player_lay);
        AppHost.idle(300);
        assertFalse(AppHost.shown(a, R.id.main_profile_popup));
        assertEquals(0, server("chat/get_block", me).getJSONArray("result").length());
    }

    @Test
    public void noFriendIsAddedPastTwenty() throws Exception {
        MainActivity a = AppHost.launchMain("Popular");
        // Twenty friends are added straight on the server, each a new player named F0 to F19, with
        // no taps.
        for (int i = 0; i < 20; i++)
            server("chat/friend_add", "{\"user_id\":\"" + GlobalValues.user_id + "\",\"tgt_user_id\":\"" + AppHost.otherPlayer("F" + i) + "\"}");
        // The friend list is opened once after the server-side adds, then it and the chat popup
        // are closed to get back to the main screen, where the ranking button is.
        AppHost.tap(a, R.id.main_left_bt_community);
        AppHost.tap(a, R.id.bt_friend_list);
        AppHost.idle(300);
        AppHost.tap(a, R.id.friend_popup_close);
        AppHost.tap(a, R.id.main_chat_popup_close);
        AppHost.otherPlayer("OneTooMany");
        openFromRank(a, "OneTooMany");
        AppHost.tap(a, R.id.bt_friend_add_player_lay);
        // The twenty-first add is refused with the friend limit toast, and the server still lists
        // exactly twenty friends.
        assertEquals(a.getString(R.string.ui_guide_friend_max), AppHost.latestToast());
        assertEquals(20, server("chat/get_friend", "{\"user_id\":\"" + GlobalValues.user_id + "\"}").getJSONArray("result").length());
    }

    @Test
    public void browsingHeroesShowsDetailsAndSelectingOneShowsItOnTheMainScreen() throws Exception {
        MainActivity a = AppHost.launchMain("Picker");
        ownHeroes(a, 2, 3);
        // A new player starts with no hero selected, held as -1.
        assertEquals(-1, GlobalValues.selected_hero);
        AppHost.tap(a, R.id.bt_select_hero);
        // Face 2 opens hero 3's popup, as its name shows; the right arrow moves to hero 1, which
        // the player doesn't own, so the buy button shows.
        face(a, 2).performClick();
        assertTrue(AppHost.shown(a, R.id.hero_popup));
        assertEquals(a.getString(MetaInfoManager.getStringRid(1, 3)), AppHost.text(a, R.id.hero_popup_name));
        AppHost.tap(a, R.id.hero_popup_right_bt);
        assertEquals(a.getString(MetaInfoManager.getStringRid(1, 1)), AppHost.text(a, R.id.hero_popup_name));
        assertTrue(AppHost.shown(a, R.id.hero_popup_buy));
        AppHost.tap(a, R.id.hero_popup_left_bt);
        // The left arrow returns to hero 3 before selecting, so the stored choice is 3 in both the
        // global value and local data.
        AppHost.tap(a, R.id.hero_popup_select);
        assertFalse(AppHost.shown(a, R.id.hero_select_popup));
        assertTrue(AppHost.shown(a, R.id.selected_hero_img));
        assertEquals(3, GlobalValues.selected_hero);
        assertEquals(3, LocalDataManager.getSelectedHeroIdx(a));

        AppHost.tap(a, R.id.bt_select_hero);
        // Face 0 clears the choice: the selection goes back to -1 and the empty hero images show.
        face(a, 0).performClick();
        assertEquals(-1, GlobalValues.selected_hero);
        assertTrue(AppHost.shown(a, R.id.selected_hero_nobody_img));
        assertTrue(AppHost.shown(a, R.id.selected_hero_nobody_img_la));
    }

    @Test
    public void aHeroBoughtWithGemsIsOwnedAndPaid() throws Exception {
        MainActivity a = AppHost.launchMain("Buyer");
        ownHeroes(a, 2);
        // Worked numbers: 2500 gems given, the hero at face 2 costs 2000, so the header must
        // settle on 2500 - 2000 = 500.
        AppHost.give(a, 2500, 0);
        AppHost.tap(a, R.id.bt_select_hero);
        face(a, 2).performClick();
        assertEquals("2000", AppHost.text(a, R.id.hero_popup_buy_price));
        AppHost.tap(a, R.id.hero_popup_buy);
        AppHost.tap(a, R.id.main_sure_popup_yes);
        AppHost.waitFor(() -> "500".equals(AppHost.text(a, R.id.main_header_user_bosuk_val)), 5000);
        // The count of 2 is the one hero owned before plus the bought one, and the server's hero
        // array grows to match.
        assertEquals("2", AppHost.text(a, R.id.main_header_user_hero_cnt_val));
        assertTrue(LocalDataManager.getUserHasHero(3, a));
        JSONObject p = profile(GlobalValues.user_id);
        assertEquals(500, p.getInt("bosuk"));
        assertEquals(2, new JSONArray(p.getString("hero")).length());
    }

    @Test
    public void aHeroIsNotSoldWithoutEnoughGems() throws Exception {
        MainActivity a = AppHost.launchMain("Poor");
        // No gems are given, so the buy tap ends at the not enough gems toast, with no confirm
        // popup and no hero granted.
        ownHeroes(a, 2);
        AppHost.tap(a, R.id.bt_select_hero);
        face(a, 2).performClick();
        AppHost.tap(a, R.id.hero_popup_buy);
        assertEquals(a.getString(R.string.ui_guide_not_enough_gems), AppHost.latestToast());
        assertFalse(AppHost.shown(a, R.id.main_sure_popup));
        assertFalse(LocalDataManager.getUserHasHero(3, a));
    }

    @Test
    public void heroTenGoesThroughBillingAndAnUnpaidFlowGrantsNothing() throws Exception {
        MainActivity a = AppHost.launchMain("Shopper");
        ownHeroes(a, 2);
        AppHost.tap(a, R.id.bt_select_hero);
        // Face 15 opens hero 10, whose buy button shows no price image; its flow goes through
        // billing rather than gems.
        face(a, 15).performClick();
        assertEquals(a.getString(MetaInfoManager.getStringRid(1, 10)), AppHost.text(a, R.id.hero_popup_name));
        assertFalse(AppHost.shown(a, R.id.hero_popup_buy_price_img));
        AppHost.tap(a, R.id.hero_popup_buy);
        AppHost.idle(300);
        // With no payment completed, neither local data nor the server's hero list, still at the
        // one owned hero, gains hero 10.
        assertFalse(LocalDataManager.getUserHasHero(10, a));
        assertEquals(1, new JSONArray(profile(GlobalValues.user_id).getString("hero")).length());
    }

    @Test
    public void aHeroTrialStartsTheTutorialGameWithThatHero() throws Exception {
        MainActivity a = AppHost.launchMain("Trier");
        ownHeroes(a, 2);
        AppHost.tap(a, R.id.bt_select_hero);
        face(a, 4).performClick();
        // The first combo button of the hero popup starts the trial, and the checks read the game
        // activity's intent and the global values it set.
        AppHost.tap(a, R.id.hero_popup_combo1);
        Intent game = shadowOf(a).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(4, GlobalValues.selected_game_type);
        assertEquals(4, GlobalValues.selected_hero_for_make);
        assertEquals(-2, GlobalValues.selected_stage);
        assertFalse(GlobalValues.is_replay);
    }

    @Test
    public void theSelectedHerosBossMedalsShowOnTheMainScreenAndInTheirPopup() throws Exception {
        // This first launch only creates the player; the hero record and the boss clears are then
        // written on the server directly.
        AppHost.launchMain("Medals");
        String me = GlobalValues.user_id;
        server("user_hero/update", "{\"user_id\":\"" + me + "\",\"hero\":[5,0,0,0,0,0,0,0,0,0]}");
        for (int boss : new int[]{0, 7})
            server("game/set_boss_clear", "{\"user_id\":\"" + me + "\",\"hero_idx\":4,\"boss_idx\":" + boss + ",\"opt\":" + (boss == 0 ? 2 : 1) + "}");
        // A second launch makes the client read those records, and the 15 second wait covers it
        // coming online.
        MainActivity a = (MainActivity) AppHost.launch();
        AppHost.waitFor(() -> GlobalValues.is_online, 15000);
        AppHost.tap(a, R.id.bt_select_hero);
        face(a, 5).performClick();
        AppHost.tap(a, R.id.hero_popup_select);
        // Main screen totals read 2 and 1, matching the popup's two progress values.
        assertEquals("2", AppHost.text(a, R.id.hero_medal2_val));
        assertEquals("1", AppHost.text(a, R.id.hero_medal1_val));
        AppHost.tap(a, R.id.hero_medal_lay);
        assertTrue(AppHost.shown(a, R.id.main_bossclear_popup));
        assertEquals("2", AppHost.text(a, R.id.bossclear_progress_val));
        assertEquals("1", AppHost.text(a, R.id.bossclear_p_progress_val));
        // Boss 0 sits in the first row's first cell and boss 7 in the second row's fourth cell;
        // only boss 0's cell shows the p medal, and boss 7's shows the plain medal.
        View boss0 = AppHost.row(a, R.id.main_bossclear_popup_list, 0).findViewById(R.id.row_item1);
        View boss7 = AppHost.row(a, R.id.main_bossclear_popup_list, 1).findViewById(R.id.row_item4);
        assertTrue(boss0.findViewById(R.id.row_medal_p).isShown());
        assertTrue(boss7.findViewById(R.id.row_medal).isShown());
        assertFalse(boss7.findViewById(R.id.row_medal_p).isShown());
    }
}
