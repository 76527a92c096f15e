/*
 * A lightning bolt that makes no attack and lasts 60 frames. move() counts life down and ends the
 * bolt at 0. draw() renders only while life is above 50. It stacks randomly chosen segments from
 * above the visible view down to the parent's y, and it spawns two effects at the bottom once.
 */
package com.caldedor.vs4_3.game_object.objects_missile;

import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;
import com.caldedor.vs4_3.utils.RandomMaker;

public class Thunder extends GMissile {
    /**
     * Random segment pick. It is reused for every segment and every frame.
     */
    int r;
    /**
     * Keeps the impact effects to one pair, although draw() runs every frame.
     */
    boolean add_eff=false;
    public Thunder(){
        life=60;
    }

    @Override
    public void attack() {
    }


    @Override
    public boolean move() {
        life--;
        if(life==0){
            return true;
        }
        return false;
    }

    @Override
    public void draw(float[] mvpMatrix, Drawer drawer) {
        if (life > 50) {
            // Each segment is a square 30 units wide.
            float width = 30 * drawer.mRenderer.mUnitWidth;

            // stack bolt segments from above the view down to the parent
            float top=drawer.mRenderer.viewR.top-width;
            while(true) {
                r=RandomMaker.getRdUI().nextInt(4);
                int frame_idx=174+r;
                rect.left = x - width/2;
                rect.right = x+width/2;
                // r = 2 or 3 gives frames 174 and 175 mirrored. So the bolt uses only two images,
                // each in two facings.
                if(r>=2){
                    frame_idx-=2;
                    float temp=rect.left;
                    rect.left=rect.right;
                    rect.right=temp;
                }

                rect.top = top + width;
                rect.bottom = top;
                // Every segment is shifted down by half a segment height.
                rect.offset(0, 15 * drawer.mRenderer.mUnitWidth);

                drawer.drawBitmap(rect, alpha, mvpMatrix, RiGraphicTools.sp_Image, bitmap_idx, frame_idx, 2, 0);

                // parent is dereferenced here, and the loop ends at the first segment that reaches
                // the parent's y. This means at least one segment is drawn each frame.
                if (top <= parent.y) {
                    if(!add_eff) {
                        add_eff=true;
                        // Both effects sit half a segment below the last segment's center.
                        EffectFactory.addEff(20, rect.centerX(), rect.centerY() - width / 2, 0, .6f, parent);
                        EffectFactory.addEff(5, rect.centerX(), rect.centerY() - width / 2, 0, .7f, parent);
                    }
                    break;
                }
                top-=width;
            }
        }


    }

}
