/*
 * Power-up pickup whose sub_type picks one of seven effects. setEaten applies the whole effect at
 * once on pickup: damage to enemies, buffs, a meteor volley, a level-up, a trap that damages
 * nearby objects, or a dragon missile. moveWhenEaten returns true, so the next draw stores true in
 * result and stops drawing, and move then reports true. While uneaten, draw bobs the item up and
 * down and picks a frame per kind.
 */
package com.caldedor.vs4_3.game_object.objects_eat;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.Meteo;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class EatBuff extends GEat {
    /**
     * Values of sub_type. setP adds sub_type to base frame 10, except SUPER_FAKE, which is forced
     * to 11, the same frame SUPER gets.
     */
    public static final int EATBUFF_THUNDER = 0;
    public static final int EATBUFF_SUPER = 1;
    public static final int EATBUFF_EXPUP = 2;
    public static final int EATBUFF_METEO = 3;
    public static final int EATBUFF_LEVELUP = 4;
    public static final int EATBUFF_SUPER_FAKE = 5;
    public static final int EATBUFF_CALL_DRAGON = 6;

    /**
     * Frame pattern for SUPER_FAKE, read at ani % 60; an entry of 1 draws frame 27 instead of the
     * base frame for that tick.
     */
    static final int[] fake_idx = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 1, 1, 0, 0, 1, 0, 1, 0, 1, 1, 1, 1};

    /**
     * Set in draw from moveWhenEaten and returned by move, so it turns true on the first draw
     * after the item is eaten.
     */
    boolean result;

    public EatBuff() {
        this.radius = 0.5f;
        this.dy = 10;
        this.base_idx_in_bitmap = 10;
        this.max_ani = 120;
    }

    @Override
    public void setEaten(final GObject obj) {
        this.eaten = true;
        if (this.sub_type == 0) {
            // THUNDER hits each object not on the eater's team: a type 5 missile at its position,
            // then damage. A result of 1 stuns it and 2 sets alpha2 to 1001.
            for (final GObject o : obj.mRenderer.objectController.objs) {
                if (o.team == obj.team) {
                    continue;
                }
                MissileFactory.addMissile(5, o.x, o.y, o.z, 1.0f, 0, obj);
                final int ret = DmgCalculator.giveDamage(obj, o, 5.0f, 500.0f, 0, 0, 0);
                if (ret == 1) {
                    StunManager.setStun(obj, o, 10, 0, 0, -o.dir, 120);
                } else if (ret == 2) {
                    o.alpha2 = 1001;
                }
            }
            this.mRenderer.drawer.setJindong(30, 3);
            SoundManager.sound(9, 4);
        }
        else if (this.sub_type == 1) {
            BuffFactory.addBuff(obj, 4, 0, 0, 1);
            BuffFactory.addBuff(obj, 3, 0, 0, 1);
            BuffFactory.addBuff(obj, 2, 0, 0, 1);
            SoundManager.sound(134, 4);
            SoundManager.sound(134, 4);
            SoundManager.sound(134, 4);
        }
        else if (this.sub_type == 2) {
            BuffFactory.addBuff(obj, 5, 0, 0, 1);
            SoundManager.sound(133, 4);
        }
        else if (this.sub_type == 3) {
            SoundManager.sound(79, 4);
            // Seven meteors start eight tiles left of mRenderer.sx, each 2.5 tiles further right,
            // so the last is at sx + 7 tiles. wait_ani of 0, 12, up to 72 staggers them. The cast
            // relies on MissileFactory returning a Meteo for type 19.
            float _x = this.mRenderer.sx - this.mRenderer.mTileWidth * 8.0f;
            for (int i = 0; i < 7; ++i) {
                final GMissile missile = MissileFactory.addMissile(19, _x, this.y, this.z + this.mRenderer.mUnitWidth * 200.0f, 1.0f, 0, obj);
                missile.fixed_dmg = 900.0f;
                missile.setAngle(-45);
                final Meteo missile2 = (Meteo) missile;
                missile2.wait_ani = i * 12;
                missile2.fixed_dmg2 = 100.0f;
                _x += this.mRenderer.mTileWidth * 2.5f;
            }
        }
        else if (this.sub_type == 4) {
            // Only below level 10. exp is set to max_exp[level - 1], e.g. max_exp[0] at level 1,
            // so level must be at least 1.
            if (obj.level < 10) {
                obj.will_level_up = true;
                obj.exp = GObject.max_exp[obj.level - 1];
            }
        } else if (this.sub_type == 5) {
            // SUPER_FAKE damages objects around the item with no attacker. dir is 1 when the
            // object is right of the item, otherwise -1. A result of 1 adds effect 3 and 2 sets
            // alpha2 to 1002.
            for (final GObject h : mRenderer.objectController.getAllInRange(this.x,ch_x_radius*3,this.y+this.z+mRenderer.mTileWidth*0.5f,ch_x_radius*3,1)) {
                int dir = h.x > this.x ? 1 : -1;
                int ret = DmgCalculator.giveDamage(null,h,1,150,dir,0,0);
                if(ret == 1 || ret == 2) {
                    if(ret == 1) GObjEffFactory.addGObjEffect(h, 3, dir, 0, 0.f);
                    else if(ret == 2) h.alpha2 = 1002;
                }
            }

            EffectFactory.addEff(6, this.x, this.y,this.z + this.radius, 2.f, obj);
            SoundManager.sound(15, 4);

            this.mRenderer.drawer.setJindong(30, 3);
        }
        else if (this.sub_type == 6) {
            // The dragon missile starts at x 0 and becomes only_move_missile on the object
            // controller.
            GMissile m = MissileFactory.addMissile(31,0,this.y,0,1,0,obj);
            obj.mRenderer.objectController.only_move_missile = m;
        }

        // Every kind but SUPER_FAKE shows effect 10 where the item is.
        if(this.sub_type != EATBUFF_SUPER_FAKE) EffectFactory.addEff(10, this.x, this.rect.centerY(), this.z, 1.f,obj);
    }

    @Override
    public void draw(final float[] MVPMatrix, final Drawer drawer) {
        this.setRect();
        if (this.eaten) {
            this.result = this.moveWhenEaten();
        }
        if (!this.eaten) {
            this.drawShadow(MVPMatrix, drawer);
        }
        ++this.ani;
        if (this.ani >= this.max_ani) {
            this.ani = 0;
        }
        if (this.result) {
            return;
        }
        // With max_ani 120, ani * 3 covers 0 to 357 degrees, one sine cycle per 120 frames. ani 30
        // gives 90 degrees and the full 6-unit lift.
        final float y = (float)Math.sin((float)Math.toRadians(this.ani * 3)) * this.mRenderer.mUnitWidth * 6.0f;
        this.rect.offset(this.dx * this.mRenderer.mUnitWidth, this.dy * this.mRenderer.mUnitWidth + y);
        if (this.eaten) {
            this.drawWhenEaten(MVPMatrix, drawer);
        }
        else if (this.sub_type == 3) {
            // METEO switches between the base frame and base + 16 every 6 frames: ani 0 to 5 draws
            // base, 6 to 11 draws base + 16.
            int _cc = this.ani / 6 % 2;
            drawer.drawBitmap(this.rect, 1, MVPMatrix, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap+_cc*16,this.draw_scale_type, this.angle);
        } else if (this.sub_type == 4) {
            drawer.drawBitmap(this.rect, 1, MVPMatrix, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap,this.draw_scale_type, this.angle);
        } else if (this.sub_type == 5) {
            int _cc = this.ani%60;
            if(fake_idx[_cc] == 1) drawer.drawBitmap(this.rect, 1, MVPMatrix, RiGraphicTools.sp_Image, this.bitmap_idx, 27,this.draw_scale_type, this.angle);
            else drawer.drawBitmap(this.rect, 1, MVPMatrix, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap,this.draw_scale_type, this.angle);

        } else if (this.sub_type == 6) {
            drawer.drawBitmap(this.rect, 1, MVPMatrix, RiGraphicTools.sp_Image, this.bitmap_idx, 26,this.draw_scale_type, this.angle);
        } else {
            drawer.drawBitmap(this.rect, 1, MVPMatrix, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap,this.draw_scale_type, this.angle);
        }
    }

    @Override
    public void drawWhenEaten(final float[] MVPMatrix, final Drawer drawer) {
    }

    @Override
    public boolean moveWhenEaten() {
        return true;
    }

    @Override
    public boolean move() {
        this.f = 0.0f;
        if (this.result) {
            return true;
        }
        return false;
    }

    @Override
    public void setP(final int p) {
        // sub_type must already be set, e.g. METEO gets frame 10 + 3 = 13.
        super.setP(p);
        this.base_idx_in_bitmap += this.sub_type;
        if (this.sub_type == EATBUFF_SUPER_FAKE) {this.base_idx_in_bitmap = 11;}
    }
}
