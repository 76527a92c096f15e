/*
 * Builds a weighted table of outcomes for a draw and picks one entry at random. getPossibleItems
 * resets the shared total GatchaData.all_possible and adds three fixed entries of type 4, with
 * weights and amounts set by product ids 30 to 33. It then calls addItems for each item tier, with
 * a weight chosen by difficulty 0 to 4. doGatcha walks that list with a random number below the
 * running total. The total is static and grows in each GatchaData constructor, so the build and
 * the draw must run together, with no other GatchaData created between them.
 */
package com.caldedor.vs4_3.data;

import com.caldedor.vs4_3.activity.MainActivityEventSetterStore;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.util.ArrayList;
import java.util.List;

public class GatchaDataManager {

    public GatchaDataManager() {

    }

    /**
     * Weights are relative, not percentages. An id outside 30 to 33 gives an empty list. For ids
     * 30 to 33, a difficulty outside 0 to 4 leaves only the three fixed entries.
     */
    public static List<GatchaData> getPossibleItems(int org_prd_id, int difficulty) {
        List<GatchaData> gatcha_data_list = new ArrayList<>();

        // The constructor adds each new weight to this total, so it must start at 0 here for
        // doGatcha's range to match this list.
        GatchaData.all_possible = 0;

        // For each product the three fixed entries have falling weights and rising amounts; here
        // weights 400, 40 and 4 pay amounts 2, 20 and 100.
        if (org_prd_id == 30) {
            GatchaData gdt = new GatchaData(4, null, 400, 2);
            gdt.org_prd_id = org_prd_id;
            gatcha_data_list.add(gdt);
            gdt = new GatchaData(4, null, 40, 20);
            gdt.org_prd_id = org_prd_id;
            gatcha_data_list.add(gdt);
            gdt = new GatchaData(4, null, 4, 100);
            gdt.org_prd_id = org_prd_id;
            gatcha_data_list.add(gdt);

            // In each branch, the tier weights are passed to addItems as the weight of every item
            // in the tier, not shared among that tier's items.
            if (difficulty == 0) {
                addItems(MainActivityEventSetterStore.NORMAL_ITEMS, gatcha_data_list, 80, org_prd_id);
                addItems(MainActivityEventSetterStore.HARD_ITEMS, gatcha_data_list, 20, org_prd_id);
            }
            else if (difficulty == 1) {
                addItems(MainActivityEventSetterStore.NORMAL_ITEMS, gatcha_data_list, 45, org_prd_id);
                addItems(MainActivityEventSetterStore.HARD_ITEMS, gatcha_data_list, 50, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_ITEMS, gatcha_data_list, 5, org_prd_id);
            }
            else if (difficulty == 2) {
                addItems(MainActivityEventSetterStore.NORMAL_ITEMS, gatcha_data_list, 25, org_prd_id);
                addItems(MainActivityEventSetterStore.HARD_ITEMS, gatcha_data_list, 60, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_ITEMS, gatcha_data_list, 15, org_prd_id);
            }
            else if (difficulty == 3) {
                addItems(MainActivityEventSetterStore.NORMAL_ITEMS, gatcha_data_list, 10, org_prd_id);
                addItems(MainActivityEventSetterStore.HARD_ITEMS, gatcha_data_list, 60, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_ITEMS, gatcha_data_list, 30, org_prd_id);
            }
            else if (difficulty == 4) {
                addItems(MainActivityEventSetterStore.NORMAL_ITEMS, gatcha_data_list, 5, org_prd_id);
                addItems(MainActivityEventSetterStore.HARD_ITEMS, gatcha_data_list, 45, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_ITEMS, gatcha_data_list, 45, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_SET_ITEMS, gatcha_data_list, 5, org_prd_id);
            }
        }
        else if (org_prd_id == 31) {
            // Product 31 uses the same 400, 40 and 4 weights with amounts 10, 50 and 500.
            GatchaData gdt = new GatchaData(4, null, 400, 10);
            gdt.org_prd_id = org_prd_id;
            gatcha_data_list.add(gdt);
            gdt = new GatchaData(4, null, 40, 50);
            gdt.org_prd_id = org_prd_id;
            gatcha_data_list.add(gdt);
            gdt = new GatchaData(4, null, 4, 500);
            gdt.org_prd_id = org_prd_id;
            gatcha_data_list.add(gdt);

            if (difficulty == 0) {
                addItems(MainActivityEventSetterStore.NORMAL_ITEMS, gatcha_data_list, 65, org_prd_id);
                addItems(MainActivityEventSetterStore.HARD_ITEMS, gatcha_data_list, 30, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_ITEMS, gatcha_data_list, 5, org_prd_id);
            }
            else if (difficulty == 1) {
                addItems(MainActivityEventSetterStore.NORMAL_ITEMS, gatcha_data_list, 40, org_prd_id);
                addItems(MainActivityEventSetterStore.HARD_ITEMS, gatcha_data_list, 50, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_ITEMS, gatcha_data_list, 8, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_SET_ITEMS, gatcha_data_list, 2, org_prd_id);
            }
            else if (difficulty == 2) {
                addItems(MainActivityEventSetterStore.NORMAL_ITEMS, gatcha_data_list, 25, org_prd_id);
                addItems(MainActivityEventSetterStore.HARD_ITEMS, gatcha_data_list, 40, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_ITEMS, gatcha_data_list, 30, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_SET_ITEMS, gatcha_data_list, 5, org_prd_id);
            }
            else if (difficulty == 3) {
                addItems(MainActivityEventSetterStore.NORMAL_ITEMS, gatcha_data_list, 10, org_prd_id);
                addItems(MainActivityEventSetterStore.HARD_ITEMS, gatcha_data_list, 30, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_ITEMS, gatcha_data_list, 48, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_SET_ITEMS, gatcha_data_list, 10, org_prd_id);
                addItems(MainActivityEventSetterStore.HARDCORE_ITEMS, gatcha_data_list, 2, org_prd_id);
            }
            else if (difficulty == 4) {
                // At this difficulty product 31 offers no NORMAL_ITEMS.
                addItems(MainActivityEventSetterStore.HARD_ITEMS, gatcha_data_list, 25, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_ITEMS, gatcha_data_list, 55, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_SET_ITEMS, gatcha_data_list, 15, org_prd_id);
                addItems(MainActivityEventSetterStore.HARDCORE_ITEMS, gatcha_data_list, 5, org_prd_id);
            }
        }
        else if (org_prd_id == 32) {
            // Product 32 uses the same fixed weights with amounts 15, 75 and 150.
            GatchaData gdt = new GatchaData(4, null, 400, 15);
            gdt.org_prd_id = org_prd_id;
            gatcha_data_list.add(gdt);
            gdt = new GatchaData(4, null, 40, 75);
            gdt.org_prd_id = org_prd_id;
            gatcha_data_list.add(gdt);
            gdt = new GatchaData(4, null, 4, 150);
            gdt.org_prd_id = org_prd_id;
            gatcha_data_list.add(gdt);

            if (difficulty == 0) {
                addItems(MainActivityEventSetterStore.NORMAL_ITEMS, gatcha_data_list, 55, org_prd_id);
                addItems(MainActivityEventSetterStore.HARD_ITEMS, gatcha_data_list, 35, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_ITEMS, gatcha_data_list, 10, org_prd_id);
            }
            else if (difficulty == 1) {
                addItems(MainActivityEventSetterStore.NORMAL_ITEMS, gatcha_data_list, 30, org_prd_id);
                addItems(MainActivityEventSetterStore.HARD_ITEMS, gatcha_data_list, 46, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_ITEMS, gatcha_data_list, 20, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_SET_ITEMS, gatcha_data_list, 4, org_prd_id);
            }
            else if (difficulty == 2) {
                addItems(MainActivityEventSetterStore.NORMAL_ITEMS, gatcha_data_list, 10, org_prd_id);
                addItems(MainActivityEventSetterStore.HARD_ITEMS, gatcha_data_list, 45, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_ITEMS, gatcha_data_list, 33, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_SET_ITEMS, gatcha_data_list, 12, org_prd_id);
            }
            else if (difficulty == 3) {
                addItems(MainActivityEventSetterStore.HARD_ITEMS, gatcha_data_list, 30, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_ITEMS, gatcha_data_list, 50, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_SET_ITEMS, gatcha_data_list, 15, org_prd_id);
                addItems(MainActivityEventSetterStore.HARDCORE_ITEMS, gatcha_data_list, 5, org_prd_id);
            }
            else if (difficulty == 4) {
                addItems(MainActivityEventSetterStore.HARD_ITEMS, gatcha_data_list, 10, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_ITEMS, gatcha_data_list, 60, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_SET_ITEMS, gatcha_data_list, 17, org_prd_id);
                addItems(MainActivityEventSetterStore.HARDCORE_ITEMS, gatcha_data_list, 10, org_prd_id);
                addItems(MainActivityEventSetterStore.HARDCORE_SET_ITEMS, gatcha_data_list, 3, org_prd_id);
            }
        }
        else if (org_prd_id == 33) {
            // This product uses fixed weights 80, 19 and 1, so the largest amount, 50000, is the
            // rarest of the three.
            GatchaData gdt = new GatchaData(4, null, 80, 100);
            gdt.org_prd_id = org_prd_id;
            gatcha_data_list.add(gdt);
            gdt = new GatchaData(4, null, 19, 350);
            gdt.org_prd_id = org_prd_id;
            gatcha_data_list.add(gdt);
            gdt = new GatchaData(4, null, 1, 50000);
            gdt.org_prd_id = org_prd_id;
            gatcha_data_list.add(gdt);

            // Product 33 offers no NORMAL_ITEMS at any difficulty, and from difficulty 3 on it
            // offers no HARD_ITEMS either.
            if (difficulty == 0) {
                addItems(MainActivityEventSetterStore.HARD_ITEMS, gatcha_data_list, 10, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_ITEMS, gatcha_data_list, 40, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_SET_ITEMS, gatcha_data_list, 45, org_prd_id);
                addItems(MainActivityEventSetterStore.HARDCORE_ITEMS, gatcha_data_list, 5, org_prd_id);
            }
            else if (difficulty == 1) {
                addItems(MainActivityEventSetterStore.HARD_ITEMS, gatcha_data_list, 10, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_ITEMS, gatcha_data_list, 40, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_SET_ITEMS, gatcha_data_list, 40, org_prd_id);
                addItems(MainActivityEventSetterStore.HARDCORE_ITEMS, gatcha_data_list, 10, org_prd_id);
            }
            else if (difficulty == 2) {
                addItems(MainActivityEventSetterStore.HARD_ITEMS, gatcha_data_list, 10, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_ITEMS, gatcha_data_list, 40, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_SET_ITEMS, gatcha_data_list, 35, org_prd_id);
                addItems(MainActivityEventSetterStore.HARDCORE_ITEMS, gatcha_data_list, 10, org_prd_id);
                addItems(MainActivityEventSetterStore.HARDCORE_SET_ITEMS, gatcha_data_list, 5, org_prd_id);
            }
            else if (difficulty == 3) {
                addItems(MainActivityEventSetterStore.HELL_ITEMS, gatcha_data_list, 50, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_SET_ITEMS, gatcha_data_list, 35, org_prd_id);
                addItems(MainActivityEventSetterStore.HARDCORE_ITEMS, gatcha_data_list, 10, org_prd_id);
                addItems(MainActivityEventSetterStore.HARDCORE_SET_ITEMS, gatcha_data_list, 5, org_prd_id);
            }
            else if (difficulty == 4) {
                addItems(MainActivityEventSetterStore.HELL_ITEMS, gatcha_data_list, 50, org_prd_id);
                addItems(MainActivityEventSetterStore.HELL_SET_ITEMS, gatcha_data_list, 25, org_prd_id);
                addItems(MainActivityEventSetterStore.HARDCORE_ITEMS, gatcha_data_list, 15, org_prd_id);
                addItems(MainActivityEventSetterStore.HARDCORE_SET_ITEMS, gatcha_data_list, 10, org_prd_id);
            }
        }

        return gatcha_data_list;
    }

    /**
     * Draws rd in the range [0, all_possible) and returns the entry whose range holds it; for an
     * item entry, setOpt is called on its InvenItem before it is returned.
     */
    public static GatchaData doGatcha(int org_prd_id, int difficulty) {
        List<GatchaData> gatcha_data_list = getPossibleItems(org_prd_id, difficulty);

        // The bound is the sum of this list's weights, set by the getPossibleItems call just
        // above.
        int rd = RandomMaker.getRdUI().nextInt(GatchaData.all_possible);

        int ii = 0;
        int range_start = 0;
        int range_end = 0;
        // weighted pick: each entry owns a range as wide as its "possible" value
        for (ii=0; ii < gatcha_data_list.size(); ii++) {
            GatchaData gatcha_data = gatcha_data_list.get(ii);
            range_end = range_start + gatcha_data.possible;

            // Ranges are half-open and laid end to end in list order. Example for product 30:
            // weights 400, 40 and 4 cover [0,400), [400,440) and [440,444), so rd = 420 selects
            // the entry paying 20.
            if (rd >= range_start && rd < range_end) {
                if (gatcha_data.ii != null)
                    gatcha_data.ii.setOpt();
                return gatcha_data;
            }

            range_start = range_end;
        }

        // Reached only if rd lies past every range, which cannot happen while all_possible equals
        // the sum of the list's weights.
        return null;
    }

    /**
     * Appends one type-3 entry of amount 1 for each item number, looking each one up with
     * InvenItem.getItemByItemNo. The tier is judged by its first number only: below 117 the whole
     * array is added twice with possible/2 each, otherwise once with the full weight. Example: a
     * tier of three numbers below 117 with weight 80 adds six entries of 40 each, 240 in all.
     */
    public static void addItems(int[] items, List<GatchaData> gatcha_data_list, int possible, int org_prd_id) {
        int possible_per_item = possible;

        // A zero weight adds nothing, which keeps zero-width ranges out of the draw; a weight of 1
        // on a tier below 117 still yields entries of weight 0.
        if (possible == 0)
            return;

        // items numbered below 117 are added in two grades, each with half the weight
        for (int i=0; i < 2; i++) {
            // Only tiers below 117 get the second pass.
            if (i == 1 && items[0] >= 117)
                continue;

            if (items[0] < 117) {
                // Integer division drops the remainder: 45 gives 22 per entry in each pass, so
                // each item gets 44 in total rather than 45.
                possible_per_item = possible / 2;
            }

            for (int ii=0; ii < items.length; ii++) {
                int item_no = items[ii];
                InvenItem ii_item = InvenItem.getItemByItemNo(item_no);
                // An item whose grade is still 0 gets grade 1 on the first pass and grade 2 on the
                // second; a grade that is already set is kept.
                if (ii_item.grade == 0)
                    ii_item.grade = i + 1;
                GatchaData item_gt = new GatchaData(3, ii_item, possible_per_item, 1);
                item_gt.org_prd_id = org_prd_id;
                gatcha_data_list.add(item_gt);
            }
        }
    }
}
