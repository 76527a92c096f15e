/*
 * Queues player actions (object clicks, plus skill and equipment UI commands), applies them to the
 * renderer's objects and UI manager, and records or exchanges them as JSON. On the local path,
 * addAction fills the actions list. deployAction then snapshots that list into
 * single_game_action_data under the renderer's current progress, applies each entry and removes
 * it. On the network path, getCmdArray and getOutNotiCmd build objects keyed action_type and opt1
 * to opt4, makeMsgActionForNetwork flattens batches of them, deployActionForNetwork applies them
 * and tags each applied one with "done", and addNotEnded merges lists. Both apply paths share the
 * same dispatch on action type and UI subtype.
 */
package com.caldedor.vs4_3.game_map;

import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game.PVEGameManager;
import com.caldedor.vs4_3.game_object.GObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameNetworkDataManager {

    GLRenderer mRenderer;

    /**
     * One queued action whose fields depend on action_type. For clicks, opt1 is the target
     * object's __id, opt2 is copied into its click_data and opt3 is a progress value. For UI
     * clicks, opt1 is a subtype, opt2 an equipment id and opt3 an object id or a non-positive
     * selector.
     */
    class GameAction {
        int action_type;
        int opt1;
        int opt2;
        int opt3;
        String opt4;

    }

    /**
     * Keyed by the renderer's progress as a decimal string; each value is the JSON text of the
     * commands deployed at that progress, and a second deploy at the same progress replaces the
     * earlier entry.
     */
    public Map<String, String> single_game_action_data;
    public long single_game_start_time;
    public long single_game_end_time;

    public static int net_room_id;

    public GameNetworkDataManager(GLRenderer renderer) {
        mRenderer = renderer;
        single_game_action_data = new HashMap<>();
    }

    public static final int GAME_ACTION_TYPE_CLICK = 1;
    public static final int GAME_ACTION_TYPE_UI_CLICK = 2;

    /**
     * Subtypes carried in opt1 of a GAME_ACTION_TYPE_UI_CLICK action, so EQUIP sharing the value 1
     * with GAME_ACTION_TYPE_CLICK does not clash.
     */
    public static final int GAME_ACTION_TYPE_UI_CLICK_SKILL = 0;
    public static final int GAME_ACTION_TYPE_UI_CLICK_EQUIP = 1;
    public static final int GAME_ACTION_TYPE_UI_CLICK_UNEQUIP = 2;
    public static final int GAME_ACTION_TYPE_UI_CLICK_REMOVE = 3;

    /**
     * Built by getOutNotiCmd; applying it removes the object whose id is in opt1.
     */
    public static final int GAME_ACTION_TYPE_OUT = 99;

    /**
     * The bump only happens for click actions with add1 true; any other call queues the values
     * unchanged. Entries are appended, so queue order is call order.
     */
    public void addAction(int action_type, int opt1, int opt2, int opt3, String opt4, boolean add1) {
        if(add1){
            // bump opt3 when a queued click on the same object already reaches it
            int last_progress = 0;
            for (GameAction obj : actions) {
                if (action_type == GAME_ACTION_TYPE_CLICK && obj.action_type == action_type && obj.opt1 == opt1) {
                    // Queued entries with opt3 of 0 or less never raise last_progress, so they
                    // cause no bump.
                    if(last_progress < obj.opt3){
                        last_progress = obj.opt3;
                    }
                }
            }
            // The new click is placed one step after the largest queued one. A new click at 7
            // against a queued 7 becomes 8, and a new 5 against a queued 7 also becomes 8.
            if(last_progress != 0 && last_progress >= opt3){
                opt3 = last_progress + 1;
            }
        }
        GameAction ga = new GameAction();
        ga.action_type = action_type;
        ga.opt1 = opt1;
        ga.opt2 = opt2;
        ga.opt3 = opt3;
        ga.opt4 = opt4;
        actions.add(ga);
    }

    /**
     * Pending local actions, filled by addAction and drained by deployAction or by
     * getCmdArray(true).
     */
    ArrayList<GameAction> actions = new ArrayList<>();
    /**
     * One instance overwritten for each JSON entry in deployActionForNetwork; its fields only hold
     * the entry currently being applied.
     */
    GameAction reusableAction = new GameAction();

    public void deployAction() {
        // The snapshot is taken before anything is applied or removed, so it includes skill clicks
        // that are skipped below. Nothing is recorded when the queue is empty.
        if(actions.size() > 0){
            JSONArray arr = getCmdArray(false);
            single_game_action_data.put(""+mRenderer.progress, arr.toString());
        }

        for(int i=0;i<actions.size();i++){
            GameAction ga = actions.get(i);
            if(ga != null) {
                if (ga.action_type == GAME_ACTION_TYPE_CLICK) {
                    // Every object with a matching __id gets the click value; an id with no object
                    // is dropped silently.
                    for (GObject mObj : mRenderer.objectController.objs) {
                        if (mObj.__id == ga.opt1) {
                            mObj.click_data = ga.opt2;
                        }
                    }
                } else if (ga.action_type == GAME_ACTION_TYPE_UI_CLICK) {

                    if (ga.opt1 == GAME_ACTION_TYPE_UI_CLICK_SKILL) {
                        // A skill selection is ignored while a hero is already selected. The
                        // continue skips both doUIAction and the removal, so the entry stays
                        // queued for a later deployAction.
                        if (mRenderer.uiManager.selected_hero != null) {
                            continue;
                        }

                        mRenderer.uiManager.selected_skill_idx = ga.opt2;
                        mRenderer.uiManager.selected_hero = mRenderer.objectController.getObject(ga.opt3);
                    } else if (ga.opt1 == GAME_ACTION_TYPE_UI_CLICK_REMOVE) {
                        // A non-positive opt3 removes equipment directly instead of naming a hero.
                        // In game type 3 it is a negated team index: opt3 of -2 matches
                        // user_idx_in_team 2 and takes removeEqpById with an inventory refresh,
                        // while any other index takes removeEqpByIdFor2. opt3 of 0 matches index
                        // 0.
                        if (ga.opt3 <= 0) {
                            if(GlobalValues.selected_game_type == 3){

                                if(PVEGameManager.user_idx_in_team == -ga.opt3){
                                    mRenderer.objectController.removeEqpById(ga.opt2);
                                    mRenderer.uiManager.need_inven_update = true;
                                }else {
                                    mRenderer.objectController.removeEqpByIdFor2(ga.opt2);
                                }
                            }else {
                                mRenderer.objectController.removeEqpById(ga.opt2);
                                mRenderer.uiManager.need_inven_update = true;
                            }
                        } else {
                            // A positive opt3 is an object id; the hero and equipment are only
                            // staged here and acted on by doUIAction below.
                            mRenderer.uiManager.delete_eqp_to_hero = mRenderer.objectController.getObject(ga.opt3);
                            mRenderer.uiManager.selected_eqp = mRenderer.objectController.getEqpById(ga.opt2);
                        }

                    } else if (ga.opt1 == GAME_ACTION_TYPE_UI_CLICK_UNEQUIP) {
                        // Unlike REMOVE, only exactly 0 removes directly; negative values are
                        // looked up as object ids.
                        if (ga.opt3 == 0) {
                            mRenderer.objectController.removeEqpById(ga.opt2);
                            mRenderer.uiManager.need_inven_update = true;
                        } else {
                            mRenderer.uiManager.unequip_to_hero = mRenderer.objectController.getObject(ga.opt3);
                            mRenderer.uiManager.selected_eqp = mRenderer.objectController.getEqpById(ga.opt2);
                        }
                    } else if (ga.opt1 == GAME_ACTION_TYPE_UI_CLICK_EQUIP) {
                        mRenderer.uiManager.equip_to_hero = mRenderer.objectController.getObject(ga.opt3);
                        mRenderer.uiManager.selected_eqp = mRenderer.objectController.getEqpById(ga.opt2);
                    }

                    // Runs after every UI subtype, including unrecognised ones, using whatever
                    // fields were staged.
                    mRenderer.uiManager.doUIAction();
                }

                // remove(Object) matches by identity because GameAction does not override equals.
                // The i-- keeps the index on the element that shifts into slot i. Null entries are
                // neither applied nor removed.
                actions.remove(ga);
                i--;
            }
        }
    }

    /**
     * for network
     */
    public JSONArray makeMsgActionForNetwork(JSONArray cmd_list) {
        // Flattens an array of command batches into one array in order: [[a,b],[c]] becomes
        // [a,b,c]. If any element is not an array of objects, the call returns null instead of a
        // partial result.
        JSONArray result = new JSONArray();
        for(int j=0;j<cmd_list.length();j++) {

            try{
                JSONArray one_action_cmd = cmd_list.getJSONArray(j);
                for (int ii = 0; ii < one_action_cmd.length(); ii++) {
                    result.put(one_action_cmd.getJSONObject(ii));
                }
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }
        return result;
    }

    public boolean deployActionForNetwork(JSONArray msgActions, int slot, int new_progress) {
        // Set for each entry still pending when reached, whether or not it could be applied on
        // this call. Applied entries get "done": 1 in the caller's own objects, so a later call on
        // the same array skips them.
        boolean is_has_waiting_action = false;

        for (int i = 0; i < msgActions.length(); i++) {
            try {
                JSONObject json_act = msgActions.getJSONObject(i);
                reusableAction.action_type = json_act.getInt("action_type");
                reusableAction.opt1 = json_act.getInt("opt1");
                reusableAction.opt2 = json_act.getInt("opt2");
                reusableAction.opt3 = json_act.getInt("opt3");

                // An entry without done, or with any value other than 1, is pending.
                if(!json_act.has("done") || json_act.getInt("done") != 1)
                {
                    if(reusableAction.action_type == GAME_ACTION_TYPE_CLICK){
                        for (GObject mObj : mRenderer.objectController.objs) {
                            if (mObj.__id == reusableAction.opt1) {
                                // A click fires only when progress equals opt3 + 9 + new_progress:
                                // for opt3 5 and new_progress 100 that is progress 114. slot -1
                                // applies it at once. Otherwise it stays pending for later calls.
                                if (reusableAction.opt3+10-1 + new_progress == mRenderer.progress  || slot == -1) {
                                    mObj.click_data = reusableAction.opt2;
                                    json_act.put("done", 1);
                                }
                            }
                        }
                    }
                    else if(reusableAction.action_type == GAME_ACTION_TYPE_UI_CLICK){
                        if (reusableAction.opt1 == GAME_ACTION_TYPE_UI_CLICK_SKILL) {
                            if (mRenderer.uiManager.selected_hero != null) {
                                // Here the skip leaves the entry pending and does not set the
                                // return flag for it.
                                continue;
                            }

                            mRenderer.uiManager.selected_skill_idx = reusableAction.opt2;
                            mRenderer.uiManager.selected_hero = mRenderer.objectController.getObject(reusableAction.opt3);
                        } else if (reusableAction.opt1 == GAME_ACTION_TYPE_UI_CLICK_REMOVE) {
                            if (reusableAction.opt3 <= 0) {

                                if(GlobalValues.selected_game_type == 3){

                                    if(PVEGameManager.user_idx_in_team == -reusableAction.opt3){
                                        mRenderer.objectController.removeEqpById(reusableAction.opt2);
                                        mRenderer.uiManager.need_inven_update = true;
                                    }else {
                                        mRenderer.objectController.removeEqpByIdFor2(reusableAction.opt2);
                                    }
                                }else {
                                    mRenderer.objectController.removeEqpById(reusableAction.opt2);
                                    mRenderer.uiManager.need_inven_update = true;
                                }
                            } else {
                                mRenderer.uiManager.delete_eqp_to_hero = mRenderer.objectController.getObject(reusableAction.opt3);
                                mRenderer.uiManager.selected_eqp = mRenderer.objectController.getEqpById(reusableAction.opt2);
                            }
                        } else if (reusableAction.opt1 == GAME_ACTION_TYPE_UI_CLICK_UNEQUIP) {
                            if (reusableAction.opt3 == 0) {
                                mRenderer.objectController.removeEqpById(reusableAction.opt2);
                                mRenderer.uiManager.need_inven_update = true;
                            } else {
                                mRenderer.uiManager.unequip_to_hero = mRenderer.objectController.getObject(reusableAction.opt3);
                                mRenderer.uiManager.selected_eqp = mRenderer.objectController.getEqpById(reusableAction.opt2);
                            }
                        } else if (reusableAction.opt1 == GAME_ACTION_TYPE_UI_CLICK_EQUIP) {
                            mRenderer.uiManager.equip_to_hero = mRenderer.objectController.getObject(reusableAction.opt3);
                            mRenderer.uiManager.selected_eqp = mRenderer.objectController.getEqpById(reusableAction.opt2);
                        }

                        mRenderer.uiManager.doUIAction();
                        // UI actions are marked done whichever subtype ran.
                        json_act.put("done", 1);
                    }
                    else if(reusableAction.action_type == GAME_ACTION_TYPE_OUT){
                        GObject del_obj = mRenderer.objectController.getObject(reusableAction.opt1);
                        // An out command whose object is already gone is still marked done.
                        if(del_obj != null){
                            mRenderer.objectController.removeObj(del_obj);
                        }
                        json_act.put("done", 1);
                    }

                    is_has_waiting_action = true;
                }
            } catch (Exception e) {
                // A malformed entry, such as one missing an opt key, is printed and skipped; later
                // entries are still processed.
                e.printStackTrace();
            }
        }
        return is_has_waiting_action;
    }


    public JSONArray addNotEnded(JSONArray ex_action, JSONArray new_action) {
        // Pending entries of new_action come first, then every entry of ex_action. From new_action
        // only entries whose done is explicitly 0 are kept. Entries without done, or with done 1,
        // are dropped. An exception stops the copy and returns what was gathered so far.
        JSONArray result = new JSONArray();

        try {
            for (int i = 0; i < new_action.length(); i++) {
                JSONObject json_act = new_action.getJSONObject(i);
                if(json_act.has("done")){
                    if(json_act.getInt("done") == 0){
                        // This edits the caller's JSONObject, since that same object is placed
                        // into the result.
                        json_act.remove("done");
                        result.put(json_act);
                    }
                }
            }
            for (int i = 0; i < ex_action.length(); i++) {
                JSONObject json_act = ex_action.getJSONObject(i);
                result.put(json_act);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public JSONArray getCmdArray(boolean use_delete) {
        // Serializes the queue in order. With use_delete false the queue is left intact, which
        // deployAction relies on. With true each entry is removed as it is copied, leaving the
        // queue empty.
        JSONArray jArr = new JSONArray();

        for(int i=0;i<actions.size();i++) {
            GameAction ga = actions.get(i);

            if(use_delete){
                // ga is still held after removal, and i-- compensates for the shift so no entry is
                // skipped.
                actions.remove(ga);
                i--;
            }
            try {
                JSONObject jobj = new JSONObject();
                jobj.put("action_type", ga.action_type);
                jobj.put("opt1", ga.opt1);
                jobj.put("opt2", ga.opt2);
                jobj.put("opt3", ga.opt3);
                jobj.put("opt4", ga.opt4);

                jArr.put(jobj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return jArr;
    }

    public JSONObject getOutNotiCmd(int hero_id) {
        try {
            // Uses the same key layout as getCmdArray, with the hero id in opt1 and zeros
            // elsewhere; opt4 is the number 0 rather than a String. Returns null only if building
            // the JSON throws.
            JSONObject jobj = new JSONObject();
            jobj.put("action_type", GAME_ACTION_TYPE_OUT);
            jobj.put("opt1", hero_id);
            jobj.put("opt2", 0);
            jobj.put("opt3", 0);
            jobj.put("opt4", 0);

            return jobj;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
