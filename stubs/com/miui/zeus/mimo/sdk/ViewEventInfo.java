// Stand-in for the MiMo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: where a
// touch on an ad went down and up; the stand-in records none.
package com.miui.zeus.mimo.sdk;

public class ViewEventInfo {
}
