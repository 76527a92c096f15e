/*
 * Runs the bag popup of the main screen: a 60-position item grid in a ListView, a top strip with
 * four equip slots and two eat slots, a right pane that shows either the chosen item or the
 * bag-wide buttons, and the sell-all and equipment-summary popups. Shared state lives in static
 * fields, chiefly selected_item_idx, which the click handlers change before redrawing through
 * updateBagRightPane, updateBagTopPane and the list adapter's notifyDataSetChanged. Items come
 * from the InvenItemManager singleton. Selection, lock, level and position changes are made
 * locally and then sent through UserItemClient, and several failure callbacks put them back. The
 * redraws cast the list's adapter, so they rely on showBagPopup having installed BagListAdapter
 * first.
 */
package com.caldedor.vs4_3.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItem;
import com.caldedor.vs4_3.data.InvenItemManager;
import com.caldedor.vs4_3.data.ItemMetaDataManager;
import com.caldedor.vs4_3.data.ItemSetMetaDataManager;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.MetaInfoManager;
import com.caldedor.vs4_3.data.MyCallBack;
import com.caldedor.vs4_3.game.BitmapLoader;
import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.network.UserItemClient;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.DoubleClickListener;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every member is static. BagListAdapter is the only type instantiated from here, and no instance
 * of the outer class is needed.
 */
public class MainActivityEventSetterBag {

    /**
     * The three arrays are parallel, with one row per attribute slot: the row layout, its type
     * label and its power label. updateBagRightPane walks them by attribute index i and reads
     * ii.attrs[i], so an item must have at least six attrs entries.
     */
    static final int[] main_bag_popup_attr_lay_rids = { R.id.main_bag_popup_attr1_lay, R.id.main_bag_popup_attr2_lay, R.id.main_bag_popup_attr3_lay,
            R.id.main_bag_popup_attr4_lay, R.id.main_bag_popup_attr5_lay, R.id.main_bag_popup_attr6_lay };
    static final int[] main_bag_popup_attr_type_rids = { R.id.main_bag_popup_attr1_type, R.id.main_bag_popup_attr2_type, R.id.main_bag_popup_attr3_type,
            R.id.main_bag_popup_attr4_type, R.id.main_bag_popup_attr5_type, R.id.main_bag_popup_attr6_type };
    static final int[] main_bag_popup_attr_pow_rids = { R.id.main_bag_popup_attr1_pow, R.id.main_bag_popup_attr2_pow, R.id.main_bag_popup_attr3_pow,
            R.id.main_bag_popup_attr4_pow, R.id.main_bag_popup_attr5_pow, R.id.main_bag_popup_attr6_pow };

    /**
     * Holds the current selection: a bag position (0 and up), a top-strip slot (-1 to -6), or -100
     * for no selection. Empty top-strip slots are drawn with -999, a value no handler here stores,
     * so those slots never get the selection highlight.
     */
    public static int selected_item_idx;

    /**
     * Only wires the side bag button. Opening the popup and all of its own wiring happen in
     * showBagPopup on each tap.
     */
    public static void set(final Context context) {
        MainActivityEventSetterProfile.findViewById(R.id.main_left_bt_bag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                showBagPopup(context);
            }
        });
    }

    /**
     * Opens the popup with nothing selected and rebuilds its listeners, list adapter and both
     * panes each time it is opened.
     */
    static void showBagPopup(Context context) {
        // Resetting to -100 makes the right pane open on the bag-wide buttons rather than on an
        // item left over from the previous visit.
        selected_item_idx = -100;
        // Runs before the adapter and the panes below read item positions.
        InvenItemManager.getInvenItemManager().validatePos();
        View bag = MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup);
        bag.setVisibility(View.VISIBLE);
        // The dimmed backdrop behind the body closes the popup when tapped.
        bag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideBagPopup();
            }
        });

        // The empty listener makes the body clickable, so taps inside it are consumed there and do
        // not reach the backdrop's close listener.
        MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideBagPopup();
            }
        });

        ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_list);
        // A new adapter on each open also starts with an empty per-cell listener cache.
        lv.setAdapter(new BagListAdapter(context));
        updateBagRightPane();
        updateBagTopPane();
        MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_eqp_sum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                showEqpSumPopup();
            }
        });
    }

    static void hideBagPopup() {
        MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup).setVisibility(View.GONE);
    }

    /**
     * Shows the bag-wide buttons when nothing is selected or the selection resolves to no item.
     * Otherwise it fills the item pane from the resolved item and rebinds every action button so
     * that each listener captures that item.
     */
    static void updateBagRightPane() {
        if (selected_item_idx == -100) {
            MainActivityEventSetterProfile.findViewById(R.id.right_pane_item).setVisibility(View.GONE);
            MainActivityEventSetterProfile.findViewById(R.id.right_pane_bts).setVisibility(View.VISIBLE);
            setRightPaneBts();
        } else {
            // With sel_type 0, getInvenItemByIndex resolves bag positions as well as the negative
            // top-strip slots, so one path serves clicks in both the grid and the strip.
            final InvenItem ii = getInvenItemByIndex(selected_item_idx, 0);
            if(ii==null){
                MainActivityEventSetterProfile.findViewById(R.id.right_pane_item).setVisibility(View.GONE);
                MainActivityEventSetterProfile.findViewById(R.id.right_pane_bts).setVisibility(View.VISIBLE);
                setRightPaneBts();
                return;
            }
            MainActivityEventSetterProfile.findViewById(R.id.right_pane_item).setVisibility(View.VISIBLE);
            MainActivityEventSetterProfile.findViewById(R.id.right_pane_bts).setVisibility(View.GONE);
            // Button listeners are rebound even while that pane is hidden, so they are ready when
            // the pane shows again.
            setRightPaneBts();
            TextView tv_item_name = (TextView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_name);
            ImageView iv_img = (ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_img);
            ImageView iv_price_img = (ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_price_img);
            TextView tv_price_cnt = (TextView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_price);
            TextView tv_price_unit = (TextView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_price_unit);
            View bt_select = MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_select);
            View bt_unselect = MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_unselect);
            View bt_sell = MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_sell);
            View bt_upgrade = MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_upgrade);
            // Reads the metadata map by integer keys: 3 is the name string resource, 4 the eatable
            // description resource, 1 the image number, and 7 and 8 the two base sell prices.
            final Map data = ItemMetaDataManager.getItemMetaData(ii.item_no, ii, 0);
            tv_item_name.setText(MainActivityEventSetterProfile.a.getResources().getString((int) data.get(3)));
            int price_in_gem = (int) data.get(7);
            int price_in_gold = (int) data.get(8);
            // For an upgraded equipment item, the cost of the last upgrade raises the sell price.
            // A negative cost counts as gems and a positive one as gold. Example: level 3 with
            // getItemUpgradeCost(grade, tier, 2) = -50 and a base gem price of 20 gives a gem
            // price of 50.
            if (ii.level > 1 && !InvenItemManager.isEatable(ii.item_no)) {
                int p = ItemMetaDataManager.getItemUpgradeCost(ii.grade, ii.tier, ii.level - 1);
                if (p < 0) {
                    if (-p > price_in_gem) {
                        price_in_gem = -p;
                    }
                }
                if (p > 0) {
                    if (p > price_in_gold) {
                        price_in_gold = p;
                    }
                }
            }
            // Only one currency is offered. Any gem price wins and the gold price is dropped.
            if (price_in_gem > 0) {
                price_in_gold = 0;
            }
            // Final copies let the sell listeners below capture the prices as computed at this
            // redraw.
            final int price_in_gem2 = price_in_gem;
            final int price_in_gold2 = price_in_gold;
            if (price_in_gem > 0) {
                iv_price_img.setImageResource(R.drawable.ui_bosuk);
                tv_price_cnt.setText("" + price_in_gem);
                tv_price_unit.setText(R.string.ui_main_gem);
            } else {
                iv_price_img.setImageResource(R.drawable.ui_coin2);
                tv_price_cnt.setText("" + price_in_gold);
                tv_price_unit.setText(R.string.ui_main_gold);
            }
            final ImageView iv_item_lock = (ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_item_lock);
            TextView tv_item_lock_desc = (TextView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_item_lock_desc);
            // locked == 1 is the only locked state. The sell button and tryToSellAll both refuse
            // such items.
            if (ii.locked == 1) {
                iv_item_lock.setImageResource(R.drawable.ui_bt_lock3);
                tv_item_lock_desc.setText(R.string.ui_item_status_lock);
            } else {
                iv_item_lock.setImageResource(R.drawable.ui_bt_lock4);
                tv_item_lock_desc.setText(R.string.ui_item_status_unlock);
            }
            // Tapping the lock icon flips the state through tryToLock, which redraws this pane.
            iv_item_lock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.soundBt();
                    tryToLock(ii);
                }
            });
            TextView tv_item_grade = (TextView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_grade);
            TextView tv_item_level = (TextView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_level);
            // The grade indexes three parallel tables for the label, its color and the image
            // background, so it must be a valid index in each of them.
            tv_item_grade.setText(ItemMetaDataManager.grade_rids[ii.grade]);
            tv_item_grade.setTextColor(MainActivityEventSetterProfile.a.getResources().getColor(ItemMetaDataManager.item_grade_color_rids[ii.grade]));
            View img_parent = (View) iv_img.getParent();
            img_parent.setBackgroundResource(ItemMetaDataManager.item_grade_back_drawables[ii.grade]);
            // Eatables show their raw level. Equipment shows upgrades counted from level 1, so
            // level 3 shows "+2", and level 1 shows nothing.
            if (InvenItemManager.isEatable(ii.item_no)) {
                tv_item_level.setVisibility(View.VISIBLE);
                tv_item_level.setText("" + ii.level);
            } else if (ii.level > 1) {
                tv_item_level.setVisibility(View.VISIBLE);
                tv_item_level.setText("+" + (ii.level - 1));
            } else {
                tv_item_level.setVisibility(View.GONE);
            }
            View only_hero_lay = MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_only_hero_lay);
            View set_id_lay = MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_set_id_lay);
            // target_hero 0 means the item is not bound to a hero. A bound item is shown at 0.7
            // alpha when its hero is not the one in GlobalValues.selected_hero.
            if (ii.target_hero != 0) {
                only_hero_lay.setVisibility(View.VISIBLE);
                ((TextView) only_hero_lay.findViewById(R.id.only_hero_val)).setText(MetaInfoManager.getStringRid(1, ii.target_hero));
                ((TextView) only_hero_lay.findViewById(R.id.only_attr_desc)).setText(ItemMetaDataManager.getOnlyAttrDescRid(ii.target_hero_opt));
                if (ii.target_hero == GlobalValues.selected_hero) {
                    only_hero_lay.findViewById(R.id.only_hero_val).setAlpha(1f);
                    only_hero_lay.findViewById(R.id.only_attr_desc).setAlpha(1f);
                } else {
                    only_hero_lay.findViewById(R.id.only_hero_val).setAlpha(0.7f);
                    only_hero_lay.findViewById(R.id.only_attr_desc).setAlpha(0.7f);
                }
            } else {
                only_hero_lay.setVisibility(View.GONE);
            }
            // Shows how many items of the set are counted as active against how many the set
            // needs, such as "(2/3)". When no count exists for the set, "-" is shown.
            if (ii.set_id != 0) {
                set_id_lay.setVisibility(View.VISIBLE);
                Map<Integer, Integer> active_by_set_id = ItemSetMetaDataManager.getActiveCntBySetId(InvenItemManager.invenItemManager);
                Integer active_cnt = active_by_set_id.get(ii.set_id);
                String active_cnt_str = "-";
                if (active_cnt != null) active_cnt_str = "" + active_cnt;
                ((TextView) set_id_lay.findViewById(R.id.set_name_val)).setText(ItemSetMetaDataManager.getSetNameRid(ii.set_id));
                ((TextView) set_id_lay.findViewById(R.id.set_cnt_val)).setText("(" + active_cnt_str + "/" + ItemSetMetaDataManager.getSetNeedCnt(ii.set_id) + ")");
                ((TextView) set_id_lay.findViewById(R.id.set_eff_val)).setText(ItemSetMetaDataManager.getSetAttrDescRid(ii.set_id));
                // The set's name and effect stay dimmed until the active count reaches the needed
                // count. Example: 2 of 3 stays at 0.7 alpha, 3 of 3 shows at full alpha.
                if (active_cnt_str.equals("-") || Integer.parseInt(active_cnt_str) < ItemSetMetaDataManager.getSetNeedCnt(ii.set_id)) {
                    set_id_lay.findViewById(R.id.set_name_val).setAlpha(0.7f);
                    set_id_lay.findViewById(R.id.set_eff_val).setAlpha(0.7f);
                } else {
                    set_id_lay.findViewById(R.id.set_name_val).setAlpha(1f);
                    set_id_lay.findViewById(R.id.set_eff_val).setAlpha(1f);
                }
            } else {
                set_id_lay.setVisibility(View.GONE);
            }
            TextView tv_eatable_item_desc = (TextView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_eatable_item_desc);
            // Only eatables get the usage guide followed by their own description from key 4.
            if (InvenItemManager.isEatable(ii.item_no)) {
                String prefix = MainActivityEventSetterProfile.a.getString(R.string.ui_guide_eat_item) + "\n";
                tv_eatable_item_desc.setText(prefix + MainActivityEventSetterProfile.a.getString((int) data.get(4)));
                tv_eatable_item_desc.setVisibility(View.VISIBLE);
            } else {
                tv_eatable_item_desc.setVisibility(View.GONE);
            }
            int img_no = (int) data.get(1);
            BitmapLoader.loadBitmapPart(R.drawable.etc2, img_no, 128, 16, MainActivityEventSetterProfile.a, iv_img);
            // Any selected value above 0, equipped (1) or eat slot (2), shows the unselect button
            // instead of select.
            if (ii.selected > 0) {
                bt_select.setVisibility(View.GONE);
                bt_unselect.setVisibility(View.VISIBLE);
            } else {
                bt_select.setVisibility(View.VISIBLE);
                bt_unselect.setVisibility(View.GONE);
            }
            // A zero attribute code hides its row. Other codes show their name and the power from
            // ii.getRealPow for that slot.
            for (int i = 0; i < main_bag_popup_attr_lay_rids.length; i++) {
                int attr = ii.attrs[i];
                if (attr == 0) {
                    MainActivityEventSetterProfile.findViewById(main_bag_popup_attr_lay_rids[i]).setVisibility(View.GONE);
                } else {
                    MainActivityEventSetterProfile.findViewById(main_bag_popup_attr_lay_rids[i]).setVisibility(View.VISIBLE);
                    TextView tv_type = (TextView) MainActivityEventSetterProfile.findViewById(main_bag_popup_attr_type_rids[i]);
                    TextView tv_pow = (TextView) MainActivityEventSetterProfile.findViewById(main_bag_popup_attr_pow_rids[i]);
                    tv_type.setText(MainActivityEventSetterProfile.a.getResources().getString(ItemMetaDataManager.getAttrNameRid(attr)));
                    tv_pow.setText("" + ii.getRealPow(i));
                }
            }
            bt_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.soundBt();
                    tryToEquip(ii);
                }
            });
            bt_unselect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.soundBt();
                    tryToUnEquip(ii);
                }
            });
            bt_sell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.soundBt();
                    // The locked check runs on each tap, so unlocking through the icon takes
                    // effect without reopening the pane.
                    if (ii.locked == 1) {
                        Toast.makeText(MainActivityEventSetterProfile.a, MainActivityEventSetterProfile.a.getString(R.string.ui_guide_unlock_before_sell), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The confirm popup gets type 2 with the gem price here and type 4 with the
                    // gold price in the other branch. On confirmation the item is removed with the
                    // matching currency amount.
                    if (price_in_gem2 > 0) {
                        MainActivityEventSetterProfile.showSurePopup(MainActivityEventSetterProfile.a, R.string.ui_sure_sell, 2, price_in_gem2, -1, (Integer) data.get(3), null, -1, null, ii, new SurePopSuccessCallback() {
                            @Override
                            public void doOnSuccess() {
                                InvenItemManager.getInvenItemManager().removeItem(ii, price_in_gem2, 0, MainActivityEventSetterProfile.a, new MyCallBack() {
                                    @Override
                                    public void done(int result) {
                                        // Only result 0 credits the local balance and clears the
                                        // selection, which pointed at the removed item. The
                                        // redraws then show the new balance and the emptied cell.
                                        if (result == 0) {
                                            selected_item_idx = -100;
                                            LocalDataManager.addUserBosuk(price_in_gem2, MainActivityEventSetterProfile.a);
                                            MainActivityEventSetterProfile.setMainHeaderValues();
                                            updateBagTopPane();
                                            updateBagRightPane();
                                            ListView lv = (ListView) MainActivityEventSetterProfile.a.findViewById(R.id.main_bag_popup_list);
                                            ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
                                            SoundManager.count_at_one_frame = 0;
                                            SoundManager.sound(130, 3);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        MainActivityEventSetterProfile.showSurePopup(MainActivityEventSetterProfile.a, R.string.ui_sure_sell, 4, price_in_gold2, -1, (Integer) data.get(3), null, -1, null, ii, new SurePopSuccessCallback() {
                            @Override
                            public void doOnSuccess() {
                                // 먹을 수 있는 아이템은 따로 처리
                                if (InvenItemManager.isEatable(ii.item_no)) {
                                    // Eatables go through sellEatItem first. Result 1 syncs the
                                    // entry left for that item number, result 0 is an error, and
                                    // any other result falls through to removeItem like equipment.
                                    int r = InvenItemManager.getInvenItemManager().sellEatItem(ii.item_no, MainActivityEventSetterProfile.a);
                                    if (r == 1) {
                                        InvenItem ii2 = InvenItemManager.getInvenItemManager().getEatItemByItemNo(ii.item_no);
                                        if (ii2 == null) {
                                            SoundManager.soundBtError();
                                            return;
                                        }
                                        // The remaining eatable entry is sent with the gold
                                        // amount. The local gold is added only after the server
                                        // answers.
                                        UserItemClient.update(ii2, 0, price_in_gold2, new RestCallBack() {
                                            @Override
                                            public void onResponse(JSONObject retobj) {
                                                SoundManager.count_at_one_frame = 0;
                                                SoundManager.sound(130, 3);
                                                LocalDataManager.addUserGold(price_in_gold2, MainActivityEventSetterProfile.a);
                                                MainActivityEventSetterProfile.setMainHeaderValues();
                                                updateBagTopPane();
                                                updateBagRightPane();
                                                ListView lv = (ListView) MainActivityEventSetterProfile.a.findViewById(R.id.main_bag_popup_list);
                                                ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onFail(String msg) {

                                            }
                                        }, MainActivityEventSetterProfile.a);
                                        return;
                                    } else if (r == 0) {
                                        SoundManager.soundBtError();
                                        return;
                                    }
                                }
                                // Equipment, and eatables whose sellEatItem result was neither 0
                                // nor 1, are removed whole with the gold price.
                                InvenItemManager.getInvenItemManager().removeItem(ii, 0, price_in_gold2, MainActivityEventSetterProfile.a, new MyCallBack() {
                                    @Override
                                    public void done(int result) {
                                        if (result == 0) {
                                            selected_item_idx = -100;
                                            LocalDataManager.addUserGold(price_in_gold2, MainActivityEventSetterProfile.a);
                                            MainActivityEventSetterProfile.setMainHeaderValues();
                                            updateBagTopPane();
                                            updateBagRightPane();
                                            ListView lv = (ListView) MainActivityEventSetterProfile.a.findViewById(R.id.main_bag_popup_list);
                                            ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
                                            SoundManager.count_at_one_frame = 0;
                                            SoundManager.sound(130, 3);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
            // Level 6 is the cap, so the highest label shown is "+5". Eatables have no upgrade.
            if (ii.level >= 6 || InvenItemManager.isEatable(ii.item_no)) {
                bt_upgrade.setVisibility(View.GONE);
            } else {
                bt_upgrade.setVisibility(View.VISIBLE);
            }
            bt_upgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button can still be tapped while a capped item stays selected, so the
                    // cap is checked again here.
                    if (ii.level >= 6) {
                        SoundManager.soundBtError();
                        return;
                    }
                    // The cost is read at the current level. The right pane later reuses this same
                    // value as a sell floor, by reading level - 1 once the level has risen.
                    int p = ItemMetaDataManager.getItemUpgradeCost(ii.grade, ii.tier, ii.level);
                    // 음수 비용은 보석, 양수 비용은 골드
                    int price_type;
                    int bosuk = 0;
                    int gold = 0;
                    if (p < 0) {
                        price_type = 1;
                        bosuk = -p;
                    } else {
                        price_type = 3;
                        gold = p;
                    }
                    SoundManager.soundBt();
                    final int bosuk2 = bosuk;
                    final int gold2 = gold;
                    // Upgrade uses popup types 1 (gems) and 3 (gold). Math.max picks the non-zero
                    // amount because the other currency is left at 0.
                    MainActivityEventSetterProfile.showSurePopup(MainActivityEventSetterProfile.a, R.string.ui_sure_upgrade, price_type, Math.max(bosuk, gold), -1, (Integer) data.get(3), null, -1, null, ii, new SurePopSuccessCallback() {
                        @Override
                        public void doOnSuccess() {
                            // Both balance checks run, and one of them is for an amount of 0.
                            // Either check failing stops before the level changes.
                            if (!LocalDataManager.tryBuyByBosuk(bosuk2, MainActivityEventSetterProfile.a)) {
                                Toast.makeText(MainActivityEventSetterProfile.a, MainActivityEventSetterProfile.a.getString(R.string.ui_guide_not_enough_gems), Toast.LENGTH_SHORT).show();
                                SoundManager.soundBtError();
                                return;
                            }
                            if (!LocalDataManager.tryBuyByGold(gold2, MainActivityEventSetterProfile.a)) {
                                Toast.makeText(MainActivityEventSetterProfile.a, MainActivityEventSetterProfile.a.getString(R.string.ui_guide_not_enough_gold), Toast.LENGTH_SHORT).show();
                                SoundManager.soundBtError();
                                return;
                            }
                            // Checked again inside the confirmation so this path never raises the
                            // level past 6.
                            if (ii.level >= 6) {
                                SoundManager.soundBtError();
                                return;
                            }
                            // Level is raised locally before the update so the request carries the
                            // new level. onFail lowers it again on failure.
                            ii.level++;

                            // The balances are reduced, by adding the negated amounts, only after
                            // the server answers, and the pane is then redrawn with the raised
                            // level.
                            UserItemClient.update(ii, bosuk2, gold2, new RestCallBack() {
                                @Override
                                public void onResponse(JSONObject retobj) {
                                    SoundManager.count_at_one_frame = 0;
                                    SoundManager.sound(130, 3);
                                    SoundManager.count_at_one_frame = 0;
                                    SoundManager.sound(303, 3);
                                    updateBagRightPane();
                                    LocalDataManager.addUserGold(-gold2, MainActivityEventSetterProfile.a);
                                    LocalDataManager.addUserBosuk(-bosuk2, MainActivityEventSetterProfile.a);
                                    MainActivityEventSetterProfile.setMainHeaderValues();
                                    updateBagTopPane();
                                    ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_list);
                                    ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
                                }

                                @Override
                                public void onFail(String msg) {
                                    ii.level--;
                                    updateBagRightPane();
                                    SoundManager.soundBtError();
                                }
                            }, MainActivityEventSetterProfile.a);
                        }
                    });

                }
            });
        }
    }

    /**
     * Rebinds the bag-wide buttons on every call. The three item-grant buttons are shown only when
     * GlobalValues.DEV_MODE is set.
     */
    public static void setRightPaneBts() {
        if (GlobalValues.DEV_MODE) {
            MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_get_t1).setVisibility(View.VISIBLE);
            MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_get_t2).setVisibility(View.VISIBLE);
            MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_get_t3).setVisibility(View.VISIBLE);
        } else {
            MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_get_t1).setVisibility(View.GONE);
            MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_get_t2).setVisibility(View.GONE);
            MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_get_t3).setVisibility(View.GONE);
        }
        MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_sell_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                showAllSellPopup();
            }
        });
        // Each grant button asks addRandomItems for four items, from its own item-number range.
        MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_get_t1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                addRandomItems(4, 0, MainActivityEventSetterProfile.a);
            }
        });
        MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_get_t2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                addRandomItems(4, 1, MainActivityEventSetterProfile.a);
            }
        });
        MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_get_t3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                addRandomItems(4, 2, MainActivityEventSetterProfile.a);
            }
        });
        // Align and sort reorder positions through InvenItemManager, and only the grid is redrawn
        // afterwards.
        MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_align_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                InvenItemManager.invenItemManager.alignItemsToTop(MainActivityEventSetterProfile.a);
                ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_list);
                ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
            }
        });
        MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_sort_by_grade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                InvenItemManager.invenItemManager.sortItems(MainActivityEventSetterProfile.a);
                ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_list);
                ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds up to t_cnt random items, stopping before the bag would go over 60 entries. It
     * refreshes the grid once the pending addItem callbacks are back to zero.
     */
    static void addRandomItems(int t_cnt, int t_type, Context context) {
        // tmp_update is shared with the callbacks below. It goes up by one per request and down by
        // one per answer.
        tmp_update = 0;
        for (int i = 0; i < t_cnt; i++) {
            // The bag size is checked again before each item, so one call can stop partway
            // through.
            if (InvenItemManager.getInvenItemManager().items.size() + 1 > 60) {
                break;
            }
            int item_no = 0;
            int start, end;
            // Each type picks an inclusive item-number range. Any other type collapses to item 0.
            if (t_type == 0) {
                start = 7;
                end = 10;
            } else if (t_type == 1) {
                start = 1;
                end = 6;
            } else if (t_type == 2) {
                start = 11;
                end = 16;
            } else {
                start = 0;
                end = 0;
            }
            // nextInt(end - start + 1) keeps the end inclusive. For type 0, nextInt(4) returns 0
            // to 3, which gives item numbers 7 to 10.
            item_no = start + RandomMaker.getRdUI().nextInt(end - start + 1);
            InvenItem ii = InvenItem.getItemByItemNo(item_no);
            // The grade drawn here is 0, 1 or 2. The tier comes from the template item.
            ii.grade = RandomMaker.getRdUI().nextInt(3);
            Log.d("kkk", "" + ii.item_no);
            tmp_update++;
            InvenItemManager.getInvenItemManager().addItem(ii.item_no, 0, 0, 0, ii.grade, ii.tier, 1, new MyCallBack() {
                @Override
                public void done(int result) {
                    tmp_update--;
                    Log.d("kkk", "tmp_update:" + tmp_update);
                    // The grid refreshes whenever the pending count falls back to zero, not once
                    // for each item.
                    if (tmp_update == 0) {
                        ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_list);
                        ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
                        Log.d("kkk", "update ui");
                    }
                }
            }, context, true);
        }

    }

    static void tryToUnEquip(final InvenItem ii) {
        // Local state changes first and the UI redraws at once. If the server refuses, the
        // selection is put back.
        int prev_selected = ii.selected;
        ii.selected = 0;
        UserItemClient.select(ii, undoSelectOnFail(ii, prev_selected), MainActivityEventSetterProfile.a);
        updateBagTopPane();
        updateBagRightPane();
        ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_list);
        ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Used by the top-strip double click. The slot index is resolved with getInvenItemByIndex(idx,
     * 0), so -2 unequips the second equipped item in bag order and -5 empties the first eat slot.
     */
    static void tryToUnEquip(int idx) {
        InvenItem ii = getInvenItemByIndex(idx, 0);
        if (ii == null) {
            return;
        }
        int prev_selected = ii.selected;
        ii.selected = 0;
        UserItemClient.select(ii, undoSelectOnFail(ii, prev_selected), MainActivityEventSetterProfile.a);
        updateBagTopPane();
        updateBagRightPane();
        ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_list);
        ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Flips locked between 0 and 1 locally, sends the item, and redraws at once without waiting
     * for the server.
     */
    static void tryToLock(final InvenItem ii) {
        if (ii.locked == 0) {
            ii.locked = 1;
        } else {
            ii.locked = 0;
        }
        UserItemClient.update(ii, 0, 0, new RestCallBack() {
            @Override
            public void onResponse(JSONObject retobj) {

            }

            @Override
            public void onFail(String msg) {

            }
        }, MainActivityEventSetterProfile.a);
        updateBagRightPane();
        ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_list);
        ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Eatables take one of two eat slots (selected 2), and a full set of slots only shows a toast.
     * Equipment takes one of four equip slots (selected 1).
     */
    static void tryToEquip(final InvenItem ii) {
        if (InvenItemManager.isEatable(ii.item_no)) {
            // The count comes from InvenItemManager, so the limit of 2 covers all eat items in the
            // bag.
            if (getCountOfSelectedEatItem() < 2) {
                ii.selected = 2;
                UserItemClient.select(ii, undoSelectOnFail(ii, 0), MainActivityEventSetterProfile.a);
                updateBagTopPane();
                updateBagRightPane();
                ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_list);
                ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();

            } else {
                Toast.makeText(MainActivityEventSetterProfile.a, MainActivityEventSetterProfile.a.getString(R.string.ui_guide_eat_item_select_slot_full), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (getCountOfSelectedItem() < 4) {
                ii.selected = 1;
                UserItemClient.select(ii, undoSelectOnFail(ii, 0), MainActivityEventSetterProfile.a);
                updateBagTopPane();
                updateBagRightPane();
                ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_list);
                ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
            } else {
                // With four items equipped, the first equipped item in bag order gives up its
                // slot. Example: with items equipped at positions 3, 10, 12 and 40, the item at 3
                // is unequipped. Each of the two select calls has its own undo.
                InvenItem ii2 = getInvenItemByIndex(-1, 1);
                ii2.selected = 0;
                UserItemClient.select(ii2, undoSelectOnFail(ii2, 1), MainActivityEventSetterProfile.a);
                ii.selected = 1;
                UserItemClient.select(ii, undoSelectOnFail(ii, 0), MainActivityEventSetterProfile.a);
                updateBagTopPane();
                updateBagRightPane();
                ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_list);
                ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    /**
     * Answers a select call. When the server refuses it, the item goes back to the selection it
     * had and the bag is redrawn.
     */
    static RestCallBack undoSelectOnFail(final InvenItem ii, final int prev_selected) {
        // onResponse does nothing because the local state already matches the request. Only a
        // refusal needs work.
        return new RestCallBack() {
            @Override
            public void onResponse(JSONObject retobj) {

            }

            @Override
            public void onFail(String msg) {
                ii.selected = prev_selected;
                updateBagTopPane();
                updateBagRightPane();
                ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_bag_popup_list);
                ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
                SoundManager.soundBtError();
            }
        };
    }

    /**
     * Both counts come from InvenItemManager over the whole bag. tryToEquip compares them with 4
     * and 2.
     */
    static int getCountOfSelectedItem() {
        return InvenItemManager.getInvenItemManager().getCountOfSelectedItems();
    }

    static int getCountOfSelectedEatItem() {
        return InvenItemManager.getInvenItemManager().getCountOfSelectedEatItems();
    }

    // idx >= 0: bag position, -1..-4: equipped slots, -5 and below: eat item slots
    static InvenItem getInvenItemByIndex(int idx, int sel_type) {
        // Non-negative values are plain bag positions and are passed straight through.
        if (idx >= 0) {
            return InvenItemManager.getInvenItemManager().getItemAtPos(idx);
        }
        // For -1 to -4, the bag is scanned in position order, counting equipped items (selected 1)
        // under sel_type 0 or 1. The nth match answers -n, so -3 returns the third equipped item,
        // or null when fewer exist.
        if (idx > -5) {
            int p = 0;
            for (int i = 0; i < 60; i++) {
                InvenItem t = InvenItemManager.getInvenItemManager().getItemAtPos(i);
                if (t == null) continue;
                if (sel_type == 1 && t.selected == 1) {
                    p++;
                    if (-p == idx) {
                        return t;
                    }
                } else if (sel_type == 2 && t.selected == 2) {
                    p++;
                } else if (sel_type == 0 && t.selected == 1) {
                    p++;
                    if (-p == idx) {
                        return t;
                    }
                }
            }
        } else {
            // For -5 and below, eat items (selected 2) are counted under sel_type 0 or 2. Count p
            // answers -(p + 4). Example: -6 returns the second eat item in bag order, and null
            // when only one exists.
            int p = 0;
            for (int i = 0; i < 60; i++) {
                InvenItem t = InvenItemManager.getInvenItemManager().getItemAtPos(i);
                if (t == null) continue;
                if (sel_type == 1 && t.selected == 1 || sel_type == 2 && t.selected == 2 || sel_type == 0 && t.selected == 2) {
                    p++;
                }
                if (-p - 4 == idx) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * One listener per strip slot: list entries 0 to 3 for the equip slots and 4 to 5 for the eat
     * slots. They are built on the first updateBagTopPane call and reused on every later call.
     */
    static List<DoubleClickListener> topDoubleClickListeners = new ArrayList<>();

    /**
     * Redraws the top strip from the bag in position order, so slot order always follows the
     * items' bag positions. It also binds each slot's click and double-click listener.
     */
    static void updateBagTopPane() {
        int sel_id_rids[] = {R.id.main_bag_popup_sel_item1, R.id.main_bag_popup_sel_item2, R.id.main_bag_popup_sel_item3
                , R.id.main_bag_popup_sel_item4, R.id.main_bag_popup_sel_item5, R.id.main_bag_popup_sel_item6};
        int normal = 0, eatable = 0;
        // The first pass fills the four equip slots, giving the nth equipped item the slot index
        // -n so that the selection highlight lines up with selected_item_idx.
        for (int i = 0; i < 60; i++) {
            InvenItem item = InvenItemManager.getInvenItemManager().getItemAtPos(i);
            if (item != null) {
                if (item.selected == 1) {
                    View sel_item_lay = MainActivityEventSetterProfile.a.findViewById(sel_id_rids[normal]);
                    normal++;
                    updateItemItemLay(sel_item_lay, item, -normal);
                }
            }
            if (i < 4) {
                View eqp_bt = MainActivityEventSetterProfile.a.findViewById(sel_id_rids[i]);
                final int fi = -(i + 1);
                DoubleClickListener dcl;
                // The first pass adds list entries 0 to 3 before the second pass needs entries 4
                // and 5. That is why the size test there compares against i + 4.
                if (i >= topDoubleClickListeners.size()) {
                    dcl = new DoubleClickListener() {
                        @Override
                        public void onDoubleClick() {
                            SoundManager.soundBt();
                            tryToUnEquip(fi);
                        }

                        // A single click selects the slot, and the right pane then shows its item
                        // through getInvenItemByIndex. A double click unequips it.
                        @Override
                        public void onClick(View v) {
                            if (super.onClick2(v)) return;
                            SoundManager.soundBt();
                            selected_item_idx = fi;
                            updateBagRightPane();
                            updateBagTopPane();
                            ListView lv = (ListView) MainActivityEventSetterProfile.a.findViewById(R.id.main_bag_popup_list);
                            ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
                        }
                    };
                    topDoubleClickListeners.add(dcl);
                } else {
                    dcl = topDoubleClickListeners.get(i);
                }
                eqp_bt.setOnClickListener(dcl);
            }
        }
        // The slots the pass did not reach are cleared from the end backwards. Example: with one
        // equipped item, slots 4, 3 and 2 get the empty equip image.
        if (normal < 4) {
            for (int i = 4; i > normal; i--) {
                View sel_item_lay = MainActivityEventSetterProfile.a.findViewById(sel_id_rids[i - 1]);
                updateItemItemLay(sel_item_lay, null, -999);
                ImageView iv = (ImageView) sel_item_lay.findViewById(R.id.item_img);
                iv.setImageResource(R.drawable.empty_slot_a);
            }
        }
        // The second pass fills the two eat slots as -5 and -6 in bag order.
        for (int i = 0; i < 60; i++) {
            InvenItem item = InvenItemManager.getInvenItemManager().getItemAtPos(i);
            if (item != null) {
                if (item.selected == 2) {
                    View sel_item_lay = MainActivityEventSetterProfile.a.findViewById(sel_id_rids[eatable + 4]);
                    eatable++;
                    updateItemItemLay(sel_item_lay, item, -(eatable + 4));
                }
            }
            if (i < 2) {
                View eqp_bt = MainActivityEventSetterProfile.a.findViewById(sel_id_rids[i + 4]);
                final int fi = -(i + 4 + 1);
                DoubleClickListener dcl;
                if (i + 4 >= topDoubleClickListeners.size()) {
                    dcl = new DoubleClickListener() {
                        @Override
                        public void onDoubleClick() {
                            SoundManager.soundBt();
                            tryToUnEquip(fi);
                        }

                        @Override
                        public void onClick(View v) {
                            if (super.onClick2(v)) return;
                            SoundManager.soundBt();
                            selected_item_idx = fi;
                            updateBagRightPane();
                            updateBagTopPane();
                            ListView lv = (ListView) MainActivityEventSetterProfile.a.findViewById(R.id.main_bag_popup_list);
                            ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
                        }
                    };
                    topDoubleClickListeners.add(dcl);
                } else {
                    dcl = topDoubleClickListeners.get(i + 4);
                }
                eqp_bt.setOnClickListener(dcl);
            }
            // The break can only come after i reaches 1, because eatable grows by at most one per
            // item. Both eat-slot listeners are therefore always bound first.
            if (eatable > 1) break;
        }
        // Eat slots left unfilled get the other empty image, cleared the same way from the end.
        if (eatable < 2) {
            for (int i = 2; i > eatable; i--) {
                View sel_item_lay = MainActivityEventSetterProfile.a.findViewById(sel_id_rids[4 + i - 1]);
                updateItemItemLay(sel_item_lay, null, -999);
                ImageView iv = (ImageView) sel_item_lay.findViewById(R.id.item_img);
                iv.setImageResource(R.drawable.empty_slot_b);
            }
        }
    }

    /**
     * Passing -999 means the cell never matches selected_item_idx, so it is never highlighted.
     */
    static void updateItemItemLay(View main_bag_popup_sel_item, InvenItem item) {
        updateItemItemLay(main_bag_popup_sel_item, item, -999);
    }

    /**
     * Draws one item cell: the selection highlight, grade background, level badge, lock mark, the
     * count or equip badge, and the image. A null item clears the cell. item_desc, item_left_desc
     * and item_selected may be absent from a layout and are null-checked.
     */
    public static void updateItemItemLay(View main_bag_popup_sel_item, InvenItem item, boolean selected) {
        ImageView iv_item_img = (ImageView) main_bag_popup_sel_item.findViewById(R.id.item_img);
        TextView item_desc = (TextView) main_bag_popup_sel_item.findViewById(R.id.item_desc);
        TextView item_up_desc = (TextView) main_bag_popup_sel_item.findViewById(R.id.item_up_desc);
        View item_left_desc = (View) main_bag_popup_sel_item.findViewById(R.id.item_left_desc);
        View item_selected = (View) main_bag_popup_sel_item.findViewById(R.id.item_selected);
        // The selected cell gets a border that keeps fading between alpha 0 and 1 every 500 ms and
        // reverses each time. Unselected cells have the animation cleared so an old pulse does not
        // linger.
        if (selected) {
            if (item_selected != null) {
                item_selected.setVisibility(View.VISIBLE);
                item_selected.setBackgroundResource(R.drawable.rect_line_highlight);
                Animation a = new AlphaAnimation(0.0f, 1.0f);
                a.setDuration(500);
                a.setStartOffset(20);
                a.setRepeatMode(Animation.REVERSE);
                a.setRepeatCount(Animation.INFINITE);
                item_selected.startAnimation(a);
            }
        } else {
            if (item_selected != null) {
                item_selected.setVisibility(View.GONE);
                item_selected.clearAnimation();
            }
        }
        View img_parent = (View) main_bag_popup_sel_item.findViewById(R.id.item_back);
        // An empty cell shows no image and uses the grade-0 background.
        if (item == null) {
            if (item_desc != null) {
                item_desc.setVisibility(View.GONE);
            }
            iv_item_img.setImageDrawable(null);
            img_parent.setBackgroundResource(ItemMetaDataManager.item_grade_back_drawables[0]);
            item_up_desc.setVisibility(View.GONE);
            if (item_left_desc != null) item_left_desc.setVisibility(View.GONE);
            return;
        }
        img_parent.setBackgroundResource(ItemMetaDataManager.item_grade_back_drawables[item.grade]);
        // Same level rule as the right pane: eatables show their raw level, and equipment shows
        // "+" with the level minus one.
        if (InvenItemManager.isEatable(item.item_no)) {
            item_up_desc.setVisibility(View.VISIBLE);
            item_up_desc.setText("" + item.level);
        } else if (item.level == 1) {
            item_up_desc.setVisibility(View.GONE);
        } else {
            item_up_desc.setVisibility(View.VISIBLE);
            item_up_desc.setText("+" + (item.level - 1));
        }
        if (item_left_desc != null) {
            if (item.locked == 1) {
                item_left_desc.setVisibility(View.VISIBLE);
            } else {
                item_left_desc.setVisibility(View.GONE);
            }
        }
        // A stack of more than one shows its count. A single item shows "E" when equipped or "S"
        // when in an eat slot.
        if (item_desc != null) {
            if (item.cnt == 1) {
                if (item.selected == 1 || item.selected == 2) {
                    item_desc.setVisibility(View.VISIBLE);
                    if (item.selected == 1) {
                        item_desc.setText("E");
                    } else {
                        item_desc.setText("S");
                    }
                    // An equipped or eat-slot item that is not the current selection gets its own
                    // static border. The border view, hidden earlier for unselected cells, is
                    // shown again for it.
                    if (item_selected != null && !selected) {
                        if (item.selected == 1) {
                            item_selected.setBackgroundResource(R.drawable.rect_line_highlight4);
                        } else {
                            item_selected.setBackgroundResource(R.drawable.rect_line_highlight3);
                        }
                        if (item_selected.getVisibility() == View.GONE) item_selected.setVisibility(View.VISIBLE);
                    }
                } else {
                    item_desc.setVisibility(View.GONE);
                }
            } else {
                item_desc.setVisibility(View.VISIBLE);
                item_desc.setText("" + item.cnt);
            }
        }
        // The image is loaded through BitmapLoader from the image number at metadata key 1.
        Map data = ItemMetaDataManager.getItemMetaData(item.item_no, null, 0);
        int img_no = (int) data.get(1);
        BitmapLoader.loadBitmapPart(R.drawable.etc2, img_no, 128, 16, MainActivityEventSetterProfile.a, iv_item_img);
    }

    /**
     * Bag cells pass their position and strip slots their negative slot index, so a cell is
     * highlighted when its index matches selected_item_idx.
     */
    static void updateItemItemLay(View main_bag_popup_sel_item, InvenItem item, int idx) {
        if (idx == selected_item_idx) updateItemItemLay(main_bag_popup_sel_item, item, true);
        else updateItemItemLay(main_bag_popup_sel_item, item, false);
    }

    /**
     * Indexed by item grade, so grades 0 to 4 can be chosen for selling. Being static, the choices
     * stay between openings of the popup.
     */
    static boolean[] all_sell_checks = {false, false, false, false, false};
    /**
     * Number of addItem requests from addRandomItems that have not answered yet.
     */
    static int tmp_update = 0;

    /**
     * Shows the sell-all confirmation. Each of the five check buttons flips its grade entry in
     * all_sell_checks, and yes closes the popup before selling.
     */
    public static void showAllSellPopup() {
        View v = MainActivityEventSetterProfile.a.findViewById(R.id.main_all_sell_popup);
        v.setVisibility(View.VISIBLE);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideAllSellPopup();
            }
        });
        MainActivityEventSetterProfile.findViewById(R.id.main_all_sell_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        MainActivityEventSetterProfile.findViewById(R.id.main_all_sell_popup_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideAllSellPopup();
                tryToSellAll();
            }
        });
        MainActivityEventSetterProfile.findViewById(R.id.main_all_sell_popup_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideAllSellPopup();
            }
        });
        int rids[] = {R.id.t1_sell_check, R.id.t2_sell_check, R.id.t3_sell_check, R.id.t4_sell_check, R.id.t5_sell_check};
        for (int i = 0; i < 5; i++) {
            final int fi = i;
            MainActivityEventSetterProfile.findViewById(rids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.soundBt();
                    all_sell_checks[fi] = !all_sell_checks[fi];
                    updateAllSellChecks();
                }
            });
        }
        updateAllSellChecks();
    }

    /**
     * Sets each check image from all_sell_checks. It runs on open and after every toggle.
     */
    static void updateAllSellChecks() {
        int rids[] = {R.id.t1_sell_check_img, R.id.t2_sell_check_img, R.id.t3_sell_check_img, R.id.t4_sell_check_img, R.id.t5_sell_check_img};
        for (int i = 0; i < 5; i++) {
            if (all_sell_checks[i]) {
                ((ImageView) MainActivityEventSetterProfile.findViewById(rids[i])).setImageResource(R.drawable.ui_check);
            } else {
                ((ImageView) MainActivityEventSetterProfile.findViewById(rids[i])).setImageResource(R.drawable.ui_uncheck);
            }
        }
    }

    public static void hideAllSellPopup() {
        MainActivityEventSetterProfile.a.findViewById(R.id.main_all_sell_popup).setVisibility(View.GONE);
    }

    /**
     * Sends one removal request per matching item, each with its own callback. Each success
     * credits the prices, redraws and plays a sound, so the screen updates once per sold item.
     */
    public static void tryToSellAll() {
        for (int i = 0; i < InvenItemManager.getInvenItemManager().items.size(); i++) {
            final InvenItem item = InvenItemManager.getInvenItemManager().items.get(i);
            // Eatables, equipped or eat-slot items, and locked items are always skipped, whatever
            // grades are checked.
            if (!InvenItemManager.isEatable(item.item_no) && all_sell_checks[item.grade] && item.selected == 0 && item.locked == 0) {
                final Map meta = ItemMetaDataManager.getItemMetaData(item.item_no, item, 0);
                final int price_in_gem = (int) meta.get(7);
                final int price_in_gold = (int) meta.get(8);
                // Both prices are passed, and each is credited only when positive. Unlike the
                // single-item sell, both currencies can be credited for one item.
                InvenItemManager.getInvenItemManager().removeItem(item, price_in_gem, price_in_gold, MainActivityEventSetterProfile.a, new MyCallBack() {
                    @Override
                    public void done(int result) {
                        if (result == 0) {
                            if (price_in_gem > 0)
                                LocalDataManager.addUserBosuk(price_in_gem, MainActivityEventSetterProfile.a);
                            if (price_in_gold > 0)
                                LocalDataManager.addUserGold(price_in_gold, MainActivityEventSetterProfile.a);
                            MainActivityEventSetterProfile.setMainHeaderValues();
                            updateBagTopPane();
                            updateBagRightPane();
                            ListView lv = (ListView) MainActivityEventSetterProfile.a.findViewById(R.id.main_bag_popup_list);
                            ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
                            SoundManager.count_at_one_frame = 0;
                            SoundManager.sound(130, 3);
                        }
                    }
                });
            }
        }
    }

    /**
     * Five rows of seven cells, row by row. Row i, column p is eqp_sum_cells[p + i * 7], so row 2,
     * column 3 is entry 17.
     */
    static final int[] eqp_sum_cells = {

            R.id.eqp_tb_cell10, R.id.eqp_tb_cell11, R.id.eqp_tb_cell12, R.id.eqp_tb_cell13, R.id.eqp_tb_cell14, R.id.eqp_tb_cell15, R.id.eqp_tb_cell16,
            R.id.eqp_tb_cell20, R.id.eqp_tb_cell21, R.id.eqp_tb_cell22, R.id.eqp_tb_cell23, R.id.eqp_tb_cell24, R.id.eqp_tb_cell25, R.id.eqp_tb_cell26,
            R.id.eqp_tb_cell30, R.id.eqp_tb_cell31, R.id.eqp_tb_cell32, R.id.eqp_tb_cell33, R.id.eqp_tb_cell34, R.id.eqp_tb_cell35, R.id.eqp_tb_cell36,
            R.id.eqp_tb_cell40, R.id.eqp_tb_cell41, R.id.eqp_tb_cell42, R.id.eqp_tb_cell43, R.id.eqp_tb_cell44, R.id.eqp_tb_cell45, R.id.eqp_tb_cell46,
            R.id.eqp_tb_cell50, R.id.eqp_tb_cell51, R.id.eqp_tb_cell52, R.id.eqp_tb_cell53, R.id.eqp_tb_cell54, R.id.eqp_tb_cell55, R.id.eqp_tb_cell56,
    };

    /**
     * Four item views for the first four selected items. Rows without an item get the empty cell.
     */
    final static int[] eqp_item_lay = {R.id.eqp_total_eqp1, R.id.eqp_total_eqp2, R.id.eqp_total_eqp3, R.id.eqp_total_eqp4};


    /**
     * Four lines for set and hero-only effects. Each holds a main text at child 0 and a sub text
     * at child 1.
     */
    final static int[] eqp_set_attrs = {R.id.eqp_set_lay_1, R.id.eqp_set_lay_2, R.id.eqp_set_lay_3, R.id.eqp_set_lay_4};

    /**
     * Builds the equipment summary. Each of the first five rows shows one selected item's
     * attribute powers, and a row without an item after the fourth shows the totals. Below the
     * table come up to four effect lines and the summed item score.
     */
    public static void showEqpSumPopup() {
        View v = MainActivityEventSetterProfile.a.findViewById(R.id.eqp_total_pop);
        v.setVisibility(View.VISIBLE);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideEqpSumPopup();
            }
        });
        MainActivityEventSetterProfile.findViewById(R.id.main_eqp_total_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        MainActivityEventSetterProfile.findViewById(R.id.main_eqp_total_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideEqpSumPopup();
            }
        });
        List<InvenItem> eqs = InvenItemManager.getInvenItemManager().getSelectedItems();
        int totals[] = {0, 0, 0, 0, 0, 0, 0, 0, 0};
        // Columns 4 to 6 get a "%" suffix. Columns 0 and 1 are formatted separately below.
        boolean is_p[] = {false, false, false, false, true, true, true};
        int scored = 0;
        Map<Integer, Integer> active_cnt_by_set_id = ItemSetMetaDataManager.getActiveCntBySetId(InvenItemManager.invenItemManager);
        List<String> set_descs = new ArrayList<>();
        List<String> set_sub_descs = new ArrayList<>();
        List<Integer> set_keys = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            TextView tvs[] = {
                    (TextView) MainActivityEventSetterProfile.findViewById(eqp_sum_cells[0 + i * 7]),
                    (TextView) MainActivityEventSetterProfile.findViewById(eqp_sum_cells[1 + i * 7]),
                    (TextView) MainActivityEventSetterProfile.findViewById(eqp_sum_cells[2 + i * 7]),
                    (TextView) MainActivityEventSetterProfile.findViewById(eqp_sum_cells[3 + i * 7]),
                    (TextView) MainActivityEventSetterProfile.findViewById(eqp_sum_cells[4 + i * 7]),
                    (TextView) MainActivityEventSetterProfile.findViewById(eqp_sum_cells[5 + i * 7]),
                    (TextView) MainActivityEventSetterProfile.findViewById(eqp_sum_cells[6 + i * 7]),
            };
            int scores[] = {0, 0, 0, 0, 0, 0, 0, 0, 0};
            if (eqs.size() > i) {
                InvenItem ii = eqs.get(i);
                // Attribute codes map onto nine score entries. Entries 7 and 8 hold extra values
                // for columns 0 and 1 and have no column of their own.
                for (int j = 0; j < ii.attrs.length; j++) {
                    if (ii.attrs[j] == 4) scores[0] = ii.getRealPow(j);
                    else if (ii.attrs[j] == 8)
                        scores[7] = ii.getRealPow(j);
                    else if (ii.attrs[j] == 2)
                        scores[1] = ii.getRealPow(j);
                    else if (ii.attrs[j] == 9)
                        scores[8] = ii.getRealPow(j);
                    else if (ii.attrs[j] == 1) scores[2] = ii.getRealPow(j);
                    else if (ii.attrs[j] == 3)
                        scores[3] = ii.getRealPow(j);
                    else if (ii.attrs[j] == 5)
                        scores[4] = ii.getRealPow(j);
                    else if (ii.attrs[j] == 6)
                        scores[5] = ii.getRealPow(j);
                    else if (ii.attrs[j] == 7)
                        scores[6] = ii.getRealPow(j);
                }
                // Totals add the uncapped powers. The caps below only limit what a row displays.
                for (int m = 0; m < 9; m++) {
                    totals[m] += scores[m];
                }
                View v0 = MainActivityEventSetterProfile.findViewById(eqp_item_lay[i]);
                updateItemItemLay(v0, ii, false);
                v0.findViewById(R.id.item_desc).setVisibility(View.GONE);
                // The score sum covers only items shown in these rows.
                scored += ii.getScore();
                if (ii.target_hero != 0) {
                    // Hero-only entries are keyed as target_hero + 10000 so they sit in set_keys
                    // apart from set ids and each hero appears once.
                    int key = ii.target_hero + 10000;
                    if(!set_keys.contains(key)) {
                        set_descs.add(MainActivityEventSetterProfile.a.getResources().getString(ItemMetaDataManager.getOnlyAttrDescRid(ii.target_hero_opt)));
                        set_sub_descs.add(MainActivityEventSetterProfile.a.getResources().getString(MetaInfoManager.getStringRid(1, ii.target_hero)) + " " + MainActivityEventSetterProfile.a.getResources().getString(R.string.ui_some_hero_only));
                        set_keys.add(key);
                    }
                }
                // A set line is added only when the set's active count has reached its needed
                // count, and each set id is added once.
                if (ii.set_id != 0 && active_cnt_by_set_id.get(ii.set_id) >= ItemSetMetaDataManager.getSetNeedCnt(ii.set_id)) {
                    // 세트 16~19는 아래에서 가장 높은 것 하나만 표시
                    boolean alchemy = false;
                    if(ii.set_id==16 || ii.set_id ==17 || ii.set_id == 18 || ii.set_id==19){
                        alchemy = true;
                    }
                    int key = ii.set_id;
                    if(!set_keys.contains(key) && !alchemy) {
                        set_descs.add(MainActivityEventSetterProfile.a.getResources().getString(ItemSetMetaDataManager.getSetAttrDescRid(ii.set_id)));
                        set_sub_descs.add("");
                        set_keys.add(key);
                    }
                }
            } else {
                // When row 4 has no item, it shows the totals. Rows 0 to 3 run first, so the
                // totals are complete by then.
                if (i == 4) {
                    System.arraycopy(totals, 0, scores, 0, 9);
                } else {
                    updateItemItemLay(MainActivityEventSetterProfile.findViewById(eqp_item_lay[i]), null, false);
                }
            }
            // Column 2 is capped at 85, column 3 at 90, and columns 4 and 5 at 700. A capped value
            // is shown red. Example: two items with 50 each in column 2 total 100, and the totals
            // row shows 85 in red.
            for (int p = 0; p < 7; p++) {
                int max = 999999;
                if (p == 2) max = 85;
                else if (p == 3) max = 90;
                else if (p == 4 || p == 5) max = 700;
                if (scores[p] > max) {
                    scores[p] = max;
                    tvs[p].setTextColor(ContextCompat.getColor(MainActivityEventSetterProfile.a, R.color.g_red2));
                } else {
                    tvs[p].setTextColor(ContextCompat.getColor(MainActivityEventSetterProfile.a, R.color.g_white));
                }
                // Columns 0 and 1 show the flat value, the percent from entry p + 7, or both on
                // two lines. Example: 120 and 15 show "120\n15%", and 0 and 15 show "15%".
                if (p == 0 || p == 1) {
                    String a = "" + scores[p];
                    if (scores[p] == 0 && scores[p + 7] > 0) {
                        a = "" + scores[p + 7] + "%";
                    } else if (scores[p] > 0 && scores[p + 7] > 0) {
                        a += "\n" + scores[p + 7] + "%";
                    }
                    tvs[p].setText(a);
                } else {
                    String a = "" + scores[p];
                    if (is_p[p]) a = "" + a + "%";
                    tvs[p].setText(a);
                }
            }

        }
        // Scans every selected item, not only the five rows, and adds one line for the highest set
        // id from 16 to 19.
        int set_id = 0;
        for(InvenItem item:eqs){
            if(item.set_id==16 || item.set_id ==17 || item.set_id == 18 || item.set_id==19){
                if(set_id < item.set_id) set_id = item.set_id;
            }
        }
        if(set_id != 0) {
            set_descs.add(MainActivityEventSetterProfile.a.getResources().getString(ItemSetMetaDataManager.getSetAttrDescRid(set_id)));
            set_sub_descs.add("");
        }
        // Only four lines exist. Further descriptions are dropped, and unused lines are blanked.
        for (int i = 0; i < 4; i++) {
            ViewGroup set_attr_lay = (ViewGroup) MainActivityEventSetterProfile.findViewById(eqp_set_attrs[i]);
            TextView t1 = (TextView) set_attr_lay.getChildAt(0);
            TextView t2 = (TextView) set_attr_lay.getChildAt(1);
            if(set_descs.size() > i){
                t1.setText(set_descs.get(i));
                if(set_sub_descs.get(i).equals("")){
                    t2.setVisibility(View.GONE);
                }else{
                    t2.setVisibility(View.VISIBLE);
                    t2.setText(set_sub_descs.get(i));
                }
            }else{
                t1.setText("");
                t2.setText("");
                t2.setVisibility(View.VISIBLE);
            }
        }
        ((TextView)MainActivityEventSetterProfile.findViewById(R.id.main_eqp_total_popup_item_score_sum)).setText("" + scored);
    }

    public static void hideEqpSumPopup() {
        MainActivityEventSetterProfile.a.findViewById(R.id.eqp_total_pop).setVisibility(View.GONE);
    }

    /**
     * Shows the bag as 15 rows of four cells. Each cell reads its item straight from
     * InvenItemManager by position, so no item objects pass through the adapter.
     */
    static class BagListAdapter extends BaseAdapter {
        Context context;


        public BagListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // 15 rows of 4 give the 60 positions that the other scans in this class walk.
            return 15;
        }

        @Override
        public Object getItem(int position) {
            // No item is exposed here, and getItemId returns 0 for every row.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Click listeners for the cells, built when a cell is first drawn. On later draws the
         * listener at list entry index is reused.
         */
        List<DoubleClickListener> doubleClickListeners = new ArrayList<>();

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row is reused as it is. Each of its four cells is fully redrawn below, so
            // nothing stale survives.
            if (convertView == null) {
                convertView = li.inflate(R.layout.main_bag_popup_list_row, parent, false);
            }
            int[] item_rids = {R.id.main_bag_popup_list_item1, R.id.main_bag_popup_list_item2, R.id.main_bag_popup_list_item3, R.id.main_bag_popup_list_item4};
            for (int i = 0; i < 4; i++) {
                // Row position p holds bag positions 4p to 4p + 3. Row 3, for example, shows
                // positions 12 to 15.
                final int index = 4 * position + i;
                View item_lay = convertView.findViewById(item_rids[i]);
                InvenItem item = InvenItemManager.getInvenItemManager().getItemAtPos(index);
                if (item != null) {
                    updateItemItemLay(item_lay, item, index);
                    item_lay.setBackground(null);
                } else {
                    updateItemItemLay(item_lay, null, index);
                    ((View) item_lay).setBackground(null);
                    // When an item in the bag is selected, empty cells get a border that marks
                    // them as places it can be moved to.
                    if (selected_item_idx != -100) {
                        InvenItem ii2 = InvenItemManager.getInvenItemManager().getItemAtPos(selected_item_idx);
                        if (ii2 != null) {
                            ((View) item_lay).setBackgroundResource(R.drawable.rounded_rect_light_border_selectable);
                        }
                    }
                }
                DoubleClickListener l;
                if (index >= doubleClickListeners.size()) {
                    l = new DoubleClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (super.onClick2(v)) return;
                            SoundManager.soundBt();
                            // 선택된 아이템을 빈 칸으로 옮길 때만 서버에 저장
                            boolean db_update = true;
                            // In the move case prev_idx holds the moved item's old position, which
                            // onFail puts back.
                            final int prev_idx = selected_item_idx;
                            if (index == selected_item_idx) {
                                selected_item_idx = -100;
                                db_update = false;
                            } else {
                                if (InvenItemManager.getInvenItemManager().getItemAtPos(index) != null) {
                                    selected_item_idx = index;
                                    db_update = false;
                                } else {
                                    // Moving only rewrites position_in_bag. The next lookups at
                                    // index find the item through that field.
                                    InvenItem ii = InvenItemManager.getInvenItemManager().getItemAtPos(selected_item_idx);
                                    if (ii != null) {
                                        ii.position_in_bag = index;
                                        selected_item_idx = -100;
                                    } else {
                                        selected_item_idx = index;
                                        db_update = false;
                                    }
                                }
                            }
                            // Only a move sends a request. Selection changes redraw at once.
                            if (db_update) {
                                UserItemClient.update(InvenItemManager.getInvenItemManager().getItemAtPos(index), 0, 0, new RestCallBack() {
                                    @Override
                                    public void onResponse(JSONObject retobj) {
                                        // In the move case, redrawing waits for the server
                                        // response. On failure, onFail moves the item back and
                                        // redraws.
                                        updateBagRightPane();
                                        updateBagTopPane();
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        // The item is looked up at its new position, moved back,
                                        // and selected again at its old position.
                                        InvenItem moved = InvenItemManager.getInvenItemManager().getItemAtPos(index);
                                        if (moved != null) moved.position_in_bag = prev_idx;
                                        selected_item_idx = prev_idx;
                                        updateBagRightPane();
                                        updateBagTopPane();
                                        notifyDataSetChanged();
                                        SoundManager.soundBtError();
                                    }
                                }, context);
                            } else {
                                updateBagRightPane();
                                updateBagTopPane();
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onDoubleClick() {
                            // A double click toggles the item: an equipped or eat-slot item is
                            // unequipped, and any other item is equipped through the slot rules in
                            // tryToEquip.
                            InvenItem item = InvenItemManager.getInvenItemManager().getItemAtPos(index);
                            if (item != null) {
                                if (item.selected == 1 || item.selected == 2) {
                                    SoundManager.soundBt();
                                    tryToUnEquip(item);
                                } else {
                                    SoundManager.soundBt();
                                    tryToEquip(item);
                                }
                            }
                        }
                    };
                    doubleClickListeners.add(l);
                } else {
                    l = doubleClickListeners.get(index);
                }
                item_lay.setOnClickListener(l);
            }
            return convertView;
        }
    }
}
