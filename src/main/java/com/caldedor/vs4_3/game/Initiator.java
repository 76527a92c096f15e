/*
 * Sets up a game session in three steps that must run in order. initGameView builds the GL
 * surface, the talk overlay and the renderer's managers. initObjects seeds the random generators,
 * creates the object controller and game UI manager, and builds heroes, equipment and the map for
 * the chosen game type. setObjects loads bitmaps, positions the map and builds the game UI. Each
 * later step reads renderer fields set by an earlier one, and most choices come from static
 * GlobalValues fields.
 */
package com.caldedor.vs4_3.game;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.activity.MainActivityEventSetterRecall;
import com.caldedor.vs4_3.activity.MainActivityEventSetterReplay;
import com.caldedor.vs4_3.activity.ResultActivity;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItem;
import com.caldedor.vs4_3.data.InvenItemManager;
import com.caldedor.vs4_3.data.StageDataManager;
import com.caldedor.vs4_3.data.TutoData;
import com.caldedor.vs4_3.game_map.GameEventManager;
import com.caldedor.vs4_3.game_map.GameInitData;
import com.caldedor.vs4_3.game_map.GameMapArcade;
import com.caldedor.vs4_3.game_map.GameNetworkDataManager;
import com.caldedor.vs4_3.game_map.SecretStageData;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectController;
import com.caldedor.vs4_3.game_object.ObjectFactory;
import com.caldedor.vs4_3.game_object.objects_eat.EatFactory;
import com.caldedor.vs4_3.game_object.objects_eat.Eqp;
import com.caldedor.vs4_3.game_ui.GameUIManager;
import com.caldedor.vs4_3.game_ui.GameUserDataManager;
import com.caldedor.vs4_3.game_ui.UIManager;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Initiator {
    // 게임 view 초기화
    public static GLSurf initGameView(Context context, int id, int game_type) {

        GlobalValues.loadUserBtSet(context);

        // Outside DEV_MODE the frame_lay view is hidden. The context must be an Activity, because
        // it is cast to one for every view lookup.
        if (GlobalValues.DEV_MODE == false) {
            Activity a = (Activity)context;
            a.findViewById(R.id.frame_lay).setVisibility(View.GONE);
        }

        // 필요한 레이아웃을 설정
        Activity a = (Activity)context;
        // id names the RelativeLayout that receives the GL surface, while the talk overlay is
        // added to game_layout_forward instead.
        RelativeLayout l = (RelativeLayout)a.findViewById(id);
        RelativeLayout lf = (RelativeLayout)a.findViewById(R.id.game_layout_forward);

        GLSurf mGLSurfaceView = new GLSurf(context, game_type, id);
        GLRenderer mGLRenderer = mGLSurfaceView.getRenderer();
        // Status is 1 while the surface is created and added, and it is reset to 0 once the talk
        // overlay is attached.
        mGLRenderer.setStatus(1);
        // MATCH_PARENT with zero margins makes both the surface and the talk view fill their
        // parent layouts; the same params object is used for both.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        lp.topMargin = 0;
        lp.bottomMargin = 0;
        l.addView(mGLSurfaceView, lp);

        TalkView tview = new TalkView(context, mGLRenderer);
        lf.addView(tview, lp);

        mGLRenderer.no_draw = false;
        mGLRenderer.setStatus(0);
        mGLRenderer.talkView = tview;
        // uiManager must exist before initObjects runs, since that method sets its
        // need_inven_update flag while loading equipment.
        mGLRenderer.uiManager = new UIManager(mGLRenderer, context);
        mGLRenderer.uiManager.setUI();
        mGLRenderer.gameUserDataManager = new GameUserDataManager(context, mGLRenderer);
        mGLRenderer.gameEventManager = new GameEventManager(mGLRenderer);

        mGLRenderer.gameNetworkDataManager = new GameNetworkDataManager(mGLRenderer);

        return mGLSurfaceView;
    }


    // 총 매니저 초기화 - static 싱글톤 매니저 종류들
    public static void initObjects(GLRenderer mGLRenderer) {

        // Fixed seeds are set before any object is made; each game-type branch below then calls
        // setRdSeed with its own seed source.
        RandomMaker.setFixedRdAISeed();
        RandomMaker.setFixedRdSeed();

        // A new controller and game UI manager are made on every call, while the inventory manager
        // comes from its shared getter.
        mGLRenderer.objectController = new ObjectController();
        mGLRenderer.gameUiManager = new GameUIManager(mGLRenderer);
        mGLRenderer.invenItemManager = InvenItemManager.getInvenItemManager();

        SecretStageData.init();

        Activity a = (Activity)mGLRenderer.mContext;

        GlobalValues.freepass_to_boss = false;
        // Talk is switched off for any difficulty above 0 and switched on for difficulty 0.
        if (GlobalValues.selected_difficulty > 0) {
            GlobalValues.no_talk = true;
        } else {
            GlobalValues.no_talk = false;
        }

        // Equipment ids restart here. Each loaded item increments the counter before taking it, so
        // the first item gets 101, the next 102, and so on.
        EatFactory.eqp_id = 100;

        // selected_game_type 2 loads map/pvp1.json with one hero per player. Type 3 builds two
        // heroes on a stage map. Any other value builds one hero, optionally with an AI hero
        // added.
        if (GlobalValues.selected_game_type == 2) {
            // 영웅 생성 + 몬스터 생성
            mGLRenderer.map = new GameMapArcade();
            GameInitData idata = new GameInitData();
            // Live games seed from net_room_id. A replay reads the same field from the JSON string
            // stored under "data", and on a parse error no seed is set here.
            if (!GlobalValues.is_replay) {
                RandomMaker.setRdSeed(GameNetworkDataManager.net_room_id);
            } else {
                try {
                    JSONObject jj = new JSONObject(GlobalValues.replay_data.getString("data"));
                    RandomMaker.setRdSeed(jj.getInt("net_room_id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // There are two players, or four when pvp_type is 2. Heroes are added in player order,
            // with ids from the replay or from NetGameManager depending on is_replay.
            int pc = 2;
            if (GlobalValues.pvp_type == 2) pc = 4;
            for (int i = 0; i < pc; i++) {
                GObject user_c = ObjectFactory.makeObj(
                        GlobalValues.is_replay ? MainActivityEventSetterReplay.getUserHero1(i, null) : NetGameManager.getUserHero1(i),
                        0, 0,
                        0, 0, 0, 0, 0, true, mGLRenderer);
                idata.user_hero.add(user_c);
            }

            // If the map fails to load, the activity is finished and the method returns, so the
            // background and stage title are never set.
            if (!((GameMapArcade)mGLRenderer.map).loadFromJSON(mGLRenderer.mContext, idata, "map/pvp1.json")) {
                a.finish();
                return;
            }
            ((GameMapArcade)mGLRenderer.map).putSceneObjs(mGLRenderer, false);
        }
        else if (GlobalValues.selected_game_type == 3) {

            mGLRenderer.map = new GameMapArcade();
            GameInitData idata = new GameInitData();

            int user_hero = 0;

            if (!GlobalValues.is_replay) {
                RandomMaker.setRdSeed(GameNetworkDataManager.net_room_id);
            } else {
                MainActivityEventSetterReplay.initReplayPVEGame();
            }

            // 영웅 생성
            for (int i = 0; i < 2; i++) {

                user_hero = GlobalValues.is_replay ? MainActivityEventSetterReplay.getUserHero1(i, null) : NetGameManager.getUserHero1(i);
                // -1 means no hero came for that player, so the chapter's free hero is used; with
                // selected_chapter 2 it becomes chapter_free_hero[2].
                if (user_hero == -1) {
                    user_hero = StageDataManager.chapter_free_hero[GlobalValues.selected_chapter];
                }
                GObject user_c = ObjectFactory.makeObj(user_hero,
                        0, 0,
                        0, 0, 0, 0, 0, true, mGLRenderer);
                idata.user_hero.add(user_c);
            }

            String mapname = StageDataManager.getMapFileName(GlobalValues.selected_chapter,
                    GlobalValues.selected_stage, GlobalValues.selected_difficulty);

            // p indexes both the equipment source and idata.user_hero, so this relies on the
            // heroes having been added above in the same player order.
            for (int p = 0; p < 2; p++) {
                try {
                    JSONArray eqps = GlobalValues.is_replay ? MainActivityEventSetterReplay.getUserEqps(p, null)
                            : NetGameManager.getUserEqps(p);
                    // Player 0's recall boss choice goes to selected_recall_boss1 and player 1's
                    // to selected_recall_boss2.
                    if (p == 0) {
                        MainActivityEventSetterRecall.selected_recall_boss1 = GlobalValues.is_replay ? MainActivityEventSetterReplay.getUserRecallBossSel(p, null)
                                : NetGameManager.getBossRecallSel(p);
                    } else {
                        MainActivityEventSetterRecall.selected_recall_boss2 = GlobalValues.is_replay ? MainActivityEventSetterReplay.getUserRecallBossSel(p, null)
                                : NetGameManager.getBossRecallSel(p);
                    }
                    Log.d("kkk", "init pve game - player - " + p + ", eqps count:" + eqps.length());
                    for (int i = 0; i < eqps.length(); i++) {
                        JSONArray obj = eqps.getJSONArray(i);
                        InvenItem ii = new InvenItem(obj);
                        Eqp eqp = new Eqp();
                        eqp.mRenderer = mGLRenderer;
                        eqp.setByInvenItem(ii);
                        eqp.new_item = false;
                        eqp.setItemMetaData();
                        mGLRenderer.uiManager.need_inven_update = true;
                        // selected 1 equips the item on that player's hero. selected 2 puts it in
                        // eat_eqps for the player at user_idx_in_team and in eat_eqps2 for the
                        // other. Any other value places the item nowhere, but it still takes an
                        // id.
                        if (ii.selected == 1) {
                            idata.user_hero.get(p).eqps.add(eqp);
                        } else if (ii.selected == 2) {
                            if (p == PVEGameManager.user_idx_in_team) {
                                mGLRenderer.objectController.eat_eqps.add(eqp);
                            } else {
                                mGLRenderer.objectController.eat_eqps2.add(eqp);
                            }
                        }
                        EatFactory.eqp_id++;
                        eqp.__id = EatFactory.eqp_id;
                    }
                } catch (Exception e) {
                    // Any exception ends the loop for all remaining players, so an error on player
                    // 0 also skips player 1. The map is still loaded afterwards.
                    Log.d("kkk", "init pve game - player eqp error - " + e.getMessage());
                    e.printStackTrace();
                    break;
                }
            }

            if (!((GameMapArcade)mGLRenderer.map).loadFromJSON(mGLRenderer.mContext, idata, "map/" + mapname + ".json")) {
                a.finish();
                return;
            }
            ((GameMapArcade)mGLRenderer.map).putSceneObjs(mGLRenderer, false);
        }
        else {
            // 영웅 생성 + 맵 생성
            mGLRenderer.map = new GameMapArcade();
            GameInitData idata = new GameInitData();

            // 고른 영웅번호를 넣는다
            int user_hero = GlobalValues.selected_hero_for_make;

            if (GlobalValues.is_replay) {
                MainActivityEventSetterReplay.initReplayGame();
                user_hero = MainActivityEventSetterReplay.getUserHero1(0, null);
                MainActivityEventSetterRecall.selected_recall_boss1 = MainActivityEventSetterReplay.getUserRecallBossSel(0, null);
            } else {
                // A non-replay game seeds from the clock truncated to int, and copies
                // selected_recall_boss into slot 1.
                RandomMaker.setRdSeed((int) System.currentTimeMillis());
                MainActivityEventSetterRecall.selected_recall_boss1 = MainActivityEventSetterRecall.selected_recall_boss;
            }
            GObject user_c = ObjectFactory.makeObj(user_hero,
                    0, 0, 0, 0, 0, 0, 0, true, mGLRenderer);
            idata.user_hero.add(user_c);

            String mapname = StageDataManager.getMapFileName(GlobalValues.selected_chapter,
                    GlobalValues.selected_stage, GlobalValues.selected_difficulty);

            // 시도맵 로딩
            if (GlobalValues.selected_stage == -1) {
                // Stage -1 uses a try map numbered trymap_stage plus one, so trymap_stage 0 loads
                // try_map_1; values of 100 and above load try_map_for_test.
                mapname = "try_map_" + (GlobalValues.trymap_stage + 1);
                if (GlobalValues.trymap_stage >= 100) {
                    mapname = "try_map_for_test";
                }
            } else if (GlobalValues.selected_stage == -2) {
                // Stage -2 adds an enemy hero to idata through TutoData before the map loads, and
                // uses tuto_map2 for hero 10 and tuto_map otherwise.
                TutoData.makeTutoMapEnemyHero(user_hero, idata, mGLRenderer);
                if (user_hero == 10) {
                    mapname = "tuto_map2";
                }
                else {
                    mapname = "tuto_map";
                }
            }

            // AI 등장
            if (GlobalValues.ai_game == true) {
                // The AI hero is appended after the player's hero, so it sits at index 1. In
                // replays its recall boss comes from replay slot 1.
                GObject ai_c = AiController.getAIUserHero(mGLRenderer);
                idata.user_hero.add(ai_c);
                if (GlobalValues.is_replay) {
                    MainActivityEventSetterRecall.selected_recall_boss2 = MainActivityEventSetterReplay.getUserRecallBossSel(1, null);
                }
            }

            // 장비아이템 로딩
            if (GlobalValues.is_replay) {

                // In replays both slots are read. For p 1, every item is equipped on the second
                // hero whatever its selected value. For p 0, items marked 2 or 3 are rewritten to
                // 2 and go to eat_eqps.
                for (int p = 0; p < 2; p++) {
                    try {
                        JSONArray eqps = MainActivityEventSetterReplay.getUserEqps(p, null);
                        for (int i = 0; i < eqps.length(); i++) {
                            JSONArray obj = eqps.getJSONArray(i);
                            InvenItem ii = new InvenItem(obj);
                            Eqp eqp = new Eqp();
                            eqp.mRenderer = mGLRenderer;
                            eqp.setByInvenItem(ii);
                            eqp.new_item = false;
                            eqp.setItemMetaData();
                            mGLRenderer.uiManager.need_inven_update = true;
                            if (ii.selected == 1 || p == 1) {
                                idata.user_hero.get(p).eqps.add(eqp);
                            } else if (ii.selected == 2 || ii.selected == 3) {
                                ii.selected = 2;
                                mGLRenderer.objectController.eat_eqps.add(eqp);
                            }
                            EatFactory.eqp_id++;
                            eqp.__id = EatFactory.eqp_id;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            } else if (GlobalValues.selected_stage != -1 && GlobalValues.selected_stage != -2
                    || mapname.equals("try_map_for_test")) {
                // Because && binds tighter than ||, this runs for normal stages and for the test
                // try map, but not for other try maps or stage -2. Selected equipment and selected
                // eat items are merged into one list.
                List<InvenItem> ilist = mGLRenderer.invenItemManager.getSelectedItems();
                ilist.addAll(mGLRenderer.invenItemManager.getSelectedEatItems());

                // 위치 순서대로 sort
                Collections.sort(ilist, new Comparator<InvenItem>() {
                    @Override
                    public int compare(InvenItem invenItem, InvenItem t1) {
                        // The list is sorted ascending by position_in_bag, so items are created
                        // and given ids in bag order; positions 5, 2, 9 become 2, 5, 9.
                        if (invenItem.position_in_bag > t1.position_in_bag) return 1;
                        else if (invenItem.position_in_bag < t1.position_in_bag) return -1;
                        return 0;
                    }
                });

                // objectController.eqps serves here only as a staging list that the loop below
                // drains.
                for (int i = 0; i < ilist.size(); i++) {
                    Eqp eqp = new Eqp();
                    eqp.mRenderer = mGLRenderer;
                    eqp.setByInvenItem(ilist.get(i));
                    eqp.new_item = false;
                    eqp.setItemMetaData();
                    mGLRenderer.objectController.eqps.add(eqp);
                    mGLRenderer.uiManager.need_inven_update = true;
                    EatFactory.eqp_id++;
                    eqp.__id = EatFactory.eqp_id;
                }

                // Each pass takes index 0 and removes it, so eqps ends empty. selected 1 goes to
                // the player's hero, 2 goes to eat_eqps, and any other value is dropped.
                while (mGLRenderer.objectController.eqps.size() > 0) {
                    Eqp eqp = mGLRenderer.objectController.eqps.get(0);
                    if (eqp.ii.selected == 1) {
                        idata.user_hero.get(0).eqps.add(eqp);
                    } else if (eqp.ii.selected == 2) {
                        mGLRenderer.objectController.eat_eqps.add(eqp);
                    }
                    mGLRenderer.objectController.eqps.remove(eqp);
                }
                mGLRenderer.uiManager.need_inven_update = true;
                // The result screen gets the same sorted list that the equipment was built from.
                ResultActivity.setStartItems(ilist);
            }

            if (!((GameMapArcade)mGLRenderer.map).loadFromJSON(mGLRenderer.mContext, idata, "map/" + mapname + ".json")) {
                a.finish();
                return;
            }
            // The stage -2 enemy objects are added only after the map has loaded, unlike the enemy
            // hero, which went into idata before loading.
            if (GlobalValues.selected_stage == -2) {
                TutoData.makeTutoMapEnemyObj(user_hero, mGLRenderer);
            }
            ((GameMapArcade) mGLRenderer.map).putSceneObjs(mGLRenderer, false);
        }

        // This runs for every game type, but only once a map has loaded successfully.
        BackgroundDrawer.init(mGLRenderer);

        ((TextView)a.findViewById(R.id.stage_title)).setText(mGLRenderer.map.getMapTitle());
        // The title color follows difficulty 0 to 3; any other difficulty keeps the view's
        // existing color.
        if (GlobalValues.selected_difficulty == 0) {
            ((TextView)a.findViewById(R.id.stage_title)).setTextColor(a.getResources().getColor(R.color.g_white));
        } else if (GlobalValues.selected_difficulty == 1) {
            ((TextView)a.findViewById(R.id.stage_title)).setTextColor(a.getResources().getColor(R.color.g_t1_color));
        } else if (GlobalValues.selected_difficulty == 2) {
            ((TextView)a.findViewById(R.id.stage_title)).setTextColor(a.getResources().getColor(R.color.g_t3_color));
        } else if (GlobalValues.selected_difficulty == 3) {
            ((TextView)a.findViewById(R.id.stage_title)).setTextColor(a.getResources().getColor(R.color.g_t4_color));
        }

        Log.d("kkk", "init objects done");
    }

    // 객체 세팅 과정을 별도로 분리한다.
    public static void setObjects(GLRenderer mGLRenderer) {

        Log.d("kkk", "setObjects start");

        // This must follow initObjects, since it uses the map and gameUiManager made there.
        // Bitmaps are loaded before the map is positioned and the UI is built.
        BitmapLoader.loadBitmap(mGLRenderer);

        mGLRenderer.map.setPosition(mGLRenderer);
        mGLRenderer.gameUiManager.buildUI();

        Log.d("kkk", "setObjects end");
    }
}
