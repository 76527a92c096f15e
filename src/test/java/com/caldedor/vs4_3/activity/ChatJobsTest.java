package com.caldedor.vs4_3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldedor.vs4_3.AppHost;
import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.server.GameServer;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** The chat, friend, block and report jobs of the main screen (CHT-1, 3..7). */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    static void say(String from, String to, String talk) throws Exception {
        // An empty `to` means the world channel "all". Otherwise the two ids are joined in string
        // order, so both directions share one channel: from "b" to "a" gives "a_b".
        String channel = to.isEmpty() ? "all" : from.compareTo(to) < 0 ? from + "_" + to : to + "_" + from;
        // The values are pasted into the JSON text unescaped, so they must contain no quote or
        // backslash.
        AppHost.post("chat/add2", "{\"from\":\"" + from + "\",\"to\":\"" + to + "\",\"talk\":\"" + talk + "\",\"channel\":\"" + channel + "\"}");
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The last row of the list id, laid out. */
    static View lastRow(MainActivity a, int listId) {
        ListView list = a.findViewById(listId);
        return AppHost.row(a, listId, list.getCount() - 1);
    }

    /** The main screen with the chat open at the world tab, the talk talk (from sender) in it. */
    static MainActivity openChat(String name, String sender, String talk) throws Exception {
        // The message is posted before launch so it is already in the world history when the chat
        // opens.
        if (sender != null) say(sender, "", talk);
        // The selected tab is static and can survive from an earlier test, so it is set back to
        // the world tab before launch.
        MainActivityEventSetterChat.selected_chat_tab = 0;
        MainActivity a = EtcJobsTest.launch(name);
        AppHost.tap(a, R.id.main_left_bt_community);
        // Waits until the last row of the talk list is this exact text, so an older message in the
        // same position does not pass.
        if (sender != null) AppHost.waitFor(() -> {
            View row = lastRow(a, R.id.main_chat_popup_talk_list);
            return row != null && text(row, R.id.chat_user_say).equals(talk);
        }, 5000);
        return a;
    }

    @Test
    public void chatShowsTheWorldsAndMyPrivateMessages() throws Exception {
        String other = AppHost.otherPlayer("Talker"), hello = "hello " + System.nanoTime();
        MainActivity a = openChat("Reader", other, hello);
        View row = lastRow(a, R.id.main_chat_popup_talk_list);
        assertEquals("Talker", text(row, R.id.chat_user_profile_name));

        // A private message to this user. Closing and reopening the chat makes the tab list show
        // its tab.
        say(other, GlobalValues.user_id, "just you");
        AppHost.tap(a, R.id.main_chat_popup_close);
        AppHost.tap(a, R.id.main_left_bt_community);
        // Two tabs are expected: the world tab and one for the private conversation, at index 1.
        AppHost.waitFor(() -> ((ListView) a.findViewById(R.id.main_chat_popup_tab_list)).getCount() == 2, 5000);
        View tab = AppHost.row(a, R.id.main_chat_popup_tab_list, 1);
        assertEquals("Talker", text(tab, R.id.row_text));
        tab.performClick();
        // Lets the tab's click handler swap the talk list before its last row is read.
        AppHost.idle(20);
        assertEquals("just you", text(lastRow(a, R.id.main_chat_popup_talk_list), R.id.chat_user_say));
    }

    /** Opens the chat and taps sender's message talk, as a player does to see who wrote it. */
    static MainActivity openSendersProfile(String sender, String talk) throws Exception {
        MainActivity a = openChat("Reader", sender, talk);
        lastRow(a, R.id.main_chat_popup_talk_list).performClick();
        // The profile is fetched after the tap. Its fields are read only once the loading view is
        // hidden.
        AppHost.waitFor(() -> !AppHost.shown(a, R.id.profile_loading), 5000);
        return a;
    }

    @Test
    public void tappingAMessageShowsItsSendersProfile() throws Exception {
        String other = AppHost.otherPlayer("Sender");
        MainActivity a = openSendersProfile(other, "look at me " + System.nanoTime());
        assertTrue(AppHost.shown(a, R.id.main_profile_popup));
        assertEquals("Sender", AppHost.text(a, R.id.main_profile_popup_name));
        assertEquals(other, AppHost.text(a, R.id.main_profile_popup_id));
        assertTrue(AppHost.shown(a, R.id.bt_report_player_lay));
    }

    @Test
    public void friendListShowsWhoIsOnline() throws Exception {
        String away = AppHost.otherPlayer("Away"), here = AppHost.otherPlayer("Here");
        // A bare socket.io client emits my_connect with Here's id, so the server counts Here as
        // online. Away never connects and stays offline.
        Socket s = IO.socket(System.getProperty("vs4_3.server_url"));
        s.connect();
        AppHost.waitFor(s::connected, 5000);
        s.emit("my_connect", here);
        try {
            MainActivity a = openChat("Friendly", null, null);
            for (String f : new String[]{away, here})
                AppHost.post("chat/friend_add", "{\"user_id\":\"" + GlobalValues.user_id + "\",\"tgt_user_id\":\"" + f + "\"}");
            AppHost.tap(a, R.id.bt_friend_list);
            AppHost.waitFor(() -> ((ListView) a.findViewById(R.id.friend_popup_list)).getCount() == 2, 5000);
            View first = AppHost.row(a, R.id.friend_popup_list, 0), second = AppHost.row(a, R.id.friend_popup_list, 1);
            assertEquals("Away", text(first, R.id.friend_profile_name));
            assertEquals(a.getString(R.string.system_mode_offline), text(first, R.id.friend_status_text));
            assertEquals("Here", text(second, R.id.friend_profile_name));
            assertEquals(a.getString(R.string.system_mode_online), text(second, R.id.friend_status_text));
            AppHost.tap(a, R.id.friend_popup_close);
            assertFalse(AppHost.shown(a, R.id.main_friend_popup));
        } finally {
            // Disconnecting in finally ends Here's connection even when an assertion fails.
            s.disconnect();
        }
    }

    static MainActivity openFindFriend() throws Exception {
        MainActivity a = openChat("Seeker", null, null);
        AppHost.tap(a, R.id.bt_friend_list);
        AppHost.tap(a, R.id.bt_friend_add_lay);
        return a;
    }

    @Test
    public void findingAPlayerByIdListsThem() throws Exception {
        String other = AppHost.otherPlayer("Findme");
        MainActivity a = openFindFriend();
        // Typing the id starts the search. The list is expected to fill with exactly that player.
        EtcJobsTest.type(a, R.id.friend_add_edit_text, other);
        AppHost.waitFor(() -> ((ListView) a.findViewById(R.id.friend_add_popup_list)).getCount() == 1, 5000);
        assertEquals("Findme", text(AppHost.row(a, R.id.friend_add_popup_list, 0), R.id.friend_profile_name));
    }

    @Test
    public void findingAnUnknownIdSaysNotFoundAndEmptiesTheList() throws Exception {
        String other = AppHost.otherPlayer("Foundfirst");
        MainActivity a = openFindFriend();
        ListView list = a.findViewById(R.id.friend_add_popup_list);
        EtcJobsTest.type(a, R.id.friend_add_edit_text, other);
        // The first search ensures the list holds a row, so the emptying after the unknown id can
        // be observed.
        AppHost.waitFor(() -> list.getCount() == 1, 5000);
        EtcJobsTest.type(a, R.id.friend_add_edit_text, "99999999");
        AppHost.waitFor(() -> a.getString(R.string.ui_guide_not_found).equals(AppHost.latestToast()), 5000);
        assertEquals(0, list.getCount());
    }

    @Test
    public void blockListShowsTheBlockedAndCloses() throws Exception {
        String pest = AppHost.otherPlayer("Pest");
        MainActivity a = openChat("Blocker", null, null);
        // The block is recorded on the server only. The list reflects it when the block popup is
        // opened.
        AppHost.post("chat/block_add", "{\"user_id\":\"" + GlobalValues.user_id + "\",\"tgt_user_id\":\"" + pest + "\"}");
        AppHost.tap(a, R.id.bt_block_list);
        AppHost.waitFor(() -> ((ListView) a.findViewById(R.id.block_popup_list)).getCount() == 1, 5000);
        assertEquals("Pest", text(AppHost.row(a, R.id.block_popup_list, 0), R.id.friend_profile_name));
        AppHost.tap(a, R.id.block_popup_close);
        assertFalse(AppHost.shown(a, R.id.main_block_popup));
        // Closing the block popup returns to the chat popup, which stays shown.
        assertTrue(AppHost.shown(a, R.id.main_chat_popup));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> reports() throws Exception {
        // getDeclaredField reaches the private reports field of the server state. The list
        // returned is the server's own, so later reads see new reports.
        Field f = GameServer.state.getClass().getDeclaredField("reports");
        f.setAccessible(true);
        return (List<Map<String, Object>>) f.get(GameServer.state);
    }

    @Test
    public void reportingAMessagesSenderSendsTheReport() throws Exception {
        String rude = AppHost.otherPlayer("Rude"), talk = "rude words " + System.nanoTime();
        MainActivity a = openSendersProfile(rude, talk);
        AppHost.tap(a, R.id.bt_report_player_lay);
        // Choosing reason 2 sends the report at once. The popup closes and a completion toast
        // appears.
        AppHost.tap(a, R.id.report_type2);
        AppHost.waitFor(() -> a.getString(R.string.ui_guide_report_complete).equals(AppHost.latestToast()), 5000);
        assertFalse(AppHost.shown(a, R.id.main_report_select_popup));
        // The newest report is the last one in the list. It names the message's sender and carries
        // that message's text.
        Map<String, Object> last = reports().get(reports().size() - 1);
        assertEquals(rude, last.get("tgt_user_id"));
        assertEquals(talk, last.get("talk"));
        assertEquals(2, last.get("report_type"));
    }

    @Test
    public void aReportReasonWithABadWordIsRefused() throws Exception {
        MainActivity a = openSendersProfile(AppHost.otherPlayer("Rude"), "hm " + System.nanoTime());
        AppHost.tap(a, R.id.bt_report_player_lay);
        // The count before typing is the baseline. A refused reason must leave it unchanged.
        int sent = reports().size();
        EtcJobsTest.type(a, R.id.report_type5_edittext, "fuck you");
        assertEquals(a.getString(R.string.ui_guide_bad_word), AppHost.latestToast());
        // Gives any server round trip time to happen before the count is compared, so a report
        // sent late would still be caught.
        AppHost.idle(200);
        assertEquals(sent, reports().size());
        assertTrue(AppHost.shown(a, R.id.main_report_select_popup));
    }
}
