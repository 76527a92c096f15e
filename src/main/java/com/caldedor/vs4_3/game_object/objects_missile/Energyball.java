/*
 * Defines a small projectile that deals the damage from GMissile and then adds hit effects, an
 * optional stun and a sound based on the damage result. The constructor sets the sprite frames,
 * the hit radii and the frames of the removal animation.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class Energyball  extends GMissile {

	public Energyball() {
		base_idx_in_bitmap = 240;
		bitmap_idx_max = 2;
		radius = 0.5f;
		ch_x_radius = 0.5f;
		ch_y_radius = 0.5f;		
		remove_ani_max = 18 ;
		remove_ani_cnt = 3;
		remove_idx = 242;
	}

	public int doWithObj(GObject obj) {
		int r = super.doWithObj(obj);
		if (r==1 || r==3) {
			if(r==1){
				GObjEffFactory.addGObjEffect(obj, 6, this.dir,0,0);
			}
			// Stun needs both result 1 and opt equal to 1. Because opt defaults to 0, the stun
			// happens only when the spawner sets it.
			if (opt ==1 && r==1 )
				StunManager.setStun(parent,obj, 1, 0, 0,this.dir,60) ;
		}
		if(r == 2) obj.alpha2 = 1006;
		
		
		// Result 2 also plays the sound, because only results 3 and 4 are excluded.
		if(r!=4 && r!= 3) SoundManager.sound(10,3);
		return r;
	}

	
}
