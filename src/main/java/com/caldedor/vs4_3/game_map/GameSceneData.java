/*
 * Plain data holder for one scene: a type code defaulting to 0, plus lists that stay null until a
 * caller assigns them.
 */
package com.caldedor.vs4_3.game_map;

import java.util.ArrayList;

public class GameSceneData {
    public int type = 0;

    public ArrayList<GameObjPut> objs;

    public ArrayList<Integer> effs;

    public ArrayList<GameEventData> events;

    // 후면 레어어 1,2,3
    public ArrayList<Integer> back_obj1;
    public ArrayList<Integer> back_obj2;
    public ArrayList<Integer> back_obj3;

    public GameSceneData() {}
}
