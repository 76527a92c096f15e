package com.caldedor.vs4_3;

public final class R {

    private R() { }

    public static final class color {

        private color() { }

        public static final int black=0x7f050021;
        public static final int dk_grad1=0x7f050068;
        public static final int dk_grad2=0x7f050069;
        public static final int dk_grad3=0x7f05006a;
        public static final int g_back_gray1=0x7f05006f;
        public static final int g_back_gray2=0x7f050070;
        public static final int g_back_gray3=0x7f050071;
        public static final int g_blue=0x7f050072;
        public static final int g_blue2=0x7f050073;
        public static final int g_dark_gray=0x7f050074;
        public static final int g_dark_gray1=0x7f050075;
        public static final int g_dark_gray3=0x7f050076;
        public static final int g_dark_transparent=0x7f050077;
        public static final int g_dark_transparent2=0x7f050078;
        public static final int g_dark_transparent3=0x7f050079;
        public static final int g_dark_transparent4=0x7f05007a;
        public static final int g_gray=0x7f05007b;
        public static final int g_gray1=0x7f05007c;
        public static final int g_gray15=0x7f05007d;
        public static final int g_gray2=0x7f05007e;
        public static final int g_gray3=0x7f05007f;
        public static final int g_gray4=0x7f050080;
        public static final int g_gray_transparent=0x7f050081;
        public static final int g_light_transparent=0x7f050082;
        public static final int g_light_transparent2=0x7f050083;
        public static final int g_orange=0x7f050084;
        public static final int g_purple=0x7f050085;
        public static final int g_purple2=0x7f050086;
        public static final int g_purple3=0x7f050087;
        public static final int g_purple4=0x7f050088;
        public static final int g_purple5=0x7f050089;
        public static final int g_purple6=0x7f05008a;
        public static final int g_red=0x7f05008b;
        public static final int g_red1=0x7f05008c;
        public static final int g_red2=0x7f05008d;
        public static final int g_set_text_color=0x7f05008e;
        public static final int g_set_text_color2=0x7f05008f;
        public static final int g_shadow=0x7f050090;
        public static final int g_shadow2=0x7f050091;
        public static final int g_silver=0x7f050092;
        public static final int g_silver0=0x7f050093;
        public static final int g_silver2=0x7f050094;
        public static final int g_t1_color=0x7f050095;
        public static final int g_t2_color=0x7f050096;
        public static final int g_t3_color=0x7f050097;
        public static final int g_t4_color=0x7f050098;
        public static final int g_t5_color=0x7f050099;
        public static final int g_white=0x7f05009a;
        public static final int g_white_transparent=0x7f05009b;
        public static final int g_yellow=0x7f05009c;
        public static final int g_yellow2=0x7f05009d;
        public static final int purple_200=0x7f05027c;
        public static final int purple_500=0x7f05027d;
        public static final int purple_700=0x7f05027e;
        public static final int teal_200=0x7f05028c;
        public static final int teal_700=0x7f05028d;
        public static final int white=0x7f050293;
    }

    public static final class drawable {

        public static final int appicon05232=0x7f070057;
        public static final int appicon0523back=0x7f070058;
        public static final int back1=0x7f07005b;
        public static final int back10=0x7f07005c;
        public static final int back2=0x7f07005d;
        public static final int back3=0x7f07005e;
        public static final int back4=0x7f07005f;
        public static final int back5=0x7f070060;
        public static final int back6=0x7f070061;
        public static final int back7=0x7f070062;
        public static final int back8=0x7f070063;
        public static final int back9=0x7f070064;
        public static final int bt_ga1=0x7f070065;
        public static final int bt_ga2=0x7f070066;
        public static final int bt_ga3=0x7f070067;
        public static final int bt_ga4=0x7f070068;
        public static final int ch1=0x7f070071;
        public static final int ch2=0x7f070072;
        public static final int ch3=0x7f070073;
        public static final int ch4=0x7f070074;
        public static final int ch5=0x7f070075;
        public static final int ch6=0x7f070076;
        public static final int circle_state_gray=0x7f070077;
        public static final int circle_state_purple=0x7f070078;
        public static final int empty_slot_a=0x7f070091;
        public static final int empty_slot_b=0x7f070092;
        public static final int etc1=0x7f070093;
        public static final int etc2=0x7f070094;
        public static final int ga1_1=0x7f070095;
        public static final int ga1_2=0x7f070096;
        public static final int ga1_3=0x7f070097;
        public static final int ga1_4=0x7f070098;
        public static final int ga1_5=0x7f070099;
        public static final int ga1_6=0x7f07009a;
        public static final int ga2_1=0x7f07009b;
        public static final int ga2_2=0x7f07009c;
        public static final int ga2_3=0x7f07009d;
        public static final int ga2_4=0x7f07009e;
        public static final int ga2_5=0x7f07009f;
        public static final int ga2_6=0x7f0700a0;
        public static final int ga3_1=0x7f0700a1;
        public static final int ga3_2=0x7f0700a2;
        public static final int ga3_3=0x7f0700a3;
        public static final int ga3_4=0x7f0700a4;
        public static final int ga3_5=0x7f0700a5;
        public static final int ga3_6=0x7f0700a6;
        public static final int ga4_1=0x7f0700a7;
        public static final int ga4_2=0x7f0700a8;
        public static final int ga4_3=0x7f0700a9;
        public static final int ga4_4=0x7f0700aa;
        public static final int ga4_5=0x7f0700ab;
        public static final int ga4_6=0x7f0700ac;
        public static final int game_inven_slot=0x7f0700ad;
        public static final int h_bb=0x7f0700b0;
        public static final int h_bb_f=0x7f0700b1;
        public static final int h_bb_i=0x7f0700b2;
        public static final int h_br=0x7f0700b3;
        public static final int h_br_f=0x7f0700b4;
        public static final int h_br_i=0x7f0700b5;
        public static final int h_bw=0x7f0700b6;
        public static final int h_bw_f=0x7f0700b7;
        public static final int h_bw_i=0x7f0700b8;
        public static final int h_dk=0x7f0700b9;
        public static final int h_dk_f=0x7f0700ba;
        public static final int h_dk_i=0x7f0700bb;
        public static final int h_gm=0x7f0700bc;
        public static final int h_gm2=0x7f0700bd;
        public static final int h_gm_f=0x7f0700be;
        public static final int h_gm_i=0x7f0700bf;
        public static final int h_gy=0x7f0700c0;
        public static final int h_gy2=0x7f0700c1;
        public static final int h_gy_f=0x7f0700c2;
        public static final int h_gy_i=0x7f0700c3;
        public static final int h_ks=0x7f0700c4;
        public static final int h_ks_f=0x7f0700c5;
        public static final int h_ks_i=0x7f0700c6;
        public static final int h_la=0x7f0700c7;
        public static final int h_la_f=0x7f0700c8;
        public static final int h_la_i=0x7f0700c9;
        public static final int h_ne=0x7f0700ca;
        public static final int h_ne_f=0x7f0700cb;
        public static final int h_ne_i=0x7f0700cc;
        public static final int h_nobody=0x7f0700cd;
        public static final int h_rn=0x7f0700ce;
        public static final int h_rn_f=0x7f0700cf;
        public static final int h_rn_i=0x7f0700d0;
        public static final int h_sm=0x7f0700d1;
        public static final int h_sm_f=0x7f0700d2;
        public static final int h_sm_i=0x7f0700d3;
        public static final int h_sp=0x7f0700d4;
        public static final int h_sp_f=0x7f0700d5;
        public static final int h_sp_i=0x7f0700d6;
        public static final int h_tk=0x7f0700d7;
        public static final int h_tk_f=0x7f0700d8;
        public static final int h_tk_i=0x7f0700d9;
        public static final int h_tp=0x7f0700da;
        public static final int h_tp_f=0x7f0700db;
        public static final int h_tp_gray=0x7f0700dc;
        public static final int h_tp_i=0x7f0700dd;
        public static final int h_we=0x7f0700de;
        public static final int h_we_f=0x7f0700df;
        public static final int h_we_i=0x7f0700e0;
        public static final int ic_launcher_background=0x7f0700e3;
        public static final int inapp_bosuk_1=0x7f0700eb;
        public static final int inapp_bosuk_2=0x7f0700ec;
        public static final int inapp_bosuk_3=0x7f0700ed;
        public static final int inapp_bosuk_4=0x7f0700ee;
        public static final int inapp_gold_1=0x7f0700ef;
        public static final int inapp_gold_2=0x7f0700f0;
        public static final int inapp_gold_3=0x7f0700f1;
        public static final int inapp_gold_4=0x7f0700f2;
        public static final int loading=0x7f0700f3;
        public static final int logo2=0x7f0700f4;
        public static final int main_bt_icon_1vs1=0x7f0700fd;
        public static final int main_bt_icon_campaign1=0x7f0700fe;
        public static final int main_bt_icon_campaign2=0x7f0700ff;
        public static final int main_bt_icon_heroselect=0x7f070100;
        public static final int main_bt_orange=0x7f070101;
        public static final int main_bt_orange_disable=0x7f070102;
        public static final int main_bt_purple=0x7f070103;
        public static final int main_bt_red=0x7f070104;
        public static final int main_co_11_bt=0x7f070105;
        public static final int main_co_22_bt=0x7f070106;
        public static final int main_co_op_bt=0x7f070107;
        public static final int main_co_random_bt=0x7f070108;
        public static final int main_nobody2=0x7f070109;
        public static final int main_nobody2_bb=0x7f07010a;
        public static final int main_nobody2_br=0x7f07010b;
        public static final int main_nobody2_bw=0x7f07010c;
        public static final int main_nobody2_dk=0x7f07010d;
        public static final int main_nobody2_gm=0x7f07010e;
        public static final int main_nobody2_gy=0x7f07010f;
        public static final int main_nobody2_ks=0x7f070110;
        public static final int main_nobody2_la=0x7f070111;
        public static final int main_nobody2_ne=0x7f070112;
        public static final int main_nobody2_rn=0x7f070113;
        public static final int main_nobody2_sm=0x7f070114;
        public static final int main_nobody2_sp=0x7f070115;
        public static final int main_nobody2_tk=0x7f070116;
        public static final int main_nobody2_tp=0x7f070117;
        public static final int main_nobody2_we=0x7f070118;
        public static final int pan_footer_center=0x7f07013a;
        public static final int pan_footer_left=0x7f07013b;
        public static final int pan_footer_right=0x7f07013c;
        public static final int pan_footer_shape1=0x7f07013d;
        public static final int pan_header_center=0x7f07013e;
        public static final int pan_header_left=0x7f07013f;
        public static final int pan_header_right=0x7f070140;
        public static final int pan_header_shape1=0x7f070141;
        public static final int pan_left_bottom=0x7f070142;
        public static final int pan_left_center=0x7f070143;
        public static final int pan_left_shape1=0x7f070144;
        public static final int pan_left_top=0x7f070145;
        public static final int pan_right_bottom=0x7f070146;
        public static final int pan_right_center=0x7f070147;
        public static final int pan_right_shape1=0x7f070148;
        public static final int pan_right_top=0x7f070149;
        public static final int pt1=0x7f07014a;
        public static final int pt2=0x7f07014b;
        public static final int rect2_dark=0x7f07014c;
        public static final int rect2_gray=0x7f07014d;
        public static final int rect_dk1=0x7f07014e;
        public static final int rect_dk2=0x7f07014f;
        public static final int rect_dk3=0x7f070150;
        public static final int rect_gradient_dg3_dg=0x7f070151;
        public static final int rect_gray=0x7f070152;
        public static final int rect_gray2=0x7f070153;
        public static final int rect_gray3=0x7f070154;
        public static final int rect_line_highlight=0x7f070155;
        public static final int rect_line_highlight2=0x7f070156;
        public static final int rect_line_highlight3=0x7f070157;
        public static final int rect_line_highlight4=0x7f070158;
        public static final int rect_purple=0x7f070159;
        public static final int rect_purple2=0x7f07015a;
        public static final int rect_purple3=0x7f07015b;
        public static final int rect_white=0x7f07015c;
        public static final int rect_yellow=0x7f07015d;
        public static final int rect_yellow_purple=0x7f07015e;
        public static final int rounded_bottom_up_rect=0x7f07015f;
        public static final int rounded_close_bt=0x7f070160;
        public static final int rounded_rect_border=0x7f070161;
        public static final int rounded_rect_dark=0x7f070162;
        public static final int rounded_rect_dark3=0x7f070163;
        public static final int rounded_rect_dark4=0x7f070164;
        public static final int rounded_rect_dark5=0x7f070165;
        public static final int rounded_rect_dark_transparent=0x7f070166;
        public static final int rounded_rect_gray=0x7f070167;
        public static final int rounded_rect_gray3=0x7f070168;
        public static final int rounded_rect_gray3_1=0x7f070169;
        public static final int rounded_rect_gray3_2=0x7f07016a;
        public static final int rounded_rect_gray3_3=0x7f07016b;
        public static final int rounded_rect_gray_b_yellow=0x7f07016c;
        public static final int rounded_rect_gray_big=0x7f07016d;
        public static final int rounded_rect_light=0x7f07016e;
        public static final int rounded_rect_light2=0x7f07016f;
        public static final int rounded_rect_light_border=0x7f070170;
        public static final int rounded_rect_light_border_bt=0x7f070171;
        public static final int rounded_rect_light_border_bt2=0x7f070172;
        public static final int rounded_rect_light_border_selectable=0x7f070173;
        public static final int rounded_rect_light_border_t1=0x7f070174;
        public static final int rounded_rect_light_border_t2=0x7f070175;
        public static final int rounded_rect_light_border_t3=0x7f070176;
        public static final int rounded_rect_light_border_t4=0x7f070177;
        public static final int rounded_rect_light_border_t5=0x7f070178;
        public static final int rounded_rect_light_orange=0x7f070179;
        public static final int rounded_rect_light_orange4=0x7f07017a;
        public static final int rounded_rect_light_purple=0x7f07017b;
        public static final int rounded_rect_light_purple2=0x7f07017c;
        public static final int rounded_rect_light_red=0x7f07017d;
        public static final int rounded_rect_only=0x7f07017e;
        public static final int rounded_rect_orange=0x7f07017f;
        public static final int rounded_rect_purple=0x7f070180;
        public static final int rounded_rect_purple_border=0x7f070181;
        public static final int rounded_rect_purple_border2=0x7f070182;
        public static final int rounded_rect_purple_sel=0x7f070183;
        public static final int rounded_rect_red=0x7f070184;
        public static final int rounded_rect_yellow_border=0x7f070185;
        public static final int sk_bb1=0x7f070186;
        public static final int sk_bb2=0x7f070187;
        public static final int sk_bb3=0x7f070188;
        public static final int sk_br1=0x7f070189;
        public static final int sk_br2=0x7f07018a;
        public static final int sk_br3=0x7f07018b;
        public static final int sk_bw1=0x7f07018c;
        public static final int sk_bw2=0x7f07018d;
        public static final int sk_bw3=0x7f07018e;
        public static final int sk_dk1=0x7f07018f;
        public static final int sk_dk2=0x7f070190;
        public static final int sk_dk3=0x7f070191;
        public static final int sk_gm1=0x7f070192;
        public static final int sk_gm2=0x7f070193;
        public static final int sk_gm3=0x7f070194;
        public static final int sk_gy1=0x7f070195;
        public static final int sk_gy2=0x7f070196;
        public static final int sk_gy3=0x7f070197;
        public static final int sk_ks1=0x7f070198;
        public static final int sk_ks2=0x7f070199;
        public static final int sk_ks3=0x7f07019a;
        public static final int sk_la1=0x7f07019b;
        public static final int sk_la2=0x7f07019c;
        public static final int sk_la3=0x7f07019d;
        public static final int sk_ne1=0x7f07019e;
        public static final int sk_ne2=0x7f07019f;
        public static final int sk_ne3=0x7f0701a0;
        public static final int sk_rn1=0x7f0701a1;
        public static final int sk_rn2=0x7f0701a2;
        public static final int sk_rn3=0x7f0701a3;
        public static final int sk_sm1=0x7f0701a4;
        public static final int sk_sm2=0x7f0701a5;
        public static final int sk_sm3=0x7f0701a6;
        public static final int sk_sp1=0x7f0701a7;
        public static final int sk_sp2=0x7f0701a8;
        public static final int sk_sp3=0x7f0701a9;
        public static final int sk_tk1=0x7f0701aa;
        public static final int sk_tk2=0x7f0701ab;
        public static final int sk_tk3=0x7f0701ac;
        public static final int sk_tp1=0x7f0701ad;
        public static final int sk_tp2=0x7f0701ae;
        public static final int sk_tp3=0x7f0701af;
        public static final int sk_we1=0x7f0701b0;
        public static final int sk_we2=0x7f0701b1;
        public static final int sk_we3=0x7f0701b2;
        public static final int sks=0x7f0701b3;
        public static final int sol100=0x7f0701b4;
        public static final int sol100f=0x7f0701b5;
        public static final int sol101f=0x7f0701b6;
        public static final int sol150=0x7f0701b7;
        public static final int sol150f=0x7f0701b8;
        public static final int sol151f=0x7f0701b9;
        public static final int sol152=0x7f0701ba;
        public static final int sol152f=0x7f0701bb;
        public static final int sol153f=0x7f0701bc;
        public static final int sol154=0x7f0701bd;
        public static final int sol154f=0x7f0701be;
        public static final int sol155f=0x7f0701bf;
        public static final int sol156=0x7f0701c0;
        public static final int sol156f=0x7f0701c1;
        public static final int sol157f=0x7f0701c2;
        public static final int sol158=0x7f0701c3;
        public static final int sol158f=0x7f0701c4;
        public static final int sol159f=0x7f0701c5;
        public static final int sol160=0x7f0701c6;
        public static final int sol160f=0x7f0701c7;
        public static final int sol162=0x7f0701c8;
        public static final int sol162f=0x7f0701c9;
        public static final int sol163f=0x7f0701ca;
        public static final int sol165f=0x7f0701cb;
        public static final int sol170=0x7f0701cc;
        public static final int sol172=0x7f0701cd;
        public static final int sol200=0x7f0701ce;
        public static final int sol200f=0x7f0701cf;
        public static final int sol201f=0x7f0701d0;
        public static final int sol202=0x7f0701d1;
        public static final int sol202f=0x7f0701d2;
        public static final int sol203f=0x7f0701d3;
        public static final int sol204=0x7f0701d4;
        public static final int sol204f=0x7f0701d5;
        public static final int sol205f=0x7f0701d6;
        public static final int sol206=0x7f0701d7;
        public static final int sol206f=0x7f0701d8;
        public static final int sol207f=0x7f0701d9;
        public static final int sol208=0x7f0701da;
        public static final int sol208f=0x7f0701db;
        public static final int sol209f=0x7f0701dc;
        public static final int sol210=0x7f0701dd;
        public static final int sol210f=0x7f0701de;
        public static final int sol211f=0x7f0701df;
        public static final int sol212=0x7f0701e0;
        public static final int sol212f=0x7f0701e1;
        public static final int sol213=0x7f0701e2;
        public static final int sol213f=0x7f0701e3;
        public static final int sol214=0x7f0701e4;
        public static final int sol214f=0x7f0701e5;
        public static final int sol215=0x7f0701e6;
        public static final int sol215f=0x7f0701e7;
        public static final int sol250=0x7f0701e8;
        public static final int sol250f=0x7f0701e9;
        public static final int sol251f=0x7f0701ea;
        public static final int sol252=0x7f0701eb;
        public static final int sol252f=0x7f0701ec;
        public static final int sol253f=0x7f0701ed;
        public static final int sol254=0x7f0701ee;
        public static final int sol254f=0x7f0701ef;
        public static final int sol255f=0x7f0701f0;
        public static final int sol256=0x7f0701f1;
        public static final int sol256f=0x7f0701f2;
        public static final int sol258=0x7f0701f3;
        public static final int sol260=0x7f0701f4;
        public static final int sol260f=0x7f0701f5;
        public static final int sol260f_3=0x7f0701f6;
        public static final int sol261f=0x7f0701f7;
        public static final int sol262=0x7f0701f8;
        public static final int sol262f=0x7f0701f9;
        public static final int sol300=0x7f0701fa;
        public static final int sol300f=0x7f0701fb;
        public static final int sol301f=0x7f0701fc;
        public static final int sol302=0x7f0701fd;
        public static final int sol302f=0x7f0701fe;
        public static final int sol303f=0x7f0701ff;
        public static final int sol304=0x7f070200;
        public static final int sol304f=0x7f070201;
        public static final int sol306=0x7f070202;
        public static final int sol306f=0x7f070203;
        public static final int sol307f=0x7f070204;
        public static final int sol308=0x7f070205;
        public static final int sol310=0x7f070206;
        public static final int sol310f=0x7f070207;
        public static final int sol312=0x7f070208;
        public static final int sol312f=0x7f070209;
        public static final int sol314=0x7f07020a;
        public static final int sol314f=0x7f07020b;
        public static final int sol316=0x7f07020c;
        public static final int sol316f=0x7f07020d;
        public static final int sol350=0x7f07020e;
        public static final int sol350f=0x7f07020f;
        public static final int sol351f=0x7f070210;
        public static final int sol352=0x7f070211;
        public static final int sol352f=0x7f070212;
        public static final int sol353f=0x7f070213;
        public static final int sol354=0x7f070214;
        public static final int sol354f=0x7f070215;
        public static final int sol355f=0x7f070216;
        public static final int sol356=0x7f070217;
        public static final int sol356f=0x7f070218;
        public static final int sol357f=0x7f070219;
        public static final int sol358f=0x7f07021a;
        public static final int sol359=0x7f07021b;
        public static final int sol360f=0x7f07021c;
        public static final int sol361f=0x7f07021d;
        public static final int sol363=0x7f07021e;
        public static final int sol363f=0x7f07021f;
        public static final int sol370=0x7f070220;
        public static final int sol370f=0x7f070221;
        public static final int sol371f=0x7f070222;
        public static final int sol372=0x7f070223;
        public static final int sol372f=0x7f070224;
        public static final int sol374f=0x7f070225;
        public static final int sol400=0x7f070226;
        public static final int sol400f=0x7f070227;
        public static final int sol401f=0x7f070228;
        public static final int sol402=0x7f070229;
        public static final int sol402f=0x7f07022a;
        public static final int sol403f=0x7f07022b;
        public static final int sol404=0x7f07022c;
        public static final int sol404f=0x7f07022d;
        public static final int sol405f=0x7f07022e;
        public static final int sol406=0x7f07022f;
        public static final int sol406f=0x7f070230;
        public static final int st1_1=0x7f070231;
        public static final int st1_2=0x7f070232;
        public static final int st1_3=0x7f070233;
        public static final int st1_4=0x7f070234;
        public static final int st2_1=0x7f070235;
        public static final int st2_2=0x7f070236;
        public static final int st2_3=0x7f070237;
        public static final int st2_4=0x7f070238;
        public static final int st3_1=0x7f070239;
        public static final int st3_2=0x7f07023a;
        public static final int st3_3=0x7f07023b;
        public static final int st3_4=0x7f07023c;
        public static final int st4_1=0x7f07023d;
        public static final int st4_2=0x7f07023e;
        public static final int st4_3=0x7f07023f;
        public static final int st4_4=0x7f070240;
        public static final int st5_1=0x7f070241;
        public static final int st5_2=0x7f070242;
        public static final int st5_3=0x7f070243;
        public static final int st5_4=0x7f070244;
        public static final int st6_1=0x7f070245;
    }

    // Resource index: nested constant holders for view ids, layouts, mipmaps and raw resources.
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
