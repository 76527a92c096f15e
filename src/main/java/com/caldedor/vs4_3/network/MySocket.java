/*
 * Keeps one shared Socket.IO client for the app and wraps its events. connect builds the socket
 * against a regional server chosen from the stored server set. The send methods emit "check",
 * "talk", "invite" and "my_connect" messages. The listen methods route incoming events of those
 * names, and "sync", to a single Ack per event held in static fields. Every send returns silently
 * while no socket exists, but the listen methods use the socket directly, so connect must run
 * first; disconnect clears the socket and all callbacks so the next connect starts fresh.
 */
package com.caldedor.vs4_3.network;

import android.content.Context;
import android.util.Log;

import com.caldedor.vs4_3.activity.MainActivityEventSetterGameInvite;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.utils.MyLog;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

public class MySocket {
    //////////////////////////////////////////////////////////////////////socket table
    //event
    //sync: my_connect
    //check: check user request - unchecked users - user end
    //talk: talk
    //invite: invite request - response - cancel - room notify
    public static Socket mSocket;
    public static final String dev_server_url = "http://203.0.113.1:8500/";

    /**
     * Default bases for server set 1 (asia), 2 (us_west), 3 (us_east) and any other value
     * (europe); urlOf may replace each of them through system properties.
     */
    public static final String server_url_asia = "http://203.0.113.1:8500/";
    public static final String server_url_europe = "http://203.0.113.2:8500/";
    public static final String server_url_us_east = "http://203.0.113.3:8500/";
    public static final String server_url_us_west = "http://203.0.113.4:8500/";

    /**
     * The base URL of server set node_set: the setting vs4_3.server_url.<set>, else vs4_3.server_url
     * (both Java system properties, which point the client at a server on this machine), else given.
     */
    public static String urlOf(int node_set, String given) {
        return System.getProperty("vs4_3.server_url." + node_set, System.getProperty("vs4_3.server_url", given));
    }

    /**
     * Lifecycle listeners only log their first argument at level 3; connect registers onOpen,
     * onClose, onReconnect, onReconnectFailed and onError on their event names.
     */
    private static Emitter.Listener onReconnect = new Emitter.Listener(){
        public void call(final Object... args){
            MyLog.d("onReconnect " + args[0], 3);
        }
    };
    private static Emitter.Listener onConnectError = new Emitter.Listener(){
        public void call(final Object... args){
            MyLog.d("onConnectError " + args[0], 3);
        }
    };
    private static Emitter.Listener onOpen = new Emitter.Listener(){
        public void call(final Object... args){
            MyLog.d("onOpen " + args[0], 3);
        }
    };
    private static Emitter.Listener onClose = new Emitter.Listener(){
        public void call(final Object... args){
            MyLog.d("onClose " + args[0], 3);
        }
    };

    private static Emitter.Listener onReconnectFailed = new Emitter.Listener(){
        public void call(final Object... args){
            MyLog.d("onReconnectFailed " + args[0], 3);
        }
    };

    private static Emitter.Listener onError = new Emitter.Listener(){
        public void call(final Object... args){
            MyLog.d("onError " + args[0], 3);
        }
    };

    private static Emitter.Listener onConnectTimeout = new Emitter.Listener(){
        public void call(final Object... args){
            MyLog.d("onConnectTimeout " + args[0], 3);
        }
    };

    ///////////////////////////////////////////////////////////sync
    static Ack _ackSync = null;
    /**
     * Forwards each incoming sync payload unchanged to the Ack set by listenSync. If no Ack has
     * been set, the call throws inside the try, so the exception is printed and the event is
     * dropped; the check, talk and invite listeners below work the same way.
     */
    private static Emitter.Listener onNewMessageSync = new Emitter.Listener(){
        public void call(final Object... args){
            try {
                _ackSync.call(args);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    ///////////////////////////////////////////////////////////check
    static Ack _ackCheck = null;
    private static Emitter.Listener onNewMessageCheck = new Emitter.Listener(){
        public void call(final Object... args){
            try {
                _ackCheck.call(args);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    ///////////////////////////////////////////////////////////talk
    static Ack _ackTalk = null;
    private static Emitter.Listener onNewMessageTalk = new Emitter.Listener(){
        public void call(final Object... args){
            try {
                _ackTalk.call(args);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    ///////////////////////////////////////////////////////////invite
    static Ack _ackInvite = null;
    private static Emitter.Listener onNewMessageInvite = new Emitter.Listener(){
        public void call(final Object... args){
            try {
                _ackInvite.call(args);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
/////////////////////////////////////////////////////////////////////////
public static void send(String event, String a0, String a1, String a2, String a3, String a4, String a5, String a6){
    if(mSocket == null) return;
    mSocket.emit(event, a0,a1,a2,a3,a4,a5,a6);
}

    /**
     * The third argument selects the check kind, following the table above: "0" a check request,
     * "1" the unchecked-users list from send_unchecked_users, "2" a user end from send_user_end,
     * which also carries the score as a fifth argument.
     */
    public static void send_check(String timer_game_id, String req){
        if(mSocket == null) return;
        mSocket.emit("check",timer_game_id,req,"0");
    }

    public static void send_user_end(String timer_game_id, String req, int score){
        if(mSocket == null) return;
        mSocket.emit("check",timer_game_id,req,"2", score);
    }

public static void send_unchecked_users(String timer_game_id, String str_unckecked_users){
    if(mSocket == null) return;
    mSocket.emit("check",timer_game_id, str_unckecked_users,"1");
}

public static void send_talk(String timer_game_id, String req){
    if(mSocket == null) return;
    // Sends this user's id first, then the game id, the text and the fixed target "all".
    mSocket.emit("talk", GlobalValues.user_id, timer_game_id, req, "all");
}

public static void send_invite(String timer_game_id, String to_user_id){
    if(mSocket == null) return;
    // All invite messages share one layout. First comes a kind code (0 request, 1 response, 2
    // cancel, 3 room notify), then a value (-1 for a fresh request, otherwise the caller's
    // response or req). Next are this user's id and the game id, and last the other user's id, "0"
    // for cancel, or the room number as text.
    mSocket.emit("invite", 0,  -1, GlobalValues.user_id, timer_game_id , to_user_id);
}

public static void send_invite_response(int response,  String timer_game_id , String from_user_id){
    if(mSocket == null) return;
    mSocket.emit("invite", 1, response, GlobalValues.user_id, timer_game_id , from_user_id );
}

    public static void send_invite_cancel(int req,  String timer_game_id ){
        if(mSocket == null) return;
        mSocket.emit("invite", 2, req, GlobalValues.user_id, timer_game_id , "0");
    }

public static void send_invite_noti_room(int req,  String timer_game_id, int room_number ){
    if(mSocket == null) return;
    mSocket.emit("invite", 3, req, GlobalValues.user_id, timer_game_id , ""+room_number);
}

public static void my_connect(){
    if(mSocket == null) return;
    // Announces this user's id to the server; listenSync sends it again whenever it finds the
    // socket disconnected.
    mSocket.emit("my_connect",GlobalValues.user_id);
}

    /**
     * If a socket already exists, it is reconnected only when down, and the build block is
     * skipped. Otherwise a new socket is created with reconnection on: up to 15 tries, waiting
     * from 1000 ms growing to at most 5000 ms between them.
     */
    public static void connect(Context context) {
        if(mSocket != null){
            if(!mSocket.connected())
                mSocket.connect();
        }
    try {
        if(mSocket == null) {
            IO.Options option = new IO.Options();
            option.reconnection = true;
            option.reconnectionAttempts = 15;
            option.reconnectionDelay = 1000;
            option.reconnectionDelayMax = 5000;
            // Server set 1 picks asia, 2 us_west, 3 us_east, and anything else europe. For
            // example, set 2 with no vs4_3.server_url properties yields server_url_us_west;
            // RestClient.send maps the sets the same way.
            int node_set = LocalDataManager.getServerSet(context);
            mSocket = IO.socket(urlOf(node_set, node_set == 1 ? server_url_asia :
                    node_set == 2 ? server_url_us_west :
                    node_set == 3 ? server_url_us_east :
                    server_url_europe)
                    , option);

            // Handlers are attached before connect so that events raised while connecting are
            // logged too.
            mSocket.on("open", onOpen);
            mSocket.on("close", onClose);
            mSocket.on("reconnect", onReconnect);
            mSocket.on("reconnect_failed", onReconnectFailed);
            mSocket.on("error", onError);
            mSocket.connect();
            Log.d("kkk", "so connect ok");
        }
    } catch (URISyntaxException e) {
        e.printStackTrace();
    }catch (Exception e) {
        e.printStackTrace();
    }
}

    public static void disconnect() {
    if(mSocket != null){
        mSocket.disconnect();
    }
    // Clearing the socket and every Ack means the next connect creates a new socket, and callers
    // must call the listen methods again to receive events.
    mSocket = null;
        _ackCheck = null;
        _ackTalk = null;
        _ackSync = null;
        _ackInvite = null;
}

/**
 * Stores the sync callback first. If the socket is down, it reconnects, re-announces the user with
 * my_connect and re-registers invite listening before attaching the sync handler.
 */
public static void listenSync(Ack ack) {
    _ackSync = ack;
    if (!mSocket.connected()) {
        mSocket.connect();
        my_connect();
        MainActivityEventSetterGameInvite.setInviteListen();
    }
    // Removing all existing handlers first keeps exactly one listener per event, so repeated
    // listen calls replace the callback instead of stacking handlers; listenCheck, listenTalk and
    // listenInvite follow the same pattern.
    mSocket.off("sync");
    mSocket.on("sync", onNewMessageSync);
}

public static void listenCheck(Ack ack) {
    _ackCheck = ack;
    mSocket.off("check");
    mSocket.on("check", onNewMessageCheck);
}

public static void listenTalk(Ack ack) {
    _ackTalk = ack;
    mSocket.off("talk");
    mSocket.on("talk", onNewMessageTalk);
}

public static void listenInvite(Ack ack) {
    _ackInvite = ack;
    mSocket.off("invite");
    mSocket.on("invite", onNewMessageInvite);
}
}
