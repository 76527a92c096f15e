package com.caldedor.vs4_3.game;

/**
 * RGBA tables behind Drawer's colour codes: the texel is multiplied by the row. Codes 1..16 read
 * alpha_col, 17..32 darker_col, 33..100 secondHeroColor and 101 on alpha_col3 (each plus 10000
 * for straight alpha blending). b_col holds solid colours for gauge segments.
 */
public class ColorConstant {
    /**
     * Fade: code 1 is opaque white and each code fades by 1/16, so code 16 is nearly gone. All four
     * components scale, as the premultiplied blend needs.
     */
    public static final float[][] alpha_col = new float[16][];
    /**
     * Half-transparent shades, darker by 1/16 per code: code 17 is the light one that hidden units
     * use (10018).
     */
    public static final float[][] darker_col = new float[16][];
    /**
     * Tints that set a second copy of a hero apart from the first, hue turning around the colour
     * wheel from red (code 33).
     */
    public static final float[][] secondHeroColor = new float[68][];
    /**
     * Codes 101..116 run from yellow (damage dealt) to red (damage taken), 117..132 from white to
     * blue, and 133..152 from white to a red glow that grows with a charge.
     */
    public static final float[][] alpha_col3 = new float[52][];
    // Gauge segments from full (0, gold) to empty (14, dark grey).
    public static final float[][] b_col = new float[15][];

    static {
        for (int i = 0; i < 16; i++) {
            float a = (16 - i) / 16f;
            alpha_col[i] = new float[]{a, a, a, a};
            darker_col[i] = new float[]{a, a, a, 0.5f};
            float t = i / 15f;
            alpha_col3[i] = new float[]{1, 1 - 0.8f * t, 0.2f * (1 - t), 1};
            alpha_col3[16 + i] = new float[]{1 - 0.7f * t, 1 - 0.5f * t, 1, 1};
        }
        for (int i = 0; i < 20; i++) {
            float t = i / 19f;
            alpha_col3[32 + i] = new float[]{1, 1 - 0.7f * t, 1 - 0.7f * t, 1};
        }
        for (int i = 0; i < 68; i++) {
            double h = Math.toRadians(i * 360.0 / 68);
            secondHeroColor[i] = new float[]{hue(h), hue(h - 2 * Math.PI / 3), hue(h + 2 * Math.PI / 3), 1};
        }
        for (int i = 0; i < 15; i++) {
            float t = i / 14f;
            b_col[i] = new float[]{1 - 0.75f * t, 0.85f - 0.6f * t, 0.2f + 0.05f * t, 1};
        }
    }

    // A light tint of one channel at hue angle h: 1 at the channel's own hue, 0.6 opposite.
    static float hue(double h) {
        return (float) (0.8 + 0.2 * Math.cos(h));
    }
}
