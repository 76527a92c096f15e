/*
 * Defines a piercing projectile drawn from the HeroGY bitmap with a trail of copies. It damages
 * each object at most once, using the attacked list. On result 1 it adds effect 4, on result 2 it
 * sets the target's alpha2, and it plays a sound except for results 3 and 4.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects.HeroGY;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class GYJF  extends GMissile  {
	
	/**
	 * Records objects that returned result 1 or 3. Later overlaps with them return 4.
	 */
	public ArrayList<GObject> attacked = new ArrayList<GObject>();
	
	public GYJF(){
		this.bitmap_idx = HeroGY.BITMAP_IDX_H_GY+1;
		
		this.base_idx_in_bitmap = 51;
		this.bitmap_idx_max=3;
		// Uses scale type 1 instead of the base default of 2.
		this.draw_scale_type = 1; 

		this.radius = 1f;
		this.ch_x_radius = 0.6f;
		this.ch_y_radius =1f;
		this.is_pearcing = true;
		// This option is forwarded to DmgCalculator.giveDamage on every hit.
		this.dmg_make_move_opt = 12 ;
		// Enables the trail, so move records history and draw renders the delayed copies.
		this.shadow = true;
	}

	
	public int doWithObj(GObject obj) {
		if(attacked.contains(obj)) return 4;
		int r = super.doWithObj(obj);
		if (r==1 || r==3) {
			attacked.add(obj);
			if(r==1){
				GObjEffFactory.addGObjEffect(obj, 4, this.dir,0,0);
			}
		
		}
		if(r == 2) obj.alpha2 = 1003;
		
		
		
		if(r!=4 && r!= 3) SoundManager.sound(10,3);
		return r;
	}
	
}
