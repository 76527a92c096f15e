/*
 * Covers the mailbox of a freshly launched player, whose list holds a single welcome message. The
 * tests list it unread, read it, claim its attachments, refuse a claim into a full bag and delete
 * it. A first-run test follows a guide that steers the player through the same claim with its lit
 * buttons. Results are checked on screen and in LocalDataManager, and on the server through
 * JobHost.server and profile; mail(i) returns the server's copy of message i.
 */
package com.caldedor.vs4_3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caldedor.vs4_3.AppHost;
import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItem;
import com.caldedor.vs4_3.data.InvenItemManager;
import com.caldedor.vs4_3.data.LocalDataManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs MSG-1..4 and GDE-1: the mailbox, and the first-run guide that walks a new player through it. */
@RunWith(RobolectricTestRunner.class)
public class MailJobsTest extends JobHost {

    /** The player's mail as the server holds it. */
    static JSONObject mail(int i) throws Exception {
        // Asks the server instead of reading GlobalValues.msg, so tests see what was actually
        // stored.
        return server("user/get_all_msg", "{\"user_id\":\"" + GlobalValues.user_id + "\"}").getJSONArray("result").getJSONObject(i);
    }

    /** Opens the mailbox and the welcome message in it. */
    static void openWelcome(MainActivity a) {
        AppHost.tap(a, R.id.main_left_bt_msg);
        // Row 0 is the welcome mail; the idle lets the detail popup fill and the read mark be
        // posted.
        AppHost.row(a, R.id.main_msg_popup_list, 0).performClick();
        AppHost.idle(300);
    }

    @Test
    public void theMailboxListsTheWelcomeMessageUnread() throws Exception {
        MainActivity a = AppHost.launchMain("Reader");
        // Unread mail shows the notification mark on the mailbox button.
        assertTrue(AppHost.shown(a, R.id.main_left_bt_msg_noti));
        AppHost.tap(a, R.id.main_left_bt_msg);
        View row = AppHost.row(a, R.id.main_msg_popup_list, 0);
        // A new player has exactly one mail.
        assertEquals(1, ((ListView) a.findViewById(R.id.main_msg_popup_list)).getCount());
        assertTrue(has(row, a.getString(R.string.mailbox_welcome_title)));
        assertTrue(row.findViewById(R.id.item_msg_unread).isShown());
    }

    @Test
    public void readingAMessageShowsItAndMarksItRead() throws Exception {
        MainActivity a = AppHost.launchMain("Reader");
        openWelcome(a);
        assertEquals(a.getString(R.string.mailbox_welcome_content), AppHost.text(a, R.id.main_msg_detail_popup_contents));
        assertTrue(AppHost.shown(a, R.id.main_msg_detail_popup_get));
        assertFalse(AppHost.row(a, R.id.main_msg_popup_list, 0).findViewById(R.id.item_msg_unread).isShown());
        assertFalse(AppHost.shown(a, R.id.main_left_bt_msg_noti));
        // A read_at value set on the server shows the read mark reached it.
        assertFalse(mail(0).isNull("read_at"));
    }

    @Test
    public void claimingTheAttachedGemsAndGoldAddsThem() throws Exception {
        MainActivity a = AppHost.launchMain("Claimer");
        openWelcome(a);
        AppHost.tap(a, R.id.main_msg_detail_popup_get);
        // The header is waited on because the claim goes through the server; the welcome mail
        // gives 300 bosuk and 3000 gold.
        AppHost.waitFor(() -> "300".equals(AppHost.text(a, R.id.main_header_user_bosuk_val)), 5000);
        AppHost.waitFor(() -> !AppHost.shown(a, R.id.main_msg_detail_popup_get), 5000);
        assertEquals("3000", AppHost.text(a, R.id.main_header_user_gold_val));
        assertTrue(a.findViewById(R.id.main_msg_detail_popup_item1).findViewById(R.id.item_done).isShown());
        // The server marks the attachments taken with Y.
        assertEquals("Y", mail(0).getString("item_get"));
        assertEquals(300, profile(GlobalValues.user_id).getInt("bosuk"));
    }

    @Test
    public void anItemIsNotClaimedIntoAFullBag() throws Exception {
        MainActivity a = AppHost.launchMain("Hoarder");
        // Replaces the welcome attachments with 300 bosuk plus item 600, so this claim needs a
        // free bag slot.
        GlobalValues.msg.getJSONObject(0).put("item", "[[950,300],[600,1]]");
        // Fills the bag to MAX_INVEN_ITEM_CNT with copies of that item, leaving no room.
        for (int i = 0; i < InvenItemManager.MAX_INVEN_ITEM_CNT; i++) InvenItemManager.getInvenItemManager().items.add(InvenItem.getItemByItemNo(600));
        openWelcome(a);
        AppHost.tap(a, R.id.main_msg_detail_popup_get);
        AppHost.idle(300);
        assertEquals(a.getString(R.string.system_inventory_full), AppHost.latestToast());
        // Nothing in the mail is given, not even the bosuk, when the item does not fit, and the
        // server flag stays N.
        assertEquals(0, LocalDataManager.getUserBosuk(a));
        assertEquals("N", mail(0).getString("item_get"));
    }

    @Test
    public void aDeletedMessageLeavesTheMailbox() throws Exception {
        MainActivity a = AppHost.launchMain("Deleter");
        openWelcome(a);
        AppHost.tap(a, R.id.main_msg_detail_popup_delete);
        // Confirms the delete in the are-you-sure popup.
        AppHost.tap(a, R.id.main_sure_popup_yes);
        AppHost.waitFor(() -> !AppHost.shown(a, R.id.main_msg_detail_popup), 5000);
        assertEquals(0, ((ListView) a.findViewById(R.id.main_msg_popup_list)).getCount());
        // The message is gone from the server too.
        assertEquals(0, server("user/get_all_msg", "{\"user_id\":\"" + GlobalValues.user_id + "\"}").getJSONArray("result").length());
    }

    @Test
    public void theFirstRunGuideClaimsTheWelcomeMailAndEndsInTheStagePicker() throws Exception {
        // The guide step is static, so it is reset to 0 to start the guide from its first page.
        MainActivityEventSetterGuide.first_guide_step = 0;
        AppHost.startServer();
        MainActivity a = (MainActivity) AppHost.launch();
        // The first connection makes a new user, so this wait allows up to 15 seconds.
        AppHost.waitFor(() -> GlobalValues.is_online, 15000);
        // The new player gets a generated name starting with USER.
        assertTrue(LocalDataManager.getUserName(RuntimeEnvironment.getApplication()).startsWith("USER"));
        assertTrue(AppHost.shown(a, R.id.first_gray_lay));
        assertEquals(a.getString(R.string.game_guide_1), AppHost.text(a, R.id.first_gray_lay_talk_lay_text));
        AppHost.tap(a, R.id.first_gray_lay);
        assertEquals(a.getString(R.string.game_guide_22), AppHost.text(a, R.id.first_gray_lay_talk_lay_text));
        AppHost.tap(a, R.id.first_gray_lay);
        AppHost.tap(a, R.id.first_gray_lay); // from here on, only the lit button leads on
        assertEquals(a.getString(R.string.game_guide_33), AppHost.text(a, R.id.first_gray_lay_talk_lay_text));
        // The lit button opens the mailbox, then the next lit button opens the welcome mail.
        AppHost.tap(a, R.id.first_gray_lay_bt);
        assertTrue(AppHost.shown(a, R.id.main_msg_popup));
        AppHost.tap(a, R.id.first_gray_lay_bt);
        assertTrue(AppHost.shown(a, R.id.main_msg_detail_popup));
        assertEquals(a.getString(R.string.game_guide_55), AppHost.text(a, R.id.first_gray_lay_talk_lay_text));
        AppHost.tap(a, R.id.first_gray_lay_bt);
        // The guide's claim gives the same 300 bosuk as a manual claim.
        AppHost.waitFor(() -> "300".equals(AppHost.text(a, R.id.main_header_user_bosuk_val)), 5000);
        AppHost.tap(a, R.id.first_gray_lay);
        assertFalse(AppHost.shown(a, R.id.main_msg_popup));
        assertEquals(a.getString(R.string.game_guide_7), AppHost.text(a, R.id.first_gray_lay_talk_lay_text));
        AppHost.tap(a, R.id.first_gray_lay_bt);
        // The guide's last lit button opens the stage picker.
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(StageActivity.class.getName(), picker.getComponent().getClassName());
        // Finishing the guide clears first_run, and the server shows the mail claimed.
        assertFalse(a.first_run);
        assertEquals("Y", mail(0).getString("item_get"));
    }
}
