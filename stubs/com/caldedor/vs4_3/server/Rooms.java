// Stand-in for the game's server, not the real one: pairing players into rooms (match/*), the
// socket binding of users, and the socket.io events sync, check, talk and invite that network/MySocket
// sends and the game managers listen to. Called under the GameState lock.
package com.caldedor.vs4_3.server;

import com.corundumstudio.socketio.SocketIOClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static com.caldedor.vs4_3.server.GameState.list;
import static com.caldedor.vs4_3.server.GameState.num;
import static com.caldedor.vs4_3.server.GameState.obj;
import static com.caldedor.vs4_3.server.GameState.text;

public class Rooms {
    static class Room {
        int id, maxCnt;
        String mode, stage;
        Set<String> reserve;
        boolean started;
        String startTime;
        List<String> users = new ArrayList<>();
        List<Object> data = new ArrayList<>();
        List<Integer> status = new ArrayList<>();
        Set<String> gone = new HashSet<>();
        Map<String, Integer> results = new HashMap<>(), progress = new HashMap<>();
        TreeMap<Integer, Map<String, Object>> pending = new TreeMap<>();
        List<Object> rounds = new ArrayList<>();
    }

    final GameState st;
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final Map<String, SocketIOClient> sockets = new HashMap<>();
    int nextRoom = 1001, nextInvite = 1;

    Rooms(GameState st) {
        this.st = st;
    }

    /** Friend status: 0 offline, 1 online, 2 playing. */
    int status(String uid) {
        if (!sockets.containsKey(uid)) return 0;
        for (Room r : rooms.values()) if (r.started && r.users.contains(uid) && !r.gone.contains(uid)) return 2;
        return 1;
    }

    Map<String, Object> find(Map<String, Object> q) {
        String uid = text(q.get("user_id")), mode = text(q.get("game_mode")), stage = text(q.get("stage_id"));
        int max = num(q.get("max_cnt"));
        Set<String> reserve = q.get("reserve") == null ? null : new HashSet<>();
        if (reserve != null) for (Object o : list(q.get("reserve"))) reserve.add(text(o));
        Room r = rooms.get(num(q.get("room_id")));
        if (r != null && r.users.contains(uid)) return view(r);
        for (Room w : rooms.values()) if (!w.started && w.users.contains(uid)) return view(w);
        if (r == null || r.started || r.users.size() >= r.maxCnt || r.reserve != null && !r.reserve.contains(uid)) {
            r = null;
            for (Room w : rooms.values())
                if (r == null && !w.started && w.users.size() < w.maxCnt && java.util.Objects.equals(w.reserve, reserve)
                        && (mode.equals("any") || w.mode.equals(mode) && (mode.equals("pve")
                        ? stage.equals("0") || w.stage.equals("0") || w.stage.equals(stage) : max == 0 || w.maxCnt == max)))
                    r = w;
        }
        if (r == null) {
            r = new Room();
            r.id = nextRoom++;
            r.mode = mode.equals("any") ? "pvp" : mode;
            r.maxCnt = max == 0 || mode.equals("any") ? 2 : max;
            r.stage = mode.equals("pve") ? stage : "0";
            r.reserve = reserve;
            rooms.put(r.id, r);
        }
        if (r.mode.equals("pve") && r.stage.equals("0")) r.stage = stage;
        for (Room o : new ArrayList<>(rooms.values())) if (o.started && o.users.contains(uid)) leave(o, uid, 2);
        r.users.add(uid);
        r.data.add(q.get("data"));
        r.status.add(0);
        if (r.mode.equals("pve") && r.users.size() == r.maxCnt) start(r);
        return view(r);
    }

    void cancel(String uid) {
        for (Room r : new ArrayList<>(rooms.values())) {
            int k = r.users.indexOf(uid);
            if (r.started || k < 0) continue;
            r.users.remove(k);
            r.data.remove(k);
            r.status.remove(k);
            if (r.users.isEmpty()) rooms.remove(r.id);
        }
    }

    Map<String, Object> ready(int roomId, String uid, int status) {
        Room r = rooms.get(roomId);
        if (r == null) return obj("err", "no room");
        int k = r.users.indexOf(uid);
        if (k >= 0) r.status.set(k, status);
        if (!r.started && r.users.size() == r.maxCnt && !r.status.contains(0)) start(r);
        return view(r);
    }

    void start(Room r) {
        r.started = true;
        r.startTime = GameState.now();
        if (r.mode.equals("pve") && r.stage.equals("0")) r.stage = "0_0_0";
        for (String u : r.users) if (st.users.containsKey(u)) st.users.get(u).lastPve = r.mode.equals("pve");
    }

    /** The room as find and ready answer it: copies, as the answer is written out after the lock is let go. */
    Map<String, Object> view(Room r) {
        return obj("room", obj("room_id", r.id, "game_mode", r.mode, "max_cnt", r.maxCnt, "stage_id", r.stage, "map", List.of("0"),
                "users", new ArrayList<>(r.users), "user_data", new ArrayList<>(r.data), "user_status", new ArrayList<>(r.status)));
    }

    void connect(SocketIOClient c, String uid) {
        sockets.put(uid, c);
    }

    void disconnect(SocketIOClient c) {
        for (String uid : new ArrayList<>(sockets.keySet())) {
            if (!sockets.get(uid).getSessionId().equals(c.getSessionId())) continue;
            sockets.remove(uid);
            for (Room r : new ArrayList<>(rooms.values())) if (r.started && r.users.contains(uid)) leave(r, uid, 2);
        }
    }

    /** One step of the lockstep: once every active user sent progress p, all of them get every user's commands. */
    void sync(SocketIOClient c, String uid, int roomId, int p, String cmds) {
        Room r = rooms.get(roomId);
        if (r == null) {
            c.sendEvent("sync", obj("result", "no room"));
            return;
        }
        r.progress.put(uid, p);
        r.pending.computeIfAbsent(p, k -> new HashMap<>()).put(uid, cmds.isEmpty() ? List.of() : list(cmds));
        flush(r);
    }

    void flush(Room r) {
        while (!r.pending.isEmpty()) {
            Map<String, Object> got = r.pending.firstEntry().getValue();
            for (String u : r.users) if (!r.gone.contains(u) && !got.containsKey(u)) return;
            int p = r.pending.pollFirstEntry().getKey();
            List<Object> result = new ArrayList<>();
            for (String u : r.users) result.add(got.getOrDefault(u, List.of()));
            r.rounds.add(List.of(p / 5, result));
            emitActive(r, null, "sync", obj("result", result));
        }
    }

    void check(SocketIOClient c, String ids, int roomId, String kind, int endStatus) {
        Room r = rooms.get(roomId);
        if (r == null) return;
        if (kind.equals("0")) {
            List<Object> alive = new ArrayList<>();
            for (String u : r.users)
                if (!r.gone.contains(u) && sockets.containsKey(u)) alive.add(obj("user_id", u, "check", r.progress.getOrDefault(u, 0)));
            c.sendEvent("check", obj("result", alive));
        } else if (kind.equals("1")) {
            for (String u : ids.split(",")) r.gone.add(u);
            flush(r);
            emitActive(r, null, "check", "done:" + ids);
            closeIfOver(r);
        } else if (kind.equals("2")) {
            leave(r, ids, endStatus);
        }
    }

    /** A user's game in room r ended (or its socket dropped): the others go on without it. */
    void leave(Room r, String uid, int endStatus) {
        if (r.gone.contains(uid)) return;
        r.results.put(uid, endStatus);
        r.gone.add(uid);
        emitActive(r, null, "check", "user_out:" + uid);
        flush(r);
        closeIfOver(r);
    }

    /** When no one plays on, the room is saved as a replay and closed. */
    void closeIfOver(Room r) {
        if (!r.gone.containsAll(r.users)) return;
        Map<String, Object> q = obj("stage_id", r.mode.equals("pve") ? r.stage : "0", "start_time", r.startTime, "end_time", GameState.now(),
                "data", obj("net_room_id", r.id, "sync", r.rounds));
        for (int n = 1; n <= r.users.size(); n++) {
            q.put("user" + n, r.users.get(n - 1));
            q.put("user" + n + "_set", r.data.get(n - 1));
            q.put("result_st_u" + n, r.results.getOrDefault(r.users.get(n - 1), 0));
        }
        st.addReplay(r.mode, q);
        rooms.remove(r.id);
    }

    void talk(String uid, int roomId, String msg) {
        Room r = rooms.get(roomId);
        if (r != null) emitActive(r, uid, "talk", obj("result", obj("from", uid, "talk", msg)));
    }

    /** invite (type, invite_no, me, other, data): 0 asks other (echoed to both, 404 if other is offline); 1..3 go to other. */
    void invite(int type, int no, String me, String other, String data) {
        if (type == 0) {
            no = nextInvite++;
            boolean online = sockets.containsKey(other);
            emit(me, "invite", obj("res_type", 0, "invite_no", no, "res_code", online ? 200 : 404, "src_user_id", me, "tgt_user_id", other, "data", data));
            if (!online) return;
        }
        emit(other, "invite", obj("res_type", type, "invite_no", no, "res_code", 200, "src_user_id", me, "tgt_user_id", other, "data", data));
    }

    void emitActive(Room r, String except, String event, Object payload) {
        for (String u : r.users) if (!r.gone.contains(u) && !u.equals(except)) emit(u, event, payload);
    }

    void emit(String uid, String event, Object payload) {
        SocketIOClient c = sockets.get(uid);
        if (c != null) c.sendEvent(event, payload);
    }
}
