// Stand-in for the game-center SDK (see MiCommplatform): the exit answer.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
