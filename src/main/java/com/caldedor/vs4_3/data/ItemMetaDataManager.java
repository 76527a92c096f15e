/*
 * Builds per-item data maps keyed by small integer constants and computes the grade-, tier- and
 * star-dependent numbers for equipment and consumables. getItemMetaData picks the name, icon
 * index, fixed attribute slots and gold prices by item number. When an InvenItem is given, it then
 * appends placeholder random slots through setRandomAttr and passes the map to the item's
 * setDataByOpt. Last, it scales prices by grade for item numbers 1 to 116. setTier and
 * setGradeIfUnique write tier, grade, set id and hero options from the number range, so grade must
 * be set before the map is built.
 */
package com.caldedor.vs4_3.data;

import com.caldedor.vs4_3.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so the class works as a lookup table plus helpers, and no state is
 * carried between calls.
 */
public class ItemMetaDataManager {

    /**
     * Three parallel five-entry tables: the entries at one position give a grade's label string,
     * its text color and its rounded background drawable, so adding a grade means adding an entry
     * to all three at the same position.
     */
    public final static int[] grade_rids = {R.string.ui_item_grade_1, R.string.ui_item_grade_2, R.string.ui_item_grade_3, R.string.ui_item_grade_4, R.string.ui_item_grade_5};
    public final static int[] item_grade_color_rids = {R.color.g_white, R.color.g_t1_color, R.color.g_t3_color, R.color.g_t4_color, R.color.g_t5_color};
    /**
     * Border drawables in the same order as grade_rids and item_grade_color_rids; a shorter array
     * here would break that positional pairing.
     */
    public final static int[] item_grade_back_drawables = {R.drawable.rounded_rect_light_border, R.drawable.rounded_rect_light_border_t1, R.drawable.rounded_rect_light_border_t3, R.drawable.rounded_rect_light_border_t4, R.drawable.rounded_rect_light_border_t5};

    // default item_metadata
    public final static int ITEM_META_KEY_BITMAP_IDX = 1;
    /**
     * Keys of the map built by getItemMetaData; NAME and DESC hold R.string ids, while BITMAP_IDX
     * holds an icon index as a plain int.
     */
    public final static int ITEM_META_KEY_NAME = 3;
    public final static int ITEM_META_KEY_DESC = 4;
    /**
     * getItemMetaData writes 0 at this key for every item and no branch or later step overwrites
     * it.
     */
    public final static int ITEM_META_KEY_PRICE_IN_GEM = 5;
    public final static int ITEM_META_KEY_PRICE_IN_GOLD = 6;
    /**
     * Same value as ITEM_META_KEY_PRICE_IN_GOLD, so reading or writing through either name touches
     * the same map entry, which the grade scaling in getItemMetaData rewrites.
     */
    public final static int ITEM_META_KEY_SELL_PRICE = 6;
    public final static int ITEM_META_KEY_INSTANT = 7;
    /**
     * Same value as ITEM_META_KEY_INSTANT; getItemMetaData writes 0 at this key before its branch
     * chain, and both names read that one entry.
     */
    public final static int ITEM_META_KEY_SELL_PRICE_IN_GEM = 7;
    public final static int ITEM_META_KEY_SELL_PRICE_IN_GOLD = 8; // 팔 때 받고 파는 금액으로.
    /**
     * Attribute slots come in pairs: slot n (0 to 5) keeps its type at key 10 + 2n and its power
     * at 11 + 2n. setRandomAttr relies on this when it computes keys as ATTR_TYPE1 + slot * 2 and
     * ATTR_POW1 + slot * 2, so renumbering any pair breaks that arithmetic.
     */
    public final static int ITEM_META_KEY_ATTR_TYPE1 = 10;
    public final static int ITEM_META_KEY_ATTR_POW1 = 11;
    public final static int ITEM_META_KEY_ATTR_TYPE2 = 12;
    public final static int ITEM_META_KEY_ATTR_POW2 = 13;
    public final static int ITEM_META_KEY_ATTR_TYPE3 = 14;
    public final static int ITEM_META_KEY_ATTR_POW3 = 15;
    public final static int ITEM_META_KEY_ATTR_TYPE4 = 16;
    public final static int ITEM_META_KEY_ATTR_POW4 = 17;
    public final static int ITEM_META_KEY_ATTR_TYPE5 = 18;
    public final static int ITEM_META_KEY_ATTR_POW5 = 19;
    public final static int ITEM_META_KEY_ATTR_TYPE6 = 20;
    public final static int ITEM_META_KEY_ATTR_POW6 = 21;

    public final static int MAX_ITEM_LEVEL = 6;

    // for only item & unique item
    public final static int EQP_ATTR_ONLY_HP_DBL = 1; // HP가 두배로!
    /**
     * Hero-only option codes: setGradeIfUnique stores one of them in target_hero_opt for each
     * per-hero accessory, and getOnlyAttrDescRid maps them to description strings. Their values
     * overlap the normal attribute codes below (1 is both ONLY_HP_DBL and DEF_UP), so a code means
     * nothing without knowing which family it came from.
     */
    public final static int EQP_ATTR_ONLY_STUN_IMM = 2; // STUN 무효
    public final static int EQP_ATTR_ONLY_SKATK_DBL = 3; // 스킬 공격력이 두배로!
    public final static int EQP_ATTR_ONLY_SM_NO_LIMIT_HUGE_SOL = 4; // 무한 대형 소환!
    public final static int EQP_ATTR_ONLY_ATK_DBL = 5; // 공격력이 두배로!
    public final static int EQP_ATTR_ONLY_ATKSPD_DBL = 6; // 공격속도가 두배로!
    public final static int EQP_ATTR_ONLY_BW_IF_PIN_ONE_CUT = 7; // 음양추 단일가격시 관통.
    public final static int EQP_ATTR_ONLY_KS_EXP_SK1 = 8; // 1번 스킬 경험치 3배로!
    public final static int EQP_ATTR_ONLY_GM_FASTER_DEVIL = 9; // 악마 공격속도 더 빠르다!
    public final static int EQP_ATTR_ONLY_TK_HUGE_JF = 10; // 대형 제트기
    public final static int EQP_ATTR_ONLY_SP_SUMMON_DRG_EVERY_SECOND_SK2 = 11; // SK2에서, 팔부신장이 2초에 한번씩 계속 나옴.
    public final static int EQP_ATTR_ONLY_RN_BUNSIN_FOLLOW_SK1 = 12; // RN 이 1번스킬에서 본체를 따라다님!
    public final static int EQP_ATTR_ONLY_WE_NORAML_ATK_ORB = 13; // 정령주가 바로 일반공격으로 나감!
    public final static int EQP_ATTR_ONLY_TP_ROLLING = 14; // 타이어가 클릭한 대상 근처로 이동시켜줌.
    /**
     * Declared out of value order (16 before 15); lookups compare by value, so only uniqueness
     * within this family matters.
     */
    public final static int EQP_ATTR_ONLY_BB_MISSILE = 16; // BB 일반공격시 미사일.
    public final static int EQP_ATTR_ONLY_LA_FIRE_EXP = 15; // 화강석 불타며 바닥지속.
    public final static int EQP_ATTR_ONLY_DK_BIGGER = 17; // 여신 조금 더 크다!

    // for normal item
    public final static int EQP_ATTR_DEF_UP = 1; // 방어력 업
    /**
     * Normal attribute codes stored in the ATTR_TYPE slots; getAttrNameRid maps most of them to a
     * description string. The values are not declared in numeric order, and 1 to 11 are each used
     * once.
     */
    public final static int EQP_ATTR_ATK_UP = 2; // 공격력 업
    public final static int EQP_ATTR_SPD_UP = 3; // 이동속도 업
    public final static int EQP_ATTR_ATKSPD_UP = 5; // 공격속도 업
    public final static int EQP_ATTR_SKSPD_UP = 6; // 스킬속도 업
    public final static int EQP_ATTR_HEALTH_UP = 4; // HP 업
    public final static int EQP_ATTR_EXP_UP = 7; // 경험치 업
    public final static int EQP_ATTR_ATK_PER_UP = 9; // 데미지 % 증가
    public final static int EQP_ATTR_HEALTH_PER_UP = 8; // HP 증가
    public final static int EQP_ATTR_GOLDGET = 11; // 코인 획득 %
    /**
     * getAttrNameRid has no case for this code and returns -1 for it.
     */
    public final static int EQP_ATTR_RANGE_UP = 10; // 공격 범위 업!!

    /**
     * SPD_MULTIPLE, SHIELD, STUN_IMMUNE and NO_DMG have no case in getAttrNameRid, which returns
     * -1 for them, and none of the item branches in getItemMetaData assign them to a slot.
     */
    public final static int EQP_ATTR_SPD_MULTIPLE = 20;
    public final static int EQP_ATTR_SHIELD = 21; // 일정량 HP 를, 죽지 않도록 쉴드
    public final static int EQP_ATTR_STUN_IMMUNE = 22; // 기절이 되지 않습니다.
    public final static int EQP_ATTR_NO_DMG = 23; // 데미지 받지 않습니다!
    /**
     * Placeholders written by setRandomAttr rather than real attributes: RANDOM comes from its
     * regu_r1 count, RANDOM2 from regu_r2, RANDOM_50 from regu_r_50 and RANDOM2_50 from
     * regu_r2_50. setRandomAttr itself never turns them into a concrete attribute.
     */
    public final static int EQP_ATTR_RANDOM = 24; // 무작위 옵션에 사용
    public final static int EQP_ATTR_RANDOM2 = 25; // 랜덤 옵션에 사용
    public final static int EQP_ATTR_RANDOM_50 = 26; // 50% 무작위 옵션에 사용
    public final static int EQP_ATTR_RANDOM2_50 = 27; // 50% 랜덤 옵션에 사용


    // bad eqp item_no
    public final static int EQP_BAD_BODY = 7;
    /**
     * Lowest family, tier 0 in setTier; the tier check uses EQP_BAD_BODY and EQP_BAD_HELMET as
     * inclusive bounds, so members must stay between 7 and 10.
     */
    public final static int EQP_BAD_SHOES = 8;
    public final static int EQP_BAD_SWORD = 9;
    public final static int EQP_BAD_HELMET = 10;

    // iron eqp item_no
    public final static int EQP_IRON_BODY = 1;
    /**
     * Iron items are numbered below the bad family; setTier makes them tier 1, and because they
     * are under 40 setRandomAttr gives them random slots driven by grade.
     */
    public final static int EQP_IRON_SHOES = 2;
    public final static int EQP_IRON_SWORD = 3;
    public final static int EQP_IRON_RING = 4;
    public final static int EQP_IRON_GLOVES = 5;
    public final static int EQP_IRON_HELMET = 6;

    // gold eqp item_no
    public final static int EQP_GOLD_BODY = 11;
    /**
     * Gold family 11-16, tier 2 in setTier; like iron they are under 40 and also inside the 1-116
     * price scaling range of getItemMetaData.
     */
    public final static int EQP_GOLD_SHOES = 12;
    public final static int EQP_GOLD_SWORD = 13;
    public final static int EQP_GOLD_RING = 14;
    public final static int EQP_GOLD_GLOVES = 15;
    public final static int EQP_GOLD_HELMET = 16;

    /**
     * Single items grouped with the BAD1 items by explicit equality checks: setTier gives them
     * tier 1 and setGradeIfUnique grade 1.
     */
    public final static int EQP_THIEF_SWORD = 17;
    public final static int EQP_ARCHER1_SWORD = 18;

    // only good eqp item_no
    public final static int EQP_BAD1_BODY = 20;
    /**
     * BAD1 (20-22) is below 40, so setRandomAttr treats it like iron and gold. GOOD1 and GOOD2
     * (40-42) are not: EQP_GOOD1_SWORD's value 40 is the very bound setRandomAttr compares
     * against, so these fall to its grade-only third branch.
     */
    public final static int EQP_BAD1_HELMET = 21;
    public final static int EQP_BAD1_SHOES = 22;
    public final static int EQP_GOOD1_HELMET = 42;
    public final static int EQP_GOOD1_SWORD = 40;
    public final static int EQP_GOOD2_SWORD = 41;

    // king eqp item_no
    public final static int EQP_KING_BODY = 117;
    /**
     * King (117-122) and super (123-128) are contiguous; EQP_KING_BODY is also the exclusive upper
     * bound of the grade price scaling in getItemMetaData, so these and every higher number keep
     * their listed prices.
     */
    public final static int EQP_KING_SHOES = 118;
    public final static int EQP_KING_SWORD = 119;
    public final static int EQP_KING_RING = 120;
    public final static int EQP_KING_GLOVES = 121;
    public final static int EQP_KING_HELMET = 122;

    // super eqp item_no
    public final static int EQP_SUPER_BODY = 123;
    /**
     * Super items get set_id 2 and tier 3, and in setRandomAttr they share the king case: three
     * RANDOM slots with powers 90, 80 and 70.
     */
    public final static int EQP_SUPER_SHOES = 124;
    public final static int EQP_SUPER_SWORD = 125;
    public final static int EQP_SUPER_RING = 126;
    public final static int EQP_SUPER_GLOVES = 127;
    public final static int EQP_SUPER_HELMET = 128;

    // skull eqp item_no
    public final static int EQP_SKULL_SET_BODY = 129;
    /**
     * Skull (129-131) and old magic (132-133) sit between EQP_SUPER_HELMET and EQP_SHABBY_HELMET,
     * so setRandomAttr sends them, like 134-138 below, to its third branch, which looks only at
     * grade.
     */
    public final static int EQP_SKULL_SET_RING = 130;
    public final static int EQP_SKULL_SET_SWORD = 131;

    // old magic eqp item_no
    public final static int EQP_OLDMAGIC1_HELMET = 132;
    public final static int EQP_OLDMAGIC2_HELMET = 133;

    // brj eqp item_no
    public final static int EQP_SET_BRJ_HELMET = 80;
    /**
     * BRJ (80-82) lies inside the 1-116 scaling range, but setGradeIfUnique forces grade 4, for
     * which the scaling picks no multiplier, so its 300 / 120 gold prices stay as listed.
     */
    public final static int EQP_SET_BRJ_SWORD = 81;
    public final static int EQP_SET_BRJ_SHOES = 82;

    public final static int EQP_GOLDMEDAL_HELMET = 135;
    /**
     * Singles numbered 134-138 and matched one by one, so declaration order (134 after 135) does
     * not matter; setTier gives SUN_BODY and ARCHER3 tier 3 and the others tier 2.
     */
    public final static int EQP_SUN_BODY = 134;
    public final static int EQP_SUN_SWORD = 136;
    public final static int EQP_ARCHER2_SWORD = 137;
    public final static int EQP_ARCHER3_SWORD = 138;

    // very good eqp item_no
    public final static int EQP_VERYGOOD1_SWORD = 60;
    /**
     * Very-good items 60-63 carry three fixed attributes each; setGradeIfUnique gives them grade 2
     * and setTier tier 3.
     */
    public final static int EQP_VERYGOOD2_SWORD = 61;
    public final static int EQP_VERYGOOD1_SHOES = 63;
    public final static int EQP_VERYGOOD1_HELMET = 62;

    // shabby eqp item_no
    public final static int EQP_SHABBY_HELMET = 140;
    /**
     * Shabby through PRO (140-164) form one contiguous block. setTier and setRandomAttr treat it
     * as a whole (tier 4, powers 90, 90, 80, 0), while setGradeIfUnique splits it into sets by
     * each family's first and last numbers.
     */
    public final static int EQP_SHABBY_BODY = 141;

    // dal eqp item_no
    public final static int EQP_DAL_BODY = 142;
    /**
     * Dal items 142-144 become set_id 4 with grade 4 in setGradeIfUnique.
     */
    public final static int EQP_DAL_RING = 143;
    public final static int EQP_DAL_SWORD = 144;

    // riddle eqp item_no
    public final static int EQP_RIDDLE_BODY = 145;
    /**
     * Riddle items 145-146 become set_id 5.
     */
    public final static int EQP_RIDDLE_RING = 146;

    // magic eqp item_no
    public final static int EQP_MAGIC_BODY = 147;
    /**
     * Magic body (147) is numbered before the helmet (148), and setGradeIfUnique checks BODY to
     * HELMET to give set_id 6.
     */
    public final static int EQP_MAGIC_HELMET = 148;

    // slayer eqp item_no
    public final static int EQP_SLAYER_SWORD = 149;
    /**
     * Slayer 149-151 are checked from SWORD to BODY for set_id 7.
     */
    public final static int EQP_SLAYER_HELMET = 150;
    public final static int EQP_SLAYER_BODY = 151;

    // ZONYA eqp item_no
    public final static int EQP_ZONYA_HELMET = 152;
    /**
     * Zonya 152-153 get set_id 8.
     */
    public final static int EQP_ZONYA_BODY = 153;

    // BLACK eqp item_no
    public final static int EQP_BLACK_SWORD = 154;
    /**
     * Black 154-156 are checked from SWORD to BODY for set_id 9.
     */
    public final static int EQP_BLACK_HELMET = 155;
    public final static int EQP_BLACK_BODY = 156;

    // HOLY eqp item_no
    public final static int EQP_HOLY_SWORD = 157;
    /**
     * Holy 157-158 get set_id 10.
     */
    public final static int EQP_HOLY_GLOVES = 158;

    // BEAST eqp item_no
    public final static int EQP_BEAST_GLOVES = 159;
    /**
     * Beast 159-160 get set_id 11.
     */
    public final static int EQP_BEAST_SHOES = 160;

    // SKM eqp item_no
    public final static int EQP_SKM_SWORD = 161;
    /**
     * SKM 161-162 get set_id 14, a number out of step with the neighbouring families.
     */
    public final static int EQP_SKM_HEAD = 162;

    // PRO eqp item_no
    public final static int EQP_PRO_HEAD = 163;
    /**
     * PRO 163-164 close the 140-164 block; EQP_PRO_RING is its upper bound in setTier and
     * setRandomAttr, and setGradeIfUnique gives these set_id 20.
     */
    public final static int EQP_PRO_RING = 164;

    // TP 장신구 item_no
    public final static int EQP_TP_ITEM1 = 260;

    // LA 장신구 item_no
    public final static int EQP_LA_ITEM1 = 261;

    // GY 장신구 item_no
    public final static int EQP_GY_ITEM1 = 262;

    // WE 장신구 item_no
    public final static int EQP_WE_ITEM1 = 263;

    // SM 장신구 item_no
    public final static int EQP_SM_ITEM1 = 264;

    // BR 장신구 item_no
    public final static int EQP_BR_ITEM1 = 265;

    // NE 장신구 item_no
    public final static int EQP_NE_ITEM1 = 266;

    // SP 장신구 item_no
    public final static int EQP_SP_ITEM1 = 267;

    // RN 장신구 item_no
    public final static int EQP_RN_ITEM1 = 268;

    // DK 장신구 item_no
    public final static int EQP_DK_ITEM1 = 269;

    // TK 장신구 item_no
    public final static int EQP_TK_ITEM1 = 270;

    // BB 장신구 item_no
    public final static int EQP_BB_ITEM1 = 271;

    // BW 장신구 item_no
    public final static int EQP_BW_ITEM1 = 272;

    // KS 장신구 item_no
    public final static int EQP_KS_ITEM1 = 273;

    // GM 장신구 item_no
    public final static int EQP_GM_ITEM1 = 274;

    // dragon eqp item_no
    public final static int EQP_DRG_1 = 400;
    /**
     * Dragon items 400-403 must stay consecutive: setTier derives tier as item_no - 399 (1 to 4)
     * and setGradeIfUnique derives set_id as item_no - 384 (16 to 19).
     */
    public final static int EQP_DRG_2 = 401;
    public final static int EQP_DRG_3 = 402;
    public final static int EQP_DRG_4 = 403;


    /**
     * Consumables 600-605 carry a DESC string and no attribute slots, and setRandomAttr adds none
     * to them, since they reach the final else of its second branch, where regu_r1 becomes 0.
     */
    public final static int EQP_EAT_HP = 600; // HP UP!
    public final static int EQP_EAT_LV = 601; // LV UP!
    public final static int EQP_EAT_DRG = 602; // DRG UP!
    public final static int EQP_EAT_LIGHT = 603; // 광클 + 위이잉 UP!
    public final static int EQP_EAT_SUPER = 604; // 슈퍼 모드!
    public final static int EQP_EAT_GOBOSS = 605; // 고보스 모드!


    /**
     * Nothing to initialise; every member is static.
     */
    public ItemMetaDataManager() {

    }

    /**
     * Builds a fresh HashMap per call, so callers may change the result freely. item_no picks at
     * most one branch of the chain below, and an unmatched number gets no name, icon, attributes
     * or gold prices from it. iItm may be null: then grade comes from the parameter and no random
     * slots are added; when iItm is given, its own grade wins and the parameter is ignored.
     */
    public static Map getItemMetaData(int item_no, InvenItem iItm, int grade) {
        Map item_meta_data = new HashMap();
        // Written before the branch chain and never overwritten by it, so consumables carry 0 here
        // as well.
        item_meta_data.put(ITEM_META_KEY_INSTANT, new Integer(0)); // 장비아이템은 IS_INSTANT 가 0

        item_meta_data.put(ITEM_META_KEY_PRICE_IN_GEM, new Integer(0)); // price_in_gem 은 default = 안판다다.

        // Each branch writes the icon index, the name string id, the fixed attribute type and
        // power pairs and the buy and sell gold prices. Bad family: buy 50, sell 20, that is 40
        // percent of the buy price.
        if (item_no == EQP_BAD_BODY) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, Integer.valueOf(80));
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_bad_body_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_DEF_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(50));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(20));

        } else if (item_no == EQP_BAD_SHOES) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, Integer.valueOf(88));
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_bad_shoes_name);

            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_SPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(50));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(20));
        } else if (item_no == EQP_BAD_SWORD) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, Integer.valueOf(89));
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_bad_sword_name);

            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(50));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(20));
        } else if (item_no == EQP_BAD_HELMET) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, Integer.valueOf(81));
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_bad_helmet_name);

            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(50));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(20));
        }
        else if (item_no == EQP_IRON_BODY) {
            // Iron family: 100 buy and 40 sell, the same 40 percent ratio as the bad family; the
            // six branches differ only in icon, name and attribute type.
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, Integer.valueOf(84));
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_iron_body_name);

            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_DEF_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(100));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(40));

        } else if (item_no == EQP_IRON_SHOES) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, Integer.valueOf(85));
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_iron_shoes_name);

            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_SPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(100));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(40));
        } else if (item_no == EQP_IRON_SWORD) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, Integer.valueOf(86));
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_iron_sword_name);

            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(100));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(40));
        } else if (item_no == EQP_IRON_RING) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, Integer.valueOf(87));
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_iron_ring_name);

            // Rings carry SKSPD_UP and gloves ATKSPD_UP in the iron, gold, king and super families
            // alike.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_SKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(100));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(40));
        } else if (item_no == EQP_IRON_GLOVES) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, Integer.valueOf(82));
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_iron_gloves_name);

            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(100));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(40));
        } else if (item_no == EQP_IRON_HELMET) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, Integer.valueOf(83));
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_iron_helmet_name);

            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(100));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(40));
        }
        else if (item_no == EQP_GOLD_BODY) {
            // Gold family: 300 buy, 120 sell. With grade 2 the scaling at the end doubles both, to
            // 600 and 240.
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, Integer.valueOf(92));
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_gold_body_name);

            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_DEF_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(300));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(120));

        } else if (item_no == EQP_GOLD_SHOES) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, Integer.valueOf(93));
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_gold_shoes_name);

            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_SPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(300));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(120));
        } else if (item_no == EQP_GOLD_SWORD) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, Integer.valueOf(94));
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_gold_sword_name);

            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(300));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(120));
        } else if (item_no == EQP_GOLD_RING) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, Integer.valueOf(95));
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_gold_ring_name);

            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_SKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(300));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(120));
        } else if (item_no == EQP_GOLD_GLOVES) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, Integer.valueOf(90));
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_gold_gloves_name);

            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(300));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(120));
        } else if (item_no == EQP_GOLD_HELMET) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, Integer.valueOf(91));
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_gold_helmet_name);

            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(300));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(120));
        } else if (item_no == EQP_THIEF_SWORD) {
            // Thief and archer1 swords cost 200 but sell for 40, which is 20 percent rather than
            // the 40 percent of the families above.
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, Integer.valueOf(207));
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_thief_sword_name);

            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(200));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(40));
        } else if (item_no == EQP_ARCHER1_SWORD) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, Integer.valueOf(201));
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_archer1_sword_name);

            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(200));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(40));
        }
        else if (item_no == EQP_BAD1_BODY) {
            // These branches pass the icon index as an int literal, which autoboxes to Integer
            // like the Integer.valueOf calls elsewhere, so readers casting the value to Integer
            // see the same type.
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 153);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_bad1_body);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_DEF_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(200));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(40));
        } else if (item_no == EQP_BAD1_SHOES) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 144);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_bad1_shoes);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_SPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(200));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(40));
        } else if (item_no == EQP_BAD1_HELMET) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 165);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_bad1_helmet);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(200));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(40));
        } else if (item_no == EQP_GOOD1_HELMET) {
            // Both slot 0 and slot 1 hold HEALTH_UP here, so setRandomAttr's empty-slot search
            // starts its random slots at slot 2.
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 164);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_good1_helmet);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE2, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW2, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(300));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(120));
        } else if (item_no == EQP_GOOD1_SWORD) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 146);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_good1_sword);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE2, Integer.valueOf(EQP_ATTR_ATKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW2, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(300));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(120));
        } else if (item_no == EQP_GOOD2_SWORD) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 156);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_good2_sword);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_PER_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE2, Integer.valueOf(EQP_ATTR_ATKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW2, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(300));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(120));
        }
        else if (item_no == EQP_KING_BODY) {
            // King family: 600 buy, 240 sell. Numbers from 117 up are outside the grade scaling,
            // so these prices stay fixed whatever the grade.
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 100);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_king_body_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_DEF_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(600));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(240));
        } else if (item_no == EQP_KING_SHOES) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 101);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_king_shoes_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_SPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(600));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(240));
        } else if (item_no == EQP_KING_SWORD) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 102);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_king_sword_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(600));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(240));
        } else if (item_no == EQP_KING_RING) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 103);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_king_ring_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_SKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(600));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(240));
        } else if (item_no == EQP_KING_GLOVES) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 98);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_king_gloves_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(600));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(240));
        } else if (item_no == EQP_KING_HELMET) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 99);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_king_helmet_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, 95);

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(600));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(240));
        }
        else if (item_no == EQP_SUPER_BODY) {
            // Super family repeats the king prices and attribute types with its own icons and
            // names.
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 108);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_super_body_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_DEF_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(600));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(240));
        } else if (item_no == EQP_SUPER_SHOES) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 109);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_super_shoes_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_SPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(600));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(240));
        } else if (item_no == EQP_SUPER_SWORD) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 110);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_super_sword_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(600));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(240));
        } else if (item_no == EQP_SUPER_RING) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 111);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_super_ring_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_SKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(600));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(240));
        } else if (item_no == EQP_SUPER_GLOVES) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 106);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_super_gloves_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(600));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(240));
        } else if (item_no == EQP_SUPER_HELMET) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 107);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_super_helmet_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(600));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(240));
        }
        else if (item_no == EQP_SKULL_SET_BODY) {
            // Skull set is priced like the iron family (100 / 40) but has two fixed attributes, so
            // random slots begin at slot 2.
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 197);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_skullset_body_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_DEF_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE2, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW2, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(100));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(40));
        } else if (item_no == EQP_SKULL_SET_RING) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 209);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_skullset_ring_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_SKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE2, Integer.valueOf(EQP_ATTR_ATKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW2, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(100));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(40));
        } else if (item_no == EQP_SKULL_SET_SWORD) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 199);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_skullset_sword_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE2, Integer.valueOf(EQP_ATTR_SPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW2, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(100));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(40));
        }
        else if (item_no == EQP_SET_BRJ_HELMET) {
            // BRJ pairs two attributes per item; for the helmet slot 0 is HEALTH_UP and slot 1
            // DEF_UP, so its random slots start at slot 2.
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 148);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_brj_helmet);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE2, Integer.valueOf(EQP_ATTR_DEF_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW2, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(300));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(120));
        } else if (item_no == EQP_SET_BRJ_SWORD) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 149);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_brj_sword);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE2, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW2, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(300));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(120));
        } else if (item_no == EQP_SET_BRJ_SHOES) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 150);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_brj_shoes);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_PER_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE2, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW2, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(300));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(120));
        }
        else if (item_no == EQP_OLDMAGIC1_HELMET) {
            // Both old-magic helmets put ATK_UP in slot 1 behind a different first attribute.
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 204);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_oldmagic1_helmet_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_EXP_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE2, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW2, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(300));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(120));
        } else if (item_no == EQP_OLDMAGIC2_HELMET) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 200);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_oldmagic2_helmet_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_SKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE2, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW2, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(300));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(120));
        }

        else if (item_no == EQP_GOLDMEDAL_HELMET) {
            // GOLDGET maps to the gold-gain percentage string in getAttrNameRid, the only
            // gold-gain attribute given to any item in this chain.
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 195);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_goldmedal_helmet_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_GOLDGET));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE2, Integer.valueOf(EQP_ATTR_ATKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW2, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(300));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(120));
        }

        else if (item_no == EQP_SUN_BODY) {
            // Three fixed attributes fill slots 0-2; setRandomAttr then starts at slot 3, and with
            // grade 3 from setGradeIfUnique its third branch adds two RANDOM slots at 3 and 4
            // (keys 16-19).
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 196);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_sun_body_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_DEF_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE2, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW2, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE3, Integer.valueOf(EQP_ATTR_HEALTH_PER_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW3, Integer.valueOf(0)); // 생성할 때 별도 처리.


            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(600));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(240));
        }
        else if (item_no == EQP_VERYGOOD1_SWORD) {
            // Very-good items have three fixed slots and numbers inside the scaling range; with
            // grade 2 from setGradeIfUnique, their 600 / 240 doubles to 1200 / 480 when the map is
            // built with that grade.
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 154);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_verygood2_sword);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE2, Integer.valueOf(EQP_ATTR_SKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW2, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE3, Integer.valueOf(EQP_ATTR_ATK_PER_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW3, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(600));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(240));
        } else if (item_no == EQP_VERYGOOD2_SWORD) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 155);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_verygood1_sword);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE2, Integer.valueOf(EQP_ATTR_ATKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW2, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE3, Integer.valueOf(EQP_ATTR_ATK_PER_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW3, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(600));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(240));
        } else if (item_no == EQP_VERYGOOD1_SHOES) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 145);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_verygood1_shoes);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_DEF_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE2, Integer.valueOf(EQP_ATTR_SPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW2, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE3, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW3, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(600));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(240));

        } else if (item_no == EQP_VERYGOOD1_HELMET) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 166);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_verygood1_helmet);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE2, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW2, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE3, Integer.valueOf(EQP_ATTR_HEALTH_PER_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW3, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(600));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(240));
        }
        else if (item_no == EQP_SUN_SWORD) {
            // Sun sword pairs ATK_UP with HEALTH_UP and is priced at 300 / 120 like the other
            // two-attribute singles.
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 198);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_sun_sword_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE2, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW2, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(300));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(120));
        } else if (item_no == EQP_ARCHER2_SWORD) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 202);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_archer2_sword_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE2, Integer.valueOf(EQP_ATTR_ATKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW2, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(300));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(120));
        } else if (item_no == EQP_ARCHER3_SWORD) {
            // Archer3 is the only archer sword with three fixed attributes and 600 / 240 prices;
            // setTier gives it tier 3.
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 203);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_archer3_sword_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE2, Integer.valueOf(EQP_ATTR_ATKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW2, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE3, Integer.valueOf(EQP_ATTR_SKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW3, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(600));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(240));
        }
        else if (item_no == EQP_SHABBY_HELMET) {
            // From the shabby family on, equipment costs 1500 and sells for 750, half the buy
            // price, with one fixed attribute per item.
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 176);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_shabby_helmet_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        } else if (item_no == EQP_SHABBY_BODY) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 177);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_shabby_body_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_DEF_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_DAL_BODY) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 162);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_dal_body_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_DEF_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        } else if (item_no == EQP_DAL_RING) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 163);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_dal_helmet_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_SKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        } else if (item_no == EQP_DAL_SWORD) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 161);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_dal_sword_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_RIDDLE_BODY) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 194);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_riddle_body_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_DEF_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        } else if (item_no == EQP_RIDDLE_RING) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 208);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_riddle_ring_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_SKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_MAGIC_HELMET) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 182);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_magic_helmet_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        } else if (item_no == EQP_MAGIC_BODY) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 183);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_magic_body_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_SKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_SLAYER_SWORD) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 168);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_slayer_sword_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        } else if (item_no == EQP_SLAYER_HELMET) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 169);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_slayer_helmet_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        } else if (item_no == EQP_SLAYER_BODY) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 170);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_slayer_body_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_DEF_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_ZONYA_HELMET) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 186);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_zonya_helmet_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        } else if (item_no == EQP_ZONYA_BODY) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 187);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_zonya_body_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_SKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_BLACK_SWORD) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 172);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_black_sword_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        } else if (item_no == EQP_BLACK_HELMET) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 173);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_black_helmet_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        } else if (item_no == EQP_BLACK_BODY) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 174);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_black_body_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_DEF_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_HOLY_SWORD) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 206);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_holy_sword_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        } else if (item_no == EQP_HOLY_GLOVES) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 205);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_holy_gloves_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_BEAST_GLOVES) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 192);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_beast_gloves_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        } else if (item_no == EQP_BEAST_SHOES) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 193);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_beast_shoes_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_SPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_SKM_HEAD) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 158);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_skm_helmet);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_SKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        } else if (item_no == EQP_SKM_SWORD) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 157);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_skm_sword);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_PRO_HEAD) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 184);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_pro_helmet);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_PER_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        } else if (item_no == EQP_PRO_RING) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 185);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_pro_ring);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_SKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_TP_ITEM1) {
            // Per-hero accessories (260-274) have a single fixed attribute; their hero-only option
            // is not stored in this map but set on the InvenItem by setGradeIfUnique.
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 128);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_tp_item1_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_GY_ITEM1) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 129);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_gy_item1_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }

        else if (item_no == EQP_LA_ITEM1) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 130);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_la_item1_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_WE_ITEM1) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 131);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_we_item1_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_SM_ITEM1) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 132);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_sm_item1_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_BR_ITEM1) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 133);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_br_item1_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_NE_ITEM1) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 134);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_ne_item1_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_SP_ITEM1) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 135);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_sp_item1_name);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_RN_ITEM1) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 136);
            // From here the name is written after the attribute pair; HashMap keys are looked up
            // directly, so insertion order has no effect.
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_rn_item1_name);

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_DK_ITEM1) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 137);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_dk_item1_name);

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_TK_ITEM1) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 138);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_SKSPD_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_tk_item1_name);

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_BB_ITEM1) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 139);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_DEF_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_bb_item1_name);

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_BW_ITEM1) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 140);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_bw_item1_name);

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_KS_ITEM1) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 141);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_ATK_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_ks_item1_name);

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_GM_ITEM1) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 142);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_gm_item1_name);

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_DRG_1) {
            // Dragon items share HEALTH_UP in slot 0 and the 1500 / 750 prices; their random slots
            // come from the dragon override in setRandomAttr.
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 114);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_drg1_sword);

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_DRG_2) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 115);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_drg2_sword);

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_DRG_3) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 116);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_drg3_sword);

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_DRG_4) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 117);
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1, Integer.valueOf(EQP_ATTR_HEALTH_UP));
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1, Integer.valueOf(0)); // 생성할 때 별도 처리.
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_drg4_sword);

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(1500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(750));
        }
        else if (item_no == EQP_EAT_HP) {
            // Consumables: no attribute pairs, a DESC string id, and a sell price of 75 percent of
            // buy (200 to 150, 300 to 225, 2000 to 1500).
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 219);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_eat_hp);
            item_meta_data.put(ITEM_META_KEY_DESC, R.string.item_eat_hp_desc);

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(200));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(150));
        }
        else if (item_no == EQP_EAT_LV) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 215);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_eat_lv);
            item_meta_data.put(ITEM_META_KEY_DESC, R.string.item_eat_lv_desc);

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(300));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(225));
        }
        else if (item_no == EQP_EAT_DRG) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 213);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_eat_drg);
            item_meta_data.put(ITEM_META_KEY_DESC, R.string.item_eat_drg_desc);

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(400));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(300));
        }
        else if (item_no == EQP_EAT_LIGHT) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, ITEM_META_KEY_ATTR_TYPE1);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_eat_light);
            item_meta_data.put(ITEM_META_KEY_DESC, R.string.item_eat_light_desc);

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(200));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(150));
        }
        else if (item_no == EQP_EAT_SUPER) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, ITEM_META_KEY_ATTR_POW1);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_eat_super);
            item_meta_data.put(ITEM_META_KEY_DESC, R.string.item_eat_super_desc);

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(500));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(375));
        }
        else if (item_no == EQP_EAT_GOBOSS) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 212);
            item_meta_data.put(ITEM_META_KEY_NAME, R.string.item_eat_goboss);
            item_meta_data.put(ITEM_META_KEY_DESC, R.string.item_eat_goboss_desc);

            item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, Integer.valueOf(2000));
            item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, Integer.valueOf(1500));
        }

        // Runs after the chain and independently of it: item numbers 950 and 1000 match no branch
        // above and receive only an icon index here.
        if (item_no == 950) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 38);
        } else if (item_no == 1000) {
            item_meta_data.put(ITEM_META_KEY_BITMAP_IDX, 36);
        }

        // Random slots are appended before setDataByOpt, so the item receives the map with its
        // placeholder slots already present; setRandomAttr reads iItm.grade and iItm.item_no, not
        // the grade parameter.
        if (iItm != null) {
            setRandomAttr(item_meta_data, iItm);
            iItm.setDataByOpt(item_meta_data);
        }

        // 가격을 등급에 따라 매긴다.
        if (item_no < EQP_KING_BODY && item_no >= EQP_IRON_BODY) {
            // Only item numbers 1-116 are scaled. multiple stays 0 for grades other than 1 and 2,
            // and the check below then skips the rewrite, so grade 0, 3, 4 or any other value
            // keeps the listed prices.
            float multiple = 0f;

            // A given InvenItem overrides the grade argument, so the argument matters only when
            // iItm is null.
            if (iItm != null) {
                grade = iItm.grade;
            }

            if (grade == 1) {
                multiple = 1.5f;
            } else if (grade == 2) {
                multiple = 2.0f;
            }

            if (multiple > 0f) {
                // Both prices are read back as Integer, multiplied as float and truncated by the
                // int cast: iron sword at grade 1 goes from 100 / 40 to 150 / 60, at grade 2 to
                // 200 / 80. Both entries must exist, so a number in this range is expected to
                // match a branch of the chain.
                item_meta_data.put(ITEM_META_KEY_PRICE_IN_GOLD, (int) (((Integer) item_meta_data.get(ITEM_META_KEY_PRICE_IN_GOLD)).intValue() * multiple));
                item_meta_data.put(ITEM_META_KEY_SELL_PRICE_IN_GOLD, (int) (((Integer) item_meta_data.get(ITEM_META_KEY_SELL_PRICE_IN_GOLD)).intValue() * multiple));
            }
        }

        return item_meta_data;
    }

    /**
     * Appends placeholder random attributes after the fixed ones. It chooses four counts and the
     * starting powers in base_pow from iItm.item_no and iItm.grade, finds the first empty slot,
     * then writes RANDOM, RANDOM2, RANDOM_50 and RANDOM2_50 in that order, one slot each. Each
     * slot consumes the next base_pow entry, so the counts must sum to at most 4; every case below
     * stays within that. iItm must not be null.
     */
    public static void setRandomAttr(Map item_meta_data, InvenItem iItm) {
        // Powers copied into the new slots in order; left at zero unless the king/super, accessory
        // or shabby-to-PRO case fills them.
        int[] base_pow = {0, 0, 0, 0};
        // The default of 3 survives only for king and super items, the one case that sets no
        // regu_r1 of its own; there it yields three RANDOM slots with powers 90, 80 and 70.
        int regu_r1 = 3; // 100%확률 기본 옵션

        int regu_r2 = 0; // 100%확률 2번째 옵션
        int regu_r2_50 = 0; // 50%확률 2번째 옵션
        int regu_r_50 = 0; // 50%확률 기본 옵션

        // First branch covers numbers below 40: the bad, iron, gold, thief, archer1 and BAD1
        // items. Grade 2 gives the most, 2 RANDOM plus 2 RANDOM_50; a grade outside 1 to 4, such
        // as 0, gets none, because regu_r1 becomes 0 and regu_r_50 keeps its initial 0.
        if (iItm.item_no < EQP_GOOD1_SWORD) {
            if (iItm.grade == 1) {
                regu_r1 = 1;
                regu_r_50 = 1;
            } else if (iItm.grade == 2) {
                regu_r1 = 2;
                regu_r_50 = 2;
            } else if (iItm.grade == 3 || iItm.grade == 4) {
                // Grades 3 and 4 get one 50 percent slot fewer than grade 2: 2 RANDOM plus 1
                // RANDOM_50.
                regu_r1 = 2;
                regu_r_50 = 1;
            } else {
                regu_r1 = 0;
            }
        } else if (iItm.item_no >= EQP_KING_BODY && (iItm.item_no <= EQP_SUPER_HELMET || iItm.item_no >= EQP_SHABBY_HELMET)) {
            // Second branch takes 117-128 and 140 upward; grade is ignored here. Numbers 129-139
            // (skull, old magic, sun, gold medal, archer2 and archer3) fail the inner test and go
            // to the third branch instead.
            if ((iItm.item_no >= EQP_KING_BODY && iItm.item_no <= EQP_KING_HELMET) ||
                    (iItm.item_no >= EQP_SUPER_BODY && iItm.item_no <= EQP_SUPER_HELMET)) {
                base_pow[0] = 90;
                base_pow[1] = 80;
                base_pow[2] = 70;
            } else if (iItm.item_no >= EQP_TP_ITEM1 && iItm.item_no < EQP_DRG_1) {
                // Per-hero accessories get 2 RANDOM at 90 and 80, 1 RANDOM2 at 80 and 1 RANDOM2_50
                // at 0. For TP_ITEM1, whose slot 0 is fixed, slots 1-4 become keys 12/13
                // RANDOM/90, 14/15 RANDOM/80, 16/17 RANDOM2/80, 18/19 RANDOM2_50/0.
                base_pow[0] = 90;
                base_pow[1] = 80;
                base_pow[2] = 80;
                base_pow[3] = 0;
                regu_r1 = 2;
                regu_r2 = 1;
                regu_r2_50 = 1;
            } else if (iItm.item_no >= EQP_SHABBY_HELMET && iItm.item_no <= EQP_PRO_RING) {
                // Shabby to PRO: same counts as the accessories, but the second power is 90
                // instead of 80.
                base_pow[0] = 90;
                base_pow[1] = 90;
                base_pow[2] = 80;
                base_pow[3] = 0;
                regu_r1 = 2;
                regu_r2 = 1;
                regu_r2_50 = 1;
            } else {
                // Reached by numbers from 165 up outside the accessory range, among them dragon
                // items (400-403) and consumables (600-605); dragon items then get their counts
                // from the override after this block.
                regu_r1 = 0;
            }
        } else {
            // Third branch: numbers 40-116 (good, very good, BRJ) and 129-139. Grade 1 gives one
            // RANDOM and one RANDOM_50; grades 2 to 4 give two RANDOM.
            if (iItm.grade == 1) {
                regu_r1 = 1;
                regu_r_50 = 1;
            } else if (iItm.grade == 2 || iItm.grade == 3 || iItm.grade == 4) {
                // Unlike the first branch, grades 2 to 4 here add no RANDOM_50 slot, so very-good
                // items with three fixed slots end with five in all.
                regu_r1 = 2;
            } else {
                regu_r1 = 0;
            }
        }

        // Overrides whatever the branches chose for dragon items: one slot of each kind, four in
        // all, written as RANDOM, RANDOM2, RANDOM_50, RANDOM2_50, each with power 0 because
        // base_pow was never filled for them.
        if (iItm.item_no >= EQP_DRG_1 && iItm.item_no <= EQP_DRG_4) {
            regu_r1 = 1;
            regu_r2_50 = 1; // 50%확률 2번째 옵션
            regu_r_50 = 1; // 50%확률 기본 옵션
            regu_r2 = 1; // 100%확률 2번째 옵션
        }

        // search for empty slot
        int pointer = 0;
        // Slot n is empty when its type key (10 + 2n) is missing or holds 0. The loop has no upper
        // bound but stops at the first absent key, and getItemMetaData fills at most three fixed
        // slots, so it ends by slot 3. Example: GOOD1_SWORD has types at keys 10 and 12, key 14 is
        // absent, so pointer ends at 2.
        while (true) {
            Object object = item_meta_data.get(ITEM_META_KEY_ATTR_TYPE1 + pointer * 2);
            if (object == null || ((int) object) == 0) break;
            pointer++;
        }

        // Slots are filled consecutively from the first empty one, so placeholders never overwrite
        // a fixed attribute.
        int idx = pointer;
        int pow_idx = 0; // base_pow 는 처음부터 순서대로 사용

        // For a grade 2 iron body (slot 0 fixed), this loop writes RANDOM at slots 1 and 2 (keys
        // 12-15), and the regu_r_50 loop below adds RANDOM_50 at slots 3 and 4 (keys 16-19), all
        // with power 0.
        for (int i = 0; i < regu_r1; i++) {
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1 + idx * 2, EQP_ATTR_RANDOM);
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1 + idx * 2, base_pow[pow_idx]);
            idx++;
            pow_idx++;
        }

        // pow_idx carries on from the previous loop, so these slots take the next base_pow entries
        // instead of restarting at index 0; for accessories this slot gets the third entry, 80.
        for (int i = 0; i < regu_r2; i++) {
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1 + idx * 2, EQP_ATTR_RANDOM2);
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1 + idx * 2, base_pow[pow_idx]);
            idx++;
            pow_idx++;
        }

        for (int i = 0; i < regu_r_50; i++) {
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1 + idx * 2, EQP_ATTR_RANDOM_50);
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1 + idx * 2, base_pow[pow_idx]);
            idx++;
            pow_idx++;
        }

        // Last kind written; pow_idx can reach at most 3 here because the counts chosen above
        // never total more than four.
        for (int i = 0; i < regu_r2_50; i++) {
            item_meta_data.put(ITEM_META_KEY_ATTR_TYPE1 + idx * 2, EQP_ATTR_RANDOM2_50);
            item_meta_data.put(ITEM_META_KEY_ATTR_POW1 + idx * 2, base_pow[pow_idx]);
            idx++;
            pow_idx++;
        }
    }

    /**
     * Formats the range as the minimum, a spaced hyphen and the maximum, for example "42 - 55".
     * getPossiblePowMin runs twice: once directly and once inside getPossiblePowMax.
     */
    public static String getPossiblePowText(int attr_type, InvenItem iItm, boolean isRandom) {

        return "" + getPossiblePowMin(attr_type, iItm, isRandom) + " - " + getPossiblePowMax(attr_type, iItm, isRandom);
    }

    /**
     * Computes the lowest power an attribute can roll: a percentage picked by grade, scaled by a
     * factor picked by tier and attribute family, applied to InvenItem.getBasePow(attr_type) and
     * rounded. iItm must not be null and needs grade and tier set; a tier outside 0 to 4 gets no
     * factor, the same as tier 0.
     */
    public static int getPossiblePowMin(int attr_type, InvenItem iItm, boolean isRandom) {
        // 55 percent is the start for grade 1, grade 2 and any grade other than 3 or 4; grades 3
        // and 4 raise it to 70.
        float min_p = 55;

        int grade = iItm.grade;

        if (grade == 1) {
            // 아무것도 처리 안함
        } else if (grade == 3 || grade == 4) {
            min_p = 70; // grade3,4
        }

        // Non-random attributes ignore grade entirely and start at 100 percent.
        if (!isRandom) min_p = 100;

        // Three tier tables: movement speed grows slowest (x2, x3, x4, x5 for tiers 1-4), defence
        // moderately (x2, x4, x6, x8), and every other attribute fastest (x2.5, x6, x10, x16).
        if (attr_type != EQP_ATTR_SPD_UP) {
            if (attr_type == EQP_ATTR_DEF_UP) {
                if (iItm.tier == 0) {
                    // 아무것도 처리 안함
                } else if (iItm.tier == 1) {
                    min_p = 2f * min_p;
                } else if (iItm.tier == 2) {
                    min_p = 4f * min_p;
                } else if (iItm.tier == 3) {
                    min_p = 6f * min_p;
                } else if (iItm.tier == 4) {
                    min_p = 8f * min_p;
                }
            } else { // 그 외의 속성
                if (iItm.tier == 0) {
                    // 아무것도 처리 안함
                } else if (iItm.tier == 1) {
                    min_p = 2.5f * min_p;
                } else if (iItm.tier == 2) {
                    min_p = 6f * min_p;
                } else if (iItm.tier == 3) {
                    min_p = 10f * min_p;
                } else if (iItm.tier == 4) {
                    min_p = 16f * min_p;
                }
            }
        } else { // 이동속도는
            if (iItm.tier == 0) {
                // 아무것도 처리 안함
            } else if (iItm.tier == 1) {
                min_p = 2f * min_p;
            } else if (iItm.tier == 2) {
                min_p = 3f * min_p;
            } else if (iItm.tier == 3) {
                min_p = 4f * min_p;
            } else if (iItm.tier == 4) {
                min_p = 5f * min_p;
            }
        }

        // Turns the percentage into a fraction. Example: ATK_UP, grade 3, tier 2, random gives 70
        // x 6 = 420, so 4.2; if getBasePow returned 10, the minimum would be round(42.0) = 42.
        min_p = (float) (min_p / 100.0f);

        // Math.round on a float yields an int and rounds halves upward, so 12.5 becomes 13.
        return Math.round(InvenItem.getBasePow(attr_type) * min_p);
    }

    /**
     * Adds a percentage on top of the minimum: 75 by default (grade 2 and others), 120 for grade
     * 1, 30 for grades 3 and 4. Continuing the grade 3 example with a minimum of 42: 42 x 130 /
     * 100 = 54.6, rounded to 55.
     */
    public static int getPossiblePowMax(int attr_type, InvenItem iItm, boolean isRandom) {
        float max_add_p = 75;

        int grade = iItm.grade;

        if (grade == 1) {
            max_add_p = 120;
        } else if (grade == 3 || grade == 4) {
            max_add_p = 30; // grade3,4
        }

        // Overrides the grade choice above, so a non-random attribute always spans +50 percent: a
        // minimum of 40 gives a maximum of 60.
        if (!isRandom) max_add_p = 50;

        // Scales the already rounded integer minimum and rounds again, so the maximum follows the
        // shown minimum rather than the unrounded value.
        return Math.round(getPossiblePowMin(attr_type, iItm, isRandom) * (100f + max_add_p) / 100f);
    }

    /**
     * Writes iItm.tier from the item number alone; a number matched by no case keeps whatever tier
     * it had. The cases never overlap, so their order does not change the result. Tier feeds the
     * multipliers in getPossiblePowMin.
     */
    public static void setTier(InvenItem iItm) {
        // Bounds are inclusive on both ends, so a new bad-family item must use a number from 7 to
        // 10 to be tiered here.
        if (iItm.item_no >= EQP_BAD_BODY && iItm.item_no <= EQP_BAD_HELMET) {
            iItm.tier = 0;
        } else if (iItm.item_no >= EQP_IRON_BODY && iItm.item_no <= EQP_IRON_HELMET) {
            iItm.tier = 1;
        } else if (iItm.item_no >= EQP_GOLD_BODY && iItm.item_no <= EQP_GOLD_HELMET) {
            iItm.tier = 2;
        } else if (iItm.item_no >= EQP_KING_BODY && iItm.item_no <= EQP_KING_HELMET) {
            iItm.tier = 3;
        } else if (iItm.item_no >= EQP_SUPER_BODY && iItm.item_no <= EQP_SUPER_HELMET) {
            iItm.tier = 3;
        } else if (iItm.item_no >= EQP_TP_ITEM1 && iItm.item_no <= EQP_GM_ITEM1) {
            // Accessories and the shabby-to-PRO block both get tier 4, the largest multiplier in
            // getPossiblePowMin.
            iItm.tier = 4;
        } else if (iItm.item_no >= EQP_SHABBY_HELMET && iItm.item_no <= EQP_PRO_RING) {
            iItm.tier = 4;
        } else if (iItm.item_no >= EQP_SKULL_SET_BODY && iItm.item_no <= EQP_SKULL_SET_SWORD) {
            iItm.tier = 1;
        } else if (iItm.item_no >= EQP_OLDMAGIC1_HELMET && iItm.item_no <= EQP_OLDMAGIC2_HELMET) {
            iItm.tier = 2;
        } else if (iItm.item_no == EQP_GOLDMEDAL_HELMET || iItm.item_no == EQP_SUN_SWORD || iItm.item_no == EQP_ARCHER2_SWORD || iItm.item_no == EQP_GOOD1_HELMET || iItm.item_no == EQP_GOOD1_SWORD || iItm.item_no == EQP_GOOD2_SWORD) {
            iItm.tier = 2;
        } else if (iItm.item_no == EQP_ARCHER3_SWORD || iItm.item_no == EQP_SUN_BODY) {
            iItm.tier = 3;
        } else if (iItm.item_no == EQP_ARCHER1_SWORD || iItm.item_no == EQP_THIEF_SWORD || iItm.item_no == EQP_BAD1_BODY || iItm.item_no == EQP_BAD1_SHOES || iItm.item_no == EQP_BAD1_HELMET) {
            iItm.tier = 1;
        } else if (iItm.item_no >= EQP_SET_BRJ_HELMET && iItm.item_no <= EQP_SET_BRJ_SHOES) {
            iItm.tier = 2;
        } else if (iItm.item_no == EQP_VERYGOOD1_SWORD || iItm.item_no == EQP_VERYGOOD2_SWORD || iItm.item_no == EQP_VERYGOOD1_SHOES || iItm.item_no == EQP_VERYGOOD1_HELMET) {
            iItm.tier = 3;
        } else if (iItm.item_no >= EQP_DRG_1 && iItm.item_no <= EQP_DRG_4) {
            // Dragon tier counts up from 1: 400 gives tier 1 and 403 gives tier 4.
            iItm.tier = (int) (iItm.item_no - EQP_DRG_1 + 1);
        }
    }

    /**
     * Assigns a fixed grade, and for set families a set_id, to items whose grade does not vary;
     * unmatched items, such as the bad, iron and gold families, keep their grade. Accessories get
     * grade 3 plus a hero index and hero-only option instead of a set_id. setRandomAttr and the
     * price scaling read this grade, so a call made after the map is built leaves that map based
     * on the old grade.
     */
    public static void setGradeIfUnique(InvenItem iItm) {
        if (iItm.item_no >= EQP_KING_BODY && iItm.item_no <= EQP_KING_HELMET) {
            // Set ids 1 to 11 follow the family order here, and 12 to 20 are assigned further
            // down, so every id from 1 to 20 is taken and a new set needs 21 or higher.
            iItm.grade = 4;
            iItm.set_id = 1;
        } else if (iItm.item_no >= EQP_SUPER_BODY && iItm.item_no <= EQP_SUPER_HELMET) {
            iItm.grade = 4;
            iItm.set_id = 2;
        } else if (iItm.item_no >= EQP_SHABBY_HELMET && iItm.item_no <= EQP_SHABBY_BODY) {
            iItm.grade = 4;
            iItm.set_id = 3;
        } else if (iItm.item_no >= EQP_DAL_BODY && iItm.item_no <= EQP_DAL_SWORD) {
            iItm.grade = 4;
            iItm.set_id = 4;
        } else if (iItm.item_no >= EQP_RIDDLE_BODY && iItm.item_no <= EQP_RIDDLE_RING) {
            iItm.grade = 4;
            iItm.set_id = 5;
        } else if (iItm.item_no >= EQP_MAGIC_BODY && iItm.item_no <= EQP_MAGIC_HELMET) {
            iItm.grade = 4;
            iItm.set_id = 6;
        } else if (iItm.item_no >= EQP_SLAYER_SWORD && iItm.item_no <= EQP_SLAYER_BODY) {
            iItm.grade = 4;
            iItm.set_id = 7;
        } else if (iItm.item_no >= EQP_ZONYA_HELMET && iItm.item_no <= EQP_ZONYA_BODY) {
            iItm.grade = 4;
            iItm.set_id = 8;
        } else if (iItm.item_no >= EQP_BLACK_SWORD && iItm.item_no <= EQP_BLACK_BODY) {
            iItm.grade = 4;
            iItm.set_id = 9;
        } else if (iItm.item_no >= EQP_HOLY_SWORD && iItm.item_no <= EQP_HOLY_GLOVES) {
            iItm.grade = 4;
            iItm.set_id = 10;
        } else if (iItm.item_no >= EQP_BEAST_GLOVES && iItm.item_no <= EQP_BEAST_SHOES) {
            iItm.grade = 4;
            iItm.set_id = 11;
        } else if (iItm.item_no >= EQP_SKM_SWORD && iItm.item_no <= EQP_SKM_HEAD) {
            iItm.grade = 4;
            iItm.set_id = 14;
        }
        else if (iItm.item_no >= EQP_PRO_HEAD && iItm.item_no <= EQP_PRO_RING) {
            iItm.grade = 4;
            iItm.set_id = 20;
        } else if (iItm.item_no >= EQP_TP_ITEM1 && iItm.item_no <= EQP_GM_ITEM1) {
            iItm.grade = 3; // 고정
            // target_hero numbers the heroes 1 to 15, each accessory in 260-274 mapping to a
            // different one, and target_hero_opt takes a code from the EQP_ATTR_ONLY_ family,
            // which getOnlyAttrDescRid turns into a description.
            if (iItm.item_no == EQP_TP_ITEM1) {
                iItm.target_hero = 2;
                iItm.target_hero_opt = EQP_ATTR_ONLY_TP_ROLLING;
            } else if (iItm.item_no == EQP_LA_ITEM1) {
                iItm.target_hero = 3;
                iItm.target_hero_opt = EQP_ATTR_ONLY_LA_FIRE_EXP;
            } else if (iItm.item_no == EQP_GY_ITEM1) {
                iItm.target_hero = 1;
                iItm.target_hero_opt = EQP_ATTR_ONLY_STUN_IMM;
            } else if (iItm.item_no == EQP_WE_ITEM1) {
                iItm.target_hero = 4;
                iItm.target_hero_opt = EQP_ATTR_ONLY_WE_NORAML_ATK_ORB;
            } else if (iItm.item_no == EQP_SM_ITEM1) {
                iItm.target_hero = 5;
                iItm.target_hero_opt = EQP_ATTR_ONLY_SM_NO_LIMIT_HUGE_SOL;
            } else if (iItm.item_no == EQP_BR_ITEM1) {
                iItm.target_hero = 6;
                iItm.target_hero_opt = EQP_ATTR_ONLY_ATK_DBL;
            } else if (iItm.item_no == EQP_NE_ITEM1) {
                iItm.target_hero = 7;
                iItm.target_hero_opt = EQP_ATTR_ONLY_SKATK_DBL;
            } else if (iItm.item_no == EQP_SP_ITEM1) {
                iItm.target_hero = 8;
                iItm.target_hero_opt = EQP_ATTR_ONLY_SP_SUMMON_DRG_EVERY_SECOND_SK2;
            } else if (iItm.item_no == EQP_RN_ITEM1) {
                iItm.target_hero = 9;
                iItm.target_hero_opt = EQP_ATTR_ONLY_RN_BUNSIN_FOLLOW_SK1;
            } else if (iItm.item_no == EQP_DK_ITEM1) {
                iItm.target_hero = 10;
                iItm.target_hero_opt = EQP_ATTR_ONLY_DK_BIGGER;
            } else if (iItm.item_no == EQP_TK_ITEM1) {
                iItm.target_hero = 11;
                iItm.target_hero_opt = EQP_ATTR_ONLY_TK_HUGE_JF;
            } else if (iItm.item_no == EQP_BB_ITEM1) {
                iItm.target_hero = 12;
                iItm.target_hero_opt = EQP_ATTR_ONLY_BB_MISSILE;
            } else if (iItm.item_no == EQP_BW_ITEM1) {
                iItm.target_hero = 13;
                iItm.target_hero_opt = EQP_ATTR_ONLY_BW_IF_PIN_ONE_CUT;
            } else if (iItm.item_no == EQP_KS_ITEM1) {
                iItm.target_hero = 14;
                iItm.target_hero_opt = EQP_ATTR_ONLY_KS_EXP_SK1;
            } else if (iItm.item_no == EQP_GM_ITEM1) {
                iItm.target_hero = 15;
                iItm.target_hero_opt = EQP_ATTR_ONLY_GM_FASTER_DEVIL;
            }
        }
        else if (iItm.item_no >= EQP_SKULL_SET_BODY && iItm.item_no <= EQP_SKULL_SET_SWORD) {
            iItm.grade = 4;
            iItm.set_id = 12;
        } else if (iItm.item_no >= EQP_SET_BRJ_HELMET && iItm.item_no <= EQP_SET_BRJ_SHOES) {
            iItm.grade = 4;
            iItm.set_id = 15;
        } else if (iItm.item_no >= EQP_DRG_1 && iItm.item_no <= EQP_DRG_4) {
            iItm.grade = 4;
            // DRG_1 to DRG_4 become set ids 16 to 19, that is item_no - 384.
            iItm.set_id = (int) iItm.item_no - EQP_DRG_1 + 16;
        } else if (iItm.item_no >= EQP_OLDMAGIC1_HELMET && iItm.item_no <= EQP_OLDMAGIC2_HELMET) {
            iItm.grade = 4;
            iItm.set_id = 13;
        } else if (iItm.item_no == EQP_GOLDMEDAL_HELMET || iItm.item_no == EQP_SUN_SWORD || iItm.item_no == EQP_ARCHER2_SWORD
                || iItm.item_no == EQP_GOOD1_HELMET || iItm.item_no == EQP_GOOD1_SWORD || iItm.item_no == EQP_GOOD2_SWORD
                ) {
            // Grade 2 without a set_id, so these items keep whatever set_id they already had.
            iItm.grade = 2;
        } else if (iItm.item_no == EQP_VERYGOOD1_SWORD || iItm.item_no == EQP_VERYGOOD2_SWORD || iItm.item_no == EQP_VERYGOOD1_SHOES || iItm.item_no == EQP_VERYGOOD1_HELMET) {
            iItm.grade = 2;
        } else if (iItm.item_no == EQP_SUN_BODY || iItm.item_no == EQP_ARCHER3_SWORD) {
            iItm.grade = 3;
        } else if (iItm.item_no == EQP_ARCHER1_SWORD || iItm.item_no == EQP_THIEF_SWORD
                || iItm.item_no == EQP_BAD1_BODY || iItm.item_no == EQP_BAD1_SHOES || iItm.item_no == EQP_BAD1_HELMET) {
            iItm.grade = 1;
        }
    }

    /**
     * Looks up a base cost in a tier by upgrade_count table, then multiplies it by a star factor.
     * Counts 1 to 3 give positive costs that rise with the count, and counts 4 and 5 give negative
     * values, count 5 being twice count 4 in every tier. Any other count, or a tier outside 0 to
     * 4, gives 0, which stays 0 after any star factor.
     */
    public static int getItemUpgradeCost(int tier, int star, int upgrade_count) {
        // In development mode every upgrade costs 1, skipping the tables and the star factor.
        if(GlobalValues.DEV_MODE) return 1;

        int ret = 0;

        if (tier == 0) {
            if (upgrade_count == 1) {
                ret = 20;
            } else if (upgrade_count == 2) {
                ret = 50;
            } else if (upgrade_count == 3) {
                ret = 100;
            } else if (upgrade_count == 4) {
                ret = -5;
            } else if (upgrade_count == 5) {
                ret = -10;
            }
        } else if (tier == 1) {
            if (upgrade_count == 1) {
                ret = 50;
            } else if (upgrade_count == 2) {
                ret = 100;
            } else if (upgrade_count == 3) {
                ret = 200;
            } else if (upgrade_count == 4) {
                ret = -20;
            } else if (upgrade_count == 5) {
                ret = -40;
            }
        } else if (tier == 2) {
            if (upgrade_count == 1) {
                ret = 100;
            } else if (upgrade_count == 2) {
                ret = 200;
            } else if (upgrade_count == 3) {
                ret = 400;
            } else if (upgrade_count == 4) {
                ret = -40;
            } else if (upgrade_count == 5) {
                ret = -80;
            }
        } else if (tier == 3) {
            if (upgrade_count == 1) {
                ret = 400;
            } else if (upgrade_count == 2) {
                ret = 800;
            } else if (upgrade_count == 3) {
                ret = 1600;
            } else if (upgrade_count == 4) {
                ret = -200;
            } else if (upgrade_count == 5) {
                ret = -400;
            }
        } else if (tier == 4) {
            if (upgrade_count == 1) {
                ret = 500;
            } else if (upgrade_count == 2) {
                ret = 1000;
            } else if (upgrade_count == 3) {
                ret = 2000;
            } else if (upgrade_count == 4) {
                ret = -250;
            } else if (upgrade_count == 5) {
                ret = -500;
            }
        }

        // 비싼 별이 좀더 비싸다.
        if (star == 1) {
            // Compound assignment on an int casts the float product back to int, truncating toward
            // zero: tier 2, count 1, star 1 gives 100 x 1.5 = 150, while tier 0, count 4, star 1
            // gives -5 x 1.5 = -7.5, stored as -7. Star 0, or any value above 5, leaves the base
            // cost unchanged.
            ret *= 1.5f;
        }

        if (star == 2) {
            ret *= 2f;
        }

        if (star == 3) {
            ret *= 3f;
        }

        if (star == 4) {
            ret *= 4f;
        }

        if (star == 5) {
            ret *= 5f;
        }

        return ret;
    }

    /**
     * Maps a normal attribute code to its description string id; both plain random placeholders
     * share one string and both 50 percent placeholders another. Codes with no case, including
     * RANGE_UP and 20 to 23, return -1, which is not a valid resource id. Hero-only codes belong
     * to getOnlyAttrDescRid, since their values collide with these.
     */
    public static int getAttrNameRid(int attr) {
        if (attr == EQP_ATTR_DEF_UP) {
            return R.string.item_attr_desc_def_up;
        } else if (attr == EQP_ATTR_SPD_UP) {
            return R.string.item_attr_desc_spd_up;
        } else if (attr == EQP_ATTR_ATK_UP) {
            return R.string.item_attr_desc_atk_up;
        } else if (attr == EQP_ATTR_ATKSPD_UP) {
            return R.string.item_attr_desc_atkspd_up;
        } else if (attr == EQP_ATTR_SKSPD_UP) {
            return R.string.item_attr_desc_skspd_up;
        } else if (attr == EQP_ATTR_HEALTH_UP) {
            return R.string.item_attr_desc_health_up;
        } else if (attr == EQP_ATTR_EXP_UP) {
            return R.string.item_attr_desc_exp_up;
        } else if (attr == EQP_ATTR_ATK_PER_UP) {
            return R.string.item_attr_desc_atk_per_up;
        } else if (attr == EQP_ATTR_HEALTH_PER_UP) {
            return R.string.item_attr_desc_health_per_up;
        } else if (attr == EQP_ATTR_GOLDGET) {
            return R.string.item_attr_desc_goldget_per_up;
        } else if (attr == EQP_ATTR_RANDOM2 || attr == EQP_ATTR_RANDOM) {
            return R.string.item_attr_desc_random;
        } else if (attr == EQP_ATTR_RANDOM_50 || attr == EQP_ATTR_RANDOM2_50) {
            return R.string.item_attr_desc_random_50;
        }

        return -1;
    }

    /**
     * Same pattern for the hero-only codes 1 to 17 held in target_hero_opt; any other value
     * returns -1. The codes collide with the normal attribute codes, so the caller decides which
     * of the two lookups applies.
     */
    public static int getOnlyAttrDescRid(int attr) {
        if (attr == EQP_ATTR_ONLY_HP_DBL) { // HP가 두배로!
            return R.string.only_attr_hp_dbl;
        } else if (attr == EQP_ATTR_ONLY_STUN_IMM) { // STUN 무효
            return R.string.only_attr_stun_imm;
        } else if (attr == EQP_ATTR_ONLY_SKATK_DBL) { // 스킬 공격력이 두배로!
            return R.string.only_attr_skatk_dbl;
        } else if (attr == EQP_ATTR_ONLY_SM_NO_LIMIT_HUGE_SOL) { // 무한 대형 소환!
            return R.string.only_attr_sm_nolimit_huge_sol;
        } else if (attr == EQP_ATTR_ONLY_ATK_DBL) { // 공격력이 두배로!
            return R.string.only_attr_atk_dbl;
        } else if (attr == EQP_ATTR_ONLY_ATKSPD_DBL) { // 공격속도가 두배로!
            return R.string.only_attr_atkspd_dbl;
        } else if (attr == EQP_ATTR_ONLY_BW_IF_PIN_ONE_CUT) { // 음양추 단일가격시 관통.
            return R.string.only_attr_bw_if_pin_one_cut;
        } else if (attr == EQP_ATTR_ONLY_KS_EXP_SK1) { // 1번 스킬 경험치 3배로!
            return R.string.only_attr_ks_exp_sk1;
        } else if (attr == EQP_ATTR_ONLY_GM_FASTER_DEVIL) { // 악마 공격속도 더 빠르다!
            return R.string.only_attr_gm_faster_devil;
        } else if (attr == EQP_ATTR_ONLY_TK_HUGE_JF) { // 대형 제트기
            return R.string.only_attr_tk_huge_jf;
        } else if (attr == EQP_ATTR_ONLY_SP_SUMMON_DRG_EVERY_SECOND_SK2) { // SK2에서, 팔부신장이 2초에 한번씩 계속 나옴.
            return R.string.only_attr_sp_summon_drg_every_second_sk2;
        } else if (attr == EQP_ATTR_ONLY_RN_BUNSIN_FOLLOW_SK1) { // RN 이 1번스킬에서 본체를 따라다님!
            return R.string.only_attr_rn_bunsin_follow_sk1;
        } else if (attr == EQP_ATTR_ONLY_WE_NORAML_ATK_ORB) { // 정령주가 바로 일반공격으로 나감!
            return R.string.only_attr_we_normal_atk_orb;
        } else if (attr == EQP_ATTR_ONLY_TP_ROLLING) { // 타이어가 클릭한 대상 근처로 이동시켜줌.
            return R.string.only_attr_tp_rolling;
        } else if (attr == EQP_ATTR_ONLY_BB_MISSILE) { // BB 일반공격시 미사일.
            return R.string.only_attr_bb_shoot_missile;
        } else if (attr == EQP_ATTR_ONLY_LA_FIRE_EXP) { // 화강석 불타며 바닥지속.
            return R.string.only_attr_la_magic_master;
        } else if (attr == EQP_ATTR_ONLY_DK_BIGGER) { // 여신 조금 더 크다!
            return R.string.only_attr_atkspd_dbl;
        }

        return -1;
    }
}
