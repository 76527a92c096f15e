/*
 * A piercing, shadowed ball that may hit the same object again only after its hit list is cleared.
 * doWithObj() records each object whose result is 1 or 3 in attacked and answers 4 for objects
 * already listed. move() empties the list whenever life is a multiple of 6 and spins the ball 3
 * degrees per frame.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class YellowBall2 extends GMissile {
    /**
     * Objects hit since the last clear.
     */
    public ArrayList<GObject> attacked=new ArrayList<GObject>();
    public YellowBall2() {
        base_idx_in_bitmap = 250;
        bitmap_idx_max = 2;
        radius = 0.5f;
        ch_x_radius = 0.5f;
        ch_y_radius = 0.7f;
        is_pearcing=true;
        shadow=true;

        px = 2.5f;
    }

    @Override
    public int doWithObj(GObject obj) {
        // each object is hit at most once until the list is cleared in move()
        if(attacked.contains(obj)){
            // 4 is also a result that skips the sound below.
            return 4;
        }
        int res=super.doWithObj(obj);

        if(res==1||res==3) {
            attacked.add(obj);
            if (res == 1) {
                GObjEffFactory.addGObjEffect(obj, 6, dir,0,0);
            }
        }
        if(res==2){
            obj.alpha2=1006;
        }
        if(res!=4&&res!=3) {
            SoundManager.sound(10,3);
        }
        return res;

    }
    @Override
    public boolean move() {
        if(life%6==0){
            // Because the list is emptied on life % 6 == 0, a ball that stays inside a target can
            // hit it again once per 6 life values.
            attacked.clear();
        }
        angle+=dir*-3;
       return super.move();
    }
}
