/*
 * Robolectric tests of the store popup on the main screen: its tabs, equipment bought with gold or
 * gems, a full bag, stacking consumables, the four gatchas, the odds popup, gems traded for gold,
 * and billing purchases that pay nothing. Each test opens the store, picks a tab, then taps cells
 * found by row and column. AppHost.give sets the wallet as gems then gold. AppHost.idle and
 * waitFor let the async server round trips finish. Results are checked in three places: the header
 * texts, the InvenItemManager singleton, and the server's user JSON.
 */
package com.caldedor.vs4_3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.caldedor.vs4_3.AppHost;
import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.ad_manager.AdManager;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItemManager;
import com.caldedor.vs4_3.data.LocalDataManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    static View equipCell(Activity a, int index) {
        // Equipment rows hold four cells: index / 4 picks the row and index % 4 the cell id, so
        // index 24 is row 6, cell 0, and index 32 is row 8, cell 0.
        return AppHost.row(a, R.id.main_store_popup_equip_list, index / 4).findViewById(BagJobsTest.CELLS[index % 4]);
    }

    /** The product of the resource tab at index (two a row: gatchas 30-33, no-ads 20, gold 10-12). */
    static View product(Activity a, int index) {
        // Even indexes take item1 and odd ones item2, so index 5 is row 2's item2.
        return AppHost.row(a, R.id.buy_resource_detail_list, index / 2).findViewById(index % 2 == 0 ? R.id.item1 : R.id.item2);
    }

    static MainActivity openStore(int tab) throws Exception {
        // BagJobsTest.launch() brings up the main screen; the store button then opens the popup,
        // and the tab id given is tapped last.
        MainActivity a = BagJobsTest.launch();
        AppHost.tap(a, R.id.main_right_bt_store);
        AppHost.tap(a, tab);
        return a;
    }

    static void buyEquipment(MainActivity a, int index) {
        equipCell(a, index).performClick();
        // The short idle lets the tapped cell's detail show before buy is pressed. Buy may then
        // raise the confirm popup or a toast, and the caller handles both.
        AppHost.idle(20);
        AppHost.tap(a, R.id.main_store_popup_eqp_buy);
    }

    static String header(Activity a, boolean gems) {
        // True reads the gem (bosuk) header, false the gold header.
        return AppHost.text(a, gems ? R.id.main_header_user_bosuk_val : R.id.main_header_user_gold_val);
    }

    @Test
    public void theStoreOpensOnItsTabs() throws Exception {
        MainActivity a = openStore(R.id.main_store_popup_equip_sel);
        assertTrue(AppHost.shown(a, R.id.buy_equip_detail));
        AppHost.tap(a, R.id.main_store_popup_resource_sel);
        assertTrue(AppHost.shown(a, R.id.buy_resource_detail));
        // Tabs are exclusive: showing the resource tab hides the equipment one.
        assertFalse(AppHost.shown(a, R.id.buy_equip_detail));
        assertTrue(AppHost.visibleTexts(a).contains(a.getString(R.string.prd_name_ga1)));
        AppHost.tap(a, R.id.main_store_popup_gem_sel);
        assertTrue(AppHost.shown(a, R.id.buy_gem_detail));
        assertTrue(AppHost.visibleTexts(a).contains(a.getString(R.string.prd_name_bosuk1)));
        AppHost.tap(a, R.id.main_store_popup_pkg_sel);
        assertTrue(AppHost.shown(a, R.id.buy_pkg_detail));
        assertTrue(AppHost.visibleTexts(a).contains(a.getString(R.string.prd_name_pkg1)));
        AppHost.tap(a, R.id.main_store_popup_close);
        assertFalse(AppHost.shown(a, R.id.main_store_popup));
        // The gatcha shortcut opens the store on the resource tab.
        AppHost.tap(a, R.id.main_right_go_gatcha);
        assertTrue(AppHost.shown(a, R.id.buy_resource_detail));
    }

    @Test
    public void equipmentIsBoughtWithGoldOrWithGems() throws Exception {
        MainActivity a = openStore(R.id.main_store_popup_equip_sel);
        // 350 gems and 300 gold, exactly the two prices, so both headers end at 0.
        AppHost.give(a, 350, 300);
        buyEquipment(a, 24); // Thief's Dagger, 300 gold
        AppHost.tap(a, R.id.main_sure_popup_yes);
        AppHost.idle(200);
        buyEquipment(a, 32); // Skull Armor, 350 gems
        // For a gem-priced item the confirm popup shows the gem price.
        assertEquals("350", AppHost.text(a, R.id.main_sure_popup_bosuk_val));
        AppHost.tap(a, R.id.main_sure_popup_yes);
        AppHost.idle(200);
        assertEquals("0", header(a, false));
        assertEquals("0", header(a, true));
        JSONObject server = AppHost.serverUser();
        assertEquals(0, server.getInt("gold"));
        assertEquals(0, server.getInt("bosuk"));
        // The server keeps items in buying order: 17 first, then 129.
        assertEquals(17, server.getJSONArray("item").getJSONObject(0).getInt("item_no"));
        assertEquals(129, server.getJSONArray("item").getJSONObject(1).getInt("item_no"));
        assertEquals(2, InvenItemManager.getInvenItemManager().items.size());
    }

    @Test
    public void twoBuysBeforeTheServerAnswersTakeTwoSlots() throws Exception {
        MainActivity a = openStore(R.id.main_store_popup_equip_sel);
        InvenItemManager m = InvenItemManager.getInvenItemManager();
        // As the store's buy adds them, the second before the first is answered.
        m.addItemKind(17, 0, 0, 0, 0, 0, result -> { }, a);
        m.addItemKind(129, 0, 0, 0, 0, 0, result -> { }, a);
        // Waits until both adds land in the local bag.
        AppHost.waitFor(() -> m.items.size() == 2, 5000);
        assertNotEquals(m.items.get(0).position_in_bag, m.items.get(1).position_in_bag);
    }

    @Test
    public void equipmentWithoutTheGoldOrGemsIsNotSold() throws Exception {
        MainActivity a = openStore(R.id.main_store_popup_equip_sel);
        // One short of each price: 349 gems and 299 gold.
        AppHost.give(a, 349, 299);
        buyEquipment(a, 24);
        assertEquals(a.getString(R.string.ui_guide_not_enough_gold), AppHost.latestToast());
        buyEquipment(a, 32);
        assertEquals(a.getString(R.string.ui_guide_not_enough_gems), AppHost.latestToast());
        // A refused buy raises no confirm popup and sends nothing, so the server's item list stays
        // empty.
        assertFalse(AppHost.shown(a, R.id.main_sure_popup));
        assertEquals(0, AppHost.serverUser().getJSONArray("item").length());
    }

    @Test
    public void aFullBagTakesNoMoreItems() throws Exception {
        MainActivity a = BagJobsTest.launch();
        // Sixty items leave no room, so the next buy is refused.
        for (int i = 0; i < 60; i++) BagJobsTest.addItem(a, 7, 0, i, 0, 0);
        BagJobsTest.reconnect(a);
        AppHost.give(a, 0, 300);
        AppHost.tap(a, R.id.main_right_bt_store);
        AppHost.tap(a, R.id.main_store_popup_equip_sel);
        buyEquipment(a, 24);
        assertEquals(a.getString(R.string.system_inventory_full), AppHost.latestToast());
        assertFalse(AppHost.shown(a, R.id.main_sure_popup));
        // A refused buy leaves the gold where it was.
        assertEquals("300", header(a, false));
    }

    @Test
    public void aConsumableBoughtAddsToItsStack() throws Exception {
        MainActivity a = BagJobsTest.launch();
        BagJobsTest.addItem(a, 600, 0, 0, 2, 0);
        BagJobsTest.reconnect(a);
        AppHost.give(a, 0, 200);
        AppHost.tap(a, R.id.main_right_bt_store);
        AppHost.tap(a, R.id.main_store_popup_equip_sel);
        buyEquipment(a, 12); // Health Potion, 200 gold
        AppHost.tap(a, R.id.main_sure_popup_yes);
        AppHost.idle(200);
        assertEquals("0", header(a, false));
        // The potion joins the existing stack at bag slot 0, and no new entry is made; that
        // stack's level field reads 2.
        assertEquals(2, BagJobsTest.serverItemAt(a, 0).getInt("level"));
        assertEquals(0, AppHost.serverUser().getInt("gold"));
        AppHost.tap(a, R.id.main_store_popup_close);
        AppHost.tap(a, R.id.main_left_bt_bag);
        // The consumable slot shows the stack's count.
        assertEquals("2", ((TextView) a.findViewById(R.id.main_bag_popup_sel_item5).findViewById(R.id.item_up_desc)).getText().toString());
    }

    /**
     * Lets the gatcha box turn until it opens and checks that what the result popup shows is what
     * the player got, here and on the server: gems, or one item in the bag.
     */
    static void checkGatchaResult(MainActivity a, int gemsBefore, int itemsBefore) throws Exception {
        // The box turns on its own until the result popup shows; waitFor gives it up to 5000.
        AppHost.waitFor(() -> AppHost.shown(a, R.id.main_gatcha_result), 5000);
        AppHost.idle(1000); // the prize reaches the server
        boolean gems = AppHost.shown(a, R.id.res_result_lay);
        // A gem prize shows its amount, so starting from 0 gems with "2" shown, both header and
        // server must read 2. An item prize adds nothing to gems.
        int won = gems ? Integer.parseInt(AppHost.text(a, R.id.res_result_text)) : 0;
        assertEquals("" + (gemsBefore + won), header(a, true));
        JSONObject server = AppHost.serverUser();
        assertEquals(gemsBefore + won, server.getInt("bosuk"));
        // An item prize adds exactly one server item, and a gem prize adds none.
        assertEquals(itemsBefore + (gems ? 0 : 1), server.getJSONArray("item").length());
        if (!gems) assertFalse(AppHost.text(a, R.id.gatcha_result_popup_item_name).isEmpty());
        AppHost.tap(a, R.id.gatcha_result_popup_ok);
        assertFalse(AppHost.shown(a, R.id.main_gatcha_result));
    }

    @Test
    public void theFreeGatchaGivesAPrizeThenWaitsItsTime() throws Exception {
        MainActivity a = openStore(R.id.main_store_popup_resource_sel);
        // Product 0 is the free gatcha, and no wallet is given.
        product(a, 0).performClick();
        AppHost.tap(a, R.id.main_gatcha_popup); // the box turns; a tap opens it at once
        checkGatchaResult(a, 0, 0);
        // The price turns into the time left, and a tap now opens nothing.
        assertTrue(AppHost.visibleTexts(a).stream().anyMatch(t -> t.matches("00:(29|30):\\d\\d")));
        product(a, 0).performClick();
        // While the cooldown runs, a tap must not open the gatcha box.
        AppHost.idle(20);
        assertFalse(AppHost.shown(a, R.id.main_gatcha_popup));
    }

    @Test
    public void theAdGatchaGivesAPrizeAfterTheAd() throws Exception {
        MainActivity a = openStore(R.id.main_store_popup_resource_sel);
        product(a, 1).performClick();
        // Gives the ad flow time to finish and grant the box before the result is awaited.
        AppHost.idle(1100);
        checkGatchaResult(a, 0, 0);
        // The other unit's preloaded ad (a revive's) still plays to its end.
        int[] status = {-9};
        AdManager.showRewardVideoAd(0, 1, a, (stat, msg) -> status[0] = stat);
        AppHost.idle(20);
        // Status 2 is the value this test expects for an ad played to its end.
        assertEquals(2, status[0]);
    }

    @Test
    public void theGoldAndGemGatchasTakeTheirPrice() throws Exception {
        MainActivity a = openStore(R.id.main_store_popup_resource_sel);
        // 500 gems and 1000 gold. Product 2 takes the 1000 gold, and product 3 takes 500 gems.
        AppHost.give(a, 500, 1000);
        product(a, 2).performClick();
        AppHost.tap(a, R.id.main_sure_popup_yes);
        checkGatchaResult(a, 500, 0);
        assertEquals("0", header(a, false));
        assertEquals(0, AppHost.serverUser().getInt("gold"));
        // The first gatcha may have won gems or an item, so both counts are read back before the
        // second one.
        int gems = LocalDataManager.getUserBosuk(a), items = InvenItemManager.getInvenItemManager().items.size();
        product(a, 3).performClick();
        AppHost.tap(a, R.id.main_sure_popup_yes);
        checkGatchaResult(a, gems - 500, items);
    }

    @Test
    public void aGoldGatchaWithoutTheGoldIsRefused() throws Exception {
        MainActivity a = openStore(R.id.main_store_popup_resource_sel);
        // 999 gold, one short of the gold gatcha's 1000.
        AppHost.give(a, 0, 999);
        product(a, 2).performClick();
        AppHost.idle(20);
        assertEquals(a.getString(R.string.ui_guide_not_enough_gold), AppHost.latestToast());
        assertFalse(AppHost.shown(a, R.id.main_sure_popup));
    }

    @Test
    public void theOddsPopupListsEachPrizeWithItsChance() throws Exception {
        MainActivity a = openStore(R.id.main_store_popup_resource_sel);
        // The info button inside the free gatcha's cell opens its odds.
        product(a, 0).findViewById(R.id.prd_see_info).performClick();
        AppHost.idle(20);
        assertTrue(AppHost.shown(a, R.id.main_check_per_popup));
        assertEquals(a.getString(R.string.prd_name_ga1), AppHost.text(a, R.id.gatcha_cond_1));
        // 400 of the free box's 884 chances give 2 gems.
        View first = AppHost.row(a, R.id.check_per_popup_body_list, 0).findViewById(R.id.gatcha_per_item1);
        assertEquals("2 " + a.getString(R.string.ui_main_gem), ((TextView) first.findViewById(R.id.item_per_item_desc)).getText().toString());
        // 400 / 884 * 100 is 45.2488..., which would round to 45.25, so the shown 45.24 means the
        // value is cut to two decimals.
        assertEquals("45.24", ((TextView) first.findViewById(R.id.item_per_val)).getText().toString());
        AppHost.tap(a, R.id.check_per_popup_close);
        assertFalse(AppHost.shown(a, R.id.main_check_per_popup));
    }

    @Test
    public void gemsBuyGold() throws Exception {
        MainActivity a = openStore(R.id.main_store_popup_resource_sel);
        // 100 gems and no gold. Product 5 takes the 100 gems and gives 5000 gold.
        AppHost.give(a, 100, 0);
        product(a, 5).performClick();
        AppHost.tap(a, R.id.main_sure_popup_yes);
        AppHost.idle(200);
        assertEquals("0", header(a, true));
        assertEquals("5000", header(a, false));
        JSONObject server = AppHost.serverUser();
        assertEquals(0, server.getInt("bosuk"));
        assertEquals(5000, server.getInt("gold"));
    }

    @Test
    public void goldIsNotSoldWithoutTheGems() throws Exception {
        MainActivity a = openStore(R.id.main_store_popup_resource_sel);
        // 99 gems, one short of the 100 that product 5 takes.
        AppHost.give(a, 99, 0);
        product(a, 5).performClick();
        AppHost.idle(20);
        assertEquals(a.getString(R.string.ui_guide_not_enough_gems), AppHost.latestToast());
        assertFalse(AppHost.shown(a, R.id.main_sure_popup));
    }

    @Test
    public void purchasesThroughBillingAnsweredUnpaidGiveNothing() throws Exception {
        // Starts from false, so the later check shows the unpaid purchase did not switch no-ads
        // mode on.
        GlobalValues.NOAD_MODE = false;
        MainActivity a = openStore(R.id.main_store_popup_resource_sel);
        // Index 4 is the no-ads product.
        product(a, 4).performClick(); // remove ads
        AppHost.idle(200);
        assertFalse(GlobalValues.NOAD_MODE);
        assertFalse(AppHost.visibleTexts(a).contains(a.getString(R.string.buy_done)));
        AppHost.tap(a, R.id.main_store_popup_gem_sel);
        // The first gem product, then the first package row, go through billing in the same way.
        AppHost.row(a, R.id.buy_gem_detail_list, 0).findViewById(R.id.item1).performClick();
        AppHost.idle(200);
        AppHost.tap(a, R.id.main_store_popup_pkg_sel);
        AppHost.row(a, R.id.buy_pkg_detail_list, 0).performClick();
        AppHost.idle(200);
        assertNull(AppHost.latestToast()); // no "sent by mail"
        assertEquals("0", header(a, true));
        JSONObject server = AppHost.serverUser();
        assertEquals(0, server.getInt("bosuk"));
        // No-ads mode was not set on the server either.
        assertEquals(0, server.getInt("premier_mode"));
        assertEquals(1, server.getJSONArray("msg").length()); // the welcome message only
    }
}
