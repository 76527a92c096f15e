// Stand-in for Google sign-in, Play Games and tasks (com.google.android.gms, served only by
// Google's Maven repository, not here): only the members google/GameService calls. One local player
// is signed in, with the id the setting vs4_3.play_games_player_id gives; sign-out signs out and
// sign-in signs in again. Tasks complete at once with their result.
package com.google.android.gms.games;

import android.app.Activity;

public class PlayGames {
    /** Whether the local player is signed in: at start, as after an earlier sign-in on the device. */
    public static boolean signedIn = true;

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }
}
