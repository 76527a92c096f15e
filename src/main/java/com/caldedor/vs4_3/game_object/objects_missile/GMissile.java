/*
 * Base class for projectiles. Each frame, move advances the position by px and pz, records trail
 * history and counts down life or the removal animation. attack checks for collisions and for
 * leaving the screen edges. draw renders the trail copies and then the current or removal frame.
 * The flag removing is shared by all three methods: once it is set, movement stops and remove_ani
 * counts down until move returns true. Subclasses override doWithObj to add effects on top of the
 * DmgCalculator result, and checkChungDol turns that result into removal or continued flight.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.BaseObject;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;

public class GMissile extends BaseObject {

	
	public GObject parent ;
	/**
	 * This value is passed to the object controller's range queries together with the position.
	 */
	public int team =-100;
	/**
	 * Each move adds px to x and pz to z; y never changes. setAngle and setAngleFor derive both
	 * values from spd.
	 */
	public float px=3, pz=0;
	public int remove_idx ;
	public float fixed_dmg=0;
	public boolean shadow = false ;
	public int shadow_d_ani = 3 ;
	public int shadow_max_cnt=3;
	public int shadow_cnt = 0;
	public int shadow_alpha=4;
	/**
	 * These arrays hold the trail history, newest first. draw reads index (i-1)*shadow_d_ani,
	 * which is at most 6 with the default count and step.
	 */
	public float[] shadow_x = {0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0};
	public float[] shadow_y = {0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0}; 
	public float[] shadow_z = {0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0}; 
		
	public int base_idx_in_bitmap;
	public int bitmap_idx = EffectFactory.ETC_BITMAP ;
	int bitmap_idx_plus=0;
	int bitmap_idx_max=2;
	int ani_max=4;
	
	public float dmg_f;
	int alpha=1;
	public  float spd;
	public float ch_y_radius = 0.5f;
	public float ch_x_radius = 0.5f;
	/**
	 * Life counts down once per move. At 0 the missile is finished. Below 16 it drives the fade.
	 */
	int life =9999;
	int max_life = 9999;
	int ani;
	public GObject target;
	boolean removing=false;
	int draw_scale_type = 2;
	public int opt ;
	public int dir ;
	boolean disappear_when_out = true;
	boolean not_atk_fail = false ;	
	int remove_ani_max;
	int remove_ani_cnt;
	boolean is_pearcing=false;
	boolean done_hit = false ;
	
	public GLRenderer mRenderer;
	int dmg_make_move_opt=0;
	int dmg_eff_opt=0;

	public float dx=0 , dy=0 ;
	

	int b_angle; // base angle
	public int angle ;
	
	public void setRect(){
		// The vertical extent combines y and z, so z acts as screen height.
		rect.left=x-radius ;
		rect.right=x+radius ;
				// Swapping left and right reverses the rect. This happens only for leftward
				// missiles that have no rotation.
				if(dir==-1&&angle ==0){
					float temp = rect.left ;
					rect.left = rect.right ;
					rect.right = temp ;	
				}		
		
		rect.top=y+z+radius;
		rect.bottom=y+z-radius ;
	}
	public void setRectBy(float tx, float ty,float tz){
		rect.left=tx-radius ;
		rect.right=tx+radius ;
				if(dir==-1&&angle ==0){
					float temp = rect.left ;
					rect.left = rect.right ;
					rect.right = temp ;	
				}		
		
		rect.top= ty+tz+radius;
		rect.bottom= ty+tz-radius ;
	}
	
	float bx,by,bz;
	
	public void init () {
		// Stores the spawn position; nothing in this class reads it afterwards.
		bx = x;
		by = y;
		bz = z;
	}
	public void draw(float[] alphaArray,Drawer drawer){
		if(shadow){
			for(int i = shadow_cnt;i>0;i--){
				// For example, with i=3 and shadow_alpha 4, alpha_d is 13. The check
				// alpha+alpha_d<16 then draws it only while alpha is below 3.
				int alpha_d = 1 + (shadow_alpha*(i)) ;
				// This skips trail copies older than the missile itself, because their history
				// slots still hold zeros.
				if(max_life - life < i ) continue ;
				setRectBy(shadow_x[(i-1)*shadow_d_ani], shadow_y[(i-1)*shadow_d_ani], shadow_z[(i-1)*shadow_d_ani]);
				
				int animFrame_temp= ani;
				int bitmap_idx_plus_temp = bitmap_idx_plus;
				// Each pass steps the animation back one frame and shifts the rect again by dx,dy
				// before drawing. As a result, copy i is drawn i times.
				for(int j = 0;j<i;j++){
					if(--animFrame_temp==-1){
					animFrame_temp=ani_max-1;
						if(--bitmap_idx_plus_temp==-1){
						bitmap_idx_plus_temp=bitmap_idx_max-1;
						}
					}
					rect.offset(dx*dir*mRenderer.mUnitWidth, dy*mRenderer.mUnitWidth);
					if(this.removing&&this.remove_ani_max>0) continue;
				if(alpha+alpha_d<16)drawer.drawBitmap(rect, alpha_d+alpha, alphaArray, RiGraphicTools.sp_Image,bitmap_idx, base_idx_in_bitmap+bitmap_idx_plus_temp, draw_scale_type,angle );
				}
				
				}
			
			
			
		}
		setRect();
		
		// The sprite frame advances once every ani_max draws and wraps at bitmap_idx_max. For
		// example, 4 and 2 toggle the frame every 4 draws.
		if (++ani==ani_max){
			ani = 0;
			if (++bitmap_idx_plus==bitmap_idx_max) {
				bitmap_idx_plus = 0;
				}
		}	
		rect.offset(dx*dir*mRenderer.mUnitWidth, dy*mRenderer.mUnitWidth);
		if(removing && remove_ani_max>0){
			base_idx_in_bitmap = remove_idx;
			// remove_ani counts down from remove_ani_max. For example, with max 18 and count 3,
			// remove_ani 18 gives (1-17/18)*3, which is frame 0, and remove_ani 1 gives 3, which
			// is clamped to frame 2.
			bitmap_idx_plus =(int) ( (1- ((float)(remove_ani-1)/remove_ani_max))*(remove_ani_cnt))  ;
			if(bitmap_idx_plus>=remove_ani_cnt) bitmap_idx_plus=remove_ani_cnt-1;
		}	
	
		drawer.drawBitmap(rect, alpha, alphaArray, RiGraphicTools.sp_Image,bitmap_idx, base_idx_in_bitmap+bitmap_idx_plus,  draw_scale_type,angle );	
	}
	
	public  boolean move (){
		
		// Every shadow_d_ani moves another trail copy becomes visible, up to shadow_max_cnt.
		if(shadow&&life%shadow_d_ani ==0&&shadow_cnt<shadow_max_cnt) shadow_cnt++;
		
		
		// For example, life 10 gives alpha 7. Higher alpha values also hide trail copies in draw.
		if(life<16) alpha=16-life+1;
		else alpha = 1;
		
		if(shadow){
			// Shifts the history one slot before storing the current position. Entries keep moving
			// even while the missile is removing.
			for(int i = shadow_x.length-1;i>0;i--){
				shadow_x[i]=shadow_x[i-1];
				shadow_y[i]=shadow_y[i-1];
				shadow_z[i]=shadow_z[i-1];
				
			}
			shadow_x[0]=x;
			shadow_y[0]=y;
			shadow_z[0]=z;
		}
			
		if (!removing){
			this.x+=this.px;
			this.z+=this.pz;
		}
			
		// Reaching z 0 starts the removal animation once. After that, the removing check stops the
		// floor handler from being called again.
		if (z<=0&&!removing){
			removing=true;
			remove_ani = remove_ani_max;
			doWhenFloor();
		}
		// A value of remove_ani_max 0 makes this true on the same move, so the missile finishes
		// immediately.
		if (removing&&--remove_ani<=0)  {
			return true;
		}
		if (--life ==0 ) {
			return true;
		}
		return false;
	}
	int remove_ani; 
	
	public boolean doWhenFloor() {
		return true ;
	}
	public void attack(){
		if (removing) return;
		
		// A non-piercing hit starts the full removal animation. Piercing missiles never take this
		// branch because checkChungDol returns false for them.
		if (checkChungDol()) {
			removing = true;
			remove_ani = remove_ani_max;
			
			return ;
		}
		
		if(disappear_when_out){
			// Leaving the visible range plus a two-tile margin sets remove_ani to 1, so the next
			// move ends the missile.
			if(x-radius>mRenderer.ex +2*mRenderer.mTileWidth){
				removing=true;
				remove_ani = 1;
				// The early return only skips the left-edge test.
				if(not_atk_fail) return;
			
			}
			
			if(x+radius < mRenderer.sx -2*mRenderer.mTileWidth){
				removing=true;
				remove_ani = 1;
			}
		}
	}
	
	// collision check; true when a non-piercing missile hit something
	public boolean checkChungDol(){
		// A non-piercing missile damages only the single object returned by getObjInRange, and
		// results 1, 2 and 3 end its flight.
		if(!is_pearcing){
			GObject b = mRenderer.objectController.getObjInRange(x, ch_x_radius, y+z, ch_y_radius, team);

			if (b != null && !b.avoid && !b.hide) {
				int r = doWithObj(b);
				if (r==1 || r==3 || r == 2) {
					DmgCalculator.atkSuccess(parent);
					 return true;
				}
			}
			
		} else {
			boolean b=false;
			for(GObject a:mRenderer.objectController.getAllInRange(x, ch_x_radius, y+z, ch_y_radius, team)){
				if(a.avoid||a.hide){
					continue;
				}
				
				// Result 4 does not count as a hit. Subclasses return it for objects they have
				// already struck.
				if(doWithObj(a)!=4)b=true;
			}

			if (b ) {
				DmgCalculator.atkSuccess(parent);
				done_hit = true;
			}
			
		}
		return false;
	}
	
	public void setAngleFor(GObject target){
		float tempX = target.x - this.x;
		// The aim point is the top of the target: y plus z plus the target's radius. For example,
		// a target 3 to the right and 4 above gives about 53 degrees, so px is 0.6×spd and pz is
		// 0.8×spd.
		float tempY = target.y + target.z + target.radius - (this.y + this.z);
		 float radius = (float) Math.atan2(tempY,tempX);
		  this.px= spd*(float)Math.cos(radius);
		  this.pz = spd*(float)  Math.sin(radius);
		this.angle = (int)Math.toDegrees(radius);
		
	}
	
	public void setAngle(int angle){
		   // The angle is in degrees and measured from the positive x axis. Angle 90 moves only
		   // along z.
		   float radius =  (float) Math.toRadians(angle);
		  this.px= spd*(float)Math.cos(radius);
		  this.pz = spd*(float)  Math.sin(radius);
		  
		   this.angle=angle;
	}

	public int doWithObj(GObject obj) {
		// Subclasses compare the returned code against 1 to 4. dmg_make_move_opt and dmg_eff_opt
		// are passed through unchanged.
		return DmgCalculator.giveDamage(parent,obj,dmg_f,fixed_dmg ,this.dir,dmg_make_move_opt,dmg_eff_opt);
	}
	

}
