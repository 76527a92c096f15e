/*
 * Defines a fire projectile with a different sprite and a four-frame removal animation. It handles
 * hits the same way as Fireball. It also rotates its sprite on every move after GMissile has
 * advanced it.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Fireball2  extends GMissile {

	public Fireball2() {
		base_idx_in_bitmap = 202;
		bitmap_idx_max = 2;
		radius = 0.5f;
		ch_x_radius = 0.5f;
		ch_y_radius = 0.5f;		
		remove_ani_max = 24 ;
		remove_ani_cnt = 4;
		remove_idx = 204;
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
		return r;
	}

	public boolean move () {
		boolean rtn = super.move();
	// The angle changes by 3 degrees per move against dir and never wraps. For example, with dir 1
	// it goes 0, -3, -6, and so on. Once the angle is nonzero, setRect's mirror swap for dir -1 no
	// longer applies.
	angle += -3*dir;
		return rtn;
	}
	
}
