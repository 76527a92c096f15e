/*
 * Maps a numeric say id to an Android string resource id through six fixed tables of R.string
 * constants. getSayRid splits the id range into blocks of 500. It picks the table for the id's
 * block and subtracts the block start to get the array index, so each table is read at offsets
 * counted from zero. The tables are static and filled once when the class loads. Callers only read
 * them through getSayRid or by direct field access.
 */
package com.caldedor.vs4_3.game_map;

import com.caldedor.vs4_3.R;

/**
 * Has no instance state: every member is static, so callers use the class name directly.
 */
public class GameSayDict {
    /**
     * Table for ids 0 to 499, indexed by the id itself; it holds 92 entries, so only ids 0 to 91
     * resolve. Entries follow the order of their resource names: say_1_1_0 to say_1_1_7 fill
     * indices 0 to 7, and say_1_2_0 starts at 8. Inserting or removing an entry therefore shifts
     * the index, and so the id, of every later entry. Example: id 17 reads index 17, which is
     * R.string.say_1_3_0, because say_1_2_* covers indices 8 to 16.
     */
    public static final int [] say_dict_1 = {
        R.string.say_1_1_0, R.string.say_1_1_1, R.string.say_1_1_2, R.string.say_1_1_3, R.string.say_1_1_4, R.string.say_1_1_5, R.string.say_1_1_6, R.string.say_1_1_7,
        R.string.say_1_2_0, R.string.say_1_2_1, R.string.say_1_2_2, R.string.say_1_2_3, R.string.say_1_2_4, R.string.say_1_2_5, R.string.say_1_2_6, R.string.say_1_2_7, R.string.say_1_2_8,
        R.string.say_1_3_0, R.string.say_1_3_1, R.string.say_1_3_2, R.string.say_1_3_3, R.string.say_1_3_4, R.string.say_1_3_5, R.string.say_1_3_6, R.string.say_1_3_7, R.string.say_1_3_8,
        R.string.say_1_4_0, R.string.say_1_4_1, R.string.say_1_4_2, R.string.say_1_4_3, R.string.say_1_4_4, R.string.say_1_4_5, R.string.say_1_4_6, R.string.say_1_4_7, R.string.say_1_4_8,
        R.string.say_1_5_0, R.string.say_1_5_1, R.string.say_1_5_2, R.string.say_1_5_3, R.string.say_1_5_4, R.string.say_1_5_5, R.string.say_1_5_6, R.string.say_1_5_7, R.string.say_1_5_8,
        R.string.say_1_6_0, R.string.say_1_6_1, R.string.say_1_6_2, R.string.say_1_6_3, R.string.say_1_6_4, R.string.say_1_6_5, R.string.say_1_6_6, R.string.say_1_6_7, R.string.say_1_6_8, R.string.say_1_6_9,
        R.string.say_1_7_0, R.string.say_1_7_1, R.string.say_1_7_2, R.string.say_1_7_3, R.string.say_1_7_4, R.string.say_1_7_5, R.string.say_1_7_6, R.string.say_1_7_7, R.string.say_1_7_8, R.string.say_1_7_9, R.string.say_1_7_10,
        R.string.say_1_8_0, R.string.say_1_8_1, R.string.say_1_8_2, R.string.say_1_8_3, R.string.say_1_8_4, R.string.say_1_8_5, R.string.say_1_8_6, R.string.say_1_8_7, R.string.say_1_8_8, R.string.say_1_8_9,
        R.string.say_1_9_0, R.string.say_1_9_1, R.string.say_1_9_2, R.string.say_1_9_3, R.string.say_1_9_4, R.string.say_1_9_5, R.string.say_1_9_6, R.string.say_1_9_7, R.string.say_1_9_8,
        R.string.say_1_10_0, R.string.say_1_10_1, R.string.say_1_10_2, R.string.say_1_10_3, R.string.say_1_10_4, R.string.say_1_10_5, R.string.say_1_10_6, R.string.say_1_10_7
    };
    /**
     * Table for ids 500 to 999, indexed by id minus 500; 85 entries, so ids 500 to 584 resolve.
     * Example: id 508 gives index 8; say_2_1_* fills indices 0 to 6, so index 8 is
     * R.string.say_2_2_1.
     */
    public static final int [] say_dict_2 = {
        R.string.say_2_1_0, R.string.say_2_1_1, R.string.say_2_1_2, R.string.say_2_1_3, R.string.say_2_1_4, R.string.say_2_1_5, R.string.say_2_1_6,
        R.string.say_2_2_0, R.string.say_2_2_1, R.string.say_2_2_2, R.string.say_2_2_3, R.string.say_2_2_4, R.string.say_2_2_5, R.string.say_2_2_6,
        R.string.say_2_3_0, R.string.say_2_3_1, R.string.say_2_3_2, R.string.say_2_3_3, R.string.say_2_3_4, R.string.say_2_3_5, R.string.say_2_3_6,
        R.string.say_2_4_0, R.string.say_2_4_1, R.string.say_2_4_2, R.string.say_2_4_3, R.string.say_2_4_4, R.string.say_2_4_5, R.string.say_2_4_6, R.string.say_2_4_7, R.string.say_2_4_8,
        R.string.say_2_5_0, R.string.say_2_5_1, R.string.say_2_5_2, R.string.say_2_5_3, R.string.say_2_5_4, R.string.say_2_5_5, R.string.say_2_5_6, R.string.say_2_5_7, R.string.say_2_5_8,
        R.string.say_2_6_0, R.string.say_2_6_1, R.string.say_2_6_2, R.string.say_2_6_3, R.string.say_2_6_4, R.string.say_2_6_5, R.string.say_2_6_6, R.string.say_2_6_7, R.string.say_2_6_8,
        R.string.say_2_7_0, R.string.say_2_7_1, R.string.say_2_7_2, R.string.say_2_7_3, R.string.say_2_7_4, R.string.say_2_7_5, R.string.say_2_7_6, R.string.say_2_7_7, R.string.say_2_7_8, R.string.say_2_7_9,
        R.string.say_2_8_0, R.string.say_2_8_1, R.string.say_2_8_2, R.string.say_2_8_3, R.string.say_2_8_4, R.string.say_2_8_5, R.string.say_2_8_6, R.string.say_2_8_7, R.string.say_2_8_8, R.string.say_2_8_9,
        R.string.say_2_9_0, R.string.say_2_9_1, R.string.say_2_9_2, R.string.say_2_9_3, R.string.say_2_9_4, R.string.say_2_9_5, R.string.say_2_9_6, R.string.say_2_9_7, R.string.say_2_9_8, R.string.say_2_9_9,
        R.string.say_2_10_0, R.string.say_2_10_1, R.string.say_2_10_2, R.string.say_2_10_3, R.string.say_2_10_4, R.string.say_2_10_5, R.string.say_2_10_6
    };
    /**
     * Table for ids 1000 to 1499, indexed by id minus 1000; 86 entries, so ids 1000 to 1085
     * resolve.
     */
    public static final int [] say_dict_3 = {
        R.string.say_3_1_0, R.string.say_3_1_1, R.string.say_3_1_2, R.string.say_3_1_3, R.string.say_3_1_4, R.string.say_3_1_5, R.string.say_3_1_6,
        R.string.say_3_2_0, R.string.say_3_2_1, R.string.say_3_2_2, R.string.say_3_2_3, R.string.say_3_2_4, R.string.say_3_2_5, R.string.say_3_2_6,
        R.string.say_3_3_0, R.string.say_3_3_1, R.string.say_3_3_2, R.string.say_3_3_3, R.string.say_3_3_4, R.string.say_3_3_5, R.string.say_3_3_6,
        R.string.say_3_4_0, R.string.say_3_4_1, R.string.say_3_4_2, R.string.say_3_4_3, R.string.say_3_4_4, R.string.say_3_4_5, R.string.say_3_4_6, R.string.say_3_4_7, R.string.say_3_4_8,
        R.string.say_3_5_0, R.string.say_3_5_1, R.string.say_3_5_2, R.string.say_3_5_3, R.string.say_3_5_4, R.string.say_3_5_5, R.string.say_3_5_6, R.string.say_3_5_7, R.string.say_3_5_8, R.string.say_3_5_9,
        R.string.say_3_6_0, R.string.say_3_6_1, R.string.say_3_6_2, R.string.say_3_6_3, R.string.say_3_6_4, R.string.say_3_6_5, R.string.say_3_6_6, R.string.say_3_6_7, R.string.say_3_6_8,
        R.string.say_3_7_0, R.string.say_3_7_1, R.string.say_3_7_2, R.string.say_3_7_3, R.string.say_3_7_4, R.string.say_3_7_5, R.string.say_3_7_6, R.string.say_3_7_7, R.string.say_3_7_8, R.string.say_3_7_9,
        R.string.say_3_8_0, R.string.say_3_8_1, R.string.say_3_8_2, R.string.say_3_8_3, R.string.say_3_8_4, R.string.say_3_8_5, R.string.say_3_8_6, R.string.say_3_8_7, R.string.say_3_8_8, R.string.say_3_8_9,
        R.string.say_3_9_0, R.string.say_3_9_1, R.string.say_3_9_2, R.string.say_3_9_3, R.string.say_3_9_4, R.string.say_3_9_5, R.string.say_3_9_6, R.string.say_3_9_7, R.string.say_3_9_8, R.string.say_3_9_9,
        R.string.say_3_10_0, R.string.say_3_10_1, R.string.say_3_10_2, R.string.say_3_10_3, R.string.say_3_10_4, R.string.say_3_10_5, R.string.say_3_10_6
    };
    /**
     * Table for ids 1500 to 1999, indexed by id minus 1500; 79 entries, so ids 1500 to 1578
     * resolve.
     */
    public static final int [] say_dict_4 = {
        R.string.say_4_1_0, R.string.say_4_1_1, R.string.say_4_1_2, R.string.say_4_1_3, R.string.say_4_1_4, R.string.say_4_1_5, R.string.say_4_1_6,
        R.string.say_4_2_0, R.string.say_4_2_1, R.string.say_4_2_2, R.string.say_4_2_3, R.string.say_4_2_4, R.string.say_4_2_5, R.string.say_4_2_6,
        R.string.say_4_3_0, R.string.say_4_3_1, R.string.say_4_3_2, R.string.say_4_3_3, R.string.say_4_3_4, R.string.say_4_3_5,
        R.string.say_4_4_0, R.string.say_4_4_1, R.string.say_4_4_2, R.string.say_4_4_3, R.string.say_4_4_4, R.string.say_4_4_5, R.string.say_4_4_6, R.string.say_4_4_7,
        R.string.say_4_5_0, R.string.say_4_5_1, R.string.say_4_5_2, R.string.say_4_5_3, R.string.say_4_5_4, R.string.say_4_5_5, R.string.say_4_5_6, R.string.say_4_5_7,
        R.string.say_4_6_0, R.string.say_4_6_1, R.string.say_4_6_2, R.string.say_4_6_3, R.string.say_4_6_4, R.string.say_4_6_5, R.string.say_4_6_6, R.string.say_4_6_7,
        R.string.say_4_7_0, R.string.say_4_7_1, R.string.say_4_7_2, R.string.say_4_7_3, R.string.say_4_7_4, R.string.say_4_7_5, R.string.say_4_7_6, R.string.say_4_7_7, R.string.say_4_7_8,
        R.string.say_4_8_0, R.string.say_4_8_1, R.string.say_4_8_2, R.string.say_4_8_3, R.string.say_4_8_4, R.string.say_4_8_5, R.string.say_4_8_6, R.string.say_4_8_7, R.string.say_4_8_8, R.string.say_4_8_9,
        R.string.say_4_9_0, R.string.say_4_9_1, R.string.say_4_9_2, R.string.say_4_9_3, R.string.say_4_9_4, R.string.say_4_9_5, R.string.say_4_9_6, R.string.say_4_9_7, R.string.say_4_9_8,
        R.string.say_4_10_0, R.string.say_4_10_1, R.string.say_4_10_2, R.string.say_4_10_3, R.string.say_4_10_4, R.string.say_4_10_5, R.string.say_4_10_6
    };
    /**
     * Table for ids 2000 to 2499, indexed by id minus 2000; 83 entries, so ids 2000 to 2082
     * resolve.
     */
    public static final int [] say_dict_5 = {
        R.string.say_5_1_0, R.string.say_5_1_1, R.string.say_5_1_2, R.string.say_5_1_3, R.string.say_5_1_4, R.string.say_5_1_5, R.string.say_5_1_6, R.string.say_5_1_7,
        R.string.say_5_2_0, R.string.say_5_2_1, R.string.say_5_2_2, R.string.say_5_2_3, R.string.say_5_2_4, R.string.say_5_2_5, R.string.say_5_2_6,
        R.string.say_5_3_0, R.string.say_5_3_1, R.string.say_5_3_2, R.string.say_5_3_3, R.string.say_5_3_4, R.string.say_5_3_5, R.string.say_5_3_6,
        R.string.say_5_4_0, R.string.say_5_4_1, R.string.say_5_4_2, R.string.say_5_4_3, R.string.say_5_4_4, R.string.say_5_4_5, R.string.say_5_4_6,
        R.string.say_5_5_0, R.string.say_5_5_1, R.string.say_5_5_2, R.string.say_5_5_3, R.string.say_5_5_4, R.string.say_5_5_5, R.string.say_5_5_6, R.string.say_5_5_7,
        R.string.say_5_6_0, R.string.say_5_6_1, R.string.say_5_6_2, R.string.say_5_6_3, R.string.say_5_6_4, R.string.say_5_6_5, R.string.say_5_6_6, R.string.say_5_6_7, R.string.say_5_6_8, R.string.say_5_6_9,
        R.string.say_5_7_0, R.string.say_5_7_1, R.string.say_5_7_2, R.string.say_5_7_3, R.string.say_5_7_4, R.string.say_5_7_5, R.string.say_5_7_6, R.string.say_5_7_7, R.string.say_5_7_8, R.string.say_5_7_9,
        R.string.say_5_8_0, R.string.say_5_8_1, R.string.say_5_8_2, R.string.say_5_8_3, R.string.say_5_8_4, R.string.say_5_8_5, R.string.say_5_8_6, R.string.say_5_8_7, R.string.say_5_8_8, R.string.say_5_8_9,
        R.string.say_5_9_0, R.string.say_5_9_1, R.string.say_5_9_2, R.string.say_5_9_3, R.string.say_5_9_4, R.string.say_5_9_5, R.string.say_5_9_6, R.string.say_5_9_7, R.string.say_5_9_8, R.string.say_5_9_9,
        R.string.say_5_10_0, R.string.say_5_10_1, R.string.say_5_10_2, R.string.say_5_10_3, R.string.say_5_10_4, R.string.say_5_10_5
    };
    /**
     * Table for ids 2500 to 2999, indexed by id minus 2500; 77 entries, so ids 2500 to 2576
     * resolve. Example: id 2506 gives index 6; say_6_1_* fills indices 0 to 5, so the result is
     * R.string.say_6_2_0.
     */
    public static final int [] say_dict_6 = {
        R.string.say_6_1_0, R.string.say_6_1_1, R.string.say_6_1_2, R.string.say_6_1_3, R.string.say_6_1_4, R.string.say_6_1_5,
        R.string.say_6_2_0, R.string.say_6_2_1, R.string.say_6_2_2, R.string.say_6_2_3, R.string.say_6_2_4, R.string.say_6_2_5,
        R.string.say_6_3_0, R.string.say_6_3_1, R.string.say_6_3_2, R.string.say_6_3_3, R.string.say_6_3_4, R.string.say_6_3_5,
        R.string.say_6_4_0, R.string.say_6_4_1, R.string.say_6_4_2, R.string.say_6_4_3, R.string.say_6_4_4, R.string.say_6_4_5, R.string.say_6_4_6,
        R.string.say_6_5_0, R.string.say_6_5_1, R.string.say_6_5_2, R.string.say_6_5_3, R.string.say_6_5_4, R.string.say_6_5_5, R.string.say_6_5_6, R.string.say_6_5_7,
        R.string.say_6_6_0, R.string.say_6_6_1, R.string.say_6_6_2, R.string.say_6_6_3, R.string.say_6_6_4, R.string.say_6_6_5, R.string.say_6_6_6, R.string.say_6_6_7, R.string.say_6_6_8,
        R.string.say_6_7_0, R.string.say_6_7_1, R.string.say_6_7_2, R.string.say_6_7_3, R.string.say_6_7_4, R.string.say_6_7_5, R.string.say_6_7_6, R.string.say_6_7_7, R.string.say_6_7_8,
        R.string.say_6_8_0, R.string.say_6_8_1, R.string.say_6_8_2, R.string.say_6_8_3, R.string.say_6_8_4, R.string.say_6_8_5, R.string.say_6_8_6, R.string.say_6_8_7, R.string.say_6_8_8,
        R.string.say_6_9_0, R.string.say_6_9_1, R.string.say_6_9_2, R.string.say_6_9_3, R.string.say_6_9_4, R.string.say_6_9_5, R.string.say_6_9_6, R.string.say_6_9_7, R.string.say_6_9_8, R.string.say_6_9_9,
        R.string.say_6_10_0, R.string.say_6_10_1, R.string.say_6_10_2, R.string.say_6_10_3, R.string.say_6_10_4, R.string.say_6_10_5, R.string.say_6_10_6
    };
    /**
     * Tests the upper bounds 500, 1000, 1500, 2000, 2500 and 3000 in ascending order, so the first
     * bound the id is below selects the table. The id minus the previous bound is the index. An id
     * past a table's length but under its block bound, such as 92 to 499 or 585 to 999, raises
     * ArrayIndexOutOfBoundsException instead of returning -1. Callers must therefore pass only ids
     * that exist in a table.
     */
    public static int getSayRid(int id) {
        // Only an upper bound is tested, so negative ids also take this branch. Indexing
        // say_dict_1 with them throws ArrayIndexOutOfBoundsException.
        if (id < 500) {
            // No offset is subtracted here because the first block starts at 0.
            return say_dict_1[id];
        } else if (id < 1000) {
            // Each later branch runs only after every earlier bound failed, so here id is at least
            // 500 and id minus 500 is never negative. The branches below keep the same rule with
            // their own offsets.
            return say_dict_2[id - 500];
        } else if (id < 1500) {
            return say_dict_3[id - 1000];
        } else if (id < 2000) {
            return say_dict_4[id - 1500];
        } else if (id < 2500) {
            return say_dict_5[id - 2000];
        } else if (id < 3000) {
            // The last block; for example id 2999 reaches here and reads index 499, which is
            // beyond the 77 entries.
            return say_dict_6[id - 2500];
        }
        // Reached only for id 3000 or above. This -1 is the result for ids past the last block, so
        // callers can test for it before passing the value on as a resource id.
        return -1;
    }
}
