/*
 * Holds one chat message, with its sender, text, time and mark, and builds the channel key that
 * two users share.
 */
package com.caldedor.vs4_3.data;

public class ChatData {
    public static final String all_channel = "all";
    public String user_id, user_name, talk;
    public long date_time;
    public int mark_index;

    /**
     * Orders the two ids with String.compareTo so both users get the same key: ("b","a") and
     * ("a","b") both give "a_b".
     */
    public static String makeChannelString(String user_id1, String user_id2) {
        if (user_id1.compareTo(user_id2) > 0)
            return user_id2+"_"+user_id1;
        else
            return user_id1+"_"+user_id2;
    }
}
