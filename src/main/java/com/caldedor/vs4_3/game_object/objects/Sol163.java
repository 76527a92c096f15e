/*
 * Defines one combat unit. The constructor fixes its stats, sounds and skill timings, and the draw
 * methods pick sprite frames by dividing the animation counter. doSkill and drawSkill both read
 * the elapsed skill tick (cool time minus remaining time), so the missile volleys line up with the
 * drawn poses. Skill 1 fires three paired homing-missile volleys, and skill 2 lifts the unit,
 * faces the nearest foe and fires six paired volleys while statusChange holds stun immunity.
 * checkStunChange filters incoming stuns, stunChange re-issues an accepted one with a one-shot
 * bypass flag, and drawStun plays a fading shake.
 */
package com.caldedor.vs4_3.game_object.objects;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GAniObject;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_missile.MissileFactory;
import com.caldedor.vs4_3.game_object.objects_missile.YudoMissile;
import com.caldedor.vs4_3.sound.SoundManager;

public class Sol163 extends GAniObject {

  public Sol163() {
    // Frames come from Sol162's bitmap starting at offset 32, so every frame index below is added
    // to base_idx_in_bitmap.
    bitmap_idx = Sol162.BITMAP_IDX_S_162;
    base_idx_in_bitmap = 32;
    draw_scale_type = 1;
    radius = 1.20F;
    ch_x_radius = 0.60F;
    ch_y_radius = 0.50F;

    spd = 30;
    atk = 50;
    def = 40;
    health_max = 10000;
    attack_end_ani = 60;
    attack_time_ani = 15;
    // health is filled from health_max here, so this line must stay after health_max is set.
    health = health_max;
    give_exp = 400;
    stun_down_at_idx = 16;

    snd_win = 51;
    snd_win_vol = 4;

    snd_hit = 1;
    snd_hit_vol = 3;
    snd_hit_fail = 70;
    snd_hit_fail_vol = 5;
    snd_die = 162;
    snd_die_vol = 4;

    can_skill1 = true;
    skill1_cool_time = 240;
    skill1_end_time = 60;
    skill1_init_time = 150;

    can_skill2 = true;
    skill2_cool_time = 600;
    skill2_end_time = 150;
    skill2_init_time = 600;

    energy_w = 3;
    not_fall = true;
  }

  /**
   * Cursors into the angle tables: skill 2 uses missile_angle, skill 1 uses missile_angle2, and
   * each is reset at the start of its skill.
   */
  int missile_angle_idx = 0;
  final int[] missile_angle = new int[]{0, 5, -10, 15, -20, 25, -30, 35, -40, 45};
  int missile_angle_idx2 = 0;
  final int[] missile_angle2 = new int[]{0, 20, -40};

  @Override
  public void drawAttack(float[] fp_mvpMtxSp, Drawer d) {
    // Four 15-tick phases give frames 8, 9, 10 and 0; e.g. ani 20 gives phase 1, frame 9, whose
    // rectangle is also pushed 13 unit widths in the facing direction.
    int tmp_ani = (ani / 15) % 4;
    int idx = 0;
    if (tmp_ani == 1) {
      idx = 9;
      rect2.offset(mRenderer.mUnitWidth * 13 * dir, 0);
    } else if (tmp_ani == 2) {
      idx = 10;
    } else if (tmp_ani == 3) {
      idx = 0;
    } else {
      idx = 8;
    }

    d.drawBitmap(rect2, alpha4, fp_mvpMtxSp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx, draw_scale_type, 0);
  }

  @Override
  public void drawMove(float[] fp_mvpMtxSp, Drawer d) {
    // Eight 6-tick phases: phases 0 to 3 show frames 4 to 7, then 15, 7, 6 and 5; e.g. ani 30
    // gives phase 5 and frame 7.
    int tmp_ani = (ani / 6) % 8;

    if (tmp_ani < 4) {
      d.drawBitmap(rect2, alpha4, fp_mvpMtxSp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 4 + tmp_ani, draw_scale_type, 0);
    } else if (tmp_ani == 4) {
      d.drawBitmap(rect2, alpha4, fp_mvpMtxSp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 7 + 8, draw_scale_type, 0);
    } else if (tmp_ani == 5) {
      d.drawBitmap(rect2, alpha4, fp_mvpMtxSp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 7, draw_scale_type, 0);
    } else if (tmp_ani == 6) {
      d.drawBitmap(rect2, alpha4, fp_mvpMtxSp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 6, draw_scale_type, 0);
    } else if (tmp_ani == 7) {
      d.drawBitmap(rect2, alpha4, fp_mvpMtxSp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 5, draw_scale_type, 0);
    }
  }

  @Override
  public void drawNormal(float[] fp_mvpMtxSp, Drawer d) {
    // Six 12-tick phases fold so that phases 4 and 5 reuse frames 2 and 1, giving 0,1,2,3,2,1.
    int tmp_ani = (ani / 12) % 6;
    int a = 0;
    if (tmp_ani == 4) {
      tmp_ani = 2;
    }
    if (tmp_ani == 5) {
      tmp_ani = 1;
    }
    a = tmp_ani;
    d.drawBitmap(rect2, alpha4, fp_mvpMtxSp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + a, draw_scale_type, 0);
  }

  @Override
  public int doRealAttack(GObject e) {
    // The hit sound plays only when giveDamage returns 1 or 2; every result is returned unchanged.
    int et = DmgCalculator.giveDamage(this, e, 1, 0, dir, 23, 0);
    if (et == 1 || et == 2) {
      SoundManager.sound(snd_hit, snd_hit_vol); // 타격 성공
    }
    return et;
  }

  @Override
  public boolean isStunImmune(GObject eParent, int stun_kind, int begin_at, int on_time, int off_time, int up_power) {
    // Checks run in order, so these two not-immune exceptions beat the skill and stun-kind-7
    // immunity below.
    if (status != 3 && eParent != null && eParent.type == 2 && stun_kind == 7 && begin_at == 2 && on_time == 1) {
      return false;
    }
    if (status == 5 && stun_kind == 1 && drawByStunParent) {
      return false;
    }
    if (status == 3 && (status_skill == 1 || status_skill == 2 || status_skill == 3)) {
      return true;
    }
    if (stun_kind == 7) {
      return true;
    }
    return false;
  }

  @Override
  public void setClickDataForAI() {
    // In statuses 0 to 2, a ready skill 1 always wins; skill 2 is picked only if skill 2 is ready
    // and no click is pending.
    if (status == 2 || status == 1 || status == 0) {
      if (skill1_time == 0) {
        click_data = 0;
      } else {
        if (click_data == -1 && skill2_time == 0) {
          click_data = 1;
        }
      }
    }
  }

  @Override
  public void drawSkill(float[] fp_mvpMtxSp, Drawer d, int tmp_ani_by_parent, int status) {
    if (status_skill == 1) {
      int idx = 31;
      // Elapsed skill-1 ticks under 20 show frame 30, ticks 20 to 39 show frame 31, and later
      // ticks show frame 0.
      if (skill1_time > skill1_cool_time - 20) {
        idx = 30;
      } else if (skill1_time > skill1_cool_time - 40) {
        idx = 31;
      } else {
        idx = 0;
      }
      d.drawBitmap(rect2, alpha4, fp_mvpMtxSp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx, draw_scale_type, 0);
    } else if (status_skill == 2) {
      int idx = 31;
      // The pose cycles only for elapsed ticks 30 to 120; e.g. elapsed 36 gives (36-30)/5 % 3 = 1,
      // frame 31.
      if (skill2_time > skill2_cool_time - 30
          || skill2_time < skill2_cool_time - 120) {
        idx = 0;
      } else {
        int add = 0;
        add = ((skill2_cool_time - 30 - skill2_time) / 5) % 3;
        if (add == 0) {
          idx = 30;
        } else if (add == 1) {
          idx = 31;
        } else {
          idx = 0;
        }

      }
      d.drawBitmap(rect2, alpha4, fp_mvpMtxSp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + idx, draw_scale_type, 0);
    }
  }

  @Override
  public boolean doSkill() {
    if (status_skill == 1) {
      // Resetting on the first elapsed tick lets the volleys at elapsed 40, 48 and 56 take the
      // three missile_angle2 entries in order.
      if (skill1_time == skill1_cool_time - 1) {
        missile_angle_idx2 = 0;
      }
      if (skill1_time == skill1_cool_time - 40 || skill1_time == skill1_cool_time - 48
          || skill1_time == skill1_cool_time - 56) {
        YudoMissile m;

        // Each volley spawns two missiles, 5 unit widths ahead of and behind the body and raised
        // by radius plus 5 unit widths, with angle 45 plus the table entry facing right or 135
        // plus it facing left; e.g. the third volley facing right uses 45 - 40 = 5.
        m = (YudoMissile) MissileFactory.addMissile(35, x + (dir * mRenderer.mUnitWidth * 5),
            y,
            z + radius + mRenderer.mUnitWidth * 5,
            0.5f, 0, this);
        m.bitmap_idx = bitmap_idx;
        if (dir == 1) {
          m.setAngle(missile_angle2[missile_angle_idx2] + 45);
        } else {
          m.setAngle(missile_angle2[missile_angle_idx2] + 135);
        }
        m = (YudoMissile) MissileFactory.addMissile(35, x - (dir * mRenderer.mUnitWidth * 5),
            y,
            z + radius + mRenderer.mUnitWidth * 5,
            0.5f, 0, this);
        m.bitmap_idx = bitmap_idx;
        if (dir == 1) {
          m.setAngle(missile_angle2[missile_angle_idx2] + 45);
        } else {
          m.setAngle(missile_angle2[missile_angle_idx2] + 135);
        }
        SoundManager.sound(270, 3);

        missile_angle_idx2++;
      }
    } else if (status_skill == 2) {
      // For elapsed 0 to 29, which matches the table's 30 entries, z rises by sk2_up_ani[elapsed]
      // times 1.6 unit widths; e.g. elapsed 5 adds 2.3 × 1.6 = 3.68.
      if (skill2_time > skill2_cool_time - 30) {
        missile_angle_idx = 0;
        z += mRenderer.mUnitWidth * sk2_up_ani[skill2_cool_time - skill2_time] * 1.6f;
      } else if (skill2_time > skill2_cool_time - 120) {
        // The old target is kept when none is found, and the unit turns toward whichever target it
        // holds.
        GObject ta = mRenderer.objectController.findTargetNearestFrom2(x, y, z, team);
        if (ta != null) {
          target = ta;
        }
        if (target != null) {
          if (target.x > x) {
            dir = 1;
          } else {
            dir = -1;
          }
        }
        // Volleys at elapsed 40, 55, 70, 85, 100 and 115 use the first six missile_angle entries,
        // giving 45, 50, 35, 60, 25 and 70 degrees facing right.
        if (skill2_time == skill2_cool_time - 40 || skill2_time == skill2_cool_time - 55
            || skill2_time == skill2_cool_time - 70
            || skill2_time == skill2_cool_time - 85
            || skill2_time == skill2_cool_time - 100
            || skill2_cool_time - skill2_time == 115) {
          YudoMissile m;
          m = (YudoMissile) MissileFactory.addMissile(35, x + (dir * mRenderer.mUnitWidth * 5),
              y,
              z + radius + mRenderer.mUnitWidth * 5,
              0.5f, 0, this);
          m.bitmap_idx = bitmap_idx;
          if (dir == 1) {
            m.setAngle(missile_angle[missile_angle_idx] + 45);
          } else {
            m.setAngle(missile_angle[missile_angle_idx] + 135);
          }
          m = (YudoMissile) MissileFactory.addMissile(35, x - (dir * mRenderer.mUnitWidth * 5),
              y,
              z + radius + mRenderer.mUnitWidth * 5,
              0.5f, 0, this);
          m.bitmap_idx = bitmap_idx;
          if (dir == 1) {
            m.setAngle(missile_angle[missile_angle_idx] + 45);
          } else {
            m.setAngle(missile_angle[missile_angle_idx] + 135);
          }
          SoundManager.sound(270, 3);

          missile_angle_idx++;
        }
      }
    }
    return true;
  }

  @Override
  public void drawWin(float[] fp_mvpMtxSp, Drawer d) {
    // Phases 0 and 2 draw frame 24, phase 1 draws frame 25 with drawBitmapF, and phase 3 draws
    // frame 28 with drawBitmapB, all at alpha 1.
    int tmp_ani = (ani / 12) % 4;

    if (tmp_ani == 0 || tmp_ani == 2) {
      d.drawBitmap(rect2, 1, fp_mvpMtxSp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 24, draw_scale_type, 0);
    } else if (tmp_ani == 1) {
      d.drawBitmapF(rect2, 1, fp_mvpMtxSp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 25, draw_scale_type, 0);
    } else {
      d.drawBitmapB(rect2, 1, fp_mvpMtxSp, RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + 28, draw_scale_type, 0);
    }
  }

  /**
   * Per-tick lift multipliers for skill 2's first 30 elapsed ticks, easing from 2.5 to 0.
   */
  final float sk2_up_ani[] = new float[]{2.5f, 2.5f, 2.5f, 2.5f, 2.4f, 2.3f, 2.2f, 2.1f, 2.0f, 1.9f, 1.8f, 1.7f, 1.6f, 1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1.0f, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.3f, 0.2f, 0.1f, 0.0f, 0.0f};

  @Override
  public boolean statusChange() {
    boolean rv = super.statusChange();

    // Immunity is set through elapsed tick 120 inclusive, while gravity_opt 1 stops one tick
    // earlier; later skill-2 ticks get gravity_max 3 and all other states get 1.
    if (status == 3 && this.status_skill == 2 && skill2_time >= skill2_cool_time - 120) {
      this.stun_immune = true;
    }
    if (status == 3 && this.status_skill == 2 && skill2_time > skill2_cool_time - 120) {
      gravity_opt = 1;
    } else if (status == 3 && this.status_skill == 2) {
      gravity_opt = 0;
      gravity_max = 3;
    } else {
      gravity_opt = 0;
      gravity_max = 1;
    }
    return rv;
  }

  @Override
  public boolean checkStunChange(GObject eP, int stun_kind, int begin_at, int on_time, int off_time, int up_power) {
    // The listed source-type and stun-kind pairs are refused before the bypass flag is read, so
    // they never consume it.
    if (eP.type == 2 && stun_kind == 7 && begin_at == 2 && on_time == 1) {
      return false;
    }
    if (eP.type == 1 && stun_kind == 5) {
      return false;
    }
    if (eP.type == 7 && stun_kind == 5) {
      return false;
    }
    if (eP.type == 11 && stun_kind == 5) {
      return false;
    }
    if (eP.type == 10 && stun_kind == 5) {
      return false;
    }
    if (eP.type == 12 && stun_kind == 5) {
      return false;
    }
    if (eP.type == 3 && stun_kind == 9) {
      return false;
    }

    // This is one-shot: the first check that passes the fixed rules after stunChange returns false
    // and clears the flag.
    if (bypass_check_stun) {
      bypass_check_stun = false;
      return false;
    }
    return true;
  }

  boolean bypass_check_stun = false;

  @Override
  public void stunChange(GObject eP, int stun_kind, int begin_at, int on_time, int off_time, int up_power) {
    // Set before handing the stun to StunManager, so the next checkStunChange call that reaches
    // the flag returns false once.
    bypass_check_stun = true;

    // Length is 20, or 2 for kinds 2 and 3 with up_power of 60 or less, and the stun is always
    // re-issued as kind 2.
    int t = 20;
    if (stun_kind == 2 || stun_kind == 3) {
      if (up_power <= 60) {
        t = 2;
      }
    }

    stun_ani_for_draw = 0;
    StunManager.setStun(eP, this, 2, begin_at, on_time, off_time, t);
  }

  int stun_ani_for_draw = 0;
  /**
   * Horizontal shake offsets alternate sides and shrink from 4 to 1 across 20 draws.
   */
  int[] stun_ani_for_draw_pos_x = new int[]{-4, 0, 4, 0, -3, 0, 3, 0, -2, 0, 2, 0, -1, 0, 1, 0, -1, 0, 1, 0};

  @Override
  public void drawStun(float[] fp_mvpMtxSp, Drawer d) {

    // Nothing is drawn while the stun parent draws this unit.
    if (drawByStunParent) {
      return;
    }

    int[] pos_x = stun_ani_for_draw_pos_x;
    int px = 0;
    // After 20 draws the offset stays 0 while the counter keeps rising, so a long stun holds
    // still.
    if (stun_ani_for_draw < 20) {
      px = pos_x[stun_ani_for_draw];
    } else {
      px = 0;
    }
    rect2.offset(px, 0);
    stun_ani_for_draw++;

    d.drawBitmap(rect2, alpha4, fp_mvpMtxSp
        , RiGraphicTools.sp_Image, bitmap_idx, base_idx_in_bitmap + stun_at_idx, draw_scale_type, 0);

    setShadow();
  }


}
