/*
 * Drives the daily quest popup on the main screen: it opens and closes the popup, fills the quest
 * list and the all-quests bonus row, runs a once-a-second countdown to the next reset, and shows
 * or hides the red notice on the quest button. All state comes from the static fields of
 * QuestInfoManager. reward_eat 0 means unclaimed, and a claim sets it to 1 before calling
 * saveToSvr. When the server call fails, undoClaims puts those flags back and takes the reward off
 * again. After every save, updateAllQuest and notifyDataSetChanged redraw from the same shared
 * list.
 */
package com.caldedor.vs4_3.activity;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.ad_manager.AdManager;
import com.caldedor.vs4_3.ad_manager.AdShowCallBack;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.MetaInfoManager;
import com.caldedor.vs4_3.data.QuestInfo;
import com.caldedor.vs4_3.data.QuestInfoManager;
import com.caldedor.vs4_3.game_object.ObjectFactory;
import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.sound.SoundManager;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Holds only static members, so the popup, the timer and the list adapter are shared by the whole
 * process and use the views reached through MainActivityEventSetterProfile.findViewById.
 */
public class MainActivityEventSetterDailyQuest {

    /**
     * Binds the quest button and then sets the notice dot once, so the dot is right before the
     * popup has ever been opened.
     */
    public static void set(final Context context) {
        MainActivityEventSetterProfile.findViewById(R.id.main_right_bt_daily_quest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();

                showDailyQuestPopup(context);
            }
        });

        setDailyQuestNoti();
    }

    /**
     * Each call binds the listeners again and sets a new adapter, so opening the popup twice
     * rebuilds the rows instead of stacking state. The row ad flow depends on this to refresh
     * after a reward.
     */
    public static void showDailyQuestPopup(final Context context) {
        View popup = MainActivityEventSetterProfile.findViewById(R.id.main_daily_quest_popup);
        popup.setVisibility(View.VISIBLE);
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideDailyQuestPopup();
            }
        });

        // swallow clicks on the body so they do not close the popup
        MainActivityEventSetterProfile.findViewById(R.id.main_daily_quest_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_daily_quest_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideDailyQuestPopup();
            }
        });

        // The adapter reads QuestInfoManager.quests at draw time and keeps no copy, so later
        // changes show up after notifyDataSetChanged.
        ListView list = (ListView) MainActivityEventSetterProfile.findViewById(R.id.daily_quest_list);
        list.setAdapter(new DailyQuestListAdapter(context));

        updateAllQuest();
        // startSetTime drops any earlier countdown before it posts a new one, so reopening the
        // popup does not run two timers on one label.
        startSetTime();
        // Saves the open time in seconds, the same unit as QuestInfoManager.created_at. Once it is
        // saved, setDailyQuestNoti stops showing the dot just for an unseen quest set.
        LocalDataManager.setQuestLastSeeTime(System.currentTimeMillis()/1000, MainActivityEventSetterProfile.mainActivity);
    }

    /**
     * The countdown Runnable. It is kept so that startSetTime and hideDailyQuestPopup can remove
     * it from the handler.
     */
    static Runnable updater;
    /**
     * Created on the thread that calls startSetTime, and the Runnable runs on that thread's
     * looper.
     */
    static Handler timerHandler;

    static void startSetTime() {
        final TextView tv = (TextView) MainActivityEventSetterProfile.findViewById(R.id.remain_time_val);
        if(timerHandler!=null && updater!=null) timerHandler.removeCallbacks(updater);
        timerHandler = new Handler();
        timerHandler.post(updater = new Runnable() {
            @Override
            public void run() {
                // The reset time is one day of seconds after created_at. While the popup stays
                // open, the Runnable reposts itself every 1000 ms until removeCallbacks stops it.
                long reset_time = QuestInfoManager.created_at+60*60*24;
                long now = System.currentTimeMillis()/1000;
                long remain = reset_time-now;
                // Moves an overdue reset forward by whole days. For example, with created_at 90000
                // seconds ago, remain is 86400 - 90000 = -3600, which becomes 82800 and shows as
                // 23:00:00.
                while (remain<0) {
                    remain+=86400;
                }
                String timeFormat = getTimeStrFromLong(remain);
                tv.setText(timeFormat);
                timerHandler.postDelayed(updater, 1000);
            }
        });
    }

    /**
     * Redraws the bonus row from the quest list: the count of completed quests, the all-done
     * check, the struck-out line once the bonus is claimed, and the two claim buttons. It also
     * binds both buttons again on every call.
     */
    public static void updateAllQuest() {

        ImageView all_quest_check = (ImageView) MainActivityEventSetterProfile.findViewById(R.id.all_quest_check);
        TextView complete_quest_cnt = (TextView) MainActivityEventSetterProfile.findViewById(R.id.complete_quest_cnt);
        TextView all_quest_reward_text = (TextView) MainActivityEventSetterProfile.findViewById(R.id.all_quest_reward_text);
        View all_reward_eat_line = MainActivityEventSetterProfile.findViewById(R.id.all_reward_eat_line);


        all_quest_reward_text.setText(""+QuestInfoManager.total_reward);

        // Example with three quests where two are complete and one of those is unclaimed: complete
        // ends at 2 and canClaimAllQuestReward is true. The claim-all button then shows, while the
        // top claim button and the check stay hidden.
        int complete = 0;
        boolean canClaimAllQuestReward = false;
        for(int i=0;i<QuestInfoManager.quests.size(); i++) {
            if(QuestInfoManager.quests.get(i).isComplete()) {
                complete++;
                if(QuestInfoManager.quests.get(i).reward_eat==0) {
                    canClaimAllQuestReward = true;
                }
            }
        }

        // Becomes true only when total_reward_eat is not 0, whatever the quests' own flags are.
        boolean hasAlreadyRewardTotalQuest = false;

        if(QuestInfoManager.total_reward_eat==0) {//이미 먹었으면 할게없다. 어차피 올퀘가 될수도없다.
            // With no unclaimed single reward, the claim-all button still appears when every quest
            // is complete and the bonus is still open.
            if(QuestInfoManager.quests.size()==complete) {
                canClaimAllQuestReward = true;
            }
        }else{//이미 먹었다.
            hasAlreadyRewardTotalQuest = true;

        }

        complete_quest_cnt.setText(""+( complete));
        // Captured here for the claim-all listener below. That listener uses the value from this
        // redraw, not a count taken at click time.
        final boolean allComplete = QuestInfoManager.quests.size()==complete;

        if(canClaimAllQuestReward) {
            MainActivityEventSetterProfile.findViewById(R.id.main_daily_quest_popup_claim_all).setVisibility(View.VISIBLE);
        }else{
            MainActivityEventSetterProfile.findViewById(R.id.main_daily_quest_popup_claim_all).setVisibility(View.GONE);

        }
        // The top button is only for the bonus: it shows when all quests are complete and
        // total_reward_eat is still 0.
        if(hasAlreadyRewardTotalQuest!=true && QuestInfoManager.quests.size()==complete) {
            MainActivityEventSetterProfile.findViewById(R.id.main_daily_quest_popup_claim_top).setVisibility(View.VISIBLE);
        }else{
            MainActivityEventSetterProfile.findViewById(R.id.main_daily_quest_popup_claim_top).setVisibility(View.GONE);
        }

        if(QuestInfoManager.quests.size()==complete) {
            all_quest_check.setVisibility(View.VISIBLE);
            if(hasAlreadyRewardTotalQuest) {
                all_reward_eat_line.setVisibility(View.VISIBLE);
            }else {
                all_reward_eat_line.setVisibility(View.GONE);
            }
        }else{
            all_quest_check.setVisibility(View.GONE);
            all_reward_eat_line.setVisibility(View.GONE);
        }

        // Claims only the bonus. The check on total_reward_eat makes a second click do nothing
        // while the first save is still in flight.
        MainActivityEventSetterProfile.findViewById(R.id.main_daily_quest_popup_claim_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();

                if(QuestInfoManager.total_reward_eat==0) {
                    QuestInfoManager.total_reward_eat = 1;
                    QuestInfoManager.updated = true;

                    // On success, updateAllQuest hides this button because total_reward_eat is now
                    // 1.
                    QuestInfoManager.saveToSvr(new RestCallBack() {
                        @Override
                        public void onResponse(JSONObject data) {
                            updateAllQuest();
                            SoundManager.soundBtBuySome();
                        }

                        @Override
                        public void onFail(String msg) {
                            // Only the bonus was set, so it passes an empty list with bonus true.
                            // undoClaims then clears total_reward_eat and subtracts just
                            // total_reward.
                            undoClaims(new ArrayList<QuestInfo>(), true);
                        }
                    }, MainActivityEventSetterProfile.mainActivity);



                }
            }
        });


        // Claims every completed, unclaimed quest, plus the bonus if all quests were complete at
        // the last redraw, and saves them together in one call.
        MainActivityEventSetterProfile.findViewById(R.id.main_daily_quest_popup_claim_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                // The flag is kept final so the failure path undoes the bonus only when this click
                // set it.
                final boolean bonusMarked = allComplete && QuestInfoManager.total_reward_eat==0;
                if(bonusMarked) {
                    QuestInfoManager.total_reward_eat = 1;
                    QuestInfoManager.updated = true;
                }

                // Holds exactly the quests this click flipped from 0 to 1, so a failed save
                // restores those and leaves the rest alone.
                final ArrayList<QuestInfo> marked = new ArrayList<QuestInfo>();
                for(int i=0;i<QuestInfoManager.quests.size(); i++) {
                    if(QuestInfoManager.quests.get(i).isComplete() && QuestInfoManager.quests.get(i).reward_eat==0) {
                        QuestInfoManager.quests.get(i).reward_eat = 1;
                        marked.add(QuestInfoManager.quests.get(i));
                        QuestInfoManager.updated = true;
                    }
                }

                // When nothing was flipped and no earlier change is pending, no request is sent.
                if(QuestInfoManager.updated)
                    QuestInfoManager.saveToSvr(new RestCallBack() {
                        @Override
                        public void onResponse(JSONObject data) {
                            updateAllQuest();
                            SoundManager.soundBtBuySome();
                            ListView list = (ListView) MainActivityEventSetterProfile.findViewById(R.id.daily_quest_list);
                            ((BaseAdapter)list.getAdapter()).notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(String msg) {
                            undoClaims(marked, bonusMarked);
                        }
                    }, MainActivityEventSetterProfile.mainActivity);
            }
        });
    }

    /**
     * Undoes claims whose save the server refused. saveToSvr has already paid their gems and
     * marked them 2, so the quests, and the bonus when bonus is true, go back to unclaimed and
     * the gems are taken off.
     */
    static void undoClaims(ArrayList<QuestInfo> claimed, boolean bonus) {
        // Adds up the reward of every quest passed in, plus total_reward when bonus is true. It
        // then removes that sum through addUserBosuk with a negative value. Example: two quests
        // worth 10 and 20 plus a bonus of 50 give -80.
        int bosuk = 0;
        for(QuestInfo q : claimed) {
            q.reward_eat = 0;
            bosuk += q.reward;
        }
        if(bonus) {
            QuestInfoManager.total_reward_eat = 0;
            bosuk += QuestInfoManager.total_reward;
        }
        LocalDataManager.addUserBosuk(-bosuk, MainActivityEventSetterProfile.mainActivity);
        // Refreshes the header totals first, then the bonus row and the list, so every visible
        // count matches the restored flags.
        MainActivityEventSetterProfile.setMainHeaderValues();
        updateAllQuest();
        ListView list = (ListView) MainActivityEventSetterProfile.findViewById(R.id.daily_quest_list);
        ((BaseAdapter)list.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Splits seconds into hours, minutes and seconds and pads each part below 10 with a leading
     * zero. For example, 5000 gives 1, 23 and 20, which becomes 01:23:20. Hours are not capped, so
     * 360000 seconds gives 100:00:00.
     */
    public static String getTimeStrFromLong(long second) {//01:22:08 이런 식으로
        long hour1 = second / (60l * 60l);
        long min1 = (second - (hour1 * 60l * 60l)) / 60l;
        long sec1 = second - (hour1 * 60l * 60l) - (min1 * 60l);
        String remain = "";
        remain = remain + ""+(hour1 < 10 ? "0" : "") + hour1 + ":";
        remain = remain + ""+(min1 < 10 ? "0" : "") + min1 + ":";
        remain = remain + ""+(sec1 < 10 ? "0" : "") + sec1;
        return remain;
    }

    public static void hideDailyQuestPopup() {
        MainActivityEventSetterProfile.findViewById(R.id.main_daily_quest_popup).setVisibility(View.GONE);
        // Stops the countdown so it does not keep reposting once the popup is gone.
        if(timerHandler!=null && updater!=null) timerHandler.removeCallbacks(updater);
        setDailyQuestNoti();
    }


    /**
     * Shows the dot when any complete quest is unclaimed, when all quests are complete and the
     * bonus is unclaimed, or when the quest set was created after the popup was last opened.
     */
    public static void setDailyQuestNoti() {
        // With an empty quest list the method returns before it touches the dot view, so the dot
        // keeps whatever state it had.
        if(QuestInfoManager.quests.size()==0)return;
        boolean noti = false;
        // Starts as true and becomes false as soon as one quest is not complete.
        boolean canClaimAllQuestReward = true;
        for(int i=0;i<QuestInfoManager.quests.size(); i++) {
            QuestInfo o = QuestInfoManager.quests.get(i);
            if(o.isComplete() && o.reward_eat==0)
                noti = true;
            if(o.isComplete()!=true) {
                canClaimAllQuestReward = false;
            }
        }
        if (canClaimAllQuestReward && QuestInfoManager.total_reward_eat==0) {
            noti = true;
        }
        // The saved open time is compared in seconds with created_at. Both come from
        // currentTimeMillis / 1000 in this class.
        long questLastSeeTime = Long.valueOf(LocalDataManager.getQuestLastSeeTime(MainActivityEventSetterProfile.mainActivity));
        if(questLastSeeTime<QuestInfoManager.created_at) {//보지 않았다면 noti
            noti = true;
        }

        View view = MainActivityEventSetterProfile.findViewById(R.id.main_right_bt_daily_quest_noti);
        if(noti) {
            view.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE, not GONE, so the dot still takes up its space in the layout.
            view.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * One row per entry in QuestInfoManager.quests. Each row rebinds its views and listeners on
     * every getView, so recycled rows take on the new quest's state.
     */
    static class DailyQuestListAdapter extends BaseAdapter {

        Context context;
        public DailyQuestListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Reads the live list size, so the count changes as soon as the shared list changes.
            return QuestInfoManager.quests.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null, and getItemId returns 0. Rows are found by position in
            // QuestInfoManager.quests, not through these methods.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            // Inflates a row only when no recycled view is passed in; otherwise it reuses
            // convertView.
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.main_daily_quest_popup_list_row, parent, false);
            }

            TextView quest_title = (TextView) v.findViewById(R.id.quest_title);
            TextView quest_opt = (TextView) v.findViewById(R.id.quest_opt);
            ImageView quest_opt_img = (ImageView) v.findViewById(R.id.quest_opt_img);
            View progress_ing_lay = v.findViewById(R.id.progress_ing_lay);
            View main_daily_quest_popup_claim = v.findViewById(R.id.main_daily_quest_popup_claim);
            TextView complete_cnt = (TextView) v.findViewById(R.id.complete_cnt);
            TextView complete_max_cnt = (TextView) v.findViewById(R.id.complete_max_cnt);
            ImageView quest_reward_img = (ImageView) v.findViewById(R.id.quest_reward_img);
            TextView quest_reward_text = (TextView) v.findViewById(R.id.quest_reward_text);
            ImageView quest_done = (ImageView) v.findViewById(R.id.quest_done);
            View reward_eat_line = v.findViewById(R.id.reward_eat_line);
            ImageView quest_go_bt = (ImageView) v.findViewById(R.id.quest_go_bt);

            // The quest is captured as final so the row listeners act on this quest even after the
            // row scrolls.
            final QuestInfo questInfo = QuestInfoManager.quests.get(position);
            quest_title.setText(questInfo.getTitleStringRes());
            quest_opt.setText(questInfo.getOptString(context));
            // For type 4 the option is shown as an image looked up from opt1, and the text option
            // is hidden.
            if(questInfo.type==4) {
                quest_opt_img.setImageResource(MetaInfoManager.getRid(3, questInfo.opt1));
                quest_opt_img.setVisibility(View.VISIBLE);
                quest_opt.setVisibility(View.GONE);
            }else{
                quest_opt_img.setVisibility(View.GONE);
                quest_opt.setVisibility(View.VISIBLE);
            }



            if(questInfo.progress_max==1){//반드시 1번만 하는 것이다.
                progress_ing_lay.setVisibility(View.GONE);
            }else{
                complete_cnt.setText(""+questInfo.progress);
                complete_max_cnt.setText(""+questInfo.progress_max);
                progress_ing_lay.setVisibility(View.VISIBLE);
            }





            // For a complete quest, the progress counter is hidden even when progress_max is above
            // 1, overriding the choice made just above.
            if(questInfo.isComplete()){
                quest_done.setVisibility(View.VISIBLE);
                quest_go_bt.setVisibility(View.GONE);
                progress_ing_lay.setVisibility(View.GONE);
                // Both 1 and 2 count as claimed: the claim button is hidden and the struck-out
                // line is shown.
                if(questInfo.reward_eat==1 || questInfo.reward_eat==2) {
                    main_daily_quest_popup_claim.setVisibility(View.GONE);
                    reward_eat_line.setVisibility(View.VISIBLE);
                }else{
                    main_daily_quest_popup_claim.setVisibility(View.VISIBLE);
                    reward_eat_line.setVisibility(View.GONE);
                }
            }else{
                quest_done.setVisibility(View.GONE);
                quest_go_bt.setVisibility(View.VISIBLE);
                // Sets the progress row again because a recycled row may have hidden it in the
                // complete branch.
                progress_ing_lay.setVisibility(questInfo.progress_max==1 ? View.GONE : View.VISIBLE);
                reward_eat_line.setVisibility(View.GONE);
            }
            // Sets the image only for reward_type 1, while the amount text is set for every type.
            if(questInfo.reward_type==1) {
                quest_reward_img.setImageResource(R.drawable.ui_bosuk);
            }
            quest_reward_text.setText(""+questInfo.reward);

            /*
            1 싱글게임(count)
            2 멀티게임(count) 랜덤 매칭
            3 멀티게임(count) 포스 매칭
            4 메인캐릭터(count)로 메인게임(count)
            5 콤보공격(times, combo)
            6 집사 리셋(count)
            7 결투장(winCount)
            8 멀티PVP(count, winCount)
            9 광고(count)
             */
            quest_go_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.soundBt();
                    // Types 1 to 9 each lead somewhere. Any other type only plays the click sound.
                    if(questInfo.type==9) {

                        // The quest only counts when the ad reports result 2. Every other result
                        // is shown in a toast and logged.
                        AdManager.showRewardVideoAd(1, 0, context, new AdShowCallBack() {
                            @Override
                            public void done(int result, String msg) {
                                if(result==2) {
                                    QuestInfoManager.updateQuestForSeeAD(MainActivityEventSetterProfile.mainActivity, new RestCallBack() {
                                        @Override
                                        public void onResponse(JSONObject data) {
                                            // Hides and reopens the popup so the list, the counts
                                            // and the timer are rebuilt from the updated quest
                                            // data.
                                            hideDailyQuestPopup();
                                            showDailyQuestPopup(context);
                                        }

                                        @Override
                                        public void onFail(String msg) {
                                            Toast.makeText(context, "error="+msg, Toast.LENGTH_SHORT).show();
                                            Log.d("kkk", "error="+msg);
                                        }
                                    });
                                }else{
                                    Toast.makeText(context, "Ad error status="+result+", msg:"+msg, Toast.LENGTH_SHORT).show();
                                    Log.d("kkk", "ad done status="+result+", msg:"+msg);
                                }
                            }
                        });
                    }else if (questInfo.type==6) {
                        // Opens the store over the quest popup without hiding it.
                        MainActivityEventSetterStore.showStorePopup(MainActivityEventSetterProfile.mainActivity);
                    }else if(questInfo.type==3 || questInfo.type==1 || questInfo.type==5 || questInfo.type==2){
                        hideDailyQuestPopup();
                        // Types 1, 2, 3 and 5 all go to the same single-game entry point.
                        MainActivityEventSetterPlay.goSingleGame(MainActivityEventSetterProfile.mainActivity);
                    }else if(questInfo.type==4){
                        // Switches to the hero in opt1 only if the user owns it. If the user does
                        // not own it, the click does nothing more.
                        if (LocalDataManager.getUserHasHero(questInfo.opt1, context)) {
                            GlobalValues.selected_hero = questInfo.opt1;
                            MainActivityEventSetterProfile.setSelectedHero(ObjectFactory.makeObjForUI(GlobalValues.selected_hero));
                            hideDailyQuestPopup();
                            MainActivityEventSetterPlay.goSingleGame(MainActivityEventSetterProfile.mainActivity);
                        }
                    }else if(questInfo.type==7){
                        hideDailyQuestPopup();
                        MainActivityEventSetterPlay.go1vs1PvpGame(MainActivityEventSetterProfile.mainActivity);
                    }else if(questInfo.type==8){
                        hideDailyQuestPopup();
                        MainActivityEventSetterPlay.goMultiGame(MainActivityEventSetterProfile.mainActivity);
                    }
                }
            });
            // Claims this row's reward. It sets reward_eat to 1 first and saves, and the failure
            // path sets it back.
            main_daily_quest_popup_claim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.soundBt();
                    // Kept final so onFail undoes this quest only if this click changed it.
                    final boolean marked = questInfo.isComplete() && questInfo.reward_eat==0;
                    if(marked) {
                        questInfo.reward_eat = 1;
                        QuestInfoManager.updated = true;
                    }

                    // If another change was already pending, a save runs even when this quest was
                    // already claimed.
                    if(QuestInfoManager.updated)
                    QuestInfoManager.saveToSvr(new RestCallBack() {
                        @Override
                        public void onResponse(JSONObject data) {
                            updateAllQuest();
                            SoundManager.soundBtBuySome();
                            ListView list = (ListView) MainActivityEventSetterProfile.findViewById(R.id.daily_quest_list);
                            ((BaseAdapter)list.getAdapter()).notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(String msg) {
                            // Builds a one-item list only when this click set the flag, and never
                            // touches the bonus. An unmarked click therefore leads to a
                            // zero-amount undo.
                            ArrayList<QuestInfo> claimed = new ArrayList<QuestInfo>();
                            if(marked) claimed.add(questInfo);
                            undoClaims(claimed, false);
                            Toast.makeText(context, "error="+msg, Toast.LENGTH_SHORT).show();
                        }
                    }, MainActivityEventSetterProfile.mainActivity);
                }
            });

            return v;
        }
    }
}
