/*
 * One weighted outcome of a draw; the static all_possible adds up the weight of every entry
 * constructed, so callers reset it to 0 before building a new set.
 */
package com.caldedor.vs4_3.data;

public class GatchaData {
    public int possible, amount, eat_type, org_prd_id;
    public static int all_possible;
    public int need_comp_diff = 0;
    public InvenItem ii;

    public GatchaData(int eat_type, InvenItem ii, int possible, int amount) {
        this.eat_type = eat_type;
        this.ii = ii;
        this.possible = possible;
        this.amount = amount;
        all_possible += possible;
    }
}
