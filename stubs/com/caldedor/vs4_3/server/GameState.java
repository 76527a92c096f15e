// Stand-in for the game's server, not the real one: the state it holds in memory (users, items,
// mail, chat, friends, ratings, replays, coupons) and the REST endpoints the client's network/*Client
// classes call, each answered in the shape the client reads.
package com.caldedor.vs4_3.server;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps every account and shared record in memory (users by id, device and Google links, ratings,
 * chats, reports, replays and match rooms) and answers the REST paths through rest(), which
 * GameServer's Rest handler calls under this object's lock; a null return, for a path no case
 * names, becomes a 404 there, and a thrown exception becomes an "err" reply. Most cases first call
 * user(q, "user_id"), which throws for an unknown id, and then change the same User through u,
 * looked up from the same key at the top of rest(). Values may arrive as numbers, JSON text or
 * nothing, so text, num, list and map coerce them; null turns into "" or 0, except in map. Replies
 * are built with obj, result (a single map is wrapped in a list, null gives an empty list) and ok,
 * in the order the client reads them. connect() creates an account with a welcome message the
 * first time a device or user id is seen, and the device keeps that account from then on.
 */
public class GameState {
    static final ObjectMapper JSON = new ObjectMapper();
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    static final String[] ITEM_KEYS = {"user_item_no", "item_no", "tier", "grade", "set_id", "target_hero", "target_hero_opt",
            "position_in_bag", "level", "cnt", "selected", "attrs", "pows", "locked"};
    static final int[] HERO_PRICE = {2000, 2000, 2000, 2000, 4000, 2000, 2000, 6000, 6000, 6000, 6000, 4000, 4000, 6000, 6000};
    static final Map<Integer, Integer> MARK_PRICE = Map.of(8, 500, 13, 3000, 15, 20000, 51, 1700, 52, 1700, 53, 1700);
    static final int[][] GOLD_FOR_GEMS = {{100, 5000}, {500, 26250}, {1000, 55000}, {5000, 287500}}; // products 10..13
    static final int[] RECALL_FEE = {30, 50, 30, 30, 30, 30, 80, 150, 80, 80, 80, 80, 150, 250, 150, 150, 150, 150, 300, 500, 300, 300, 300, 300};
    static final int[] RECALL_PKG = {1, 5, 10, 20};
    static final String WELCOME_ITEMS = "[[950,300],[1000,3000]]";
    /** Coupon code → {items, expiry}. */
    static final Map<String, Object[]> COUPONS = Map.of(
            "VS4GIFT", new Object[]{"[[950,500],[1000,5000]]", Instant.parse("2099-12-31T00:00:00Z")},
            "VS4OLD", new Object[]{"[[950,100]]", Instant.parse("2020-01-01T00:00:00Z")});

    static class User {
        String id, name, ver = "", lang = "";
        int score, bosuk, gold, selected_mark, pvp_game, pvp_win, pve_game, pve_win, donation, premier_mode;
        boolean lastPve;
        List<Object> mark = new ArrayList<>(), hero = new ArrayList<>();
        int[][] stage_clear = new int[4][6], boss_clear = new int[15][24];
        Map<String, Object> game_data = new LinkedHashMap<>();
        List<Map<String, Object>> msg = new ArrayList<>();
        Map<Integer, List<Object>> items = new LinkedHashMap<>();
        Set<String> friend = new LinkedHashSet<>(), block = new LinkedHashSet<>(), coupons = new HashSet<>();
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> devices = new HashMap<>(), googles = new HashMap<>();
    final Map<String, Integer> ratings = new HashMap<>();
    final List<Map<String, Object>> chats = new ArrayList<>(), reports = new ArrayList<>(), replays = new ArrayList<>();
    final Rooms rooms = new Rooms(this);
    int nextUser = 10000001, nextItem = 1, nextMsg = 1, nextReplay = 1;

    synchronized Object rest(String path, Map<String, Object> q) {
        User u = users.get(text(q.get("user_id")));
        switch (path) {
            case "user/connect": return connect(q);
            case "user/get_user": return connectView(user(q, "user_id"));
            case "user/get_id_by_device_id": return result(idRow(devices.get(text(q.get("device_id")))));
            case "user/get_id_by_google": return result(idRow(googles.get(text(q.get("google_id")))));
            case "user/set_google": googles.put(text(q.get("google_id")), user(q, "user_id").id); return ok();
            case "user/send_order": return ok();
            case "user/set_name": user(q, "user_id").name = text(q.get("name")); return ok();
            case "user/get_all_msg": return result(user(q, "user_id").msg);
            case "user/read_msg": msg(user(q, "user_id"), q).put("read_at", now()); return ok();
            case "user/get_msg_item": msg(user(q, "user_id"), q).put("item_get", "Y"); return ok();
            case "user/delete_msg": user(q, "user_id").msg.remove(msg(u, q)); return ok();
            case "user/update_quest": updateQuest(user(q, "user_id"), map(q.get("quest"))); return ok();
            case "user/update_recallboss": updateRecall(user(q, "user_id"), map(q.get("recallboss")), text(q.get("key"))); return ok();
            case "user/update_recallboss_by_item": {
                Map<String, Object> rb = recall(user(q, "user_id"));
                int v = num(rb.get(text(q.get("key"))));
                if (v != 9999) rb.put(text(q.get("key")), (v == 0 ? 1 : v) + num(q.get("amount")));
                return ok();
            }
            case "user/get_profile": {
                User t = user(q, "user_id"), c = users.get(text(q.get("caller_user_id")));
                Map<String, Object> p = baseView(t);
                p.put("uftu", c != null && c.friend.contains(t.id) ? t.id : "");
                p.put("ubtu", c != null && c.block.contains(t.id) ? t.id : "");
                return p;
            }
            case "user_res/add": user(q, "user_id").bosuk += num(q.get("bosuk")); u.gold += num(q.get("gold")); return ok();
            case "user_res/add_score": {
                int d = num(q.get("score"));
                user(q, "user_id").score += d; u.pvp_game++; if (d > 0) u.pvp_win++;
                return ok();
            }
            case "user_res/set_mark": user(q, "user_id").selected_mark = num(q.get("selected_mark")); return ok();
            case "user_res/buy_mark": {
                int m = num(q.get("selected_mark"));
                if (!user(q, "user_id").mark.contains(m)) u.mark.add(m);
                u.bosuk -= MARK_PRICE.getOrDefault(m, 0);
                return ok();
            }
            case "user_res/buy_prd": {
                int p = num(q.get("prd_id"));
                if (p >= 10 && p <= 13) { user(q, "user_id").bosuk -= GOLD_FOR_GEMS[p - 10][0]; u.gold += GOLD_FOR_GEMS[p - 10][1]; }
                if (p == 32) user(q, "user_id").gold -= 1000;
                if (p == 33) user(q, "user_id").bosuk -= 500;
                return ok();
            }
            case "user_item/add": {
                List<Object> f = list(q.get("item"));
                f.set(0, nextItem);
                user(q, "user_id").items.put(nextItem, f);
                u.bosuk -= num(q.get("bosuk")); u.gold -= num(q.get("gold"));
                return obj("result", obj("insertId", nextItem++));
            }
            case "user_item/update": {
                int no = num(q.get("user_item_no")), g = num(q.get("gold"));
                List<Object> f = list(q.get("item")), old = user(q, "user_id").items.get(no);
                f.set(0, no);
                // selling from an eatable stack (item 600 and above) lowers its level and credits the gold sent
                boolean sale = num(f.get(1)) >= 600 && g > 0 && old != null && num(f.get(8)) < num(old.get(8));
                u.items.put(no, f);
                u.bosuk -= num(q.get("bosuk")); u.gold += sale ? g : -g;
                return ok();
            }
            case "user_item/remove":
                user(q, "user_id").items.remove(num(q.get("user_item_no")));
                u.bosuk -= num(q.get("bosuk")); u.gold -= num(q.get("gold"));
                return ok();
            case "user_item/select":
                for (User o : users.values()) {
                    List<Object> f = o.items.get(num(q.get("user_item_no")));
                    if (f != null) f.set(10, num(q.get("selected")));
                }
                return ok();
            case "user_hero/update": addHero(user(q, "user_id"), list(q.get("hero"))); return ok();
            case "user_hero/buy_hero": {
                List<Object> h = list(q.get("hero"));
                addHero(user(q, "user_id"), h);
                int t = num(h.get(0));
                if (t >= 1 && t <= 15) u.bosuk -= HERO_PRICE[t - 1];
                return ok();
            }
            case "game/stage_end": {
                user(q, "user_id").score += num(q.get("score")); u.bosuk += num(q.get("bosuk")); u.gold += num(q.get("gold"));
                int d = num(q.get("difficulty")), c = num(q.get("chapter")), s = num(q.get("stage"));
                if (s > 0 && d >= 0 && d < 4 && c >= 0 && c < 6) u.stage_clear[d][c] = Math.max(u.stage_clear[d][c], s);
                if (u.lastPve) { u.pve_game++; u.pve_win++; u.lastPve = false; }
                return ok();
            }
            case "game/set_boss_clear": {
                int h = num(q.get("hero_idx")), b = num(q.get("boss_idx"));
                if (h >= 0 && h < 15 && b >= 0 && b < 24) user(q, "user_id").boss_clear[h][b] = Math.max(u.boss_clear[h][b], num(q.get("opt")));
                return ok();
            }
            case "game/get_boss_clear_list": return result(new ArrayList<>());
            case "game/save_single_game": case "game/save_ai_game": addReplay("single", q); return ok();
            case "game/get_replay_list": return result(replayList(text(q.get("user_id")), num(q.get("view_opt")), num(q.get("page"))));
            case "game/set_view_replay": replay(q).merge("replay_view_cnt", 1, (a, b) -> num(a) + 1); return ok();
            case "game/set_replay_title": replay(q).put("replay_title", text(q.get("title"))); return ok();
            case "user_rank/score": case "user_rank/pvp_win": case "user_rank/pve_win": case "user_rank/good": {
                List<Map<String, Object>> rows = ranked(path.substring(10));
                int from = Math.min(num(q.get("offset")), rows.size());
                return result(rows.subList(from, Math.min(rows.size(), from + Math.max(num(q.get("page")), 0))));
            }
            case "user_rank/my_score": case "user_rank/my_pvp_win": case "user_rank/my_pve_win": case "user_rank/my_good": {
                String k = path.substring(13);
                Object mine = baseView(user(q, "user_id")).get(k);
                long above = users.values().stream().filter(o -> num(baseView(o).get(k)) > num(mine)).count();
                return result(List.of(obj("rank", (int) above + 1)));
            }
            case "chat/get": return result(chatView(user(q, "user_id").id));
            case "chat/add2": {
                User f = user(q, "from");
                chats.add(obj("channel", text(q.get("channel")), "user_from", f.id, "user_to", text(q.get("to")), "talk", text(q.get("talk")), "created_at", now()));
                return result(chatView(f.id));
            }
            case "chat/search_by_id": return result(u == null ? List.of() : List.of(rowOf(u)));
            case "chat/get_friend": return result(friendRows(user(q, "user_id").friend, true));
            case "chat/get_block": return result(friendRows(user(q, "user_id").block, false));
            case "chat/friend_add": user(q, "user_id").friend.add(user(q, "tgt_user_id").id); return ok();
            case "chat/friend_delete": user(q, "user_id").friend.remove(text(q.get("tgt_user_id"))); return ok();
            case "chat/block_add": user(q, "user_id").block.add(user(q, "tgt_user_id").id); return ok();
            case "chat/block_delete": user(q, "user_id").block.remove(text(q.get("tgt_user_id"))); return ok();
            case "chat/report": reports.add(q); return ok();
            case "cpn/set": {
                Object[] c = COUPONS.get(text(q.get("code")));
                if (c == null) return obj("err", "err01");
                if (Instant.now().isAfter((Instant) c[1])) return obj("err", "err02");
                if (!user(q, "user_id").coupons.add(text(q.get("code")))) return obj("err", "err03");
                addMsg(u, "REDEEM", (String) c[0]);
                return result(u.msg);
            }
            case "match/find": return rooms.find(q);
            case "match/find_cancel": rooms.cancel(text(q.get("user_id"))); return ok();
            case "match/update_user_status": return rooms.ready(num(q.get("room_id")), text(q.get("user_id")), num(q.get("status")));
            case "match/remove_room": rooms.rooms.remove(num(q.get("room_id"))); return ok();
            case "match/good_or_bad": ratings.put(q.get("src_user_id") + " " + q.get("tgt_user_id"), num(q.get("good_or_bad"))); return ok();
            case "match/get_good_or_bad": {
                Integer r = ratings.get(q.get("src_user_id") + " " + q.get("tgt_user_id"));
                return result(r == null ? List.of() : List.of(obj("good_or_bad", r)));
            }
            default: return null;
        }
    }

    Object connect(Map<String, Object> q) {
        String device = text(q.get("device_id"));
        User u = users.get(text(q.get("user_id")));
        if (u == null) u = users.get(devices.get(device));
        if (u == null) {
            u = new User();
            u.id = "" + nextUser++;
            u.name = text(q.get("name"));
            users.put(u.id, u);
            addMsg(u, "WELCOME", WELCOME_ITEMS);
        }
        devices.putIfAbsent(device, u.id); // a device keeps the account it made (Google unlink returns to it)
        u.ver = text(q.get("ver"));
        u.lang = text(q.get("lang"));
        return connectView(u);
    }

    Map<String, Object> baseView(User u) {
        int good = 0, bad = 0;
        for (Map.Entry<String, Integer> r : ratings.entrySet())
            if (r.getKey().endsWith(" " + u.id)) { if (r.getValue() == 0) good++; else bad++; }
        return obj("user_id", u.id, "name", u.name, "score", u.score, "bosuk", u.bosuk, "gold", u.gold, "good", good, "bad", bad,
                "selected_mark", u.selected_mark, "mark", text(u.mark), "pvp_game", u.pvp_game, "pvp_win", u.pvp_win,
                "pve_game", u.pve_game, "pve_win", u.pve_win, "donation", u.donation, "premier_mode", u.premier_mode,
                "boss_clear", text(u.boss_clear), "stage_clear", text(u.stage_clear), "hero", text(u.hero));
    }

    Map<String, Object> connectView(User u) {
        Map<String, Object> v = baseView(u);
        List<Object> items = new ArrayList<>();
        for (List<Object> f : u.items.values()) {
            Map<String, Object> it = new LinkedHashMap<>();
            for (int k = 0; k < ITEM_KEYS.length; k++) it.put(ITEM_KEYS[k], k == 11 || k == 12 ? text(f.get(k)) : f.get(k));
            items.add(it);
        }
        v.put("msg", u.msg);
        v.put("item", items);
        v.put("game_data", text(u.game_data));
        v.put("friend", friendRows(u.friend, true));
        v.put("block", friendRows(u.block, false));
        return v;
    }

    Map<String, Object> rowOf(User u) {
        return obj("user_id", u.id, "name", u.name, "selected_mark", u.selected_mark);
    }

    List<Object> friendRows(Set<String> ids, boolean status) {
        List<Object> rows = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> r = rowOf(users.get(id));
            if (status) r.put("status", rooms.status(id));
            rows.add(r);
        }
        return rows;
    }

    List<Map<String, Object>> ranked(String key) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : users.values()) {
            Map<String, Object> b = baseView(u);
            rows.add(obj("user_id", u.id, "name", u.name, "score", u.score, "pvp_win", u.pvp_win, "pve_win", u.pve_win,
                    "good", b.get("good"), "selected_mark", u.selected_mark));
        }
        rows.sort(Comparator.comparingInt((Map<String, Object> r) -> num(r.get(key))).reversed());
        return rows;
    }

    /** The world channel's last 100 messages and every private one of the user, oldest first; names are current. */
    List<Object> chatView(String uid) {
        long world = chats.stream().filter(c -> c.get("channel").equals("all")).count();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : chats) {
            boolean all = c.get("channel").equals("all");
            if (all ? world-- > 100 : !uid.equals(c.get("user_from")) && !uid.equals(c.get("user_to"))) continue;
            User f = users.get(c.get("user_from")), t = users.get(c.get("user_to"));
            Map<String, Object> m = new LinkedHashMap<>(c);
            m.put("uf_name", f.name);
            m.put("ut_name", t == null ? "" : t.name);
            m.put("uf_mark", f.selected_mark);
            out.add(m);
        }
        return out;
    }

    void addMsg(User u, String title, String items) {
        u.msg.add(0, obj("msg_no", nextMsg++, "title", title, "message", "", "type", "01", "created_at", now(),
                "read_at", null, "item", items, "item_get", "N"));
    }

    Map<String, Object> msg(User u, Map<String, Object> q) {
        for (Map<String, Object> m : u.msg) if (text(m.get("msg_no")).equals(text(q.get("msg_no")))) return m;
        throw new IllegalArgumentException("no msg " + q.get("msg_no"));
    }

    void addHero(User u, List<Object> h) {
        u.hero.removeIf(o -> num(((List<?>) o).get(0)) == num(h.get(0)));
        u.hero.add(h);
    }

    /** Stores the quests and credits the gems the client added itself: rewards now claimed (2), and 50 for the all-done bonus. */
    void updateQuest(User u, Map<String, Object> nq) {
        Map<String, Object> old = map(u.game_data.get("quest"));
        if (old != null && text(old.get("created_at")).equals(text(nq.get("created_at")))) {
            List<Object> oi = list(old.get("item")), ni = list(nq.get("item"));
            for (int k = 0; k < ni.size(); k++) {
                List<?> n = (List<?>) ni.get(k);
                if (num(n.get(8)) == 2 && (k >= oi.size() || num(((List<?>) oi.get(k)).get(8)) != 2)) u.bosuk += num(n.get(7));
            }
            if (num(nq.get("eat")) == 2 && num(old.get("eat")) != 2) u.bosuk += 50;
        }
        u.game_data.put("quest", nq);
    }

    /** Stores the charges; a bought pack (+1, +5, +10 or 9999 on key) costs FEE[key]*PKG[pack] gems. */
    void updateRecall(User u, Map<String, Object> rb, String key) {
        int k = num(key), was = num(recall(u).get(key)), now = num(rb.get(key));
        int pack = now == 9999 ? 3 : now - was == 1 ? 0 : now - was == 5 ? 1 : now - was == 10 ? 2 : -1;
        if (pack >= 0 && was != 9999 && k >= 0 && k < 24) u.bosuk -= RECALL_FEE[k] * RECALL_PKG[pack];
        u.game_data.put("recallboss", rb);
    }

    Map<String, Object> recall(User u) {
        Map<String, Object> rb = map(u.game_data.get("recallboss"));
        if (rb == null) u.game_data.put("recallboss", rb = new LinkedHashMap<>());
        return rb;
    }

    void addReplay(String mode, Map<String, Object> q) {
        Map<String, Object> r = obj("game_seq", nextReplay++, "game_mode", mode, "stage_id", text(q.get("stage_id")));
        for (int n = 1; n <= 4; n++) {
            r.put("user" + n, text(q.get("user" + n)));
            r.put("user" + n + "_set", text(q.get("user" + n + "_set")));
            r.put("result_st_u" + n, num(q.get("result_st_u" + n)));
        }
        r.put("replay_title", null);
        r.put("start_time", iso(text(q.get("start_time"))));
        r.put("end_time", iso(text(q.get("end_time"))));
        r.put("replay_view_cnt", 0);
        r.put("data", text(q.get("data")));
        replays.add(r);
    }

    List<Map<String, Object>> replayList(String uid, int viewOpt, int page) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : replays)
            if (viewOpt != 0 || uid.equals(r.get("user1")) || uid.equals(r.get("user2")) || uid.equals(r.get("user3")) || uid.equals(r.get("user4")))
                out.add(0, r);
        if (viewOpt == 2) out.sort(Comparator.comparingInt((Map<String, Object> r) -> num(r.get("replay_view_cnt"))).reversed());
        return out.subList(Math.min(out.size(), page * 50), Math.min(out.size(), page * 50 + 50));
    }

    Map<String, Object> replay(Map<String, Object> q) {
        for (Map<String, Object> r : replays) if (num(r.get("game_seq")) == num(q.get("game_seq"))) return r;
        throw new IllegalArgumentException("no replay " + q.get("game_seq"));
    }

    User user(Map<String, Object> q, String key) {
        User u = users.get(text(q.get(key)));
        if (u == null) throw new IllegalArgumentException("no user " + q.get(key));
        return u;
    }

    Map<String, Object> idRow(String id) {
        return id == null ? null : obj("user_id", id);
    }

    static Map<String, Object> result(Object rows) {
        return obj("result", rows == null ? List.of() : rows instanceof Map ? List.of(rows) : rows);
    }

    static Map<String, Object> ok() {
        return obj("result", "ok");
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    static String now() {
        return ISO.format(Instant.now());
    }

    /** "yyyy-MM-dd HH:mm:ss" as the client sends it (or an ISO time), in the ISO form the client parses. */
    static String iso(String t) {
        return t.matches("\\d{4}-\\d\\d-\\d\\d[ T]\\d\\d:\\d\\d:\\d\\d.*") ? t.substring(0, 19).replace(' ', 'T') + ".000Z" : now();
    }

    /** A string as it is, anything else as JSON text; null as "". */
    static String text(Object v) {
        try {
            return v == null ? "" : v instanceof String ? (String) v : JSON.writeValueAsString(v);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    static int num(Object v) {
        return v instanceof Number ? ((Number) v).intValue() : v == null || text(v).isEmpty() ? 0 : Integer.parseInt(text(v).trim());
    }

    /** A JSON value, parsed when it arrives as JSON text. */
    static Object parse(Object v) {
        try {
            return v instanceof String ? JSON.readValue((String) v, Object.class) : v;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object v) {
        return v == null ? new ArrayList<>() : (List<Object>) parse(v);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object v) {
        return (Map<String, Object>) parse(v);
    }
}
