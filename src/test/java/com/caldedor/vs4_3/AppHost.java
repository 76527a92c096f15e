package com.caldedor.vs4_3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caldedor.vs4_3.activity.MainActivity;
import com.caldedor.vs4_3.activity.MainActivityEventSetterProfile;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.server.GameServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part under Robolectric, shared by the tests and the start command: the game server
 * stand-in on this machine, the launcher activity started as a launcher starts it, and the main
 * looper run while the network answers.
 */
public class AppHost {
    static int port;

    /** Starts the server stand-in on a free port (once) and points the client's setting at it. */
    public static int startServer() {
        if (port == 0) port = GameServer.start(0);
        System.setProperty("vs4_3.server_url", "http://127.0.0.1:" + port + "/");
        return port;
    }

    /**
     * Starts the app as a returning player named name (no first-run guide), with the server
     * stand-in running, and waits until the connect has answered.
     */
    public static MainActivity launchMain(String name) throws ClassNotFoundException {
        startServer();
        LocalDataManager.setDefaultServerSet(RuntimeEnvironment.getApplication());
        LocalDataManager.setUserName(name, RuntimeEnvironment.getApplication());
        MainActivity activity = (MainActivity) launch();
        waitFor(() -> GlobalValues.is_online, 15000);
        idle(100);
        return activity;
    }

    /** Taps the view id of the activity, as a player does, and lets the main looper run. */
    public static void tap(Activity activity, int id) {
        View v = activity.findViewById(id);
        if (!v.isShown()) throw new AssertionError(activity.getResources().getResourceEntryName(id) + " is not shown");
        v.performClick();
        idle(20);
    }

    public static boolean shown(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v != null && v.isShown();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the manifest's launcher activity, as the launcher does. */
    public static Activity launch() throws ClassNotFoundException {
        // The device's media player plays any sound file; Robolectric's wants each one described.
        // An hour long: Robolectric's player schedules its next events twice each time a looping
        // track ends, so short looping music would flood the main looper.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // Each launch is a new install, signed in to its own Play Games account.
        System.setProperty("vs4_3.play_games_player_id", java.util.UUID.randomUUID().toString());
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until done holds, or fails after timeoutMs. */
    public static void waitFor(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle(20);
        }
    }

    /** Lets time pass on the main looper for ms milliseconds, running what falls due. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, or null. */
    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Row position of the ListView id, laid out as the list shows it. */
    public static View row(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        shadowOf(list).populateItems();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Gives the player gems and gold on the server stand-in (as a claimed reward does, through
     * user_res/add) and in the client's own store, then redraws the header.
     */
    public static void give(Activity activity, int gems, int gold) throws Exception {
        post("user_res/add", "{\"user_id\":\"" + LocalDataManager.getUserID(activity) + "\",\"bosuk\":" + gems + ",\"gold\":" + gold + "}");
        LocalDataManager.addUserBosuk(gems, activity);
        LocalDataManager.addUserGold(gold, activity);
        MainActivityEventSetterProfile.setMainHeaderValues();
    }

    /** Another player, first connected from another device, at the top of the score ranking; returns the id. */
    public static String otherPlayer(String name) throws Exception {
        startServer();
        String id = new JSONObject(post("user/connect", "{\"device_id\":\"" + java.util.UUID.randomUUID() + "\",\"name\":\"" + name + "\"}")).getString("user_id");
        toTop(id);
        return id;
    }

    /**
     * Puts the player above everyone the server stand-in holds in the score ranking (earlier tests
     * leave their players there), as a cleared stage's score does; returns the new top score.
     */
    public static int toTop(String userId) throws Exception {
        JSONObject top = new JSONObject(post("user_rank/score", "{\"page\":1,\"offset\":0}")).getJSONArray("result").getJSONObject(0);
        if (top.getString("user_id").equals(userId)) return top.getInt("score");
        post("game/stage_end", "{\"user_id\":\"" + userId + "\",\"stage\":-1,\"score\":" + (top.getInt("score") + 1) + "}");
        return new JSONObject(post("user_rank/score", "{\"page\":1,\"offset\":0}")).getJSONArray("result").getJSONObject(0).getInt("score");
    }

    /** The player as the server stand-in holds it (user/get_user). */
    public static JSONObject serverUser() throws Exception {
        return new JSONObject(post("user/get_user", "{\"user_id\":\"" + GlobalValues.user_id + "\"}"));
    }

    /** One REST call to the server stand-in, as the client makes it (POST, JSON); returns its answer. */
    public static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The texts a player sees on the activity's window, in tree order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
