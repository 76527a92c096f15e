/*
 * Defines one heavy, splash-attacking character type that does not fall or jump. The constructor
 * sets its stats, sounds and skill timers. The draw methods pick sprite indices either from the
 * ani counter or from the ticks elapsed in a skill. doSkill fires timed events as each skill timer
 * counts down from its cool time; drawSkill uses the same thresholds so the visuals match. For
 * stuns, stunChange sets bypass_check_stun so that the next checkStunChange returns false once,
 * and it resets the shake counter that drawStun steps through.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.buff.BuffFactory;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.game_object.objects_missile.GMissile;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.sound.SoundManager;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.util.ArrayList;
import java.util.List;

public class Sol312 extends GAniObject {

	public static int BITMAP_IDX_S_312;
	
	/**
	 * Objects already hit during skill 1. The list is cleared on the skill's first tick, so each
	 * object takes the repeated range hit at most once per cast.
	 */
	List<GObject> attacked_objs = new ArrayList<GObject>();
	/**
	 * Set by stunChange; the next checkStunChange consumes it, returns false and clears it.
	 */
	boolean bypass_check_stun = false;
	/**
	 * Index into stun_ani_for_draw_pos_x. stunChange resets it to 0 and each drawStun call
	 * increments it.
	 */
	int stun_ani_for_draw = 0;
	/**
	 * Twenty horizontal shake offsets of shrinking size. From frame 20 on, drawStun uses an offset
	 * of 0.
	 */
	int stun_ani_for_draw_pos_x[] = new int[]{-4, 0, 4, 0, -3, 0, 3, 0, -2, 0, 2, 0, -1, 0, 1, 0, -1, 0, 1, 0};
	
	public Sol312()
	{
		super();
		bitmap_idx = BITMAP_IDX_S_312;
		base_idx_in_bitmap = 0;
		
		draw_scale_type = 1;
		radius = 1.5f;
		ch_x_radius = 0.75f;
		ch_y_radius = 0.5f;
		spd = 50.0f;
		atk = 400.0f;
		def = 70.0f;
		health_max = 110000.0f;
		attack_end_ani = 30;
		attack_time_ani = 15;
		// Must follow health_max so that the unit starts at full health.
		health = health_max;
		
		give_exp = 600;
		
		stun_down_at_idx = 16;
		
		can_jump = false;
		
		snd_win_time_period = 150;
		snd_win = 55;
		snd_win_vol = 4;
		
		snd_hit = 1;
		snd_hit_vol = 2;
		snd_hit_fail = 83;
		snd_hit_fail_vol = 5;
		snd_die = 50;
		snd_die_vol = 3;
		
		skill1_cool_time = 660;
		skill1_end_time = 210;
		skill1_init_time = 300;
		skill2_cool_time = 960;
		skill2_end_time = 90;
		skill2_init_time = 720;
		skill3_cool_time = 420;
		skill3_end_time = 86;
		skill3_init_time = 180;
		can_skill1 = true;
		can_skill2 = true;
		can_skill3 = true;
		
		energy_w = 3.0f;
		
		heavy = true;
		not_fall = true;
		splash_attack = true;
	} // Constructor()
	
	/**
	 * ani 0–1 and 25 and up draw sprite 8, 2–7 draw 10, 8–14 draw 19 and 15–24 draw 17. For
	 * example, ani 10 draws sprite 19 through drawBitmapUp.
	 */
	public void drawAttack(float base[], Drawer d)
	{
		int sprite = 0;
        if(ani >= 2)
        {
            if(ani < 8)
                sprite = 10;
            else
            if(ani < 15)
                sprite = 19;
            else
            if(ani < 25)
                sprite = 17;
            else
                sprite = 8;
        } else
        {
            sprite = 8;
        }
        if(sprite == 8 || sprite == 17)
            d.drawBitmapF(rect2, alpha4, base, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + sprite, draw_scale_type, 0.0F);
        else
        if(sprite == 19)
            d.drawBitmapUp(rect2, alpha4, base, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + sprite, draw_scale_type, 0.0F);
        else
            d.drawBitmap(rect2, alpha4, base, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + sprite, draw_scale_type, 0.0F);
	}
	
	public void drawMove(float base[], Drawer d)
    {
        int sprite = 0;
        // Six frames of 6 ticks each give a 36-tick cycle. For example, ani 20 → 20/6=3 → sprite
        // 50, drawn with drawBitmapF.
        sprite = ani / 6 % 6;
        switch(sprite)
        {
        case 1: // '\001'
            sprite = 42;
            break;

        case 2: // '\002'
            sprite = 48;
            break;

        case 3: // '\003'
            sprite = 50;
            break;

        case 4: // '\004'
            sprite = 56;
            break;

        case 5: // '\005'
            sprite = 57;
            break;

        case 0: // '\0'
        default:
            sprite = 40;
            break;
        }
        if(sprite == 42 || sprite == 56)
            d.drawBitmap(rect2, alpha4, base, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + sprite, draw_scale_type, 0.0F);
        else
            d.drawBitmapF(rect2, alpha4, base, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + sprite, draw_scale_type, 0.0F);
    }
	
	public void drawWin(float base[], Drawer d)
	{
		// Alternates sprites 32 and 33 every 6 ticks. Skill 2 reuses this pose after its first 20
		// ticks.
		int sprite = ani / 6 % 2;
        d.drawBitmapUp(rect2, alpha4, base, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + (32 + sprite), draw_scale_type, 0.0F);
	}
	
    public void drawNormal(float base[], Drawer d)
    {
        int sprite = 0;
        // Sequence 0,1,2,3,4,5 is folded to 0,1,2,3,2,1, a ping-pong of 8 ticks per frame. For
        // example, ani 35 → 4 → sprite 2.
        sprite = ani / 8 % 6;
        if(sprite == 4)
            sprite = 2;
        if(sprite == 5)
            sprite = 1;
        d.drawBitmap(rect2, alpha4, base, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + sprite, draw_scale_type, 0.0F);
    }
    
    /**
     * The checks run in order, and the first match decides. A false result lets the stun through.
     * Any of the three skills makes the unit immune. Otherwise it is immune only to kind 7. A null
     * attacker is tested only in the first check.
     */
    public boolean isStunImmune(GObject attacker, int kind, int affect_id, int affect_kind, int power, int time)
    {
        if(status != 3 && attacker != null && attacker.type == 2 && kind == 7 && affect_id == 2 && affect_kind == 1)
            return false;
        if(status == 5 && kind == 1 && drawByStunParent)
            return false;
        if(status == 3 && (status_skill == 1 || status_skill == 2 || status_skill == 3))
            return true;
        else
        	return kind == 7 ? true : false;
    }

    public void setClickDataForAI() {
		// Acts only in statuses 0–2. A ready skill 1 always wins. Skills 2 and 3 are picked only
		// if click_data is still -1, giving the priority 1 > 2 > 3.
		if (status == 2 || status == 1
				|| status == 0) {
			if (skill1_time2 == 0)
				click_data = 0;
			if (click_data == -1 && skill2_time2 == 0)
				click_data = 1;
			if (click_data == -1 && skill3_time2 == 0)
				click_data = 2;
		}
	} // setClickDataForAI()

	public void drawSkill(float base[], Drawer d, int layer, int flag) {
		int sprite = 0;
		
		if (status_skill == 1) {
			// The skill 1 phases follow doSkill. With cool time 660, ticks 660–541 draw 52, ticks
			// 540–481 are the leap, and from 480 on sprite 60 is drawn.
			if (skill1_time > skill1_cool_time - 120)
			{
				d.drawBitmapF(rect2, alpha4, base, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + (52),
	            		draw_scale_type, 0.0F);
			} else if (skill1_time > skill1_cool_time - 180) {
				// Within the 60-tick leap, the first 20 ticks use sprite 15, the middle 20 use 10
				// and the last 20 use 11.
				sprite = 10;
				if (skill1_time >= skill1_cool_time - 140)
					sprite = 15;
				if (skill1_time < skill1_cool_time - 160)
					sprite = 11;
				// rect2 is widened by radius before a draw at scale type 0, then restored. rect2
				// is shared by every draw call, so the restore must mirror these four lines
				// exactly.
				rect2.left -= radius * dir;
				rect2.right += radius * dir;
				rect2.top += radius;
				rect2.bottom -= radius;
				d.drawBitmap(rect2, alpha4, base, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + sprite, 0, 0.0F);
				rect2.left += radius * dir;
				rect2.right -= radius * dir;
				rect2.top -= radius;
				rect2.bottom += radius;
			} else {
            	d.drawBitmapF(rect2, alpha4, base, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + (60), draw_scale_type, 0.0F);
			}
		} else if (status_skill == 2) {
			// For the first 20 ticks, sprites 27 and 35 are drawn stacked, 18 units ahead. The
			// temporary offsets are undone in reverse so that rect2 ends where it began.
			if (skill2_time > skill2_cool_time - 20) {
				rect2.offset(dir * mRenderer.mUnitWidth * 18F, 0);
				rect2.offset(0, -rect2.height());
				d.drawBitmap(rect2, alpha4, base, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + (35 - 8), draw_scale_type, 0F);
				rect2.offset(0, rect2.height());
				d.drawBitmapB(rect2, alpha4, base, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 35, draw_scale_type, 0F);
				rect2.offset(-dir * mRenderer.mUnitWidth * 18F, 0);
			} else {
				sprite = ani / 6 % 2;
	        	d.drawBitmapUp(rect2, alpha4, base, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + (32 + sprite), draw_scale_type, 0.0F);
			}
		} else if (status_skill == 3) {
			// Four 10-tick steps show sprites 8, 10, 19 and 17. The missile is fired at the
			// 40-tick mark, the start of the fourth step. After that the idle ping-pong runs on
			// elapsed ticks instead of ani.
			if (skill3_time > skill3_cool_time - 10) {
            	d.drawBitmapF(rect2, alpha4, base, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + (8), draw_scale_type, 0.0F);
			} else if (skill3_time > skill3_cool_time - 20) {
            	d.drawBitmap(rect2, alpha4, base, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + (10), draw_scale_type, 0.0F);
			} else if (skill3_time > skill3_cool_time - 40) {
            	d.drawBitmapUp(rect2, alpha4, base, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + (19), draw_scale_type, 0.0F);
			} else if (skill3_time > skill3_cool_time - 50) {
            	d.drawBitmapF(rect2, alpha4, base, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + (17), draw_scale_type, 0.0F);
			} else {
				sprite = ((skill3_cool_time - skill3_time) / 8) % 6;
				if (sprite == 4)
					sprite = 2;
				if (sprite == 5)
					sprite = 1;
            	d.drawBitmap(rect2, alpha4, base, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + sprite, draw_scale_type, 0.0F);
			}
		}
	} // drawSkill()
	
	/**
	 * Spawns the same two effects, at the same offsets, as skill 3 does when it fires its missile.
	 */
	public void addAttackEff() {
		EffectFactory.addEff(65,
				x + mRenderer.mUnitWidth * dir * 32F, y, radius - mRenderer.mUnitWidth * 30F, 0.5f, this).bitmap_idx = bitmap_idx;
		EffectFactory.addEff(20, x + mRenderer.mUnitWidth * dir * 32F, y, radius
				- mRenderer.mUnitWidth * 40F, 0.6f, this);
	}
	
	/**
	 * Assigned to active_move_data at the start of the skill 1 leap, with the index reset to 0.
	 */
	static final int skill1_move_data[] = { 1, 0, 0, 11, 1, 1, 0, 0, 10, 1, 1, 0, 0, 10, 1, 1, 0, 0, 9, 1, 1, 0, 0, 9, 1,
		1, 0, 0, 8, 1, 1, 0, 0, 8, 1, 1, 0, 0, 7, 1, 1, 0, 0, 7, 1, 1, 0, 0, 6, 1, 1, 0, 0, 6, 1, 1, 0, 0, 6, 1, 1,
		0, 0, 5, 1, 1, 0, 0, 5, 1, 1, 0, 0, 5, 1, 1, 0, 0, 4, 1, 1, 0, 0, 4, 1, 1, 0, 0, 4, 1, 1, 0, 0, 3, 1, 1, 0,
		0, 3, 1, 1, 0, 0, 3, 0, 1, 0, 0, 2, 0, 1, 0, 0, 2, 0, 1, 0, 0, 2, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1, 0, 1, 0, 0,
		1, 0, 1, 0, 0, 1, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 1, 1, 0, 0, 0, 1, 1, 0, 0, -1, 1, 1, 0, 0,
		-1, 1, 1, 0, 0, -1, 1, 1, 0, 0, -1, 1, 1, 0, 0, -2, 1, 1, 0, 0, -2, 1, 1, 0, 0, -2, 1, 1, 0, 0, -3, 1, 1, 0,
		0, -3, 1, 1, 0, 0, -3, 1, 1, 0, 0, -4, 1, 1, 0, 0, -4, 1, 1, 0, 0, -4, 1, 1, 0, 0, -5, 1, 1, 0, 0, -5, 1, 1,
		0, 0, -5, 1, 1, 0, 0, -6, 1, 1, 0, 0, -6, 1, 1, 0, 0, -6, 0, 1, 0, 0, -7, 0, 1, 0, 0, -7, 0, 1, 0, 0, -8, 0,
		1, 0, 0, -8, 0, 1, 0, 0, -9, 0, 1, 0, 0, -9, 0, 1, 0, 0, -10, 0, 1, 0, 0, -10, 0, 1, 0, 0, -11, 0, 1, 0, 0,
		5, 0, 1, 0, 0, 4, 0, 1, 0, 0, 3, 0, 1, 0, 0, 2, 0, 1, 0, 0, 0, 0, 1, 0, 0, -2, 0, 1, 0, 0, -3, 0, 1, 0, 0,
		-4, 0, 1, 0, 0, -5, 0, 1, 0, 0, 2, 0, 1, 0, 0, 0, 0, 1, 0, 0, -2, 0, 1, 0, 0, 1, 0, 1, 0, 0, -1, 0};

	/**
	 * sk1_px is the x step per tick so that the 60 leap ticks cover the distance to sk1_tgt_x.
	 * Without a target it is 0, and sk1_tgt_x is -1.
	 */
	float sk1_px, sk1_tgt_x;

	public boolean doSkill() { // 스킬 구현
		GObject user_hero = null;
		int ret_dmg = 0;
		int ret_dmg2 = 0;
		int ranx = 0, rany = 0;
		GMissile mm = null;

		if (status_skill == 1) {
			if (skill1_time == skill1_cool_time - 1) {
				attacked_objs.clear();
				SoundManager.sound(276, 3);
			}
			if (skill1_time == skill1_cool_time - 120) {
				// Team 1 aims at the user hero on this base line. Every other team aims at
				// whatever getStrongestAndFurthest returns.
				if (team == 1)
					user_hero = mRenderer.objectController.getUserHero(this.base_line, true);
				else
					user_hero = mRenderer.objectController.getStrongestAndFurthest(this);
				if (user_hero != null) {
					sk1_tgt_x = user_hero.x;
					// Example: x=100 and target x=400 give sk1_px=5, and 60 ticks × 5 = 300
					// reaches the target.
					sk1_px = (sk1_tgt_x - x) / 60F;
				} else {
					sk1_tgt_x = -1;
					sk1_px = 0;
				}
				active_move_data = skill1_move_data;
				active_move_data_idx = 0;
			}
			// The window covers ticks cool-121 through cool-180, exactly 60 moves, starting the
			// tick after sk1_px is set.
			if (skill1_time < skill1_cool_time - 120 && skill1_time >= skill1_cool_time - 180) {
				moveToTx(x + sk1_px, true, false);
			}
			// Landing tick: every enemy found by getAllTargetEnemy on this y line is damaged and,
			// on result 1, stunned. This loop does not record hits in attacked_objs. In the same
			// tick the range loop below runs after it.
			if (skill1_time == skill1_cool_time - 180) {
				mRenderer.drawer.setJindong(30, 3);
				SoundManager.sound(5, 4);
				EffectFactory.addEff(20, x, y, -mRenderer.mUnitWidth * 5F, 1.0f, this);
				EffectFactory.addEff(66, x, y, -mRenderer.mUnitWidth * 5F, 1.0f, this).bitmap_idx = bitmap_idx;
				for (GObject o : mRenderer.objectController.getAllTargetEnemy(y, 0, team)) {
					if (o == this || attacked_objs.contains(o))
						continue;
					ret_dmg = DmgCalculator.giveDamage(this, o, 2f, 0, 1000, 31, 0);
					if (ret_dmg == 1)
						StunManager.setStun(this, o, 5, 2, 0,
								dir, 90);
				}
			}
			// A 30-tick window of repeated range hits. Results 1 and 3 record the object, so later
			// ticks skip it. Any result other than 4 counts toward success for the sound and the
			// atkSuccess/atkFail choice.
			if (skill1_time < skill1_cool_time - 150 && skill1_time >= skill1_cool_time - 180) {
				ret_dmg2 = 0;
				for (GObject o : mRenderer.objectController.getAllInRange(x + ch_x_radius * 1f * dir, ch_x_radius * 2f, y + z
						+ radius, radius, team)) {
					if (attacked_objs.contains(o))
						continue;
					ret_dmg = DmgCalculator.giveDamage(this, o, 6f, 0, dir + 1000,
							31, 0);
					if (ret_dmg == 1) {
						StunManager.setStun(this, o, 5, 2, 0,
								dir, 90);
						attacked_objs.add(o);
					}
					if (ret_dmg == 3)
						attacked_objs.add(o);
					if (ret_dmg != 4) {
						ret_dmg2 = 1;
					}
				}
				if (ret_dmg2 == 1) {
					DmgCalculator.atkSuccess(this);
					SoundManager.sound(2, 2);
				} else {
					DmgCalculator.atkFail(this);
				}
			}
		} else if (status_skill == 2) {
			if (skill2_time == skill2_cool_time - 1)
				SoundManager.sound(55, 4);
			// After the first 20 ticks, every 6th tick spawns an effect at a random offset of
			// -10..10 units in x and in height.
			if (skill2_time < skill2_cool_time - 20 && skill2_time % 6 == 0) {
				ranx = RandomMaker.getRdUI().nextInt(21) - 10;
				rany = RandomMaker.getRdUI().nextInt(21) - 10;
				EffectFactory.addEff(64, x + mRenderer.mUnitWidth * (ranx + 4 * dir),
						y, mRenderer.mUnitWidth * (rany + 8) + radius, 0.5f, this).bitmap_idx = this.bitmap_idx;
			}
			// At 90 ticks in, two buffs are added and 10% of the real max health is healed, capped
			// at the max. For example, a max of 110000 heals 11000. will_die is cleared if health
			// is above 0.
			if (skill2_time == skill2_cool_time - 90) {
				BuffFactory.addBuff(this, 2, 600, 0, 1);
				BuffFactory.addBuff(this, 6, 600, 0, 1);
				if (health < getRealHealthMax()) {
					health += getRealHealthMax() * 10 / 100F;
					if (health > getRealHealthMax())
						health = getRealHealthMax();
					if (health > 0 && will_die)
						will_die = false;
				}
				GObjEffFactory.addGObjEffect(this, 2, dir, 0, 0);
			}
		} else if (status_skill == 3) {
			if (skill3_time == skill3_cool_time - 40) {
				EffectFactory.addEff(65, x + mRenderer.mUnitWidth * dir * 32F, y,
						radius - mRenderer.mUnitWidth * 30F, 0.5f, this).bitmap_idx = this.bitmap_idx;
				EffectFactory.addEff(20, x + mRenderer.mUnitWidth * dir * 32F, y, radius
						- mRenderer.mUnitWidth * 40F, 0.6f, this);
				mm = MissileFactory.addMissile(37, x + dir * mRenderer.mUnitWidth * 30F, y, z
						+ mRenderer.mTileWidth * 1.3f, 7f, 0, this);
				SoundManager.sound(83, 4);
				SoundManager.sound(5, 3);
				// Assumes addMissile returned an object, since mm is dereferenced without a check.
				mm.bitmap_idx = this.bitmap_idx;
			}
		}
		return true;
	} // doSkill()

	public boolean statusChange() { // 상태 변화
		boolean f = false;
		f = super.statusChange();
		// Applied after super.statusChange has settled the new status. gravity_opt is 1 only while
		// skill 1 runs, and 0 otherwise.
		if (status == 3 && status_skill == 1)
			gravity_opt = 1;
		else
			gravity_opt = 0;
		return f;
	} // statusChange()

	public boolean checkStunChange(GObject attacker, int kind, int affect_id, int affect_kind, int power, int time) {
		// Returns false to refuse a stun change. The rules cover one specific effect of type-2
		// attackers, a stun drawn by a stun parent, kind 5 from attacker types 1, 7, 10, 11 and
		// 12, and kind 9 from type 3. Otherwise a pending bypass is consumed.
		if (attacker.type == 2 && kind == 7 && affect_id == 2
				&& affect_kind == 1)
			return false;
		if (status == 5 && kind == 1 && drawByStunParent)
			return false;
		if (attacker.type == 1 && kind == 5)
			return false;
		if (attacker.type == 7 && kind == 5)
			return false;
		if (attacker.type == 11 && kind == 5)
			return false;
		if (attacker.type == 10 && kind == 5)
			return false;
		if (attacker.type == 12 && kind == 5)
			return false;
		if (attacker.type == 3 && kind == 9)
			return false;
		if (bypass_check_stun) {
			bypass_check_stun = false;
			return false;
		}
		return true;
	} // checkStunChange()

	public void stunChange(GObject attacker, int kind, int affect_id, int affect_kind, int power, int time) {
		// The flag is set before setStun, so the first checkStunChange that follows returns false
		// and the stun is not handled again.
		bypass_check_stun = true;
		int stun_time = 20;
		// Kinds 2 and 3 that last 60 ticks or less shrink to a 2-tick stun. Every other incoming
		// stun becomes 20 ticks of kind 2.
		if ((kind == 2 || kind == 3) && time <= 60)
			stun_time = 2;
		stun_ani_for_draw = 0;
		StunManager.setStun(attacker, this, 2, affect_id, affect_kind, power, stun_time);
	} // stunChange()

	public void drawStun(float base[], Drawer d) {
		// When a stun parent draws this unit, nothing is drawn here, and stun_ani_for_draw does
		// not advance.
		if (drawByStunParent)
			return;
		int sprite = 0;
		if (stun_ani_for_draw < 20)
			sprite = stun_ani_for_draw_pos_x[stun_ani_for_draw];
		// Shifts rect2 by the current shake offset, for example -4 on the first frame and 0 from
		// frame 20 on.
		rect2.offset(sprite, 0);
		stun_ani_for_draw++;
		d.drawBitmap(rect2, alpha4, base, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + stun_at_idx,
				draw_scale_type, 0.0F);
		setShadow();
	} // drawStun()

	public boolean canAddBuff(int buff_id) {
		// buff_id is ignored. Any buff is accepted only while sp_buff is nonzero.
		return sp_buff != 0 ? true : false;
	}

	public int doRealAttack(GObject target, int attr) { // 공격
		int ret_dmg = 0;
		if (snd_atk_try_snd != -1)
			SoundManager.sound(snd_atk_try_snd, snd_atk_try_vol);
		// Plain attack at multiplier 1. The hit sound plays only for results 1 or 2, and the raw
		// result is returned to the caller.
		ret_dmg = DmgCalculator.giveDamage(this, target, 1f, 0, dir + 1000, 0, 0);
		if (ret_dmg == 1 || ret_dmg == 2) {
			if (this.snd_hit != -1)
				SoundManager.sound(this.snd_hit, this.snd_hit_vol);
		}
		return ret_dmg;
	} // doRealAttack()

}
