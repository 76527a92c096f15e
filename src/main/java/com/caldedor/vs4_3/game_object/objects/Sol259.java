/*
 * Defines a melee unit drawn from Sol258's sheet at frame 32 that turns fallen once, on stun or
 * death. setFallen spawns a missile of kind 11 pointing away from the hit, halves speed, lowers
 * attack and defence, and swaps to Sol100's sheet at frame 0. After that, the draw methods take
 * their fallen branches. Upright attack frames pair with a tile beside them in the facing
 * direction, and upright win frames pair with a tile stacked vertically.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;

public class Sol259 extends GAniObject {

    boolean fallen=false;


    public Sol259() {
        // Copies Sol258's static sheet index, so that value must already be set when this
        // constructor runs.
        bitmap_idx = Sol258.BITMAP_IDX_S_258;
        base_idx_in_bitmap = 32;
        draw_scale_type = 1;

        radius = 1f;
        ch_x_radius = 0.5f;


        spd = 60;
        atk= 40f;
        def= 40f;

        health_max= 270f;

        attack_end_ani = 60;
        attack_time_ani = 30;


        health= health_max;
        give_exp= 12;


        stun_down_at_idx = 19;


        snd_win_time_period = 300;
        snd_win = 42;
        snd_win_vol = 1;
        snd_hit = 14;
        snd_hit_vol = 2;
        snd_die = 40;
        snd_die_vol = 2;
    }

    @Override
    public void doWhenStun() {
        setFallen();
    }

    @Override
    public void doWhenDie() {
        super.doWhenDie();

        setFallen();
    }

    void setFallen()
    {
        // Only the first stun or death applies the fall; any later call returns at once.
        if( fallen ) return;

        GMissile m=MissileFactory.addMissile(11, x+ddx, y+ddy, z+radius, 0, 0, this);
        // Points away from the stun, falling back to opposite the facing when stun_dir is 0.
        m.dir= - stun_dir;
        if( m.dir==0 )
            m.dir= - dir;

        fallen=true;

        spd = 30;
        atk= 18f;
        def= 10f;


        bitmap_idx = Sol100.BITMAP_IDX_S_100;
        base_idx_in_bitmap = 0;
    }


    @Override
    public void drawAttack(float[] mat, Drawer drawer) {
        if( !fallen ) {
            int idx;
            // Upright bands: ani 31–39 gives 9, 40–49 gives 11, and any other value gives 8.
            if (ani > 30 && ani < 50) {
                if (ani < 40) {
                    idx = 9;
                } else {
                    idx = 11;
                }
            } else {
                idx = 8;
            }
            drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx, draw_scale_type, 0);

            // Frames 9 and 11 each have a companion frame idx+1, drawn dir*radius*2 (2 units)
            // toward the facing side, so the pose spans two tiles.
            if( idx==9 || idx==11 )
            {
                rect2.offset(dir*radius*2,0);
                drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx + 1, draw_scale_type, 0);
            }
            return;
        }


        // The fallen attack cycles four 12-tick frames, and frames 2 and 3 shift 9 unit widths
        // toward the facing side. For example, ani 30 gives frame 2, drawn shifted.
        int idx = (ani / 12) % 4;
        if(idx==2 || idx==3)
            rect2.offset(dir*mRenderer.mUnitWidth*9,0);
        drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx + 8, draw_scale_type, 0);
    }

    @Override
    public void drawWin(float[] mat, Drawer drawer)
    {
        if( !fallen ) {
            int idx = (ani / 12) % 2;
            drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24 + idx, draw_scale_type, 0);

            rect2.offset(0,radius*2);
            drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24 + idx -8, draw_scale_type, 0);
            return;
        }

        // Fallen win: ani 0–5 shows frame base and 6–11 shows base+24. After that it alternates
        // base+25 and base+26, each with a lower tile 8 frames earlier. These draws pass a fixed
        // alpha of 1 rather than alpha4.
        if( ani<6) {
            drawer.drawBitmap(rect2, 1, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap, draw_scale_type, 0);
        }else if( ani<12 ) {
            drawer.drawBitmap(rect2, 1, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24, draw_scale_type, 0);
        } else {
            int idx = (ani / 12) % 2;
            drawer.drawBitmap(rect2, 1, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 25 + idx, draw_scale_type, 0);

            rect2.offset(0, radius * 2);
            drawer.drawBitmap(rect2, 1, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 25 + idx - 8, draw_scale_type, 0);
        }
    }

    @Override
    public void drawMove(float[] mat, Drawer drawer)
    {
        if( !fallen ) {
            // Upright walk uses four 8-tick frames from base+4. When fallen, the inherited walk
            // runs on Sol100's sheet.
            int idx = (ani / 8) % 4;
            drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 4 + idx, draw_scale_type, 0);
        }else{
            super.drawMove(mat, drawer);
        }
    }


    @Override
    public void drawNormal(float[] mat, Drawer drawer)
    {
        // Idle ping-pong: 12-tick phases 0 to 5 map to frames 0,1,2,3,2,1.
        int idx = (ani / 12) % 6;
        if(idx==4)
            idx = 2;
        if( idx==5 )
            idx = 1;
        drawer.drawBitmap(rect2, alpha4, mat, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx , draw_scale_type, 0);
    }
}
