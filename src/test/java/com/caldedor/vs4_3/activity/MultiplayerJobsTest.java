package com.caldedor.vs4_3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.caldedor.vs4_3.AppHost;
import com.caldedor.vs4_3.Peer;
import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.game.CampaignGameTest;
import com.caldedor.vs4_3.game.GameDriver;
import com.caldedor.vs4_3.game.NetGameManager;
import com.caldedor.vs4_3.game_map.GameNetworkDataManager;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.network.MySocket;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs G-3, G-4, G-5, PLY-2, INV-1..3, G-8 and in-game talk: two players, each on a device of its
 * own (this test's and Peer's), play together through the server stand-in. The steps both devices
 * take are the public static methods here; the other device runs its own copy of them.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerJobsTest extends JobHost {
    // One device's own state (each device has its copy).
    static MainActivity main;
    static GameDriver d;

    @Before
    public void startTheOtherDevice() throws Exception {
        Peer.start();
    }

    @AfterClass
    public static void stopTheOtherDevice() {
        Peer.stop();
    }

    static String other(String step, String arg) throws Exception {
        return Peer.call(MultiplayerJobsTest.class, step, arg);
    }

    static void otherStarts(String step, String arg) {
        Peer.send(MultiplayerJobsTest.class, step, arg);
    }

    /**
     * A returning player (a score of 10, chapter 1's first stage cleared) with heroes 2 and 3, the
     * second of the picker chosen; gives the player's id.
     */
    public static String launch(String name) throws Exception {
        d = null;
        // The app's statics outlive a test (one install serves them all): no invite left reserved.
        MainActivityEventSetterGameInvite.clearReserveData();
        // The other device's launches share one sandbox: each starts as a new install, with no stored player.
        RuntimeEnvironment.getApplication().getSharedPreferences(LocalDataManager.pref_name, 0).edit().clear().commit();
        main = AppHost.launchMain(name);
        ownHeroes(main, 2, 3);
        LocalDataManager.setStageClear(0, 0, 0, true, main);
        LocalDataManager.setNoUI(false, main);
        // The score of earlier games, on the server and in the client's store.
        AppHost.post("game/stage_end", "{\"user_id\":\"" + GlobalValues.user_id + "\",\"stage\":-1,\"score\":10}");
        LocalDataManager.setScore(10, main);
        MainActivityEventSetterProfile.setMainHeaderValues();
        AppHost.tap(main, R.id.bt_select_hero);
        face(main, 1).performClick();
        AppHost.tap(main, R.id.hero_popup_select);
        return GlobalValues.user_id;
    }

    /** Waits until the activity starts its next screen; gives it. */
    static Intent next(Activity a) {
        Intent[] started = new Intent[1];
        AppHost.waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null, 60000);
        return started[0];
    }

    /**
     * Taps the multiplayer popup's button (by id name), waits in the lobby until the game starts
     * and starts it; gives the game type, the pvp type and the names the lobby showed.
     */
    public static String match(String button) {
        AppHost.tap(main, R.id.bt_multi_play);
        AppHost.tap(main, main.getResources().getIdentifier(button, "id", main.getPackageName()));
        Intent screen = next(main);
        if (!screen.getComponent().getClassName().equals(MatchActivity.class.getName())) return game(screen);
        MatchActivity lobby = Robolectric.buildActivity(MatchActivity.class, screen).setup().get();
        AppHost.waitFor(() -> AppHost.shown(lobby, R.id.players), 60000);
        List<String> names = new ArrayList<>();
        for (int slot : new int[]{R.id.user_info1, R.id.user_info3, R.id.user_info2, R.id.user_info4}) {
            if (lobby.findViewById(slot).isShown()) names.add(((TextView) lobby.findViewById(slot).findViewById(R.id.user_name)).getText().toString());
        }
        return game(next(lobby)) + " " + names;
    }

    /** Starts the game screen, the device's part played by GameDriver; gives the game type and pvp type. */
    static String game(Intent screen) {
        d = GameDriver.start(screen);
        return GlobalValues.selected_game_type + " " + GlobalValues.pvp_type;
    }

    /**
     * Plays as a player does (CampaignGameTest.playerTurn, fighting) until the result shows or,
     * with a number, progress reaches it; gives the step at which the game ended (-1 if not) and
     * the result's title. Frames take real time, as on a device, so that the other players' sync
     * steps arrive.
     */
    public static String play(String until) throws Exception {
        int end = until.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(until), endedAt = -1;
        long stop = System.currentTimeMillis() + 120000;
        while (!CampaignGameTest.playerTurn(d, true) && d.r.progress < end) {
            if (System.currentTimeMillis() > stop) throw new AssertionError("the game did not end: " + d.r.progress);
            d.frame();
            if (endedAt < 0 && d.r.end_delay == -1) endedAt = d.r.progress;
            Thread.sleep(2);
        }
        return endedAt + " " + (AppHost.shown(d.activity, R.id.game_result_popup) ? AppHost.text(d.activity, R.id.game_result_popup_title) : "");
    }

    static boolean alive(int id) {
        GObject o = d.r.objectController.getObject(id);
        return o != null && o.status != GObject.STATUS_DIE;
    }

    /** The ids of the game's fallen enemies, in order. */
    static String fallen() {
        StringBuilder s = new StringBuilder();
        for (GObject o : d.r.objectController.objs) if (o.team > 0 && o.status == GObject.STATUS_DIE) s.append(o.__id).append(' ');
        return s.toString();
    }

    /** Goes on to the result screen, and back to the main screen once the score has changed; gives the score. */
    public static String result(String unused) {
        int before = LocalDataManager.getScore(main);
        Activity result = CampaignGameTest.toResult(d);
        AppHost.waitFor(() -> LocalDataManager.getScore(main) != before, 5000);
        AppHost.tap(result, R.id.bt_ok);
        return String.valueOf(LocalDataManager.getScore(main));
    }

    @Test
    public void pvp1vs1IsPairedInTheLobbyPlayedToAHerosDeathScoredAndReplayedAlike() throws Exception {
        String me = launch("Alice");
        String you = other("launch", "Bob");
        otherStarts("match", "bt_1vs1_pvp_play");
        String lobby = match("bt_1vs1_pvp_play");
        assertEquals(lobby, Peer.answer());
        assertTrue(lobby, lobby.equals("2 1 [Alice, Bob]") || lobby.equals("2 1 [Bob, Alice]"));

        otherStarts("play", "");
        String[] mine = play("").split(" ", 2), theirs = Peer.answer().split(" ", 2);
        // One lockstep: both games end at the same step, a win on one side only, whose hero stands.
        assertEquals(mine[0], theirs[0]);
        boolean won = mine[1].equals(main.getString(R.string.ui_match_result_win));
        assertEquals(won ? main.getString(R.string.ui_match_result_lose) : main.getString(R.string.ui_match_result_win), theirs[1]);
        int myHero = NetGameManager.getHeroIdx(me), theirHero = NetGameManager.getHeroIdx(you);
        assertEquals(won, alive(myHero));
        assertEquals(!won, alive(theirHero));

        // user_res/add_score: 3 up for the winner, 1 down for the loser, on the server and on screen.
        String myScore = result(""), theirScore = other("result", "");
        assertEquals(won ? "13" : "9", myScore);
        assertEquals(won ? "9" : "13", theirScore);
        assertEquals(won ? 1 : 0, AppHost.serverUser().getInt("pvp_win"));
        assertEquals(Integer.parseInt(myScore), AppHost.serverUser().getInt("score"));

        // G-8: the stored game plays back from the replay list to the same end.
        ReplayJobsTest.showList(main, R.id.bt_replay);
        AppHost.row(main, R.id.main_replay_popup_list, 0).performClick();
        AppHost.idle(20);
        AppHost.tap(main, R.id.main_replay_detail_popup_replay);
        AppHost.waitFor(() -> GlobalValues.is_replay, 5000);
        try {
            d = GameDriver.start(next(main));
            d.until(() -> d.r.uiManager.game_result != 0 || AppHost.shown(d.activity, R.id.game_result_popup), 20000);
            assertEquals(won, alive(myHero));
            assertEquals(!won, alive(theirHero));
        } finally {
            GlobalValues.is_replay = false;
        }
    }

    /**
     * A seat of a 2vs2 room whose player only takes part in the lockstep: from go() on it answers
     * each step with no commands.
     */
    static class Seat {
        final String id;
        final int room;
        final Socket socket;
        int step;

        Seat(String name) throws Exception {
            id = AppHost.otherPlayer(name);
            JSONObject set = new JSONObject().put("hero1", 2).put("eqps", "[]").put("recallboss_sel", -1);
            JSONObject data = new JSONObject().put("name", name).put("mark", "0").put("pvp_win", "0").put("score", "0").put("status", 0).put("pvp_set", set);
            room = new JSONObject(AppHost.post("match/find", new JSONObject().put("user_id", id).put("game_mode", "pvp").put("max_cnt", 4)
                    .put("room_id", -1).put("stage_id", "0").put("data", data).toString())).getJSONObject("room").getInt("room_id");
            AppHost.post("match/update_user_status", "{\"user_id\":\"" + id + "\",\"room_id\":" + room + ",\"status\":1}");
            socket = IO.socket(System.getProperty("vs4_3.server_url"));
            socket.on(Socket.EVENT_CONNECT, a -> socket.emit("my_connect", id));
            socket.connect();
        }

        void go() {
            socket.on("sync", a -> sync(step += NetGameManager.NETWORK_SEND_FRAME));
            sync(0);
        }

        void sync(int progress) {
            socket.emit("sync", id, "" + room, "" + progress, "[]", "", "", "");
        }
    }

    @Test
    public void pvp2vs2FillsFourSeatsAndEndsWhenATeamHasFallen() throws Exception {
        Seat s1 = new Seat("Seat1"), s2 = new Seat("Seat2");
        try {
            launch("Carol");
            other("launch", "Dave");
            otherStarts("match", "bt_2vs2_pvp_play");
            String mine = match("bt_2vs2_pvp_play");
            String theirs = Peer.answer();
            assertTrue(mine, mine.startsWith("2 2 [Seat1, Seat2, "));
            assertEquals(mine.substring(0, 20), theirs.substring(0, 20));
            // The two seats taken first are team 0, the two players team 1, together.
            s1.go();
            s2.go();
            otherStarts("play", "");
            String end = play("");
            assertEquals(end, Peer.answer());
            assertTrue(end, end.endsWith(main.getString(R.string.ui_match_result_win)));
        } finally {
            s1.socket.disconnect();
            s2.socket.disconnect();
        }
    }

    /** Sends the in-game talk talk_select_popup_t1 ("hi"). */
    static void sayHi() {
        AppHost.tap(d.activity, R.id.bt_talk);
        AppHost.tap(d.activity, R.id.talk_select_popup_t1);
    }

    /** Plays on until the player's talk shows on this device; gives the line it shows. */
    public static String hear(String from) throws Exception {
        String line = "[" + from + "] " + main.getString(R.string.ui_talk_hi);
        long stop = System.currentTimeMillis() + 30000;
        while (!AppHost.visibleTexts(d.activity).contains(line)) {
            if (System.currentTimeMillis() > stop) throw new AssertionError(AppHost.visibleTexts(d.activity).toString());
            d.frame();
            Thread.sleep(2);
        }
        return line;
    }

    /** Plays on until the result shows; gives the title and the game's messages. */
    public static String playOn(String unused) throws Exception {
        String end = play("");
        return end + " " + AppHost.visibleTexts(d.activity);
    }

    @Test
    public void quickMatchPairsTwoPlayersTalkReachesTheOtherAndOneWhoQuitsIsReported() throws Exception {
        launch("Erin");
        other("launch", "Finn");
        otherStarts("match", "bt_any_multi_play");
        String lobby = match("bt_any_multi_play");
        assertEquals(lobby, Peer.answer());
        assertTrue(lobby, lobby.equals("2 1 [Erin, Finn]") || lobby.equals("2 1 [Finn, Erin]"));

        otherStarts("hear", "Erin");
        play("20");
        sayHi();
        while (!Peer.answered()) {
            d.frame();
            Thread.sleep(2);
        }
        assertEquals("[Erin] " + main.getString(R.string.ui_talk_hi), Peer.answer());

        // Erin leaves the game from its pause menu: a loss for her, reported to Finn, who wins.
        otherStarts("playOn", "");
        AppHost.tap(d.activity, R.id.bt_pause);
        d.frames(2);
        AppHost.tap(d.activity, R.id.game_popup_end);
        AppHost.tap(d.activity, R.id.main_sure_popup_yes);
        String theirs = Peer.answer();
        assertTrue(theirs, theirs.contains("Erin " + main.getString(R.string.ui_pvp_user_out)));
        assertTrue(theirs, theirs.contains(main.getString(R.string.ui_match_result_win)));
    }

    /** Plays the co-op stage to its end; gives the result, the fallen enemies and the room's stage. */
    public static String coop(String unused) throws Exception {
        String end = play("");
        return end + " | " + fallen() + "| " + NetGameManager.room.getString("stage_id");
    }

    @Test
    public void coOpPairsTwoPlayersInOneStageWhoSeeTheSameEnemiesFallAndTheGameIsStored() throws Exception {
        String me = launch("Gina");
        String you = other("launch", "Hank");
        otherStarts("match", "bt_any_pve_play");
        assertEquals("3 " + GlobalValues.pvp_type, match("bt_any_pve_play"));
        assertEquals('3', Peer.answer().charAt(0));
        int room = GameNetworkDataManager.net_room_id;

        otherStarts("coop", "");
        String mine = coop("");
        assertEquals(mine, Peer.answer());
        assertTrue(mine, mine.contains(main.getString(R.string.ui_match_result_win)));

        AppHost.waitFor(() -> {
            try {
                JSONArray list = new JSONObject(AppHost.post("game/get_replay_list", "{\"user_id\":\"" + me + "\",\"page\":0,\"view_opt\":0}")).getJSONArray("result");
                return list.length() > 0 && List.of(me, you).contains(list.getJSONObject(0).getString("user1"))
                        && List.of(me, you).contains(list.getJSONObject(0).getString("user2"))
                        && new JSONObject(list.getJSONObject(0).getString("data")).getInt("net_room_id") == room;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10000);
    }

    /** Opens the profile of the player id from the friend list and taps its game invite. */
    static void openInvite(String id, String name) throws Exception {
        AppHost.post("chat/friend_add", "{\"user_id\":\"" + GlobalValues.user_id + "\",\"tgt_user_id\":\"" + id + "\"}");
        openFriendProfile(main, name);
        AppHost.tap(main, R.id.bt_play_player_lay);
    }

    /** Picks the row of each invite step list in turn (the last pick sends the invite). */
    static void pick(int... rows) {
        int[] lists = {R.id.game_invite_list_step1, R.id.game_invite_list_step2, R.id.game_invite_list_step3, R.id.game_invite_list_step4};
        for (int k = 0; k < rows.length; k++) {
            AppHost.row(main, lists[k], rows[k]).performClick();
            AppHost.idle(20);
        }
    }

    /** Waits for an invite and answers it with the button (by id name); gives who invited to what. */
    public static String answerInvite(String button) {
        AppHost.waitFor(() -> AppHost.shown(main, R.id.main_game_invite_msg_popup), 30000);
        String invite = AppHost.text(main, R.id.invite_user_name) + ": " + AppHost.text(main, R.id.invite_msg_game_detail);
        AppHost.tap(main, main.getResources().getIdentifier(button, "id", main.getPackageName()));
        return invite;
    }

    /** Accepts the coming invite and follows it into the game; gives the stage both play. */
    public static String acceptInvite(String unused) {
        answerInvite("bt_invite_accept_lay");
        game(next(main));
        return playing();
    }

    /** The game type, the stage (difficulty_chapter_stage) and the room of the game played. */
    static String playing() {
        return GlobalValues.selected_game_type + " " + GlobalValues.selected_difficulty + "_" + GlobalValues.selected_chapter + "_" + GlobalValues.selected_stage
                + " " + GameNetworkDataManager.net_room_id;
    }

    @Test
    public void anInvitedFriendWhoAcceptsPlaysTheInvitedStageInTheInvitersRoom() throws Exception {
        launch("Ivy");
        String you = other("launch", "Jack");
        // The last stage picked alone was on the hard difficulty, whose chapters have more stages.
        GlobalValues.selected_difficulty = 1;
        openInvite(you, "Jack");
        pick(1, 0, 0);
        assertEquals(5, ((ListView) main.findViewById(R.id.game_invite_list_step4)).getCount());
        otherStarts("acceptInvite", "");
        pick(1, 0, 0, 1);
        game(next(main));
        // Both play the invited stage (difficulty 0, chapter 1, stage 2) in one room.
        String mine = playing();
        assertEquals("3 0_0_1", mine.substring(0, 7));
        assertEquals(mine, Peer.answer());
    }

    /** The player closes the app: its socket goes, as MainActivity.onDestroy lets it go. */
    public static String close(String unused) {
        MySocket.disconnect();
        return "closed";
    }

    @Test
    public void anInviteRejectedOrToAFriendWhoHasGoneOfflineSaysSo() throws Exception {
        launch("Kate");
        String you = other("launch", "Liam");
        openInvite(you, "Liam");
        otherStarts("answerInvite", "bt_invite_reject_lay");
        pick(0, 0);
        AppHost.waitFor(() -> main.getString(R.string.system_invite_reject).equals(AppHost.latestToast()), 30000);
        assertEquals("Kate: " + main.getString(R.string.bt_1vs1_pvp), Peer.answer());
        assertFalse(AppHost.shown(main, R.id.main_game_invite_popup));

        // Liam, online when his profile was opened, closes the app before the next invite.
        AppHost.tap(main, R.id.bt_play_player_lay);
        other("close", "");
        AppHost.waitFor(() -> {
            try {
                return new JSONObject(AppHost.post("chat/get_friend", "{\"user_id\":\"" + GlobalValues.user_id + "\"}"))
                        .getJSONArray("result").getJSONObject(0).getInt("status") == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10000);
        pick(0, 0);
        AppHost.waitFor(() -> main.getString(R.string.system_invite_offline).equals(AppHost.latestToast()), 10000);
        assertFalse(AppHost.shown(main, R.id.main_game_invite_popup));
    }
}
