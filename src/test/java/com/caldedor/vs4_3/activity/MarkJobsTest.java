package com.caldedor.vs4_3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.caldedor.vs4_3.AppHost;
import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.MarkManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs MRK-1..3: the mark picker, putting an owned mark to use, buying a mark. */
@RunWith(RobolectricTestRunner.class)
public class MarkJobsTest extends JobHost {

    /** Opens the picker from the header's mark and taps the mark with that index. */
    static void pick(MainActivity a, int mark) {
        AppHost.tap(a, R.id.main_header_user_mark_img);
        // The list shows marks in rows, and the row index is mark / 8 while mark % 8 picks the
        // item view; mark 1 gives row 0, second item, and mark 8 gives row 1, first item.
        AppHost.row(a, R.id.main_mark_popup_list, mark / 8).findViewById(new int[]{R.id.main_mark_popup_list_item1,
                R.id.main_mark_popup_list_item2}[mark % 8]).performClick();
    }

    static int shownMark(MainActivity a, int id) {
        // Robolectric's shadow tells which drawable resource the ImageView was created from, so
        // the header's mark can be compared with an entry of MarkManager.MARK_RIDS.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aMarkEarnedByScoreIsPutToUse() throws Exception {
        MainActivity a = AppHost.launchMain("Marker");
        // The score of 150 is recorded on the server and, on the next line, in the local store, so
        // both sides agree the player qualifies for a score-earned mark.
        server("game/stage_end", "{\"user_id\":\"" + GlobalValues.user_id + "\",\"difficulty\":0,\"chapter\":0,\"stage\":-1,\"score\":150}");
        LocalDataManager.setScore(150, a);
        pick(a, 1);
        // Mark 1 needs a score of 120; the player's 150 meets it, so the check mark shows.
        assertEquals("120", AppHost.text(a, R.id.main_mark_popup_cond_val));
        assertTrue(AppHost.shown(a, R.id.main_mark_popup_cond_check));
        AppHost.tap(a, R.id.main_mark_popup_select);
        // The popup closes only after the selection is handled, so the test polls for up to 5000
        // ms before reading the header.
        AppHost.waitFor(() -> !AppHost.shown(a, R.id.main_mark_popup), 5000);
        assertEquals(MarkManager.MARK_RIDS[1], shownMark(a, R.id.main_header_user_mark_img));
        assertEquals(1, profile(GlobalValues.user_id).getInt("selected_mark"));
    }

    @Test
    public void aMarkBoughtWithGemsIsOwnedAndPaid() throws Exception {
        MainActivity a = AppHost.launchMain("MarkBuyer");
        // The player gets 600 gems; after the 500-gem mark the header should read 600 - 500 = 100.
        AppHost.give(a, 600, 0);
        pick(a, 8);
        assertEquals("500", AppHost.text(a, R.id.main_mark_popup_cond_val));
        assertFalse(AppHost.shown(a, R.id.main_mark_popup_cond_check));
        AppHost.tap(a, R.id.main_mark_popup_cond_buy);
        AppHost.tap(a, R.id.main_sure_popup_yes);
        AppHost.waitFor(() -> "100".equals(AppHost.text(a, R.id.main_header_user_bosuk_val)), 5000);
        assertTrue(AppHost.shown(a, R.id.main_mark_popup_cond_check));
        assertEquals(View.GONE, a.findViewById(R.id.main_mark_popup_cond_buy).getVisibility());
        JSONObject p = profile(GlobalValues.user_id);
        // The profile keeps owned marks as a JSON array stored in a string, so it is parsed before
        // reading its first entry.
        assertEquals(8, new JSONArray(p.getString("mark")).getInt(0));
        assertEquals(100, p.getInt("bosuk"));
    }

    @Test
    public void aMarkIsNotSoldWithoutEnoughGems() throws Exception {
        MainActivity a = AppHost.launchMain("MarkPoor");
        // 400 gems is below the 500 price, so the buy button only toasts: no confirmation popup
        // opens and mark 8 stays unowned.
        AppHost.give(a, 400, 0);
        pick(a, 8);
        AppHost.tap(a, R.id.main_mark_popup_cond_buy);
        assertEquals(a.getString(R.string.ui_guide_not_enough_gems), AppHost.latestToast());
        assertFalse(AppHost.shown(a, R.id.main_sure_popup));
        assertFalse(MarkManager.hasMark(8, a));
    }
}
