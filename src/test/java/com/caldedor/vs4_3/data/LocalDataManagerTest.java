/*
 * Tests LocalDataManager's stored progress: which difficulty counts as cleared, and how records
 * are kept apart per server set. setStageClear takes difficulty, chapter, stage, cleared and
 * context.
 */
package com.caldedor.vs4_3.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalDataManagerTest {
    final Context c = RuntimeEnvironment.getApplication();

    @Test
    public void aDifficultyCountsOnceTheLastStageOfEveryChapterIsCleared() {
        // Picks set 1 first, so the records below go to that set.
        LocalDataManager.setServerSet(1, c);
        for (int chapter = 0; chapter < 6; chapter++) LocalDataManager.setStageClear(0, chapter, 4, true, c);
        assertEquals(1, LocalDataManager.getMaxClearDifficulty(c));
        // Difficulty 1 is cleared in only five of the six chapters, so the highest cleared
        // difficulty stays 1.
        for (int chapter = 0; chapter < 5; chapter++) LocalDataManager.setStageClear(1, chapter, 9, true, c);
        assertEquals(1, LocalDataManager.getMaxClearDifficulty(c));
        // Chapter 5 has no clear at difficulty 1, which reads as -1.
        assertEquals(-1, LocalDataManager.getMaxClearStageOfChapter(1, 5, c));
    }

    @Test
    public void eachServerSetKeepsItsOwnProgressAndTheSetItselfIsShared() {
        LocalDataManager.setServerSet(2, c);
        LocalDataManager.setStageClear(1, 3, 0, true, c);
        LocalDataManager.setSelectedChapter(4, c);
        // Under set 3 the clear and the selected chapter read their defaults: false and 0.
        LocalDataManager.setServerSet(3, c);
        assertFalse(LocalDataManager.getStageClear(1, 3, 0, c));
        assertEquals(0, LocalDataManager.getSelectedChapter(c));
        LocalDataManager.setServerSet(2, c);
        assertTrue(LocalDataManager.getStageClear(1, 3, 0, c));
        assertEquals(4, LocalDataManager.getSelectedChapter(c));
        // The chosen set is not itself kept per set.
        assertEquals(2, LocalDataManager.getServerSet(c));
    }
}
