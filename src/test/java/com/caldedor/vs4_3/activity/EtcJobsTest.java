/*
 * Exercises the settings popup and the nearby main-screen jobs: rankings per tab, music and sound
 * volume, Play Games linking and unlinking, auto skill choice, server switching, support, coupons,
 * credits and the AI-match toggle. Tests start MainActivity through launch or openSettings, and
 * both first reset the stored server choice to the default. Each test then taps views by id and
 * checks what the screen shows, together with what LocalDataManager, GlobalValues or the server
 * (queried through AppHost.post) now hold. The helpers type, img and cell submit an edit field,
 * read an image's resource id and read a cell's color.
 */
package com.caldedor.vs4_3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldedor.vs4_3.AppHost;
import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.MetaInfoManager;
import com.caldedor.vs4_3.sound.SoundManager;
import com.google.android.gms.games.PlayGames;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** The settings, ranking, coupon and credits jobs of the main screen (ETC-1..11). */
@RunWith(RobolectricTestRunner.class)
public class EtcJobsTest {

    /** Types s into the field id and presses the keyboard's Done, as a player does. */
    static void type(Activity a, int id, String s) {
        EditText et = a.findViewById(id);
        et.setText(s);
        // Firing the Done action is what submits the text; the idle lets the listener's work run
        // before the caller checks results.
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHost.idle(20);
    }

    /** The drawable resource the image view shows. */
    static int img(View v) {
        // Robolectric's drawable shadow keeps the resource id the drawable was built from, so
        // tests compare R.drawable ids instead of images.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    static MainActivity launch(String name) throws Exception {
        // Resets the stored server choice before each launch, so a test that switches servers
        // leaves no trace in the next one.
        LocalDataManager.setDefaultServerSet(RuntimeEnvironment.getApplication());
        return AppHost.launchMain(name);
    }

    /** The settings of a player whose Google link is off, with the id gid to sign in with. */
    static MainActivity unlinked(String name, String gid) throws Exception {
        LocalDataManager.setDefaultServerSet(RuntimeEnvironment.getApplication());
        // The link flag is stored as off, so the popup opens with its sync button off.
        LocalDataManager.setGoogleLogin(false, RuntimeEnvironment.getApplication());
        MainActivity a = openSettings(name);
        // The player id and the signed-in flag are set after the popup is open, so they take
        // effect for the sync tap the test makes next.
        System.setProperty("vs4_3.play_games_player_id", gid);
        PlayGames.signedIn = true;
        return a;
    }

    static MainActivity openSettings(String name) throws Exception {
        MainActivity a = launch(name);
        AppHost.tap(a, R.id.main_right_bt_set);
        return a;
    }

    @Test
    public void rankingsShowEachTabsListAndMyRank() throws Exception {
        MainActivity a = launch("Ranker");
        // Puts this user first and returns the score it now holds, which row 0 of the first tab
        // must show.
        int score = AppHost.toTop(GlobalValues.user_id);
        // These static fields outlive a single test, so the fetch flag and selected tab are reset
        // before the popup opens.
        MainActivityEventSetterEtc.getting_rank = false;
        MainActivityEventSetterEtc.selected_rank_type = 0;
        AppHost.tap(a, R.id.main_right_bt_rank);
        // Waits until both the own rank and the first list row have arrived.
        AppHost.waitFor(() -> AppHost.text(a, R.id.main_rank_popup_my_rank).equals("1") && AppHost.row(a, R.id.main_rank_popup_right_list, 0) != null, 5000);
        View top = AppHost.row(a, R.id.main_rank_popup_right_list, 0);
        assertEquals("Ranker", ((TextView) top.findViewById(R.id.row_user_name)).getText().toString());
        assertEquals("" + score, ((TextView) top.findViewById(R.id.row_user_score)).getText().toString());
        // Server path suffixes and score fields by tab index; tab 0 was checked above, so the loop
        // starts at 1.
        String[] kinds = {"score", "pvp_win", "pve_win", "good"};
        for (int tab = 1; tab < 4; tab++) {
            AppHost.row(a, R.id.main_rank_popup_left_list, tab).performClick();
            // The fixed idle lets the click start its fetch before getting_rank is polled, which
            // could otherwise read false before the fetch begins; the later idle lets the list
            // redraw.
            AppHost.idle(600);
            AppHost.waitFor(() -> !MainActivityEventSetterEtc.getting_rank, 5000);
            AppHost.idle(100);
            // The expected first row and own rank are fetched straight from the server with the
            // same paths, taking 50 entries from offset 0.
            JSONObject first = new JSONObject(AppHost.post("user_rank/" + kinds[tab], "{\"page\":50,\"offset\":0}")).getJSONArray("result").getJSONObject(0);
            JSONObject mine = new JSONObject(AppHost.post("user_rank/my_" + kinds[tab], "{\"user_id\":\"" + GlobalValues.user_id + "\"}"));
            top = AppHost.row(a, R.id.main_rank_popup_right_list, 0);
            assertEquals(first.getString("name"), ((TextView) top.findViewById(R.id.row_user_name)).getText().toString());
            assertEquals(first.getString(kinds[tab]), ((TextView) top.findViewById(R.id.row_user_score)).getText().toString());
            assertEquals(mine.getJSONArray("result").getJSONObject(0).getString("rank"), AppHost.text(a, R.id.main_rank_popup_my_rank));
        }
        AppHost.tap(a, R.id.main_rank_popup_close);
        assertFalse(AppHost.shown(a, R.id.main_rank_popup));
    }

    @Test
    public void settingsPopupShowsTheVersionAndCloses() throws Exception {
        MainActivity a = openSettings("Setter");
        assertTrue(AppHost.shown(a, R.id.main_set_popup));
        assertEquals("1.30", AppHost.text(a, R.id.main_set_popup_game_ver));
        AppHost.tap(a, R.id.main_set_popup_close);
        assertFalse(AppHost.shown(a, R.id.main_set_popup));
    }

    static int cell(Activity a, int id) {
        // Volume cells are plain color backgrounds, with one color for a lit cell and a
        // translucent white for an unlit one.
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void musicVolumeRisesToItsTopAndStops() throws Exception {
        MainActivity a = launch("Listener");
        // Starting at 9, the first plus tap reaches 10 and the second tries to pass it; the volume
        // must stay at 10 with the tenth cell lit.
        LocalDataManager.setMusicVol(9, a);
        AppHost.tap(a, R.id.main_right_bt_set);
        assertEquals(Color.parseColor("#22ffffff"), cell(a, R.id.vol_10));
        AppHost.tap(a, R.id.music_plus_bt);
        AppHost.tap(a, R.id.music_plus_bt);
        assertEquals(10, LocalDataManager.getMusicVol(a));
        assertEquals(Color.parseColor("#ee44ee"), cell(a, R.id.vol_10));
    }

    @Test
    public void soundVolumeFallsToNoneAndStops() throws Exception {
        MainActivity a = launch("Listener");
        // Starting at 1, the first minus tap reaches 0 and the second tries to go below; the
        // volume stays at 0 and the first cell goes unlit.
        LocalDataManager.setSoundVol(1, a);
        AppHost.tap(a, R.id.main_right_bt_set);
        assertEquals(Color.parseColor("#ee44ee"), cell(a, R.id.s_vol_1));
        AppHost.tap(a, R.id.sound_minus_bt);
        AppHost.tap(a, R.id.sound_minus_bt);
        assertEquals(0, LocalDataManager.getSoundVol(a));
        assertEquals(Color.parseColor("#22ffffff"), cell(a, R.id.s_vol_1));
    }

    @Test
    public void linkingANewGoogleIdRegistersItAndUnlinkingSignsOut() throws Exception {
        // nanoTime gives an id that no earlier run has registered on the server.
        String gid = "g" + System.nanoTime();
        MainActivity a = unlinked("Linker", gid);
        assertEquals(R.drawable.ui_bt_off, img(a.findViewById(R.id.main_set_popup_google_sync_bt)));
        AppHost.tap(a, R.id.main_set_popup_google_sync_bt);
        AppHost.waitFor(() -> LocalDataManager.isGoogleLogin(a), 5000);
        assertEquals(R.drawable.ui_bt_on, img(a.findViewById(R.id.main_set_popup_google_sync_bt)));
        // Looks the id up on the server to prove the link was stored for this user.
        String linked = new JSONObject(AppHost.post("user/get_id_by_google", "{\"google_id\":\"" + gid + "\"}")).getJSONArray("result").getJSONObject(0).getString("user_id");
        assertEquals(GlobalValues.user_id, linked);

        // A second tap on the same button unlinks.
        AppHost.tap(a, R.id.main_set_popup_google_sync_bt);
        AppHost.waitFor(() -> !LocalDataManager.isGoogleLogin(a), 5000);
        AppHost.idle(50);
        assertEquals(R.drawable.ui_bt_off, img(a.findViewById(R.id.main_set_popup_google_sync_bt)));
        // Unlinking also signs out of Play Games.
        assertFalse(PlayGames.signedIn);

        // Signed out of Play Games, one tap signs in again and links.
        AppHost.tap(a, R.id.main_set_popup_google_sync_bt);
        AppHost.waitFor(() -> LocalDataManager.isGoogleLogin(a), 5000);
    }

    @Test
    public void linkingAGoogleIdOfAnotherAccountLoadsItAndUnlinkingReturnsToTheDevicesOwn() throws Exception {
        String gid = "g" + System.nanoTime();
        // A second account is made on the server and its returned id kept; the next two posts tie
        // it to gid and give it 4321 gold, so linking gid from this device must load that account.
        String other = new JSONObject(AppHost.post("user/connect", "{\"user_id\":\"00000000\",\"device_id\":\"" + gid + "\",\"name\":\"Owner\"}")).getString("user_id");
        AppHost.post("user/set_google", "{\"user_id\":\"" + other + "\",\"google_id\":\"" + gid + "\"}");
        AppHost.post("user_res/add", "{\"user_id\":\"" + other + "\",\"bosuk\":0,\"gold\":4321}");
        MainActivity a = unlinked("Guest", gid);
        // The device's own id, which unlinking must bring back.
        String own = GlobalValues.user_id;
        AppHost.tap(a, R.id.main_set_popup_google_sync_bt);
        // Waits for both the switched id and the reconnection before reading the header.
        AppHost.waitFor(() -> other.equals(GlobalValues.user_id) && GlobalValues.is_online, 5000);
        AppHost.idle(50);
        assertEquals("4321", AppHost.text(a, R.id.main_header_user_gold_val));

        AppHost.tap(a, R.id.main_set_popup_google_sync_bt);
        AppHost.waitFor(() -> own.equals(GlobalValues.user_id) && !LocalDataManager.isGoogleLogin(a), 5000);
    }

    @Test
    public void autoSkillChoiceTogglesAndSwapsAHerosSkillOrder() throws Exception {
        MainActivity a = openSettings("Auto");
        // Opens the auto skill popup, then turns its auto choice on.
        AppHost.tap(a, R.id.main_set_popup_auto_skill_select_bt);
        AppHost.tap(a, R.id.bt_auto_skill_select);
        assertTrue(LocalDataManager.getAutoSkillSelectSet(a));
        assertEquals(R.drawable.ui_bt_on, img(a.findViewById(R.id.bt_auto_skill_select)));

        // The test treats list row 0 as the hero at index 1 of selectable_heros.
        int hero = GlobalValues.selectable_heros[1];
        AppHost.row(a, R.id.main_auto_skill_select_popup_list, 0).findViewById(R.id.sk1_for_auto_skill_select).performClick();
        AppHost.idle(20);
        assertTrue(AppHost.shown(a, R.id.main_auto_skill_select_popup2));
        int was = LocalDataManager.getAutoSkillSelectSk(hero, 0, a);
        // Picking the third skill for slot 0 stores index 2 there and closes the chooser.
        AppHost.tap(a, R.id.main_auto_skill_select_popup2_sk3);
        assertFalse(AppHost.shown(a, R.id.main_auto_skill_select_popup2));
        assertEquals(2, LocalDataManager.getAutoSkillSelectSk(hero, 0, a));
        View row = AppHost.row(a, R.id.main_auto_skill_select_popup_list, 0);
        // getRid with 32 and the hero gives the image row 0 must now show in its first slot.
        assertEquals(MetaInfoManager.getRid(32, hero), img(row.findViewById(R.id.sk1_for_auto_skill_select)));
        int[] slots = {LocalDataManager.getAutoSkillSelectSk(hero, 1, a), LocalDataManager.getAutoSkillSelectSk(hero, 2, a)};
        // The skill that was in slot 0 moves into one of the other two, so the order is swapped
        // and no skill is duplicated.
        assertTrue(slots[0] == was || slots[1] == was);
    }

    @Test
    public void changingTheServerPlaysThereWithItsOwnAccount() throws Exception {
        MainActivity a = openSettings("Traveller");
        String id = GlobalValues.user_id;
        AppHost.tap(a, R.id.main_set_popup_server_select_bt);
        // Layout 1 picks server 2: GlobalValues.server_idx and the stored set count from 1 while
        // the layout ids count from 0, as the return to layout 0 and index 1 below also shows.
        AppHost.tap(a, R.id.main_server_select_1_lay);
        AppHost.waitFor(() -> GlobalValues.is_online && GlobalValues.server_idx == 2, 5000);
        assertEquals(2, LocalDataManager.getServerSet(a));
        // The other server has its own account, so a new one with a generated USER name and four
        // digits is made there.
        assertNotEquals(id, GlobalValues.user_id);
        assertTrue(AppHost.text(a, R.id.main_header_user_name).matches("USER\\d{4}"));
        assertEquals(R.drawable.ui_bt_radio_on, img(a.findViewById(R.id.main_server_select_1_bt)));
        assertEquals(R.drawable.ui_bt_radio_off, img(a.findViewById(R.id.main_server_select_0_bt)));

        AppHost.tap(a, R.id.main_server_select_0_lay);
        AppHost.waitFor(() -> GlobalValues.is_online && GlobalValues.server_idx == 1, 5000);
        // Going back restores the first account and its name.
        assertEquals(id, GlobalValues.user_id);
        assertEquals("Traveller", AppHost.text(a, R.id.main_header_user_name));
    }

    @Test
    public void aServerThatDoesNotAnswerKeepsTheOldOneWithAToast() throws Exception {
        int dead;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so that address cannot answer.
        try (ServerSocket s = new ServerSocket(0)) {
            dead = s.getLocalPort();
        }
        // Points server 3 at the dead port through a system property for this test only.
        System.setProperty("vs4_3.server_url.3", "http://127.0.0.1:" + dead + "/");
        try {
            MainActivity a = openSettings("Stayer");
            AppHost.tap(a, R.id.main_set_popup_server_select_bt);
            AppHost.tap(a, R.id.main_server_select_2_lay);
            // The offline toast is the only sign that the switch failed, so the test waits for it
            // with a longer, 10-second limit.
            AppHost.waitFor(() -> a.getString(R.string.system_offline_mode).equals(AppHost.latestToast()), 10000);
            // The stored choice stays at 1 and the first radio button stays on.
            assertEquals(1, LocalDataManager.getServerSet(a));
            assertEquals(R.drawable.ui_bt_radio_on, img(a.findViewById(R.id.main_server_select_0_bt)));
            assertEquals(R.drawable.ui_bt_radio_off, img(a.findViewById(R.id.main_server_select_2_bt)));
        } finally {
            // Cleared in finally, so later tests reach server 3 at its usual address even if an
            // assertion fails.
            System.clearProperty("vs4_3.server_url.3");
        }
    }

    @Test
    public void supportOpensTheCommunityPage() throws Exception {
        MainActivity a = openSettings("Helpme");
        AppHost.tap(a, R.id.main_set_popup_support_bt);
        Intent i = shadowOf(a).getNextStartedActivity();
        // The support button starts a view intent for the community page.
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://community.example/en", i.getDataString());
    }

    @Test
    public void aValidCouponSendsItsGiftByMailOnce() throws Exception {
        MainActivity a = openSettings("Redeemer");
        AppHost.tap(a, R.id.main_set_popup_redeem_bt);
        type(a, R.id.redeem_edit_text, "VS4GIFT");
        AppHost.waitFor(() -> a.getString(R.string.bt_redeem_sent).equals(AppHost.latestToast()), 5000);
        // The gift arrives as mail 0 in the client's list.
        JSONObject mail = GlobalValues.msg.getJSONObject(0);
        assertEquals("REDEEM", mail.getString("title"));
        // Both sides are parsed and printed again, so the comparison checks the item pairs
        // exactly.
        assertEquals(new JSONArray("[[950,500],[1000,5000]]").toString(), new JSONArray(mail.getString("item")).toString());
        // A successful submit clears the field.
        assertEquals("", AppHost.text(a, R.id.redeem_edit_text));
        // The same code sent a second time is refused as already used.
        type(a, R.id.redeem_edit_text, "VS4GIFT");
        AppHost.waitFor(() -> a.getString(R.string.bt_redeem_already).equals(AppHost.latestToast()), 5000);
    }

    @Test
    public void expiredUnknownAndBadWordCouponsAreRefused() throws Exception {
        MainActivity a = openSettings("Redeemer");
        AppHost.tap(a, R.id.main_set_popup_redeem_bt);
        // The mail count before the attempts; it is compared at the end to show none of the three
        // refused codes added mail.
        int mails = GlobalValues.msg.length();
        type(a, R.id.redeem_edit_text, "VS4OLD");
        AppHost.waitFor(() -> a.getString(R.string.bt_redeem_overdue).equals(AppHost.latestToast()), 5000);
        type(a, R.id.redeem_edit_text, "NOSUCHCODE");
        AppHost.waitFor(() -> a.getString(R.string.bt_redeem_invalid).equals(AppHost.latestToast()), 5000);
        type(a, R.id.redeem_edit_text, "fuck");
        // The bad-word toast is read without any wait, so it must already be showing when type
        // returns.
        assertEquals(a.getString(R.string.ui_guide_bad_word), AppHost.latestToast());
        assertEquals(mails, GlobalValues.msg.length());
    }

    @Test
    public void creditsListTheirTitle() throws Exception {
        MainActivity a = openSettings("Reader");
        AppHost.tap(a, R.id.main_set_popup_credits_bt);
        assertTrue(AppHost.shown(a, R.id.main_credits_popup));
        // Row 1 of the credits list carries the title text.
        assertEquals(a.getString(R.string.credits_title), ((TextView) AppHost.row(a, R.id.credits_list, 1).findViewById(R.id.center_text)).getText().toString());
        AppHost.tap(a, R.id.main_credits_popup_close);
        assertFalse(AppHost.shown(a, R.id.main_credits_popup));
    }

    @Test
    public void aiMatchToggleFlipsTheStoredChoice() throws Exception {
        MainActivity a = openSettings("Toggler");
        // The AI match setting starts on for a new player.
        assertEquals(R.drawable.ui_bt_on, img(a.findViewById(R.id.main_set_popup_ai_bt)));
        AppHost.tap(a, R.id.main_set_popup_ai_bt);
        assertFalse(LocalDataManager.getAIMatchSetVal(a));
        assertEquals(R.drawable.ui_bt_off, img(a.findViewById(R.id.main_set_popup_ai_bt)));
    }
}
