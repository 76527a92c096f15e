/*
 * Draws an animated game unit each frame. draw() rebuilds rect2 as the body rectangle shifted by
 * ddx/ddy and resolves one color code, alpha4, from attached effects, the override and buffs. It
 * then either hands drawing to an attached ani_obj or picks a sprite frame from status and the ani
 * counter. The energy bar, shadow, buff icons and per-object effects are drawn by separate
 * overrides that reuse rect2 and rect3 as scratch rectangles, so each one rebuilds its own
 * geometry. setShadow records the body rectangle and the Drawer's last sprite state once per draw
 * call, guarded by flags that draw() resets.
 */
package com.caldedor.vs4_3.game_object;

import android.graphics.RectF;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.ani_objs.DieAniObject;
import com.caldedor.vs4_3.game_object.ani_objs.IceDieObject;
import com.caldedor.vs4_3.game_object.buff.Buff;
import com.caldedor.vs4_3.game_object.buff.ShieldBuff;
import com.caldedor.vs4_3.game_object.objects.HeroBW;
import com.caldedor.vs4_3.game_object.objects.HeroNE;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffect;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class GAniObject extends GObject {
    public static final int GOBJ_ANI_NORMAL = 0;
    public static final int GOBJ_ANI_MOVE = 0;
    public static final int GOBJ_ANI_ATK = 0;
    public static final int GOBJ_ANI_DEF = 0;
    public static final int GOBJ_ANI_FLASH = 0;
    public static final int GOBJ_ANI_JUMP = 0;
    public static final int GOBJ_ANI_DASH_F = 0;
    public static final int GOBJ_ANI_DASH_B = 0;
    public static final int GOBJ_ANI_STUN = 0;
    public static final int GOBJ_ANI_DIE = 0;
    /**
     * RGBA float colors for the solid-color bars drawn in drawEnergy; team 0 gets color_energy and
     * other teams get color_energy_for_enemy.
     */
    public static final float[] color_energy = new float[]{1, 1, 0, 1};//gold
    public static final float[] color_energy_for_enemy = new float[]{1, 0.5f, 0, 1};//적 오렌지 색
    public static final float[] color_energy_bar = new float[]{0.4f, 0.4f, 0.4f, 1};
    public static final float[] color_energy_back = new float[]{0.2f, 0.2f, 0.2f, 1};
    public static final float[] color_shield = new float[]{0, 1, 1, 1};//보호막 컬러
    public static final float[] color_shield_time = new float[]{0.9f, 1, 1, 1};//보호막 시간 컬러
    /**
     * Color code handed to drawBitmap for the body sprite; 1 is the default, and draw() recomputes
     * it on every call.
     */
    public int alpha4;
    int ani_type = 0;
    boolean shadowSet;
    boolean shadowPreSet;
    /**
     * When nonzero, replaces alpha4, but only if no attached effect has already changed it.
     */
    public int alpha_override = 0;
    /**
     * energy_w scales the bar length in tile widths; energy_dy shifts the health bar vertically in
     * unit widths.
     */
    public float energy_w = 1, energy_dy = 0;
    /**
     * Scratch rectangles: rect2 holds the body sprite, the bars and the shadow in turn, while
     * rect3 holds buff icons and effect sprites.
     */
    public RectF rect2 = new RectF();
    public RectF rect3 = new RectF();
    /**
     * Offset of the stun star icon from the body, in tile widths.
     */
    float stun_star_pos_x = 0;
    float stun_star_pos_y = 0.8f;
    /**
     * The body rectangle is rect shifted by ddx/ddy; it is rebuilt at the start of draw() because
     * other draw methods overwrite rect2.
     */
    public void setRect2(){
        rect2.left   = rect.left + ddx;
        rect2.right  = rect.right + ddx;
        rect2.top    = rect.top  + ddy;
        rect2.bottom = rect.bottom + ddy;
    }
    @Override
    public void draw(float[] matrix, Drawer drawer) {
        // The shadow flags are cleared before any sprite is drawn, so the first setShadow call in
        // this frame captures the body sprite.
        super.draw(matrix, drawer);
        setRect2();
        drawPre(matrix, drawer);
        //투명화 버프등 변수 붙임
        shadowSet = shadowPreSet = false;
        alpha4 = 1;
        // The first effect whose getAlpha4Color is not 1 wins; when the list is empty, alpha4
        // stays 1.
        for (int i = 0; i < gobj_effcts.size(); i++) {
            alpha4 = gobj_effcts.get(i).getAlpha4Color();
            if(alpha4 != 1)
                break;
        }
        if(alpha_override != 0 && alpha4 == 1)
            alpha4 = alpha_override;
        // A shield buff cancels any effect or override color, but the no-damage check below runs
        // later and can still replace it.
        if(alpha4 != 1 && Buff.hasShieldBuff(this)) {
            alpha4 = 1;
        }
        // While a no-damage buff is active, HeroNE with mujuk_ani above 0 cycles through the
        // 60-entry fire table. For example, mujuk_ani 65 uses index 5.
        if(Buff.hasNoDmgBuff(this)) {
            if(mRenderer.tick_frame == 0)
                alpha4 = 20003;
            if(this instanceof HeroNE) {
                HeroNE heroNE = (HeroNE) this;
                if(heroNE.mujuk_ani > 0) {
                    alpha4 = DIE_OPT_COLOR_FIRE_DATA[heroNE.mujuk_ani % DIE_OPT_COLOR_FIRE_DATA.length];
                }
            }
        }
        // An attached animation object takes over drawing completely, and no status-based sprite
        // is drawn.
        if(ani_obj != null){
            ani_obj.drawByAni(matrix, drawer);
            setShadow();
            return;
        }
        // A positive it_sk_obj_ani takes precedence over status. Draw type 0 draws the normal
        // pose, 7 the win pose, and 2 draws normal frame 0 with a fixed color code and then
        // restores ani.
        if(it_sk_obj_ani > 0) {
            if(it_sk_obj_draw_type == 0)
                drawNormal(matrix, drawer);
            if(it_sk_obj_draw_type == 7)
                drawWin(matrix, drawer);
            else if(it_sk_obj_draw_type == 2) {
                int save_ani = ani;
                ani = 0;
                alpha4 = 20098;
                drawNormal(matrix, drawer);
                ani = save_ani;
            }
        }else if(status == 0 || status == 8 || ( status ==5 && will_stun == -1 )) {
            drawNormal(matrix, drawer);
        }else if(status == 1){
            drawMove(matrix, drawer);
        }else if(status == 2){
            drawAttack(matrix, drawer);
        }else if(status == 3) {
            // The timer pair for the active skill slot 1 to 4 is chosen here; any other
            // status_skill passes zeros.
            int skill_time = 0;
            int skill_cool = 0;
            if(status_skill == 1) {
                skill_time = skill1_time;
                skill_cool = skill1_cool_time;
            }
            else if(status_skill == 2){
                skill_time = skill2_time;
                skill_cool = skill2_cool_time;
            }
            else if(status_skill == 3){
                skill_time = skill3_time;
                skill_cool = skill3_cool_time;
            }
            else if(status_skill == 4){
                skill_time = skill4_time;
                skill_cool = skill4_cool_time;
            }
            drawSkill(matrix, drawer, skill_time, skill_cool);
        }else if(status == 4){
            //defending
            drawDef(matrix, drawer);
        }else if(status == 5){
            drawStun(matrix, drawer);
        }else if(status == 6){
            drawDie(matrix, drawer);
        }else if(status == 7){
            drawWin(matrix, drawer);
        }else if(status == 9){
            drawLevelUp(matrix, drawer);
        }
        // drawDie can create ani_obj on this same call, so this check draws the new death
        // animation in the first frame instead of waiting for the next one.
        if(ani_obj != null){
            ani_obj.drawByAni(matrix, drawer);
            setShadow();
            return;
        }
        setShadow();
    }
    public void drawPre(float[] matrix, Drawer drawer) {
    }
    public void drawNormal(float[] matrix, Drawer drawer) {
        // Four frames held 12 ticks each, for a 48-tick loop. For example, ani 30 gives 30/12=2,
        // so frame base+2.
        int at_idx = (ani/12)%4;
        drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+at_idx, draw_scale_type, 0);
    }
    public void drawMove(float[] matrix, Drawer drawer) {
        // Six steps of 8 ticks map to offsets 4,5,6,7,6,5, so the walk cycle ping-pongs over
        // frames base+4 to base+7 without repeating an end frame.
        int at_idx = (ani/8)%6;
        if(at_idx < 4)
            drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+4+at_idx, draw_scale_type, 0);
        else {
            drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+4+6-at_idx, draw_scale_type, 0);
        }
    }
    public void drawAttack(float[] matrix, Drawer drawer) {
        int at_idx = (ani/12)%4;
        drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+8+at_idx, draw_scale_type, 0);
    }
    public void drawSkill(float[] matrix, Drawer drawer, int skill_time, int max_skill_time) {
    }
    public void drawDef(float[] matrix, Drawer drawer) {
        drawer.drawBitmap(rect2, alpha4, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+39, draw_scale_type, 0);
    }
    public void drawStun(float[] matrix, Drawer drawer) {
        // When the stun is drawn by a parent object, nothing is drawn here.
        if(drawByStunParent) return;
        // The stun displacement is applied to rect2. When stun_d_xy_change is set, swapping left
        // and right mirrors the sprite and the angle sign is flipped to match.
        rect2.offset(stun_dx, stun_dy);
        float const_90_x_y_reverse = 1;
        if(stun_d_xy_change){
            float old_right = rect2.right;
            rect2.right = rect2.left;
            rect2.left = old_right;
            const_90_x_y_reverse = -1;
        }
        // The stun color comes from the alpha2 option with stun_time as the counter; a result of 1
        // means no special color, so the normal alpha4 is used.
        int color = getSpecialColor(alpha2, (int) stun_time);
        if(color == 1)
            color = alpha4;
        int bitmap_idx = this.bitmap_idx;
        int black_ani_at_idx  = base_idx_in_bitmap + stun_at_idx;
        int glay_down_ani_at_idx = base_idx_in_bitmap + stun_down_at_idx;
        // This stun case draws HeroBW's bitmap with fixed frames instead of this object's own
        // frames.
        if(status == 5 && status_stun == 11 && stun_opt == 10) {
            bitmap_idx = HeroBW.BITMAP_IDX_H_BW ;
            black_ani_at_idx  = 29 + 6;
            glay_down_ani_at_idx = 37 + 6;
        }
        // The down frame is used only once stun_down_ani reaches 60 and only for stun kinds 5, 6
        // and 8.
        if( stun_down_ani >= 60 && ( status_stun == 6 || status_stun == 8 || status_stun == 5)) {
            drawer.drawBitmap(rect2, color, matrix, RiGraphicTools.sp_Image, bitmap_idx, glay_down_ani_at_idx, draw_scale_type, stun_angle*const_90_x_y_reverse);
        }else {
            drawer.drawBitmap(rect2, color, matrix, RiGraphicTools.sp_Image, bitmap_idx, black_ani_at_idx, draw_scale_type, stun_angle*const_90_x_y_reverse);
        }
        // The shadow is captured right after the body sprite, before the overlays below reuse
        // rect2. The later setShadow call in draw() then does nothing, because shadowSet is
        // already true.
        setShadow();
        if(status_stun == 2) {
            // Kind 2 draws a half-tile square icon offset from the body. The icon rotates by
            // stun_time*10 and switches between two frames every 12 ticks.
            rect2.offset(stun_star_pos_x * mRenderer.mTileWidth, stun_star_pos_y * mRenderer.mTileWidth);
            float cx = rect2.centerX();
            float cy = rect2.centerY();
            rect2.left = cx - mRenderer.mTileWidth / 4;
            rect2.right = cx + mRenderer.mTileWidth / 4;
            rect2.top = cy + mRenderer.mTileWidth / 4;
            rect2.bottom = cy - mRenderer.mTileWidth / 4;
            int _at_idx = (int)stun_time/12%2 == 0 ? 1 : 0;
            drawer.drawBitmap(rect2, 1, matrix, RiGraphicTools.sp_Image, 0, 164+_at_idx, 2, stun_time*10);
        }
        else if(status_stun == 9){
            // Kind 9 ramps the color code down while stun_time runs from 0 to 60. For example, 0
            // gives 16, 30 gives 8 and 59 gives 1; outside that range it is 1.
            int _color = 1;
            if(stun_time>=0 && stun_time<60){
                _color = (int)((60-stun_time)/60*15 +1);
            }
            int _at_idx = 0;
            if(stun_opt == 1)
                _at_idx = 1;
            drawer.drawBitmap(rect2, _color, matrix, RiGraphicTools.sp_Image, 0, 118+_at_idx, 2, 0);

        }
    }
    public void setDieAniObject(){
        // Assigning ani_obj makes draw() take its early branch on later frames.
        ani_obj = new DieAniObject(this);
    }
    public void drawDie(float[] matrix, Drawer drawer) {
        if(disappear_when_die)
            return;
        // A death by stun keeps drawing the stun pose for as long as will_stun is not negative,
        // and no death animation object is created.
        if(stun_die){
            if(will_stun>=0)
                drawStun(matrix, drawer);
        }
        else if(ani_obj==null) {
            if(status_stun != 9 && will_stun != 9)
                setDieAniObject();
            else {
                ani_obj = new IceDieObject(this);
                will_stun = 0;
                SoundManager.sound(11, 3);
            }
            // ani restarts at 0 and die_end_ani takes the animation object's size.
            die_end_ani = ani_obj.size;
            ani = 0;
        }
    }
    public void drawWin(float[] matrix, Drawer drawer) {
        // Two frames of 12 ticks at base+24, drawn with color 1 so that buff or effect tints are
        // ignored; drawLevelUp uses the same frames.
        int at_idx = (ani/12)%2;
        drawer.drawBitmap(rect2, 1, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+24+at_idx, draw_scale_type, 0);
    }
    public void drawLevelUp(float[] matrix, Drawer drawer) {
        int at_idx = (ani/12)%2;
        drawer.drawBitmap(rect2, 1, matrix, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap+24+at_idx, draw_scale_type, 0);
    }
    @Override
    public void drawEnergy(float[] matrix, Drawer drawer) {
        if(status == 6)
            return;
        // The bar is centered on rect: its length is tile width times energy_w divided by 1.25,
        // and its height is 6 unit widths. It sits above the body by radius plus 7 unit widths,
        // adjusted by energy_dy. Top is larger than bottom here, so the inner rectangle below
        // shrinks by 4 on every side.
        float height = mRenderer.mTileWidth* energy_w;
        rect2.left = rect2.right = rect.centerX();
        rect2.left -= height / 2.5f;
        rect2.right += height / 2.5f;
        rect2.top = rect2.bottom = rect.centerY();
        rect2.top += mRenderer.mUnitWidth * 3;
        rect2.bottom -= mRenderer.mUnitWidth * 3;
        rect2.offset(0, - radius - mRenderer.mUnitWidth *7 + mRenderer.mUnitWidth*energy_dy);
        rect2.offset(ddx, ddy);
        drawer.drawRect(rect2, color_energy_bar, matrix, RiGraphicTools.sp_SolidColor);
        rect2.left += 4;
        rect2.right -= 4;
        rect2.top -= 4;
        rect2.bottom += 4;
        drawer.drawRect(rect2, color_energy_back, matrix, RiGraphicTools.sp_SolidColor);
        // Among shield buffs, the one with the smallest time is kept for the timer bar. life_time
        // starts above any expected value so that the first shield replaces it.
        int life_time = 99999;
        int max_life_time = 0;
        boolean isShield = false;
        if(buffs != null )
            for (Buff buff : buffs) {
                if(buff.isShield()){
                    if(buff.time < life_time) {
                        life_time = buff.time;
                        max_life_time = buff.life_time;
                    }
                    isShield = true;
                }
            }
        float shield_all_val = 0;
        // width is the inner bar length, and the shield timer bar below reuses it because that bar
        // has the same horizontal extent.
        float width = Math.abs(rect2.width());
        float health_max = getRealHealthMax();
        if(isShield == false) {
            rect2.right = rect2.left + width * (health / health_max);
            if(team==0)
                drawer.drawRect(rect2, color_energy, matrix, RiGraphicTools.sp_SolidColor);
            else
                drawer.drawRect(rect2, color_energy_for_enemy, matrix, RiGraphicTools.sp_SolidColor);
        }else {
            float health_max_2 = health;
            if(buffs != null )
                for (Buff buff : buffs) {
                    if(buff.isShield()){
                        health_max_2 += buff.attribute_pows[0];
                        shield_all_val += buff.attribute_pows[0];
                    }
                }
            // When health plus shields exceeds the maximum, both segments are scaled by that total
            // so they fill the bar. For example, health 80, max 100 and shield 40 give segments of
            // 80/120 and 40/120 of the width. Otherwise both segments are scaled by the maximum.
            if(health_max_2 > health_max) {
                rect2.right = rect2.left + width * (health / health_max_2);
                drawer.drawRect(rect2, color_energy, matrix, RiGraphicTools.sp_SolidColor);
                rect2.left = rect2.right;
                rect2.right = rect2.left + width * (shield_all_val / health_max_2);
                drawer.drawRect(rect2, color_shield, matrix, RiGraphicTools.sp_SolidColor);
            }else {
                rect2.right = rect2.left + width * (health / health_max);
                drawer.drawRect(rect2, color_energy, matrix, RiGraphicTools.sp_SolidColor);
                rect2.left = rect2.right;
                rect2.right = rect2.left + width * (shield_all_val / health_max);
                drawer.drawRect(rect2, color_shield, matrix, RiGraphicTools.sp_SolidColor);
            }
            // A thinner second bar, 4 unit widths tall and 12 unit widths above, shows the chosen
            // shield's remaining fraction. time is treated as counting up to life_time, as in
            // drawBuff's blink test.
            rect2.left = rect2.right = rect.centerX();
            rect2.left -= height / 2.5f;
            rect2.right += height / 2.5f;
            rect2.top = rect2.bottom = rect.centerY();
            rect2.top += mRenderer.mUnitWidth * 2;
            rect2.bottom -= mRenderer.mUnitWidth * 2;
            rect2.offset(0, - radius - mRenderer.mUnitWidth *12);
            rect2.offset(ddx, ddy);
            drawer.drawRect(rect2, color_energy_bar, matrix, RiGraphicTools.sp_SolidColor);
            rect2.left += 4;
            rect2.right -= 4;
            rect2.top -= 2;
            rect2.bottom += 2;
            drawer.drawRect(rect2, color_energy_back, matrix, RiGraphicTools.sp_SolidColor);
            rect2.right = rect2.left + width * ((max_life_time-life_time)/(float)max_life_time);
            drawer.drawRect(rect2, color_shield_time, matrix, RiGraphicTools.sp_SolidColor);
        }
    }
    @Override
    public void drawShadow(float[] matrix, Drawer drawer) {
        // dx is 20% of the body width. The horizontal edges move by dir*dx and top and bottom move
        // toward each other by dx. The rectangle is then shifted down by radius and z less half a
        // unit width.
        float dx = Math.abs(rect.width()) * 0.2f;
        rect2.left = rect.left + dir*dx;
        rect2.right = rect.right - dir*dx;
        rect2.top = rect.top - dx;
        rect2.bottom = rect.bottom + dx;
        rect2.offset(0, - radius + mRenderer.mUnitWidth *0.5f - z);
        rect2.offset(ddx, ddy);
        drawer.drawBitmap(rect2, 6, matrix, RiGraphicTools.sp_Image, 0, 158, 2, 0);
    }
    @Override
    public void drawBuff(float[] matrix, Drawer drawer) {
        if(null ==  buffs)
            return;
        // Icons are centered on the body using at most 4 slots. For example, 3 buffs put icons at
        // centerX-w, centerX and centerX+w.
        int s = buffs.size();
        if(s == 0 )
            return;
        float w = mRenderer.mUnitWidth*13;
        float x = rect.centerX() + ddx;
        if(s > 4)
            s =4;
        x -= (s-1)*w/2;
        float y = this.y + z + radius*2 + mRenderer.mUnitWidth*6 + ddy;
        int count = 0;
        for (Buff buff : buffs) {
            // 만료가 가까운 버프 아이콘은 깜빡임
            if(buff.blink) {
                // In the last 60 ticks an icon blinks on a 12-tick cycle, and in the 60 ticks
                // before that on a 24-tick cycle. A hidden icon takes no slot, so later icons move
                // left and a fifth buff can take its place.
                if(buff.time >= buff.life_time - 60){
                    if( (buff.time/6)%2 == 0)
                        continue;
                }
                else if(buff.time >= buff.life_time - 60*2) {
                    if( (buff.time/12)%2 == 0)
                        continue;
                }
            }
            rect3.left = x - w/2;
            rect3.right = rect3.left + w;
            rect3.top = y + w/2;
            rect3.bottom = rect3.top - w;
            drawer.drawBitmap(rect3, 1, matrix, RiGraphicTools.sp_Image, EffectFactory.ETC2_BITMAP, 224+buff.type-1, 2, 0);
            x += w;
            count++;
            if(count == 4)
                break;
        }
        // Every shield buff also draws its own graphic, with no limit of 4.
        for (Buff buff : buffs) {
            if(buff.isShield()){
                ((ShieldBuff)buff).draw(matrix, drawer, this);
            }
        }
    }
    /**
     * Effects drawn and aged by drawPost. The first non-1 getAlpha4Color among them also tints the
     * body in draw().
     */
    private ArrayList<GObjEffect> gobj_effcts = new ArrayList<GObjEffect>();
    public void addGObjEffect(GObjEffect gObjEffect) {
        gobj_effcts.add(gObjEffect);
    }
    public void clearGObjEffect() {
        gobj_effcts.clear();
    }

    @Override
    public void drawPost(float[] matrix, Drawer drawer) {
        // Each effect's ani advances by one per drawPost call, and the effect is removed once ani
        // passes life. The i-- keeps the next element from being skipped after the removal.
        for(int i=0;i<gobj_effcts.size();i++) {
            GObjEffect gObjEffect = gobj_effcts.get(i);
            gObjEffect.ani++;
            if(gObjEffect.ani > gObjEffect.life) {
                gobj_effcts.remove(gObjEffect);
                i--;
            }
            else {
                if(gObjEffect.bitmap_idx != -1) {
                    // The effect re-anchors to the object every sync_xy frames, starting at ani 1,
                    // and stays in place between re-anchors. For example, sync_xy 5 re-anchors at
                    // ani 1, 6, 11 and so on.
                    if( (gObjEffect.ani-1) % gObjEffect.sync_xy == 0)
                    {
                        gObjEffect.x = this.x + gObjEffect.dx;
                        gObjEffect.y = this.y + this.z + gObjEffect.dy;
                    }
                    rect3.left = gObjEffect.x - gObjEffect.radius;
                    rect3.right = gObjEffect.x + gObjEffect.radius;
                    rect3.top = gObjEffect.y + gObjEffect.radius + this.radius;
                    rect3.bottom = gObjEffect.y - gObjEffect.radius + this.radius;
                    // Swapping left and right mirrors the effect sprite when it faces -1.
                    if(gObjEffect.dir == -1) {
                        float temp = rect3.left;
                        rect3.left = rect3.right;
                        rect3.right = temp;
                    }
                    // Frame index = (ani-1)/ani_per_frame mod frame count. For example, 3 ticks
                    // per frame, 4 frames and ani 10 give 9/3=3, then 3 mod 4 = 3.
                    int at_idx = (gObjEffect.ani-1) / gObjEffect.bitmap_at_idx_ani_per_frame % gObjEffect.bitmap_at_idx_cnt;
                    if(gObjEffect.bitmap_at_idxs != null)
                        drawer.drawBitmap(rect3, 1, matrix, RiGraphicTools.sp_Image, gObjEffect.bitmap_idx, gObjEffect.bitmap_at_idxs[at_idx], gObjEffect.draw_scale_type, 0);
                    else
                        drawer.drawBitmap(rect3, 1, matrix, RiGraphicTools.sp_Image, gObjEffect.bitmap_idx, gObjEffect.bitmap_at_idx+at_idx, gObjEffect.draw_scale_type, 0);
                    // A type-2 effect spawns another type-2 effect when ani reaches opt1. The new
                    // effect carries opt2-1, so the chain stops after opt2 further spawns.
                    if(gObjEffect.type == 2 && gObjEffect.opt2>0 && gObjEffect.opt1 == gObjEffect.ani){
                        GObjEffect addGObjEffect = GObjEffFactory.addGObjEffect(this, 2, 0, 0, 0);
                        addGObjEffect.opt2 = gObjEffect.opt2-1;
                    }
                }
            }
        }
    }
    /**
     * Each of these color-code tables has 60 entries, indexed in getSpecialColor by a counter
     * below 60.
     */
    static final int[] DIE_OPT_COLOR_LIGHT_DATA = {
            20007,20007,20007,20007,20007,20007,20007,20007,20007,20007,
            20000,20000,20000,20000,20000,20000,20000,20000,20000,20000,
            20007,20007,20007,20007,20007,20007,20007,20007,20007,20007,
            20000,20000,20000,20000,20000,20000,20000,20000,20000,20000,
            20007,20007,20007,20007,20007,20007,20007,20007,20007,20007,
            20000,20000,20000,20000,20000,20000,20000,20000,20000,20000};
    static final int[] DIE_OPT_COLOR_FIRE_DATA = {
            20022,20021,20020,20019,20018,20017,20016,20017,20018,20019,
            20020,20021,20022,20023,20024,20025,20026,20027,20028,20029,
            20030,20031,20030,20029,20028,20027,20026,20025,20024,20023,
            20022,20021,20020,20019,20018,20017,20016,20017,20018,20019,
            20020,20021,20022,20023,20024,20025,20026,20027,20028,20029,
            20030,20031,20032,20033,20034,20035,20036,20037,20038,20039
    };
    static final int[] DIE_OPT_COLOR_BLACK_DIE = {
            20000,20000,20000,20000,20000,20000,20000,20000,20000,20000,
            20000,20000,20000,20000,20000,20000,20000,20000,20000,20000,
            20000,20000,20000,20000,20000,20000,20000,20000,20000,20000,
            20000,20000,20000,20000,20000,20000,20000,20000,20000,20000,
            20000,20000,20000,20000,20000,20000,20000,20000,20000,20000,
            20000,20000,20000,20000,20000,20000,20000,20000,20000,20000
    };
    /**
     * Negative counters return 1, meaning no special color. Options 1 and 2 return a fixed code.
     * The table options return 20000 once the counter reaches 60; otherwise they read the table at
     * that index, and the fire-based options add multiples of 24. For example, option 1003 with
     * counter 5 gives 20017+24=20041. Unknown options return 1.
     */
    public static int getSpecialColor(int color_opt, int alpha2) {
        if(alpha2 < 0)
            return 1;
        int color = 1;
        if(color_opt == 1) { color = 20000; }
        else if(color_opt == 2) { color = 20007; }
        else if(color_opt == 1001){
            if(alpha2 >= 60) {
                return 20000;
            }
            int data_idx = alpha2%60;
            color = DIE_OPT_COLOR_LIGHT_DATA[data_idx];
        }
        else if(color_opt == 1002){
            if(alpha2 >= 60) {
                return 20000;
            }
            int data_idx = alpha2 % 60;
            color = DIE_OPT_COLOR_FIRE_DATA[data_idx];
        }
        else if(color_opt == 1003){
            if(alpha2 >= 60) {
                return 20000;
            }
            int data_idx = alpha2 % 60;
            color = DIE_OPT_COLOR_FIRE_DATA[data_idx] + 24;
        }
        else if(color_opt == 1005){
            if(alpha2 >= 60) {
                return 20000;
            }
            int data_idx = alpha2 % 60;
            color = DIE_OPT_COLOR_FIRE_DATA[data_idx] + 24*2;
        }
        else if(color_opt == 1006){
            if(alpha2 >= 60) {
                return 20000;
            }
            int data_idx = alpha2 % 60;
            color = DIE_OPT_COLOR_FIRE_DATA[data_idx] + 24*3;
        }
        else if(color_opt == 1007){
            if(alpha2 >= 60) {
                return 20000;
            }
            int data_idx = alpha2 % 60;
            color = DIE_OPT_COLOR_FIRE_DATA[data_idx] + 24*4;
        }
        else if(color_opt == 1004){
            if(alpha2 >= 60) {
                return 20000;
            }
            int data_idx = alpha2 % 60;
            color = DIE_OPT_COLOR_BLACK_DIE[data_idx];
        }
        return color;
    }
    public void setShadow() {
        // Runs at most once per draw call because of the flags reset in draw(). set copies the
        // values of rect2, so later reuse of rect2 does not move the shadow.
        if(shadowSet)
            return;
        shadowSet = true;
        shadow_rect.set(rect2);
        setShadowPre();
    }
    public void setShadowPre() {
        // Copies the bitmap, frame, angle and draw type the Drawer holds in its _pre_ fields at
        // this moment. It is therefore called right after the body sprite is drawn.
        if(shadowPreSet)
            return;
        shadowPreSet = true;
        shadow_draw_at_idx   = Drawer._pre_at_idx;
        shadow_draw_bitmap_idx = Drawer._pre_idx;
        shadow_draw_angle    = Drawer._pre_angle;
        shadow_draw_opt      = Drawer._pre_draw_type;
    }
}
