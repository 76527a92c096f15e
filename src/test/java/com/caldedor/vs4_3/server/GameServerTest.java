/*
 * Tests GameServer over real HTTP and socket.io on 127.0.0.1. post sends a JSON body, requires
 * status 200 and parses the reply; connect posts user/connect for a device. Tests check the keys
 * of a new user record, items and gold across connects, matchmaking of two users into one room
 * through match/find, and one sync step over socket.io between the room's two members. The server
 * is started once for the class and each test uses its own device names, while each test's sockets
 * are disconnected after it.
 */
package com.caldedor.vs4_3.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The game server stand-in through raw HTTP and a socket.io client, as the app talks to it. */
public class GameServerTest {
    /**
     * Ends with a slash, so paths are appended without a leading one.
     */
    static String base;
    /**
     * Sockets opened by socket() in order; the sync test takes index 0 as the first user's.
     */
    final List<Socket> sockets = new ArrayList<>();

    @BeforeClass
    public static void start() {
        // Port 0 lets the server bind a free port; start returns the one it bound.
        base = "http://127.0.0.1:" + GameServer.start(0) + "/";
    }

    @AfterClass
    public static void stop() {
        GameServer.stop();
    }

    @After
    public void disconnect() {
        // The list is an instance field, so it holds only this test's sockets.
        for (Socket s : sockets) s.disconnect();
    }

    /**
     * Any status other than 200 fails the test before the body is read.
     */
    JSONObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (InputStream i = c.getInputStream()) {
            i.transferTo(b);
        }
        // The whole reply, decoded as UTF-8, must be one JSON object.
        return new JSONObject(b.toString(StandardCharsets.UTF_8));
    }

    JSONObject connect(String device) throws Exception {
        // A user_id of 00000000 with a device id asks the server to find the device's user or
        // create one; the name is p_ plus the device.
        return post("user/connect", "{\"user_id\":\"00000000\",\"device_id\":\"" + device + "\",\"ver\":\"1.30\",\"lang\":\"en\",\"lang2\":\"en-US\",\"name\":\"p_" + device + "\"}");
    }

    @Test
    public void connectCreatesUserWithWelcomeAndEveryKeyTheClientReads() throws Exception {
        JSONObject u = connect("dev1");
        String id = u.getString("user_id");
        // getInt throws when a key is missing or not a number, so the loop alone checks each key.
        for (String k : new String[]{"score", "bosuk", "gold", "good", "bad", "selected_mark", "pvp_game", "pvp_win", "pve_game", "pve_win", "donation", "premier_mode"})
            u.getInt(k);
        // mark, boss_clear, stage_clear, hero and game_data arrive as strings holding JSON, so
        // they are parsed a second time.
        new JSONArray(u.getString("mark"));
        JSONArray boss = new JSONArray(u.getString("boss_clear"));
        // boss_clear has 15 rows, and the last row holds 24 entries.
        assertEquals(15, boss.length());
        assertEquals(24, boss.getJSONArray(14).length());
        JSONObject welcome = u.getJSONArray("msg").getJSONObject(0);
        assertEquals("WELCOME", welcome.getString("title"));
        assertEquals("N", welcome.getString("item_get"));
        // A new user has no items yet and four stage_clear entries.
        assertEquals(0, u.getJSONArray("item").length());
        assertEquals(4, new JSONArray(u.getString("stage_clear")).length());
        new JSONArray(u.getString("hero"));
        new JSONObject(u.getString("game_data"));
        u.getJSONArray("friend");
        u.getJSONArray("block");
        // the same device finds the same user, welcomed once
        JSONObject again = connect("dev1");
        assertEquals(id, again.getString("user_id"));
        assertEquals(1, again.getJSONArray("msg").length());
        // A different device must get a different user id.
        assertNotEquals(id, connect("dev2").getString("user_id"));
    }

    @Test
    public void addedItemComesBackOnConnectAndRemovedOneIsGone() throws Exception {
        String id = connect("dev3").getString("user_id");
        // The item is a JSON array sent as a string whose inner arrays are strings again, so their
        // quotes are escaped twice in the Java literal; the assertions below read 12, 5 and 3 back
        // from it.
        String item = "[-1,12,1,2,0,0,0,5,1,1,0,\\\"[1,2,0,0,0,0]\\\",\\\"[3,4,0,0,0,0]\\\",0]";
        int no = post("user_item/add", "{\"user_id\":\"" + id + "\",\"item\":\"" + item + "\",\"bosuk\":0,\"gold\":100}")
                .getJSONObject("result").getInt("insertId");
        JSONObject u = connect("dev3");
        JSONObject it = u.getJSONArray("item").getJSONObject(0);
        assertEquals(no, it.getInt("user_item_no"));
        assertEquals(12, it.getInt("item_no"));
        assertEquals(5, it.getInt("position_in_bag"));
        assertEquals(3, new JSONArray(it.getString("pows")).getInt(0));
        // Adding with gold 100 leaves the user at -100; removing with gold -40 then gives -100 -
        // (-40) = -60.
        assertEquals(-100, u.getInt("gold"));
        post("user_item/remove", "{\"user_id\":\"" + id + "\",\"user_item_no\":" + no + ",\"bosuk\":0,\"gold\":-40}");
        u = connect("dev3");
        assertEquals(0, u.getJSONArray("item").length());
        assertEquals(-60, u.getInt("gold"));
    }

    String find(String id, int roomId) {
        // pairTwo sends -1 for a first search and the room id it was given when asking again.
        return "{\"user_id\":\"" + id + "\",\"data\":{\"name\":\"n" + id + "\",\"status\":0,\"pvp_set\":{\"hero1\":1}},\"max_cnt\":2,"
                + "\"map\":[\"0\"],\"map_v\":[\"0\"],\"stage_id\":\"0\",\"game_mode\":\"pvp\",\"room_id\":" + roomId + ",\"game_ver\":\"30\"}";
    }

    int pairTwo(String a, String b) throws Exception {
        // The first finder gets a room holding only itself.
        JSONObject ra = post("match/find", find(a, -1)).getJSONObject("room");
        assertEquals(1, ra.getJSONArray("users").length());
        JSONObject rb = post("match/find", find(b, -1)).getJSONObject("room");
        // a asks again with its room id and must see the room b joined, as the identical JSON
        // string.
        JSONObject ra2 = post("match/find", find(a, ra.getInt("room_id"))).getJSONObject("room");
        assertEquals(ra.getInt("room_id"), rb.getInt("room_id"));
        assertEquals(rb.toString(), ra2.toString());
        // Users are listed in join order, a then b, and user_data follows that order with the
        // n-prefixed names find sent.
        assertEquals(a, rb.getJSONArray("users").getString(0));
        assertEquals(b, rb.getJSONArray("users").getString(1));
        assertEquals("n" + b, rb.getJSONArray("user_data").getJSONObject(1).getString("name"));
        return rb.getInt("room_id");
    }

    @Test
    public void twoFindsOneVsOneEndInOneRoom() throws Exception {
        pairTwo(connect("c").getString("user_id"), connect("d").getString("user_id"));
    }

    /**
     * Opens its own socket.io connection (forceNew, so no connection is shared), records each
     * event's first argument as a string, and after my_connect polls up to 100 times at 50 ms
     * until the server lists the user id in state.rooms.sockets.
     */
    BlockingQueue<String> socket(String id, String event) throws Exception {
        IO.Options o = new IO.Options();
        o.forceNew = true;
        Socket s = IO.socket(base, o);
        sockets.add(s);
        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        CountDownLatch up = new CountDownLatch(1);
        s.on(Socket.EVENT_CONNECT, a -> up.countDown());
        // Registered before connect, so events arriving right after joining are caught.
        s.on(event, a -> got.add("" + a[0]));
        s.connect();
        assertTrue(up.await(10, TimeUnit.SECONDS));
        s.emit("my_connect", id);
        for (int k = 0; k < 100 && !GameServer.state.rooms.sockets.containsKey(id); k++) Thread.sleep(50);
        assertTrue(GameServer.state.rooms.sockets.containsKey(id));
        return got;
    }

    @Test
    public void twoSocketsInARoomExchangeOneSyncStep() throws Exception {
        String a = connect("a").getString("user_id"), b = connect("b").getString("user_id");
        String room = "" + pairTwo(a, b);
        // Both users set status 1 in the room before their sockets join.
        post("match/update_user_status", "{\"user_id\":\"" + a + "\",\"room_id\":" + room + ",\"status\":1}");
        post("match/update_user_status", "{\"user_id\":\"" + b + "\",\"room_id\":" + room + ",\"status\":1}");
        BlockingQueue<String> ga = socket(a, "sync"), gb = socket(b, "sync");
        // Arguments are user id, room id, "0", the step's action list as JSON, and three empty
        // strings; sockets index 0 belongs to a because socket(a) ran first.
        sockets.get(0).emit("sync", a, room, "0", "[{\"action_type\":1,\"opt1\":2,\"opt2\":3,\"opt3\":4}]", "", "", "");
        assertNull(gb.poll(300, TimeUnit.MILLISECONDS)); // one step waits for every player
        // b's empty step completes the step for both.
        sockets.get(1).emit("sync", b, room, "0", "[]", "", "", "");
        // The result lists each player's actions in user order, a's one action then b's empty
        // list; both sides are parsed before comparing, so formatting does not matter.
        String want = "{\"result\":[[{\"action_type\":1,\"opt1\":2,\"opt2\":3,\"opt3\":4}],[]]}";
        assertEquals(new JSONObject(want).toString(), new JSONObject(ga.poll(10, TimeUnit.SECONDS)).toString());
        assertEquals(new JSONObject(want).toString(), new JSONObject(gb.poll(10, TimeUnit.SECONDS)).toString());
    }
}
