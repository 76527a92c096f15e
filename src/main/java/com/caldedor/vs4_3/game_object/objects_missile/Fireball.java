/*
 * Defines a plain fire projectile. It damages through GMissile, adds effect 3 on result 1 and sets
 * the target's alpha2 on result 2. The sound plays for any result except 3 and 4.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Fireball extends GMissile {

	public Fireball() {
		base_idx_in_bitmap = 213;
		bitmap_idx_max = 2;
		radius = 0.5f;
		ch_x_radius = 0.5f;
		ch_y_radius = 0.5f;		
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
		// Result 2 counts as a success in checkChungDol, so the missile is still removed.
		if(r == 2) obj.alpha2 = 1002;
		
		
		if(r!=4 && r!= 3) SoundManager.sound(10,3);
		return r;
	}

}
