/*
 * Runs the main screen's store popup, with four tabs: equipment, gatcha and gold, packages, and
 * gems. Each tab's ListView gets a fresh adapter every time showStorePopup opens the popup, and
 * updateTab shows the selected tab's pane. Equipment slots come from a fixed table plus seeded
 * random picks. updateBagRightPane prices the selected item and wires its buy button. Gatcha
 * products run a cooldown countdown per row, then go from a click through doGatcha's animation to
 * doGatcha2, which rolls, syncs with the server and fills the result popup. Static fields carry
 * the tab, countdown flags, stop_time, doing_gatcha, gatcha_step and per_data between calls.
 */
package com.caldedor.vs4_3.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.ad_manager.AdManager;
import com.caldedor.vs4_3.ad_manager.AdShowCallBack;
import com.caldedor.vs4_3.data.GatchaData;
import com.caldedor.vs4_3.data.GatchaDataManager;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItem;
import com.caldedor.vs4_3.data.InvenItemManager;
import com.caldedor.vs4_3.data.ItemMetaDataManager;
import com.caldedor.vs4_3.data.ItemSetMetaDataManager;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.MetaInfoManager;
import com.caldedor.vs4_3.data.MyCallBack;
import com.caldedor.vs4_3.data.Product;
import com.caldedor.vs4_3.data.ProductFactory;
import com.caldedor.vs4_3.data.QuestInfoManager;
import com.caldedor.vs4_3.game.BitmapLoader;
import com.caldedor.vs4_3.game_ui.UIManager;
import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.network.UserItemClient;
import com.caldedor.vs4_3.network.UserResClient;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.ui.GatchaEffectView;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainActivityEventSetterStore {

    /**
     * Tab index read by updateTab: 0 is equipment, 1 resources and gatcha, 3 packages, and 2 or
     * any other value falls to the gem tab. It is static, so the last tab is kept when the popup
     * is closed and opened again.
     */
    static int selected_tab;
    /**
     * Tab that was open before the go-gatcha shortcut forced tab 1; -1 means nothing is saved.
     * Example: with tab 3 open, go-gatcha sets this to 3 and the tab to 1; the next tap on the
     * store button restores tab 3 and puts -1 back here.
     */
    static int selected_tab_bak = -1;
    // -100 marks a slot that gets a random item for the cleared difficulty, -1 an empty slot
    static final int[] sell_eqps = new int[]{
            -100, -100, -100, -100, -100, -100, -1, -1, -1, -1, -1, -1, 600, 601, 602, -1, 603,
            604, 605, -1, -1, -1, -1, -1, 17, 18, 20, 22, 21, -1, -1, -1, 129, 130, 131, -1, -1, -1, -1, -1, 135, 137,
            136, 42, 40, 41, -1, -1, 132, 133, -1, -1, 80, 81, 82, -1, -1, -1, -1, -1, 60, 61, 62, 63, 134, 138, -1, -1,
            122, 117, 121, 118, 119, 120, -1, -1, 128, 123, 127, 124, 125, 126, -1, -1, -1, -1, -1, -1, 260, 261, 262,
            263, 264, 265, 266, 267, 268, 269, 270, 271, 272, 273, 274, -1, 141, 140, -1, -1, 142, 143, 144, -1, 145,
            146, -1, -1, 147, 148, -1, -1, 149, 150, 151, -1, 152, 153, -1, -1, 154, 155, 156, -1, 157, 158, -1, -1,
            159, 160, -1, -1, 162, 161, -1, -1, 163, 164, -1, -1, -1, -1, -1, -1, 400, 401, 402, 403
    };

    /**
     * Pools for the -100 slots of sell_eqps. The EquipStoreAdapter constructor uses NORMAL_ITEMS
     * when the highest cleared difficulty is 0, HARD_ITEMS when it is 1, and HELL_ITEMS for any
     * other value, then draws one entry uniformly by index.
     */
    public static final int[] NORMAL_ITEMS = new int[]{7, 10, 9, 8};
    public static final int[] HARD_ITEMS = new int[]{1, 6, 3, 2, 4, 5};
    public static final int[] HELL_ITEMS = new int[]{11, 16, 13, 12, 14, 15};

    public static final int[] HELL_SET_ITEMS = new int[]{
            122, 117, 121, 120, 118, 119, 128, 123, 127, 126, 124, 125
    };
    public static final int[] HARDCORE_ITEMS = new int[]{
            260, 262, 261, 263, 264, 265, 266, 267, 268, 269, 270, 271, 272, 273, 274
    };
    public static final int[] HARDCORE_SET_ITEMS = new int[]{
            141, 140, 142, 143, 144, 145, 146, 147, 148, 150, 149, 151, 153,
            152, 155, 154, 156, 158, 157, 159, 160, 162, 161, 163, 164
    };

    /**
     * Possible gatcha outcomes for the odds popup. showCheckPerPopup must assign it before it
     * attaches CheckPerAdapter, because getCount and getView read it directly.
     */
    static List<GatchaData> per_data;

    /**
     * Wires the two main-screen buttons that open the store. Both call showStorePopup and differ
     * only in how they set selected_tab beforehand. The context is captured by both listeners and
     * handed on to showStorePopup.
     */
    public static void set(Context context) {
        ((View) MainActivityEventSetterProfile.findViewById(R.id.main_right_bt_store)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coming back through the store button after a go-gatcha visit restores the tab
                // the player had before; bak is then cleared so later opens keep whatever tab is
                // current.
                if (selected_tab_bak != -1) selected_tab = selected_tab_bak;
                selected_tab_bak = -1;
                SoundManager.soundBt();
                showStorePopup(context);
            }
        });
        MainActivityEventSetterProfile.findViewById(R.id.main_right_go_gatcha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                // Remember the current tab, then force the resource tab so the popup opens on the
                // gatcha products.
                selected_tab_bak = selected_tab;
                selected_tab = 1;
                showStorePopup(context);
            }
        });
    }

    /**
     * Shows the store popup, wires its close and tab listeners, clears the equipment selection,
     * refreshes the store seed when it has gone stale, attaches new adapters to all four lists and
     * finally calls updateTab. Every open runs this, so every list is rebuilt from current local
     * data.
     */
    static void showStorePopup(Context context) {
        View popup = MainActivityEventSetterProfile.findViewById(R.id.main_store_popup);
        popup.setVisibility(View.VISIBLE);
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideStorePopup();
            }
        });

        // Empty listener makes the body consume its own taps, so a tap inside the body does not
        // reach the popup background, whose listener closes the store.
        MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideStorePopup();
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_equip_sel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected_tab = 0;
                SoundManager.soundBt();
                updateTab();
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_resource_sel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected_tab = 1;
                SoundManager.soundBt();
                updateTab();
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_pkg_sel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected_tab = 3;
                SoundManager.soundBt();
                updateTab();
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_gem_sel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected_tab = 2;
                SoundManager.soundBt();
                updateTab();
            }
        });

        // -100 is not a valid list index, so updateTab's bounds check gives null and the right
        // pane stays hidden until a cell is tapped.
        MainActivityEventSetterBag.selected_item_idx = -100;

        // The stored seed is replaced only when more than 60000 ms have passed since it was last
        // set. EquipStoreAdapter reseeds from it, so reopening within that minute rebuilds the
        // same random slots. Example: seed set at T; reopening at T+40 s shows the same items and
        // grades; reopening at T+61 s draws a new seed and a new selection.
        long last_store_item_set_time = LocalDataManager.getStoreItemSetTime(MainActivityEventSetterProfile.mainActivity);
        long now = System.currentTimeMillis();
        if (now > last_store_item_set_time + 60000) {
            LocalDataManager.setStoreItemSetTime(now, MainActivityEventSetterProfile.mainActivity);
            int val = RandomMaker.getRdUI().nextInt(100000);
            LocalDataManager.setStoreItemSetVal(val, MainActivityEventSetterProfile.mainActivity);
            Log.d("kkk", "ok set seed for item store");
        }

        // New adapters per open: the equipment list is rebuilt from the stored seed, and the
        // ResStoreAdapter constructor marks countdown loops started by earlier lists as stale.
        ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_equip_list);
        lv.setAdapter(new EquipStoreAdapter(MainActivityEventSetterProfile.mainActivity));

        ListView lv2 = (ListView) MainActivityEventSetterProfile.findViewById(R.id.buy_resource_detail_list);
        lv2.setAdapter(new ResStoreAdapter(MainActivityEventSetterProfile.mainActivity));

        ListView lv3 = (ListView) MainActivityEventSetterProfile.findViewById(R.id.buy_pkg_detail_list);
        lv3.setAdapter(new PkgStoreAdapter(MainActivityEventSetterProfile.mainActivity));

        ListView lv4 = (ListView) MainActivityEventSetterProfile.findViewById(R.id.buy_gem_detail_list);
        lv4.setAdapter(new GemStoreAdapter(MainActivityEventSetterProfile.mainActivity));

        // Must run after the adapters are set, because the tab 0 branch reads the
        // EquipStoreAdapter back from its ListView.
        updateTab();
    }

    /**
     * Shows one of the four detail panes and gives its selector the purple background and white
     * text, while the other three selectors get a transparent background and silver text. Only the
     * equipment branch also refreshes the right pane, so other tabs leave it as it was.
     */
    static void updateTab() {
        View equip_detail = MainActivityEventSetterProfile.findViewById(R.id.buy_equip_detail);
        View resource_detail = MainActivityEventSetterProfile.findViewById(R.id.buy_resource_detail);
        View pkg_detail = MainActivityEventSetterProfile.findViewById(R.id.buy_pkg_detail);
        View gem_detail = MainActivityEventSetterProfile.findViewById(R.id.buy_gem_detail);

        TextView equip_sel = (TextView) MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_equip_sel);
        TextView resource_sel = (TextView) MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_resource_sel);
        TextView pkg_sel = (TextView) MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_pkg_sel);
        TextView gem_sel = (TextView) MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_gem_sel);

        if (selected_tab == 0) {
            equip_detail.setVisibility(View.VISIBLE);
            resource_detail.setVisibility(View.GONE);
            pkg_detail.setVisibility(View.GONE);
            gem_detail.setVisibility(View.GONE);

            equip_sel.setBackgroundResource(R.drawable.rounded_rect_purple_sel);
            equip_sel.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.g_white));
            resource_sel.setBackgroundColor(0x00000000);
            resource_sel.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.g_silver));

            pkg_sel.setBackgroundColor(0x00000000);
            pkg_sel.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.g_silver));

            gem_sel.setBackgroundColor(0x00000000);
            gem_sel.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.g_silver));

            // Relies on showStorePopup having set an EquipStoreAdapter on this list. A selected
            // index outside eqps, such as the -100 reset value, gives null and updateBagRightPane
            // hides the pane.
            ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_equip_list);
            EquipStoreAdapter esa = (EquipStoreAdapter) lv.getAdapter();
            InvenItem ii = null;
            if (MainActivityEventSetterBag.selected_item_idx >= 0 && MainActivityEventSetterBag.selected_item_idx < esa.eqps.size()) {
                ii = esa.eqps.get(MainActivityEventSetterBag.selected_item_idx);
            }
            updateBagRightPane(ii, MainActivityEventSetterProfile.mainActivity);
        } else if (selected_tab == 1) {
            equip_detail.setVisibility(View.GONE);
            resource_detail.setVisibility(View.VISIBLE);
            pkg_detail.setVisibility(View.GONE);
            gem_detail.setVisibility(View.GONE);

            equip_sel.setBackgroundColor(0x00000000);
            equip_sel.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.g_silver));
            resource_sel.setBackgroundResource(R.drawable.rounded_rect_purple_sel);
            resource_sel.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.g_white));

            pkg_sel.setBackgroundColor(0x00000000);
            pkg_sel.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.g_silver));

            gem_sel.setBackgroundColor(0x00000000);
            gem_sel.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.g_silver));
        } else if (selected_tab == 3) {
            equip_detail.setVisibility(View.GONE);
            resource_detail.setVisibility(View.GONE);
            pkg_detail.setVisibility(View.VISIBLE);
            gem_detail.setVisibility(View.GONE);

            equip_sel.setBackgroundColor(0x00000000);
            equip_sel.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.g_silver));
            resource_sel.setBackgroundColor(0x00000000);
            resource_sel.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.g_silver));

            pkg_sel.setBackgroundResource(R.drawable.rounded_rect_purple_sel);
            pkg_sel.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.g_white));

            gem_sel.setBackgroundColor(0x00000000);
            gem_sel.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.g_silver));
        } else {
            equip_detail.setVisibility(View.GONE);
            resource_detail.setVisibility(View.GONE);
            pkg_detail.setVisibility(View.GONE);
            gem_detail.setVisibility(View.VISIBLE);

            equip_sel.setBackgroundColor(0x00000000);
            equip_sel.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.g_silver));
            resource_sel.setBackgroundColor(0x00000000);
            resource_sel.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.g_silver));

            pkg_sel.setBackgroundColor(0x00000000);
            pkg_sel.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.g_silver));

            gem_sel.setBackgroundResource(R.drawable.rounded_rect_purple_sel);
            gem_sel.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.g_white));
        }
    }

    /**
     * Hides the popup and stops the countdowns: stopAutoUpdateRemainGatchaTime moves stop_time
     * forward so running loops exit on their next tick. The daily quest badge is then refreshed,
     * since purchases here can update quest progress.
     */
    static void hideStorePopup() {
        View popup = MainActivityEventSetterProfile.findViewById(R.id.main_store_popup);
        popup.setVisibility(View.GONE);
        stopAutoUpdateRemainGatchaTime();
        MainActivityEventSetterDailyQuest.setDailyQuestNoti();
    }

    /**
     * One InvenItem per sell_eqps slot, in table order, built once in the constructor; each list
     * row shows four consecutive slots, and eqps indices match table positions one to one.
     */
    static class EquipStoreAdapter extends BaseAdapter {

        Context context;
        ArrayList<InvenItem> eqps;

        public EquipStoreAdapter(Context context) {
            this.context = context;
            eqps = new ArrayList<>();

            // Seeding the shared UI generator with the stored value makes the draws below repeat
            // identically for the same seed. Each -100 slot consumes two draws, one for the pool
            // entry and one for the grade roll, so changing the number or order of draws shifts
            // every later pick.
            RandomMaker.setRdSeedRdUI(LocalDataManager.getStoreItemSetVal(context));

            for (int i = 0; i < sell_eqps.length; i++) {
                // Every slot is looked up, -1 ones included, and whatever getItemByItemNo returns
                // is added, so eqps.size() equals sell_eqps.length and getView can index both with
                // the same number.
                InvenItem ii = InvenItem.getItemByItemNo(sell_eqps[i]);
                if (sell_eqps[i] == -100) {
                    int dif = LocalDataManager.getMaxClearDifficulty(MainActivityEventSetterProfile.mainActivity);
                    int[] table = dif == 0 ? NORMAL_ITEMS : (dif == 1 ? HARD_ITEMS : HELL_ITEMS);
                    ii = InvenItem.getItemByItemNo(table[RandomMaker.getRdUI().nextInt(table.length)]);

                    // r lies in 0..99. Below 30 gives grade 0 through the final else. 30 to 94
                    // goes to the first branch. Because that branch already takes everything below
                    // 95, the r >= 90 branch only sees 95 to 99.
                    int r = RandomMaker.getRdUI().nextInt(100);
                    if (r >= 30 && r < 95) {
                        int chapter_clear_cnt = 0;
                        // Counts the chapters 0 to 5 of the chosen difficulty whose highest
                        // cleared stage is 9; this count decides how generous the grade roll is.
                        for (int c = 0; c < 6; c++) {
                            if (LocalDataManager.getMaxClearStageOfChapter(dif, c, MainActivityEventSetterProfile.mainActivity) == 9)
                                chapter_clear_cnt++;
                        }
                        // With n cleared chapters (1 to 4), grade 1 needs r below 30 + 15n.
                        // Example: n = 2 gives grade 1 for r 30..59 and grade 0 for r 60..94. Five
                        // or six chapters give grade 1 across the whole band, and zero chapters
                        // give grade 0.
                        if (chapter_clear_cnt == 1 && r < 45) ii.grade = 1;
                        else if (chapter_clear_cnt == 2 && r < 60) ii.grade = 1;
                        else if (chapter_clear_cnt == 3 && r < 75) ii.grade = 1;
                        else if (chapter_clear_cnt == 4 && r < 90) ii.grade = 1;
                        else if (chapter_clear_cnt >= 5) ii.grade = 1;
                        else ii.grade = 0;
                    } else if (r >= 90) {
                        int chapter_clear_cnt = 0;
                        for (int c = 0; c < 6; c++) {
                            if (LocalDataManager.getMaxClearStageOfChapter(dif, c, MainActivityEventSetterProfile.mainActivity) == 9)
                                chapter_clear_cnt++;
                        }

                        // Top band: three or more cleared chapters give grade 2, one or two give
                        // grade 1, none gives grade 0. Example: r = 97 with four chapters cleared
                        // gives grade 2.
                        if (chapter_clear_cnt >= 3)
                            ii.grade = 2;
                        else if (chapter_clear_cnt > 0)
                            ii.grade = 1;
                        else ii.grade = 0;
                    } else {
                        ii.grade = 0;
                    }
                }
                eqps.add(ii);

            }

            // Reseeds from the clock so later users of the shared generator no longer follow the
            // store seed; the int cast keeps only the low 32 bits of the millisecond time.
            RandomMaker.setRdSeedRdUI((int) System.currentTimeMillis());
        }

        @Override
        public int getCount() {
            // Four cells per row, rounded up. Example: a 10-slot table would give ceil(2.5) = 3
            // rows, and the last row's two extra cells get a null item in getView.
            return (int) Math.ceil(sell_eqps.length / 4.0f);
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = view;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (v == null) {
                v = inflater.inflate(R.layout.main_bag_popup_list_row, viewGroup, false);
            }

            final int[] item_rids = new int[]{
                    R.id.main_bag_popup_list_item1,
                    R.id.main_bag_popup_list_item2,
                    R.id.main_bag_popup_list_item3,
                    R.id.main_bag_popup_list_item4
            };

            for (int j = 0; j < 4; j++) {
                // Row i, cell j maps to slot 4i + j; for example row 2, cell 3 is slot 11.
                int index = 4 * i + j;
                View itemview = v.findViewById(item_rids[j]);
                if (index < sell_eqps.length) {
                    MainActivityEventSetterBag.updateItemItemLay(itemview, eqps.get(index), index);
                } else {
                    MainActivityEventSetterBag.updateItemItemLay(itemview, null, index);
                }

                // Each listener captures its own index. A tap stores it as the shared selected
                // index, fills the right pane for that slot (null hides the pane), and calls
                // notifyDataSetChanged so every visible row is rebound with the new selection.
                itemview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundManager.soundBt();
                        MainActivityEventSetterBag.selected_item_idx = index;
                        InvenItem ii = null;
                        if (MainActivityEventSetterBag.selected_item_idx >= 0 && MainActivityEventSetterBag.selected_item_idx < eqps.size()) {
                            ii = eqps.get(MainActivityEventSetterBag.selected_item_idx);
                        }
                        updateBagRightPane(ii, context);
                        notifyDataSetChanged();
                    }
                });
            }

            return v;
        }
    }

    /**
     * Fills the store's detail pane for one item: name, price or lock message, drop hint, grade,
     * level, hero-only and set sections, eatable text, image and attribute rows. It then replaces
     * the buy button's listener with one bound to this item's price. A null item hides the pane
     * and returns at once.
     */
    static void updateBagRightPane(InvenItem ii, Context context) {
        if (ii != null) {
            MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_right_pane).setVisibility(View.VISIBLE);
        } else {
            MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_right_pane).setVisibility(View.GONE);
            return;
        }

        TextView name = (TextView) MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_name);
        ImageView img = (ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_img);

        View price_tag_img = MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_price_img_tag);
        ImageView price_img = (ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_price_img);
        TextView price = (TextView) MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_price);
        TextView price_unit = (TextView) MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_price_unit);
        View buy_bt = MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_eqp_buy);

        // Keys of the metadata map used below: 3 is the name string id, 4 the eatable description
        // id, 5 the gem price, 6 the gold price, 1 the image index for loadBitmapPart, and 10 + 2i
        // the attribute type of row i. setRandomAttr receives the map and the item before any of
        // them are read.
        Map<Integer, Object> data = ItemMetaDataManager.getItemMetaData(ii.item_no, null, ii.grade);
        ItemMetaDataManager.setRandomAttr(data, ii);

        name.setText(context.getResources().getString((Integer) data.get(3)));
        int price_gem = (int) data.get(5);
        int price_gold = (int) data.get(6);

        // -1 hides the drop hint under the price; any other value is the string resource shown
        // there.
        int drop_for_difficulty_rid;

        // a negative price_gold marks the item as not buyable; its value tells which clear is missing
        if ((ii.item_no >= 260 && ii.item_no <= 274)
                || (ii.item_no >= 400 && ii.item_no <= 403)
        ) {
            // Items 400 to 403 each get their own drop text, and 260 to 274 share one. Outside
            // DEV_MODE all of them carry -5, so the pane shows the cannot-buy message and no buy
            // button.
            if (ii.item_no == 400) drop_for_difficulty_rid = R.string.drgball_drop_red;
            else if (ii.item_no == 401)
                drop_for_difficulty_rid = R.string.drgball_drop_green;
            else if (ii.item_no == 402)
                drop_for_difficulty_rid = R.string.drgball_drop_yellow;
            else if (ii.item_no == 403)
                drop_for_difficulty_rid = R.string.drgball_drop_black;
            else drop_for_difficulty_rid = R.string.drop_for_diff3;

            if (GlobalValues.DEV_MODE) {
                price_gem = 0;
                price_gold = 1;
            } else {
                price_gold = -5;
            }
        } else if (ii.item_no >= 140 && ii.item_no <= 164) {
            // Among items 140 to 164, the listed ids cost 3000 gems once the highest cleared
            // difficulty is 3 or more, and carry -3 before that. The rest of the range carries -5.
            // The DEV_MODE override runs after this check, so its price of 1 gold wins.
            if (
                    ii.item_no == 141
                            || ii.item_no == 142
                            || ii.item_no == 145
                            || ii.item_no == 147
                            || ii.item_no == 149
                            || ii.item_no == 152
                            || ii.item_no == 154
                            || ii.item_no == 157
                            || ii.item_no == 159
                            || ii.item_no == 162
                            || ii.item_no == 163
            ) {
                if (LocalDataManager.getMaxClearDifficulty(MainActivityEventSetterProfile.mainActivity) >= 3) {
                    price_gem = 3000;
                    price_gold = 0;
                } else {
                    price_gold = -3;
                }
            } else {
                price_gold = -5;
            }
            if (GlobalValues.DEV_MODE) {
                price_gem = 0;
                price_gold = 1;
            }
            drop_for_difficulty_rid = -1;
        } else if ((ii.item_no >= 123 && ii.item_no <= 128)
                || (ii.item_no >= 117 && ii.item_no <= 122)
                || (ii.tier == 3 && ii.grade >= 2)) {
            // Items 117 to 128 and any tier 3 item of grade 2 or higher cost 1000 gems once
            // difficulty 2 is cleared, and carry -2 before that. The earlier branches are tested
            // first, so ids in 140 to 164, 260 to 274 or 400 to 403 are priced there whatever
            // their tier.
            drop_for_difficulty_rid = R.string.drop_for_diff2;
            if (LocalDataManager.getMaxClearDifficulty(MainActivityEventSetterProfile.mainActivity) >= 2) {
                price_gem = 1000;
                price_gold = 0;
            } else {
                price_gold = -2;
            }
            if (GlobalValues.DEV_MODE) {
                price_gem = 0;
                price_gold = 1;
            }
        } else if (ii.tier == 2 && ii.grade >= 2) {
            // Tier 2 items of grade 2 or higher unlock after difficulty 1 is cleared: grade 2
            // costs 450 gems and higher grades cost 600. Before that they carry -1.
            drop_for_difficulty_rid = R.string.drop_for_diff1;
            if (LocalDataManager.getMaxClearDifficulty(MainActivityEventSetterProfile.mainActivity) >= 1) {
                price_gem = ii.grade == 2 ? 450 : 600;
                price_gold = 0;
            } else {
                price_gold = -1;
            }
            if (GlobalValues.DEV_MODE) {
                price_gem = 0;
                price_gold = 1;
            }
        } else {
            // Everything else has no drop hint. Grade 4 costs 350 gems. Eatable and other items
            // keep the gem and gold prices from the metadata map. DEV_MODE forces 1 gold, with the
            // gem price zeroed for every case except eatables.
            drop_for_difficulty_rid = -1;
            if (ii.grade == 4) {
                if (GlobalValues.DEV_MODE) {
                    price_gem = 0;
                    price_gold = 1;
                } else {
                    price_gem = 350;
                    price_gold = 0;
                }
            } else if (InvenItemManager.isEatable(ii.item_no)) {
                if (GlobalValues.DEV_MODE) {
                    price_gold = 1;
                }
            } else if (GlobalValues.DEV_MODE) {
                price_gem = 0;
                price_gold = 1;
            }
        }

        // The price views are shared by every item shown in the pane, so they are made visible
        // first; otherwise a locked item shown earlier would leave them hidden.
        price_tag_img.setVisibility(View.VISIBLE);
        price_img.setVisibility(View.VISIBLE);
        price_unit.setVisibility(View.VISIBLE);
        buy_bt.setVisibility(View.VISIBLE);

        // A negative gold value means locked, a positive gem price shows gems, and anything else
        // shows gold. Gems take precedence when both are set. Example: a grade 2, tier 2 item
        // after difficulty 1 has gem 450 and gold 0, so the pane shows 450 with the gem icon.
        if (price_gold < 0) {
            price_tag_img.setVisibility(View.GONE);
            price_img.setVisibility(View.GONE);
            price_unit.setVisibility(View.GONE);
            buy_bt.setVisibility(View.GONE);
            // Each lock value picks its message: -1 to -4 name the difficulty that must be cleared
            // first, and -5 says the item cannot be bought.
            if (price_gold == -1) {
                price.setText(R.string.can_buy_after_clear_normal);
            } else if (price_gold == -2) {
                price.setText(R.string.can_buy_after_clear_hard);
            } else if (price_gold == -3) {
                price.setText(R.string.can_buy_after_clear_hell);
            } else if (price_gold == -4) {
                price.setText(R.string.can_buy_after_clear_hardcore);
            } else if (price_gold == -5) {
                price.setText(R.string.can_not_buy);
            }
        } else if (price_gem > 0) {
            price_img.setImageResource(R.drawable.ui_bosuk);
            price.setText("" + price_gem);
            price_unit.setText(R.string.ui_main_gem);
        } else {
            price_img.setImageResource(R.drawable.ui_coin2);
            price.setText("" + price_gold);
            price_unit.setText(R.string.ui_main_gold);
        }
        TextView item_drop_desc = (TextView) MainActivityEventSetterProfile.findViewById(R.id.item_drop_desc);
        if (drop_for_difficulty_rid == -1) item_drop_desc.setVisibility(View.GONE);
        else {
            item_drop_desc.setVisibility(View.VISIBLE);
            item_drop_desc.setText(drop_for_difficulty_rid);
        }

        TextView tv_grade = (TextView) MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_grade);
        TextView tv_level = (TextView) MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_level);
        // ii.grade indexes three parallel arrays in ItemMetaDataManager (name, colour,
        // background), so it has to stay within their bounds.
        tv_grade.setText(ItemMetaDataManager.grade_rids[ii.grade]);
        tv_grade.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(ItemMetaDataManager.item_grade_color_rids[ii.grade]));
        ((View) img.getParent()).setBackgroundResource(ItemMetaDataManager.item_grade_back_drawables[ii.grade]);

        // Levels are shown as a plus over level 1: level 3 shows "+2", and level 1 or below hides
        // the label.
        if (ii.level > 1) {
            tv_level.setVisibility(View.VISIBLE);
            tv_level.setText("+" + (ii.level - 1));
        } else {
            tv_level.setVisibility(View.GONE);
        }

        View only_hero_lay = MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_only_hero_lay);
        View set_id_lay = MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_set_id_lay);

        // The hero-only section and the set section each appear only when their field is non-zero.
        // The set count is written as "(-/n)", with a dash where an owned count would go and n the
        // set's required count.
        if (ii.target_hero != 0) {
            only_hero_lay.setVisibility(View.VISIBLE);
            ((TextView) only_hero_lay.findViewById(R.id.only_hero_val)).setText(MetaInfoManager.getStringRid(1, ii.target_hero));
            ((TextView) only_hero_lay.findViewById(R.id.only_attr_desc)).setText(ItemMetaDataManager.getOnlyAttrDescRid(ii.target_hero_opt));

        } else {
            only_hero_lay.setVisibility(View.GONE);
        }

        if (ii.set_id != 0) {
            set_id_lay.setVisibility(View.VISIBLE);
            ((TextView) set_id_lay.findViewById(R.id.set_name_val)).setText(ItemSetMetaDataManager.getSetNameRid(ii.set_id));
            ((TextView) set_id_lay.findViewById(R.id.set_cnt_val)).setText("(-/" + ItemSetMetaDataManager.getSetNeedCnt(ii.set_id) + ")");
            ((TextView) set_id_lay.findViewById(R.id.set_eff_val)).setText(ItemSetMetaDataManager.getSetAttrDescRid(ii.set_id));
        } else {
            set_id_lay.setVisibility(View.GONE);
        }

        TextView eatable_item_desc = (TextView) MainActivityEventSetterProfile.findViewById(R.id.main_store_popup_eatable_item_desc);
        // Eatable items show the eating guide followed, on a new line, by the description string
        // from metadata key 4.
        if (InvenItemManager.isEatable(ii.item_no)) {
            String desc = context.getString(R.string.ui_guide_eat_item) + "\n";
            desc += context.getString((int) data.get(4));
            eatable_item_desc.setText(desc);
            eatable_item_desc.setVisibility(View.VISIBLE);
        } else {
            eatable_item_desc.setVisibility(View.GONE);
        }

        BitmapLoader.loadBitmapPart(R.drawable.etc2, (int) data.get(1), 128, 16, MainActivityEventSetterProfile.mainActivity, img);

        // Rows 0 to 5 read metadata keys 10, 12, and so on up to 20; a missing key hides the row.
        // Types 24 to 27 show only the attribute name, and other types also show the possible
        // power text built from the item.
        for (int i = 0; i < main_store_popup_attr_lay_rids.length; i++) {
            Object attk_type_obj = data.get(10 + i * 2);
            if (attk_type_obj == null) {
                MainActivityEventSetterProfile.findViewById(main_store_popup_attr_lay_rids[i]).setVisibility(View.GONE);
            } else {
                int attk_type = (int) attk_type_obj;
                MainActivityEventSetterProfile.findViewById(main_store_popup_attr_lay_rids[i]).setVisibility(View.VISIBLE);
                TextView tv1 = (TextView) MainActivityEventSetterProfile.findViewById(main_store_popup_attr_type_rids[i]);
                TextView tv2 = (TextView) MainActivityEventSetterProfile.findViewById(main_store_popup_attr_pow_rids[i]);

                if (attk_type == 24 || attk_type == 25
                        || attk_type == 26 || attk_type == 27) {
                    tv1.setText(ItemMetaDataManager.getAttrNameRid(attk_type));
                    tv2.setText("");
                } else {
                    tv1.setText(ItemMetaDataManager.getAttrNameRid(attk_type));
                    tv2.setText(ItemMetaDataManager.getPossiblePowText(attk_type, ii, false));
                }
            }

        }

        // Final copies for the buy listener. Each call to this method installs a new listener, so
        // the button always charges the price of the item shown last.
        final int final_price_gem = price_gem;
        final int final_price_gold = price_gold;

        buy_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 60-item bag limit is checked before any currency test, so a full bag gives
                // the error sound and a toast and charges nothing.
                if (InvenItemManager.getInvenItemManager().items.size() >= 60) {
                    SoundManager.soundBtError();
                    Toast.makeText(context, context.getString(R.string.system_inventory_full), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Gem path: when tryBuyByBosuk returns true, a confirmation popup opens, with kind
                // 1 for gems and 3 for gold as used elsewhere here. Confirming adds the item
                // through addItemKind with the gem price, and gems are subtracted locally and the
                // header refreshed only when its callback reports status 0.
                if (final_price_gem > 0) {
                    if (LocalDataManager.tryBuyByBosuk(final_price_gem, MainActivityEventSetterProfile.mainActivity)) {
                        SoundManager.soundBt();
                        MainActivityEventSetterProfile.showSurePopup(MainActivityEventSetterProfile.mainActivity,
                                R.string.ui_sure_buy,
                                1, final_price_gem,
                                -1, (int) data.get(3), null, -1, null, ii,
                                new SurePopSuccessCallback() {
                                    @Override
                                    public void doOnSuccess() {
                                        InvenItemManager.getInvenItemManager().addItemKind(ii.item_no, 0, final_price_gem, 0, ii.grade, ii.tier, new MyCallBack() {
                                            @Override
                                            public void done(int status) {
                                                if (status == 0) {
                                                    LocalDataManager.addUserBosuk(-final_price_gem, MainActivityEventSetterProfile.mainActivity);
                                                    MainActivityEventSetterProfile.setMainHeaderValues();
                                                    SoundManager.count_at_one_frame = 0;
                                                    SoundManager.sound(130, 3);
                                                }
                                            }
                                        }, MainActivityEventSetterProfile.mainActivity);
                                    }
                                }
                        );
                    } else {
                        SoundManager.soundBtError();
                        Toast.makeText(MainActivityEventSetterProfile.mainActivity, MainActivityEventSetterProfile.mainActivity.getString(R.string.ui_guide_not_enough_gems), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (LocalDataManager.tryBuyByGold(final_price_gold, MainActivityEventSetterProfile.mainActivity)) {
                        SoundManager.soundBt();
                        MainActivityEventSetterProfile.showSurePopup(MainActivityEventSetterProfile.mainActivity,
                                R.string.ui_sure_buy,
                                3, final_price_gold,
                                -1, (int) data.get(3), null, -1, null, ii,
                                new SurePopSuccessCallback() {
                                    @Override
                                    public void doOnSuccess() {
                                        // Eatable gold purchases go through buyEatItem. A result
                                        // of 0 aborts with the error sound. A result of 1 fetches
                                        // the stored eatable, syncs it with UserItemClient.update,
                                        // and takes the gold off only in that call's response. Any
                                        // other result falls through to addItemKind below, like a
                                        // non-eatable item.
                                        if (InvenItemManager.isEatable(ii.item_no)) {
                                            int r = InvenItemManager.getInvenItemManager().buyEatItem(ii.item_no, MainActivityEventSetterProfile.mainActivity);
                                            if (r == 0) {
                                                SoundManager.soundBtError();
                                                return;
                                            } else if (r == 1) {
                                                InvenItem eatii = InvenItemManager.getInvenItemManager().getEatItemByItemNo(ii.item_no);
                                                if (eatii == null) {
                                                    SoundManager.soundBtError();
                                                    return;
                                                }
                                                UserItemClient.update(eatii, 0, final_price_gold, new RestCallBack() {
                                                    @Override
                                                    public void onResponse(JSONObject res) {
                                                        SoundManager.count_at_one_frame = 0;
                                                        SoundManager.sound(130, 3);
                                                        LocalDataManager.addUserGold(-final_price_gold, MainActivityEventSetterProfile.mainActivity);
                                                        MainActivityEventSetterProfile.setMainHeaderValues();
                                                        // After the gold is taken, quest progress is
                                                        // reported. When the daily quest popup is open, it
                                                        // is hidden and shown again so it rebuilds with the
                                                        // new progress.
                                                        QuestInfoManager.updateQuestForBuy(context, new RestCallBack() {
                                                            @Override
                                                            public void onResponse(JSONObject res) {
                                                                if (((Activity) context).findViewById(R.id.main_daily_quest_popup).getVisibility() == View.VISIBLE) {
                                                                    MainActivityEventSetterDailyQuest.hideDailyQuestPopup();
                                                                    MainActivityEventSetterDailyQuest.showDailyQuestPopup(context);
                                                                }
                                                                MainActivityEventSetterProfile.setMainHeaderValues();
                                                            }

                                                            @Override
                                                            public void onFail(String res) {}
                                                        });

                                                    }

                                                    @Override
                                                    public void onFail(String res) {

                                                    }
                                                }, MainActivityEventSetterProfile.mainActivity);
                                                // Prevents the synced eatable from also being added
                                                // again through addItemKind.
                                                return;
                                            }
                                        }

                                        // Non-eatable gold purchase: same pattern as the gem path,
                                        // with the gold price as the fourth argument and gold
                                        // subtracted on status 0.
                                        InvenItemManager.getInvenItemManager().addItemKind(ii.item_no, 0, 0, final_price_gold, ii.grade, ii.tier, new MyCallBack() {
                                            @Override
                                            public void done(int status) {
                                                if (status == 0) {
                                                    LocalDataManager.addUserGold(-final_price_gold, MainActivityEventSetterProfile.mainActivity);
                                                    MainActivityEventSetterProfile.setMainHeaderValues();
                                                    SoundManager.count_at_one_frame = 0;
                                                    SoundManager.sound(130, 3);
                                                }
                                            }
                                        }, MainActivityEventSetterProfile.mainActivity);
                                    }
                                });
                    } else {
                        SoundManager.soundBtError();
                        Toast.makeText(MainActivityEventSetterProfile.mainActivity, MainActivityEventSetterProfile.mainActivity.getString(R.string.ui_guide_not_enough_gold), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Resource and gatcha tab: two products per row, taken in res_prd_ids order. Gatcha products
     * get live cooldown labels, and clicks run a free, ad, gold or gem gatcha or a gold purchase.
     */
    static class ResStoreAdapter extends BaseAdapter {

        Context context;

        public ResStoreAdapter(Context context) {
            this.context = context;
            // Stopping here moves stop_time past the start time of every countdown loop begun by
            // earlier lists, so those loops quit. Loops started later by this adapter's getView
            // have start times at or after stop_time and keep running.
            stopAutoUpdateRemainGatchaTime();
        }

        @Override
        public int getCount() {
            // Integer division: 9 ids give 4 rows, which read indices 0 to 7.
            return res_prd_ids.length / 2;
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = view;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (v == null) {
                v = inflater.inflate(R.layout.main_store_popup_res_list_row, viewGroup, false);
            }

            View item1 = v.findViewById(R.id.item1);
            View item2 = v.findViewById(R.id.item2);

            for (int j = 0; j < 2; j++) {
                View itemview = item1;

                if (j == 1) itemview = item2;

                // Row i, cell j reads index 2i + j; for example row 2's second cell is index 5,
                // product 10.
                int prd_id = res_prd_ids[i * 2 + j];
                final Product prd = ProductFactory.makePrd(prd_id, MainActivityEventSetterProfile.mainActivity, -1);

                ((TextView) itemview.findViewById(R.id.prd_name)).setText(prd.product_name);
                TextView tv2 = itemview.findViewById(R.id.prd_sale_off);
                if (prd.sale_per > 0) {
                    tv2.setText("+" + prd.sale_per + "%");
                    tv2.setVisibility(View.VISIBLE);
                } else {
                    tv2.setVisibility(View.GONE);
                }


                ((ImageView) itemview.findViewById(R.id.prd_img)).setImageResource(prd.product_img_res);

                TextView price_text = itemview.findViewById(R.id.prd_price_text);
                TextView price_tag = itemview.findViewById(R.id.prd_price_tag);
                ImageView price_img = itemview.findViewById(R.id.prd_price_img);
                // The tag records which product the label currently shows. ListView recycling can
                // rebind this view to another product, and the countdown loop checks this tag on
                // every tick.
                price_text.setTag(prd);

                // Free (type 4), ad (type 5) and 1000-gold (type 3) products get a live countdown.
                // The text set here shows until the loop's first tick, which Handler.post queues
                // to run after this bind returns. Only one loop per kind runs while its flag is
                // set, so later binds of the same kind only set this text.
                if (prd.price_type == 4) {
                    setAutoUpdateRemainGatchaTime(4, price_text, price_tag, price_img, System.currentTimeMillis(), context);
                    price_text.setText(R.string.price_free);
                } else if (prd.price_type == 5) {
                    setAutoUpdateRemainGatchaTime(5, price_text, price_tag, price_img, System.currentTimeMillis(), context);
                    price_text.setText(R.string.price_ad);
                } else if (prd.price_type == 3 && prd.price_amount == 1000) {
                    setAutoUpdateRemainGatchaTime(3, price_text, price_tag, price_img, System.currentTimeMillis(), context);
                } else {
                    price_text.setText("" + prd.price_amount);
                }

                // Price icon: type 2 gets the gem icon, type 3 the coin, and the free and ad types
                // none.
                if (prd.price_type == 2) {
                    price_img.setVisibility(View.VISIBLE);
                    price_img.setImageResource(R.drawable.ui_bosuk);
                } else if (prd.price_type == 3) {
                    price_img.setVisibility(View.VISIBLE);
                    price_img.setImageResource(R.drawable.ui_coin2);
                } else {
                    price_img.setVisibility(View.GONE);
                }

                View prd_desc1_lay = itemview.findViewById(R.id.prd_desc1_lay);
                View prd_desc2_lay = itemview.findViewById(R.id.prd_desc2_lay);
                TextView prd_desc1 = itemview.findViewById(R.id.prd_desc1);
                TextView prd_desc2 = itemview.findViewById(R.id.prd_desc2);
                TextView prd_desc1_pre = itemview.findViewById(R.id.prd_desc1_pre);
                ImageView prd_desc1_img = itemview.findViewById(R.id.prd_desc1_img);

                // Gatcha products 30 to 33 show their description in the second layout. Product 20
                // shows its store price from the billing manager, or the bought label in
                // NOAD_MODE, without a gold line. Other products show "+" and their gold benefit
                // with the coin icon.
                if (prd.product_id == 30 || prd.product_id == 31
                        || prd.product_id == 32 || prd.product_id == 33
                ) {
                    prd_desc1_lay.setVisibility(View.GONE);
                    prd_desc2_lay.setVisibility(View.VISIBLE);
                    prd_desc2.setText(prd.product_desc);
                } else {
                    prd_desc1_lay.setVisibility(View.VISIBLE);
                    prd_desc2_lay.setVisibility(View.GONE);
                    if (prd.product_id == 20) {
                        prd_desc1_img.setVisibility(View.GONE);
                        prd_desc1_pre.setVisibility(View.GONE);
                        price_text.setText(MainActivityEventSetterProfile.mainActivity.billingManager.getPriceDesc(20));
                        prd_desc1.setText("");
                        if (GlobalValues.NOAD_MODE) {
                            price_text.setText(R.string.buy_done);
                        }
                    } else {
                        prd_desc1_img.setVisibility(View.VISIBLE);
                        prd_desc1_pre.setVisibility(View.VISIBLE);
                        prd_desc1_pre.setText("+");
                        prd_desc1_img.setImageResource(R.drawable.ui_coin2);
                        prd_desc1.setText("" + prd.benefit_gold);
                    }
                }

                // The info button opens the odds popup for this product.
                itemview.findViewById(R.id.prd_see_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SoundManager.soundBt();
                        showCheckPerPopup(prd);
                    }
                });

                itemview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Gem products need enough gems. Gold products need enough gold and the
                        // 30-minute gold cooldown to be over. Free products need their 30-minute
                        // cooldown, ad products their one-hour cooldown, and any other price type
                        // stays false. Example: a free roll at T and a tap at T+20 min gives
                        // T+1,200,000 < T+1,800,000, so the tap is refused.
                        boolean can_buy = false;
                        if (prd.price_type == 2) {
                            if (LocalDataManager.tryBuyByBosuk(prd.price_amount, MainActivityEventSetterProfile.mainActivity)) {
                                can_buy = true;
                            } else {
                                Toast.makeText(MainActivityEventSetterProfile.mainActivity, MainActivityEventSetterProfile.mainActivity.getString(R.string.ui_guide_not_enough_gems), Toast.LENGTH_SHORT).show();
                            }
                        } else if (prd.price_type == 3) {
                            if (LocalDataManager.tryBuyByGold(prd.price_amount, MainActivityEventSetterProfile.mainActivity)) {
                                can_buy = System.currentTimeMillis() >= (LocalDataManager.getGoldGatchaTime(context) + GOLD_GATCHA_TIME_PERIOD);
                            } else {
                                Toast.makeText(MainActivityEventSetterProfile.mainActivity, MainActivityEventSetterProfile.mainActivity.getString(R.string.ui_guide_not_enough_gold), Toast.LENGTH_SHORT).show();
                            }
                        } else if (prd.price_type == 4) {
                            can_buy = System.currentTimeMillis() >= (LocalDataManager.getFreeGatchaTime(context) + FREE_GATCHA_TIME_PERIOD);
                        } else if (prd.price_type == 5) {
                            can_buy = System.currentTimeMillis() >= (LocalDataManager.getAdGatchaTime(context) + AD_GATCHA_TIME_PERIOD);
                        }

                        // Product 20 is sold through the platform billing flow from this refused
                        // path: it is blocked with the error sound in NOAD_MODE and skipped with a
                        // log line when product details have not loaded. Every other refused
                        // product only plays the error sound.
                        if (can_buy == false) {
                            if (prd_id == 20) {
                                if (GlobalValues.NOAD_MODE) {
                                    SoundManager.soundBtError();
                                    return;
                                }
                                SoundManager.soundBt();
                                if (MainActivityEventSetterProfile.mainActivity.billingManager.productDetailsList == null) {
                                    Log.d("kkk", "error - productDetailsList");
                                    return;
                                }

                                MainActivityEventSetterProfile.mainActivity.billingManager.startFlow(
                                        MainActivityEventSetterProfile.mainActivity,
                                        MainActivityEventSetterProfile.mainActivity.billingManager.findPDByPrdID(20));
                            } else {
                                SoundManager.soundBtError();
                            }
                            return;
                        } else {
                            // Gatcha products 30 to 33 are refused when the bag already holds 60
                            // or more items.
                            if (prd.product_id == 30
                                    || prd.product_id == 31
                                    || prd.product_id == 32
                                    || prd.product_id == 33) {
                                if (InvenItemManager.getInvenItemManager().items.size() >= 60) {
                                    SoundManager.soundBtError();
                                    Toast.makeText(context, context.getString(R.string.system_inventory_full), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            SoundManager.soundBt();
                            // Confirmation popup price kind: 1 for gem products, 3 for the rest.
                            int type = prd.price_type == 2 ? 1 : 3;
                            if (prd.price_type == 4 || prd.price_type == 5) {
                                // doing_gatcha blocks a second free or ad roll from a quick double
                                // tap until doGatcha2 clears it or the ad fails.
                                if (doing_gatcha) return;
                                doing_gatcha = true;
                                if (prd.price_type == 5) {
                                    // Status 2 runs the gatcha 1000 ms later and reports an ad
                                    // view for quests. An error message starting with "No fill."
                                    // takes the same path. Any other outcome clears doing_gatcha
                                    // and shows the status and message in a toast.
                                    AdManager.showRewardVideoAd(1, 0, MainActivityEventSetterProfile.mainActivity, new AdShowCallBack() {
                                        @Override
                                        public void done(int show_status, String error_string) {
                                            if (show_status != 2) {
                                                if (error_string != null && error_string.startsWith("No fill.")) {
                                                    Runnable ftask = new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            doGatcha(prd);
                                                        }
                                                    };
                                                    new Handler().postDelayed(ftask, 1000);
                                                    QuestInfoManager.updateQuestForSeeAD(MainActivityEventSetterProfile.mainActivity, new RestCallBack() {
                                                        @Override
                                                        public void onResponse(JSONObject res) {

                                                        }

                                                        @Override
                                                        public void onFail(String error) {
                                                            Toast.makeText(context, "error=" + error, Toast.LENGTH_SHORT).show();
                                                            Log.d("kkk", "error=" + error);
                                                        }
                                                    });
                                                } else {
                                                    doing_gatcha = false;
                                                    Toast.makeText(context, "Ad error status=" + show_status + ", msg:" + error_string, Toast.LENGTH_SHORT).show();
                                                }
                                                Log.d("kkk", "ad done status=" + show_status + ", msg:" + error_string);
                                            } else {
                                                Runnable ftask = new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        doGatcha(prd);
                                                    }
                                                };
                                                new Handler().postDelayed(ftask, 1000);
                                                QuestInfoManager.updateQuestForSeeAD(MainActivityEventSetterProfile.mainActivity, new RestCallBack() {
                                                    @Override
                                                    public void onResponse(JSONObject res) {

                                                    }

                                                    @Override
                                                    public void onFail(String error) {
                                                        Toast.makeText(context, "error=" + error, Toast.LENGTH_SHORT).show();
                                                        Log.d("kkk", "error=" + error);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                } else {
                                    doGatcha(prd);
                                }
                            } else {
                                // Paid products are confirmed first. Products 32 and 33 then roll
                                // a gatcha, and their cost is charged in doGatcha2 after the
                                // server answers. Any other product calls buy_prd, and its
                                // response subtracts price_amount gems and adds benefit_gold gold
                                // locally.
                                MainActivityEventSetterProfile.showSurePopup((Activity) context,
                                        R.string.ui_sure_buy,
                                        type, prd.price_amount, prd.product_img_res, -1, prd.product_name, prd.product_desc, null, null,
                                        new SurePopSuccessCallback() {
                                            @Override
                                            public void doOnSuccess() {
                                                if (prd.product_id == 32 || prd.product_id == 33) {
                                                    doGatcha(prd);
                                                } else {
                                                    UserResClient.buy_prd(prd.product_id, "buy gold", "", new RestCallBack() {
                                                        @Override
                                                        public void onResponse(JSONObject res) {
                                                            LocalDataManager.addUserBosuk(-prd.price_amount, context);
                                                            LocalDataManager.addUserGold(prd.benefit_gold, context);
                                                            MainActivityEventSetterProfile.setMainHeaderValues();
                                                            SoundManager.soundBtBuySome();
                                                        }

                                                        @Override
                                                        public void onFail(String error) {
                                                            Log.d("kkk", "buy_prd - " + prd.product_id + " failed - " + error);
                                                        }
                                                    }, context);
                                                }
                                            }
                                        });
                            }
                        }

                    }
                });
            }

            return v;
        }
    }

    /**
     * Only its length is read, as PkgStoreAdapter's row count of five.
     */
    static final int[] pkg_prd_rids = new int[]{
            R.string.prd_name_pkg1, R.string.prd_name_pkg2, R.string.prd_name_pkg3,
            R.string.prd_name_pkg4, R.string.prd_name_pkg5
    };

    /**
     * Package tab: one package per row, product id 50 + position, so ids 50 to 54. Purchases go
     * through the platform billing flow.
     */
    static class PkgStoreAdapter extends BaseAdapter {

        Context context;

        public PkgStoreAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return pkg_prd_rids.length;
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            View v = view;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (v == null) {
                v = inflater.inflate(R.layout.main_store_popup_pkg_list_row, viewGroup, false);
            }

            // package products start at id 50
            final int prd_id = position + 50;
            Product prd = ProductFactory.makePrd(prd_id, context, 0);

            ((TextView) v.findViewById(R.id.prd_pkg_name)).setText(prd.product_name);
            TextView sale_off = v.findViewById(R.id.prd_pkg_sale_off);
            // The first package is labelled 55 percent off and the others 15 percent.
            if (position == 0) {
                sale_off.setText("55% " + MainActivityEventSetterProfile.mainActivity.getResources().getString(R.string.prd_discount));
            } else {
                sale_off.setText("15% " + MainActivityEventSetterProfile.mainActivity.getResources().getString(R.string.prd_discount));
            }

            View pkg_1_lay = v.findViewById(R.id.pkg_1_lay);
            View pkg_2_lay = v.findViewById(R.id.pkg_2_lay);
            View pkg_3_lay = v.findViewById(R.id.pkg_3_lay);
            View pkg_4_lay = v.findViewById(R.id.pkg_4_lay);
            View pkg_5_lay = v.findViewById(R.id.pkg_5_lay);

            // 0: buyable, 1: already owned, 2: needs difficulty 1 cleared, 3: needs difficulty 2 cleared
            int disable_reason = LocalDataManager.getUserHasHero(prd.hero_type, MainActivityEventSetterProfile.mainActivity) ? 1 : 0;
            // Each later check applies only while the reason is still 0, so already owned or no-ad
            // wins over a difficulty requirement. Example: a cond 2 package with highest cleared
            // difficulty 1 and the hero not owned gives 3.
            if (prd.noad && GlobalValues.NOAD_MODE) {
                disable_reason = 1;
            }
            if (disable_reason == 0 && prd.cond == 1
                    && LocalDataManager.getMaxClearDifficulty(MainActivityEventSetterProfile.mainActivity) < 1) {
                disable_reason = 2;
            }
            if (disable_reason == 0 && prd.cond == 2
                    && LocalDataManager.getMaxClearDifficulty(MainActivityEventSetterProfile.mainActivity) < 2) {
                disable_reason = 3;
            }

            View pkg_disable = v.findViewById(R.id.pkg_disable);
            if (disable_reason != 0) {
                pkg_disable.setVisibility(View.VISIBLE);
                if (disable_reason == 1) {
                    ((TextView) v.findViewById(R.id.pkg_disable_text)).setText(R.string.prd_already_has);
                } else if (disable_reason == 2) {
                    ((TextView) v.findViewById(R.id.pkg_disable_text)).setText(R.string.prd_need_diff1);
                } else if (disable_reason == 3) {
                    ((TextView) v.findViewById(R.id.pkg_disable_text)).setText(R.string.prd_need_diff2);
                }
            } else {
                pkg_disable.setVisibility(View.GONE);
            }

            // Captured by the item-cell and row listeners below; they play the error sound when
            // the package is blocked.
            final boolean can_buy = disable_reason == 0;

            // Content sections: a hero image unless hero_type is -1, up to three items (hidden
            // when all are -1), a no-ad block, a gold amount and a gem amount, each shown only
            // when present.
            if (prd.hero_type == -1) {
                pkg_1_lay.setVisibility(View.GONE);
            } else {
                pkg_1_lay.setVisibility(View.VISIBLE);
                ((ImageView) pkg_1_lay.findViewById(R.id.pkg_1_lay_item_img1)).setImageResource(MetaInfoManager.getRid(3, prd.hero_type));
            }

            if (prd.items[0] == -1 && prd.items[1] == -1 && prd.items[2] == -1) {
                pkg_2_lay.setVisibility(View.GONE);
            } else {
                pkg_2_lay.setVisibility(View.VISIBLE);
                int[] item_rids = new int[]{R.id.pkg_2_lay_item1, R.id.pkg_2_lay_item2, R.id.pkg_2_lay_item3};
                for (int j = 0; j < 3; j++) {
                    View itemview = pkg_2_lay.findViewById(item_rids[j]);
                    // Item cells set to -1 are hidden. Tapping a shown item opens the read-only
                    // equipment preview, but only when the package can be bought.
                    if (prd.items[j] == -1) {
                        itemview.setVisibility(View.GONE);
                    } else {
                        itemview.setVisibility(View.VISIBLE);
                        final InvenItem ii = InvenItem.getItemByItemNo(prd.items[j]);
                        MainActivityEventSetterBag.updateItemItemLay(itemview, ii, false);
                        itemview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!can_buy) {
                                    SoundManager.soundBtError();
                                    return;
                                }
                                SoundManager.soundBt();
                                showEqpPopup(ii);
                            }
                        });
                    }
                }
            }

            if (prd.noad) {
                pkg_3_lay.setVisibility(View.VISIBLE);
            } else {
                pkg_3_lay.setVisibility(View.GONE);
            }

            if (prd.benefit_gold > 0) {
                pkg_4_lay.setVisibility(View.VISIBLE);
                ((TextView) pkg_4_lay.findViewById(R.id.pkg_4_lay_val)).setText("" + prd.benefit_gold);
            } else {
                pkg_4_lay.setVisibility(View.GONE);
            }

            if (prd.benefit_bosuk > 0) {
                pkg_5_lay.setVisibility(View.VISIBLE);
                ((TextView) pkg_5_lay.findViewById(R.id.pkg_5_lay_val)).setText("" + prd.benefit_bosuk);
            } else {
                pkg_5_lay.setVisibility(View.GONE);
            }

            ((TextView) v.findViewById(R.id.prd_price_text)).setText(MainActivityEventSetterProfile.mainActivity.billingManager.getPriceDesc(prd_id));

            // Row tap: a blocked package gets the error sound. Otherwise the billing flow starts
            // for this product id if product details have loaded, and a log line is written if
            // they have not.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!can_buy) {
                        SoundManager.soundBtError();
                        return;
                    }
                    SoundManager.soundBt();
                    if (MainActivityEventSetterProfile.mainActivity.billingManager.productDetailsList == null) {
                        Log.d("kkk", "error - productDetailsList");
                    } else {
                        MainActivityEventSetterProfile.mainActivity.billingManager.startFlow(
                                MainActivityEventSetterProfile.mainActivity,
                                MainActivityEventSetterProfile.mainActivity.billingManager.findPDByPrdID(prd_id));
                    }
                }
            });

            return v;
        }
    }

    static final int[] gem_prd_ids = new int[]{1, 2, 3, 4};

    /**
     * Gem tab: two products per row using the resource row layout, so the four ids give two rows.
     * Every purchase goes through the platform billing flow.
     */
    static class GemStoreAdapter extends BaseAdapter {

        Context context;

        public GemStoreAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return gem_prd_ids.length / 2;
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = view;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (v == null) {
                v = inflater.inflate(R.layout.main_store_popup_res_list_row, viewGroup, false);
            }

            View item1 = v.findViewById(R.id.item1);
            View item2 = v.findViewById(R.id.item2);

            for (int j = 0; j < 2; j++) {
                View itemview = item1;

                if (j == 1) itemview = item2;

                int prd_idx = i * 2 + j;
                // Row i, cell j reads index 2i + j. The same index is also passed as makePrd's
                // third argument.
                final Product prd = ProductFactory.makePrd(gem_prd_ids[prd_idx], MainActivityEventSetterProfile.mainActivity, prd_idx);

                ((TextView) itemview.findViewById(R.id.prd_name)).setText(prd.product_name);
                ((ImageView) itemview.findViewById(R.id.prd_img)).setImageResource(prd.product_img_res);
                ((TextView) itemview.findViewById(R.id.prd_price_text)).setText(MainActivityEventSetterProfile.mainActivity.billingManager.getPriceDesc(prd.product_id));

                ImageView price_img = itemview.findViewById(R.id.prd_price_img);
                if (prd.price_type == 2) {
                    price_img.setVisibility(View.VISIBLE);
                    price_img.setImageResource(R.drawable.ui_bosuk);
                } else {
                    price_img.setVisibility(View.GONE);
                }

                View prd_desc1_lay = itemview.findViewById(R.id.prd_desc1_lay);
                View prd_desc2_lay = itemview.findViewById(R.id.prd_desc2_lay);
                prd_desc1_lay.setVisibility(View.VISIBLE);
                prd_desc2_lay.setVisibility(View.GONE);
                TextView prd_desc1 = itemview.findViewById(R.id.prd_desc1);
                TextView prd_desc1_pre = itemview.findViewById(R.id.prd_desc1_pre);
                ImageView prd_desc1_img = itemview.findViewById(R.id.prd_desc1_img);
                prd_desc1.setText("" + prd.benefit_bosuk);
                prd_desc1_pre.setText("+");
                prd_desc1_img.setImageResource(R.drawable.ui_bosuk);

                // Starts billing for this product when product details have loaded; no local
                // balance changes here.
                itemview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SoundManager.soundBt();
                        if (MainActivityEventSetterProfile.mainActivity.billingManager.productDetailsList == null) {
                            Log.d("kkk", "error - productDetailsList");
                        } else {
                            MainActivityEventSetterProfile.mainActivity.billingManager.startFlow(
                                    MainActivityEventSetterProfile.mainActivity,
                                    MainActivityEventSetterProfile.mainActivity.billingManager.findPDByPrdID(prd.product_id));
                        }
                    }
                });

                TextView sale_off = itemview.findViewById(R.id.prd_sale_off);
                if (prd.sale_per > 0) {
                    sale_off.setText("+" + prd.sale_per + "%");
                    sale_off.setVisibility(View.VISIBLE);
                } else {
                    sale_off.setVisibility(View.GONE);
                }
            }

            return v;
        }
    }

    /**
     * The order sets where each product appears: row 0 holds 30 and 31, row 1 holds 32 and 33, and
     * so on.
     */
    static final int[] res_prd_ids = new int[]{
            30, 31, 32, 33, 20, 10, 11, 12, 13
    };

    /**
     * 3,600,000 ms, one hour between ad gatcha rolls. Both the click check and the countdown use
     * it.
     */
    static final int AD_GATCHA_TIME_PERIOD = 3600000;

    /**
     * Parallel arrays: index i addresses attribute row i of the store pane, which shows metadata
     * key 10 + 2i.
     */
    static final int[] main_store_popup_attr_lay_rids = new int[]{
            R.id.main_store_popup_attr1_lay, R.id.main_store_popup_attr2_lay,
            R.id.main_store_popup_attr3_lay, R.id.main_store_popup_attr4_lay,
            R.id.main_store_popup_attr5_lay, R.id.main_store_popup_attr6_lay
    };
    static final int[] main_store_popup_attr_type_rids = new int[]{
            R.id.main_store_popup_attr1_type, R.id.main_store_popup_attr2_type,
            R.id.main_store_popup_attr3_type, R.id.main_store_popup_attr4_type,
            R.id.main_store_popup_attr5_type, R.id.main_store_popup_attr6_type
    };
    static final int[] main_store_popup_attr_pow_rids = new int[]{
            R.id.main_store_popup_attr1_pow, R.id.main_store_popup_attr2_pow,
            R.id.main_store_popup_attr3_pow, R.id.main_store_popup_attr4_pow,
            R.id.main_store_popup_attr5_pow, R.id.main_store_popup_attr6_pow,
    };

    /**
     * Starts a loop that reposts itself every second and writes the remaining cooldown into a
     * price label. ft 4 means free, 3 gold, and any other value ad. A flag per kind allows one
     * loop at a time. A loop ends when stop_time passes its start time, or when the label's tag no
     * longer holds the kind's product, which also clears the flag so the next bind can start a new
     * loop.
     */
    static void setAutoUpdateRemainGatchaTime(int ft, TextView price_text, TextView price_tag, ImageView price_img, long start_time, Context context) {
        if (ft == 4) {
            if (free_gatcha_updater_added) return;
            free_gatcha_updater_added = true;
        } else if (ft == 3) {
            if (gold_gatcha_updater_added) return;
            gold_gatcha_updater_added = true;
        } else {
            if (ad_gatcha_updater_added) return;
            ad_gatcha_updater_added = true;
        }

        // A Handler made this way runs on the calling thread's looper; getView runs on the UI
        // thread, so every tick can update views directly.
        final Handler timerHandler = new Handler();
        timerHandler.post(new Runnable() {
            @Override
            public void run() {
                // A start time before stop_time means the loop belongs to a closed popup or a
                // replaced list; it returns without reposting and leaves the flags, which stop has
                // already cleared.
                if (start_time < stop_time) return;
                final Product prd = (Product) price_text.getTag();
                // The label was recycled for a different product: free expects 30, ad 31 and gold
                // 32. The flag is cleared so the view that now shows the product can start a fresh
                // loop.
                if (ft == 4 && prd.product_id != 30) {
                    free_gatcha_updater_added = false;
                    return;
                }
                if (ft == 5 && prd.product_id != 31) {
                    ad_gatcha_updater_added = false;
                    return;
                }
                if (ft == 3 && prd.product_id != 32) {
                    gold_gatcha_updater_added = false;
                    return;
                }

                long last_time = 0;
                long remaining = 0;

                if (ft == 4) {
                    last_time = LocalDataManager.getFreeGatchaTime(context);
                    // Example: a free roll 10 minutes ago gives 1,800,000 - 600,000 = 1,200,000 ms
                    // remaining, which is passed to the formatter as 1200 seconds.
                    remaining = last_time + FREE_GATCHA_TIME_PERIOD - System.currentTimeMillis();
                } else if (ft == 3) {
                    last_time = LocalDataManager.getGoldGatchaTime(context);
                    remaining = last_time + GOLD_GATCHA_TIME_PERIOD - System.currentTimeMillis();
                } else {
                    last_time = LocalDataManager.getAdGatchaTime(context);
                    remaining = last_time + AD_GATCHA_TIME_PERIOD - System.currentTimeMillis();
                }

                // When the cooldown is over, the label shows free, ad or "1000" with the price
                // tag. The gold case shows its coin icon again, which the countdown hides.
                if (remaining <= 0) {
                    if (ft == 4) {
                        price_text.setText(R.string.price_free);
                    } else if (ft == 5) {
                        price_text.setText(R.string.price_ad);
                    } else {
                        price_text.setText("1000");
                        price_img.setVisibility(View.VISIBLE);
                    }
                    price_tag.setVisibility(View.VISIBLE);
                } else {
                    String time_str = MainActivityEventSetterDailyQuest.getTimeStrFromLong(remaining / 1000);
                    price_text.setText(time_str);
                    price_tag.setVisibility(View.GONE);
                    if (ft == 3) {
                        price_img.setVisibility(View.GONE);
                    }
                }
                // Schedules the next tick one second later; only the return paths above end the
                // loop.
                timerHandler.postDelayed(this, 1000);
            }
        });

    }

    /**
     * Set by stopAutoUpdateRemainGatchaTime; countdown loops whose start time is before it stop on
     * their next tick.
     */
    static long stop_time;

    /**
     * Invalidates every running countdown at once and clears the flags, so the next list bind can
     * start new loops.
     */
    static void stopAutoUpdateRemainGatchaTime() {
        stop_time = System.currentTimeMillis();
        free_gatcha_updater_added = false;
        ad_gatcha_updater_added = false;
        gold_gatcha_updater_added = false;
    }

    /**
     * 1,800,000 ms, 30 minutes, for both the free and the gold gatcha cooldowns.
     */
    static final int FREE_GATCHA_TIME_PERIOD = 1800000;
    static final int GOLD_GATCHA_TIME_PERIOD = 1800000;
    static boolean free_gatcha_updater_added = false;
    static boolean ad_gatcha_updater_added = false;
    static boolean gold_gatcha_updater_added = false;

    /**
     * Set when a free or ad roll starts; cleared in doGatcha2, or when the ad fails with anything
     * other than "No fill.".
     */
    static boolean doing_gatcha = false;
    /**
     * 0 when idle, 1 once doGatcha2 has started a roll. It goes back to 0 in the buy_prd
     * callbacks, and it stops the delayed task and a tap on the animation from rolling twice.
     */
    static int gatcha_step = 0;

    // rotation in degrees for each percent of the gatcha animation
    static final float[] angle_ani = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
            1.0F, 2.0F, 8.0F, 10.0F, 10.0F, 8.0F, 2.0F, 1.0F, 0.0F, -1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
            0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.0F, -2.0F, -8.0F, -10.0F,
            -10.0F, -8.0F, -2.0F, -1.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 2.0F, 8.0F, 12.0F, 8.0F, 2.0F, -1.0F, -3.0F,
            -1.0F, 0.0F, 1.0F, 0.0F, -1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
            0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
            0.0F, 0.0F};

    /**
     * Shows the gatcha animation popup and its sound, then runs doGatcha2 after 2000 ms, or at
     * once when the popup is tapped. The frame set depends on products 30 to 33. The animation
     * scales, rotates and switches images by progress.
     */
    static void doGatcha(Product prd) {
        MainActivityEventSetterProfile.mainActivity.findViewById(R.id.main_gatcha_popup).setVisibility(View.VISIBLE);
        SoundManager.count_at_one_frame = 0;
        SoundManager.sound(306, 4);

        final Handler handler = new Handler();
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                doGatcha2(prd);
            }
        };
        handler.postDelayed(task, 2000);

        MainActivityEventSetterProfile.mainActivity.findViewById(R.id.main_gatcha_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap removes the pending task before rolling, so the timer does not roll a
                // second time; gatcha_step guards doGatcha2 as well.
                handler.removeCallbacks(task);
                doGatcha2(prd);
            }
        });

        final int[] ga_img_rids = {0, 0, 0, 0, 0, 0};
        if (prd.product_id == 30) {
            ga_img_rids[0] = R.drawable.ga1_1;
            ga_img_rids[1] = R.drawable.ga1_2;
            ga_img_rids[2] = R.drawable.ga1_3;
            ga_img_rids[3] = R.drawable.ga1_4;
            ga_img_rids[4] = R.drawable.ga1_5;
            ga_img_rids[5] = R.drawable.ga1_6;

        } else if (prd.product_id == 31) {
            ga_img_rids[0] = R.drawable.ga2_1;
            ga_img_rids[1] = R.drawable.ga2_2;
            ga_img_rids[2] = R.drawable.ga2_3;
            ga_img_rids[3] = R.drawable.ga2_4;
            ga_img_rids[4] = R.drawable.ga2_5;
            ga_img_rids[5] = R.drawable.ga2_6;

        } else if (prd.product_id == 32) {
            ga_img_rids[0] = R.drawable.ga3_1;
            ga_img_rids[1] = R.drawable.ga3_2;
            ga_img_rids[2] = R.drawable.ga3_3;
            ga_img_rids[3] = R.drawable.ga3_4;
            ga_img_rids[4] = R.drawable.ga3_5;
            ga_img_rids[5] = R.drawable.ga3_6;
        } else if (prd.product_id == 33) {
            ga_img_rids[0] = R.drawable.ga4_1;
            ga_img_rids[1] = R.drawable.ga4_2;
            ga_img_rids[2] = R.drawable.ga4_3;
            ga_img_rids[3] = R.drawable.ga4_4;
            ga_img_rids[4] = R.drawable.ga4_5;
            ga_img_rids[5] = R.drawable.ga4_6;
        }

        final ImageView iv = (ImageView) MainActivityEventSetterProfile.mainActivity.findViewById(R.id.gatcha_popup_img);

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The first frame is shown until 80 percent of the animation, then a new frame
                // every 4 percent (0.8, 0.84, 0.88, 0.92, 0.96), six frames in all.
                if (interpolatedTime > 0.96f) iv.setImageResource(ga_img_rids[5]);
                else if (interpolatedTime > 0.92f) iv.setImageResource(ga_img_rids[4]);
                else if (interpolatedTime > 0.88f) iv.setImageResource(ga_img_rids[3]);
                else if (interpolatedTime > 0.84f) iv.setImageResource(ga_img_rids[2]);
                else if (interpolatedTime > 0.8f) iv.setImageResource(ga_img_rids[1]);
                else iv.setImageResource(ga_img_rids[0]);

                // Progress as a whole percent indexes the 100-entry angle table. At progress 1.0
                // it would be 100, so it is clamped to 99. Example: 0.155 gives index 15 and a
                // rotation of 8 degrees.
                int idx = (int) (interpolatedTime * 100f);
                if (idx > 99) idx = 99;

                int rot = (int) (angle_ani[idx]);
                iv.setRotation(rot);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                // Size in dp is 150 + 220t, capped at 260: t = 0.25 gives 205 dp, and from t = 0.5
                // onward it stays at 260. It is converted to pixels with the display density, and
                // the height copies the width.
                int s = (int) (interpolatedTime * 2f * 110f);
                s += 150;
                if (s > 260) s = 260;
                params.width = (int) (s * MainActivityEventSetterProfile.mainActivity.getResources().getDisplayMetrics().density);
                params.height = params.width;
                iv.setLayoutParams(params);
            }
        };
        animation.setDuration(2000); // in ms
        iv.startAnimation(animation);
    }

    /**
     * Rolls the gatcha, closes the animation, shows the result, records the cooldown start, clears
     * doing_gatcha, then tells the server and updates local balances according to the result type.
     */
    static void doGatcha2(Product prd) {
        if (gatcha_step != 0) return;
        gatcha_step = 1;

        int dif = LocalDataManager.getMaxClearDifficulty(MainActivityEventSetterProfile.mainActivity);
        // The roll depends on the product and the highest cleared difficulty. The result's
        // eat_type, amount and ii drive everything below.
        final GatchaData gd = GatchaDataManager.doGatcha(prd.product_id, dif);

        MainActivityEventSetterProfile.mainActivity.findViewById(R.id.main_gatcha_popup).setVisibility(View.GONE);
        showGatchaResultPopup(gd);

        // Cooldowns start at roll time, before the server answers: 30 uses the free timer, 31 the
        // ad timer, 32 the gold timer. After a free roll the main-screen badge is refreshed, and
        // it now hides because the remaining time is positive.
        if (prd.product_id == 30) {
            LocalDataManager.setFreeGatchaTime(System.currentTimeMillis(), MainActivityEventSetterProfile.mainActivity);
            setGoGatchaNoti();
        } else if (prd.product_id == 31) {
            LocalDataManager.setAdGatchaTime(System.currentTimeMillis(), MainActivityEventSetterProfile.mainActivity);
        } else if (prd.product_id == 32) {
            LocalDataManager.setGoldGatchaTime(System.currentTimeMillis(), MainActivityEventSetterProfile.mainActivity);
        }

        doing_gatcha = false;
        // Gold result: buy_prd reports the roll, then the gold is added locally and sent with
        // UserResClient.add as its second argument. The product's cost is charged only in add's
        // response: 1000 gold for 32, 500 gems for 33.
        if (gd.eat_type == 1) {
            UserResClient.buy_prd(prd.product_id, "gold", "", new RestCallBack() {
                @Override
                public void onResponse(JSONObject res) {
                    gatcha_step = 0;
                    LocalDataManager.addUserGold(gd.amount, MainActivityEventSetterProfile.mainActivity);
                    UserResClient.add(0, gd.amount, "", new RestCallBack() {
                        @Override
                        public void onResponse(JSONObject res) {
                            if (prd.product_id == 32) {
                                LocalDataManager.addUserGold(-1000, MainActivityEventSetterProfile.mainActivity);
                            } else if (prd.product_id == 33) {
                                LocalDataManager.addUserBosuk(-500, MainActivityEventSetterProfile.mainActivity);
                            }
                            MainActivityEventSetterProfile.setMainHeaderValues();
                        }

                        @Override
                        public void onFail(String res) {

                        }
                    }, MainActivityEventSetterProfile.mainActivity);
                    SoundManager.count_at_one_frame = 0;
                    SoundManager.sound(130, 3);
                }

                @Override
                public void onFail(String error) {
                    gatcha_step = 0;
                    Log.d("kkk", "gatcha_get_prd - " + prd.product_id + " failed - " + error);
                }
            }, MainActivityEventSetterProfile.mainActivity);
        } else if (gd.eat_type == 4) {
            // Gem result: the same sequence, with the gem amount as add's first argument.
            UserResClient.buy_prd(prd.product_id, "gem", "", new RestCallBack() {
                @Override
                public void onResponse(JSONObject res) {
                    gatcha_step = 0;
                    LocalDataManager.addUserBosuk(gd.amount, MainActivityEventSetterProfile.mainActivity);
                    UserResClient.add(gd.amount, 0, "", new RestCallBack() {
                        @Override
                        public void onResponse(JSONObject res) {
                            if (prd.product_id == 32) {
                                LocalDataManager.addUserGold(-1000, MainActivityEventSetterProfile.mainActivity);
                            } else if (prd.product_id == 33) {
                                LocalDataManager.addUserBosuk(-500, MainActivityEventSetterProfile.mainActivity);
                            }
                            MainActivityEventSetterProfile.setMainHeaderValues();
                        }

                        @Override
                        public void onFail(String res) {

                        }
                    }, MainActivityEventSetterProfile.mainActivity);
                    SoundManager.count_at_one_frame = 0;
                    SoundManager.sound(130, 3);
                }

                @Override
                public void onFail(String error) {
                    gatcha_step = 0;
                    Log.d("kkk", "gatcha_get_prd - " + prd.product_id + " failed - " + error);
                }
            }, MainActivityEventSetterProfile.mainActivity);
        } else if (gd.eat_type == 3) {
            // Equipment result: the item takes the next free bag position. A position of -1 only
            // logs, so neither the cost is charged nor the item added. Otherwise the cost is
            // charged and addItem stores the rolled item.
            UserResClient.buy_prd(prd.product_id, "eqp", "", new RestCallBack() {
                @Override
                public void onResponse(JSONObject response) {
                    gatcha_step = 0;
                    gd.ii.position_in_bag = InvenItemManager.getInvenItemManager().getNextPosition();
                    if (gd.ii.position_in_bag == -1) {
                        Log.d("kkk", "new gatcha getting item setting position error -1");
                    } else {
                        if (prd.product_id == 32) {
                            LocalDataManager.addUserGold(-1000, MainActivityEventSetterProfile.mainActivity);
                        } else if (prd.product_id == 33) {
                            LocalDataManager.addUserBosuk(-500, MainActivityEventSetterProfile.mainActivity);
                        }
                        MainActivityEventSetterProfile.setMainHeaderValues();
                        InvenItemManager.getInvenItemManager().addItem(gd.ii, 0, 0, MainActivityEventSetterProfile.mainActivity, true);
                        SoundManager.count_at_one_frame = 0;
                        SoundManager.sound(130, 3);
                    }
                }

                @Override
                public void onFail(String error) {
                    gatcha_step = 0;
                    Log.d("kkk", "gatcha_get_prd - " + prd.product_id + " failed - " + error);
                }
            }, MainActivityEventSetterProfile.mainActivity);
        }
    }

    static final int[] gatcha_result_popup_attr_lay_rids = new int[]{
            R.id.gatcha_result_popup_attr1_lay, R.id.gatcha_result_popup_attr2_lay,
            R.id.gatcha_result_popup_attr3_lay, R.id.gatcha_result_popup_attr4_lay,
            R.id.gatcha_result_popup_attr5_lay, R.id.gatcha_result_popup_attr6_lay
    };
    static final int[] gatcha_result_popup_attr_type_rids = new int[]{
            R.id.gatcha_result_popup_attr1_type, R.id.gatcha_result_popup_attr2_type,
            R.id.gatcha_result_popup_attr3_type, R.id.gatcha_result_popup_attr4_type,
            R.id.gatcha_result_popup_attr5_type, R.id.gatcha_result_popup_attr6_type
    };
    static final int[] gatcha_result_popup_attr_pow_rids = new int[]{
            R.id.gatcha_result_popup_attr1_pow, R.id.gatcha_result_popup_attr2_pow,
            R.id.gatcha_result_popup_attr3_pow, R.id.gatcha_result_popup_attr4_pow,
            R.id.gatcha_result_popup_attr5_pow, R.id.gatcha_result_popup_attr6_pow
    };

    /**
     * Shows the result panel: for gold or gems, an icon and the amount; for equipment, the rolled
     * item's name, grade, hero, set, image and attributes. It then starts the effect view with the
     * same result.
     */
    static void showGatchaResultPopup(GatchaData gd) {
        View main_result_view = MainActivityEventSetterProfile.findViewById(R.id.main_gatcha_result);
        main_result_view.setVisibility(View.VISIBLE);

        // Consumes taps on the background so only the OK button closes the result.
        main_result_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.gatcha_result_popup_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideGatchaResultPopup();
            }
        });

        View res_lay = main_result_view.findViewById(R.id.res_result_lay);
        View item_lay = main_result_view.findViewById(R.id.item_result_lay);
        if (gd.eat_type == 1) {
            res_lay.setVisibility(View.VISIBLE);
            item_lay.setVisibility(View.GONE);
            ((ImageView) res_lay.findViewById(R.id.res_result_img)).setImageResource(R.drawable.ui_coin2);
            ((TextView) res_lay.findViewById(R.id.res_result_text)).setText("" + gd.amount);
        } else if (gd.eat_type == 4) {
            res_lay.setVisibility(View.VISIBLE);
            item_lay.setVisibility(View.GONE);
            ((ImageView) res_lay.findViewById(R.id.res_result_img)).setImageResource(R.drawable.ui_bosuk);
            ((TextView) res_lay.findViewById(R.id.res_result_text)).setText("" + gd.amount);
        } else {
            res_lay.setVisibility(View.GONE);
            item_lay.setVisibility(View.VISIBLE);

            InvenItem ii = gd.ii;
            Map<Integer, Object> data = ItemMetaDataManager.getItemMetaData(ii.item_no, ii, ii.grade);

            ImageView img = (ImageView) MainActivityEventSetterProfile.findViewById(R.id.gatcha_result_popup_img);
            TextView name = (TextView) MainActivityEventSetterProfile.findViewById(R.id.gatcha_result_popup_item_name);

            name.setText(MainActivityEventSetterProfile.mainActivity.getResources().getString((Integer) data.get(3)));
            TextView tv_grade = (TextView) MainActivityEventSetterProfile.findViewById(R.id.gatcha_result_popup_grade);
            tv_grade.setText(ItemMetaDataManager.grade_rids[ii.grade]);
            tv_grade.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(ItemMetaDataManager.item_grade_color_rids[ii.grade]));
            ((View) img.getParent()).setBackgroundResource(ItemMetaDataManager.item_grade_back_drawables[ii.grade]);

            View only_hero_lay = MainActivityEventSetterProfile.findViewById(R.id.gatcha_result_popup_only_hero_lay);
            View set_id_lay = MainActivityEventSetterProfile.findViewById(R.id.gatcha_result_popup_set_id_lay);

            if (ii.target_hero != 0) {
                only_hero_lay.setVisibility(View.VISIBLE);
                ((TextView) only_hero_lay.findViewById(R.id.only_hero_val)).setText(MetaInfoManager.getStringRid(1, ii.target_hero));
                ((TextView) only_hero_lay.findViewById(R.id.only_attr_desc)).setText(ItemMetaDataManager.getOnlyAttrDescRid(ii.target_hero_opt));
            } else {
                only_hero_lay.setVisibility(View.GONE);
            }

            if (ii.set_id != 0) {
                set_id_lay.setVisibility(View.VISIBLE);
                ((TextView) set_id_lay.findViewById(R.id.set_name_val)).setText(ItemSetMetaDataManager.getSetNameRid(ii.set_id));
                ((TextView) set_id_lay.findViewById(R.id.set_cnt_val)).setText("(-/" + ItemSetMetaDataManager.getSetNeedCnt(ii.set_id) + ")");
                ((TextView) set_id_lay.findViewById(R.id.set_eff_val)).setText(ItemSetMetaDataManager.getSetAttrDescRid(ii.set_id));
            } else {
                set_id_lay.setVisibility(View.GONE);
            }

            BitmapLoader.loadBitmapPart(R.drawable.etc2, (int) data.get(1), 128, 16, MainActivityEventSetterProfile.mainActivity, img);

            // Unlike the store pane, rows come from the rolled item: a zero attribute hides the
            // row, and any other value shows its name with getRealPow's value for that slot.
            for (int i = 0; i < gatcha_result_popup_attr_lay_rids.length; i++) {
                int val = ii.attrs[i];

                if (val == 0) {
                    MainActivityEventSetterProfile.findViewById(gatcha_result_popup_attr_lay_rids[i]).setVisibility(View.GONE);
                } else {
                    MainActivityEventSetterProfile.findViewById(gatcha_result_popup_attr_lay_rids[i]).setVisibility(View.VISIBLE);
                    TextView tv1 = (TextView) MainActivityEventSetterProfile.findViewById(gatcha_result_popup_attr_type_rids[i]);
                    TextView tv2 = (TextView) MainActivityEventSetterProfile.findViewById(gatcha_result_popup_attr_pow_rids[i]);
                    tv1.setText(MainActivityEventSetterProfile.mainActivity.getResources().getString(ItemMetaDataManager.getAttrNameRid(val)));
                    tv2.setText("" + ii.getRealPow(i));
                }
            }

        }

        GatchaEffectView ev = (GatchaEffectView) MainActivityEventSetterProfile.findViewById(R.id.gatcha_effect_view);
        ev.init(gd);

    }

    static void hideGatchaResultPopup() {
        View main_result_view = MainActivityEventSetterProfile.findViewById(R.id.main_gatcha_result);
        main_result_view.setVisibility(View.GONE);
    }

    /**
     * Opens the odds popup for a product: its name, the highest cleared difficulty, and the
     * possible outcomes for that difficulty, listed by CheckPerAdapter.
     */
    static void showCheckPerPopup(Product prd) {
        final View popup = MainActivityEventSetterProfile.findViewById(R.id.main_check_per_popup);
        popup.setVisibility(View.VISIBLE);
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideCheckPerPopup();
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.check_per_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.check_per_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideCheckPerPopup();
            }
        });

        TextView tv1 = (TextView) MainActivityEventSetterProfile.findViewById(R.id.gatcha_cond_1);
        tv1.setText(prd.product_name);

        String s = MainActivityEventSetterProfile.mainActivity.getResources().getString(R.string.ui_main_profile_cleared_difficulty);
        int dif = LocalDataManager.getMaxClearDifficulty(MainActivityEventSetterProfile.mainActivity);
        // The cleared difficulty indexes StageActivity's string array, so it has to be a valid
        // index there.
        String str2 = s + ": " + MainActivityEventSetterProfile.mainActivity.getResources().getString(StageActivity.difficulty_str_rids2[dif]);

        TextView tv2 = (TextView) MainActivityEventSetterProfile.findViewById(R.id.gatcha_cond_2);
        tv2.setText(str2);

        ListView lv = (ListView) MainActivityEventSetterProfile.findViewById(R.id.check_per_popup_body_list);

        // Replaced before the new adapter is created, because the adapter reads this shared list.
        per_data = GatchaDataManager.getPossibleItems(prd.product_id, dif);

        lv.setAdapter(new CheckPerAdapter(MainActivityEventSetterProfile.mainActivity));
    }

    static void hideCheckPerPopup() {
        View popup = MainActivityEventSetterProfile.findViewById(R.id.main_check_per_popup);
        popup.setVisibility(View.GONE);
    }

    /**
     * Fills and shows the equipment preview used by package items: name, grade, level, hero and
     * set sections, image and possible attribute ranges. It has no action footer; tapping the
     * background or the close button hides it.
     */
    static void showEqpPopup(InvenItem ii) {
        ImageView img = (ImageView) MainActivityEventSetterProfile.mainActivity.findViewById(R.id.eqp_popup_img);

        Map<Integer, Object> data = ItemMetaDataManager.getItemMetaData(ii.item_no, null, 0);
        ItemMetaDataManager.setRandomAttr(data, ii);
        TextView name = (TextView) MainActivityEventSetterProfile.mainActivity.findViewById(R.id.eqp_popup_item_name);
        name.setText(MainActivityEventSetterProfile.mainActivity.getResources().getString((Integer) data.get(3)));
        TextView tv_grade = (TextView) MainActivityEventSetterProfile.mainActivity.findViewById(R.id.eqp_popup_grade);
        TextView tv_level = (TextView) MainActivityEventSetterProfile.mainActivity.findViewById(R.id.eqp_popup_level);
        tv_grade.setText(ItemMetaDataManager.grade_rids[ii.grade]);
        tv_grade.setTextColor(MainActivityEventSetterProfile.mainActivity.getResources().getColor(ItemMetaDataManager.item_grade_color_rids[ii.grade]));
        ((View) img.getParent()).setBackgroundResource(ItemMetaDataManager.item_grade_back_drawables[ii.grade]);

        if (ii.level > 1) {
            tv_level.setVisibility(View.VISIBLE);
            tv_level.setText("+" + (ii.level - 1));
        } else {
            tv_level.setVisibility(View.GONE);
        }

        View only_hero_lay = MainActivityEventSetterProfile.mainActivity.findViewById(R.id.eqp_popup_only_hero_lay);
        View set_id_lay = MainActivityEventSetterProfile.mainActivity.findViewById(R.id.eqp_popup_set_id_lay);

        if (ii.target_hero != 0) {
            only_hero_lay.setVisibility(View.VISIBLE);
            ((TextView) only_hero_lay.findViewById(R.id.only_hero_val)).setText(MetaInfoManager.getStringRid(1, ii.target_hero));
            ((TextView) only_hero_lay.findViewById(R.id.only_attr_desc)).setText(ItemMetaDataManager.getOnlyAttrDescRid(ii.target_hero_opt));

            // The hero-only text is dimmed to 0.7 when the item's hero is not the selected hero or
            // no hero is selected (-1).
            if (ii.target_hero != GlobalValues.selected_hero || GlobalValues.selected_hero == -1) {
                only_hero_lay.findViewById(R.id.only_hero_val).setAlpha(0.7f);
                only_hero_lay.findViewById(R.id.only_attr_desc).setAlpha(0.7f);
            } else {
                only_hero_lay.findViewById(R.id.only_hero_val).setAlpha(1.0f);
                only_hero_lay.findViewById(R.id.only_attr_desc).setAlpha(1.0f);
            }
        } else {
            only_hero_lay.setVisibility(View.GONE);
        }

        if (ii.set_id != 0) {
            set_id_lay.setVisibility(View.VISIBLE);
            ((TextView) set_id_lay.findViewById(R.id.set_name_val)).setText(ItemSetMetaDataManager.getSetNameRid(ii.set_id));
            ((TextView) set_id_lay.findViewById(R.id.set_cnt_val)).setText("(-/" + ItemSetMetaDataManager.getSetNeedCnt(ii.set_id) + ")");
            ((TextView) set_id_lay.findViewById(R.id.set_eff_val)).setText(ItemSetMetaDataManager.getSetAttrDescRid(ii.set_id));

            String deck_num_str = "-";
            if (deck_num_str.equals("-") || Integer.parseInt(deck_num_str) < ItemSetMetaDataManager.getSetNeedCnt(ii.set_id)) {
                set_id_lay.findViewById(R.id.set_name_val).setAlpha(0.7f);
                set_id_lay.findViewById(R.id.set_eff_val).setAlpha(0.7f);
            } else {
                set_id_lay.findViewById(R.id.set_name_val).setAlpha(1.0f);
                set_id_lay.findViewById(R.id.set_eff_val).setAlpha(1.0f);
            }
        } else {
            set_id_lay.setVisibility(View.GONE);
        }

        BitmapLoader.loadBitmapPart(R.drawable.etc2, (int) data.get(1), 128, 16, MainActivityEventSetterProfile.mainActivity, img);

        for (int i = 0; i < UIManager.eqp_popup_attr_lay_rids.length; i++) {
            Object attk_type_obj = data.get(10 + i * 2);
            if (attk_type_obj == null) {
                MainActivityEventSetterProfile.findViewById(UIManager.eqp_popup_attr_lay_rids[i]).setVisibility(View.GONE);
            } else {
                int attk_type = (int) attk_type_obj;
                MainActivityEventSetterProfile.findViewById(UIManager.eqp_popup_attr_lay_rids[i]).setVisibility(View.VISIBLE);
                TextView tv1 = (TextView) MainActivityEventSetterProfile.findViewById(UIManager.eqp_popup_attr_type_rids[i]);
                TextView tv2 = (TextView) MainActivityEventSetterProfile.findViewById(UIManager.eqp_popup_attr_pow_rids[i]);

                if (attk_type == 24 || attk_type == 25
                        || attk_type == 26 || attk_type == 27
                ) {
                    tv1.setText(ItemMetaDataManager.getAttrNameRid(attk_type));
                    tv2.setText("");
                } else {
                    tv1.setText(ItemMetaDataManager.getAttrNameRid(attk_type));
                    tv2.setText(ItemMetaDataManager.getPossiblePowText(attk_type, ii, false));
                }
            }

        }

        // The body is fixed at 222 dp and the footer hidden, so the preview shows information
        // only.
        ViewGroup.LayoutParams lp = MainActivityEventSetterProfile.mainActivity.findViewById(R.id.eqp_popup_body).getLayoutParams();
        lp.height = (int) (222 * MainActivityEventSetterProfile.mainActivity.getResources().getDisplayMetrics().density);
        MainActivityEventSetterProfile.mainActivity.findViewById(R.id.eqp_popup_body).setLayoutParams(lp);

        MainActivityEventSetterProfile.mainActivity.findViewById(R.id.eqp_popup_footer).setVisibility(View.GONE);
        MainActivityEventSetterProfile.mainActivity.findViewById(R.id.eqp_popup).setVisibility(View.VISIBLE);

        MainActivityEventSetterProfile.mainActivity.findViewById(R.id.eqp_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideEqpPopup();
            }
        });

        MainActivityEventSetterProfile.mainActivity.findViewById(R.id.eqp_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        MainActivityEventSetterProfile.mainActivity.findViewById(R.id.eqp_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideEqpPopup();
            }
        });
    }

    static void hideEqpPopup() {
        View popup = MainActivityEventSetterProfile.mainActivity.findViewById(R.id.eqp_popup);
        popup.setVisibility(View.GONE);
    }

    /**
     * Odds list: two outcomes per row from per_data, each with an icon or item cell, a label and a
     * chance in percent.
     */
    static class CheckPerAdapter extends BaseAdapter {

        Context context;

        public CheckPerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Rounds up: 5 outcomes give 3 rows.
            return (per_data.size() + 1) / 2;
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = view;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (v == null) {
                v = inflater.inflate(R.layout.main_check_per_popup_list_row, viewGroup, false);
            }

            int[] ids = new int[]{
                    R.id.gatcha_per_item1, R.id.gatcha_per_item2
            };

            for (int j = 0; j < 2; j++) {
                View v2 = v.findViewById(ids[j]);
                int pos = 2 * i + j;
                if (pos < per_data.size()) {
                    v2.setVisibility(View.VISIBLE);
                    View item = v2.findViewById(R.id.item_ssitem);
                    TextView tv1 = (TextView) v2.findViewById(R.id.item_per_item_desc);
                    TextView tv2 = (TextView) v2.findViewById(R.id.item_per_val);

                    GatchaData gd = per_data.get(pos);

                    if (gd.eat_type == 1) {
                        MainActivityEventSetterBag.updateItemItemLay(item, null, false);
                        ((ImageView) item.findViewById(R.id.item_img)).setImageResource(R.drawable.ui_coin2);
                        tv1.setText(gd.amount + " " + MainActivityEventSetterProfile.mainActivity.getResources().getString(R.string.ui_main_gold));
                    } else if (gd.eat_type == 4) {
                        MainActivityEventSetterBag.updateItemItemLay(item, null, false);
                        ((ImageView) item.findViewById(R.id.item_img)).setImageResource(R.drawable.ui_bosuk);
                        tv1.setText(gd.amount + " " + MainActivityEventSetterProfile.mainActivity.getResources().getString(R.string.ui_main_gem));
                    } else if (gd.eat_type == 3) {
                        MainActivityEventSetterBag.updateItemItemLay(item, gd.ii, false);
                        InvenItem ii = gd.ii;
                        Map<Integer, Object> data = ItemMetaDataManager.getItemMetaData(ii.item_no, ii, ii.grade);
                        tv1.setText(context.getResources().getString((Integer) data.get(3)));
                    }

                    // The chance is truncated to two decimals: 3 out of 7 gives 4285.71, which
                    // becomes 4285 and shows as 42.85.
                    tv2.setText(((int) ((gd.possible / (float) GatchaData.all_possible) * 10000)) / 100.0f + "");
                } else {
                    // INVISIBLE keeps the empty cell's space, so a lone last item keeps the same
                    // width as the others.
                    v2.setVisibility(View.INVISIBLE);
                }

            }

            return v;
        }
    }

    /**
     * Shows the go-gatcha badge on the main screen when the free gatcha cooldown is over, and
     * hides it otherwise. doGatcha2 calls it after a free roll.
     */
    public static void setGoGatchaNoti() {
        View noti = MainActivityEventSetterProfile.findViewById(R.id.main_right_go_gatcha_noti);

        long last_time = 0;
        long remaining = 0;

        last_time = LocalDataManager.getFreeGatchaTime(MainActivityEventSetterProfile.mainActivity);
        remaining = last_time + FREE_GATCHA_TIME_PERIOD - System.currentTimeMillis();

        if (remaining <= 0) {
            noti.setVisibility(View.VISIBLE);
        } else {
            noti.setVisibility(View.GONE);
        }
    }
}
