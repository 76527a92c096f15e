/*
 * Checks the recall popup of the main screen: each boss's fee and status, selecting and
 * unselecting a boss that has charges, refusals for a boss not met or with none left, and buying
 * charges with gems. recallWith writes the recall charges on the server for a freshly launched
 * player, reconnects so the client reads them and opens the popup with nothing pointed at. boss,
 * point and status then address that popup, whose rows hold eight bosses each.
 */
package com.caldedor.vs4_3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.caldedor.vs4_3.AppHost;
import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.LocalDataManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecallJobsTest {
    /**
     * The eight cell ids of one recall row, in order, so that boss idx sits in cell idx % 8; MARKS
     * holds each cell's label that reads selected, in the same order.
     */
    static final int[] CELLS = {R.id.main_mark_popup_list_item1, R.id.main_mark_popup_list_item2, R.id.main_mark_popup_list_item3,
            R.id.main_mark_popup_list_item4, R.id.main_mark_popup_list_item5, R.id.main_mark_popup_list_item6,
            R.id.main_mark_popup_list_item7, R.id.main_mark_popup_list_item8};
    static final int[] MARKS = {R.id.item_desc1, R.id.item_desc2, R.id.item_desc3, R.id.item_desc4,
            R.id.item_desc5, R.id.item_desc6, R.id.item_desc7, R.id.item_desc8};

    /**
     * Starts the app with the recall charges the server holds (boss index to 1 for met, 1 + n for n
     * recalls left) and opens the recall popup with no boss pointed at.
     */
    static MainActivity recallWith(String charges) throws Exception {
        MainActivity a = BagJobsTest.launch();
        AppHost.post("user/update_recallboss", new JSONObject().put("user_id", LocalDataManager.getUserID(a))
                .put("recallboss", charges).put("key", "").toString());
        // The charges are written after launch, so the client must reconnect to load them before
        // the popup opens.
        BagJobsTest.reconnect(a);
        // Clearing the pointed boss makes the popup open with its select button hidden, as the
        // first test checks.
        MainActivityEventSetterRecall.pointed_recall_boss = -1;
        AppHost.tap(a, R.id.main_left_go_recall);
        return a;
    }

    static View boss(MainActivity a, int idx) {
        // Worked example: boss 2 is row 0, third cell; boss 10 would be row 1, third cell.
        return AppHost.row(a, R.id.main_recall_popup_list, idx / 8).findViewById(CELLS[idx % 8]);
    }

    static void point(MainActivity a, int idx) {
        boss(a, idx).performClick();
        // The short idle lets the click's update of the status and buttons land before the test
        // reads them.
        AppHost.idle(20);
    }

    static String status(MainActivity a) {
        return AppHost.text(a, R.id.main_recall_popup_cond_status);
    }

    @Test
    public void eachBossShowsItsFeeAndCharges() throws Exception {
        // Boss 2 holds 4, so 4 - 1 = 3 recalls remain; boss 0 is absent, so it is not met, shows a
        // fee of 30 and offers no fill button.
        MainActivity a = recallWith("{\"2\":4}");
        assertTrue(AppHost.shown(a, R.id.main_recall_popup));
        assertFalse(AppHost.shown(a, R.id.main_recall_popup_select));
        point(a, 0);
        assertEquals("30", AppHost.text(a, R.id.main_recall_popup_cond_val));
        assertEquals(a.getString(R.string.recall_status1), status(a));
        assertFalse(AppHost.shown(a, R.id.main_recall_popup_fill));
        point(a, 2);
        assertEquals(a.getString(R.string.recall_status3) + "(3)", status(a));
        assertTrue(AppHost.shown(a, R.id.main_recall_popup_fill));
        AppHost.tap(a, R.id.main_recall_popup_close);
        assertFalse(AppHost.shown(a, R.id.main_recall_popup));
    }

    @Test
    public void aBossWithChargesIsSelectedAndUnselected() throws Exception {
        MainActivity a = recallWith("{\"2\":4}");
        point(a, 2);
        AppHost.tap(a, R.id.main_recall_popup_select);
        assertEquals(a.getString(R.string.selected), ((TextView) boss(a, 2).findViewById(MARKS[2])).getText().toString());
        assertEquals(a.getString(R.string.bt_unselect), AppHost.text(a, R.id.main_recall_popup_select));
        // The stored selection follows the button: 2 while selected, -1 after unselecting.
        assertEquals(2, LocalDataManager.getSelectedRecallBossWithCheck(a));
        AppHost.tap(a, R.id.main_recall_popup_select);
        assertEquals(a.getString(R.string.bt_select), AppHost.text(a, R.id.main_recall_popup_select));
        assertFalse(boss(a, 2).findViewById(MARKS[2]).isShown());
        assertEquals(-1, LocalDataManager.getSelectedRecallBossWithCheck(a));
    }

    @Test
    public void aLockedOrEmptyBossIsNotSelected() throws Exception {
        // Boss 3 holds 1, met with no recalls left, while boss 0 was never met; each refusal has
        // its own toast and nothing is stored.
        MainActivity a = recallWith("{\"3\":1}");
        point(a, 0);
        AppHost.tap(a, R.id.main_recall_popup_select);
        assertEquals(a.getString(R.string.recall_need_collect), AppHost.latestToast());
        point(a, 3);
        assertEquals(a.getString(R.string.recall_status2), status(a));
        AppHost.tap(a, R.id.main_recall_popup_select);
        assertEquals(a.getString(R.string.recall_need_fill), AppHost.latestToast());
        assertEquals(-1, LocalDataManager.getSelectedRecallBossWithCheck(a));
    }

    @Test
    public void chargesAreBoughtWithGems() throws Exception {
        MainActivity a = recallWith("{\"3\":1}");
        // Worked numbers: 30 gems buy exactly the first charge pack priced 30, leaving 0 gems, and
        // boss 3 goes from 1 to 2, so the status reads (1).
        AppHost.give(a, 30, 0);
        point(a, 3);
        AppHost.tap(a, R.id.main_recall_popup_fill);
        assertEquals("30", ((TextView) a.findViewById(R.id.main_recall_fill_popup_res1).findViewById(R.id.prd_price_text)).getText().toString());
        a.findViewById(R.id.main_recall_fill_popup_res1).performClick();
        AppHost.tap(a, R.id.main_sure_popup_yes);
        AppHost.idle(200);
        AppHost.tap(a, R.id.main_recall_fill_popup_close);
        assertEquals(a.getString(R.string.recall_status3) + "(1)", status(a));
        assertEquals("0", AppHost.text(a, R.id.main_header_user_bosuk_val));
        JSONObject server = AppHost.serverUser();
        assertEquals(0, server.getInt("bosuk"));
        // The server keeps the charges inside the game_data text, so it is parsed again to read
        // boss 3.
        assertEquals(2, new JSONObject(server.getString("game_data")).getJSONObject("recallboss").getInt("3"));
    }

    @Test
    public void chargesWithoutTheGemsAreRefused() throws Exception {
        MainActivity a = recallWith("{\"3\":1}");
        // 29 gems is one short of the 30 price, so the pack is refused before any confirm popup
        // and boss 3 still has none.
        AppHost.give(a, 29, 0);
        point(a, 3);
        AppHost.tap(a, R.id.main_recall_popup_fill);
        a.findViewById(R.id.main_recall_fill_popup_res1).performClick();
        AppHost.idle(20);
        assertEquals(a.getString(R.string.ui_guide_not_enough_gems), AppHost.latestToast());
        assertFalse(AppHost.shown(a, R.id.main_sure_popup));
        assertEquals(a.getString(R.string.recall_status2), status(a));
    }
}
