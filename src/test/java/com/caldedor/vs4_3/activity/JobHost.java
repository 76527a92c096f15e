package com.caldedor.vs4_3.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caldedor.vs4_3.AppHost;
import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.UserHeroData;

import org.json.JSONObject;


/** What the main-screen job tests share: server look-ups, other players, owned heroes, rows by text. */
public abstract class JobHost {

    static JSONObject server(String path, String json) throws Exception {
        return new JSONObject(AppHost.post(path, json));
    }

    /** The stand-in's record of the player id, as a later get_profile answers it. */
    static JSONObject profile(String id) throws Exception {
        return server("user/get_profile", "{\"user_id\":\"" + id + "\",\"caller_user_id\":\"" + id + "\"}");
    }

    /** Heroes the player owns, on the server and in the client's store, as a claimed hero gives them. */
    static void ownHeroes(Activity a, int... types) throws Exception {
        for (int t : types) {
            server("user_hero/update", "{\"user_id\":\"" + GlobalValues.user_id + "\",\"hero\":[" + t + ",0,0,0,0,0,0,0,0,0]}");
            UserHeroData h = new UserHeroData();
            h.type = t;
            LocalDataManager.setUserHeroData(h, a);
        }
        MainActivityEventSetterProfile.setMainHeaderValues();
    }

    /** The row of the list that shows text, laid out as the list shows it. */
    static View rowWith(Activity a, int listId, String text) {
        ListView l = a.findViewById(listId);
        shadowOf(l).populateItems();
        for (int i = 0; i < l.getChildCount(); i++) if (has(l.getChildAt(i), text)) return l.getChildAt(i);
        throw new AssertionError("no row shows " + text);
    }

    /** Opens the friend list from the chat and the profile of the friend named name, once both have loaded. */
    static void openFriendProfile(MainActivity a, String name) {
        AppHost.tap(a, R.id.main_left_bt_community);
        AppHost.tap(a, R.id.bt_friend_list);
        AppHost.waitFor(() -> {
            try {
                return rowWith(a, R.id.friend_popup_list, name) != null;
            } catch (AssertionError notYet) {
                return false;
            }
        }, 5000);
        rowWith(a, R.id.friend_popup_list, name).performClick();
        AppHost.waitFor(() -> !AppHost.shown(a, R.id.profile_loading), 5000);
    }

    static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The hero face at that index of GlobalValues.selectable_heros in the hero picker. */
    static View face(MainActivity a, int index) {
        return AppHost.row(a, R.id.hero_faces_list, index / 8).findViewById(new int[]{R.id.main_hero_select_popup_list_item1,
                R.id.main_hero_select_popup_list_item2, R.id.main_hero_select_popup_list_item3, R.id.main_hero_select_popup_list_item4,
                R.id.main_hero_select_popup_list_item5, R.id.main_hero_select_popup_list_item6, R.id.main_hero_select_popup_list_item7,
                R.id.main_hero_select_popup_list_item8}[index % 8]);
    }
}
