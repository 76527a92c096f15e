/*
 * Drives the main screen's chat, friend, friend-search, block, direct-message and report popups
 * through static state that all its methods share. set stores the activity that every later view
 * lookup goes through and wires the button that opens chat, so it has to run first. Server calls
 * go through ChatClient with RestCallBack handlers. Chat replies are merged by ChatManager and
 * then pushed to the list adapters by updateChatUI. Friend, block and search replies are kept as
 * JSONArray fields that the adapters read on every getCount and getView. While the chat popup is
 * visible, a Handler polls for chat every 3000 ms and skips a tick when last_chat_update_time is
 * less than 2000 ms old.
 */
package com.caldedor.vs4_3.activity;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.ChannelData;
import com.caldedor.vs4_3.data.ChatData;
import com.caldedor.vs4_3.data.ChatManager;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.MarkManager;
import com.caldedor.vs4_3.network.ChatClient;
import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.WordFilter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivityEventSetterChat {

    /**
     * Chat message the report popup acts on. It is set when another user's chat row is tapped, and
     * sendReport prefers it over report_target_game_user_id.
     */
    public static ChatData report_target_cd;
    /**
     * Fallback report target, used by sendReport only when report_target_cd is null; the reported
     * text is then empty.
     */
    public static String report_target_game_user_id;
    /**
     * Friend and block lists as last received from the server. They are null before the first load
     * and are treated as empty by the adapters, canInvite and isBlockedUser. The load methods swap
     * in a fresh empty array before each request.
     */
    public static JSONArray friendResult, blockResult;

    /**
     * Must run before any other method here, since every view lookup goes through the activity
     * stored on the next line.
     */
    public static void set(MainActivity mainActivity_) {
        mainActivity = mainActivity_;

        // Wired once here; the popup's own buttons are wired again each time showChatPopup runs.
        findViewById(R.id.main_left_bt_community).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                showChatPopup();
            }
        });
    }

    /**
     * Created once, on the first opening of the chat popup. Its non-null value is what stops later
     * openings from starting a second polling loop.
     */
    static Handler chatGetter;
    /**
     * Reposts itself on chatGetter, so the loop keeps running after the popup is hidden and only
     * skips the request then.
     */
    static Runnable chatGetterRunner;

    /**
     * Epoch millis of the last chat reply handled, stamped by updateChatUI and by every failure
     * path. The poller sends nothing until 2000 ms have passed since this value.
     */
    public static long last_chat_update_time = 0l;

    /**
     * Shared by every method and adapter for view lookups, strings and system services; it is null
     * until set runs.
     */
    public static MainActivity mainActivity;

    static View findViewById(int id) {
        return mainActivity.findViewById(id);
    }

    /**
     * Index into ChatManager.getUserChatTab. In addTalk, 0 sends to the all channel, while any
     * other index takes the channel and peer from that tab. ChatTalkList passes it to
     * ChatManager.getChat to pick the messages shown.
     */
    public static int selected_chat_tab = 0;

    /**
     * Rebuilds both chat adapters on each opening, fetches the all channel at once, and starts the
     * poller on the first call only. Does nothing while offline.
     */
    static void showChatPopup() {
        if (!GlobalValues.is_online)
            return;
        View popup_lay = findViewById(R.id.main_chat_popup);
        popup_lay.setVisibility(View.VISIBLE);
        popup_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideChatPopup();
            }
        });
        // The empty listener makes the body clickable, so a tap on it is consumed there rather
        // than handled as a tap on the surrounding overlay, which closes the popup. The other
        // popups repeat this pattern.
        findViewById(R.id.main_chat_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        findViewById(R.id.main_chat_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideChatPopup();
            }
        });
        ((ListView) findViewById(R.id.main_chat_popup_tab_list)).setAdapter(new ChatTabList(mainActivity));
        // A new adapter on each opening. It stores only the context and queries ChatManager on
        // every call.
        ListView listView = (ListView) findViewById(R.id.main_chat_popup_talk_list);
        listView.setAdapter(new ChatTalkList(mainActivity));
        // Scrolls to the newest message; an empty list has no row to select, hence the guard.
        if (listView.getCount() > 0)
            listView.setSelection(listView.getCount() - 1);
        // Typing is enabled only in DEV_MODE. Otherwise the field is disabled and no send listener
        // is attached on this path.
        if (GlobalValues.DEV_MODE)
            setTalkEditText();
        else
            ((EditText) findViewById(R.id.chat_talk_edit_text)).setEnabled(false);

        // Friend and block buttons are rebound on every opening; each opens its popup only while
        // online.
        findViewById(R.id.bt_friend_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                showFriendPopup();
            }
        });
        findViewById(R.id.bt_block_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                showBlockPopup();
            }
        });
        // Immediate fetch, so the popup does not wait for the first poll. If updateChat returns
        // true, the lists refresh through updateChatUI, which also stamps last_chat_update_time. A
        // parse error or a failure stamps it directly. If updateChat returns false, the stamp
        // stays as it was.
        ChatClient.get("all", new RestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (ChatManager.updateChat(response.getJSONArray("result"), mainActivity)) {
                        updateChatUI();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    last_chat_update_time = System.currentTimeMillis();
                }
            }

            @Override
            public void onFail(String result) {
                last_chat_update_time = System.currentTimeMillis();
            }
        }, mainActivity);

        // The mainActivity check keeps the runnable from being built without an activity to look
        // up views on.
        if (chatGetter == null && mainActivity != null) {
            chatGetterRunner = new Runnable() {
                @Override
                public void run() {
                    long now = System.currentTimeMillis();
                    // Throttle example: with a stamp at 10000 ms, a tick at 11500 skips because
                    // 11500 < 12000, and a tick at 12000 or later fetches. Any reply handled since
                    // then restarts this 2000 ms window.
                    if (last_chat_update_time + 2000 <= now) {
                        // Polls only while the popup is showing; a hidden tick costs nothing but
                        // the repost below.
                        if (mainActivity.findViewById(R.id.main_chat_popup).getVisibility() == View.VISIBLE) {
                            ChatClient.get("all", new RestCallBack() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        if (ChatManager.updateChat(response.getJSONArray("result"), mainActivity)) {
                                            updateChatUI();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        last_chat_update_time = System.currentTimeMillis();
                                    }
                                }

                                @Override
                                public void onFail(String result) {
                                    last_chat_update_time = System.currentTimeMillis();
                                }
                            }, mainActivity);
                        }
                    } else {
                        // A tick inside the 2000 ms window: the fetch is skipped and only logged.
                        Log.d("kkk", "pass");
                    }
                    // Reposted on every tick, including skipped ones, so polling never stops once
                    // started.
                    chatGetter.postDelayed(this, 3000);
                }
            };
            // Built after the runnable but before the first post, so chatGetter is non-null
            // whenever run uses it. A no-argument Handler binds to the looper of the thread that
            // first calls showChatPopup, which in this file is a click handler.
            chatGetter = new Handler();
            // The runnable is first posted here, 3000 ms after the first opening. run then posts
            // itself again every 3000 ms.
            chatGetter.postDelayed(chatGetterRunner, 3000);
        }
    }

    /**
     * Only hides the overlay. The adapters, their data and the poller stay in place, and the
     * poller stops fetching because it checks this visibility.
     */
    static void hideChatPopup() {
        View popup_lay = findViewById(R.id.main_chat_popup);
        popup_lay.setVisibility(View.GONE);
    }

    /**
     * Called after a tab change. It re-reads the tab list so the highlight moves, and re-reads the
     * talk list, which now pulls from ChatManager.getChat with the new index. Unlike updateChatUI,
     * it leaves last_chat_update_time alone.
     */
    static void updateChatType() {
        ListView listView1 = (ListView) findViewById(R.id.main_chat_popup_tab_list);
        ((BaseAdapter) listView1.getAdapter()).notifyDataSetChanged();

        ListView listView2 = (ListView) findViewById(R.id.main_chat_popup_talk_list);
        ((BaseAdapter) listView2.getAdapter()).notifyDataSetChanged();
        // Guarded like showChatPopup, since a tab with no messages has no last row.
        if (listView2.getCount() > 0)
            listView2.setSelection(listView2.getCount() - 1);

    }

    /**
     * Wires the chat input and is only called in DEV_MODE. Setting a new editor-action listener
     * replaces the one from the previous opening.
     */
    static void setTalkEditText() {
        final EditText editText = (EditText) findViewById(R.id.chat_talk_edit_text);
        editText.setMaxEms(120);
        InputMethodManager mgr = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(editText,
                InputMethodManager.SHOW_IMPLICIT);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME done action sends. The return value false lets the editor's default
                // handling go on for every action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    SoundManager.soundBt();
                    // Trimmed first, so leading and trailing spaces never reach the filter.
                    String new_nick_name = ("" + editText.getText()).trim();

                    // WordFilter.isOK returns null to reject the text, and otherwise a string that
                    // is what gets sent; it is called a second time below to get that string.
                    if (WordFilter.isOK(new_nick_name, 2) == null) {
                        Toast.makeText(mainActivity, mainActivity.getString(R.string.ui_guide_bad_word), Toast.LENGTH_SHORT).show();
                    } else {
                        new_nick_name = WordFilter.isOK(new_nick_name, 2);
                        addTalk(new_nick_name);
                        editText.setText("");
                    }
                    // Runs on both branches, so the keyboard closes whether or not the text was
                    // sent.
                    MainActivityEventSetterProfile.hideKeyboard(editText);
                }
                return false;
            }
        });
    }

    /**
     * Sends to the channel of the selected tab. Tab 0 uses the all channel with an empty peer id;
     * any other tab reads other_user_id and channel from its ChatManager.getUserChatTab entry. The
     * reply is merged like a poll reply, so the new message appears once ChatManager.updateChat
     * returns true.
     */
    static void addTalk(String talk) {
        String other_user_id = "";
        String channel = "all";
        if (selected_chat_tab != 0) {
            // Both reads use the same index, which must lie within the tab list.
            other_user_id = ChatManager.getUserChatTab(mainActivity).get(selected_chat_tab).other_user_id;
            channel = ChatManager.getUserChatTab(mainActivity).get(selected_chat_tab).channel;
        }
        ChatClient.add(talk, other_user_id, channel, new RestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (ChatManager.updateChat(response.getJSONArray("result"), mainActivity)) {
                        updateChatUI();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    last_chat_update_time = System.currentTimeMillis();
                }
            }

            @Override
            public void onFail(String error_msg) {
                last_chat_update_time = System.currentTimeMillis();
            }
        }, mainActivity);
    }

    /**
     * Formats epoch millis as year-month-day hour:minute in the device's default time zone.
     * Seconds are dropped, so two messages in the same minute show the same text. A new formatter
     * is made per call, so none is shared between calls.
     */
    static String getDateTimeStrFromLong(long dateTime) {
        Date date_time = new Date(dateTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date_time);
    }

    /**
     * Refreshes both chat lists, jumps to the last message, and stamps last_chat_update_time. The
     * poller then skips any tick that comes within 2000 ms.
     */
    static void updateChatUI() {
        ListView listView1 = (ListView) findViewById(R.id.main_chat_popup_tab_list);
        ((BaseAdapter) listView1.getAdapter()).notifyDataSetChanged();

        ListView listView = (ListView) findViewById(R.id.main_chat_popup_talk_list);
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        listView.setSelection(listView.getAdapter().getCount() - 1);
        last_chat_update_time = System.currentTimeMillis();
    }

    /**
     * Read by tab rows: while it is true, a tab tap is ignored and selected_chat_tab stays as it
     * is.
     */
    static boolean getting_talk = false;

    /**
     * One row per ChatManager.getUserChatTab entry, highlighted when its position equals
     * selected_chat_tab. getItem and getItemId return placeholders, since rows are built from the
     * tab list directly.
     */
    static class ChatTabList extends BaseAdapter {

        Context context;

        public ChatTabList(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            // Re-read on every call, so notifyDataSetChanged picks up tabs that ChatManager adds.
            return ChatManager.getUserChatTab(context).size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated every time and convertView is not reused, so each row's
            // listener captures its own position.
            View rowView = inflater.inflate(R.layout.main_rank_popup_list_row_simple, parent, false);
            TextView row_text = (TextView) rowView.findViewById(R.id.row_text);
            ImageView row_img = (ImageView) rowView.findViewById(R.id.row_img);

            // Each tab's label is its other_user_name.
            row_text.setText(ChatManager.getUserChatTab(context).get(position).other_user_name);

            // The selected tab gets full image alpha, white text and a purple rounded background.
            // The others fade to 0.7 alpha with silver text and a transparent background.
            if (position == selected_chat_tab) {
                row_img.setAlpha(1.0f);
                row_text.setTextColor(mainActivity.getResources().getColor(R.color.g_white));
                rowView.setBackgroundResource(R.drawable.rounded_rect_purple_sel);
            } else {
                row_img.setAlpha(0.7f);
                row_text.setTextColor(mainActivity.getResources().getColor(R.color.g_silver));
                rowView.setBackgroundColor(0x00000000);
            }

            // Position 3 shows an image in place of its name; every other tab shows its name and
            // hides the image.
            if (position == 3) { // 좋아요
                row_img.setImageResource(R.drawable.ui_good);
                row_img.setVisibility(View.VISIBLE);
                row_text.setVisibility(View.GONE);
            } else {
                row_img.setVisibility(View.GONE);
                row_text.setVisibility(View.VISIBLE);
            }
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoundManager.soundBt();
                    // Checked before any state changes, so an ignored tap leaves both lists
                    // untouched.
                    if (getting_talk)
                        return;
                    // Set before updateChatType, so both adapters read the new index when they
                    // redraw.
                    selected_chat_tab = position;
                    updateChatType();
                }
            });
            return rowView;
        }
    }

    /**
     * Lists ChatManager.getChat(selected_chat_tab). Switching tabs changes what getCount and
     * getView return without replacing the adapter.
     */
    static class ChatTalkList extends BaseAdapter {

        Context context;

        public ChatTalkList(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            // Message count of the selected tab, read fresh so a tab switch or a merged reply
            // shows on the next redraw.
            return ChatManager.getChat(selected_chat_tab).size();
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
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.main_chat_popup_list_row, parent, false);

            // The neighbours decide grouping. prevCd is null for the first row and nextCd is null
            // for the last, so the first row always shows its profile and the last always shows
            // its time.
            final ChatData cd = ChatManager.getChat(selected_chat_tab).get(position);
            ChatData prevCd = null;
            if (position > 0)
                prevCd = ChatManager.getChat(selected_chat_tab).get(position - 1);
            ChatData nextCd = null;
            if (position < ChatManager.getChat(selected_chat_tab).size() - 1)
                nextCd = ChatManager.getChat(selected_chat_tab).get(position + 1);

            LinearLayout profile_lay = (LinearLayout) rowView.findViewById(R.id.chat_user_profile_lay);
            LinearLayout say_lay = (LinearLayout) rowView.findViewById(R.id.chat_user_say_lay);
            LinearLayout time_lay = (LinearLayout) rowView.findViewById(R.id.chat_user_say_time_lay);
            // Own messages align right and others align left, decided by comparing the sender with
            // GlobalValues.user_id.
            final boolean isMe = cd.user_id.equals(GlobalValues.user_id);
            if (isMe) {
                profile_lay.setGravity(Gravity.RIGHT);
                say_lay.setGravity(Gravity.RIGHT);
                time_lay.setGravity(Gravity.RIGHT);
            } else {
                profile_lay.setGravity(Gravity.LEFT);
                say_lay.setGravity(Gravity.LEFT);
                time_lay.setGravity(Gravity.LEFT);
            }

            ImageView profileImg = (ImageView) rowView.findViewById(R.id.chat_user_profile_img);
            // mark_index picks the drawable from MarkManager.MARK_RIDS and must lie within that
            // array's range.
            profileImg.setImageResource(MarkManager.MARK_RIDS[cd.mark_index]);

            TextView profileName = (TextView) rowView.findViewById(R.id.chat_user_profile_name);
            profileName.setText(cd.user_name);

            TextView time = (TextView) rowView.findViewById(R.id.chat_user_say_time);
            time.setText(getDateTimeStrFromLong(cd.date_time));

            // Both are made visible first and then hidden by the rules below, so each row's state
            // depends only on its neighbours.
            profile_lay.setVisibility(View.VISIBLE);
            time_lay.setVisibility(View.VISIBLE);
            // Name and picture are hidden when the previous message has the same sender, so a run
            // of messages from one user shows the profile only on its first message.
            if (prevCd != null) {
                if (prevCd.user_id.equals(cd.user_id)) {
                    profile_lay.setVisibility(View.GONE);
                }
            }
            // The time is hidden when the next message comes less than 60000 ms later, so in a
            // burst only the last message shows it. Example: with messages at 10 s, 40 s and 130 s
            // past a minute, the first is hidden (30000 ms gap), the second is shown (90000 ms
            // gap), and the last is shown since it has no next. The gap is measured in ms, not by
            // the displayed minute.
            if (nextCd != null) {
                if (nextCd.date_time - cd.date_time < 60000) {
                    time_lay.setVisibility(View.GONE);
                }
            }

            TextView say = (TextView) rowView.findViewById(R.id.chat_user_say);
            say.setText(cd.talk);

            // Tapping another user's message records it as the report target and opens their
            // profile with the last flag set. Tapping one's own message only plays the sound.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoundManager.soundBt();
                    if (!isMe) {
                        report_target_cd = cd;
                        MainActivityEventSetterProfile.showProfilePopup(cd.user_id, false, false, false,true);
                    }
                }
            });
            return rowView;
        }
    }


    /**
     * Results of the last friend search. Null means no results, which FriendAddListAdapter shows
     * as an empty list. The value is kept between openings of the add popup.
     */
    static JSONArray searchResult;

    /**
     * Opens the friend list, reloads it from the server and installs a fresh adapter; the add
     * button opens the search popup. Does nothing while offline.
     */
    static void showFriendPopup() {
        if (!GlobalValues.is_online)
            return;
        final View popup_lay = findViewById(R.id.main_friend_popup);
        popup_lay.setVisibility(View.VISIBLE);
        popup_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideFriendPopup();
            }
        });
        findViewById(R.id.friend_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        findViewById(R.id.friend_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideFriendPopup();
            }
        });
        // Starts the request before the adapter is installed on the next line. The reply handler
        // finds the adapter through the list view instead of holding one.
        loadFriend();
        ((ListView) findViewById(R.id.friend_popup_list)).setAdapter(new FriendListAdapter(mainActivity));
        findViewById(R.id.bt_friend_add_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFriendAddPopup();
            }
        });
    }

    /**
     * Empties friendResult before the request, so the list and canInvite see no friends until the
     * reply arrives. A non-empty result replaces the array and redraws the list. An empty result
     * keeps the fresh empty array without a redraw, and a failure keeps the array emptied before
     * the request.
     */
    public static void loadFriend() {
        friendResult = new JSONArray();
        ChatClient.get_friend(new RestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                friendResult = new JSONArray();
                try {
                    if (response.getJSONArray("result").length() != 0) {
                        friendResult = response.getJSONArray("result");
                        ListView listView = mainActivity.findViewById(R.id.friend_popup_list);
                        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error_msg) {
            }
        }, mainActivity);
    }

    static void hideFriendPopup() {
        View popup_lay = findViewById(R.id.main_friend_popup);
        popup_lay.setVisibility(View.GONE);
    }

    /**
     * Rows come straight from friendResult entries; each entry needs name, user_id, selected_mark
     * and status.
     */
    static class FriendListAdapter extends BaseAdapter {

        Context context;

        public FriendListAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            // Null-safe, so the list can be drawn before any load.
            if (friendResult == null)
                return 0;
            return friendResult.length();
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
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.main_friend_status_popup_list_row, parent, false);
            // A missing or malformed field throws into the catch below. The row is still returned,
            // with whatever was filled in before the throw.
            try {
                JSONObject jsonObject = friendResult.getJSONObject(position);
                final String name = jsonObject.getString("name");
                final String user_id = jsonObject.getString("user_id");
                final int selected_mark = jsonObject.getInt("selected_mark");

                ((ImageView) rowView.findViewById(R.id.friend_profile_img)).setImageResource(MarkManager.MARK_RIDS[selected_mark]);
                ((TextView) rowView.findViewById(R.id.friend_profile_name)).setText(name);
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SoundManager.soundBt();
                        // The third flag is true only for profiles opened from the friend list.
                        MainActivityEventSetterProfile.showProfilePopup(user_id, false, true, false,false);
                    }
                });

                // Status 0 shows offline with a grey dot and 1 shows online with a purple dot. Any
                // other value shows playing, also with a purple dot.
                int status = jsonObject.getInt("status");
                if (status == 0) {
                    ((TextView) rowView.findViewById(R.id.friend_status_text)).setText(R.string.system_mode_offline);
                    ((TextView) rowView.findViewById(R.id.friend_status_text)).setTextColor(context.getResources().getColor(R.color.g_gray2));
                    rowView.findViewById(R.id.friend_status_color).setBackgroundResource(R.drawable.circle_state_gray);
                } else if (status == 1) {
                    ((TextView) rowView.findViewById(R.id.friend_status_text)).setText(R.string.system_mode_online);
                    ((TextView) rowView.findViewById(R.id.friend_status_text)).setTextColor(context.getResources().getColor(R.color.g_silver));
                    rowView.findViewById(R.id.friend_status_color).setBackgroundResource(R.drawable.circle_state_purple);
                } else {
                    ((TextView) rowView.findViewById(R.id.friend_status_text)).setText(R.string.system_mode_playing);
                    ((TextView) rowView.findViewById(R.id.friend_status_text)).setTextColor(context.getResources().getColor(R.color.g_silver));
                    rowView.findViewById(R.id.friend_status_color).setBackgroundResource(R.drawable.circle_state_purple);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rowView;
        }
    }

    /**
     * Shows searchResult rows. A tap opens the profile with all flags false and without the button
     * sound the other lists play.
     */
    static class FriendAddListAdapter extends BaseAdapter {

        Context context;

        public FriendAddListAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            if (searchResult == null)
                return 0;
            return searchResult.length();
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
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.main_friend_popup_list_row, parent, false);
            try {
                JSONObject jsonObject = searchResult.getJSONObject(position);
                final String name = jsonObject.getString("name");
                final String user_id = jsonObject.getString("user_id");
                final int selected_mark = jsonObject.getInt("selected_mark");

                ((ImageView) rowView.findViewById(R.id.friend_profile_img)).setImageResource(MarkManager.MARK_RIDS[selected_mark]);
                ((TextView) rowView.findViewById(R.id.friend_profile_name)).setText(name);
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivityEventSetterProfile.showProfilePopup(user_id, false, false, false,false);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rowView;
        }
    }

    /**
     * Same row layout as the search list, but fed from blockResult; a tap opens the profile with
     * the fourth flag set.
     */
    static class BlockListAdapter extends BaseAdapter {

        Context context;

        public BlockListAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            if (blockResult == null)
                return 0;
            return blockResult.length();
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
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.main_friend_popup_list_row, parent, false);
            try {
                JSONObject jsonObject = blockResult.getJSONObject(position);
                final String name = jsonObject.getString("name");
                final String user_id = jsonObject.getString("user_id");
                final int selected_mark = jsonObject.getInt("selected_mark");

                ((ImageView) rowView.findViewById(R.id.friend_profile_img)).setImageResource(MarkManager.MARK_RIDS[selected_mark]);
                ((TextView) rowView.findViewById(R.id.friend_profile_name)).setText(name);
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivityEventSetterProfile.showProfilePopup(user_id, false, false, true,false);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rowView;
        }
    }


    /**
     * True only when a friend entry has this user_id and a status of exactly 1 (online); offline
     * or playing gives false. An entry that fails to parse is logged and skipped, and the scan
     * goes on.
     */
    public static boolean canInvite(String other_user_id) {
        if (friendResult == null)
            return false;
        for (int i = 0; i < friendResult.length(); i++) {
            try {
                JSONObject jsonObject = friendResult.getJSONObject(i);
                if (jsonObject.getString("user_id").equals(other_user_id) && jsonObject.getInt("status") == 1)
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Appends a copy holding only user_id, name and selected_mark, with no status, so canInvite
     * does not count this friend until the list is reloaded. When friendResult is null the data is
     * untouched, but the list is still notified once its popup has been opened.
     */
    public static void addFriendInMem(JSONObject from) {
        if (friendResult != null) {
            try {
                JSONObject data = new JSONObject();
                data.put("user_id", from.getString("user_id"));
                data.put("name", from.getString("name"));
                data.put("selected_mark", from.getInt("selected_mark"));
                friendResult.put(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ListView listView = mainActivity.findViewById(R.id.friend_popup_list);
        if (listView.getAdapter() != null) ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Removes only the first entry with a matching user_id. Entries that fail to parse are
     * skipped. The list, once its popup has been opened, is notified even when nothing was removed.
     */
    public static void removeFriendInMem(String remove_user_id) {
        int remove_index = -1;
        if (friendResult != null) {
            for (int i = 0; i < friendResult.length(); i++) {
                try {
                    JSONObject jsonObject = friendResult.getJSONObject(i);
                    if (jsonObject.getString("user_id").equals(remove_user_id)) {
                        remove_index = i;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (remove_index != -1)
                friendResult.remove(remove_index);
        }
        ListView listView = mainActivity.findViewById(R.id.friend_popup_list);
        if (listView.getAdapter() != null) ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Block-list counterpart of addFriendInMem. It copies user_id, name and selected_mark into
     * blockResult when that exists, then redraws the block list if its popup has been opened.
     */
    public static void addBlockInMem(JSONObject from) {
        if (blockResult != null) {
            try {
                JSONObject data = new JSONObject();
                data.put("user_id", from.getString("user_id"));
                data.put("name", from.getString("name"));
                data.put("selected_mark", from.getInt("selected_mark"));
                blockResult.put(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ListView listView = mainActivity.findViewById(R.id.block_popup_list);
        if (listView.getAdapter() != null) ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Block-list counterpart of removeFriendInMem: removes only the first entry with that user_id
     * and skips entries that fail to parse.
     */
    public static void removeBlockInMem(String remove_user_id) {
        int remove_index = -1;
        if (blockResult != null) {
            for (int i = 0; i < blockResult.length(); i++) {
                try {
                    JSONObject jsonObject = blockResult.getJSONObject(i);
                    if (jsonObject.getString("user_id").equals(remove_user_id)) {
                        remove_index = i;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (remove_index != -1)
                blockResult.remove(remove_index);
        }
        // The adapter is null until showBlockPopup has run once, hence the check.
        ListView listView = mainActivity.findViewById(R.id.block_popup_list);
        if (listView.getAdapter() != null) ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Linear scan of blockResult for an exact user_id match; a null list counts as not blocked.
     */
    public static boolean isBlockedUser(String other_user_id) {
        if (blockResult != null) {
            try {
                for (int i = 0; i < blockResult.length(); i++) {
                    JSONObject jsonObject = blockResult.getJSONObject(i);
                    if (jsonObject.getString("user_id").equals(other_user_id)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Opens the search popup with a new adapter. searchResult is not cleared, so results from an
     * earlier search show again. Does nothing while offline.
     */
    static void showFriendAddPopup() {
        if (!GlobalValues.is_online)
            return;
        final View popup_lay = findViewById(R.id.main_friend_add_popup);
        popup_lay.setVisibility(View.VISIBLE);
        popup_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideFriendAddPopup();
            }
        });
        findViewById(R.id.friend_add_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        findViewById(R.id.friend_add_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideFriendAddPopup();
            }
        });
        ((ListView) findViewById(R.id.friend_add_popup_list)).setAdapter(new FriendAddListAdapter(mainActivity));
        setSearchEditText();
    }

    static void hideFriendAddPopup() {
        View popup_lay = findViewById(R.id.main_friend_add_popup);
        popup_lay.setVisibility(View.GONE);
    }

    /**
     * Wires the search box; the filtered text is sent as a user id to ChatClient.search_by_id.
     */
    static void setSearchEditText() {
        final EditText editText = (EditText) findViewById(R.id.friend_add_edit_text);
        editText.setMaxEms(20);
        InputMethodManager mgr = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(editText,
                InputMethodManager.SHOW_IMPLICIT);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    SoundManager.soundBt();
                    String new_nick_name = ("" + editText.getText()).trim();

                    // Uses filter level 0 here, unlike level 2 for chat and reports. A null result
                    // means the text was rejected and nothing is searched.
                    if (WordFilter.isOK(new_nick_name, 0) == null) {
                        Toast.makeText(mainActivity, mainActivity.getString(R.string.ui_guide_bad_word), Toast.LENGTH_SHORT).show();
                    } else {
                        new_nick_name = WordFilter.isOK(new_nick_name, 0);
                        // The filtered string, not the raw input, becomes the searched user id.
                        final String user_id = new_nick_name;
                        ChatClient.search_by_id(user_id, new RestCallBack() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // Cleared first, so an empty result or a reply without a result
                                // array leaves the list empty instead of showing earlier hits.
                                searchResult = null;
                                try {
                                    if (response.getJSONArray("result").length() == 0) {
                                        Toast.makeText(mainActivity, mainActivity.getString(R.string.ui_guide_not_found), Toast.LENGTH_SHORT).show();
                                    } else {
                                        searchResult = response.getJSONArray("result");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Redraws on every reply, not-found ones included, so stale rows
                                // disappear; a failed request changes nothing.
                                ListView listView = mainActivity.findViewById(R.id.friend_add_popup_list);
                                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                            }

                            @Override
                            public void onFail(String error_msg) {
                            }
                        }, mainActivity);
                    }

                    MainActivityEventSetterProfile.hideKeyboard(editText);
                }
                return false;
            }
        });
    }

    /**
     * Works like the friend popup: it empties blockResult, requests the block list, and installs a
     * new adapter after sending the request. A non-empty reply replaces the array and redraws; an
     * empty or failed reply leaves the empty array. Does nothing while offline.
     */
    static void showBlockPopup() {
        if (!GlobalValues.is_online)
            return;
        final View popup_lay = findViewById(R.id.main_block_popup);
        popup_lay.setVisibility(View.VISIBLE);
        popup_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideBlockPopup();
            }
        });
        findViewById(R.id.block_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        findViewById(R.id.block_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideBlockPopup();
            }
        });

        // Emptied before the request, so isBlockedUser reports false until the reply arrives.
        blockResult = new JSONArray();
        ChatClient.get_block(new RestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                blockResult = new JSONArray();
                try {
                    if (response.getJSONArray("result").length() != 0) {
                        // Only a non-empty result triggers the redraw.
                        blockResult = response.getJSONArray("result");
                        ListView listView = mainActivity.findViewById(R.id.block_popup_list);
                        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error_msg) {
            }
        }, mainActivity);

        ((ListView) findViewById(R.id.block_popup_list)).setAdapter(new BlockListAdapter(mainActivity));
    }

    static void hideBlockPopup() {
        View popup_lay = findViewById(R.id.main_block_popup);
        popup_lay.setVisibility(View.GONE);
    }

    /**
     * Opens a one-off message box to user_id. It rebinds the edit text so its done action sends to
     * that user, then focuses the box and asks for the keyboard.
     */
    static void showInputMsgPopupForChat(final String user_id) {
        if (!GlobalValues.is_online)
            return;
        final View popup_lay = findViewById(R.id.main_input_msg_popup);
        popup_lay.setVisibility(View.VISIBLE);
        popup_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideInputMsgPopupForChat();
            }
        });
        findViewById(R.id.main_input_msg_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        findViewById(R.id.main_input_msg_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideInputMsgPopupForChat();
            }
        });
        // Runs before the focus request, so the box is already cleared and bound to this user_id
        // when the keyboard appears.
        setInputMsgEditText(user_id);
        final EditText editText = (EditText) findViewById(R.id.main_input_msg_popup_edittext);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard more strongly than the SHOW_IMPLICIT request made
        // inside setInputMsgEditText.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    static void hideInputMsgPopupForChat() {
        View popup_lay = findViewById(R.id.main_input_msg_popup);
        popup_lay.setVisibility(View.GONE);
    }

    /**
     * Clears the box and replaces any earlier editor-action listener, so a send always goes to the
     * user_id of the latest opening.
     */
    static void setInputMsgEditText(final String user_id) {
        final EditText editText = (EditText) findViewById(R.id.main_input_msg_popup_edittext);
        editText.setMaxEms(120);
        editText.setText("");
        InputMethodManager mgr = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(editText,
                InputMethodManager.SHOW_IMPLICIT);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    SoundManager.soundBt();
                    String talk = ("" + editText.getText()).trim();

                    if (WordFilter.isOK(talk, 2) == null) {
                        Toast.makeText(mainActivity, mainActivity.getString(R.string.ui_guide_bad_word), Toast.LENGTH_SHORT).show();
                    } else {
                        talk = WordFilter.isOK(talk, 2);

                        // The channel comes from ChatData.makeChannelString on the peer's id and
                        // one's own id. Only when ChatManager.updateChat returns true does it
                        // refresh the chat lists and close the message, profile and friend popups;
                        // otherwise they stay open.
                        ChatClient.add(talk, user_id, ChatData.makeChannelString(user_id, GlobalValues.user_id), new RestCallBack() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    if (ChatManager.updateChat(response.getJSONArray("result"), mainActivity)) {
                                        updateChatUI();
                                        hideInputMsgPopupForChat();
                                        MainActivityEventSetterProfile.hideProfilePopup();
                                        hideFriendPopup();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    last_chat_update_time = System.currentTimeMillis();
                                }
                            }

                            @Override
                            public void onFail(String error_msg) {
                                last_chat_update_time = System.currentTimeMillis();
                            }
                        }, mainActivity);
                    }
                    MainActivityEventSetterProfile.hideKeyboard(editText);
                }
                return false;
            }
        });
    }


    /**
     * The four preset buttons send types 1 to 4 with a null reason, and the free-text box sends
     * type 0 with the filtered text as reason. The target comes from report_target_cd or
     * report_target_game_user_id, set beforehand. Does nothing while offline.
     */
    public static void showReportPopup() {
        if (!GlobalValues.is_online)
            return;
        final View popup_lay = findViewById(R.id.main_report_select_popup);
        popup_lay.setVisibility(View.VISIBLE);
        popup_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideReportPopup();
            }
        });
        findViewById(R.id.report_select_popup_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        findViewById(R.id.report_select_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.soundBt();
                hideReportPopup();
            }
        });
        findViewById(R.id.report_type1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendReport(1,null);
            }
        });
        findViewById(R.id.report_type2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendReport(2,null);
            }
        });
        findViewById(R.id.report_type3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendReport(3,null);
            }
        });
        findViewById(R.id.report_type4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendReport(4,null);
            }
        });
        // Rebinds the free-text box on every opening.
        setReportWriteEditText();
    }

    static void hideReportPopup() {
        View popup_lay = findViewById(R.id.main_report_select_popup);
        popup_lay.setVisibility(View.GONE);
    }

    /**
     * Wires the free-text report box. Rejected text only shows the warning; accepted text goes to
     * sendReport as type 0.
     */
    static void setReportWriteEditText() {
        final EditText editText = (EditText) findViewById(R.id.report_type5_edittext);
        editText.setMaxEms(120);
        InputMethodManager mgr = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(editText,
                InputMethodManager.SHOW_IMPLICIT);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    SoundManager.soundBt();
                    String talk = ("" + editText.getText()).trim();

                    if (WordFilter.isOK(talk, 2) == null) {
                        Toast.makeText(mainActivity, mainActivity.getString(R.string.ui_guide_bad_word), Toast.LENGTH_SHORT).show();
                    } else {
                        sendReport(0,WordFilter.isOK(talk, 2));
                    }
                    MainActivityEventSetterProfile.hideKeyboard(editText);
                }
                return false;
            }
        });
    }

    /**
     * A chat message in report_target_cd wins and supplies both user id and text. Otherwise
     * report_target_game_user_id is used with empty text, and with neither set both are empty
     * strings. On success it hides the popup and shows a toast; a failure leaves the popup open
     * with no message.
     */
    static void sendReport(final int type, final String reason){
        SoundManager.soundBt();
        String talk = "";
        String user_id = "";
        if(report_target_cd != null) {
            talk = report_target_cd.talk;
            user_id = report_target_cd.user_id;
        }
        else{
            if(report_target_game_user_id!=null)
                user_id = report_target_game_user_id;
        }
        ChatClient.report(user_id, talk, type,reason, new RestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                hideReportPopup();
                Toast.makeText(mainActivity, mainActivity.getString(R.string.ui_guide_report_complete), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onFail(String error_msg) {
            }
        }, mainActivity);
    }
}
