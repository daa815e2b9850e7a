// Stand-in for the game-center SDK (see MiCommplatform): the sign-in answer.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginListener {
    void onLogin(int code, MiAccountInfo account);
}
