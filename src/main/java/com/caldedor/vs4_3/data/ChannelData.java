/*
 * One chat tab: its channel key, the other participant's id and name, and that channel's messages
 * in the order they were appended.
 */
package com.caldedor.vs4_3.data;

import java.util.ArrayList;
import java.util.List;

public class ChannelData {
    public String channel;
    public String other_user_id = "";
    public String other_user_name = "";
    public List<ChatData> chats = new ArrayList<ChatData>();
}
