/*
 * Plain JUnit checks, with no Android runtime, of StageDataManager's static map naming and stage
 * counts.
 */
package com.caldedor.vs4_3.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StageDataManagerTest {

    @Test
    public void mapNamesSwapDisplayChaptersZeroAndOne() {
        // The arguments run chapter, stage, difficulty. The first digit comes from the chapter,
        // the next from the difficulty, and the last two from the stage.
        assertEquals("stg_map_2103", StageDataManager.getMapFileName(0, 2, 1));
        assertEquals("stg_map_1103", StageDataManager.getMapFileName(1, 2, 1));
        assertEquals("stg_map_3310", StageDataManager.getMapFileName(2, 9, 3));
    }

    @Test
    public void difficultyZeroPlaysFiveOfTheTenMaps() {
        assertEquals("stg_map_2003", StageDataManager.getMapFileName(0, 1, 0));
        assertEquals("stg_map_6006", StageDataManager.getMapFileName(5, 1, 0));
        assertEquals("stg_map_6010", StageDataManager.getMapFileName(5, 4, 0));
    }

    @Test
    public void difficultyZeroHasFiveStagesAndTheOthersTen() {
        // maxStageOf takes the difficulty first, then the chapter.
        assertEquals(5, StageDataManager.maxStageOf(0, 3));
        assertEquals(10, StageDataManager.maxStageOf(1, 0));
        assertEquals(10, StageDataManager.maxStageOf(3, 5));
    }
}
