package com.caldedor.vs4_3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldedor.vs4_3.AppHost;
import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItem;
import com.caldedor.vs4_3.data.InvenItemManager;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.sound.SoundManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BagJobsTest {

    /** Puts an item in the player's bag on the server stand-in (as a store buy does); seen after a reconnect. */
    static void addItem(Activity a, int itemNo, int grade, int pos, int selected, int locked) throws Exception {
        // getItemByItemNo yields an InvenItem whose grade, bag position, worn state and lock the
        // test sets before posting it.
        InvenItem ii = InvenItem.getItemByItemNo(itemNo);
        ii.grade = grade;
        // Runs after grade is assigned, so setOpt works from the grade chosen by the test rather
        // than the one the item came with.
        ii.setOpt();
        ii.position_in_bag = pos;
        ii.selected = selected;
        ii.locked = locked;
        // The item travels as the string form of its JSON array. The server copy only reaches the
        // client on the next connect.
        AppHost.post("user_item/add", new JSONObject().put("user_id", LocalDataManager.getUserID(a))
                .put("item", ii.toJsonArray().toString()).put("bosuk", 0).put("gold", 0).toString());
    }

    /** Connects again, as the app does on a server change, so the client reads what the server holds. */
    static void reconnect(Activity a) {
        MainActivity.game_connect(a);
        // Fails the test if the client is not back online within 15 s. The short idle afterwards
        // lets the replies from the reconnect be handled before the test reads any view.
        AppHost.waitFor(() -> GlobalValues.is_online, 15000);
        AppHost.idle(100);
    }

    /** The server's item at bag position pos, or null. */
    static JSONObject serverItemAt(Activity a, int pos) throws Exception {
        JSONArray items = AppHost.serverUser().getJSONArray("item");
        // Linear scan that returns the first item whose position_in_bag matches. A freed cell
        // gives null, as the sell test asserts.
        for (int i = 0; i < items.length(); i++) if (items.getJSONObject(i).getInt("position_in_bag") == pos) return items.getJSONObject(i);
        return null;
    }

    /**
     * The four columns of one bag row, indexed by pos % 4.
     */
    static final int[] CELLS = {R.id.main_bag_popup_list_item1, R.id.main_bag_popup_list_item2, R.id.main_bag_popup_list_item3, R.id.main_bag_popup_list_item4};

    static View cell(Activity a, int pos) {
        // For example, pos 6 is row 6 / 4 = 1, column 6 % 4 = 2, so it is
        // main_bag_popup_list_item3 of the second row.
        return AppHost.row(a, R.id.main_bag_popup_list, pos / 4).findViewById(CELLS[pos % 4]);
    }

    /** One tap on a bag cell, then time enough that the next tap is a new one. */
    static void tapCell(Activity a, int pos) {
        cell(a, pos).performClick();
        AppHost.idle(400);
    }

    /** Whether the bag cell at pos shows an item (an empty cell has no picture). */
    static boolean filled(Activity a, int pos) {
        return ((ImageView) cell(a, pos).findViewById(R.id.item_img)).getDrawable() != null;
    }

    /** The E (worn) or S (consumable slot) mark of the cell, or "" when none shows. */
    static String mark(View itemLay) {
        TextView t = itemLay.findViewById(R.id.item_desc);
        // isShown is false when the view or any of its ancestors is hidden, so a mark inside a
        // hidden part counts as none.
        return t.isShown() ? t.getText().toString() : "";
    }

    static MainActivity launch() throws Exception {
        return AppHost.launchMain("Tester");
    }

    static MainActivity launchWithBag() throws Exception {
        MainActivity a = launch();
        MainActivityEventSetterBag.topDoubleClickListeners.clear(); // taps from an earlier test's clock
        return a;
    }

    static void openBag(MainActivity a) {
        // The reconnect must come before the bag opens, or items posted after launch would not be
        // in the list yet.
        reconnect(a);
        AppHost.tap(a, R.id.main_left_bt_bag);
    }

    @Test
    public void tappingAnItemShowsItsDetails() throws Exception {
        MainActivity a = launchWithBag();
        addItem(a, 7, 0, 0, 0, 0);
        openBag(a);
        assertTrue(AppHost.shown(a, R.id.right_pane_bts));
        tapCell(a, 0);
        assertTrue(AppHost.shown(a, R.id.right_pane_item));
        // Item 7 at grade 0 reads as the bad body item priced 20 gold. The sell test relies on the
        // same 20.
        assertEquals(a.getString(R.string.item_bad_body_name), AppHost.text(a, R.id.main_bag_popup_name));
        assertEquals("20", AppHost.text(a, R.id.main_bag_popup_price));
        assertEquals(a.getString(R.string.ui_main_gold), AppHost.text(a, R.id.main_bag_popup_price_unit));
        assertTrue(AppHost.shown(a, R.id.main_bag_popup_attr1_lay));
        assertTrue(AppHost.shown(a, R.id.main_bag_popup_select));
        // A second tap on the picked item puts it back.
        tapCell(a, 0);
        assertTrue(AppHost.shown(a, R.id.right_pane_bts));
    }

    @Test
    public void tappingAnEmptyCellMovesThePickedItemThere() throws Exception {
        MainActivity a = launchWithBag();
        addItem(a, 7, 0, 0, 0, 0);
        openBag(a);
        tapCell(a, 0);
        // The first tap picks the item at 0. The tap on the empty cell 6 (row 1, column 2) moves
        // it there, and the server records the new position.
        tapCell(a, 6);
        assertFalse(filled(a, 0));
        assertTrue(filled(a, 6));
        assertEquals(7, serverItemAt(a, 6).getInt("item_no"));
    }

    @Test
    public void doubleTapsAndTheButtonsEquipAndUnequipUpToFourGear() throws Exception {
        MainActivity a = launchWithBag();
        // Items 7 to 10 fill positions 0 to 3, all worn (selected 1). Item 1 waits unworn at
        // position 4.
        for (int i = 0; i < 4; i++) addItem(a, 7 + i, 0, i, 1, 0);
        addItem(a, 1, 0, 4, 0, 0);
        openBag(a);
        assertEquals("E", mark(cell(a, 0)));
        // A fifth piece takes the place of the first one worn.
        cell(a, 4).performClick();
        cell(a, 4).performClick();
        AppHost.idle(400);
        assertEquals("E", mark(cell(a, 4)));
        // With four pieces already worn, the fifth one displaces the piece at position 0, both on
        // screen and on the server.
        assertEquals("", mark(cell(a, 0)));
        assertEquals(1, serverItemAt(a, 4).getInt("selected"));
        assertEquals(0, serverItemAt(a, 0).getInt("selected"));
        // A double tap on a worn slot at the top takes that piece off.
        View slot1 = a.findViewById(R.id.main_bag_popup_sel_item1);
        slot1.performClick();
        slot1.performClick();
        AppHost.idle(400);
        // After the swap, the test expects top slot 1 to hold the piece at bag position 1.
        assertEquals("", mark(cell(a, 1)));
        // The buttons of the item pane do the same.
        tapCell(a, 0);
        AppHost.tap(a, R.id.main_bag_popup_select);
        assertEquals("E", mark(cell(a, 0)));
        assertTrue(AppHost.shown(a, R.id.main_bag_popup_unselect));
        AppHost.tap(a, R.id.main_bag_popup_unselect);
        assertEquals("", mark(cell(a, 0)));
        assertEquals(0, serverItemAt(a, 0).getInt("selected"));
    }

    @Test
    public void aThirdConsumableIsRefusedWithAToast() throws Exception {
        MainActivity a = launchWithBag();
        // Items 600 and 601 already sit in consumable slots (selected 2). Item 602 at position 2
        // is the third one offered.
        addItem(a, 600, 0, 0, 2, 0);
        addItem(a, 601, 0, 1, 2, 0);
        addItem(a, 602, 0, 2, 0, 0);
        openBag(a);
        tapCell(a, 2);
        AppHost.tap(a, R.id.main_bag_popup_select);
        assertEquals(a.getString(R.string.ui_guide_eat_item_select_slot_full), AppHost.latestToast());
        assertEquals("", mark(cell(a, 2)));
        // On refusal neither the cell mark nor the server's selected value changes.
        assertEquals(0, serverItemAt(a, 2).getInt("selected"));
    }

    @Test
    public void theLockTogglesAndIsKept() throws Exception {
        MainActivity a = launchWithBag();
        addItem(a, 7, 0, 0, 0, 0);
        openBag(a);
        tapCell(a, 0);
        AppHost.tap(a, R.id.main_bag_popup_item_lock);
        assertEquals(a.getString(R.string.ui_item_status_lock), AppHost.text(a, R.id.main_bag_popup_item_lock_desc));
        // item_left_desc is the lock mark on the bag cell, and it shows as soon as the lock is
        // set.
        assertTrue(cell(a, 0).findViewById(R.id.item_left_desc).isShown());
        assertEquals(1, serverItemAt(a, 0).getInt("locked"));
    }

    @Test
    public void sellingAnItemPaysItsPrice() throws Exception {
        MainActivity a = launchWithBag();
        addItem(a, 7, 0, 0, 0, 0);
        openBag(a);
        tapCell(a, 0);
        AppHost.tap(a, R.id.main_bag_popup_sell);
        AppHost.tap(a, R.id.main_sure_popup_yes);
        // Gives the sale's server round trip time to finish before the header and the cell are
        // read.
        AppHost.idle(200);
        assertEquals("20", AppHost.text(a, R.id.main_header_user_gold_val));
        assertFalse(filled(a, 0));
        assertEquals(20, AppHost.serverUser().getInt("gold"));
        // A sold item leaves the server's list entirely, so nothing is found at its position.
        assertNull(serverItemAt(a, 0));
    }

    @Test
    public void aLockedItemIsNotSold() throws Exception {
        MainActivity a = launchWithBag();
        // The last argument, 1, locks the item. Selling is refused before any confirm popup opens.
        addItem(a, 7, 0, 0, 0, 1);
        openBag(a);
        tapCell(a, 0);
        AppHost.tap(a, R.id.main_bag_popup_sell);
        assertEquals(a.getString(R.string.ui_guide_unlock_before_sell), AppHost.latestToast());
        assertFalse(AppHost.shown(a, R.id.main_sure_popup));
        assertTrue(filled(a, 0));
    }

    @Test
    public void upgradingRaisesTheLevelForItsGold() throws Exception {
        MainActivity a = launchWithBag();
        addItem(a, 7, 0, 0, 0, 0);
        openBag(a);
        // The assertions below expect gold to go from 20 to 0, so the 20 given here is exactly the
        // upgrade's cost.
        AppHost.give(a, 0, 20);
        tapCell(a, 0);
        AppHost.tap(a, R.id.main_bag_popup_upgrade);
        AppHost.tap(a, R.id.main_sure_popup_yes);
        AppHost.idle(200);
        // The pane shows "+1" while the server holds level 2. The shown value is the level minus
        // one.
        assertEquals("+1", AppHost.text(a, R.id.main_bag_popup_level));
        assertEquals("0", AppHost.text(a, R.id.main_header_user_gold_val));
        assertEquals(2, serverItemAt(a, 0).getInt("level"));
        assertEquals(0, AppHost.serverUser().getInt("gold"));
    }

    @Test
    public void anUpgradeWithoutTheGoldIsRefused() throws Exception {
        MainActivity a = launchWithBag();
        addItem(a, 7, 0, 0, 0, 0);
        openBag(a);
        tapCell(a, 0);
        AppHost.tap(a, R.id.main_bag_popup_upgrade);
        AppHost.tap(a, R.id.main_sure_popup_yes);
        assertEquals(a.getString(R.string.ui_guide_not_enough_gold), AppHost.latestToast());
        // At level 1 the level view is hidden, and the refused upgrade leaves it that way.
        assertFalse(AppHost.shown(a, R.id.main_bag_popup_level));
        assertEquals(1, serverItemAt(a, 0).getInt("level"));
    }

    @Test
    public void sellAllSellsTheChosenGradesButNotLockedOrWornItems() throws Exception {
        MainActivity a = launchWithBag();
        // The sell-all checks are static, so they are cleared first. Otherwise grades checked by
        // an earlier test would still apply.
        java.util.Arrays.fill(MainActivityEventSetterBag.all_sell_checks, false);
        addItem(a, 7, 0, 0, 0, 0);
        addItem(a, 8, 0, 1, 0, 1);
        addItem(a, 9, 0, 2, 1, 0);
        addItem(a, 10, 1, 3, 0, 0);
        openBag(a);
        AppHost.tap(a, R.id.main_bag_popup_sell_all);
        // With every check cleared, t1_sell_check selects grade 0 only. Item 10 (grade 1), item 8
        // (locked) and item 9 (worn) must all stay.
        AppHost.tap(a, R.id.t1_sell_check);
        AppHost.tap(a, R.id.main_all_sell_popup_yes);
        AppHost.idle(200);
        // Only item 7 is sold, giving 20 gold and leaving 3 items on the server.
        assertEquals("20", AppHost.text(a, R.id.main_header_user_gold_val));
        assertFalse(filled(a, 0));
        assertTrue(filled(a, 1) && filled(a, 2) && filled(a, 3));
        assertEquals(3, AppHost.serverUser().getJSONArray("item").length());
    }

    @Test
    public void compactingMovesTheItemsToTheTop() throws Exception {
        MainActivity a = launchWithBag();
        // Items at positions 3 and 9 move to 0 and 1 with their order kept, so item 8, formerly at
        // 9, ends at 1.
        addItem(a, 7, 0, 3, 0, 0);
        addItem(a, 8, 0, 9, 0, 0);
        openBag(a);
        AppHost.tap(a, R.id.main_bag_popup_align_top);
        assertTrue(filled(a, 0) && filled(a, 1));
        assertFalse(filled(a, 3) || filled(a, 9));
        assertEquals(8, serverItemAt(a, 1).getInt("item_no"));
    }

    @Test
    public void sortingPutsTheBestItemFirst() throws Exception {
        MainActivity a = launchWithBag();
        addItem(a, 7, 0, 0, 0, 0);
        // Item 14 at grade 4 against item 7 at grade 0. Sorting by grade puts the higher grade at
        // position 0.
        addItem(a, 14, 4, 1, 0, 0);
        openBag(a);
        AppHost.tap(a, R.id.main_bag_popup_sort_by_grade);
        tapCell(a, 0);
        assertEquals(a.getString(R.string.item_gold_ring_name), AppHost.text(a, R.id.main_bag_popup_name));
        assertEquals(14, serverItemAt(a, 0).getInt("item_no"));
        assertEquals(7, serverItemAt(a, 1).getInt("item_no"));
    }

    @Test
    public void theTotalsAddUpTheWornGear() throws Exception {
        MainActivity a = launchWithBag();
        addItem(a, 7, 0, 0, 1, 0);
        addItem(a, 1, 0, 1, 1, 0);
        openBag(a);
        AppHost.tap(a, R.id.main_bag_popup_eqp_sum);
        assertTrue(AppHost.shown(a, R.id.eqp_total_pop));
        int def = 0, score = 0;
        // The expected sums come from the same InvenItem methods the app uses. The test therefore
        // checks that the popup adds up the worn gear, not the values themselves.
        for (InvenItem ii : InvenItemManager.getInvenItemManager().getSelectedItems()) {
            def += ii.getRealPow(0);
            score += ii.getScore();
        }
        assertEquals("" + def, AppHost.text(a, R.id.eqp_tb_cell52));
        assertEquals("" + score, AppHost.text(a, R.id.main_eqp_total_popup_item_score_sum));
    }
}
