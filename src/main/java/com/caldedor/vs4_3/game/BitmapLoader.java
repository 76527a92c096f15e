/*
 * Maps game object types and UI users to fixed texture slots and uploads each sprite sheet into an
 * OpenGL ES 2.0 texture. A static block turns the type/sheet pairs of TYPE_SHEET into
 * gobj_type_and_bitmap_idx by finding each sheet's position in SHEETS. loadBitmap puts the map's
 * background into slot 3, creates and fills one texture per slot in texturenames, and then writes
 * each slot number into the static index fields of the effect, UI, background and unit classes.
 * getDrawableRid and loadBitmapPart do not touch GL. The first gives a type's sheet resource ids,
 * and the second crops one cell of a sheet into an ImageView.
 */
package com.caldedor.vs4_3.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.widget.ImageView;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.game_object.objects.*;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.game_ui.GameUIBt;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the sprite sheets into GL textures. Slots are fixed: texturenames[i] holds SHEETS[i], so a
 * bitmap index names the same sheet in every game. Each object type draws from its sheet's slot.
 */
public class BitmapLoader {
    /**
     * GL texture names indexed by slot, so texturenames[i] holds sheet i of the array loadBitmap
     * uploaded. It stays null until loadBitmap runs, and each run replaces it with new names.
     */
    public static int[] texturenames;
    /**
     * Object type to slot index in SHEETS, filled once by the static block below. When a type
     * appears twice in TYPE_SHEET, the later pair overwrites the earlier one.
     */
    public static Map<Integer, Integer> gobj_type_and_bitmap_idx = new HashMap<>();

    // Slot 3 takes the background of the map's tile (back1..back10) in loadBitmap.
    static final int BACK_SLOT = 3;
    /**
     * Indexed by map tile minus one: tile 1 reads back1 and tile 10 reads back10.
     */
    static final int[] BACKS = {R.drawable.back1, R.drawable.back2, R.drawable.back3, R.drawable.back4,
            R.drawable.back5, R.drawable.back6, R.drawable.back7, R.drawable.back8, R.drawable.back9, R.drawable.back10};

    /**
     * Sheets by slot. etc2 follows etc1, and h_gy2/h_gm2 follow their first pages, because a cell
     * index past the end of a sheet continues on the next slot.
     */
    static final int[] SHEETS = {
            R.drawable.etc1, R.drawable.etc2, R.drawable.sks, R.drawable.back1,
            R.drawable.h_gy, R.drawable.h_gy2, R.drawable.h_tp, R.drawable.h_la, R.drawable.h_we,
            R.drawable.h_sm, R.drawable.h_br, R.drawable.h_ne, R.drawable.h_sp, R.drawable.h_rn,
            R.drawable.h_dk, R.drawable.h_tk, R.drawable.h_bb, R.drawable.h_bw, R.drawable.h_ks,
            R.drawable.h_gm, R.drawable.h_gm2,
            R.drawable.sol100, R.drawable.sol150, R.drawable.sol152, R.drawable.sol154, R.drawable.sol156,
            R.drawable.sol158, R.drawable.sol160, R.drawable.sol162, R.drawable.sol170, R.drawable.sol172,
            R.drawable.sol200, R.drawable.sol202, R.drawable.sol204, R.drawable.sol206, R.drawable.sol208,
            R.drawable.sol210, R.drawable.sol212, R.drawable.sol213, R.drawable.sol214, R.drawable.sol215,
            R.drawable.sol250, R.drawable.sol252, R.drawable.sol254, R.drawable.sol256, R.drawable.sol258,
            R.drawable.sol260, R.drawable.sol262, R.drawable.sol300, R.drawable.sol302, R.drawable.sol304,
            R.drawable.sol306, R.drawable.sol308, R.drawable.sol310, R.drawable.sol312, R.drawable.sol314,
            R.drawable.sol316, R.drawable.sol350, R.drawable.sol352, R.drawable.sol354, R.drawable.sol356,
            R.drawable.sol359, R.drawable.sol363, R.drawable.sol370, R.drawable.sol372, R.drawable.sol400,
            R.drawable.sol402, R.drawable.sol404, R.drawable.sol406
    };

    /**
     * Pairs of {object type, sheet}: every type ObjectFactory makes. A type without a sheet of its
     * own draws from the one it shares (Sol151 from slot 32 of sol150, and so on); Sol374 has no
     * sheet and uses sol372's.
     */
    static final int[] TYPE_SHEET = {
            1, R.drawable.h_gy, 2, R.drawable.h_tp, 3, R.drawable.h_la, 4, R.drawable.h_we,
            5, R.drawable.h_sm, 6, R.drawable.h_br, 7, R.drawable.h_ne, 8, R.drawable.h_sp,
            9, R.drawable.h_rn, 1009, R.drawable.h_rn, 10, R.drawable.h_dk, 11, R.drawable.h_tk,
            12, R.drawable.h_bb, 13, R.drawable.h_bw, 14, R.drawable.h_ks, 15, R.drawable.h_gm,
            100, R.drawable.sol100, 101, R.drawable.sol100, 150, R.drawable.sol150, 151, R.drawable.sol150,
            152, R.drawable.sol152, 153, R.drawable.sol152, 154, R.drawable.sol154, 155, R.drawable.sol154,
            156, R.drawable.sol156, 157, R.drawable.sol156, 158, R.drawable.sol158, 159, R.drawable.sol158,
            160, R.drawable.sol160, 161, R.drawable.sol160, 164, R.drawable.sol160, 165, R.drawable.sol160,
            162, R.drawable.sol162, 163, R.drawable.sol162, 170, R.drawable.sol170, 171, R.drawable.sol170,
            172, R.drawable.sol172, 173, R.drawable.sol172, 200, R.drawable.sol200, 201, R.drawable.sol200,
            202, R.drawable.sol202, 203, R.drawable.sol202, 204, R.drawable.sol204, 205, R.drawable.sol204,
            206, R.drawable.sol206, 207, R.drawable.sol206, 208, R.drawable.sol208, 209, R.drawable.sol208,
            210, R.drawable.sol210, 211, R.drawable.sol210, 230, R.drawable.sol210, 231, R.drawable.sol210,
            212, R.drawable.sol212, 213, R.drawable.sol213, 214, R.drawable.sol214, 215, R.drawable.sol215,
            250, R.drawable.sol250, 251, R.drawable.sol250, 252, R.drawable.sol252, 253, R.drawable.sol252,
            254, R.drawable.sol254, 255, R.drawable.sol254, 256, R.drawable.sol256, 258, R.drawable.sol258,
            259, R.drawable.sol258, 260, R.drawable.sol260, 261, R.drawable.sol260, 262, R.drawable.sol262,
            300, R.drawable.sol300, 301, R.drawable.sol300, 302, R.drawable.sol302, 303, R.drawable.sol302,
            304, R.drawable.sol304, 306, R.drawable.sol306, 307, R.drawable.sol306, 308, R.drawable.sol308,
            310, R.drawable.sol310, 312, R.drawable.sol312, 314, R.drawable.sol314, 316, R.drawable.sol316,
            350, R.drawable.sol350, 351, R.drawable.sol350, 352, R.drawable.sol352, 353, R.drawable.sol352,
            354, R.drawable.sol354, 355, R.drawable.sol354, 356, R.drawable.sol356, 357, R.drawable.sol356,
            358, R.drawable.sol356, 359, R.drawable.sol359, 360, R.drawable.sol359, 361, R.drawable.sol359,
            363, R.drawable.sol363, 370, R.drawable.sol370, 371, R.drawable.sol370, 372, R.drawable.sol372,
            374, R.drawable.sol372, 400, R.drawable.sol400, 401, R.drawable.sol400, 402, R.drawable.sol402,
            403, R.drawable.sol402, 404, R.drawable.sol404, 405, R.drawable.sol404, 406, R.drawable.sol406
    };

    static {
        // Steps two at a time because TYPE_SHEET alternates a type and its sheet. For example, the
        // pair (151, sol150) stores slot 22, since sol150 is at index 22 of SHEETS.
        for (int i = 0; i < TYPE_SHEET.length; i += 2) {
            // If a sheet were missing from SHEETS, slotOf would give -1, and that -1 would be
            // stored as the type's slot.
            gobj_type_and_bitmap_idx.put(TYPE_SHEET[i], slotOf(TYPE_SHEET[i + 1]));
        }
    }

    /**
     * Linear search that returns the first index holding rid. Because back1 sits at index 3,
     * slotOf(R.drawable.back1) returns 3.
     */
    static int slotOf(int rid) {
        for (int i = 0; i < SHEETS.length; i++) {
            if (SHEETS[i] == rid) return i;
        }
        // -1 means rid is not a sheet in SHEETS.
        return -1;
    }

    /**
     * type must be a key of the map. For an unknown type, get returns null, and unboxing that null
     * to int throws NullPointerException.
     */
    static int slotOfType(int type) {
        return gobj_type_and_bitmap_idx.get(type);
    }

    // Runs on the GL thread: uploads every sheet once, then points each user at its slot.
    public static void loadBitmap(GLRenderer renderer) {
        // Works on a copy so that SHEETS keeps back1 in slot 3. slotOf and getDrawableRid read
        // SHEETS, so they are unaffected by the map's background.
        int[] sheets = SHEETS.clone();
        int tile = renderer.map.tile;
        // Tile 4 picks BACKS[3], which is back4. A tile of 0, a negative tile, or a tile above 10
        // falls back to BACKS[0], which is back1.
        sheets[BACK_SLOT] = BACKS[tile >= 1 && tile <= BACKS.length ? tile - 1 : 0];

        texturenames = new int[sheets.length];
        // Generates one name per slot, so a slot number can index both sheets and texturenames.
        GLES20.glGenTextures(sheets.length, texturenames, 0);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decodes at the resource's own pixel size, with no density scaling. This keeps cell
        // positions measured in sheet pixels true on every screen.
        opts.inScaled = false;
        for (int i = 0; i < sheets.length; i++) {
            Bitmap bmp = BitmapFactory.decodeResource(renderer.mContext.getResources(), sheets[i], opts);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texturenames[i]);
            // Plain linear minification, because only level 0 is uploaded. A mipmap filter would
            // leave the texture incomplete.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Copies the bitmap's pixels into the bound texture at level 0. After that, GL holds
            // its own copy, so the bitmap can be recycled on the next line.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
            bmp.recycle();
        }

        // These run after the upload loop and read SHEETS, giving slots 0, 1 and 2 for etc1, etc2
        // and sks.
        EffectFactory.ETC_BITMAP = slotOf(R.drawable.etc1);
        EffectFactory.ETC2_BITMAP = slotOf(R.drawable.etc2);
        GameUIBt.SKS_BITMAP = slotOf(R.drawable.sks);
        // The background is always slot 3, whichever tile image was loaded there.
        BackgroundDrawer.BACK_BITMAP = BACK_SLOT;

        // Each unit class gets its slot through its object type. Types 1 and 15 get the first of
        // their two pages; the second page is the next slot.
        HeroGY.BITMAP_IDX_H_GY = slotOfType(1);
        HeroTP.BITMAP_IDX_H_TP = slotOfType(2);
        HeroLA.BITMAP_IDX_H_LA = slotOfType(3);
        HeroWE.BITMAP_IDX_H_WE = slotOfType(4);
        HeroSM.BITMAP_IDX_H_SM = slotOfType(5);
        HeroBR.BITMAP_IDX_H_BR = slotOfType(6);
        HeroNE.BITMAP_IDX_H_NE = slotOfType(7);
        HeroSP.BITMAP_IDX_H_SP = slotOfType(8);
        HeroRN.BITMAP_IDX_H_RN = slotOfType(9);
        HeroDK.BITMAP_IDX_H_DK = slotOfType(10);
        HeroTK.BITMAP_IDX_H_TK = slotOfType(11);
        HeroBB.BITMAP_IDX_H_BB = slotOfType(12);
        HeroBW.BITMAP_IDX_H_BW = slotOfType(13);
        HeroKS.BITMAP_IDX_H_KS = slotOfType(14);
        HeroGM.BITMAP_IDX_H_GM = slotOfType(15);
        Sol100.BITMAP_IDX_S_100 = slotOfType(100);
        Sol150.BITMAP_IDX_S_150 = slotOfType(150);
        Sol152.BITMAP_IDX_S_152 = slotOfType(152);
        Sol154.BITMAP_IDX_S_154 = slotOfType(154);
        Sol156.BITMAP_IDX_S_156 = slotOfType(156);
        Sol158.BITMAP_IDX_S_158 = slotOfType(158);
        Sol160.BITMAP_IDX_S_160 = slotOfType(160);
        Sol162.BITMAP_IDX_S_162 = slotOfType(162);
        Sol170.BITMAP_IDX_S_170 = slotOfType(170);
        Sol172.BITMAP_IDX_S_172 = slotOfType(172);
        Sol200.BITMAP_IDX_S_200 = slotOfType(200);
        Sol202.BITMAP_IDX_S_202 = slotOfType(202);
        Sol204.BITMAP_IDX_S_204 = slotOfType(204);
        Sol206.BITMAP_IDX_S_206 = slotOfType(206);
        Sol208.BITMAP_IDX_S_208 = slotOfType(208);
        Sol210.BITMAP_IDX_S_210 = slotOfType(210);
        Sol212.BITMAP_IDX_S_212 = slotOfType(212);
        Sol213.BITMAP_IDX_S_213 = slotOfType(213);
        Sol214.BITMAP_IDX_S_214 = slotOfType(214);
        Sol215.BITMAP_IDX_S_215 = slotOfType(215);
        Sol250.BITMAP_IDX_S_250 = slotOfType(250);
        Sol252.BITMAP_IDX_S_252 = slotOfType(252);
        Sol254.BITMAP_IDX_S_254 = slotOfType(254);
        Sol256.BITMAP_IDX_S_256 = slotOfType(256);
        Sol258.BITMAP_IDX_S_258 = slotOfType(258);
        Sol260.BITMAP_IDX_S_260 = slotOfType(260);
        Sol262.BITMAP_IDX_S_262 = slotOfType(262);
        Sol300.BITMAP_IDX_S_300 = slotOfType(300);
        Sol302.BITMAP_IDX_S_302 = slotOfType(302);
        Sol304.BITMAP_IDX_S_304 = slotOfType(304);
        Sol306.BITMAP_IDX_S_306 = slotOfType(306);
        Sol308.BITMAP_IDX_S_308 = slotOfType(308);
        Sol310.BITMAP_IDX_S_310 = slotOfType(310);
        Sol312.BITMAP_IDX_S_312 = slotOfType(312);
        Sol314.BITMAP_IDX_S_314 = slotOfType(314);
        Sol316.BITMAP_IDX_S_316 = slotOfType(316);
        Sol350.BITMAP_IDX_S_350 = slotOfType(350);
        Sol352.BITMAP_IDX_S_352 = slotOfType(352);
        Sol354.BITMAP_IDX_S_354 = slotOfType(354);
        Sol356.BITMAP_IDX_S_356 = slotOfType(356);
        Sol359.BITMAP_IDX_S_359 = slotOfType(359);
        Sol363.BITMAP_IDX_S_363 = slotOfType(363);
        Sol370.BITMAP_IDX_S_370 = slotOfType(370);
        Sol372.BITMAP_IDX_S_372 = slotOfType(372);
        // Type 374 is paired with sol372, so Sol374 draws from the same slot as Sol372.
        Sol374.BITMAP_IDX_S_374 = slotOfType(374);
        Sol400.BITMAP_IDX_S_400 = slotOfType(400);
        Sol402.BITMAP_IDX_S_402 = slotOfType(402);
        Sol404.BITMAP_IDX_S_404 = slotOfType(404);
        Sol406.BITMAP_IDX_S_406 = slotOfType(406);
    }

    /**
     * The sheets an object type draws from: two for the two-page heroes, null for an unknown type.
     * context is not used.
     */
    public static int[] getDrawableRid(Context context, int type) {
        // Uses the type-to-slot map, not GL, so it works before loadBitmap has run.
        Integer slot = gobj_type_and_bitmap_idx.get(type);
        if (slot == null) return null;
        // Hero types 1 and 15 return their slot and the next one, which are h_gy and h_gy2, or
        // h_gm and h_gm2, by the order of SHEETS.
        if (type == 1 || type == 15) return new int[]{SHEETS[slot], SHEETS[slot + 1]};
        // Returns a resource id from SHEETS, not a texture name. For type 101 it gives
        // R.drawable.sol100.
        return new int[]{SHEETS[slot]};
    }

    // Decoded sheets for loadBitmapPart, kept so that each is decoded once.
    static final Map<Integer, Bitmap> part_sheets = new HashMap<>();

    /**
     * Shows cell cellIdx of sheet rid, counted row by row with cellsPerRow square cells of cellPx
     * pixels, on iv.
     */
    public static void loadBitmapPart(int rid, int cellIdx, int cellPx, int cellsPerRow, Context context, ImageView iv) {
        // The first request for a sheet decodes it at full pixel size; later requests for the same
        // rid reuse the cached bitmap.
        Bitmap sheet = part_sheets.get(rid);
        if (sheet == null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inScaled = false;
            sheet = BitmapFactory.decodeResource(context.getResources(), rid, opts);
            part_sheets.put(rid, sheet);
        }
        // The column is cellIdx % cellsPerRow and the row is cellIdx / cellsPerRow, each times
        // cellPx. For cellIdx 7, cellsPerRow 5 and cellPx 64, that is column 2 and row 1, which
        // gives x 128 and y 64. A cell that reaches past the sheet's edge makes createBitmap throw
        // IllegalArgumentException.
        iv.setImageBitmap(Bitmap.createBitmap(sheet, cellIdx % cellsPerRow * cellPx, cellIdx / cellsPerRow * cellPx, cellPx, cellPx));
    }
}
