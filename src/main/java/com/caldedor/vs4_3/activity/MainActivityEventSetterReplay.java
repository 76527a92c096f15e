/*
 * Runs the main screen's replay browser, replay detail view, replay playback setup and help popup,
 * using only static methods and static fields tied to the main activity's views. The replay button
 * opens a tabbed list. Its rows come from a delayed server request and are stored in the shared
 * replay_list. Tapping a row fills a detail popup from that record, where the title can be edited
 * and playback started. Starting playback stores the record in GlobalValues and launches
 * GameActivity. The public init methods and deployAction then read that stored record: the init
 * methods seed RandomMaker and restore the stage selection, and deployAction feeds recorded
 * actions to the renderer by progress.
 */
package com.caldedor.vs4_3.activity;

import static com.caldedor.vs4_3.activity.MainActivityEventSetterProfile.findViewById;
import static com.caldedor.vs4_3.activity.MainActivityEventSetterProfile.hideKeyboard;
import static com.caldedor.vs4_3.activity.MainActivityEventSetterProfile.mainActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItem;
import com.caldedor.vs4_3.data.InvenItemManager;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.MarkManager;
import com.caldedor.vs4_3.data.MetaInfoManager;
import com.caldedor.vs4_3.data.StageDataManager;
import com.caldedor.vs4_3.game.AiController;
import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.network.GameClient;
import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.RandomMaker;
import com.caldedor.vs4_3.utils.WordFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state and static methods, and nothing shown here creates an instance. Every
 * popup therefore shares one replay list, one selected tab and one playback cursor.
 */
public class MainActivityEventSetterReplay {
    /**
     * Attaches listeners to the two main-screen buttons. The context captured here is handed to
     * the list adapter each time the replay popup opens.
     */
    public static void set(final Context context){
        findViewById(R.id.bt_replay).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each button handler plays the button sound before acting.
                SoundManager.soundBt();
                showReplayPopup(context);
            }
        });

        findViewById(R.id.bt_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                showHelpPopup(context);
            }
        });
    }

    /**
     * Binds rows to the static replay_list, which getCount and getView read on every call. The
     * list is refreshed by replacing that field and calling notifyDataSetChanged.
     */
    static class ReplayListAdapter extends BaseAdapter {
        Context context;
        public ReplayListAdapter(Context context){
            this.context = context;
        }
        @Override
        public int getCount() {
            // Falls back to zero rows if reading the length throws.
            try {
                return replay_list.length();
            }catch (Exception e){
                e.printStackTrace();
            }
            return 0;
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
        public View getView(final int position, View view, ViewGroup parent) {
            // Rows are recycled, so the code below sets visibility and line count in both branches
            // of each choice. Skipping one would carry a previous row's state into this row.
            if (view == null) {
                final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.main_replay_popup_list_row, parent, false);
            }

            final TextView item_title = view.findViewById(R.id.item_title);
            final TextView item_datetime = view.findViewById(R.id.item_datetime);
            final TextView item_users = view.findViewById(R.id.item_users);
            final TextView item_game_mode = view.findViewById(R.id.item_game_mode);
            final ImageView u1_img = view.findViewById(R.id.u1_img);
            final ImageView u2_img = view.findViewById(R.id.u2_img);
            final ImageView u3_img = view.findViewById(R.id.u3_img);
            final ImageView u4_img = view.findViewById(R.id.u4_img);
            try{
                final JSONObject json = replay_list.getJSONObject(position);

                // The server can send the literal text null for an unset title. Both that text and
                // a real null fall back to the generated default title.
                if(json.getString("replay_title")!=null && !json.getString("replay_title").equals("null")) {
                    item_title.setText(json.getString("replay_title"));
                }else{
                    item_title.setText(getDefaultReplayTitle(json));
                }
                // Upper-cased so the comparisons below do not depend on how the stored mode is
                // cased.
                String game_mode = json.getString("game_mode").toUpperCase();
                // Single games against the AI are labelled PVE. For example, mode single with
                // user2 AI gives PVE. Because game_mode is overwritten, the SINGLE check below
                // then fails, so such rows show the second avatar and two name lines.
                if(game_mode.equals("SINGLE") && json.has("user2") && json.getString("user2").equals("AI")) game_mode="PVE";
                item_game_mode.setText(game_mode);

                item_datetime.setText(MainActivityEventSetterMsg.myDateTimeStr(json.getString("start_time")));

                String users_str = getUserName(0, json);
                // The avatar resource depends on the stored mode; see findFaceRidForReplay.
                u1_img.setImageResource(findFaceRidForReplay(0, json));
                // Two lines by default; only the plain SINGLE branch drops back to one line.
                item_users.setLines(2);
                if(game_mode.equals("SINGLE")){
                    u2_img.setVisibility(View.INVISIBLE);
                    item_users.setLines(1);
                }else{
                    u2_img.setVisibility(View.VISIBLE);
                    u2_img.setImageResource(findFaceRidForReplay(1, json));
                    users_str += "\n"+getUserName(1, json);
                }

                // Rows switch to the four-name layout whenever user3 is a non-empty string. Like
                // is2VS2, this check also treats the text "null" as absent.
                if(json.getString("user3")==null || json.getString("user3").equals("null") || json.getString("user3").equals("")){
                    u3_img.setVisibility(View.GONE);
                    u4_img.setVisibility(View.GONE);
                }else{
                    // Replaces the earlier one- or two-name text. The first line reads user1,
                    // user2 and the second reads user3, user4.
                    users_str = getUserName(0, json)+", "+getUserName(1, json)+"\n";
                    users_str += getUserName(2, json)+", "+getUserName(3, json);
                    u3_img.setVisibility(View.VISIBLE);
                    u4_img.setVisibility(View.VISIBLE);
                    // Users 3 and 4 always go through MetaInfoManager.getRid(3, …) with their
                    // first hero, not the mode-dependent lookup used for user 1.
                    u3_img.setImageResource(MetaInfoManager.getRid(3, getUserHero1(2, json)));
                    u4_img.setImageResource(MetaInfoManager.getRid(3, getUserHero1(3, json)));
                }
                item_users.setText(users_str);

                // The listener is reattached on every bind and captures this position's json. A
                // recycled view therefore always opens the record it currently shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SoundManager.soundBt();
                        showReplayDetailPopup(json);
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }

            return view;
        }
    }
    /**
     * getting_list blocks overlapping list requests, and replay_list is the data the adapter
     * reads. selected_tab is 0, 1 or 2, matching the three tab views, and is sent to the server as
     * the list kind; it keeps its value between popup openings.
     */
    static boolean getting_list = false;
    static JSONArray replay_list = new JSONArray();
    static int selected_tab = 0;
    /**
     * Reinstalls every listener and a fresh adapter on each opening. It then requests the list for
     * whichever tab was selected last time.
     */
    static void showReplayPopup(final Context context){
        final View popup = findViewById(R.id.main_replay_popup);
        popup.setVisibility(View.VISIBLE);
        // Tapping the dimmed backdrop closes the popup.
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideReplayPopup();
            }
        });
        // The empty listener makes the body clickable, so taps on it are consumed there. Without
        // it they would reach the backdrop listener that closes the popup.
        findViewById(R.id.main_replay_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        findViewById(R.id.main_replay_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideReplayPopup();
            }
        });
        findViewById(R.id.main_replay_popup_mine_sel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                // Re-tapping the current tab does nothing. Otherwise the list is emptied and
                // redrawn at once, so old rows do not stay visible during the delayed fetch.
                if(selected_tab==0) return;
                replay_list = new JSONArray();
                ((BaseAdapter)((ListView)findViewById(R.id.main_replay_popup_list)).getAdapter()).notifyDataSetChanged();
                selected_tab=0;
                updateTab();
            }
        });
        findViewById(R.id.main_replay_popup_all_sel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                // Same flow as the first tab, for tab 1.
                if(selected_tab==1) return;
                replay_list = new JSONArray();
                ((BaseAdapter)((ListView)findViewById(R.id.main_replay_popup_list)).getAdapter()).notifyDataSetChanged();
                selected_tab=1;
                updateTab();
            }
        });

        findViewById(R.id.main_replay_popup_popular_sel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                // Same flow again, for tab 2.
                if(selected_tab==2) return;
                replay_list = new JSONArray();
                ((BaseAdapter)((ListView)findViewById(R.id.main_replay_popup_list)).getAdapter()).notifyDataSetChanged();
                selected_tab=2;
                updateTab();
            }
        });

        ((ListView)findViewById(R.id.main_replay_popup_list)).setAdapter(new ReplayListAdapter(context));

        updateTab();
    }

    /**
     * Restyles the three tab labels for selected_tab and schedules the list request. While a
     * request is pending the whole call is skipped, tab restyling included. getting_list is
     * cleared only in the response or failure callback.
     */
    static void updateTab(){
        if(getting_list) return;
        getting_list = true;
        TextView mine = ((TextView)findViewById(R.id.main_replay_popup_mine_sel));
        TextView all = ((TextView)findViewById(R.id.main_replay_popup_all_sel));
        TextView popular = ((TextView)findViewById(R.id.main_replay_popup_popular_sel));
        // The selected label gets the purple rounded background and white text. The other two get
        // background color 0 and silver text.
        if(selected_tab==0){
            mine.setBackgroundResource(R.drawable.rounded_rect_purple_sel);
            mine.setTextColor(mainActivity.getResources().getColor(R.color.g_white));
            all.setBackgroundColor(0);
            all.setTextColor(mainActivity.getResources().getColor(R.color.g_silver));
            popular.setBackgroundColor(0);
            popular.setTextColor(mainActivity.getResources().getColor(R.color.g_silver));
        }else if(selected_tab==1){
            mine.setBackgroundColor(0);
            mine.setTextColor(mainActivity.getResources().getColor(R.color.g_silver));
            all.setBackgroundResource(R.drawable.rounded_rect_purple_sel);
            all.setTextColor(mainActivity.getResources().getColor(R.color.g_white));
            popular.setBackgroundColor(0);
            popular.setTextColor(mainActivity.getResources().getColor(R.color.g_silver));
        }else{
            mine.setBackgroundColor(0);
            mine.setTextColor(mainActivity.getResources().getColor(R.color.g_silver));
            all.setBackgroundColor(0);
            all.setTextColor(mainActivity.getResources().getColor(R.color.g_silver));
            popular.setBackgroundResource(R.drawable.rounded_rect_purple_sel);
            popular.setTextColor(mainActivity.getResources().getColor(R.color.g_white));
        }

        // The request runs 500 ms later on this Handler's looper. The response replaces
        // replay_list wholesale and notifies whatever adapter is then set on the list view.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Passes the tab index and 0. The response's result array becomes the new list.
                GameClient.get_replay_list(selected_tab, 0, new RestCallBack() {
                    @Override
                    public void onResponse(JSONObject object) {
                        // Cleared before parsing, so a malformed response still allows the next
                        // request.
                        getting_list = false;
                        try{
                            replay_list = object.getJSONArray("result");
                            ((BaseAdapter)((ListView)findViewById(R.id.main_replay_popup_list)).getAdapter()).notifyDataSetChanged();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String err) {
                        // allow the list to be requested again after a failed request
                        getting_list = false;
                    }
                },mainActivity);
            }
        };
        new Handler().postDelayed(runnable, 500);
    }

    /**
     * Only hides the view. replay_list, selected_tab and any pending request are left untouched,
     * so reopening starts from the previous tab.
     */
    static void hideReplayPopup(){
        findViewById(R.id.main_replay_popup).setVisibility(View.GONE);
    }

    /**
     * Only mode pvp uses MetaInfoManager.getRid(3, hero). Every other mode takes the chapter from
     * the second underscore-separated part of stage_id and uses the chapter-specific face; for
     * example, stage_id 1_2_0 gives chapter 2. Parse and index failures are not caught here and
     * reach the caller.
     */
    static int findFaceRidForReplay(int user_index, JSONObject replay) throws JSONException {
        String game_mode = replay.getString("game_mode");
        int hero = getUserHero1(user_index, replay);
        if(game_mode.equals("pvp")){
            return MetaInfoManager.getRid(3, hero);
        }else{
            int chapter = Integer.parseInt(replay.getString("stage_id").split("_")[1]);
            return MetaInfoManager.getFaceRidWithChapter(hero, chapter);
        }
    }

    /**
     * Method
     * 리플레이 팝업 노출
     * @param  JSONObject json
     * @return void
     */
    static void showReplayDetailPopup(final JSONObject json){
        // A single detail view is reused. Every field is overwritten for the given record, and the
        // listeners are reattached so they capture this record's json, users and game_seq.
        final View popup = findViewById(R.id.main_replay_detail_popup);
        popup.setVisibility(View.VISIBLE);

        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideReplayDetailPopup();
            }
        });
        findViewById(R.id.main_replay_detail_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        findViewById(R.id.main_replay_detail_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideReplayDetailPopup();
            }
        });
        final EditText title= (EditText) findViewById(R.id.main_replay_detail_popup_title);
        final View replay = findViewById(R.id.main_replay_detail_popup_replay);
        final View input = findViewById(R.id.main_replay_detail_popup_input);
        final View user1_lay= findViewById(R.id.user1_lay);
        final View user2_lay= findViewById(R.id.user2_lay);
        final View user3_lay= findViewById(R.id.user3_lay);
        final View user4_lay= findViewById(R.id.user4_lay);
        final ImageView user1_icon= (ImageView) findViewById(R.id.user1_icon);
        final ImageView user2_icon= (ImageView) findViewById(R.id.user2_icon);
        final ImageView user3_icon= (ImageView) findViewById(R.id.user3_icon);
        final ImageView user4_icon= (ImageView) findViewById(R.id.user4_icon);
        final TextView user1_name= (TextView) findViewById(R.id.user1_name);
        final TextView user2_name= (TextView) findViewById(R.id.user2_name);
        final TextView user3_name= (TextView) findViewById(R.id.user3_name);
        final TextView user4_name= (TextView) findViewById(R.id.user4_name);
        final TextView game_mode= (TextView) findViewById(R.id.game_mode_val);
        final TextView start_date= (TextView) findViewById(R.id.game_start_val);
        final TextView end_date= (TextView) findViewById(R.id.game_end_val);
        final TextView view_val= (TextView) findViewById(R.id.view_val);
        final ImageView user1_hero= (ImageView) findViewById(R.id.user1_hero);
        final ImageView user2_hero= (ImageView) findViewById(R.id.user2_hero);
        final ImageView user3_hero= (ImageView) findViewById(R.id.user3_hero);
        final ImageView user4_hero= (ImageView) findViewById(R.id.user4_hero);

        final View user1_eqp1= findViewById(R.id.user1_eqp1);
        final View user1_eqp2= findViewById(R.id.user1_eqp2);
        final View user1_eqp3= findViewById(R.id.user1_eqp3);
        final View user1_eqp4= findViewById(R.id.user1_eqp4);
        final View user2_eqp1= findViewById(R.id.user2_eqp1);
        final View user2_eqp2= findViewById(R.id.user2_eqp2);
        final View user2_eqp3= findViewById(R.id.user2_eqp3);
        final View user2_eqp4= findViewById(R.id.user2_eqp4);
        final View user3_eqp1= findViewById(R.id.user3_eqp1);
        final View user3_eqp2= findViewById(R.id.user3_eqp2);
        final View user3_eqp3= findViewById(R.id.user3_eqp3);
        final View user3_eqp4= findViewById(R.id.user3_eqp4);
        final View user4_eqp1= findViewById(R.id.user4_eqp1);
        final View user4_eqp2= findViewById(R.id.user4_eqp2);
        final View user4_eqp3= findViewById(R.id.user4_eqp3);
        final View user4_eqp4= findViewById(R.id.user4_eqp4);

        final View win1= findViewById(R.id.user1_win);
        final View win2= findViewById(R.id.user2_win);
        final View win3= findViewById(R.id.user3_win);
        final View win4= findViewById(R.id.user4_win);

        Log.d("kkk", ""+json);
        try{
            // org.json's getString throws when a key is missing. That skips the rest of the
            // binding through the catch at the end.
            final String user1=json.getString("user1");
            final String user2=json.getString("user2");
            final String user3=json.getString("user3");
            final String user4=json.getString("user4");

            String game_mode_str = json.getString("game_mode");
            // Only the display string changes. The json still says single, and startReplayGame
            // relies on that to take the AI path.
            if(game_mode_str.equals("single")){
                if(user2.equals("AI")) game_mode_str="PVE";
            }

            // The title editor is offered only when the signed-in user id equals one of the
            // record's four user ids.
            boolean show_replay = false;
            if(user1!=null && user1.equals(GlobalValues.user_id)) show_replay = true;
            if(user2!=null && user2.equals(GlobalValues.user_id)) show_replay = true;
            if(user3!=null && user3.equals(GlobalValues.user_id)) show_replay = true;
            if(user4!=null && user4.equals(GlobalValues.user_id)) show_replay = true;

            boolean is_2vs2 = is2VS2(json);
            if(json.getString("replay_title")!=null && !json.getString("replay_title").equals("null")) {
                title.setText(json.getString("replay_title"));
            }else{
                title.setText(getDefaultReplayTitle(json));
            }
            // game_seq identifies the replay to the server, both for the view call and for title
            // updates.
            final int game_seq = json.getInt("game_seq");
            replay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Playback starts only after the server answers the view call. On failure the
                    // tap has no effect.
                    GameClient.set_view_replay(game_seq, new RestCallBack() {
                        @Override
                        public void onResponse(JSONObject object) {
                            SoundManager.soundBt();
                            startReplayGame(json, mainActivity);
                        }

                        @Override
                        public void onFail(String err) {

                        }
                    },mainActivity);

                }
            });
            if(show_replay){
                input.setVisibility(View.VISIBLE);
                // Tapping the edit control focuses the title field and forces the soft keyboard
                // open.
                input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditText title= (EditText) findViewById(R.id.main_replay_detail_popup_title);
                        title.requestFocus();
                        InputMethodManager imm = (InputMethodManager)mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(title, InputMethodManager.SHOW_FORCED);
                    }
                });
                // Must run after the title text is set above. It captures the current text as the
                // value to restore when a new title is rejected.
                setReplayTitleEditText(game_seq);
            }else input.setVisibility(View.GONE);
            // The mark indexes MarkManager.MARK_RIDS directly, so it must be a valid index.
            // getUserMark returns 0 when the lookup fails.
            int mark = getUserMark(0, json);
            user1_name.setText(getUserName(0, json));
            user1_icon.setImageResource(MarkManager.MARK_RIDS[mark]);
            int rid_face= MetaInfoManager.getRid(3,getUserHero1(0, json));
            user1_hero.setImageResource(rid_face);
            setEqpImg(json, 0, user1_eqp1, user1_eqp2, user1_eqp3, user1_eqp4);
            // Compares against the possibly rewritten mode. PVE games against the AI therefore
            // show the second user panel, while plain single games hide it.
            if(!game_mode_str.equals("single")){
                mark = getUserMark(1, json);
                user2_name.setText(getUserName(1, json));
                user2_icon.setImageResource(MarkManager.MARK_RIDS[mark]);

                rid_face= MetaInfoManager.getRid(3,getUserHero1(1, json));
                user2_hero.setImageResource(rid_face);
                setEqpImg(json, 1, user2_eqp1, user2_eqp2, user2_eqp3, user2_eqp4);

                user2_lay.setVisibility(View.VISIBLE);
            }else{
                user2_lay.setVisibility(View.GONE);
            }

            // Whether users 3 and 4 are shown depends only on is2VS2, not on the game mode.
            if(is_2vs2) {
                user3_name.setText(getUserName(2, json));
                user4_name.setText(getUserName(3, json));

                int mark1 = getUserMark(2, json);
                int mark2 = getUserMark(3, json);
                user3_icon.setImageResource(MarkManager.MARK_RIDS[mark1]);
                user4_icon.setImageResource(MarkManager.MARK_RIDS[mark2]);

                rid_face= MetaInfoManager.getRid(3,getUserHero1(2, json));
                user3_hero.setImageResource(rid_face);
                rid_face= MetaInfoManager.getRid(3,getUserHero1(3, json));
                user4_hero.setImageResource(rid_face);

                user3_lay.setVisibility(View.VISIBLE);
                user4_lay.setVisibility(View.VISIBLE);

                setEqpImg(json, 2, user3_eqp1, user3_eqp2, user3_eqp3, user3_eqp4);
                setEqpImg(json, 3, user4_eqp1, user4_eqp2, user4_eqp3, user4_eqp4);
            }else{
                user3_lay.setVisibility(View.GONE);
                user4_lay.setVisibility(View.GONE);
            }

            // For example, pvp is shown as PVP and a rewritten PVE stays PVE.
            game_mode.setText(game_mode_str.toUpperCase());

            start_date.setText(MainActivityEventSetterMsg.myDateTimeStr(json.getString("start_time")));
            end_date.setText(MainActivityEventSetterMsg.myDateTimeStr(json.getString("end_time")));
            view_val.setText(json.getString("replay_view_cnt"));

            // Each panel opens the profile for the raw user id taken from the record, not for the
            // display name.
            user1_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivityEventSetterProfile.showProfilePopup(user1, false, false, false, false);
                }
            });

            user2_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivityEventSetterProfile.showProfilePopup(user2, false, false, false, false);
                }
            });

            user3_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivityEventSetterProfile.showProfilePopup(user3, false, false, false, false);
                }
            });

            user4_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivityEventSetterProfile.showProfilePopup(user4, false, false, false, false);
                }
            });

            if(game_mode_str.toUpperCase().equals("PVP")){
                win1.setVisibility(View.INVISIBLE);
                win2.setVisibility(View.INVISIBLE);
                win3.setVisibility(View.INVISIBLE);
                win4.setVisibility(View.INVISIBLE);
            }else{
                win1.setVisibility(View.INVISIBLE);
                win2.setVisibility(View.INVISIBLE);
                win3.setVisibility(View.INVISIBLE);
                win4.setVisibility(View.INVISIBLE);
            }

            // A result status of 3 turns on that user's win badge. When user 1 has 3 and user2 is
            // AI, the AI's badge is turned on as well.
            if(json.getInt("result_st_u1")==3){
                win1.setVisibility(View.VISIBLE);
                if(user2.equals("AI")) win2.setVisibility(View.VISIBLE);
            }
            if(json.getInt("result_st_u2")==3) win2.setVisibility(View.VISIBLE);
            if(json.getInt("result_st_u3")==3) win3.setVisibility(View.VISIBLE);
            if(json.getInt("result_st_u4")==3) win4.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Method
     * 리플레이 팝업 숨김
     * @return void
     */
    static void hideReplayDetailPopup(){
        findViewById(R.id.main_replay_detail_popup).setVisibility(View.GONE);

    }

    /**
     * Method
     * 리플레이 타이틀 수정
     * @param  int game_seq
     * @return void
     */
    static void setReplayTitleEditText(final int game_seq){
        // setMaxEms only sets the field's maximum width in ems. It does not cap how many
        // characters can be typed.
        final EditText edittext = (EditText) findViewById(R.id.main_replay_detail_popup_title);
        edittext.setMaxEms(20);
        InputMethodManager imm = (InputMethodManager)mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
        // Snapshot of the title shown when the popup was filled. It is restored when the typed
        // title is rejected.
        final String org_val = ""+edittext.getText();
        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // Only the Done action is handled. Returning false afterwards still leaves the
                // event to the editor's default handling.
                if(actionId== EditorInfo.IME_ACTION_DONE){
                    SoundManager.soundBt();
                    String trimed = (""+edittext.getText()).trim();
                    // WordFilter.isOK returns null to reject the text. Any other return value, not
                    // the raw trimmed text, is what gets sent as the new title.
                    if(WordFilter.isOK(trimed,0)==null){
                        edittext.setText(org_val);
                        Toast.makeText(mainActivity, mainActivity.getString( R.string.ui_guide_bad_word), Toast.LENGTH_SHORT).show();
                    }else {

                        String updated_title = WordFilter.isOK(trimed,0);

                        String u_id = LocalDataManager.getUserName(mainActivity);
                        // A title equal to the locally stored user name is not sent to the server.
                        if(!u_id.equals(updated_title)) {

                            GameClient.set_replay_title(game_seq, updated_title, new RestCallBack() {
                                @Override
                                public void onResponse(JSONObject object) {
                                    // Reloads the list so the new title appears. This is skipped
                                    // if a list request is already pending.
                                    updateTab();
                                }

                                @Override
                                public void onFail(String err) {

                                }
                            }, mainActivity);
                        }
                    }
                    // Runs whether the title was accepted, rejected or left unsent.
                    hideKeyboard(edittext);
                }
                return false;
            }
        });
    }

    /**
     * Method
     * 디폴트 리플레이 타이틀 가져옴
     * @param  JSONObject replay
     * @return String
     */
    static String getDefaultReplayTitle(JSONObject replay){
        // Falls back to No Name if any lookup or parse fails. PvP titles depend only on team size.
        // Other modes build difficulty chapter-stage from stage_id with one-based numbers; for
        // example, 1_2_0 gives the difficulty-1 label followed by 3-1.
        String replay_title = "No Name";
        try{
            boolean is_2VS2 = is2VS2(replay);
            String game_mode_str = replay.getString("game_mode");
            if(game_mode_str.toUpperCase().equals("PVP")){
                if(is_2VS2){
                    replay_title = "2 vs 2";
                }else{
                    replay_title = "1 vs 1";
                }
            }else{
                String stage_id = replay.getString("stage_id");
                int diff= Integer.parseInt(stage_id.split("_")[0]);
                int chapter= Integer.parseInt(stage_id.split("_")[1]);
                int stage= Integer.parseInt(stage_id.split("_")[2]);
                // The first part of stage_id indexes StageActivity.difficulty_str_rids, so it must
                // lie within that array.
                String diff_str = mainActivity.getResources().getString(StageActivity.difficulty_str_rids[diff]);
                String chapter_str = ""+(chapter+1);
                String stage_str = ""+(stage+1);
                replay_title = diff_str+" "+chapter_str+"-"+stage_str;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return replay_title;
    }

    /**
     * Method
     * 리플레이 씬 복원 및 게임 시작
     * @param  JSONObject replay_data
     * @param  Activity activity
     * @return void
     */
    public static void startReplayGame(JSONObject replay_data, Activity activity){
        try{
            // Reset first because PvP replays skip the stage parsing below and so start with no
            // stage selected.
            GlobalValues.selected_stage = -1;
            String game_mode_str = replay_data.getString("game_mode");
            // Maps the mode to a game type. pvp gives 2, with pvp_type 2 for four players and 1
            // otherwise. pve gives 3. Any other mode gives 1 and sets ai_game when user2 is AI.
            // The comparisons are case-sensitive, so an upper-case mode falls into the last
            // branch.
            if(game_mode_str.equals("pvp")){
                GlobalValues.selected_game_type = 2;
                if(is2VS2(replay_data)) GlobalValues.pvp_type = 2;
                else GlobalValues.pvp_type = 1;
            }else{
                if(game_mode_str.equals("pve")){
                    GlobalValues.selected_game_type = 3;
                }else{
                    GlobalValues.selected_game_type = 1;
                    if(replay_data.getString("user2").equals("AI")) GlobalValues.ai_game = true;
                }
                String stage_id = replay_data.getString("stage_id");
                int diff= Integer.parseInt(stage_id.split("_")[0]);
                int chapter= Integer.parseInt(stage_id.split("_")[1]);
                int stage= Integer.parseInt(stage_id.split("_")[2]);
                GlobalValues.selected_difficulty = diff;
                GlobalValues.selected_chapter = chapter;
                GlobalValues.selected_stage = stage;
            }
            // The playback counter and speed are reset on each start. The whole record is kept in
            // GlobalValues, which the static getters below also fall back to when given a null
            // record.
            GlobalValues.is_replay = true;
            test_sync_cnt = 0;
            replay_speed = 1;
            GlobalValues.replay_data = replay_data;

            Intent intent = new Intent(activity,GameActivity.class);
            SoundManager.setOnGoing();

            // The intent carries no extras; every replay parameter reaches the game screen through
            // GlobalValues.
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads hero1 from the user's pvp_set. Each user set is stored as a JSON string and reparsed
     * on every call; index 0 reads user1_set. A hero of -1 is replaced by the chapter's free hero,
     * so stage_id 0_3_1 uses chapter_free_hero[3]. Returns 0 if anything fails.
     */
    public static int getUserHero1(int user_index, JSONObject replay){
        try{
            if(replay==null) replay = GlobalValues.replay_data;
            String target = "user"+(user_index+1)+"_set";
            JSONObject u_json = new JSONObject(replay.getString(target));
            int hero = u_json.getJSONObject("pvp_set").getInt("hero1");
            if(hero==-1) {
                String stage_id = replay.getString("stage_id");
                int chapter = Integer.parseInt(stage_id.split("_")[1]);
                hero = StageDataManager.chapter_free_hero[chapter];
            }
            return hero;
        }catch (Exception e){
            Log.d("kkk", ""+e.getMessage());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns -1 both when recallboss_sel is absent and when parsing fails, so callers see the two
     * cases the same way.
     */
    public static int getUserRecallBossSel(int user_index, JSONObject replay){
        try{
            if(replay==null) replay = GlobalValues.replay_data;
            String target = "user"+(user_index+1)+"_set";
            JSONObject u_json = new JSONObject(replay.getString(target));
            JSONObject json = u_json.getJSONObject("pvp_set");
            if(!json.has("recallboss_sel")) return -1;
            int r_boss = json.getInt("recallboss_sel");
            return r_boss;
        }catch (Exception e){
            Log.d("kkk", ""+e.getMessage());
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * eqps is itself a JSON string inside pvp_set and is parsed here. Any failure gives an empty
     * array, which makes every equipment slot invisible in non-PvP views.
     */
    public static JSONArray getUserEqps(int user_index, JSONObject replay){
        try{
            if(replay==null) replay = GlobalValues.replay_data;
            String target = "user"+(user_index+1)+"_set";
            JSONObject u_json = new JSONObject(replay.getString(target));
            JSONObject json = u_json.getJSONObject("pvp_set");
            JSONArray eqps = new JSONArray(json.getString("eqps"));
            return eqps;
        }catch (Exception e){
            e.printStackTrace();
        }
        return new JSONArray();
    }

    /**
     * Returns an empty string on failure, so a missing user shows as a blank name instead of
     * raising an error.
     */
    public static String getUserName(int user_index, JSONObject replay){
        try{
            if(replay==null) replay = GlobalValues.replay_data;
            String target = "user"+(user_index+1)+"_set";
            return new JSONObject(replay.getString(target)).getString("name");
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns 0 on failure, and callers use the result as an index into MarkManager.MARK_RIDS.
     */
    public static int getUserMark(int user_index, JSONObject replay){
        try{
            if(replay==null) replay = GlobalValues.replay_data;
            String target = "user"+(user_index+1)+"_set";
            return new JSONObject(replay.getString(target)).getInt("mark");
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Fills up to four slot views with the user's items in order, skipping eatable ones; PvP hides
     * all slots. Otherwise slot i is made visible when the array has more than i entries, eatable
     * ones included. Example with entries eatable, A, B: slot 0 shows A, slot 1 shows B, slot 2
     * becomes visible but gets no item update, and slot 3 is invisible.
     */
    static void setEqpImg(JSONObject replay, int user_index, View eqp1, View eqp2, View eqp3, View eqp4){
        try{
            JSONArray eqps = getUserEqps(user_index, replay);
            // Carries the scan position from one slot to the next, so no item is shown twice.
            int eqp_set_idx = 0;
            for(int i=0;i<4;i++){
                int idx = 0;
                View selected = null;
                if(i==0){
                    selected = eqp1;
                    idx=0;
                }else if(i==1){
                    selected = eqp2;
                    idx=1;
                }else if(i==2){
                    selected = eqp3;
                    idx=2;
                }else{
                    selected = eqp4;
                    idx=3;
                }
                // The mode is re-read for each slot, and the comparison ignores case.
                if(replay.getString("game_mode").toUpperCase().equals("PVP")){
                    selected.setVisibility(View.GONE);
                }else{
                    if(eqps.length()>idx){
                        selected.setVisibility(View.VISIBLE);

                        // next non-eatable item after the last one shown
                        InvenItem item = null;
                        for(int j=eqp_set_idx;j<eqps.length();j++){

                            JSONArray eqp = eqps.getJSONArray(j);
                            item = new InvenItem(eqp);
                            if(!InvenItemManager.isEatable(item.item_no)){
                                eqp_set_idx = j+1;
                                break;
                            }
                            item=null;
                        }
                        if(item!=null){

                            MainActivityEventSetterBag.updateItemItemLay(selected, item, false);
                        }
                    }else{
                        selected.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * test_sync_cnt counts deployed actions and replay_speed is the playback multiplier;
     * startReplayGame resets both. sync caches the parsed action list for non-single replays, and
     * initReplayPVEGame clears it.
     */
    static int test_sync_cnt = 0;
    static int replay_speed = 1;
    static JSONArray sync = null;
    /**
     * Each sync entry is an array: element 0 is a progress value and element 1 is the action list
     * passed to makeMsgActionForNetwork. The renderer's current progress decides which entries are
     * deployed on this call.
     */
    public static void deployAction(GLRenderer renderer) {
        try{
            // Single replays reparse the data on every call into a local list that shadows the
            // cached field. They deploy entries whose progress equals the current progress
            // exactly, with arguments -1 and 0, then return. If this block throws, execution
            // continues into the cached path below.
            if(GlobalValues.replay_data.getString("game_mode").equals("single")){
                JSONObject json = new JSONObject(GlobalValues.replay_data.getString("data"));
                JSONArray sync = json.getJSONArray("sync");
                for(int i=0;i<sync.length();i++){
                    JSONArray ai_key_bytes_data = sync.getJSONArray(i);
                    if(ai_key_bytes_data.getInt(0)==renderer.progress){
                        JSONArray set_actions = ai_key_bytes_data.getJSONArray(1);
                        JSONArray action = renderer.gameNetworkDataManager.makeMsgActionForNetwork(set_actions);
                        renderer.gameNetworkDataManager.deployActionForNetwork(action, -1, 0);
                        test_sync_cnt++;
                    }
                }
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            // Parsed once and reused on later calls until initReplayPVEGame sets it back to null.
            if(sync==null){
                JSONObject json = new JSONObject(GlobalValues.replay_data.getString("data"));
                sync = json.getJSONArray("sync");
            }
            for(int i=0;i<sync.length();i++){
                JSONArray ai_key_bytes_data = sync.getJSONArray(i);
                // An entry recorded at p is deployed on every call whose progress lies from
                // (p+1)*5 up to (p+1)*5+24. For example, p = 3 covers progress 20 through 44.
                if((ai_key_bytes_data.getInt(0)+1)*5<=renderer.progress
                        && (ai_key_bytes_data.getInt(0)+1)*5+25>renderer.progress){
                    JSONArray set_actions = ai_key_bytes_data.getJSONArray(1);
                    JSONArray action = renderer.gameNetworkDataManager.makeMsgActionForNetwork(set_actions);
                    int scene_offset = 0;
                    // When is_replay is set, the offset is scene_idx times 119; scene 2 gives 238.
                    // Otherwise it stays 0.
                    if(GlobalValues.is_replay) scene_offset = renderer.map.scene_idx*119;
                    renderer.gameNetworkDataManager.deployActionForNetwork(action, 0, scene_offset);
                    test_sync_cnt++;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Seeds RandomMaker with the record's net_room_id and restores difficulty, chapter and stage
     * from stage_id. It also clears the cached sync list so deployAction reparses this record's
     * data.
     */
    public static void initReplayPVEGame(){
        try{
            JSONObject json = new JSONObject(GlobalValues.replay_data.getString("data"));
            RandomMaker.setRdSeed(json.getInt("net_room_id"));
            {
                String stage_id = GlobalValues.replay_data.getString("stage_id");
                int diff= Integer.parseInt(stage_id.split("_")[0]);
                int chapter= Integer.parseInt(stage_id.split("_")[1]);
                int stage= Integer.parseInt(stage_id.split("_")[2]);
                GlobalValues.selected_difficulty = diff;
                GlobalValues.selected_chapter = chapter;
                GlobalValues.selected_stage = stage;
            }

            sync = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Restores the stage like initReplayPVEGame but seeds RandomMaker from seed, and it does not
     * touch the cached sync list. When ai_game is set, the AI opponent is loaded from the
     * user2_set string.
     */
    public static void initReplayGame(){
        try{
            JSONObject json = new JSONObject(GlobalValues.replay_data.getString("data"));
            RandomMaker.setRdSeed(json.getInt("seed"));
            {
                String stage_id = GlobalValues.replay_data.getString("stage_id");
                int diff= Integer.parseInt(stage_id.split("_")[0]);
                int chapter= Integer.parseInt(stage_id.split("_")[1]);
                int stage= Integer.parseInt(stage_id.split("_")[2]);
                GlobalValues.selected_difficulty = diff;
                GlobalValues.selected_chapter = chapter;
                GlobalValues.selected_stage = stage;
            }
            if(GlobalValues.ai_game) {
                AiController.loadAIUser((String)GlobalValues.replay_data.get("user2_set"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static int getReplaySpd(){
        return replay_speed;
    }
    /**
     * Cycles 1, 2, 4, 8 and back to 1; any other current value also resets to 1. Returns the new
     * speed.
     */
    public static int changeReplaySpd(){
        if(replay_speed==1) replay_speed = 2;
        else if(replay_speed==2) replay_speed = 4;
        else if(replay_speed==4) replay_speed = 8;
        else replay_speed = 1;
        return replay_speed;
    }

    /**
     * A record counts as four-player only when user3 is present and is neither empty nor the
     * literal text null.
     */
    public static boolean is2VS2(JSONObject json){
        try{
            String user3 = json.getString("user3");
            if(user3==null || user3.equals("null") || user3.equals("")) return false;
            else return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Static, so the help popup reopens on the last chosen tab.
     */
    static int selected_help_tab = 0;
    /**
     * Reinstalls the listeners and a new HelpListAdapter on each opening. The adapter reads
     * selected_help_tab in its constructor, so it starts on the remembered tab.
     */
    static void showHelpPopup(final Context context){
        final View popup = findViewById(R.id.main_help_popup);
        popup.setVisibility(View.VISIBLE);
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideHelpPopup();
            }
        });
        // As in the replay popup, the empty listener keeps taps on the body from closing the
        // popup.
        findViewById(R.id.main_help_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        findViewById(R.id.main_help_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideHelpPopup();
            }
        });
        findViewById(R.id.main_help_popup_beginner_sel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                // Re-selecting the current tab is ignored. Otherwise the index changes first, and
                // updateHelpTab then restyles the labels and reloads the list.
                if(selected_help_tab==0) return;
                selected_help_tab = 0;
                updateHelpTab();
            }
        });

        findViewById(R.id.main_help_popup_intermediate_sel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                if(selected_help_tab==1) return;
                selected_help_tab = 1;
                updateHelpTab();
            }
        });

        findViewById(R.id.main_help_popup_master_sel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                if(selected_help_tab==2) return;
                selected_help_tab = 2;
                updateHelpTab();
            }
        });

        findViewById(R.id.main_help_popup_tip_sel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                if(selected_help_tab==3) return;
                selected_help_tab = 3;
                updateHelpTab();
            }
        });

        ((ListView)findViewById(R.id.main_help_popup_list)).setAdapter(new HelpListAdapter(mainActivity));

        updateHelpTab();
    }

    /**
     * Highlights the label for selected_help_tab, treating any value other than 0, 1 or 2 as the
     * last tab. It then reloads the installed adapter, which must be a HelpListAdapter, so this
     * must run after showHelpPopup sets one.
     */
    static void updateHelpTab(){
        TextView beginner = ((TextView)findViewById(R.id.main_help_popup_beginner_sel));
        TextView intermediate = ((TextView)findViewById(R.id.main_help_popup_intermediate_sel));
        TextView master = ((TextView)findViewById(R.id.main_help_popup_master_sel));
        TextView tip = ((TextView)findViewById(R.id.main_help_popup_tip_sel));
        if(selected_help_tab==0){
            beginner.setBackgroundResource(R.drawable.rounded_rect_purple_sel);
            beginner.setTextColor(mainActivity.getResources().getColor(R.color.g_white));
            intermediate.setBackgroundColor(0);
            intermediate.setTextColor(mainActivity.getResources().getColor(R.color.g_silver));
            master.setBackgroundColor(0);
            master.setTextColor(mainActivity.getResources().getColor(R.color.g_silver));
            tip.setBackgroundColor(0);
            tip.setTextColor(mainActivity.getResources().getColor(R.color.g_silver));
        }else if(selected_help_tab==1){
            beginner.setBackgroundColor(0);
            beginner.setTextColor(mainActivity.getResources().getColor(R.color.g_silver));
            intermediate.setBackgroundResource(R.drawable.rounded_rect_purple_sel);
            intermediate.setTextColor(mainActivity.getResources().getColor(R.color.g_white));
            master.setBackgroundColor(0);
            master.setTextColor(mainActivity.getResources().getColor(R.color.g_silver));
            tip.setBackgroundColor(0);
            tip.setTextColor(mainActivity.getResources().getColor(R.color.g_silver));
        }else if(selected_help_tab==2){
            beginner.setBackgroundColor(0);
            beginner.setTextColor(mainActivity.getResources().getColor(R.color.g_silver));
            intermediate.setBackgroundColor(0);
            intermediate.setTextColor(mainActivity.getResources().getColor(R.color.g_silver));
            master.setBackgroundResource(R.drawable.rounded_rect_purple_sel);
            master.setTextColor(mainActivity.getResources().getColor(R.color.g_white));
            tip.setBackgroundColor(0);
            tip.setTextColor(mainActivity.getResources().getColor(R.color.g_silver));
        }else{
            beginner.setBackgroundColor(0);
            beginner.setTextColor(mainActivity.getResources().getColor(R.color.g_silver));
            intermediate.setBackgroundColor(0);
            intermediate.setTextColor(mainActivity.getResources().getColor(R.color.g_silver));
            master.setBackgroundColor(0);
            master.setTextColor(mainActivity.getResources().getColor(R.color.g_silver));
            tip.setBackgroundResource(R.drawable.rounded_rect_purple_sel);
            tip.setTextColor(mainActivity.getResources().getColor(R.color.g_white));
        }

        ((HelpListAdapter)((ListView)findViewById(R.id.main_help_popup_list)).getAdapter()).resetByTabChange();
    }

    /**
     * Shows one string resource per row from names. The array is chosen from the static
     * selected_help_tab at construction and on each resetByTabChange.
     */
    static class HelpListAdapter extends BaseAdapter {
        Context context;
        int [] names;
        int start_idx = 0;
        public HelpListAdapter(Context context){
            this.context = context;
            setNameAndLinks();
        }

        /**
         * Tab 0 gets 4 entries, tab 1 gets 5, tab 2 gets 10, and tab 3 uses
         * GameActivity.gametip_rids.
         */
        void setNameAndLinks(){
            if(selected_help_tab==0){
                names = new int[]{R.string.tuto2, R.string.tuto3, R.string.tuto4, R.string.tuto5};
                start_idx = 0;
            }else if(selected_help_tab==1){
                names = new int[]{R.string.tuto11, R.string.tuto12, R.string.tuto13, R.string.tuto14, R.string.tuto15};
                start_idx = 4;
            }else if(selected_help_tab==2){
                names = new int[]{R.string.tuto20, R.string.tuto21, R.string.tuto22, R.string.tuto23, R.string.tuto24, R.string.tuto25, R.string.tuto26, R.string.tuto27, R.string.tuto28, R.string.tuto29};
                start_idx = 9;
            }else if(selected_help_tab==3){
                names = GameActivity.gametip_rids;
                start_idx = 10;
            }
        }
        /**
         * Must be called after selected_help_tab changes. names is only re-chosen here and in the
         * constructor.
         */
        public void resetByTabChange(){
            setNameAndLinks();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return names.length;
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
        public View getView(final int position, View view, ViewGroup parent) {
            // The row is cast straight to TextView below, so the root of the row layout must be a
            // TextView.
            if (view == null) {
                final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.main_help_popup_list_row, parent, false);
            }
            ((TextView) view).setText(names[position]);
            return view;
        }
    }

    static void hideHelpPopup(){
        findViewById(R.id.main_help_popup).setVisibility(View.GONE);
    }
}
