/*
 * Defines a self-propelled object flagged as a building that sweeps back and forth between fixed x
 * limits, damaging what it touches, and becomes a new object when destroyed. move applies gravity
 * and horizontal drift and flips direction at the limits. Flipping also clears attacked_objs, so
 * attack hits each target at most once per pass. On death, doWhenDie spawns object type 164 above
 * it, passes on its lines, direction and drop option, and stuns the spawn.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_map.GameObjPut;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.ObjectFactory;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class Sol165 extends GAniObject {
	public Sol165()
	{
		bitmap_idx=Sol160.BITMAP_IDX_S_160;	// 초기화
		base_idx_in_bitmap=32;
		draw_scale_type=1;

		radius=1.1f;ch_x_radius=0.5f;
		spd=4;
		
		atk=500;def=0;
		health_max=100*7;
		attack_end_ani=60;
		attack_time_ani=attack_end_ani/4;		
		health=health_max;
		give_exp=0;

		stun_down_at_idx=16;
		// Also restored by statusChange after every status change.
		stun_immune=true;
		
		can_jump=false;
		free_move=true;
		cannot_be_grab=true;
		not_fall=true;
		building=true;
	}
	
	@Override
	public void drawAttack(float v[],Drawer mdrawer)
	{
		drawNormal(v,mdrawer);
	}
	 
	@Override
	public void drawWin(float v[],Drawer mdrawer)  {
		drawNormal(v,mdrawer);
	}
	
	@Override
	public void doWhenDie()
	{
		SoundManager.sound(15, 4);
		
		EffectFactory.addEff(6, rect.centerX(), rect.centerY(), z, 2, this);
		
		// With a parent on team 0, death spawns nothing if the parent is in status 6 or is no
		// longer in objs; otherwise the spawn gets buff 14. With no parent, or on another team,
		// the spawn comes without that buff.
		boolean make_patroler=false;
		if(parent!=null&&team==0)
		{
			if(parent.status==6) return;
			if(mRenderer.objectController.objs.contains(parent)==false) return;
			make_patroler=true;
		}
		
		// Spawn starts 20 units higher, takes the lines, direction, any sp_buff and a powerUp, and
		// is added to the game before its status is set to 8.
		GObject mo=ObjectFactory.makeObj(164, x,y,z+mRenderer.mUnitWidth*20, team, dir, 0, 0, false, mRenderer);
		mo.base_line=base_line;
		mo.org_line=org_line;
		mo.dir=dir;
		if(sp_buff!=0) GameObjPut.setSpBuff(mo, sp_buff);
		GameObjPut.powerUp(mo,false);
		mRenderer.objectController.addGObjectInGame(mo);
		mo.status=8;
		mo.drop_opt=drop_opt;
		mo.is_hero=is_hero;
		mo.parent=parent;
		mo.is_called_boss=is_called_boss;
		// The drop option is handed to the spawn and cleared here, so only the spawn carries it.
		drop_opt=0;

		// Stun type 2 for 120 ticks with direction -dir, opposite this object's facing.
		StunManager.setStun(this,mo, 2,0,0, -dir, 120);
		
		if(make_patroler)
		{
			BuffFactory.addBuff(mo, 14, 0, 0, 0);
		}
	}

	@Override
	public void drawDie(float v[],Drawer mdrawer)  {
		// Maps the 60-tick death animation to 1..17: ani 30 gives 9, and ani 60 or more is clamped
		// to 17. The value goes in the slot other draws use for alpha4, with frame 27 fixed.
		int ani_num=(int)((float)ani/60.0f*16)+1;
		if(ani_num>16+1) ani_num=16+1;
		
		rect2.offset(0, -mRenderer.mUnitWidth*7);
		mdrawer.drawBitmap(rect2,ani_num,v,RiGraphicTools.sp_Image,bitmap_idx,base_idx_in_bitmap+27,draw_scale_type,0);
	}

	@Override
	public void drawMove(float v[],Drawer mdrawer)  {
		int ani_num=0;
		// Every 3 ticks the two layers switch between frames 28/30 and 29/31; drawNormal uses the
		// 29/31 pair.
		if(ani/3%2==0) ani_num=-1;
		rect2.offset(0, -mRenderer.mUnitWidth*7);
		mdrawer.drawBitmap(rect2,alpha4,v,RiGraphicTools.sp_Image,bitmap_idx,base_idx_in_bitmap+29+ani_num,draw_scale_type,0);
		mdrawer.drawBitmap(rect2,alpha4,v,RiGraphicTools.sp_Image,bitmap_idx,base_idx_in_bitmap+31+ani_num,draw_scale_type,0);
	}
	@Override
	public void drawNormal(float v[],Drawer mdrawer)
	{
		rect2.offset(0, -mRenderer.mUnitWidth*7);
		mdrawer.drawBitmap(rect2,alpha4,v,RiGraphicTools.sp_Image,bitmap_idx,base_idx_in_bitmap+29,draw_scale_type,0);
		mdrawer.drawBitmap(rect2,alpha4,v,RiGraphicTools.sp_Image,bitmap_idx,base_idx_in_bitmap+31,draw_scale_type,0);
	}

	@Override
	public boolean move()
	{
		// The sound plays on animation tick 7 of status 8; objects in status 8 or 6 never move.
		if(status==8&&ani==6+1)
			SoundManager.sound(53,4);
		if(status==8||status==6) return false;
		
		if(z>0)
		{
			// While z is above 0, gravity grows by 0.1 unit per call up to gravity_max units and
			// lowers z; otherwise it resets to 0.
			if(gravity<mRenderer.mUnitWidth*gravity_max)
			{
				gravity+=mRenderer.mUnitWidth*((float)0.1f);
				if(gravity>mRenderer.mUnitWidth*gravity_max) gravity=mRenderer.mUnitWidth*gravity_max;
			}
			z-=gravity;
		}else
			gravity=0;
		
		this.x+=(spd*mRenderer.mUnitWidth*dir);
		
		// Past -20 or 40 tile widths it reverses and forgets past hits, so the next pass can hit
		// the same objects again.
		if(this.x<-mRenderer.mTileWidth*20||this.x>mRenderer.mTileWidth*40)
		{
			dir=-dir;
			attacked_objs.clear();
		}
		// Outside 2 to 22 tile widths (10% and 110% of 20), any object targeting it in status 0, 1
		// or 2 drops the target and returns to status 0.
		if(this.x<-mRenderer.mTileWidth*20*0.1f||this.x>mRenderer.mTileWidth*20*1.1f)
		{
			List<GObject> tobjs=mRenderer.objectController.objs;
			for(GObject o:tobjs)
			{
				if(o.target==this)
				{
					if(o.status==2||o.status==1||o.status==0)
					{
						o.status=0;
						o.target=null;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Targets hit in the current pass; cleared only when direction reverses.
	 */
	List<GObject> attacked_objs=new ArrayList<GObject>();
	@Override
	public void attack()
	{
		if(status==8||status==6) return;
		// Range is centred one ch_x_radius ahead. Result 1 records the target and stuns it for 45
		// ticks only if its z is under 15 units, 3 only records it, and any result but 4 counts as
		// success.
		List<GObject> tobjs=mRenderer.objectController.getAllInRange(x+ch_x_radius*1*dir, ch_x_radius*2, y+z+radius, radius, team);
		boolean flg=false;
		for(GObject t:tobjs)
		{
			if(attacked_objs.contains(t)) continue;

			int rst_d=DmgCalculator.giveDamage(this, t, ((float)1),0, dir, 0, 0);
			if(rst_d==1)
			{
				if(t.z<mRenderer.mUnitWidth*15)
					StunManager.setStun(this, t, 1, 0,0,dir, 45);
				attacked_objs.add(t);
			}
			if(rst_d==3)
			{
				attacked_objs.add(t);
			}
			if(rst_d!=4) flg=true;
		}			
		if(flg)
		{
			DmgCalculator.atkSuccess(this);
			SoundManager.sound(2, 3);
		}else
			DmgCalculator.atkFail(this);
	}
	
	@Override
	public boolean statusChange() {
		boolean rst=super.statusChange(); 
		stun_immune=true;
		return rst;
	}

}
