/*
 * Screen-wide special attack: a dragon crosses the view for 120 frames, and on the last frame
 * every object the owner may attack takes a fixed 2000 damage. move plays two sounds on its first
 * two calls and counts life down, and attack waits for life 1. draw turns the elapsed frame count
 * into a position and sprite frames taken from HeroSP.dragon_ani_d, which holds four values per
 * frame. The side the dragon flies in from depends on the owner's team.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import android.graphics.RectF;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects.HeroSP;
import com.caldedor.vs4_3.game_object.objects.Sol212;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class CallDragon extends GMissile {
	public int dragon_bitmap = Sol212.BITMAP_IDX_S_212;

	public CallDragon() {
		life = 120;
		draw_scale_type = 1;
		fixed_dmg = 2000f;
	}

	@Override
	public boolean move() {
		// life is checked before it is decremented, so these sounds fire on the first and second
		// calls.
		if (life == 120) {
			SoundManager.sound(83, 5);
		}
		if (life == 119) {
			SoundManager.sound(272, 5);
		}
		life--;
		if (life == 0) {
			return true;
		} else
			return false;
	}

	@Override
	public void attack() {
		if (life == 1) {
			// There is no range limit: each object in objs is tested only by
			// canAttackWithoutRange.
			for (GObject o : mRenderer.objectController.objs) {
				if (!mRenderer.objectController.canAttackWithoutRange(parent,
						o))
					continue;
				int ret = DmgCalculator.giveDamage(parent, o, dmg_f, fixed_dmg,
						dir, 0, 0);
				if (ret == 1) {
					// The stun direction is the opposite of the target's own facing.
					StunManager.setStun(parent, o, 12, 0, 0, -o.dir, 60);
					GObjEffFactory.addGObjEffect(o, 3, dir, 0, 0);
					SoundManager.sound(10, 2);
				}
				if (ret == 2) {
					o.alpha2 = 1002;
				}
			}
		}
	}

	@Override
	public void draw(float[] mTmpMatrix2, Drawer drawer) {
		// anim runs from 0 to 119 while the dragon is alive and indexes 4 table entries per frame,
		// so the table needs 480 entries.
		int anim = 120 - life;
		if (anim > 120)
			return;

		// The dragon travels 0.2 tiles per frame, 24 tiles over 120 frames; at anim 60 it is 12
		// tiles along.
		float x_move = mRenderer.mTileWidth * 24f / 120f * anim;
		float x_mm = mRenderer.sx + x_move;
		x_mm -= mRenderer.mTileWidth * 2f;
		// 플레이어에 따라 소환되는 위치가 달라질수 있도록
		float x_fix = 1f;
		// Teams other than 0 start 2 tiles past ex and move left. x_fix of -1 swaps the left and
		// right edges, so the sprite is mirrored.
		if (parent.team != 0) {
			x_fix = -1f;
			x_mm = mRenderer.ex - x_move;
			x_mm += mRenderer.mTileWidth * 2f;
		}
		float y_mm = y + mRenderer.mTileWidth * 5f;
		rect.left = x_mm - mRenderer.mTileWidth * x_fix * 2f;
		rect.right = x_mm + mRenderer.mTileWidth * x_fix * 2f;
		rect.top = y_mm + mRenderer.mTileWidth * 2f;
		rect.bottom = y_mm - mRenderer.mTileWidth * 2f;
		// part_rect is the same RectF object as rect, so the offsets below also move rect.
		RectF part_rect = rect;
		part_rect.offset(HeroSP.dragon_ani_d[anim * 4]
				* mRenderer.mUnitWidth, HeroSP.dragon_ani_d[anim * 4 + 1]
				* mRenderer.mUnitWidth);
		// 강제로 높이 보정
		if (HeroSP.dragon_ani_d[anim * 4 + 2] == 14)
			part_rect.offset(0, -13f * mRenderer.mUnitWidth);
		drawer.drawBitmap(part_rect, 1, mTmpMatrix2,
				RiGraphicTools.sp_Image, dragon_bitmap,
				HeroSP.dragon_ani_d[anim * 4 + 2], draw_scale_type, 0);

		// The head sits 2.6 tiles ahead of the body centre and 0.2 tiles below it. Its box is 3
		// tiles wide and reaches 3 tiles down from part_y.
		float part_x = part_rect.centerX() + (x_fix * 2f * mRenderer.mTileWidth
				* 1.3f);
		float part_y = part_rect.centerY() - (2f * mRenderer.mTileWidth
				* 0.1f);
		float head_width = mRenderer.mTileWidth * 1.5f;
		part_rect.left = part_x - head_width * x_fix;
		part_rect.right = part_x + head_width * x_fix;
		part_rect.top = part_y;
		part_rect.bottom = part_y - head_width * 2f;

		// A table value of 0 means no head is drawn this frame.
		int head = HeroSP.dragon_ani_d[anim * 4 + 3] - 1;
		if (head != -1) {
			float angle = -45 * x_fix;

			int ani_pick = 0;
			ani_pick = 32 + head;
			drawer.drawBitmap(part_rect, 1, mTmpMatrix2,
					RiGraphicTools.sp_Image, dragon_bitmap, ani_pick,
					draw_scale_type, angle);

			// 입의 꼬리 달린 부분
			if (head == 0 || head == 18)
				return;
			// For team 0, angle -45 places the second piece about 1.41×head_width, roughly 2.1
			// tiles, to the right and the same distance down.
			double rad = Math.toRadians(angle);
			float x_ = (float) Math.cos(rad) * -x_fix;
			float y_ = (float) Math.sin(rad) * -x_fix;
			x_ *= -head_width * 2f;
			y_ *= -head_width * 2f;
			part_rect.offset(x_, y_);
			ani_pick = 33 + head;
			drawer.drawBitmap(part_rect, 1, mTmpMatrix2,
					RiGraphicTools.sp_Image, dragon_bitmap, ani_pick,
					draw_scale_type, angle);
		}
	}

}
