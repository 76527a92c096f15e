/*
 * Plain data record for one effect: its type, position and velocity, animation counter, sprite
 * indices, lifetime, direction, radius and two option slots, all public. Outside code reads and
 * writes these fields. The one method, getAlpha4Color, maps type and ani to a per-frame value.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

public class GObjEffect 
{
	public int type;
	public float x;
	public float y;
	public float dx;
	public float dy;
	
	public int ani = 0;
	public int draw_scale_type = 2;
	
	public int bitmap_idx;
	public int bitmap_at_idx;
	
	public int[] bitmap_at_idxs = null;
	
	public int bitmap_at_idx_cnt = 1;
	
	public int bitmap_at_idx_ani_per_frame = 5;
	
	public int sync_xy = 1; // x,y는 이미지가 동일하게 보일 필요가 있음
	
	public int life = 3*30;
	public int dir = 1;
	public float radius = 0.5f;
	
	public int opt1 = 0;
	public int opt2 = 0;
	
	public int getAlpha4Color()
	{
		// Types 3 to 9 each use a 16-step table, and every table is type 3's table plus a multiple
		// of 24: type 4 adds 24 and type 7 adds 96. Types 8 and 9 share the last table. Any other
		// type, or an ani of 16 or more, falls through to 1.
		if (type == 3) 
		{
			if (ani < 16) return new int[] {20022, 20018, 20018, 20022,
											20026, 20030, 20028, 20024, 
											20020, 20016, 20020, 20024,
											20028, 20029, 20033, 20037}[ani]; 
		}
		else if (type == 4) 
		{
			if (ani < 16) return new int[] {20046, 20042, 20042, 20046,
											20050, 20054, 20052, 20048, 
											20044, 20040, 20044, 20048,
											20052, 20053, 20057, 20061}[ani];
		}
		else if (type == 5) 
		{
			if (ani < 16) return new int[] {20070, 20066, 20066, 20070,
											20074, 20078, 20076, 20072, 
											20068, 20064, 20068, 20072,
											20076, 20077, 20081, 20085}[ani]; 
		}
		else if (type == 6) 
		{
			if (ani < 16) return new int[] {20094, 20090, 20090, 20094,
											20098, 20102, 20100, 20096, 
											20092, 20088, 20092, 20096,
											20100, 20101, 20105, 20109}[ani];
		} 
		else if (type == 7) 
		{
			if (ani < 16) return new int[] {20118, 20114, 20114, 20118,
											20122, 20126, 20124, 20120, 
											20116, 20112, 20116, 20120,
											20124, 20125, 20129, 20133}[ani];
		}
		else if (type == 9 || type == 8) 
		{
			if (ani < 16) return new int[] {20142, 20138, 20138, 20142,
											20146, 20150, 20148, 20144, 
											20140, 20136, 20140, 20144,
											20148, 20149, 20153, 20157}[ani];
		}
		
		return 1;
	}
	
}
