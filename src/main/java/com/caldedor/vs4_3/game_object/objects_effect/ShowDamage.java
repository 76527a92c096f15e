/*
 * Draws value with drawText each frame while y moves 0.7 unit widths per frame. The size comes
 * from dmg_size_ani: it grows from 5 to 45, eases back to 30 and holds there until the table ends.
 * drawText is static and usable on its own. It may centre the string first, then lays glyphs left
 * to right in the shared number_r, mapping each digit, '%' and ASCII letter to sprite 38 plus a
 * frame offset.
 */
package com.caldedor.vs4_3.game_object.objects_effect;

import android.graphics.RectF;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game.RiGraphicTools;

public class ShowDamage extends GEffect
{
	public static int ALIGN_TYPE_NONE = 0;
	public static int ALIGN_TYPE_CENTER = 1;
	
	public String value;
	public int color = 1;
	
	/**
	 * Glyph size per frame, in half unit widths. The constructor sets max_ani to this length, so
	 * draw never indexes past it.
	 */
	final int[] dmg_size_ani = {5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25, 27, 29, 31, 33, 35, 
					            37, 39, 41, 43, 45, 45, 45, 45, 45,43, 41,39,37,35,33,31,30, 
					            30, 30, 30, 30, 30, 30, 30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30};
	
	/**
	 * Shared by all drawText calls. Each call resets all four edges before use, so nothing carries
	 * over between calls.
	 */
	static RectF number_r = new RectF();
	
	public ShowDamage()
	{
		max_ani = dmg_size_ani.length;
	}
	
	@Override
	public boolean draw(float[] m, Drawer drawer)
	{
		setRect();
		
		y += mRenderer.mUnitWidth * 0.7f;
		
		// z is added only for this call and not stored. At ani 0 the size is 5 × mUnitWidth / 2 =
		// 2.5 unit widths; at the 45 peak it is 22.5.
		ShowDamage.drawText(m, drawer, value, x, y + z, color, ALIGN_TYPE_CENTER, dmg_size_ani[ani] * mRenderer.mUnitWidth / (float)2, mRenderer);
		
		ani++;
		if (ani >= max_ani) return true;
		
		return false;
	}
	
	public static void drawText(float[] m, Drawer drawer, String value, float x, float y, int color, int text_align_type, float size, GLRenderer renderer)
	{
		// String concatenation turns a null value into the text "null" rather than throwing.
		value = "" + value;
		
		number_r.left = x;
		number_r.top = y;
		number_r.right = x + size;
		// The rectangle starts as one glyph square hanging below y. The offset below lifts it by
		// size so its bottom sits on y, and moves it left by size × length / 6. For "123" at size
		// 10 that shift is 5.
		number_r.bottom = y - size;
		
		// number_r의 위치로 부터 offset될 변수들
		float slide = size * value.length()/6.0f;
		number_r.offset(-slide, size);
		
		float align_x_offset = 0;
		// Centring sums the advance each character will get, then moves left by half of it. For
		// "123" at size 10 that is 3 × 5 = 15, so a further 7.5 to the left.
		if (text_align_type == ALIGN_TYPE_CENTER)
		{	
			for (int i = 0; i < value.length(); i++)
			{
				char trace = value.charAt(i);

				if ((trace >= '0' && trace <= '9') || trace == '%' || (trace >= 'A' && trace <= 'Z') || (trace >= 'a' && trace <= 'z'))
				{
					float r_space = 0;
					if (trace >= 'A' && trace <= 'Z')
					{
						if (trace == 'M' || trace == 'W')
							r_space = 1.3f;
						else if (trace == 'O')
							r_space = 1.1f;
						else if (trace == 'V' || trace == 'H' || trace == 'X')
							r_space = 0.5f;
						else if (trace == 'I')
							r_space = -2;
					}
					if (trace >= 'a' && trace <= 'z')
					{
						if (trace == 'm' || trace == 'w')
							r_space = 1.3f;
						else if (trace == 'i' || trace == 'j' || trace == 'l')
							r_space = -2;
					}
					
					// Each glyph adds half a size plus r_space tenths of a size. At size 10, 'M'
					// adds 5 + 1.3 = 6.3 and 'I' adds 5 − 2 = 3.
					align_x_offset += size * 0.5f + 
							  		  r_space * size / 10.0f;
				}
				
				// 특수 문자
				if (trace == ':')
				{
					align_x_offset += size * 1.0f;
				}
				if (trace == ';')
				{
					align_x_offset += size * 1.5f;
				}
				
				if (trace == ' ') align_x_offset += size * 0.2f;
			}
			
			number_r.offset(-(align_x_offset/2.0f),0);
		}
		
		// 수치를 number_r을 참조해서 그린다.
		for (int i = 0; i < value.length(); i++)
		{
			char trace = value.charAt(i);
			
			int frame = 0;
			
			if ((trace >= '0' && trace <= '9') || trace == '%' || (trace >= 'A' && trace <= 'Z') || (trace >= 'a' && trace <= 'z'))
			{
				// '1'..'9' give 0..8 and '0' is set to 9 below. After the +6 step, digits land on
				// frames 6..15 and '%' (10) on 16. For example, '5' draws sprite 38 + 10 = 48.
				frame = trace - '0' - 1;
				
				if (trace == '0')
				{
					frame = 9;
				}
				
				if (trace == '%')
				{
					frame = 10; 
				}
				
				float r_offset = 0;
				if (trace >= 'A' && trace <= 'Z')
				{
					if (trace == 'M' || trace == 'W') 
						r_offset = 1.25f;
					else if (trace == 'O')
						r_offset = 1.15f;
					else if (trace == 'V' || trace == 'H' || trace == 'X')
						r_offset = 0.5f;
					else if (trace == 'I')
						r_offset = -2;
					
					// Upper-case letters take frames 32..57, above the cutoff of 11, so they skip
					// the +6.
					frame = (trace - 'A') + 32;
				}
				
				if (trace >= 'a' && trace <= 'z')
				{
					if (trace == 'm' || trace == 'w')
					{
						r_offset = 1.3f;
					}
					else if (trace == 'i' || trace == 'j' || trace == 'l')
					{
						r_offset = -2.5f;
					}
					else if (trace == 'r')
					{
						r_offset = -1;
					}
					else if (trace == 't')
					{
						r_offset = -1.3f;
					}
					// Lower-case letters take frames 64..89.
					frame = (trace - 'a') + 64;
				}
				
				if (frame <= 11)
					frame += 6;
				
				// A negative offset is split in half on each side of the glyph, so the narrow
				// letter sits centred in its smaller slot. For 'i' at size 10 the steps are −1.25,
				// draw, +5, −1.25, a net advance of 2.5.
				if (r_offset < 0) 
				{
					float left_offset = r_offset / 2.0f * size / 10.0f;
					number_r.offset(left_offset, 0);
					
					drawer.drawBitmap(number_r, color, m, RiGraphicTools.sp_Image, 0, 38 + frame, 3, 0);
					
					number_r.offset(size * 0.5f, 0);
					number_r.offset(left_offset, 0);
				}
				else
				{
					drawer.drawBitmap(number_r, color, m, RiGraphicTools.sp_Image, 0, 38 + frame, 3, 0);
					
					number_r.offset(size * 0.5f, 0);
					number_r.offset(r_offset * size / 10.0f , 0);
				}
			}
				
			// A space draws nothing and advances 0.2 size. Any other character outside the
			// drawable set neither draws nor advances.
			if (trace == ' ') number_r.offset(size * 0.2f, 0);
		}
		
	}
			
}
