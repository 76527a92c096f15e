/*
 * Creates buffs by type id and attaches them to an object's buffs list. addBuff refuses ice slow
 * on stun-immune targets and any type the object will not take, builds the matching Buff subclass,
 * then fills in life time, type and option before appending it. With return_type 1 or 2 an
 * existing buff of the same type blocks the new one, and with 1 the old one is also extended.
 */
package com.caldedor.vs4_3.game_object.buff;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.sound.SoundManager;

public class BuffFactory {
	public static final int BUFF_LASPDUP  = 1;
	public static final int BUFF_SUPERPOW = 2;
	public static final int BUFF_SUPERSPD = 3;
	public static final int BUFF_SUPERDEF = 4;
	public static final int BUFF_SUPEREXP = 5;
	public static final int BUFF_BLOOD    = 6;
	public static final int BUFF_WATERSHIELD    = 7;
	public static final int BUFF_ICESLOW  = 8;
	public static final int BUFF_POISON1  = 9;
	public static final int BUFF_STUNIMMUNE =  10;
	public static final int BUFF_STIMPACK =  11;
	public static final int BUFF_CHOCO   =  12;
	public static final int BUFF_SHADOW  =  13;
	public static final int BUFF_MUJUK   =  14;
	public static final int BUFF_DKSHIELD   =  15;	//그림자 데스나이트 쉴드 
	public static final int BUFF_BRBOMB   =  16;	//자살 폭탄 
	
	public static final int BUFF_SILENCE   =  17;	//침묵 
	public static final int BUFF_RNHIDE  =  18;	//레인저 은신
	public static final int BUFF_SHIELD  =  19;	//보호막
	
	/**
	 * A buff with this life time is never reported as expired by Buff.move.
	 */
	public static final int BUFF_NEVER_END = 999999;
	
	//버프를 추가해서 리턴한다. null == 추가 안됨.
	//return_type == 1 또는 2 이면 같은 종류의 버프가 있을 때 추가하지 않는다. 1이면 기존 버프의 남은 시간을 늘린다.
	public static Buff addBuff(GObject _obj, int type, int life_time, int opt, int return_type){
		// Stays null for an unknown type id, which then returns null.
		Buff b = null; 
		
		//스턴 면역이면 빙결 감속을 걸지 않는다.
		if(type == BUFF_ICESLOW && Buff.hasStunImmuneBuff(_obj)) return null;
		
		if(!_obj.canAddBuff(type)) return null;
		
		//버프 종류에 따라서 b 세팅 ...
		if(type == BUFF_LASPDUP){		
			b = new LaSpdUp();
		} else if(type == BUFF_SUPERPOW){
			b = new SuperPow();
		} else if(type == BUFF_SUPERSPD){
			b = new SuperSpd();
		} else if(type == BUFF_SUPERDEF){
			b = new SuperDef();
		} else if(type == BUFF_SUPEREXP){
			b = new SuperExp();
		} else if(type == BUFF_BLOOD){
			b = new Blood();
			SoundManager.sound(54, 3);
		} else if(type == BUFF_WATERSHIELD){
			b = new WaterShield();
		} else if(type == BUFF_ICESLOW){
			b = new IceSlow();
		} else if(type == BUFF_POISON1){
			b = new Poison();
		} else if(type == BUFF_STUNIMMUNE){
			b = new StunImmune();
		} else if(type == BUFF_STIMPACK){
			b = new StimPack();
		} else if(type == BUFF_CHOCO){
			b = new Choco();
		} else if(type == BUFF_SHADOW){
			b = new Shadow();
		} else if(type == BUFF_MUJUK){
			b = new Mujuk();
		} else if(type == BUFF_DKSHIELD){
			b = new DkShield();
		} else if(type == BUFF_BRBOMB){
			b = new BrBomb();
		} else if(type == BUFF_SILENCE){
			b = new Silence();
		} else if(type == BUFF_RNHIDE){
			b = new RNHide();
		} else if(type == BUFF_SHIELD){
			b = new Shield();
		}
		
		if(b == null) return null;
		// A life_time of 0 keeps the subclass default, such as 900 for Blood.
		if(life_time == 0) life_time = b.life_time;
		
		if(return_type == 1 || return_type == 2){
			for(Buff bo : _obj.buffs){
				if(bo.type == type){
					// Extends only when the old buff has less time left than the new life time;
					// life 900, time 800, new 600: 100 left, so time becomes 200.
					if(return_type == 1 && (bo.life_time - bo.time) < life_time){
						bo.time -= life_time;
						if(bo.time < 0) bo.time = 0;
					}
					// The caller gets null here whether or not the old buff was extended.
					return null;	//추가로 못넣는다. 시간만큼 지지기만 한다.
				}
			}
		}
		
		b.life_time = life_time;
		// type comes from the argument, and hasBuff, removeBuff and the duplicate check above all
		// match on it.
		b.type = type;
		

		// Runs after life_time and type are set; Buff's own setOpt ignores opt.
		b.setOpt(opt);

		_obj.buffs.add(b);
		return b;
	}
	

}
