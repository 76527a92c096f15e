package com.caldedor.vs4_3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.caldedor.vs4_3.AppHost;
import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItem;
import com.caldedor.vs4_3.data.InvenItemManager;
import com.caldedor.vs4_3.game.CampaignGameTest;
import com.caldedor.vs4_3.game.GameDriver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job G-10: the result screen's rewards, found items kept or sold, and play again. */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    @Test
    public void theResultScreenShowsTheRewardsSellsAFoundItemThatDoesNotFitKeepsTheOtherAndPlaysAgain() throws Exception {
        MainActivity main = AppHost.launchMain("Tester");
        int goldBefore = AppHost.serverUser().getInt("gold");
        // A bag one slot short of full.
        List<InvenItem> bag = InvenItemManager.getInvenItemManager().items;
        for (int i = 0; i < InvenItemManager.MAX_INVEN_ITEM_CNT - 1; i++) InvenItemManager.getInvenItemManager().addItem(1, 0, 0, main, true);
        AppHost.waitFor(() -> bag.stream().allMatch(ii -> ii.user_item_no > 0), 10000);

        // No partner joins: matchmaking falls back to solo play. Two weapons are found, and an
        // enemy may drop more.
        GameDriver d = CampaignGameTest.startStage(main, 0);
        CampaignGameTest.pickUpDrops(d, 2);
        CampaignGameTest.playToTheEnd(d, true);
        ResultActivity result = CampaignGameTest.toResult(d);
        AppHost.idle(200);

        // The first clear's score, the gold picked up, then the found items.
        assertEquals("2", ((TextView) result.findViewById(R.id.gain_item1).findViewById(R.id.item_desc)).getText().toString());
        assertTrue(AppHost.shown(result, R.id.bag_full_info_lay));
        int gold = Integer.parseInt(AppHost.text(result, R.id.score_gold_val));

        // The bag cannot take them all: the player opens the sell popup. A bag item locked there
        // is not sold; found items are, until the last one fits.
        AppHost.tap(result, R.id.bag_full_info_lay);
        AppHost.row(result, R.id.result_sell_popup_list, 0).findViewById(R.id.main_bag_popup_list_item1).performClick();
        AppHost.tap(result, R.id.result_sell_popup_item_lock);
        AppHost.tap(result, R.id.result_sell_popup_sell);
        assertEquals(result.getString(R.string.ui_guide_unlock_before_sell), AppHost.latestToast());
        int price = 0;
        for (int found = result.new_eqps.size(); found > 1; found--) {
            AppHost.row(result, R.id.result_sell_popup_get_list, 0).findViewById(R.id.main_bag_popup_list_item1).performClick();
            price += Integer.parseInt(AppHost.text(result, R.id.result_sell_popup_price));
            AppHost.tap(result, R.id.result_sell_popup_sell);
            AppHost.tap(result, R.id.main_sure_popup_yes);
            int left = found - 1;
            AppHost.waitFor(() -> result.new_eqps.size() == left, 5000);
        }
        AppHost.waitFor(() -> bag.size() == InvenItemManager.MAX_INVEN_ITEM_CNT && bag.get(bag.size() - 1).user_item_no > 0, 5000);
        AppHost.tap(result, R.id.result_sell_popup_close);
        assertFalse(AppHost.shown(result, R.id.bag_full_info_lay));

        JSONObject user = AppHost.serverUser();
        assertEquals(goldBefore + gold + price, user.getInt("gold"));
        assertEquals(InvenItemManager.MAX_INVEN_ITEM_CNT, user.getJSONArray("item").length());
        JSONArray replays = new JSONObject(AppHost.post("game/get_replay_list", "{\"user_id\":\"" + GlobalValues.user_id + "\",\"page\":0,\"view_opt\":0,\"search\":\"\"}")).getJSONArray("result");
        assertEquals("0_0_0", replays.getJSONObject(0).getString("stage_id"));
        assertEquals("", replays.getJSONObject(0).getString("user2"));

        AppHost.tap(result, R.id.play_again_bt);
        assertEquals(GameActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }
}
