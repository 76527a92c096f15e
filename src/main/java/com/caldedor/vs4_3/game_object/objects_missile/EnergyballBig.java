/*
 * Defines a larger piercing version of Energyball. It keeps flying through targets and stuns on
 * every result of 1. A per-missile list makes sure each object is damaged at most once while the
 * missile's range keeps overlapping it across frames.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class EnergyballBig  extends GMissile {

	/**
	 * Holds objects that returned result 1 or 3. Because the list is never cleared, it grows for
	 * the life of the missile.
	 */
	public ArrayList<GObject> attacked = new ArrayList<GObject>();
	
	public EnergyballBig() {
		base_idx_in_bitmap = 240;
		bitmap_idx_max = 2;
		radius = 1f;
		ch_x_radius = 1f;
		ch_y_radius = 1f;
		remove_ani_max = 18 ;
		remove_ani_cnt = 3;
		remove_idx = 242;
		// Piercing makes checkChungDol test every object in range and return false, so a hit never
		// starts the removal animation.
		this.is_pearcing = true ;
	}

	public int doWithObj(GObject obj) {
		// Returning 4 makes checkChungDol's piercing branch treat this object as not hit. This
		// also skips the sound.
		if(attacked.contains(obj)) return 4;
		int r = super.doWithObj(obj);
		if (r==1 || r==3) {
			attacked.add(obj);
			if(r==1){
				GObjEffFactory.addGObjEffect(obj, 6, this.dir,0,0);
			}
			if (r==1 )
				StunManager.setStun(parent,obj, 1, 0, 0,this.dir,60) ;
		}
		if(r == 2) obj.alpha2 = 1006;
		
		
		if(r!=4 && r!= 3) SoundManager.sound(10,3);
		return r;
	}

	
}
