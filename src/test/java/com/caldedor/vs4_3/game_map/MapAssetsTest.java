/*
 * Loads every arcade map the stage loops reach (four difficulties, each chapter, each stage of it)
 * through GameMapArcade.loadFromJSON with one hero, and checks that each map loads and places at
 * least one object on a team other than 0. The selection globals are set before each load, so the
 * loader sees the same difficulty, chapter and stage that named the file.
 */
package com.caldedor.vs4_3.game_map;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.StageDataManager;
import com.caldedor.vs4_3.game_object.ObjectFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapAssetsTest {

    @Test
    public void everyMapTheStagePickerReachesLoadsWithAnEnemy() {
        Context context = RuntimeEnvironment.getApplication();
        GameInitData idata = new GameInitData();
        idata.user_hero.add(ObjectFactory.makeObjForUI(ObjectFactory.GOBJ_H_GY));
        // Game type and ai_game are set once; only the stage selection changes from map to map.
        GlobalValues.selected_game_type = GameMap.GAME_TYPE_ARCADE;
        GlobalValues.ai_game = false;
        // Callers pass the difficulty first to maxStageOf.
        for (int d = 0; d < 4; d++) {
            for (int c = 0; c < StageDataManager.maxChapter(); c++) {
                for (int s = 0; s < StageDataManager.maxStageOf(d, c); s++) {
                    GlobalValues.selected_difficulty = d;
                    GlobalValues.selected_chapter = c;
                    GlobalValues.selected_stage = s;
                    // getMapFileName takes chapter, stage, then difficulty; the path also serves
                    // as the assertion message, so a failure names the map.
                    String path = "map/" + StageDataManager.getMapFileName(c, s, d) + ".json";
                    GameMapArcade map = new GameMapArcade();
                    assertTrue(path, map.loadFromJSON(context, idata, path));
                    boolean enemy = false;
                    for (GameSceneData scene : map.scenes)
                        for (GameObjPut put : scene.objs) enemy |= put.team != 0;
                    assertTrue(path + " has no enemy", enemy);
                }
            }
        }
    }
}
