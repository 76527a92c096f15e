package com.caldedor.vs4_3.game_map;

import com.caldedor.vs4_3.game.GLRenderer;
import com.caldedor.vs4_3.game_object.GObject;
import com.caldedor.vs4_3.sound.SoundManager;

/**
 * The hooks of a secret stage, a hidden scene that would follow a lost one (GameEventManager's
 * EVENT_RESULT_SECRET_SCENE). No stage holds one, so check never opens it: secretMode stays off
 * and every call leaves the normal game as it is.
 */
public class SecretStageData {
    public static boolean secretMode = false;

    // Called as each game starts.
    public static void init() {
        secretMode = false;
    }

    // A hero of the user's team fell in scene scene_idx; only a secret scene would bring it back.
    public static void put_in(int scene_idx, GObject hero) {
    }

    // Whether the secret scene still waits to start, holding the heroes' win pose back.
    public static boolean isWaiting(int progress) {
        return false;
    }

    // Whether losing in scene scene_idx opens its secret scene instead of ending the game.
    public static boolean check(int scene_idx) {
        return false;
    }

    // Enters the secret scene, with its own music.
    public static void setStage(GLRenderer renderer) {
        secretMode = true;
        SoundManager._play_in_game_secret_bgm(renderer.mContext);
    }

    // In secret mode, whether enemies are still to come, which keeps the scene from clearing.
    public static boolean checkEvent(int progress, GLRenderer renderer, float user_most_front_x, boolean enemy_left) {
        return false;
    }

    // In secret mode, whether another secret scene follows.
    public static boolean hasNextScene() {
        return false;
    }

    // In secret mode, puts the next secret scene's enemies.
    public static void putEnemy(GLRenderer renderer) {
    }
}
