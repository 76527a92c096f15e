/*
 * Defines a piercing projectile without a trail. It stuns and adds effect 7 once per object on
 * result 1, and sets alpha2 on result 2. Its collision box is much smaller than its drawn radius.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class GZJF  extends GMissile  {
	
	public ArrayList<GObject> attacked = new ArrayList<GObject>();
	
	public GZJF(){
		
		// bitmap_idx is not set here, so it stays at EffectFactory.ETC_BITMAP.
		this.base_idx_in_bitmap = 28;
		this.bitmap_idx_max=4;
		this.draw_scale_type = 1; 

		this.radius = 1.5f;
		this.ch_x_radius = 0.6f;
		this.ch_y_radius =0.6f;
		this.is_pearcing = true;
		// This value is passed through to giveDamage as the movement option.
		this.dmg_make_move_opt = 31 ;
	}

	
	public int doWithObj(GObject obj) {
		if(attacked.contains(obj)) return 4;
		int r = super.doWithObj(obj);
		if (r==1 || r==3) {
			attacked.add(obj);
			if(r==1){
				GObjEffFactory.addGObjEffect(obj, 7, this.dir,0,0);
				// Unlike GYJF2, this passes 2 and 90 in the third and last stun arguments.
				StunManager.setStun(parent,obj, 5, 2, 0,dir,90);
			}
		
		}
		if(r == 2) obj.alpha2 = 1007 ;
		
		
		
		if(r!=4 && r!= 3) SoundManager.sound(10,3);
		return r;
	}
	
}
