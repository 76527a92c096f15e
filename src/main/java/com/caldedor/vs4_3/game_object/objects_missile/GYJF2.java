/*
 * Defines a larger variant of GYJF with the same trail and the same once-per-object piercing rule.
 * On result 1 it applies a stun before adding effect 4, and it uses a different sprite base and
 * wider hit radii.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects.HeroGY;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class GYJF2  extends GMissile  {
	
	public ArrayList<GObject> attacked = new ArrayList<GObject>();
	
	public GYJF2(){
		this.bitmap_idx = HeroGY.BITMAP_IDX_H_GY+1;
		
		this.base_idx_in_bitmap = 43;
		this.bitmap_idx_max=3;
		this.draw_scale_type = 1; 

		// The draw radius of 2 doubles the GYJF rect. The collision half-width of 1.4 stays
		// narrower than the drawn size.
		this.radius = 2f;
		this.ch_x_radius = 1.4f;
		this.ch_y_radius =2f;
		this.is_pearcing = true;
		this.shadow = true;
	}

	
	public int doWithObj(GObject obj) {
		// Returning 4 keeps repeat overlaps from being counted as hits in checkChungDol.
		if(attacked.contains(obj)) return 4;
		int r = super.doWithObj(obj);
		if (r==1 || r==3) {
			attacked.add(obj);
			if(r==1){ 
				// The stun uses the missile's dir, with a last argument of 0. Energyball variants
				// pass 60 in that position.
				StunManager.setStun(parent,obj, 5, 0, 0,dir,0);
				GObjEffFactory.addGObjEffect(obj, 4, this.dir,0,0);
			}
		
		}
		if(r == 2) obj.alpha2 = 1003;
		
		
		
		if(r!=4 && r!= 3) SoundManager.sound(10,3);
		return r;
	}
	
}
