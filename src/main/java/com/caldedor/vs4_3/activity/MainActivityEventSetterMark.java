/*
 * Runs the mark picker popup on the main screen. Tapping the header mark opens a grid of 56 marks
 * in 7 rows, where the user can highlight a mark, select it if owned, or buy it with gems if it is
 * a buyable mark. The static selected_mark_idx is the shared state: grid items write it,
 * updateSelectedMark() reads it to fill the detail panel, and the select and buy handlers send it
 * to the server. Each time the popup opens, showMarkPopup() reinstalls its handlers, resets
 * selected_mark_idx from the locally stored choice and sets a fresh adapter. Server replies update
 * local data before the views are refreshed.
 */
package com.caldedor.vs4_3.activity;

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
import com.caldedor.vs4_3.data.MarkManager;
import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.network.UserResClient;
import com.caldedor.vs4_3.sound.SoundManager;

import org.json.JSONObject;

public class MainActivityEventSetterMark {

    /**
     * Assigned by set(); every lookup in this class goes through it, so nothing may run before
     * set().
     */
    public static MainActivity mainActivity;
    /**
     * Index of the mark highlighted in the popup. It can differ from the stored selection in
     * LocalDataManager until a select request succeeds.
     */
    static int selected_mark_idx = 0;

    /**
     * Only wires the header image; the popup's own handlers are installed each time it opens.
     */
    public static void set(MainActivity mainActivity) {
        MainActivityEventSetterMark.mainActivity = mainActivity;

        findViewById(R.id.main_header_user_mark_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                showMarkPopup();
            }
        });
    }

    static View findViewById(int id) {
        return mainActivity.findViewById(id);
    }

    static void showMarkPopup() {
        // When offline the popup does not open at all, and the caller has already played the click
        // sound.
        if (GlobalValues.is_online == false) {
            return;
        }

        // Runs before the grid and panel are built, so the hasMark() checks below see marks earned
        // by score.
        MarkManager.trySetUserHaveMarkByScore(mainActivity);

        View popup = findViewById(R.id.main_mark_popup);
        popup.setVisibility(View.VISIBLE);

        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideMarkPopup();
            }
        });

        // An empty handler consumes taps on the body so they are not taken as a tap on the
        // backdrop, which would close the popup.
        findViewById(R.id.main_mark_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.main_mark_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();
                hideMarkPopup();
            }
        });

        findViewById(R.id.main_mark_popup_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();

                // Only owned marks can be selected. The choice is stored locally only after the
                // server accepts it. The response handler uses the mark that was highlighted when
                // the tap happened.
                if (MarkManager.hasMark(selected_mark_idx, mainActivity)) {
                    final int mark_idx = selected_mark_idx;
                    UserResClient.set_mark(mark_idx, new RestCallBack() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            selected_mark_idx = mark_idx;
                            LocalDataManager.setUserSelectedMark(mark_idx, mainActivity);

                            updateAllSelectedMark();
                            hideMarkPopup();
                        }

                        @Override
                        public void onFail(String errStr) {

                        }
                    }, mainActivity);
                }
            }
        });

        findViewById(R.id.main_mark_popup_cond_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.soundBt();

                // The price and mark_rid are captured from the mark highlighted at this tap.
                // tryBuyByBosuk gates the confirmation popup; the shown code subtracts the price
                // only later, in onResponse.
                final int price = MarkManager.getMarkCondVal(selected_mark_idx);

                if (LocalDataManager.tryBuyByBosuk(price, mainActivity)) {
                    final int mark_rid = MarkManager.MARK_RIDS[selected_mark_idx];

                    MainActivityEventSetterProfile.showSurePopup(mainActivity, R.string.ui_sure_buy, 1, price, mark_rid,
                            R.string.ui_main_profile_mark, null, -1, null, null, new SurePopSuccessCallback() {
                                @Override
                                public void doOnSuccess() {
                                    // The request uses selected_mark_idx as it is when the user
                                    // confirms, not the value captured when the price was read.
                                    UserResClient.buy_mark(selected_mark_idx, new RestCallBack() {
                                        @Override
                                        public void onResponse(JSONObject jsonObject) {
                                            // Local state follows the server reply: gems are
                                            // deducted and the mark is recorded as owned. Then the
                                            // grid redraws its alpha, and the panel swaps the buy
                                            // button for the check.
                                            LocalDataManager.addUserBosuk(- price, mainActivity);
                                            MarkManager.setUserHaveMark(selected_mark_idx, mainActivity);

                                            ListView l = (ListView) findViewById(R.id.main_mark_popup_list);
                                            ((BaseAdapter)l.getAdapter()).notifyDataSetChanged();
                                            updateSelectedMark();

                                            // Rebuilds the header values from the updated data,
                                            // including the reduced gem count.
                                            MainActivityEventSetterProfile.setMainHeaderValues();
                                        }

                                        @Override
                                        public void onFail(String errStr) {

                                        }
                                    }, mainActivity);
                                }
                            });

                } else {
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.ui_guide_not_enough_gems)
                            , Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Reset to the stored choice on every opening, so a mark highlighted but not selected last
        // time is forgotten. The handlers above read the field only when tapped, so setting it
        // after them still affects them.
        selected_mark_idx = LocalDataManager.getUserSelectedMark(mainActivity);

        ListView l = (ListView) findViewById(R.id.main_mark_popup_list);
        // A new adapter on each opening redraws every row from current ownership and selection.
        l.setAdapter(new MarkListViewAdapter());

        updateSelectedMark();
    }

    static void hideMarkPopup() {
        View popup = findViewById(R.id.main_mark_popup);
        popup.setVisibility(View.GONE);
    }

    /**
     * The condition branches run in a fixed order and the first match wins: buyable, stage clear,
     * medal, perfect medal, otherwise score. Example: a buyable mark priced at 300 shows "300"
     * with the gem icon and gem tag.
     */
    static void updateSelectedMark() {

        ImageView selected_mark = (ImageView) findViewById(R.id.main_mark_popup_cond_selected_mark);
        selected_mark.setImageResource(MarkManager.MARK_RIDS[selected_mark_idx]);

        TextView val = (TextView) findViewById(R.id.main_mark_popup_cond_val);
        TextView tag = (TextView) findViewById(R.id.main_mark_popup_cond_val_tag);
        ImageView img = (ImageView) findViewById(R.id.main_mark_popup_cond_img);
        View buy = findViewById(R.id.main_mark_popup_cond_buy);
        View check = findViewById(R.id.main_mark_popup_cond_check);

        val.setText(MarkManager.getMarkCondVal(selected_mark_idx) + "");
        // Icon and tag are made visible first because a previously shown mark may have hidden them
        // in the stage clear, medal or perfect medal branches.
        img.setVisibility(View.VISIBLE);
        tag.setVisibility(View.VISIBLE);

        if (MarkManager.isBuy(selected_mark_idx)) {
            img.setImageResource(R.drawable.ui_bosuk);
            tag.setText(mainActivity.getString(R.string.ui_main_gem));

        } else if (MarkManager.isStageClear(selected_mark_idx)) {
            // A stage clear condition replaces the number with fixed text and hides both icon and
            // tag.
            val.setText(R.string.ui_main_profile_mark_cond);
            img.setVisibility(View.GONE);
            tag.setVisibility(View.GONE);

        } else if (MarkManager.isMedal(selected_mark_idx)) {
            img.setImageResource(R.drawable.ui_medal);
            tag.setVisibility(View.GONE);

        } else if (MarkManager.isPerfectMedal(selected_mark_idx)) {
            img.setImageResource(R.drawable.ui_medal2);
            tag.setVisibility(View.GONE);

        } else {
            img.setImageResource(R.drawable.ui_score);
            tag.setText(mainActivity.getString(R.string.ui_main_score));

        }

        TextView select = (TextView) findViewById(R.id.main_mark_popup_select);

        // Owned marks show the check and a purple select button. Unowned marks get a gray button
        // with transparent text, but it stays clickable; the hasMark() check in the select handler
        // is what blocks the request.
        if (MarkManager.hasMark(selected_mark_idx, mainActivity)) {
            check.setVisibility(View.VISIBLE);
            buy.setVisibility(View.GONE);

            select.setBackgroundResource(R.drawable.rect_purple3);
            select.setTextColor(mainActivity.getResources().getColor(R.color.g_white));

        } else {
            check.setVisibility(View.GONE);
            // The buy button appears only for unowned marks that are buyable.
            if (MarkManager.isBuy(selected_mark_idx)) {
                buy.setVisibility(View.VISIBLE);
            } else {
                buy.setVisibility(View.GONE);
            }

            select.setBackgroundResource(R.drawable.rect_gray3);
            select.setTextColor(mainActivity.getResources().getColor(R.color.g_white_transparent));

        }
    }

    /**
     * Called after a successful select; copies the chosen mark to the header image and the profile
     * popup image.
     */
    static void updateAllSelectedMark() {
        ImageView img = (ImageView) findViewById(R.id.main_header_user_mark_img);
        ImageView prof_img = (ImageView) findViewById(R.id.main_profile_popup_img);

        img.setImageResource(MarkManager.MARK_RIDS[selected_mark_idx]);
        prof_img.setImageResource(MarkManager.MARK_RIDS[selected_mark_idx]);
    }

    /**
     * Presents the 56 marks as rows of eight; each row binds its own eight slots, and a tap on a
     * slot only changes the highlight.
     */
    static class MarkListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // 56 / 8.0 = 7.0, so there are 7 rows. The ceiling would add a partly filled row if
            // the total were not a multiple of eight.
            double row_cnt = 56 / 8.0;
            return (int) Math.ceil(row_cnt);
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
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater) mainActivity.getSystemService(mainActivity.LAYOUT_INFLATER_SERVICE);
            // Rows are recycled. Every slot's visibility, alpha, frame and label is therefore set
            // in both branches below; dropping an else branch would leave values from another row.
            if (convertView == null) {

                convertView = mInflater.inflate(R.layout.main_mark_popup_list_row, parent, false);
            }

            final int[] item_ids = {R.id.main_mark_popup_list_item1, R.id.main_mark_popup_list_item2,
                    R.id.main_mark_popup_list_item3, R.id.main_mark_popup_list_item4,
                    R.id.main_mark_popup_list_item5, R.id.main_mark_popup_list_item6,
                    R.id.main_mark_popup_list_item7, R.id.main_mark_popup_list_item8};
            final int[] img_ids = {R.id.item_img1, R.id.item_img2,
                    R.id.item_img3, R.id.item_img4,
                    R.id.item_img5, R.id.item_img6,
                    R.id.item_img7, R.id.item_img8};
            final int[] selected_ids = {R.id.item_selected1, R.id.item_selected2,
                    R.id.item_selected3, R.id.item_selected4,
                    R.id.item_selected5, R.id.item_selected6,
                    R.id.item_selected7, R.id.item_selected8};
            final int[] desc_ids = {R.id.item_desc1, R.id.item_desc2,
                    R.id.item_desc3, R.id.item_desc4,
                    R.id.item_desc5, R.id.item_desc6,
                    R.id.item_desc7, R.id.item_desc8};

            // each row shows eight marks
            int mark_idx = position * 8;

            // Example: row 2 covers marks 16 to 23, and slot i shows mark 16 + i.
            for (int i = 0; i < item_ids.length; i++, mark_idx++) {
                final View item = convertView.findViewById(item_ids[i]);

                // Slots past mark 55 are hidden; with 7 full rows no slot reaches that branch.
                if (mark_idx < (int) 56 ) {
                    item.setVisibility(View.VISIBLE);

                    ImageView img = (ImageView) item.findViewById(img_ids[i]);
                    View selected = item.findViewById(selected_ids[i]);
                    TextView desc = (TextView) item.findViewById(desc_ids[i]);

                    img.setImageResource(MarkManager.MARK_RIDS[mark_idx]);

                    if (MarkManager.hasMark(mark_idx, mainActivity)) {
                        img.setAlpha(1.0f);
                    } else {
                        img.setAlpha(0.5f);

                    }

                    // The frame follows the highlighted mark, while the label below follows the
                    // stored selection, so while browsing they can sit on different items.
                    if (selected_mark_idx == mark_idx) {
                        selected.setVisibility(View.VISIBLE);
                    } else {
                        selected.setVisibility(View.GONE);
                    }

                    if (LocalDataManager.getUserSelectedMark(mainActivity) == mark_idx) {
                        desc.setVisibility(View.VISIBLE);
                        desc.setText(R.string.selected);
                    } else {
                        desc.setVisibility(View.GONE);

                    }

                    // A final copy is needed because mark_idx keeps changing in the loop; each
                    // listener must keep its own index.
                    final int _mark_idx = mark_idx;
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SoundManager.soundBt();
                            // A tap only highlights the mark; nothing is stored or sent.
                            // notifyDataSetChanged moves the frame, and updateSelectedMark
                            // refreshes the panel.
                            selected_mark_idx = _mark_idx;

                            ListView l = (ListView) findViewById(R.id.main_mark_popup_list);
                            ((BaseAdapter)l.getAdapter()).notifyDataSetChanged();
                            updateSelectedMark();
                        }
                    });

                } else {
                    item.setVisibility(View.GONE);
                }

            }

            return convertView;
        }
    }
}
