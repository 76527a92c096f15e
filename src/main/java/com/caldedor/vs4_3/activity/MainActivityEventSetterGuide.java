/*
 * Runs a first-run tutorial over the main screen: a gray overlay with a talk bubble and a cut-out
 * button walks the user through steps 0 to 6. set() draws step 0 and installs two tap handlers.
 * Each advance first calls doSome() with the step being left, then increments first_guide_step,
 * then calls setLayForStep() with the new step, so doSome(n) acts on leaving step n while
 * setLayForStep(n) draws step n. doSome() opens and drives the message popups and finally starts a
 * single game, clearing mainActivity.first_run. All state is static and shared through
 * mainActivity, which set() must assign before the other methods are called.
 */
package com.caldedor.vs4_3.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.network.UserClient;
import com.caldedor.vs4_3.sound.SoundManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityEventSetterGuide {

    /**
     * Assigned by set(); doSome() and setLayForStep() dereference it, so neither can run before
     * set().
     */
    public static MainActivity mainActivity;
    /**
     * Holds the step currently on screen. set() resets it to 0 whenever it shows the first step.
     */
    public static int first_guide_step = 0;

    /**
     * Does nothing when first_run is false: the overlay's visibility is left untouched and no
     * guide handlers are attached.
     */
    public static void set(MainActivity mainActivity) {
        MainActivityEventSetterGuide.mainActivity = mainActivity;

        if (mainActivity.first_run) {
            MainActivityEventSetterProfile.findViewById(R.id.first_gray_lay).setVisibility(View.VISIBLE);
            first_guide_step = 0;
            // Step 0 is drawn before any handler exists, so the first tap already sees the step 0
            // text and bubble margin.
            setLayForStep(0);

            MainActivityEventSetterProfile.findViewById(R.id.first_gray_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the overlay itself advances only on steps 0, 1 and 5. On steps 2, 3,
                    // 4 and 6 it plays the error sound and returns, so the user must press the
                    // cut-out button to move on.
                    if (first_guide_step == 0 || first_guide_step == 1 || first_guide_step == 5) {
                        SoundManager.soundBt();
                    } else {
                        SoundManager.soundBtError();
                        return;
                    }

                    // Order matters: the action for the step being left runs first, then the
                    // counter moves and the next step is laid out. Example: on step 2 the button
                    // tap runs doSome(2), which opens the message popup, and then setLayForStep(3)
                    // frames the first message.
                    doSome(first_guide_step);
                    first_guide_step++;
                    setLayForStep(first_guide_step);
                }
            });

            // The cut-out button advances from any step with no gate. After doSome(6) ends the
            // guide the counter becomes 7, and neither doSome() nor setLayForStep() has a branch
            // for 7.
            MainActivityEventSetterProfile.findViewById(R.id.first_gray_lay_bt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.soundBt();
                    doSome(first_guide_step);
                    first_guide_step++;
                    setLayForStep(first_guide_step);
                }
            });
        }
    }

    /**
     * Steps 0 and 1, and any value above 6, match no branch and do nothing.
     */
    public static void doSome(int step) {
        if (step == 2) {
            MainActivityEventSetterMsg.showMsgPopup(mainActivity);
        }

        if (step == 3) {
            try {
                MainActivityEventSetterMsg.showMsgDetailPopup(GlobalValues.msg.getJSONObject(0));
            } catch (Exception e) {
                e.printStackTrace();
                MainActivityEventSetterMsg.hideMsgPopup();
                MainActivityEventSetterMsg.hideMsgDetailPopup();

                MainActivityEventSetterPlay.goSingleGame(mainActivity);
                mainActivity.first_run = false;
            }
        }

        if (step == 4) {
            try {
                // json is the first entry of GlobalValues.msg; the callback marks it with item_get
                // set to Y and passes it to the detail refresh.
                final JSONObject json = GlobalValues.msg.getJSONObject(0);
                String msg_no = json.getString("msg_no");

                // The item request is sent only when startUserAddItem accepts msg_no; otherwise
                // this step passes with no request and no sound.
                if (MainActivityEventSetterMsg.startUserAddItem(msg_no)) {
                    UserClient.get_msg_item(msg_no, new RestCallBack() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                json.put("item_get", "Y");
                                MainActivityEventSetterMsg.updateMsgs();
                                MainActivityEventSetterMsg.updateMsgInDetail(json);
                                SoundManager.soundBtBuySome();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(String errStr) {

                        }
                    }, mainActivity);
                }
            } catch (Exception e) {
                // Same bailout as step 3, here covering a missing first message or a missing
                // msg_no key.
                e.printStackTrace();
                MainActivityEventSetterMsg.hideMsgPopup();
                MainActivityEventSetterMsg.hideMsgDetailPopup();

                MainActivityEventSetterPlay.goSingleGame(mainActivity);
                mainActivity.first_run = false;
            }
        }

        if (step == 5) {
            // Closes the message list and detail popups that were opened on leaving steps 2 and 3.
            MainActivityEventSetterMsg.hideMsgPopup();
            MainActivityEventSetterMsg.hideMsgDetailPopup();
        }
        if (step == 6) {
            // Leaving the last step starts a single game and clears first_run, so a later set()
            // call will not show the overlay again.
            MainActivityEventSetterPlay.goSingleGame(mainActivity);
            mainActivity.first_run = false;
        }
    }

    /**
     * Sets the bubble text and geometry for one step. The cut-out is built from hide_top (the
     * height above the button row), hide_start (the width before the button), the button bt and
     * hide_end. hide_start and hide_end get the same height as bt, so the row has one height.
     * Sizes come from the size h × w of talk_lay's parent plus dp offsets scaled by density.
     * Params persist between calls, and steps 0, 1 and 5 leave most views as the previous step set
     * them, so the steps are meant to be shown in order.
     */
    public static void setLayForStep(int step) {

        View bt = mainActivity.findViewById(R.id.first_gray_lay_bt);
        View talk_lay = mainActivity.findViewById(R.id.first_gray_lay_talk_lay);
        TextView text = (TextView) mainActivity.findViewById(R.id.first_gray_lay_talk_lay_text);
        View hide_top = mainActivity.findViewById(R.id.first_gray_lay_hide_top);
        View hide_bottom = mainActivity.findViewById(R.id.first_gray_lay_hide_bottom);
        View hide_start = mainActivity.findViewById(R.id.first_gray_lay_hide_start);
        View hide_end = mainActivity.findViewById(R.id.first_gray_lay_hide_end);

        // density converts dp to pixels; at density 2.0, 60 dp becomes 120 px.
        float density = mainActivity.getResources().getDisplayMetrics().density;

        if (step == 0) {
            text.setText(R.string.game_guide_1);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) talk_lay.getLayoutParams();
            // Only the bubble margin is set here; the cut-out views keep whatever sizes they
            // already have.
            lp.setMargins(0, (int) (120 * density), 0, 0);
            talk_lay.setLayoutParams(lp);

        } else if (step == 1) {
            // Step 1 changes only the text; the bubble and cut-out stay as they were in step 0.
            text.setText(R.string.game_guide_22);
        } else if (step == 2) {
            text.setText(R.string.game_guide_33);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) hide_top.getLayoutParams();
            // getHeight() and getWidth() give the parent's laid-out size, which is 0 before its
            // first layout pass.
            int h = ((View) talk_lay.getParent()).getHeight();
            int w = ((View) talk_lay.getParent()).getWidth();
            // Example: with h = 1000 px and density 2.0, hide_top is 500 - 120 = 380 px. The 120
            // px tall row then ends exactly at the vertical centre.
            lp.height = (int) (h / 2 - 60 * density);
            hide_top.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) hide_start.getLayoutParams();
            // A 1 px start width places the 70 dp button against the left edge.
            lp.width = 1;
            hide_start.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) bt.getLayoutParams();
            lp.width = (int) (70 * density);
            lp.height = (int) (60 * density);
            bt.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) hide_start.getLayoutParams();
            lp.height = (int) (60 * density);
            hide_start.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) hide_end.getLayoutParams();
            lp.height = (int) (60 * density);
            hide_end.setLayoutParams(lp);
        } else if (step == 3) {
            text.setText(R.string.game_guide_44);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) hide_top.getLayoutParams();
            int h = ((View) talk_lay.getParent()).getHeight();
            int w = ((View) talk_lay.getParent()).getWidth();
            // The 50 dp row starts 132 dp above the vertical centre.
            lp.height = (int) (h / 2 - 132 * density);
            hide_top.setLayoutParams(lp);

            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) talk_lay.getLayoutParams();
            // The bubble is moved low, with its top 100 dp above the parent's bottom edge.
            lp2.setMargins(0, (int) (h - 100 * density), 0, 0);
            talk_lay.setLayoutParams(lp2);

            lp = (LinearLayout.LayoutParams) hide_start.getLayoutParams();
            // Together with the 440 dp button width below, this centres the button horizontally.
            // Example at density 2.0 with w = 1200 px: the start width is 600 - 440 = 160 px and
            // the button spans 160 to 1040 px, centred on 600.
            lp.width = (int) (w / 2 + (-220 * density));
            hide_start.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) bt.getLayoutParams();
            lp.width = (int) (440 * density);
            lp.height = (int) (50 * density);
            bt.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) hide_start.getLayoutParams();
            lp.height = (int) (50 * density);
            hide_start.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) hide_end.getLayoutParams();
            lp.height = (int) (50 * density);
            hide_end.setLayoutParams(lp);
        } else if (step == 4) {
            text.setText(R.string.game_guide_55);

            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) talk_lay.getLayoutParams();
            // The bubble moves up to 30 dp from the top because the cut-out for this step lies
            // below the centre.
            lp2.setMargins(0, (int) (30 * density), 0, 0);
            talk_lay.setLayoutParams(lp2);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) hide_top.getLayoutParams();
            int h = ((View) talk_lay.getParent()).getHeight();
            int w = ((View) talk_lay.getParent()).getWidth();
            // The row starts 113 dp below the vertical centre. With the start width of w/2 - 120
            // dp and a 110 dp button, the button spans from 120 dp to 10 dp left of the horizontal
            // centre.
            lp.height = (int) (h / 2 + 113 * density);
            hide_top.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) hide_start.getLayoutParams();
            lp.width = (int) (w / 2 - 120 * density);
            hide_start.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) bt.getLayoutParams();
            lp.width = (int) (110 * density);
            lp.height = (int) (50 * density);
            bt.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) hide_start.getLayoutParams();
            lp.height = (int) (50 * density);
            hide_start.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) hide_end.getLayoutParams();
            lp.height = (int) (50 * density);
            hide_end.setLayoutParams(lp);
        } else if (step == 5) {
            text.setText(R.string.game_guide_6);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) talk_lay.getLayoutParams();
            lp.setMargins(0, (int) (120 * density), 0, 0);
            talk_lay.setLayoutParams(lp);

            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) hide_top.getLayoutParams();
            int h = ((View) talk_lay.getParent()).getHeight();
            // MATCH_PARENT gives hide_top the full parent height. hide_start, bt and hide_end are
            // not touched and keep their step 4 sizes.
            lp2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            hide_top.setLayoutParams(lp2);

        } else if (step == 6) {
            text.setText(R.string.game_guide_7);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) talk_lay.getLayoutParams();
            lp.setMargins(0, (int) (120 * density), 0, 0);
            talk_lay.setLayoutParams(lp);

            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) hide_top.getLayoutParams();
            int h = ((View) talk_lay.getParent()).getHeight();
            int w = ((View) talk_lay.getParent()).getWidth();
            // h - 70 dp leaves exactly 70 dp at the bottom for the 70 dp tall row.
            lp2.height = (int) (h - 70 * density);
            hide_top.setLayoutParams(lp2);

            lp2 = (LinearLayout.LayoutParams) hide_start.getLayoutParams();
            // Half of the 130 dp button width lies on each side of the centre. Example at density
            // 3.0 with w = 1080 px: the start width is 540 - 195 = 345 px, and the 390 px button
            // spans 345 to 735 px.
            lp2.width = (int) (w / 2 + (-65 * density));
            hide_start.setLayoutParams(lp2);

            lp2 = (LinearLayout.LayoutParams) bt.getLayoutParams();
            lp2.width = (int) (130 * density);
            lp2.height = (int) (70 * density);
            bt.setLayoutParams(lp2);

            lp2 = (LinearLayout.LayoutParams) hide_start.getLayoutParams();
            lp2.height = (int) (70 * density);
            hide_start.setLayoutParams(lp2);

            lp2 = (LinearLayout.LayoutParams) hide_end.getLayoutParams();
            lp2.height = (int) (70 * density);
            hide_end.setLayoutParams(lp2);
        }
    }

}
