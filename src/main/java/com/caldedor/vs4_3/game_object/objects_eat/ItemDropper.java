/*
 * Decides what a dying unit leaves behind and spawns each drop through EatFactory.addEat.
 * tryAddEat is the entry point: drop_option 0 means a random roll (a small chance of an item or a
 * kind-4 drop, plus a 50% coin), and any other value picks a fixed drop by numeric range. Item ids
 * come from getRandomItemId, which takes a source column from a row of item_drop_possible via
 * getRandomItemIdBase and may swap low ids for an entry of sp_drop_items; getRandomItemGrade rolls
 * the grade. Every choice reads the current difficulty, chapter and stage from GlobalValues and
 * draws from the shared RandomMaker generator.
 */
package com.caldedor.vs4_3.game_object.objects_eat;

import com.caldedor.vs4_3.activity.MainActivityEventSetterStore;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItemManager;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.RecallManager;
import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.RandomMaker;

public class ItemDropper {	
	/**
	 * Rows are item sets and columns are weights for the six source lists used by
	 * getRandomItemIdBase; each row sums to 100, so a roll of 0..99 always lands in some column.
	 */
	static final int[][] item_drop_possible = 
	    {{             97,    3,   0,   0,   0,   0		},
		 {             95,    5,   0,   0,   0,   0		},
		 {             20,   80,   0,   0,   0,   0		},
		 {             17,   80,   3,   0,   0,   0		},
		 {              9,   20,  70,   1,   0,   0		},
		 {              8,   15,  75,   2,   0,   0		},
		 {              0,   15,  80,   3,   1,   1		},
		 {              0,   13,  80,   4,   2,   1		},
		 {			    0,    0,  77,  12,   6,   5		},
		 {              0,    0,   0,   0,  50,  50		}};
	
	/**
	 * Codes 1000-1002 give fixed coin drops and 1003-1008 fixed meal drops; tryAddEat treats codes
	 * below 950 as item ids, 950 as one kind-4 drop and 2001-2006 as percentage chances of that
	 * drop.
	 */
	public final static int DROP_OPT_GOLD1 = 1000;
	public final static int DROP_OPT_GOLD2 = 1001;
	public final static int DROP_OPT_GOLD3 = 1002;
	public final static int DROP_OPT_MEAL1 = 1003;
	public final static int DROP_OPT_MEAL2 = 1004;
	public final static int DROP_OPT_MEAL3 = 1005;
	public final static int DROP_OPT_MEAL4 = 1006;
	public final static int DROP_OPT_MEAL5 = 1007;
	public final static int DROP_OPT_MEAL6 = 1008;
	public final static int DROP_OPT_BOSUK = 950;
	/**
	 * 2100, 2101 and 2150 select bundles in the 2010-2199 branch; 2102 has no branch of its own
	 * there and so gets the default bundle.
	 */
	public final static int DROP_OPT_MEDIUM_GOOD = 2101;
	public final static int DROP_OPT_SMALL_GOOD = 2100;
	public final static int DROP_OPT_SEC_SMALL_GOOD = 2150;
	public final static int DROP_OPT_BIG_GOOD = 2102;
	public final static int DROP_OPT_BOSUK_10P = 2001;
	public final static int DROP_OPT_BOSUK_20P = 2002;
	public final static int DROP_OPT_BOSUK_33P = 2003;
	public final static int DROP_OPT_BOSUK_50P = 2004;
	public final static int DROP_OPT_BOSUK_66P = 2005;
	public final static int DROP_OPT_BOSUK_75P = 2006;
	
	/**
	 * Replacement pool for getRandomItemId; 21 appears twice, so it is drawn twice as often as any
	 * other entry.
	 */
	static final int[] sp_drop_items = {				   		  	   130,	    	131,        129,               132,		 133,   18,   137,   138,          134,      136,     17,         135,          21, 22, 21, 42, 40, 41,      63, 62, 60, 61,               82, 80, 81};
	/**
	 * Indexed by selected_stage: a low item id is swapped with chance 10 in stage_luck[stage],
	 * e.g. 10/300 (about 3.3%) at stage 0 and 10/140 (about 7.1%) at stage 9.
	 */
	static final int[] stage_luck = new int[] {                     300,         290,        270,               250,       220,    190,   170,   150,          145,      140};
	
	public static void tryAddEat(float x,float y, float dir_x, int drop_option, GLRenderer mRenderer, GObject deadUnit){
		// A dead is_baba_boss of type 260-262 at difficulty 3, chapter 2, game type 1 or 3 loses
		// its special drop while any listed object with a non-zero team and status other than 6
		// still has one of those types.
		if(deadUnit.is_baba_boss && (deadUnit.type==260 || deadUnit.type==261 || deadUnit.type==262)){
			if(GlobalValues.selected_difficulty==3&&GlobalValues.selected_chapter==2){
				if(GlobalValues.selected_game_type==3 ||
					GlobalValues.selected_game_type==1
				){
					for(GObject obj:mRenderer.objectController.objs){
						if(obj.team!=0 && obj.status!=6){
							if(obj.type==260 ||
								obj.type==261 ||
								obj.type==262){
								drop_option = 0;
								break;
							}
						}
					}
				}
			}
		}
		
		// rande is 0..9999: 100-299 (2%) drops an item, 400-409 (0.1%) a kind-4 drop, any other
		// value nothing here.
		int rande = RandomMaker.getRd().nextInt(10000);
		
		if(drop_option==0){
			int difficulty = GlobalValues.selected_difficulty;
			int grade = 0;
			
			if(rande>=100 && rande<300){
				grade = 0;
				int item_set = difficulty*2;
				// Later chapters or stages move to the next row of item_drop_possible, e.g.
				// difficulty 1 at chapter 3 uses row 3 instead of row 2.
				if((GlobalValues.selected_difficulty==0 && GlobalValues.selected_chapter>=4) ||
					(GlobalValues.selected_difficulty==1 && GlobalValues.selected_chapter>=3) ||
					(GlobalValues.selected_difficulty==2 && GlobalValues.selected_stage>5) ||
					(GlobalValues.selected_difficulty>=3 && GlobalValues.selected_stage>7)) item_set++;
				int get_item = getRandomItemId(item_set, 0);
				// Ids above 16, such as those taken from sp_drop_items, keep grade 0.
				if(get_item<=16){
					grade = getRandomItemGrade(0);
				}
			
				EatFactory.addEat(3, x, y, dir_x+mRenderer.mUnitWidth*5, get_item, grade, mRenderer);
			}else if(rande>=400 && rande<410){
				EatFactory.addEat(4, x, y, dir_x+mRenderer.mUnitWidth*5, 0, 0, mRenderer);
			}
		}
		
		if(drop_option==0){
			// rv is 0..999: at difficulty 3, 971-999 gives coin type 2 and 801-970 type 1 (about
			// 2.9% and 17%); difficulty 0 always gives type 0.
			if(RandomMaker.getRd().nextInt(100) < 50){
				int rv = RandomMaker.getRd().nextInt(1000);
				int coin_type = 0;
				if(GlobalValues.selected_difficulty>1 && rv>970) coin_type = 2;
				else if((GlobalValues.selected_difficulty == 3 && rv>800) ||
						(GlobalValues.selected_difficulty == 2 && rv>850) ||
						(GlobalValues.selected_difficulty == 1 && rv>900)) coin_type = 1;

				EatFactory.addEat(1, x, y, dir_x+mRenderer.mUnitWidth*5, coin_type, 0, mRenderer);
			}
		}else if(drop_option< DROP_OPT_BOSUK){
			EatFactory.addEat(3, x, y, dir_x+mRenderer.mUnitWidth*5, drop_option, 0, mRenderer);
		}else if(drop_option== DROP_OPT_BOSUK){
			EatFactory.addEat(4, x, y, dir_x+mRenderer.mUnitWidth*5, 0, 0, mRenderer);
		}else if(drop_option< 2000){
			if(drop_option==DROP_OPT_GOLD1){
				EatFactory.addEat(1, x, y, dir_x+mRenderer.mUnitWidth*5, 0, 0, mRenderer);
			}else if(drop_option==DROP_OPT_GOLD2){
				EatFactory.addEat(1, x, y, dir_x+mRenderer.mUnitWidth*5, 1, 0, mRenderer);
			}else if(drop_option==DROP_OPT_GOLD3){
				EatFactory.addEat(1, x, y, dir_x+mRenderer.mUnitWidth*5, 2, 0, mRenderer);
			}else if(drop_option==DROP_OPT_MEAL1){
				EatFactory.addEat(2, x, y, dir_x+mRenderer.mUnitWidth*5, 0, 0, mRenderer);
			}else if(drop_option==DROP_OPT_MEAL2){
				EatFactory.addEat(2, x, y, dir_x+mRenderer.mUnitWidth*5, 1, 0, mRenderer);
			}else if(drop_option==DROP_OPT_MEAL3){
				EatFactory.addEat(2, x, y, dir_x+mRenderer.mUnitWidth*5, 2, 0, mRenderer);
			}else if(drop_option==DROP_OPT_MEAL4){
				EatFactory.addEat(2, x, y, dir_x+mRenderer.mUnitWidth*5, 3, 0, mRenderer);
			}else if(drop_option==DROP_OPT_MEAL5){
				EatFactory.addEat(2, x, y, dir_x+mRenderer.mUnitWidth*5, 4, 0, mRenderer);
			}else if(drop_option==DROP_OPT_MEAL6){
				EatFactory.addEat(2, x, y, dir_x+mRenderer.mUnitWidth*5, 5, 0, mRenderer);
			}
		}else if(drop_option< 2010){
			// Codes in 2000-2009 without a branch keep 0 here and never drop.
			int drop_train = 0;
			if(drop_option==DROP_OPT_BOSUK_10P){
				drop_train = 10;
			}else if(drop_option==DROP_OPT_BOSUK_20P){
				drop_train = 20;
			}else if(drop_option==DROP_OPT_BOSUK_33P){
				drop_train = 33;
			}else if(drop_option==DROP_OPT_BOSUK_50P){
				drop_train = 50;
			}else if(drop_option==DROP_OPT_BOSUK_66P){
				drop_train = 66;
			}else if(drop_option==DROP_OPT_BOSUK_75P){
				drop_train = 75;
			}
			if(RandomMaker.getRd().nextInt(100) < drop_train){
				EatFactory.addEat(4, x, y, dir_x+mRenderer.mUnitWidth*5, 0, 0, mRenderer);
			}
		}else if(drop_option<2200){
			
			int coupon_rande = RandomMaker.getRd().nextInt(100);
			int item_rande = RandomMaker.getRd().nextInt(100);
			int difficulty = GlobalValues.selected_difficulty;			
			
			// Defaults give five type-0 coins and one kind-4 drop with no item, which any code in
			// 2010-2199 without its own branch receives.
			int drop_coin = 0;
			int drop_coin_cnt = 5;
			int drop_train_cnt = 1;
			int get_item = -1;
			int grade = 0;
			
			// Same row choice as the random drop but with earlier thresholds: chapter above 3 at
			// difficulty 0, stage above 6 from difficulty 3.
			int item_set = difficulty*2;
			if((GlobalValues.selected_difficulty==0 && GlobalValues.selected_chapter>3) ||
					(GlobalValues.selected_difficulty==1 && GlobalValues.selected_chapter>2) ||
					(GlobalValues.selected_difficulty==2 && GlobalValues.selected_stage>5) ||
					(GlobalValues.selected_difficulty>=3 && GlobalValues.selected_stage>6)) item_set++;

			if(drop_option==DROP_OPT_SMALL_GOOD){
				// coupon_rande 76-99 gives three kind-4 drops (24%), 51-75 two (25%), otherwise
				// the default one.
				if(coupon_rande > 75) drop_train_cnt = 3;
				else if(coupon_rande > 50) drop_train_cnt = 2;
				
				if(item_rande > 15){
					grade = getRandomItemGrade(0);
					get_item = getRandomItemId(item_set, 0);
				}
			}else if(drop_option==DROP_OPT_MEDIUM_GOOD){
				// Before the first clear the bundle is richer: row d*2+1 (or 9 from difficulty 3),
				// the difficulty as minimum column, grade 2, five kind-4 drops, and a kind-6 drop
				// whenever RecallManager finds an index for the dead unit.
				if(LocalDataManager.getStageClear(GlobalValues.selected_difficulty, GlobalValues.selected_chapter, 
                    GlobalValues.selected_stage, mRenderer.mContext)==false){
					get_item = getRandomItemId((GlobalValues.selected_difficulty<3? GlobalValues.selected_difficulty*2 + 1 : 9), GlobalValues.selected_difficulty);
					drop_coin =1;
					if(GlobalValues.selected_difficulty>0) drop_coin =2;
					grade = getRandomItemGrade(2);
					drop_train_cnt = 5;
					
					int rv = RandomMaker.getRd().nextInt(10000);
					if(rv<10000){
						int recall_idx = RecallManager.getRecallBossIdx(deadUnit);
						if(recall_idx!=-1){
							EatFactory.addEat(6, x, y, dir_x+mRenderer.mUnitWidth*5, recall_idx, 0, mRenderer);
						}
					}
				}else{
					// After clearing: two to four kind-4 drops, grade 1 or 2, and a kind-6 drop
					// with chance 700 in 10000.
					if(coupon_rande > 75) drop_train_cnt = 4;
					else if(coupon_rande > 50) drop_train_cnt = 3;
					else drop_train_cnt = 2;
					get_item = getRandomItemId((GlobalValues.selected_difficulty<3? GlobalValues.selected_difficulty*2 : 8), 0);
					drop_coin =0;
					if(GlobalValues.selected_difficulty>0) drop_coin =1;
					grade = getRandomItemGrade(1);
								
					int rv = RandomMaker.getRd().nextInt(10000);
					if(rv<700){
						int recall_idx = RecallManager.getRecallBossIdx(deadUnit);
						if(recall_idx!=-1){
							EatFactory.addEat(6, x, y, dir_x+mRenderer.mUnitWidth*5, recall_idx, 0, mRenderer);
						}
					}
				}
				drop_coin_cnt = 10;
				
			}else if(drop_option==DROP_OPT_SEC_SMALL_GOOD){
				if(coupon_rande > 75) drop_train_cnt = 3;
				else if(coupon_rande > 50) drop_train_cnt = 2;
				
				// At or above this item_rande threshold the item becomes selected_difficulty+400;
				// holding that item raises it, e.g. difficulty 1 gives 70% when not held and 30%
				// when held, and difficulty 0 without it always replaces.
				int rate_rare_growth = 50;
				
				if(hasItem(GlobalValues.selected_difficulty+400)) {
	            	if(GlobalValues.selected_difficulty==0) rate_rare_growth = 50;
	            	else if(GlobalValues.selected_difficulty==1) rate_rare_growth = 70;
	            	else if(GlobalValues.selected_difficulty==2) rate_rare_growth = 82;
	            	else rate_rare_growth = 90;
	            }else{
	            	if(GlobalValues.selected_difficulty==0) rate_rare_growth = 0;
	            	else if(GlobalValues.selected_difficulty==1) rate_rare_growth = 30;
	            	else if(GlobalValues.selected_difficulty==2) rate_rare_growth = 50;
	            	else if(GlobalValues.selected_difficulty==3) rate_rare_growth = 70;
	            	else rate_rare_growth = 90;
	            }
								
				if(item_rande > 15){
					grade = getRandomItemGrade(0);
					get_item = getRandomItemId(item_set, 0);
				}
				
				if(item_rande >= rate_rare_growth){
					get_item = GlobalValues.selected_difficulty + 400;
				}
			}
			
			for(int i=0; i<drop_coin_cnt; i++){
				EatFactory.addEat(1, x, y, dir_x+mRenderer.mUnitWidth*5, drop_coin, 0, mRenderer);
			}
			for(int i=0;i<drop_train_cnt;i++){
				EatFactory.addEat(4, x, y, dir_x+mRenderer.mUnitWidth*5, 0, 0, mRenderer);
			}
			// -1 means no item; the grade is passed negated here, unlike the ordinary item drop.
			if(get_item!=-1){
				EatFactory.addEat(3, x, y, dir_x+mRenderer.mUnitWidth*5, get_item, -grade, mRenderer);
			}
		}
	}
	
	/**
	 * Type 0: 75% grade 0, 20% grade 1, 5% grade 2; type 1: 60% grade 1, 40% grade 2; any other
	 * type always 2.
	 */
	static int getRandomItemGrade(int grade_type){
		int ran = RandomMaker.getRd().nextInt(100);
		if(grade_type==0){
			if(ran<75) return 0;
			else if(ran<95) return 1;
			else return 2;
		}else if(grade_type==1){
			if(ran<60) return 1;
			else return 2;
		}else{
			return 2;
		}
	}
	
	static int getRandomItemId(int item_pos, int enable_clear){
		int get_item = getRandomItemIdBase(item_pos, enable_clear);
		
		if(get_item>=1 && get_item<=16){
			// Only base ids 1..16 can be swapped; the swap draws uniformly from sp_drop_items.
			if(RandomMaker.getRd().nextInt(stage_luck[GlobalValues.selected_stage])<10){
				get_item = sp_drop_items[RandomMaker.getRd().nextInt(sp_drop_items.length)];
				
				
				int set_rande;
				// Rerolls until allowed: at difficulty 0 some ids are always rejected and 129-131
				// half the time, and below difficulty 2 another group is rejected; ids such as 17,
				// 18, 21 and 22 never are, so the loop ends.
				while(true){
					set_rande = RandomMaker.getRd().nextInt(100);
					
					if(GlobalValues.selected_difficulty==0 && (get_item==137 || get_item==135 || get_item==136 || get_item==42 || get_item==40 || get_item==41)){
						get_item = sp_drop_items[RandomMaker.getRd().nextInt(sp_drop_items.length)];
						continue;
					}else if(GlobalValues.selected_difficulty==0 && (get_item==132 || get_item==133 || get_item==80 || get_item==82 || get_item==81)){
						get_item = sp_drop_items[RandomMaker.getRd().nextInt(sp_drop_items.length)];
						continue;
					}else if(GlobalValues.selected_difficulty==0 && (get_item==129 || get_item==130 || get_item==131) && set_rande<50){
						get_item = sp_drop_items[RandomMaker.getRd().nextInt(sp_drop_items.length)];
						continue;
					}else if(GlobalValues.selected_difficulty<2 && (get_item==138 || get_item==134 || get_item==62 || get_item==60 || get_item==61 || get_item==63)){
						get_item = sp_drop_items[RandomMaker.getRd().nextInt(sp_drop_items.length)];
						continue;
					}
					break;
				}
			}
		}
		
		return get_item;
	}
	
	static int getRandomItemIdBase(int pos, int has){
		SoundManager.sound(403,5);
		
		// Rows past the end, e.g. item_set 10 at difficulty 5, are clamped to the last row.
		if(pos>=item_drop_possible.length) pos = item_drop_possible.length - 1;
		
		int rande = RandomMaker.getRd().nextInt(100);
		int sum_rande = 0;
		int res = 0;
		// Walks cumulative weights: with row 4 (9, 20, 70, 1) and rande 60, the sums 9 and 29 are
		// passed and 60 < 99 picks column 2.
		for(int i=0; i<6; i++){
			if(rande < sum_rande + item_drop_possible[pos][i]){
				res = i; break;
			}
			sum_rande += item_drop_possible[pos][i];
		}
		
		
		// The caller's floor raises the column, but only floors 1 and 2 take effect.
		if(has>res && has<3) res = has;
		
		
	
		if(res==0){
			return MainActivityEventSetterStore.NORMAL_ITEMS[RandomMaker.getRd().nextInt(MainActivityEventSetterStore.NORMAL_ITEMS.length)];
		}else if(res==1){
			return MainActivityEventSetterStore.HARD_ITEMS[RandomMaker.getRd().nextInt(MainActivityEventSetterStore.HARD_ITEMS.length)];
		}else if(res==2){
			return MainActivityEventSetterStore.HELL_ITEMS[RandomMaker.getRd().nextInt(MainActivityEventSetterStore.HELL_ITEMS.length)];
		}else if(res==3){
			return MainActivityEventSetterStore.HELL_SET_ITEMS[RandomMaker.getRd().nextInt(MainActivityEventSetterStore.HELL_SET_ITEMS.length)];
		}else if(res==4){
			return MainActivityEventSetterStore.HARDCORE_ITEMS[RandomMaker.getRd().nextInt(MainActivityEventSetterStore.HARDCORE_ITEMS.length)];
		}else if(res==5){
			return MainActivityEventSetterStore.HARDCORE_SET_ITEMS[RandomMaker.getRd().nextInt(MainActivityEventSetterStore.HARDCORE_SET_ITEMS.length)];
		}
		
		return -1;
	}
	
	/**
	 * Linear scan of the inventory by item_no, true on the first match.
	 */
	static boolean hasItem(int item_no){
		for(int i=0;i<InvenItemManager.getInvenItemManager().items.size();i++){
			if(InvenItemManager.getInvenItemManager().items.get(i).item_no==item_no) return true;
		}
		return false;
	}
		
	
}
