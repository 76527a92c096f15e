package com.caldedor.vs4_3.game_object;

import android.app.Activity;

import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game_map.GameEventManager;
import com.caldedor.vs4_3.game_map.GameMapArcade;
import com.caldedor.vs4_3.game_ui.GameUIManager;
import com.caldedor.vs4_3.game_ui.GameUserDataManager;
import com.caldedor.vs4_3.game_ui.UIManager;

import org.robolectric.Robolectric;

/**
 * A flat campaign field for tests: the renderer's sizes as GLRenderer sets them for a 2160x1080
 * surface, units put as the game puts its spawns, and one logic tick and draw pass at a time.
 */
public class Field {
    public final GLRenderer r;

    public Field() {
        // The game screen's views, which drops (gold flying to its counter) look up.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setContentView(R.layout.activity_game);
        r = new GLRenderer(screen, 0);
        GlobalValues.selected_game_type = GameMapArcade.GAME_TYPE_ARCADE;
        r.mTileWidth = 96;
        r.mUnitWidth = 4;
        r.sx = 192;
        r.ex = GLRenderer.SCREEN_MAX_W - 192;
        r.viewR.set(162, 1080, 1998, 0);
        r.map = new GameMapArcade();
        r.objectController = new ObjectController();
        r.gameEventManager = new GameEventManager(r);
        r.gameUiManager = new GameUIManager(r);
        r.uiManager = new UIManager(r, r.mContext);
        r.gameUserDataManager = new GameUserDataManager(r.mContext, r);
        r.no_draw = true;
    }

    public GObject put(int type, float x, int team, int dir) {
        GObject o = ObjectFactory.makeObj(type, x, 300, 0, team, dir, 0, 0, false, r);
        r.objectController.addGObjectInGame(o);
        return o;
    }

    public void tick() {
        r.objectController.moveAll(r);
        r.objectController.drawAll(r.drawer, new float[16]);
        r.progress++;
    }
}
