// Stand-in for the Robust hot-patch runtime bundled with the Xiaomi game SDK, which no registry
// serves. No patch is ever loaded, so every hook answers "not supported" and the method's own
// body runs.
package com.xiaomi.gamecenter.sdk.robust;

/**
 * Unlike Robust, whose proxy calls a non-null redirect that supports the method, this stub ignores
 * every argument and always leaves result null.
 */
public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object receiver, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodId, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        result.isSupported = false;
        return result;
    }
}
