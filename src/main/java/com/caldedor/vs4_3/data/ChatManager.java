/*
 * Keeps the chat tabs in one static list shared by the whole app, with the world channel always
 * placed first by initChats. getUserChatTab creates that list on first use. updateChat rebuilds it
 * from a server JSON array, sorting each message into the world channel or into a one-to-one
 * channel created on the fly through hasChannel and addNewChannel. The newest message time before
 * and after a rebuild tells the caller whether anything changed. getChat and the other helpers
 * expect the list to exist already.
 */
package com.caldedor.vs4_3.data;

import android.content.Context;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.activity.MainActivityEventSetterChat;
import com.caldedor.vs4_3.activity.MainActivityEventSetterMsg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatManager {

    /**
     * Null until initChats runs; after each init, index 0 is the world channel.
     */
    static List<ChannelData> channels;

    public ChatManager() {
        super();
    }

    public static List<ChannelData> getUserChatTab(Context context) {
        if (channels == null)
            initChats(context);
        return channels;
    }

    /**
     * Assigns a new list rather than clearing the old one, so a list returned by an earlier
     * getUserChatTab call keeps the old tabs.
     */
    public static void initChats(Context context) {
        channels = new ArrayList<>();
        ChannelData world_chat_channel = new ChannelData();
        world_chat_channel.channel = ChatData.all_channel;
        world_chat_channel.other_user_name = context.getResources().getString(R.string.ui_chat_tab_world);
        channels.add(world_chat_channel);
    }

    public static List<ChatData> getChat(int idx) {
        return channels.get(idx).chats;
    }

    /**
     * Returns the largest date_time over every message in every channel, or 0 when there are no
     * messages.
     */
    static long getLastChatTime() {
        long last_chat_date_time = 0;
        for (int i=0; i < channels.size(); i++) {
            List<ChatData> chats = channels.get(i).chats;
            for (int j=0; j < chats.size(); j++) {
                ChatData chat_data = chats.get(j);
                if (chat_data.date_time > last_chat_date_time)
                    last_chat_date_time = chat_data.date_time;
            }
        }
        return last_chat_date_time;
    }

    static void clearAllChat() {
        channels.clear();
        for (int i=0; i < channels.size(); i++) {
            List<ChatData> chats = channels.get(i).chats;
            chats.clear();
        }
        channels.clear();
    }

    /**
     * Linear search by channel key; returns the tab index, or -1 when no tab has that key.
     */
    public static int hasChannel(String new_channel) {
        for (int i=0; i < channels.size(); i++) {
            ChannelData channel = channels.get(i);
            if (channel.channel.equals(new_channel))
                return i;
        }
        return -1;
    }

    /**
     * Works out the other participant: if the sender is the current user, the recipient's id and
     * ut_name are used, otherwise the sender's id and uf_name. Returns the index of the appended
     * tab, or -1 when a JSON field is missing, in which case no tab is added.
     */
    public static int addNewChannel(JSONObject chat_data_json) {
        try {
            ChannelData channel = new ChannelData();
            channel.channel = chat_data_json.getString("channel");
            String user_from = chat_data_json.getString("user_from");
            String user_to = chat_data_json.getString("user_to");
            if (user_from.equals(GlobalValues.user_id)) {
                channel.other_user_id = user_to;
                channel.other_user_name = chat_data_json.getString("ut_name");
            }
            else {
                channel.other_user_id = user_from;
                channel.other_user_name = chat_data_json.getString("uf_name");
            }
            channels.add(channel);
            return channels.indexOf(channel);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns true when the selected tab index fell out of range (it is reset to 0) or when the
     * newest message time differs from before. Returns false on a parse error, after which the
     * tabs may hold only part of the array.
     */
    public static boolean updateChat(JSONArray jsonArray, Context context) {
        long old_last_chat_date_time = getLastChatTime();
        clearAllChat();
        initChats(context);
        try {
            List<ChatData> new_world_chats = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject chat_data_json = jsonArray.getJSONObject(i);
                String channel = chat_data_json.getString("channel");
                ChatData chat_data = new ChatData();
                chat_data.user_id = chat_data_json.getString("user_from");
                chat_data.user_name = chat_data_json.getString("uf_name");
                chat_data.mark_index = chat_data_json.getInt("uf_mark");
                chat_data.talk = chat_data_json.getString("talk");
                chat_data.date_time = MainActivityEventSetterMsg.getLongFromSvrDateTime(chat_data_json.getString("created_at"));
                if (channel.equals(ChatData.all_channel)) {
                    new_world_chats.add(chat_data);
                }
                else {
                    // A channel seen for the first time gets a new tab built from this same
                    // message; if building it fails, the message is dropped.
                    int channel_idx = ChatManager.hasChannel(channel);
                    if (channel_idx == -1) {
                        channel_idx = ChatManager.addNewChannel(chat_data_json);
                    }
                    if (channel_idx != -1) {
                        ChannelData ch_data = channels.get(channel_idx);
                        ch_data.chats.add(chat_data);
                    }
                }
            }
            // World messages are collected separately and attached at the end, replacing the list
            // of the tab at index 0 in one step.
            channels.get(0).chats = new_world_chats;

            if (MainActivityEventSetterChat.selected_chat_tab >= channels.size()) {
                MainActivityEventSetterChat.selected_chat_tab = 0;
                return true;
            }
            long last_chat_date_time = getLastChatTime();
            return old_last_chat_date_time != last_chat_date_time;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
