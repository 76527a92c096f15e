/*
 * Runs the two-player game invite flow over the socket connection, for both the user who sends an
 * invite and the user who receives one. The sender picks options in four chained list steps inside
 * a popup. Once the choice is complete, updateInviteSelect sends the invite and shows a waiting
 * spinner. The listener registered by setInviteListen reads each socket message by its res_type
 * and posts the UI work to the main thread. The two sides share static state: selections, invite
 * numbers, the received option array and the reservation globals. set() must run before anything
 * else, because every view lookup and toast goes through the stored activity.
 */
package com.caldedor.vs4_3.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.MarkManager;
import com.caldedor.vs4_3.data.QuestInfo;
import com.caldedor.vs4_3.data.StageDataManager;
import com.caldedor.vs4_3.network.MySocket;
import com.caldedor.vs4_3.sound.SoundManager;

import io.socket.client.Ack;

import java.util.ArrayList;

import org.json.JSONObject;

public class MainActivityEventSetterGameInvite {
    /**
     * Activity used for every view lookup, string and toast in this class. It stays null until
     * set() is called, so the popups and the listener's runnables need set() to have run first.
     */
    public static MainActivity a;


    public static void set(MainActivity _mainActivity){
        a = _mainActivity;

    }

    /**
     * Reads each invite message's fields before acting, so a missing key throws and the whole
     * message is dropped by the catch below. UI work is collected into one runnable and posted to
     * the main thread, because this callback runs on the socket's thread.
     */
    public static void setInviteListen(){
        MySocket.listenInvite(new Ack() {
            @Override
            public void call(Object... objects) {
                try {
                    // The first argument is turned into a string and parsed again, so the payload
                    // can arrive either as a JSON string or as an object.
                    JSONObject recv = new JSONObject("" + objects[0]);
                    Log.d("kkk", recv.toString());
                    int res_type = recv.getInt("res_type");
                    int invite_no = recv.getInt("invite_no");
                    int res_code = recv.getInt("res_code");
                    String src_user_id = recv.getString("src_user_id");
                    // The target id is read only so that a message without it throws and is
                    // ignored. Its value is not used.
                    recv.getString("tgt_user_id");
                    String data = recv.getString("data");

                    // Any code other than 200 stops here, whatever the res_type. showInviteError
                    // closes the sender popup and shows a message only for 404 and 500.
                    if(res_code != 200){
                        showInviteError(res_code);
                        return;
                    }
                    Runnable runnable = null;

                    if(res_type == 0){ //초대왔음.
                        // A type 0 message from our own id is the server echoing the invite we
                        // just sent. updateInviteSelect resets invite_no to -1 before each send,
                        // so the number is taken only from the first echo after a send.
                        if(src_user_id.equals(GlobalValues.user_id)){ //내가 보낸거. invite_가 -1일때만.
                            if(MainActivityEventSetterGameInvite.invite_no == -1)
                                MainActivityEventSetterGameInvite.invite_no = invite_no;
                        }else{
                            // Invites from blocked users are dropped with no reply, so the sender
                            // only ever sees the waiting spinner.
                            if(MainActivityEventSetterChat.isBlockedUser(src_user_id)){
                                return;
                            }
                            JSONObject _data = new JSONObject(data);
                            // invite_opt is split on '-', giving "0-1" for 2vs2 pvp or "1-2-0-4"
                            // for pve difficulty 2, chapter 0, stage 4.
                            final String[] new_invite_game_opts = _data.getString("invite_opt").split("-");
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // canPlayIt reads the static invite_game_opts, so the new
                                    // options are swapped in on a trial basis. If they fail, the
                                    // previous array is put back so a popup already on screen
                                    // keeps its own data.
                                    String[] prev_invite_game_opts = MainActivityEventSetterGameInvite.invite_game_opts;
                                    MainActivityEventSetterGameInvite.invite_game_opts = new_invite_game_opts;
                                    if(!canPlayIt()){
                                        MainActivityEventSetterGameInvite.invite_game_opts = prev_invite_game_opts;
                                        // A failed check is answered automatically with response
                                        // "2", which the sender's listener shows as the
                                        // cannot-play toast.
                                        MySocket.send_invite_response(invite_no, src_user_id, "2");// 2: 불가능함.
                                        return;
                                    }
                                    // Remembered here because the accept and reject buttons of the
                                    // message popup reply using these two fields.
                                    recv_invite_no = invite_no;
                                    sender_user_id = src_user_id;
                                    showGameInviteMsgPopup(_data);
                                }
                            };
                        }
                    }else if(res_type == 1){ //상대방이 초대에 응답시.
                        // Response codes from the other user: "0" rejected, "2" cannot play, "3"
                        // busy. Anything else counts as accepted, including "1", which the accept
                        // button sends.
                        if(data.equals("0")){ //거절한 경우.
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(a, a.getString(R.string.system_invite_reject), Toast.LENGTH_SHORT).show();
                                    hideGameInvitePopup();
                                }
                            };
                        }else if(data.equals("2")){ //조건이안될경우.
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(a, a.getString(R.string.system_invite_cant), Toast.LENGTH_SHORT).show();
                                    hideGameInvitePopup();
                                }
                            };
                        }else if(data.equals("3")){ //바쁜 경우.
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(a, a.getString(R.string.system_invite_busy), Toast.LENGTH_SHORT).show();
                                    hideGameInvitePopup();
                                }
                            };
                        }else{//수락시.
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // An acceptance starts the game only if it answers the invite
                                    // still waiting on this device. A reply to a cancelled or
                                    // replaced invite, or one that arrives after the popup closed,
                                    // does nothing.
                                    if(invite_no == -1 || invite_no != MainActivityEventSetterGameInvite.invite_no
                                            || findViewById(R.id.main_game_invite_popup).getVisibility() != View.VISIBLE)
                                        return;
                                    startGame();
                                }
                            };
                        }
                    }else if(res_type == 2){ //상대방이 초대 취소시.
                        if(MainActivityEventSetterChat.isBlockedUser(src_user_id)){
                            return;
                        }
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Clearing the received invite means any later accept or reject
                                // would go out with -1 and no sender.
                                recv_invite_no = -1;
                                sender_user_id = null;
                                Toast.makeText(a, a.getString(R.string.system_invite_cancel), Toast.LENGTH_SHORT).show();
                                hideGameInviteMsgPopup();
                            }
                        };
                    }else if(res_type == 3){ //이게임방고유는 상대방만 가질수있는것.
                        if(MainActivityEventSetterChat.isBlockedUser(src_user_id)){
                            return;
                        }

                        // data must be a plain integer here. A non-numeric value throws, and the
                        // catch below drops the message before any reservation is made.
                        GlobalValues.reserve_room_id_for_game = Integer.parseInt(data);
                        // The reservation lists this user first and the inviter second, the mirror
                        // of the list startGame builds on the inviter's side.
                        GlobalValues.reserve_for_game = new ArrayList<>();
                        GlobalValues.reserve_for_game.add(GlobalValues.user_id);
                        GlobalValues.reserve_for_game.add(src_user_id);

                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Starts from the options kept when the invite popup was shown,
                                // not from this device's own step selections.
                                startGameByInvite();
                            }
                        };
                    }


                    if(runnable != null)
                        runInMainThread(runnable);

                }catch (Exception e){
                    // Every parse or key error ends here, so a bad message has no visible effect.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posting with zero delay queues the runnable on the main looper, so views are touched only on
     * the UI thread. The order of runnables from successive messages is kept.
     */
    static void runInMainThread(Runnable runnable){
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(runnable, 0);
    }

    static View findViewById(final int id){
        return a.findViewById(id);
    }

    /**
     * Number of the invite this user sent and is waiting on. -1 means none is outstanding. While
     * it is set, the step lists ignore clicks, so the options cannot change under a pending
     * invite.
     */
    static int invite_no = -1;
    /**
     * User id of the person being invited. It is reused when cancelling, when notifying the room
     * and when building the reservation list in startGame.
     */
    static String invite_t_user_id;

    /**
     * Opens the sender popup for one target user. Nothing happens while offline. All selections
     * are reset, and four new adapters are attached, so every step starts empty.
     */
    static void showGameInvitePopup(String _invite_t_user_id){
        if(!GlobalValues.is_online){
            return;
        }
        invite_t_user_id = _invite_t_user_id;
        resetInvite();
        View lay = findViewById(R.id.main_game_invite_popup);
        lay.setVisibility(View.VISIBLE);
        // A tap on the dimmed background closes the popup. The empty body listener below consumes
        // taps inside the dialog so they do not reach this handler.
        lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideGameInvitePopup();
            }
        });

        findViewById(R.id.game_invite_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.game_invite_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideGameInvitePopup();
            }
        });

        // Hidden because resetInvite has just dropped any pending invite, so no spinner should
        // carry over from an earlier session.
        View waitLay = findViewById(R.id.game_invite_wait_lay);
        waitLay.setVisibility(View.GONE);

        ListView list1 = (ListView)findViewById(R.id.game_invite_list_step1);
        list1.setAdapter(new Step1ListAdapter(a));
        ListView list2 = (ListView)findViewById(R.id.game_invite_list_step2);
        list2.setAdapter(new Step2ListAdapter(a));
        ListView list3 = (ListView)findViewById(R.id.game_invite_list_step3);
        list3.setAdapter(new Step3ListAdapter(a));
        ListView list4 = (ListView)findViewById(R.id.game_invite_list_step4);
        list4.setAdapter(new Step4ListAdapter(a));
    }

    /**
     * Runs on the main thread because it is called from the socket callback. Codes other than 404
     * and 500 only close the popup, with no message.
     */
    static void showInviteError(final int res_code){

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Closing only if it is visible avoids touching a popup the user has already
                // dismissed.
                if(findViewById(R.id.main_game_invite_popup).getVisibility() == View.VISIBLE)
                    hideGameInvitePopup();
                if(res_code == 404){
                    Toast.makeText(a, a.getString(R.string.system_invite_offline), Toast.LENGTH_SHORT).show();
                }else if(res_code == 500){
                    Toast.makeText(a, a.getString(R.string.system_invite_500_error), Toast.LENGTH_SHORT).show();
                }
            }
        }, 0);
    }

    //단계 - 0(pvp, pve), 1,2,3 pve옵션
    static void resetInvite(){
        // Step 0 chooses pvp or pve, and steps 1 to 3 hold the later options. Each index -1 means
        // nothing is chosen yet, which makes the later adapters report zero rows.
        MainActivityEventSetterGameInvite.invite_game_type = -1;
        MainActivityEventSetterGameInvite.invite_game_difficulty = -1;
        MainActivityEventSetterGameInvite.invite_game_chapter = -1;
        MainActivityEventSetterGameInvite.invite_game_stage = -1;

        // The prev_ copies let updateInviteSelect detect which step changed. Resetting them to -1
        // matches the cleared selections, so the next click is seen as a change.
        prev_invite_game_type = -1;
        prev_invite_game_difficulty = -1;
        prev_invite_game_chapter = -1;

        // Dropping the invite number unlocks the step lists for a new selection.
        invite_no = -1;
    }

    static void hideGameInvitePopup(){
        View lay = findViewById(R.id.main_game_invite_popup);
        lay.setVisibility(View.GONE);

    }

    /**
     * Row labels for step 1. The row index becomes invite_game_type, so 0 is pvp and 1 is pve
     * everywhere else in this class.
     */
    static int[] game_type_rids = {R.string.ui_game_mode_pvp, R.string.ui_game_mode_pve};
    /**
     * Row labels for step 2 in pvp mode. The chosen index is kept in invite_game_difficulty, so 0
     * means 1vs1 and 1 means 2vs2.
     */
    static int[] pvp_type_rids = {R.string.bt_1vs1_pvp, R.string.bt_2vs2_pvp};
    /**
     * Current selection for steps 1 to 4, with -1 for none. For pvp, the difficulty slot holds the
     * match size and chapter and stage stay -1.
     */
    static int invite_game_type, invite_game_difficulty, invite_game_chapter, invite_game_stage;
    /**
     * Values from the previous updateInviteSelect call, compared there to decide which later
     * selections to clear.
     */
    static int prev_invite_game_type = -1, prev_invite_game_difficulty = -1, prev_invite_game_chapter = -1;

    /**
     * Step 1 list: a fixed choice of pvp or pve. Clicking a row stores its index and refreshes all
     * four lists through updateInviteSelect(0).
     */
    static class Step1ListAdapter extends BaseAdapter{

        Context context;
        public Step1ListAdapter(Context _context){
            context = _context;
        }
        @Override
        public int getCount() {
            return game_type_rids.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Rows are recycled, so every branch sets the text color, alpha and background again.
         * Otherwise a reused row would keep the look of the row that was selected before.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if(view == null){
                LayoutInflater inflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflator.inflate(R.layout.main_rank_popup_list_row_simple, viewGroup, false);
            }
            TextView infoTv = (TextView)view.findViewById(R.id.row_text);
            ImageView infoImg = (ImageView)view.findViewById(R.id.row_img);
            infoTv.setText(game_type_rids[i]);

            if(i == invite_game_type){
                infoImg.setAlpha(1f);
                infoTv.setTextColor(a.getResources().getColor(R.color.g_white));
                view.setBackgroundResource(R.drawable.rounded_rect_purple_sel);
            }else{
                infoImg.setAlpha(0.7f);
                infoTv.setTextColor(a.getResources().getColor(R.color.g_silver));
                view.setBackgroundColor(0);
            }

            // A click does nothing while an invite is pending, so the sent options and the
            // on-screen choice stay the same.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(invite_no != -1)
                        return;
                    MainActivityEventSetterGameInvite.invite_game_type = i;
                    SoundManager.soundBt();
                    updateInviteSelect(0);
                }
            });

            return view;
        }

    }

    /**
     * Step 2 list: match size in pvp or difficulty in pve. Pve rows above the highest cleared
     * difficulty are greyed out and cannot be clicked.
     */
    static class Step2ListAdapter extends BaseAdapter{

        Context context;
        public Step2ListAdapter(Context _context){
            context = _context;
        }
        @Override
        public int getCount() {
            // Empty until step 1 is chosen, so the list stays blank in a fresh popup.
            if(invite_game_type < 0){
                return 0;
            }
            if(invite_game_type == 0) {
                return pvp_type_rids.length;
            }
            return StageActivity.difficulty_str_rids.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if(view == null){
                LayoutInflater inflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflator.inflate(R.layout.main_rank_popup_list_row_simple, viewGroup, false);
            }
            TextView infoTv = (TextView)view.findViewById(R.id.row_text);
            ImageView infoImg = (ImageView)view.findViewById(R.id.row_img);

            if(invite_game_type == 0)
                infoTv.setText(pvp_type_rids[i]);
            else
                infoTv.setText(StageActivity.difficulty_str_rids[i]);

            boolean can_play = true;
            if(invite_game_type == 1){
                // A difficulty is open once the saved maximum cleared difficulty is at least its
                // index. With a maximum of 1, row 2 is locked while rows 0 and 1 can be picked.
                if(LocalDataManager.getMaxClearDifficulty(context) < i) {
                    can_play = false;
                }
            }

            // DEV_MODE unlocks every row, skipping the clear-progress check.
            if(GlobalValues.DEV_MODE)
                can_play = true;

            // A selected row always shows the highlight, even if it is locked. Only unselected
            // rows use grey to show the lock.
            if(i == invite_game_difficulty){
                infoImg.setAlpha(1f);
                infoTv.setTextColor(a.getResources().getColor(R.color.g_white));
                view.setBackgroundResource(R.drawable.rounded_rect_purple_sel);
            }else{
                infoImg.setAlpha(0.7f);
                if(can_play)
                    infoTv.setTextColor(a.getResources().getColor(R.color.g_silver));
                else
                    infoTv.setTextColor(a.getResources().getColor(R.color.g_gray2));
                view.setBackgroundColor(0);
            }

            // The lock is captured at bind time, so a click uses the progress that was current
            // when the row was drawn.
            final boolean _can = can_play;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(invite_no != -1)
                        return;
                    if(_can) {
                        MainActivityEventSetterGameInvite.invite_game_difficulty = i;
                        SoundManager.soundBt();
                        updateInviteSelect(1);
                    }
                }
            });
            return view;
        }

    }

    /**
     * Step 3 list: chapter choice, shown only for pve after a difficulty is picked. Rows are
     * labelled from 1 while the stored index starts at 0.
     */
    static class Step3ListAdapter extends BaseAdapter{
        Context context;
        public Step3ListAdapter(Context _context){
            context = _context;
        }
        @Override
        public int getCount() {
            // Pvp stops after step 2, so this list stays empty in that mode even when a difficulty
            // is set.
            if(invite_game_type < 0 || invite_game_difficulty < 0)
                return 0;
            if(invite_game_type == 0){
                return 0;
            }
            return StageDataManager.maxChapter();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if(view == null){
                LayoutInflater inflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflator.inflate(R.layout.main_rank_popup_list_row_simple, viewGroup, false);
            }
            TextView infoTv = (TextView)view.findViewById(R.id.row_text);
            ImageView infoImg = (ImageView)view.findViewById(R.id.row_img);

            // The shown chapter number is the index plus one, so index 0 appears as chapter 1.
            infoTv.setText(context.getResources().getString(R.string.ui_stage_chapter)+" "+(i+1));

            if(i == invite_game_chapter){
                infoImg.setAlpha(1f);
                infoTv.setTextColor(a.getResources().getColor(R.color.g_white));
                view.setBackgroundResource(R.drawable.rounded_rect_purple_sel);
            }else{
                infoImg.setAlpha(0.7f);
                infoTv.setTextColor(a.getResources().getColor(R.color.g_silver));
                view.setBackgroundColor(0);
            }

            // Picking a chapter refreshes steps 3 and 4 only, because updateInviteSelect(2) skips
            // the earlier lists.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(invite_no != -1)
                        return;
                    MainActivityEventSetterGameInvite.invite_game_chapter = i;
                    SoundManager.soundBt();
                    updateInviteSelect(2);
                }
            });
            return view;
        }
    }

    /**
     * Step 4 list: stage choice for the chosen pve difficulty and chapter. A stage unlocks from
     * the saved progress of that chapter.
     */
    static class Step4ListAdapter extends BaseAdapter{
        Context context;
        public Step4ListAdapter(Context _context){
            context = _context;
        }
        @Override
        public int getCount() {
            if(invite_game_type < 0 || invite_game_difficulty < 0 || invite_game_chapter <0)
                return 0;

            if(MainActivityEventSetterGameInvite.invite_game_type == 0){
                return 0;
            }
            // The row count depends on both difficulty and chapter, so it changes whenever either
            // changes.
            return StageDataManager.maxStageOf(invite_game_difficulty, invite_game_chapter);
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if(view == null){
                LayoutInflater inflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflator.inflate(R.layout.main_rank_popup_list_row_simple, viewGroup, false);
            }
            TextView infoTv = (TextView)view.findViewById(R.id.row_text);
            ImageView infoImg = (ImageView) view.findViewById(R.id.row_img);

            infoTv.setText(context.getResources().getString(R.string.ui_stage_stage)+" "+(i+1));

            boolean can_play = true;
            // A stage is locked when the highest cleared stage is below index minus one. With a
            // maximum of 2, indices 0 to 3 can be picked and index 4 is locked.
            if (LocalDataManager.getMaxClearStageOfChapter(MainActivityEventSetterGameInvite.invite_game_difficulty, MainActivityEventSetterGameInvite.invite_game_chapter, context) < i - 1) {
                can_play = false;
            }

            if(GlobalValues.DEV_MODE)
                can_play = true;

            if(i == invite_game_stage){
                infoImg.setAlpha(1f);
                infoTv.setTextColor(a.getResources().getColor(R.color.g_white));
                view.setBackgroundResource(R.drawable.rounded_rect_purple_sel);
            }else{
                infoImg.setAlpha(0.7f);
                if(can_play)
                    infoTv.setTextColor(a.getResources().getColor(R.color.g_silver));
                else
                    infoTv.setTextColor(a.getResources().getColor(R.color.g_gray2));
                view.setBackgroundColor(0);
            }

            // Selecting a stage completes a pve choice, so updateInviteSelect(3) sends the invite
            // right away.
            final boolean _can = can_play;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(invite_no != -1)
                        return;
                    if(_can) {
                        MainActivityEventSetterGameInvite.invite_game_stage = i;
                        SoundManager.soundBt();
                        updateInviteSelect(3);
                    }
                }
            });
            return view;
        }
    }

    /**
     * Called after each click. It clears selections below a changed step, refreshes the list at
     * except_type and every later one, then sends an invite once the choice is complete. For pvp a
     * match size is enough. For pve difficulty, chapter and stage are all needed.
     */
    static void updateInviteSelect(int except_type){
        ListView list1 = (ListView)findViewById(R.id.game_invite_list_step1);
        ListView list2 = (ListView)findViewById(R.id.game_invite_list_step2);
        ListView list3 = (ListView)findViewById(R.id.game_invite_list_step3);
        ListView list4 = (ListView)findViewById(R.id.game_invite_list_step4);

        // Only the highest changed step counts. Changing pve to pvp clears difficulty, chapter and
        // stage, while changing only the chapter clears just the stage.
        if(prev_invite_game_type != invite_game_type){
            invite_game_difficulty = -1;
            invite_game_chapter = -1;
            invite_game_stage = -1;
        }else if(prev_invite_game_difficulty != invite_game_difficulty){
            invite_game_chapter = -1;
            invite_game_stage = -1;
        }else if(prev_invite_game_chapter != invite_game_chapter){
            invite_game_stage = -1;
        }

        // Saved after the clearing, so the next call compares against the selection as it now
        // stands.
        prev_invite_game_type = invite_game_type;
        prev_invite_game_difficulty = invite_game_difficulty;
        prev_invite_game_chapter = invite_game_chapter;


        // except_type 0 refreshes all four lists, 1 refreshes lists 2 to 4, and so on. Lists
        // before the changed step keep their rows.
        if(except_type == 0){
            ((BaseAdapter)list1.getAdapter()).notifyDataSetChanged();
        }
        if(except_type <= 1){
            ((BaseAdapter)list2.getAdapter()).notifyDataSetChanged();
        }
        if(except_type <= 2){
            ((BaseAdapter)list3.getAdapter()).notifyDataSetChanged();
        }
        if(except_type <= 3){
            ((BaseAdapter)list4.getAdapter()).notifyDataSetChanged();
        }

        // Since prev_invite_game_type was just set to invite_game_type, the checks below test the
        // current mode.
        boolean send_flag = false;
        String opt = "";

        try {
            if (MainActivityEventSetterGameInvite.prev_invite_game_type == 0 && invite_game_difficulty != -1) {
                send_flag = true;
                opt = (MainActivityEventSetterGameInvite.prev_invite_game_type+"-"+invite_game_difficulty);
            } else if (MainActivityEventSetterGameInvite.prev_invite_game_type == 1 && invite_game_difficulty != -1 && invite_game_chapter != -1 && invite_game_stage != -1) {
                // The pve option string lists type, difficulty, chapter and stage, for example
                // "1-2-0-4". The receiver checks it in canPlayIt and replays it in
                // startGameByInvite.
                send_flag = true;
                // prev_invite_game_type == 0(pvp) 이면 invite_game_difficulty = 0(1vs1), 1(2vs2).
                opt = (MainActivityEventSetterGameInvite.prev_invite_game_type + "-" + invite_game_difficulty + "-" + invite_game_chapter + "-" + invite_game_stage);
            }
            if (send_flag) {
                // Cleared before sending so the server's echo of this invite, handled in the
                // listener, records the new number.
                invite_no = -1;

                JSONObject sender_data = new JSONObject();
                sender_data.put("invite_opt", opt);
                sender_data.put("name", LocalDataManager.getUserName(a));
                sender_data.put("mark", LocalDataManager.getUserSelectedMark(a));
                // The payload also carries the sender's name and mark index, which the receiver's
                // message popup shows.
                MySocket.send_invite(invite_t_user_id, sender_data.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The waiting layer appears whenever an invite went out. An incomplete selection hides it.
        if(send_flag){
            findViewById(R.id.game_invite_wait_lay).setVisibility(View.VISIBLE);
            // The spinner turns a full 360 degrees every 1000 ms around its centre and repeats
            // until the layout is hidden.
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(1000);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setRepeatCount(RotateAnimation.INFINITE);
            findViewById(R.id.game_invite_loading).setAnimation(rotate);

            // The cancel button is bound again on each send, so it always cancels the invite
            // number current at the moment of the click.
            findViewById(R.id.bt_invite_cancel_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendInviteCancel();
                }
            });
        }else{
            findViewById(R.id.game_invite_wait_lay).setVisibility(View.GONE);

        }
    }

    /**
     * Tells the invited user to drop the invite, then unlocks the step lists by resetting
     * invite_no. Afterwards the spinner is hidden.
     */
    static void sendInviteCancel(){
        MySocket.send_invite_cancel(invite_no, invite_t_user_id);
        invite_no = -1;
        findViewById(R.id.game_invite_wait_lay).setVisibility(View.GONE);

    }

    //단계 - 0(pvp, pve), 1,2,3 pve옵션=>invite

    static String sender_user_id;
    /**
     * Options of the invite last shown to this user, split on '-'. Its length tells the modes
     * apart: 2 for pvp, 4 for pve.
     */
    static String[] invite_game_opts;
    /**
     * Number of the invite last shown to this user, sent back with accept or reject. -1 after the
     * sender cancels.
     */
    static int recv_invite_no = -1;

    /**
     * Shows the received invite. The background, body and close listeners all do nothing, so the
     * popup closes only through accept, reject or a cancel message from the sender.
     */
    static void showGameInviteMsgPopup(JSONObject json_data){
        if(!GlobalValues.is_online){
            return;
        }
        View lay = findViewById(R.id.main_game_invite_msg_popup);
        lay.setVisibility(View.VISIBLE);
        lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        findViewById(R.id.game_invite_msg_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.game_invite_msg_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        ImageView img = (ImageView)findViewById(R.id.invite_user_img);
        TextView name = (TextView)findViewById(R.id.invite_user_name);
        TextView msg_game_type = (TextView)findViewById(R.id.invite_msg_game_type);
        TextView msg_game_detail = (TextView)findViewById(R.id.invite_msg_game_detail);

        try{
            String _name = json_data.getString("name");
            int mark = json_data.getInt("mark");
            name.setText(_name);

            // The mark sent by the inviter is used directly as an index into MARK_RIDS. A bad
            // value throws and is caught below, leaving the popup with whatever it showed before.
            img.setImageResource(MarkManager.MARK_RIDS[mark]);
            // A two-part option string means pvp, and part 1 "0" is 1vs1 while any other value is
            // 2vs2. Otherwise parts 1 to 3 are difficulty, chapter and stage.
            if(invite_game_opts.length == 2){
                msg_game_type.setText(R.string.ui_game_mode_pvp);
                if(invite_game_opts[1].equals("0")){
                    msg_game_detail.setText(R.string.bt_1vs1_pvp);
                }else{
                    msg_game_detail.setText(R.string.bt_2vs2_pvp);
                }
            }else{
                msg_game_type.setText(R.string.ui_game_mode_pve);
                msg_game_detail.setText(QuestInfo.getStageDescription(Integer.parseInt(invite_game_opts[1]), Integer.parseInt(invite_game_opts[2]), Integer.parseInt(invite_game_opts[3]), a));
            }

        }catch (Exception e){
            e.printStackTrace();
        }


        findViewById(R.id.bt_invite_accept_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideGameInviteMsgPopup();
                // Acceptance is sent as "1". The game itself starts only when the sender's room
                // notice comes back as res_type 3.
                MySocket.send_invite_response(recv_invite_no, sender_user_id, "1");
            }
        });

        findViewById(R.id.bt_invite_reject_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideGameInviteMsgPopup();
                // Rejection is sent as "0", which the sender shows as the rejected toast before
                // closing its popup.
                MySocket.send_invite_response(recv_invite_no, sender_user_id, "0");
            }
        });
    }

    static void hideGameInviteMsgPopup(){
        View lay = findViewById(R.id.main_game_invite_msg_popup);
        lay.setVisibility(View.GONE);
    }

    /**
     * Checks the received invite_game_opts against this user's own state. Type "0" is pvp, and any
     * other type goes through the pve checks.
     */
    static boolean canPlayIt(){   //가능하면 true.리턴

        if(invite_game_opts[0].equals("0")){
            // Pvp needs exactly two parts and a selected hero. Owning at least one hero is also
            // required unless ALL_HERO_MODE is on. The match-size part itself is not checked here.
            if(invite_game_opts.length != 2){
                return false;
            }
            if(!GlobalValues.ALL_HERO_MODE && LocalDataManager.getUserHerosCnt(a) == 0){
                return false;
            }
            if(GlobalValues.selected_hero == -1){
                return false;
            }
        }else{
            // Pve needs four numeric parts, and any part that cannot be parsed fails the check.
            if(invite_game_opts.length != 4){
                return false;
            }
            int stage, chapter, diffical;
            try {
                stage = Integer.parseInt(invite_game_opts[3]);
                chapter = Integer.parseInt(invite_game_opts[2]);
                diffical = Integer.parseInt(invite_game_opts[1]);
            }catch (NumberFormatException e){
                return false;
            }
            // Difficulty and chapter must be valid indices and the stage must not be negative. The
            // stage has no upper bound here.
            if(diffical < 0 || diffical >= StageActivity.difficulty_str_rids.length
                    || chapter < 0 || chapter >= StageDataManager.maxChapter()
                    || stage < 0){
                return false;
            }
            boolean not_clear_difficult = false, not_clear_stage = false;

            // Difficulty 0 is always allowed. A higher one needs the saved maximum cleared
            // difficulty to reach it.
            if(diffical > 0 && LocalDataManager.getMaxClearDifficulty(a) < diffical ){
                not_clear_difficult = true;
            }
            // Stage 0 of a chapter is always allowed. Stage n needs stage n-1 cleared at the same
            // difficulty and chapter, so "1-1-0-3" needs stage 2 of chapter 0 on difficulty 1
            // cleared.
            if(stage > 0 && !LocalDataManager.getStageClear(diffical, chapter, stage-1, a)){
                not_clear_stage = true;
            }

            if(not_clear_difficult||not_clear_stage){
                return false;
            }
        }


        return true;
    }

    /**
     * Makes the room notice go out only once per game that startGame begins. startGame clears it
     * and checkAndSendRoom sets it.
     */
    static boolean reserve_send_for_game = false;

    /**
     * Sends the created room id to the invited user, but only while a reservation exists and only
     * once. The other device receives it as res_type 3 and joins using this id.
     */
    public static void checkAndSendRoom(int room_id){
        if(GlobalValues.reserve_for_game != null && !reserve_send_for_game){
            MySocket.send_invite_noti_room(MainActivityEventSetterGameInvite.invite_no, MainActivityEventSetterGameInvite.invite_t_user_id, room_id); //이게보내면 상대방은 3번으로 온다.
            reserve_send_for_game = true;
        }
    }

    /**
     * Drops the reservation made by startGame or the res_type 3 handler, so the next game is not
     * treated as an invite game.
     */
    public static void clearReserveData(){
        GlobalValues.reserve_for_game = null;
        GlobalValues.reserve_room_id_for_game = -1;
    }

    /**
     * Inviter side, run after an acceptance: builds the reservation list with this user first and
     * the invitee second, then launches the mode chosen in the steps.
     */
    static void startGame(){
        // Reset so checkAndSendRoom sends the new room id to the invitee once.
        reserve_send_for_game =false;

        GlobalValues.reserve_for_game = new ArrayList<>();


        GlobalValues.reserve_for_game.add(GlobalValues.user_id);
        GlobalValues.reserve_for_game.add(MainActivityEventSetterGameInvite.invite_t_user_id);

        // For pvp, invite_game_difficulty holds the match size, so 0 starts 1vs1 and anything else
        // starts 2vs2.
        if(invite_game_type == 0){  // pvp

            if(invite_game_difficulty == 0){
                MainActivityEventSetterPlay.go1vs1PvpGame(a);
            }else{
                MainActivityEventSetterPlay.go2vs2PvpGame(a);
            }



        }else{
            // The pve stage is handed to the play code through these globals, so they must be set
            // before goMultiGameWithStage runs.
            GlobalValues.selected_stage = invite_game_stage;
            GlobalValues.selected_chapter = invite_game_chapter;
            GlobalValues.selected_difficulty = invite_game_difficulty;
            MainActivityEventSetterPlay.goMultiGameWithStage(a);
        }

        // Closed after launching, which also hides the waiting spinner inside it.
        hideGameInvitePopup();
    }

    /**
     * Invitee side: launches the mode stored in invite_game_opts with the same rules as startGame.
     * The reservation has already been made by the res_type 3 handler.
     */
    static void startGameByInvite(){
        if(invite_game_opts[0].equals("0")){  // pvp

            if(invite_game_opts[1].equals("0")){
                MainActivityEventSetterPlay.go1vs1PvpGame(a);
            }else{
                MainActivityEventSetterPlay.go2vs2PvpGame(a);
            }

        }else{
            // invite_opt: 타입-난이도-챕터-스테이지
            GlobalValues.selected_stage = Integer.parseInt(invite_game_opts[3]);
            // These parts were checked as integers by canPlayIt when the invite arrived, unless a
            // later invite replaced the array.
            GlobalValues.selected_chapter = Integer.parseInt(invite_game_opts[2]);
            GlobalValues.selected_difficulty = Integer.parseInt(invite_game_opts[1]);
            MainActivityEventSetterPlay.goMultiGameWithStage(a);
        }
    }
}
