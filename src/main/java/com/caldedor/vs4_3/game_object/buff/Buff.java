package com.caldedor.vs4_3.game_object.buff;

import android.util.Log;

import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;

/**
 * Each buff has six slots, each pairing an attribute code with a power. The static getters combine
 * one code over all of an object's buffs.
 */
public class Buff {
	public static final int BUFF_SIZE_UP = 100; // 사이즈가 up된다.
	public static final int BUFF_BLOOD_DMG = 101; // 피를 먹는다
	public static final int BUFF_POISON_DMG = 102; // 독 데미지
	
	public int type;
	public int time;
	public int life_time;
	public float var1;	//이 변수엔 필요한 값을 적든지 해야한다.....ㅜㅜ
	public float var2;
	public float var3;
	
	public boolean blink = true;
	
	public int[] attribute_types = {0, 0, 0, 0, 0, 0};
	public int[]   attribute_pows = {0, 0, 0, 0, 0, 0};
	
	/**
	 * Damage runs first, then resizing, then time advances.
	 */
	public boolean move(GObject _obj){//return value  - 버프가 존속되면 false, 지워져야 하면 true
		
		for(int i=0; i<attribute_types.length; i++){
			if(attribute_types[i] == BUFF_BLOOD_DMG){
				// Damage lands at time 0, 60, 120 and so on, so the first hit comes on the first
				// tick.
				if(time % 60 == 0){
					// For example, max health 2000 with power 30 deals 60 per second, and never
					// less than 3.
					float temp = _obj.getRealHealthMax() / 1000.0f * attribute_pows[i];	//1초마다 데미지
					if(temp < 3) temp = 3;
					DmgCalculator.giveDamage(_obj.last_hit_enemy, _obj, 1.0f, temp, 1000, 0, -50);
				}
			}else
			if(attribute_types[i] == BUFF_POISON_DMG){
				if(time % 60 == 0){
					float temp = attribute_pows[i];
					int c = DmgCalculator.giveDamage(_obj.last_hit_enemy, _obj, 1.0f, temp, 1000, 31, -1);
					if(c == 2) _obj.alpha2 = 1005;
					else if (c == 1) GObjEffFactory.addGObjEffect(_obj, 5, 0, 0.0f, 0.0f);
				}
			}
		}

		for(int i=0; i<attribute_types.length; i++){
			if(attribute_types[i] == BUFF_SIZE_UP){	//크기가 조절되야해 ㅜㅜ
				// The sizes are saved at time 0 so restoring ignores float drift from the steps. A
				// buff whose time was rewound (BuffFactory's extend) while resized keeps them.
				if(time == 0 && temp_time == 0){
					size_up_org_ch_x = _obj.ch_x_radius;
					size_up_org_ch_y = _obj.ch_y_radius;
					size_up_org_ra = _obj.radius;
					
					// 0.005 × 30 is 0.15. For radius 40 the step is 0.2, for +6 in total.
					var1 = _obj.radius * 0.005f; // 30번에 걸쳐 원본을 1.15배 크게 만든다
					var2 = _obj.ch_x_radius * 0.005f; // 30번에 걸쳐 원본을 1.15배 크게 만든다
					var3 = _obj.ch_y_radius * 0.005f; // 30번에 걸쳐 원본을 1.15배 크게 만든다
				}
				
				// When the grow and shrink windows overlap, growing wins because it is checked
				// first. Each window stops once temp_time is at its full or original size.
				if(time < 30 && temp_time < 30){	//0.5초 동안 크게 만든다.
					Log.d("kkk", "buff size change - temp_time = " + temp_time + ", time = " + time);
					// temp_time counts the steps taken, so shrinking ends exactly where growing
					// began.
					++temp_time;	
					_obj.radius += var1;
					_obj.ch_x_radius += var2;
					_obj.ch_y_radius += var3;
				} else if(time >= life_time - 30 && temp_time > 0){	//0.5초 동안 크기를 줄인다.
					Log.d("kkk", "buff size change - temp_time = " + temp_time + ", time = " + time);
					--temp_time;	
					_obj.radius -= var1;
					_obj.ch_x_radius -= var2; 
					_obj.ch_y_radius -= var3;
					if(temp_time == 0) {
						_obj.ch_x_radius = size_up_org_ch_x;
						_obj.ch_y_radius = size_up_org_ch_y;
						_obj.radius = size_up_org_ra;
						Log.d("kkk", "buff last size change - temp_time = " + temp_time + ", time = " + time);
					}
				}
			}
		}
		
		
		time++;
		// BUFF_NEVER_END never expires. true asks the caller to remove this buff.
		if(time >= life_time && life_time != BuffFactory.BUFF_NEVER_END) return true;
		return false;
	}
	
	/**
	 * A nonzero value means the object is currently resized by this buff.
	 */
	int temp_time = 0;
	
	float size_up_org_ra, size_up_org_ch_x, size_up_org_ch_y;
	
	/**
	 * Removing mid-resize puts back the saved sizes.
	 */
	public void remove(GObject _obj){	
		for(int i=0; i<attribute_types.length; i++){
			if(attribute_types[i] == BUFF_SIZE_UP){
				if(temp_time != 0){
					_obj.ch_x_radius = size_up_org_ch_x;
					_obj.ch_y_radius = size_up_org_ch_y;
					_obj.radius = size_up_org_ra;
				}
			}
		}
		
		_obj.buffs.remove(this);
	}	
	
	/**
	 * Subclasses can read opt here. The base version ignores it.
	 */
	public void setOpt(int opt){
		
	}
	
	//===================버프 생성/삭제 시스템===========
	public static boolean hasBuff(GObject _obj, int buf_type){
		// A null list counts as no buffs.
		if(_obj.buffs == null) return false;
		for(Buff b : _obj.buffs){
			if(b.type == buf_type) return true;
		}
		return false;
	}
	
	//버프스킬에 의한 방어력증가
	public static int getBuffDefPlus(GObject _obj){
		if(_obj.buffs == null) return 0;
		int ret = 0;
		for(Buff b : _obj.buffs){
			for(int i=0; i<b.attribute_types.length; i++){	//속성별로 루프를 돌면서.
				if(b.attribute_types[i] == 1) ret += b.attribute_pows[i];	//방어력 증가 효과가 있으면 추가해줌
			}
		}
		return ret;
	}
	
	//버프스킬에 의한 공격력증가
	public static int getBuffAtkPlus(GObject _obj){
		if(_obj.buffs == null) return 0;
		int ret = 0;
		for(Buff b : _obj.buffs){
			for(int i=0; i<b.attribute_types.length; i++){	//속성별로 루프를 돌면서.
				if(b.attribute_types[i] == 2) ret += b.attribute_pows[i];	//공격력 증가 효과가 있으면 추가해줌
			}
		}
		return ret;
	}	
	
	//버프스킬에 의한 스피드증가
	public static int getBuffSpdPlus(GObject _obj){
		if(_obj.buffs == null) return 0;
		int ret = 0;
		for(Buff b : _obj.buffs){
			for(int i=0; i<b.attribute_types.length; i++){	//속성별로 루프를 돌면서.
				if(b.attribute_types[i] == 3) ret += b.attribute_pows[i];	//스피드 증가 효과가 있으면 추가해줌
			}
		}
		return ret;
	}	
	
	//버프스킬에 의한 스피드 모디파이가 잇는경우
	public static float getBuffSpdMultiply(GObject _obj){
		if(_obj.buffs == null) return 1.0f;
		float ret = 1.0f;
		for(Buff b : _obj.buffs){
			for(int i=0; i<b.attribute_types.length; i++){	//속성별로 루프를 돌면서.
				if(b.attribute_types[i] == 20){
					// Percentages multiply, so 50 and 80 give 0.4.
					ret *= b.attribute_pows[i] / 100.0f; //스피드 배율 효과가 있으면 곱해줌
				}
			}
		}
		return ret;
	}
	
	//체력 증가 효과
	public static int getBuffHealthMaxPlus(GObject _obj){
		if(_obj.buffs == null) return 0;
		int ret = 0;
		for(Buff b : _obj.buffs){
			for(int i=0; i<b.attribute_types.length; i++){	//속성별로 루프를 돌면서.
				if(b.attribute_types[i] == 4) ret += b.attribute_pows[i];	//체력 증가 효과가 있으면 추가해줌
			}
		}
		return ret;
	}	
	
	//공격 속도 증가 효과
	public static float getBuffAtkSpd(GObject _obj){
		if(_obj.buffs == null) return 0;
		int ret = 0;
		for(Buff b : _obj.buffs){
			for(int i=0; i<b.attribute_types.length; i++){	//속성별로 루프를 돌면서.
				if(b.attribute_types[i] == 5) ret += b.attribute_pows[i];	//공격속도 증가 효과 버프가 있으면 추가해줌
			}
		}
		return ret;
	}	
	
	//스킬 쿨타임 감소 증가 효과
	public static float getBuffSkSpd(GObject _obj){
		if(_obj.buffs == null) return 0;
		int ret = 0;
		for(Buff b : _obj.buffs){
			for(int i=0; i<b.attribute_types.length; i++){	//속성별로 루프를 돌면서.
				if(b.attribute_types[i] == 6) ret += b.attribute_pows[i];	//스킬 쿨 다운 감소 효과 버프가 있으면 추가해줌
			}
		}
		return ret;
	}	
	
	//공격 사거리 증가 효과
	public static int getBuffRangePlus(GObject _obj){
		if(_obj.buffs == null) return 0;
		int ret = 0;
		for(Buff b : _obj.buffs){
			for(int i=0; i<b.attribute_types.length; i++){	//속성별로 루프를 돌면서.
				if(b.attribute_types[i] == 10) ret += b.attribute_pows[i];	//공격 사거리 증가 버프가 있으면 추가해줌
			}
		}
		return ret;
	}
	
	//경험치획득량을 늘리는 버프 (100 기준 백분율)
	public static float getBuffExpPlus(GObject _obj){
		// The base is 100, so power 50 gives 150.
		if(_obj.buffs == null) return 100;
		float ret = 100;
		for(Buff b : _obj.buffs){
			for(int i=0; i<b.attribute_types.length; i++){	//속성별로 루프를 돌면서.
				if(b.attribute_types[i] == 7) ret += b.attribute_pows[i];	//경험치 증가 효과가 있으면 추가해줌
			}
		}
		return ret;
	}
	
	
	//=================보호막 시스템==================
	public boolean isShield(){
		for(int i=0; i<attribute_types.length; i++){	//속성별로 루프를 돌면서.
			if(attribute_types[i] == 21) return true;	//보호막 효과가 있으면 true
			
		}
		return false;
	}
	
	public boolean isStunImmune(){
		for(int i=0; i<attribute_types.length; i++){	//속성별로 루프를 돌면서.
			if(attribute_types[i] == 22) return true;	//스턴 면역 효과가 있으면 true
			
		}
		return false;		
	}
	
	public static boolean hasStunImmuneBuff(GObject _obj){
		if(_obj.buffs == null) return false;
		for(Buff b : _obj.buffs){
			if(b.isStunImmune()) return true;
		}
		return false;
	}
	
	
	public boolean isNoDmg(){
		for(int i=0; i<attribute_types.length; i++){	//속성별로 루프를 돌면서.
			if(attribute_types[i] == 23) return true;	//무적 효과가 있으면 true
			
		}
		return false;		
	}
	
	public static boolean hasNoDmgBuff(GObject _obj){
		if(_obj.buffs == null) return false;
		for(Buff b : _obj.buffs){
			if(b.isNoDmg()) return true;
		}
		return false;
	}
	
	public static boolean hasShieldBuff(GObject _obj){
		if(_obj.buffs == null) return false;
		for(Buff b : _obj.buffs){
			if(b.isShield()) return true;
		}
		return false;
	}

	
	public static void removeBuff(GObject _obj, int buf_type){
		if(_obj.buffs == null) return;
		for(int i=0; i<_obj.buffs.size(); i++){
			Buff b = _obj.buffs.get(i);
			if(b.type == buf_type) {
				b.remove(_obj);
				// Stepping back keeps the element that shifted into i from being skipped.
				i--;
			}
		}
	}	
	
}
