/*
 * Draws the scrolling stage background every frame: a sky or ceiling gradient, the ground fill,
 * floor tiles, clouds, optional wall columns, three layers of scenery objects and flying birds,
 * plus a fading screen flash. init sets the per-tile color and layer switches from
 * renderer.map.tile and seeds the clouds. drawBackground and drawBackgroundPost are then called
 * each frame, the first before the second, and both hand off to BackgroundEffectDrawer when its
 * eff_type is nonzero. Scenery lives in the shared back_objs array of 4-float slots:
 * loadBackObjsData, setBackObj and tryMakeNewObj fill the slots, and the drawBackObj methods
 * scroll them by moved_x and free them once they leave the left edge. Rectangles are built with
 * top above bottom, and the static r and r2 are scratch boxes shared by every method, so drawWall
 * relies on r as its caller set it.
 */
package com.caldedor.vs4_3.game;

import android.graphics.RectF;
import android.util.Log;

import com.caldedor.vs4_3.game_map.GameSceneData;
import com.caldedor.vs4_3.game_map.SecretStageData;
import com.caldedor.vs4_3.utils.RandomMaker;

public class BackgroundDrawer {
	/**
	 * Scenery slots of 4 floats each: x, y, layer code, kind, where kind 0 marks a free slot.
	 * Layer code 2 is drawn by drawBackObj1 at one-third scroll, code 1 by drawBackObj2 and also
	 * read as wall columns, and code 0 by drawBackObj3. init allocates 1440 floats, which is 360
	 * slots.
	 */
	public static float[] back_objs;
	/**
	 * Set when initBackObjsData runs, so the starting scenery is loaded only once per init.
	 */
	public static boolean init_back_objs_done;
	/**
	 * Set by drawNormal after map.setBackPos has been called. drawBackground waits for it before
	 * loading scenery, so the first frame after init draws no scenery objects.
	 */
	public static boolean is_back_pos_ready;
	public static int wall_idx;

	public final static int SCENE_EFF_BIRD = 1;

	/**
	 * Scratch boxes reused by every drawing method; each method overwrites the fields it needs
	 * before drawing.
	 */
	static RectF r = new RectF(), r2 = new RectF();

	/**
	 * Ground fill color for the current tile. The ceiling gradient and the overflow bands in
	 * hideOverflow are built from it too.
	 */
	public static float[] color_land1;

	public static int BACK_BITMAP;
	/**
	 * Cloud slots of 4 floats each: kind (0 = not drawn, otherwise 1..10), speed, x, and a y
	 * offset from 0 to 119.
	 */
	public static float[] cloud_objs;
	public final static int cloud_cnt = 20;
	/**
	 * Half the drawn cloud size, and also the margin past each edge that a cloud travels before it
	 * wraps.
	 */
	public final static int cloud_r = 200;
	public final static int cloud_spd = 20;
	/**
	 * Either +1 or -1, chosen once per init and shared by all clouds.
	 */
	public static int cloud_dir;
	public static boolean DRAW_CLOUD_ON = true;
	public static boolean DRAW_BACK1_OBJ = true;
	public static boolean DRAW_BACK2_OBJ = true;
	public static boolean DRAW_BACK3_OBJ = true;
	public static boolean DRAW_WALL = false;

	/**
	 * Vertical shifts in mUnitWidth units, added when drawing layer codes 1 and 0. Only tiles 6
	 * and 8 change them.
	 */
	public static int DRAW_BACK2_OBJ_DY = 0;
	public static int DRAW_BACK3_OBJ_DY = 0;

	/**
	 * Base widths of scenery objects, indexed by layer code and filled in initBackObjsData.
	 */
	public static float[] back_obj_w = {0, 0, 0};

	/**
	 * Must run before any draw call. It empties all scenery slots, clears both readiness flags,
	 * reseeds the clouds and applies the tile settings. A tile outside 1..10 keeps the color and
	 * flags left from before, and only the two DY values are reset for it.
	 */
	public static void init(GLRenderer renderer) {
		back_objs = new float[1440];
		init_back_objs_done = false;
		is_back_pos_ready = false;
		wall_idx = 0;
		BackgroundEffectDrawer.init();
		BackgroundObjDrawer.init();
		cloud_objs = new float[cloud_cnt * 4];
		// Each direction has an even chance.
		if(RandomMaker.getRdUI().nextInt(2) ==0) cloud_dir = 1;
		else cloud_dir = -1;
		for(int i=0;i<cloud_cnt;i++) {
			// t runs from 0 to 29 and only 1..10 becomes a visible kind, so about one cloud in
			// three is drawn. The rest stay invisible until they wrap and reroll.
			int t=RandomMaker.getRdUI().nextInt(30);
			if(t>0 && t<=10) {
				cloud_objs[i*4] = t;
			} else {
				cloud_objs[i*4] = 0;
			}
			// The speed comes out between 10 and 20, from nextInt(11) + 10.
			cloud_objs[i*4+1] = RandomMaker.getRdUI().nextInt(cloud_spd/2+1) + cloud_spd/2;
			cloud_objs[i*4+3] = RandomMaker.getRdUI().nextInt(1080/9);
			// x is spread over -200..2035, which covers the 1836-wide span plus cloud_r on each
			// side, so clouds are already on screen at the start.
			cloud_objs[i*4+2] = RandomMaker.getRdUI().nextInt(1836+cloud_r*2)-cloud_r;
		}
		DRAW_BACK2_OBJ_DY = 0;
		DRAW_BACK3_OBJ_DY = 0;
		if (renderer.map.tile == 1) {
			color_land1 = new float[]{0.45f, 0.47f, 0.38f, 1f};
			DRAW_CLOUD_ON = true;
			DRAW_BACK1_OBJ = true;
			DRAW_BACK2_OBJ = true;
			DRAW_BACK3_OBJ = true;
			DRAW_WALL = false;
		} else if (renderer.map.tile == 2) {
			color_land1 = new float[]{0.49f, 0.47f, 0.46f, 1f};
			DRAW_CLOUD_ON = true;
			DRAW_BACK1_OBJ = true;
			DRAW_BACK2_OBJ = true;
			DRAW_BACK3_OBJ = true;
			DRAW_WALL = false;
		} else if (renderer.map.tile == 3) {
			color_land1 = new float[]{0.45f, 0.47f, 0.38f, 1f};
			DRAW_CLOUD_ON = false;
			DRAW_BACK1_OBJ = true;
			DRAW_BACK2_OBJ = true;
			DRAW_BACK3_OBJ = true;
			DRAW_WALL = false;
		} else if (renderer.map.tile == 4) {
			color_land1 = new float[]{0.196f, 0.168f, 0.219f, 1f};
			DRAW_CLOUD_ON = false;
			DRAW_BACK1_OBJ = true;
			DRAW_BACK2_OBJ = true;
			DRAW_BACK3_OBJ = true;
			DRAW_WALL = false;
		} else if (renderer.map.tile == 5) {
			color_land1 = new float[]{0.21f, 0.21f, 0.21f, 1f};
			DRAW_CLOUD_ON = false;
			DRAW_BACK1_OBJ = false;
			DRAW_BACK2_OBJ = false;
			DRAW_BACK3_OBJ = true;
			DRAW_WALL = false;
		} else if (renderer.map.tile == 6) {
			color_land1 = new float[]{0.37f, 0.33f, 0.345f, 1f};
			DRAW_CLOUD_ON = false;
			DRAW_BACK1_OBJ = false;
			DRAW_BACK2_OBJ = false;
			DRAW_BACK3_OBJ = true;
			DRAW_WALL = true;
			// On the wall tile, the front scenery is lowered by 8 units.
			DRAW_BACK3_OBJ_DY = -8;
		} else if (renderer.map.tile == 7) {
			color_land1 = new float[]{0.36f, 0.54f, 0.3f, 1f};
			DRAW_CLOUD_ON = true;
			DRAW_BACK1_OBJ = true;
			DRAW_BACK2_OBJ = true;
			DRAW_BACK3_OBJ = true;
			DRAW_WALL = false;
		} else if (renderer.map.tile == 8) {
			color_land1 = new float[]{0.55f, 0.565f, 0.592f, 1f};
			DRAW_CLOUD_ON = true;
			DRAW_BACK1_OBJ = true;
			DRAW_BACK2_OBJ = true;
			DRAW_BACK3_OBJ = true;
			DRAW_WALL = false;
			DRAW_BACK2_OBJ_DY = 5;
			DRAW_BACK3_OBJ_DY = -11;
		} else if (renderer.map.tile == 9) {
			color_land1 = new float[]{0.63f, 0.495f, 0.192f, 1f};
			DRAW_CLOUD_ON = false;
			DRAW_BACK1_OBJ = false;
			DRAW_BACK2_OBJ = true;
			DRAW_BACK3_OBJ = false;
			DRAW_WALL = false;
		} else if (renderer.map.tile == 10) {
			color_land1 = new float[]{0.78f, 0.81f, 0.8f, 1f};
			DRAW_CLOUD_ON = true;
			DRAW_BACK1_OBJ = true;
			DRAW_BACK2_OBJ = true;
			DRAW_BACK3_OBJ = true;
			DRAW_WALL = false;
		}
	}

	/**
	 * Per-frame entry, run before the foreground is drawn. Scenery is loaded only on the first
	 * frame that finds is_back_pos_ready already set, which drawNormal sets on an earlier frame.
	 */
	public static void drawBackground(Drawer renderer, float[] mvpMatrix) {
		if(BackgroundEffectDrawer.eff_type==0) {
			if(!init_back_objs_done && is_back_pos_ready) {
				init_back_objs_done = true;
				initBackObjsData(renderer);
			}
			drawNormal(renderer, mvpMatrix);
		} else {
			BackgroundEffectDrawer.drawBackground(renderer, mvpMatrix);
		}
	}
	
	/**
	 * Ceiling gradient colors, built from color_land1 on the first wall-mode draw while the field
	 * is still null, then reused on later frames.
	 */
	static float[][] grad_cols_for_ceil = null;
	public static void drawNormal(Drawer renderer, float[] mvpMatrix) {
		if (SecretStageData.secretMode) {
			return;
		}
		// back_y is the y of the first map line. Every band below is measured from it.
		float back_y = renderer.mRenderer.map.line_y[0];
		float t;

		// sky area
		r.bottom = renderer.mRenderer.mUnitWidth * 10 + back_y;
		// t is the gap from the sky bottom up to the view top. It is used both as the sky height
		// and as the width of each of the three sky images.
		t = renderer.mRenderer.viewR.top - r.bottom;
		float r_x = renderer.mRenderer.viewR.left;
		
		// ceiling gradient instead of sky when walls are drawn
		if(DRAW_WALL) {
			// In wall mode, t spans from 5 tile widths above back_y up to the view top. That span
			// is cut into 20 strips, each t/20 high.
			t = renderer.mRenderer.viewR.top - back_y - renderer.mRenderer.mTileWidth*3 - renderer.mRenderer.mTileWidth*2;
			r.bottom = renderer.mRenderer.mTileWidth*3 + back_y;
			r.top = r.bottom + t/20;
			if (renderer.mRenderer.is_y_space) {
				r.bottom -= renderer.mRenderer.space;
			}
			r.left = 0;
			r.right = renderer.mRenderer.viewR.right;
			if(grad_cols_for_ceil==null) {
				grad_cols_for_ceil = new float[20][4];
				float r1=color_land1[0];
				float g1=color_land1[1];
				float b1=color_land1[2];
				float a1=color_land1[3];
				// Strip i gets color_land1 * (1 - i/20) in every channel, alpha included. For
				// example, with red 0.37 the red value is 0.37 at strip 0, 0.185 at strip 10 and
				// 0.0185 at strip 19, so the higher strips become dark and almost transparent.
				for(int i=0;i<20;i++) {
					grad_cols_for_ceil[i][0]=r1;
					grad_cols_for_ceil[i][1]=g1;
					grad_cols_for_ceil[i][2]=b1;
					grad_cols_for_ceil[i][3]=a1;

					r1=r1-color_land1[0]/20f;
					g1=g1-color_land1[1]/20f;
					b1=b1-color_land1[2]/20f;
					a1=a1-color_land1[3]/20f;
				}
			}
			// The strips start 3.5 units above the 3-tile line and then step upward by t/20 each.
			r.offset(0, renderer.mRenderer.mUnitWidth*3.5f);
			for(int i=0;i<20;i++) {
				renderer.drawRect(r, grad_cols_for_ceil[i], mvpMatrix, RiGraphicTools.sp_SolidColor);
				r.offset(0, t/20);
			}
		} else {
			r.top = renderer.mRenderer.viewR.top;
			if (renderer.mRenderer.is_y_space) {
				r.offset(0, renderer.mRenderer.space);
			}
			// sky background in three parts
			int i = 0;
			do {
				r.left = r_x;
				r.right = r_x += t;
				renderer.drawBitmap(r, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, i, 0,
						0, false, false);
				i++;
			} while (i != 3);
		}

		// ground area
        r.top = renderer.mRenderer.mUnitWidth * 15 + back_y;
        r.bottom = renderer.mRenderer.viewR.bottom - renderer.mRenderer.mUnitWidth * 10;
        t = r.top-r.bottom;
		r.left = renderer.mRenderer.viewR.left;
		// y축 공간 계산
		if (renderer.mRenderer.is_y_space) {
			r.offset(0, renderer.mRenderer.space);
			t += renderer.mRenderer.space;
		}
        renderer.drawRect(r, color_land1, mvpMatrix, RiGraphicTools.sp_SolidColor, false,
				false);
		// setBackPos receives the ground height, the fixed 32 offset that is also used for
		// scrolling, and r_x. r_x is viewR.left + 3t after the sky loop, or viewR.left in wall
		// mode.
		renderer.mRenderer.map.setBackPos(t, 32, r_x);
		is_back_pos_ready = true;

		// wall tiles
		if(DRAW_WALL) {
			float wall_w = renderer.mRenderer.mTileWidth*3;
			r_x = 32 + renderer.mRenderer.moved_x;
			r_x = renderer.mRenderer.viewR.left-r_x;
			r.bottom = renderer.mRenderer.mUnitWidth * 10 + back_y;
			r.top = r.bottom + wall_w;
			if(renderer.mRenderer.is_y_space) {
				r.offset(0, renderer.mRenderer.space);
			}
			int i=0;
			do {
				r.left = r_x;
				r_x+=wall_w;
				r.right = r_x;
				if (r.right >= 0) {
					// getWallIdx gives -1 past the last such slot and 0 for a freed slot.
					// getWallIdx2 maps both to -1, so those columns are skipped.
					int wall_kind=getWallIdx(i);
					int wall_idx2 = getWallIdx2(wall_kind);
					if (wall_idx2 != -1) {
						drawWall(renderer, mvpMatrix, wall_idx2, wall_kind, i);
					}
				}
				i++;
			} while (r_x < renderer.mRenderer.viewR.right);
		}

		// floor tiles
		r.top = back_y + renderer.mRenderer.mUnitWidth * 15;
		r.bottom = renderer.mRenderer.viewR.bottom - renderer.mRenderer.mUnitWidth * 10;
		if(renderer.mRenderer.is_y_space) {
			r.top += renderer.mRenderer.space;
		}

        // The tiles scroll with the remainder and start from tile number i. For example, with t =
        // 100 and moved_x = 250: 282 % 100 = 82, so the first tile starts 82 left of the view and
        // i = 2. Tiles 2, 3 and 4 then get indexes 6, 4 and 5, or 7 wherever checkIsHole(num) is
        // true.
        r_x = (32 + renderer.mRenderer.moved_x)%t;
		r_x = renderer.mRenderer.viewR.left-r_x;
		int i = (int) ((32+renderer.mRenderer.moved_x)/t);
		int j=0;
		do {
			r.left = r_x;
			r_x+=t;
			r.right = r_x;
			int num = i+j;
			int kk = num%3;
			if(renderer.mRenderer.map.checkIsHole(num)) kk=3;
            kk+=4;
            // Tiles that lie wholly left of 0 are not drawn but still advance j, which keeps the
            // numbering aligned.
            if(r.right>0) {
                renderer.drawBitmap(r, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, kk, 0,
						0, false,true);
            }
            j++;
		} while (r_x < renderer.mRenderer.viewR.right);

		// clouds
		if(DRAW_CLOUD_ON && renderer.mRenderer.map.tile != 3 && renderer.mRenderer.map.tile != 4 && renderer.mRenderer.map.tile != 5) {
			if(cloud_objs!=null) {
				for(int k=0;k<cloud_objs.length;k+=4) {
					// Each frame x moves by speed * dir / 20, which is 0.5 to 1 per frame.
					cloud_objs[k+2] += (float)cloud_objs[k+1]*cloud_dir/20f;
					// Once a cloud passes -200 or 2036, it is moved to the edge it enters from for
					// cloud_dir and its kind, speed and y are rerolled. It is not drawn on that
					// frame.
					if (cloud_objs[k + 2] > 1836+cloud_r || cloud_objs[k + 2] < -cloud_r) {
						if(cloud_dir==1) {
							cloud_objs[k+2] = -cloud_r+1;
						} else {
							cloud_objs[k+2] = 1836+cloud_r-1;
						}
						int t2=RandomMaker.getRdUI().nextInt(30);
                        if(t2>0 && t2<=10) {
                            cloud_objs[k] = t2;
                        } else {
                            cloud_objs[k] = 0;
                        }
						cloud_objs[k+1] = RandomMaker.getRdUI().nextInt(cloud_spd/2+1) + cloud_spd/2;
						cloud_objs[k+3] = RandomMaker.getRdUI().nextInt(1080/9);
					} else {
						if (cloud_objs[k] != 0) {
							// A 400-wide box centered on x. Its vertical center lies between 960
							// and 1079 depending on the y offset.
							r.left = cloud_objs[k + 2] - cloud_r;
							r.right = cloud_objs[k + 2] + cloud_r;
							r.top = cloud_objs[k + 3] + cloud_r + 1080f - 120f;
							r.bottom = cloud_objs[k + 3] - cloud_r + 1080f - 120f;
							// Kinds 1..10 give n = 0..9. Values 5..9 are mirrored by swapping left
							// and right and reuse 0..4, so the drawn index is 59..63. For example,
							// kind 8 gives n = 7, which is mirrored to n = 2 and drawn as index
							// 61.
							int n = (int) cloud_objs[k] - 1;
							if (n > 4) {// mirrored cloud
								float tt2 = r.left;
								r.left = r.right;
								r.right = tt2;
								n -= 5;
							}
							n+=59;
							renderer.drawBitmap(r, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, n, 1,
									0, true, false);
						}
					}
				}
			}
		}
		
		// Layer code 2 is drawn first, then code 1, then BackgroundObjDrawer. Layer code 0 and the
		// birds are drawn later, from drawBackgroundPost.
		if(DRAW_BACK1_OBJ) drawBackObj1(renderer, mvpMatrix);
		
		if(DRAW_BACK2_OBJ) drawBackObj2(renderer, mvpMatrix);
		
		BackgroundObjDrawer.drawObjs(renderer, mvpMatrix);		    
	}

	/**
	 * The second pass of the normal background. It draws layer code 0 scenery and the birds, and
	 * does nothing in secret mode.
	 */
	public static void drawNormalPost(Drawer renderer, float[] mvpMatrix) {
		if (SecretStageData.secretMode) {
			return;
		}
		if(DRAW_BACK3_OBJ) drawBackObj3(renderer, mvpMatrix);
		
		// flying sky objects
		if(DRAW_BACK3_OBJ && sky_back_objs!=null) {
		    for(int i=0;i<sky_back_objs.length;i+=5) {
	            if(sky_back_objs[i+2]!=0) {
	                float w=(renderer.mRenderer.mUnitWidth*20);
	                r.left = sky_back_objs[i]-w/2;
	                r.right = sky_back_objs[i]+w/2;
	                r.bottom = sky_back_objs[i+1];
	                r.top = sky_back_objs[i+1]+w;
	                // A rightward bird is dropped once its left edge passes the view width.
	                // Otherwise it moves 5 units right per frame.
	                if(sky_back_objs[i+3]==1) {
                        if(r.left>renderer.mRenderer.viewR.width()) {
                            sky_back_objs[i+2] = 0;
                            continue;
                        }
                        sky_back_objs[i]+=renderer.mRenderer.mUnitWidth*5;
                    } else {
	                    // A leftward bird is mirrored by swapping its edges. It is dropped once
	                    // the swapped left side goes below 0, and otherwise moves 5 units left and
	                    // 1 unit up per frame.
	                    float tt = r.right;
                        r.right = r.left;
                        r.left = tt;
                        if(r.left<0) {
                            sky_back_objs[i+2] = 0;
                            continue;
                        }
                        sky_back_objs[i]-=renderer.mRenderer.mUnitWidth*5;
                        sky_back_objs[i+1]+=renderer.mRenderer.mUnitWidth*1;
                    }
                    // The counter wraps at 60, and the pose is counter/4 % 5, so each of the 5
                    // poses lasts 4 frames. For example, counter 37 gives 9, then 4, which is
                    // drawn as index 244.
                    sky_back_objs[i+4]+=1;
                    if(sky_back_objs[i+4]>=60) sky_back_objs[i+4]=0;
                    int ll = (int)sky_back_objs[i+4]/4;
                    ll=ll%5;
					// On tiles 7 and 8, pose 4 is drawn with drawBitmapUp instead.
					if (ll == 4 && (renderer.mRenderer.map.tile == 7||renderer.mRenderer.map.tile == 8)) {
						renderer.drawBitmapUp(r, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, ll + 240, 2, 0);
					} else {
						renderer.drawBitmap(r, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, ll + 240, 2,
								0, true, true);
					}
                }
            }
        }
	}
	
	/**
	 * Sets the object widths per layer code: 30 units for codes 0 and 2, 70 units for code 1. It
	 * then loads scene 0 scenery and its birds. drawBackground calls it once per init.
	 */
	public static void initBackObjsData(Drawer renderer) {
        back_obj_w[0] = renderer.mRenderer.mUnitWidth*30;
        back_obj_w[1] = renderer.mRenderer.mUnitWidth*70;
        back_obj_w[2] = renderer.mRenderer.mUnitWidth*30;
		
		loadBackObjsData(0, renderer);
        setSkyBackObj(0, renderer);
    }	
	
	// places the background objects of a scene
	public static void loadBackObjsData(int scene_num, Drawer renderer) {
		// Later scenes shift every entry by one tenth of the view width. x is an int, so that
		// tenth is truncated.
		int x = 0;
		if (scene_num > 0) {
			x += renderer.mRenderer.viewR.width()/10f;
		}
	    GameSceneData sd = renderer.mRenderer.map.getSceneData(scene_num);
		if(sd==null) return;
	    int dy = 0;
	    for(int i=0;i<sd.back_obj1.size();i++) {
	        int idx = sd.back_obj1.get(i);
	        if(idx==0) continue;
            if (scene_num > 0) {
                dy = (int) renderer.mRenderer.viewR.width();
            }
            if (scene_num > 1) {
                dy += (int) renderer.mRenderer.viewR.width() / 3 * (scene_num - 1);
            }
	        // The cast comes before the division by 3, matching the moved_x/3 scroll in
	        // drawBackObj1. For example, with width 1800, scene 2 and i = 4: x = 180, dy = 1800 +
	        // 600 = 2400, and (180 + 720)/3 + 2400 = 2700.
	        setBackObj(0, (int)(x+renderer.mRenderer.viewR.width() / 10f * i) / 3+dy, idx, renderer);
	    }
        // Layer codes 1 and 0 scroll fully, so each scene starts one view width later and its
        // entries are one tenth of the width apart. With the same numbers this gives 3600 + 180 +
        // 720 = 4500.
        dy = (int) (renderer.mRenderer.viewR.width()*scene_num);
	    for(int i=0;i<sd.back_obj2.size();i++) {
	        int idx = sd.back_obj2.get(i);
	        if(idx==0) continue;
	        setBackObj(1, (int)(dy+x+renderer.mRenderer.viewR.width()/10f*i), idx, renderer);
	    }

	    for(int i=0;i<sd.back_obj3.size();i++) {
	        int idx = sd.back_obj3.get(i);
	        if(idx==0) continue;
	        setBackObj(2, (int)(dy+x+renderer.mRenderer.viewR.width()/10f*i), idx, renderer);
	    }
	}
	
	// stores a background object in the first free slot
	public static void setBackObj(int layer, int x, int num, Drawer renderer) {
	    float line_start_y = renderer.mRenderer.map.line_y[0];
		int start_idx = 0;
		// With walls on, a layer-1 object goes after the last used code-1 slot. This keeps wall
		// columns in insertion order for getWallIdx. If no free slot follows that point, the
		// object is dropped even when earlier slots are free.
		if (layer == 1 && DRAW_WALL) {
			for (int i = 0; i < back_objs.length; i += 4) {
				if (back_objs[i + 3] != 0 && back_objs[i + 2] == 1) {
					start_idx = i + 4;
				}
			}
		}
		for(int i=start_idx;i<back_objs.length;i+=4) {
		    if(back_objs[i+3]==0) {
		        back_objs[i] = x;
		        // Layer 0 is stored as code 2 at 10 units above the line, layer 1 as code 1 at 4
		        // units, and layer 2 as code 0 at 5 units below.
		        if(layer==0) {
		            back_objs[i+2] = 2;
		            back_objs[i+3] = num;
		            back_objs[i+1] = line_start_y+renderer.mRenderer.mUnitWidth*10; //y
		        } else if(layer==1) {
		            back_objs[i+2] = 1;
		            back_objs[i+3] = num;
		            back_objs[i+1] = line_start_y+renderer.mRenderer.mUnitWidth*4;
		        } else if(layer==2) {
		            back_objs[i+2] = 0;
		            back_objs[i+3] = num;
		            back_objs[i+1] = line_start_y-renderer.mRenderer.mUnitWidth*5;
		        }
		        return;
		    }
		}
		// When every slot is taken, the object is dropped and only logged.
		Log.d("kkk","failed add backobj - "+layer+", "+x+", "+num);
	}
	
    // kind of the num-th object in layer 1
	public static int getWallIdx(int num) {
		int cc=0;
		for(int i=0;i<back_objs.length;i+=4) {
            if(back_objs[i+2]==1) {
                if(cc==num) {
                    return (int)back_objs[i+3];
                }
                cc++;
            }
        }
		return -1;
	}

	public static float[] sky_back_objs;
	/**
	 * Clears the birds first, so a scene without a bird effect shows none. effs needs at least 3
	 * entries: kind, direction and count.
	 */
	public static void setSkyBackObj(int scene_num, Drawer renderer) {
	    sky_back_objs = null;
	    GameSceneData sd = renderer.mRenderer.map.getSceneData(scene_num);
		if(sd==null) return;
	    if(sd.effs.size()>2) {
	        int kind = sd.effs.get(0);
            int r = sd.effs.get(1);
            int cnt = sd.effs.get(2);
            if(kind==SCENE_EFF_BIRD) {
                sky_back_objs = new float[cnt*5];
                for(int i=0;i<cnt;i++) {
                    sky_back_objs[i*5+2] = 1;
                    // A random starting counter makes the birds flap out of step.
                    sky_back_objs[i*5+4] = RandomMaker.getRdUI().nextInt(60);
                    if(r==1) { // start at the left edge
                        // nextInt(61) - 30 gives -30..30 half-units, so a bird starts within 15
                        // units of the chosen edge.
                        sky_back_objs[i*5] = 0
                                +(RandomMaker.getRdUI().nextInt(60+1)-30)*renderer.mRenderer.mUnitWidth/2;
                    } else { // start at the right edge
                        sky_back_objs[i*5] = renderer.mRenderer.viewR.width()
                                +(RandomMaker.getRdUI().nextInt(60+1)-30)*renderer.mRenderer.mUnitWidth/2;
                    }
                    // The start height is 135 to 165 units.
                    sky_back_objs[i*5+1] = (RandomMaker.getRdUI().nextInt(60+1)+300-30)
                            *renderer.mRenderer.mUnitWidth/2;
                    sky_back_objs[i*5+3] = r;
                }
            }
        }
	}
	
	// fills a free slot with a random background object

    public static void tryMakeNewObj(float x, Drawer renderer) {
        // Only the first free slot is used, and nothing happens when every slot is taken. t from
        // 0..9 picks code 0 for 0-1 (kinds 1..8), code 1 for 2-3 (kinds 1..4) and code 2 for 4-9
        // (kinds 1..4), which is 20%, 20% and 60%.
        for (int i = 0; i < back_objs.length; i += 4) {
            if (back_objs[i + 3] == 0) {
                float lsy = renderer.mRenderer.map.line_y[0];
                int t = RandomMaker.getRdUI().nextInt(10);
                back_objs[i] = x;
                int check_type = 1;
                if (t < 2) {
                    back_objs[i + 2] = 0;
                    back_objs[i + 3] = RandomMaker.getRdUI().nextInt(8)+1;
                    back_objs[i + 1] = lsy-renderer.mRenderer.mUnitWidth*5; //y
                    // Adding moved_x, or a third of it for code 2, cancels the scroll that is
                    // subtracted at draw time, so x is taken as a position relative to the screen.
                    back_objs[i] += renderer.mRenderer.moved_x;
                } else if (t < 4) {
                    back_objs[i + 2] = 1;
                    back_objs[i + 3] = RandomMaker.getRdUI().nextInt(4) + 1;
                    back_objs[i + 1] = lsy + renderer.mRenderer.mUnitWidth * 4;
                    back_objs[i] += renderer.mRenderer.moved_x;
                } else {
                    back_objs[i + 2] = 2;
                    back_objs[i + 3] = RandomMaker.getRdUI().nextInt(4) + 1;
                    back_objs[i + 1] = lsy + renderer.mRenderer.mUnitWidth * 10;
                    back_objs[i] += (renderer.mRenderer.moved_x / 3);
                    check_type = 3;
                }
                // If the object would sit in a hole, the slot is freed again. The check uses half
                // the object width, with check_type 1 for full-scroll layers and 3 for the
                // one-third layer.
                if(renderer.mRenderer.map.checkIsInHole(back_objs[i]+renderer.mRenderer.viewR.left,
                        back_obj_w[(int)back_objs[i+2]]/2, check_type, renderer, false)) {
                    back_objs[i + 3] = 0;
                }
                return;
            }
        }
    }
    
    /**
     * Per-frame entry, run after the foreground is drawn. It does nothing in secret mode;
     * otherwise it draws the second background pass and then any active flash.
     */
    public static void drawBackgroundPost(Drawer renderer, float[] mvpMatrix) {
		if (SecretStageData.secretMode) {
			return;
		}
        if(BackgroundEffectDrawer.eff_type==0) {
            drawNormalPost(renderer, mvpMatrix);
        } else {
            BackgroundEffectDrawer.drawBackgroundPost(renderer, mvpMatrix);
        }
        
        // While light_ani is above 0, light_color covers the play area and every channel is then
        // halved. For example, alpha goes 0.8, 0.4, 0.2. The array is changed in place, so each
        // new flash needs fresh values.
        if(light_ani>0) {
            r2.left = renderer.mRenderer.backR.left;
            r2.right = renderer.mRenderer.backR.right;
            r2.top = renderer.mRenderer.backR.top;
            r2.bottom = renderer.mRenderer.backR.bottom;

            // With vertical space, the flash covers from backR.top down to space. Otherwise it is
            // trimmed by space at both sides.
            if (renderer.mRenderer.is_y_space) {
                r2.bottom = renderer.mRenderer.space;
                r2.top = renderer.mRenderer.backR.top;
                renderer.drawRect(r2, light_color, mvpMatrix, RiGraphicTools.sp_SolidColor, false,
                        false);
            } else {
                r2.left = renderer.mRenderer.space;
                r2.right = renderer.mRenderer.backR.right - renderer.mRenderer.space;
                renderer.drawRect(r2, light_color, mvpMatrix, RiGraphicTools.sp_SolidColor, false,
                        false);
            }

            light_ani--;
            light_color[0]=light_color[0]*0.5f;
            light_color[1]=light_color[1]*0.5f;
            light_color[2]=light_color[2]*0.5f;
            light_color[3]=light_color[3]*0.5f;
        }
    }
    /**
     * Flash frames left; drawBackgroundPost counts it down by one per frame.
     */
    public static int light_ani = 0;
    public static float[] light_color = {0, 0, 0, 0};

	/**
	 * Paints color_land1 over the two border bands of size space: the bottom and top bands when
	 * is_y_space is set, otherwise the left and right bands.
	 */
	public static void hideOverflow(Drawer renderer, float[] mvpMatrix) {
		float[] cc = color_land1;
        r2.left = renderer.mRenderer.backR.left;
        r2.right = renderer.mRenderer.backR.right;
        r2.top = renderer.mRenderer.backR.top;
        r2.bottom = renderer.mRenderer.backR.bottom;

        if (renderer.mRenderer.is_y_space) {
            r2.top = renderer.mRenderer.space;
            r2.bottom = 0;
            renderer.drawRect(r2, cc, mvpMatrix, RiGraphicTools.sp_SolidColor, false, false);
            r2.top = renderer.mRenderer.backR.top;
            r2.bottom = (renderer.mRenderer.backR.top - renderer.mRenderer.space);
            renderer.drawRect(r2, cc, mvpMatrix, RiGraphicTools.sp_SolidColor, false, false);

        } else {
            r2.right = renderer.mRenderer.space;
            r2.left = 0;
            renderer.drawRect(r2, cc, mvpMatrix, RiGraphicTools.sp_SolidColor, false, false);
            r2.right = renderer.mRenderer.backR.right;
            r2.left = (renderer.mRenderer.backR.right - renderer.mRenderer.space);
            renderer.drawRect(r2, cc, mvpMatrix, RiGraphicTools.sp_SolidColor, false, false);
        }
    }

	/**
	 * Draws the base image ff into r as set by drawNormal, then an animated overlay chosen by
	 * kind. i is the column number, used to stagger torches, and the timing comes from
	 * mRenderer.progress.
	 */
	public static void drawWall(Drawer renderer, float[] mvpMatrix, int ff, int kind, int i) {
		renderer.drawBitmap(r, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, ff, 0, 0,
				false,true);
		int frame = renderer.mRenderer.progress;
		if (kind == 1) {
			// (frame/2) % 8 gives 0..7, which is mapped to 0, 1, 2, 3, 4, 3, 2, 1 so the pose
			// swings back and forth.
			int ff2 = ((frame / 2) % 8);
			if (ff2 == 5) {
				ff2 = 3;
			} else if (ff2 == 6) {
				ff2 = 2;
			} else if (ff2 == 7) {
				ff2 = 1;
			}
			// The angle advances 4 degrees per frame, giving a 90-frame period. The first sprite
			// bobs up by |sin| * 8 units and swings sideways by sin * 8 units, tilted -15 when it
			// is right of center and 15 otherwise.
			float rad = (float) Math.toRadians(frame * 4);
			float hh = (float) Math.abs((float) Math.sin(rad)) * (renderer.mRenderer.mUnitWidth * 8),
					cx = (float) Math.sin(rad) * (renderer.mRenderer.mUnitWidth * 8);
			// The second sprite runs the angle in reverse with a 1-radian phase shift. It bobs up
			// to 15 units and swings 6 units, tilted by 10 either way. The -14 offset is kept when
			// the first swing is undone, so this sprite sits 17 units lower.
			float rad2 = (float) Math.toRadians(-frame * 4);
			float hh2 = ((float) Math.abs((float) Math.sin(rad2 + 1) * (renderer.mRenderer.mUnitWidth * 15))),
					cx2 = (float) Math.sin(rad2 + 1) * (renderer.mRenderer.mUnitWidth * 6);
			// r2 is r shrunk by 1.2 tile widths on every side. Since top is above bottom, the
			// bottom goes up and the top comes down.
			r2.left = r.left + renderer.mRenderer.mTileWidth * 1.2f;
			r2.right = r.right - renderer.mRenderer.mTileWidth * 1.2f;
			r2.bottom = r.bottom + renderer.mRenderer.mTileWidth * 1.2f;
			r2.top = r.top - renderer.mRenderer.mTileWidth * 1.2f;
			r2.offset(0, -renderer.mRenderer.mUnitWidth * 14);
			r2.offset(cx, hh);
			if (cx > 0) {
				renderer.drawBitmap(r2, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, ff2 + 240, 2,
						-15, false, true);
			} else {
				renderer.drawBitmap(r2, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, ff2 + 240, 2,
						15, false, true);
			}
			r2.offset(-cx, -hh);

			r2.offset(0, -renderer.mRenderer.mUnitWidth * 3);
			r2.offset(cx2, hh2);
			if (cx2 > 0) {
				renderer.drawBitmap(r2, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, ff2 + 240, 2,
						-10, false, true);
			} else {
				renderer.drawBitmap(r2, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, ff2 + 240, 2,
						10, false, true);
			}
			// Index 15 is drawn over the whole column after both sprites.
			renderer.drawBitmap(r, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, 15, 0,
					0, false, true);
		} else if (kind == 5) { //torch
			// The flame pose changes every 8 frames. i * 3 puts neighbouring columns 3 frames
			// apart.
			int ff2 = (((frame+i*3) / 8) % 4);
			r2.left = r.left + renderer.mRenderer.mTileWidth * 0.7f;
			r2.right = r.right - renderer.mRenderer.mTileWidth * 0.7f;
			r2.bottom = r.bottom + renderer.mRenderer.mTileWidth * 0.7f;
			r2.top = r.top - renderer.mRenderer.mTileWidth * 0.7f;
			renderer.drawBitmap(r2, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, getTorchIdx(ff2), 1,
					0, false, true);
		} else if (kind == 6) { //torch
			// Two torches sit one tile left and one tile right of center. The second is 12 frames
			// ahead, which is 1.5 poses.
			int tt=(frame+i*3);
			int ff2 = ((tt / 8) % 4);
			r2.left = r.left + renderer.mRenderer.mTileWidth * 0.7f;
			r2.right = r.right - renderer.mRenderer.mTileWidth * 0.7f;
			r2.bottom = r.bottom + renderer.mRenderer.mTileWidth * 0.7f;
			r2.top = r.top - renderer.mRenderer.mTileWidth * 0.7f;
			r2.offset(-renderer.mRenderer.mTileWidth, 0);
			renderer.drawBitmap(r2, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, getTorchIdx(ff2), 1,
					0, false, true);
			r2.offset(renderer.mRenderer.mTileWidth*2, 0);
			int L=12;
			int ff3 = (((tt+L) / 8) % 4);
			renderer.drawBitmap(r2, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, getTorchIdx(ff3), 1,
					0, false, true);
		} else if (kind == 8) {
            // frame2 cycles every 1200 frames. tt is 1 for 0..269, falls toward 0 over 270..299,
            // stays 0 for 300..569 and rises back over 570..599. For example, frame2 = 285 gives
            // tt = 0.5.
            int frame2 = (frame/2)%600;
            float tt;
            if(frame2>=570) {
                int n = 600-frame2;
                tt = 1-n/30f;
            } else if(frame2>=300) {
                tt = 0;
            } else if(frame2<270) {
                tt = 1;
            } else {
                int n = frame2-270;
                tt = 1-n/30f;
            }
            // The pose only animates while tt is between 0 and 1, that is, while the sprite moves.
            int ff2=0;
            if(tt!=0 && tt!=1) {
                ff2 = ((frame / 6) % 8);
                if (ff2 == 5) {
                    ff2 = 3;
                } else if (ff2 == 6) {
                    ff2 = 2;
                } else if (ff2 == 7) {
                    ff2 = 1;
                }
            }
            // yy runs from -20 units at tt = 0 to +15 units at tt = 1; tt = 0.5 gives -2.5 units.
            // A 2-wide line spans from 20 units above center to the sprite's offset.
            float yy = tt*(renderer.mRenderer.mUnitWidth*35)-renderer.mRenderer.mUnitWidth*20;
            r2.left = r.centerX()-1;
            r2.right = r.centerX()+1;
            r2.bottom = r.centerY()+renderer.mRenderer.mUnitWidth*20;
            r2.top = r.centerY()+yy;
			renderer.drawRect(r2, ColorConstant.alpha_col[9], mvpMatrix, RiGraphicTools.sp_SolidColor, false, false);
			// The sprite box is r shrunk by 2 tile widths, then shifted by yy.
			r2.left = r.left + renderer.mRenderer.mTileWidth * 2f;
			r2.right = r.right - renderer.mRenderer.mTileWidth * 2f;
			r2.bottom = r.bottom + renderer.mRenderer.mTileWidth * 2f;
			r2.top = r.top - renderer.mRenderer.mTileWidth * 2f;
			r2.offset(0, yy);
			renderer.drawBitmap(r2, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, ff2+224, 2,
					0, false, true);
		}
	}
	
	/**
	 * Draws the code-2 slots, which scroll at one third of moved_x.
	 */
	static void drawBackObj1(Drawer renderer, float[] mvpMatrix) {
	    if(back_objs==null) return;
        for(int i=0;i<back_objs.length;i+=4) {
            if(back_objs[i+3]!=0) {
                if(back_objs[i+2]==2) {
                    // The width is 30 units, tripled on tiles 3 and 4 and doubled on tile 8. The
                    // box is square.
                    float w = back_obj_w[(int)back_objs[i+2]];
					if (renderer.mRenderer.map.tile == 3 || renderer.mRenderer.map.tile == 4) {
						w*=3;
					}
					if (renderer.mRenderer.map.tile == 8) {
						w*=2;
					}
                    r.left = back_objs[i]-w/2;
                    r.right = back_objs[i]+w/2;
                    r.bottom = back_objs[i+1];
                    r.top = back_objs[i+1]+w;
                    r.offset(-renderer.mRenderer.moved_x/3, 0);
					// A slot is freed once it scrolls past the left edge, so tryMakeNewObj can
					// reuse it.
					if (r.right < 0) {
						back_objs[i+3] = 0;
					} else {
						int n = (int) back_objs[i + 3];
						// Kinds above 10 are mirrored and drawn as kind n - 10.
						if (n > 10) {
							float tt2 = r.left;
							r.left = r.right;
							r.right = tt2;
							n-=10;
						}

						// On tiles 3 and 4, index 14 is drawn with index 10 stacked one box height
						// below it.
						if (renderer.mRenderer.map.tile == 3 || renderer.mRenderer.map.tile == 4) {
							renderer.drawBitmap(r, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, 14, 0,
									0, true,true);
							r.offset(0,-r.height());
							renderer.drawBitmap(r, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, 10, 0,
									0, true,true);
						} else {
							// Tile 8 maps kinds 1, 2 and 3 to 6, 7 and 14, and any other kind to
							// 15, raised by 2 units.
							if (renderer.mRenderer.map.tile == 8) {
								if (n == 1) {
									n=6;
								} else if (n == 2) {
									n=7;
								} else if (n == 3) {
									n=14;
								} else {
									n=15;
								}
                                r.offset(0,renderer.mRenderer.mUnitWidth*2);
								renderer.drawBitmap(r, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, n, 1,
										0, true,true);
							} else {
								renderer.drawBitmap(r, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, 40 + n - 1, 1,
										0, true,true);
							}
						}
					}
                }
            }
        }
	}
	
	/**
	 * Draws the code-1 slots at full scroll, shifted vertically by DRAW_BACK2_OBJ_DY.
	 */
	static void drawBackObj2(Drawer renderer, float[] mvpMatrix) {
	    if(back_objs==null) return;
		// One kind is drawn at a time, so the kind decides the drawing order. Tile 8 goes from 1
		// up to 23; other tiles go from 9 down to 1. On other tiles, a slot with kind k + 10 is
		// drawn in the pass for k.
		int k = 1;
		int step = 1;
		int kk = 23;
		if (renderer.mRenderer.map.tile == 8) {
			k = 1;
			step = 1;
			kk = 23;
		} else {
			k = 9;
			step = -1;
			kk = 1;
		}
		while (true) {
			for (int i = 0; i < back_objs.length; i += 4) {
				if (back_objs[i + 3] == k || (back_objs[i + 3] == k + 10 && renderer.mRenderer.map.tile != 8)) {
					if (back_objs[i + 2] == 1) {
						// The width is 70 units, times 1.8 on tiles 3 and 4. On tile 8, kinds 1
						// and 2 are doubled and kinds above 10 are halved.
						float w = back_obj_w[(int) back_objs[i + 2]];
						if (renderer.mRenderer.map.tile == 3 || renderer.mRenderer.map.tile == 4) {
							w *= 1.8f;
						}
						if (renderer.mRenderer.map.tile == 8) {
							if (back_objs[i + 3] == 1 || back_objs[i + 3] == 2) {
								w *= 2;
							}
						}
						if (renderer.mRenderer.map.tile == 8 && back_objs[i + 3]>10) {
							w *=0.5f;
						}
						r.left = back_objs[i] - w / 2;
						r.right = back_objs[i] + w / 2;
						r.bottom = back_objs[i + 1];
						r.top = back_objs[i + 1] + w;
						r.offset(-renderer.mRenderer.moved_x, DRAW_BACK2_OBJ_DY*renderer.mRenderer.mUnitWidth);
						if (r.right < 0) {
							back_objs[i + 3] = 0;
						} else {
							int n = (int) back_objs[i + 3];
							if (n > 10 && renderer.mRenderer.map.tile != 8) {
								float tt2 = r.left;
								r.left = r.right;
								r.right = tt2;
								n -= 10;
							}

							// On tiles 3 and 4, index 15 is drawn with index 11 stacked one box
							// height below it.
							if (renderer.mRenderer.map.tile == 3 || renderer.mRenderer.map.tile == 4) {
								renderer.drawBitmap(r, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, 15, 0,
										0, true,true);
								r.offset(0, -r.height());
								renderer.drawBitmap(r, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, 11, 0,
										0, true,true);
							}  else {
								// CCC picks the draw call: 0 for drawBitmap, 1 for drawBitmapF, 2
								// for drawBitmapUp. scale is passed as the argument after the
								// index; it is 2 unless a kind sets it to 0 or 1.
								int CCC = 0;
								int scale = 2;
								if (renderer.mRenderer.map.tile == 8) {
									if (n == 1) {
										r.offset(0, 0);
										n = 8;
										scale = 0;
									} else if (n == 2) {
										r.offset(0, 0);
										n = 9;
										scale = 0;
									} else if (n == 3) {
										n = 36;
										scale = 1;
										r.offset(-w/2, 0);
										CCC = 1;
									} else if (n == 4) {
										n = 46;
										scale = 1;
										CCC = 2;
									} else if (n == 5) {
										n = 44;
										scale = 1;
									} else if (n == 6) {
										n = 45;
										scale = 1;
									} else if (n == 7) {
										n = 53;
										scale = 1;
									} else if (n == 8) {
										n = 54;
										scale = 1;
										CCC = 1;
										r.offset(-w/2, 0);
									} else if (n == 9) {
										n = 39;
										scale = 1;
									} else if (n == 10) {
										n = 52;
										scale = 1;
									} else if (n == 11) {
										n = 208;
									} else if (n == 12) {
										n = 209;
									} else if (n == 13) {
										n = 210;
									} else if (n == 15) {
										n = 212;
									} else if (n == 14) {
										n = 211;
									} else if (n == 16) {
										// Kinds 16..19 shift left by half the width. Kinds 20..23
										// reuse the same four indexes, mirrored and shifted right
										// instead.
										n = 192;
										r.offset(-w/2, 0);
										CCC = 1;
									} else if (n == 17) {
										n = 194;
										r.offset(-w/2, 0);
										CCC = 1;
									} else if (n == 18) {
										n = 196;
										r.offset(-w/2, 0);
										CCC = 1;
									} else if (n == 19) {
										n = 198;
										r.offset(-w/2, 0);
										CCC = 1;
									} else if (n == 20) {
										n = 192;
										float tt2 = r.left;
										r.left = r.right;
										r.right = tt2;
										r.offset(w/2, 0);
										CCC = 1;
									} else if (n == 21) {
										n = 194;
										float tt2 = r.left;
										r.left = r.right;
										r.right = tt2;
										r.offset(w/2, 0);
										CCC = 1;
									} else if (n == 22) {
										n = 196;
										float tt2 = r.left;
										r.left = r.right;
										r.right = tt2;
										r.offset(w/2, 0);
										CCC = 1;
									} else if (n == 23) {
										n = 198;
										float tt2 = r.left;
										r.left = r.right;
										r.right = tt2;
										r.offset(w/2, 0);
										CCC = 1;
									} else {
										scale = 1;
									}
									if (CCC == 0) {
										renderer.drawBitmap(r, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, n, scale,
												0, true,true);
									} else if (CCC == 1) {
										renderer.drawBitmapF(r, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, n, scale, 0);
									} else if (CCC == 2) {
										renderer.drawBitmapUp(r, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, n, scale, 0);
									}
								} else if (renderer.mRenderer.map.tile == 9) {
									r.offset(0,renderer.mRenderer.mUnitWidth*11);
									renderer.drawBitmap(r, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, 7 + n, 0,
											0, true,true);
								} else {
									renderer.drawBitmap(r, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, 32 + n - 1, 1,
											0, true,true);
								}
							}
						}
					}
				}
			}
			k += step;
			if (step > 0) {
				if (k > kk) break;
			} else {
				if (k < kk) break;
			}
		}
	}
	
	/**
	 * Draws the code-0 slots at full scroll, shifted vertically by DRAW_BACK3_OBJ_DY.
	 */
	static void drawBackObj3(Drawer renderer, float[] mvpMatrix) {
	    if(back_objs==null) return;
        for(int i=0;i<back_objs.length;i+=4) {
            if(back_objs[i+3]!=0) {
                if(back_objs[i+2]==0) {
                    float w = back_obj_w[(int)back_objs[i+2]];
					// On tile 8, kind 5 is skipped. Tiles 2 and 8 widen the 30-unit base by 1.5.
					if (renderer.mRenderer.map.tile == 8 && back_objs[i + 3] == 5) continue;
					if (renderer.mRenderer.map.tile == 2 || renderer.mRenderer.map.tile == 8) {
						w*=1.5f;
					}
                    r.left = back_objs[i]-w/2;
                    r.right = back_objs[i]+w/2;
                    r.bottom = back_objs[i+1];
                    r.top = back_objs[i+1]+w;
                    r.offset(-renderer.mRenderer.moved_x, DRAW_BACK3_OBJ_DY*renderer.mRenderer.mUnitWidth);
					
                    if(r.right<0) {
                        back_objs[i+3] = 0;
                    } else {
                        int n = (int)back_objs[i+3];
						int scale = 2;
						if (renderer.mRenderer.map.tile == 8) {
							if (n == 1) {
								n = 174;
							} else if (n == 2) {
								n = 175;
							} else if (n == 3) {
								n = 190;
							} else if (n == 4) {
								n = 191;
							} else if (n == 5) {
								n = 39;
							} else if (n == 6) {
								n = 213;
							} else if (n == 7) {
								n = 214;
							} else if (n == 8) {
								n = 215;
							}
							if (n == 39) scale = 1;
							// i is a multiple of 4, so i % 20 is 0, 4, 8, 12 or 16. That gives a
							// fixed per-slot stagger of 0 to 48 to the right.
							r.offset(i % 20*3,0);
						} else if (DRAW_WALL) {
							// Walls use 208 + n - 1. Otherwise kinds above 8 start from 176 and
							// the rest from 192; for example, kind 10 gives 177 and kind 3 gives
							// 194.
							n = 208 + n-1;
						} else {
							if (back_objs[i + 3]>8) {
								n = 176 + n - 1 - 8;
							} else {
								n = 192 + n - 1;
							}
						}
                    	renderer.drawBitmap(r, 1, mvpMatrix, RiGraphicTools.sp_Image, BACK_BITMAP, n, scale,
								0, true,true);
                    }
                }
            }
        }
	}
	
	/**
	 * Maps flame pose 0..3 to 52, 53, 60 and 61; any other value also gives 61.
	 */
	static int getTorchIdx(int n) {
		if (n == 0) {
			return 52;
		} else if (n == 1) {
			return 53;
		} else if (n == 2) {
			return 60;
		}
		return 61;
	}

	/**
	 * Maps a wall kind to its base image. Kinds 5 and 6 share 8. Any other value, including 0 and
	 * -1, gives -1, which drawNormal treats as no wall.
	 */
	public static int getWallIdx2(int kind) {
		if (kind == 1) {
			return 0;
		} else if (kind == 2) {
			return 1;
		} else if (kind == 3) {
			return 2;
		} else if (kind == 4) {
			return 3;
		} else if (kind == 5 || kind == 6) {
			return 8;
		} else if (kind == 7) {
			return 9;
		} else if (kind == 8) {
			return 10;
		} else if (kind == 9) {
			return 11;
		}
		return -1;
	}
}
