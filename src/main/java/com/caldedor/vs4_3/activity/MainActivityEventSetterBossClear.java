/*
 * Counts boss-clear medals from the boss-clear record that LocalDataManager stores as a JSON array
 * string, and shows those counts in the main screen's boss-clear popup, its list and the hero
 * medal counters. In the record, the outer array is indexed by boss face type minus one and each
 * inner array holds one value per boss slot; any positive value counts as a clear and a higher
 * value as a perfect. The popup, the adapter and the counters read GlobalValues.selected_hero, and
 * several of them use the static mainActivity, so set must run first. sendBossClear writes the
 * local record before sending the same result to the server.
 */
package com.caldedor.vs4_3.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.MetaInfoManager;
import com.caldedor.vs4_3.data.StageDataManager;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectFactory;
import com.caldedor.vs4_3.network.GameClient;
import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.sound.SoundManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivityEventSetterBossClear {
    /**
     * Shared by the popup code and BossClearAdapter for storage reads, resources and colors; it
     * stays null until set is called.
     */
    public static MainActivity mainActivity ;
    public static void set(MainActivity context) {
        mainActivity = context ;
    }

    /**
     * Clear medals needed for the clear reward; it is also the full scale of the clear progress
     * bar and the number of outer arrays that getBossClearMedal scans.
     */
    public static final int MEDAL_REWARD_CNT = 15 ;
    /**
     * Perfect medals needed for the perfect reward, and the full scale of the perfect progress
     * bar.
     */
    public static final int P_MEDAL_REWARD_CNT = 20 ;

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                                  MEDAL                                                                        //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static int getBossClearMedal(String bossClear_str, int medal_type,int chapter_index_filter) {
        // Sums medals over the outer arrays of a record string passed in by the caller: medal_type
        // 0 counts every positive value and 1 counts only values equal to 2, while any other type
        // counts nothing.
        JSONArray bossClear_j ;
        int cnt = 0 ;
        try {
            bossClear_j = new JSONArray(bossClear_str) ;
            // A filter of -1 scans outer indexes 0 to 14; any other filter keeps only index
            // filter-1, so a filter of 3 reads only index 2.
            for( int i=0 ; i<MEDAL_REWARD_CNT ; i++ ) {
                if( chapter_index_filter != -1 ) {
                    if( i != (chapter_index_filter-1) ) continue ;
                }
                JSONArray j = bossClear_j.getJSONArray(i) ;
                for( int ii=0 ; ii<j.length() ; ii++ ) {
                    int v = j.getInt(ii) ;
                    if( v > 0 && medal_type == 0 ) {
                        cnt++ ;
                    } else if( v == 2 && medal_type == 1 ) {
                        cnt++ ;
                    }
                }
            }
        } catch( Exception e ) {
            // A parse error or a missing index ends the scan but keeps the count so far; with only
            // 10 outer arrays and filter -1, index 10 throws and the first 10 arrays' total is
            // returned.
            e.printStackTrace();
        }
        return cnt ;
    }

    /**
     * Returns the stored value for one boss slot of one boss face type, and 0 on any failure,
     * which callers treat as not cleared. Passing an already parsed array lets the adapter skip a
     * storage read and parse for every cell; null makes it load the record itself.
     */
    static int getBossClearType( Context context, int boss_face_type, int index, JSONArray bossclear_jarr ) {
        if( bossclear_jarr != null ) {
            try {
                JSONArray bossclear_jarr_boss = bossclear_jarr.getJSONArray(boss_face_type - 1);
                return bossclear_jarr_boss.getInt(index);
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }
        else {
            String bossClear_str = LocalDataManager.getBossClear(context);
            try {
                JSONArray bossClear = new JSONArray(bossClear_str);
                bossClear = bossClear.getJSONArray(boss_face_type - 1);
                return bossClear.getInt(index) ;
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }
        return 0 ;
    }

    /**
     * Counts the slots with a positive value for this boss face type; a bad record or a missing
     * entry gives 0 or the partial count.
     */
    static int getBossClearMedalCnt( Context context, int boss_face_type ) {
        String bossClear_str = LocalDataManager.getBossClear(context) ;
        int cnt = 0 ;
        try {
            JSONArray bossClear = new JSONArray(bossClear_str);
            bossClear = bossClear.getJSONArray(boss_face_type - 1);
            for( int i=0 ; i<bossClear.length() ; i++ ) {
                int medal = bossClear.getInt(i) ;
                if( medal > 0 ) cnt++ ;
            }
        } catch( Exception e ) {
            e.printStackTrace();
        }
        return cnt ;
    }

    /**
     * Same scan as getBossClearMedalCnt, but only values above 1 count as perfect medals.
     */
    static int getBossClearPerfectMedalCnt( Context context, int boss_face_type ) {
        String bossClear_str = LocalDataManager.getBossClear(context) ;
        int cnt = 0 ;
        try {
            JSONArray bossClear = new JSONArray(bossClear_str);
            bossClear = bossClear.getJSONArray(boss_face_type - 1);
            for( int i=0 ; i<bossClear.length() ; i++ ) {
                int medal = bossClear.getInt(i) ;
                if( medal > 1 ) cnt++ ;
            }
        } catch( Exception e ) {
            e.printStackTrace();
        }
        return cnt ;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                                  BOSS CLEAR / PERFECT                                                    //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    static void showBossClearPopup( Context context ) {
        // The popup views are looked up through MainActivityEventSetterProfile, so that lookup
        // must already be able to reach the main layout.
        final View popup = MainActivityEventSetterProfile.findViewById(R.id.main_bossclear_popup) ;
        popup.setVisibility(View.VISIBLE) ;
        GObject hero = ObjectFactory.makeObjForUI(GlobalValues.selected_hero) ;

        ImageView face = (ImageView)popup.findViewById(R.id.main_bossclear_popup_face) ;

        TextView title = (TextView)popup.findViewById(R.id.main_bossclear_popup_title) ;
        // Title is the hero's name string followed by the boss-clear label, both looked up from
        // the selected hero's type.
        title.setText(context.getString(MetaInfoManager.getStringRid(1,hero.type))+" "+context.getString(R.string.bt_boss_clear));

        face.setImageResource(MetaInfoManager.getRid(3,hero.type));

        // Tapping the backdrop outside the body closes the popup.
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideBossClearPopup();
            }
        });

        View popup_body = (View)MainActivityEventSetterProfile.findViewById(R.id.main_bossclear_popup_body) ;
        // The empty listener makes the body clickable, so it consumes taps inside it and they do
        // not reach the backdrop listener that would close the popup.
        popup_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        View popup_close = (View)MainActivityEventSetterProfile.findViewById(R.id.main_bossclear_popup_close) ;
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideBossClearPopup();
            }
        });

        ListView listview = (ListView)MainActivityEventSetterProfile.findViewById(R.id.main_bossclear_popup_list) ;
        // A new adapter is made each time the popup opens, so the list re-reads the stored record
        // and reflects the latest clears.
        listview.setAdapter(new BossClearAdapter(context)) ;

        TextView bossclear_progress_val_tv = (TextView)popup.findViewById(R.id.bossclear_progress_val) ;
        TextView bossclear_p_progress_val_tv = (TextView)popup.findViewById(R.id.bossclear_p_progress_val) ;
        View bossclear_progress_bar = popup.findViewById(R.id.bossclear_progress_bar) ;
        View bossclear_p_progress_bar = popup.findViewById(R.id.bossclear_p_progress_bar) ;
        View bossclear_reward_eat_line = popup.findViewById(R.id.bossclear_reward_eat_line) ;
        View bossclear_p_reward_eat_line = popup.findViewById(R.id.bossclear_p_reward_eat_line) ;
        View bossclear_popup_reward_check = popup.findViewById(R.id.bossclear_popup_reward_check) ;
        View bossclear_p_popup_reward_check = popup.findViewById(R.id.bossclear_p_popup_reward_check) ;

        // Counts come from storage for the selected hero, read through mainActivity rather than
        // the context argument.
        int clear_cnt = getBossClearMedalCnt(mainActivity, GlobalValues.selected_hero) ;
        int perfect_cnt = getBossClearPerfectMedalCnt(mainActivity, GlobalValues.selected_hero) ;
        bossclear_progress_val_tv.setText(clear_cnt+"") ;
        bossclear_p_progress_val_tv.setText(perfect_cnt+"") ;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)bossclear_progress_bar.getLayoutParams() ;
        float density = context.getResources().getDisplayMetrics().density;
        // Both bars share an 80dp full width, scaled by the counts. At density 2 with 6 clears:
        // 80*2*6/15 = 64px. The count is clamped first, so the bar never grows past 160px at that
        // density.
        int w = 80 ;
        int val = clear_cnt ;
        if( val > MEDAL_REWARD_CNT ) val = MEDAL_REWARD_CNT ;
        lp.width = (int)(w*density * val / MEDAL_REWARD_CNT) ;
        bossclear_progress_bar.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams)bossclear_p_progress_bar.getLayoutParams() ;

        val = perfect_cnt ;
        if( val > P_MEDAL_REWARD_CNT ) val = P_MEDAL_REWARD_CNT ;
        // Perfect bar on a 20 scale: 10 perfects at density 2 give 80*2*10/20 = 80px.
        lp.width = (int)(w*density * val / P_MEDAL_REWARD_CNT) ;
        bossclear_p_progress_bar.setLayoutParams(lp);

        // Reaching the threshold shows the reward line and check mark. When they are hidden, the
        // line is GONE but the check is INVISIBLE, so the check keeps its layout space.
        if( clear_cnt >= MEDAL_REWARD_CNT ) {
            bossclear_reward_eat_line.setVisibility(View.VISIBLE);
            bossclear_popup_reward_check.setVisibility(View.VISIBLE);
        } else {
            bossclear_reward_eat_line.setVisibility(View.GONE);
            bossclear_popup_reward_check.setVisibility(View.INVISIBLE);
        }
        if( perfect_cnt >= P_MEDAL_REWARD_CNT ) {
            bossclear_p_reward_eat_line.setVisibility(View.VISIBLE);
            bossclear_p_popup_reward_check.setVisibility(View.VISIBLE);
        } else {
            bossclear_p_reward_eat_line.setVisibility(View.GONE);
            bossclear_p_popup_reward_check.setVisibility(View.INVISIBLE);
        }
    }
    static void hideBossClearPopup() {
        MainActivityEventSetterProfile.findViewById(R.id.main_bossclear_popup).setVisibility(View.GONE);
    }

    /**
     * Lays out 24 boss slots as 6 rows of 4 cells; cell i of row p is slot p*4+i.
     */
    static class BossClearAdapter extends BaseAdapter {
        Context context ;
        final int[] item_rids = new int[]{R.id.row_item1,R.id.row_item2,R.id.row_item3,R.id.row_item4} ;
        /**
         * Parsed once per adapter. If parsing fails it stays null, and getBossClearType then reads
         * storage again for every cell.
         */
        JSONArray parsed_data ;

        public BossClearAdapter(Context context) {
            this.context = context ;
            String boss_clear_data_set = LocalDataManager.getBossClear(this.context) ;
            try {
                parsed_data = new JSONArray(boss_clear_data_set) ;
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            // Always 6 rows.
            return (int) Math.ceil(6d);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Row views are recycled, so each cell's image, color filter and visibilities are set
            // again on every call to avoid showing another row's state.
            if( convertView == null ) {
                convertView = inflater.inflate(R.layout.main_bossclear_popup_list_row, parent, false);
            }

            for( int i=0 ; i<item_rids.length ; i++ ) {
                int nth_item = position*4 + i ;

                View item = convertView.findViewById(item_rids[i]) ;
                ImageView face_iv = (ImageView)item.findViewById(R.id.row_boss_face) ;
                ImageView face_x_iv = (ImageView)item.findViewById(R.id.row_boss_face_x) ;
                ImageView bossclear_iv = (ImageView)item.findViewById(R.id.row_medal) ;
                ImageView bossclear_p_iv = (ImageView)item.findViewById(R.id.row_medal_p) ;

                int[][] boss_faces = StageDataManager.chapter_boss_face ;
                // Slots go through the face table in groups of 6: slot%6 picks the outer index and
                // slot/6 picks the entry, so slot 13 shows chapter_boss_face[1][2]. Because rows
                // hold 4 cells, a group wraps across rows.
                int[] boss_face = boss_faces[nth_item%6] ;
                int faceRid = boss_face[nth_item/6] ;
                face_iv.setImageResource(faceRid);

                boolean unlocked = true ;
                // The first 6 slots are always unlocked. Slot 13 checks chapter 1, stage 1,
                // because 13/6 - 1 = 1 and 13%6 = 1, so each later boss depends on progress in the
                // group before it.
                if( nth_item >= 6 ) {
                    int chapter = (nth_item / 6) - 1;
                    int stage = nth_item % 6;
                    int maxStageClear = LocalDataManager.getMaxClearStageOfChapter(chapter,stage,mainActivity) ;

                    // Unlocked once the highest cleared stage is 9 or more, or 4 or more when
                    // chapter is 0.
                    if( maxStageClear >= 9 || (chapter == 0 && maxStageClear >= 4) ) {
                        unlocked = true ;
                    }
                    else { unlocked = false ; }
                }

                // locked bosses are shown as a black silhouette
                if( unlocked == true ) {
                    // An identity matrix leaves colors unchanged and replaces the black filter
                    // that a recycled cell may still carry.
                    ColorMatrix matrix = new ColorMatrix();

                    face_iv.setColorFilter(new ColorMatrixColorFilter(matrix));
                }
                else {
                    face_iv.setColorFilter(mainActivity.getResources().getColor(R.color.black)) ;
                }

                // Slot value 1 shows the clear medal and the face mark, 2 also shows the perfect
                // medal, and any other value, including the 0 returned on failure, hides all
                // three.
                int clear_type = getBossClearType(mainActivity,GlobalValues.selected_hero,nth_item,parsed_data) ;
                if( clear_type == 1 ) {
                    bossclear_iv.setVisibility(View.VISIBLE);
                    bossclear_p_iv.setVisibility(View.GONE);
                    face_x_iv.setVisibility(View.VISIBLE);
                }
                else if( clear_type == 2 ) {
                    bossclear_iv.setVisibility(View.VISIBLE);
                    bossclear_p_iv.setVisibility(View.VISIBLE);
                    face_x_iv.setVisibility(View.VISIBLE);
                }
                else {
                    bossclear_iv.setVisibility(View.GONE);
                    bossclear_p_iv.setVisibility(View.GONE);
                    face_x_iv.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

    /**
     * The chapter is increased by one before both writes. The local write takes boss_face_type as
     * is, while the server call gets boss_face_type-1. Both callbacks are empty, so a failed send
     * leaves only the local record updated.
     */
    public static void sendBossClear(Context context, int boss_face_type, int boss_clear_val, int chapter ) {
        chapter++ ;
        LocalDataManager.setBossClear(boss_face_type,boss_clear_val,chapter,context) ;
        GameClient.set_boss_clear(boss_face_type-1,boss_clear_val,chapter, new RestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
            }

            @Override
            public void onFail(String cause) {
            }
        },context);
    }

    /**
     * hero_medal2_val shows the clear count and hero_medal1_val shows the perfect count for the
     * selected hero, both read fresh from storage.
     */
    public static void updateMainMedalUI( Activity context ) {
        TextView medal_tv = (TextView)context.findViewById(R.id.hero_medal2_val) ;
        medal_tv.setText(getBossClearMedalCnt(context, GlobalValues.selected_hero)+"");
        medal_tv = (TextView)context.findViewById(R.id.hero_medal1_val) ;
        medal_tv.setText(getBossClearPerfectMedalCnt(context, GlobalValues.selected_hero)+"");
    }
}
