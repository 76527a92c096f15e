/*
 * Works out which equipment sets are active from worn or selected items, and maps set ids to
 * attribute codes, string resources, required piece counts and per-set lists of numbers. Counting
 * is done by grouping distinct item numbers under their non-zero set id in shared static maps,
 * then comparing each group's size with getSetNeedCnt. setActiveSetId writes the qualifying set
 * ids into a hero's four active_set_ids slots, and hasSetAttr and hasSetAttrDrg later read those
 * slots through getAttrBySetId. So the attribute checks only reflect equipment as of the last
 * setActiveSetId call.
 */
package com.caldedor.vs4_3.data;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_eat.Eqp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemSetMetaDataManager {
    /**
     * Result map returned by both getActiveCntBySetId overloads; each call clears and refills this
     * same instance, so a map a caller got earlier silently changes on the next call to either
     * overload.
     */
    static Map<Integer, Integer> tmp_set_id_info;
    /**
     * Scratch map from set id to the distinct item numbers seen for it, shared by both
     * getActiveCntBySetId overloads and rebuilt on every call.
     */
    static Map<Integer, List> tmp_set_id_info_list;
    /**
     * Kept apart from the two maps above so that evaluating a hero in setActiveSetId does not
     * clear a map already handed out by getActiveCntBySetId.
     */
    static Map<Integer, List> tmp_set_id_info_for_hero;

    /**
     * Counts distinct item numbers per set among the given equipment, ignoring inven_item_manager;
     * e.g. eqps whose items are 123, 124 and 124 again, all in set 2, give {2=2}.
     */
    public static Map<Integer, Integer> getActiveCntBySetId(InvenItemManager inven_item_manager, List<Eqp> eqps) {

        // Created lazily on first use and then reused across calls instead of being reallocated.
        if (tmp_set_id_info == null) {
            tmp_set_id_info = new HashMap<>();
        }
        tmp_set_id_info.clear();

        if (tmp_set_id_info_list == null) {
            tmp_set_id_info_list = new HashMap<>();
        }
        tmp_set_id_info_list.clear();
        // 아이템 종류별 착용 갯수 파악하기
        for (Eqp eqp : eqps) {
            // Set id 0 marks an item that belongs to no set, so it never appears as a key.
            if (eqp.ii.set_id != 0) {
                if (tmp_set_id_info_list.get(eqp.ii.set_id) != null) {
                    List tmp_l = tmp_set_id_info_list.get(eqp.ii.set_id);
                    // Duplicates of one item number count once, so wearing two copies of the same
                    // piece does not advance a set.
                    if (!tmp_l.contains(eqp.ii.item_no)) {
                        tmp_l.add(eqp.ii.item_no);
                    }
                } else {
                    List tmp_l = new ArrayList();
                    tmp_l.add(eqp.ii.item_no);
                    tmp_set_id_info_list.put(eqp.ii.set_id, tmp_l);
                }
            }
        }
        // Collapses each list to its size; sets with no qualifying item are absent rather than
        // mapped to 0.
        for (Integer set_id : tmp_set_id_info_list.keySet()) {
            tmp_set_id_info.put(set_id, tmp_set_id_info_list.get(set_id).size());
        }
        return tmp_set_id_info;
    }
    // 그냥 각 인벤 아이템의 selected 값이 true인 것.
    public static Map<Integer, Integer> getActiveCntBySetId(InvenItemManager inven_item_manager) {

        if (tmp_set_id_info == null) {
            tmp_set_id_info = new HashMap<>();
        }

        tmp_set_id_info.clear();

        if (tmp_set_id_info_list == null) {
            tmp_set_id_info_list = new HashMap<>();
        }
        tmp_set_id_info_list.clear();

        // 아이템 종류별 착용 갯수 파악하기
        for (InvenItem ii : inven_item_manager.getSelectedItems()) {
            if (ii.set_id != 0) {
                if (tmp_set_id_info_list.get(ii.set_id) != null) {
                    List tmp_l = tmp_set_id_info_list.get(ii.set_id);
                    if (!tmp_l.contains(ii.item_no)) {
                        tmp_l.add(ii.item_no);
                    }
                } else {
                    List tmp_l = new ArrayList();
                    tmp_l.add(ii.item_no);
                    tmp_set_id_info_list.put(ii.set_id, tmp_l);
                }
            }
        }
        for (Integer set_id : tmp_set_id_info_list.keySet()) {
            tmp_set_id_info.put(set_id, tmp_set_id_info_list.get(set_id).size());
        }
        return tmp_set_id_info;
    }
    /**
     * Recomputes h.active_set_ids from h.eqps: it groups distinct item numbers per set, then
     * stores each set whose count meets getSetNeedCnt in the next free slot, starting at index 0.
     */
    public static void setActiveSetId(GObject h) {
        // Resets all four slots first so sets from earlier equipment do not survive; 0 works as
        // "empty" because getAttrBySetId(0) returns 0, which no SET_ATTR constant uses.
        h.active_set_ids[0] = 0;
        h.active_set_ids[1] = 0;
        h.active_set_ids[2] = 0;
        h.active_set_ids[3] = 0;

        if (tmp_set_id_info_for_hero == null) {
            tmp_set_id_info_for_hero = new HashMap<>();
        }
        tmp_set_id_info_for_hero.clear();

        // 아이템 종류별 착용 갯수 파악하기
        for (Eqp eqp : h.eqps) {
            if (eqp.ii.set_id != 0) {
                if (tmp_set_id_info_for_hero.get(eqp.ii.set_id) != null) {
                    List tmp_l = tmp_set_id_info_for_hero.get(eqp.ii.set_id);
                    if (!tmp_l.contains(eqp.ii.item_no)) {
                        tmp_l.add(eqp.ii.item_no);
                    }
                } else {
                    List tmp_l = new ArrayList();
                    tmp_l.add(eqp.ii.item_no);
                    tmp_set_id_info_for_hero.put(eqp.ii.set_id, tmp_l);
                }
            }
        }

        // Index of the next free slot in h.active_set_ids.
        int tmp_no = 0;
        // 필요 갯수를 채운 세트만 활성화
        for (Integer set_id : tmp_set_id_info_for_hero.keySet()) {
            // E.g. set 2 needs 3 pieces, so items 123, 124 and 125 activate it while two pieces do
            // not; sets 16–19 need only 1.
            if (getSetNeedCnt(set_id) <= tmp_set_id_info_for_hero.get(set_id).size()) {
                // Slots fill in HashMap key iteration order, not in the order the items are worn.
                h.active_set_ids[tmp_no] = set_id;
                tmp_no++;
            }
        }

    }

    /**
     * Attribute codes 1–20; getAttrBySetId maps set id n to the constant whose value is n, so each
     * attribute equals its set id.
     */
    public final static int SET_ATTR_POS = 1;
    public final static int SET_ATTR_ATK_75 = 2;
    public final static int SET_ATTR_HP_10000 = 3;
    public final static int SET_ATTR_GREENBALL = 4;
    public final static int SET_ATTR_FLASH = 5;
    public final static int SET_ATTR_ICEMAGIC = 6;
    public final static int SET_ATTR_IGNOREDEF = 7;
    public final static int SET_ATTR_ZONYA = 8;
    public final static int SET_ATTR_STUNEXIT = 9;
    public final static int SET_ATTR_MUJUK = 10;
    public final static int SET_ATTR_JUMPUP = 11;
    public final static int SET_ATTR_ATK_50 = 12;
    public final static int SET_ATTR_GREENBALL2 = 13;
    public final static int SET_ATTR_SKM = 14;
    public final static int SET_ATTR_ATKSPD = 15;
    public final static int SET_ATTR_DRG1 = 16;
    public final static int SET_ATTR_DRG2 = 17;
    public final static int SET_ATTR_DRG3 = 18;
    public final static int SET_ATTR_DRG4 = 19;
    public final static int SET_ATTR_PRO = 20;

    /**
     * Non-heroes never have set attributes; for heroes it scans the active slots filled by
     * setActiveSetId and returns true on the first slot whose set maps to attr.
     */
    public static boolean hasSetAttr(GObject h, int attr) {
        if (!h.is_hero) {
            return false;
        }
        for (int i = 0; i < h.active_set_ids.length; i++) {
            if (getAttrBySetId(h.active_set_ids[i]) == attr) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the highest active set id among the four whose attributes are SET_ATTR_DRG1–4, or 0
     * if none is active; unlike hasSetAttr it does not check is_hero.
     */
    public static int hasSetAttrDrg(GObject h) {
        int res = 0;
        for (int i = 0; i < h.active_set_ids.length; i++) {
            if (getAttrBySetId(h.active_set_ids[i]) == SET_ATTR_DRG1 ||
                    getAttrBySetId(h.active_set_ids[i]) == SET_ATTR_DRG2 ||
                    getAttrBySetId(h.active_set_ids[i]) == SET_ATTR_DRG3 ||
                    getAttrBySetId(h.active_set_ids[i]) == SET_ATTR_DRG4) {
                // Keeps the largest id; e.g. active slots {16, 18, 0, 0} give 18.
                if (res < h.active_set_ids[i]) {
                    res = h.active_set_ids[i];
                }
            }
        }
        return res;
    }

    /**
     * Identity mapping for 1–20; any other id, including the empty slot value 0, yields 0, which
     * matches no attribute constant.
     */
    public static int getAttrBySetId(int ordinal) {
        if (ordinal == 1) {
            return SET_ATTR_POS;
        } else if (ordinal == 2) {
            return SET_ATTR_ATK_75;
        } else if (ordinal == 3) {
            return SET_ATTR_HP_10000;
        } else if (ordinal == 4) {
            return SET_ATTR_GREENBALL;
        } else if (ordinal == 5) {
            return SET_ATTR_FLASH;
        } else if (ordinal == 6) {
            return SET_ATTR_ICEMAGIC;
        } else if (ordinal == 7) {
            return SET_ATTR_IGNOREDEF;
        } else if (ordinal == 8) {
            return SET_ATTR_ZONYA;
        } else if (ordinal == 9) {
            return SET_ATTR_STUNEXIT;
        } else if (ordinal == 10) {
            return SET_ATTR_MUJUK;
        } else if (ordinal == 11) {
            return SET_ATTR_JUMPUP;
        } else if (ordinal == 12) {
            return SET_ATTR_ATK_50;
        } else if (ordinal == 13) {
            return SET_ATTR_GREENBALL2;
        } else if (ordinal == 14) {
            return SET_ATTR_SKM;
        } else if (ordinal == 15) {
            return SET_ATTR_ATKSPD;
        } else if (ordinal == 16) {
            return SET_ATTR_DRG1;
        } else if (ordinal == 17) {
            return SET_ATTR_DRG2;
        } else if (ordinal == 18) {
            return SET_ATTR_DRG3;
        } else if (ordinal == 19) {
            return SET_ATTR_DRG4;
        } else if (ordinal == 20) {
            return SET_ATTR_PRO;
        } else {
            return 0;
        }
    }

    /**
     * Returns the description string resource for set ids 1–20 and -1 for anything else, so
     * callers must check for -1 before resolving it.
     */
    public static int getSetAttrDescRid(int ordinal){
        if (ordinal == 1) {
            return R.string.item_set_attr_desc_1;
        } else if (ordinal == 2) {
            return R.string.item_set_attr_desc_2;
        } else if (ordinal == 3) {
            return R.string.item_set_attr_desc_3;
        } else if (ordinal == 4) {
            return R.string.item_set_attr_desc_4;
        } else if (ordinal == 5) {
            return R.string.item_set_attr_desc_5;
        } else if (ordinal == 6) {
            return R.string.item_set_attr_desc_6;
        } else if (ordinal == 7) {
            return R.string.item_set_attr_desc_7;
        } else if (ordinal == 8) {
            return R.string.item_set_attr_desc_8;
        } else if (ordinal == 9) {
            return R.string.item_set_attr_desc_9;
        } else if (ordinal == 10) {
            return R.string.item_set_attr_desc_10;
        } else if (ordinal == 11) {
            return R.string.item_set_attr_desc_11;
        } else if (ordinal == 12) {
            return R.string.item_set_attr_desc_12;
        } else if (ordinal == 13) {
            return R.string.item_set_attr_desc_13;
        } else if (ordinal == 14) {
            return R.string.item_set_attr_desc_14;
        } else if (ordinal == 15) {
            return R.string.item_set_attr_desc_15;
        } else if (ordinal == 16) {
            return R.string.item_set_attr_desc_16;
        } else if (ordinal == 17) {
            return R.string.item_set_attr_desc_17;
        } else if (ordinal == 18) {
            return R.string.item_set_attr_desc_18;
        } else if (ordinal == 19) {
            return R.string.item_set_attr_desc_19;
        } else if (ordinal == 20) {
            return R.string.item_set_attr_desc_20;
        } else {
            return -1;
        }
    }
    /**
     * Returns the name string resource for set ids 1–20 and -1 for anything else.
     */
    public static int getSetNameRid(int ordinal){
        if (ordinal == 1) {
            return R.string.item_set_name_1;
        } else if (ordinal == 2) {
            return R.string.item_set_name_2;
        } else if (ordinal == 3) {
            return R.string.item_set_name_3;
        } else if (ordinal == 4) {
            return R.string.item_set_name_4;
        } else if (ordinal == 5) {
            return R.string.item_set_name_5;
        } else if (ordinal == 6) {
            return R.string.item_set_name_6;
        } else if (ordinal == 7) {
            return R.string.item_set_name_7;
        } else if (ordinal == 8) {
            return R.string.item_set_name_8;
        } else if (ordinal == 9) {
            return R.string.item_set_name_9;
        } else if (ordinal == 10) {
            return R.string.item_set_name_10;
        } else if (ordinal == 11) {
            return R.string.item_set_name_11;
        } else if (ordinal == 12) {
            return R.string.item_set_name_12;
        } else if (ordinal == 13) {
            return R.string.item_set_name_13;
        } else if (ordinal == 14) {
            return R.string.item_set_name_14;
        } else if (ordinal == 15) {
            return R.string.item_set_name_15;
        } else if (ordinal == 16) {
            return R.string.item_set_name_16;
        } else if (ordinal == 17) {
            return R.string.item_set_name_17;
        } else if (ordinal == 18) {
            return R.string.item_set_name_18;
        } else if (ordinal == 19) {
            return R.string.item_set_name_19;
        } else if (ordinal == 20) {
            return R.string.item_set_name_20;
        } else {
            return -1;
        }
    }

    /**
     * Number of distinct pieces needed before setActiveSetId activates a set: 3 for sets 2 and 12,
     * 1 for sets 16–19, and 2 for the rest.
     */
    public static int getSetNeedCnt(int ordinal) {
        if (ordinal == 1) {
            return 2;
        } else if (ordinal == 2) {
            return 3;
        } else if (ordinal == 3) {
            return 2;
        } else if (ordinal == 4) {
            return 2;
        } else if (ordinal == 5) {
            return 2;
        } else if (ordinal == 6) {
            return 2;
        } else if (ordinal == 7) {
            return 2;
        } else if (ordinal == 8) {
            return 2;
        } else if (ordinal == 9) {
            return 2;
        } else if (ordinal == 10) {
            return 2;
        } else if (ordinal == 11) {
            return 2;
        } else if (ordinal == 12) {
            return 3;
        } else if (ordinal == 13) {
            return 2;
        } else if (ordinal == 14) {
            return 2;
        } else if (ordinal == 15) {
            return 2;
        } else if (ordinal == 16) {
            return 1;
        } else if (ordinal == 17) {
            return 1;
        } else if (ordinal == 18) {
            return 1;
        } else if (ordinal == 19) {
            return 1;
        } else if (ordinal == 20) {
            return 2;
        } else {
            // Unknown ids get 99, far above any count listed here, so they are effectively never
            // activated.
            return 99;
        }
    }

    /**
     * Row i holds the numbers for set id i + 1, as the row labels show, so lookups must subtract 1
     * from the set id; row lengths differ, e.g. six entries for set 1 against one each for sets
     * 16–19.
     */
    public static final int set_item_eqps[][] = {
            // 1
            {117, 118, 119, 120, 121, 122},
            // 2
            {123, 124, 125, 126, 127, 128},
            // 3
            {141, 140},
            // 4
            {142, 143, 144},
            // 5
            { 145, 146 },
            // 6
            { 147, 148 },
            // 7
            { 149, 150, 151 },
            // 8
            {152, 153},
            // 9
            {154, 155, 156},
            // 10
            {157, 158},
            // 11
            {159, 160},
            // 12
            { 129, 130, 131 },
            // 13
            {132,133},
            // 14
            {162,161},
            // 15
            {80, 81, 82},
            // 16
            {400},
            // 17
            {401},
            // 18
            {402},
            // 19
            {403},
            // 20
            {163, 164},
    };

}
