// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: the
// listener type of app downloads (the stand-in downloads nothing).
package com.miui.zeus.mimo.sdk.base;

public interface BaseMimoDownloadListener {
}
