/*
 * Defines an exploding fireball. It explodes on any direct contact result other than 4, and also
 * when it reaches the floor. explode asks the object controller for area damage around the
 * missile's position, credits the parent when that lands, and shows an effect only when the floor
 * triggered it.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class FireballBig  extends GMissile {

	public FireballBig() {
		base_idx_in_bitmap = 213;
		bitmap_idx_max = 2;
		radius = 0.7f;
		ch_x_radius = 0.7f;
		ch_y_radius = 0.7f;		
		remove_ani_max = 18 ;
		remove_ani_cnt = 3;
		remove_idx = 215;
	}

	public int doWithObj(GObject obj) {
		int r = super.doWithObj(obj);
		if (r==1 || r==3) {
			if(r==1){
				GObjEffFactory.addGObjEffect(obj, 3, this.dir,0,0);
			}
			
		}
		if(r == 2) obj.alpha2 = 1002;
		
		
		if(r!=4 && r!= 3) SoundManager.sound(10,3);
		// Result 2 also explodes, so an area hit can follow even when the direct contact returned
		// 2.
		if(r!= 4) explode(false);
		return r;
	}
	public boolean explode(boolean eff){
		boolean ea = mRenderer.objectController.doExp(x, y, z, this.parent, 1*mRenderer.mTileWidth, 1*mRenderer.mTileWidth, 0,this.dmg_f,this.fixed_dmg,2f,parent.team, 4,0);
		// When area damage lands, atkSuccess runs here. checkChungDol also calls it after a direct
		// result of 1, 2 or 3.
		if(ea)	DmgCalculator.atkSuccess(parent);
		if(eff){
			EffectFactory.addEff(20, x, y, -5*mRenderer.mUnitWidth, 0.6f, parent);
		}
		return ea;
	}

	public boolean doWhenFloor() {
		// The boolean is inverted relative to explode. GMissile.move ignores this return value, so
		// only the explosion's side effects matter.
		return !explode(true);
		
		
	}

	
}
