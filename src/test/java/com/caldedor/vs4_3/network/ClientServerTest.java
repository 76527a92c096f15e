/*
 * Runs the client's own UserClient, MatchClient and InvenItemManager calls after
 * AppHost.launchMain. Answer collects one RestCallBack result and await waits for it. reconnect
 * connects again with the device id and stores the server's reply locally, so the checks read back
 * what the server kept. One test adds and removes a bag item across reconnects; the other makes
 * two users search for a pvp game and checks they share a room.
 */
package com.caldedor.vs4_3.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.caldedor.vs4_3.AppHost;
import com.caldedor.vs4_3.data.InvenItemManager;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.SvrDataSyncManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The client's own network code against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClientServerTest {

    /**
     * Either field being set ends await; which one decides pass or fail.
     */
    static class Answer implements RestCallBack {
        JSONObject response;
        String fail;

        public void onResponse(JSONObject response) {
            this.response = response;
        }

        public void onFail(String fail) {
            this.fail = fail;
        }

        JSONObject await() {
            // A fail answer ends the test through assertNull, so callers only ever get a response.
            AppHost.waitFor(() -> response != null || fail != null, 10000);
            assertNull(fail);
            return response;
        }
    }

    void reconnect(Context c) {
        Answer answer = new Answer();
        String device = LocalDataManager.getDeviceId(c);
        UserClient.connect(device, answer, c);
        // The reply is stored with the same device id, so later reads see the server's state.
        SvrDataSyncManager.saveDataToLocalFromSvr(answer.await(), device, c);
    }

    @Test
    public void anItemAddedToTheBagComesBackOnTheNextConnectAndARemovedOneIsGone() throws Exception {
        Context c = AppHost.launchMain("Keeper");
        InvenItemManager bag = InvenItemManager.getInvenItemManager();
        // addItem answers asynchronously, so the test waits for one more item, which then sits at
        // index before.
        int before = bag.items.size();
        bag.addItem(1, 0, 0, c, false);
        AppHost.waitFor(() -> bag.items.size() == before + 1, 10000);
        // The new item's bag position is the key for the lookups after each reconnect.
        int pos = bag.items.get(before).position_in_bag;

        reconnect(c);
        assertNotNull(InvenItemManager.getInvenItemManager().getItemAtPos(pos));
        int[] removed = {-1};
        // The manager is fetched again after the reconnect rather than reusing bag; the callback's
        // code starts at -1 meaning no answer yet, and 0 is required.
        InvenItemManager.getInvenItemManager().removeItem(InvenItemManager.getInvenItemManager().getItemAtPos(pos), 0, 0, c, code -> removed[0] = code);
        AppHost.waitFor(() -> removed[0] != -1, 10000);
        assertEquals(0, removed[0]);
        reconnect(c);
        assertNull(InvenItemManager.getInvenItemManager().getItemAtPos(pos));
    }

    @Test
    public void twoPlayersLookingForTheSameGameEndInOneRoom() throws Exception {
        Context c = AppHost.launchMain("First");
        String first = LocalDataManager.getUserID(c);
        // User id 00000000 with a new device id makes the server create a second user on the
        // reconnect below.
        LocalDataManager.setUserID("00000000", c);
        LocalDataManager.setDeviceId("second-device", c);
        LocalDataManager.setUserName("Second", c);
        reconnect(c);
        String second = LocalDataManager.getUserID(c);

        // One empty list is passed for both list arguments.
        List<Object> map = new ArrayList<>();
        Answer[] answers = {new Answer(), new Answer()};
        for (int i = 0; i < 2; i++) {
            // Both searches share one Context, so the stored user id is switched before each find.
            LocalDataManager.setUserID(i == 0 ? first : second, c);
            MatchClient.find("pvp", map, map, "0", new HashMap<>(), 2, 0, answers[i], c);
            // Spaces the two finds so the first user's search reaches the server first.
            AppHost.idle(200);
        }
        // The first asked before the second came: asking again finds the room made for both.
        LocalDataManager.setUserID(first, c);
        answers[0] = new Answer();
        MatchClient.find("pvp", map, map, "0", new HashMap<>(), 2, 0, answers[0], c);
        // answers[1] is the second user's reply; both replies must name the same room_id and list
        // two users.
        JSONObject room = answers[1].await().getJSONObject("room");
        assertEquals(answers[0].await().getJSONObject("room").getInt("room_id"), room.getInt("room_id"));
        assertEquals(2, room.getJSONArray("users").length());
    }
}
