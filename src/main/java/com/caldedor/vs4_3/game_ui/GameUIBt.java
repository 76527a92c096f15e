/*
 * Draws one HUD skill button for a game object and handles presses on it. A caller sets the button
 * kind with setSkill, then calls draw each frame and click on touch. draw picks the icon frame
 * from the target's state, refreshes the bounce rect via setRect and the cooldown values via
 * setTimes, and decides whether the button is active. It then paints a layered frame and icon with
 * dimming, a shine animation and a sweeping cooldown shade from drawProgress. click either opens
 * the hero skill popup or queues a network action. The counters click_ani and shine_ani are shared
 * between click and draw and step once per draw that reaches them.
 */
package com.caldedor.vs4_3.game_ui;

import android.graphics.RectF;

import com.caldedor.vs4_3.activity.MainActivityEventSetterRecall;
import com.caldedor.vs4_3.data.RecallManager;
import com.caldedor.vs4_3.game.Drawer;
import com.caldedor.vs4_3.game.RiGraphicTools;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.game_object.buff.Buff;
import com.caldedor.vs4_3.game_object.objects.HeroGM;
import com.caldedor.vs4_3.game_object.objects_eat.Eqp;
import com.caldedor.vs4_3.game_object.objects_effect.EffectFactory;

public class GameUIBt {


    /**
     * rect is the button's outer bounds with the click bounce applied, and rect2 is a scratch rect
     * shrunk layer by layer while drawing; both are reused every frame. In these coordinates top
     * is larger than bottom, so y grows upward.
     */
    RectF rect = new RectF();
    RectF rect2 = new RectF();
    /**
     * Recomputed by draw every frame; click only sends an action while it is true, so a press uses
     * the state from the last draw.
     */
    boolean active = true;
    boolean clicked = false;
    boolean hide;
    float x;
    float y;
    float width;
    public boolean tuto_highlight;

    /**
     * Button kinds stored in skill: 0 to 3 hero skill slots, 4 to 7 item-skill slots, 8 and 9
     * eaten-equipment slots, 10 to 15 buttons whose frames setSkill hardcodes, 16 recall and 20
     * the skill-plus popup button.
     */
    public static final int BT_SK1 = 0;
    public static final int BT_SK2 = 1;
    public static final int BT_SK3 = 2;
    public static final int BT_SK4 = 3;

    public static final int BT_IT_SK1 = 4;
    public static final int BT_IT_SK2 = 5;
    public static final int BT_IT_SK3 = 6;
    public static final int BT_IT_SK4 = 7;

    public static final int BT_EAT_IT1 = 8;
    public static final int BT_EAT_IT2 = 9;


    public static final int BT_SK_FD = 10;
    public static final int BT_SK_BD = 11;
    public static final int BT_SK_JU = 12;
    public static final int BT_SK_DE = 13;
    public static final int BT_SK_FF = 14;
    public static final int BT_SK_BF = 15;
    public static final int BT_SK_PLUS = 20;

    public static final int BT_RECALL = 16;

    /**
     * time is the remaining cooldown copied from the target by setTimes and cool_time the full
     * length; when time drops to zero from a nonzero prev_time, the shine starts.
     */
    float time;

    public int skill;
    public GObject target;
    public int target_obj_id;
    /**
     * Frames left in the shine overlay (set to 16) and in the click bounce (set to 30 by click,
     * which must not exceed the 30 entries of click_ani_data).
     */
    int shine_ani;
    int click_ani;

    /**
     * RGBA colours for drawRect: the darker ones dim inactive or eaten buttons, the shadows
     * outline the frame, and purple and gray colour the active and inactive border.
     */
    static final float []darker = new float[]{0.2f,0.2f,0.2f,0.6f};
    static final float []darker2 = new float[]{0.2f,0.2f,0.2f,0.4f};
    static final float []darker3 = new float[]{0.2f,0.2f,0.2f,0.2f};

    static final float []white = new float[]{1f, 1f, 1f, 1f};
    static final float []purple = new float[]{0.93f,0.26f,0.93f, 1f};
    static final float []purple2 = new float[]{0.93f,0.0f,0.93f, 0.3f};

    static final float []gray = new float[]{0.5f,0.5f,0.5f, 1f};
    static final float []gray2 = new float[]{0.5f,0.5f,0.5f, 0.3f};
    static final float []black = new float[]{0f,0f,0f, 1f};

    static final float []shadow = new float[]{0f,0f,0f, 0.5f};
    static final float []shadow3 = new float[]{0f,0f,0f, 0.1f};
    static final float []shadow2 = new float[]{0f,0f,0f, 0.2f};
    static final float []shadow4 = new float[]{0f,0f,0f, 0.1f};

    /**
     * Set by setSkill for BT_SK_BD and BT_SK_BF so their icon is drawn as a mirror of the FD and
     * FF frames.
     */
    boolean reverse_w;
    float prev_time;
    float cool_time;
    public int bitmap_idx;
    public int bitmap_type = 1;
    /**
     * -999 means not yet latched; the first recall draw copies the selected boss index here and
     * keeps using it for the icon.
     */
    public int saved_selected_bosscall_idx = -999;

    public int idx_in_bitmap;
    /**
     * Static default atlas given to bitmap_idx by each new button; the recall branch of draw
     * replaces it.
     */
    public static int SKS_BITMAP;

    public GameUIBt(float x, float y, float width, GObject target)
    {
        prev_time=0;
        time=0;
        cool_time=0;
        shine_ani=0;
        click_ani=0;
        hide = false;
        this.x=x;
        this.y=y;
        this.width=width;
        this.target=target;
        // target is dereferenced here, so the constructor needs a non-null target even though
        // other methods test for null.
        this.target_obj_id=target.__id;

        bitmap_idx = SKS_BITMAP;
    }

    /**
     * Stores the button kind and picks its atlas frame; the hardcoded buttons use frames 0 to 4,
     * and everything else goes through getSkImgIdx with the target's type.
     */
    public void setSkill(int skill)
    {
        this.skill = skill;
        if(skill == BT_SK_FD) {
            idx_in_bitmap = 0;
        }
        else if(skill == BT_SK_BD)
        {
            idx_in_bitmap = 0;
            reverse_w = true;
        }
        else if(skill == BT_SK_JU)
        {
            idx_in_bitmap = 1;

        }
        else if(skill == BT_SK_DE)
        {
            idx_in_bitmap = 2;
        }
        else if(skill == BT_SK_FF)
        {
            idx_in_bitmap = 3;

        }
        else if(skill == BT_SK_BF)
        {
            idx_in_bitmap = 3;
            reverse_w = true;
        }
        else if(skill == BT_SK_PLUS)
        {
            idx_in_bitmap = 4;

        }
        else
        {


            // draw later overrides idx_in_bitmap for item, eat, recall and some hero types, so
            // this value is what remains for plain hero skills.
            if(target != null)
                idx_in_bitmap = getSkImgIdx(target.type, skill);
        }

    }
    /**
     * Recomputes the frame from the current skill and target type, so a change in target.type is
     * picked up.
     */
    public void resetSkill()
    {
        setSkill(skill);
    }

    /**
     * Returns true only when the button acted; presses on a target in status 7 or 8, or whose
     * flags forbid the skill, are ignored without animation.
     */
    public boolean click()
    {

        tuto_highlight = false;
        if(target != null && (target.status==8
                ||target.status==7 || !target.canSkillByFlag(skill)))
            return false;

        // The bounce starts even when the button is inactive, so a refused press still gives
        // visual feedback.
        click_ani = 30;

        if(active && target!=null )
        {
            if(skill == BT_SK_PLUS)
            {
                target.mRenderer.uiManager.show_hero_skill_popup = target;
                return true;
            }
            // Other buttons queue action code 1 with the target id, the skill and the renderer's
            // current progress for the network manager.
            target.mRenderer.gameNetworkDataManager.addAction(1, target.__id
                    , skill, target.mRenderer.progress, null, true);

            return true;
        }
        return false;
    }

    /**
     * Decrements click_ani first, so a fresh click (30) reads click_ani_data[0] and an idle button
     * (0) reads the last entry, which is 0. The entry is a percent of width added on every side:
     * width 200 and entry 14 grow each edge by 28.
     */
    void setRect() {
        if(click_ani >0)
        {
            click_ani--;
        }
        float ani_size = click_ani_data[click_ani_data.length-1-click_ani];
        ani_size = ani_size*width/100;
        rect.left = x - width /2 - (ani_size);
        rect.right = x + width /2 + (ani_size);
        rect.top = y + width /2 + (ani_size);
        rect.bottom = y - width /2 - (ani_size);
    }

    public void draw(Drawer drawer, float []mat)
    {
        // Statuses 6, 7 and 8 hide the button entirely, with no rect or timer update.
        if(target != null && (target.status==8
                ||target.status==7 || target.status==6))
            return;
        boolean eat_item = false;
        // Item slots 4 to 7 map onto item index 0 to 3; a slot whose type is 0 is empty and not
        // drawn. Types 4, 13 and 16 to 19 set eat_item, which lightens the dimming and makes the
        // per-skill check below set the button inactive; unlisted types keep the previous frame.
        if(skill >= BT_IT_SK1 && skill <= BT_IT_SK4)
        {
            if(target == null)
                return;

            int item_idx = 0;

            if(skill == BT_IT_SK1)
                item_idx = 0;
            else if(skill == BT_IT_SK2)
                item_idx = 1;
            else if(skill == BT_IT_SK3)
                item_idx =2;
            else
                item_idx = 3;

            if(target.it_sk_type[item_idx] == 0)
                return;
            else
            {

                if(target.it_sk_type[item_idx] == 6) {
                    idx_in_bitmap = 15;
                }
                else if(target.it_sk_type[item_idx] == 9) {
                    idx_in_bitmap = 61;
                }
                else if(target.it_sk_type[item_idx] == 8) {
                    idx_in_bitmap = 62;
                }
                else if(target.it_sk_type[item_idx] == 10) {
                    idx_in_bitmap = 63;
                }
                else if(target.it_sk_type[item_idx] == 4 || target.it_sk_type[item_idx] == 13) {
                    eat_item = true;
                    idx_in_bitmap = 60;
                }
                else if(target.it_sk_type[item_idx] == 14) {
                    idx_in_bitmap = 22;
                }
                else if(target.it_sk_type[item_idx] >= 16  && target.it_sk_type[item_idx] <= 19) {
                    eat_item = true;
                    idx_in_bitmap = 30;

                }
                else if(target.it_sk_type[item_idx] == 20) {
                    idx_in_bitmap = 57;
                }
                else if(target.it_sk_type[item_idx] == 1) {
                    idx_in_bitmap = 56;
                }

            }
        }
        else if(skill >= BT_EAT_IT1 && skill <= BT_EAT_IT2)
        {
            if(target != null)
            {
                // Slot n needs at least n entries: BT_EAT_IT2 (index 1) returns unless eat_eqps
                // holds two items.
                if(target.mRenderer.objectController.eat_eqps.size() < skill-BT_EAT_IT1+1)
                    return;

                Eqp eqp = target.mRenderer.objectController.eat_eqps.get(skill-BT_EAT_IT1);
                if(eqp.ii.item_no == 600) {
                    idx_in_bitmap = 56;
                }
                else if(eqp.ii.item_no == 601) {
                    idx_in_bitmap = 57;
                }
                else if(eqp.ii.item_no == 602) {
                    idx_in_bitmap = 58;
                }
                else if(eqp.ii.item_no == 603) {
                    idx_in_bitmap = 6;
                }
                else if(eqp.ii.item_no == 604) {
                    idx_in_bitmap = 7;
                }
                else if(eqp.ii.item_no == 605) {
                    idx_in_bitmap = 59;
                }

                // Equipment in selected state 3 is not drawn; state 2 is what makes the button
                // active further down.
                if(eqp.ii.selected == 3) {
                    return;
                }
            }
        }
        else if(skill == BT_RECALL)
        {
            // Recall icons come from another atlas and bitmap type; the boss index is latched
            // once, while the active check below reads the live selection.
            bitmap_idx = EffectFactory.ETC2_BITMAP;
            bitmap_type = 2;
            if(saved_selected_bosscall_idx == -999) {
                saved_selected_bosscall_idx = MainActivityEventSetterRecall.selected_recall_boss;
            }

            idx_in_bitmap = RecallManager.RECALL_BOSS_IMG_IDX[saved_selected_bosscall_idx];

        }
        else if(target != null && target.type == 15)
        {
            // Type 15 targets are cast to HeroGM, and gm_status 2 switches skills 0 and 2 to
            // alternate frames.
            if(skill ==0)
            {
                if(((HeroGM)target).gm_status == 2)
                {
                    idx_in_bitmap = 53;
                }
                else
                {
                    idx_in_bitmap = 50;
                }
            }
            else if(skill ==2)
            {
                if(((HeroGM)target).gm_status != 2)
                {
                    idx_in_bitmap = 52;
                }
                else
                {
                    idx_in_bitmap = 54;
                }
            }

        }
        else if(target != null && target.type == 9 && skill == 2)
        {
            // For type 9, skill 2 shows frame 55 while buff 18 is on the target and 34 otherwise.
            if(Buff.hasBuff(target, 18)) {
                idx_in_bitmap = 55;
            }
            else {
                idx_in_bitmap = 34;
            }
        }

        // Rect and timers are refreshed before the flag check below, so the bounce and
        // cooldown-end detection keep running while flags hide the button.
        setRect();

        setTimes();
        // A cooldown that just reached zero (nonzero last frame) triggers a 16-frame shine.
        if(time == 0 && prev_time != 0)
            shine_ani = 16;


        // The plus button restarts its shine when (progress/8)%6 is zero and no shine is running.
        if(skill == BT_SK_PLUS && shine_ani==0 && target != null && ((target.mRenderer.progress/8)%6)==0) {
            shine_ani = 16;
        }

        if(target!=null && !target.canSkillByFlag(skill))
        {
            return;
        }



        // shine_offset shifts the icon frame; it becomes 3 only for skill 13 while the target is
        // in status 4.
        int shine_offset = 0;
        // Priority of the active checks: tutorial blocking comes first (only the highlighted
        // button works, and it shines), then renderer status 1 disables the button, then per-skill
        // checks run when the skill is usable.
        if(drawer.mRenderer.block_bts_for_tuto)
        {
            if(!tuto_highlight)
                active = false;
            else {
                active = true;
                if(shine_ani==0)
                shine_ani = 16;
            }
        }
        else if(drawer.mRenderer.getStatus() == 1)
        {
            active = false;
        }
        else if(target == null || target.canSkill(skill))
        {
            // A skill already in progress disables its button, except skill 13, which stays
            // active.
            if(target.checkDoingSkill(skill))
            {
                active = false;
                if(skill == 13)
                {
                    active = true;
                    if(target.status== 4)
                    {
                        shine_offset = 3;
                    }
                }
            }
            else if(eat_item == true)
            {
                active = false;
            }
            else if(skill == BT_EAT_IT1 || skill == BT_EAT_IT2) {

                // Eaten-equipment buttons are active only while their item's selected state is 2.
                if(target.mRenderer.objectController.eat_eqps.get(skill-BT_EAT_IT1).ii.selected != 2)
                    active = false;
                else
                    active = true;
            }
            else if(skill == BT_RECALL)
            {
                if(MainActivityEventSetterRecall.selected_recall_boss == -1)
                    active = false;
                else
                    active = true;
            }
            else
                active = true;

        }
        else
            active = false;

        // A running item skill disables this button regardless of the checks above.
        if(target.item_skill_doing)
        {
            active = false;
        }

        // rect2 starts inset 20 from rect and grows by 8, a net inset of 12; each layer is drawn
        // and then shrunk, so the shadows sit at 12 and 13, the coloured border at 14, black at 20
        // and the icon at 22. Because top exceeds bottom, shrinking subtracts from top and adds to
        // bottom.
        rect2.left = rect.left + (20);
        rect2.right= rect.right - (20);
        rect2.bottom = rect.bottom + (20);
        rect2.top= rect.top - (20);

        rect2.left-=8;
        rect2.right+=8;
        rect2.top+=8;
        rect2.bottom-=8;



        drawer.drawRect(rect2, shadow2, mat, RiGraphicTools.sp_SolidColor, false, false);
        rect2.left+=1;
        rect2.right-=1;
        rect2.top-=1;
        rect2.bottom+=1;
        drawer.drawRect(rect2, shadow, mat, RiGraphicTools.sp_SolidColor,false, false);
        rect2.left+=1;
        rect2.right-=1;
        rect2.top-=1;
        rect2.bottom+=1;

        if(active)
            drawer.drawRect(rect2, purple, mat, RiGraphicTools.sp_SolidColor,false, false);
        else
            drawer.drawRect(rect2, gray, mat, RiGraphicTools.sp_SolidColor,false, false);

        rect2.left+=6;
        rect2.right-=6;
        rect2.top-=6;
        rect2.bottom+= 6;


        drawer.drawRect(rect2, black, mat, RiGraphicTools.sp_SolidColor,false, false);
        rect2.left+=2;
        rect2.right-=2;
        rect2.top-=2;
        rect2.bottom+=2;

        float temp;

        // Swapping left and right makes drawBitmap mirror the icon horizontally; the swap is
        // undone after the overlays so drawProgress sees a normal rect2.
        if(reverse_w)
        {
            temp = rect2.left;
            rect2.left = rect2.right;
            rect2.right=temp;
        }

        drawer.drawBitmap(rect2, 1, mat, RiGraphicTools.sp_Image,bitmap_idx, idx_in_bitmap + shine_offset, bitmap_type, 0,false, false);
        // shine_ani only counts down while active, so a shine queued on an inactive button plays
        // once it turns active; the second argument steps from 1 to 16 as shine_ani goes from 15
        // to 0.
        if(active && shine_ani>0)
        {
            shine_ani--;
            drawer.drawBitmap(rect2, 15-shine_ani+1, mat, RiGraphicTools.sp_Image, 0,452, 3, 0,false, false);
        }

        // Inactive buttons get a 0.6-alpha veil and item slots a lighter 0.4 one; eaten items get
        // their own lighter veil instead.
        if(active == false && !eat_item)
        {
            if(skill>=BT_IT_SK1 && skill<=BT_IT_SK4)
                drawer.drawRect(rect2, darker2, mat, RiGraphicTools.sp_SolidColor,false, false);
            else
                drawer.drawRect(rect2, darker, mat, RiGraphicTools.sp_SolidColor,false, false);
        }

        if(eat_item)
        {
            if(skill>=BT_IT_SK1 && skill<=BT_IT_SK4)
                drawer.drawRect(rect2, darker3, mat, RiGraphicTools.sp_SolidColor,false, false);
            else
                drawer.drawRect(rect2, darker2, mat, RiGraphicTools.sp_SolidColor,false, false);
        }

        if(reverse_w)
        {
            temp = rect2.right;
            rect2.right = rect2.left;
            rect2.left=temp;
        }

        // The cooldown shade uses rect2 at the icon inset and is drawn only while a cooldown
        // length is set.
        if(cool_time > 0 && (active || eat_item))
            drawProgress(drawer, mat);
    }

    /**
     * prev_time is saved before time is overwritten so draw can detect the end of a cooldown. Item
     * skills turn the elapsed animation count into remaining time: it_sk_ani_max 100 and it_sk_ani
     * 30 give time 70. Eat buttons get time 0 and cool_time 1, so drawProgress returns at once.
     * Kinds not listed keep their previous values.
     */
    void setTimes()
    {
        if(target==null)
            return;

        prev_time = time;
        if(skill == BT_SK_FD)
        {
            time = target.skill_fd_time;
            cool_time = target.skill_fd_cool_time;
        }
        else if(skill == BT_SK_BD)
        {
            time = target.skill_bd_time;
            cool_time = target.skill_bd_cool_time;
        }
        else if(skill == BT_SK_JU)
        {
            time = target.skill_ju_time;
            cool_time = target.skill_ju_cool_time;
        }
        else if(skill == BT_SK_DE)
        {
            time = target.skill_de_time;
            cool_time = target.skill_de_cool_time;
        }
        else if(skill == BT_SK_FF)
        {
            time = target.skill_ff_time;
            cool_time = target.skill_ff_cool_time;
        }
        else if(skill == BT_SK_BF)
        {
            time = target.skill_bf_time;
            cool_time = target.skill_bf_cool_time;
        }
        else if(skill == 0)
        {
            time = target.skill1_time2;
            cool_time = target.skill1_cool_time;
        }
        else if(skill == 1)
        {
            time = target.skill2_time2;
            cool_time = target.skill2_cool_time;
        }
        else if(skill == 2)
        {
            time = target.skill3_time2;
            cool_time = target.skill3_cool_time;
        }
        else if(skill == BT_IT_SK1)
        {
            time = target.it_sk_ani_max[0]-target.it_sk_ani[0];
            cool_time = target.it_sk_ani_max[0];
        }
        else if(skill == BT_IT_SK2)
        {
            time = target.it_sk_ani_max[1]-target.it_sk_ani[1];
            cool_time = target.it_sk_ani_max[1];
        }
        else if(skill == BT_IT_SK3)
        {
            time = target.it_sk_ani_max[2]-target.it_sk_ani[2];
            cool_time = target.it_sk_ani_max[2];
        }
        else if(skill == BT_IT_SK4)
        {
            time = target.it_sk_ani_max[3]-target.it_sk_ani[3];
            cool_time = target.it_sk_ani_max[3];
        }
        else if(skill == BT_EAT_IT1 || skill == BT_EAT_IT2)
        {
            time = 0;
            cool_time = 1;
        }

    }



    /**
     * Frames 0 to 4 belong to the hardcoded buttons, so hero frames start at 5 with three per
     * type: type 2 and button 1 give 2*3+1+5 = 12.
     */
    public static int getSkImgIdx(int type, int bt_index)
    {
        int offset = 5;
        return type*3+bt_index + offset;
    }

    /**
     * Bounce profile in percent of width, read from index 0 to 29 as click_ani counts down: it
     * swells to 15, shrinks to 0, rebounds to 7 and settles at 0.
     */
    int []click_ani_data = new int[]{14,15,15,15,14,13,13,12,12,11,
            10,9,8,7,6,5,3,1,0,6,7,6,4,2,0,2,1,0,1,0};


    /**
     * Shades the remaining cooldown in half-transparent black as a clockwise sweep that starts at
     * 12 o'clock; the elapsed part is left clear.
     */
    public void drawProgress(Drawer drawer, float []mat)
    {
        if(time==0)
            return;

        if(skill == BT_SK_PLUS)
            return;

        // Fraction elapsed: cool_time 200 and time 150 give 0.25.
        float progress = (cool_time - time)/cool_time;

        float cx = rect.centerX();
        float cy = rect.centerY();
        float width = Math.abs(rect.width()/2);

        float angle;
        double radian;
        float x2, y2;

        int idx=0;
        float []pos;
        float []pos_color=new float[]{0,0,0, 0.5f};

        // With y upward, 90 degrees points up and decreasing angles turn clockwise; progress 0.25
        // gives 0, pointing right.
        angle = 90-360*progress;

        // shade the part of the quadrant the cooldown sweep has not yet passed
        for(idx=0; idx<4; idx++)
        {
            // Quadrants in sweep order are 0 top-right, 1 bottom-right, 2 bottom-left and 3
            // top-left; the first whose end lies past progress holds the sweep edge, so progress
            // 0.3 stops at quadrant 1.
            boolean big_quad = (idx+1)*0.25f > progress;

            if(big_quad)
            {
                radian = (float)Math.toRadians(angle);
                // The edge point lies on a circle of rect's half-width around the centre and is
                // clamped into rect2 one axis at a time.
                float y3 = (float)Math.sin(radian)*width;
                x2 = (float)Math.cos(radian)*width + cx;
                y2 = y3+cy;


                if(x2 > rect2.right)
                    x2 = rect2.right;

                if(x2 < rect2.left)
                    x2 = rect2.left;

                if(y2 < rect2.bottom)
                    y2 = rect2.bottom;

                if(y2 > rect2.top)
                    y2 = rect2.top;

                // At progress 0 the edge sits at the top centre, so quadrant 0 is shaded whole; as
                // progress grows, its quad shrinks toward the quadrant's end side.
                if(idx==0)
                {
                    pos = new float[]{cx, cy,0, x2,y2,0, rect2.right, y2,0, rect2.right, cy,0};
                    drawer.drawVertices(pos, pos_color, mat, RiGraphicTools.sp_SolidColor);
                }
                else if(idx ==1)
                {
                    pos = new float[]{cx, rect2.bottom,0, cx, cy,0, x2,y2,0, x2, rect2.bottom,0};
                    drawer.drawVertices(pos, pos_color, mat, RiGraphicTools.sp_SolidColor);
                }
                else if(idx ==2)
                {
                    pos = new float[]{rect2.left, y2,0, rect2.left, cy,0, cx, cy,0, x2, y2,0};
                    drawer.drawVertices(pos, pos_color, mat, RiGraphicTools.sp_SolidColor);
                }
                else if(idx ==3)
                {
                    pos = new float[]{x2, y2,0, x2, rect2.top,0, cx, rect2.top,0, cx, cy,0};
                    drawer.drawVertices(pos, pos_color, mat, RiGraphicTools.sp_SolidColor);
                }

                break;
            }
        }

        // shade the remaining full quadrants
        if(progress < 0.25f)
        {
            // The quadrants after the one holding the edge are shaded whole: progress 0.3 adds
            // bottom-left and top-left here, and at 0.75 or more none are added.
            pos = new float[]{cx, rect2.bottom,0, cx, cy,0, rect2.right, cy,0, rect2.right, rect2.bottom,0};
            drawer.drawVertices(pos, pos_color, mat, RiGraphicTools.sp_SolidColor);
        }

        if(progress < 0.5f)
        {
            pos = new float[]{rect2.left, rect2.bottom,0, rect2.left, cy,0, cx, cy,0, cx, rect2.bottom,0};
            drawer.drawVertices(pos, pos_color, mat, RiGraphicTools.sp_SolidColor);
        }

        if(progress < 0.75f)
        {
            pos = new float[]{rect2.left, cy,0, rect2.left, rect2.top,0, cx, rect2.top, 0, cx, cy, 0};
            drawer.drawVertices(pos, pos_color, mat, RiGraphicTools.sp_SolidColor);
        }

    }
}
