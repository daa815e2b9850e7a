// Stand-in for the Robust hot-patch runtime bundled with the Xiaomi game SDK, which no registry
// serves: the answer of PatchProxy.proxy.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
