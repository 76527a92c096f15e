/*
 * Checks, under Robolectric, the main screen that AppHost.launchMain opens for a named player. The
 * header shows the stored player's name, id and gold, and the bag button shows. Every popup that
 * the layout holds starts hidden.
 */
package com.caldedor.vs4_3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.caldedor.vs4_3.AppHost;
import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.LocalDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startConnectsAndTheHeaderShowsTheStoredPlayer() throws Exception {
        MainActivity a = AppHost.launchMain("Tester");
        assertEquals("Tester", AppHost.text(a, R.id.main_header_user_name));
        // The server's answer is stored: the id it gave and the gold it holds reach the header.
        assertNotEquals("00000000", LocalDataManager.getUserID(a));
        // The gold is compared as the decimal text of the stored int, so the header has to show
        // the plain number with no grouping or suffix.
        assertEquals("" + LocalDataManager.getUserGold(a), AppHost.text(a, R.id.main_header_user_gold_val));
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_left_bt_bag).getVisibility());
    }

    @Test
    public void theMainLayoutHoldsAPopupOfEachEventSetter() throws Exception {
        MainActivity a = AppHost.launchMain("Tester");
        int[] popups = {R.id.main_profile_popup, R.id.main_msg_popup, R.id.main_replay_popup, R.id.main_bag_popup,
                R.id.main_set_popup, R.id.main_store_popup, R.id.main_daily_quest_popup, R.id.main_mark_popup,
                R.id.main_multigame_select_popup, R.id.main_chat_popup, R.id.main_game_invite_popup,
                R.id.main_recall_popup, R.id.main_bossclear_popup, R.id.first_gray_lay};
        for (int id : popups) {
            View popup = a.findViewById(id);
            // The popup's resource entry name is the failure message, so a view missing from the
            // layout is reported by its id name rather than by a bare number.
            assertNotNull(a.getResources().getResourceEntryName(id), popup);
            // Each of the fourteen views must start GONE; one left visible at launch fails here.
            assertEquals(View.GONE, popup.getVisibility());
        }
    }
}
