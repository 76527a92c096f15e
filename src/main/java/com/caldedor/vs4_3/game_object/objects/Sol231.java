/*
 * Defines a ranged soldier that shares Sol230's sprite sheet at cell 32, its black_color tint
 * cycle and its skill reveal through upReady, doSkill and drawSkill. doShoot spawns missile type
 * 54 ahead of it. The big variant fires a burst: the shot at ani 60 is aimed at the target, or
 * straight along its facing, and each later shot adds a random_d offset to that angle. attackInit
 * restores attack_time_ani to 60 because doShoot raises it during the burst.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Sol231 extends GAniObject {

	float jump_atk_ani2 = 0;	
	public Sol231() {
		this.bitmap_idx = Sol210.BITMAP_IDX_S_210;
		this.base_idx_in_bitmap = 32;
		this.draw_scale_type = 1;
		
		this.radius =  1.1f;
		this.is_attack_shoot = true;
		this.ch_x_radius =  0.55f;
 
		this.atk_range = 6f;
		
		this.spd = 30f; 
		this.atk = 15f;
		this.def =  50f;
		this.health_max = 150f;
		this.attack_end_ani = 100;
		this.attack_time_ani = 6*2*5;
	
		this.health = this.health_max;
		this.give_exp = 6;
		
		this.stun_down_at_idx = 16;
		this.snd_win_time_period = 300;
		this.snd_win = 49;
		this.snd_win_vol = 2;
		
		this.snd_atk = 76;
		this.snd_atk_vol = 1;
		 
		
		this.snd_die = 50;
		this.snd_die_vol = 2;
		
		this.skill1_cool_time = 600;
		this.skill1_end_time = 150;
		this.skill1_init_time =  0;
		this.can_skill1 = false;
		
		this.alpha_override =Sol230.black_color[0] ; 
	}
	
	@Override
	public void setBigger() {
		is_bigger = true;
		this.radius *= 2;
		this.ch_x_radius *= 2;
		this.ch_y_radius = this.ch_x_radius;
		this.health_max*=6f;
		this.health = this.health_max;
		this.not_fall = true;
		this.not_push_off = true;
		
		this.spd=40;
		this.heavy = true;
		
		this.exp*=2;
		this.energy_w = 2f;
	}
	@Override
	public void attack() {    
		if ( this.status == 2 &&  this.ani_ju>10 &&  this.ani_ju<40 ) {
			if ( this.jump_atk > 0 ) {
				jump_atk_ani2 = 0;
			}else if ( this.jump_atk == 0
					&& (jump_atk_ani2 += this.getRealAtkSpd()) >= 30 ) {
				this.jump_atk++;
				jump_atk_ani2 =  0;
			}
		}
		super.attack();
	}
	// Angle offsets for the spread of the big variant's shots
	static final int []random_d = {0,12,-16,7,-5,4,-14,12,-9,0,  
		};
	int base_angle = 0;
	@Override
	public void doShoot() {
		
		super.doShoot();
		
		
		if ( is_bigger == false ) {
			// Normal size spawns the missile 12 units ahead in the facing direction, at height z +
			// radius minus one unit.
			float x2 = x + mRenderer.mUnitWidth * 2 * 6 * dir;
			MissileFactory.addMissile(54, x2, y, z + radius - mRenderer.mUnitWidth
					, 1, 0,this);
		}else {
			float x2 = x + mRenderer.mUnitWidth * 2 * 6 * dir * 2;
			GMissile tama = 	MissileFactory.addMissile(54, x2, y, z + radius - mRenderer.mUnitWidth*2
					, 1, 0,this);
			
			// At ani 60, base_angle is taken from the missile aimed at the target, or set to 0 or
			// 180 by facing when there is no target.
			if ( this.ani == 6*2*5) {
				if ( this.target != null ) {
					tama.setAngleFor(this.target);
					this.base_angle = tama.angle;
				}else {
					if ( this.dir == 1) {
						this.base_angle = 0;
					}else {
						this.base_angle = 180;
					}
				}
			}else {
				// Later shots pick an offset by ani: ani 66 gives rd 2 and angle base_angle - 16,
				// and ani 96 gives rd 12, which folds to 2.
				int rd = (this.ani-6*2*5)/3;
				if ( rd > 10) rd %= 10;
				
				tama.setAngle( this.base_angle + random_d[rd] );
			}
			
			// Re-arms the next shot 3 ticks later. attack_time_ani steps through 60, 63, ... 87,
			// so a burst has up to ten shots, and it stays at 87 until attackInit.
			if ( attack_time_ani < 87) {
				this.attack_time_ani+=3; attack_done = false;
			}
			
		}
	
	}
	
	@Override
	public void attackInit() {
		super.attackInit();
		this.attack_time_ani =6*2*5;
	}
	int jump_delay_ani;
	@Override
	public void init() {
		super.init();
		// Same id-based jump stagger as Sol230: 40 to 80 for ids 0 to 4, folded into 40 to 79
		// above that.
		this.jump_delay_ani =  __id * 10 + 40;
		if(this.jump_delay_ani>80){
			this.jump_delay_ani = 40 + this.jump_delay_ani%40;
		}
	}
	
	@Override
	public void drawAttack(float[] mat, Drawer drawer) {
		
		 
			int c_idx;
			
			// Cell 8 until ani 30, 9 until 60, then 10, matching the starting attack_time_ani of
			// 60.
			if ( ani >= 2*6*5) {
				c_idx = 8 + 2;
			} else if ( ani >= 6*5) {
				c_idx = 8 +1;
			}	else {
				c_idx = 8;
			}
			drawer.drawBitmap(rect2,alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx,base_idx_in_bitmap+c_idx, 
					draw_scale_type, 0);
		
	}
 
	
	@Override
	public void drawWin(float[] mat, Drawer drawer) {
		
		int c_idx = (this.ani/6/2)%2;
		
		drawer.drawBitmap(rect2, alpha4,mat, RiGraphicTools.sp_Image, bitmap_idx,base_idx_in_bitmap+ (c_idx+24), 
				draw_scale_type, 0);
	}
 
	
	@Override
	public void drawNormal(float[] mat, Drawer drawer) {
		
		// Ping-pong walk 0,1,2,3,2,1, with 12 ticks per cell.
		int c_idx = (this.ani/6/2)%6;
		if ( c_idx == 4 ) {
			c_idx = 2;
		}
		if ( c_idx == 5 ) {
			c_idx = 1;
		}
		
		drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+c_idx,
				draw_scale_type, 0);
		
	}
	

	@Override
	public void setClickDataForAI() {
		if ( (this.status == 2 || this.status == 1 || this.status == 0
				) 
				&& this.skill1_time == 0 && this.can_skill1) {
			this.click_data = 0;
		}
		if ( this.status == 7) {
			this.can_skill1 = false;
		}
		// Only the normal-size variant jumps; because this check follows the skill one, a due jump
		// replaces click_data 0 with 12.
		if (is_bigger == false && (this.status == 2 || this.status == 1 || this.status == 0)) {
			if ( this.jump_delay_ani>0) {
				this.jump_delay_ani--;
			}
			
			if ( this.skill_ju_time == 0 && this.jump_delay_ani==0) {
				this.click_data = 12;
				this.jump_delay_ani = 60*2;
			}					
		}
	}


	@Override
	public void drawSkill(float[] mat, Drawer drawer, int selected_idx, int skip_drawer_num) {
		// fbf comes from doSkill's call to upReady, so doSkill must run before the reveal branch
		// draws.
		if (this.status_skill == 1 ) {
			
			if( this.ani >120 ) {
				drawNormal(mat, drawer);
			}else {
				
				float per =  
						Sol210.bezier( (float)(this.skill1_cool_time - this.skill1_time)  / 120f, 0, 0.25f,0.75f,1);
				
				rect2.top += rect2.height() - (int)( rect2.height() * per );
				
				drawer.drawBitmapPart(rect2,alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx,base_idx_in_bitmap, fbf, true, true );
				
			}
			
		}
	}
	
	
	@Override
	public boolean doSkill() {
		if (this.status_skill == 1 ) {
			
			can_skill1  = false;
			
			if (this.fbf == null) {
				upReady();
			}
			
			// v of the first and last pairs moves down by elapsed/120 of a cell; with base 32 the
			// row offset is 4 * 0.125 = 0.5.
			this.fbf.put(1, base_idx_in_bitmap / 8 * 0.125f + (this.skill1_cool_time - this.skill1_time ) / 120f * 0.125f);
			this.fbf.put(7, base_idx_in_bitmap / 8 * 0.125f + (this.skill1_cool_time - this.skill1_time ) / 120f * 0.125f);
			
			((Buffer) this.fbf).position(0);
		}
		
	return true;
	}
	
	 
	
	public float d_uvs64[];
	public FloatBuffer fbf;
	
	// Builds the texture coordinates used to draw the sprite partially during the skill
	public void upReady() {
		
	
		// For base 32, row 4 gives y = 0.5, and column 0 gives x = 0 and x3 = 0.125.
		final float y = (base_idx_in_bitmap/8)/8f;
		final float x = (base_idx_in_bitmap%8)/8f;
		
		final float x3 =(base_idx_in_bitmap%8)/8f +0.125f;
		
		d_uvs64 = new float[]{x,y, x,y, x3,y,x3,y};
		
		ByteBuffer cvbb = ByteBuffer.allocateDirect(d_uvs64.length*4);
		cvbb.order(ByteOrder.nativeOrder());
		fbf = cvbb.asFloatBuffer();
		fbf.put(d_uvs64) ;
		((Buffer) fbf).position(0);
		
	}
	

	@Override
	public boolean statusChange() {

		boolean c = super.statusChange();
		// The big variant plays sound 5 once every 15 ticks while in status 1.
		if ( this.status == 1 && this.ani%15 == 7 && this.is_bigger == true ) {
			SoundManager.sound(5, 1);
		}
		
		this.color_ani++;
		// Uses Sol230's black_color table, one entry per call, wrapping after 16.
		alpha_override = Sol230.black_color[ color_ani % Sol230.black_color.length ];
		
		return c ;
	}
	int color_ani = 0;
}
