/*
 * Keeps the player's in-memory bag of items in step with a server: it rebuilds the list from a
 * JSON array, assigns each item a slot from 0 to 59, and sends add, remove and update requests
 * through UserItemClient. Adds either go into the list at once and are dropped again if the
 * request fails, or wait for the server's insertId; one add overload also tracks in-flight items
 * so their slots and capacity are held. Selection is kept in each item's selected field: 1 for up
 * to four items and 2 for up to two eatable items. Eatable items use level as a stack count, and
 * the buy, sell and eat methods return codes that tell the caller what to do next.
 */
package com.caldedor.vs4_3.data;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.activity.MainActivityEventSetterDailyQuest;
import com.caldedor.vs4_3.activity.MainActivityEventSetterProfile;
import com.caldedor.vs4_3.game_object.objects_eat.Eqp;
import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.network.UserItemClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvenItemManager {
    /**
     * Result codes for buyEatItem: 0 means refused, 1 means an existing stack grew, and 2 means no
     * matching item exists, so the caller has to add a new one.
     */
    public static final int BUY_EATITEAM_FAIL = 0;
    public static final int BUY_EATITEAM_PLUS = 1;
    public static final int BUY_EATITEAM_ADD = 2;

    /**
     * Result codes for sellEatItem: 0 means nothing was sold, 1 means the stack shrank, and 2
     * means the stack reached zero.
     */
    public static final int SELL_EATITEAM_FAIL = 0;
    public static final int SELL_EATITEAM_MINUS = 1;
    public static final int SELL_EATITEAM_REMOVE = 2;

    /**
     * Result codes for eatEatItem, with the same 0/1/2 meaning as the sell codes, except that the
     * eat methods also clear the selection.
     */
    public static final int EAT_EATITEM_FAIL = 0;
    public static final int EAT_EATITEM_MINUS = 1;
    public static final int EAT_EATITEM_REMOVE = 2;
    /**
     * The shared instance is created on the first call to getInvenItemManager, which also gives it
     * an empty list.
     */
    public static InvenItemManager invenItemManager;

    /**
     * Bag capacity, and also the range of slot numbers 0 to 59 that the position helpers search.
     */
    public static final int MAX_INVEN_ITEM_CNT = 60;

    public static final int MAX_SELECTABLE_ITEM_CNT = 4;
    public static final int MAX_SELECTABLE_EAT_ITEM_CNT = 2;

    public List<InvenItem> items;

    /**
     * Items whose add request is still in flight and that are not yet in items. Only the
     * MyCallBack addItem overload uses this list; it counts them against capacity and keeps their
     * slots out of getNextFreePosition.
     */
    private final List<InvenItem> pendingItems = new ArrayList<InvenItem>();

    public static InvenItemManager getInvenItemManager() {
        if ( invenItemManager == null ) {
            invenItemManager = new InvenItemManager();
            invenItemManager.items = new ArrayList<InvenItem>();
        }

        return invenItemManager;
    }

    /**
     * The list is cleared before parsing, and the parsed list replaces it only if every entry
     * parses. So an empty array, or any missing key or bad value, leaves the bag empty instead of
     * half filled.
     */
    public void convertItemDataFromSvr(JSONArray itemArray) {
        items.clear();
        if ( itemArray.length() > 0 ) {
            try {
                List<InvenItem> newItems = new ArrayList<>();
                for ( int i = 0; i < itemArray.length(); i++ ) {
                    JSONObject itemObj = itemArray.getJSONObject(i);
                    InvenItem invenItem = new InvenItem();
                    invenItem.user_item_no = itemObj.getInt("user_item_no");
                    invenItem.item_no = itemObj.getInt("item_no");
                    invenItem.tier    = itemObj.getInt("tier");
                    invenItem.grade   = itemObj.getInt("grade");
                    invenItem.set_id  = itemObj.getInt("set_id");
                    invenItem.target_hero  = itemObj.getInt("target_hero");
                    invenItem.target_hero_opt  = itemObj.getInt("target_hero_opt");
                    invenItem.position_in_bag = itemObj.getInt("position_in_bag");
                    invenItem.level   = itemObj.getInt("level");
                    invenItem.cnt     = itemObj.getInt("cnt");

                    invenItem.selected= itemObj.getInt("selected");

                    // attrs and pows arrive as JSON text inside a string field, so each one is
                    // parsed again. The arrays in InvenItem set how many values are read: shorter
                    // input is padded with 0 and longer input is cut off. For example, "[5,7]"
                    // into a length-4 array gives 5,7,0,0.
                    JSONArray attrsArray = new JSONArray(itemObj.getString("attrs"));
                    for ( int k = 0; k < invenItem.attrs.length; k++ ) {
                        if ( attrsArray.length() > k ) {
                            invenItem.attrs[k] = attrsArray.getInt(k);
                        } else {
                            invenItem.attrs[k] = 0;
                        }
                    }

                    JSONArray powsArray = new JSONArray(itemObj.getString("pows"));
                    for ( int k = 0; k < invenItem.pows.length; k++ ) {
                        if ( powsArray.length() > k ) {
                            invenItem.pows[k] = powsArray.getInt(k);
                        } else {
                            invenItem.pows[k] = 0;
                        }
                    }

                    invenItem.locked = itemObj.getInt("locked");

                    newItems.add(invenItem);
                }

                items = newItems;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public InvenItem getItemAtPos(int pos) {
        return getItemAtPos(pos, null);
    }

    /**
     * Matching is by position only; excludeItem is compared by reference so that an item can look
     * for some other item in its own slot.
     */
    public InvenItem getItemAtPos(int pos, InvenItem excludeItem) {
        for ( int i = 0; i < items.size(); i++ ) {
            InvenItem item = items.get(i);
            if ( item == excludeItem ) continue;
            if ( item.position_in_bag == pos ) return item;
        }

        return null;
    }

    /**
     * Returns the lowest slot from 0 to 59 that no listed item holds, or -1 if all 60 are taken.
     * Pending items are ignored here.
     */
    public int getNextPos() {
        for ( int i = 0; i < MAX_INVEN_ITEM_CNT; i++ ) {
            InvenItem item = getItemAtPos(i);
            if ( item == null ) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Gives the same result as getNextPos by scanning the list inline rather than through
     * getItemAtPos.
     */
    public int getNextPosition() {
        for(int itemPos = 0; itemPos < MAX_INVEN_ITEM_CNT; itemPos++){
            boolean find = false;
            for(int i=0; i<items.size(); i++){
                if(items.get(i).position_in_bag == itemPos){
                    find = true;
                    break;
                }
            }
            if(!find){
                return itemPos;
            }
        }
        return -1;
    }

    /**
     * Like getNextPos, but also skips slots held by pending items, so that overlapping in-flight
     * adds do not get the same slot. For example, with items at 0 and 1 and a pending item at 2,
     * this returns 3.
     */
    private int getNextFreePosition() {
        for ( int pos = 0; pos < MAX_INVEN_ITEM_CNT; pos++ ) {
            if ( getItemAtPos(pos) != null ) continue;
            boolean pending = false;
            for ( int i = 0; i < pendingItems.size(); i++ ) {
                if ( pendingItems.get(i).position_in_bag == pos ) {
                    pending = true;
                    break;
                }
            }
            if ( !pending ) return pos;
        }
        return -1;
    }

    /**
     * Resolves duplicate slots. An item is moved only when some other item shares its position,
     * and it goes to the lowest empty slot. For example, with two items at 5, the first one
     * checked moves, and the second then finds no clash and stays at 5.
     */
    public void validatePos() {
        for ( int i = 0; i < items.size(); i++ ) {
            InvenItem item = items.get(i);
            if ( getItemAtPos(item.position_in_bag, item) != null ) {
                item.position_in_bag = getNextPos();
            }
        }
    }

    /**
     * Builds the item from the template that getItemByItemNo returns for this item number, then
     * applies setOpt. It always adds at level 1, count 1 and unselected, taking the template's
     * other fields as they are.
     */
    public boolean addItem(int itemNo, int logInvoke, int battleResult, Context context, boolean addDirecly) {
        InvenItem addItem = InvenItem.getItemByItemNo(itemNo);
        addItem.setOpt();
        //item_no, tier, grade, set_id, target_hero, target_hero_opt, level, cnt, selected, attrs, pows

        return addItem(itemNo, addItem.tier, addItem.grade, addItem. set_id, addItem. target_hero,
                addItem. target_hero_opt,1, 1, 0, addItem.attrs, addItem.pows,
                logInvoke, battleResult, context, addDirecly);
    }

    /**
     * Capacity counts only listed items. A true result means the request was sent, not that the
     * server accepted it. With addDirecly the item appears at once and is removed if the request
     * fails; without it, the item appears only once the server returns insertId, and a failed
     * request leaves the list untouched.
     */
    public boolean addItem(int itemNo, int tier, int grade, int set_id, int target_hero, int target_hero_opt, int level, int cnt, int selected, int[] attrs, int[] pows, int logInvoke, int battleResult, Context context, boolean addDirecly) {
        if ( items.size() >= MAX_INVEN_ITEM_CNT ) {
            return false;
        }

        final InvenItem addItem = new InvenItem();
        addItem.item_no = itemNo;
        addItem.tier    = tier;
        addItem.grade   = grade;
        addItem.set_id  = set_id;
        addItem.target_hero  = target_hero;
        addItem.target_hero_opt  = target_hero_opt;
        addItem.level   = level;
        // Slot is chosen with getNextPos, so slots held by pending items from the MyCallBack
        // overload are not avoided here.
        addItem.position_in_bag = getNextPos();
        addItem.cnt     = cnt;

        addItem.selected= selected;

        // A non-null array is stored by reference, so the new item shares it with the caller. A
        // null array leaves the default from InvenItem in place.
        if ( attrs != null ) {
            addItem.attrs = attrs;
        }

        if ( pows != null ) {
            addItem.pows = pows;
        }

        if ( addDirecly ) {
            items.add(addItem);
        }

        UserItemClient.add(addItem, logInvoke, battleResult, new RestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jres = response.getJSONObject("result");
                    // user_item_no is known only after the server replies. Until then a directly
                    // added item carries its default value, which removeItem's fallback match by
                    // number relies on.
                    addItem.user_item_no = jres.getInt("insertId");

                    // If reading result or insertId throws, the error is only printed. In deferred
                    // mode the item is then never added.
                    if (!addDirecly) {
                        items.add(addItem);
                    }
                } catch (Exception e ) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String code) {
                if ( addDirecly ) {
                    items.remove(addItem);
                }
            }
        }, context);

        return true;
    }

    /**
     * Sends the caller's item as given, keeping its position_in_bag and other fields. Otherwise it
     * follows the same direct and deferred rules as the overload above.
     */
    public boolean addItem(InvenItem addItem, int logInvoke, int battleResult, Context context, boolean addDirecly) {
        if ( items.size() >= MAX_INVEN_ITEM_CNT ) {
            return false;
        }

        if ( addDirecly ) {
            items.add(addItem);
        }

        UserItemClient.add(addItem, logInvoke, battleResult, new RestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jres = response.getJSONObject("result");
                    addItem.user_item_no = jres.getInt("insertId");
                    if (!addDirecly) {
                        items.add(addItem);
                    }
                } catch (Exception e ) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String code) {
                if ( addDirecly ) {
                    items.remove(addItem);
                }
            }
        }, context);

        return true;
    }

    /**
     * Turns on selection only if the caller passed 0 and the selected items, plus the
     * extraSelectedCnt the caller is about to select, stay under four. For example, 3 selected
     * with extra 0 gives select 1, while with extra 1 the sum is 4 and the item stays unselected.
     * The item number comes from eqp.sub_type.
     */
    public boolean addItemKind(Eqp eqp, int selected, int logInvoke, int battleResult, int extraSelectedCnt, Context context, boolean addDirecly) {
        // selected: 0 = not selected, 1 = selected item
        int select = 0;
        if(selected == 0 && getCountOfSelectedItems() + extraSelectedCnt < MAX_SELECTABLE_ITEM_CNT) {
            select = 1;
        }

        if(!addItem(eqp.sub_type, eqp.ii.tier, eqp.ii.grade, eqp.ii.set_id, eqp.ii.target_hero,
                eqp.ii.target_hero_opt, eqp.ii.level, eqp.ii.cnt, select, eqp.ii.attrs, eqp.ii.pows,
                logInvoke, battleResult, context, addDirecly)) {
            showInventoryFull(context);
            return false;
        }

        return true;
    }

    /**
     * The context must be able to show a Toast, which is the message shown whenever an add fails
     * because the bag is full.
     */
    public void showInventoryFull(Context context) {
        Toast.makeText(context,
                context.getString(R.string.system_inventory_full),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Capacity counts pending items too: for example, 58 listed plus 2 pending already counts as
     * full. In deferred mode the item waits in pendingItems, so a second add made before the reply
     * gets a different slot.
     */
    public boolean addItem(int itemNo, int selected, int logInvoke, int battleResult, int grade, int tier, int level, MyCallBack myCallBack, Context context, boolean addDirecly) {
        if ( items.size() + pendingItems.size() >= MAX_INVEN_ITEM_CNT ) {
            return false;
        }

        final InvenItem addItem = InvenItem.getItemByItemNo(itemNo);
        addItem.selected = selected;
        // grade and tier are set before setOpt runs, so setOpt sees the values passed in rather
        // than the template's.
        addItem.position_in_bag = getNextFreePosition();
        addItem.grade = grade;
        addItem.tier = tier;
        addItem.setOpt();
        if ( addDirecly ) {
            items.add(addItem);
        } else {
            pendingItems.add(addItem);
        }
        // level is set after the item enters a list but before the request, so the server receives
        // the given level.
        addItem.level = level;

        UserItemClient.add(addItem, logInvoke, battleResult, new RestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jres = response.getJSONObject("result");
                    addItem.user_item_no = jres.getInt("insertId");
                    if (!addDirecly) {
                        items.add(addItem);
                    }

                    Log.d("kkk", "onResponse: " + addItem.position_in_bag + ", " + items.size());
                    myCallBack.done(0);
                } catch (Exception e ) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the pending entry is released even when the reply
                // cannot be parsed. In that case myCallBack is never called.
                pendingItems.remove(addItem);
            }

            @Override
            public void onFail(String errorCode) {
                pendingItems.remove(addItem);
                if ( addDirecly ) {
                    items.remove(addItem);
                }
                // done(1) reports failure to the caller, and done(0) above reports success. Both
                // run on the client's callback.
                myCallBack.done(1);
            }
        }, context);

        return true;
    }

    /**
     * Eatable items, numbered 600 and up, are auto-selected as 2 while fewer than two eat items
     * are selected. Other items are auto-selected as 1 while fewer than four are selected. Every
     * add here uses level 1 and the deferred mode. context is cast to Activity in the quest
     * callback, so it must be an Activity.
     */
    public boolean addItemKind(int itemNo, int selected, int logInvoke, int battleResult, int grade, int tier, MyCallBack myCallBack, final Context context) {
        // selected: 0 = not selected, 1 = selected item, 2 = selected eat item
        int select = 0;
        if(isEatable(itemNo)){
            if(selected == 0 && getCountOfSelectedEatItems() < MAX_SELECTABLE_EAT_ITEM_CNT) {
                select = 2;
            }
        }else{
            if(selected == 0 && getCountOfSelectedItems() < MAX_SELECTABLE_ITEM_CNT) {
                select = 1;
            }
        }

        if(!addItem(itemNo, select, logInvoke, battleResult, grade, tier, 1, myCallBack, context, false)) {
            Toast.makeText(context,
                    context.getString(R.string.system_inventory_full),
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        // 퀘스트 처리
        QuestInfoManager.updateQuestForBuy(context, new RestCallBack() {
            @Override
            public void onResponse(JSONObject response) {

                // The popup is refreshed only when it is showing, by hiding it and showing it
                // again, so that it reflects the updated quest state.
                View dailyQuestPopupLayout = ((Activity) context).findViewById(R.id.main_daily_quest_popup);
                if ( dailyQuestPopupLayout.getVisibility() == View.VISIBLE ) {
                    MainActivityEventSetterDailyQuest.hideDailyQuestPopup();
                    MainActivityEventSetterDailyQuest.showDailyQuestPopup(context);
                }

                MainActivityEventSetterProfile.setMainHeaderValues();
            }

            @Override
            public void onFail(String code) {

            }
        });

        return true;
    }

    /**
     * The list changes only after the server confirms. The item is looked up by reference first
     * and then by user_item_no, which finds a matching object even after convertItemDataFromSvr
     * has rebuilt the list with new ones. cb.done(0) is called even if no match is found.
     */
    public void removeItem(final InvenItem removeItem, int logInvoke, int battleResult, Context context, final MyCallBack cb) {
        UserItemClient.remove(removeItem, logInvoke, battleResult, new RestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                InvenItem targetItem = removeItem;
                boolean findTarget = items.contains(targetItem);

                if ( !findTarget) {
                    for ( int i = 0; i < items.size(); i++ ) {
                        if ( items.get(i).user_item_no == removeItem.user_item_no ) {
                            findTarget = true;
                            targetItem = items.get(i);
                            break;
                        }
                    }
                }

                if ( findTarget ) {
                    items.remove(targetItem);
                }

                cb.done(0);
            }

            @Override
            public void onFail(String code) {
                cb.done(1);
            }
        }, context);
    }

    /**
     * Returns the first four items with selected 1, in list order. getCountOfSelectedItems has no
     * such cap.
     */
    public List<InvenItem> getSelectedItems() {
        List<InvenItem> selecteditems = new ArrayList<>();
        for ( int i = 0; i < items.size(); i++ ) {
            InvenItem li = items.get(i);
            if(li.selected == 1) {
                selecteditems.add(li);
            }
            if ( selecteditems.size() == MAX_SELECTABLE_ITEM_CNT ) {
                break;
            }
        }

        return selecteditems;
    }

    /**
     * Returns the first two items with selected 2, in list order.
     */
    public List<InvenItem> getSelectedEatItems() {
        List<InvenItem> selectedEatItems = new ArrayList<>();
        for ( int i = 0; i < items.size(); i++ ) {
            InvenItem li = items.get(i);
            if(li.selected == 2) {
                selectedEatItems.add(li);
            }
            if ( selectedEatItems.size() == MAX_SELECTABLE_EAT_ITEM_CNT ) {
                break;
            }
        }

        return selectedEatItems;
    }

    public int getCountOfSelectedItems() {
        int cnt = 0;
        for ( int i = 0; i < items.size(); i++ ) {
            InvenItem li = items.get(i);
            if(li.selected == 1) {
                cnt++;
            }
        }

        return cnt;
    }

    public int getCountOfSelectedEatItems() {
        int cnt = 0;
        for ( int i = 0; i < items.size(); i++ ) {
            InvenItem li = items.get(i);
            if(li.selected == 2) {
                cnt++;
            }
        }

        return cnt;
    }

    /**
     * Returns the index of the item with the smallest position at or above min_pos, or -1 if there
     * is none. The 9999 start value is above any real slot.
     */
    public int getIndexOfMinPosItem(int min_pos) {
        int minPos = 9999;
        int idx = -1;
        for ( int i = 0; i < items.size(); i++ ) {
            InvenItem item = items.get(i);
            if ( item.position_in_bag < minPos && item.position_in_bag >= min_pos ) {
                minPos = item.position_in_bag;
                idx = i;
            }
        }

        return idx;
    }

    /**
     * Returns the index of the highest-scoring item whose position is at or above min_pos. On a
     * tie the earlier index is kept, and -1 means no item scored above -1.
     */
    public int getIndexOfMaxGradeItem(int min_pos) {
        int score = -1;
        int idx = -1;
        for ( int i = 0; i < items.size(); i++ ) {
            InvenItem item = items.get(i);
            int curScore = item.getScore();
            if ( curScore > score && item.position_in_bag >= min_pos ) {
                score = curScore;
                idx = i;
            }
        }

        return idx;
    }

    /**
     * Closes the gaps while keeping order: for each slot i, the item with the smallest position at
     * or above i moves to i. For example, positions 2, 5 and 9 become 0, 1 and 2. tmp_org_pos
     * records the starting slot so that only moved items are sent, and their replies are ignored.
     */
    public void alignItemsToTop(final Context context) {
        for(int i=0; i<items.size(); i++){
            InvenItem tempItem = items.get(i);
            tempItem.tmp_org_pos = tempItem.position_in_bag;
        }

        for ( int i = 0; i < MAX_INVEN_ITEM_CNT; i++ ) {
            int index = getIndexOfMinPosItem(i);
            if ( index != -1 ) {
                InvenItem item = items.get(index);
                item.position_in_bag = i;
                if(item.position_in_bag != item.tmp_org_pos) {
                    UserItemClient.update(items.get(index), 0, 0, new RestCallBack() {
                        @Override
                        public void onResponse(JSONObject response) {

                        }

                        @Override
                        public void onFail(String code) {

                        }
                    }, context);
                };
            }
        }
    }

    /**
     * Every item is first parked at 999 so that all of them qualify for slot 0. Each slot i then
     * takes the best-scoring item still at or above i; once placed at i, that item falls below the
     * next threshold and is left alone. For example, scores A=10, B=30 and C=20 end up as B at 0,
     * C at 1 and A at 2.
     */
    public void sortItems(final Context context) {
        for(int i=0; i<items.size(); i++){
            InvenItem tempItem = items.get(i);
            tempItem.tmp_org_pos = tempItem.position_in_bag;
            tempItem.position_in_bag = 999;
        }

        for ( int i = 0; i < MAX_INVEN_ITEM_CNT; i++ ) {
            int index = getIndexOfMaxGradeItem(i);
            if ( index != -1 ) {
                InvenItem item = items.get(index);
                item.position_in_bag = i;
                if(item.position_in_bag != item.tmp_org_pos) {
                    UserItemClient.update(items.get(index), 0, 0, new RestCallBack() {
                        @Override
                        public void onResponse(JSONObject response) {

                        }

                        @Override
                        public void onFail(String code) {

                        }
                    }, context);
                };

                Log.d("kkk", "score : " + item.getScore());
            }
        }
    }

    /**
     * Works on the first item with this item number and uses level as the remaining count. Going
     * from 1 to 0, or already being at 0, clears selected and returns the remove code. Otherwise
     * selected is set to 2. The item stays in the list; the caller acts on the returned code.
     */
    public int eatEatItem(int eatItemNo, Context context){
        for ( int i = 0; i < items.size(); i++ ) {
            InvenItem eatItem = items.get(i);
            if( eatItem.item_no == eatItemNo){
                if(eatItem.level > 0){
                    eatItem.level--;
                    if(eatItem.level == 0) {
                        eatItem.selected = 0;
                        return EAT_EATITEM_REMOVE;
                    }else {
                        eatItem.selected = 2;
                        return EAT_EATITEM_MINUS;
                    }
                }else{
                    eatItem.selected = 0;
                    return EAT_EATITEM_REMOVE;
                }
            }
        }
        return EAT_EATITEM_FAIL;
    }

    /**
     * Adds one to an existing stack only while its level is from 1 to 99, so 99 becomes 100 and
     * returns the plus code, while 100 or 0 returns the fail code. The add code means no item with
     * this number exists.
     */
    public int buyEatItem(int eatItemNo, Context context){
        for ( int i = 0; i < items.size(); i++ ) {
            InvenItem eatItem = items.get(i);
            if( eatItem.item_no == eatItemNo){
                if(eatItem.level > 0 && eatItem.level < 100){
                    eatItem.level++;
                    return BUY_EATITEAM_PLUS;
                }
                return BUY_EATITEAM_FAIL;
            }
        }
        return BUY_EATITEAM_ADD;
    }

    /**
     * Removes one from the first matching stack. Reaching 0 returns the remove code. An empty
     * stack or no match returns the fail code, and the item is never taken out of the list here.
     */
    public int sellEatItem(int eatItemNo, Context context){
        for ( int i = 0; i < items.size(); i++ ) {
            InvenItem eatItem = items.get(i);
            if( eatItem.item_no == eatItemNo){
                if(eatItem.level > 0){
                    eatItem.level--;
                    if(eatItem.level == 0) return SELL_EATITEAM_REMOVE;
                    else return SELL_EATITEAM_MINUS;
                }
                return SELL_EATITEAM_FAIL;
            }
        }
        return SELL_EATITEAM_FAIL;
    }

    /**
     * Returns the first item with this number, eatable or not, or null if none matches.
     */
    public InvenItem getEatItemByItemNo(int itemNo){
        for ( int i = 0; i < items.size(); i++ ) {
            InvenItem eatItem = items.get(i);
            if(eatItem.item_no == itemNo) {
                return eatItem;
            }
        }
        return null;
    }

    /**
     * Item numbers of 600 and above are treated as eatable. This threshold decides whether
     * addItemKind uses selection value 2 or 1.
     */
    public static boolean isEatable(int itemNo){
        return itemNo >= 600;
    }

}
