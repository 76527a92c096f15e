/*
 * Models a collectable pickup that is tossed up, bounces, blinks as its life runs low and is then
 * collected by a nearby object. setP launches it, move advances the arc once per call and reports
 * when it should be removed, and attack looks for a collector. setEaten switches it into a
 * scatter-then-home flight that draw advances through moveWhenEaten. That flight's outcome is kept
 * in the shared field result, which both draw and move read. Type 3 pickups reaching a full
 * six-entry list go through tryAutoGet instead, which may swap items and relaunch.
 */
package com.caldedor.vs4_3.game_object.objects_eat;

import android.graphics.RectF;
import android.util.Log;

import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItem;
import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game.PVEGameManager;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.BaseObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.util.ArrayList;

public class GEat extends BaseObject {
	
	public GLRenderer mRenderer;
	
	public int bitmap_idx;
	public int draw_scale_type;
	public int dx = 0;
	public int dy = 0;
	
	public GEat(){
		bitmap_idx = EffectFactory.ETC2_BITMAP;
		draw_scale_type = 2;
	}
	
	public int base_idx_in_bitmap;
	public int base_idx2_in_bitmap; 
	boolean result;
	
	public void setRect() {
		rect.left = x - radius;
		rect.right = x + radius;
		rect.top = y+z+radius*2;
		rect.bottom = y+z;
	}
	
	public void draw(float[] mProjectionMatrix, Drawer drawer) {
		setRect();

		// moveWhenEaten runs inside draw, so the collection flight advances once per drawn frame,
		// and move later sees the same result.
		if (eaten) { 
			result = moveWhenEaten();
		}
		if (!eaten)	drawShadow(mProjectionMatrix, drawer);
		
		ani ++;
		if (ani >= max_ani) {
			ani = 0;
		}
		
		// blink faster as the remaining life runs out
		if (!eaten) {
			// With life_max 600 the thresholds are 75, 150 and 300. Below 75, life 70 gives 70/7 =
			// 10, which is even, so nothing is drawn, while life 69 gives 9 and draws. life itself
			// only drops in move.
			if (life < life_max/8) {
				if (life/7 % 2 == 0) {
					return;
				}
			} else if (life < life_max/4) {
				if (life/15 % 2 == 0) {
					return;
				}
			} else if (life < life_max/2) {
				if (life/30 % 2 == 0) {
					return;
				}
			}
		}
		if(result==true) {
			return;
		}
		
		 
		rect.offset(dx*mRenderer.mUnitWidth, dy*mRenderer.mUnitWidth);
		
		if (eaten) {
			drawWhenEaten(mProjectionMatrix, drawer);
		}
		else {
			drawer.drawBitmap(rect, 1
					,mProjectionMatrix, RiGraphicTools.sp_Image
					, bitmap_idx, base_idx_in_bitmap
					, draw_scale_type, angle);
		}
        
	}
	
	public void drawWhenEaten(float[] mProjectionMatrix, Drawer drawer) {
		
		drawer.drawBitmap(rect, 1
				,mProjectionMatrix, RiGraphicTools.sp_Image
				, bitmap_idx, base_idx_in_bitmap
				, draw_scale_type, angle);
	}
	
	public RectF rect2 = new RectF();
	
	public void drawShadow(float[] mProjectionMatrix, Drawer drawer) {
		
		// Pulls the box in by a tenth of its width on every side, then shifts it down by radius
		// and by z so the shadow stays on the ground while the pickup rises.
		float addw = Math.abs(rect.width())*0.1f;
		rect2.left = rect.left+addw;
		rect2.right = rect.right-addw;
		rect2.top = rect.top-addw;
		rect2.bottom = rect.bottom+addw;
		rect2.offset(0,-radius+(mRenderer.mUnitWidth*0.5f)-z);
        
		drawer.drawBitmap(rect2, 6
				,mProjectionMatrix, 
				RiGraphicTools.sp_Image, 0
				, 158, 2, 0.0f);
		
	}
	
	public void setP(int p_angle) {
		
		// Zero means a random launch of 70 to 110 degrees with f from 1.00 to 2.00. px and pz are
		// the horizontal and upward components.
		if (p_angle==0) {
			this.p_angle = RandomMaker.getRd().nextInt(41)+70;
			this.f = ((float)(RandomMaker.getRd().nextInt(101)+100))/100.0f;
		}
		else {
			this.p_angle = p_angle;
			this.f = 1.0f;
		}
		double radian = (float)Math.toRadians(this.p_angle);
		
		px = (float)Math.cos(radian);
		pz = (float)Math.sin(radian);
	}
	
	int p_angle = 0;
	public float f = 1.0f;
	float gravity = 0;
	public boolean move() {
		
		// This mov_ty is a local, not the field. Upward speed is pz*f*2 units minus gravity/15*3
		// units, with gravity growing by one each call, and the drop is capped at 3 units per
		// call.
		float mov_ty = (pz*f*mRenderer.mUnitWidth*2)
				-((gravity+=1.0f)/15.0f)*mRenderer.mUnitWidth*3;
		if (mov_ty < -(mRenderer.mUnitWidth*3)) {
			mov_ty = -(mRenderer.mUnitWidth*3);
		}
		
		x += px*f*mRenderer.mUnitWidth*2;
		z += mov_ty;
		
		if (x>mRenderer.ex && eaten==false) {x = mRenderer.ex;}
		if (x<mRenderer.sx && eaten==false) {x = mRenderer.sx;}
		// f may end slightly below zero, and attack ignores the pickup while f is above zero, so
		// it is only collectable once its flight has died down.
		if (f>0) {
			f -= 0.015f;
		}

			// Landing halves f and resets gravity, so each bounce is smaller.
			if (z<0) {
				z = 0;
				f /= 2.0f;
				gravity = 0;
			}
		
		// An uneaten pickup asks for removal when life reaches zero, and an eaten one does so once
		// its flight in result has ended.
		if (eaten == false && --life <= 0) {
			return true;
		}
		else if(result==true) {
			return true;
		}
		return false;
	}
	
	public int mov_angle = 0;
	public float mov_px = 0;
	public float mov_ty = 0;
	public float mov_py = 0;
	public float mov_tx = 0;
	public float mov_f = 1.0f;
	public float mov_f2 = 0.0f;
	
	public int sub_type = 0;
	
	public boolean eaten = false;
	public int eaten_ani = 0;
	
	public void setMovTarget() { 
		
	}
	
	public boolean moveWhenEaten() {
		
		if (mov_px==0) {
			eaten_ani ++;
			if (eaten_ani>=120) {
				return true;
			}
		}
		else {
			// mov_f falls by 0.05 per call, so the scatter push fades over 20 calls. Over the same
			// 20 calls the homing speed toward mov_tx, mov_ty grows to 5 units per call.
			x += mov_px*mov_f;
			y += mov_py*mov_f;
			mov_f -= 0.05f;
			if (mov_f<0) {mov_f = 0;}
			mov_f2 += 0.05f;
			if (mov_f2>1) {mov_f2 = 1;}
			double degree = (float)Math.atan2(mov_ty-y, mov_tx-x);
			x += (float)Math.cos(degree)*mRenderer.mUnitWidth*5.0f*mov_f2;
			y += (float)Math.sin(degree)*mRenderer.mUnitWidth*5.0f*mov_f2;
			
			double distance = (float)Math.sqrt(
					( (x-mov_tx) * (x-mov_tx))
					+
					((y-mov_ty) * (y-mov_ty)));
			
			// added ensures addResource runs at most once.
			if (distance<=(mRenderer.mUnitWidth*10.0f)) {
				if (added == false) {addResource();}
				return true;
			}
		}
		return false;
	}
	public void addResource() {
		added = true;
	}
	boolean added = false;
	
	public GObject eat_obj;
	
	/**
	 * Scatter direction is random with length 5 units. The homing target comes from setMovTarget,
	 * which is empty in this class.
	 */
	public void setEaten(GObject eat_obj) {
		eaten = true;
		mov_angle = RandomMaker.getRdUI().nextInt(360);
		double radian = (float)Math.toRadians(mov_angle);
		mov_px = (float)Math.cos(radian)*mRenderer.mUnitWidth*5.0f;
		mov_py = (float)Math.sin(radian)*mRenderer.mUnitWidth*5.0f;
		this.eat_obj = eat_obj;
		if (type==3) {
			SoundManager.sound(404, 4);
		}
	}
	
	public float pz = 0;
	public float px = 0;
	public void attack() {
		if (f>0) {
			return;
		}
		if (eaten) {
			return;
		}
		int team = 1;
		if (GlobalValues.selected_game_type == 2) {
			team=-1;
		}
		GObject p_obj = mRenderer.objectController.getObjInRangeForEat(
					x, this.ch_x_radius
					, y+z, this.ch_y_radius
					, team, true
					);
		if (p_obj!=null) {
			// In game type 3, the local user (id user_idx_in_team+1) uses eqps and refreshes the
			// inventory UI, and any other collector uses eqps2. A type 3 pickup is cast to Eqp.
			if (GlobalValues.selected_game_type == 3){
				if (p_obj.__id == (PVEGameManager.user_idx_in_team+1)) {
					if (this.type == 3
							&& mRenderer.objectController.eqps.size() >= 6) {
						if (tryAutoGet(mRenderer.objectController.eqps, (Eqp)this)) {
							mRenderer.uiManager.need_inven_update = true;
						}
					}
					else {
						setEaten(p_obj);
					}
				}
				else {
					if (this.type == 3
							&& mRenderer.objectController.eqps2.size() >= 6) {
						tryAutoGet(mRenderer.objectController.eqps2, (Eqp)this);
					}
					else {
						setEaten(p_obj);
					}
				}
			}
			else {
				if (this.type == 3
						&& mRenderer.objectController.eqps.size() >= 6) {
					if (tryAutoGet(mRenderer.objectController.eqps, (Eqp)this)) {
						mRenderer.uiManager.need_inven_update = true;
					}
				}
				else {
					setEaten(p_obj);
				}
			}
		}
	}
	
	/**
	 * When the dropped item outscores the list's lowest one, the two swap InvenItem and sub_type,
	 * leaving the weaker item on the ground. Either way setP(0) relaunches it with f of at least
	 * 1, so attack cannot take it again at once.
	 */
	public static boolean tryAutoGet(ArrayList<Eqp> eqps, Eqp eqp) {
		boolean ret = false;
		Eqp low_eqp = Eqp.getLowestItem(eqps);
		if (low_eqp==null) {
			return false;
		}
		if (eqp.ii.getScore() > low_eqp.ii.getScore()) {
			ret = true;
			InvenItem ii = low_eqp.ii; 
			int sub_type = low_eqp.sub_type;
			low_eqp.ii = eqp.ii;
			low_eqp.sub_type = eqp.sub_type;
			eqp.ii = ii;
			eqp.sub_type = sub_type;
		}
		eqp.setP(0);
		Log.d("kkk", "tryAutoGet - ret = "+ret);
		return ret;
	}
	
	int ani = 0;
	int max_ani = 60;
	int ani_cnt = 6;
	
	int angle = 0;
	
	int life_max = 600;
	int life = 600;
	
	public float map_x = 0.0f;
	
	public float ch_y_radius = 0.5f;
	public float ch_x_radius = 0.5f;
}
