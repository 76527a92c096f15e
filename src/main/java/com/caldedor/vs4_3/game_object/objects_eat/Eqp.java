/*
 * Equipment pickup and inventory item. setP runs once to build an InvenItem from sub_type and copy
 * its frame, name, price and six attribute slots, which EqpManager sums per stat. draw blinks the
 * item by remaining life and flashes graded items in a grade color. addResource sends an eaten
 * item to the player's eqps list or to eqps2, depending on game mode and who ate it.
 */
package com.caldedor.vs4_3.game_object.objects_eat;

import android.util.Log;

import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.InvenItem;
import com.caldedor.vs4_3.data.ItemMetaDataManager;
import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.PVEGameManager;
import com.caldedor.vs4_3.game.RiGraphicTools;

import java.util.ArrayList;
import java.util.Map;

public class Eqp extends GEat {

    public static final int MAX_EQP_INVEN = 6;

    /**
     * Parallel arrays filled from ii by setItemMetaData: slot i has type attribute_types[i] and
     * power attribute_pows[i].
     */
    public int[] attribute_types = new int[MAX_EQP_INVEN];
    public int[] attribute_pows = new int[MAX_EQP_INVEN];

    public int img_rid,price;
    public String name,desc;

    public boolean immortal = false;
    public int str_level = 1;


    public boolean new_item = true;

    /**
     * Grade taken from a negative p in setP and used when the looked-up item has grade 0.
     */
    public int zaptem_grade = 0;
    public int __id;

    public InvenItem ii;

    public Eqp() {
        this.radius = 0.4f;
        this.dy = 0;
    }

    @Override
    public void setMovTarget() {
        // Target x is half the view width, the center minus the left edge; y is the gold
        // counter's.
        this.mov_tx = this.mRenderer.viewR.centerX() - this.mRenderer.viewR.left;
        this.mov_ty = this.mRenderer.gameUserDataManager.getGoldValY();
    }

    @Override
    public void draw(final float[] MVPMatrix, final Drawer drawer) {
        this.setRect();
        if (this.eaten) {
            this.result = this.moveWhenEaten();
        }
        if (!this.eaten) {
            this.drawShadow(MVPMatrix, drawer);
        }
        ++this.ani;
        if (this.ani >= this.max_ani) {
            this.ani = 0;
        }
        // Same life-based blinking as the other pickups: below 1/2, 1/4 or 1/8 of life_max the
        // item hides in alternating runs of 30, 15 or 7 frames.
        if (!this.eaten) {
            if (this.life < this.life_max / 8) {
                if (this.life / 7 % 2 == 0) {
                    return;
                }
            } else if (this.life < this.life_max / 4) {
                if (this.life / 15 % 2 == 0) {
                    return;
                }
            } else if (this.life < this.life_max / 2 && this.life / 30 % 2 == 0) {
                return;
            }
        }
        if (this.result) {
            return;
        }
        this.rect.offset(this.dx * this.mRenderer.mUnitWidth, this.dy * this.mRenderer.mUnitWidth);
        if (this.eaten) {
            this.drawWhenEaten(MVPMatrix, drawer);
        } else {
            int color = getItemColor();
            drawer.drawBitmap(this.rect, color, MVPMatrix, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap, this.draw_scale_type, this.angle);
        }
    }

    int color_ani = 0;
    boolean first_set = false;
    /**
     * color_ani advances only for graded items. It returns the grade's color for 15 calls, then 1
     * for 15 calls. Grades above 3 share one color, and grade 0 gives 1.
     */
    int getItemColor() {
        if(this.ii.grade > 0) {
            if(++color_ani / 15 % 2 == 0) {
                if(this.ii.grade == 1) {
                    return 20046;
                }
                else if(this.ii.grade == 2) {
                    return 20122;
                }
                else if(this.ii.grade == 3) {
                    return 20094;
                }
                return 20070;
            } else return 1;
        }
        return 1;
    }

    @Override
    public void drawWhenEaten(final float[] MVPMatrix, final Drawer drawer) {
        if (GlobalValues.selected_game_type == 3 && this.eat_obj.__id != PVEGameManager.user_idx_in_team + 1) {
            return;
        }
        drawer.drawBitmap(this.rect, 1, MVPMatrix, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap, this.draw_scale_type, this.angle);
    }

    @Override
    public void addResource() {
        super.addResource();
        final boolean ai_game = GlobalValues.ai_game;
        boolean r;
        // r true sends the item to eqps2 rather than eqps. This happens in AI games when the eater
        // is an AI hero, and in game type 3 when the eater is not the user's slot.
        if (ai_game) {
            r = this.eat_obj.is_ai_hero;
        }
        else if (GlobalValues.selected_game_type == 3 && this.eat_obj.__id != PVEGameManager.user_idx_in_team + 1) {
            r = true;
        }
        else {
            r = false;
        }
        if (!r) {
            this.mRenderer.objectController.eqps.add(this);
            this.mRenderer.uiManager.need_inven_update = true;
        }
        else {
            this.mRenderer.objectController.eqps2.add(this);
        }
    }

    @Override
    public void setP(int p) {
        // A negative p carries a grade: p of -2 sets zaptem_grade 2 and passes 0 on. Item data is
        // built only on the first call. setRandomAttrByInvenItem must come first because
        // setItemMetaData reads ii.
        if(p < 0) {zaptem_grade = -p;p = 0;}
        super.setP(p);
        if(!first_set) {
            setRandomAttrByInvenItem();
            setItemMetaData();
            first_set = true;
        }
    }

    public void setItemMetaData() {
        // Keys read: 1 base frame, 3 name string resource, 6 price. A missing map returns early
        // and leaves the frame unchanged; makeEat drops the item if that frame is still 0.
        Map map = ItemMetaDataManager.getItemMetaData(this.sub_type,this.ii,0);
        if(map == null || map.size() == 0) {
            Log.d("kkk","error: setItemMetaData null - "+this.sub_type);
            return;
        }
        this.base_idx_in_bitmap = (Integer) map.get(1);
        this.name = mRenderer.mContext.getResources().getString((Integer) map.get(3));
        this.price = (Integer) map.get(6);
        // Copies all MAX_EQP_INVEN slots, so ii.attrs needs at least six entries.
        for(int i=0;i<this.attribute_types.length;i++) {
            this.attribute_types[i] = this.ii.attrs[i];
            this.attribute_pows[i] = this.ii.getRealPow(i);
        }
    }

    // Returns the UI text for an item attribute type.
    public String getAttrName(int attr_type) {
        int r = ItemMetaDataManager.getAttrNameRid(attr_type);
        // A lookup of -1 yields an empty string and reads no resource.
        if(r == -1) return "";
        return this.mRenderer.mContext.getResources().getString(r);
    }

    /**
     * first_set is left unchanged, so a later first setP call replaces ii with a fresh lookup by
     * sub_type.
     */
    public void setByInvenItem(InvenItem i) {
        this.sub_type = i.item_no;
        this.ii = i;
    }

    public void setRandomAttrByInvenItem() {
        ii = InvenItem.getItemByItemNo(this.sub_type);
        // The item's own grade wins; zaptem_grade is used only when that grade is 0.
        if(ii.grade == 0) {
            ii.grade = this.zaptem_grade;
        }
        ii.setOpt();
    }

    public static Eqp getLowestItem(ArrayList<Eqp> eqps) {
        // Only scores below 9999 can be picked, and ties keep the earliest item. An empty list
        // returns null.
        int score = 9999; Eqp lowest = null;
        for(Eqp e : eqps) {
            int s = e.ii.getScore();
            if(s < score) {score = s;lowest = e;}
        }
        return lowest;
    }

}
