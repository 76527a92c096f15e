// Stand-in for Google sign-in, Play Games and tasks (com.google.android.gms, served only by
// Google's Maven repository, not here): only the members google/GameService calls. One local player
// is signed in, with the id the setting vs4_3.play_games_player_id gives; sign-out signs out and
// sign-in signs in again. Tasks complete at once with their result.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return addOnCompleteListener(listener);
    }
}
