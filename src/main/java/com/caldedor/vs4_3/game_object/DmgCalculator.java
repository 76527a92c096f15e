/*
 * Resolves one hit from an attacker on a victim. giveDamage filters out victims that cannot be
 * hit, scales the damage by defence, combo and back-hit bonuses, and then calls getDamage, which
 * drains shield buffs before lowering health. It then spawns hit, number and blood effects and
 * applies life steal. On a kill it awards experience through addExp and addExpForPVE and sets
 * level-up flags. It returns a DMG_RSLT_* code and otherwise talks to the rest of the game by
 * setting flags on the GObjects, while atkSuccess and atkFail keep the attacker's combo counter.
 */
package com.caldedor.vs4_3.game_object;

import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.ItemSetMetaDataManager;
import com.caldedor.vs4_3.game.PVEGameManager;
import com.caldedor.vs4_3.game_object.buff.Buff;
import com.caldedor.vs4_3.game_object.buff.ShieldBuff;
import com.caldedor.vs4_3.game_object.objects_effect.Blood;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.game_object.objects_effect.ShowDamage;
import com.caldedor.vs4_3.utils.RandomMaker;

import java.util.Collections;
import java.util.Comparator;

/**
 * 攻击伤害处理类
 * 
 */
public class DmgCalculator {
	/** 攻击成功 */
	public static final int DMG_RSLT_SUCCESS = 1;
	/** 杀死对方 */
	public static final int DMG_RSLT_DIE = 2;
	/** 攻击被对方格挡 */
	public static final int DMG_RSLT_DEFENCE = 3;
	/** 攻击未命中 */
	public static final int DMG_RSLT_FAIL = 4;

	/**
	 * Ignores a null attacker; otherwise counts the hit, grows the combo, restarts hit_time at 120
	 * and flags the combo display.
	 */
	public static void atkSuccess(GObject attack) {
		if (attack == null)
			return;
		attack.hit++;
		attack.hit_time = 120;
		attack.hit_combo++;
		attack.need_combo_ui_update = true;
	}

	/**
	 * Returns early when the combo is already zero, so the UI flag is raised only on a real reset.
	 */
	public static void atkFail(GObject attack) {
		if (attack == null)
			return;
		if (attack.hit_combo == 0)
			return;
		attack.hit_combo = 0;
		attack.need_combo_ui_update = true;
	}

	/**
	 * @param attack
	 *            攻击者
	 * @param victim
	 *            被攻击者
	 * @return DMG_RSLT_* 结果
	 */
	public static int giveDamage(GObject attack, GObject victim) {
		// Uses full rate, no fixed damage and the attacker's facing as hit direction; attack must
		// be non-null because its dir is read here.
		return giveDamage(attack, victim, 1.0f, 0.0f, attack.dir, 0,0);
	}

	/**
	 * atk_rate scales the attacker's attack and a nonzero constement replaces that value. dir_hit
	 * is a facing, with 1000 added to ignore defence. atk_type selects block, push and
	 * instant-kill behaviour, and eff_type picks the hit effect, where a negative value shows
	 * none.
	 */
	public static int giveDamage(GObject attack, GObject victim,
			float atk_rate, float constement, int dir_hit, int atk_type,int eff_type) {
		if (victim == null)
			return DMG_RSLT_FAIL;
		if (victim.status == 6)
			return DMG_RSLT_FAIL;
		if (victim.avoid) {
			return DMG_RSLT_FAIL;// 伤害免疫
		}

		final float old_health = victim.health;
		// A nonzero constement is used as is, e.g. 30 stays 30 whatever atk_rate is. With
		// constement 0, attack must be non-null.
		final float dmg = (constement == 0) ? attack.getRealAtk() * atk_rate
				: constement;
		// With a shield present, defence is skipped here; getDamage applies it only to damage left
		// over after the shield.
		boolean has_shield = false;
		for (Buff buff : victim.buffs) {
			if(buff.isShield()){
				has_shield = true;
				break;
			}
		}
		boolean ignore_def = false;
		// A value of 999 or more marks ignore-defence, and 1000 is subtracted to recover the
		// direction, e.g. 1001 becomes 1.
		if(dir_hit >= 999) {
			ignore_def = true;
			dir_hit -= 1000;
		}
		float damage = dmg;
		// Defence is a percentage and each combo hit adds 1 percent: 100 damage with defence 20
		// and combo 10 gives 100*0.8*1.1 = 88.
		if (attack != null) {
			if(ItemSetMetaDataManager.hasSetAttr(attack, 7))
				ignore_def = true;
			if(ignore_def){ //无视防御
			}else if(has_shield){
			}else{//这个攻击行为，受防御属性影响
				damage *= (1.0f - victim.getRealDef() / 100.0f);
			}
			//连击加成
			damage *= (1.0f + attack.hit_combo / 100.0f);
		} else{
			// Without an attacker the same defence rule holds but there is no combo bonus.
			if(has_shield || ignore_def){
				
			}else{
				damage *= (1.0f - victim.getRealDef() / 100.0f);
			}
		}

		// 背后攻击伤害加成
		boolean dir_hit_success = false;
		// Direction 0 means no directional hit; a matching facing gives 1.5 times damage and also
		// prevents blocking below.
		if (dir_hit != 0 && victim.dir == dir_hit) {
			damage *= 1.5f;
			dir_hit_success = true;
		}

		// 格挡状态伤害为1
		boolean is_defence = false;
		// In the blocking case damage is capped at 1 and is_defence is set, unless a shield
		// exists, in which case the full value goes to the shield. Types 32 and 33 otherwise take
		// the victim's whole current health.
		if (victim.status == 4 && !dir_hit_success
				&& atk_type != 31) {

			if(!has_shield){
				if (damage > 1.0f) {
					damage = 1.0f;
				}
				is_defence = true;
			}
		} else {
			if(atk_type == 32 || atk_type == 33) {
				damage = victim.health;
			}
		}

		// 某些Buff会使本角色无法被攻击.
		if (Buff.hasNoDmgBuff(victim)) {
			// A no-damage buff overrides every earlier adjustment, including the whole-health
			// types.
			damage = 0.0f;
		}
		
		// From here type 31 is handled like type 0.
		if(atk_type == 31) {
			atk_type = 0;
		}

		// 伤害至少为1
		if (damage < 1.0f && damage > 0.0f)
			damage = 1.0f;
		// The minimum of 1 comes first, so a zero atk_rate still ends at zero even when constement
		// was set.
		if (atk_rate == 0.0f) {
			damage = 0.0f;
		}

		// Zero damage here, and the early return further down also skips the death, blood,
		// experience and push handling.
		if(victim.eat_attack) {
			damage = 0.0f;
		}
		//护盾效果
		int tak_eff_idx = getDamage(victim, damage);
				
		// 死亡不让血低于0
		if (victim.health <= 0) {
			// getDamage can push health below zero, so it is clamped afterwards.
			victim.health = 0;
		}
		
		if (victim.team == 0 && victim.is_hero) {
			victim.need_ui_update = true;
		}

		if (attack != null) {
			attack.tryAttack();
		}

		// Offsets run from -5 to 5 unit widths (nextInt(11) minus 5) plus the victim's d_x/d_y,
		// which scatters the effects.
		int rdX = RandomMaker.getRdUI().nextInt(11);
		int rdY = RandomMaker.getRdUI().nextInt(11);

		int offsetX = (int) ((rdX - 5) * victim.mRenderer.mUnitWidth);
		int offsetY = (int) ((rdY - 5) * victim.mRenderer.mUnitWidth);

		offsetX += victim.d_x;
		offsetY += victim.d_y;
		// Types 32/33 show effect 70 at the centre. Otherwise a negative eff_type shows nothing, a
		// block or zero damage shows effect 2, a fully absorbed shield hit shows the shield's
		// effect, and anything else shows eff_type.
		if(atk_type == 32 || atk_type == 33) {
			EffectFactory.addEff(70, victim.rect.centerX(), victim.rect.centerY()-victim.z, victim.z,
					0.75f, victim);
		}else if(eff_type >= 0) {
			if(is_defence || damage==0) { //防御特效
				EffectFactory.addEff(2, victim.rect.centerX()+offsetX, victim.rect.centerY()-victim.z+offsetY, victim.z,
						0.75f, victim);
			} else {
				if(tak_eff_idx >= 0) {//护盾特效
					EffectFactory.addEff(
							tak_eff_idx, victim.rect.centerX()+offsetX, 
							victim.rect.centerY()-victim.z+offsetY, victim.z,0.75f, victim)
							.bitmap_idx = ShieldBuff.getTakEffBitmapIdx(tak_eff_idx);
				}else{//正常掉血特效
					EffectFactory.addEff(eff_type, victim.rect.centerX()+offsetX, 
							victim.rect.centerY()-victim.z+offsetY, victim.z,0.75f, victim);
				}
			}
		}

		if (damage > 0.0f && atk_type != 32 && atk_type != 33) {
			ShowDamage sd_obj = (ShowDamage) EffectFactory.addEff(
					31,
					victim.rect.centerX() + offsetX,
					victim.rect.centerY() - victim.z + offsetY, victim.z,
					0.75f, victim);
			// The shown number is truncated, e.g. 87.6 displays as 87.
			sd_obj.value = ((int) damage) + "";

			if (victim.team == 0) {
				sd_obj.color = 10116;
			} else {
				sd_obj.color = 10101;
			}

			// 攻击方吸血
			if (attack != null) {
				// Life steal is a fraction of the damage before shield absorption: 0.1 with 50
				// damage heals 5, capped at max health. The heal effect is spawned only while
				// get_hp_eff_add_tick is 0.
				float health_add = attack.getRealGetHp();
				if (health_add > 0.0f) {
					attack.health += (damage * health_add);
					if (attack.health > attack.getRealHealthMax()) {
						attack.health = attack.getRealHealthMax();
					}
					if(attack.get_hp_eff_add_tick==0) {
						GObjEffFactory.addGObjEffect(attack, 2, attack.dir, 0.0f,0.0f);
						attack.get_hp_eff_add_tick = 6;
					}
				}
			}
		}

		if (victim.eat_attack) {
			return DMG_RSLT_SUCCESS;
		}

		if (damage > 0.0f) {
			
			// eff_type -50 leaves the victim alive at 1 health.
			if (victim.health <= 0 && eff_type == -50) {
				victim.health = 1;
			}
			
			if (victim.health <= 0) {

				if (victim.status != 5 || victim.status != 7) {
					victim.will_die = true;
				}
				
				// Blood效果
				if (victim.blood_type == 0) {
					Blood.addBlood(victim, 2, attack,
							victim.rect.centerX() + offsetX,
							victim.rect.centerY() + offsetY, victim.z);
				}

				if (attack != null) {
					// old_health > 0 limits experience and kill credit to the hit that took health
					// from positive to zero.
					if (old_health > 0.0f) {

						// 加经验
						GObject add_exp_victim = addExp(attack, victim);

						if (add_exp_victim != null) {
							add_exp_victim.need_ui_update = true;

							// add_exp_victim is the credited hero, not the victim. max_exp is
							// indexed by level minus 1, and level 10 or higher uses
							// will_level_up2.
							if (add_exp_victim.exp >= GObject.max_exp[add_exp_victim.level - 1]) {
								if (add_exp_victim.level < 10) {
									add_exp_victim.will_level_up = true;
								} else {
									add_exp_victim.will_level_up2 = true;
								}
							}

							// In game type 3 the kill is recorded only when the hero's __id equals
							// user_idx_in_team+1, and a teammate also gains experience.
							if (GlobalValues.selected_game_type == 3) {
								if(add_exp_victim.__id == PVEGameManager.user_idx_in_team+1) {
									add_exp_victim.mRenderer.gameUserDataManager.addKill(attack.team, 1);
								}

								GObject add_exp_user = addExpForPVE(add_exp_victim,
										victim);
								if (add_exp_user != null) {
									add_exp_user.need_ui_update = true;
									if (add_exp_user.exp >= GObject.max_exp[add_exp_user.level - 1]) {
										if (add_exp_user.level < 10) {
											add_exp_user.will_level_up = true;
										} else {
											add_exp_user.will_level_up2 = true;
										}
									}
								}
							} else if (GlobalValues.ai_game) {
								// In AI games, kills are recorded only for heroes that are not AI.
								if (!add_exp_victim.is_ai_hero) {
									add_exp_victim.mRenderer.gameUserDataManager.addKill(attack.team, 1);
								}

								GObject add_exp_user = addExpForPVE(add_exp_victim,
										victim);
								if (add_exp_user != null) {
									add_exp_user.need_ui_update = true;
									if (add_exp_user.exp >= GObject.max_exp[add_exp_user.level - 1]) {
										if (add_exp_user.level < 10) {
											add_exp_user.will_level_up = true;
										} else {
											add_exp_user.will_level_up2 = true;
										}
									}
								}
							} else {
								add_exp_victim.mRenderer.gameUserDataManager.addKill(attack.team, 1);
							}
						}
					}
				}

				// 死亡后面向攻击方向
				if(dir_hit != 0)
					victim.dir = -dir_hit;

				// Type 33 still queues move option 24 on a killed victim.
				if(atk_type == 33) {
					DmgMoveOpt.setIfBigger(victim,
							new DmgMoveOpt(24,
									dir_hit, victim));
				}
				return DMG_RSLT_DIE;
			} else {
				// A surviving victim bleeds unless the hit was blocked or absorbed by a shield.
				if (!is_defence && tak_eff_idx < 0 && victim.blood_type == 0) {
					Blood.addBlood(victim, 2, attack,
							victim.rect.centerX() + offsetX,
							victim.rect.centerY() + offsetY, victim.z);
				}
			}
			
			// last_hit_enemy is set only when the victim was alive before this hit.
			victim.will_attacked = true;

			if (attack != null) {
				victim.stun_up_dir = - attack.dir;
			}

			if (attack != null) {
				if (old_health > 0.0f) {
					victim.last_hit_enemy = attack;
				}
			}
		}

		// Blocked types 1-4 and 22-24 push the victim, with 22-24 lowered by one, so a blocked 23
		// pushes as 22. Type 21 does not push. This path always returns DEFENCE after the block
		// sound.
		if (is_defence) {
			
			boolean pushoff = false;
			//格挡
			if( atk_type == 1
					|| atk_type == 2 
					||  atk_type == 3
					|| atk_type == 4
					|| atk_type == 21
					|| atk_type == 22
					|| atk_type == 23
					|| atk_type == 24 ){
				pushoff = true;
			}
			if(pushoff) {
				if( !victim.not_push_off && !victim.heavy){
					DmgMoveOpt dm_opt;
					
					if(atk_type == 21) {
						dm_opt = null;
					}else if(atk_type == 22
							|| atk_type == 23
							|| atk_type == 24 ) {
						dm_opt = new DmgMoveOpt(atk_type - 1, dir_hit, victim);
					}else{
						dm_opt = new DmgMoveOpt(atk_type, dir_hit, victim);
					}
					if(dm_opt != null){
						DmgMoveOpt.setIfBigger(victim, dm_opt);
					}
				}
			}

			victim.soundDefence();//防御声音
			return DMG_RSLT_DEFENCE;
		}

		// 推动对方
		if((atk_type == 11
		|| atk_type == 12 
		||  atk_type == 13
		|| atk_type == 14
		|| atk_type == 21
		|| atk_type == 22
		|| atk_type == 23
		|| atk_type == 24)
		&& !victim.not_push_off && !victim.heavy) {
			// Unblocked types 11-14 and 21-24 push using atk_type unchanged.
			DmgMoveOpt.setIfBigger(victim,
					new DmgMoveOpt(atk_type, dir_hit, victim));
		}

		return DMG_RSLT_SUCCESS;
	}

	public static boolean isCanBeAttacked(GObject victim) {
		return victim.can_be_attacked;
	}

	/**
	 * Returns the credited hero, or null in game type 2, for attackers outside team 0, or when
	 * neither the attacker nor its parent is a hero. Gain is give_exp*getRealExpPlus*level_up/100,
	 * truncated: 50*1.0*120/100 gives 60.
	 */
	public static GObject addExp(GObject attack, GObject victim) {
		if (GlobalValues.selected_game_type == 2) {
			return null;
		}

		// 玩家方给出经验
		if (attack.team != 0) {
			return null;
		}

		// 加经验
		if (!attack.is_hero && attack.parent != null && attack.parent.is_hero) {
			attack = attack.parent;
		}

		if (!attack.is_hero) {
			return null;
		}

		attack.exp += (int) ((victim.give_exp * attack.getRealExpPlus()
				* attack.mRenderer.map.level_up / 100.0f));

		return attack;
	}

	// 干掉小怪的 其他玩家获得经验
	public static GObject addExpForPVE(GObject attack, GObject victim) {
		// Credits the first hero from getAllUserHero that is not the attacker, using the same
		// formula, and returns null when there is none.
		GObject ret = null;

		// 给同队第一个其他玩家英雄加经验
		for (GObject other_player : attack.mRenderer.objectController
				.getAllUserHero(attack.base_line)) {
			if (other_player == attack)
				continue;
			ret = other_player;
			break;
		}
		if (ret != null)
			ret.exp += (int) ((victim.give_exp * ret.getRealExpPlus()
					* ret.mRenderer.map.level_up / 100.0f) * 1.0f);

		return ret;
	}

	public static int getDamage(GObject obj, float dmg) {
		// Zero damage returns 0 and touches no buffs.
		if(dmg == 0) {
			return 0;
		}
		int tak_eff_idx = -1;
		boolean shield_hit = false;
		
		// 有护盾先打掉护盾,多出来 才算

		// 先把Buff 按生命周期排序,再打击
		Collections.sort(obj.buffs, new Comparator<Buff>() {
			// An ascending life_time order makes the shortest-lived shields absorb first; the sort
			// reorders obj.buffs itself.
			@Override
			public int compare(Buff lhs, Buff rhs) {
				if (lhs.life_time > rhs.life_time) {
					return 1;
				} else if (lhs.life_time < rhs.life_time) {
					return -1;
				}
				return 0;
			}

		});

		// 找到护盾的, 给于打击
		for (int i = 0; i < obj.buffs.size(); i++) {
			// Type-21 entries are shield pools. A large enough pool absorbs everything, e.g. pool
			// 50 against 30 leaves 20. A smaller pool is emptied, its buff expired through
			// life_time 0, and its amount subtracted from the damage.
			Buff buff = obj.buffs.get(i);
			for (int j = 0; j < buff.attribute_types.length; j++) {
				if (buff.attribute_types[j] == 21) {
					shield_hit = true;
					if (buff.attribute_pows[j] >= dmg) {
						buff.attribute_pows[j] -= dmg;
						if(buff.attribute_pows[j] == 0) {
							buff.life_time = 0;
						}
						
						tak_eff_idx = ((ShieldBuff)buff).tak_eff_idx;
						
						dmg = 0;
						break;
					} else {
						dmg -= buff.attribute_pows[j];
						buff.attribute_pows[j] = 0;
						buff.life_time = 0;
					}
				}
			}
		}

		// Overflow past a shield gets defence here, or 1 when status is 4, since giveDamage
		// skipped both for shielded victims.
		if (dmg > 0) {
			if(shield_hit){//有护盾
				if(obj.status == 4){
					dmg = 1.0f;
				}else{
					dmg *= (1 - obj.getRealDef() / 100.0f);
				}
			}
			obj.getDamage(dmg);
			obj.health -= dmg;
		}
		
		return tak_eff_idx;
	}
}
