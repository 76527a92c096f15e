/*
 * Larger form of the returning blade, with 1.5 times the radius and hit box of the small one and
 * px 2.5. It pierces enemies and hits each one once per pass. On reaching parent it either bounces
 * back, when parent is in status 4 or holds buff 15, or gives parent a DK shield and ends.
 * go_back_delay blocks catching for 12 frames after launch and 36 after a bounce, and move counts
 * it down each frame.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.StunManager;
import com.caldedor.vs4_3.game_object.buff.Buff;
import com.caldedor.vs4_3.game_object.objects.HeroDK;
import com.caldedor.vs4_3.game_object.objects_effect.GObjEffFactory;
import com.caldedor.vs4_3.sound.SoundManager;

import java.util.ArrayList;

public class DKJFBig extends GMissile {
    /**
     * Per-pass hit list, checked before damage and cleared by goBack.
     */
    public ArrayList<GObject> attacked = new ArrayList<GObject>();
    int go_back_delay = 0;

    public DKJFBig() {
        bitmap_idx = HeroDK.BITMAP_IDX_H_DK;
        base_idx_in_bitmap = 40;
        bitmap_idx_max = 3;
        draw_scale_type = 2;
        radius = 1.5f;
        ch_x_radius = 1.05f;
        ch_y_radius = 1.5f;
        is_pearcing = true;
        go_back_delay = 12;
        px = 2.5f;
    }

    @Override
    public int doWithObj(GObject obj) {
        // 이미 공격한놈이라면 무시
        if (attacked.contains(obj))
            return 4;
        int ret = super.doWithObj(obj);
        // Results 1 and 3 add the target to the list. Result 1 also adds slash effect 8, and stun
        // 5 if the target has no pending will_stun.
        if (ret == 1 || ret == 3) {
            attacked.add(obj);
            // 칼자국 나가도록함
            if (ret == 1) {
                GObjEffFactory.addGObjEffect(obj, 8, dir, 0, 0);
                if (obj.will_stun == 0) {
                    StunManager.setStun(parent, obj, 5, 2, 0, dir, 90);
                }
            }
        }
        // 히트하긴했으나 타격면역이라면 xx 표시
        if (ret == 2) {
            // Result 2 gets the 1004 marker instead of a stun.
            obj.alpha2 = 1004;
        }
        // 맞았으면 히트사운드 재생
        if (ret != 4 && ret != 3) {
            SoundManager.sound(10, 3);
        }
        return ret;
    }

    @Override
    public boolean checkChungDol() {
        boolean die = super.checkChungDol();
        // The search team is the opposite of the blade's own: team 1 gives 0, and anything else
        // gives 1.
        int tx_team = team == 1 ? 0 : 1;

        if (go_back_delay == 0) {
            for (GObject o : mRenderer.objectController.getAllInRange(x,
                    ch_x_radius, y + z, ch_y_radius, tx_team)) {
                // 호출자가 아니면 걍되돌아감
                if (o != parent)
                    continue;
                // 범위체크
                float ty = y + z;
                // Box test against parent: a half-width of ch_x_radius/2, and a vertical span
                // centred on y+z+radius with half-height radius×ch_y_radius.
                if (o.x + (o.ch_x_radius / 2f) < x - ch_x_radius
                        || o.x - (o.ch_x_radius / 2f) > x + ch_x_radius)
                    continue;
                if (o.y + o.z + o.radius + (o.radius * o.ch_y_radius) < ty
                        - ch_y_radius
                        || o.y + o.z + o.radius - (o.radius * o.ch_y_radius) > ty
                        + ch_y_radius)
                    continue;
                // 호출자를 쳤으면 신호를 죽음상태로 바꿈, 필살기 상태면 되돌아감
                if (o.status == 4) {
                    goBack();
                    continue;
                }
                // 해당 버프를 가지고 있으면 되돌아감
                if (Buff.hasBuff(o, 15)) {
                    goBack();
                    continue;
                }
                ((HeroDK) o).addDKShield();
                return true;
            }
        }
        return die;
    }

    @Override
    public boolean move() {
        boolean die = super.move();
        if (go_back_delay > 0)
            go_back_delay--;
        return die;
    }

    void goBack() {
        // 딜레이 중이면 무시
        if (go_back_delay > 0)
            return;
        SoundManager.sound(222, 4);
        // 이전 히트체크 클리어
        attacked.clear();
        // 속도, 방향 뒤집기
        px = -px;
        dir = -dir;
        // 딜레이 걸기
        go_back_delay = 36;
    }
}
