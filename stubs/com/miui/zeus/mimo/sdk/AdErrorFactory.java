// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: an error
// report: the diagnosis step it happened in and a message.
package com.miui.zeus.mimo.sdk;

public class AdErrorFactory {
    public final String key;
    public final String message;

    private AdErrorFactory(String key, String message) {
        this.key = key;
        this.message = message;
    }

    public static AdErrorFactory create(String key, String message) {
        return new AdErrorFactory(key, message);
    }

    @Override
    public String toString() {
        return key + ": " + message;
    }
}
