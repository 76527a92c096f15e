/*
 * Maps a hero type number (1 to 15) plus a meta-type code to an Android resource id. getStringRid
 * returns string ids for names, descriptions, skill descriptions and get conditions, while getRid
 * returns drawable ids for faces, skill icons and the META_IL image. Both walk a hero-then-meta
 * if/else chain and return -1 when either value falls outside that chain, so callers must check
 * for -1 before resolving the id. getFaceRidWithChapter adds a fallback to StageDataManager's
 * per-chapter free hero on top of getRid, and getSecondColor returns a plain number per hero.
 */
package com.caldedor.vs4_3.data;

import com.caldedor.vs4_3.R;

public class MetaInfoManager {

    /**
     * Codes passed as meta_type. Skill entries follow 10 × n plus an offset (+0 name, +1
     * description, +2 icon), so META_SK2_ICON is 20 + 2 = 22. getStringRid handles 1, 2, 11, 21,
     * 31 and 42, and getRid handles 3, 12, 22, 32 and 40. Neither lookup returns an id for the
     * SKn_NAME codes, META_ILLUSTRATION or META_SECOND_COLOR.
     */
    public static final int META_NAME=1;
    public static final int META_DESCRIPTION=2;
    public static final int META_FACE=3;
    public static final int META_SK1_NAME=10;
    public static final int META_SK1_DESCRIPTION=11;
    public static final int META_SK1_ICON=12;
    public static final int META_SK2_NAME=20;
    public static final int META_SK2_DESCRIPTION=21;
    public static final int META_SK2_ICON=22;
    public static final int META_SK3_NAME=30;
    public static final int META_SK3_DESCRIPTION=31;
    public static final int META_SK3_ICON=32;
    /**
     * Value 4, distinct from META_IL (40). getRid answers only to META_IL for the hero image, so
     * passing this code there returns -1.
     */
    public static final int META_ILLUSTRATION=4;
    /**
     * getSecondColor tests the literal 1 as its meta_type, not this value 41, so passing 41 there
     * yields -1.
     */
    public static final int META_SECOND_COLOR=41;
    public static final int META_IL=40;
    public static final int META_GET_CONDITION=42;

    /**
     * Fifteen entries, as many as the hero types 1 to 15 that the lookups below cover, so adding a
     * hero type means extending this array alongside each lookup.
     */
    public static final int[] all_hero_price = {2000, 2000, 2000, 2000, 4000, 2000, 2000, 6000, 6000, 6000, 6000, 4000, 4000, 6000, 6000};


    //meta_type : 1:name , 2:description
    public static int getStringRid(int meta_type, int hero_type){
        // Selects the hero first, then the meta type inside that hero's block. A meta type the
        // block lacks never tries another hero; it drops to the final return -1. For example
        // (META_SK2_DESCRIPTION, 3) gives R.string.h_la_sk2, while (META_SK1_NAME, 3) gives -1.
        if (hero_type == 1) {
            if (meta_type == META_NAME) {
                return R.string.h_gy_name;
            }else if (meta_type == META_DESCRIPTION){
                return R.string.h_gy_desc;
            }else if (meta_type == META_SK1_DESCRIPTION){
                return R.string.h_gy_sk1;
            }else if (meta_type == META_SK2_DESCRIPTION){
                return R.string.h_gy_sk2;
            }else if (meta_type == META_SK3_DESCRIPTION){
                return R.string.h_gy_sk3;
            }else if (meta_type == META_GET_CONDITION){
                return R.string.h_gy_get_cond;
            }
        }else if (hero_type == 2){
            if (meta_type == META_NAME) {
                return R.string.h_tp_name;
            }else if (meta_type == META_DESCRIPTION){
                return R.string.h_tp_desc;
            }else if (meta_type == META_SK1_DESCRIPTION){
                return R.string.h_tp_sk1;
            }else if (meta_type == META_SK2_DESCRIPTION){
                return R.string.h_tp_sk2;
            }else if (meta_type == META_SK3_DESCRIPTION){
                return R.string.h_tp_sk3;
            }else if (meta_type == META_GET_CONDITION){
                return R.string.h_tp_get_cond;
            }
        }else if (hero_type == 3){
            if (meta_type == META_NAME) {
                return R.string.h_la_name;
            }else if (meta_type == META_DESCRIPTION){
                return R.string.h_la_desc;
            }else if (meta_type == META_SK1_DESCRIPTION){
                return R.string.h_la_sk1;
            }else if (meta_type == META_SK2_DESCRIPTION){
                return R.string.h_la_sk2;
            }else if (meta_type == META_SK3_DESCRIPTION){
                return R.string.h_la_sk3;
            }else if (meta_type == META_GET_CONDITION){
                return R.string.h_la_get_cond;
            }
        }else if (hero_type == 4){
            if (meta_type == META_NAME) {
                return R.string.h_we_name;
            }else if (meta_type == META_DESCRIPTION){
                return R.string.h_we_desc;
            }else if (meta_type == META_SK1_DESCRIPTION){
                return R.string.h_we_sk1;
            }else if (meta_type == META_SK2_DESCRIPTION){
                return R.string.h_we_sk2;
            }else if (meta_type == META_SK3_DESCRIPTION){
                return R.string.h_we_sk3;
            }else if (meta_type == META_GET_CONDITION){
                return R.string.h_we_get_cond;
            }
        }else if (hero_type == 5){
            // Hero 5 is the hero that ProductFactory bundles in PRD_PKG_NOAD.
            if (meta_type == META_NAME) {
                return R.string.h_sm_name;
            }else if (meta_type == META_DESCRIPTION){
                return R.string.h_sm_desc;
            }else if (meta_type == META_SK1_DESCRIPTION){
                return R.string.h_sm_sk1;
            }else if (meta_type == META_SK2_DESCRIPTION){
                return R.string.h_sm_sk2;
            }else if (meta_type == META_SK3_DESCRIPTION){
                return R.string.h_sm_sk3;
            }else if (meta_type == META_GET_CONDITION){
                return R.string.h_sm_get_cond;
            }
        }else if (hero_type == 6){
            if (meta_type == META_NAME) {
                return R.string.h_br_name;
            }else if (meta_type == META_DESCRIPTION){
                return R.string.h_br_desc;
            }else if (meta_type == META_SK1_DESCRIPTION){
                return R.string.h_br_sk1;
            }else if (meta_type == META_SK2_DESCRIPTION){
                return R.string.h_br_sk2;
            }else if (meta_type == META_SK3_DESCRIPTION){
                return R.string.h_br_sk3;
            }else if (meta_type == META_GET_CONDITION){
                return R.string.h_br_get_cond;
            }
        }else if (hero_type == 7){
            if (meta_type == META_NAME) {
                return R.string.h_ne_name;
            }else if (meta_type == META_DESCRIPTION){
                return R.string.h_ne_desc;
            }else if (meta_type == META_SK1_DESCRIPTION){
                return R.string.h_ne_sk1;
            }else if (meta_type == META_SK2_DESCRIPTION){
                return R.string.h_ne_sk2;
            }else if (meta_type == META_SK3_DESCRIPTION){
                return R.string.h_ne_sk3;
            }else if (meta_type == META_GET_CONDITION){
                return R.string.h_ne_get_cond;
            }
        }else if (hero_type == 8){
            if (meta_type == META_NAME) {
                return R.string.h_sp_name;
            }else if (meta_type == META_DESCRIPTION){
                return R.string.h_sp_desc;
            }else if (meta_type == META_SK1_DESCRIPTION){
                return R.string.h_sp_sk1;
            }else if (meta_type == META_SK2_DESCRIPTION){
                return R.string.h_sp_sk2;
            }else if (meta_type == META_SK3_DESCRIPTION){
                return R.string.h_sp_sk3;
            }else if (meta_type == META_GET_CONDITION){
                return R.string.h_sp_get_cond;
            }
        }else if (hero_type == 9){
            if (meta_type == META_NAME) {
                return R.string.h_rn_name;
            }else if (meta_type == META_DESCRIPTION){
                return R.string.h_rn_desc;
            }else if (meta_type == META_SK1_DESCRIPTION){
                return R.string.h_rn_sk1;
            }else if (meta_type == META_SK2_DESCRIPTION){
                return R.string.h_rn_sk2;
            }else if (meta_type == META_SK3_DESCRIPTION){
                return R.string.h_rn_sk3;
            }else if (meta_type == META_GET_CONDITION){
                return R.string.h_rn_get_cond;
            }
        }else if (hero_type == 10){
            if (meta_type == META_NAME) {
                // ProductFactory uses this same string as the product name for PRD_DK, which sells
                // hero_type 10, the hero also bundled in PRD_PKG_TRSC.
                return R.string.h_dk_name;
            }else if (meta_type == META_DESCRIPTION){
                return R.string.h_dk_desc;
            }else if (meta_type == META_SK1_DESCRIPTION){
                return R.string.h_dk_sk1;
            }else if (meta_type == META_SK2_DESCRIPTION){
                return R.string.h_dk_sk2;
            }else if (meta_type == META_SK3_DESCRIPTION){
                return R.string.h_dk_sk3;
            }else if (meta_type == META_GET_CONDITION){
                return R.string.h_dk_get_cond;
            }
        }else if (hero_type == 11){
            if (meta_type == META_NAME) {
                // Hero 11 is the hero that ProductFactory bundles in PRD_PKG_IT.
                return R.string.h_tk_name;
            }else if (meta_type == META_DESCRIPTION){
                return R.string.h_tk_desc;
            }else if (meta_type == META_SK1_DESCRIPTION){
                return R.string.h_tk_sk1;
            }else if (meta_type == META_SK2_DESCRIPTION){
                return R.string.h_tk_sk2;
            }else if (meta_type == META_SK3_DESCRIPTION){
                return R.string.h_tk_sk3;
            }else if (meta_type == META_GET_CONDITION){
                return R.string.h_tk_get_cond;
            }
        }else if (hero_type == 12){
            if (meta_type == META_NAME) {
                return R.string.h_bb_name;
            }else if (meta_type == META_DESCRIPTION){
                return R.string.h_bb_desc;
            }else if (meta_type == META_SK1_DESCRIPTION){
                return R.string.h_bb_sk1;
            }else if (meta_type == META_SK2_DESCRIPTION){
                return R.string.h_bb_sk2;
            }else if (meta_type == META_SK3_DESCRIPTION){
                return R.string.h_bb_sk3;
            }else if (meta_type == META_GET_CONDITION){
                return R.string.h_bb_get_cond;
            }
        }else if (hero_type == 13){
            if (meta_type == META_NAME) {
                // Hero 13 is the hero that ProductFactory bundles in PRD_PKG_BG.
                return R.string.h_bw_name;
            }else if (meta_type == META_DESCRIPTION){
                return R.string.h_bw_desc;
            }else if (meta_type == META_SK1_DESCRIPTION){
                return R.string.h_bw_sk1;
            }else if (meta_type == META_SK2_DESCRIPTION){
                return R.string.h_bw_sk2;
            }else if (meta_type == META_SK3_DESCRIPTION){
                return R.string.h_bw_sk3;
            }else if (meta_type == META_GET_CONDITION){
                return R.string.h_bw_get_cond;
            }
        }else if (hero_type == 14){
            if (meta_type == META_NAME) {
                // Hero 14 is the hero that ProductFactory bundles in PRD_PKG_ADV.
                return R.string.h_ks_name;
            }else if (meta_type == META_DESCRIPTION){
                return R.string.h_ks_desc;
            }else if (meta_type == META_SK1_DESCRIPTION){
                return R.string.h_ks_sk1;
            }else if (meta_type == META_SK2_DESCRIPTION){
                return R.string.h_ks_sk2;
            }else if (meta_type == META_SK3_DESCRIPTION){
                return R.string.h_ks_sk3;
            }else if (meta_type == META_GET_CONDITION){
                return R.string.h_ks_get_cond;
            }
        }else if (hero_type == 15){
            if (meta_type == META_NAME) {
                return R.string.h_gm_name;
            }else if (meta_type == META_DESCRIPTION){
                return R.string.h_gm_desc;
            }else if (meta_type == META_SK1_DESCRIPTION){
                return R.string.h_gm_sk1;
            }else if (meta_type == META_SK2_DESCRIPTION){
                return R.string.h_gm_sk2;
            }else if (meta_type == META_SK3_DESCRIPTION){
                return R.string.h_gm_sk3;
            }else if (meta_type == META_GET_CONDITION){
                return R.string.h_gm_get_cond;
            }
        }

        // Reached for any hero_type outside 1 to 15 (including 0 and negatives) or any meta type
        // the hero's block does not handle, and -1 serves as the "no resource" marker.
        return -1;
    }

    /**
     * Looks up the face drawable for hero_type and, if that gives -1, uses the face of
     * StageDataManager.chapter_free_hero[chapter_num] instead. Example: hero_type 0 misses every
     * branch, so the result is the face of that chapter's free hero. chapter_num must be a valid
     * index into chapter_free_hero, or the array access throws ArrayIndexOutOfBoundsException.
     */
    public static int getFaceRidWithChapter(int hero_type, int chapter_num){
        // The requested hero is tried first, so a valid hero's own face always wins over the
        // chapter fallback.
        int rid = getRid(META_FACE, hero_type);
        if (rid == -1){
            // This is the only fallback, and its result is returned even if it is also -1.
            rid = getRid(META_FACE, StageDataManager.chapter_free_hero[chapter_num]);
        }
        return rid;
    }

    /**
     * Drawable counterpart of getStringRid with the same hero-then-meta structure. Only META_FACE,
     * META_SK1/2/3_ICON and META_IL return an id, and each hero block falls through to -1 for
     * anything else. For example getRid(META_SK3_ICON, 7) returns R.drawable.sk_ne3, while any
     * hero_type outside 1 to 15 gives -1.
     */
    public static int getRid(int meta_type, int hero_type){
        // Hero numbering matches getStringRid: each hero uses the same two-letter resource prefix
        // here as in its string entries, e.g. hero 1 pairs h_gy_f with h_gy_name.
        if (hero_type == 1) {
            if (meta_type == META_FACE) {
                return R.drawable.h_gy_f;
            }else if (meta_type == META_SK1_ICON) {
                return R.drawable.sk_gy1;
            }else if (meta_type == META_SK2_ICON) {
                return R.drawable.sk_gy2;
            }else if (meta_type == META_SK3_ICON) {
                return R.drawable.sk_gy3;
            }else if (meta_type == META_IL) {
                return R.drawable.h_gy_i;
            }
        }else if (hero_type == 2){
            if (meta_type == META_FACE) {
                return R.drawable.h_tp_f;
            }else if (meta_type == META_SK1_ICON) {
                return R.drawable.sk_tp1;
            }else if (meta_type == META_SK2_ICON) {
                return R.drawable.sk_tp2;
            }else if (meta_type == META_SK3_ICON) {
                return R.drawable.sk_tp3;
            }else if (meta_type == META_IL) {
                return R.drawable.h_tp_i;
            }
        }else if (hero_type == 3){
            if (meta_type == META_FACE) {
                return R.drawable.h_la_f;
            }else if (meta_type == META_SK1_ICON) {
                return R.drawable.sk_la1;
            }else if (meta_type == META_SK2_ICON) {
                return R.drawable.sk_la2;
            }else if (meta_type == META_SK3_ICON) {
                return R.drawable.sk_la3;
            }else if (meta_type == META_IL) {
                return R.drawable.h_la_i;
            }
        }else if (hero_type == 4){
            if (meta_type == META_FACE) {
                return R.drawable.h_we_f;
            }else if (meta_type == META_SK1_ICON) {
                return R.drawable.sk_we1;
            }else if (meta_type == META_SK2_ICON) {
                return R.drawable.sk_we2;
            }else if (meta_type == META_SK3_ICON) {
                return R.drawable.sk_we3;
            }else if (meta_type == META_IL) {
                return R.drawable.h_we_i;
            }
        }else if (hero_type == 5){
            if (meta_type == META_FACE) {
                return R.drawable.h_sm_f;
            }else if (meta_type == META_SK1_ICON) {
                return R.drawable.sk_sm1;
            }else if (meta_type == META_SK2_ICON) {
                return R.drawable.sk_sm2;
            }else if (meta_type == META_SK3_ICON) {
                return R.drawable.sk_sm3;
            }else if (meta_type == META_IL) {
                return R.drawable.h_sm_i;
            }
        }else if (hero_type == 6){
            if (meta_type == META_FACE) {
                return R.drawable.h_br_f;
            }else if (meta_type == META_SK1_ICON) {
                return R.drawable.sk_br1;
            }else if (meta_type == META_SK2_ICON) {
                return R.drawable.sk_br2;
            }else if (meta_type == META_SK3_ICON) {
                return R.drawable.sk_br3;
            }else if (meta_type == META_IL) {
                return R.drawable.h_br_i;
            }
        }else if (hero_type == 7){
            if (meta_type == META_FACE) {
                return R.drawable.h_ne_f;
            }else if (meta_type == META_SK1_ICON) {
                return R.drawable.sk_ne1;
            }else if (meta_type == META_SK2_ICON) {
                return R.drawable.sk_ne2;
            }else if (meta_type == META_SK3_ICON) {
                return R.drawable.sk_ne3;
            }else if (meta_type == META_IL) {
                return R.drawable.h_ne_i;
            }
        }else if (hero_type == 8){
            if (meta_type == META_FACE) {
                return R.drawable.h_sp_f;
            }else if (meta_type == META_SK1_ICON) {
                return R.drawable.sk_sp1;
            }else if (meta_type == META_SK2_ICON) {
                return R.drawable.sk_sp2;
            }else if (meta_type == META_SK3_ICON) {
                return R.drawable.sk_sp3;
            }else if (meta_type == META_IL) {
                return R.drawable.h_sp_i;
            }
        }else if (hero_type == 9){
            if (meta_type == META_FACE) {
                return R.drawable.h_rn_f;
            }else if (meta_type == META_SK1_ICON) {
                return R.drawable.sk_rn1;
            }else if (meta_type == META_SK2_ICON) {
                return R.drawable.sk_rn2;
            }else if (meta_type == META_SK3_ICON) {
                return R.drawable.sk_rn3;
            }else if (meta_type == META_IL) {
                return R.drawable.h_rn_i;
            }
        }else if (hero_type == 10){
            if (meta_type == META_FACE) {
                return R.drawable.h_dk_f;
            }else if (meta_type == META_SK1_ICON) {
                return R.drawable.sk_dk1;
            }else if (meta_type == META_SK2_ICON) {
                return R.drawable.sk_dk2;
            }else if (meta_type == META_SK3_ICON) {
                return R.drawable.sk_dk3;
            }else if (meta_type == META_IL) {
                return R.drawable.h_dk_i;
            }
        }else if (hero_type == 11){
            if (meta_type == META_FACE) {
                return R.drawable.h_tk_f;
            }else if (meta_type == META_SK1_ICON) {
                return R.drawable.sk_tk1;
            }else if (meta_type == META_SK2_ICON) {
                return R.drawable.sk_tk2;
            }else if (meta_type == META_SK3_ICON) {
                return R.drawable.sk_tk3;
            }else if (meta_type == META_IL) {
                return R.drawable.h_tk_i;
            }
        }else if (hero_type == 12){
            if (meta_type == META_FACE) {
                return R.drawable.h_bb_f;
            }else if (meta_type == META_SK1_ICON) {
                return R.drawable.sk_bb1;
            }else if (meta_type == META_SK2_ICON) {
                return R.drawable.sk_bb2;
            }else if (meta_type == META_SK3_ICON) {
                return R.drawable.sk_bb3;
            }else if (meta_type == META_IL) {
                return R.drawable.h_bb_i;
            }
        }else if (hero_type == 13){
            if (meta_type == META_FACE) {
                return R.drawable.h_bw_f;
            }else if (meta_type == META_SK1_ICON) {
                return R.drawable.sk_bw1;
            }else if (meta_type == META_SK2_ICON) {
                return R.drawable.sk_bw2;
            }else if (meta_type == META_SK3_ICON) {
                return R.drawable.sk_bw3;
            }else if (meta_type == META_IL) {
                return R.drawable.h_bw_i;
            }
        }else if (hero_type == 14){
            if (meta_type == META_FACE) {
                return R.drawable.h_ks_f;
            }else if (meta_type == META_SK1_ICON) {
                return R.drawable.sk_ks1;
            }else if (meta_type == META_SK2_ICON) {
                return R.drawable.sk_ks2;
            }else if (meta_type == META_SK3_ICON) {
                return R.drawable.sk_ks3;
            }else if (meta_type == META_IL) {
                return R.drawable.h_ks_i;
            }
        }else if (hero_type == 15){
            if (meta_type == META_FACE) {
                return R.drawable.h_gm_f;
            }else if (meta_type == META_SK1_ICON) {
                return R.drawable.sk_gm1;
            }else if (meta_type == META_SK2_ICON) {
                return R.drawable.sk_gm2;
            }else if (meta_type == META_SK3_ICON) {
                return R.drawable.sk_gm3;
            }else if (meta_type == META_IL) {
                return R.drawable.h_gm_i;
            }
        }

        // Reached on any miss; getFaceRidWithChapter relies on this -1 to trigger its chapter
        // fallback.
        return -1;
    }

    /**
     * Answers only when meta_type is 1: hero 1 gives 10033, hero 2 gives 10034, and heroes 3
     * through 15 all give 10035. Any other meta_type, or a hero outside 1 to 15, returns -1.
     */
    public static int getSecondColor(int meta_type, int hero_type){
        // Compared against the literal 1, which numerically equals META_NAME, rather than against
        // META_SECOND_COLOR.
        if (meta_type == 1){
            if (hero_type == 1) {
                // Returned as a plain int with no resource lookup, unlike the other methods here.
                return 10033;
            }else if (hero_type == 2){
                return 10034;
            }else if (hero_type == 3){
                // From here through hero 15 every branch returns the same value, so only heroes 1
                // and 2 differ.
                return 10035;
            }else if (hero_type == 4){
                return 10035;
            }else if (hero_type == 5){
                return 10035;
            }else if (hero_type == 6){
                return 10035;
            }else if (hero_type == 7){
                return 10035;
            }else if (hero_type == 8){
                return 10035;
            }else if (hero_type == 9){
                return 10035;
            }else if (hero_type == 10){
                return 10035;
            }else if (hero_type == 11){
                return 10035;
            }else if (hero_type == 12){
                return 10035;
            }else if (hero_type == 13){
                return 10035;
            }else if (hero_type == 14){
                return 10035;
            }else if (hero_type == 15){
                return 10035;
            }
        }

        return -1;
    }

}
