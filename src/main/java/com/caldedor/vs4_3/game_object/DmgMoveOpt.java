package com.caldedor.vs4_3.game_object;

/**
 * A push a hit gives its victim: GObject.move calls move() once a frame until ani reaches ani_max,
 * and statusChange then drops it. The last digit of the push type is its strength: types 1..4 come
 * from blocked hits, 11..14 and 21..24 from hits that land (DmgCalculator).
 */
public class DmgMoveOpt {
    public int ani = 0;
    public int ani_max;
    int dir;
    float spd;
    GObject victim;

    // dirHit is the way the hit travels; the victim slides that way, slowing to a stop.
    public DmgMoveOpt(int pushType, int dirHit, GObject victim) {
        int power = pushType % 10;
        this.ani_max = 6 + power * 3;
        this.dir = dirHit;
        this.spd = victim.mRenderer.mUnitWidth * power * 0.5f;
        this.victim = victim;
    }

    // Distance still to go.
    float left() {
        return spd * (ani_max - ani) * (ani_max - ani + 1) / (2f * ani_max);
    }

    // The new push replaces the victim's current one only if it still has farther to go.
    public static void setIfBigger(GObject victim, DmgMoveOpt opt) {
        if (victim.dmg_move_opt == null || victim.dmg_move_opt.left() < opt.left()) {
            victim.dmg_move_opt = opt;
        }
    }

    public void move() {
        if (ani >= ani_max) return;
        victim.moveToTx(victim.x + dir * spd * (ani_max - ani) / ani_max, false, true);
        ani++;
    }
}
