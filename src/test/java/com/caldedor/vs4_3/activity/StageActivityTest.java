/*
 * Robolectric tests of the stage picker. They check that single play on the main screen starts the
 * picker, and that a tapped chapter and stage start the game with the choice left in the static
 * GlobalValues fields. They also check that the clear records kept by LocalDataManager decide
 * which stages and difficulties open. The data is written before a picker is built, so the new
 * picker shows it.
 */
package com.caldedor.vs4_3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.caldedor.vs4_3.AppHost;
import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.StageDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class StageActivityTest {
    /**
     * The application Context that the LocalDataManager reads and writes go through, shared with
     * the activities under test.
     */
    final Context c = RuntimeEnvironment.getApplication();

    StageActivity openPicker() {
        // setup() takes the picker through create, start and resume, so its views and click
        // handlers exist when the test touches them.
        return Robolectric.buildActivity(StageActivity.class).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void singlePlayOpensThePickerAndAnOpenStageStartsTheGame() throws Exception {
        // Launches the main screen with the player name "Tester".
        MainActivity main = AppHost.launchMain("Tester");
        AppHost.tap(main, R.id.bt_single_play);
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(StageActivity.class.getName(), picker.getComponent().getClassName());

        StageActivity a = Robolectric.buildActivity(StageActivity.class, picker).setup().get();
        // On the screen each chapter has room to be tapped (its row scrolls sideways).
        LinearLayout chapters = a.findViewById(R.id.stage_chapter_lay);
        for (int i = 0; i < chapters.getChildCount(); i++) assertTrue(chapters.getChildAt(i).getWidth() > 0);
        // Child 2 of the chapter row is chapter index 2, which shows up as selected_chapter 2 and
        // as the stored selected chapter below.
        chapters.getChildAt(2).performClick();
        // stage_info1 is the first stage (selected_stage 0), which needs no earlier clear.
        AppHost.tap(a, R.id.stage_info1);
        assertEquals(GameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, GlobalValues.selected_difficulty);
        assertEquals(2, GlobalValues.selected_chapter);
        assertEquals(0, GlobalValues.selected_stage);
        // No hero owned: the chapter's free hero plays.
        assertEquals(StageDataManager.chapter_free_hero[2], GlobalValues.selected_hero_for_make);
        assertEquals(2, LocalDataManager.getSelectedChapter(c));
    }

    @Test
    public void aStageOpensOnlyOnceTheOneBeforeIsCleared() {
        // The picker opens on the stored chapter 1, and stage_info2 is its second stage (index 1).
        LocalDataManager.setSelectedChapter(1, c);
        StageActivity a = openPicker();
        a.findViewById(R.id.stage_info2).performClick();
        // A locked stage starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());

        // Clears difficulty 0, chapter 1, stage 0, which is the stage before stage_info2.
        LocalDataManager.setStageClear(0, 1, 0, true, c);
        a = openPicker();
        a.findViewById(R.id.stage_info2).performClick();
        assertEquals(1, GlobalValues.selected_stage);
    }

    @Test
    public void aDifficultyOpensOnceTheOneBelowIsCleared() {
        StageActivity a = openPicker();
        ((LinearLayout) a.findViewById(R.id.stage_difficulty_lay)).getChildAt(1).performClick();
        a.findViewById(R.id.stage_info1).performClick();
        assertEquals(0, GlobalValues.selected_difficulty);

        // Stage 4 is the last of difficulty 0's five stages, so clearing it in all six chapters
        // unlocks difficulty 1.
        for (int chapter = 0; chapter < 6; chapter++) LocalDataManager.setStageClear(0, chapter, 4, true, c);
        a = openPicker();
        ((LinearLayout) a.findViewById(R.id.stage_difficulty_lay)).getChildAt(1).performClick();
        a.findViewById(R.id.stage_info1).performClick();
        assertEquals(1, GlobalValues.selected_difficulty);
    }
}
