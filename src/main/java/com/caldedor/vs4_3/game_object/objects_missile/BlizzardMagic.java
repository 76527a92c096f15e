/*
 * Spawner that draws nothing, never collides and never attacks. It lives 60 life values and, on 24
 * chosen ones, fires a type-47 missile using the next angle and rate pair from HeroWE.sk2_data.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game_object.objects.HeroWE;

public class BlizzardMagic extends GMissile {

    int cnt = 0;

    public BlizzardMagic() {
        disappear_when_out = false;
        life = 60;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public boolean move() {
        // The 24 values are every 5 from 60 down to 5, plus 58 down to 8 and 53 down to 3 in steps
        // of 10. So cnt runs 0 to 23 and reads sk2_data entries 0 to 47.
        if (life == 60
                || life == 50
                || life == 40
                || life == 30
                || life == 20
                || life == 10
                || life == 55
                || life == 45
                || life == 35
                || life == 25
                || life == 15
                || life == 5
                || life == 58
                || life == 48
                || life == 38
                || life == 28
                || life == 18
                || life == 8
                || life == 53
                || life == 43
                || life == 33
                || life == 23
                || life == 13
                || life == 3
                ) {
            int rate = HeroWE.sk2_data[cnt * 2 + 1];
            int angle = HeroWE.sk2_data[cnt * 2 + 0];
            // The spawn point moves behind the caster by rate * 10 unit widths. For example, rate
            // 3 with dir 1 gives x minus 30 unit widths.
            GMissile msl = MissileFactory.addMissile(47, x - dir * mRenderer.mUnitWidth * rate * 10, y, z, dmg_f, 0, parent);
            // Facing right uses -(angle + 45). Facing left mirrors this to angle + 225.
            if (dir == 1)
                msl.setAngle(-(angle + 45));
            else
                msl.setAngle((angle + 45 + 180));

            cnt++;
        }
        life--;
        return life == 0;
    }

    @Override
    public void attack() {
    }


    @Override
    public boolean checkChungDol() {
        return false;
    }

    @Override
    public void draw(float[] matrix, Drawer d) {
    }

}
