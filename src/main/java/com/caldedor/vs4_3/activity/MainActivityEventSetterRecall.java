/*
 * Drives the recall boss menu on the main screen: a launcher button opens a popup with a three-row
 * list of 24 bosses, a detail pane for the boss last tapped, and a fill popup that sells recall
 * charges for that boss. Static fields carry state between these pieces: pointed_recall_boss is
 * the tapped cell, selected_recall_boss is the choice mirrored to LocalDataManager, and two
 * numbered slots hold per-match picks read by game objects. Each boss has a stored status where 0
 * and 1 block selection, 2 and above allow it, and 9999 marks an unlimited fill. After a change
 * the list adapter is notified and updateSelectedRecallBoss redraws the pane, so both views read
 * the same fields.
 */
package com.caldedor.vs4_3.activity;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.RecallManager;
import com.caldedor.vs4_3.game.BitmapLoader;
import com.caldedor.vs4_3.game.PVEGameManager;
import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.sound.SoundManager;

import org.json.JSONObject;

public class MainActivityEventSetterRecall {
    /**
     * selected_recall_boss is the menu choice, kept in step with LocalDataManager, and -1 means
     * none. selected_recall_boss1 and selected_recall_boss2 are the slots that the GObject
     * accessors and mySelectedBoss below read and write.
     */
    public static int selected_recall_boss = -1, selected_recall_boss1 = -1, selected_recall_boss2 = -1;
    /**
     * pointed_recall_boss is the index of the list cell last tapped, and it drives the detail pane
     * and the fill popup. The shown code sets it only from a cell click, so it stays -1 until
     * then, which keeps the pane hidden.
     */
    public static int pointed_recall_boss = -1, replay_recall_boss = -1;

    /**
     * Wires the launcher button and loads the saved choice once at setup, so selected_recall_boss
     * holds the stored value before the popup is first opened.
     */
    public static void set(final Context context) {

        MainActivityEventSetterProfile.findViewById(R.id.main_left_go_recall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                showRecallPopup(context);

                // Re-reads the stored choice on every open, so the list's selection marks follow
                // what LocalDataManager holds.
                selected_recall_boss = LocalDataManager.getSelectedRecallBossWithCheck(context);
            }
        });

        selected_recall_boss = LocalDataManager.getSelectedRecallBossWithCheck(context);
    }


    /**
     * Shows the popup and installs every listener and a fresh adapter on each call.
     * setOnClickListener replaces any earlier listener, so repeated opens do not stack handlers.
     */
    static void showRecallPopup(final Context context) {

        // The dim overlay covers the popup only when checkCanUseRecall returns false.
        if(checkCanUseRecall(context)) {
            MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup_dim).setVisibility(View.GONE);
        } else {
            MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup_dim).setVisibility(View.VISIBLE);
        }

        View popup = MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup);
        popup.setVisibility(View.VISIBLE);
        // Tapping the outer backdrop closes the popup.
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideRecallPopup();
            }
        });

        // This empty listener consumes taps inside the panel so they do not reach the backdrop
        // listener and close the popup.
        MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //무효화
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideRecallPopup();
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pressing select on the boss that is already chosen acts as a toggle, and the
                // choice is cleared to -1 both in memory and in storage. For example, selected 7
                // and pointed 7 clears the choice, while selected 7 and pointed 9 goes to the else
                // branch.
                if(selected_recall_boss == pointed_recall_boss) {
                    SoundManager.soundBt();
                    selected_recall_boss = -1;
                    LocalDataManager.setSelectedRecallBoss(-1, MainActivityEventSetterProfile.mainActivity);
                    updateSelectedRecallBoss();
                    ((BaseAdapter)((ListView)MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup_list)).getAdapter()).notifyDataSetChanged();

                } else {

                    int stats = getStatusOfBossRecall(pointed_recall_boss, MainActivityEventSetterProfile.mainActivity);
                    // Status 0 and status 1 cannot be selected. Status 0 gets the collect hint and
                    // status 1 gets the fill hint, and the previous choice is kept.
                    if (stats < 2) {
                        SoundManager.soundBtError();
                        if (stats == 0)
                            Toast.makeText(MainActivityEventSetterProfile.mainActivity, MainActivityEventSetterProfile.mainActivity.getString(R.string.recall_need_collect), Toast.LENGTH_SHORT).show();
                        if (stats == 1)
                            Toast.makeText(MainActivityEventSetterProfile.mainActivity, MainActivityEventSetterProfile.mainActivity.getString(R.string.recall_need_fill), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    SoundManager.soundBt();
                    selected_recall_boss = pointed_recall_boss;

                    // Stores the new choice first, then redraws the pane and the list so the check
                    // mark and the selected label move to the new cell.
                    LocalDataManager.setSelectedRecallBoss(pointed_recall_boss, MainActivityEventSetterProfile.mainActivity);
                    updateSelectedRecallBoss();
                    ((BaseAdapter) ((ListView) MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup_list)).getAdapter()).notifyDataSetChanged();
                }
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup_fill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int stats = getStatusOfBossRecall(pointed_recall_boss, MainActivityEventSetterProfile.mainActivity);
                // Fill is refused for a locked boss (0) and for one already at the unlimited value
                // 9999. Only the locked case shows a toast; the unlimited case just plays the
                // error sound.
                if(stats == 0 || stats == 9999) {
                    SoundManager.soundBtError();
                    if(stats == 0)
                        Toast.makeText(MainActivityEventSetterProfile.mainActivity, MainActivityEventSetterProfile.mainActivity.getString(R.string.recall_need_collect), Toast.LENGTH_SHORT).show();
                    return;
                }

                SoundManager.soundBt();
                showRecallFillPopup();
            }
        });
        ((ListView)MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup_list)).setAdapter(new RecallBossAdapter());

        // Draws the detail pane for the current pointed_recall_boss, which is -1 on the first
        // open, so the pane starts hidden.
        updateSelectedRecallBoss();
    }

    static void hideRecallPopup() {
        MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup).setVisibility(View.GONE);
        MainActivityEventSetterProfile.setMainHeaderValues();
    }

    /**
     * Redraws the detail pane from pointed_recall_boss and its status. With nothing pointed, every
     * part is hidden and the method returns. Otherwise it shows everything, then sets the boss
     * image, the fee, a status line, the fill button and the select button's colour and label for
     * that status.
     */
    static void updateSelectedRecallBoss() {

        ImageView selected_recall_boss_img = (ImageView) MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup_cond_selected);
        TextView con_val = (TextView) MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup_cond_val);
        View cond_img = (View) MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup_cond_img);
        View cond_tag = (View) MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup_tag_need);
        TextView con_status = (TextView) MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup_cond_status);
        View con_sel_check = (View) MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup_cond_check);
        View fill_bt = (View) MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup_fill);
        View select_bt = (View) MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup_select);

        if (pointed_recall_boss == -1) {
            selected_recall_boss_img.setVisibility(View.GONE);
            con_val.setVisibility(View.GONE);
            con_status.setVisibility(View.GONE);
            con_sel_check.setVisibility(View.GONE);
            fill_bt.setVisibility(View.GONE);
            select_bt.setVisibility(View.GONE);
            cond_img.setVisibility(View.GONE);
            cond_tag.setVisibility(View.GONE);
            return;
        }

        selected_recall_boss_img.setVisibility(View.VISIBLE);
        con_val.setVisibility(View.VISIBLE);
        con_status.setVisibility(View.VISIBLE);
        con_sel_check.setVisibility(View.VISIBLE);
        fill_bt.setVisibility(View.VISIBLE);
        select_bt.setVisibility(View.VISIBLE);
        cond_img.setVisibility(View.VISIBLE);
        cond_tag.setVisibility(View.VISIBLE);

        BitmapLoader.loadBitmapPart(R.drawable.etc2, RecallManager.RECALL_BOSS_IMG_IDX[pointed_recall_boss], 128, 16, MainActivityEventSetterProfile.mainActivity,
                selected_recall_boss_img);

        // Shows the base charge fee, the same value the fill popup multiplies by the package size.
        con_val.setText("" + RecallManager.RECALL_BOSS_CHARGE_FEE[pointed_recall_boss]);

        boolean need_recall = false;
        int stats = getStatusOfBossRecall(pointed_recall_boss, MainActivityEventSetterProfile.mainActivity);
        // The check mark starts hidden and is turned back on at the end only when the pointed boss
        // is the selected one.
        con_sel_check.setVisibility(View.GONE);
        // A locked boss gets no fill button and a gray select button, which matches the select
        // handler rejecting status 0.
        if (stats == 0) {
            con_status.setText(R.string.recall_status1);

            fill_bt.setVisibility(View.GONE);

            select_bt.setBackgroundResource(R.drawable.rect_gray);
        } else if (stats == 1) {
            // A joined boss can be filled but not selected yet, so fill is shown while select
            // stays gray.
            con_status.setText(R.string.recall_status2);

            fill_bt.setVisibility(View.VISIBLE);
            select_bt.setBackgroundResource(R.drawable.rect_gray);
        } else {
            need_recall = true;
            // 9999 means unlimited, so there is no fill button, since the fill handler refuses
            // this status.
            if (stats >= 9999) {
                con_status.setText(R.string.recall_status4);

                fill_bt.setVisibility(View.GONE);

                select_bt.setBackgroundResource(R.drawable.rect_purple3);
            } else {
                // Other counts show stats minus 1 in brackets. For example, status 6 reads (5),
                // which is what a x5 fill on a status-1 boss produces.
                con_status.setText(MainActivityEventSetterProfile.mainActivity.getString(R.string.recall_status3)+"("+(stats-1)+")");

                fill_bt.setVisibility(View.VISIBLE);
                select_bt.setBackgroundResource(R.drawable.rect_purple3);
            }
        }
        TextView select_bt2 = (TextView)select_bt;
        select_bt2.setText(R.string.bt_select);
        // The button reads unselect only for the chosen boss whose status is 2 or more. A chosen
        // boss at status 0 or 1 still gets the check mark but keeps the select label.
        if (pointed_recall_boss == selected_recall_boss) {
            con_sel_check.setVisibility(View.VISIBLE);
            if(need_recall) {
                select_bt2.setText(R.string.bt_unselect);
            }
        }
    }

    /**
     * Boss indexes are stored in groups of six: idx / 6 picks the group and idx % 6 picks the
     * slot, so idx 14 reads group 2, slot 2. The stored value is returned unchanged.
     */
    static int getStatusOfBossRecall(int idx, Context context) {
        //0 : locked, 1 : join, 2..n : recall
        return LocalDataManager.getRecallBoss(idx / 6, idx % 6, context);
    }

    /**
     * Builds the fill popup for the pointed boss and needs a valid pointed_recall_boss. The fill
     * button that opens it is hidden while the pointer is -1.
     */
    static void showRecallFillPopup() {

        MainActivityEventSetterProfile.findViewById(R.id.main_recall_fill_popup).setVisibility(View.VISIBLE);
        MainActivityEventSetterProfile.findViewById(R.id.main_recall_fill_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideRecallFillPopup();
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_recall_fill_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //무효화
            }
        });

        MainActivityEventSetterProfile.findViewById(R.id.main_recall_fill_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideRecallFillPopup();
            }
        });

        int[] price_pkg_view_id = new int[] {R.id.main_recall_fill_popup_res1, R.id.main_recall_fill_popup_res2, R.id.main_recall_fill_popup_res3
                , R.id.main_recall_fill_popup_res4};

        // There are four package cells: x1, x5, x10 and unlimited. Index i picks both the label
        // here and the status increase applied after purchase, so the id array order must match
        // those branches.
        for(int i=0; i< price_pkg_view_id.length; i++) {
            View view_item = (View) MainActivityEventSetterProfile.findViewById(price_pkg_view_id[i]);
            ImageView prd_img = (ImageView)view_item.findViewById(R.id.prd_img);
            BitmapLoader.loadBitmapPart(R.drawable.etc2, RecallManager.RECALL_BOSS_IMG_IDX[pointed_recall_boss], 128, 16, MainActivityEventSetterProfile.mainActivity, prd_img);
            TextView prd_name = (TextView)view_item.findViewById(R.id.prd_name);
            TextView prd_sale_off = (TextView)view_item.findViewById(R.id.prd_sale_off);
            ImageView prd_price_img = (ImageView)view_item.findViewById(R.id.prd_price_img);
            TextView prd_price_text = (TextView)view_item.findViewById(R.id.prd_price_text);

            // The price is the base fee times the package multiplier. With a fee of 30 and a
            // multiplier of 5, the cell shows 150.
            int price_gem = RecallManager.RECALL_BOSS_CHARGE_FEE[pointed_recall_boss] * RecallManager.RECALL_BOSS_CHARGE_FEE_PKG[i];
            prd_price_text.setText("" + price_gem);

            String kind_str = "";
            if(i == 0) {
                prd_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                prd_sale_off.setVisibility(View.GONE);
                kind_str = "x1";
            } else if(i == 1) {
                prd_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                prd_sale_off.setVisibility(View.GONE);
                kind_str = "x5";
            } else if(i == 2) {
                prd_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                prd_sale_off.setVisibility(View.GONE);
                kind_str = "x10";
            } else if(i == 3) {
                prd_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                kind_str = MainActivityEventSetterProfile.mainActivity.getString(R.string.recall_charge_unlimited);
                prd_sale_off.setVisibility(View.GONE);
            }
            prd_name.setText(kind_str);

            // kind_str is reassigned in the branches above, so it is not effectively final. These
            // copies let the anonymous listener capture the label and the package index.
            String kind_str_copy = kind_str;
            int pkg_idx = i;
            view_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In DEV_MODE every package costs 1 instead of price_gem. The amount is then
                    // checked with tryBuyByBosuk, and a false result shows the not-enough-gems
                    // toast instead of the confirm popup.
                    int price_in_gem = GlobalValues.DEV_MODE ? 1 : price_gem;
                    //sell by gem
                    if(LocalDataManager.tryBuyByBosuk(price_in_gem, MainActivityEventSetterProfile.mainActivity)) {
                        SoundManager.soundBt();

                        String desc_str = MainActivityEventSetterProfile.mainActivity.getString(R.string.recall_fill_desc) + "\n" + kind_str_copy;
                        // addUserBosuk with the negative price is called only in onResponse below,
                        // after the confirm popup succeeds and the server save returns. A
                        // cancelled confirm or a failed save reaches no deduction.
                        MainActivityEventSetterProfile.showSurePopup(MainActivityEventSetterProfile.mainActivity, R.string.ui_sure_buy
                            , 1, price_in_gem, -RecallManager.RECALL_BOSS_IMG_IDX[pointed_recall_boss], RecallManager.RECALL_BOSS_NAME_RID[pointed_recall_boss]
                                , null, -1, desc_str, null, new SurePopSuccessCallback() {
                                    @Override
                                    public void doOnSuccess() {
                                        // original is read before the local write so that onFail
                                        // can restore it. The new status is written locally before
                                        // the server call, so the redraw in onResponse already
                                        // sees it.
                                        int original = LocalDataManager.getRecallBoss(pointed_recall_boss / 6, pointed_recall_boss % 6, MainActivityEventSetterProfile.mainActivity);
                                        int upgrade = 2;
                                        // Finite packs add to the current count, while unlimited
                                        // overwrites the value with 9999. For example, status 1
                                        // with x10 becomes 11, which the pane shows as (10).
                                        if(pkg_idx == 0) {
                                            upgrade = original + 1;
                                        } else if(pkg_idx == 1) {
                                            upgrade = original + 5;
                                        } else if(pkg_idx == 2) {
                                            upgrade = original + 10;
                                        } else if(pkg_idx == 3) {
                                            upgrade = 9999;
                                        }
                                        //이건 로컬 자료
                                        LocalDataManager.setRecallBoss(pointed_recall_boss / 6, pointed_recall_boss % 6, upgrade, MainActivityEventSetterProfile.mainActivity);

                                        //이건 서버 자료
                                        RecallManager.saveToSvr("" + pointed_recall_boss, new RestCallBack() {
                                            @Override
                                            public void onResponse(JSONObject resp) {
                                                // When the server save succeeds, the code plays the
                                                // success sounds, redraws the list and the pane from
                                                // the new local status, deducts the price and
                                                // refreshes the header.
                                                SoundManager.count_at_one_frame = 0;
                                                SoundManager.sound(130, 3);
                                                SoundManager.count_at_one_frame = 0;
                                                SoundManager.sound(304, 4);
                                                ((BaseAdapter)((ListView)MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup_list)).getAdapter()).notifyDataSetChanged();
                                                updateSelectedRecallBoss();

                                                LocalDataManager.addUserBosuk(-price_in_gem, MainActivityEventSetterProfile.mainActivity);
                                                MainActivityEventSetterProfile.setMainHeaderValues();
                                            }

                                            @Override
                                            public void onFail(String err) {
                                                // When the server save fails, the error text is
                                                // shown and the local status is written back to
                                                // original, with no deduction.
                                                SoundManager.soundBtError();
                                                Toast.makeText(MainActivityEventSetterProfile.mainActivity, err, Toast.LENGTH_SHORT).show();
                                                //roll back local data
                                                LocalDataManager.setRecallBoss(pointed_recall_boss / 6, pointed_recall_boss % 6, original, MainActivityEventSetterProfile.mainActivity);
                                            }
                                        }, MainActivityEventSetterProfile.mainActivity);
                                    }
                                });
                    } else {
                        Toast.makeText(MainActivityEventSetterProfile.mainActivity, MainActivityEventSetterProfile.mainActivity.getString(R.string.ui_guide_not_enough_gems), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    static void hideRecallFillPopup() {
        MainActivityEventSetterProfile.findViewById(R.id.main_recall_fill_popup).setVisibility(View.GONE);
    }

    static boolean checkCanUseRecall(Context context) {
        return true;
    }


    /**
     * Maps a game object index to its recall boss. 99999 always yields slot 2, and game type 1
     * yields slot 1 for any other index. Game type 3 gives index 1 slot 1 and index 2 slot 2.
     * Every other case returns -1.
     */
    public static int getSelectedBossForGObject(int idx) {
        if(idx == 99999)
            return selected_recall_boss2;

        if(GlobalValues.selected_game_type == 1) return selected_recall_boss1;

        if(GlobalValues.selected_game_type == 3) {
            if(idx == 1) {
                return selected_recall_boss1;
            } else if(idx == 2) {
                return selected_recall_boss2;
            }
        }
        return -1;
    }

    /**
     * Writes the slot that getSelectedBossForGObject would read for the same index and game type.
     * Cases that the getter maps to -1 change nothing.
     */
    public static void setSelectedBossForGObject(int idx, int val) {
        if(idx == 99999) {
            selected_recall_boss2 = val;
        } else {

            if (GlobalValues.selected_game_type == 1) {
                selected_recall_boss1 = val;
            } else if (GlobalValues.selected_game_type == 3) {
                if (idx == 1) {
                    selected_recall_boss1 = val;
                } else if (idx == 2) {
                    selected_recall_boss2 = val;
                }
            }
        }
    }

    /**
     * In game type 3 the player's own boss depends on their team position: position 0 uses slot 1
     * and any other position uses slot 2. Other game types use slot 1.
     */
    public static int mySelectedBoss() {

        if(GlobalValues.selected_game_type == 3) {
            if(PVEGameManager.user_idx_in_team == 0)
                return selected_recall_boss1;
            else
                return selected_recall_boss2;
        }
        return selected_recall_boss1;
    }

    /**
     * Lays out the 24 bosses as rows of eight cells, so row p covers indexes p*8 to p*8+7, and
     * each cell reads its status through getStatusOfBossRecall.
     */
    static class RecallBossAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // ceil(24 / 8) gives 3 rows.
            int count = (int) Math.ceil(24.0/8.0);
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) MainActivityEventSetterProfile.mainActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row is reused as it is, so each visible cell below resets its filter,
            // background, marks and listener rather than keep earlier values.
            if (view == null) {
                view = inflater.inflate(R.layout.main_mark_popup_list_row, parent, false);
            }

            int[] relate_id_list = new int[] {R.id.main_mark_popup_list_item1, R.id.main_mark_popup_list_item2, R.id.main_mark_popup_list_item3, R.id.main_mark_popup_list_item4
                    , R.id.main_mark_popup_list_item5, R.id.main_mark_popup_list_item6, R.id.main_mark_popup_list_item7, R.id.main_mark_popup_list_item8};

            int[] img_view_id = new int[] {R.id.item_img1, R.id.item_img2, R.id.item_img3, R.id.item_img4
                    , R.id.item_img5, R.id.item_img6, R.id.item_img7, R.id.item_img8};
            int[] sel_mark_id = new int[] {R.id.item_selected1, R.id.item_selected2, R.id.item_selected3, R.id.item_selected4
                    , R.id.item_selected5, R.id.item_selected6, R.id.item_selected7, R.id.item_selected8};

            int[] stat_text_id = new int[] {R.id.item_desc1, R.id.item_desc2, R.id.item_desc3, R.id.item_desc4
                    , R.id.item_desc5, R.id.item_desc6, R.id.item_desc7, R.id.item_desc8};
            int[] back_view = new int[] {R.id.item_back1, R.id.item_back2, R.id.item_back3, R.id.item_back4
                    , R.id.item_back5, R.id.item_back6, R.id.item_back7, R.id.item_back8};

            int start_num = position * 8;
            for(int i=0; i< relate_id_list.length; i++) {
                View viewItem = (View) view.findViewById(relate_id_list[i]);

                // Cells past index 23 are hidden, which keeps RECALL_BOSS_IMG_IDX lookups within
                // the 24 bosses.
                if(start_num < 24) {
                    viewItem.setVisibility(View.VISIBLE);

                    ImageView img_view = (ImageView) viewItem.findViewById(img_view_id[i]);

                    View sel_mark = viewItem.findViewById(sel_mark_id[i]);
                    TextView stat_text = (TextView) viewItem.findViewById(stat_text_id[i]);
                    View backV = viewItem.findViewById(back_view[i]);
                    ColorMatrix matrix;

                    BitmapLoader.loadBitmapPart(R.drawable.etc2, RecallManager.RECALL_BOSS_IMG_IDX[start_num], 128, 16, MainActivityEventSetterProfile.mainActivity,
                            img_view);

                    int stats = getStatusOfBossRecall(start_num, MainActivityEventSetterProfile.mainActivity);

                    // A locked boss is drawn in grayscale when the previous group has been cleared
                    // far enough, and otherwise as a black silhouette.
                    if(stats == 0) {

                        boolean can_use_recall = false;
                        // The first six bosses have no earlier group and are always reachable.
                        if (start_num >= 6) {
                            int before_chapter = start_num / 6 - 1;
                            int before_cleard = LocalDataManager.getMaxClearStageOfChapter(before_chapter, start_num % 6, MainActivityEventSetterProfile.mainActivity);
                            // Clearing up to stage 9 of the same slot in the previous group
                            // unlocks a boss, and for group 0 stage 4 is enough. For example, idx
                            // 8 with 5 cleared in group 0 is reachable, while idx 14 with 5
                            // cleared in group 1 stays black.
                            if (before_cleard < 9 && (before_chapter != 0 || before_cleard < 4)) {
                                can_use_recall = false;
                            } else {
                                can_use_recall = true;
                            }
                        } else {
                            can_use_recall = true;
                        }

                        Log.d("kkk", position + ", " + can_use_recall);

                        if(can_use_recall) {
                            // Saturation 0 removes all colour. The other states set saturation 1,
                            // which keeps the original colours and replaces any filter left on a
                            // recycled cell.
                            matrix = new ColorMatrix();
                            matrix.setSaturation(0);
                            img_view.setColorFilter(new ColorMatrixColorFilter(matrix));
                            img_view.setAlpha(1.0f);
                        } else {

                            img_view.setColorFilter(MainActivityEventSetterProfile.mainActivity.getResources().getColor(R.color.black));
                            img_view.setAlpha(1.0f);
                        }
                        backV.setBackgroundResource(R.drawable.rounded_rect_light_border);

                    } else if(stats == 1) {
                        matrix = new ColorMatrix();
                        matrix.setSaturation(1);
                        img_view.setColorFilter(new ColorMatrixColorFilter(matrix));
                        img_view.setAlpha(1.0f);
                        backV.setBackgroundResource(R.drawable.rounded_rect_light_border);

                    } else if(stats == 9999) {
                        matrix = new ColorMatrix();
                        matrix.setSaturation(1);
                        img_view.setColorFilter(new ColorMatrixColorFilter(matrix));
                        img_view.setAlpha(1.0f);
                        backV.setBackgroundResource(R.drawable.rounded_rect_light_border_t4);

                    } else if(stats >= 2) {
                        matrix = new ColorMatrix();
                        matrix.setSaturation(1);
                        img_view.setColorFilter(new ColorMatrixColorFilter(matrix));
                        img_view.setAlpha(1.0f);
                        backV.setBackgroundResource(R.drawable.rounded_rect_light_border_t3);

                    }

                    // The mark shows the tapped cell, and the text below shows the stored choice.
                    // The two can sit on different cells.
                    if (pointed_recall_boss == start_num) {
                        sel_mark.setVisibility(View.VISIBLE);
                    } else {
                        sel_mark.setVisibility(View.GONE);
                    }

                    if (selected_recall_boss == start_num) {
                        stat_text.setVisibility(View.VISIBLE);
                        stat_text.setText(R.string.selected);
                    } else {
                        stat_text.setVisibility(View.GONE);
                    }

                    // start_num changes on every loop pass, so the listener captures an unchanging
                    // copy.
                    int start_num_copy = start_num;
                    viewItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(!checkCanUseRecall(MainActivityEventSetterProfile.mainActivity)) {
                                SoundManager.soundBtError();
                                return;
                            }
                            SoundManager.soundBt();

                            // Tapping a cell only moves the pointer. The stored selection changes
                            // only through the select button, and the list and pane are redrawn
                            // here so both show the new pointer.
                            pointed_recall_boss = start_num_copy;

                            ((BaseAdapter)((ListView)MainActivityEventSetterProfile.findViewById(R.id.main_recall_popup_list)).getAdapter()).notifyDataSetChanged();
                            updateSelectedRecallBoss();
                        }
                    });

                } else {
                    viewItem.setVisibility(View.GONE);
                }
                start_num++;
            }
            return view;
        }
    }
}
