package com.caldedor.vs4_3;

// Resource index: nested constant holders for view ids, layouts, mipmaps and raw resources.
public final class R {

    public static final class id {
        //stage
        public static final int stage_title = 2131297801;

        public static final int stage_popup = 2131297765;
        public static final int stage_popup_body = 2131297766;
        public static final int stage_popup_close = 2131297767;
        public static final int stage_popup_title = 2131297769;
        public static final int stage_popup_list = 2131297768;
        private id() {}

        public static final int stage_info1 = 2131297742;
        public static final int stage_info1_arrow = 2131297744;
        public static final int stage_info2 = 2131297745;
        public static final int stage_info2_arrow = 2131297746;
        public static final int stage_info3 = 2131297747;
        public static final int stage_info3_arrow = 2131297748;
        public static final int stage_info4 = 2131297749;
        public static final int stage_info4_arrow = 2131297750;
        public static final int stage_info5 = 2131297751;
        public static final int stage_info5_arrow = 2131297752;
        public static final int stage_info6 = 2131297753;
        public static final int stage_info6_arrow = 2131297754;
        public static final int stage_info7 = 2131297755;
        public static final int stage_info7_arrow = 2131297756;
        public static final int stage_info8 = 2131297757;
        public static final int stage_info8_arrow = 2131297758;
        public static final int stage_info9 = 2131297759;
        public static final int stage_info9_arrow = 2131297760;
        public static final int stage_info10 = 2131297743;
        public static final int stage_rank_popup = 2131297770;
        public static final int stage_rank_popup_body = 2131297771;

        public static final int stage_rank_popup_replay = 2131297778;

        public static final int stage_rank_popup_close = 2131297772;
        public static final int stage_rank_popup_title = 2131297780;
        public static final int stage_rank_popup_title_img = 2131297781;
        public static final int stage_rank_popup_list = 2131297774;
        public static final int stage_rank_popup_lowest_sel = 2131297775;
        public static final int stage_rank_popup_fastest_sel = 2131297773;
        public static final int stage_rank_popup_right_pane = 2131297779;
        public static final int stage_rank_popup_pve_lowest_sel = 2131297777;
        public static final int stage_rank_popup_pve_fastest_sel = 2131297776;
        public static final int stage_rank_user1_detail_lay = 2131297782;
        public static final int stage_rank_user1_hero = 2131297783;
        public static final int stage_rank_user1_hero_item1 = 2131297784;
        public static final int stage_rank_user1_hero_item2 = 2131297785;
        public static final int stage_rank_user1_hero_item3 = 2131297786;
        public static final int stage_rank_user1_hero_item4 = 2131297787;
        public static final int stage_rank_user1_item_score = 2131297788;
        public static final int stage_rank_user1_mark = 2131297789;
        public static final int stage_rank_user1_name = 2131297790;

        public static final int stage_rank_user2_detail_lay = 2131297791;
        public static final int stage_rank_user2_hero = 2131297792;
        public static final int stage_rank_user2_hero_item1 = 2131297793;
        public static final int stage_rank_user2_hero_item2 = 2131297794;
        public static final int stage_rank_user2_hero_item3 = 2131297795;
        public static final int stage_rank_user2_hero_item4 = 2131297796;
        public static final int stage_rank_user2_item_score = 2131297797;
        public static final int stage_rank_user2_mark = 2131297798;
        public static final int stage_rank_user2_name = 2131297799;

        public static final int stage_difficulty_popup_body = 2131297737;
        public static final int stage_difficulty_popup_close = 2131297738;
        public static final int stage_difficulty_popup_title = 2131297739;

        public static final int stage_item1 = 2131297761;
        public static final int stage_item2 = 2131297762;
        public static final int stage_item3 = 2131297763;
        public static final int stage_item4 = 2131297764;
        public static final int stage_hero_f = 2131297741;
        public static final int stage_start_bt = 2131297800;
        public static final int stage_free_hero_img = 2131297740;
        //trymap
        public static final int trymap_select_popup = 2131297906;
        public static final int trymap_select_popup_close = 2131297908;
        public static final int trymap_select_popup_body = 2131297907;
        public static final int trymap_select_popup_list = 2131297909;
        public static final int trymap_row_col1 = 2131297897;
        public static final int trymap_row_col2 = 2131297900;
        public static final int trymap_row_col3 = 2131297903;
        public static final int trymap_row_col1_text = 2131297899;
        public static final int trymap_row_col2_text = 2131297902;
        public static final int trymap_row_col3_text = 2131297905;
        public static final int trymap_row_col1_img = 2131297898;
        public static final int trymap_row_col2_img = 2131297901;
        public static final int trymap_row_col3_img = 2131297904;
        //vol id
        public static final int vol_1 = 2131297984;
        public static final int vol_2 = 2131297986;
        public static final int vol_3 = 2131297987;
        public static final int vol_4 = 2131297988;
        public static final int vol_5 = 2131297989;
        public static final int vol_6 = 2131297990;
        public static final int vol_7 = 2131297991;
        public static final int vol_8 = 2131297992;
        public static final int vol_9 = 2131297993;
        public static final int vol_10 = 2131297985;

        public static final int user3_hero = 2131297941;
        public static final int user3_eqp4 = 2131297940;
        public static final int user3_eqp3 = 2131297939;
        public static final int user3_eqp2 = 2131297938;
        public static final int user3_eqp1 = 2131297937;
        public static final int user3_win = 2131297945;
        public static final int user4_hero = 2131297950;
        public static final int user3_name = 2131297944;
        public static final int user4_eqp4 = 2131297949;
        public static final int user4_eqp3 = 2131297948;
        public static final int user4_eqp2 = 2131297947;
        public static final int user4_eqp1 = 2131297946;
        public static final int user4_win = 2131297954;
        public static final int user4_name = 2131297953;

        public static final int user1_hero = 2131297923;
        public static final int user1_eqp4 = 2131297922;
        public static final int user1_eqp3 = 2131297921;
        public static final int user1_eqp2 = 2131297920;
        public static final int user1_eqp1 = 2131297919;
        public static final int user1_win = 2131297927;
        public static final int user1_name = 2131297926;
        public static final int user2_hero = 2131297932;
        public static final int user2_eqp4 = 2131297931;
        public static final int user2_eqp3 = 2131297930;
        public static final int user2_eqp2 = 2131297929;
        public static final int user2_eqp1 = 2131297928;
        public static final int user2_win = 2131297936;
        public static final int user2_name = 2131297935;

        public static final int user3_lay = 2131297943;
        public static final int user3_icon = 2131297942;
        public static final int user2_lay = 2131297934;
        public static final int user2_icon = 2131297933;

        public static final int user4_lay = 2131297952;
        public static final int user4_icon = 2131297951;
        public static final int user1_lay = 2131297925;
        public static final int user1_icon = 2131297924;

        public static final int t1_sell_check = 2131297814;
        public static final int t3_sell_check_img = 2131297819;
        public static final int t1_sell_check_img = 2131297815;
        public static final int t2_sell_check = 2131297816;
        public static final int t2_sell_check_img = 2131297817;
        public static final int t3_sell_check = 2131297818;
        public static final int t4_sell_check = 2131297820;
        public static final int t4_sell_check_img = 2131297821;
        public static final int t5_sell_check = 2131297822;
        public static final int t5_sell_check_img = 2131297823;
        //game talk
        public static final int talk_line1 = 2131297840;
        public static final int talk_line2 = 2131297841;
        public static final int talk_line3 = 2131297842;
        public static final int talk_line4 = 2131297843;
        public static final int talk_line5 = 2131297844;
        public static final int talk_line6 = 2131297845;
        public static final int talk_select_popup = 2131297846;
        public static final int talk_select_popup_body = 2131297847;
        public static final int talk_select_popup_t1 = 2131297848;
        public static final int talk_select_popup_t2 = 2131297849;
        public static final int talk_select_popup_t3 = 2131297850;
        public static final int talk_select_popup_t4 = 2131297851;
        public static final int talk_select_popup_t5 = 2131297852;
        public static final int talk_select_popup_t6 = 2131297853;
        public static final int talk_view_popup = 2131297854;
        public static final int talk_view_popup_body = 2131297855;
        public static final int talk_view_popup_zoom_in = 2131297856;
        public static final int talk_view_popup_zoom_out = 2131297857;
        //user info
        public static final int u1_img = 2131297910;
        public static final int u2_img = 2131297911;
        public static final int u3_img = 2131297912;
        public static final int u4_img = 2131297913;
        public static final int user_info1_lay = 2131297959;
        public static final int user_info1 = 2131297958;
        public static final int user_info2_lay = 2131297961;
        public static final int user_info2 = 2131297960;
        public static final int user_info3_lay = 2131297963;
        public static final int user_info3 = 2131297962;
        public static final int user_info4_lay = 2131297965;
        public static final int user_info4 = 2131297964;

        public static final int tag_name = 2131297829;
        public static final int tag_val = 2131297838;
        public static final int view_val = 2131297981;
        public static final int user_lay1 = 2131297966;
        public static final int user_lay2 = 2131297967;
        public static final int user_name = 2131297969;
        public static final int user_status = 2131297974;
        public static final int user_hero_img1 = 2131297955;
        public static final int user_hero_img2 = 2131297956;
        public static final int user_hero_img3 = 2131297957;
        public static final int user_stat1 = 2131297970;
        public static final int user_stat1_img = 2131297971;
        public static final int user_stat2label = 2131297973;
        public static final int user_stat2 = 2131297972;
        public static final int user_mark_img = 2131297968;
        public static final int top_left_lay = 2131297886;
        public static final int title_img = 2131297881;
        public static final int top_right_lay = 2131297887;


    }

    public static final class layout {
        //stage
        public static final int stage_popup = 2131493063;
        public static final int stage_popup_list_row = 2131493064;
        public static final int stage_chapter_list_row_simple = 2131493061;
        public static final int stage_difficulty_popup = 2131493062;
        public static final int stage_rank_popup = 2131493065;
        public static final int stage_rank_popup_list_row_rank_users = 2131493067;

        public static final int stage_rank_popup_list_row_rank_user = 2131493066;


        private layout() {}

        public static final int activity_splash = 2131492897;
        public static final int activity_main = 2131492894;
        public static final int loading_lay = 2131492934;
        public static final int loading_lay2 = 2131492935;
        public static final int activity_gifguide = 2131492893;
        public static final int activity_match = 2131492895;
        public static final int match_user_info = 2131493007;
        public static final int activity_stage = 2131492898;
        //trymap
        public static final int main_trymap_select_popup = 2131493005;
        public static final int main_trymap_popup_list_row = 2131493004;

        public static final int gatcha_per_item = 2131492929;
        public static final int game_result_popup = 2131492924;
        public static final int result_sell_popup = 2131493057;

        public static final int main_gatcha_popup = 2131492966;
        public static final int main_all_sell_popup = 2131492939;

        public static final int main_help_popup_list_row = 2131492969;
        public static final int main_help_popup = 2131492968;

        public static final int main_want_freehero_popup = 2131493006;


        public static final int main_recall_popup = 2131492990;


        public static final int main_recall_fill_item = 2131492988;

        public static final int main_rank_popup = 2131492985;
        public static final int main_rank_popup_list_row_rank_user = 2131492986;
        public static final int main_rank_popup_list_row_simple = 2131492987;


        public static final int main_daily_quest_popup_list_row = 2131492957;

        //report
        public static final int main_report_select_popup = 2131492995;



        public static final int main_boss_select_for_test_popup = 2131492946;

        public static final int main_mark_popup_list_row = 2131492976;
        public static final int main_mark_popup_list_item = 2131492975;

        public static final int main_friend_popup_list_row = 2131492962;
        public static final int main_server_select_popup = 2131492997;

        public static final int main_bossclear_popup_list_item = 2131492948;

        public static final int main_eqp_total_pop = 2131492958;
        public static final int main_footer_back = 2131492959;

        public static final int main_secret_popup = 2131492996;

        public static final int main_replay_detail_popup = 2131492992;
        public static final int main_profile_popup = 2131492982;
        public static final int main_profile_popup_item = 2131492983;
        public static final int main_profile_popup_list_row = 2131492984;

        public static final int main_hero_select_popup_item = 2131492971;
        public static final int main_hero_select_popup_list_row = 2131492972;
        public static final int main_friend_status_popup_list_row = 2131492963;

        public static final int main_chat_popup_list_row = 2131492951;
        public static final int main_friend_add_popup = 2131492960;

        public static final int main_store_popup_res_list_row = 2131493002;

        public static final int main_hero_select_popup = 2131492970;


        public static final int main_sure_popup = 2131493003;

        public static final int main_block_popup = 2131492945;

        public static final int main_bag_popup = 2131492943;
        public static final int main_store_popup_pkg_list_row = 2131493000;
        public static final int game_inven_slot = 2131492922;
        public static final int game_eqp_popup = 2131492920;
        public static final int game_hero_slot = 2131492921;
        public static final int activity_game = 2131492892;
        public static final int main_bossclear_popup = 2131492947;
        public static final int main_bag_popup_list_row = 2131492944;
        public static final int hero_popup = 2131492930;
        public static final int game_popup = 2131492923;
        public static final int main_store_popup_res_item = 2131493001;
        public static final int main_store_popup = 2131492999;
        public static final int main_game_invite_popup = 2131492965;
        public static final int main_game_invite_msg_popup = 2131492964;
        public static final int activity_result = 2131492896;
        public static final int main_auto_skill_select_popup_list_row = 2131492942;
        public static final int main_auto_skill_select_popup2 = 2131492941;
        public static final int main_auto_skill_select_popup = 2131492940;


        public static final int main_set_popup = 2131492998;
        public static final int main_mark_popup = 2131492974;
        public static final int main_gatcha_result = 2131492967;


        public static final int item_item = 2131492931;
        public static final int item_sitem = 2131492932;
        public static final int item_ssitem = 2131492933;

        public static final int main_check_per_popup = 2131492952;

        public static final int main_daily_quest_popup = 2131492956;
        public static final int main_multigame_select_popup = 2131492980;
        public static final int main_multigame_select_popup_old = 2131492981;
        public static final int main_input_msg_popup = 2131492973;
        public static final int main_redeem_popup = 2131492991;
        public static final int main_credits_popup = 2131492954;
        public static final int main_recall_fill_popup = 2131492989;

        public static final int main_replay_popup = 2131492993;

        public static final int main_msg_detail_popup = 2131492977;
        public static final int main_credits_popup_list_row = 2131492955;
        public static final int main_msg_popup = 2131492978;
        public static final int main_msg_popup_list_row = 2131492979;
        public static final int main_bossclear_popup_list_row = 2131492949;
        public static final int main_check_per_popup_list_row = 2131492953;
        public static final int main_chat_popup = 2131492950;

        public static final int main_replay_popup_list_row = 2131492994;

        public static final int main_friend_popup = 2131492961;

        public static final int game_skill_popup_item = 2131492926;
        public static final int game_skill_popup = 2131492925;
        public static final int game_talk_select_popup = 2131492927;
        public static final int game_talk_view_popup = 2131492928;
        public static final int face_item = 2131492918;
        public static final int face_item_simple = 2131492919;


    }

    public static final class mipmap {
        private mipmap() {}
        public static final int ic_launcher=2131558400;
        public static final int ic_launcher_foreground = 2131558402;
        public static final int ic_launcher_background = 2131558401;
        public static final int ic_launcher_round = 2131558403;
    }

    public static final class raw {
        public static final int swing1 = 2131689595;
        public static final int swing2 = 2131689596;
        public static final int sk_gm3 = 2131689578;
        public static final int engine_1 = 2131689504;
        public static final int buff_good1 = 2131689485;
        public static final int eat_bosuk = 2131689499;
        public static final int sk_we1= 2131689594;
        public static final int item_crash = 2131689530;

        public static final int laugh_man3 = 2131689536;
        public static final int shoot_fire3 = 2131689546;
        public static final int shoot_laser2= 2131689551;
        public static final int hit_wolf= 2131689528;
        public static final int hit_big_punch1 = 2131689514;
        public static final int hit_bomb1 = 2131689515;
        public static final int shoot_light2 = 2131689552;

        public static final int hit_arrow = 2131689512;
        public static final int laugh_man2 = 2131689535;
        public static final int item_get2 = 2131689533;
        public static final int eat_super=2131689503;
        public static final int die_woman=2131689496;
        public static final int die_monster=2131689493;
        public static final int die_dk=2131689490;
        public static final int win_dragon=2131689601;
        public static final int win_rb2=2131689611;
        public static final int win_monster=2131689607;
        public static final int win_ks=2131689605;
        public static final int die_bb=2131689489;
        public static final int die_goblin=2131689491;
        public static final int shoot_ice_orb2=2131689549;
        public static final int laugh_woman2=2131689538;
        public static final int eat_pos=2131689502;
        public static final int win_ne=2131689609;
        public static final int laugh_woman=2131689537;
        public static final int shoot_snow=2131689553;
        public static final int gatcha=2131689508;
        public static final int hit_ice=2131689517;
        public static final int shoot_fire=2131689544;
        public static final int ding1=2131689497;
        public static final int beast_blood=2131689472;
        public static final int win_gy=2131689603;
        public static final int sk_gy3 = 2131689580;
        public static final int hit_needle = 2131689520;
        public static final int win_br=2131689599;
        public static final int win_tk=2131689613;
        public static final int sk_bw2=2131689570;
        public static final int sk_ks1=2131689581;
        public static final int win_sm=2131689612;
        public static final int eat_expup=2131689501;
        public static final int eat_coin=2131689500;
        public static final int die_man=2131689492;
        public static final int game_fight=2131689506;
        public static final int eat_apple=2131689498;
        public static final int bt_simple1=2131689484;
        public static final int tele=2131689597;
        public static final int shoot_fire2=2131689545;
        public static final int shoot_ice_orb4=2131689550;
        public static final int sk_ks2=2131689582;
        public static final int win_monster2=2131689608;
        public static final int die_wolf=2131689495;
        public static final int hit_iron_bat1=2131689518;
        public static final int sk_sp2=2131689590;
        public static final int win_wolf=2131689616;
        public static final int game_ready=2131689507;
        public static final int win_tp=2131689614;
        public static final int release_def=2131689541;
        public static final int shoot_baba=2131689543;
        public static final int hit_punch2=2131689522;
        public static final int item_drop3=2131689531;
        public static final int hit_punch1=2131689521;
        public static final int hit_thunder=2131689526;
        public static final int shoot_gz_fire=2131689547;
        public static final int item_enhance=2131689532;
        public static final int sk_tk1=2131689591;
        public static final int sk_bw3=2131689573;
        public static final int die_tp=2131689494;
        public static final int sk_br2_shoot=2131689568;
        public static final int hit_ball1=2131689513;
        public static final int item_upgrade=2131689534;
        public static final int hit_punch3=2131689523;
        public static final int trash=2131689598;
        public static final int sk_tk2=2131689592;
        public static final int win_dk=2131689600;
        public static final int win_goblin=2131689602;
        public static final int sk_bw1=2131689569;
        public static final int bt_error1=2131689483;
        public static final int sk_gm1=2131689576;
        public static final int sk_212_1=2131689555;
        public static final int bgm_ch5=2131689479;
        public static final int bgm_ch4=2131689478;
        public static final int bgm_ch6=2131689480;
        public static final int win_kong=2131689604;
        public static final int sk_dk2=2131689575;
        public static final int sk_br1=2131689566;
        public static final int sk_dk1=2131689574;
        public static final int hit_punch4=2131689524;
        public static final int hit_kal2=2131689519;
        public static final int sk_ne1=2131689583;
        public static final int sk_363_1=2131689562;
        public static final int mission_failed=2131689539;
        public static final int sk_256_1=2131689557;
        public static final int hit_bomb_magic=2131689516;
        public static final int item_buy=2131689529;
        public static final int bgm_boss_1_2=2131689474;
        public static final int shoot_gz_shout=2131689548;
        public static final int sk_ne4=2131689585;
        public static final int sk_ne5=2131689586;
        public static final int sk_ne3=2131689584;
        public static final int sk_rn2=2131689587;
        public static final int shoot_arrow=2131689542;
        public static final int sk_sm1=2131689588;
        public static final int buy_some=2131689486;
        public static final int sk_212_2=2131689556;
        public static final int hit_stab=2131689525;
        public static final int sk_gm2=2131689577;
        public static final int sk_tp1=2131689593;
        public static final int bgm_ch2=2131689476;
        public static final int bgm_open=2131689481;
        public static final int bgm_secret=2131689482;
        public static final int bgm_ch1=2131689475;
        public static final int bgm_ch3=2131689477;
        public static final int hit_whip=2131689527;
        public static final int gun1=2131689511;
        public static final int win_la=2131689606;
        public static final int sk_363_2=2131689563;
        public static final int sk_gy1=2131689579;
        public static final int sk_260_1=2131689558;
        public static final int sk_374_1=2131689565;
        public static final int sk_262_1=2131689559;
        public static final int sk_314_1=2131689561;
        public static final int sk_372_1=2131689564;
        public static final int mission_success=2131689540;
        public static final int sk_312_1=2131689560;
        public static final int sk_sp1=2131689589;
        public static final int win_we=2131689615;
        public static final int sk_163_1=2131689554;
        public static final int sk_br2_reload=2131689567;
        public static final int sk_bw2_2=2131689571;
        public static final int win_rb=2131689610;
        public static final int sk_bw2_3=2131689572;
        public static final int gatcha_bad=2131689509;
        public static final int gatcha_good=2131689510;

        private raw() {}

        public static final int bgm_boss_1_1 = 2131689473;
    }
}
