// Stand-in for the game-center SDK's sign-in and exit (the sign-in service is not rebuilt): it
// signs in one local account, kept on this device, and answers the exit request with 10001.
// Only a test's own call to setNextLoginCode makes the next sign-in answer another code.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public final class MiCommplatform {
    public static final int LOGIN_SUCCESS = 0;
    public static final int EXIT_CONFIRMED = 10001;

    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int nextLoginCode = LOGIN_SUCCESS;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /** For tests: the code the next sign-in answers with (then back to success). */
    public void setNextLoginCode(int code) {
        nextLoginCode = code;
    }

    /** The player's consent; the stand-in keeps no data before it, so there is nothing to start. */
    public void onUserAgreed(Activity activity) {
    }

    public void miLogin(Activity activity, OnLoginListener listener) {
        final int code = nextLoginCode;
        nextLoginCode = LOGIN_SUCCESS;
        SharedPreferences prefs = prefs(activity);
        MiAccountInfo account = null;
        if (code == LOGIN_SUCCESS) {
            String uid = prefs.getString("uid", null);
            if (uid == null) {
                uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1_000_000_000L));
                prefs.edit().putString("uid", uid).apply();
            }
            account = new MiAccountInfo(uid, "玩家" + uid.substring(Math.max(0, uid.length() - 4)),
                    UUID.randomUUID().toString());
        }
        final MiAccountInfo result = account;
        mainHandler.post(() -> listener.onLogin(code, result));
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        mainHandler.post(() -> listener.onExit(EXIT_CONFIRMED));
    }

    private static SharedPreferences prefs(Activity activity) {
        return activity.getApplicationContext().getSharedPreferences("mi_account_stand_in", Activity.MODE_PRIVATE);
    }
}
