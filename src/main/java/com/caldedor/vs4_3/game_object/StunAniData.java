package com.caldedor.vs4_3.game_object;

/**
 * Frame tables of the stun motions StunManager plays. Moves are in fifths of a unit width (the
 * reader scales by mUnitWidth*0.2); a negative dx moves the unit backwards, away from where it
 * faces, and angles are degrees the reader mirrors by dir.
 */
public class StunAniData {
    /**
     * Launches, {dx, dz, angle} per frame, levels 1..5 (stun_opt2 0..4). Every arc comes down by
     * what it went up, so the unit ends a launch at the height it started from. stun_up_1 pins the
     * unit for 5 frames first (StunManager cracks the ground at frame 5) and then bounces it;
     * stun_up_2 lifts it at once; stun_up_3 is the big one.
     */
    public static final float[] stun_up_1_ani_data_1 = pinned(arc(-1, 15, 6, 4, 2));
    public static final float[] stun_up_1_ani_data_2 = pinned(arc(-1, 20, 8, 6, 4, 2));
    public static final float[] stun_up_1_ani_data_3 = pinned(arc(-2, 25, 10, 8, 6, 4, 2));
    public static final float[] stun_up_1_ani_data_4 = pinned(arc(-2, 30, 12, 10, 8, 6, 4, 2));
    public static final float[] stun_up_1_ani_data_5 = pinned(arc(-3, 35, 14, 12, 10, 8, 6, 4, 2));
    public static final float[] stun_up_2_ani_data_1 = arc(-2, 20, 10, 8, 6, 4, 2);
    public static final float[] stun_up_2_ani_data_2 = arc(-2, 25, 12, 10, 8, 6, 4, 2);
    public static final float[] stun_up_2_ani_data_3 = arc(-3, 30, 14, 12, 10, 8, 6, 4, 2);
    public static final float[] stun_up_2_ani_data_4 = arc(-3, 35, 16, 14, 12, 10, 8, 6, 4, 2);
    public static final float[] stun_up_2_ani_data_5 = arc(-4, 40, 18, 16, 14, 12, 10, 8, 6, 4, 2);
    public static final float[] stun_up_3_ani_data = arc(-5, 60, 20, 18, 16, 14, 12, 10, 8, 6, 4, 3, 2, 1);

    /**
     * {dx, dz} per frame of the lift a hit gives a falling unit: 6 rows, a short lift plays the
     * last ones.
     */
    public static final float[] stun_up_attacked_ani_data = {-2, 8, -2, 6, -1, 5, -1, 3, -1, 2, 0, 1};

    /**
     * {dx, dz} per frame of a thrown unit's bounce on the ground, gravity pulling against it: 0 the
     * heavy first bounce, 1 a first bounce, 2 the smaller second one.
     */
    public static final float[] stun_ting_0_ani_data = {-3, 12, -3, 10, -2, 8, -2, 6, -1, 4, -1, 2, 0, 1};
    public static final float[] stun_ting_1_ani_data = {-2, 8, -2, 6, -1, 4, -1, 2, 0, 1};
    public static final float[] stun_ting_2_ani_data = {-1, 4, -1, 3, 0, 2, 0, 1};

    /**
     * A thrown unit's drawing offset and angle, {dx, dy, angle} per frame in the air, the last row
     * once it lies: it turns from head down (-90, _r; 90, _l) onto its back (0).
     */
    public static final int[] yudo_move_data_r = {0, -18, -90, 2, -16, -75, 3, -13, -60, 4, -10, -45, 4, -7, -30, 3, -4, -15, 0, 0, 0};
    public static final int[] yudo_move_data_l = {0, -18, 90, -2, -16, 75, -3, -13, 60, -4, -10, 45, -4, -7, 30, -3, -4, 15, 0, 0, 0};

    // An arc that rises by ups, in order, and falls back by the same steps reversed, tilting to
    // angle at the top and back to 0.
    static float[] arc(float dx, float angle, float... ups) {
        int n = ups.length;
        float[] d = new float[n * 6];
        for (int i = 0; i < n; i++) {
            float a = angle * i / n;
            d[i * 3] = dx; d[i * 3 + 1] = ups[i]; d[i * 3 + 2] = a;
            int j = 2 * n - 1 - i;
            d[j * 3] = dx; d[j * 3 + 1] = -ups[i]; d[j * 3 + 2] = a;
        }
        return d;
    }

    // 5 still frames before the arc.
    static float[] pinned(float[] arc) {
        float[] d = new float[15 + arc.length];
        System.arraycopy(arc, 0, d, 15, arc.length);
        return d;
    }
}
