/*
 * A homing ball that follows a target until it hits the ground, finishes its removal countdown or
 * runs out of life. move() advances by (px, pz) and takes a target from the parent or the nearest
 * object for the parent's team. It then rotates the velocity up to 10 degrees per frame toward the
 * target's top. doWithObj() takes the knockback side from the velocity heading, stuns for opt when
 * the result is 1, and picks effects and alpha2 by the parent's type.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import android.util.Log;

import com.caldedor.vs4_3.game_object.DmgCalculator;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

public class YudoBall2 extends GMissile {

    public YudoBall2() {
        base_idx_in_bitmap = 108;
        bitmap_idx_max = 3;
        radius = 0.5f;
        ch_x_radius = 0.5f;
        ch_y_radius = 0.5f;
        remove_ani_max = 20;
        remove_ani_cnt = 4;
        remove_idx = 124;

        life = 300;
    }

    @Override
    public int doWithObj(GObject obj) {
        // Heading is in degrees, taken from the velocity. For example, px = -3 and pz = 0 give
        // 180, so temp_dir is -1.
        int degree = (int) Math.toDegrees((float) Math.atan2(pz, px));
        if (degree < 0) {
            degree += 360;
        }
        int temp_dir;
        // Headings of exactly 90 or 270 count as facing right.
        if (degree > 90 && degree < 270) {
            temp_dir = -1;
        } else {
            temp_dir = 1;
        }
        int res = DmgCalculator.giveDamage(parent, obj, dmg_f, 0, temp_dir, 0, 0);

        if (res == 1) {
            if (opt > 0) {
                int to_stun_time=opt;
                // If the object already has status 5 with status_stun 2, its remaining stun_time
                // is added. For example, opt 30 plus stun_time 12 gives 42.
                if (obj.status == 5 && obj.status_stun == 2) {
                    to_stun_time=(int)(to_stun_time+obj.stun_time);
                }
                Log.d("kkk","to_stun_time:"+to_stun_time);
                StunManager.setStun(parent, obj, 2, 0,
                        0, temp_dir, to_stun_time);
            }
            if (parent != null) {
                // Only parent types 370 and 372 get an effect, and a null parent gets none.
                if (parent.type == 370) {
                    GObjEffFactory.addGObjEffect(obj, 4, dir,0,0);
                } else if (parent.type == 372) {
                    GObjEffFactory.addGObjEffect(obj, 6, dir,0,0);
                }
            }

        }else if (res == 2) {
            if (parent != null) {
                if (parent.type == 370) {
                    obj.alpha2=1003;
                } else if (parent.type == 372) {
                    obj.alpha2=1006;
                }
            }

        }
        if (res!=4&&res!=3) {
            SoundManager.sound(10, 2);
              }
        return res;
    }

    @Override
    public boolean move() {
        if (life < 16) {
            // Fades over the last 15 frames: life 15 gives alpha 2 and life 1 gives 16.
            alpha = 16 - life + 1;
        } else {
            alpha = 1;
        }
        if (!removing) {
            x += px;
            z += pz;
            if (target == null && parent != null) {
                if (parent.target != null) {
                    target = parent.target;
                } else {
                    // With no parent target, the nearest object for the parent's team is searched
                    // from the ball's position. With a null parent, target stays null and the ball
                    // flies straight.
                    target = mRenderer.objectController.findTargetNearestFrom(x, y, z, parent.team);
                }
            }

            // A target with status 6 is dropped. With no parent target, the search then runs again
            // on the next frame.
            if (target != null && target.status == 6) {
                target = null;

            }
            if (target != null) {

                float to_set_radian = (float) Math.atan2(pz, px);

                float dx = target.x - x;
                // The aim point is the target's y+z+radius, compared with this ball's y+z.
                float dy = (target.y + target.z + target.radius) - (y + z);

                float to_chase_radian = (float) Math.atan2(dy, dx);

                int to_set_degree = (int) Math.toDegrees(to_set_radian);
                int to_chase_degree = (int) Math.toDegrees(to_chase_radian);

                if (to_set_degree < 0) {
                    to_set_degree += 360;
                }
                if (to_chase_degree < 0) {
                    to_chase_degree += 360;
                }
                // turn at most 10 degrees per frame toward the target
                int del = to_chase_degree - to_set_degree;
                // When the gap exceeds 10 degrees, del is wrapped into 0..359 and the shorter way
                // is taken. For example, heading 350 and target 10 give del -340, which wraps to
                // 20. Since 20 < 340, the new heading is 360.
                if (Math.abs(del) > 10) {
                    if (del < 0) {
                        del += 360;
                    }
                    if (del < 360 - del) {

                        to_chase_degree = to_set_degree + 10;
                    } else {
                        to_chase_degree = to_set_degree - 10;
                    }
                }
                // The speed stays spd and only the direction changes.
                px = (float) Math.cos(Math.toRadians(to_chase_degree)) * spd;
                pz = (float) Math.sin(Math.toRadians(to_chase_degree)) * spd;

            }

        }

        // Reaching the ground counts as a miss through atkFail and starts the removal countdown.
        if (z <= 0 && !removing) {
            removing = true;
            remove_ani = remove_ani_max;
            DmgCalculator.atkFail(parent);
        }
        if (removing) {
            if (remove_ani == remove_ani_max) {
                // The sound plays only on the first removal frame, while remove_ani still equals
                // remove_ani_max.
                SoundManager.sound(10, 3);
            }
            remove_ani--;

            if (remove_ani == 0) {
                return true;
            }

        }
        // life keeps counting during removal, so whichever of life or remove_ani reaches 0 first
        // ends the ball.
        life--;
        if (life == 0) {
            return true;
        }
        return false;
    }

}
