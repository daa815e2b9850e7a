// Stand-in for the Robust hot-patch runtime bundled with the Xiaomi game SDK, which no registry
// serves: the type of the per-class patch slot (never filled here, as no patch is ever loaded).
package com.xiaomi.gamecenter.sdk.robust;

/**
 * Empty here, unlike Robust's interface, which declares isSupport and accessDispatch for a patch
 * to implement.
 */
public interface ChangeQuickRedirect {
}
