/*
 * Links the Play Games account to the app's server-side user. loginGoogleGame checks for an
 * existing sign-in or asks for one, and loadCurrentPlayer then fetches the player id.
 * googleLoginSuccess looks that id up on the server: a known id switches to its stored user
 * through setNewId, an unknown one is linked with set_google, and both branches end in
 * google_login_done. logoutGoogleGame signs out and, when an older device id is stored, switches
 * back to the user the server ties to that device. The static doing flag lets one login or logout
 * run at a time, and the Context passed in must be an Activity because it is cast to one.
 */
package com.caldedor.vs4_3.google;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.caldedor.vs4_3.R;
import com.caldedor.vs4_3.activity.MainActivity;
import com.caldedor.vs4_3.activity.MainActivityEventSetterEtc;
import com.caldedor.vs4_3.activity.MainActivityEventSetterProfile;
import com.caldedor.vs4_3.data.GlobalValues;
import com.caldedor.vs4_3.data.LocalDataManager;
import com.caldedor.vs4_3.data.SvrDataSyncManager;
import com.caldedor.vs4_3.network.RestCallBack;
import com.caldedor.vs4_3.network.UserClient;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameService {
    /**
     * Set when a login or logout starts and cleared by the callback that finishes it. While it is
     * true, both public entry points return at once, so a repeated tap during a pending flow is
     * ignored.
     */
    static boolean doing = false;
    public static void loginGoogleGame(Context context){
        if (doing) return;
        doing = true;
        PlayGamesSdk.initialize(context);
        // Create the client used to sign in.
        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient((Activity) context);
        gamesSignInClient.isAuthenticated().addOnCompleteListener(isAuthenticatedTask -> {
            // The success check comes first because getResult on a failed task throws instead of
            // returning a value. A failed check is treated as not signed in and leads to an
            // interactive sign-in.
            boolean isAuthenticated = isAuthenticatedTask.isSuccessful() &&
                    isAuthenticatedTask.getResult().isAuthenticated();
            if (isAuthenticated) {
                loadCurrentPlayer(context);
            } else {
                gamesSignInClient.signIn().addOnCompleteListener(signInTask -> {
                    if (signInTask.isSuccessful() && signInTask.getResult().isAuthenticated()) {
                        loadCurrentPlayer(context);
                    } else {
                        doing = false;
                    }
                });
            }
        });
    }

    /**
     * Hands the player id to googleLoginSuccess, which clears the busy flag from then on. Only a
     * failed player lookup clears it here.
     */
    private static void loadCurrentPlayer(Context context){
        PlayGames.getPlayersClient((Activity) context)
                .getCurrentPlayer()
                .addOnCompleteListener(task->{
                    if (task.isSuccessful()) {
                        String id = task.getResult().getPlayerId();
                        googleLoginSuccess(id, context);
                    } else {
                        doing = false;
                    }
                });
    }

    /**
     * Marks Google login off locally and clears the busy flag once the sign-out completes, so this
     * is the finishing step of each logout path that reaches it.
     */
    private static void signOut(Context context){
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        googleSignInClient.signOut().addOnCompleteListener((Activity) context, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Runnable updateRunnable = new Runnable() {
                    @Override
                    public void run() {
                        MainActivityEventSetterEtc.updateSetGoogleSyncBt();
                    }
                };
                // Handler bound to the current thread's looper, so the sync-button refresh runs
                // after this callback returns rather than inside it.
                Handler handler = new Handler();
                handler.post(updateRunnable);
                LocalDataManager.setGoogleLogin(false, context);
                doing = false;
            }
        });
    }

    public static void logoutGoogleGame(Context context){
        if (doing) return;
        doing = true;
        String old_device_id = LocalDataManager.getOldDeviceId(context);
        // Without an older device id there is no account to return to, so only the local flag and
        // the sign-out happen.
        if (old_device_id.equals("")){
            LocalDataManager.setGoogleLogin(false, context);
            signOut(context);
            return;
        }
        UserClient.get_id_by_device_id(old_device_id, new RestCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try{
                    JSONArray result = jsonObject.getJSONArray("result");
                    // An empty result array makes getJSONObject(0) throw. The catch then shows a
                    // toast and clears the flag without signing out.
                    JSONObject item = result.getJSONObject(0);
                    String user_id = item.getString("user_id");
                    signOut(context);
                    // Switches users only when the server's account for the old device differs
                    // from the active one. signOut has already been started and will clear the
                    // busy flag.
                    if (!user_id.equals(GlobalValues.user_id)){
                        setNewId(user_id, context);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
                    doing = false;
                }
            }

            @Override
            public void onFail(String s) {
                Toast.makeText(context,s,Toast.LENGTH_SHORT).show();
                doing = false;
            }
        }, context);
    }

    /**
     * Expects the busy flag to be set already, as loadCurrentPlayer leaves it. Each branch below
     * clears it when it finishes.
     */
    public static void googleLoginSuccess(String google_id, Context context){
        UserClient.get_id_by_google(google_id, new RestCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try{
                    JSONArray arr = jsonObject.getJSONArray("result");
                    // A match means this Google id was linked before: adopt that user if it is not
                    // the current one, then mark login done.
                    if (arr.length() > 0){
                        JSONObject item = (JSONObject) arr.get(0);
                        String user_id = item.getString("user_id");
                        if (!user_id.equals(GlobalValues.user_id)){
                            setNewId(user_id, context);
                        }
                        google_login_done(context);
                        doing = false;
                    }else{
                        // No match: link the Google id on the server. Login counts as done only if
                        // that request succeeds.
                        UserClient.set_google(google_id, new RestCallBack() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                google_login_done(context);
                                doing=false;
                            }

                            @Override
                            public void onFail(String s) {
                                doing=false;
                            }
                        }, context);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
                    doing = false;
                }

            }

            @Override
            public void onFail(String s) {
                Toast.makeText(context,s,Toast.LENGTH_SHORT).show();
                doing = false;
            }
        }, context);
    }

    /**
     * Stores the new user id, creates a random UUID device id if none exists yet, then loads that
     * device's data from the server. It never touches the busy flag.
     */
    static void setNewId(String user_id, Context context){
        LocalDataManager.setUserID(user_id, context);
        String device_id = LocalDataManager.getDeviceId(context);
        if (device_id.equals("")){
            device_id = UUID.randomUUID().toString();
            LocalDataManager.setDeviceId(device_id, context);
        }
        // A separate local is needed because the anonymous callback can only capture effectively
        // final variables, and device_id may be reassigned above.
        String finalDevice_id = device_id;
        UserClient.connect(device_id, new RestCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                SvrDataSyncManager.saveDataToLocalFromSvr(jsonObject, finalDevice_id, context);
                MainActivityEventSetterProfile.setMainHeaderValues();
            }

            @Override
            public void onFail(String s) {
                Log.d("kkk", "error:"+s);
                // On failure the app stays on local data: the offline-mode message is shown and
                // the header is refreshed anyway.
                MainActivity.showError(MainActivityEventSetterProfile.mainActivity.getString(R.string.system_offline_mode), context);
                MainActivityEventSetterProfile.setMainHeaderValues();
            }
        }, context);
    }

    /**
     * Final step of a successful login. Callers clear the busy flag themselves after this returns.
     */
    public static void google_login_done(Context context){
        LocalDataManager.setGoogleLogin(true, context);
        MainActivityEventSetterEtc.updateSetGoogleSyncBt();
    }
}
