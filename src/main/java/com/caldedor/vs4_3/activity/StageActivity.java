/*
 * Runs the campaign stage picker. onCreate restores the saved difficulty and chapter from
 * LocalDataManager, clamping the difficulty to the highest open one, and then calls showStages.
 * Each difficulty or chapter tap saves the new choice and calls showStages again, so the whole
 * screen is always redrawn from the two fields. A tap on a stage copies the selection into
 * GlobalValues statics and starts GameActivity. Sound follows the activity: it resumes in onResume
 * and stops in onPause.
 */
package com.caldedor.vs4_3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.StageDataManager;
import com.caldedor.vs4_3.sound.SoundManager;

/**
 * The campaign stage picker that single play opens: the difficulties (open up to the first one not
 * fully cleared), the chapters, and the stages of the chosen chapter (stage s opens once s-1 is
 * cleared). Tapping an open stage starts it.
 */
public class StageActivity extends BaseActivity {
    /** Difficulty names, difficulties 0..3 (the store's "after clearing" prices -1..-4 name them in this order). */
    public static final int[] difficulty_str_rids = {
            R.string.ui_difficulty_normal, R.string.ui_difficulty_hard,
            R.string.ui_difficulty_hell, R.string.ui_difficulty_hardcore
    };
    /** By LocalDataManager.getMaxClearDifficulty(): [0] none cleared, [k] difficulty k-1 cleared. */
    public static final int[] difficulty_str_rids2 = {
            R.string.ui_difficulty_none, R.string.ui_difficulty_normal, R.string.ui_difficulty_hard,
            R.string.ui_difficulty_hell, R.string.ui_difficulty_hardcore
    };
    /**
     * The layout has ten fixed stage slots. Slots at or past maxStageOf are hidden, so a chapter
     * can show at most ten stages.
     */
    static final int[] stage_info_ids = {
            R.id.stage_info1, R.id.stage_info2, R.id.stage_info3, R.id.stage_info4, R.id.stage_info5,
            R.id.stage_info6, R.id.stage_info7, R.id.stage_info8, R.id.stage_info9, R.id.stage_info10
    };

    /**
     * The current selection, which showStages and startStage read. The click listeners change it
     * and then redraw.
     */
    int difficulty, chapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_stage);

        // If the saved choice is above what is open, it falls back. For example, a saved 3 with a
        // max clear of 1 gives difficulty 1.
        difficulty = Math.min(LocalDataManager.getSelectedDifficulty(this), maxOpenDifficulty());
        chapter = LocalDataManager.getSelectedChapter(this);
        showStages();
    }

    /** The first difficulty that is not fully cleared is the highest one open. */
    int maxOpenDifficulty() {
        // A max clear of 2 opens difficulties 0 to 2. A max clear of 4, with all cleared, is
        // clamped to 3, the last index.
        return Math.min(LocalDataManager.getMaxClearDifficulty(this), difficulty_str_rids.length - 1);
    }

    boolean isStageOpen(int stage) {
        // Clears are counted per difficulty, so switching difficulty can lock stages that were
        // cleared on another one.
        return stage == 0 || StageDataManager.isCleared(difficulty, chapter, stage - 1, this);
    }

    void showStages() {
        LinearLayout difficulty_lay = findViewById(R.id.stage_difficulty_lay);
        // showStages runs again after every tap. Without clearing first, a new set of rows would
        // pile up below the old ones.
        difficulty_lay.removeAllViews();
        for (int d = 0; d < difficulty_str_rids.length; d++) {
            final int fd = d;
            // A locked difficulty is drawn dimmed and gets no listener from addChoice.
            addChoice(difficulty_lay, getString(difficulty_str_rids[d]), d == difficulty, d <= maxOpenDifficulty(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    difficulty = fd;
                    LocalDataManager.setSelectedDifficulty(fd, StageActivity.this);
                    showStages();
                }
            });
        }

        LinearLayout chapter_lay = findViewById(R.id.stage_chapter_lay);
        chapter_lay.removeAllViews();
        for (int c = 0; c < StageDataManager.maxChapter(); c++) {
            final int fc = c;
            // A chapter that canStartChapter rejects is shown dimmed and cannot be tapped.
            addChoice(chapter_lay, getString(StageDataManager.chapter_titles[c]), c == chapter, StageDataManager.canStartChapter(c), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chapter = fc;
                    LocalDataManager.setSelectedChapter(fc, StageActivity.this);
                    showStages();
                }
            });
        }

        // Difficulty 0 has five stages a chapter, with faces of their own.
        int[] faces = difficulty == 0 ? StageDataManager.chapter_stage_face_part1[chapter] : StageDataManager.chapter_stage_face[chapter];
        // faces must hold at least max_stage entries, because faces[s] is read for each visible s.
        int max_stage = StageDataManager.maxStageOf(difficulty, chapter);
        for (int s = 0; s < stage_info_ids.length; s++) {
            TextView stage_tv = findViewById(stage_info_ids[s]);
            if (s >= max_stage) {
                // GONE frees the slot's space in the layout instead of leaving a gap.
                stage_tv.setVisibility(View.GONE);
                continue;
            }
            final int fs = s;
            stage_tv.setVisibility(View.VISIBLE);
            stage_tv.setText(getString(R.string.ui_stage_stage) + " " + (s + 1));
            stage_tv.setCompoundDrawablesWithIntrinsicBounds(0, faces[s], 0, 0);
            // Locked stages stay visible at 30% alpha so the player can see them.
            stage_tv.setAlpha(isStageOpen(s) ? 1f : 0.3f);
            stage_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The open check runs again at tap time rather than relying on the state when
                    // the view was drawn.
                    if (isStageOpen(fs)) startStage(fs);
                }
            });
        }
    }

    void addChoice(LinearLayout lay, String text, boolean selected, boolean open, final View.OnClickListener listener) {
        // attachToRoot is false, so the row is added only by the addView below, keeping rows in
        // loop order.
        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.stage_chapter_list_row_simple, lay, false);
        tv.setText(text);
        tv.setSelected(selected);
        tv.setAlpha(open ? 1f : 0.3f);
        // A closed row gets no listener, so a tap on it makes no sound and does nothing.
        if (open) {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundManager.soundBt();
                    listener.onClick(v);
                }
            });
        }
        lay.addView(tv);
    }

    void startStage(int stage) {
        SoundManager.soundBt();
        // GameActivity gets the selection through these statics, so they must be set before
        // startActivity.
        GlobalValues.selected_difficulty = difficulty;
        GlobalValues.selected_chapter = chapter;
        GlobalValues.selected_stage = stage;
        // With no hero selected (none owned), the chapter's free hero plays.
        GlobalValues.selected_hero_for_make = GlobalValues.selected_hero != -1 ? GlobalValues.selected_hero : StageDataManager.chapter_free_hero[chapter];
        startActivity(new Intent(this, GameActivity.class));
    }

    @Override
    public void onResume() {
        SoundManager._resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Sound is stopped here and restarted in onResume, so nothing plays while the screen is
        // hidden.
        SoundManager._stop();
        super.onPause();
    }
}
