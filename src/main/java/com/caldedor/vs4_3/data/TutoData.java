/*
 * Holds scripted tutorial data for modes numbered 1 to 15 and looks it up by mode: timed event
 * tables, rows of enemy objects to place, and an enemy id. getTutoData picks a mode's event table,
 * and checkEvent and checkEventForStageSkillGuide walk it as triples, adding up the gaps into
 * absolute times and returning the triple whose time equals the one asked for. makeTutoMapEnemyObj
 * turns each row of a mode's float table into a GameObjPut in the renderer map's first scene.
 * makeTutoMapEnemyHero adds one enemy hero, built from the getTutoEnemy id, but only for mode 10.
 * No method here writes to the tables.
 */
package com.caldedor.vs4_3.data;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game_map.GameInitData;
import com.caldedor.vs4_3.game_map.GameObjPut;
import com.caldedor.vs4_3.game_map.GameSceneData;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectFactory;

/**
 * Every member is static and the class keeps no instance state, so it is used only through its
 * static methods.
 */
public class TutoData
{
    // 3개 단위: 이전 항목과의 시간 간격 | 파라미터 | 이벤트 값(R.string id 포함)
    static final int[] tp_tuto = {
        60, 10, 10,
        180, 10, 13,
        180, 10, 12,
        15, 10, 10,
        120, 10, 14,
        20, 10, 0,
        170, 10, 1,
        30, 10, 11,
        90, 10, 2,
        20, 10, 12
    };

    /**
     * Event table for mode 3. Adding up the gaps gives event times 70, 100, 400, 430, 480, 530,
     * 610, 640, 650, 835, 845 and 995. The third column mixes small codes with R.string ids, so an
     * id row such as ui_game_menu fires at 650, 10 after the row before it.
     */
    static final int[] la_tuto = {
        70, 10, 0,
        30, 10, 12,
        300, 10, 2,

        30, 10, 10,
        50, 10, 10,
        50, 10, 12,
        80, 10, 12,
        30, 10, 1,

        10, 10, R.string.ui_game_menu,
        185, 10, 0,
        10, 10, R.string.ui_friend_add,
        150, 10, 12
    };

    /**
     * Event table for mode 1. The running sum of gaps puts its events at 50, 80, 130, 160, 170,
     * 250, 300, 310, 320, 520, 530, 680, 760, 780 and 800.
     */
    static final int[] gy_tuto = {
        50, 10, 0,
        30, 10, 10,
        50, 10, 11,
        30, 10, 2,
        10, 10, R.string.ui_defence,
        80, 10, 14,
        50, 10, 1,

        10, 10, R.string.ui_end,
        10, 10, 10,
        200, 10, 13,
        10, 10, R.string.ui_eqp_equip_to,
        150, 10, 0,

        80, 10, 12,
        20, 10, 11,
        20, 10, 10
    };

    /**
     * Event table for mode 4, with events at 30, 40, 50, 60, 70, 165, 175, 205, 225, 235, 285 and
     * 335. Rows holding a string id follow the row before them by 10.
     */
    static final int[] we_tuto = {
        30, 10, 0,
        10, 10, 12,
        10, 10, 11,
        10, 10, 10,
        10, 10, R.string.ui_hero,
        95, 10, 2,
        10, 10, R.string.ui_item_grade_1,
        30, 10, 12,
        20, 10, 1,
        10, 10, R.string.ui_input_msg,
        50, 10, 11,
        50, 10, 12
    };

    /**
     * Event table for mode 5 and the longest running one: its last event lands at 2430.
     * R.string.ui_guide_bag_overflow appears twice, at 1630 and 2430, and both rows can fire
     * because each has its own absolute time.
     */
    static final int[] sm_tuto = {
        30, 10, 12,
        30, 10, 0,
        10, 10, R.string.ui_guide_bad_word,
        20, 10, 11,
        50, 10, 2,
        10, 10, R.string.ui_guide_eat_item,

        300, 10, 2,
        300, 10, 2,
        420, 10, 12,
        30, 10, 2,
        360, 10, 10,
        60, 10, 1,
        10, 10, R.string.ui_guide_bag_overflow,
        400, 10, 2,
        360, 10, 10,
        30, 10, 1,
        10, 10, R.string.ui_guide_bag_overflow
    };

    /**
     * Event table for mode 6, with events at 50, 60, 120, 130, 250, 330, 410, 560, 570 and 620.
     */
    static final int[] br_tuto = {
        50, 10, 0,
        10, 10, R.string.tuto23,
        60, 10, 1,
        10, 10, R.string.tuto24,
        120, 10, 12,
        80, 10, 12,
        80, 10, 12,

        150, 10, 2,
        10, 10, R.string.tuto25,
        50, 10, 11
    };

    /**
     * Event table for mode 7. The 730 gap makes the jump from 180 to 910, and the ui_game_mode_pve
     * row comes 40 after the row before it rather than the usual 10.
     */
    static final int[] ne_tuto = {
        90, 10, 2,
        10, 10, R.string.ui_game_mode_pvp,

        10, 10, 10,
        30, 10, 1,
        40, 10, R.string.ui_game_mode_pve,

        730, 10, 0,
        10, 10, R.string.ui_game_mode,
        30, 10, 12
    };

    /**
     * Event table for mode 8, with events from 30 up to 1010. The trailing comma after the last
     * row adds no element.
     */
    static final int[] sp_tuto = {
        30, 10, 0,
        10, 10, R.string.ui_guide_eat_item2,
        60, 10, 2,
        10, 10, R.string.ui_guide_first_select_hero,
        300, 10, 12,
        30, 10, 0,
        100, 10, 13,
        200, 10, 2,
        30, 10, 13,
        230, 10, 1,
        10, 10, R.string.ui_guide_eat_item_select_slot_full,
    };

    /**
     * Event table for mode 9. R.string.ui_game_result_revive appears in two rows, and each fires
     * at its own absolute time.
     */
    static final int[] rn_tuto = {
        50, 10, 1,
        10, 10, R.string.ui_game_result_revive_dk,
        30, 10, 10,
        30, 10, 13,
        80, 10, 2,
        50, 10, 10,
        30, 10, 10,
        50, 10, 2,
        50, 10, 11,
        80, 10, 0,
        10, 10, R.string.ui_game_result_revive,
        50, 10, 11,
        80, 10, 13,
        150, 10, 2,
        10, 10, R.string.ui_game_result_revive,
        30, 10, 10,
        100, 10, 11,
        30, 10, 2,
        50, 10, 10,
        80, 10, 0
    };

    /**
     * Event table for mode 12. It is the only table here whose third column uses 15, in the row
     * reached by the 200 gap.
     */
    static final int[] bb_tuto = {
        50, 10, 10,
        50, 10, 14,
        80, 10, 2,
        50, 10, 1,
        10, 10, R.string.tuto21,
        60, 10, 11,
        50, 10, 10,
        200, 10, 15,
        50, 10, 12,
        10, 10, 0,
        10, 10, R.string.tuto20,
        10, 10, 11,
        250, 10, 1,
        60, 10, 2,
        10, 10, R.string.tuto22,
        30, 10, 10,
        50, 10, 10
    };

    /**
     * Event table for mode 11, with 23 triples. The trailing comma leaves its length at 69, so the
     * stride of 3 in checkEvent still lines up.
     */
    static final int[] tk_tuto = {
        60, 10, 2,
        10, 10, R.string.ui_guide_not_enough_gems,
        50, 10, 12,
        20, 10, 2,
        10, 10, R.string.ui_guide_not_enough_gold,
        100, 10, 0,
        10, 10, R.string.ui_guide_friend_max,
        50, 10, 1,
        10, 10, R.string.ui_guide_item_select_slot_full,
        20, 10, 2,
        20, 10, 1,
        10, 10, R.string.ui_guide_loading_ad,
        10, 10, 10,
        30, 10, 1,
        10, 10, R.string.ui_guide_need_a_hero,
        80, 10, 12,
        20, 10, 11,
        20, 10, 2,
        50, 10, 13,

        180, 10, 1,
        25, 10, 2,
        30, 10, 1,
        30, 10, 1,
    };

    /**
     * Event table for mode 13, with events at 50, 100, 110, 130, 180, 230, 280, 290, 410 and 420.
     */
    static final int[] bw_tuto = {
        50, 10, 10,
        50, 10, 2,
        10, 10, R.string.tuto28,
        20, 10, 10,
        50, 10, 11,
        50, 10, 13,
        50, 10, 1,
        10, 10, R.string.tuto27,
        120, 10, 0,
        10, 10, R.string.tuto26
    };

    /**
     * Event table for mode 15. The 360 gap separates the ui_buy and code-13 rows, near the middle,
     * from the last group of quick events.
     */
    static final int[] gm_tuto = {
        30, 10, 10,
        30, 10, 10,

        130, 10, 0,
        10, 10, R.string.ui_attack_speed,
        100, 10, 14,
        120, 10, 2,
        10, 10, R.string.ui_buy,
        60, 10, 13,
        360, 10, 12,
        10, 10, 11,
        50, 10, 2,
        10, 10, R.string.ui_clear_rank_end_time,
        60, 10, 0,
        10, 10, R.string.ui_chat_tab_world,
        10, 10, 1,
        10, 10, R.string.ui_block
    };

    /**
     * Event table for mode 14. Its string-id rows follow their rows by 5 rather than 10, and the
     * first one by 30. The trailing comma adds nothing.
     */
    static final int[] ks_tuto = {
        50, 10, 10,
        150, 10, 1,

        30, 10, R.string.ui_eqp_unequip,
        30, 10, 11,
        30, 10, 10,
        100, 10, 2,
        5, 10, R.string.ui_friend,
        55, 10, 0,
        5, 10, R.string.ui_eqp_throw_away,
        190, 10, 10,
        30, 10, 2,
        5, 10, R.string.ui_friend,
    };

    /**
     * Event table for mode 10 and the only table whose second column is not always 10: several
     * rows use 12. Its events run from 60 to 1010.
     */
    static final int[] dk_tuto = {
            60, 12, 2,
            10, 12, R.string.ui_defence,
            60, 10, 0,
            80, 10, 13,

            50, 10, 2,
            150, 10, 1,

            80, 12, 11,
            80, 10, 0,
            50, 10, 13,

            10, 10, 10,
            40, 12, 11,

            10, 12, 14,
            60, 10, 2,
            50, 10, 13,

            40, 10, 11,
            90, 10, 0,
            90, 10, 1
    };

    /**
     * Enemy rows for mode 2. Each 13-float row is handed whole to the GameObjPut constructor, and
     * rows are added to the scene in array order.
     */
    static final float[][] tuto_tp_enemy_objs = {
            {12, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {13, 0, 0, 1, 154, -1, 1, 1, 0, 0, 0, 20, 0},
            {14, 0, 0, 1, 157, -1, 1, 1, 0, 0, 0, 20, 0},
            {15, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
            {18, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0}
    };

    /**
     * Enemy rows for mode 3. They match the mode 2 rows except the fifth value of the last row,
     * 155 instead of 172.
     */
    static final float[][] tuto_la_enemy_objs = {
        {12, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
        {13, 0, 0, 1, 154, -1, 1, 1, 0, 0, 0, 20, 0},
        {14, 0, 0, 1, 157, -1, 1, 1, 0, 0, 0, 20, 0},
        {15, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
        {18, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
        {19, 0, 0, 1, 155, -1, 1, 1, 0, 0, 0, 20, 0}
    };

    /**
     * Enemy rows for mode 1. Only the second row has 998 in its last column.
     */
    static final float[][] tuto_gy_enemy_objs = {
            {12, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {13, 0, 0, 1, 154, -1, 1, 1, 0, 0, 0, 20, 998},
            {14, 0, 0, 1, 157, -1, 1, 1, 0, 0, 0, 20, 0},
            {15, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
            {18, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0}
    };

    /**
     * Enemy rows for mode 4, twelve in all, with several first values repeated.
     */
    static final float[][] tuto_we_enemy_objs = {
            {12, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {13, 0, 0, 1, 154, -1, 1, 1, 0, 0, 0, 20, 0},
            {14, 0, 0, 1, 157, -1, 1, 1, 0, 0, 0, 20, 0},
            {15, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
            {18, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {11, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {12, 0, 0, 1, 154, -1, 1, 1, 0, 0, 0, 20, 0},
            {10, 0, 0, 1, 157, -1, 1, 1, 0, 0, 0, 20, 0},
            {16, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
            {17, 0, 0, 1, 154, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 154, -1, 1, 1, 0, 0, 0, 20, 0}
    };

    /**
     * Enemy rows for mode 5, six rows. The second row differs from mode 1's in both its fifth and
     * its last value.
     */
    static final float[][] tuto_sm_enemy_objs = {
            {12, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {13, 0, 0, 1, 155, -1, 1, 1, 0, 0, 0, 20, 998},
            {14, 0, 0, 1, 157, -1, 1, 1, 0, 0, 0, 20, 0},
            {15, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
            {18, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0}
    };

    /**
     * Enemy rows for mode 6. They are the same six rows as the mode 1 table.
     */
    static final float[][] tuto_br_enemy_objs = {
            {12, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {13, 0, 0, 1, 154, -1, 1, 1, 0, 0, 0, 20, 998},
            {14, 0, 0, 1, 157, -1, 1, 1, 0, 0, 0, 20, 0},
            {15, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
            {18, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0}
    };

    /**
     * Enemy rows for mode 7, sixteen in all. The last row is the only one with 998 in the final
     * column.
     */
    static final float[][] tuto_ne_enemy_objs = {
            {12, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {13, 0, 0, 1, 154, -1, 1, 1, 0, 0, 0, 20, 0},
            {14, 0, 0, 1, 157, -1, 1, 1, 0, 0, 0, 20, 0},
            {15, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
            {18, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},

            {17, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {18, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {18, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},

            {19, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},

            {18, 0, 0, 1, 155, -1, 1, 1, 0, 0, 0, 20, 998}
    };

    /**
     * Enemy rows for mode 8, ten rows. The last four repeat rows three to six.
     */
    static final float[][] tuto_sp_enemy_objs = {
            {12, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {13, 0, 0, 1, 154, -1, 1, 1, 0, 0, 0, 20, 0},
            {14, 0, 0, 1, 157, -1, 1, 1, 0, 0, 0, 20, 0},
            {15, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
            {18, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},

            {14, 0, 0, 1, 157, -1, 1, 1, 0, 0, 0, 20, 0},
            {15, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
            {18, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0}
    };

    /**
     * Enemy rows for mode 15, sixteen rows. Only the second row has 998 last.
     */
    static final float[][] tuto_gm_enemy_objs = {
            {12, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 154, -1, 1, 1, 0, 0, 0, 20, 998},
            {14, 0, 0, 1, 155, -1, 1, 1, 0, 0, 0, 20, 0},
            {15, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
            {16, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {14, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {13, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {14, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {18, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 154, -1, 1, 1, 0, 0, 0, 20, 0}
    };

    /**
     * Enemy rows for mode 13, twelve rows, none with 998 last.
     */
    static final float[][] tuto_bw_enemy_objs = {
            {9, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {10, 0, 0, 1, 154, -1, 1, 1, 0, 0, 0, 20, 0},
            {11, 0, 0, 1, 157, -1, 1, 1, 0, 0, 0, 20, 0},
            {12, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
            {18, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {13, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {14, 0, 0, 1, 154, -1, 1, 1, 0, 0, 0, 20, 0},
            {15, 0, 0, 1, 157, -1, 1, 1, 0, 0, 0, 20, 0},
            {17, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
            {17, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0},
            {18, 0, 0, 1, 172, -1, 1, 1, 0, 0, 0, 20, 0}
    };

    /**
     * Enemy rows for mode 9, five rows. The second and the fifth have 998 last.
     */
    static final float[][] tuto_rn_enemy_objs = {
            {12, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {13, 0, 0, 1, 154, -1, 1, 1, 0, 0, 0, 20, 998},
            {14, 0, 0, 1, 157, -1, 1, 1, 0, 0, 0, 20, 0},
            {15, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 155, -1, 1, 1, 0, 0, 0, 20, 998}
    };

    /**
     * Enemy rows for mode 12, nine rows. Three of them have 998 last. The trailing comma adds no
     * row.
     */
    static final float[][] tuto_bb_enemy_objs = {
            {12, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {13, 0, 0, 1, 155, -1, 1, 1, 0, 0, 0, 20, 998},
            {14, 0, 0, 1, 157, -1, 1, 1, 0, 0, 0, 20, 0},
            {15, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
            {18, 0, 0, 1, 155, -1, 1, 1, 0, 0, 0, 20, 998},
            {19, 0, 0, 1, 155, -1, 1, 1, 0, 0, 0, 20, 998},

            {11, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {16, 0, 0, 1, 157, -1, 1, 1, 0, 0, 0, 20, 0},
            {17, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
    };

    /**
     * Enemy rows for mode 11, ten rows, none with 998 last.
     */
    static final float[][] tuto_tk_enemy_objs = {
            {10, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {13, 0, 0, 1, 154, -1, 1, 1, 0, 0, 0, 20, 0},
            {14, 0, 0, 1, 157, -1, 1, 1, 0, 0, 0, 20, 0},
            {15, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},

            {12, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {11, 0, 0, 1, 154, -1, 1, 1, 0, 0, 0, 20, 0},
            {16, 0, 0, 1, 157, -1, 1, 1, 0, 0, 0, 20, 0},
            {15, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
            {17, 0, 0, 1, 155, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0}
    };

    /**
     * Enemy rows for mode 14, eight rows. Only the last one has 998 last.
     */
    static final float[][] tuto_ks_enemy_objs = {
            {12, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {13, 0, 0, 1, 154, -1, 1, 1, 0, 0, 0, 20, 0},
            {14, 0, 0, 1, 157, -1, 1, 1, 0, 0, 0, 20, 0},

            {11, 0, 0, 1, 170, -1, 1, 1, 0, 0, 0, 20, 0},
            {15, 0, 0, 1, 154, -1, 1, 1, 0, 0, 0, 20, 0},
            {16, 0, 0, 1, 157, -1, 1, 1, 0, 0, 0, 20, 0},
            {15, 0, 0, 1, 171, -1, 1, 1, 0, 0, 0, 20, 0},
            {19, 0, 0, 1, 155, -1, 1, 1, 0, 0, 0, 20, 998},
    };

    /**
     * Empty, so any mode that makeTutoMapEnemyObj sends here, mode 10 included, puts no objects in
     * the scene.
     */
    static final float[][] tuto_dk_enemy_objs = {
    };



    /**
     * Maps modes 1 to 15 each to its own event table. The branches test distinct values, so their
     * order does not matter. The shared static array itself is returned, not a copy, so a caller
     * that wrote into it would change the table for every later lookup.
     */
    public static int[] getTutoData(final int mode) {
        if (mode == 2) {
            return tp_tuto;
        } else if (mode == 3) {
            return la_tuto;
        } else if(mode == 4) {
            return we_tuto;
        } else if(mode == 1) {
            return gy_tuto;
        } else if(mode == 5) {
            return sm_tuto;
        } else if(mode == 6) {
            return br_tuto;
        } else if(mode == 7) {
            return ne_tuto;
        } else if(mode == 8) {
            return sp_tuto;
        } else if(mode == 9) {
            return rn_tuto;
        } else if(mode == 11) {
            return tk_tuto;
        } else if(mode == 13) {
            return bw_tuto;
        } else if(mode == 12) {
            return bb_tuto;
        } else if(mode == 15) {
            return gm_tuto;
        } else if(mode == 14) {
            return ks_tuto;
        } else if(mode == 10) {
            return dk_tuto;
        }
        else {
            // Any mode outside 1 to 15, including 0 and negative values, gets null. checkEvent and
            // checkEventForStageSkillGuide read data.length right away, so they depend on callers
            // passing a mapped mode.
            return null;
        }
    }

    /**
     * Finds the event due at a given absolute time for a mode. For example, with mode 2 and time
     * 240, the running sum is 60 on the first triple and 240 on the second, so it returns a new
     * array {180, 10, 13}. Each call allocates its own result array, so changing it does not touch
     * the table.
     */
    public static int[] checkEvent(final int time, final int mode) {
        int[] data = getTutoData(mode);
        int[] return_int = {0, 0, 0};

        int cnt = 0;
        // Steps in threes because each table stores whole triples, with the gap at i, the
        // parameter at i+1 and the event value at i+2.
        for(int i = 0; i < data.length; i += 3) {
            // The first column holds the gap since the previous event, not an absolute time, so
            // the time an event fires depends on every row before it.
            cnt += data[i];
            // Matching is by exact equality, so a caller has to ask for every time value; skipping
            // a value skips that event. All gaps here are positive, so the running sums strictly
            // increase and at most one row can match.
            if(cnt == time) {
                return_int[0] = data[i];
                return_int[1] = data[i + 1];
                return_int[2] = data[i + 2];
                return return_int;
            }
        }

        // Null means no event at this time, whether the time falls between two events or after the
        // last one, so callers have to check for it.
        return null;
    }

    /**
     * Uses the same lookup as checkEvent: it sums gaps over the mode's triples and returns a new
     * copy of the triple whose running total equals time, or null.
     */
    public static int[] checkEventForStageSkillGuide(final int time, final int mode) {
        int[] data = getTutoData(mode);
        int[] return_int = {0, 0, 0};

        int cnt = 0;
        for(int i = 0; i < data.length; i += 3) {
            cnt += data[i];
            if(cnt == time) {
                return_int[0] = data[i];
                return_int[1] = data[i + 1];
                return_int[2] = data[i + 2];
                return return_int;
            }
        }

        return null;
    }

    /**
     * Fills the first scene of the renderer's map with the enemy object rows for the given mode.
     */
    public static void makeTutoMapEnemyObj(final int mode, GLRenderer renderer) {
        float[][] data;

        if (mode == 2) {
            data = tuto_tp_enemy_objs;
        } else if (mode == 3) {
            data = tuto_la_enemy_objs;
        } else if(mode == 1) {
            data = tuto_gy_enemy_objs;
        } else if(mode == 4) {
            data= tuto_we_enemy_objs;
        } else if(mode == 5) {
            data = tuto_sm_enemy_objs;
        } else if(mode == 6) {
            data = tuto_br_enemy_objs;
        } else if(mode == 7) {
            data = tuto_ne_enemy_objs;
        } else if(mode == 8) {
            data = tuto_sp_enemy_objs;
        } else if(mode == 15) {
            data = tuto_gm_enemy_objs;
        } else if(mode == 13) {
            data = tuto_bw_enemy_objs;
        } else if(mode == 9) {
            data = tuto_rn_enemy_objs;
        } else if(mode == 12) {
            data = tuto_bb_enemy_objs;
        } else if(mode == 11) {
            data = tuto_tk_enemy_objs;
        } else if(mode == 14) {
            data = tuto_ks_enemy_objs;
        } else {
            // Mode 10 and every mode not listed above land here. This table has no rows, so the
            // loop below adds nothing.
            data = tuto_dk_enemy_objs;
        }

        // Always uses scene index 0, so renderer.map.scenes must already hold at least one scene.
        // New objects are appended after any the scene already has.
        GameSceneData scene = renderer.map.scenes.get(0);
        for(int i = 0; i < data.length; i += 1) {
            // Each row goes to GameObjPut unchanged, along with 0 as the second argument. A new
            // GameObjPut is built on every call, so calling twice adds every row twice.
            GameObjPut obj = new GameObjPut(data[i], 0);
            scene.objs.add(obj);
        }
    }

    // 현재는 튜토 모드 10에서만 적 영웅을 추가한다
    public static void makeTutoMapEnemyHero(final int tuto_id, final GameInitData game_init_data, final GLRenderer renderer) {
        // Mode 10 is the only one here with no enemy object rows. For it, getTutoEnemy(10) reaches
        // the default branch and returns 1, so the hero is built from id 1 and appended to
        // game_init_data.user_hero.
        if(tuto_id == 10) {
            GObject hero = ObjectFactory.makeObj(getTutoEnemy(tuto_id), 0.0F, 0.0F, 0.0F, 0, 0, 0, 0, true, renderer);
            game_init_data.user_hero.add(hero);
        }
    }

    /**
     * Returns the enemy id for a mode. Most listed modes map in swapped pairs: 2 and 3, 1 and 4, 5
     * and 6, 7 and 8, 9 and 12, 11 and 14, and 13 and 15. For example, mode 9 gives 12 and mode 12
     * gives 9.
     */
    public static int getTutoEnemy(final int mode) {
        if (mode == 2) {
            return 3;
        } else if (mode == 3) {
            return 2;
        } else if(mode == 4) {
            return 1;
        } else if(mode == 1) {
            return 4;
        } else if(mode == 5) {
            return 6;
        } else if(mode == 6) {
            return 5;
        } else if(mode == 7) {
            return 8;
        } else if(mode == 8) {
            return 7;
        } else if(mode == 9) {
            return 12;
        } else if(mode == 12) {
            return 9;
        } else if(mode == 11) {
            return 14;
        } else if(mode == 13) {
            return 15;
        } else if(mode == 15) {
            return 13;
        } else if(mode == 14) {
            return 11;
        }
        else {
            // The default covers mode 10, 0 and every value above 15, and it gives the same result
            // as mode 4.
            return 1;
        }
    }
}
