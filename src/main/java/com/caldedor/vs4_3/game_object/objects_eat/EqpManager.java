/*
 * Totals equipment bonuses for a game object. Each method scans every slot of every Eqp in
 * obj.eqps and sums the powers whose attribute type matches that method's code. Some totals add
 * set bonuses from ItemSetMetaDataManager, and the attack total also applies a percentage. Nothing
 * is cached, so each call recomputes from the current equipment, and no equipment gives zero,
 * false or the starting value.
 */
package com.caldedor.vs4_3.game_object.objects_eat;

import com.caldedor.vs4_3.data.ItemSetMetaDataManager;
import com.caldedor.vs4_3.game_object.GObject;

public class EqpManager {
    /**
     * Codes per method: gold 11, defense 1, flat attack 2, attack percent 9, speed 3, attack speed
     * 5, skill speed 6, range 10, exp 7.
     */
    public static int getEqpGoldPlus(GObject obj) {
        int pow = 0;
        for(Eqp e : obj.eqps) {
            for(int i=0;i<e.attribute_types.length;i++) {
                if(e.attribute_types[i] == 11) pow += e.attribute_pows[i];
            }
        }
        return pow;
    }

    public static int getEqpDefPlus(GObject obj) {
        int pow = 0;
        for(Eqp e : obj.eqps) {
            for(int i=0;i<e.attribute_types.length;i++) {
                if(e.attribute_types[i] == 1) pow += e.attribute_pows[i];
            }
        }
        return pow;
    }

    public static int getEqpAtkPlus(GObject obj) {
        int pow = 0;
        float per = 0;
        for(Eqp e : obj.eqps) {
            for(int i=0;i<e.attribute_types.length;i++) {
                if(e.attribute_types[i] == 2) pow += e.attribute_pows[i];
                if(e.attribute_types[i] == 9) per += e.attribute_pows[i];
            }
        }
        // Set bonuses join the flat total before the percentage, so they are scaled too.
        if(ItemSetMetaDataManager.hasSetAttr(obj,2)) pow += 75;
        if(ItemSetMetaDataManager.hasSetAttr(obj,12)) pow += 50;
        // The percentage scales both the flat total and the base atk, then truncates. Flat 30,
        // percent 10 and atk 200 give 1.1 × 30 + 0.1 × 200 = 53.
        per = per / 100;
        pow = (int)((1.0f + per) * pow + per * obj.atk);
        return pow;
    }

    public static boolean hasSpEqp(GObject obj) {
        // True when an item's sub_type fits the object's type: 260 goes with type 2, 261 with 3,
        // 262 with 1, and from 263 to 274 the type is sub_type minus 259.
        for(Eqp e : obj.eqps) {
            if(e.sub_type == 260 && obj.type == 2) return true;
            if(e.sub_type == 261 && obj.type == 3) return true;
            if(e.sub_type == 262 && obj.type == 1) return true;
            if(e.sub_type == 263 && obj.type == 4) return true;
            if(e.sub_type == 264 && obj.type == 5) return true;
            if(e.sub_type == 265 && obj.type == 6) return true;
            if(e.sub_type == 266 && obj.type == 7) return true;
            if(e.sub_type == 267 && obj.type == 8) return true;
            if(e.sub_type == 268 && obj.type == 9) return true;
            if(e.sub_type == 269 && obj.type == 10) return true;
            if(e.sub_type == 270 && obj.type == 11) return true;
            if(e.sub_type == 271 && obj.type == 12) return true;
            if(e.sub_type == 272 && obj.type == 13) return true;
            if(e.sub_type == 273 && obj.type == 14) return true;
            if(e.sub_type == 274 && obj.type == 15) return true;
        }
        return false;
    }

    public static int getEqpSpdPlus(GObject obj) {
        int pow = 0;
        for(Eqp e : obj.eqps) {
            for(int i=0;i<e.attribute_types.length;i++) {
                if(e.attribute_types[i] == 3) pow += e.attribute_pows[i];
            }
        }
        return pow;
    }

    public static boolean getEqpHPPlus(GObject obj) {
        // Only presence counts: any slot of code 4, or set attribute 3, gives true, and powers are
        // ignored.
        boolean pow = false;
        for(Eqp e : obj.eqps) {
            for(int i=0;i<e.attribute_types.length;i++) {
                if(e.attribute_types[i] == 4) pow = true;
            }
        }
        if(ItemSetMetaDataManager.hasSetAttr(obj,3)) pow = true;
        return pow;
    }

    public static float getEqpAtkSpd(GObject obj) {
        int r = 0;
        for(Eqp e : obj.eqps) {
            for(int i=0;i<e.attribute_types.length;i++) {
                if(e.attribute_types[i] == 5) r += e.attribute_pows[i];
            }
        }
        // The sum is kept as an int and converted to float only on return.
        return (float)r;
    }

    public static float getEqpSkSpd(GObject obj) {
        int r = 0;
        for(Eqp e : obj.eqps) {
            for(int i=0;i<e.attribute_types.length;i++) {
                if(e.attribute_types[i] == 6) r += e.attribute_pows[i];
            }
        }
        return (float)r;
    }

    public static int getEqpRangePlus(GObject obj) {
        int pow = 0;
        for(Eqp e : obj.eqps) {
            for(int i=0;i<e.attribute_types.length;i++) {
                if(e.attribute_types[i] == 10) pow += e.attribute_pows[i];
            }
        }
        return pow;
    }

    public static float getEqpExpPlus(GObject obj) {
        // Starts at 100 and adds code 7 powers, so 15 gives 115.
        float r = 100;
        for(Eqp e : obj.eqps) {
            for(int i=0;i<e.attribute_types.length;i++) {
                if(e.attribute_types[i] == 7) r += e.attribute_pows[i];
            }
        }
        return r;
    }
}
