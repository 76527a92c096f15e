/*
 * Shows the end-of-game screen and settles what the game produced. onCreate picks the win, draw or
 * lose title and builds a score breakdown from the static renderer. Offline non-PvP games only
 * record a stage clear and stop there. Other games report rewards, PvP score, stage clears,
 * quests, boss clears and recall boss charges to the server, and each successful response is
 * mirrored into LocalDataManager. Dropped equipment is gathered into new_eqps, shown in reward
 * slots by setGetItemLay, and moved into the 60-slot inventory when it fits; when it does not, a
 * sell popup with two four-column grids lets the player sell items one at a time or in bulk. The
 * static fields game_result, mRenderer and start_items are assigned by other screens before
 * launch, and the OK, play-again and next-stage exits call doWhenOut before finish.
 */
package com.caldedor.vs4_3.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItem;
import com.caldedor.vs4_3.data.InvenItemManager;
import com.caldedor.vs4_3.data.ItemMetaDataManager;
import com.caldedor.vs4_3.data.ItemSetMetaDataManager;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.MarkManager;
import com.caldedor.vs4_3.data.MetaInfoManager;
import com.caldedor.vs4_3.data.MyCallBack;
import com.caldedor.vs4_3.data.QuestInfoManager;
import com.caldedor.vs4_3.data.RecallManager;
import com.caldedor.vs4_3.data.StageDataManager;
import com.caldedor.vs4_3.data.UserHeroData;
import com.caldedor.vs4_3.game.BitmapLoader;
import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game.NetGameManager;
import com.caldedor.vs4_3.game.AiController;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_eat.Eqp;
import com.caldedor.vs4_3.network.GameClient;
import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.network.UserClient;
import com.caldedor.vs4_3.network.UserHeroClient;
import com.caldedor.vs4_3.network.UserItemClient;
import com.caldedor.vs4_3.network.UserResClient;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultActivity extends BaseActivity {

    /**
     * Outcome code assigned before launch. The code treats 3 as a win (win title, stage clear,
     * time bonus), 4 as a draw and, outside PvP, 2 as a loss. In PvP onCreate can overwrite it
     * with 4 for very short matches.
     */
    public static int game_result;
    /**
     * Renderer of the finished game, assigned statically by other screens. Most reads are guarded
     * by a null check, but the PvP branch of onCreate and startSaveSingleGame read it directly, so
     * those paths need it set.
     */
    public static GLRenderer mRenderer;

    /**
     * Snapshots taken once in onCreate. setGetItemLay runs again after every sale, and reading
     * these fixed inputs makes it rebuild the same reward slots each time instead of recomputing
     * them from changed state.
     */
    int gold_val_score_on_created;
    int pvp_score_on_created;
    boolean new_cleared_on_created;
    int bosuk_on_created;

    /**
     * Equipment flagged new_item, taken from objectController.eqps and then from each user hero's
     * eqps, in that order. The list position is the tmp_new_eqp_idx that the sell grid and
     * removeNewEqp rely on. It stays null when onCreate returns early on the offline path.
     */
    List<Eqp> new_eqps;

    /**
     * Three parallel arrays of six entries each, one entry per attribute slot. Index i of each
     * array addresses the row, name and power views used for ii.attrs[i] in updateBagRightPane.
     */
    static final int[] result_sell_popup_attr_lay_rids = {R.id.result_sell_popup_attr1_lay, R.id.result_sell_popup_attr2_lay, R.id.result_sell_popup_attr3_lay, R.id.result_sell_popup_attr4_lay, R.id.result_sell_popup_attr5_lay, R.id.result_sell_popup_attr6_lay};
    static final int[] result_sell_popup_attr_type_rids = {R.id.result_sell_popup_attr1_type, R.id.result_sell_popup_attr2_type, R.id.result_sell_popup_attr3_type, R.id.result_sell_popup_attr4_type, R.id.result_sell_popup_attr5_type, R.id.result_sell_popup_attr6_type};
    static final int[] result_sell_popup_attr_pow_rids = {R.id.result_sell_popup_attr1_pow, R.id.result_sell_popup_attr2_pow, R.id.result_sell_popup_attr3_pow, R.id.result_sell_popup_attr4_pow, R.id.result_sell_popup_attr5_pow,  R.id.result_sell_popup_attr6_pow};

    /**
     * Selected cell in the new-drop grid (item_sel_idx) and in the bag grid (item_sel_idx2),
     * stored as flat indexes row*4+column. -100 means nothing is selected, and a tap in one grid
     * resets the other grid's selection to -100.
     */
    public int item_sel_idx;
    public int item_sel_idx2;
    /**
     * List stored by setStartItems and serialized by startSaveSingleGame. It must be non-null when
     * an online, non-PvP stage run other than game type 3 reaches the replay save.
     */
    static List<InvenItem> start_items;

    /**
     * Bulk-sell filter indexed by item grade, one flag for each of grades 0 to 4. It is static, so
     * the ticks survive from one result screen to the next within the same process.
     */
    static boolean[] all_sell_checks = { false, false, false, false, false };

    /**
     * Copy of GlobalValues.reserve_for_game, taken before
     * MainActivityEventSetterGameInvite.clearReserveData runs, so the PvP play-again button can
     * hand it back to MatchActivity. Because it is static and only overwritten with a non-null
     * value, it keeps the last reserve seen.
     */
    public static List<String> tmp_reserve_for_game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView; Android rejects
        // requestWindowFeature once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_result);

        // One-time flags are cleared as the player progresses. First-run clears after any stage
        // above 1. The no-UI flag clears for stage 0 or higher, or any later difficulty or
        // chapter. The forced skill-select tutorial clears for stage above 0, or any later
        // difficulty or chapter.
        if (GlobalValues.selected_stage > 1) {
            LocalDataManager.setFirstRun(false, this);
        }

        if (GlobalValues.selected_stage >= 0 || GlobalValues.selected_difficulty > 0 || GlobalValues.selected_chapter > 0) {
            LocalDataManager.setNoUI(false, this);
        }

        if (GlobalValues.selected_stage > 0 || GlobalValues.selected_difficulty > 0 || GlobalValues.selected_chapter > 0) {
            LocalDataManager.setForceSkillSelectTuto(false, this);
        }

        // The reserve must be copied first, because clearReserveData runs on the next line; when
        // the global is null, the previous copy is kept.
        if (GlobalValues.reserve_for_game != null) {
            tmp_reserve_for_game = GlobalValues.reserve_for_game;
        }
        MainActivityEventSetterGameInvite.clearReserveData();

        TextView titleView = findViewById(R.id.result_title);

        int pvp_score = 0;
        boolean new_cleared = false;

        // PvP is game type 2. The title and score change both come from game_result: a win gives
        // +3, a loss -1 and a draw 0.
        if (GlobalValues.selected_game_type == 2) {
            int curpvp = LocalDataManager.getScore(this);

            // A match whose progress is below 900 is forced to a draw. The time shown below is
            // progress/60, so this means under 15 displayed seconds.
            if (mRenderer.progress < 900) {
                game_result = 4;
            }

            if (game_result == 3) {
                titleView.setText(R.string.ui_match_result_win);
                pvp_score = 3;
            } else if (game_result == 4) {
                titleView.setText(R.string.ui_match_result_draw);
            } else {
                titleView.setText(R.string.ui_match_result_lose);
                pvp_score = -1;
            }

            // Players whose stored score is below 1 neither gain nor lose points. For example,
            // curpvp 0 with a win still leaves pvp_score at 0.
            if (curpvp < 1) {
                pvp_score = 0;
            }

            // In PvP, new_cleared is always true, so setGetItemLay gives its first slot to the
            // score change, even when that change is 0 or -1.
            new_cleared = true;
        } else {
            if (game_result == 3) {
                SoundManager.sound(310, 4);
                titleView.setText(R.string.ui_match_result_win);

                // Stage -1 is never marked. A win counts as newly cleared only if LocalDataManager
                // has no clear recorded for this difficulty, chapter and stage.
                if (GlobalValues.selected_stage != -1) {
                    boolean doin = !LocalDataManager.getStageClear(GlobalValues.selected_difficulty, GlobalValues.selected_chapter, GlobalValues.selected_stage, this);

                    if (doin) {
                        new_cleared = true;
                    }
                }
            } else if (game_result == 2) {
                SoundManager.sound(311, 4);
                titleView.setText(R.string.ui_match_result_lose);
            } else {
                titleView.setText(R.string.ui_match_result_draw);
            }
        }

        // OK settles pending drops through doWhenOut and then closes the screen. It starts no
        // activity, so the screen underneath comes back.
        findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                SoundManager.setOnGoing();

                doWhenOut();

                finish();
            }
        });

        // Next stage works only after a win when canGoNextStage confirms that another stage is
        // left in this chapter.
        if (game_result == 3 && canGoNextStage()) {
            findViewById(R.id.next_stage_bt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.soundBt();

                    // The skill test is offered instead of the next stage when the player lacks
                    // the chapter's free hero, is on difficulty 0 and has just played stage 1.
                    // getSeeSkillTest records whether the test was already offered, and if so
                    // goNext runs directly.
                    int checkHeroId = StageDataManager.chapter_free_hero[GlobalValues.selected_chapter];;

                    if (!LocalDataManager.getUserHasHero(checkHeroId, ResultActivity.this) && GlobalValues.selected_difficulty == 0 && GlobalValues.selected_stage == 1) {
                        boolean see_skill_test = LocalDataManager.getSeeSkillTest(checkHeroId, MainActivityEventSetterProfile.mainActivity);

                        if (!see_skill_test) {
                            showSkillTestPopup();
                            return;
                        }
                    }

                    goNext();
                }
            });
        } else {
            // With no next stage available, a first-time win on the chapter's last stage (index
            // maxStage-1, for example 9 when maxStage is 10) shows a reward guide toast, but only
            // to online players.
            if (game_result == 3) {
                int maxStage = StageDataManager.maxStageOf(GlobalValues.selected_difficulty, GlobalValues.selected_chapter);
                if (GlobalValues.selected_stage == maxStage-1) {
                    boolean already_cleared = LocalDataManager.getStageClear(GlobalValues.selected_difficulty, GlobalValues.selected_chapter, GlobalValues.selected_stage, this);
                    if (!already_cleared) {
                        if (GlobalValues.is_online) {
                            Toast.makeText(MainActivityEventSetterProfile.mainActivity, MainActivityEventSetterProfile.mainActivity.getString(R.string.ui_guide_reward), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            // The button stays visible but dimmed, and taps only play the error sound.
            findViewById(R.id.next_stage_bt_back).setBackgroundResource(R.drawable.main_bt_orange_disable);

            findViewById(R.id.next_stage_bt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.soundBtError();
                }
            });
        }

        findViewById(R.id.play_again_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();

                // In PvP, play again returns to matchmaking with the saved reserve restored. Every
                // other game type restarts the same stage as a plain single game, with multi_play
                // and ai_game cleared first.
                if (GlobalValues.selected_game_type == 2) {
                    if (tmp_reserve_for_game != null) {
                        GlobalValues.reserve_for_game = tmp_reserve_for_game;
                    }
                    Intent intent = new Intent(ResultActivity.this, MatchActivity.class);
                    SoundManager.setOnGoing();
                    startActivity(intent);
                    doWhenOut();
                    finish();
                } else { // local game
                    GlobalValues.multi_play = false;
                    GlobalValues.ai_game = false;
                    Intent intent = new Intent(ResultActivity.this, GameActivity.class);
                    SoundManager.setOnGoing();
                    startActivity(intent);
                    doWhenOut();
                    finish();
                }
            }
        });

        TextView score_total_val_txt = (TextView) findViewById(R.id.score_total_val);
        TextView score_kill_val_txt = (TextView) findViewById(R.id.score_kill_val);
        TextView score_time_val_txt = (TextView) findViewById(R.id.score_time_val);
        TextView score_gold_val_txt = (TextView) findViewById(R.id.score_gold_val);
        TextView score_kill_val_calc_txt = (TextView) findViewById(R.id.score_kill_val_calc);
        TextView score_time_val_calc_txt = (TextView) findViewById(R.id.score_time_val_calc);
        TextView score_gold_val_calc_txt = (TextView) findViewById(R.id.score_gold_val_calc);

        int kill_score = 0, time_score = 0, gold_score = 0;

        // Without a renderer the breakdown falls back to 0 kills, 0 gold and 1200 seconds, and
        // 1200 seconds earns no time bonus.
        int kill_val = mRenderer != null ? mRenderer.gameUserDataManager.getGameUserData(0).kill : 0;
        int time_val = mRenderer != null ? mRenderer.progress / 60 : 1200;
        int gold_val = mRenderer != null ? mRenderer.gameUserDataManager.getGameUserData(0).getGold() : 0;

        // Worked example: 3 kills, 10 gold and a win in 90 s give kill 300, gold 500 and time
        // (120-90)*50 = 1500, so the total is 2300. The time bonus applies only to wins under 120
        // s.
        kill_score = kill_val * 100;
        gold_score = gold_val * 50;

        if (time_val < 120 && game_result == 3) {
            time_score = (120 - time_val) * 50;
        }

        int total_score = kill_score + time_score + gold_score;

        score_total_val_txt.setText("" + total_score);
        score_kill_val_txt.setText("" + kill_val);
        score_time_val_txt.setText("" + time_val + getResources().getString(R.string.ui_unit_sec));
        score_gold_val_txt.setText("" + gold_val);
        score_kill_val_calc_txt.setText("" + kill_score);
        score_time_val_calc_txt.setText("" + time_score);
        score_gold_val_calc_txt.setText("" + gold_score);

        SoundManager._play(1, this);

        // post-processing

        if (!GlobalValues.is_online && GlobalValues.selected_game_type != 2) {
            findViewById(R.id.players_lay).setVisibility(View.GONE);
            findViewById(R.id.get_item_lay).setVisibility(View.GONE);
            if (game_result == 3 && new_cleared) {
                LocalDataManager.setStageClear(GlobalValues.selected_difficulty, GlobalValues.selected_chapter, GlobalValues.selected_stage, true, this);
                LocalDataManager.setOfflineStageClear(GlobalValues.selected_difficulty, GlobalValues.selected_chapter, GlobalValues.selected_stage, true, this);
            }
            return;
        }

        // Drops are collected before setGetItemLay, which reads new_eqps to fill reward slots and
        // to add items to the bag.
        if (mRenderer != null) {
            new_eqps = new ArrayList<Eqp>();

            for (Eqp e : mRenderer.objectController.eqps) {
                if (e.new_item) {
                    new_eqps.add(e);
                }
            }

            for (GObject hero : mRenderer.objectController.getAllUserHero(-1)) {
                for (Eqp e : hero.eqps) {
                    if (e.new_item) {
                        new_eqps.add(e);
                    }
                }
            }
        }

        // These snapshots must be assigned before setGetItemLay runs, because it reads them
        // instead of the local variables.
        new_cleared_on_created = new_cleared;
        pvp_score_on_created = pvp_score;
        bosuk_on_created = 0;
        gold_val_score_on_created = gold_val;

        // The returned triple [score, bosuk, gold] is what the slots displayed. The same values
        // are sent to the server below, so the credited rewards match what the player saw.
        int[] rew_res = setGetItemLay();

        int rew_score = rew_res[0];
        int rew_bosuk = rew_res[1];
        int rew_gold = rew_res[2];

        // Only a non-zero PvP change is sent. new_val is computed now from the local score and
        // stored only after the server accepts. On success the PvP count rises by one, and a
        // positive rew_score also adds a PvP win. At 100 wins, hero type 9 is granted if the
        // player does not already own it.
        if (GlobalValues.selected_game_type == 2) {
            if (pvp_score != 0) {
                final int new_val = LocalDataManager.getScore(this) + pvp_score;

                UserResClient.add_score(pvp_score, new RestCallBack() {
                    @Override
                    public void onResponse(JSONObject resp) {
                        LocalDataManager.setScore(new_val, ResultActivity.this);

                        LocalDataManager.setPvp(LocalDataManager.getPvp(ResultActivity.this) + 1, ResultActivity.this);

                        if (rew_score > 0) {
                            LocalDataManager.setPvpWin(LocalDataManager.getPvpWin(ResultActivity.this) + 1, ResultActivity.this);

                            int newUserHeroType = 0;

                            if (LocalDataManager.getPvpWin(ResultActivity.this) >= 100) {
                                if (!LocalDataManager.getUserHasHero(9, ResultActivity.this)) {
                                    newUserHeroType = 9;
                                }
                            }

                            if (newUserHeroType != 0) {
                                final UserHeroData hd = new UserHeroData();
                                hd.type = newUserHeroType;
                                UserHeroClient.update(hd, new RestCallBack() {
                                    @Override
                                    public void onResponse(JSONObject resp) {
                                        LocalDataManager.setUserHeroData(hd, ResultActivity.this);
                                    }

                                    @Override
                                    public void onFail(String msg_key) {
                                    }
                                }, ResultActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg_key) {
                    }
                }, this);
            }
        } else { // offline mode is already excluded
            // stage_end reports the next stage (selected_stage+1) on a win and -1 otherwise. For
            // example, winning stage 4 sends 5. Score, bosuk and gold are added locally only
            // inside the success callback.
            if (GlobalValues.selected_stage != -1) {
                final int new_cleared_stage = game_result == 3 ? GlobalValues.selected_stage + 1 : -1;
                // Captured now because the callback runs later, after game type 3 has been reset
                // to 1 further down.
                final boolean was_pve = GlobalValues.selected_game_type == 3;

                GameClient.stage_end(GlobalValues.selected_difficulty, GlobalValues.selected_chapter, new_cleared_stage, rew_bosuk, rew_gold, rew_score, new RestCallBack() {
                    @Override
                    public void onResponse(JSONObject resp) {
                        LocalDataManager.addScore(rew_score, ResultActivity.this);
                        LocalDataManager.addUserBosuk(rew_bosuk, ResultActivity.this);
                        LocalDataManager.addUserGold(rew_gold, ResultActivity.this);

                        if (new_cleared_stage != -1) {
                            // new_cleared_stage - 1 turns the reported next-stage number back into
                            // the stage that was just played.
                            LocalDataManager.setStageClear(GlobalValues.selected_difficulty, GlobalValues.selected_chapter, new_cleared_stage - 1, true, ResultActivity.this);
                        }

                        // For game type 3 the pve win counter rises on each successful report. At
                        // 100, hero type 12 is granted if the player does not already own it, and
                        // LocalDataManager stores it after the server accepts.
                        if (was_pve) {
                            LocalDataManager.setPveWin(LocalDataManager.getPveWin(ResultActivity.this) + 1, ResultActivity.this);

                            int newUserHeroType = 0;

                            if (LocalDataManager.getPveWin(ResultActivity.this) >= 100) {
                                if (!LocalDataManager.getUserHasHero(12, ResultActivity.this)) {
                                    newUserHeroType = 12;
                                }
                            }

                            if (newUserHeroType != 0) {
                                final UserHeroData hd = new UserHeroData();
                                hd.type = newUserHeroType;
                                UserHeroClient.update(hd, new RestCallBack() {
                                    @Override
                                    public void onResponse(JSONObject resp) {
                                        LocalDataManager.setUserHeroData(hd, ResultActivity.this);
                                    }

                                    @Override
                                    public void onFail(String msg_key) {
                                    }
                                }, ResultActivity.this);
                            }
                        }

                        // The header and message list refresh only after the server confirms, so
                        // they show the credited values.
                        MainActivityEventSetterProfile.setMainHeaderValues();
                        MainActivityEventSetterMsg.reloadMsgs();
                    }

                    @Override
                    public void onFail(String msg_key) {
                    }
                }, this);

                // The replay upload runs only for games that are not type 3. Eatable items used in
                // the game are consumed on every online stage run.
                if (!was_pve) {
                    startSaveSingleGame();
                }

                removeEatableItems();
            }
        }

        if (mRenderer != null) {
            // The quest update receives game-end stats, including drop kills and whether the
            // player ended the game through the user-select end button.
            QuestInfoManager.updateQuestForGameEnd(GlobalValues.selected_difficulty, GlobalValues.selected_chapter, GlobalValues.selected_stage, kill_val, mRenderer.gameUserDataManager.getGameUserData(0).drop_kill, GlobalValues.selected_game_type, GlobalValues.selected_hero_for_make, game_result, mRenderer.uiManager.game_end_by_user_select_bt, this);
        }

        View plLay = findViewById(R.id.players_lay);
        // The player list is shown only for game type 3, PvP or AI games; otherwise its whole
        // panel is hidden.
        if (GlobalValues.selected_game_type == 3 || GlobalValues.selected_game_type == 2 || GlobalValues.ai_game) {
            ListView plList = (ListView) findViewById(R.id.players_list);
            plList.setAdapter(new PlayersAdapter());
        } else {
            plLay.setVisibility(View.GONE);
        }

        // Boss clears are reported for wins on stage 9 at any difficulty, or stage 4 on difficulty
        // 0. vs_boss_idx is difficulty*6+chapter, so difficulty 1, chapter 2 gives 8. online_play
        // also needs type 1, no AI, no revive used, and either no recall boss or recall slot one
        // chosen. Since type 3 is reset only after this block, type 3 wins never count as
        // online_play.
        if (game_result == 3 && (GlobalValues.selected_stage == 9 || (GlobalValues.selected_difficulty == 0 && GlobalValues.selected_stage == 4))) {
            int selected_recall_boss = LocalDataManager.getSelectedRecallBoss(this);
            boolean online_play = (selected_recall_boss == -1 || MainActivityEventSetterRecall.selected_recall_boss1 != -1) && GlobalValues.selected_game_type == 1 && !GlobalValues.ai_game && (mRenderer != null && !mRenderer.uiManager.used_revive);
            int vs_boss_idx = GlobalValues.selected_difficulty*6+GlobalValues.selected_chapter;
            int user_hero_idx = GlobalValues.selected_hero_for_make;

            if (user_hero_idx > 0) {
                int clear_status = MainActivityEventSetterBossClear.getBossClearType(this, user_hero_idx, vs_boss_idx, null);

                // Status 0 is always reported. Status 1 is reported again only when this run
                // qualifies as online_play, which is sent as 1 instead of 0.
                if ((clear_status == 0 || (clear_status == 1 && online_play))) {
                    MainActivityEventSetterBossClear.sendBossClear(this, user_hero_idx, vs_boss_idx, online_play ? 1 : 0);
                }
            }
        }

        // This reset comes after every report that reads the game type, so play again and later
        // screens treat the game as type 1.
        if (GlobalValues.selected_game_type == 3) {
            GlobalValues.selected_game_type = 1;
        }

        // One charge is used only when the locally selected boss is the player's own pick
        // (mySelectedBoss() returns -1). The index splits into page idx/6 and slot idx%6, so 14
        // becomes page 2, slot 2. A stored 9999 is left untouched, and counts below 2 are not
        // decremented.
        int selected_recall_boss = LocalDataManager.getSelectedRecallBoss(this);
        int my_slected_boss = MainActivityEventSetterRecall.mySelectedBoss();

        if (selected_recall_boss != -1 && my_slected_boss == -1) {
            int recallboss_page = selected_recall_boss / 6;
            int recallboss_idx = selected_recall_boss % 6;
            int s_old = LocalDataManager.getRecallBoss(recallboss_page, recallboss_idx, this);
            if (s_old != 9999 && s_old >= 2) {
                LocalDataManager.setRecallBoss(recallboss_page, recallboss_idx, s_old - 1, this);
                RecallManager.saveToSvr(""+selected_recall_boss, null, this);
            }
            // When the count ends up below 2 (for example 2 becomes 1), the selection moves to the
            // first of 24 slots with more than one charge, or is cleared to -1 if there is none. A
            // count going from 5 to 4 keeps the selection and syncs the static field.
            if (s_old-1 < 2) {
                // pick the first recall boss that still has charges left
                boolean has = false;
                for (int i = 0; i < 24; i++) {
                    if (LocalDataManager.getRecallBoss(i / 6, i % 6, this) > 1) {
                        has = true;
                        selected_recall_boss = i;
                        LocalDataManager.setSelectedRecallBoss(selected_recall_boss, this);
                        MainActivityEventSetterRecall.selected_recall_boss = selected_recall_boss;
                        break;
                    }
                }
                if (!has) {
                    selected_recall_boss = -1;
                    LocalDataManager.setSelectedRecallBoss(-1, this);
                    MainActivityEventSetterRecall.selected_recall_boss = -1;
                }
            } else {
                MainActivityEventSetterRecall.selected_recall_boss = LocalDataManager.getSelectedRecallBoss(this);
            }
        }

        // Recall boss gains from the game are added to the stored counts, with a stored 0 treated
        // as 1, so 0 plus 2 gives 3. Entries stored as 9999 are skipped. The local value is
        // written first and the server is told afterwards.
        if (mRenderer != null) {
            // Captured after the reselection above, because the callbacks run later. On success, a
            // gained boss becomes the selection only if none was selected and its old count was
            // below 2.
            final int orgSelectedRecallBoss = selected_recall_boss;
            int[] recallboss = mRenderer.gameUserDataManager.getGameUserData(0).getRecallboss();
            for (int i = 0; i < recallboss.length; i++) {
                int new_plus_val = recallboss[i];
                if (new_plus_val != 0) {
                    int page = i / 6;
                    int index = i % 6;
                    int orgRecalllboss = LocalDataManager.getRecallBoss(page, index, this);
                    if (orgRecalllboss != 9999) {
                        if (orgRecalllboss == 0) {
                            orgRecalllboss = 1;
                        }
                        LocalDataManager.setRecallBoss(page, index, orgRecalllboss + new_plus_val, this);
                        final int recallIdx = i;
                        final int orgRecallBoss = orgRecalllboss;
                        UserClient.update_recallboss_by_item("" + i, "" + new_plus_val, new RestCallBack() {
                            @Override
                            public void onResponse(JSONObject resp) {
                                if (orgSelectedRecallBoss == -1 && orgRecallBoss < 2) {
                                    MainActivityEventSetterRecall.selected_recall_boss = recallIdx;
                                    LocalDataManager.setSelectedRecallBoss(recallIdx, ResultActivity.this);
                                }
                            }

                            @Override
                            public void onFail(String msg_key) {
                            }
                        }, this);
                    }
                }
            }
        }
    }

    /**
     * Returns false for PvP and for stage -1. Otherwise it is true while the stage is below
     * maxStage-1, so with maxStage 10, stages 0 to 8 pass and stage 9 does not.
     */
    boolean canGoNextStage() {
        if (GlobalValues.selected_game_type == 2 || GlobalValues.selected_stage == -1) {
            return false;
        }

        int maxStage = StageDataManager.maxStageOf(GlobalValues.selected_difficulty, GlobalValues.selected_chapter);

        if (GlobalValues.selected_stage < maxStage-1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        SoundManager._resume();

        super.onResume();
    }

    /**
     * Consumes the eatable items that were in use during the game, meaning those with ii.selected
     * == 3. Mode 1 pushes the remaining stack to the server, and if that stack is missing, it
     * plays the error sound and abandons the rest of the loop. Mode 2 removes the item. Any other
     * mode does nothing.
     */
    void removeEatableItems() {
        if (mRenderer == null) return;
        for (Eqp eq : mRenderer.objectController.eat_eqps) {
            if (eq.ii.selected == 3) {
                int mode = InvenItemManager.getInvenItemManager().eatEatItem(eq.ii.item_no, this);
                if (mode == 1) {
                    InvenItem sur_ii = InvenItemManager.getInvenItemManager().getEatItemByItemNo(eq.ii.item_no);
                    if (sur_ii == null) {
                        SoundManager.soundBtError();
                        return;
                    }
                    UserItemClient.update(sur_ii, 0, 0, new RestCallBack() {
                        @Override
                        public void onResponse(JSONObject resp) {
                        }

                        @Override
                        public void onFail(String msg_key) {
                        }
                    }, MainActivityEventSetterProfile.mainActivity);
                } else if (mode == 2) {
                    InvenItemManager.getInvenItemManager().removeItem(eq.ii, 0, 0, this, new MyCallBack() {
                        @Override
                        public void done(int resp_code) {

                        }
                    });
                }
            }
        }
    }

    @Override
    public void onPause() {
        SoundManager._stop();

        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed, so the screen can only be left through its buttons, which run
        // doWhenOut.
        return; // disable back button
    }

    /**
     * Runs only online and only when the bag plus all new drops would exceed 60, for example 58
     * plus 4 giving 62. Each drop still pending (-1) gets one more addItemKind attempt. A failure
     * credits the drop's sale price through the server and marks it 2; a success marks it 1. Below
     * the limit, setGetItemLay has already tried to add the drops.
     */
    public void doWhenOut() {
        if (!GlobalValues.is_online) return;

        if (InvenItemManager.getInvenItemManager().items.size() + new_eqps.size() > 60) {
            for (int i = 0; i < new_eqps.size(); i++) {
                Eqp eqp = new_eqps.get(i);
                if (eqp.ii.tmp_new_eqp_added == -1) {
                    InvenItem ii = eqp.ii;
                    if (!InvenItemManager.getInvenItemManager().addItemKind(eqp, 0, 0,0, i, this, true)) {
                        Map<Integer, Integer> minfo = ItemMetaDataManager.getItemMetaData(ii.item_no, ii, 0);
                        final int price_in_gem = minfo.get(7);
                        final int price_in_gold = minfo.get(8);

                        UserResClient.add(price_in_gem, price_in_gold, "", new RestCallBack() {
                            @Override
                            public void onResponse(JSONObject resp) {
                                LocalDataManager.addUserBosuk(price_in_gem, ResultActivity.this);
                                LocalDataManager.addUserGold(price_in_gold, ResultActivity.this);
                                MainActivityEventSetterProfile.setMainHeaderValues();
                            }

                            @Override
                            public void onFail(String msg_key) {
                            }
                        }, this);

                        eqp.ii.tmp_new_eqp_added = 2;
                    } else {
                        eqp.ii.tmp_new_eqp_added = 1;
                    }
                }
            }
        }
    }

    /**
     * An "AI" id only plays the error sound. Tapping the backdrop or the close button hides the
     * popup, and the profile data arrives asynchronously and is written into the popup view.
     */
    public void showProfilePopup(String user_id) {
        if (user_id.equals("AI")) {
            SoundManager.soundBtError();
            return;
        }
        final View profileView = findViewById(R.id.main_profile_popup);
        profileView.setVisibility(View.VISIBLE);

        profileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideProfilePopup();
            }
        });
        // This empty listener consumes taps on the popup body, so they do not reach the backdrop
        // listener that closes the popup.
        findViewById(R.id.main_profile_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.main_profile_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideProfilePopup();
            }
        });

        UserClient.get_profile(user_id, new RestCallBack() {
            @Override
            public void onResponse(JSONObject resp) {
                MainActivityEventSetterProfile.setUserProfile(profileView, resp, ResultActivity.this, false, false, false, true);
            }

            @Override
            public void onFail(String msg_key) {
            }
        }, this);
    }

    void hideProfilePopup() {
        findViewById(R.id.main_profile_popup).setVisibility(View.GONE);
    }

    /**
     * Both selections are reset before the two grids are built. The top grid shows the given
     * drops, and the bottom grid shows the live inventory list. The right pane starts empty, and
     * the two bulk-sell buttons pass type 1 for drops and type 0 for the bag to showAllSellPopup.
     */
    void showSellItemsPopup(List<Eqp> eqps) {
        item_sel_idx = -100;
        item_sel_idx2 = -100;

        final View sellPopupView = findViewById(R.id.result_sell_popup);
        sellPopupView.setVisibility(View.VISIBLE);

        sellPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideSellItemPopup();
            }
        });
        findViewById(R.id.result_sell_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.result_sell_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideSellItemPopup();
            }
        });

        ListView list = (ListView) findViewById(R.id.result_sell_popup_get_list);
        list.setAdapter(new GetEqpListAdapter(this, eqps));

        ListView list2 = (ListView) findViewById(R.id.result_sell_popup_list);
        list2.setAdapter(new BagEqpListAdapter(this, InvenItemManager.getInvenItemManager().items));

        updateBagRightPane(null);

        findViewById(R.id.acq_sell_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();

                showAllSellPopup(1);
            }
        });

        findViewById(R.id.bag_sell_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();

                showAllSellPopup(0);
            }
        });
    }

    void hideSellItemPopup() {
        findViewById(R.id.result_sell_popup).setVisibility(View.GONE);
        // Re-running setGetItemLay when the popup closes refreshes the reward slots and the
        // bag-full banner, and adds any pending drops that now fit.
        setGetItemLay();
    }

    /**
     * Fills eight reward slots and then handles bag capacity. It reads only the *_on_created
     * snapshots, new_eqps and the renderer, so repeated calls after sales give the same slot
     * order. Only onCreate uses the returned rewards.
     */
    int[] setGetItemLay() {
        int rew_score = 0;
        int rew_bosuk = 0;
        int rew_gold = 0;

        // Local copies let the loop consume each reward once, while the fields keep their original
        // values for the next call.
        boolean new_cleared = new_cleared_on_created;
        int pvp_score = pvp_score_on_created;
        int gold_val_score = gold_val_score_on_created;
        int bosuk_score = bosuk_on_created;

        int[] gain_item_rids = { R.id.gain_item1, R.id.gain_item2, R.id.gain_item3, R.id.gain_item4, R.id.gain_item5, R.id.gain_item6, R.id.gain_item7, R.id.gain_item8 };

        // Builds [boss index, gain] pairs for every non-zero recall entry; entry 7 holding 2
        // becomes [7, 2].
        List<List<Integer>> recall_boss_plus_list = new ArrayList<>();
        int[] recallboss = null;
        if (mRenderer != null) {
            recallboss = mRenderer.gameUserDataManager.getGameUserData(0).getRecallboss();
            for (int i = 0; i < recallboss.length; i++) {
                int new_plus_val = recallboss[i];
                if (new_plus_val != 0) {
                    List<Integer> new_plus_val_list = new ArrayList<>();
                    new_plus_val_list.add(i);
                    new_plus_val_list.add(new_plus_val);
                    recall_boss_plus_list.add(new_plus_val_list);
                }
            }
        }

        boolean bosuk_set = false;
        boolean gold_set = false;
        int eq_idx = 0;
        int recall_idx = 0;

        // Each slot takes the first unused reward in this order: score, bosuk, gold, the drops in
        // list order, then recall gains. Remaining slots are hidden. For example, a first clear
        // with 30 gold and 3 drops fills score, gold and the 3 drops, and hides the other 3 slots.
        for (int i = 0; i < gain_item_rids.length; i++) {
            View itemv = findViewById(gain_item_rids[i]);
            ImageView item_img = (ImageView) itemv.findViewById(R.id.item_img);
            TextView item_desc = (TextView) itemv.findViewById(R.id.item_desc);

            if (new_cleared && (game_result == 3 || GlobalValues.selected_game_type == 2)) { // new stage cleared
                item_img.setImageResource(R.drawable.ui_score);
                // A first clear of a non-PvP stage shows 2. PvP shows the score change computed in
                // onCreate instead.
                rew_score = 2; // 2 base
                if (GlobalValues.selected_game_type == 2) {
                    rew_score = pvp_score;
                }
                item_desc.setText("" + rew_score);
                new_cleared = false;
            } else if (bosuk_score > 0 && !bosuk_set) {
                item_img.setImageResource(R.drawable.ui_bosuk);
                item_desc.setText("" + bosuk_score);
                bosuk_set = true;
                rew_bosuk = bosuk_score;
            } else if (gold_val_score > 0 && !gold_set) {
                item_img.setImageResource(R.drawable.ui_coin2);
                item_desc.setText("" + gold_val_score);
                gold_set = true;
                rew_gold = gold_val_score;
            } else if (new_eqps.size() > eq_idx) {
                MainActivityEventSetterBag.updateItemItemLay(itemv, new_eqps.get(eq_idx).ii, false);
                eq_idx ++;
            } else if (recallboss != null && recall_boss_plus_list.size() > recall_idx) {
                List<Integer> rdata = recall_boss_plus_list.get(recall_idx);
                int recall_boss_index = rdata.get(0);
                int new_plus_val = rdata.get(1);

                BitmapLoader.loadBitmapPart(R.drawable.etc2, RecallManager.RECALL_BOSS_IMG_IDX[recall_boss_index], 128, 16, MainActivityEventSetterProfile.mainActivity, item_img);
                item_desc.setText("" + new_plus_val);

                recall_idx ++;
            } else {
                // Hides the slot's parent container rather than the item view itself.
                View holder = (View) itemv.getParent();
                holder.setVisibility(View.GONE);
            }
        }

        // Only drops still pending (-1) count toward the limit. If the bag plus pending drops
        // exceeds 60, the banner appears and opens the sell popup. Otherwise pending drops are
        // added in order, stopping at the first failure, and later drops stay pending for the next
        // call or doWhenOut.
        int not_added = 0;
        for (Eqp eqp : new_eqps) if (eqp.ii.tmp_new_eqp_added == -1) not_added++;
        if (InvenItemManager.getInvenItemManager().items.size() + not_added > 60) {
            findViewById(R.id.bag_full_info_lay).setVisibility(View.VISIBLE);
            findViewById(R.id.bag_full_info_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.soundBt();

                    showSellItemsPopup(new_eqps);
                }
            });
        } else {
            findViewById(R.id.bag_full_info_lay).setVisibility(View.GONE);

            for (int i = 0; i < new_eqps.size(); i++) {
                Eqp eqp = new_eqps.get(i);

                if (eqp.ii.tmp_new_eqp_added == -1) {
                    if (!InvenItemManager.getInvenItemManager().addItemKind(eqp, 0, 0,0, i, this, true)) {
                        break;
                    }
                    eqp.ii.tmp_new_eqp_added = 1;
                }
            }
        }

        int[] rewards = { rew_score, rew_bosuk, rew_gold };

        return rewards;
    }

    /**
     * Removes a sold drop and renumbers tmp_new_eqp_idx so every remaining drop matches its list
     * position. Removing index 1 from [A, B, C] gives C index 1. Sale callbacks read
     * ii.tmp_new_eqp_idx only when they fire, so the renumbering keeps later removals on the right
     * entry.
     */
    void removeNewEqp(int remove_idx) {
        item_sel_idx = -100;

        new_eqps.remove(remove_idx);

        for (int i = 0; i < new_eqps.size(); i++) {
            new_eqps.get(i).ii.tmp_new_eqp_idx = i;
        }

        setGetItemLay();

        BaseAdapter adapter = (BaseAdapter) ((ListView) findViewById(R.id.result_sell_popup_get_list)).getAdapter();
        adapter.notifyDataSetChanged();
    }

    /**
     * A null item hides the pane. Any other item fills in its name, price, lock state, grade,
     * level, hero restriction, set progress, image and attributes, and wires the sell button for
     * that item.
     */
    public void updateBagRightPane(final InvenItem ii) {
        if (ii == null) {
            findViewById(R.id.right_pane_item).setVisibility(View.GONE);
        } else {
            if (ii != null) { // always true
                findViewById(R.id.right_pane_item).setVisibility(View.VISIBLE);
                TextView sell_pup_name_txt = (TextView) findViewById(R.id.result_sell_popup_name);
                ImageView sell_pup_img = (ImageView) findViewById(R.id.result_sell_popup_img);
                ImageView sell_pop_pri_img = (ImageView) findViewById(R.id.result_sell_popup_price_img);
                TextView sell_pup_price_txt = (TextView) findViewById(R.id.result_sell_popup_price);
                TextView sell_pup_price_unit_txt = (TextView) findViewById(R.id.result_sell_popup_price_unit);

                View sell_btn = findViewById(R.id.result_sell_popup_sell);

                // The metadata map supplies key 3 as the name string resource, keys 7 and 8 as the
                // gem and gold prices, and key 1 as the part index passed to
                // BitmapLoader.loadBitmapPart.
                Map<Integer, Integer> minfo = ItemMetaDataManager.getItemMetaData(ii.item_no, ii, 0);

                sell_pup_name_txt.setText(getResources().getString(minfo.get(3)));

                final int price_in_gem = minfo.get(7);
                final int price_in_gold = minfo.get(8);

                // A gem price above 0 takes precedence; the gold price is shown only when there is
                // no gem price.
                if (price_in_gem > 0) {
                    sell_pop_pri_img.setImageResource(R.drawable.ui_bosuk);
                    sell_pup_price_txt.setText(""+price_in_gem);
                    sell_pup_price_unit_txt.setText(R.string.ui_main_gem);
                } else {
                    sell_pop_pri_img.setImageResource(R.drawable.ui_coin2);
                    sell_pup_price_txt.setText(""+price_in_gold);
                    sell_pup_price_unit_txt.setText(R.string.ui_main_gold);
                }

                ImageView sell_pup_lock = (ImageView) findViewById(R.id.result_sell_popup_item_lock);
                TextView sell_pup_lock_desc = (TextView) findViewById(R.id.result_sell_popup_item_lock_desc);

                if (ii.locked == 1) {
                    sell_pup_lock.setImageResource(R.drawable.ui_bt_lock3);
                    sell_pup_lock_desc.setText(R.string.ui_item_status_lock);
                } else {
                    sell_pup_lock.setImageResource(R.drawable.ui_bt_lock4);
                    sell_pup_lock_desc.setText(R.string.ui_item_status_unlock);
                }

                sell_pup_lock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lock button silently ignores new drops, which carry a
                        // tmp_new_eqp_idx other than -1.
                        if (ii.tmp_new_eqp_idx != -1) return; // cannot lock new item

                        SoundManager.soundBt();

                        tryToLock(ii);
                    }
                });

                TextView sell_pup_grade = (TextView) findViewById(R.id.result_sell_popup_grade);
                TextView sell_pup_level = (TextView) findViewById(R.id.result_sell_popup_level);

                // ii.grade indexes three parallel tables for label, color and background, so it
                // must lie within their bounds.
                sell_pup_grade.setText(ItemMetaDataManager.grade_rids[ii.grade]);
                sell_pup_grade.setTextColor(getResources().getColor(ItemMetaDataManager.item_grade_color_rids[ii.grade]));
                ((View) sell_pup_img.getParent()).setBackgroundResource(ItemMetaDataManager.item_grade_back_drawables[ii.grade]);

                // Eatable items show their raw level. Other items show their upgrade count, so
                // level 4 reads "+3", and level 1 hides the label.
                if (InvenItemManager.isEatable(ii.item_no)) {
                    sell_pup_level.setVisibility(View.VISIBLE);
                    sell_pup_level.setText("" + ii.level);
                } else if (ii.level > 1) {
                    sell_pup_level.setVisibility(View.VISIBLE);
                    sell_pup_level.setText("+" + (ii.level - 1));
                } else {
                    sell_pup_level.setVisibility(View.GONE);
                }

                View onlyHeroLay = findViewById(R.id.result_sell_popup_only_hero_lay);
                View setEffLay = findViewById(R.id.result_sell_popup_set_id_lay);

                if (ii.target_hero != 0) {
                    onlyHeroLay.setVisibility(View.VISIBLE);
                    ((TextView) onlyHeroLay.findViewById(R.id.only_hero_val)).setText(MetaInfoManager.getStringRid(1, ii.target_hero));
                    ((TextView) onlyHeroLay.findViewById(R.id.only_attr_desc)).setText(ItemMetaDataManager.getOnlyAttrDescRid(ii.target_hero_opt));
                    // A hero-restricted item is shown at full opacity when it matches the selected
                    // hero, and at 0.7 otherwise.
                    boolean correct_hero = ii.target_hero == GlobalValues.selected_hero;

                    if (correct_hero) {
                        onlyHeroLay.findViewById(R.id.only_hero_val).setAlpha(1f);
                        onlyHeroLay.findViewById(R.id.only_attr_desc).setAlpha(1f);
                    } else {
                        onlyHeroLay.findViewById(R.id.only_hero_val).setAlpha(0.7f);
                        onlyHeroLay.findViewById(R.id.only_attr_desc).setAlpha(0.7f);
                    }
                } else {
                    onlyHeroLay.setVisibility(View.GONE);
                }

                if (ii.set_id != 0) {
                    setEffLay.setVisibility(View.VISIBLE);

                    String activeCntString = "-";
                    // Set progress reads as "(active/needed)", with "-" when no count is active.
                    // For example, 2 of 3 reads "(2/3)" and stays dimmed until the active count
                    // reaches the needed count.
                    Map<Integer, Integer> activeCntMap = ItemSetMetaDataManager.getActiveCntBySetId(InvenItemManager.invenItemManager);
                    Integer activeCnt = activeCntMap.get(ii.set_id);
                    if (activeCnt != null) {
                        activeCntString = "" + activeCnt;
                    }

                    ((TextView) setEffLay.findViewById(R.id.set_name_val)).setText(ItemSetMetaDataManager.getSetNameRid(ii.set_id));
                    ((TextView) setEffLay.findViewById(R.id.set_cnt_val)).setText("(" + activeCntString + "/" + ItemSetMetaDataManager.getSetNeedCnt(ii.set_id) + ")");
                    ((TextView) setEffLay.findViewById(R.id.set_eff_val)).setText(ItemSetMetaDataManager.getSetAttrDescRid(ii.set_id));

                    if (!activeCntString.equals("-") && Integer.parseInt(activeCntString) >= ItemSetMetaDataManager.getSetNeedCnt(ii.set_id)) {
                        setEffLay.findViewById(R.id.set_name_val).setAlpha(1f);
                        setEffLay.findViewById(R.id.set_eff_val).setAlpha(1f);
                    } else {
                        setEffLay.findViewById(R.id.set_name_val).setAlpha(0.7f);
                        setEffLay.findViewById(R.id.set_eff_val).setAlpha(0.7f);
                    }
                } else {
                    setEffLay.setVisibility(View.GONE);
                }

                BitmapLoader.loadBitmapPart(R.drawable.etc2, (Integer) minfo.get(1), 128, 16, this, sell_pup_img);

                // Each of the six attribute slots is hidden when its attr id is 0, so ii.attrs
                // must have at least six entries.
                for (int i = 0; i < result_sell_popup_attr_lay_rids.length; i++) {
                    int attr_id = ii.attrs[i];
                    if (attr_id == 0) {
                        findViewById(result_sell_popup_attr_lay_rids[i]).setVisibility(View.GONE);
                    } else {
                        findViewById(result_sell_popup_attr_lay_rids[i]).setVisibility(View.VISIBLE);
                        TextView attr_type_tv = (TextView) findViewById(result_sell_popup_attr_type_rids[i]);
                        TextView attr_pow_tv = (TextView) findViewById(result_sell_popup_attr_pow_rids[i]);

                        attr_type_tv.setText(getResources().getString(ItemMetaDataManager.getAttrNameRid(attr_id)));
                        attr_pow_tv.setText("" + ii.getRealPow(i));
                    }
                }

                // Locked items are refused with a toast. The sale path depends on currency and
                // origin: a new drop (tmp_new_eqp_idx >= 0) is credited with UserResClient.add and
                // then removed through removeNewEqp. A bag item goes through removeItem with the
                // price, and both grids refresh when resp_code is 0. Each path first asks for
                // confirmation through showSurePopup.
                sell_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundManager.soundBt();
                        if (ii.locked == 1) {
                            Toast.makeText(ResultActivity.this, getString(R.string.ui_guide_unlock_before_sell), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (price_in_gem > 0) {
                            if (ii.tmp_new_eqp_idx >= 0) {
                                MainActivityEventSetterProfile.showSurePopup(ResultActivity.this, R.string.ui_sure_sell, 2, price_in_gem, -1, minfo.get(3), null, -1, null, ii, new SurePopSuccessCallback() {
                                    @Override
                                    public void doOnSuccess() {
                                        UserResClient.add(price_in_gem, 0, "", new RestCallBack() {
                                            @Override
                                            public void onResponse(JSONObject resp) {
                                                LocalDataManager.addUserBosuk(price_in_gem, ResultActivity.this);
                                                MainActivityEventSetterProfile.setMainHeaderValues();
                                                updateBagRightPane(null);
                                                SoundManager.sound(130, 3);
                                                removeNewEqp(ii.tmp_new_eqp_idx);
                                            }

                                            @Override
                                            public void onFail(String msg_key) {
                                            }
                                        }, ResultActivity.this);
                                    }
                                });
                            } else {
                                MainActivityEventSetterProfile.showSurePopup(ResultActivity.this, R.string.ui_sure_sell, 2, price_in_gem, -1, minfo.get(3), null, -1, null, ii, new SurePopSuccessCallback() {
                                    @Override
                                    public void doOnSuccess() {
                                        InvenItemManager.getInvenItemManager().removeItem(ii, price_in_gem, 0, ResultActivity.this, new MyCallBack() {
                                            @Override
                                            public void done(int resp_code) {
                                                if (resp_code == 0) {
                                                    item_sel_idx2 = -100;

                                                    LocalDataManager.addUserBosuk(price_in_gem, ResultActivity.this);
                                                    MainActivityEventSetterProfile.setMainHeaderValues();
                                                    updateBagRightPane(null);

                                                    BaseAdapter list2_adapter = (BaseAdapter) ((ListView) findViewById(R.id.result_sell_popup_list)).getAdapter();
                                                    list2_adapter.notifyDataSetChanged();

                                                    BaseAdapter list_adapter = (BaseAdapter) ((ListView) findViewById(R.id.result_sell_popup_get_list)).getAdapter();
                                                    list_adapter.notifyDataSetChanged();

                                                    SoundManager.sound(130, 3);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            if (ii.tmp_new_eqp_idx >= 0) {
                                MainActivityEventSetterProfile.showSurePopup(ResultActivity.this, R.string.ui_sure_sell, 4, price_in_gold, -1, minfo.get(3), null, -1, null, ii, new SurePopSuccessCallback() {
                                    @Override
                                    public void doOnSuccess() {
                                        UserResClient.add(0, price_in_gold, "", new RestCallBack() {
                                            @Override
                                            public void onResponse(JSONObject resp) {
                                                LocalDataManager.addUserGold(price_in_gold, ResultActivity.this);
                                                MainActivityEventSetterProfile.setMainHeaderValues();
                                                updateBagRightPane(null);
                                                SoundManager.sound(130, 3);
                                                removeNewEqp(ii.tmp_new_eqp_idx);
                                            }

                                            @Override
                                            public void onFail(String msg_key) {
                                            }
                                        }, ResultActivity.this);
                                    }
                                });
                            } else {
                                MainActivityEventSetterProfile.showSurePopup(ResultActivity.this, R.string.ui_sure_sell, 4, price_in_gold, -1, minfo.get(3), null, -1, null, ii, new SurePopSuccessCallback() {
                                    @Override
                                    public void doOnSuccess() {
                                        // Eatable bag items are sold through sellEatItem. Mode 1
                                        // updates the remaining stack with the gold credit and
                                        // returns. Mode 0 plays the error sound. Any other mode
                                        // falls through to the full removeItem below.
                                        if (InvenItemManager.isEatable(ii.item_no)) {
                                            int mode = InvenItemManager.getInvenItemManager().sellEatItem(ii.item_no, MainActivityEventSetterProfile.mainActivity);
                                            if (mode == 1) {
                                                InvenItem sur_ii = InvenItemManager.getInvenItemManager().getEatItemByItemNo(ii.item_no);
                                                if (sur_ii == null) {
                                                    SoundManager.soundBtError();
                                                    return;
                                                }
                                                UserItemClient.update(sur_ii, 0, price_in_gold, new RestCallBack() {
                                                    @Override
                                                    public void onResponse(JSONObject resp) {
                                                        LocalDataManager.addUserGold(price_in_gold, ResultActivity.this);
                                                        MainActivityEventSetterProfile.setMainHeaderValues();
                                                        updateBagRightPane(null);

                                                        BaseAdapter list2_adapter = (BaseAdapter) ((ListView) findViewById(R.id.result_sell_popup_list)).getAdapter();
                                                        list2_adapter.notifyDataSetChanged();

                                                        BaseAdapter list_adapter = (BaseAdapter) ((ListView) findViewById(R.id.result_sell_popup_get_list)).getAdapter();
                                                        list_adapter.notifyDataSetChanged();

                                                        SoundManager.sound(130, 3);
                                                    }

                                                    @Override
                                                    public void onFail(String msg_key) {
                                                    }
                                                }, MainActivityEventSetterProfile.mainActivity);
                                                return;
                                            } else if (mode == 0) {
                                                SoundManager.soundBtError();
                                                return;
                                            }
                                        }

                                        InvenItemManager.getInvenItemManager().removeItem(ii, 0, price_in_gold, ResultActivity.this, new MyCallBack() {
                                            @Override
                                            public void done(int resp_code) {
                                                if (resp_code == 0) {
                                                    item_sel_idx2 = -100;

                                                    LocalDataManager.addUserGold(price_in_gold, ResultActivity.this);
                                                    MainActivityEventSetterProfile.setMainHeaderValues();
                                                    updateBagRightPane(null);

                                                    BaseAdapter list2_adapter = (BaseAdapter) ((ListView) findViewById(R.id.result_sell_popup_list)).getAdapter();
                                                    list2_adapter.notifyDataSetChanged();

                                                    BaseAdapter list_adapter = (BaseAdapter) ((ListView) findViewById(R.id.result_sell_popup_get_list)).getAdapter();
                                                    list_adapter.notifyDataSetChanged();

                                                    SoundManager.sound(130, 3);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                });
            } else {
                findViewById(R.id.right_pane_item).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Flips the lock locally, sends the update without waiting for the result, and redraws the
     * pane straight away; a failed request leaves the local flag flipped.
     */
    void tryToLock(InvenItem ii) {
        if (ii.locked == 0) {
            ii.locked = 1;
        } else {
            ii.locked = 0;
        }

        UserItemClient.update(ii, 0, 0, new RestCallBack() {
            @Override
            public void onResponse(JSONObject resp) {

            }

            @Override
            public void onFail(String msg_key) {

            }
        }, this);

        updateBagRightPane(ii);
    }

    /**
     * Builds one fresh row per player from NetGameManager data without reusing views. getItem and
     * getItemId are not used.
     */
    class PlayersAdapter extends BaseAdapter {

        public PlayersAdapter() {

        }

        @Override
        public int getCount() {
            return NetGameManager.getUserCount();
        }

        @Override
        public Object getItem(int pos) {
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.match_user_info, parent, false);

            ((ImageView)v.findViewById(R.id.user_mark_img)).setImageResource(MarkManager.MARK_RIDS[NetGameManager.getUserMark(pos)]);
            ((TextView)v.findViewById(R.id.user_name)).setText(NetGameManager.getUserName(pos));

            int t_result = 0;
            TextView status_txt = (TextView)v.findViewById(R.id.user_status);

            final String t_user_id = NetGameManager.getUserId(pos);

            // Your own row shows game_result. In PvP, opponents get the mirrored result: a win of
            // yours shows them a loss (3 becomes 2), a loss shows them a win, and anything else
            // shows a draw. Other game types show everyone the same result.
            if (t_user_id.equals(GlobalValues.user_id)) {
                t_result = game_result; // mine
            } else {
                if (GlobalValues.selected_game_type == 2) {
                    if (game_result == 3) {
                        t_result = 2;
                    } else if (game_result == 2) {
                        t_result = 3;
                    } else {
                        t_result = 4;
                    }
                } else {
                    t_result = game_result; // other
                }
            }

            if (t_result == 3) {
                status_txt.setText(R.string.ui_match_result_win2);
            } else if (t_result == 2) {
                status_txt.setText(R.string.ui_match_result_lose2);
            } else {
                status_txt.setText(R.string.ui_match_result_draw2);
            }

            TextView stat1 = (TextView)v.findViewById(R.id.user_stat1);
            stat1.setVisibility(View.VISIBLE);
            stat1.setText(NetGameManager.getUserScore(pos));

            TextView stat2 = (TextView)v.findViewById(R.id.user_stat2);
            stat2.setVisibility(View.VISIBLE);
            stat2.setText(NetGameManager.getUserPvpwin(pos));

            ImageView hero1_img = (ImageView)v.findViewById(R.id.user_hero_img1);

            int char1 = NetGameManager.getUserHero1(pos);

            // A hero id of -1 falls back to the current chapter's free hero portrait.
            hero1_img.setImageResource(MetaInfoManager.getRid(3, (char1 == -1 ? StageDataManager.chapter_free_hero[GlobalValues.selected_chapter] : char1)));

            // Tapping a row stores the chat report target first, so a report made from the profile
            // popup refers to this player.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivityEventSetterChat.report_target_cd = null;
                    MainActivityEventSetterChat.report_target_game_user_id = t_user_id;
                    showProfilePopup(t_user_id);
                }
            });

            return v;
        }
    }

    /**
     * Lays the drops out four per row, with ceil(size/4) rows, so 9 drops make 3 rows, the last
     * holding one item and three empty cells.
     */
    class GetEqpListAdapter extends BaseAdapter {

        Context context;
        List<Eqp> eqps;

        public GetEqpListAdapter(Context context, List<Eqp> eqps) {
            this.context = context;
            this.eqps = eqps;
        }

        @Override
        public int getCount() {
            return (int) Math.ceil(eqps.size()/4f);
        }

        @Override
        public Object getItem(int pos) {
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (view == null) {
                view = inflater.inflate(R.layout.main_bag_popup_list_row, parent, false);
            }

            int[] rids = { R.id.main_bag_popup_list_item1, R.id.main_bag_popup_list_item2, R.id.main_bag_popup_list_item3, R.id.main_bag_popup_list_item4 };

            for (int i = 0; i < rids.length; i++) {
                final int index = pos * 4 + i;
                View item_lay = view.findViewById(rids[i]);
                InvenItem ii = index < eqps.size() ? eqps.get(index).ii : null;

                if (ii != null) {
                    // Writing the flat index here is how the sell pane learns each drop's position
                    // in new_eqps.
                    ii.tmp_new_eqp_idx = index;
                    MainActivityEventSetterBag.updateItemItemLay(item_lay, ii, index == item_sel_idx);
                } else {
                    MainActivityEventSetterBag.updateItemItemLay(item_lay, null, index == item_sel_idx);
                }

                View delv = item_lay.findViewById(R.id.item_delete);
                // The delete marker appears when adding this drop would push the bag past 60. For
                // example, with 58 items in the bag, index 2 gives 61, so the third and later
                // drops are marked.
                int cur_inven_cnt = InvenItemManager.getInvenItemManager().items.size() + index + 1; // get eqp

                if (cur_inven_cnt > 60 && ii != null) {
                    delv.setVisibility(View.VISIBLE);
                } else {
                    delv.setVisibility(View.GONE);
                }

                final InvenItem clickedItem = ii;

                // A tap toggles this cell's selection, clears the bag selection, and refreshes
                // both grids.
                item_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundManager.soundBt();
                        if (index == item_sel_idx) {
                            item_sel_idx = -100;
                            updateBagRightPane(null);
                        } else {
                            item_sel_idx = index;
                            updateBagRightPane(clickedItem);
                        }
                        notifyDataSetChanged();
                        item_sel_idx2 = -100;
                        BaseAdapter adapter = (BaseAdapter) ((ListView) findViewById(R.id.result_sell_popup_list)).getAdapter();
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            return view;
        }
    }

    /**
     * Cells are read through getItemAtPos on the inventory manager; the list passed in is used
     * only for the row count, ceil(size/4). A new row is inflated on every call.
     */
    class BagEqpListAdapter extends BaseAdapter {
        Context context;
        List<InvenItem> eqps;

        public BagEqpListAdapter(Context context, List<InvenItem> eqps) {
            this.context = context;
            this.eqps = eqps;
        }

        @Override
        public int getCount() {
            return (int) Math.ceil(eqps.size()/4f);
        }

        @Override
        public Object getItem(int pos) {
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.main_bag_popup_list_row, parent, false);
            int[] rids = { R.id.main_bag_popup_list_item1, R.id.main_bag_popup_list_item2, R.id.main_bag_popup_list_item3, R.id.main_bag_popup_list_item4 };

            for (int i = 0; i < rids.length; i++) {

                final int index = pos * 4 + i;
                View item_lay = v.findViewById(rids[i]);
                final InvenItem ii = InvenItemManager.getInvenItemManager().getItemAtPos(index);
                if (ii != null) {
                    MainActivityEventSetterBag.updateItemItemLay(item_lay, ii, index == item_sel_idx2);
                } else {
                    MainActivityEventSetterBag.updateItemItemLay(item_lay, null, index == item_sel_idx2);
                }

                item_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundManager.soundBt();
                        if (index == item_sel_idx2) {
                            item_sel_idx2 = -100;
                            updateBagRightPane(null);
                        } else {
                            item_sel_idx2 = index;
                            updateBagRightPane(ii);
                        }
                        notifyDataSetChanged();
                        item_sel_idx = -100;
                        BaseAdapter adapter = (BaseAdapter) ((ListView) findViewById(R.id.result_sell_popup_get_list)).getAdapter();
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            return v;
        }
    }

    public static void setStartItems(List<InvenItem> to_save) {
        start_items = to_save;
    }

    /**
     * Builds and uploads a replay record for the finished single or AI game, using start_items,
     * the recall selection, the renderer's action log and its start and end times.
     */
    void startSaveSingleGame() {
        // The key joins difficulty, chapter and stage, so 1, 2, 3 becomes "1_2_3".
        String stage_key = GlobalValues.selected_difficulty + "_" + GlobalValues.selected_chapter + "_" + GlobalValues.selected_stage;

        Map<String, Object> pvp_set = LocalDataManager.getUserDataForPVP(this);

        Map<String, Object> pvp_set_for_game = new HashMap<>();
        pvp_set_for_game.put("hero1", GlobalValues.selected_hero_for_make);

        int selected_recall_boss = LocalDataManager.getSelectedRecallBoss(this);
        pvp_set_for_game.put("recallboss_sel", selected_recall_boss);

        List<InvenItem> save_items = start_items;

        // The equipment is stored as a JSON string inside the nested pvp_set map, together with
        // hero1, recallboss_sel and max_diff.
        JSONArray eqps_arr = new JSONArray();
        for (int i = 0; i < save_items.size(); i++) {
            InvenItem ii = save_items.get(i);
            eqps_arr.put(ii.toJsonArrayForGame());
        }

        pvp_set_for_game.put("eqps", eqps_arr.toString());
        pvp_set_for_game.put("max_diff", LocalDataManager.getMaxClearDifficulty(this));

        pvp_set.put("pvp_set", pvp_set_for_game);

        // db_score is the sum of the starting items' scores, plus twice the selected boss's charge
        // fee when the player chose that boss themselves.
        int db_score = 0;

        for (int i = 0; i < save_items.size(); i++) {
            InvenItem ii = save_items.get(i);
            db_score += ii.getScore();
        }

        if (selected_recall_boss != -1 && MainActivityEventSetterRecall.mySelectedBoss() == -1) { // my selection
            db_score += RecallManager.RECALL_BOSS_CHARGE_FEE[selected_recall_boss] * 2;
        }

        Map<String, String> sync = mRenderer.gameNetworkDataManager.single_game_action_data;
        JSONObject json = new JSONObject();

        try {
            json.put("seed", RandomMaker.seed);

            // Each action entry becomes [key as int, [value parsed as JSON array]], so key "12"
            // with value "[1,2]" becomes [12, [[1,2]]]. A JSONException stops the loop and is only
            // printed.
            JSONArray sync_json = new JSONArray();
            for (String key : sync.keySet()) {
                JSONArray sync_sub_json = new JSONArray();
                String val = sync.get(key);

                sync_sub_json.put(Integer.parseInt(key));

                JSONArray sync_val_json = new JSONArray();
                sync_val_json.put(new JSONArray(val));

                sync_sub_json.put(sync_val_json);

                sync_json.put(sync_sub_json);
            }

            json.put("sync", sync_json);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // The duration is truncated to whole seconds and then multiplied by 5, so 83,450 ms
        // becomes 83 and then 415.
        int game_period = (int) (((mRenderer.gameNetworkDataManager.single_game_end_time - mRenderer.gameNetworkDataManager.single_game_start_time) / 1000) * 5);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // server_idx 1 to 4 choose fixed GMT offsets for the timestamps; any other value keeps the
        // device's default time zone.
        if (GlobalValues.server_idx == 1) {
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+09:00"));
        } else if (GlobalValues.server_idx == 2) {
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT-08:00"));
        } else if (GlobalValues.server_idx == 3) {
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT-05:00"));
        } else if (GlobalValues.server_idx == 4) {
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        }

        String start_time = dateFormat.format(new Date(mRenderer.gameNetworkDataManager.single_game_start_time));
        String end_time = dateFormat.format(new Date(mRenderer.gameNetworkDataManager.single_game_end_time));

        // AI games add the AI's item scores, plus twice the fee of the AI's recall boss when
        // recall slot two was not chosen, and upload the AI user data along with the record.
        if (GlobalValues.ai_game) {
            List<InvenItem> save_items2 = AiController.ai_user_items;

            for (int i = 0; i < save_items2.size(); i++) {
                InvenItem ii = save_items2.get(i);
                db_score += ii.getScore();
            }

            int selected_recall_boss2 = NetGameManager.getBossRecallSel(1);

            if (selected_recall_boss2 != -1 && MainActivityEventSetterRecall.selected_recall_boss2 == -1) { // my selection
                db_score += RecallManager.RECALL_BOSS_CHARGE_FEE[selected_recall_boss2] * 2;
            }

            GameClient.save_ai_game(stage_key, pvp_set, AiController.ai_user_data, json.toString(), game_result, db_score, start_time, end_time, game_period, new RestCallBack() {
                @Override
                public void onResponse(JSONObject resp) {
                }

                @Override
                public void onFail(String msg_key) {
                }
            }, this);
        } else {
            GameClient.save_single_game(stage_key, pvp_set, json.toString(), game_result, db_score, start_time, end_time, game_period, new RestCallBack() {
                @Override
                public void onResponse(JSONObject resp) {
                }

                @Override
                public void onFail(String msg_key) {
                }
            }, this);
        }
    }

    /**
     * type is passed to tryToSellAll, where 0 means bag and 1 means new drops. The five grade
     * checkboxes toggle the static filter, and the icons are redrawn on open and after every
     * toggle.
     */
    public void showAllSellPopup(final int type) {
        View sellPopupView = findViewById(R.id.result_all_sell_popup);
        sellPopupView.setVisibility(View.VISIBLE);

        sellPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideAllSellPopup();
            }
        });
        findViewById(R.id.main_all_sell_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.main_all_sell_popup_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideAllSellPopup();

                tryToSellAll(type);
            }
        });
        findViewById(R.id.main_all_sell_popup_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideAllSellPopup();
            }
        });

        int checkRids[] = { R.id.t1_sell_check, R.id.t2_sell_check, R.id.t3_sell_check, R.id.t4_sell_check, R.id.t5_sell_check };

        for (int i = 0; i < checkRids.length; i++) {
            final int cidx = i;
            findViewById(checkRids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.soundBt();
                    all_sell_checks[cidx] = !all_sell_checks[cidx];
                    updateAllSellChecks();
                }
            });
        }

        updateAllSellChecks();
    }

    void updateAllSellChecks() {
        int imgRids[] = { R.id.t1_sell_check_img, R.id.t2_sell_check_img, R.id.t3_sell_check_img, R.id.t4_sell_check_img, R.id.t5_sell_check_img };

        for (int i = 0; i < imgRids.length; i++) {
            if (all_sell_checks[i]) {
                ((ImageView) findViewById(imgRids[i])).setImageResource(R.drawable.ui_check);
            } else {
                ((ImageView) findViewById(imgRids[i])).setImageResource(R.drawable.ui_uncheck);
            }
        }
    }

    public void hideAllSellPopup() {
        View sellPopupView = findViewById(R.id.result_all_sell_popup);
        sellPopupView.setVisibility(View.GONE);
    }

    /**
     * type 0 sells from the live inventory list, and type 1 sells from a copy of the drops' items.
     * Items are skipped if they are eatable, of an unticked grade, in use (selected != 0) or
     * locked.
     */
    public void tryToSellAll(final int type) {
        List<InvenItem> items;

        if (type == 0) {
            items = InvenItemManager.getInvenItemManager().items;
        } else {
            items = new ArrayList<>();
            for (Eqp e : new_eqps) {
                items.add(e.ii);
            }
        }

        for (int i = 0; i < items.size(); i++) {
            final InvenItem ii = items.get(i);

            if (InvenItemManager.isEatable(ii.item_no)) {
                continue; // cannot sell food
            }

            if (!all_sell_checks[ii.grade]) {
                continue;
            }
            if (ii.selected != 0) {
                continue;
            }
            if (ii.locked != 0) {
                continue;
            }

            Map<Integer, Integer> minfo = ItemMetaDataManager.getItemMetaData(ii.item_no, ii, 0);

            final int price_in_gem = minfo.get(7);
            final int price_in_gold = minfo.get(8);

            // Bag items are removed together with their gem and gold price, and both amounts are
            // added locally once resp_code is 0.
            if (type == 0) {
                InvenItemManager.getInvenItemManager().removeItem(ii, price_in_gem, price_in_gold, this, new MyCallBack() {
                    @Override
                    public void done(int resp_code) {
                        if (resp_code == 0) {
                            LocalDataManager.addUserBosuk(price_in_gem, ResultActivity.this);
                            LocalDataManager.addUserGold(price_in_gold, ResultActivity.this);
                            MainActivityEventSetterProfile.setMainHeaderValues();

                            updateBagRightPane(null);

                            BaseAdapter list_adapter = (BaseAdapter) ((ListView) findViewById(R.id.result_sell_popup_get_list)).getAdapter();
                            list_adapter.notifyDataSetChanged();

                            BaseAdapter list2_adapter = (BaseAdapter) ((ListView) findViewById(R.id.result_sell_popup_list)).getAdapter();
                            list2_adapter.notifyDataSetChanged();

                            SoundManager.sound(130, 3);
                        }
                    }
                });
            } else {

                // Drops are credited by gem price, or by gold price when there is no gem price,
                // and are removed through removeNewEqp when the server responds. Drops with
                // neither price are left alone. Each callback reads tmp_new_eqp_idx at that
                // moment, so earlier removals' renumbering is taken into account.
                if (price_in_gem > 0) {
                    UserResClient.add(price_in_gem, 0, "", new RestCallBack() {
                        @Override
                        public void onResponse(JSONObject resp) {
                            LocalDataManager.addUserBosuk(price_in_gem, ResultActivity.this);
                            MainActivityEventSetterProfile.setMainHeaderValues();

                            updateBagRightPane(null);

                            SoundManager.sound(130, 3);

                            removeNewEqp(ii.tmp_new_eqp_idx);
                        }

                        @Override
                        public void onFail(String msg_key) {
                        }
                    }, this);
                } else {

                    if (price_in_gold > 0) {
                        UserResClient.add(0, price_in_gold, "", new RestCallBack() {
                            @Override
                            public void onResponse(JSONObject resp) {
                                LocalDataManager.addUserGold(price_in_gold, ResultActivity.this);
                                MainActivityEventSetterProfile.setMainHeaderValues();

                                updateBagRightPane(null);

                                SoundManager.sound(130, 3);

                                removeNewEqp(ii.tmp_new_eqp_idx);
                            }

                            @Override
                            public void onFail(String msg_key) {
                            }
                        }, this);
                    }
                }
            }
        }
    }

    /**
     * Advances to the following stage in the same chapter as a plain single game. Drops are
     * settled through doWhenOut before the screen closes.
     */
    public void goNext() {
        GlobalValues.selected_stage ++; // go next
        GlobalValues.multi_play = false;
        GlobalValues.ai_game = false;

        Intent intent = new Intent(ResultActivity.this, GameActivity.class);
        SoundManager.setOnGoing();
        startActivity(intent);

        doWhenOut();

        finish();
    }

    /**
     * Offers the chapter's free hero skill test. "No" continues through goNext. "Yes" starts the
     * test with the current selection saved in GameActivity's after_* fields and, unlike goNext,
     * leaves this screen open without calling doWhenOut.
     */
    public void showSkillTestPopup() {
        final View mainFreeHeroPopup = findViewById(R.id.main_freehero_popup);
        mainFreeHeroPopup.setVisibility(View.VISIBLE);

        mainFreeHeroPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideSkillTestPopup();
            }
        });
        findViewById(R.id.main_freehero_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.main_freehero_popup_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();

                goNext();
            }
        });
        findViewById(R.id.main_freehero_popup_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current stage, chapter, difficulty, hero and game type are saved before
                // being overwritten, so GameActivity can return to them after the test.
                GameActivity.after_selected_stage = GlobalValues.selected_stage;
                GameActivity.after_selected_chapter = GlobalValues.selected_chapter;
                GameActivity.after_selected_difficulty = GlobalValues.selected_difficulty;
                GameActivity.after_selected_hero = GlobalValues.selected_hero_for_make;
                GameActivity.after_selected_game_type = GlobalValues.selected_game_type;

                SoundManager.soundBt();
                GlobalValues.selected_hero_for_make = StageDataManager.chapter_free_hero[GlobalValues.selected_chapter];
                GlobalValues.selected_stage = -2; // skill test
                GlobalValues.selected_chapter = 0;
                GlobalValues.selected_difficulty = 0;
                GlobalValues.is_replay = false;
                GlobalValues.ai_game = false;
                GlobalValues.selected_game_type = 4;

                Intent intent = new Intent(MainActivityEventSetterProfile.mainActivity, GameActivity.class);
                SoundManager.setOnGoing();
                startActivity(intent);
                hideSkillTestPopup();
                // selected_hero_for_make now holds the free hero, so this marks the test as seen
                // for that hero and the offer in the next-stage click is not repeated.
                LocalDataManager.setSeeSkillTest(GlobalValues.selected_hero_for_make, true, ResultActivity.this);
            }
        });

        ImageView face_img = (ImageView) findViewById(R.id.main_freehero_popup_face);
        // The portrait and name both come from chapter_free_hero for the current chapter, the same
        // hero the yes button starts.
        face_img.setImageResource(MetaInfoManager.getRid(3, StageDataManager.chapter_free_hero[GlobalValues.selected_chapter]));

        TextView face_name = (TextView) findViewById(R.id.main_freehero_popup_name);
        face_name.setText(MetaInfoManager.getStringRid(1, StageDataManager.chapter_free_hero[GlobalValues.selected_chapter]));

        ((TextView)findViewById(R.id.main_freehero_popup_title)).setText(R.string.ui_question_use_skill_test);
    }

    public void hideSkillTestPopup() {
        View mainFreeHeroPopup = findViewById(R.id.main_freehero_popup);
        mainFreeHeroPopup.setVisibility(View.GONE);
    }
}
