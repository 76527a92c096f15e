/*
 * Pickup that, once eaten, flies toward the point given by gameUserDataManager's Bosuk coordinates
 * and credits amount to the eater's team through addResource. draw blinks it as life runs out and
 * stops drawing once moveWhenEaten reports true. In game type 3, the eaten drawing and the credit
 * happen only when the eater's __id equals PVEGameManager.user_idx_in_team + 1.
 */
package com.caldedor.vs4_3.game_object.objects_eat;

import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.PVEGameManager;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.sound.SoundManager;

public class Bosuk extends GEat {
    public int amount = 1;

    public Bosuk() {
        this.radius = 0.3f;
        this.dy = 0;
        this.base_idx_in_bitmap = 38;
    }

    @Override
    public void setMovTarget() {
        this.mov_tx = this.mRenderer.gameUserDataManager.getBosukValX();
        this.mov_ty = this.mRenderer.gameUserDataManager.getBosukValY();
    }

    @Override
    public void drawWhenEaten(float[] MVPMatrix, Drawer drawer) {
        // Any other eater in game type 3 leaves nothing drawn; otherwise GEat's eaten drawing is
        // used.
        if (GlobalValues.selected_game_type == 3 && this.eat_obj.__id != PVEGameManager.user_idx_in_team + 1) {
            return;
        }
        super.drawWhenEaten(MVPMatrix, drawer);
    }

    @Override
    public void draw(float[] MVPMatrix, Drawer drawer) {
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
        if (!this.eaten) {
            // Blinking speeds up as life falls. With life_max 800, below 400 it hides 30 frames of
            // every 60, below 200 15 of 30, and below 100 7 of 14. Eaten items skip this.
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
        // result holds moveWhenEaten's answer; once it is true the item is no longer drawn.
        if (this.result) {
            return;
        }
        this.rect.offset(this.dx * this.mRenderer.mUnitWidth, this.dy * this.mRenderer.mUnitWidth);
        drawer.drawBitmap(this.rect, 1, MVPMatrix, RiGraphicTools.sp_Image, this.bitmap_idx, this.base_idx_in_bitmap, this.draw_scale_type, this.angle);
    }

    @Override
    public void addResource() {
        super.addResource();
        // super.addResource runs for every eater; only the Bosuk credit and sound are filtered.
        if (GlobalValues.selected_game_type == 3 && this.eat_obj.__id != PVEGameManager.user_idx_in_team + 1) {
            return;
        }
        this.mRenderer.gameUserDataManager.addBosuk(this.eat_obj.team, this.amount);
        SoundManager.sound(132, 2);
    }

    @Override
    public void setP(int p) {
        super.setP(p);
    }
}
