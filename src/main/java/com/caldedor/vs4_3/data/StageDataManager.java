/*
 * Static lookup tables and helpers for a six-chapter stage campaign. They cover per-chapter
 * drawable ids for stage and boss portraits, title and story-image resources, hero counts, reward
 * rows, map file naming and clear checks. Each table is indexed by chapter position. Position 0
 * holds the chapter 2 title and story images and position 1 holds chapter 1's, which is the same
 * swap getMapFileName applies before it builds a key. Clear state is not kept here: isDoneChapter
 * and isCleared read it through LocalDataManager, and maxStageOf sets how many stages count.
 */
package com.caldedor.vs4_3.data;

import android.content.Context;

import com.caldedor.vs4_3.R;

public class StageDataManager {

	/**
	 * Six rows of ten portraits, one row per chapter position and one entry per stage; the last
	 * entry of each row is the same drawable as the first entry of that row in chapter_boss_face.
	 */
	public static final int[][] chapter_stage_face = {
		{R.drawable.sol200f,R.drawable.sol202f,R.drawable.sol204f,R.drawable.sol205f,R.drawable.sol210f,R.drawable.sol211f,R.drawable.sol206f,R.drawable.sol209f,R.drawable.sol207f,R.drawable.sol212f},
		{R.drawable.sol150f,R.drawable.sol154f,R.drawable.sol153f,R.drawable.sol151f,R.drawable.sol158f,R.drawable.sol157f,R.drawable.sol156f,R.drawable.sol159f,R.drawable.sol152f,R.drawable.sol160f},
		{R.drawable.sol250f,R.drawable.sol251f,R.drawable.sol252f,R.drawable.sol253f,R.drawable.sol100f,R.drawable.sol254f,R.drawable.sol255f,R.drawable.sol101f,R.drawable.sol253f,R.drawable.sol256f},
		{R.drawable.sol300f,R.drawable.sol301f,R.drawable.sol302f,R.drawable.sol306f,R.drawable.sol307f,R.drawable.sol210f,R.drawable.sol211f,R.drawable.sol303f,R.drawable.sol304f,R.drawable.h_sm_f},
		{R.drawable.sol350f,R.drawable.sol354f,R.drawable.sol351f,R.drawable.sol353f,R.drawable.sol352f,R.drawable.sol357f,R.drawable.sol356f,R.drawable.sol360f,R.drawable.sol361f,R.drawable.sol363f},
		{R.drawable.sol400f,R.drawable.sol401f,R.drawable.sol402f,R.drawable.sol403f,R.drawable.sol353f,R.drawable.sol404f,R.drawable.sol405f,R.drawable.sol406f,R.drawable.sol208f,R.drawable.h_sp_f},
	};	
	
	/**
	 * Six rows of four boss portraits, in the same chapter order as the stage tables.
	 */
	public static final int[][] chapter_boss_face = {
		{R.drawable.sol212f,R.drawable.sol213f,R.drawable.sol214f,R.drawable.sol215f},
		{R.drawable.sol160f,R.drawable.sol162f,R.drawable.sol165f,R.drawable.sol370f},
		{R.drawable.sol256f,R.drawable.sol261f,R.drawable.sol260f,R.drawable.sol260f_3},
		{R.drawable.h_sm_f, R.drawable.sol316f,R.drawable.sol310f,R.drawable.sol314f},
		{R.drawable.sol363f,R.drawable.sol163f,R.drawable.sol372f,R.drawable.sol371f},
		{R.drawable.h_sp_f,R.drawable.sol374f,R.drawable.sol262f,R.drawable.sol312f}
	};
	
	/**
	 * Six rows of five; each entry also appears in the same row of chapter_stage_face, and each
	 * row ends with that row's last stage portrait.
	 */
	public static final int[][] chapter_stage_face_part1 = {
		{R.drawable.sol202f,R.drawable.sol205f,R.drawable.sol209f,R.drawable.sol207f,R.drawable.sol212f},
		{R.drawable.sol154f,R.drawable.sol158f,R.drawable.sol156f,R.drawable.sol159f,R.drawable.sol160f},
		{R.drawable.sol251f,R.drawable.sol254f,R.drawable.sol100f,R.drawable.sol253f,R.drawable.sol256f},
		{R.drawable.sol306f,R.drawable.sol301f,R.drawable.sol304f,R.drawable.sol303f,R.drawable.h_sm_f},
		{R.drawable.sol354f,R.drawable.sol357f,R.drawable.sol360f,R.drawable.sol361f,R.drawable.sol363f},
		{R.drawable.sol401f,R.drawable.sol405f,R.drawable.sol406f,R.drawable.sol208f,R.drawable.h_sp_f}
	};
	
	/**
	 * Both arrays hold one value per chapter position, six in all, matching maxChapter.
	 */
	public static final int[] chapter_hero_cnt = {1,1,1,1,1,1};
	public static final int[] chapter_free_hero = {3,2,1,4,6,7};
	
	public static final int[] chapter_titles = {
		R.string.chapter2_title, R.string.chapter1_title, R.string.chapter3_title,
		R.string.chapter4_title, R.string.chapter5_title, R.string.chapter6_title
	};
	
	public static final int[][] chapter_stories_img = {
		{
			R.drawable.st2_1,R.drawable.st2_2,R.drawable.st2_3,R.drawable.st2_4
			},
			{
				R.drawable.st1_1,R.drawable.st1_2,R.drawable.st1_3,R.drawable.st1_4	
			},{
				R.drawable.st3_1,R.drawable.st3_2,R.drawable.st3_3,R.drawable.st3_4
				},{
					R.drawable.st4_1,R.drawable.st4_2,R.drawable.st4_3,R.drawable.st4_4	
					},{
						R.drawable.st5_1,R.drawable.st5_2,R.drawable.st5_3,R.drawable.st5_4
						},{
							R.drawable.st6_1,R.drawable.st6_2,R.drawable.st6_3,R.drawable.st6_4
							}
	};
	
	/**
	 * Six columns per chapter position; only the first and fifth columns differ between rows.
	 */
	public static final int[][] chapter_reward_data = {
		{10003,1,950,200,6,1},{10002,1,950,200,1,1},{10001,1,950,200,3,1},{10004,1,950,200,4,1},{10006,1,950,200,5,1},{10007,1,950,200,2,1}
	};
	/**
	 * Only the third column differs between rows.
	 */
	public static final int[][] chapter_reward_data2 = {
		{950,250,11,1},{950,250,16,1},{950,250,13,1},{950,250,14,1},{950,250,15,1},{950,250,12,1}
	};
	public static final int[][] chapter_reward_data3 = {
		{950,300},{950,300},{950,300},{950,300},{950,300},{950,300}
	};
	public static final int[][] chapter_reward_data4 = {
		{950,350},{950,350},{950,350},{950,350},{950,350},{950,350}
	};
	
	/**
	 * Builds "stg_map_" plus getStageKey of the 1-based chapter and stage after swapping positions
	 * 0 and 1, so chapter 0, stage 2, mode 1 becomes key 2000 + 3 + 100 = 2103, giving
	 * stg_map_2103; any mode other than 0 keeps this name.
	 */
	public static String getMapFileName(int chapter, int stage, int mode) {
		if (chapter == 0)
			chapter = 1;
		else if (chapter == 1)
			chapter = 0;
		// mode 0 uses only five of the ten maps of each chapter
		String mapFileName = "stg_map_" + getStageKey(chapter+1, stage+1, mode);
		// In mode 0 a stage of 4, or any value not matched below, takes the else branch and gets
		// the tenth map; chapters above 5 keep the key built above. Example: caller chapter 0
		// becomes 1, so stage 2 picks map 8, key 2008.
		if (mode == 0) {
			// Reached from caller chapter 1 after the swap; stages 0 to 4 map to maps 2, 5, 7, 8
			// and 10.
			if (chapter == 0) {
				if (stage == 0) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 1+1, mode);
				} else if (stage == 1) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 4+1, mode);
				} else if (stage == 2) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 6+1, mode);
				} else if (stage == 3) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 7+1, mode);
				} else {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 9+1, mode);
				}
			} else if (chapter == 1) {
				// Reached from caller chapter 0; stages map to maps 1, 3, 8, 9 and 10.
				if (stage == 0) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 0+1, mode);
				} else if (stage == 1) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 2+1, mode);
				} else if (stage == 2) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 7+1, mode);
				} else if (stage == 3) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 8+1, mode);
				} else {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 9+1, mode);
				}
			} else if (chapter == 2) {
				if (stage == 0) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 0+1, mode);
				} else if (stage == 1) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 1+1, mode);
				} else if (stage == 2) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 4+1, mode);
				} else if (stage == 3) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 8+1, mode);
				} else {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 9+1, mode);
				}
			} else if (chapter == 3) {
				if (stage == 0) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 0+1, mode);
				} else if (stage == 1) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 1+1, mode);
				} else if (stage == 2) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 7+1, mode);
				} else if (stage == 3) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 8+1, mode);
				} else {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 9+1, mode);
				}
			} else if (chapter == 4) {
				if (stage == 0) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 0+1, mode);
				} else if (stage == 1) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 5+1, mode);
				} else if (stage == 2) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 7+1, mode);
				} else if (stage == 3) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 8+1, mode);
				} else {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 9+1, mode);
				}
			} else if (chapter == 5) {
				if (stage == 0) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 0+1, mode);
				} else if (stage == 1) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 5+1, mode);
				} else if (stage == 2) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 6+1, mode);
				} else if (stage == 3) {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 8+1, mode);
				} else {
					mapFileName = "stg_map_" + getStageKey(chapter+1, 9+1, mode);
				}
			}
		} 
		return mapFileName;
	}	
	
	/**
	 * Checks stages 0 up to maxStageOf - 1 in order and returns false at the first one
	 * LocalDataManager reports uncleared, true only if all are cleared; with difficulty 0 only
	 * stages 0 to 4 are checked.
	 */
	public static boolean isDoneChapter(int difficulty, int chapter, Context context) {
		int stageNo = 0;
		int maxStageNo = maxStageOf(difficulty, chapter);
		while(stageNo < maxStageNo){
			if (LocalDataManager.getStageClear(difficulty, chapter, stageNo, context)) {
				stageNo++;
			} else {
				return false ;
			}
		}
		return true;
	}
	
	public static boolean isCleared(int difficulty, int chapter, int stageNo, Context context) {
		return LocalDataManager.getStageClear(difficulty, chapter, stageNo, context);
	}
	
	/**
	 * Ignores chapter and returns true for every value.
	 */
	public static boolean canStartChapter(int chapter) {
		return true;
	}
	
	/**
	 * Puts chapter in the thousands, mode in the hundreds and stage in the low digits: (3, 5, 1)
	 * gives 3000 + 5 + 100 = 3105. Keys stay distinct only while stageNo is below 100 and mode
	 * below 10.
	 */
	public static int getStageKey(int chapterNo, int stageNo, int mode) {
		return chapterNo*1000 + stageNo + (mode * 100);
	}
	
	public static int maxChapter() {
		return 6;
	}
	
	/**
	 * Difficulty 0 counts five stages and every other difficulty counts ten. Chapter does not
	 * change the result.
	 */
	public static int maxStageOf(int difficulty, int chapter){
		if(difficulty == 0) {
			return 5;
		}
		return 10;
	}
	
}
